// Stand-in for xUtils3's HttpManager, what x.http() returns: sends RequestParams over OkHttp
// (form, raw or multipart POST bodies, GET query strings, headers, cookies kept in
// DbCookieStore, downloads to saveFilePath) on a small thread pool and calls the callback on
// the Android main thread with the body converted to the callback's type parameter.
package org.xutils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.http.app.RequestInterceptListener;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.http.request.UriRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class HttpManager {
    /**
     * Requests go out through OkHttp here, while xUtils's own HttpManager sends them over
     * HttpURLConnection.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final ExecutorService pool = Executors.newFixedThreadPool(5);
    private final AtomicInteger inFlight = new AtomicInteger();
    private final CookieManager cookieManager = new CookieManager(DbCookieStore.INSTANCE, CookiePolicy.ACCEPT_ALL);

    HttpManager() {
    }

    public <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback) {
        return start("GET", params, callback);
    }

    public <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback) {
        return start("POST", params, callback);
    }

    /** The requests sent whose outcome is not yet posted to the main thread. */
    public int inFlight() {
        return inFlight.get();
    }

    /** Sends the POST on the calling thread and returns the converted body. */
    @SuppressWarnings("unchecked")
    public <T> T postSync(RequestParams params, Class<T> resultType) throws Throwable {
        try (Response response = execute("POST", params, null)) {
            return (T) convert(response, resultType, params, null);
        }
    }

    private <T> Callback.Cancelable start(String method, RequestParams params, Callback.CommonCallback<T> callback) {
        Task<T> task = new Task<>(method, params, callback);
        if (task.progress != null) {
            task.post(task.progress::onWaiting);
        }
        inFlight.incrementAndGet();
        pool.execute(() -> {
            try {
                task.run();
            } finally {
                inFlight.decrementAndGet();
            }
        });
        return task;
    }

    private Response execute(String method, RequestParams params, Task<?> task) throws Throwable {
        Request request = buildRequest(method, params);
        UriRequest uriRequest = new UriRequest();
        RequestInterceptListener listener = task != null && task.callback instanceof RequestInterceptListener
                ? (RequestInterceptListener) task.callback : null;
        if (listener != null) {
            listener.beforeRequest(uriRequest);
        }
        Call call = client(params).newCall(request);
        if (task != null) {
            task.call = call;
            if (task.cancelled) {
                call.cancel();
            }
        }
        // The request is made only once and a failure goes straight to the caller, whereas xUtils
        // retries failed requests up to the maxRetryCount in RequestParams.
        Response response = call.execute();
        if (params.isUseCookie()) {
            cookieManager.put(request.url().uri(), response.headers().toMultimap());
        }
        uriRequest.setResponse(response);
        if (listener != null) {
            listener.afterRequest(uriRequest);
        }
        // A status of 300 or more becomes a plain IOException that carries the code only in its
        // message; xUtils throws its HttpException here, which keeps the status code as a field.
        if (response.code() >= 300) {
            response.close();
            throw new IOException("errorCode: " + response.code() + ", errorMsg: " + response.message());
        }
        return response;
    }

    private Request buildRequest(String method, RequestParams params) throws IOException {
        HttpUrl url = HttpUrl.get(params.getUri());
        Request.Builder builder = new Request.Builder().headers(params.getHeaders());
        List<RequestParams.Param> all = new ArrayList<>();
        for (RequestParams.Param p : params.getParams()) {
            if (p.value != null) {
                all.add(p);
            }
        }
        if ("GET".equals(method)) {
            HttpUrl.Builder urlBuilder = url.newBuilder();
            for (RequestParams.Param p : all) {
                urlBuilder.addQueryParameter(p.name, String.valueOf(p.value));
            }
            url = urlBuilder.build();
            builder.get();
            File temp = params.getSaveFilePath() == null ? null : new File(params.getSaveFilePath() + ".tmp");
            if (temp != null && params.isAutoResume() && temp.length() > 0) {
                builder.header("Range", "bytes=" + temp.length() + "-");
            }
        } else {
            all.addAll(params.getBodyParams());
            builder.post(body(all, params.isMultipart()));
        }
        builder.url(url);
        if (params.isUseCookie() && params.getHeaders().get("Cookie") == null) {
            List<String> cookies = cookieManager.get(url.uri(), Collections.<String, List<String>>emptyMap()).get("Cookie");
            if (cookies != null && !cookies.isEmpty()) {
                builder.header("Cookie", TextUtils.join("; ", cookies));
            }
        }
        return builder.build();
    }

    private static RequestBody body(List<RequestParams.Param> all, boolean multipart) {
        boolean hasFile = false;
        for (RequestParams.Param p : all) {
            hasFile |= p.value instanceof File;
        }
        if ((multipart || hasFile) && !all.isEmpty()) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (RequestParams.Param p : all) {
                if (p.value instanceof File) {
                    File file = (File) p.value;
                    builder.addFormDataPart(p.name, file.getName(), RequestBody.create(mediaType(p), file));
                } else if (p.value instanceof byte[]) {
                    builder.addFormDataPart(p.name, p.name, RequestBody.create(mediaType(p), (byte[]) p.value));
                } else {
                    builder.addFormDataPart(p.name, String.valueOf(p.value));
                }
            }
            return builder.build();
        }
        if (all.size() == 1 && TextUtils.isEmpty(all.get(0).name)) {
            // one unnamed parameter is the whole body, sent with its own content type
            RequestParams.Param p = all.get(0);
            return p.value instanceof byte[] ? RequestBody.create(mediaType(p), (byte[]) p.value)
                    : RequestBody.create(mediaType(p), String.valueOf(p.value));
        }
        FormBody.Builder builder = new FormBody.Builder();
        for (RequestParams.Param p : all) {
            builder.add(p.name, String.valueOf(p.value));
        }
        return builder.build();
    }

    private static MediaType mediaType(RequestParams.Param p) {
        return MediaType.parse(p.contentType != null ? p.contentType : "application/octet-stream");
    }

    private static OkHttpClient client(RequestParams params) throws Exception {
        OkHttpClient.Builder builder = CLIENT.newBuilder()
                .connectTimeout(params.getConnectTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(params.getConnectTimeout(), TimeUnit.MILLISECONDS);
        if (params.getSslSocketFactory() != null) {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            builder.sslSocketFactory(params.getSslSocketFactory(), (X509TrustManager) factory.getTrustManagers()[0]);
        }
        if (params.getHostnameVerifier() != null) {
            builder.hostnameVerifier(params.getHostnameVerifier());
        }
        return builder.build();
    }

    private static Object convert(Response response, Type type, RequestParams params, Task<?> task) throws Exception {
        Class<?> raw = type instanceof Class ? (Class<?>) type
                : type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : null;
        if (raw == File.class || (raw == null && params.getSaveFilePath() != null)) {
            return download(response, params, task);
        }
        String body = response.body().string();
        if (raw == null || raw == String.class || raw == Object.class) {
            return body;
        } else if (raw == JSONObject.class) {
            return new JSONObject(body);
        } else if (raw == JSONArray.class) {
            return new JSONArray(body);
        }
        return new Gson().fromJson(body, type);
    }

    /** Writes the body to saveFilePath + ".tmp" (appending on a 206 resume), then renames it. */
    private static File download(Response response, RequestParams params, Task<?> task) throws IOException {
        File file = new File(params.getSaveFilePath());
        File temp = new File(file.getPath() + ".tmp");
        boolean append = response.code() == 206;
        long current = append ? temp.length() : 0;
        long length = response.body().contentLength();
        long total = length < 0 ? -1 : current + length;
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        byte[] buffer = new byte[8192];
        long lastReport = 0;
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(temp, append)) {
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (task != null && task.cancelled) {
                    throw new Callback.CancelledException("cancelled by user");
                }
                out.write(buffer, 0, n);
                current += n;
                long now = SystemClock.uptimeMillis();
                if (task != null && now - lastReport >= 300) {
                    lastReport = now;
                    task.loading(total, current);
                }
            }
        }
        if (task != null) {
            task.loading(total, current);
        }
        if ((file.exists() && !file.delete()) || !temp.renameTo(file)) {
            throw new IOException("cannot save " + file);
        }
        return file;
    }

    /** The type bound to CommonCallback's type parameter by the callback's class, or null. */
    private static Type resultType(Type type, Map<TypeVariable<?>, Type> bound) {
        Class<?> raw;
        if (type instanceof ParameterizedType) {
            raw = (Class<?>) ((ParameterizedType) type).getRawType();
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            TypeVariable<?>[] vars = raw.getTypeParameters();
            Map<TypeVariable<?>, Type> next = new HashMap<>();
            for (int i = 0; i < vars.length; i++) {
                next.put(vars[i], bound.containsKey(args[i]) ? bound.get(args[i]) : args[i]);
            }
            bound = next;
        } else if (type instanceof Class) {
            raw = (Class<?>) type;
        } else {
            return null;
        }
        if (raw == Callback.CommonCallback.class) {
            Type result = bound.get(raw.getTypeParameters()[0]);
            return result instanceof TypeVariable ? null : result;
        }
        for (Type parent : raw.getGenericInterfaces()) {
            Type result = resultType(parent, bound);
            if (result != null) {
                return result;
            }
        }
        return raw.getGenericSuperclass() == null ? null : resultType(raw.getGenericSuperclass(), bound);
    }

    private final class Task<T> implements Callback.Cancelable, Runnable {
        final String method;
        final RequestParams params;
        final Callback.CommonCallback<T> callback;
        final Callback.ProgressCallback<T> progress;
        final Handler main = new Handler(Looper.getMainLooper());
        final AtomicBoolean finished = new AtomicBoolean();
        boolean closed;
        volatile boolean cancelled;
        volatile Call call;

        Task(String method, RequestParams params, Callback.CommonCallback<T> callback) {
            this.method = method;
            this.params = params;
            this.callback = callback;
            this.progress = callback instanceof Callback.ProgressCallback ? (Callback.ProgressCallback<T>) callback : null;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void run() {
            if (cancelled) {
                return;
            }
            if (progress != null) {
                post(progress::onStarted);
            }
            try {
                final Object result;
                try (Response response = execute(method, params, this)) {
                    result = convert(response, resultType(callback.getClass(), Collections.emptyMap()), params, this);
                }
                finish(() -> {
                    try {
                        callback.onSuccess((T) result);
                    } catch (Throwable ex) {
                        callback.onError(ex, true);
                    }
                });
            } catch (Throwable ex) {
                finish(() -> callback.onError(ex, false));
            }
        }

        @Override
        public void cancel() {
            cancelled = true;
            Call c = call;
            if (c != null) {
                c.cancel();
            }
            finish(() -> callback.onCancelled(new Callback.CancelledException("cancelled by user")));
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        void loading(long total, long current) {
            if (progress != null) {
                post(() -> progress.onLoading(total, current, true));
            }
        }

        /** Posts an event to the main thread unless the task has already finished there. */
        void post(Runnable event) {
            main.post(() -> {
                if (!closed) {
                    event.run();
                }
            });
        }

        /** Posts the first outcome only, followed by onFinished. */
        void finish(Runnable outcome) {
            if (finished.compareAndSet(false, true)) {
                main.post(() -> {
                    closed = true;
                    outcome.run();
                    callback.onFinished();
                });
            }
        }
    }
}
