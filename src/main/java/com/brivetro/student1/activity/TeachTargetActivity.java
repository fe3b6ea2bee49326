/*
 * Hosts a TeachTargetFragment and rebuilds it whenever the EventBus delivers a CountEvent with
 * count 7. The activity subscribes in onCreate and unsubscribes in onDestroy, so events arrive
 * only while it exists.
 */
package com.brivetro.student1.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivetro.student1.R;
import com.brivetro.student1.fragment.TeachTargetFragment;
import com.brivetro.student1.utils.CountEvent;
import de.greenrobot.event.EventBus;

public class TeachTargetActivity extends ActivityManager{

    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private TeachTargetFragment fragment;
    private ImageView backButton;


    private void setBackListener(){
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }

    /**
     * Uses replace rather than add, so each reload swaps in a fresh fragment instead of stacking
     * another one on top.
     */
    private void initData() {
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        fragment = new TeachTargetFragment();
        transaction.replace(R.id.teach_target_content, fragment);
        transaction.commit();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teach_target);
        backButton = findViewById(R.id.teach_back_btn);
        initData();
        setBackListener();
        //注册订阅者
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 收到计数为7的事件时重新加载页面
    public void onEventMainThread(CountEvent msg){
        if(msg.getCount()==7){
            initData();
        }
    }

}
