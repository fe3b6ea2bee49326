package com.brivetro.student1.utils.mvp.contract;

import com.brivetro.student1.utils.mvp.presenter.MvpPresenter;

/**
 * searchContent is an int here, not text. selectSpecialty's position indexes the directory that
 * loadSpecialty loaded.
 */
public interface SmartSpecialtyContract extends MvpPresenter<SmartSpecialtyView> {
    /**
     * 获取智能专项目录
     * @param gradeId
     * @param extra
     * @param searchContent
     */
    void loadSpecialty(int gradeId, String extra, int searchContent);

    /**
     * 选择目录
     * @param position 所选目录下标
     */
    void selectSpecialty(int position);

    /**
     * 获取智能专项小专项
     * @param key 要获取的小专项的key
     * @param gradeId 年级id
     */
    void loadSpecialtyItems(String key, int gradeId);
}
