/*
 * Draws a small filled dot over a radio button while the tip flag is on. TipMarker fixes the dot's
 * radius, margins and color from the display density when the button is built. onDraw lets the
 * button draw itself first and then paints the dot at the top-right corner, or just right of a top
 * drawable if one is set. setTipOn changes the flag and asks for a redraw.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.brivetro.student1.R;

/**
 * 带提示小圆点的单选按钮
 */
public class TipButton extends AppCompatRadioButton {
    private boolean tipOn = false;
    private TipMarker marker;

    public TipButton(Context context) {
        super(context);
        initMarker();
    }

    public TipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMarker();
    }

    public TipButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMarker();
    }

    private class TipMarker {
        int radius, topMargin, rightMargin;
        int color;

        TipMarker() {
            // Sizes are in dp and converted to pixels: at density 2.0 the radius is 10 px and both
            // margins are 6 px.
            float scale = getContext().getResources().getDisplayMetrics().density;
            radius = (int) (5 * scale);
            topMargin = rightMargin = (int) (3 * scale);
            color = getContext().getResources().getColor(R.color.theme_color_comm_red);
        }
    }

    private void initMarker() {
        marker = new TipMarker();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (tipOn) {
            // 提示点的圆心。
            float circleX, circleY;
            circleX = getWidth() - marker.rightMargin - marker.radius;
            circleY = marker.topMargin + marker.radius;
            // 如果按钮顶部有drawable图标，则把提示点画在图标右侧。
            Drawable drawable = getCompoundDrawables()[1];
            if (null != drawable) {
                int iconWidth = drawable.getIntrinsicWidth();
                if (iconWidth > 0) {
                    // With a top icon the dot sits just past the icon's right edge: width 200 and
                    // icon 48 give 100 + 24 + radius.
                    circleX = getWidth() / 2 + iconWidth / 2 + marker.radius;
                }
            }
            Paint paint = getPaint();

            // 备份原本的画笔颜色。
            int originColor = paint.getColor();

            // 设置画圆参数。
            paint.setColor(marker.color);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(circleX, circleY, marker.radius, paint);
            // 恢复画笔颜色。
            paint.setColor(originColor);
        }
    }

    public void setTipOn(boolean on) {
        tipOn = on;
        // invalidate schedules onDraw, which adds or drops the dot.
        invalidate();
    }
}
