/*
 * Plays a list of video models one after another on top of StandardGSYVideoPlayer, keeping the
 * list and the current index in videoList and playIndex. setUp stores both and passes only the
 * current item's URL and title to the base single-URL setUp. When an item finishes,
 * onAutoCompletion calls playNext, which moves to the next item; after the last item it shows the
 * replay text, which restarts from index 0. prepareVideo decides for each item whether seeking is
 * allowed, and the allowMovePosition flag it sets gates the seek gesture in touchSurfaceMove and
 * touchSurfaceMoveFullLogic. Fullscreen switching copies the list and index through cloneParams
 * and refreshes the title on the other player.
 */
package com.brivetro.student1.view;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import gardavex.rtc.R;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支持列表播放的播放器
 */
public class LiveClassVideoPlayer extends StandardGSYVideoPlayer {

    // 片尾
    private TextView replayView;
    private ImageView startImage;
    private ProgressBar loadingBar;

    /**
     * Replaced as a whole by setUp; cloneParams assigns the same list object to the fullscreen or
     * normal copy, so both players read one list.
     */
    protected List<com.shuyu.gsyvideoplayer.model.GSYVideoModel> videoList = new ArrayList<com.shuyu.gsyvideoplayer.model.GSYVideoModel>();
    /**
     * Index into videoList; the title lookups on fullscreen enter and exit call get without a
     * bounds check, so it must stay a valid position.
     */
    protected int playIndex;
    /**
     * Starts true, but prepareVideo overwrites it for every item it prepares.
     */
    private boolean allowMovePosition = true;

    public LiveClassVideoPlayer(Context context) {
        super(context);
    }

    public LiveClassVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // init and updateStartImage look up and use the replay_text, start and loading ids, so
        // this layout must contain them.
        return R.layout.live_class_video_player;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        replayView = (TextView) findViewById(R.id.replay_text);
        startImage = (ImageView) findViewById(R.id.start);
        loadingBar = (ProgressBar) findViewById(R.id.loading);
        if (replayView != null) {
            replayView.setOnClickListener(this);
        }
    }

    @Override
    public int getEnlargeImageRes() {
        // -1 means no custom icon was set, so the bundled enlarge drawable is used;
        // getShrinkImageRes follows the same rule.
        return mEnlargeImageRes == -1 ? R.drawable.ic_player_enlarge : mEnlargeImageRes;
    }

    @Override
    public int getShrinkImageRes() {
        return mShrinkImageRes == -1 ? R.drawable.ic_player_shrink : mShrinkImageRes;
    }

    //1.非全屏状态，点击全屏按钮

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The cast assumes the base returns a player of this class; the current item's title is
        // pushed onto it, and an empty title leaves whatever the base set.
        LiveClassVideoPlayer liveClassVideoPlayer = (LiveClassVideoPlayer) super.startWindowFullscreen(context, actionBar, statusBar);
        if (liveClassVideoPlayer != null) {
            com.shuyu.gsyvideoplayer.model.GSYVideoModel gsyModel = videoList.get(playIndex);
            if (!TextUtils.isEmpty(gsyModel.getTitle())) {
                liveClassVideoPlayer.mTitleTextView.setText(gsyModel.getTitle());
            }
        }
        return liveClassVideoPlayer;
    }

    //2.退出全屏，恢复普通显示
    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        // The title is set on the normal player before the base restores the normal view.
        if (gsyVideoPlayer != null) {
            LiveClassVideoPlayer liveClassVideoPlayer = (LiveClassVideoPlayer) gsyVideoPlayer;
            com.shuyu.gsyvideoplayer.model.GSYVideoModel gsyModel = videoList.get(playIndex);
            if (!TextUtils.isEmpty(gsyModel.getTitle())) {
                liveClassVideoPlayer.mTitleTextView.setText(gsyModel.getTitle());
            }
        }
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
    }

    @Override
    protected void updateStartImage() {
        // Playing shows the pause icon and hides the replay text, preparing only shows the back
        // button, error hides both, auto-complete swaps the button for the replay text, and every
        // other state only resets the icon.
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            startImage.setVisibility(VISIBLE);
            startImage.setImageResource(R.drawable.video_click_pause_selector);
            replayView.setVisibility(GONE);
        } else if (mCurrentState == CURRENT_STATE_PREPAREING) {
            mBackButton.setVisibility(VISIBLE);
        } else if (mCurrentState == CURRENT_STATE_ERROR) {
            startImage.setVisibility(INVISIBLE);
            replayView.setVisibility(GONE);
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            startImage.setVisibility(GONE);
            startImage.setImageResource(R.drawable.btn_movie_play);
            replayView.setVisibility(VISIBLE);
        } else {
            startImage.setImageResource(R.drawable.btn_movie_play);
        }
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        //判断播放到第几个视频，并判断是否已经播放过

        if (mHadPlay && playIndex < videoList.size()) {
            // Reached only after the first item has played and while playIndex is inside the list:
            // the normal state then shows just the loading bar instead of the thumbnail, controls
            // and lock button.
            setViewShowState(mThumbImageViewLayout, GONE);
            setViewShowState(mTopContainer, INVISIBLE);
            setViewShowState(mBottomContainer, INVISIBLE);
            setViewShowState(startImage, GONE);
            setViewShowState(loadingBar, VISIBLE);
            setViewShowState(mBottomProgressBar, INVISIBLE);
            setViewShowState(mLockScreen, GONE);
        }
    }


    @Override
    public void onAutoCompletion() {

        // A true result means the next item has already started, so the base completion UI is
        // skipped; only after the last item does the base run and the replay text appear.
        if (playNext()) return;
        super.onAutoCompletion();
        setViewShowState(startImage, GONE);
        setViewShowState(replayView, VISIBLE);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        // Replay restarts the whole list: the index is reset, the list is set up again from item 0
        // with caching on, and playback starts.
        if (i == R.id.replay_text) {
            replayView.setVisibility(GONE);

            resetProgressAndTime();
            playIndex = 0;
            setUp(videoList, true, 0);
            startPlayLogic();

        }

    }

    @Override
    public void onCompletion() {
        releaseNetWorkState();
        // After any setUp or playNext, playIndex lies inside the list, so in those cases this
        // returns before the base onCompletion, having only released the network listener.
        if (playIndex < videoList.size()) return;
        super.onCompletion();
    }

    /**
     * 播放下一个
     */
    public boolean playNext() {
        // Example: with three items at playIndex 1, the index becomes 2 and item 2 is set up with
        // the current cache flag and headers and changeState false, then started. At playIndex 2
        // nothing changes and false is returned.
        if (playIndex < videoList.size() - 1) {
            playIndex++;
            com.shuyu.gsyvideoplayer.model.GSYVideoModel gsyModel = videoList.get(playIndex);
            mSaveChangeViewTIme = 0;
            setUp(videoList, mCache, playIndex, null, mMapHeadData, false);
            if (!TextUtils.isEmpty(gsyModel.getTitle())) {
                mTitleTextView.setText(gsyModel.getTitle());
            }
            startPlayLogic();
            return true;
        }
        return false;
    }

    @Override
    protected void prepareVideo() {
        super.prepareVideo();
        // Only the item at index 1 may be dragged: its progress-bar listener returns false so the
        // bar handles touches. For every other index the listener consumes every touch and
        // allowMovePosition is cleared, which also stops the seek swipe in the gesture methods.
        if (playIndex == 1) {
            setAllowMovePosition(true);
            mProgressBar.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            Log.i("tag", "onClick: 可跳过 播放" + playIndex);
        } else {
            setAllowMovePosition(false);
            mProgressBar.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
            Log.i("tag", "onClick: 不可跳过 播放" + playIndex);

        }

        //已经播放过时显示加载圈
        if (mHadPlay && playIndex < videoList.size()) {
            // Once an item has played, preparing another keeps the loading bar visible.
            setViewShowState(loadingBar, VISIBLE);
        }
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
    }

    public void setAllowMovePosition(boolean allowMovePosition) {
        this.allowMovePosition = allowMovePosition;
    }

    /**
     * 设置播放显示状态
     *
     * @param urlMap 视频列表
     * @param cache  是否边播边缓存
     * @param index  播放第几个
     */
    public boolean setUp(List<com.shuyu.gsyvideoplayer.model.GSYVideoModel> urlMap, boolean cache, int index) {
        // Convenience overload: no cache path and a new empty header map.
        return setUp(urlMap, cache, index, null, new HashMap<String, String>());
    }

    /**
     * 设置播放显示状态
     *
     * @param urlMap 视频列表
     * @param cache  是否边播边缓存
     * @param index  播放第几个
     */
    public boolean setUp(List<com.shuyu.gsyvideoplayer.model.GSYVideoModel> urlMap, boolean cache, int index, File cachePath, Map<String, String> mapHeadData) {
        // Public overloads pass changeState true; playNext uses the protected form with false.
        return setUp(urlMap, cache, index, cachePath, mapHeadData, true);
    }

    protected boolean setUp(List<com.shuyu.gsyvideoplayer.model.GSYVideoModel> urlMap, boolean cache, int index, File cachePath, Map<String, String> mapHeadData, boolean changeState) {
        // The list and index are stored before the base setUp, so completion, fullscreen and title
        // code read the same item; an invalid index makes get throw before anything is set up.
        this.videoList = urlMap;
        this.playIndex = index;
        this.mMapHeadData = mapHeadData;
        com.shuyu.gsyvideoplayer.model.GSYVideoModel gsyModel = urlMap.get(index);
        // The base player sees only this item's URL and title, and its result is returned
        // unchanged.
        boolean set = setUp(gsyModel.getUrl(), cache, cachePath, gsyModel.getTitle(), changeState);
        if (!TextUtils.isEmpty(gsyModel.getTitle())) {
            mTitleTextView.setText(gsyModel.getTitle());
        }
        return set;
    }

    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        // Both casts assume the players are this class; copying the index and list lets the other
        // player continue at the same playlist position.
        LiveClassVideoPlayer sf = (LiveClassVideoPlayer) from;
        LiveClassVideoPlayer st = (LiveClassVideoPlayer) to;
        st.playIndex = sf.playIndex;
        st.videoList = sf.videoList;
    }

    /*
     * 只有允许拖动时才处理进度手势
     */
    @Override
    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
        // In landscape the stored screen width and height are swapped, so curWidth and curHeight
        // follow the current orientation.
        int curWidth = (CommonUtil.getCurrentScreenLand((Activity) getActivityContext())) ? mScreenHeight : mScreenWidth;
        int curHeight = (CommonUtil.getCurrentScreenLand((Activity) getActivityContext())) ? mScreenWidth : mScreenHeight;
        if (mChangePosition && allowMovePosition) {
            int totalTimeDuration = getDuration();
            // The drag is scaled by duration over screen width and divided by mSeekRatio. Example:
            // 100 px on a 1000 px width with a 600000 ms duration and ratio 1 moves 60000 ms from
            // mDownPosition. The result is capped at the duration.
            mSeekTimePosition = (int) (mDownPosition + (deltaX * totalTimeDuration) / curWidth/mSeekRatio);
            if (mSeekTimePosition > totalTimeDuration)
                mSeekTimePosition = totalTimeDuration;
            String seekTime = CommonUtil.stringForTime(mSeekTimePosition);
            String totalTime = CommonUtil.stringForTime(totalTimeDuration);

            showProgressDialog(deltaX, seekTime, mSeekTimePosition, totalTime, totalTimeDuration);
        } else if (mChangeVolume) {
            // An upward drag is negative in screen coordinates, so it is inverted. A drag of a
            // third of the height spans the full volume range: max 15, height 900 and 100 px up
            // give deltaV = 15*100*3/900 = 5.
            deltaY = -deltaY;
            int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int deltaV = (int) (max * deltaY * 3 / curHeight);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaV, 0);
            int volumePercent = (int) (mGestureDownVolume * 100 / max + deltaY * 3 * 100 / curHeight);

            showVolumeDialog(-deltaY, volumePercent);
        } else if (!mChangePosition && mBrightness) {
            // Brightness changes only once the vertical drag passes mThreshold; mDownY is then
            // reset, so each step is measured from the last applied point.
            if (Math.abs(deltaY) > mThreshold) {
                float percent = (-deltaY / curHeight);
                onBrightnessSlide(percent);
                mDownY = y;
            }

        }

    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        int curWidth = (CommonUtil.getCurrentScreenLand((Activity) getActivityContext())) ? mScreenHeight : mScreenWidth;
        // Chooses the gesture mode. A horizontal move starts seeking only when allowMovePosition
        // is set and the touch is farther than mSeekEndOffset from the right edge; otherwise it
        // only sets mShowVKey. A vertical move away from the bottom edge picks brightness on the
        // left half at the first touch, and volume otherwise.
        if (absDeltaX > mThreshold || absDeltaY > mThreshold) {
            cancelProgressTimer();
            if (absDeltaX >= mThreshold) {//是否可以滑动（显示进度条为不可滑动，则不显示进度条，也不进行进度条的设置）
                if (Math.abs(CommonUtil.getScreenWidth(getContext()) - mDownX) > mSeekEndOffset && allowMovePosition) {
                    mChangePosition = true;
                    mDownPosition = getCurrentPositionWhenPlaying();
                } else {
                    mShowVKey = true;
                }
            } else {
                boolean noEnd = Math.abs(CommonUtil.getScreenHeight(getContext()) - mDownY) > mSeekEndOffset;
                if (mFirstTouch) {
                    mBrightness = (mDownX < curWidth * 0.5f) && noEnd;
                    mFirstTouch = false;
                }
                if (!mBrightness) {
                    mChangeVolume = noEnd;
                    // The volume at the start of the gesture is the base to which touchSurfaceMove
                    // adds its delta.
                    mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
                mShowVKey = !noEnd;
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        float x = event.getX();
        float y = event.getY();

        // With a locked fullscreen, any touch only toggles the controls and is consumed.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            onClickUiToggle();
            startDismissControlViewTimer();
            return true;
        }

        // Surface touches return false here; only the views with ids progress and bottom_progress
        // get the handling below.
        if (id == R.id.surface_container) {
            return false;
        } else if (id == R.id.progress) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN://手指按下屏幕
                    touchSurfaceDown(x, y);
                    break;
                case MotionEvent.ACTION_MOVE://手势移动
                    // Deltas are measured from the down point saved by touchSurfaceDown. A mode is
                    // chosen only while none is active yet, and touchSurfaceMove then applies it
                    // on each move.
                    float deltaX = x - mDownX;
                    float deltaY = y - mDownY;
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);
                    if (mIfCurrentIsFullscreen && mIsTouchWigetFull) {
                        if (!mChangePosition && !mChangeVolume && !mBrightness) {
                            touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
                        }
                    } else if (mIsTouchWiget && !mIfCurrentIsFullscreen) {
                        if (!mChangePosition && !mChangeVolume && !mBrightness) {
                            touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
                        }
                    }
                    touchSurfaceMove(deltaX, deltaY, y);
                    break;
                case MotionEvent.ACTION_UP://当手指离开屏幕时
                    startDismissControlViewTimer();
                    touchSurfaceUp();
                    startProgressTimer();
                    // The up event is consumed when mHideKey and mShowVKey are both set; otherwise
                    // it also reaches gestureDetector.
                    if (mHideKey && mShowVKey) {
                        return true;
                    }
                    break;
            }
            gestureDetector.onTouchEvent(event);
        } else if (id == R.id.bottom_progress) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    cancelDismissControlViewTimer();
                    cancelProgressTimer();
                    ViewParent vpdown = getParent();
                    // Every ancestor is asked not to intercept, so a scrolling parent cannot take
                    // the drag from the bottom bar; ACTION_UP releases them again.
                    while (vpdown != null) {
                        vpdown.requestDisallowInterceptTouchEvent(true);
                        vpdown = vpdown.getParent();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    startDismissControlViewTimer();
                    startProgressTimer();
                    ViewParent vpup = getParent();
                    while (vpup != null) {
                        vpup.requestDisallowInterceptTouchEvent(false);
                        vpup = vpup.getParent();
                    }
                    mBrightnessData = -1f;
                    break;
                case MotionEvent.ACTION_MOVE:
                    cancelProgressTimer();
                    ViewParent vpMove = getParent();
                    while (vpMove != null) {
                        vpMove.requestDisallowInterceptTouchEvent(true);
                        vpMove = vpMove.getParent();
                    }
                    break;
            }
        }

        // Paths that fall through return false and leave the event to other handlers.
        return false;
    }

}
