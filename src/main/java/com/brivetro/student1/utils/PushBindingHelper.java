/*
 * Connects the current user to the Alibaba Cloud push service and shows pushed messages as system
 * notifications. The class alias is read from the local ts_class_user table and the account is
 * bound by user id. Unbinding removes both, but it reads the class id from the user-info DAO
 * instead. The push callbacks only log on success and do nothing on failure. showNotification
 * builds a PendingIntent to the notification detail screen and posts it under a per-instance
 * counter.
 */
package com.brivetro.student1.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import app.data.dao.UserInfoDao;
import com.brivetro.student1.R;
import com.brivetro.student1.activity.NotificationDetailActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.NotificationRootBean;
import com.brivetro.student1.entity.PersonInfo;

public class PushBindingHelper
{
    private Context context;
    /**
     * Serves as both the PendingIntent request code and the notification id. It starts at 0 for
     * each helper and increases after each post, so notifications from one helper neither replace
     * each other nor share extras.
     */
    private int notificationId = 0;

    public PushBindingHelper(Context context)
    {
        this.context = context;
    }

    // ==================== 班级信息 ====================

    /**
     * 从本地数据库查询班级ID
     */
    private String queryClassId()
    {
        SQLiteDatabase db = MyApplication.getInstance().getWriteDatabase();
        String sql = "SELECT class_id from ts_class_user where user_id= ?";
        // The user id is passed as a bound argument rather than concatenated into the SQL.
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(MyApplication.getUserId())});
        String classId = "";
        // Walks every matching row and keeps overwriting, so with several class rows the last one
        // wins; with none the result stays "".
        if (cursor != null && cursor.moveToFirst())
        {
            do
            {
                classId = cursor.getString(cursor.getColumnIndex("class_id"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return classId;
    }

    /**
     * 绑定班级ID（推送别名）
     */
    public void bindClassAlias()
    {
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        String classId = queryClassId();
        // Without a class row no alias is requested at all.
        if (!StringUtil.isEmpty(classId))
        {
            pushService.addAlias(classId, new CommonCallback()
            {
                @Override
                public void onSuccess(String response)
                {
                    android.util.Log.d("LocalNotificationUtils", "init classId success");
                }

                @Override
                public void onFailed(String errorCode, String errorMsg)
                {
                }
            });
            // Logged right after the request is handed over, before any callback has reported the
            // outcome.
            Log.d("LocalNotificationUtils", "bindClassIdSuccess: ");
        }
    }

    // ==================== 用户账号 ====================

    /**
     * 绑定用户账号
     */
    public void bindUserAccount()
    {
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // Concatenating with "" turns the id into the account string that bindAccount expects.
        String userId = MyApplication.getUserId() + "";
        pushService.bindAccount(userId, new CommonCallback()
        {
            @Override
            public void onSuccess(String response)
            {
                android.util.Log.d("LocalNotificationUtils", "init userAccount success" + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg)
            {
            }
        });
        Log.d("LocalNotificationUtils", "bindUserIdSuccess ");
    }

    /**
     * 解绑用户账号和班级别名
     */
    public void unbindAccount()
    {
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        UserInfoDao userInfoDao = new UserInfoDao(context);
        // Here the class id comes from the stored person info, not from the ts_class_user query
        // used when binding.
        PersonInfo personInfo = userInfoDao.getPersonInfo(MyApplication.getUserId());
        pushService.unbindAccount(new CommonCallback()
        {
            @Override
            public void onSuccess(String response)
            {
                android.util.Log.d("LocalNotificationUtils", "unbind userAccount success" + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg)
            {
            }
        });
        // Issued straight after the account unbind without waiting for its callback, so the two
        // requests proceed independently.
        pushService.removeAlias(personInfo.getClassId(), new CommonCallback()
        {
            @Override
            public void onSuccess(String response)
            {
                android.util.Log.d("LocalNotificationUtils", "unbind classId success");
            }

            @Override
            public void onFailed(String errorCode, String errorMsg)
            {
            }
        });
    }

    // ==================== 通知展示 ====================

    /**
     * 显示系统通知
     *
     * @param context          上下文
     * @param title            通知标题
     * @param notificationBean 通知详细内容
     */
    public void showNotification(Context context, String title, NotificationRootBean notificationBean)
    {
        String text = notificationBean.getContent();
        String imageUrl = notificationBean.getExtra().getImage();
        Intent it3 = new Intent(context, NotificationDetailActivity.class);
        it3.putExtra("from", 1);
        it3.putExtra("title", title);
        it3.putExtra("body", text);
        // Only an exact empty string counts as "no image"; the haveImage flag tells the receiver
        // whether an imageUrl extra was added.
        if ("".equals(imageUrl))
        {
            it3.putExtra("haveImage", false);
        } else
        {
            it3.putExtra("haveImage", true);
            it3.putExtra("imageUrl", imageUrl);
        }

        // The per-notification request code, together with FLAG_UPDATE_CURRENT, keeps each
        // notification's extras separate; FLAG_IMMUTABLE prevents the receiver from altering the
        // intent.
        PendingIntent contentIntent = PendingIntent.getActivity(context,
                notificationId, it3, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The system service and the builder use the helper's own context, while the PendingIntent
        // and the detail Intent use the context argument.
        NotificationManager manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);

        // "1" is the notification channel id; on systems with channels, the notification appears
        // only if that channel exists.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, "1");
        builder.setContentIntent(contentIntent);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setSmallIcon(R.drawable.logo_icon);
        builder.setAutoCancel(true);
        // Post-increment: this notification uses the current id and the next call gets the
        // following one.
        manager.notify(notificationId++, builder.build());
    }
}
