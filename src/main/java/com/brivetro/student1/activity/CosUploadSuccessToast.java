/*
 * UI-thread task run after the last COS page upload succeeds. It shows the success toast, closes
 * the smart-note popup and sets the background alpha back to 1.0.
 */
package com.brivetro.student1.activity;

import android.widget.Toast;

/**
 * COS 上传成功 Toast 和 UI 关闭
 */
class CosUploadSuccessToast implements Runnable {

    private final CosUploadCallback callback;

    CosUploadSuccessToast(CosUploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast.makeText(callback.listener.activity,
                "上传智笔作业成功", Toast.LENGTH_SHORT).show();
        callback.listener.activity.smartNotePopup.dismiss();
        callback.listener.activity.backgroundAlpha(1.0f);
    }
}
