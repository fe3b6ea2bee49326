/*
 * Scoring and record-keeping helpers for a student practice flow, all run against local SQLite
 * handles and preferences taken from the application instance. The build*Order methods turn server
 * paper beans into a TestOrderInfo with three linked lists: one TestInfo per test, one
 * SmartTestInfo slot per question (questions numbered from 1 across the whole paper) and one
 * ListViewInfo per section holding the 1-based slot numbers it owns. After answering, result lists
 * are filled from stored records (fillSpokenScores*) or graded by word matching (matchScore and
 * the build*AnswerStrings family), and totals are summed with computeScores or sumScores.
 * saveTestResults then writes blended mastery levels into personal tables, and buildUpload*Map
 * plus build*Records produce the string maps for the practice record and its per-question records.
 * The totalScore field is shared state that every build*Order call adds to.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.bugly.crashreport.CrashReport;
import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.ClassroomTeststBean;
import com.brivetro.student1.entity.ListViewInfo;
import com.brivetro.student1.entity.MyAnswerDetailBean;
import com.brivetro.student1.entity.PageBean;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.Recite_DomparseXml;
import com.brivetro.student1.entity.SmartTestInfo;
import com.brivetro.student1.entity.StartCompetitionBean;
import com.brivetro.student1.entity.TestChildBean;
import com.brivetro.student1.entity.TestCtrlInfos;
import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.entity.TestOrderInfo;
import com.brivetro.student1.entity.TestParentBean;
import com.brivetro.student1.entity.TestResultInfo;
import com.brivetro.student1.entity.TestType;
import com.brivetro.student1.entity.TestsRecordByPracticeidsBean;
import com.brivetro.student1.entity.UploadPracticeRecordBean;
import com.brivetro.student1.view.ActionCallback;
import com.brivetro.student1.view.MessageDialogBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance keeps the Context it is built with; the toast, dialog and resource-based methods
 * (checkStorage, showExhaustedDialog, updateNextButton) draw on it, and it also backs the
 * preference helper.
 */
public class ExamScorer {
    private MyApplication app;
    /**
     * Used for lookups in shared content tables such as ts_link_knowldge, ts_test_types_main and
     * ts_subtype_cities, and also for the UPDATE statements in updateLevelTables.
     */
    private SQLiteDatabase readDb;
    /**
     * Used for the personal tables (ts_personal_*, ts_homework, ts_practice_record,
     * ts_test_record) and for every explicit transaction in this class.
     */
    private SQLiteDatabase writeDb;

    /**
     * Source of the unitId, gradeId, versionId, provinceId and cityId strings read by the id
     * getters, the score loaders and updatePersonalQuestion.
     */
    private SharedPrefsHelper prefs;
    private Context context;
    private int counter = 0;
    /**
     * Running sum of every per-question full score added by the four build*Order methods; it is
     * never reset, so it covers every paper built with this instance.
     */
    private float totalScore;

    /**
     * Both database handles are fetched once here and kept, so later calls use the handles that
     * existed when the instance was created.
     */
    public ExamScorer(Context context) {
        this.app = MyApplication.getInstance();
        this.readDb = app.getReadDatabase();
        this.writeDb = app.getWriteDatabase();
        this.context = context;
        prefs = new SharedPrefsHelper(context);
    }

    /**
     * A null order is ignored; otherwise the order's three lists go to computeScores, where mode 1
     * fills each section's achieved score and mode 0 its full score, and any other mode changes
     * nothing.
     */
    public void applyScoreMode(TestOrderInfo testOrder, int practiceMode) {
        if (testOrder != null) {
            List<TestInfo> testList = testOrder.getTestList();
            List<SmartTestInfo> smartTestList = testOrder.getSmartTestList();
            computeScores(testOrder.getMlistList(), smartTestList, testList, practiceMode);
        }

    }
    public int getCounter() { return counter; }

    /**
     * Parses the config with Gson and returns true only when it is a JSON object whose "test_mode"
     * member reads as the int 1; empty text, arrays and primitives give false, and malformed JSON
     * or a non-numeric test_mode is not caught here, so the parse exception reaches the caller.
     */
    public static boolean isTestMode(String config) {
        boolean isTestMode = false;
        if (!TextUtils.isEmpty(config)) {
            JsonElement element = new JsonParser().parse(config);
            if (element.isJsonObject()) {
                JsonElement testMode = element.getAsJsonObject().get("test_mode");
                if (testMode != null && testMode.getAsInt() == 1) {
                    isTestMode = true;
                }
            }
        }
        return isTestMode;
    }

    /**
     * Returns the config with "test_mode" set to 1, keeping every other member when the config
     * parses as an object; for example {"a":2} becomes {"a":2,"test_mode":1}, and an existing
     * test_mode is overwritten.
     */
    public static String withTestMode(String config) {
        JsonObject jsonObj = null;
        try {
            if (!TextUtils.isEmpty(config)) {
                JsonElement element = new JsonParser().parse(config);
                if (element.isJsonObject()) {
                    jsonObj = element.getAsJsonObject();
                    jsonObj.addProperty("test_mode", 1);
                }
            }
        } catch (Exception e) {
        }
        // Empty, non-object or unparseable input leaves jsonObj null (the parse exception is
        // swallowed above), so the result falls back to an object holding only test_mode 1.
        if (jsonObj == null) {
            jsonObj = new JsonObject();
            jsonObj.addProperty("test_mode", 1);
        }
        return jsonObj.toString();
    }

    /**
     * Adds the test to, or removes it from, the personal question list (type 1 rows of
     * ts_personal_question); finishTestLevel calls it with the test's main type id as mainType and
     * the practice type as testMode.
     */
    private void updatePersonalQuestion(String testId, int mainType, String nowTime, int testMode, boolean isAdd) {
        int userId = MyApplication.getUserId();
        // The query selects the distinct testid itself, so id ends up equal to testId when any
        // type 1 row exists and stays empty otherwise; only that emptiness is used below.
        String querySql = "select distinct testid from ts_personal_question where type = 1 and testid = ?";
        String unitId = prefs.getString("unitId");
        String gradeId = prefs.getString("gradeId");
        Cursor cursor = writeDb.rawQuery(querySql,new String[]{testId});
        String id = "";
        while (cursor.moveToNext()){
            id = cursor.getString(0);
        }
        cursor.close();
        String sql = null;
        if (isAdd){
            // Inserting only when no row exists keeps a test from being listed twice when it is
            // answered wrongly again.
            if (TextUtils.isEmpty(id)){
                sql = "insert into ts_personal_question (id,type,testid,savereason,savetime,SaveUnit,SaveGrade,user_id,PracticeType,MainType) values (?,?,?,?,?,?,?,?,?,?)";
                // The row gets an empty id, type 1, a fixed source label, the given time, unit and
                // grade from preferences, the current user, and the practice and main type values
                // in that order.
                writeDb.execSQL(sql,new Object[]{"",1,testId,"学生APP",nowTime,unitId,gradeId,userId,testMode,mainType});
            }
        }else {
            if (!TextUtils.isEmpty(id)){
                // The delete is keyed on testid alone, so it removes the test's rows whatever
                // their type column holds.
                sql = "delete from ts_personal_question where testid = ?";
                writeDb.execSQL(sql, new Object[]{testId});
            }
        }
    }
    /**
     * Returns the practice_time of the homework row with this id, or 0 when the id is empty or no
     * row matches; if several distinct values exist the last one read wins.
     */
    public int getPracticeTime(String practiceId) {
        int time = 0;
        if (!TextUtils.isEmpty(practiceId)) {
            Cursor cursor = writeDb.rawQuery("select distinct practice_time from ts_homework where id =?", new String[]{practiceId});
            while (cursor.moveToNext()) {
                time = cursor.getInt(cursor.getColumnIndex("practice_time"));
            }
            cursor.close();
        }
        return time;
    }

    /**
     * The file path is dirPath + fileName joined with no separator, so dirPath must already end
     * with one; missing directories and the file are created, then the content replaces the file's
     * bytes using the platform default charset.
     */
    public void writeFile(String content, String dirPath, String fileName) {
        try {
            File dir = new File(dirPath);
            File file = new File(dirPath + fileName);

            if (!dir.exists()) {
                Log.d("TestFile", "Create the path:" + dirPath);
                dir.mkdirs();
            }
            if (!file.exists()) {
                Log.d("TestFile", "Create the file:" + fileName);
                file.createNewFile();
            }

            FileOutputStream fos = new FileOutputStream(file);
            fos.write(content.getBytes());

            fos.close();
        } catch (Exception e) {
            Log.e("TestFile", "Error on writeFilToSD.");
            e.printStackTrace();
        }
    }

    /**
     * True as soon as one test has main type 1400, 1500, 1600 or 7100; a null or empty list gives
     * false.
     */
    public boolean hasSpecialType(List<TestInfo> testList) {
        boolean hasSpecialType = false;
        if (testList != null && testList.size() > 0) {
            for (int i = 0; i < testList.size(); i++) {
                TestInfo testInfo = testList.get(i);
                int qstype = testInfo.getTypeId();
                if (qstype == 1400 || qstype == 1500 || qstype == 1600 || qstype == 7100) {
                    hasSpecialType = true;
                    break;
                }
            }
        }
        return hasSpecialType;
    }
    /**
     * Matches the sub type strings 7101 through 7107; null gives false because equals is called on
     * the literals.
     */
    public boolean isType7100Group(String subType) {
        if ("7101".equals(subType) || "7102".equals(subType) || "7103".equals(subType) || "7104".equals(subType) || "7105".equals(subType) || "7106".equals(subType) || "7107".equals(subType))
            return true;
        return false;
    }

    /**
     * Matches the sub type strings 7202 through 7205 only; 7201 is not part of the group.
     */
    public boolean isType7200Group(String subType) {
        return "7202".equals(subType) || "7203".equals(subType) || "7204".equals(subType) || "7205".equals(subType);
    }

    /**
     * Walks each section's slot numbers, maps every slot to its test through the slot's bigIndex,
     * and scores each test once; practiceId is used as a mode here, with 1 writing the achieved
     * score through setScore and 0 writing the full score through setaScore.
     */
    public void computeScores(List<ListViewInfo> mlist, List<SmartTestInfo> smartTestList, List<TestInfo> testList, int practiceId) {
        // Comma-terminated list of test ids already counted, shared across all sections; a test
        // with three questions owns three slots, and this list makes its results count once rather
        // than three times.
        String usedTestIds = "";
        for (int i = 0; i < mlist.size(); i++) {
            ListViewInfo temp = mlist.get(i);
            if (practiceId == 1) {
                List<Integer> smartIndexList = temp.getSmartIndexList();
                float tempScore = 0;
                if (smartIndexList != null && smartIndexList.size() > 0) {
                    for (int smartIndex = 0; smartIndex < smartIndexList.size(); smartIndex++) {
                        // Section slot numbers are 1-based (built from begain_testnum starting at
                        // 1), so one is subtracted to index smartTestList.
                        SmartTestInfo smartTempInfo = smartTestList.get(smartIndexList.get(smartIndex) - 1);
                        int tempTestPosition = smartTempInfo.getBigIndex();
                        TestInfo testInfo = testList.get(tempTestPosition);
                        String testId = testInfo.getTestId();
                        int subType = testInfo.getSubType();
                        // Prefixing a comma makes the match exact: with usedTestIds "12,34," the
                        // checked text is ",12,34,", which contains ",34," but not ",2,", so id 2
                        // is not mistaken for part of 12.
                        if (!("," + usedTestIds).contains("," + testId + ",")) {
                            usedTestIds += testId + ",";
                            // For example, if the tenth correct answer is the 13th item, the
                            // scores of items 1 to 13 (wrong ones included) are summed and the
                            // rest are ignored.
                            if (subType == 2398 || subType == 2399) {
                                // these sub types only count scores up to the tenth correct answer
                                List<TestResultInfo> resultList = testInfo.getResultList();
                                if (resultList != null) {
                                    int trueAnswerNum = 0;
                                    for (int j = 0; j < resultList.size(); j++) {
                                        float questiobScore = resultList.get(j).getQuestiobScore();
                                        tempScore += questiobScore;
                                        if (resultList.get(j).isTrue()) {
                                            trueAnswerNum++;
                                            if (trueAnswerNum == 10) {
                                                break;
                                            }
                                        }
                                    }
                                }
                            } else {
                                List<TestResultInfo> resultList = testInfo.getResultList();
                                if (resultList == null || resultList.size() <= 0) {
                                    // Skips this slot only, but the test is already in
                                    // usedTestIds, so its later slots are skipped as well and a
                                    // test without results adds nothing.
                                    continue;
                                }
                                for (int j = 0; j < resultList.size(); j++) {
                                    float questiobScore = resultList.get(j).getQuestiobScore();
                                    tempScore += questiobScore;
                                }
                            }
                        }
                    }
                }
                // Rounds to two decimals: 7.456 becomes 745.6, rounds to 746 and is divided back
                // to 7.46.
                temp.setScore(Math.round(tempScore * 100) / (float) 100);
            } else if (practiceId == 0) {
                List<Integer> smartIndexList = temp.getSmartIndexList();
                float tempScore = 0;
                if (smartIndexList != null && smartIndexList.size() > 0) {
                    for (int smartIndex = 0; smartIndex < smartIndexList.size(); smartIndex++) {
                        SmartTestInfo smartTempInfo = smartTestList.get(smartIndexList.get(smartIndex) - 1);
                        int tempTestPosition = smartTempInfo.getBigIndex();
                        TestInfo testInfo = testList.get(tempTestPosition);
                        String testId = testInfo.getTestId();
                        int subType = testInfo.getSubType();
                        if (!("," + usedTestIds).contains("," + testId + ",")) {
                            usedTestIds += testId + ",";
                            if (subType == 2398 || subType == 2399) {
                                // In full-score mode these two sub types always add a fixed 10,
                                // whatever their score list says.
                                tempScore += 10;
                            } else {
                                // A section whose aScore is still 0 has its full score summed
                                // here: with a zero per-question score the score list is added up,
                                // otherwise qsNum times the score, so qsNum 5 at 2 points adds 10.
                                if (temp.getaScore() == 0) {
                                    float testScore = testInfo.getScore();
                                    if (testScore == 0) {
                                        List<Float> scoreList = testInfo.getScoreList();
                                        if (scoreList != null && scoreList.size() > 0) {
                                            for (int j = 0; j < scoreList.size(); j++) {
                                                tempScore += scoreList.get(j);
                                            }
                                        }
                                    } else if (testScore > 0) {
                                        int qsNum = testInfo.getQsNum();
                                        tempScore += qsNum * testScore;
                                    }
                                } else if (temp.getaScore() > 0) {
                                    // A section that already has an aScore keeps it; the
                                    // assignment replaces anything summed earlier in this section,
                                    // including a fixed 10 added above, and the build*Order
                                    // methods set aScore to the section's full score, so values
                                    // set there survive this mode.
                                    tempScore = temp.getaScore();
                                }
                            }
                        }
                    }
                }
                // The section's full score is stored rounded to two decimals, the same way as the
                // achieved score in mode 1.
                temp.setaScore(Math.round(tempScore * 100) / (float) 100);
            }
        }
    }
    /**
     * Changes each map in place so that "id" holds the same value as "test_id"; a null list is
     * ignored, and a map without test_id gets null under "id".
     */
    public void copyTestIdToId(List<Map<String, String>> list) {
        if (list == null)
            return;
        for (int i = 0; i < list.size(); i++) {
            Map<String, String> map = list.get(i);
            map.put("id", map.get("test_id"));
        }
    }

        /**
         * Gives 100 outright when every result is correct; otherwise the level is blended from the
         * score ratio and the previous level, and a null or empty result list counts as not all
         * correct, giving a ratio of 0.
         */
        public int calcLevelWithFull(List<TestResultInfo> resultList, float score, List<Float> scoreList, String testTime, String nowTime, int level) {
            if (allCorrect(resultList)) {
                return 100;
            } else {
                float scoreRatio = calcScoreRatio(resultList, score, scoreList);
                return calcPracticeScore(testTime, nowTime, level, scoreRatio);
            }
        }

        /**
         * Same blend as calcLevelWithFull without the all-correct shortcut, so a perfect ratio
         * only reaches 100 through the rounding in calcPracticeScore.
         */
        public int calcLevel(List<TestResultInfo> resultList, float score, List<Float> scoreList, String testTime, String nowTime, int level) {
            float scoreRatio = calcScoreRatio(resultList, score, scoreList);
            return calcPracticeScore(testTime, nowTime, level, scoreRatio);
        }

        // Blends the old level (weighted by time since the last practice) with the current score ratio.
        private int calcPracticeScore(String lastTime, String nowTime, int oldLevel, float scoreRatio) {
            // Both times must use this layout; a parse failure is swallowed and leaves timeWeight
            // at 0.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            float timeWeight = 0;
            // A last time of "0" means no earlier practice, so timeWeight stays 0 and the level
            // comes from the current ratio alone, at most 70.
            if (!lastTime.equals("0")) {
                try {
                    Date lastDate = format.parse(lastTime);
                    // Whole days between the two times, truncated by the long division; within a
                    // year the weight falls as days grow, so 73 days gives 1 - 73/365 = 0.8.
                    float days = Float.parseFloat(String.valueOf((format.parse(nowTime).getTime() - lastDate.getTime()) / 86400000L));
                    timeWeight = days > 365 ? 1 : (float) (1.0 - days / 365.0);
                } catch (Exception e) {
                }
            }
            // For example, an old level of 80, weight 0.8 and ratio 0.5 give 80*0.3*0.8 +
            // 0.5*100*0.7 = 19.2 + 35 = 54.2, which the cast truncates to 54.
            int level = (int) (oldLevel * 0.3 * timeWeight + scoreRatio * 100.0F * 0.7);
            // A result of 99 is raised to 100, so a level just short of full counts as full.
            return level >= 99 ? 100 : level;
        }

        /**
         * Returns points gained divided by points possible, or 0 for a null or empty result list
         * or a zero full score.
         */
        public float calcScoreRatio(List<TestResultInfo> resultList, float score, List<Float> scoreList) {
            float ratio = 0;
            if (resultList != null && resultList.size() > 0) {
                float fullScore = 0;
                float gotScore = 0;
                for (int i = 0; i < resultList.size(); i++) {
                    // A nonzero score means every item is worth that score; with score 0 each item
                    // takes its score list entry, and items beyond the list reuse the first entry,
                    // so score 0 with list [2,3] and three results gives a full score of 2+3+2 =
                    // 7.
                    float itemScore = score;
                    if (score == 0 && scoreList != null && scoreList.size() > 0) {
                        if (i < scoreList.size()) {
                            itemScore = scoreList.get(i);
                        } else {
                            itemScore = scoreList.get(0);
                        }
                    }
                    fullScore += itemScore;
                    // Points gained are the per-item scores already stored on each result; with
                    // gains 2, 0 and 1 against a full score of 7 the ratio is 3/7, about 0.43.
                    gotScore += resultList.get(i).getQuestiobScore();
                }
                if (fullScore != 0) {
                    ratio = gotScore / fullScore;
                }
            }
            return ratio;
        }

        /**
         * Builds the result for one question and marks the matching slot with the same
         * correctness, so result lists and slots stay in step.
         */
        private TestResultInfo buildResultInfo(SmartTestInfo smartTestInfo, String userAnswer, float score, float fullScore, int answerType) {
            TestResultInfo resultInfo = new TestResultInfo();
            if (answerType == 2) {
                // spoken answers count as right above 60 percent of the full score
                if (score > fullScore * 0.6) {
                    resultInfo.setTrue(true);
                    smartTestInfo.setTrue(true);
                } else {
                    resultInfo.setTrue(false);
                    smartTestInfo.setTrue(false);
                }
            } else if (score == fullScore && fullScore > 0) {
                resultInfo.setTrue(true);
                smartTestInfo.setTrue(true);
            } else {
                resultInfo.setTrue(false);
                smartTestInfo.setTrue(false);
            }
            // Marking the slot as tested is what getPracticeMode and allTested count.
            smartTestInfo.setTest(true);
            resultInfo.setQuestiobScore(score);
            resultInfo.setUserAnswer(userAnswer);
            return resultInfo;
        }

        /**
         * Rebuilds each test's result list from stored answer detail beans grouped by test id,
         * placing each bean at slot (test's first question number - 1) + (item_order - 1) and
         * collecting spoken per-item scores as it goes.
         */
        public void fillSpokenScores(List<SmartTestInfo> smartTestList, List<TestInfo> testList, List<MyAnswerDetailBean> result_lists) {
            // Bean ids already handled are skipped across all tests; beans with an empty id are
            // never recorded here, so they are not deduplicated.
            List<String> idList = new ArrayList<>();
            ClassroomCountBuilder classroomCalc = new ClassroomCountBuilder(context);
            Map<String, List<MyAnswerDetailBean>> map = classroomCalc.groupByTestId(result_lists);
            try {
                String answer_old = "";
                for (int i = 0; i < testList.size(); i++) {
                    TestInfo testInfo = testList.get(i);
                    // QuestionIndex is the 1-based number of the test's first question, so
                    // subtracting 1 gives its first 0-based slot.
                    int begainTestNum1 = testInfo.getQuestionIndex() - 1;
                    List<TestResultInfo> resultList = new ArrayList<>();
                    String testId = testInfo.getTestId();
                    int subType = testInfo.getSubType();
                    String mp3 = "";
                    List<MyAnswerDetailBean> recordListTmp = map.get(testId);
                    String spokenScores = "";
                    if (recordListTmp != null && recordListTmp.size() > 0) {
                        for (int j = 0; j < recordListTmp.size(); j++) {

                            MyAnswerDetailBean result_bean = recordListTmp.get(j);
                            int qstype = result_bean.getQstype();
                            String answer = result_bean.getAnswer();
                            float qsscore = result_bean.getScore();
                            float ascore = result_bean.getAscore();
                            String mp3_list = result_bean.getMp3();
                            // Stored item orders start at 1; after subtracting 1 the first item is
                            // 0, matching the slot offset used below.
                            int item_order = result_bean.getItem_order() - 1;
                            String resultId = result_bean.getId();
                            if (idList.contains(resultId)) {
                                continue;
                            } else if (!TextUtils.isEmpty(resultId)) {
                                idList.add(resultId);
                            }
                            // Every "|" is removed from the answer, so "a|b" becomes "ab".
                            if (answer.contains("|")) {
                                answer = answer.replace("|", "");
                            }
                            // When the answer ends with "#", every "#" in it is removed, not just
                            // the last, so "a#b#" becomes "ab".
                            if (answer.endsWith("#")) {
                                answer = answer.replace("#", "");
                            }


                            // Category 2 answers (speaking, per getTypeCategory) store score text
                            // in the answer field and get their recording prefixed below.
                            int realresult = getTypeCategory(qstype);
                            if (realresult == 2) {
                                // For the special sub types the first five items (item_order 1 to
                                // 5) carry score text and the latest one replaces spokenScores,
                                // the sixth gets its recording prefixed, and later items reuse the
                                // previous item's answer.
                                if (isSpecialSubType(subType + "")) {
                                    if (item_order < 5) {
                                        spokenScores = answer;
                                    } else if (item_order == 5) {
                                        answer = mp3_list + "%#%" + answer;
                                    } else {
                                        answer = answer_old;
                                    }
                                } else {
                                    // Score texts are joined with no separator, so the comma split
                                    // below only separates them if each text carries its own
                                    // commas; "80,90," plus "70," gives "80,90,70,", which splits
                                    // into 80, 90 and 70 because split drops the trailing empty
                                    // piece.
                                    spokenScores += answer;
                                    // The recording list and the answer are joined with "%#%", the
                                    // marker appendTestRecords later splits back apart.
                                    answer = mp3_list + "%#%" + answer;
                                }
                            }

                            if (!TextUtils.isEmpty(mp3)) {
                                answer = answer + "%#%";
                            }

                            // For example, a test whose first question is number 4 and a bean with
                            // item_order 2 land in slot 3 + 1 = 4.
                            SmartTestInfo smartTestInfo = smartTestList.get(begainTestNum1 + item_order);
                            TestResultInfo testResultInfo = buildResultInfo(smartTestInfo, answer, qsscore, ascore, realresult);
                            resultList.add(testResultInfo);
                            // Remembered so that special sub type items after the sixth can repeat
                            // it.
                            answer_old = answer;
                        }
                    }
                    // Tests with no records keep whatever result list they already had.
                    if (resultList.size() > 0) {
                        testInfo.setResultList(resultList);
                    }
                    // Each comma piece that does not parse as a float becomes 0, so "85,abc" gives
                    // [85.0, 0.0].
                    if (!TextUtils.isEmpty(spokenScores)) {
                        float[] spokenEachScores;
                        if (spokenScores.contains(",")) {
                            String[] split = spokenScores.split(",");
                            spokenEachScores = new float[split.length];
                            for (int j = 0; j < split.length; j++) {
                                try {
                                    spokenEachScores[j] = Float.parseFloat(split[j]);
                                } catch (Exception e) {
                                    spokenEachScores[j] = 0;
                                }
                            }
                        } else {
                            spokenEachScores = new float[1];
                            try {
                                spokenEachScores[0] = Float.parseFloat(spokenScores);
                            } catch (Exception e) {
                                spokenEachScores[0] = 0;
                            }
                        }
                        testInfo.setSpokenEachScore(spokenEachScores);
                    }
                }
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }

        }

        /**
         * Like fillSpokenScores, but reads string-valued record maps such as those from
         * groupRecordsByTestId; the slot comes from the record's position in its list, type 1500
         * answers get a trailing comma, type 2700 answers carry their OCR image, and a type 1400
         * record map is attached to the test.
         */
        public void fillSpokenScoresFromMaps(List<SmartTestInfo> smartTestList, List<TestInfo> testList, Map<String, List<Map<String, Object>>> map) {
            new com.google.gson.internal.LinkedTreeMap<>();
            List<Map<String, Object>> recordListTmp = null;
            Map<String, Object> childMap_1400 = null;
            String answer_old = "";

            try {
                for (int i = 0; i < testList.size(); i++) {
                    TestInfo testInfo = testList.get(i);
                    int begainTestNum1 = testInfo.getQuestionIndex() - 1;
                    List<TestResultInfo> resultList = new ArrayList<>();
                    String testId = testInfo.getTestId();
                    int subType = testInfo.getSubType();
                    if (!TextUtils.isEmpty(testId)) {
                        recordListTmp = map.get(testId);
                    }
                    String spokenScores = "";
                    if (recordListTmp != null && recordListTmp.size() > 0) {
                        for (int j = 0; j < recordListTmp.size(); j++) {
                            Map<String, Object> resultMap = recordListTmp.get(j);
                            if (resultMap == null) {
                                continue;
                            }
                            // All values are expected as strings; a missing key or a non-numeric
                            // value throws here, which ends the whole pass through the outer
                            // catch.
                            int qstype = Integer.parseInt((String) resultMap.get("qstype"));
                            String answer = (String) resultMap.get("answer");
                            float qsscore = Float.parseFloat((String) resultMap.get("score"));
                            float ascore = Float.parseFloat((String) resultMap.get("ascore"));
                            String mp3_list = (String) resultMap.get("Mp3");
                            int item_order = Integer.parseInt((String) resultMap.get("item_order"));
                            // childMap_1400 ends up as the last record's map when that record is
                            // type 1400 and as an empty map otherwise, and is attached only when
                            // spoken scores were found.
                            if (qstype == 1400 && resultMap != null) {
                                childMap_1400 = resultMap;
                            } else {
                                childMap_1400 = new HashMap<>();
                            }
                            // For example, a 1500 answer "A,B" becomes "A,B,"; one already ending
                            // in a comma is left alone.
                            if (qstype == 1500 && !answer.endsWith(",")) {
                                answer += ",";
                            }
                            if (answer.contains("|")) {
                                answer = answer.replace("|", "");
                            }
                            if (answer.endsWith("#")) {
                                answer = answer.replace("#", "");
                            }


                            int realresult = getTypeCategory(qstype);
                            // Unlike fillSpokenScores, item_order is not reduced by 1 here, so "<
                            // 5" covers item orders 1 to 4 and the fifth item takes the recording
                            // prefix; answer_old, not answer, is what gets stored, and for higher
                            // item orders it keeps the previous value.
                            if (realresult == 2) {
                                if (isSpecialSubType(subType + "")) {
                                    if (item_order < 5) {
                                        spokenScores = answer;
                                        answer_old = spokenScores;
                                    } else if (item_order == 5) {
                                        answer_old = mp3_list + "%#%" + answer;
                                    }
                                } else {
                                    spokenScores += answer;
                                    answer_old = mp3_list + "%#%" + answer;
                                }
                            } else if (qstype == 2700) {
                                String ocr_image = (String) resultMap.get("ocr_image");
                                if (!TextUtils.isEmpty(ocr_image)) {
                                    answer_old = answer + "%#%" + ocr_image;
                                } else {
                                    answer_old = answer;
                                }
                            } else {
                                answer_old = answer;
                            }


                            // Using the record's position j rather than its item_order keeps slots
                            // contiguous even when stored item orders have gaps; this relies on
                            // each list being sorted by item_order.
                            SmartTestInfo smartTestInfo = smartTestList.get(begainTestNum1 + j);
                            TestResultInfo testResultInfo = buildResultInfo(smartTestInfo, answer_old, qsscore, ascore, realresult);
                            resultList.add(testResultInfo);
                        }
                    }
                    if (resultList.size() > 0) {
                        testInfo.setResultList(resultList);
                    }
                    if (!TextUtils.isEmpty(spokenScores)) {
                        float[] spokenEachScores;
                        if (spokenScores.contains(",")) {
                            String[] split = spokenScores.split(",");
                            spokenEachScores = new float[split.length];
                            for (int j = 0; j < split.length; j++) {
                                try {
                                    spokenEachScores[j] = Float.parseFloat(split[j]);
                                } catch (Exception e) {
                                    spokenEachScores[j] = 0;
                                }
                            }
                        } else {
                            spokenEachScores = new float[1];
                            try {
                                spokenEachScores[0] = Float.parseFloat(spokenScores);
                            } catch (Exception e) {
                                spokenEachScores[0] = 0;
                            }
                        }
                        testInfo.setSpokenEachScore(spokenEachScores);
                        // The childMap is attached together with the spoken scores, so a test
                        // without spoken score text keeps its previous childMap.
                        testInfo.setChildMap_1400(childMap_1400);
                    }
                }
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }
        }

        /**
         * For four-option tests of types 2800, 2200 and 2900, chooses per question one wrong
         * option to remove, derived from the practice record ids, and stores the choices
         * comma-joined in removeStr; nothing happens when the id list is null or empty.
         */
        public void fillRemoveStrings(List<String> ptrecordIdList, List<TestInfo> testList) {
            if (ptrecordIdList != null && ptrecordIdList.size() > 0) {
                List<String> tmp = new ArrayList<>();
                int index = 0;
                for (int i = 0; i < testList.size(); i++) {
                    TestInfo testInfo = testList.get(i);
                    int qstype = testInfo.getTypeId();
                    int answerNum = testInfo.getAnswerNum();
                    String qsContent = testInfo.getQsContent();
                    if (answerNum == 4) {
                        List<String> rightAnswerList = null;
                        try {
                            switch (qstype) {
                                case 2800:
                                    rightAnswerList = HtmlCreator.extractChoiceAnswers(qsContent);
                                    break;
                                case 2200:
                                    rightAnswerList = HtmlCreator.extractBlankAnswers(qsContent);
                                    break;
                                case 2900:
                                    Recite_DomparseXml xml = new Recite_DomparseXml();
                                    rightAnswerList = xml.get2900Answer(qsContent);
                                    break;
                                default:
                                    break;
                            }
                            if (rightAnswerList != null && rightAnswerList.size() > 0) {
                                // Ids are used in turn, one per eligible test, and wrap back to
                                // the first when there are more such tests than ids.
                                if (index >= ptrecordIdList.size()) {
                                    index = 0;
                                }
                                String localId = ptrecordIdList.get(index);
                                // The id modulo 3 maps 0 to 2, 1 to 0 and 2 to 1; this index picks
                                // among the three wrong options left after the right one is
                                // dropped.
                                int removeId = (int) (Long.parseLong(localId) % 3);
                                if (removeId == 0) {
                                    removeId = 2;
                                } else {
                                    removeId -= 1;
                                }
                                String removeStr = "";
                                for (int m = 0; m < rightAnswerList.size(); m++) {
                                    tmp.clear();
                                    tmp.add("1");
                                    tmp.add("2");
                                    tmp.add("3");
                                    tmp.add("4");
                                    // remove(int) removes by position, so right answer "3" drops
                                    // the element at index 2, which is "3"; for id 10 (index 0)
                                    // and right answers 2 and 4, the remaining lists [1,3,4] and
                                    // [1,2,3] give "1,1".
                                    tmp.remove(Integer.parseInt(rightAnswerList.get(m)) - 1);
                                    removeStr += tmp.get(removeId) + ",";
                                }
                                if (removeStr != null && removeStr.length() > 0) {
                                    // Drops the trailing comma left by the loop.
                                    removeStr = removeStr.substring(0, removeStr.length() - 1);
                                }
                                testInfo.setRemoveStr(removeStr);
                                // The id index moves on only when this test got a remove string.
                                index += 1;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        /**
         * A true flag gives 100; otherwise the level uses a score ratio of 0, leaving only the
         * recency-weighted old level, so 60 with weight 0.5 gives 60*0.3*0.5 = 9.
         */
        public int calcLevelByFlag(boolean is100, String testTime, String nowTime, int level) {
            if (is100) {
                return 100;
            } else {
                return calcPracticeScore(testTime, nowTime, level, 0);
            }
        }

        /**
         * Starts from the first element, so an empty array throws ArrayIndexOutOfBoundsException
         * and a null element throws on unboxing.
         */
        public float maxFloat(Float[] num) {
            float max = num[0];
            for (int i = 0; i < num.length; i++) {
                if (num[i] > max) {
                    max = num[i];
                }
            }
            return max;
        }

        /**
         * Shows the right mark for true and the wrong mark for false.
         */
        public void setImageByFlag(boolean flag, ImageView iv) {
            if (flag) {
                iv.setImageResource(R.drawable.test_trues);
            } else {
                iv.setImageResource(R.drawable.test_false);
            }
        }

        public void updateNextButton(TextView delete, TextView next, int length, int next_index, RelativeLayout nextLayout) {

            // On the first question the delete text turns white, the layout stops taking clicks,
            // and the label reads next, or finish when there is only one question; this branch
            // does not touch the delete background.
            if (next_index == 0) {
                delete.setTextColor(Color.parseColor("#ffffff"));
                nextLayout.setClickable(false);
                next.setText("下一题");
                if (length == 1) {
                    next.setText("结束");
                }
            } else {
                // The last question shows the finish label; any middle question shows next; both
                // restore the grey delete text, its background and clickability.
                if (length > 0 && next_index == length - 1) {
                    delete.setTextColor(Color.parseColor("#8195A1"));
                    delete.setBackground(context.getResources().getDrawable(R.drawable.exitbutton));
                    nextLayout.setClickable(true);
                    next.setText("结束");
                } else {
                    delete.setTextColor(Color.parseColor("#8195A1"));
                    delete.setBackground(context.getResources().getDrawable(R.drawable.exitbutton));
                    nextLayout.setClickable(true);
                    next.setText("下一题");
                }
            }
        }

        /**
         * For every test with results, updates each knowledge point linked to it: the stored row
         * is read, a blended level is computed with calcLevel, then the row is inserted or updated
         * with one more practice and, when every result is correct, one more right answer.
         */
        public void updateKnowledgeLevels(List<TestInfo> testList, String nowTime) {
            int userId = MyApplication.getUserId();
            for (int i = 0; i < testList.size(); i++) {
                TestInfo testInfo = testList.get(i);
                String testId = testInfo.getTestId();
                float score = testInfo.getScore();
                List<Float> scoreList = testInfo.getScoreList();
                List<TestResultInfo> resultList = testInfo.getResultList();
                if (resultList != null && resultList.size() > 0) {
                    // Rows are ordered by ItemNum, so knowledge points are handled in that order.
                    String knowledgeSql = "select distinct KnowledgeId,KnowledgeType from ts_link_knowldge where TestId = ? order by ItemNum";

                    Cursor knowledgeCursor = readDb.rawQuery(knowledgeSql, new String[]{testId});
                    while (knowledgeCursor.moveToNext()) {
                        String knowledinfo = knowledgeCursor.getString(0);
                        String knowledgetypeid = knowledgeCursor.getString(1);
                        // -1 means no stored row was found; a found row overwrites these defaults,
                        // and if several match the last read wins.
                        int old_practic_times = -1;
                        int old_right_times = -1;
                        int old_level = 0;
                        String old_time = "0";
                        String sql = "SELECT distinct practice_times,right_times,level,last_time FROM ts_personal_knowledge_level WHERE knowledge_id = ?";
                        Cursor cursor = writeDb.rawQuery(sql, new String[]{knowledinfo});
                        while (cursor.moveToNext()) {
                            old_practic_times = cursor.getInt(0);
                            old_right_times = cursor.getInt(1);
                            old_level = cursor.getInt(2);
                            old_time = cursor.getString(3);
                        }
                        cursor.close();
                        // With no stored row the last time stays "0", so the first level comes
                        // from the current ratio alone.
                        int levelOne = calcLevel(resultList, score, scoreList, old_time, nowTime, old_level);
                        if (old_practic_times == -1) {
                            sql = "insert into ts_personal_knowledge_level(id,knowledge_type,knowledge_id,user_id,practice_times,right_times,level,last_time) values (?,?,?,?,?,?,?,?)";
                            // A new row starts with one practice and one right answer when
                            // everything was correct, else zero.
                            writeDb.execSQL(sql, new Object[]{"", knowledgetypeid, knowledinfo, userId, 1, incIfTrue(0, allCorrect(resultList)), levelOne, nowTime});
                        } else {
                            sql = "update ts_personal_knowledge_level set practice_times = ?,right_times = ?,level = ?,last_time = ? where knowledge_id = ?";
                            writeDb.execSQL(sql, new Object[]{old_practic_times + 1, incIfTrue(old_right_times, allCorrect(resultList)), levelOne, nowTime, knowledinfo});
                        }
                    }
                    knowledgeCursor.close();
                }
            }
        }

        /**
         * Writes the same level for the test into the local, cities and classic level tables; a
         * table with no row for the test is left unchanged.
         */
        public void updateLevelTables(int level, String testId) {

                String sqltest = "update ts_test_unit_level_local set Level = ? where TestId = ?";
                readDb.execSQL(sqltest, new Object[]{level, testId});


                String sql1 = "update ts_test_unit_level_cities set Level = ? where TestId = ?";
                readDb.execSQL(sql1, new Object[]{level, testId});


                String sql2 = "update ts_test_unit_level_classic set Level = ? where TestId = ?";
                readDb.execSQL(sql2, new Object[]{level, testId});

        }

        /**
         * When at least one result is wrong and the test's type passes hasOtherTestKind, the test
         * is added to the personal question list; a null or empty result list leaves the flag at 1
         * and adds nothing.
         */
        public void finishTestLevel(List<TestResultInfo> resultList, String testId, int testMode, String nowTime, int practiceType) {
            int jinqupiancha = 1;
            if (resultList != null && resultList.size() > 0) {
                for (int i = 0; i < resultList.size(); i++) {
                    TestResultInfo testResultInfo = resultList.get(i);
                    if (!testResultInfo.isTrue()) {
                        jinqupiancha = 0;
                        break;
                    }
                }
            }
            if (jinqupiancha == 0) {
                // testMode here carries the test's main type id (saveTestResults passes
                // getTypeId), and that is the value looked up in ts_test_types_main.
                boolean hasOtherTestKind = hasOtherTestKind(testMode + "");
                if (hasOtherTestKind) {
                    updatePersonalQuestion(testId, testMode, nowTime, practiceType, true);
                }
            }
        }



        /**
         * Overwrites every entry of an existing level list in place, or builds a new list with
         * qsNum copies of the level, so the in-memory levels match what was just stored.
         */
        private void setLevels(TestInfo testInfo, int levelNew) {
            List<Integer> levelList = testInfo.getLevelList();
            if (levelList != null && testInfo.getLevelList().size() > 0) {
                levelList = testInfo.getLevelList();
                for (int i = 0; i < levelList.size(); i++) {
                    levelList.set(i, levelNew);
                }
            } else {
                levelList = new ArrayList<>();
                for (int i = 0; i < testInfo.getQsNum(); i++) {
                    levelList.add(levelNew);
                }
            }
            testInfo.setLevelList(levelList);
        }

        /**
         * Rounds score/total as a percentage, so 7 out of 9 gives 77.78, rounded to 78.
         */
        public int percentage(float score, float totalScore) {
            int result = 0;
            if (score >= 0 || totalScore > 0) {
                result = Math.round((score * 100) / totalScore);
            }
            return result;
        }

        /**
         * Types 2600, 2900 and 3300 take their question count from the "<Qs" occurrences in the
         * content, which may be 0; type 2700 does the same but never goes below 1; every other
         * type keeps the given count.
         */
        public int getQsNumber(int qstype, String content, int orgQsnum) {
            int isParent = 0;
            if (qstype == 2600 || qstype == 2900 || qstype == 3300) {
                isParent = 1;
            }
            int qsnum = orgQsnum;
            if (isParent == 1 && qstype != 2700) {
                qsnum = countOccurrences(content, "<Qs");
            } else if (qstype == 2700) {
                qsnum = countOccurrences(content, "<Qs");
                if (qsnum == 0) {
                    qsnum = 1;
                }
            }
            return qsnum;
        }

        /**
         * Counts occurrences by the length lost when removing them: a 14-character content holding
         * "<Qs" twice shrinks by 6, and 6/3 = 2; longer tags that start with "<Qs" are counted
         * too.
         */
        private int countOccurrences(String content, String part) {
            return (content.length() - content.replace(part, "").length()) / part.length();
        }

        /**
         * Returns 1 when any test has main type 1400 and 0 otherwise, including for a null or
         * empty list.
         */
        public int hasType1400(List<TestInfo> list) {
            int _type = 0;
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    TestInfo testInfo = list.get(i);
                    if (testInfo.getTypeId() == 1400) {
                        _type = 1;
                        break;
                    } else {
                        continue;
                    }
                }
            }
            return _type;
        }

        /**
         * True only for a non-empty list whose every result is marked correct; the first wrong
         * result stops the scan.
         */
        public boolean allCorrect(List<TestResultInfo> resultList) {
            boolean allCorrect = false;
            if (resultList != null && resultList.size() > 0) {
                for (int i = 0; i < resultList.size(); i++) {
                    if (resultList.get(i).isTrue()) {
                        allCorrect = true;
                    } else {
                        allCorrect = false;
                        break;
                    }
                }
            }
            return allCorrect;
        }

        /**
         * An empty test id always counts as out of range; otherwise it is true only when the
         * positive total exceeds the level, and a total of 0 or less gives false.
         */
        public boolean isOutOfRange(String testId, int allTestNum, int level) {
            if (TextUtils.isEmpty(testId)) {
                return true;
            }
            if (allTestNum > 0) {
                return (allTestNum > level);
            }
            return false;
        }

        /**
         * True only in test mode 1 with a level below 80.
         */
        public boolean isLevelOne(int levelOne, int testMode) {
            boolean levelOneIs = false;
            if (testMode == 1 && levelOne < 80) {
                levelOneIs = true;
            }
            return levelOneIs;
        }

        // Returns {minutes, remaining seconds, total seconds} elapsed since the given time.
        public int[] elapsedTime(String startTimeStr) {
            SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Now is formatted and parsed back, so both times are compared at whole-second
            // precision.
            String nowTime = myFmt2.format(new Date(System.currentTimeMillis()));
            String time;
            try {
                // An unparseable start time leaves time empty, and the parseInt below then throws
                // NumberFormatException to the caller.
                Date startDate = myFmt2.parse(startTimeStr);
                long diff = myFmt2.parse(nowTime).getTime() - startDate.getTime();
                Float.parseFloat(String.valueOf(diff / (1000 * 60 * 60 * 24)));
                time = String.valueOf(diff / 1000);
            } catch (ParseException e) {
                e.printStackTrace();
                time = "";
            }
            int time_int = Integer.parseInt(time);
            // For example, a start of 10:00:00 and a now of 10:02:05 give 125 seconds, returned as
            // {2, 5, 125}.
            int minutes = (int) Math.floor(time_int / 60);
            int seconds = time_int - minutes * 60;
            int[] practiceDuration = {minutes, seconds, time_int};
            return practiceDuration;
        }

        /**
         * Updates the per-test level row the same way updateKnowledgeLevels does for knowledge
         * points, but uses calcLevelWithFull so an all-correct test gets 100, and returns that
         * level so the caller can copy it into the level tables and the TestInfo.
         */
        public int updateTestLevel(String testId, List<TestResultInfo> resultList, float testScore, List<Float> scoreList, String testTime, int practiceType) {
            int userId = MyApplication.getUserId();
            // Rows are read in item_order order and the last one read supplies the previous
            // values; -1 practice times marks a missing row.
            String sql = "select distinct practice_times,right_times,level,last_time from ts_personal_test_level where test_id = ? order by item_order";
            Cursor cursor = writeDb.rawQuery(sql, new String[]{testId});
            String old_time = "0";
            int old_practice_times = -1;
            int old_right_times = -1;
            int old_level = 0;
            while (cursor.moveToNext()) {
                old_practice_times = cursor.getInt(0);
                old_right_times = cursor.getInt(1);
                old_level = cursor.getInt(2);
                old_time = cursor.getString(3);
            }
            cursor.close();
            int levelOne = calcLevelWithFull(resultList, testScore, scoreList, old_time, testTime, old_level);
            if (old_practice_times == -1) {
                sql = "insert into ts_personal_test_level(id,type,test_id,item_order,user_id,practice_times,right_times,level,last_time) values (?,?,?,?,?,?,?,?,?)";
                // A new row gets the practice type, item_order 0, one practice and one right
                // answer when all results are correct.
                writeDb.execSQL(sql, new Object[]{"", practiceType, testId, 0, userId, 1, incIfTrue(0, allCorrect(resultList)), levelOne, testTime});
            } else {
                sql = "update ts_personal_test_level set practice_times = ?,right_times = ?,level = ?,last_time = ? where test_id = ?";
                // testTime is both the time compared against the stored last_time and the new
                // last_time.
                writeDb.execSQL(sql, new Object[]{old_practice_times + 1, incIfTrue(old_right_times, allCorrect(resultList)), levelOne, testTime, testId});
            }
            return levelOne;
        }

        /**
         * Sums achieved points over every test's results, applying the tenth-correct cutoff for
         * sub types 2398 and 2399, and rounds to two decimals; unlike computeScores it does not
         * group by section or deduplicate test ids.
         */
        public float sumScores(List<TestInfo> testList) {
            float sum = 0;
            for (int i = 0; i < testList.size(); i++) {
                TestInfo testInfo = testList.get(i);
                List<TestResultInfo> resultList = testInfo.getResultList();
                if (resultList != null) {
                    int subType = testInfo.getSubType();
                    if (subType == 2398 || subType == 2399) {
                        int trueAnswerNum = 0;
                        for (int j = 0; j < resultList.size(); j++) {
                            sum += resultList.get(j).getQuestiobScore();
                            if (resultList.get(j).isTrue()) {
                                trueAnswerNum++;
                                if (trueAnswerNum == 10) {
                                    break;
                                }
                            }
                        }
                    } else {
                        for (int j = 0; j < resultList.size(); j++) {
                            sum += resultList.get(j).getQuestiobScore();
                        }
                    }
                }
            }
            sum = (Math.round(sum * 100)) / (float) 100;
            return sum;
        }

        /**
         * Local time in "yyyy-MM-dd HH:mm:ss", the layout the date parsers here expect and one
         * whose text order matches time order, which getHomeworkState relies on.
         */
        public String currentTimeString() {
            SimpleDateFormat myFmt2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String currentTime = myFmt2.format(new Date(System.currentTimeMillis()));
            if (TextUtils.isEmpty(currentTime)) {
                currentTime = "";
            }
            return currentTime;
        }

        /**
         * True when any test's main type falls in category 1 or 2 of getTypeCategory; a null or
         * empty list gives false.
         */
        public boolean hasListenOrSpeak(List<TestInfo> testList) {
            boolean hasListenOrSpeak = false;
            if (testList != null && testList.size() > 0) {
                for (int i = 0; i < testList.size(); i++) {
                    TestInfo testInfo = testList.get(i);
                    int realType = getTypeCategory(testInfo.getTypeId());
                    if (realType == 1 || realType == 2) {
                        hasListenOrSpeak = true;
                        break;
                    }
                }
            }
            return hasListenOrSpeak;
        }

        /**
         * A nonzero score is each question's full score; with score 0 the score list entry at this
         * index is used, and an index past the list returns the zero score, so score 0 with list
         * [2,3] gives 3 at index 1 and 0 at index 2.
         */
        public float getItemScore(float score, List<Float> scoreList, int index) {
            return score == 0 && scoreList != null && scoreList.size() > index ? scoreList.get(index) : score;
        }

        /**
         * With score 0 and a non-empty list the whole list is summed regardless of qsNum;
         * otherwise it is score times qsNum, so 2.5 points times 3 questions gives 7.5, then
         * rounded to two decimals.
         */
        public float getTotalItemScore(float score, List<Float> scoreList, int qsNum) {
            float total = 0;
            if (score == 0 && scoreList != null && scoreList.size() > 0) {
                for (int i = 0; i < scoreList.size(); i++) {
                    total += scoreList.get(i);
                }
            } else {
                total = score * qsNum;
            }
            return Math.round(total * 100) / (float) 100;
        }

        /**
         * Mode 0 reads the free-mode flag and mode 1 the exam-mode flag; the result is true only
         * when that flag is 1, and a null config or any other mode gives false.
         */
        public boolean isWholeScore(PracticeTestsBean.InfoBean.TestsBean.ConfigBean config, int mode) {
            if (config == null) {
                return false;
            }
            if (mode == 0) {
                Integer freeModeWholeScore = config.getIsFreeModeWholeScore();
                return freeModeWholeScore != null && freeModeWholeScore.intValue() == 1;
            }
            if (mode == 1) {
                Integer examModeWholeScore = config.getIsExamModeWholeScore();
                return examModeWholeScore != null && examModeWholeScore.intValue() == 1;
            }
            return false;
        }

        /**
         * For a homework practice (type 1 with an id) the answer comes from the homework row's
         * practice_type being "8"; otherwise only types 8 and 105 count, so type 1 with an empty
         * id gives false.
         */
        public boolean isWritingPractice(int practiceType, String practiceId) {
            if (practiceType == 1 && !TextUtils.isEmpty(practiceId)) {
                Cursor cursor = MyApplication.getInstance().getWriteDatabase()
                        .rawQuery("select distinct practice_type from ts_homework where id=?", new String[]{practiceId});
                String homeworkType = "";
                while (cursor.moveToNext()) {
                    homeworkType = cursor.getString(0);
                }
                cursor.close();
                return !TextUtils.isEmpty(homeworkType) && homeworkType.equals("8");
            }
            return practiceType == 8 || practiceType == 105;
        }

        /**
         * The returned path ends with a separator, so loadHtml and writeFile can append a file
         * name directly.
         */
        public String getHtmlDir(long time) {
            return MyApplication.getInstance().getFilesDir().getPath() + File.separator + "Html" + File.separator;
        }

        /**
         * Loads txthtml.html from the given directory, so dirPath must end with a separator; file
         * access and JavaScript are switched on before loading so the local page can run.
         */
        public void loadHtml(WebView webView, String dirPath) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
            WebSettings settings = webView.getSettings();
            settings.setAllowFileAccess(true);
            settings.setSupportZoom(true);
            settings.setJavaScriptEnabled(true);
            settings.setDisplayZoomControls(false);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            webView.loadUrl("file:///" + dirPath + "txthtml.html");
        }

        /**
         * Replaces every punctuation character listed in the pattern (ASCII and full-width forms)
         * with a space, trims, collapses space runs and lower-cases ASCII letters, so "Hello,
         * World!" becomes "hello world"; empty input gives null.
         */
        public String cleanText(String text) {
            if (TextUtils.isEmpty(text)) {
                return null;
            }
            String regex = "[`~!@#$%^&()+=|{}:;,\\\\[\\\\].<>/?~！@#￥%……&;*（）——+|{}【】；：”“。，、？|-]";
            return convertCase(text.replaceAll(regex, " ").trim().replaceAll(" +", " "), Boolean.FALSE);
        }

        /**
         * Changes only ASCII letters; the first character is upper-cased when upperFirst is true
         * and every other character is lower-cased, and callers here always pass false.
         */
        private String convertCase(String text, Boolean upperFirst) {
            char[] chars = text.toCharArray();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < chars.length; i++) {
                if (i == 0 && upperFirst) {
                    buffer.append(toUpperChar(chars[i]));
                } else {
                    buffer.append(toLowerChar(chars[i]));
                }
            }
            return buffer.toString();
        }

        /**
         * Builds the practice record upload map: duration is the seconds since startTime, unit
         * comes from preferences unless type is 1, type 105 is reported as 1, and both scores are
         * rounded to two decimals.
         */
        public Map<String, String> buildUploadPracticeMap(String unitId, String testTime, String startTime, float ascore, float score, int type, String testId, String psonalconfig) {
            Map<String, String> uploadMap = new HashMap<>();
            // This runs outside the try below, so an unparseable start time throws straight to the
            // caller.
            String durationTime = elapsedTime(startTime)[2] + "";
            String completeTime = currentTimeString();
            String userId = getUserId() + "";
            String gradeId = getGradeId();
            String versionId = getVersionId();
            if (type != 1) {
                unitId = getUnitId();
            }
            try {
                String id = "0";
                // The id "0" and the 1970 submit time mark the record as not yet submitted;
                // getPracticeStatus treats years up to 1970 that way, and hasPracticeRecord only
                // counts later submit times.
                String submitTime = "1970-01-01 00:00:00";
                float _ascore = Math.round(ascore * 100) / (float) 100;
                float _score = Math.round(score * 100) / (float) 100;
                int practice_type = type;
                if (practice_type == 105) {
                    practice_type = 1;
                }
                // The test time becomes the record's local id; the per-question maps built by
                // build*Records carry their localId argument under practice_record_localid.
                uploadMap.put("localid", testTime);
                uploadMap.put("id", id);
                uploadMap.put("practice_type", practice_type + "");
                uploadMap.put("practice_id", testId + "");
                uploadMap.put("grade_id", gradeId);
                uploadMap.put("version_id", versionId);
                uploadMap.put("unit", unitId);
                uploadMap.put("complete_time", completeTime);
                uploadMap.put("duration_time", durationTime);
                uploadMap.put("submit_time", submitTime);
                uploadMap.put("score", _score + "");
                uploadMap.put("ascore", _ascore + "");
                uploadMap.put("comment", "");
                uploadMap.put("is_comment", "");
                uploadMap.put("user_id", userId);
                uploadMap.put("config", psonalconfig);
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }
            return uploadMap;
        }

        /**
         * Reads "ops4to3" from the JSON, parses it as an object and returns its rand_seed;
         * optString yields JSON text for a nested object too, so a nested object or an embedded
         * JSON string both work, and missing keys or bad JSON give 0.
         */
        public Long getRandSeed(String getTPractice) {
            Long randSeed = 0L;
            if (!TextUtils.isEmpty(getTPractice)) {
                try {
                    JSONObject object = new JSONObject(getTPractice);
                    String ops4to3 = object.optString("ops4to3");
                    if (!TextUtils.isEmpty(ops4to3)) {
                        randSeed = new JSONObject(ops4to3).optLong("rand_seed");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return randSeed;
        }

        /**
         * Shows a short toast for each of the two sentinel strings the storage path helper can
         * return; for a real path it deletes the Resource/Record folder under it.
         */
        public void checkStorage() {
            String filePath = StorageUtils.getStoragePath(0L);
            String fileP = "";
            if (filePath.equals("TOO_SMART")) {
                Toast.makeText(context, "存储空间不足", Toast.LENGTH_SHORT).show();
            } else if (filePath.equals("NO_PATH")) {
                Toast.makeText(context, "sd卡不可用", Toast.LENGTH_SHORT).show();
            } else {
                fileP = filePath + "/Resource/Record/";
                FileUtils.deleteFolder(fileP);
            }
        }

        /**
         * Types 105 and 8, and a null or empty list, always give true; otherwise the answer
         * depends only on whether the first test's main type is 2700.
         */
        public boolean needsCheck(List<TestInfo> testList, int practiceType) {
            if (practiceType != 105 && practiceType != 8 && testList != null && testList.size() > 0 && testList.size() > 0) {
                TestInfo testInfo = testList.get(0);
                return isType2700(testInfo.getTypeId());
            }
            return true;
        }
        /**
         * True only for question type 2700.
         */
        public boolean isType2700(int q) {
            if (q == 2700) {
                return true;
            } else {
                return false;
            }
        }
        /**
         * True only for practice types 1 and 105.
         */
        public boolean isType1Or105(int t) {
            if (t == 1 || t == 105) {
                return true;
            } else {
                return false;
            }

        }
        /**
         * Classifies how many slots have been attempted: none gives 0, for example 2 of 10 (0.2)
         * gives 1, 5 of 10 gives 2, and all of them gives 3; a null or empty list gives 0.
         */
        public int getPracticeMode(List<SmartTestInfo> smartTestList) {
            int practiceMode = 0;
            if (smartTestList != null && smartTestList.size() > 0) {
                int countRate = smartTestList.size();
                double count = 0d;
                double d;
                for (int i = 0; i < smartTestList.size(); i++) {
                    if (smartTestList.get(i).isTest()) {
                        count++;
                    }
                }
                d = count / countRate;
                if (count != 0) {
                    if (d < 1d / 3) {
                        practiceMode = 1;
                    } else if (d > 1d / 3 && d < 1) {
                        practiceMode = 2;
                    } else if (d == 1) {
                        practiceMode = 3;
                    }
                }
            }
            return practiceMode;
        }


        /**
         * Turns a classroom test bean into an order: each parent becomes a section and each child
         * a TestInfo, questions are numbered from 1 across the paper, and every question gets a
         * SmartTestInfo slot whose bigIndex points back to its test; two tests of 3 and 2
         * questions get first question numbers 1 and 4 and slots with bigIndex 0,0,0,1,1.
         */
        public TestOrderInfo buildTestOrder(ClassroomTeststBean bean) {
            if (bean == null)
                return null;
            List<TestInfo> mlist_test = new ArrayList<>();
            List<ListViewInfo> mlist = new ArrayList<>();
            List<SmartTestInfo> smartTestList = new ArrayList<>();

            List<TestParentBean> parent_list = new ArrayList<>();
            if (bean != null) {
                parent_list = bean.getTests();
            }
            int begain_testnum = 1;
            int begain_big = 1;
            for (int i = 0; i < parent_list.size(); i++) {
                ListViewInfo listViewInfo = new ListViewInfo();
                List<Integer> smartTestList_item = new ArrayList<>();
                float partScore = 0;
                TestParentBean test_parent = parent_list.get(i);
                String typeText = test_parent.getName();

                List<TestChildBean> childList = test_parent.getChildTestList();
                String questionDescribe = "";
                String subDes = "";
                for (int j = 0; j < childList.size(); j++) {
                    TestInfo testInfo = new TestInfo();
                    TestChildBean test_child = childList.get(j);
                    testInfo.setTitle(typeText);
                    testInfo.setTestId(test_child.getId());
                    // The main type, sub type and question count arrive as strings, and
                    // non-numeric values throw NumberFormatException out of this method.
                    testInfo.setTypeId(Integer.parseInt(test_child.getMainType()));
                    testInfo.setSubType(Integer.parseInt(test_child.getSubType()));
                    // getQsNumber may replace the stated count with the number of "<Qs" tags in
                    // the content, and that count sizes the score list and the slots.
                    int qsNum = getQsNumber(testInfo.getTypeId(), test_child.getQuestionContent(), Integer.parseInt(test_child.getQuestionNum()));
                    testInfo.setQsNum(qsNum);
                    testInfo.setQsContent(test_child.getQuestionContent());
                    testInfo.setHint(test_child.getHint());
                    testInfo.setMainIdea(test_child.getMainIdea());
                    String stem = test_child.getStem();
                    if (!TextUtils.isEmpty(stem)) {
                        // These inline tags are stripped; the text up to and including the first
                        // "</p>" becomes the description and the rest the sub description, so
                        // "<p>Read.</p>Choose" splits into "<p>Read.</p>" and "Choose".
                        String cleanStem = stem.replaceAll("<tg>", "").replaceAll("</tg>", "").replaceAll("<B>", "").replaceAll("</B>", "").replaceAll("<Idx>", "").replaceAll("</Idx>", "").replaceAll("<Mid>", "").replaceAll("</Mid>", "");
                        if (!TextUtils.isEmpty(cleanStem)) {
                            if (cleanStem.contains("</p>")) {
                                questionDescribe = cleanStem.substring(0, cleanStem.indexOf("</p>") + "</p>".length());
                                subDes = cleanStem.substring(cleanStem.indexOf("</p>") + "</p>".length());
                            } else {
                                questionDescribe = "";
                                subDes = cleanStem;
                            }
                        }
                    }
                    testInfo.setQuestionDescribe(questionDescribe);
                    testInfo.setSubDes(subDes);
                    // QuestionIndex is the 1-based number of the test's first question, and
                    // TotalQuestionIndex is the test's own 1-based position in the paper.
                    testInfo.setQuestionIndex(begain_testnum);
                    testInfo.setTotalQuestionIndex(begain_big);
                    List<Float> scoreList = new ArrayList<>();
                    List<String> scorelistold = test_child.getScore();
                    // The score list always has qsNum entries: given enough scores each one is
                    // used, with blank or single-space entries replaced by the first; given too
                    // few, every question takes the first, so qsNum 3 with ["2","","1"] gives
                    // [2,2,1] and with ["2"] gives [2,2,2].
                    if (qsNum <= scorelistold.size()) {
                        for (int k = 0; k < qsNum; k++) {
                            if (!TextUtils.isEmpty(scorelistold.get(k)) && !scorelistold.get(k).equals(" ")) {
                                scoreList.add(Float.parseFloat(scorelistold.get(k)));
                            } else {
                                scoreList.add(Float.parseFloat(scorelistold.get(0)));
                            }
                        }
                    } else {
                        for (int k = 0; k < qsNum; k++) {
                            scoreList.add(Float.parseFloat(scorelistold.get(0)));
                        }
                    }
                    testInfo.setScoreList(scoreList);
                    for (int ii = 0; ii < scoreList.size(); ii++) {
                        partScore += scoreList.get(ii);
                        // Also added to the instance-wide total, which keeps growing over every
                        // order built.
                        totalScore += scoreList.get(ii);
                    }
                    // One slot per question, numbered from this test's first question number; the
                    // numbers also go into the section's slot list that computeScores reads.
                    for (int ii = begain_testnum; ii < begain_testnum + qsNum; ii++) {
                        SmartTestInfo smartTestInfo = new SmartTestInfo();
                        // bigIndex is the test's 0-based position in mlist_test, which
                        // computeScores uses to go from a slot back to its TestInfo.
                        smartTestInfo.setBigIndex(begain_big - 1);
                        smartTestInfo.setQuestionIndex(ii);
                        smartTestInfo.setSign(false);
                        smartTestInfo.setTest(false);
                        smartTestList.add(smartTestInfo);
                        smartTestList_item.add(ii);
                    }
                    begain_big++;
                    mlist_test.add(testInfo);
                    // The next test's first question number continues after this test's questions.
                    begain_testnum += qsNum;
                }
                listViewInfo.setTitle(typeText);
                listViewInfo.setSmartIndexList(smartTestList_item);
                // The section starts with its full score, which computeScores mode 0 keeps because
                // it is already above 0.
                listViewInfo.setaScore(partScore);
                mlist.add(listViewInfo);
            }

            TestOrderInfo testOrderInfo = new TestOrderInfo();
            testOrderInfo.setTestList(mlist_test);
            testOrderInfo.setSmartTestList(smartTestList);
            testOrderInfo.setMlistList(mlist);
            return testOrderInfo;
        }

        /**
         * Builds an order from a competition bean exactly as buildTestOrder does, and also copies
         * each child's control entries (action type and wait time) into TestCtrlInfos.
         */
        public TestOrderInfo buildCompetitionOrder(StartCompetitionBean bean) {
            if (bean == null)
                return null;
            List<TestInfo> mlist_test = new ArrayList<>();
            List<ListViewInfo> mlist = new ArrayList<>();
            List<SmartTestInfo> smartTestList = new ArrayList<>();

            List<StartCompetitionBean.TestParentBean> parent_list = bean.getParentTestList();
            int begain_testnum = 1;
            int begain_big = 1;
            for (int i = 0; i < parent_list.size(); i++) {
                ListViewInfo listViewInfo = new ListViewInfo();
                List<Integer> smartTestList_item = new ArrayList<>();
                StartCompetitionBean.TestParentBean test_parent = parent_list.get(i);
                String typeText = test_parent.getName();
                List<StartCompetitionBean.TestParentBean.TestChildBean> childList = test_parent.getChildTestList();
                float partScore = 0;
                String questionDescribe = "";
                String subDes = "";
                for (int j = 0; j < childList.size(); j++) {
                    TestInfo testInfo = new TestInfo();
                    StartCompetitionBean.TestParentBean.TestChildBean test_child = childList.get(j);
                    List<TestCtrlInfos> ctrlInfosList = new ArrayList<>();
                    // A failure while reading control entries is only printed, and the test keeps
                    // the entries copied before it.
                    try {
                        if (test_child.getCtrl() != null && test_child.getCtrl().size() > 0) {
                            for (int k = 0; k < test_child.getCtrl().size(); k++) {
                                TestCtrlInfos ctrlInfos = new TestCtrlInfos();
                                ctrlInfos.setActType(test_child.getCtrl().get(k).getActType());
                                ctrlInfos.setWatTime(test_child.getCtrl().get(k).getWaitTime());
                                ctrlInfosList.add(ctrlInfos);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    testInfo.setTestCtrlInfos(ctrlInfosList);
                    testInfo.setTitle(typeText);
                    testInfo.setTestId(test_child.getId());
                    testInfo.setTypeId(Integer.parseInt(test_child.getMainType()));
                    testInfo.setSubType(Integer.parseInt(test_child.getSubType()));
                    int qsNum = getQsNumber(testInfo.getTypeId(), test_child.getQuestionContent(), Integer.parseInt(test_child.getQuestionNum()));
                    testInfo.setQsNum(qsNum);
                    testInfo.setQsContent(test_child.getQuestionContent());
                    testInfo.setHint(test_child.getHint());
                    testInfo.setMainIdea(test_child.getMainIdea());
                    String stem = test_child.getStem();
                    if (!TextUtils.isEmpty(stem)) {
                        String cleanStem = stem.replaceAll("<tg>", "").replaceAll("</tg>", "").replaceAll("<B>", "").replaceAll("</B>", "").replaceAll("<Idx>", "").replaceAll("</Idx>", "").replaceAll("<Mid>", "").replaceAll("</Mid>", "");
                        if (!TextUtils.isEmpty(cleanStem)) {
                            if (cleanStem.contains("</p>")) {
                                questionDescribe = cleanStem.substring(0, cleanStem.indexOf("</p>") + "</p>".length());
                                subDes = cleanStem.substring(cleanStem.indexOf("</p>") + "</p>".length());
                            } else {
                                questionDescribe = "";
                                subDes = cleanStem;
                            }
                        }
                    }
                    testInfo.setQuestionDescribe(questionDescribe);
                    testInfo.setSubDes(subDes);
                    testInfo.setQuestionIndex(begain_testnum);
                    testInfo.setTotalQuestionIndex(begain_big);
                    List<Float> scoreList = new ArrayList<>();
                    List<String> scorelistold = test_child.getScore();
                    if (qsNum <= scorelistold.size()) {
                        for (int k = 0; k < qsNum; k++) {
                            if (!TextUtils.isEmpty(scorelistold.get(k)) && !scorelistold.get(k).equals(" ")) {
                                scoreList.add(Float.parseFloat(scorelistold.get(k)));
                            } else {
                                scoreList.add(Float.parseFloat(scorelistold.get(0)));
                            }
                        }
                    } else {
                        for (int k = 0; k < qsNum; k++) {
                            scoreList.add(Float.parseFloat(scorelistold.get(0)));
                        }
                    }
                    testInfo.setScoreList(scoreList);
                    for (int ii = 0; ii < scoreList.size(); ii++) {
                        partScore += scoreList.get(ii);
                        totalScore += scoreList.get(ii);
                    }
                    for (int ii = begain_testnum; ii < begain_testnum + qsNum; ii++) {
                        SmartTestInfo smartTestInfo = new SmartTestInfo();
                        smartTestInfo.setBigIndex(begain_big - 1);
                        smartTestInfo.setQuestionIndex(ii);
                        smartTestInfo.setSign(false);
                        smartTestInfo.setTest(false);
                        smartTestList.add(smartTestInfo);
                        smartTestList_item.add(ii);
                    }
                    begain_big++;
                    mlist_test.add(testInfo);
                    begain_testnum += qsNum;
                }
                listViewInfo.setTitle(typeText);
                listViewInfo.setSmartIndexList(smartTestList_item);
                listViewInfo.setaScore(partScore);
                mlist.add(listViewInfo);
            }

            TestOrderInfo testOrderInfo = new TestOrderInfo();
            testOrderInfo.setTestList(mlist_test);
            testOrderInfo.setSmartTestList(smartTestList);
            testOrderInfo.setMlistList(mlist);
            return testOrderInfo;
        }

        /**
         * Builds an order from a practice bean with the same numbering and score rules, and also
         * records the structure id, answer count, store flag and a per-question level list; if the
         * parent list cannot be reached the order comes back empty.
         */
        public TestOrderInfo buildPracticeOrder(PracticeTestsBean bean) {
            if (bean == null)
                return null;
            List<TestInfo> mlist_test = new ArrayList<>();
            List<ListViewInfo> mlist = new ArrayList<>();
            List<SmartTestInfo> smartTestList = new ArrayList<>();

            List<PracticeTestsBean.InfoBean.TestsBean.TestParent> parent_list = new ArrayList<>();
            try {
                parent_list = bean.getInfo().getTests().getTestParentList();
            } catch (Exception e) {
                e.printStackTrace();
            }

            int begain_testnum = 1;
            int begain_big = 1;
            for (int i = 0; i < parent_list.size(); i++) {
                ListViewInfo listViewInfo = new ListViewInfo();
                List<Integer> smartTestList_item = new ArrayList<>();
                PracticeTestsBean.InfoBean.TestsBean.TestParent test_parent = parent_list.get(i);
                String typeText = test_parent.getTypeText();
                String structureId = test_parent.getId();
                List<PracticeTestsBean.InfoBean.TestsBean.TestParent.TestChild> childList = test_parent.getTestChildList();
                float partScore = 0;
                for (int j = 0; j < childList.size(); j++) {
                    TestInfo testInfo = new TestInfo();
                    PracticeTestsBean.InfoBean.TestsBean.TestParent.TestChild test_child = childList.get(j);
                    List<TestCtrlInfos> ctrlInfosList = new ArrayList<>();
                    try {
                        if (test_child.getCtrl() != null && test_child.getCtrl().size() > 0) {
                            for (int k = 0; k < test_child.getCtrl().size(); k++) {
                                TestCtrlInfos ctrlInfos = new TestCtrlInfos();
                                ctrlInfos.setActType(test_child.getCtrl().get(k).getActType());
                                ctrlInfos.setWatTime(test_child.getCtrl().get(k).getWaitTime());
                                ctrlInfosList.add(ctrlInfos);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    testInfo.setTestCtrlInfos(ctrlInfosList);
                    testInfo.setStructureId(structureId);
                    testInfo.setTitle(typeText);
                    testInfo.setTestId(test_child.getTestId());
                    testInfo.setTypeId(test_child.getMainType());
                    testInfo.setSubType(test_child.getSubType());
                    int qsNum = getQsNumber(test_child.getMainType(), test_child.getQuestionContent(), test_child.getQuestionNum());
                    testInfo.setQsNum(qsNum);
                    testInfo.setAnswerNum(test_child.getAnswerNum());
                    testInfo.setQsContent(test_child.getQuestionContent());
                    testInfo.setHint(test_child.getHint());
                    testInfo.setMainIdea(test_child.getMainIdea());
                    String stem = test_child.getStem();
                    String questionDescribe = "";
                    String subDes = "";
                    if (!TextUtils.isEmpty(stem)) {
                        String cleanStem = stem.replaceAll("<tg>", "").replaceAll("</tg>", "").replaceAll("<B>", "").replaceAll("</B>", "").replaceAll("<Idx>", "").replaceAll("</Idx>", "").replaceAll("<Mid>", "").replaceAll("</Mid>", "");
                        if (!TextUtils.isEmpty(cleanStem)) {
                            // The whole cleaned stem is the sub description unless a "</p>" splits
                            // off a description first; both reset to empty for each child here.
                            subDes = cleanStem;
                            if (cleanStem.contains("</p>")) {
                                questionDescribe = cleanStem.substring(0, cleanStem.indexOf("</p>") + "</p>".length());
                                subDes = cleanStem.substring(cleanStem.indexOf("</p>") + "</p>".length());
                            }
                        }
                    }
                    testInfo.setQuestionDescribe(questionDescribe);
                    testInfo.setSubDes(subDes);
                    testInfo.setQuestionIndex(begain_testnum);
                    testInfo.setTotalQuestionIndex(begain_big);
                    // A missing store flag counts as not stored; only the value 1 counts as
                    // stored.
                    Integer isStore = test_child.getIsStore();
                    if (isStore == null) {
                        testInfo.setStore(false);
                    } else {
                        testInfo.setStore(isStore.intValue() == 1);
                    }
                    List<Float> scoreList = new ArrayList<>();
                    List<String> scorelistold = test_child.getScore();
                    if (qsNum <= scorelistold.size()) {
                        for (int k = 0; k < qsNum; k++) {
                            if (!TextUtils.isEmpty(scorelistold.get(k)) && !scorelistold.get(k).equals(" ")) {
                                scoreList.add(Float.parseFloat(scorelistold.get(k)));
                            } else {
                                scoreList.add(Float.parseFloat(scorelistold.get(0)));
                            }
                        }
                    } else {
                        for (int k = 0; k < qsNum; k++) {
                            scoreList.add(Float.parseFloat(scorelistold.get(0)));
                        }
                    }
                    testInfo.setScoreList(scoreList);
                    for (int ii = 0; ii < scoreList.size(); ii++) {
                        partScore += scoreList.get(ii);
                        totalScore += scoreList.get(ii);
                    }
                    // Every question of the test starts at the child's level.
                    List<Integer> levelList = new ArrayList<>();
                    for (int m = 0; m < qsNum; m++) {
                        levelList.add(test_child.getLevel());
                    }
                    testInfo.setLevelList(levelList);
                    for (int ii = begain_testnum; ii < begain_testnum + qsNum; ii++) {
                        SmartTestInfo smartTestInfo = new SmartTestInfo();
                        smartTestInfo.setBigIndex(begain_big - 1);
                        smartTestInfo.setQuestionIndex(ii);
                        smartTestInfo.setSign(false);
                        smartTestInfo.setTest(false);
                        smartTestList.add(smartTestInfo);
                        smartTestList_item.add(ii);
                    }
                    begain_big++;
                    mlist_test.add(testInfo);
                    begain_testnum += qsNum;
                }
                listViewInfo.setTitle(typeText);
                listViewInfo.setSmartIndexList(smartTestList_item);
                listViewInfo.setaScore(partScore);
                mlist.add(listViewInfo);
            }

            TestOrderInfo testOrderInfo = new TestOrderInfo();
            testOrderInfo.setTestList(mlist_test);
            testOrderInfo.setSmartTestList(smartTestList);
            testOrderInfo.setMlistList(mlist);
            return testOrderInfo;
        }

        /**
         * Builds an order where every child becomes a single-question composition test of type
         * 2700 and sub type 27001, with its non-empty text and image fields kept in a map under
         * fixed keys.
         */
        public TestOrderInfo buildCompositionOrder(PracticeTestsBean bean) {
            if (bean == null)
                return null;
            List<TestInfo> mlist_test = new ArrayList<>();
            List<ListViewInfo> mlist = new ArrayList<>();
            List<SmartTestInfo> smartTestList = new ArrayList<>();

            List<PracticeTestsBean.InfoBean.TestsBean.TestParent> parent_list = new ArrayList<>();
            try {
                parent_list = bean.getInfo().getTests().getTestParentList();
            } catch (Exception e) {
                e.printStackTrace();
            }

            int begain_testnum = 1;
            int begain_big = 1;
            for (int i = 0; i < parent_list.size(); i++) {
                ListViewInfo listViewInfo = new ListViewInfo();
                List<Integer> smartTestList_item = new ArrayList<>();
                float partScore = 0;
                PracticeTestsBean.InfoBean.TestsBean.TestParent test_parent = parent_list.get(i);
                String typeText = test_parent.getTypeText();
                List<PracticeTestsBean.InfoBean.TestsBean.TestParent.TestChild> childList = test_parent.getTestChildList();
                for (int j = 0; j < childList.size(); j++) {
                    TestInfo testInfo = new TestInfo();
                    Map<String, String> zzzwMap = new HashMap<>();
                    PracticeTestsBean.InfoBean.TestsBean.TestParent.TestChild test_child = childList.get(j);
                    testInfo.setTitle(typeText);
                    testInfo.setTestId(test_child.getTestId());
                    testInfo.setTypeId(2700);
                    testInfo.setSubType(27001);
                    testInfo.setQsNum(1);

                    if (!TextUtils.isEmpty(test_child.getTitle())) {
                        zzzwMap.put("title", test_child.getTitle());
                    }
                    if (!TextUtils.isEmpty(test_child.getTitleImg())) {
                        zzzwMap.put("titleImg", test_child.getTitleImg());
                    }
                    if (!TextUtils.isEmpty(test_child.getMainIdea())) {
                        zzzwMap.put("mainIdea", test_child.getMainIdea());
                    }
                    if (!TextUtils.isEmpty(test_child.getMainIdeaImg())) {
                        zzzwMap.put("mainIdeaImg", test_child.getMainIdeaImg());
                    }
                    if (!TextUtils.isEmpty(test_child.getHint())) {
                        zzzwMap.put("hint", test_child.getHint());
                    }
                    if (!TextUtils.isEmpty(test_child.getHintImg())) {
                        zzzwMap.put("hintImg", test_child.getHintImg());
                    }
                    if (!TextUtils.isEmpty(test_child.getTitleType())) {
                        zzzwMap.put("titleType", test_child.getTitleType());
                    }
                    if (!TextUtils.isEmpty(test_child.getHasTitle())) {
                        zzzwMap.put("hasTitle", test_child.getHasTitle());
                    }
                    if (!TextUtils.isEmpty(test_child.getMainIdeaType())) {
                        zzzwMap.put("mainIdeaType", test_child.getMainIdeaType());
                    }
                    if (!TextUtils.isEmpty(test_child.getHasMainIdea())) {
                        zzzwMap.put("hasMainIdea", test_child.getHasMainIdea());
                    }
                    if (!TextUtils.isEmpty(test_child.getHintType())) {
                        zzzwMap.put("hintType", test_child.getHintType());
                    }
                    if (!TextUtils.isEmpty(test_child.getHasHint())) {
                        zzzwMap.put("hasHint", test_child.getHasHint());
                    }

                    testInfo.setZzzwMap(zzzwMap);

                    testInfo.setHint(test_child.getHint());
                    testInfo.setMainIdea(test_child.getMainIdea());
                    testInfo.setQuestionIndex(begain_testnum);
                    testInfo.setTotalQuestionIndex(begain_big);
                    List<Float> scoreList = new ArrayList<>();
                    // The composition's full score comes from the config's compositionScore; an
                    // empty value, a missing config or a parse failure all fall back to 100.
                    try {
                        if (!TextUtils.isEmpty(bean.getInfo().getTests().getConfig().getCompositionScore())) {
                            scoreList.add(Float.parseFloat(bean.getInfo().getTests().getConfig().getCompositionScore()));
                        } else {
                            scoreList.add(Float.parseFloat("100"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        scoreList.add(Float.parseFloat("100"));
                    }

                    testInfo.setScoreList(scoreList);
                    for (int ii = 0; ii < scoreList.size(); ii++) {
                        partScore += scoreList.get(ii);
                        totalScore += scoreList.get(ii);
                    }
                    // The single question starts at level 0.
                    List<Integer> levelList = new ArrayList<>();
                    for (int m = 0; m < 1; m++) {
                        levelList.add(0);
                    }
                    testInfo.setLevelList(levelList);
                    for (int ii = begain_testnum; ii < begain_testnum + 1; ii++) {
                        SmartTestInfo smartTestInfo = new SmartTestInfo();
                        smartTestInfo.setBigIndex(begain_big - 1);
                        smartTestInfo.setQuestionIndex(ii);
                        smartTestInfo.setSign(false);
                        smartTestInfo.setTest(false);
                        smartTestList.add(smartTestInfo);
                        smartTestList_item.add(ii);
                    }
                    begain_big++;
                    mlist_test.add(testInfo);
                    // Each composition holds exactly one question, so numbering advances by one.
                    begain_testnum += 1;
                }
                listViewInfo.setTitle(typeText);
                listViewInfo.setSmartIndexList(smartTestList_item);
                listViewInfo.setaScore(partScore);
                mlist.add(listViewInfo);
            }

            TestOrderInfo testOrderInfo = new TestOrderInfo();
            testOrderInfo.setTestList(mlist_test);
            testOrderInfo.setSmartTestList(smartTestList);
            testOrderInfo.setMlistList(mlist);
            return testOrderInfo;
        }

        /**
         * Content is shown by default; it is hidden only when the key for the show type (0 for
         * practice, 1 for results) is exactly "0", and bad JSON or any other show type keeps it
         * shown.
         */
        public boolean showContent(String extra, int showType) {
            boolean showContent = true;
            if (!TextUtils.isEmpty(extra)) {
                try {

                    JSONObject object = new JSONObject(extra);
                    String value = "";
                    if (showType == 0) {
                        value = object.optString("show_content_practice");
                    } else if (showType == 1) {
                        value = object.optString("show_content_result");
                    }
                    if (!TextUtils.isEmpty(value)) {
                        if (value.equals("0")) {
                            showContent = false;
                        }
                    }
                } catch (Exception e) {
                }

            }
            return showContent;
        }

        /**
         * Picks a title by practice type: homework and paper names are read from the database and
         * cut at their last "-", main type names are looked up by id, and the remaining types get
         * fixed labels; an unknown type returns an empty string.
         */
        public String getPracticeTitle(int practiceType, String id) {
            String defaultTitle = "智能专项";
            String typeText = "";
            switch (practiceType) {
                case 1:
                case 105: {
                    String sql = "select distinct title from ts_homework where id = ?";
                    Cursor cursor = writeDb.rawQuery(sql, new String[]{id});
                    String title = "";
                    while (cursor.moveToNext()) {
                        title = cursor.getString(0);
                    }
                    cursor.close();
                    if (!TextUtils.isEmpty(title)) {
                        // For example, a title "Unit 3-Reading-A" becomes "Unit 3-Reading"; a
                        // title without "-" is kept whole, and an empty one gets the default
                        // homework label.
                        if (title.contains("-")) {
                            title = title.substring(0, title.lastIndexOf("-"));
                        }
                    } else {
                        title = "作业";
                    }
                    return title;
                }
                case 2:
                case 17: {
                    String sql = "select distinct TypeText from ts_test_types_main where MainType = ?";
                    Cursor cursor = readDb.rawQuery(sql, new String[]{id});
                    while (cursor.moveToNext()) {
                        typeText = cursor.getString(0);
                    }
                    cursor.close();
                    if (TextUtils.isEmpty(typeText)) {
                        return defaultTitle;
                    }
                    return typeText;
                }
                case 3: {
                    String sql = "select distinct PaperName from ts_paper_info where PaperId = ?";
                    Cursor cursor = readDb.rawQuery(sql, new String[]{id});
                    String paperName = "";
                    while (cursor.moveToNext()) {
                        paperName = cursor.getString(0);
                    }
                    cursor.close();
                    if (!TextUtils.isEmpty(paperName)) {
                        if (paperName.contains("-")) {
                            paperName = paperName.substring(0, paperName.lastIndexOf("-"));
                        }
                        return paperName;
                    }
                    return "考场试卷";
                }
                case 6:
                    return "练听力";
                case 7:
                    return "练口语";
                case 8:
                    return "写作文";
                case 9:
                    return "背课文";
                case 11:
                    return "考语法";
                case 15:
                    return "精题库";
                case 16:
                    return "知识点练习";
                case 18:
                    return "综合练";
                case 19:
                case 55:
                case 56:
                    return "弱项强化";
                case 121:
                    return "纲要学习";
                case 300:
                    return "错题强化";
                default:
                    return typeText;
            }
        }

        /**
         * True only for speaking-category types whose sub type is neither special nor 7101 to
         * 7107, with the third value above 1; getAnswerType passes the answer count as that value.
         */
        public boolean canRecord(int type10, int type1124, int testMode) {
            if (getTypeCategory(type10) == 2 && !isSpecialSubType(type1124 + "") && type1124 != 7101 && type1124 != 7102
                    && type1124 != 7103 && type1124 != 7104 && type1124 != 7105 && type1124 != 7106 && type1124 != 7107 && testMode > 1) {
                return true;
            } else {
                return false;
            }
        }




        /**
         * True when every slot is marked tested, including for an empty list.
         */
        public boolean allTested(List<SmartTestInfo> smartTestList) {
            boolean alreadyTest = true;
            for (int i = 0; i < smartTestList.size(); i++) {
                SmartTestInfo tempInfo = smartTestList.get(i);
                if (tempInfo.isTest() == false) {
                    alreadyTest = false;
                    break;
                }
            }
            return alreadyTest;
        }


        /**
         * Matches five sub type strings; these switch the spoken handling so the first five items
         * carry score text and the sixth carries the recording, and a null argument throws.
         */
        public boolean isSpecialSubType(String subtype) {
            boolean isSpecial = false;
            if (subtype.equals("1621") || subtype.equals("1626") || subtype.equals("1631") || subtype.equals("1635") || subtype.equals("1655")) {
                isSpecial = true;
            }
            return isSpecial;
        }

        public float getTotalScore() {
            return totalScore;
        }

        /**
         * Looks at the homework only when the user has no active exam course per CourseAuthUtils;
         * it is then practicable again only if kind is above 0 and the config JSON has
         * can_practice 1 and can_practice_times above 0, while bad JSON or non-numeric values give
         * false.
         */
        public boolean canPracticeAgain(String practiceId) {
            boolean can_practice = false;
            String sql;
            if (!CourseAuthUtils.hasActiveExamCourse(context, MyApplication.getUserId())) {
                sql = "select distinct kind,config from ts_homework where id = ?";
                Cursor cursor = writeDb.rawQuery(sql, new String[]{practiceId});
                int kind = -1;
                String configStr = "";
                while (cursor.moveToNext()) {
                    kind = cursor.getInt(0);
                    configStr = cursor.getString(1);
                }
                cursor.close();
                if (!TextUtils.isEmpty(configStr) && kind > 0) {
                    int can_practice_ok = 0;
                    int practice_times = 0;
                    try {
                        JSONObject json = new JSONObject(configStr);
                        String practiceOk = json.optString("can_practice");
                        String practiceTimes = json.optString("can_practice_times");
                        if (!TextUtils.isEmpty(practiceOk) && !TextUtils.isEmpty(practiceTimes)) {
                            can_practice_ok = Integer.parseInt(practiceOk);
                            practice_times = Integer.parseInt(practiceTimes);
                            if (can_practice_ok == 1 && practice_times > 0) {
                                can_practice = true;
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
            return can_practice;
        }

        /**
         * True when a homework record (practice_type 1) for this id has a submit time later than
         * the 1970 placeholder; the times are compared as text, which works because they share one
         * layout.
         */
        public boolean hasPracticeRecord(String id) {
            boolean hasTestRecord = false;
            String sql = "SELECT id FROM ts_practice_record WHERE practice_type=1 and practice_id = ? and submit_time>?";
            Cursor cursor = writeDb.rawQuery(sql, new String[]{id, "1970-01-01 00:00:00"});
            while (cursor.moveToNext()) {
                String practiceRecordId = cursor.getString(0);
                if (!TextUtils.isEmpty(practiceRecordId)) {
                    hasTestRecord = true;
                }
            }
            cursor.close();
            return hasTestRecord;
        }


        /**
         * Returns the homework's status, or 0 when no row exists.
         */
        public int getHomeworkStatus(String practiceId) {
            String sql = "select distinct status from ts_homework where id = ?";
            Cursor cursor = writeDb.rawQuery(sql, new String[]{practiceId});
            int status = 0;
            while (cursor.moveToNext()) {
                status = cursor.getInt(0);
            }
            cursor.close();
            return status;
        }

        /**
         * Combines the homework status with getPracticeStatus: status 3 gives 3; status 4 maps
         * practice status 1 to 4 and 2 to 5; status 2 does the same once the end time has passed
         * and otherwise returns the practice status itself, so a new best before the deadline
         * gives 1; anything else gives 0.
         */
        public int getHomeworkState(float score, String nowTime, String practiceId) {
            int homeworkStatus = getHomeworkStatus(practiceId);
            if (homeworkStatus == 3) {
                return 3;
            } else if (homeworkStatus == 4) {
                int practiceStatus = getPracticeStatus(score, practiceId);
                if (practiceStatus == 0) {
                    return 0;
                } else if (practiceStatus == 1) {
                    return 4;
                } else if (practiceStatus == 2) {
                    return 5;
                } else {
                    return 0;
                }
            } else if (homeworkStatus == 2) {
                String sql = "select distinct end_time from ts_homework where id = ?";
                Cursor cursor = writeDb.rawQuery(sql, new String[]{practiceId});
                String endTime = "";
                while (cursor.moveToNext()) {
                    endTime = cursor.getString(0);
                }
                cursor.close();
                // Both times use "yyyy-MM-dd HH:mm:ss", so text order is time order; an empty end
                // time sorts first and counts as passed.
                if (nowTime.compareTo(endTime) >= 0) {
                    int practiceStatus = getPracticeStatus(score, practiceId);
                    if (practiceStatus == 0) {
                        return 0;
                    } else if (practiceStatus == 1) {
                        return 4;
                    } else if (practiceStatus == 2) {
                        return 5;
                    } else {
                        return 0;
                    }
                } else {
                    int practiceStatus = getPracticeStatus(score, practiceId);
                    if (practiceStatus == 0) {
                        return 0;
                    } else if (practiceStatus == 1) {
                        return 1;
                    } else if (practiceStatus == 2) {
                        return 2;
                    } else {
                        return 0;
                    }
                }
            } else {
                return 0;
            }
        }

        /**
         * True only when the stored province id is exactly "26".
         */
        public boolean isProvince26() {
            boolean isProvince26 = false;
            String provinceId = prefs.getString("provinceId");
            if (provinceId != null) {
                if (provinceId.equals("26")) {
                    isProvince26 = true;
                }
            }
            return isProvince26;
        }

        // 0: already submitted; 1: new best score; 2: below the best local score
        private int getPracticeStatus(float score, String id) {
            int practiceStatus = 0;
            // The year of the latest submit time decides whether the practice was already
            // submitted; no records gives a null max and leaves the year at 0.
            String sql1 = "select distinct max(submit_time) from ts_practice_record where practice_id = ?";
            Cursor cursor = writeDb.rawQuery(sql1, new String[]{id});
            int flag = 0;
            while (cursor.moveToNext()) {
                String submitTime = cursor.getString(0);
                if (!TextUtils.isEmpty(submitTime)) {
                    try {
                        flag = Integer.parseInt(submitTime.substring(0, 4));
                    } catch (Exception e) {
                    }
                }
            }
            cursor.close();
            // Years up to 1970 mean only placeholder submit times exist, so the new score is
            // compared with the best stored one.
            if (flag <= 1970) {
                String sql2 = "select distinct max(score) from ts_practice_record where practice_id = ?";
                float maxScore = 0;
                Cursor cursor2 = writeDb.rawQuery(sql2, new String[]{id});
                while (cursor2.moveToNext()) {
                    maxScore = cursor2.getFloat(0);
                }
                cursor2.close();
                // Ties count as a new best.
                if (score >= maxScore) {
                    practiceStatus = 1;
                } else {
                    practiceStatus = 2;
                }
            }
            return practiceStatus;
        }

        /**
         * False for an empty type or type 2700; otherwise true when any row for the main type has
         * a kind other than 2, and false when there are no rows.
         */
        private boolean hasOtherTestKind(String mainType) {
            if (TextUtils.isEmpty(mainType)) {
                return false;
            } else {
                if (mainType.equals("2700")) {
                    return false;
                } else {
                    String sql = "select distinct kind from ts_test_types_main where MainType = ?";
                    Cursor cursor = readDb.rawQuery(sql, new String[]{mainType});
                    boolean hasOtherTest = false;
                    while (cursor.moveToNext()) {
                        int kind = cursor.getInt(0);
                        if (kind != 2) {
                            hasOtherTest = true;
                        }
                    }
                    cursor.close();
                    return hasOtherTest;
                }
            }
        }

        /**
         * Non-speaking types give 0; speaking types give 3 for the special sub types, 2 when
         * canRecord accepts them and 1 otherwise.
         */
        public int getAnswerType(int typeId, int subType, int answerNum) {
            int answerType = 0;
            int typeCat = getTypeCategory(typeId);
            if (typeCat == 2) {
                if (isSpecialSubType(subType + "")) {
                    answerType = 3;
                } else {
                    if (canRecord(typeId, subType, answerNum)) {
                        answerType = 2;
                    } else {
                        answerType = 1;
                    }
                }
            }
            return answerType;
        }

        /**
         * Maps the TestType value for the id to 1 through 5 in the order of the cases; every other
         * value gives 0.
         */
        public int getTypeCategory(int typeId) {
            switch (TestType.getTestType(typeId)) {
                case LISTEN:
                    return 1;
                case SPEAK:
                    return 2;
                case BISHI1:
                    return 3;
                case BISHI2:
                    return 4;
                case BISHI3:
                    return 5;
                default:
                    return 0;
            }
        }

        /**
         * For example, 2.345 becomes 234.5, rounds to 235 and gives 2.35.
         */
        public float round2(float value) {
            return (Math.round(value * 100)) / (float) 100;
        }

        public int getUserId() {
            return MyApplication.getUserId();
        }

        public String getVersionId() {
            return prefs.getString("versionId");
        }
        public String getUnitId() {
            return prefs.getString("unitId");
        }

        /**
         * Loads a question's full scores: city-specific "|"-separated scores are preferred, giving
         * per-question scores with the flat score set to 0; otherwise the sub type's default
         * per-question score is set and qsNum times it is returned.
         */
        public float loadScoreForInfo(TestInfo question) {
            int subTypeId = question.getSubType();
            int qsNum = question.getQsNum();
            float score = 0;
            String provinceId = prefs.getString("provinceId");
            String cityId = prefs.getString("cityId");

            List<Float> scoreList = new ArrayList<Float>();
            if (!TextUtils.isEmpty(provinceId) && !TextUtils.isEmpty(cityId) && subTypeId > 0 && qsNum > 0) {
                String sqlCity = "select distinct Score from ts_subtype_cities where SubType = " + subTypeId + " and ProvinceId = ? and CityId = ?";
                Cursor cursor = readDb.rawQuery(sqlCity, new String[]{provinceId, cityId});
                String scoreValue = "";
                while (cursor.moveToNext()) {
                    scoreValue = cursor.getString(0);
                }
                cursor.close();

                if (!TextUtils.isEmpty(scoreValue)) {
                    String[] scoreList1 = scoreValue.split("\\|");
                    // Questions beyond the listed scores reuse the first one, so "2|3" with qsNum
                    // 3 gives [2,3,2] and a returned sum of 7; a non-numeric piece throws
                    // NumberFormatException.
                    for (int i = 0; i < qsNum; i++) {
                        if (i < scoreList1.length) {
                            scoreList.add(Float.valueOf(scoreList1[i]));
                            score += Float.valueOf(scoreList1[i]);
                        } else {
                            scoreList.add(Float.valueOf(scoreList1[0]));
                            score += Float.valueOf(scoreList1[0]);
                        }
                    }
                }
            }
            if (scoreList.size() > 0) {
                question.setScore(0);
                question.setScoreList(scoreList);
            } else {
                // With no matching default row the question is left unchanged and 0 is returned.
                String sql = "select distinct Score from ts_test_types_sub where SubType = " + subTypeId;
                Cursor cursor = readDb.rawQuery(sql, null);
                while (cursor.moveToNext()) {
                    float currentScore = cursor.getFloat(0);
                    question.setScore(currentScore);
                    question.setScoreList(scoreList);
                    score = currentScore * qsNum;
                }
                cursor.close();
            }
            return score;
        }

        /**
         * Same lookup order as loadScoreForInfo for a TestQuestion, storing per-question scores or
         * the default per-question score without returning a sum.
         */
        public void loadScoreFromRecord(TestQuestion question) {
            int subTypeId = Integer.parseInt(question.getSubType());
            int qsNum = question.getQsNum();
            String provinceId = prefs.getString("provinceId");
            String cityId = prefs.getString("cityId");

            List<Float> scoreList = new ArrayList<Float>();
            if (!TextUtils.isEmpty(provinceId) && !TextUtils.isEmpty(cityId) && subTypeId > 0 && qsNum > 0) {
                String sqlCity = "select distinct Score from ts_subtype_cities where SubType = " + subTypeId + " and ProvinceId = ? and CityId = ?";
                Cursor cursor = readDb.rawQuery(sqlCity, new String[]{provinceId, cityId});
                String scoreValue = "";
                while (cursor.moveToNext()) {
                    scoreValue = cursor.getString(0);
                }
                cursor.close();

                if (!TextUtils.isEmpty(scoreValue)) {
                    String[] scoreList1 = scoreValue.split("\\|");
                    for (int i = 0; i < qsNum; i++) {
                        if (i < scoreList1.length) {
                            scoreList.add(Float.valueOf(scoreList1[i]));
                        } else {
                            scoreList.add(Float.valueOf(scoreList1[0]));
                        }
                    }
                }
            }
            if (scoreList.size() > 0) {
                question.setScore(0);
                question.setScores(scoreList);
            } else {
                String sql = "select distinct Score from ts_test_types_sub where SubType = " + subTypeId;
                Cursor cursor = readDb.rawQuery(sql, null);
                while (cursor.moveToNext()) {
                    float currentScore = cursor.getFloat(0);
                    question.setScorePerQuestion(currentScore);
                    question.setScores(scoreList);
                }
                cursor.close();
            }
        }

        /**
         * Same layout as buildUploadPracticeMap, but the version id comes from the caller and the
         * scores are written unrounded.
         */
        public Map<String, String> buildUploadTestMap(String versionId, String unitId, String testTime, String startTime, float ascore, float score, int type, String testId, String psonalconfig) {
            Map<String, String> uploadMap = new HashMap<>();
            String durationTime = elapsedTime(startTime)[2] + "";
            String completeTime = currentTimeString();
            String userId = getUserId() + "";
            String gradeId = getGradeId();
            if (type != 1) {
                unitId = getUnitId();
            }

            int practice_type = type;
            if (practice_type == 105) {
                practice_type = 1;
            }
            try {
                String id = "0";
                String submitTime = "1970-01-01 00:00:00";

                uploadMap.put("localid", testTime);

                uploadMap.put("id", id);
                uploadMap.put("practice_type", practice_type + "");
                uploadMap.put("practice_id", testId + "");
                uploadMap.put("grade_id", gradeId);
                uploadMap.put("version_id", versionId);
                uploadMap.put("unit", unitId);
                uploadMap.put("complete_time", completeTime);
                uploadMap.put("duration_time", durationTime);
                uploadMap.put("submit_time", submitTime);
                uploadMap.put("score", score + "");
                uploadMap.put("ascore", ascore + "");
                uploadMap.put("comment", "");
                uploadMap.put("is_comment", "");
                uploadMap.put("user_id", userId);
                uploadMap.put("config", psonalconfig);
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }
            return uploadMap;
        }

        /**
         * Inserts all practice records in one transaction: any failed insert rolls back every row
         * and returns false, and a null or empty list returns false without touching the database.
         */
        public boolean saveUploadPractice(List<UploadPracticeRecordBean.TsPracticeRecordBean> uploadPracticeRecords) {
            if (uploadPracticeRecords==null || uploadPracticeRecords.size()<=0){
                return false;
            }
            writeDb.beginTransaction();
            try {
                for (int i = 0; i < uploadPracticeRecords.size(); i++) {
                    UploadPracticeRecordBean.TsPracticeRecordBean bean = uploadPracticeRecords.get(i);
                    writeDb.execSQL("insert into ts_practice_record (id,practice_type,practice_id,grade_id,version_id,unit,complete_time,duration_time,submit_time,score,ascore,comment,is_comment,user_id,config) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{bean.getId(), bean.getPractice_type(), bean.getPractice_id(), bean.getGrade_id(), bean.getVersion_id(), bean.getUnit(), bean.getComplete_time(), bean.getDuration_time(), bean.getSubmit_time(), bean.getScore(), bean.getAscore(), bean.getComment(), bean.getIs_comment(), bean.getUser_id(), bean.getConfig()});
                }
                writeDb.setTransactionSuccessful();
                return true;
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            } finally {
                // endTransaction commits only when setTransactionSuccessful was reached, so the
                // early return above still commits.
                writeDb.endTransaction();
            }
            return false;

        }
        /**
         * Same all-or-nothing insert for test records, with a missing OCR image stored as an empty
         * string.
         */
        public boolean saveUploadTest(List<UploadPracticeRecordBean.TsTestRecordBean> tsTestRecords) {
            if (tsTestRecords == null || tsTestRecords.size() <= 0) {
                return false;
            }
            writeDb.beginTransaction();
            try {
                for (int i = 0; i < tsTestRecords.size(); i++) {
                    UploadPracticeRecordBean.TsTestRecordBean bean = tsTestRecords.get(i);
                    String ocr_image = bean.getOcr_image();
                    if (TextUtils.isEmpty(ocr_image)) {
                        ocr_image = "";
                    }
                    writeDb.execSQL("insert into ts_test_record (id,practice_record_localid,practice_record_id,test_type,qstype,item_order,qsnum,test_id,answer,score,ascore,comment,Mp3,user_id,ocr_image) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                            new Object[]{bean.getId(), bean.getPractice_record_localid(), bean.getPractice_record_id(), bean.getTest_type(), bean.getQstype(), bean.getItem_order(), bean.getQsnum(), bean.getTest_id(), bean.getAnswer(), bean.getScore(), bean.getAscore(), bean.getComment(), bean.getMp3(), bean.getUser_id(), ocr_image});
                }
                writeDb.setTransactionSuccessful();
                return true;
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            } finally {
                writeDb.endTransaction();
            }
            return false;
        }

        /**
         * Builds upload maps for every test with smart pen page data attached to each test's
         * summary record; an exception stops the loop and returns the maps built so far.
         */
        public List<Map<String, String>> buildSmartPenRecords(int practiceType, List<TestInfo> testList, String localId, String page, String imgName, String fileName, ArrayList<String> pageAddressList) {
            ArrayList<Map<String, String>> records = new ArrayList<>();
            String testType = getRecordTestType(practiceType);
            try {
                for (int i = 0; i < testList.size(); i++) {
                    TestInfo testInfo = testList.get(i);
                    appendPenTestRecords(records, getTypeCategory(testInfo.getTypeId()), testInfo, testType, localId, page, imgName, fileName, pageAddressList);
                }
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }
            return records;
        }

        /**
         * Same as buildSmartPenRecords, but the summary records carry every page in the page list.
         */
        public List<Map<String, String>> buildPageRecords(int practiceType, List<TestInfo> testList, String localId, ArrayList<PageBean> pageList) {
            ArrayList<Map<String, String>> records = new ArrayList<>();
            String testType = getRecordTestType(practiceType);
            try {
                for (int i = 0; i < testList.size(); i++) {
                    TestInfo testInfo = testList.get(i);
                    appendPageTestRecords(records, getTypeCategory(testInfo.getTypeId()), testInfo, testType, localId, pageList);
                }
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }
            return records;
        }

        /**
         * Builds plain upload maps for every test; the answer category from getTypeCategory
         * decides how appendTestRecords splits spoken answers.
         */
        public List<Map<String, String>> buildTestRecords(int practiceType, List<TestInfo> testList, String localId) {
            ArrayList<Map<String, String>> records = new ArrayList<>();
            String testType = getRecordTestType(practiceType);
            try {
                for (int i = 0; i < testList.size(); i++) {
                    TestInfo testInfo = testList.get(i);
                    appendTestRecords(records, getTypeCategory(testInfo.getTypeId()), testInfo, testType, localId);
                }
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }
            return records;
        }

        // Adds one summary record (item_order 0) and one record per question for a smart pen test.
        private void appendPenTestRecords(List<Map<String, String>> records, int answerType, TestInfo testInfo, String testType, String localId,
                                          String page, String imgName, String fileName, ArrayList<String> pageAddressList) {
            List<TestResultInfo> resultList = testInfo.getResultList();
            List<Float> scoreList = testInfo.getScoreList();
            String userId = "" + getUserId();
            int qsNum = testInfo.getQsNum();
            testInfo.getSubType();
            float testScore;
            String ocrImage;
            String answers;
            if (resultList != null && resultList.size() > 0) {
                String joined = "";
                testScore = 0;
                // Joins the first qsNum answers with "|", padding missing answers with empty
                // pieces, and sums their scores.
                for (int i = 0; i < qsNum; i++) {
                    if (i < resultList.size()) {
                        testScore += resultList.get(i).getQuestiobScore();
                        joined = joined + resultList.get(i).getUserAnswer().trim() + "|";
                    } else {
                        joined = joined + "|";
                    }
                }
                // Two trailing "|" can be removed in total (here and when answers is set), so with
                // qsNum 3 and answers "A" and "B" the text "A|B||" ends as "A|B".
                if (!TextUtils.isEmpty(joined) && joined.endsWith("|")) {
                    joined = joined.substring(0, joined.length() - 1);
                }
                // Everything after the first "%#%" becomes the OCR image and everything before it
                // the answers, so "A|B%#%img.png" gives answers "A|B" and image "img.png".
                if (joined.contains("%#%")) {
                    ocrImage = joined.substring(joined.indexOf("%#%") + 3);
                    joined = joined.substring(0, joined.indexOf("%#%"));
                } else {
                    ocrImage = "";
                }
                answers = !TextUtils.isEmpty(joined) && joined.endsWith("|") ? joined.substring(0, joined.length() - 1) : joined;
            } else {
                answers = "";
                ocrImage = "";
                testScore = 0;
            }
            float roundedScore = Math.round(testScore * 100) / (float) 100;
            float fullScore = getTotalItemScore(testInfo.getScore(), scoreList, qsNum);
            // The summary record uses item_order "0", a local id of "999", the rounded gained
            // score as score and the full score as ascore.
            records.add(buildSmartPenRecordMap("", "999", localId, "", "" + testType, "" + testInfo.getTypeId(), "0", "" + testInfo.getQsNum(), testInfo.getTestId(), answers,
                    "" + roundedScore, "" + fullScore, "", "", userId, ocrImage, page, imgName, fileName, pageAddressList));
            // Then one record per question with item_order 1 to qsNum; questions without a result
            // get an empty answer and 0 points.
            for (int i = 0; i < qsNum; i++) {
                float itemFullScore = getItemScore(testInfo.getScore(), scoreList, i);
                float questiobScore = 0;
                String answer = "";
                String itemOcr = "";
                if (resultList != null && resultList.size() > 0 && i < resultList.size()) {
                    answer = resultList.get(i).getUserAnswer().trim();
                    questiobScore = resultList.get(i).getQuestiobScore();
                    if (answer.contains("%#%")) {
                        itemOcr = answer.substring(answer.indexOf("%#%") + 3);
                        answer = answer.substring(0, answer.indexOf("%#%"));
                    }
                }
                records.add(buildSmartPenRecordMap("", "999", localId, "", "" + testType, "" + testInfo.getTypeId(), "" + (i + 1), "" + qsNum, testInfo.getTestId(), answer,
                        "" + questiobScore, "" + itemFullScore, "", "", userId, itemOcr, page, imgName, fileName, pageAddressList));
            }
        }

        /**
         * Same record layout as appendPenTestRecords, with the page list passed to each map
         * builder instead of a single page.
         */
        private void appendPageTestRecords(List<Map<String, String>> records, int answerType, TestInfo testInfo, String testType, String localId,
                                           ArrayList<PageBean> pageList) {
            List<TestResultInfo> resultList = testInfo.getResultList();
            List<Float> scoreList = testInfo.getScoreList();
            String userId = "" + getUserId();
            int qsNum = testInfo.getQsNum();
            testInfo.getSubType();
            float testScore;
            String ocrImage;
            String answers;
            if (resultList != null && resultList.size() > 0) {
                String joined = "";
                testScore = 0;
                for (int i = 0; i < qsNum; i++) {
                    if (i < resultList.size()) {
                        testScore += resultList.get(i).getQuestiobScore();
                        joined = joined + resultList.get(i).getUserAnswer().trim() + "|";
                    } else {
                        joined = joined + "|";
                    }
                }
                if (!TextUtils.isEmpty(joined) && joined.endsWith("|")) {
                    joined = joined.substring(0, joined.length() - 1);
                }
                if (joined.contains("%#%")) {
                    ocrImage = joined.substring(joined.indexOf("%#%") + 3);
                    joined = joined.substring(0, joined.indexOf("%#%"));
                } else {
                    ocrImage = "";
                }
                answers = !TextUtils.isEmpty(joined) && joined.endsWith("|") ? joined.substring(0, joined.length() - 1) : joined;
            } else {
                answers = "";
                ocrImage = "";
                testScore = 0;
            }
            float roundedScore = Math.round(testScore * 100) / (float) 100;
            float fullScore = getTotalItemScore(testInfo.getScore(), scoreList, qsNum);
            records.add(buildPageRecordMap("", "999", localId, "", "" + testType, "" + testInfo.getTypeId(), "0", "" + testInfo.getQsNum(), testInfo.getTestId(), answers,
                    "" + roundedScore, "" + fullScore, "", "", userId, ocrImage, pageList));
            for (int i = 0; i < qsNum; i++) {
                float itemFullScore = getItemScore(testInfo.getScore(), scoreList, i);
                float questiobScore = 0;
                String answer = "";
                String itemOcr = "";
                if (resultList != null && resultList.size() > 0 && i < resultList.size()) {
                    answer = resultList.get(i).getUserAnswer().trim();
                    questiobScore = resultList.get(i).getQuestiobScore();
                    if (answer.contains("%#%")) {
                        itemOcr = answer.substring(answer.indexOf("%#%") + 3);
                        answer = answer.substring(0, answer.indexOf("%#%"));
                    }
                }
                records.add(buildPageRecordMap("", "999", localId, "", "" + testType, "" + testInfo.getTypeId(), "" + (i + 1), "" + qsNum, testInfo.getTestId(), answer,
                        "" + questiobScore, "" + itemFullScore, "", "", userId, itemOcr, pageList));
            }
        }

        // Spoken answers are stored as "mp3%#%score", other answers as "answer%#%ocr image".
        private void appendTestRecords(List<Map<String, String>> records, int answerType, TestInfo testInfo, String testType, String localId) {
            List<TestResultInfo> resultList = testInfo.getResultList();
            List<Float> scoreList = testInfo.getScoreList();
            String userId = "" + getUserId();
            int qsNum = testInfo.getQsNum();
            int subType = testInfo.getSubType();
            String mp3s;
            String answers;
            float testScore;
            String ocrImage;
            if (resultList != null && resultList.size() > 0) {
                String joined = "";
                mp3s = "";
                ocrImage = "";
                testScore = 0;
                // Spoken answers keep only score text: for special sub types the first five
                // answers are joined with "|" and the sixth splits into recording and text; for
                // others each "recording%#%score" adds its recording to a comma list and its score
                // text unseparated, so "a.mp3%#%80," and "b.mp3%#%70," give recordings
                // "a.mp3,b.mp3," and scores "80,70,".
                if (answerType == 2) {
                    for (int i = 0; i < qsNum; i++) {
                        if (i < resultList.size()) {
                            String answer = resultList.get(i).getUserAnswer().trim();
                            testScore += resultList.get(i).getQuestiobScore();
                            if (isSpecialSubType("" + subType)) {
                                if (i < 5) {
                                    joined = joined + answer + "|";
                                } else if (i == 5 && !TextUtils.isEmpty(answer) && answer.contains("%#%") && answer.length() > 3) {
                                    String[] parts = answer.split("%#%");
                                    if (parts.length == 1) {
                                        joined = joined + parts[0];
                                    } else if (parts.length == 2) {
                                        mp3s = parts[0];
                                        joined = joined + parts[1];
                                    }
                                }
                            } else if (!TextUtils.isEmpty(answer) && answer.contains("%#%") && answer.length() > 3) {
                                String[] parts = answer.split("%#%");
                                if (parts.length == 1) {
                                    joined = joined + parts[0];
                                } else if (parts.length == 2) {
                                    mp3s = mp3s + parts[0] + ",";
                                    joined = joined + parts[1];
                                }
                            }
                        }
                    }
                } else if (subType != 2398 && subType != 2399) {
                    for (int i = 0; i < qsNum; i++) {
                        if (i < resultList.size()) {
                            testScore += resultList.get(i).getQuestiobScore();
                            joined = joined + resultList.get(i).getUserAnswer().trim() + "|";
                        } else {
                            joined = joined + "|";
                        }
                    }
                    if (!TextUtils.isEmpty(joined) && joined.endsWith("|")) {
                        joined = joined.substring(0, joined.length() - 1);
                    }
                    if (joined.contains("%#%")) {
                        ocrImage = joined.substring(joined.indexOf("%#%") + 3);
                        joined = joined.substring(0, joined.indexOf("%#%"));
                    }
                } else {
                    // For sub types 2398 and 2399 all answers are joined, but only correct answers
                    // add points, and only the first ten of them.
                    int trueAnswerNum = 0;
                    for (int i = 0; i < qsNum; i++) {
                        if (i < resultList.size()) {
                            joined = joined + resultList.get(i).getUserAnswer().trim() + "|";
                            if (resultList.get(i).isTrue() && ++trueAnswerNum <= 10) {
                                testScore += resultList.get(i).getQuestiobScore();
                            }
                        } else {
                            joined = joined + "|";
                        }
                    }
                }
                // One trailing "|" is removed; spoken score text ending in a comma is left as it
                // is.
                answers = !TextUtils.isEmpty(joined) && joined.endsWith("|") ? joined.substring(0, joined.length() - 1) : joined;
            } else {
                answers = "";
                ocrImage = "";
                mp3s = "";
                testScore = 0;
            }
            float roundedScore = Math.round(testScore * 100) / (float) 100;
            // The summary record's ascore is the test's full score from getTotalItemScore, which
            // does not depend on the answers.
            float fullScore = getTotalItemScore(testInfo.getScore(), scoreList, qsNum);
            records.add(buildTestRecordMap("", "999", localId, "", "" + testType, "" + testInfo.getTypeId(), "0", "" + testInfo.getQsNum(), testInfo.getTestId(), answers,
                    "" + roundedScore, "" + fullScore, "", mp3s, userId, ocrImage));
            for (int i = 0; i < qsNum; i++) {
                float itemFullScore = getItemScore(testInfo.getScore(), scoreList, i);
                float questiobScore = 0;
                String answer = "";
                String mp3 = "";
                String itemOcr = "";
                if (resultList != null && resultList.size() > 0 && i < resultList.size()) {
                    answer = resultList.get(i).getUserAnswer().trim();
                    questiobScore = resultList.get(i).getQuestiobScore();
                    // For spoken special sub types the first five items keep their answer text,
                    // the sixth is split into recording and text, and later items get an empty
                    // answer; other spoken items keep only text split from "recording%#%text".
                    if (answerType == 2) {
                        boolean hasMp3 = !TextUtils.isEmpty(answer) && answer.contains("%#%") && answer.length() > 3;
                        if (isSpecialSubType("" + subType)) {
                            if (i >= 5) {
                                if (i != 5 || !hasMp3) {
                                    answer = "";
                                } else {
                                    String[] parts = answer.split("%#%");
                                    if (parts.length == 1) {
                                        answer = parts[0];
                                    } else if (parts.length == 2) {
                                        answer = parts[1];
                                        mp3 = parts[0];
                                    } else {
                                        answer = "";
                                    }
                                }
                            }
                        } else if (!hasMp3) {
                            answer = "";
                        } else {
                            String[] parts = answer.split("%#%");
                            if (parts.length == 1) {
                                answer = parts[0];
                            } else if (parts.length == 2) {
                                answer = parts[1];
                                mp3 = parts[0];
                            } else {
                                answer = "";
                            }
                        }
                    } else if (answer.contains("%#%")) {
                        itemOcr = answer.substring(answer.indexOf("%#%") + 3);
                        answer = answer.substring(0, answer.indexOf("%#%"));
                    }
                }
                records.add(buildTestRecordMap("", "999", localId, "", "" + testType, "" + testInfo.getTypeId(), "" + (i + 1), "" + qsNum, testInfo.getTestId(), answer,
                        "" + questiobScore, "" + itemFullScore, "", mp3, userId, itemOcr));
            }
        }

        /**
         * Builds one upload map; only the summary record (item order "0") gets a "zbs" JSON object
         * keyed by the first page address, holding the test id, page, image name and file name.
         */
        public Map<String, String> buildSmartPenRecordMap(String id, String localId, String practiceRecordLocalId, String practiceRecordId, String testType,
                                                          String qstype, String itemOrder, String qsnum, String testId, String answer, String score,
                                                          String ascore, String comment, String mp3, String userId, String ocrImage, String page,
                                                          String imgName, String fileName, ArrayList<String> pageAddressList) {
            Map<String, String> map = new HashMap<>();
            map.put("id", id);
            map.put("localid", localId);
            map.put("practice_record_localid", practiceRecordLocalId);
            map.put("practice_record_id", practiceRecordId);
            map.put("test_type", testType);
            map.put("qstype", qstype);
            map.put("item_order", itemOrder);
            map.put("qsnum", qsnum);
            map.put("test_id", testId);
            map.put("answer", answer);
            map.put("score", score);
            map.put("ascore", ascore);
            map.put("comment", comment);
            map.put("Mp3", mp3);
            map.put("user_id", userId);
            if (itemOrder.equals("0")) {
                JSONObject pageInfo = new JSONObject();
                JSONObject zbs = new JSONObject();
                try {
                    pageInfo.put("id", testId);
                    pageInfo.put("page", page);
                    pageInfo.put("img_name", imgName);
                    pageInfo.put("file_name", fileName);
                    // An empty address list throws IndexOutOfBoundsException here, which the
                    // JSONException catch does not handle, so it reaches the caller's catch.
                    zbs.put(pageAddressList.get(0), pageInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.d("TAG", "setTsSmartPenTestRecordMap: " + zbs.toString());
                map.put("zbs", zbs.toString());
            }
            // ocr_image is added only when non-empty, so the key is absent otherwise.
            if (!TextUtils.isEmpty(ocrImage)) {
                map.put("ocr_image", ocrImage);
            }
            return map;
        }

        /**
         * Like buildSmartPenRecordMap, but the summary record's "zbs" object gets one entry per
         * page keyed by its address; pages sharing an address overwrite each other.
         */
        public Map<String, String> buildPageRecordMap(String id, String localId, String practiceRecordLocalId, String practiceRecordId, String testType,
                                                      String qstype, String itemOrder, String qsnum, String testId, String answer, String score,
                                                      String ascore, String comment, String mp3, String userId, String ocrImage,
                                                      ArrayList<PageBean> pageList) {
            Map<String, String> map = new HashMap<>();
            map.put("id", id);
            map.put("localid", localId);
            map.put("practice_record_localid", practiceRecordLocalId);
            map.put("practice_record_id", practiceRecordId);
            map.put("test_type", testType);
            map.put("qstype", qstype);
            map.put("item_order", itemOrder);
            map.put("qsnum", qsnum);
            map.put("test_id", testId);
            map.put("answer", answer);
            map.put("score", score);
            map.put("ascore", ascore);
            map.put("comment", comment);
            map.put("Mp3", mp3);
            map.put("user_id", userId);
            if (itemOrder.equals("0")) {
                Log.d("TAG", "setTsSmartPenTestRecordMap: " + pageList);
                JSONObject zbs = new JSONObject();
                for (PageBean pageBean : pageList) {
                    Log.d("TAG", "setTsSmartPenTestRecordMap: pageBean" + pageBean);
                    try {
                        JSONObject pageInfo = new JSONObject();
                        pageInfo.put("id", testId);
                        pageInfo.put("page", pageBean.getPage());
                        pageInfo.put("img_name", pageBean.getImageName());
                        pageInfo.put("file_name", pageBean.getFileName());
                        zbs.put(pageBean.getPageAddress(), pageInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                Log.d("TAG", "setTsSmartPenTestRecordMap: " + zbs.toString());
                map.put("zbs", zbs.toString());
            }
            if (!TextUtils.isEmpty(ocrImage)) {
                map.put("ocr_image", ocrImage);
            }
            return map;
        }

        /**
         * Plain upload map with the fields shared by all record builders; ocr_image is added only
         * when non-empty.
         */
        public Map<String, String> buildTestRecordMap(String id, String localId, String practiceRecordLocalId, String practiceRecordId, String testType,
                                                      String qstype, String itemOrder, String qsnum, String testId, String answer, String score,
                                                      String ascore, String comment, String mp3, String userId, String ocrImage) {
            Map<String, String> map = new HashMap<>();
            map.put("id", id);
            map.put("localid", localId);
            map.put("practice_record_localid", practiceRecordLocalId);
            map.put("practice_record_id", practiceRecordId);
            map.put("test_type", testType);
            map.put("qstype", qstype);
            map.put("item_order", itemOrder);
            map.put("qsnum", qsnum);
            map.put("test_id", testId);
            map.put("answer", answer);
            map.put("score", score);
            map.put("ascore", ascore);
            map.put("comment", comment);
            map.put("Mp3", mp3);
            map.put("user_id", userId);
            if (!TextUtils.isEmpty(ocrImage)) {
                map.put("ocr_image", ocrImage);
            }
            return map;
        }

        /**
         * Groups record maps by test id, keeping only the summary record (item_order "0") for type
         * 1400 and only item records for every other type, then sorts each group by numeric
         * item_order.
         */
        public Map<String, List<Map<String, Object>>> groupRecordsByTestId(TestsRecordByPracticeidsBean bean) {
            List<Map<String, Object>> records = bean.getTs_test_record();
            Map<String, List<Map<String, Object>>> map = new HashMap<>();
            for (int i = 0; i < records.size(); i++) {
                Map<String, Object> record = records.get(i);
                if (record != null) {
                    String testId = (String) record.get("test_id");
                    String itemOrder = (String) record.get("item_order");
                    String qstype = (String) record.get("qstype");
                    // type 1400 keeps only its summary record, other types only their item records
                    if (!TextUtils.isEmpty(testId) && !TextUtils.isEmpty(itemOrder)
                            && (qstype.equals("1400") && "0".equals(itemOrder) || !qstype.equals("1400") && !"0".equals(itemOrder))) {
                        // Missing test ids or item orders drop the record; a null qstype makes the
                        // equals call above throw.
                        List<Map<String, Object>> list = map.get(testId);
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        list.add(record);
                        map.put(testId, list);
                    }
                }
            }
            for (List<Map<String, Object>> list : map.values()) {
                // For example, item orders "10", "2" and "1" sort as 1, 2, 10 because they are
                // compared as numbers; a non-numeric order compares as equal.
                Collections.sort(list, new Comparator<Map<String, Object>>() {
                    @Override
                    public int compare(Map<String, Object> first, Map<String, Object> second) {
                        int result;
                        try {
                            result = Integer.parseInt((String) first.get("item_order"))
                                    - Integer.parseInt((String) second.get("item_order"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            result = 0;
                        }
                        return result;
                    }
                });
            }
            return map;
        }

        /**
         * Encodes each result as flag#!#score#!#answer with flag 0 for correct and 1 for wrong, so
         * a correct 2-point "apple" gives "0#!#2.0#!#apple".
         */
        public String[] buildResultStrings(List<TestResultInfo> resultList) {
            String[] answers = new String[resultList.size()];
            for (int i = 0; i < resultList.size(); i++) {
                if (resultList.get(i).isTrue()) {
                    answers[i] = "0#!#" + resultList.get(i).getQuestiobScore() + "#!#" + resultList.get(i).getUserAnswer();
                } else {
                    answers[i] = "1#!#" + resultList.get(i).getQuestiobScore() + "#!#" + resultList.get(i).getUserAnswer();
                }
            }
            return answers;
        }


        /**
         * Runs the knowledge level updates and then, for each test with results, the test level,
         * level table, personal question and in-memory level updates inside one transaction on
         * writeDb; any exception rolls back the writeDb changes and returns false.
         */
        public boolean saveTestResults(List<TestInfo> mlist_test, String nowTime, int practiceType) {
            writeDb.beginTransaction();
            try {
                updateKnowledgeLevels(mlist_test, nowTime);
                for (int i = 0; i < mlist_test.size(); i++) {
                    TestInfo testInfo = mlist_test.get(i);
                    String testId = testInfo.getTestId();
                    float testScore = testInfo.getScore();
                    List<Float> scoreList = testInfo.getScoreList();
                    // This holds the main type id; it reaches finishTestLevel as its testMode
                    // argument and decides personal question handling there.
                    int subType = testInfo.getTypeId();
                    testInfo.getSubType();
                    List<TestResultInfo> resultList = testInfo.getResultList();
                    if (resultList != null && resultList.size() > 0) {
                        int levelOne = updateTestLevel(testId, resultList, testScore, scoreList, nowTime, practiceType);
                        updateLevelTables(levelOne, testId);
                        finishTestLevel(resultList, testId, subType, nowTime, practiceType);
                        // The in-memory levels are set after the stored ones so both show the same
                        // value.
                        setLevels(testInfo, levelOne);
                    }
                }
                writeDb.setTransactionSuccessful();
                return true;
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            } finally {
                writeDb.endTransaction();
            }
            return false;
        }

        /**
         * Grades each answer against its key with matchScore and encodes it like
         * buildResultStrings; a key holding several "#"-separated alternatives takes the best
         * match, and a flag of 0 means full marks.
         */
        public String[] buildAnswerStrings(String[] answers, String[] origAnswers, List<Float> scoreList, float totalScore) {
            if (answers == null || answers.length <= 0 || origAnswers == null || origAnswers.length <= 0) {
                return null;
            }
            float score = 0;
            String[] answersStr = new String[answers.length];
            try {
                for (int j = 0; j < answers.length; j++) {
                    // With a zero total score each answer is worth its score list entry, or the
                    // first entry past the list's end; with no score list at all the whole result
                    // is null.
                    if (totalScore == 0) {
                        if (scoreList != null && scoreList.size() > 0) {
                            if (j < scoreList.size()) {
                                score = scoreList.get(j);
                            } else {
                                score = scoreList.get(0);
                            }
                        } else {
                            return null;
                        }
                    } else {
                        score = totalScore;
                    }
                    float answerCoule = 0;
                    if (origAnswers != null && origAnswers.length > j) {
                        String origAnswerStr = origAnswers[j];
                        // One trailing "#" is dropped before splitting the key into alternatives,
                        // so "apple#an apple#" yields two alternatives.
                        if (origAnswerStr.endsWith("#")) {
                            origAnswerStr = origAnswerStr.substring(0, origAnswerStr.length() - 1);
                        }
                        if (origAnswerStr.contains("#")) {
                            String[] origAsws = origAnswerStr.split("#");
                            Float[] craftCoules = new Float[origAsws.length];
                            for (int k = 0; k < origAsws.length; k++) {
                                float tempCoule = matchScore(answers[j], origAsws[k], score);
                                craftCoules[k] = tempCoule;
                            }
                            answerCoule = (maxFloat(craftCoules));
                        } else {
                            answerCoule = (matchScore(answers[j], origAnswerStr, score));
                        }
                    } else {
                        answerCoule = 0;
                    }
                    float oldscore = score;
                    // For example, a full score of 2 with an exact match gives "0#!#2.0#!#apple",
                    // while a half match gives "1#!#1.0#!#..." because 1.0 is not the full score.
                    if (oldscore == answerCoule) {
                        answersStr[j] = "0#!#" + answerCoule + "#!#" + answers[j];
                    } else {
                        answersStr[j] = "1#!#" + answerCoule + "#!#" + answers[j];
                    }
                }
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
                return null;
            }
            return answersStr;
        }

        /**
         * Like buildAnswerStrings for answers whose parts are joined with "*": each part is
         * compared by position after cleanText, and the number of matching parts sets the points
         * before an alternative is kept.
         */
        public String[] buildCharAnswerStrings(String[] answers, String[] origAnswers, List<Float> scores, float totalScore) {
            if (answers == null || answers.length <= 0 || origAnswers == null || origAnswers.length <= 0) {
                return null;
            }
            float score = 0;
            String[] answersStr = new String[answers.length];
            try {
                for (int j = 0; j < answers.length; j++) {
                    if (totalScore == 0) {
                        if (scores != null && scores.size() > 0) {
                            if (j < scores.size()) {
                                score = scores.get(j);
                            } else {
                                score = scores.get(0);
                            }
                        } else {
                            return null;
                        }
                    } else {
                        score = totalScore;
                    }
                    float coule = 0;
                    if (origAnswers != null && origAnswers.length > j) {
                        String origAnswerStr = origAnswers[j];
                        if (origAnswerStr.endsWith("#")) {
                            origAnswerStr = origAnswerStr.substring(0, origAnswerStr.length() - 1);
                        }
                        if (origAnswerStr.contains("#")) {
                            String[] origAsws = origAnswerStr.split("#");
                            Float[] craftCoules = new Float[origAsws.length];
                            for (int k = 0; k < origAsws.length; k++) {
                                if (answers[j].contains("*")) {
                                    String[] froeach = answers[j].split("\\*");
                                    String[] arrayFroeach = origAsws[k].split("\\*");
                                    float craftCoule = 0;
                                    int number = 0;
                                    for (int m1 = 0; m1 < froeach.length; m1++) {
                                        // For the first alternative a key part longer than one
                                        // character also matches when the user part equals it
                                        // minus its first character; later alternatives need an
                                        // exact cleaned match.
                                        if (k == 0) {
                                            if (arrayFroeach[m1].length() > 1) {
                                                if (cleanText(arrayFroeach[m1]).equals(cleanText(froeach[m1])) || cleanText(arrayFroeach[m1].substring(1)).equals(cleanText(froeach[m1]))) {
                                                    number++;
                                                }
                                            } else {
                                                if (!(cleanText(arrayFroeach[m1]).equals(cleanText(froeach[m1])))) {

                                                } else {
                                                    number++;
                                                }
                                            }
                                        } else {
                                            if (!(cleanText(arrayFroeach[m1]).equals(cleanText(froeach[m1])))) {

                                            } else {
                                                number++;
                                            }
                                        }
                                    }
                                    // Every part right gives full points, at least half of them
                                    // gives half, and fewer gives 0; for example 2 of 4 parts on a
                                    // 1-point blank give 0.5, while on a 0.5-point blank the 0.25
                                    // half becomes 0.
                                    if (number == 0) {
                                        craftCoule = 0;
                                    } else if (number < arrayFroeach.length / 2f) {
                                        craftCoule = 0;
                                    } else if (number >= arrayFroeach.length / 2f && number < arrayFroeach.length) {
                                        craftCoule = score / 2f;
                                        if (score * 0.5 < 0.5) {
                                            craftCoule = 0;
                                        }
                                    } else if (number == arrayFroeach.length) {
                                        craftCoule = score;
                                    }
                                    craftCoules[k] = craftCoule;
                                } else {
                                    craftCoules[k] = matchScore(answers[j], origAsws[k], score);
                                }
                                // A zero-scoring non-empty answer is retried with the key's first
                                // character put in front of it.
                                if (craftCoules[k] == 0 && !TextUtils.isEmpty(answers[j])) {
                                    craftCoules[k] = matchScore(origAsws[k].substring(0, 1) + answers[j], origAsws[k], score);
                                }
                            }
                            coule = maxFloat(craftCoules);
                        } else {
                            // Single-key answers follow the same retry when the first attempt
                            // scores 0.
                            coule = matchScore(answers[j], origAnswerStr, score);
                            if (coule == 0) {
                                coule = matchScore(origAnswerStr.substring(0, 1) + answers[j], origAnswerStr, score);
                            }
                        }
                    } else {
                        coule = 0;
                    }
                    float oldscore = score;
                    if (oldscore == coule) {
                        answersStr[j] = "0#!#" + coule + "#!#" + answers[j];
                    } else {
                        answersStr[j] = "1#!#" + coule + "#!#" + answers[j];
                    }
                }
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
                return null;
            }
            return answersStr;
        }

        /**
         * Same as buildAnswerStrings, except that a key without alternatives is scored with
         * matchScoreWithSpace, which returns the full score on an exact match and a matched-word
         * fraction otherwise.
         */
        public String[] buildAnswerStringsWithSpace(String[] answers, String[] origAnswers, List<Float> scoreList, float totalScore) {
            if (answers == null || answers.length <= 0 || origAnswers == null || origAnswers.length <= 0) {
                return null;
            }
            float score = 0;
            String[] answersStr = new String[answers.length];
            try {
                for (int j = 0; j < answers.length; j++) {
                    if (totalScore == 0) {
                        if (scoreList != null && scoreList.size() > 0) {
                            if (j < scoreList.size()) {
                                score = scoreList.get(j);
                            } else {
                                score = scoreList.get(0);
                            }
                        } else {
                            return null;
                        }
                    } else {
                        score = totalScore;
                    }
                    float answerCoule = 0;
                    if (origAnswers != null && origAnswers.length > j) {
                        String origAnswerStr = origAnswers[j];
                        if (origAnswerStr.endsWith("#")) {
                            origAnswerStr = origAnswerStr.substring(0, origAnswerStr.length() - 1);
                        }
                        if (origAnswerStr.contains("#")) {
                            String[] origAsws = origAnswerStr.split("#");
                            Float[] craftCoules = new Float[origAsws.length];
                            for (int k = 0; k < origAsws.length; k++) {
                                float tempCoule = matchScore(answers[j], origAsws[k], score);
                                craftCoules[k] = tempCoule;
                            }
                            answerCoule = (maxFloat(craftCoules));
                        } else {
                            answerCoule = (matchScoreWithSpace(answers[j], origAnswerStr, score));
                        }
                    } else {
                        answerCoule = 0;
                    }
                    float oldscore = score;
                    if (oldscore == answerCoule) {
                        answersStr[j] = "0#!#" + answerCoule + "#!#" + answers[j];
                    } else {
                        answersStr[j] = "1#!#" + answerCoule + "#!#" + answers[j];
                    }

                }
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
                return null;
            }
            return answersStr;
        }
        /**
         * Normally the type's category, but sub type "2102" with an OCR image containing "<nop>"
         * is treated as category 3.
         */
        public int getTypeWithOcr(int type10, String subType10, String ocr_image) {
            int answer_type = getTypeCategory(type10);
            if (!TextUtils.isEmpty(subType10) && "2102".equals(subType10)) {
                if (!TextUtils.isEmpty(ocr_image) && ocr_image.contains("<nop>")) {
                    answer_type = 3;
                }
            }
            return answer_type;
        }

        /**
         * Shows a one-button message with the number of used attempts; the button only closes the
         * dialog.
         */
        public void showExhaustedDialog(int not_time) {
            String message = "这是一份考试作业，您已使用完" + not_time + "次练习机会。";
                MessageDialogBuilder dialog = new MessageDialogBuilder(context);
                dialog.setMessage(message);
                dialog.setPaddingLeft(25);
                dialog.setPaddingRight(25);
                dialog.setFirstText("确定");
                dialog.setFirstColor("#808080");
                dialog.setFirstListener(new ActionCallback() {

                    @Override
                    public void onAction() {
                        dialog.dismiss();
                    }
                });

                dialog.build();
                dialog.show();

        }

        /**
         * The grade id stored in preferences; it is also written into both upload maps.
         */
        public String getGradeId() {
            return prefs.getString("gradeId");
        }

        // Compares the answers word by word and returns the full, half or zero score.
        public float matchScore(String useranswer, String truanswer, float score) {
            float sum = 0;
            // An empty answer, an empty key or a zero score scores 0.
            if (TextUtils.isEmpty(useranswer) || TextUtils.isEmpty(truanswer) || score == 0) {
                return sum;
            }
            // Full-width spaces become ASCII spaces before trimming.
            String useranswerValid = useranswer.replace('\u3000', ' ').trim();

            // Line breaks are removed from the key only.
            truanswer = truanswer.replace("\n", "");

            String truanswerValid = truanswer.replace('\u3000', ' ').trim();
            try {
                String regex = "[`~!@#$%^&()+=|{}:;,\\\\[\\\\].<>/?~！@#￥%……&;*（）——+|{}【】；：”“。，、？|-]";
                // Both sides get the same cleanup as cleanText, then straight and curly
                // apostrophes are removed, so "Don't!" becomes "dont".
                useranswerValid = convertCase(useranswerValid.replaceAll(regex, " ").trim().replaceAll(" +", " "), false);
                useranswerValid = useranswerValid.replaceAll("[''‘’]", "");

                truanswerValid = convertCase(truanswerValid.replaceAll(regex, " ").trim().replaceAll(" +", " "), false);
                truanswerValid = truanswerValid.replaceAll("[''‘’]", "");
                float rightNum;
                float allSum;
                float fas;
                // Keys split by "*" are compared word by word at the same positions; fas is left 0
                // so the plain matched-word ratio is used below.
                if (truanswerValid.contains("*")) {
                    String[] useranswerArray = useranswerValid.split("\\*");
                    String[] truanswerArray = truanswerValid.split("\\*");

                    rightNum = 0;
                    allSum = 0;
                    for (int kk = 0; kk < truanswerArray.length; kk++) {
                        String[] tmpArray = null;
                        try {
                            tmpArray = truanswerArray[kk].split(" +");
                            if (useranswerArray != null && useranswerArray.length > kk) {
                                String[] userTmpArray = useranswerArray[kk].split(" +");
                                for (int i = 0; i < userTmpArray.length; i++) {
                                    if (userTmpArray[i].equals(tmpArray[i])) {
                                        rightNum += 1;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            CrashReport.postCatchedException(e);
                        } finally {
                            allSum += tmpArray.length;
                        }
                    }
                    fas = 0;
                } else {
                    String[] truanswerArray = truanswerValid.split(" +");
                    String[] useranswerArray = useranswerValid.split(" +");
                    allSum = truanswerArray.length;
                    if (allSum == 0)
                        return 0;
                    // With equal word counts an identical answer gets full points; otherwise each
                    // key word can match only once, and the ratio is capped at 0.5, so "the car
                    // red" against "the red car" matches 3 of 3 but still earns only half.
                    if (truanswerArray.length == useranswerArray.length) {
                        if (truanswerValid.equals(useranswerValid)) {
                            return score;
                        }
                        rightNum = 0;
                        for (int i = 0; i < useranswerArray.length; i++) {
                            for (int j = 0; j < truanswerArray.length; j++) {
                                if ((useranswerArray[i]).equals(truanswerArray[j])) {
                                    rightNum += 1;
                                    truanswerArray[j] = "";
                                    break;
                                }
                            }
                        }
                        fas = rightNum / allSum;
                        if (fas > 0.5)
                            fas = 0.5f;
                    } else {
                        // With different word counts key words are not used up, and a ratio of 1
                        // or more is cut to 0.5; for example "big dog" against "a big dog" matches
                        // 2 of 3, a ratio of about 0.67.
                        rightNum = 0;
                        for (int i = 0; i < useranswerArray.length; i++) {
                            for (int j = 0; j < truanswerArray.length; j++) {
                                if ((useranswerArray[i]).equals(truanswerArray[j])) {
                                    rightNum += 1;
                                    break;
                                }
                            }
                        }
                        fas = rightNum / allSum;
                        if (fas >= 1.0f)
                            fas = 0.5f;
                    }
                }
                // A fas of 0 falls back to the raw ratio, which covers the "*" branch and answers
                // with no matching words.
                if (fas == 0) {
                    fas = rightNum / allSum;
                }
                // Ratios below 0.5 score 0, ratios from 0.5 to below 1 score half, and 1 or more
                // scores full.
                if (!(fas < 0.5)) {
                    if (0.5 <= fas && fas < 1.0f) {
                        // half score, rounded down to a multiple of 0.5
                        double halfScore = (float) (score * 0.5);
                        // Half is rounded down to a multiple of 0.5: 3 points give 1.5, 1.5 points
                        // give 0.75 and then 0.5, and 0.8 points give 0.4, below 0.5, so 0.
                        if (!(halfScore < 0.5)) {
                            sum = (int) (halfScore / 0.5) * 0.5f;
                        }
                    } else {
                        sum = score;
                    }
                }
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }
            return sum;
        }


        // Returns the share of matching words, without removing punctuation or case.
        public float matchScoreWithSpace(String useranswer, String truanswer, float score) {
            float sum = 0;
            if (TextUtils.isEmpty(useranswer) || TextUtils.isEmpty(truanswer) || score == 0) {
                return sum;
            }
            String useranswerValid = useranswer.replace('\u3000', ' ').trim();

            truanswer = truanswer.replace("\n", "");

            String truanswerValid = truanswer.replace('\u3000', ' ').trim();
            try {
                // This method returns a fraction rather than points except on an exact match; fas
                // starts at 0.5 and is replaced only by a ratio at or below 0.5 for equal word
                // counts, or below 1 for different counts.
                float fas = 0.5f;
                float rightNum;
                float allSum;
                if (truanswerValid.contains("*")) {
                    String[] useranswerArray = useranswerValid.split("\\*");
                    String[] truanswerArray = truanswerValid.split("\\*");

                    rightNum = 0;
                    allSum = 0;
                    for (int kk = 0; kk < truanswerArray.length; kk++) {
                        String[] tmpArray = null;
                        try {
                            tmpArray = truanswerArray[kk].split(" +");
                            if (useranswerArray != null && useranswerArray.length > kk) {
                                String[] userTmpArray = useranswerArray[kk].split(" +");
                                for (int i = 0; i < userTmpArray.length; i++) {
                                    if (userTmpArray[i].equals(tmpArray[i])) {
                                        rightNum += 1;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            CrashReport.postCatchedException(e);
                        } finally {
                            allSum += tmpArray.length;
                        }
                    }
                    fas = 0;
                } else {
                    String[] truanswerArray = truanswerValid.split(" +");
                    String[] useranswerArray = useranswerValid.split(" +");
                    allSum = truanswerArray.length;
                    if (allSum == 0)
                        return 0;
                    if (truanswerArray.length == useranswerArray.length) {
                        if (truanswerValid.equals(useranswerValid)) {
                            return score;
                        }
                        rightNum = 0;
                        for (int i = 0; i < useranswerArray.length; i++) {
                            for (int j = 0; j < truanswerArray.length; j++) {
                                if ((useranswerArray[i]).equals(truanswerArray[j])) {
                                    rightNum += 1;
                                    truanswerArray[j] = "";
                                    break;
                                }
                            }
                        }
                        // For example, "a b x y" against "a b c d" gives 2/4 = 0.5, which is kept,
                        // while "c b a" against "a b c" gives 1, above 0.5, so the result stays
                        // 0.5.
                        float ratio = rightNum / allSum;
                        if (!(ratio > 0.5))
                            fas = ratio;
                    } else {
                        rightNum = 0;
                        for (int i = 0; i < useranswerArray.length; i++) {
                            for (int j = 0; j < truanswerArray.length; j++) {
                                if ((useranswerArray[i]).equals(truanswerArray[j])) {
                                    rightNum += 1;
                                    break;
                                }
                            }
                        }
                        // For example, "big dog" against "a big dog" gives 2/3, about 0.67, which
                        // is returned as it is.
                        float ratio = rightNum / allSum;
                        if (!(ratio >= 1.0f))
                            fas = ratio;
                    }
                }
                // A zero fas is recomputed as the raw ratio, so no matching words still gives 0.
                sum = fas == 0 ? rightNum / allSum : fas;
            } catch (Exception e) {
                CrashReport.postCatchedException(e);
            }
            return sum;
        }

        /**
         * Adds one to the count only when the flag is true, as used for right_times.
         */
        private int incIfTrue(int count, boolean isTrue) {
            return isTrue ? count + 1 : count;
        }

        /**
         * Every upload record gets test_type "0", whatever the practice type.
         */
        private String getRecordTestType(int practiceType) {
            return "0";
        }

        private char toLowerChar(char c) {
            int code = c;
            // Only 'A' to 'Z' (codes 65 to 90) shift up by 32, so 'Q' (81) becomes 'q' (113);
            // every other character, including non-ASCII letters, is unchanged.
            if (code <= 90 && code >= 65) {
                code += 32;
                code = (char) code;
            }
            return (char) code;
        }

        private char toUpperChar(char c) {
            int code = c;
            // Only 'a' to 'z' (codes 97 to 122) shift down by 32; every other character is
            // unchanged.
            if (code <= 122 && code >= 97) {
                code -= 32;
                code = (char) code;
            }
            return (char) code;
        }

    }
