/*
 * A SurfaceView that tracks the rotated size of incoming VideoFrames to size itself, and for each
 * frame gives every registered frame listener a new ARGB_8888 Bitmap sized by that listener's
 * factor. Frames count only between init and release; setScalingType and size changes trigger a
 * new layout, in which onMeasure shrinks one side when fitting.
 */
package gardavex.rtc;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.SurfaceView;

import org.chwebrtc.EglRenderer;
import org.chwebrtc.RendererCommon;
import org.chwebrtc.VideoFrame;

import java.util.HashMap;
import java.util.Map;

/**
 * A surface that shows one video stream. It keeps the stream's size, mirroring and scaling, and
 * hands frames to the frame listeners scaled by their factor.
 */
public class RtcSurfaceViewRenderer extends SurfaceView {
    /**
     * Each listener with its scale factor; adding a listener again replaces its factor rather than
     * adding a second entry.
     */
    private final Map<EglRenderer.FrameListener, Float> frameListeners = new HashMap<>();
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_FILL;
    private boolean initialized;
    /**
     * Rotated size of the latest frame, zero before the first one, which keeps onMeasure from
     * fitting.
     */
    private int frameWidth;
    private int frameHeight;

    public RtcSurfaceViewRenderer(Context context) {
        super(context);
    }

    public RtcSurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        initialized = true;
    }

    public void release() {
        initialized = false;
        synchronized (frameListeners) {
            frameListeners.clear();
        }
    }

    public void setMirror(boolean mirror) {
        // Mirrors by flipping the whole view horizontally, not by changing the frames.
        setScaleX(mirror ? -1f : 1f);
    }

    /**
     * True fits the whole frame into the view; false fills the view and crops.
     */
    public void setScalingType(boolean fit) {
        setScalingType(fit ? RendererCommon.ScalingType.SCALE_ASPECT_FIT : RendererCommon.ScalingType.SCALE_ASPECT_FILL);
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
        requestLayout();
    }

    public void addFrameListener(EglRenderer.FrameListener listener, float scale) {
        synchronized (frameListeners) {
            frameListeners.put(listener, scale);
        }
    }

    public void removeFrameListener(EglRenderer.FrameListener listener) {
        synchronized (frameListeners) {
            frameListeners.remove(listener);
        }
    }

    public void onFrame(VideoFrame frame) {
        if (!initialized) {
            return;
        }
        if (frame.getRotatedWidth() != frameWidth || frame.getRotatedHeight() != frameHeight) {
            frameWidth = frame.getRotatedWidth();
            frameHeight = frame.getRotatedHeight();
            // requestLayout is posted to the UI thread so that onFrame itself can be called from
            // another thread.
            post(this::requestLayout);
        }
        Map<EglRenderer.FrameListener, Float> listeners;
        synchronized (frameListeners) {
            // Copy taken under the lock so listeners run without it and others may add or remove
            // listeners meanwhile.
            listeners = new HashMap<>(frameListeners);
        }
        for (Map.Entry<EglRenderer.FrameListener, Float> entry : listeners.entrySet()) {
            // A 1280x720 frame with factor 0.5 gives a 640x360 bitmap; Math.max keeps each side at
            // least 1, where a factor of 0 would otherwise give 0.
            int width = Math.max(1, (int) (frameWidth * entry.getValue()));
            int height = Math.max(1, (int) (frameHeight * entry.getValue()));
            entry.getKey().onFrame(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888));
        }
    }

    /**
     * Keeps the frame's aspect ratio inside the given size when fitting.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        if (scalingType == RendererCommon.ScalingType.SCALE_ASPECT_FIT && frameWidth > 0 && frameHeight > 0) {
            float aspect = (float) frameWidth / frameHeight;
            // With a 1280x720 frame (aspect about 1.78) in a 1000x1000 space, 1000 is not above
            // 1778, so height becomes 562; in 2000x500, width becomes 888.
            if (width > height * aspect) {
                width = (int) (height * aspect);
            } else {
                height = (int) (width / aspect);
            }
        }
        setMeasuredDimension(width, height);
    }
}
