/*
 * Builds a drop-down that shows the selected string in a text view and, when its container is
 * tapped, opens a popup just above it listing the other entries. items holds the full list and
 * displayItems holds it minus the current selection. setSelectItem rebuilds displayItems, and a
 * tapped popup row is mapped back to its position in items before the ItemSelectListener is told.
 * At most five entries of displayItems can show, because the popup layout has five fixed rows.
 */
package com.brivetro.student1.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gardavex.rtc.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 自定义一个spinner
 */
public class MySpinner extends RelativeLayout {

    private Context   context;       //上下文
    /**
     * Set in onMeasure and used as the popup width.
     */
    private int       width;         //父组件长度
    private List<String> items;       //显示数据
    /**
     * items without the selected entry; popup row i shows element i.
     */
    private LinkedList<String> displayItems;  //下拉项显示数据
    private SpinnerViews         views;        //本地View
    private PopupWindow          popupWindow;
    private ItemSelectListener itemSelectListener;

    /**
     * The one-argument constructor delegates to the two-argument one, which inflates my_spinner and calls initViews.
     */
    public MySpinner(Context context) {
        this(context, null);
    }

    public MySpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflates my_spinner into this layout so initViews can find its views.
        LayoutInflater.from(context).inflate(R.layout.my_spinner, this, true);
        initViews();
    }

    // 展示下拉选项列表
    @SuppressLint("InflateParams")
    private void showPopup() {
        // The container turns grey while the popup is open, and the dismiss listener restores
        // white.
        views.container.setBackgroundColor(Color.parseColor("#f2f2f2"));
        List<TextView> list = new ArrayList<>();
        View         view = LayoutInflater.from(context).inflate(R.layout.exam_select_popup, null, false);
        TextView     daoTv        = (TextView) view.findViewById(R.id.speed_1);
        TextView     shunTv      = (TextView) view.findViewById(R.id.speed_2);
        TextView     suiTv        = (TextView) view.findViewById(R.id.speed_3);

        TextView     beTv       = (TextView) view.findViewById(R.id.speed_4);
        TextView     dianTv      = (TextView) view.findViewById(R.id.speed_5);
        list.add(daoTv);
        list.add(shunTv);
        list.add(suiTv);
        list.add(beTv);
        list.add(dianTv);
        // Rows beyond displayItems are hidden. With four items and one selected, three rows show
        // and two are gone.
        for (int i = 0; i < list.size(); i++) {
            if (displayItems.size() > i) {
                list.get(i).setVisibility(VISIBLE);
                list.get(i).setText(displayItems.get(i));
            } else {
                list.get(i).setVisibility(View.GONE);
            }
        }
        popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        popupWindow.setAnimationStyle(R.style.animTranslate);
        int[] pos = new int[2];
        views.container.getLocationOnScreen(pos);
        int x = pos[0];
        int y = pos[1];
        popupWindow.setWidth(width);
        // Measuring with unspecified specs (0, 0) gives the popup's natural height before it is
        // shown. This places its bottom edge 2 px above the container's top.
        popupWindow.getContentView().measure(0, 0);
        int h = popupWindow.getContentView().getMeasuredHeight();
        popupWindow.showAtLocation(views.container, Gravity.NO_GRAVITY,
                x,
                y - h - 2);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                views.container.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        });
        // Only visible rows get listeners, each carrying its row index into displayItems.
        for(int i =0;i < list.size() ; i ++){
            if(list.get(i).getVisibility() == View.VISIBLE){
                list.get(i).setOnClickListener(new ItemClickListener(i));
            }
        }
    }

    /**
     * 下拉选项点击事件
     */
    private class ItemClickListener implements OnClickListener{
        private int position;

        public ItemClickListener(int pos){
            this.position = pos;
        }

        @Override
        public void onClick(View v) {
            // The row text is looked up in items, so with duplicate strings the index of the first
            // match is used.
            int index = items.indexOf(displayItems.get(position));
            setSelectItem(index);
            if(null != itemSelectListener){
                itemSelectListener.onItemSelected(index);
            }
            popupWindow.dismiss();
        }
    }

    /**
     * 初始化该Spinner
     */
    private void initViews() {
        views = new SpinnerViews();
        views.container = (RelativeLayout) findViewById(R.id.select_container);
        views.selectedText = (TextView) findViewById(R.id.my_selected_item);
        // The spinner starts with a single entry until setItems replaces the list.
        items = new ArrayList<>();
        items.add("自动播放");
        displayItems = new LinkedList<>();
        displayItems.addAll(items);

        views.container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup();
            }
        });

    }


    /**
     * Rebuilds displayItems as a copy of items with the entry at position removed by index; for
     * example, items A, B, C with position 1 give A, C.
     */
    private void setItemData(int position) {
        if (null == displayItems) {
            displayItems = new LinkedList<>();
        } else {
            displayItems.clear();
        }
        displayItems.addAll(items);
        displayItems.remove(position);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stores the width offered by the parent so showPopup can match it.
        width = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置源数据
     */
    public void setItems(List<String> data) {
        // Keeps the caller's list itself rather than a copy. Every entry shows in the popup until
        // a selection is made, and the selected text is left as it was.
        items = data;
        displayItems = new LinkedList<>();
        displayItems.addAll(data);
    }

    /**
     * 设置选中
     */
    public void setSelectItem(final int position) {
        // An empty items list, or a position at or past its end, leaves the text and the popup
        // list unchanged.
        if (null != items && items.size() > 0) {
            if (position < items.size()) {
                views.selectedText.setText(items.get(position));
                setItemData(position);
            }
        }
    }

    /**
     * view实例
     */
    private class SpinnerViews {
        private RelativeLayout container;
        private TextView       selectedText;
    }

    public interface ItemSelectListener {
        void onItemSelected(int index);
    }

    /**
     * The listener receives the index into items after the selected text has been updated.
     */
    public void setonItemSelectClickListener(ItemSelectListener listener) {
        itemSelectListener = listener;
    }

}
