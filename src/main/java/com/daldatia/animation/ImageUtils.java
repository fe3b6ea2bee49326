/*
 * Resolves picked or captured image URIs to file paths, reads EXIF rotation and writes an upright,
 * downscaled copy into the app cache. compressImage drives the pipeline: getExifRotation, then a
 * decode that is halved when the file exceeds 1 MB, then rotateBitmap, then scaling so both sides
 * fit the bounds, and finally writing into getCacheDirectory. cacheMode is static state that fixes
 * the chosen cache directory after the first call.
 */
package com.daldatia.animation;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {

    /**
     * Sticky: once getCacheDirectory sets 1 or 2, later calls keep that directory even if the
     * storage state changes.
     */
    public static int cacheMode; // 0-初始值，1-外部存储，2-内存

    /**
     * 得到文件中的图片旋转角度
     *
     * @param path 文件路径
     * @return 角度值
     */
    public static int getExifRotation(String path) {
        // Only the three pure rotations map to degrees; mirrored or transverse orientations,
        // missing tags and read errors all give 0.
        int rotate = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return rotate;
    }

    public static File getCacheDirectory(Context context) {
        // startsWith accepts both "mounted" and the read-only "mounted_ro" state.
        if (cacheMode == 1 || (cacheMode == 0 && Environment.getExternalStorageState().startsWith(
                Environment.MEDIA_MOUNTED))) {
            cacheMode = 1;
            return context.getExternalCacheDir();
        }
        cacheMode = 2;
        return context.getCacheDir();
    }

    public static Uri toMediaStoreUri(Uri uri, Context mContext) {
        Uri toUri = uri;
        if (uri.getScheme().equals("file")) {
            String path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = mContext.getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(").append(
                        MediaStore.Images.ImageColumns.DATA).append("=?")
                        .append(")");
                Cursor cur = cr
                        .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                new String[]{MediaStore.Images.ImageColumns._ID},
                                buff.toString(), new String[]{path}, null);
                int index = 0;
                int dataIdx = 0;
                // Each row overwrites index, so when several rows match, the last row's id wins.
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    dataIdx = cur
                            .getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    index = cur.getInt(dataIdx);

                }
                if (index != 0) {
                    Uri u = Uri
                            .parse("content://media/external/images/media/"
                                    + index);
                    if (u != null) {
                        toUri = u;
                    }
                }
            }
        }
        return toUri;
    }

    @TargetApi(19)
    public static String getPathFromIntent(Intent data, Context context) {
        Uri uri = data.getData();
        String imagePath = null;
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // 如果是document类型的Uri，则通过document id来进行处理
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String id = docId.split(":")[1]; // 解析出数字格式的 id
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                imagePath = getDataColumn(context, contentUri, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // 如果是 content 类型的 Uri
            imagePath = getDataColumn(context, uri, null);
        } else {
            imagePath = ImageUtils.toMediaStoreUri(uri, context).toString();
        }

        return imagePath;
    }

    /**
     * Used before API 19, where the picked URI is queried directly for its DATA column.
     */
    public static String getDataPath(Intent data, Context context) {
        Uri uri = data.getData();
        String imagePath = getDataColumn(context, uri, null);
        return imagePath;
    }

    /**
     * Returns the DATA column of the first row, or null when the query returns no cursor or no
     * rows; the cursor is closed in both cases.
     */
    public static String getDataColumn(Context context, Uri uri, String selection) {
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * A URI with no scheme, or a file URI, gives its path as is; a content URI is queried for
     * DATA, with a missing column giving null; any other scheme gives null.
     */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = null;
        String scheme = uri.getScheme();
        if (scheme == null) path = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        path = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return path;
    }

    public static boolean isExternalStorageMounted() {
        // An exact match, so the read-only state counts as not mounted here, unlike in
        // getCacheDirectory.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * A 对替位图的所有像素应用旋转变换，\n B 对于图像可以返回一个新的位图以供应用程序辨别
     *
     * @param degree 旋转角度
     * @param source 要旋转的位图
     */
    public static Bitmap rotateBitmap(int degree, Bitmap source) {
        Matrix m = new Matrix();
        m.postRotate(degree);
        // Filtering is on for smoother rotated edges; a new bitmap is returned, and the source is
        // not recycled.
        Bitmap rotateBitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
        return rotateBitmap;
    }

    /**
     * 规定最大的图片尺寸--->maxWidth/maxHeight
     *
     * @param path      来源文件路径
     * @param maxWidth  最大宽度
     * @param maxHeight 最大高度
     * @param context   Activity
     */
    public static String compressImage(String path, float maxWidth, float maxHeight, Context context) {
        int rotate = ImageUtils.getExifRotation(path);
        // The extension is whatever follows the last dot, lowercased; with no dot, the whole path
        // is used and matches nothing.
        String pathEnd = path.substring(path.lastIndexOf(".") + 1).toLowerCase();
        Bitmap bitmap = null;
        if (pathEnd.equals("bmp") || pathEnd.equals("jpeg") || pathEnd.equals("png") || pathEnd.equals("jpg")) {
            try {
                InputStream in = new FileInputStream(path);
                int size = in.available();
                BitmapFactory.Options options = new BitmapFactory.Options();
                // available() serves as the file size; above 1 MB, inSampleSize 2 halves each
                // side, so a 4000×3000 image decodes as 2000×1500.
                if (size > 1024 * 1024) {
                    //1MB
                    options.inSampleSize = 2;
                }
                try {
                    bitmap = BitmapFactory.decodeStream(in, null, options);
                } catch (OutOfMemoryError e) {
                    // Out-of-memory and undecodable input both return null to the caller.
                    return null;
                }
                if (bitmap == null) {
                    return null;
                }
                if (rotate != 0) {
                    bitmap = rotateBitmap(rotate, bitmap);
                }
                float realWidth = bitmap.getWidth();
                float realHeight = bitmap.getHeight();
                // A zero-sized bitmap skips writing and ends in the final return null.
                if (realWidth != 0 && realHeight != 0) {
                    // 缩放比率
                    float ratio = Math.max(realWidth / maxWidth, realHeight / maxHeight);
                    if (!(ratio <= 1)) {
                        realWidth = realWidth / ratio;
                        realHeight = realHeight / ratio;
                        Bitmap resizeBitmap = Bitmap.createScaledBitmap(bitmap, (int) realWidth, (int) realHeight, true);
                        bitmap.recycle();
                        bitmap = resizeBitmap;
                    }
                    String savePath = path.substring(0, path.lastIndexOf("/"));
                    String fileName = path.substring(path.lastIndexOf("/") + 1);
                    fileName = "/" + fileName;
                    File file;
                    try {
                        // The copy keeps the source file name; if the cache lookup throws, it is
                        // written beside the source instead.
                        file = new File(ImageUtils.getCacheDirectory(context), fileName);
                    } catch (Exception e) {
                        file = new File(savePath, fileName);
                    }
                    // An existing file of the same name is deleted first, so repeated compressions
                    // of the same name overwrite each other.
                    if (file.exists()) {
                        file.delete();
                    }
                    try {
                        FileOutputStream out = new FileOutputStream(file);
                        if (pathEnd.equalsIgnoreCase("jpg") || pathEnd.equalsIgnoreCase("jpeg")) {
                            // JPEG is written at quality 90; PNG is lossless, so its quality
                            // argument has no effect.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        } else if (pathEnd.equalsIgnoreCase("png")) {
                            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                        }
                        out.flush();
                        out.close();

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        // fileName already starts with "/", so plain concatenation forms the path.
                        return ImageUtils.getCacheDirectory(context) + fileName;
                    } catch (Exception e) {
                        return savePath + fileName;
                    }

                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else if (pathEnd.equals("doc") || pathEnd.equals("docx") || pathEnd.equals("xls") || pathEnd.equals("xlsx") || pathEnd.equals("xlt") ||
                pathEnd.equals("xlsm") || pathEnd.equals("ppt") || pathEnd.equals("pptx") || pathEnd.equals("pps") ||
                pathEnd.equals("pos") || pathEnd.equals("pdf") || pathEnd.equals("txt")) {
            // Office, PDF and text files skip processing and return their original path.
            return path;
        }
        return null;
    }
}
