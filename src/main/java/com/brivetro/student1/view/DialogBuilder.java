/*
 * Collects dialog settings through chained setters, then build() turns them into a PopupWindow.
 * Its layout holds an optional bold title, an optional message and up to three text buttons with
 * thin dividers between them. Nothing is created until build() runs, so setters called afterwards
 * only affect the next build(). show() or showAtView() opens the popup centered and dims the host
 * activity to alpha 0.3. A button click runs its listener and then dismisses, and the dismiss
 * callback restores alpha 1 before notifying dismissListener.
 */
package com.brivetro.student1.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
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

import com.brivetro.student1.R;
import com.brivetro.student1.utils.keyboard.DensityUtils;

public class DialogBuilder {
	private Activity activity;
	private PopupWindow popupWindow;
	private Context context;
	private View contentView;
	private CharSequence title;
	private CharSequence message;
	private String firstButtonText;
	private String secondButtonText;
	private String thirdButtonText;
	private int titleGravity = Gravity.CENTER;
	private int messageGravity = Gravity.CENTER;
	/**
	 * Message height, passed through DensityUtils.dp in build(); the message view gets this fixed
	 * height instead of wrapping its text.
	 */
	private int messageHeight = 100;
	/**
	 * Line spacing multiplier, used with an extra of 0, so 1.5 spaces lines at one and a half
	 * times their normal height.
	 */
	private float lineSpacing = 1.5f;
	private int orientation = LinearLayout.HORIZONTAL;
	/**
	 * Button colors are strings parsed by Color.parseColor in build(), so a string it cannot parse
	 * throws there, not in the setter.
	 */
	private String secondButtonColor = "#0fa2ff";
	private String firstButtonColor = "#808080";
	private String thirdButtonColor = "#808080";
	/**
	 * Each button gets width 0 and weight 1, so in a horizontal bar the buttons share the width
	 * equally: two buttons in the 300-wide popup each get about half, minus the 1 px divider.
	 */
	private int buttonWidth = 0;
	private float buttonWeight = 1;
	private int paddingLeft = 0;
	private int paddingTop = 0;
	private int paddingBottom = 0;
	private int paddingRight = 0;
	/**
	 * Handed to PopupWindow.setOutsideTouchable; setCancelable and setOutsideCancelable both route
	 * here.
	 */
	private boolean outsideTouchable = true;
	private int messageTextStyle = Typeface.NORMAL;
	private int buttonGravity = Gravity.NO_GRAVITY;

	/**
	 * The context is cast to Activity because setWindowAlpha works on its window; any other
	 * Context throws ClassCastException here.
	 */
	public DialogBuilder(Context context) {
		this.context = context;
		this.activity = (Activity) context;
	}

	/**
	 * Changes the alpha of the whole activity window, not of the popup. Exactly 1 clears
	 * FLAG_DIM_BEHIND; any other value, such as the 0.3 used when showing, adds it. The edited
	 * attributes take effect once passed back through setAttributes.
	 */
	public void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
		layoutParams.alpha = alpha;
		if (alpha == 1) {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		activity.getWindow().setAttributes(layoutParams);
	}

	/**
	 * Creates a fresh content view and PopupWindow from the current settings on each call; it must
	 * run before show(), which uses both. A part is only added when its text is non-empty per
	 * TextUtils.isEmpty, so null and "" both skip it.
	 */
	public DialogBuilder build() {
		contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog, null);
		LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.ll_dialog_layout);

		// The title goes in at index 0 and a 1-high white strip at index 1, so both sit ahead of
		// the views the inflated layout already holds.
		if (!TextUtils.isEmpty(title)) {
			TextView textView = new TextView(context);
			textView.setText(title);
			textView.setLayoutParams(
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp(context, 48)));
			textView.setGravity(titleGravity);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			textView.setTextColor(context.getResources().getColor(R.color.color_333333));
			textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			layout.addView(textView, 0);

			TextView textView1 = new TextView(context);
			textView1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp(context, 1)));
			textView1.setBackgroundColor(Color.parseColor("#ffffff"));

			layout.addView(textView1,1);
		}
		LinearLayout llMessage = (LinearLayout) contentView.findViewById(R.id.ll_message);
		if (!TextUtils.isEmpty(message)) {
			TextView msgView = new TextView(context);
			msgView.setText(message);
			msgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					DensityUtils.dp(context, messageHeight)));
			msgView.setLineSpacing(0, lineSpacing);
			msgView.setGravity(messageGravity);
			// The padding fields are passed through DensityUtils.dp like every height here, so
			// callers give them in the same unit as the 48 used for buttons.
			msgView.setPadding(DensityUtils.dp(context, paddingLeft), DensityUtils.dp(context, paddingTop),
					DensityUtils.dp(context, paddingRight), DensityUtils.dp(context, paddingBottom));
			msgView.setTextColor(context.getResources().getColor(R.color.color_333333));
			msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			msgView.setTypeface(Typeface.defaultFromStyle(messageTextStyle));
			llMessage.addView(msgView);
		}

		// Orientation and gravity are set on the bar before any button is added; buttons then
		// appear in first, second, third order.
		LinearLayout llBottom = (LinearLayout) contentView.findViewById(R.id.ll_bottom_layout);
		llBottom.setOrientation(orientation);
		llBottom.setGravity(buttonGravity);
		if (!TextUtils.isEmpty(firstButtonText)) {
			Button button = new Button(context);
			button.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth,
					DensityUtils.dp(context, 48), buttonWeight));
			button.setText(firstButtonText);
			button.setTextColor(Color.parseColor(firstButtonColor));
			button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			button.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The listener runs before the dismiss, so it still sees the popup showing;
					// the dismiss then fires the OnDismissListener set below, which restores
					// alpha.
					if (firstListener != null) {
						firstListener.onClick();
					}

					if (!(popupWindow == null || !popupWindow.isShowing())) {
						popupWindow.dismiss();
					}
				}
			});
			llBottom.addView(button);
		}

		// A divider is only placed between adjacent buttons that both exist: with first and third
		// texts but no second, neither divider condition holds and those two buttons sit side by
		// side.
		if (!TextUtils.isEmpty(firstButtonText) && !TextUtils.isEmpty(secondButtonText)) {
			View view = new View(context);
			// The divider is 1 px across the bar direction: 1 wide and full height in a horizontal
			// bar, full width and 1 high otherwise.
			view.setLayoutParams(orientation == LinearLayout.HORIZONTAL ? new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT) : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
			view.setBackgroundColor(context.getResources().getColor(R.color.color_line));
			llBottom.addView(view);
		}

		if (!TextUtils.isEmpty(secondButtonText)) {
			Button button = new Button(context);
			button.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth,
					DensityUtils.dp(context, 48), buttonWeight));
			button.setText(secondButtonText);
			button.setTextColor(Color.parseColor(secondButtonColor));
			button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			button.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (secondListener != null) {
						secondListener.onClick();
					}
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
				}
			});
			llBottom.addView(button);
		}
		if (!TextUtils.isEmpty(secondButtonText) && !TextUtils.isEmpty(thirdButtonText)) {
			View view = new View(context);
			view.setLayoutParams(orientation == LinearLayout.HORIZONTAL ? new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT) : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
			view.setBackgroundColor(context.getResources().getColor(R.color.color_line));
			llBottom.addView(view);
		}

		if (!TextUtils.isEmpty(thirdButtonText)) {
			Button button = new Button(context);
			button.setLayoutParams(new LinearLayout.LayoutParams(buttonWidth,
					DensityUtils.dp(context, 48), buttonWeight));
			button.setText(thirdButtonText);
			button.setTextColor(Color.parseColor(thirdButtonColor));
			button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			button.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (thirdListener != null) {
						thirdListener.onClick();
					}
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
				}
			});
			llBottom.addView(button);
		}
		// The width is 300 passed through DensityUtils.dp and the height wraps the content; the
		// final true makes the popup focusable, which setFocusable repeats.
		popupWindow = new PopupWindow(contentView, DensityUtils.dp(context,300),ViewGroup.LayoutParams.WRAP_CONTENT,true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(outsideTouchable);

		// Runs on each dismissal, whatever triggers it, so the activity alpha is reset to 1 on
		// every path before dismissListener, if set, is told.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setWindowAlpha(1f);
				if (dismissListener!=null)
					dismissListener.onDismiss();
			}
		});
		return this;
	}

	/**
	 * Does nothing when build() has not run or the popup is already closed; otherwise it closes it
	 * and sets alpha 1, which the dismiss listener also does.
	 */
	public void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			setWindowAlpha(1.0f);
		}
	}

	public DialogBuilder setOrientation(int orientation) {
		this.orientation = orientation;
		return this;
	}

	public DialogBuilder setOutsideTouchable(boolean outsideTouchable) {
		this.outsideTouchable = outsideTouchable;
		return this;
	}

	public DialogBuilder setMessage(CharSequence message) {
		this.message = message;
		return this;
	}

	public DialogBuilder setMessageGravity(int gravity){
		this.messageGravity = gravity;
		return this;
	}

	public DialogBuilder setMessageHeight(int height){
		this.messageHeight = height;
		return this;
	}

	public DialogBuilder setPaddingBottom(int padding) {
		this.paddingBottom = padding;
		return this;
	}

	public DialogBuilder setPaddingLeft(int padding) {
		this.paddingLeft = padding;
		return this;
	}

	public DialogBuilder setPaddingRight(int padding) {
		this.paddingRight = padding;
		return this;
	}

	public DialogBuilder setPaddingTop(int padding) {
		this.paddingTop = padding;
		return this;
	}

	public DialogBuilder setFirstListener(DialogClickListener listener) {
		this.firstListener = listener;
		return this;
	}

	public DialogBuilder setFirstButtonText(String text) {
		this.firstButtonText = text;
		return this;
	}

	public DialogBuilder setFirstButtonColor(String color) {
		this.firstButtonColor = color;
		return this;
	}

	public DialogBuilder setSecondListener(DialogClickListener listener) {
		this.secondListener = listener;
		return this;
	}

	public DialogBuilder setSecondButtonText(String text) {
		this.secondButtonText = text;
		return this;
	}

	public DialogBuilder setSecondButtonColor(String color) {
		this.secondButtonColor = color;
		return this;
	}

	/**
	 * Anchors the popup on its own content view; build() must have run first, or popupWindow and
	 * contentView are still null.
	 */
	public void show() {
		showAtView(contentView);

	}

	public DialogBuilder setTitle(CharSequence title) {
		this.title = title;
		return this;
	}

	public DialogBuilder setTitleGravity(int titleGravity) {
		this.titleGravity = titleGravity;
		return this;
	}

	/**
	 * Public fields read at click time, so a listener assigned after build() but before the click
	 * is still used; a null listener means the button only dismisses.
	 */
	public DialogClickListener firstListener, secondListener, thirdListener;

	/**
	 * Assigned directly through this public field and called after the alpha reset on each
	 * dismissal.
	 */
	public DismissCallback dismissListener;

	/**
	 * Centers the popup in the window the given view belongs to, with no offset, then dims the
	 * activity to 0.3.
	 */
	public void showAtView(View contentView) {
		popupWindow.showAtLocation(contentView, Gravity.CENTER,0,0);
		setWindowAlpha(0.3f);
	}

	// The names used by the screens: left/negative is the first button, right/positive the second.
	public DialogBuilder setLeftButtonText(String text) { return setFirstButtonText(text); }
	public DialogBuilder setNegativeText(String text) { return setFirstButtonText(text); }
	public DialogBuilder setLeftTextColor(String color) { return setFirstButtonColor(color); }
	public DialogBuilder setNegativeTextColor(String color) { return setFirstButtonColor(color); }
	public DialogBuilder setLeftButtonClick(DialogClickListener listener) { return setFirstListener(listener); }
	public DialogBuilder setOnNegativeListener(DialogClickListener listener) { return setFirstListener(listener); }
	public DialogBuilder setRightButtonText(String text) { return setSecondButtonText(text); }
	public DialogBuilder setPositiveText(String text) { return setSecondButtonText(text); }
	public DialogBuilder setRightTextColor(String color) { return setSecondButtonColor(color); }
	public DialogBuilder setPositiveTextColor(String color) { return setSecondButtonColor(color); }
	public DialogBuilder setRightButtonClick(DialogClickListener listener) { return setSecondListener(listener); }
	public DialogBuilder setOnPositiveListener(DialogClickListener listener) { return setSecondListener(listener); }
	public DialogBuilder setMessageAlignment(int gravity) { return setMessageGravity(gravity); }
	public DialogBuilder setMessagePaddingLeft(int padding) { return setPaddingLeft(padding); }
	public DialogBuilder setMessagePaddingTop(int padding) { return setPaddingTop(padding); }
	public DialogBuilder setMessagePaddingRight(int padding) { return setPaddingRight(padding); }
	public DialogBuilder setMessagePaddingBottom(int padding) { return setPaddingBottom(padding); }
	public DialogBuilder setButtonOrientation(int orientation) { return setOrientation(orientation); }
	/**
	 * Both cancel aliases only control outside touches; back-key handling and focus stay as
	 * build() sets them.
	 */
	public DialogBuilder setCancelable(boolean cancelable) { return setOutsideTouchable(cancelable); }
	public DialogBuilder setOutsideCancelable(boolean cancelable) { return setOutsideTouchable(cancelable); }
	/**
	 * Same as build(), so it returns this builder rather than a separate dialog object.
	 */
	public DialogBuilder create() { return build(); }

	/** Typeface style of the message (Typeface.NORMAL, BOLD ...). */
	public DialogBuilder setMessageTextStyle(int style) {
		this.messageTextStyle = style;
		return this;
	}

	public DialogBuilder setButtonGravity(int gravity) {
		this.buttonGravity = gravity;
		return this;
	}
}
