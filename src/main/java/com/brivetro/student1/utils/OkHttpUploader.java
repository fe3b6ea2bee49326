/*
 * Sends multipart POST uploads through one lazily built, shared OkHttpClient. getClient creates
 * the client on first use under a class lock, and both upload methods reuse it. Each method copies
 * the optional string params into form fields, appends the file under the part name "file", and
 * enqueues the call so the result arrives asynchronously on the supplied OkHttp Callback. The
 * video variant also wraps the body so that counts of written bytes can be reported to a listener.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttpUploader {

    /**
     * Shared by every upload; null until the first getClient call.
     */
    private static OkHttpClient client;

    public OkHttpUploader(Context context) {
    }

    public static OkHttpClient getClient() {
        // The outer check skips the lock once the client exists; the inner one stops two threads
        // that both saw null from each building a client.
        if(client == null)
            synchronized (OkHttpUploader.class){
                if(client == null) {
                    // The HTTP cache lives in a "cache" folder on external storage, capped at 1024
                    // * 1024 * 10 = 10,485,760 bytes; the connect, write and read timeouts are
                    // each 300 seconds.
                    File cacheDirectory = new File(Environment.getExternalStorageDirectory(), "cache");
                    client = new OkHttpClient
                            .Builder()
                            .connectTimeout(300, TimeUnit.SECONDS)//设置连接超时时间
                            .writeTimeout(300, TimeUnit.SECONDS) // 写超时
                            .readTimeout(300, TimeUnit.SECONDS) // 读超时
                            .cache(new Cache(cacheDirectory.getAbsoluteFile(), 1024 * 1024 * 10))//设置缓存路径,缓存大小
                            .build();
                }
            }
        return client;
    }

    /**
     * 文件上传请求方法
     *
     * @param url      上传文件地址
     * @param file     具体文件
     * @param fileName 文件名称
     * @param params   键值对的参数,比如"username":"xxx"这样子
     * @param callback 回调接口
     */
    public static void uploadImage(String url, File file, String fileName, Map<String, String> params, Callback callback) {
        String key = "file";
        OkHttpClient httpClient = getClient();
        MultipartBody.Builder multipartBody$Builder = new MultipartBody.Builder();
        multipartBody$Builder.setType(MultipartBody.FORM);
        // Form fields go in before the file part; a null params map sends the file alone.
        if (params != null) {
            for (String s : params.keySet()) {
                String param_key = s;
                String param_value = params.get(s);
                multipartBody$Builder.addFormDataPart(param_key, param_value);
            }
        }
        // The file part is labelled image/png whatever the file's actual type.
        multipartBody$Builder.addFormDataPart(key, fileName, RequestBody.create(MediaType.parse("image/png"), file));
        MultipartBody multipartBody = multipartBody$Builder.build();
        Request request = new Request.Builder()
                .url(url)
                .post(multipartBody)
                .build();
        // enqueue returns at once; OkHttp runs the callback on one of its worker threads, not the
        // UI thread.
        httpClient.newCall(request).enqueue(callback);
    }

    /**
     * 文件上传请求方法
     *
     * @param url      上传文件地址
     * @param file     具体文件
     * @param fileName 文件名称
     * @param params   键值对的参数,比如"username":"xxx"这样子
     * @param callback 回调接口
     * @param listener 上传进度监听
     */
    public static void uploadVideo(String url, File file, String fileName, Map<String, String> params, Callback callback, final UploadProgressListener listener) {
        final String key = "file";
        OkHttpClient httpClient = getClient();
        MultipartBody.Builder multipartBody$Builder = new MultipartBody.Builder();
        multipartBody$Builder.setType(MultipartBody.FORM);
        if (params != null) {
            for (String s : params.keySet()) {
                String param_key = s;
                String param_value = params.get(s);
                multipartBody$Builder.addFormDataPart(param_key, param_value);
            }
        }
        multipartBody$Builder.addFormDataPart(key, fileName, RequestBody.create(MediaType.parse("mp4/*"), file));
        MultipartBody multipartBody = multipartBody$Builder.build();
        // ProgressRequestBody wraps the finished multipart body and reports written-byte progress
        // to this callback, which forwards it only when a listener was given.
        final ProgressRequestBody requestBody = new ProgressRequestBody(multipartBody, new ProgressCallback() {
            @Override
            public void onProgress(long bytesWritten, long contentLength) {
                if(listener != null)
                    listener.onProgress(bytesWritten, contentLength);
            }
        });
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        httpClient.newCall(request).enqueue(callback);
    }

    /**
     * Receives the bytes written so far and the total content length of a video upload.
     */
    public interface UploadProgressListener {
        void onProgress(long bytesWritten, long contentLength);
    }

}
