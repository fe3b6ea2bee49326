/*
 * Maps an int progress out of max to the percentage that RoundProgress.setProgress(float) takes.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.brivetro.student1.view.RoundProgress;

/**
 * RoundProgress driven by a value out of a maximum.
 */
public class RoundProgressBar extends RoundProgress {
    private int max = 100;

    public RoundProgressBar(Context context) {
        super(context);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setProgress(int progress) {
        // For example, max 200 and progress 50 give 25f; a max of 0 or less gives 0f instead of
        // dividing by zero.
        setProgress(max > 0 ? progress * 100f / max : 0f);
        invalidate();
    }
}
