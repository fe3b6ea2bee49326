/*
 * Builds OkHttp interceptors that add origin and cookie headers, log each call's status and time,
 * fall back to the cache when offline, retry failed calls, capture Set-Cookie values and report
 * download progress. The header interceptor and the cookie-capturing interceptor share the cookie
 * held by MyApplication: one sends what the other stored from earlier replies. Every factory call
 * returns a new interceptor. Only the progress interceptor keeps state, a byte count per wrapped
 * response body.
 */
package com.brivetro.student1.data.remote.base;

import android.text.TextUtils;
import android.util.Log;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.utils.NetworkUtils;

import java.io.IOException;
import java.util.List;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * The OkHttp interceptors of RetrofitHandler and DownloadUtils.
 */
public class InterceptorHelper {
    private static final String TAG = "InterceptorHelper";
    /**
     * Counts total attempts, not extra retries, so with 3 a request is sent at most three times.
     */
    private static final int MAX_TRIES = 3;

    /**
     * Sends the session cookie kept by the xUtils layer, and the client origin.
     */
    public static Interceptor getHeaderInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder builder = chain.request().newBuilder()
                        .header("Request-Origin", "Android");
                String cookie = MyApplication.getCookie();
                // No Cookie header goes out until a cookie has been stored, for example before the
                // first reply that sets one.
                if (!TextUtils.isEmpty(cookie)) {
                    builder.header("Cookie", cookie);
                }
                return chain.proceed(builder.build());
            }
        };
    }

    public static Interceptor getLogInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                long start = System.currentTimeMillis();
                Response response = chain.proceed(request);
                Log.i(TAG, request.method() + " " + request.url() + " -> " + response.code()
                        + " (" + (System.currentTimeMillis() - start) + " ms)");
                return response;
            }
        };
    }

    /**
     * Without a network the request is answered from the cache only.
     */
    public static Interceptor getCacheInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                if (!NetworkUtils.isNetworkAvailable(MyApplication.getInstance())) {
                    // FORCE_CACHE means only-if-cached. When nothing usable is cached, OkHttp
                    // answers with a 504 instead of going to the network.
                    request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
                }
                return chain.proceed(request);
            }
        };
    }

    /**
     * Tries a request up to MAX_TRIES times while it fails or gets an unsuccessful reply.
     */
    public static Interceptor getRetryInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Response response = null;
                IOException failure = null;
                for (int tries = 0; tries < MAX_TRIES; tries++) {
                    if (response != null) {
                        // An earlier unsuccessful reply is closed before the next attempt so that
                        // its connection is released.
                        response.close();
                        response = null;
                    }
                    try {
                        response = chain.proceed(request);
                        if (response.isSuccessful()) {
                            return response;
                        }
                    } catch (IOException e) {
                        // A thrown exception leaves response null, so only the outcome of the last
                        // attempt decides what is returned.
                        failure = e;
                    }
                }
                // Example: replies of 500, 500 and 503 return the 503 reply. Replies of 500 and
                // 500 followed by an IOException throw that exception.
                if (response != null) {
                    return response;
                }
                // Reached only when the last attempt threw, so failure is set here.
                throw failure;
            }
        };
    }

    /**
     * Keeps a session cookie set on a Retrofit reply, as HttpUtils.syncCookies does for xUtils.
     */
    public static Interceptor getGeneralInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                List<String> cookies = response.headers("Set-Cookie");
                if (!cookies.isEmpty()) {
                    StringBuilder cookie = new StringBuilder();
                    for (String setCookie : cookies) {
                        // Keeps only the name=value part, so "SID=abc; Path=/; HttpOnly" becomes
                        // "SID=abc;" and two cookies join as "A=1;B=2;".
                        cookie.append(setCookie.split(";", 2)[0]).append(";");
                    }
                    // Replaces the whole stored cookie with this reply's cookies. A reply without
                    // Set-Cookie leaves the stored cookie unchanged.
                    MyApplication.setCookie(cookie.toString());
                }
                return response;
            }
        };
    }

    /**
     * Reports the download progress (0-100) of the reply body to the listener as it is read.
     */
    public static Interceptor getJsDownloadInterceptor(final DownloadUtils.JsDownloadListener listener) {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                final ResponseBody body = response.body();
                // Without a body or a listener, the reply passes through unwrapped.
                if (body == null || listener == null) {
                    return response;
                }
                ResponseBody progressBody = new ResponseBody() {
                    private BufferedSource source;

                    @Override
                    public MediaType contentType() {
                        return body.contentType();
                    }

                    @Override
                    public long contentLength() {
                        return body.contentLength();
                    }

                    @Override
                    public BufferedSource source() {
                        // Wrapped once and then cached, so repeated source() calls share a single
                        // byte count.
                        if (source == null) {
                            source = Okio.buffer(new ForwardingSource(body.source()) {
                                private long bytesRead;

                                @Override
                                public long read(Buffer sink, long byteCount) throws IOException {
                                    long read = super.read(sink, byteCount);
                                    // read returns -1 at the end of the stream, which must not
                                    // lower the count.
                                    if (read > 0) {
                                        bytesRead += read;
                                    }
                                    // An unknown length (-1) or a zero length reports nothing,
                                    // which also avoids dividing by zero. Example: 512 of 2048
                                    // bytes reports 25, and the end-of-stream read reports the
                                    // last value again.
                                    if (contentLength() > 0) {
                                        // The product is computed as a long before the division,
                                        // so large files don't overflow before the int cast.
                                        listener.onProgress((int) (bytesRead * 100 / contentLength()));
                                    }
                                    return read;
                                }
                            });
                        }
                        return source;
                    }
                };
                return response.newBuilder().body(progressBody).build();
            }
        };
    }
}
