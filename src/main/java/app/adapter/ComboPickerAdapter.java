/*
 * Lists purchasable combos as a single-choice picker in which each row shows the name, optional
 * duration text, price and a check icon. The check icon follows the bean's own selected flag, so
 * the choice is stored in the caller's list rather than in the adapter. A tap marks that row as
 * the only selected combo, redraws every row, and then reports the position, id and bean to the
 * listener.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.BuyComboBean;

import java.util.List;

public class ComboPickerAdapter extends RecyclerView.Adapter<ComboPickerAdapter.ComboViewHolder>{
    private OnComboSelectedListener listener;
    private Context context;
    private List<BuyComboBean.ComboInfoBean> combos;

    public interface OnComboSelectedListener {
        void onComboSelected(int position,int id,BuyComboBean.ComboInfoBean item);
    }

    public ComboPickerAdapter(Context context, List<BuyComboBean.ComboInfoBean> items) {
        this.context = context;

        this.combos = items;
    }
    /**
     * Sets selected to true on the bean at position and to false on all the others, so exactly one
     * bean is selected when position is in range. A position outside the list clears every flag,
     * and a null or empty list is left alone.
     */
    private void selectCombo(int position) {
        if (combos!=null&&combos.size()>0){
            for (int i = 0; i < combos.size(); i++) {
                BuyComboBean.ComboInfoBean item = combos.get(i);
                if (i == position) {
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
            }
        }

    }

    @Override
    public ComboViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_combo_item, parent, false);
        ComboViewHolder holder = new ComboViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ComboViewHolder holder, final int position) {
        if (combos!=null&&combos.size()>0){
            BuyComboBean.ComboInfoBean combo = combos.get(position);
            holder.nameText.setText(combo.getName());
            // The duration shows only when the combo is flagged as having one and its text is
            // non-empty. Otherwise the view is hidden, so a recycled row cannot keep an earlier
            // combo's text.
            if (combo.isDuraCour()&&!TextUtils.isEmpty(combo.getIsDuraCont())) {
                holder.durationText.setVisibility(View.VISIBLE);
                holder.durationText.setText(combo.getIsDuraCont());
            }
            else { holder.durationText.setVisibility(View.GONE); }
            holder.priceText.setText(combo.getPrice());
            if (combo.isSelected()){
                holder.checkIcon.setImageResource(R.mipmap.ic_combo_select_2);
            }else {
                holder.checkIcon.setImageResource(R.mipmap.ic_combo_select_1);
            }
            // Until a listener is set, taps do nothing, and the selection does not change either.
            // notifyDataSetChanged runs before the callback so that every row's icon is rebound
            // from the new flags.
            holder.  container.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        selectCombo(position);
                        notifyDataSetChanged();
                        listener.onComboSelected(position,combos.get(position).getId(),combos.get(position));
                    }
                }
            });
        }

    }
    public void setOnComboSelectedListener(OnComboSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return combos == null ? 0 : combos.size();
    }
    class ComboViewHolder extends RecyclerView.ViewHolder {
        private ImageView checkIcon;
        private TextView durationText, nameText, priceText;
        private LinearLayout container;
        public ComboViewHolder(View itemView) {
            super(itemView);
            checkIcon=itemView.findViewById(R.id.item_check);
            durationText=itemView.findViewById(R.id.item_duration);
            nameText=itemView.findViewById(R.id.item_title);
            priceText=itemView.findViewById(R.id.item_price);
            container=itemView.findViewById(R.id.container);
        }
    }
}
