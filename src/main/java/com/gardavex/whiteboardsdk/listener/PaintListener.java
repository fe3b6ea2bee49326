package com.gardavex.whiteboardsdk.listener;

/**
 * Callbacks for paint start, each moved point with its type and index, and text.
 */
public interface PaintListener {
    void onPaintStart();

    void onPaintMove(float x, float y, int type, int idx);

    void onPaintText(String point);
}
