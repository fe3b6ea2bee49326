/*
 * Lists Work items with their state, title and content, and attaches click handlers to three
 * action views in each row. Each bind creates new ClickListener instances that hold the row
 * position, so a recycled view's listeners always point at the row it currently shows. The point
 * action opens PointActivity, and the record action shows a toast with the 1-based position. Any
 * other id falls through to the default branch.
 */
package com.brivetro.student1.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.activity.PointActivity;
import com.brivetro.student1.entity.Work;
import com.brivetro.student11.R;

import java.util.List;

/*******************************************************
 * <p>ListView的作业的适配器</p>
 ******************************************************/
public class MyWorkListAdapter extends BaseAdapter {
	private Context context;
	private ListView lvWork;
	private List<Work> works;
	private LayoutInflater inflater;
	
	public MyWorkListAdapter(Context context, List<Work> works, ListView lvWork) {
		this.context = context;
		this.works = works;
		this.lvWork = lvWork;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return works.size();
	}

	@Override
	public Object getItem(int position) {
		return works.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Work work = works.get(position);
		if(convertView == null){
			convertView = inflater.inflate(R.layout.lv_my_work_item, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.rl = (RelativeLayout) convertView.findViewById(R.id.rl_work_item);
			viewHolder.tvState = (TextView) convertView.findViewById(R.id.tv_work_state);
			viewHolder.tvStart = (TextView) convertView.findViewById(R.id.tv_work_start);
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_work_title);
			viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_work_content);
			viewHolder.tvPoint = (TextView) convertView.findViewById(R.id.tv_work_point);
			viewHolder.tvRecord = (TextView) convertView.findViewById(R.id.tv_work_record);
			convertView.setTag(viewHolder);
		}
		// The tag is read after the null check, so freshly inflated and recycled rows bind the
		// same way.
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();

		viewHolder.tvState.setText(work.getState());
		viewHolder.tvTitle.setText(work.getTitle());
		viewHolder.tvContent.setText(work.getContent());
		// Setting new listeners replaces those from the row's previous position, which keeps click
		// positions in step with view recycling.
		viewHolder.tvStart.setOnClickListener(new ClickListener(position));
		viewHolder.tvPoint.setOnClickListener(new ClickListener(position));
		viewHolder.tvRecord.setOnClickListener(new ClickListener(position));
		return convertView;
	}

	/**
	 * Dispatches on the clicked view's id, so one listener class serves all three action views of
	 * a row.
	 */
	public class ClickListener implements View.OnClickListener{

		private int position;

		public ClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_work_point:
				Intent intentPoint = new Intent(context,PointActivity.class);
				context.startActivity(intentPoint);
				break;
			case R.id.tv_work_record:
				// Java evaluates position + 1 as an integer before joining the text, so position 0
				// shows "1份作业的记录".
				Toast.makeText(context,position+1+"份作业的记录", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}

		}

	}

	
	class ViewHolder {
		RelativeLayout rl;
		TextView tvState;
		TextView tvTitle;
		TextView tvContent;
		TextView tvStart;
		TextView tvPoint;
		TextView tvRecord;
	}
}
