/*
 * RecyclerView that takes part in skin switching. SkinCompatBackgroundHelper reads the background
 * attribute at construction, applies it again in applySkin, and records later calls to
 * setBackgroundResource.
 */
package com.daldatia.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class CHRecyclerView extends RecyclerView implements SkinCompatSupportable {
    /**
     * Field initializers run only after the super constructor returns, so this is still null
     * during it.
     */
    private SkinCompatBackgroundHelper skinHelper = new SkinCompatBackgroundHelper(this);

    public CHRecyclerView(Context context) {
        this(context, null);
    }

    public CHRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CHRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        skinHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void applySkin() {
        if (skinHelper != null) {
            skinHelper.applySkin();
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        // may be called from the super constructor before the helper is created
        if (skinHelper != null) {
            skinHelper.onSetBackgroundResource(resId);
        }
    }
}
