package com.brivetro.student1.utils.permission;

/**
 * need specify callback to trigger method after permission result.
 */
public interface PermissionCallback {

    /**
     * approved
     */
    void onGranted();

    /**
     * user cancelled
     */
    void cancel();

    /**
     * user was sent to the app settings
     */
    void onProceed();
}
