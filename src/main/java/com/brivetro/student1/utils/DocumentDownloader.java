/*
 * Downloads a file from a URL to a given path through HttpClient, showing a modal progress dialog
 * until the transfer ends, and reports the outcome through DownloadCallback. download opens the
 * dialog and every xUtils callback closes it. Success hands the saved File on, while failure and
 * cancellation pass fixed text messages to onError. A single dialog is created on first use and
 * reused by later downloads.
 */
package com.brivetro.student1.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import java.io.File;

import org.xutils.common.Callback;

public class DocumentDownloader{
    private ProgressDialog progressDialog;
    private Context context;
    private static final String TAG = "com.brivetro.student1.utils.o1";
    // 窗体消失
    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    // 显示下载进度框
    private void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("文档下载中……");
        // Not cancelable, so the user cannot close it while the download is still running.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    public DocumentDownloader(Context context) {
        this.context = context;
    }

    // 设置回调接口，用于在下载完成后更新UI或者做其他操作
    public interface DownloadCallback {
        // 下载成功
        void onSuccess(File file);
        // 下载失败
        void onError(String errMsg);
    }

    public void download(String downloadUrl, String fullPath, DownloadCallback callback) {
        showProgress();
        HttpClient.downloadFile(
                downloadUrl,
                fullPath,
                new Callback.CommonCallback<File>() {
                    @Override
                    public void onSuccess(File file) {
                        dismissProgress();

                        Log.i(TAG, "onSuccess: " + file.toString());

                        // A null callback is allowed; the download still runs and only the dialog
                        // reacts to it.
                        if(callback != null) {
                            callback.onSuccess(file);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        dismissProgress();
                        if(callback != null) {
                            // The Throwable is dropped, so the caller sees only this fixed message
                            // and never the cause.
                            callback.onError("下载失败，请重新下载！");
                        }

                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                        dismissProgress();
                        if(callback != null) {
                            callback.onError("下载取消！");

                        }
                    }

                    @Override
                    public void onFinished() {
                        dismissProgress();
                    }
                }
        );
    }

}
