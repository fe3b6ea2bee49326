/*
 * Builds a drop-down popup that lists strings in a RecyclerView, shades the row at selectedIndex
 * and reports a tapped row's position to an optional listener. buildList must run before
 * showBelow, hide or isShowing do anything, because each of them checks that popupWindow exists
 * first. A tap stores its position, asks the adapter to refresh, notifies the listener and then
 * dismisses the popup.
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

public class OptionPopupHelper {
    private Context context;
    private View contentView;
    private PopupWindow popupWindow;
    private BaseListAdapter adapter;
    /**
     * Position of the shaded row. It starts at 0, so the first row is shaded before any tap, and
     * buildList does not reset it.
     */
    private int selectedIndex;
    public interface OnItemPickListener {
        void onItemPick(int pos);
    }
    private OnItemPickListener itemListener;

    public OptionPopupHelper(Context context) {
        this.context = context;
    }

    public void buildList(List<String> list){
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_popup_list, null);
        popupWindow = new PopupWindow(
                contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
        );
        // A background drawable together with outside-touchable lets a touch outside the popup
        // close it. setFocusable(false) replaces the true passed to the constructor.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        RecyclerView recyclerView = contentView.findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseListAdapter<String>(
                context,
                list,
                R.layout.item_text
        ) {
            @Override
            public void convert(ListViewHolder holder, String item, int position) {
                holder.setText2(R.id.tv, item);
                // Only the row whose position equals selectedIndex gets the grey background. Every
                // other row is set back to white, which matters because row views are reused.
                if (position == selectedIndex) {
                    holder.setBackgroundColor2(R.id.tv, Color.parseColor("#e6e6e6"));
                } else {
                    holder.setBackgroundColor2(R.id.tv, Color.parseColor("#ffffff"));
                }
                holder.setOnClickListener2(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // selectedIndex must change before refresh, because convert reads it when
                        // rows are bound again.
                        selectedIndex = position;
                        adapter.refresh();
                        // With no listener set, a tap still moves the shading and closes the
                        // popup.
                        if (itemListener != null) {
                            itemListener.onItemPick(position);
                        }
                        hide();
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    public boolean isShowing() {
        if (popupWindow != null) {
            return popupWindow.isShowing();
        }
        return false;
    }

    public void hide() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * 显示在View下方
     */
    public void showBelow(View clickView) {
        if (popupWindow != null) {
            if (!popupWindow.isShowing()) {
                // The popup is aligned to the anchor's left edge and placed 20 pixels below it. A
                // second call while the popup is showing is ignored.
                popupWindow.showAsDropDown(clickView, 0, 20);
            }
        }
    }

    public void setItemListener(OnItemPickListener l) {
        itemListener = l;
    }
}
