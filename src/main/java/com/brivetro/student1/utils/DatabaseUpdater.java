/*
 * Pulls incremental table changes from the server and writes them into the app's two local SQLite
 * databases. checkUpdates first calls buildUpdateParams, which reads the last applied release id
 * (stored per app version) into maxReleaseId and sends it with the request. A status "1" response
 * has its info field decrypted and parsed into release entries. applyRecords walks every entry,
 * raising maxReleaseId to the highest release id seen, and upserts each record's rows, matching on
 * the record's main key. The new maximum is saved afterwards, so the next request asks only for
 * later releases.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.net.callback.OssUploadCallback;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.SQLiteDataBaseRemoteBean;
import com.brivetro.student1.entity.UrlString;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseUpdater extends StuHttpManager {

    /**
     * Preferences store that holds the last applied release id under the key built by
     * releaseIdKey.
     */
    private final SharedPrefsHelper releaseStore;
    /**
     * Seeded from the saved id in buildUpdateParams and only ever raised in applyRecords, so
     * buildUpdateParams has to run before the response is applied; checkUpdates keeps that order.
     */
    private int maxReleaseId;

    public interface DownloadCallback {
        void onSuccess();

        void onFail(String message);
    }

    public DatabaseUpdater(Context context) {
        super(context, false);
        releaseStore = new SharedPrefsHelper(context);
    }

    /**
     * Every path ends in exactly one callback call when a callback is given: onFail for network,
     * empty, status or parse problems, otherwise onSuccess.
     */
    public void checkUpdates(final DownloadCallback callback) {
        // With no network the callback fails at once and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.onFail("网络连接失败");
            }
            return;
        }

        final Map<String, Object> params = buildUpdateParams();
        HttpUtils.post2(UrlString.GET_APP_DATA_UPDATE_RECORD(), params,
                new OssUploadCallback<String>() {
                    @Override
                    public void onError(Throwable throwable, boolean flag) {
                        super.onError(throwable, flag);
                        if (callback != null) {
                            callback.onFail("网络连接超时");
                        }
                    }

                    @Override
                    public void onSuccess(String string) {
                        super.onSuccess(string);
                        if (TextUtils.isEmpty(string)) {
                            if (callback != null) {
                                callback.onFail("数据库动态更新数据，后台返回数据为空");
                            }
                            return;
                        }

                        String parsed = string.trim();

                        try {
                            JSONObject json = new JSONObject(parsed);
                            String st = json.optString("status");
                            if (TextUtils.isEmpty(st)) {
                                if (callback != null) {
                                    callback.onFail("数据库动态更新数据，后台返回状态出错");
                                }
                                return;
                            }
                            // Status "1" carries the payload in info, which is decrypted with the
                            // application name before parsing; "0" carries a server message that
                            // is passed to onFail; any other status fails with an empty message.
                            if ("1".equals(st)) {
                                String encrypted = json.optString("info");
                                String decoded = ResponseDecryptor.decrypt(
                                        MyApplication.appName, encrypted);
                                if (!TextUtils.isEmpty(decoded)) {
                                    parsed = decoded.trim();
                                    System.out.println("dd--->" + parsed);
                                    SQLiteDataBaseRemoteBean changes = new com.google.gson.Gson()
                                            .fromJson(parsed,
                                                    SQLiteDataBaseRemoteBean.class);
                                    // A failure while applying, such as a release id that is not a
                                    // number, skips saving the release id but still ends in
                                    // onSuccess through the finally block; rows written before the
                                    // failure stay written.
                                    try {

                                        List<SQLiteDataBaseRemoteBean.DataBean> dataList = changes
                                                .getData();
                                        applyRecords(dataList);
                                        // Saved only after every entry has been applied, so a run
                                        // that throws repeats from the previous id next time.
                                        saveReleaseId(maxReleaseId + "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        if (callback != null) {
                                            callback.onSuccess();
                                        }
                                    }
                                } else if (callback != null) {
                                    callback.onFail("数据库动态更新数据，后台返回数据为空");
                                }
                            } else if ("0".equals(st)) {
                                String info = json.optString("info");
                                if (callback != null) {
                                    callback.onFail(info);
                                }
                            } else if (callback != null) {
                                callback.onFail("");
                            }
                        } catch (Exception e) {
                            // JSON or Gson errors, and anything else thrown above the inner block,
                            // end in onFail with an empty message.
                            e.printStackTrace();
                            if (callback != null) {
                                callback.onFail("");
                            }
                        }
                    }
                });
    }

    private void applyRecords(final List<SQLiteDataBaseRemoteBean.DataBean> dataList) {
        SQLiteDatabase readDatabase = MyApplication.getInstance()
                .getReadDatabase();
        SQLiteDatabase writeDatabase = MyApplication.getInstance()
                .getWriteDatabase();
        String mainKeyName;
        String tableName;
        String dbType;
        SQLiteDatabase targetDB;
        List<String> columnNames = new ArrayList<String>();
        List<Map<String, Object>> rowsToApply = new ArrayList<Map<String, Object>>();
        Map<String, Object> row;
        String mainValue;
        if (dataList != null && dataList.size() > 0) {
            int releaseValue;
            for (int i = 0; i < dataList.size(); i++) {
                // Example: entries with release ids 3, 7 and 5 leave maxReleaseId at 7 if it
                // started lower.
                releaseValue = Integer.parseInt(dataList.get(i).getReleaseId());
                if (releaseValue > this.maxReleaseId) {
                    this.maxReleaseId = releaseValue;
                }
                List<com.brivetro.student1.entity.SQLiteDataBaseRemoteBean.DataBean.RecordBean> recordList = dataList
                        .get(i).getRecord();
                if (recordList != null && recordList.size() > 0) {
                    for (int j = 0; j < recordList.size(); j++) {
                        mainKeyName = recordList.get(j).getMainKey();
                        tableName = recordList.get(j).getTableName();
                        dbType = recordList.get(j).getDbType();
                        // Records missing any of the three fields are skipped.
                        if (TextUtils.isEmpty(mainKeyName)
                                || TextUtils.isEmpty(tableName)
                                || TextUtils.isEmpty(dbType)) {
                            continue;
                        }

                        targetDB = null;

                        if (!TextUtils.isEmpty(dbType)) {
                            // dbType "1" targets the database from getReadDatabase and "2" the one
                            // from getWriteDatabase; any other value leaves targetDB null,
                            // readColumnNames then returns an empty list and the record is
                            // skipped.
                            switch (dbType) {
                                case "1":
                                    targetDB = readDatabase;
                                    break;
                                case "2":
                                    targetDB = writeDatabase;
                                    break;
                            }
                        }

                        columnNames.clear();
                        columnNames = readColumnNames(tableName, targetDB);

                        if (columnNames.size() > 0) {
                            if (rowsToApply != null) {
                                rowsToApply.clear();
                            }
                            rowsToApply = recordList.get(j).getData();
                            if (rowsToApply != null && rowsToApply.size() > 0) {
                                for (int k = 0; k < rowsToApply.size(); k++) {
                                    row = rowsToApply.get(k);
                                    // The main key value is read as a String; rowExists uses it to
                                    // choose between update and insert.
                                    mainValue = (String) row.get(mainKeyName);
                                    boolean isExist = rowExists(tableName,
                                            targetDB, mainKeyName, mainValue);
                                    upsertRow(isExist, row, columnNames,
                                            targetDB, tableName, mainKeyName);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * flag true builds an UPDATE keyed on the main key, false an INSERT. Only columns present both
     * in the table and in the row map with a non-null value are written, so columns the row leaves
     * out keep their current or default value.
     */
    private void upsertRow(boolean flag, Map<String, Object> source, List<String> columnNames,
                           SQLiteDatabase targetDB, String tableName, String mainKeyName) {
        StringBuilder fields = new StringBuilder();
        StringBuilder placeholders = new StringBuilder();
        List<String> args = new ArrayList<String>();
        String colName;
        String value;
        String sql;

        // Example: table columns id, name, age and row {id:"5", name:"a"} give update ... set "id"
        // =?,"name" =? where "id"=? with arguments 5, a, 5, or insert into "t"("id","name") values
        // (?,?).
        for (int k = 0; k < columnNames.size(); k++) {
            colName = columnNames.get(k);
            if (!TextUtils.isEmpty(colName)) {
                value = (String) source.get(colName);
                if (value != null) {
                    args.add(value);
                    if (flag) {
                        fields.append(quoteIdentifier(colName) + " =?,");
                    } else {
                        fields.append(quoteIdentifier(colName) + ",");
                        placeholders.append("?,");
                    }
                }
            }
        }

        String fieldStr = fields.toString();
        // Drops the trailing comma left by the loop.
        fieldStr = fieldStr.substring(0, fieldStr.length() - 1);

        if (flag) {
            sql = "update " + quoteIdentifier(tableName) + " set " + fieldStr + " where "
                    + quoteIdentifier(mainKeyName) + "=?";
        } else {
            String placeStr = placeholders.toString();
            placeStr = placeStr.substring(0, placeStr.length() - 1);
            sql = "insert into " + quoteIdentifier(tableName) + "(" + fieldStr + ") values ("
                    + placeStr + ")";
        }

        if (args.size() > 0) {
            if (flag) {
                // Bind the key value of the where clause
                args.add((String) source.get(mainKeyName));
            }
            // Values go in as bound arguments, while table and column names are quoted by
            // quoteIdentifier.
            targetDB.execSQL(sql, args.toArray(new String[0]));
        }
    }

    private List<String> readColumnNames(String tableName,
                                         SQLiteDatabase database) {
        List<String> names = new ArrayList<String>();
        if (database == null || TextUtils.isEmpty(tableName)) {
            return names;
        }
        try {
            String pragma = "pragma table_info(" + quoteIdentifier(tableName) + ")";
            Cursor cur = database.rawQuery(pragma, null);
            String name;
            while (cur.moveToNext()) {
                name = cur.getString(cur.getColumnIndex("name"));
                names.add(name);
            }
            cur.close();
            return names;
        } catch (Exception e) {
        }
        return names;
    }

    /**
     * True when at least one row has primaryKey equal to primaryValue; false for missing input or
     * a query error, which leads the caller to insert.
     */
    private boolean rowExists(String tableName, SQLiteDatabase database,
                              String primaryKey, String primaryValue) {
        if (TextUtils.isEmpty(tableName) || TextUtils.isEmpty(primaryKey)
                || database == null) {
            return false;
        }
        String sql = "select * from " + quoteIdentifier(tableName) + " where "
                + quoteIdentifier(primaryKey) + "=?";
        try {
            Cursor cur = database.rawQuery(sql, new String[]{primaryValue});
            boolean exists = false;
            while (cur.moveToNext()) {
                exists = true;
            }
            cur.close();
            return exists;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Wraps a name in double quotes and doubles any inner quote, so my"t becomes "my""t", which
     * SQLite reads as one identifier.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * An empty or absent saved value counts as release 0, so the first request asks for all
     * changes.
     */
    private String loadSavedReleaseId() {
        String saved = releaseStore
                .getString3(releaseIdKey());
        if (TextUtils.isEmpty(saved)) {
            saved = "0";
        }
        return saved;
    }

    private void saveReleaseId(String releaseId) {
        releaseStore.putString2(releaseIdKey(), releaseId);
    }

    /**
     * The key includes the version name, so each app version keeps its own release id and starts
     * from 0 when the version name changes.
     */
    private String releaseIdKey() {
        String versionName = MyApplication.getInstance().getVersionName();
        return "releaseId_" + versionName;
    }

    /**
     * Besides building the request, this resets maxReleaseId to the saved id, so it must run
     * before a response is applied.
     */
    public Map<String, Object> buildUpdateParams() {
        String appVersion = MyApplication.getInstance().getVersionName();
        String dbData = loadSavedReleaseId();
        if (TextUtils.isEmpty(dbData)) {
            dbData = "0";
        }
        maxReleaseId = Integer.parseInt(dbData);
        JSONObject json = new JSONObject();
        try {
            json.put("version_id", appVersion);
            // app_id is always sent as "1".
            json.put("app_id", "1");
            json.put("release_id", dbData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON string holding version_id, app_id and release_id is handed to the inherited
        // buildRequestParams, whose result is the posted map.
        return buildRequestParams(json.toString());
    }
}
