package com.brivetro.student1.activity;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.brivetro.student1.R;
import com.brivetro.student1.entity.ListViewInfo;
import com.brivetro.student1.entity.SmartTestInfo;
import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.entity.UserPracticeDetailBean;
import com.brivetro.student1.utils.HtmlCreator;
import com.brivetro.student1.utils.TestRecordHelper;
import com.brivetro.student1.view.MyGridView;
import java.util.List;

public class ResultActivity extends ActivityManager implements View.OnClickListener {
    private List<TestInfo> testInfos;
    private List<SmartTestInfo> smartTestInfos;
    RelativeLayout contentLayout;
    private RelativeLayout detailLayout, bottomLayout;
    private RelativeLayout expandLayout;
    private TestRecordHelper testDataHelper;
    private ImageView audioIcon, answerIcon;
    private TextView statusText, currentIndexText, totalCountText;
    private int currentIndex3;
    private UserPracticeDetailBean.UserHomeworkDetailBean homeworkDetail;
    private boolean isSubmitEnabled = true;
    private boolean isFirstLoad = true;
    private int currentIndex2 = -1;
    private int testMode, stageIndex, paperId;
    private boolean canRetry = true;
    private int countA = 0;
    private boolean canShowScore = true;
    private HtmlCreator dataLoader;
    private boolean hasFetched;

    /**
     * One row per question group, with a title, an earned / full score line and a grid of question
     * numbers that open the question.
     */
    private class ResultGroupAdapter extends BaseAdapter {
        private List<ListViewInfo> groups;

        public ResultGroupAdapter(List<ListViewInfo> groups) {
            this.groups = groups;
        }

        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public Object getItem(int position) {
            return groups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(ResultActivity.this).inflate(R.layout.item_training_result, null);
                view.setTag(new ViewHolder(view));
            }
            ViewHolder holder = (ViewHolder) view.getTag();
            List<Integer> indexList = groups.get(position).getSmartIndexList();
            String title = groups.get(position).getTitle();
            // Smart indexes are 1-based, so subtract one. Each group needs at least one index, and
            // its first question's big question decides the tip for the whole row.
            int bigIndex = smartTestInfos.get(indexList.get(0) - 1).getBigIndex();
            int addExtendQuestionTypeId = testInfos.get(bigIndex).getTypeId();
            // The retry tip is shown only for these three type ids.
            if (addExtendQuestionTypeId == 1400 || addExtendQuestionTypeId == 1500
                    || addExtendQuestionTypeId == 1600) {
                holder.tipsText.setVisibility(View.VISIBLE);
                holder.tipsText.setText("点击序号可重练该题");
            } else {
                holder.tipsText.setVisibility(View.GONE);
            }
            holder.titleText.setText(title);
            String score;
            // The earned score is hidden as "--" in this mode and stage until canShowScore is set,
            // and also while isSubmitEnabled is false. The full score is always shown.
            if (testMode == 105 && stageIndex != 0 && !canShowScore) {
                score = "--" + "分" + " / " + groups.get(position).getaScore() + "分";
            } else {
                if (isSubmitEnabled) {
                    score = groups.get(position).getScore() + "分" + " / " + groups.get(position).getaScore() + "分";
                } else {
                    score = "--" + "分" + " / " + groups.get(position).getaScore() + "分";
                }
            }
            holder.scoreText.setText(score);
            // A fresh grid adapter on every bind, because recycled rows may belong to another
            // group.
            QuestionGridAdapter questionAdapter = new QuestionGridAdapter(indexList);
            holder.questionGrid.setTag(position);
            holder.questionGrid.setAdapter(questionAdapter);
            holder.questionGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position2, long l) {
                    // The group position is read from the grid's tag, set on each bind, so a click
                    // maps to the group the recycled row currently shows.
                    int index = groups.get((int) holder.questionGrid.getTag()).getSmartIndexList().get(position2);
                    SmartTestInfo smartTestInfo = smartTestInfos.get(index - 1);
                    int bigIndex = smartTestInfo.getBigIndex();
                    int currentPosition = smartTestInfo.getQuestionIndex();
                    int maxPosition = testInfos.get(bigIndex).getQuestionIndex();
                    // Offset of the tapped sub-question within its big question. For example,
                    // smart question 7 in a big question starting at 5 gives 2.
                    currentIndex3 = currentPosition - maxPosition;
                    // Same big question already open: only move within it when it has several
                    // sub-questions. A single-question one needs nothing.
                    if (currentIndex2 == bigIndex) {
                        TestInfo testInfo = testInfos.get(bigIndex);
                        if (testInfo.getQsNum() == 1) {
                        } else if (testInfo.getQsNum() > 1) {
                            upDataWebView(bigIndex);
                            // With currentIndex2 equal to bigIndex, this passes the start plus the
                            // offset minus one. With the numbers above, 5 + 2 - 1 = 6.
                            testDataHelper.showQuestionProgress(currentIndexText, totalCountText, smartTestInfos.size(), testInfos.get(currentIndex2).getQuestionIndex() + currentIndex3 - 1, expandLayout);

                            showXiaoti();
                        }
                    } else {
                        // Close the previous web view before loading a different big question.
                        closeLastWebView();
                        upDataWebView(bigIndex);
                    }
                    isFirstLoad = false;

                    contentLayout.setVisibility(View.VISIBLE);
                    detailLayout.setVisibility(View.GONE);
                    // The bottom bar shows only when the intent carries a non-empty "Bitmaps"
                    // extra. It is decoded again on every click.
                    List<Bitmap> resultImageList = convertByteArrayToBitmapList(getIntent().getByteArrayExtra("Bitmaps"));
                    if (resultImageList != null && resultImageList.size() > 0) {
                        bottomLayout.setVisibility(View.VISIBLE);
                        if (homeworkDetail != null) {
                            // A PScore of 0, or no homework detail at all, is shown as still
                            // waiting for grading.
                            int count = homeworkDetail.getPScore();
                            if (count == 0) {
                                bottomLayout.setBackgroundResource(R.drawable.bg_practice_result_submitted);
                                answerIcon.setImageResource(R.mipmap.ic_submit);
                                statusText.setText("请等待作业完成批改");
                                statusText.setTextColor(getResources().getColor(R.color.practice_gray_submitted));
                            } else {
                                bottomLayout.setBackgroundResource(R.drawable.bg_practice_result_finished);
                                answerIcon.setImageResource(R.mipmap.ic_check);
                                statusText.setText("查看批阅结果");
                                statusText.setTextColor(getResources().getColor(R.color.practice_green));
                            }
                        } else {
                            bottomLayout.setBackgroundResource(R.drawable.bg_practice_result_submitted);
                            answerIcon.setImageResource(R.mipmap.ic_submit);
                            statusText.setText("请等待作业完成批改");
                            statusText.setTextColor(getResources().getColor(R.color.practice_gray_submitted));
                        }
                    } else {
                        bottomLayout.setVisibility(View.GONE);
                    }

                }
            });
            return view;
        }

        private class ViewHolder {
            public TextView titleText;
            public TextView scoreText;
            public TextView tipsText;
            public MyGridView questionGrid;

            public ViewHolder(View itemView) {
                this.titleText = itemView.findViewById(R.id.list_item_tjg_title);
                this.scoreText = itemView.findViewById(R.id.list_item_tjg_score);
                this.tipsText = itemView.findViewById(R.id.list_item_tjg_tips);
                this.questionGrid = itemView.findViewById(R.id.item_tjg_gridview);
            }
        }
    }

}
