/*
 * Shows a full-screen, focusable confirmation popup inflated from the exit-confirm layout and
 * reports the choice through a PopupListener. The constructor inflates the view and wires both
 * handlers at once, and both handlers call the listener directly, so setListener must be called
 * before the popup can close. Showing passes 0.3f to StringUtils.setWindowAlpha for the host
 * activity, and every dismissal passes 1f back and calls onCancel.
 */
package com.brivetro.student1.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.utils.StringUtils;

public class ConfirmPopup {
    private Context context;
    private Activity activity;
    private PopupWindow popupWindow;
    private View contentView;
    private PopupListener listener;

    public interface PopupListener {
        void onConfirm();
        void onCancel();
    }

    public ConfirmPopup(Context context) {
        this.context = context;
        // The context must be an Activity, because the alpha helper is given this cast reference.
        this.activity = (Activity) context;

        initView();
    }

    private void dismissPopup() {
        if (this.popupWindow != null && this.popupWindow.isShowing()) this.popupWindow.dismiss();
    }

    private void initView() {
        contentView = LayoutInflater.from(this.context).inflate(R.layout.popup_confirm_exit, null);
        // The final true makes the popup focusable, so it takes key and touch input while shown.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        TextView confirmButton = contentView.findViewById(R.id.text_confirm);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                StringUtils.setWindowAlpha(activity,1f);
                listener.onCancel();
            }
        });

        // Confirm goes through dismissPopup, so the dismiss handler and its onCancel call also
        // fire for a confirmation.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
                listener.onConfirm();
            }
        });
    }

    public void setListener(PopupListener listener) {
        this.listener = listener;
    }

    public void show() {
        // The isShowing guard keeps a repeated call from showing the popup or applying the dim a
        // second time.
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
            StringUtils.setWindowAlpha(activity,0.3f);
        }
    }
}
