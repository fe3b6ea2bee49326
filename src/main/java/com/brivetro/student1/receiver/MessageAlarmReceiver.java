/*
 * Broadcast receiver, marked deprecated, that takes no action on any broadcast it receives.
 */
package com.brivetro.student1.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

@Deprecated
public class MessageAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
