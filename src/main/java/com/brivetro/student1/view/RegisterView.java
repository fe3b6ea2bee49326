/*
 * Draws a horizontal row of numbered step circles joined by line segments, with caption text under
 * each circle. Sizes and colors come from XML attributes through loadAttributes or from the
 * setters, and the captions come from setBuzhou. onDraw paints the background, then the circles
 * with their digits, then the connecting lines, then the captions. Every shape is placed from
 * marginLeft and marginTop with a stride of roundRadius plus lineLength per step, which keeps
 * circles, lines and captions aligned. The setters only store values and never call invalidate.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.brivetro.student11.R;

public class RegisterView extends View {
	/**
	 * Painted over the whole canvas at the start of every onDraw; setBackgroundColor is overridden
	 * to store the color here instead of passing it to the View.
	 */
	private int backgroundColor = Color.parseColor("#ffffff");
	//view宽度
	private int cwidth;

	//view高度
	private int cheight;

	//view画笔
	private Paint circlePaint;
	/**
	 * Draws the digits inside the circles; stepTextPaint draws the captions, so the two text sizes
	 * and colors are set independently.
	 */
	private Paint textPaint;
	private Paint linePaint;
	private Paint stepTextPaint;

	//圆的半径的长度
	private float roundRadius;
	
	//圆中间空心的宽度
	private float roundWidth;
	
	//圆的颜色
	private int roundColor;
	private int roundBackColor;
	
	//连线的宽度
	private float lineWidth;
	
	//连线的长度
	private float lineLength;
	
	//连线的颜色
	private int lineColor;
	
	//圈内文字的颜色和字体大小
	private int rtextColor;
	private float rtextSize;
	
	//圈外文字的颜色和字体大小
	private int textColor;
	private float textSize;
	
	//组件的默认高度和宽度
	private int mWidth=200;
	/**
	 * Both defaults are dp values that onMeasure converts with dpToPx, so at a density of 2 the
	 * default 200 becomes 400 pixels.
	 */
	private int mHeight=200;
	/**
	 * Reassigned with a new Rect for each caption in drawTexts.
	 */
	private Rect textBounds;
	/**
	 * Field initializers run after the super constructor, so getContext already returns the
	 * Context when dpToPx reads its display metrics here.
	 */
	private float marginLeft=dpToPx(20);
	private float marginTop=0;
	/**
	 * Number of circles drawn; drawLines draws one fewer segment, and zero draws neither circles
	 * nor lines.
	 */
	private int roundNum;
	/**
	 * One caption per step, read on every draw, so it must be set before the first draw; drawTexts
	 * lays out only indices 0 to 4, each with its own line split.
	 */
	private String[] buzhou;
	/**
	 * Scales by the display density and truncates the result, e.g. 20 dp at density 1.5 gives 30
	 * pixels.
	 */
	private int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getContext().getResources().getDisplayMetrics());
	}
	public RegisterView(Context context) {
		super(context);
		initPaints();
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public String[] getBuzhou() {
		return buzhou;
	}

	public int getCheight() {
		return cheight;
	}

	public int getCwidth() {
		return cwidth;
	}

	public int getLineColor() {
		return lineColor;
	}

	public float getLineLength() {
		return lineLength;
	}

	public float getLineWidth() {
		return lineWidth;
	}

	public int getRoundBackColor() {
		return roundBackColor;
	}

	public int getRoundColor() {
		return roundColor;
	}

	public int getRoundNum() {
		return roundNum;
	}

	public float getRoundRadius() {
		return roundRadius;
	}

	public float getRoundWidth() {
		return roundWidth;
	}

	
	public int getRtextColor() {
		return rtextColor;
	}

	public float getRtextSize() {
		return rtextSize;
	}
	public int getTextColor() {
		return textColor;
	}

	public float getTextSize() {
		return textSize;
	}

	public int getmHeight() {
		return mHeight;
	}

	public int getmWidth() {
		return mWidth;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(backgroundColor);
        // Circles come first; each line then spans exactly the gap from one circle's right edge to
        // the next circle's left edge, and captions go last, below both.
        drawRounds(canvas);
        drawLines(canvas);
        drawTexts(canvas);
		
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Caches the laid-out size for getCwidth and getCheight.
		cwidth = getWidth();
		cheight = getHeight();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
		int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		// UNSPECIFIED takes the default size in pixels, AT_MOST takes the smaller of the default
		// and the parent's limit (limit 300 px with a 400 px default gives 300), and EXACTLY keeps
		// the parent's size.
		switch (modeWidth) {
		case MeasureSpec.UNSPECIFIED://未指定，父容器没做出任何要求
			modeWidth = MeasureSpec.EXACTLY;
			sizeWidth = dpToPx(mWidth);
			break;
		case MeasureSpec.AT_MOST://在最大范围内，指子view最大是多少就是多少（wrap_content）
			modeWidth = MeasureSpec.EXACTLY;
			sizeWidth = Math.min(dpToPx(mWidth), sizeWidth);

			break;

		}

		switch (modeHeight) {
		case MeasureSpec.UNSPECIFIED:
			modeHeight = MeasureSpec.EXACTLY;
			sizeHeight = dpToPx(mHeight);
			break;
		case MeasureSpec.AT_MOST:
			modeHeight = MeasureSpec.EXACTLY;
			sizeHeight = Math.min(dpToPx(mHeight), sizeHeight);

			break;

		}
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(sizeWidth, modeWidth);
		heightMeasureSpec = MeasureSpec
				.makeMeasureSpec(sizeHeight, modeHeight);
		setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);

	}

	@Override
	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public void setBuzhou(String[] buzhou) {
		this.buzhou = buzhou;
	}

	public void setCheight(int cheight) {
		this.cheight = cheight;
	}

	public void setCwidth(int cwidth) {
		this.cwidth = cwidth;
	}

	public void setLineColor(int lineColor) {
		this.lineColor = lineColor;
	}

	
	public void setLineLength(float lineLength) {
		this.lineLength = lineLength;
	}
	
	public void setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;
	}
	
	public void setRoundBackColor(int roundBackColor) {
		this.roundBackColor = roundBackColor;
	}
	
	public void setRoundColor(int roundColor) {
		this.roundColor = roundColor;
	}
	
	public void setRoundNum(int roundNum) {
		this.roundNum = roundNum;
	}
	
	public void setRoundRadius(float roundRadius) {
		this.roundRadius = roundRadius;
	}
	
	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}
	
	public void setRtextColor(int rtextColor) {
		this.rtextColor = rtextColor;
	}
	
	public void setRtextSize(float rtextSize) {
		this.rtextSize = rtextSize;
	}
	
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}
	
	public void setTextSize(float textSize) {
		this.textSize = textSize;
	}
	
	public void setmHeight(int mHeight) {
		this.mHeight = mHeight;
	}
	
	public void setmWidth(int mWidth) {
		this.mWidth = mWidth;
	}

	/**
	 * Only this constructor reads the RegisterView styleable attributes; views built with the
	 * other constructors keep zero sizes and widths and transparent colors until the setters are
	 * called.
	 */
	public RegisterView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// 加载自定义属性值
        loadAttributes(context,attrs);

        initPaints();
	}

	public RegisterView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaints();
	}

	private void drawLines(Canvas canvas) {
		linePaint.setStyle(Style.STROKE);
		linePaint.setColor(lineColor);
		linePaint.setStrokeWidth(lineWidth);
		linePaint.setAntiAlias(true);
		// With marginLeft 30, roundRadius 60 and lineLength 40, segment 0 runs from x=90 to 130
		// and segment 1 from 190 to 230, all at y = marginTop + roundRadius.
		for (int i=0;i<roundNum-1;i++) {
			canvas.drawLine(marginLeft+(i+1)*roundRadius+i*lineLength, marginTop+roundRadius, marginLeft+(i+1)*roundRadius+lineLength+i*lineLength, marginTop+roundRadius, linePaint);
		}
	}

	private void drawRounds(Canvas canvas) {
		circlePaint.setStyle(Style.STROKE);
		circlePaint.setColor(roundColor);
		circlePaint.setStrokeWidth(roundWidth);
		
		textPaint.setTextSize(rtextSize);
		textPaint.setColor(rtextColor);
		textPaint.setTextAlign(Paint.Align.CENTER);
		// Circle i fills a square of side roundRadius starting at marginLeft + i*(roundRadius +
		// lineLength), so roundRadius acts as the diameter; with the numbers in drawLines, circle
		// 1 spans x=130 to 190.
		for (int i = 0; i < roundNum; i++) {
			// Reapplied on each pass because the fill below switches the same paint to FILL and
			// roundBackColor.
			circlePaint.setStyle(Style.STROKE);
			circlePaint.setColor(roundColor);
			circlePaint.setStrokeWidth(roundWidth);

			RectF oval = new RectF(marginLeft+i*roundRadius+i*lineLength, marginTop+roundRadius/2,
					marginLeft+(i+1)*roundRadius+i*lineLength, marginTop+roundRadius*3/2);
			
			canvas.drawArc(oval, 0, 360, false, circlePaint);
			
			// The fill uses the same oval after the outline, so it covers the inner half of the
			// stroke and only the outer half of roundWidth stays visible.
			circlePaint.setStyle(Style.FILL);
			circlePaint.setColor(roundBackColor);
			
			canvas.drawArc(oval, 0, 360, false, circlePaint);
			
			// Ascent is negative, so subtracting half of descent plus ascent lowers the baseline
			// to center the digit; ascent -20 and descent 5 move it 7.5 below the circle's center.
			float baseline = marginTop+roundRadius - (textPaint.getFontMetrics().descent + textPaint.getFontMetrics().ascent) / 2;
			// The x value is the circle's horizontal center, and Align.CENTER centers the digit on
			// it.
			canvas.drawText(String.valueOf(i+1), marginLeft+i*roundRadius+i*lineLength+roundRadius/2, baseline, textPaint);
		}
	}
	private void drawTexts(Canvas canvas) {
		stepTextPaint.setTextSize(textSize);
		stepTextPaint.setColor(textColor);
		for (int i = 0; i < buzhou.length; i++) {
			textBounds = new Rect();
			String Etext=buzhou[i];
			// Bounds of the whole caption; the split branches scale this width by the fraction of
			// characters on each line to estimate that line's width.
			stepTextPaint.getTextBounds(Etext, 0, Etext.length(), textBounds);
			if (i==0) {
				// Index 0 splits at 5/7 of the length, dividing first: 14 characters give 14/7*5 =
				// 10 on the first line and 4 on the second, while fewer than 7 characters put
				// everything on the second line. Each line is centered on the circle by
				// subtracting half its estimated width, and the second line sits one text height
				// plus 2 dp lower.
				String firstLine=buzhou[i].substring(0, buzhou[i].length()/7*5);
				String secondLine=buzhou[i].substring(buzhou[i].length()/7*5);
				canvas.drawText(firstLine, marginLeft+i*roundRadius+i*lineLength+roundRadius/2-textBounds.width()/7*5/2, marginTop+roundRadius*2+textBounds.height()/2,
						stepTextPaint);
				canvas.drawText(secondLine, marginLeft+i*roundRadius+i*lineLength+roundRadius/2-textBounds.width()/7, marginTop+roundRadius*2+textBounds.height()*3/2+dpToPx(2),
						stepTextPaint);
			}else if (i==1||i==2) {
				// Captions 1 and 2 stay on one line, centered under the circle by subtracting half
				// the measured width.
				String text=buzhou[i];
				canvas.drawText(text, marginLeft+i*roundRadius+i*lineLength+roundRadius/2-textBounds.width()/2, marginTop+roundRadius*2+textBounds.height()/2,
						stepTextPaint);
			}else if (i==3) {
				// Index 3 splits at 5/8, so 16 characters give 10 and 6; the second line's offset
				// of width/8*3/2 is half of the remaining 3/8 of the width.
				String firstLine=buzhou[i].substring(0, buzhou[i].length()/8*5);
				String secondLine=buzhou[i].substring(buzhou[i].length()/8*5);
				canvas.drawText(firstLine, marginLeft+i*roundRadius+i*lineLength+roundRadius/2-textBounds.width()/8*5/2, marginTop+roundRadius*2+textBounds.height()/2,
						stepTextPaint);
				canvas.drawText(secondLine, marginLeft+i*roundRadius+i*lineLength+roundRadius/2-textBounds.width()/8*3/2, marginTop+roundRadius*2+textBounds.height()*3/2+dpToPx(2),
						stepTextPaint);
			}else if(i==4){
				// Index 4 splits at 3/5, so 10 characters give 6 and 4; the second line's offset
				// of width/5 is half of the remaining 2/5.
				String firstLine=buzhou[i].substring(0, buzhou[i].length()/5*3);
				String secondLine=buzhou[i].substring(buzhou[i].length()/5*3);
				canvas.drawText(firstLine, marginLeft+i*roundRadius+i*lineLength+roundRadius/2-textBounds.width()/5*3/2, marginTop+roundRadius*2+textBounds.height()/2,
						stepTextPaint);
				canvas.drawText(secondLine, marginLeft+i*roundRadius+i*lineLength+roundRadius/2-textBounds.width()/5, marginTop+roundRadius*2+textBounds.height()*3/2+dpToPx(2),
						stepTextPaint);
			}
		}
	}
	// 加载自定义属性值
	private void loadAttributes(Context context,AttributeSet attrs) {
		// getDimension returns pixels, and the fallback values are used as pixels too, so the
		// default radius is 60 px regardless of density.
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
				R.styleable.RegisterView);

		roundWidth=mTypedArray.getDimension(R.styleable.RegisterView_roundWidth, 3);
		roundRadius=mTypedArray.getDimension(R.styleable.RegisterView_roundRadius, 60);
		roundColor=mTypedArray.getColor(R.styleable.RegisterView_roundColor, Color.BLACK);
		roundBackColor=mTypedArray.getColor(R.styleable.RegisterView_roundBackColor, Color.parseColor("#ffffff"));
		
		rtextColor=mTypedArray.getColor(R.styleable.RegisterView_rtextColor, Color.BLACK);
		rtextSize=mTypedArray.getDimension(R.styleable.RegisterView_rtextSize, 25);
		
		lineWidth=mTypedArray.getDimension(R.styleable.RegisterView_lineWidth, 4);
		//默认为两圈之间的间隔
		lineLength=mTypedArray.getDimension(R.styleable.RegisterView_lineLength, cwidth/6);
		lineColor=mTypedArray.getColor(R.styleable.RegisterView_lineColor, Color.parseColor("#3d8ec1"));
		
		textColor=mTypedArray.getColor(R.styleable.RegisterView_textColor, Color.BLACK);
		textSize=mTypedArray.getDimension(R.styleable.RegisterView_textSize, 20);
		
		// TypeArray用完需要recycle
		mTypedArray.recycle();
	}

	// Paint 初始化
	private void initPaints() {
		// Only anti-aliasing is set here; the drawing methods set style, color, stroke and text
		// size on every pass.
		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);// 设置抗锯齿
		textPaint=new Paint();
		textPaint.setAntiAlias(true);
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		stepTextPaint=new Paint();
		stepTextPaint.setAntiAlias(true);
	}

}
