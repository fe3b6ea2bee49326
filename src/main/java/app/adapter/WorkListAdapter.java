/*
 * Binds Work items to ListView rows that show state, title and content. Each row's three buttons
 * get a WorkClickListener carrying that row's position. The practice button starts PointActivity,
 * and the record button shows a toast naming the one-based row number.
 */
package app.adapter;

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

import com.brivetro.student1.R;
import com.brivetro.student1.activity.PointActivity;
import com.brivetro.student1.entity.Work;

import java.util.List;

public class WorkListAdapter extends BaseAdapter {
	private List<Work> works;
	private LayoutInflater inflater;
	/**
	 * Kept so the click listeners can start activities and show toasts.
	 */
	private Context context;
	
	public WorkListAdapter(Context context, List<Work> works, ListView listView) {
		super();
		this.context = context;
		this.works = works;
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
		// Only a newly inflated row gets a holder here; the tag read below then serves both new
		// and recycled rows.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.work_list_item, null);
			WorkHolder holder = new WorkHolder();
			RelativeLayout rootLayout = (RelativeLayout) convertView.findViewById(R.id.root_layout);
			holder.stateView = (TextView) convertView.findViewById(R.id.state_view);
			holder.detailView = (TextView) convertView.findViewById(R.id.detail_button);
			holder.titleView = (TextView) convertView.findViewById(R.id.title_view);
			holder.contentView = (TextView) convertView.findViewById(R.id.content_view);
			holder.pointButton = (TextView) convertView.findViewById(R.id.practice_button);
			holder.recordButton = (TextView) convertView.findViewById(R.id.record_button);
			convertView.setTag(holder);
		}
		WorkHolder holder = (WorkHolder) convertView.getTag();
		holder.stateView.setText(work.getState());
		holder.titleView.setText(work.getTitle());
		holder.contentView.setText(work.getContent());
		// New listeners are made on each bind, so a recycled row reports its current position.
		holder.detailView.setOnClickListener(new WorkClickListener(position));
		holder.pointButton.setOnClickListener(new WorkClickListener(position));
		holder.recordButton.setOnClickListener(new WorkClickListener(position));
		return convertView;
	}
	
	class WorkHolder {
		TextView stateView;
		TextView detailView;
		TextView titleView;
		TextView contentView;
		TextView pointButton;
		TextView recordButton;
	}
	
	/**
	 * Holds the position of the row it was created for and uses the adapter's context.
	 */
	public class WorkClickListener implements View.OnClickListener {
		private int position;
		public WorkClickListener(int position) {
			super();
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.practice_button:
				// The Intent carries no extras, so PointActivity receives nothing about the tapped
				// work.
				Intent intent = new Intent(context, PointActivity.class);
				context.startActivity(intent);
				break;
			case R.id.record_button:
				// Integer addition happens before string concatenation, so position 0 shows 1
				// followed by the message text.
				Toast.makeText(context, position+1+"份作业的记录", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}
}
