/*
 * A RadioGroup whose touch interception can be decided from outside. When a listener is set and
 * returns true for an event, the group takes the gesture away from its radio buttons; otherwise
 * the default RadioGroup decision applies.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RadioGroup;

public class InterceptRadioGroup extends RadioGroup {

    /**
     * Null means no external decision is made.
     */
    private TouchInterceptListener  listener;
    public static interface TouchInterceptListener{
        boolean intercept(MotionEvent ev);
    }
    public InterceptRadioGroup(Context context) {
        super(context);
    }

    public InterceptRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(listener!=null){
            if (listener.intercept(ev)) {
                return true;
            }else{
                return super.onInterceptTouchEvent(ev);
            }
        }else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    public void setExternalListener(TouchInterceptListener listener){
        this.listener = listener;
    }
}
