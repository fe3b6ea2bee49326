/*
 * Splits a colon-separated string and returns the parts only when their count is exactly two or
 * three; otherwise, or for null input, it returns null.
 */
package com.daldatia.animation;

public class StringSplitter {
    /**
     * 分割两段字符串
     * @param userInfo 用户传递过来的参数
     * @return 有效的字符串
     */
    public static String[] splitTwoParts(String userInfo)
    {
        if (userInfo != null) {
            // split drops trailing empty strings, so "a:" yields one part and fails the two-part
            // check.
            String[] infos = userInfo.split(":");
            if (infos != null && infos.length == 2) {
                return infos;
            }
        }
        return null;
    }

    public static String[] splitThreeParts(String userInfo)
    {
        if (userInfo != null) {
            String[] infos = userInfo.split(":");
            if (infos != null && infos.length == 3) {
                return infos;
            }
        }
        return null;
    }
}
