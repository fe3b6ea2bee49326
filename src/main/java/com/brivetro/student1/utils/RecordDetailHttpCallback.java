/*
 * Handles the response for correction record details. It parses the status/info envelope, decrypts
 * info and maps it into CorrectRecordDetailBean. When records are present, it hands them to
 * SaveRecordTask on a new thread. SaveCallbackAdapter then posts the save result to the UI thread,
 * which ends in onCorrectRecordLoaded or onError. The manager field gives that whole chain access
 * to dataHelper and the context.
 */
package com.brivetro.student1.utils;

import android.text.TextUtils;
import android.util.Log;

import app.net.callback.OssUploadCallback;

import com.google.gson.Gson;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.CorrectRecordDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

//修正记录详情网络请求回调
class RecordDetailHttpCallback extends OssUploadCallback<String> {
    final StuHttpManager manager;
    final StuHttpManager.CorrectRecordCallback2 callback;
    RecordDetailHttpCallback(StuHttpManager stuHttpManager, StuHttpManager.CorrectRecordCallback2 callback) {
        super();
        manager = stuHttpManager;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        super.onError(throwable, b);
        throwable.printStackTrace();
        if (callback != null) {
            callback.onError("网络异常，请检查网络后重试");
        }
    }

    @Override
    public void onSuccess(String result) {
        super.onSuccess(result);
        Log.e("msg", "result = " + result);
        JSONObject object = null;
        try {
            object = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError("参数解析异常");
            }
            return;
        }
        String status = object.optString("status");
        String info = object.optString("info");
        if ("1".equals(status)) {
            try {
                // A decryption failure is only logged. info then keeps its undecrypted value and
                // is still passed on to Gson.
                info = ResponseDecryptor.decrypt(MyApplication.appName, info);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With a null callback or empty info, nothing happens at all: there is no parse, no
            // save and no error report.
            if (callback != null && !TextUtils.isEmpty(info)) {
                Log.e("msg", "info = " + info);
                info = info.trim();
                CorrectRecordDetailBean recordDetailBean = new Gson().fromJson(info, CorrectRecordDetailBean.class);
                // Only a non-empty practice_record list is saved; an empty or missing list reports
                // that there are no practice records. Saving runs on a new thread, so onSuccess
                // returns before the records are stored.
                if (recordDetailBean.getPractice_record() != null && recordDetailBean.getPractice_record().size() > 0) {
                    Thread thread = new Thread(new SaveRecordTask(this, recordDetailBean));
                    thread.start();
                } else {
                    if (callback != null) {
                        callback.onError("暂无练习记录");
                    }
                }
            }
        } else {
            if (callback != null) {
                callback.onError(info);
            }
        }
    }
}
