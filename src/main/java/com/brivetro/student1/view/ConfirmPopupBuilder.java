/*
 * Builds and shows a centered confirmation popup. Setters store text, colors, sizes and callbacks.
 * build() inflates the popup layout and adds an optional title with a divider, an optional message
 * and up to three buttons. show() or showAt() displays the popup and dims the host Activity
 * window. Each button runs its callback and then dismisses the popup, and the dismiss listener
 * restores window alpha before calling dismissCallback. The required order is setters, then
 * build(), then show, because popupWindow and contentView exist only after build().
 */
package com.brivetro.student1.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.PrivacyAgreementActivity;
import com.brivetro.student1.utils.keyboard.DensityUtils;

public class ConfirmPopupBuilder {
    private Context context;
    private View contentView;
    private PopupWindow popupWindow;
    private CharSequence titleText = null;
    private CharSequence messageText = null;
    private int titleGravity = Gravity.CENTER;
    private int messageGravity = Gravity.CENTER;
    /**
     * Message box height in dp, converted with dp2px in build(); the message view gets this fixed
     * height and does not grow with its text.
     */
    private int messageHeight = 100;//dp
    private float lineSpacingMultiplier = 1.f;
    private Activity activity;
    private int orientation = LinearLayout.HORIZONTAL;
    private String confirmText ;
    private String neutralText ;
    private String cancelText ;
    /**
     * Button text colors kept as strings and parsed with Color.parseColor in build(), so a
     * malformed value throws there rather than in the setter.
     */
    private String confirmColor = "#0fa2ff";
    private String cancelColor = "#808080";
    private String neutralColor = "#808080";
    /**
     * Button callbacks run before the popup dismisses; when one is null, that button only
     * dismisses.
     */
    public ConfirmPopupButtonCallback confirmCallback;
    public ConfirmPopupButtonCallback cancelCallback;
    public ConfirmPopupButtonCallback neutralCallback;
    public ConfirmPopupDismissCallback dismissCallback;
    /**
     * A zero width with weight 1 lets a horizontal row split its width evenly, e.g. two buttons in
     * the 300dp popup each take about half, less the 1px divider.
     */
    private int buttonWidth = 0;
    private float buttonWeight = 1f;
    /**
     * Message padding values in dp, converted in build().
     */
    private int paddingLeft = 0;//dp
    private int paddingTop = 0;//dp
    private int paddingBottom = 0;//dp
    private int paddingRight = 0;//dp
    /**
     * Read only in build(), so it must be set before build() is called.
     */
    private boolean outsideTouchable = true;

    /**
     * The context must be an Activity because it is cast here and later used for window dimming;
     * any other Context throws ClassCastException.
     */
    public ConfirmPopupBuilder(Context context) {
        super();
        this.context = context;
        this.activity = (Activity) context;
    }

    // 设置背光透明度
    public void setWindowAlpha(float alpha) {
        // Changes the alpha of the host Activity window. Only exactly 1f clears FLAG_DIM_BEHIND
        // and any other value adds it; setAttributes is needed for the changed params to take
        // effect.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        if (alpha == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Creates a new content view and PopupWindow from the current field values; calling it again
     * replaces both, and setters called afterwards only matter for the next build().
     */
    public ConfirmPopupBuilder build() {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_confirm, null);
        LinearLayout titleLinearLayout = (LinearLayout) contentView.findViewById(R.id.ll_dialog_title);
        // The title row is added only for non-empty text: the title goes in at index 0 and a 1dp
        // grey divider at index 1.
        if (!TextUtils.isEmpty(titleText)) {
            TextView titleTextView = new TextView(context);
            titleTextView.setText(titleText);
            LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 48));
            titleTextView.setLayoutParams(titleParams);
            titleTextView.setGravity(titleGravity);
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            titleTextView.setTextColor(context.getResources().getColor(R.color.textBlack));
            titleLinearLayout.addView(titleTextView, 0);

            TextView textView = new TextView(context);
            LayoutParams textViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 1));
            textView.setLayoutParams(textViewParams);
            textView.setBackgroundColor(Color.parseColor("#cccccc"));
            titleLinearLayout.addView(textView, 1);
        }

        LinearLayout messageLinearLayout = (LinearLayout) contentView.findViewById(R.id.ll_dialog_content);
        if (!TextUtils.isEmpty(messageText)) {
            TextView messageTextView = new TextView(context);
            // Only the exact text "Agreement" switches to the linked agreement prompt; any other
            // text is shown as given.
            if ("Agreement".equals(messageText)) {
                applyAgreementText(messageTextView);
            } else {
                // 其他情况直接设置纯文本
                messageTextView.setText(messageText);
            }

            // The height is fixed at messageHeight dp (100dp by default), so gravity and padding
            // place the text inside a box that does not resize.
            ViewGroup.LayoutParams messageParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, messageHeight));
            messageTextView.setLayoutParams(messageParams);
            messageTextView.setLineSpacing(0, lineSpacingMultiplier);
            messageTextView.setGravity(messageGravity);
            messageTextView.setPadding(DensityUtils.dp2px(context, paddingLeft), DensityUtils.dp2px(context, paddingTop),
                    DensityUtils.dp2px(context, paddingRight), DensityUtils.dp2px(context, paddingBottom));
            messageTextView.setTextColor(context.getResources().getColor(R.color.textBlack));
            messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            messageLinearLayout.addView(messageTextView);
        }

        final LinearLayout buttonsLinearLayout = (LinearLayout) contentView.findViewById(R.id.ll_dialog_button);
        // Buttons are added left to right, or top to bottom, in the order cancel, confirm,
        // neutral, with dividers between them as decided below.
        buttonsLinearLayout.setOrientation(orientation);
        if (!TextUtils.isEmpty(cancelText)) {
            Button cancel = new Button(context);
            LinearLayout.LayoutParams confirmButtonParams =
                    new LinearLayout.LayoutParams(buttonWidth, DensityUtils.dp2px(context, 48), buttonWeight);
            cancel.setLayoutParams(confirmButtonParams);
            cancel.setText(cancelText);
            cancel.setTextColor(Color.parseColor(cancelColor));
            cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            cancel.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The callback runs first and then the popup closes, which also fires the dismiss
            // listener set up at the end of build().
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != cancelCallback) {
                        cancelCallback.run();
                    }
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
            buttonsLinearLayout.addView(cancel);
        }

        // A divider goes between cancel and confirm only when both exist; with cancel and neutral
        // but no confirm, no divider is added.
        if (!TextUtils.isEmpty(cancelText) && !TextUtils.isEmpty(confirmText)) {
            View view = new View(context);
            ViewGroup.LayoutParams cancelButtonParams = null;
            if (orientation == LinearLayout.HORIZONTAL) {
                // The 1 here is in pixels, not dp: a 1px vertical line in a horizontal row, or a
                // 1px horizontal line in a vertical one.
                cancelButtonParams = new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                cancelButtonParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            }
            view.setLayoutParams(cancelButtonParams);
            view.setBackgroundColor(context.getResources().getColor(R.color.windowBackground));
            buttonsLinearLayout.addView(view);
        }

        if (!TextUtils.isEmpty(confirmText)) {
            Button confirmButton = new Button(context);
            LinearLayout.LayoutParams cancelButtonParams =
                    new LinearLayout.LayoutParams(buttonWidth, DensityUtils.dp2px(context, 48), buttonWeight);
            confirmButton.setLayoutParams(cancelButtonParams);
            confirmButton.setText(confirmText);
            confirmButton.setTextColor(Color.parseColor(confirmColor));
            confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            confirmButton.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != confirmCallback) {
                        confirmCallback.run();
                    }
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
            buttonsLinearLayout.addView(confirmButton);
        }

        // The second divider needs both confirm and neutral text, since it sits between those two
        // buttons.
        if (!TextUtils.isEmpty(confirmText) && !TextUtils.isEmpty(neutralText)) {
            View view = new View(context);
            ViewGroup.LayoutParams cancelButtonParams = null;
            if (orientation == LinearLayout.HORIZONTAL) {
                cancelButtonParams = new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                cancelButtonParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            }
            view.setLayoutParams(cancelButtonParams);
            view.setBackgroundColor(context.getResources().getColor(R.color.windowBackground));
            buttonsLinearLayout.addView(view);
        }

        if (!TextUtils.isEmpty(neutralText)) {
            Button neutralButton = new Button(context);
            LinearLayout.LayoutParams neutralButtonParams =
                    new LinearLayout.LayoutParams(buttonWidth, DensityUtils.dp2px(context, 48), buttonWeight);
            neutralButton.setLayoutParams(neutralButtonParams);
            neutralButton.setText(neutralText);
            neutralButton.setTextColor(Color.parseColor(neutralColor));
            neutralButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            neutralButton.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            neutralButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != neutralCallback) {
                        neutralCallback.run();
                    }
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }
            });
            buttonsLinearLayout.addView(neutralButton);
        }

        // The popup is 300dp wide and as tall as its content; the final true makes it focusable so
        // it takes key and touch focus.
        popupWindow = new PopupWindow(contentView, DensityUtils.dp2px(context, 300), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 设置好参数之后再show
        popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(outsideTouchable);
        // Runs on every dismissal, whether from a button, dismiss() or an outside touch, so the
        // dim is undone before dismissCallback runs.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
                if (null != dismissCallback) {
                    dismissCallback.onDismiss();
                }
            }
        });

        return this;
    }

    /**
     * Does nothing if build() was never called or the popup is hidden; the alpha reset here
     * repeats what the dismiss listener already does.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            setWindowAlpha(1f);
        }
    }


    /**
     * In pixels, not dp; passed straight into LinearLayout.LayoutParams for every button.
     */
    public ConfirmPopupBuilder setButtonWidth(int buttonWidth) {
        this.buttonWidth = buttonWidth;
        return this;
    }

    /**
     * Also sets the divider shape in build(): vertical lines for HORIZONTAL, horizontal lines
     * otherwise.
     */
    public ConfirmPopupBuilder setOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public ConfirmPopupBuilder setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    /**
     * Opens PrivacyAgreementActivity with extra "type" set to 1; it is attached to the first
     * bracketed title in the agreement text.
     */
    View.OnClickListener openUserAgreementListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, PrivacyAgreementActivity.class);
            intent.putExtra("type", 1);
            context.startActivity(intent);
        }
    };

    /**
     * * 生成一串文本内容
     */
    public void applyAgreementText(TextView messageTextView) {
        // The span offsets below are fixed to this 31-character string: 0–11 is the lead-in
        // through the full-width comma, 11–22 is 《软件许可及服务协议》 with its brackets, 22–24 is 以及, and
        // 24–31 is 《隐私权政策》. Editing the text means recounting them.
        String prompt = "请阅读并同意以下协议，《软件许可及服务协议》以及《隐私权政策》";
        SpannableString spanStr = new SpannableString(prompt);
        // 设置点击字体颜色
        int length = spanStr.length();
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#22A4FC")), 11, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 22, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#22A4FC")), 24, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 可点击的文字
        spanStr.setSpan(new ListenerClickSpan(openUserAgreementListener), 11, 22, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The two clickable ranges match the two blue ranges, so only the bracketed titles respond
        // to taps.
        spanStr.setSpan(new ListenerClickSpan(openPrivacyPolicyListener), 24, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 配置给TextView，并且配置点击事件起效
        messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // 配置给TextView，并且配置点击事件起效
        messageTextView.setText(spanStr);
    }

    /**
     * Works like the agreement listener but sends type 3, for the second bracketed title.
     */
    View.OnClickListener openPrivacyPolicyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, PrivacyAgreementActivity.class);
            intent.putExtra("type", 3);
            context.startActivity(intent);
        }
    };

    /**
     * Exactly "Agreement" selects the clickable agreement text in build(); a null or empty value
     * leaves out the message view.
     */
    public ConfirmPopupBuilder setMessage(CharSequence message) {
        this.messageText = message;
        return this;
    }

    public ConfirmPopupBuilder setMessageGravity(int gravity) {
        this.messageGravity = gravity;
        return this;
    }

    /**
     * The value is in dp.
     */
    public ConfirmPopupBuilder setMessageHeight(int messageHeight) {
        this.messageHeight = messageHeight;
        return this;
    }

    public ConfirmPopupBuilder setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
        return this;
    }

    public ConfirmPopupBuilder setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
        return this;
    }

    public ConfirmPopupBuilder setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
        return this;
    }


    public ConfirmPopupBuilder setCancelCallback(ConfirmPopupButtonCallback callback) {
        this.cancelCallback = callback;
        return this;
    }

    /**
     * Null or empty text leaves this button out entirely, and it also removes the divider that
     * depends on it.
     */
    public ConfirmPopupBuilder setCancelText(String string) {
        this.cancelText = string;
        return this;
    }

    /**
     * Parsed with Color.parseColor in build(), so it needs a form such as "#808080".
     */
    public ConfirmPopupBuilder setCancelColor(String cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public ConfirmPopupBuilder setConfirmCallback(ConfirmPopupButtonCallback callback) {
        this.confirmCallback = callback;
        return this;
    }

    public ConfirmPopupBuilder setConfirmText(String string) {
        this.confirmText = string;
        return this;
    }

    public ConfirmPopupBuilder setConfirmColor(String color) {
        this.confirmColor = color;
        return this;
    }

    /**
     * Requires build() first. Centers the popup over the parent's window and dims the Activity
     * window to 0.3 alpha until it is dismissed.
     */
    public void showAt(View parent) {
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        setWindowAlpha(0.3f);
    }

    /**
     * Uses the popup's own content view as the anchor view passed to showAtLocation.
     */
    public void show() {
        showAt(this.contentView);
    }


    /**
     * Wraps a View.OnClickListener in a ClickableSpan so the same listener fields can serve as
     * text links.
     */
    class ListenerClickSpan extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener listener;

        public ListenerClickSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

        /**
         * Skipping super drops both the underline and the default link color, which leaves the
         * ForegroundColorSpan colors set in applyAgreementText visible.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            // 超链接形式的下划线 为true 有下划线
            ds.setUnderlineText(false);
        }
    }
}
