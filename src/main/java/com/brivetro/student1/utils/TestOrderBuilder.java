/*
 * Orders a paper's tests by a fixed type sequence and numbers their questions. buildTestOrder
 * walks typeIds in order and, for each id, the input tests of that type in input order, so a test
 * whose type is not in typeIds is left out. Each kept test gets its first question number and a
 * running test index. Runs of consecutive types sharing a section title form one ListViewInfo
 * group listing their question numbers, and one SmartTestInfo is made per question.
 */
package com.brivetro.student1.utils;

import com.brivetro.student1.entity.ListViewInfo;
import com.brivetro.student1.entity.SmartTestInfo;
import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.entity.TestOrderInfo;

import java.util.ArrayList;
import java.util.List;

public class TestOrderBuilder {
        /**
         * These counters and the current group live in fields, so a second buildTestOrder call on
         * the same builder continues numbering from where the first stopped.
         */
        private int questionIndex = 1;
        private String currentTitle = "";
        private List<Integer> currentIndexList;
        private TestInfo currentTest;
        private int currentTypeId;
        private int currentQsNum;
        private ListViewInfo currentGroup;
        private int bigIndex = 0;

        /**
         * Parallel to typeIds: entry i is the section title for typeIds[i]. The three equal titles
         * at positions 11 to 13 put types 2900, 3300 and 0 into one group.
         */
        private String[] sectionTitles = {
                "听录音选图", "听录音选答案", "听录音选填表", "听录音排序并选答案",
                "朗读短文", "情景对话", "话题简述", "转述信息", "音标朗读",
                "单项选择", "完形填空", "阅读理解", "阅读理解", "阅读理解",
                "词汇", "改写句子", "补全对话", "句子配对", "短文填词",
                "任务型阅读", "句子翻译", "短文翻译", "书面表达"
        };

        /**
         * Position here decides paper order, not the numeric value; the 0 at position 13 matches
         * tests whose type id is 0.
         */
        private int[] typeIds = {
                1100, 1200, 1300, 1700, 1400, 1500, 1600,
                7100, 7200, 2200, 2800,2900, 3300, 0, 2100,
                2400, 3000, 3100,2300, 2600, 2500,
                3200,2700
        };


    /**
     * 组装试卷
     */
    public List<TestOrderInfo> buildTestOrder(List<TestInfo> testInfoList) {
        List<TestOrderInfo> testOrderInfoList = new ArrayList<>();
        TestOrderInfo testOrderInfo = new TestOrderInfo();
        List<ListViewInfo> listViewInfoList = new ArrayList<>();
        List<TestInfo> orderedTests = new ArrayList<>();
        List<SmartTestInfo> smartTests = new ArrayList<>();

        for (int i = 0; i < typeIds.length; i++) {
            for (int j = 0; j < testInfoList.size(); j++) {
                currentTest = testInfoList.get(j);
                currentTypeId = currentTest.getTypeId();
                if (typeIds[i] == currentTypeId) {
                    currentTest.setQuestionIndex(questionIndex);
                    currentTest.setTotalQuestionIndex(bigIndex);
                    currentQsNum = currentTest.getQsNum();
                    orderedTests.add(currentTest);
                    // An empty title means no group is open yet, which on a fresh builder happens
                    // only for the first matching test.
                    if (currentTitle.equals("")) {
                        currentTitle = sectionTitles[i];
                        currentGroup = new ListViewInfo();
                        currentGroup.setTypeId(currentTypeId);
                        currentIndexList = new ArrayList<>();
                        for (int k = questionIndex; k < questionIndex + currentQsNum; k++) {
                            currentIndexList.add(k);
                            SmartTestInfo smartTestInfo = new SmartTestInfo();
                            smartTestInfo.setBigIndex(bigIndex);
                            smartTestInfo.setQuestionIndex(k);
                            smartTestInfo.setSign(false);
                            smartTestInfo.setTest(false);
                            smartTests.add(smartTestInfo);
                        }
                        // Example on a fresh builder: a 1100 test with 3 questions gets numbers 1
                        // to 3 and test index 0; a later 1200 test with 2 questions closes that
                        // group and opens one with 4 and 5 and test index 1, leaving questionIndex
                        // at 6.
                        questionIndex += currentQsNum;
                    } else {
                        // Same title as the open group: the questions are appended to it, and the
                        // group's type id becomes that of the latest test.
                        if (currentTitle.equals(sectionTitles[i])) {
                            for (int k = questionIndex; k < questionIndex + currentQsNum; k++) {
                                currentIndexList.add(k);
                                SmartTestInfo smartTestInfo = new SmartTestInfo();
                                smartTestInfo.setBigIndex(bigIndex);
                                smartTestInfo.setQuestionIndex(k);
                                smartTestInfo.setSign(false);
                                smartTestInfo.setTest(false);
                                smartTests.add(smartTestInfo);
                            }
                            currentGroup.setTypeId(currentTypeId);
                            questionIndex += currentQsNum;
                        } else {
                            // A new title closes the open group with its number list and title
                            // before opening the next one.
                            if (!currentTitle.equals(sectionTitles[i])) {
                                currentGroup.setSmartIndexList(currentIndexList);
                                currentGroup.setTitle(currentTitle);
                                listViewInfoList.add(currentGroup);
                                currentTitle = sectionTitles[i];
                                currentGroup = new ListViewInfo();
                                currentGroup.setTypeId(currentTypeId);
                                currentIndexList = new ArrayList<>();
                                for (int k = questionIndex; k < questionIndex + currentQsNum; k++) {
                                    currentIndexList.add(k);
                                    SmartTestInfo smartTestInfo = new SmartTestInfo();
                                    smartTestInfo.setBigIndex(bigIndex);
                                    smartTestInfo.setQuestionIndex(k);
                                    smartTestInfo.setSign(false);
                                    smartTestInfo.setTest(false);
                                    smartTests.add(smartTestInfo);
                                }
                                questionIndex += currentQsNum;
                            }
                        }
                    }
                    bigIndex++;
                }
            }

            // After the last type id the still-open group is added; on a fresh builder with no
            // matching test currentGroup stays null and the group list is empty.
            if (i == typeIds.length - 1) {
                if (currentGroup != null) {
                    currentGroup.setSmartIndexList(currentIndexList);
                    currentGroup.setTitle(currentTitle);
                    listViewInfoList.add(currentGroup);
                }
            }
        }

        testOrderInfo.setMlistList(listViewInfoList);
        testOrderInfo.setTestList(orderedTests);
        testOrderInfo.setSmartTestList(smartTests);
        // The returned list holds exactly one TestOrderInfo.
        testOrderInfoList.add(testOrderInfo);
        return testOrderInfoList;
    }
}
