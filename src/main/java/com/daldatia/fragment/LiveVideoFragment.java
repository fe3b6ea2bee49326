/*
 * Plays a video in the live room with a transparent drawing board over it, a full-screen control
 * bar and a cover image that can show captured frames in place of the player. setSource gives the
 * URL and file id. onStart opens a board keyed by that id, starts playback and listens to the
 * surface so the board follows the video's size, while onConfigurationChanged sizes the board to
 * the cover image instead. Frame capture swaps the live player for still bitmaps and back.
 * pendingResume carries the pause-button state across restarts, and onDestroyView removes the
 * frame listener and the board.
 */
package com.daldatia.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardavex.whiteboardsdk.command.WhiteboardController;
import com.gardavex.whiteboardsdk.command.WhiteboardManager;
import com.gardavex.whiteboardsdk.widget.WhiteBoardView;
import com.daldatia.R;
import com.daldatia.base.BaseFragment;
import com.daldatia.listener.OnPanelToggleListener;
import com.daldatia.view.video.CHFullScreenVideoController;
import com.daldatia.view.video.CHPlayVideoView;

import org.chwebrtc.EglRenderer;

/**
 * 功能：视频播放（直播间，带涂鸦）Fragment
 */
public class LiveVideoFragment extends BaseFragment implements SurfaceHolder.Callback, View.OnClickListener {

    // 涂鸦控件
    private WhiteBoardView whiteBoard;
    // 播放控件
    private CHPlayVideoView player;
    // 控制条
    private CHFullScreenVideoController controller;
    // 视频地址
    private String url;
    private OnPanelToggleListener listener;

    // 视频文件id
    private String fileId;

    /**
     * Board session for fileId; null when the id is empty, which also skips the board removal in
     * onDestroyView.
     */
    private WhiteboardController whiteBoardSession;
    // 覆盖图片
    private ImageView coverImage;

    /**
     * 获取新实例
     *
     * @return 实例
     */
    public static LiveVideoFragment newInstance() {
        return new LiveVideoFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_video;
    }

    // 启动时是否显示暂停按钮
    private boolean pendingResume;

    public void stopController() {
        if (controller != null) {
            controller.hideLoading();
        }
        pendingResume = false;
    }

    public void setFrameCapture(boolean enable) {
        if (player == null || coverImage == null) {
            return;
        }
        if (enable) {
            // Once registered, each delivered frame replaces the player with a still copy in
            // coverImage; see frameListener.
            player.addFrameListener(frameListener, 1F);
        } else {
            // Turning capture off shows the player again and clears the cover bitmap, so the live
            // video is visible once more.
            player.removeFrameListener(frameListener);
            player.setVisibility(View.VISIBLE);
            coverImage.setImageBitmap(null);
        }
    }

    public void setListener(OnPanelToggleListener listener) {
        this.listener = listener;
    }

    public void resumeController() {
        pendingResume = true;
        if (controller != null) {
            controller.showPauseButton();
        }
    }

    public void setSource(String url, String fileId) {
        this.url = url;
        this.fileId = fileId;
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
        int id = v.getId();
        if (id == R.id.live_video_mp4 || id == R.id.live_video_img) {
            controller.toggleControls();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (player == null) {
            return;
        }
        // The cover image goes full width and keeps its aspect ratio; its new size is known only
        // after layout, hence the posted runnable.
        RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
        ll.width = ViewGroup.LayoutParams.MATCH_PARENT;
        coverImage.setLayoutParams(ll);
        coverImage.setAdjustViewBounds(true);
        coverImage.post(new Runnable() {
            @Override
            public void run() {
                int sh = coverImage.getHeight();
                int sw = coverImage.getWidth();
                // A zero size means layout has not produced a measurement yet, so the board keeps
                // its old size.
                if (whiteBoard == null || sh == 0 || sw == 0) {
                    return;
                }

                RelativeLayout.LayoutParams llParams = (RelativeLayout.LayoutParams) whiteBoard.getLayoutParams();
                llParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                llParams.width = sw;
                llParams.height = sh;
                whiteBoard.setLayoutParams(llParams);
                // Example: a 1080x608 cover gives a canvas ratio of about 1.78.
                whiteBoard.setCanvasRatio(sw * 1.0 / sh);
                if (whiteBoardSession != null) {
                    whiteBoardSession.showBoard();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        if (player != null) {
            if (frameListener != null) {
                // Removal sits in try/catch so a failure there cannot stop the rest of the
                // teardown.
                try {
                    player.removeFrameListener(frameListener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            player = null;
        }
        if (whiteBoard != null) {
            whiteBoard = null;
        }
        if (whiteBoardSession != null) {
            // Uses the same key as onStart, so it targets the board opened for this file.
            WhiteboardManager.getInstance().removeBoard("videoDrawBoard_" + fileId);
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (!TextUtils.isEmpty(fileId)) {
            whiteBoardSession = WhiteboardManager.getInstance().getOrCreateBoard(getActivity(), whiteBoard, "videoDrawBoard_" + fileId);
            whiteBoardSession.switchDoc("0", false);
        }
        if (!TextUtils.isEmpty(url) && player != null) {
            player.playVideo(url);
            // The surface callback is added after playback starts; surfaceChanged then matches the
            // board to the video surface.
            player.getHolder().addCallback(this);
        }
        // Brings back the pause button if resumeController ran while the view was gone or before
        // it was bound.
        if (controller != null && pendingResume) {
            controller.showPauseButton();
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The board takes the surface's size, centered; a 1280x720 surface gives width * 1.0 /
        // height ≈ 1.78, with the 1.0 forcing floating-point division.
        RelativeLayout.LayoutParams llParams = (RelativeLayout.LayoutParams) whiteBoard.getLayoutParams();
        llParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        llParams.width = width;
        llParams.height = height;
        whiteBoard.setLayoutParams(llParams);
        whiteBoard.setCanvasRatio(width * 1.0 / height);
        if (whiteBoardSession != null) {
            whiteBoardSession.showBoard();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void initViews(View view) {
        player = view.findViewById(R.id.live_video_mp4);
        coverImage = view.findViewById(R.id.live_video_img);
        whiteBoard = view.findViewById(R.id.live_video_paint);
        // A transparent background lets the video show through the board.
        whiteBoard.setWhiteBoardColor(Color.TRANSPARENT);
        controller = view.findViewById(R.id.live_video_control);
        player.setOnClickListener(this);
        coverImage.setOnClickListener(this);
        // The listener is read here, so setListener must come before the views are bound.
        controller.setListener(listener);
    }

    @Override
    public void onMediaEvent(String mid, final String eventName, String pubId, String participantId, String changeType, String room_schema, long changeTime, String ext) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only "VideoWhiteboard" clears the board; other event names and the remaining
                    // arguments are ignored.
                    if (eventName.equals("VideoWhiteboard") && whiteBoardSession != null) {
                        whiteBoardSession.clearBoard();
                    }
                }
            });
        }
    }

    /**
     * Views are updated through runOnUiThread, and a frame that arrives while the fragment has no
     * activity is dropped.
     */
    EglRenderer.FrameListener frameListener = new EglRenderer.FrameListener() {
        @Override
        public void onFrame(final Bitmap bitmap) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The null checks let late frames pass harmlessly once onDestroyView has
                    // cleared player.
                    if (coverImage != null) {
                        coverImage.setImageBitmap(bitmap);
                    }
                    if (player != null) {
                        player.setVisibility(View.GONE);
                    }
                }
            });
        }
    };
}
