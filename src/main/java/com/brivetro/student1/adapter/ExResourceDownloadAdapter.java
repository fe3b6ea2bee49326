/*
 * Shows downloadable resources as an expandable list of groups and child items, with a button and
 * a progress bar for each child. Child data lives in parallel nested lists indexed by group and
 * then child: names, beans, button labels, progress values and file sizes, so their shapes must
 * match. Clicks are handed to the ParentCallBack and ChildCallBack set through OnParentEvent and
 * OnChildEvent. The caller changes row state by replacing the label and progress lists with
 * setBtnName and setBtnProgress, and rows show the new values when they are next bound.
 */
package com.brivetro.student1.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.student1.entity.ResourceBean;
import com.brivetro.student11.R;

import java.util.List;

public class ExResourceDownloadAdapter extends BaseExpandableListAdapter {
	private ChildCallBack childback;
	private ParentCallBack parentback;
	private List<String> parent_name;
	private List<List<String>> child_data;
	private Context context;
	private List<List<ResourceBean.insertBean>> child_bean;
	private List<List<String>> button_name;
	private List<List<Integer>> btn_progress_list;
	private String VersionId;
	private List<List<Float>> child_file_size;
	

	/**
	 * Only stores the context; the public constructor chains here before it stores the lists.
	 */
	private ExResourceDownloadAdapter(Context context) {
		this.context = context;
	}

	public ExResourceDownloadAdapter(Context context, List<String> parent_data,
			List<List<String>> child_data,
			List<List<ResourceBean.insertBean>> child_bean,
			List<List<String>> button_name, List<List<Integer>> btn_progress_list,
			List<List<Float>> child_file_size) {
		this(context);
		parent_name = parent_data;
		this.child_data = child_data;
		this.child_bean = child_bean;
		this.button_name = button_name;
		this.btn_progress_list = btn_progress_list;
		this.child_file_size = child_file_size;
	}

	/**
	 * 定义一级菜单点击事件的回调接口
	 * 
	 * @param parentback
	 *            回调接口
	 */
	public void OnParentEvent(ParentCallBack parentback) {
		this.parentback = parentback;
	}

	/**
	 * 定义二级菜单点击事件的回调接口
	 * 
	 * @param childback
	 *            回调接口
	 */
	public void OnChildEvent(ChildCallBack childback) {
		this.childback = childback;
	}

	@Override
	public int getGroupCount() {
		// Both branches yield the list size, so this always equals parent_name.size().
		return (parent_name.size() == 0) ? 0 : parent_name.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// An empty outer list returns 0 before any get runs on it; otherwise the size of the
		// group's inner list is returned.
		return (child_data.size() == 0) ? 0 : child_data.get(groupPosition)
				.size() == 0 ? 0 : child_data.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return parent_name.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return child_data.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ParentViewHolder parent_holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_resource_exlistview_parent, parent, false);

			parent_holder = new ParentViewHolder();
			parent_holder.parent_title = (TextView) convertView
					.findViewById(R.id.item_resource_parent_title);
			parent_holder.parent_rl = (RelativeLayout) convertView
					.findViewById(R.id.item_resource_parent_rl);
			parent_holder.parent_arrow = (ImageView) convertView
					.findViewById(R.id.item_resource_parent_arrow);
			convertView.setTag(parent_holder);
		} else {
			parent_holder = (ParentViewHolder) convertView.getTag();
		}

		parent_holder.parent_title
				.setText(parent_name.get(groupPosition) + "资源");
		if (isExpanded) {
			parent_holder.parent_arrow
					.setImageResource(R.drawable.triangle_blue);
			parent_holder.parent_title.setTextColor(context.getResources()
					.getColor(R.color.sky_blue));
		} else {
			parent_holder.parent_arrow
					.setImageResource(R.drawable.triangle_grey);
			parent_holder.parent_title.setTextColor(context.getResources()
					.getColor(R.color.dark_gray));
		}
		// The listener is set again on every bind, so the captured group position always matches
		// the row now shown. OnParentEvent must be called before any group row is clicked, because
		// the click calls parentback directly.
		final ParentViewHolder holder = parent_holder;
		parent_holder.parent_rl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				parentback.onParentItemClick(holder.parent_title, groupPosition);
			}
		});

		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder child_holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_resource_exlistview_child, parent, false);

			child_holder = new ChildViewHolder();
			child_holder.child_title = (TextView) convertView
					.findViewById(R.id.item_resource_child_title);
			child_holder.child_btn = (Button) convertView
					.findViewById(R.id.item_resource_child_btn);
			child_holder.child_pro = (ProgressBar) convertView
					.findViewById(R.id.item_resource_child_progressbar);
			child_holder.child_rl = (RelativeLayout) convertView
					.findViewById(R.id.item_resource_child_rl);
			convertView.setTag(child_holder);
		} else {
			child_holder = (ChildViewHolder) convertView.getTag();
		}

		// 按钮进度与文字
		if (button_name.size() != 0 && btn_progress_list.size() != 0) {
			int progress = btn_progress_list.get(groupPosition).get(
					childPosition);
			child_holder.child_pro.setProgress(progress);
			// 重置按钮ui
			child_holder.child_btn.setText(button_name.get(groupPosition).get(
					childPosition));
			// The button label picks the styling. The download and cancel labels keep the download
			// progress drawable with different text colors. The downloaded label swaps in a
			// finished background and removes the progress drawable. Any other label leaves the
			// previous styling in place.
			if ("下载".equals(button_name.get(groupPosition).get(childPosition))) {
				child_holder.child_btn.setTextColor(context.getResources()
						.getColor(R.color.download_blue));
				child_holder.child_pro.setBackground(context.getResources()
						.getDrawable(
								R.drawable.shape_progressbar_resource_download));
				child_holder.child_pro
						.setProgressDrawable(context.getResources().getDrawable(
								R.drawable.progressbar_horizontal_download));
			} else if ("取消".equals(button_name.get(groupPosition).get(
					childPosition))) {
				child_holder.child_btn.setTextColor(context.getResources()
						.getColor(R.color.download_dark));
				child_holder.child_pro.setBackground(context.getResources()
						.getDrawable(
								R.drawable.shape_progressbar_resource_download));
				child_holder.child_pro
						.setProgressDrawable(context.getResources().getDrawable(
								R.drawable.progressbar_horizontal_download));
			} else if ("已下载".equals(button_name.get(groupPosition).get(
					childPosition))) {
				child_holder.child_btn.setTextColor(context.getResources()
						.getColor(R.color.download_gray));
				child_holder.child_pro
						.setBackground(context.getResources().getDrawable(
								R.drawable.shape_progressbar_resource_download_finish));
				child_holder.child_pro.setProgressDrawable(null);
			}
		}

		// The title is the group name, a dash, the child name and then the file size in grey
		// parentheses; group "A", child "B" and size 2.5 give "A-B(2.5M)".
		child_holder.child_title.setText(Html.fromHtml(parent_name
				.get(groupPosition)
				+ "-"
				+ child_data.get(groupPosition).get(childPosition)
				+ "<font color=\"#999999\">" 
				+ "(" 
				+ child_file_size.get(groupPosition).get(childPosition) 
				+ "M)"
				+ "</font>"));
		final ChildViewHolder holder = child_holder;
		// OnChildEvent must be called before a child's button or row is clicked. The button passes
		// its own button, progress bar and positions, so the callback can update this exact row.
		child_holder.child_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				childback.onChildItemBtnClick(holder.child_btn,
						holder.child_pro, groupPosition, childPosition);
			}
		});
		child_holder.child_rl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				childback.onChildItemClick();
			}
		});
		return convertView;
	}

	/**
	 * 设置二级列表项设置单击状态
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 设置进度条数据
	 */
	public void setBtnProgress(List<List<Integer>> btn_progress_list) {
		// Replaces the whole progress list; getChildView reads it row by row, so new values show
		// only after rows are bound again.
		this.btn_progress_list = btn_progress_list;
	}

	/**
	 * 设置按钮文字
	 */
	public void setBtnName(List<List<String>> button_name) {
		// Replaces the whole label list, which also picks the styling in getChildView the next
		// time each row is bound.
		this.button_name = button_name;
	}

	private class ChildViewHolder {
		public TextView child_title;
		public Button child_btn;
		public ProgressBar child_pro;
		public RelativeLayout child_rl;
	}

	private class ParentViewHolder {
		public TextView parent_title;
		public RelativeLayout parent_rl;
		public ImageView parent_arrow;
	}

	public interface ParentCallBack {
		public void onParentItemClick(TextView title, int groupPosition);
	}

	/**
	 * The button click passes the row's views and positions; the row click carries no arguments.
	 */
	public interface ChildCallBack {
		public void onChildItemBtnClick(Button btn, ProgressBar probar,
				int groupPosition, int childPosition);

		public void onChildItemClick();
	}

}
