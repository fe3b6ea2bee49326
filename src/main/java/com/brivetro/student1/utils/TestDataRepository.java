/*
 * Fetches test and knowledge data from the server for the version, grade and unit that
 * MyApplication currently holds. Each load method checks connectivity and builds a request map
 * with buildTestParams or buildKnowledgeParams. It then posts the map through
 * HttpUtils.postForAjax and handles the reply in an OssUploadCallback. Each reply is a JSON
 * envelope with status and info. On status "1", info is decrypted with ResponseDecryptor, parsed
 * by Gson into the method's bean and passed to the matching callback interface. Any other status
 * sends info to onError as the error text. The load methods return nothing, so results reach
 * callers only through the callback.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.KnowledgeByUnitBean;
import com.brivetro.student1.entity.SixInterFacesBKWBean;
import com.brivetro.student1.entity.SixInterfacesBean;
import com.brivetro.student1.entity.SixInterfacesKdcBean;
import com.brivetro.student1.entity.SixInterfacesKyfBean;
import com.brivetro.student1.entity.UrlString;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.callback.OssUploadCallback;

/**
 * 题目与知识点接口的数据请求
 * 统一处理接口的网络请求和数据解析
 */
public class TestDataRepository {

    /**
     * Read only by NetworkUtils.isNetworkAvailable at the start of each load method.
     */
    private Context context;

    /**
     * 回调接口
     */
    public interface BkwCallback {
        void onBkwData(SixInterFacesBKWBean data);
        /**
         * Receives one of three fixed messages (no network, transport failure, or an envelope that
         * is not JSON), or the server's raw info text when status is not "1".
         */
        void onError(String errorMsg);
    }

    public interface KdcCallback {
        void onKdcData(SixInterfacesKdcBean data);
        void onError(String errorMsg);
    }

    public interface KyfCallback {
        void onKyfData(SixInterfacesKyfBean data);
        void onError(String errorMsg);
    }

    public interface KnowledgeCallback {
        void onKnowledgeByUnit(KnowledgeByUnitBean data);
        void onError(String errorMsg);
    }

    public interface SixInterfacesCallback {
        void onSixInterfacesData(SixInterfacesBean data);
        void onError(String errorMsg);
    }

    /**
     * Creates a ReciteWordsSql without keeping the reference, then stores the context for the
     * connectivity checks.
     */
    public TestDataRepository(Context context) {
        new ReciteWordsSql();
        this.context = context;

    }



    /**
     * BKW 接口
     */
    public void loadBkwList(int testType, int lessen, final BkwCallback callback) {
        // This branch calls callback.onError without a null check, and so does the transport error
        // handler, so callback must be non-null. Only the later branches inside onSuccess test for
        // null. When offline, no request is sent.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("网络连接异常");
            return;
        }

        // testType is sent as the "index" field and lessen as the "sort" field. Version, grade,
        // unit and user come from MyApplication at the moment of the call.
        Map<String, Object> params = buildTestParams(testType, lessen);

        // The three test loaders and loadSixInterfaces all post to GET_ITEM_TEST_LIST. They differ
        // in the bean type Gson targets, the callback method used, and the fixed sort value in
        // loadSixInterfaces.
        HttpUtils.postForAjax(UrlString.GET_ITEM_TEST_LIST(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The Throwable is not passed on; the caller only gets a fixed message, so the
                // cause is visible only through whatever the superclass does with it.
                super.onError(ex, isOnCallback);
                callback.onError("请求失败，数据参数异常");
            }

            @Override
            public void onFinished() {
                // Only delegates to the superclass; nothing in this class runs on completion.
                super.onFinished();
            }

            @Override
            public void onSuccess(String results) {
                super.onSuccess(results);
                // The raw, still-encrypted response is logged at error level before any parsing.
                Log.e("msg", "results = " + results);

                JSONObject jsonObject = null;
                try {
                    // A body that is not a JSON object ends here with the parse-error message, so
                    // the status switch never sees it.
                    jsonObject = new JSONObject(results);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                    return;
                }

                // optString returns an empty string for a missing key. A reply without status
                // therefore falls to the default branch, and one without info produces an empty
                // error message there.
                String status = jsonObject.optString("status");
                String info = jsonObject.optString("info");

                switch (status) {
                    case "1":
                        try {
                            //json 解密
                            info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // When info is empty here, neither onBkwData nor onError is called.
                        if (callback !=null && !TextUtils.isEmpty( info)) {

                             info = info.trim();

                            Log.v("TestWorkTimeBean", "info = " + info);
                            // A new Gson is created for each response. If info is not valid JSON
                            // for the bean, fromJson throws JsonSyntaxException inside onSuccess,
                            // and neither onBkwData nor onError is called.
                            SixInterFacesBKWBean data = new Gson().fromJson(info, SixInterFacesBKWBean.class);
                            //数据返回调用
                            callback.onBkwData(data);

                        }
                        break;
                    default:
                        if (callback != null) {
                            // The info text is handed over as it arrived; decryption is applied
                            // only on the success branch.
                            callback.onError(info);
                        }
                        break;
                }
            }
        });
    }

    /**
     * KDC 接口
     */
    public void loadKdcList(int testType, int lessen, final KdcCallback callback) {
        // Same flow as loadBkwList; the response is parsed into SixInterfacesKdcBean and delivered
        // through onKdcData.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("网络连接异常");
            return;
        }

        Map<String, Object> params = buildTestParams(testType, lessen);

        HttpUtils.postForAjax(UrlString.GET_ITEM_TEST_LIST(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // As in loadBkwList, this handler calls the callback without a null check.
                callback.onError("请求失败，数据参数异常");
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String results) {
                super.onSuccess(results);
                Log.e("msg", "results = " + results);

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(results);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");

                    }
                    return;
                }

                String status = jsonObject.optString("status");
                String info = jsonObject.optString("info");

                switch (status) {
                    case "1":
                        try {
                            //json 解密
                            info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (callback !=null && !TextUtils.isEmpty( info)) {

                             info = info.trim();

                            Log.v("TestWorkTimeBean", "info = " + info);
                            SixInterfacesKdcBean data = new Gson().fromJson(info, SixInterfacesKdcBean.class);
                            //数据返回调用
                            callback.onKdcData(data);

                        }
                        break;
                    default:
                        if (callback != null) {
                            callback.onError(info);
                        }
                        break;
                }
            }
        });
    }

    /**
     * KYF 接口
     */
    public void loadKyfList(int testType, int lessen, final KyfCallback callback) {
        // Same flow as loadBkwList; the response is parsed into SixInterfacesKyfBean and delivered
        // through onKyfData.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("网络连接异常");
            return;
        }

        Map<String, Object> params = buildTestParams(testType, lessen);

        HttpUtils.postForAjax(UrlString.GET_ITEM_TEST_LIST(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                callback.onError("请求失败，数据参数异常");
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String results) {
                super.onSuccess(results);
                Log.e("msg", "results = " + results);

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(results);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                    return;
                }

                String status = jsonObject.optString("status");
                String info = jsonObject.optString("info");

                switch (status) {
                    case "1":
                        try {
                            //json 解密
                            info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (callback !=null && !TextUtils.isEmpty( info)) {

                             info = info.trim();

                            Log.v("TestWorkTimeBean", "info = " + info);
                            SixInterfacesKyfBean data = new Gson().fromJson(info, SixInterfacesKyfBean.class);
                            //数据返回调用
                            callback.onKyfData(data);

                        }
                        break;
                    default:
                        if (callback != null) {
                            callback.onError(info);
                        }
                        break;
                }
            }
        });
    }

    /**
     * 加载六个接口数据
     */
    public void loadSixInterfaces(int testType, final SixInterfacesCallback callback) {
        // Same flow as loadBkwList; the response is parsed into SixInterfacesBean and delivered
        // through onSixInterfacesData.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("网络连接异常");
            return;
        }

        // The sort field is fixed at 1 here, so only testType varies between calls.
        Map<String, Object> params = buildTestParams(testType, 1);

        HttpUtils.postForAjax(UrlString.GET_ITEM_TEST_LIST(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                callback.onError("请求失败，数据参数异常");
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String results) {
                super.onSuccess(results);
                Log.e("msg", "results = " + results);

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(results);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                    return;
                }

                String status = jsonObject.optString("status");
                String info = jsonObject.optString("info");

                switch (status) {
                    case "1":
                        try {
                            //json 解密
                            info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (callback !=null && !TextUtils.isEmpty( info)) {

                             info = info.trim();

                            Log.v("TestWorkTimeBean", "info = " + info);
                            // The whole decrypted payload maps onto one SixInterfacesBean, which
                            // the caller receives in a single onSixInterfacesData call.
                            SixInterfacesBean data = new Gson().fromJson(info, SixInterfacesBean.class);
                            //数据返回调用
                            callback.onSixInterfacesData(data);

                        }
                        break;
                    default:
                        if (callback != null) {
                            callback.onError(info);
                        }
                        break;
                }
            }
        });
    }

    /**
     * 构建请求参数
     */
    public Map<String, Object> buildTestParams(int testType, int lessen) {
        // The fields are collected in a Gson JsonObject, serialised to text and handed to
        // StuHttpManager.buildRequestParams. That call produces the map the loaders post.
        JsonObject builder = new JsonObject();
        // Read once per call, so a user change between calls shows up in the next request.
        int userId = MyApplication.getUserId();
        try {
            builder.addProperty("index", testType);
            builder.addProperty("version", MyApplication.getInstance().getVersionId());
            builder.addProperty("grade", MyApplication.getInstance().getGradeId());
            builder.addProperty("unit", MyApplication.getInstance().getUnitId());
            builder.addProperty("sort", lessen);
            // Paging is fixed at the first page with a page_size of 50, so items beyond the
            // fiftieth are never requested.
            builder.addProperty("page", 1);
            builder.addProperty("page_size", 50);
            // userId is sent as a string, so 42 becomes "42".
            builder.addProperty("userId", "" + userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> map = StuHttpManager.buildRequestParams(builder.toString());
        return map;
    }



    /**
     * 按单元获取知识点列表
     */
    public void loadKnowledgeByUnit(final KnowledgeCallback callback) {
        // Same network check and status handling as the test loaders, but this posts to
        // GET_KNOWLEDGES_BY_UNIT with buildKnowledgeParams. The result goes to onKnowledgeByUnit.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError("网络连接异常");
            return;
        }

        // The same current version, grade and unit feed the test loaders, so the knowledge list
        // refers to the same unit they request.
        Map<String, Object> params = buildKnowledgeParams();

        HttpUtils.postForAjax(UrlString.GET_KNOWLEDGES_BY_UNIT(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                callback.onError("请求失败，数据参数异常");
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String results) {
                super.onSuccess(results);
                Log.e("msg", "results = " + results);

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(results);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onError("参数解析异常");
                    }
                    return;
                }

                String status = jsonObject.optString("status");
                String info = jsonObject.optString("info");

                switch (status) {
                    case "1":
                        try {
                            //json 解密
                            info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (callback !=null && !TextUtils.isEmpty( info)) {

                             info = info.trim();

                            Log.v("TestWorkTimeBean", "info = " + info);
                            // The decrypted payload is parsed into KnowledgeByUnitBean; the
                            // wrapped request carries no index, sort or paging fields.
                            KnowledgeByUnitBean data = new Gson().fromJson(info, KnowledgeByUnitBean.class);
                            //数据返回调用
                            callback.onKnowledgeByUnit(data);

                        }
                        break;
                    default:
                        if (callback != null) {
                            callback.onError(info);
                        }
                        break;
                }
            }
        });
    }

    /**
     * 构建知识点请求参数
     */
    public Map<String, Object> buildKnowledgeParams() {
        // Sends only version, grade, unit and userId (as a string), with no index, sort or paging,
        // unlike buildTestParams.
        JsonObject builder = new JsonObject();
        int userId = MyApplication.getUserId();
        try {
            builder.addProperty("version", MyApplication.getInstance().getVersionId());
            builder.addProperty("grade", MyApplication.getInstance().getGradeId());
            builder.addProperty("unit", MyApplication.getInstance().getUnitId());
            builder.addProperty("userId", "" + userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> map = StuHttpManager.buildRequestParams(builder.toString());
        return map;
    }
}
