/*
 * Callbacks for returning fetched practice tests with their page and num values, and a list of
 * papers, to the paper-list screen.
 */
package com.brivetro.student1.utils.mvp.contract;

import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.WytPaperListBean;
import com.brivetro.student1.utils.mvp.presenter.MvpView;

import java.util.List;

public interface WytPaperListView extends MvpView {
    void showPracticeTests(PracticeTestsBean practiceTestsBean, int page, int num);
    void showPapers(List<WytPaperListBean.PapersBean> papers);
}
