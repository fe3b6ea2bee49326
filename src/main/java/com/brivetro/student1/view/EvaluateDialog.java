/*
 * Bottom dialog for rating a composition from one to five stars with an optional comment of at
 * most 500 characters, or for viewing a rating already given. showDialog inflates and sizes the
 * window, then setupEvaluateState picks the mode from the detail's evaluate flag, and only after
 * that does bindListeners wire the radio group, buttons and text watcher. The current rating lives
 * in num, written by setupEvaluateState and applyLevel and read by submitEvaluation, which posts
 * it through StuHttpManager and on success shows a CountdownPopup, notifies the listener and
 * closes.
 */
package com.brivetro.student1.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.ActivityManager;
import com.brivetro.student1.entity.CompositionDetailBean;
import com.brivetro.student1.utils.StuHttpManager;

public class EvaluateDialog {
    private Context context;
    private Dialog dialog;
    private CompositionDetailBean detail;
    private StuHttpManager api;
    private CountdownPopup successDialog;

    /**
     * Selected star level; 0 means none chosen, which submitEvaluation rejects.
     */
    private int num =0;
    /**
     * Cursor range and latest text recorded by the comment watcher, so afterTextChanged can trim
     * input past 500 characters.
     */
    private int selectionStart;
    private int selectionEnd;
    private CharSequence lastText;

    private ImageView closeButton;
    private TextView titleText;
    private TextView submitButton;
    private TextView levelLabel;
    private TextView wordCountText;
    private RadioGroup levelGroup;
    private RadioButton starOne;
    private RadioButton starTwo;
    private RadioButton starThree;
    private RadioButton starFour;
    private RadioButton starFive;
    private OnEvaluatedListener listener;
    private EditText commentInput;


    public EvaluateDialog(Context context, CompositionDetailBean detail) {
        this.context = context;
        this.detail = detail;
        api = new StuHttpManager(context);
    }

    public interface OnEvaluatedListener {
        void onEvaluated();
    }

    /**
     * Lit stars use one drawable per band: stare_1 for levels 1–2, stare_3 for 3–4 and stare_4 for
     * all five at level 5, while unlit stars use stare_2. A level outside 1–5, such as the initial
     * 0, changes nothing.
     */
    private void updateStars(int level) {
        if (level == 1) {
            starOne.setBackgroundResource(R.drawable.stare_1);
            starTwo.setBackgroundResource(R.drawable.stare_2);
            starThree.setBackgroundResource(R.drawable.stare_2);
            starFour.setBackgroundResource(R.drawable.stare_2);
            starFive.setBackgroundResource(R.drawable.stare_2);
        } else if (level == 2) {
            starOne.setBackgroundResource(R.drawable.stare_1);
            starTwo.setBackgroundResource(R.drawable.stare_1);
            starThree.setBackgroundResource(R.drawable.stare_2);
            starFour.setBackgroundResource(R.drawable.stare_2);
            starFive.setBackgroundResource(R.drawable.stare_2);
        } else if (level == 3) {
            starOne.setBackgroundResource(R.drawable.stare_3);
            starTwo.setBackgroundResource(R.drawable.stare_3);
            starThree.setBackgroundResource(R.drawable.stare_3);
            starFour.setBackgroundResource(R.drawable.stare_2);
            starFive.setBackgroundResource(R.drawable.stare_2);
        } else if (level == 4) {
            starOne.setBackgroundResource(R.drawable.stare_3);
            starTwo.setBackgroundResource(R.drawable.stare_3);
            starThree.setBackgroundResource(R.drawable.stare_3);
            starFour.setBackgroundResource(R.drawable.stare_3);
            starFive.setBackgroundResource(R.drawable.stare_2);
        } else if (level == 5) {
            starOne.setBackgroundResource(R.drawable.stare_4);
            starTwo.setBackgroundResource(R.drawable.stare_4);
            starThree.setBackgroundResource(R.drawable.stare_4);
            starFour.setBackgroundResource(R.drawable.stare_4);
            starFive.setBackgroundResource(R.drawable.stare_4);
        }
    }

    /**
     * Stores the level in num and sets the label text and its color band (1–2, 3–4, 5). A level
     * outside 1–5 still sets num but leaves the label as it was.
     */
    private void applyLevel(int level) {
        num = level;
        if (level == 1 || level == 2) {
            levelLabel.setTextColor(Color.parseColor("#A7B8C3"));
            if (level == 1) {
                levelLabel.setText("很不满意");
            } else if (level == 2) {
                levelLabel.setText("不满意");
            }
        } else if (level == 3 || level == 4) {
            levelLabel.setTextColor(Color.parseColor("#FFC90C"));
            if (level == 3) {
                levelLabel.setText("一般");
            } else if (level == 4) {
                levelLabel.setText("很满意");
            }
        } else if (level == 5) {
            levelLabel.setTextColor(Color.parseColor("#FF900C"));
            levelLabel.setText("非常满意");
        }
    }

    private void setupEvaluateState() {
        // "0" means not yet evaluated: the form stays editable and defaults to five stars. "1"
        // shows the first stored evaluation read-only. Any other value leaves num as it was, 0 on
        // the first show.
        if ("0".equals(detail.getHasEvaluate())) {
            titleText.setText("满意度评价");
            levelGroup.setClickable(true);
            submitButton.setVisibility(View.VISIBLE);
            wordCountText.setVisibility(View.VISIBLE);
            commentInput.setTextColor(Color.parseColor("#333333"));
            commentInput.setBackgroundColor(Color.parseColor("#F5F6F7"));
            num = 5;
        } else if ("1".equals(detail.getHasEvaluate())) {
            titleText.setText("我的评价");
            // Each radio button is also made unclickable, since making the group unclickable does
            // not stop its child buttons from being checked.
            levelGroup.setClickable(false);
            starOne.setClickable(false);
            starTwo.setClickable(false);
            starThree.setClickable(false);
            starFour.setClickable(false);
            starFive.setClickable(false);
            commentInput.setFocusable(false);
            submitButton.setVisibility(View.GONE);
            wordCountText.setVisibility(View.GONE);
            commentInput.setTextColor(Color.parseColor("#666666"));
            commentInput.setBackgroundColor(Color.parseColor("#ffffff"));
            // Reads only the first evaluation entry; an empty list throws here.
            String text = detail.getEvaluateInfo().get(0).getText();
            if (TextUtils.isEmpty(text))
                text = "您未评价";
            commentInput.setText(text);
            // The stored level is a string; a non-numeric value makes parseInt throw
            // NumberFormatException.
            num = Integer.parseInt(detail.getEvaluateInfo().get(0).getLevel());
        }
        // Draws the stars and label for the level chosen above, e.g. the default 5 shows five
        // stare_4 stars and the top label.
        updateStars(num);
        applyLevel(num);
    }

    private void bindListeners() {
        levelGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Each case applies the same pair of calls with that button's level; the IDs must
                // match the five star buttons looked up in showDialog.
                switch (id) {
                    case R.id.rb_one:
                        applyLevel(1);
                        updateStars(1);
                        break;
                    case R.id.rb_two:
                        applyLevel(2);
                        updateStars(2);
                        break;
                    case R.id.rb_three:
                        applyLevel(3);
                        updateStars(3);
                        break;
                    case R.id.rb_four:
                        applyLevel(4);
                        updateStars(4);
                        break;
                    case R.id.rb_five:
                        applyLevel(5);
                        updateStars(5);
                        break;
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitEvaluation();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        //监听评语的输入字数
        commentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the full current text, which afterTextChanged uses both for the remaining
                // count and for the limit check.
                lastText = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = commentInput.getSelectionStart();
                selectionEnd = commentInput.getSelectionEnd();
                // Remaining characters, e.g. 480 typed shows 20; typing the 501st shows -1
                // briefly, until the trim below runs this watcher again.
                int number = 500 - lastText.length();
                wordCountText.setText(String.valueOf(number));
                if (lastText.length() > 500) {
                    // Deletes from one position before the cursor to the end of the selection,
                    // dropping the character just typed; setText then fires this watcher again
                    // with the shorter text, which updates the counter.
                    s.delete(selectionStart - 1, selectionEnd);
                    int tempSelection = selectionStart;
                    commentInput.setText(s);
                    commentInput.setSelection(tempSelection);
                    Toast.makeText(context, "你输入的字数已经超过了！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void submitEvaluation(){
        // num is 0 only if no level was ever applied; the not-yet-evaluated path avoids that by
        // defaulting to 5.
        if (num == 0) {
            Toast.makeText(context, "请对满意度评价进行等级评价！", Toast.LENGTH_SHORT).show();
        }else{
            String comment = commentInput.getText().toString();
            // Sends the level, the comment as typed (possibly empty) and the composition id.
            api.submitCompositionEvaluate(num, comment, detail.getId(), new StuHttpManager.StringResultCallback2() {
                @Override
                public void onSuccess(String result) {
                    // The success popup, the listener call and the dismissal happen only after the
                    // server answers; on error the dialog stays open and shows the message as a
                    // toast.
                    successDialog = new CountdownPopup(context);
                    successDialog.showPopup();
                    if(listener !=null)
                        listener.onEvaluated();
                    dialog.dismiss();
                }

                @Override
                public void onError(String message) {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public void setOnEvaluatedListener(OnEvaluatedListener listener){
        this.listener = listener;
    }

    /**
     * Each call creates a new Dialog and new view references, so the fields always point at the
     * most recently shown dialog.
     */
    public void showDialog() {
        dialog = new Dialog(context, R.style.DialogTheme);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_layout_star, null);

        closeButton = (ImageView) contentView.findViewById(R.id.iv_star_close);
        titleText = (TextView) contentView.findViewById(R.id.tv_title);
        submitButton = (TextView) contentView.findViewById(R.id.tv_submit);
        levelLabel = (TextView) contentView.findViewById(R.id.tv_level);
        commentInput = (EditText) contentView.findViewById(R.id.et_comment);
        wordCountText = (TextView) contentView.findViewById(R.id.tv_word_count);
        levelGroup = (RadioGroup) contentView.findViewById(R.id.rg_star);
        starOne = (RadioButton) contentView.findViewById(R.id.rb_one);
        starTwo = (RadioButton) contentView.findViewById(R.id.rb_two);
        starThree = (RadioButton) contentView.findViewById(R.id.rb_three);
        starFour = (RadioButton) contentView.findViewById(R.id.rb_four);
        starFive = (RadioButton) contentView.findViewById(R.id.rb_five);

        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        // Requires the context to be an ActivityManager; any other Context throws
        // ClassCastException here.
        WindowManager m = ((ActivityManager) context).getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The full-display size set here is replaced by setLayout below, which gives full width
        // and a height that fits the content.
        p.height = d.getHeight() * 1;
        p.width = d.getWidth() * 1;
        dialogWindow.setAttributes(p);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);//弹窗宽度
        dialogWindow.setGravity(Gravity.BOTTOM);//显示到底部
        dialog.show();
        // State is applied after show and before any listener is attached, so the initial setup,
        // including the read-only comment text, reaches neither the radio listener nor the text
        // watcher.
        setupEvaluateState();
        bindListeners();
    }
}
