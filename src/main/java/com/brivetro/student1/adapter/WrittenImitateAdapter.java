/*
 * Feeds an expandable list whose groups are string titles and whose children are string lists
 * looked up in a map by group index. Group rows swap the arrow image and show the header section
 * only while expanded. A tap on a group's start icon is passed as the group position to the
 * WrittenListener given to the constructor. Listeners are recreated on each bind so that recycled
 * rows report their current group.
 */
package com.brivetro.student1.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivetro.student11.R;

import java.util.List;
import java.util.Map;

public class WrittenImitateAdapter extends BaseExpandableListAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<String> groups;
	/**
	 * Keyed by group position. getChild and getChildrenCount expect an entry for every group index
	 * from 0 to groups.size() minus 1.
	 */
	private Map<Integer, List<String>> childs;
	private WrittenListener writ;
	

	
	public WrittenImitateAdapter(Context context, List<String> groups,
			Map<Integer, List<String>> childs, WrittenListener listener) {
		super();
		this.context = context;
		this.groups = groups;
		this.childs = childs;
		this.inflater = LayoutInflater.from(context);
		this.writ = listener;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childs.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Child rows only set the title text. The cached image view is found but left as inflated.
		String childTitle = (String) getChild(groupPosition, childPosition);

		if (convertView == null) {
			ChildHolder childHolder = new ChildHolder();
			convertView = inflater.inflate(
					R.layout.lv_child_written_imitate_item, null);
			childHolder.tvChildTitle = (TextView) convertView
					.findViewById(R.id.tv_written_imitate_item);
			childHolder.ivIsGrasp = (ImageView) convertView
					.findViewById(R.id.iv_written_imitate_item);
			convertView.setTag(childHolder);
		}
		// Recycled child views reuse the holder stored in their tag, so inflation and lookup
		// happen only once per view.
		ChildHolder childHolder = (ChildHolder) convertView.getTag();
		childHolder.tvChildTitle.setText(childTitle);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childs.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		String groupTitle = (String) getGroup(groupPosition);
		if (convertView == null) {
			GroupHolder groupHolder = new GroupHolder();
			convertView = inflater.inflate(
					R.layout.lv_group_written_imitate_item, null);
			groupHolder.ivIsOpen = (ImageView) convertView
					.findViewById(R.id.iv_written_imitate_item);
			groupHolder.tvGroupTitle = (TextView) convertView
					.findViewById(R.id.tv_written_imitate_item);
			groupHolder.ivStart = (ImageView) convertView
					.findViewById(R.id.iv_written_imitate_item_start);
			groupHolder.llHeader = (LinearLayout) convertView.findViewById(R.id.ll_head);
			groupHolder.tvTotal = (TextView) convertView.findViewById(R.id.tv_total);
			groupHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			groupHolder.tvPractice = (TextView) convertView.findViewById(R.id.tv_practice);
			groupHolder.tvPoint = (TextView) convertView.findViewById(R.id.tv_point);
			groupHolder.tvScore = (TextView) convertView.findViewById(R.id.tv_score);
			convertView.setTag(groupHolder);
		}
		GroupHolder groupHolder = (GroupHolder) convertView.getTag();
		// The header section and the arrow image follow the expanded flag on every bind, so a
		// recycled view never keeps another group's state.
		if (isExpanded) {
			groupHolder.ivIsOpen.setImageBitmap(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.ic_arrow_select));
			groupHolder.llHeader.setVisibility(View.VISIBLE);
		} else {
			groupHolder.ivIsOpen.setImageBitmap(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.ic_arrow_unselect));
			groupHolder.llHeader.setVisibility(View.GONE);
		}
		groupHolder.tvGroupTitle.setText(groupTitle);
		// Kind 1 is the start icon and kind 2 is the header. Each listener captures this bind's
		// group position.
		groupHolder.ivStart.setOnClickListener(new onClick(1,groupPosition));
		groupHolder.llHeader.setOnClickListener(new onClick(2,groupPosition));
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they are reported as unstable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public class GroupHolder {
		ImageView ivIsOpen;

		TextView tvGroupTitle;

		ImageView ivStart;
		
		TextView tvTotal;
		
		TextView tvTime;
		
		TextView tvPractice;
		
		TextView tvPoint;
		
		TextView tvScore;
		
		LinearLayout llHeader;//头部相对父部控件的布局
	
	}

	public class ChildHolder {
		ImageView ivIsGrasp;

		TextView tvChildTitle;
		
	}

	/**
	 * kind selects the action. Only kind 1 forwards the position to the WrittenListener, and any
	 * other kind does nothing on click.
	 */
	private class onClick implements View.OnClickListener {

		int kind;
		
		int position;
		
		public onClick(int kind, int position) {
			super();
			this.kind = kind;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			
			switch (kind) {
			case 1:
				 writ.WrittenClick(position);
				break;
			}
			
		}
	}

	/**
	 * Implemented by the caller to receive the group position of a tapped start icon.
	 */
	public interface WrittenListener {

		 public void WrittenClick(int i);
	}
	
}
