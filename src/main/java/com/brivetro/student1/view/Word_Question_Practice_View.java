/*
 * Compound view that shows one Recite_Question as a three-option choice (rstatus 1) or a typed
 * answer (rstatus 2). It records the user's answer on that same question object. setValue renders
 * the question, option clicks store the chosen text and highlight it, and the submit button only
 * fires the registered SubmitListener. checkAnswer and showResult are public and are not called
 * from here; showResult reads the correct flag that checkAnswer sets, so it reflects an answer
 * only after checkAnswer has run. Any other rstatus leaves the view as it was.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.Recite_Question;
import com.brivetro.student1.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class Word_Question_Practice_View extends LinearLayout {


    /**
     * the current question, which display in view
     */
    private Recite_Question question;


    /**
     * The layout is inflated with attachToRoot true, so its children become children of this
     * LinearLayout; only this XML constructor is provided.
     */
    public Word_Question_Practice_View(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.word__question__practice__view, this, true);
        bindViews(view);
    }


    /**
     * this listener is called to execute when user click the submit button
     */
    public static interface SubmitListener {
        void onSubmit();
    }


    // bind views and listeners
    private void bindViews(View view) {

        // bind these views
        views = new ViewHolder();
        views.questionView = (TextView) view.findViewById(R.id.question_view);
        views.option1View = (TextView) view.findViewById(R.id.option1_view);
        views.option2View = (TextView) view.findViewById(R.id.option2_view);
        views.option3View = (TextView) view.findViewById(R.id.option3_view);
        views.answerView = (TextView) view.findViewById(R.id.answer_view);
        views.tipView = (TextView) view.findViewById(R.id.tip_view_x);
        views.optionsLayout = (LinearLayout) view.findViewById(R.id.options_layout);
        views.inputLayout = (LinearLayout) view.findViewById(R.id.input_layout);
        views.inputEdit = (EditText) view.findViewById(R.id.input_edit);
        views.submitButton = (Button) view.findViewById(R.id.submit_button);
        views.indicatorImage = (ImageView) view.findViewById(R.id.indicator_image);

        // optionViews is a list
        views.optionViews = new ArrayList<TextView>();
        views.optionViews.add(views.option1View);
        views.optionViews.add(views.option2View);
        views.optionViews.add(views.option3View);

        // set OnClickListener for the 1st, 2nd, 3rd option
        views.option1View.setOnClickListener(new OptionClickListener(0));
        views.option2View.setOnClickListener(new OptionClickListener(1));
        views.option3View.setOnClickListener(new OptionClickListener(2));

        // Submitting only notifies the listener; checking the answer is left to whoever handles
        // it.
        views.submitButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (submitListener != null) {
                    submitListener.onSubmit();
                }
            }
        });
    }

    // render question
    private void renderQuestion() {

        // Rstatus = 1: choice question
        if (question.getRstatus() == 1) {
            // Choice mode resets all three option backgrounds before binding the new texts; the
            // question text is parsed as HTML.
            views.inputLayout.setVisibility(View.GONE);
            views.optionsLayout.setVisibility(View.VISIBLE);
            updateOptionState(UNCHECKED, 0);

            // bind data
            views.questionView.setText(Html.fromHtml(question.getrQuestion()));
            views.option1View.setText(question.getrSelect1());
            views.option2View.setText(question.getrSelect2());
            views.option3View.setText(question.getrSelect3());

        } else if (question.getRstatus() == 2) {
            views.inputLayout.setVisibility(View.VISIBLE);
            views.optionsLayout.setVisibility(View.GONE);
            updateOptionState(INPUT, 0);

            // bind data
            views.questionView.setText(Html.fromHtml(question.getrQuestion()));
            // Shows only the first character of the correct answer as a hint, so rAnswert must be
            // non-empty or substring throws.
            views.answerView.setText(question.getrAnswert().substring(0, 1));
        }
    }


    // checkAnswer
    public void checkAnswer() {


        // The stored choice must equal the correct answer text exactly; a null choice leaves the
        // flag untouched. A match sets the flag to true, and nothing in this method sets it to
        // false, so a miss keeps whatever value the flag had.
        if (question.getRstatus() == 1) {
            if (question.getrAnswers() != null && question.getrAnswers().equals(question.getrAnswert())) {
                question.setrAnswer(true);
            }
        } else if (question.getRstatus() == 2) {
            // The trimmed typed text is stored on the question before any comparison.
            String rAnswers = views.inputEdit.getText().toString().trim();
            String correctAnswer = question.getrAnswert();
            // One trailing slash is stripped here and another when cAnswer is made. So apple/
            // becomes apple, takes the plain branch and matches typed apple or pple through
            // StringUtils.equalsNormalized.
            if (!TextUtils.isEmpty(correctAnswer) && correctAnswer.contains("/")) {
                correctAnswer = correctAnswer.replaceAll("/$", "");
            }
            question.setrAnswers(rAnswers);
            // The correct answer is not blank
            if (!TextUtils.isEmpty(correctAnswer)) {
                String cAnswer = correctAnswer.replaceAll("/$", "");
                //答案中存在/
                if (cAnswer.contains("/")) {
                    // split the answer
                    String[] answers = cAnswer.split("/");
                    // a single answer
                    if (answers != null && answers.length == 1) {
                        if (StringUtils.equalsNormalized(rAnswers, correctAnswer) || StringUtils.equalsNormalized(rAnswers, correctAnswer.substring(1))) {
                            question.setrAnswer(true);
                        }
                    }
                    // multiple answers separated by "/"
                    else if (answers != null && answers.length > 1) {
                        // Each piece is tried against the typed text, both whole and without its
                        // first character. For a/b, the pieces a and b are each tried; for /b, the
                        // empty leading piece is skipped.
                        for (int i = 0; i < answers.length; i++) {
                            String cAnswer2 = answers[i];
                            if (TextUtils.isEmpty(cAnswer2)) {
                                continue;
                            }
                            if (!TextUtils.isEmpty(cAnswer2) && cAnswer2.contains("/")) {
                                cAnswer2 = cAnswer2.replaceAll("/$", "");
                            }
                            if (StringUtils.equalsNormalized(rAnswers, cAnswer2) || StringUtils.equalsNormalized(rAnswers, cAnswer2.substring(1))) {
                                question.setrAnswer(true);
                            }
                        }
                    }
                } else {
                    if (StringUtils.equalsNormalized(rAnswers, correctAnswer) || StringUtils.equalsNormalized(rAnswers, correctAnswer.substring(1))) {
                        question.setrAnswer(true);
                    }
                }
            }
        }
    }


    // show result
    public void showResult() {

        // When right, only the option whose text equals the correct answer gets the correct
        // background. When wrong, that option gets it and the option matching the stored choice
        // gets a second background; the remaining options keep what updateOptionState gave them.
        if (question.getRstatus() == 1) {
            if (question.isrAnswer()) {
                for (TextView optionView : views.optionViews) {
                    if (optionView.getText().toString().equals(question.getrAnswert())) {
                        optionView.setBackgroundResource(R.drawable.drawable_7f0806f1);
                    }
                }
            } else {
                for (TextView optionView : views.optionViews) {
                    if (optionView.getText().toString().equals(question.getrAnswert())) {
                        optionView.setBackgroundResource(R.drawable.drawable_7f0806f1);
                    } else if (optionView.getText().toString().equals(question.getrAnswers())) {
                        optionView.setBackgroundResource(R.drawable.drawable_7f0806ef);
                    }
                }
            }

        } else if (question.getRstatus() == 2) {
            // Typed mode colours both the hint and the typed text green or red from the flag.
            if (question.isrAnswer()) {
                views.answerView.setTextColor(Color.GREEN);
                views.inputEdit.setTextColor(Color.GREEN);
            } else {

                views.answerView.setTextColor(Color.RED);
                views.inputEdit.setTextColor(Color.RED);
            }
        }
    }


    // these three constants explain the status
    private static final int UNCHECKED = 1;
    private static final int SELECTED = 2;
    private static final int INPUT = 3;

    // updateOptionState
    public void updateOptionState(int state, int index) {
        // UNCHECKED gives every option the default background. SELECTED gives the option at index
        // a distinct background and the others the default. INPUT clears the hint and the typed
        // text and resets both to black. Only SELECTED reads index, and any other state value does
        // nothing.
        switch (state) {

            case UNCHECKED:
                for (TextView optionView : views.optionViews) {
                    optionView.setBackgroundResource(R.drawable.drawable_7f0806ee);
                }
                break;
            case SELECTED:
                for (int i = 0; i < views.optionViews.size(); i++) {
                    TextView optionView = views.optionViews.get(i);
                    if (i == index) {
                        optionView.setBackgroundResource(R.drawable.drawable_7f0806f0);
                    } else {
                        optionView.setBackgroundResource(R.drawable.drawable_7f0806ee);
                    }
                }
                break;

            case INPUT:
                views.answerView.setText("");
                views.inputEdit.setText("");
                views.answerView.setTextColor(Color.BLACK);
                views.inputEdit.setTextColor(Color.BLACK);
                break;
        }

    }


    // set the indicator Drawable
    public void setIndicator(String index, int drawableLevel) {
        // drawableLevel picks the level of the indicator's drawable, so the ImageView must hold a
        // drawable.
        views.tipView.setText(index);
        views.indicatorImage.getDrawable().setLevel(drawableLevel);
    }


    private SubmitListener submitListener;

    /**
     * Overloads View.setOnClickListener with a SubmitListener parameter; this one fires only from
     * the submit button, while the View version still sets a listener on the whole layout.
     */
    public void setOnClickListener(SubmitListener submitListener) {
        this.submitListener = submitListener;
    }


    // set the view with initial value
    public void setValue(Recite_Question question) {
        // Every option click, check and result call reads question, so this must run before any of
        // them.
        this.question = question;
        renderQuestion();
    }

    private ViewHolder views;

    private class ViewHolder {
        private TextView questionView;
        private TextView option1View;
        private TextView option2View;
        private TextView option3View;
        private TextView answerView;
        private TextView tipView;
        private LinearLayout optionsLayout;
        private LinearLayout inputLayout;
        private EditText inputEdit;
        private Button submitButton;
        private ImageView indicatorImage;

        /**
         * The order option1, option2, option3 makes list positions match the OptionClickListener
         * indexes 0 to 2.
         */
        private List<TextView> optionViews;
    }

    // choose one of options
    private class OptionClickListener implements OnClickListener {

        private int index;

        // 0 -> option1 1 -> option2 2 -> option3
        public OptionClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            // Stores the chosen option's text rather than its index, which is what checkAnswer and
            // showResult compare with the correct answer text.
            if (index == 0) {
                question.setrAnswers(question.getrSelect1());
            } else if (index == 1) {
                question.setrAnswers(question.getrSelect2());
            } else if (index == 2) {
                question.setrAnswers(question.getrSelect3());
            }
            updateOptionState(SELECTED, index);
        }

    }

}
