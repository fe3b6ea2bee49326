/*
 * A round player control drawn by hand: a filled circle with a soft shadow, a drawable icon
 * centred on it, and a ring or arc whose sweep shows progress against max. Colours, sizes and the
 * icon come from XML attributes, and applyStyle or setProgress change them at run time. Each
 * onDraw rebuilds the paints and arc bounds from the current width, then draws fill, icon and
 * stroke in that order, so the stroke lies on top.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.brivetro.student11.R;

/**
 * 自定义音乐播放控件
 */
public class MusicView extends View {

    private RectF arcRect;
    private Paint strokePaint, bitmapPaint, fillPaint;

    // attributes
    private int strokeColor, fillColor, shadowColor;
    private float strokeWidth, shadowRadius, radius;
    private int progress, max = 100;
    private int imageResId;

    private int center, measuredWidth, measuredHeight;

    /**
     * This constructor skips readAttributes, so colours, sizes and icon stay zero.
     */
    public MusicView(Context context) {
        super(context);
    }

    public MusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public MusicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }


    private void drawContent(Canvas canvas) {
        drawFill(canvas);
        drawImage(canvas);
        drawStroke(canvas);
    }


    private void drawImage(Canvas canvas) {
        if (imageResId != 0) {
            // The icon is decoded from resources on every draw.
            Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), imageResId);
            // The same centre is used for x and y, taken as half the width.
            canvas.drawBitmap(iconBitmap, null,
                    new Rect(center - iconBitmap.getWidth() / 2, center - iconBitmap.getHeight() / 2,
                            center + iconBitmap.getWidth() / 2, center + iconBitmap.getHeight() / 2), bitmapPaint);
        }
    }

    private void drawFill(Canvas canvas) {
        // Uses a software layer so that the shadow layer set on the fill paint is drawn for the
        // circle.
        setLayerType((View.LAYER_TYPE_SOFTWARE), null);
        fillPaint.setColor(fillColor);
        fillPaint.setAntiAlias(true);
        // A near-zero offset spreads the shadow evenly around the circle.
        fillPaint.setShadowLayer(shadowRadius, 0.01f, 0.01f, shadowColor);
        canvas.drawCircle(center, center, radius, fillPaint);
    }

    private void drawStroke(Canvas canvas) {
        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setAntiAlias(true);
        // At or above max the full circle is drawn. Below it, the arc starts at 3 o'clock and
        // sweeps clockwise by progress*360/max degrees in integer maths, so progress 25 of 100
        // gives 90 degrees.
        if (progress >= max) {
            canvas.drawCircle(center, center, radius, strokePaint);
        } else {
            canvas.drawArc(arcRect, 0, progress * 360 / max, false, strokePaint);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.MusicView);

        // Defaults when an attribute is absent: white fill, black 5 px stroke, radius 50 px, blue
        // shadow of radius 8 px, and no icon.
        fillColor = styledAttributes.getColor(R.styleable.MusicView_fill_color, Color.WHITE);

        strokeWidth = styledAttributes.getDimension(R.styleable.MusicView_stroke_width, 5);
        strokeColor = styledAttributes.getColor(R.styleable.MusicView_stroke_color, Color.BLACK);
        radius = styledAttributes.getDimension(R.styleable.MusicView_radius, 50);

        shadowRadius = styledAttributes.getDimension(R.styleable.MusicView_shadow_radius, 8);
        shadowColor = styledAttributes.getColor(R.styleable.MusicView_shadow_color, Color.BLUE);

        imageResId = styledAttributes.getResourceId(R.styleable.MusicView_image_src, 0);

        styledAttributes.getDimension(R.styleable.MusicView_border_radius, 5);
        styledAttributes.getDimension(R.styleable.MusicView_padding, 3);
        styledAttributes.recycle();
    }

    private void initPaints() {
        fillPaint = new Paint();
        strokePaint = new Paint();
        bitmapPaint = new Paint();
        new Paint();

        // center and arcRect are rebuilt on each draw, so they follow size changes.
        center = getWidth() / 2;
        arcRect = new RectF(center - radius, center - radius, center + radius, center + radius);
    }

    // 按模式设置描边颜色、图标和进度
    public void applyStyle(int mode, int max) {
        setMax(max);
        // Mode 0 sets progress 360, which draws the full ring whenever max is at most 360; the
        // other listed modes clear progress to 0. Unknown modes change only max. Nothing here
        // requests a redraw.
        switch (mode) {
            case 0:
                strokeColor = Color.parseColor("#0fa2ff");
                imageResId = R.drawable.music_on;
                progress = 360;
                break;
            case 1:
                strokeColor = Color.parseColor("#0fa2ff");
                imageResId = R.drawable.header_play;
                progress = 0;
                break;
            case 2:
                strokeColor = Color.parseColor("#0fa2ff");
                imageResId = R.drawable.music_on;
                progress = 0;
                break;
            case 3:
                strokeColor = Color.parseColor("#ff4c4c");
                imageResId = R.drawable.paper_cancel;
                progress = 0;
                break;
            case 4:
                strokeColor = Color.parseColor("#0fa2ff");
                imageResId = R.drawable.music_on;
                progress = 0;
                break;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        initPaints();
        drawContent(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Both EXACTLY and AT_MOST take the full offered size, so wrap_content fills the available
        // space; UNSPECIFIED gives 0.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            measuredWidth = widthSize;
        } else {
            measuredWidth = 0;
        }
        if (heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST) {
            measuredHeight = heightSize;
        } else {
            measuredHeight = 0;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void setStyle(int style) {
    }

    /**
     * 设置最大值
     *
     * @param mMax
     */
    public void setMax(int mMax) {
        this.max = mMax;
    }

    /**
     * Negative values throw, and values above max are clamped, so with max 100 a value of 150
     * becomes 100 and the full circle is drawn. postInvalidate lets this be called off the UI
     * thread.
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
    }

    /**
     * The argument is ignored; only a redraw is requested.
     */
    public void setVoiceLarge(long l) {
        this.postInvalidate();
    }
}
