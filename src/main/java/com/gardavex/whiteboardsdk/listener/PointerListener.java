package com.gardavex.whiteboardsdk.listener;

import android.graphics.PointF;

/**
 * Receives pointer positions tagged with the sender id and toggles whether the pointer is visible.
 */
public interface PointerListener {
    void onPointerMove(PointF point, String senderId);

    void setPointerVisible(boolean visible);
}
