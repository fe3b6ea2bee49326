package com.brivetro.student1.utils;

/**
 * The older name of Md5Utils.md5, used by FragmentWork.
 */
public class MD5Util {

    public static String getMD5String(String text) {
        return Md5Utils.md5(text);
    }
}
