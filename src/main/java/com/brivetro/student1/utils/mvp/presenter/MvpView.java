package com.brivetro.student1.utils.mvp.presenter;

/**
 * MVP 中的View 接口
 * 由具体的V 继承它
 *
 */

public interface MvpView {

}
