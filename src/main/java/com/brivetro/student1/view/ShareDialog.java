/*
 * Shows a fixed list of four share labels in a dialog pinned to the bottom of the screen at full
 * width. A tap dismisses the dialog, then passes the tapped position and its label to the listener
 * if one is set. The listener is read only inside the click handler, so it can be set or replaced
 * at any time before a tap.
 */
package com.brivetro.student1.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Bottom dialog with the share targets; the tapped item's position and label go to the listener.
 */
public class ShareDialog extends Dialog {
    public interface ShareDialogListener {
        void onShareItemClick(int position, String text);
    }

    /**
     * Row order here fixes the positions passed to the listener, so reordering the array changes
     * what each position means to callers.
     */
    private static final String[] ITEMS = {"微信好友", "朋友圈", "微博", "保存图片"};
    private ShareDialogListener shareListener;

    public ShareDialog(Context context) {
        super(context);
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, ITEMS));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes on every tap, even when no listener is set.
                dismiss();
                if (shareListener != null) {
                    shareListener.onShareItemClick(position, ITEMS[position]);
                }
            }
        });
        setContentView(list);
        // Setting the window layout after setContentView makes the dialog full width and only as
        // tall as the list; without it the default centred dialog size applies.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setShareListener(ShareDialogListener listener) {
        this.shareListener = listener;
    }
}
