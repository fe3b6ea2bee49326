package com.gardavex.whiteboardsdk.listener;

/**
 * Setters that toggle whether undo, redo, clear, zoom, pan and erase are enabled.
 */
public interface ToolStateListener {
    void setCanUndo(boolean flag);

    void setCanRedo(boolean flag);

    void setCanClear(boolean flag);

    void setCanZoom(boolean flag);

    void setCanPan(boolean flag);

    void setCanErase(boolean flag);
}
