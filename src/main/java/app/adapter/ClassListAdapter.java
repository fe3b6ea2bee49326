/*
 * Supplies list rows for classes: each row shows a class name with a suffix, and the row whose
 * name equals the selected name is marked with a highlight color, fake-bold text and a visible
 * check icon. Rows are recycled through a holder kept in the view's tag, so every bind sets the
 * color, boldness and icon visibility again for both cases.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.StaticClassesBean;

import java.util.List;

/**
 * 班级列表Adapter
 */
public class ClassListAdapter extends BaseAdapter {

    /**
     * Rows are read from this list by position, and its size is the row count.
     */
    private List<StaticClassesBean.StaticClass> classes;
    /**
     * Compared by name with equals in getView, so it must not be null or every bind throws.
     */
    private String selectedClass;
    private LayoutInflater inflater;

    public ClassListAdapter(Context context, List<StaticClassesBean.StaticClass> classes, String selectedClass)
    {
        this.classes=classes;
        this.selectedClass=selectedClass;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return classes.size();
    }

    @Override
    public Object getItem(int position) {
        return classes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        String className=classes.get(position).getName();
        ClassViewHolder holder;

        if(convertView == null)
        {
            holder =new ClassViewHolder();

            // Runs only for a fresh row; recycled rows skip the lookups and reuse the holder saved
            // in the tag.
            convertView=inflater.inflate(R.layout.item_class_list,null);
            holder.nameView=convertView.findViewById(R.id.id_name);
            holder.checkIcon=convertView.findViewById(R.id.id_icon);
            convertView.setTag(holder);
        }

        // Read back from the tag for both fresh and recycled views, so one path fills every row.
        holder=(ClassViewHolder)convertView.getTag();

        holder.nameView.setText(className + "班");

        // Both branches set all three properties because a recycled row may still carry the
        // previous row's selected styling.
        if(selectedClass.equals(className))
        {
            holder.nameView.setTextColor(Color.parseColor("#0fa2ff"));
            holder.nameView.getPaint().setFakeBoldText(true);
            holder.checkIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.nameView.setTextColor(Color.parseColor("#000000"));
            holder.nameView.getPaint().setFakeBoldText(false);
            holder.checkIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ClassViewHolder
    {
        TextView nameView;
        ImageView checkIcon;
    }

}
