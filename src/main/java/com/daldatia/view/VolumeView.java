/*
 * Draws a microphone icon on the left and three vertical bars of rising height to its right, with
 * bars up to the current level in the theme colour and the rest in white. onMeasure derives the
 * icon size, bar width and spacing from the measured size, and onDraw draws the icon and then the
 * bars, unless the microphone is off. setMicOn switches between the open and closed icons,
 * setIndex changes the level, and setMicIcon replaces the icon with a decoded resource and hides
 * the bars.
 */
package com.daldatia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.daldatia.R;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatView;

/**
 * 带麦克风图标的音量等级条
 */
public class VolumeView extends SkinCompatView {

    private Paint barPaint;
    private Context context;
    private Bitmap openMicIcon;
    private RectF iconRect;
    private Bitmap closedMicIcon;
    private Bitmap currentIcon;

    /**
     * 通过改变BarScale来显示等级条从1-3高矮的变化,这样就不用用三种图片来显示
     */
    private double barScale = 0.19999999999999998;
    private int viewHeight;
    private int iconWidth;
    private int volumeLevel = 1;
    /**
     * Used both as the bar stroke width and as the gap between bars; recomputed in each onMeasure.
     */
    private int barSpacing = 5;
    private boolean micOn = true;

    public VolumeView(Context context) {
        this(context, null);
    }

    public VolumeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VolumeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        initResources();
    }

    private void initResources() {
        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setFilterBitmap(true);
        barPaint.setStyle(Paint.Style.FILL);
        barPaint.setStrokeCap(Paint.Cap.ROUND);

        iconRect = new RectF();

        Drawable openDrawable = SkinCompatResources.getDrawable(context, R.mipmap.icon_video_open_mic);
        Drawable closeDrawable = SkinCompatResources.getDrawable(context, R.mipmap.icon_video_close_mic);

        // The cast requires both skin drawables to be BitmapDrawable.
        openMicIcon = ((BitmapDrawable) openDrawable).getBitmap();
        closedMicIcon = ((BitmapDrawable) closeDrawable).getBitmap();

        currentIcon = openMicIcon;
    }

    public void setMicOn(boolean isOn) {
        currentIcon = isOn ? openMicIcon : closedMicIcon;
        this.micOn = isOn;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //绘制左边的按钮图标
        if (currentIcon != null) {
            canvas.drawBitmap(currentIcon, null, iconRect, barPaint);
        }

        // A closed microphone shows only the icon, without bars.
        if (!micOn) {
            return;
        }

        //绘制等级条，index为1-3表示音量的高度
        for (int index = 1; index <= 3; index++) {
            drawBar(index, canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewHeight = getMeasuredHeight();
        // For example, a height of 38 gives an icon width of 38 * 15 / 19 = 30.
        iconWidth = viewHeight * 15 / 19;

        //(总长- 图标的宽 - iconMargin) / 5（3个条加2个间隔）
        barSpacing = (getMeasuredWidth() - iconWidth - 5) / 5;

        barPaint.setStrokeWidth(barSpacing);

        iconRect.set(0, 0, iconWidth, viewHeight);
        // The icon rect uses the full height; the bars use a height 5 pixels shorter.
        viewHeight -= 5;
    }

    /**
     * 绘制音量等级条
     */
    private void drawBar(int index, Canvas canvas) {

        int barColor = SkinCompatResources.getColor(context, R.color.ch_color4);

        // Bars above the level are white, so level 0 draws all three white.
        if (index > volumeLevel) {
            barColor = context.getResources().getColor(R.color.white);
        }

        barPaint.setColor(barColor);

        canvas.drawLine(barLeft(index), barTop(index), barLeft(index), barBottom(index), barPaint);
    }

    private int barLeft(int index) {
        // 第1个条的left值。
        int left = barSpacing / 2 + iconWidth  + 5;
        // 减1，是因为第1个条的left不是 barSpacing。
        // 乘2，是因为每个条占用条宽加一个间隔。
        left += (index - 1) * (barSpacing * 2);
        return left;
    }

    private int barTop(int index) {
        // 因为要从top向bottom画
        return (int) (viewHeight - (viewHeight * index * barScale) - barSpacing / 2);
    }

    private int barBottom(int index) {
        return (int) (barTop(index) + viewHeight * index * barScale - barSpacing / 2);
    }

    /**
     * 设置要显示哪个等级
     *
     * @param level 要显示的等级0-3
     */
    public void setIndex(int level) {
        // No redraw is requested when the level has not changed.
        if (volumeLevel == level) return;
        volumeLevel = level;
        postInvalidate();
    }

    /**
     * 动态设置麦克图标
     * @param resId 图片id
     */
    public void setMicIcon(int resId){
        currentIcon = BitmapFactory.decodeResource(getResources(), resId);
        // Clearing micOn hides the bars until setMicOn(true) is called.
        micOn = false;
        postInvalidate();
    }
}
