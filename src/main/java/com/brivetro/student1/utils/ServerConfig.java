package com.brivetro.student1.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ServerConfig {
    public static String httpPrefix = "http://";  // http协议前缀
    public static String httpsPrefix = "https://";
    public static String apiHost = "api";    // API子域名
    public static String studentHost = "student"; // 学生子域名
    public static String domainSuffix = ".exam-service.example/";
    public static String environment = "";   // 环境，配置参数时设置

    public static String mallHost = "shangcheng";   // 商城子域名
    public static String apiPath = "Studenttool/";
    public static String mallConfirmPath = "Mobile/courseuserconfirm.html?";
    public static String apiBaseUrl = httpPrefix + apiHost + domainSuffix + apiPath;  // 接口请求地址
    public static String studentBaseUrl = httpPrefix + studentHost + domainSuffix;   // 学生服务器地址
    public static String apiBaseUrlHttps = httpsPrefix + apiHost + domainSuffix + apiPath;  // 接口请求地址
    public static String mallConfirmUrl = httpPrefix + mallHost + domainSuffix + mallConfirmPath;
    public static String courseBaseUrl = httpPrefix + apiHost + domainSuffix + "StudentCourse/";  // 课程相关接口地址
    public static String quanxueBaseUrl = httpPrefix + "api.course-platform.example/";
    public static String homeworkBaseUrl = httpPrefix + apiHost + domainSuffix + "prs/v1/mongoHomework/stu/";
    public static String apiRootUrl = httpPrefix + apiHost + domainSuffix;
    public static String studentBaseUrlHttps = httpsPrefix + studentHost + domainSuffix;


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
            } else {
                apiBaseUrl = httpPrefix + apiHost + "-" + p + "." + d + domainSuffix + apiPath;
                studentBaseUrl = httpPrefix + studentHost + "-" + p + "." + d + domainSuffix;
                mallConfirmUrl = httpPrefix + mallHost + "-" + p + "." + d + domainSuffix + mallConfirmPath;
                studentBaseUrlHttps = httpsPrefix + studentHost + "-" + p + "." + d + domainSuffix;
            }
        } else if ("exam".equals(p)) {
            if (TextUtils.isEmpty(d)) {
                apiBaseUrl = httpPrefix + apiHost + "-beta" + domainSuffix + apiPath;
                studentBaseUrl = httpPrefix + studentHost + "-beta" + domainSuffix;
                mallConfirmUrl = httpPrefix + mallHost + "-beta" + domainSuffix + mallConfirmPath;
                studentBaseUrlHttps = httpsPrefix + studentHost + "-beta" + domainSuffix;
            } else {
                apiBaseUrl = httpPrefix + apiHost + "-beta." + d + domainSuffix + apiPath;
                studentBaseUrl = httpPrefix + studentHost + "-beta." + d + domainSuffix;
                mallConfirmUrl = httpPrefix + mallHost + "-beta." + d + domainSuffix + mallConfirmPath;
                studentBaseUrlHttps = httpsPrefix + studentHost + "-beta." + d + domainSuffix;
            }
        } else {
            if (!TextUtils.isEmpty(d)) {
                environment = p;
                apiBaseUrl = httpPrefix + p + "-" + apiHost + "." + d + domainSuffix + apiPath;
                studentBaseUrl = httpPrefix + p + "-" + studentHost + "." + d + domainSuffix;
                mallConfirmUrl = httpPrefix + p + "-" + mallHost + "." + d + domainSuffix + mallConfirmPath;
                studentBaseUrlHttps = httpsPrefix + p + "-" + studentHost + "." + d + domainSuffix;
            } else {
                environment = p;
                apiBaseUrl = httpPrefix + p + "-" + apiHost + domainSuffix + apiPath;
                studentBaseUrl = httpPrefix + p + "-" + studentHost + domainSuffix;
                mallConfirmUrl = httpPrefix + p + "-" + mallHost + domainSuffix + mallConfirmPath;
                studentBaseUrlHttps = httpsPrefix + p + "-" + studentHost + domainSuffix;
            }
        }
    }

    public static void resetDefaults() {
        apiBaseUrl = httpPrefix + apiHost + domainSuffix + apiPath;
        studentBaseUrl = httpPrefix + studentHost + domainSuffix;
        mallConfirmUrl = httpPrefix + mallHost + domainSuffix + mallConfirmPath;
        studentBaseUrlHttps = httpsPrefix + studentHost + domainSuffix;
    }

    public static Map<String, String> parseParams(String params) {
        // 格式：c:p=beta,d=qa
        if (TextUtils.isEmpty(params) || !params.contains("c:"))
            return null;
        String[] splitKey = params.split(":");
        if (splitKey == null || splitKey.length <= 1 || TextUtils.isEmpty(splitKey[1]))
            return null;
        String json = splitKey[1];
        String[] strs = json.split(",");
        if (strs == null || strs.length <= 0)
            return null;
        Map<String, String> paramsMap = new HashMap<>();

        for (int i = 0; i < strs.length; i++) {
            String keys = strs[i];
            if (TextUtils.isEmpty(keys))
                return null;
            String[] keyValue = keys.split("=");
            if (keyValue == null || keyValue.length <= 1 || TextUtils.isEmpty(keyValue[0]) || TextUtils.isEmpty(keyValue[1]))
                return null;
            paramsMap.put(keyValue[0], keyValue[1]);
        }
        return paramsMap;
    }
}
