/*
 * Handles the outcome of a retried upload. On success it closes any OCR popup and forwards the
 * bean; on failure it reopens the failed-upload dialog for the same file.
 */
package com.brivetro.student1.utils;

import com.brivetro.student1.entity.CompositionUploadTestImgBean;

class RetryUploadResultCallback implements SelfCompositionApi.UploadTestImgCallback {
    final RetryUploadClick retryClick;

    RetryUploadResultCallback(RetryUploadClick retryClick) {
        this.retryClick = retryClick;
    }

    @Override
    public void onImageUploaded(CompositionUploadTestImgBean bean) {
        this.retryClick.owner.dismissPopup();
        this.retryClick.callback.onSuccess(bean);
    }

    @Override
    public void onError(String err) {
        // 上传再次失败时重新弹出失败提示
        this.retryClick.owner.showUploadFailed(err, this.retryClick.file, this.retryClick.callback);
        // Runs after the new dialog is shown, so the caller hears of every failed attempt while
        // the retry prompt is open.
        this.retryClick.callback.onError(err);
    }
}
