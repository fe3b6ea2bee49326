/*
 * Lists practice test types, each with a face icon that compares the type's score percentage
 * against its level. For every row it finds the matching entry in listData by type id, turns score
 * over aScore into a percent, and chooses a happy, neutral or sad icon. Row taps are forwarded,
 * with the row's layout position, to an optional ItemClickListener.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.ListViewInfo;
import com.brivetro.student1.entity.PracticeResultBean;

import java.util.ArrayList;
import java.util.List;

public class PracticeResultAdapter extends RecyclerView.Adapter<PracticeResultAdapter.PracticeViewHolder> {


    private Context context;
    private List<PracticeResultBean.ListBean.TestTypeListBean> practiceList;
    /**
     * The empty list created here is replaced by the constructor's argument.
     */
    private List<ListViewInfo> listData = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public PracticeResultAdapter(Context context, List<PracticeResultBean.ListBean.TestTypeListBean> practiceList,
                                 List<ListViewInfo> listData, int test_type_id) {
        this.context = context;
        this.practiceList = practiceList;
        this.listData = listData;
    }

    @Override
    public void onBindViewHolder(@NonNull PracticeViewHolder holder, int position) {

        PracticeResultBean.ListBean.TestTypeListBean listItem = practiceList.get(position);

        String taskTypeId = listItem.getId();

        // Both stay 0 when no listData entry matches, which leads to a percent of 0 below.
        float score = 0;
        float aScore = 0;
        //遍历集合查找对应类型的得分

        for (int i = 0; i < listData.size(); i++) {
            // The row id is compared with getTypeId() turned into a string, and the first match
            // wins, so later entries with the same type id are ignored.
            if (taskTypeId.equals(listData.get(i).getTypeId() + "")) {

                score = listData.get(i).getScore();
                aScore = listData.get(i).getaScore();
                break;
            }
        }

        // Example: score 45 of aScore 60 gives 75. A score of 0 or below skips the division and
        // keeps 0; a positive score with aScore 0 gives Infinity under float division.
        float per = 0;
        if (score > 0) {
            per = ((score / aScore) * 100);
        }
        holder.titleView.setText(listItem.getName());
        // The level's int value is compared with the float percent: against 75, level 60 shows the
        // progress icon, level 75 the neutral one and level 80 the sad one; with no matching entry
        // (percent 0), level 0 gives the neutral icon.
        if ((listItem.getLevel().intValue() < per)) {
            holder.iconView.setImageResource(R.drawable.ic_preview_smile_progress);
        } else if (listItem.getLevel().intValue() == per) {
            holder.iconView.setImageResource(R.drawable.ic_preview_smile_soso);
        } else {
            holder.iconView.setImageResource(R.drawable.ic_preview_smile_sad);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read when the click happens, so it reflects the row's
                    // current place in the layout rather than the position it was bound with.
                    int pos = holder.getLayoutPosition();
                    itemClickListener.onItemClick(v, pos);
                }
            }
        });

    }

    @NonNull
    @Override
    public PracticeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root view gets no layout params from the
        // RecyclerView's container.
        return new PracticeViewHolder(View.inflate(context, R.layout.teacher_item_child, null));
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // practiceList must be non-null; it alone sets the row count, whatever the size of
        // listData.
        return practiceList.size();
    }

    public class PracticeViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private ImageView iconView;

        public PracticeViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
            iconView = (ImageView) itemView.findViewById(R.id.smileicon);
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
