/*
 * Lists unit test papers from maps of string fields and fills seven text views per row from keys
 * such as "newPaperName", "score" and "ExWritten". Two of the text views act as buttons. Each bind
 * attaches fresh onclick listeners, and these report an action number and the row position to the
 * Frag_test_Listener passed to the constructor.
 */
package com.brivetro.student1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivetro.student11.R;

import java.util.List;
import java.util.Map;

public class Frag_test_Adapter extends BaseAdapter {

	private Context context;
	private Frag_test_Listener listener;
	private List<Map<String, String>> listmap;
	/**
	 * Holds the holder of the row bound last; getView resets it at the start of every call.
	 */
	private ViewHolder holder = null;

	public Frag_test_Adapter(List<Map<String, String>> listmap, Context context,
			Frag_test_Listener listener) {
		this.listmap = listmap;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return listmap.size();
	}

	@Override
	public Object getItem(int position) {
		return listmap.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.lv_unit_test, null);

			holder.lv_unit_test_tv1 = (TextView) convertView
					.findViewById(R.id.lv_unit_test_tv1);
			holder.lv_unit_test_tv2 = (TextView) convertView
					.findViewById(R.id.lv_unit_test_tv2);
			holder.lv_unit_test_tv3 = (TextView) convertView
					.findViewById(R.id.lv_unit_test_tv3);
			holder.lv_unit_test_tv4 = (TextView) convertView
					.findViewById(R.id.lv_unit_test_tv4);
			holder.lv_unit_test_tv5 = (TextView) convertView
					.findViewById(R.id.lv_unit_test_tv5);
			holder.lv_unit_test_tv6 = (TextView) convertView
					.findViewById(R.id.lv_unit_test_tv6);
			holder.lv_unit_test_tv7 = (TextView) convertView
					.findViewById(R.id.lv_unit_test_tv7);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.lv_unit_test_tv1.setText(listmap.get(position)
				.get("newPaperName"));
		holder.lv_unit_test_tv2.setText("试卷总分：" + listmap.get(position).get("score")
				+ "分");
		holder.lv_unit_test_tv3.setText("预计用时：" + listmap.get(position).get("time")
				+ "分钟");
		holder.lv_unit_test_tv4.setText("知识点数：" + listmap.get(position).get("knownum")
				+ "个");
		holder.lv_unit_test_tv5.setText("平均得分：" + listmap.get(position).get("average")
				+ "分");
		// Every row map needs an "ExWritten" entry, or the equals call throws. "0" gives the
		// knowledge-point label and "1" the practice-record label; any other value leaves the
		// recycled row's previous text.
		if (listmap.get(position).get("ExWritten").equals("0")) {
			holder.lv_unit_test_tv6.setText("查看知识点");
		} else if (listmap.get(position).get("ExWritten").equals("1")) {
			holder.lv_unit_test_tv6.setText("查看练习记录");
		}

		// tv6 reports action 1 and tv7 action 2, so a click on tv7 in row 3 calls
		// listener.onClick(2, 3).
		holder.lv_unit_test_tv6.setOnClickListener(new onclick(1,
				listmap.get(position).get("PaperId"), listmap
						.get(position).get("PaperType"), position));
		holder.lv_unit_test_tv7.setOnClickListener(new onclick(2,
				listmap.get(position).get("PaperId"), listmap
						.get(position).get("PaperType"), position));
		return convertView;
	}

	public interface Frag_test_Listener {
		public void onClick(int num, int position);
	}

	class ViewHolder {
		TextView lv_unit_test_tv1;
		TextView lv_unit_test_tv2;
		TextView lv_unit_test_tv3;
		TextView lv_unit_test_tv4;
		TextView lv_unit_test_tv5;
		TextView lv_unit_test_tv6;
		TextView lv_unit_test_tv7;
	}

	/**
	 * Carries one action number and one row position to the shared listener; the paper id and type
	 * arguments are not stored.
	 */
	private class onclick implements OnClickListener {

		private int num;
		private int position;

		public onclick(int num, String paperId, String paperType, int position) {
			this.num = num;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			listener.onClick(num, position);
		}

	};

}
