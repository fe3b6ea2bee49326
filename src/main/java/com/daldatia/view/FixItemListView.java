/*
 * A ListView that sets its own height so that it shows a requested number of rows, using the
 * height of the adapter's first row for all rows. setFixItemCount stores the requested count and
 * applies it, and setAdapter applies it again because the height depends on the adapter's content.
 */
package com.daldatia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 固定显示item数目的列表
 */
public class FixItemListView extends ListView {

    /**
     * The count that was last applied; a request for the same count is skipped so row 0 is not
     * measured again.
     */
    private int fixedItemCount;

    /**
     * Last count requested through setFixItemCount, applied again when the adapter changes.
     */
    private int requestedItemCount;

    public FixItemListView(Context context) {
        super(context);
    }

    public FixItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixItemListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Cleared so that a new adapter is always measured, even when the requested count has not
        // changed.
        fixedItemCount = 0;
        updateFixedHeight(requestedItemCount);
    }

    /**
     * 动态设定默认一屏显示的Item个数
     * @param fixItem 显示的Item个数
     */
    public void setFixItemCount(int fixItem){
        requestedItemCount = fixItem;
        this.updateFixedHeight(fixItem);
    }

    /**
     * 通过设置这个View的高度来设置显示多少item,
     * 把ListView的高度设为显示指定个数Item的高度
     */
    private void updateFixedHeight(int fixdItemCount){
        ListAdapter adapter = getAdapter();
        // With no adapter or a count of 0, the height is left unchanged.
        if (adapter != null && fixdItemCount != 0) {

            if (adapter.getCount() <= 0 || fixdItemCount == fixedItemCount){
                return;
            }

            //获取一个Tiem的view
            View item = adapter.getView(0, null, this);
            // measure(0, 0) passes UNSPECIFIED for both sides, so the row reports its natural
            // height.
            item.measure(0, 0);

            //获取一个Item的高度
            int itemHeight = item.getMeasuredHeight();

            LinearLayout.LayoutParams layoutParams;
            // If the adapter has no more rows than requested, the list wraps its content;
            // otherwise, for example, count 3 with 40-pixel rows gives a height of 120.
            if (adapter.getCount() <= fixdItemCount){
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }else {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight * fixdItemCount);
            }

            // The new params are LinearLayout.LayoutParams and replace any existing ones, so the
            // width becomes MATCH_PARENT.
            this.setLayoutParams(layoutParams);
            fixedItemCount = fixdItemCount;
        }

    }
}
