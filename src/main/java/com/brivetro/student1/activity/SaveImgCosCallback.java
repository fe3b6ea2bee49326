package com.brivetro.student1.activity;

import android.util.Log;

import com.brivetro.student1.entity.CosBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp result of a COS image upload started by SaveImgCallback. It mirrors OssUploadCallback.
 */
class SaveImgCosCallback implements Callback {
    final SaveImgCallback parent;
    final CosBean bean;

    SaveImgCosCallback(SaveImgCallback parentCallback, CosBean cosBean) {
        this.parent = parentCallback;
        this.bean = cosBean;
    }

    @Override // okhttp3.Callback
    public void onFailure(Call call, IOException e) {
        this.parent.activity.dismissProgressDialog();
        // The parent's file is deleted as part of building the log message, so every network
        // failure removes it.
        Log.e("TestActivity", "SaveImgAndCos:onFailure: " + e.getMessage() + this.parent.file.delete());
    }

    @Override // okhttp3.Callback
    public void onResponse(Call call, Response response) throws IOException {
        // This log consumes the response body, and OkHttp allows only one read.
        Log.d("TestActivity", "SaveImgAndCos:onResponse: " + response.body().string());
        if (!response.isSuccessful()) {
            this.parent.activity.dismissProgressDialog();
            Log.e("TestActivity", "SaveImgAndCos:onResponse: HTTP " + response.code() + this.parent.file.delete());
            return;
        }
        SaveImgCallback saveImgCallback = this.parent;
        // null goes in the OssBean slot and the COS bean in the CosBean slot, the mirror of
        // OssUploadCallback.
        saveImgCallback.activity.SaveImgAndOssMuPage(saveImgCallback.file, null, this.bean, this.parent.imageName, this.parent.params, this.parent.activity.answerCountByType);
    }
}
