/*
 * Handles the OkHttp reply of an upload step started from SaveImgCallback, reading the activity,
 * file, image name and params through that parent. On a failure or a non-2xx reply it closes the
 * progress dialog and deletes the parent's file. On success it passes the file and the OssBean on
 * to the activity's SaveImgAndOssMuPage.
 */
package com.brivetro.student1.activity;

import android.util.Log;

import com.brivetro.student1.entity.OssBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class SaveImgOssCallback implements Callback {
    final SaveImgCallback parent;
    final OssBean bean;

    SaveImgOssCallback(SaveImgCallback parentCallback, OssBean ossBean) {
        this.parent = parentCallback;
        this.bean = ossBean;
    }

    @Override // okhttp3.Callback
    public void onFailure(Call call, IOException e) {
        this.parent.activity.dismissProgressDialog();
        Log.e("TestActivity", "SaveTxtAndOss:onFailure: " + e.getMessage() + this.parent.file.delete());
    }

    @Override // okhttp3.Callback
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read here only for the log; string() consumes it, so it can't be read again
        // further on.
        Log.d("TestActivity", "SaveTxtAndOss:onResponse: " + response.body().string());
        if (!response.isSuccessful()) {
            this.parent.activity.dismissProgressDialog();
            Log.e("TestActivity", "SaveTxtAndOss:onResponse: HTTP " + response.code() + this.parent.file.delete());
            return;
        }
        SaveImgCallback saveImgCallback = this.parent;
        saveImgCallback.activity.SaveImgAndOssMuPage(saveImgCallback.file, this.bean, null, this.parent.imageName, this.parent.params, this.parent.activity.answerCountByType);
    }
}
