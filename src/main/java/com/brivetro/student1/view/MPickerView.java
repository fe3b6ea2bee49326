/*
 * Draws a vertical wheel of strings around a highlighted centre entry and lets the user drag it.
 * The list itself is rotated so the selected entry stays in the middle slot. Dragging past half a
 * row moves the first or last string to the other end, and setSelectPosition rotates until the
 * chosen index is at size/2. On release a Timer runs ScrollTask every 10 ms, which posts to
 * ScrollHandler. The handler steps scrollOffset toward zero by 5 px, then cancels the task and
 * reports the centre string to the listener.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brivetro.student1.R;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MPickerView extends View {
    private static final String TAG = MPickerView.class.getSimpleName();
    private final Context context;
    private final Resources resources;//资源对象
    private final Paint normalPaint;//普通的字的画笔颜色
    private final Paint selectPaint;//幕布中间的选择的字颜色
    private final Paint unitPaint;//单位字画笔
    private final Paint circlePaint;//画圆的画笔颜色
    private final Handler handler;//处理回弹，逐步把scrollOffset归零
    private final List<String> items;//数据集合
    private final Timer timer;//滑动的计时器
    private final float maxAlpha;//选中的透明度
    private final float minAlpha;//最小的透明度
    /**
     * Both sizes stay 0 until onMeasure sets them, so the constructor's setTextSize calls pass 0.
     */
    private float bigTextSize;//中间的文字的字体大小
    private float smallTextSize;//左右的小字体的大小
    private float paddingStart;
    private float paddingEnd;
    private int viewWidth;//控件的宽度
    private int viewHeight;//控件的高度
    private float lastTouchY;//上一次触摸时Y的坐标
    private float scrollOffset;//选项偏移的偏移量
    private int selectPosition;//当前选中的
    private OnSelectListener listener;//选中时的监听
    private ScrollTask scrollTimer;//滑动定时任务
    private int normalColor;//普通文字颜色
    private int selectColor;//选中文字颜色
    private String text;//选中文本的单位文本
    private int lastNormalColor;//上一次普通的颜色
    private int lastSelectColor;//上一次选中的颜色
    private boolean drawBlueCircle = false;

    public MPickerView(Context context) {
        this(context, null);
    }

    public MPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.resources = context.getResources();

        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);


        normalPaint.setTextAlign(Paint.Align.CENTER);
        selectPaint.setTextAlign(Paint.Align.CENTER);


        normalPaint.setTextSize(smallTextSize);
        selectPaint.setTextSize(bigTextSize);
        unitPaint.setTextSize(dp2px(context, 15f));

        selectPaint.setColor(0xFFA000);
        normalPaint.setColor(0xA2A2A2);
        unitPaint.setColor(resources.getColor(R.color.FFB80F));
        circlePaint.setColor(this.context.getResources().getColor(R.color.B2B2B2));
        circlePaint.setStrokeWidth(dp2px(context, 0.5f));

        // The handler is bound to the constructing thread's looper; ScrollTask only posts to it
        // from the Timer thread, so offset changes happen in handleMessage.
        handler = new ScrollHandler(this);
        items = new ArrayList<>();
        timer = new Timer();
        maxAlpha = 255f;
        minAlpha = 120f;
    }



    public static int dp2px(Context context, float dpVal) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 15 dp at density 2.0 gives (int) 30.5 = 30.
        return (int) (dpVal * scale + 0.5f);
    }

    /**
     * 绘制选项文字
     *
     * @param canvas
     * @param sign
     * @param position
     * @param paint
     */
    private void drawItem(Canvas canvas, int sign, int position, Paint paint) {
        // Rows are 2.7 × smallTextSize apart. sign is +1 for rows below the centre and -1 for rows
        // above, so y is the row's distance from the centre after the drag offset.
        float y = position * (smallTextSize * 2.7f) + sign * scrollOffset;
        // The fade falls with the square of the distance over a quarter of the height. With
        // viewHeight 400 and y 50, the factor is 1 - (50/100)^2 = 0.75, so alpha is 120 + 0.75·135
        // = 221 and the size lies three quarters of the way from small to big.
        float alpha = computeAlpha(viewHeight / 4f, y);
        float textSize = smallTextSize + (bigTextSize - smallTextSize) * alpha;
        int textAlpha = (int) (minAlpha + (maxAlpha - minAlpha) * alpha);
        paint.setTextSize(textSize);
        paint.setAlpha(textAlpha);

        float xStr = (viewWidth / 2f);
        float yStr = (viewHeight / 2f) + sign * y;
        Paint.FontMetricsInt fmi = paint.getFontMetricsInt();
        // Centres the font box vertically on yStr, then lifts it by 2 px.
        float baseline = yStr + (fmi.bottom - fmi.top) / 2f - fmi.descent - 2;
        float textUnitWidth = unitPaint.measureText("\u951f\ufffd?");

        // The item index is selectPosition ± position, so callers must keep it inside the list; x
        // is moved left by half the unit-text width and shifted by the padding difference.
        canvas.drawText(items.get(selectPosition + sign * position), xStr - textUnitWidth / 2f + paddingStart - paddingEnd, baseline, paint);//绘制文字
        if (drawBlueCircle)
            drawIndicator(canvas, xStr, yStr, textUnitWidth, position);//绘制蓝色圆

    }

    /**
     * 绘制蓝色圆点
     *
     * @param canvas
     * @param xStr
     * @param yStr
     * @param textUnitWidth
     * @param position
     */
    private void drawIndicator(Canvas canvas, float xStr, float yStr, float textUnitWidth, int position) {
        // The dot sits right of the selected text, whose width is measured as five or two big
        // digits depending on the selected string's length, plus 2 dp and 30 px; its alpha drops
        // by 10 per row from 100.
        selectPaint.setTextSize(bigTextSize);
        float xCircle;
        if (items.get(selectPosition).length() == 5) {
            xCircle = xStr - textUnitWidth / 2f + selectPaint.measureText("00000") / 2f + dp2px(context, 2f) + paddingStart - paddingEnd;
        } else {
            xCircle = xStr - textUnitWidth / 2f + selectPaint.measureText("00") / 2f + dp2px(context, 2f) + paddingStart - paddingEnd;
        }
        Paint drawc = new Paint();
        drawc.setColor(Color.parseColor("#00A0FF"));
        drawc.setStyle(Paint.Style.FILL);
        drawc.setStrokeWidth(5);
        drawc.setAlpha(100 - position * 10);
        canvas.drawCircle(xCircle + 30, yStr, 8, drawc);
    }

    /**
     * 格式化最终的显示值
     *
     * @param pickerName hour_24表示24小时，hour_12表示12小时
     * @param dateStr    待格式化的值
     * @param hasMinute  小时或分钟为00时返回的值
     * @return
     */
    private String formatValue(String pickerName, String dateStr, String hasMinute) {
        // Month and day drop the leading zero of a two-digit value; the hour and minute kinds
        // return hasMinute for "00" and otherwise drop a leading zero; unknown names return the
        // value unchanged. Example: hour_24 maps "00" to hasMinute, "07" to "7" and keeps "12".
        int n = -1;
        switch (pickerName) {
            case "month":
                n = 0;
                break;
            case "day":
                n = 1;
                break;
            case "hour_12":
                n = 2;
                break;
            case "hour_24":
                n = 3;
                break;
            case "minute":
                n = 4;
                break;
        }
        switch (n) {
            case 0:
            case 1:
                if (dateStr.startsWith("0") && dateStr.length() == 2) //将08变成8
                    dateStr = dateStr.substring(1, dateStr.length());
                break;
            case 2:
            case 3:
            case 4:
                if (dateStr.equals("00")) return hasMinute;
                if (dateStr.startsWith("0") && dateStr.length() == 2) return dateStr.substring(1, dateStr.length());//04
                return dateStr;

        }
        return dateStr;
    }

    /**
     * 移动第一项到list的最后面
     */
    private void moveFirstToEnd() {
        // Rotation keeps the size unchanged; an empty list is left alone.
        if (items.size() > 0) {
            String first = items.get(0);
            items.remove(0);
            items.add(first);
        }
    }

    /**
     * 移动末尾元素到头部
     */
    private void moveLastToFront() {
        if (items.size() > 0) {
            String last = items.get(items.size() - 1);
            items.remove(items.size() - 1);
            items.add(0, last);
        }
    }

    /**
     * 比较y与中点的绝对值，得到该点的透明度
     *
     * @param total
     * @param y
     * @return
     */
    private float computeAlpha(float total, float y) {
        // 1 at the centre, 0 at distance total, clamped to 0 beyond it.
        float alpha = (float) (1.0 - Math.pow(y / total, 2));
        if (alpha < 0) {
            alpha = 0f;
        }
        return alpha;
    }

    /**
     * 设置选项
     *
     * @param position
     */
    private void setSelectPosition(int position) {
        // Rotates the list until the requested entry sits at size/2, adjusting selectPosition at
        // each step. Example: 5 items and position 4 give middle 2 and offset -2; two first-to-end
        // moves leave that entry, and selectPosition, at 2.
        this.selectPosition = position;
        int middle = items.size() / 2;
        int offset = middle - selectPosition;
        if (offset < 0) {
            for (int i = 0; i < -offset; i++) {
                moveFirstToEnd();
                selectPosition--;
            }
        } else if (offset > 0) {
            for (int i = 0; i < offset; i++) {
                moveLastToFront();
                selectPosition++;
            }
        }
        invalidate();
    }

    /**
     * 获取选中元素的值
     *
     * @return
     */
    public String getSelectValue() {
        // selectPosition indexes the rotated list, so this is the string drawn in the centre slot.
        if (items.size() > 0)
            return items.get(selectPosition);
        return "";
    }

    /**
     * 选中
     *
     * @param selectStr 默认显示值
     * @param type      hour_12表示12小时，hour_24表示24小时
     * @param ext       值为00时对应的显示值
     */
    protected void selectFormatted(String selectStr, String type, String ext) {
        // Each item is compared after formatValue, so a caller can pass the display form, e.g. "7"
        // for a month item "07"; with no match the selection stays as it was.
        if (items.size() <= 0) return;
        for (int i = 0; i < items.size(); i++) {
            if (selectStr.equals(formatValue(type, items.get(i), ext))) {
                setSelectPosition(i);
                return;
            }
        }
    }

    /**
     * 滑动计时器，定时发送回弹消息
     */
    static class ScrollTask extends TimerTask {
        final Handler handler;

        ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            // Runs on the Timer thread and only posts an empty message.
            handler.sendMessage(handler.obtainMessage());
        }
    }

    /**
     * 回弹处理，逐步把偏移量归零
     */
    static class ScrollHandler extends Handler {
        /**
         * A weak reference, so queued messages do not keep a detached view reachable.
         */
        private final WeakReference<View> viewRef;

        ScrollHandler(View view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            MPickerView view = (MPickerView) viewRef.get();
            if (view != null) {
                // Each tick moves the offset 5 px toward zero: 23 goes to 18, 13, 8, 3, and is
                // then zeroed. The listener is told once, because scrollTimer is nulled on that
                // same tick.
                if (Math.abs(view.scrollOffset) < 5f) {//松手或按着不变的时候
                    view.scrollOffset = 0;//偏移归零
                    if (view.scrollTimer != null) {
                        view.scrollTimer.cancel();
                        view.scrollTimer = null;
                        if (view.listener != null) {
                            view.listener.onSelected(view, view.items.get(view.selectPosition));
                        }
                    }
                } else {
                    view.scrollOffset -= view.scrollOffset / Math.abs(view.scrollOffset) * 5f;
                }
                view.invalidate();//当停止拖动时，一直执行一直滑到中间
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Padding is read at draw time, so a later padding change shifts the text on the next
        // frame.
        paddingStart = getPaddingStart();
        paddingEnd = getPaddingEnd();
        // The centre row is drawn first with selectPaint, then rows above and below it with
        // normalPaint; the lower loop stops at the end of the list.
        if (items.size() > 0)
            drawItem(canvas, 1, 0, selectPaint);
        for (int i = 1; i < selectPosition - 1; i++) {
            drawItem(canvas, -1, i, normalPaint);
        }
        for (int i = 1; selectPosition + i < items.size(); i++) {
            drawItem(canvas, 1, i, normalPaint);
        }
        invalidate();
    }

    /**
     * 测量方式
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //父View传给子View的限制条件
        int mWidthMode = MeasureSpec.getSize(widthMeasureSpec);
        int mHeightMode = MeasureSpec.getSize(heightMeasureSpec);
        float tempDensity = resources.getDisplayMetrics().density;
        float temp = 70f;
        // Sizes come from a fixed 70/3 dp for the centre and half that for other rows; at density
        // 3 that is 70 px and 35 px.
        bigTextSize = temp * tempDensity / 3;
        smallTextSize = bigTextSize / 2;

        selectPaint.setTextSize(bigTextSize);
        normalPaint.setTextSize(smallTextSize);

        int width = (int) (selectPaint.measureText("0000") + 2 * unitPaint.measureText("\u951f\ufffd?"));
        Paint.FontMetricsInt fmiSelect = selectPaint.getFontMetricsInt();//获取的为数字前后的空开的程度
        Paint.FontMetricsInt fmiNoSelect = normalPaint.getFontMetricsInt();
        // The wrap-content height fits one large row plus four small rows; the width fits four big
        // digits plus twice the unit text.
        int height = (fmiSelect.bottom - fmiSelect.top) + 4 * (fmiNoSelect.bottom - fmiNoSelect.top);
        //宽高都为自适应
        if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            this.setMeasuredDimension(width, height);
        } else if (getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            this.setMeasuredDimension(width, mHeightMode);
        } else if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            this.setMeasuredDimension(mWidthMode, height);
        }

        //获取控件高宽
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    /**
     * 屏幕的触摸事件，上下滑动
     *
     * @param event
     * @return
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                //滑动偏移量
                float move = event.getY() - lastTouchY;
                // Past half a row spacing, the list rotates one entry and the offset is pulled
                // back by a full spacing, so the strings move through a fixed centre index.
                // Example: with smallTextSize 35 the spacing is 94.5, and a downward drag past
                // 47.25 brings the last entry to the front.
                scrollOffset += move;
                if (scrollOffset > smallTextSize * 2.7f / 2f) {//向下拉
                    moveLastToFront();
                    scrollOffset -= smallTextSize * 2.7f;
                } else if (scrollOffset < smallTextSize * -2.7f / 2) {//向上拉
                    moveFirstToEnd();
                    scrollOffset += smallTextSize * 2.7f;
                }
                lastTouchY = event.getY();
                invalidate();
                //刷新控件
                break;
            case MotionEvent.ACTION_UP:
                // A release with no offset needs no snap-back. Otherwise any running task is
                // cancelled first, then a new one starts with no delay and a 10 ms period.
                if (Math.abs(scrollOffset) < 0.0001) {
                    scrollOffset = 0;
                    return true;
                }
                if (scrollTimer != null) {
                    scrollTimer.cancel();
                    scrollTimer = null;
                }
                scrollTimer = new ScrollTask(handler);
                timer.schedule(scrollTimer, 0, 10);
                break;

        }
        return true;
    }

    /**
     * 设置数据，默认选中中间项
     *
     * @param list
     */
    public void setData(List<String> list) {
        // selectPosition becomes size/2 with no rotation, so the middle entry of the given list
        // starts selected.
        if (this.items != null) {
            this.items.clear();
            this.items.addAll(list);
            selectPosition = list.size() / 2;
        }
    }

    /**
     * 设置中间选中的文字，不在集合中则不更新
     *
     * @param content
     */
    public void setDefaultValue(String content) {
        // An exact string match, unlike selectFormatted; the first equal item wins, and with no
        // match nothing changes.
        if (items.size() <= 0) return;
        for (int i = 0; i < items.size(); i++) {
            if (content.equals(items.get(i))) {
                setSelectPosition(i);
                return;
            }
        }
    }

    /**
     * 设置是否绘制蓝色圆点
     *
     * @param boo
     */
    public void setDrawBlueCircle(boolean boo) {
        drawBlueCircle = boo;
    }

    /**
     * 设置其他文本颜色
     *
     * @param color
     */
    public void setNormalColor(int color) {
        this.normalColor = color;
        // The last-colour check skips work when the same colour is set again; 0 picks the default
        // colour.
        if (normalColor != lastNormalColor) {
            lastNormalColor = color;
            normalPaint.setColor(normalColor == 0 ? 0xA2A2A2 : normalColor);
            invalidate();
        }
    }

    /**
     * 设置选择的监听时间
     *
     * @param listener
     */
    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 设置中间元素颜色
     *
     * @param color
     */
    public void setSelectColor(int color) {
        this.selectColor = color;
        if (selectColor != lastSelectColor) {
            lastSelectColor = color;
            // 0 picks the default colour for both the selected text and the unit paint.
            selectPaint.setColor(selectColor == 0 ? 0xFFA000 : selectColor);
            unitPaint.setColor(selectColor != 0 ? selectColor : 0xFFA000);

            invalidate();
        }
    }

    /**
     * 设置单位文本（用不上）
     *
     * @param text
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * Called on the handler's thread with the centre string once the snap-back finishes.
     */
    public interface OnSelectListener {
        void onSelected(View view, String text);
    }


}
