/*
 * Holds the backend base URLs as mutable static strings built from a scheme prefix, a subdomain, a
 * domain suffix and a path. parseParams turns a "c:key=value,..." string into a map, and
 * applyEnvironment rebuilds the host-based URLs from its "p" and "d" entries. resetDefaults
 * rebuilds them from whatever parts are current, and useBase points every service at one base.
 * Callers read whatever value was last assigned, so these calls must run before the URLs are used.
 * Of these methods, only useBase also rebuilds Retrofit.
 */
package com.brivetro.student1.utils;

import android.text.TextUtils;

import com.brivetro.student1.data.remote.base.RetrofitHandler;
import com.brivetro.student1.entity.UrlString;

import java.util.HashMap;
import java.util.Map;

public class ServerConfig {
    public static String httpPrefix = "http://";  // http协议前缀
    public static String httpsPrefix = "https://";
    public static String apiHost = "api";    // API子域名
    public static String studentHost = "student"; // 学生子域名
    public static String domainSuffix = ".exam-service.example/";
    /**
     * applyEnvironment sets this to p, and only in its fallback branch; the beta and exam branches
     * leave it as it was.
     */
    public static String environment = "";   // 环境，配置参数时设置

    public static String mallHost = "shangcheng";   // 商城子域名
    public static String apiPath = "Studenttool/";
    public static String mallConfirmPath = "Mobile/courseuserconfirm.html?";
    /**
     * Static initialisers run in declaration order, so these URLs use the prefix, host and suffix
     * values declared above. Later changes to those parts have no effect until something reassigns
     * the URLs.
     */
    public static String apiBaseUrl = httpPrefix + apiHost + domainSuffix + apiPath;  // 接口请求地址
    public static String studentBaseUrl = httpPrefix + studentHost + domainSuffix;   // 学生服务器地址
    public static String apiBaseUrlHttps = httpsPrefix + apiHost + domainSuffix + apiPath;  // 接口请求地址
    public static String mallConfirmUrl = httpPrefix + mallHost + domainSuffix + mallConfirmPath;
    public static String courseBaseUrl = httpPrefix + apiHost + domainSuffix + "StudentCourse/";  // 课程相关接口地址
    /**
     * applyEnvironment and resetDefaults leave these four fixed-host URLs alone; only useBase
     * changes them.
     */
    public static String quanxueBaseUrl = httpPrefix + "api.course-platform.example/";
    public static String homeworkBaseUrl = httpPrefix + apiHost + domainSuffix + "prs/v1/mongoHomework/stu/";
    public static String apiRootUrl = httpPrefix + apiHost + domainSuffix;
    public static String studentBaseUrlHttps = httpsPrefix + studentHost + domainSuffix;
    /**
     * This copies the value at class load. applyEnvironment, resetDefaults and useBase copy it
     * again after apiBaseUrl changes.
     */
    public static String syncBaseUrl = apiBaseUrl;  // syncData 接口地址
    public static String authBaseUrl = apiRootUrl;  // 第三方令牌登录地址
    public static String appBackendUrl = httpPrefix + "api.app-backend.example/";  // 点读笔配置接口地址
    public static String uploadBaseUrl = httpsPrefix + "student.learning-platform.example/";  // 答题图片上传地址
    public static String paperPdfUrl = httpsPrefix + "static.papers.example/Paper/pdf/";  // 试卷答案 PDF 地址


    /**
     * A null map changes nothing. Each branch rebuilds the same six host-based URLs, and the four
     * derived URLs are refreshed from them at the end.
     */
    public static void applyEnvironment(Map<String, String> parameters) {
        if (parameters == null)
            return;
        String p = parameters.get("p");
        String d = parameters.get("d");

        if ("beta".equals(p)) {
            if (TextUtils.isEmpty(d)) {
                apiBaseUrl = httpPrefix + apiHost + "-" + p + domainSuffix + apiPath;
                studentBaseUrl = httpPrefix + studentHost + "-" + p + domainSuffix;
                mallConfirmUrl = httpPrefix + mallHost + "-" + p + domainSuffix + mallConfirmPath;
                studentBaseUrlHttps = httpsPrefix + studentHost + "-" + p + domainSuffix;
                apiBaseUrlHttps = httpsPrefix + apiHost + "-" + p + domainSuffix + apiPath;
                apiRootUrl = httpPrefix + apiHost + "-" + p + domainSuffix;
            } else {
                apiBaseUrl = httpPrefix + apiHost + "-" + p + "." + d + domainSuffix + apiPath;
                studentBaseUrl = httpPrefix + studentHost + "-" + p + "." + d + domainSuffix;
                mallConfirmUrl = httpPrefix + mallHost + "-" + p + "." + d + domainSuffix + mallConfirmPath;
                studentBaseUrlHttps = httpsPrefix + studentHost + "-" + p + "." + d + domainSuffix;
                apiBaseUrlHttps = httpsPrefix + apiHost + "-" + p + "." + d + domainSuffix + apiPath;
                apiRootUrl = httpPrefix + apiHost + "-" + p + "." + d + domainSuffix;
            }
        } else if ("exam".equals(p)) {
            if (TextUtils.isEmpty(d)) {
                apiBaseUrl = httpPrefix + apiHost + "-beta" + domainSuffix + apiPath;
                studentBaseUrl = httpPrefix + studentHost + "-beta" + domainSuffix;
                mallConfirmUrl = httpPrefix + mallHost + "-beta" + domainSuffix + mallConfirmPath;
                studentBaseUrlHttps = httpsPrefix + studentHost + "-beta" + domainSuffix;
                apiBaseUrlHttps = httpsPrefix + apiHost + "-beta" + domainSuffix + apiPath;
                apiRootUrl = httpPrefix + apiHost + "-beta" + domainSuffix;
            } else {
                apiBaseUrl = httpPrefix + apiHost + "-beta." + d + domainSuffix + apiPath;
                studentBaseUrl = httpPrefix + studentHost + "-beta." + d + domainSuffix;
                mallConfirmUrl = httpPrefix + mallHost + "-beta." + d + domainSuffix + mallConfirmPath;
                studentBaseUrlHttps = httpsPrefix + studentHost + "-beta." + d + domainSuffix;
                apiBaseUrlHttps = httpsPrefix + apiHost + "-beta." + d + domainSuffix + apiPath;
                apiRootUrl = httpPrefix + apiHost + "-beta." + d + domainSuffix;
            }
        } else {
            if (!TextUtils.isEmpty(d)) {
                environment = p;
                apiBaseUrl = httpPrefix + p + "-" + apiHost + "." + d + domainSuffix + apiPath;
                studentBaseUrl = httpPrefix + p + "-" + studentHost + "." + d + domainSuffix;
                mallConfirmUrl = httpPrefix + p + "-" + mallHost + "." + d + domainSuffix + mallConfirmPath;
                studentBaseUrlHttps = httpsPrefix + p + "-" + studentHost + "." + d + domainSuffix;
                apiBaseUrlHttps = httpsPrefix + p + "-" + apiHost + "." + d + domainSuffix + apiPath;
                apiRootUrl = httpPrefix + p + "-" + apiHost + "." + d + domainSuffix;
            } else {
                environment = p;
                apiBaseUrl = httpPrefix + p + "-" + apiHost + domainSuffix + apiPath;
                studentBaseUrl = httpPrefix + p + "-" + studentHost + domainSuffix;
                mallConfirmUrl = httpPrefix + p + "-" + mallHost + domainSuffix + mallConfirmPath;
                studentBaseUrlHttps = httpsPrefix + p + "-" + studentHost + domainSuffix;
                apiBaseUrlHttps = httpsPrefix + p + "-" + apiHost + domainSuffix + apiPath;
                apiRootUrl = httpPrefix + p + "-" + apiHost + domainSuffix;
            }
        }
        // These must come after the branches, because they copy or extend the apiBaseUrl and
        // apiRootUrl just chosen.
        syncBaseUrl = apiBaseUrl;
        authBaseUrl = apiRootUrl;
        courseBaseUrl = apiRootUrl + "StudentCourse/";
        homeworkBaseUrl = apiRootUrl + "prs/v1/mongoHomework/stu/";
    }

    /**
     * Rebuilds from the current prefix, host and suffix fields rather than the declared literals,
     * so after useBase it yields the single-base URLs. It leaves environment and the fixed-host
     * URLs unchanged.
     */
    public static void resetDefaults() {
        apiBaseUrl = httpPrefix + apiHost + domainSuffix + apiPath;
        studentBaseUrl = httpPrefix + studentHost + domainSuffix;
        mallConfirmUrl = httpPrefix + mallHost + domainSuffix + mallConfirmPath;
        studentBaseUrlHttps = httpsPrefix + studentHost + domainSuffix;
        apiBaseUrlHttps = httpsPrefix + apiHost + domainSuffix + apiPath;
        apiRootUrl = httpPrefix + apiHost + domainSuffix;
        syncBaseUrl = apiBaseUrl;
        authBaseUrl = apiRootUrl;
        courseBaseUrl = apiRootUrl + "StudentCourse/";
        homeworkBaseUrl = apiRootUrl + "prs/v1/mongoHomework/stu/";
    }

    /**
     * Points every backend host at one base, e.g. "http://127.0.0.1:8080/" for the local stand-in
     * backend (stubs/backend). The host parts are rewritten, so resetDefaults() keeps the base.
     * Call it once the application is up, since it rebuilds Retrofit.
     */
    public static void useBase(String base) {
        // Adding a trailing slash ensures the substring below drops exactly one final character.
        if (!base.endsWith("/"))
            base = base + "/";
        int hostStart = base.indexOf("://") + 3;
        httpPrefix = base.substring(0, hostStart);
        httpsPrefix = httpPrefix;
        apiHost = base.substring(hostStart, base.length() - 1);
        studentHost = apiHost;
        mallHost = apiHost;
        domainSuffix = "/";
        // Runs after all the parts above are replaced, so the rebuilt URLs use the new host.
        resetDefaults();
        apiBaseUrlHttps = httpsPrefix + apiHost + domainSuffix + apiPath;
        apiRootUrl = httpPrefix + apiHost + domainSuffix;
        syncBaseUrl = apiBaseUrl;
        authBaseUrl = apiRootUrl;
        courseBaseUrl = httpPrefix + apiHost + domainSuffix + "StudentCourse/";
        homeworkBaseUrl = httpPrefix + apiHost + domainSuffix + "prs/v1/mongoHomework/stu/";
        // The services with their own hosts, and the speech and resource URLs in UrlString, are
        // derived from the base directly.
        quanxueBaseUrl = base;
        appBackendUrl = base;
        uploadBaseUrl = base;
        paperPdfUrl = base + "static/Paper/pdf/";
        UrlString.SPOKE_BASE_URL = base + "Mp3/";
        UrlString.NEW_ASR = UrlString.SPOKE_BASE_URL + "newAsr";
        UrlString.UPLOAD_MP3 = UrlString.SPOKE_BASE_URL + "uploadMp3";
        UrlString.RECOGNIZE_MP3 = UrlString.SPOKE_BASE_URL + "recognize";
        UrlString.TEST_RESOURCE_URL = base + "static/";
        UrlString.TEST_RESOURCE_BOOK_URL = UrlString.TEST_RESOURCE_URL + "book/";
        // Comes last, after every URL field holds its new value.
        RetrofitHandler.resetRetrofit();
    }

    /**
     * Example: "c:p=beta,d=qa" gives {p=beta, d=qa}. Only the text between the first and second
     * ":" is used. A null or empty input, or one without "c:", returns null. Any empty pair, a
     * pair without "=", or an empty key or value makes the whole result null. A repeated key keeps
     * its last value.
     */
    public static Map<String, String> parseParams(String params) {
        // 格式：c:p=beta,d=qa
        if (TextUtils.isEmpty(params) || !params.contains("c:"))
            return null;
        String[] splitKey = params.split(":");
        if (splitKey == null || splitKey.length <= 1 || TextUtils.isEmpty(splitKey[1]))
            return null;
        String json = splitKey[1];
        // String.split drops trailing empty pieces, so a trailing comma such as "p=beta," still
        // parses; a leading comma gives an empty first piece and a null result.
        String[] strs = json.split(",");
        if (strs == null || strs.length <= 0)
            return null;
        Map<String, String> paramsMap = new HashMap<>();

        for (int i = 0; i < strs.length; i++) {
            String keys = strs[i];
            if (TextUtils.isEmpty(keys))
                return null;
            // Text after a second "=" is ignored, so "p=a=b" stores p as "a".
            String[] keyValue = keys.split("=");
            if (keyValue == null || keyValue.length <= 1 || TextUtils.isEmpty(keyValue[0]) || TextUtils.isEmpty(keyValue[1]))
                return null;
            paramsMap.put(keyValue[0], keyValue[1]);
        }
        return paramsMap;
    }
}
