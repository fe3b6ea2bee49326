/*
 * Maps skin file names to a skins directory under app storage and downloads remote images there.
 * getSkinFile builds its paths through getSkinDir, which creates the directory on demand using the
 * context held by SkinCompatManager. loadDrawable downloads into such a file and decodes it.
 */
package com.quabetra.theme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

import com.quabetra.net.DownloadCallback;
import com.quabetra.net.HttpClient;

public class SkinFiles {

    /**
     * Prefers the app-specific external files directory when storage is mounted and that directory
     * exists or can be created; otherwise it falls back to internal files.
     */
    private static String getStorageRoot(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File externalDir = context.getExternalFilesDir(null);
            if (externalDir != null && (externalDir.exists() || externalDir.mkdirs())) {
                return externalDir.getAbsolutePath();
            }
        }
        return context.getFilesDir().getAbsolutePath();
    }

    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Takes everything after the last slash: a/b/c.png gives c.png, and a string without a
        // slash is returned whole.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public static String getSkinDir() {
        Context context = skin.support.SkinCompatManager.getInstance().getContext();
        File dir = new File(getStorageRoot(context), "skins");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static File getSkinFile(String fileName) {
        return new File(getSkinDir(), fileName);
    }

    public static void loadDrawable(String url, ThemeListener.DrawableListener callback) {
        if (TextUtils.isEmpty(url)) {
            callback.onLoaded(null);
            return;
        }
        File file = getSkinFile(getFileName(url));
        HttpClient.getInstance().download(url, file, new DownloadCallback() {
            @Override
            public void onFailure(int statusCode, File file, Throwable error) {
                if (file != null && file.exists()) {
                    file.delete();
                }
            }

            @Override
            public void onSuccess(int statusCode, File file) {
                Drawable drawable = Drawable.createFromPath(file.getAbsolutePath());
                callback.onLoaded(drawable);
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {

            }
        });
    }

}
