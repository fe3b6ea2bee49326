/*
 * Builds the horizontal slide that carries one comment across the barrage view.
 */
package com.daldatia.view.barrage;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * TextView的动画效果
 */

public class BarrageAnimations {


    /**
     * 创建横向滑动的效果
     */
    public static Animation createSlideAnimation(Context context, int fromX, int toX) {
        // 创建动画
        TranslateAnimation slide = new TranslateAnimation(fromX, toX, 0, 0);
        // The duration scales with distance: one screen width takes 3000 ms, so 1620 px on a 1080
        // px screen takes 4500 ms.
        long duration = (long) (Math.abs(toX - fromX) * 1f / DensityUtils.getScreenWidth(context) * 3000f);
        slide.setDuration(duration);
        slide.setInterpolator(new TanInterpolator());
        // Fill-after keeps the view at its end position until the listener removes it.
        slide.setFillAfter(true);

        return slide;
    }
}
