/*
 * Receives the reply to the composition image post and, on any HTTP response, asks for OCR of the
 * uploaded file by its policy filename. Only a transport failure stops the chain here. It closes
 * the tip dialog and reports the exception message.
 */
package com.brivetro.student1.utils;

import android.util.Log;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

class PolicyUploadCallback implements Callback {
    final  String filename;
    final ImageInfoCallback imageInfoCallback;

    PolicyUploadCallback(ImageInfoCallback imageInfoCallback, String filename) {
        this.imageInfoCallback = imageInfoCallback;
        this.filename = filename;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        imageInfoCallback.imageUploadHelper.dismissTipDialog();
        Log.e("msg", "onFailure: " + e.getMessage());
        imageInfoCallback.callback.onError(e.getMessage());
    }
    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
        ResponseBody responseBody = response.body();
        // string() consumes the body, so it is read once and used only for logging.
        Log.e("msg", "onResponse: " + responseBody.string());
        // Runs for error statuses too. The response code is not checked before OCR is requested.
        imageInfoCallback.imageUploadHelper.ocrApi.fetchEnglishOcr(filename, new OcrPollCallback(this));
    }
}
