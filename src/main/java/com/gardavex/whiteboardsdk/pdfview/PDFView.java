package com.gardavex.whiteboardsdk.pdfview;

import android.content.Context;
import android.util.AttributeSet;

import com.gardavex.whiteboardsdk.pdfview.source.PdfSource;

import java.io.File;

/**
 * The courseware PDF view: the PDF viewer, with files opened once and rendered again on demand.
 */
public class PDFView extends com.github.barteksc.pdfviewer.PDFView {

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    public PdfFileHandle openFile(File file) {
        return new PdfFileHandle(new PdfSource(file));
    }

    /**
     * An opened PDF file; render shows it in this view.
     */
    public class PdfFileHandle {
        private final PdfSource source;

        PdfFileHandle(PdfSource source) {
            this.source = source;
        }

        public PdfSource getSource() {
            return source;
        }

        public void render() {
            fromSource(source.getDocumentSource()).load();
        }
    }
}
