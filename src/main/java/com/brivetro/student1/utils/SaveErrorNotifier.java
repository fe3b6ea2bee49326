/*
 * Runs on the UI thread after a failed save and reports a database update error to the
 * correction-record callback, if one exists.
 */
package com.brivetro.student1.utils;

class SaveErrorNotifier
        implements Runnable
{

    final SaveCallbackAdapter this$0;

    SaveErrorNotifier(SaveCallbackAdapter savecallbackadapter)
    {
        super();
        this$0 = savecallbackadapter;
    }

    @Override
    public void run()
    {
        if(this$0.showNetDataTask.this$0.callback != null)
            this$0.showNetDataTask.this$0.callback.onError("数据库更新错误");
    }

}
