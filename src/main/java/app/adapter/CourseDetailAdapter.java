/*
 * Feeds a ListView from a list of course-detail beans. getCount and getItem read the list
 * directly. getView inflates a row or reuses one, keeps its three TextViews in a holder stored as
 * the view's tag, and fills them from the bean at that position.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.OcrCourseDetailBean;

import java.util.List;

public class CourseDetailAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private List<OcrCourseDetailBean> courses;
	public CourseDetailAdapter(Context context, List<OcrCourseDetailBean> courses) {
			super();
			this.courses = courses;
			inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return courses.size();
	}

	@Override
	public Object getItem(int position) {
		return courses.get(position);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CourseDetailHolder holder;
		// A null convertView means no recycled row is available. Otherwise the holder comes back
		// from the tag set at creation, which skips the findViewById lookups.
		if (convertView == null) {
			holder = new CourseDetailHolder();
			convertView = inflater.inflate(R.layout.fragment_course_detail_item, null);
			holder.indexView = (TextView)convertView.findViewById(R.id.course_index);
			holder.descriptionView = (TextView)convertView.findViewById(R.id.description);
			holder.timeView = (TextView)convertView.findViewById(R.id.time_view);
			convertView.setTag(holder);
		} else {
			holder = (CourseDetailHolder) convertView.getTag();
		}
		OcrCourseDetailBean course = courses.get(position);
		
		// The index text is one-based, so position 0 shows 1.
		holder.indexView.setText(""+(position+1));
		holder.descriptionView.setText(course.getDescription());
		holder.timeView.setText("使用时间："+course.getCreateTime());
		return convertView;
	}
	
	class CourseDetailHolder{
		TextView indexView;
		TextView descriptionView;
		TextView timeView;
	}

}
