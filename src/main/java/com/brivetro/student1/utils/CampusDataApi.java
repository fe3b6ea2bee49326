/*
 * Builds request parameters and sends asynchronous POSTs for campus data: province, city, zone,
 * school and class lists, course package info, trial-course submission, and payment (order status
 * plus Alipay and WeChat pay parameters). Each public method builds its parameters with a private
 * builder, posts them through HttpUtils, and handles the reply in an anonymous OssUploadCallback
 * that passes results on through a callback interface. List lookups use postForAjax with a plain
 * map and parse the reply straight into a bean list. The other requests use post2 with a JSON body
 * wrapped by StuHttpManager.buildRequestParams; their replies carry "status" and "info", and a
 * successful "info" is decrypted by ResponseDecryptor using MyApplication.appName as the key. The
 * only shared state is the context, which is read only by the network check in submitTrailCourse.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.BuyComboBean;
import com.brivetro.student1.entity.CityBean;
import com.brivetro.student1.entity.ClassBean;
import com.brivetro.student1.entity.ProvinceBean;
import com.brivetro.student1.entity.SchoolBean;
import com.brivetro.student1.entity.TrailCourseBean;
import com.brivetro.student1.entity.UrlString;
import com.brivetro.student1.entity.ZoneBean;

import app.net.callback.BuyCallback;
import app.net.callback.CityCallback;
import app.net.callback.ClassCallback;
import app.net.callback.OssUploadCallback;
import app.net.callback.ProvinceCallback;
import app.net.callback.SchoolCallback;
import app.net.callback.ZoneCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校区数据接口，提供省份、城市、地区、学校、班级、课程及订单支付等信息查询
 * 封装各种网络请求方法
 */
public class CampusDataApi {

    /**
     * Tag for the payment, order-status and combo logs; other methods log under the literal "TAG".
     */
    private static final String LOG_TAG = "com.brivetro.student1.utils.z";

    /**
     * Held only so that submitTrailCourse can check network availability before it sends anything;
     * no other method reads it.
     */
    private Context context;

    public CampusDataApi(Context context) {
        this.context = context;
    }

//--------------------------------参数构建区域----------------------------------------------

    private Map<String, Object> buildProvinceParams(String countryId) {
        // Plain map for postForAjax (no JSON wrapping); loadCities passes its province id here,
        // and it is sent under the "provinceId" key.
        Map<String, Object> params = new HashMap<>();
        params.put("provinceId", countryId);
        return params;

    }

    private Map<String, Object> buildClassParams(String zoneId, String schoolId, String gradeLabel) {

        Map<String, Object> params = new HashMap<>();
        // Both ids travel in the single "schoolId" value, joined by a comma; for example, "12" and
        // "34" become "12,34".
        String schoolIdWithLabel = zoneId + "," + schoolId;
        params.put("schoolId", schoolIdWithLabel);
        params.put("gradeId", gradeLabel);
        return params;

    }

    private Map<String, Object> buildComboParams(String countryId, String provinceId, String cityId, String zoneId, String schoolId, String storeState) {
        // On Android's org.json, put with a null value removes the key instead of throwing, so a
        // null argument leaves that field out of the body rather than sending it as null.
        JSONObject json = new JSONObject();
        try {
            json.put("userId", countryId);
            json.put("province_id", provinceId);
            json.put("city_id", cityId);
            json.put("zone_id", zoneId);
            json.put("school_id", schoolId);
            json.put("school_store_state", storeState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The serialized JSON text is what StuHttpManager.buildRequestParams turns into the map
        // that post2 sends; loadComboInfo is the only caller.
        String params = json.toString();
        Log.i("TAG", "提交json：：" + params);
        return StuHttpManager.buildRequestParams(params);

    }

    /**
     * 构建试听课提交的公共参数
     */
    private Map<String, Object> buildTrailSubmitParams(String userId, String provinceId, String cityId, String schoolTypeId, String gradeLevel, String schoolName, String promotionCode) {
        // Each argument is stored under the snake_case key written beside it, and the body is
        // wrapped in the same way as the combo request; a null argument drops its key.
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("province_id", provinceId);
            json.put("city_id", cityId);
            json.put("zone_id", schoolTypeId);
            json.put("course_id", gradeLevel);
            json.put("school_id", schoolName);
            json.put("class_id", promotionCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = json.toString();
        Log.i("TAG", "提交json：：" + params);
        return StuHttpManager.buildRequestParams(params);
    }

    private Map<String, Object> buildOrderCheckParams(String tradeNo, String orderId, String payType, String userId) {
        // checkOrderPaid supplies userId from MyApplication, so callers pass only the trade
        // number, order id and pay type.
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("order_id", orderId);
            json.put("pay_type", payType);
            json.put("trade_no", tradeNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = json.toString();
        Log.i("TAG", "提交json：：" + params);
        return StuHttpManager.buildRequestParams(params);

    }

    private Map<String, Object> buildPayParams(String userId, String flowNumber, String price, String payType) {
        // Shared by requestAlipayParams and requestWeChatParams, which post to the same URL. The
        // body depends only on these four arguments.
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("order_id", flowNumber);
            json.put("appid", price);
            json.put("pay_type", payType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = json.toString();
        Log.i("TAG", "提交json：：" + params);
        return StuHttpManager.buildRequestParams(params);

    }

    /**
     * Used by loadProvinces, which sends no filter; the body still goes through the JSON wrapping
     * path even though it is posted with postForAjax.
     */
    private Map<String, Object> buildEmptyParams() {
        JSONObject json = new JSONObject();
        try {
            json.put("", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = json.toString();
        return StuHttpManager.buildRequestParams(params);

    }

    private Map<String, Object> buildSchoolParams(String zoneId, String schoolTypeId) {


        // Plain map for postForAjax, carrying the zone id and the school type as two separate
        // keys.
        Map<String, Object> params = new HashMap<>();
        params.put("zoneId", zoneId);
        params.put("schoolType", schoolTypeId);
        return params;
    }

    private Map<String, Object> buildCityParams(String provinceId) {
        // loadZones passes its city id here, and it is sent under the "cityId" key.
        Map<String, Object> params = new HashMap<>();
        params.put("cityId", provinceId);
        return params;
    }

//--------------------------------接口区域----------------------------------------------

    /**
     * 获取城市数据
     */
    public void loadCities(String provinceId, final CityCallback callback) {
        // Posts the province id and expects a bare JSON array of cities, with no status envelope
        // and no decryption.
        Map<String, Object> params = buildProvinceParams(provinceId);

        HttpUtils.postForAjax(UrlString.GET_CITY(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                callback.onStart();
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // A null or empty body skips parsing, so onCities is not called.
                if (!TextUtils.isEmpty(result)) {
                    String params = result.trim();
                    try {
                        // TypeToken keeps the generic List<CityBean> type that erasure would
                        // otherwise lose, so Gson can build CityBean elements instead of generic
                        // maps.
                        Type type = new TypeToken<List<CityBean>>() {
                        }.getType();
                        Gson gsonParser = new Gson();
                        List<CityBean> cityList = gsonParser.fromJson(params, type);
                        callback.onCities(cityList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }

    /**
     * 获取班级数据
     */
    public void loadClasses(String schoolId, String promotionCode, String zoneId, final ClassCallback callback) {
        // Arguments are passed to buildClassParams in this order: the first two are joined into
        // "schoolId" and the third becomes "gradeId".
        Map<String, Object> params = buildClassParams(schoolId, promotionCode, zoneId);

        HttpUtils.postForAjax(UrlString.GET_CLASS(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                callback.onStart();
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // As with cities, an empty body or a Gson failure means onClasses is not called.
                if (!TextUtils.isEmpty(result)) {
                    String params = result.trim();
                    try {
                        Type type = new TypeToken<List<ClassBean>>() {
                        }.getType();
                        Gson gsonParser = new Gson();
                        List<ClassBean> cityList = gsonParser.fromJson(params, type);
                        callback.onClasses(cityList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }


    /**
     * Outcomes of checkOrderPaid: onPaid when status is "1"; onNotPaid for pending, empty or
     * unparseable replies; OnHttpError for transport failures or an unrecognised info type.
     */
    public interface PayStatusCallback {
        void onPaid();

        void onNotPaid();

        void OnHttpError(String msg);

    }

    /**
     * 查询订单支付状态
     *
     * @param tradeNo 交易号
     * @param orderId 订单号
     * @param payType 支付方式
     * @param callback 回调接口
     */
    public void checkOrderPaid(String tradeNo, String orderId, String payType, final PayStatusCallback callback) {
        // String.valueOf converts the id from MyApplication into text, whatever its type, before
        // it goes into the JSON body.
        Map<String, Object> params = buildOrderCheckParams(tradeNo, orderId, payType, String.valueOf(MyApplication.getUserId()));
        HttpUtils.post2(UrlString.IF_ORDER_PAYED(), params, new OssUploadCallback<String>() {
            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The superclass handler is not called here; the exception is printed and the
                // callback gets a fixed network message.
                ex.printStackTrace();
                if (callback != null) {
                    callback.OnHttpError("网络异常，请检查网络后重试");
                }

            }


            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e(LOG_TAG, "resule::" + result);
                if (!TextUtils.isEmpty(result)) {
                    String params = result.trim();
                    String status;
                    try {
                        JSONObject json = new JSONObject(params);
                        // optString returns "" when "status" is missing, so a reply without it
                        // takes the empty-status branch and is reported as not paid.
                        status = json.optString("status");
                        Log.e(LOG_TAG, "status::" + status);
                        if (!TextUtils.isEmpty(status)) {
                            if ("1".equals(status)) {
                                if (callback != null) {
                                    callback.onPaid();
                                }

                            } else {
                                // Status is not "1". Here type decides: empty or "1" means not
                                // paid yet, and any other type is reported as an error. A missing
                                // "info" object counts as an empty type.
                                JSONObject info = json.optJSONObject("info");
                                // Worked cases: {"status":"0","info":{"type":"2"}} reaches
                                // OnHttpError, {"status":"0","info":{"type":"1"}} reaches
                                // onNotPaid, and {"status":"0"} also reaches onNotPaid.
                                String type = info == null ? "" : info.optString("type");
                                if (TextUtils.isEmpty(type)) {
                                    if (callback != null) {
                                        callback.onNotPaid();
                                    }
                                } else {
                                    if ("1".equals(type)) {
                                        if (callback != null) {
                                            callback.onNotPaid();
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.OnHttpError("支付异常，请进入示例学堂官网进行查询");
                                        }
                                    }
                                }

                            }
                        } else {
                            // An empty or missing status is treated as not yet paid rather than as
                            // an error.
                            if (callback != null) {
                                callback.onNotPaid();
                            }
                        }


                    } catch (JSONException e) {
                        // A body that is not a JSON object is reported as not paid, not as a
                        // network error.
                        Log.e(LOG_TAG, System.err + "");
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onNotPaid();
                        }
                    }

                } else {
                    // An empty reply body is reported as not paid.
                    if (callback != null) {
                        callback.onNotPaid();
                    }
                }
            }

        });
    }

    /**
     * onPayInfo receives the decrypted pay-parameter text; OnHttpError receives either a fixed
     * message or the server's own "info" text.
     */
    public interface AliPayCallback {
        void onPayInfo(String data);

        void OnHttpError(String msg);

    }

    public void requestAlipayParams(String userId, String orderId, String orderPrice, String orderState, final AliPayCallback callback) {
        // The order state argument is the pay type in the request body.
        Map<String, Object> params = buildPayParams(userId, orderId, orderPrice, orderState);
        HttpUtils.post2(UrlString.GET_PAY_PARAMS(), params, new OssUploadCallback<String>() {
            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                if (callback != null) {
                    callback.OnHttpError("服务器连接异常，请稍后重试");
                }
            }


            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i(LOG_TAG, "resule::" + result);
                // json stays null if parsing fails; the null check below then reports a data error
                // and returns, so the optString calls never run on null.
                JSONObject json = null;
                try {
                    json = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (json == null) {
                    if (callback != null) {
                        callback.OnHttpError("服务器数据异常，请稍后重试");
                    }
                    return;
                }
                String status = json.optString("status");
                // "info" is read as a string, so on success it holds the encrypted payload and on
                // failure it holds the server's message.
                String info = json.optString("info");
                if (!TextUtils.isEmpty(status)) {
                    if ("1".equals(status)) {
                        if (!TextUtils.isEmpty(info)) {
                            String payBean;
                            try {
                                // Decrypted with MyApplication.appName as the key, then trimmed
                                // before delivery. If decryption throws, the exception is only
                                // printed.
                                payBean = ResponseDecryptor.decrypt(MyApplication.appName, info);
                                Log.i(LOG_TAG, "支付Info::" + payBean);
                                if (callback != null) {
                                    callback.onPayInfo(payBean.trim());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            if (callback != null) {
                                callback.OnHttpError("服务器数据异常，请稍后重试");
                            }
                        }
                    } else {
                        if (callback != null) {
                            // Any status other than "1" passes the server's "info" text through
                            // unchanged; it is "" when the server sent none.
                            callback.OnHttpError(info);
                        }
                    }
                } else {
                    // An empty or missing status gets the connection message, the same text that
                    // onError uses.
                    if (callback != null) {
                        callback.OnHttpError("服务器连接异常，请稍后重试");
                    }
                }

            }

        });
    }

    /**
     * Same shape as AliPayCallback, declared as its own type so that each payment screen
     * implements its own interface.
     */
    public interface WeChatPayCallback {
        void onPayInfo(String data);

        void OnHttpError(String msg);

    }

    /**
     * Same builder, URL and status handling as requestAlipayParams. It differs in the log text and
     * in passing the decrypted text on without trimming.
     */
    public void requestWeChatParams(String userId, String orderId, String orderPrice, String orderState, final WeChatPayCallback callback) {
        Map<String, Object> params = buildPayParams(userId, orderId, orderPrice, orderState);
        HttpUtils.post2(UrlString.GET_PAY_PARAMS(), params, new OssUploadCallback<String>() {
            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                if (callback != null) {
                    callback.OnHttpError("服务器连接异常，请稍后重试");
                }
            }


            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i(LOG_TAG, "resule::" + result);
                // A parse failure leaves json null, which leads to the data-error message and an
                // early return.
                JSONObject json = null;
                try {
                    json = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (json == null) {
                    if (callback != null) {
                        callback.OnHttpError("服务器数据异常，请稍后重试");
                    }
                    return;
                }
                String status = json.optString("status");
                String info = json.optString("info");
                if (!TextUtils.isEmpty(status)) {
                    if ("1".equals(status)) {
                        if (!TextUtils.isEmpty(info)) {
                            String payBean;
                            try {
                                // Decrypted with the same MyApplication.appName key used by every
                                // other encrypted reply in this class.
                                payBean = ResponseDecryptor.decrypt(MyApplication.appName, info);
                                Log.i(LOG_TAG, "微信info:::" + payBean);
                                if (callback != null) {
                                    callback.onPayInfo(payBean);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            if (callback != null) {
                                callback.OnHttpError("服务器数据异常，请稍后重试");
                            }
                        }
                    } else {
                        if (callback != null) {
                            // A non-"1" status shows the server's own "info" text, which may be
                            // empty.
                            callback.OnHttpError(info);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.OnHttpError("服务器连接异常，请稍后重试");
                    }
                }

            }

        });
    }

    /**
     * 获取省份数据
     */
    public void loadProvinces(final ProvinceCallback callback) {
        // Takes no filter; expects a bare JSON array of provinces parsed straight into
        // ProvinceBean items.
        Map<String, Object> params = buildEmptyParams();
        HttpUtils.postForAjax(UrlString.GET_PROVINCE(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                callback.onStart();
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (!TextUtils.isEmpty(result)) {
                    String params = result.trim();
                    try {
                        Type type = new TypeToken<List<ProvinceBean>>() {
                        }.getType();
                        Gson gsonParser = new Gson();
                        List<ProvinceBean> provinceBeanList = gsonParser.fromJson(params, type);
                        callback.onProvinces(provinceBeanList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


        });
    }

    /**
     * 获取学校数据
     */
    public void loadSchools(String zoneId, String schoolTypeId, final SchoolCallback callback) {
        // The reply is a JSON object whose "0" and "1" keys each hold a school array or null; only
        // one array is delivered, together with a flag naming its key.
        Map<String, Object> params = buildSchoolParams(zoneId, schoolTypeId);
        HttpUtils.postForAjax(UrlString.GET_SCHOOL(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                callback.onStart();
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (!TextUtils.isEmpty(result)) {
                    String params = result.trim();
                    // Defaults used when only "0" holds data: the array is replaced by the "0"
                    // list, and the flag stays "0".
                    JSONArray jsonArray = new JSONArray();
                    String flag = "0";
                    try {
                        JSONObject json = new JSONObject(params);
                        // "1"键的数据优先，flag记录实际使用的键，两者都没有时为空
                        if (json.get("0") == JSONObject.NULL || json.isNull("0")) {
                            flag = "";
                        } else {
                            jsonArray = json.getJSONArray("0");
                        }
                        if (json.get("1") == JSONObject.NULL || json.isNull("1")) {
                        } else {
                            jsonArray = json.getJSONArray("1");
                            flag = "1";
                        }
                        // Worked cases: {"0":[A],"1":null} gives [A] with flag "0";
                        // {"0":[A],"1":[B]} gives [B] with "1"; both null give an empty list with
                        // "". If either key is missing, json.get throws, the catch below prints
                        // it, and onSchools is not called.
                        Type type = new TypeToken<List<SchoolBean>>() {
                        }.getType();
                        Gson gsonParser = new Gson();
                        List<SchoolBean> provinceBeanList = gsonParser.fromJson(jsonArray.toString(), type);
                        callback.onSchools(provinceBeanList, flag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


        });
    }

    /**
     * 获取课程信息
     */
    public void loadComboInfo(String countryId, String provinceId, String cityId, String zoneId, String schoolId, String grade, final BuyCallback callback) {
        // Sends the user and location ids as a wrapped JSON body. A successful reply's encrypted
        // "info" is decrypted into a BuyComboBean for onBought.
        Map<String, Object> params = buildComboParams(countryId, provinceId, cityId, zoneId, schoolId, grade);
        HttpUtils.post2(UrlString.GET_TRAIL_COURSE(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    // Error code 0 goes with messages the client chooses; code 1 is used only when
                    // the server supplied its own message.
                    callback.onError(0, "网络异常,请检查网络连接后重试");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("TAG", "resule::" + result);
                if (!TextUtils.isEmpty(result)) {
                    String params = result.trim();
                    BuyComboBean infoBean;
                    String status;
                    try {
                        JSONObject json = new JSONObject(params);
                        status = json.optString("status");
                        // params is reused: from here on it holds the "info" text rather than the
                        // raw body.
                        params = json.optString("info");
                        if (!TextUtils.isEmpty(status)) {
                            if ("1".equals(status)) {
                                if (!TextUtils.isEmpty(params)) {
                                    try {
                                        // Decryption and Gson parsing share one try, so a failure
                                        // in either is printed and onBought is not called.
                                        params = ResponseDecryptor.decrypt(MyApplication.appName, params);
                                        Log.i(LOG_TAG, params);
                                        Gson gsonParser = new Gson();
                                        infoBean = gsonParser.fromJson(params.trim(), BuyComboBean.class);
                                        // The first course name is logged only when the list is
                                        // non-null and non-empty, which keeps get(0) from running
                                        // on an empty list.
                                        if (infoBean.getCourses() != null && !infoBean.getCourses().isEmpty()) {
                                            Log.i(LOG_TAG, infoBean.getCourses().get(0).getName());
                                        }
                                        if (callback != null) {
                                            callback.onBought(infoBean);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    if (callback != null) {
                                        callback.onError(0, "服务器异常");
                                    }

                                }

                            } else {
                                // A non-"1" status with text in "info" forwards that text under
                                // code 1; without text it falls back to the generic message under
                                // code 0.
                                if (!TextUtils.isEmpty(params)) {
                                    if (callback != null) {
                                        callback.onError(1, params);
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onError(0, "服务器异常");
                                    }
                                }
                            }
                        } else {
                            // A reply with no status gets code 0 and a data-error message.
                            if (callback != null) {
                                callback.onError(0, "服务器数据异常");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that is not a JSON object is reported as a parse error with code
                        // 0.
                        if (callback != null) {
                            callback.onError(0, "数据解析异常");
                        }
                    }

                }
            }

        });
    }

    /**
     * onSuccess receives the parsed TrailCourseBean; onFailure receives a fixed message or the
     * server's own text.
     */
    public interface TrailSubmitCallback {
        void onSuccess(TrailCourseBean info);

        void onFailure(String msg);
    }

    /**
     * 提交试听课
     */
    public void submitTrailCourse(String userId, String provinceId, String cityId, String schoolTypeId,
                                  String gradeLevel, String schoolName, String promotionCode, final TrailSubmitCallback callback) {
        // 检查网络
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.onFailure("网络异常,请检查网络连接后重试");
            }
            return;
        }

        // Built only after the network check passes, so an offline device gets onFailure and no
        // request is sent.
        Map<String, Object> params = buildTrailSubmitParams(userId, provinceId, cityId, schoolTypeId,
                gradeLevel, schoolName, promotionCode);

        // As with the combo request, the reply has a status and "info" envelope, and the info is
        // decrypted on success.
        HttpUtils.post2(UrlString.TRAIL_COURSE_SUBMIT(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onFailure("网络异常,请检查网络连接后重试");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("TAG", "resule::" + result);
                if (!TextUtils.isEmpty(result)) {
                    TrailCourseBean infoBean;
                    String status;
                    try {
                        JSONObject json = new JSONObject(result.trim());
                        status = json.optString("status");
                        // result is reused: it now holds the "info" text, which is either the
                        // encrypted payload or the server's message.
                        result = json.optString("info");
                        if (!TextUtils.isEmpty(status)) {
                            if ("1".equals(status)) {
                                try {
                                    // If decryption throws, result is cleared so the emptiness
                                    // check below reports a failure.
                                    result = ResponseDecryptor.decrypt(MyApplication.appName, result);
                                    Log.i("TAG", "Info::" + result);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    result = "";
                                }
                                if (!TextUtils.isEmpty(result)) {
                                    if (callback != null) {
                                        // Gson parses the decrypted text only when a callback
                                        // exists, so without one the payload is decrypted and
                                        // logged but never parsed.
                                        infoBean = new Gson().fromJson(result.trim(), TrailCourseBean.class);
                                        callback.onSuccess(infoBean);
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onFailure("服务器数据异常");
                                    }
                                }

                            } else {
                                if (callback != null) {
                                    // A non-"1" status passes the trimmed "info" text as the
                                    // failure message; this is "" when the server sent none.
                                    callback.onFailure(result.trim());
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure("服务器数据异常");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

        });
    }

    /**
     * 获取地区数据
     */
    public void loadZones(String cityId, final ZoneCallback callback) {
        // The city id becomes the "cityId" parameter; the reply is a bare JSON array parsed into
        // ZoneBean items.
        Map<String, Object> params = buildCityParams(cityId);
        HttpUtils.postForAjax(UrlString.GET_ZONE(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                callback.onStart();
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // An empty body, or an array that Gson cannot parse, means onZones is not called.
                if (!TextUtils.isEmpty(result)) {
                    String params = result.trim();
                    try {
                        Type type = new TypeToken<List<ZoneBean>>() {
                        }.getType();
                        Gson gsonParser = new Gson();
                        List<ZoneBean> provinceBeanList = gsonParser.fromJson(params, type);
                        callback.onZones(provinceBeanList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }

}
