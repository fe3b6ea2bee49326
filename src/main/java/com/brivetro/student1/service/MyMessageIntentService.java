/*
 * Receives callbacks from the push SDK's message intent service; only custom messages are acted
 * on, and the notification callbacks just log. For a message, handlePushMessage checks that the
 * device clock is at or past a fixed cutoff time. It then parses the content JSON into
 * NotificationRootBean with a lenient Gson and gives the title and bean to PushBindingHelper to
 * show a notification.
 */
package com.brivetro.student1.service;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.brivetro.student1.entity.NotificationRootBean;
import com.brivetro.student1.utils.PushBindingHelper;

import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class MyMessageIntentService extends AliyunMessageIntentService {
    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        // 推送消息的回调方法
        Log.i("receiver","收到一条推送消息 ： " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
        // Passes the whole message on, and its title and content are read there.
        handlePushMessage(context,cPushMessage);
    }

    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Log.i("receiver","收到一条推送通知 ： " + title + ", summary:" + summary );
    }

    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Log.i("receiver","onNotificationOpened ：  : " + title + " : " + summary + " : " + extraMap);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Log.i("receiver","onNotificationClickedWithNoAction ：  : " + title + " : " + summary + " : " + extraMap);
    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        Log.i("receiver","onNotificationRemoved ： " + messageId);
    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.i("receiver","onNotificationReceivedInApp ：  : " + title + " : " + summary + "  " + extraMap + " : " + openType + " : " + openActivity + " : " + openUrl);
    }
    /**
     * 处理推送过来的消息
     */
    protected void handlePushMessage(Context context,CPushMessage message){
        String title = message.getTitle();
        String content = message.getContent();
        // Before the cutoff, the message is dropped without showing any notification.
        if(isAfterCutoffDate()) {
            GsonBuilder builder=new GsonBuilder();
            builder.serializeNulls();
            // Date fields in the content must use yyyy-MM-dd HH:mm:ss to parse into the bean.
            // setLenient accepts loosely formed JSON, while serializeNulls and pretty printing
            // affect only output, not this parse.
            builder.setDateFormat("yyyy-MM-dd HH:mm:ss");
            builder.setLenient();
            builder.setPrettyPrinting();
            NotificationRootBean notificationRootBean=builder.create().fromJson(content, NotificationRootBean.class);
            //展示通知
            PushBindingHelper mPushBindingHelper=new PushBindingHelper(context);
            mPushBindingHelper.showNotification(context,title,notificationRootBean);
        }
    }

    /**
     * Compares times as text: both strings use yyyy-MM-dd HH:mm:ss with zero-padded fields, so
     * string order matches time order, and an equal string counts as past the cutoff.
     */
    private boolean isAfterCutoffDate() {
        String curTime = "2019-02-03 12:00:00";

        long currTime = System.currentTimeMillis();
        Date curDate = new Date(currTime);
        // The current time is formatted in the device's default time zone, so the cutoff is
        // reached at that local wall-clock time.
        SimpleDateFormat ds = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String CurFormatDate = ds.format(curDate);

        return CurFormatDate.compareTo(curTime) >= 0;
    }
}
