package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.tencent.bugly.crashreport.CrashReport;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.AddTestToBankBean;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.RemoveTestFromBankBean;
import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.utils.ExamAudioPlayer;
import com.brivetro.student1.utils.ExamScorer;
import com.brivetro.student1.utils.OkHttpUploader;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.view.MyWebView;
import app.net.callback.m;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 测试入口
 * 		1、展示题目
 * 		2、接收输入(笔、麦克风的输入)
 * 		3、提交
 * 		4、进度保持
 *
 */
public class TestActivity extends ActivityManager implements View.OnClickListener {

    private m imageLoader;
    private MyWebView webView;

    private SQLiteDatabase database = application.getDatabase();

    OkHttpUploader bitmapHelper;
    private StuHttpManager networkClient;
    /**
     * 界面的TestId
     */
    private String testId;

    private String unitName;
    private String gradeId;
    private String versionId;

    private int userId;

    private ProgressDialog progressDialog;
    /**
     * Static, so the value is shared by all instances and outlives recreation of this activity.
     */
    private static long lastBackPressTime;

    private String title;
    ExamScorer testCalculator;
    //主要是用来判断触发事件时，客观的类型
    private int activeState = 0;
    float totalScore;
    private int pendingRequest = 0;
    //判断该啊页面是否被销毁
    private boolean isFinished = false;
    //1 常规  8 六大句式  2 重点考点测试
    int testMode;
    String courseCode;
    private Map<String, ArrayList<ArrayList<com.tstudy.blepenlib.data.c_2>>> strokeMap;
    private boolean isCloudHw = false;
    List<TestInfo> testInfos;
    private ExamAudioPlayer answerHelper;
    String comment = "";
    private SimpleDateFormat dateFormat;


    /**
     * 六大句式的启动
     *
     * @param context
     * @param testIdList2
     */
    public static void startActivityForSixComposition(Context context, ArrayList<String> testIdList2, PracticeTestsBean practiceTestsBean) {
        // Every launcher nests its extras in one Bundle under the "testBundle" key, and "testMode"
        // in it selects the flow (8 here, for the six sentence patterns).
        Intent intent = new Intent(context, TestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("testMode", 8);
        bundle.putStringArrayList("testIdList", testIdList2);
        bundle.putSerializable("practiceTestsBean", practiceTestsBean);
        intent.putExtra("testBundle", bundle);
        context.startActivity(intent);
    }

    /**
     * 集订
     *
     * @param act
     */
    public static void startActivityForLTL(Context act, int level, PracticeTestsBean practiceTestsBean) {
        // Only this entry resets the shared playback rate to "1.0" before launching.
        MyApplication.getInstance().setPlaybackRate("1.0");
        Intent intent = new Intent(act, TestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("testMode", 6);
        bundle.putInt("level", level);
        bundle.putSerializable("practiceTestsBean", practiceTestsBean);
        intent.putExtra("testBundle", bundle);
        act.startActivity(intent);
    }

    /**
     * 知识点全面提问
     *
     * @param context
     * @param testStrList
     */
    public static void startActivityForKnowledgeRXQH(Context context, ArrayList<String> testStrList, PracticeTestsBean practiceTestsBean) {
        Intent intent = new Intent(context, TestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("testMode", 55);
        bundle.putStringArrayList("testStrList", testStrList);
        bundle.putSerializable("practiceTestsBean", practiceTestsBean);
        intent.putExtra("testBundle", bundle);
        context.startActivity(intent);
    }

    public static void startActivityForSTRXQH(Context context, ArrayList<String> testStrList) {
        Intent intent = new Intent(context, TestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("testMode", 56);
        bundle.putStringArrayList("testStrList", testStrList);
        intent.putExtra("testBundle", bundle);
        context.startActivity(intent);
    }
    /**
     * 知识点测试
     *
     * @param activity
     * @param selectLevel
     * @param knowledgeId
     * @param isFromResult
     */

    public static void startActivityForZSD(Context activity, int selectLevel,
                                           String knowledgeId, boolean isFromResult) {
        Intent intent = new Intent(activity, TestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("testMode", 16);
        bundle.putInt("level", selectLevel);
        bundle.putString("knowledgeId", knowledgeId);
        bundle.putBoolean("isFromResult", isFromResult);
        intent.putExtra("testBundle", bundle);
        activity.startActivity(intent);
    }

    public static void startActivityForZHL(Context activity, int selectLevel,  PracticeTestsBean practiceTestsBean) {
        Intent intent = new Intent(activity, TestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("testMode",18);
        bundle.putInt("level", selectLevel);
        bundle.putSerializable("practiceTestsBean",practiceTestsBean);
        intent.putExtra("testBundle", bundle);
        activity.startActivity(intent);
    }

    public static void startActivityForWk(Context context, String knowledgeId, int weiKeId) {
        Intent intent = new Intent(context, TestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("testMode", 50);
        bundle.putString("knowledgeId", knowledgeId);
        bundle.putInt("weiKeId",weiKeId);
        intent.putExtra("testBundle", bundle);
        context.startActivity(intent);
    }

    public static void startActivityForXKY(Context context, int selectLevel, PracticeTestsBean practiceTestsBean) {
        Intent intent = new Intent(context, TestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("testMode", 7);
        bundle.putInt("level", selectLevel);
        bundle.putSerializable("practiceTestsBean", practiceTestsBean);
        intent.putExtra("testBundle", bundle);
        context.startActivity(intent);
    }

    public static void startActivityForZNZX(Context context, int selectLevel, String typeId) {
        Intent intent = new Intent(context, TestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("testMode", 2);
        bundle.putInt("level", selectLevel);
        bundle.putString("typeId", typeId);
        intent.putExtra("testBundle", bundle);
        context.startActivity(intent);
    }

    /**
     * The int argument named testMode is stored under "level"; the mode itself is always 11.
     */
    public static void startActivityForXYF(Context context, ArrayList<String> testIds, int testMode, PracticeTestsBean practiceTestsBean) {//11
        Intent intent = new Intent(context, TestActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("testMode", 11);
        bundle.putInt("level", testMode);
        bundle.putStringArrayList("testIdList", testIds);
        bundle.putSerializable("practiceTestsBean", practiceTestsBean);
        intent.putExtra("testBundle", bundle);
        context.startActivity(intent);
    }

    /**
     * 作业的启动
     */

    public static void startActivityForZZZWHw(Context context, String testIds, boolean isWeiKeHw, boolean isVipHw, boolean isCloudHw,
                                              int hwModel, int testNum, boolean isAccuracy, int testTime,
                                              PracticeTestsBean practiceTestsBean, boolean isFromCreate, String title,
                                              boolean isSubmit, String hwType, String testMode) {
        Intent intent = new Intent(context, TestActivity.class);
        Bundle bundle = new Bundle();
        // Bundle keys differ from parameter names: testIds goes to "workId", testNum to
        // "canPracticeTimes", isAccuracy to "isScoreDisplay", testTime to "limitMin", isFromCreate
        // to "isSelfCorrect", hwType to "practiceType" and the String testMode to "config".
        bundle.putInt("testMode", 105);
        bundle.putString("workId", testIds);
        bundle.putBoolean("isWeiKeWork", isWeiKeHw);
        bundle.putBoolean("isVipHw", isVipHw);
        bundle.putBoolean("isCloudHw", isCloudHw);
        bundle.putInt("hwModel", hwModel);
        bundle.putInt("canPracticeTimes", testNum);
        bundle.putBoolean("isScoreDisplay", isAccuracy);
        bundle.putInt("limitMin", testTime);
        bundle.putSerializable("practiceTestsBean", practiceTestsBean);
        bundle.putBoolean("isSelfCorrect", isFromCreate);
        bundle.putString("title", title);
        bundle.putBoolean("isSubmit", isSubmit);
        bundle.putString("practiceType", hwType);
        intent.putExtra("testBundle", bundle);
        bundle.putString("config", testMode);
        context.startActivity(intent);
    }

    /**
     * The caller's bundle is passed as is under "testBundle", so it must carry the same keys the
     * other launchers set, including "testMode".
     */
    public static void startActivityNewTest(Context context, Bundle bundle) {
        Intent intent = new Intent(context, TestActivity.class);
        intent.putExtra("testBundle", bundle);
        context.startActivity(intent);
    }



    /**
     * 界面交互的停止
     */
    private void stopActive() {
        // State 1 closes the page controls and resumes page audio through JavaScript; state 2
        // stops the answer player. Any other state does nothing.
        switch (activeState) {
            case 1:
                webView.loadUrl("javascript:closeControls()");
                webView.loadUrl("javascript:continueAudio()");
                break;
            case 2:
                if (answerHelper != null) {
                    answerHelper.stop();
                }
                break;
        }
    }

    /**
     * rightNow 0 adds bean's test to the personal bank, 1 removes it; other values only show the
     * dialog. Every outcome is reported through messageHandler with what = -300 and arg1 1
     * (added), 2 (add failed or already saved), 3 (removed) or 4 (remove failed).
     */
    private void store(TestInfo bean, int rightNow) {
        initProgressDialog();
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        switch (rightNow) {
            case 0:
                String gradeIds = gradeId;
                String unitNames = unitName;
                String versionIds = versionId;
                // dateFormat must be set before this case runs; it formats the local save time
                // sent as "savetime".
                Date date = new Date(System.currentTimeMillis());
                String sta = dateFormat.format(date);
                String sql = "select distinct testid from ts_personal_question where type = 0 and testid = ?";
                Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(bean.getTestId())});
                String secondTestId = "";
                // The query is distinct on one testid, so at most one row comes back; an empty
                // result leaves secondTestId empty.
                while (cursor.moveToNext()) {
                    secondTestId = cursor.getString(0);
                }
                cursor.close();
                // An empty secondTestId means no local bank row of type 0 exists for this test, so
                // it is uploaded; otherwise arg1 = 2 reports it as already saved and nothing is
                // sent.
                if(TextUtils.isEmpty(secondTestId)) {
                    Map<String, String> mapParams = new HashMap<>();
                    mapParams.put("localid", "0");
                    mapParams.put("id", "0");
                    mapParams.put("type", "0");
                    mapParams.put("testid", bean.getTestId());
                    mapParams.put("savereason", "学生APP");
                    mapParams.put("savetime", sta);
                    mapParams.put("SaveUnit", unitNames);
                    mapParams.put("SaveGrade", gradeIds);
                    mapParams.put("SaveVersion", versionIds);
                    mapParams.put("user_id", userId + "");
                    // PracticeType is filled from pendingRequest and MainType from the test's type
                    // id.
                    mapParams.put("PracticeType", pendingRequest + "");
                    mapParams.put("MainType", bean.getTypeId() + "");

                    networkClient.addTestToBank(userId+"", mapParams, new StuHttpManager.AddTestCallback() {

                        @Override
                        public void OnHttpSuccess(AddTestToBankBean addTestToBankBean) {
                            AddTestToBankBean.TsPersonalQuestionBean tsPersonalQuestionBean =
                                    addTestToBankBean.getTs_personal_question().get(0);
                            if (tsPersonalQuestionBean != null) {
                                // The local row stores the values the server returned, including
                                // its id, not the request values above.
                                database.execSQL("insert into ts_personal_question (id,type,testid,savereason,savetime,SaveUnit,SaveGrade,user_id,PracticeType,MainType) values (?,?,?,?,?,?,?,?,?,?)", new Object[]{
                                        tsPersonalQuestionBean.getId(),
                                        tsPersonalQuestionBean.getType(),
                                        tsPersonalQuestionBean.getTestid(),
                                        tsPersonalQuestionBean.getSavereason(),
                                        tsPersonalQuestionBean.getSavetime(),
                                        tsPersonalQuestionBean.getSaveUnit(),
                                        tsPersonalQuestionBean.getSaveGrade(),
                                        tsPersonalQuestionBean.getUser_id(),
                                        tsPersonalQuestionBean.getPracticeType(),
                                        tsPersonalQuestionBean.getMainType()});
                            }
                            // The success message is sent even when the first entry is null and no
                            // local row was written.
                            Message msg = messageHandler.obtainMessage();
                            msg.what = -300;
                            msg.obj = "收藏成功";
                            msg.arg1 = 1;
                            messageHandler.sendMessage(msg);

                        }

                        @Override
                        public void OnHttpError(String msg) {
                            Message msgx = messageHandler.obtainMessage();
                            msgx.what = -300;
                            msgx.obj = msg;
                            msgx.arg1 = 2;
                            messageHandler.sendMessage(msgx);
                        }
                    });

                }else {
                    Message msg = messageHandler.obtainMessage();
                    msg.what = -300;
                    msg.obj = "该题已经收藏";
                    msg.arg1 = 2;
                    messageHandler.sendMessage(msg);
                }
                break;
            case 1:
                Map<String, String> mapRemove = new HashMap<>();
                String sq = "select * from ts_personal_question where type = 0 and testid = ?";
                Cursor cursor1 = database.rawQuery(sq, new String[]{String.valueOf(bean.getTestId())});
                // If several rows match, the last row's values win; if none match, an empty map is
                // still sent to the server.
                while(cursor1.moveToNext()) {
                    mapRemove.put("localid", "0");
                    mapRemove.put("id", "0");
                    mapRemove.put("type", cursor1.getString(cursor1.getColumnIndex("type")));
                    mapRemove.put("testid", cursor1.getString(cursor1.getColumnIndex("testid")));
                    mapRemove.put("savereason", cursor1.getString(cursor1.getColumnIndex("savereason")));
                    mapRemove.put("savetime", cursor1.getString(cursor1.getColumnIndex("savetime")));
                    mapRemove.put("SaveUnit", cursor1.getString(cursor1.getColumnIndex("SaveUnit")));
                    mapRemove.put("SaveGrade", cursor1.getString(cursor1.getColumnIndex("SaveGrade")));
                    mapRemove.put("user_id", cursor1.getString(cursor1.getColumnIndex("user_id")));
                    mapRemove.put("PracticeType", cursor1.getString(cursor1.getColumnIndex("PracticeType")));
                    mapRemove.put("MainType", cursor1.getString(cursor1.getColumnIndex("MainType")));
                }
                cursor1.close();

                // The local row is deleted only in the success callback, so a failed request
                // leaves it in place.
                networkClient.removeTestFromBank(userId + "", mapRemove, new StuHttpManager.RemoveTestFromBankCallback() {
                    @Override
                    public void OnHttpSuccess(RemoveTestFromBankBean removeTestFromBankBean) {
                        database.execSQL("delete from ts_personal_question where testid = ? and type =0", new Object[]{testId});
                        Message msg = messageHandler.obtainMessage();
                        msg.what = -300;
                        msg.obj = "取消收藏成功";
                        msg.arg1 = 3;
                        messageHandler.sendMessage(msg);
                    }

                    @Override
                    public void OnHttpError(String msg) {
                        Message msgx = messageHandler.obtainMessage();
                        msgx.what = -300;
                        msgx.obj = msg;
                        msgx.arg1 = 4;
                        messageHandler.sendMessage(msgx);
                    }
                });
                break;
        }
    }

    /**
     * Writes the practice record and all per-test records in one transaction, so either all of
     * them are stored or none are. Returns false on any exception, which is also reported to
     * Bugly.
     */
    private boolean submit1(String practiceId, String practiceTestId, float permalScore, int submitType) {
        boolean flag = true;
        database.beginTransaction();
        try {
            // Both maps are built inside the try, so a failure while building them also yields
            // false with nothing written.
            Map<String, String> paramsRecord = testCalculator.buildUploadPracticeMap(practiceId, submitType + "", courseCode, totalScore, permalScore, testMode, practiceTestId, comment);
            List<Map<String, String>> recodeRecords = testCalculator.buildSubjectRecords(testMode, testInfos, submitType + "");
            // Fifteen columns, fifteen placeholders, in the same order; a key missing from
            // paramsRecord inserts null.
            database.execSQL("insert into ts_practice_record (id,practice_type,practice_id," +
                            "grade_id,version_id,unit,complete_time,duration_time,submit_time,score,ascore," +
                            "comment,is_comment,user_id,config) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                    new Object[]{paramsRecord.get("id"), paramsRecord.get("practice_type"), paramsRecord.get("practice_id"),
                            paramsRecord.get("grade_id"), paramsRecord.get("version_id"), paramsRecord.get("unit"),
                            paramsRecord.get("complete_time"), paramsRecord.get("duration_time"), paramsRecord.get("submit_time"),
                            paramsRecord.get("score"), paramsRecord.get("ascore"), paramsRecord.get("comment"),
                            paramsRecord.get("is_comment"), paramsRecord.get("user_id"), paramsRecord.get("config")});
            for (int i = 0; i < recodeRecords.size(); i++) {
                insertTsTestRecord(recodeRecords.get(i));
            }
            // Without this call endTransaction rolls back, so an exception in any insert undoes
            // the practice record too.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
            flag = false;

        } finally {
            database.endTransaction();
        }
        return flag;
    }

}
