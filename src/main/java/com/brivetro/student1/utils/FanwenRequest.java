/*
 * Wraps two POST requests for model essays: loading a list and adding one. Each public call first
 * checks connectivity, then builds a JSON body that sends the user id twice (userId and user_id),
 * hands its string to StuHttpManager.buildRequestParams and posts the result with HttpUtils.post2.
 * A reply is read as JSON whose status "1" means success; its info field is then decrypted with
 * ResponseDecryptor under MyApplication.appName, while on any other status the raw info goes to
 * onError.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.FanwenListBean;
import com.brivetro.student1.entity.UrlString;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 范文网络请求封装
 */
public class FanwenRequest {

    /**
     * Used only for the connectivity check before each request.
     */
    private Context mContext;

    public FanwenRequest(Context context) {
        this.mContext = context;
    }

    /**
     * 范文列表回调接口
     */
    public interface FanwenListCallback {
        void onError(String message);
        void onLoaded(FanwenListBean bean);
    }

    public interface AddFanwenCallback {
        void onError(String message);
        void onSuccess();
    }


    /**
     * Builds the list request body with structureId and testId under camelCase keys; a null
     * argument is simply left out, as JSONObject.put drops a key whose value is null.
     */
    public Map<String, Object> buildListParams(String structureId, String testId) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", MyApplication.getUserId());
            object.put("user_id", MyApplication.getUserId());
            object.put("structureId", structureId);
            object.put("testId", testId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> temp = StuHttpManager.buildRequestParams(object.toString());
        return temp;
    }

    /**
     * 构建添加范文的请求参数
     */
    public Map<String, Object> buildAddParams(String content, String testId) {
        JSONObject object = new JSONObject();
        try {
            object.put("userId", MyApplication.getUserId());
            object.put("user_id", MyApplication.getUserId());
            object.put("content", content);
            // The test id key is test_id here, whereas buildListParams sends testId.
            object.put("test_id", testId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> temp = StuHttpManager.buildRequestParams(object.toString());
        return temp;
    }

    /**
     * 提交范文内容
     */
    public void addFanwen(String content, String testId, final AddFanwenCallback callback) {
        // The callback is used here without a null check, so callers must always pass one, even
        // though the response handlers below accept null.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            callback.onError("网络异常，请检查网络后重试");
            return;
        }
        Map<String, Object> params = buildAddParams(content, testId);
        // HttpUtils answers through OssUploadCallback; each override calls super first and then
        // maps the outcome onto AddFanwenCallback.
        HttpUtils.post2(UrlString.FAN_WEN_ADD(), params, new app.net.callback.OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOS) {
                super.onError(ex, isOS);
                ex.printStackTrace();
                if (callback != null) {
                    // Every transport failure surfaces as the same network-error message; the
                    // Throwable itself only reaches the stack trace.
                    callback.onError("网络异常，请检查网络后重试");
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg", "result = " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.optString("status");
                    String info = jsonObject.optString("info");
                    // Only the exact string "1" counts as success; a missing status reads as ""
                    // through optString and falls into the error branch.
                    if ("1".equals(status)) {
                        if(!TextUtils.isEmpty(info)) {
                            // The decrypted text is only logged, and onSuccess carries no data, so
                            // an empty info still counts as success.
                            info = ResponseDecryptor.decrypt(MyApplication.appName, info).trim();
                            Log.d("TAG", "onSuccess: " + info);
                        }
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else {
                        if (callback != null) {
                            // On failure info is passed on undecrypted: for
                            // {"status":"0","info":"x"} the caller receives "x", or "" when info
                            // is absent.
                            callback.onError(info);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                } catch (Exception e) {
                    // Catches runtime failures from decryption, which the JSONException branch
                    // does not see; both branches report the same parse-error message.
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                }
            }

        });
    }

    /**
     * 获取范文列表
     */
    public void loadFanwenList(String structureId, String testId, final FanwenListCallback callback) {
        // Same precondition as addFanwen: the callback must be non-null for this early return.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            callback.onError("网络异常，请检查网络后重试");
            return;
        }
        Map<String, Object> params = buildListParams(structureId, testId);
        HttpUtils.post2(UrlString.FAN_WEN_LIST(), params, new app.net.callback.OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOS) {
                super.onError(ex, isOS);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError("网络异常，请检查网络后重试");
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("msg", "result = " + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.optString("status");
                    String info = jsonObject.optString("info");
                    if ("1".equals(status)) {
                        FanwenListBean bean = null;
                        if(!TextUtils.isEmpty(info)) {
                            info = ResponseDecryptor.decrypt(MyApplication.appName, info).trim();
                            Log.d("TAG", "onSuccess: " + info);
                            // Gson maps the decrypted JSON into FanwenListBean; malformed text
                            // throws a runtime exception, which the generic catch below reports as
                            // a parse error.
                            bean = new com.google.gson.Gson().fromJson(info, FanwenListBean.class);
                        }
                        // Without info the list is null, which callers show as no model essays.
                        if (callback != null) {
                            callback.onLoaded(bean);
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(info);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                }
            }

        });
    }


}
