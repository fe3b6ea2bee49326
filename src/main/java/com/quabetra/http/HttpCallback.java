package com.quabetra.http;

import org.json.JSONObject;

/**
 * Result of a request: the HTTP status and the JSON body (null when the body is not JSON).
 */
public interface HttpCallback {
    void success(int statusCode, JSONObject body);

    void failure(int statusCode, Throwable error, JSONObject body);
}
