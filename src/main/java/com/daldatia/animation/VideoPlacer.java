package com.daldatia.animation;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.daldatia.view.video.CHVideoView;

/**
 * Gives a new video view its place in the students' area; the layout of the current mode
 * (0 row, 1 speaker strip, 3 grid) arranges the videos afterwards.
 */
public class VideoPlacer {
    public static int layoutMode;

    public static void placeVideo(CHVideoView view, RelativeLayout studentsLayout, View studentView,
                                  FrameLayout whiteboardLayout, int width, int height, Activity activity) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        if (layoutMode == 0) {
            params.topMargin = studentView.getTop();
        } else {
            params.topMargin = whiteboardLayout.getTop();
        }
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        view.setLayoutParams(params);
    }
}
