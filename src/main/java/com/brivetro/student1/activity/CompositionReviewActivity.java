/*
 * Shows a composition's correction results on three tabs and launches the AI guidance screen when
 * a tab calls for it. The static start methods pack intent extras. onCreate binds the views, reads
 * the extras in initData and loads the starting mode. loadCorrectionMode picks the id to query and
 * fetchCorrection asks CompositionRepository for the detail. The callback turns the reply into a
 * status string ("2" detail, "1" done, "0" pending), sets the lock flags and calls
 * showModeFragment with position mode - 1. That method swaps a fragment into R.id.container or
 * hands off to AiSteerActivity. Tab clicks change correctMode and repeat the load.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.CompositionDetailBean;
import com.brivetro.student1.fragment.CompositionReviewFragment;
import com.brivetro.student1.fragment.CompositionDetailFragment;
import com.brivetro.student1.fragment.CompositionPreciseDetailFragment;
import com.brivetro.student1.fragment.CompositionCorrectFragment;
import com.brivetro.student1.utils.CompositionRepository;

/**
 * Also the click listener for the three tab layouts and the back button, so onClick must be
 * registered on each of them in setClickListeners.
 */
public class CompositionReviewActivity extends ActivityManager implements View.OnClickListener {
    /**
     * Only the fragment on the current tab is meant to stay referenced; showModeFragment nulls the
     * others after each switch, subject to the lock flags.
     */
    private CompositionReviewFragment overviewFragment;
    private CompositionDetailFragment danjuFragment;
    private CompositionPreciseDetailFragment detailFragment;
    private CompositionCorrectFragment homeworkFragment;
    private FragmentManager fragmentManager;

    /**
     * Values copied from intent extras in initData; missing int extras become -1 and missing
     * booleans false. correctMode is 1, 2 or 3 once a tab is clicked.
     */
    private int correctMode;
    private String testRecordId;
    private String practiceRecordId;
    private boolean isSelfCorrect;
    private String practiceType;
    private int hwModel;
    private boolean isVipHw;
    private boolean isCloudHw;
    private int limitMin;
    private int canPracticeTimes;
    private boolean isScoreDisplay;
    private String workId;
    private String practiceRecordLocalId;
    /**
     * Set by fetchCorrection callbacks for modes 2 and 3 only. isHomeworkLocked decides which
     * fragment position 2 shows, and both flags decide which references the cleanup loop keeps.
     */
    private boolean isDetailLocked = false;
    private boolean isHomeworkLocked = false;
    private CompositionRepository correctionLoader;

    /**
     * Created once on the first fetch and reused for every later load.
     */
    private ProgressDialog progressDialog;
    private RelativeLayout tabOneLayout;
    private TextView indicatorZero;
    private TextView labelZero;
    private RelativeLayout tabTwoLayout;
    private TextView indicatorOne;
    private TextView labelOne;
    private RelativeLayout tabThreeLayout;
    private TextView indicatorTwo;
    private TextView labelTwo;
    private ImageView backButton;
    private String testId;
    private String compositionType;
    /**
     * Static, so it is shared by all instances and reassigned on every queryPracticeRecordId call,
     * including calls made before any activity exists.
     */
    private static SQLiteDatabase database;

    /**
     * Must run after bindViews, because the load it starts can reach updateTabState and the tab
     * views.
     */
    private void initData() {
        fragmentManager = getSupportFragmentManager();

        Intent intent = getIntent();
        // The repository has to exist before reloadCurrentMode below, which uses it straight away.
        correctionLoader = new CompositionRepository(this);

        // With no correct_mode extra the mode is -1. The callback then calls showModeFragment with
        // position -2, which matches no tab or case, so nothing is placed until a tab is clicked.
        correctMode = intent.getIntExtra("correct_mode", -1);
        testRecordId = intent.getStringExtra("test_record_id");
        practiceRecordId = intent.getStringExtra("practice_record_id");
        isSelfCorrect = intent.getBooleanExtra("isSelfCorrect", false);
        practiceType = intent.getStringExtra("practice_type");
        hwModel = intent.getIntExtra("hwModel", -1);
        isVipHw = intent.getBooleanExtra("isVipHw", false);
        isCloudHw = intent.getBooleanExtra("isCloudHw", false);
        limitMin = intent.getIntExtra("limitMin", -1);
        canPracticeTimes = intent.getIntExtra("canPracticeTimes", -1);
        isScoreDisplay = intent.getBooleanExtra("isScoreDisplay", false);
        workId = intent.getStringExtra("workId");
        practiceRecordLocalId = intent.getStringExtra("practiceRecordLocalId");
        compositionType = intent.getStringExtra("composition_type");
        testId = intent.getStringExtra("test_id");
        // Starts the first load from the mode the caller passed in.
        reloadCurrentMode();

    }


    private void initProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("数据加载");
            progressDialog.setMessage("数据加载中......");
            // Not cancelable, so the user cannot dismiss the spinner while a request runs; only
            // the callbacks hide it.
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);  // 圆形进度条
        }
    }

    /**
     * Guarded by isShowing, so repeated calls never stack dialogs.
     */
    private void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Shows the blocking spinner, then maps the repository callbacks onto tab positions. The
     * position is always mode - 1; for example mode 3 gives position 2. Every callback dismisses
     * the spinner first.
     */
    private void fetchCorrection(String targetId, int mode) {
        initProgressDialog();
        showProgressDialog();

        // mode is captured by each callback, so the reply is placed for the mode that was
        // requested, even though correctMode may change in the meantime.
        correctionLoader.loadCompositionDetail(targetId, mode, new CompositionRepository.CompositionDetailCallback() {
            @Override
            public void onDetailLoaded(CompositionDetailBean detail) {
                dismissProgressDialog();
                // Detail arrived, so the tab for this mode is unlocked. Mode 1 never touches
                // either flag.
                if (mode == 2) {
                    isDetailLocked = false;
                } else if (mode == 3) {
                    isHomeworkLocked = false;
                }
                // Status "2" passes the loaded bean on; the "1" and "0" paths pass null instead.
                showModeFragment(mode - 1, "2", detail);
            }

            @Override
            public void onStatusDone() {
                dismissProgressDialog();
                if (mode == 2) {
                    isDetailLocked = false;
                } else if (mode == 3) {
                    isHomeworkLocked = false;
                }
                // With mode 1 this shows the overview fragment with a null bean. With mode 2 it
                // closes this screen and opens AiSteerActivity.
                showModeFragment(mode - 1, "1", null);
            }

            @Override
            public void onStatusPending() {
                // Pending locks the tab. For mode 3 this makes position 2 show
                // CompositionCorrectFragment instead of CompositionPreciseDetailFragment.
                dismissProgressDialog();
                if (mode == 2) {
                    isDetailLocked = true;
                } else if (mode == 3) {
                    isHomeworkLocked = true;
                }
                showModeFragment(mode - 1, "0", null);
            }

            @Override
            public void onError(String errorMessage) {
                dismissProgressDialog();
                Toast.makeText(CompositionReviewActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                // A failed load closes the whole screen rather than leaving an empty tab.
                finish();
            }
        });
    }


    /**
     * Repeats the load for whatever correctMode currently holds.
     */
    private void reloadCurrentMode() {
        loadCorrectionMode(correctMode);
    }

    /**
     * Looks up the practice record id for a test record in the local database. It runs
     * synchronously on the caller's thread before the activity is started.
     */
    private static String queryPracticeRecordId(String testRecordId) {
        database = MyApplication.getInstance().getWriteDatabase();
        String sql = "select distinct practice_record_id from ts_test_record where id =?";
        // The id is bound as a query argument, not joined into the SQL text.
        Cursor cursor = database.rawQuery(sql, new String[]{testRecordId});
        String practiceRecordId = "";
        // If several distinct values match, the last row read wins. With no rows the result stays
        // the empty string.
        while (cursor.moveToNext()) {
            practiceRecordId = cursor.getString(0);
        }
        cursor.close();
        return practiceRecordId;
    }

    /**
     * Self compositions are keyed by test_id, all others by test_record_id. For a self entry from
     * startRecordCorrection both extras hold the same value.
     */
    private void loadCorrectionMode(int mode) {
        if ("self".equals(compositionType)) {
            fetchCorrection(testId, mode);
        } else {
            fetchCorrection(testRecordId, mode);
        }
    }

    /**
     * Must run before initData so that updateTabState has views to work on.
     */
    private void bindViews() {
        // 绑定视图
        tabOneLayout = findViewById(R.id.button_one);
        tabTwoLayout = findViewById(R.id.button_two);
        tabThreeLayout = findViewById(R.id.button_three);
        indicatorZero = findViewById(R.id.indicator_zero);
        indicatorOne = findViewById(R.id.indicator_one);
        indicatorTwo = findViewById(R.id.indicator_two);
        labelZero = findViewById(R.id.label_zero);
        labelOne = findViewById(R.id.label_one);
        labelTwo = findViewById(R.id.label_two);
        backButton = findViewById(R.id.iv_back);

    }

    private void setClickListeners() {
        // 设置按钮点击事件
        tabOneLayout.setOnClickListener(this);
        tabTwoLayout.setOnClickListener(this);
        tabThreeLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    /**
     * 订正详情动态加载对应的Fragment
     * currentPosition 取 0、1、2，对应三个标签页
     */

    private void showModeFragment(int currentPosition, String correctStatus, CompositionDetailBean detailBean) {
        // Highlights the tab first. The bundle built next holds the shared arguments; each case
        // then adds its own keys before attaching it.
        updateTabState(currentPosition);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putInt("correct_mode", correctMode);
        bundle.putString("test_record_id", testRecordId);
        bundle.putString("correct_status", correctStatus);
        bundle.putString("practice_record_id", practiceRecordId);
        bundle.putString("composition_type", compositionType);
        // test_id is only added for self compositions; CompositionCorrectFragment gets it
        // separately in case 2.
        if ("self".equals(compositionType)) {
            bundle.putString("test_id", testId);
        }
        switch (currentPosition) {
            case 0:
                overviewFragment = new CompositionReviewFragment();
                bundle.putSerializable("compositionDetailBean", detailBean);
                overviewFragment.setArguments(bundle);
                ft.replace(R.id.container, overviewFragment);
                break;
            case 1:
                // Only status "2" has a bean, which this branch needs because it calls
                // detailBean.getShowDanju().
                if (!correctStatus.equals("1") && !correctStatus.equals("0")) {
                    danjuFragment = new CompositionDetailFragment();
                    bundle.putSerializable("compositionDetailBean", detailBean);
                    // Self entries made through startSelfCorrect carry no test_record_id. In that
                    // case testId is sent under the test_record_id key instead.
                    if (testRecordId != null) {
                        bundle.putString("test_record_id", testRecordId);
                    } else {
                        bundle.putString("test_record_id", testId);
                    }
                    bundle.putString("composition_type", compositionType);
                    bundle.putString("practice_record_id", practiceRecordId);
                    bundle.putString("show_Danju", detailBean.getShowDanju());
                    danjuFragment.setArguments(bundle);
                    ft.replace(R.id.container, danjuFragment);
                } else if (correctStatus.equals("0")) {
                    submitAndOpenAiSteer(correctStatus, bundle, detailBean);
                } else {
                    // Done on this tab closes the screen and opens AiSteerActivity with the same
                    // arguments at once. No fragment is replaced, so the commit below carries an
                    // empty transaction.
                    finish();
                    Intent intent = new Intent(CompositionReviewActivity.this, AiSteerActivity.class);
                    bundle.putSerializable("compositionDetailBean", detailBean);
                    if (testRecordId != null) {
                        bundle.putString("test_record_id", testRecordId);
                    } else {
                        bundle.putString("test_record_id", testId);
                    }
                    bundle.putString("composition_type", compositionType);
                    bundle.putString("practice_record_id", practiceRecordId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case 2:
                // Locked means the last mode 3 reply was pending. The homework fragment then gets
                // the full set of homework extras instead of the precise detail view.
                boolean isLocked = isHomeworkLocked;
                if (!isLocked) {
                    detailFragment = new CompositionPreciseDetailFragment();
                    bundle.putSerializable("compositionDetailBean", detailBean);
                    detailFragment.setArguments(bundle);
                    ft.replace(R.id.container, detailFragment);
                } else {
                    homeworkFragment = new CompositionCorrectFragment();
                    bundle.putBoolean("isSelfCorrect", isSelfCorrect);
                    bundle.putString("practice_type", practiceType);
                    bundle.putInt("hwModel", hwModel);
                    bundle.putBoolean("isVipHw", isVipHw);
                    bundle.putBoolean("isCloudHw", isCloudHw);
                    bundle.putInt("limitMin", limitMin);
                    bundle.putInt("canPracticeTimes", canPracticeTimes);
                    bundle.putBoolean("isScoreDisplay", isScoreDisplay);
                    bundle.putString("workId", workId);
                    bundle.putString("test_id", testId);
                    bundle.putString("practiceRecordLocalId", practiceRecordLocalId);
                    homeworkFragment.setArguments(bundle);
                    ft.replace(R.id.container, homeworkFragment);
                }

        }
        // Allowing state loss lets a callback that arrives after the activity has saved its state
        // still commit without an exception.
        ft.commitAllowingStateLoss();

        // 释放其他未显示的Fragment引用
        for (int i = 0; i < 3; i++) {
            // Clears references for the positions not shown. For position 1 the reference is kept
            // while the detail tab is locked. For position 2 only the fragment matching the
            // current lock state is cleared.
            if (currentPosition != i) {
                switch (i) {
                    case 0:
                        overviewFragment = null;
                        break;
                    case 1:
                        if (!isDetailLocked) {
                            danjuFragment = null;
                        }
                        break;
                    case 2:
                        if (!isHomeworkLocked) {
                            detailFragment = null;
                        } else {
                            homeworkFragment = null;
                        }
                        break;
                }
            }
        }
    }


    /**
     * Marks one tab as active: its indicator is visible and its label fully white. The other two
     * labels use #B3ffffff, white with alpha 0xB3 (179 of 255, about 70 percent). A position
     * outside 0 to 2 leaves the tabs as they were.
     */
    private void updateTabState(int pos) {
        if (pos == 0) {
            indicatorZero.setVisibility(View.VISIBLE);
            indicatorOne.setVisibility(View.GONE);
            indicatorTwo.setVisibility(View.GONE);
            labelZero.setTextColor(Color.parseColor("#ffffff"));
            labelOne.setTextColor(Color.parseColor("#B3ffffff"));
            labelTwo.setTextColor(Color.parseColor("#B3ffffff"));
        } else if (pos == 1) {
            indicatorZero.setVisibility(View.GONE);
            indicatorOne.setVisibility(View.VISIBLE);
            indicatorTwo.setVisibility(View.GONE);
            labelZero.setTextColor(Color.parseColor("#B3ffffff"));
            labelOne.setTextColor(Color.parseColor("#ffffff"));
            labelTwo.setTextColor(Color.parseColor("#B3ffffff"));
        } else if (pos == 2) {
            indicatorZero.setVisibility(View.GONE);
            indicatorOne.setVisibility(View.GONE);
            indicatorTwo.setVisibility(View.VISIBLE);
            labelZero.setTextColor(Color.parseColor("#B3ffffff"));
            labelOne.setTextColor(Color.parseColor("#B3ffffff"));
            labelTwo.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    /**
     * Entry for a self composition known only by test_id, so testRecordId and practiceRecordId are
     * null in the opened screen.
     */
    public static void startSelfCorrect(Context context, int correctMode, String testId) {
        Intent intent = new Intent(context, CompositionReviewActivity.class);
        intent.putExtra("correct_mode", correctMode);
        intent.putExtra("test_id", testId);
        intent.putExtra("composition_type", "self");
        context.startActivity(intent);
    }

    /**
     * 进入作文订正，compositionType 为“自主作文”时按自主作文处理，否则按普通作文处理
     */
    public static void startRecordCorrection(Context context, int correctMode, String testId, String practiceRecordId, boolean isSelfCorrect, String compositionType) {
        // test_record_id is always filled from testId here.
        Intent intent = new Intent(context, CompositionReviewActivity.class);
        intent.putExtra("correct_mode", correctMode);
        intent.putExtra("test_record_id", testId);
        intent.putExtra("practice_record_id", practiceRecordId);
        intent.putExtra("isSelfCorrect", isSelfCorrect);
        //通过上个页面传入的类型判断是哪个作文入口
        if ("自主作文".equals(compositionType)) {
            // For a self composition testId is also stored as test_id, because loadCorrectionMode
            // queries by test_id for the "self" type.
            intent.putExtra("composition_type", "self");
            intent.putExtra("test_id", testId);
        } else {
            intent.putExtra("composition_type", "normal");
        }
        context.startActivity(intent);
    }

    /**
     * 普通作文通过此方法进入
     */
    public static void startHomeworkCorrection(Context context, int correctMode, String testId, String practiceRecordId, boolean isSelfCorrect,
                                               String practiceType, int hwModel, boolean isVipHw, boolean isCloudHw,
                                               int limitMin, int canPracticeTimes, boolean isScoreDisplay, String workId, String practiceRecordLocalId) {
        // Entry for a normal composition that also passes the homework extras
        // CompositionCorrectFragment needs when the mode 3 tab is locked.
        Intent intent = new Intent(context, CompositionReviewActivity.class);
        intent.putExtra("correct_mode", correctMode);
        intent.putExtra("test_record_id", testId);
        intent.putExtra("practice_record_id", practiceRecordId);
        intent.putExtra("isSelfCorrect", isSelfCorrect);
        intent.putExtra("practice_type", practiceType);
        intent.putExtra("hwModel", hwModel);
        intent.putExtra("isVipHw", isVipHw);
        intent.putExtra("isCloudHw", isCloudHw);
        intent.putExtra("limitMin", limitMin);
        intent.putExtra("canPracticeTimes", canPracticeTimes);
        intent.putExtra("isScoreDisplay", isScoreDisplay);
        intent.putExtra("workId", workId);
        intent.putExtra("practiceRecordLocalId", practiceRecordLocalId);
        intent.putExtra("composition_type", "normal");
        context.startActivity(intent);
    }

    /**
     * 普通作文通过此方法进入，practice_record_id 从本地数据库按 testId 查询
     */
    public static void startHomeworkCorrectionByTest(Context context, int correctMode, String testId, boolean isSelfCorrect,
                                               String practiceType, int hwModel, boolean isVipHw, boolean isCloudHw,
                                               int limitMin, int canPracticeTimes, boolean isScoreDisplay, String workId, String practiceRecordLocalId) {
        // Same as startHomeworkCorrection, except the practice record id comes from the local
        // database.
        Intent intent = new Intent(context, CompositionReviewActivity.class);
        intent.putExtra("correct_mode", correctMode);
        intent.putExtra("test_record_id", testId);
        // Returns the empty string when the test record has no row, and that empty string is
        // passed on as the extra.
        String practiceRecordId = queryPracticeRecordId(testId);
        intent.putExtra("practice_record_id", practiceRecordId);
        intent.putExtra("isSelfCorrect", isSelfCorrect);
        intent.putExtra("practice_type", practiceType);
        intent.putExtra("hwModel", hwModel);
        intent.putExtra("isVipHw", isVipHw);
        intent.putExtra("isCloudHw", isCloudHw);
        intent.putExtra("limitMin", limitMin);
        intent.putExtra("canPracticeTimes", canPracticeTimes);
        intent.putExtra("isScoreDisplay", isScoreDisplay);
        intent.putExtra("workId", workId);
        intent.putExtra("practiceRecordLocalId", practiceRecordLocalId);
        intent.putExtra("composition_type", "normal");
        context.startActivity(intent);
    }

    /**
     * bindViews, initData and setClickListeners must run in this order, so that views exist before
     * the first load and listeners are set on bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_composition_review);
        bindViews();
        initData();
        setClickListeners();
    }


    @Override
    public void onClick(View view) {
        // Each tab click reloads from the repository even when that tab is already showing.
        switch (view.getId()) {
            case R.id.button_one:
                // correctMode is set before loading because showModeFragment and
                // submitAndOpenAiSteer read the field, not the mode the callback captured.
                correctMode = 1;
                loadCorrectionMode(1);
                break;
            case R.id.button_two:
                correctMode = 2;
                loadCorrectionMode(2);
                break;
            case R.id.button_three:
                correctMode = 3;
                loadCorrectionMode(3);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Submits a pending composition and, on success, closes this screen and opens AiSteerActivity
     * with the bundle built by showModeFragment. On error it only shows a toast, so the user stays
     * on the current tab.
     */
    private void submitAndOpenAiSteer(String correctStatus, Bundle bundle, CompositionDetailBean detailBean) {
        if ("0".equals(correctStatus)) {
            if ("self".equals(compositionType)) {
                // The mode goes to the repository as a string; for example correctMode 2 becomes
                // "2".
                correctionLoader.submitSelfCheck(testId, correctMode + "", new CompositionRepository.StringResultCallback() {
                    @Override
                    public void onResult(String result) {
                        finish();
                        Intent intent = new Intent(CompositionReviewActivity.this, AiSteerActivity.class);
                        bundle.putSerializable("compositionDetailBean", detailBean);
                        if (testRecordId != null) {
                            bundle.putString("test_record_id", testRecordId);
                        } else {
                            bundle.putString("test_record_id", testId);
                        }
                        bundle.putString("composition_type", compositionType);
                        bundle.putString("practice_record_id", practiceRecordId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // The toast is raised after finish(), using this activity as its context.
                        Toast.makeText(CompositionReviewActivity.this, result, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        Toast.makeText(CompositionReviewActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                // Normal compositions are submitted by practice record id and test record id,
                // while self compositions are submitted by test_id alone.
                correctionLoader.submitComposition(practiceRecordId, testRecordId, correctMode + "", new CompositionRepository.SubmitCallback() {
                    @Override
                    public void onProofreadSubmitted(String result) {
                        Toast.makeText(CompositionReviewActivity.this, result, Toast.LENGTH_SHORT).show();
                        // 关闭当前页面并跳转到AiSteerActivity
                        finish();
                        Intent intent = new Intent(CompositionReviewActivity.this, AiSteerActivity.class);
                        bundle.putSerializable("compositionDetailBean", detailBean);
                        if (testRecordId != null) {
                            bundle.putString("test_record_id", testRecordId);
                        } else {
                            bundle.putString("test_record_id", testId);
                        }
                        bundle.putString("composition_type", compositionType);
                        bundle.putString("practice_record_id", practiceRecordId);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                    // A retry signal is ignored: no toast, no navigation, and the spinner is
                    // already gone.
                    @Override
                    public void onRetry() {
                    }

                    // The screen stays open so that the user can tap the tab again to resubmit.
                    @Override
                    public void onError(String message) {
                        Toast.makeText(CompositionReviewActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }
}
