/*
 * Callbacks a presenter uses to return a knowledge-point listing and fetched practice tests
 * together with their page and num values.
 */
package com.brivetro.student1.utils.mvp.contract;

import com.brivetro.student1.entity.PracticeKnowledgesBean;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.utils.mvp.presenter.MvpView;

public interface KnowledgePracticeView extends MvpView {
    void showKnowledges(PracticeKnowledgesBean practiceKnowledgesBean);

    void showPracticeTests(PracticeTestsBean practiceTestsBean, int page, int num);
}
