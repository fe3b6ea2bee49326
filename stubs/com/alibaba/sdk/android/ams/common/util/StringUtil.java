// Stand-in for the Aliyun SDK's com.alibaba.sdk.android.ams.common.util.StringUtil.
package com.alibaba.sdk.android.ams.common.util;

public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
