/*
 * Holds the attached view and ties its release to an Android lifecycle: when an observed owner
 * reaches ON_DESTROY it drops the view, disposes any held RxJava disposables and stops observing.
 * Subclasses read the protected view field, which is null before attachView and after detachView.
 */
package com.brivetro.student1.utils.mvp.presenter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

public class BasePresenter<T extends MvpView> implements MvpPresenter<T>,LifecycleObserver {

    protected T view;
    private io.reactivex.disposables.CompositeDisposable disposables;
    private void clearDisposables(){
        if (null != disposables) {
            disposables.dispose();//终止接收事件
            disposables = null;
        }
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void destory(LifecycleOwner source) {
        detachView();
        source.getLifecycle().removeObserver(this);
    }

    @Override
    public void attachView(T mvpView) {
        this.view = mvpView;
    }

    public void detachView() {
        this.view = null;
        clearDisposables();
    }
}
