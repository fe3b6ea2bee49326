/*
 * Turns the stored knowledge ids of a teaching target into display maps for words, phrases and
 * grammar items, each with a mastery label. loadContent shows a progress dialog and starts a
 * background task. That task fills wordIds, phraseIds and itemIds, then builds knowledgeItems, and
 * on the UI thread closes the dialog and passes the list to resultView. Other methods read
 * frequencies or micro-lecture ids by homework or exam type and convert raw rows into
 * MicroLectureStudyData. Network methods post JSON parameters, decrypt the info of a status-1
 * reply and report through the two callback interfaces.
 */
package com.brivetro.student1.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import app.net.callback.DataCallback;
import app.net.callback.OssUploadCallback;
import app.net.callback.RankPageBase;

import com.google.gson.Gson;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.ClassLevelBean;
import com.brivetro.student1.entity.MicroLectureStudyData;
import com.brivetro.student1.entity.UrlString;
import com.brivetro.student1.entity.updateMicroCountShareBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the knowledge items (words, phrases, grammar items) of a teaching target together with
 * their mastery level, loads micro-lecture data, and reports micro-lecture clicks and shares.
 */
public class TeachTargetLoader extends RankPageBase {
    //extends RankPageBase：
    //TeachTargetLoader 是一个自定义数据加载器，继承了 RankPageBase，说明它是教学目标页面的数据加载实现
    private static final String TAG = "Assist_Teach_Target";

    /**
     * Used both for network availability checks and as the host of the progress dialog.
     */
    private Context context;
    private MyApplication application;
    private SQLiteDatabase userDatabase;
    private SQLiteDatabase paperDatabase;
    /**
     * Replaced by a fresh list on every buildKnowledgeItems call; the background task returns this
     * same object to onPostExecute.
     */
    private List<Map<String,Object>> knowledgeItems;
    /**
     * The three id lists are assigned only when the matching getUnitIds entry is non-null, so
     * otherwise a value from an earlier load stays in place.
     */
    private List<String> phraseIds;
    private List<String> itemIds;
    private List<String> wordIds;
    /**
     * Must be assigned before loadContent or onResult runs, because both call methods on it.
     */
    public DataCallback resultView;
    public ProgressDialog progressDialog;
    /**
     * Set once by the constructor and left null when ts_user_expand has no row for the current
     * user.
     */
    private String classId;

    public TeachTargetLoader(Context context) {
        this.context = context;
        application = MyApplication.getInstance();
        // The query runs synchronously on whichever thread constructs the loader.
        loadClassId();//在构造器里 直接加载班级 ID（classId）
    }

    //构造班级掌握度请求的参数（classId 不会被发送）
    private Map<String, Object> buildClassLevelParams(String userId, String classId, String kid){
        // A failing put is only printed, so the partly filled object is still wrapped and
        // returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId",userId);
            jsonObject.put("kid",kid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(jsonObject.toString());
    }
    //该方法用于加载当前学生在 `ts_user_expand` 表中对应的 `classId`，并将其存储在成员变量中，
    // 供后续网络请求等逻辑使用（如班级掌握度请求）。
    private void loadClassId() {
        userDatabase = application.getWriteDatabase();
        String sql = "SELECT class_id from ts_user_expand where user_id= '" + MyApplication.getUserId() + "'";
        Cursor cursor = userDatabase.rawQuery(sql, null);
        try {
            if(cursor.moveToFirst()){
                // When several rows match, the loop leaves the last row's class_id in the field.
                do {
                    classId = cursor.getString(cursor.getColumnIndex("class_id"));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {//无论是否查询成功，finally 都会执行
            // Runs on both the normal and the exception path, so the cursor is not left open after
            // a failed getString.
            if (cursor != null && !cursor.isClosed()){
                cursor.close();
            }
        }
    }

    private void buildKnowledgeItems() {
        // Words are appended first, then phrases, then grammar items, with type "1", "2" and "3",
        // so consumers see the items grouped in that order.
        knowledgeItems = new ArrayList<>();
        userDatabase = application.getWriteDatabase();
        //单词处理
        if(wordIds!=null && wordIds.size()>0){
            for (int i = 0; i < wordIds.size(); i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("knowId",wordIds.get(i));
                // The level text must parse as an integer; otherwise NumberFormatException leaves
                // this method and the background task.
                int wordLevel = Integer.parseInt(baseHelper.getKnowledgeLevelText(wordIds.get(i)));
                map.put("tlevel",wordLevel);
                // The threshold is 70: level 70 gives 已掌握, and level 69 gives 未掌握.
                if(wordLevel>69){
                    map.put("Score","已掌握");
                }else {
                    map.put("Score","未掌握");
                }
                // The word text and its category meaning come from two separate lookups of the
                // same id.
                map.put("Content", baseHelper.getWordCategoryMeaning(wordIds.get(i)).get("WordText"));
                map.put("TextContent", baseHelper.getWordCategoryMeaning(wordIds.get(i)).get("wordCateMean"));
                map.put("type","1");
                // Every item starts with isShow "false" and both question counters at 0, whatever
                // its type.
                map.put("isShow","false");
                map.put("qsNumSize",0);
                map.put("qsKnow",0);
                knowledgeItems.add(map);//只添加了一个 Map<String, Object> 对象
            }
        }
        //短语处理
        if(phraseIds!=null && phraseIds.size()>0){
            for (int i = 0; i < phraseIds.size(); i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("knowId",phraseIds.get(i));
                int phraseLevel = Integer.parseInt(baseHelper.getKnowledgeLevelText(phraseIds.get(i)));
                map.put("tlevel",phraseLevel);
                if(phraseLevel>69){
                    map.put("Score","已掌握");
                }else {
                    map.put("Score","未掌握");
                }
                // Phrase content and meaning come from the PhraseText and Meaning keys of the
                // phrase map.
                map.put("Content",baseHelper.getPhraseMap(phraseIds.get(i)).get("PhraseText"));
                map.put("TextContent",baseHelper.getPhraseMap(phraseIds.get(i)).get("Meaning"));
                map.put("type","2");
                map.put("isShow","false");
                map.put("qsNumSize",0);
                map.put("qsKnow",0);
                knowledgeItems.add(map);
            }
        }
        //语法处理
        if(itemIds!=null && itemIds.size()>0){
            for (int i = 0; i < itemIds.size(); i++) {
                Map<String, Object> map = new HashMap<>();
                map.put("knowId",itemIds.get(i));
                int grammarLevel = Integer.parseInt(baseHelper.getKnowledgeLevelText(itemIds.get(i)));
                map.put("tlevel",grammarLevel);
                if(grammarLevel>69){
                    map.put("Score","已掌握");
                }else {
                    map.put("Score","未掌握");
                }
                // Grammar items get only Content, so a reader of TextContent gets null for type
                // "3".
                map.put("Content",baseHelper.getGrammaItem(itemIds.get(i)).get("ItemName"));
                map.put("type","3");
                map.put("isShow","false");
                map.put("qsNumSize",0);
                map.put("qsKnow",0);
                knowledgeItems.add(map);
            }
        }
    }

    private void loadKnowledgeIds() {
        // Entry 1 feeds both the word ids and the phrase ids through two different splitters, and
        // entry 0 feeds the grammar item ids.
        List<String> KnowledgeIds = getUnitIds();
        if(KnowledgeIds.get(1)!=null){
            wordIds = splitIdsStartingWith1(KnowledgeIds.get(1));
            phraseIds  = splitIdsStartingWith2(KnowledgeIds.get(1));
        }
        if(KnowledgeIds.get(0)!=null){
            itemIds = splitIds(KnowledgeIds.get(0));//文法项
        }
    }

    //该方法构造一个请求参数对象，用于“记录某个微课的点击量”。
    private Map<String, Object> buildMicroClickParams(String microId, String userId) {
        // recordMicroClick posts these parameters to the same endpoint that share reports use.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("weike_id", microId);
            jsonObject.put("userId",userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(jsonObject.toString());
    }

    //分享时的请求参数：比点击多了 type、version 和 grade
    private Map<String, Object> buildMicroShareParams(String microId, String userId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("weike_id", microId);
            jsonObject.put("userId",userId);
            // type is always 1, and version and grade are read from the application at the moment
            // of the call.
            jsonObject.put("type",1);
            jsonObject.put("version",application.getVersionId());
            jsonObject.put("grade",application.getGradeId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(jsonObject.toString());
    }
    /*
    //该方法用于根据“知识点 ID”从服务器异步获取该知识点对应的班级掌握度，并通过回调接口返回其显示等级
    //回调就是：
    “你自己先定义一个方法规则，等我拿到数据后再自动通知你。”
    */
    public void fetchClassLevel(String knowledgeId, ClassLevelCallback callback){

        // Without a network the method returns silently and the callback is never called, so a
        // caller must not block waiting for it.
        if (!NetworkUtils.isNetworkAvailable(context)){
            return;
        }
        Map<String, Object> params = buildClassLevelParams(String.valueOf(MyApplication.getUserId()), //当前用户的 userId
                classId, //刚刚加载进来的班级id
                knowledgeId); //从函数参数进来的knowledgeId
        HttpUtils.post2(
                UrlString.GET_KNOWLEDGE_CLASS_AND_GRADELEVEL(), //获取班级在特定知识点掌握度的
                params,                 //要发送的POST参数
                new OssUploadCallback<String>() { //注册了一个 onSuccess 回调, 请求成功后执行下面的代码
                    @Override
                    public void onSuccess(String postResult) {
                        super.onSuccess(postResult);
                        if (!TextUtils.isEmpty(postResult)) {
                            try {//构造响应的 JSON 对象，我们后面解析字段
                                JSONObject jsonObject = new JSONObject(postResult);
                                //status 通常用来表示接口请求是否成功，
                                String status = jsonObject.optString("status");
                                // Only status "1" is handled; any other status, or an empty
                                // decrypted string, ends without a callback.
                                if (!TextUtils.isEmpty(status) && status.equals("1")) {
                                    //通常 info 字段中会包含具体的业务数据（如班级掌握度），但这里是加密过的字符串，所以后面要解密。
                                    String info = jsonObject.optString("info");
                                    // The info field is decrypted with the application name before
                                    // it is parsed as JSON.
                                    String decrypt = ResponseDecryptor.decrypt(MyApplication.appName, info);
                                    if (!TextUtils.isEmpty(decrypt)) {
                                        decrypt = decrypt.trim();
                                        Log.i(TAG, "班级熟练度返回的数据: "+ decrypt);
                                        ClassLevelBean classLevelBean = new Gson().fromJson(decrypt, ClassLevelBean.class);
                                        // Only the first entry of knowledgeLevelInfos is used; an
                                        // empty list throws here, the exception is caught below,
                                        // and the callback is skipped.
                                        String level = classLevelBean.getKnowledgeLevelInfos().get(0);

                                        //解析出等级数据后，就会触发这个回调。
                                        //这个回调的内容会被传给 fetchClassLevel() 被调用时传入的 ClassLevelCallback。
                                        callback.onLevelLoaded(level);
                                    }
                                }

                            } catch (Exception e) {
                                // JSON, decryption and Gson failures are only printed, and the
                                // caller receives nothing.
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }


    public void loadKnowledgeAsync() {
        // The task takes no input, declares Integer progress that is never published here, and
        // yields the knowledge map list.
        AsyncTask<Void, Integer, List<Map<String, Object>>> asyncTask = new AsyncTask<Void, Integer, List<Map<String, Object>>>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected List<Map<String, Object>> doInBackground(Void... params) {
                // Runs off the UI thread; the ids must be loaded first because buildKnowledgeItems
                // reads those fields.
                loadKnowledgeIds();
                buildKnowledgeItems();
                return knowledgeItems;
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
            }

            @Override
            protected void onPostExecute(List<Map<String, Object>> resultMap) {
                super.onPostExecute(resultMap);
                // Runs on the UI thread after doInBackground, so the dialog is closed and the list
                // is delivered together, with position argument 0.
                StringUtils.dismissDialog(progressDialog);
                resultView.onListLoaded(resultMap,0);
            }

        };
        // Each call creates and runs a new task, and concurrent tasks share the knowledgeItems and
        // id fields.
        asyncTask.execute();
    }
    public List<Map<String, Integer>> loadVersionMaps(String stageId, String kid, String type, String title) {
        List<Map<String, Integer>> versionMaps = new ArrayList<>();
        // These defaults are used when no paper row matches kid, so the lookup then asks for grade
        // "0" and unit "0".
        String gradeId = "0";//初始化一个默认的 gradeId 字符串
        String unit = "0";//初始化一个默认的 unit（单元号）字符串
        // Any type other than "homework" or "exam" returns the empty list.
        if ("homework".equals(type)) {
            //作业类型
            versionMaps = baseHelper.getVersionFrequencies(stageId, prefs.getString("versionId"));
        }else if("exam".equals(type)){
            //考试类型
            paperDatabase = application.getReadDatabase();
            String query_sql = "select GradeId,Unit from ts_paper_info where PaperId = ?";
            //查询该试卷所属的年级和单元
            Cursor cursor = paperDatabase.rawQuery(query_sql, new String[]{String.valueOf(kid)});
            try {
                //移动到第一条记录，没有记录时返回 false
                if (cursor.moveToFirst()) {
                    //逐行读取 GradeId 和 Unit，最后一行的值生效
                    do {
                        gradeId = cursor.getString(cursor.getColumnIndex("GradeId"));
                        unit = cursor.getString(cursor.getColumnIndex("Unit"));

                    } while (cursor.moveToNext());

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                //关闭游标释放资源
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            // The paper's grade and unit narrow the frequency lookup, which homework mode does not
            // do.
            versionMaps = baseHelper.getFrequencies(stageId, prefs.getString("versionId"), gradeId,unit);
        }
        return versionMaps;
    }

    public List<MicroLectureStudyData> toMicroLectures(List<Map<String,Integer>> maps){
        List<MicroLectureStudyData> microLectures = new ArrayList<>();
        //最终用于 UI（如 RecyclerView）显示的微课程数据模型列表。

        List<Map<String, Object>> mapArrayList = baseHelper.getMicroLecturesWithIntro(maps);//查询微课原始数据
        //将每一个原始数据 Map<String, Object> 映射成 MicroLectureStudyData 实例。
        int size = mapArrayList.size();
        for (int i = 0; i < size; i++) {
            //mapArrayList.get(i) 得到每一条微课原始数据（Map 结构）。
            MicroLectureStudyData microLecture = new MicroLectureStudyData();
            microLecture.setId(Integer.parseInt(mapArrayList.get(i).get("microId").toString()));
            microLecture.setTitle(mapArrayList.get(i).get("file_name").toString());
            microLecture.setTags(mapArrayList.get(i).get("tags").toString());
            microLecture.setMd5(mapArrayList.get(i).get("md5").toString());
            // The thumbnail address is the fixed prefix plus the parsed id, so microId "42" gives
            // an address ending in "42.png".
            microLecture.setImageUrl("http://media.example/book/micro_lecture/thumbnail/" + Integer.parseInt(mapArrayList.get(i).get("microId").toString()) + ".png");
            microLecture.setWordFrequency(Integer.parseInt(mapArrayList.get(i).get("wordFrequency").toString()));
            microLecture.setCore(Integer.parseInt(mapArrayList.get(i).get("core").toString()));
            microLecture.setDifficult(Integer.parseInt(mapArrayList.get(i).get("difficult").toString()));
            // String.valueOf turns a missing introduction into the text "null" instead of
            // throwing.
            microLecture.setIntroduction(String.valueOf(mapArrayList.get(i).get("introduction")));
            microLectures.add(microLecture);
        }
        return microLectures;
    }

    /**
     * Follows the same homework and exam branching as loadVersionMaps but returns micro-lecture
     * ids; other types return an empty list.
     */
    public List<Integer> loadVersionIds(String stageId, String kid, String type, String title) {
        List<Integer> idList = new ArrayList<>();
        String gradeId = "0";
        String unit = "0";
        if ("homework".equals(type)) {//作业类型知识点关联的 微课id
            idList = baseHelper.getFileIdsByKnowledge(stageId, prefs.getString("versionId"));
        } else if ("exam".equals(type)) {//对应试卷id的 微课id
            paperDatabase = application.getReadDatabase();
            String query_sql = "select GradeId,Unit from ts_paper_info where PaperId = ?";
            Cursor cursor = paperDatabase.rawQuery(query_sql, new String[]{String.valueOf(kid)});
            try {
                if (cursor.moveToFirst()) {
                    do {
                        gradeId = cursor.getString(cursor.getColumnIndex("GradeId"));
                        unit = cursor.getString(cursor.getColumnIndex("Unit"));
                    } while (cursor.moveToNext());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            // With no matching paper row, gradeId and unit stay "0" for this lookup.
            idList = baseHelper.getFileIds(stageId,prefs.getString("versionId"),gradeId,unit);
        }
        return idList;
    }

    /**
     * 微课被点击之后，把点击数量上传服务器
     */
    public void recordMicroClick(String microLectureId) {
        // Without a network nothing is sent, and the caller gets no feedback.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        Map<String, Object> params = buildMicroClickParams(microLectureId, String.valueOf(MyApplication.getUserId()));
        // Uses the same endpoint as recordMicroShare; only the absence of type, version and grade
        // marks the report as a click.
        HttpUtils.post2(
                UrlString.UPDATE_MICRO_COUNT(),
                params,
                new OssUploadCallback<String>() {
                    @Override
                    public void onSuccess(String postResult) {
                        super.onSuccess(postResult);
                        if (!TextUtils.isEmpty(postResult)) {
                            try {
                                JSONObject jsonObject = new JSONObject(postResult);
                                String status = jsonObject.optString("status");
                                if (!TextUtils.isEmpty(status)) {
                                    // A successful reply is only logged, and no caller is
                                    // notified.
                                    if (status.equals("1")) {
                                        String info = jsonObject.optString("info");
                                        String decrypt = ResponseDecryptor.decrypt(MyApplication.appName, info);
                                        if (!TextUtils.isEmpty(decrypt)) {
                                            decrypt = decrypt.trim();
                                            Log.i("MicroReturnInfo", "更新微课点击数量返回的信息: "+ decrypt);
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 微课被分享之后，上报服务器，并通过回调返回结果
     */
    public void recordMicroShare(String microLectureId, final MicroResultCallback callback) {
        // Unlike a click report, a missing network is reported through onError, but only when a
        // callback was given.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if(callback!=null){
                callback.onError("请检查您的网络连接。");
            }
            return;
        }
        Map<String, Object> params = buildMicroShareParams(microLectureId, String.valueOf(MyApplication.getUserId()));
        HttpUtils.post2(
                UrlString.UPDATE_MICRO_COUNT(),
                params,
                new OssUploadCallback<String>() {
                    @Override
                    public void onSuccess(String postResult) {
                        super.onSuccess(postResult);
                        if (!TextUtils.isEmpty(postResult)) {
                            try {
                                JSONObject jsonObject = new JSONObject(postResult);
                                String status = jsonObject.optString("status");
                                if (!TextUtils.isEmpty(status)) {
                                    if (status.equals("1")) {
                                        String info = jsonObject.optString("info");
                                        String decrypt = ResponseDecryptor.decrypt(MyApplication.appName, info);
                                        if (!TextUtils.isEmpty(decrypt)) {
                                            decrypt = decrypt.trim();
                                            // The decrypted status-1 reply is parsed into the
                                            // share bean and passed to onMicroCountShare.
                                            updateMicroCountShareBean microCountShareBean = new Gson().fromJson(decrypt, updateMicroCountShareBean.class);
                                            callback.onMicroCountShare(microCountShareBean);
                                        }
                                    }else if("0".equals(status)){
                                        Log.i("Fail", "onStatus: "+jsonObject.optString("info"));
                                        callback.onError("服务器出现问题，请稍后重试");
                                    }
                                }

                            } catch (Exception e) {
                                // Parse failures are only printed, so the callback hears nothing
                                // in that case.
                                e.printStackTrace();
                            }
                        }else {
                            // An empty response body is reported as a parameter error.
                            if(callback!=null){
                                callback.onError("请求失败，数据参数异常");
                            }
                        }
                    }
        });
    }

    @Override
    public void loadContent() {  //这个方法是 异步加载知识点的入口
        //先展示一个“请稍等数据加载中...”的 ProgressDialog，提示用户正在加载，
        // 然后调用 loadKnowledgeAsync() 方法以异步方式加载知识点数据。
        progressDialog = StringUtils.showProgressDialog(context, "请稍等", "数据加载中...");
        loadKnowledgeAsync();
    }

    @Override
    public <T> void onResult(T T) {
        // The unchecked cast throws ClassCastException when the result is not a Map.
        Map<String,Object> map = (Map<String, Object>) T;
        resultView.onResult(map,0);
    }

    /**
     * A share report ends in either a parsed count bean or a message that can be shown to the
     * user.
     */
    public interface MicroResultCallback{
        void onMicroCountShare(updateMicroCountShareBean countShareBean);
        void onError(String message);
    }

    /**
     * Receives the first class mastery level string, and is called only when the request,
     * decryption and parsing all succeed.
     */
    public interface ClassLevelCallback {
        void onLevelLoaded(String level);
    }
}
