/*
 * Hosts a document whiteboard with a page bar and can lay an Mp4View over it in a frame container
 * when a video message arrives. While the video is shown, the inherited whiteBoard field points at
 * the video's own board, and the document board waits in savedBoard until the video is closed or
 * released. findViews builds the document board and a signal listener that links board events to
 * the room's injected movies and StreamManager. It also builds a popup that collects typed text
 * for the board.
 */
package com.ralvovo.viewUi;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import gardavex.bean.RoomUser;
import gardavex.room.CHRoomInterface;

import com.gardavex.whiteboardsdk.listener.ReadyListener;
import com.gardavex.whiteboardsdk.listener.SignalListener;
import com.gardavex.whiteboardsdk.command.WhiteboardController;
import com.gardavex.whiteboardsdk.command.WhiteboardManager;
import com.gardavex.whiteboardsdk.model.DrawTool;
import com.quabetra.dialog.DialogSizer;
import com.ralvovo.R;
import com.ralvovo.callback.RoomListener;
import com.ralvovo.zoom.TextListener;
import com.ralvovo.dispatch.MessageDispatcher;
import com.ralvovo.document.StreamManager;
import com.ralvovo.role.RoomConfig;

import java.util.Map;

import org.json.JSONObject;

public class CustomWhiteView extends BaseMultiWhiteboard {

    public CustomWhiteView(Context context, String streamId) {
        super(context, streamId);
    }

    private PagesView pagesView;
    private RoomListener stateCallBack;
    private int toolsColor;
    private int toolsSize;
    private DrawTool toolsType = DrawTool.defaule;
    private ChatInputPopup coursewareView;

    /**
     * 用于播放视频
     */
    private Mp4View videoView;
    private WhiteboardController savedBoard;
    private String boardId;
    private FrameLayout container;//用于添加视频View
    private boolean maxWindow;

    /**
     * On attach, the whiteboard view's PptPubVideo and PptPubAideo flags are turned off and the
     * board is hidden through onClose.
     */
    @Override
    public void onAttach() {
        super.onAttach();
        if (whiteBoardView != null) {
            whiteBoardView.setAllowPptPubVideo(false);
            whiteBoardView.setAllowPptPubAideo(false);
            onClose();
        }
    }

    @Override
    public void onFileSelected(String fileId, boolean selected) {
        baseFileId = fileId;
        if (whiteBoard != null) {
            whiteBoard.switchDoc(fileId, selected);
        }
    }

    @Override
    public void onClose() {
        super.onClose();
        if (whiteBoard != null) {
            whiteBoard.hideBoard();
        }
    }

    /**
     * 移除视频控制器
     */
    private void removeVideoView() {
        // This leaves whiteBoard on the video's board; the close callback set in onMessage
        // restores savedBoard after calling it.
        if (videoView != null) {
            videoView.release();
            videoView.stopPlay();
            container.removeView(videoView);
            videoView = null;
        }
    }

    @Override
    public void onRemove() {
        super.onRemove();
        removeVideoView();
    }


    /**
     * New sizes go to the page bar and the video view, then the current board refreshes its page
     * status.
     */
    @Override
    public void onChildSizeChanged(int w, int h) {
        super.onChildSizeChanged(w, h);
        if (pagesView != null) {
            pagesView.setViewSize(w, h);
        }
        if (videoView != null) {
            videoView.onVideoSizeChanged(w, h);
        }
        if (whiteBoard != null) {
            whiteBoard.refreshPageStatus();
        }
    }

    @Override
    public void onMessage(String key, Map<String, Object> msg_attr) {
        // The view is created only once, so savedBoard holds the document board. Later messages
        // reuse the view instead of saving the video's board over it.
        if (videoView == null) {
            //初始化videoView 用于播放视频
            videoView = new Mp4View(context);
            savedBoard = whiteBoard;
            whiteBoard = videoView.initWhiteboard(String.valueOf(msg_attr.get("fileid")), toolsType, toolsSize, toolsColor);
            videoView.onVideoSizeChanged(getChildViewWidth(), getChildViewHeight());
            container.addView(videoView);
        }
        videoView.setPlayData(key, msg_attr);
        // Only the teacher role sees the close control, and the reset and close controls follow
        // the last setTitleBarVisible value.
        if (RoomConfig.getInstance().getRoomRole() == RoomUser.ROLE_TYPE_TEACHER) {
            videoView.setCloseVisibility(VISIBLE);
        } else {
            videoView.setCloseVisibility(GONE);
        }
        videoView.setVideoControllerResetAndCLoseVisibility(maxWindow ? VISIBLE : GONE);
        // Each message replaces the listener. Closing removes the video and puts the document
        // board back, and a play-state request leaves full mode.
        videoView.setVideoListener(new Mp4View.VideoListener() {
            @Override
            public void onFullScreenChanged(boolean fullScreen) {

            }

            @Override
            public void onCloseRequested() {
                removeVideoView();
                whiteBoard = savedBoard;
            }

            @Override
            public void onPlayStateRequested() {
                setFullMode(false);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_white;
    }

    /**
     * seekbar拖动时跳转视频位置
     */
    public void seekVideo(long pos) {
        if (videoView != null) {
            videoView.updateProgress(pos);
        }
    }

    /**
     * 视频暂停
     */
    public void pauseVideo() {
        if (videoView != null) {
            videoView.hideWhiteboard();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears whichever board is current, which is the video's board while a video is shown.
        if (whiteBoard != null){
            whiteBoard.clearAll();
        }
    }

    /**
     * 视频继续播放
     */
    public void resumeVideo() {
        if (videoView != null) {
            videoView.onLoadingFinished();
        }
    }

    /**
     * 视频静音
     *
     * @param isMuted true已静音
     */
    public void setVideoMuted(boolean isMuted) {
        // The muted flag is passed to setPaused on the player.
        if (videoView != null) {
            videoView.setPaused(isMuted);
        }
    }

    @Override
    public void onResumeView() {
        super.onResumeView();
        if (whiteBoard != null) {
            whiteBoard.deleteSelected();
        }
    }

    /**
     * 播放视频
     */
    public void playVideo() {
        if (videoView != null) {
            videoView.showWhiteboard();
        }
    }

    /**
     * 视频loading状态(重置视频)
     */
    public void stopVideo() {
        if (videoView != null) {
            videoView.showLoading();
        }
    }

    /**
     * Kept for the signal listener in findViews; the page bar gets it too if it is bound.
     */
    @Override
    public void setStateCallBack(RoomListener callBack) {
        super.setStateCallBack(callBack);
        stateCallBack = callBack;
        if (pagesView != null) {
            pagesView.setStateCallBack(callBack);
        }
    }

    /**
     * Values are stored so a video board created later in onMessage starts with them.
     */
    @Override
    public void setToolsColor(int paintColor) {
        super.setToolsColor(paintColor);
        toolsColor = paintColor;
        if (whiteBoard != null) {
            whiteBoard.setToolsColor(toolsColor);
        }
        if (videoView != null) {
            videoView.setToolsColor(toolsColor);
        }
    }

    @Override
    public void setToolsSize(int paintSize) {
        super.setToolsSize(paintSize);
        toolsSize = paintSize;
        if (whiteBoard != null) {
            whiteBoard.setToolsSize(toolsSize);
        }
        if (videoView != null) {
            videoView.setToolsSize(toolsSize);
        }
    }

    @Override
    public void setToolsType(DrawTool paintType) {
        super.setToolsType(paintType);
        toolsType = paintType;
        if (whiteBoard != null) {
            whiteBoard.setToolsType(toolsType);
        }
        if (videoView != null) {
            videoView.setToolsType(paintType);
        }
    }

    /**
     * maxWindow is remembered so a video view created later gets matching controller visibility.
     */
    @Override
    public void setTitleBarVisible(boolean can) {
        super.setTitleBarVisible(can);
        maxWindow = can;
        if (pagesView != null) {
            pagesView.setMaxWindow(can);
        }
        if (videoView != null) {
            videoView.setVideoControllerResetAndCLoseVisibility(can ? VISIBLE : GONE);
        }
    }

    /**
     * 停止controller播放
     */
    public void releaseVideo() {
        // Like removeVideoView, this releases the player, and it also puts the saved board back.
        if (videoView != null) {
            videoView.release();
            videoView.stopPlay();
            container.removeView(videoView);
            videoView = null;
            whiteBoard = savedBoard;
        }
    }

    @Override
    public void onRestore() {
        super.onRestore();
        if (pagesView != null) {
            pagesView.setFullScreen(false);
        }
    }

    @Override
    protected void findViews() {
        // The whiteboard view is configured before getOrCreateBoard binds a board to it under
        // instanceId. The popup and the board both need context to be an Activity, as the casts
        // show.
        whiteBoardView = findViewById(R.id.white_board_view);
        container = findViewById(R.id.frame_sing);
        pagesView = findViewById(R.id.pageview);
        coursewareView = new ChatInputPopup((Activity) context);
        whiteBoardView.setCandraw(CHRoomInterface.getInstance().getMySelf().canDraw);
        whiteBoardView.setCanHandleCourseware(CHRoomInterface.getInstance().getMySelf().role == RoomUser.ROLE_TYPE_TEACHER);
        whiteBoardView.setBrushcontrol(false);
        whiteBoardView.setCanvasRatio(DialogSizer.getInstance().getRatio());
        whiteBoard = WhiteboardManager.getInstance().getOrCreateBoard((Activity) context, whiteBoardView, instanceId);
        pagesView.setController(whiteBoard, this);

        // Once class has begun, the same two PptPub flags as in onAttach are turned off here.
        if (MessageDispatcher.classBegun) {
            whiteBoardView.setAllowPptPubAideo(false);
            whiteBoardView.setAllowPptPubVideo(false);
        }

        // onSignal records the new file id, stops the movie tied to the previous boardId, and then
        // stores the new id as boardId.
        whiteBoard.setFileStatusListener(new SignalListener() {
            @Override
            public void onSignal(String fileId) {
                baseFileId = fileId;
                StreamManager.stopMovie(boardId);
                boardId = fileId;
                if (pagesView != null) {
                    pagesView.resetReloadSelected();
                }
                if (stateCallBack != null) {
                    stateCallBack.onDisconnected();
                }
            }

            // The stream JSON is injected into the room under its stream id, and the id is queued
            // in StreamManager as pending.
            @Override
            public void onRemoteSignal(String boardId, String streamId, JSONObject stream) {
                CHRoomInterface.getInstance().addInjectStreamUrl(streamId, stream.toString());
                StreamManager.addPendingUrl(streamId);
            }

            // The stream is tied to a board only when a board id is given, so onSignal can later
            // stop it by board.
            @Override
            public void onPeerState(String boardId, String streamId) {
                CHRoomInterface.getInstance().startPlayingMovie(streamId, false, false, false, null);
                if (!TextUtils.isEmpty(boardId)) {
                    StreamManager.registerMovie(boardId, streamId);
                }
            }

            // Playback stops, then StreamManager is given both ids when a board id is present.
            @Override
            public void onPeerLeft(String boardId, String streamId) {
                CHRoomInterface.getInstance().stopPlayingMovie(streamId);
                if (!TextUtils.isEmpty(boardId)) {
                    StreamManager.stopMovieIfMatches(boardId, streamId);
                }
            }
        });
        //需要输入文字时回调这里，然后调起输入框
        whiteBoard.setTextEventListener(new ReadyListener() {
            @Override
            public void onReady() {//调起键盘
                // whiteBoard is read when text arrives, so the text goes to whichever board is
                // current at that moment.
                coursewareView.showInput(container, new TextListener() {
                    @Override
                    public void onMessage(String text) {
                        if (whiteBoard != null) {//完成后 回调出键入的文字
                            whiteBoard.setCompleteText(text);
                        }
                    }

                    @Override
                    public void onError(String err) {
                        if (whiteBoard != null) {//输出时 回调出键入的文字
                            whiteBoard.setInputText(err);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initListeners() {

    }
}
