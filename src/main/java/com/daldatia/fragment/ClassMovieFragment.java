/*
 * Plays one video from a URL inside a fragment: the host sets the address with setUrl, initViews
 * binds the player view, and each onStart starts playback when both are present.
 */
package com.daldatia.fragment;

import android.text.TextUtils;
import android.view.View;

import com.daldatia.R;
import com.daldatia.base.BaseFragment;
import com.daldatia.view.video.CHPlayVideoView;

/**
 * 功能：视频播放Fragment
 */
public class ClassMovieFragment extends BaseFragment {

    // 播放控件
    private CHPlayVideoView player;
    // 地址
    private String url;

    public static ClassMovieFragment newInstance() {
        return new ClassMovieFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_class_movie;
    }

    public void setUrl(String url) {
        this.url = url;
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
        // Playback starts again on every start, so returning to the fragment replays url; an empty
        // url or an unbound player does nothing.
        if (!TextUtils.isEmpty(url) && player != null) {
            player.playVideo(url);
        }
    }

    @Override
    public void initViews(View view) {
        player = view.findViewById(R.id.class_movie_mp4);
    }
}
