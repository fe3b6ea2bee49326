/*
 * Callbacks a presenter uses to return results: fetched practice tests with their page and num
 * values, and one page of homework entries.
 */
package com.brivetro.student1.utils.mvp.contract;

import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.WytHomeworkListBean;
import com.brivetro.student1.utils.mvp.presenter.MvpView;

import java.util.List;

public interface HomeworkListView extends MvpView {
    void showPracticeTests(PracticeTestsBean practiceTestsBean, int page, int num);
    void showHomeworks(List<WytHomeworkListBean.HomeworksBean> homeworks, int page);
}
