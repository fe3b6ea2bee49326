/*
 * Callbacks through which a presenter returns three kinds of result: a list of specialty items,
 * fetched practice tests and practice results, the last two both as a PracticeTestsBean with an
 * int type.
 */
package com.brivetro.student1.utils.mvp.contract;

import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.SmartSpecialtyBean;
import com.brivetro.student1.utils.mvp.presenter.MvpView;

import java.util.List;

public interface SmartSpecialtyView extends MvpView {
    /**
     * 显示专项项目
     *
     * @param itemsBeans
     */
    void showSpecialtyItems(List<SmartSpecialtyBean.ItemsBean> itemsBeans);

    /**
     * 显示测试题
     *
     * @param practiceTestsBean
     * @param type
     */
    void showPracticeTests(PracticeTestsBean practiceTestsBean, int type);

    /**
     * 显示测试结果
     *
     * @param practiceTestsBean
     * @param type
     */
    void showPracticeResults(PracticeTestsBean practiceTestsBean, int type);
}
