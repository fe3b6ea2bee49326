/*
 * Shows a list of micro-lecture entries in a RecyclerView, or an empty-state layout when the load
 * returns no data. The host must call bindActivity, then initView, then initData. initView looks
 * up the views and builds the helper from the bound activity. initData shows a progress dialog,
 * requests the list through the static MicroLectureHelper.loadRank, and then asks the helper
 * instance for learned and total counts. The callback turns each returned bean into a
 * MicroLectureStudyData row, dismisses the dialog and switches between the list and the empty
 * layout.
 */
package com.brivetro.student1.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.MicroLectureStudyAllData;
import com.brivetro.student1.entity.MicroLectureStudyData;
import com.brivetro.student1.utils.MicroLectureHelper;
import com.brivetro.student1.utils.StringUtils;

import app.adapter.MicroLectureAdapter5;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MicroLectureFragment extends BaseFragment {
    private RecyclerView recyclerView;
    /**
     * One MicroLectureHelper instance serves two roles: it shows and hides the progress dialog,
     * and it issues the two count requests in loadAll.
     */
    private MicroLectureHelper loadingDialog;
    private Activity hostActivity;
    private RelativeLayout emptyView;
    /**
     * Created empty in initView and passed unchanged to loadRank on every load.
     */
    private List<Map<String, Integer>> filterList;

    private void showLoading() {
        loadingDialog.showProgress("请稍等", "数据正在加载中...");
        loadWeike();
    }

    private void loadWeike() {
        // A new list is built on each call, so a repeated load never appends to rows from an
        // earlier result.
        List<MicroLectureStudyData> courseData = new ArrayList<>();
        MicroLectureHelper.loadRank(hostActivity, filterList, new MicroLectureHelper.RankCallback() {
            @Override
            public void onRankLoaded(MicroLectureStudyAllData data) {
                if (data != null) {
                    List<MicroLectureStudyAllData.WeikeBean> weiKeList = data.getWeike();
                    for (int i = 0, len = weiKeList.size(); i < len; i++) {
                        MicroLectureStudyData item = new MicroLectureStudyData();
                        // The id and the word frequency arrive as strings and are parsed to int. A
                        // non-numeric value throws NumberFormatException out of the callback
                        // before the dialog is dismissed.
                        item.setId(Integer.parseInt(weiKeList.get(i).getId()));
                        item.setTitle(weiKeList.get(i).getFileName());
                        item.setTags(weiKeList.get(i).getTags());
                        // The thumbnail address is a fixed prefix plus the raw id string plus
                        // ".png", so id "12" ends in "/12.png".
                        item.setImageUrl("http://static.courseware.example/book/micro_lecture/thumbnail/" + weiKeList.get(i).getId() + ".png");
                        item.setWordFrequency(Integer.parseInt(weiKeList.get(i).getWordFrequency()));
                        item.setCore(weiKeList.get(i).getCore());
                        item.setDifficult(weiKeList.get(i).getDifficult());
                        item.setFreeWeike(weiKeList.get(i).getFreeWeike());
                        item.setIntroduction(null);
                        courseData.add(item);
                    }
                    loadingDialog.dismissProgress();
                    // The adapter is replaced only while the activity is alive and at least one
                    // row was built. With an empty list, any earlier adapter stays in place, yet
                    // the list is still made visible below.
                    if (hostActivity != null && (!hostActivity.isFinishing())) {
                        if (courseData != null && courseData.size() > 0) {
                            MicroLectureAdapter5 adapter = new MicroLectureAdapter5(hostActivity, courseData, R.layout.item_recycler_micro_study);
                            recyclerView.setAdapter(adapter);
                        }
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                } else {
                    // A null result hides the list and shows the empty layout instead.
                    loadingDialog.dismissProgress();
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void OnHttpError(String message) {
                // The error path only dismisses the dialog and shows the message. The list and
                // empty-layout visibility are left as they were.
                loadingDialog.dismissProgress();
                if (hostActivity != null) {
                    StringUtils.showToast(hostActivity, message);
                }
            }
        });
    }

    private void loadAll() {
        loadingDialog.getLearnedCount();
        loadingDialog.getTotalCount();
    }

    @Override
    public void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.id_recyclerView);
        emptyView = (RelativeLayout) view.findViewById(R.id.emptyHip_layout);
        // hostActivity must already be set by bindActivity, since the layout manager and the helper
        // are built from it.
        recyclerView.setLayoutManager(new LinearLayoutManager(hostActivity));
        loadingDialog = new MicroLectureHelper(hostActivity);
        filterList = new ArrayList<Map<String, Integer>>();
    }

    @Override
    public void bindActivity(Activity activity) {
        hostActivity = activity;
    }

    @Override
    public void initData() {
        // The list request is issued before the two count requests in loadAll.
        showLoading();
        loadAll();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_micro_lecture;
    }
}
