/*
 * Builds a centered, wrap-content popup telling the user that a micro-lecture video does not match
 * their current textbook version and has to be bought. The constructor fills in the title and a
 * styled message containing the given highlight text. It also wires two buttons: one only closes
 * the popup, and the other closes it and opens the VIP popup through MicroLectureHelper. show
 * passes 0.3f to StringUtils.setWindowAlpha, and the dismiss listener passes 1f back however the
 * popup closes.
 */
package com.brivetro.student1.view;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.utils.MicroLectureHelper;
import com.brivetro.student1.utils.StringUtils;

public class PurchasePopup { // 视频购买弹窗
    private Context context;
    private Activity activity;
    private String title, highlight;
    private View contentView;
    private PopupWindow popupWindow;
    private MicroLectureHelper microLectureHelper;

    public PurchasePopup(Context context, String videoTitle, String toggleType) {
        this.context = context;
        // The context must be an Activity, as both this cast and the alpha calls require.
        this.activity = ((Activity) context);
        this.title = videoTitle;
        this.highlight = toggleType;
        this.microLectureHelper = new MicroLectureHelper(this.context);

        initView();
    }

    private void dismissPopup() {
        if (this.popupWindow != null && this.popupWindow.isShowing()) this.popupWindow.dismiss();
    }

    private void initView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_purchase_tip, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // 拿到控件进行设置
        TextView titleText = contentView.findViewById(R.id.text_video_title);
        TextView messageText = contentView.findViewById(R.id.text_prompt);
        TextView knowButton = contentView.findViewById(R.id.btn_got_it);
        TextView vipButton = contentView.findViewById(R.id.btn_concern_vip);

        titleText.setText(this.title);

        // The highlight text is placed verbatim inside a blue font tag between two grey runs, and
        // Html.fromHtml turns the whole string into styled text.
        String highlightHtml = "<font color = '#10A2FF'>" + this.highlight + "</font>";

        messageText.setText(Html.fromHtml("<font color = '#4D4D4D'>该微课视频为</font>" + highlightHtml + "<font color = '#4D4D4D'>" +
                "与您当前教材版本不匹配，如需观看，请进行付费购买。</font>"));

        knowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
        vipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The purchase popup is closed before the helper is asked to show its VIP popup.
                dismissPopup();
                microLectureHelper.showVipPopup();
            }
        });

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                StringUtils.setWindowAlpha(activity,1f);
            }
        });
    }

    public void show() {
        // A popup that is already showing is left alone, so repeated calls do not reapply the dim.
        if (popupWindow != null && !popupWindow.isShowing()) {
            popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
            StringUtils.setWindowAlpha(activity,0.3f);
        }
    }
}
