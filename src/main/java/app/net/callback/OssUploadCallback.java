/*
 * An xUtils request callback that logs each lifecycle event under the tag q. After every request
 * it records the x-oss-hash-crc64ecma response header, which getCrc64 returns. On success it calls
 * HttpClient.syncCookies.
 */
package app.net.callback;

import android.util.Log;

import com.brivetro.student1.utils.HttpClient;

import org.xutils.common.Callback;
import org.xutils.http.app.RequestInterceptListener;
import org.xutils.http.request.UriRequest;

public class OssUploadCallback<ResultType> implements Callback.CommonCallback<ResultType>,
        RequestInterceptListener {

    private static final String logTag = "q";
    /**
     * Set by afterRequest and reset to null when the request is null, so getCrc64 returns whatever
     * the latest request stored.
     */
    private String crc64Hash;

    @Override
    public void afterRequest(UriRequest request) throws Throwable {
        if (request != null) {
            crc64Hash = request.getResponseHeader("x-oss-hash-crc64ecma");
        } else {
            crc64Hash = null;
        }
    }

    public String getCrc64() {
        return crc64Hash;
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        Log.i(logTag, "onCancelled: " + cex.getMessage());
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Log.i(logTag, "onError: ");
    }

    @Override
    public void onFinished() {
        Log.i(logTag, "onFinished: ");
    }

    @Override
    public void onSuccess(ResultType result) {
        Log.i(logTag, "Get: " + result);
        HttpClient.syncCookies();
    }

    @Override
    public void beforeRequest(UriRequest request) throws Throwable {

    }
}
