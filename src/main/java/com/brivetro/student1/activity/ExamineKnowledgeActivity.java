/*
 * Lists the knowledge points of one exam paper and lets the user expand a row or start practice
 * for it. onCreate reads the paper id from the launching intent and binds the views. It then runs
 * a background load that turns the paper's knowledge ids into row maps, holds them in dataList and
 * shows them through KnowledgeLevelAdapter; the load runs again on every restart. Row actions
 * arrive in onItemAction, which passes a request map to dataLoader. onResult sets one row's isShow
 * flag to "true" and every other row's to "false". The adapter and this activity share the same
 * row maps, so each flag change is followed by notifyDataSetChanged.
 */
package com.brivetro.student1.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.utils.CourseAuthUtils;
import com.brivetro.student1.utils.ExpiryPromptHelper;
import com.brivetro.student1.utils.KnowledgeItemLoader;
import com.brivetro.student1.utils.ReciteWordsSql;
import com.brivetro.student1.utils.StringUtils;

import app.adapter.KnowledgeLevelAdapter;
import app.adapter.VocabularyAdapter;
import app.net.callback.DataCallback;
import app.net.callback.RankPageBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExamineKnowledgeActivity extends ActivityManager implements View.OnClickListener, KnowledgeLevelAdapter.ItemActionListener, DataCallback {
    private ImageView backButton;
    private RelativeLayout emptyLayout;
    private LinearLayout contentLayout;
    private RecyclerView recyclerView;
    private KnowledgeLevelAdapter adapter;
    /**
     * Row maps built by the background load. The keys read here are knowledgeId, level and isShow,
     * and isShow is stored as the string "true" or "false". The adapter is given this same list
     * object, so changes made to it appear after notifyDataSetChanged.
     */
    private List<Map<String, Object>> dataList;
    private String paperId;
    private Intent intent;
    private RankPageBase dataLoader;
    /**
     * Last map received in onResult. It is reset to an empty map after each load and read for
     * knowledgeId when a practice action arrives.
     */
    private Map<String, Object> selectedItem;
    private ExpiryPromptHelper loadingHelper;
    private ProgressDialog progressDialog;
    private final String TAG = "ExamineKnowledgeActivity.Activity";

    private ReciteWordsSql repository = new ReciteWordsSql(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_knowledge);
        // Must run before loadData, which reads paperId.
        loadIntentData();
        initViews();
        loadData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        loadData();
    }

    private void initViews() {
        backButton = findViewById(R.id.back_btn);
        TextView titleView = findViewById(R.id.title);
        recyclerView = findViewById(R.id.recyclerView);
        emptyLayout = findViewById(R.id.page_no_data);
        contentLayout = findViewById(R.id.main_layout);
        backButton.setOnClickListener(this);
    }

    private void loadIntentData() {
        intent = getIntent();
        paperId = intent.getStringExtra("PaperId");
    }

    /**
     * Reloads the rows on a background thread. onPreExecute shows a progress dialog.
     * doInBackground reads the paper's knowledge ids, passes them through copyDistinct and builds
     * one map per id. onPostExecute switches between the list and the empty page. For a non-empty
     * result a new adapter is created each time, and its upgrade-icon flag is 1 only when
     * getUnitCourseStatus returns 0.
     */
    @SuppressLint("StaticFieldLeak")
    private void loadData() {
        loadingHelper = new ExpiryPromptHelper(this);
        new AsyncTask<Void, Integer, List<Map<String, Object>>>() {
            @Override
            protected List<Map<String, Object>> doInBackground(Void... voids) {
                List<String> knowledgeIds = repository.getKnowledgeIdsByPaper(paperId);
                List<String> copiedIds = repository.copyDistinct(knowledgeIds);
                dataList = new KnowledgeItemLoader(ExamineKnowledgeActivity.this,ExamineKnowledgeActivity.this).buildItemMaps(copiedIds);
                return dataList;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog =  StringUtils.showProgressDialog(ExamineKnowledgeActivity.this,"请稍等","正在加载数据...");
            }

            @Override
            protected void onPostExecute(List<Map<String, Object>> list) {
                super.onPostExecute(list);
                StringUtils.dismissDialog(progressDialog);
                dataLoader = new KnowledgeItemLoader(ExamineKnowledgeActivity.this,ExamineKnowledgeActivity.this);
                // Cleared here so a selection from an earlier load is not reused after a reload.
                selectedItem = new HashMap<>();
                if (list.size() > 0) {
                    contentLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    int unitCourseStatus = CourseAuthUtils.getUnitCourseStatus(ExamineKnowledgeActivity.this, 21,1);
                    int needUpgradeIcon = unitCourseStatus == 0 ? 1 : 0;
                    adapter = new KnowledgeLevelAdapter(ExamineKnowledgeActivity.this, list,ExamineKnowledgeActivity.this, paperId,"exam",needUpgradeIcon,"");
                    recyclerView.setLayoutManager(new LinearLayoutManager(ExamineKnowledgeActivity.this));
                    recyclerView.setAdapter(adapter);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);
                }
            }
        }.execute();
    }

    /**
     * Classifies a knowledge id by its first character and its length: "10000001" gives 1 and
     * "20000001" gives 2. Anything else gives 3, such as "1000001" (seven characters) or
     * "30000001". knowledgeId must not be null, since startsWith is called on it.
     */
    public static int getKnowledgeType(String knowledgeId){
        if(knowledgeId.startsWith("1") && knowledgeId.length() == 8){
            return 1;
        }else if(knowledgeId.startsWith("2") && knowledgeId.length() == 8){
            return 2;
        }
        return 3;

    }

    /**
     * Type 0 handles a row tap: it builds a request map holding that row's knowledge id, its type
     * as a string and its level, then hands it to dataLoader. If the tapped row is currently
     * expanded it is collapsed here and no position is sent; otherwise the position is added so
     * onResult can expand that row. Type 1 starts practice for the knowledge id in selectedItem,
     * or runs the expiry prompt when the user has no active exam course.
     */
    @Override
    public void onItemAction(int type, int position) {
        if(type==0){
            Map<String, Object> objectMap = new HashMap<>();
            objectMap.put("testMode", 16);
            objectMap.put("knowledgeId", dataList.get(position).get("knowledgeId"));
            objectMap.put("knowledgeType",getKnowledgeType((String)dataList.get(position).get("knowledgeId"))+"");
            objectMap.put("level", dataList.get(position).get("level"));
            for(int i=0;i<dataList.size();i++){
                if((i==position)&&(dataList.get(position).get("isShow")!="")){
                    if(Boolean.parseBoolean(dataList.get(position).get("isShow").toString())){
                        dataList.get(i).put("isShow", "false");
                        adapter.notifyDataSetChanged();
                    } else {
                        objectMap.put("position", position);
                    }
                }
            }
            dataLoader.onResult(objectMap);
        }else if(type==1){
            if(!CourseAuthUtils.hasActiveExamCourse(this, MyApplication.getUserId())){
                loadingHelper.handleExpiryCheck(4);
            }else {
                VocabularyAdapter attentionLoader =  new VocabularyAdapter(this);
                attentionLoader.loadPracticeTests("154",(String)selectedItem.get("knowledgeId"),"0", 2, 3);
            }

        }
    }

    /**
     * Expands only the row whose index is in the result's position entry and collapses all the
     * others, so at most one row is marked as expanded. A result without a position leaves the
     * rows unchanged but still replaces selectedItem.
     */
    @Override
    public <T> void onResult(T resultData, int resultCode) {
        selectedItem = (Map<String, Object>) resultData;
        if(resultData != null && selectedItem.get("position") != null){
            int selectedPosition = (int) selectedItem.get("position");
            for(int i=0;i<dataList.size();i++){
                if(i==selectedPosition){
                    dataList.get(i).put("isShow", "true");
                } else {
                    dataList.get(i).put("isShow", "false");
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public <T> void onListLoaded(List<T> listData, int resultCode) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_btn){
            finish();
        }
    }

    /**
     * Shows a download-failure toast for every answerType except -100.
     */
    @Override
    public <T> void onAnswer(T answerData, int answerType) {
        if(answerType!=-100){
            Toast.makeText(this, "资源下载失败！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onSelect(int position) {

    }
}
