package com.brivetro.student1.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import gardavex.rtc.R;
import com.brivetro.student1.utils.share.ImageShareHelper;
import com.brivetro.student1.utils.TextShareHelper;

import java.io.File;

/**
 * 分享助手类
 * <p>
 * 提供应用内容分享功能，包括图片分享和文本分享。
 * </p>
 */
public class ShareHelper {
    /** 上下文对象 */
    private Context context;
    /** 图片分享助手 */
    private ImageShareHelper imageShareHelper;
    /** 文本分享助手 */
    private TextShareHelper textShareHelper;

    public ShareHelper(Context context){
        this.context=context;
    }

    /**
     * 递归删除目录下的文件
     * 
     * @param fileOrDirectory 要删除的文件或目录
     */
    public void deleteRecursively(File fileOrDirectory) {
        // Only files are deleted. Directories, including the starting one, are walked but left in
        // place, empty.
        if (fileOrDirectory.exists()){
            if (fileOrDirectory.isFile()) {
                fileOrDirectory.delete();
            } else if (fileOrDirectory.isDirectory()) {
                File[] entries = fileOrDirectory.listFiles();
                for (File entry : entries) {
                    deleteRecursively(entry);
                }
            }
        }
    }

    /**
     * 保存图片到相册
     * 
     * @param bitmap 要保存的图片
     */
    public void saveImage(Bitmap bitmap){
        BitmapSaver.saveToGallery(context,bitmap);
    }

    /**
     * 分享图片
     * <p>
     * 可以分享本地图片或生成图文分享。
     * </p>
     * 
     * @param platform 分享平台
     * @param url 分享链接
     * @param title 分享标题
     * @param description 分享描述
     * @param imagepath 图片路径
     */
    public void shareImage(int platform,String url,String title,String description, String imagepath){
        // Both share helpers are created on first use and reused for later calls.
        if(imageShareHelper==null){
            imageShareHelper = new ImageShareHelper(context);
        }
        // With no image path, a web-page share is sent instead, using the share_icon drawable as
        // its thumbnail.
        if(imagepath!=null){
            imageShareHelper.shareImageFile(platform,imagepath);
        }else{
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.share_icon);
            imageShareHelper.shareWebPage(platform,description,url,title,bitmap);
        }
    }

    /**
     * 分享文本
     * 
     * @param url 分享链接
     * @param title 分享标题
     * @param content 分享内容
     * @param extra 附加参数
     */
    public void shareText(String url,String title, String content, String extra){
        if(textShareHelper==null){
            textShareHelper = new TextShareHelper(context);
        }
        textShareHelper.share(url, title, content, extra);
    }

    /**
     *
     * <p>
     * 获取分享目录路径。
     * </p>
     *
     * @return 分享目录路径
     */
    public String getShareDirectory(){
        // The returned path ends with a separator, so a file name can be appended directly.
        return ResourceDirs.getUserDirectory(0L) +"share"+ File.separator;
    }

    /**
     * 处理分享意图
     * <p>
     * 将意图交给文本分享助手处理。
     * </p>
     * 
     * @param intent 分享意图
     */
    public void shareIntent(Intent intent){
        if(textShareHelper==null){
            textShareHelper = new TextShareHelper(context);
        }
        textShareHelper.handleIntent(intent);
    }

    /**
     * 检查文件是否存在
     * 
     * @param dirPath 目录路径
     * @param fileName 文件名
     * @return 如果文件存在返回true，否则返回false
     */
    public boolean fileExists(String dirPath,String fileName){
        return new File(dirPath, fileName).exists();
    }

    /** Called when the share sheet of showShare is closed. */
    public interface ShareDismissCallback {
        void dismiss();
    }

    private ShareDismissCallback dismissCallback;

    private ImageShareHelper wechat() {
        if (imageShareHelper == null) {
            imageShareHelper = new ImageShareHelper(context);
        }
        return imageShareHelper;
    }

    public boolean isWeChatInstalled() {
        return wechat().isInstalled();
    }

    public boolean isWechatInstalled() {
        return isWeChatInstalled();
    }

    public boolean isWxInstalled() {
        return isWeChatInstalled();
    }

    public boolean isAvailable() {
        return isWeChatInstalled();
    }

    /** Web page to a WeChat friend. */
    public void shareWebPage(String url, String title, String description, Bitmap thumb) {
        wechat().shareWebPage(0, description, url, title, thumb);
    }

    public void share(String url, String title, String description, Bitmap thumb) {
        shareWebPage(url, title, description, thumb);
    }

    public void shareToWeChat(String url, String title, String description, Bitmap thumb) {
        shareWebPage(url, title, description, thumb);
    }

    /** Web page to a friend or the moments, chosen in a share sheet. */
    public void showShare(final String url, final String title, final String description, final Bitmap thumb) {
        new android.app.AlertDialog.Builder(context)
                .setItems(new String[]{"微信好友", "朋友圈"}, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        wechat().shareWebPage(which, description, url, title, thumb);
                    }
                })
                .setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(android.content.DialogInterface dialog) {
                        if (dismissCallback != null) {
                            dismissCallback.dismiss();
                        }
                    }
                })
                .show();
    }

    public void setDismissCallback(ShareDismissCallback callback) {
        this.dismissCallback = callback;
    }

    /** Image to a WeChat friend; the bitmap is written to the share folder first. */
    public void shareImage(Bitmap bitmap) {
        String path = BitmapSaver.saveBitmap(bitmap, getShareDirectory(), System.currentTimeMillis() + ".jpg");
        wechat().shareImageFile(0, path);
    }

    public void shareBitmap(Bitmap bitmap) {
        shareImage(bitmap);
    }

    public void shareFile(File file) {
        wechat().shareFile(0, file.getAbsolutePath(), file.getName());
    }

    /** Saving goes to the SD card, so it needs one mounted. */
    public boolean canSave() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public void saveBitmap(Bitmap bitmap) {
        saveImage(bitmap);
    }

    /** Values the user's screens saved (version, grade, unit ...). */
    public String getString(String key) {
        return new SharedPrefsHelper(context).getString(key);
    }
}
