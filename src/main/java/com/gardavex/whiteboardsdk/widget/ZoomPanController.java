/*
 * Zooms a content view inside a container and keeps panning within the scaled content's bounds.
 * setViews must come first with the unscaled content size and both views; until then, zoom and
 * setScale only store the scale. applyScaleLayout posts a runnable to the container that resets
 * translation, scales about the top centre and recomputes the bounds. onScroll then pans each axis
 * only while the scaled size exceeds the container. Because that runnable runs later, onScroll can
 * still see the previous scale's sizes and bounds.
 */
package com.gardavex.whiteboardsdk.widget;

import android.annotation.SuppressLint;
import android.view.View;

public class ZoomPanController {

    private float scale;
    private float scaledWidth = 0;
    private float scaledHeight = 0;
    private int viewWidth = 0;
    private int viewHeight = 0;


    private float minTranslateX = 0;
    private float maxTranslateX = 0;
    private float minTranslateY = 0;
    private float maxTranslateY = 0;
    private float translateX;
    private float translateY = 0;

    private View contentView;
    private View container;

    public ZoomPanController() {
        scale = 1.0f;
        translateX = 0.0f;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Steps by 0.5 and clamps to the range 1.0 to 3.0. For example, zooming in from 2.75 gives
     * 3.0, and zooming out from 1.0 stays at 1.0.
     */
    public void zoom(boolean isZoomIn) {
        if (isZoomIn) {
            scale += 0.5f;
        } else {
            scale -= 0.5f;
        }
        if (scale < 1.0) {
            scale = 1.0f;
        }
        if (scale >= 3.0) {
            scale = 3.0f;
        }

        applyScaleLayout();
    }

    public void setViews(int width, int height,
                         View contentView, View container) {
        viewWidth = width;
        viewHeight = height;
        this.contentView = contentView;
        this.container = container;
    }

    /**
     * Unlike zoom, stores the value without clamping.
     */
    public void setScale(float scale) {
        this.scale = scale;

        applyScaleLayout();
    }


    /**
     * 主要是进行平移
     *
     */
    public void onScroll(float distanceX, float distanceY) {
        if (contentView != null && container != null) {
            if (scaledWidth > container.getWidth()) {
                translateX(distanceX);
            }

            if (scaledHeight > container.getHeight()) {
                translateY(distanceY);
            }
        }
    }


    private void applyScaleLayout() {
        if (container != null && contentView != null) {
            container.post(new Runnable() {
                @SuppressLint("NewApi")
                @Override
                public void run() {

                    // The pivot sits at the horizontal centre and the top edge, so the content
                    // grows equally sideways and only downward. Integer division means a width of
                    // 1001 gives a pivot of 500.
                    contentView.setPivotX(viewWidth / 2);
                    contentView.setPivotY(0);
                    contentView.setScaleX(scale);
                    contentView.setScaleY(scale);
                    contentView.setTranslationX(0);
                    contentView.setTranslationY(0);
                    scaledWidth = viewWidth * scale;
                    scaledHeight = viewHeight * scale;
                    translateX = 0;
                    translateY = 0;

                    // For example, a 1000 px view at scale 2 is 2000 px wide and overhangs 500 px
                    // on each side. With the view at left 0 and right 1000 in a 1000 px container,
                    // both bounds are 500, and starting at the maximum shows the left edge.
                    if (scaledWidth > container.getWidth()) {
                        //最小
                        minTranslateX = ((scaledWidth - viewWidth) / 2) - (container.getWidth() - contentView.getRight());
                        //最大
                        maxTranslateX = ((scaledWidth - viewWidth) / 2) - contentView.getLeft();

                        translateX = maxTranslateX;
                        contentView.setTranslationX(maxTranslateX);
                    }

                    // With the pivot at the top, content extends only downward, so translation
                    // runs from minus (scaledHeight - viewHeight) up to 0. For example, a 600 px
                    // view at scale 2 gives a range of -600 to 0.
                    if (scaledHeight > container.getHeight()) {
                        //最小
                        minTranslateY = scaledHeight - viewHeight;
                        maxTranslateY = 0;
                    }
                }
            });
        }
    }

    //平移画布
    private void translateX(float dx) {
        // minTranslateX is stored as a magnitude, so the allowed range is -minTranslateX to
        // maxTranslateX, and a step past either end clamps to it. For example, from 400 with a
        // minimum of 500, a dx of -1000 lands at -500.
        if (dx < 0 && Math.abs(translateX + dx) < minTranslateX || dx > 0 && translateX + dx < maxTranslateX) {
            translateX = translateX + dx;

            contentView.setTranslationX(translateX);
        } else if (dx < 0 && Math.abs(translateX + dx) > minTranslateX) {
            translateX = -minTranslateX;
            contentView.setTranslationX(-minTranslateX);
        } else if (dx > 0 && translateX + dx > maxTranslateX) {
            translateX = maxTranslateX;
            contentView.setTranslationX(maxTranslateX);
        }
    }

    //平移画布
    private void translateY(float dy) {
        // Same clamping as translateX, applied to the vertical range -minTranslateY to
        // maxTranslateY.
        if (dy < 0 && Math.abs(translateY + dy) < minTranslateY || dy > 0 && translateY + dy < maxTranslateY) {
            translateY = translateY + dy;

            contentView.setTranslationY(translateY);
        } else if (dy < 0 && Math.abs(translateY + dy) > minTranslateY) {
            translateY = -minTranslateY;
            contentView.setTranslationY(-minTranslateY);
        } else if (dy > 0 && translateY + dy > maxTranslateY) {
            translateY = maxTranslateY;
            contentView.setTranslationY(maxTranslateY);
        }
    }


}
