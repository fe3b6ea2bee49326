/*
 * Shows a list of ability items in a RecyclerView, one row per DataBean, with the item name and,
 * when its level is above zero, the level followed by a percent sign. Rows are inflated from one
 * layout and bound by position. A tap on a row's click area is passed as that position to the
 * listener given to setOnItemClickListener, if one is set.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.SixInterfacesKyfBean;

import java.util.List;

public class AbilityAdapter extends RecyclerView.Adapter<AbilityAdapter.AbilityViewHolder>{
    private OnItemClickListener listener;
    private Context context;
    /**
     * Held by reference, so changes the caller makes to this list appear once the adapter is
     * notified.
     */
    private List<SixInterfacesKyfBean.DataBean> items;

    public AbilityAdapter(Context context, List<SixInterfacesKyfBean.DataBean> items) {
        this.context = context;
        this.items = items;

    }
    @Override
    public AbilityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout parameters declared on the row's root are not
        // applied from the RecyclerView.
        View view = View.inflate(context, R.layout.item_ability_list, null);
        AbilityViewHolder abilityItem = new AbilityViewHolder(view);
        return abilityItem;
    }

    @Override
    public void onBindViewHolder(AbilityViewHolder holder, final int position) {
        SixInterfacesKyfBean.DataBean item= items.get(position);
        holder.titleText.setText(item.getItemName());
        holder.hiddenLabel.setVisibility(View.GONE);
        // The level must be a whole-number string, because parseInt throws on anything else; at
        // zero or below, the level text is not touched in this bind.
        if (Integer.parseInt(item.getLevel()) > 0) {
            holder.levelText.setText(item.getLevel() + "%");
        }
        // The position is captured at bind time, so the listener receives the index as of the last
        // bind of this holder.
        holder. clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    public class AbilityViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText,hiddenLabel,levelText;
        private RelativeLayout clickArea;
        public AbilityViewHolder(View itemView) {
            super(itemView);
            titleText=itemView.findViewById(R.id.item_title);
            hiddenLabel=itemView.findViewById(R.id.hiddenLabel);
            levelText=itemView.findViewById(R.id.item_level);
            clickArea=itemView.findViewById(R.id.header_layout_clickArea);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }
}
