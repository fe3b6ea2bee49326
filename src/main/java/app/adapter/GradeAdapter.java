/*
 * Shows grade names as rows and styles each row as selected or not from its GradeInfo's isSelected
 * flag. The adapter keeps no selection of its own: callers change the GradeInfo objects and then
 * redraw. Views are recycled through a holder that caches the single TextView.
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
import com.brivetro.student1.entity.GradeInfo;

import java.util.List;

public class GradeAdapter extends BaseAdapter {
    private Context context;
    private List<GradeInfo> list;

    public GradeAdapter(Context context, List<GradeInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView index the list without a null check and
        // are only reached when the count is above zero.
        if(list == null){
            return 0;
        }
        return list.size();
    }

    @Override
    public GradeInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GradeViewHolder holder = null;
        GradeInfo info = list.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.grade_item, null);
            holder = new GradeViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tvGrade);
            convertView.setTag(holder);
        } else {
            holder = (GradeViewHolder) convertView.getTag();
        }
        holder.tvName.setText(info.getGradeName());

        // The background and colour are set in both branches, so a recycled row always shows the
        // current item's state and not the state of the row it last showed.
        if(info.isSelected()){
            //已选中
            holder.tvName.setBackgroundResource(R.drawable.grade_select_bg);
            holder.tvName.setTextColor(Color.parseColor("#0fa2ff"));
        } else {
            //未选中
            holder.tvName.setBackgroundResource(R.drawable.grade_unselect_bg);
            holder.tvName.setTextColor(Color.parseColor("#4D4D4D"));
        }

        return convertView;
    }

    class GradeViewHolder{
        TextView tvName;
    }
}
