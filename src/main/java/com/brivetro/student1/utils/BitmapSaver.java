/*
 * Writes a Bitmap to disk as a JPEG at quality 100, either into a caller-given folder with an
 * optional name or into a fixed folder under external storage that is then handed to the media
 * scanner. Both methods create the folder if needed and name the file after the current time in
 * milliseconds when no name is given. Both close the stream in finally and print any write error
 * rather than rethrowing it.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaver {

    /**
     * 保存图片到指定文件夹
     *
     * @param bm            图片对象
     * @param filePath      文件夹路径
     * @param fileName      图片名字
     * @return 文件路径
     */
    public static String saveBitmap(Bitmap bm, String filePath, String fileName) {
        //指定我们想要存储文档的目录
        File dir = new File(filePath);
        //如果目录不存在，则创建目录
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // An empty or null name falls back to the epoch milliseconds, e.g. 1234567890123.jpg. Two
        // calls in the same millisecond get the same name, and the second truncates and overwrites
        // the first.
        if (TextUtils.isEmpty(fileName)) {
            fileName = System.currentTimeMillis() + ".jpg";
        }
        File file = new File(dir, fileName);
        FileOutputStream out = null;
        try {
            //创建文件流
            out = new FileOutputStream(file);
            //写入
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            //写入完成关闭文件流
            try {
                // out stays null when the FileOutputStream constructor itself threw, so this check
                // keeps the cleanup from throwing a NullPointerException.
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The path is returned in every case, including when opening or compressing threw, since
        // exceptions are only printed here.
        return file.getAbsolutePath();
    }

    /**
     * 保存文件到图库根目录
     *
     * @param context 上下文
     */
    public static void saveToGallery(Context context, Bitmap bm) {
        //指定我们想要存储文档的目录
        File dir = new File(Environment.getExternalStorageDirectory(), "brivetro");
        //如果目录不存在，则创建目录
        if (!dir.exists()) {
            dir.mkdirs();
        }
        long dateTaken = System.currentTimeMillis();
        String imageFileName = dateTaken + ".jpg";
        File file = new File(dir, imageFileName);
        FileOutputStream out = null;
        try {
            //创建文件流
            out = new FileOutputStream(file);
            //写入
            bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            // Returning from catch still runs finally first, so the stream is closed but no scan
            // or toast happens after a failed write.
            return;
        } finally {
            //写入完成关闭文件流
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        //通知系统相册刷新
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        } else {
            final Intent intent;
            // file is a .jpg path under dir. The directory branch, which asks the media provider
            // to rescan the whole external storage root, applies only if a directory already sits
            // at that path.
            if (file.isDirectory()) {
                intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
                intent.setClassName("com.android.providers.media", "com.android.providers.media.MediaScannerReceiver");
                intent.setData(Uri.fromFile(Environment
                        .getExternalStorageDirectory()));
            } else {
                intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
            }
            context.sendBroadcast(intent);
        }
        // Toast.makeText throws on a thread without a Looper, so this method has to be called from
        // such a thread, normally the main thread.
        Toast.makeText(context, "保存成功!" + file.getAbsolutePath(),
                Toast.LENGTH_SHORT).show();
    }
}
