package com.brivetro.student1.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.CorrectRecordDetailBean;
import com.brivetro.student1.entity.JoinClassBean;
import com.brivetro.student1.entity.LeaveClassBean;
import com.brivetro.student1.entity.ResourceBean;
import com.brivetro.student1.entity.TestsRecordByPracticeidsBean;
import com.brivetro.student1.entity.TsConfig;
import com.brivetro.student1.entity.UpdateDataBean;
import com.brivetro.student1.entity.UploadPracticeRecordBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DataSyncHelper {
    private Context context;
    private MyApplication app;
    /**
     * Shared writable handle from the application. Most public methods reassign it before use, and
     * the private helpers read whatever it currently holds.
     */
    private SQLiteDatabase db;
    /**
     * Assigned only in saveResourceData, from the application's read database. existsInResourceDb
     * reads this field, so it needs saveResourceData to have set it first.
     */
    private SQLiteDatabase resourceDb;
    private String productVersion;
    /**
     * Recreated on every buildResourceRequestParams call, so the config it loads is fresh for each
     * request.
     */
    TsConfigDao tsConfigDao;
    private static final String logTag = "com.brivetro.student1.utils.c1";
    /**
     * Receives the outcome of a save. Several methods also call onFailure for a null or empty
     * payload, not only when an exception is thrown.
     */
    public interface ResultCallback{
        void onSuccess();
        void onFailure();
    }
    private TsConfig tsConfig;

    /**
     * Stores the context for later DAO use and takes the writable database immediately, so
     * saveConfigValue and the helpers have a db to use.
     */
    public DataSyncHelper(Context context){
        this.context = context;
        app = MyApplication.getInstance();
        db = app.getWriteDatabase();

        // If reading the version name throws, productVersion stays null and is sent as null in the
        // request parameters.
        try {
            this.productVersion = app.getVersionName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the POST-style map for the resource request. The four arguments go into a JSON
     * object, which is digested with MD5 and encrypted separately; the fixed flags and the local
     * record version from ts_config are added alongside.
     */
    public Map<String, Object> buildResourceRequestParams(String userId,String schoolType,String versionId,String resourceUpdateTime) {
        tsConfigDao = new TsConfigDao(context);
        tsConfig = tsConfigDao.loadConfig();
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("userId", userId);
            paramsJson.put("school_type",schoolType);
            paramsJson.put("version_id", versionId);
            paramsJson.put("resource_update_time",resourceUpdateTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonStr = paramsJson.toString();
        // The digest is taken over the plain JSON text, not over the encrypted string.
        String md5JsonStr = Md5Utils.md5(jsonStr);
        String cryptJsonStr = null;
        try {
            cryptJsonStr = ResponseDecryptor.encrypt(MyApplication.appName, jsonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("json", cryptJsonStr);
        // jsonLength is the length of the encrypted string, not of the plain JSON.
        params.put("jsonLength",cryptJsonStr.length());
        params.put("md5", md5JsonStr);
        params.put("fileNum", 0);
        params.put("createTime", 0);
        // recordVersion comes from the config loaded at the top of this method, so loadConfig must
        // return a non-null TsConfig here.
        params.put("recordVersion", tsConfig.getVersion());
        params.put("productVersion", productVersion);
        params.put("NotForceUpdate", "0");
        params.put("SpecialVersion", "0");
        params.put("origin", "Android");
        params.put("requestType","GET");
        return params;
    }

    /**
     * Upserts every class-apply row by id inside one transaction. A null bean writes nothing but
     * still commits and calls onSuccess.
     */
    public void saveJoinClass(JoinClassBean j,ResultCallback callback){
        db = app.getWriteDatabase();
        db.beginTransaction();
        try {
            if(j!=null){
                List<JoinClassBean.TsClassApplyBean> joinClassBeans = j.getTs_class_apply();
                for(int i = 0;i<joinClassBeans.size();i++){
                    JoinClassBean.TsClassApplyBean bean = joinClassBeans.get(i);
                    // existsInDb reads the shared db field, which was reassigned just above, so
                    // the existence check and the write hit the same database.
                    if(existsInDb("ts_class_apply","id",String.valueOf(bean.getId()))){
                        db.execSQL("update ts_class_apply SET class_id=? ,teacher_id=? ,user_id=? ,apply_time=? ,status=? ,temp1=? ,temp2=? ,temp3=? where id=? ",new Object[]{bean.getClass_id(),bean.getTeacher_id(),bean.getUser_id(),bean.getApply_time(),bean.getStatus(),bean.getTemp1(),bean.getTemp2(),bean.getTemp3(),bean.getId()});
                    }else{
                        db.execSQL("insert into ts_class_apply(id, class_id, teacher_id, user_id, apply_time, status, temp1, temp2,temp3) values (?,?,?,?,?,?,?,?,?)",new Object[]{bean.getId(),bean.getClass_id(),bean.getTeacher_id(),bean.getUser_id(),bean.getApply_time(),bean.getStatus(),bean.getTemp1(),bean.getTemp2(),bean.getTemp3()});
                    }
                }
            }
            // onSuccess runs inside the try after the transaction is marked successful. An
            // exception thrown by the callback therefore also triggers onFailure, while the writes
            // still commit in finally.
            db.setTransactionSuccessful();
            callback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure();
        } finally{
            // endTransaction commits only if setTransactionSuccessful was reached. After an
            // exception it rolls back every row written in the loop.
            db.endTransaction();
        }
    }

    /**
     * Performs the same id-based upsert of ts_class_apply as saveJoinClass, using the
     * LeaveClassBean rows. It runs without a transaction, so each statement is applied on its own,
     * and rows written before an exception stay written.
     */
    public void saveLeaveClass(LeaveClassBean j,ResultCallback callback){
        db = app.getWriteDatabase();

        try {
            if(j!=null){
                List<LeaveClassBean.TsClassApplyBean> joinClassBeans = j.getTs_class_apply();
                for(int i = 0;i<joinClassBeans.size();i++){
                    LeaveClassBean.TsClassApplyBean bean = joinClassBeans.get(i);
                    if(existsInDb("ts_class_apply","id",String.valueOf(bean.getId()))){
                        db.execSQL("update ts_class_apply SET class_id=? ,teacher_id=? ,user_id=? ,apply_time=? ,status=? ,temp1=? ,temp2=? ,temp3=? where id=? ",new Object[]{bean.getClass_id(),bean.getTeacher_id(),bean.getUser_id(),bean.getApply_time(),bean.getStatus(),bean.getTemp1(),bean.getTemp2(),bean.getTemp3(),bean.getId()});
                    }else{
                        db.execSQL("insert into ts_class_apply(id, class_id, teacher_id, user_id, apply_time, status, temp1, temp2,temp3) values (?,?,?,?,?,?,?,?,?)",new Object[]{bean.getId(),bean.getClass_id(),bean.getTeacher_id(),bean.getUser_id(),bean.getApply_time(),bean.getStatus(),bean.getTemp1(),bean.getTemp2(),bean.getTemp3()});
                    }
                }
            }
            callback.onSuccess();
        }catch (Exception e){
            callback.onFailure();
            e.printStackTrace();
        }
    }

    /**
     * Sets status to 0 on every apply row matching both the user and the teacher. A pair with no
     * rows is not an error and still reports success.
     */
    public void resetClassApplyStatus(String userId,String teacherId,ResultCallback callback){
        db = app.getWriteDatabase();
        try {
            db.execSQL("update ts_class_apply SET status=0 where user_id =? and teacher_id=?",new Object[]{userId,teacherId});
            callback.onSuccess();
        }catch (Exception e){
            callback.onFailure();
            e.printStackTrace();
        }
    }

    /**
     * Stores the resource update time and the insert/update lists into ts_resource in one
     * transaction on resourceDb. When j is null, nothing is written and the callback is never
     * called.
     */
    public void saveResourceData(ResourceBean j,String currentUserId,ResultCallback callback){
        if(j!=null){
            resourceDb = app.getReadDatabase();
            resourceDb.beginTransaction();
            try {
                // The per-user key is the user id followed by "_resource_update_time"; for
                // example, user 42 uses "42_resource_update_time".
                Cursor lastUpdateCursor = resourceDb.query("ts_config",new String[]{"describe"},"describe = ? ",new String[]{currentUserId+ "_resource_update_time"},null, null, null);
                try {
                    if(lastUpdateCursor.moveToNext()){
                        resourceDb.execSQL("update ts_config SET content=? where describe = ? ",new String[]{j.getResource_update_time(),currentUserId+"_resource_update_time"});
                        lastUpdateCursor.close();
                    }else{
                        resourceDb.execSQL("insert into ts_config(content,describe) values (?,?)",new Object[]{j.getResource_update_time(),currentUserId+"_resource_update_time"});
                        lastUpdateCursor.close();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    if(lastUpdateCursor!=null){
                        lastUpdateCursor.close();
                    }
                }
                List<ResourceBean.insertBean> insertBeans = j.getInsert();
                if(insertBeans!=null){
                    for(int i = 0;i<insertBeans.size();i++){
                        ResourceBean.insertBean bean = insertBeans.get(i);
                        // Insert entries are skipped when the id already exists, so re-delivered
                        // inserts do not overwrite local rows.
                        if(!existsInResourceDb("ts_resource","id",String.valueOf(bean.getId()))){
                            resourceDb.execSQL("insert into ts_resource(id,package_type,school_type,real_grade_id,version_id, grade_id, unit_id, zip_size,unzip_size,url,type,create_time,download_status,zip_status) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)",new Object[]{bean.getId(),bean.getPackage_type(),bean.getSchool_type(),bean.getReal_grade_id(),bean.getVersion_id(),bean.getGrade_id(),bean.getUnit_id(),bean.getZip_size(),bean.getUnzip_size(),bean.getUrl(),bean.getType(),bean.getCreate_time(),bean.getDownload_status(),bean.getZip_status()});
                        }
                    }
                }

                List<ResourceBean.updateBean> updateBeans = j.getUpdate();
                if(updateBeans!=null){
                    for(int i = 0;i<updateBeans.size();i++){
                        ResourceBean.updateBean bean = updateBeans.get(i);
                        if(existsInResourceDb("ts_resource","id",String.valueOf(bean.getId()))){
                            // The update statement leaves download_status and zip_status
                            // untouched, so local download and unzip progress survives a
                            // server-side change to the resource.
                            resourceDb.execSQL("update ts_resource SET package_type=? ,school_type=? ,real_grade_id=? ,version_id=? ,grade_id=? ,unit_id=? ,zip_size=? ,unzip_size=? ,url=? ,type=? ,create_time=? where id=? ",new Object[]{bean.getPackage_type(),bean.getSchool_type(),bean.getReal_grade_id(),bean.getVersion_id(),bean.getGrade_id(),bean.getUnit_id(),bean.getZip_size(),bean.getUnzip_size(),bean.getUrl(),bean.getType(),bean.getCreate_time(),bean.getId()});
                        }else{
                            // An update entry whose id is missing locally is inserted instead, and
                            // this path takes download_status and zip_status from the bean.
                            resourceDb.execSQL("insert into ts_resource(id, package_type, school_type, real_grade_id, version_id, grade_id, unit_id, zip_size,unzip_size,url,type,create_time,download_status,zip_status) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)",new Object[]{bean.getId(),bean.getPackage_type(),bean.getSchool_type(),bean.getReal_grade_id(),bean.getVersion_id(),bean.getGrade_id(),bean.getUnit_id(),bean.getZip_size(),bean.getUnzip_size(),bean.getUrl(),bean.getType(),bean.getCreate_time(),bean.getDownload_status(),bean.getZip_status()});
                        }
                    }
                }
                resourceDb.setTransactionSuccessful();
                callback.onSuccess();
            } catch (Exception e) {
                e.printStackTrace();
                callback.onFailure();
            } finally{
                resourceDb.endTransaction();
            }
        }
    }

    /**
     * Writes ts_test_record rows through the generic upsert inside one transaction. A null bean or
     * an empty or null record list calls onFailure and returns; finally then ends the transaction
     * without a success mark, so nothing is committed.
     */
    public void saveTestRecords(TestsRecordByPracticeidsBean bean, ResultCallback callback){
        db = MyApplication.getInstance().getWriteDatabase();
        db.beginTransaction();
        try {
            if(bean!=null){
                List<Map<String,Object>> testRecordList = bean.getTs_test_record();
                if(testRecordList!=null && testRecordList.size()>0){
                    insertOrUpdateRows("ts_test_record",testRecordList);
                }else {
                    callback.onFailure();
                    return;
                }
            }else {
                callback.onFailure();
                return;
            }
            db.setTransactionSuccessful();
            callback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure();
        } finally{
            db.endTransaction();
        }
    }

    /**
     * Generic upsert keyed on id. The existing ids are fetched in one query, then each map becomes
     * an insert or an update. Values are bound by the table's column names, so any column missing
     * from a map binds null, and on update that overwrites the stored value with null.
     */
    private void insertOrUpdateRows(String tableName,List<Map<String,Object>> tableList){
        if(tableList!=null){
            int size = tableList.size();
            Log.i(logTag,"insert::"+tableName+"; 数量::"+size);
            // joinIds turns the maps into "5,7,9" for ids 5, 7 and 9, and queryExistingIds splits
            // that string back into bind arguments.
            List<String> idList = queryExistingIds(tableName, joinIds(tableList).toString());
            List<String> sqlInsertColumnList = getColumnNames(tableName);
            // For columns [id, score], this yields "id,score" for the insert column list and
            // "id=?,score=?" for the SET clause.
            String[] sqlClauses = buildColumnClauses(sqlInsertColumnList);
            if (sqlClauses == null) {
                return;
            }
            String sqlPlaceholders = buildPlaceholders(sqlInsertColumnList.size());
            int index = 0;
            for(int i = index;i<tableList.size();i++){
                Map<String,Object> bean = tableList.get(i);
                // The column order from getColumnNames fixes the argument order, so the
                // placeholders, column lists and values stay aligned.
                Object[] object = new Object[sqlInsertColumnList.size()];
                for(int p = 0; p < sqlInsertColumnList.size(); p++){
                    object[p] = bean.get(sqlInsertColumnList.get(p));
                }
                String sql;
                // idList holds ids read back as strings, and contains compares with equals. A row
                // is only treated as existing when the map's id is a String equal to the stored
                // text.
                if(!idList.contains(bean.get("id"))){
                    sql ="insert into "+ tableName+"("+sqlClauses[0].toString()+") values ("+sqlPlaceholders+")";
                    db.execSQL(sql,object);
                }else{
                    // The SET clause also rewrites id. With columns [id, score] and a map {id:"5",
                    // score:80}, it runs "update t SET id=?,score=? where id=?" with ["5", 80,
                    // "5"].
                    sql = "update "+tableName+" SET " + sqlClauses[1] + " where id=? ";
                    Object[] updateObject = new Object[object.length+1];
                    for(int j = 0;j<object.length;j++){
                        updateObject[j] = object[j];
                    }
                    updateObject[updateObject.length-1] = bean.get("id");
                    db.execSQL(sql,updateObject);
                }
            }
        }
    }

    /**
     * Joins each map's id with commas and no trailing comma; a null id is appended as the text
     * "null".
     */
    private String joinIds(List<Map<String, Object>> list) {
        StringBuilder ids = new StringBuilder();
        for(int i = 0;i<list.size();i++){
            ids.append(list.get(i).get("id"));
            if(i+1!=list.size()){
                ids.append(",");
            }
        }
        return ids.toString();
    }

    /**
     * Produces comma-separated question marks; for example, 3 gives "?,?,?" and 0 gives an empty
     * string.
     */
    private String buildPlaceholders(int columnSize) {
        StringBuilder placeholders = new StringBuilder();
        for(int i = 0; i < columnSize; i++){
            placeholders.append("?");
            if(i+1 != columnSize){
                placeholders.append(",");
            }
        }
        return placeholders.toString();
    }

    /**
     * Returns a two-element array: [0] is the insert column list and [1] is the SET clause with
     * "=?" after each name. It returns null only when the list itself is null.
     */
    private String[] buildColumnClauses(List<String> sqlInsertColumnList) {
        if (sqlInsertColumnList == null) {
            return null;
        }
        StringBuilder sqlColumnBuilder = new StringBuilder();
        StringBuilder sqlColumnUpdateBuilder = new StringBuilder();
        for(int lastIndex = 0; lastIndex < sqlInsertColumnList.size(); lastIndex++){
            sqlColumnBuilder.append(sqlInsertColumnList.get(lastIndex));
            sqlColumnUpdateBuilder.append(sqlInsertColumnList.get(lastIndex));
            if(lastIndex + 1 != sqlInsertColumnList.size()){
                sqlColumnBuilder.append(",");
                sqlColumnUpdateBuilder.append("=?,");
            }else {
                sqlColumnUpdateBuilder.append("=?");
            }
        }
        return new String[]{sqlColumnBuilder.toString(), sqlColumnUpdateBuilder.toString()};
    }

    /**
     * Returns the ids among the given comma-separated list that exist in the table, read back as
     * strings through the id column.
     */
    private List<String> queryExistingIds(String tableName, String ids) {
        if (db == null) {
            db = app.getWriteDatabase();
        }
        String[] idArgs = ids.split(",");
        // The table name is concatenated into the SQL, while the ids are bound as arguments.
        String sql = "select id " + "FROM " + tableName + " where id in (" + buildPlaceholders(idArgs.length) + ")";
        List<String> idList = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, idArgs);
        try {
            if(cursor.moveToFirst()){
                do{
                    idList.add(cursor.getString(cursor.getColumnIndex("id")));
                }while(cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return idList;
    }

    private List<String> getColumnNames(String tableName) {
        List<String> sqlInsertColumnList = new ArrayList<>();
        if (db == null || TextUtils.isEmpty(tableName)) {
            return sqlInsertColumnList;
        }
        Cursor columnCursor = db.rawQuery("pragma table_info(" + tableName + ")", null);
        try {
            while (columnCursor.moveToNext()) {
                String column = columnCursor.getString(columnCursor.getColumnIndex("name"));
                if (!"localid".equals(column)) { //localid 字段不参与写入
                    sqlInsertColumnList.add(column);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (columnCursor != null) {
                columnCursor.close();
            }
        }
        return sqlInsertColumnList;
    }

    /**
     * Upserts one ts_config row, using the second argument as the describe key and the first as
     * the content. db must already be set, because isOpen is called on it directly.
     */
    public void saveConfigValue(String content, String currentUserId){
        if(!db.isOpen()){
            db = app.getWriteDatabase();
        }
        //查询配置项是否已存在
        try {
            Cursor lastUpdateCursor = db.query("ts_config",new String[]{"describe"},"describe = ? ",new String[]{currentUserId},null, null, null);
            try {
                if(lastUpdateCursor.moveToNext()){
                    // An existing row only has its content replaced; describe stays the same.
                    db.execSQL("update ts_config SET content=? where describe = ? ",new String[]{content,currentUserId});
                    lastUpdateCursor.close();
                }else{
                    db.execSQL("insert into ts_config(content,describe) values (?,?)",new Object[]{content,currentUserId});
                    lastUpdateCursor.close();
                }
            }catch (Exception e){
                e.printStackTrace();
            }finally {
                if(lastUpdateCursor!=null){
                    lastUpdateCursor.close();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Applies a full sync payload in one transaction: inserts for every local table, then updates,
     * then deletes, then the update timestamps. ts_config rows go through the describe-keyed
     * helpers, and every other table goes through the id-keyed ones. If anything throws, the whole
     * payload is rolled back.
     */
    public void saveUpdateData(String currentUserId,UpdateDataBean bean, ResultCallback callback){
        MyApplication app = MyApplication.getInstance();
        db = app.getWriteDatabase();
        db.beginTransaction();
        try {
            if(bean!=null){
                // Table names come from sqlite_master in alphabetical order. Payload keys that do
                // not name a local table are ignored.
                List<String> tableList = getTableNames();
                Map<String,List<Map<String,Object>>> insertList = bean.getInsert();
                if(insertList!=null){
                    for(int j = 0; j < tableList.size(); j++){
                        String tableName  = tableList.get(j);
                        List<Map<String,Object>> tableList2 = insertList.get(tableName);
                        if(tableList2!=null){
                            if("ts_config".equals(tableName)){
                                insertOrUpdateConfig(tableList2);
                            }else{
                                insertOrUpdateRows(tableName,tableList2);
                            }
                        }
                    }
                }
                Map<String,List<Map<String,Object>>> updateList = bean.getUpdate();
                if(updateList!=null){
                    for(int k = 0; k < tableList.size(); k++){
                        String tableName  = tableList.get(k);
                        // Unlike the insert pass, a null list is passed straight through here;
                        // insertOrUpdateConfig and insertOrUpdateRows both return without doing
                        // anything on null.
                        List<Map<String,Object>> tableList2 = updateList.get(tableName);
                        if("ts_config".equals(tableName)){
                            insertOrUpdateConfig(tableList2);
                        }else{
                            insertOrUpdateRows(tableName,tableList2);
                        }
                    }
                }
                Map<String,List<Map<String,Object>>> deleteList = bean.getDelete();
                if(deleteList!=null){
                    for(int j = 0; j < tableList.size(); j++){
                        String tableName  = tableList.get(j);
                        List<Map<String,Object>> tableList2 = deleteList.get(tableName);
                        if("ts_config".equals(tableName)){
                            deleteConfigItems(tableList2);
                        }else{
                            deleteRows(tableName,tableList2);
                        }
                    }
                }
            }
            // The timestamps are written inside the same transaction, so they only persist when
            // every table write above succeeded.
            saveUpdateTimes(currentUserId,bean.getStartUpdateTime(),bean.getLastUpdateTime(),bean.getClassUpdateTime(),bean.getConfigUpdateTime(),bean.getImportantUpdateTime(),bean.getTs_course_auth());
            db.setTransactionSuccessful();
            callback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            // The caught exception is also reported to the crash-reporting library before the
            // callback runs.
            CrashReport.postCatchedException(e);
            // Wrapping onFailure means an exception thrown by the callback is only printed and
            // does not escape this method.
            try {
                callback.onFailure();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } finally{
            db.endTransaction();
        }
    }

    /**
     * Deletes every row whose id appears in the list, in one statement; null lists and empty table
     * names are skipped.
     */
    private void deleteRows(String tableName, List<Map<String, Object>> tableList) {
        if (tableList != null && !TextUtils.isEmpty(tableName)) {
            String[] idArgs = idArgs(tableList);
            db.execSQL("delete from " + tableName + " where id in (" + buildPlaceholders(idArgs.length) + ")", idArgs);
        }
    }

    /**
     * Stringifies each map's id for binding; for example, ids 5 and 7 become ["5", "7"].
     */
    private String[] idArgs(List<Map<String, Object>> list) {
        String[] args = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            args[i] = String.valueOf(list.get(i).get("id"));
        }
        return args;
    }

    /**
     * Deletes ts_config rows by describe; entries with a null or empty describe are skipped.
     */
    private void deleteConfigItems(List<Map<String, Object>> tableList2) {
        if(tableList2!=null){
            for(int m = 0; m < tableList2.size(); m++){
                Map<String,Object> configMap = tableList2.get(m);
                String describe = (String) configMap.get("describe");
                if (!TextUtils.isEmpty(describe)) {
                    db.delete("ts_config", "describe = ?", new String[]{describe});
                }
            }
        }
    }

    /**
     * Upserts ts_config rows keyed on describe. Only content is rewritten on an existing row.
     */
    private void insertOrUpdateConfig(List<Map<String, Object>> tableList2) {
        if(tableList2!=null){
            Log.i(logTag,"insert::"+"ts_config");
            for(int m = 0; m < tableList2.size(); m++){
                Map<String,Object> configMap = tableList2.get(m);

                // String.valueOf turns a missing describe into the text "null" for the existence
                // check, while the insert below binds the raw value.
                if(!existsInDb("ts_config","describe",String.valueOf(configMap.get("describe")))){
                    db.execSQL("insert into ts_config(describe,content) values (?,?)",new Object[]{configMap.get("describe"),configMap.get("content")});
                }else{
                    db.execSQL("update ts_config SET content=? where describe = ? ",new Object[]{configMap.get("content"),configMap.get("describe")});
                }
            }
        }
    }

    /**
     * Converts practice-record beans into column-keyed maps and upserts them into
     * ts_practice_record in one transaction. An empty list, a null bean, or a null record list
     * (which throws inside the try) leads to onFailure with nothing committed.
     */
    public void saveCorrectRecords(CorrectRecordDetailBean j,ResultCallback callback){
        db = MyApplication.getInstance().getWriteDatabase();
        db.beginTransaction();

        try {
            if(j!=null){
                List<CorrectRecordDetailBean.PracticeRecordBean> practiceRecordBeans = j.getPractice_record();
                List<Map<String,Object>> practiceRecordList = new ArrayList<>();
                for(int i = 0;i<practiceRecordBeans.size();i++){
                    Map<String,Object> map = new HashMap<>();
                    map.put("id",practiceRecordBeans.get(i).getId());
                    map.put("practice_type",practiceRecordBeans.get(i).getPractice_type());
                    map.put("practice_id",practiceRecordBeans.get(i).getPractice_id());
                    map.put("version_id",practiceRecordBeans.get(i).getVersion_id());
                    map.put("grade_id",practiceRecordBeans.get(i).getGrade_id());
                    map.put("unit",practiceRecordBeans.get(i).getUnit());
                    map.put("complete_time",practiceRecordBeans.get(i).getComplete_time());
                    map.put("submit_time",practiceRecordBeans.get(i).getSubmit_time());
                    map.put("duration_time",practiceRecordBeans.get(i).getDuration_time());
                    map.put("ascore",practiceRecordBeans.get(i).getAscore());
                    map.put("score",practiceRecordBeans.get(i).getScore());
                    map.put("is_comment",practiceRecordBeans.get(i).getIs_comment());
                    map.put("comment",practiceRecordBeans.get(i).getComment());
                    map.put("user_id",practiceRecordBeans.get(i).getUser_id());
                    map.put("config",practiceRecordBeans.get(i).getConfig());
                    practiceRecordList.add(map);
                }

                if(practiceRecordList.size()>0){
                    insertOrUpdateRows("ts_practice_record",practiceRecordList);
                }else{
                    callback.onFailure();
                    return;
                }
            }else {
                callback.onFailure();
                return;
            }
            db.setTransactionSuccessful();
            callback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure();
        } finally{
            db.endTransaction();
        }
    }

    /**
     * Once records have been uploaded, copies the server-assigned ids onto local rows matched by
     * localid. Test records also receive their practice_record_id. Entries with no matching
     * localid are skipped.
     */
    public void updateUploadedRecordIds(UploadPracticeRecordBean j,ResultCallback callback){
        db = app.getWriteDatabase();
        db.beginTransaction();

        try {
            if(j!=null){
                List<UploadPracticeRecordBean.TsPracticeRecordBean> practiceRecordBeans = j.getTs_practice_record();
                if(practiceRecordBeans!=null){
                    for(int i = 0;i<practiceRecordBeans.size();i++){
                        UploadPracticeRecordBean.TsPracticeRecordBean bean = practiceRecordBeans.get(i);
                        if(existsInDb("ts_practice_record","localid",String.valueOf(bean.getLocalid()))){
                            // localid is the local key here because the id column is exactly what
                            // is being replaced.
                            db.execSQL("update ts_practice_record SET id=? where localid=? ",new Object[]{bean.getId(),bean.getLocalid()});
                        }
                    }
                }
                List<UploadPracticeRecordBean.TsTestRecordBean> testRecordBeans = j.getTs_test_record();
                if(testRecordBeans!=null && testRecordBeans.size()>0){
                    for(int i = 0;i<testRecordBeans.size();i++){
                        UploadPracticeRecordBean.TsTestRecordBean bean = testRecordBeans.get(i);
                        if(existsInDb("ts_test_record","localid",String.valueOf(bean.getLocalid()))){
                            db.execSQL("update ts_test_record SET id=?,practice_record_id=? where localid=? ",new Object[]{bean.getId(),bean.getPractice_record_id(),bean.getLocalid()});
                        }
                    }
                }
            }
            db.setTransactionSuccessful();
            callback.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure();
        } finally{
            db.endTransaction();
        }
    }

    /**
     * Lists every table in the shared database by name, sorted alphabetically. If db was never
     * set, it is first taken from the application.
     */
    public List<String> getTableNames() {
        List<String> tableNames = new ArrayList<>();
        if (db == null) {
            db = MyApplication.getInstance().getWriteDatabase();
        }
        Cursor tableCursor = db.rawQuery("select name from sqlite_master where type='table' order by name", null);
        try {
            while (tableCursor.moveToNext()) {
                tableNames.add(tableCursor.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (tableCursor != null) {
                tableCursor.close();
            }
        }
        return tableNames;
    }

    /**
     * Returns true when at least one row has columnName equal to value in the shared db. If the
     * query throws, it returns false, so callers fall back to inserting.
     */
    public boolean existsInDb(String tableName,String columnName,String value){
        // The column name is concatenated into the selection, while the value is bound as an
        // argument.
        Cursor lastUpdateCursor = db.query(tableName,new String[]{columnName},columnName+"=?",new String[]{value},null, null, null);
        try {
            if(lastUpdateCursor.moveToNext()){
                lastUpdateCursor.close();
                return true;
            }else{
                lastUpdateCursor.close();
                return false;
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }finally {
            if(lastUpdateCursor!=null){
                lastUpdateCursor.close();
            }
        }
    }


    /**
     * Same check as existsInDb, but run against resourceDb.
     */
    public boolean existsInResourceDb(String tableName,String columnName,String value){
        Cursor lastUpdateCursor = resourceDb.query(tableName,new String[]{columnName},columnName+"=?",new String[]{value},null, null, null);
        try {
            if(lastUpdateCursor.moveToNext()){
                lastUpdateCursor.close();
                return true;
            }else{
                lastUpdateCursor.close();
                return false;
            }
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }finally {
            if(lastUpdateCursor!=null){
                lastUpdateCursor.close();
            }
        }
    }

    /**
     * Stores each timestamp in ts_config through saveConfigValue. The first four use keys suffixed
     * with the user id, for example "last_update_time_42", while important_update_time and
     * ts_course_auth use fixed keys shared across users.
     */
    public void saveUpdateTimes(String currentUserId, String startUpdateTime, String lastUpdateTime, String classUpdateTime, String configUpdateTime, String importantUpdateTime, String ts_course_auth) {
        saveConfigValue(startUpdateTime, "start_update_time_"+currentUserId);
        saveConfigValue(lastUpdateTime, "last_update_time_"+currentUserId);
        saveConfigValue(classUpdateTime,"class_update_time_"+currentUserId);
        saveConfigValue(configUpdateTime,"config_update_time_"+currentUserId);
        saveConfigValue(importantUpdateTime,"important_update_time");
        saveConfigValue(ts_course_auth,"ts_course_auth");
    }

}
