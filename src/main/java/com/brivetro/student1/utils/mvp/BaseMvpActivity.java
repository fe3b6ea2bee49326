package com.brivetro.student1.utils.mvp;

import android.os.Bundle;

import androidx.lifecycle.LifecycleObserver;

import com.brivetro.student1.activity.ActivityManager;
import com.brivetro.student1.utils.mvp.presenter.MvpPresenter;
import com.brivetro.student1.utils.mvp.presenter.MvpView;

/**
 * Activity with a presenter: shows getLayoutId, attaches the presenter made by createPresenter
 * (detached again when the activity is destroyed), then runs initViews and init.
 */
public abstract class BaseMvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends ActivityManager {
    protected P presenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
            if (presenter instanceof LifecycleObserver) {
                getLifecycle().addObserver((LifecycleObserver) presenter);
            }
        }
        initViews();
        init();
    }

    public abstract int getLayoutId();

    public abstract P createPresenter();

    /** Finds the views of the layout; runs before init. */
    public void initViews() {
    }

    /** Loads the data and sets the listeners. */
    public abstract void init();
}
