/*
 * Loads knowledge-mastery statistics from the server: per-level counts for a version and grade, a
 * sorted and paged knowledge list, and main types for a level order. Each public method checks the
 * network and builds a Gson JsonObject of parameters wrapped by StuHttpManager. It posts with
 * HttpUtils.post2 and answers through its own callback interface, with every callback call
 * null-checked. A response whose "status" is "1" has its "info" decrypted and parsed into beans. A
 * status of "0" passes the raw "info" text to onError with code 3. Code 1 means offline or
 * transport failure, and code 2 means any exception while decoding.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.KlGraspCountBean;
import com.brivetro.student1.entity.KnowledgeByKDTJBean;
import com.brivetro.student1.entity.TopicGraspBean;
import com.brivetro.student1.entity.UrlString;

import app.net.callback.OssUploadCallback;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GraspDataRepository {
    /**
     * Log tag, read through getTag for the grasp-count success log.
     */
    private static final String TAG = "f1";
    /**
     * Used only for the network availability check.
     */
    private Context context;

    static String getTag() {
        return TAG;
    }

    public GraspDataRepository(Context context) {
        this.context = context;
    }

    // 回调接口（成功/失败）
    public interface GraspCountCallback {
        /**
         * On failure, code is 1 for network problems, 2 for decoding errors and 3 for a
         * server-reported failure, in which case msg is the server's info text.
         */
        void onGraspCountLoaded(KlGraspCountBean bean);
        void onError(int code, String msg);
    }

    public interface KnowledgeListCallback {
        /**
         * Receives the whole decrypted info parsed as one KnowledgeByKDTJBean; error codes as in
         * GraspCountCallback.
         */
        void onKnowledgeListLoaded(KnowledgeByKDTJBean bean);
        void onError(int code, String msg);
    }

    public interface MainTypeCallback {
        /**
         * Receives the parsed "main_types" array; error codes as in GraspCountCallback.
         */
        void onMainTypesLoaded(List<TopicGraspBean> mainTypes);
        void onError(int code, String msg);
    }

    // 参数构建
    private Map<String, Object> buildVersionParams(String versionId, String gradeId) {
        // addProperty picks its overload from the argument type, so the user id's JSON type
        // follows getUserId's return type rather than being forced to a string; a null String
        // value is written as JSON null.
        JsonObject json = new JsonObject();
        try {
            json.addProperty("userId",MyApplication.getUserId());
            // This endpoint expects the keys version_id and grade_id, unlike the list request,
            // which uses version and grade.
            json.addProperty("version_id",versionId);
            json.addProperty("grade_id", gradeId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(json.toString());
    }

    /**
     * page and pageSize select one slice of the list, and sort is passed through as an integer
     * without validation.
     */
    private Map<String, Object> buildKnowledgeListParams(String version, String grade, int sort, int page, int pageSize) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("userId",MyApplication.getUserId());
            json.addProperty("version",version);
            json.addProperty("grade", grade);
            json.addProperty("sort", sort);
            json.addProperty("page", page);
            json.addProperty("page_size", pageSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(json.toString());
    }

    /**
     * The user id goes under both userId and user_id, alongside the requested level_order.
     */
    private Map<String, Object> buildMainTypeParams(int levelOrder) {
        JsonObject json = new JsonObject();
        try {
            json.addProperty("userId",MyApplication.getUserId());
            json.addProperty("user_id",MyApplication.getUserId());
            json.addProperty("level_order",levelOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(json.toString());
    }

    /**
     * 获取各类知识点及每个级别人数
     */
    public void getKnowledgeGraspCount(String versionId, String gradeId, GraspCountCallback callback) {
        // Offline is reported synchronously with code 1, and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.onError(1, "网络连接失败");
            }
            return;
        }

        Map<String, Object> params = buildVersionParams(versionId, gradeId);

        // Asynchronous; the result arrives through the anonymous callback below.
        HttpUtils.post2(UrlString.GET_KNOWLEDGE_AND_LEVEL_COUNT(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    // Every transport failure is reported as code 1 with the timeout message,
                    // whatever the actual cause.
                    callback.onError(1, "网络连接超时");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                // An empty body produces no callback.
                if (!TextUtils.isEmpty(result)) {
                    result = result.trim();
                    try {
                        JSONObject json = new JSONObject(result);
                        String status = json.optString("status");
                        // A missing status, or any value other than "1" or "0", ends without a
                        // callback.
                        if (!TextUtils.isEmpty(status)) {
                            if ("1".equals(status)) {
                                String info = json.optString("info");
                                // Unlike GeneralContentRepository, a decryption exception here
                                // reaches the outer catch and is reported as code 2.
                                info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                                // An empty decrypted payload ends without a callback.
                                if (!TextUtils.isEmpty(info)) {
                                    info = info.trim();
                                    // The decrypted info is itself JSON, and the counts sit under
                                    // "k_data"; optString returns a nested object as its JSON text
                                    // for Gson. A missing key gives an empty string, which Gson
                                    // turns into a null bean.
                                    JSONObject payload = new JSONObject(info);
                                    String kData = payload.optString("k_data");
                                    Log.i(getTag(), "onSuccess: "+kData);
                                    KlGraspCountBean bean = new Gson().fromJson(kData, KlGraspCountBean.class);
                                    if (callback != null) {
                                        callback.onGraspCountLoaded(bean);
                                    }
                                }
                            } else if ("0".equals(status)) {
                                // 服务端返回失败状态
                                String info = json.optString("info");
                                if (callback != null) {
                                    // The failure message is the server's info text as sent,
                                    // without decryption.
                                    callback.onError(3, info);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // This catch covers bad outer JSON, decryption failures, a bad payload and
                        // Gson errors alike, all reported as code 2.
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onError(2, "数据错误");
                        }
                    }
                }
            }
        });
    }

    /**
     * Same flow as getKnowledgeGraspCount, but the bean is parsed from the whole decrypted info,
     * not from a nested key.
     */
    public void getKnowledgeList(String version, String grade, int sort, int page, int pageSize,KnowledgeListCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.onError(1, "网络连接失败");
            }
            return;
        }

        Map<String,Object> params = buildKnowledgeListParams(version,grade,sort,page,pageSize);

        // Posts the version, grade, sort and paging parameters to the knowledge-list endpoint.
        HttpUtils.post2(UrlString.GET_KNOWLEDGE_LIST_AND_LEVELS(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError(1, "网络连接超时");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                if (!TextUtils.isEmpty(result)) {
                    result = result.trim();

                    try {
                        JSONObject json = new JSONObject(result);
                        String status = json.optString("status");
                        if (!TextUtils.isEmpty(status)) {
                            if ("1".equals(status)) {
                                String info = json.optString("info");
                                // A decryption exception jumps to the catch below and is reported
                                // as code 2.
                                info = ResponseDecryptor.decrypt(MyApplication.appName,info);

                                // A null callback or an empty payload skips parsing, so nothing is
                                // delivered.
                                if (callback != null && !TextUtils.isEmpty(info)) {
                                    info = info.trim();
                                    Log.v("KnowledgeByKDTJBean", "info = "+info);
                                    // The entire decrypted info maps onto KnowledgeByKDTJBean.
                                    KnowledgeByKDTJBean bean = new Gson().fromJson(info, KnowledgeByKDTJBean.class);
                                    callback.onKnowledgeListLoaded(bean);
                                }
                            } else if ("0".equals(status)) {
                                // 服务端返回失败状态
                                String info = json.optString("info");
                                if (callback != null) {
                                    callback.onError(3, info);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onError(2, "数据错误");
                        }
                    }
                }
            }
        });
    }

    /**
     * Same flow as getKnowledgeGraspCount, returning the "main_types" list for one level order.
     */
    public void getMainTypeLevels(int levelOrder, MainTypeCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.onError(1, "网络连接失败");
            }
            return;
        }

        Map<String,Object> params = buildMainTypeParams(levelOrder);

        // Posts the user id and level_order to the main-type endpoint.
        HttpUtils.post2(UrlString.GET_MAINTYPE_LEVELS(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onError(1, "网络连接超时");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                if (!TextUtils.isEmpty(result)) {
                    result = result.trim();
                    try {
                        JSONObject json = new JSONObject(result);
                        String status = json.optString("status");
                        if (!TextUtils.isEmpty(status)) {
                            if ("1".equals(status)) {
                                String info = json.optString("info");
                                info = ResponseDecryptor.decrypt(MyApplication.appName, info);
                                if (!TextUtils.isEmpty(info)) {
                                    info = info.trim();
                                    // The decrypted info is JSON whose "main_types" entry holds an
                                    // array; optString returns that array as text, or an empty
                                    // string when the key is missing.
                                    JSONObject payload = new JSONObject(info);
                                    String mainTypes = payload.optString("main_types");
                                    // TypeToken keeps the List element type, which erasure would
                                    // otherwise lose, so Gson builds TopicGraspBean objects
                                    // instead of generic maps.
                                    Type listType = new TypeToken<List<TopicGraspBean>>() {}.getType();
                                    // An empty main_types string makes Gson return null, so
                                    // onMainTypesLoaded can receive null rather than an empty
                                    // list.
                                    List<TopicGraspBean> list = new Gson().fromJson(mainTypes.trim(), listType);
                                    if (callback != null) {
                                        callback.onMainTypesLoaded(list);
                                    }
                                }
                            } else if ("0".equals(status)) {
                                // 服务端返回失败状态
                                String info = json.optString("info");
                                if (callback != null) {
                                    callback.onError(3, info);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onError(2, "数据错误");
                        }
                    }
                }
            }
        });
    }
}
