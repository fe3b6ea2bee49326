/*
 * Holds one shared HTTP timeout constant; no unit is given here.
 */
package com.brivetro.student1.data.remote.base;

/**
 * HTTP相关配置参数
 */
public class HttpConfig {
    public static final long HTTP_TIME_OUT_TIME = 10;//请求超时时间
}
