/*
 * Shows a three-page ViewPager of written-exam child fragments and keeps a row of three tab
 * TextViews in step with the page on screen. Tab clicks and page swipes both end in setexamStyle,
 * which highlights one tab, dims the other two, and hides tv_c on the last page. The mapping is
 * fixed: tv_to is style 1 and page 0, tv_tu is style 2 and page 1, and tv_ti is style 3 and page
 * 2. onCreateView must look up the views before building pages or listeners, because both of those
 * use vp and the TextViews.
 */
package com.brivetro.student1.fragment;

import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adapter.FragmentTabAdapter;
import com.brivetro.student11.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentExWritten extends Fragment {

	/**
	 * Scratch holder for arguments: it is reassigned to a new Bundle before each child, so every
	 * page keeps its own arguments.
	 */
	private Bundle bundle;
	private FragmentTabAdapter fragmentAdapter;
	private FragmentWrittenImitate fraginitate1;
	private FragmentWrittenImitate fraginitate2;
	private FragmentWrittenQuestion fragquestion;
	private List<Fragment> fragments;
	private TextView tv_ti;
	private TextView tv_to;
	private TextView tv_tu;
	private TextView tv_c;
	/**
	 * Paint of whichever tab was styled last; it is only read inside the settv* methods.
	 */
	private TextPaint tp;
	private ViewPager vp;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null parent the root's XML layout params are not resolved against the container.
		View view = inflater.inflate(R.layout.fragment_written_ex_hall, null);
		initViews(view);
		setFragments();
		setListeners();
		// Styling tab 1 here means the first tab looks selected before any page-change callback
		// has fired.
		setexamStyle(1);
		vp.setCurrentItem(0);

		return view;
	}

	private void setListeners() {
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The style number is always position + 1. A position outside 0 to 2 leaves the
				// tabs as they are.
				switch (position) {
				case 0:
					setexamStyle(1);
					break;
				case 1:
					setexamStyle(2);
					break;
				case 2:
					setexamStyle(3);
					break;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	/**
	 * Page order sets the tab mapping: the "syn" imitate page, then the "spe" imitate page, then
	 * the question page with "Question" = "Written".
	 */
	private void setFragments() {

		fragquestion = new FragmentWrittenQuestion();
		bundle = new Bundle();
		bundle.putString("Question", "Written");
		fragquestion.setArguments(bundle);

		fraginitate1 = new FragmentWrittenImitate();
		bundle = new Bundle();
		bundle.putString("Written", "syn");
		fraginitate1.setArguments(bundle);

		fraginitate2 = new FragmentWrittenImitate();
		bundle = new Bundle();
		bundle.putString("Written", "spe");
		fraginitate2.setArguments(bundle);

		fragments = new ArrayList<Fragment>();
		fragments.add(fraginitate1);
		fragments.add(fraginitate2);
		fragments.add(fragquestion);

		// The child fragment manager nests the pages inside this fragment, so they are torn down
		// when it is replaced.
		fragmentAdapter = new FragmentTabAdapter(getChildFragmentManager(),
				fragments);
		vp.setAdapter(fragmentAdapter);
		// There are only three pages, so a limit of 3 keeps every page alive and switching tabs
		// never recreates one.
		vp.setOffscreenPageLimit(3);
	}

	private void initViews(View view) {
		vp = (ViewPager) view.findViewById(R.id.vp_written_ex_hall);
		tv_c = (TextView) view.findViewById(R.id.exwritten_linec);
		tv_ti = (TextView) view.findViewById(R.id.exwritten_ti);
		tv_to = (TextView) view.findViewById(R.id.exwritten_to);
		tv_tu = (TextView) view.findViewById(R.id.exwritten_tu);
		// The click index matches the style number, not the order of the lookups above: tv_ti is
		// index 3.
		tv_to.setOnClickListener(new myOnclick(1));
		tv_tu.setOnClickListener(new myOnclick(2));
		tv_ti.setOnClickListener(new myOnclick(3));
	}

	/**
	 * Only styles 1 to 3 change anything; tv_c stays visible on the first two pages.
	 */
	private void setexamStyle(int style) {
		switch (style) {
		case 1:
			tv_c.setVisibility(View.VISIBLE);
			settvto(true);
			settvtu(false);
			settvti(false);
			break;
		case 2:
			tv_c.setVisibility(View.VISIBLE);
			settvto(false);
			settvtu(true);
			settvti(false);
			break;
		case 3:
			tv_c.setVisibility(View.GONE);
			settvto(false);
			settvtu(false);
			settvti(true);
			break;
		}

	}

	/**
	 * Selected tab: colour #099cff, fake bold and 16 sp. Otherwise #323232, regular and 15 sp, so
	 * the active tab also grows by one size step.
	 */
	private void settvto(boolean selected) {
		if (selected == true) {
			tv_to.setTextColor(Color.parseColor("#099cff"));
			tp = tv_to.getPaint();
			tp.setFakeBoldText(true);
			tv_to.setBackgroundResource(R.drawable.study_deeply_style_unselected);
			tv_to.setTextSize(16);
		} else {
			tv_to.setTextColor(Color.parseColor("#323232"));
			tp = tv_to.getPaint();
			tp.setFakeBoldText(false);
			tv_to.setBackgroundResource(R.drawable.study_deeply_style_selected);
			tv_to.setTextSize(15);
		}
	}

	/**
	 * Same two states as settvto, applied to the second tab.
	 */
	private void settvtu(boolean selected) {
		if (selected == true) {
			tv_tu.setTextColor(Color.parseColor("#099cff"));
			tp = tv_tu.getPaint();
			tp.setFakeBoldText(true);
			tv_tu.setBackgroundResource(R.drawable.study_deeply_style_unselected);
			tv_tu.setTextSize(16);
		} else {
			tv_tu.setTextColor(Color.parseColor("#323232"));
			tp = tv_tu.getPaint();
			tp.setFakeBoldText(false);
			tv_tu.setBackgroundResource(R.drawable.study_deeply_style_selected);
			tv_tu.setTextSize(15);
		}
	}

	/**
	 * Same two states as settvto, applied to the third tab, which is shown when tv_c is hidden.
	 */
	private void settvti(boolean selected) {
		if (selected == true) {
			tv_ti.setTextColor(Color.parseColor("#099cff"));
			tp = tv_ti.getPaint();
			tp.setFakeBoldText(true);
			tv_ti.setBackgroundResource(R.drawable.study_deeply_style_unselected);
			tv_ti.setTextSize(16);
		} else {
			tv_ti.setTextColor(Color.parseColor("#323232"));
			tp = tv_ti.getPaint();
			tp.setFakeBoldText(false);
			tv_ti.setBackgroundResource(R.drawable.study_deeply_style_selected);
			tv_ti.setTextSize(15);
		}
	}

	/**
	 * Each tab carries a fixed index i from 1 to 3 and selects style i and page i - 1.
	 */
	private class myOnclick implements View.OnClickListener {

		private int i;

		public myOnclick(int i) {
			this.i = i;
		}

		@Override
		public void onClick(View v) {
			// The style is set directly because onPageSelected does not fire when the tapped page
			// is already current.
			switch (i) {
			case 1:
				setexamStyle(1);
				vp.setCurrentItem(0);
				break;
			case 2:
				setexamStyle(2);
				vp.setCurrentItem(1);
				break;
			case 3:
				setexamStyle(3);
				vp.setCurrentItem(2);
				break;
			}

		}

	}

}
