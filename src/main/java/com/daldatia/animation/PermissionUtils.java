/*
 * Static Android helpers. Two report whether the camera or audio-recording permission is granted,
 * via ContextCompat.checkSelfPermission. The third compares a room number with a kick-out record
 * kept in SharedPrefs under "KickOutPersonInfo" to enforce a three-minute block.
 */
package com.daldatia.animation;

import android.Manifest.permission;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.quabetra.util.SharedPrefs;

public class PermissionUtils {
    /**
     * 检查是否具有相机权限
     * 
     * @return true 表示已有相机权限
     */
    public static boolean hasCameraPermission(Context context) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission.CAMERA) == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * 被踢出的人有3分钟的不能进入的限制
     */
    public static boolean isKickedOut(Context context, String roomNumber) {
        boolean isKickedOut = false;
        String saveRoomNumber = (String) SharedPrefs.getPreference(context, "KickOutPersonInfo", "RoomNumber", "");
        long time = (Long) SharedPrefs.getPreference(context, "KickOutPersonInfo", "Time", (long) 0);
        // An empty saved room number means there is no record, so the result stays false;
        // roomNumber must be non-null because equals is called on it.
        if (!TextUtils.isEmpty(saveRoomNumber) && roomNumber.equals(saveRoomNumber)) {
            // The window is 180000 ms and the test is strictly greater: someone kicked at time T
            // is still blocked at T+180000 and free at T+180001.
            if (System.currentTimeMillis() - time > 3 * 60 * 1000) {//3分钟之后不算被踢了
                isKickedOut = false;
            } else {
                isKickedOut = true;
            }
        }
        return isKickedOut;
    }

    /**
     * 检查是否具有音频权限
     * 
     * @return true 表示已有音频权限
     */
    public static boolean hasAudioPermission(Context context) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;

    }
}
