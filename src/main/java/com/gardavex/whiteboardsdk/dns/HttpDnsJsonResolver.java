/*
 * Resolves a host name to an IP through an HTTP DNS service that answers in JSON, and caches the
 * answers in SharedPreferences as "ip-expiryMillis" strings. resolveHost stores the Context that
 * getPrefs needs. It then returns an unexpired cached IP, or else starts a background request
 * whose callback fills the cache for later calls. The static requesting flag allows one request in
 * flight, and both callbacks clear it.
 */
package com.gardavex.whiteboardsdk.dns;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.gardavex.whiteboardsdk.command.WhiteboardClient;

public class HttpDnsJsonResolver {

    private static Context appContext;

    /**
     * resolveHost returns a cached IP only while this is false; both callbacks set it back to
     * false.
     */
    public static boolean resolving = false;

    public static String getCachedIp(String host) {
        String ip = null;
        String content = getPrefs().getString(host, null);
        if (content != null) {
            // A stored value of any other shape splits into more or fewer than two parts and
            // counts as no cache.
            String[] arr = content.split("-");
            if (arr != null && arr.length == 2) {
                ip = arr[0];
                long expired = Long.parseLong(arr[1]);
                long now = System.currentTimeMillis();

                // An expired entry returns null but stays stored until a new answer overwrites it.
                if (now > expired) {
                    ip = null;
                }
            }
        }
        return ip;
    }

    public static String buildUrl(String url) {
        return "https://edge.wshttpdns.com/v1/httpdns/clouddns?ws_domain=" + url + "&ws_ret_type=json";
    }

    public static volatile boolean requesting = false;

    private static void requestIp(final String host) {
        // While a request is pending, calls for any host return at once, so those lookups are
        // dropped rather than queued.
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
                    try {
                        String content = response.body().string();
                        // Expects data, then the host name, then ttl and ips; only the first IP is
                        // kept.
                        JSONObject jsonObject = new JSONObject(content).optJSONObject("data");
                        if (jsonObject != null) {
                            JSONObject hostObject = jsonObject.optJSONObject(host);
                            if (hostObject != null) {
                                int ttl = hostObject.optInt("ttl");
                                JSONArray ipsJsonArr = hostObject.optJSONArray("ips");
                                if (ipsJsonArr.length() > 0) {
                                    String ip = ipsJsonArr.getString(0);
                                    if (ttl > 0 && ip != null) {
                                        // Caching for three quarters of the TTL renews the entry
                                        // early: a ttl of 600 seconds is stored for 450 seconds.
                                        cacheIp(host, ip, (int) (ttl * 0.75));
                                    }
                                    WhiteboardClient.getInstance().log("load_dns", "getHostIp: onSuccess" + "__" + "urlHost:" + host + "___ip" + ip);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Reached after a success, a non-200 reply or a JSON error alike, so the next
                // resolveHost can send a new request.
                resolving = false;
                requesting = false;
            }
        });
    }

    /**
     * 如果本地有未过期的缓存且当前不在解析中，直接返回缓存的ip地址；
     * 否则发起异步查询并返回null
     */
    public static String resolveHost(String host, Context context) {
        // Set before getCachedIp, because getPrefs returns null without it.
        appContext = context;

        String ip = null;
        ip = getCachedIp(host);

        if (ip != null && !resolving) {
            return ip;
        }
        requestIp(host);
        return null;
    }

    public static void cacheIp(String host, String ip, int ttl) {
        SharedPreferences prefs = getPrefs();
        SharedPreferences.Editor editor = prefs.edit();
        long expireTime = System.currentTimeMillis();
        // ttl is in seconds; 450 becomes 450000 ms added to the current time.
        expireTime += Long.parseLong(String.valueOf(ttl * 1000));
        editor.putString(host, ip + "-" + expireTime);
        editor.commit();
    }

    public static SharedPreferences getPrefs() {
        return appContext != null ? appContext.getSharedPreferences("httpdns_cache", Context.MODE_PRIVATE) : null;
    }
}
