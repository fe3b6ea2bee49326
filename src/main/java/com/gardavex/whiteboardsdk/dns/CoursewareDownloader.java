/*
 * Downloads one courseware file at a time over OkHttp, and can send the request to an address from
 * an HTTP DNS lookup instead of the URL's host. download resolves the host, rewrites the URL,
 * records the address-to-host pair in resolvedHosts and enqueues the call. The hostname verifier
 * reads that map, so TLS certificates are checked against the real host name. Starting a new
 * download cancels the previous call, and a cancelled call reports nothing to its listener.
 * Results reach DownloadListener on OkHttp's background thread.
 */
package com.gardavex.whiteboardsdk.dns;

import android.content.Context;
import android.util.Log;

import com.gardavex.whiteboardsdk.command.CoursewareJson;
import com.gardavex.whiteboardsdk.model.DocumentPage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课件下载辅助类，底层封装OkHttp，支持通过HttpDNS解析的IP下载
 */
public class CoursewareDownloader {

    private OkHttpClient client;
    /**
     * Only the latest call is kept, and download cancels it before replacing it.
     */
    private Call activeCall;
    /**
     * Maps a resolved address back to the host name it replaced. It is concurrent because the
     * verifier runs on OkHttp threads while download writes to it.
     */
    private final Map<String, String> resolvedHosts = new ConcurrentHashMap<>();

    public CoursewareDownloader() {

        client = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // When the URL was rewritten, hostname is the address, so the stored
                        // original host is used instead; otherwise the name is verified as it is.
                        String host = resolvedHosts.get(hostname);
                        if (host == null) {
                            host = hostname;
                        }
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
                    }
                })
                .build();
    }

    /**
     * Picks the resolver from the URL's host family through getDnsType. An unknown family, a
     * malformed URL or any resolver exception gives null, which means the URL is not rewritten.
     */
    private String resolveHost(String url, Context context) {
        try {
            URL urlObj = new URL(url);
            int type = HttpDnsInterceptor.getDnsType(url);
            String ip=null;
            switch (type){
                case HttpDnsInterceptor.HTTP_DNS_LOCATION:
                    ip = HttpDnsResolver.resolveHost(urlObj.getHost(), context);
                    break;
                case HttpDnsInterceptor.HTTP_DNS_JSON:
                    ip = HttpDnsJsonResolver.resolveHost(urlObj.getHost(), context);
                    break;
            }
            return ip;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 课件下载
     * @param url 课件地址
     * @param dest 课件存储路径
     * @param tag 课件标识
     * @param doc 课件信息
     * @param context 上下文
     * @param listener 监听回调
     */
    public void download(final String url, final File dest, final String tag, final DocumentPage doc, Context context, final DownloadListener listener) {
        if (activeCall != null) {
            activeCall.cancel();
        }

        String ip = resolveHost(url, context);

        Request request = null;
        if (ip == null) {
            request = new Request.Builder().url(url).build();
        } else {
            try {
                URL urlObj = new URL(url);
                String urlResolved = url.replaceFirst(urlObj.getHost(), ip);
                resolvedHosts.put(ip, urlObj.getHost());
                request = new Request.Builder().url(urlResolved).addHeader("Host", urlObj.getHost()).build();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        // This is reached only when the URL could not be parsed, and no callback fires in that
        // case.
        if (request == null) {
            return;
        }

        JSONObject object =  CoursewareJson.toJson(doc);
        try {
            object.put("download_fileurl",url);
            object.put("download_DNSIP",ip);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        activeCall = client.newCall(request);
        activeCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A call cancelled by a newer download lands here too. It is only logged, so the
                // listener hears about the newer download alone.
                if (call.isCanceled()) {
                  Log.e("CoursewareDownloader","onFailure: "+e.toString());
                    /*** 被中断，不用回调，是主动取消的 */
                } else {
                    listener.onError(e, tag,doc);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[1024];
                int len;
                FileOutputStream fos = null;
                try {
                    // A non-2xx status is turned into an exception so that the catch below reports
                    // it through onError.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("HTTP " + response.code());
                    }
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    long current = 0l;
                    fos = new FileOutputStream(dest);
                    while ((len = is.read(buf)) != -1) {
                        current += len;
                        fos.write(buf, 0, len);
                        // This is a percentage of contentLength; for example, 512 of 2048 bytes
                        // gives 25.
                        listener.onProgress((int) (current * 1.0f / total * 100.0f));
                    }
                    fos.flush();
                    listener.onSuccess(tag, dest,doc);
                } catch (Exception e) {
                    listener.onError(e, tag,doc);
                } finally {
                    // The streams are closed after onSuccess or onError has already been called.
                    try {
                        if (is != null){
                            is.close();
                        }
                        if (fos != null){
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Callers receive these on the OkHttp callback thread, not on the main thread.
     */
    public interface DownloadListener {
        void onProgress(int progress);
        void onSuccess(String tag, File fileDownloaded ,DocumentPage doc);
        void onError(Exception e, String tag, DocumentPage doc);

    }
}
