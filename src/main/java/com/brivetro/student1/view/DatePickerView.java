/*
 * A vertical wheel picker that draws a list of strings centred, with the selected item largest and
 * most opaque and its neighbours shrinking and fading with distance. Dragging moves offset, and
 * each time the offset passes half an item spacing (minTextSize·2.8) the selection steps by one.
 * In loop mode the list is rotated instead of the index changing. On release, a Timer task posts
 * to the handler every 10 ms, which eases offset back to zero in 10 px steps and then reports the
 * selected text. onMeasure derives the text sizes from the height and enables drawing, so data
 * must be set before the first measured draw.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @类 单独定义的日期选择器，上下滚动选择文本项
 */
public class DatePickerView  extends View {
    /**
     * In loop mode this list is rotated in place, so the list passed to setData is itself
     * reordered.
     */
    private List<String> data;              //当前视图中的数据List
    //未选择文本画笔
    private Paint unSelectTextPaint;
    //选中文本画笔
    private Paint selectTextPaint;

    private OnSelectListener onSelectListener;
//    当前选中项的下标
    private int selectedIndex;
    private Timer timer;
    private ScrollTask scrollTask;
    //    文本选中时的文字大小
    private float maxTextSize = 54;
    /**
     * The wheel's vertical shift from rest in pixels; positive moves the text down.
     */
    private float offset = 0;//滚动的Y值高度
    private float minTextSize = 42;
    //    文本的最大、最小透明度
    private float maxTextAlpha = 255;
    private float minTextAlpha = 120;
//测量完成前不绘制
    private boolean ready = false;
    private boolean loop = false;//无尽循环

    /**
     * @变量 private boolean canScroll
     * @笔记：是否允许滚动
     */
    private boolean canScroll = true;

    private int viewWidth;
    private int viewHeight;

    //    上一次触摸的Y轴位置
    private float lastDownY;

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * @函数 初始化视图加载
     */
    private void initView(){
        timer = new Timer();
        data = new ArrayList<String>();
        selectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectTextPaint.setTextAlign(Paint.Align.CENTER);
        selectTextPaint.setColor(Color.parseColor("#333333"));
        unSelectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unSelectTextPaint.setTextAlign(Paint.Align.CENTER);
        unSelectTextPaint.setColor(Color.parseColor("#808080"));
    }

    //    不可滚动时不分发触摸事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When scrolling is off, events are not delivered and false is returned.
        return canScroll && super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!ready) {
            return;
        }
        drawItems(canvas);			//绘制竖直上下滚动的数字
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        //        日历视图的文本字体大小
        maxTextSize = viewHeight / 7.0f;
        minTextSize = maxTextSize / 2;
        ready = true;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handleDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(event);
                break;
            case MotionEvent.ACTION_UP:
                startSettle();
                break;
        }
        return true;
    }

    /**
     * @函数 按下时取消掉定时器
     */
    private void handleDown(MotionEvent event) {
        // Stops any settle animation so that the finger takes over from the current offset.
        if (scrollTask != null) {
            scrollTask.cancel();
            scrollTask = null;
        }
        lastDownY = event.getY();
    }

    /**
     * @函数; 处理手指移动时的事件
     */
    private void handleMove(MotionEvent event) {
        offset += (event.getY() - lastDownY);
        // With items 140 px apart, the threshold is 70. A 75 px drag down selects the previous
        // item and resets offset to 75 − 140 = −65, so the text does not jump. At index 0 without
        // loop, the offset keeps growing and the selection does not change.
        if (offset > (minTextSize * 2.8f) / 2) {
            if (!loop && selectedIndex == 0) {
                lastDownY = event.getY();
                invalidate();
                return;
            }
            if (!loop) {
                selectedIndex--;
            }
            rotateBackward();   //旋转
            offset -= (minTextSize * 2.8f);
        } else if (offset < (-minTextSize * 2.8f) / 2) {
//            笔记： 当值达到有数据的下极限时，也停止滚动
            if (selectedIndex == data.size() - 1) {
                lastDownY = event.getY();
                invalidate();
                return;
            }
            if (!loop) {
                selectedIndex++;
            }
            rotateForward();
            offset += (minTextSize * 2.8f);
        }
        lastDownY = event.getY();
        invalidate();
    }

    /**
     * @函数 手指抬起后开启定时器，使选中项回滚到中间
     */
    private void startSettle() {
        // A near-zero offset needs no animation, and in that case the listener is not called.
        if (Math.abs(offset) < 0.0001) {
            offset = 0;
            return;
        } else {
            if (scrollTask != null) {
                scrollTask.cancel();
                scrollTask = null;
            }
            scrollTask = new ScrollTask(handler);
            // The task runs on the Timer thread and only posts a message; handleMessage runs on
            // the looper of the thread that created the view, which is where offset changes and
            // redraws happen.
            timer.schedule(scrollTask, 0, 10);
        }
    }

    /**
     * @instance    每次定时触发时逐步减小偏移量
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Moves 10 px toward zero per tick and then snaps. For example, 35 goes to 25, 15 and
            // 5, then to 0. The null check makes the listener fire only once per settle.
            if (Math.abs(offset) < 10) {
                offset = 0;
                if (scrollTask != null) {
                    scrollTask.cancel();
                    scrollTask = null;
                    notifySelected();
                }
            } else {
                offset -= (offset / Math.abs(offset)) * 10;
            }
            invalidate();
        }
    };

    /**
     * @函数 ScrollTask对象
     * @笔记：继承自TimerTask，每次执行时向handler发送一条消息
     */
    class ScrollTask extends TimerTask {
        Handler handler;

        public ScrollTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }

    }

    /*
    *@子函数 绘制文字
    * */

    private void drawItems(Canvas canvas){
//        绘制当前选中的值
        float scale = computeScale(viewHeight / 4.0f, offset);
        selectTextPaint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scale - 10);
        selectTextPaint.setAlpha((int) (minTextAlpha + (maxTextAlpha - minTextAlpha) * scale));
        Paint.FontMetricsInt fontMetricsInt = selectTextPaint.getFontMetricsInt();
        // Subtracting the mean of the font's top and bottom centres the glyphs vertically on
        // viewHeight/2 + offset.
        float baseline = (float) ((float) (viewHeight / 2.0 + offset) - (fontMetricsInt.bottom / 2.0 + fontMetricsInt.top / 2.0));
        canvas.drawText(data.get(selectedIndex), viewWidth / 2.0f, baseline, selectTextPaint);
        //根据已经选中的值绘制上下的其他值
        for (int i = 1; (selectedIndex - i) >= 0; i++) {
            drawOtherText(canvas, i, -1);
        }
        for (int i = 1; (selectedIndex + i) < data.size(); i++) {
            drawOtherText(canvas, i, 1);
        }

    }

    private float computeScale(float max,float curr){
        float scale = (float) (1 - Math.pow((curr / max), 2));
        return scale<0?0:scale;
    }

    private void notifySelected() {
        if (onSelectListener != null) {
            onSelectListener.onSelect(data.get(selectedIndex));
        }
    }

    /**
     * @函数 绘制选中项上下的其他文本
     */
    private void drawOtherText(Canvas canvas, int i, int type) {
        // d is item i's distance from the centre line. type −1 places it above and +1 below, and
        // the offset term moves both sides in the same direction as the selected item.
        float d = minTextSize * 2.8f * i + type * offset;
        float scale = computeScale(viewHeight / 4.0f, d);
        unSelectTextPaint.setTextSize(minTextSize + (maxTextSize - minTextSize) * scale -10);
        unSelectTextPaint.setAlpha((int) (minTextAlpha + (maxTextAlpha - minTextAlpha) * scale));
        Paint.FontMetricsInt fontMetricsInt = unSelectTextPaint.getFontMetricsInt();
        float baseline = (float) ((float) (viewHeight / 2.0 +type * d) - (fontMetricsInt.bottom / 2.0 + fontMetricsInt.top / 2.0));
        canvas.drawText(data.get(selectedIndex+type * i), viewWidth / 2.0f, baseline, unSelectTextPaint);
    }


    /**
     * 设置是否滚动
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /**
     * @函数  设置数据，默认选中 size/4 处的项
     */
    public void setData(List<String> datas) {
        data = datas;
        // Initially selects the item a quarter of the way down, for example index 3 of 12, without
        // any loop rotation.
        selectedIndex = datas.size()/4;
        invalidate();
    }

    /**
     * 设置是否循环滚动,setter
     */
    public void setIsLoop(boolean isLoop) {
        this.loop = isLoop;
    }

    /**
     * @函数 旋转以保持滚动循环
     */
    private void rotateForward() {
        if (loop) {
            String firstData = data.get(0);
            data.remove(0);
            data.add(firstData);
        }
    }

    private void rotateBackward() {
        if (loop) {
            String lastData = data.get(data.size() - 1);
            data.remove(data.size() - 1);
            data.add(0, lastData);
        }
    }

    /**
     * @函数 选中与给定文本相同的项
     */
    public void setSelected(String selected) {
        // Selects the first equal entry; if none matches, the selection is unchanged.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).equals(selected)) {
                setSelected(i);
                break;
            }
        }
    }

    /* 选
     * @逻辑 循环模式下，根据数组中间的位置和已经选中的index作比较
     * @逻辑 大则返回 index
     * @逻辑 小则前进 index
     */
    public void setSelected(int selected) {
        selectedIndex = selected;
        if (loop) {
            // In loop mode the list is rotated until the selected item sits at size/2, which
            // leaves items on both sides. For example, size 10 and selection 8 give distance −3,
            // so there are three forward rotations and the index becomes 5 on the same text.
            int distance = data.size() / 2 - selectedIndex;
            if (distance < 0) {
                for (int i = 0; i < -distance; i++) {
                    rotateForward();
                    selectedIndex--;
                }
            } else if (distance > 0) {
                for (int i = 0; i < distance; i++) {
                    rotateBackward();
                    selectedIndex++;
                }
            }
        }
        invalidate();
    }

    /**
     * 选择监听
     */
    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * 选择的监听器
     */
    public interface OnSelectListener {
        void onSelect(String text);
    }

}
