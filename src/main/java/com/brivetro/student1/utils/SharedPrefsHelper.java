/*
 * Wraps SharedPreferences access for one named preferences file, which is opened in private mode
 * on every call. The one-argument constructor picks a per-user file named "Sp_" followed by the
 * current user id, so each user's values are kept apart; the two-argument form takes the file name
 * directly. All writes use apply, which returns before the data reaches disk. Lists are stored as
 * one Gson JSON string and read back element by element into a given class. The numbered and
 * renamed getters and putters forward to the base methods unchanged.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.brivetro.student1.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 *一个Sp操作的帮助类
 */

public class SharedPrefsHelper {
    private Context context;
    private String prefsName;
    public SharedPrefsHelper(Context context) {
        this.context = context;
        // The user id is read once here, so a helper built before the user changes keeps writing
        // to the previous user's file.
        prefsName = "Sp_"+ MyApplication.getUserId();
    }
    public SharedPrefsHelper(Context context,String prefsName) {
        this.context = context;
        this.prefsName = prefsName;
    }
    /**
     * 清空
     */
    public void clear() {
        // Removes every key in this file only; other preference files are untouched.
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().clear().apply();
    }

    public int getInt(String key, int defaultvalue) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getInt(key,defaultvalue);
    }

    public String getString(String key) {
        // Returns null when the key is absent.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key,null);
    }
    public boolean getBoolean(String key,boolean defaultvalue) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(key,defaultvalue);
    }
    /**
     * get List object
     * @param key the sp'key
     * @param tClass  which class
     */
    public <T>List<T> getList(String key,Class<T> tClass) {
        String value = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, null);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        List<T> list = new ArrayList<>();
        JsonElement jsonElement = new JsonParser().parse(value);
        if (jsonElement instanceof JsonArray) {
            for (JsonElement element : jsonElement.getAsJsonArray()) {
                // Each element is converted with the given class, because the generic element type
                // is erased at runtime.
                list.add(new Gson().fromJson(element, tClass));
            }
            return list;
        }
        return null;
    }
    public void putInt(String key,int value) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putInt(key,value).apply();
    }

    public void putString(String key,String value) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key,value).apply();
    }
    public void putBoolean(String key,boolean value) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putBoolean(key,value).apply();
    }
    /**
     *
     * @param key sp'key
     * @param list list
     */
    public String getString3(String key) { return getString(key); }
    public String readString(String key) { return getString(key); }
    public int getInt2(String key, int defaultvalue) { return getInt(key, defaultvalue); }
    public boolean getBoolean2(String key, boolean defaultvalue) { return getBoolean(key, defaultvalue); }
    public void putString2(String key, String value) { putString(key, value); }
    public void putStringValue(String key, String value) { putString(key, value); }
    public void putInt2(String key, int value) { putInt(key, value); }
    public void putBoolean2(String key, boolean value) { putBoolean(key, value); }
    /**
     * Writes the whole list as one JSON array string; read it back with getList and the element
     * class.
     */
    public void putList(String key, List list) {
        String s = new Gson().toJson(list);
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key,s).apply();
    }
}
