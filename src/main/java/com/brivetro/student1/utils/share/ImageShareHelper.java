/*
 * Sends images, files and web links to WeChat through its open SDK. The constructor creates the
 * API object with the app id from resources and registers it. Each share method fills a media
 * object and a message, then send wraps the message in a request whose scene is either a friend
 * chat or the timeline. isInstalled reports whether the WeChat app is present.
 */
package com.brivetro.student1.utils.share;

import android.content.Context;
import android.graphics.Bitmap;

import com.brivetro.student1.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares to WeChat. platform 0 sends to a friend, 1 to the moments timeline.
 */
public class ImageShareHelper {
    private final IWXAPI api;

    public ImageShareHelper(Context context) {
        String appId = context.getString(R.string.wx_appId);
        api = WXAPIFactory.createWXAPI(context, appId, true);
        // Registration happens once here, before any sendReq.
        api.registerApp(appId);
    }

    public boolean isInstalled() {
        return api.isWXAppInstalled();
    }

    public void shareImageFile(int platform, String imagePath) {
        WXImageObject imageObject = new WXImageObject();
        imageObject.imagePath = imagePath;
        send(platform, new WXMediaMessage(imageObject), "img");
    }

    public void shareFile(int platform, String filePath, String title) {
        WXMediaMessage message = new WXMediaMessage(new WXFileObject(filePath));
        message.title = title;
        send(platform, message, "file");
    }

    public void shareWebPage(int platform, String description, String url, String title, Bitmap thumb) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        if (thumb != null) {
            // The thumbnail is scaled to 120x120 without keeping its aspect ratio, so a non-square
            // image is stretched.
            message.setThumbImage(Bitmap.createScaledBitmap(thumb, 120, 120, true));
        }
        send(platform, message, "webpage");
    }

    private void send(int platform, WXMediaMessage message, String type) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the type tag followed by the current millisecond count, such as
        // "webpage" plus the time, so requests can be told apart.
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        // Only platform 1 means the timeline; 0 and any other value send to a friend chat.
        req.scene = platform == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
