package com.brivetro.student11.wxapi;

import android.content.Context;

import com.brivetro.student11.R;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Opens WeChat mini programs (the targets of advertisements and gift packs) with the app's WeChat
 * app id.
 */
public class WxMiniProgramHelper {

    private static IWXAPI api(Context context) {
        return WXAPIFactory.createWXAPI(context, context.getString(R.string.wx_app_id));
    }

    public static boolean isWeChatInstalled(Context context) {
        return api(context).isWXAppInstalled();
    }

    /**
     * userName is the mini program's original id (gh_...), path the page to open in it.
     */
    public static void launchMiniProgram(Context context, String userName, String path) {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api(context).sendReq(req);
    }
}
