/*
 * Supplies a list view with one row per grade string and marks the row whose text equals the grade
 * given to the constructor as selected. Rows reuse recycled views through a ViewHolder kept as the
 * view's tag. Each getView call sets every style property, so a reused row never keeps the
 * previous row's highlight.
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

import com.brivetro.student11.R;

import java.util.List;

public class PersonInfoGradeAdapter extends BaseAdapter {

	private Context context;
	
	private List<String> gradesList;
	
	private LayoutInflater inflater;
	
	/**
	 * Text of the selected grade; getView calls equals on it for every row, so it must not be
	 * null.
	 */
	private String grade;
	public PersonInfoGradeAdapter(Context context,List<String> list,String grade) {
		this.context 		= context;
		this.gradesList 	= list;
		this.grade 			= grade;
		this.inflater		= LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return gradesList.size();
	}

	@Override
	public Object getItem(int position) {
		return gradesList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// This local shadows the field of the same name, which is why the comparison below reads
		// the field through this.grade.
		final String grade = gradesList.get(position);
		ViewHolder holder = null;
		if (convertView==null) {
			holder 							= new  ViewHolder();
			convertView 					= inflater.inflate(R.layout.lv_schools_item, null);
			holder.tvGrade					= (TextView)convertView.findViewById(R.id.tv_school);
			holder.ivSelected				= (ImageView)convertView.findViewById(R.id.iv_school_selected);
		    convertView.setTag(holder);
		}
		// The holder is read back from the tag on both paths, so fresh and recycled views are
		// bound the same way.
		holder = (ViewHolder)convertView.getTag();
		holder.tvGrade.setText(grade);
		// Both branches set color, bold and icon visibility; dropping one would let a recycled row
		// keep its earlier look. For example, with "3" selected and the list ["1","2","3"], only
		// the third row is bold with the icon shown.
		if (this.grade.equals(grade)) {
			holder.tvGrade.setTextColor(Color.parseColor("#0fa2ff"));
			holder.tvGrade.getPaint().setFakeBoldText(true);  
			holder.ivSelected.setVisibility(View.VISIBLE);
		}else{
			holder.tvGrade.setTextColor(Color.parseColor("#000000"));
			holder.tvGrade.getPaint().setFakeBoldText(false);  
			holder.ivSelected.setVisibility(View.GONE);
		}
		return convertView;
	}
	class ViewHolder{
		TextView tvGrade;
		ImageView ivSelected;
	}
}
