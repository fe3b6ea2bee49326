package com.brivetro.student1.utils.mvp.contract;

import com.brivetro.student1.entity.PracticeMainTypeByIdAndTypeBean;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.ReadOverDataBean;
import com.brivetro.student1.entity.UserPracticeDetailBean;
import com.brivetro.student1.utils.mvp.presenter.MvpView;

public interface HomeworkPracticeDetailView extends MvpView {
    void showUserPracticeDetail(UserPracticeDetailBean userPracticeDetailBean);

    /**
     * mType is the type given to getPracticeTests, passed back unchanged so the screen can tell
     * which request this answers.
     */
    void showPracticeTests(PracticeTestsBean practiceTestsBean, int mType);

    void showPracticeMainType(PracticeMainTypeByIdAndTypeBean practiceTypeByIdAndTypeBean);

    void showReadOverData(ReadOverDataBean readOverDataBean);

    /**
     * Reached only after a successful submit, with the same message already shown as a toast.
     */
    void showSubmitResult(String msg);
}
