/*
 * Renders a list of a student's homework attempts, one row per record, each showing its index, a
 * score or grade, the store time, a submitted marker and a current-attempt marker. The
 * homeworkType string decides how a row looks. Types 10 and 30 hide the percentage label, and type
 * 30 turns the score into GREAT, GOOD or BAD. Types 8 and 105 also attach a nested composition
 * list with an expand toggle, built from the compositionList entry whose id matches the record's
 * prid. Row taps pass a one-second debounce shared by all instances before reaching the registered
 * ItemClickListener with the row position.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.data.dao.HomeworkDao;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.CompositionHomeworkPracticeListBean;
import com.brivetro.student1.entity.HomeworkRecord;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.UserPracticeDetailBean;
import com.brivetro.student1.utils.ReciteWordPracticeHelper;
import com.brivetro.student1.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class HomeworkAttemptAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private List<UserPracticeDetailBean.UserHomeworkDetailBean> records;
    private List<CompositionHomeworkPracticeListBean.ListBean> compositionList;
    /**
     * pageIndex, maxCount and sourceType are not used for this list's own rows; they are only
     * passed on to each nested composition adapter.
     */
    private int pageIndex;// 题的第几页
    private int maxCount;// 题的页数
    private String status;
    private String homeworkType;// 练习类型
    private boolean showScore; // 是否显示成绩
    private int sourceType;
    private boolean checkSubmit;//未提交作业成绩不存在
    private boolean readOnly;// 是否只读
    private boolean showDetail;//是否显示解析
    private boolean canSubmit;//能否提交
    /**
     * Recomputed from status on every getView and handed to the composition adapter built in the
     * same call, so it follows the row being bound rather than a fixed setting.
     */
    private boolean showAuthIcon;
    private String paperId;
    /**
     * Reassigned at the start of every getView; the expand listener captures a final copy, because
     * by the time of a tap this field points at whichever row was bound last.
     */
    private HomeworkAttemptAdapter.ViewHolder holder = null;
    public HomeworkAttemptAdapter(Context context, List<UserPracticeDetailBean.UserHomeworkDetailBean> records, String status, String homeworkType,
                                boolean showScore, boolean checkSubmit, PracticeTestsBean.InfoBean.AuthBean auth, boolean canSubmit, List<CompositionHomeworkPracticeListBean.ListBean> compositionList,
                                boolean showDetail, boolean readOnly, int pageMaxCount, int pageIndex, String paperId, int sourceType, boolean isSubmit) {
        this.context = context;
        this.records = records;
        this.status = status;
        this.homeworkType = homeworkType;
        this.showScore = showScore;
        this.auth = auth;
        this.canSubmit = canSubmit;
        this.compositionList = compositionList;
        this.showDetail = showDetail;
        this.readOnly = readOnly;
        this.maxCount = pageMaxCount;
        this.pageIndex = pageIndex;
        this.paperId = paperId;
        this.sourceType = sourceType;
        // When this is true, records of types other than 10 and 30 that are not submitted show
        // dashes in place of their scores.
        this.checkSubmit = isSubmit;
        inflater = LayoutInflater.from(context);
        // The helper is used only to map type 30 scores to grades.
        scoreCalculator = new ReciteWordPracticeHelper(context);
    }

    private PracticeTestsBean.InfoBean.AuthBean auth;

    /**
     * Maps a row position to whether its composition list is expanded; the expand button's
     * listener flips the entry for its own row.
     */
    private SparseBooleanArray expandedStates = new SparseBooleanArray();

    private ReciteWordPracticeHelper scoreCalculator;
    private HomeworkAttemptAdapter.ItemClickListener itemClickListener;

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    //处理快速双击事件
    private static long lastClickTime;
    /**
     * Static, so the one-second window is shared by every instance and every row. Example: taps at
     * 10000 ms and 10400 ms give a span of 400, so the second is dropped; a tap at 11500 ms then
     * passes, because lastClickTime moved to 10400 even for the rejected tap.
     */
    private static boolean shouldHandleClick(){
        boolean should = true;
        long time = System.currentTimeMillis();
        long span = time - lastClickTime;
        if (span < 1000){
            should = false;
        }
        // Updated on rejected taps too, so in a run of taps each less than a second after the one
        // before, every tap after the first is suppressed.
        lastClickTime = time;
        return should;
    }

    public void setItemClickListener(HomeworkAttemptAdapter.ItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    /**
     * Binds one record, and the order of the blocks matters because later ones overwrite earlier
     * ones. The current-attempt block settles the hint icon after the status check. For
     * composition types, the grading state replaces the score text and label.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        // A new row inflates the layout and caches its views in a ViewHolder stored as the tag,
        // while a recycled row reuses that tag. Every view state below must therefore be set
        // explicitly on both branches of each decision.
        if (convertView == null){
            holder = new HomeworkAttemptAdapter.ViewHolder();
            convertView = inflater.inflate(R.layout.item_user_hw_list, null);
            holder.itemContainer = (RelativeLayout) convertView.findViewById(R.id.rl_item_container);
            holder.statusLine = convertView.findViewById(R.id.status_line);
            holder.indexText = (TextView) convertView.findViewById(R.id.tv_index);
            holder.scoreText = (TextView) convertView.findViewById(R.id.tv_score);
            holder.scoreLabel = (TextView) convertView.findViewById(R.id.tv_btn_score);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
            holder.submitText = (TextView) convertView.findViewById(R.id.tv_submit);
            holder.hintIcon = (ImageView) convertView.findViewById(R.id.iv_hint);
            holder.detailLabel = (TextView) convertView.findViewById(R.id.tv_composition_hint);
            holder.compositionListView = (MyListView) convertView.findViewById(R.id.lv_composition);
            holder.bottomLine = convertView.findViewById(R.id.view_line);
            holder.expandButton = (RelativeLayout) convertView.findViewById(R.id.rl_expand_container);
            holder.expandIcon = (ImageView) convertView.findViewById(R.id.iv_composition_hint);
            holder.expandText = (TextView) convertView.findViewById(R.id.tv_andd);
            convertView.setTag(holder);
        }else {
            holder = (HomeworkAttemptAdapter.ViewHolder) convertView.getTag();
        }
        UserPracticeDetailBean.UserHomeworkDetailBean record = records.get(position);

        holder.indexText.setText((position + 1) + ""); // 序号为题(组)的序号

        // Starts from the record's percentage-scale score; a pScore of 85 gives 百分制: 85分.
        String percentScoreText = "百分制: "+record.getPScore()+"分";
        String scoreText = record.getScore();
        if ("30".equals(homeworkType)){
            // Type 30 maps the numeric score to a grade: 1 shows GREAT, 2 GOOD, 3 BAD and anything
            // else an empty string. The score must parse as an int, or parseInt throws
            // NumberFormatException.
            int grade = scoreCalculator.gradeFromScore(Integer.parseInt(record.getScore()));
            if (grade == 1){
                scoreText = "GREAT";
            }else if (grade == 2){
                scoreText = "GOOD";
            }else if (grade == 3){
                scoreText = "BAD";
            }else {
                scoreText = "";
            }
        }else {
            scoreText = record.getScore();
        }
        // Types 10 and 30 always show the real score or grade. Every other type replaces both
        // texts with dashes when the submission check is on and the record is unsubmitted, or when
        // scores are hidden.
        if ("10".equals(homeworkType) || "30".equals(homeworkType)){

        }else {
            //作业未提交
            if (checkSubmit && !(record.getIsSubmit() == 1)){
                percentScoreText = "百分制: "+"--"+"分";
                scoreText = "-- 分";
            }
            //不显示成绩
            if (!showScore){
                percentScoreText = "百分制: "+"--"+"分";
                scoreText = "-- 分";
            }
        }
        holder.scoreText.setText(scoreText);
        holder.scoreLabel.setText(percentScoreText);

        holder.timeText.setText(record.getStoreTime());
        // Status 1 hides the hint icon and turns off the auth icon for the nested adapter; any
        // other status turns both on, though the hint icon is set again by the current-attempt
        // block below.
        if ("1".equals(status)){
            holder.hintIcon.setVisibility(View.GONE);
            showAuthIcon = false;
        }else {
            holder.hintIcon.setVisibility(View.VISIBLE);
            showAuthIcon = true;
        }

        // Only an isSubmit value of 1 counts as submitted; any other value hides the submitted
        // marker.
        if (record.getIsSubmit() == 1){//已提交时显示
            holder.submitText.setVisibility(View.VISIBLE);
        }else {
            holder.submitText.setVisibility(View.GONE);
        }
        // Only the current record shows the status line, plus the hint icon when status is not 1.
        // Other rows keep the line's space with INVISIBLE and always hide the icon.
        if (record.isCurrent()){
            holder.statusLine.setVisibility(View.VISIBLE);
            if ("1".equals(status)){
                holder.hintIcon.setVisibility(View.GONE);
            }else {
                holder.hintIcon.setVisibility(View.VISIBLE);
            }
        }else {
            holder.statusLine.setVisibility(View.INVISIBLE);
            holder.hintIcon.setVisibility(View.GONE);
        }
        //根据作业类型(homeworkType)显示百分制得分
        if (!"10".equals(homeworkType) && !"30".equals(homeworkType)){
            holder.scoreLabel.setVisibility(View.VISIBLE);
        }else {
            holder.scoreLabel.setVisibility(View.GONE);
        }
        //显示作文列表
        if ("8".equals(homeworkType) || "105".equals(homeworkType)){
            holder.compositionListView.setVisibility(View.VISIBLE);
            holder.detailLabel.setVisibility(View.VISIBLE);
            // With a null or empty compositionList, the nested list and its label stay visible,
            // but no adapter is set during this bind.
            if (compositionList != null && compositionList.size() > 0) {
                // Scans every composition entry and binds each one whose id equals the record's
                // prid, so prid must be non-null. If several entries match, the last one decides
                // the texts and the adapter.
                for (int m = 0; m < compositionList.size(); m ++) {
                    String prid = compositionList.get(m).getId();
                    if (records.get(position).getPrid().equals(prid)) {
                        final CompositionHomeworkPracticeListBean.ListBean item = compositionList.get(m);
                        holder.compositionListView.setVisibility(View.VISIBLE);
                        List<CompositionHomeworkPracticeListBean.ListBean> exampleData = new ArrayList<>();
                        final CompositionHomeworkPracticeListBean.ListBean firstItem = compositionList.get(0);
                        // Each bind resets this row to collapsed before reading the state back, so
                        // the collapsed text and down arrow are applied here. Only the click
                        // listener below ever stores true.
                        expandedStates.put(position, false);
                        boolean isExpanded = expandedStates.get(position);
                        if (isExpanded) {
                            holder.expandText.setText("收起详情");
                            holder.expandIcon.setImageResource(R.mipmap.arrow_up_icon_d);
                            holder.compositionListView.setVisibility(View.VISIBLE);
                        }else{
                            holder.expandText.setText("展开详情");
                            holder.expandIcon.setImageResource(R.mipmap.arrow_down_icon_d);
                            holder.compositionListView.setVisibility(View.GONE);
                        }

                        // Final copies let the anonymous listener reach this row's views and
                        // position after getView returns.
                        final ViewHolder finalHolder = holder;
                        final int finalPosition = position;
                        holder.expandButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // If composition1 of the first graded entry is 0, a toast says
                                // system grading is not finished yet, and the list is shown
                                // without changing the stored state. compositionArr2 must be
                                // non-empty here and in the checks below.
                                if ("0".equals(item.getCompositionArr2().get(0).getComposition1())) {
                                    Toast.makeText(context, "系统批改尚未完成，请稍后", Toast.LENGTH_SHORT).show();
                                    finalHolder.compositionListView.setVisibility(View.VISIBLE);
                                }else {
                                    // A collapsed row expands and an expanded one collapses. The
                                    // new state is recorded for finalPosition.
                                    if (!expandedStates.get(finalPosition)) {
                                        finalHolder.expandText.setText("收起详情");
                                        finalHolder.expandIcon.setImageResource(R.mipmap.arrow_up_icon_d);
                                        finalHolder.compositionListView.setVisibility(View.VISIBLE);
                                        expandedStates.put(finalPosition, true);
                                    } else {
                                        finalHolder.expandText.setText("展开详情");
                                        finalHolder.expandIcon.setImageResource(R.mipmap.arrow_down_icon_d);
                                        finalHolder.compositionListView.setVisibility(View.GONE);
                                        expandedStates.put(finalPosition, false);
                                    }
                                }
                            }
                        });

                        // The nested adapter gets a one-item list holding only the matched entry.
                        exampleData.add(compositionList.get(m));
                        // Reads the local records for this paper and the current user on every
                        // matching bind. The first record's localId is passed on as a string, or
                        // an empty string when there is none.
                        HomeworkDao dao = new HomeworkDao(context);
                        List<HomeworkRecord> homeworkRecords = dao.getHomeworkRecords(paperId, MyApplication.getUserId());
                        String localId ="";
                        if (homeworkRecords != null && homeworkRecords.size()>0){
                            localId = "" + homeworkRecords.get(0).getLocalId();
                        }
                        CompositionHomeworkAdapter compositionAdapter = new CompositionHomeworkAdapter(
                                context, exampleData, prid, showAuthIcon, canSubmit, homeworkType, sourceType, readOnly,
                                showDetail, maxCount, pageIndex, showScore, paperId, localId
                        );
                        holder.compositionListView.setAdapter(compositionAdapter);
                        // A value of 1 in composition3 or composition2 means a score exists. The
                        // item's score is then shown bold at size 18 in dark grey, and the label
                        // shows the first entry's list score on the percentage scale.
                        if ("1".equals(item.getCompositionArr2().get(0).getComposition3()) ||
                                "1".equals(item.getCompositionArr2().get(0).getComposition2())) {
                            holder.scoreText.setText(item.getScore());
                            holder.scoreText.setTextSize(18);
                            holder.scoreText.setTextColor(Color.parseColor("#333333"));
                            holder.scoreText.setTypeface(holder.scoreText.getTypeface(), Typeface.BOLD);
                            holder.scoreLabel.setVisibility(View.VISIBLE);

                            String text = "百分制: "+item.getCompositionArr2().get(0).getListScore()+"分";
                            holder.scoreLabel.setText(text);
                        } else {
                            // Otherwise the text reports each grading mode: 0 reads as not applied
                            // and 2 as waiting, for AI grading (composition2) and AI⁺ fine grading
                            // (composition3). A pair outside these four keeps the score text set
                            // earlier but still gets the small grey italic style and a hidden
                            // label.
                            if ("0".equals(item.getCompositionArr2().get(0).getComposition2()) &&
                                    "0".equals(item.getCompositionArr2().get(0).getComposition3())) {
                                holder.scoreText.setText("未申请AI批改，未申请AI⁺精批");
                            } else if ("2".equals(item.getCompositionArr2().get(0).getComposition2()) &&
                                    "0".equals(item.getCompositionArr2().get(0).getComposition3())) {
                                holder.scoreText.setText("等待AI批改，未申请AI⁺精批");
                            } else if ("0".equals(item.getCompositionArr2().get(0).getComposition2()) &&
                                    "2".equals(item.getCompositionArr2().get(0).getComposition3())) {
                                holder.scoreText.setText("未申请AI批改，等待AI⁺精批");
                            } else if ("2".equals(item.getCompositionArr2().get(0).getComposition2()) &&
                                    "2".equals(item.getCompositionArr2().get(0).getComposition3())) {
                                holder.scoreText.setText("等待AI批改，等待AI⁺精批");
                            }
                            holder.scoreText.setTextSize(14);
                            holder.scoreText.setTextColor(Color.parseColor("#718098"));
                            holder.scoreText.setTypeface(holder.scoreText.getTypeface(), Typeface.ITALIC);
                            holder.scoreLabel.setVisibility(View.GONE);
                        }
                        // 第一条直接展示作文列表
                        if (position == 0) {
                            holder.compositionListView.setVisibility(View.VISIBLE);
                            holder.expandButton.setVisibility(View.GONE);
                        }else {
                            holder.compositionListView.setVisibility(View.GONE);
                            holder.expandButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }else {
            // Non-composition types hide the nested list, its label and the toggle, any of which a
            // recycled composition row may have left visible.
            holder.compositionListView.setVisibility(View.GONE);
            holder.detailLabel.setVisibility(View.GONE);
            holder.expandButton.setVisibility(View.GONE);
        }
        // 最后一条不显示分割线
        if (position == records.size() - 1){
            holder.bottomLine.setVisibility(View.GONE);
        }else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
        // A new listener per bind carries this row's position, so a recycled view always reports
        // its current index.
        holder.itemContainer.setOnClickListener(new HomeworkAttemptAdapter.PositionClickListener(position));
        return convertView;
    }
    /**
     * Caches one row's child views, so recycled rows skip findViewById.
     */
    class ViewHolder{
        RelativeLayout itemContainer;
        View statusLine;
        TextView indexText;
        TextView scoreText;
        TextView scoreLabel;
        TextView timeText;
        TextView submitText;
        ImageView hintIcon;
        TextView detailLabel;
        MyListView compositionListView;
        View bottomLine;
        RelativeLayout expandButton;
        ImageView expandIcon;
        TextView expandText;
    }
    /**
     * Forwards taps on the row container to itemClickListener after the shared debounce. Taps on
     * any other view id are ignored, and nothing is called when no listener is set.
     */
    public class PositionClickListener implements View.OnClickListener{
        private int position;
        public PositionClickListener(int position){
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            if (!shouldHandleClick()){
                return;
            }
            switch (v.getId()){
                case R.id.rl_item_container:
                    if (itemClickListener != null){
                        itemClickListener.onItemClick(position);
                    }
                    break;
            }
        }
    }
    /**
     * Receives the zero-based position of the tapped row.
     */
    public interface ItemClickListener{
        void onItemClick(int position);
    }
}
