/*
 * Shows a two-level expandable list: groups are chapter names, and each group's children are part
 * names taken from a map keyed by chapter number starting at 1. Every child lookup turns the
 * zero-based group position into that key, so the map must hold a list for each key from 1 to the
 * number of chapters. Group rows change title color and arrow image with the expanded state, and
 * child rows put a section ordinal before each name.
 */
package com.brivetro.student1.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetro.student11.R;

import java.util.List;
import java.util.Map;

public class CompositionListAdapter extends BaseExpandableListAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<String> chapterNames;
	private Map<Integer, List<String>> mapPartNames;// 小节信息，键从1开始

	public CompositionListAdapter(List<String> chapterNames,
			Map<Integer, List<String>> mapPartNames, Context context) {
		this.chapterNames = chapterNames;
		this.mapPartNames = mapPartNames;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		return chapterNames.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Group position 0 reads key 1; a missing key returns null, and the size call then throws.
		return mapPartNames.get(groupPosition + 1).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return chapterNames.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mapPartNames.get(groupPosition + 1).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids restart at 0 in every group, so they are unique only within a group, which
		// fits hasStableIds returning false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		String chapterName = chapterNames.get(groupPosition);
		// The holder is created only along with a new view; recycled views already carry it in
		// their tag.
		if (convertView == null) {
			GroupHolder groupHolder = new GroupHolder();
			convertView = inflater.inflate(R.layout.lv_group_composition_item,
					null);

			groupHolder.tvGroupTitle = (TextView) convertView
					.findViewById(R.id.tv_title);
			groupHolder.ivArrow = (ImageView) convertView
					.findViewById(R.id.iv_arrow);
			convertView.setTag(groupHolder);
		}

		GroupHolder groupHolder = (GroupHolder) convertView.getTag();
		groupHolder.tvGroupTitle.setText(chapterName);
		/* isExpanded表示组在展开或者收起状态 */
		if (isExpanded) {// 展开状态
			groupHolder.tvGroupTitle.setTextColor(Color.parseColor("#0fa2ff"));
			groupHolder.ivArrow.setImageBitmap(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.iv_composition_select));
		} else {// 收起状态
			groupHolder.tvGroupTitle.setTextColor(Color.parseColor("#555555"));
			groupHolder.ivArrow.setImageBitmap(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.iv_composition_normal));
		}

		return convertView;
	}

	/**
	 * 二级列表
	 */
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		String partName = mapPartNames.get(groupPosition + 1).get(childPosition);
		if (convertView == null) {
			ChildHolder childHolder = new ChildHolder();
			convertView = inflater.inflate(R.layout.lv_child_composition_item,
					null);
			childHolder.tvChildTitle = (TextView) convertView
					.findViewById(R.id.tv_title);
			convertView.setTag(childHolder);
		}
		ChildHolder childHolder = (ChildHolder) convertView.getTag();
		// Turns the zero-based child position into a one-based section label. For example,
		// childPosition 2 matches case 3 and gives "第三节" plus two spaces and the part name. Only
		// positions 0 through 13 have a case; for any other position no text is set here, and a
		// recycled row keeps its old text.
		switch (childPosition + 1) {
		case 1:
			childHolder.tvChildTitle.setText("第一节" + "  " + partName);
			break;
		case 2:
			childHolder.tvChildTitle.setText("第二节" + "  " + partName);
			break;
		case 3:
			childHolder.tvChildTitle.setText("第三节" + "  " + partName);
			break;
		case 4:
			childHolder.tvChildTitle.setText("第四节" + "  " + partName);
			break;
		case 5:
			childHolder.tvChildTitle.setText("第五节" + "  " + partName);
			break;
		case 6:
			childHolder.tvChildTitle.setText("第六节" + "  " + partName);
			break;
		case 7:
			childHolder.tvChildTitle.setText("第七节" + "  " + partName);
			break;
		case 8:
			childHolder.tvChildTitle.setText("第八节" + "  " + partName);
			break;
		case 9:
			childHolder.tvChildTitle.setText("第九节" + "  " + partName);
			break;
		case 10:
			childHolder.tvChildTitle.setText("第十节" + "  " + partName);
			break;
		case 11:
			childHolder.tvChildTitle.setText("第十一节" + "  " + partName);
			break;
		case 12:
			childHolder.tvChildTitle.setText("第十二节" + "  " + partName);
			break;
		case 13:
			childHolder.tvChildTitle.setText("第十三节" + "  " + partName);
			break;
		case 14:
			childHolder.tvChildTitle.setText("第十四节" + "  " + partName);
			break;
		}

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 一级列表
	 */
	class GroupHolder {
		TextView tvGroupTitle;// 显示一级列表的内容
		ImageView ivArrow;// 展开或收起的箭头

	}

	/**
	 * 二级列表
	 */
	class ChildHolder {
		TextView tvChildTitle;// 显示二级列表的内容
	}

}
