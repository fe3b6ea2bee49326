/*
 * Wraps an Mp4View in a whiteboard window and forwards playback and drawing calls to it. findViews
 * binds the player, and initListeners hooks its close and play-state requests. Each onMessage asks
 * the player for a whiteboard for the message's file id, built with the stored tool settings, then
 * hands it the play data.
 */
package com.ralvovo.viewUi;

import android.content.Context;
import android.view.View;

import com.gardavex.whiteboardsdk.model.DrawTool;
import com.ralvovo.R;

import java.util.Map;

/**
 * mp4播放控制器
 */
public class CustomMp4View extends BaseMultiWhiteboard {

    public CustomMp4View(Context context, String streamId) {
        super(context, streamId);
    }

    private Mp4View mp4View;

    /**
     * Stored so a whiteboard created later by onMessage starts with the current color, size and
     * type.
     */
    private int toolsColor;
    private int toolsSize;
    private DrawTool toolsType = DrawTool.defaule;

    /**
     * 停止播放视频释放相关资源
     */
    private void releaseView() {
        if (mp4View != null) {
            mp4View.release();
        }
    }

    @Override
    public void onRemove() {
        super.onRemove();
        releaseView();
    }

    @Override
    public void onChildSizeChanged(int w, int h) {
        super.onChildSizeChanged(w, h);
        // mp4View is not null-checked here, so findViews must have run before any size change.
        mp4View.onVideoSizeChanged(w, h);
    }

    @Override
    public void onMessage(String key, Map<String, Object> msg_attr) {
        // whiteBoard is the inherited field, so after this call the tool setters below reach the
        // video's board through it.
        whiteBoard = mp4View.initWhiteboard(String.valueOf(msg_attr.get("fileid")), toolsType, toolsSize, toolsColor);
        mp4View.setPlayData(key, msg_attr);
    }

    /**
     * seekbar拖动
     * @param pos long 需要跳转的位置
     */
    public void seekTo(long pos){
        mp4View.updateProgress(pos);
    }

    /**
     * 视频暂停
     */
    public void pausePlayback() {
        mp4View.hideWhiteboard();
    }

    /**
     * 视频开始播放
     */
    public void resumePlayback() {
        mp4View.onLoadingFinished();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_mp4;
    }

    /**
     * The flag is passed straight to setPaused on the player.
     */
    public void setControlsEnabled(boolean visibility) {
        if (mp4View != null){
            mp4View.setPaused(visibility);
        }
    }

    public void playVideo(){
        mp4View.showWhiteboard();
    }

    /**
     * 重置视频 显示loading
     */
    public void resetVideo(){
        if (mp4View != null){
            mp4View.showLoading();
        }
    }

    /**
     * 视频停止播放
     */
    public void closeVideo(){
        if (mp4View != null){
            mp4View.stopPlay();
        }
    }

    @Override
    protected void initListeners() {
        // A close request releases the player, and a play-state request restores the window
        // through the inherited restore.
        mp4View.setVideoListener(new Mp4View.VideoListener() {
            @Override
            public void onFullScreenChanged(boolean isFullScreen) {
            }

            @Override
            public void onCloseRequested() {
                releaseView();
            }

            @Override
            public void onPlayStateRequested() {
                restore();
            }
        });
    }

    /**
     * 设置播放类型
     * @param which 播放类型
     */
    public void setLiveType(int which){
        mp4View.setLiveType(which);
    }


    @Override
    protected void findViews() {
        mp4View = (Mp4View) findViewById(R.id.mp4);
    }

    /**
     * Each tool setter records the value and pushes it to the current board and the player,
     * skipping whichever does not exist yet.
     */
    @Override
    public void setToolsColor(int paintColor) {
        super.setToolsColor(paintColor);
        toolsColor = paintColor;
        if (whiteBoard != null) {
            whiteBoard.setToolsColor(toolsColor);
        }
        if (mp4View != null) {
            mp4View.setToolsColor(toolsColor);
        }
    }

    @Override
    public void setToolsSize(int paintSize) {
        super.setToolsSize(paintSize);
        toolsSize = paintSize;
        if (whiteBoard != null) {
            whiteBoard.setToolsSize(toolsSize);
        }
        if (mp4View != null) {
            mp4View.setToolsSize(toolsSize);
        }
    }

    @Override
    public void setToolsType(DrawTool paintType) {
        super.setToolsType(paintType);
        toolsType = paintType;
        if (whiteBoard != null) {
            whiteBoard.setToolsType(toolsType);
        }
        if (mp4View != null) {
            mp4View.setToolsType(toolsType);
        }
    }

    /**
     * Maps the flag to VISIBLE or GONE for the player's reset and close controls.
     */
    @Override
    public void setTitleBarVisible(boolean can) {
        mp4View.setVideoControllerResetAndCLoseVisibility(can ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFileSelected(String fileId, boolean selected) {

    }
}
