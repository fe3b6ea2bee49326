/*
 * Shows a student's practice history for one homework as a numbered list of attempts, each with
 * its score, percent score and store time. Each attempt is matched by its prid to an entry of the
 * composition list. On a match, the row gets a nested CompositionHomeworkAdapter for that entry, a
 * correction-status or score line, and an expand/collapse toggle for the nested list. Per-position
 * expanded state is kept in one SparseBooleanArray shared by all rows. Header taps pass a
 * one-second throttle, shared by every instance, before reaching the listener.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.dao.HomeworkDao;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.CompositionHomeworkPracticeListBean;
import com.brivetro.student1.entity.HomeworkRecord;
import com.brivetro.student1.entity.UserPracticeDetailBean;
import com.brivetro.student1.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 练习历史的列表：多次录音的listview
 */
public class HomeworkAdapter extends RecyclerView.Adapter<HomeworkAdapter.HomeworkViewHolder>  {
    /**
     * Static, so the one-second window is shared across all adapter instances and all rows.
     */
    private static long lastClickTime = 0;
    /**
     * Returns true when at least 1000 ms have passed since the previous call, and always records
     * the current time, so a rejected tap also restarts the window. For example, taps at 0, 800
     * and 1600 ms allow only the first, because each later gap is 800 ms.
     */
    private static boolean isClickAllowed(){
        long currentTime = System.currentTimeMillis();
        boolean allowed = (currentTime - lastClickTime)>=1000;
        lastClickTime = currentTime;
        return allowed;
    }
    private OnItemClickListener listener;
    private Context context;
    private List<UserPracticeDetailBean.UserHomeworkDetailBean> details;
    private List<CompositionHomeworkPracticeListBean.ListBean> compositionList;
    private String homeworkId,userId;
    private SparseBooleanArray expandedStates = new SparseBooleanArray(); // 跟踪每个项的展开/折叠状态

    public HomeworkAdapter(Context context, List<UserPracticeDetailBean.UserHomeworkDetailBean> details, List<CompositionHomeworkPracticeListBean.ListBean> compositionList, String homeworkId, String userId) {
        this.context = context;
        this.details = details;
        this.compositionList=compositionList;
        this.homeworkId=homeworkId;
        this.userId=userId;
    }
    @Override
    public HomeworkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_history_list, null);
        final HomeworkViewHolder holder = new HomeworkViewHolder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(HomeworkViewHolder holder, final int position) {
        final UserPracticeDetailBean.UserHomeworkDetailBean detail = details.get(position);
        // The displayed index is one-based, so position 0 shows 1.
        holder.indexText.setText(position + 1 + "");
        String scoreStr="百分制: "+detail.getPScore() + "分";
        String score=detail.getScore();
        holder.scoreText.setText(score);
        holder.listScoreText.setText(scoreStr);
        holder.storeTimeText.setText(detail.getStoreTime());
        holder.tipText.setVisibility(View.GONE);
        //当前
        if (detail.isCurrent()) {
            // The divider is VISIBLE for the current attempt and INVISIBLE otherwise, so its space
            // in the layout is kept either way.
            holder.expandDivider.setVisibility(View.VISIBLE);
        } else {
            holder.expandDivider.setVisibility(View.INVISIBLE);
            holder.currentIcon.setVisibility(View.GONE);
        }
        holder.recordList.setVisibility(View.VISIBLE);
        holder.detailText.setVisibility(View.VISIBLE);

        // Scans every composition entry for one whose id equals this attempt's prid. Each match
        // rebuilds the row's toggle, nested list and score line, so when ids repeat, the last
        // match wins.
        if (compositionList!=null&&compositionList.size()>0){
            for (int i=0;i<compositionList.size();i++){
                final int index=i;
                String id=compositionList.get(i).getId();
                if (details.get(position).getPrid().equals(id)){
                    final CompositionHomeworkPracticeListBean.ListBean item = compositionList.get(index);
                    holder.recordList.setVisibility(View.VISIBLE);
                    final CompositionHomeworkPracticeListBean.ListBean firstItem = compositionList.get(0);
                    // 初始化折叠状态为收起
                    expandedStates.put(position,false);
                    // The state was set to false just above, so each bind shows the collapse-state
                    // label and the down arrow and hides the nested list; only a tap flips it.
                    if (expandedStates.get(position)) {
                        // 展开状态
                        holder.expandText.setText("收起详情");
                        holder.expandIcon .setImageResource(R.mipmap.ic_hiphb_jt_top);
                        holder.recordList.setVisibility(View.VISIBLE);
                    } else {
                        // 折叠状态
                        holder.expandText.setText("展开详情");
                        holder.expandIcon .setImageResource(R.mipmap.ic_hiphb_jt_bottom);
                        holder.recordList.setVisibility(View.GONE);
                    }
                    holder.expandLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // While the first compositionArr2 element has composition1 equal to
                            // "0", a tap only shows a toast saying system correction is not
                            // finished and makes the nested list visible, without changing the
                            // stored state.
                            if ("0".equals(item.getCompositionArr2().get(0).getComposition1())) {
                                android.widget.Toast.makeText(context,"系统批改尚未完成，请稍后",android.widget.Toast.LENGTH_SHORT).show();
                                holder.recordList.setVisibility(View.VISIBLE);
                            } else {
                                // Otherwise the tap toggles between expanded and collapsed,
                                // updating the label, arrow, nested list visibility and stored
                                // state together.
                                if (!expandedStates.get(position)) {
                                    holder.expandText.setText("收起详情");
                                    holder .expandIcon.setImageResource(R.mipmap.ic_hiphb_jt_top);
                                    holder.recordList.setVisibility(View.VISIBLE);
                                    expandedStates.put(position, true);
                                } else {
                                    holder.expandText.setText("展开详情");
                                    holder.expandIcon .setImageResource(R.mipmap.ic_hiphb_jt_bottom);
                                    holder.recordList.setVisibility(View.GONE);
                                    expandedStates.put(position, false);
                                }
                            }
                        }
                    });


                    List<CompositionHomeworkPracticeListBean.ListBean> list = new ArrayList<>();
                    list.add(compositionList.get(index));
                    // A new DAO is created on every bind. It reads local records for this homework
                    // and for MyApplication.getUserId(), and the first record's local id becomes
                    // localId; when there are no records, localId stays empty.
                    HomeworkDao mHomeworkDao=new HomeworkDao(context);
                    List<HomeworkRecord> recordList=mHomeworkDao.getHomeworkRecords(homeworkId, MyApplication.getUserId());
                    String localId="";
                    if(recordList!=null&&recordList.size()>0){
                        localId=recordList.get(0).getLocalId()+"";
                    }
                    // The nested adapter gets a one-element list holding only the matched entry,
                    // plus its id, homeworkId and localId; the remaining flags and numbers are the
                    // same for every row.
                    CompositionHomeworkAdapter cha = new CompositionHomeworkAdapter(context, list,
                            id, true, false,
                            "8", 1,
                            false, false,
                            0, 0, false,
                            homeworkId,localId);
                    holder.recordList.setAdapter(cha);


                    // composition2与composition3都不是1时，显示批改申请状态而不是分数
                    if (!"1".equals(item.getCompositionArr2().get(0).getComposition3())&&!"1".equals(item.getCompositionArr2().get(0).getComposition2())) {
                        // Only the four combinations of "0" and "2" set a message; any other pair
                        // leaves the attempt's own score set earlier. In every case, this branch
                        // restyles the line as 14sp italic and hides the percent line.
                        if ("0".equals(item.getCompositionArr2().get(0).getComposition2())&&"0".equals(item.getCompositionArr2().get(0).getComposition3())) {
                            holder.scoreText.setText("未申请AI批改，未申请AI⁺精批");
                        } else  if ("2".equals(item.getCompositionArr2().get(0).getComposition2())&&"0".equals(item.getCompositionArr2().get(0).getComposition3())) {
                            holder.scoreText.setText("等待AI批改，未申请AI⁺精批");
                        }else if ("0".equals(item.getCompositionArr2().get(0).getComposition2())&&"2".equals(item.getCompositionArr2().get(0).getComposition3())) {
                            holder.scoreText.setText("未申请AI批改，等待AI⁺精批");
                        }else if ("2".equals(item.getCompositionArr2().get(0).getComposition2())&&"2".equals(item.getCompositionArr2().get(0).getComposition3())) {
                            holder.scoreText.setText("等待AI批改，等待AI⁺精批");
                        }
                        holder.scoreText.setTextSize(14);
                        holder.scoreText.setTextColor(Color.parseColor("#718098"));
                        holder.scoreText.setTypeface(holder.scoreText.getTypeface(), Typeface.ITALIC);
                        holder.listScoreText.setVisibility(View.GONE);
                    } else {
                        // When either flag is "1", the score and percent score come from the
                        // matched entry instead of the attempt and are shown at 18sp bold.
                        String score3= item.getScore();
                        holder.scoreText.setText(score3);
                        holder.scoreText.setTextSize(18);
                        holder.scoreText.setTextColor(Color.parseColor("#333333"));
                        holder.scoreText.setTypeface(holder.scoreText.getTypeface(), Typeface.BOLD);
                        holder.listScoreText.setVisibility(View.VISIBLE);
                        String scoreStr3="百分制: "+item.getCompositionArr2().get(0).getListScore() + "分";
                        holder.listScoreText.setText(scoreStr3);
                    }

                    // This runs after the toggle setup, so the first row always shows its nested
                    // list with the toggle hidden, and later rows start collapsed with the toggle
                    // shown.
                    if (position==0){
                        holder.recordList.setVisibility(View.VISIBLE);
                        holder.expandLayout.setVisibility(View.GONE);
                    }else {
                        holder.recordList.setVisibility(View.GONE);
                        holder.expandLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // The last row hides its bottom divider and every other row shows it, since recycled
        // holders may carry either state.
        if (position == details.size() - 1) {
            holder.bottomDivider.setVisibility(View.GONE);
        } else {
            holder.bottomDivider.setVisibility(View.VISIBLE);
        }
        // Each bind installs a fresh listener holding this row's position.
        holder.headerLayout.setOnClickListener(new HeaderClickListener(position));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    public class HomeworkViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout headerLayout,expandLayout;
        View expandDivider,bottomDivider;
        TextView indexText, scoreText, listScoreText, storeTimeText, tipText, detailText, expandText;
        ImageView currentIcon,expandIcon;
        MyListView recordList;
        public HomeworkViewHolder(View itemView) {
            super(itemView);
            headerLayout=itemView.findViewById(R.id.header_layout);
            expandDivider=itemView.findViewById(R.id.expand_divider);
            indexText=itemView.findViewById(R.id.history_index);
            scoreText=itemView.findViewById(R.id.history_score);
            listScoreText=itemView.findViewById(R.id.list_score);
            storeTimeText=itemView.findViewById(R.id.history_store_time);
            tipText=itemView.findViewById(R.id.history_tip);
            currentIcon=itemView.findViewById(R.id.current_icon);
            detailText=itemView.findViewById(R.id.detail_text);
            recordList=itemView.findViewById(R.id.history_record_list);
            bottomDivider=itemView.findViewById(R.id.bottom_divider);
            expandLayout=itemView.findViewById(R.id.expand_layout);
            expandIcon=itemView.findViewById(R.id.expand_icon);
            expandText=itemView.findViewById(R.id.expand_text);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    /**
     * Forwards taps whose view id is header_layout to the listener with the stored position. The
     * throttle check runs before the id switch, so every click through this handler restarts the
     * one-second window.
     */
    public class HeaderClickListener implements View.OnClickListener{
        private int position;
        public HeaderClickListener(int position){
            this.position=position;
        }
        @Override
        public void onClick(View v) {
            if (!isClickAllowed()) {
                return;
            }
            switch (v.getId()) {
                case R.id.header_layout:
                    if (listener!=null){
                        listener.onItemClick(position);
                    }
                    break;
            }
        }
    }
}
