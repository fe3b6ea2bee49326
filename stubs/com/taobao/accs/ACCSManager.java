// Stand-in for Taobao ACCS's com.taobao.accs.ACCSManager (the channel under Aliyun push): only
// its static context, which the SDK sets when it starts; no channel is started here, so it
// stays null.
package com.taobao.accs;

import android.content.Context;

public final class ACCSManager {
    public static Context mContext;

    private ACCSManager() {
    }
}
