/*
 * Lists every paper as an "id  name" row and opens a tapped row in ExamPaperViewingActivity, which
 * fetches the paper again by its id. init asks the presenter for the list. The presenter's reply
 * arrives in showPapers, which fills the ListView and sets the tap handler.
 */
package com.brivetro.student1.FindExamPaper;

import android.content.Context;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.WytPaperListBean;
import com.brivetro.student1.utils.mvp.BaseMvpActivity;
import com.brivetro.student1.utils.mvp.contract.WytPaperListContract;
import com.brivetro.student1.utils.mvp.contract.WytPaperListView;
import com.brivetro.student1.utils.mvp.presenter.WytPaperListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * "全部试卷查看", shown only to exam-lookup accounts: lists every paper (the paper list with no
 * filter); a tap opens it through ExamPaperViewingActivity.
 */
public class ExamPaperViewingAllActivity extends BaseMvpActivity<WytPaperListView, WytPaperListContract>
        implements WytPaperListView {

    private ListView paperListView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ExamPaperViewingAllActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_exam_paper_viewing_all;
    }

    @Override
    public WytPaperListContract createPresenter() {
        return new WytPaperListPresenter(this);
    }

    @Override
    public void initViews() {
        paperListView = findViewById(R.id.lv_all_papers);
        findViewById(R.id.iv_paper_viewing_all_back).setOnClickListener(v -> finish());
    }

    @Override
    public void init() {
        presenter.getPaperList("", "", "", "", "", "", "", "");
    }

    @Override
    public void showPapers(List<WytPaperListBean.PapersBean> papers) {
        // A null list leaves the view as it was, while an empty list shows no rows.
        if (papers == null) {
            return;
        }
        List<String> names = new ArrayList<>();
        for (WytPaperListBean.PapersBean paper : papers) {
            // Example: paper id 42 named Unit 1 shows as "42  Unit 1", with two spaces between id
            // and name.
            names.add(paper.getPaperId() + "  " + paper.getName());
        }
        paperListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // The tap position indexes the same papers list the row names were built from, so each row
        // maps to its own paper.
        paperListView.setOnItemClickListener((parent, view, position, id) ->
                ExamPaperViewingActivity.start(this, papers.get(position).getPaperId()));
    }

    @Override
    public void showPracticeTests(PracticeTestsBean practiceTestsBean, int page, int num) {
    }
}
