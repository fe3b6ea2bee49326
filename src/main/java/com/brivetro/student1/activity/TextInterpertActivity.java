/*
 * Shows a result screen for one of two test types, picking the fragment from the "testType" extra
 * and filling its argument Bundle from the launching Intent. Callers fill the Intent with the
 * static helpers: putBeiDanCiExtras and putDanCiGenDuExtras set enterStyle 0 with an info array,
 * while launchFromRecord starts the screen with enterStyle 1 from a saved practice record.
 * initData runs from onCreate and sets the testType, enterStyle, time and submitStatus fields that
 * the later methods read. On first window focus a tip dialog may show a hint built from the
 * fragment's score, and finishing returns a result code to the caller only when enterStyle is 0.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.TestsRecordByPracticeidsBean;
import com.brivetro.student1.fragment.WordHomeworkResultFragment;
import com.brivetro.student1.fragment.WordRepeatResultFragment;
import com.brivetro.student1.utils.CourseAuthUtils;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.utils.SubmitDialog;
import com.brivetro.student1.utils.TestRecordHelper;
import com.brivetro.student1.view.MessageDialogBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TextInterpertActivity extends ActivityManager {

    /**
     * Raw "submit_status" extra; the value "1" makes showSubmitDialog finish at once with result 2
     * instead of opening the submit dialog.
     */
    private String submitStatus;
    private boolean isEnd;  //考试是否结束
    /**
     * 0 when started through the put...Extras helpers, 1 from launchFromRecord, and 1 by default
     * when the extra is absent; only 0 makes the finish methods call setResult.
     */
    private int enterStyle;//进入方式
    private String workId;
    private Intent intent;
    private String testType;//测试类型，决定显示哪个结果页面
    /**
     * Only one of these two fragments is created, depending on testType; the other stays null, so
     * code that reads one must check testType first.
     */
    private WordRepeatResultFragment wordReviewFragment;
    private WordHomeworkResultFragment reciteFragment;
    private Bundle arguments;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Used time in seconds, read from "time" or else "duration_time"; showSubmitDialog splits it
     * into minutes and seconds.
     */
    private int time;
    private ProgressDialog progressDialog;

    /**
     * Return dialog hint text based on the current test type and score.
     * Returns empty string when no hint should be shown.
     */
    private String buildFeedbackMessage() {
        // testType must be non-null and the matching fragment must already exist from initData;
        // any testType other than the two known ones returns the empty string.
        boolean isDanCi = testType.equals("danCiGenDu");
        boolean isShowHint = false;
        if (isDanCi) {
            // Levels 1 and 2 give the praise text, level 3 gives the improvement hint, and any
            // other level leaves isShowHint false so the result is empty.
            int level = wordReviewFragment.getScoreLevel();
            if (level == 1 || level == 2) {
                return "你的成绩不错，推荐使用\"智能\"和\n\"考场\"模块进行强化练习！";
            } else if (level == 3) {
                isShowHint = true;
            }
        } else if (testType.equals("beiDanCi")) {
            // Any rounded value of 60 or more returns the praise text and anything below always
            // sets the hint, unlike danCiGenDu where only level 3 does.
            int hundredCount = StringUtils.roundHalfUp(StringUtils.percentage(reciteFragment.score,
                    reciteFragment.fullScore));
            if (hundredCount >= 60) {
                return "你的成绩不错，推荐使用\"智能\"和\n\"考场\"模块进行强化练习！";
            }
            isShowHint = true;
        }
        if (isShowHint) {
            return "本次成绩不理想，可以使用\"智能\"和\n\"考场\"模块快速提升！";
        }
        return "";
    }

    /**
     * Show a simple tip dialog using MessageDialogBuilder.
     */
    private void showTipDialog(String title, String message, String buttonText) {
        // Null or empty arguments are skipped and left unset on the builder; an empty message from
        // buildFeedbackMessage still shows the dialog, just without a message.
        MessageDialogBuilder dialog = new MessageDialogBuilder(this);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            dialog.setMessage(message);
        }
        if (!TextUtils.isEmpty(buttonText)) {
            dialog.setPositiveText(buttonText);
        }
        dialog.create();
        dialog.show();
    }

    /**
     * Opens the result page from a practice record (enterStyle 1).
     */
    public static void launchFromRecord(Context context, String workId, String practiceRecordLocalId,
            String practiceRecordId, String testType, boolean isPhonetic,
            PracticeTestsBean bean, int duration, String submitStatus, boolean isEnd) {
        // Keys here must match those read in initData; duration goes under "duration_time", which
        // initData uses only when "time" is absent, and no "info" or
        // "testsRecordByPracticeidsBean" extra is set.
        Intent intent = new Intent(context, TextInterpertActivity.class);
        intent.putExtra("testType", testType);
        intent.putExtra("workId", workId);
        intent.putExtra("practiceRecordLocalId", practiceRecordLocalId);
        intent.putExtra("practiceRecordId", practiceRecordId);
        intent.putExtra("enterStyle", 1);
        intent.putExtra("isPhonetic", isPhonetic);
        intent.putExtra("practiceTestsBean", bean);
        intent.putExtra("duration_time", duration);
        intent.putExtra("submit_status", submitStatus);
        intent.putExtra("isEnd", isEnd);
        context.startActivity(intent);
    }

    private void initData() {
        // The transaction is begun once and committed inside whichever testType branch runs; an
        // unknown testType leaves it uncommitted and no fragment is shown.
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        intent = getIntent();
        // testType must be present, since it is dereferenced by the first equals call below.
        testType = intent.getStringExtra("testType");
        enterStyle = intent.getIntExtra("enterStyle", 1);
        workId = intent.getStringExtra("workId");
        // Nested lookup: "time" from the put...Extras helpers wins, otherwise "duration_time" from
        // launchFromRecord, otherwise 0.
        time = intent.getIntExtra("time", intent.getIntExtra("duration_time", 0));
        scoreLinePer = intent.getStringExtra("scoreLinePer");
        // Shared by both branches, so enterStyle, workId and isPhonetic reach whichever fragment
        // is created.
        arguments = new Bundle();
        arguments.putInt("enterStyle", enterStyle);
        arguments.putString("workId", workId);
        boolean isPhonetic = intent.getBooleanExtra("isPhonetic", false);
        arguments.putBoolean("isPhonetic", isPhonetic);//是否有音标
        this.submitStatus = intent.getStringExtra("submit_status");
        isEnd = intent.getBooleanExtra("isEnd", false);

        if (testType.equals("danCiGenDu")) {
            // enterStyle 0 passes the live info array, while enterStyle 1 passes record ids and
            // any serialized beans instead.
            if (enterStyle == 0) {
                String[] info = intent.getStringArrayExtra("info");
                arguments.putStringArray("info", info);
                arguments.putString("submit_status", this.submitStatus);
                arguments.putBoolean("isEnd", isEnd);
                arguments.putString("scoreLinePer",scoreLinePer);
            } else if (enterStyle == 1) {
                String practiceRecordLocalId = intent.getStringExtra("practiceRecordLocalId");
                String practiceRecordId = intent.getStringExtra("practiceRecordId");
                // Each bean is put only when its extra exists, so otherwise the fragment's Bundle
                // has no such key at all.
                if (intent.getSerializableExtra("practiceTestsBean") != null) {
                    PracticeTestsBean bean = (PracticeTestsBean) intent.getSerializableExtra("practiceTestsBean");
                    arguments.putSerializable("practiceTestsBean", bean);
                }
                if (intent.getSerializableExtra("testsRecordByPracticeidsBean") != null) {
                    TestsRecordByPracticeidsBean testsBeans = (TestsRecordByPracticeidsBean) intent.getSerializableExtra("testsRecordByPracticeidsBean");
                    arguments.putSerializable("testsRecordByPracticeidsBean", testsBeans);
                }
                arguments.putString("practiceRecordLocalId", practiceRecordLocalId);
                arguments.putString("practiceRecordId", practiceRecordId);
                arguments.putString("submit_status", this.submitStatus);
                arguments.putBoolean("isEnd", isEnd);
                arguments.putString("scoreLinePer",scoreLinePer);
            }
            wordReviewFragment = new WordRepeatResultFragment();
            wordReviewFragment.setArguments(arguments);
            fragmentTransaction.replace(R.id.fl_result_fragment, wordReviewFragment);
            fragmentTransaction.commit();
        } else if (testType.equals("beiDanCi")) {
            // beiDanCi with enterStyle 0 also carries score and ascore, each 0 when the extra is
            // missing.
            if (enterStyle == 0) {
                String[] info = intent.getStringArrayExtra("info");
                int score = intent.getIntExtra("score", 0);
                int ascore = intent.getIntExtra("ascore", 0);
                arguments.putStringArray("info", info);
                arguments.putInt("score", score);
                arguments.putInt("ascore", ascore);
                arguments.putString("submit_status", this.submitStatus);
                arguments.putBoolean("isEnd", isEnd);
                arguments.putString("scoreLinePer",scoreLinePer);
            } else if (enterStyle == 1) {
                String practiceRecordLocalId = intent.getStringExtra("practiceRecordLocalId");
                String practiceRecordId = intent.getStringExtra("practiceRecordId");
                if (intent.getSerializableExtra("practiceTestsBean") != null) {
                    PracticeTestsBean bean = (PracticeTestsBean) intent.getSerializableExtra("practiceTestsBean");
                    arguments.putSerializable("practiceTestsBean", bean);
                }
                if (intent.getSerializableExtra("testsRecordByPracticeidsBean") != null) {
                    TestsRecordByPracticeidsBean testsBeans = (TestsRecordByPracticeidsBean) intent.getSerializableExtra("testsRecordByPracticeidsBean");
                    arguments.putSerializable("testsRecordByPracticeidsBean", testsBeans);
                }
                arguments.putString("practiceRecordLocalId", practiceRecordLocalId);
                arguments.putString("practiceRecordId", practiceRecordId);
                arguments.putString("submit_status", this.submitStatus);
                arguments.putBoolean("isEnd", isEnd);
            }
            reciteFragment = new WordHomeworkResultFragment();
            reciteFragment.setArguments(arguments);
            fragmentTransaction.replace(R.id.fl_result_fragment, reciteFragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Field initializers run at construction, so this empty default holds until initData
     * overwrites it with the extra, which can be null.
     */
    private String scoreLinePer = ""; //评分线

    /**
     * Fills a caller-built Intent for a live beiDanCi result with enterStyle 0. The isEnd
     * parameter becomes submit_status "1" or "0", while isEndTime is what lands in the "isEnd"
     * extra; for example isEnd true and isEndTime false give submit_status "1" and isEnd false.
     */
    public static void putBeiDanCiExtras(Intent intent, String workId, String[] info, int score, int ascore, int time, boolean isEnd, boolean isEndTime, String scoreLinePer) {
        intent.putExtra("testType", "beiDanCi");
        intent.putExtra("workId", workId);
        intent.putExtra("info", info);
        intent.putExtra("score", score);
        intent.putExtra("ascore", ascore);
        intent.putExtra("enterStyle", 0);
        intent.putExtra("time", time);
        intent.putExtra("scoreLinePer", scoreLinePer);
        if (isEnd) {
            intent.putExtra("submit_status", "1");
        } else {
            intent.putExtra("submit_status", "0");
        }
        intent.putExtra("isEnd",isEndTime);
    }

    /**
     * Same scheme as putBeiDanCiExtras, without the score fields and with the phonetics flag
     * stored under "isPhonetic".
     */
    public static void putDanCiGenDuExtras(Intent intent, String workId, String[] info, int time, boolean hasPhonetics, boolean isEnd, boolean isEndTime, String scoreLinePer) {
        intent.putExtra("testType", "danCiGenDu");
        intent.putExtra("workId", workId);
        intent.putExtra("info", info);
        intent.putExtra("enterStyle", 0);
        intent.putExtra("time", time);
        intent.putExtra("isPhonetic", hasPhonetics);
        intent.putExtra("scoreLinePer", scoreLinePer);
        if (isEnd) {
            intent.putExtra("submit_status", "1");
        } else {
            intent.putExtra("submit_status", "0");
        }
        intent.putExtra("isEnd",isEndTime);
    }


    /**
     * The int is passed to setResult as the result code; with enterStyle 1 the screen finishes
     * without setting any result.
     */
    public void finishWithResult(int requestCode) {
        if (enterStyle == 0) {
            setResult(requestCode);
        }
        finish();
    }

    /**
     * Returns the isNeedShow choice from SubmitDialog to the caller in the result data, again only
     * for enterStyle 0.
     */
    public void finishWithNeedShow(int resultCode, boolean isNeedShow) {
        if (enterStyle == 0) {
            Intent data = new Intent();
            data.putExtra("isNeedShow", isNeedShow);
            setResult(resultCode, data);
        }
        finish();
    }

    //终止进度条
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showSubmitDialog(String exceptionFlag, final int type) {
        // time is an int, so time / 60 already truncates; for example 135 seconds gives "2"
        // minutes and 135 - 120 = "15" seconds, which are later parsed back to ints.
        String usedTimeMin = (int) Math.floor(time / 60) + "";//除以60得到的分钟取整数
        String usedTimeSec = (time - Integer.parseInt(usedTimeMin) * 60) + "";//除以60的余数为秒
        TestRecordHelper db = new TestRecordHelper(TextInterpertActivity.this);
        Date dt = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String submitTime = sdf.format(dt);
        int submitStatus = 2;
        // A submit_status of "1" skips the dialog and finishes with result 2 and no isNeedShow
        // data; otherwise the status sent to the dialog is 1 when isEnd is true and 2 when not.
        if (this.submitStatus != null && this.submitStatus.equals("1")) {//如果已经做过了
            submitStatus = 0;
            finishWithResult(2);
            return;
        } else {
            if (isEnd) {
                submitStatus = 1;
            }
        }
        // Final so the listener can reach it; on submit the activity is finished with result 2
        // before the dialog is dismissed, while cancel only dismisses.
        final SubmitDialog submitDialog = new SubmitDialog(this);
        submitDialog.setOnSubmitListener(new SubmitDialog.OnSubmitListener() {
            @Override
            public void onSubmit(boolean isNeedShow) {
                finishWithNeedShow(2, isNeedShow);
                submitDialog.dismiss();
            }

            @Override
            public void cancel() {
                submitDialog.dismiss();
            }
        });
        submitDialog.setSubmitInfo(submitStatus, exceptionFlag, Integer.valueOf(usedTimeMin), Integer.valueOf(usedTimeSec));
        submitDialog.show();
    }

    private void initProgressDialog() {
        if (progressDialog == null) {
            // Not cancelable, so it stays up until dismissProgressDialog runs, which onDestroy
            // also calls.
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("请稍等");
            progressDialog.setMessage("数据加载中！");
            progressDialog.setCancelable(false);
        }
    }

    //显示progressdialog
    public void showProgressDialog() {
        // Creates the dialog lazily on first use, then shows it only if it is not already showing,
        // so repeated calls do not stack it.
        if (progressDialog == null) {
            initProgressDialog();
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private final String tag = "TextInterpertActivity.Activity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.class_word_homework);
        Window window = this.getWindow();
        // The screen stays on for as long as this window is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Runs after setContentView so the fl_result_fragment container is in the layout when the
        // fragment transaction is committed.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, not key auto-repeat, sets the result and finishes; the super
        // call still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishWithResult(0);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Makes the tip dialog appear only on the first focus gain, since the window can regain focus
     * many times.
     */
    private boolean firstFocus = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (firstFocus && hasFocus) {
            firstFocus = false;
            // The tip appears only when the user has no active exam course; the hint is built
            // here, after the fragment transaction from onCreate has been committed.
            if (!CourseAuthUtils.hasActiveExamCourse(this, MyApplication.getUserId())) {
                showTipDialog("友情提示", buildFeedbackMessage(), "我已了解");
            }
        }
    }

}
