/*
 * Requests one page of the user's wrong-question list and hands the parsed result to a
 * ResultCallback. loadQuestions builds the request parameters and posts them. On success it reads
 * status and info from the JSON reply, decrypts info when status is "1", and converts it with Gson
 * into a WrongQuestionBankBean; failures reach onError with a message.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.net.callback.OssUploadCallback;
import app.request.params.PracticeRequestParams;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.UrlString;
import com.brivetro.student1.entity.WrongQuestionBankBean;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;

/**
 * 错题本列表加载工具，封装请求、解密和 JSON 解析，
 * 通过回调返回解析后的 Bean。
 */
public class WrongQuestionBankLoader {

    private Context context;
    private PracticeRequestParams paramsBuilder;

    public WrongQuestionBankLoader(Context context) {
        this.context = context;
        this.paramsBuilder = new PracticeRequestParams();
    }

    /**
     * 结果回调
     */
    public interface ResultCallback {
        void onWrongQuestionBank(WrongQuestionBankBean bean);
        void onError(String msg);
    }

    public void loadQuestions(String gradeName, int page, int pageSize,
                              String typeTag, String knowledgeTag,
                              int batchId, String subType, int orderBy,
                              ResultCallback callback) {
        // The offline error is reported before any null check, so callback must not be null here.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("网络连接异常");
            return;
        }
        Map<String, Object> params = paramsBuilder.getPagedListParams(
                gradeName, page, pageSize, typeTag, knowledgeTag, batchId, subType, orderBy);
        HttpUtils.post2(UrlString.GET_USER_QUESTION(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError("网络异常，请检查网络后重试");
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg", "result = " + result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                    return;
                }
                // optString yields an empty string for a missing key. Any status other than "1"
                // sends info, unchanged, to onError.
                String status = jsonObject.optString("status");
                String info = jsonObject.optString("info");
                if ("1".equals(status)) {
                    try {
                        // If decryption throws, the exception is only printed and the undecrypted
                        // info is used below.
                        info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // An empty info after decryption produces no callback at all, neither success
                    // nor error.
                    if (callback != null && !TextUtils.isEmpty(info)) {
                        Log.e("msg", "info = " + info);
                        String formattedInfo = info.trim();
                        Gson gson = new Gson();
                        WrongQuestionBankBean bean = gson.fromJson(formattedInfo, WrongQuestionBankBean.class);
                        callback.onWrongQuestionBank(bean);
                    }
                } else {
                    if (callback != null) {
                        callback.onError(info);
                    }
                }
            }
        });
    }
}
