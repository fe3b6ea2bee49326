package com.brivetro.student1.utils.mvp.contract;

import com.brivetro.student1.utils.mvp.presenter.MvpPresenter;

/**
 * level is an Integer, so callers may pass null. Results return through KnowledgePracticeView.
 */
public interface KnowledgePracticeContract extends MvpPresenter<KnowledgePracticeView> {
    /**
     * 请求练习数据
     * @param practice_type 训练的类型
     * @param unitId 所选单元id
     * @param knowledgesId 练习的知识点id
     * @param level 难度
     */
    void getKnowledgePracticeTests(String practice_type, String unitId, String knowledgesId, int page, int number, Integer level);

    /**
     * 获取知识点列表
     * @param knowledgesId
     * @param unitId
     */
    void getKnowledgeList(String knowledgesId, String unitId);
}
