/*
 * Declares the data access for saved personal questions and practice tests. It covers inserting,
 * reading and deleting saved questions by test id, and building the value map for a new saved
 * question. It also reads ctrl ids, per-test display info and ctrl lists out of a
 * PracticeTestsBean tree.
 */
package com.brivetro.student1.test.dao;

import com.brivetro.student1.entity.AddTestToBankBean;
import com.brivetro.student1.entity.EachTestInfo;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.TestCtrlInfo;
import com.brivetro.student1.entity.TestInfo;

import java.util.List;
import java.util.Map;

public interface TestDao {

    void saveQuestion(AddTestToBankBean.TsPersonalQuestionBean questionBean);

    Map<String, String> getPersonalQuestion(String  testid);

    List<String> getTestCtrlIds(PracticeTestsBean practiceTestsBean);

    void deleteTestQuestions(String testIds);

    EachTestInfo getEachTestInfo(PracticeTestsBean practiceTestsBean,  TestInfo testInfo);

    List<TestCtrlInfo> getTestCtrlInfos(PracticeTestsBean practiceTestsBean, String testId);

    Map<String, String> buildPersonalQuestionMap(String version, String grade, String subject,String saveTime,
                                                 String testId,String userId, String practiceType, String mainType);
}
