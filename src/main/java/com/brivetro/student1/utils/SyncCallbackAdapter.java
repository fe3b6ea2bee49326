/*
 * Decides what happens once ParseSyncDataTask's data has been saved, based on manager.account. An
 * empty account or "1" reports success. "0" starts another syncUserData round with the same userId
 * and forceSync, but only if manager.enabled is set and a callback exists. A failed save reports
 * code 0x0202.
 */
package com.brivetro.student1.utils;

import android.text.TextUtils;

class SyncCallbackAdapter implements DataSyncHelper.ResultCallback
{

    final ParseSyncDataTask this$0;

    @Override
    public void onSuccess()
    {
        TextUtils.isEmpty(this$0.outer.manager.updateData.getLevel());
        if(TextUtils.isEmpty(this$0.outer.manager.account) && this$0.outer.callback != null)
            this$0.outer.callback.onSuccess();
        // With account "0" and either enabled false or a null callback, no callback method is
        // called at all. Any account value other than "", "0" or "1" also ends silently.
        if("0".equals(this$0.outer.manager.account))
        {
            if(this$0.outer.manager.enabled && this$0.outer.callback != null)
                this$0.outer.manager.syncUserData(this$0.outer.userId, this$0.outer.forceSync, this$0.outer.callback);
        } else
        if("1".equals(this$0.outer.manager.account) && this$0.outer.callback != null)
        {
            this$0.outer.callback.onSuccess();
        }
    }

    @Override
    public void onFailure()
    {
        if(this$0.outer.callback != null)
            this$0.outer.callback.OnHttpError("无法同步练习数据，请检查您的网络连接。0x0202");
    }

    SyncCallbackAdapter(ParseSyncDataTask parsesyncdatatask)
    {
        super();
        this$0 = parsesyncdatatask;
    }
}
