/*
 * Fetches district version data for a province, city and zone. fetchDistrictVersions first checks
 * connectivity, then builds a JSON body and encodes it through StuHttpManager.buildRequestParams.
 * It posts the request with HttpUtils.post2, reads the status/info envelope, decrypts info with
 * ResponseDecryptor and maps it with Gson into DistrictVersionsBean. Each kind of failure is
 * reported to DistrictCallback with its own numeric code.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.util.Log;

import app.net.callback.OssUploadCallback;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.DistrictVersionsBean;
import com.brivetro.student1.entity.UrlString;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DistrictVersionHttp {
    private Context context;
    public DistrictVersionHttp(Context context) {
        this.context = context;
    }
    //region 网络工具方法
    /**
     * 构建网络请求参数
     */
    private Map<String, Object> buildRequestParams(String provinceId, String cityId, String zoneId) {
        // school_type is always sent as "2". If an id is null, Gson's addProperty stores a JSON
        // null for it rather than skipping the key.
        JsonObject jsonBuilder = new JsonObject();
        try {
            jsonBuilder.addProperty("province_id", provinceId);
            jsonBuilder.addProperty("city_id", cityId);
            jsonBuilder.addProperty("zone_id", zoneId);
            jsonBuilder.addProperty("school_type", "2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(jsonBuilder.toString());
    }

    //endregion

    //region 获取地区版本数据
    /**
     * 获取地区版本数据
     */
    public void fetchDistrictVersions(String provinceId, String cityId, String zoneId,
                                       final DistrictCallback callback) {
        // Failure code 0 means there is no network; in that case no request is sent.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.onFailure(0, "网络连接失败，请检查网络后重置");
            }
            return;
        }
        Map<String, Object> params = buildRequestParams(provinceId, cityId, zoneId);
        // The failure codes are: 4 for a transport error, 1 for a body that is not JSON, 2 for a
        // decryption or Gson failure, and 3 for a status other than "1", with info used as the
        // message.
        HttpUtils.post2(UrlString.GET_DISTRICT_VERSIONS(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                throwable.printStackTrace();
                if (callback != null) {
                    callback.onFailure(4, "网络异常，请检查网络后重试");
                }
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Log.i("TAG", "onSuccess: " + s);
                JSONObject object = null;
                try {
                    object = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure(1, "参数解析异常");
                    }
                    return;
                }
                // optString returns "" for a missing key. So a response without a status falls
                // through to code 3, and a response without info gives an empty error message.
                String status = object.optString("status");
                String info = object.optString("info");
                if ("1".equals(status)) {
                    try {
                        info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                        Log.i("TAG", "onSuccess: " + info);
                        // info is trimmed before parsing so that surrounding whitespace left after
                        // decryption does not reach Gson.
                        DistrictVersionsBean data = new Gson().fromJson(info.trim(), DistrictVersionsBean.class);
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    } catch (Exception e) {
                        // This catch also covers exceptions thrown from callback.onSuccess itself,
                        // so a failure inside the caller's handler is also reported as code 2.
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onFailure(2, "参数解析异常");
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(3, info);
                    }
                }
            }
        });
    }
    //endregion

    //region 地区版本请求回调
    public interface DistrictCallback {
        void onSuccess(DistrictVersionsBean data);
        void onFailure(int code, String errorMsg);
    }
    //endregion
}
