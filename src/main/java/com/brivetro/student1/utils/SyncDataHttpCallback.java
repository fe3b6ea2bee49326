/*
 * Callback for the practice-data sync request. A transport error reports code 0x0207. A response
 * body is parsed on a new thread by ParseSyncDataTask, so onSuccess returns immediately. userId
 * and forceSync are carried along so that SyncCallbackAdapter can pass them to a follow-up
 * syncUserData call.
 */
package com.brivetro.student1.utils;

import android.util.Log;

import app.net.callback.OssUploadCallback;

class SyncDataHttpCallback extends OssUploadCallback<String> {
    final StuHttpManager manager;
    final StuHttpManager.HttpErrorVoidCallback callback;
    final String userId;
    final boolean forceSync;

    SyncDataHttpCallback(StuHttpManager stuHttpManager,
                         StuHttpManager.HttpErrorVoidCallback httpErrorVoidCallback,
                         String s, boolean b) {
        super();
        manager = stuHttpManager;
        callback = httpErrorVoidCallback;
        userId = s;
        forceSync = b;
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        super.onError(throwable, b);
        throwable.printStackTrace();
        if (callback != null) {
            callback.OnHttpError("无法同步练习数据，请检查您的网络连接。0x0207");
        }
        // Clearing enabled keeps SyncCallbackAdapter from starting another syncUserData round
        // while the flag stays false.
        manager.enabled = false;
    }

    @Override
    public void onSuccess(final String json) {
        super.onSuccess(json);
        Log.i("StuHttpManager", "onSuccess: " + json);
        Thread thread = new Thread(new ParseSyncDataTask(this, json));
        thread.start();
    }
}
