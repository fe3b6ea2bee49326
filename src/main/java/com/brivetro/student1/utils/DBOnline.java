package com.brivetro.student1.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.JoinClassBean;
import com.brivetro.student1.entity.LeaveClassBean;
import com.brivetro.student1.entity.RecordUpdataBean;
import com.brivetro.student1.entity.TsConfig;
import com.brivetro.student1.entity.UploadPracticeRecordBean;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Writes what the server sends back for the user's records into the record database (ts_* tables of
 * tsrecord.db). A payload holds lists named after their tables (ts_practice_record, ts_class_apply ...)
 * whose rows carry the table's column names; a row is matched by id, else describe (ts_config), and
 * an upload reply's rows by localid. Insert and update sections update the matched row or add it, the delete section removes it.
 */
public class DBOnline {

    /** A sync started by the user is running (UpdateMessage). */
    public boolean bContUpdate = false;
    /** A sync request is in flight (UpdateMessage). */
    public boolean bUpdate = false;
    /** The params of the next sync request. */
    public Map<String, Object> UpDatePostMap = new HashMap<String, Object>();

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DBOnline(Context context) {
        this.context = context;
    }

    public interface FinishUpdata {
        void onSuccessUpdata();

        void onErrorUpdata();
    }

    /** Stores one sync batch (delete, insert, update) and its timestamps. */
    public void UpDataUserMessage(final RecordUpdataBean bean, final FinishUpdata callback) {
        run(new Runnable() {
            @Override
            public void run() {
                saveRecordUpdata(bean);
            }
        }, callback);
    }

    /** Gives the local practice and test records the ids the server assigned on upload. */
    public void UpdataUploadRecord(final UploadPracticeRecordBean bean, final FinishUpdata callback) {
        run(new Runnable() {
            @Override
            public void run() {
                saveTables(bean, false, true);
            }
        }, callback);
    }

    public void JoinClassUpData(final JoinClassBean bean, final FinishUpdata callback) {
        run(new Runnable() {
            @Override
            public void run() {
                saveTables(bean, false, false);
            }
        }, callback);
    }

    public void LeaveClassUpData(final LeaveClassBean bean, final FinishUpdata callback) {
        run(new Runnable() {
            @Override
            public void run() {
                saveTables(bean, false, false);
            }
        }, callback);
    }

    /** Decrypted "info" of an updatePersonalData reply: stored at once. */
    public void ParsingJsonSaveDB(String info) {
        saveRecordUpdata(new Gson().fromJson(info.trim(), RecordUpdataBean.class));
    }

    /** The updatePersonalData params for the current user and the stored timestamps. */
    public Map<String, Object> GetUpdateMap() {
        TsConfig tsConfig = new Menu(context).GetTsConfig();
        JSONObject object = new JSONObject();
        try {
            object.put("userId", MyApplication.getUserId() + "");
            object.put("lastUpdateTime", orZero(tsConfig.getLast_update_time()));
            object.put("startUpdateTime", orZero(tsConfig.getStart_update_time()));
            object.put("classUpdateTime", orZero(tsConfig.getClass_update_time()));
            object.put("configUpdateTime", orZero(tsConfig.getConfig_update_time()));
            object.put("importantUpdateTime", orZero(tsConfig.getImportantUpdateTime()));
            object.put("level", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = object.toString();
        String json = "";
        try {
            json = AESCipher.encrypt(MyApplication.appName, jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("json", json);
        params.put("jsonLength", json.length());
        params.put("md5", MD5Util.getMD5String(jsonStr));
        params.put("fileNum", 0);
        params.put("createTime", 0);
        params.put("recordVersion", tsConfig.getVersion());
        params.put("productVersion", MyApplication.getMyApplication().getVersionName());
        params.put("origin", "Android");
        return params;
    }

    private String orZero(String time) {
        return TextUtils.isEmpty(time) ? "0" : time;
    }

    /** Runs the write off the main thread and reports on it. */
    private void run(final Runnable write, final FinishUpdata callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    write.run();
                    ok = true;
                } catch (Exception e) {
                    Log.e("DBOnline", "update failed", e);
                    ok = false;
                }
                final boolean success = ok;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback == null) {
                            return;
                        }
                        if (success) {
                            callback.onSuccessUpdata();
                        } else {
                            callback.onErrorUpdata();
                        }
                    }
                });
            }
        }).start();
    }

    private void saveRecordUpdata(RecordUpdataBean bean) {
        SQLiteDatabase db = MyApplication.getInstance().getWriteDatabase();
        db.beginTransaction();
        try {
            saveTables(bean.getDelete(), true, false);
            saveTables(bean.getInsert(), false, false);
            saveTables(bean.getUpdate(), false, false);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        Menu menu = new Menu(context);
        saveTime(menu, bean.getLastUpdateTime(), "last_update_time");
        saveTime(menu, bean.getStartUpdateTime(), "start_update_time");
        saveTime(menu, bean.getClassUpdateTime(), "class_update_time");
        saveTime(menu, bean.getConfigUpdateTime(), "config_update_time");
        saveTime(menu, bean.getImportantUpdateTime(), "important_update_time");
    }

    private void saveTime(Menu menu, String time, String describe) {
        if (!TextUtils.isEmpty(time)) {
            menu.UpDataTsConfig(time, describe);
        }
    }

    /**
     * Every List field of section is a table of that name; its rows are deleted or written. Rows of
     * an upload reply are this device's own and match by localid; synced rows match by the server id.
     */
    private void saveTables(Object section, boolean delete, boolean byLocalId) {
        if (section == null) {
            return;
        }
        SQLiteDatabase db = MyApplication.getInstance().getWriteDatabase();
        for (Field field : section.getClass().getDeclaredFields()) {
            if (!List.class.isAssignableFrom(field.getType())) {
                continue;
            }
            List<?> rows;
            try {
                field.setAccessible(true);
                rows = (List<?>) field.get(section);
            } catch (IllegalAccessException e) {
                continue;
            }
            Set<String> columns = columns(db, field.getName());
            if (rows == null || columns.isEmpty()) {
                continue;
            }
            for (Object row : rows) {
                ContentValues values = toValues(row, columns);
                if (!byLocalId || TextUtils.isEmpty(values.getAsString("localid"))) {
                    values.remove("localid");
                }
                String key = values.containsKey("localid") ? "localid" : values.containsKey("id") ? "id"
                        : values.containsKey("describe") ? "describe" : null;
                String[] args = key == null ? null : new String[]{values.getAsString(key)};
                if (delete) {
                    if (key != null) {
                        db.delete(field.getName(), key + " = ?", args);
                    }
                } else if (key == null || db.update(field.getName(), values, key + " = ?", args) == 0) {
                    db.insert(field.getName(), null, values);
                }
            }
        }
    }

    private Set<String> columns(SQLiteDatabase db, String table) {
        Set<String> columns = new HashSet<String>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            cursor.close();
        }
        return columns;
    }

    /** The row's set fields that are columns of the table. */
    private ContentValues toValues(Object row, Set<String> columns) {
        ContentValues values = new ContentValues();
        for (Field f : row.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || !columns.contains(f.getName())) {
                continue;
            }
            try {
                f.setAccessible(true);
                Object v = f.get(row);
                if (v != null) {
                    values.put(f.getName(), String.valueOf(v));
                }
            } catch (IllegalAccessException e) {
                // field not readable: left out
            }
        }
        return values;
    }
}
