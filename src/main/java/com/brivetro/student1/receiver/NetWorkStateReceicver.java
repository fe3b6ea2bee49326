/*
 * Watches connectivity broadcasts and passes a numeric network state to registered listeners. One
 * lazily created instance is the receiver that register adds to a context and unregister removes;
 * addListener and removeListener edit that same instance's list. On each connectivity broadcast,
 * onReceive classifies the network with checkNetworkState: 161 goes to onNetDisconnected, while
 * 164 (mobile logged), 165 (Wi‑Fi logged) and 166 go to onNetChanged. Only the pre-Lollipop branch
 * also writes the NetworkUtils connection flags.
 */
package com.brivetro.student1.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.brivetro.student1.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class NetWorkStateReceicver extends BroadcastReceiver {
    private static final String logTag = NetWorkStateReceicver.class.getSimpleName();
    /**
     * addListener skips duplicates, so each listener appears at most once and is called in the
     * order it was added.
     */
    private List<NetStateListener> listeners = new ArrayList<>();
    /**
     * register, unregister and the listener methods all go through getInstance, so the registered
     * receiver is the one holding the listeners.
     */
    private static NetWorkStateReceicver instance;

    /**
     * 检测网络状态并返回
     */
    private int checkNetworkState(Context context) {
        int state;
        //得到连接管理器对象
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service the result is 166, not 161, so listeners get onNetChanged
        // rather than onNetDisconnected.
        if (connectivityManager == null) {
            return 166;
        }
        // On Lollipop and later only the active network is examined, and the NetworkUtils flags
        // are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                //没有任何网络
                Log.e(logTag, "当前没有网络连接，请确保你已经打开网络 ");
                state = 161;
            } else {
                // A network that is present but not connected is treated the same as no network,
                // giving 161.
                if (activeNetworkInfo.isConnected()) {
                    if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        Log.e(logTag, "当前WiFi连接可用 ");
                        state = 165;
                    } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        Log.e(logTag, "当前移动网络连接可用 ");
                        state = 164;
                    } else {
                        // A connected network that is neither Wi‑Fi nor mobile gives 166.
                        state = 166;
                    }
                } else {
                    Log.e(logTag, "当前没有网络连接");
                    state = 161;
                }
            }
        } else {
            @SuppressWarnings("deprecation")
            NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            @SuppressWarnings("deprecation")
            NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo.State mobNetState = null, wifiNetState = null;
            if (mobNetInfo != null) {
                mobNetState = mobNetInfo.getState();
            }
            if (wifiNetInfo != null) {
                wifiNetState = wifiNetInfo.getState();
            }
            // Returns 164 only when both infos exist, mobile is connected and Wi‑Fi is not; when
            // both are connected this test fails and the next one returns 165.
            if (null != mobNetState && null != wifiNetState && NetworkInfo.State.CONNECTED != wifiNetState
                    && NetworkInfo.State.CONNECTED == mobNetState) {
                Log.d(logTag, "手机2g/3g/4g网络连接成功");
                NetworkUtils.isMobileConnected = true;
                NetworkUtils.isWifiConnected = false;
                NetworkUtils.isConnected = true;
                return 164;
            }
            // Connected Wi‑Fi gives 165 whatever the mobile state is, and whether or not the
            // mobile info exists.
            if (null != wifiNetState && NetworkInfo.State.CONNECTED == wifiNetState) {
                Log.d(logTag, "无线网络连接成功");
                NetworkUtils.isMobileConnected = false;
                NetworkUtils.isWifiConnected = true;
                NetworkUtils.isConnected = true;
                return 165;
            }

            // 161 requires both infos to exist with neither connected; if either info is missing
            // the result is 166 and the flags keep their previous values.
            if (null != mobNetState && null != wifiNetState && NetworkInfo.State.CONNECTED != mobNetState
                    && NetworkInfo.State.CONNECTED != wifiNetState) {
                Log.d(logTag, "手机没有任何的网络");
                NetworkUtils.isMobileConnected = false;
                NetworkUtils.isWifiConnected = false;
                NetworkUtils.isConnected = false;
                state = 161;
            } else {
                state = 166;
            }
        }
        return state;
    }

    private static NetWorkStateReceicver getInstance() {
        if (null == instance) {
            // The second null check inside the lock stops a thread that waited on the lock from
            // creating another instance.
            synchronized (NetWorkStateReceicver.class) {
                if (null == instance) {
                    instance = new NetWorkStateReceicver();
                }
            }
        }
        return instance;
    }

    /**
     * 动态注册广播
     */
    public static void register(Context context) {
        //发生网络变化
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(getInstance(), intentFilter);
    }

    public static void addListener(NetStateListener listener) {
        if (listener == null) {
            return;
        }
        if (!getInstance().listeners.contains(listener)) {
            getInstance().listeners.add(listener);
        }
    }

    public static void removeListener(NetStateListener listener) {
        if (listener == null || getInstance().listeners == null) {
            return;
        }
        getInstance().listeners.remove(listener);
    }

    /**
     * 解除注册广播
     */
    public static void unregister(Context context) {
        context.unregisterReceiver(getInstance());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // With no listeners the state is not computed at all, so on older devices the
            // NetworkUtils flags are not refreshed either.
            if (listeners == null || listeners.size() <= 0) {
                return;
            }
            int netWorkState = checkNetworkState(context);
            // 接口回调传过去状态的类型
            if (netWorkState == 161) {
                for (NetStateListener listener : listeners) {
                    listener.onNetDisconnected();
                }
                return;
            }
            for (NetStateListener listener : listeners) {
                listener.onNetChanged(netWorkState);
            }
        }
    }

    // 网络状态变化的回调接口
    public interface NetStateListener {

        /**
         * Receives 164, 165 or 166 from onReceive, never 161.
         */
        void onNetChanged(int netMobile);

        void onNetDisconnected();
    }

}
