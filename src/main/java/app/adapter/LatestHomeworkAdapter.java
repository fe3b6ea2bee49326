/*
 * Binds homework assignments to RecyclerView cards that show the title, a VIP mark, deadline
 * status, submission state, time window, minutes per attempt and the number of practice records.
 * Status and submission codes arrive as strings and choose the label text, colour and background
 * drawable. Two click handlers capture the bound position: one opens the test screen for that
 * homework and the other opens its record list. The view holder saves the record-count label's
 * text and colours as inflated, so cards without records can be restored after showing one that
 * had records.
 */
package app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.activity.HomeworkAllSubjectRecordActivity;
import com.brivetro.student1.allobject.AllObjectTestActivity;
import com.brivetro.student1.entity.GetMingshiDataBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LatestHomeworkAdapter extends RecyclerView.Adapter<LatestHomeworkAdapter.HomeworkViewHolder> {
    private int testType;
    private Context context;
    private List<GetMingshiDataBean.HomeworkBean> homeworks;

    public LatestHomeworkAdapter(Context context, List<GetMingshiDataBean.HomeworkBean> homeworks) {
        this.context = context;
        this.homeworks = homeworks;
    }

    @Override
    public HomeworkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so layout parameters on the item's root element are dropped.
        View itemView = View.inflate(context, R.layout.include_item_homework, null);
        return new HomeworkViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(HomeworkViewHolder holder, int position) {
        GetMingshiDataBean.HomeworkBean homework = homeworks.get(position);

        // 初始隐藏额外显示内容
        holder.tagView.setVisibility(View.GONE);
        // The tag and the extra section are hidden on every bind, so nothing shown on a reused
        // card carries over.
        holder.extraLayout.setVisibility(View.GONE);

        // VIP 标识显示
        if (homework.getIsVIP() == 0) {
            // Any non-zero isVIP value shows the VIP icon; only 0 hides it.
            holder.vipIcon.setVisibility(View.GONE);
        } else {
            holder.vipIcon.setVisibility(View.VISIBLE);
        }

        // 设置标题
        holder.title.setText(homework.getTitle());

        // 设置状态显示
        if ("4".equals(homework.getStatus())) {
            // Status "4" is shown as closed (已截止) in amber, "2" as open (未截止) in blue, and any
            // other value, null included, as revoked (已撤销); comparing against the literal keeps
            // null from throwing.
            holder.statusText.setText("已截止");
            holder.statusText.setTextColor(Color.parseColor("#F7A632"));
            holder.statusText.setBackground(context.getResources().getDrawable(R.drawable.btn_mr_nomover));
        } else if ("2".equals(homework.getStatus())) {
            holder.statusText.setText("未截止");
            holder.statusText.setTextColor(Color.parseColor("#22A4FC"));
            holder.statusText.setBackground(context.getResources().getDrawable(R.drawable.btn_tia));
        } else {
            holder.statusText.setText("已撤销");
            holder.statusText.setBackground(context.getResources().getDrawable(R.drawable.btn_tia));
        }

        // 设置提交状态显示
        if (homework.getIsSubmit() != null) {
            // A null submit flag skips all submission styling. "1" marks the homework as submitted
            // (已提交).
            if ("1".equals(homework.getIsSubmit())) {
                holder.submitState.setText("已提交");
                holder.submitState.setTextColor(Color.parseColor("#F7A632"));
                holder.submitState.setBackground(context.getResources().getDrawable(R.drawable.btn_mr_nomover));
            } else if ("2".equals(homework.getIsSubmit())) {
                // 未提交状态下根据截止状态和练习数量判断是否可补做
                if ("4".equals(homework.getStatus()) && homework.getPractice().size() == 0) {
                    // An unsubmitted homework is offered as make-up work (可补做) only when its
                    // status is "4" and it has no practice records; every other unsubmitted case
                    // shows 未提交. getPractice must not return null here.
                    holder.submitState.setText("可补做");
                    holder.submitState.setTextColor(Color.parseColor("#3BAF7E"));
                    holder.submitState.setBackground(context.getResources().getDrawable(R.drawable.btn_pass));
                } else {
                    holder.submitState.setText("未提交");
                    holder.submitState.setTextColor(Color.parseColor("#FD7159"));
                    holder.submitState.setBackground(context.getResources().getDrawable(R.drawable.btn_fails));
                }
            }
        }

        // 设置时间范围
        holder.timeRange.setText(formatDate(homework.getStartTime()) + "~" + formatDate(homework.getEndTime()));

        // 设置练习时间
        holder.practiceTime.setText(homework.getPracticeTime() + " 分钟/次");
        // The detection text and the hint are also hidden on every bind.
        holder.extraText.setVisibility(View.GONE);
        holder.hintText.setVisibility(View.GONE);

        // 设置练习记录数量
        if (homework.getPractice().size() != 0) {
            // The count replaces the label and turns it blue; for example, three practice records
            // give 练习记录与提交(3).
            holder.recordCountText.setText("练习记录与提交(" + homework.getPractice().size() + ")");
            holder.recordCountText.setTextColor(Color.parseColor("#0FA2FF"));
        } else {
            // Puts back the inflated label and colour state list saved in the holder, removing any
            // count a reused card still shows.
            holder.recordCountText.setText(holder.defaultRecordCountText);
            holder.recordCountText.setTextColor(holder.defaultRecordCountColors);
        }

        // 练习按钮点击事件
        holder.practiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testType = 1; // 设置测试类型
                // The homework is looked up again by the captured position when the tap happens,
                // not taken from the object bound above.
                AllObjectTestActivity.startActivity(context, homeworks.get(position).getId(), testType, false);
            }
        });

        // 记录按钮点击事件
        holder.recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeworkAllSubjectRecordActivity.launch(context,
                        "Outside",
                        homeworks.get(position).getId(),
                        false,
                        homeworks.get(position).getStatus(),
                        false,
                        false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return homeworks.size();
    }

    /**
     * Parses and reformats with the same "yyyy-MM-dd HH:mm" pattern. DateFormat.parse(String) can
     * stop before the end of the text, so anything after the minutes, such as seconds, is dropped
     * from the result.
     */
    private String formatDate(String dateString) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Stays empty when parsing fails, so a bad start or end time leaves that side of the "~"
        // range blank.
        String formattedDate = "";
        try {
            Date date = inputFormat.parse(dateString);
            formattedDate = inputFormat.format(date);
        } catch (ParseException e) {
            Log.e("info", "日期转换异常");
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * Holds the view references looked up once per inflated card, plus the record-count label's
     * original text and colours for restoring on rebind.
     */
    public class HomeworkViewHolder extends RecyclerView.ViewHolder {
        // 控件引用
        ImageView vipIcon;
        TextView timeRange;
        TextView practiceTime;
        TextView submitState;
        TextView statusText;
        TextView extraText;
        TextView hintText;
        TextView recordCountText;
        CharSequence defaultRecordCountText;
        ColorStateList defaultRecordCountColors;
        TextView practiceButton;
        RelativeLayout extraLayout;
        RelativeLayout recordButton;
        TextView tagView;
        TextView title;

        public HomeworkViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            TextView vipText = (TextView) itemView.findViewById(R.id.tv_vip);
            tagView = (TextView) itemView.findViewById(R.id.tv_tag);
            timeRange = (TextView) itemView.findViewById(R.id.tv_open_time);
            practiceTime = (TextView) itemView.findViewById(R.id.tv_practicing_time);
            submitState = (TextView) itemView.findViewById(R.id.tv_report_submission_status);
            statusText = (TextView) itemView.findViewById(R.id.tv_report_submission_timing);
            hintText = (TextView) itemView.findViewById(R.id.tv_report);
            recordCountText = (TextView) itemView.findViewById(R.id.tv_practice_records_and_submissions);
            // Read right after the lookup and before any bind changes the label, so these are the
            // layout's own text and colour states.
            defaultRecordCountText = recordCountText.getText();
            defaultRecordCountColors = recordCountText.getTextColors();
            practiceButton = (TextView) itemView.findViewById(R.id.tv_practice);
            ImageView iconView = (ImageView) itemView.findViewById(R.id.iv_cloud);
            vipIcon = (ImageView) itemView.findViewById(R.id.iv_blue);
            recordButton = (RelativeLayout) itemView.findViewById(R.id.rl_practice_records_and_submissions);
            extraLayout = (RelativeLayout) itemView.findViewById(R.id.rl_extra);
            extraText = (TextView) itemView.findViewById(R.id.tv_go_to_detection);
        }
    }
}
