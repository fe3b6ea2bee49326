/*
 * Maps a private environment code to one of three groups of endpoints: code 100 chooses the first,
 * 101 the second, and any other value the third. Each getter runs the same switch on its own, so
 * the endpoints it returns always belong to the same group. Nothing in this class changes
 * environment, so with its starting value of 100 every getter returns the first-branch value.
 */
package com.daldatia.config;

public class ServerUrls {
    /**
     * Public and independent of environment; the getters below neither read nor prefix it.
     */
    public static String protocol = "https://";
    private static int environment = 100;
    private static String apiHost = "api.liveclass.example";
    private static String releaseHost = "release.liveclass.example";
    private static String demoHost = "demo.liveclass.example";
    /**
     * A path only; callers have to join it to a host such as the one from getHost.
     */
    public static String roomUsersPath = "/ClientAPI/getroomusers";

    public static String getSendFlowersUrl() {
        String url;
        switch (environment) {
            case 100:
                url = "https://YOUR_ACCOUNT_ID.cn-beijing.fc.aliyuncs.com/2016-08-15/proxy/interaction/sendflowers/";
                break;
            case 101:
                url = "https://YOUR_ACCOUNT_ID.cn-beijing.fc.aliyuncs.com/2016-08-15/proxy/release/sendflowers/";
                break;
            default:
                url = "https://YOUR_ACCOUNT_ID.cn-beijing.fc.aliyuncs.com/2016-08-15/proxy/demo/sendflowers/";
                break;
        }

        return url;
    }

    public static String getAddSigninUrl() {
        String url;
        switch (environment) {
            case 100:
                url = "https://YOUR_ACCOUNT_ID.cn-beijing.fc.aliyuncs.com/2016-08-15/proxy/interaction/addsignin/";
                break;
            case 101:
                url = "https://YOUR_ACCOUNT_ID.cn-beijing.fc.aliyuncs.com/2016-08-15/proxy/release/addsignin/";
                break;
            default:
                url = "https://YOUR_ACCOUNT_ID.cn-beijing.fc.aliyuncs.com/2016-08-15/proxy/demo/addsignin/";
                break;
        }

        return url;
    }


    /**
     * Returns a bare host name with no scheme or path.
     */
    public static String getHost() {
        String host;
        switch (environment) {
            case 100:
                host = apiHost;
                break;
            case 101:
                host = releaseHost;
                break;
            default:
                host = demoHost;
                break;
        }

        return host;
    }
}
