/*
 * Lists knowledge points, each with a title, a proficiency percentage and a colour icon chosen
 * from that percentage, and passes taps on two row views to an OnItemActionListener. Each bind
 * attaches new ItemClickListener instances that carry the row position, and every click must first
 * pass a shared one-second debounce. When no listener is set, a click only updates the debounce
 * time.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.SyllabusTestByMainTypeListBean;
import com.brivetro.student1.entity.TestInfo;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeAdapter5 extends BaseAdapter {
    /**
     * Static, so one debounce window is shared by every instance of this adapter and all of their
     * rows.
     */
    private static long lastClickTime = 0; // 防抖动：记录上次点击时间
    private List<SyllabusTestByMainTypeListBean.kgByMainTypeListBean> items; // 知识点数据列表
    private LayoutInflater inflater;
    private OnItemActionListener listener; // 操作监听器
    private String subjectId;
    private String chapterId;

    // 操作监听器接口
    public interface OnItemActionListener {
        void onPracticeClick(int position);

        void onDetailClick(int position);
    }

    // 构造函数
    public KnowledgeAdapter5(Context context, List<SyllabusTestByMainTypeListBean.kgByMainTypeListBean> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * This form starts with an empty list, so the adapter reports zero rows and keeps only the two
     * ids.
     */
    public KnowledgeAdapter5(Context context, List<TestInfo> totals, String subjectId, String chapterId, List<String> totalNum) {
        this.subjectId = subjectId;
        this.chapterId = chapterId;
        this.items = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The tap time is stored even when a tap is rejected, so steady tapping keeps the gate shut:
     * after an allowed tap at 0 ms, taps at 600 and 1500 ms give gaps of 600 and 900 and are both
     * rejected, because each gap is measured from the tap before it.
     */
    private static boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        boolean allow = (currentTime - lastClickTime) >= 1000;
        lastClickTime = currentTime;
        return allow;
    }

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    // 点击监听器内部类
    public class ItemClickListener implements View.OnClickListener {
        /**
         * Fixed when getView creates the listener.
         */
        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (!isClickAllowed()) {
                return;
            }

            // The clicked view's id picks the callback, so one listener class serves both row
            // views; any other id is ignored.
            switch (v.getId()) {
                case R.id.tv_review:
                    if (listener != null) {
                        listener.onDetailClick(position);
                    }
                    break;
                case R.id.tv_details_of_knowledge_points:
                    if (listener != null) {
                        listener.onPracticeClick(position);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        KnowledgeViewHolder holder;

        if (convertView == null) {
            holder = new KnowledgeViewHolder();
            // Inflated with a null root, so layout parameters on the item layout's root element
            // are not applied.
            convertView = inflater.inflate(R.layout.include_item_knowledge, null);

            // 绑定控件
            holder.titleText = convertView.findViewById(R.id.tv_title);
            holder.levelIcon = convertView.findViewById(R.id.iv_status);
            holder.reviewText = convertView.findViewById(R.id.tv_review);
            holder.proficiencyText = convertView.findViewById(R.id.tv_familiarity);
            holder.detailText = convertView.findViewById(R.id.tv_details_of_knowledge_points);

            convertView.setTag(holder);
        } else {
            holder = (KnowledgeViewHolder) convertView.getTag();
        }

        // 设置数据
        holder.titleText.setText(items.get(position).getTitle());

        // 计算并显示熟练度
        String level = items.get(position).getLevel();
        int familiarity = 0; // 熟练度数值
        // A null or empty level counts as 0. Any other text is parsed as an integer and must be
        // numeric, or Integer.valueOf throws NumberFormatException.
        if (level == null || level.equals("")) {
            familiarity = 0;
        } else {
            familiarity = Integer.valueOf(level);
        }
        // The icon follows bands of 20: 80–100 green, 60–79 middle green, 40–59 yellow, 20–39
        // orange, 1–19 red and 0 sky blue. For example, level "65" parses to 65 and gets the
        // middle-green icon.
        holder.proficiencyText.setText("熟练度 " + familiarity + "%");

        // 根据熟练度设置图标
        if (familiarity >= 80 && familiarity <= 100) {
            holder.levelIcon.setImageResource(R.drawable.green);
        } else if (familiarity >= 60 && familiarity < 80) {
            holder.levelIcon.setImageResource(R.drawable.middle_green);
        } else if (familiarity >= 40 && familiarity < 60) {
            holder.levelIcon.setImageResource(R.drawable.yellow);
        } else if (familiarity >= 20 && familiarity < 40) {
            holder.levelIcon.setImageResource(R.drawable.orange);
        } else if (familiarity > 0 && familiarity < 20) {
            holder.levelIcon.setImageResource(R.drawable.red);
        } else if (familiarity == 0) {
            holder.levelIcon.setImageResource(R.drawable.skyblue);
        }

        // 绑定点击事件
        holder.reviewText.setOnClickListener(new ItemClickListener(position));
        // Both listeners are replaced on every bind, so a reused row reports the position it shows
        // now, not the one it was first created for.
        holder.detailText.setOnClickListener(new ItemClickListener(position));

        return convertView;
    }

    // 视图容器内部类
    private class KnowledgeViewHolder {
        TextView titleText;
        TextView proficiencyText;
        ImageView levelIcon;
        TextView reviewText;
        TextView detailText;
    }
}
