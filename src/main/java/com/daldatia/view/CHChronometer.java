/*
 * A Chronometer that takes part in skin switching. A SkinCompatTextHelper loads skinnable text
 * attributes at construction, records later text appearance changes and reapplies them when
 * applySkin() is called.
 */
package com.daldatia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

import skin.support.widget.SkinCompatSupportable;
import skin.support.widget.SkinCompatTextHelper;

public class CHChronometer extends Chronometer implements SkinCompatSupportable {

    private SkinCompatTextHelper skinHelper = SkinCompatTextHelper.create(this);

    public CHChronometer(Context context) {
        this(context, null);
    }

    public CHChronometer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CHChronometer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        skinHelper.loadFromAttributes(attrs, defStyleAttr);
    }

    @Override
    public void setTextAppearance(int resid) {
        // Routes through the two-argument form so the helper sees every appearance change.
        setTextAppearance(getContext(), resid);
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
        // Field initialisers run only after the superclass constructor returns, so calls made
        // during that constructor find skinHelper still null.
        if (skinHelper != null) {
            skinHelper.onSetTextAppearance(context,resid);
        }
    }

    @Override
    public void applySkin() {
        if (skinHelper != null) {
            skinHelper.applySkin();
        }
    }
}
