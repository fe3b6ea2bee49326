package com.gardavex.whiteboardsdk.pdfview.scroll;

import com.gardavex.whiteboardsdk.pdfview.PDFView;

/**
 * A handle that shows and drags the scroll position of a PDFView.
 */
public interface ScrollHandle {
    void setScroll(float position);

    void setupLayout(PDFView pdfView);

    void removeFromParent();

    void setPageNum(int pageNum);

    boolean isShowing();

    void show();

    void hide();

    void hideDelayed();
}
