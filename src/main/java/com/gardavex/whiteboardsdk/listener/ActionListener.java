package com.gardavex.whiteboardsdk.listener;

/**
 * Callback that receives an integer action code with an untyped argument.
 */
public interface ActionListener {
    void onAction(int action, Object args);
}
