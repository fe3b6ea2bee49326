package com.brivetro.student1.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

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
}
