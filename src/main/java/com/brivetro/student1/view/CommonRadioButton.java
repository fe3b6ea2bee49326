/*
 * A radio button whose toggle can be vetoed: when a ToggleInterceptor is set and its intercept
 * returns true, the checked state stays as it is. Without an interceptor it behaves like a normal
 * radio button.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

public class CommonRadioButton extends AppCompatRadioButton {
    private ToggleInterceptor listener;

    public CommonRadioButton(Context context) {
        super(context);
    }

    public CommonRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public void setListener(ToggleInterceptor listener) {
        this.listener = listener;
    }
    @Override
    public void toggle() {
        //由listener决定是否拦截切换
        if (null != listener) {
            // intercept is asked on every toggle, including clicks, which reach toggle through the
            // button's click handling.
            if (!listener.intercept()) {
                super.toggle();//不拦截时才切换
            }
        } else {
            super.toggle();
        }
    }
    public interface ToggleInterceptor {
        boolean intercept();
    }
}
