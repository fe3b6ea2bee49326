/*
 * ViewPager whose paging setScroll can turn off. When off, it never intercepts touches from its
 * children and swallows the touches that reach it without paging.
 */
package com.daldatia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CHViewPager extends ViewPager {

    private boolean scrollEnabled = true;

    public void setScroll(boolean enabled) {
        this.scrollEnabled = enabled;
    }

    public CHViewPager(Context context) {
        super(context);
    }

    public CHViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            // An IllegalArgumentException from the superclass is logged and treated as not
            // intercepting.
            return scrollEnabled && super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrollEnabled) {
            return super.onTouchEvent(event);
        }
        // Reports the event as handled, so it does not travel to parents while paging is off.
        return true;
    }
}
