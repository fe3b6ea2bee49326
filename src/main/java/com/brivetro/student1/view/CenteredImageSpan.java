/*
 * An ImageSpan that can draw its drawable vertically centred on the text around it. draw moves the
 * canvas according to the chosen alignment, and getSize rewrites the line's font metrics so the
 * line is as tall as the image.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

/**
 * 图片与文字中心对齐span
 */
public class CenteredImageSpan extends ImageSpan {
	private int centerAlignment = DynamicDrawableSpan.ALIGN_CENTER;

	public CenteredImageSpan(Context context, int resourceID,
			int verticalAlignment) {
		super(context, resourceID, verticalAlignment);
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint paint) {
		Drawable imgDrawable = getDrawable();
		canvas.save();
		Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
		// Default: the image bottom sits on the line bottom; baseline alignment then lifts it by
		// the font descent.
		int transY = bottom - imgDrawable.getBounds().bottom;
		if (mVerticalAlignment == ALIGN_BASELINE) {
			transY -= fontMetricsInt.descent;
		} else if (mVerticalAlignment == centerAlignment) {
			// Centres the image on the midpoint of the glyph box, which is y plus half of ascent
			// plus descent. Example: y=100, ascent=-40, descent=10 gives 85; for an image 30 tall,
			// transY=70.
			transY = (y
					+ (y + fontMetricsInt.ascent)
					+ fontMetricsInt.descent) / 2
					- imgDrawable.getBounds().bottom / 2;
		}

		canvas.translate(x, transY);
		imgDrawable.draw(canvas);
		canvas.restore();
	}

	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end,
			Paint.FontMetricsInt fm) {
		Drawable imgDrawable = getDrawable();
		Rect imgRect = imgDrawable.getBounds();
		if (fm != null) {
			// 获取当前字体对应的度量值
			Paint.FontMetricsInt fmPaintInt = paint.getFontMetricsInt();
			int fontHeight = fmPaintInt.bottom - fmPaintInt.top;
			int oneThirdHeight = (imgRect.bottom - imgRect.top) / 2;

			fm.top = fm.ascent = -(oneThirdHeight + fontHeight / 4);
			fm.descent = fm.bottom = oneThirdHeight - fontHeight / 4;
		}
		// Span width is the drawable's right bound.
		return imgRect.right;
	}

}
