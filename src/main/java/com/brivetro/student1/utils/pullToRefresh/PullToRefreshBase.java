/*
 * Wraps a scrolling child view in a vertical layout between a header and a footer label, both of
 * which start at zero height. onInterceptTouchEvent records where a touch began. It claims the
 * gesture once the finger passes the touch slop in an allowed direction while the subclass reports
 * the child at that edge. onTouchEvent then grows the header or footer by half the finger travel
 * and flips the state between PULL_TO_REFRESH and RELEASE_TO_REFRESH at the threshold; on release
 * it either enters REFRESHING and calls the refresh listener, or collapses. The state and
 * pullDirection fields decide which label setPull and setState change, and only onRefreshComplete
 * leaves REFRESHING.
 */
package com.brivetro.student1.utils.pullToRefresh;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout holding a scrolling view between a header and a footer. Pulling the view down
 * at its top (or up at its bottom) past the threshold starts a refresh, reported to the listener,
 * until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Which edges may start a pull; DISABLED makes onInterceptTouchEvent ignore every touch, and
     * BOTH lets either edge start one.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * During a drag the state flips between PULL_TO_REFRESH and RELEASE_TO_REFRESH, release from
     * RELEASE_TO_REFRESH enters REFRESHING, and onRefreshComplete returns to RESET; each state
     * picks the text LoadingLayout.show displays.
     */
    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    /** onPullDownToRefresh for a pull at the top, onPullUpToRefresh for a pull at the bottom. */
    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> extends OnRefreshListener<V> {
    }

    /**
     * Called from setState on each real state change while a pull direction is known, together
     * with the edge being pulled.
     */
    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    /**
     * Finger travel is divided by this to get the label height, so the header or footer grows at
     * half the drag speed.
     */
    private static final float FRICTION = 2.0f;
    private final T refreshableView;
    private final LoadingLayout header;
    private final LoadingLayout footer;
    /**
     * Pixels the finger must move before a drag counts as a pull, taken from the platform's scaled
     * touch slop.
     */
    private final int touchSlop;
    /**
     * Label height in pixels at which a release starts a refresh: 60dp, so 180 px on a density-3
     * screen, reached only after 360 px of drag because of FRICTION.
     */
    private final int threshold;
    private Mode mode = Mode.BOTH;
    /**
     * Edge of the current gesture, set in onInterceptTouchEvent and cleared on each ACTION_DOWN;
     * null means no pull has been claimed, and onTouchEvent then refuses events.
     */
    private Mode pullDirection;
    private State state = State.RESET;
    private OnRefreshListener<T> refreshListener;
    private OnPullEventListener<T> pullEventListener;
    /**
     * Y of the last ACTION_DOWN; onTouchEvent measures the pull distance from it.
     */
    private float startY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        header = new LoadingLayout(context, "下拉刷新");
        footer = new LoadingLayout(context, "上拉加载更多");
        // createRefreshableView runs inside this constructor, before any subclass field
        // initializers, so implementations cannot rely on subclass fields.
        refreshableView = createRefreshableView(context, attrs);
        // Header and footer start at height 0 and so are hidden; the child gets weight 1 so it
        // fills whatever height they leave.
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** The view scrolled to its first item, so a pull down can start. */
    protected abstract boolean isReadyForPullStart();

    /** The view scrolled to its last item, so a pull up can start. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final Mode getMode() {
        return mode;
    }

    public final State getState() {
        return state;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public final void setOnPullEventListener(OnPullEventListener<T> listener) {
        pullEventListener = listener;
    }

    /** Labels of the header (includeStart) and/or footer (includeEnd). */
    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        // The returned proxy writes straight into the chosen labels' fields, so new label text
        // only appears at the next LoadingLayout.show call, while the drawable and typeface apply
        // at once; passing false for both gives a proxy that changes nothing.
        final LoadingLayout start = includeStart ? header : null;
        final LoadingLayout end = includeEnd ? footer : null;
        return new ILoadingLayout() {
            public void setPullLabel(CharSequence label) {
                if (start != null) start.pullLabel = label;
                if (end != null) end.pullLabel = label;
            }

            public void setRefreshingLabel(CharSequence label) {
                if (start != null) start.refreshingLabel = label;
                if (end != null) end.refreshingLabel = label;
            }

            public void setReleaseLabel(CharSequence label) {
                if (start != null) start.releaseLabel = label;
                if (end != null) end.releaseLabel = label;
            }

            public void setLoadingDrawable(Drawable drawable) {
                if (start != null) start.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                if (end != null) end.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }

            public void setLastUpdatedLabel(CharSequence label) {
                if (start != null) start.lastUpdated = label;
                if (end != null) end.lastUpdated = label;
            }

            public void setTextTypeface(Typeface tf) {
                if (start != null) start.setTypeface(tf);
                if (end != null) end.setTypeface(tf);
            }
        };
    }

    /** Ends the refresh and hides the header and footer. */
    public final void onRefreshComplete() {
        // RESET is set before collapsing; setPull(0) zeroes both the header and the footer height,
        // whichever edge was pulled.
        setState(State.RESET);
        setPull(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, touches go to the child, so it stays scrollable and no second refresh
        // can start.
        if (mode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture forgets the previous pull direction, so an earlier edge cannot
                // carry over.
                startY = event.getY();
                pullDirection = null;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - startY;
                // A downward move at the top is checked before the bottom; once set, pullDirection
                // stays for the rest of the gesture and every later move is intercepted.
                if (dy > touchSlop && mode.allowsStart() && isReadyForPullStart()) {
                    pullDirection = Mode.PULL_FROM_START;
                } else if (dy < -touchSlop && mode.allowsEnd() && isReadyForPullEnd()) {
                    pullDirection = Mode.PULL_FROM_END;
                }
                // Returning true takes the gesture away from the child; its following events
                // arrive at onTouchEvent.
                return pullDirection != null;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (pullDirection == null || isRefreshing()) {
            return false;
        }
        // Absolute distance, so moving past the start point in the other direction still grows the
        // label; for example, 300 px of travel gives 150 px.
        int distance = (int) (Math.abs(event.getY() - startY) / FRICTION);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setPull(distance);
                // setState ignores repeated states, so calling it on every move only updates the
                // label and the listener when the threshold is crossed.
                setState(distance >= threshold ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // ACTION_CANCEL is treated like a release, so a cancelled gesture that was past
                // the threshold still refreshes.
                if (state == State.RELEASE_TO_REFRESH) {
                    // The label stays open at exactly the threshold height while refreshing, until
                    // onRefreshComplete collapses it.
                    setPull(threshold);
                    setState(State.REFRESHING);
                    if (refreshListener != null) {
                        if (pullDirection == Mode.PULL_FROM_START) {
                            refreshListener.onPullDownToRefresh(this);
                        } else {
                            refreshListener.onPullUpToRefresh(this);
                        }
                    }
                } else {
                    // Released short of the threshold: the label collapses without the refresh
                    // listener being called.
                    onRefreshComplete();
                }
                return true;
        }
        // Other actions, such as a second finger going down, are consumed so the gesture stays
        // with this view.
        return true;
    }

    private void setPull(int height) {
        // Any direction except PULL_FROM_END, including null, resizes the header.
        LoadingLayout layout = pullDirection == Mode.PULL_FROM_END ? footer : header;
        LayoutParams params = (LayoutParams) layout.getLayoutParams();
        params.height = height;
        layout.setLayoutParams(params);
        // Collapsing also zeroes the opposite label, so no height is left over from an earlier
        // pull at the other edge.
        if (height == 0) {
            LayoutParams other = (LayoutParams) (layout == header ? footer : header).getLayoutParams();
            other.height = 0;
            (layout == header ? footer : header).setLayoutParams(other);
        }
    }

    private void setState(State newState) {
        // Skipping unchanged states avoids rewriting the label text and repeating listener calls
        // on every ACTION_MOVE.
        if (state == newState) {
            return;
        }
        state = newState;
        // Same header-or-footer choice as setPull.
        LoadingLayout layout = pullDirection == Mode.PULL_FROM_END ? footer : header;
        layout.show(newState);
        if (pullEventListener != null && pullDirection != null) {
            pullEventListener.onPullEvent(this, newState, pullDirection);
        }
    }

    /** Header or footer text: the label of the pull state and the last update time. */
    static class LoadingLayout extends TextView {
        /**
         * Written directly by the proxy from getLoadingLayoutProxy and read only when show runs.
         */
        CharSequence pullLabel;
        CharSequence releaseLabel = "松开刷新";
        CharSequence refreshingLabel = "正在加载...";
        CharSequence lastUpdated;

        LoadingLayout(Context context, CharSequence pullLabel) {
            super(context);
            this.pullLabel = pullLabel;
            setGravity(Gravity.CENTER);
        }

        void show(State state) {
            // REFRESHING and RELEASE_TO_REFRESH have their own labels; RESET and PULL_TO_REFRESH
            // both show pullLabel.
            CharSequence label = state == State.REFRESHING ? refreshingLabel
                    : state == State.RELEASE_TO_REFRESH ? releaseLabel : pullLabel;
            // When lastUpdated is set, it appears on a second line below the state label.
            setText(lastUpdated == null ? label : label + "\n" + lastUpdated);
        }
    }
}
