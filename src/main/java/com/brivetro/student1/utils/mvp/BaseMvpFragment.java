package com.brivetro.student1.utils.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleObserver;

import com.brivetro.student1.utils.mvp.presenter.MvpPresenter;
import com.brivetro.student1.utils.mvp.presenter.MvpView;

/**
 * Fragment with a presenter: inflates getLayoutId, attaches the presenter made by createPresenter
 * (detached again when the fragment is destroyed), then runs initView and initData.
 */
public abstract class BaseMvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends Fragment {
    protected P presenter;
    protected View rootView;

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        presenter = createPresenter(getActivity());
        if (presenter != null) {
            presenter.attachView((V) this);
            if (presenter instanceof LifecycleObserver) {
                getLifecycle().addObserver((LifecycleObserver) presenter);
            }
        }
        initView(getActivity(), rootView);
        initData();
        return rootView;
    }

    public abstract int getLayoutId();

    public abstract P createPresenter(Activity activity);

    /** Finds the views of rootView; runs before initData. */
    public void initView(Activity activity, View rootView) {
    }

    /** Reads the arguments, loads the data and sets the listeners. */
    public void initData() {
    }
}
