/*
 * Loads the micro-lecture list behind a progress dialog, turns each returned item into
 * MicroLectureStudyData and shows only the free ones in a vertical RecyclerView. When the response
 * is null it shows an empty layout instead. initView also posts a CountEvent on EventBus's default
 * bus. initData creates the dialog helper and starts the load at once.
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
import com.brivetro.student1.utils.CountEvent;
import com.brivetro.student1.utils.MicroLectureHelper;
import com.brivetro.student1.utils.StringUtils;
import de.greenrobot.event.EventBus;

import app.adapter.MicroLectureAdapter5;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MicroLectureListFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private RelativeLayout emptyLayout;
    private List<Map<String, Integer>> microData;
    private MicroLectureHelper loadingDialog;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_micro_lecture_list;
    }

    @Override
    public void initView(View view) {
        recyclerView = view.findViewById(R.id.main_recycler_view1);
        emptyLayout = view.findViewById(R.id.empty_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        recyclerView.setLayoutManager(layoutManager);

        EventBus.getDefault().post(new CountEvent(119));

    }

    private Activity hostActivity;

    @Override
    public void bindActivity(Activity activity) {
        hostActivity = activity;
    }

    @Override
    public void initData() {
        loadingDialog = new MicroLectureHelper(hostActivity);
        microData = new ArrayList<>();
        showLoading();
    }


    private void showLoading() {
        loadingDialog.showProgress("请稍等", "数据正在加载中...");
        loadData();
    }

    private void loadData() {
        List<MicroLectureStudyData> freeWeikes = new ArrayList<>();
        // The microData list passed in is the empty list created in initData.
        MicroLectureHelper.loadRank(hostActivity, microData, new MicroLectureHelper.RankCallback() {
            @Override
            public void OnHttpError(String msg) {
                // Once the host is destroyed nothing is touched. Otherwise the dialog is closed
                // and the message is shown as a toast.
                if (hostActivity.isDestroyed()) return;
                loadingDialog.dismissProgress();
                StringUtils.showToast(getContext(), msg);
            }

            @Override
            public void onRankLoaded(MicroLectureStudyAllData response) {
                if (response != null) {
                    List<MicroLectureStudyAllData.WeikeBean> weikeBeans = response.getWeike();
                    int length = weikeBeans.size();

                    // The id and word frequency arrive as strings and are parsed, so a non-numeric
                    // value throws NumberFormatException. The thumbnail address is built from the
                    // same id.
                    for (int i = 0; i < length; i++) {
                        MicroLectureStudyData microLectureStudyData = new MicroLectureStudyData();
                        microLectureStudyData.setId(Integer.parseInt(weikeBeans.get(i).getId()));
                        microLectureStudyData.setTitle(weikeBeans.get(i).getFileName());
                        microLectureStudyData.setTags(weikeBeans.get(i).getTags());
                        microLectureStudyData.setImageUrl("http://static.lessons.example/book/micro_lecture/thumbnail/" + weikeBeans.get(i).getId() + ".png");
                        microLectureStudyData.setWordFrequency(Integer.parseInt(weikeBeans.get(i).getWordFrequency()));
                        microLectureStudyData.setCore(weikeBeans.get(i).getCore());
                        microLectureStudyData.setDifficult(weikeBeans.get(i).getDifficult());
                        microLectureStudyData.setFreeWeike(weikeBeans.get(i).getFreeWeike());
                        microLectureStudyData.setIntroduction(null);
                        // 只保留免费微课
                        if (weikeBeans.get(i).getFreeWeike() == 1) {
                            freeWeikes.add(microLectureStudyData);
                        }
                    }

                    loadingDialog.dismissProgress();

                    // No adapter is set when the host is finishing or there are no free items. In
                    // both cases the list view is still shown and the empty layout hidden; the
                    // empty layout appears only for a null response.
                    if (hostActivity == null || hostActivity.isFinishing()) {

                    } else if (freeWeikes != null && freeWeikes.size() > 0) {
                        MicroLectureAdapter5 adapter = new MicroLectureAdapter5(
                                hostActivity,
                                freeWeikes,
                                R.layout.item_micro_lecture_list_new
                        );
                        recyclerView.setAdapter(adapter);
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    loadingDialog.dismissProgress();
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }

        });

    }
}
