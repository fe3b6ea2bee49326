/*
 * Declares the requests a presenter bound to HomeworkListView accepts: a paged, filtered
 * homework-list query and a paged practice-test fetch.
 */
package com.brivetro.student1.utils.mvp.contract;

import com.brivetro.student1.utils.mvp.presenter.MvpPresenter;

public interface HomeworkListContract extends MvpPresenter<HomeworkListView> {
    /**
     * 练习详情
     *
     * @param extra
     * @param idStr
     * @param optType
     * @param page
     */
    void getHomeworkList(String extra, String idStr, String optType, String searchContent, String classId, String useTime, int page);

    void getHomeworkTests(String extra, String unitId, String testCount, int page, int num);
}
