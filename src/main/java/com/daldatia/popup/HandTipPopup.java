/*
 * Shows a small tip bubble to the left of a list item view, styled by room type and reused between
 * shows. show builds the window on first use through initView, which needs the context show has
 * just stored, and places it with showAsDropDown so the bubble is vertically centered on the item.
 * dismiss drops the window reference after closing, so the next show builds it again.
 */
package com.daldatia.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.daldatia.R;
import com.ralvovo.role.RoomConfig;

import skin.support.content.res.SkinCompatResources;

public class HandTipPopup {
    private static HandTipPopup instance = null;
    private PopupWindow popupWindow;
    private Context context;
    private View contentView;
    private TextView textView;

    public synchronized static HandTipPopup getInstance() {
        if (instance == null) {
            instance = new HandTipPopup();
        }
        return instance;
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_hand_tip, null);
        textView = contentView.findViewById(R.id.tv_text);
        // Room type 4 gets the white button shape with stroke_bg text; every other type gets a
        // skin-aware text color on the blue shape.
        if (RoomConfig.getInstance().getRoomType() == 4) {
            textView.setTextColor(context.getResources().getColor(R.color.stroke_bg));
            textView.setBackgroundResource(R.drawable.shape_btn_white);
        } else {
            textView.setTextColor(SkinCompatResources.getColor(context, R.color.ch_color2));
            textView.setBackgroundResource(R.drawable.shape_btn_blue);
        }
        popupWindow = new PopupWindow(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        contentView.measure(0, 0);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            if (context instanceof Activity) {
                // A finishing or destroyed Activity is not asked to close the window, but the
                // field is still cleared.
                if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                    popupWindow.dismiss();
                }
            } else {
                popupWindow.dismiss();
            }
            popupWindow = null;
        }
    }

    public void show(Context context, View itemView) {
        this.context = context;
        if (popupWindow == null) {
            initView();
        }
        if (!popupWindow.isShowing()) {
            int ew = contentView.getMeasuredWidth();
            int eh = contentView.getMeasuredHeight();
            // A drop-down sits below the item, so the negative y lifts it. Item height 60, bubble
            // 30: vs = 30, height = 60 - 15 = 45, which puts the bubble's top 15px below the item
            // top. x = -(ew + 10) + 3 puts its right edge 7px left of the item.
            int vs = itemView.getHeight() - eh;
            int height = itemView.getHeight() - vs / 2;
            popupWindow.showAsDropDown(itemView, -(ew + 10) + 3, -height, Gravity.START);
        }
    }
}
