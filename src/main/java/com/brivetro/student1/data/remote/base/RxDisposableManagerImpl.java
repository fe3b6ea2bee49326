/*
 * Keeps one Disposable per key in a process-wide singleton so subscriptions can be disposed later;
 * the holder class creates the instance on the first getInstance call.
 */
package com.brivetro.student1.data.remote.base;

import android.util.ArrayMap;

import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * Rx 订阅管理类实现
 */
public class RxDisposableManagerImpl implements RxDisposableManager {

  /**
   * 释放对象
   */
  private Map<Object, Disposable> map;

  private RxDisposableManagerImpl() {
  }

  public static RxDisposableManagerImpl getInstance() {
    return SingletonHolder.instance;
  }

  @Override
  public void add(Object o, Disposable d) {
    if (map == null) {
      map = new ArrayMap<>();
    }
    // Adding under an existing key replaces the old Disposable without disposing it.
    map.put(o, d);
  }

  @Override
  public void cancel(Object o) {
    // cancel and cancelAll dispose but keep the entries; only remove drops an entry, and it does
    // not dispose it.
    if (map != null) {
      Disposable disposable = map.get(o);
      if (disposable != null && !disposable.isDisposed()) {
        disposable.dispose();
      }
    }
  }

  @Override
  public void cancelAll() {
    if (map != null) {
      if (map.isEmpty()) {
        return;
      }
      //循环便利取消
      for (Disposable disposable : map.values()) {
        if (disposable != null && !disposable.isDisposed()) {
          disposable.dispose();
        }
      }
    }
  }

  @Override
  public void remove(Object o) {
    if (map != null) {
      map.remove(o);
    }
  }

  private static class SingletonHolder {

    private static RxDisposableManagerImpl instance = new RxDisposableManagerImpl();
  }
}
