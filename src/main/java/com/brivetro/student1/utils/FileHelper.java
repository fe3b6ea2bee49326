package com.brivetro.student1.utils;

import android.text.TextUtils;

import com.brivetro.student1.app.MyApplication;

/**
 * File operations of FileUtils, plus copying the app's bundled pages out of the assets.
 */
public class FileHelper extends FileUtils {
    /** Assets folder of the bundled pages, copied to the files folder of the same name. */
    private static final String ASSET_DIR = "Html";

    public String getAssetName() {
        return ASSET_DIR;
    }

    /** Copies the assets folder assetDir into targetDir, or only its file fileName when given. */
    public void copyAssets(String assetDir, String targetDir, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            AssetsManager.copyFolderFromAssets(MyApplication.getInstance(), assetDir, targetDir);
        } else {
            AssetsManager.copyFileFromAssets(MyApplication.getInstance(), assetDir + "/" + fileName, targetDir + fileName);
        }
    }

    /** Size of a file or folder as text, e.g. "1.5MB". */
    public static String getAutoFileOrFilesSize(String path) {
        return getFileSizeText(path);
    }
}
