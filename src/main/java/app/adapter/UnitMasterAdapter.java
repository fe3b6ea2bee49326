/*
 * Shows unit names in a list-type widget and highlights the ones marked selected with a different
 * background and text colour. Rows are recycled through a holder kept in each view's tag. Each
 * bind sets both the background and the colour, so no earlier item's highlight remains on a reused
 * row.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.UnitMaster;

import java.util.List;

public class UnitMasterAdapter extends BaseAdapter {
    private Context context;
    private List<UnitMaster> data;

    public UnitMasterAdapter(Context context, List<UnitMaster> data) {
        this.context = context;
        this.data = data;
    }

    class UnitViewHolder {
        TextView tvName;
    }

    /**
     * Returns the typed UnitMaster, so callers need no cast.
     */
    @Override
    public UnitMaster getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UnitMaster um = data.get(position);
        UnitViewHolder holder;
        if (convertView == null) {
            // Inflated from the stored context only when no row is offered for reuse; the holder
            // then caches the name view.
            convertView = LayoutInflater.from(context).inflate(R.layout.unit_master_item, null);
            holder = new UnitViewHolder();
            holder.tvName = convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (UnitViewHolder) convertView.getTag();
        }
        holder.tvName.setText(um.getName());
        if (um.isSelect()) {
            holder.tvName.setBackgroundResource(R.drawable.unit_bg_selected);
            holder.tvName.setTextColor(Color.parseColor("#0fa2ff"));
        } else {
            holder.tvName.setBackgroundResource(R.drawable.unit_bg_normal);
            holder.tvName.setTextColor(Color.parseColor("#666666"));
        }

        return convertView;
    }
}
