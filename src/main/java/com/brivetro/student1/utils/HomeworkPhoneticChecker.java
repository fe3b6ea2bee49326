/*
 * Decides whether a homework item has its phonetic option switched on by reading the isPhonetic
 * value from its JSON config. isPhoneticHomework looks up that config in the ts_homework table
 * through the application's write database. It then hands the text to isPhoneticConfig, which does
 * the parsing. Both database handles are taken from MyApplication when an instance is built.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.brivetro.student1.app.MyApplication;

import org.json.JSONObject;

/**
 * 作业音标配置判断工具类
 */
public class HomeworkPhoneticChecker {
    private MyApplication app = MyApplication.getInstance();
    private SQLiteDatabase database = app.getReadDatabase();
    private SQLiteDatabase cacheDatabase = app.getWriteDatabase();
    
    public HomeworkPhoneticChecker() {
    }
    
    /**
     * 判断作业配置中的 isPhonetic 是否为 "1"
     * 
     * @param configContent 作业配置内容
     * @return 配置为 "1" 时返回 true，否则（包括解析失败）返回 false
     */
    public boolean isPhoneticConfig(String configContent) {
        boolean phoneticConfig = false;
        
        if (!TextUtils.isEmpty(configContent)) {
            try {
                JSONObject configInfo = new JSONObject(configContent);
                // optString yields an empty string when the key is absent, which counts as false;
                // a JSON number 1 is turned into the string "1" and so counts as true.
                String isPhonetic = configInfo.optString("isPhonetic");
                if (!TextUtils.isEmpty(isPhonetic) && isPhonetic.equals("1")) {
                    phoneticConfig = true;
                }
            } catch (Exception ignored) {
            }
        }
        
        return phoneticConfig;
    }
    
    /**
     * 根据作业ID读取作业配置并判断 isPhonetic
     */
    public boolean isPhoneticHomework(String id) {
        final String sql = "select distinct config from ts_homework where id = ?";
        String configContent = "";
        // The id is passed as a bound argument rather than joined into the SQL text.
        Cursor cursor = cacheDatabase.rawQuery(sql, new String[]{String.valueOf(id)});
        // The loop keeps the last row read; with no matching row configContent stays empty and
        // isPhoneticConfig returns false.
        while (cursor.moveToNext()) {
            configContent = cursor.getString(0);
        }
        cursor.close();
        
        return isPhoneticConfig(configContent);
    }

    public HomeworkPhoneticChecker(Context context) {
        new SharedPrefsHelper(context);
    }
}
