/*
 * Shows one graded composition inside a CompositionReviewActivity host: onCreateView binds every
 * view, reads the arguments bundle into fields and the CompositionDetailBean, then renders either
 * the pending layout or the full review, and finally wires the listeners. For a reviewed essay,
 * bindDetail colours each flagged issue in the essay text and makes it clickable, so a tap opens a
 * popup placed near the last recorded touch point. renderScores maps four sub-scores to five-star
 * rows and fills a statistics grid. A MediaPlayer plays the spoken comment, with a Chronometer
 * kept in step across play, pause, completion and onPause. The buttons lead to sentence-level
 * correction (server calls that check and deduct a remaining count), the vocabulary detail screen,
 * word collection and sharing.
 */
package com.brivetro.student1.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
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
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.adapter.WordStatsAdapter;
import app.net.callback.ResultListener;

import com.bumptech.glide.Glide;
import com.brivetro.student1.R;
import com.brivetro.student1.activity.AIReviewDetailActivity;
import com.brivetro.student1.activity.CompositionReviewActivity;
import com.brivetro.student1.activity.SentencesCorrectActivity;
import com.brivetro.student1.entity.CompositionDetailBean;
import com.brivetro.student1.entity.ExpandedVocabularyBean;
import com.brivetro.student1.entity.SubmitCompositionCheckBean;
import com.brivetro.student1.entity.SubmitCompositionSelfCheckBean;
import com.brivetro.student1.utils.SelfCompositionApi;
import com.brivetro.student1.utils.CompositionRepository;
import com.brivetro.student1.utils.DialogHelper;
import com.brivetro.student1.utils.PracticeTestLauncher;
import com.brivetro.student1.utils.WechatQrDialog;
import com.brivetro.student1.view.ActionCallback;
import com.brivetro.student1.view.DialogBuilder;
import com.brivetro.student1.view.DialogClickListener;
import com.brivetro.student1.view.MessageDialogBuilder;
import com.brivetro.student1.view.MyGridView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CompositionDetailFragment extends Fragment implements View.OnClickListener {
    /**
     * Created in readArguments and released and set to null in onDestroyView, so onClick and
     * onPause check it for null before use. setListeners attaches the completion listener to it,
     * so readArguments must run first.
     */
    private MediaPlayer mediaPlayer;  // 媒体播放器
    /**
     * Length of the prepared audio in milliseconds, read from the player in onPrepared and
     * formatted by showDuration.
     */
    private int duration;
    private String testRecordId;    // 试卷id
    /**
     * Read from the "show_Danju" argument and compared with "1" when the submit button is tapped.
     * It must not be null at that point. It is set to "1" after a successful deduction, so later
     * taps open the sentence screen without asking again.
     */
    private String correctedFlag;    //单句批改是否已开通（"1"为已开通）
    /**
     * Passed only on the "normal" composition path, to submitCompositionCheckOnlyAi and
     * deleteCompositionAiNum.
     */
    private String practiceRecordId;    //普通答题id

    private RelativeLayout speechLayout, playLayout;//测评信息布局
    private TextView essayText, shareButton;         //作文
    private TextView scoreText;         //分数
    private TextView surpassRateText;         //战胜率
    private TextView surpassLabel;         //提示
    private TextView surpassHint;         //提示
    private TextView summaryText;         //测评总结
    private TextView timeText, editButton, collectWordsButton;             //测评语音时长
    private ImageView playIcon, answerImage;        //测评语音播放暂停图标,答题界面图片
    private Chronometer chronometer;                //测评语音播放计时器
    private RelativeLayout scoreBackgroundLayout;                 //测评分数的背景图片，底部曲线
    private LinearLayout commentsLayout;         //评语（语音、测评内容）布局
    private RelativeLayout reviewedLayout, pendingLayout, pendingHintLayout;        // 已批改作文布局, 未批改作文布局, 未批改提示布局
    private TextView submitButton;  //单句批改按钮
    /**
     * Deserialized from the "compositionDetailBean" argument and possibly null. Most readers check
     * it for null before use.
     */
    private CompositionDetailBean compositionDetail;   //作文批改详情bean
    private LinearLayout reviewInfoLayout, subScoreLayout, reviewStatsLayout;        // 点评信息布局, 评分布局, 点评统计布局,

    /**
     * Picks the layout in renderScores. "1" shows the pending layouts and "2" shows the reviewed
     * ones. Any other value changes no visibility, so the XML defaults remain.
     */
    private String correctStatus;
    /**
     * The same host object as hostActivity, cast in onAttach. It serves only as the Toast context
     * in the deduction callbacks.
     */
    private CompositionReviewActivity reviewActivity;
    private ProgressDialog progressDialog;
    /**
     * Set in onAttach and cleared in onDetach. It is the context for the progress dialog, Glide,
     * the statistics adapter and several toasts.
     */
    private FragmentActivity hostActivity;
    /**
     * Read from the "correct_mode" argument (0 if absent) and handed to CompositionRepository for
     * loading vocabulary and clearing the local record.
     */
    private int correctMode;


    private RelativeLayout vocabularyLayout, expandLayout, mainIdeaLayout;
    private TextView expandText, mainIdeaText;        //展开按钮, 主题范围
    private MyGridView statisticsGrid;              // 数据统计表
    /**
     * Holds ten statistics in a fixed order that the grid adapter displays. It stays null until a
     * detail with statistics has been rendered.
     */
    private List<Object> statisticsValues;      //作文统计数据列表
    private ImageView expandIcon, wordStar1, wordStar2, wordStar3, wordStar4, wordStar5, grammarStar1, grammarStar2, grammarStar3, grammarStar4, grammarStar5, structureStar1, structureStar2, structureStar3,
            structureStar4, structureStar5, topicStar1, topicStar2, topicStar3, topicStar4, topicStar5;                        //展开图标及评分星星

    /**
     * Compared with "normal" in requestCorrection to choose between the practice-record API and
     * the self-check API. Any other value, but not null, takes the self-check path.
     */
    private String compositionType;
    private SelfCompositionApi compositionApi;
    /**
     * Remaining count returned by the server check. 0 switches the confirmation dialog to its
     * second action.
     */
    private int lastNum;
    /**
     * Holds the dialog that is showing so that the button listeners, created before assignment,
     * can dismiss that same instance.
     */
    private DialogBuilder confirmDialog;
    /**
     * Same pattern as confirmDialog, for the notice shown when the share check fails.
     */
    private MessageDialogBuilder messageDialog;


    /**
     * Raw screen coordinates of the most recent touch on essayText, written by the touch listener
     * and read by showIssueTip to place the popup.
     */
    private int touchX = 0;
    private int touchY = 0;
    /**
     * elapsedRealtime at the last pause. 0 means the next start begins counting from zero rather
     * than resuming.
     */
    private long pausedAt = 0;

    /**
     * Formats a millisecond length as zero-padded mm:ss into timeText. For example, 75500 ms gives
     * 75 s, so 1 minute 15 seconds shows as "01:15". Minutes are not capped, so 6000000 ms shows
     * "100:00". A zero duration returns early and leaves the label unchanged.
     */
    private void showDuration(int duration) {
        if (duration == 0) {
            return;
        }
        int time = duration / 1000;
        int minute = time / 60;
        int second = time % 60;
        String formatTime = "";
        if (minute < 10) {
            formatTime += "0" + minute + ":";
        } else {
            formatTime += "" + minute + ":";
        }
        if (second < 10) {
            formatTime += "0" + second;
        } else {
            formatTime += "" + second;
        }
        timeText.setText(formatTime);
        // "%s" makes the chronometer show only its own elapsed-time text, with nothing around it.
        chronometer.setFormat("%s");
    }

    /**
     * The isShowing guard prevents a second show. If the dialog has not been created yet this does
     * nothing, so loadVocabulary calls ensureProgressDialog first.
     */
    private void showProgress() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Relies on the touch listener having stored touchX and touchY for the same gesture. The touch
     * listener runs before the TextView's own handling, where LinkMovementMethod fires the span
     * click.
     */
    private void showIssueTip(String tip) {
        showTipPopup(getContext(), essayText, touchX, touchY, tip);
    }

    /**
     * Returns an absolute x and y for a popup around a tap point. It measures the popup
     * unconstrained, puts it above the tap when it would run past the screen bottom, and otherwise
     * puts it 30 px below. Horizontally it starts 150 px left of the tap on the left half of the
     * screen, and on the right half it is shifted by the popup width. Example with a 1080x2340
     * screen and a 400x200 popup: a tap at (900, 2200) gives y = 2000 and x = 900 - 400 - 144 +
     * 280 = 636, while a tap at (300, 500) gives (150, 530).
     */
    public static int[] computePopupOffset(View anchor, View popupView, int clickX, int clickY) {
        int[] offset = new int[2];
        // 屏幕高度
        int screenHeight = screenHeight(anchor.getContext());
        // 屏幕宽度
        int screenWidth = screenWidth(anchor.getContext());
        // 测量PopupWindow 宽高
        popupView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // PopupWindow高度
        int popupHeight = popupView.getMeasuredHeight();
        // PopupWindow宽度
        int popupWidth = popupView.getMeasuredWidth();

        // 判断显示方向
        boolean isNeedShowUp = (clickY + popupHeight > screenHeight);
        // Integer division: on a 1080-px-wide screen, a tap at x below 540 counts as the left
        // half.
        boolean isShowRight = (clickX < screenWidth / 2);

        if (isNeedShowUp) {
            offset[1] = clickY - popupHeight;
        } else {
            offset[1] = clickY + 30;
        }
        if (isShowRight) {
            offset[0] = clickX - 150;
        } else {
            // The constants net out to clickX - popupWidth + 136, which places the popup mostly
            // left of the tap.
            offset[0] = (clickX - popupWidth - 144) + 280;
        }

        return offset;
    }

    /**
     * Replaces each backslash-u or backslash-U escape followed by four hex digits with that UTF-16
     * char and copies everything else unchanged. For example, a backslash-u0041 escape between "a"
     * and "b" becomes "aAb". Characters beyond the BMP arrive as two escapes and are appended one
     * after the other as a surrogate pair. Null input returns null.
     */
    public static String decodeUnicodeEscapes(String input) {
        if (input == null) {
            return null;
        }

        StringBuffer sb = new StringBuffer();
        int inputLength = input.length();

        for (int i = 0; i < inputLength; i++) {
            char ch = input.charAt(i);
            if (ch == '\\') {
                // Requires at least five more characters after the backslash (the letter and four
                // digits). A backslash too close to the end is copied as is.
                if (i < inputLength - 5 && (input.charAt(i + 1) == 'u' || input.charAt(i + 1) == 'U')) {
                    try {
                        int codePoint = Integer.parseInt(input.substring((i + 2), (i + 6)), 16);
                        sb.append((char) codePoint);
                        // Together with the loop's own increment this skips all six characters of
                        // the escape.
                        i += 5;
                    } catch (NumberFormatException e) {
                        // When the four characters are not valid hex, only the backslash is
                        // copied, and the following characters are then processed one by one on
                        // later iterations.
                        sb.append(input.charAt(i));
                    }
                } else {
                    sb.append(input.charAt(i));
                }
            } else {
                sb.append(input.charAt(i));
            }
        }

        return sb.toString();
    }


    /**
     * Dismisses only a dialog that exists and is showing, so calling it twice or before
     * ensureProgressDialog does nothing.
     */
    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Switches the page between its pending and reviewed states using correctStatus. For "2" it
     * binds the essay, score and audio through bindDetail, then the star rows, then the statistics
     * grid. It is called once from readArguments, after the views are bound.
     */
    private void renderScores() {
        // Pending: the pending layouts are shown and every review section is hidden, including the
        // sub-score stars.
        if ("1".equals(correctStatus)) {
            pendingLayout.setVisibility(View.VISIBLE);
            pendingHintLayout.setVisibility(View.VISIBLE);
            reviewedLayout.setVisibility(View.GONE);    // 已批改作文布局
            reviewInfoLayout.setVisibility(View.GONE);
            reviewStatsLayout.setVisibility(View.GONE);
            subScoreLayout.setVisibility(View.GONE);
        } else if ("2".equals(correctStatus)) {
            pendingLayout.setVisibility(View.GONE);
            pendingHintLayout.setVisibility(View.GONE);
            reviewedLayout.setVisibility(View.VISIBLE);
            reviewInfoLayout.setVisibility(View.VISIBLE);
            reviewStatsLayout.setVisibility(View.VISIBLE);
            // bindDetail runs before the star and statistics sections, and only for a non-null
            // detail.
            if (compositionDetail != null) {
                bindDetail(compositionDetail);
            }
            if (compositionDetail != null && compositionDetail.getSubScore() != null) {
                // Each of the four sub-scores maps to stars in bands of 20: up to 20 is 1 star, up
                // to 40 is 2, up to 60 is 3, up to 80 is 4 and up to 100 is 5. A word score of 55
                // therefore lights three stars and empties two. A value above 100 matches no
                // branch, so that row keeps the images it already has. The value is turned into a
                // string and parsed, so text that is not numeric throws NumberFormatException.
                subScoreLayout.setVisibility(View.VISIBLE);
                // R.drawable.star_full：点亮的星星，R.drawable.star_exmpty：未点亮的星星
                if (Float.parseFloat(compositionDetail.getSubScore().getWord() + "") <= 20) {
                    wordStar1.setImageResource(R.drawable.star_full);
                    wordStar2.setImageResource(R.drawable.star_exmpty);
                    wordStar3.setImageResource(R.drawable.star_exmpty);
                    wordStar4.setImageResource(R.drawable.star_exmpty);
                    wordStar5.setImageResource(R.drawable.star_exmpty);
                } else if (Float.parseFloat(compositionDetail.getSubScore().getWord() + "") <= 40) {
                    wordStar1.setImageResource(R.drawable.star_full);
                    wordStar2.setImageResource(R.drawable.star_full);
                    wordStar3.setImageResource(R.drawable.star_exmpty);
                    wordStar4.setImageResource(R.drawable.star_exmpty);
                    wordStar5.setImageResource(R.drawable.star_exmpty);
                } else if (Float.parseFloat(compositionDetail.getSubScore().getWord() + "") <= 60) {
                    wordStar1.setImageResource(R.drawable.star_full);
                    wordStar2.setImageResource(R.drawable.star_full);
                    wordStar3.setImageResource(R.drawable.star_full);
                    wordStar4.setImageResource(R.drawable.star_exmpty);
                    wordStar5.setImageResource(R.drawable.star_exmpty);
                } else if (Float.parseFloat(compositionDetail.getSubScore().getWord() + "") <= 80) {
                    wordStar1.setImageResource(R.drawable.star_full);
                    wordStar2.setImageResource(R.drawable.star_full);
                    wordStar3.setImageResource(R.drawable.star_full);
                    wordStar4.setImageResource(R.drawable.star_full);
                    wordStar5.setImageResource(R.drawable.star_exmpty);
                } else if (Float.parseFloat(compositionDetail.getSubScore().getWord() + "") <= 100) {
                    wordStar1.setImageResource(R.drawable.star_full);
                    wordStar2.setImageResource(R.drawable.star_full);
                    wordStar3.setImageResource(R.drawable.star_full);
                    wordStar4.setImageResource(R.drawable.star_full);
                    wordStar5.setImageResource(R.drawable.star_full);
                }
                // Grammar row, using the same 20-point bands as the word row.
                if (Float.parseFloat(compositionDetail.getSubScore().getGrammar() + "") <= 20) {
                    grammarStar1.setImageResource(R.drawable.star_full);
                    grammarStar2.setImageResource(R.drawable.star_exmpty);
                    grammarStar3.setImageResource(R.drawable.star_exmpty);
                    grammarStar4.setImageResource(R.drawable.star_exmpty);
                    grammarStar5.setImageResource(R.drawable.star_exmpty);
                } else if (Float.parseFloat(compositionDetail.getSubScore().getGrammar() + "") <= 40) {
                    grammarStar1.setImageResource(R.drawable.star_full);
                    grammarStar2.setImageResource(R.drawable.star_full);
                    grammarStar3.setImageResource(R.drawable.star_exmpty);
                    grammarStar4.setImageResource(R.drawable.star_exmpty);
                    grammarStar5.setImageResource(R.drawable.star_exmpty);
                } else if (Float.parseFloat(compositionDetail.getSubScore().getGrammar() + "") <= 60) {
                    grammarStar1.setImageResource(R.drawable.star_full);
                    grammarStar2.setImageResource(R.drawable.star_full);
                    grammarStar3.setImageResource(R.drawable.star_full);
                    grammarStar4.setImageResource(R.drawable.star_exmpty);
                    grammarStar5.setImageResource(R.drawable.star_exmpty);
                } else if (Float.parseFloat(compositionDetail.getSubScore().getGrammar() + "") <= 80) {
                    grammarStar1.setImageResource(R.drawable.star_full);
                    grammarStar2.setImageResource(R.drawable.star_full);
                    grammarStar3.setImageResource(R.drawable.star_full);
                    grammarStar4.setImageResource(R.drawable.star_full);
                    grammarStar5.setImageResource(R.drawable.star_exmpty);
                } else if (Float.parseFloat(compositionDetail.getSubScore().getGrammar() + "") <= 100) {
                    grammarStar1.setImageResource(R.drawable.star_full);
                    grammarStar2.setImageResource(R.drawable.star_full);
                    grammarStar3.setImageResource(R.drawable.star_full);
                    grammarStar4.setImageResource(R.drawable.star_full);
                    grammarStar5.setImageResource(R.drawable.star_full);
                }
                // Structure row, using the same 20-point bands.
                if (Float.parseFloat(compositionDetail.getSubScore().getStructure() + "") <= 20) {
                    structureStar1.setImageResource(R.drawable.star_full);
                    structureStar2.setImageResource(R.drawable.star_exmpty);
                    structureStar3.setImageResource(R.drawable.star_exmpty);
                    structureStar4.setImageResource(R.drawable.star_exmpty);
                    structureStar5.setImageResource(R.drawable.star_exmpty);
                } else if (Float.parseFloat(compositionDetail.getSubScore().getStructure() + "") <= 40) {
                    structureStar1.setImageResource(R.drawable.star_full);
                    structureStar2.setImageResource(R.drawable.star_full);
                    structureStar3.setImageResource(R.drawable.star_exmpty);
                    structureStar4.setImageResource(R.drawable.star_exmpty);
                    structureStar5.setImageResource(R.drawable.star_exmpty);
                } else if (Float.parseFloat(compositionDetail.getSubScore().getStructure() + "") <= 60) {
                    structureStar1.setImageResource(R.drawable.star_full);
                    structureStar2.setImageResource(R.drawable.star_full);
                    structureStar3.setImageResource(R.drawable.star_full);
                    structureStar4.setImageResource(R.drawable.star_exmpty);
                    structureStar5.setImageResource(R.drawable.star_exmpty);
                } else if (Float.parseFloat(compositionDetail.getSubScore().getStructure() + "") <= 80) {
                    structureStar1.setImageResource(R.drawable.star_full);
                    structureStar2.setImageResource(R.drawable.star_full);
                    structureStar3.setImageResource(R.drawable.star_full);
                    structureStar4.setImageResource(R.drawable.star_full);
                    structureStar5.setImageResource(R.drawable.star_exmpty);
                } else if (Float.parseFloat(compositionDetail.getSubScore().getStructure() + "") <= 100) {
                    structureStar1.setImageResource(R.drawable.star_full);
                    structureStar2.setImageResource(R.drawable.star_full);
                    structureStar3.setImageResource(R.drawable.star_full);
                    structureStar4.setImageResource(R.drawable.star_full);
                    structureStar5.setImageResource(R.drawable.star_full);
                }
                // Topic row, using the same 20-point bands.
                if (Float.parseFloat(compositionDetail.getSubScore().getTopic() + "") <= 20) {
                    topicStar1.setImageResource(R.drawable.star_full);
                    topicStar2.setImageResource(R.drawable.star_exmpty);
                    topicStar3.setImageResource(R.drawable.star_exmpty);
                    topicStar4.setImageResource(R.drawable.star_exmpty);
                    topicStar5.setImageResource(R.drawable.star_exmpty);
                } else if (Float.parseFloat(compositionDetail.getSubScore().getTopic() + "") <= 40) {
                    topicStar1.setImageResource(R.drawable.star_full);
                    topicStar2.setImageResource(R.drawable.star_full);
                    topicStar3.setImageResource(R.drawable.star_exmpty);
                    topicStar4.setImageResource(R.drawable.star_exmpty);
                    topicStar5.setImageResource(R.drawable.star_exmpty);
                } else if (Float.parseFloat(compositionDetail.getSubScore().getTopic() + "") <= 60) {
                    topicStar1.setImageResource(R.drawable.star_full);
                    topicStar2.setImageResource(R.drawable.star_full);
                    topicStar3.setImageResource(R.drawable.star_full);
                    topicStar4.setImageResource(R.drawable.star_exmpty);
                    topicStar5.setImageResource(R.drawable.star_exmpty);
                } else if (Float.parseFloat(compositionDetail.getSubScore().getTopic() + "") <= 80) {
                    topicStar1.setImageResource(R.drawable.star_full);
                    topicStar2.setImageResource(R.drawable.star_full);
                    topicStar3.setImageResource(R.drawable.star_full);
                    topicStar4.setImageResource(R.drawable.star_full);
                    topicStar5.setImageResource(R.drawable.star_exmpty);
                } else if (Float.parseFloat(compositionDetail.getSubScore().getTopic() + "") <= 100) {
                    topicStar1.setImageResource(R.drawable.star_full);
                    topicStar2.setImageResource(R.drawable.star_full);
                    topicStar3.setImageResource(R.drawable.star_full);
                    topicStar4.setImageResource(R.drawable.star_full);
                    topicStar5.setImageResource(R.drawable.star_full);
                }
            } else {
                subScoreLayout.setVisibility(View.GONE);
            }
            // Builds the ten grid values in the order the adapter shows them: word count, average
            // word length, unique words, number of conjunction entries, sentence count, average
            // sentence length, then simple, compound, complex and compound-complex sentence
            // counts.
            if (compositionDetail != null && compositionDetail.getStatistics() != null) {
                statisticsValues = new ArrayList<>();
                statisticsValues.add(compositionDetail.getStatistics().getWord_count());
                statisticsValues.add(compositionDetail.getStatistics().getAvg_word_len());
                statisticsValues.add(compositionDetail.getStatistics().getUnique_word());
                // Only the size of the conjunction list is shown. A null list here would throw.
                statisticsValues.add(compositionDetail.getStatistics().getConjunction_word_count().size());
                statisticsValues.add(compositionDetail.getStatistics().getSentence_count());
                statisticsValues.add(compositionDetail.getStatistics().getAvg_sentence_len());
                statisticsValues.add(compositionDetail.getStatistics().getSentence_simple_count());
                statisticsValues.add(compositionDetail.getStatistics().getSentence_compound_count());
                statisticsValues.add(compositionDetail.getStatistics().getSentence_complex_count());
                statisticsValues.add(compositionDetail.getStatistics().getSentence_compound_complex_count());
            }
            // Resets the grid to full width and content height each time the reviewed state is
            // rendered.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            statisticsGrid.setLayoutParams(lp);
            //作文统计数据适配
            if (statisticsValues != null && statisticsValues.size() > 0) {
                WordStatsAdapter wordStatsAdapter = new WordStatsAdapter(hostActivity, statisticsValues);
                statisticsGrid.setAdapter(wordStatsAdapter);
            }
        }
    }

    /**
     * Shows a blocking spinner and asks the repository for the expanded vocabulary of this record.
     * On success it opens AIReviewDetailActivity with the vocabulary and the current detail, but
     * only when that detail has statistics. Otherwise, and on error, it shows a toast instead.
     */
    private void loadVocabulary() {
        ensureProgressDialog();
        showProgress();
        CompositionRepository repo = new CompositionRepository(getContext());
        repo.loadExpandedVocabulary(testRecordId, correctMode, new CompositionRepository.ExpandedVocabularyCallback() {
            @Override
            public void onLoaded(ExpandedVocabularyBean bean) {
                // Hidden first so the spinner closes on both the launch and the toast branch.
                hideProgress();
                if (compositionDetail != null && compositionDetail.getStatistics() != null) {
                    AIReviewDetailActivity.startReview(getContext(), bean, compositionDetail, "", testRecordId);
                } else {
                    Toast.makeText(getContext(), "请检查网络连接", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String msg) {
                hideProgress();
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills the reviewed essay view. It colours and links each issue range in the normalized
     * essay, sets the score, surpass rate and background, then shows the summary and starts
     * preparing the comment audio. The answer_html text set here is replaced by the highlighted
     * essay further down.
     */
    private void bindDetail(CompositionDetailBean compositionDetail) {
        if (compositionDetail.getEssay_normalized() != null) {    //作文内容
            essayText.setText(compositionDetail.getAnswer_html());
        }
        // Loads the answer screenshot with Glide only for a non-empty URL. Otherwise answerImage
        // keeps its layout image.
        if (compositionDetail.getAnswerImg() != null && !TextUtils.isEmpty(compositionDetail.getAnswerImg())) {    //答题界面图片
            Glide.with(hostActivity).load(compositionDetail.getAnswerImg()).into(answerImage);
        }
        // 作文原文
        String essay = compositionDetail.getEssay_normalized() != null ? compositionDetail.getEssay_normalized() : "";
        SpannableString spannableString = new SpannableString(essay);
        // Splitting on a blank line gives the paragraph count, and each paragraph index is used to
        // read the details list. The details list must hold at least one entry per paragraph, or
        // get throws.
        String[] paragraphs = essay.split("\n\n");
        if (compositionDetail.getDetails() != null) {
            // 作文段落
            for (int s1_p = 0; s1_p < paragraphs.length; s1_p++) {
                // 段落句子
                List<CompositionDetailBean.DetailsBean.SentencesBean> sentencesBeans = compositionDetail.getDetails().get(s1_p).getSentences();
                if (sentencesBeans != null) {
                    if (sentencesBeans.size() > 0) {

                        for (int s2_se = 0; s2_se < sentencesBeans.size(); s2_se++) {
                            // 问题列表
                            List<CompositionDetailBean.DetailsBean.SentencesBean.QuestionsBean> questionsBeans = sentencesBeans.get(s2_se).getQuestions();
                            if (questionsBeans != null) {
                                if (questionsBeans.size() > 0) {
                                    for (int s3_que = 0; s3_que < questionsBeans.size(); s3_que++) {
                                        // Colour rules by issue type: text containing "加分" gets
                                        // "#3AC391". Text containing "扣分" gets "#F69E1F" for a
                                        // grammar error ("语法错误") and "#EB5252" otherwise, and a
                                        // colorType of "2" then forces "#F69E1F". Anything else
                                        // stays "#EB5252". Example: a deduction that is not a
                                        // grammar error but has colorType "2" ends up "#F69E1F".
                                        // For deduction issues colorType must be non-null.
                                        String colorString = "#EB5252"; // 默认红色
                                        if (questionsBeans.get(s3_que).getIssueType().contains("加分")) {
                                            colorString = "#3AC391";
                                        } else {
                                            if (questionsBeans.get(s3_que).getIssueType().contains("扣分")) {
                                                if (questionsBeans.get(s3_que).getIssueType().contains("语法错误")) {
                                                    colorString = "#F69E1F";
                                                } else {
                                                    colorString = "#EB5252";
                                                }

                                                if (questionsBeans.get(s3_que).getColorType().equals("2")) {
                                                    colorString = "#F69E1F";
                                                }
                                            } else {
                                                colorString = "#EB5252";
                                            }
                                        }
                                        // 设置变色部分的跨度
                                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(colorString)),
                                                questionsBeans.get(s3_que).getOffset(), // 开始索引
                                                questionsBeans.get(s3_que).getOffset() + questionsBeans.get(s3_que).getLength(), // 结束索引（不包含）
                                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 边界处插入的文本不纳入跨度

                                        // A final copy of the loop index, so that the anonymous
                                        // listener below can capture it.
                                        int index = s3_que;
                                        // 设置一个监听器来检测点击事件
                                        spannableString.setSpan(new IssueClickSpan(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                showIssueTip(questionsBeans.get(index).getMessage());
                                            }
                                        }), questionsBeans.get(s3_que).getOffset(), // 开始索引
                                                questionsBeans.get(s3_que).getOffset() + questionsBeans.get(s3_que).getLength(), // 结束索引（不包含）
                                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 边界处插入的文本不纳入跨度
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // 设置TextView的内容
        essayText.setMovementMethod(LinkMovementMethod.getInstance());
        // LinkMovementMethod, set just above, routes taps on the text to the IssueClickSpan under
        // the finger. Without it the spans would be coloured but not clickable.
        essayText.setText(spannableString);
        // ========================================================================== 批改作文分数、总结、语音
        if ((compositionDetail.getScore() + "") != null) {    //分数
            if (compositionDetail.getSurpass_rate() != null) {
                scoreText.setText(compositionDetail.getScore() + "");
                surpassRateText.setText(compositionDetail.getSurpass_rate() + "");
            } else {
                scoreText.setText(compositionDetail.getScore() + "分");
                surpassLabel.setVisibility(View.GONE);
                surpassHint.setVisibility(View.GONE);
            }
            if (compositionDetail.getScore() >= 60) {
                scoreBackgroundLayout.setBackgroundResource(R.drawable.icon_composition_high_score);
            } else {
                scoreBackgroundLayout.setBackgroundResource(R.drawable.icon_composition_low_score);
            }
        }
        // A missing comments object hides both the comment block and the audio row. A missing
        // speech URL hides only the audio row.
        if (compositionDetail.getComments() != null) {
            if (compositionDetail.getComments().getSummary() != null) {
                summaryText.setText(compositionDetail.getComments().getSummary());
            }
            if (compositionDetail.getComments().getSpeech_url() != null) {
                speechLayout.setVisibility(View.VISIBLE);
                // Starts asynchronous preparation. Until onPrepared runs, playLayout stays
                // disabled.
                prepareAudio(compositionDetail.getComments().getSpeech_url());
            } else {
                speechLayout.setVisibility(View.GONE);
            }
        } else {
            commentsLayout.setVisibility(View.GONE);
            speechLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 屏幕高度
     */
    public static int screenHeight(Context context) {
        // Full display height in pixels from the resources' display metrics. computePopupOffset
        // uses it to decide whether to flip the popup upward.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int height = displayMetrics.heightPixels;
        return height;
    }

    /**
     * 屏幕宽度
     */
    public static int screenWidth(Context context) {
        // Full display width in pixels, which computePopupOffset halves to pick a side.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        return width;
    }

    /**
     * Creates the MediaPlayer, copies the argument bundle into fields, shows or hides the
     * main-idea section, then renders the scores. The bundle must be present because it is
     * dereferenced without a check. The views must already be bound, because this method sets
     * their visibility.
     */
    private void readArguments() {
        mediaPlayer = new MediaPlayer();
        Activity activity = getActivity();
        Bundle bundle = getArguments();
        // getInt returns 0 when the key is absent. The string keys below return null when absent.
        correctMode = bundle.getInt("correct_mode");
        testRecordId = bundle.getString("test_record_id");
        correctStatus = bundle.getString("correct_status");
        correctedFlag = bundle.getString("show_Danju");
        practiceRecordId = bundle.getString("practice_record_id");//批改记录ID,扣除AI次数用
        compositionType = bundle.getString("composition_type");//作文类型

        compositionApi = new SelfCompositionApi(getActivity());
        // The detail arrives as a Serializable and is cast. A missing key leaves it null, and
        // renderScores then skips detail binding.
        compositionDetail = (CompositionDetailBean) bundle.getSerializable("compositionDetailBean");
        if (compositionDetail != null && !TextUtils.isEmpty(compositionDetail.getMainIdea())) {
            mainIdeaLayout.setVisibility(View.VISIBLE);
            mainIdeaText.setText(compositionDetail.getMainIdea());
        } else {
            mainIdeaLayout.setVisibility(View.GONE);
        }
        // Rendering comes last because it reads the fields set above.
        renderScores();
    }

    /**
     * Creates the non-cancelable spinner once and reuses it. Because it cannot be cancelled, only
     * hideProgress closes it. It uses hostActivity, so it must be called while the fragment is
     * attached.
     */
    private void ensureProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(hostActivity);
            progressDialog.setTitle("数据加载");
            progressDialog.setMessage("数据加载中......");
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
    }

    /**
     * Looks up every view field in the inflated layout. It must run before readArguments and
     * setListeners, which both dereference these fields.
     */
    private void bindViews(View inflate) {
        editButton = inflate.findViewById(R.id.edit_button);            //编辑按钮
        commentsLayout = inflate.findViewById(R.id.comments_layout);            // 更多评语
        reviewedLayout = inflate.findViewById(R.id.reviewed_layout);            // 已批改作文布局(如果批改了就显示，把未批改布局隐藏)
        pendingLayout = inflate.findViewById(R.id.pending_layout);            // 未批改作文布局(如果未批改就显示，把已批改布局隐藏)
        submitButton = inflate.findViewById(R.id.submit_button);            // 单句批改按钮
        scoreText = inflate.findViewById(R.id.score_text);          //作文分数
        surpassRateText = inflate.findViewById(R.id.surpass_rate_text);          //作文战胜率
        surpassLabel = inflate.findViewById(R.id.surpass_rate_label);          //作文战胜率文字
        surpassHint = inflate.findViewById(R.id.surpass_rate_hint_text);          //作文战胜率提示文字
        summaryText = inflate.findViewById(R.id.summary_text);      //测评总结
        speechLayout = inflate.findViewById(R.id.speech_layout);    //测评语音
        answerImage = inflate.findViewById(R.id.answer_image);    //答题界面图片
        vocabularyLayout = inflate.findViewById(R.id.vocabulary_layout);    // Ai批改详情
        expandText = inflate.findViewById(R.id.expand_text);    // 展开/收起
        playLayout = inflate.findViewById(R.id.play_layout);    //点击播放布局
        TextView labelText = inflate.findViewById(R.id.id_7f091113);
        timeText = inflate.findViewById(R.id.time_text);    //测评时长
        mainIdeaText = inflate.findViewById(R.id.main_idea_text);    //主题范围
        statisticsGrid = inflate.findViewById(R.id.statistics_grid);    //数据统计表
        scoreBackgroundLayout = inflate.findViewById(R.id.score_background_layout);    //底部分数背景图片
        playIcon = inflate.findViewById(R.id.play_icon);    //语音播放暂停按钮图标
        // The chronometer id is taken from the gardavex.rtc R class rather than this app's R.
        chronometer = inflate.findViewById(gardavex.rtc.R.id.chronometer);   //语音时间计时器
        essayText = inflate.findViewById(R.id.essay_text);      //测评作文
        collectWordsButton = inflate.findViewById(R.id.collect_words_button);      //收藏生词本
        expandIcon = inflate.findViewById(R.id.expand_icon);      //展开图标
        expandLayout = inflate.findViewById(R.id.expand_layout);      //展开/收起布局
        pendingHintLayout = inflate.findViewById(R.id.pending_hint_layout);      //未批改布局
        mainIdeaLayout = inflate.findViewById(R.id.main_idea_layout);      //主题范围布局
        reviewInfoLayout = inflate.findViewById(R.id.review_info_layout);      //点评信息布局
        reviewStatsLayout = inflate.findViewById(R.id.review_stats_layout);    //点评-统计
        LinearLayout wordLevelLayout = inflate.findViewById(R.id.word_level_layout);    //点评-词汇等级
        LinearLayout grammarLayout = inflate.findViewById(R.id.grammar_layout);    //点评-语法结构
        LinearLayout structureLayout = inflate.findViewById(R.id.structure_layout);    //点评-文章结构
        LinearLayout topicLayout = inflate.findViewById(R.id.topic_layout);    //点评-话题内容
        wordStar1 = inflate.findViewById(R.id.word_star_1);
        wordStar2 = inflate.findViewById(R.id.word_star_2);
        wordStar3 = inflate.findViewById(R.id.word_star_3);
        wordStar4 = inflate.findViewById(R.id.word_star_4);
        wordStar5 = inflate.findViewById(R.id.word_star_5);
        grammarStar1 = inflate.findViewById(R.id.grammar_star_1);
        grammarStar2 = inflate.findViewById(R.id.grammar_star_2);
        grammarStar3 = inflate.findViewById(R.id.grammar_star_3);
        grammarStar4 = inflate.findViewById(R.id.grammar_star_4);
        grammarStar5 = inflate.findViewById(R.id.grammar_star_5);
        structureStar1 = inflate.findViewById(R.id.structure_star_1);
        structureStar2 = inflate.findViewById(R.id.structure_star_2);
        structureStar3 = inflate.findViewById(R.id.structure_star_3);
        structureStar4 = inflate.findViewById(R.id.structure_star_4);
        structureStar5 = inflate.findViewById(R.id.structure_star_5);
        topicStar1 = inflate.findViewById(R.id.topic_star_1);
        topicStar2 = inflate.findViewById(R.id.topic_star_2);
        topicStar3 = inflate.findViewById(R.id.topic_star_3);
        topicStar4 = inflate.findViewById(R.id.topic_star_4);
        topicStar5 = inflate.findViewById(R.id.topic_star_5);
        subScoreLayout = inflate.findViewById(R.id.sub_score_layout);    //点评-评分
        shareButton = inflate.findViewById(R.id.share_button);    //分享
    }

    /**
     * 准备音频播放
     *
     * @param describe 音频文件的URL
     */
    private void prepareAudio(String describe) {
        // prepareAsync() loads in the background, so the duration is read once the player reports
        // it is prepared. On an IOException only a log line is written, and the duration and time
        // label stay as they were.
        mediaPlayer.reset();
        // On success the prepared listener fills in the duration. If setDataSource throws
        // IOException, preparation never starts and playLayout stays disabled.
        try {
            //1、重置音频
            mediaPlayer.reset();
            //2、设置网络音频路径
            mediaPlayer.setDataSource(describe);
            Log.e("msg", "网络音频路径：" + describe);
            //3、准备
            playLayout.setEnabled(false);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // getDuration is valid only after preparation, which is why it is read inside
                    // the listener.
                    duration = mp.getDuration();
                    showDuration(duration);
                    Log.e("msg", "音频时长：" + mp.getDuration());
                    playLayout.setEnabled(true);
                }
            });
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            Log.e("msg", "播放异常：" + e);
        }
    }

    /**
     * Opens the sentence-correction screen for an essay that has detail entries, and shows a toast
     * when there are none. A null detail does nothing at all.
     */
    private void openSentenceCorrection() {
        if (compositionDetail != null) {
            if (compositionDetail.getDetails() != null && compositionDetail.getDetails().size() > 0) {
                SentencesCorrectActivity.start(getContext(), compositionDetail, testRecordId);
            } else {
                Toast.makeText(hostActivity, "此作文暂无单句批改", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Asks the server for the remaining count, using the practice-record API for "normal"
     * compositions and the self-check API for every other type, then shows a confirmation dialog.
     * Both branches build the same dialog. compositionType must be non-null. Errors from either
     * call show no message.
     */
    private void requestCorrection() {
        if (compositionType.equals("normal")) {
            compositionApi.submitCompositionCheckOnlyAi(practiceRecordId, testRecordId, "2", new SelfCompositionApi.SubmitCheckOnlyAiCallback() {
                @Override
                public void onSubmitCheckResult(SubmitCompositionCheckBean bean) {
                    lastNum = bean.getLastNum();
                    int action;
                    // lastNum 3 gives action 1: the positive button deducts one count through
                    // submitSentenceCorrection. lastNum 0 gives action 2: the positive button
                    // calls clearLocalRecord(correctMode, 0) instead.
                    if (lastNum == 0) {
                        action = 2;
                    } else {
                        action = 1;
                    }
                    String msg = action == 1 ? "查看单句批改需要消耗您1次AI批改，是否确认查看？" : "查看单句批改需要消耗1次AI批改，您暂无AI批改次数，是否前往购买？";
                    String btnTxt = action == 1 ? "查看单句批改" : "分享到微信购买";
                    DialogBuilder build = new DialogBuilder(getActivity());
                    // Not cancelable, so only the two buttons close the dialog.
                    build.setCancelable(false);
                    build.setMessage(msg);
                    build.setMessageGravity(Gravity.CENTER);
                    build.setMessagePaddingLeft(30);
                    build.setMessagePaddingRight(30);
                    build.setMessageTextStyle(0);
                    build.setNegativeText("我再想想");
                    build.setNegativeTextColor("#333333");
                    build.setPositiveText(btnTxt);
                    build.setPositiveTextColor("#10A2FF");
                    build.setOnNegativeListener(new DialogClickListener() {
                        @Override
                        public void onClick() {
                            confirmDialog.dismiss();
                        }
                    });
                    build.setOnPositiveListener(new DialogClickListener() {
                        @Override
                        public void onClick() {
                            if (action == 1) {
                                //需要消耗AI批改次数
                                submitSentenceCorrection(practiceRecordId, testRecordId, "2");
                            } else {
                                CompositionRepository repo = new CompositionRepository(getActivity());
                                repo.clearLocalRecord(correctMode, 0);
                            }
                            confirmDialog.dismiss();
                        }
                    });
                    build.create();
                    // Stored before show because both button listeners dismiss through this field.
                    confirmDialog = build;
                    confirmDialog.show();
                }

                @Override
                public void onError(String msg) {
                }
            });
        } else {
            // Same dialog flow as above for other composition types. It passes only the test
            // record id and deducts through submitSelfCheckCorrection.
            compositionApi.submitSelfCheckOnlyAi(testRecordId, "2", new SelfCompositionApi.SelfCheckCallback() {
                @Override
                public void onSelfCheckResult(SubmitCompositionSelfCheckBean bean) {
                    lastNum = bean.getLastNum();
                    int action;
                    // Same mapping as the normal path: 0 remaining selects action 2, and any other
                    // count selects action 1.
                    if (lastNum == 0) {
                        action = 2;
                    } else {
                        action = 1;
                    }
                    String msg = action == 1 ? "查看单句批改需要消耗您1次AI批改，是否确认查看？" : "查看单句批改需要消耗1次AI批改，您暂无AI批改次数，是否前往购买？";
                    String btnTxt = action == 1 ? "查看单句批改" : "分享到微信购买";
                    DialogBuilder build = new DialogBuilder(getActivity());
                    build.setCancelable(false);
                    build.setMessage(msg);
                    build.setMessageGravity(Gravity.CENTER);
                    build.setMessagePaddingLeft(30);
                    build.setMessagePaddingRight(30);
                    build.setMessageTextStyle(0);
                    build.setNegativeText("我再想想");
                    build.setNegativeTextColor("#333333");
                    build.setPositiveText(btnTxt);
                    build.setPositiveTextColor("#10A2FF");
                    build.setOnNegativeListener(new DialogClickListener() {
                        @Override
                        public void onClick() {
                            confirmDialog.dismiss();
                        }
                    });
                    build.setOnPositiveListener(new DialogClickListener() {
                        @Override
                        public void onClick() {
                            if (action == 1) {
                                //需要消耗AI批改次数
                                submitSelfCheckCorrection(testRecordId, "2");
                            } else {
                                CompositionRepository repo = new CompositionRepository(getActivity());
                                repo.clearLocalRecord(correctMode, 0);
                            }
                            confirmDialog.dismiss();
                        }
                    });
                    build.create();
                    // Stored before show for the same reason as in the normal branch.
                    confirmDialog = build;
                    confirmDialog.show();
                }

                @Override
                public void onError(String msg) {

                }
            });
        }

    }

    /**
     * Deducts one count on the practice-record API. On success it shows the server message, marks
     * correction as opened so later taps skip the dialog, then applies the same detail check as
     * openSentenceCorrection. A failure changes nothing and shows no message.
     */
    private void submitSentenceCorrection(String practiceRecordId, String testRecordId, String isEncrypt) {
        compositionApi.deleteCompositionAiNum(practiceRecordId, testRecordId, isEncrypt, new SelfCompositionApi.DeleteAiNumCallback() {
            @Override
            public void onSuccess(String msg) {
                // Appending "" turns a null message into the text "null" rather than passing null
                // to makeText.
                Toast.makeText(reviewActivity, msg + "", Toast.LENGTH_SHORT).show();
                // Set before navigating, so returning to this page and tapping submit goes
                // straight to openSentenceCorrection.
                correctedFlag = "1";
                if (compositionDetail != null) {
                    if (compositionDetail.getDetails() != null && compositionDetail.getDetails().size() > 0) {
                        SentencesCorrectActivity.start(getContext(), compositionDetail, testRecordId);
                    } else {
                        Toast.makeText(hostActivity, "此作文暂无单句批改", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * The self-check counterpart of submitSentenceCorrection. It identifies the record by test id
     * alone and has the same success and failure behaviour.
     */
    private void submitSelfCheckCorrection(String testRecordId, String isEncrypt) {
        compositionApi.deleteCompositionAiNumSelf(testRecordId, isEncrypt, new SelfCompositionApi.DeleteAiNumSelfCallback() {
            @Override
            public void onSuccess(String msg) {
                Toast.makeText(reviewActivity, msg + "", Toast.LENGTH_SHORT).show();
                correctedFlag = "1";
                if (compositionDetail != null) {
                    if (compositionDetail.getDetails() != null && compositionDetail.getDetails().size() > 0) {
                        SentencesCorrectActivity.start(getContext(), compositionDetail, testRecordId);
                    } else {
                        Toast.makeText(hostActivity, "此作文暂无单句批改", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Makes this fragment the click handler for eight views and adds the essay touch recorder and
     * the audio completion reset. mediaPlayer must already exist, so this runs after
     * readArguments.
     */
    private void setListeners() {
        playLayout.setOnClickListener(this);
        editButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        vocabularyLayout.setOnClickListener(this);
        expandText.setOnClickListener(this);
        collectWordsButton.setOnClickListener(this);
        expandLayout.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        // 记录点击位置，用于定位提示气泡
        essayText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchX = (int) event.getRawX();
                touchY = (int) event.getRawY();

                // Returning false leaves the event unconsumed, so the TextView's movement method
                // still sees it and fires the span click.
                return false;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                playIcon.setImageResource(R.drawable.icon_composition_comments_play);
                chronometer.stop();
                // Resetting the base and clearing pausedAt make the next play count from 00:00
                // instead of resuming the finished run.
                chronometer.setBase(SystemClock.elapsedRealtime());
                pausedAt = 0;
            }
        });
    }

    /**
     * 显示问题提示气泡
     */
    public PopupWindow showTipPopup(Context ctx, View anchor, int touchX, int touchY, String tipText) {
        // 加载布局
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // Inflated without a parent because the PopupWindow supplies its own container.
        View tipView = inflater.inflate(R.layout.tip_popup_window, null, false);

        // 找到关键控件
        RelativeLayout panel = tipView.findViewById(R.id.rl_panel);
        TextView tvTip = tipView.findViewById(R.id.tv_tip);

        // 构造 PopupWindow
        PopupWindow popup = new PopupWindow();
        popup.setContentView(tipView);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Sets a transparent background drawable; with setOutsideTouchable below, a tap outside
        // dismisses the popup.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 透明背景，避免系统默认遮罩
        // Focusable, so the back key closes the popup before it reaches the activity.
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);

        // 计算坐标
        View contentView = tipView;
        // The offset is computed from the tip view as inflated. The tip text is set only after the
        // popup is shown, so the measured size is that of the layout's own initial content.
        int[] offset = computePopupOffset(anchor, contentView, touchX, touchY);
        int left = offset[0];
        int top = offset[1];
        tipView.getLocationOnScreen(new int[2]);

        // 展示（绝对坐标）
        popup.showAtLocation(anchor, Gravity.TOP | Gravity.START, left, top);


        // 填充文本
        tvTip.setText(decodeUnicodeEscapes(tipText));

        // 点击 panel 关闭
        panel.setOnClickListener(v -> popup.dismiss());

        // Returned to the caller, although showIssueTip does not keep it. The popup closes by a
        // tap on the panel, an outside tap or the back key.
        return popup;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a CompositionReviewActivity, or the second cast throws
        // ClassCastException on attach.
        hostActivity = (FragmentActivity) context;
        reviewActivity = (CompositionReviewActivity) context;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.edit_button) {
            Toast.makeText(hostActivity, "此功能尚未开放，再次编辑", Toast.LENGTH_SHORT).show();
        } else if (view.getId() == R.id.play_layout) {
            // Toggles playback and keeps the chronometer in step with it. When resuming, the base
            // moves forward by the length of the pause. Example: base 1000, paused at 6000
            // (showing 5 s), resumed at 9000: the new base is 4000, so the display continues from
            // 5 s.
            if (mediaPlayer != null) {
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();

                    // 暂停后继续播放时，计时器跳过暂停的时长
                    if (pausedAt != 0) {
                        chronometer.setBase(chronometer.getBase() + SystemClock.elapsedRealtime() - pausedAt);
                    } else {
                        chronometer.setBase(SystemClock.elapsedRealtime());
                    }
                    chronometer.start();
                    playIcon.setImageResource(R.drawable.icon_composition_comments_pause);
                } else {
                    mediaPlayer.pause();
                    chronometer.stop();
                    // Recorded so the next start can shift the base. onPause writes the same
                    // value.
                    pausedAt = SystemClock.elapsedRealtime();
                    playIcon.setImageResource(R.drawable.icon_composition_comments_play);
                }
            }
        } else if (view.getId() == R.id.vocabulary_layout) {
            loadVocabulary();
        } else if (view.getId() == R.id.expand_text || view.getId() == R.id.expand_layout) {
            // The label text is the state: "展开" means currently collapsed, so the text expands to
            // unlimited lines. Collapsing limits it to 2 lines.
            if (expandText.getText().equals("展开")) {
                expandText.setText("收起");
                expandIcon.setImageResource(R.drawable.icon_write_work_down);
                mainIdeaText.setMaxLines(Integer.MAX_VALUE);
            } else {
                expandText.setText("展开");
                expandIcon.setImageResource(R.drawable.icon_write_work_up);
                mainIdeaText.setMaxLines(2);
            }
        } else if (view.getId() == R.id.submit_button) {
            // correctedFlag must be non-null here, or equals throws.
            if (correctedFlag.equals("1")) {
                //打开单句批改使用
                openSentenceCorrection();
            } else {
                // 请求单句批改
                requestCorrection();
            }

        } else if (view.getId() == R.id.collect_words_button) {
            // Joins every word id with a trailing comma, for example [11, 12] becomes "11,12,". It
            // stays empty with no detail or no ids, but getAllWordIdArr must be non-null when a
            // detail exists.
            String cifilidString = "";
            if (compositionDetail != null) {
                if (compositionDetail.getAllWordIdArr().size() > 0) {
                    for (int i = 0; i < compositionDetail.getAllWordIdArr().size(); i++) {
                        cifilidString = cifilidString + compositionDetail.getAllWordIdArr().get(i) + ",";

                    }
                }
            }
            // The launcher receives literal arguments along with the id string. Only a failure
            // gives feedback, as a toast. Completion does nothing here.
            new PracticeTestLauncher(getContext(), "154", cifilidString, "0", null, new ResultListener() {
                @Override
                public void onFail(String error) {
                    Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onComplete() {

                }
            });
        } else if (view.getId() == R.id.share_button) {
            DialogHelper.ShareHelper shareHelper = new DialogHelper.ShareHelper(getActivity());
            // The QR dialog is offered only when isWechatInstalled reports true. Otherwise a
            // one-button notice is shown.
            if(shareHelper.isWechatInstalled()){
                WechatQrDialog wechatQrDialog = new WechatQrDialog(getActivity());
                wechatQrDialog.show();
            }else{
                //还未安装微信，弹窗提示
                    MessageDialogBuilder messagedialog = new MessageDialogBuilder(getActivity());
                    messagedialog.setMessage("您还未安装微信，请安装微信后再进行分享");
                    messagedialog.setConfirmText("确认");
                    messagedialog.setOnConfirmListener(new ActionCallback() {
                        @Override
                        public void onAction() {
                            messageDialog.dismiss();
                        }
                    });
                    messagedialog.create();
                    // Stored before show because the confirm callback dismisses through this
                    // field.
                    messageDialog = messagedialog;
                    messageDialog.show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout_ attributes on the root element are not resolved
        // against any container.
        View inflate = inflater.inflate(R.layout.fragment_composition_detail, null);
        // Order matters: views first, then arguments (which create the player and render), then
        // listeners that need both.
        bindViews(inflate);
        readArguments();
        setListeners();
        return inflate;
    }

    @Override
    public void onDestroyView() {
        // Stops and releases the player and nulls the field, so later null checks in onClick and
        // onPause skip it.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After this, code that uses hostActivity, such as ensureProgressDialog or toasts in late
        // callbacks, receives null.
        hostActivity = null; // 释放Activity引用
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pauses whenever the player exists and records pausedAt, so the next tap on playLayout
        // resumes with the chronometer shifted past the pause.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            chronometer.stop();
            pausedAt = SystemClock.elapsedRealtime();
            playIcon.setImageResource(R.drawable.icon_composition_comments_play);
        }
    }


    /**
     * A ClickableSpan that forwards its click to the listener passed in. Its onClick(View) also
     * satisfies View.OnClickListener.
     */
    class IssueClickSpan extends ClickableSpan implements View.OnClickListener {

        private final View.OnClickListener mListener;

        public IssueClickSpan(View.OnClickListener listener) {
            mListener = listener;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Overridden without calling super, so the default link colour is not applied and the
            // ForegroundColorSpan on the same range sets the colour. Only the underline is
            // switched off.
            ds.setUnderlineText(false);
        }
    }
}
