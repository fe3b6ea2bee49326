/*
 * Requests a gift log and claims a gift for the current user, reporting back through the two
 * nested callback interfaces. Each public method checks connectivity, builds a parameter map from
 * a small JSON body holding the user id, and posts it with HttpUtils.post2. The JSON reply's
 * status field decides the outcome: "1" succeeds, "0" fails with the server's info text, and an
 * empty status, an empty body or a parse exception fails with a fixed message. Only the gift log
 * reply carries data, which is decrypted with ResponseDecryptor and mapped by Gson into
 * GaotuGiftLogBean.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;

import app.net.callback.OssUploadCallback;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.GaotuGiftLogBean;
import com.brivetro.student1.entity.UrlString;

import java.util.Map;

import org.json.JSONObject;

public class GaotuGiftService {

    /**
     * Used only for the connectivity checks before each request.
     */
    private Context context;

    public GaotuGiftService(Context context) {
        this.context = context;
    }

    /**
     * Both builders produce the same body: the user id plus a fixed "aaa" entry. Gson serializes
     * it and StuHttpManager.buildRequestParams turns it into the posted map.
     */
    private Map<String, Object> buildGiftLogParams() {
        com.google.gson.JsonObject builder = new com.google.gson.JsonObject();
        builder.addProperty("userId", MyApplication.getUserId());
        builder.addProperty("aaa", "aaa");
        return StuHttpManager.buildRequestParams(builder.toString());
    }

    private Map<String, Object> buildReceiveParams() {
        com.google.gson.JsonObject builder = new com.google.gson.JsonObject();
        builder.addProperty("userId", MyApplication.getUserId());
        builder.addProperty("aaa", "aaa");
        return StuHttpManager.buildRequestParams(builder.toString());
    }

    public void requestGiftLog(final GiftLogCallback callback) {
        // When offline, the callback fails at once and no request is sent.
        if (!NetworkUtils.isConnected(context)) {
            if (callback != null) {
                callback.onFail("请求失败，网络连接异常");
            }
            return;
        }
        String deviceType = MyApplication.getInstance().getDeviceType();
        if (!TextUtils.isEmpty(deviceType)) {
            if ("1".equals(deviceType)) {
            }
        }

        Map<String, Object> reqMap = buildGiftLogParams();
        HttpUtils.post2(UrlString.GET_GAO_TU_GIFT_LOG(), reqMap, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Any error reported by the HTTP layer ends here with a timeout-worded message,
                // after the superclass handler runs.
                super.onError(ex, isOnCallback);
                if (callback != null) {
                    callback.onFail("网络连接超时，请稍后重试");
                }
            }

            @Override
            public void onSuccess(String res) {
                super.onSuccess(res);
                // An empty reply body is reported as a parameter error rather than parsed.
                if (!TextUtils.isEmpty(res)) {
                    res = res.trim();
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        String status = jsonObject.optString("status");
                        if (!TextUtils.isEmpty(status)) {
                            if ("1".equals(status)) {
                                String info = jsonObject.optString("info");
                                // On status "1" the info field holds encrypted text. It is
                                // decrypted with the application name as the key argument and, if
                                // non-empty, trimmed and parsed by Gson. An empty decryption
                                // result is reported as a network failure.
                                String deResult = ResponseDecryptor.decrypt(MyApplication.appName, info);
                                if (!TextUtils.isEmpty(deResult)) {
                                    deResult = deResult.trim();
                                    if (callback != null) {
                                        com.google.gson.Gson gsonParser = new com.google.gson.Gson();
                                        // A Gson syntax error here is caught below and reported as
                                        // a parameter error.
                                        GaotuGiftLogBean gaotuGiftLogBean = gsonParser.fromJson(deResult, GaotuGiftLogBean.class);
                                        callback.onGiftLog(gaotuGiftLogBean);
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onFail("请求失败，网络连接异常");
                                    }
                                }
                            } else if ("0".equals(status)) {
                                String info = jsonObject.optString("info");
                                if (callback != null) {
                                    callback.onFail(info);
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onFail("请求失败，参数异常");
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        if (callback != null) {
                            callback.onFail("请求失败，参数异常");
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFail("请求失败，参数异常");
                    }
                }
            }
        });
    }

    /**
     * Same flow as requestGiftLog, but a status "1" reply carries no payload and only triggers
     * onSuccess.
     */
    public void receiveGift(final GiftReceiveCallback callback) {
        if (!NetworkUtils.isConnected(context)) {
            if (callback != null) {
                callback.onFail("请求失败，网络连接异常");
            }
            return;
        }
        String deviceType = MyApplication.getInstance().getDeviceType();
        if (!TextUtils.isEmpty(deviceType)) {
            if ("1".equals(deviceType)) {
            }
        }

        Map<String, Object> reqMap = buildReceiveParams();
        HttpUtils.post2(UrlString.RECEIVE_GAO_TU_GIFT(), reqMap, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (callback != null) {
                    callback.onFail("网络连接超时，请稍后重试");
                }
            }

            @Override
            public void onSuccess(String res) {
                super.onSuccess(res);
                if (!TextUtils.isEmpty(res)) {
                    res = res.trim();
                    try {
                        JSONObject jsonObject = new JSONObject(res);
                        String status = jsonObject.optString("status");
                        if (!TextUtils.isEmpty(status)) {
                            if ("1".equals(status)) {
                                callback.onSuccess();
                            } else if ("0".equals(status)) {
                                String info = jsonObject.optString("info");
                                if (callback != null) {
                                    callback.onFail(info);
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onFail("请求失败，参数异常");
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        if (callback != null) {
                            callback.onFail("请求失败，参数异常");
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFail("请求失败，参数异常");
                    }
                }
            }
        });
    }

    /**
     * onFail receives either the server's info text or a fixed Chinese message chosen by the step
     * that failed.
     */
    public interface GiftLogCallback {
        void onGiftLog(GaotuGiftLogBean bean);

        void onFail(String msg);
    }

    /**
     * onSuccess means the server answered status "1" to the claim; onFail carries the server info
     * or a fixed message.
     */
    public interface GiftReceiveCallback {
        void onSuccess();

        void onFail(String msg);
    }

}
