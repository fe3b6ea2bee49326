/*
 * Shows homework records as numbered rows of completion time and score, and uses a separate
 * highlighted layout for the record flagged as current. getItemViewType gives each record one of
 * two type codes, so the list recycles views only among rows of the same type. getView inflates
 * the matching layout and caches its lookups in a ViewHolder.
 */
package com.brivetro.student1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.student1.entity.HomeworkRecord;
import com.brivetro.student11.R;

import java.util.List;

public class ListHomeRecordAdapter extends BaseAdapter {
	
	/**
	 * Type codes must lie in the range 0 to getViewTypeCount() - 1, which is why there are exactly
	 * these two values and the count is 2.
	 */
	public static final int TYPE_CURRENT = 0;
	public static final int TYPE_DEFAULT = 1;
	private List<HomeworkRecord> records;//作业记录集合
	
	private Context context;//上下文引用
	private LayoutInflater inflater;//布局填充器
	
	
	public ListHomeRecordAdapter(List<HomeworkRecord> records, Context context){
		this.records = records;
		this.context = context;
		//获取系统服务中的布局填充器
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return records.get(position).isCurrent() ? TYPE_CURRENT : TYPE_DEFAULT;
	}
	
	@Override
	public int getCount() {
		return records.size();
	}

	@Override
	public Object getItem(int position) {
		
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		ViewHolder viewHolder = null;
		HomeworkRecord record = records.get(position);//获取作业记录对象
		if(view==null){
			//动态加载布局
			viewHolder = new ViewHolder();
			// The branch uses the same type that the list used for recycling, so a non-null view
			// passed in already has the right layout.
			if (getItemViewType(position) == TYPE_CURRENT) {
				view = inflater.inflate(R.layout.lv_homework_record_item_selected,
						null);
			}else{
				view = inflater.inflate(R.layout.lv_homework_record_item,
						null);
			}
			viewHolder.rlRecord = (RelativeLayout) view.findViewById(R.id.rl_record);
			viewHolder.tvTime = (TextView) view.findViewById(R.id.tv_time);
			viewHolder.tvScore = (TextView) view.findViewById(R.id.tv_score);
			view.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) view.getTag();
		}
		//设置item的值
		String time = record.getComplete_time();
		String score = String.valueOf(record.getScore())+"分";
		// The row number is the 1-based position. For example, position 2 with time t shows "3.t",
		// and a score of 85 shows "85分".
		viewHolder.tvTime.setText(String.valueOf(position+1)+"."+time);
		viewHolder.tvScore.setText(score);
		return view;
	}
	
	class ViewHolder {
		/**
		 * 父布局
		 */
		RelativeLayout rlRecord;
		/**
		 * 作业提交时间
		 */
		TextView tvTime;
		/**
		 * 作业成绩
		 */
		TextView tvScore;
	}

}
