/*
 * A Runnable that SyncDataHttpCallback starts on a new thread. It checks the practice-data sync
 * response, decrypts its info, parses it into UpdateDataBean and saves it through the manager's
 * dataHelper. It writes updateData and account on the shared StuHttpManager, and
 * SyncCallbackAdapter reads both after the save. Every failure goes to the outer callback's
 * OnHttpError with a message ending in a hexadecimal code, and this happens on the worker thread
 * because run never switches threads.
 */
package com.brivetro.student1.utils;

import android.text.TextUtils;

import com.brivetro.student1.R;
import com.google.gson.Gson;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.UpdateDataBean;

import org.json.JSONException;
import org.json.JSONObject;

class ParseSyncDataTask implements Runnable
{
    /**
     * outer supplies the manager, the callback, userId and forceSync, which are all needed for the
     * save and any follow-up sync.
     */
    final SyncDataHttpCallback outer;
    final String json;

    ParseSyncDataTask(SyncDataHttpCallback syncdatahttpcallback, String json)
    {
        outer = syncdatahttpcallback;
        this.json = json;
    }


    @Override
    public void run()
    {
        // Code 0x0203 is used for an empty body, an empty status, a status of "0" and empty
        // decrypted info. Code 0x0204 marks a body that is not JSON, and 0x0205 marks a decryption
        // failure.
        if(TextUtils.isEmpty(json))
        {
            if(outer.callback != null)
                outer.callback.OnHttpError((new StringBuilder()).append("服务器异常，无法同步练习数据，请联系客服了解详情。\n").append(outer.manager.context.getResources().getString(R.string.service_qq)).append(",编码：0x0203").toString());
            return;
        }
        JSONObject jsonobject = null;
        try
        {
            jsonobject = new JSONObject(json.trim());
        }
        catch(JSONException jsonexception)
        {
            jsonexception.printStackTrace();
            if(outer.callback != null)
                outer.callback.OnHttpError((new StringBuilder()).append("服务器异常，无法同步练习数据，请联系客服了解详情。\n").append(outer.manager.context.getResources().getString(R.string.service_qq)).append(",编码：0x0204").toString());
            return;
        }
        String status = jsonobject.optString("status");
        if(TextUtils.isEmpty(status))
        {
            if(outer.callback != null)
                outer.callback.OnHttpError((new StringBuilder()).append("服务器异常，无法同步练习数据，请联系客服了解详情。\n").append(outer.manager.context.getResources().getString(R.string.service_qq)).append(",编码：0x0203").toString());
            return;
        }
        // A status other than "0" or "1" ends run without any callback.
        if("0".equals(status))
        {
            if(outer.callback != null)
                outer.callback.OnHttpError((new StringBuilder()).append("服务器异常，无法同步练习数据，请联系客服了解详情。\n").append(outer.manager.context.getResources().getString(R.string.service_qq)).append(",编码：0x0203").toString());
        } else
        if("1".equals(status))
        {
            String info = jsonobject.optString("info");
            try
            {
                info = ResponseDecryptor.decrypt(MyApplication.appName, info);
            }
            catch(Exception exception)
            {
                if(outer.callback != null)
                    outer.callback.OnHttpError((new StringBuilder()).append("服务器异常，无法同步练习数据，请联系客服了解详情。\n").append(outer.manager.context.getResources().getString(R.string.service_qq)).append(",编码：0x0205").toString());
                exception.printStackTrace();
                return;
            }
            if(TextUtils.isEmpty(info))
            {
                if(outer.callback != null)
                    outer.callback.OnHttpError((new StringBuilder()).append("服务器异常，无法同步练习数据，请联系客服了解详情。\n").append(outer.manager.context.getResources().getString(R.string.service_qq)).append(",编码：0x0203").toString());
                return;
            }
            outer.manager.updateData = new Gson().fromJson(info.trim(), UpdateDataBean.class);
            // account takes the update-ended flag. SyncCallbackAdapter uses it to decide between
            // starting another sync round ("0") and reporting success.
            outer.manager.account = outer.manager.updateData.getUpdateEnded();
            // The result of the save goes to SyncCallbackAdapter, which has access back to this
            // task and so to the outer state.
            outer.manager.dataHelper.saveUpdateData(outer.userId, outer.manager.updateData, new SyncCallbackAdapter(this));
        }
    }
}
