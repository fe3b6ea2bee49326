/*
 * Shows a full-screen popup with a white background holding four radio buttons, which callers read
 * and change through public fields. The Back key closes it. On API level 24 and above,
 * showAsDropDown limits the popup's height to the screen space below the anchor before showing it.
 * Lower levels use the default drop-down placement.
 */
package com.brivetro.student1.view;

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

public class RadioPopup extends PopupWindow{
    public RadioButton radioFourth;
    public RadioButton radioSecond;
    public RadioButton radioThird;
    public RadioButton radioFirst;

    private Context context;

    public RadioPopup(Context context)
    {
        this.context = context;
        this.initView();
    }

    private void initView() {
        LayoutInflater layoutInflater =
                (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.popup_radio, null);
        view.findViewById(R.id.root_view);

        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#ffffff"));
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true);

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // The content view takes focus in touch mode so it receives the Back key; returning false
        // leaves the event to other handlers after dismissing.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                return false;
            }
        });

        // 初始化
        RadioGroup group = (RadioGroup) view.findViewById(R.id.radio_group1);

        // 获取每个RadioButton
        radioFirst =  view.findViewById(R.id.radio_first);
        radioSecond =  view.findViewById(R.id.radio_sencond);
        radioThird =  view.findViewById(R.id.radio_third);
        radioFourth = view.findViewById(R.id.radio_fourth);
    }

    @Override
    public void showAsDropDown(View anchor) {
        int versionCode = Build.VERSION.SDK_INT;
        if (versionCode >= 24) {
            //判断剩余空间是否足够显示弹窗
            int screenHeight = DensityUtils.getScreenHeight((Activity) context);
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int avalibleHeight = screenHeight - location[1] - anchor.getHeight();
            // initView sets MATCH_PARENT, which getHeight reports as -1, so the first call takes
            // the else branch and fixes the height to the space below the anchor. Later calls keep
            // that height while it still fits and shrink it again when it does not.
            if (getHeight() > 0) {
                if (getHeight() < avalibleHeight) {
                    super.showAsDropDown(anchor);
                } else {
                    //不够显示，则调整高度
                    this.setHeight(avalibleHeight);
                    super.showAsDropDown(anchor);
                }
            } else {
                //未设置具体高度，则调整高度
                this.setHeight(avalibleHeight);
                super.showAsDropDown(anchor);
            }
        } else {
            super.showAsDropDown(anchor);
        }
    }
}
