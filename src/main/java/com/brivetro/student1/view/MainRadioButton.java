/*
 * Draws a red marker near the top of a radio button: a circle with centred white text when a badge
 * is set, otherwise a smaller dot. Each setter stores its state and invalidates, and onDraw paints
 * the marker after the button itself.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * Bottom tab of the main screen that can carry a small red dot or a red badge with a count at its
 * top right corner.
 */
public class MainRadioButton extends AppCompatRadioButton {
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showSmallDot;
    private boolean showBadge;
    private String badgeText;

    public MainRadioButton(Context context) {
        this(context, null);
    }

    public MainRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        badgePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setShowSmallDot(boolean show) {
        showSmallDot = show;
        invalidate();
    }

    /**
     * The badge needs both show true and non-null text; otherwise onDraw falls back to the small
     * dot if that is on.
     */
    public void showBadge(boolean show, String text) {
        showBadge = show;
        badgeText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        // The marker centre is 14 dp right of the view's middle and 8 dp below the top, so it
        // follows the tab's centre, not its right edge.
        float cx = getWidth() / 2f + 14 * density;
        float cy = 8 * density;
        if (showBadge && badgeText != null) {
            float radius = 8 * density;
            canvas.drawCircle(cx, cy, radius, badgePaint);
            // Subtracting half of (descent + ascent), a negative sum, moves the baseline down so
            // the glyphs sit centred on cy.
            canvas.drawText(badgeText, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        } else if (showSmallDot) {
            canvas.drawCircle(cx, cy, 4 * density, badgePaint);
        }
    }
}
