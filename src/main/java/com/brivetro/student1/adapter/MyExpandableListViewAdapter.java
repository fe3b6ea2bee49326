/*
 * Backs a two-level expandable list. Group titles come from one list, while child titles and
 * mastery values come from two nested lists indexed first by group and then by child. Group rows
 * show the title and an arrow icon that switches with the expanded state, and their mastery text
 * is cleared. Child rows show the title and the mastery value followed by a percent sign. Both row
 * builders inflate only when convertView is null and keep the control references in a holder tag.
 */
package com.brivetro.student1.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetro.student11.R;

import java.util.List;

/*
 * 可展开列表的Adapter
 */
public class MyExpandableListViewAdapter extends BaseExpandableListAdapter {
	
	private Context context;//上下文
	//父节点列表
	private List<String> grammarGroup;
	//二级列表
	private List<List<String>> grammarChild;
	//二级列表各条目的掌握程度
	private List<List<String>> grammarChildMaster;
	
	/**
	 * grammarChildMaster must mirror the shape of grammarChild, because getChildrenCount counts
	 * from grammarChild while getChildView reads mastery at the same group and child indices.
	 */
	public MyExpandableListViewAdapter( Context context, 
             List<String> grammarGroup, List<List<String>> grammarChild, List<List<String>> grammarChildMaster) {
		this.context = context;
		this.grammarGroup = grammarGroup;
		this.grammarChild = grammarChild;
		this.grammarChildMaster = grammarChildMaster;
	}
	
	
	//返回父列表个数
	@Override
	public int getGroupCount() {
		return grammarGroup.size();
	}
	//返回子列表个数
	@Override
	public int getChildrenCount(int groupPosition) {
		return grammarChild.get(groupPosition).size();
	}
	//返回父列表条目对象
	@Override
	public String getGroup(int groupPosition) {
		return grammarGroup.get(groupPosition);
	}
	//返回子列表条目对象
	@Override
	public String getChild(int groupPosition, int childPosition) {
		return grammarChild.get(groupPosition).get(childPosition);
	}
	//返回父列表条目id
	@Override
	public long getGroupId(int groupPosition) {
		// Ids are just positions, so the same child index yields the same id in every group.
		return groupPosition;
	}
	//返回子列表条目id
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	//条目id是否稳定
	@Override
	public boolean hasStableIds() {
		return true;
	}
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			// 将布局文件映射为view对象
			convertView = LayoutInflater.from(context).inflate(R.layout.list_for_group, null);
			GroupViewHolder gruopHolder = new GroupViewHolder();
			// 找到相应的控件
			
			gruopHolder.tvGroup = (TextView)convertView.findViewById(R.id.tv_Group_Name);
			gruopHolder.tvGroupMaster = (TextView)convertView.findViewById(R.id.tv_Group_Master);
			gruopHolder.ivGroup = (ImageView)convertView.findViewById(R.id.iv_Group_img);
			//将数据保存到tag上
			convertView.setTag(gruopHolder);
		}
		// The tag is read after the null check, so new and recycled views share one binding path.
		GroupViewHolder gruopHolder = (GroupViewHolder) convertView.getTag();
		//为每个控件赋值
		gruopHolder.tvGroup.setText(getGroup(groupPosition));
		// The mastery text is reset on every bind so a recycled group row never shows text left
		// over from another group.
		gruopHolder.tvGroupMaster.setText("");
		if (isExpanded) {
			// The downward arrow marks an expanded group and the rightward arrow a collapsed one;
			// the list passes isExpanded on each redraw.
			gruopHolder.ivGroup.setImageResource(R.drawable.ic_sjx_xia);
		} else {
			gruopHolder.ivGroup.setImageResource(R.drawable.ic_sjx_you);
		}
		return convertView;
	}
	  @Override
	    public void onGroupExpanded(int groupPosition) {
	        super.onGroupExpanded(groupPosition);
	    }
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// 将布局文件映射为view对象
			convertView = LayoutInflater.from(context).inflate(R.layout.list_for_child, null);
			ChildViewHolder childHolder = new ChildViewHolder();
			// 找到相应的控件
			childHolder.tvChild = (TextView)convertView.findViewById(R.id.tv_Child_Name);
			childHolder.tvChildMaster = (TextView)convertView.findViewById(R.id.tv_Child_Master);
			//将数据保存到tag上
			convertView.setTag(childHolder);
		}
		ChildViewHolder childHolder = (ChildViewHolder) convertView.getTag();
		//为每个控件赋值
		childHolder.tvChildMaster.setText(grammarChildMaster.get(groupPosition).get(childPosition)+"%");
		childHolder.tvChild.setText(grammarChild.get(groupPosition).get(childPosition));
		return convertView;
	}
	//子列表条目是否可选中
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets clicks on child rows reach an OnChildClickListener.
		return true;
	}

}
