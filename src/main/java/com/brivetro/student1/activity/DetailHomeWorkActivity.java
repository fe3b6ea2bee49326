/*
 * Shows a homework practice result, made of a pie chart of mastered against unmastered knowledge
 * points plus lists of points and question types, and starts follow-up tests from it. onCreate
 * looks up views, then initData reads the intent extras and calls loadResult, whose response fills
 * the chart, labels and lists through showResult. Clicking a type row, a knowledge row or the
 * practice button requests tests through loadTypeTests, loadPracticeTests or loadMainTypeTests. A
 * non-null result goes to startTest, which checks the auth status, downloads resources and opens
 * TestActivity.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.data.remote.base.BaseObserver;
import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.data.remote.base.RxDisposableManagerImpl;
import com.brivetro.student1.data.remote.base.RxTransformerHelper;
import com.brivetro.student1.entity.ListViewInfo;
import com.brivetro.student1.entity.PracticeResultBean;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.view.CakeView2;
import com.brivetro.student1.utils.DebouncedClickListener;
import com.brivetro.student1.utils.ExpiryPromptHelper;
import com.brivetro.student1.utils.HomeworkApi;
import com.brivetro.student1.utils.HomeworkPhoneticChecker;
import com.brivetro.student1.utils.ReportDataLoader;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.TestRecordHelper;

import app.adapter.PracticeKnowledgeAdapter;
import app.adapter.PracticeResultAdapter;
import app.net.callback.SimpleCallback;
import app.request.params.PracticeRequestParams;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailHomeWorkActivity extends AppCompatActivity {

    private ImageView backButton;
    private TextView practiceButton;
    private CakeView2 cakeView;
    private TextView masteredText;
    private TextView unmasteredText;
    private RecyclerView knowledgeRecycler;
    private RecyclerView typeRecycler;
    private TextView examPointsText;
    private TextView questionTypesText;
    private TextView masteredTab;
    private TextView weakTab;
    private View masteredPanel;
    private View weakPanel;
    private ScrollView scrollView;
    private RelativeLayout chartLayout;
    private RelativeLayout knowledgeLayout;
    private RelativeLayout emptyLayout;
    private LinearLayout bottomLayout;
    /**
     * initProgressDialog replaces this with a new dialog before each request, so
     * dismissProgressDialog only closes the latest one.
     */
    public ProgressDialog progressDialog;

    // Helpers & adapters
    private HomeworkApi resultLoader;
    private ResourceDownloader testStarter;
    private ExpiryPromptHelper authHelper;
    private PracticeKnowledgeAdapter knowledgeAdapter;
    private PracticeResultAdapter typeAdapter;

    // Data
    private int homeworkId;
    private String homeworkIdText;
    private String workType;
    private int lastValue;
    /**
     * Read from the str intent extra and sent with the result request.
     */
    private ArrayList<Integer> extraIds;
    /**
     * Only showResult fills these counters. Level 0 counts as unmastered, and any other level
     * counts as mastered.
     */
    private int unmasteredCount = 0;
    private int masteredCount = 0;
    private int knowledgeCount = 0;
    private int cakeTotal;
    /**
     * initData replaces this with the testListMap extra, which can be null. In that case
     * doErrorTest refuses to run; the knowledge adapter also receives this map.
     */
    private Map<String, Object> testListMap;
    private List<ListViewInfo> listViewInfos;
    /**
     * These start empty and are replaced by the server lists in setupTypeList and
     * setupKnowledgeList. doErrorTest picks from them.
     */
    private List<PracticeResultBean.ListBean.TestTypeListBean> testTypes;
    private List<PracticeResultBean.ListBean.KnowledgeListBean> knowledgeList;

    /**
     * Creates the collections up front, so these fields are non-null until initData and the result
     * request replace them.
     */
    public DetailHomeWorkActivity() {
        new ArrayList();
        testListMap = new HashMap();
        listViewInfos = new ArrayList();
        testTypes = new ArrayList();
        knowledgeList = new ArrayList();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Picks one knowledge id and one type id at random and requests tests for that pair. The index
     * is (int)(Math.random() * (size - 1)). With 4 items the product lies in [0, 3), giving index
     * 0, 1 or 2, and with 1 item it is always 0. An empty or null list leaves its id as an empty
     * string, and the request is still sent.
     */
    private void doErrorTest() {
        // Without the testListMap extra, a toast says there are no wrong questions and nothing is
        // requested.
        if (testListMap == null) {
            Toast.makeText(this, "没有错题！", Toast.LENGTH_SHORT).show();
            return;
        }

        String knowledgeId = "";
        if (knowledgeList != null && knowledgeList.size() > 0) {
            int size = knowledgeList.size();
            int rand = (int) (Math.random() * (double) (size - 1));
            knowledgeId = knowledgeList.get(rand).getKnowledgeId();
        }

        String typeId = "";
        if (testTypes != null && testTypes.size() > 0) {
            int size = testTypes.size();
            int rand = (int) (Math.random() * (double) (size - 1));
            typeId = testTypes.get(rand).getId();
        }

        loadMainTypeTests(typeId, knowledgeId);
    }

    /**
     * Must run after initView, because the callbacks of loadResult write into views looked up
     * there.
     */
    private void initData() {
        new ArrayList();

        resultLoader = new HomeworkApi(this);
        testStarter = new ResourceDownloader(this);
        authHelper = new ExpiryPromptHelper(this);
        new HomeworkPhoneticChecker();

        Intent intent = getIntent();

        // A missing homeworkId extra yields 0.
        homeworkId = intent.getIntExtra("homeworkId", 0);
        workType = intent.getStringExtra("workType");
        homeworkIdText = "" + homeworkId;

        Bundle bundleExtra = intent.getBundleExtra("testBundle");

        lastValue = intent.getIntExtra("lastValues", 0);
        extraIds = intent.getIntegerArrayListExtra("str");

        // These are unchecked casts of serializable extras, and either one is null when its extra
        // is absent.
        this.listViewInfos = (List<ListViewInfo>) intent.getSerializableExtra("mlistList");
        this.testListMap = (Map<String, Object>) intent.getSerializableExtra("testListMap");
        new TestRecordHelper(this);
        loadResult();
    }

    /**
     * Builds a fresh non-cancelable dialog, so neither the back key nor an outside tap closes it.
     * Only the request callbacks dismiss it.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("正在请求加载数据...");
        progressDialog.setProgressStyle(0);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void initView() {
        backButton = (ImageView) findViewById(R.id.image_back);
        practiceButton = (TextView) findViewById(R.id.text_errorexecise);
        cakeView = (CakeView2) findViewById(R.id.cv);
        masteredText = (TextView) findViewById(R.id.text_yizhangwo);
        unmasteredText = (TextView) findViewById(R.id.tv_wei);
        knowledgeRecycler = (RecyclerView) findViewById(R.id.rv);
        typeRecycler = (RecyclerView) findViewById(R.id.ryv);
        examPointsText = (TextView) findViewById(R.id.text1);
        questionTypesText = (TextView) findViewById(R.id.text2);

        TextView tvWeak = (TextView) findViewById(R.id.tv_1);
        TextView tvStrong = (TextView) findViewById(R.id.tv_2);

        masteredTab = (TextView) findViewById(R.id.yizhangwo_danyuan_text);
        weakTab = (TextView) findViewById(R.id.weizhangwo_danyuan_text);

        masteredPanel = findViewById(R.id.yizhangwo_layout);
        weakPanel = findViewById(R.id.weizhangwo_layout);

        scrollView = (ScrollView) findViewById(R.id.sc);

        RelativeLayout layoutImage = (RelativeLayout) findViewById(R.id.layout_image);

        chartLayout = (RelativeLayout) findViewById(R.id.relativelayout);
        knowledgeLayout = (RelativeLayout) findViewById(R.id.relativelayout_danyuan);

        emptyLayout = (RelativeLayout) findViewById(R.id.layout_empty);

        bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom);
    }

    private void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailHomeWorkActivity.this.finish();
            }
        });

        practiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doErrorTest();
            }
        });

        // Each tab shows its own panel and hides the other one. The scroll is posted so that it
        // runs on a later pass of the message loop, after the visibility change.
        masteredTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                masteredPanel.setVisibility(View.VISIBLE);
                weakPanel.setVisibility(View.GONE);

                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(33);
                    }
                });
            }

            // Clicks that the listener reports as rapid do nothing here.
            @Override
            protected void onRapidClick() {
            }
        });

        weakTab.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                masteredPanel.setVisibility(View.GONE);
                weakPanel.setVisibility(View.VISIBLE);

                scrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Scrolls to a y offset equal to the knowledge list's measured height.
                        scrollView.scrollTo(0, knowledgeRecycler.getMeasuredHeight());
                    }
                });
            }

            @Override
            protected void onRapidClick() {
            }
        });
    }

    /**
     * Only loadResult's success path calls this. It counts levels across the knowledge list, feeds
     * the chart, writes the four labels and fills both lists. An empty type list or knowledge list
     * toasts and hides the bottom bar.
     */
    private void showResult(PracticeResultBean practiceResultBean) {
        if (practiceResultBean.getList() != null) {
            // With no knowledge points, the chart and knowledge section are hidden and all three
            // counts stay 0, so the labels show zero.
            if (practiceResultBean.getList().getKnowledgeList() == null || practiceResultBean.getList().getKnowledgeList().size() <= 0) {
                knowledgeLayout.setVisibility(View.GONE);
                chartLayout.setVisibility(View.GONE);
            } else {
                knowledgeCount = practiceResultBean.getList().getKnowledgeList().size();

                // For example, levels 0, 2, 0, 1, 3 give unmasteredCount 2 and masteredCount 3,
                // and the chart gets setData(3, 5).
                for (int i = 0; i < knowledgeCount; i++) {
                    if (practiceResultBean.getList().getKnowledgeList().get(i).getLevel().intValue() == 0) {
                        unmasteredCount++;
                    }
                }

                for (int i = 0; i < knowledgeCount; i++) {
                    if (practiceResultBean.getList().getKnowledgeList().get(i).getLevel().intValue() != 0) {
                        masteredCount++;
                    }
                }

                cakeView.setCircleWidth(70);
                cakeTotal = knowledgeCount;
                cakeView.setData(masteredCount, cakeTotal);
            }

            masteredText.setText("已掌握·" + masteredCount + "个");
            unmasteredText.setText("未掌握·" + unmasteredCount + "个");
            examPointsText.setText("考察点（" + knowledgeCount + "个）");
            // A null type list is shown as 0 types.
            questionTypesText.setText("题型（" + (practiceResultBean.getList().getTestTypeList() != null
                    ? practiceResultBean.getList().getTestTypeList().size() : 0) + "类）");

            if (practiceResultBean.getList().getTestTypeList() != null && practiceResultBean.getList()
                    .getTestTypeList().size() > 0) {
                setupTypeList(practiceResultBean.getList().getTestTypeList());
            } else {
                Toast.makeText(this, "当前练习没有题型", Toast.LENGTH_SHORT).show();
                bottomLayout.setVisibility(View.GONE);
            }

            if (practiceResultBean.getList().getKnowledgeList() != null && practiceResultBean.getList()
                    .getKnowledgeList().size() > 0) {
                setupKnowledgeList(practiceResultBean.getList().getKnowledgeList());
            } else {
                Toast.makeText(this, "当前练习没有考察点", Toast.LENGTH_SHORT).show();
                bottomLayout.setVisibility(View.GONE);
            }

        } else {
            Toast.makeText(this, "当前暂无数据", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Also stores the list in knowledgeList, so doErrorTest picks from the same points shown on
     * screen.
     */
    private void setupKnowledgeList(final List<PracticeResultBean.ListBean.KnowledgeListBean> list) {
        if (list != null && list.size() > 0) {
            knowledgeAdapter = new PracticeKnowledgeAdapter(this, list, testListMap);
            knowledgeList = list;
            knowledgeRecycler.setAdapter(knowledgeAdapter);
            knowledgeRecycler.setLayoutManager(new LinearLayoutManager(this));
            knowledgeAdapter.setOnItemClickListener(new PracticeKnowledgeAdapter.PracticeItemClickListener() {
                // A row click requests tests for that row's knowledge id, with every other
                // argument fixed.
                @Override
                public void onItemClick(View view, int paramInt) {
                    String spStr = "16";
                    String knowledgeId1 = list.get(paramInt).getKnowledgeId();
                    String knowledgeId2 = "0";
                    int level = 2;
                    Integer zujuanRadio = 3;
                    loadPracticeTests(spStr, knowledgeId1, knowledgeId2, level, zujuanRadio);
                }
            });

        } else {
            Toast.makeText(this, "当前练习没有考察点", Toast.LENGTH_SHORT).show();
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the dialog before the request, and both callbacks dismiss it. A null bean switches to
     * the empty layout and hides the scroll view and bottom bar, while an error only shows its
     * message.
     */
    private void loadResult() {
        initProgressDialog();
        showProgressDialog();

        resultLoader.requestPracticeResult(homeworkId, workType, extraIds, new HomeworkApi.PracticeResultCallback() {
            @Override
            public void onSuccess(PracticeResultBean practiceResultBean) {
                dismissProgressDialog();
                Log.v("PracticeResultBean", "" + practiceResultBean);

                if (practiceResultBean != null) {
                    showResult(practiceResultBean);
                } else {
                    Toast.makeText(DetailHomeWorkActivity.this, "当前暂无数据", Toast.LENGTH_SHORT).show();
                    emptyLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String errorMsg) {
                dismissProgressDialog();
                Toast.makeText(DetailHomeWorkActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setupTypeList(final List<PracticeResultBean.ListBean.TestTypeListBean> list) {
        if (list != null && list.size() > 0) {
            // Besides the list, the adapter receives listViewInfos and lastValue from the intent.
            typeAdapter = new PracticeResultAdapter(this, list, listViewInfos, lastValue);
            testTypes = list;
            typeRecycler.setAdapter(typeAdapter);
            typeRecycler.setLayoutManager(new LinearLayoutManager(this));
            typeAdapter.setItemClickListener(new PracticeResultAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int paramInt) {
                    // Requests tests for the clicked type's id.
                    loadTypeTests(list.get(paramInt).getId());
                }
            });

        } else {
            Toast.makeText(this, "当前练习没有题型", Toast.LENGTH_SHORT).show();
            bottomLayout.setVisibility(View.GONE);
        }
    }

    private void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Requests tests of one question type, using paper type 2 in parameters built by
     * ReportDataLoader. A null response toasts and closes this screen, and a non-null one goes to
     * startTest. The subscription is handed to RxDisposableManagerImpl under the key
     * getReportWeakTests.
     */
    public void loadTypeTests(String typeId) {
        final int paperType = 2;
        ReportDataLoader rptLoader = new ReportDataLoader(this);

        initProgressDialog();
        showProgressDialog();
        RetrofitHandler.init().getGradeSingleItemTests(rptLoader.buildMainTypeParams(typeId, paperType)).compose(RxTransformerHelper.observableIO2Main(this)).subscribe(new BaseObserver<PracticeTestsBean>() {
            @Override
            protected void onSuccess(PracticeTestsBean practiceTestsBean) {
                if (practiceTestsBean != null) {
                    startTest(practiceTestsBean);
                } else {
                    Toast.makeText(DetailHomeWorkActivity.this, "当前题型没有对应试题", Toast.LENGTH_SHORT).show();
                    finish();
                }
                dismissProgressDialog();
            }

            @Override
            protected void onFailure(String errorMsg) {
                dismissProgressDialog();
                Toast.makeText(DetailHomeWorkActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onMySubscribe(Disposable disposable) {
                RxDisposableManagerImpl.getInstance().add("getReportWeakTests", disposable);
            }
        });
    }

    /**
     * Requests tests by type id and knowledge id. The ratio argument is 3, or 1 when workType is
     * "1". Unlike the other two loaders, a null response only toasts and leaves the screen open.
     */
    public void loadMainTypeTests(String typeId, String knowledgeId) {
        Integer zujuanRadio = 3;
        if (workType != null && workType.equals("1")) {
            zujuanRadio = 1;
        }

        initProgressDialog();
        showProgressDialog();
        RetrofitHandler.init().getMaintypeAndKnowledgeTests(resultLoader.buildResultParams(typeId, knowledgeId, zujuanRadio)).compose(RxTransformerHelper.observableIO2Main(this)).subscribe(new BaseObserver<PracticeTestsBean>() {
            @Override
            protected void onSuccess(PracticeTestsBean practiceTestsBean) {
                if (practiceTestsBean == null) {
                    Toast.makeText(DetailHomeWorkActivity.this, "当前没有对应试题", Toast.LENGTH_SHORT).show();
                } else {
                    startTest(practiceTestsBean);
                }

                dismissProgressDialog();
            }

            @Override
            protected void onFailure(String errorMsg) {
                dismissProgressDialog();
                Toast.makeText(DetailHomeWorkActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            protected void onMySubscribe(Disposable disposable) {
                RxDisposableManagerImpl.getInstance().add("getMaintypeAndKnowledgeTests", disposable);
            }
        });
    }

    /**
     * The cases are checked in order. An info block whose auth status is not 1 goes to
     * authHelper.handleExpiryCheck(0). Otherwise a non-empty test parent list is downloaded, and
     * TestActivity opens on completion. Anything else, including a null info, toasts that there
     * are no matching questions.
     */
    public void startTest(PracticeTestsBean practiceTestsBean) {
        if (practiceTestsBean.getInfo() != null && practiceTestsBean.getInfo().getAuth().getStatus().intValue() != 1) {
            authHelper.handleExpiryCheck(0);
        } else if (practiceTestsBean.getInfo() != null && practiceTestsBean.getInfo()
                .getTests() != null && practiceTestsBean.getInfo().getTests()
                .getTestParentList() != null && practiceTestsBean.getInfo().getTests()
                .getTestParentList().size() > 0) {
            final PracticeTestsBean practiceTests = practiceTestsBean;
            testStarter.downloadPractice(practiceTestsBean, new SimpleCallback() {
                @Override
                public void onComplete() {
                    // TestActivity is started only while ActivityManager.isActive is false.
                    if (!ActivityManager.isActive) {
                        TestActivity.startActivityForZHL(DetailHomeWorkActivity.this, 0, practiceTests);
                    }
                }

                @Override
                public void onFail(String errorMsg) {
                    Toast.makeText(DetailHomeWorkActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(this, "没有对应试题", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a fresh parameter object from type, both knowledge ids and zujuanRadio. A null
     * response toasts and closes this screen, and the subscription is registered under the key
     * getPracticeTests.
     */
    public void loadPracticeTests(String type, String knowledgeId, String knowledgeId2, int level, Integer zujuanRadio) {
        PracticeRequestParams params = new PracticeRequestParams();
        initProgressDialog();
        showProgressDialog();
        RetrofitHandler.init().getPracticeTests(params.getTestParams(type, knowledgeId, knowledgeId2, zujuanRadio)).compose(RxTransformerHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<PracticeTestsBean>() {
                    @Override
                    protected void onSuccess(PracticeTestsBean practiceTestsBean) {
                        if (practiceTestsBean != null) {
                            startTest(practiceTestsBean);
                        } else {
                            Toast.makeText(DetailHomeWorkActivity.this, "当前考察点没有对应试题", Toast.LENGTH_SHORT).show();
                            finish();
                        }

                        dismissProgressDialog();
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        dismissProgressDialog();
                        Toast.makeText(DetailHomeWorkActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    protected void onMySubscribe(Disposable disposable) {
                        RxDisposableManagerImpl.getInstance().add("getPracticeTests", disposable);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_homework);

        // initView must come before initData, since initData starts the request whose callbacks
        // fill these views. Listeners are attached last.
        initView();
        initData();
        initListeners();
    }
}
