/*
 * Shows smart-pen strokes on a page-shaped bitmap inside a frame. The frame creates one
 * SignatureView, sizes it to the page ratio, and scales it 1x to 3x from pinch gestures fed
 * through touchListener, reporting each new scale to the listener. SignatureView keeps a bitmap
 * matching its size, maps each pen point from page units to bitmap pixels and joins successive
 * points into lines. BitmapHolder shares that bitmap with callers.
 */
package com.brivetro.student1.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tstudy.blepenlib.data.CoordinateInfo;

import java.util.List;

/**
 * Canvas that shows what is written with the smart pen on a paper page (or a double page). Pen
 * coordinates are mapped from the page to the canvas size; pinching scales the canvas.
 */
public class NewCanvasFrame extends FrameLayout {
    public interface OnScaleListener {
        void onScale(float scale);
    }

    /** Holds the bitmap currently drawn on, for saving. */
    public static class BitmapHolder {
        public Bitmap bitmap;
    }

    /** Dot-pattern page size in pen units (A4). */
    static final float PAGE_WIDTH = 4960f;
    static final float PAGE_HEIGHT = 7016f;

    public SignatureView signatureView;
    public final BitmapHolder bitmapHolder = new BitmapHolder();
    /**
     * Only forwards events to the scale detector. The frame never attaches it itself, so a caller
     * must set it on a view for pinching to work.
     */
    public final OnTouchListener touchListener;
    private OnScaleListener scaleListener;
    private float scale = 1f;

    public NewCanvasFrame(Context context, int width) {
        super(context);
        signatureView = new SignatureView(context, bitmapHolder);
        // The first height follows the single-page ratio: width 1000 gives 1000 * 7016 / 4960 =
        // 1414 px.
        addView(signatureView, new LayoutParams(width, (int) (width * PAGE_HEIGHT / PAGE_WIDTH)));
        final ScaleGestureDetector detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Multiplies the running scale by this gesture step and clamps it to 1..3; for
                // example, 2.5 * 1.4 = 3.5 is held at 3.
                scale = Math.max(1f, Math.min(3f, scale * d.getScaleFactor()));
                signatureView.setScaleX(scale);
                signatureView.setScaleY(scale);
                if (scaleListener != null) {
                    scaleListener.onScale(scale);
                }
                return true;
            }
        });
        touchListener = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        };
    }

    public void setOnScaleListener(OnScaleListener listener) {
        this.scaleListener = listener;
    }

    /** Sizes the canvas to the given area, keeping the page proportions. */
    public void initSize(int width, int height) {
        // Fits the page inside width by height. Width 1080, height 1500 and a single page give
        // min(1080, 1500 * 4960 / 7016 = 1060) = 1060 wide and 1060 * 7016 / 4960 = 1499 high.
        int canvasWidth = Math.min(width, (int) (height * signatureView.pageWidth / PAGE_HEIGHT));
        signatureView.setLayoutParams(new LayoutParams(canvasWidth, (int) (canvasWidth * PAGE_HEIGHT / signatureView.pageWidth)));
    }

    /** Sets the canvas up for a single or a double (two pages side by side) page under the page view. */
    public SignatureView initNewCanvasfar(Activity activity, boolean doublePage, MyWebView webView, LinearLayout layout) {
        // A double page is twice as wide in pen units, so a given width gets half the height: 1080
        // wide gives 763 high.
        signatureView.pageWidth = doublePage ? PAGE_WIDTH * 2 : PAGE_WIDTH;
        // Uses the layout's size when it has been measured, otherwise this frame's size. pageWidth
        // must be set first because initSize reads it.
        initSize(layout.getWidth() > 0 ? layout.getWidth() : getWidth(), layout.getHeight() > 0 ? layout.getHeight() : getHeight());
        return signatureView;
    }

    /** Draws pen strokes onto a bitmap of its own size. */
    public static class SignatureView extends View {
        public Bitmap signatureBitmap;
        private final BitmapHolder holder;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Canvas bitmapCanvas;
        private CoordinateInfo last;
        float pageWidth = PAGE_WIDTH;

        SignatureView(Context context, BitmapHolder holder) {
            super(context);
            this.holder = holder;
            paint.setColor(Color.BLACK);
            paint.setStrokeWidth(3f);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        /** Draws on a copy of an earlier page image. */
        public void setSignatureBitmap(Bitmap bitmap) {
            signatureBitmap = bitmap;
            holder.bitmap = bitmap;
            bitmapCanvas = new Canvas(bitmap);
            invalidate();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // A new bitmap is made only when there is none, or when the current one matches the
            // old view size. A bitmap of another size passed to setSignatureBitmap is kept as it
            // is.
            if (w > 0 && h > 0 && (signatureBitmap == null
                    || signatureBitmap.getWidth() == oldw && signatureBitmap.getHeight() == oldh)) {
                Bitmap resized = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
                if (signatureBitmap != null) {
                    // Stretches the old strokes onto the new size so they keep their place on the
                    // page.
                    new Canvas(resized).drawBitmap(signatureBitmap, null, new Rect(0, 0, w, h), null);
                }
                setSignatureBitmap(resized);
            }
        }

        public void clearCanvas() {
            if (signatureBitmap != null) {
                signatureBitmap.eraseColor(Color.TRANSPARENT);
            }
            last = null;
            invalidate();
        }

        /** Adds one pen point: a line from the previous point unless the pen was lifted. */
        public void drawPoint(CoordinateInfo point) {
            if (bitmapCanvas == null) {
                return;
            }
            // State 2 ends the stroke: nothing is drawn, and the next point starts afresh.
            if (point.state == 2) {
                last = null;
                return;
            }
            // Scales page units to pixels. A 1000 px wide single-page bitmap gives sx = 1000 /
            // 4960, so x 2480 lands at 500.
            float sx = signatureBitmap.getWidth() / pageWidth;
            float sy = signatureBitmap.getHeight() / PAGE_HEIGHT;
            // A line needs a previous point and a state other than 0. State 0, or the first point
            // after a reset, draws a single dot.
            if (last != null && point.state != 0) {
                bitmapCanvas.drawLine(last.x * sx, last.y * sy, point.x * sx, point.y * sy, paint);
            } else {
                bitmapCanvas.drawPoint(point.x * sx, point.y * sy, paint);
            }
            last = point;
            invalidate();
        }

        public void drawPoints(List<CoordinateInfo> points) {
            for (CoordinateInfo point : points) {
                drawPoint(point);
            }
            // Clearing last keeps the next batch from being joined to this one by a line.
            last = null;
        }

        public void drawStrokes(List<CoordinateInfo> points) {
            drawPoints(points);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (signatureBitmap != null) {
                canvas.drawBitmap(signatureBitmap, 0, 0, null);
            }
        }
    }
}
