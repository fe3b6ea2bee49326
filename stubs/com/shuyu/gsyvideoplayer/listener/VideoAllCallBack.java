// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.listener.VideoAllCallBack (library not served):
// the one callback the app fires.
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {

    /** Playback was asked for; objects are the title and the player. */
    void onClickStartThumb(String url, Object... objects);
}
