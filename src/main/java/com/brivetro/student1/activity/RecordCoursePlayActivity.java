/*
 * Plays one recorded-course video on a full page, using the URL and title from the launching
 * intent. onCreate binds the player, sets a dark status bar and starts playback. Back presses go
 * to the player first, network callbacks pause or resume it, and onDestroy releases it. A
 * completion listener makes the player show its extra views when the video ends.
 */
package com.brivetro.student1.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.jzvd.Jzvd;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.utils.StatusBarTinter;
import com.brivetro.student1.view.MyJzvdStd;

/**
 * 录播课程播放页面
 */
public class RecordCoursePlayActivity extends ActivityManager {

    private MyJzvdStd player; //视频播放控件
    private String videoUrl;   //视频地址
    private String videoTitle; //视频标题
    /**
     * Decides in onPause and onRestart whether to rebind the completion listener or pause
     * playback. It starts false, so those callbacks pause playback.
     */
    private boolean resumeListenerFlag = false;

    public void playVideo() {
        if (!TextUtils.isEmpty(videoUrl)) {
            // Playback goes through a proxy URL from the app's data manager, not the raw intent
            // URL. If the intent gave no URL, nothing is set up or started.
            String url = MyApplication.getDataManager(this).getProxyUrl(videoUrl);
            player.setUp(url,videoTitle, 0);
            player.backButton.setVisibility(View.VISIBLE);
            player.titleTextView.setVisibility(View.VISIBLE);
            player.startVideo();
        }
    }

    /**
     * 绑定播放完成监听
     */
    private void bindCompleteListener() {
        player.setCompleteListener(new MyJzvdStd.CompleteListener() {
            @Override
            public void onComplete() {
                player.showExtraViews();
            }
        });
    }

    private void initData() {
        if (getIntent() != null) {
            videoTitle = getIntent().getStringExtra("videoTitle");
            videoUrl = getIntent().getStringExtra("videoUrl");
        }
        // These static settings are shared by every Jzvd instance, so they are set before
        // playVideo starts this one.
        Jzvd.FULLSCREEN_ORIENTATION = 0;
        Jzvd.NORMAL_ORIENTATION = 7;
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true;
        playVideo();
        player.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordCoursePlayActivity.this.onBackPressed();
            }
        });
        bindCompleteListener();
    }

    private void initView() {
        player = findViewById(R.id.player);
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, for example to leave full screen, the
        // activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_course_play);
        StatusBarTinter.LightModeBuilder builder = StatusBarTinter.lightModeBuilder();
        builder.setLightMode(false);
        builder.create(this).apply();
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Releasing before super.onDestroy keeps the static player state from outliving this
        // activity.
        Jzvd.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public void onNetChanged(int netType) {
        super.onNetChanged(netType);
        // The branch for 164 pauses playback and shows a mobile-network toast, and 165 resumes
        // playback. Other types only reach the superclass.
        if (netType == 164) {
            Jzvd.goOnPlayOnPause();
            StringUtils.showToast(this, "当前为手机移动网络");
        } else if (netType == 165) {
            Jzvd.goOnPlayOnResume();
        }
    }

    @Override
    public void onNetDisconnected() {
        super.onNetDisconnected();
        StringUtils.showToast(this, "当前无网络连接");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (resumeListenerFlag) {
            bindCompleteListener();
        } else {
            Jzvd.goOnPlayOnPause();
        }
    }

    @Override
    protected void onRestart() {
        if (resumeListenerFlag) {
            bindCompleteListener();
        } else {
            Jzvd.goOnPlayOnPause();
        }
        StatusBarTinter.LightModeBuilder builder = StatusBarTinter.lightModeBuilder();
        builder.setLightMode(false);
        builder.create(this).apply();
        super.onRestart();
    }


}
