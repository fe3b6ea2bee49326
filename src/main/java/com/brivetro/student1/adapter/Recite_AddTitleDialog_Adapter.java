/*
 * Binds a list of maps to text rows for a dialog, showing each map's "class" value and choosing a
 * background and text color from its "bool" entry. Each row view is inflated once, and its holder
 * is kept as the view's tag. The holder field is overwritten on every getView call, so it only
 * refers to the row currently being bound.
 */
package com.brivetro.student1.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivetro.student11.R;

import java.util.List;
import java.util.Map;

public class Recite_AddTitleDialog_Adapter extends BaseAdapter  {
	private Context content;
	/**
	 * Shared across calls; reset to null at the start of getView and reassigned before any use.
	 */
	private ViewHorder viewHorder;
	private List<Map<String, Object>> list;
	
	public Recite_AddTitleDialog_Adapter(Context content,
			List<Map<String, Object>> list) {
		super();
		this.content = content;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHorder=null;
		if(convertView==null){
			viewHorder=new ViewHorder();
			// With a null root, the inflated view comes back detached, and the list view attaches
			// it itself.
			convertView=LayoutInflater.from(content).inflate(R.layout.recite_addtitledialog_adapter, null,false);
			viewHorder.recite_addtitledialog_adapter_tv=(TextView)convertView.findViewById(R.id.recite_addtitledialog_adapter_tv);
			convertView.setTag(viewHorder);
		}else{
			viewHorder=(ViewHorder)convertView.getTag();
		}
		// Each map needs a non-null "class" value, because toString is called on it directly.
		viewHorder.recite_addtitledialog_adapter_tv.setText(list.get(position).get("class").toString());
		// The "bool" entry is cast and unboxed, so it must be a non-null Boolean. True picks the
		// "up" drawable with white text, and false picks the "down" drawable with black text.
		if((Boolean)list.get(position).get("bool")){
			viewHorder.recite_addtitledialog_adapter_tv.setBackgroundResource(R.drawable.recite_addtitledialog_adapter_up);
			viewHorder.recite_addtitledialog_adapter_tv.setTextColor(Color.parseColor("#ffffff"));
		}else{
			viewHorder.recite_addtitledialog_adapter_tv.setBackgroundResource(R.drawable.recite_addtitledialog_adapter_down);
			viewHorder.recite_addtitledialog_adapter_tv.setTextColor(Color.parseColor("#000000"));
		}
		return convertView;
	}

	class ViewHorder{
		private TextView recite_addtitledialog_adapter_tv;
	}
}
