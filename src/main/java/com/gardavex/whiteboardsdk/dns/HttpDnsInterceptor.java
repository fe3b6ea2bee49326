/*
 * Lets a web view load files from two known host families through addresses found by HTTP DNS
 * instead of system DNS. getDnsType picks the resolver from the URL text. openResolvedConnection
 * rewrites the host to the resolved address, keeps the real name in the Host header, checks TLS
 * against that name and follows redirects itself by calling itself again. shouldIntercept wraps
 * the resulting connection as a WebResourceResponse, or returns null so that the web view fetches
 * the resource normally. openResolvedConnection catches every exception and returns null.
 */
package com.gardavex.whiteboardsdk.dns;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.gardavex.whiteboardsdk.command.WhiteboardClient;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;

public class HttpDnsInterceptor {

    /** 域名对应的HttpDNS解析方式 */
    static final int HTTP_DNS_LOCATION = 1;
    static final int HTTP_DNS_JSON = 3;

    public static int getDnsType(String url){
        if (TextUtils.isEmpty(url))
            return -1;
        // Matching is a substring test on the whole URL, so the names may appear anywhere in it,
        // including the path or the query.
        if (url.contains("files-a.example") || url.contains("files-a-demo.example")) {
          return  HTTP_DNS_LOCATION;
        } else if (url.contains("files-b.example")||url.contains("files-b-demo.example")) {
          return  HTTP_DNS_JSON;
        } else {
          return -1;
        }

    }

    /**
     * This is a case-sensitive substring test on header names, so Cookie matches but cookie does
     * not.
     */
    private static boolean hasCookie(Map<String, String> headers) {
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey().contains("Cookie")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads only the second part after splitting on semicolons: text/html; charset=utf-8 gives
     * utf-8, while text/html, or a second part without =, gives null.
     */
    private static String getCharset(String contentType) {
        if (contentType == null) {
            return null;
        }
        String[] arr = contentType.split(";");
        if (arr.length <= 1) {
            return null;
        }
        String charset = arr[1];
        if (!charset.contains("=")) {
            return null;
        }
        return charset.substring(charset.indexOf("=") + 1);
    }

    /**
     * Takes everything before the first semicolon; for example, text/html; charset=utf-8 gives
     * text/html.
     */
    private static String getMimeType(String contentType) {
        if (contentType == null) {
            return null;
        }

        String[] arr = contentType.split(";");
        return arr[0];
    }


    public static WebResourceResponse shouldIntercept(Context context, WebResourceRequest request) {
        String scheme = request.getUrl().getScheme().trim();
        String method = request.getMethod();
        Map<String, String> headers = request.getRequestHeaders();
        String url = null;
        url = request.getUrl().toString();
      int dnsType = getDnsType(url);

      // Only GET requests over http or https to a recognised host are handled here. Anything else
      // falls through to the web view's own loading.
      if (!TextUtils.isEmpty(url) &&dnsType!=-1 &&(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) && method.equalsIgnoreCase("get")) {
            URLConnection conn;
            try {

                //通过HttpDNS解析的IP建立连接
                conn = openResolvedConnection(url, headers, null, context,dnsType);
                if (conn == null) {
                    Log.e("HttpDnsInterceptUtils", "connection null");
                    return null;
                }

                String contentType = conn.getContentType();
                String mimeType = getMimeType(contentType);
                String charset = getCharset(contentType);
                HttpURLConnection httpUrlConnection = (HttpURLConnection) conn;
                // The request was already sent inside openResolvedConnection, so these calls read
                // the response that is already there.
                int responseCode = httpUrlConnection.getResponseCode();
                String responseMessage = httpUrlConnection.getResponseMessage();
                Set<String> keys = httpUrlConnection.getHeaderFields().keySet();
                Log.e("HttpDnsInterceptUtils", "code:" + httpUrlConnection.getResponseCode());
                Log.e("HttpDnsInterceptUtils", "mime:" + mimeType + "; charset:" + charset);

                if (TextUtils.isEmpty(mimeType)) {
                    Log.e("HttpDnsInterceptUtils", "no MIME");
                    return null;
                }

                // Intercepts when a charset is present or the type is image, audio or video. So
                // text/html; charset=utf-8 and image/png are served here, while text/css without a
                // charset returns null.
                if (!(TextUtils.isEmpty(charset) && !isBinaryMime(mimeType))) {
                    WebResourceResponse res = new WebResourceResponse(mimeType, charset, httpUrlConnection.getInputStream());
                    res.setStatusCodeAndReasonPhrase(responseCode, responseMessage);
                    Map<String, String> responseHeaders = new HashMap<>();
                    // getHeaderField returns only the last value of a repeated header, so a
                    // multi-valued header collapses to one value.
                    for (String key: keys) {
                        responseHeaders.put(key, httpUrlConnection.getHeaderField(key));
                    }
                    res.setResponseHeaders(responseHeaders);
                    return res;
                }

                Log.e("HttpDnsInterceptUtils", "non binary resource for " + mimeType);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static boolean isBinaryMime(String mimeType) {
        if (mimeType.startsWith("image")
                || mimeType.startsWith("audio")
                || mimeType.startsWith("video")) {
            return true;
        }

        return false;
    }


/**
 * Resolves the host with the resolver chosen by dnsType and returns a connection whose response
 * has already been requested. It returns null when no address is found, on any exception, or on a
 * redirect it will not follow.
 */
public static URLConnection openResolvedConnection(String path, Map<String, String> headers,String referer, Context context, int dnsType) {

    try {
        URL uri = new URL(path);
      String ip =null ;
      // Any dnsType other than the two known ones leaves ip null, so the method returns null
      // without connecting.
      switch (dnsType){

        case HTTP_DNS_LOCATION:
          ip = HttpDnsResolver.resolveHost(uri.getHost(),context);
          break;
        case HTTP_DNS_JSON:
          ip = HttpDnsJsonResolver.resolveHost(uri.getHost(),context);
          break;
        }
        WhiteboardClient.getInstance().log("load_dns","recursiveRequest:IP"+ip);

        if (ip != null) {
            // Swaps the first occurrence of the host text for the address. The Host header set
            // below means the server still sees the original name.
            String ipPath = path.replaceFirst(uri.getHost(), ip);

            URL url = new URL(ipPath);

            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    urlConnection.setRequestProperty(e.getKey(), e.getValue());
                }
            }

            urlConnection.setRequestProperty("Host", uri.getHost());
            urlConnection.setConnectTimeout(30 * 1000);
            urlConnection.setReadTimeout(30 * 1000);
            // Redirects are handled below so that each new location is also resolved through HTTP
            // DNS, rather than followed to a host found by system DNS.
            urlConnection.setInstanceFollowRedirects(false);

            if (urlConnection instanceof HttpsURLConnection) {
                HttpsURLConnection httpsURLConnection = (HttpsURLConnection) urlConnection;
              // For the first family the certificate is checked against the URL's real host,
              // because the host the connection sees is the address.
              if (dnsType == HTTP_DNS_LOCATION) {
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, new TrustManager[]{new CertValidityTrustManager()}, new SecureRandom());
                httpsURLConnection.setSSLSocketFactory(sslContext.getSocketFactory());
                httpsURLConnection.setHostnameVerifier(new HostnameVerifier() {
                  @Override
                  public boolean verify(String hostname, SSLSession session) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(uri.getHost(), session);
                  }
                });
              }

              // The second family checks against the Host request property, and falls back to the
              // connection URL's host when that is not set.
              if (dnsType == HTTP_DNS_JSON){
                httpsURLConnection.setSSLSocketFactory(new HostVerifyingSocketFactory(httpsURLConnection));
                httpsURLConnection.setHostnameVerifier(new HostnameVerifier() {
                  @Override
                  public boolean verify(String hostname, SSLSession session) {
                    String host = httpsURLConnection.getRequestProperty("Host");
                    if (null == host) {
                      host = httpsURLConnection.getURL().getHost();
                    }
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
                  }
                });
              }
            }

            // This call sends the request, and everything below depends on the status it returns.
            int code = urlConnection.getResponseCode();
            if (isRedirect(code)) {
                // A redirect is not followed when any request header name contains Cookie. The
                // null this returns makes shouldIntercept leave the request to the web view.
                if (hasCookie(headers)) {
                    return null;
                }
                String location = urlConnection.getHeaderField("Location");
                if (location == null) {
                    location = urlConnection.getHeaderField("location");
                }
                if (location == null) {
                    return null;
                }

                if (!(location.startsWith("http://") || location.startsWith("https://"))) {
                    //某些时候会省略host，只返回后面的path，所以需要补全url
                    URL origUrl = new URL(path);
                    location = origUrl.getProtocol() + "://" + origUrl.getHost() + location;
                }

                Log.e("HttpDnsInterceptUtils", "code:" + code + "; location:" + location + "; path" + path);

                // Calls itself again with the same headers and dnsType, passing the current path
                // as referer.
                return openResolvedConnection(location,headers,path,context,dnsType);
            } else {
                Log.e("HttpDnsInterceptUtils", "redirect finish");
                return urlConnection;
            }
        }
    } catch (MalformedURLException e) {
        Log.w("HttpDnsInterceptUtils", "recursiveRequest MalformedURLException");
    } catch (IOException e) {
        Log.w("HttpDnsInterceptUtils", "recursiveRequest IOException");
    } catch (Exception e) {
        Log.w("HttpDnsInterceptUtils", "unknow exception");
    }

    return null;
}

    /**
     * Any 3xx status, including 304, counts as a redirect.
     */
    private static boolean isRedirect(int code) {
        if (code >= 300 && code < 400) {
            return true;
        }
        return false;
    }

}
