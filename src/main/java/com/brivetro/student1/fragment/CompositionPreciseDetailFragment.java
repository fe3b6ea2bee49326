/*
 * Shows one reviewed essay. The essay bean and status flags come from the fragment arguments, and
 * the fragment then shows either a pending state or the full result: score, star ratings,
 * comments, a statistics grid, and the essay text with a colored, tappable span for each marked
 * issue. Tapping a span opens a popup placed at the last raw touch point, which the essay's touch
 * listener records before the span's click fires. One MediaPlayer plays the spoken comment; it is
 * created in readArguments and released in onDestroyView, while a Chronometer tracks elapsed play
 * time across pauses through pauseTime. Every button routes through onClick, which handles
 * sentence correction, AI review (loaded behind a progress dialog), word practice, sharing and
 * main-idea expand/collapse.
 */
package com.brivetro.student1.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.brivetro.student1.R;
import com.brivetro.student1.activity.AIReviewDetailActivity;
import com.brivetro.student1.activity.CompositionReviewActivity;
import com.brivetro.student1.activity.SentencesCorrectActivity;
import com.brivetro.student1.entity.CompositionDetailBean;
import com.brivetro.student1.entity.ExpandedVocabularyBean;
import com.brivetro.student1.utils.CompositionRepository;
import com.brivetro.student1.utils.PracticeTestLauncher;
import com.brivetro.student1.utils.WechatQrDialog;
import com.brivetro.student1.utils.ShareHelper;
import com.brivetro.student1.view.ActionCallback;
import com.brivetro.student1.view.MessageDialogBuilder;
import com.brivetro.student1.view.MyGridView;
import app.adapter.WordStatsAdapter;
import app.net.callback.ResultListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is itself the click listener for every view wired in bindListeners, and onClick
 * dispatches on the view id.
 */
public class CompositionPreciseDetailFragment extends Fragment implements OnClickListener {

    /**
     * Raw screen coordinates of the latest touch on essayText. Every touch event overwrites them
     * and showMessagePopup reads them; before any touch they are 0.
     */
    private int touchX = 0;
    private int touchY = 0;
    private CompositionDetailBean composition;
    private FragmentActivity activity;
    private TextView essayText;
    private LinearLayout sentencesContainer;
    private RelativeLayout scoreBackground;
    private TextView scoreText;
    private TextView wordCommentText;
    private TextView sentenceCommentText;
    private TextView structureCommentText;
    private TextView summaryText;
    private RatingBar wordRating;
    private RatingBar sentenceRating;
    private RatingBar structureRating;
    private TextView editButton;
    private LinearLayout commentsLayout;
    private RelativeLayout scoreLayout;
    private ImageView answerImage;
    private TextView surpassRateText;
    private RelativeLayout loadingLayout;
    private RelativeLayout reviewLayout;
    private TextView expandToggle;
    private TextView mainIdeaText;
    /**
     * Holds exactly ten values in a fixed order for WordStatsAdapter. It stays null when the
     * composition has no statistics.
     */
    private List<Object> statsValues;
    private MyGridView statsGrid;
    private TextView sentencesButton;
    private LinearLayout sentencesLayout;
    private TextView wordsButton;
    private RelativeLayout pendingLayout;
    private ImageView expandArrow;
    private RelativeLayout expandLayout;
    private RelativeLayout mainIdeaLayout;
    /**
     * correctMode, testRecordId and correctStatus all come from the arguments. correctStatus "1"
     * selects the pending layouts, "2" renders results, and any other value leaves the layouts as
     * inflated.
     */
    private int correctMode;
    private String testRecordId;
    private String correctStatus;
    /**
     * Kept in a field so the confirm callback built before assignment can still dismiss it when
     * clicked.
     */
    private MessageDialogBuilder shareDialog;
    private TextView shareButton;

    private TextView durationText;
    private RelativeLayout speechLayout;
    private RelativeLayout playButton;
    private Chronometer timer;//从开始播放到停止时间
    /**
     * Zero means the next start begins timing from scratch; a nonzero value shifts the chronometer
     * base on resume.
     */
    private long pauseTime = 0;//记录暂停时间
    private ImageView playIcon;//播放图标
    private MediaPlayer mediaPlayer;
    /**
     * Length of the prepared audio in milliseconds, set in onPrepared.
     */
    private int duration;
    /**
     * Created lazily, once, by initProgressDialog and reused by every later AI review load.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (FragmentActivity) context;
        CompositionReviewActivity mainActivity = (CompositionReviewActivity) context;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so it is not attached here and the container
        // only receives it after return.
        View view = inflater.inflate(R.layout.fragment_composition_detail_2, null);
        // Order matters: readArguments writes into the views found by bindViews, and bindListeners
        // needs the MediaPlayer that readArguments creates.
        bindViews(view);
        readArguments();
        bindListeners();
        return view;
    }

    /**
     * The arguments bundle must be present, because getArguments is dereferenced directly. A
     * missing or null composition only hides the main-idea block.
     */
    private void readArguments() {
        // Created here so it exists before applyCorrectStatus can reach playAudio through
        // showScores, and before bindListeners sets its completion listener.
        mediaPlayer = new MediaPlayer();
        Bundle arguments = getArguments();
        correctMode = arguments.getInt("correct_mode");
        testRecordId = arguments.getString("test_record_id");
        correctStatus = arguments.getString("correct_status");
        composition = (CompositionDetailBean) arguments.getSerializable("compositionDetailBean");
        if (composition != null && !TextUtils.isEmpty(composition.getMainIdea())){
            mainIdeaLayout.setVisibility(View.VISIBLE);
            mainIdeaText.setText(composition.getMainIdea());
        }else{
            mainIdeaLayout.setVisibility(View.GONE);
        }
        // Runs last so that composition and correctStatus are both set before the layouts are
        // chosen.
        applyCorrectStatus();
    }
    /**
     * Builds a non-cancelable spinner only when none exists yet, so repeated AI review taps reuse
     * one dialog.
     */
    private void initProgressDialog(){
        if (progressDialog == null){
            progressDialog = new ProgressDialog(activity);
            progressDialog.setTitle("数据加载");
            progressDialog.setMessage("数据加载中......");
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        }
    }
    /**
     * Showing only while hidden, and dismissing only while shown, makes repeated calls no-ops.
     */
    private void showProgress(){
        if (progressDialog != null && !progressDialog.isShowing()){
            progressDialog.show();
        }
    }
    private void dismissProgress(){
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
    /**
     * Status "1" shows the loading and pending panels and hides the score and sentence entries.
     * Status "2" reverses that, renders the essay and fills the statistics grid.
     */
    private void applyCorrectStatus() {
        if ("1".equals(correctStatus)) {
            scoreLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            pendingLayout.setVisibility(View.VISIBLE);
            sentencesLayout.setVisibility(View.GONE);
            sentencesButton.setVisibility(View.GONE);
        } else {
            if ("2".equals(correctStatus)) {
                loadingLayout.setVisibility(View.GONE);
                pendingLayout.setVisibility(View.GONE);
                scoreLayout.setVisibility(View.VISIBLE);
                sentencesLayout.setVisibility(View.VISIBLE);
                sentencesButton.setVisibility(View.VISIBLE);
                if (composition != null) {
                    renderEssay();
                }

                // The order is word count, average word length, unique words, conjunction count
                // (the size of the conjunction list), sentence count, average sentence length, and
                // then the simple, compound, complex and compound-complex sentence counts.
                if (composition.getStatistics() != null) {
                    statsValues = new ArrayList<>();
                    statsValues.add(composition.getStatistics().getWord_count());
                    statsValues.add(composition.getStatistics().getAvg_word_len());
                    statsValues.add(composition.getStatistics().getUnique_word());
                    statsValues.add(composition.getStatistics().getConjunction_word_count().size());
                    statsValues.add(composition.getStatistics().getSentence_count());
                    statsValues.add(composition.getStatistics().getAvg_sentence_len());
                    statsValues.add(composition.getStatistics().getSentence_simple_count());
                    statsValues.add(composition.getStatistics().getSentence_compound_count());
                    statsValues.add(composition.getStatistics().getSentence_complex_count());
                    statsValues.add(composition.getStatistics().getSentence_compound_complex_count());
                }
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the grid spans the
                // row and grows with its content.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                statsGrid.setLayoutParams(params);
                // The adapter is set only when statistics produced values; otherwise the grid
                // keeps no adapter.
                if (statsValues != null && statsValues.size() > 0) {
                    WordStatsAdapter wordStatsAdapter = new WordStatsAdapter(activity, statsValues);
                    statsGrid.setAdapter(wordStatsAdapter);
                }
            }
        }
    }

    /**
     * Sets the plain essay and the answer image first, then builds one SpannableString over the
     * same text with a color and click span per question, and finally replaces the text and fills
     * the scores.
     */
    private void renderEssay() {
        if (composition.getEssay_normalized() != null) {
            essayText.setText(composition.getEssay_normalized());
        }
        if (composition.getAnswerImg() != null) {
            if (!TextUtils.isEmpty(composition.getAnswerImg())){
                answerImage.setVisibility(View.VISIBLE);
                Glide.with(activity).load(composition.getAnswerImg()).into(answerImage);
            }
        }

        // Question offsets index the whole normalized essay, so the spans are laid on a copy of
        // exactly that text. A null essay gives an empty string.
        SpannableString errorSpantring = new SpannableString(composition.getEssay_normalized() != null ? composition.getEssay_normalized() : "");
        // Splitting on blank lines only counts paragraphs: details entry i is read for paragraph
        // i, and the paragraph text itself is unused. For example, "A.\n\nB." yields two
        // paragraphs, so details 0 and 1 are read.
        String[] paragraphs = composition.getEssay_normalized() != null ? composition.getEssay_normalized().split("\n\n") : new String[0];
        if (composition.getDetails() != null) {
            for (int i = 0; i < paragraphs.length; i++) {
                List<CompositionDetailBean.DetailsBean.SentencesBean> sentences = composition.getDetails().get(i).getSentences();
                if (sentences != null && sentences.size() > 0) {
                    for (int j = 0; j < sentences.size(); j++) {
                        List<CompositionDetailBean.DetailsBean.SentencesBean.QuestionsBean> questions = sentences.get(j).getQuestions();
                        if (questions != null && questions.size() > 0) {
                            for (int k = 0; k < questions.size(); k++) {
                                // Issue types containing "加分" get #3AC391. Types containing "扣分"
                                // get #EB5252, or #F69E1F when they also contain "语法错误", unless
                                // colorType is "2", which keeps #F69E1F. Any other type gets the
                                // deduction color. For example, "扣分" with colorType "1" gives
                                // #EB5252.
                                String colorStr = "#F69E1F";
                                String deductColorStr = "#EB5252";
                                if (questions.get(k).getIssueType().contains("加分")) {
                                    colorStr = "#3AC391";
                                } else if (questions.get(k).getIssueType().contains("扣分")) {
                                    if (questions.get(k).getIssueType().contains("语法错误")) {
                                        deductColorStr = "#F69E1F";
                                    }
                                    if (!questions.get(k).getColorType().equals("2")) {
                                        colorStr = deductColorStr;
                                    }
                                } else {//其他情况
                                    colorStr = deductColorStr;
                                }
                                // The span covers [offset, offset + length). offset + length must
                                // not exceed the essay length, or setSpan throws.
                                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside
                                // the span.
                                errorSpantring.setSpan(new ForegroundColorSpan(Color.parseColor(colorStr)),
                                        questions.get(k).getOffset(), questions.get(k).getOffset() + questions.get(k).getLength(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                // The anonymous listener can only capture effectively final
                                // locals, so k is copied per iteration, and each span keeps its
                                // own question index.
                                int finalK = k;
                                // A second span over the same range makes the colored text
                                // tappable; a tap shows that question's message in a popup.
                                errorSpantring.setSpan(new ClickableListenerSpan(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showMessagePopup(questions.get(finalK).getMessage());
                                    }
                                }), questions.get(k).getOffset(), questions.get(k).getOffset() + questions.get(k).getLength(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }


                        }
                    }
                }
            }
        }

        //使TextView可点击生效，若不添加此行代码，则点击事件无效
        essayText.setMovementMethod(LinkMovementMethod.getInstance());
        // Replaces the plain text set earlier with the spanned copy, so the colors and click
        // targets take effect.
        essayText.setText(errorSpantring);
        // Runs only on the rendered path, after the essay spans are in place.
        showScores();
    }

    /**
     * Shows the blocking dialog, then loads expanded vocabulary for this record and mode. Both
     * callbacks dismiss the dialog first. A successful load opens the review screen only when the
     * composition has statistics; otherwise it shows a toast.
     */
    private void openAiReview() {


        initProgressDialog();
        showProgress();
        CompositionRepository compositionRepository = new CompositionRepository(getContext());
        compositionRepository.loadExpandedVocabulary(testRecordId, correctMode, new CompositionRepository.ExpandedVocabularyCallback() {
            @Override
            public void onLoaded(ExpandedVocabularyBean data) {
                dismissProgress();
                if (composition != null && composition.getStatistics() != null) {
                    AIReviewDetailActivity.startReview(getContext(), data, composition, "", testRecordId);
                } else {
                    Toast.makeText(getContext(), "请检查网络连接", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String reason) {
                dismissProgress();
                Toast.makeText(getContext(), reason, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Forces the result panels visible and the loading panels hidden, whatever the status, then
     * fills score, ratings, comments and audio.
     */
    private void showScores() {
        scoreLayout.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        pendingLayout.setVisibility(View.GONE);
        if (composition.getScore() + "" != null) {
            // With a surpass rate, the score is shown bare next to the rate; without one, the
            // score gets a "分" suffix and the rate view is hidden.
            if (composition.getSurpass_rate() != null) {
                scoreText.setText(composition.getScore() + "");
                surpassRateText.setText(composition.getSurpass_rate() + "");
            } else {
                scoreText.setText(composition.getScore() + "分");
                surpassRateText.setVisibility(View.GONE);
                surpassRateText.setVisibility(View.GONE);
            }
            // Scores from 60 up use the first background. For example, 59.5 takes the second and
            // 60.0 takes the first.
            if (composition.getScore() >= 60.0F) {
                scoreBackground.setBackgroundResource(R.drawable.drawable_composition_score_bg);
            } else {
                scoreBackground.setBackgroundResource(R.drawable.drawable_composition_score_bg_2);
            }
        }
        if (composition.getComments() != null) {
            if (composition.getComments().getWord() != null) {
                wordCommentText.setText(composition.getComments().getWord().getText());
                wordRating.setClickable(false);
                // Stars are halved for the bar, so a star value of 7 displays as 3.5.
                wordRating.setRating(composition.getComments().getWord().getStar() / 2.0F);
            }
            if (composition.getComments().getSentence() != null) {
                sentenceCommentText.setText(composition.getComments().getSentence().getText());
                sentenceRating.setClickable(false);
                sentenceRating.setRating(composition.getComments().getSentence().getStar() / 2.0F);
            }
            if (composition.getComments().getStructure() != null) {
                structureCommentText.setText(composition.getComments().getStructure().getText());
                structureRating.setClickable(false);
                structureRating.setRating(composition.getComments().getStructure().getStar() / 2.0F);
            }
            summaryText.setText(composition.getComments().getSummary());
            // A null URL hides the speech block. A non-empty URL shows it and starts preparing the
            // audio. An empty non-null URL leaves the block as inflated.
            if (composition.getComments().getSpeech_url() != null) {
                if (!TextUtils.isEmpty(composition.getComments().getSpeech_url())) {
                    speechLayout.setVisibility(View.VISIBLE);
                    playAudio(composition.getComments().getSpeech_url());
                }
            } else {
                speechLayout.setVisibility(View.GONE);
            }
        } else {
            // With no comments at all, both the comment and speech sections are hidden.
            commentsLayout.setVisibility(View.GONE);
            speechLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up every view the fragment uses. It must run before readArguments and bindListeners,
     * which dereference these fields.
     */
    private void bindViews(View view) {
        essayText = view.findViewById(R.id.text_view_composition_detail_essay);
        sentencesContainer = view.findViewById(R.id.layout_composition_detail_sentences);
        scoreBackground = view.findViewById(R.id.layout_composition_detail_score_bg);
        scoreText = view.findViewById(R.id.text_view_composition_detail_score);
        wordCommentText = view.findViewById(R.id.text_view_comment_words);
        sentenceCommentText = view.findViewById(R.id.text_view_comment_sentences);
        structureCommentText = view.findViewById(R.id.text_view_comment_structure);
        summaryText = view.findViewById(R.id.text_view_composition_detail_summary);

        speechLayout = view.findViewById(R.id.layout_composition_voice_root);
        playButton = view.findViewById(R.id.layout_composition_voice);
        durationText = view.findViewById(R.id.text_view_composition_voice_duration);
        TextView textToVoice = view.findViewById(R.id.text_view_composition_text_to_voice);
        playIcon = view.findViewById(R.id.iv_composition_voice);
        timer = view.findViewById(gardavex.rtc.R.id.chronometer);


        wordRating = view.findViewById(R.id.rating_bar_comment_words);
        sentenceRating = view.findViewById(R.id.rating_bar_comment_sentences);
        structureRating = view.findViewById(R.id.rating_bar_comment_structure);
        RatingBar summaryRating = view.findViewById(R.id.rating_bar_comment_summary);
        editButton = view.findViewById(R.id.text_view_composition_detail_edit);
        commentsLayout = view.findViewById(R.id.layout_composition_detail_comments);
        scoreLayout = view.findViewById(R.id.layout_composition_detail_score);
        loadingLayout = view.findViewById(R.id.layout_composition_detail_loading);
        TextView rankListText = view.findViewById(R.id.layout_composition_detail_rank_list);
        TextView statsTitle = view.findViewById(R.id.text_view_composition_detail_stats_title);
        surpassRateText = view.findViewById(R.id.text_view_composition_detail_surpass_rate);
        answerImage = view.findViewById(R.id.iv_ai_answer);
        reviewLayout = view.findViewById(R.id.layout_review);
        expandToggle = view.findViewById(R.id.text_view_main_idea_expand);
        mainIdeaText = view.findViewById(R.id.text_view_main_idea);
        statsGrid = view.findViewById(R.id.grid_view_composition_stats);
        sentencesButton = view.findViewById(R.id.text_view_composition_sentences);
        wordsButton = view.findViewById(R.id.text_view_composition_words);
        expandArrow = view.findViewById(R.id.image_view_main_idea_expand_arrow);
        expandLayout = view.findViewById(R.id.layout_main_idea_expand);
        mainIdeaLayout = view.findViewById(R.id.layout_composition_main_idea);
        sentencesLayout = view.findViewById(R.id.layout_composition_detail_sentences_panel);
        pendingLayout = view.findViewById(R.id.layout_composition_detail_process);
        shareButton = view.findViewById(R.id.text_view_composition_detail_share);

    }

    private void playAudio(String url) {
        // prepareAsync() loads in the background, so getDuration is read once the player is
        // prepared. On an IOException, duration and its text stay as they were.
        mediaPlayer.reset();
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            Log.e("msg", "网络音频路径：" + url);
            // Stays disabled until onPrepared re-enables it, so a tap cannot start an unprepared
            // player.
            playButton.setEnabled(false);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    duration = mp.getDuration();
                    showDuration(duration);
                    Log.e("msg", "音频时长：" + mp.getDuration());
                    playButton.setEnabled(true);
                }
            });
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            Log.e("msg", "播放异常：" + e);
        }
    }

    /**
     * Routes every button to onClick. It also records touches on the essay and resets the playback
     * UI when the audio ends.
     */
    private void bindListeners() {
        sentencesContainer.setOnClickListener(this);
        playButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        reviewLayout.setOnClickListener(this);
        expandToggle.setOnClickListener(this);
        sentencesButton.setOnClickListener(this);
        wordsButton.setOnClickListener(this);
        expandLayout.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        essayText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchX = (int) event.getRawX();
                touchY = (int) event.getRawY();
                // Returning false lets the event continue to LinkMovementMethod, which fires the
                // span click. touchX and touchY are therefore already current when the popup
                // opens.
                return false;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion the icon, chronometer base and pauseTime all reset, so the next
                // tap times playback from zero again.
                playIcon.setImageResource(R.drawable.icon_composition_play);
                timer.stop();
                timer.setBase(SystemClock.elapsedRealtime());//系统时间
                pauseTime = 0;
            }
        });
    }

    /**
     * Converts milliseconds to zero-padded mm:ss; for example, 125000 ms gives 125 s, 2 min 5 s,
     * "02:05". Zero leaves the text unchanged, and minutes above 99 print with more digits.
     */
    private void showDuration(int duration) {
        if (duration != 0) {
            int i = duration / 1000;//s
            int minute = i / 60;
            int second = i % 60;
            String strMinute = null;
            String strSecond = null;
            if (minute < 10) {
                strMinute = "0" + minute;
            } else {
                strMinute = minute + "";
            }
            if (second < 10) {
                strSecond = "0" + second;
            } else {
                strSecond = second + "";
            }
            durationText.setText(strMinute + ":" + strSecond);
            // "%s" shows the chronometer's own elapsed-time string unchanged.
            timer.setFormat("%s");//显示格式
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both ids open sentence correction when details exist, and otherwise show a toast. A
            // null composition does nothing.
            case R.id.layout_composition_detail_sentences:
            case R.id.text_view_composition_sentences:
                if (composition != null) {
                    if (composition.getDetails() != null && composition.getDetails().size() > 0) {
                        SentencesCorrectActivity.start(getContext(), composition, testRecordId);
                    } else {
                        Toast.makeText(activity, "此作文暂无单句批改", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.text_view_composition_detail_edit:
                Toast.makeText(activity, "此功能尚未开放，再次编辑", Toast.LENGTH_SHORT).show();
                break;
            case R.id.layout_review:
				openAiReview();
				break;
            case R.id.text_view_main_idea_expand:
            case R.id.layout_main_idea_expand:
                // The state lives in the label text: "展开" expands to unlimited lines, and anything
                // else collapses back to two lines.
                if (expandToggle.getText().equals("展开")) {
                    expandToggle.setText("收起");
                    expandArrow.setImageResource(R.drawable.icon_arrow_down);
                    mainIdeaText.setMaxLines(Integer.MAX_VALUE);
                } else {
                    expandToggle.setText("展开");
                    expandArrow.setImageResource(R.drawable.icon_arrow_down);
                    mainIdeaText.setMaxLines(2);
                }
                break;
            case R.id.text_view_composition_words:
                // Joins word ids with a trailing comma, so ids 12 and 40 give "12,40,". The string
                // stays empty when the composition is null or has no ids.
                String allWordArray = "";
                if (composition != null && composition.getAllWordIdArr().size() > 0) {
                    for (int i = 0; i < composition.getAllWordIdArr().size(); i++) {
                        allWordArray += composition.getAllWordIdArr().get(i) + ",";
                    }
                }
                // A failure reason from the launcher is shown as a toast; completion does nothing
                // here.
                PracticeTestLauncher practiceTestLauncher = new PracticeTestLauncher(getContext(), "154", allWordArray, "0", null, new ResultListener() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onFail(String reason) {
                        Toast.makeText(getContext(),reason,Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.text_view_composition_detail_share:
                // When isWechatInstalled reports true, the QR dialog opens. Otherwise a one-button
                // message dialog explains that the app must be installed first.
                if (new ShareHelper(getActivity()).isWechatInstalled()) {
                    new WechatQrDialog(getActivity()).showQrDialog();
                } else {
                    MessageDialogBuilder builder = new MessageDialogBuilder(getActivity());
                    builder.setMessage("您还未安装微信，请安装微信后再进行分享");
                    builder.setSecondText("确认");
                    // The callback reads shareDialog at click time, and the field is assigned
                    // below before the dialog is shown, so it is set by then.
                    builder.setSecondListener(new ActionCallback() {
                        @Override
                        public void onAction() {
                            shareDialog.dismiss();
                        }
                    });
                    builder.build();
                    shareDialog = builder;
                    shareDialog.show();
                }
                break;
            case R.id.layout_composition_voice:
                // On resume the base shifts by the paused span, so the shown time excludes the
                // pause. For example, with base 1000 paused at 5000 (4 s shown), resuming at 8000
                // gives base 4000, and the display continues from 4 s.
                if (mediaPlayer != null) {
                    if (!mediaPlayer.isPlaying()) {
                        mediaPlayer.start();//开始或暂定后开始
                        if (pauseTime != 0) {
                            timer.setBase(timer.getBase() + SystemClock.elapsedRealtime() - pauseTime);
                        } else {
                            timer.setBase(SystemClock.elapsedRealtime());//系统时间
                        }
                        timer.start();
                        playIcon.setImageResource(R.drawable.icon_composition_pause);
                    } else {
                        mediaPlayer.pause();
                        timer.stop();
                        pauseTime = SystemClock.elapsedRealtime();
                        playIcon.setImageResource(R.drawable.icon_composition_play);
                    }
                }
                break;
        }
    }

    /**
     * Uses the coordinates recorded by the essay's touch listener, so the popup appears near the
     * tapped span.
     */
    private void showMessagePopup(String message) {
        showPopup(getContext(), essayText, touchX, touchY, message);
    }

    /**
     * A transparent background with focusable and outside-touchable set lets outside taps dismiss
     * the popup, and tapping the popup body dismisses it too. The message is unescaped before
     * display.
     */
    public PopupWindow showPopup(Context mContext, View view, int x, int y, String text) {
        View popupView = LayoutInflater.from(mContext).inflate(R.layout.layout_popup, null, false);
        RelativeLayout rl_popup_layout = popupView.findViewById(R.id.layout_popup);
        TextView ok = popupView.findViewById(R.id.text_view_popup_message);
        final PopupWindow popup = new PopupWindow();
        popup.setContentView(popupView);
        popup.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
        popup.setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        int[] location = computePopupPosition(view, popupView, x, y);
        popupView.getLocationOnScreen(new int[2]);
        popup.showAtLocation(view, Gravity.TOP | Gravity.START, location[0], location[1]);//设置popupwindow自身的坐标点
        ok.setText(unescapeUnicode(text));
        rl_popup_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        return popup;
    }

    /**
     * measure(0, 0) gives the popup its unconstrained size. The popup flips above the touch when
     * it would pass the screen bottom, and x depends on which half of the screen was touched. For
     * example, a 400x300 popup at touch (900, 2200) on a 1080x2340 screen gives y = 1900 and x =
     * 900 - 400 - 144 + 280 = 636.
     */
    public static int[] computePopupPosition(View anchor, View popup, int touchX, int touchY) {
        int[] resultXY = new int[2];
        boolean show_up = false;
        boolean show_left = false;
        //获取屏幕高
        int screenHeight = getScreenHeight(anchor.getContext());
        int screenWidth = getScreenWidth(anchor.getContext());
        popup.measure(0, 0);
        int height = popup.getMeasuredHeight();
        int width = popup.getMeasuredWidth();
        if ((height + touchY) > screenHeight) {
            show_up = true;
        }
        if (touchX < screenWidth / 2) {
            show_left = true;
        }
        if (show_up) {
            resultXY[1] = touchY - height;
        } else {
            resultXY[1] = touchY + 30;
        }
        if (show_left) {
            resultXY[0] = touchX - 150;
        } else {
            resultXY[0] = touchX - width - 144 + 280;
        }

        return resultXY;
    }

    /**
     * Both sizes are read in pixels from the context's display metrics.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String unescapeUnicode(String theString) {
        if (theString != null) {
            int len = theString.length();
            StringBuffer outBuffer = new StringBuffer();
            for (int x = 0; x < len; x++) {
                if (theString.charAt(x) == '\\') {
                    if (x < len - 5) {
                        if (theString.charAt(x + 1) == 'u' || theString.charAt(x + 1) == 'U') {
                            try {
                                int value = Integer.parseInt(theString.substring(x + 2, x + 6), 16);
                                outBuffer.append((char) value);
                                // Skips the "u" and the four hex digits; the loop's own increment
                                // covers the sixth character.
                                x = x + 5;
                                continue;
                            } catch (NumberFormatException e) {
                                outBuffer.append(theString.charAt(x));
                                continue;
                            }
                        }
                    }
                    outBuffer.append(theString.charAt(x));

                } else {
                    outBuffer.append(theString.charAt(x));
                }
            }
            return outBuffer.toString();
        } else {
            return null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference once detached; the views' own context is unaffected.
        this.activity = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here and recording pauseTime lets the next play tap resume with the chronometer
        // shifted correctly.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            timer.stop();
            pauseTime = SystemClock.elapsedRealtime();
            playIcon.setImageResource(R.drawable.icon_composition_play);
        }

    }


    @Override
    public void onDestroyView() {
        if (mediaPlayer != null) {
            // The player is released and nulled before the views go away, so the later null checks
            // in onPause and onClick skip it.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroyView();
    }

    //可点击的span
    class ClickableListenerSpan extends ClickableSpan implements OnClickListener {

        private final OnClickListener listener;

        public ClickableListenerSpan(OnClickListener listener) {
            this.listener = listener;
        }

        /**
         * Forwards the span click to the wrapped listener with the TextView as the view.
         */
        @Override
        public void onClick(View v) {
            listener.onClick(v);
        }

        /**
         * Overriding without calling super skips the default link color and underline, so the
         * ForegroundColorSpan color shows unchanged and without underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }
}
