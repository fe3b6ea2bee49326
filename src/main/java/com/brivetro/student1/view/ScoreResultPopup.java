/*
 * Builds a bottom popup that shows each spoken word as a chip colored by its score, with up to two
 * optional action buttons. Setters store the words, button flags and callbacks. build() inflates
 * the layout, wires the enabled buttons, adds one chip per word to a FlexBoxLayout and creates the
 * PopupWindow. show() dims the activity window to 0.5 and places the popup at the bottom center;
 * dismissal restores full opacity and then runs onDismissCallback when set.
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

import gardavex.rtc.R;
import com.brivetro.student1.entity.SpeakResultBean;

import java.util.List;

public class ScoreResultPopup {

    public ScoreResultDismissCallback onDismissCallback;
    public ActionClickCallback onFirstClick;
    public ActionClickCallback onSecondClick;

    private Activity activity;
    private View contentView;
    private Context context;
    private FlexBoxLayout flexLayout;
    private PopupWindow popupWindow;
    /**
     * When false, build() leaves that button with the layout's own visibility and no listener.
     */
    private boolean showFirstButton;
    private boolean showSecondButton;
    private List<SpeakResultBean.resultBean.textBean.wordBean> words;

    /**
     * The context must be an Activity, since the cast throws otherwise; it is needed for
     * runOnUiThread and the window.
     */
    public ScoreResultPopup(Context context) {
        this.context = context;
        this.activity = (Activity)context;
    }

    /**
     * Sets the opacity of the whole activity window on the UI thread, so this can be called from
     * any thread. Only exactly 1.0 clears FLAG_DIM_BEHIND; every other value sets it.
     */
    public void dimBackground(final float alpha) {
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                WindowManager.LayoutParams layoutParams = ScoreResultPopup.this.activity.getWindow().getAttributes();
                layoutParams.alpha = alpha;
                if (alpha == 1.0F)
                    ScoreResultPopup.this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                else
                    ScoreResultPopup.this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                ScoreResultPopup.this.activity.getWindow().setAttributes(layoutParams);
            }
        });
    }

    public ScoreResultPopup build() {
        this.contentView = LayoutInflater.from(this.context).inflate(R.layout.padding_score_result_layout, null);
        if (this.showFirstButton) {
            // The first button is the view with id right, and the second uses id center. Their
            // clicks only run the callbacks and do not dismiss the popup.
            Button firstButton = (Button)this.contentView.findViewById(R.id.right);
            firstButton.setVisibility(View.VISIBLE);
            firstButton.setOnClickListener(new View.OnClickListener(){
                public void onClick(View view) {
                    if (ScoreResultPopup.this.onFirstClick != null)
                        ScoreResultPopup.this.onFirstClick.onClick();
                }
            });
        }
        if (this.showSecondButton) {
            Button secondButton = (Button)this.contentView.findViewById(R.id.center);
            secondButton.setVisibility(View.VISIBLE);
            secondButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (ScoreResultPopup.this.onSecondClick != null)
                        ScoreResultPopup.this.onSecondClick.onClick();
                }
            });

        }
        // With no words, build() returns null before creating the PopupWindow, so callers must
        // check the result and must not call show() then.
        if ((this.words == null) || (this.words.size() <= 0)) {
            return null;
        }
        // Chips are added to the layout's flex container in word order.
        this.flexLayout = ((FlexBoxLayout)this.contentView.findViewById(R.id.flex_layout));
        // Worked example with scores 80, 65535 and 50 for A, B and C. At i=0 it parses 80 with
        // next 65535, so it shows "AB" in green. i=1 is skipped. i=2 is the last word, so next
        // stays 0 and it shows "C" in red.
        for (int i = 0 ;i < this.words.size();i++) {
            TextView wordView = new TextView(this.context);
            String scoreText = this.words.get(i).getScore().trim();
            if (!TextUtils.isEmpty(scoreText)) {
                int score = 0;
                int nextScore = 0;
                // score and nextScore stay 0 when parsing fails. If the current score fails,
                // nextScore is never parsed, so a non-numeric score gives a red chip that is never
                // merged with the next word.
                try {
                    score = Integer.parseInt(scoreText);
                    // The last word has no successor, so nextScore stays 0 for it.
                    if (i < -1 + this.words.size())
                        nextScore = Integer.parseInt(this.words.get(i + 1).getScore().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // a score of 65535 marks a word that is shown joined to the one before it
                if (score == 65535)
                    continue;
                // Only the immediate successor is merged. With scores 80, 65535, 65535 the third
                // word is skipped and never shown. A 65535 word at index 0 is not shown at all.
                if (nextScore == 65535)
                    wordView.setText(this.words.get(i).getContent().trim() + this.words.get(i + 1).getContent().trim());
                else
                    wordView.setText(this.words.get(i).getContent().trim());
                // The bands are 70–100 green, 60–69 yellow and 0–59 red. A parsed score outside
                // 0–100, such as 120, gets no chip background, only white text.
                if ((score >= 70) && (score <= 100)) {
                    wordView.setBackground(this.context.getResources().getDrawable(R.drawable.word_green_shape));
                } else if ((score >= 60) && (score < 70)) {
                    wordView.setBackground(this.context.getResources().getDrawable(R.drawable.word_yellow_shape));
                } else if ((score >= 0) && (score < 60)) {
                    wordView.setBackground(this.context.getResources().getDrawable(R.drawable.word_red_shape));
                }
            }
            else {
                // A blank score gets a red chip with the word's own text and no merge check, so a
                // following 65535 word is skipped without being joined here.
                wordView.setBackground(this.context.getResources().getDrawable(R.drawable.word_red_shape));
                wordView.setText(this.words.get(i).getContent().trim());
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in raw pixels, not dp.
            layoutParams.setMargins(2, 2, 2, 2);
            wordView.setLayoutParams(layoutParams);
            wordView.setGravity(Gravity.CENTER_HORIZONTAL);
            wordView.setTextColor(this.context.getResources().getColor(R.color.white));
            wordView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            this.flexLayout.addView(wordView);
        }
        this.popupWindow = new PopupWindow(this.contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.popupWindow.setFocusable(true);
        ColorDrawable background = new ColorDrawable(Color.TRANSPARENT);
        this.popupWindow.setBackgroundDrawable(background);
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                ScoreResultPopup.this.dimBackground(1.0F);
                if (ScoreResultPopup.this.onDismissCallback != null)
                    ScoreResultPopup.this.onDismissCallback.onDismiss();
            }
        });
        return this;
    }

    public ScoreResultPopup setOnDismissCallback(ScoreResultDismissCallback dismissCallback) {
        this.onDismissCallback = dismissCallback;
        return this;
    }

    public ScoreResultPopup setOnFirstClick(ActionClickCallback clickCallback) {
        this.onFirstClick = clickCallback;
        return this;
    }

    public ScoreResultPopup setShowFirstButton(boolean show) {
        this.showFirstButton = show;
        return this;
    }

    public ScoreResultPopup setShowSecondButton(boolean show) {
        this.showSecondButton = show;
        return this;
    }

    public ScoreResultPopup setWords(List<SpeakResultBean.resultBean.textBean.wordBean> words) {
        this.words = words;
        return this;
    }

    /**
     * Requires a build() that returned this instance. The dim is applied first, then the popup is
     * placed at the bottom center of the anchor's window.
     */
    public void show(View anchor) {
        dimBackground(0.5F);
        this.popupWindow.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
