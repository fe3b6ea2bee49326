/*
 * Draws a circular gauge that fills with animated water up to a level from 0 to 1. Around it sit a
 * rim, a progress arc from 135° sweeping 360° times the level, a label above and a percentage in
 * the centre. The constructors scale the text to the screen and build the paints and a Handler.
 * Its message 0 redraws the view and, while running is true, re-posts itself every 60 ms.
 * startWave starts that loop, setmWaterLevel stores the level for the next onDraw, onSizeChanged
 * records the size onDraw uses, onMeasure keeps the view square, and SavedState carries the wave
 * phase across state save and restore.
 */
package com.brivetro.student1.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import gardavex.rtc.R;

public class WaterWaveView extends View {

    // ---- Geometry ----
    private int mRingWidth = 15;
    /**
     * 外圆边的颜色
     */
    private Paint outerRingPaint;
    /**
     * 外圆前一条波环
     */
    private Paint arcFillPaint;
    /**
     * 前波环内圆
     */
    private Paint borderPaint;
    /**
     * 内圆水溶液
     */
    private Paint fillPaint;
    /**
     * 波环
     */
    private Paint wavePaint;
    /**
     * 波环
     */
    private Paint maskPaint;
    /**
     * 进度
     */
    private Paint progressPaint;
    /**
     * 水波纹path
     */
    private Path frontPath;

    private Path backPath;

    // 中心文字的笔刷
    private Paint percentPaint;

    /**
     * 遮罩使用的混合模式
     */
    private static final PorterDuff.Mode PARENT_CLEAR_MODE = PorterDuff.Mode.SRC_ATOP;

    private Context context ;

    /**
     * Set in onSizeChanged and 0 until the first layout; onDraw skips the wave while either size
     * is still 0.
     */
    private int viewWidth;

    private int viewHeight;

    /**
     * Every constructor casts its context to Activity, so any other kind of context throws
     * ClassCastException there.
     */
    private Activity activity;

    private int mOuterStrokeWidth = 7;

    private int mBorderStrokeWidth = 7;

    private int mProgressStrokeWidth = 7;

    private int mPercentTextSize;

    public int mLabelTextSize;

    private Paint labelPaint;

    /**
     * 水位
     */
    private float mWaterLevel = 0.1f;

    /**
     * Built once from the initial level 0.1, giving 10%; onDraw uses it only to measure the width
     * of the centred percent text.
     */
    private String mPercentSample = (int) (mWaterLevel*100)+"%";
    /**
     * Field initializers run after the View superclass constructor, so getResources is available
     * here.
     */
    private String mPercentPrefix = getResources().getString(R.string.knowledge_point);
    private String mLabelText = getResources().getString(R.string.knowledge_point_title);

    public WaterWaveView(Context context) {
        super(context);
        this.context = context;
        activity = (Activity)context;
        initView(context);
    }

    public WaterWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        activity = (Activity)context;
        initView(context);
    }

    public WaterWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        activity = (Activity)context;
        initView(context);
    }

    /**
     * 初始化画笔和刷新handler
     */
    private void initView(Context context) {

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;//屏幕宽度
        int height = dm.heightPixels;//屏幕高度

        // Scales text against a 480 by 800 design size using the smaller ratio so it fits both
        // ways. On a 1080 by 1920 screen the ratios are 2.25 and 2.4, so the scale is 2.25: label
        // text 45 px and percent text 68 px (67.5 rounded).
        float designView_width = 480;
        float designView_height = 800;
        float defaut_widthscale = width/designView_width;
        float defaut_heightscale = height/designView_height;
        float resultScale = Math.min(defaut_widthscale, defaut_heightscale);

        if(defaut_widthscale!=defaut_heightscale){
            if(resultScale==defaut_widthscale){
                designView_height = designView_height*resultScale;
                Math.round((height-designView_height)/2);
            }else{
                designView_width = designView_width*resultScale;
                Math.round((width-designView_width)/2);
            }
        }

        mLabelTextSize =  Math.round(20*resultScale);
        mPercentTextSize =  Math.round(30*resultScale);


        // 外圆边
        outerRingPaint = new Paint();
        outerRingPaint.setColor(getResources().getColor(R.color.dark_gray2));
        outerRingPaint.setStyle(Paint.Style.STROKE);
        outerRingPaint.setAntiAlias(true);
        outerRingPaint.setStrokeWidth(mOuterStrokeWidth);

        // 内圆边
        borderPaint = new Paint();
        borderPaint.setColor(getResources().getColor(R.color.F2_gray));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(mBorderStrokeWidth);

        // 进度弧
        progressPaint = new Paint();
        progressPaint.setColor(getResources().getColor(R.color.tint_green));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(mProgressStrokeWidth);

        //进度条那个文字
        percentPaint = new Paint();
        percentPaint.setColor(getResources().getColor(R.color.black2));
        percentPaint.setStyle(Paint.Style.FILL);
        percentPaint.setAntiAlias(true);
        percentPaint.setTextSize(mPercentTextSize);

        //进度条上方的标签文字
        labelPaint = new Paint();
        labelPaint.setColor(getResources().getColor(R.color.black));
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(mLabelTextSize);

         //mask 进度条内圆的填满效果背景
        maskPaint = new Paint();
        maskPaint.setStrokeWidth(1);
        maskPaint.setColor(getResources().getColor(R.color.deep_green));
        maskPaint.setAntiAlias(true);
        // With SRC_ATOP the mask strokes land only on pixels already drawn, so the green crest
        // shows only over what lies beneath it.
        maskPaint.setXfermode(new PorterDuffXfermode(PARENT_CLEAR_MODE));
        frontPath = new Path();

        //外圆的那条波环
        arcFillPaint = new Paint();
        arcFillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        arcFillPaint.setColor(getResources().getColor(R.color.deep_green));
        arcFillPaint.setAntiAlias(true);
        frontPath = new Path();

        // 波纹笔刷
        wavePaint = new Paint();
        wavePaint.setStrokeWidth(1);
        wavePaint.setColor(getResources().getColor(R.color.tint_green2));
        wavePaint.setAlpha(100);
        wavePaint.setAntiAlias(true);
        backPath = new Path();

        // 内圆的填充背景
        fillPaint = new Paint();
        fillPaint.setStrokeWidth(mBorderStrokeWidth);
        fillPaint.setColor(getResources().getColor(R.color.F2_gray));
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setAntiAlias(true);
        refreshHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // Message 0 is the animation tick. Removing queued messages stops the loop without
                // changing running.
                if (msg.what == 0) {
                    invalidate();
                    if (running) {
                        // 每60毫秒刷新一次
                        refreshHandler.sendEmptyMessageDelayed(0, 60);
                    }
                }
            }
        };

    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Casts unconditionally, so the state must come from onSaveInstanceState. Only the phase
        // is restored; the water level is not saved.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        this.phase = savedState.phase;
    }

    /**
     * @param measureSpec  The measureSpec to get metrics from
     * @param isWidth      Get the metrics of width side or height side
     * @return             The measured metrics.
     */
    private int measureDimension(int measureSpec, boolean isWidth) {
        // EXACTLY returns the offered size. Otherwise the result is the suggested minimum plus
        // padding; under AT_MOST the width is raised to at least the offered size and the height
        // is capped at it.
        int result;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        // The padding of the element.
        int padding = isWidth ? getPaddingLeft() + getPaddingRight()
                : getPaddingTop() + getPaddingBottom();

        // The wrap content mode requires calculation.
        if (specMode == MeasureSpec.EXACTLY) {
            // Match parent or exact value, just use the parent measured specified value.
            result = specSize;
        } else {
            // Wrap content, use the suggest value.
            result = isWidth ? getSuggestedMinimumWidth() + padding
                    : getSuggestedMinimumHeight() + padding;

            if (specMode == MeasureSpec.AT_MOST) {
                // The value once be controlled by the parent.
                if (isWidth) {
                    result = Math.max(result, specSize);
                } else {
                    result = Math.min(result, specSize);
                }
            }

        }

        return result;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A software layer is used so the SRC_ATOP mask composites against the view's own pixels.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        if (running) {
            // Clearing queued ticks before posting one keeps reattachment from starting a second
            // loop next to the first.
            refreshHandler.removeMessages(0);
            refreshHandler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops queued ticks so nothing redraws while detached. running keeps its value, so
        // reattaching restarts the loop.
        refreshHandler.removeMessages(0);
    }

    /**
     * 振幅
     */
    private float amplitude = 5.0f;

    /**
     * 刷新页面的handler
     */
    private Handler refreshHandler;

    /**
     * 相位
     */
    private long phase = 0;

    /**
     * 是否一直刷新
     */
    private boolean running = false;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        getHeight();

        setBackgroundColor(context.getResources().getColor(R.color.transparent));
        // 水面到圆心的垂直距离
        float w = 0;
        // 水面的Y坐标
        float h = 0;
        // 水面两端到圆边的水平偏移
        float left_x = 0;

        //左右角度
        float angle_left = 0;
        float angle_right = 0;

        float left_h = 0;

        // viewWidth / 5 * 2 is the circle radius r in integer math, and w is the distance from
        // centre to water surface, |2r·level − r|. For viewWidth 500: r = 200; level 0.1 gives w =
        // |40 − 200| = 160, left_h = 0.8 and angle_right = asin(0.8) ≈ 53.13°.
        w = Math.abs(viewWidth / 5 * 2 * 2 * mWaterLevel - viewWidth / 5 * 2);
        left_h = Math.abs(w) / (viewWidth / 5 * 2);
        angle_right = (float) (Math.asin(left_h)*180/Math.PI);

        // Canvas measures angles clockwise from three o'clock. At level 0.1 the arc starts at
        // 53.13° and sweeps 180 − 2·53.13 ≈ 73.74°, covering the cap under the surface. Above half
        // full the start moves above the horizontal (360 − a) and the sweep grows to 180 + 2a.
        if (mWaterLevel > 0.5) {//当水剂水位大于一半
            angle_left = 180 + angle_right * 2;
            angle_right = 360 - angle_right;
        } else {
            angle_left = 180 - angle_right * 2;
        }

        // For L in [0,1], 10·||L − 0.5| − 0.5| equals 10·min(L, 1 − L), and the added 1 to 5 also
        // peaks mid-range, so the wave is tallest at half full. Level 0.1 gives 1 + 2 = 3, 0.5
        // gives 10, and exactly 1 gives 0. A level outside [0,1] matches no branch and keeps the
        // previous amplitude.
        if (mWaterLevel >= 0 && mWaterLevel < 0.1f) {
            this.amplitude = (10 * Math.abs( Math.abs(mWaterLevel - 0.5f) - 0.5f ) + 1);
        } else if (mWaterLevel >= 0.1f && mWaterLevel < 0.2f) {
            this.amplitude = (10 * Math.abs(Math.abs(mWaterLevel - 0.5f) - 0.5f) + 2);
        } else if (mWaterLevel >= 0.2f && mWaterLevel < 0.3f) {
            this.amplitude = (10 * Math.abs(Math.abs(mWaterLevel - 0.5f) - 0.5f) + 3);
        } else if (mWaterLevel >= 0.3f && mWaterLevel < 0.4f) {
            this.amplitude = (10 * Math.abs(Math.abs(mWaterLevel - 0.5f) - 0.5f) + 4);
        } else if (mWaterLevel >= 0.4f && mWaterLevel < 0.6f) {
            this.amplitude = (10 * Math.abs(Math.abs(mWaterLevel - 0.5f) - 0.5f) + 5);
        } else if (mWaterLevel >= 0.6f && mWaterLevel < 0.7f) {
            this.amplitude = (10 * Math.abs(Math.abs(mWaterLevel - 0.5f) - 0.5f) + 4);
        } else if (mWaterLevel >= 0.7f && mWaterLevel < 0.8f) {
            this.amplitude = (10 * Math.abs(Math.abs(mWaterLevel - 0.5f) - 0.5f) + 3);
        } else if (mWaterLevel >= 0.8f && mWaterLevel < 0.9f) {
            this.amplitude = (10 * Math.abs(Math.abs(mWaterLevel - 0.5f) - 0.5f) + 2);
        } else if (mWaterLevel >= 0.9f && mWaterLevel < 1) {
            this.amplitude = (10 * Math.abs(Math.abs(mWaterLevel - 0.5f) - 0.5f) + 1);
        } else if (mWaterLevel == 1) {
            this.amplitude = (10 * Math.abs(Math.abs(mWaterLevel - 0.5f) - 0.5f));
        }

        // 画中间要填充的圆
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 5 * 2, fillPaint);

        //计算进度条文本长度
        float textlength = (percentPaint.measureText(mPercentPrefix+mPercentSample));
        //计算水位进度
        int level = (int) (mWaterLevel * 100);

        float labl_length = labelPaint.measureText(mLabelText);

        // 开始画水波纹
        if (running && viewWidth != 0 && viewHeight != 0) {
            // The arc rectangles use viewWidth for the vertical extent too, which lines up with
            // the centre because onMeasure makes the view square.
            canvas.save();
            // 画上面一条弧形
            canvas.drawArc(new RectF(viewWidth / 2 - viewWidth / 5 * 2, viewWidth / 2 - viewWidth / 5 * 2, viewWidth
                    / 2 + viewWidth / 5 * 2, viewWidth / 2 + viewWidth / 5 * 2), angle_right - 1, angle_left + 1, false,
                    arcFillPaint);

            // Resets phase after it reaches 0x7FFFFF, so the counter stays bounded and fits the
            // int that onSaveInstanceState stores.
            if (phase >= 0x7fFFFF) {
                phase = 0;
            }
            phase++;
            // 根据水位计算水面的Y坐标
            h = viewHeight - viewHeight / 5 * 2 * 2 * mWaterLevel - (viewHeight / 2 - viewHeight / 5 * 2) - amplitude;
            // 水面的半弦长
            float temp_w = (float) Math.sqrt(viewWidth / 5 * 2 * (viewWidth / 5 * 2) - w * w);

            // h is the circle's bottom minus the filled height 2r·level, raised by the amplitude.
            // temp_w is half the chord at the surface and left_x is its inset from the circle's
            // left edge. For a 500 px square at level 0.1: h = 500 − 40 − 50 − 3 = 407, temp_w =
            // √(200² − 160²) = 120, left_x = 80.
            left_x = (viewWidth / 5 * 2 - temp_w);


            frontPath.reset();
            backPath.reset();

            // 波纹竖线的下端
            float waveBottom = h + amplitude;

            // 开始画波纹
            float start = 0;
            float end = 0;

            // Above half full the wave spans exactly the chord. Otherwise it is narrowed by 3 px
            // and widened by the amplitude on each side; in the 500 px example that gives start =
            // 50 + 3 + 80 − 3 = 130 and end = 370.
            if (mWaterLevel > 0.5) {
                // 圆的最左端x坐标 + 水面偏移
                start = viewWidth / 2 - viewWidth / 5 * 2 + left_x;
                end = viewWidth / 2 + viewWidth / 5 * 2 - left_x;
            } else {
                start = viewWidth / 2 - viewWidth / 5 * 2 + 3 + left_x - amplitude;
                end = viewWidth / 2 + viewWidth / 5 * 2 - 3 - left_x + amplitude;
            }

            // Each pixel column gets two vertical strokes down to waveBottom: a translucent cosine
            // crest and a sine crest in the mask paint, a quarter wave apart. The pattern repeats
            // every width pixels and each phase step shifts it by 3.3% of width, so a full cycle
            // takes about 30 frames, roughly 1.8 s at 60 ms per tick.
            for (float i = start; i < end; i++) {
                // 正弦函数
                double change = amplitude * Math.sin((phase * width * 0.033f + i) * 2.0f * Math.PI / width);
                // 余弦函数
                float change2 = (float) (h - amplitude * Math.cos((phase * width * 0.033f + i) * 2.0f * Math.PI / width) - amplitude);
                // 画出波形
                canvas.drawLine(i, change2, i, waveBottom, wavePaint);
                canvas.drawLine(i, (float) (h - change - amplitude), i, waveBottom, maskPaint);
            }


            // 外圆矩形 (指上下左右所在正方形)
            RectF mRectF = new RectF(viewWidth / 2 - viewWidth / 5 * 2 - mRingWidth / 2, // left
                    viewWidth / 2 - viewWidth / 5 * 2 - mRingWidth / 2, // top
                    viewWidth / 2 + viewWidth / 5 * 2 + mRingWidth / 2, // right
                    viewWidth / 2 + viewWidth / 5 * 2 + mRingWidth / 2); // bottom
            // 画出最内层的圆
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 5 * 2, borderPaint);
            // 画出最外的边
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 5 * 2 + mRingWidth / 2, outerRingPaint);

            // 画出百分比的弧形
            canvas.drawArc(mRectF, 135, 360 * mWaterLevel, false, progressPaint);

            //画label 文字

            canvas.drawText(mLabelText,
                    viewWidth * 1 / 2 - labl_length / 2.0f, (viewHeight / 2 - viewWidth / 5 * 2 - 26), labelPaint);

            //画百分比的文字
            canvas.drawText(mPercentPrefix+level + "%",
                    viewWidth * 1 / 2 - textlength / 2.0f, viewHeight * 1 / 2
                            + percentPaint.getTextSize() / 2.0f, percentPaint);

            canvas.restore();
        } else {
            // When not animating, the water-side arc still fills the segment below the surface,
            // showing the level statically.
            canvas.drawArc(new RectF(viewWidth / 2 - viewWidth / 5 * 2, viewWidth / 2 - viewWidth / 5 * 2, viewWidth
                    / 2 + viewWidth / 5 * 2, viewWidth / 2 + viewWidth / 5 * 2), angle_right - 1, angle_left + 1, false,
                    arcFillPaint);
        }

    }

    /**
     * The smaller of the measured width and height becomes the side of a square, which the drawing
     * code depends on.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 取宽高中较小的值作为边长
        int finalWidth = measureDimension(widthMeasureSpec, true);
        int finalHeight = measureDimension(heightMeasureSpec, false);
        if (finalWidth < finalHeight) {
            setMeasuredDimension(finalWidth, finalWidth);
        } else {
            setMeasuredDimension(finalHeight, finalHeight);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState savedState = new SavedState(superState);
        // Phase is narrowed to int; the reset in onDraw keeps it far below the int limit.
        savedState.phase = (int) phase;
        return savedState;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //param w new Width
        //param h new Height
        //param oldw old Width
        //param oldh old Height
        this.viewWidth = w;
        this.viewHeight =  h;

    }

    /**
     * Each call posts another tick, and every tick re-posts itself, so repeated calls run parallel
     * loops until attach or detach clears the queue.
     */
    public void startWave() {
        running = true;
        refreshHandler.sendEmptyMessage(0);
    }

    /**
     * Does not invalidate; the new level appears on the next tick while running, otherwise only
     * when something else redraws the view.
     */
    public void setmWaterLevel(float waterLevel) {
        this.mWaterLevel = waterLevel;
    }

    /**
     * 保存相位的状态
     */
    static class SavedState extends BaseSavedState {
        /**
         * Written after the superclass state and read back in the same order by the Parcel
         * constructor that CREATOR uses.
         */
        int phase;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            this.phase = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(phase);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

    }

}
