package com.brivetro.student1.activity;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import app.net.callback.SimpleCallback;

import java.io.File;

/**
 * Receives the result of the PDF download and shows the file once it is ready.
 */
class PdfDownloadCallback implements SimpleCallback {

    /** Holds reference to (from enclosing): {the host activity}. */
    final AnswerActivity activity;
    final File file;

    PdfDownloadCallback(AnswerActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onComplete() {
        // A handler created here uses the main looper, so showPdf runs on the UI thread whichever
        // thread calls onComplete.
        if(activity.handler==null){
            activity.handler=new Handler(Looper.getMainLooper());
        }
        activity.handler.post(new ShowPdfRunnable(this));
    }

    @Override
    public void onFail(String msg) {
        // A null or empty message shows no toast.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
