/*
 * Serves as an xUtils request callback whose progress, error and cancel hooks do nothing. On
 * success it syncs cookies through HttpUtils, and as a request intercept listener it records the
 * x-oss-hash-crc64ecma response header once the request completes, so the caller can read it
 * through getCrc64.
 */
package app.net.callback;

import com.brivetro.student1.utils.HttpUtils;

import org.xutils.common.Callback;
import org.xutils.http.app.RequestInterceptListener;
import org.xutils.http.request.UriRequest;

public class ChecksumCallback<ResultType> implements Callback.ProgressCallback<ResultType> , RequestInterceptListener {
    /**
     * Null until afterRequest runs, and reset to null when that call receives no request.
     */
    private String crc64;
    @Override
    public void onStarted() {
    }

    @Override
    public void onWaiting() {

    }

    @Override
    public void onLoading(long total, long current, boolean isDownloading) {

    }

    @Override
    public void onSuccess(ResultType result) {
        HttpUtils.syncCookies();
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void beforeRequest(UriRequest uriRequest) throws Throwable {

    }

    @Override
    public void afterRequest(UriRequest request) throws Throwable {
        if (request != null) {
            // Holds whatever the server returned for this header, or null if it was absent.
            crc64 = request.getResponseHeader("x-oss-hash-crc64ecma");
        }else {
            crc64 = null;
        }

    }

    public String getCrc64() {
        return crc64;
    }
}
