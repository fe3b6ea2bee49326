/*
 * Shows one classroom record: it reads a title and record id from the launching intent, then
 * fetches the user's answers and the record's tests in parallel on an IO thread, zipping both
 * results on the main thread. Each parent test's child tests are then flattened, their ids are
 * joined for a second request for per-question counts, and `ClassroomCountBuilder` merges counts,
 * answers and child tests into one list. That list feeds both a horizontal `GridView` and a
 * `MyListView`, whose item clicks open `ResultActivity`. A progress dialog covers both requests,
 * and the stored `Disposable` is released in `onDestroy`.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.adapter.ClassroomAdapter;
import app.adapter.ClassroomRateAdapter;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.ClassroomCountBean;
import com.brivetro.student1.entity.ClassroomTeststBean;
import com.brivetro.student1.entity.MyAnswerDetailBean;
import com.brivetro.student1.entity.TestChildBean;
import com.brivetro.student1.entity.TestParentBean;
import com.brivetro.student1.utils.ClassroomApi;
import com.brivetro.student1.utils.ClassroomCountBuilder;
import com.brivetro.student1.utils.DensityUtils;
import com.brivetro.student1.view.MyListView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassroomRecordDetailActivity extends ActivityManager {

    private ImageView backButton;
    private TextView titleView;
    private GridView gridView;
    private MyListView listView;
    private Context context;

    // 数据相关
    private String title;
    private String recordId;
    private ClassroomApi repository;
    private ProgressDialog progressDialog;
    private ClassroomRateAdapter gridAdapter;
    /**
     * Holds whichever subscription was made last: the zipped request until `loadCountsForTests`
     * subscribes, then the count request.
     */
    private Disposable disposable;
    /**
     * Set in the zip observer's `onNext` and read later by `setupList`, so the list's click
     * handler sees the answers from the first request.
     */
    private List<MyAnswerDetailBean> answerDetails;
    /**
     * Kept so a list item click can pass the whole test set to `ResultActivity`.
     */
    private ClassroomTeststBean testBean;

    // 所有子题的 id（以逗号分隔）及子题列表
    private String childIds;
    /**
     * Child tests in the same order as the ids in `childIds`, so the builder can line counts up
     * with tests.
     */
    private List<TestChildBean> childTests;

    /**
     * Both extras are read back in `initData` under the same keys, so the keys must stay in step.
     */
    public static void start(Context context, String title, String recordId) {
        Intent intent = new Intent(context, ClassroomRecordDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("recordId", recordId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classroom_record_detail);

        context = this;
        initView();
        initData();
        setListeners();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here stops the dialog's window from outliving the activity. Disposing stops a
        // pending request from delivering results to views that are gone.
        super.onDestroy();
        dismissProgressDialog();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    // 初始化视图
    private void initView() {
        backButton = findViewById(R.id.backButton);
        titleView = findViewById(R.id.titleView);
        gridView = findViewById(R.id.gridView);
        listView = findViewById(R.id.listView);
    }

    // 设置监听事件
    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // 初始化进度条
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("正在加载数据...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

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

    // 初始化数据
    private void initData() {
        // If the extras are missing, `title` and `recordId` stay null; the title view is then
        // blank and the requests get a null id.
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            recordId = getIntent().getStringExtra("recordId");
        }

        titleView.setText(title);
        // Created after the extras are read, because both requests in `loadData` use `recordId`
        // through this repository.
        repository = new ClassroomApi(this);

        // Must run before `loadData`, since `showProgressDialog` does nothing while the dialog is
        // still null.
        initProgressDialog();

        loadData();
    }

    // 加载数据
    private void loadData() {
        showProgressDialog();

        // 获取用户答题情况
        Observable<List<MyAnswerDetailBean>> AnswerDetailsObservable = Observable.create(new ObservableOnSubscribe<List<MyAnswerDetailBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MyAnswerDetailBean>> emitter) throws Exception {
                repository.getUserRecords(recordId, new ClassroomApi.UserRecordsCallback() {
                    @Override
                    public void onSuccess(List<MyAnswerDetailBean> details) {
                        emitter.onNext(details);
                    }

                    @Override
                    public void onError(String error) {
                        // A failure still emits an empty list, so `zip` can pair it with the other
                        // result and the screen does not hang on the dialog.
                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                        List<MyAnswerDetailBean> details = new ArrayList<>();
                        emitter.onNext(details);
                    }
                });
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io());

        // 获取答题题目
        Observable<ClassroomTeststBean> teststBeanObservable = Observable.create(new ObservableOnSubscribe<ClassroomTeststBean>() {
            @Override
            public void subscribe(ObservableEmitter<ClassroomTeststBean> emitter) throws Exception {
                repository.getTaskTests(recordId, new ClassroomApi.TaskTestsCallback() {
                    @Override
                    public void onSuccess(ClassroomTeststBean testst) {
                        emitter.onNext(testst);
                    }

                    @Override
                    public void onError(String error) {
                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                        // An empty bean is emitted on failure; `loadCountsForTests` then sees no
                        // tests, dismisses the dialog and stops.
                        ClassroomTeststBean bean = new ClassroomTeststBean();
                        emitter.onNext(bean);
                    }
                });
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io());

        // `zip` waits until both requests have emitted once, then hands a single map with both
        // results to the main thread.
        Observable.zip(AnswerDetailsObservable, teststBeanObservable, new io.reactivex.functions.BiFunction<List<MyAnswerDetailBean>, ClassroomTeststBean, Map<String, Object>>() {
            @Override
            public Map apply(List<MyAnswerDetailBean> details, ClassroomTeststBean teststBean) throws Exception {
                Map map = new HashMap();
                map.put("teststBean", teststBean);
                map.put("detailList", details);
                return map;
            }
        }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<Map<String, Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(Map<String, Object> map) {
                answerDetails = (List<MyAnswerDetailBean>) map.get("detailList");
                testBean = (ClassroomTeststBean) map.get("teststBean");
                // The count request needs the child ids taken from the tests, so it can only start
                // after both results are in.
                loadCountsForTests(testBean);
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                Log.i("DetailActivity","onComplete: 请求数据完成");
            }
        });
    }

    // 加载每道题的数据
    private void loadCountsForTests(ClassroomTeststBean teststBean) {
        // With no tests there is nothing to count or show, so the dialog is closed here; otherwise
        // `onNext` of the count request closes it.
        if (teststBean == null || teststBean.getTests() == null || teststBean.getTests().size() <= 0) {
            dismissProgressDialog();
            return;
        }

        List<TestParentBean> parentTestList = teststBean.getTests();
        childTests = new ArrayList<>();

        String id = "";
        // Parents are walked in order and their children appended in order. For example, children
        // 11 and 12 under the first parent and 21 under the second give `childTests` [11, 12, 21]
        // and the string "11,12,21," before trimming.
        for (int i = 0; i < parentTestList.size(); i++) {
            TestParentBean parentTest = parentTestList.get(i);
            List<TestChildBean> childTestList = parentTest.getChildTestList();
            for (int j = 0; j < childTestList.size(); j++) {
                childTests.add(childTestList.get(j));
                id += childTestList.get(j).getId() + ",";
            }
        }
        // Drops the single trailing comma; if no child test exists the string stays empty.
        if (id != null && id.endsWith(",")) {
            id = id.substring(0, id.length() - 1);
        }

        childIds = id;
        Observable<List<ClassroomCountBean>> observable1 = Observable.create(new ObservableOnSubscribe<List<ClassroomCountBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ClassroomCountBean>> emitter) throws Exception {
                // `recordId` and `childIds` are read when the request runs; both are already set
                // by the time this subscription starts.
                repository.getTaskCounts(recordId, childIds, new ClassroomApi.TaskCountsCallback() {
                    @Override
                    public void onSuccess(List<ClassroomCountBean> counts) {
                        emitter.onNext(counts);
                    }

                    @Override
                    public void onError(String error) {
                        // An empty list is emitted on failure, so the grid and list are still
                        // built from the answers and child tests alone.
                        List<ClassroomCountBean> counts = new ArrayList<>();
                        emitter.onNext(counts);
                    }
                });
            }
        });
        observable1.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<List<ClassroomCountBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(List<ClassroomCountBean> counts) {
                dismissProgressDialog();

                // 构建GridView适配器所需的数据
                ClassroomCountBuilder countBuilder = new ClassroomCountBuilder(context);
                // Builds one list that drives both adapters, so the grid and the list show the
                // same items in the same order.
                List<ClassroomCountBean> adapterCounts = countBuilder.buildClassroomCounts(counts, answerDetails, childTests);

                // 为GridView设置适配器
                setupGrid(adapterCounts);

                // 为listView设置适配器
                setupList(adapterCounts, answerDetails);
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * 设置GridView适配器
     */
    private void setupGrid(List<ClassroomCountBean> adapterCounts) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        if (adapterCounts.size() > 1) {
            // Each column is 35dp wide with 15dp between columns. For 4 items that is 4 ×
            // dpToPx(35) + 3 × dpToPx(15), about 185dp in pixels.
            int gridSize = (DensityUtils.dpToPx(context, 35.0F) * adapterCounts.size()) + (DensityUtils.dpToPx(context, 15.0F) * (adapterCounts.size() - 1));
            params.width = gridSize;
        } else {
            // With one item or none, the grid takes the full screen width instead.
            params.width = metrics.widthPixels;
        }
        params.height = DensityUtils.dpToPx(context, 160.0F);
        gridView.setLayoutParams(params);
        // One column per item keeps every item on a single row, matching the width computed above.
        gridView.setNumColumns(adapterCounts.size());

        gridAdapter = new ClassroomRateAdapter(context, adapterCounts);
        gridView.setAdapter(gridAdapter);
    }

    /**
     * 设置listView适配器
     */
    private void setupList(List<ClassroomCountBean> adapterCounts, List<MyAnswerDetailBean> answerDetails) {
        ClassroomAdapter listAdapter = new ClassroomAdapter(this, adapterCounts);
        listView.setAdapter(listAdapter);
        listAdapter.setListener(new ClassroomAdapter.OnAnswerClickListener() {
            @Override
            public void onAnswerClick(String taskId, int position) {
                // The answers passed here are the ones from the first request, together with the
                // clicked task id and its position.
                ResultActivity.startActivityForMyClassroomResult(context, testBean, answerDetails, taskId, position);
            }
        });
    }
}
