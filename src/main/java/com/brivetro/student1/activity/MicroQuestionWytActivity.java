/*
 * Shows the micro lectures of one practice item. init reads the row index and the category, the
 * presenter reloads that category's items, and showSpecialtyItems picks the row at that index. It
 * then lists that row's lectures in a vertical RecyclerView. Of the three view callbacks, only
 * showSpecialtyItems does anything.
 */
package com.brivetro.student1.activity;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.SmartSpecialtyBean;
import com.brivetro.student1.utils.mvp.BaseMvpActivity;
import com.brivetro.student1.utils.mvp.contract.SmartSpecialtyContract;
import com.brivetro.student1.utils.mvp.contract.SmartSpecialtyView;
import com.brivetro.student1.utils.mvp.presenter.WytQuestionPresenter;

import java.util.List;

import app.adapter.SpecialtyMicroLectureAdapter;

/**
 * The micro lectures (微课) of one single-item practice entry. SpecialtyAdapter passes the row as
 * the "weikes" extra and the category as "single_type" in the "QuestionWeikePracticeParametro"
 * preferences; the category's items are loaded again and the row's lectures listed.
 */
public class MicroQuestionWytActivity extends BaseMvpActivity<SmartSpecialtyView, SmartSpecialtyContract>
        implements SmartSpecialtyView {

    private RecyclerView lectureList;
    /**
     * Index of the tapped row, taken from the "weikes" extra (0 if absent), used to pick that row
     * out of the reloaded items.
     */
    private int position;

    @Override
    public int getLayoutId() {
        return R.layout.activity_micro_question_wyt;
    }

    @Override
    public SmartSpecialtyContract createPresenter() {
        return new WytQuestionPresenter(this);
    }

    @Override
    public void initViews() {
        lectureList = findViewById(R.id.rv_micro_question_wyt);
        lectureList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.iv_micro_question_wyt_back).setOnClickListener(v -> finish());
    }

    @Override
    public void init() {
        position = getIntent().getIntExtra("weikes", 0);
        int singleType = getSharedPreferences("QuestionWeikePracticeParametro", Context.MODE_PRIVATE)
                .getInt("single_type", 1);
        // The lectures are not passed in. They arrive later through showSpecialtyItems once the
        // presenter has reloaded the category.
        presenter.selectSpecialty(singleType);
    }

    @Override
    public void showSpecialtyItems(List<SmartSpecialtyBean.ItemsBean> itemsBeans) {
        // Null items, an index past the end of the list or a row without lectures leave the list
        // empty instead of throwing.
        if (itemsBeans != null && position < itemsBeans.size() && itemsBeans.get(position).getWeikes() != null) {
            lectureList.setAdapter(new SpecialtyMicroLectureAdapter(this, itemsBeans.get(position).getWeikes()));
        }
    }

    @Override
    public void showPracticeTests(PracticeTestsBean practiceTestsBean, int type) {
    }

    @Override
    public void showPracticeResults(PracticeTestsBean practiceTestsBean, int type) {
    }
}
