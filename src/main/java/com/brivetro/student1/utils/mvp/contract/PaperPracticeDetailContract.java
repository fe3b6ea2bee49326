/*
 * Declares the practice-detail and practice-test requests that PaperPracticeDetailPresenter
 * implements, answered through PaperPracticeDetailView.
 */
package com.brivetro.student1.utils.mvp.contract;

import com.brivetro.student1.utils.mvp.presenter.MvpPresenter;

public interface PaperPracticeDetailContract extends MvpPresenter<PaperPracticeDetailView> {
    void getUserPracticeDetail(String extra, String practiceMainId);

    void getPracticeTests(String extra, String unitId, String testCount, int type);

}
