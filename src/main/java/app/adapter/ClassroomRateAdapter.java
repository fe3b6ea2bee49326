/*
 * Feeds a list widget with one row per ClassroomCountBean. Each row shows the 1-based rank, the
 * rate as percent text and the same rate as a bar ratio. Rows are recycled through a holder stored
 * in the view's tag, so the child views are looked up only when a new row is inflated. A null list
 * counts as an empty list.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.ClassroomCountBean;
import com.brivetro.student1.view.PrecisionBarView;

import java.util.List;

public class ClassroomRateAdapter extends BaseAdapter {

    /**
     * Held by reference and may be null, in which case getCount reports zero rows and getView is
     * never asked for a row.
     */
    private List<ClassroomCountBean> counts;
    private LayoutInflater inflater;

    public ClassroomRateAdapter(Context ctx, List<ClassroomCountBean> list) {
        counts = list;
        inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getCount() {
        return counts == null ? 0 : counts.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list instead of throwing, matching the zero count that getCount
        // reports.
        return counts == null ? null : counts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView when the list supplies one, so every field of the holder must be set
     * again below to overwrite the previous row's values.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CountViewHolder holder = null;
        if(convertView == null){
            holder = new CountViewHolder();

            convertView = inflater.inflate(R.layout.item_classroom_count, parent, false);
            holder.rateView = (TextView)convertView.findViewById(R.id.tv_rate);
            holder.barView = (PrecisionBarView)convertView.findViewById(R.id.bar_rate);
            holder.indexView = (TextView)convertView.findViewById(R.id.tv_rank_index);
            convertView.setTag(holder);
        }else {
            holder = (CountViewHolder) convertView.getTag();
        }

        // Indexing the list directly is possible only because getCount returns 0 for a null list,
        // so no position is requested then.
        ClassroomCountBean countBean = counts.get(position);
        // The rank is the position plus one, so position 0 shows "1". Concatenating with the empty
        // string turns the int into text.
        holder.indexView.setText("" + (position + 1));
        // One rate value drives both the label and the bar. For example, a rate of 85 shows "85%"
        // and is also passed to setRatio.
        holder.rateView.setText(countBean.getRate() + "%");
        holder.barView.setRatio(countBean.getRate());

        return convertView;
    }

    class CountViewHolder {

        TextView indexView;
        TextView rateView;
        PrecisionBarView barView;
    }
}
