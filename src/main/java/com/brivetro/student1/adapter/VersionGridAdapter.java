/*
 * Shows edition names in a grid. Each cell is styled by whether it is selected (its "bool" entry)
 * and by whether its "versionId" appears among the paid version ids fetched from the application
 * object in the constructor. The four combinations of selected and paid map to four backgrounds,
 * while selection alone sets the text color.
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
import com.brivetro.student11.R;

import java.util.List;
import java.util.Map;

public class VersionGridAdapter extends BaseAdapter {

	private List<Map<String, Object>> data;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * ispay matches against these ids by their string form.
	 */
	private List<Integer> VipVersionId;

	public VersionGridAdapter(List<Map<String, Object>> data, Context context) {
		super();
		this.data = data;
		this.context = context;
		inflater = LayoutInflater.from(context);

		// 获取vip版本的id集合.
		MyApplication myapp = MyApplication.getMyApplication();
		this.VipVersionId = myapp.getPaidVersionIds();
	}

	@Override
	public int getCount() {
		// Both branches return data.size(), so an empty list simply gives 0.
		return data.size() == 0 ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Each map needs non-null "name" and "versionId" values, since toString is called on them
		// directly; "bool" must be a non-null Boolean.
		String versionName = data.get(position).get("name").toString();
		String versionId = data.get(position).get("versionId").toString();

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_version_gridview, null);
			holder = new ViewHolder();
			holder.tv = (TextView) convertView.findViewById(R.id.version_grid_item_tv);
			convertView.setTag(holder);
		}
		holder = (ViewHolder) convertView.getTag();
		holder.tv.setText(versionName);
		
		// Example: a selected, paid cell gets select_yes_pay_yes with #0FA2FF text, and an
		// unselected, unpaid one gets grid_item_shape2 with #666666 text.
		if ((Boolean) data.get(position).get("bool")) {
			if (ispay(versionId)) {
				holder.tv.setBackgroundResource(R.drawable.select_yes_pay_yes);
			} else {
				holder.tv.setBackgroundResource(R.drawable.grid_item_shape);
			}
			holder.tv.setTextColor(Color.parseColor("#0FA2FF"));
		} else {
			if (ispay(versionId)) {
				holder.tv.setBackgroundResource(R.drawable.select_no_pay_no);
			} else {
				holder.tv.setBackgroundResource(R.drawable.grid_item_shape2);
			}
			holder.tv.setTextColor(Color.parseColor("#666666"));
		}
		return convertView;
	}

	class ViewHolder {
		TextView tv;
	}

	/**
	 * A linear scan compares versionId with each Integer's decimal text, so "12" matches 12 but
	 * "012" does not. An empty list gives false.
	 */
	private boolean ispay(String versionId) {
		boolean tag = false;
		
		for (Integer item : VipVersionId) {
			if(versionId.equals(item.toString())){
				tag = true;
				break;
			}
		}
		return tag;
	}
}
