/*
 * Turns a list of BasicInfo entries into list rows whose layout and content depend on a style code
 * fixed at construction. Code 0 shows name and level. Codes 1 and 2 show name and level as a
 * percentage. Codes 3 and 4 show the name, an old level looked up in an optional map, and the new
 * level. getView inflates the layout for that code only when no recycled view is passed in, caches
 * its child views in a ViewHolder tag, and then fills the fields for the same code. Codes 0 and 3
 * also alternate row background colours by position through isOdd.
 */
package com.brivetro.student1.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivetro.student1.entity.BasicInfo;
import com.brivetro.student11.R;

import java.util.List;
import java.util.Map;

public class HistoryLVAdapter extends BaseAdapter {

	/**
	 * The same code picks both the layout inflated in getView and the holder fields that get
	 * filled, so every row of one adapter shares a single layout.
	 */
	private int testStyle;// 测试类型：0-----常规；1-----句子知识点；2-----关键词；
	// 3-----常规结果；4-----句子知识点或关键词结果；
	private List<BasicInfo> historyList;

	private Context context;

	/**
	 * Previous levels keyed by knowledge id, read only for codes 3 and 4; it stays null when the
	 * three-argument constructor is used.
	 */
	private Map<String, Integer> oldMap;

	public HistoryLVAdapter(int testStyle, List<BasicInfo> list, Context context) {
		super();
		this.testStyle = testStyle;
		this.historyList = list;
		this.context = context;
	}

	/**
	 * Used for the result styles 3 and 4, which compare each entry's current level with the one
	 * stored in oldMap.
	 */
	public HistoryLVAdapter(int testStyle, List<BasicInfo> list,
			Context context, Map<String, Integer> oldMap) {
		this(testStyle, list, context);
		this.oldMap = oldMap;
	}

	@Override
	public int getCount() {
		return historyList.size();
	}

	@Override
	public Object getItem(int position) {
		return historyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		BasicInfo basicInfo = historyList.get(position);

		// A recycled view can be reused as it is, because all rows share one testStyle and
		// therefore one layout.
		if (view == null) {
			/**
			 * 加载布局：根据不同的testStyle，加载不同的布局
			 */
			if (testStyle == 0) {
				view = LayoutInflater.from(context).inflate(
						R.layout.history_listview_ch, null);
			} else if (testStyle == 1 || testStyle == 2) {
				view = LayoutInflater.from(context).inflate(
						R.layout.history_listview_jz_kw, null);
			} else if (testStyle == 3) {
				view = LayoutInflater.from(context).inflate(
						R.layout.history_listview_result_ch, null);
			} else if (testStyle == 4) {
				view = LayoutInflater.from(context).inflate(
						R.layout.history_listview_result_jz_kw, null);
			}

			/**
			 * 设置View的tag，方便获取TextView控件
			 */
			viewHolder = new ViewHolder(view);
			// The holder travels with the view, so later binds of a recycled row skip the
			// findViewById lookups.
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		/**
		 * 设置list中的值
		 */
		if (testStyle == 0) {// 当测试类型为常规测试时
			viewHolder.contextView0.setText(basicInfo.getName().trim());
			viewHolder.levelView0
					.setText(String.valueOf(basicInfo.getLevel()));
			// isOdd returns true for even positions, so position 0 gets white and position 1 gets
			// light grey, giving alternating stripes.
			if (isOdd(position)) {
				viewHolder.ll0.setBackgroundColor(Color.parseColor("#ffffff"));
			} else {
				viewHolder.ll0.setBackgroundColor(Color.parseColor("#f5f5f5"));
			}
		} else if (testStyle == 1 || testStyle == 2) {// 当测试类型为句子知识点或者关键词时
			viewHolder.contextView1.setText(basicInfo.getName().trim());
			viewHolder.levelView1.setText(String.valueOf(basicInfo.getLevel())
					+ "%");
		} else if (testStyle == 3) {// 当测试类型为常规测试的结果时
			if (isOdd(position)) {
				viewHolder.ll2.setBackgroundColor(Color.parseColor("#ffffff"));
			} else {
				viewHolder.ll2.setBackgroundColor(Color.parseColor("#f5f5f5"));
			}

			/**
			 * 查询旧的level
			 */
			int level = 0;
			// The old level defaults to 0 when there is no map or no entry for this knowledge id;
			// with an entry of 60, the row shows 60 as old beside the entry's current level as
			// new.
			if (oldMap != null) {
				if (oldMap.get(basicInfo.getKnowledgeId()) != null) {
					level = oldMap.get(basicInfo.getKnowledgeId());// 查询旧的level，如果没有查到设置为0
				}
			}

			viewHolder.contextView2.setText(basicInfo.getName().trim());
			viewHolder.oldlevelView2.setText(String.valueOf(level));
			viewHolder.newlevelView2.setText(String.valueOf(basicInfo
					.getLevel()));
		} else if (testStyle == 4) {// 当测试类型为句子知识点或者关键词结果时
			/**
			 * 查询旧的level
			 */
			int level = 0;
			if (oldMap != null) {
				if (oldMap.get(basicInfo.getKnowledgeId()) != null) {
					level = oldMap.get(basicInfo.getKnowledgeId());// 查询旧的level，如果没有查到设置为0
				}
			}

			viewHolder.contextView3.setText(basicInfo.getName().trim());
			// Both values get a percent sign, so an old value of 40 and a new value of 55 display
			// as "40%" and "55%".
			viewHolder.oldlevelView3.setText(String.valueOf(level) + "%");
			viewHolder.newlevelView3.setText(String.valueOf(basicInfo
					.getLevel()) + "%");
		}

		return view;
	}

	/**
	 * 用于隔行设置背景色
	 * 
	 * @param value 位置
	 * @return 最低位为0（偶数）时返回true，否则返回false
	 */
	public boolean isOdd(int value) {
		// Tests the lowest bit and returns true when it is 0, meaning for even values including 0.
		// For example, 4 & 1 = 0 gives true, and 7 & 1 = 1 gives false.
		boolean flag = false;
		/**
		 * 如果是偶数，flag为true；否则，flag为false
		 */
		if ((value & 1) != 1) {
			flag = true;
		}
		return flag;
	}

	/**
	 * The constructor looks up the ids of all four layouts, but findViewById returns null for ids
	 * absent from the inflated layout, so only the fields for the current style are usable.
	 */
	class ViewHolder {
		TextView contextView0;// 内容
		TextView levelView0;// 知识点确信水平
		LinearLayout ll0;// listview 的item的背景布局，方便加不同的背景色

		TextView contextView1;// 内容
		TextView levelView1;// 知识点或者关键词总水平

		TextView contextView2;// 内容
		TextView oldlevelView2;// 知识点旧的确信水平
		TextView newlevelView2;// 知识点新的确信水平
		LinearLayout ll2;// listview 的item的背景布局，方便加不同的背景色

		TextView contextView3;// 内容
		TextView oldlevelView3;// 知识点或关键词旧的水平
		TextView newlevelView3;// 知识点或关键词新的水平

		public ViewHolder(View view) {
			this.contextView0 = (TextView) view
					.findViewById(R.id.ch_content);
			this.levelView0 = (TextView) view.findViewById(R.id.ch_level);
			this.ll0 = (LinearLayout) view.findViewById(R.id.ch_ll);

			this.contextView1 = (TextView) view
					.findViewById(R.id.jz_kw_content);
			this.levelView1 = (TextView) view
					.findViewById(R.id.jz_kw_levelsum);

			this.contextView2 = (TextView) view
					.findViewById(R.id.result_ch_content);
			this.oldlevelView2 = (TextView) view
					.findViewById(R.id.result_ch_oldlevel);
			this.newlevelView2 = (TextView) view
					.findViewById(R.id.result_ch_newlevel);
			this.ll2 = (LinearLayout) view.findViewById(R.id.result_ch_ll);

			this.contextView3 = (TextView) view
					.findViewById(R.id.result_jz_kw_content);
			this.oldlevelView3 = (TextView) view
					.findViewById(R.id.result_jz_kw_oldlevelsum);
			this.newlevelView3 = (TextView) view
					.findViewById(R.id.result_jz_kw_newlevelsum);
		}
	}

}
