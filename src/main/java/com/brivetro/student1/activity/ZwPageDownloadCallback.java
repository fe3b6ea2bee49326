/*
 * Receives the result of downloading a page background image and passes a bitmap to the activity's
 * canvas setup. On success, the file is turned into a bitmap by localImageToImage and kept in the
 * activity's bitmap field. On error, a bundled drawable is decoded instead. initCanvas runs with
 * the listener's layout in both cases.
 */
package com.brivetro.student1.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.brivetro.student1.R;
import com.brivetro.student1.utils.DocumentDownloader;

import java.io.File;

/**
 * ZW 页面图片下载回调
 */
class ZwPageDownloadCallback implements DocumentDownloader.DownloadCallback {

    private final ZwPagesListener zwPagesListener;

    ZwPageDownloadCallback(ZwPagesListener zwPagesListener) {
        this.zwPagesListener = zwPagesListener;
    }

    @Override
    public void onSuccess(File file) {
        Log.d("TestActivity", "getZWPages:download:onSuccess: " + file.getAbsolutePath());
        // The bitmap is stored on the activity before initCanvas, so the activity field holds the
        // page image the canvas was built from.
        zwPagesListener.activity.bitmap = zwPagesListener.activity.localImageToImage(file.getAbsolutePath());
        zwPagesListener.activity.initCanvas(zwPagesListener.layout, zwPagesListener.activity.bitmap);
    }

    @Override
    public void onError(String msg) {
        Log.d("TestActivity", "getZWPages:onError: " + msg);
        // 下载失败时使用内置的默认页面图片
        Bitmap defaultBitmap = BitmapFactory.decodeResource(zwPagesListener.activity.getResources(), R.drawable.drawable_7f08058f);
        zwPagesListener.activity.initCanvas(zwPagesListener.layout, defaultBitmap);
    }
}
