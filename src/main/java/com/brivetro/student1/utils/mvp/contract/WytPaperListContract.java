package com.brivetro.student1.utils.mvp.contract;

import com.brivetro.student1.utils.mvp.presenter.MvpPresenter;

/**
 * classId is an Integer in getPaperTests but a String in getPaperList, so callers convert between
 * the two.
 */
public interface WytPaperListContract extends MvpPresenter<WytPaperListView> {
    /**
     * 请求练习数据
     * @param extra
     * @param unitId 所选单元id
     * @param testCount 提交的题数
     * @param page 第几页
     * @param num 每页题数
     * @param classId 班级id
     */
    void getPaperTests(String extra, String unitId, String testCount, int page, int num, Integer classId);

    void getPaperList(String subjectId, String gradeId, String versionId, String unitId, String searchContent, String classId, String useTime, String objectType);
}
