package com.brivetro.student1.utils;

import org.xutils.common.Callback;

/**
 * The same xUtils requests as HttpUtils (post2, post, postForAjax, postForJson, uploadStream,
 * postForAndroidHead, downloadFile, syncCookies are inherited).
 */
public class HttpClient extends HttpUtils {

    public static <T> Callback.Cancelable download(String url, String filePath, Callback.CommonCallback<T> callback) {
        return downloadFile(url, filePath, callback);
    }
}
