/*
 * Maps progress through a scaled tangent: 0→0, 0.5→0.5, 1→1, moving twice as fast at the ends as
 * in the middle.
 */
package com.daldatia.view.barrage;

import android.view.animation.Interpolator;

/**
 * 先快后慢再快的插值器
 */

public class TanInterpolator implements Interpolator {

    public TanInterpolator() {
    }

    @Override
    public float getInterpolation(float input) {
        return (float) Math.tan((input * 2 - 1) / 4f * Math.PI) / 2 + 0.5f;
    }
}
