/*
 * Shows a list of BasicInfo entries as text rows. Each row shows the entry's name, a selected or
 * normal marker at its right end with a matching text color, and a background chosen by the row's
 * place in the list. getView reuses recycled rows through the ViewHoder kept in each view's tag,
 * so every visual property is set again on each bind.
 */
package com.brivetro.student1.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivetro.student1.entity.BasicInfo;
import com.brivetro.student11.R;

import java.util.List;

public class BasicSpokenPopLVAdapter extends BaseAdapter {

	private Context context;
	private List<BasicInfo> kwList;

	public BasicSpokenPopLVAdapter(List<BasicInfo> kwList, Context context) {
		this.kwList = kwList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return kwList.size();
	}

	@Override
	public Object getItem(int position) {
		return kwList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		BasicInfo kwInfo = kwList.get(position);

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.basic_spoken_listview_item, null);
			convertView.setTag(new ViewHoder(convertView));
		}

		ViewHoder viewHolder = (ViewHoder) convertView.getTag();
		viewHolder.text.setText(kwInfo.getName());
		
		if(kwInfo.isSelected()){
			Drawable drawable= context.getResources().getDrawable(R.drawable.basic_selected);  
            viewHolder.text.setTextColor(Color.parseColor("#0fa2ff")); 
			// setCompoundDrawables draws with the bounds already on the drawable, so they are set
			// to its minimum size here; without this the marker would have empty bounds.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());  
			viewHolder.text.setCompoundDrawables(null, null, drawable, null);
		}else{
			Drawable drawable= context.getResources().getDrawable(R.drawable.basic_normal);  
            viewHolder.text.setTextColor(Color.parseColor("#1a1a1a")); 
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());  
			viewHolder.text.setCompoundDrawables(null, null, drawable, null);
		}
		
		//设置listview of item的背景
		if (position == 0) {
			viewHolder.text
					.setBackgroundResource(R.drawable.selector_basic_spoken_pop_listview_up);
		} else if (position == kwList.size() - 1) {
			viewHolder.text
					.setBackgroundResource(R.drawable.selector_basic_spoken_pop_listview_down);
		} else {
			viewHolder.text.setBackgroundResource(R.drawable.selector_f2f2f2_ffffff_bg);
		}
		
		//只有一个条目的情景
		if(kwList.size()==1) {
			viewHolder.text.setBackgroundResource(R.drawable.selector_basic_spoken_pop_listview_single);
		}
		// This runs after the selection coloring, so the row at position 4 takes this color
		// whether it is selected or not.
		if (position == 4) {
			viewHolder.text.setTextColor(Color.parseColor("#ffa200"));
		}

		return convertView;
	}

	/**
	 * Caches the row's text view so recycled rows skip the lookup.
	 */
	class ViewHoder {

		TextView text;

		public ViewHoder(View view) {
			text = (TextView) view
					.findViewById(R.id.basic_spoken_listview_item_textview);
		}

	}

}
