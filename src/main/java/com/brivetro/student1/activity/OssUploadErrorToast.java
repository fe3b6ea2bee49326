/*
 * UI-thread task run when the OSS upload configuration could not be fetched. It shows a failure
 * toast with the error text appended, closes the smart-note popup and sets the background alpha
 * back to 1.0.
 */
package com.brivetro.student1.activity;

import android.widget.Toast;

/**
 * OSS 上传错误 Toast 和 UI 关闭
 */
class OssUploadErrorToast implements Runnable {

    private final OssUploadListener listener;
    private final String info;

    OssUploadErrorToast(OssUploadListener listener, String info) {
        this.listener = listener;
        this.info = info;
    }

    @Override
    public void run() {
        Toast.makeText(listener.activity,
                "上传智笔作业失败" + info, Toast.LENGTH_SHORT).show();
        listener.activity.smartNotePopup.dismiss();
        listener.activity.backgroundAlpha(1.0f);
    }
}
