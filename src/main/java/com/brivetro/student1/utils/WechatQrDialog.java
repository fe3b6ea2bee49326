/*
 * Shows a non-cancelable dialog with a QR code image and lets the user close it or copy a bundled
 * image into the device gallery. showQrDialog sets the layout and listeners, then shows the
 * dialog. Tapping the save area calls saveResourceImage, which decodes the drawable, writes it as
 * a JPEG into the external cache through saveBitmapToCache, and hands that file to
 * saveImageToGallery to copy into a new MediaStore image row and request a media scan. A toast and
 * dismissal follow the save call.
 */
package com.brivetro.student1.utils;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import gardavex.rtc.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 客服微信二维码对话框
 * <p>
 * 显示客服微信二维码，并可将二维码保存到相册的对话框
 * </p>
 */
public class WechatQrDialog extends Dialog {
    
    /** 关闭按钮 */
    private ImageView imageView;
    
    /** 保存二维码按钮布局 */
    private RelativeLayout saveLayout;
    
    /** 上下文对象 */
    private Context context;
    
    /**
     * 构造函数
     * 
     * @param context 上下文
     */
    public WechatQrDialog(Context context) {
        super(context);
        // Kept for the save click, which passes it to saveResourceImage.
        this.context = context;
    }
    
    /**
     * 将Bitmap保存到缓存目录
     * 
     * @param context 上下文
     * @param bitmap 图片Bitmap
     * @param fileName 文件名
     * @return 保存的文件对象，失败返回null
     */
    private File saveBitmapToCache(Context context, Bitmap bitmap, String fileName) {
        // 获取缓存目录（如：/storage/emulated/0/Android/data/包名/cache）
        File cacheDir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable; the method then
        // returns null and the caller skips the gallery step.
        if (cacheDir == null) {
            return null;
        }

        // 设置文件存储路径和文件名
        File file = new File(cacheDir, fileName);

        try {
            // 将Bitmap保存到文件
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 100, so the cached copy keeps as much detail as the format allows.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Any write failure yields null, so saveResourceImage leaves the gallery untouched.
            return null;
        }

        return file;
    }
    
    /**
     * 保存资源图片到相册
     * 
     * @param context 上下文
     * @param resourceId 图片资源ID
     * @param title 图片标题
     * @param description 图片描述
     */
    public void saveResourceImage(Context context, int resourceId, String title, String description) {
        // 生成图片缓存文件
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
        // The fixed name image.jpg means each save overwrites the same cache file.
        File cacheFile = saveBitmapToCache(context, bitmap, "image.jpg");

        if (cacheFile != null) {
            // 保存图片到相册
            saveImageToGallery(context, cacheFile.getAbsolutePath(), title, description);
        }
    }

    /**
     * 保存图片到系统相册
     * 
     * @param context 上下文
     * @param imagePath 图片路径
     * @param title 图片标题
     * @param description 图片描述
     */
    public void saveImageToGallery(Context context, String imagePath, String title, String description) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues contentValues = new ContentValues();

        // 设置元数据
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, title);
        contentValues.put(MediaStore.Images.Media.DESCRIPTION, description);
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        // 设置存储路径（图片目录）
        String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        // The DATA column gets a path in the public Pictures directory named IMG_ followed by the
        // current time in milliseconds; the same path is later passed to the media scanner.
        String fileName = "IMG_" + System.currentTimeMillis() + ".jpg";
        String filePath = dirPath + File.separator + fileName;
        contentValues.put(MediaStore.Images.Media.DATA, filePath);

        // 插入图片信息
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        // If the insert fails, nothing is copied and no scan is requested.
        if (uri == null) {
            return;
        }

        // 将图片内容复制到插入的位置
        try {
            // Copies the cache file into the new row in 4096-byte chunks until read returns -1; a
            // null stream skips the copy.
            OutputStream os = resolver.openOutputStream(uri);
            if (os != null) {
                FileInputStream fis = new FileInputStream(new File(imagePath));
                byte[] buffer = new byte[4096];
                int bytesRead;
                while ((bytesRead = fis.read(buffer)) != -1) {
                    os.write(buffer, 0, bytesRead);
                }
                os.close();
                fis.close();
            }
        } catch (IOException e) {
            // A copy failure is only printed; the row stays inserted and the scan below still
            // runs.
            e.printStackTrace();
        }

        // 通知图库更新
        MediaScannerConnection.scanFile(context, new String[]{filePath}, null, null);
    }
    
    /**
     * 显示二维码对话框
     * <p>
     * 显示包含二维码图片的对话框，并提供关闭和保存功能
     * </p>
     */
    public void showQrDialog() {
        // Layout and listeners are set here, so this method, not a plain show, is what displays a
        // working dialog.
        setContentView(R.layout.dialog_weixin_congle);
        // Touching outside or pressing back does not close the dialog, so the close and save
        // handlers are its ways out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        imageView = (ImageView) findViewById(R.id.close_wechat);
        saveLayout = (RelativeLayout) findViewById(R.id.save_wechat);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        saveLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveResourceImage(context, R.drawable.weixin_qr, "示例公司客服微信","示例公司客服微信");
                Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });

        show();
    }
}
