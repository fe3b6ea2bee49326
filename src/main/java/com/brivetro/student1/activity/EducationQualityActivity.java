/*
 * Lists test papers in a ListView and lets the student expand a paper's score details, start
 * practising it, or open its exam records. A PaperDownloader, created with this activity as its
 * callback, loads the list into onListLoaded. Row actions arrive in onAction, which sends
 * parameter maps to the downloader, and detail or practice results come back through onResult,
 * branching on the map's "down" value. The chosen row and the list's scroll offset are kept in the
 * "data" SharedPreferences so onResume can reopen that row's details and scroll position. A
 * CountEvent posted on the EventBus reloads the whole list.
 */
package com.brivetro.student1.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.ClassPaperInfomation;
import com.brivetro.student1.utils.CountEvent;
import com.brivetro.student1.utils.PaperDownloader;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.StatusChecker;
import com.brivetro.student1.utils.StringUtils;
import de.greenrobot.event.EventBus;

import app.adapter.TestPaperAdapter;
import app.net.callback.DataCallback;
import app.net.callback.RankPageBase;
import app.net.callback.SimpleCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 教育质量评价
 *
 */
public class EducationQualityActivity extends ActivityManager implements View.OnClickListener, TestPaperAdapter.OnActionListener, DataCallback, AbsListView.OnScrollListener {
    private ListView testList;
    private ImageView imageViewBack;

    private RankPageBase paperDownloader;
    private TestPaperAdapter testPaperAdapter;
    private List<ClassPaperInfomation> testList2;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    /**
     * Index into testList2 of the row whose details are shown; it is re-read from the "positionSy"
     * preference or from a result map before each use.
     */
    private int positionSy;
    /**
     * Passed both to the adapter and to ExamRecordActivity, where "speakImitate" selects the
     * result modes 4 and 5.
     */
    private String examFlag = "speakImitate";//不写作文听说训练
    private String isSyncOrExtend;
    /**
     * Set to true by init and set to false by the first expand or practice action; while it is
     * true, onResult takes the row from the stored "positionSy" preference instead of the result
     * map.
     */
    private boolean isSelfUpdata = false;


    private void findViewById() {
        imageViewBack = (ImageView) findViewById(R.id.imageview_back);
        testList = (ListView) findViewById(R.id.test_list);
        testList.setOnScrollListener(this);
    }

    /**
     * 根据试卷id请求下载接口
     */
    private void downByPaperId(final Map<String, Object> map) {
        // Fetches the paper's resources as type 3. The test screen opens only after this completes
        // and only when the inherited isActive flag is false; a failure just shows its message.
        ResourceDownloader hresourceDownloader = new ResourceDownloader(EducationQualityActivity.this);
        hresourceDownloader.downloadStubByIdAndName(3, (String) map.get("paperId"), new SimpleCallback() {
            @Override
            public void onComplete() {
                if (!isActive) {
                    TestActivity.startActivityForKCSJ(EducationQualityActivity.this, (String) map.get("paperId"), (Integer) map.get("ExWritten"), (Integer) map.get("examMode"), null, "", "");
                }
            }

            @Override
            public void onFail(String error) {
                StringUtils.showToast(EducationQualityActivity.this, error);
            }
        });
    }

    private void setlisetn() {
        imageViewBack.setOnClickListener(this);
    }

    private void init() {
        sharedPreferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // Resets the remembered row to 0 on each creation, so a row stored on an earlier visit is
        // not reused.
        editor.putInt("positionSy", 0);
        isSyncOrExtend = "synchronization";
        paperDownloader = new PaperDownloader(this, this);
        StatusChecker statusChecker = new StatusChecker(this);
        isSelfUpdata = true;

        editor.apply();
        // Starts the list request; the list arrives in onListLoaded.
        paperDownloader.loadContent();
    }

    @Override
    public <T> void onListLoaded(List<T> list, int total) {
        // Keeps one list instance and replaces its contents, so the adapter and the position
        // lookups all read the same list.
        if (testList2 == null) {
            testList2 = new ArrayList<>();
        } else {
            testList2.clear();
        }
        testList2.addAll((List<ClassPaperInfomation>) list);
        // A non-empty result builds a fresh adapter each time. An empty one only notifies the
        // existing adapter and leaves the list's visibility unchanged.
        if (testList2.size() > 0) {
            testList.setVisibility(View.VISIBLE);
            testPaperAdapter = new TestPaperAdapter(this, testList2, this, examFlag);
            testList.setAdapter(testPaperAdapter);
        } else if (testPaperAdapter != null) {
            testPaperAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSelect(int position) {
        // Treated as a failure signal: it shows a request-failed toast and hides the list.
        StringUtils.showAppToast(EducationQualityActivity.this, "数据请求失败");
        testList.setVisibility(View.GONE);
    }

    @Override
    public <T> void onAnswer(T t, int position) {
        // Position -100 passes silently; any other position shows the failure toast.
        if (position != -100) {
            StringUtils.showAppToast(EducationQualityActivity.this, "数据请求失败");
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_back:
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_education_quality);

        findViewById();
        init();
        setlisetn();
        // Pairs with the unregister in onDestroy; onEventMainThread receives CountEvent only while
        // the activity is registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(CountEvent event) {
        paperDownloader.loadContent();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only once the list has loaded. Each time the screen resumes, it re-requests details
        // for the stored row so its scores are refreshed.
        if (testList2 != null && testList2.size() > 0) {
            positionSy = sharedPreferences.getInt("positionSy", 0);
            Map<String, Object> params = new HashMap<>();
            params.put("down", "isShow");
            params.put("position", positionSy);
            params.put("paperId", testList2.get(positionSy).getPaperId());
            paperDownloader.onResult(params);
        }


        firstItem = sharedPreferences.getInt("firstPosition", 0);
        top = sharedPreferences.getInt("top", 0);
        // Scroll is restored only when both the saved position and the saved top offset are
        // non-zero. A list left at row 0, or with its first row aligned exactly to the top, stays
        // where the ListView puts it.
        if (firstItem != 0 && top != 0) {
            testList.setSelectionFromTop(firstItem, top);
        }
    }

    @Override
    public void onAction(int type, int position, String times) {
        // Type 3 toggles the detail panel, type 2 starts practice and type 1 opens the exam
        // records; other types do nothing.
        switch (type) {
            case 3:
                // A second tap on an open row closes it locally without sending a request.
                if (testList2.get(position).isShow()) {
                    testList2.get(position).setShow(false);
                    testPaperAdapter.notifyDataSetChanged();
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("down", "isShow");
                params.put("position", position);
                params.put("paperId", testList2.get(position).getPaperId());
                paperDownloader.onResult(params);
                // From now on onResult uses the position carried in the result map.
                isSelfUpdata = false;
                break;
            case 2:
                Map<String, Object> params2 = new HashMap<>();
                params2.put("down", "practice");
                // Marks a practice request; downByPaperId later reads "paperId", "ExWritten" and
                // "examMode" from the map that onResult receives.
                params2.put("ExWritten", 1);
                params2.put("position", position);
                params2.put("paperId", testList2.get(position).getPaperId());
                paperDownloader.onResult(params2);

                isSelfUpdata = false;
                // Remembers the row so onResume refreshes its details.
                editor.putInt("positionSy", position);
                editor.apply();
                break;
            case 1:
                Intent intent1 = new Intent(this, ExamRecordActivity.class);
                intent1.putExtra("PaperId", testList2.get(position).getPaperId());
                intent1.putExtra("PaperType", testList2.get(position).getPaperType());
                intent1.putExtra("examFlag", examFlag);
                intent1.putExtra("isSyncOrExtend", isSyncOrExtend);
                startActivity(intent1);
                editor.putInt("positionSy", position);
                editor.apply();
                break;
        }
    }

    @Override
    public <T> void onResult(T t, int position) {
        // The "down" value picks the branch: "isShow" fills in the row's scores, and "practice"
        // starts the resource download and then the test.
        Map<String, Object> map = (Map<String, Object>) t;
        String down = (String) map.get("down");
        // Example: after the student expands row 4, isSelfUpdata is false and the map's position 4
        // is used. Before any tap, the stored preference decides the row.
        if (isSelfUpdata) {
            positionSy = sharedPreferences.getInt("positionSy", 0);
        } else {
            positionSy = (int) map.get("position");
        }
        if (down.equals("isShow")) {
            // "score" is parsed as a float, and "average", "time", "times" and "knownum" are
            // parsed as ints from strings; a non-numeric value throws NumberFormatException.
            testList2.get(positionSy).setAllScore(Float.parseFloat((String) map.get("score"))).setAverageScore(Integer.parseInt((String) map.get("average"))).setPredictTime(Integer.parseInt((String) map.get("time"))).setPracticeTimes(Integer.parseInt((String) map.get("times"))).setKnowledgeNumber(Integer.parseInt((String) map.get("knownum")));
            // The class, grade and user lists are optional and are replaced only when present.
            if (map.get("Class") != null) {
                testList2.get(positionSy).setClassMainTypes((List) map.get("Class"));
            }
            if (map.get("Grade") != null) {
                testList2.get(positionSy).setGradeMainTypes((List) map.get("Grade"));
            }
            if (map.get("User") != null) {
                testList2.get(positionSy).setUserMainTypes((List) map.get("User"));
            }
            // Leaves exactly one expanded row, so opening one paper's details collapses any other.
            for (int i = 0; i < testList2.size(); i++) {
                if (i == positionSy) {
                    testList2.get(i).setShow(true);
                } else {
                    testList2.get(i).setShow(false);
                }
            }
            testPaperAdapter.notifyDataSetChanged();
        } else if (down.equals("practice")) {// 练习
            downByPaperId(map);
        }
    }

    private int firstItem;
    private int top;

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The first visible row is captured only once scrolling stops, but the first child's top
        // offset is read on every state change, and both values are written each time. Example:
        // stopping at row 12 with its top 30px above the list stores firstPosition 12 and top -30.
        if (scrollState == SCROLL_STATE_IDLE) {
            firstItem = testList.getFirstVisiblePosition();
        }
        View item = testList.getChildAt(0);
        top = (item == null) ? 0 : item.getTop();
        editor.putInt("firstPosition", firstItem);
        editor.putInt("top", top);
        editor.apply();
    }
}
