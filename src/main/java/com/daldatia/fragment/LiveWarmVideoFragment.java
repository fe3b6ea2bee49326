/*
 * Plays a looping or one-shot video in the live room under a full-screen control bar. The host
 * calls setSource and setListener, and initViews binds the views and gives the listener to the
 * controller. Each onStart then plays the URL with the chosen looping flag.
 */
package com.daldatia.fragment;

import android.text.TextUtils;
import android.view.View;

import com.daldatia.R;
import com.daldatia.base.BaseFragment;
import com.daldatia.listener.OnPanelToggleListener;
import com.daldatia.view.video.CHFullScreenVideoController;
import com.daldatia.view.video.CHPlayMovieView;

/**
 * 功能：预热视频播放（直播间）Fragment
 */
public class LiveWarmVideoFragment extends BaseFragment implements View.OnClickListener {

    // 播放控件
    private CHPlayMovieView player;
    // 控制条
    private CHFullScreenVideoController controller;
    // 视频地址
    private String url;
    private OnPanelToggleListener listener;
    /**
     * Chosen with the URL in setSource and passed to playMovie on every start.
     */
    private boolean looping;

    public static LiveWarmVideoFragment newInstance() {
        return new LiveWarmVideoFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_warm_video;
    }

    public void setListener(OnPanelToggleListener listener) {
        this.listener = listener;
    }

    public void setSource(String url, boolean looping) {
        this.url = url;
        this.looping = looping;
    }

    /**
     * 停止播放
     */
    public void stopPlayer() {
        if (player != null) {
            player.stopMovie();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.live_warm_video_mp4) {
            controller.toggleControls();
        }
    }

    @Override
    public void onDestroyView() {
        if (player != null) {
            player = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!TextUtils.isEmpty(url) && player != null) {
            // Runs on each start, so the video begins again whenever the fragment returns; an
            // empty URL or a cleared player skips it.
            player.playMovie(url, looping);
        }
    }

    @Override
    public void initViews(View view) {
        player = view.findViewById(R.id.live_warm_video_mp4);
        controller = view.findViewById(R.id.live_warm_video_control);
        // 默认隐藏
        controller.hideLoading();
        player.setOnClickListener(this);
        // The listener is read once here, so setListener must be called before the views are
        // bound.
        controller.setListener(listener);
    }

}
