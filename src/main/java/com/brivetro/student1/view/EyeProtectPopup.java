/*
 * Shows a full-screen eye-protection notice over an Activity and dims that Activity's window while
 * the notice is up. The popup is built once in the constructor. show() places it on the window's
 * decor view and sets the window alpha to 0.5. Dismissing it with the close button restores alpha
 * 1 and then notifies the DismissCallback. The context must be an Activity, since every window
 * step casts to it.
 */
package com.brivetro.student1.view;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivetro.student1.R;

public class EyeProtectPopup {
    private static final String TAG = "k";
    private Context context;
    private int dimState;
    private View popupView;
    private TextView closeButton;
    private TextView tipText;
    private PopupWindow popupWindow;
    private DismissCallback dismissCallback;

    public EyeProtectPopup(Context context) {
        this.context = context;
        this.popupWindow = buildPopup();
    }

    private PopupWindow buildPopup() {
        popupView = LayoutInflater.from(context).inflate(R.layout.layout_eye_protect_popup, null);
        // Both dimensions match the parent so the notice covers the whole screen; focusable is
        // passed as true here and turned off on the next line.
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        closeButton = popupView.findViewById(R.id.btn_confirm);
        tipText = popupView.findViewById(R.id.tv_tip);
        tipText.setText("为保护您的视力，将退出外语通学生版，\n你可以前往设置-护眼设置\n调整定时关闭的时长。");

        // Runs on each dismissal, so the window is undimmed and dimState reset before the callback
        // is told.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dimState = 0;
                setWindowAlpha(1f);
                if(dismissCallback != null) {
                    dismissCallback.onCloseConfirm();
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EyeProtectPopup.this.popupWindow.dismiss();
            }
        });
        return popupWindow;

    }
    public void show() {
        Log.i(TAG, "ShowPopupWindows: " + context.getClass().getSimpleName());
        if (popupWindow == null) {
            popupWindow = buildPopup();
        }
        View rootView = ((Activity)context).getWindow().getDecorView();
        popupWindow.showAtLocation(rootView, Gravity.CENTER_VERTICAL | Gravity.RIGHT, 0, 0);
        setWindowAlpha(0.5f);
    }

    public void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Exactly 1 means fully opaque, so the dim-behind flag is cleared; any other alpha adds
        // the flag, as show() does with 0.5.
        if (bgAlpha == 1) {
            ((Activity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            ((Activity)context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        ((Activity)context).getWindow().setAttributes(lp);
    }

    /**
     * The callback is read when the popup is dismissed, so it can be set any time before the close
     * button is tapped.
     */
    public void setDismissCallback(DismissCallback callback) {
        dismissCallback = callback;
    }

    public interface DismissCallback {
        void onCloseConfirm();
    }
}
