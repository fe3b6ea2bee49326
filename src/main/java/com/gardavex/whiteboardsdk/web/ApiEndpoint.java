/*
 * Holds the API server's protocol, host and port in one lazily created shared instance, and joins
 * them with a path into a request URL.
 */
package com.gardavex.whiteboardsdk.web;

/**
 * API服务端信息
 */
public class ApiEndpoint {
    public String protocol = "http://";
    public String host = "api.whiteboard.example";
    public int port = 80;

    // 课件路径
    public final String roomFilePath = "/ClientAPI/getroomfile";

    public ApiEndpoint() {

    }

    private static ApiEndpoint instance;

    public static ApiEndpoint getInstance() {
        if (instance == null) {
            synchronized (ApiEndpoint.class) {
                if (instance == null) {
                    ApiEndpoint inst = new ApiEndpoint();
                    instance = inst;
                }
            }
        }
        return instance;
    }

    public String buildUrl(String apiPath) {
        if (port == 80) {
            protocol = "http://";
        } else if (port == 443) {
            protocol = "https://";
        }
        return protocol + host + ":" + port + apiPath;
    }

}
