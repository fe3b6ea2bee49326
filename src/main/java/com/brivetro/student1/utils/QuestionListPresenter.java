/*
 * Builds per-question-type statistics for a question list screen and starts answering a chosen
 * type. loadContent shows a progress dialog and runs loadStatsAsync, whose background step calls
 * loadQuestionStats. That method reads the rows, collects type ids from their second column,
 * builds one stat map per id with buildTypeStat, and sorts the maps by their sort value. The
 * finished list reaches the DataCallback on the UI thread as onListLoaded with code 0. onResult
 * handles a chosen type: it downloads resources for the test mode and type id, then forwards the
 * same parameters or reports failure.
 */
package com.brivetro.student1.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import app.net.callback.DataCallback;
import app.net.callback.RankPageBase;
import app.net.callback.SimpleCallback;
import com.brivetro.student1.activity.ActivityManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 题目列表页面的逻辑处理器
 * 负责加载题目统计数据、点击答题等业务逻辑
 */
public class QuestionListPresenter extends RankPageBase {

    private final String sourceName = "Assist_Question_Through.class";
    /**
     * Written by the background task and returned to onPostExecute; each loadQuestionStats call
     * replaces the whole list.
     */
    private List<Map<String, Object>> typeStats; // 题型统计列表
    private Context context;
    /**
     * Rows are read by index: 1 holds the type id, 2 the level text and 3 the name used when the
     * lookup gives none.
     */
    private List<List<String>> questionRows; // 所有题目行数据
    private ReciteWordsSql nameResolver;    // 数据库查询帮助
    /**
     * Set by loadContent before the task starts and dismissed in onPostExecute.
     */
    public ProgressDialog progressDialog;
    public DataCallback callback; // 业务结果回调

    public QuestionListPresenter(Context context, DataCallback dataCallback) {
        this.context = context;
        this.callback = dataCallback;
        new SharedPrefsHelper(context);
        this.nameResolver = new ReciteWordsSql();
    }

    /**
     * 加载题目统计数据（根据当前版本和城市查询）
     */
    private void loadQuestionStats() {
        questionRows = loadUnitPaths();
        List<String> typeIdList = extractSecondColumn(questionRows);
        normalizeSubjectIds(typeIdList);
        typeStats = new ArrayList<>();
        // One stat map is built per entry in typeIdList, so an id that appears twice in the list
        // yields two maps.
        for (String s : typeIdList) {
            Map<String, Object> stat = buildTypeStat(questionRows, s);
            typeStats.add(stat);
        }
        // 按 sort 字段排序
        StringUtils.sortMaps(typeStats, "sort", 2, true);
    }

    /**
     * 构建单个题型的统计Map
     */
    private Map<String, Object> buildTypeStat(List<List<String>> rows, String typeId) {
        List<List<String>> filtered = new ArrayList<>();
        // Type 2900 also takes rows of type 3300, so two 2900 rows and one 3300 row give num 3
        // under typeid 2900.
        if (typeId.equals("2900")) {
            // 2900 同时统计 2900 与 3300 两种类型
            for (List<String> r : rows) {
                if (r.get(1).equals("2900") || r.get(1).equals("3300")) {
                    filtered.add(r);
                }
            }
        } else {
            for (List<String> r : rows) {
                if (r.get(1).equals(typeId))
                    filtered.add(r);
            }
        }
        // The name lookup reads the first matching row, so at least one row must match typeId; for
        // 2900 that first row may be a 3300 row. An empty lookup result falls back to column 3 of
        // the same row.
        Map<String, Object> map = new HashMap<>();
        // 获取该题型的名称
        String typeName = nameResolver.getTypeText(
                filtered.get(0).get(1),
                prefs.getString("versionId"),
                prefs.getString("cityId"));
        if (typeName.length() > 0)
            map.put("name", typeName);
        else
            map.put("name", filtered.get(0).get(3)); // 保底使用list里面的name

        map.put("num", filtered.size()); // 题目总数
        map.put("typeid", typeId);
        // Empty or -1 levels add 0 but still count in the divisor, and the int cast truncates:
        // levels 3, -1 and 5 give (3+0+5)/3 = 2.67, stored as 2.
        float avgLevel = 0;
        // 计算平均难度
        for (List<String> item : filtered) {
            avgLevel += (item.get(2).length() > 0 && !item.get(2).equals("-1")) ? Integer.parseInt(item.get(2)) : 0;
        }
        map.put("level", (int) (avgLevel / filtered.size()));
        map.put("sort", getGradeOrder(typeId)); // 用于排序的权重

        return map;
    }

    /**
     * 后台线程加载统计数据
     */
    public void loadStatsAsync() {
        // AsyncTask runs doInBackground on a worker thread and onPostExecute on the UI thread, so
        // the dialog dismissal and the callback both happen on the UI thread.
        new AsyncTask<Void, Integer, List<Map<String, Object>>>() {
            @Override
            protected List<Map<String, Object>> doInBackground(Void... voids) {
                loadQuestionStats();
                return typeStats;
            }

            @Override
            protected void onPostExecute(List<Map<String, Object>> result) {
                super.onPostExecute(result);
                StringUtils.dismissDialog(progressDialog);
                callback.onListLoaded(result, 0);
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
                super.onProgressUpdate(values);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
        }.execute();
    }

    @Override
    public void loadContent() {
        // The dialog is created before the task starts, so onPostExecute has one to dismiss.
        progressDialog = StringUtils.showProgressDialog(
                context, "请稍等", "数据加载中...");
        loadStatsAsync();
    }

    @Override
    public <T> void onResult(T arg) {
        // arg must be a Map holding testMode as an Integer and typeId as a String; a missing
        // testMode fails when it is unboxed to int.
        final Map<String, Object> params = (Map<String, Object>) arg;
        int testMode = (int) params.get("testMode");
        String typeId = (String) params.get("typeId");

        ResourceDownloader downloader = new ResourceDownloader(context);
        downloader.downloadStubByIdAndName(testMode, typeId, new SimpleCallback() {
            @Override
            public void onComplete() {
                // Parameters are forwarded with code 0 only while ActivityManager.isActive is
                // false; otherwise the completion is dropped.
                if (!ActivityManager.isActive) {
                    callback.onResult(params, 0);
                }
            }

            @Override
            public void onFail(String msg) {
                // On failure the message is shown as a short toast and the caller gets onAnswer
                // with null and -100.
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                callback.onAnswer(null, -100);
            }
        });
    }
}
