/*
 * Lists the knowledge points or words of one homework, named by the workId extra, and lets the
 * student expand an entry and start practice or a test on it. loadData pulls items from
 * HomeworkDao, filters them or fills their levels depending on the isWord mode, sorts them by
 * level and hands them to KnowledgeLevelAdapter, and it runs again on every onRestart. A row
 * action with source 0 builds a request map and passes it to a second HomeworkDao instance, while
 * onResult stores the map it receives as selectedItem and expands the matching row. A source 1
 * action then works from selectedItem: word practice in modes 1 and 2, otherwise a course check, a
 * stub download and a test.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.KnowledgePoint;
import com.brivetro.student1.utils.CourseAuthUtils;
import com.brivetro.student1.utils.ExpiryPromptHelper;
import com.brivetro.student1.utils.ReciteWordsSql;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.StringUtils;

import app.adapter.KnowledgeLevelAdapter;
import app.data.dao.HomeworkDao;
import app.net.callback.DataCallback;
import app.net.callback.RankPageBase;
import app.net.callback.SimpleCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PointActivity extends ActivityManager implements KnowledgeLevelAdapter.ItemActionListener, DataCallback {

    private ImageView backButton;
    private RecyclerView recyclerView;
    private HomeworkDao presenter;
    private List<KnowledgePoint> knowledgePoints;
    /**
     * Row data for the adapter; each map is keyed by knowledgeId, knowledgeType, level and isShow,
     * where isShow holds the string "true" or "false".
     */
    private List<Map<String, Object>> items;
    /**
     * Holds the last map given to onResult; until then it is the empty map from loadData, so its
     * lookups return null.
     */
    private Map<String, Object> selectedItem;
    private ProgressDialog progressDialog;
    private KnowledgeLevelAdapter adapter;
    private ReciteWordsSql questionChecker;
    private RankPageBase testNavigator;
    private ExpiryPromptHelper messenger;
    private TextView emptyView;
    /**
     * Read from the isWord extra: 0 shows knowledge points, 1 opens word practice and 2 opens the
     * repeatalone practice.
     */
    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_point);
        // Views must be bound before loadData, which hides or shows them and attaches the adapter.
        bindViews();
        loadData();
        bindListeners();
    }

    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.point_back);
        recyclerView = (RecyclerView) findViewById(R.id.rv_recommended_hxkp);
        emptyView = (TextView) findViewById(R.id.rank_empty_view);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadData() {
        Intent intent = getIntent();
        String workId = intent.getStringExtra("workId");
        mode = intent.getIntExtra("isWord", 0);
        // Any nonzero mode renames the title to the word label.
        if (mode != 0) {
            TextView title = findViewById(R.id.tv_name);
            title.setText("单词");
        }
        Log.d("info", "PointActivity_workId:" + workId);

        presenter = new HomeworkDao(this, this);
        knowledgePoints = new ArrayList<>();
        testNavigator = new HomeworkDao(this, this);
        messenger = new ExpiryPromptHelper(this);
        selectedItem = new HashMap<>();
        items = new ArrayList<>();
        questionChecker = new ReciteWordsSql(this);

        knowledgePoints = presenter.getHomeworkKnowledgePoints(workId);
        items = presenter.getHomeworkKnowledgeItems(workId);

        LinearLayout layout= findViewById(R.id.ll_rank_knowledgels);
        RelativeLayout layouts= findViewById(R.id.rv_empty_view);
        Log.e("comdz","knowledges==" +  knowledgePoints.size() + "id==" + workId );
        // With items present, mode 0 replaces the list with a filtered copy, while word modes fill
        // levels in place; either way the list is then sorted by its level key.
        if (items.size() >= 1) {
            if (mode == 0) {
                items = presenter.filterKnowledgeLinked(items);
            } else {
                presenter.fillWordLevels(items);
            }
            StringUtils.sortMaps(items, "level", 2, true);
        } else {
            // An empty result hides the list, its header and the empty text and shows the separate
            // empty layout instead.
            presenter.fillWordLevels(items);
            layout.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            layouts.setVisibility(View.VISIBLE);
        }

        // drop knowledge points whose content repeats an earlier one
        for (int i = 0; i < knowledgePoints.size(); i++) {
            // j walks from the end down to i+1, so a removal never shifts an index still to be
            // checked and the first copy is the one kept: contents A,B,A,A end as A,B.
            for (int j = knowledgePoints.size() - 1; j > i; j--) {
                if (knowledgePoints.get(j).getContent().equals(knowledgePoints.get(i).getContent())) {
                    knowledgePoints.remove(j);
                }
            }
        }

        int authStatus  = CourseAuthUtils.getUnitCourseStatus(this, 21, 1);
        // The adapter gets 1 to show its test button only when the course status is 0, and 0 for
        // any other status.
        int showTestBtn = authStatus == 0 ? 1 : 0;
        adapter = new KnowledgeLevelAdapter(this, items, this, "", "homework", showTestBtn, workId);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemAction(int source, int position) {
        // Source 0 is a row tap: the request map is given testMode 16 and the row's id, type and
        // level, and it gets a position only when the row is not already expanded.
        if (source == 0) {
            Map<String, Object> testNavigationMap = new HashMap<>();
            testNavigationMap.put("testMode", 16);
            testNavigationMap.put("knowledgeId", items.get(position).get("knowledgeId"));
            testNavigationMap.put("knowledgeType", items.get(position).get("knowledgeType"));
            testNavigationMap.put("level", items.get(position).get("level"));
            for (int i = 0; i < items.size(); i++) {
                if (i == position && items.get(position).get("isShow") != "") {
                    boolean b = Boolean.parseBoolean(items.get(position).get("isShow").toString());
                    // An expanded row is collapsed here at once, and without a position in the
                    // map, onResult will not expand any row.
                    if (b) {
                        items.get(i).put("isShow", "false");
                        adapter.notifyDataSetChanged();
                    } else {
                        testNavigationMap.put("position", position);
                    }
                }
            }
            testNavigator.onResult(testNavigationMap);

        } else if (source == 1) {
            // Source 1 uses selectedItem, not position, so it acts on whatever row the last
            // onResult recorded.
            if (mode == 1) {
                Intent intent = new Intent(this, Recite_Practice_2_Activity.class);
                intent.putExtra("activity", "word");
                intent.putExtra("wordId", (String) selectedItem.get("knowledgeId"));
                startActivity(intent);
            } else if (mode == 2) {
                Intent intent = new Intent(this, Recite_Practice_2_Activity.class);
                intent.putExtra("activity", "repeatalone");
                intent.putExtra("wordId", (String) selectedItem.get("knowledgeId"));
                startActivity(intent);
            } else {
                // Without an active exam course the expiry prompt with code 4 is shown and no test
                // is started.
                if (!CourseAuthUtils.hasActiveExamCourse(this, MyApplication.getUserId())) {
                    messenger.handleExpiryCheck(4);
                } else {

                    if (questionChecker.hasKnowledgeTests((String) selectedItem.get("knowledgeType"), (String) selectedItem.get("knowledgeId"))) {
                        ResourceDownloader downloader = new ResourceDownloader(this);
                        // The test screen opens only after the download reports completion; a
                        // failure just shows its error text.
                        downloader.downloadStubPair((String) selectedItem.get("knowledgeId"), (String) selectedItem.get("knowledgeType"), new SimpleCallback() {
                            @Override
                            public void onComplete() {
                                TestActivity.startActivityForZSD(PointActivity.this, (int) selectedItem.get("level"), (String) selectedItem.get("knowledgeId"), false);
                            }
                            @Override
                            public void onFail(String error) {
                                StringUtils.showToast(PointActivity.this, error);
                            }
                        });
                    } else {
                        StringUtils.showToast(this, "该知识点没有试题，请选择其他知识点！");
                    }
                }
            }
        }
    }

    /**
     * Nulling the field after dismissing makes repeated calls do nothing.
     */
    private void end_prodialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    protected void onStop() {
        // The dialog is dismissed before super.onStop.
        end_prodialog();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // loadData builds a new items list and a new adapter, so the notifyDataSetChanged calls
        // below go to that new adapter.
        items.clear();
        loadData();
        //刷新
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (mode != 0) {
            List<Map<String, Object>> list = new ArrayList<>();
            presenter.fillWordLevels(items);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public <T> void onAnswer(T result, int checkType) {

    }

    @Override
    public <T> void onResult(T result, int checkType) {
        // A null result is ignored and selectedItem keeps its previous map.
        if (result == null) {
            return;
        }
        selectedItem = (Map<String, Object>) result;
        // When the map carries a position, exactly that row gets isShow "true" and every other row
        // "false", so at most one row is expanded at a time.
        if (result != null && selectedItem.get("position") != null) {
            int position = (int) selectedItem.get("position");
            for (int i = 0; i < items.size(); i++) {
                if (i == position) {
                    items.get(i).put("isShow", "true");
                } else {
                    items.get(i).put("isShow", "false");
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public <T> void onListLoaded(List<T> items, int checkType) {
    }

    @Override
    public void onSelect(int checkType) {
    }
}
