/*
 * A centred, focusable popup menu with close, cancel and make buttons, where make opens
 * PlanupActivity. The host activity's window is dimmed while the popup is showing, and the dismiss
 * listener restores full opacity whichever button closed it.
 */
package com.brivetro.student1.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.PlanupActivity;
import com.brivetro.student1.utils.StringUtils;

public class PlanMenuPopup {

    private Context context;
    private Activity activity;
    private PopupWindow popupWindow;
    private View contentView;

    public PlanMenuPopup(Context context) {
        this.context = context;
        // The context must be an Activity, or this cast throws ClassCastException; the activity is
        // needed to change the window alpha.
        activity = (Activity) context;
        initView();
    }

    private void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_plan_menu, null);
        // Focusable, so the popup takes key input while it is open.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ImageView closeButton = (ImageView) contentView.findViewById(R.id.iv_close_menu);
        TextView makeButton = (TextView) contentView.findViewById(R.id.tv_make_btn);
        TextView cancelButton = (TextView) contentView.findViewById(R.id.tv_cancel_btn);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopup();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopup();
            }
        });

        makeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first fires the dismiss listener and restores the window alpha before
                // the new activity starts.
                dismissPopup();
                Intent intent = new Intent(context, PlanupActivity.class);
                context.startActivity(intent);
            }
        });

        // Every way the popup closes passes through here, so the dimming set in showPopup is
        // always undone.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                StringUtils.setWindowAlpha(activity, 1.0F);
            }
        });
    }

    public void showPopup() {
        // This guard also stops the popup from being shown twice while it is already visible.
        if (popupWindow != null && !popupWindow.isShowing()) {
            // The activity is dimmed to 0.3 only when the popup actually opens.
            popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
            StringUtils.setWindowAlpha(activity, 0.3F);
        }

    }
}
