/*
 * Gives subclasses a fixed setup order. onAttach casts the context to an Activity, keeps it and
 * hands it to bindActivity, so the fragment must be attached to an Activity or the cast throws
 * ClassCastException. onCreateView inflates getLayoutId() without attaching it to the container.
 * onViewCreated then runs initView before initData, and onDetach clears the stored activity.
 */
package com.brivetro.student1.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    private Activity activity;

    public abstract void bindActivity(Activity activity);

    public abstract int getLayoutId();

    public abstract void initView(View rootView);

    public abstract void initData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
        bindActivity(activity);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs first so initData can rely on the views it has looked up.
        initView(view);
        initData();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }
}
