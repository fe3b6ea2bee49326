/*
 * Always reports focus and declines every touch, so a marquee can scroll without holding real
 * focus while taps pass through to other views.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * @Description: 跑马灯
 */
public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context,AttributeSet attributeSet){
        super(context,attributeSet);
    }

    public MarqueeTextView(Context context,AttributeSet att,int defStyleAttr){
        super(context,att,defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    //不处理触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on the down event also stops the rest of that gesture from reaching this
        // view.
        return false;
    }
}
