/*
 * Shows a user's saved attempts at one practice paper and opens the result screen for the attempt
 * the user picks. `start` packs the paper's data into extras. `init` reads them back, derives
 * `resultMode` and `testCode`, and asks the presenter for the attempt list.
 * `showUserPracticeDetail` fills the list and tracks the selection in `selectPosition`. The detail
 * button goes through `onDetailClick` to the presenter. `showPracticeTests` then downloads the
 * paper's resources and opens either `AutoResultActivity` or `ResultActivity`.
 * `userHomeworkDetail`, `selectPosition` and `freeUser` are shared across these calls and are only
 * meaningful after the attempt list has arrived.
 */
package com.brivetro.student1.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.UserPracticeDetailBean;
import com.brivetro.student1.test.autoresult.AutoResultActivity;
import com.brivetro.student1.utils.ExpiryPromptHelper;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.StatusChecker;
import com.brivetro.student1.utils.TestRecordHelper;
import com.brivetro.student1.utils.mvp.BaseMvpActivity;
import com.brivetro.student1.utils.mvp.contract.PaperPracticeDetailContract;
import com.brivetro.student1.utils.mvp.contract.PaperPracticeDetailView;
import com.brivetro.student1.utils.mvp.presenter.PaperPracticeDetailPresenter;
import com.brivetro.student1.view.MyListView;

import app.adapter.PracticeDetailAdapter;
import app.net.callback.SimpleCallback;

import java.util.List;

public class PaperPracticeDetailActivity extends BaseMvpActivity<PaperPracticeDetailView, PaperPracticeDetailContract> implements PaperPracticeDetailView, View.OnClickListener {
    private ImageView imgBack;

    private MyListView lvHomeWork;
    private TextView tvDetail;

    /**
     * Defaults to "3" and becomes "121" only for practice type "3". It is sent as the first
     * argument of both presenter requests and picks the `ResultActivity` entry used in
     * `showPracticeTests`.
     */
    private String testCode = "3";
    private String practiceType;
    private String practiceMode;
    private String practiceKind;
    private String paperId;
    private String paperTitle;
    private PracticeTestsBean practiceBean;
    private String paperScore;
    private List<UserPracticeDetailBean.UserHomeworkDetailBean> userHomeworkDetail;
    /**
     * Derived in `init` from type and kind, then handed to `AutoResultActivity` as a string.
     */
    private int resultMode;
    private PracticeDetailAdapter practiceDetailAdapter;
    /**
     * Starts true, so pressing the detail button before the attempt list arrives shows the expiry
     * prompt. It is replaced only when the server sends a non-null value.
     */
    private boolean freeUser = true;
    /**
     * Index into `userHomeworkDetail`. It starts at 0, which matches row 0 being marked current
     * when the list loads.
     */
    private int selectPosition;

    /**
     * Stores each argument under the extra key that `init` reads back, and resets the app-wide
     * playback rate to "1.0" before launching.
     */
    public static void start(Context context, String paperId, String paperType, String practiceMode,
                             String practiceKind, PracticeTestsBean practiceBean, String paperTitle, String paperTotalScore) {
        MyApplication.getInstance().setPlaybackRate("1.0");
        Intent newIntent = new Intent(context, PaperPracticeDetailActivity.class);
        newIntent.putExtra("id", paperId);
        newIntent.putExtra("type", paperType);
        newIntent.putExtra("mode", practiceMode);
        newIntent.putExtra("kind", practiceKind);
        // Sent through the `Serializable` overload, which is why `init` restores it with
        // `getSerializableExtra`.
        newIntent.putExtra("bean", practiceBean);
        newIntent.putExtra("title", paperTitle);
        newIntent.putExtra("score", paperTotalScore);
        context.startActivity(newIntent);
    }

    /**
     * Refuses to open the result when the paper's auth block exists with a status other than 1,
     * and delegates to `StatusChecker` with code 9 instead. Any exception while reading info or
     * auth, such as a null `getInfo()`, is printed and the launch is dropped.
     */
    private void startAutoResult(PracticeTestsBean practiceBean, int positon) {
        try{
            PracticeTestsBean.InfoBean.AuthBean auth = practiceBean.getInfo().getAuth();
            if(auth!=null&&auth.getStatus()!=1){
                new StatusChecker(this).checkByCode(9);
                return;
            }
        }catch (Exception e){
            e.printStackTrace();
            return;
        }
        Intent newIntent = new Intent(PaperPracticeDetailActivity.this, AutoResultActivity.class);
        // The attempt's score and the paper total are parsed from strings, for example "85.5"
        // becomes 85.5f. These parses sit outside the try, so a non-numeric or null string throws
        // here.
        AutoResultActivity.putPracticeExtras(newIntent, 3,1, paperId, resultMode + "", practiceBean, userHomeworkDetail.get(positon).getPrid(),Float.parseFloat(userHomeworkDetail.get(positon).getScore()),Float.parseFloat(paperScore));
        startActivity(newIntent);
    }

    /**
     * Free users get the expiry prompt (code 5) and nothing else. Other users need at least one
     * attempt, otherwise a toast says there is no record to view.
     */
    private void onDetailClick() {
        if (freeUser) {
            new ExpiryPromptHelper(PaperPracticeDetailActivity.this).handleExpiryCheck(5);
            return;
        }
        if (userHomeworkDetail != null && userHomeworkDetail.size() >0) {
            // Passes the current `selectPosition` along with the request. `showPracticeTests`
            // indexes the attempts by the position it receives, not by the field.
            presenter.getPracticeTests(testCode, paperId, "1", selectPosition);
        } else {
            Toast.makeText(PaperPracticeDetailActivity.this, "当前无练习记录，无法查看详情", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_paper_practice_detail;
    }

    /**
     * Both the back icon and the detail text share this activity's `onClick`.
     */
    @Override
    public void initViews() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        lvHomeWork = (MyListView) findViewById(R.id.lv_homework);
        tvDetail = (TextView) findViewById(R.id.tv_detail);
        imgBack.setOnClickListener(this);
        tvDetail.setOnClickListener(this);
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        paperId = intent.getStringExtra("id");
        practiceType = intent.getStringExtra("type");
        practiceMode = intent.getStringExtra("mode");
        practiceKind = intent.getStringExtra("kind");
        if (intent.getSerializableExtra("bean") != null) {
            practiceBean = (PracticeTestsBean) intent.getSerializableExtra("bean");
        }
        paperTitle = intent.getStringExtra("title");
        paperScore = intent.getStringExtra("score");
        // Maps type and kind to `resultMode`: type "0" gives 1, type "1" gives 0, and types "2"
        // and "3" give 0 for kind "0" and 1 otherwise. Example: type "3", kind "2" gives
        // `resultMode` 1 and `testCode` "121". An unknown type keeps `resultMode` at 0 and
        // `testCode` at "3".
        if ("0".equals(practiceType)) {
            resultMode = 1;
            if ("0".equals(practiceMode)) {

            } else if ("1".equals(practiceMode)) {

            }
        } else if ("1".equals(practiceType)) {
            resultMode = 0;
            if ("0".equals(practiceMode)) {

            } else if ("1".equals(practiceMode)) {

            }
        } else if ("2".equals(practiceType)) {
            if ("0".equals(practiceKind)) {
                resultMode = 0;
            } else {
                resultMode = 1;
            }
        } else if ("3".equals(practiceType)) {
            if ("0".equals(practiceKind)) {
                resultMode = 0;
            } else {
                resultMode = 1;
            }
            testCode = "121";
        }
        // The attempt list comes back through `showUserPracticeDetail`.
        presenter.getUserPracticeDetail(testCode, paperId);
    }

    @Override
    public void showPracticeTests(final PracticeTestsBean practiceTestsBean, final int selectPosition) {
        if (TestRecordHelper.isTestMode(userHomeworkDetail.get(selectPosition).getConfig())) {
            new ResourceDownloader(this)
                    .downloadPractice(practiceTestsBean, new SimpleCallback() {
                        @Override
                        public void onComplete() {
                            if (!ActivityManager.isActive) {
                                startAutoResult(practiceTestsBean, selectPosition);
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            Toast.makeText(PaperPracticeDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    });
        }
        //非测试模式
        else {
            new ResourceDownloader(PaperPracticeDetailActivity.this)
                    .downloadPractice(practiceTestsBean, new SimpleCallback() {
                        @Override
                        public void onComplete() {
                            // Type "3" papers (`testCode` "121") use the GYXX record entry. Every
                            // other type falls through to the KCSJ entry, which takes extra
                            // arguments (0 and null).
                            if (testCode.equals("121")) {
                                ResultActivity.startActivityForGYXXForRecord(PaperPracticeDetailActivity.this,
                                        paperId, 1,userHomeworkDetail.get(selectPosition).getPrid()
                                        , "", practiceTestsBean, paperTitle, Float.parseFloat(paperScore),Float.parseFloat(userHomeworkDetail.get(selectPosition).getScore()), userHomeworkDetail.get(selectPosition).getDuration_time());
                                return;
                            }
                            ResultActivity.startActivityForKCSJForRecord(PaperPracticeDetailActivity.this,
                                    paperId, 0, 1, userHomeworkDetail.get(selectPosition).getPrid(),
                                    "", null, practiceTestsBean, paperTitle, Float.parseFloat(paperScore),Float.parseFloat(userHomeworkDetail.get(selectPosition).getScore()), userHomeworkDetail.get(selectPosition).getDuration_time());
                        }

                        @Override
                        public void onFail(String message) {
                            Toast.makeText(PaperPracticeDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    @Override
    public void showUserPracticeDetail(UserPracticeDetailBean userPracticeDetailBean) {
        // A null list leaves the adapter unset and `freeUser` unchanged, so the detail button
        // keeps showing the expiry prompt.
        userHomeworkDetail = userPracticeDetailBean.getUserHomeworkDetail();
        if (userHomeworkDetail != null) {
            if (userHomeworkDetail.size() > 0) {
                // Marks row 0 as highlighted to agree with the initial `selectPosition` of 0.
                userHomeworkDetail.get(0).setCurrent(true);
            }
            if (userPracticeDetailBean.getFreeUser() != null) {
                freeUser = userPracticeDetailBean.getFreeUser();
            }
            practiceDetailAdapter = new PracticeDetailAdapter(this, userHomeworkDetail);
            lvHomeWork.setAdapter(practiceDetailAdapter);
            practiceDetailAdapter.setItemSelectListener(new PracticeDetailAdapter.ItemSelectListener() {
                @Override
                public void onItemSelect(int position) {
                    // Only a different row clears every flag and moves the highlight. Tapping the
                    // current row skips that, but the list is still redrawn.
                    if (selectPosition != position) {
                        for (int i = 0; i < userHomeworkDetail.size(); i++) {
                            userHomeworkDetail.get(i).setCurrent(false);
                        }
                        userHomeworkDetail.get(position).setCurrent(true);
                        selectPosition = position;
                    }
                    if (practiceDetailAdapter != null) {
                        practiceDetailAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back icon and detail text are registered; any other id is ignored.
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_detail:
                onDetailClick();
                break;
        }
    }

    @Override
    public PaperPracticeDetailContract createPresenter() {
        return new PaperPracticeDetailPresenter(this);
    }
}
