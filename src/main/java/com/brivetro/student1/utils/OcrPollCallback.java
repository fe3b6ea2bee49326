/*
 * Handles the OCR reply that follows a composition upload, then ends the chain started by
 * uploadCompositionImage. A reply with text counts as success and carries the text, the image URL
 * and the policy filename. Any other reply reports the server message. Every path closes the
 * helper's tip dialog.
 */
package com.brivetro.student1.utils;

import com.brivetro.student1.entity.EnglishOCRBean;

class OcrPollCallback implements StuHttpManager.EnglishOcrCallback {
    final PolicyUploadCallback policyUploadCallback;

    OcrPollCallback(PolicyUploadCallback policyUploadCallback) {
        this.policyUploadCallback = policyUploadCallback;
    }

    @Override
    public void onOcrResult(EnglishOCRBean status) {
        // With a null status, no callback fires and only the dialog is closed.
        if (status != null) {
            if (status.getResult().getText() != null) {
                String url = status.getResult().getText();
                String cosKey = status.getResult().getImageUrl();
                policyUploadCallback.imageInfoCallback.callback.onSuccess(url, cosKey, policyUploadCallback.filename);
            } else {
                String message = status.getResult().getMessage();
                policyUploadCallback.imageInfoCallback.callback.onError(message);
            }
        }
        // On this path the dialog closes after the caller is told. In onError it closes first.
        policyUploadCallback.imageInfoCallback.imageUploadHelper.dismissTipDialog();

    }

    @Override
    public void onError(String error) {
        policyUploadCallback.imageInfoCallback.imageUploadHelper.dismissTipDialog();
        policyUploadCallback.imageInfoCallback.callback.onError(error);
    }
}
