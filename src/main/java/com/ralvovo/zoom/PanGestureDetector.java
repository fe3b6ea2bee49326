/*
 * GestureDetector subclass that adds nothing and takes a PanZoomListener as its gesture callback.
 */
package com.ralvovo.zoom;

import android.content.Context;
import android.view.GestureDetector;

class PanGestureDetector extends GestureDetector {

    PanGestureDetector(Context context, PanZoomListener panZoomListener) {
        super(context, panZoomListener);
    }

}
