/*
 * Runs a word recitation drill one word at a time in one of three modes. Mode "0" shows the
 * meaning and expects the typed word, mode "1" shows the word and offers four meanings to pick
 * from, and mode "2" shows both phonetic spellings and expects the typed word. Callers hand over
 * the list with setWords and then call refresh or setMode to show the first word. Each submit goes
 * through nextQuestion, which scores the current word, advances and redraws, updating the word's
 * level and the running correct, wrong and accuracy figures. When the list runs out, the index
 * wraps to zero after the words are sorted by level, so the drill never ends by itself.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.Basis_recite_words;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Basis_recite_words_layout extends LinearLayout {
    private  ViewHolder viewHolder;
    /**
     * Position of the word on screen; checkAnswer, selectOption, setLevel and the level text all
     * read the word at this index.
     */
    private int wordIndex;
    private List<Basis_recite_words> words;
    /**
     * Four entries in on-screen order, matching the indices given to OptionClickListener and the
     * digit stored as the user's answer.
     */
    private List<Map<Integer, View>> optionViews;
    private int correctCount;
    private int wrongCount;
    /**
     * Percentage with one decimal, truncated rather than rounded; see updateAccuracy.
     */
    private float accuracy;
    /**
     * The value "0" shows the countdown row; any other value hides it.
     */
    private String countdownState;
    /**
     * One of "0", "1" or "2"; with any other value showCurrentWord changes nothing word-specific
     * and checkAnswer counts the answer as wrong.
     */
    private String mode;

    private QuestionChangeListener questionChangeListener;

    public Basis_recite_words_layout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.basis_recite_words_layout, this, true);
        initViews();
    }

    public Basis_recite_words_layout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.basis_recite_words_layout, this, true);
        initViews();
    }

    /**
     * Scores the word at wordIndex, so nextQuestion must call it before advancing. The typed modes
     * compare the raw input with the trimmed stored word, case-sensitively. Mode "1" reads the
     * text of the chosen option rather than its position, so correctness doesn't depend on how
     * setlin_select shuffled the meanings; with no choice made the answer counts as wrong.
     */
    private void checkAnswer() {
        boolean isCorrect = false;
        if (mode.equals("0")) {
            isCorrect = viewHolder.answerInput.getText().toString().equals(words.get(wordIndex).getWordText().trim());
        } else if (mode.equals("1")) {
            String userAnswer = words.get(wordIndex).getUseranswer();
            if (userAnswer != null && userAnswer.length() > 0) {
                // Holds the option index 0 to 3 written by selectOption.
                int chosenOption = Integer.parseInt(userAnswer);
                String chosenMeaning = ((TextView) optionViews.get(chosenOption).get(3)).getText().toString();
                isCorrect = words.get(wordIndex).getMeaningtext().equals(chosenMeaning);
            } else {
                isCorrect = false;
            }
        } else if (mode.equals("2")) {
            isCorrect = viewHolder.answerInput.getText().toString().equals(words.get(wordIndex).getWordText().trim());
        }
        if (isCorrect) {
            correctCount++;
        } else {
            wrongCount++;
        }
        // The word's level is updated before accuracy, and both run before the index moves on.
        setLevel(isCorrect);
        updateAccuracy();
    }

    /**
     * Orders words by level, highest first; it runs only when the list wraps around, so each new
     * pass starts with the highest-level words.
     */
    private void sortWords() {
        Collections.sort(words, new Comparator<Basis_recite_words>() {
            @Override
            public int compare(Basis_recite_words word1, Basis_recite_words word2) {
                return Float.compare(word2.getQuestionLevel(), word1.getQuestionLevel());
            }
        });
    }

    /**
     * Passing true hides the text field and shows the option block, as mode "1" does; false does
     * the reverse for the typed modes.
     */
    private void showInputMode(boolean isTextInput) {
        if (isTextInput) {
            viewHolder.answerInput.setVisibility(GONE);
            viewHolder.resultLayout.setVisibility(VISIBLE);
        } else {
            viewHolder.answerInput.setVisibility(VISIBLE);
            viewHolder.resultLayout.setVisibility(GONE);
        }
    }

    private void initViews() {
        viewHolder = new ViewHolder();
        viewHolder.accuracyText = (TextView) findViewById(R.id.tv_zhq);
        viewHolder.promptText = (TextView) findViewById(R.id.cizuitiyanshitv);
        viewHolder.hintText = (TextView) findViewById(R.id.cizuitiyanshitv1);
        viewHolder.levelText = (TextView) findViewById(R.id.tv_nxd);
        viewHolder.correctText = (TextView) findViewById(R.id.zq);
        viewHolder.wrongText = (TextView) findViewById(R.id.cw);
        viewHolder.answerInput = (EditText) findViewById(R.id.shixiedittext);
        viewHolder.submitButton = (Button) findViewById(R.id.button_yes);
        viewHolder.resultLayout = (LinearLayout) findViewById(R.id.clickmeaning_result_lin);
        viewHolder.option1Layout = (LinearLayout) findViewById(R.id.ll_clickmeaning_chooseview_1);
        viewHolder.option1Letter = (TextView) findViewById(R.id.clickmeaning_chooseview_tv1);
        viewHolder.option1Text = (TextView) findViewById(R.id.chooseview_meaning1);
        viewHolder.option2Layout = (LinearLayout) findViewById(R.id.ll_clickmeaning_chooseview_2);
        viewHolder.option2Letter = (TextView) findViewById(R.id.clickmeaning_chooseview_tv2);
        viewHolder.option2Text = (TextView) findViewById(R.id.chooseview_meaning2);
        viewHolder.option3Layout = (LinearLayout) findViewById(R.id.ll_clickmeaning_chooseview_3);
        viewHolder.option3Letter = (TextView) findViewById(R.id.clickmeaning_chooseview_tv3);
        viewHolder.option3Text = (TextView) findViewById(R.id.chooseview_meaning3);
        viewHolder.option4Layout = (LinearLayout) findViewById(R.id.ll_clickmeaning_chooseview_4);
        viewHolder.option4Letter = (TextView) findViewById(R.id.clickmeaning_chooseview_tv4);
        viewHolder.option4Text = (TextView) findViewById(R.id.chooseview_meaning4);
        viewHolder.timerLayout = (LinearLayout) findViewById(R.id.ll_countdown);
        viewHolder.countdownText = (TextView) findViewById(R.id.countdowntv);
        // Starts green; set_count_down changes only the text, never the colour.
        viewHolder.countdownText.setTextColor(Color.GREEN);
        initOptionViews();
        // Submitting always scores the current word and moves on, whether or not anything was
        // entered.
        viewHolder.submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                nextQuestion();
            }
        });
        // Each option row reports its fixed position, so row i maps to optionViews.get(i).
        viewHolder.option1Layout.setOnClickListener(new OptionClickListener(0));
        viewHolder.option2Layout.setOnClickListener(new OptionClickListener(1));
        viewHolder.option3Layout.setOnClickListener(new OptionClickListener(2));
        viewHolder.option4Layout.setOnClickListener(new OptionClickListener(3));
    }

    // An index of 4 clears the highlight on all options
    private void selectOption(int selectedIndex) {
        // Highlights the chosen option and stores its index as a string on the current word, which
        // checkAnswer later parses; the other options revert to the plain style.
        if (selectedIndex < 4) {
            for (int i = 0; i < optionViews.size(); i++) {
                Map<Integer, View> optionView = optionViews.get(i);
                if (selectedIndex == i) {
                    optionView.get(1).setBackgroundResource(R.drawable.clickmeaning_chooseview_red);
                    ((TextView) optionView.get(2)).setTextColor(Color.WHITE);
                    ((TextView) optionView.get(3)).setTextColor(Color.WHITE);
                    words.get(wordIndex).setUseranswer(selectedIndex + "");
                } else {
                    optionView.get(1).setBackgroundResource(R.drawable.clickmeaning_chooseview_yellow);
                    ((TextView) optionView.get(2)).setTextColor(Color.BLACK);
                    ((TextView) optionView.get(3)).setTextColor(Color.BLACK);
                }
            }
        } else if (selectedIndex == 4) {
            for (Map<Integer, View> optionView : optionViews) {
                optionView.get(1).setBackgroundResource(R.drawable.clickmeaning_chooseview_yellow);
                ((TextView) optionView.get(2)).setTextColor(Color.BLACK);
                ((TextView) optionView.get(3)).setTextColor(Color.BLACK);
            }
        }
    }

    public int getTotalCount() {
        return correctCount + wrongCount;
    }

    /**
     * Truncates to one decimal: 2 correct of 3 gives 0.6667 * 1000 = 666.67, cast to 666, then
     * 66.6. It is only called after checkAnswer has incremented a counter, so the divisor is at
     * least 1.
     */
    private void updateAccuracy() {
        accuracy = (int) (correctCount / ((float) (correctCount + wrongCount)) * 1000) / 10f;
    }

    // Keys per option: 1 = option layout, 2 = letter view, 3 = meaning text
    private void initOptionViews() {
        optionViews = new ArrayList();
        Map optionView = new HashMap();
        optionView.put(1, viewHolder.option1Layout);
        optionView.put(2, viewHolder.option1Letter);
        optionView.put(3, viewHolder.option1Text);
        optionViews.add(optionView);
        Map optionView1 = new HashMap();
        optionView1.put(1, viewHolder.option2Layout);
        optionView1.put(2, viewHolder.option2Letter);
        optionView1.put(3, viewHolder.option2Text);
        optionViews.add(optionView1);
        Map optionView2 = new HashMap();
        optionView2.put(1, viewHolder.option3Layout);
        optionView2.put(2, viewHolder.option3Letter);
        optionView2.put(3, viewHolder.option3Text);
        optionViews.add(optionView2);
        Map optionView3 = new HashMap();
        optionView3.put(1, viewHolder.option4Layout);
        optionView3.put(2, viewHolder.option4Letter);
        optionView3.put(3, viewHolder.option4Text);
        optionViews.add(optionView3);
    }

    /**
     * Changes only the countdown row's visibility; the word on screen is left as it is.
     */
    public void setTimerState(String timerState) {
        this.countdownState = timerState;
        updateTimerVisibility();
    }

    private void updateTimerVisibility() {
        Log.i("settime_remaining", countdownState);
        if (countdownState.equals("0")) {
            viewHolder.timerLayout.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the row's space, so the rest of the layout does not shift.
            viewHolder.timerLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * Switching mode redraws the current word in the new mode without touching the score.
     */
    public void setMode(String mode) {
        this.mode = mode;
        refresh();
    }

    /**
     * Resets position and score but does not draw; refresh or setMode must follow before the first
     * word appears. The list is held rather than copied, so sortWords and level updates change the
     * caller's list.
     */
    public void setWords(List<Basis_recite_words> words, String countdownState, String mode) {
        this.words = words;
        this.countdownState = countdownState;
        this.mode = mode;
        updateTimerVisibility();
        wordIndex = 0;
        accuracy = 0;
        correctCount = 0;
        wrongCount = 0;
    }

    private void updateStats() {
        viewHolder.accuracyText.setText("正确率 " + accuracy + "%");
        viewHolder.correctText.setText("正确数  " + correctCount + "个");
        viewHolder.wrongText.setText("错误数  " + wrongCount + "个");
    }

    private void updateLevelText() {
        viewHolder.levelText.setText("熟练度：" + words.get(wordIndex).getQuestionLevel() + "%");
    }

    /**
     * A correct answer sets the level to 100; a wrong one keeps 30% of it, truncated to two
     * decimals. For example, 50 becomes 15.0, and 33.33 becomes 9.999, which is scaled to 999.9,
     * cast to 999, and divided back to 9.99.
     */
    private void setLevel(boolean correct) {
        Basis_recite_words word = words.get(wordIndex);
        float currentLevel = word.getQuestionLevel();
        float newLevel = correct ? 100 : currentLevel * 0.3f;
        word.setQuestionLevel((int) (newLevel * 100) / 100f);
    }

    private class OptionClickListener implements OnClickListener {
        private int optionIndex;

        public OptionClickListener(int optionIndex) {
            this.optionIndex = optionIndex;
        }

        @Override
        public void onClick(View v) {
            selectOption(optionIndex);
        }
    }

    /**
     * Order matters: checkAnswer scores the old word, showCurrentWord may then wrap and sort the
     * list, and the level text is read last so it describes the word now on screen.
     */
    public void nextQuestion() {
        checkAnswer();
        wordIndex++;
        showCurrentWord();
        updateStats();
        updateLevelText();
    }

    /**
     * Only the submit button and text field are locked; the option rows keep their click
     * listeners.
     */
    public void disableInput() {
        viewHolder.submitButton.setClickable(false);
        viewHolder.answerInput.setFocusable(false);
        viewHolder.answerInput.setFocusableInTouchMode(false);
    }

    /**
     * Puts the correct meaning at position 0 and the distractors after it, then fills the four
     * rows through a random permutation of 0 to 3, so the correct meaning lands on a random row.
     * The word needs at least three distractors for every row to get text.
     */
    private void setlin_select(Basis_recite_words word) {
        LinkedList<String> options = new LinkedList();
        options.add(word.getMeaningtext());
        options.addAll(word.getInterferenceAnswerList());
        List<Integer> shuffledIndices = randomOrder();
        for (int i = 0; i < optionViews.size(); i++) {
            ((TextView) optionViews.get(i).get(3)).setText(options.get(shuffledIndices.get(i)));
        }
    }

    /**
     * Shows 16 minus the given value as two-digit seconds: 3 gives "13S", 9 gives "07S", and
     * results below 0 or above 16 give "00S".
     */
    public void set_count_down(int timeLeft) {
        int secondsLeft = 16 - timeLeft;
        String timeText;
        if (secondsLeft < 0 || secondsLeft > 16) {
            timeText = "00S";
        } else if (secondsLeft >= 10) {
            timeText = secondsLeft + "S";
        } else {
            timeText = "0" + secondsLeft + "S";
        }
        viewHolder.countdownText.setText(timeText);
    }

    private void showCurrentWord() {
        // Past the end, the index wraps to 0 and the list is resorted by level before the first
        // word is shown again.
        if (wordIndex < words.size()) {
            if (questionChangeListener != null) {
                // Always passes 1, not the word index.
                questionChangeListener.onQuestionChanged(1);
            }
            if (mode.equals("0")) {
                viewHolder.answerInput.setText("");
                showInputMode(false);
                viewHolder.promptText.setText(words.get(wordIndex).getMeaningtext());
            } else if (mode.equals("1")) {
                viewHolder.promptText.setText(words.get(wordIndex).getWordText());
                // Clears the previous choice so that an unanswered submit is scored as wrong;
                // selectOption(4) below resets the highlight to match.
                words.get(wordIndex).setUseranswer(null);
                showInputMode(true);
                setlin_select(words.get(wordIndex));
                selectOption(4);
            } else if (mode.equals("2")) {
                viewHolder.answerInput.setText("");
                showInputMode(false);
                viewHolder.promptText.setText("英 " + words.get(wordIndex).getPhoneticEn() + "  美 " + words.get(wordIndex).getPhoneticAm());
            }
        } else {
            wordIndex = 0;
            sortWords();
            showCurrentWord();
        }
    }

    public int getCorrectCount() {
        return correctCount;
    }

    /**
     * Redraws the current word and both stat lines without scoring; setMode calls it, and callers
     * use it after setWords.
     */
    public void refresh() {
        showCurrentWord();
        updateStats();
        updateLevelText();
    }

    public void setQuestionChangeListener(QuestionChangeListener listener) {
        this.questionChangeListener = listener;
    }

    public interface QuestionChangeListener {
        void onQuestionChanged(int index);
    }

    /**
     * Draws random values 0 to 3 and keeps each one the first time it appears until all four are
     * present, giving a permutation such as [2, 0, 3, 1]. Repeats are discarded, so the number of
     * loop passes varies.
     */
    private List<Integer> randomOrder() {
        List<Integer> order = new ArrayList();
        Random random = new Random();
        do {
            int index = random.nextInt(4);
            boolean isUnique = true;
            for (Integer existingIndex : order) {
                if (existingIndex == index) {
                    isUnique = false;
                    break;
                }
            }
            if (isUnique) {
                order.add(index);
            }
        } while (order.size() < 4);
        return order;
    }

    /**
     * Caches the views found once in initViews, so later updates skip findViewById.
     */
    private class ViewHolder {
        private TextView promptText;
        private TextView hintText;
        private TextView levelText;
        private TextView correctText;
        private TextView wrongText;
        private TextView accuracyText;
        private EditText answerInput;
        private Button submitButton;
        private LinearLayout resultLayout;
        private LinearLayout option1Layout;
        private TextView option1Letter;
        private TextView option1Text;
        private LinearLayout option2Layout;
        private TextView option2Letter;
        private TextView option2Text;
        private LinearLayout option3Layout;
        private TextView option3Letter;
        private TextView option3Text;
        private LinearLayout option4Layout;
        private TextView option4Letter;
        private TextView option4Text;
        private LinearLayout timerLayout;
        private TextView countdownText;

    }
}
