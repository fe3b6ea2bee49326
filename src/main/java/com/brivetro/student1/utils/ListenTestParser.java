/*
 * Holds one listening question's identity and builds its page from it. parse passes the stored
 * test id, the fixed type "7100", the sub type as text, the content, the position, the count and
 * the answer mode as 1 or 0 to ListenExamHtml.createHtml, then keeps the result. getHtml returns
 * null until parse has run. getDataMap reports the same question with its index shifted.
 */
package com.brivetro.student1.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the page of a listening question (sub types 7101-7107) through ListenExamHtml.
 */
public class ListenTestParser {
    private final Context context;
    private final String testId;
    private final int subType;
    private final String qsContent;
    private final int questionIndex;
    private final int qsNum;
    private final boolean answerMode;
    private String html;

    public ListenTestParser(Context context, String testId, int subType, String qsContent, int questionIndex, int qsNum,
                            Object scoreList, Object resultList, Object mp3List, Object removeStr, Object playUrl,
                            String hintText, String mainIdea, boolean answerMode) {
        this.context = context;
        this.testId = testId;
        this.subType = subType;
        this.qsContent = qsContent;
        this.questionIndex = questionIndex;
        this.qsNum = qsNum;
        this.answerMode = answerMode;
    }

    public void parse() {
        // answerMode becomes 1 when true and 0 when false. The sub type is sent as text, so 7103
        // becomes "7103".
        html = new ListenExamHtml(context).createHtml(testId, "7100", String.valueOf(subType), qsContent,
                questionIndex, qsNum, answerMode ? 1 : 0);
    }

    public String getHtml() {
        return html;
    }

    /** The question the page was built for ("testId", "subType", "questionIndex", "qsNum"). */
    public Map<String, Object> getDataMap(int index) {
        Map<String, Object> data = new HashMap<>();
        data.put("testId", testId);
        data.put("subType", subType);
        // The caller's offset is added to the stored position, so questionIndex 3 with index 1
        // reports 4.
        data.put("questionIndex", questionIndex + index);
        data.put("qsNum", qsNum);
        return data;
    }
}
