/*
 * On connectivity-change broadcasts, sets the static resolving flag on both HTTP DNS resolver
 * classes to true whenever a mobile or Wi-Fi network is connected; it never clears them.
 */
package com.gardavex.whiteboardsdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gardavex.whiteboardsdk.dns.HttpDnsJsonResolver;
import com.gardavex.whiteboardsdk.dns.HttpDnsResolver;

public class NetChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo can return null for a network type the device lacks, hence the null
        // checks below.
        NetworkInfo mobNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (intent.getAction() != null) {
            if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                // 网络连接后标记需要重新解析
                if (mobNetInfo != null && mobNetInfo.isConnected()) {

                    HttpDnsJsonResolver.resolving = true;
                    HttpDnsResolver.resolving = true;
                }

                // Sets the same flags as the mobile branch, so either network being connected is
                // enough.
                if (wifiNetInfo != null && wifiNetInfo.isConnected()) {

                    HttpDnsJsonResolver.resolving = true;
                    HttpDnsResolver.resolving = true;
                }
            }
        }
    }
}
