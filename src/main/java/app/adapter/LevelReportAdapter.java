/*
 * Shows report levels in a RecyclerView as cards, each with a title, a change-direction icon and
 * an expandable detail area. One position can be marked as selected through setSelection. That row
 * shows its detail area and an alternate arrow only when the enabled flag is also true; every
 * other row stays collapsed. Clicks go to a single LevelClickListener with an action code: 0 for a
 * tap on the whole row, and 1 for a tap on the detail value view of the expanded row. Positions
 * are read from the holder when the click happens, not captured at bind time.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.ListViewInfo;
import com.brivetro.student1.entity.MainTypePeportBean;

import java.util.ArrayList;
import java.util.List;

public class LevelReportAdapter extends RecyclerView.Adapter<LevelReportAdapter.LevelHolder> {

    private Context context;
    private List<MainTypePeportBean.Levels> levels;
    /**
     * Defaults to 0, so before any setSelection call the first row counts as selected. It still
     * stays collapsed while enabled is false.
     */
    private int selectedPosition;
    private boolean enabled;
    private LevelClickListener listener;
    private List<ListViewInfo> scoreInfos = new ArrayList<>();

    public LevelReportAdapter(Context context, List<MainTypePeportBean.Levels> list) {
        this.context = context;
        this.levels = list;
    }

    @Override
    public void onBindViewHolder(final LevelHolder holder, int position) {

        MainTypePeportBean.Levels levels1 = levels.get(position);
        String id = levels1.getId();
        for (int i = 0; i < scoreInfos.size(); i++) {
            String typeId = "" + scoreInfos.get(i).getTypeId();
            if (id.equals(typeId)) {
                scoreInfos.get(i).getScore();
                scoreInfos.get(i).getaScore();
                break;
            }
        }

        holder.titleText.setText(levels1.getMainTypeName());
        // The badge icon is hidden on every bind, whatever the level.
        holder.badgeIcon.setVisibility(View.GONE);
        if (selectedPosition == position) {
            if (enabled) {
                holder.detailValue.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (listener != null) {
                            int finalPosition = holder.getLayoutPosition();
                            listener.onLevelClick(v, finalPosition, 1);
                        }
                    }
                });
                // In the expanded state the nested list and its label stay hidden; only the rest
                // of the detail layout is shown.
                holder.detailList.setVisibility(View.GONE);
                holder.detailLabel.setVisibility(View.GONE);
                holder.detailLayout.setVisibility(View.VISIBLE);
                holder.arrowIcon.setImageResource(R.drawable.a8j);
            } else {
                holder.detailLayout.setVisibility(View.GONE);
                holder.arrowIcon.setImageResource(R.drawable.a8i);
            }
        } else {
            holder.detailLayout.setVisibility(View.GONE);
            holder.arrowIcon.setImageResource(R.drawable.a8i);
        }

        // A positive change flag picks one icon, zero picks a second and any negative value a
        // third. For example, a flag of -2 falls through to the last branch.
        if (levels1.getChangeFlag() > 0) {
            holder.changeIcon.setImageResource(R.drawable.anh);
        } else if (levels1.getChangeFlag() == 0) {
            holder.changeIcon.setImageResource(R.drawable.a4j);
        } else {
            holder.changeIcon.setImageResource(R.drawable.a3o);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (listener != null) {
                    // getLayoutPosition gives the row's current place in the layout, which stays
                    // correct if rows have moved since this bind.
                    int finalPosition = holder.getLayoutPosition();
                    listener.onLevelClick(v, finalPosition, 0);
                }
            }
        });
    }

    @Override
    public LevelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LevelHolder(View.inflate(context, R.layout.level_report_item, null));
    }

    public void setListener(LevelClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the new state. The caller has to notify the adapter afterwards for rows that are
     * already bound to redraw with it.
     */
    public void setSelection(int position, boolean enabled) {
        this.selectedPosition = position;
        this.enabled = enabled;
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }


    public class LevelHolder extends RecyclerView.ViewHolder {
        //主要模块
        private TextView titleText;
        private ImageView changeIcon;
        private ImageView badgeIcon;
        private ImageView arrowIcon;

        //详情模块
        private LinearLayout detailLayout;
        private RecyclerView detailList;
        private TextView detailLabel;
        private TextView detailValue;

        public LevelHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.zf1);
            changeIcon = (ImageView) itemView.findViewById(R.id.z72);
            badgeIcon = (ImageView) itemView.findViewById(R.id.qh);
            arrowIcon = (ImageView) itemView.findViewById(R.id.qf);
            detailLayout = (LinearLayout) itemView.findViewById(R.id.qi);
            detailList = (RecyclerView) itemView.findViewById(R.id.qj);
            detailLabel = (TextView) itemView.findViewById(R.id.qm);
            detailValue = (TextView) itemView.findViewById(R.id.ql);
        }
    }

    public interface LevelClickListener {
        void onLevelClick(View v, int position, int action);
    }
}
