/*
 * Shows a full-width chat input popup at the bottom of the screen, above the navigation bar, with
 * a send button that hands the trimmed text to a TextListener. Unsent text is kept between popups
 * in draft: the dismiss listener saves it, a successful send clears it, and the next showInput
 * restores it with emoji tags drawn as images by buildEmojiText. KeyboardUtils and
 * KeyboardVisibilityWatcher show and hide the keyboard, and the content's bottom padding follows
 * the keyboard height.
 */
package com.ralvovo.viewUi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvovo.R;
import com.ralvovo.zoom.TextListener;
import com.ralvovo.util.KeyboardUtils;
import com.ralvovo.util.KeyboardVisibilityWatcher;
import com.ralvovo.util.ScreenHelper;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatInputPopup {
    public PopupWindow popup;
    private EditText inputField;
    /**
     * Text left in the field when a popup last closed. It starts empty, is cleared by a successful
     * send, and is put back into the field by the next showInput.
     */
    private String draft = "";
    /**
     * Checked by the send button: while true, send clicks do nothing.
     */
    private boolean sending = false;
    private Activity activity;

    public ChatInputPopup(Activity activity) {
        this.activity = activity;
    }

    /**
     * Covers each tag [em_N], where N is one digit, with an ImageSpan drawn from the asset
     * face/em_N.png at 50 by 50 pixels. For "hi [em_3]" the match is "[em_3]"; the brackets are
     * stripped to em_3, and face/em_3.png covers those six characters. If an asset cannot be
     * opened, its exception is printed and that tag stays as plain text while the other tags are
     * still handled.
     */
    private SpannableStringBuilder buildEmojiText(String content) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        // Exactly one digit, so "[em_12]" does not match and stays as text.
        Pattern patternEmoji = Pattern.compile("(\\[em_)\\d{1}(\\])");
        Matcher matcher = patternEmoji.matcher(content);
        while (matcher.find()) {
            String key = matcher.group();
            try {
                String imageName = key.substring(1, key.length() - 1) + ".png";
                InputStream is = activity.getAssets().open("face" + "/" + imageName);
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                Drawable drawable = new BitmapDrawable(bitmap);
                drawable.setBounds(0, 0, 50, 50);
                ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
                spannableString.setSpan(imageSpan, matcher.start(),
                        matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return spannableString;
    }

    /**
     * Builds a new popup on every call. If a popup is still showing, it is dismissed first, and
     * its dismiss listener saves the old field's text into draft before the new field is filled
     * from it.
     */
    public void showInput(final View anchor, final TextListener listener) {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            popup = null;
        }

        final View inputView = LayoutInflater.from(activity).inflate(R.layout.pop_edit_input, null);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        popup = new PopupWindow(dm.widthPixels, LinearLayout.LayoutParams.WRAP_CONTENT);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        final FrameLayout frame = inputView.findViewById(R.id.fl_frame);
        final TextView sendText = inputView.findViewById(R.id.txt_send);
        inputField = inputView.findViewById(R.id.et_input_chat);
        inputField.setFocusable(true);
        inputField.setFocusableInTouchMode(true);


        sendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sending)
                    return;
                // Empty or whitespace-only input is ignored, and the popup stays open.
                String info = inputField.getText().toString().trim();
                if (!info.isEmpty()) {
                    // Field and draft are cleared before dismiss, so the dismiss listener then
                    // saves an empty draft instead of the sent text.
                    inputField.setText("");
                    draft = "";

                    if (listener != null)
                        listener.onMessage(info);
                    popup.dismiss();
                }
            }
        });

        // Restores the unsent text with its emoji images and puts the cursor at the end.
        inputField.setText(buildEmojiText(draft));
        inputField.setSelection(inputField.getText().length());
        popup.setContentView(inputView);
        popup.setClippingEnabled(false);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) frame.getLayoutParams();
        frame.setLayoutParams(layoutParams);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Transparent background. Because the window is focusable, it can take keyboard input for
        // the field, and touches outside it do not dismiss it.
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setFocusable(true);
        popup.setOutsideTouchable(false);
        popup.setTouchable(true);

        // Not shown while the activity is finishing. Otherwise it is bottom-aligned and lifted by
        // the navigation bar height.
        if (!activity.isFinishing() && !popup.isShowing()) {
            popup.showAtLocation(anchor, Gravity.BOTTOM, 0, ScreenHelper.getInstance().getNavigationBarHeight());
        }

        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Saves whatever the field holds, which is empty after a send, and hides the soft
                // keyboard if it is open.
                draft = inputField.getText().toString();
                if (KeyboardUtils.isKeyboardOpen(activity)) {
                    KeyboardUtils.hideKeyboard(inputField);
                }
            }
        });

        inputField.requestFocus();
        inputField.setFocusable(true);
        KeyboardUtils.showKeyboard(inputField);

        inputField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the field registers a listener that pads the bottom of the content
                // by the keyboard height when the keyboard shows and removes the padding when it
                // hides. Both changes are posted to inputView, so they run on the UI thread.
                KeyboardVisibilityWatcher.VisibilityListener listener = new KeyboardVisibilityWatcher.VisibilityListener() {
                    @Override
                    public void onKeyboardShown(final int keyboardHeightInPx) {
                        inputView.post(new Runnable() {
                            @Override
                            public void run() {
                                inputView.setPadding(0, 0, 0, keyboardHeightInPx);
                            }
                        });
                    }

                    @Override
                    public void onKeyboardHidden() {
                        inputView.post(new Runnable() {
                            @Override
                            public void run() {
                                inputView.setPadding(0, 0, 0, 0);
                            }
                        });
                    }
                };
                new KeyboardVisibilityWatcher(activity).addListener(listener);
            }
        });

        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit sends the whole trimmed text, not just the changed part, to
                // listener.onError.
                if (listener != null) {
                    listener.onError(inputField.getText().toString().trim());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

}
