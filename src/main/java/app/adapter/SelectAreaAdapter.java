/*
 * Lists selectable areas in a ListView. Each row shows an optional label, the area name and a
 * check mark for the selected state, and rows reuse a holder kept in the view tag. The labels list
 * runs parallel to the items by position.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.SelectAreaBean;

import java.util.List;

public class SelectAreaAdapter extends BaseAdapter {
	private List<SelectAreaBean> items;
	private List<String> labels;
	private LayoutInflater inflater;
	public SelectAreaAdapter(Context context, List<SelectAreaBean> items, List<String> labels) {
		super();
		this.items = items;
		this.labels = labels;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return items.size();
	}
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectAreaBean item = items.get(position);
		SelectAreaHolder holder = null;
		if (convertView == null) {
			holder = new SelectAreaHolder();
			convertView = inflater.inflate(R.layout.school_select_area_item, null);
			holder.labelView = (TextView) convertView.findViewById(R.id.label_text_view);
			holder.nameView = (TextView) convertView.findViewById(R.id.name_view);
			holder.checkView = (ImageView) convertView.findViewById(R.id.check_image_view);
			holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.area_layout);
			convertView.setTag(holder);
		} else {
			holder = (SelectAreaHolder) convertView.getTag();
		}
		// A null or empty labels list blanks every label. A non-empty list is indexed by the same
		// position as items, so it needs at least as many entries as items, and an entry of "0"
		// shows as blank.
		if (labels != null && labels.size() > 0) {
			if ("0".equals(labels.get(position))) {
				holder.labelView.setText("");
			} else {
				holder.labelView.setText(labels.get(position));
			}
		} else {
			holder.labelView.setText("");
		}
		holder.nameView.setText(item.getName());
		// A selected area shows the check and a white background; an unselected one hides the
		// check and uses #f7f7f7. Both branches therefore reset whatever a recycled row showed.
		if (item.isSelect()) {
			holder.checkView.setVisibility(View.VISIBLE);
			holder.rowLayout.setBackgroundColor(Color.parseColor("#ffffff"));
		} else {
			holder.checkView.setVisibility(View.GONE);
			holder.rowLayout.setBackgroundColor(Color.parseColor("#f7f7f7"));
		}
		return convertView;
	}
	private class SelectAreaHolder {
		RelativeLayout rowLayout;
		TextView labelView;
		TextView nameView;
		ImageView checkView;
	}
}
