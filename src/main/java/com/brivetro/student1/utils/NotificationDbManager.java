/*
 * Reads one notification row from the ts_messages table of the application's shared writable
 * database and turns it into a NotificationSimpleBean. A single instance is kept in a static field
 * and created lazily by getInstance with a double-checked lock. The Context argument is not used,
 * because the database handle always comes from MyApplication. queryById pastes the numeric id
 * into the SQL text, walks the matching rows and returns a bean for the last one, or null when
 * nothing matched.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.NotificationSimpleBean;

public class NotificationDbManager {
    /**
     * Handle shared with the rest of the app through MyApplication; this class never closes it.
     */
    private SQLiteDatabase db;
    private static NotificationDbManager instance = null;
    public NotificationDbManager(Context context) {
        db = MyApplication.getInstance().getWriteDatabase();
    }

    public static NotificationDbManager getInstance(Context context) {
        if (instance==null) {
            synchronized (LoginUtils.class) {
                if (instance==null) {
                    instance = new NotificationDbManager(context);
                }
            }
        }
        return instance;
    }

    /**
     *
     * @param id 通知消息的唯一标识。
     */
    public NotificationSimpleBean queryById(int id) {
        NotificationSimpleBean bean = null;
        String sql = "Select * from " +
                "ts_messages" +
                " where " +
                "id" + " = "
                + id;
        Cursor cursor = db.rawQuery(sql, null);
        // If several rows share the id, each pass replaces bean, so the last row wins; with no
        // rows bean stays null.
        while (cursor.moveToNext()) {
            bean = new NotificationSimpleBean();
            bean.setId(cursor.getInt(cursor.getColumnIndex("id")));
            bean.setType(cursor.getInt(cursor.getColumnIndex("type")));
            bean.setIsNew(cursor.getInt(cursor.getColumnIndex("is_new")));
            bean.setTime(cursor.getString(cursor.getColumnIndex("time")));
            bean.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            bean.setContentMessage(cursor.getString(cursor.getColumnIndex("content")));
            // Only type 2 messages carry a logo blob; other types leave the bean's bitmap unset.
            if (bean.getType() == 2) {
                byte[] logoArray = cursor.getBlob(cursor.getColumnIndex("logo"));
                bean.setBitmap(BitmapFactory.decodeByteArray(logoArray, 0, logoArray.length));
            }
        }
        // Closed before returning so the cursor is released even when no row matched.
        cursor.close();
        return bean;
    }
}
