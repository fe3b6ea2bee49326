/*
 * Speaking-hall counterpart of the written-hall pager: it builds three child pages in a ViewPager
 * and keeps three tab TextViews in step with the current page. Tab clicks and page swipes both go
 * through setexamStyle, which highlights one tab, dims the others, and hides tv_c on the last
 * page. tv_to maps to page 0, tv_tu to page 1 and tv_ti to page 2. Views must be looked up before
 * pages and listeners are set up, because both use vp and the TextViews.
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

public class FragmentSpeak extends Fragment {

	/**
	 * Reassigned to a new Bundle for each child, so every page keeps its own arguments.
	 */
	private Bundle bundle;
	private FragmentTabAdapter fragmentAdapter;
	private FragmentSpeakImitate fragmentspeak;
	private FragmentSpeakImitate fragmentspeak1;
	private FragmentWrittenQuestion fragmentquestion;
	private List<Fragment> fragments;
	private TextView tv_ti;
	private TextView tv_to;
	private TextView tv_tu;
	private TextView tv_c;
	/**
	 * Paint of the tab styled last; it is used only inside the settv* methods.
	 */
	private TextPaint tp;
	private ViewPager vp;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// This prints each time a view is created, which includes every time the hall container
		// loads a new instance of this fragment.
		System.out.println("-------------onCreateView------------------------");
		// Passing the container with attachToRoot false resolves the root's layout params while
		// leaving attachment to the fragment manager.
		View view = inflater.inflate(R.layout.fragment_speak, container, false);
		initViews(view);
		setFragments();
		setListeners();
		// The first tab is styled here because no page-change callback fires for the initial page.
		setexamStyle(1);
		vp.setCurrentItem(0);
		return view;
	}

	private void setListeners() {
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Style equals position + 1; positions outside 0 to 2 are ignored.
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
	 * Pages are the "syn" and "spe" speak imitate fragments, then a question page created with
	 * "Question" = "Listen".
	 */
	private void setFragments() {

		fragmentquestion = new FragmentWrittenQuestion();
		bundle = new Bundle();
		bundle.putString("Question", "Listen");
		fragmentquestion.setArguments(bundle);

		fragmentspeak = new FragmentSpeakImitate();
		bundle = new Bundle();
		bundle.putString("Speak", "syn");
		fragmentspeak.setArguments(bundle);

		fragmentspeak1 = new FragmentSpeakImitate();
		bundle = new Bundle();
		bundle.putString("Speak", "spe");
		fragmentspeak1.setArguments(bundle);

		fragments = new ArrayList<Fragment>();
		fragments.add(fragmentspeak);
		fragments.add(fragmentspeak1);
		fragments.add(fragmentquestion);

		// Child fragment manager, so the pages live and die with this fragment.
		fragmentAdapter = new FragmentTabAdapter(getChildFragmentManager(),
				fragments);
		vp.setAdapter(fragmentAdapter);
		// With three pages, a limit of 3 keeps all of them in memory.
		vp.setOffscreenPageLimit(3);
	}

	private void initViews(View view) {
		vp = (ViewPager) view.findViewById(R.id.vp_speak_ex_hall);
		tv_c = (TextView) view.findViewById(R.id.exspeak_linec);
		tv_ti = (TextView) view.findViewById(R.id.exspeak_ti);
		tv_to = (TextView) view.findViewById(R.id.exspeak_to);
		tv_tu = (TextView) view.findViewById(R.id.exspeak_tu);
		// Indices follow the style numbers: tv_to 1, tv_tu 2, tv_ti 3.
		tv_to.setOnClickListener(new myOnclick(1));
		tv_tu.setOnClickListener(new myOnclick(2));
		tv_ti.setOnClickListener(new myOnclick(3));
	}

	/**
	 * Only styles 1 to 3 act, and tv_c is hidden only for style 3.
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
	 * Selected: #099cff, fake bold, 16 sp. Unselected: #323232, regular, 15 sp.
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
	 * The second tab uses the same two states as settvto.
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
	 * The third tab uses the same two states as settvto.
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
	 * Each instance carries a tab index from 1 to 3 and selects style i and page i - 1.
	 */
	private class myOnclick implements View.OnClickListener {

		private int i;

		public myOnclick(int i) {
			this.i = i;
		}

		@Override
		public void onClick(View v) {
			// The style is applied before the page changes, because onPageSelected does not fire
			// if the page is already current.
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
