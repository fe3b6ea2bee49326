/*
 * Builds and shows a centered PopupWindow message box with an optional bold title, an optional
 * message and up to three text buttons, while dimming the host activity. Setters store options and
 * return this for chaining. build reads all options at once to inflate the layout and create the
 * views and popup, so options set after build take effect only when build runs again. show or
 * showAt must follow build. Every close restores the activity's alpha and then runs
 * dismissCallback through the popup's dismiss listener.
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

public class MessagePopupBuilder {

	private Context context;

	/**
	 * Holds the same object as context, cast in the constructor; a non-Activity context fails
	 * there with ClassCastException.
	 */
	private Activity activity;
	private PopupWindow popupWindow;
	private View contentView;
	private CharSequence titleText;
	/**
	 * Defaults used at build: the title is centered at 16sp, and the message is centered in a
	 * 100dp box.
	 */
	private int titleGravity = Gravity.CENTER;
	private float titleSize = 16f;
	private CharSequence messageText;
	private int messageGravity = Gravity.CENTER;
	/**
	 * Converted with dpToPx at build; the message view gets this fixed height rather than wrapping
	 * its text.
	 */
	private int messageHeight = 100;


	/**
	 * Passed to setLineSpacing as the multiplier, with zero extra spacing.
	 */
	private float lineSpacingMultiplier = 1.5f;
	/**
	 * Axis of the button row. It also decides whether dividers are 1px wide and full height, or
	 * 1px tall and full width.
	 */
	private int orientation = LinearLayout.HORIZONTAL;

	/**
	 * The callbacks are public fields read at click time, so they can be replaced even after
	 * build.
	 */
	public CompleteCallback leftCallback;
	private String leftButtonText;
	private String rightButtonText;
	/**
	 * Color strings go through Color.parseColor at build, so each must be a form it accepts, such
	 * as "#rrggbb"; otherwise build throws IllegalArgumentException.
	 */
	private String rightButtonColor = "#0fa2ff";
	private String leftButtonColor = "#808080";
	private String neutralButtonColor = "#808080";

	/**
	 * 等分
	 */
	private int buttonWidth = 0;
	/**
	 * With width 0 and weight 1 on every button, a horizontal row splits its width evenly. For
	 * example, two buttons in the 300dp popup take about half each, beside a 1px divider.
	 */
	private float buttonWeight = 1f;


	private String neutralButtonText;
	public CompleteCallback neutralCallback;

	public DismissCallback dismissCallback;

	public CompleteCallback rightCallback;

	/**
	 * Message padding in dp, converted at build in left, top, right, bottom order.
	 */
	private int messagePaddingLeft = 0;
	private int messagePaddingTop = 0;
	private int messagePaddingBottom = 0;
	private int messagePaddingRight = 0;

	/**
	 * Passed to the popup's setOutsideTouchable at build; true by default.
	 */
	private boolean outsideTouchable = true;


	public MessagePopupBuilder(Context context) {
		this.context = context;
		this.activity = (Activity) context;
	}

	/**
	 * Sets the activity window's alpha. A value of exactly 1 clears FLAG_DIM_BEHIND and any other
	 * value sets it: showAt passes 0.3, and the dismiss listener passes 1.
	 */
	public void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();

		lp.alpha = alpha;

		if (alpha == 1) {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}

		activity.getWindow().setAttributes(lp);
	}

	public MessagePopupBuilder build() {
		// Each call makes a new view tree and a new popup.
		contentView = LayoutInflater.from(context).inflate(R.layout.message_popup_builder, null);

		LinearLayout content = contentView.findViewById(R.id.linearContent);


		// TextUtils.isEmpty treats null and "" alike, so an unset title adds no view.
		if (!TextUtils.isEmpty(titleText)) {
			TextView titleView = new TextView(context);

			titleView.setText(titleText);

			titleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 48)));

			titleView.setGravity(titleGravity);

			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
			titleView.setTextColor(context.getResources().getColor(R.color.dialog_message));
			titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

			// Indices 0 and 1 put the title and its 1dp white separator ahead of whatever
			// linearContent already holds.
			content.addView(titleView, 0);

			TextView lineView = new TextView(context);
			lineView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 1)));
			lineView.setBackgroundColor(Color.parseColor("#ffffff"));

			content.addView(lineView, 1);

		}

		LinearLayout messageLayout = contentView.findViewById(R.id.messageLayout);
		if (!TextUtils.isEmpty(messageText)) {
			TextView messageView = new TextView(context);

			messageView.setText(messageText);

			messageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, messageHeight)));

			messageView.setLineSpacing(0f, lineSpacingMultiplier);

			messageView.setGravity(messageGravity);

			messageView.setPadding(DensityUtils.dpToPx(context, messagePaddingLeft), DensityUtils.dpToPx(context, messagePaddingTop), DensityUtils.dpToPx(context, messagePaddingRight), DensityUtils.dpToPx(context, messagePaddingBottom));

			messageView.setTextColor(context.getResources().getColor(R.color.dialog_message));
			messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);

			messageLayout.addView(messageView);
		}

		// Buttons are added in the order left, right, neutral, and each only when its text is set.
		LinearLayout buttonViews = (LinearLayout) contentView.findViewById(R.id.animView);
		buttonViews.setOrientation(orientation);

		if (!TextUtils.isEmpty(leftButtonText)) {
			Button leftButton = new Button(context);

			// 48dp tall; width and weight come from buttonWidth and buttonWeight.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(buttonWidth, DensityUtils.dpToPx(context, 48), buttonWeight);

			leftButton.setLayoutParams(layoutParams);

			leftButton.setText(leftButtonText);
			leftButton.setTextColor(Color.parseColor(leftButtonColor));
			leftButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
			leftButton.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			// Runs the callback before dismissing, so the callback runs while the popup is still
			// showing; the dismissal then fires the dismiss listener.
			leftButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (leftCallback != null) {
						leftCallback.onComplete();
					}
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
				}
			});

			buttonViews.addView(leftButton);
		}

		// A divider goes between left and right only when both exist. If only left and neutral are
		// set, they sit side by side with no divider, because the second divider also needs the
		// right button.
		if (!TextUtils.isEmpty(leftButtonText) && !TextUtils.isEmpty(rightButtonText)) {
			View lineView = new View(context);
			if (orientation == LinearLayout.HORIZONTAL) {
				lineView.setLayoutParams(new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
			} else {
				lineView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
			}
			lineView.setBackgroundColor(context.getResources().getColor(R.color.separate_lines));
			buttonViews.addView(lineView);
		}

		if (!TextUtils.isEmpty(rightButtonText)) {
			Button rightButton = new Button(context);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(buttonWidth, DensityUtils.dpToPx(context, 48), buttonWeight);

			rightButton.setLayoutParams(layoutParams);

			rightButton.setText(rightButtonText);

			rightButton.setTextColor(Color.parseColor(rightButtonColor));

			rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
			rightButton.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			rightButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (rightCallback != null) {
						rightCallback.onComplete();
					}
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
				}
			});

			buttonViews.addView(rightButton);
		}

		if (!TextUtils.isEmpty(rightButtonText) && !TextUtils.isEmpty(neutralButtonText)) {
			View lineView = new View(context);
			if (orientation == LinearLayout.HORIZONTAL) {
				lineView.setLayoutParams(new ViewGroup.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
			} else {
				lineView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
			}
			lineView.setBackgroundColor(context.getResources().getColor(R.color.separate_lines));
			buttonViews.addView(lineView);
		}
		if (!TextUtils.isEmpty(neutralButtonText)) {
			Button neutralButton = new Button(context);

			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(buttonWidth, DensityUtils.dpToPx(context, 48), buttonWeight);

			neutralButton.setLayoutParams(layoutParams);

			neutralButton.setText(neutralButtonText);

			neutralButton.setTextColor(Color.parseColor(neutralButtonColor));

			neutralButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
			neutralButton.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			neutralButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (neutralCallback != null) {
						neutralCallback.onComplete();
					}
					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
				}
			});

			buttonViews.addView(neutralButton);
		}



		// Fixed at 300dp wide whatever the screen size, with the height wrapping the content.
		popupWindow = new PopupWindow(contentView, DensityUtils.dpToPx(context, 300), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(outsideTouchable);

		// Restores full alpha, then calls dismissCallback if set, for a button click, dismiss(),
		// or an outside touch when allowed.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setWindowAlpha(1f);
				if (dismissCallback!=null){
					dismissCallback.onDismiss();
				}
			}
		});



		return this;
	}

	/**
	 * Does nothing if build was never called or the popup is hidden. The alpha reset repeats what
	 * the dismiss listener has already done.
	 */
	public void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();

			setWindowAlpha(1f);
		}
	}

	public MessagePopupBuilder setOrientation(int orientation) {
		this.orientation = orientation;
		return this;
	}

	public MessagePopupBuilder setOutsideTouchable(boolean outsideTouchable) {
		this.outsideTouchable = outsideTouchable;
		return this;
	}


	public MessagePopupBuilder setMessage(CharSequence message) {
		this.messageText = message;
		return this;
	}

	public MessagePopupBuilder setMessageGravity(int messageGravity) {
		this.messageGravity = messageGravity;
		return this;
	}

	public MessagePopupBuilder setMessageHeight(int messageHeight) {
		this.messageHeight = messageHeight;
		return this;
	}

	public MessagePopupBuilder setMessagePaddingLeft(int messagePaddingLeft) {
		this.messagePaddingLeft = messagePaddingLeft;
		return this;
	}

	public MessagePopupBuilder setMessagePaddingRight(int messagePaddingRight) {
		this.messagePaddingRight = messagePaddingRight;
		return this;
	}

	public MessagePopupBuilder setMessagePaddingTop(int messagePaddingTop) {
		this.messagePaddingTop = messagePaddingTop;
		return this;
	}


	public MessagePopupBuilder setLeftCallback(CompleteCallback leftCallback) {
		this.leftCallback = leftCallback;
		return this;
	}

	public MessagePopupBuilder setLeftButtonText(String leftButtonText) {
		this.leftButtonText = leftButtonText;
		return this;
	}

	public MessagePopupBuilder setLeftButtonColor(String leftButtonColor) {
		this.leftButtonColor = leftButtonColor;
		return this;
	}

	public MessagePopupBuilder setRightCallback(CompleteCallback rightCallback) {
		this.rightCallback = rightCallback;
		return this;
	}

	public MessagePopupBuilder setRightButtonText(String rightButtonText) {
		this.rightButtonText = rightButtonText;
		return this;
	}

	public MessagePopupBuilder setRightButtonColor(String rightButtonColor) {
		this.rightButtonColor = rightButtonColor;
		return this;
	}




	public MessagePopupBuilder setTitle(CharSequence titleText) {
		this.titleText = titleText;
		return this;
	}

	public MessagePopupBuilder setTitleGravity(int titleGravity) {
		this.titleGravity = titleGravity;
		return this;
	}

	/** Title text size in sp. */
	public MessagePopupBuilder setTitleSize(int titleSize) {
		// The int is widened into the float field that build passes to setTextSize.
		this.titleSize = titleSize;
		return this;
	}


	/**
	 * Requires build first. The parent supplies the window token for showAtLocation; the popup is
	 * centered, then the activity is dimmed to 0.3 alpha.
	 */
	public void showAt(View parent) {
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

		setWindowAlpha(0.3f);
	}

	public void show() {
		// Passes the popup's own content view as the anchor for showAt.
		showAt(contentView);
	}
}
