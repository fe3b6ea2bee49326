/*
 * Builds a centered exam-start popup in the constructor, showing exam time and total score as
 * colored HTML text and a notice chosen from the chance count, the retry flag and the id. The
 * start button stays disabled through a five-second RxJava countdown. show() opens the popup once
 * and dims the activity to 0.3, and any dismissal restores alpha 1. Pressing start closes the
 * popup and then calls the StartListener, so setStartListener must be called before the user can
 * tap it.
 */
package com.brivetro.student1.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.utils.HomeworkConfigReader;
import com.brivetro.student1.utils.StringUtils;

import java.util.concurrent.TimeUnit;

public class ExamStartPopup {
    private Context mContext;
    private Activity mActivity;

    private PopupWindow mPopupWindow;
    private View mContentView;
    private StartListener mStartListener;
    private long mTime;
    private int score;
    private int chance;
    private boolean unified;
    private String id;
    private boolean isRetry;

    /**
     * The context is cast to Activity for the alpha calls; initViews() runs right away, so the
     * countdown starts at construction, not at show().
     */
    public ExamStartPopup(Context context, long time, int score, int chance, boolean unified,String id,boolean isRetry) {
        mContext = context;
        mActivity = (Activity) context;
        mTime = time;
        this.score = score;
        this.chance = chance;
        this.unified = unified;
        new HomeworkConfigReader(context);
        this.id = id;
        this.isRetry = isRetry;
        initViews();
    }

    private void dismissPopup() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Colors the first occurrence of the allow phrase green; each notice passed in contains it
     * once.
     */
    private SpannableString highlightAllowed(String s){
        SpannableString ss1 = new SpannableString(s);
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#20BC80"));
        int start = s.indexOf("允许");
        int end = start + "允许".length();
        ss1.setSpan(foregroundColorSpan1,start,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss1;
    }

    /**
     * Colors the second occurrence of the phrase, searching from two characters past the first: in
     * these notices the first comes in the clause about not exiting and the second in the clause
     * about not skipping questions, so only the latter turns red.
     */
    private SpannableString highlightForbidden(String s){
        SpannableString ss1 = new SpannableString(s);
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#FE2C36"));
        int i = s.indexOf("不可");
        int start = s.indexOf("不可", i + 2);
        int end = start + "不可".length();
        ss1.setSpan(foregroundColorSpan1,start,end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss1;
    }

    private void initViews() {
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.layout_exam_start, null);
        mPopupWindow = new PopupWindow(mContentView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        TextView tvTime = (TextView) mContentView.findViewById(R.id.tv_exam_time);
        TextView tvTotalScore = (TextView) mContentView.findViewById(R.id.tv_exam_total_score);
        TextView tvTextScore = (TextView) mContentView.findViewById(R.id.tv_text_score);
        TextView tvClose = (TextView) mContentView.findViewById(R.id.tv_close);
        // Html.fromHtml renders the font tags, so only the number is blue and the labels are grey;
        // an mTime of 90 reads as grey label, blue 90, grey unit.
        String time = "<font color = '#10A2FF'>" + mTime + "</font>";
        String timeText = "<font color = '#A6A6A6'>考试时间 </font>"+time+"<font color = '#A6A6A6'> 分钟</font>";
        tvTime.setText(Html.fromHtml(timeText));
        String totalScore = "<font color = '#10A2FF'>" + score + "</font>";
        String scoreText = "<font color = '#A6A6A6'>考试总分 </font>" + totalScore + "<font color = '#A6A6A6'> 分</font>";
        tvTotalScore.setText(Html.fromHtml(scoreText));
        // Appended to every notice below; it carries the unified-evaluation sentence only when
        // unified is false.
        String unifiedText = "";
        if (!unified) {
            unifiedText = "本次为统一评测，分数等学校通知。";
        }
        // With chance equal to Integer.MAX_VALUE no count appears; any other value is written into
        // the text, so chance 3 adds a sentence with 3 practice chances.
        if (chance == Integer.MAX_VALUE) {
            // A null id or isRetry false gives the plain notice; otherwise an id other than "" and
            // "0" gives the no-skip notice, and "" or "0" gives the skip-allowed one.
            if (id == null || !isRetry){
                tvTextScore.setText("这是一份考试作业，进入考试后将立刻开始计时，请您在规定时间内完成作答并提交。考试中途不可退出。"+unifiedText);
            }else if (!id.equals("") && !id.equals("0")){
                //不可手动跳题
                tvTextScore.setText(highlightForbidden("这是一份考试作业，进入考试后立刻开始计时，请您在规定时间内完成作答并提交。考试中途不可退出，不可手动跳题，" +
                        "我们将在考试规定时间结束后自动为您提交作业，您可以选择提前从答题卡提交。"+unifiedText));
            }else {
                //允许手动跳题
                tvTextScore.setText(highlightAllowed("这是一份考试作业，进入考试后立刻开始计时，请您在规定时间内完成作答并提交。考试中途不可退出，允许手动跳题，" +
                        "我们将在考试规定时间结束后自动为您提交作业，您可以选择提前从答题卡提交。"+unifiedText));
            }
        }else {
            if (id == null || !isRetry){
                tvTextScore.setText("这是一份考试作业，进入考试后将立刻开始计时，请您在规定时间内完成作答并提交。考试中途不可退出," +
                        "您将有"+chance+"次练习机会。"+unifiedText);
            }else if (!id.equals("") && !id.equals("0")){
                //不可手动跳题
                tvTextScore.setText(highlightForbidden("这是一份考试作业，进入考试后立刻开始计时，请您在规定时间内完成作答并提交。考试中途不可退出，不可手动跳题，" +
                        "我们将在考试规定时间结束后自动为您提交作业，您可以选择提前从答题卡提交。您将有 "+chance+" 次练习机会。"+unifiedText));
            }else {
                //允许手动跳题
                tvTextScore.setText(highlightAllowed("这是一份考试作业，进入考试后立刻开始计时，请您在规定时间内完成作答并提交。考试中途不可退出，允许手动跳题，" +
                        "我们将在考试规定时间结束后自动为您提交作业，您可以选择提前从答题卡提交。您将有 "+chance+" 次练习机会。"+unifiedText));
            }
        }
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
        TextView tvStart = (TextView) mContentView.findViewById(R.id.tv_start_test);

        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
                // mStartListener is called without a null check, so it must be set before the
                // countdown enables this button.
                mStartListener.onStart();
            }
        });
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                StringUtils.setWindowAlpha(mActivity, 1.0f);
            }
        });
        // Disabled up front so the button cannot be tapped before the first countdown tick
        // arrives.
        tvStart.setEnabled(false);
        //添加延时
        io.reactivex.Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(6L)
                .map(new io.reactivex.functions.Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        // interval with take(6) emits 0 to 5, starting at once since the first
                        // delay is 0; this maps them to 5, 4, 3, 2, 1, 0, one per second.
                        return 5 - aLong;
                    }
                }).subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        Log.e("msg", "aLong = " + aLong);
                        // Only the final value 0 enables the button with a blue label; ticks 5 to
                        // 1 show the remaining seconds in grey, so tick 3 shows (3s).
                        if (0 == aLong) {
                            tvStart.setText("开始考试");
                            tvStart.setTextColor(Color.parseColor("#22A4FC"));
                            tvStart.setEnabled(true);
                        } else {
                            tvStart.setText("开始考试(" + aLong+"s)");
                            tvStart.setTextColor(Color.parseColor("#CCCCCC"));
                            tvStart.setEnabled(false);
                        }
                    }
                });

    }

    public void setStartListener(StartListener startListener) {
        mStartListener = startListener;
    }

    public void show() {
        // Only shows when not already showing, so repeated calls neither stack the popup nor dim
        // again.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(mContentView, Gravity.CENTER, 0, 0);
            StringUtils.setWindowAlpha(mActivity, 0.3f);
        }
    }

    public interface StartListener {
        void onStart();
    }

}
