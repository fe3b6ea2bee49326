/*
 * Uses the same cache and single-request scheme as the JSON resolver, but against an endpoint that
 * replies in plain text. resolveHost reads the cache without using the result, sends a request
 * unless one is pending, and returns null. Callers must call getCachedIp themselves once the
 * callback has stored an answer. Entries use the same "ip-expiryMillis" format in the same
 * "httpdns_cache" file, so both resolvers read and overwrite the same entry for a host.
 */
package com.gardavex.whiteboardsdk.dns;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import com.gardavex.whiteboardsdk.command.WhiteboardClient;

public class HttpDnsResolver {

    private static Context appContext;

    public static boolean resolving = false;

    public static String getCachedIp(String host) {
        String ip = null;
        String content = getPrefs().getString(host, null);
        if (content != null) {
            String[] arr = content.split("-");
            if (arr != null && arr.length == 2) {
                ip = arr[0];
                long expired = Long.parseLong(arr[1]);
                long now = System.currentTimeMillis();

                if (now > expired) {
                    ip = null;
                }
            }
        }
        return ip;
    }

    public static String buildUrl(String url) {
        return "http://120.92.215.64/d?dn=" + url + "&ttl=1";
    }

    public static volatile boolean requesting = false;

    private static void requestIp(final String host) {
        if (requesting) {
            return;
        }
        requesting = true;
        Request request = new Request.Builder().url(buildUrl(host)).get().build();
        HttpClientHolder.getClient().newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                resolving = false;
                requesting = false;
                WhiteboardClient.getInstance().log("load_dns", "getHostIp: onFailure" + "url" + "Host:" + host);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response != null && response.code() == 200) {
                    String content = response.body().string();
                    if (content != null) {
                        String[] arr = content.split(";");
                        if (arr.length > 1) {
                            String ip = arr[0];
                            String[] valArr = arr[arr.length - 1].split(",");
                            // If the last segment has no comma, the ttl is "0" and nothing is
                            // cached.
                            String ttlStr = valArr.length == 2 ? valArr[1] : "0";
                            int ttl = Integer.parseInt(ttlStr);
                            if (ttl > 0 && ip != null) {
                                // With ttl 300 the entry is cached for 225 seconds, three quarters
                                // of the TTL.
                                cacheIp(host, ip, (int) (ttl * 0.75));
                            }
                        } else {
                            arr = content.split(",");
                            if (arr != null && arr.length == 2) {
                                String ttlStr = arr[1];
                                String ip = arr[0];
                                int ttl = Integer.parseInt(ttlStr);
                                if (ttl > 0 && ip != null) {
                                    cacheIp(host, ip, (int) (ttl * 0.75));
                                }
                            }
                        }
                    }
                    // Logs the raw reply even when nothing was cached.
                    WhiteboardClient.getInstance().log("load_dns", "getHostIp: onSuccess" + "__" + "urlHost:" + host + "___ip" + content);
                }
                // Reset after every completed response, so a non-200 reply still allows the next
                // request.
                resolving = false;
                requesting = false;
            }
        });
    }

    /**
     * 读取一次本地缓存后发起异步查询以更新缓存，始终返回null
     */
    public static String resolveHost(String host, Context context) {
        // Stored first so that getPrefs, and the later cacheIp in the callback, have a preferences
        // file to use.
        appContext = context;

        // The result is discarded; this method returns null even when a valid entry exists.
        getCachedIp(host);

        requestIp(host);
        return null;
    }

    public static void cacheIp(String host, String ip, int ttl) {
        SharedPreferences prefs = getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        long expireTime = System.currentTimeMillis();
        // Converts seconds to milliseconds: 225 adds 225000 ms to the current time.
        expireTime += Long.parseLong(String.valueOf(ttl * 1000));
        editor.putString(host, ip + "-" + expireTime);
        editor.commit();
    }

    public static SharedPreferences getPrefs() {
        return appContext != null ? appContext.getSharedPreferences("httpdns_cache", Context.MODE_PRIVATE) : null;
    }
}
