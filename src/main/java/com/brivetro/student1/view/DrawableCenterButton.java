/*
 * A Button that centres its text and its left and right compound drawables as one group. On each
 * layout it adds the text width, the intrinsic widths of those side drawables and one compound
 * padding per drawable present, then sets equal left and right padding from half the remaining
 * width.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 带图标的按钮，图标与文字整体居中显示
 */
public class DrawableCenterButton extends Button
{
	public DrawableCenterButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public DrawableCenterButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public DrawableCenterButton(Context context)
	{
		super(context);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		Drawable[] compoundDrawables = getCompoundDrawables();
		Drawable drawableLeft = compoundDrawables[0];
		Drawable drawableTop = compoundDrawables[1];
		Drawable drawableRight = compoundDrawables[2];
		Drawable drawableBottom = compoundDrawables[3];

		String buttonText = getText().toString();
		TextPaint tp = getPaint();

		float textWidth = 0f;
		int drawablePaddn = 0;
		float drawableWidth = 0f;
		textWidth = tp.measureText(buttonText, 0, buttonText.length());

		if (drawableLeft != null)
		{
			drawableWidth += drawableLeft.getIntrinsicWidth();
			drawablePaddn += this.getCompoundDrawablePadding();
		}
		if (drawableRight != null)
		{
			drawableWidth += drawableRight.getIntrinsicWidth();
			drawablePaddn += this.getCompoundDrawablePadding();
		}
		float allWidth = textWidth + drawableWidth + drawablePaddn;
		// For example, width 400, text 120, a left icon 40 wide and padding 10 give a total of
		// 170, so each side is padded by 115.
		int left2 = (int) ((this.getWidth() - allWidth) / 2);
		int dleft = left2;
		int dright = left2;
		// Top and bottom padding are set to 0 on every layout.
		this.setPadding(dleft, 0, dright, 0);
	}

}
