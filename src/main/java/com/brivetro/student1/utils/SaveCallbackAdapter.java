/*
 * Passes the DataSyncHelper result of SaveRecordTask's save to the UI thread by posting
 * SaveSuccessNotifier or SaveErrorNotifier. The cast requires manager.context to be an Activity;
 * any other Context type throws ClassCastException.
 */
package com.brivetro.student1.utils;

import android.app.Activity;

class SaveCallbackAdapter implements DataSyncHelper.ResultCallback
{

    final SaveRecordTask showNetDataTask;

    SaveCallbackAdapter(SaveRecordTask task)
    {
        super();
        showNetDataTask = task;
    }

    @Override
    public void onSuccess()
    {
        ((Activity)showNetDataTask.this$0.manager.context).runOnUiThread(new SaveSuccessNotifier(this));
    }

    @Override
    public void onFailure()
    {
        ((Activity)showNetDataTask.this$0.manager.context).runOnUiThread(new SaveErrorNotifier(this));
    }

}
