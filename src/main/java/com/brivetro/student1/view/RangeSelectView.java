/*
 * A RelativeLayout subclass whose three constructors only forward to the matching superclass
 * constructors, so it can be built in code or inflated from XML.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RangeSelectView extends RelativeLayout {

	public RangeSelectView(Context context, AttributeSet attrs, int defStyle) {
		
		super(context, attrs, defStyle);
	}

	public RangeSelectView(Context context, AttributeSet attrs) {
		
		super(context, attrs);
	}

	public RangeSelectView(Context context) {
		
		super(context);
	}

	private void initView() {
		
		
	}

}
