/*
 * Sends four order requests for the current user: cancel an order, list orders, fetch the unpaid
 * order id, and fetch one order's details. Each public method checks connectivity and builds a
 * JSON body with the user id and, where needed, the order id. StuHttpManager.buildRequestParams
 * turns the body into a request map, which HttpUtils.post2 sends to a URL from UrlString. Replies
 * are JSON with status and info. On status "1" the three fetches decrypt info with
 * ResponseDecryptor, parse the result as JSON and extract one field; any other status hands info
 * to onError. Each method reports through its own nested callback interface.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.net.callback.OssUploadCallback;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.OrderDetailBean;
import com.brivetro.student1.entity.OrderInfoBean;
import com.brivetro.student1.entity.UrlString;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses StuHttpManager and passes the context to its constructor, yet still calls its static
 * buildRequestParams by class name.
 */
public class OrderApiService extends StuHttpManager {

    /**
     * Kept for the connectivity checks; the superclass also receives it.
     */
    private Context context;

    public OrderApiService(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The cancel and detail bodies carry userId and order_id, while the list and unpaid bodies
     * carry the same user id under both userId and user_id. JSONObject.put declares JSONException,
     * so the catch is needed to compile; if a put fails, the map is built from whatever keys were
     * already added.
     */
    private Map<String, Object> buildCancelParams(String orderId) {
        JSONObject jsonObjectParams = new JSONObject();
        try {
            jsonObjectParams.put("userId", MyApplication.getUserId());
            jsonObjectParams.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(jsonObjectParams.toString());
    }

    /**
     * Identical to buildUnpaidParams, so those two endpoints receive the same body.
     */
    private Map<String, Object> buildOrdersParams() {
        JSONObject jsonObjectParams = new JSONObject();
        try {
            jsonObjectParams.put("userId", MyApplication.getUserId());
            jsonObjectParams.put("user_id", MyApplication.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(jsonObjectParams.toString());
    }

    private Map<String, Object> buildUnpaidParams() {
        JSONObject jsonObjectParams = new JSONObject();
        try {
            jsonObjectParams.put("userId", MyApplication.getUserId());
            jsonObjectParams.put("user_id", MyApplication.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(jsonObjectParams.toString());
    }

    private Map<String, Object> buildOrderInfoParams(String orderId) {
        JSONObject jsonObjectParams = new JSONObject();
        try {
            jsonObjectParams.put("userId", MyApplication.getUserId());
            jsonObjectParams.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(jsonObjectParams.toString());
    }

    /**
     * Asks the server to cancel the given order; a status "1" reply triggers onSuccess with no
     * payload.
     */
    public void cancelOrder(String orderId, final CancelOrderCallback callback) {
        // When offline, onError is called directly on the callback and no request is sent.
        if (!NetworkUtils.isConnected(context)) {
            callback.onError("请检查您的网络连接。");
            return;
        }
        Map<String, Object> params = buildCancelParams(orderId);
        HttpUtils.post2(UrlString.CANCEL_COURSE_ORDER(), params, new OssUploadCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("tag", "result = " + result);
                JSONObject jsonObjectRes;
                try {
                    // A reply that is not JSON makes the JSONObject constructor throw
                    // JSONException, which is reported as a parse error.
                    jsonObjectRes = new JSONObject(result);
                    String status = jsonObjectRes.optString("status");
                    String info = jsonObjectRes.optString("info");
                    // Only status "1" counts as success. A missing status reads as the empty
                    // string from optString and goes to onError with info, which may itself be
                    // empty.
                    if ("1".equals(status)) {
                        if (callback != null) {
                            callback.onSuccess();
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

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError("网络异常，请检查网络后重试");
                }
            }
        });
    }

    /**
     * Fetches the user's order list; on success the decrypted JSON's "list" field is mapped to
     * OrderInfoBean objects.
     */
    public void fetchOrders(final OrderListCallback callback) {
        if (!NetworkUtils.isConnected(context)) {
            callback.onError("请检查您的网络连接。");
            return;
        }
        Map<String, Object> params = buildOrdersParams();
        HttpUtils.post2(UrlString.GET_MY_ORDERS_LIST(), params, new OssUploadCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("tag", "result = " + result);
                JSONObject jsonObjectRes;
                try {
                    jsonObjectRes = new JSONObject(result);
                    String status = jsonObjectRes.optString("status");
                    String info = jsonObjectRes.optString("info");
                    if ("1".equals(status)) {
                        // With status "1" but an empty info field, no callback method runs.
                        if (!TextUtils.isEmpty(info)) {
                            String deStr = ResponseDecryptor.decrypt(MyApplication.appName, info);
                            // The trim removes whitespace around the decrypted text before
                            // parsing. A null decryption result would throw here and end in the
                            // generic parse-error branch.
                            JSONObject jsonObjectDeRes = new JSONObject(deStr.trim());
                            String listStr = jsonObjectDeRes.optString("list");
                            Log.i("tag", "onSuccess: " + listStr);
                            // The anonymous TypeToken subclass keeps the List<OrderInfoBean>
                            // element type, which Gson needs to build beans instead of plain maps.
                            Type myType = new com.google.gson.reflect.TypeToken<List<OrderInfoBean>>() {
                            }.getType();
                            // If "list" is missing, optString yields an empty string and Gson
                            // returns null, so the callback can receive a null list.
                            List<OrderInfoBean> list = new com.google.gson.Gson().fromJson(listStr, myType);
                            if (callback != null) {
                                callback.onOrdersLoaded(list);
                            }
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

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError("网络异常，请检查网络后重试");
                }
            }
        });
    }

    /**
     * Fetches the id of the user's unpaid order, read from the decrypted JSON's "orderId" field.
     */
    public void fetchUnpaidOrder(final UnpaidOrderCallback callback) {
        if (!NetworkUtils.isConnected(context)) {
            callback.onError("请检查您的网络连接。");
            return;
        }
        Map<String, Object> params = buildUnpaidParams();
        HttpUtils.post2(UrlString.GET_NOT_PAY_DIKOU_ORDER(), params, new OssUploadCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("tag", "result = " + result);
                JSONObject jsonObjectRes;
                try {
                    jsonObjectRes = new JSONObject(result);
                    String status = jsonObjectRes.optString("status");
                    String info = jsonObjectRes.optString("info");
                    // As in fetchOrders, status "1" with an empty info field produces no callback.
                    if ("1".equals(status)) {
                        if (!TextUtils.isEmpty(info)) {
                            String deStr = ResponseDecryptor.decrypt(MyApplication.appName, info);
                            JSONObject jsonObjectDeRes = new JSONObject(deStr.trim());
                            // A missing orderId reaches the callback as an empty string rather
                            // than null, because optString defaults to "".
                            String orderId = jsonObjectDeRes.optString("orderId");
                            if (callback != null) {
                                callback.onSuccess(orderId);
                            }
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

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError("网络异常，请检查网络后重试");
                }
            }
        });
    }

    /**
     * Fetches details for one order. The decrypted JSON's "order_info" field is expected to be a
     * JSON array and is mapped to a list of OrderDetailBean.
     */
    public void fetchOrderInfo(String orderId, final OrderDetailCallback callback) {
        if (!NetworkUtils.isConnected(context)) {
            callback.onError("请检查您的网络连接。");
            return;
        }
        Map<String, Object> params = buildOrderInfoParams(orderId);
        HttpUtils.post2(UrlString.GET_ORDER_INFO(), params, new OssUploadCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.e("tag", "result = " + result);
                JSONObject jsonObjectRes;
                try {
                    jsonObjectRes = new JSONObject(result);
                    String status = jsonObjectRes.optString("status");
                    String info = jsonObjectRes.optString("info");
                    if ("1".equals(status)) {
                        if (!TextUtils.isEmpty(info)) {
                            // Decryption uses the application name as its key argument, the same
                            // call as in the other fetches.
                            String deStr = ResponseDecryptor.decrypt(MyApplication.appName, info);
                            JSONObject jsonObjectDeRes = new JSONObject(deStr.trim());
                            String order_info = jsonObjectDeRes.optString("order_info");
                            Log.i("tag", "onSuccess: " + order_info);
                            Type myType = new com.google.gson.reflect.TypeToken<List<OrderDetailBean>>() {
                            }.getType();
                            // When order_info is absent, the callback gets a null list, as in the
                            // list fetch. An order_info that is an object rather than an array
                            // makes Gson throw, which is reported as a parse error.
                            List<OrderDetailBean> list = new com.google.gson.Gson()
                                    .fromJson(order_info, myType);
                            if (callback != null) {
                                callback.onDetailLoaded(list);
                            }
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

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError("网络异常，请检查网络后重试");
                }
            }
        });
    }

    /**
     * Each callback pairs one success method with onError. The error message is either the
     * server's info text or a fixed Chinese message from the step that failed.
     */
    public interface CancelOrderCallback {
        void onSuccess();

        void onError(String msg);
    }

    public interface OrderListCallback {
        void onOrdersLoaded(List<OrderInfoBean> list);

        void onError(String msg);
    }

    public interface UnpaidOrderCallback {
        void onSuccess(String orderId);

        void onError(String msg);
    }

    public interface OrderDetailCallback {
        void onDetailLoaded(List<OrderDetailBean> list);

        void onError(String msg);
    }

}
