/*
 * Handles the HTTP result of the upload started by SaveTxtAndOssCallback on the OSS path. On a 2xx
 * reply it calls the activity's SaveImgAndOss with the same file and the OSS bean, passing null
 * for the COS bean. A network error or non-2xx reply only dismisses the progress dialog and
 * deletes the local file, with no toast.
 */
package com.brivetro.student1.activity;

import android.util.Log;

import com.brivetro.student1.entity.OssBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * SaveTxtAndOss 上传回调
 */
class SaveTxtOssCallback implements Callback {

    private final SaveTxtAndOssCallback saveTask;
    private final OssBean ossBean;

    SaveTxtOssCallback(SaveTxtAndOssCallback saveTask, OssBean ossBean) {
        this.saveTask = saveTask;
        this.ossBean = ossBean;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        saveTask.activity.dismissProgressDialog();
        Log.e("TestActivity", "SaveTxtAndOss:onFailure: " + e.getMessage() + saveTask.file.delete());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Logging reads and consumes the body, so later code must not read it again.
        Log.d("TestActivity", "SaveTxtAndOss:onResponse: " + response.body().string());
        if (!response.isSuccessful()) {
            onFailure(call, new IOException("HTTP " + response.code()));
            return;
        }
        saveTask.activity.SaveImgAndOss(saveTask.file, ossBean, null);
    }
}
