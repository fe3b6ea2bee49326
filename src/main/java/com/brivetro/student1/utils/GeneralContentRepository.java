/*
 * Fetches three kinds of general learning content (knowledges, lists and practices) for the
 * current user and their selected textbook version, grade and unit. Each public getter first
 * checks the network and builds a JSON parameter set from MyApplication's global state. It wraps
 * that set with StuHttpManager.buildRequestParams and posts it asynchronously with
 * HttpUtils.postForAjax. On success it decrypts the response's "info" field with ResponseDecryptor
 * and deserializes it with Gson into the bean for that kind. The bean, or an error message, goes
 * back through the matching callback interface.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.GeneralKnowledges;
import com.brivetro.student1.entity.GeneralLists;
import com.brivetro.student1.entity.GeneralPractices;
import com.brivetro.student1.entity.UrlString;

import app.net.callback.OssUploadCallback;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GeneralContentRepository {
    /**
     * Used only for the network availability check before each request.
     */
    private Context context;

    public GeneralContentRepository(Context context) {
        this.context = context;
    }

    /**
     * onKnowledgesLoaded gets the deserialized bean; OnHttpError gets a message when the device is
     * offline, the transport fails or the body is not JSON.
     */
    public interface KnowledgesCallback {
        void onKnowledgesLoaded(GeneralKnowledges knowledges);
        void OnHttpError(String msg);
    }

    /**
     * Same contract as KnowledgesCallback, but for the list endpoint's bean.
     */
    public interface ListsCallback {
        void onListsLoaded(GeneralLists lists);
        void OnHttpError(String msg);
    }

    /**
     * Same contract as KnowledgesCallback, but for the practice endpoint's bean.
     */
    public interface PracticesCallback {
        void onPracticesLoaded(GeneralPractices practices);
        void OnHttpError(String msg);
    }

    /**
     * Version, grade and unit are read from the application singleton, so the request reflects
     * whatever is selected when the call is made. If a put throws, the partly filled object is
     * still serialized and sent.
     */
    private static Map<String, Object> buildKnowledgeParams(String content) {
        JSONObject params = new JSONObject();
        try {
            // Prefixing with "" turns the id into a JSON string whatever its type, so an id of 42
            // goes out as "42" under both key spellings.
            params.put("userId", ""+ MyApplication.getUserId());
            params.put("user_id", ""+ MyApplication.getUserId());
            params.put("version", MyApplication.getInstance().getVersionId()); //教材版本
            params.put("grade", MyApplication.getInstance().getGradeId());  //年级
            params.put("unit", MyApplication.getInstance().getUnitId());  //单元
            params.put("type", content);    //类型
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The serialized JSON text becomes the form map that HttpUtils posts.
        return StuHttpManager.buildRequestParams(params.toString());
    }

    /**
     * Same keys as the knowledge parameters except "type", so list requests are not narrowed by a
     * content type.
     */
    private static Map<String, Object> buildListParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", ""+ MyApplication.getUserId());
            params.put("user_id", ""+ MyApplication.getUserId());
            params.put("version", MyApplication.getInstance().getVersionId()); //教材版本
            params.put("grade", MyApplication.getInstance().getGradeId());  //年级
            params.put("unit", MyApplication.getInstance().getUnitId());  //单元
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(params.toString());
    }

    /**
     * Field for field the same as buildKnowledgeParams; only the endpoint it is posted to differs.
     */
    private static Map<String, Object> buildPracticeParams(String content) {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", ""+ MyApplication.getUserId());
            params.put("user_id", ""+ MyApplication.getUserId());
            params.put("version", MyApplication.getInstance().getVersionId()); //教材版本
            params.put("grade", MyApplication.getInstance().getGradeId());  //年级
            params.put("unit", MyApplication.getInstance().getUnitId());  //单元
            params.put("type", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(params.toString());
    }

    /**
     * callback must be non-null: the offline path and the transport-error path call it without
     * checking.
     */
    public void getGeneralKnowledges(String content,final KnowledgesCallback callback) {
        // The offline check runs before any parameters are built, so the error reaches the caller
        // synchronously and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.OnHttpError("网络连接异常");
            return;
        }

        // 构建请求参数
        Map<String, Object> params = buildKnowledgeParams(content);

        // Returns at once; the outcome arrives later through the anonymous OssUploadCallback.
        HttpUtils.postForAjax(UrlString.GET_GENERAL_KNOWLEDGES(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Every transport error maps to one fixed message; the Throwable's detail is not
                // passed on.
                callback.OnHttpError("请求失败，数据参数异常");
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String results) {
                super.onSuccess(results);
                Log.e("msg","results = " + results);
                JSONObject jsonObject = null;

                // A body that is not valid JSON ends the callback with a parse-error message and
                // no data.
                try {
                    jsonObject = new JSONObject(results);
                } catch (
                        JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.OnHttpError("参数解析异常");
                    }
                    return;
                }

                String status = jsonObject.optString("status");
                // optString yields an empty string when "info" is absent.
                String data = jsonObject.optString("info");
                // If decryption throws, data keeps the raw, undecrypted info text and processing
                // carries on with it.
                try {
                    data = ResponseDecryptor.decrypt(MyApplication.appName, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // When the payload is empty, neither onKnowledgesLoaded nor OnHttpError is called,
                // so the caller receives no notification at all.
                if (callback != null && !TextUtils.isEmpty(data)) {
                    data = data.trim();
                    Log.v("getRecommendData", "info = " + data);
                    // A JsonSyntaxException from Gson is not caught here and propagates out of
                    // onSuccess.
                    GeneralKnowledges bean = new Gson().fromJson(data, GeneralKnowledges.class);

                    callback.onKnowledgesLoaded(bean);
                }
            }
        });
    }

    /**
     * Same pipeline as getGeneralKnowledges, but it takes no content type and posts to the lists
     * endpoint.
     */
    public void getGeneralLists(final ListsCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.OnHttpError("网络连接异常");
            return;
        }

        // 构建请求参数
        Map<String, Object> params = buildListParams();

        // The list request goes through the same postForAjax helper and follows the same callback
        // flow as the knowledge request.
        HttpUtils.postForAjax(UrlString.GET_GENERAL_LISTS(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                callback.OnHttpError("请求失败，数据参数异常");
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String results) {
                super.onSuccess(results);
                Log.e("msg","results = " + results);
                JSONObject jsonObject = null;

                try {
                    jsonObject = new JSONObject(results);
                } catch (
                        JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.OnHttpError("参数解析异常");
                    }
                    return;
                }

                String status = jsonObject.optString("status");
                // The list payload is also carried in "info" and decrypted before parsing.
                String data = jsonObject.optString("info");
                try {
                    data = ResponseDecryptor.decrypt(MyApplication.appName, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // An empty decrypted payload produces no callback, as in the knowledge request.
                if (callback != null && !TextUtils.isEmpty(data)) {
                    data = data.trim();
                    Log.v("getRecommendData", "info = " + data);
                    GeneralLists bean = new Gson().fromJson(data, GeneralLists.class);

                    callback.onListsLoaded(bean);
                }
            }
        });
    }

    /**
     * Same pipeline as getGeneralKnowledges, posting the content type to the practices endpoint.
     */
    public void getGeneralPractices(String content,final PracticesCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.OnHttpError("网络连接异常");
            return;
        }

        // 构建请求参数
        Map<String, Object> params = buildPracticeParams(content);

        HttpUtils.postForAjax(UrlString.GET_GENERAL_PRACTICES(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                callback.OnHttpError("请求失败，数据参数异常");
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String results) {
                super.onSuccess(results);
                Log.e("msg","results = " + results);
                JSONObject jsonObject = null;

                try {
                    jsonObject = new JSONObject(results);
                } catch (
                        JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.OnHttpError("参数解析异常");
                    }
                    return;
                }

                String status = jsonObject.optString("status");
                String data = jsonObject.optString("info");
                try {
                    // A decryption failure leaves the encrypted text in data, which Gson then
                    // tries to parse.
                    data = ResponseDecryptor.decrypt(MyApplication.appName, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A null callback or an empty payload skips parsing and delivery entirely.
                if (callback != null && !TextUtils.isEmpty(data)) {
                    data = data.trim();
                    Log.v("getRecommendData", "info = " + data);
                    GeneralPractices bean = new Gson().fromJson(data, GeneralPractices.class);
                    callback.onPracticesLoaded(bean);
                }
            }
        });
    }
}
