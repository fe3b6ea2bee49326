/*
 * Shows a full-screen, white-backed popup built from a task-filter layout that holds six radio
 * buttons. It exposes the buttons and an inner view as public fields so the caller can attach
 * listeners and read the selection. The back key dismisses it. On Android 7.0 and later,
 * showAsDropDown shrinks the height to the space below the anchor when needed.
 */
package com.brivetro.student1.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brivetro.student1.R;
import com.brivetro.student1.utils.keyboard.DensityUtils;

public class RadioPopupWindow extends PopupWindow {

    private View contentView;
    /**
     * Public handle to the recycler_task view, for the caller to fill.
     */
    public View innerView;
    /**
     * The option buttons are public so the caller wires their listeners and reads their checked
     * state; this class attaches none.
     */
    public RadioButton firstOption;
    public RadioButton secondOption;
    public RadioButton thirdOption;
    public RadioButton fourthOption;
    public RadioButton fifthOption;
    public RadioButton sixthOption;
    private Context context;

    public RadioPopupWindow(Context context) {
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE
        );
        contentView = inflater.inflate(R.layout.popupwindow_task_filter_view, null);
        innerView = contentView.findViewById(R.id.recycler_task);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Popup focus is needed so key events such as back reach the content view's listener.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        setOutsideTouchable(true);
        // The content view must also be focusable, including in touch mode, or its OnKeyListener
        // would not receive the back key.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);

        //设置监听事件
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) { //这个是返回键
                   dismiss();
                }
                // Returning false leaves the key event unconsumed even after dismissing, so other
                // handlers can still see it.
                return false;
            }
        });

        // The group is looked up but not kept; selection state is read through the individual
        // buttons.
        RadioGroup radioGroup = contentView.findViewById(R.id.radioGroup_filter);
        firstOption = contentView.findViewById(R.id.radioButton_task_finish);
        secondOption = contentView.findViewById(R.id.radioButton_clock_task);
        thirdOption = contentView.findViewById(R.id.radioButton_wait_clock_task);
        fourthOption = contentView.findViewById(R.id.radioButton_over_task);
        fifthOption = contentView.findViewById(R.id.radioButton_wait_do_task);
        sixthOption = contentView.findViewById(R.id.radioButton_doing_task);
    }

    @Override
    public void showAsDropDown(View parent) {
        // Below Android 7.0 the popup is shown with whatever height is currently set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {//android 7.0
            super.showAsDropDown(parent);
        } else {
            // The cast requires that the constructor was given an Activity context; any other
            // Context throws ClassCastException here.
            int screenHeight = DensityUtils.getScreenHeight((Activity) context);
            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            // locationY is the anchor's bottom edge on screen. For example, a 1920 px screen and
            // an anchor at y 200 that is 100 px tall give locationY 300 and an availableHeight of
            // 1620.
            int locationY = location[1] + parent.getHeight();
            int availableHeight = screenHeight - locationY;
            // initViews sets MATCH_PARENT, so getHeight is -1 and the popup is clamped to
            // availableHeight. The new height persists, so a later show keeps it unless the anchor
            // now leaves less room.
            if (getHeight() > 0 && getHeight() < availableHeight) {
                super.showAsDropDown(parent);
            } else {
                setHeight(availableHeight);
                super.showAsDropDown(parent);
            }
        }
    }
}
