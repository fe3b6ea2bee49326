/*
 * Maps each kind of district list bean to a layout resource id and builds the matching
 * ListViewHolder for an inflated view. The layout ids double as view types: the
 * DistrictItemCounter count methods return them, and createItemView switches on the same ids to
 * pick a holder class.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.view.View;

import app.net.callback.DistrictItemCounter;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.ItemVersionDistrictLetterBean;
import com.brivetro.student1.entity.ItemVersionDistrictOptionBean;
import com.brivetro.student1.entity.ItemVersionDistrictRecommendBean;
import com.brivetro.student1.entity.ItemVersionDistrictTitleBean;
import com.brivetro.student1.view.holder.ListViewHolder;

public class ItemViewFactory implements DistrictItemCounter {
	private Context context;

	public ItemViewFactory(Context context) {
		super();
		this.context = context;
	}

	/**
	 * 这里类似于创建一个ViewHolder，根据viewType，生成对应的ViewHolder
	 * 
	 * @param viewType
	 *            布局Id
	 * @param view
	 * @return 创建好的ViewHolder
	 */

	public ListViewHolder createItemView(int viewType, View view) {
		// Stays null for any view type outside the four district layouts.
		ListViewHolder holder = null;

		switch (viewType) {
		case R.layout.item_district_title:
			holder = new VersionDistrictTitleHolder(view);
			break;
		case R.layout.item_district_recommend:
			// Only the recommend holder is given the context.
			holder = new VersionDistrictRecommendHolder(view,context);

			break;
		case R.layout.item_district_option:
			holder = new VersionDistrictViewHolder(view);
			break;
		case R.layout.item_district_letter:
			holder = new VersionLetterViewHolder(view);
			break;

		default:
			break;
		}
		return holder;

	}

	/**
	 * Each count method ignores its bean and returns a fixed layout id, so every bean of one kind
	 * maps to the same view type.
	 */
	@Override
	public int countTitles(ItemVersionDistrictTitleBean titleBean) {
		return R.layout.item_district_title;
	}

	@Override
	public int countRecommends(ItemVersionDistrictRecommendBean recommendBean) {
		return R.layout.item_district_recommend;
	}

	@Override
	public int countOptions(ItemVersionDistrictOptionBean optionBean) {
		return R.layout.item_district_option;
	}

	@Override
	public int countLetters(ItemVersionDistrictLetterBean letterBean) {
		return R.layout.item_district_letter;
	}

}
