/*
 * Static pass-throughs to StorageUtils that return a root path ending in "/" or the marker NO_PATH
 * or TOO_SMART, which callers must compare against before appending file names. With minFreeBytes
 * 0 (StorageUtils.STORAGE_ROOT) the space check always passes, because freeBytes never returns
 * less than 0.
 */
package com.brivetro.student1.utils;

import java.io.File;

/**
 * Folders for downloaded resources; the same roots and markers as StorageUtils.
 */
public class ResourceDirs {
    /**
     * SD card only: NO_PATH when it is not mounted.
     */
    public static String getExternalDir(long minFreeBytes) {
        return StorageUtils.getExternalDir(minFreeBytes);
    }

    /**
     * Internal only: never NO_PATH, only TOO_SMART.
     */
    public static String getInternalDir(long minFreeBytes) {
        return StorageUtils.getInternalDir(minFreeBytes);
    }

    /**
     * TOO_SMART only when both the SD card and internal storage lack the space.
     */
    public static String getAvailableDir(long minFreeBytes) {
        return StorageUtils.getStoragePath(minFreeBytes);
    }

    public static String getBaseDir(long minFreeBytes) {
        return StorageUtils.getStoragePath(minFreeBytes);
    }

    public static String getBasePath(long minFreeBytes) {
        return StorageUtils.getStoragePath(minFreeBytes);
    }

    public static String getDataPath(long minFreeBytes) {
        return StorageUtils.getStoragePath(minFreeBytes);
    }

    public static String getResourceDir(long minFreeBytes) {
        return StorageUtils.getStoragePath(minFreeBytes);
    }

    public static String getRootPath(long minFreeBytes) {
        return StorageUtils.getStoragePath(minFreeBytes);
    }

    public static String getStorageDir(long minFreeBytes) {
        return StorageUtils.getStoragePath(minFreeBytes);
    }

    public static String getStorageRoot(long minFreeBytes) {
        return StorageUtils.getStoragePath(minFreeBytes);
    }

    public static String getUserDirectory(long minFreeBytes) {
        return StorageUtils.getStoragePath(minFreeBytes);
    }

    /**
     * Also true for an existing directory.
     */
    public static boolean fileExists(String path) {
        return new File(path).exists();
    }
}
