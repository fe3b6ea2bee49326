package com.brivetro.student1.utils;

/**
 * Permission request callbacks, see permission.PermissionHelper.
 */
public class PermissionUtils {
    public interface PermissionCallback extends com.brivetro.student1.utils.permission.PermissionCallback {
    }
}
