/*
 * Reports whether the device lacks a connected active network. It returns true when the
 * connectivity service is missing, no network is active, the network is not connected, or the
 * query throws.
 */
package com.ralvovo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static boolean isNetworkDisconnected(Context context) {
        boolean disconnected = true;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm != null) {
            try {
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    // Reached only once isConnected is true; the extra state check can still flip
                    // the answer to disconnected.
                    disconnected = networkInfo.getState() != NetworkInfo.State.CONNECTED;
                }
            } catch (Exception e) {
                e.printStackTrace();
                disconnected = true;
            }
        }

        return disconnected;
    }
}
