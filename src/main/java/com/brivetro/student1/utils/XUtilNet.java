package com.brivetro.student1.utils;

import java.util.Map;

import org.xutils.common.Callback;

/**
 * Older entry to the xUtils requests, used by the legacy screens.
 */
public class XUtilNet {

    public static <T> Callback.Cancelable Post(String url, Map<String, Object> params, Callback.CommonCallback<T> callback) {
        return HttpUtils.post(url, params, callback);
    }

    public static <T> Callback.Cancelable DownLoadFile(String url, String filePath, Callback.CommonCallback<T> callback) {
        return HttpUtils.downloadFile(url, filePath, callback);
    }
}
