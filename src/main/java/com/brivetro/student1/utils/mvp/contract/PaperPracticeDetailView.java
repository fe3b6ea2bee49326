package com.brivetro.student1.utils.mvp.contract;

import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.UserPracticeDetailBean;
import com.brivetro.student1.utils.mvp.presenter.MvpView;

public interface PaperPracticeDetailView extends MvpView {
    void showUserPracticeDetail(UserPracticeDetailBean userPracticeDetailBean);

    /**
     * type is passed back exactly as it was given to getPracticeTests.
     */
    void showPracticeTests(PracticeTestsBean practiceTestsBean, int type);
}
