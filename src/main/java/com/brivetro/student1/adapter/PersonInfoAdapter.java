/*
 * Fills a school picker list with one row per school name, using a recycled view holder. The row
 * whose name equals the currently selected school is drawn in blue bold text with its check image
 * shown, and every other row is drawn in plain black with the image hidden.
 */
package com.brivetro.student1.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivetro.student1.entity.SchoolBean;
import com.brivetro.student11.R;

import java.util.List;

public class PersonInfoAdapter extends BaseAdapter {

    private Context context;
    private List<SchoolBean> schools;
    /**
     * Name of the currently selected school, matched by exact string equality against each row's
     * name.
     */
    private String school;

    private ListView lvSchools;

    private LayoutInflater inflater;
    public PersonInfoAdapter(Context context,List<SchoolBean> schools,String school,ListView lvSchools){
        this.context = context;
        this.schools = schools;
        this.school = school;

        this.lvSchools = lvSchools;

        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return schools.size();
    }

    @Override
    public Object getItem(int position) {
        return  schools.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final  String sch = schools.get(position).getName();
        if (convertView == null) {
            ViewHolder holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.lv_schools_item,null);
            holder.tvSchool = (TextView) convertView.findViewById(R.id.tv_school);
            holder.ivSchool = (ImageView) convertView.findViewById(R.id.iv_school_selected);
            convertView.setTag(holder);
        }
           // Both branches below set text colour, boldness and image visibility, because a
           // recycled row may still carry the look of a previously selected school.
           ViewHolder holder = (ViewHolder) convertView.getTag();

           holder.tvSchool.setText(sch);

           if (sch.equals(school)) {
               holder.tvSchool.setTextColor(Color.parseColor("#0fa2ff"));
               holder.tvSchool.getPaint().setFakeBoldText(true);
               holder.ivSchool.setVisibility(View.VISIBLE);
           } else {
               holder.tvSchool.setTextColor(Color.parseColor("#000000"));
               holder.tvSchool.getPaint().setFakeBoldText(false);
               holder.ivSchool.setVisibility(View.GONE);

           }

        return convertView;
    }
    class  ViewHolder {
        TextView tvSchool;
        ImageView ivSchool;
    }
}
