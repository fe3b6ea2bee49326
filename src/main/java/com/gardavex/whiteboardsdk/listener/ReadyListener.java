package com.gardavex.whiteboardsdk.listener;

/**
 * Single callback with no arguments, signalling that something is ready.
 */
public interface ReadyListener {
    void onReady();
}
