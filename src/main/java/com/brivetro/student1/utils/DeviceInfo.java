/*
 * Static helpers that report whether external storage is mounted, how much free space it has in
 * bytes, and how much memory the system has available in bytes.
 */
package com.brivetro.student1.utils;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;
import java.text.DecimalFormat;

@TargetApi(18)
public class DeviceInfo {
    
    static {
        new DecimalFormat("#0");
        new DecimalFormat("#0.#");
    }
    
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    @TargetApi(18)
    @SuppressWarnings("deprecation")
    public static long getAvailableExternalStorage() {
        // 获取可用的外部内存
        if (isExternalStorageMounted()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());

            long blockSize = 0;
            long availableBlocks = 0;
            int verSdk = getSdkVersion();
            // SDK 18 and above use the StatFs getters that return long; older versions fall back
            // to the int ones.
            if (verSdk > 17) {
                blockSize = stat.getBlockSizeLong();
                availableBlocks = stat.getAvailableBlocksLong();
            } else {
                blockSize = stat.getBlockSize();
                availableBlocks = stat.getAvailableBlocks();
            }
            // Free bytes are available blocks times block size, e.g. 1000 blocks of 4096 bytes
            // give 4096000.
            return availableBlocks * blockSize;
        }
        // -1 means external storage isn't mounted, so callers must check for it before using the
        // result as a size.
        return -1;
    }

    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // 获取可用内存
        am.getMemoryInfo(mi);
        // availMem is in bytes and is filled in by getMemoryInfo.
        return mi.availMem;
    }
}
