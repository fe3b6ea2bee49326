/*
 * Shows a free user the result of a homework test along with a prompt to pay. The screen is filled
 * from intent extras written by putTestExtras. onCreate binds the views, then initData reads the
 * extras, picks a tip layout and works out a test state from HomeworkConfigReader. It also loads
 * advertisements, and when status is 1 and the record is synced it requests a promotional dialog.
 * One tip layout draws a spider-web chart from the user's average score per type, fetched over
 * HTTP and labelled from the local ts_test_types_main table. A single progress dialog covers the
 * advert and chart requests and is dismissed by their callbacks and in onDestroy.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.AllAdvertisingInUseBean;
import com.brivetro.student1.entity.ClassMainTypes;
import com.brivetro.student1.entity.GradeMainTypes;
import com.brivetro.student1.entity.PracticeMainTypeByIdAndTypeBean;
import com.brivetro.student1.entity.QualityCompositionBean;
import com.brivetro.student1.entity.TitleValueEntity;
import com.brivetro.student1.entity.UserMainTypes;
import com.brivetro.student1.utils.HomeworkConfigReader;
import com.brivetro.student1.utils.ShadowLayout;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.utils.keyboard.DensityUtils;
import com.brivetro.student1.view.AdvertisementView;
import com.brivetro.student1.view.CompetitionDialog;
import com.brivetro.student1.view.SpiderWebChart;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class FreeforHomeworkTestActivity extends ActivityManager {
    private AdvertisementView adView;
    private AllAdvertisingInUseBean adBean;
    /**
     * Holds the "compositonpId" extra, which is passed to the quality-composition request behind
     * the promotional dialog.
     */
    private String compositionId;

    /**
     * Falls back to empty image and link strings when the response or its data is missing, so
     * showPromo is still called.
     */
    private void showAd(QualityCompositionBean compositionBean) {
        String imgUrl = "";
        String targetUrl = "";
        if (compositionBean != null && compositionBean.getData() != null) {
            imgUrl = compositionBean.getData().getImgMobile();
            targetUrl = compositionBean.getData().getUrlMobile();
        }
        new CompetitionDialog(this).showPromo(imgUrl, targetUrl);
    }

    /**
     * Scores arrive as strings on a scale ten times the chart's. "85" takes the integer path and
     * gives 8.5, while "72.5" takes the float path and gives 7.25.
     */
    private float parseScore(String score) {
        return (score.contains(".") ? Float.parseFloat(score) : (float) Integer.parseInt(score)) / 10.0f;
    }

    private void initData() {
        Intent intent = getIntent();
        this.status = intent.getIntExtra("status", 0);
        this.practiceRecordId = intent.getStringExtra("practice_record_localid");
        this.compositionId = intent.getStringExtra("compositonpId");
        this.workId = intent.getStringExtra("workId");
        this.titleStr = intent.getStringExtra("titleStr");
        this.timeStr = intent.getStringExtra("timeStr");
        this.scoreStr = intent.getStringExtra("scoreStr");
        Log.d("msg", "workId01:"+this.workId);
        // A negative argument makes showStatusTip pick a random layout. It relies on tipView and
        // container, which initView has already bound.
        showStatusTip(-1);
        if (this.recordDao == null) {
            this.recordDao = new HomeworkConfigReader(this);
        }
        boolean isWritten = this.recordDao.isWrittenById(this.workId);
        boolean isSelfCorrected = this.recordDao.isSelfCorrectById(this.workId);
        // When workId is null, isRecorded keeps its default false, so the state then depends only
        // on the written and self-corrected checks.
        if (this.workId != null) {
            this.isRecorded = this.recordDao.isYanchengById(this.workId);
        }
        // testState 0 means the score is shown. 1 means the test was written, not recorded and
        // self-corrected, so the student waits for the teacher. 2 means written, not recorded and
        // not self-corrected, so the student may request a correction. For example, isWritten
        // true, isRecorded false and isSelfCorrected false give 2.
        this.testState = 0;
        if (isWritten && !this.isRecorded) {
            if (isSelfCorrected) {
                this.testState = 1;
            } else {
                this.testState = 2;
            }
        }
        upDataTestRecord();
        // Only status 1, which comes from the questionIndex argument of putTestExtras, triggers
        // the promotional dialog request.
        if (this.status == 1) {
            loadAdvertisement();
        }
        int i = this.testState;
        if (i != 0) {
            if (i == 1) {
                this.scoreView.setText("请等待本班教师批阅");
            } else if (i == 2) {
                this.scoreView.setText("您可自行申请作文批改");
            }
        } else {
            this.scoreView.setText(this.scoreStr);
        }
        this.titleView.setText(this.titleStr);
        this.timeView.setText(this.timeStr);
    }

    private void initProgressDialog() {
        // Built once and reused. It cannot be cancelled, so it stays up until dismissProgress is
        // called.
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(this);
            this.progressDialog.setTitle("请稍等");
            this.progressDialog.setMessage("数据加载中！");
            this.progressDialog.setCancelable(false);
        }
    }

    private void initView() {
        ImageView closeButton = findViewById(R.id.img_back);
        this.titleView = (TextView) findViewById(R.id.homework_test_title);
        this.timeView = (TextView) findViewById(R.id.homework_test_time);
        this.scoreView = (TextView) findViewById(R.id.homework_test_mark);
        this.tipView = (TextView) findViewById(R.id.tv_free_state_tips);
        this.container = (LinearLayout) findViewById(R.id.ll_free_state_content);
        TextView homeworkButton = findViewById(R.id.btn_work_free_homework);
        TextView planButton = findViewById(R.id.btn_work_free_plan);
        this.adView = (AdvertisementView) findViewById(R.id.advert_idc);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FreeforHomeworkTestActivity.this.finish();
            }
        });
        homeworkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FreeforHomeworkTestActivity.this.finish();
            }
        });
        planButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FreeforHomeworkTestActivity.this.startActivity(new Intent(FreeforHomeworkTestActivity.this, PlanupActivity.class));
            }
        });
    }

    private void dismissProgress() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Fills the tip area with one of three layouts: 0 is text only, 1 adds a shadowed sample
     * image, and 2 adds a chart loaded from the server. A null or empty workId forces 0 whatever
     * was asked, so the chart request never runs without one.
     */
    private void showStatusTip(int state) {
        if (state < 0) {
            state = randomState();
        }
        if (this.workId == null || this.workId.equals("")) {
            state = 0;
        }
        switch (state) {
            case 0:
                this.tipView.setText("免费用户只能查看第一次作业得分，付费后还可以使用\"智能\" - \"考场\" 模块进行强化训练！");
                return;
            case 1:
                this.tipView.setText("免费用户只能查看第一次作业得分，付费后还可以查看练习解析，如下图示例：");
                ShadowLayout shadowLayoutWrapper = new ShadowLayout(this);
                shadowLayoutWrapper.setShadowRadius(10.0f);
                shadowLayoutWrapper.setCornerRadius(0.0f);
                shadowLayoutWrapper.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                ImageView shadowLayoutImage = new ImageView(this);
                shadowLayoutImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                shadowLayoutImage.setBackgroundResource(R.drawable.static_icon);
                shadowLayoutWrapper.addView(shadowLayoutImage);
                this.container.addView(shadowLayoutWrapper);
                return;
            case 2:
                // The dialog is dismissed later by onMainTypesLoaded, by showLoadError, or by the
                // catch below if building or starting the request throws.
                showProgress();
                this.tipView.setText("免费用户只能查看第一次作业得分，付费后还可在\"作业\" - \"练习记录与提交\"中查看本份作业的其他小伙伴整体练习情况哦！");
                this.chart = new SpiderWebChart(this);
                this.chart.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 200.0f)));
                this.container.addView(this.chart);
                try {
                    StuHttpManager mHttpManager = new StuHttpManager(this);
                    // Type 1 asks for the user's own main types. Both callbacks hand off to
                    // methods that switch to the UI thread before touching views.
                    mHttpManager.getPracticeMainTypeByIdAndType(MyApplication.getUserId() + "", this.workId, 1, new StuHttpManager.PracticeMainTypeCallback() {
                        @Override
                        public void onSuccess(PracticeMainTypeByIdAndTypeBean practiceMainType) {
                            onMainTypesLoaded(practiceMainType.getUserMainTypes());
                        }

                        @Override
                        public void onFail(String errorMsg) {
                            showLoadError(errorMsg);
                        }
                    });
                    return;
                } catch (Exception e) {
                    dismissProgress();
                    // On failure the tip falls back to the text-only layout, but the chart already
                    // added to the container stays in place.
                    showStatusTip(0);
                    return;
                }

            default:
                return;
        }
    }

    /**
     * type chooses how the raw list is cast: 1 means UserMainTypes, 2 ClassMainTypes and 3
     * GradeMainTypes, and any other value returns an empty list. Each element becomes one axis
     * labelled with its type text, with its average score divided by ten. The cast is unchecked,
     * so elements that do not match type fail with ClassCastException inside the loop.
     */
    private <T> List<TitleValueEntity> buildChartData(List<T> mainTypesList, int type) {
        List<TitleValueEntity> values = new ArrayList<>();
        switch (type) {
            case 1:
                for (UserMainTypes types : (List<UserMainTypes>) (List) mainTypesList) {
                    values.add(new TitleValueEntity(queryTypeText("" + types.getMain_type()), parseScore(types.getAverage_score())));
                }
                break;
            case 2:
                for (ClassMainTypes types2 : (List<ClassMainTypes>) (List) mainTypesList) {
                    values.add(new TitleValueEntity(queryTypeText("" + types2.getMain_type()), parseScore(types2.getAverage_score())));
                }
                break;
            case 3:
                for (GradeMainTypes types3 : (List<GradeMainTypes>) (List) mainTypesList) {
                    values.add(new TitleValueEntity(queryTypeText("" + types3.getMain_type()), parseScore(types3.getAverage_score())));
                }
                break;
        }
        return values;
    }

    /**
     * Looks up the label for a main type. If several rows match, the last one wins, and no match
     * returns an empty string. database must already be set, which fillChart does.
     */
    private String queryTypeText(String mainType) {
        String text = "";
        Cursor cursor = this.database.rawQuery("select TypeText from ts_test_types_main where MainType =  " + mainType, null);
        while (cursor.moveToNext()) {
            text = cursor.getString(0);
        }
        return text;
    }

    private int randomState() {
        // Math.random lies in [0, 1), so the result is 0, 1 or 2. For example, 0.72 times 3 is
        // 2.16, which floors to 2.
        return (int) Math.floor(Math.random() * 3.0d);
    }

    private void loadAdvertisement() {
        // The promotional request is made only for a work record marked as synced.
        final boolean isSyncToTc = this.recordDao.isSyncToTcById(this.workId);
        Log.d("msg", "pid::"+this.compositionId);
        if (isSyncToTc) {
            this.adView.syncQualityComposition("1", this.workId, this.compositionId, new AdvertisementView.QualityCompositionCallback() {
                @Override
                public void onSuccess(QualityCompositionBean data) {
                    if (isSyncToTc) {
                        showAd(data);
                    }
                }

                @Override
                public void onFail(String errorMsg) {
                }
            });
        }
    }

    private void showLoadError(final String errorMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                Toast.makeText(FreeforHomeworkTestActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void onMainTypesLoaded(final List<UserMainTypes> mainTypes) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                // A chart needs at least two types; a null list or fewer entries switch the tip to
                // the text-only layout.
                if (mainTypes == null || mainTypes.size() < 2) {
                    showStatusTip(0);
                } else {
                    fillChart(mainTypes);
                }
            }
        });
    }

    private void fillChart(List<UserMainTypes> userMainTypes) {
        // database must be assigned before buildChartData, because buildChartData calls
        // queryTypeText for every axis label.
        this.database = MyApplication.getInstance().getReadDatabase();
        List<List<TitleValueEntity>> chartDataSets = new ArrayList<>();
        // An empty list gets six axes of placeholder values. Coming from onMainTypesLoaded the
        // list always has at least two entries, so the real-data branch is taken.
        int longitudeCount = (userMainTypes == null || userMainTypes.size() <= 0) ? 6 : userMainTypes.size();
        if (userMainTypes == null || userMainTypes.size() <= 0) {
            chartDataSets.add(StringUtils.buildValueEntities(null, longitudeCount));
        } else {
            chartDataSets.add(buildChartData(userMainTypes, 1));
        }
        // The web has six rings and one spoke per data point; for example, five main types give
        // five spokes.
        this.chart.setLatitudeNum(6);
        this.chart.setLongtitudeNum(chartDataSets.get(0).size());
        this.chart.setData(chartDataSets);
        this.chart.invalidate();
    }

    private void upDataTestRecord() {
        showProgress();
            // The progress dialog is dismissed on either outcome, and a failure also shows its
            // message.
            this.adView.fetchAdvertisements("", "0", new AdvertisementView.AdvertisementCallback() {
                @Override
                public void onSuccess(AllAdvertisingInUseBean advertisements) {
                    adBean = advertisements;
                    adView.setAdvertisements(adBean);
                    dismissProgress();
                }

                @Override
                public void onFail(String errorMsg) {
                    Toast.makeText(FreeforHomeworkTestActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    dismissProgress();
                }
        });
    }

    private void showProgress() {
        if (this.progressDialog == null) {
            initProgressDialog();
        }
        // Skips show when the dialog is already up, as when the chart layout chosen earlier in
        // initData has shown it.
        if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_free_sorry);
        // initView must come first, because initData and showStatusTip write to the views it
        // binds.
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog that is still open from outliving the activity's window.
        dismissProgress();
        if (this.disposable != null && !this.disposable.isDisposed()) {
            this.disposable.dispose();
        }
    }

    private TextView titleView;
    private TextView timeView;
    private TextView scoreView;
    private int status;
    private String practiceRecordId;
    private String workId;
    private TextView tipView;
    private LinearLayout container;
    private SpiderWebChart chart;
    private String titleStr;
    private String timeStr;
    private String scoreStr;
    private SQLiteDatabase database;
    private ProgressDialog progressDialog;
    private Disposable disposable;
    private HomeworkConfigReader recordDao;

    /**
     * Holds the result of isYanchengById; when it is true, testState stays 0.
     */
    private boolean isRecorded;
    private int testState;

    /**
     * Writes the extras that initData reads, under the keys it expects. questionId goes to
     * "compositonpId", questionTitle to "practice_record_localid" and questionContent to "workId".
     * keyword1 to keyword3 become the title, time and score strings, and questionIndex becomes
     * "status", where 1 enables the promotional dialog.
     */
    public static void putTestExtras(Intent intent, String questionId, int questionIndex, String questionTitle, String questionContent, String keyword1, String keyword2, String keyword3) {
        intent.putExtra("practice_record_localid", questionTitle);
        intent.putExtra("compositonpId", questionId);
        intent.putExtra("workId", questionContent);
        intent.putExtra("titleStr", keyword1);
        intent.putExtra("timeStr", keyword2);
        intent.putExtra("scoreStr", keyword3);
        intent.putExtra("status", questionIndex);
        Log.d("msg", "workId01:"+questionContent);
    }
}
