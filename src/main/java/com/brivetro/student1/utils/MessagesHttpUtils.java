/*
 * Client for the message endpoints: fetching message types, fetching messages since a given time,
 * removing a message and marking one read. Each public method first checks connectivity, then lets
 * a build*Map helper wrap its arguments in a small JSON object, take its MD5, encrypt it with
 * ResponseDecryptor and place it among fixed envelope fields that HttpUtils.post sends with the
 * session cookie. Replies are JSON with a status string: on "1" the encrypted info field is
 * decrypted and either parsed into beans or passed on as text. Results reach the caller only
 * through the nested callback interfaces.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.MessageDetailBean;
import com.brivetro.student1.entity.MessageTypeBean;
import com.brivetro.student1.entity.TsConfig;
import com.brivetro.student1.entity.UrlString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class MessagesHttpUtils {
    /**
     * Used only for the connectivity check that opens each request method.
     */
    private Context context;
    /**
     * Loaded once in the constructor. Its version goes into every request as recordVersion, so a
     * config changed later is not seen by an existing instance.
     */
    private TsConfig config;
    /**
     * App version name sent with every request as productVersion.
     */
    private String productVersion;

    public MessagesHttpUtils(Context context) {
        try {
            // A failure reading the version name is printed and leaves productVersion null.
            productVersion = MyApplication.getInstance().getVersionName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.context = context;
        // The config is read here, once, and the build*Map helpers read config.getVersion() on
        // every request.
        TsConfigDao userInfoDao = new TsConfigDao(context);
        config = userInfoDao.loadConfig();

    }

    public void getMessageTypes(final MessageTypeCallback callback) {
        // Without a connection the callback gets a fixed message at once and no request is made.
        // All four request methods use the same literal here, which differs from the one sent from
        // onError.
        if (!NetworkUtils.isConnected(context)) {
            if (callback != null) {
                callback.onFailure("\u65e0\u6cd5\u83b7\u53d6\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8fde\u63a5\u30020x0208");
            }
            return;
        }
        // The numeric user id from MyApplication is sent as a string.
        Map<String, Object> params = buildMessageTypeMap(String.valueOf(MyApplication.getUserId()));

        HttpUtils.post(UrlString.GET_MESSAGE_TYPE_LIST(), params, new app.net.callback.OssUploadCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);

                throwable.printStackTrace();

                // Transport failures, including timeouts, arrive here instead of onSuccess. The
                // caller gets a fixed message, and the exception itself is only printed.
                if (callback != null) {
                    callback.onFailure("\u65e0\u6cd5\u540c\u6b65\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8fde\u63a5\u30020x0405");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);

                // A null or empty body is reported as a failure; a non-empty one is trimmed before
                // parsing.
                if (!TextUtils.isEmpty(json)) {
                    json = json.trim();

                    try {
                        JSONObject rootObject = new JSONObject(json);

                        // status is read with optString, so a numeric 1 in the reply still equals
                        // "1". A missing status gives an empty string, and then no callback is
                        // made.
                        String ret = rootObject.optString("status");
                        if (!TextUtils.isEmpty(ret)) {
                            if ("1".equals(ret)) {
                                // The payload is the encrypted info string.
                                // ResponseDecryptor.decrypt with the app name turns it into plain
                                // JSON, and an empty result ends the handler without a callback.
                                String encrypt = rootObject.optString("info");
                                String info = ResponseDecryptor.decrypt(MyApplication.appName, encrypt);
                                if (!TextUtils.isEmpty(info)) {
                                    info = info.trim();

                                    Log.i("MessagesHttpUtils", "onSuccess: " + info);
                                    rootObject = new JSONObject(info);

                                    JSONArray jsonArray = rootObject.optJSONArray("types");
                                    // optJSONArray returns null when types is missing or is not an
                                    // array, so this instanceof test acts as a null check, and in
                                    // that case no callback is made.
                                    if (jsonArray instanceof JSONArray) {
                                        List<MessageTypeBean> messageTypeBeans = new ArrayList<>();

                                        // The decrypted text is parsed a second time with Gson's
                                        // tree API so that each element can be mapped directly
                                        // into a MessageTypeBean; the org.json parse above only
                                        // confirms that the array exists.
                                        JsonArray arrayBuilder = new JsonParser().parse(info).getAsJsonObject().getAsJsonArray("types");

                                        // The list is built only when a callback exists; with a
                                        // null callback the response is parsed and dropped.
                                        if (callback != null) {
                                            for (JsonElement node : arrayBuilder) {
                                                MessageTypeBean messageTypeBean = new Gson().fromJson(node, MessageTypeBean.class);
                                                messageTypeBeans.add(messageTypeBean);
                                            }

                                            callback.onSuccess(messageTypeBeans);
                                        }
                                    }
                                }
                            } else if ("0".equals(ret)) {
                                // For status "0" the server's info text is only printed, and the
                                // caller receives a fixed message instead. Any other non-empty
                                // status produces no callback.
                                String errorMsg = rootObject.optString("info");
                                System.out.println("Info--->" + errorMsg);

                                callback.onFailure("\u670d\u52a1\u5668\u51fa\u73b0\u95ee\u9898\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                            }
                        }
                    } catch (Exception e) {
                        // Any parse or decrypt exception, including one thrown from inside a
                        // callback, is printed and swallowed, so the caller gets neither onSuccess
                        // nor onFailure.
                        e.printStackTrace();
                    }

                } else {
                    if (callback != null) {
                        callback.onFailure("\u8bf7\u6c42\u5931\u8d25\uff0c\u6570\u636e\u53c2\u6570\u5f02\u5e38");
                    }
                }
            }
        });
    }

    /**
     * Same flow as getMessageTypes, except that the request carries lastUpdateTime and the
     * decrypted info must hold a messages array, with each element becoming a MessageDetailBean.
     */
    public void getMessages(String lastUpdateTime, final MessageListCallback callback) {
        if (!NetworkUtils.isConnected(context)) {
            if (callback != null) {
                callback.onFailure("\u65e0\u6cd5\u83b7\u53d6\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8fde\u63a5\u30020x0208");
            }
            return;
        }

        String userId = "" + MyApplication.getUserId();
        if (userId == null) {
            userId = String.valueOf(MyApplication.getUserId());
        }
        // lastUpdateTime is passed through unchanged as the lastupdatetime property of the
        // encrypted JSON.
        Map<String, Object> params = buildMessageListMap(userId, lastUpdateTime);

        HttpUtils.post(UrlString.GET_MESSAGE_LIST(), params, new app.net.callback.OssUploadCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);

                throwable.printStackTrace();

                if (callback != null) {
                    // Same failure path as in getMessageTypes: a fixed message for the caller, and
                    // the exception only printed.
                    callback.onFailure("\u65e0\u6cd5\u540c\u6b65\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8fde\u63a5\u30020x0405");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);

                if (!TextUtils.isEmpty(json)) {
                    json = json.trim();

                    try {
                        JSONObject rootObject = new JSONObject(json);

                        String ret = rootObject.optString("status");
                        if (!TextUtils.isEmpty(ret)) {
                            if ("1".equals(ret)) {
                                String encrypt = rootObject.optString("info");
                                String info = ResponseDecryptor.decrypt(MyApplication.appName, encrypt);
                                if (!TextUtils.isEmpty(info)) {
                                    info = info.trim();

                                    Log.i("MessagesHttpUtils", "onSuccess: " + info);
                                    rootObject = new JSONObject(info);

                                    // A reply whose messages key is missing or is not an array
                                    // leaves the caller without any callback.
                                    JSONArray jsonArray = rootObject.optJSONArray("messages");
                                    if (jsonArray instanceof JSONArray) {
                                        List<MessageDetailBean> messageDetailBeans = new ArrayList<>();

                                        // Same double parse as in getMessageTypes, here over the
                                        // messages array.
                                        JsonArray arrayBuilder = new JsonParser().parse(info).getAsJsonObject().getAsJsonArray("messages");

                                        if (callback != null) {
                                            for (JsonElement node : arrayBuilder) {
                                                MessageDetailBean messageDetailBean = new Gson().fromJson(node, MessageDetailBean.class);
                                                messageDetailBeans.add(messageDetailBean);
                                            }

                                            callback.onSuccess(messageDetailBeans);
                                        }
                                    }
                                }
                            } else if ("0".equals(ret)) {
                                String errorMsg = rootObject.optString("info");
                                System.out.println("Info--->" + errorMsg);

                                callback.onFailure("\u670d\u52a1\u5668\u51fa\u73b0\u95ee\u9898\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    if (callback != null) {
                        callback.onFailure("\u8bf7\u6c42\u5931\u8d25\uff0c\u6570\u636e\u53c2\u6570\u5f02\u5e38");
                    }
                }
            }
        });
    }

    // 移除消息
    public void removeMessage(int messageId, final RemoveMessageCallback callback) {
        // Unlike the two list calls, success here hands the decrypted info string to the caller as
        // it is, without parsing it.
        if (!NetworkUtils.isConnected(context)) {
            if (callback != null) {
                callback.onFailure("\u65e0\u6cd5\u83b7\u53d6\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8fde\u63a5\u30020x0208");
            }
            return;
        }
        Map<String, Object> params = buildRemoveMessageMap(String.valueOf(MyApplication.getUserId()), messageId);

        HttpUtils.post(UrlString.REMOVE_MESSAGE(), params, new app.net.callback.OssUploadCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);

                throwable.printStackTrace();

                if (callback != null) {
                    callback.onFailure("\u65e0\u6cd5\u540c\u6b65\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8fde\u63a5\u30020x0405");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);

                if (!TextUtils.isEmpty(json)) {
                    json = json.trim();

                    try {
                        JSONObject rootObject = new JSONObject(json);

                        String ret = rootObject.optString("status");
                        if (!TextUtils.isEmpty(ret)) {
                            if ("1".equals(ret)) {
                                String encrypt = rootObject.optString("info");
                                String info = ResponseDecryptor.decrypt(MyApplication.appName, encrypt);
                                if (!TextUtils.isEmpty(info)) {
                                    Log.i("MessagesHttpUtils", "onSuccess: " + info);
                                    callback.onSuccess(info);
                                }
                            } else if ("0".equals(ret)) {
                                String errorMsg = rootObject.optString("info");
                                System.out.println("Info--->" + errorMsg);

                                callback.onFailure("\u670d\u52a1\u5668\u51fa\u73b0\u95ee\u9898\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    if (callback != null) {
                        callback.onFailure("\u8bf7\u6c42\u5931\u8d25\uff0c\u6570\u636e\u53c2\u6570\u5f02\u5e38");
                    }
                }
            }
        });
    }

    /**
     * Same request and reply handling as removeMessage, sent to READ_MESSAGE; here every call into
     * the callback is guarded against null.
     */
    public void readMessage(int messageId, final ReadMessageCallback callback) {
        if (!NetworkUtils.isConnected(context)) {
            if (callback != null) {
                callback.onFailure("\u65e0\u6cd5\u83b7\u53d6\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8fde\u63a5\u30020x0208");
            }
            return;
        }
        Map<String, Object> params = buildReadMessageMap(String.valueOf(MyApplication.getUserId()), messageId);

        HttpUtils.post(UrlString.READ_MESSAGE(), params, new app.net.callback.OssUploadCallback<String>() {
            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);

                throwable.printStackTrace();

                if (callback != null) {
                    callback.onFailure("\u65e0\u6cd5\u540c\u6b65\u6570\u636e\uff0c\u8bf7\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8fde\u63a5\u30020x0405");
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);

                if (!TextUtils.isEmpty(json)) {
                    json = json.trim();

                    try {
                        JSONObject rootObject = new JSONObject(json);

                        String ret = rootObject.optString("status");
                        if (!TextUtils.isEmpty(ret)) {
                            if ("1".equals(ret)) {
                                String encrypt = rootObject.optString("info");
                                String info = ResponseDecryptor.decrypt(MyApplication.appName, encrypt);
                                if (!TextUtils.isEmpty(info)) {
                                    Log.i("MessagesHttpUtils", "onSuccess: " + info);
                                    if (callback != null) {
                                        callback.onSuccess(info);
                                    }
                                }
                            } else if ("0".equals(ret)) {
                                String errorMsg = rootObject.optString("info");
                                System.out.println("Info--->" + errorMsg);

                                if (callback != null) {
                                    callback.onFailure("\u670d\u52a1\u5668\u51fa\u73b0\u95ee\u9898\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    if (callback != null) {
                        callback.onFailure("\u8bf7\u6c42\u5931\u8d25\uff0c\u6570\u636e\u53c2\u6570\u5f02\u5e38");
                    }
                }
            }
        });
    }

    /**
     * Builds the envelope that all four requests share. For userId "42" the inner JSON serializes
     * compactly, in insertion order, as {"userId":"42","group":"S","origin":"Android"}, and the
     * other builders add their extra keys into the same shape.
     */
    private Map<String, Object> buildMessageTypeMap(String userId) {
        JsonObject builder = new JsonObject();

        try {
            builder.addProperty("userId", userId);
            builder.addProperty("group", "S");
            builder.addProperty("origin", "Android");
        } catch (Exception e) {
            e.printStackTrace();

            // A null map returned here makes HttpUtils.post send the request with no parameters.
            return null;
        }

        String jsonString = builder.toString();
        jsonString = jsonString.trim();
        Log.i("MessagesHttpUtils", "getAllMessageTypeMap: " + jsonString);

        // The digest is taken over the plain string logged above, before encryption, so changing
        // the key order or a value's type changes md5 as well.
        String md5Code = Md5Utils.md5(jsonString);
        String secretJson = null;
        try {
            secretJson = ResponseDecryptor.encrypt(MyApplication.appName, jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("json", secretJson);
        // jsonLength is the length of the encrypted string, not of the plain JSON.
        params.put("jsonLength", secretJson.length());
        params.put("md5", md5Code);
        // The remaining fields are constants that every map in this class sends with the same
        // values, plus recordVersion from the stored config and productVersion from the app.
        params.put("fileNum", 0);
        params.put("createTime", 0);
        params.put("origin", "Android");

        params.put("NotForceUpdate", "0");
        params.put("SpecialVersion", "0");

        params.put("recordVersion", config.getVersion());
        params.put("productVersion", productVersion);
        params.put("requestType", "SET");

        return params;
    }

    /**
     * Same envelope as buildMessageTypeMap, with lastupdatetime inserted after userId. Because
     * Gson keeps insertion order, that is also where it appears in the serialized text and
     * therefore in the digest.
     */
    private Map<String, Object> buildMessageListMap(String userId, String lastUpdateTime) {
        JsonObject builder = new JsonObject();

        try {
            builder.addProperty("userId", userId);
            builder.addProperty("lastupdatetime", lastUpdateTime);

            builder.addProperty("group", "S");
            builder.addProperty("origin", "Android");
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }

        String jsonString = builder.toString();
        jsonString = jsonString.trim();
        Log.i("MessagesHttpUtils", "getMessageListMap: " + jsonString);

        String md5Code = Md5Utils.md5(jsonString);
        String secretJson = null;
        try {
            secretJson = ResponseDecryptor.encrypt(MyApplication.appName, jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("json", secretJson);
        params.put("jsonLength", secretJson.length());
        params.put("md5", md5Code);
        params.put("fileNum", 0);
        params.put("createTime", 0);
        params.put("origin", "Android");

        params.put("NotForceUpdate", "0");
        params.put("SpecialVersion", "0");

        params.put("recordVersion", config.getVersion());
        params.put("productVersion", productVersion);
        params.put("requestType", "SET");

        return params;
    }

    /**
     * The inner JSON adds message_id as a string: messageId 7 gives "message_id":"7" rather than
     * the number 7. Otherwise the envelope matches buildMessageTypeMap.
     */
    private Map<String, Object> buildRemoveMessageMap(String userId, int messageId) {
        JsonObject builder = new JsonObject();

        try {
            builder.addProperty("userId", userId);
            builder.addProperty("message_id", messageId + "");

            builder.addProperty("group", "S");
            builder.addProperty("origin", "Android");
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }

        String jsonString = builder.toString();
        jsonString = jsonString.trim();
        Log.i("MessagesHttpUtils", "getAllMessageTypeMap: " + jsonString);

        String md5Code = Md5Utils.md5(jsonString);
        String secretJson = null;
        try {
            secretJson = ResponseDecryptor.encrypt(MyApplication.appName, jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("json", secretJson);
        params.put("jsonLength", secretJson.length());
        params.put("md5", md5Code);
        params.put("fileNum", 0);
        params.put("createTime", 0);
        params.put("origin", "Android");

        params.put("NotForceUpdate", "0");
        params.put("SpecialVersion", "0");

        params.put("recordVersion", config.getVersion());
        params.put("productVersion", productVersion);
        params.put("requestType", "SET");

        return params;
    }

    /**
     * Produces exactly the same inner JSON and envelope as buildRemoveMessageMap; only the
     * endpoint the caller posts to differs.
     */
    private Map<String, Object> buildReadMessageMap(String userId, int messageId) {
        JsonObject builder = new JsonObject();

        try {
            builder.addProperty("userId", userId);
            builder.addProperty("message_id", messageId + "");

            builder.addProperty("group", "S");
            builder.addProperty("origin", "Android");
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }

        String jsonString = builder.toString();
        jsonString = jsonString.trim();
        Log.i("MessagesHttpUtils", "getAllMessageTypeMap: " + jsonString);

        String md5Code = Md5Utils.md5(jsonString);
        String secretJson = null;
        try {
            secretJson = ResponseDecryptor.encrypt(MyApplication.appName, jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("json", secretJson);
        params.put("jsonLength", secretJson.length());
        params.put("md5", md5Code);
        params.put("fileNum", 0);
        params.put("createTime", 0);
        params.put("origin", "Android");

        params.put("NotForceUpdate", "0");
        params.put("SpecialVersion", "0");

        params.put("recordVersion", config.getVersion());
        params.put("productVersion", productVersion);
        params.put("requestType", "SET");

        return params;
    }

    /**
     * onSuccess receives one MessageTypeBean per element of the decrypted types array. onFailure
     * always carries a fixed message from this class, never the server's own text.
     */
    public interface MessageTypeCallback {
        void onSuccess(List<MessageTypeBean> messageTypeBeans);

        void onFailure(String desc);
    }

    /**
     * onSuccess receives one MessageDetailBean per element of the decrypted messages array, in the
     * order the server sent them.
     */
    public interface MessageListCallback {
        void onSuccess(List<MessageDetailBean> messageTypeBeans);

        void onFailure(String desc);
    }

    /**
     * onSuccess receives the decrypted info text unparsed; any structure it has is left for the
     * caller to read.
     */
    public interface RemoveMessageCallback {
        void onSuccess(String message);

        void onFailure(String desc);
    }

    /**
     * onSuccess receives the decrypted info text unparsed, just as RemoveMessageCallback does.
     */
    public interface ReadMessageCallback {
        void onSuccess(String message);

        void onFailure(String desc);
    }
}
