/*
 * Shows the whiteboard and, on top of it, a video container that holds one child fragment at a
 * time: a live video, a warm-up video or a web page. initViews creates the board controller and
 * registers this fragment with MessageDispatcher as its RoomListener. Through that callback,
 * onUserJoined switches the document before class begins and onUserChanged may start a warm-up
 * video. Each show method creates its child on first use, passes the shared roomListener and
 * replaces the container content. The remove and hide methods stop the player, remove the child
 * and null its field, so the next show builds a new one.
 */
package com.daldatia.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gardavex.whiteboardsdk.command.WhiteboardController;
import com.gardavex.whiteboardsdk.command.WhiteboardManager;
import com.gardavex.whiteboardsdk.model.DocumentPage;
import com.gardavex.whiteboardsdk.widget.WhiteBoardView;
import com.daldatia.R;
import com.daldatia.base.BaseFragment;
import com.daldatia.config.ConnectionConfig;
import com.daldatia.listener.OnPanelToggleListener;
import com.daldatia.manage.LiveRoomObserver;
import com.ralvovo.callback.RoomListener;
import com.ralvovo.dispatch.FeatureFlags;
import com.ralvovo.dispatch.MessageDispatcher;
import com.ralvovo.role.RoomConfig;

/**
 * 演示区域<br>
 * 显示白板面板
 */
public class WhiteBoardFragment extends BaseFragment implements RoomListener {

    private WhiteBoardView whiteBoard;//白板显示类

    private FrameLayout videoContainer;
    private LiveVideoFragment videoFragment;
    private LiveWarmVideoFragment pptFragment;
    private LiveMovieFragment webFragment;
    /**
     * Set through setRoomListener and handed to each child in its show method; a child shown
     * before it is set gets null.
     */
    private OnPanelToggleListener roomListener;
    private WhiteboardController boardController;

    /**
     * Holds the warm-up video URL last built by onUserChanged; onCoursewareEvent compares incoming
     * URLs against it.
     */
    private String pageUrl;
    public WhiteBoardFragment() {
        // Required empty public constructor
    }

    public static WhiteBoardFragment newInstance() {
        return new WhiteBoardFragment();
    }

    @Override
    public void onUserJoined(DocumentPage page) {
        // 初始化进入房间后，提交文档页面数据
        if (boardController != null && page != null) {
            // 课堂未开始时才切换文档
            if (!LiveRoomObserver.classBegun) {
                // The page's file id goes to the controller with false as the second argument, and
                // only while LiveRoomObserver.classBegun is false.
                boardController.switchDoc(page.getFileId(), false);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_doc_page;
    }

    @Override
    public void onRoomStarted() {

    }

    @Override
    public void onMessageReceived(String message, boolean owner) {
    }

    @Override
    public void onRoomEvent(String action, String cmd, long ts, Object data, boolean inList, String peerId, String ownerId, String attrs) {
        super.onRoomEvent(action, cmd, ts, data, inList, peerId, ownerId, attrs);
        // When the class or group room begins, the whiteboard stops allowing the slide video and
        // audio to publish.
        if (cmd.equals("ClassBegin") || cmd.equals("GroupRoomBegin")) {
            if (whiteBoard != null) {
                whiteBoard.setAllowPptPubVideo(false);
                whiteBoard.setAllowPptPubAideo(false);
            }
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onUserChanged(DocumentPage page) {
        // 暖场视频直接显示
        // 如果课堂已经开始，则不再显示
        if (!FeatureFlags.isFlag204() || page == null) {
            return;
        }
        boolean begun = LiveRoomObserver.classBegun;
        Long start = RoomConfig.getInstance().getStartTime();
        // now is in seconds and is compared with getStartTime() minus 3600. For example, with
        // start 10000, now 6401 qualifies and 6400 does not. Any later time also qualifies while
        // class has not begun.
        long now = System.currentTimeMillis() / 1000;
        // 如果课堂还没开始，则可以看暖场视频
        if (now > start - 3600 && !begun) {
            String path = page.getSwfPath();
            // 验证链接地址的合法性
            if (!TextUtils.isEmpty(path)) {
                int pos = path.lastIndexOf('.');
                if (pos == -1) {
                    return;
                }
                // 默认补全页码为1
                path = String.format("%s-%d%s", path.substring(0, pos), 1, path.substring(pos));
            } else {
                // 如果目录为空，则直接返回
                return;
            }
            // 默认都添加https前缀
            path = "https://" + ConnectionConfig.host + ":" + ConnectionConfig.port + path;
            if (TextUtils.isEmpty(path)) {
                return; // 必须输入视频连接地址
            }
            this.pageUrl = path;
            // Autoplay is off only when the warm-up frequency equals 1; any other value plays on
            // its own.
            final boolean autoPlay = RoomConfig.getInstance().getWarmupFrequency() != 1;
            // This is posted to the view's queue so showPpt runs on the UI thread. It reads the
            // pageUrl field when it runs, so a newer onUserChanged before then changes which URL
            // is used.
            videoContainer.post(new Runnable() {
                @Override
                public void run() {
                    showPpt(pageUrl, autoPlay);
                }
            });
        }
    }


    @Override
    public void initViews(View view) {
        videoContainer = (FrameLayout) view.findViewById(R.id.video_container);
        whiteBoard = view.findViewById(R.id.whiteboard);
        whiteBoard.setWhiteBoardColor(Color.parseColor("#DCE2F1"));
        // The controller wraps this whiteboard view and is used later by onUserJoined to switch
        // documents.
        boardController = WhiteboardManager.getInstance().getOrCreateBoard(getActivity(), whiteBoard, "");
        // This registration is what delivers onUserJoined, onUserChanged and onRoomEvent to this
        // fragment.
        MessageDispatcher.getInstance().setCallback(this); // 设置课程通知回调
    }

    public void refreshVideo() {
        if (videoFragment != null) {
            videoFragment.resumeController();
        }
    }

    public void onCoursewareEvent(String url, int event, int duration) {
        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(url)) {
            return;
        }

        // Only events 713 and 714 for a URL equal to pageUrl remove the warm-up child; other URLs
        // and events are ignored.
        boolean isValidEvent = event == 713 || event == 714;
        if (pageUrl.equals(url) && isValidEvent) {
            removePpt();
        }
    }

    public void setVideoEnabled(boolean enabled) {
        if (videoFragment != null) {
            videoFragment.setFrameCapture(enabled);
        }
    }


    //展示视频
    public void showVideo(String url, String fileid) {
        // The source and listener are updated on every call. The transaction runs only when this
        // fragment is attached and the child is not, so calling again while the child is showing
        // just changes its source.
        if (videoFragment == null) {
            videoFragment = LiveVideoFragment.newInstance();
        }
        videoFragment.setSource(url, fileid);
        videoFragment.setListener(roomListener);
        if (isAdded()) {
            if (!videoFragment.isAdded()) {
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                videoContainer.setVisibility(View.VISIBLE);
                // replace removes any other child in video_container. That child's field is kept,
                // so its isAdded() turns false and a later show call adds it again.
                fragmentTransaction.replace(R.id.video_container, videoFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }

        }
    }

    public void showPpt(String url, boolean autoPlay) {
        if (pptFragment == null) {
            pptFragment = LiveWarmVideoFragment.newInstance();
        }
        // The same instance gets the new URL and autoplay flag; it is only added to the container
        // if it is not already attached.
        pptFragment.setSource(url, autoPlay);
        pptFragment.setListener(roomListener);
        if (isAdded()) {
            if (!pptFragment.isAdded()) {
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                videoContainer.setVisibility(View.VISIBLE);
                fragmentTransaction.replace(R.id.video_container, pptFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    public void showWeb(String url) {
        if (webFragment == null) {
            webFragment = LiveMovieFragment.newInstance();
        }
        webFragment.setUrl(url);
        webFragment.setListener(roomListener);
        if (isAdded()) {
            if (!webFragment.isAdded()) {
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                videoContainer.setVisibility(View.VISIBLE);
                fragmentTransaction.replace(R.id.video_container, webFragment);
                fragmentTransaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * The container is hidden even when this fragment is not attached. The child is removed only
     * if it was added, and its field is nulled whenever this fragment is attached.
     */
    public void hideWeb() {
        if (videoContainer != null) {
            videoContainer.setVisibility(View.GONE);
        }
        if (isAdded()) {
            if (webFragment != null) {
                webFragment.stopPlayer();
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                if (webFragment.isAdded()) {
                    fragmentTransaction.remove(webFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                }
                webFragment = null;
            }
        }
    }

    /**
     * 设置视频监听
     **/
    public void setRoomListener(OnPanelToggleListener roomListener) {
        this.roomListener = roomListener;
    }

    //暂停视频直播
    public void pauseVideo() {
        if (videoFragment != null)
            videoFragment.resumeController();
    }

    //移除视频直播
    public void removeVideo() {
        if (videoContainer != null)
            videoContainer.setVisibility(View.GONE);
        if (isAdded()) {
            // After stopping the player and removing the child, the field is nulled so the next
            // showVideo creates a new LiveVideoFragment.
            if (videoFragment != null) {
                videoFragment.stopPlayer();
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.remove(videoFragment);
                fragmentTransaction.commitAllowingStateLoss();
                videoFragment = null;
            }
        }
    }


    //显示暖场视频时调用这个以移除视频
    public void removePpt() {
        if (videoContainer != null) {
            videoContainer.setVisibility(View.GONE);
        }
        // Unlike hideWeb, this removes the child without checking its isAdded(). pageUrl is kept,
        // so a later matching event only hides the container again.
        if (pptFragment != null && isAdded()) {
            pptFragment.stopPlayer();
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(pptFragment);
            fragmentTransaction.commitAllowingStateLoss();
            pptFragment = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDisconnected() {

    }
}
