/*
 * Shows comments as text views that slide across a relative layout, each at a randomly chosen
 * vertical offset. setBarrages loads the pool and starts a handler loop. Every 500 ms that loop
 * calls addRandomBarrage, which picks a pool entry and passes it to addBarrageView; addBarrage
 * shows a given entry at once. addBarrageView styles and sizes a TextView, reserves an offset
 * through pickTop in usedTops, wraps the view in a ScrollView and starts the slide. The animation
 * end removes the view and frees its offset. While allowRepeat is true, repeatList holds the
 * entries on screen, so the same one is not launched twice.
 */
package com.daldatia.view.barrage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daldatia.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * 弹幕控件
 */
public class BarrageView extends RelativeLayout {

    /**
     * 不重复展示的弹幕
     */
    private List<Barrage> repeatList = new ArrayList<>();


    /**
     * view的高度
     */
    private int viewHeight;

    /**
     * 行数
     */
    private int maxRows;

    /**
     * 弹幕内容的额外行数
     */
    private int extraRows;

    /**
     * 是否允许重复显示内容
     */
    private boolean allowRepeat;

    /**
     * 随机
     */
    private Random random = new Random(System.currentTimeMillis());

    /**
     * Delay between handler ticks; each tick launches at most one comment.
     */
    private int scrollIntervalMs = 500;


    /**
     * Inner padding of each comment view, read as plain ints (default 15) and applied as pixels
     * through setPadding.
     */
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;

    /**
     * 最大条目数
     */
    private int maxCount;

    /**
     * 最大字体大小
     */
    private int maxTextSize;

    /**
     * 最小字体大小
     */
    private int minTextSize;

    /**
     * 行高
     */
    private int lineHeight;

    /**
     * 边框颜色
     */
    private int borderColor;

    /**
     * 文字颜色是否随机
     */
    private boolean randomColor;

    /**
     * 全部弹幕
     */
    private List<Barrage> barrageList = new ArrayList<>();


    public BarrageView(Context context) {
        this(context, null);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attributes are read inside try so that recycle in finally runs even if a lookup throws.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BarrageView, 0, 0);

        try {
            //获取字符四周的间隙
            paddingLeft = ta.getInt(R.styleable.BarrageView_text_left_padding, 15);
            paddingRight = ta.getInt(R.styleable.BarrageView_text_right_padding, 15);
            paddingTop = ta.getInt(R.styleable.BarrageView_text_top_padding, 15);
            paddingBottom = ta.getInt(R.styleable.BarrageView_text_bottom_padding, 15);

            maxCount = ta.getInt(R.styleable.BarrageView_size, 10);

            maxTextSize = ta.getInt(R.styleable.BarrageView_max_text_size, 20);
            minTextSize = ta.getInt(R.styleable.BarrageView_min_text_size, 14);

            // The default row height is 24 dp converted to pixels.
            lineHeight = ta.getDimensionPixelSize(R.styleable.BarrageView_line_height, DensityUtils.dpToPx(context, 24f));
            borderColor = ta.getColor(R.styleable.BarrageView_border_color, Color.BLACK);

            randomColor = ta.getBoolean(R.styleable.BarrageView_random_color, true);

            allowRepeat = ta.getBoolean(R.styleable.BarrageView_allow_repeat, true);

            //行高取最小值
            if (DensityUtils.pxToSp(context, lineHeight) < maxTextSize) {
                // Caps the largest random font at the row height expressed in sp, so the biggest
                // text still fits one row.
                maxTextSize = DensityUtils.pxToSp(context, lineHeight);
            }
        } finally {
            ta.recycle();
        }
    }


    /**
     * 随机分配顶部位置
     *
     * @param rows 行数
     * @return 距顶部的距离
     */
    private double pickTop(int rows) {
        // 初始化TextView的高度
        if (viewHeight == 0) {
            // Measured lazily because bounds are known only after layout. While the result stays
            // 0, the next call measures again.
            viewHeight = getBottom() - getTop() - getPaddingTop() - getPaddingBottom();
        }
        if (maxRows == 0) {  //最多行数计算
            // Cached row count, for example 480 px / 80 px = 6. A result of 0 returns offset 0 and
            // leaves maxRows at 0, so it is recomputed on the next call.
            maxRows = viewHeight / lineHeight;
            if (maxRows == 0) {
                return 0d;
            }
        }

        // Random offset in [0, (maxRows - rows - 1) * rowHeight), with rowHeight truncated by
        // integer division; with 6 rows of 80 px and a 2-row comment, the range is 0–240 px.
        double temp = Math.random() * (maxRows - rows - 1) * (viewHeight / maxRows);

        //防止重复
        while (usedTops.contains(temp) && (maxRows - rows - 1) != 0) {
            // Redraws while the value is already reserved. When the range factor is 0, every draw
            // is 0 and the loop condition is false, so it cannot spin.
            temp = Math.random() * (maxRows - rows - 1) * (viewHeight / maxRows);
        }

        // Reserved until onAnimationEnd reads the same value back from the view's tag and removes
        // it.
        usedTops.add(temp);
        return temp;
    }

    /**
     * 保存当前View占用的tag
     */
    private Set<Double> usedTops = new HashSet<>();

    /**
     * 添加TextView
     *
     * @param barrage
     */
    private void addBarrageView(final Barrage barrage) {
        // Each live comment is one ScrollView child, so these checks cap the number of visible
        // comments by rows and by maxCount.
        if (maxRows != 0 && getChildCount() >= maxRows) {
            return;
        }
        if (getChildCount() >= maxCount) {
            return;
        }
        final ScrollView sv = new ScrollView(getContext());
        final TextView barrageText;
        //是否显示不同颜色的边框
        if (barrage.isBordered()) {
            barrageText = new BorderTextView(getContext(), borderColor);
        } else {
            barrageText = new TextView(getContext());
        }
        //设置View的padding
        barrageText.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        // The font size is a random integer truncated toward zero; with min 14 and max 20 it falls
        // in 14–19, because Math.random() is below 1.
        final int finalTextViewSize = (int) (minTextSize + (maxTextSize - minTextSize) * Math.random());
        //设置每个历史消息的字体大小
        barrageText.setTextSize(finalTextViewSize);
        barrageText.setText(barrage.getContent());
        if (randomColor) {//设置随机颜色
            int colorIndex = random.nextInt(5);
            // The index is 0–4, and the resource id from Barrage's table is resolved to an actual
            // color here.
            barrageText.setTextColor(getResources().getColor(barrage.getColor(colorIndex)));
        }

        //计算字的宽度
        int textWidth = spToPx(getContext(), finalTextViewSize);
        //消息的字长
        int barrageLength = barrage.getContent().length();
        //宽度
        int width = Math.max((barrageLength + 1) * textWidth, DensityUtils.getScreenWidth(getContext()));


        //可用宽度
        int averageWidth = getRight() - getLeft() - getPaddingLeft();
        // Guards the division by textWidth further down.
        if (textWidth == 0) {
            return;
        }

        // Width left for text after the view's left padding and the text's side padding. rowsCount
        // is how many characters of textWidth fit on one line.
        int rowCount = averageWidth - paddingLeft - paddingRight;
        int rowsCount = rowCount / textWidth;
        // Guards the division in the row estimate below; nothing is added when not even one
        // character fits.
        if (rowsCount == 0) {
            return;
        }
        // Rows the text needs: characters per line plus one, plus newline rows. For example, 30
        // characters at 12 per line with no newlines gives 2 + 1 + 0 = 3.
        final double top = pickTop(barrageLength / rowsCount + 1 + extraRows);

        // The tag carries the reserved offset so the end listener can release exactly that value.
        barrageText.setTag(top);

        //topMargin 至少为3
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(ALIGN_PARENT_TOP);
        // The offset is truncated to pixels and kept at least 3 px from the top.
        layoutParams.topMargin = (int) Math.max(3, top);

        // The width is the larger of (length + 1) * textWidth and the screen width; 10 characters
        // at 40 px give 440, so on a 1080 px screen the screen width wins.
        barrageText.setLayoutParams(layoutParams);

        //创建动画
        Animation animation = BarrageAnimations.createSlideAnimation(getContext(), averageWidth, -width);

        //动画监听事件
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Unmarking the entry lets addRandomBarrage pick it again.
                if (allowRepeat) {  //允许重复
                    repeatList.remove(barrage);
                }
                sv.removeAllViews();
                removeView(sv);
                // Frees the vertical slot so later comments can use it.
                double tag = (Double) barrageText.getTag();
                usedTops.remove(tag);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The slide runs from the right edge of the usable width to -width, so all of the text has
        // passed the left edge when the animation ends.
        barrageText.startAnimation(animation);

        sv.addView(barrageText);
        addView(sv);
    }

    /**
     * 把sp转化为px
     */
    public static int spToPx(Context context, float spValue) {
        // scaledDensity includes the user's font scale, and the 0.5 rounds to the nearest pixel:
        // 16 sp at 2.0 gives 32 px.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 添加一条弹幕
     *
     * @param barrage
     */
    public void addBarrage(Barrage barrage) {
        // Every added entry joins the pool that the handler loop samples from.
        barrageList.add(barrage);

        if (allowRepeat) {  //不重复显示
            repeatList.add(barrage);
        }

        // Newline count: "a\nb" gives 1. Only this method sets it, so comments launched by
        // addRandomBarrage reuse the value from the latest addBarrage.
        extraRows = barrage.getContent().toString().split("\n").length - 1;
        addBarrageView(barrage);
    }


    /**
     * 添加随机条目
     */
    public void addRandomBarrage() {
        // Requires a non-empty pool: with size 0 the index is 0 and get throws.
        double random = Math.random() * barrageList.size();
        int index = (int) random;
        Barrage barrage = barrageList.get(index);

        if (allowRepeat) {  //允许重复
            // Skips an entry that is already sliding, so one entry never appears twice at the same
            // time.
            if (repeatList.contains(barrage)) {
                return;
            }
            repeatList.add(barrage);
        }

        int childCountBefore = getChildCount();
        addBarrageView(barrage);
        // An unchanged child count means addBarrageView bailed out, so the mark is dropped and the
        // entry can be picked later.
        if (allowRepeat && getChildCount() == childCountBefore) {
            repeatList.remove(barrage);
        }
    }

    /**
     * 清空弹幕
     */
    public void clearBarrages() {
        // Cancels the pending tick, which stops the loop; comments already on screen finish their
        // slide.
        if (handler.hasMessages(0)) {
            handler.removeMessages(0);
        }
        barrageList.clear();
        repeatList.clear();
    }

    /**
     * 设置
     */
    public void setBarrages(List<Barrage> data) {

        // An empty list is ignored, leaving the pool and any running loop as they were.
        if (!data.isEmpty()) {
            barrageList.clear();
            barrageList.addAll(data);

            // The pending tick is removed before scheduling, so repeated calls never run two loops
            // side by side.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, scrollIntervalMs);
        }
    }

    /**
     * Bound to the looper of the thread that builds the view. Each tick launches one comment and
     * schedules the next, until clearBarrages removes the message.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            addRandomBarrage();

            sendEmptyMessageDelayed(0, scrollIntervalMs);
        }
    };
}
