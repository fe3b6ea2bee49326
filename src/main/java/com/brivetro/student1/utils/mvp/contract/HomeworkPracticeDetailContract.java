/*
 * Declares the requests a presenter bound to HomeworkPracticeDetailView accepts: practice detail,
 * practice tests, the main practice type, read-over data and submission, each answered through a
 * matching show method.
 */
package com.brivetro.student1.utils.mvp.contract;

import com.brivetro.student1.utils.mvp.presenter.MvpPresenter;

public interface HomeworkPracticeDetailContract extends MvpPresenter<HomeworkPracticeDetailView> {

    /**
     * 练习详情
     *
     * @param extra
     * @param practiceMainId 练习的主id
     */
    void getUserPracticeDetail(String extra, String practiceMainId);

    void getPracticeTests(String extra, String unitId, String testCount, int type);

    void getPracticeMainType(String practiceMainId);

    void getReadOverData(String practiceId);

    void submitPractice(String practiceId, String errorExplain, boolean b);
}
