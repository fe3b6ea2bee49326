/*
 * Wraps a PDF file in the viewer library's FileSource. Both the PDF view (through
 * getDocumentSource) and direct Pdfium opening (through openDocument) use it.
 */
package com.gardavex.whiteboardsdk.pdfview.source;

import android.content.Context;

import com.github.barteksc.pdfviewer.source.DocumentSource;
import com.github.barteksc.pdfviewer.source.FileSource;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.IOException;

/**
 * A PDF file as a document source.
 */
public class PdfSource {
    private final DocumentSource source;

    public PdfSource(File file) {
        source = new FileSource(file);
    }

    /**
     * Each call asks the FileSource for a fresh PdfDocument through the given Pdfium core; nothing
     * is cached here.
     */
    public PdfDocument openDocument(Context context, PdfiumCore core, String password) throws IOException {
        return source.createDocument(context, core, password);
    }

    public DocumentSource getDocumentSource() {
        return source;
    }
}
