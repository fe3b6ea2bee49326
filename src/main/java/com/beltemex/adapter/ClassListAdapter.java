/*
 * Lists classes in one row layout, keeping its own ArrayList copy of the caller's items, which
 * setItems replaces before refreshing the list. Each row derives a state code and uses it to pick
 * the badge background and label and the enter button's text and visibility. For user type 2 the
 * code comes from the item's level, and for other types straight from getOrder. A row tap always
 * reaches onItemClick; the enter button reaches onItemClick for states 2 and 3 and onEnterClick
 * for any other state.
 */
package com.beltemex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quabetra.util.CommonUtils;
import com.beltemex.ApiConfig;
import com.beltemex.R;
import com.beltemex.model.ClassListItem;

import java.util.ArrayList;
import java.util.List;

public class ClassListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ClassListItem> items = new ArrayList<>();
    private OnItemClickListener listener;

    public ClassListAdapter(Context context, List<ClassListItem> items) {
        this.context = context;
        // Adds all the caller's items to this adapter's own list, so later adds or removes on the
        // caller's list do not change what is shown.
        this.items.clear();
        this.items.addAll(items);
    }

    public void setItems(List<ClassListItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ClassViewHolder classViewHolder = (ClassViewHolder) holder;
        final ClassListItem info = items.get(position);
        CommonUtils.loadImage(classViewHolder.image, info.getTeacherName(), R.mipmap.image_placeholder, 8);
        classViewHolder.title.setText(info.getStartTime());
        String teacherStr;
        final int state;
        // Level maps to state: 0 gives 2 (finished, replay), 2 gives 0 (not started), and 1 or any
        // other level gives 1 (in class).
        if (ApiConfig.getUserType(context) == 2) {
            teacherStr = info.getEndTime();
            int level = info.getLevel();
            if (level == 0) {
                state = 2;
            } else if (level == 2) {
                state = 0;
            } else {
                state = 1;
            }
        } else {
            teacherStr = info.getClassroom();
            // The order value is used unchanged; anything outside 0 to 3 falls to the default
            // branch.
            state = info.getOrder();

        }
        classViewHolder.teacher.setText(String.format("%s: %s", context.getResources().getString(R.string.class_list_teacher), teacherStr));
        classViewHolder.courseName.setText(String.format("%s: %s", context.getResources().getString(R.string.class_list_course), info.getTitle()));
        classViewHolder.timeText.setText(String.format("%s-%s", info.getId(), info.getSubtitle()));
        // States 0 and 1 show the enter text, states 2 and 3 show the replay text, and the default
        // hides the button. Every branch sets visibility, so a recycled row never keeps the
        // previous button state.
        switch (state) {
            case 0:
                classViewHolder.stateText.setBackgroundResource(R.drawable.list_item_bg_not_start);
                classViewHolder.stateText.setText(context.getResources().getString(R.string.class_not_start));
                classViewHolder.enterButton.setVisibility(View.VISIBLE);
                classViewHolder.enterButton.setText(context.getResources().getString(R.string.class_enter));
                break;
            case 1:
                classViewHolder.stateText.setBackgroundResource(R.drawable.list_item_bg_classing);
                classViewHolder.stateText.setText(context.getResources().getString(R.string.class_classing));
                classViewHolder.enterButton.setVisibility(View.VISIBLE);
                classViewHolder.enterButton.setText(context.getResources().getString(R.string.class_enter));
                break;
            case 2:
            case 3:
                classViewHolder.stateText.setBackgroundResource(R.drawable.list_item_bg_finished);
                classViewHolder.stateText.setText(context.getResources().getString(R.string.class_finished));
                classViewHolder.enterButton.setVisibility(View.VISIBLE);
                classViewHolder.enterButton.setText(context.getResources().getString(R.string.replay));
                break;
            default:
                classViewHolder.stateText.setBackgroundResource(R.drawable.list_item_bg_finished);
                classViewHolder.stateText.setText(context.getResources().getString(R.string.class_finished));
                classViewHolder.enterButton.setVisibility(View.GONE);
        }
        // The position is captured at bind time. The listener is read only at click time, so
        // setOnItemClickListener takes effect on rows that are already bound.
        classViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        classViewHolder.enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Finished states act like a row tap. Other states pass the button view and
                    // the item so the caller can act on that row directly.
                    if (state == 2 || state == 3) {
                        listener.onItemClick(position);
                    } else {
                        listener.onEnterClick(classViewHolder.enterButton, position, info);
                    }

                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.class_list_item, parent, false);
        return new ClassViewHolder(view);
    }


    class ClassViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rootLayout;
        private ImageView image;
        private TextView title;
        private TextView teacher;
        private TextView courseName;
        private TextView enterButton;
        private TextView timeText;
        private TextView stateText;

        ClassViewHolder(View convertView) {
            super(convertView);
            rootLayout = (RelativeLayout) convertView.findViewById(R.id.class_item_root);
            image = (ImageView) convertView.findViewById(R.id.class_item_img);
            title = (TextView) convertView.findViewById(R.id.class_item_title);
            teacher = (TextView) convertView.findViewById(R.id.class_item_teacher);
            courseName = (TextView) convertView.findViewById(R.id.class_item_class);
            enterButton = (TextView) convertView.findViewById(R.id.class_item_enter);
            timeText = (TextView) convertView.findViewById(R.id.class_item_time);
            stateText = (TextView) convertView.findViewById(R.id.class_item_state);
        }
    }

    /**
     * Callback for row taps and for enter-button taps on rows that are not finished.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onEnterClick(TextView textView, int position, ClassListItem info);
    }

}
