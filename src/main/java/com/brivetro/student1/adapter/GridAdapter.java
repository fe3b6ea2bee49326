/*
 * Fills a grid with labelled cells from a list of maps, each holding a name, a selection flag
 * under "bool" and, for the paid check, a grade under "grade". Selected cells get one text color
 * and unselected cells another. When the stored version id is among the application's paid version
 * ids and num is 1, the background also reflects whether the cell's grade is paid. The
 * paid-version lookup runs once in the constructor, while the grade lookup runs on every bind.
 */
package com.brivetro.student1.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.utils.SharedPreferences;
import com.brivetro.student11.R;

import java.util.List;
import java.util.Map;

public class GridAdapter extends BaseAdapter {

	private List<Map<String, Object>> strings;
	private Context context;
	private LayoutInflater inflater;
	private int num;
	/**
	 * Computed once at construction, so a later change to the stored version id is not seen until
	 * a new adapter is made.
	 */
	private boolean ispayversion=false;

	public GridAdapter(List<Map<String, Object>> strings, Context context,
			int num) {
		this.strings = strings;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.num = num;
		this.ispayversion=ispay_versionId();
	}

	public int getCount() {
		return strings.size() == 0 ? 0 : strings.size();
	}

	public Object getItem(int position) {
		return strings.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		String string = strings.get(position).get("name").toString();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_item, null);
			holder = new ViewHolder();
			holder.tv = (TextView) convertView.findViewById(R.id.tv_grid_item);
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();
		holder.tv.setText(string);
		// The value under "bool" is cast to Boolean and unboxed, so it must be present for every
		// item.
		boolean b = (Boolean) strings.get(position).get("bool");
		if(b){
			// The grade is consulted only for a paid version with num equal to 1; otherwise the
			// plain selected background is used.
			if(ispayversion&&num==1){
				String gradeid=strings.get(position).get("grade").toString();
				if(ispay_gradeId(gradeid)){
					holder.tv.setBackgroundResource(R.drawable.select_yes_pay_yes);
				}else{
					holder.tv.setBackgroundResource(R.drawable.grid_item_shape);
				}
			}else{
				holder.tv.setBackgroundResource(R.drawable.grid_item_shape);
			}
			holder.tv.setTextColor(Color.parseColor("#0fa2ff"));
		}else{
			if(ispayversion&&num==1){
				String gradeid=strings.get(position).get("grade").toString();
				if(ispay_gradeId(gradeid)){
					holder.tv.setBackgroundResource(R.drawable.select_no_pay_no);
				}else{
					holder.tv.setBackgroundResource(R.drawable.grid_item_shape2);
				}
			}else{
				holder.tv.setBackgroundResource(R.drawable.grid_item_shape2);
			}
			holder.tv.setTextColor(Color.parseColor("#666666"));
		}
		return convertView;
	}

	/**
	 * Compares the stored version id as text with each paid version id rendered by toString,
	 * stopping at the first match. An empty paid list yields false.
	 */
	private boolean ispay_versionId(){
		boolean b=false;
		MyApplication my=MyApplication.getMyApplication();
		List<Integer> versionList=my.getPaidVersionIds();
		String versionId=new SharedPreferences(context).Read_Data("versionId");
		for(Integer in:versionList){
			if(versionId.equals(in.toString())){
				b=true;
				break;
			}
		}
		return b;
	}
	
	/**
	 * Returns true when any paid grade id equals gradeId, and false for a null or empty paid list.
	 * The loop continues after a match, which leaves the result unchanged.
	 */
	private boolean ispay_gradeId(String gradeId){
		boolean b=false;
		String versionId=new SharedPreferences(context).Read_Data("versionId");
		MyApplication my=MyApplication.getMyApplication();
		List<String> gradeList=MyApplication.getPaidGradeIds();
		if(gradeList!=null&&gradeList.size()>0){
			for(String in:gradeList){
				if(in.equals(gradeId)){
					b=true;
				}
			}
		}
		return b;
	}
	
	class ViewHolder {
		TextView tv;
	}
}
