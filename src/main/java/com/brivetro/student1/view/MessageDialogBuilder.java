/*
 * Builds a centered popup message box from chained setters: an optional title, an optional message
 * and up to three text buttons, placed into an inflated layout over a dimmed activity window.
 * Setters only store values; build() reads them once to create the views and the PopupWindow, so
 * it must run before show(), and text or style changes made later need another build(). A button
 * click runs that button's listener, read at click time, and then dismisses the popup; every
 * dismissal restores window alpha to 1.0 and calls dismissListener when set. The layout's
 * contact-service link opens a WeChat customer service chat or, when WeChat is missing, a nested
 * one-button instance of this builder.
 */
package com.brivetro.student1.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import gardavex.rtc.R;
import com.brivetro.student1.utils.DialogHelper;
import com.brivetro.student1.utils.keyboard.DensityUtils;

public class MessageDialogBuilder {

    /**
     * Public listener fields, assigned by the setters below. The button and dismiss handlers read
     * these when the event happens, so setting them after build() still takes effect.
     */
    public ItemCallback dismissListener;
    public ActionCallback firstListener;
    public ActionCallback secondListener;
    public ActionCallback thirdListener;

    private Activity activity;
    /**
     * Decides both the button row's direction and whether the dividers are 1 px wide or 1 px tall.
     */
    private int buttonOrientation = LinearLayout.HORIZONTAL;
    /**
     * Raw pixel width for each button's LayoutParams. With 0 and weight 1, the buttons split a
     * horizontal row equally.
     */
    private int buttonWidth = 0;
    private View contentView;
    private Context context;
    /**
     * Line-spacing multiplier, passed to setLineSpacing with zero extra spacing.
     */
    private float lineSpacing = 1.0F;
    private CharSequence message;
    private int messageGravity = Gravity.CENTER;
    /**
     * Message view height in dp, converted with DensityUtils in build().
     */
    private int messageHeight = 100;
    /**
     * Message text size in sp.
     */
    private int messageSize = 14;
    /**
     * Message padding in dp; each side is converted separately in build().
     */
    private int paddingBottom = 0;
    private int paddingLeft = 0;
    private int paddingRight = 0;
    private int paddingTop = 0;
    /**
     * Null until build() creates it; show(), dismiss() and isShowing() all depend on it.
     */
    private PopupWindow popupWindow;
    private CharSequence title;
    private int titleGravity = Gravity.CENTER;
    /**
     * A button is added only when its text is non-empty, so both null and "" leave it out.
     */
    private String firstButtonText;
    private String secondButtonText;
    private String thirdButtonText;
    /**
     * Color strings are parsed by Color.parseColor in build(), so a malformed value throws there
     * rather than in the setter.
     */
    private String firstButtonColor = "#808080";
    private String secondButtonColor = "#0fa2ff";
    private String thirdButtonColor = "#808080";
    /**
     * Layout weight shared by all three buttons.
     */
    private float buttonWeight = 1.0F;

    public MessageDialogBuilder(Context context) {
        this.context = context;
        // The context must be an Activity, since the cast throws otherwise; the activity is used
        // for runOnUiThread and for dimming its window.
        this.activity = ((Activity) context);
    }

    /**
     * The second button is the only one with a distinct default color.
     */
    public MessageDialogBuilder setSecondListener(ActionCallback listener) {
        this.secondListener = listener;
        return this;
    }

    public MessageDialogBuilder setSecondText(String text) {
        this.secondButtonText = text;
        return this;
    }

    public MessageDialogBuilder setSecondColor(String color) {
        this.secondButtonColor = color;
        return this;
    }

    /**
     * A non-empty title adds a 48 dp title row and a 1 dp divider on the next build().
     */
    public MessageDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    /**
     * Posts to the UI thread, so it can be called from any thread. It needs build() to have
     * created popupWindow, and the window is dimmed to 0.3 after the popup is shown.
     */
    public void showAtLocation(final View anchor) {
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                MessageDialogBuilder.this.popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
                MessageDialogBuilder.this.dimBackground(0.3F);
            }
        });
    }

    public void show() {
        // Uses the builder's own content view as the anchor for showAtLocation.
        showAtLocation(this.contentView);
    }

    /**
     * Same rule as ScoreResultPopup: only alpha exactly 1.0 clears FLAG_DIM_BEHIND and restores the
     * window.
     */
    public void dimBackground(final float alpha) {
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                WindowManager.LayoutParams layoutParams = MessageDialogBuilder.this.activity.getWindow().getAttributes();
                layoutParams.alpha = alpha;
                if (alpha == 1.0F)
                    MessageDialogBuilder.this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                else
                    MessageDialogBuilder.this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                MessageDialogBuilder.this.activity.getWindow().setAttributes(layoutParams);
            }
        });
    }

    /**
     * Empties the texts so a following build() adds no title, message or buttons. Views from an
     * earlier build() and all other settings stay as they are.
     */
    public void reset() {
        this.title = "";
        this.message = "";
        this.secondButtonText = "";
        this.firstButtonText = "";
        this.thirdButtonText = "";
    }

    public MessageDialogBuilder build() {
        // Each call inflates a fresh layout and creates a new PopupWindow, replacing the stored
        // ones.
        this.contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_message_layout, null);

        LinearLayout contentLayout;
        // Title rows go into this container; message and buttons have their own containers further
        // down.
        contentLayout = this.contentView.findViewById(R.id.content_layout);
        TextView contactService = contentView.findViewById(R.id.contact_service);
        // This follows the same WeChat flow as CustomerServiceDialog. It opens a customer service
        // chat when WeChat is installed and its API level is high enough, and otherwise shows a
        // one-button notice.
        contactService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.ShareHelper helper = new DialogHelper.ShareHelper(context);
                if (helper.isWxInstalled()) {
                    String APP_ID_WORK = context.getString(R.string.wx_appid);
                    IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID_WORK);
                    int mWXSupportApi = api.getWXAppSupportAPI();
                    // lowest WeChat API level that opens a customer service chat
                    if (mWXSupportApi >= 570425345) {
                        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                        req.corpId = "YOUR_CORP_ID";
                        req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
                        api.sendReq(req);
                    }
                } else {
                    // The notice is a second instance of this builder on the same context, and its
                    // only button dismisses it.
                    MessageDialogBuilder messageDialogBuilder = new MessageDialogBuilder(context);
                    messageDialogBuilder.setMessage("您还未安装微信，请安装微信后再进行分享");
                    messageDialogBuilder.setSecondText("确认");
                    messageDialogBuilder.setSecondListener(new ActionCallback() {
                        @Override
                        public void onAction() {
                            messageDialogBuilder.dismiss();
                        }
                    });
                    messageDialogBuilder.build();
                    messageDialogBuilder.show();
                }
            }
        });
        // textSizeUnit is the text-size unit used by every view built below.
        int textSizeUnit = TypedValue.COMPLEX_UNIT_SP;

        TextView titleView;
        // The title and its 1 dp divider are inserted at indexes 0 and 1, ahead of whatever
        // content_layout already holds from the XML.
        if (!TextUtils.isEmpty(this.title)) {
            titleView = new TextView(this.context);
            titleView.setText(this.title);
            titleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this.context, 48.0F)));
            titleView.setGravity(this.titleGravity);
            titleView.setTextSize(textSizeUnit, 16.0F);
            titleView.setTextColor(this.context.getResources().getColor(R.color.grey7));
            contentLayout.addView(titleView, 0);
            TextView titleDivider = new TextView(this.context);
            titleDivider.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this.context, 1.0F)));
            titleDivider.setBackgroundColor(Color.parseColor("#cccccc"));
            contentLayout.addView(titleDivider, 1);
        }
        LinearLayout messageLayout = (LinearLayout) this.contentView.findViewById(R.id.message_layout);
        if (!TextUtils.isEmpty(this.message)) {
            TextView messageView = new TextView(this.context);
            messageView.setText(this.message);
            // Height is fixed at messageHeight dp rather than wrapping the text.
            messageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this.context, this.messageHeight)));
            messageView.setLineSpacing(0.0F, this.lineSpacing);
            messageView.setGravity(this.messageGravity);
            messageView.setPadding(DensityUtils.dp2px(this.context, this.paddingLeft), DensityUtils.dp2px(this.context, this.paddingTop), DensityUtils.dp2px(this.context, this.paddingRight), DensityUtils.dp2px(this.context, this.paddingBottom));
            messageView.setTextColor(this.context.getResources().getColor(R.color.grey7));
            // messageSize is read as sp here, so the default 14 gives 14 sp text.
            messageView.setTextSize(textSizeUnit, this.messageSize);
            messageLayout.addView(messageView);
        }
        LinearLayout buttonLayout = (LinearLayout) this.contentView.findViewById(R.id.button_layout);
        // Children end up in the order first, divider, second, divider, third, each present only
        // under the conditions below. For example, first "Cancel" and second "OK" in a horizontal
        // row give [Cancel, 1 px divider, OK], with the two buttons sharing the width by weight.
        buttonLayout.setOrientation(this.buttonOrientation);
        if (!TextUtils.isEmpty(this.firstButtonText)) {
            Button firstButton = new Button(this.context);
            // Height is fixed at 48 dp; width comes from buttonWidth and buttonWeight.
            firstButton.setLayoutParams(new LinearLayout.LayoutParams(this.buttonWidth, DensityUtils.dp2px(this.context, 48.0F), this.buttonWeight));
            firstButton.setText(this.firstButtonText);
            firstButton.setTextColor(Color.parseColor(this.firstButtonColor));
            firstButton.setTextSize(textSizeUnit, 16.0F);
            ColorDrawable firstBackground = new ColorDrawable(Color.TRANSPARENT);
            firstButton.setBackgroundDrawable(firstBackground);
            // Runs the listener before dismissing. The dismissal then triggers the popup's dismiss
            // listener, which restores alpha and calls dismissListener.
            firstButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (MessageDialogBuilder.this.firstListener != null)
                        MessageDialogBuilder.this.firstListener.onAction();
                    if ((MessageDialogBuilder.this.popupWindow != null) && (MessageDialogBuilder.this.popupWindow.isShowing()))
                        MessageDialogBuilder.this.popupWindow.dismiss();
                }
            });
            buttonLayout.addView(firstButton);
        }
        // A divider needs both neighbours. With only the first and third texts set, no divider
        // goes between them because the second-to-third check fails.
        if ((!TextUtils.isEmpty(this.firstButtonText)) && (!TextUtils.isEmpty(this.secondButtonText))) {
            View firstDivider = new View(this.context);
            // This gives a 1 px vertical line in a horizontal row and a 1 px horizontal line in a
            // vertical column.
            firstDivider.setLayoutParams(this.buttonOrientation == LinearLayout.HORIZONTAL ? new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT) : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            firstDivider.setBackgroundColor(this.context.getResources().getColor(R.color.grey1));
            buttonLayout.addView(firstDivider);
        }
        if (!TextUtils.isEmpty(this.secondButtonText)) {
            Button secondButton = new Button(this.context);
            secondButton.setLayoutParams(new LinearLayout.LayoutParams(this.buttonWidth, DensityUtils.dp2px(this.context, 48.0F), this.buttonWeight));
            secondButton.setText(this.secondButtonText);
            secondButton.setTextColor(Color.parseColor(this.secondButtonColor));
            secondButton.setTextSize(textSizeUnit, 16.0F);
            ColorDrawable secondBackground = new ColorDrawable(Color.TRANSPARENT);
            secondButton.setBackgroundDrawable(secondBackground);
            secondButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (MessageDialogBuilder.this.secondListener != null)
                        MessageDialogBuilder.this.secondListener.onAction();
                    // Checking isShowing first covers listeners that close the popup themselves,
                    // as the no-WeChat notice's listener does through dismiss().
                    if ((MessageDialogBuilder.this.popupWindow != null) && (MessageDialogBuilder.this.popupWindow.isShowing()))
                        MessageDialogBuilder.this.popupWindow.dismiss();
                }
            });
            buttonLayout.addView(secondButton);
        }
        if ((!TextUtils.isEmpty(this.secondButtonText)) && (!TextUtils.isEmpty(this.thirdButtonText))) {
            View secondDivider = new View(this.context);
            secondDivider.setLayoutParams(this.buttonOrientation == LinearLayout.HORIZONTAL ? new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT) : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            secondDivider.setBackgroundColor(this.context.getResources().getColor(R.color.grey1));
            buttonLayout.addView(secondDivider);
        }
        if (!TextUtils.isEmpty(this.thirdButtonText)) {
            Button thirdButton = new Button(this.context);
            thirdButton.setLayoutParams(new LinearLayout.LayoutParams(this.buttonWidth, DensityUtils.dp2px(this.context, 48.0F), this.buttonWeight));
            thirdButton.setText(this.thirdButtonText);
            thirdButton.setTextColor(Color.parseColor(this.thirdButtonColor));
            thirdButton.setTextSize(textSizeUnit, 16.0F);
            thirdButton.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            thirdButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (MessageDialogBuilder.this.thirdListener != null)
                        MessageDialogBuilder.this.thirdListener.onAction();
                    if ((MessageDialogBuilder.this.popupWindow != null) && (MessageDialogBuilder.this.popupWindow.isShowing()))
                        MessageDialogBuilder.this.popupWindow.dismiss();
                }
            });
            buttonLayout.addView(thirdButton);
        }
        // 300 dp wide and as tall as its content.
        this.popupWindow = new PopupWindow(this.contentView, DensityUtils.dp2px(this.context, 300.0F), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // These are set after construction, so the popup ends up not focusable and not closed by
        // outside touches.
        this.popupWindow.setFocusable(false);
        this.popupWindow.setOutsideTouchable(false);
        // Fires on every dismissal, whether from a button or from dismiss(), and restores full
        // window opacity before notifying dismissListener.
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                MessageDialogBuilder.this.dimBackground(1.0F);
                if (MessageDialogBuilder.this.dismissListener != null)
                    MessageDialogBuilder.this.dismissListener.onAction();
            }
        });
        return this;
    }

    public void dismiss() {
        // Does nothing when the popup was never built or is already hidden. popupWindow.dismiss()
        // already runs the dismiss listener's restore, so the extra dimBackground(1.0F) repeats
        // it.
        if ((this.popupWindow != null) && (this.popupWindow.isShowing())) {
            this.popupWindow.dismiss();
            dimBackground(1.0F);
        }

    }

    public boolean isShowing() {
        // Returns false before build() as well as after dismissal.
        if (this.popupWindow == null)
            return false;
        return this.popupWindow.isShowing();
    }

    public MessageDialogBuilder setThirdListener(ActionCallback listener) {
        this.thirdListener = listener;
        return this;
    }

    public MessageDialogBuilder setThirdText(String text) {
        this.thirdButtonText = text;
        return this;
    }

    public MessageDialogBuilder setThirdColor(String color) {
        this.thirdButtonColor = color;
        return this;
    }

    /**
     * Takes effect on the next build(), like the other style setters.
     */
    public MessageDialogBuilder setButtonWidth(int width) {
        this.buttonWidth = width;
        return this;
    }

    /**
     * Expects LinearLayout.HORIZONTAL or VERTICAL; any value other than HORIZONTAL gets horizontal
     * 1 px dividers.
     */
    public MessageDialogBuilder setButtonOrientation(int orientation) {
        this.buttonOrientation = orientation;
        return this;
    }

    public MessageDialogBuilder setCancelable(boolean cancelable) {
        return this;
    }

    /**
     * An empty or null message adds no message view on build().
     */
    public MessageDialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public MessageDialogBuilder setMessageGravity(int gravity) {
        this.messageGravity = gravity;
        return this;
    }

    public MessageDialogBuilder setMessageSize(int size) {
        this.messageSize = size;
        return this;
    }

    public MessageDialogBuilder setMessageHeight(int height) {
        this.messageHeight = height;
        return this;
    }

    /**
     * This is a multiplier, not an added amount: 1.5 gives one and a half times the normal line
     * height.
     */
    public MessageDialogBuilder setLineSpacing(float spacing) {
        this.lineSpacing = spacing;
        return this;
    }

    public MessageDialogBuilder setPaddingBottom(int padding) {
        this.paddingBottom = padding;
        return this;
    }

    public MessageDialogBuilder setPaddingLeft(int padding) {
        this.paddingLeft = padding;
        return this;
    }

    public MessageDialogBuilder setPaddingRight(int padding) {
        this.paddingRight = padding;
        return this;
    }

    public MessageDialogBuilder setPaddingTop(int padding) {
        this.paddingTop = padding;
        return this;
    }

    public MessageDialogBuilder setFirstListener(ActionCallback listener) {
        this.firstListener = listener;
        return this;
    }

    public MessageDialogBuilder setFirstText(String text) {
        this.firstButtonText = text;
        return this;
    }

    public MessageDialogBuilder setFirstColor(String color) {
        this.firstButtonColor = color;
        return this;
    }

    public MessageDialogBuilder setDismissListener(ItemCallback listener) {
        // Its onAction runs from the popup's dismiss listener, after the window alpha has been
        // reset.
        this.dismissListener = listener;
        return this;
    }
    // The two-button names used by the screens: cancel/left/negative is the first button,
    // confirm/right/positive the second.
    public MessageDialogBuilder setCancelText(String text) { return setFirstText(text); }
    public MessageDialogBuilder setLeftText(String text) { return setFirstText(text); }
    public MessageDialogBuilder setLeftTextColor(String color) { return setFirstColor(color); }
    public MessageDialogBuilder setOnCancelListener(ActionCallback listener) { return setFirstListener(listener); }
    public MessageDialogBuilder setCancelCallback(ActionCallback listener) { return setFirstListener(listener); }
    public MessageDialogBuilder setLeftClick(ActionCallback listener) { return setFirstListener(listener); }
    public MessageDialogBuilder setConfirmText(String text) { return setSecondText(text); }
    public MessageDialogBuilder setPositiveText(String text) { return setSecondText(text); }
    public MessageDialogBuilder setRightText(String text) { return setSecondText(text); }
    public MessageDialogBuilder setRightTextColor(String color) { return setSecondColor(color); }
    public MessageDialogBuilder setOnConfirmListener(ActionCallback listener) { return setSecondListener(listener); }
    public MessageDialogBuilder setConfirmCallback(ActionCallback listener) { return setSecondListener(listener); }
    public MessageDialogBuilder setRightClick(ActionCallback listener) { return setSecondListener(listener); }
    /**
     * The margin names set the message view's padding in dp, not layout margins.
     */
    public MessageDialogBuilder setMarginLeft(int padding) { return setPaddingLeft(padding); }
    public MessageDialogBuilder setMarginRight(int padding) { return setPaddingRight(padding); }
    public MessageDialogBuilder setMessagePaddingLeft(int padding) { return setPaddingLeft(padding); }
    public MessageDialogBuilder setMessagePaddingRight(int padding) { return setPaddingRight(padding); }
    /**
     * Content height here means the message view height in dp.
     */
    public MessageDialogBuilder setContentHeight(int height) { return setMessageHeight(height); }
    public MessageDialogBuilder setOutsideCancelable(boolean cancelable) { return setCancelable(cancelable); }
    /**
     * create() and build() are interchangeable, and both return this builder.
     */
    public MessageDialogBuilder create() { return build(); }
}
