/*
 * Shows a centered popup for the wrong-question practice screens and reports the user's choices
 * through ErrorReturnListener. The constructor only stores its arguments and works out the popup
 * width. show() then inflates the layout, collects its views into a PopupViews holder, lets
 * applyStyle configure them for the popup type, displays the window and notifies the listener.
 * Each button's ClickAction dismisses the window and reports the popup type and a button code.
 * Dismissal also fires DismissAction, which reports code 10, so a button press leads to two
 * callbacks.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.student1.R;

import java.util.List;

public class WrongQuestionPopup {
    private Context context;
    /**
     * Null until show() runs; ClickAction dismisses through this field, so the click handlers work
     * only after show().
     */
    private PopupWindow popupWindow;
    private int popupWidth;
    private View anchorView;
    private int questionId;
    private int type;
    private String title;
    /**
     * Serves two purposes: for type 1 it is a key into getRuleText, and for types 4 and 7 it is
     * shown directly as the message text.
     */
    private String ruleKey;
    /**
     * Read only by type 2, which needs at least three entries (minutes, questions done, questions
     * eliminated) or get() throws.
     */
    private List<String> infoList;
    private ErrorReturnListener listener;

    public WrongQuestionPopup(View anchorView, int type, int id, ErrorReturnListener listener, Context context, String title, String ruleKey, List<String> infoList) {
        this.type = type;
        this.listener = listener;
        this.context = context;
        this.title = title;
        this.ruleKey = ruleKey;
        this.infoList = infoList;
        this.anchorView = anchorView;
        this.questionId = id;
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        // Five sixths of the screen width, rounded down by the cast; for example, 1080 pixels
        // gives 900.
        popupWidth = (int) ((float) displayMetrics.widthPixels * 5.0f / 6.0f);
    }

    public void show() {
        final PopupViews views = new PopupViews();
        View view = LayoutInflater.from(context).inflate(R.layout.popup_wrong_k_linker, null, false);
        bindViews(view, views);
        applyStyle(views, type);
        // The window wraps its content, so the width set on the container in bindViews decides how
        // wide the popup is.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Gravity.CENTER with zero offsets centers the popup on the anchor's window; the anchor
        // supplies only the window token.
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
        // Tells the listener the popup is showing, using tid 0 and code 3.
        notifyReturn(0, 3);
        // Registered after showing, and fires on every dismissal: outside touches, the back key
        // and the button handlers' own dismiss() calls.
        popupWindow.setOnDismissListener(new DismissAction());
    }

    private void bindViews(View view, PopupViews views) {
        views.iconLeft = (ImageView) view.findViewById(R.id.iconLeft);
        views.iconRight = (ImageView) view.findViewById(R.id.iconRight);
        views.iconCenter = (ImageView) view.findViewById(R.id.iconCenter);
        views.leftText = (TextView) view.findViewById(R.id.leftText);
        views.rightText = (TextView) view.findViewById(R.id.rightText);
        views.leftButtons = (LinearLayout) view.findViewById(R.id.leftButtons);
        views.bottomRow = (RelativeLayout) view.findViewById(R.id.bottomRow);
        views.rightButtons = (LinearLayout) view.findViewById(R.id.rightButtons);
        views.closeIcon = (ImageView) view.findViewById(R.id.closeIcon);
        views.warningIcon = (ImageView) view.findViewById(R.id.warningIcon);
        views.titleRow = (RelativeLayout) view.findViewById(R.id.titleRow);
        views.content = (TextView) view.findViewById(R.id.content);
        views.title = (TextView) view.findViewById(R.id.title);
        views.subtitle1 = (TextView) view.findViewById(R.id.subtitle1);
        views.subtitle2 = (TextView) view.findViewById(R.id.subtitle2);
        views.mainRow = (RelativeLayout) view.findViewById(R.id.mainRow);
        views.container = (LinearLayout) view.findViewById(R.id.container);
        // The container's width is forced to popupWidth here, because otherwise it would take its
        // width from the wrapped content.
        ViewGroup.LayoutParams layoutParams = views.container.getLayoutParams();
        layoutParams.width = popupWidth;
        views.container.setLayoutParams(layoutParams);
    }

    /**
     * The prefix "切换至-[" is five characters, so characters 0 to 4 cover "切换至-" in grey and
     * characters 4 to the end cover "[label]" in blue. For example, "笔试考场" makes a 10-character
     * text with grey over 0 to 4 and blue over 4 to 10. The size span covers the whole text at 28
     * pixels.
     */
    private SpannableStringBuilder buildHighlightText(String label) {
        String text = "切换至-[" + label + "]";
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan lightGreySpan = new ForegroundColorSpan(Color.parseColor("#808080"));
        builder.setSpan(lightGreySpan, 0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.parseColor("#0fa2ff"));
        builder.setSpan(blueSpan, 4, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(28);
        builder.setSpan(sizeSpan, 0, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }

    private String getRuleText(String ruleKey) {
        String s;
        // A switch on a null ruleKey throws NullPointerException; any key other than the two
        // listed falls through to the default text.
        switch (ruleKey) {
            case "jusha":
                s = "共有1道题，狙杀成功，将自动移出错题库；若做错狙杀题，则狙杀失败；狙杀失败可以继续练习这个小题，直到狙杀成功。";
                break;
            case "tk":
                s = "当错题库当前列表中试题数小于或等于5时，会战中将会加入干扰题，干扰题数为错题库当前列表中试题数的三倍；当某1道错题库中题目答题正确1次，成功移除错题库；会战过程中做错的干扰题，仍将加入错题库；会战有风险，做题需谨慎";
                break;
            default:
                s = "暂无规则";
        }
        return s;
    }

    /**
     * Types 1 to 7 each hide and fill different parts of the one layout; any other type leaves the
     * inflated layout unchanged, and it is still shown. In every ClickAction, code 1 is the
     * confirming control and code 2 the other one.
     */
    private void applyStyle(final PopupViews views, final int type) {
        switch (type) {
            // 规则说明
            case 1:
                views.title.setText(title);
                views.title.setTextColor(Color.parseColor("#0fa2ff"));
                views.closeIcon.setOnClickListener(new ClickAction(type, 1));
                views.content.setText(getRuleText(ruleKey));
                views.leftButtons.setVisibility(View.GONE);
                views.bottomRow.setVisibility(View.GONE);
                views.rightButtons.setVisibility(View.GONE);
                break;
            // 训练统计
            case 2:
                views.closeIcon.setVisibility(View.GONE);
                // TextView.setHeight takes pixels, so these spacer heights do not scale with
                // screen density.
                views.subtitle1.setHeight(30);
                views.subtitle2.setHeight(5);
                views.title.setText(title);
                // Builds three lines from the first three infoList entries, e.g. ["12", "30", "8"]
                // gives 12 minutes, 30 done and 8 eliminated.
                String string = "训练用时：" + infoList.get(0) + "分钟\n" + "已做题数：" + infoList.get(1) + "题\n" + "消灭题数：" + infoList.get(2) + "题";
                views.content.setText(string);
                views.leftButtons.setVisibility(View.GONE);
                views.rightButtons.setVisibility(View.GONE);
                views.iconCenter.setImageResource(R.drawable.btn_p2_ok);
                views.iconCenter.setOnClickListener(new ClickAction(type, 1));
                break;
            // 询问是否继续狙杀
            case 3:
                views.mainRow.setBackgroundResource(R.drawable.bg_p2_correct);
                views.title.setVisibility(View.GONE);
                views.titleRow.setVisibility(View.GONE);
                views.closeIcon.setVisibility(View.GONE);
                views.subtitle1.setHeight(45);
                views.subtitle2.setHeight(5);
                views.warningIcon.setVisibility(View.VISIBLE);
                views.warningIcon.setImageResource(R.drawable.btn_p2_xgz);
                views.iconLeft.setImageResource(R.drawable.btn_p2_close);
                views.iconRight.setImageResource(R.drawable.btn_p2_ok01);
                views.content.setText("是否还要继续狙杀下一道题？");
                views.bottomRow.setVisibility(View.GONE);
                views.rightButtons.setVisibility(View.GONE);
                // The right icon continues (code 1) and the left icon closes (code 2); type 4 uses
                // the same mapping.
                views.iconRight.setOnClickListener(new ClickAction(type, 1));
                views.iconLeft.setOnClickListener(new ClickAction(type, 2));
                break;
            // 显示传入的提示文字
            case 4:
                views.mainRow.setBackgroundResource(R.drawable.bg_p2_error);
                views.title.setVisibility(View.GONE);
                views.titleRow.setVisibility(View.GONE);
                views.closeIcon.setVisibility(View.GONE);
                views.subtitle1.setHeight(45);
                views.subtitle2.setHeight(5);
                views.warningIcon.setVisibility(View.VISIBLE);
                views.warningIcon.setImageResource(R.drawable.btn_p2_ycg);
                views.iconLeft.setImageResource(R.drawable.btn_p2_close);
                views.iconRight.setImageResource(R.drawable.btn_p2_ok02);
                // Shows the raw ruleKey string as the message instead of looking it up as a rule
                // key.
                views.content.setText(ruleKey);
                views.bottomRow.setVisibility(View.GONE);
                views.rightButtons.setVisibility(View.GONE);
                views.iconRight.setOnClickListener(new ClickAction(type, 1));
                views.iconLeft.setOnClickListener(new ClickAction(type, 2));
                break;
            // 切换至 人机对话考场
            case 5:
                views.mainRow.setVisibility(View.GONE);
                views.subtitle1.setHeight(65);
                views.subtitle2.setHeight(35);
                // Types 5 and 6 differ only in this label; both report code 1 for leftText and
                // code 2 for rightText.
                views.content.setText(buildHighlightText("人机对话考场"));
                views.leftButtons.setVisibility(View.GONE);
                views.bottomRow.setVisibility(View.GONE);
                views.leftText.setOnClickListener(new ClickAction(type, 1));
                views.rightText.setOnClickListener(new ClickAction(type, 2));
                break;
            // 切换至 笔试考场
            case 6:
                views.mainRow.setVisibility(View.GONE);
                views.subtitle1.setHeight(65);
                views.subtitle2.setHeight(35);
                views.content.setText(buildHighlightText("笔试考场"));
                views.leftButtons.setVisibility(View.GONE);
                views.bottomRow.setVisibility(View.GONE);
                views.leftText.setOnClickListener(new ClickAction(type, 1));
                views.rightText.setOnClickListener(new ClickAction(type, 2));
                break;
            // 居中显示传入的提示文字
            case 7:
                views.mainRow.setVisibility(View.GONE);
                views.subtitle1.setHeight(45);
                views.subtitle2.setHeight(15);
                views.content.setText(ruleKey);
                // Type 7 centers the message and colors rightText blue, which sets it apart from
                // types 5 and 6.
                views.content.setGravity(Gravity.CENTER);
                views.leftButtons.setVisibility(View.GONE);
                views.bottomRow.setVisibility(View.GONE);
                views.rightText.setTextColor(Color.parseColor("#0fa2ff"));
                views.leftText.setOnClickListener(new ClickAction(type, 1));
                views.rightText.setOnClickListener(new ClickAction(type, 2));
                break;
            default:
                break;
        }
    }

    /**
     * Passes the popup's question id as the listener's id argument and puts stype in its type
     * argument, so the listener gets a button code, 3 for shown or 10 for dismissed there. The
     * listener must not be null.
     */
    private void notifyReturn(int tid, int stype) {
        listener.onErrorQuestionReturn(tid, questionId, stype);
    }

    private class ClickAction implements View.OnClickListener {
        private int action;
        private int type;

        @Override
        public void onClick(View v) {
            // dismiss() also triggers DismissAction, so the listener gets a (0, 10) notice as well
            // as this button's (type, action) report.
            popupWindow.dismiss();
            notifyReturn(type, action);
        }

        private ClickAction(int type, int action) {
            this.type = type;
            this.action = action;
        }
    }

    private class DismissAction implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            notifyReturn(0, 10);
        }

        private DismissAction() {
        }
    }

    /**
     * A new holder is filled on each show() and is kept only through the click listeners set on
     * its views.
     */
    private class PopupViews {
        private ImageView iconLeft;
        private ImageView iconRight;
        private ImageView iconCenter;
        private TextView leftText;
        private TextView rightText;
        private LinearLayout leftButtons;
        private RelativeLayout bottomRow;
        private LinearLayout rightButtons;
        private ImageView closeIcon;
        private ImageView warningIcon;
        private RelativeLayout titleRow;
        private TextView content;
        private TextView title;
        private TextView subtitle1;
        private TextView subtitle2;
        private RelativeLayout mainRow;
        private LinearLayout container;
    }

    public interface ErrorReturnListener {
        /**
         * tid is the popup type for button presses and 0 for the show and dismiss notices; id is
         * the question id passed to the constructor.
         */
        void onErrorQuestionReturn(int tid, int id, int type);
    }
}
