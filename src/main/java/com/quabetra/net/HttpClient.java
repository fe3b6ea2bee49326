/*
 * Downloads a URL into a given file through its own AsyncHttpClient singleton, separate from the
 * form-posting client, and forwards progress, success and failure to a DownloadCallback.
 */
package com.quabetra.net;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;

/**
 * Downloads files (theme skins) into a given file.
 */
public class HttpClient {
    private static HttpClient instance;
    private final AsyncHttpClient client = new AsyncHttpClient();

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public void download(String url, File file, final DownloadCallback callback) {
        // FileAsyncHttpResponseHandler writes the body into file as it arrives.
        client.get(url, new FileAsyncHttpResponseHandler(file) {
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                callback.onProgress(bytesWritten, totalSize);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File response) {
                callback.onSuccess(statusCode, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File response) {
                // The library passes the throwable before the file, while DownloadCallback takes
                // the file first, so the two are swapped here.
                callback.onFailure(statusCode, response, throwable);
            }
        });
    }
}
