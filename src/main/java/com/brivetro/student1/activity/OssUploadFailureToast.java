/*
 * UI-thread task for a failed OSS image upload. It shows the failure toast with the exception
 * message appended (a null message appears as "null"), dismisses the smart-note popup and sets the
 * background alpha back to 1.0.
 */
package com.brivetro.student1.activity;

import android.widget.Toast;

import java.io.IOException;

/**
 * OSS 上传失败 Toast 和 UI 关闭
 */
class OssUploadFailureToast implements Runnable {

    private final OssUploadCallback callback;
    private final IOException exception;

    OssUploadFailureToast(OssUploadCallback callback, IOException e) {
        this.callback = callback;
        this.exception = e;
    }

    @Override
    public void run() {
        Toast.makeText(callback.listener.activity,
                "上传智笔作业失败" + exception.getMessage(), Toast.LENGTH_SHORT).show();
        callback.listener.activity.smartNotePopup.dismiss();
        callback.listener.activity.backgroundAlpha(1.0f);
    }
}
