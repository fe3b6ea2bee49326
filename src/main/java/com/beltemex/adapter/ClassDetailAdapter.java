/*
 * Shows a class's detail list: position 0 is a header filled from the ClassListItem, and each
 * later position is one replay entry from the CalenderResponse's items. getItemViewType returns 1
 * for the header and 2 otherwise, which picks the holder that onCreateViewHolder inflates, and
 * onBindViewHolder casts back by position. setReplayGroup swaps the replay data and refreshes
 * every row. A tap on a replay's play icon goes to the registered listener with a built title and
 * the item's classroom value.
 */
package com.beltemex.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabetra.util.CommonUtils;
import com.beltemex.ApiConfig;
import com.beltemex.R;
import com.beltemex.model.CalenderResponse;
import com.beltemex.model.ClassListItem;

import java.util.List;
import java.util.Locale;

public class ClassDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ClassListItem classInfo;
    private CalenderResponse replayGroup;
    private OnReplayClickListener listener;

    public ClassDetailAdapter(Context context, ClassListItem classInfo, CalenderResponse replayGroup) {
        this.context = context;
        this.classInfo = classInfo;
        this.replayGroup = replayGroup;
    }

    public void setReplayGroup(CalenderResponse replayGroup) {
        this.replayGroup = replayGroup;
        notifyDataSetChanged();
    }

    public void setOnReplayClickListener(OnReplayClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // replayGroup must be non-null here. The count is one header plus the items, and a null or
        // empty list still gives 1 so the header always shows; 3 items give 4 rows.
        List<CalenderResponse.ScheduleItem> list = replayGroup.getItems();
        if (list == null || list.size() == 0) {
            return 1;
        }
        return list.size() + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (position == 0) {
            HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
            // The header uses the same view ids and the same getter-to-view mapping as a
            // ClassListAdapter row, but hides the enter button and state badge.
            CommonUtils.loadImage(holder.image, classInfo.getTeacherName(), R.mipmap.image_placeholder, 8);
            holder.title.setText(classInfo.getStartTime());
            String teacherStr;
            // User type 2 fills the teacher line from getEndTime, and every other type from
            // getClassroom, as in ClassListAdapter.
            if (ApiConfig.getUserType(context) == 2) {
                teacherStr = classInfo.getEndTime();
            } else {
                teacherStr = classInfo.getClassroom();
            }
            holder.teacher.setText(String.format("%s: %s", context.getResources().getString(R.string.class_list_teacher), teacherStr));
            holder.courseName.setText(String.format("%s: %s", context.getResources().getString(R.string.class_list_course), classInfo.getTitle()));
            holder.timeText.setText(String.format("%s-%s", classInfo.getId(), classInfo.getSubtitle()));
            holder.enterButton.setVisibility(View.GONE);
            holder.stateText.setVisibility(View.GONE);

        } else {
            ReplayViewHolder holder = (ReplayViewHolder) viewHolder;
            // position - 1 skips the header: row 1 reads item 0.
            final CalenderResponse.ScheduleItem scheduleItem = replayGroup.getItems().get(position - 1);
            // Joins the group's message and the item's end time with an underscore; it is final so
            // the click listener can capture it.
            final String title = String.format("%s_%s", replayGroup.getMessage(), scheduleItem.getEndTime());
            String duration = scheduleItem.getStartTime();
            int min = 0;
            int second = 0;
            if (!TextUtils.isEmpty(duration)) {
                // Duration text has the form "<hours>时<minutes>分<seconds>秒"
                String[] strs = duration.split("时");
                if (strs.length > 1) {
                    // Example "1时5分30秒": splitting on 时 gives "1" and "5分30秒", so hour is 1.
                    // Splitting the rest on 分 gives "5" and "30秒", so min is 65. Splitting on 秒
                    // gives "30", so second is 30. A part that is not numeric throws
                    // NumberFormatException.
                    int hour = Integer.parseInt(strs[0]);
                    String[] minuteParts = strs[1].split("分");
                    if (minuteParts.length > 1) {
                        min = hour * 60 + Integer.parseInt(minuteParts[0]);
                        String[] secondParts = minuteParts[1].split("秒");
                        if (secondParts.length > 0) {
                            second = Integer.parseInt(secondParts[0]);
                        }
                    }
                }
                // Renders as minutes' seconds'', e.g. "65'30''". Text without 时 leaves both at 0
                // and gives "0'0''".
                duration = min + "'" + second + "''";
                holder.time.setText(String.format("%s: %s", context.getString(R.string.class_details_duration), duration));
            }
            holder.title.setText(title);
            // The getTimestamp value is divided by 1024 twice to give megabytes with two decimals,
            // e.g. 5242880 becomes "5.00". Locale.CHINA fixes the decimal point as a dot.
            String size = String.format(Locale.CHINA, "%.2f", scheduleItem.getTimestamp() / 1024.0 / 1024.0);
            holder.size.setText(String.format("%s: %sM", context.getString(R.string.class_details_size), size));
            holder.playIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The listener is read at click time, so a listener set after binding
                        // still receives the tap.
                        listener.onReplayClick(title, scheduleItem.getClassroom());
                    }
                }
            });
            // With n items the replay rows are positions 1..n, so position n is the last row and
            // gets the drawable background. Both branches set a background, so a recycled view
            // never keeps the wrong one.
            if (position == replayGroup.getItems().size()) {
                holder.replayBg.setBackgroundResource(R.drawable.list_item_tv_bg);
            } else {
                holder.replayBg.setBackgroundColor(Color.WHITE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.class_details_header, parent, false);
            holder = new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.class_details_item, parent, false);
            holder = new ReplayViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        return 2;
    }

    /**
     * Receives the replay title built in onBindViewHolder and the item's classroom value as id.
     */
    public interface OnReplayClickListener {
        void onReplayClick(String title, String id);
    }

    class ReplayViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout replayBg;
        private ImageView playIcon;
        private TextView title;
        private TextView time;
        private TextView size;

        ReplayViewHolder(View convertView) {
            super(convertView);
            replayBg = (FrameLayout) convertView.findViewById(R.id.ys_details_replay_bg);
            playIcon = (ImageView) convertView.findViewById(R.id.ys_repaly_play);
            title = (TextView) convertView.findViewById(R.id.ys_repaly_title);
            time = (TextView) convertView.findViewById(R.id.ys_repaly_time);
            size = (TextView) convertView.findViewById(R.id.ys_repaly_size);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView title;
        private TextView teacher;
        private TextView courseName;
        private TextView enterButton;
        private TextView timeText;
        private TextView stateText;

        HeaderViewHolder(View convertView) {
            super(convertView);
            image = (ImageView) convertView.findViewById(R.id.class_item_img);
            title = (TextView) convertView.findViewById(R.id.class_item_title);
            teacher = (TextView) convertView.findViewById(R.id.class_item_teacher);
            courseName = (TextView) convertView.findViewById(R.id.class_item_class);
            enterButton = (TextView) convertView.findViewById(R.id.class_item_enter);
            timeText = (TextView) convertView.findViewById(R.id.class_item_time);
            stateText = (TextView) convertView.findViewById(R.id.class_item_state);
        }
    }
}
