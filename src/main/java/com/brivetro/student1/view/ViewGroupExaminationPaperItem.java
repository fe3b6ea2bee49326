/*
 * Lays out five children in a fixed order: icon, status label, title TextView, vertical line and
 * extra label. They sit in one row, and the extra label moves to a new line when it does not fit
 * after the title's last line. onMeasure measures the children, finds the offsets that center the
 * label and icon against the line, and runs the title through StaticLayout to get its line count
 * and last-line end. It then sizes the title and the whole view. onLayout reads these fields, so
 * it depends on onMeasure having run first, and every gap between children is one percent of the
 * width.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 试卷列表项的自定义控件。
 * 由五个子控件组成：
 *  图标，下载状态标签，试卷名称标签，分隔竖线，额外信息标签。
 *
 * 注意：
 *  0、提供一项参数，可以指定是否存在“额外信息标签”。
 *  1、若“额外信息标签”存在，摆放在最后一行文字之后。
 *  2、若一行“试卷名称标签”放不下“额外信息标签”，另起一行放“额外信息标签”。
 *  3、设置ViewGroupExaminationPaperItem的测量（宽度由实际资源提供，高度包纳最高控件）。
 *  4、各子控件恰当摆放到应有的位置。
 *  5、纵向居中。
 */
public class ViewGroupExaminationPaperItem extends ViewGroup {
    // 存储一些测量结果，方便onLayout()中使用。
    private int measuredWidth, measuredHeight;

    /**
     * Gap in pixels above the row; it is counted twice in the measured height, once for the top
     * and once for the bottom.
     */
    private int topPadding = 40;
    // 行间距（像素）。
    private int lineSpacing = 18;

    //region TextView的一些尺寸数据变量
    // 各个控件的实际高度会略高于视觉高度。
    // 所以需要辅助变量用于校准控件位置。
    private int labelOffset;// "下载状态标签"相对分隔竖线的纵向偏移
    private int iconOffset;// 图标相对"下载状态标签"的纵向偏移
    /**
     * 设置在onMeasure中。
     * 含义是textView1的宽度。
     */
    private int textWidth;
    /**
     * 设置在onMeasure中。
     * 含义是textView1的高度。
     */
    private int textHeight;
    /**
     * 设置在onMeasure中。
     * 表示最后一行文字的右侧位置。
     */
    private int textRight;
    /**
     * 设置在onMeasure中。
     * 表示最后一行文字的底部位置。
     */
    private int textBottom;
    /**
     * Number of title lines found by measureText; onLayout uses it to add the spacing between
     * lines.
     */
    private int lineCount;
    private float density;
    //endregion

    private boolean showExtra;

    public ViewGroupExaminationPaperItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        showExtra = true;
        density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * Rounds to the nearest pixel: 3 dp at density 2.75 gives 8.25 + 0.5, which becomes 8 px.
     */
    private int dpToPx(float dp) {
        return (int) (dp * density + 0.5f);
    }

    private void measureText(CharSequence text, int width, TextPaint paint) {
        // Lays out the title at the given width with no extra line spacing, only to learn where
        // its lines break.
        StaticLayout layout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        // 行数。
        lineCount = layout.getLineCount();
        // 最后一行文字的右侧位置。
        textRight = (int) layout.getLineRight(lineCount - 1);
        // 最后一行文字的底部位置。
        textBottom = layout.getLineBottom(lineCount - 1);
        // 假设行间距固定是lineSpacing像素。
        textHeight = layout.getHeight() + (lineCount - 1) * lineSpacing;
    }

    public void setShowExtra(boolean show) {
        showExtra = show;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View icon, labelStatus, textView1, verticalLine, textView2;
        // Children are taken by index, so the layout must declare exactly these five in this
        // order.
        icon = getChildAt(0);
        labelStatus = getChildAt(1);
        textView1 = getChildAt(2);
        verticalLine = getChildAt(3);
        textView2 = getChildAt(4);

        // 每个空隙占总宽度的百分比。
        int spaceRatio = 1;

        // 具体摆放位置。
        {
            int left, top, right, bottom;
            // region icon
            left = 0;
            // The label is centered on the vertical line and the icon on the label, so both
            // offsets push the icon down.
            top = topPadding + labelOffset + iconOffset;
            right = left + icon.getMeasuredWidth();
            bottom = top + icon.getMeasuredHeight();
            icon.layout(left, top, right, bottom);
            // endregion

            // region labelStatus
            left = icon.getRight() + percentOf(measuredWidth, spaceRatio);
            top = topPadding + labelOffset;
            right = left + labelStatus.getMeasuredWidth();
            bottom = top + labelStatus.getMeasuredHeight();
            labelStatus.layout(left, top, right, bottom);
            // endregion

            // region textView1
            left = labelStatus.getRight() + percentOf(measuredWidth, spaceRatio);
            top = topPadding + labelOffset;
            right = left + textView1.getMeasuredWidth();
            bottom = top + textView1.getMeasuredHeight() +dpToPx(3);
            textView1.layout(left, top, right, bottom);
            // endregion

            // region verticalLine
            left = textView1.getRight() + percentOf(measuredWidth, spaceRatio);
            // The vertical line starts right at topPadding, and the label and title are shifted
            // below it by labelOffset.
            top = topPadding;
            right = left + verticalLine.getMeasuredWidth();
            bottom = top + verticalLine.getMeasuredHeight();
            verticalLine.layout(left, top, right, bottom);
            // endregion

            // region textView2
            if (showExtra) {
                // 是否需要新起一行。
                boolean newLine;
                // The label wraps when its width plus the last line's right end exceeds the title
                // width: a title of 600, a last line ending at 520 and a label of 100 give 620 >
                // 600, so it wraps.
                newLine = textView2.getMeasuredWidth() + textRight > textView1.getMeasuredWidth();

                if (newLine) {
                    // 新起一行时从试卷名称标签的左侧开始。
                    left = 2 * percentOf(measuredWidth, spaceRatio) + icon.getMeasuredWidth() + labelStatus.getMeasuredWidth();
                    // The top is under the last line; lineCount spacings cover the lineCount - 1
                    // gaps inside the title plus one more for the new line.
                    top = topPadding + labelOffset + textBottom + lineCount * lineSpacing;
                    right = left + textView2.getMeasuredWidth();
                    bottom = top + textView2.getMeasuredHeight();
                } else {
                    // 紧跟最后一行文字，底部与最后一行文字对齐。
                    left = textRight + 2 * percentOf(measuredWidth, spaceRatio) + icon.getMeasuredWidth() + labelStatus.getMeasuredWidth();
                    // The bottom lines up with the last title line, which lies below lineCount - 1
                    // added spacings.
                    bottom = topPadding + labelOffset + textBottom + (lineCount - 1) * lineSpacing;
                    top = bottom - textView2.getMeasuredHeight();
                    right = left + textView2.getMeasuredWidth();
                }
                textView2.layout(left, top, right, bottom);
            }
            // endregion
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width, height;
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);
        // 幕后操作：测量子控件。
        this.measureChildren(widthMeasureSpec, heightMeasureSpec);
        View icon = getChildAt(0);
        View labelStatus = getChildAt(1);
        TextView textView1 = (TextView) getChildAt(2);
        View verticalLine = getChildAt(3);
        View textView2 = getChildAt(4);

        // 获取子控件的测量结果。
        {
            // Half the height difference centers the label on the line: a line of 60 and a label
            // of 40 give 10. The value is negative if the label is taller.
            labelOffset = (int) ((verticalLine.getMeasuredHeight() - labelStatus.getMeasuredHeight()) / 2.0f);
            iconOffset = (int) ((labelStatus.getMeasuredHeight() - icon.getMeasuredHeight()) / 2.0f);
        }
        {
            // 取宽度的97%（扣除三个空隙）。
            int w = percentOf(width, 97);
            // 减三个静态宽度。
            w = w - labelStatus.getMeasuredWidth() - icon.getMeasuredWidth() - verticalLine.getMeasuredWidth();

            // 计算textView1多行文字大小。
            textWidth = w;
            TextPaint textPaint = textView1.getPaint();
            measureText(textView1.getText(), textWidth, textPaint);
        }
        // 确定总控件高度。
        {
            int h = textHeight;

            if (showExtra) {
                // This is the free room after the last line, and it uses the same wrap test as
                // onLayout, because the title is measured at exactly textWidth below.
                int w = textWidth - textRight;
                // 只管加一行新增的高度就好。
                if (w < textView2.getMeasuredWidth()) {
                    // The extra spacing becomes part of the title's exact height, and the total
                    // height stacks the extra label under it.
                    textHeight += lineSpacing;
                    h = Math.max(textHeight + textView2.getMeasuredHeight(), verticalLine.getMeasuredHeight());
                } else {
                    // 考虑最低项是textView2还是verticalLine，要包含所有项的尺寸。
                    h = Math.max(h, verticalLine.getMeasuredHeight());
                }
            } else {
                h = Math.max(h, verticalLine.getMeasuredHeight());
            }

            // 纠正textView1的尺寸。
            textView1.measure(MeasureSpec.makeMeasureSpec(textWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(textHeight, MeasureSpec.EXACTLY));

            // topPadding covers the top and bottom, and labelOffset is added because the title and
            // labels are pushed down by it.
            h = h + 2 * topPadding + labelOffset;

            measuredWidth = width;
            measuredHeight = h;
            setMeasuredDimension(width, h);
        }
    }

    /**
     * @param source  返回值是该值的percent%。
     */
    private int percentOf(int source, int percent) {
        // Uses float division and then cuts off the fraction: percentOf(1080, 97) gives 1047.
        return (int)(source * percent / 100.0f);
    }
}
