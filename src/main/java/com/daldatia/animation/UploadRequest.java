/*
 * Builds the multipart form for one file in setFile, then posts it to the URL from setUrl when
 * execute runs. setUrl and setFile must come before execute, because execute only sends what the
 * shared params object holds.
 */
package com.daldatia.animation;

import com.loopj.android.http.RequestParams;
import com.quabetra.http.HttpCallback;
import com.quabetra.http.HttpClient;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONObject;

/**
 * Uploads an image file as a room document. The callback hears the server's answer when it
 * reports success (result 0); it may be set after execute.
 */
public class UploadRequest {

    public interface UploadCallback {
        void onUploaded(JSONObject response);
    }

    private String url;
    private final RequestParams params = new RequestParams();
    private UploadCallback callback;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    public void setFile(String path, String serial, String userId, String sender, int writeDb) {
        File file = new File(path);
        try {
            // A missing file is only logged. The other fields are still added, and execute posts
            // without filedata.
            params.put("filedata", file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        String name = file.getName();
        params.put("serial", serial);
        params.put("userid", userId);
        params.put("sender", sender);
        params.put("conversion", "1");
        params.put("isconversiondone", "0");
        params.put("fileoldname", name);
        // filename carries the full local path, while fileoldname carries only the last path
        // segment.
        params.put("filename", path);
        // The type is the text after the last dot: "scan.page.png" gives "png". A name with no dot
        // gives the whole name, because lastIndexOf returns -1 and the substring starts at 0.
        params.put("filetype", name.substring(name.lastIndexOf(".") + 1));
        params.put("alluser", "1");
        params.put("writedb", writeDb);
    }

    public void execute() {
        HttpClient.getInstance().post(url, params, new HttpCallback() {
            @Override
            public void success(int statusCode, JSONObject body) {
                if (body != null && body.optInt("result") == 0 && callback != null) {
                    callback.onUploaded(body);
                }
            }

            @Override
            public void failure(int statusCode, Throwable error, JSONObject body) {
            }
        });
    }
}
