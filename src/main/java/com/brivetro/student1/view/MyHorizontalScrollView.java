/*
 * Extends HorizontalScrollView with a single scroll-change listener: after the standard handling,
 * each change of scroll position is passed to the listener set by setScrollViewListener, if one is
 * set.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class MyHorizontalScrollView extends HorizontalScrollView{
	private ScrollViewListener listener = null;

	public MyHorizontalScrollView(Context context,AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyHorizontalScrollView(Context context,AttributeSet attrs) {
		super(context, attrs);
	}

	public MyHorizontalScrollView(Context context) {
		super(context);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if(listener!=null){
			listener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}
	
	/**
	 * Replaces any previous listener; passing null stops the notifications.
	 */
	public void setScrollViewListener(ScrollViewListener listener){
		this.listener = listener;
	}
	
	public interface ScrollViewListener{
		void onScrollChanged(MyHorizontalScrollView scrollView, int x, int y, int oldx, int oldy);
	}
}
