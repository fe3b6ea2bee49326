package com.brivetro.student1.utils.mvp.presenter;

/**
 * MVP 中的Presenter 接口
 * 由具体的Presenter 继承它 且实现
 */

public interface MvpPresenter<T extends MvpView> {
    /**
     * Gives the presenter the view it will report results to.
     */
    void attachView(T mvpView);
}
