package com.brivetro.student1.utils;

import com.brivetro.student1.app.MyApplication;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Root folder of the app's files (ending with "/"). The SD card is used when it is mounted and has
 * the asked free space, else internal storage. "NO_PATH" means the SD card is not usable and
 * "TOO_SMART" that no location has the asked free space.
 */
public class StorageUtils {
    public static final String NO_PATH = "NO_PATH";
    public static final String TOO_SMART = "TOO_SMART";
    /** Free space asked for when only the root is needed. */
    public static final long STORAGE_ROOT = 0L;
    static final String EXTERNAL_DIR = "/com.brivetro.student/";

    static long freeBytes(File dir) {
        try {
            StatFs stat = new StatFs(dir.getPath());
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (Exception e) {
            return 0L;
        }
    }

    /** The SD card root, NO_PATH when it is not mounted, TOO_SMART when it lacks the space. */
    public static String getExternalDir(long minFreeBytes) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return NO_PATH;
        }
        File root = Environment.getExternalStorageDirectory();
        if (freeBytes(root) < minFreeBytes) {
            return TOO_SMART;
        }
        return root.getPath() + EXTERNAL_DIR;
    }

    /** The internal root, TOO_SMART when it lacks the space. */
    public static String getInternalDir(long minFreeBytes) {
        if (freeBytes(Environment.getDataDirectory()) < minFreeBytes) {
            return TOO_SMART;
        }
        return MyApplication.getInstance().getFilesDir().getParent() + "/";
    }

    public static String getStoragePath(long minFreeBytes) {
        String path = getExternalDir(minFreeBytes);
        if (NO_PATH.equals(path) || TOO_SMART.equals(path)) {
            path = getInternalDir(minFreeBytes);
        }
        return path;
    }

    public static String checkSpace(long minFreeBytes) {
        return getStoragePath(minFreeBytes);
    }

    public static String getBasePath(long minFreeBytes) {
        return getStoragePath(minFreeBytes);
    }

    public static String getCacheDir(long minFreeBytes) {
        return getStoragePath(minFreeBytes);
    }

    public static String getDir(long minFreeBytes) {
        return getStoragePath(minFreeBytes);
    }

    public static String getDownloadDir(long minFreeBytes) {
        return getStoragePath(minFreeBytes);
    }

    public static String getPathPrefix(long minFreeBytes) {
        return getStoragePath(minFreeBytes);
    }

    public static String getPathWithFreeSpace(long minFreeBytes) {
        return getStoragePath(minFreeBytes);
    }

    public static String getResourceDir(long minFreeBytes) {
        return getStoragePath(minFreeBytes);
    }

    public static String getResourceRoot(long minFreeBytes) {
        return getStoragePath(minFreeBytes);
    }

    public static String getRootDir(long minFreeBytes) {
        return getStoragePath(minFreeBytes);
    }

    public static String getRootPath(long minFreeBytes) {
        return getStoragePath(minFreeBytes);
    }

    public static String getSaveDirectory(long minFreeBytes) {
        return getStoragePath(minFreeBytes);
    }

    public static String getStorageDir(long minFreeBytes) {
        return getStoragePath(minFreeBytes);
    }

    public static String getStorageRoot(long minFreeBytes) {
        return getStoragePath(minFreeBytes);
    }
}
