/*
 * A plain subclass of LinearLayoutManager whose constructors pass straight to the parent, so it
 * lays out like the stock vertical list or in the orientation given.
 */
package com.daldatia.manage;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * The linear layout manager of the room's lists.
 */
public class RecyclerLinearManager extends LinearLayoutManager {

    public RecyclerLinearManager(Context context) {
        super(context);
    }

    public RecyclerLinearManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
