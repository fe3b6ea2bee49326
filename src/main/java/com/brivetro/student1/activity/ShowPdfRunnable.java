package com.brivetro.student1.activity;

/**
 * Shows the callback's downloaded file in its activity when posted to the handler.
 */
class ShowPdfRunnable implements Runnable {

    /** The download callback whose activity shows the downloaded file. */
    final private PdfDownloadCallback callback;

    ShowPdfRunnable(PdfDownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.showPdf(callback.file);
    }
}
