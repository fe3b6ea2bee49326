/*
 * Fills a class picker list with one row per class, reusing the school list row layout. Each name
 * is shown with the 班 suffix appended. The row whose suffixed name equals the current class is
 * highlighted in blue bold text with its check image shown.
 */
package com.brivetro.student1.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetro.student1.entity.ClassBean;
import com.brivetro.student11.R;

import java.util.List;

public class PersonInfoClassAdapter extends BaseAdapter {

    private Context context;
    private List<ClassBean> classesList;

    /**
     * Current class, held with its 班 suffix already included, since getView compares it against
     * the displayed text.
     */
    private String mClass;

    private LayoutInflater inflater;

    public PersonInfoClassAdapter(Context context,List<ClassBean> classesList,String mClass ) {
        this.context = context;
        this.classesList = classesList;
        this.mClass = mClass;

        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return classesList.size();
    }

    @Override
    public Object getItem(int position) {
        return classesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final String  mclass= classesList.get(position).getName();
        if (convertView == null) {
            ViewHolder viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.lv_schools_item,null);
            viewHolder.tvClass = (TextView) convertView.findViewById(R.id.tv_school);
            viewHolder.ivSelected = (ImageView) convertView.findViewById(R.id.iv_school_selected);
            convertView.setTag(viewHolder);
        }
            // Views are recycled, so the highlight is reset on every call.
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
            viewHolder.tvClass.setText(mclass+"班");
            // For example, a class name "3" is shown as "3班", and that row is highlighted only
            // when mClass is exactly "3班".
            if (mClass.equals(mclass+"班")) {
               viewHolder.tvClass.setTextColor(Color.parseColor("#0fa2ff"));
               viewHolder.tvClass.getPaint().setFakeBoldText(true);
               viewHolder.ivSelected.setVisibility(View.VISIBLE);
            } else {
               viewHolder.tvClass.setTextColor(Color.parseColor("#000000"));
               viewHolder.tvClass.getPaint().setFakeBoldText(false);
               viewHolder.ivSelected.setVisibility(View.GONE);
            }

        return convertView;
    }
    class  ViewHolder {
        TextView tvClass;
        ImageView ivSelected;
    }
}
