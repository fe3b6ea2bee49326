/*
 * Sends form-encoded and JSON POST requests through one shared AsyncHttpClient and turns each
 * response into a single HttpCallback call. Callers get the singleton from getInstance, build form
 * parameters from a map with createParams (or one of its two aliases), and then post. A private
 * handler maps the library's callbacks, whose body type varies, onto success with a JSON object or
 * onto failure.
 */
package com.quabetra.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form and JSON posts to the room and school servers. Headers added to the client go with every
 * later request.
 */
public class HttpClient {
    /**
     * Created on the first getInstance call; the synchronized method keeps two threads from making
     * two clients.
     */
    private static HttpClient instance;
    private final AsyncHttpClient client = new AsyncHttpClient();

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public AsyncHttpClient getClient() {
        return client;
    }

    /**
     * Returns the same shared client as getClient; there is no separate header store.
     */
    public AsyncHttpClient getHeaders() {
        return client;
    }

    /**
     * Form parameters from a map; null values are left out.
     */
    public RequestParams createParams(HashMap<String, Object> map) {
        RequestParams params = new RequestParams();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry.getValue() != null) {
                // Every value is sent as its String.valueOf text, so {"page": 2, "tag": null}
                // becomes page=2 only.
                params.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return params;
    }

    public RequestParams toRequestParams(HashMap<String, Object> map) {
        return createParams(map);
    }

    public RequestParams buildParams(HashMap<String, Object> map) {
        return createParams(map);
    }

    public void post(String url, RequestParams params, HttpCallback callback) {
        client.post(url, params, new Handler(callback));
    }

    public void sendRequest(String url, RequestParams params, HttpCallback callback) {
        post(url, params, callback);
    }

    public void request(String url, RequestParams params, HttpCallback callback) {
        post(url, params, callback);
    }

    /**
     * Posts the JSON object as the request body.
     */
    public void post(Context context, String url, JSONObject body, HttpCallback callback) {
        // The body is the object's JSON text encoded as UTF-8 and sent with the content type
        // application/json.
        StringEntity entity = new StringEntity(body.toString(), StandardCharsets.UTF_8);
        client.post(context, url, entity, "application/json", new Handler(callback));
    }

    private static class Handler extends JsonHttpResponseHandler {
        private final HttpCallback callback;

        Handler(HttpCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            callback.success(statusCode, response);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
            // A JSON array body counts as a failure even with a success status, so a 200 with
            // [1,2] reaches failure(200, JSONException, null).
            callback.failure(statusCode, new JSONException("Expected a JSON object"), null);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
            // Only object bodies reach the callback; an array or plain-text error body is passed
            // on as null.
            callback.failure(statusCode, throwable, null);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            callback.failure(statusCode, throwable, errorResponse);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            callback.failure(statusCode, throwable, null);
        }
    }
}
