/*
 * Moves practice records and their test records from the local SQLite tables ts_practice_record
 * and ts_test_record to the server, then writes the server's ids and submit times back. startSync
 * starts a background loop: syncPending loads one record that has no server id and uploads it with
 * its test records. PracticeSyncCallback and SyncRecordCallback then re-enter syncPending until no
 * such record is left. submitRecord first classifies one record with checkSubmitState, then either
 * uploads it with a fresh submit time or submits an already-uploaded record. Two static flags,
 * shared by every instance, make startSync skip work while a sync loop or an upload is running.
 * fetchQualityComposition is a separate request whose response is decrypted and parsed.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.QualityCompositionBean;
import com.brivetro.student1.entity.SubmitHomeworkBean;
import com.brivetro.student1.entity.UploadPracticeRecordBean;
import com.brivetro.student1.entity.UrlString;
import com.brivetro.student1.view.AdvertisementView;

import app.net.callback.OssUploadCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PracticeRecordSubmitter {

   
    private StuHttpManager apiClient;
    /**
     * Package-private so PracticeSyncCallback can store the ids returned by an upload through it.
     */
    final DataSyncHelper recordStore;
    private Context context;
    private MyApplication application;
    /**
     * Writable database taken once in the constructor; every query, update and transaction in this
     * class goes through it.
     */
    private SQLiteDatabase database;
    /**
     * Read once at construction, and the pending-record query in loadPracticeRecord filters by it,
     * so a later change of user is not seen by that query.
     */
    private int userId;
    /**
     * Set only when submitRemote succeeds; startSync and syncPending hand it back as their success
     * value, so it can be null if this instance never submitted.
     */
    private String lastRecordId;
    /**
     * Static, so the flags are shared across instances: submitBusy is the sync loop (type 0) and
     * uploadBusy is uploadRecordWithTime (type 1).
     */
    private static boolean submitBusy = false;
    private static boolean uploadBusy = false;

    /**
     * Type 0 sets the sync flag and type 1 sets the upload flag; any other value changes nothing.
     * Each set must be matched by clearBusy with the same type, or startSync stays blocked.
     */
    private void markBusy(int type) {
        if (type == 0) {
            submitBusy = true;
        } else if (type == 1) {
            uploadBusy = true;
        }
    }

    /**
     * True only when neither the sync loop nor an upload has its flag set.
     */
    private boolean isIdle() {
        return !submitBusy && !uploadBusy;
    }

    /**
     * onSuccess receives a record id string, which may be null. onFail receives a message that may
     * be empty.
     */
    public interface SubmitCallback {
        public void onSuccess(String recordId);

        public void onFail(String info);
    }

    /**
     * Adds no methods. submitRecord calls it without a null check, so a null callback there
     * throws.
     */
    public interface SubmitStatusCallback extends SubmitCallback {
    }

    public PracticeRecordSubmitter(Context ctx) {
        context = ctx;
        application = MyApplication.getInstance();
        database = application.getWriteDatabase();
        userId = MyApplication.getUserId();
        apiClient = new StuHttpManager(ctx);
        recordStore = new DataSyncHelper(ctx);
    }

    /**
     * Second half of one loop pass: once the uploaded ids are stored, it starts the next pass. On
     * failure it ends the loop and clears the sync flag.
     */
    private static class SyncRecordCallback implements DataSyncHelper.ResultCallback {
        private final PracticeRecordSubmitter reader;
        private final SubmitCallback callback;

        SyncRecordCallback(PracticeRecordSubmitter reader, SubmitCallback callback) {
            this.reader = reader;
            this.callback = callback;
        }

        @Override
        public void onSuccess() {
            // Re-entering here makes the loop continue until the pending query comes back empty.
            reader.syncPending(callback);
        }

        @Override
        public void onFailure() {
            reader.clearBusy(0);
            if (callback != null)
                callback.onFail("");
        }
    }

    /**
     * Handles the server reply for one pending record. On success it hands the reply to the local
     * rebuild and to the id update, which continues the loop.
     */
    private static class PracticeSyncCallback implements StuHttpManager.UploadPracticeRecordCallback {
        private final PracticeRecordSubmitter reader;
        private final SubmitCallback callback;

        PracticeSyncCallback(PracticeRecordSubmitter reader, SubmitCallback callback) {
            this.reader = reader;
            this.callback = callback;
        }

        @Override
        public void OnHttpError(String info) {
            // Ends the loop on any HTTP error. The caller is told only when the message is
            // non-empty, so an empty error reaches no callback at all.
            reader.clearBusy(0);
            if (callback != null && !TextUtils.isEmpty(info))
                callback.onFail(info);
        }

        @Override
        public void onSuccess(UploadPracticeRecordBean bean) {
            // The background rebuild and the id update both start here; neither waits for the
            // other.
            reader.uploadInBackground(bean);
            reader.recordStore.updateUploadedRecordIds(bean, new SyncRecordCallback(reader, callback));
        }
    }

    /**
     * Each call uploads at most one record. loadPracticeRecord("") returns the first row of this
     * user whose id is null, empty or 0, and an empty map ends the loop with onSuccess. The loop
     * ends only if the ids stored after an upload make that row stop matching; otherwise the same
     * row is picked again.
     */
    final void syncPending(SubmitCallback callback) {
        Map<String, String> primary = loadPracticeRecord("");
        if (primary.isEmpty()) {
            clearBusy(0);
            if (callback != null)
                callback.onSuccess(lastRecordId);
        } else {
            // If the localid column is null, loadTestRecords receives an empty id and returns null
            // instead of a list.
            String localId = primary.get("localid");
            apiClient.uploadPracticeRecord(primary, loadTestRecords(localId), new PracticeSyncCallback(this, callback));
        }
    }

    /**
     * Turns a server reply into string maps and passes them to insertPracticeRecords. It returns
     * silently when there is no practice record or no test record, so a reply that has practice
     * records but no test records inserts nothing.
     */
    private void buildUploadLists(UploadPracticeRecordBean bean) {
        if (bean == null) {
            return;
        }
        List<UploadPracticeRecordBean.TsPracticeRecordBean> practiceRecords = bean.getTs_practice_record();
        if (practiceRecords == null || practiceRecords.size() <= 0) {
            return;
        }
        // Only the first practice record is used; any further ones in the reply are ignored.
        UploadPracticeRecordBean.TsPracticeRecordBean record = practiceRecords.get(0);
        Map<String, String> recordMap = new HashMap<String, String>();
        recordMap.put("localid", record.getLocalid());
        recordMap.put("", record.getId());
        recordMap.put("practice_type", record.getPractice_type());
        recordMap.put("practice_id", record.getPractice_id());
        recordMap.put("grade_id", record.getGrade_id());
        recordMap.put("version_id", record.getVersion_id());
        recordMap.put("unit", record.getUnit());
        recordMap.put("complete_time", record.getComplete_time());
        recordMap.put("duration_time", record.getDuration_time());
        recordMap.put("submit_time", record.getSubmit_time());
        recordMap.put("score", record.getScore());
        recordMap.put("ascore", record.getAscore());
        recordMap.put("comment", record.getComment());
        recordMap.put("is_comment", record.getIs_comment());
        recordMap.put("user_id", record.getUser_id());
        recordMap.put("config", record.getConfig());
        List<Map<String, String>> testRecords = new ArrayList<>();
        List<UploadPracticeRecordBean.TsTestRecordBean> testList = bean.getTs_test_record();
        if (testList == null || testList.size() <= 0) {
            return;
        }
        for (int i = 0; i < testList.size(); i++) {
            Map<String, String> entry = new HashMap<>();
            UploadPracticeRecordBean.TsTestRecordBean testRecord = testList.get(i);
            entry.put("", testRecord.getId());
            entry.put("localid", testRecord.getLocalid());
            entry.put("practice_record_localid", testRecord.getPractice_record_localid());
            entry.put("practice_record_id", testRecord.getPractice_record_id());
            entry.put("test_type", testRecord.getTest_type());
            entry.put("qstype", testRecord.getQstype());
            entry.put("item_order", testRecord.getItem_order());
            entry.put("", testRecord.getQsnum());
            entry.put("test_id", testRecord.getTest_id());
            entry.put("answer", testRecord.getAnswer());
            entry.put("score", testRecord.getScore());
            entry.put("ascore", testRecord.getAscore());
            entry.put("comment", testRecord.getComment());
            entry.put("", testRecord.getMp3());
            entry.put("user_id", testRecord.getUser_id());
            String answer = testRecord.getAnswer();
            String mp3 = testRecord.getMp3();
            String itemOrder = testRecord.getItem_order();
            // "-1": not a first item, "2": no answer, "0": right, "1": wrong
            String isRightType = "-1";
            // Only items whose item_order is exactly "0" are classified; all other rows keep "-1".
            if (!TextUtils.isEmpty(itemOrder) && itemOrder.equals("0")) {
                float score = 0.0F;
                float ascore = 0.0F;
                // If either value fails to parse, both start at 0, so any non-blank answer is then
                // marked wrong.
                try {
                    score = Float.parseFloat(entry.get("score"));
                    ascore = Float.parseFloat(entry.get("ascore"));
                } catch (Exception e) {
                }
                // An answer made only of asterisks and spaces, such as "* *", becomes empty after
                // stripping and counts as unanswered.
                if (TextUtils.isEmpty(answer) || TextUtils.isEmpty(answer.replace("*", "").trim())) {
                    isRightType = "2";
                } else if (ascore > 0.0F && score > 0.0F && (ascore == score || ascore * 0.6F <= score && !TextUtils.isEmpty(mp3))) {
                    isRightType = "0";
                } else {
                    isRightType = "1";
                }
            }
            entry.put("is_right_type", isRightType);
            testRecords.add(entry);
        }
        apiClient.insertPracticeRecords(recordMap, testRecords);
    }

    /**
     * Starts a new thread and returns at once with no completion signal, so callers cannot tell
     * when the local insert is done.
     */
    final void uploadInBackground(UploadPracticeRecordBean bean) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                buildUploadLists(bean);
            }
        }).start();
    }

    /**
     * Builds a JSON object, sends the user id under both "userId" and "user_id", and turns the
     * JSON text into request parameters with StuHttpManager.buildRequestParams.
     */
    private Map<String, Object> buildSyncParams(String type, String id, String pid) {
        JsonObject builder = new JsonObject();
        MyApplication.getUserId();
        builder.addProperty("", id);
        builder.addProperty("pid", pid);
        builder.addProperty("type", type);
        builder.addProperty("userId", MyApplication.getUserId());
        builder.addProperty("user_id", MyApplication.getUserId());
        return StuHttpManager.buildRequestParams(builder.toString());
    }

    // 4: already submitted, 2: not uploaded yet, 1/3: uploaded but not submitted, 0: no such record
    private int checkSubmitState(String localid) {
        // Starts at 1, so a record that has a server id and joined test rows ends as 1.
        int state = 1;
        int count = 0;
        int practiceRecordId = 0;
        // Checks every record that shares this record's practice_id, not just this row.
        Cursor cursor = database.rawQuery("SELECT DISTINCT submit_time from ts_practice_record where practice_id = (SELECT DISTINCT practice_id FROM ts_practice_record WHERE localid = ?)",
                new String[]{localid});
        while (cursor.moveToNext()) {
            String submitTime = cursor.getString(0);
            int year = 1970;
            try {
                // A null, empty or short submit_time fails to parse and keeps 1970. Only a
                // four-digit year above 1970 counts as already submitted.
                year = Integer.parseInt(submitTime.substring(0, 4));
            } catch (Exception e) {
            }
            if (year > 1970) {
                cursor.close();
                return 4;
            }
        }
        cursor.close();
        // Joins the record with its test rows. A null id reads as 0 through getInt, which counts
        // as not uploaded.
        String sql = "select distinct ts_practice_record.id,ts_test_record.localid from ts_practice_record,ts_test_record where ts_practice_record.localid = ts_test_record.practice_record_localid and ts_practice_record.localid = ?";
        Cursor cursor2 = database.rawQuery(sql, new String[]{localid});
        while (cursor2.moveToNext()) {
            // Every joined row belongs to the same practice record, so the id read from the last
            // row is that record's id.
            practiceRecordId = cursor2.getInt(0);
        }
        cursor2.close();
        count = cursor2.getCount();
        if (count > 0) {
            if (practiceRecordId == 0) {
                state = 2;
            } else if (practiceRecordId <= 0) {
                state = 0;
            }
        } else {
            state = 0;
        }
        // With no joined test rows, the record itself is checked: a positive id on its own row
        // gives 3, otherwise 0 stands.
        if (state == 0) {
            String sql2 = "select distinct id from ts_practice_record where localid = ?";
            Cursor cursor3 = database.rawQuery(sql2, new String[]{localid});
            while (cursor3.moveToNext()) {
                practiceRecordId = cursor3.getInt(0);
            }
            cursor3.close();
            if (practiceRecordId > 0) {
                state = 3;
            }
        }
        return state;
    }

    /**
     * Without a network it calls onFail at once and sends no request. With status "1", the info
     * field is decrypted using the application name and parsed into QualityCompositionBean. With
     * status "0", info becomes the failure message. Any other non-empty status calls no callback
     * at all.
     */
    public void fetchQualityComposition(String type, String id, String pid, final AdvertisementView.QualityCompositionCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.onFail("");
            }
            return;
        }
        Map<String, Object> params = buildSyncParams(type, id, pid);
        HttpUtils.post2(UrlString.SYNC_TO_TC(), params, new OssUploadCallback<String>() {

            @Override
            public void onError(Throwable error, boolean connectionError) {
                super.onError(error, connectionError);
                if (callback != null) {
                    callback.onFail("网络连接超时，请稍后重试");
                }
            }

            @Override
            public void onSuccess(String data) {
                super.onSuccess(data);
                if (!TextUtils.isEmpty(data)) {
                    String json = data.trim();
                    try {
                        JSONObject root = new JSONObject(json);
                        String status = root.optString("status");
                        if (!TextUtils.isEmpty(status)) {
                            if ("1".equals(status)) {
                                String encrypted = root.optString("info");
                                String decrypted = ResponseDecryptor.decrypt(MyApplication.appName, encrypted);
                                if (!TextUtils.isEmpty(decrypted)) {
                                    decrypted = decrypted.trim();
                                    Log.i("CrashHandler", "" + decrypted);
                                    if (callback != null) {
                                        callback.onSuccess(new Gson().fromJson(decrypted, QualityCompositionBean.class));
                                    }
                                } else if (callback != null) {
                                    callback.onFail("");
                                }
                            } else if ("0".equals(status)) {
                                String errorMsg = root.optString("info");
                                if (callback != null) {
                                    callback.onFail(errorMsg);
                                }
                            }
                        } else if (callback != null) {
                            callback.onFail("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onFail("");
                        }
                    }
                } else if (callback != null) {
                    callback.onFail("");
                }
            }
        });
    }

    /**
     * Finds the test record with item_order 0 for one test inside one practice record. Test rows
     * are linked by local id or by server id. Returns an empty string when either argument is
     * empty or nothing matches; if several rows match, the last one wins.
     */
    public String findTestRecordId(String testId, String localid) {
        String recordId = "";
        if (!TextUtils.isEmpty(testId) && !TextUtils.isEmpty(localid)) {
            Cursor cursor = database.rawQuery("SELECT tt.id from ts_practice_record as tp,ts_test_record as tt where (tp.localid = tt.practice_record_localid or tp.id = tt.practice_record_id) and tt.item_order=0 and tt.test_id = ? and tp.localid = ?",
                    new String[]{testId, localid});
            while (cursor.moveToNext()) {
                recordId = cursor.getString(cursor.getColumnIndex(""));
            }
            cursor.close();
        }
        return recordId;
    }

    /**
     * An empty id selects one pending row, with no server id, for the current user; any other id
     * selects by localid. When no row matches, it returns an empty map, which callers treat as
     * nothing to sync or as a failure.
     */
    public Map<String, String> loadPracticeRecord(String id) {
        Map<String, String> result = new HashMap<>();
        String sql = TextUtils.isEmpty(id)
                ? "select * from ts_practice_record where (id is null or id = \"\" or id=0)  and user_id = " + userId + " limit 1"
                : "select distinct * from ts_practice_record where localid = ?";
        Cursor cursor = database.rawQuery(sql, TextUtils.isEmpty(id) ? null : new String[]{id});
        if (cursor.moveToNext()) {
            result.put("localid", cursor.getString(cursor.getColumnIndex("localid")));
            result.put("", "" + cursor.getInt(cursor.getColumnIndex("")));
            result.put("practice_type", cursor.getString(cursor.getColumnIndex("practice_type")));
            result.put("practice_id", cursor.getString(cursor.getColumnIndex("practice_id")));
            result.put("grade_id", cursor.getString(cursor.getColumnIndex("grade_id")));
            result.put("version_id", cursor.getString(cursor.getColumnIndex("version_id")));
            result.put("unit", cursor.getString(cursor.getColumnIndex("unit")));
            result.put("complete_time", cursor.getString(cursor.getColumnIndex("complete_time")));
            result.put("duration_time", cursor.getString(cursor.getColumnIndex("duration_time")));
            result.put("submit_time", cursor.getString(cursor.getColumnIndex("submit_time")));
            result.put("score", cursor.getString(cursor.getColumnIndex("score")));
            result.put("ascore", cursor.getString(cursor.getColumnIndex("ascore")));
            result.put("comment", cursor.getString(cursor.getColumnIndex("comment")));
            result.put("is_comment", cursor.getString(cursor.getColumnIndex("is_comment")));
            result.put("user_id", cursor.getString(cursor.getColumnIndex("user_id")));
            result.put("config", cursor.getString(cursor.getColumnIndex("config")));
        }
        cursor.close();
        return result;
    }

    /**
     * Returns null for an empty id. Otherwise it returns every test row of the given practice
     * record as a map of strings.
     */
    public List<Map<String, String>> loadTestRecords(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        List<Map<String, String>> list = new ArrayList<>();
        String sql = "select distinct * from ts_test_record where practice_record_localid = ?";
        try {
            Cursor cursor = database.rawQuery(sql, new String[]{id});
            while (cursor.moveToNext()) {
                Map<String, String> entry = new HashMap<>();
                entry.put("", "" + cursor.getInt(cursor.getColumnIndex("")));
                // Numeric columns are read with getInt, so a null value becomes "0"; score and
                // ascore are read as floats, so a stored 7 becomes "7.0".
                entry.put("localid", "" + cursor.getInt(cursor.getColumnIndex("localid")));
                entry.put("practice_record_localid", "" + cursor.getInt(cursor.getColumnIndex("practice_record_localid")));
                entry.put("practice_record_id", "" + cursor.getInt(cursor.getColumnIndex("practice_record_id")));
                entry.put("test_type", "" + cursor.getInt(cursor.getColumnIndex("test_type")));
                entry.put("qstype", "" + cursor.getInt(cursor.getColumnIndex("qstype")));
                entry.put("item_order", "" + cursor.getInt(cursor.getColumnIndex("item_order")));
                entry.put("", "" + cursor.getInt(cursor.getColumnIndex("")));
                entry.put("test_id", cursor.getString(cursor.getColumnIndex("test_id")));
                entry.put("answer", cursor.getString(cursor.getColumnIndex("answer")));
                entry.put("score", "" + cursor.getFloat(cursor.getColumnIndex("score")));
                entry.put("ascore", "" + cursor.getFloat(cursor.getColumnIndex("ascore")));
                entry.put("comment", cursor.getString(cursor.getColumnIndex("comment")));
                entry.put("", cursor.getString(cursor.getColumnIndex("")));
                entry.put("user_id", cursor.getString(cursor.getColumnIndex("user_id")));
                entry.put("ocr_image", cursor.getString(cursor.getColumnIndex("ocr_image")));
                list.add(entry);
            }
            cursor.close();
            return list;
        } catch (Exception e) {
            Log.e("info", e.toString());
            return list;
        }
    }

    /**
     * Public so callbacks and outside callers can end either phase; the type values mean the same
     * as in markBusy.
     */
    public void clearBusy(int type) {
        if (type == 0) {
            submitBusy = false;
        } else if (type == 1) {
            uploadBusy = false;
        }
    }

    /**
     * Routes by checkSubmitState. State 2 uploads the record with the current time as its submit
     * time. States 1 and 3 submit the already-uploaded record through submitRemote. Any other
     * state fails: 4 with the already-submitted message, and everything else with the missing-row
     * message.
     */
    public void submitRecord(String localid, boolean needMerge, SubmitStatusCallback callback) {
        if (TextUtils.isEmpty(localid)) {
            callback.onFail("localid为null，提交失败");
            return;
        }
        int status = checkSubmitState(localid);
        if (status == 2) {
            Date now = new Date(System.currentTimeMillis());
            // The pattern formats local device time, so the upload carries a value such as year,
            // month, day, then hours, minutes and seconds in 24-hour form.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String submitTime = formatter.format(now);
            uploadRecordWithTime(localid, submitTime, callback, needMerge);
        } else if (status != 1 && status != 3) {
            if (status == 4) {
                callback.onFail("此作业已经提交过了");
            } else {
                callback.onFail("ts_practice_record表没有此条数据，提交失败");
            }
        } else {
            submitRemote(localid, callback, needMerge);
        }
    }

    /**
     * Submits a stored record by localid through submitHomework. On success it writes the server's
     * submit_time back to that row and keeps the server id in lastRecordId. Early failures allow a
     * null callback, but both server reply paths call it without a check. Neither busy flag is
     * touched here.
     */
    public void submitRemote(final String localid, final SubmitCallback callback, boolean needMerge) {
        if (TextUtils.isEmpty(localid)) {
            if (callback != null) {
                callback.onFail("");
            }
            return;
        }
        Map<String, String> map = loadPracticeRecord(localid);
        if (map.isEmpty()) {
            if (callback != null) {
                callback.onFail("tsPracticeRecordMap为0");
            }
            return;
        }
        apiClient.submitHomework("" + MyApplication.getUserId(), map, needMerge, new StuHttpManager.SubmitHomeworkCallback() {

            @Override
            public void onSuccess(SubmitHomeworkBean beans) {
                SubmitHomeworkBean.TsPracticeRecord record = beans.getTs_practice_record();
                if (record != null) {
                    String resultTime = record.getSubmit_time();
                    database.execSQL("update ts_practice_record set submit_time = ? where localid = ?", new String[]{resultTime, localid});
                    lastRecordId = "" + record.getId();
                    callback.onSuccess(lastRecordId);
                } else {
                    callback.onFail("bean值为null");
                }
            }

            @Override
            public void OnHttpError(String error) {
                callback.onFail(error);
            }
        });
    }

    /**
     * Sets the upload flag before any work, and every later exit path clears it again. Any new
     * return path must also call clearBusy(1), or startSync will keep skipping. A non-empty
     * resultTime replaces the stored submit_time in the outgoing map only.
     */
    public void uploadRecordWithTime(String localid, String resultTime, final SubmitCallback callback, boolean needMerge) {
        if (TextUtils.isEmpty(localid)) {
            if (callback != null) {
                callback.onFail("");
            }
            return;
        }
        markBusy(1);
        Map<String, String> map = loadPracticeRecord(localid);
        if (map.isEmpty()) {
            clearBusy(1);
            if (callback != null) {
                callback.onFail("tsPracticeRecordMap为0");
            }
            return;
        }
        if (!TextUtils.isEmpty(resultTime)) {
            map.put("submit_time", resultTime);
        }
        List<Map<String, String>> testList = loadTestRecords(localid);
        if (map != null && testList != null) {
            apiClient.uploadPracticeRecordInternal(map, testList, needMerge, new StuHttpManager.UploadPracticeRecordCallback() {

                @Override
                public void onSuccess(UploadPracticeRecordBean beans) {
                    List<UploadPracticeRecordBean.TsPracticeRecordBean> practiceList = beans.getTs_practice_record();
                    List<UploadPracticeRecordBean.TsTestRecordBean> testRecords = beans.getTs_test_record();
                    if (practiceList != null && testRecords != null) {
                        // The practice row and all its test rows are updated together. An
                        // exception skips setTransactionSuccessful, so endTransaction in the catch
                        // rolls every update back.
                        database.beginTransaction();
                        try {
                            // An empty practice list makes get(0) throw inside the try, which
                            // rolls back and reports the database-update failure.
                            String practiceId = "" + practiceList.get(0).getId();
                            String submitTime = practiceList.get(0).getSubmit_time();
                            database.execSQL("update ts_practice_record set id = ?,submit_time = ? where localid = ?", new String[]{practiceId, submitTime, localid});
                            for (int i = 0; i < testRecords.size(); i++) {
                                // Each test row is found by its own localid and gets the server id
                                // of the first practice record as its practice_record_id.
                                database.execSQL("update ts_test_record set id = ?,practice_record_id = ? where localid = ?",
                                        new String[]{"" + testRecords.get(i).getId(), practiceId, "" + testRecords.get(i).getLocalid()});
                            }
                            database.setTransactionSuccessful();
                            database.endTransaction();
                            // Runs only after the commit, so the background rebuild starts from a
                            // committed state.
                            clearSubmitTimes(beans);
                            clearBusy(1);
                            if (callback != null) {
                                callback.onSuccess(practiceId);
                            }
                        } catch (Exception e) {
                            database.endTransaction();
                            clearBusy(1);
                            if (callback != null) {
                                callback.onFail("本地数据库更新失败");
                            }
                        }
                    } else {
                        clearBusy(1);
                        if (callback != null) {
                            callback.onFail("bean值为null");
                        }
                    }
                }

                @Override
                public void OnHttpError(String error) {
                    clearBusy(1);
                    if (callback != null) {
                        callback.onFail(error);
                    }
                }
            });
        } else {
            clearBusy(1);
            if (callback != null) {
                callback.onFail("map为null");
            }
        }
    }

    /**
     * Without a network it fails at once. While the sync loop or an upload is running, it reports
     * onSuccess with lastRecordId and starts nothing, so a skipped sync looks like a finished one.
     * Otherwise it sets the sync flag and runs the loop on a new thread, and the loop's callbacks
     * are not on the caller's thread.
     */
    public void startSync(final SubmitCallback callback) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.onFail("");
            }
            return;
        }
        if (isIdle()) {
            markBusy(0);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    syncPending(callback);
                }
            }).start();
        } else {
            if (callback != null) {
                callback.onSuccess(lastRecordId);
            }
        }
    }

    /**
     * Blanks submit_time on every practice record in the bean, which changes the caller's object,
     * then rebuilds local rows from it in the background. Does nothing for a null bean or an empty
     * list.
     */
    public void clearSubmitTimes(UploadPracticeRecordBean bean) {
        if (bean == null) {
            return;
        }
        List<UploadPracticeRecordBean.TsPracticeRecordBean> practiceList = bean.getTs_practice_record();
        if (practiceList != null && practiceList.size() > 0) {
            for (int i = 0; i < practiceList.size(); i++) {
                practiceList.get(i).setSubmit_time("");
            }
            uploadInBackground(bean);
        }
    }
}
