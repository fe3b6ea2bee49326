package com.brivetro.student1.data.remote.base;

import io.reactivex.disposables.Disposable;

/**
 * Rx 订阅管理类顶级接口
 */
public interface RxDisposableManager<T> {

  /**
   * 添加rx订阅
   *
   * @param t 加入列表
   * @param d 操作对象
   */
  void add(T t, Disposable d);

  /**
   * 取消
   *
   * @param t 取消对象
   */
  void cancel(T t);

  /**
   * 全部取消
   */
  void cancelAll();

  /**
   * 删除
   *
   * @param t 删除对象
   */
  void remove(T t);
}
