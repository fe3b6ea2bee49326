/*
 * Binds one row per question group in the card grid: the group title, a score label and a nested
 * five-column grid of question cells. The nested cell adapters read this adapter's mode,
 * hasUserScore, showCorrect and checkFlag to colour their cells.
 */
package com.brivetro.student1.allobject;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.PracticeAllObjectBean;
import com.brivetro.student1.view.holder.BaseListAdapter;
import com.brivetro.student1.view.holder.ListViewHolder;

import java.util.List;

class TestGroupAdapter extends BaseListAdapter<PracticeAllObjectBean.TestArrBean> {
    /**
     * Overwritten on each bind, so it holds the list of the group bound most recently.
     */
    private List<PracticeAllObjectBean.TestArrBean.TestListBean> testList;
    final BaseActivityForAllObject activity;
    final int mode;
    final boolean hasUserScore;
    final boolean showCorrect;
    final String checkFlag;

    TestGroupAdapter(BaseActivityForAllObject activity, Context context, List list, int resLayoutId, int mode, boolean hasUserScore, boolean showCorrect, String checkFlag) {
        super(context, list, resLayoutId);
        this.activity = activity;
        this.mode = mode;
        this.hasUserScore = hasUserScore;
        this.showCorrect = showCorrect;
        this.checkFlag = checkFlag;
    }

    @Override
    public void convert(ListViewHolder holder, PracticeAllObjectBean.TestArrBean item, int position) {
        holder.setText2(R.id.tv_group_title, item.getRemark_title());
        if (mode == 0) {
            holder.setText2(R.id.tv_big_score, item.getBig_score() + "分");
        } else if (mode == 1) {
            // In mode 1 the label shows the user's score and the full score, for example 15分 /
            // 20分, or --分 / 20分 when hasUserScore is false.
            if (hasUserScore) {
                holder.setText2(R.id.tv_big_score, item.getUser_big_score() + "分 / " + item.getBig_score() + "分");
            } else {
                holder.setText2(R.id.tv_big_score, "--分 / " + item.getBig_score() + "分");
            }
        }
        testList = item.getTest_list();
        RecyclerView cardList = (RecyclerView) holder.findView(R.id.rv_group_test_list);
        GridLayoutManager manager = new GridLayoutManager(activity, 5);
        cardList.setLayoutManager(manager);
        // A new cell adapter is created on every bind and is given this adapter so it can read the
        // shared flags.
        cardList.setAdapter(new QuestionCardAdapter(this, activity, testList, R.layout.adapter_allobject_test_info));
    }

}
