/*
 * Static helpers that build xUtils RequestParams for each kind of call the app makes and hand them
 * to x.http(), returning the library's Cancelable, or the parsed result for postForJson. Every
 * request reads the session string from MyApplication.getCookie() and sends it as the Cookie
 * header when it is non-empty. syncCookies fills that string from the library's persistent cookie
 * store, so it has to run after a response that sets cookies before later requests can carry them.
 * The methods differ only in body encoding, extra headers and timeouts, and post2, request,
 * postParams, uploadBytes and postBody forward to other methods here unchanged.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.brivetro.student1.app.MyApplication;

import java.io.File;
import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.x;

public class HttpUtils {
    private static final String TAG = "i6";

    public HttpUtils() {
        super();
    }

    /**
     * 返回JSONObject
     */
    public static JSONObject postForJson(String url, Map<String, Object> params) {
        // Blocks the calling thread until the response arrives because it uses postSync, so it has
        // to be called off the main thread. Any failure, including a body that cannot be turned
        // into a JSONObject, is printed and becomes a null return.
        Log.i(TAG, "Post: " + url);

        RequestParams rparams = new RequestParams(url);

        // A null map sends the request with no parameters; otherwise each entry becomes a request
        // parameter through addParameter, with its value passed as an Object.
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                rparams.addParameter(entry.getKey(), entry.getValue());
            }
        }

        // Both values are in milliseconds: 20 000 ms to connect, and a cached response may be
        // reused for up to 30 000 ms.
        rparams.setConnectTimeout(20 * 1000);
        rparams.setCacheMaxAge(30 * 1000);
        // Only a non-empty session string is attached, so after syncCookies finds no cookies no
        // Cookie header is set. setUseCookie(true) also turns on the library's own cookie handling
        // alongside the explicit header.
        if (!TextUtils.isEmpty(MyApplication.getCookie())) {
            String sessionId = MyApplication.getCookie();
            rparams.setHeader("Cookie", sessionId);
            rparams.setUseCookie(true);
        }

        try {
            // On success the library converts the response body to the requested JSONObject type
            // before returning.
            return x.http().postSync(rparams, JSONObject.class);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * Post请求
     */
    public static <T> Callback.Cancelable post(String url, Map<String, Object> params, Callback.CommonCallback<T> callback) {
        // Asynchronous counterpart of postForJson with the same parameters, timeouts and cookie
        // handling. The result or error goes to callback, and the returned Cancelable can abort
        // the call.
        Log.i(TAG, "Post: " + url);

        RequestParams rparams = new RequestParams(url);

        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                rparams.addParameter(entry.getKey(), entry.getValue());
            }
        }

        rparams.setConnectTimeout(20 * 1000);
        rparams.setCacheMaxAge(30 * 1000);
        if (!TextUtils.isEmpty(MyApplication.getCookie())) {
            String sessionId = MyApplication.getCookie();
            rparams.setHeader("Cookie", sessionId);
            rparams.setUseCookie(true);
        }
        return x.http().post(rparams, callback);
    }

    /**
     * Post请求
     */
    public static <T> Callback.Cancelable postForS(Context context, String url, Map<String, Object> params, Callback.CommonCallback<T> callback) {
        // Same as post, except that cached responses are kept for 20 s instead of 30 s, and the
        // request uses the SslUtils socket settings whenever SslUtils.createSslContext(context)
        // returns a context.
        Log.i(TAG, "PostForS: " + url);

        RequestParams rparams = new RequestParams(url);

        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                rparams.addParameter(entry.getKey(), entry.getValue());
            }
        }

        SSLContext sslContext = SslUtils.createSslContext(context);
        if (sslContext != null) {
            rparams.setSslSocketFactory(sslContext.getSocketFactory());
            rparams.setHostnameVerifier(SslUtils.allowAllHostnames);
        }

        rparams.setConnectTimeout(20 * 1000);
        rparams.setCacheMaxAge(20 * 1000);
        if (!TextUtils.isEmpty(MyApplication.getCookie())) {
            String sessionId = MyApplication.getCookie();
            rparams.setHeader("Cookie", sessionId);
            rparams.setUseCookie(true);
        }
        return x.http().post(rparams, callback);
    }

    public static <T> Callback.Cancelable downloadFile(String url, String filePath, Callback.CommonCallback<T> callback) {
        // Downloads with a GET and no parameters, writing the response to filePath instead of
        // returning a body.
        Log.i(TAG, "DownLoadFile: " + url);

        RequestParams rparams = new RequestParams(url);

        if (!TextUtils.isEmpty(MyApplication.getCookie())) {
            String sessionId = MyApplication.getCookie();
            rparams.setHeader("Cookie", sessionId);
            rparams.setUseCookie(true);
        }

        // Auto-resume lets the library continue a partly written file at filePath, and cancel-fast
        // lets the returned Cancelable stop the transfer promptly.
        rparams.setAutoResume(true);
        rparams.setCancelFast(true);
        rparams.setSaveFilePath(filePath);
        return x.http().get(rparams, callback);
    }

    /**
     * Ajax post请求
     */
    public static <T> Callback.Cancelable postForAjax(String url, Map<String, Object> params, Callback.CommonCallback<T> callback) {
        // Differs from post only in its shorter 10 s connect timeout and the X-Requested-With:
        // XMLHttpRequest header, which marks the call as an Ajax request to servers that check for
        // it.
        Log.i(TAG, "PostForAjax: " + url);

        RequestParams rparams = new RequestParams(url);

        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                rparams.addParameter(entry.getKey(), entry.getValue());
            }
        }

        if (!TextUtils.isEmpty(MyApplication.getCookie())) {
            String sessionId = MyApplication.getCookie();
            rparams.setHeader("Cookie", sessionId);
            rparams.setUseCookie(true);
        }
        rparams.setConnectTimeout(10 * 1000);
        rparams.setCacheMaxAge(30 * 1000);

        rparams.addHeader("X-Requested-With", "XMLHttpRequest");

        return x.http().post(rparams, callback);
    }

    /**
     * Post流请求
     */
    public static <T> Callback.Cancelable uploadStream(String url, String size, byte[] params, Callback.CommonCallback<T> callback) {
        // Sends params as the whole request body rather than as form fields. The part has an empty
        // name and the octet-stream type, and setMultipart(false) keeps it from being wrapped in a
        // multipart envelope.
        Log.i(TAG, "UpLoadStream: " + url);

        RequestParams rparams = new RequestParams(url);

        if (params != null) {
            rparams.addBodyParameter(
                    "",
                    params,
                    "application/octet-stream");
        }

        // size travels in the Pcm-Data header, not in the body. A null params array still sends
        // these headers, with no body part.
        rparams.addHeader("Pcm-Data", size);
        rparams.addHeader("Request-Origin", "Android");
        rparams.setConnectTimeout(30 * 1000);
        rparams.setCacheMaxAge(30 * 1000);
        rparams.setMultipart(false);

        if (!TextUtils.isEmpty(MyApplication.getCookie())) {
            String sessionId = MyApplication.getCookie();
            rparams.setHeader("Cookie", sessionId);
            rparams.setUseCookie(true);
        }
        return x.http().post(rparams, callback);
    }

    /**
     * Post请求
     */
    public static <T> Callback.Cancelable postForAndroidHead(String url, String params, Callback.CommonCallback<T> callback) {
        // Posts params as a single form-urlencoded body string that is sent as given, so the
        // caller must already have encoded it as key=value pairs. Request-Origin here is lowercase
        // "android", unlike uploadStream's "Android".
        Log.i(TAG, "PostForAndroidHead: " + url);

        RequestParams rparams = new RequestParams(url);

        if (params != null) {
            rparams.addBodyParameter(
                    "",
                    params,
                    "application/x-www-form-urlencoded");
        }

        rparams.addHeader("Request-Origin", "android");
        rparams.setConnectTimeout(30 * 1000);
        rparams.setCacheMaxAge(30 * 1000);
        if (!TextUtils.isEmpty(MyApplication.getCookie())) {
            String sessionId = MyApplication.getCookie();
            rparams.setHeader("Cookie", sessionId);
            rparams.setUseCookie(true);
        }

        rparams.getHeaders();
        return x.http().post(rparams, callback);
    }

    public static <T> Callback.Cancelable uploadFile(File file, String url, Map<String, Object> params, Callback.CommonCallback<T> callback) {
        // Multipart upload: params become ordinary fields, and file is added as the part named
        // file with type image/jpg whatever the file actually contains.
        Log.d(TAG, "UpLoadFile() called with: url = [" + url + "]");

        RequestParams rparams = new RequestParams(url);

        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                rparams.addParameter(entry.getKey(), entry.getValue());
            }
        }

        rparams.addBodyParameter(
                "file",
                file,
                "image/jpg");

        if (!TextUtils.isEmpty(MyApplication.getCookie())) {
            String sessionId = MyApplication.getCookie();
            rparams.setHeader("Cookie", sessionId);
            rparams.setUseCookie(true);
        }

        rparams.setConnectTimeout(20 * 1000);
        rparams.setCacheMaxAge(30 * 1000);
        // Multipart must be on here so that the file part and the fields go out together as
        // multipart/form-data.
        rparams.setMultipart(true);
        return x.http().post(rparams, callback);
    }

    /**
     * Form post of the envelope fields; the same request as post.
     */
    public static <T> Callback.Cancelable post2(String url, Map<String, Object> params, Callback.CommonCallback<T> callback) {
        return post(url, params, callback);
    }

    /**
     * Forwards unchanged to post.
     */
    public static <T> Callback.Cancelable request(String url, Map<String, Object> params, Callback.CommonCallback<T> callback) {
        return post(url, params, callback);
    }

    /**
     * Forwards unchanged to post.
     */
    public static <T> Callback.Cancelable postParams(String url, Map<String, Object> params, Callback.CommonCallback<T> callback) {
        return post(url, params, callback);
    }

    /**
     * One audio chunk as an octet-stream body; info (the chunk's JSON) goes in the Pcm-Data header.
     */
    public static <T> Callback.Cancelable uploadBytes(String url, String info, byte[] data, Callback.CommonCallback<T> callback) {
        return uploadStream(url, info, data, callback);
    }

    /**
     * Raw JSON body.
     */
    public static <T> Callback.Cancelable postJson(String url, String json, Callback.CommonCallback<T> callback) {
        // Sends json as the raw request body with type application/json; a null string sends the
        // headers with no body. Timeouts and cookie handling match postForAndroidHead.
        Log.i(TAG, "PostJson: " + url);

        RequestParams rparams = new RequestParams(url);
        if (json != null) {
            rparams.addBodyParameter("", json, "application/json");
        }
        rparams.addHeader("Request-Origin", "android");
        rparams.setConnectTimeout(30 * 1000);
        rparams.setCacheMaxAge(30 * 1000);
        if (!TextUtils.isEmpty(MyApplication.getCookie())) {
            rparams.setHeader("Cookie", MyApplication.getCookie());
            rparams.setUseCookie(true);
        }
        return x.http().post(rparams, callback);
    }

    /**
     * Raw string body, sent as postForAndroidHead sends it.
     */
    public static <T> Callback.Cancelable postBody(String url, String body, Callback.CommonCallback<T> callback) {
        return postForAndroidHead(url, body, callback);
    }

    public static void syncCookies() {
        // The stored session string is cleared first, so if the cookie store returns null the app
        // is left with no Cookie header rather than a stale one.
        MyApplication.setCookie("");

        List<HttpCookie> cookies = DbCookieStore.INSTANCE.getCookies();
        if (cookies != null) {
            StringBuilder arg = new StringBuilder();
            // Cookies are keyed by name, so when the store holds two cookies with the same name
            // only the one read last survives.
            Map<String, String> cookieMap = new HashMap<String, String>();
            for (int i = 0; i < cookies.size(); i++) {
                HttpCookie cookie = cookies.get(i);
                cookieMap.put(cookie.getName(), cookie.getValue());
            }

            // Worked example: cookies a=1, b=2, a=3 give the map {a=3, b=2} and a string such as
            // "a=3;b=2;" with a trailing semicolon. Because this is a HashMap, the order of the
            // pairs is not fixed.
            for (Map.Entry<String, String> entry : cookieMap.entrySet()) {
                arg.append(entry.getKey() + "=" + entry.getValue() + ";");
            }
            MyApplication.setCookie(arg.toString());
        }
    }

}
