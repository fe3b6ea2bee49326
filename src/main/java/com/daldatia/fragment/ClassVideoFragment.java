/*
 * Plays a video with a drawing board laid over it and a control bar that the host shows, pauses
 * and resumes through the public methods. The host passes the address and a parameter map through
 * setVideoData. onStart then opens a board keyed by the map's file id and starts playback. It also
 * registers as the surface callback, so each surface size change resizes the board to cover the
 * video exactly. Taps on the player, board or controller toggle the controls, and a
 * "VideoWhiteboard" media event clears the board.
 */
package com.daldatia.fragment;

import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.RelativeLayout;

import com.gardavex.whiteboardsdk.command.WhiteboardController;
import com.gardavex.whiteboardsdk.command.WhiteboardManager;
import com.gardavex.whiteboardsdk.widget.WhiteBoardView;
import com.daldatia.R;
import com.daldatia.base.BaseFragment;
import com.daldatia.view.video.CHPlayVideoView;
import com.daldatia.view.video.CHVideoController;
import com.ralvovo.dispatch.FeatureFlags;

import java.util.Map;

/**
 * 功能：视频播放（带涂鸦）Fragment
 */
public class ClassVideoFragment extends BaseFragment implements View.OnClickListener, SurfaceHolder.Callback {

    // 播放控件
    private CHPlayVideoView player;
    // 涂鸦控件
    private WhiteBoardView whiteBoard;
    // 视频控件
    private CHVideoController controller;
    // 视频地址
    private String videoUrl;
    /**
     * Parameter map from setVideoData; showController passes it to the controller together with
     * the total time.
     */
    private Map<String, Object> params;

    // 视频文件id
    private String fileId;

    /**
     * Board session opened in onStart; it stays null when fileId is empty, and both surfaceChanged
     * and onMediaEvent check for that.
     */
    private WhiteboardController whiteboardSession;

    public static ClassVideoFragment newInstance() {
        return new ClassVideoFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_class_video;
    }

    public void showController(long totalTime) {
        if (controller != null) {
            controller.setVisibility(View.VISIBLE);
            controller.showVideoInfo(params, totalTime);
        }
    }

    public void pauseController() {
        if (controller != null) {
            controller.hideLoading();
        }
    }

    public void setControllerLocked(boolean locked) {
        if (player == null) {
            return;
        }
        controller.setPlaying(locked);
    }

    public void resumeController() {
        if (controller != null) {
            controller.showPauseButton();
        }
    }

    public void setVideoData(String videoUrl, Map<String, Object> params) {
        this.videoUrl = videoUrl;
        this.params = params;
        // String.valueOf turns a missing "fileid" entry into the text "null", which is not empty,
        // so onStart would still open a board under that key.
        fileId = String.valueOf(params.get("fileid"));
    }

    /**
     * 停止视频
     */
    public void stopPlayer() {
        if (player != null) {
            player.stopVideo();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.class_video_mp4 || id == R.id.class_video_paint || id == R.id.class_video_control) {
            controller.toggleControls();
        }
    }

    @Override
    public void onDestroyView() {
        if (player != null) {
            player = null;
        }
        if (controller != null) {
            controller = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (!TextUtils.isEmpty(fileId)) {
            // The board key joins a fixed prefix with the file id, so the same video file maps to
            // the same key.
            whiteboardSession = WhiteboardManager.getInstance().getOrCreateBoard(getActivity(), whiteBoard, "videoDrawBoard_" + fileId);
        }
        if (!TextUtils.isEmpty(videoUrl) && player != null) {
            player.playVideo(videoUrl);
            // The callback is added after playback begins; surfaceChanged then sizes the board
            // from the surface dimensions.
            player.getHolder().addCallback(this);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The board takes the surface's exact size, centered; a 1280x720 surface gives a canvas
        // ratio of 1280 * 1.0 / 720 ≈ 1.78, and the 1.0 keeps it from integer division.
        RelativeLayout.LayoutParams llParams = (RelativeLayout.LayoutParams) whiteBoard.getLayoutParams();
        llParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        llParams.width = width;
        llParams.height = height;
        whiteBoard.setLayoutParams(llParams);
        whiteBoard.setCanvasRatio(width * 1.0 / height);
        if (whiteboardSession != null) {
            whiteboardSession.showBoard();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void initViews(View view) {
        player = view.findViewById(R.id.class_video_mp4);
        whiteBoard = view.findViewById(R.id.class_video_paint);
        controller = view.findViewById(R.id.class_video_control);
        player.setOnClickListener(this);
        whiteBoard.setOnClickListener(this);
        controller.setOnClickListener(this);
    }

    @Override
    public void onMediaEvent(String mid, final String eventName, String pubId, String participantId, String changeType, String room_schema, long changeTime, String ext) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // While the feature flag reports enabled, whiteboard events are ignored here
                    // and the board is left as drawn.
                    if (FeatureFlags.isEnabled()) return;
                    if (eventName.equals("VideoWhiteboard") && whiteboardSession != null) {
                        whiteboardSession.clearBoard();
                    }
                }
            });
        }
    }
}
