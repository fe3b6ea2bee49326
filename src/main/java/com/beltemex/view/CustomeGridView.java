/*
 * Draws a grey line along the bottom edge of each visible cell after the grid's children are
 * drawn, which gives row separators.
 */
package com.beltemex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.beltemex.R;

/**
 * 在每个单元格下方绘制分割线的grideview
 */
public class CustomeGridView extends GridView {
    public CustomeGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        //获取view
        View firstChild = getChildAt(0);
        if (firstChild != null) {
            // The column count comes from the first child's width, e.g. a 700 px grid with 100 px
            // cells gives 7; that child must have a non-zero width for the division.
            int lineNumber = getWidth() / firstChild.getWidth();// 每行显示数量
            int childCount = getChildCount();
            //获取子view的总数=======
            System.out.println("子view的总数childCount==" + childCount);
            // 定义笔刷======
            Paint paint = new Paint();
            //设置paint的风格为“空心矩形”
            paint.setStyle(Paint.Style.STROKE);
            // The colour comes from pub_grey, and the stroke width stays at the Paint default of
            // zero, which draws a one-pixel hairline.
            paint.setColor(getContext().getResources().getColor(R.color.pub_grey));
            // Only attached children are visited, so the lines follow the visible cells as the
            // grid scrolls; whichever branch matches, the cell gets the same line from its left to
            // its right edge.
            for (int i = 0; i < childCount; i++) {
                View cellView = getChildAt(i);
                if ((i + 1) % lineNumber == 0) {// 画每行底线
                    canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(), cellView.getBottom(), paint);// 画bottomLine
                } else if ((i + 1) > childCount - (childCount % lineNumber)) {// 画最后一行底线
                    canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(), cellView.getBottom(), paint);// 画bottomLine
                } else {
                    canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(), cellView.getBottom(), paint);// 画bottomLine
                }
            }

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }
}
