package com.gardavex.whiteboardsdk.listener;

/**
 * Callbacks that set zoom, read-only, pan and eraser modes, and report viewport offset changes.
 */
public interface ViewListener {
    void setZoom(float zoom);

    void setReadOnly(boolean readOnly);

    void setPanEnabled(boolean flag);

    void setEraserMode(boolean flag);

    void onViewportChanged(int offsetX, int offsetY);
}
