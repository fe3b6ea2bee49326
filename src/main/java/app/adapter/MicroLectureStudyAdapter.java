/*
 * Shows micro-lecture study entries in a RecyclerView, filling tags, free icon, frequency, core
 * and difficulty badges and the title from one MicroLectureStudyData per row. A tap on the row
 * body opens an intro popup through MicroLectureHelper. A tap on the more icon asks the helper to
 * play the course. Both handlers look the item up by the bound position when clicked. One helper,
 * created in the constructor, serves every row.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.MicroLectureStudyData;
import com.brivetro.student1.utils.MicroLectureHelper;

import java.util.List;

public class MicroLectureStudyAdapter extends RecyclerView.Adapter<MicroLectureStudyAdapter.StudyViewHolder> {

    private List<MicroLectureStudyData> items;
    private Context context;

    private MicroLectureHelper helper;
    /**
     * Holds the item of the most recent bind; it is overwritten on every onBindViewHolder and only
     * read within that same call.
     */
    private MicroLectureStudyData current;

    public MicroLectureStudyAdapter(Context context, List<MicroLectureStudyData> items) {
        this.context = context;
        helper = new MicroLectureHelper(context);
        this.items = items;
    }

    @Override
    public void onBindViewHolder(StudyViewHolder holder, final int position) {
        current = items.get(position);

        // The listeners capture the position at bind time and call items.get(position) only when
        // tapped. The list must therefore still hold an item at that index when the user taps.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (helper != null) {
                    Log.d("TTT", "onClick: 大范围");
                    helper.showIntroPopup(items.get(position));
                }
            }
        });

        holder.moreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                helper.playCourse(context, items.get(position));
            }
        });

        //1.标签
        String tags = current.getTags();
        // Null or empty tags fall back to 暂无数据, and the title below does the same.
        tags = TextUtils.isEmpty(tags) ? "暂无数据" : tags;
        holder.tagsText.setText(tags);

        //2.判断是否是免费微课    0免费 1不免费
        if (current.getFreeWeike() == 0) {
            holder.freeIcon.setVisibility(View.VISIBLE);
        } else if (current.getFreeWeike() == 1) {
            holder.freeIcon.setVisibility(View.GONE);
        }

        //3.词频  0无  1高频  2中频
        int wordFrequency = current.getWordFrequency();
        // 0 hides the label, while 1 and 2 show it as 高频 and 中频. Any other value shows the label
        // with the text it already had.
        if (wordFrequency == 0) {
            holder.frequencyText.setVisibility(View.GONE);
        } else {
            holder.frequencyText.setVisibility(View.VISIBLE);
            if (wordFrequency == 1) {
                holder.frequencyText.setText("高频");
            } else if (wordFrequency == 2) {
                holder.frequencyText.setText("中频");
            }
        }

        //4.核心
        int core = current.getCore();
        // Core and difficulty labels are always visible with fixed text. Only the background
        // changes, highlighted when the value is exactly 1 and plain otherwise.
        holder.coreText.setVisibility(View.VISIBLE);
        holder.coreText.setText("核心");
        if (core == 1) {
            holder.coreText.setBackgroundResource(R.drawable.item_study_know);
        } else {
            holder.coreText.setBackgroundResource(R.drawable.item_study_norm);
        }

        //5.难点
        int difficult = current.getDifficult();
        holder.difficultText.setVisibility(View.VISIBLE);
        holder.difficultText.setText("难点");
        if (difficult == 1) {
            holder.difficultText.setBackgroundResource(R.drawable.item_study_know);
        } else {
            holder.difficultText.setBackgroundResource(R.drawable.item_study_norm);
        }

        //6.课程名称
        String title = current.getTitle();
        title = TextUtils.isEmpty(title) ? "暂无数据" : title;
        holder.titleText.setText(title);
    }

    @Override
    public StudyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null root does not apply the row's root layout params from the XML.
        StudyViewHolder holder = new StudyViewHolder(View.inflate(context, R.layout.item_study_list, null));
        return holder;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since size is called on it directly.
        return items.size();
    }

    /**
     * 适配器容器
     */
    public class StudyViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout container;

        private ImageView freeIcon;
        private TextView titleText;
        private TextView frequencyText;
        private TextView coreText;
        private TextView difficultText;
        private TextView tagsText;
        private ImageView moreIcon;

        public StudyViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.study_container);

            freeIcon = itemView.findViewById(R.id.free_icon);
            titleText = itemView.findViewById(R.id.title_text);
            frequencyText = itemView.findViewById(R.id.frequency_text);
            coreText = itemView.findViewById(R.id.core_text);
            difficultText = itemView.findViewById(R.id.difficult_text);
            tagsText = itemView.findViewById(R.id.tags_text);
            moreIcon = itemView.findViewById(R.id.more_icon);
        }
    }
}
