package com.ralvovo.zoom;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps the view's translation within limits that are recomputed on each scale change. min values
 * are distances left or up, max values distances right or down, so a valid translation lies in
 * [-min, max].
 */
public class PanZoomListener extends GestureDetector.SimpleOnGestureListener {
    private ViewGroup container;
    private View view;

    private float scale = 1;
    private float translationX = 0f;
    private float translationY = 0f;
    private float scaledWidth = 0f;
    private float scaledHeight = 0f;
    private float lastScaledWidth = 0f;
    private float lastScaledHeight = 0f;
    private boolean initialized = false;
    private int viewWidth = 0;
    private int viewHeight = 0;
    private int containerWidth = 0;
    private int containerHeight = 0;
    private float minTranslationX = 0f;
    private float minTranslationY = 0f;
    private float maxTranslationX = 0f;
    private float maxTranslationY = 0f;
    private boolean panLocked = false;

    PanZoomListener(View view, ViewGroup container) {
        this.view = view;
        this.container = container;
    }

    /**
     * Pan horizontally based on input value which can be positive or negative.
     *
     * <ul>
     * <li>If its negative value then the translation is clamped accordingly to get movement backward.</li>
     * <li>If its positive value then the translation is clamped accordingly to get movement forward.</li>
     * </ul>
     *
     * @param dx horizontal distance, can be positive or negative.
     *           positive value should move view right
     *           negative value should move view left
     */
    private void panHorizontally(float dx) {
        // Moves freely while inside the range, otherwise clamps to the edge. Example: min 100,
        // translation -90, dx -20 gives 110 past, so it sets -100. Landing exactly on a bound
        // matches no branch and does not move.
        if ((dx < 0 && -(translationX + dx) < minTranslationX)
                || (dx > 0 && (translationX + dx < maxTranslationX))) {
            translationX += dx;
            view.setTranslationX(translationX);
        } else if (dx < 0 && -(translationX + dx) > minTranslationX) {
            translationX = -minTranslationX;
            view.setTranslationX(-minTranslationX);
        } else if (dx > 0 && (translationX + dx > maxTranslationX)) {
            translationX = maxTranslationX;
            view.setTranslationX(maxTranslationX);
        }
    }

    /**
     * Used for vertical axis but for more details kindly refer {@link #panHorizontally(float)}.
     *
     * @param dy vertical distance, can be positive or negative.
     *           positive value should move view down
     *           negative value should move view up
     */
    private void panVertically(float dy) {
        // Same rules as panHorizontally, applied to the vertical axis.
        if ((dy < 0 && -(translationY + dy) < minTranslationY)
                || (dy > 0 && (translationY + dy < maxTranslationY))) {
            translationY += dy;
            view.setTranslationY(translationY);
        } else if (dy < 0 && -(translationY + dy) > minTranslationY) {
            translationY = -minTranslationY;
            view.setTranslationY(-minTranslationY);
        } else if (dy > 0 && (translationY + dy > maxTranslationY)) {
            translationY = maxTranslationY;
            view.setTranslationY(maxTranslationY);
        }
    }

    /**
     * Method to reset all attributes of pan and zoom to default.
     */
    void reset() {
        // Clears initialized so the next onDown measures the view and container again; panLocked
        // is kept.
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        scale = 1f;
        translationX = 0f;
        translationY = 0f;
        scaledWidth = 0f;
        lastScaledWidth = 0f;
        lastScaledHeight = 0f;
        initialized = false;
        viewWidth = 0;
        viewHeight = 0;
        containerWidth = 0;
        containerHeight = 0;
        minTranslationX = 0f;
        minTranslationY = 0f;
        maxTranslationX = 0f;
        maxTranslationY = 0f;
    }

    /**
     * Set whether we can pan vertically and horizontally or not.
     *
     * @param panLocked true to lock pan.
     */
    void setPanLocked(boolean panLocked) {
        this.panLocked = panLocked;
    }

    /**
     * Changes the translation behaviour for based on scale change.
     *
     * @param scale scale factor.
     */
    void applyScale(float scale) {
        // Sizes come from the first onDown; before that they are all 0 and the overflow branches
        // run. Scaling is about the centre, so the view grows by half the size difference on each
        // side. Example: left 100, width 400, scale 1.5 gives 600 wide and a left limit of 0.
        scaledWidth = viewWidth * scale; // after scale, the width of the view
        scaledHeight = viewHeight * scale; // after scale, the height of the view

        // Horizontal block
        if (scaledWidth < containerWidth) { // after scale, view is less than container's width

            // When locked and narrower than the container, the view is recentred horizontally.
            if (panLocked) {
                // reset translation to 0
                // this means the view is at the middle
                translationX = 0f;
                view.setTranslationX(0f);
            }

            // After scale, how much can the view travel left
            minTranslationX = view.getLeft()
                    - ((scaledWidth - viewWidth) / 2);

            // After scale, how much can view travel right
            maxTranslationX = container.getWidth() - view.getRight()
                    - ((scaledWidth - viewWidth) / 2);

            // Scale increased
            if (scale > this.scale && translationX < 0f && Math.abs(translationX) > minTranslationX) {
                // Move view which is now out of bounds to the right
                float changeX = (scaledWidth - lastScaledWidth) / 2;
                // Zooming in past the left limit pushes the view back by half the growth since the
                // last call.
                view.setTranslationX(view.getTranslationX() + changeX);
                translationX += changeX;
            } else if (scale > this.scale && translationX > 0f && translationX > maxTranslationX) {
                // Move view which is now out of bounds to the left
                float changeX = (scaledWidth - lastScaledWidth) / 2;
                view.setTranslationX(view.getTranslationX() - changeX);
                translationX -= changeX;
            }

        } else { // after scale, view is bigger than container

            // After scale, how much can the view travel left
            minTranslationX = ((scaledWidth - viewWidth) / 2)
                    - (container.getWidth() - view.getRight());

            // After scale, how much can the view travel right
            maxTranslationX = ((scaledWidth - viewWidth) / 2)
                    - view.getLeft();

            // Shrinking while still wider than the container pulls an out-of-bounds view back by
            // half the shrink.
            if (scale < this.scale && translationX < 0f && Math.abs(translationX) > minTranslationX) {
                // Move view which is now out of bounds to the right
                float changeX = (lastScaledWidth - scaledWidth) / 2;
                view.setTranslationX(view.getTranslationX() + changeX);
                translationX += changeX;
            } else if (scale < this.scale && translationX > 0f && translationX > maxTranslationX) {
                // Move view which is now out of bounds to the left
                float changeX = (lastScaledWidth - scaledWidth) / 2;
                view.setTranslationX(view.getTranslationX() - changeX);
                translationX -= changeX;
            }
        }

        // vertical block
        if (scaledHeight < containerHeight) { // after scale, view is less than container's height

            // After scale, how much can the view travel up
            minTranslationY = view.getTop()
                    - ((scaledHeight - viewHeight) / 2);

            // After scale, how much can view travel down
            maxTranslationY = container.getHeight() - view.getBottom()
                    - ((scaledHeight - viewHeight) / 2);

            // The bounds do not depend on the translation, so recentring here after computing them
            // gives the same result as before.
            if (panLocked) {
                // reset translation to 0
                // this means the view is at the middle
                translationY = 0f;
                view.setTranslationY(0f);
            }

            // Scale increased
            if (scale > this.scale && translationY < 0f && Math.abs(translationY) > minTranslationY) {
                // Move view which is now out of bounds to the bottom
                float changeY = (scaledHeight - lastScaledHeight) / 2;
                view.setTranslationY(view.getTranslationY() + changeY);
                translationY += changeY;
            } else if (scale > this.scale && translationY > 0f && translationY > maxTranslationY) {
                // Move view which is now out of bounds to the top
                float changeY = (scaledHeight - lastScaledHeight) / 2;
                view.setTranslationY(view.getTranslationY() - changeY);
                translationY -= changeY;
            }

        } else { // after scale, view is bigger than container

            // After scale, how much can the view travel up
            minTranslationY = ((scaledHeight - viewHeight) / 2)
                    - (container.getHeight() - view.getBottom());

            // After scale, how much can the view travel down
            maxTranslationY = ((scaledHeight - viewHeight) / 2)
                    - view.getTop();

            if (scale < this.scale && translationY < 0f && Math.abs(translationY) > minTranslationY) {
                // Move view which is now out of bounds to the bottom
                float changeY = (lastScaledHeight - scaledHeight) / 2;
                view.setTranslationY(view.getTranslationY() + changeY);
                translationY += changeY;
            } else if (scale < this.scale && translationY > 0f && translationY > maxTranslationY) {
                // Move view which is now out of bounds to the top
                float changeY = (lastScaledHeight - scaledHeight) / 2;
                view.setTranslationY(view.getTranslationY() - changeY);
                translationY -= changeY;
            }
        }

        // Stored so the next call measures the size change since this one.
        lastScaledWidth = scaledWidth;
        lastScaledHeight = scaledHeight;

        // The next call compares against this to tell zooming in from zooming out.
        this.scale = scale;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // The first touch captures the layout-time sizes and bounds; later layout changes are
        // ignored until reset.
        if (!initialized) {
            initialized = true;
            // At scale 1 the view can move left by its left offset and right by the gap to the
            // container's right edge.
            minTranslationX = view.getLeft();
            minTranslationY = view.getTop();
            maxTranslationX = container.getWidth() - view.getRight();
            maxTranslationY = container.getHeight() - view.getBottom();
            viewWidth = view.getWidth();
            viewHeight = view.getHeight();
            lastScaledWidth = viewWidth;
            lastScaledHeight = viewHeight;
            scaledWidth = viewWidth;
            scaledHeight = viewHeight;
            containerWidth = container.getWidth();
            containerHeight = container.getHeight();
        }

        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2,
                            float distanceX, float distanceY) {
        // GestureDetector reports the previous position minus the current one, so the sign is
        // flipped to follow the finger.
        float dx = -distanceX;
        float dy = -distanceY;

        // Not locked and not zoomed in beyond 1f: pan on both axes.
        if (!panLocked && !(scale > 1f)) {
            panHorizontally(dx);
            panVertically(dy);
        } else {
            // Otherwise the view pans only along axes where it overflows the container.
            if (scaledWidth > containerWidth) {
                panHorizontally(dx);
            }
            if (scaledHeight > containerHeight) {
                panVertically(dy);
            }
        }

        // SimpleOnGestureListener returns false here, so the scroll is reported as unhandled.
        return super.onScroll(e1, e2, dx, dy);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Define the clickable view boundary
        float left = scaledWidth > containerWidth ? 0 : view.getLeft() - ((scaledWidth - viewWidth) / 2);
        float top = scaledHeight > containerHeight ? 0 : view.getTop() - ((scaledHeight - viewHeight) / 2);
        float right = scaledWidth > containerWidth ? containerWidth : container.getWidth() - ((container.getWidth()
                - view.getRight()) - ((scaledWidth - viewWidth) / 2));
        float bottom = scaledHeight > containerHeight ? containerHeight : container.getHeight() - ((container.getHeight()
                - view.getBottom()) - ((scaledHeight - viewHeight) / 2));
        // The rect spans the scaled view, or the whole container along an axis where the view
        // overflows.
        RectF viewBounds = new RectF(left, top, right, bottom);

        if (viewBounds.contains(e.getX(), e.getY())) {
            // Taps inside are forwarded as clicks, since the view itself is not clickable.
            view.performClick();
        }

        return super.onSingleTapUp(e);
    }
}
