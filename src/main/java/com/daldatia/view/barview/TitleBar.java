/*
 * Builds a fixed-height bar in code from three children, one at the start, one centred and one at
 * the end, each as tall as the 48 dp bar and pinned to the bottom. Because they hang from the
 * bottom, top padding pushes them down without shrinking them. onMeasure forces the height to the
 * bar height plus the top padding, and setImmersive sets that padding to the status bar height.
 * addAction appends images to the right-hand row, and each image forwards its clicks to its
 * Action.
 */
package com.daldatia.view.barview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A title bar: a back image on the left, the title in the middle and action images on the right.
 * When immersive it lies under the status bar and pads its content below it.
 */
public class TitleBar extends RelativeLayout {
    private final ImageView leftView;
    private final TextView titleView;
    private final LinearLayout rightLayout;
    /**
     * Height in pixels of every child row; onMeasure adds the current top padding to it to get the
     * bar's own height.
     */
    private final int barHeight;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = dp(48);
        leftView = new ImageView(context);
        leftView.setPadding(dp(12), 0, dp(12), 0);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        leftParams.addRule(ALIGN_PARENT_START);
        // Bottom alignment keeps the image in the visible row when immersive top padding makes the
        // bar taller.
        leftParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(leftView, leftParams);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        titleParams.addRule(CENTER_HORIZONTAL);
        titleParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(titleView, titleParams);

        rightLayout = new LinearLayout(context);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        rightParams.addRule(ALIGN_PARENT_END);
        rightParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(rightLayout, rightParams);
    }

    private int dp(float value) {
        // Converts dp to pixels without rounding, because the cast truncates: 48 dp at density
        // 2.75 gives 132, but 12 dp at density 1.33 gives 15, not 16.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setTitleSize(float size) {
        // Unlike the constructor's explicit unit, this overload takes scaled pixels (sp), the
        // TextView default.
        titleView.setTextSize(size);
    }

    public void setLeftImageResource(int resId) {
        leftView.setImageResource(resId);
    }

    public void setLeftClickListener(OnClickListener listener) {
        leftView.setOnClickListener(listener);
    }

    /**
     * Adds the action's image on the right and returns its view.
     */
    public View addAction(final Action action) {
        // Every call adds a new view, so adding the same action twice shows it twice; views line
        // up left to right in call order.
        ImageView view = new ImageView(getContext());
        view.setImageResource(action.getDrawable());
        view.setPadding(dp(12), 0, dp(12), 0);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                action.performAction(v);
            }
        });
        rightLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, barHeight));
        return view;
    }

    public void setImmersive(boolean immersive) {
        int top = 0;
        if (immersive) {
            // Looks up the platform status bar height by resource name; when it is absent the id
            // is 0 and the padding stays 0.
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            top = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        }
        // Only the top padding changes, so calling with false resets it to 0 while side and bottom
        // padding are kept.
        setPadding(getPaddingLeft(), top, getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is ignored. With immersive padding of 72 px on a density 2.75
        // screen, the bar measures exactly 132 + 72 = 204 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(barHeight + getPaddingTop(), MeasureSpec.EXACTLY));
    }

    /**
     * A right-hand button: getDrawable supplies the image resource, and performAction receives the
     * image view that was clicked.
     */
    public interface Action {
        int getDrawable();

        void performAction(View view);
    }

    /**
     * Fixes the image resource at construction, so subclasses only need to supply performAction.
     */
    public abstract static class ImageAction implements Action {
        private final int drawable;

        public ImageAction(int drawable) {
            this.drawable = drawable;
        }

        @Override
        public int getDrawable() {
            return drawable;
        }
    }
}
