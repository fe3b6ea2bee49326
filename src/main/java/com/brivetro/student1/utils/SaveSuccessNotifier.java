/*
 * Runs on the UI thread after a successful save and passes the same CorrectRecordDetailBean that
 * was saved to onCorrectRecordLoaded. When there is no callback it does nothing.
 */
package com.brivetro.student1.utils;

class SaveSuccessNotifier implements Runnable {

    final SaveCallbackAdapter this$0;

    @Override
    public void run() {
        SaveRecordTask savetask = this$0.showNetDataTask;
        StuHttpManager.CorrectRecordCallback2 correctrecordcallback = savetask.this$0.callback;
        if(correctrecordcallback != null)
            savetask.this$0.callback.onCorrectRecordLoaded(savetask.practiceRecordBean);
    }

    SaveSuccessNotifier(SaveCallbackAdapter savecallbackadapter) {
        this$0 = savecallbackadapter;

    }
}
