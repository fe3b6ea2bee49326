/*
 * Extends the PDF viewer so that each relative zoom step reports the resulting zoom, as a whole
 * percent, to a registered ScaleListener, but only when that percent differs from the last one
 * reported.
 */
package com.brivetro.student1.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;

import com.github.barteksc.pdfviewer.PDFView;

public class MyPDFView extends PDFView {

    private ScaleListener scaleListener;
    private int lastScalePercent;

    public MyPDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    public interface ScaleListener{
        void onScaleChanged(int percent);
    }

    @Override
    public void zoomCenteredRelativeTo(float dr, PointF pivot) {
        super.zoomCenteredRelativeTo(dr, pivot);
        if (scaleListener != null) {
            // A zoom of 1.5 gives 150. Steps that round to the same percent are not reported, and
            // since lastScalePercent starts at 0, the first report fires for any nonzero percent.
            int percent = (int) (getZoom() * 100);
            if (lastScalePercent != percent) {
                lastScalePercent = percent;
                scaleListener.onScaleChanged(percent);
            }
        }
    }

    public void setMyScaleListener(ScaleListener scaleListener){
        this.scaleListener = scaleListener;
    }
}
