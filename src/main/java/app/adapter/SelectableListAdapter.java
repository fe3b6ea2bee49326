/*
 * Shows a list of named options and draws each one as selected or not from the item's isSelect
 * flag: a selected row marks its layout and name as selected and shows a check icon. Tapping a row
 * reports its position to an OnItemSelectedListener after debouncing. The adapter never changes
 * isSelect itself, so a row's look changes only after the items are updated and getView runs
 * again.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.FindOutsideBean;
import com.brivetro.student1.utils.DebouncedClickListener;

import java.util.List;

public class SelectableListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<FindOutsideBean> items;
    private OnItemSelectedListener listener;
    public SelectableListAdapter(Context context,List<FindOutsideBean> items){
        this.inflater=LayoutInflater.from(context);
        this.items=items;
    }
    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // With a null list this returns the Integer 0 rather than an item.
        return items == null ? 0 : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SelectableItemHolder holder;
        if(convertView==null){
            convertView=inflater.inflate(R.layout.selectable_row, null);
            holder= new SelectableItemHolder();
            holder.rowLayout=(RelativeLayout)convertView.findViewById(R.id.row);
            holder.nameView=(TextView)convertView.findViewById(R.id.name);
            holder.checkIcon=(ImageView)convertView.findViewById(R.id.check);
            convertView.setTag(holder);
        }else{
            holder= (SelectableItemHolder)convertView.getTag();
        }
        holder.nameView.setText(items.get(position).getName());
        // Hidden first, then set again by both branches below.
        holder.checkIcon.setVisibility(View.INVISIBLE);
        // Both branches set all three views so a recycled row never keeps the previous item's
        // selection.
        if(items.get(position).isSelect()){
            holder.rowLayout.setSelected(true);
            holder.nameView.setSelected(true);
            holder.checkIcon.setVisibility(View.VISIBLE);
        }else{
            holder.rowLayout.setSelected(false);
            holder.nameView.setSelected(false);
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }
        // Rebound on each call so the tap reports the current position; with no listener set, the
        // tap does nothing.
        holder.rowLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                if(listener != null){
                    // 调用接口的方法
                    listener.onItemSelected(position);
                }
            }

            @Override
            protected void onRapidClick() {

            }
        });
        return convertView;
    }
    /**
     * Caches the row layout, check icon and name view of one recycled row.
     */
    class SelectableItemHolder {
        RelativeLayout rowLayout;
        ImageView checkIcon;
        TextView nameView;
    }
    /** 定义接口 */
    public interface OnItemSelectedListener{
        public void onItemSelected(int position);
    }
}
