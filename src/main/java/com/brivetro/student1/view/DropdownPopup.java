/*
 * Shows a list of strings in a PopupWindow anchored under a view and reports which row the user
 * taps. initPopup builds the window, the RecyclerView and its adapter, so it must run before
 * showBelow or setSelectedIndex, while isShowing and dismissPopup tolerate a popup that was never
 * built. The selected index is shared between the adapter's binding, which shades that row, and
 * each row's click handler, which updates the index, refreshes the list, calls the listener and
 * closes the popup.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.view.holder.BaseListAdapter;
import com.brivetro.student1.view.holder.ListViewHolder;

import java.util.List;

/**
 * 下拉弹出列表
 */
public class DropdownPopup {
    private Context context;
    private PopupWindow popupWindow;
    private View contentView;
    private BaseListAdapter<String> adapter;
    /**
     * Row drawn as selected; it starts at 0, so the first row is highlighted until a tap or
     * setSelectedIndex changes it.
     */
    private int selectedIndex;
    private OnItemSelectedListener listener;

    public interface OnItemSelectedListener{
        void onItemSelected(int position);
    }

    public DropdownPopup(Context context) {
        this.context = context;
    }

    public void initPopup(List<String> listData) {
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_list_view, null);
        // The true focusable flag passed here is overridden by setFocusable(false) a few lines
        // below, so the popup ends up not focusable.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);//尺寸自适应
        popupWindow.setBackgroundDrawable(new BitmapDrawable());//点击外部消失
        popupWindow.setOutsideTouchable(true); //设置点击外部消失
        popupWindow.setFocusable(false);
        RecyclerView typeList = contentView.findViewById(R.id.composition_type_list);
        typeList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseListAdapter<String>(context, listData, R.layout.grammar_tab_item) {
            @Override
            public void convert(ListViewHolder holder, String data, final int position) {
                holder.setText2(R.id.tv_words_title,data);
                // The row at selectedIndex gets the highlight and every other row is set back to
                // white, which matters because recycled holders keep the color of their previous
                // row.
                if (position == selectedIndex) {
                    holder.setBackgroundColor2(R.id.tv_words_title, Color.parseColor("#e6e6e6"));
                } else {
                    holder.setBackgroundColor2(R.id.tv_words_title, Color.parseColor("#ffffff"));
                }
                holder.setOnClickListener2(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // position is the value captured when this row was bound; refreshing
                        // before dismissing moves the highlight, so it is already correct the next
                        // time the popup opens.
                        selectedIndex = position;
                        adapter.notifyDataSetChanged();
                        if (listener != null) {
                            listener.onItemSelected(position);
                        }
                        dismissPopup();
                    }
                });
            }
        };
        typeList.setAdapter(adapter);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void showBelow(View anchor) {
        if (popupWindow != null && !popupWindow.isShowing()) {
            // Places the popup 20 pixels below the anchor; a call while it is already showing does
            // nothing.
            popupWindow.showAsDropDown(anchor, 0, 20);
        }
    }

    /**
     * Requires initPopup first, because adapter is only created there.
     */
    public void setSelectedIndex(int index) {

        selectedIndex = index;
        adapter.notifyDataSetChanged();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }
}
