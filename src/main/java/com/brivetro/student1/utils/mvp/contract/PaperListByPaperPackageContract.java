/*
 * Declares the two requests PaperListByPaperPackagePresenter implements, paged practice tests and
 * a paper list, answered through PaperListByPaperPackageView.
 */
package com.brivetro.student1.utils.mvp.contract;

import com.brivetro.student1.utils.mvp.presenter.MvpPresenter;

public interface PaperListByPaperPackageContract extends MvpPresenter<PaperListByPaperPackageView> {
    void getPracticeTests(String extra, String unitId, String testCount, int page, int number, String classeId);

    void getPaperList(String classeId, String subject);
}
