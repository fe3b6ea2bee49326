/*
 * Shows live-class entries in a RecyclerView, each with a title, a shortened time range, a status
 * badge and two action buttons. onBindViewHolder formats the times and picks the badge text, its
 * colours and whether the watch-back button shows, all from the status string. It then attaches
 * click handlers that report to the listener given at construction. The listener receives an
 * action type, 1 for enter and 2 for watch-back, plus the position read at bind time.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.DoubleTeacherCourse;
import com.brivetro.student1.utils.DebouncedClickListener;

import java.util.List;

public class DoubleTeacherCourseAdapter extends RecyclerView.Adapter<DoubleTeacherCourseAdapter.DoubleTeacherViewHolder> {

    private LayoutInflater inflater;
    private OnCourseActionListener listener;
    private List<DoubleTeacherCourse.DoubleCourseBean> courses;

    public DoubleTeacherCourseAdapter(Context context, List<DoubleTeacherCourse.DoubleCourseBean> courses, OnCourseActionListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.courses = courses;
    }

    @NonNull
    @Override
    public DoubleTeacherViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.double_teacher_item, parent, false);
        return new DoubleTeacherViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DoubleTeacherViewHolder holder, int position) {

        // Read once and captured by both click handlers below, so a click reports the position the
        // row had when it was bound.
        int index = holder.getAdapterPosition();

        holder.tvTitle.setText(courses.get(index).getLsonTitle());
        String startTime = courses.get(index).getBeginTimeStr();
        String endTime = courses.get(index).getEndTimeStr();
        // The end time must contain a space; the text after the first space is kept and loses its
        // last three characters, so an eight-character token keeps its first five. The start time
        // is not split and keeps everything but its last three characters.
        String[] split = endTime.split(" ");
        String newEndTime = split[1];
        String newStartTime = startTime.substring(0, startTime.length() - 3);
        newEndTime = newEndTime.substring(0, newEndTime.length() - 3);
        holder.tvTime.setText(newStartTime + "-" + newEndTime);

        // Each branch sets the text, both colours and the watch-back visibility, so a recycled row
        // never carries over another status; any value other than "0", "1" or "2" is shown the
        // same as "0".
        switch (courses.get(index).getStatus()){
            case "0":
                // 未开始：状态淡红色，隐藏回看
                holder.tvStatus.setText("未开始");
                holder.tvStatus.setTextColor(Color.parseColor("#FC7059"));
                holder.tvStatus.setBackgroundColor(Color.parseColor("#FEF0EE"));
                holder.btnWatchBack.setVisibility(View.GONE);
                break;

            case "1":
                // 正在直播：状态蓝色，隐藏回看
                holder.tvStatus.setText("直播中");
                holder.tvStatus.setTextColor(Color.parseColor("#22A3FB"));
                holder.tvStatus.setBackgroundColor(Color.parseColor("#E7F6FE"));
                holder.btnWatchBack.setVisibility(View.GONE);
                break;

            case "2":
                // 已结束：状态灰色，显示回看
                holder.tvStatus.setText("已结束");
                holder.tvStatus.setTextColor(Color.parseColor("#999999"));
                holder.tvStatus.setBackgroundColor(Color.parseColor("#F2F2F2"));
                holder.btnWatchBack.setVisibility(View.VISIBLE);
                break;

            default:
                // 其他状态按未开始显示
                holder.tvStatus.setText("未开始");
                holder.tvStatus.setTextColor(Color.parseColor("#FC7059"));
                holder.tvStatus.setBackgroundColor(Color.parseColor("#FEF0EE"));
                holder.btnWatchBack.setVisibility(View.GONE);
                break;
        }

        // A new handler is attached on each bind, replacing the one from the row's previous item;
        // onRapidClick is left empty, so only onValidClick reaches the listener.
        holder.btnEnter.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                listener.onActionClick(1,index);

            }

            @Override
            protected void onRapidClick() {

            }
        });

        holder.btnWatchBack.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                listener.onActionClick(2,index);
            }

            @Override
            protected void onRapidClick() {

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return courses == null ? 0 : courses.size();
    }

    /**
     * type is 1 for the enter button and 2 for the watch-back button; position indexes the list
     * passed to the constructor.
     */
    public interface OnCourseActionListener {
        void onActionClick(int type, int position);
    }

    class DoubleTeacherViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvStatus, tvTime;
        TextView btnEnter, btnWatchBack;

        DoubleTeacherViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_course_title);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvTime = itemView.findViewById(R.id.tv_time);
            btnEnter = itemView.findViewById(R.id.tv_enter);
            btnWatchBack = itemView.findViewById(R.id.tv_watch_back);
        }
    }
}
