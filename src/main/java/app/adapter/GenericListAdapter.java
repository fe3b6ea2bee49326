/*
 * Backs a simple list of names for picking an address or school step: province, city, zone, school
 * type, school, grade or class. getItemId and getView both find the element's concrete class by
 * comparing class names, then read its id or its name. getView reuses row views through a
 * TextHolder stored as the view tag. A null list yields zero rows.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.CityBean;
import com.brivetro.student1.entity.ClassBean;
import com.brivetro.student1.entity.GradeBean;
import com.brivetro.student1.entity.ProvinceBean;
import com.brivetro.student1.entity.SchoolBean;
import com.brivetro.student1.entity.SchoolTypeBean;
import com.brivetro.student1.entity.ZoneBean;

import java.util.List;

/**
 * 定制地址选择用的list adapater，具备泛型的方法。省市区比较通用
 *
 */
public class GenericListAdapter<T> extends BaseAdapter {
	private static final String TAG = GenericListAdapter.class.getName();
	private List<T> items;
	private LayoutInflater inflater;

	public GenericListAdapter(Context context, List<T> items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		if (items == null) return position;
		T t = items.get(position);
		// Matching on the exact class name means a subclass of a listed bean is not recognised and
		// falls through to the position.
		if (ProvinceBean.class.getName().equals(t.getClass().getName())) {
			ProvinceBean item = (ProvinceBean) t;
			// String ids are trimmed before parsing, so " 42 " gives 42. A blank or non-numeric id
			// makes this call throw NumberFormatException.
			return Long.parseLong(item.getId().trim());
		} else if (CityBean.class.getName().equals(t.getClass().getName())) {
			CityBean item = (CityBean) t;
			return Long.parseLong(item.getId().trim());
		} else if (ZoneBean.class.getName().equals(t.getClass().getName())) {
			ZoneBean item = (ZoneBean) t;
			return Long.parseLong(item.getId().trim());
		} else if (SchoolTypeBean.class.getName().equals(t.getClass().getName())) {
			SchoolTypeBean item = (SchoolTypeBean) t;
			// A SchoolTypeBean id is returned as is, with no string parsing.
			return item.getId();
		} else if (SchoolBean.class.getName().equals(t.getClass().getName())) {
			SchoolBean item = (SchoolBean) t;
			return Long.parseLong(item.getId().trim());
		} else if (GradeBean.class.getName().equals(t.getClass().getName())) {
			GradeBean item = (GradeBean) t;
			return Long.parseLong(item.getId().trim());
		} else if (ClassBean.class.getName().equals(t.getClass().getName())) {
			ClassBean item = (ClassBean) t;
			return Long.parseLong(item.getId().trim());
		}
		else {
			return position;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextHolder holder = null;
		View view = null;
		// A new row is inflated only when there is nothing to reuse. The holder is kept as the
		// view's tag so later binds skip the findViewById lookup.
		if (convertView == null) {
			holder = new TextHolder();
			// Passing the parent with attachToRoot false lets the row's XML layout parameters
			// apply without adding the row to the list twice.
			view = inflater.inflate(R.layout.textview, parent, false);
			holder.nameText = (TextView) view.findViewById(R.id.address_text);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (TextHolder) view.getTag();
		}

		// Every supported bean shows its name; only the cast differs between branches.
		if (items != null) {
			T t = items.get(position);
			if (ProvinceBean.class.getName().equals(t.getClass().getName())) {
				ProvinceBean item = (ProvinceBean) t;
				holder.nameText.setText(item.getName());
			} else if (CityBean.class.getName().equals(t.getClass().getName())) {
				CityBean item = (CityBean) t;
				holder.nameText.setText(item.getName());
			} else if (ZoneBean.class.getName().equals(t.getClass().getName())) {
				ZoneBean item = (ZoneBean) t;
				holder.nameText.setText(item.getName());
			} else if (SchoolTypeBean.class.getName().equals(t.getClass().getName())) {
				SchoolTypeBean item = (SchoolTypeBean) t;
				holder.nameText.setText(item.getName());
			} else if (SchoolBean.class.getName().equals(t.getClass().getName())) {
				SchoolBean item = (SchoolBean) t;
				holder.nameText.setText(item.getName());
			} else if (GradeBean.class.getName().equals(t.getClass().getName())) {
				GradeBean item = (GradeBean) t;
				holder.nameText.setText(item.getName());
			} else if (ClassBean.class.getName().equals(t.getClass().getName())) {
				ClassBean item = (ClassBean) t;
				holder.nameText.setText(item.getName());
			}
		}
		return view;
	}

	class TextHolder {
		private TextView nameText;
	}
}
