/*
 * Displays a list of hand items in a popup to the left of an anchor view, with an arrow moved to
 * the anchor's vertical center. show stores the list, builds a new window and RecyclerView around
 * the reused adapter, caps the height at six rows when there are six or more items, then computes
 * offsets before showing and aligning the arrow. computePosition and updateArrow share
 * anchorLocation and offsetY, so updateArrow needs a prior show. setItems swaps the list in place
 * and closes the window once it becomes empty.
 */
package com.daldatia.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldatia.R;
import com.daldatia.adapter.HandNumAdapter;
import com.daldatia.manage.RecyclerLinearManager;
import com.daldatia.model.HandItem;
import com.ralvovo.util.ScreenHelper;

import java.util.ArrayList;

public class HandPopup {

    private static HandPopup instance = null;
    private PopupWindow popupWindow;
    private Context context;
    private ArrayList<HandItem> items;
    private RecyclerView recyclerView;
    private RecyclerLinearManager layoutManager;
    private HandNumAdapter adapter;
    private ImageView arrowView;
    private int[] parentLocation;
    private int[] anchorLocation;
    private int offsetX, offsetY;
    private ViewGroup contentView;

    /**
     * Derives screen offsets from the anchor's on-screen position and the measured content size.
     * One item centers the popup on the anchor: anchorY 500, content height 80, anchor height 40
     * gives offsetY = 500 - 20 = 480. With more items, the first row lines up using the first
     * child's height plus 12dp: with that at 60 and anchor height 40, offsetY = 500 - 10 = 490.
     */
    private void computePosition(View parentView, View anchorView) {
        parentLocation = new int[2];
        // A parent that is not visible reports origin 0,0 instead of its screen location.
        if (parentView.getVisibility() == View.VISIBLE) {
            parentView.getLocationOnScreen(parentLocation);
        } else {
            parentLocation[0] = 0;
            parentLocation[1] = 0;
        }
        anchorLocation = new int[2];
        anchorView.getLocationOnScreen(anchorLocation);

        int childItemHeight = 0;
        if (adapter.getItemCount() > 1) {
            View childView = recyclerView.getChildAt(0);
            if (childView != null) {
                childItemHeight = childView.getMeasuredHeight() + ScreenHelper.getInstance().dpToPx(12);
            }
        }
        // The popup's right edge sits 5px left of the anchor's left edge.
        offsetX = anchorLocation[0] - contentView.getMeasuredWidth() - 5;
        if (adapter != null && adapter.getItemCount() == 1) {
            offsetY = anchorLocation[1] - (contentView.getMeasuredHeight() - anchorView.getMeasuredHeight()) / 2;
        } else {
            offsetY = anchorLocation[1] + (anchorView.getMeasuredHeight() - childItemHeight) / 2;
        }
    }

    public synchronized static HandPopup getInstance() {
        if (instance == null) {
            instance = new HandPopup();
        }
        return instance;
    }

    private void initView() {
        contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pop_hand_view, null);
        recyclerView = contentView.findViewById(R.id.hand_recyclerview);
        arrowView = contentView.findViewById(R.id.iv_arrow);
        layoutManager = new RecyclerLinearManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The adapter is created once and reused across shows. Later lists reach it through
        // setItems.
        if (adapter == null) {
            adapter = new HandNumAdapter(context, items);
        } else {
            adapter.setItems(items);
        }
        recyclerView.setAdapter(adapter);
        contentView.measure(0, 0);
        popupWindow = new PopupWindow(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    public void release() {
        instance = null;
    }


    public void setItems(ArrayList<HandItem> items) {
        this.items = items;
        if (adapter != null) {
            adapter.setItems(items);
        }
        hideIfEmpty();
    }

    public void show(Context context, ArrayList<HandItem> items, View parentView, View anchorView) {
        this.context = context;
        this.items = items;
        // With an empty list nothing is shown and any open window stays as it is; items must not
        // be null.
        if (items.size() == 0) {
            return;
        }
        dismiss();
        initView();
        // The cap is six first-child heights plus 12dp; if the RecyclerView has no laid-out child
        // yet, the window keeps its wrap-content height.
        if (adapter.getItemCount() >= 6) {
            View childView = recyclerView.getChildAt(0);
            if (childView != null) {
                int maxHeight = childView.getMeasuredHeight() * 6 + ScreenHelper.getInstance().dpToPx(12);
                popupWindow.setHeight(maxHeight);
            }
        }
        computePosition(parentView, anchorView);
        if (!popupWindow.isShowing()) {
            // parentView supplies the window; with NO_GRAVITY the offsets act as absolute
            // positions.
            popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, offsetX, offsetY);
        }
        updateArrow(anchorView);
    }

    public void updateArrow(View anchorView) {
        if (popupWindow != null && popupWindow.isShowing()) {
            int eh = arrowView.getMeasuredHeight();
            int ah = anchorView.getMeasuredHeight();
            // Moves the arrow so its center meets the anchor's center: anchorY 500, anchor height
            // 40, offsetY 490, arrow height 20 gives dy = 520 - 500 = 20.
            float dy = anchorLocation[1] + ah / 2 - (offsetY + eh / 2);
            arrowView.setTranslationY(dy);
        }
    }

    /**
     * Checked only while showing, so emptying the list of a hidden popup does nothing here.
     */
    private void hideIfEmpty() {
        if (popupWindow != null && popupWindow.isShowing()) {
            if (adapter.getItemCount() == 0) {
                dismiss();
            }
        }
    }
}
