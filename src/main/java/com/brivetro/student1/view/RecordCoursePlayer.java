/*
 * A video player view built on the GSY standard player that plays one entry of a list of video
 * models, tracked by an index, and replaces the stock controls with its own play icon, enlarge and
 * shrink icons, and brightness and volume dialogs. Each overridden UI-state hook calls its
 * superclass first, then adjusts visibility: the top bar shows only in fullscreen, the thin bottom
 * progress bar stays hidden, and a loading spinner appears while preparing. Callers load media
 * through setUp with a list and position. cloneParams passes the list and index to the fullscreen
 * copy so both players can show the current title. Fullscreen changes and the end of preparation
 * are reported through the two nested listener interfaces.
 */
package com.brivetro.student1.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import gardavex.rtc.R;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class RecordCoursePlayer extends StandardGSYVideoPlayer {
    /**
     * Kept for inflating the gesture dialogs and for showing or hiding the support action bar
     * through CommonUtil.
     */
    private Context context;
    private FullChangeListener fullChangeListener;
    private StartPlayListener startPlayListener;

    //源数据
    protected List<com.shuyu.gsyvideoplayer.model.GSYVideoModel> playlist = new ArrayList<>();
    //当前播放位置
    protected int currentIndex;

    private ImageView startImage;
    private ImageView playIcon;
    private ImageView brightnessIcon;
    private ImageView volumeIcon;
    private ImageView thumbImage;  //列表时显示的图片
    private ProgressBar loadingBar;
    private ProgressBar brightnessBar;
    private ProgressBar volumeBar;


    /**
     * Converted from dp to pixels once per instance and used as the fixed size of the brightness
     * and volume dialogs.
     */
    private int dialogWidth = DensityUtil.dip2px(150);
    private int dialogHeight = DensityUtil.dip2px(40);



    public RecordCoursePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public RecordCoursePlayer(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public int getEnlargeImageRes() {
        return R.drawable.video_bottom_enlarge_icon;
    }
    @Override
    public int getLayoutId() {
        return R.layout.record_course_player_x;
    }

    @Override
    public int getShrinkImageRes() {
        return R.drawable.video_bottom_shrink_icon;
    }

    @Override
    protected void updateStartImage() {
        // The layout's start button is always hidden; playback state is shown only through
        // playIcon.
        startImage.setVisibility(GONE);
        // Only state 2 gets the pause icon; states 1 and 7 also force both control bars visible,
        // state 6 hides them, and any other state just shows the play icon.
        if (mCurrentState == 2) {
            playIcon.setImageResource(R.drawable.video_bottom_pause_icon);
        } else if (mCurrentState == 1) {
            mTopContainer.setVisibility(VISIBLE);
            mBottomContainer.setVisibility(VISIBLE);
            playIcon.setImageResource(R.drawable.video_bottom_play_icon);
        }else if(mCurrentState==7){
            mTopContainer.setVisibility(VISIBLE);
            mBottomContainer.setVisibility(VISIBLE);
            playIcon.setImageResource(R.drawable.video_bottom_play_icon);
        } else if (mCurrentState == 6) {
            mTopContainer.setVisibility(GONE);
            mBottomContainer.setVisibility(GONE);
            playIcon.setImageResource(R.drawable.video_bottom_play_icon);
        } else {
            playIcon.setImageResource(R.drawable.video_bottom_play_icon);
        }
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        // The same rule recurs in most hooks below: the top bar (title row) is visible only in
        // fullscreen and is hidden in the inline player.
        if (isIfCurrentIsFullscreen()) {
            setViewShowState(mTopContainer, VISIBLE);
        } else {
            setViewShowState(mTopContainer, GONE);
        }
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(startImage, GONE);
        setViewShowState(loadingBar, GONE);
        setViewShowState(mBottomProgressBar, GONE);
        setViewShowState(mLockScreen, GONE);
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        // Only the first playlist entry keeps its cover image while preparing, e.g. index 0 shows
        // the thumbnail layout, index 2 hides it.
        if(currentIndex!=0){
            setViewShowState(mThumbImageViewLayout, GONE);
        }else{
            setViewShowState(mThumbImageViewLayout, VISIBLE);
        }
        setViewShowState(loadingBar, VISIBLE);

        if (isIfCurrentIsFullscreen()) {
            setViewShowState(mTopContainer, VISIBLE);
        } else {
            setViewShowState(mTopContainer, GONE);
        }
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        if (isIfCurrentIsFullscreen()) {
            setViewShowState(mTopContainer, VISIBLE);
        } else {
            setViewShowState(mTopContainer, GONE);
        }

        setViewShowState(mThumbImageViewLayout, GONE);
        setViewShowState(mBottomProgressBar, GONE);
        setViewShowState(loadingBar, GONE);
        setViewShowState(mLockScreen, GONE);
    }

    @Override
    protected void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        setViewShowState(mBottomProgressBar, GONE);
    }

    @Override
    protected void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        setViewShowState(mBottomProgressBar, GONE);
    }

    @Override
    protected void changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear();
        // Unlike changeUiToPreparingShow, the cover image is hidden here whatever the index.
        setViewShowState(mThumbImageViewLayout, GONE);

        if (isIfCurrentIsFullscreen()) {
            setViewShowState(mTopContainer, VISIBLE);
        } else {
            setViewShowState(mTopContainer, GONE);
        }
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(startImage, GONE);
        setViewShowState(loadingBar, GONE);
        setViewShowState(mBottomProgressBar, GONE);
        setViewShowState(mLockScreen, GONE);
    }


    @Override
    protected void hideAllWidget() {
        super.hideAllWidget();
        // The thin bottom progress bar is kept hidden in every clear or hide state so that it
        // never appears when the controls are gone.
        setViewShowState(mBottomProgressBar,GONE);

    }

    @Override
    protected void changeUiToClear() {
        super.changeUiToClear();
        if (isIfCurrentIsFullscreen()) {
            setViewShowState(mTopContainer, VISIBLE);
        } else {
            setViewShowState(mTopContainer, GONE);
        }
        setViewShowState(mBottomContainer, VISIBLE);
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        if (isIfCurrentIsFullscreen()) {
            setViewShowState(mTopContainer, VISIBLE);
        } else {
            setViewShowState(mTopContainer, GONE);
        }
    }

    @Override
    protected void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
        setViewShowState(mBottomProgressBar, GONE);
    }

    /**
     * 进入全屏的动作
     */
    private void enterFullscreen() {
        mFullscreenButton.setImageResource(getShrinkImageRes());
        CommonUtil.hideSupportActionBar(context, true, true);
        mIfCurrentIsFullscreen = true;

        if (fullChangeListener != null) {
            fullChangeListener.onFullscreenChanged(true);
        }
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        if(isIfCurrentIsFullscreen()){
            setViewShowState(mTopContainer, VISIBLE);
        }else{
            setViewShowState(mTopContainer, GONE);
        }
        setViewShowState(mBottomContainer,VISIBLE);

    }

    public void resetPlaybackState(){
        // Public entry point to the inherited reset of the seek bar and time labels.
        resetProgressAndTime();
    }

    @Override
    public void onCompletion() {
        super.onCompletion();

    }

    /**
     * Replaces the playlist, then loads the entry at position; List.get throws if position is
     * outside the list, and the title text is only overwritten when the entry's title is
     * non-empty, so an empty title leaves the previous text in place.
     */
    public boolean setUp(List<com.shuyu.gsyvideoplayer.model.GSYVideoModel> videoList, boolean cacheWithPlay, int position, File cachePath) {
        playlist = videoList;
        currentIndex = position;
        com.shuyu.gsyvideoplayer.model.GSYVideoModel gsyModel = videoList.get(position);
        boolean set = setUp(gsyModel.getUrl(), cacheWithPlay, cachePath, gsyModel.getTitle());
        if (!TextUtils.isEmpty(gsyModel.getTitle())) {
            mTitleTextView.setText(gsyModel.getTitle());
        }
        return set;
    }

    public boolean setUpPlaylist(List<com.shuyu.gsyvideoplayer.model.GSYVideoModel> videoList, boolean cacheWithPlay) {
        // Reuses whatever currentIndex already holds (0 on a new instance) and passes no cache
        // path.
        return setUp(videoList,cacheWithPlay,currentIndex,null);
    }

    @Override
    protected void init(Context context) {
        // super.init inflates the layout from getLayoutId, so the findViewById lookups below must
        // come after it.
        super.init(context);
        startImage = findViewById(R.id.start);
        playIcon=findViewById(R.id.start_icon);
        thumbImage = findViewById(R.id.thumb);
        playIcon.setOnClickListener(this);

        loadingBar = findViewById(R.id.loading);
        // Posting defers building the detector until after the current message, so it overwrites
        // the inherited gestureDetector field once initialisation has finished.
        this.post(new Runnable() {
            @Override
            public void run() {
                gestureDetector = new GestureDetector(getContext().getApplicationContext(),
                        new GestureDetector.SimpleOnGestureListener() {
                            @Override
                            public boolean onDoubleTap(MotionEvent e) {
                                touchDoubleUp();
                                return super.onDoubleTap(e);
                            }


                            @Override
                            public void onLongPress(MotionEvent e) {
                                super.onLongPress(e);
                            }

                            @Override
                            public boolean onSingleTapConfirmed(MotionEvent e) {
                                // A single tap toggles the controls only when no seek, volume or
                                // brightness drag is in progress, so lifting a finger after a drag
                                // does not flip the controls.
                                if (!mChangePosition && !mChangeVolume && !mBrightness) {
                                    onClickUiToggle();
                                }
                                return super.onSingleTapConfirmed(e);
                            }
                });
            }
        });
        // The control bars hide automatically after 5000 ms.
        mDismissControlTime=5000;//自定义控制栏显示时间
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        if(isIfCurrentIsFullscreen()){
            setViewShowState(mTopContainer, VISIBLE);
        }else{
            setViewShowState(mTopContainer, GONE);
        }

        // StartPlayListener fires here, after the media is prepared rather than when the start is
        // requested.
        if(startPlayListener!=null){
            startPlayListener.onStartPlay();
        }

    }

    @Override
    protected void prepareVideo() {
        super.prepareVideo();
        setViewShowState(loadingBar, VISIBLE);
        if (isIfCurrentIsFullscreen()) {
            setViewShowState(mTopContainer, VISIBLE);
        } else {
            setViewShowState(mTopContainer, GONE);
        }
    }

    @Override
    public void startPlayLogic() {
        // Does not call super: it notifies the thumb-start callback and then prepares directly.
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onClickStartThumb(mOriginUrl, mTitle, this);
        }
        prepareVideo();
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
        if(isIfCurrentIsFullscreen()){
            setViewShowState(mTopContainer, VISIBLE);
        }else{
            setViewShowState(mTopContainer, GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // The superclass handles the click first; the branches below only add this class's
        // fullscreen handling on top of it.
        super.onClick(v);
        int id = v.getId();
        if(id==R.id.fullscreen){
            // Both flags are forced true so the action bar and the status bar are always hidden or
            // shown together.
            mActionBar = true;
            mStatusBar = true;
            // Toggles fullscreen in place by flipping the flag and swapping the enlarge and shrink
            // icons, then reports the new flag.
            if (mIfCurrentIsFullscreen) {
                //退出全屏
                mFullscreenButton.setImageResource(getEnlargeImageRes());
                CommonUtil.showSupportActionBar(context, mActionBar, mStatusBar);
                mIfCurrentIsFullscreen = false;
            } else {
                //进入全屏
                mFullscreenButton.setImageResource(getShrinkImageRes());
                CommonUtil.hideSupportActionBar(context, mActionBar, mStatusBar);
                mIfCurrentIsFullscreen = true;
            }
            if (fullChangeListener!=null){
                fullChangeListener.onFullscreenChanged(mIfCurrentIsFullscreen);
            }
        }else if(id==R.id.start_icon){
            // Tapping the play icon always enters fullscreen; clickStartIcon below runs only when
            // a FullChangeListener is registered.
            enterFullscreen();
            if(fullChangeListener!=null){
                fullChangeListener.onFullscreenChanged(mIfCurrentIsFullscreen);
                clickStartIcon();
            }
        }
    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        // Before the superclass restores the inline player, its title is reset from the playlist;
        // the cast assumes that player is also a RecordCoursePlayer.
        if (gsyVideoPlayer != null) {
            RecordCoursePlayer sampleVideo = (RecordCoursePlayer) gsyVideoPlayer;
            sampleVideo.mTitleTextView.setText(playlist.get(currentIndex).getTitle());
        }
        setViewShowState(mTopContainer,GONE);
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The superclass creates the fullscreen player, then this copies the current entry's title
        // into it; cloneParams has already given it the playlist and index.
        GSYBaseVideoPlayer gsyBaseVideoPlayer = super.startWindowFullscreen(context, actionBar, statusBar);
        if (gsyBaseVideoPlayer != null) {
            RecordCoursePlayer videoPlayer = (RecordCoursePlayer) gsyBaseVideoPlayer;
            videoPlayer.mTitleTextView.setText(playlist.get(currentIndex).getTitle());
        }
        return gsyBaseVideoPlayer;
    }

    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        RecordCoursePlayer sf = (RecordCoursePlayer) from;
        RecordCoursePlayer st = (RecordCoursePlayer) to;
        // The list reference is shared, so changes to one player's playlist are seen by the other.
        st.currentIndex = sf.currentIndex;
        st.playlist = sf.playlist;
    }

    public void setOnFullChangeListener(FullChangeListener fullChangeListener) {
        this.fullChangeListener = fullChangeListener;
    }

    public void setOnStartPlayListener(StartPlayListener startPlayListener) {
        this.startPlayListener = startPlayListener;
    }

    public void setThumbImage(String thumbImage) {
        // A non-null URL is loaded with Glide, falling back to the default image on error; null
        // instead sets that image as the background.
        if(thumbImage!=null){
            ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(getContext())
                    .load(thumbImage)
                    .error(R.drawable.video_thumb_image_icon))
                    .into(this.thumbImage);
        }else{
            this.thumbImage.setBackgroundResource(R.drawable.video_thumb_image_icon);
        }
    }

    /**
     * 调整亮度
     */
    @Override
    protected void showBrightnessDialog(float percent) {
        // The dialog is built and positioned once, on first use; later calls reuse that position
        // even if the view has moved since.
        if (mBrightnessDialog == null) {
            View localView = LayoutInflater.from(context).inflate(R.layout.record_course_player, null);
            brightnessBar = (ProgressBar) localView.findViewById(R.id.seek_bar);
            brightnessIcon = (ImageView) localView.findViewById(R.id.content);
            brightnessIcon.setImageResource(R.drawable.video_brightness);
            mBrightnessDialog = new Dialog(context, R.style.style_7f1202d5);
            mBrightnessDialog.setContentView(localView);
            WindowManager.LayoutParams localLayoutParams = mBrightnessDialog.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.TOP | Gravity.START;
            localLayoutParams.width = dialogWidth;
            localLayoutParams.height = dialogHeight;

            int i = this.getLeft();
            int j = this.getRight();
            int k = this.getTop();
            int m = this.getBottom();
            int [] location=new int[2];
            this.getLocationOnScreen(location);
            // Centres the dialog over this view, e.g. a view 1080 px wide at screen x 0 with a 450
            // px dialog gives x = 0 + (1080 - 450) / 2 = 315.
            localLayoutParams.x = location[0] + (j - i - localLayoutParams.width) / 2;
            localLayoutParams.y = location[1] + (m - k - localLayoutParams.height) / 2;
            mBrightnessDialog.getWindow().setAttributes(localLayoutParams);
        }
        if (!mBrightnessDialog.isShowing()) {
            mBrightnessDialog.show();
        }
        if (brightnessBar != null) {
            // The fraction is scaled to a whole percentage, e.g. 0.42 becomes 42.
            brightnessBar.setProgress((int)(percent*100));
        }
    }

    /**
     * 调整声音
     */
    @Override
    protected void showVolumeDialog(float deltaY, int volumePercent) {
        // Built the same way as the brightness dialog but with the volume icon, and also
        // positioned only once.
        if (mVolumeDialog == null) {
            View localView = LayoutInflater.from(context).inflate(R.layout.record_course_player, null);
            volumeBar = (ProgressBar) localView.findViewById(R.id.seek_bar);
            volumeIcon = (ImageView) localView.findViewById(R.id.content);
            volumeIcon.setImageResource(R.drawable.video_volume_img);
            mVolumeDialog = new Dialog(context,R.style.style_7f1202d5);
            mVolumeDialog.setContentView(localView);
            WindowManager.LayoutParams localLayoutParams = mVolumeDialog.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.TOP | Gravity.START;
            localLayoutParams.width = dialogWidth;
            localLayoutParams.height = dialogHeight;
            int i = this.getLeft();
            int j = this.getRight();
            int k = this.getTop();
            int m = this.getBottom();
            int [] location=new int[2];
            this.getLocationOnScreen(location);
            localLayoutParams.x = location[0] + (j - i - dialogWidth) / 2;
            localLayoutParams.y = location[1] + (m - k - dialogHeight) / 2;
            mVolumeDialog.getWindow().setAttributes(localLayoutParams);
        }
        if (!mVolumeDialog.isShowing()) {
            mVolumeDialog.show();
        }
        if (volumeBar != null) {
            // The bar gets the raw value; only the icon level is clamped to 0..100, e.g. 130 sets
            // level 100 and -5 sets level 0.
            volumeBar.setProgress(volumePercent);
            volumePercent= volumePercent<0 ? 0 : volumePercent;
            volumePercent= volumePercent>100 ? 100 : volumePercent;
            volumeIcon.setImageLevel(volumePercent);
        }
    }
    /**
     * 调整进度
     */
    @Override
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
        // The superclass creates and fills the progress dialog; this then recentres it over the
        // view on every call, using the dialog's own width and height.
        super.showProgressDialog(deltaX, seekTime, seekTimePosition, totalTime, totalTimeDuration);
        if (mProgressDialog != null) {
            WindowManager.LayoutParams localLayoutParams = mProgressDialog.getWindow().getAttributes();
            localLayoutParams.gravity = Gravity.TOP | Gravity.START;
            int i = this.getLeft();
            int j = this.getRight();
            int k = this.getTop();
            int m = this.getBottom();
            int [] location=new int[2];
            this.getLocationOnScreen(location);
            localLayoutParams.x = location[0] + (j - i - localLayoutParams.width) / 2;
            localLayoutParams.y = location[1] + (m - k - localLayoutParams.height) / 2;
            mProgressDialog.getWindow().setAttributes(localLayoutParams);
        }
    }
    /**
     * Called with the new fullscreen flag after each toggle through the fullscreen button or the
     * play icon.
     */
    public interface FullChangeListener {
        /**
         * 全屏状态改变
         *
         * @param isFull 是否全屏
         */
        void onFullscreenChanged(boolean isFull);
    }

    /**
     * Called from onPrepared each time a video finishes preparing.
     */
    public interface StartPlayListener {
        /**
         *开始播放
         */
        void onStartPlay();
    }
}
