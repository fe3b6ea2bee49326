/*
 * Handles the HTTP result of the upload started by SaveTxtAndOssCallback on the COS path. On a 2xx
 * reply it calls the activity's SaveImgAndOss with the same file, passing null for the OSS bean
 * and the COS bean third. A network error or non-2xx reply only dismisses the progress dialog and
 * deletes the local file, with no toast.
 */
package com.brivetro.student1.activity;

import android.util.Log;

import com.brivetro.student1.entity.CosBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * SaveTxtAndOss 上传回调（COS 版）
 */
class SaveTxtCosCallback implements Callback {

    private final SaveTxtAndOssCallback saveTask;
    private final CosBean cosBean;

    SaveTxtCosCallback(SaveTxtAndOssCallback saveTask, CosBean cosBean) {
        this.saveTask = saveTask;
        this.cosBean = cosBean;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        saveTask.activity.dismissProgressDialog();
        Log.e("TestActivity", "SaveImgAndCos:onFailure: " + e.getMessage() + saveTask.file.delete());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is consumed by this log line; an OkHttp body cannot be read a second time.
        Log.d("TestActivity", "SaveImgAndCos:onResponse: " + response.body().string());
        if (!response.isSuccessful()) {
            onFailure(call, new IOException("HTTP " + response.code()));
            return;
        }
        saveTask.activity.SaveImgAndOss(saveTask.file, null, cosBean);
    }
}
