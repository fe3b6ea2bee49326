// Stand-in for the Aliyun push SDK's com.alibaba.sdk.android.push.AndroidPopupActivity: the
// activity a system notification opens; the SDK calls onSysNoticeOpened with the notice. No
// push server is reached here, so the call comes only from the app or a test.
package com.alibaba.sdk.android.push;

import android.app.Activity;

import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {
    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
