/*
 * Shows one graded English composition: the answer is typed out character by character, then
 * repainted with clickable colored marks whose tap opens a popup with the grader's message, beside
 * a spoken comment player and many word and sentence statistics. onCreate binds views, then
 * initData reads the launching extras and either renders the passed CompositionDetailBean or
 * requests it by record id, then setListeners wires clicks, touch tracking and playback.
 * renderComposition drives typing, marking, audio and the stats grid, then starts the
 * related-vocabulary request. The setup methods turn the bean's statistics into adapters, pie
 * charts and totals, and rely on detailBean being set first.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brivetro.student1.R;
import com.brivetro.student1.entity.CompositionDetailBean;
import com.brivetro.student1.entity.ExpandedVocabularyBean;
import com.brivetro.student1.entity.IncomeDetailsBean;
import com.brivetro.student1.entity.PieData;
import com.brivetro.student1.utils.CompositionCorrectionApi;
import com.brivetro.student1.utils.CompositionRepository;
import com.brivetro.student1.utils.DialogHelper.ShareHelper;
import com.brivetro.student1.utils.WechatQrDialog;
import com.brivetro.student1.utils.ParentWeChatHelper;
import com.brivetro.student1.utils.PracticeTestLauncher;
import com.brivetro.student1.view.CountPieChart;
import com.brivetro.student1.view.LabeledValue;
import com.brivetro.student1.view.MessageDialogBuilder;
import com.brivetro.student1.view.ActionCallback;
import com.brivetro.student1.view.MyGridView;
import com.brivetro.student1.view.MyListView;
import com.brivetro.student1.view.PieChartItem;
import com.brivetro.student1.view.PieView;
import com.brivetro.student1.view.SpaceItemDecoration;

import app.adapter.ComplexSentenceAdapter;
import app.adapter.CompoundComplexSentenceAdapter;
import app.adapter.CompoundSentenceAdapter;
import app.adapter.IncomeBarAdapter;
import app.adapter.NumberedListAdapter;
import app.adapter.PartOfSpeechAdapter;
import app.adapter.VocabularyAdapter;
import app.adapter.WordStatsAdapter;
import app.adapter.WordTypeAdapter;
import app.net.callback.ResultListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is the click listener for every button registered in setListeners, so onClick
 * dispatches on view id; most fields are views found once in bindViews and read by later methods.
 */
public class AiSteerActivity extends AppCompatActivity implements View.OnClickListener {
    TextView answerText;
    TextView title;
    private TextView summaryText;
    private RelativeLayout speechLayout;
    private RelativeLayout playButtonLayout;
    private TextView durationText;
    RelativeLayout progressLayout;
    private ImageView playPauseIcon;
    private Chronometer playbackTimer;
    private TextView editButton;
    private LinearLayout commentLayout;
    private TextView analysisLabel;
    TextView scoreLabel;
    TextView summaryLabel;
    TextView gradeLabel;
    LinearLayout imageLayout;
    /**
     * Bean passed in the launch extras; when it is null initData loads the detail by record id
     * instead, and loadVocabularyAndReview and the vocabulary button read it directly.
     */
    CompositionDetailBean compositionDetail;
    private String correctStatus;
    private int correctMode;
    private String testRecordId;
    /**
     * Raw screen coordinates of the latest touch on the answer text, written by the touch listener
     * just before a click span fires, so the popup opens where the user tapped.
     */
    private int touchRawX = 0;
    private int touchRawY = 0;
    private MediaPlayer mediaPlayer;
    /**
     * Length in milliseconds reported by the player once the speech audio is prepared.
     */
    private int audioDuration;
    /**
     * Elapsed-realtime mark of the last pause; 0 means the next start begins the timer from zero
     * instead of resuming.
     */
    private long pausedAt = 0L;
    private ProgressDialog progressDialog;
    private ImageView answerImage;
    private RelativeLayout reviewLayout;
    private TextView expandToggle;
    TextView essayPreview;
    RelativeLayout contentPanel;
    MyGridView wordStatsGrid;
    private List<Object> statsList;
    private TextView vocabularyButton;
    private ImageView expandIcon;
    private RelativeLayout toggleLayout;

    ImageView statusIcon1;
    ImageView statusIcon2;
    ImageView statusIcon3;
    ImageView statusIcon4;
    ImageView statusIcon5;
    ImageView statusIcon6;
    ImageView statusIcon7;
    ImageView statusIcon8;
    ImageView statusIcon9;
    ImageView statusIcon10;
    ImageView statusIcon11;
    ImageView statusIcon12;
    ImageView statusIcon13;
    ImageView statusIcon14;
    ImageView statusIcon15;
    ImageView statusIcon16;
    ImageView statusIcon17;
    ImageView statusIcon18;
    ImageView statusIcon19;
    ImageView statusIcon20;
    LinearLayout scoreLayout;

    private CompositionCorrectionApi audioHelper;
    private String practiceRecordId;
    private String compositionType;
    private ImageView backButton;
    /**
     * Number of answer characters already typed out by typingRunnable; it only grows, one per
     * tick.
     */
    private int typedCharCount;
    int pendingCount;
    /**
     * Four handlers so stopAllTypingCallbacks can cancel every pending typing step and follow-up
     * in one pass.
     */
    Handler typingHandler = new Handler();
    Handler finishHandler = new Handler();
    Handler clearHandler = new Handler();
    Handler idleHandler = new Handler();
    private Runnable typingRunnable;
    Runnable finishRunnable;

    private ProgressBar typingProgress;
    ProgressBar grammarProgress;
    ProgressBar spellingProgress;
    ProgressBar fluencyProgress;
    ProgressBar coherenceProgress;
    ProgressBar vocabularyProgress;
    ProgressBar structureProgress;
    ProgressBar contentProgress;
    ProgressBar overallProgress;

    private LinearLayout answerLayout;
    LinearLayout longWordStatsLayout;
    LinearLayout sentenceStatsLayout;
    LinearLayout lexicalStatsLayout;
    LinearLayout conjunctionStatsLayout;
    LinearLayout grammarStatsLayout;
    LinearLayout pieStatsLayout;
    LinearLayout relatedStatsLayout;
    LinearLayout levelStatsLayout;
    LinearLayout functionWordLayout;
    ImageView scrollDownButton;
    private ScrollView contentScrollView;

    private TextView partOfSpeechTotalText;
    private MyGridView partOfSpeechGrid;
    private TextView functionWordTotalText;
    private MyGridView functionWordGrid;
    private TextView conjunctionCountText;
    private TextView stopwordCountText;
    private TextView foreignWordCountText;
    private TextView simpleSentenceCountText;
    private MyListView simpleSentenceListView;
    private TextView compoundSentenceCountText;
    private MyListView compoundSentenceListView;
    private TextView complexSentenceCountText;
    private MyListView complexSentenceListView;
    private TextView compoundComplexSentenceCountText;
    private MyListView compoundComplexSentenceListView;
    private RecyclerView levelRecyclerView;
    private LinearLayoutManager levelLayoutManager;
    private TextView levelCountText;
    private TextView longWordCountText;
    private TextView sentenceLengthCountText;
    private TextView sentenceTypeCountText;
    private CountPieChart longWordChart;
    private CountPieChart sentenceLengthChart;
    private PieView sentenceTypeChart;
    LinearLayout sectionLayout;
    LinearLayout relatedLayout;
    LinearLayout vocabularyLayout;
    private RecyclerView relatedRecyclerView;
    private ImageView relatedIcon;
    ImageView microLectureButton;
    /**
     * Statistics source for all setup methods; set in initData from the same extra as
     * compositionDetail, so it stays null when the detail has to be loaded by id.
     */
    CompositionDetailBean detailBean;
    ExpandedVocabularyBean vocabularyBean;

    private int totalPartOfSpeechCount = 0;
    private int totalFunctionWordCount = 0;
    private int conjunctionTotal = 0;
    private int stopwordsTotal = 0;
    private int foreignTotal = 0;
    private int simpleSentenceTotal = 0;
    private int compoundSentenceTotal = 0;
    private int complexSentenceTotal = 0;
    private int compoundComplexSentenceTotal = 0;
    private int levelTotal = 0;
    private int longWordTotal = 0;
    private int sentenceWordTotal = 0;
    private int sentenceTypeTotal = 0;

    private List<IncomeDetailsBean> levelDistribution;
    private List<LabeledValue> longWordItems = new ArrayList<>();
    private List<Float> longWordValues;
    private List<LabeledValue> sentenceLengthItems = new ArrayList<>();
    private List<Float> sentenceLengthValues;
    private List<Float> sentenceTypeValues;
    private List<String> partOfSpeechLabels;
    private List<String> functionWordCounts;
    private List<String> simpleSentenceList;
    private List<String> compoundSentenceList;
    private List<String> complexSentenceList;
    private List<String> compoundComplexSentenceList;

    private PartOfSpeechAdapter partOfSpeechAdapter;
    private WordTypeAdapter functionWordAdapter;
    private NumberedListAdapter simpleSentenceAdapter;
    private CompoundSentenceAdapter compoundSentenceAdapter;
    private ComplexSentenceAdapter complexSentenceAdapter;
    private CompoundComplexSentenceAdapter compoundComplexSentenceAdapter;
    private IncomeBarAdapter levelAdapter;
    private VocabularyAdapter relatedAdapter;
    List<ExpandedVocabularyBean.RelatedDTO> relatedWords;

    private RelativeLayout microLectureLayout;
    private TextView fileNameText;
    int retryCount = 0;  // retries of the vocabulary load, counted by ScoreLoadListener
    private MessageDialogBuilder shareDialog;
    private TextView shareButton;


    /**
     * Returns {x, y} for showing a popup at the top-left gravity near a tap. The popup is measured
     * unconstrained; if it would run past the bottom edge it is placed above the tap, otherwise 30
     * below. On the left half of the screen x is the tap minus 150; on the right half it is
     * shifted left by the popup width. Example on a 1080x2340 screen with a 400x200 popup: a tap
     * at (800, 2300) overflows (2500 > 2340), so y = 2100 and x = 800 - 400 - 144 + 280 = 536; a
     * tap at (300, 1000) gives (150, 1030).
     */
    public static int[] calculatePopupOffset(View anchor, View popupView, int xPosition, int yPosition) {

        int[] offsets = new int[2];
        int screenHeight = getScreenHeight(anchor.getContext());
        int screenWidth = getScreenWidth(anchor.getContext());
        // Measuring fills getMeasuredWidth and getMeasuredHeight before the popup has been shown
        // or laid out.
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED); // 测量弹窗视图

        int popupHeight = popupView.getMeasuredHeight();
        int popupWidth = popupView.getMeasuredWidth();

        boolean showAbove = (yPosition + popupHeight) > screenHeight; //是否超出下边界
        boolean onLeftHalf = xPosition < screenWidth / 2; //点击位置是否在屏幕左半边

        if (showAbove) {
            //超出屏幕，那么弹框向上弹
            offsets[1] = yPosition - popupHeight;
        } else {
            offsets[1] = yPosition + 30;
        }

        if (onLeftHalf) {
            offsets[0] = xPosition - 150;
        } else {
            offsets[0] = xPosition - popupWidth - 144 + 280;
        }

        return offsets;
    }

    /**
     * 将含有unicode编码的字符串解码
     */
    public static String unescapeUnicode(String text) {
        if (text == null) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        int i = 0;
        int len = text.length();
        while (i < len) {
            char c = text.charAt(i);
            // A backslash starts an escape only if u or U follows and the remaining text still has
            // room for four hex digits; i < len - 5 keeps substring(i + 2, i + 6) inside the
            // string. For example a backslash, u, 0041 becomes the single char A, and i skips the
            // five consumed characters plus the usual increment.
            if (c == 92 && i < len - 5 && (text.charAt(i + 1) == 'u' || text.charAt(i + 1) == 'U')) {
                try {
                    sb.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                    i += 5;
                } catch (NumberFormatException e) {
                    sb.append(text.charAt(i));
                }
            } else {
                sb.append(text.charAt(i));
            }
            i++;
        }
        return sb.toString();
    }

    //获取屏幕宽度
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    //获取屏幕高度
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * Safe to call when no dialog was ever created or it is already hidden.
     */
    final void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * A null bean leaves the screen untouched rather than rendering empty data.
     */
    final void bindCompositionDetail(CompositionDetailBean bean) {
        if (bean != null) {
            renderComposition(bean);
        }
    }

    /**
     * Shows a non-cancelable spinner, fetches the expanded vocabulary for this record and mode,
     * and opens the review screen only when the composition has statistics; both success and error
     * paths close the spinner first so it can never stay up.
     */
    private void loadVocabularyAndReview() {
        initProgressDialog();
        showProgressDialog();
        CompositionRepository repository = new CompositionRepository(this);
        repository.loadExpandedVocabulary(testRecordId, correctMode,
                new CompositionRepository.ExpandedVocabularyCallback() {
                    @Override
                    public void onLoaded(ExpandedVocabularyBean bean) {
                        dismissProgressDialog();
                        // compositionDetail is the bean from the launch extras, so this branch
                        // needs that bean to be non-null.
                        if (compositionDetail.getStatistics() != null) {
                            AIReviewDetailActivity.startReview(
                                    AiSteerActivity.this, bean, compositionDetail,
                                    "", testRecordId);
                        } else {
                            // Missing statistics are reported as a network problem.
                            Toast.makeText(AiSteerActivity.this, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        dismissProgressDialog();
                        Toast.makeText(AiSteerActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Maps index 0 to 4 onto the five grade-level word counts, lowest level first, in the same
     * order as getLevelLabel; any other index counts 0.
     */
    private int getLevelCount(int index) {
        if (index == 0) {
            return detailBean.getStatistics().getLower_7_count();
        }
        if (index == 1) {
            return detailBean.getStatistics().getGrade_7_count();
        }
        if (index == 2) {
            return detailBean.getStatistics().getGrade_8_count();
        }
        if (index == 3) {
            return detailBean.getStatistics().getGrade_9_count();
        }
        if (index == 4) {
            return detailBean.getStatistics().getHigher_9_count();
        }
        return 0;
    }

    /**
     * Renders the answer in two phases. Typing shows the raw answer one more character every 100
     * ms, for example 300 characters take about 30 seconds; when it runs out it cancels all
     * handlers, swaps in the marked normalized essay and reveals the result layouts. Meanwhile
     * marking builds spans on the normalized essay, then the comment, audio and stats grid are
     * filled and related vocabulary is requested.
     */
    private void renderComposition(CompositionDetailBean bean) {
        int color;
        // The spannable is built on the normalized essay, not on the raw answer that is typed out,
        // so the question offsets index into the normalized text.
        SpannableString spannableString = new SpannableString(bean.getEssay_normalized() != null ? bean.getEssay_normalized() : "");

        if (bean.getEssay_normalized() != null) {
            // 逐字显示作答内容，显示完后展示其余区域
            typingRunnable = new Runnable() {
                @Override
                public void run() {
                    // Ends when the count reaches the answer length, so typing and the final swap
                    // both depend on getAnswer returning text.
                    if (typedCharCount < bean.getAnswer().length()) {
                        answerText.setText(bean.getAnswer().substring(0, typedCharCount + 1));
                        typedCharCount++;
                        typingHandler.postDelayed(this, 100);
                    } else {
                        // Clearing every handler before swapping the text keeps any late typing
                        // tick from overwriting the marked essay.
                        stopAllTypingCallbacks();
                        answerText.setText(spannableString);
                        typingProgress.setVisibility(View.GONE);
                        answerLayout.setVisibility(View.VISIBLE);
                        grammarProgress.setVisibility(View.VISIBLE);
                        essayPreview.setVisibility(View.VISIBLE);
                        finishHandler.postDelayed(finishRunnable, 3000);
                        finishHandler.post(finishRunnable);
                    }
                }
            };
            typingHandler.post(typingRunnable);
        }

        if (bean.getAnswerImg() != null && !TextUtils.isEmpty(bean.getAnswerImg())){
            Glide.with(this).load(bean.getAnswerImg()).into(answerImage);
        }

        // Paragraphs are split on blank lines and each index i reads details entry i, so the
        // details list is walked in step with the essay's paragraphs.
        String[] split = bean.getEssay_normalized() != null ? bean.getEssay_normalized().split("\n\n") : new String[0];

        if (bean.getDetails() != null) {
            for (int i = 0; i < split.length; i++) {
                List<CompositionDetailBean.DetailsBean.SentencesBean> sentences1 = bean.getDetails().get(i).getSentences();
                if (sentences1 != null && sentences1.size() > 0) {
                    for (int j = 0; j < sentences1.size(); j++) {
                        List<CompositionDetailBean.DetailsBean.SentencesBean.QuestionsBean> questions = sentences1.get(j).getQuestions();
                        if (questions != null && questions.size() > 0) {
                            for (int k = 0; k < questions.size(); k++) {
                                // The loop variable changes, so a final copy is captured for the
                                // click listener of this span.
                                int finalK = k;
                                // Issue types containing 加分 (bonus) get one color; types
                                // containing 扣分 (deduction) get one color for grammar errors and
                                // another for the rest, and colorType "2" forces the grammar
                                // color; anything else gets the default mark color.
                                if (questions.get(k).getIssueType().contains("加分")) {
                                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3AC391")), questions.get(k).getOffset(), questions.get(k).getOffset() + questions.get(k).getLength(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else if (questions.get(k).getIssueType().contains("扣分")) {
                                    if (questions.get(k).getIssueType().contains("语法错误")) {
                                        color = Color.parseColor("#F69E1F");
                                    } else {
                                        color = Color.parseColor("#EB5252");
                                    }
                                    if (questions.get(k).getColorType().equals("2")) {
                                        color = Color.parseColor("#F69E1F");
                                    }
                                    spannableString.setSpan(new ForegroundColorSpan(color), questions.get(k).getOffset(), questions.get(k).getOffset() + questions.get(k).getLength(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else {
                                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#EB5252")), questions.get(k).getOffset(), questions.get(k).getOffset() + questions.get(k).getLength(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                                // A click span over the same range as the color span opens the
                                // popup with this question's message; NoUnderlineClickSpan keeps
                                // the color span's color visible.
                                spannableString.setSpan(new NoUnderlineClickSpan(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        showWordPopup(questions.get(finalK).getMessage());
                                    }
                                }), questions.get(k).getOffset(), questions.get(k).getOffset() + questions.get(k).getLength(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                }
            }
        }

        // LinkMovementMethod is what routes taps on the text to the click spans.
        answerText.setMovementMethod(LinkMovementMethod.getInstance());
        // Set immediately so the marks exist even while the typing runnable is still replacing the
        // text with partial substrings.
        answerText.setText(spannableString);
        if (bean.getComments() != null) {
            if (bean.getComments().getSummary() != null) {
                summaryText.setText(bean.getComments().getSummary());
            }
            // The player section is shown only when a speech URL exists; loading starts right away
            // so the duration is ready before the first tap.
            if (bean.getComments().getSpeech_url() != null) {
                speechLayout.setVisibility(View.VISIBLE);
                loadSpeechAudio(bean.getComments().getSpeech_url());
            } else {
                speechLayout.setVisibility(View.GONE);
            }
        } else {
            // Without comments both the comment area and the player are hidden.
            commentLayout.setVisibility(View.GONE);
            speechLayout.setVisibility(View.GONE);
        }

        // Ten values in a fixed order: word count, average word length, unique words, conjunction
        // count, sentence count, average sentence length, then the simple, compound, complex and
        // compound-complex sentence counts; WordStatsAdapter receives them in this order.
        statsList = new ArrayList<>();
        statsList.add(bean.getStatistics().getWord_count());
        statsList.add(bean.getStatistics().getAvg_word_len());
        statsList.add(bean.getStatistics().getUnique_word());
        // Conjunctions are counted as the size of the conjunction list, the same way
        // setupConjunctionStats counts them.
        statsList.add(bean.getStatistics().getConjunction_word_count().size());
        statsList.add(bean.getStatistics().getSentence_count());
        statsList.add(bean.getStatistics().getAvg_sentence_len());
        statsList.add(bean.getStatistics().getSentence_simple_count());
        statsList.add(bean.getStatistics().getSentence_compound_count());
        statsList.add(bean.getStatistics().getSentence_complex_count());
        statsList.add(bean.getStatistics().getSentence_compound_complex_count());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        wordStatsGrid.setLayoutParams(layoutParams);
        if (statsList.size() > 0) {
            WordStatsAdapter wordStatsAdapter = new WordStatsAdapter(AiSteerActivity.this, statsList);
            wordStatsGrid.setAdapter(wordStatsAdapter);
        }

        loadRelatedVocabulary();
    }

    /**
     * Requests the score detail for the record with mode 1; ContentLoadCallback receives the
     * result.
     */
    final void loadCompositionById(String testRecordId) {
        audioHelper.getCompositionScoreDetail(testRecordId, 1, new ContentLoadCallback(this, testRecordId));
    }

    /**
     * Nine bucket counts, longest sentences first, in the order of getSentenceLengthLabel and the
     * color array in setupSentenceLengthChart; the total is their sum, for example 1 + 0 + 2 + 3 +
     * 4 + 5 + 6 + 7 + 2 = 30.
     */
    private void prepareSentenceLengthData() {
        sentenceLengthValues = new ArrayList<>();
        sentenceLengthValues.clear();
        sentenceLengthValues.add((float) detailBean.getStatistics().getSentence_word_51more());
        sentenceLengthValues.add((float) detailBean.getStatistics().getSentence_word_41to50());
        sentenceLengthValues.add((float) detailBean.getStatistics().getSentence_word_31to40());
        sentenceLengthValues.add((float) detailBean.getStatistics().getSentence_word_26to30());
        sentenceLengthValues.add((float) detailBean.getStatistics().getSentence_word_21to25());
        sentenceLengthValues.add((float) detailBean.getStatistics().getSentence_word_16to20());
        sentenceLengthValues.add((float) detailBean.getStatistics().getSentence_word_11to15());
        sentenceLengthValues.add((float) detailBean.getStatistics().getSentence_word_6to10());
        sentenceLengthValues.add((float) detailBean.getStatistics().getSentence_word_1to5());

        sentenceWordTotal = detailBean.getStatistics().getSentence_word_51more() +
                detailBean.getStatistics().getSentence_word_41to50() +
                detailBean.getStatistics().getSentence_word_31to40() +
                detailBean.getStatistics().getSentence_word_26to30() +
                detailBean.getStatistics().getSentence_word_21to25() +
                detailBean.getStatistics().getSentence_word_16to20() +
                detailBean.getStatistics().getSentence_word_11to15() +
                detailBean.getStatistics().getSentence_word_6to10() +
                detailBean.getStatistics().getSentence_word_1to5();
    }

    /**
     * Four counts in the order simple, complex, compound, compound-complex, matching
     * getSentenceTypeLabel indexes 0 to 3.
     */
    private void prepareSentenceTypeData() {
        sentenceTypeValues = new ArrayList<>();
        sentenceTypeValues.clear();
        sentenceTypeValues.add((float) detailBean.getStatistics().getSentence_simple_count());
        sentenceTypeValues.add((float) detailBean.getStatistics().getSentence_complex_count());
        sentenceTypeValues.add((float) detailBean.getStatistics().getSentence_compound_count());
        sentenceTypeValues.add((float) detailBean.getStatistics().getSentence_compound_complex_count());
    }

    /**
     * Five bucket counts, longest words first, matching getLongWordLabel; longWordTotal is their
     * sum and is passed to every pie item.
     */
    private void prepareLongWordData() {
        longWordValues = new ArrayList<>();
        longWordValues.clear();
        longWordValues.add((float) detailBean.getStatistics().getLong_word_16more());
        longWordValues.add((float) detailBean.getStatistics().getLong_word_11to15());
        longWordValues.add((float) detailBean.getStatistics().getLong_word_7to10());
        longWordValues.add((float) detailBean.getStatistics().getLong_word_4to6());
        longWordValues.add((float) detailBean.getStatistics().getLong_word_4less());
        longWordTotal = detailBean.getStatistics().getLong_word_16more() +
                detailBean.getStatistics().getLong_word_11to15() +
                detailBean.getStatistics().getLong_word_7to10() +
                detailBean.getStatistics().getLong_word_4to6() +
                detailBean.getStatistics().getLong_word_4less();

    }

    /**
     * Formats milliseconds as mm:ss, padding each part to two digits: 125000 ms gives 125 s, 2 min
     * 5 s, "02:05"; 3 600 000 ms gives "60:00". Seconds below a full one are dropped by the
     * integer division, and a zero duration leaves the text unchanged.
     */
    private void showAudioDuration(int duration) {
        if (duration == 0) {
            return; // 无效时长
        }
        int totalSeconds = duration / 1000;
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        String durationString = "";
        String minuteString = "";
        String secondString = "";

        if (minutes < 10) {
            minuteString = "0" + minutes;
        } else {
            minuteString = minutes + "";
        }
        if (seconds < 10) {
            secondString = "0" + seconds;
        } else {
            secondString = seconds + "";
        }
        durationString = durationString + minuteString + ":" + secondString;
        durationText.setText(durationString);

        // The timer format "%s" shows only the chronometer's own elapsed time.
        playbackTimer.setFormat("%s");
    }

    /**
     * setDataSource is only accepted after reset puts the player back in its idle state.
     * Preparation is asynchronous; the duration is shown and the play button enabled once ready.
     */
    private void loadSpeechAudio(String url) {
        mediaPlayer.reset();
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            Log.e("msg", "网络音频路径：" + url);
            // The play button stays disabled until onPrepared, because starting an unprepared
            // player is not allowed.
            playButtonLayout.setEnabled(false);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    audioDuration = mp.getDuration();
                    showAudioDuration(audioDuration);
                    Log.e("msg", "音频时长：" + mp.getDuration());
                    playButtonLayout.setEnabled(true);
                }
            });
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            Log.e("msg", "播放异常：" + e);
        }
    }

    /**
     * Requests the score detail with mode 2; ScoreLoadListener receives the animation and counts
     * retries in retryCount.
     */
    final void startTranslateAnimation(TranslateAnimation translateAnimation) {
        audioHelper.getCompositionScoreDetail(testRecordId, 2, new ScoreLoadListener(this, translateAnimation));
    }

    /**
     * Fire-and-forget load of the related vocabulary; VocabularyLoadCallback handles the result.
     */
    private void loadRelatedVocabulary() {
        CompositionRepository repository = new CompositionRepository(this);
        repository.loadExpandedVocabulary(testRecordId, correctMode, new VocabularyLoadCallback(this));
    }

    /**
     * Passing null removes every pending callback and message from each handler, not a single
     * runnable.
     */
    final void stopAllTypingCallbacks() {
        typingHandler.removeCallbacksAndMessages(null);
        finishHandler.removeCallbacksAndMessages(null);
        clearHandler.removeCallbacksAndMessages(null);
        idleHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Requires launch extras: getExtras must not be null. The player and API helper are created
     * here, so setListeners must run afterwards to attach the completion listener. All analysis
     * sections start hidden; the bean decides between rendering now and fetching by
     * test_record_id.
     */
    private void initData() {
        mediaPlayer = new MediaPlayer();
        audioHelper = new CompositionCorrectionApi(this);

        Bundle bundle = getIntent().getExtras();

        correctMode = bundle.getInt("correct_mode");
        testRecordId = bundle.getString("test_record_id");
        correctStatus = bundle.getString("correct_status");
        practiceRecordId = bundle.getString("practice_record_id");
        compositionType = bundle.getString("composition_type");

        compositionDetail = (CompositionDetailBean) bundle.getSerializable("compositionDetailBean");
        new CompositionRepository(this);

        if (bundle.getSerializable("compositionDetailBean") != null) {
            detailBean = (CompositionDetailBean) bundle.getSerializable("compositionDetailBean");
            fileNameText.setText(""+detailBean.getFileName());
        }
        answerLayout.setVisibility(View.GONE);
        longWordStatsLayout.setVisibility(View.GONE);
        sentenceStatsLayout.setVisibility(View.GONE);
        lexicalStatsLayout.setVisibility(View.GONE);
        conjunctionStatsLayout.setVisibility(View.GONE);
        grammarStatsLayout.setVisibility(View.GONE);
        pieStatsLayout.setVisibility(View.GONE);
        relatedStatsLayout.setVisibility(View.GONE);
        scrollDownButton.setVisibility(View.GONE);

        if (compositionDetail == null) {
            loadCompositionById(testRecordId);
        } else {
            bindCompositionDetail(compositionDetail);
        }
    }

    /**
     * Created once and reused; setCancelable(false) means only dismissProgressDialog can close it.
     */
    private void initProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("数据加载");
            progressDialog.setMessage("数据加载中......");
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
    }

    /**
     * Skips show when the dialog is missing or already visible, so repeated taps do not stack
     * dialogs.
     */
    private void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Registers the activity for every button handled in onClick, plus touch tracking, playback
     * completion and scroll-to-bottom.
     */
    private void setListeners() {
        playButtonLayout.setOnClickListener(this);
        editButton.setOnClickListener(this);
        analysisLabel.setOnClickListener(this);
        reviewLayout.setOnClickListener(this);
        expandToggle.setOnClickListener(this);
        vocabularyButton.setOnClickListener(this);
        toggleLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        microLectureLayout.setOnClickListener(this);
        microLectureButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // 记录触摸位置，用于定位弹窗
        answerText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                touchRawX = (int) motionEvent.getRawX();
                touchRawY = (int) motionEvent.getRawY();
                // Returning false leaves the event unconsumed so LinkMovementMethod still sees it
                // and the click span fires with these coordinates.
                return false;
            }
        });

        // 监听播放完成事件
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // 播放完成后的操作
                playPauseIcon.setImageResource(R.mipmap.icon_play);
                playbackTimer.stop();
                // Resetting the base and clearing pausedAt makes the next play start the timer
                // from 00:00.
                playbackTimer.setBase(SystemClock.elapsedRealtime());
                pausedAt = 0;
            }
        });


        // 下滑到底部
        scrollDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 使用 post 方法确保滚动操作在 UI 线程中执行
                contentScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        contentScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One handler for all registered views; ids not listed do nothing.
        switch (v.getId()) {
            case R.id.audioButtonLayout:
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        playbackTimer.stop();  // 暂停
                        // The pause time is kept so that resuming can shift the timer base past
                        // the paused gap.
                        pausedAt = SystemClock.elapsedRealtime();  // 记录暂停的基准时间
                        playPauseIcon.setImageResource(R.mipmap.icon_play); // 设置为播放图标
                    } else {
                        mediaPlayer.start();
                        if (pausedAt != 0) {
                            // Shifting the base forward by the paused span keeps the shown time
                            // equal to actual playback: base B, paused at P, resumed at R gives
                            // base B + (R - P).
                            playbackTimer.setBase(playbackTimer.getBase() + (SystemClock.elapsedRealtime() - pausedAt));
                        } else {
                            playbackTimer.setBase(SystemClock.elapsedRealtime());
                        }
                        playbackTimer.start();  // 恢复
                        playPauseIcon.setImageResource(R.mipmap.icon_pause); // 设置为暂停图标
                    }
                }
                break;
            case R.id.toggleLayout:
            case R.id.expandToggle:
                // The label text is the state: 展开 (expand) means collapsed now, so the tap expands
                // to all lines and relabels 收起; otherwise it collapses to two lines.
                if (expandToggle.getText().equals("展开")) {
                    expandToggle.setText("收起");
                    expandIcon.setImageResource(R.drawable.icon_arrowupdown);
                    essayPreview.setMaxLines(Integer.MAX_VALUE); // 显示全部内容
                } else {
                    expandToggle.setText("展开");
                    expandIcon.setImageResource(R.drawable.icon_arrowup);
                    essayPreview.setMaxLines(2); // 限制显示两行
                }
                break;
            case R.id.reviewLayout:
                loadVocabularyAndReview();
                break;
            case R.id.vocabularyButton:
                // Builds a comma-separated id string with a trailing comma, for example ids 12 and
                // 34 give "12,34,"; without a bean or ids it stays empty.
                String wordIds = "";
                if (compositionDetail != null && compositionDetail.getAllWordIdArr().size() > 0) {
                    for (int i = 0; i < compositionDetail.getAllWordIdArr().size(); i++) {
                        wordIds = wordIds + String.valueOf(compositionDetail.getAllWordIdArr().get(i)) + ",";
                    }
                }
                new PracticeTestLauncher(this, "154", wordIds,
                        "0", null, new ResultListener() {
                    @Override
                    public void onFail(String message) {
                        Toast.makeText(AiSteerActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

                break;
            case R.id.backButton:
                finish();
                break;
            case R.id.microLectureLayout:
            case R.id.microLectureButton:
                // Opens the online micro lecture only if a parent account is bound, otherwise
                // shows the bind dialog; the file id must parse as an int or parseInt throws.
                ParentWeChatHelper.getInstance().checkParentBound(this, new ParentWeChatHelper.BindResultListener() {
                    @Override
                    public void onResult(boolean isBound) {
                        if (isBound) {
                            MicroLectureVideoActivity.startOnline(AiSteerActivity.this, detailBean.getMd5(),
                                    detailBean.getFileName(), Integer.parseInt(detailBean.getFileId()));
                        } else {
                            ParentWeChatHelper.getInstance().showBindDialog(AiSteerActivity.this);
                        }
                    }
                });
                break;
            case R.id.editButton:
                Toast.makeText(AiSteerActivity.this, "此功能尚未开放，再次编辑", Toast.LENGTH_SHORT).show();
                break;
            case R.id.shareButton:
                // With WeChat installed a QR dialog is shown; otherwise a one-button notice
                // explains that WeChat is required.
                ShareHelper shareHelper = new ShareHelper(this);
                if (shareHelper.isWeChatInstalled()){
                    WechatQrDialog wechatQrDialog = new WechatQrDialog(this);
                    wechatQrDialog.showQrDialog();
                } else {
                    MessageDialogBuilder dialog = new MessageDialogBuilder(this);
                    dialog.setMessage("您还未安装微信，请安装微信后再进行分享");
                    dialog.setSecondText("确认");
                    dialog.setSecondListener(new ActionCallback() {
                        @Override
                        public void onAction() {
                            shareDialog.dismiss();
                        }
                    });
                    dialog.build();
                    // The confirm callback dismisses through shareDialog, so the field is assigned
                    // before show.
                    shareDialog = dialog;
                    dialog.show();
                }
                break;
        }
    }

    /**
     * Order matters: bindViews fills the view fields that initData writes to, and initData creates
     * the MediaPlayer that setListeners attaches its completion listener to.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_steer);

        // Change status bar color programmatically
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(Color.parseColor("#E0F3FF"));
        }
        bindViews();
        initData();
        setListeners();
    }

    /**
     * Leaving the screen pauses playback and freezes the timer, recording the pause time so a
     * later tap resumes where it stopped.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            playbackTimer.stop();
            pausedAt = SystemClock.elapsedRealtime();
            playPauseIcon.setImageResource(R.mipmap.icon_play);
        }
    }

    /**
     * Looks up every view once; later methods assume these fields are non-null, so each id must
     * exist in activity_ai_steer.
     */
    private void bindViews() {
        answerText = findViewById(R.id.answerText);
        title = findViewById(R.id.tv_coarse_score);
        summaryText = findViewById(R.id.summaryText);
        speechLayout = findViewById(R.id.speechLayout); //播放音频
        playButtonLayout = findViewById(R.id.audioButtonLayout);
        findViewById(R.id.id_7f091113);
        durationText = findViewById(R.id.durationText);
        progressLayout = findViewById(R.id.audioProgressLayout);
        playPauseIcon = findViewById(R.id.playPauseIcon);
        playbackTimer = findViewById(gardavex.rtc.R.id.chronometer);
        editButton = findViewById(R.id.editButton);
        commentLayout = findViewById(R.id.commentLayout);
        findViewById(R.id.id_7f090b38);
        findViewById(R.id.rl_wait);
        analysisLabel = findViewById(R.id.analysisLabel);
        scoreLabel = findViewById(R.id.scoreLabel);
        summaryLabel = findViewById(R.id.summaryLabel);
        gradeLabel = findViewById(R.id.gradeLabel);
        answerImage = findViewById(R.id.answerImage);
        reviewLayout = findViewById(R.id.reviewLayout);
        expandToggle = findViewById(R.id.expandToggle);
        essayPreview = findViewById(R.id.essayPreview);
        wordStatsGrid = findViewById(R.id.wordStatsGrid);
        vocabularyButton = findViewById(R.id.vocabularyButton);
        expandIcon = findViewById(R.id.expandIcon);
        toggleLayout = findViewById(R.id.toggleLayout);
        contentPanel = findViewById(R.id.contentPanel);
        findViewById(R.id.id_7f0906e6);
        findViewById(R.id.id_7f090b42);
        imageLayout = findViewById(R.id.imageLayout);
        findViewById(R.id.id_7f0907e9);
        findViewById(R.id.id_7f09070a);
        findViewById(R.id.id_7f0907ae);
        findViewById(R.id.id_7f0907d2);

        statusIcon1 = findViewById(R.id.statusIcon1);
        statusIcon2 = findViewById(R.id.statusIcon2);
        statusIcon3 = findViewById(R.id.statusIcon3);
        statusIcon4 = findViewById(R.id.statusIcon4);
        statusIcon5 = findViewById(R.id.statusIcon5);
        statusIcon6 = findViewById(R.id.statusIcon6);
        statusIcon7 = findViewById(R.id.statusIcon7);
        statusIcon8 = findViewById(R.id.statusIcon8);
        statusIcon9 = findViewById(R.id.statusIcon9);
        statusIcon10 = findViewById(R.id.statusIcon10);
        statusIcon11 = findViewById(R.id.statusIcon11);
        statusIcon12 = findViewById(R.id.statusIcon12);
        statusIcon13 = findViewById(R.id.statusIcon13);
        statusIcon14 = findViewById(R.id.statusIcon14);
        statusIcon15 = findViewById(R.id.statusIcon15);
        statusIcon16 = findViewById(R.id.statusIcon16);
        statusIcon17 = findViewById(R.id.statusIcon17);
        statusIcon18 = findViewById(R.id.statusIcon18);
        statusIcon19 = findViewById(R.id.statusIcon19);
        statusIcon20 = findViewById(R.id.statusIcon20);

        scoreLayout = findViewById(R.id.scoreLayout);
        backButton = findViewById(R.id.backButton);
        typingProgress = findViewById(R.id.typingProgress);
        grammarProgress = findViewById(R.id.grammarProgress);
        spellingProgress = findViewById(R.id.spellingProgress);
        fluencyProgress = findViewById(R.id.fluencyProgress);
        coherenceProgress = findViewById(R.id.coherenceProgress);
        vocabularyProgress = findViewById(R.id.vocabularyProgress);
        structureProgress = findViewById(R.id.structureProgress);
        contentProgress = findViewById(R.id.contentProgress);
        overallProgress = findViewById(R.id.overallProgress);

        answerLayout = findViewById(R.id.answerLayout);
        longWordStatsLayout = findViewById(R.id.longWordStatsLayout);
        sentenceStatsLayout = findViewById(R.id.sentenceStatsLayout);
        lexicalStatsLayout = findViewById(R.id.lexicalStatsLayout);
        conjunctionStatsLayout = findViewById(R.id.conjunctionStatsLayout);
        grammarStatsLayout = findViewById(R.id.grammarStatsLayout);
        pieStatsLayout = findViewById(R.id.pieStatsLayout);
        relatedStatsLayout = findViewById(R.id.relatedStatsLayout);
        levelStatsLayout = findViewById(R.id.levelStatsLayout);
        functionWordLayout = findViewById(R.id.functionWordLayout);
        scrollDownButton = findViewById(R.id.scrollDownButton);
        contentScrollView = findViewById(R.id.contentScrollView);

        RelativeLayout partOfSpeechTotalLayout = findViewById(R.id.partOfSpeechTotalLayout);
        RelativeLayout functionWordTotalLayout = findViewById(R.id.functionWordTotalLayout);
        findViewById(R.id.id_7f090a52);
        findViewById(R.id.id_7f090703);
        partOfSpeechTotalText = findViewById(R.id.partOfSpeechTotalText);
        partOfSpeechGrid = findViewById(R.id.partOfSpeechGrid);
        functionWordTotalText = findViewById(R.id.functionWordTotalText);
        functionWordGrid = findViewById(R.id.functionWordGrid);
        LinearLayout conjunctionCountLayout = findViewById(R.id.conjunctionCountLayout);
        conjunctionCountText = findViewById(R.id.conjunctionCountText);
        LinearLayout stopwordLayout = findViewById(R.id.stopwordLayout);
        stopwordCountText = findViewById(R.id.stopwordCountText);
        LinearLayout foreignCountLayout = findViewById(R.id.foreignCountLayout);
        foreignWordCountText = findViewById(R.id.foreignWordCountText);

        RelativeLayout simpleSentenceStatsLayout = findViewById(R.id.simpleSentenceStatsLayout);
        LinearLayout simpleSentenceCountLayout = findViewById(R.id.simpleSentenceCountLayout);
        simpleSentenceCountText = findViewById(R.id.simpleSentenceCountText);
        simpleSentenceListView = findViewById(R.id.simpleSentenceListView);

        LinearLayout compoundSentenceCountLayout = findViewById(R.id.compoundSentenceCountLayout);
        compoundSentenceCountText = findViewById(R.id.compoundSentenceCountText);
        compoundSentenceListView = findViewById(R.id.compoundSentenceListView);

        LinearLayout complexSentenceCountLayout = findViewById(R.id.complexSentenceCountLayout);
        complexSentenceCountText = findViewById(R.id.complexSentenceCountText);
        complexSentenceListView = findViewById(R.id.complexSentenceListView);

        LinearLayout compoundComplexSentenceCountLayout = findViewById(R.id.compoundComplexSentenceCountLayout);
        compoundComplexSentenceCountText = findViewById(R.id.compoundComplexSentenceCountText);
        compoundComplexSentenceListView = findViewById(R.id.compoundComplexSentenceListView);

        levelRecyclerView = findViewById(R.id.levelRecyclerView); //单词等级统计列表
        RelativeLayout lexicalTotalLayout = findViewById(R.id.LexicalTotalLayout);
        LinearLayout levelCountLayout = findViewById(R.id.levelCountLayout);
        levelCountText = findViewById(R.id.levelCountText);
        LinearLayout longWordCountLayout = findViewById(R.id.longWordCountLayout);
        longWordCountText = findViewById(R.id.longWordCountText);
        LinearLayout sentenceLengthCountLayout = findViewById(R.id.longSentenceCountLayout);
        sentenceLengthCountText = findViewById(R.id.sentenceLengthCountText);
        LinearLayout sentenceTypeCountLayout = findViewById(R.id.sentenceTypeCountLayout);
        sentenceTypeCountText = findViewById(R.id.sentenceTypeCountText);
        longWordChart = findViewById(R.id.longWordChart);
        sentenceLengthChart = findViewById(R.id.longSentenceChart);
        sentenceTypeChart = findViewById(R.id.sentenceTypeChart);
        LinearLayout gridSentenceLayout = findViewById(R.id.gridSentenceLayout);
        LinearLayout longSentenceLayout = findViewById(R.id.longSentenceLayout);
        sectionLayout = findViewById(R.id.sectionLayout);
        relatedLayout = findViewById(R.id.relatedLayout);
        vocabularyLayout = findViewById(R.id.vocabularyLayout);
        LinearLayout conversationLayout = findViewById(R.id.conversationLayout);
        relatedRecyclerView = findViewById(R.id.relatedRecyclerView);
        relatedIcon = findViewById(R.id.relatedIcon);
        microLectureButton = findViewById(R.id.microLectureButton);
        RelativeLayout vocabularyTotalLayout = findViewById(R.id.vocabularyTotalLayout);
        RelativeLayout extraButtonLayout = findViewById(R.id.extraButtonLayout);
        microLectureLayout = findViewById(R.id.microLectureLayout);
        fileNameText = findViewById(R.id.fileNameText);
        shareButton = findViewById(R.id.shareButton);
    }

    /**
     * Label for each grade-level bucket, in the same index order as getLevelCount; indexes outside
     * 0 to 4 give an empty label.
     */
    private String getLevelLabel(int index) {
        if (index == 0) {
            return "小学";
        }
        if (index == 1) {
            return "七年级";
        }
        if (index == 2) {
            return "八年级";
        }
        if (index == 3) {
            return "九年级";
        }
        if (index == 4) {
            return "高年级";
        }
        return "";
    }

    /**
     * Nine labels, longest sentences first, matching prepareSentenceLengthData; outside 0 to 8 the
     * label is empty.
     */
    private String getSentenceLengthLabel(int index) {
        if (index == 0) {
            return "＞50";
        }
        if (index == 1) {
            return "41~50";
        }
        if (index == 2) {
            return "31~40";
        }
        if (index == 3) {
            return "26~30";
        }
        if (index == 4) {
            return "21~25";
        }
        if (index == 5) {
            return "16~20";
        }
        if (index == 6) {
            return "11~15";
        }
        if (index == 7) {
            return "6~10";
        }
        if (index == 8) {
            return "＜6";
        }
        return "";
    }

    /**
     * Labels simple, complex, compound and compound-complex sentence in the order of
     * prepareSentenceTypeData.
     */
    private String getSentenceTypeLabel(int index) {
        if (index == 0) {
            return "简单句";
        }
        if (index == 1) {
            return "复合句";
        }
        if (index == 2) {
            return "并列句";
        }
        if (index == 3) {
            return "并列复合句";
        }
        return "";
    }

    /**
     * Five labels, longest words first, matching prepareLongWordData.
     */
    private String getLongWordLabel(int index) {
        if (index == 0) {
            return "＞15";
        }
        if (index == 1) {
            return "11~15";
        }
        if (index == 2) {
            return "7~10";
        }
        if (index == 3) {
            return "4~6";
        }
        if (index == 4) {
            return "＜4";
        }
        return "";
    }

    /**
     * Inflates the message popup, sizes it to its content, places it with calculatePopupOffset
     * relative to the screen's top-left and sets the unescaped message after showing; tapping the
     * mask dismisses it. The window is returned so a caller can dismiss it too.
     */
    public PopupWindow showPopupWindow(Context context, View anchorView, int xPosition, int yPosition, String message) {
        // 加载布局文件
        View popupView = LayoutInflater.from(context).inflate(R.layout.layout_itembgcolor, null, false);
        final PopupWindow popupWindow = new PopupWindow();
        popupWindow.setContentView(popupView);

        RelativeLayout mask = popupView.findViewById(R.id.mask);
        TextView messageTextView = popupView.findViewById(R.id.message);

        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background drawable lets outside touches reach the window so
        // setOutsideTouchable can close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));

        // 允许弹窗获取焦点，否则无法监听返回键
        popupWindow.setFocusable(true);

        // 设置点击外部可以关闭弹窗
        popupWindow.setOutsideTouchable(true);

        int[] popupSize = calculatePopupOffset(anchorView, popupView, xPosition, yPosition);

        popupView.getLocationOnScreen(new int[2]); // 获取视图的屏幕位置
        // 打开弹窗
        popupWindow.showAtLocation(anchorView, Gravity.TOP | Gravity.START, popupSize[0], popupSize[1]);
        messageTextView.setText(unescapeUnicode(message));

        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭弹窗
                popupWindow.dismiss();
            }
        });
        return popupWindow;
    }

    /**
     * Fills the level bars and the three charts; each helper reads detailBean, so it must be set
     * before this runs.
     */
    final void setupAllStatistics() {
        setupLevelDistribution();
        setupLongWordChart();
        setupSentenceLengthChart();
        setupSentenceTypeChart();
    }

    /**
     * Needs vocabularyBean assigned first; an empty or null related list hides both the related
     * icon and its section.
     */
    final void setupRelatedVocabulary() {
        relatedRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        relatedWords = new ArrayList<>();
        if (vocabularyBean.getRelated() != null && vocabularyBean.getRelated().size() > 0) {
            relatedWords.addAll(vocabularyBean.getRelated());
        }
        relatedAdapter = new VocabularyAdapter(AiSteerActivity.this, relatedWords);

        relatedRecyclerView.setAdapter(relatedAdapter);
        if (relatedWords.size() == 0) {
            relatedIcon.setVisibility(View.GONE);
            relatedLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Function words are articles, prepositions, conjunctions and interjections; the grid gets the
     * four counts as strings in that order, and the total is their sum.
     */
    final void setupFunctionWordStats() {
        totalFunctionWordCount = detailBean.getStatistics().getArt_count() + detailBean.getStatistics().getPrep_count() +
                detailBean.getStatistics().getConj_count() + detailBean.getStatistics().getInterj_count();
        functionWordTotalText.setText(totalFunctionWordCount + "");

        functionWordCounts = new ArrayList<>();
        functionWordCounts.clear();
        functionWordCounts.add(detailBean.getStatistics().getArt_count() + "");
        functionWordCounts.add(detailBean.getStatistics().getPrep_count() + "");
        functionWordCounts.add(detailBean.getStatistics().getConj_count() + "");
        functionWordCounts.add(detailBean.getStatistics().getInterj_count() + "");
        functionWordAdapter = new WordTypeAdapter(AiSteerActivity.this, functionWordCounts);

        functionWordGrid.setAdapter(functionWordAdapter);
    }

    /**
     * Builds five bars, lowest level first, each using the raw count for both value and ratio.
     * Decorations accumulate on a RecyclerView, so every call adds another spacing decoration. The
     * shown total sums the same five counts.
     */
    private void setupLevelDistribution() {
        levelDistribution = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            IncomeDetailsBean incomeDetailsBean = new IncomeDetailsBean();
            incomeDetailsBean.setData(getLevelLabel(i));
            incomeDetailsBean.setIncome(getLevelCount(i));
            incomeDetailsBean.setRatio(getLevelCount(i));

            levelDistribution.add(incomeDetailsBean);
        }
        levelLayoutManager = new LinearLayoutManager(this);
        levelLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        levelRecyclerView.setLayoutManager(levelLayoutManager);

        int leftPadding = 20;
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(leftPadding, this);

        levelRecyclerView.addItemDecoration(spaceItemDecoration);

        levelAdapter = new IncomeBarAdapter(AiSteerActivity.this, levelDistribution);
        levelRecyclerView.setAdapter(levelAdapter);

        levelTotal = detailBean.getStatistics().getLower_7_count() + detailBean.getStatistics().getGrade_7_count()
                + detailBean.getStatistics().getGrade_8_count() + detailBean.getStatistics().getGrade_9_count()
                + detailBean.getStatistics().getHigher_9_count();

        levelCountText.setText(levelTotal + "");
    }

    /**
     * Six part-of-speech counts in the order noun, pronoun, adjective, adverb, verb, numeral, as
     * strings for the grid; the total is their sum.
     */
    final void setupPartOfSpeechStats() {
        totalPartOfSpeechCount = detailBean.getStatistics().getNoun_count() + detailBean.getStatistics().getPron_count() +
                detailBean.getStatistics().getAdj_count() + detailBean.getStatistics().getAdv_count() +
                detailBean.getStatistics().getVerb_count() + detailBean.getStatistics().getNum_count();
        partOfSpeechTotalText.setText(totalPartOfSpeechCount + "");

        partOfSpeechLabels = new ArrayList<>();
        partOfSpeechLabels.clear();
        partOfSpeechLabels.add(detailBean.getStatistics().getNoun_count() + "");
        partOfSpeechLabels.add(detailBean.getStatistics().getPron_count() + "");
        partOfSpeechLabels.add(detailBean.getStatistics().getAdj_count() + "");
        partOfSpeechLabels.add(detailBean.getStatistics().getAdv_count() + "");
        partOfSpeechLabels.add(detailBean.getStatistics().getVerb_count() + "");
        partOfSpeechLabels.add(detailBean.getStatistics().getNum_count() + "");
        partOfSpeechAdapter = new PartOfSpeechAdapter(AiSteerActivity.this, partOfSpeechLabels);
        partOfSpeechGrid.setAdapter(partOfSpeechAdapter);
    }

    /**
     * Uses the last touch coordinates recorded on the answer text, so it only positions correctly
     * when called from a tap on that text.
     */
    private void showWordPopup(String message) {
        showPopupWindow(this, answerText, touchRawX, touchRawY, message);
    }

    /**
     * Shows the four sentence-type counts and fills each list only when its bean list has entries;
     * the bean lists must be non-null since their sizes are read, and an empty list leaves its
     * ListView without an adapter.
     */
    final void setupSentenceStats() {
        simpleSentenceTotal = detailBean.getStatistics().getSentence_simple_count();
        compoundSentenceTotal = detailBean.getStatistics().getSentence_compound_count();
        complexSentenceTotal = detailBean.getStatistics().getSentence_complex_count();
        compoundComplexSentenceTotal = detailBean.getStatistics().getSentence_compound_complex_count();

        simpleSentenceCountText.setText(simpleSentenceTotal + "");
        compoundSentenceCountText.setText(compoundSentenceTotal + "");
        complexSentenceCountText.setText(complexSentenceTotal + "");
        compoundComplexSentenceCountText.setText(compoundComplexSentenceTotal + "");

        simpleSentenceList = new ArrayList<>();
        compoundSentenceList = new ArrayList<>();
        complexSentenceList = new ArrayList<>();
        compoundComplexSentenceList = new ArrayList<>();

        simpleSentenceList = detailBean.getStatistics().getSentence_simple_list();
        compoundSentenceList = detailBean.getStatistics().getSentence_compound_list();
        complexSentenceList = detailBean.getStatistics().getSentence_complex_list();
        compoundComplexSentenceList = detailBean.getStatistics().getSentence_compound_complex_list();
        if (simpleSentenceList.size() > 0) {
            simpleSentenceAdapter = new NumberedListAdapter(AiSteerActivity.this, simpleSentenceList);
            simpleSentenceListView.setAdapter(simpleSentenceAdapter);
        }
        if (compoundSentenceList.size() > 0) {
            compoundSentenceAdapter = new CompoundSentenceAdapter(AiSteerActivity.this, compoundSentenceList);
            compoundSentenceListView.setAdapter(compoundSentenceAdapter);
        }

        if (complexSentenceList.size() > 0) {
            complexSentenceAdapter = new ComplexSentenceAdapter(AiSteerActivity.this, complexSentenceList);
            complexSentenceListView.setAdapter(complexSentenceAdapter);
        }

        if (compoundComplexSentenceList.size() > 0) {
            compoundComplexSentenceAdapter = new CompoundComplexSentenceAdapter(AiSteerActivity.this, compoundComplexSentenceList);
            compoundComplexSentenceListView.setAdapter(compoundComplexSentenceAdapter);
        }
    }

    /**
     * The nine slices reuse the label and value index, with colors running from the darkest for
     * sentences over 50 words to the lightest for under 6. sentenceLengthItems is a field that is
     * only appended to, so a second call would add nine more slices.
     */
    private void setupSentenceLengthChart() {
        String[] colors;
        prepareSentenceLengthData();
        colors = new String[]{
                "#0004AF",
                "#0047D8",
                "#006CDB",
                "#008AEA",
                "#1F9FF8",
                "#7CC4F7",
                "#A1D3F7",
                "#C6E3F7",
                "#EBF2F7"
        };
        for (int i = 0; i < 9; i++) {
            PieChartItem item = new PieChartItem(sentenceLengthValues.get(i), colors[i], getSentenceLengthLabel(i), sentenceWordTotal);
            sentenceLengthItems.add(item);
        }
        sentenceLengthChart.setData(sentenceLengthItems);
        sentenceLengthChart.setAnimEnable(true);
        sentenceLengthChart.setShowLabels(true);
        sentenceLengthChart.setTitleText("");
        sentenceLengthChart.setMode(1);
        sentenceLengthCountText.setText(sentenceWordTotal + "");
    }

    /**
     * Names come from getSentenceTypeLabel and values from prepareSentenceTypeData by the same
     * index; sentenceTypeTotal is added to and never reset, so it is correct only on the first
     * call.
     */
    private void setupSentenceTypeChart() {
        prepareSentenceTypeData();
        List<PieData> dataList = new ArrayList<>();

        for (int i = 0; i < 4; i++) {
            PieData pieData = new PieData();
            pieData.setName(getSentenceTypeLabel(i));
            pieData.setValue(sentenceTypeValues.get(i));
            sentenceTypeTotal = (int) (sentenceTypeTotal + sentenceTypeValues.get(i));
            dataList.add(pieData);
        }

        sentenceTypeChart.setData(dataList);

        sentenceTypeCountText.setText(sentenceTypeTotal + "");
    }

    /**
     * The conjunction figure is the length of the conjunction list, while stopwords and foreign
     * words come as plain counts.
     */
    final void setupConjunctionStats() {
        conjunctionTotal = detailBean.getStatistics().getConjunction_word_count().size();
        conjunctionCountText.setText(conjunctionTotal + "");

        stopwordsTotal = detailBean.getStatistics().getStopwords_count();
        stopwordCountText.setText(stopwordsTotal + "");

        foreignTotal = detailBean.getStatistics().getForeign_count();
        foreignWordCountText.setText(foreignTotal + "");
    }

    /**
     * Five slices with colors from darkest for words over 15 letters to lightest for under 4; like
     * the sentence chart, longWordItems is only appended to, so calling it twice duplicates
     * slices.
     */
    private void setupLongWordChart() {
        String[] colors;
        prepareLongWordData();
        colors = new String[]{
                "#1F9FF8",
                "#7CC4F7",
                "#A1D3F7",
                "#C6E3F7",
                "#EBF2F7"
        };
        for (int i = 0; i < 5; i++) {
            PieChartItem item = new PieChartItem(longWordValues.get(i), colors[i], getLongWordLabel(i), longWordTotal);
            longWordItems.add(item);
        }
        longWordChart.setData(longWordItems);
        longWordChart.setAnimEnable(true);
        longWordChart.setShowLabels(true);
        longWordChart.setTitleText("");
        longWordChart.setMode(0);
        longWordCountText.setText(longWordTotal + "");
    }

    /**
     * Click span that forwards taps to a listener and draws without an underline; since
     * updateDrawState does not call super, the link color is not applied either, leaving the color
     * set by the ForegroundColorSpan on the same range.
     */
    class NoUnderlineClickSpan extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener listener;

        public NoUnderlineClickSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget); // 点击事件处理
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false); // 去掉下划线
        }
    }

}
