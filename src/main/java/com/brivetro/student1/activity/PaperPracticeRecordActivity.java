/*
 * Loads a user's practice attempts for one paper and lists them together with composition-homework
 * entries fetched per attempt. `onCreate` runs `initView`, `initData` and `setListeners` in that
 * order. `initData` reads the extras, derives `practiceMode`, creates the
 * `CompositionCorrectionApi` and calls `loadData`. `loadData` shows a blocking progress dialog and
 * requests the attempts with type "3"; `HomeworkDetailObserver` receives the result. The observer
 * then asks for each attempt's homework list and rebuilds the `RecyclerView` adapter from the
 * shared `homeworkList` after every reply. Tapping a row downloads the paper's resources and opens
 * `AutoResultActivity` with that attempt's prid and score.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.CompositionHomeworkPracticeListBean;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.UserPracticeDetailBean;
import com.brivetro.student1.test.autoresult.AutoResultActivity;
import com.brivetro.student1.utils.CompositionCorrectionApi;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.StatusChecker;

import app.adapter.HomeworkAdapter;
import app.net.callback.SimpleCallback;
import app.request.params.PracticeRequestParams;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PaperPracticeRecordActivity extends AppCompatActivity{

    private ProgressDialog progressDialog;
    RecyclerView recyclerView;
    HomeworkAdapter recordAdapter;
    /**
     * Shared by every per-attempt callback. It is recreated on each successful attempt load and
     * then only grows as homework replies arrive.
     */
    List<CompositionHomeworkPracticeListBean.ListBean> homeworkList;
    private ImageView back_iv;
    private String paperScore;
    CompositionCorrectionApi homeworkPresenter;
    /**
     * Derived integer mode sent to `AutoResultActivity`. `practiceMode2` holds the raw "mode"
     * extra instead.
     */
    private int practiceMode;
    String paperId;
    private String practiceType;
    private String practiceMode2;
    private String practiceKind;
    PracticeTestsBean practiceBean;
    private String paperTitle;
    /**
     * Raw "time" extra handed to each `HomeworkAdapter` that gets built.
     */
    String practiceTime;

    /**
     * Uses the same extra keys as the detail screen, plus "time" for the practice time.
     */
    public static void start(Context context, String paperId, String paperType, String practiceMode,
                             String practiceKind, PracticeTestsBean practiceBean, String paperTitle,
                             String paperTotalScore, String practiceTime) {
        MyApplication.getInstance().setPlaybackRate("1.0");
        Intent newIntent = new Intent(context, PaperPracticeRecordActivity.class);
        newIntent.putExtra("id", paperId);
        newIntent.putExtra("type", paperType);
        newIntent.putExtra("mode", practiceMode);
        newIntent.putExtra("kind", practiceKind);
        newIntent.putExtra("bean", practiceBean);
        newIntent.putExtra("title", paperTitle);
        newIntent.putExtra("score", paperTotalScore);
        newIntent.putExtra("time", practiceTime);
        context.startActivity(newIntent);
    }

    /**
     * Success and failure both dismiss the progress dialog first. The subscription is registered
     * with `RxDisposableManagerImpl` under "getUserPracticeDetail".
     */
    class HomeworkDetailObserver extends BaseObserver<UserPracticeDetailBean> {

        @Override
        protected void onSuccess(UserPracticeDetailBean userPracticeDetailBean) {
            dismissProgressDialog();
            // A null body leaves whatever adapter the list already had.
            if (userPracticeDetailBean == null)
                return;
            homeworkList = new ArrayList<>();
            // Sends one homework request per attempt, and every reply replaces the adapter.
            // Example: three attempts whose replies carry 2, 0 and 1 entries build the adapter
            // three times, ending with 3 entries in `homeworkList`, ordered by reply arrival.
            for (int i = 0; i < userPracticeDetailBean.getUserHomeworkDetail().size(); i++) {
                String prId = userPracticeDetailBean.getUserHomeworkDetail().get(i).getPrid();
                String score = userPracticeDetailBean.getUserHomeworkDetail().get(i).getScore();

                homeworkPresenter.getHomeworkPracticeList(prId, new CompositionCorrectionApi.HomeworkPracticeListCallback() {
                    @Override
                    public void onPracticeList(CompositionHomeworkPracticeListBean bean) {
                        if (bean != null && bean.getList() != null && !bean.getList().isEmpty()) {
                            for (int i = 0; i < bean.getList().size(); i++) {
                                // Every fetched homework entry is flagged as checked before it
                                // joins the shared list.
                                bean.getList().get(i).setCheck(true);
                                homeworkList.add(bean.getList().get(i));
                            }
                        }
                        List<UserPracticeDetailBean.UserHomeworkDetailBean> homeworks = userPracticeDetailBean.getUserHomeworkDetail();
                        // Rows come from the attempt list. `homeworkList`, `paperId` and
                        // `practiceTime` are extra data for the adapter.
                        recordAdapter = new HomeworkAdapter(PaperPracticeRecordActivity.this, homeworks, homeworkList, paperId, practiceTime);
                        recyclerView.setAdapter(recordAdapter);
                        // A fresh `LinearLayoutManager` is set on every rebuild, alongside the new
                        // adapter.
                        recyclerView.setLayoutManager(new LinearLayoutManager(PaperPracticeRecordActivity.this));
                        recordAdapter.setOnItemClickListener(new HomeworkAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(final int position) {
                                new ResourceDownloader(PaperPracticeRecordActivity.this)
                                        .downloadPractice(practiceBean, new SimpleCallback() {
                                            @Override
                                            public void onComplete() {
                                                if (!ActivityManager.isActive) {
                                                    // `position` indexes the attempt list `homeworks`,
                                                    // not `homeworkList`, so the prid and score come
                                                    // from the tapped attempt.
                                                    startAutoResult(practiceBean, position, homeworks.get(position).getPrid(), homeworks.get(position).getScore());
                                                }
                                            }
                                            @Override
                                            public void onFail(String message) {
                                                Toast.makeText(PaperPracticeRecordActivity.this, message, Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            }
                        });
                    }
                    // After the toast, builds the same clickable adapter from whatever
                    // `homeworkList` holds so far, so one failed lookup does not leave the list
                    // empty.
                    @Override
                    public void onError(String message) {
                        Toast.makeText(PaperPracticeRecordActivity.this, message, Toast.LENGTH_SHORT).show();
                        List<UserPracticeDetailBean.UserHomeworkDetailBean> homeworks = userPracticeDetailBean.getUserHomeworkDetail();
                        recordAdapter = new HomeworkAdapter(PaperPracticeRecordActivity.this, homeworks, homeworkList,paperId, practiceTime);
                        recyclerView.setAdapter(recordAdapter);
                        recyclerView.setLayoutManager(new LinearLayoutManager(PaperPracticeRecordActivity.this));
                        recordAdapter.setOnItemClickListener(new HomeworkAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(final int position) {
                                new ResourceDownloader(PaperPracticeRecordActivity.this)
                                        .downloadPractice(practiceBean, new SimpleCallback() {
                                            @Override
                                            public void onComplete() {
                                                if (!ActivityManager.isActive) {
                                                    startAutoResult(practiceBean, position, homeworks.get(position).getPrid(), homeworks.get(position).getScore());
                                                }                                            }
                                            @Override
                                            public void onFail(String message) {
                                                Toast.makeText(PaperPracticeRecordActivity.this, message, Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            }
                        });
                    }
                });
            }
        }

        @Override
        protected void onFailure(String errorMessage) {
            dismissProgressDialog();
                Toast.makeText( PaperPracticeRecordActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onMySubscribe(Disposable disposable) {
            RxDisposableManagerImpl.getInstance().add("getUserPracticeDetail", disposable);
        }
    }

    /**
     * `userHomeworkDetail` here carries the attempt's prid, and `sumbitScore` is its score as a
     * string. An auth status other than 1 routes to `StatusChecker` code 9, and any exception
     * while reading auth aborts the launch.
     */
    public void startAutoResult(PracticeTestsBean practiceBean, int positon,String userHomeworkDetail,String sumbitScore) {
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
        Intent newIntent = new Intent(PaperPracticeRecordActivity.this, AutoResultActivity.class);
        // Both scores are parsed outside the try, so a non-numeric value, for example "" for
        // `paperScore`, throws `NumberFormatException`.
        AutoResultActivity.putPracticeExtras(newIntent, 3,1, paperId, practiceMode + "", practiceBean, userHomeworkDetail,Float.parseFloat(sumbitScore),Float.parseFloat(paperScore));
        startActivity(newIntent);
    }

    /**
     * Mirrors the detail screen's mapping without a `testCode`. Example: type "2", kind "1" gives
     * `practiceMode` 1, and an unknown type leaves it at 0.
     */
    private void initData() {
        Intent intent = getIntent();
        paperId = intent.getStringExtra("id");
        practiceType = intent.getStringExtra("type");
        practiceMode2 = intent.getStringExtra("mode");
        practiceKind = intent.getStringExtra("kind");
        if (intent.getSerializableExtra("bean") != null) {
            practiceBean = (PracticeTestsBean) intent.getSerializableExtra("bean");
        }
        paperTitle = intent.getStringExtra("title");
        paperScore = intent.getStringExtra("score");
        practiceTime =  intent.getStringExtra("time");
        if ("0".equals(practiceType)) {
            practiceMode = 1;
            if ("0".equals(practiceMode2)) {

            } else if ("1".equals(practiceMode2)) {

            }
        } else if ("1".equals(practiceType)) {
            practiceMode = 0;
            if ("0".equals(practiceMode2)) {

            } else if ("1".equals(practiceMode2)) {

            }
        } else if ("2".equals(practiceType)) {
            if ("0".equals(practiceKind)) {
                practiceMode = 0;
            } else {
                practiceMode = 1;
            }
        } else if ("3".equals(practiceType)) {
            if ("0".equals(practiceKind)) {
                practiceMode = 0;
            } else {
                practiceMode = 1;
            }
        }
        // Must exist before `loadData`, because the observer calls it for each attempt.
        homeworkPresenter = new CompositionCorrectionApi(this);
        loadData();
    }

    /**
     * Built once and reused. Setting it non-cancelable keeps it on screen until the request
     * succeeds or fails.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `initView` has to run before `initData`, because `loadData`'s callbacks fill
        // `recyclerView` and `setListeners` needs `back_iv`.
        setContentView(R.layout.paper_practice_record_activity);
        initView();
        initData();
        setListeners();
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        back_iv = (ImageView) findViewById(R.id.img_back);
        RelativeLayout back_title = (RelativeLayout) findViewById(R.id.back_title);
    }

    /**
     * 当加载框存在时,将加载框取消
     */
    final void dismissProgressDialog() {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void setListeners() {
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PaperPracticeRecordActivity.this.finish();
            }
        });
    }

    private void loadData() {
        // The dialog is created before it is shown, because `showProgressDialog` does nothing
        // while `progressDialog` is null.
        initProgressDialog();
        showProgressDialog();
        PracticeRequestParams params = new PracticeRequestParams();
        // The paper id is always requested with type "3", whatever practice type came in, and the
        // chain is bound to this activity through `RxTransformerHelper`.
        RetrofitHandler.init().getUserPracticeDetail(params.getTypeAndIdParams("3", paperId))
                .compose(RxTransformerHelper.observableIO2Main(this))
                .subscribe(new HomeworkDetailObserver());
    }

    /**
     * 显示加载框
     */
    private void showProgressDialog() {
        if (null != progressDialog && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
}
