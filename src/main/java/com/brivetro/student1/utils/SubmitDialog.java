/*
 * Builds a centered popup in code: a white vertical panel with a title, message, tip, a hidden
 * self-correct box, and a row of two buttons. Each set method fills the texts and decides what is
 * visible, so call one of them, and set any listener, before show. The confirm button first goes
 * to the popup-confirm listener, then to the submit listener, and otherwise dismisses. Once
 * setScoreInfo has stored a popup-confirm listener, it is never cleared, so it takes precedence
 * from then on.
 */
package com.brivetro.student1.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivetro.student1.utils.keyboard.DensityUtils;

/**
 * Centered popup that asks to hand in a homework (message, tip, an optional self-correct box and
 * two buttons), or shows the score of a finished practice.
 */
public class SubmitDialog extends PopupWindow {
    /** Buttons of the hand-in dialog; checked is the state of the self-correct box. */
    public interface OnSubmitListener {
        /**
         * checked is true only when the box is both visible and ticked.
         */
        void onSubmit(boolean checked);

        /**
         * When a submit listener is set, the cancel button calls only this and does not dismiss,
         * so the listener must close the popup itself.
         */
        void cancel();
    }

    /** The only button of the score popup. */
    public interface OnPopupConfirmListener {
        void onPopupConfirm();
    }

    private final Context context;
    private final TextView titleView;
    private final TextView messageView;
    private final TextView tipView;
    private final CheckBox checkBox;
    private final Button cancelButton;
    private final Button confirmButton;
    private OnSubmitListener submitListener;
    /**
     * Set only through setScoreInfo.
     */
    private OnPopupConfirmListener popupConfirmListener;

    public SubmitDialog(Context context) {
        super(context);
        this.context = context;
        // 16 dp converted to pixels for the panel padding.
        int pad = DensityUtils.dp2px(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        // addText creates every text view hidden, and setText shows it only when the text is
        // non-empty.
        titleView = addText(root, 18, Color.parseColor("#333333"));
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        messageView = addText(root, 16, Color.parseColor("#333333"));
        tipView = addText(root, 13, Color.parseColor("#999999"));
        checkBox = new CheckBox(context);
        checkBox.setText("自主批改");
        // It stays hidden until setContent or setScore decides to show it.
        checkBox.setVisibility(View.GONE);
        root.addView(checkBox);
        LinearLayout buttons = new LinearLayout(context);
        cancelButton = new Button(context);
        confirmButton = new Button(context);
        // A zero width with weight 1 gives each button half the row. When cancel is GONE, confirm
        // fills the whole row.
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirmButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a submit listener, the popup stays open.
                if (submitListener != null) {
                    submitListener.cancel();
                } else {
                    dismiss();
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupConfirmListener != null) {
                    popupConfirmListener.onPopupConfirm();
                } else if (submitListener != null) {
                    // A box that was ticked earlier but is now hidden counts as false.
                    submitListener.onSubmit(checkBox.getVisibility() == View.VISIBLE && checkBox.isChecked());
                } else {
                    dismiss();
                }
            }
        });
        setContentView(root);
        // The popup is 4/5 of the screen width. For example, 1080 px gives 864 px.
        setWidth(context.getResources().getDisplayMetrics().widthPixels * 4 / 5);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        // Taps outside the popup do not dismiss it.
        setOutsideTouchable(false);
    }

    private TextView addText(LinearLayout root, int sp, int color) {
        TextView view = new TextView(context);
        view.setTextSize(sp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(View.GONE);
        root.addView(view);
        return view;
    }

    private static void setText(TextView view, CharSequence text) {
        view.setText(text);
        // A null or empty text hides the view. This is how a text left over from an earlier set
        // call gets cleared.
        view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    private void setButtons(String cancelText, String confirmText) {
        cancelButton.setText(cancelText);
        // A null cancel text removes the cancel button. The confirm button is always shown.
        cancelButton.setVisibility(cancelText == null ? View.GONE : View.VISIBLE);
        confirmButton.setText(confirmText);
    }

    public void setOnSubmitListener(OnSubmitListener listener) {
        this.submitListener = listener;
    }

    /**
     * The hand-in question. A written homework that may be corrected by the student shows the
     * self-correct box.
     */
    public void setContent(String message, String cancelText, String confirmText, String tip,
                           boolean cloudHomework, boolean written, boolean selfCorrect, boolean yancheng) {
        setText(titleView, "提交作业");
        setText(messageView, message);
        setText(tipView, tip);
        // The box appears only for written homework that allows self-correction.
        checkBox.setVisibility(written && selfCorrect ? View.VISIBLE : View.GONE);
        setButtons(cancelText, confirmText);
    }

    /** Score of a homework practice, asking whether to hand it in. */
    public void setScoreData(int mode, float score, float totalScore, int percent, int rightCount, int wrongCount, boolean cloudHomework) {
        setText(titleView, "练习完成");
        // With score 45, total 50 and percent 90, this reads "得分：45.0/50.0分（百分制：90分）", because
        // floats print with ".0".
        setText(messageView, "得分：" + score + "/" + totalScore + "分（百分制：" + percent + "分）\n正确" + rightCount + "题，错误" + wrongCount + "题");
        setText(tipView, "是否提交本次练习？");
        setButtons("不提交", "提交");
    }

    /** Score and time of a paper, asking whether to hand it in; the score can be hidden. */
    public void setScore(int type, float totalScore, float score, int myTotalScore, int minute, int second,
                         boolean selfCorrect, boolean showScore) {
        setText(titleView, "练习完成");
        // When the score is hidden, only "--" replaces it; the time is still shown.
        setText(messageView, (showScore ? "得分：" + score + "/" + totalScore + "分" : "得分：--分") + "\n用时：" + minute + "分" + second + "秒");
        setText(tipView, "是否提交本次作业？");
        checkBox.setVisibility(selfCorrect ? View.VISIBLE : View.GONE);
        setButtons("不提交", "提交");
    }

    /** Score of a homework practice before hand-in: 1/2 normal, 3 top level reached, 4 score hidden. */
    public void setResult(int mode, float score, float totalScore, int percent, int minute, int second,
                          boolean cloudHomework, boolean written, int selfCorrect, boolean knowledgeLinked) {
        // setScore takes totalScore before score, so the two are swapped here. percent goes into
        // myTotalScore, which setScore does not display. Mode 4 hides the score.
        setScore(mode, totalScore, score, percent, minute, second, written && selfCorrect == 1, mode != 4);
    }

    /** Score popup with one button; the answers were sent (answerSent) or not. */
    public void setScoreInfo(float score, float fullScore, int percent, int minutes, int seconds, boolean answerSent,
                             OnPopupConfirmListener listener, boolean written, int selfCorrect) {
        this.popupConfirmListener = listener;
        setText(titleView, "练习完成");
        // At a full score of 100 the percent part is left out. For example, 45 of 50 at 90 percent
        // gives "45.0分（百分制：90分）", while unsent answers give "--分".
        String scoreText = answerSent ? score + "分" + (fullScore == 100.0F ? "" : "（百分制：" + percent + "分）") : "--分";
        setText(messageView, "本次得分：" + scoreText + "\n总用时：" + minutes + "分" + seconds + "秒");
        // Passing null hides the tip when no self-correction is needed.
        setText(tipView, written && selfCorrect == 1 ? "书面题需自主批改后计分" : null);
        // This popup has only a confirm button, which spans the row.
        setButtons(null, "查看结果");
    }

    /** Hand-in of a paper: 0 already handed in, 1 the exam has ended, 2 in time. */
    public void setSubmitInfo(int status, String exceptionFlag, int minutes, int seconds) {
        setText(titleView, "提交作业");
        // Any status other than 0 or 1 asks for confirmation.
        String state = status == 0 ? "本次作业已提交" : status == 1 ? "作业已截止" : "确定要提交本次作业吗？";
        setText(messageView, state + "\n用时：" + minutes + "分" + seconds + "秒");
        // A null or empty flag hides the tip line.
        setText(tipView, exceptionFlag);
        setButtons("取消", "提交");
    }

    /** First-visit hint of the paper screen. */
    public void initStartTip() {
        setText(titleView, "温馨提示");
        setText(messageView, "请在试卷上作答，完成后点击提交");
        setText(tipView, null);
        setButtons(null, "我知道了");
    }

    public void show() {
        // Inside an activity, the popup is anchored to its decor view. Any other context falls
        // back to the popup's own content view.
        View anchor = context instanceof Activity ? ((Activity) context).getWindow().getDecorView() : getContentView();
        showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    /**
     * This method, showPopup, dismissDialog, dismissPopup and isPopupShowing are aliases of the
     * PopupWindow calls.
     */
    public void showDialog() {
        show();
    }

    public void showDialog(String message, String cancelText, String confirmText, String tip,
                           boolean cloudHomework, boolean written, boolean selfCorrect, boolean yancheng) {
        // The content is filled first, so the popup never shows stale texts.
        setContent(message, cancelText, confirmText, tip, cloudHomework, written, selfCorrect, yancheng);
        show();
    }

    public void showPopup() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }

    public void dismissPopup() {
        dismiss();
    }

    public boolean isPopupShowing() {
        return isShowing();
    }
}
