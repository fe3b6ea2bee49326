/*
 * Divides the whiteboard's current width evenly among the given videos and places each as a
 * full-height column, left to right in list order, by setting RelativeLayout margins.
 */
package com.daldatia.animation;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.daldatia.view.video.CHVideoView;

import java.util.ArrayList;

/**
 * Places split-screen videos side by side over the whiteboard, each as wide as its share.
 */
public class SplitScreenLayout {

    public static void layout(ArrayList<CHVideoView> videos, FrameLayout whiteboardLayout) {
        if (videos.isEmpty()) {
            return;
        }
        // Integer division: a 1000-pixel board with 3 videos gives each 333, leaving 1 pixel at
        // the right. Sizes are read at call time, so before layout they are 0.
        int width = whiteboardLayout.getWidth() / videos.size();
        for (int i = 0; i < videos.size(); i++) {
            CHVideoView video = videos.get(i);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) video.getLayoutParams();
            params.width = width;
            params.height = whiteboardLayout.getHeight();
            params.leftMargin = whiteboardLayout.getLeft() + i * width;
            params.topMargin = whiteboardLayout.getTop();
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            video.setLayoutParams(params);
        }
    }
}
