/*
 * Handles the HTTP result of uploading one page image to OSS, and builds the submission data once
 * every page has arrived. Each success adds a file/image/page record to the activity's answerArray
 * and a PageBean to pageBeans. When answerArray's length equals pageMap's size, it computes the
 * score, image URL map and answer maps and posts a success toast to the UI thread. Each failure
 * deletes the local image and posts a failure toast.
 */
package com.brivetro.student1.activity;

import android.util.Log;

import com.brivetro.student1.entity.OssBean;
import com.brivetro.student1.entity.PageBean;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OSS 上传完成回调
 */
class OssUploadCallback implements Callback {

    final OssUploadListener listener;
    final OssBean imageBean;

    OssUploadCallback(OssUploadListener listener, OssBean imageBean) {
        this.listener = listener;
        this.imageBean = imageBean;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The delete is evaluated inside the log string, so the log shows whether the local image
        // was removed.
        Log.e("TestActivity", "SaveImgAndOss:onFailure: " + e.getMessage() + listener.imageFile.delete());
        listener.activity.dismissProgressDialog();
        listener.activity.runOnUiThread(new OssUploadFailureToast(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Reading the body here consumes it; OkHttp bodies can be read once, so nothing below uses
        // it.
        Log.d("TestActivity", "SaveImgAndOss:onResponse: " + response.body().string());
        if (!response.isSuccessful()) {
            // A non-2xx status, for example 403, follows the network-failure path as an
            // IOException with message "HTTP 403".
            onFailure(call, new IOException("HTTP " + response.code()));
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("file_name", listener.fileBean.getData().getFileName());
            jsonObject.put("img_name", imageBean.getData().getFileName());
            jsonObject.put("pa", listener.pageKey);
            listener.activity.answerArray.put(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The page's stored index plus one gives the page string, for example 0 gives "1"; a
        // missing key yields null, and unboxing it throws.
        Integer integer = (Integer) listener.pageIndexMap.get(listener.pageKey);
        String page = String.valueOf(integer + 1);
        String imgName = imageBean.getData().getFileName();
        String videoName = listener.fileBean.getData().getFileName();
        // Unlike the COS path, which appends, this passes the page's stored index as the insert
        // position.
        listener.activity.pageBeans.add(integer, new PageBean(page, imgName, videoName, listener.pageKey));

        // 所有页面都已上传后生成提交数据
        if (listener.activity.answerArray.length() == listener.pageMap.size()) {
            // Only the upload that brings the record count up to the page count gets here; with 2
            // pages, the second success does.
            float myScore = listener.activity.testCalculator.calcScore(listener.activity.testInfos);
            String workId = listener.activity.workId;
            String unitIds = listener.activity.arguments.getString("unitIds");
            listener.activity.imageUrlMap = listener.activity.testCalculator.buildImageUrls(
                    unitIds, ""+listener.activity.testIndex, listener.activity.courseCode,
                    listener.activity.totalScore, myScore, listener.activity.testMode,
                    workId, listener.activity.comment);
            listener.activity.answerMaps = listener.activity.testCalculator.buildAnswerMaps(
                    listener.activity.testMode, listener.activity.testInfos,
                    ""+listener.activity.testIndex, listener.activity.pageBeans);
            Log.d("TestActivity", "onResponse: ");
            // Posted to the UI thread because OkHttp runs this callback on a background thread.
            listener.activity.runOnUiThread(new OssUploadSuccessToast(this));
        }
    }
}
