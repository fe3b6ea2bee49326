/*
 * Lists past submissions. Each row shows a 1-based index, the submission time and the answer
 * string rewritten for display. times and answers are parallel lists read at the same position,
 * and the row count comes from times alone, so answers needs at least as many entries.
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

public class MyHistoryPracticeAdapter extends BaseAdapter{
	private Context context;
	/**
	 * 提交时间
	 */
	private List<String> times;
	/**
	 * 答案
	 */
	private List<String> answers;
	/**
	 * adapter的构造器
	 * @param context
	 * @param times 提交时间
	 * @param answers 答案
	 */
	public MyHistoryPracticeAdapter(Context context, List<String> times,List<String> answers) {
		this.context=context;
		this.times=times;
		this.answers=answers;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoryViewHolder historyViewholder;
		// 进行convertView的复用
				if (convertView == null) {
					// 将布局文件映射为view对象
					convertView = LayoutInflater.from(context).inflate(
							R.layout.list_for_tk_history, null);
					historyViewholder = new HistoryViewHolder();
					// 找到相应的控件
					historyViewholder.tv_history_num = (TextView) convertView
							.findViewById(R.id.tv_history_num);
					historyViewholder.tv_history_time = (TextView) convertView
							.findViewById(R.id.tv_history_time);
					historyViewholder.tv_history_answer = (TextView) convertView
							.findViewById(R.id.tv_history_answer);
					convertView.setTag(historyViewholder);
				} else {
					historyViewholder = (HistoryViewHolder) convertView.getTag();
				}
		
		// Appending an empty string turns the int into text, because setText with a bare int would
		// be treated as a resource id.
		historyViewholder.tv_history_num.setText((position+1)+"");
		historyViewholder.tv_history_time.setText(times.get(position)+"");
		// The replacements run in order: "|" becomes a comma, "#" is dropped, "*" becomes a space,
		// "-1" and "-2" become spaces, 8 and 0 become spaces, and 1 to 5 become A to E. The "-1"
		// and "-2" steps must come before the single digits or they would turn into "-A" and "-B".
		// For example, "1|3#" becomes "1,3" and then "A,C", and "10" becomes "1 " and then "A ".
		String answer=answers.get(position).replaceAll("\\|", ",")
				.replaceAll("#", "")
				.replaceAll("\\*", " ")
				.replaceAll("\\-1", " ")
				.replaceAll("\\-2", " ")
				.replaceAll("8", " ")
				.replaceAll("0", " ")
				.replaceAll("1", "A")
				.replaceAll("2", "B")
				.replaceAll("3", "C")
				.replaceAll("4", "D")
				.replaceAll("5", "E");
		historyViewholder.tv_history_answer.setText(answer+"");
		return convertView;
	}

	@Override
	public int getCount() {
		return times.size();
	}

	@Override
	public String getItem(int position) {
		return times.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	class HistoryViewHolder {
		public TextView tv_history_num;
		public TextView tv_history_time;
		public TextView tv_history_answer;
	}
}
