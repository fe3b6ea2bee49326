/*
 * Plays a live class recording as a three-item playlist: an intro, the main recording titled with
 * the class title, and an outro. start copies the URLs at map keys 0, 1 and 2 and the title at key
 * 5 into intent extras. initData turns them into GSYVideoModel entries and sets up the player, and
 * initView wires the controls and starts playback. The lifecycle methods pause, resume and release
 * the player.
 */
package com.brivetro.student1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.shuyu.gsyvideoplayer.model.GSYVideoModel;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.brivetro.student1.R;
import com.brivetro.student1.utils.StatusBarTinter;
import com.brivetro.student1.view.LiveClassVideoPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LiveRecordingActivity extends ActivityManager {

    private LiveClassVideoPlayer player;
    private OrientationUtils orientationHelper;

    private Intent intent;
    private String title;
    private List<GSYVideoModel> videoSources = new ArrayList<>();

    /**
     * playbackInfo must already hold the title at key 5, which LiveClassActivity adds before
     * calling this.
     */
    public static void start(Context context, Map<Integer, String> playbackInfo) {
        Intent intent = new Intent(context, LiveRecordingActivity.class);
        intent.putExtra("title", playbackInfo.get(5));
        intent.putExtra("Leader_url", playbackInfo.get(0));
        intent.putExtra("record_url", playbackInfo.get(1));
        intent.putExtra("tail_url", playbackInfo.get(2));
        context.startActivity(intent);
    }

    private void initData() {
        this.intent = getIntent();
        // The playlist is built only when the main recording URL is present; otherwise setUp
        // receives an empty list.
        if (intent.getStringExtra("record_url") != null) {
            title = intent.getStringExtra("title");
            videoSources.add(new GSYVideoModel(
                    intent.getStringExtra("Leader_url"), "片头"));
            videoSources.add(new GSYVideoModel(
                    intent.getStringExtra("record_url"), title));
            videoSources.add(new GSYVideoModel(
                    intent.getStringExtra("tail_url"), "片尾"));
        }
        // Starts the playlist at index 0, the intro.
        this.player.setUp(videoSources, true, 0);
    }

    private void initView() {
        this.player = findViewById(R.id.detail_player);
        // initData runs inside initView, after the player is found and before its controls are
        // configured.
        initData();
        this.player.getTitleTextView().setVisibility(View.VISIBLE);
        this.player.getBackButton().setVisibility(View.VISIBLE);

        // Rotation is driven only by the fullscreen button, because the helper's automatic
        // handling is disabled after playback starts.
        this.orientationHelper = new OrientationUtils(this, this.player);
        this.player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationHelper.resolveByClick();
            }
        });

        this.player.setIsTouchWiget(true);

        // 点击返回键
        this.player.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        this.player.startPlayLogic();
        this.orientationHelper.setEnable(false);
        // Selects the system media player manager for GSYVideoPlayer.
        com.shuyu.gsyvideoplayer.player.PlayerFactory.setPlayManager(com.shuyu.gsyvideoplayer.player.SystemPlayerManager.class);
    }

    @Override
    public void onBackPressed() {
        // While the screen type is 0, back first clicks the fullscreen button and stays on the
        // page.
        if (orientationHelper.getScreenType() == 0) {
            player.getFullscreenButton().performClick();
            return;
        }
        // Clears the player callbacks before leaving, so none fire into the finishing activity.
        player.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_live_recording);
        StatusBarTinter.LightModeBuilder lightModeBuilder = StatusBarTinter.lightModeBuilder();
        lightModeBuilder.setLightMode(false);
        lightModeBuilder.create(this).apply();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player held by GSYVideoManager, then the orientation listener if it was
        // created.
        com.shuyu.gsyvideoplayer.GSYVideoManager.releaseAllVideos();
        OrientationUtils orientationUtils = this.orientationHelper;
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.player.onVideoPause();
    }

    @Override
    protected void onRestart() {
        // Reapplies the non-light status bar mode, which onCreate also sets, before the activity
        // becomes visible again.
        StatusBarTinter.LightModeBuilder lightModeBuilder = StatusBarTinter.lightModeBuilder();
        lightModeBuilder.setLightMode(false);
        lightModeBuilder.create(this).apply();
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.player.onVideoResume();
    }
}
