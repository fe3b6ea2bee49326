/*
 * Shows a centered yes/no popup 300 dp wide over an Activity and dims the window behind it while
 * it is open. Although the class extends PopupWindow, the popup actually shown is a separate
 * instance built by createView, which must be called before show or showAt. Each button reports
 * its choice to the optional ZeroHintListener and then hides the popup. Every dismissal restores
 * full window opacity and notifies the optional DismissListener.
 */
package com.brivetro.student1.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.brivetro.student1.R;
import com.brivetro.student1.utils.keyboard.DensityUtils;

public class OptionPopup extends PopupWindow {
    private Context context;
    private PopupWindow popup;
    private View contentView;
    private Activity activity;
    private ZeroHintListener choiceListener;

    private DismissListener dismissListener;

    public OptionPopup(Context activity) {
        this.context = activity;
        // The context must be an Activity, because setWindowAlpha works through its window.
        this.activity = (Activity) activity;
    }


    /**
     * 设置屏幕透明度
     */
    public void setWindowAlpha(float bgAlpha) {
        // Alpha 1 clears the dim flag and any other value sets it; showAt uses 0.3 and dismissal
        // uses 1.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    public PopupWindow createView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_option, null);
        LinearLayout linearLayout = contentView.findViewById(R.id.layout_linear);

        Button button = contentView.findViewById(R.id.yes);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is reported first, then the popup closes.
                if (choiceListener != null) {
                    choiceListener.onPositive();
                }
                hidePopup();
            }
        });

        Button button2 = contentView.findViewById(R.id.no);
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (choiceListener != null) {
                    choiceListener.onNegative();
                }
                hidePopup();
            }
        });

        // Width is 300 dp converted to pixels by DensityUtils, and the height wraps the content.
        popup = new PopupWindow(contentView, DensityUtils.dp2px(context, 300), ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        popup.setFocusable(true);
        popup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Restoring alpha here also covers dismissals that do not go through hidePopup.
        popup.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
                if (dismissListener != null) {
                    dismissListener.onPopupDismissed();
                }
            }
        });
        return popup;
    }

    public void hidePopup() {
        // Does nothing if createView has not run or the popup is not showing.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            setWindowAlpha(1f);
        }
    }

    public void setChoiceListener(ZeroHintListener choiceListener) {
        this.choiceListener = choiceListener;
    }

    public void showAt(View view) {
        // Centered in the anchor's window whatever the anchor's position, since both offsets are
        // 0.
        popup.showAtLocation(view, Gravity.CENTER, 0, 0);
        setWindowAlpha(0.3f);
    }

    public void show(){
        showAt(contentView);
    }

    public interface DismissListener {
        void onPopupDismissed();
    }

    public interface ZeroHintListener {
        void onPositive();

        void onNegative();
    }
}
