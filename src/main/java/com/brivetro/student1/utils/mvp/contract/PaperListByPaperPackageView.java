/*
 * Callbacks for returning fetched practice tests with the page and num values they were requested
 * with, and a converted list of papers.
 */
package com.brivetro.student1.utils.mvp.contract;

import com.brivetro.student1.entity.ClassPaperInfomation;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.utils.mvp.presenter.MvpView;

import java.util.List;

public interface PaperListByPaperPackageView extends MvpView {
    void showPracticeTests(PracticeTestsBean practiceTestsBean, int page, int num);

    void showPaperList(List<ClassPaperInfomation> paperList);
}
