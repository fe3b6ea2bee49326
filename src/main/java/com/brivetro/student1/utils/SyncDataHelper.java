/*
 * Pulls changed reference data from the server and writes it into local SQLite tables. sync calls
 * requestSyncData, which checks connectivity, reads the newest timestamp from four local tables
 * and posts them with the user id. A status "1" reply has its info field decrypted and parsed by
 * Gson into a SyncDataBean. sync then upserts five lists in a fixed order. Each upsert looks up
 * which ids already exist, then inserts or updates row by row inside its own transaction. Failures
 * reach the caller as a code and message: 1 for no network, 2 for a non-"1" status, an empty body
 * or a parse error, and 3 for a request error or an empty decrypted payload.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.SyncDataBean;
import com.brivetro.student1.entity.UrlString;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class SyncDataHelper {

    private static final String TAG = "a6";

    /**
     * Returns, as strings, the ids of TABLE that appear in idString, a comma-separated list of SQL
     * literals built by getIdString. It reads through the read database handle.
     */
    private List<String> queryAllDataById(String TABLE, String idString) {
        SQLiteDatabase db = MyApplication.getInstance().getReadDatabase();
        String selection = "select id FROM " + TABLE + " where id in (" + idString + ")";
        List<String> data = new ArrayList<String>();
        Cursor bid_cursor = db.rawQuery(selection, null);
        try {
            // moveToFirst is false when no id matched, which leaves the list empty, so the caller
            // inserts every row.
            if (bid_cursor.moveToFirst()) {
                do {
                    // Ids are read as integers and turned back into text (a stored 12 becomes
                    // "12"), so the callers' contains checks compare them with the server's id
                    // strings as text.
                    String id = String.valueOf(bid_cursor.getInt(bid_cursor.getColumnIndex("id")));
                    data.add(id);
                } while (bid_cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed in finally, so the cursor is released even when reading a row throws.
            bid_cursor.close();
        }
        return data;
    }

    /**
     * Joins ids into a list for an SQL IN clause. Each id is single-quoted with inner quotes
     * doubled, a null id becomes the bare word null, and the trailing comma is dropped. For ["5",
     * null, "a'b"] it returns '5',null,'a''b'.
     */
    private String getIdString(List<String> ids) {
        StringBuilder build = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            String uid = ids.get(i);
            if (uid == null) {
                build.append("null");
            } else {
                DatabaseUtils.appendEscapedSQLString(build, uid);
            }
            build.append(",");
        }
        String idString = build.toString();
        // Trims only when something was appended, so an empty list gives "" instead of calling
        // substring(0, -1).
        if (build.length() > 0) {
            idString = idString.substring(0, idString.length() - 1);
        }
        return idString;
    }

    /**
     * Same lookup as queryAllDataById but through the write database handle. Four of the five
     * upserts use this one; upsertCourseCity uses the other.
     */
    private List<String> queryAllDataById2(String TABLE, String idString) {
        SQLiteDatabase db = MyApplication.getInstance().getWriteDatabase();
        String selection = "select id FROM " + TABLE + " where id in (" + idString + ")";
        List<String> data = new ArrayList<String>();
        Cursor bid_cursor = db.rawQuery(selection, null);
        try {
            if (bid_cursor.moveToFirst()) {
                do {
                    String id = String.valueOf(bid_cursor.getInt(bid_cursor.getColumnIndex("id")));
                    data.add(id);
                } while (bid_cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            bid_cursor.close();
        }
        return data;
    }

    /**
     * The network half of a sync. listener may be null, and every report to it is guarded.
     */
    private void requestSyncData(Context context, SyncDataListener listener) {
        // No network gives code 1, and neither timestamps are read nor a request sent.
        if (!NetworkUtils.isConnected(context)) {
            if (listener != null) {
                listener.onFailure(1, "网络连接失败");
            }
            return;
        }

        // Two tables carry their change time in updated_at and two in update_time, so each uses
        // the matching max query. A table with no rows yields null here.
        String bvaDate = getMaxUpdatedAt("ts_book_version_alias");
        String ccDate = getMaxUpdatedAt("ts_course_city");
        String cDate = getMaxUpdateTime("ts_course");
        String cbDate = getMaxUpdateTime("ts_course_book");

        Map<String, Object> params = buildSyncParams(bvaDate, ccDate, cDate, cbDate);
        // The callback methods run when the post completes, after requestSyncData has returned.
        HttpClient.post2(UrlString.SYNC_DATA(), params, new app.net.callback.OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();

                if (listener != null) {
                    // Any request error is reported as code 3 with the timeout message, whatever
                    // its actual cause.
                    listener.onFailure(3, "网络连接超时");
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // An empty body is code 2. Surrounding whitespace is trimmed before JSON parsing.
                if (!TextUtils.isEmpty(result)) {
                    String value = result.trim();
                    try {
                        JSONObject objValue = new JSONObject(value);
                        String status = objValue.optString("status");
                        String info = objValue.optString("info");
                        // A missing or empty status matches neither branch, and the listener is
                        // not called at all.
                        if (!TextUtils.isEmpty(status)) {
                            // Only status "1" counts as success. Its info is passed, along with
                            // MyApplication.appName, to ResponseDecryptor.decrypt. Any other
                            // status passes info straight through as the code 2 message.
                            if ("1".equals(status)) {
                                String param = ResponseDecryptor.decrypt(MyApplication.appName, info);
                                Log.i(TAG, "onSuccess: " + param);
                                if (!TextUtils.isEmpty(param)) {
                                    final com.google.gson.Gson parser = new com.google.gson.Gson();
                                    // Gson maps the decrypted JSON onto SyncDataBean. Each upsert
                                    // later skips a list that is null, so a payload carrying some
                                    // lists updates only those tables.
                                    SyncDataBean class_content = parser.fromJson(param.trim(), SyncDataBean.class);
                                    if (listener != null) {
                                        listener.onData(class_content);
                                    }
                                } else {
                                    if (listener != null) {
                                        listener.onFailure(3, "参数info为空");
                                    }
                                }
                            } else {
                                if (listener != null) {
                                    listener.onFailure(2, info);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onFailure(2, "服务器参数异常");
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onFailure(2, "服务器参数异常");
                    }

                }
            }
        });
    }

    /**
     * Writes ccData into ts_course_city. It first collects the ids that already exist, then
     * updates those rows in place and inserts the rest. It uses the read handle for both the
     * lookup and the writes. The updated_at values written here are what getMaxUpdatedAt reads as
     * ccDate on the next request.
     */
    private void upsertCourseCity(SyncDataBean result) {
        if (null != result && null != result.getCcData()) {
            List<SyncDataBean.CcDataDTO> dataformNet = result.getCcData();

            List<String> updateId = new ArrayList<>();

            // Drops repeated ids with a linear contains check, so the IN list names each id once.
            // The cost grows with the square of the list length.
            for (int i = 0; i < dataformNet.size(); i++) {
                String value = (dataformNet.get(i).getId());
                if (!updateId.contains(value)) {
                    updateId.add(value);
                }
            }
            List<String> dataformAllId = queryAllDataById("ts_course_city", getIdString(updateId));

            SQLiteDatabase db = MyApplication.getInstance().getReadDatabase();
            // One transaction covers the whole batch. If any statement throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back every row of this
            // table.
            db.beginTransaction();// 批量事务
            try {
                for (int i = 0; i < dataformNet.size(); i++) {
                    SyncDataBean.CcDataDTO map = dataformNet.get(i);
                    Log.i(TAG, "upDataCourseAlia时间: " + System.currentTimeMillis());
                    // The server id string is compared with the ids read back as decimal text.
                    if (!dataformAllId.contains(map.getId())) {
                        // Binding is positional: the eleven columns and the eleven array values
                        // must stay in the same order.
                        db.execSQL("insert into ts_course_city"
                                        + "(id,course_id,course_type,price,province_id,city_id,zone_id,status,course_name,updated_at,alias) values (?,?,?,?,?,?,?,?,?,?,?)",
                                new Object[]{map.getId(), map.getCourse_id(), map.getCourse_type(), map.getPrice(),
                                        map.getProvince_id(), map.getCity_id(), map.getZone_id(), map.getStatus(), map.getCourse_name(),
                                        map.getUpdated_at(), map.getAlias()});
                    } else {
                        // The id is bound last because it fills the WHERE clause after the ten SET
                        // values.
                        db.execSQL("update ts_course_city SET course_id=? ,course_type=? ,price=? ,province_id=? ,city_id=? ,zone_id=? ,status=? ,course_name=? ,updated_at=? ,alias=? where id=? ",
                                new Object[]{map.getCourse_id(), map.getCourse_type(), map.getPrice(), map.getProvince_id(), map.getCity_id(),
                                        map.getZone_id(), map.getStatus(), map.getCourse_name(), map.getUpdated_at(), map.getAlias(), map.getId()});
                    }
                }
                // Reached only when every row succeeded. Without it, endTransaction would roll
                // back the batch.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Public entry point. On data, it applies all five upserts and then calls callback.onSuccess
     * on the thread that delivered the HTTP result. Each upsert catches its own errors and commits
     * or rolls back its own transaction. So a failure in one table undoes only that table, the
     * others still commit, and onSuccess is still called.
     */
    public void sync(Context context, SyncCallback callback) {
        requestSyncData(context, new SyncDataListener() {
            @Override
            public void onFailure(int code, String message) {
                if (callback != null) {
                    callback.onFailure(code, message);
                }
            }

            @Override
            public void onData(SyncDataBean content) {
                // Each upsert returns without touching its table when the content or its list is
                // null.
                upsertBookVersionAlias(content);
                upsertCourseCity(content);
                upsertCourse(content);
                upsertCourseBook(content);
                upsertUserCourse(content);
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Outcome of sync for the caller. callback may be null in sync, and every call to it is
     * guarded.
     */
    public interface SyncCallback {
        void onSuccess();

        void onFailure(int code, String message);
    }

    /**
     * 网络请求参数
     */
    public Map<String, Object> buildSyncParams(String bvaDate, String ccDate, String cDate, String cbDate) {

        // The request body holds the user id, the four timestamps, and the fixed values origin
        // "Android" and group "S". StuHttpManager.buildRequestParams turns that JSON text into the
        // posted parameter map.
        com.google.gson.JsonObject builder = new com.google.gson.JsonObject();
        try {
            builder.addProperty("userId", MyApplication.getUserId());
            builder.addProperty("bvaDate", bvaDate);
            builder.addProperty("ccDate", ccDate);
            builder.addProperty("cDate", cDate);
            builder.addProperty("cbDate", cbDate);
            builder.addProperty("origin", "Android");
            builder.addProperty("group", "S");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String content = builder.toString();
        return StuHttpManager.buildRequestParams(content);
    }

    /**
     * 拿到ts_book_version_alias和ts_course_city 时间排序最后一个时间
     */
    public String getMaxUpdatedAt(String tableName) {
        // MAX over a table with no rows still returns one row whose value is NULL, and getString
        // gives null for it. So an empty table yields null.
        SQLiteDatabase db = MyApplication.getInstance().getWriteDatabase();
        // The table name is concatenated into the SQL; the callers in this class pass only fixed
        // table names.
        String sql = "SELECT MAX(updated_at) FROM " + tableName;
        Cursor cursor = db.rawQuery(sql, null);
        String value = null;
        try {
            // The while with an immediate break acts as an if: it reads column 0 of the single
            // aggregate row.
            while (cursor.moveToNext()) {
                value = cursor.getString(0);
                break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // The close runs in finally, so the cursor is released even if reading the value
            // throws.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return value;
    }

    /**
     * 拿到ts_course和ts_course_book 时间排序最后一个时间
     */
    public String getMaxUpdateTime(String tableName) {
        // Same as getMaxUpdatedAt but over update_time, the column that upsertCourse and
        // upsertCourseBook fill, which feeds cDate and cbDate.
        SQLiteDatabase db = MyApplication.getInstance().getWriteDatabase();
        String sql = "SELECT MAX(update_time) FROM " + tableName;
        Cursor cursor = db.rawQuery(sql, null);
        String value = null;
        try {
            while (cursor.moveToNext()) {
                value = cursor.getString(0);
                break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return value;
    }

    /**
     * 课程表
     */

    public void upsertCourse(SyncDataBean result) {
        // Applies cData to ts_course with the same lookup-then-insert-or-update pattern inside one
        // transaction, through the write handle.
        if (null != result && null != result.getCData()) {
            List<SyncDataBean.CDataDTO> dataformNet = result.getCData();
            List<String> updateId = new ArrayList<>();

            for (int i = 0; i < dataformNet.size(); i++) {
                String value = (dataformNet.get(i).getId());
                if (!updateId.contains(value)) {
                    updateId.add(value);
                }
            }
            // An empty id list produces an empty IN clause. If the lookup throws, the error is
            // printed and the list comes back empty, and every row goes down the insert branch.
            List<String> dataformAllId = queryAllDataById2("ts_course", getIdString(updateId));

            SQLiteDatabase db = MyApplication.getInstance().getWriteDatabase();
            db.beginTransaction();// 批量事务
            try {
                for (int i = 0; i < dataformNet.size(); i++) {
                    SyncDataBean.CDataDTO map = dataformNet.get(i);
                    if (!dataformAllId.contains(map.getId())) {
                        // Positional binding: 18 columns and 18 values in matching order, with the
                        // id first.
                        db.execSQL("insert into ts_course"
                                        + "(id,name,course_type,school_tyoe,version_id,yingkao,course_limit,book_count,term_count,grade_type,max_grade,next_grade,next_course,same_course,description,sales_version,balance_title_id,update_time) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                                new Object[]{map.getId(), map.getName(), map.getCourseType(), map.getSchoolType(),
                                        map.getVersionId(), map.getYingkao(), map.getCourseLimit(), map.getBookCount(),
                                        map.getTermCount(), map.getGradeType(), map.getMaxGrade(), map.getNextGrade(), map.getNextCourse(),
                                        map.getSameCourse(), map.getDescription(), map.getSalesVersion(), map.getBalanceTitleId(), map.getUpdateTime()});
                    } else {
                        // The 17 SET values come first and the id comes last for the WHERE clause,
                        // 18 bound values in all.
                        db.execSQL("update ts_course SET name=? ,course_type=? ,school_tyoe=? ,version_id=? ,yingkao=? ,course_limit=? ,"
                                        + "book_count=? ,term_count=? ,grade_type=? ,max_grade=? ,next_grade=? ,next_course=? ,same_course=? ,description=? ,sales_version=? ,"
                                        + "balance_title_id=? ,update_time=? where id=? ",
                                new Object[]{map.getName(), map.getCourseType(), map.getSchoolType(), map.getVersionId(), map.getYingkao(), map.getCourseLimit(),
                                        map.getBookCount(), map.getTermCount(), map.getGradeType(), map.getMaxGrade(), map.getNextGrade(),
                                        map.getNextCourse(), map.getSameCourse(), map.getDescription(), map.getSalesVersion(), map.getBalanceTitleId(),
                                        map.getUpdateTime(), map.getId()});
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * 课程教材
     */

    public void upsertCourseBook(SyncDataBean result) {
        // Applies cbData to ts_course_book with the same pattern. Insert binds 8 values with the
        // id first; update binds 7 SET values and then the id.
        if (null != result && null != result.getCbData()) {
            List<SyncDataBean.CbDataDTO> dataformNet = result.getCbData();
            List<String> updateId = new ArrayList<>();

            for (int i = 0; i < dataformNet.size(); i++) {
                String value = (dataformNet.get(i).getId());
                if (!updateId.contains(value)) {
                    updateId.add(value);
                }
            }
            // The id list is deduplicated above, so the IN clause names each course book id once.
            List<String> dataformAllId = queryAllDataById2("ts_course_book", getIdString(updateId));

            SQLiteDatabase db = MyApplication.getInstance().getWriteDatabase();
            db.beginTransaction();// 批量事务
            try {
                for (int i = 0; i < dataformNet.size(); i++) {
                    SyncDataBean.CbDataDTO map = dataformNet.get(i);
                    if (!dataformAllId.contains(map.getId())) {
                        db.execSQL("insert into ts_course_book"
                                        + "(id,course_id,version_id,grade_id,real_grade_id,book_id,school_type,update_time) values (?,?,?,?,?,?,?,?)",
                                new Object[]{map.getId(), map.getCourseId(), map.getVersionId(), map.getGradeId(),
                                        map.getRealGradeId(), map.getBookId(), map.getSchoolType(), map.getUpdateTime()});
                    } else {
                        db.execSQL("update ts_course_book SET course_id=? ,version_id=? ,grade_id=? ,real_grade_id=? ,"
                                        + "book_id=? ,school_type=? ,update_time=? where id=? ",
                                new Object[]{map.getCourseId(), map.getVersionId(), map.getGradeId(), map.getRealGradeId(),
                                        map.getBookId(), map.getSchoolType(), map.getUpdateTime(), map.getId()});
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * 用户课程
     */

    public void upsertUserCourse(SyncDataBean result) {
        // Applies ucs to ts_user_course with the same pattern. No timestamp from this table is
        // sent with the request, so rows here are matched by id alone.
        if (null != result && null != result.getUcs()) {
            List<SyncDataBean.UcsDTO> dataformNet = result.getUcs();
            List<String> updateId = new ArrayList<>();

            for (int i = 0; i < dataformNet.size(); i++) {
                String value = (dataformNet.get(i).getId());
                if (!updateId.contains(value)) {
                    updateId.add(value);
                }
            }
            List<String> dataformAllId = queryAllDataById2("ts_user_course", getIdString(updateId));

            SQLiteDatabase db = MyApplication.getInstance().getWriteDatabase();
            db.beginTransaction();// 批量事务
            try {
                for (int i = 0; i < dataformNet.size(); i++) {
                    SyncDataBean.UcsDTO map = dataformNet.get(i);
                    // Insert binds 8 values with the id first; update binds 7 SET values and then
                    // the id for the WHERE clause.
                    if (!dataformAllId.contains(map.getId())) {
                        db.execSQL("insert into ts_user_course"
                                        + "(id,user_id,course_id,course_type,start_time,active_time,end_time,status) values (?,?,?,?,?,?,?,?)",
                                new Object[]{map.getId(), map.getUserId(), map.getCourseId(), map.getCourseType(), map.getStartTime(),
                                        map.getActiveTime(), map.getEndTime(), map.getStatus()});
                    } else {
                        db.execSQL("update ts_user_course SET user_id=? ,course_id=? ,course_type=? ,start_time=? ,"
                                        + "active_time=? ,end_time=? ,status=? where id=? ",
                                new Object[]{map.getUserId(), map.getCourseId(), map.getCourseType(), map.getStartTime(), map.getActiveTime(),
                                        map.getEndTime(), map.getStatus(), map.getId()});
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * 教材版本
     */
    public void upsertBookVersionAlias(SyncDataBean result) {
        // Applies bvaData to ts_book_version_alias. An update overwrites created_at as well, so an
        // existing row takes every listed field from the server's copy. Its updated_at becomes the
        // bvaDate of the next request.
        if (null != result && null != result.getBvaData()) {
            List<SyncDataBean.BvaDataDTO> dataformNet = result.getBvaData();
            List<String> updateId = new ArrayList<>();

            for (int i = 0; i < dataformNet.size(); i++) {
                String value = (dataformNet.get(i).getId());
                if (!updateId.contains(value)) {
                    updateId.add(value);
                }
            }
            List<String> dataformAllId = queryAllDataById2("ts_book_version_alias", getIdString(updateId));

            SQLiteDatabase db = MyApplication.getInstance().getWriteDatabase();
            db.beginTransaction();// 批量事务
            try {
                for (int i = 0; i < dataformNet.size(); i++) {
                    SyncDataBean.BvaDataDTO map = dataformNet.get(i);
                    if (!dataformAllId.contains(map.getId())) {
                        // Ten columns and ten values in matching order, with the id first.
                        db.execSQL("insert into ts_book_version_alias"
                                        + "(id,province_id,city_id,zone_id,book_version_id,school_type,alias,status,created_at,updated_at) values (?,?,?,?,?,?,?,?,?,?)",
                                new Object[]{map.getId(), map.getProvince_id(), map.getCity_id(), map.getZone_id(),
                                        map.getBook_version_id(), map.getSchool_type(), map.getAlias(), map.getStatus(), map.getCreated_at(),
                                        map.getUpdated_at()});
                    } else {
                        db.execSQL("update ts_book_version_alias SET province_id=? ,city_id=? ,zone_id=? ,book_version_id=? ,"
                                        + "school_type=? ,alias=? ,status=? ,created_at=? ,updated_at=? where id=? ",
                                new Object[]{map.getProvince_id(), map.getCity_id(), map.getZone_id(), map.getBook_version_id(), map.getSchool_type(),
                                        map.getAlias(), map.getStatus(), map.getCreated_at(), map.getUpdated_at(), map.getId()});
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * Bridge between requestSyncData and sync: onData carries the parsed payload, and onFailure
     * carries the failure code and message.
     */
    public interface SyncDataListener {
        void onData(SyncDataBean content);

        void onFailure(int code, String message);
    }

}
