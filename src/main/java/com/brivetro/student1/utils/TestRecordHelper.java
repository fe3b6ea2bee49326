/*
 * Gives test-screen names to methods inherited from ExamScorer. Almost every method passes its
 * arguments unchanged to one inherited method, so several public names often share one
 * implementation. For example, five sub-type checks all call isSpecialSubType, and three button
 * methods all call updateNextButton. Only hasCompletedTests and getPracticeRecordid have logic of
 * their own: the first scans the given list and the second reads the application's database. The
 * class keeps no fields, so calls can come in any order once it is built.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.database.Cursor;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.PageBean;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.entity.TestResultInfo;
import com.brivetro.student1.entity.TestsRecordByPracticeidsBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Test orders, scores and test records of ExamScorer, under the names the test screens use.
 */
public class TestRecordHelper extends ExamScorer {
    /**
     * The Context goes only to the ExamScorer constructor; nothing else is stored here.
     */
    public TestRecordHelper(Context context) {
        super(context);
    }

    /**
     * Returns isWholeScore for the same config and mode, with nothing added.
     */
    public boolean isWholeScoreMode(PracticeTestsBean.InfoBean.TestsBean.ConfigBean config, int mode) {
        return isWholeScore(config, mode);
    }

    /** Homework practice (test mode 1 or 105). */
    public boolean isHomeworkMode(int testMode) {
        return isType1Or105(testMode);
    }

    public boolean isPracticeTypeEight(int practiceType, String practiceId) {
        return isWritingPractice(practiceType, practiceId);
    }

    /** The listen-and-speak sub types (1621, 1626, 1631, 1635, 1655). */
    public boolean isListenSpeakType(String subType) {
        return isSpecialSubType(subType);
    }

    /**
     * This check is the same as isListenSpeakType. Every method from isListenSpeakType down to
     * isSplitRecordType answers from isSpecialSubType, so changing that one method changes all
     * five.
     */
    public boolean isSpeakListenType(String subType) {
        return isSpecialSubType(subType);
    }

    public boolean isListenAnswerType(String subType) {
        return isSpecialSubType(subType);
    }

    public boolean isRecordSubType(String subType) {
        return isSpecialSubType(subType);
    }

    public boolean isSplitRecordType(String subType) {
        return isSpecialSubType(subType);
    }

    /**
     * Forwards to isType7200Group with the sub type unchanged.
     */
    public boolean isType720xGroup(String subType) {
        return isType7200Group(subType);
    }

    /** A speaking question whose several sub-questions are shown one at a time. */
    public boolean isSameSubQuestionCount(int typeId, int subType, int qsNum) {
        // The result is canRecord with the three arguments unchanged; no count comparison happens
        // in this method.
        return canRecord(typeId, subType, qsNum);
    }

    /** True when some test already has results. */
    public boolean hasCompletedTests(List<TestInfo> testList) {
        // Returns on the first test whose result list is non-null and non-empty; null and empty
        // lists are skipped. For example, [no results, [r1]] returns true at the second test, and
        // an empty testList returns false.
        for (TestInfo testInfo : testList) {
            if (testInfo.getResultList() != null && !testInfo.getResultList().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same result as allCorrect for this list.
     */
    public boolean isAllRight(List<TestResultInfo> resultList) {
        return allCorrect(resultList);
    }

    /**
     * The total comes from sumScores over the whole list.
     */
    public float calcScore(List<TestInfo> testList) {
        return sumScores(testList);
    }

    public int getAnswerMode(int typeId, int subType, int answerNum) {
        return getAnswerType(typeId, subType, answerNum);
    }

    public int getPageType(int typeId, String subType, String ocrImage) {
        return getTypeWithOcr(typeId, subType, ocrImage);
    }

    public String getTitleForType(int practiceType, String id) {
        return getPracticeTitle(practiceType, id);
    }

    public void setupWebView(WebView webView, String dirPath) {
        loadHtml(webView, dirPath);
    }

    public void showStoreState(boolean stored, ImageView imageView) {
        setImageByFlag(stored, imageView);
    }

    /**
     * showQuestionIndex, showQuestionProgress and updatePageButtons are interchangeable, since all
     * three make the same updateNextButton call.
     */
    public void showQuestionIndex(TextView delete, TextView next, int length, int nextIndex, RelativeLayout nextLayout) {
        updateNextButton(delete, next, length, nextIndex, nextLayout);
    }

    public void showQuestionProgress(TextView delete, TextView next, int length, int nextIndex, RelativeLayout nextLayout) {
        updateNextButton(delete, next, length, nextIndex, nextLayout);
    }

    public void updatePageButtons(TextView delete, TextView next, int length, int nextIndex, RelativeLayout nextLayout) {
        updateNextButton(delete, next, length, nextIndex, nextLayout);
    }

    public String[] parseResultList(List<TestResultInfo> resultList) {
        return buildResultStrings(resultList);
    }

    /**
     * compareAnswers and gradeAnswers both use buildAnswerStrings, so they give identical arrays
     * for identical input.
     */
    public String[] compareAnswers(String[] answers, String[] rightAnswers, List<Float> scoreList, float totalScore) {
        return buildAnswerStrings(answers, rightAnswers, scoreList, totalScore);
    }

    public String[] gradeAnswers(String[] answers, String[] rightAnswers, List<Float> scoreList, float totalScore) {
        return buildAnswerStrings(answers, rightAnswers, scoreList, totalScore);
    }

    /** Sub type 2101 grades each character. */
    public String[] compareAnswersFor2101(String[] answers, String[] rightAnswers, List<Float> scoreList, float totalScore) {
        return buildCharAnswerStrings(answers, rightAnswers, scoreList, totalScore);
    }

    public String[] gradeAnswersFor2101(String[] answers, String[] rightAnswers, List<Float> scoreList, float totalScore) {
        return buildCharAnswerStrings(answers, rightAnswers, scoreList, totalScore);
    }

    /** Sub types 2103 and 2105 grade word by word. */
    public String[] gradeAnswersFor2103(String[] answers, String[] rightAnswers, List<Float> scoreList, float totalScore) {
        return buildAnswerStringsWithSpace(answers, rightAnswers, scoreList, totalScore);
    }

    /**
     * Passes all eight arguments, in order, to buildUploadPracticeMap and returns its map.
     */
    public Map<String, String> buildImageUrls(String unitId, String testTime, String startTime, float ascore, float score,
                                              int type, String testId, String config) {
        return buildUploadPracticeMap(unitId, testTime, startTime, ascore, score, type, testId, config);
    }

    /**
     * Forwards to buildTestRecords with the same practice type, list and local id.
     */
    public List<Map<String, String>> buildSubjectRecords(int practiceType, List<TestInfo> testList, String localId) {
        return buildTestRecords(practiceType, testList, localId);
    }

    public List<Map<String, String>> buildAnswerMaps(int practiceType, List<TestInfo> testList, String localId,
                                                     ArrayList<PageBean> pageList) {
        // The page list goes on to buildPageRecords along with the other three arguments.
        return buildPageRecords(practiceType, testList, localId, pageList);
    }

    public List<Map<String, String>> buildSmartRecords(int practiceType, List<TestInfo> testList, String localId, String page,
                                                       String imgName, String fileName, ArrayList<String> pageAddressList) {
        // Forwards all seven arguments in order to buildSmartPenRecords.
        return buildSmartPenRecords(practiceType, testList, localId, page, imgName, fileName, pageAddressList);
    }

    public Map<String, String> buildRecordMapSimple(String id, String localId, String practiceRecordLocalId,
                                                    String practiceRecordId, String testType, String qstype, String itemOrder,
                                                    String qsnum, String testId, String answer, String score, String ascore,
                                                    String comment, String mp3, String userId, String ocrImage) {
        // All sixteen parameters are Strings, so arguments swapped here or at a call site still
        // compile; the order must match buildTestRecordMap exactly.
        return buildTestRecordMap(id, localId, practiceRecordLocalId, practiceRecordId, testType, qstype, itemOrder, qsnum,
                testId, answer, score, ascore, comment, mp3, userId, ocrImage);
    }

    public Map<String, List<Map<String, Object>>> groupRecordsByTest(TestsRecordByPracticeidsBean bean) {
        // Grouping by test id is done by groupRecordsByTestId.
        return groupRecordsByTestId(bean);
    }

    /** Id of the most recently submitted practice record, or "" when there is none. */
    public String getPracticeRecordid() {
        // Stays "" when ts_practice_record has no rows.
        String id = "";
        // Sorting by submit_time in descending order with LIMIT 1 reads only the newest row. If
        // two rows share a submit_time, SQL does not fix which of them comes back.
        Cursor cursor = MyApplication.getInstance().getWriteDatabase()
                .rawQuery("SELECT id FROM ts_practice_record ORDER BY submit_time DESC LIMIT 1", null);
        // moveToFirst is false on an empty result, so the default id is kept.
        if (cursor.moveToFirst()) {
            id = cursor.getString(0);
        }
        // Both paths reach close, so the cursor is released before returning.
        cursor.close();
        return id;
    }
}
