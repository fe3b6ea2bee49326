/*
 * Fills a list with plain strings, one text row per string, and reuses recycled rows through a
 * holder kept in each view's tag.
 */
package com.brivetro.student1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivetro.student11.R;

import java.util.List;

public class GradeNameAdapter extends BaseAdapter {

	private List<String> gradesOrUnit;
	private Context context;

	public GradeNameAdapter(Context context, List<String> gradesOrUnit) {
		this.context = context;
		this.gradesOrUnit = gradesOrUnit;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_grade_and_unit, null, true);

			ViewHolder holder = new ViewHolder();
			holder.tv = (TextView) convertView.findViewById(R.id.tvGAU);
			convertView.setTag(holder);
		}

		ViewHolder holder = (ViewHolder) convertView.getTag();
		// Stores the position as a string on the text view, for example "3" for the fourth row, so
		// it can be read back from the view alone.
		holder.tv.setTag(position + "");
		holder.tv.setText(gradesOrUnit.get(position));

		return convertView;
	}

	@Override
	public int getCount() {
		return gradesOrUnit.size();
	}

	@Override
	public String getItem(int position) {
		return gradesOrUnit.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		TextView tv;
	}

}
