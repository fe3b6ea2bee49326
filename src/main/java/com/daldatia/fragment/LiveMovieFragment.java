/*
 * Plays a movie inside the live room with a full-screen control bar. The host sets the URL and a
 * panel-toggle listener, initViews binds the views and hands the listener to the controller, and
 * onStart starts playback. Taps on the player toggle the controls, and stopPlayer halts playback
 * on request.
 */
package com.daldatia.fragment;

import android.text.TextUtils;
import android.view.View;

import com.daldatia.R;
import com.daldatia.base.BaseFragment;
import com.daldatia.listener.OnPanelToggleListener;
import com.daldatia.view.video.CHFullScreenVideoController;
import com.daldatia.view.video.CHPlayVideoView;

/**
 * 功能：影片播放（直播间）Fragment
 */
public class LiveMovieFragment extends BaseFragment implements View.OnClickListener {

    // 播放控件
    private CHPlayVideoView player;
    // 控制条
    private CHFullScreenVideoController controller;
    // 视频地址
    private String url;
    private OnPanelToggleListener listener;

    public static LiveMovieFragment newInstance() {
        return new LiveMovieFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_movie;
    }

    public void setListener(OnPanelToggleListener listener) {
        this.listener = listener;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 停止播放
     */
    public void stopPlayer() {
        if (player != null) {
            player.stopVideo();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.live_movie_mp4) {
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
        // Runs on every start, so playback begins again whenever the fragment comes back; a null
        // player after onDestroyView skips it.
        if (!TextUtils.isEmpty(url) && player != null) {
            player.playVideo(url);
        }
    }

    @Override
    public void initViews(View view) {
        player = view.findViewById(R.id.live_movie_mp4);
        controller = view.findViewById(R.id.live_movie_control);
        // 默认隐藏
        controller.hideLoading();
        player.setOnClickListener(this);
        // The listener is read here, once, so setListener must be called before the views are
        // bound for the controller to receive it.
        controller.setListener(listener);
    }
}
