/*
 * Lists composition chapters as groups of an ExpandableListView, with each chapter's part names as
 * children, all read from CompositionDao in onCreate before the adapter is built. Tapping a part
 * first asks ParentWeChatHelper whether a parent is bound; if so, the 1-based chapter and part
 * numbers fetch a CompositionDetails that is passed as a Parcelable to CompositionDetailsActivity,
 * and if not a bind dialog is shown. Expanding one chapter collapses all others.
 */
package com.brivetro.student1.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.CompositionDetails;
import com.brivetro.student1.utils.ParentWeChatHelper;

import app.adapter.ExpandableChapterAdapter;
import app.data.dao.CompositionDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompositionActivity extends ActivityManager implements View.OnClickListener{

    private CompositionDao dataManager;

    private ExpandableChapterAdapter adapter;
    private List<String> chapterNames;
    /**
     * Keyed by 1-based chapter number, matching the dao's numbering, while the list's group
     * positions are 0-based.
     */
    private Map<Integer, List<String>> chapterLessons;

    private ExpandableListView expandableList;
    private ImageView backButton;

    /**
     * Calls getPartNames once per chapter for numbers 1 through chapterCount, so a count of 3
     * yields keys 1, 2 and 3 and a count of 0 leaves the map empty.
     */
    private void loadLessons(int chapterCount) {
        chapterLessons = new HashMap<>();
        List<String> lessons = new ArrayList<>();
        for(int i = 1; i <= chapterCount; i++){
            lessons = dataManager.getPartNames(i);
            chapterLessons.put(i, lessons);
        }
    }

    private void loadChapters() {
        chapterNames = dataManager.getChapterTitles();
        Log.i("info", "ChapterNames.size()--" + chapterNames.size());
    }

    private void initView() {
        backButton = findViewById(R.id.iv_composition_return);
        expandableList = findViewById(R.id.composition_expandable_list);
    }

    private void initListeners() {
        backButton.setOnClickListener(this);
        expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The details screen opens only from inside the bound-check callback; the listener
                // itself returns false whatever the outcome.
                ParentWeChatHelper.getInstance().checkParentBound(CompositionActivity.this, isBound -> {
                    if (isBound){
                        // Positions are 0-based and the dao's indices 1-based: group 2, child 0
                        // asks for chapter 3, part 1. bigIndex is also written onto the details
                        // before they are parcelled.
                        int bigIndex = groupPosition + 1;
                        int smallIndex = childPosition + 1;
                        CompositionDetails details = dataManager.getCompositionDetails(bigIndex, smallIndex);
                        details.setBigIndex(bigIndex);
                        Log.d("info", "details--" + details.toString());
                        Intent intent = new Intent(CompositionActivity.this, CompositionDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("compositionDetails", details);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else {
                        ParentWeChatHelper.getInstance().showBindDialog(CompositionActivity.this);
                    }
                });
                return false;
            }
        });

        expandableList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapsing every other index keeps at most one chapter open at a time.
                for(int i = 0; i < chapterNames.size(); i++){
                    if(groupPosition != i){
                        expandableList.collapseGroup(i);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_composition_return)
            finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.composition_main_layout);

        initView();

        // The dao must exist before loadChapters, and loadChapters must run before loadLessons and
        // the adapter, which both use chapterNames.
        dataManager = new CompositionDao(this);
        loadChapters();
        loadLessons(chapterNames.size());

        adapter = new ExpandableChapterAdapter(chapterNames, chapterLessons, this);
        expandableList.setGroupIndicator(null); // 取消指示器
        expandableList.setAdapter(adapter);

        initListeners();
    }
}
