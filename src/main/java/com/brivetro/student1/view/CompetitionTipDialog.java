/*
 * Shows a non-cancelable tip dialog for the competition screens, reusing one layout whose message,
 * button label and click action depend on the show method called. Each show method inflates the
 * layout, stores the three views in the public fields, fills them and calls show(). showForStatus
 * covers four competition states, showVideoUploadTip two upload notices, and showMessage any text.
 * Within showForStatus only the start-competition state does more than dismiss: it calls
 * openCompetition, which either hands off to the adapter's listener or opens the competition's
 * mobile URL.
 */
package com.brivetro.student1.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.CompetitionUrlActivity;
import com.brivetro.student1.entity.CompetitionInfoBean;

import app.adapter.CompetitionAdapter;

public class CompetitionTipDialog extends Dialog {
    /**
     * Kept so openCompetition can launch the URL activity from inside the dialog.
     */
    private Context context;
    public TextView tipText;
    public RelativeLayout confirmLayout;
    public TextView confirmButton;

    /**
     * Lets a caller run code after the confirm tap; it is called after dismiss() in
     * showVideoUploadTip status 1 and in showMessage.
     */
    public interface ConfirmCallback {
        void onConfirmed();
    }

    public CompetitionTipDialog(Context context){
        super(context);
        this.context = context;
    }

    private SpannableString highlightText(String sourceText) {
        // Colors the first occurrence of the fixed phrase "3个小时内", which is 5 characters long; a
        // phrase found at index 40 is colored over [40, 45). With the exclusive-inclusive flag,
        // text inserted right after the phrase would also take the color, but text inserted before
        // it would not.
        SpannableString spannableString = new SpannableString(sourceText);
        // 定义要高亮的文字
        String targetText = "3个小时内";

        // 查找目标文字在文本中的起始位置
        int start = sourceText.indexOf(targetText);
        // 计算目标文字的结束位置（起始位置 + 目标文字长度）
        int end = start + targetText.length();
        // 定义高亮颜色
        int color = Color.parseColor("#0FA2FF");
        // 为目标文字范围添加前景色样式
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * With no mobile URL, the adapter listener starts the competition; otherwise the URL opens in
     * CompetitionUrlActivity. An empty URL with a null listener does nothing.
     */
    public void openCompetition(CompetitionInfoBean competition, CompetitionAdapter.OnStartClickListener listener){
        if(TextUtils.isEmpty(competition.getUrlMobile())) {
            if(listener != null) {
                String sid = competition.getBtnText().getSid();
                // An empty or null sid from the button text falls back to "0" before it reaches
                // the listener.
                if(TextUtils.isEmpty(sid)) {
                    sid = "0";
                }
                String id = competition.getId() + "";
                listener.onStartClick(sid, id, competition.getName());
            }
        } else {
            CompetitionUrlActivity.launch(context, competition.getUrlMobile());
        }
    }

    /**
     * Statuses 1, 2 and 4 show notices with a dismiss-only button, and status 3 shows the start
     * notice whose button opens the competition. A status outside 1 to 4 matches no branch, so the
     * layout's own text stays and no click listener is set, but the dialog is still shown.
     */
    public CompetitionTipDialog showForStatus(CompetitionTipDialog dialog, int status, CompetitionInfoBean competition, CompetitionAdapter.OnStartClickListener listener) {
        dialog.setContentView(R.layout.dialog_tip);
        // Outside touches and the back key are both disabled, so the confirm button listeners set
        // below are the close paths this code provides.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        this.tipText = (TextView)this.findViewById(R.id.tv_tip);
        this.confirmLayout = (RelativeLayout)this.findViewById(R.id.btn_confirm_relative);
        this.confirmButton = (TextView)this.findViewById(R.id.btn_confirm_tv);

        if(status == 1) {
            this.tipText.setText("请先点击“开始竞赛”完成朗读题答题，并查看口头作文要求");
            this.confirmButton.setText("我知道了");
            this.confirmLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else if(status == 2) {
            this.tipText.setText("已经超过竞赛规定的答题时间（3小时内），无法上传视频！");
            this.confirmButton.setText("我知道了");
            this.confirmLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else if(status == 3) {
            this.tipText.setText(highlightText("进入本次竞赛，您需要先完成朗读题答题并按照要求录制口头作文的视频。在完成视频录制后，需要再次进入竞赛中心点击“上传视频”按钮进行上传您需要在接下来的3个小时内完成视频上传。"));
            this.confirmButton.setText("开始竞赛");
            this.confirmLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The competition is started before dismiss(), using the competition and
                    // listener captured from this call.
                    openCompetition(competition, listener);
                    dismiss();
                }
            });

        } else if(status == 4) {
            this.tipText.setText("由于您未提交练习，无法上传视频。");
            confirmButton.setText("我知道了");
            this.confirmLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        show();
        return dialog;
    }

    /**
     * Status 1 is the network advice, whose button dismisses and then calls the callback. Status 2
     * is the oversized-video notice, which only dismisses and never calls the callback.
     */
    public CompetitionTipDialog showVideoUploadTip(CompetitionTipDialog dialog, int status, ConfirmCallback callback) {
        dialog.setContentView(R.layout.dialog_tip);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        this.tipText = (TextView)this.findViewById(R.id.tv_tip);
        this.confirmLayout = (RelativeLayout)this.findViewById(R.id.btn_confirm_relative);
        this.confirmButton = (TextView)this.findViewById(R.id.btn_confirm_tv);


        if(status == 1) {
            this.tipText.setText("为保证您能正常上传视频，建议您使用移动数据网络完成视频上传，同时在上传过程中请不要退出软件或进行其他操作。");
            confirmButton.setText("我知道了");
            confirmLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                    if(callback != null) {
                        callback.onConfirmed();
                    }
                }
            });
        } else if(status == 2) {
            this.tipText.setText("您的视频过大，为保证您能完整上传视频，请适当降低清晰度、调整大小后重新上传，或使用电脑端访问外语通网进行上传.");
            confirmButton.setText("我知道了");
            confirmLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        show();
        return dialog;
    }

    /**
     * Shows arbitrary text with a fixed acknowledge label; the callback, if given, runs after
     * dismissal.
     */
    public CompetitionTipDialog showMessage(CompetitionTipDialog dialog, String message, ConfirmCallback callback) {
        dialog.setContentView(R.layout.dialog_tip);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        this.tipText = (TextView)this.findViewById(R.id.tv_tip);
        this.confirmLayout = (RelativeLayout)this.findViewById(R.id.btn_confirm_relative);
        this.confirmButton = (TextView)this.findViewById(R.id.btn_confirm_tv);

        tipText.setText(message);
        confirmButton.setText("我知道了");
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
                if(callback != null) {
                    callback.onConfirmed();
                }
            }
        });

        show();
        return dialog;
    }
}
