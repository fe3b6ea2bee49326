/*
 * Drives a one-to-one classroom screen with two video tiles, one for the teacher and one for the
 * student, arranged around, beside or nested with a whiteboard area. Room callbacks arrive through
 * the listener interfaces: named messages, property-change maps, stream detail events, timed
 * removals and media state events. Each is routed by name or numeric type to handlers that bind
 * users to the two CHVideoView tiles, swap fragments in and out of video_container, and drive the
 * popup singletons. Layout state lives in layoutMode, nestedLayout and isFullScreen, and mode
 * changes go through setLayoutMode. Sizes come from the DialogSizer singleton, and several layout
 * paths write the card size back into it, so later reads see whatever size the last layout stored.
 */
package com.daldatia.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import gardavex.bean.RoomUser;
import gardavex.room.CHRoomInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.gardavex.whiteboardsdk.model.DocumentPage;
import com.daldatia.R;
import com.daldatia.animation.ImagePicker;
import com.daldatia.animation.RoomAnimator;
import com.daldatia.animation.SoundPlayer;
import com.daldatia.base.BaseActivityCH;
import com.daldatia.dialog.RoomDialogs;
import com.daldatia.fragment.ClassMovieFragment;
import com.daldatia.fragment.ClassVideoFragment;
import com.daldatia.fragment.EditVideoFragment;
import com.daldatia.fragment.ScreenVideoFragment;
import com.daldatia.listener.OnYSWidgetClickListener;
import com.daldatia.manage.LiveRoomObserver;
import com.daldatia.manage.LocalDataManager;
import com.daldatia.manage.UserPropertyManager;
import com.daldatia.model.Event;
import com.daldatia.popup.AnswerPanel;
import com.daldatia.popup.ContestPopup;
import com.daldatia.popup.DicePopup;
import com.daldatia.popup.LayoutPopupMenu;
import com.daldatia.popup.RosterPopup;
import com.daldatia.popup.TimeRoomPopup;
import com.daldatia.popup.ToolboxPopupManager;
import com.daldatia.popup.VideoToolsPopupManager;
import com.daldatia.view.CHLoading;
import com.daldatia.view.CHMp3Controller;
import com.daldatia.view.ChPopVideoView;
import com.daldatia.view.PictureOverlay;
import com.daldatia.view.barview.ActionbarCH;
import com.daldatia.view.barview.CHChatView;
import com.daldatia.view.barview.ClassBeginView;
import com.daldatia.view.barview.RoomControllerView;
import com.daldatia.view.video.CHVideoView;
import com.quabetra.dialog.DialogSizer;
import com.quabetra.theme.SkinFiles;
import com.quabetra.theme.ThemeListener;
import com.quabetra.theme.ThemeManager;
import com.quabetra.util.CommonUtils;
import com.ralvovo.callback.RoomListener;
import com.ralvovo.dispatch.FeatureFlags;
import com.ralvovo.dispatch.MessageDispatcher;
import com.ralvovo.dispatch.MultiWhiteboardManager;
import com.ralvovo.role.BroadcastTarget;
import com.ralvovo.role.RoomConfig;
import com.ralvovo.viewUi.paintview.CHDrawView;
import com.ralvovo.zoom.IndexListener;

import skin.support.content.res.SkinCompatResources;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class OneToOneActivity extends BaseActivityCH implements RoomListener, IndexListener,
        CHChatView.OnChatListener, AnswerPanel.AnswerPanelListener, OnYSWidgetClickListener,
        RoomControllerView.RoomControllerListener, ThemeListener.ThemeDataListener, EditVideoFragment.EditVideoListener {
    private ActionbarCH actionBar;
    private FrameLayout studentsLayout;/* 学生视频布局*/
    private FrameLayout whiteboardLayout;
    /**
     * Outer whiteboard frame, sized and placed by layoutWhiteboard; whiteboardLayout inside it is
     * kept at the same width and height with zero margins. layoutSwapVideo moves the enlarged tile
     * into this frame.
     */
    private FrameLayout whiteLayout;
    private CHLoading loading;
    private FrameLayout videoContainer;/*视频和图片容器*/
    private FrameLayout editVideoContainer;/*编辑视频容器*/

    /**
     * Fragment shown in video_container for type 6 detail events with action 1; created lazily by
     * showMediaFragment and dropped again by removeVideoFragment.
     */
    private ScreenVideoFragment videoFragment;
    /**
     * Fragment that plays inserted documents when flag 150 is off; set back to null only in
     * clearDocument. onNamedEvent may create it without adding it, just to set the controller
     * lock.
     */
    private ClassVideoFragment docFragment;
    private EditVideoFragment editVideoFragment;/*编辑视频片段*/
    /**
     * Created by showPictureFragment for local video movies when flag 150 is off, and discarded by
     * removePictureFragment.
     */
    private ClassMovieFragment pictureFragment;
    private CHDrawView drawView;
    private RoomControllerView roomController;/*控制栏*/

    private RelativeLayout parentLayout, rootView;
    private ImageView mp3Image;
    private CHChatView chatView;
    private ImageView teacherPlaceholder, studentPlaceholder;    // 视频关闭时的背景
    private ClassBeginView classBeginView;
    private CHMp3Controller mp3Controller;//音频控制布局
    private ChPopVideoView popVideoView;
    private PictureOverlay pictureOverlay;

    /**
     * Cached once in initView: videoWidth and videoHeight are the normal tile size, smallWidth and
     * smallHeight the card size at start-up. They are not refreshed when DialogSizer's card values
     * change later.
     */
    private int videoWidth, videoHeight, smallWidth, smallHeight;
    /**
     * combinedWidth is one tile width plus the spacing; availableHeight is the screen height minus
     * the margin. Both are fixed when initView runs.
     */
    private int combinedWidth, availableHeight;

    /**
     * The only two tiles. Role-0 or teacher users go to teacherVideo; students go to studentVideo,
     * and onDetailEvent and onUserUpdated also route role 1 there.
     */
    private CHVideoView teacherVideo, studentVideo;// 老师、学生 视频框
    /**
     * Keyed by peerId + ":" + sourceId. updateVideoLinks rebuilds it before handing it to the
     * pop-up view, and updateUserCameras reads it back.
     */
    private volatile ConcurrentHashMap<String, CHVideoView> videoViewMap = new ConcurrentHashMap<>();

    /**
     * While true, dispatchTouchEvent drops every touch before it reaches any view; set from
     * onPanelVisibilityChanged.
     */
    private boolean touchDisabled;
    /**
     * True when the last Answer message came from a peer other than me. Together with answerPeerId
     * it decides whether onToolbox and widget 1001 may hide the answer panel.
     */
    private boolean answerNotMine;
    private boolean chatVisible = false;// 是否显示聊天
    private boolean isFullScreen = false;// 全屏状态

    /**
     * Id from the last onMessageReceived. setFullScreenMode passes it to MultiWhiteboardManager on
     * every call, and it is null before the first message.
     */
    private String lastPageId;

    /**
     * Set when the picker or camera is opened, and when the activity stops without finishing.
     * onStart then publishes isInBackGround false and clears the flag.
     */
    private boolean needsResume = false;
    /** Request code of the picker last opened, handed back to ImagePicker with its result. */
    private int lastValue;
    /**
     * True while the nested layout is active. It switches the top-margin formula in
     * layoutStudentsContainer and layoutWhiteboard, and makes student-tile taps pass false as the
     * popup's split flag.
     */
    private boolean nestedLayout = false;

    /**
     * Sender of the last Answer message; cleared to empty by a timed Answer or AnswerPublicResult
     * event.
     */
    private String answerPeerId = "";
    /**
     * Selects the arrangement applied by setLayoutMode: 0 around the board, 1 video layout, 2
     * nested split, 3 teacher enlarged, 4 student enlarged. The value -1 appears only briefly
     * inside setWhiteboardFullScreen.
     */
    private int layoutMode = 0;

    // streamId -> attributes of local movies waiting to be played
    private volatile Map<String, String> pendingMovies = new HashMap<>();

    /**
     * Routes clicks from the video tools popup by widget id. Ids 1002 and 1003 reuse the camera
     * and gallery entry points with request code 102. The tools popup is hidden afterwards for
     * every id, unknown ones included.
     */
    @Override
    public void onWidgetClick(int widgetId) {
        switch (widgetId) {
            case 1008:
                TimeRoomPopup.getInstance().sendInitTimer();
                break;
            case 1009:
                ContestPopup.getInstance().resetToReady();
                break;
            case 2009:
                updateMySelfVideo();
                break;
            // The answer panel is hidden unless the current answer came from another peer who is
            // still in the room.
            case 1001: {
                RoomUser user = CHRoomInterface.getInstance().getUser(answerPeerId);
                if (!answerNotMine || user == null) {
                    AnswerPanel.getInstance().hidePopup();
                }
                VideoToolsPopupManager.getInstance().dismiss();
                break;
            }
            case 1002:
                onIndexChanged(102);
                break;
            case 1003:
                onIndexSelected(102);
                break;
            default:
                break;
        }
        VideoToolsPopupManager.getInstance().hide();
    }

    /**
     * 视频布局：老师和学生视频左右并排，没有学生时老师视频单独显示
     */
    private void layoutVideoLayout() {
        RoomConfig.getInstance().setRoomMode(1);
        int screenWidth = DialogSizer.getInstance().getScreenWidth();
        int screenHeight = DialogSizer.getInstance().getScreenHeight();
        // The whiteboard frames are sized to the full screen and then hidden, because this layout
        // shows only the two tiles.
        layoutWhiteboard(screenWidth, screenHeight);
        whiteLayout.setVisibility(View.GONE);
        whiteboardLayout.setVisibility(View.GONE);

        layoutStudentsContainer(screenWidth, screenHeight);
        String peerId = studentVideo.getPeerId();
        RoomUser user = CHRoomInterface.getInstance().getUser(peerId);
        // A student counts only when present and publishing (publishstate above 0). Otherwise the
        // teacher tile takes the whole width and the student tile gets zero width.
        boolean hasStudent = user != null && user.publishstate > 0;
        teacherVideo.setSplitScreen(true);
        teacherVideo.expandPanel();
        teacherVideo.setRetractVisibility(View.GONE);
        // 计算老师画面
        int teacherWidth = (screenWidth - (hasStudent ? DialogSizer.getInstance().getSpacing() : 0)) / (hasStudent ? 2 : 1);
        int teacherHeight = toolbarHeight * teacherWidth / toolbarWidth;
        if (teacherHeight > availableHeight) {
            teacherHeight = availableHeight;
        }
        FrameLayout.LayoutParams teacherParams = (FrameLayout.LayoutParams)
                teacherVideo.getLayoutParams();
        teacherParams.width = teacherWidth;
        teacherParams.height = teacherHeight;
        teacherParams.gravity = Gravity.START | Gravity.TOP;
        // Centres the tile vertically: a 1080 px screen and a 600 px tile give a 240 px top
        // margin, which the student tile copies below.
        teacherParams.topMargin = (screenHeight - teacherHeight) / 2;
        teacherVideo.setLayoutParams(teacherParams);
        teacherVideo.setScalingType(hasStudent ? 1 : 2);
        teacherVideo.setRetractVisibility(View.GONE);
        int studentWidth = 0;
        // When the height was capped, the video width is derived back from that height, so the
        // rendered video keeps the ratio instead of stretching to the wider tile.
        if (!hasStudent) {
            teacherVideo.setVideoSize(toolbarWidth * teacherHeight / toolbarHeight, teacherHeight);
        } else {
            studentWidth = teacherWidth;
        }
        studentVideo.setSplitScreen(true);
        studentVideo.expandPanel();
        studentVideo.setRetractVisibility(View.GONE);
        FrameLayout.LayoutParams studentParams = (FrameLayout.LayoutParams)
                studentVideo.getLayoutParams();
        studentParams.width = studentWidth;
        studentParams.height = teacherHeight;
        studentParams.topMargin = teacherParams.topMargin;
        studentParams.gravity = Gravity.END | Gravity.TOP;
        studentVideo.setLayoutParams(studentParams);
        studentVideo.setScalingType(1);
        studentVideo.setRetractVisibility(View.GONE);
    }

    /**
     * 默认情况显示在白板左右两侧；
     */
    private void layoutDefault() {
        RoomConfig.getInstance().setRoomMode(0);
        // Container, tiles and board are laid out in this order while holding the activity's lock,
        // the same lock clearPendingMovie takes. The tile helpers read layoutMode, which
        // setLayoutMode has already stored.
        synchronized (this) {
            layoutStudentsContainer(combinedWidth, availableHeight);
            layoutTeacherVideo();
            layoutStudentVideo();
            // Uses the card size cached in initView, not DialogSizer's current card values, unless
            // full screen makes layoutWhiteboardArea use the whole screen.
            layoutWhiteboardArea(smallWidth, smallHeight);
        }
    }

    /**
     * 学生视频的位置
     */
    private void layoutStudentVideo() {
        // Student tile geometry per layoutMode. In mode 3 it stays a normal tile below the card
        // midpoint, and in mode 4 it takes the card size at the top. Every other mode, 0 included,
        // also clears split-screen and uses scaling type 1. Gravity END pins it to the right edge
        // of its current parent.
        FrameLayout.LayoutParams compactParams = (FrameLayout.LayoutParams) studentVideo.getLayoutParams();
        int width, height, scaleType;
        switch (layoutMode) {
            case 3:
                width = videoWidth;
                height = videoHeight;
                // Half of DialogSizer's current card height, read live, so it follows whatever
                // card size the last layout stored.
                compactParams.topMargin = DialogSizer.getInstance().getCardHeight() / 2;
                scaleType = 2;
                break;
            case 4:
                width = smallWidth;
                height = smallHeight;
                compactParams.topMargin = 0;
                scaleType = 2;
                break;
            default:
                width = videoWidth;
                height = videoHeight;
                compactParams.topMargin = DialogSizer.getInstance().getCardHeight() / 2;
                studentVideo.setSplitScreen(false);
                scaleType = 1;
                break;
        }
        compactParams.height = height;
        compactParams.width = width;
        compactParams.gravity = Gravity.END;
        studentVideo.setLayoutParams(compactParams);
        studentVideo.setScalingType(scaleType);
        studentVideo.setRetractVisibility(View.GONE);
        studentVideo.expandPanel();
    }

    /**
     * 老师视频的位置
     */
    private void layoutTeacherVideo() {
        // Teacher tile geometry per layoutMode, mirroring layoutStudentVideo: enlarged to the card
        // size in mode 3, a normal tile in mode 4 and in the default case.
        FrameLayout.LayoutParams defaultParams = (FrameLayout.LayoutParams)
                teacherVideo.getLayoutParams();
        int width, height, scaleType;
        switch (layoutMode) {
            case 3:
                width = smallWidth;
                height = smallHeight;
                defaultParams.topMargin = 0;
                scaleType = 2;
                break;
            case 4:
                width = videoWidth;
                height = videoHeight;
                // Places the teacher tile as if two tiles were stacked and centred: smallHeight
                // 600 and videoHeight 200 give (600 - 400) / 2 = 100.
                defaultParams.topMargin = (smallHeight - height * 2) / 2;
                scaleType = 2;
                break;
            default:
                width = videoWidth;
                height = videoHeight;
                // Ends the teacher tile exactly where the student tile starts (card height / 2): a
                // 600 px card and a 200 px tile give 300 - 200 = 100.
                defaultParams.topMargin = DialogSizer.getInstance().getCardHeight() / 2 - videoHeight;
                teacherVideo.setSplitScreen(false);
                scaleType = 1;
                break;
        }
        defaultParams.height = height;
        defaultParams.width = width;
        defaultParams.gravity = Gravity.END;
        teacherVideo.setLayoutParams(defaultParams);
        teacherVideo.setScalingType(scaleType);
        teacherVideo.setRetractVisibility(View.GONE);
        teacherVideo.expandPanel();
    }

    /**
     * 视频布局
     *
     * @param width  宽度
     * @param height 高度
     */
    private void layoutStudentsContainer(int width, int height) {
        RelativeLayout.LayoutParams studentsParams = (RelativeLayout.LayoutParams)
                studentsLayout.getLayoutParams();
        studentsParams.width = width;
        studentsParams.height = height;
        // In the nested layout the container is centred in the height left after the margin:
        // screen 1080, margin 60 and height 720 give (1080 - 60 - 720) / 2 = 150. Otherwise it
        // sits at the margin.
        if (nestedLayout) {
            studentsParams.topMargin = (DialogSizer.getInstance().getScreenHeight()
                    - DialogSizer.getInstance().getMargin() - height) / 2;
        } else {
            studentsParams.topMargin = DialogSizer.getInstance().getMargin();
        }
        studentsLayout.setLayoutParams(studentsParams);
    }

    /**
     * Makes both whiteboard frames visible again, since layoutVideoLayout hides them, before
     * sizing. Full screen overrides the requested size with the whole screen.
     */
    private void layoutWhiteboardArea(int width, int height) {
        whiteLayout.setVisibility(View.VISIBLE);
        whiteboardLayout.setVisibility(View.VISIBLE);
        if (isFullScreen) {
            layoutWhiteboard(DialogSizer.getInstance().getScreenWidth(), DialogSizer.getInstance().getScreenHeight());
        } else {
            layoutWhiteboard(width, height);
        }
    }

    /**
     * Sizes the outer frame, copies that size into the inner board frame with zero margins, then
     * has MultiWhiteboardManager reset all boards. The full-screen and default branches also
     * overwrite DialogSizer's card size, which the tile helpers read afterwards; the nested branch
     * leaves it alone.
     */
    private void layoutWhiteboard(int width, int height) {
        RelativeLayout.LayoutParams whiteParams = (RelativeLayout.LayoutParams)
                whiteLayout.getLayoutParams();

        whiteParams.width = width;
        whiteParams.height = height;

        if (isFullScreen) {
            // Full screen sets the card to the view size and centres it horizontally: screen 2000
            // and view width 1600 give a 200 px left margin.
            DialogSizer.getInstance().setCardWidth(DialogSizer.getInstance().getViewWidth());
            DialogSizer.getInstance().setCardHeight(DialogSizer.getInstance().getViewHeight());
            whiteParams.topMargin = 0;
            whiteParams.leftMargin = (DialogSizer.getInstance().getScreenWidth() - DialogSizer.getInstance().getCardWidth()) / 2;
        } else if (nestedLayout) {
            whiteParams.topMargin = (DialogSizer.getInstance().getScreenHeight()
                    - DialogSizer.getInstance().getMargin() - height) / 2;
            whiteParams.leftMargin = 0;
        } else {
            DialogSizer.getInstance().setCardWidth(DialogSizer.getInstance().getPageWidth());
            DialogSizer.getInstance().setCardHeight(DialogSizer.getInstance().getPageHeight());
            whiteParams.topMargin = DialogSizer.getInstance().getMargin();
            // Centres the board in the room beside the tile column: screen 2000, combinedWidth 320
            // and smallWidth 1500 give (2000 - 320 - 1500) / 2 = 90.
            whiteParams.leftMargin = ((DialogSizer.getInstance().getScreenWidth() - combinedWidth - smallWidth) / 2);
        }
        whiteLayout.setLayoutParams(whiteParams);

        FrameLayout.LayoutParams boardParams = (FrameLayout.LayoutParams)
                whiteboardLayout.getLayoutParams();
        boardParams.width = whiteParams.width;
        boardParams.height = whiteParams.height;
        boardParams.topMargin = 0;
        boardParams.leftMargin = 0;
        whiteboardLayout.setLayoutParams(boardParams);

        MultiWhiteboardManager.getInstance().resetAll();
    }

    /**
     * 绑定视频源
     */
    private void rebindVideoPeers() {
        // Re-reads each bound peer from the room and reapplies its state through bindUserToVideo.
        // Empty tiles are left alone, and nothing happens while the pop-up video view is showing.
        if (popVideoView.isShowing()) return;

        if (teacherVideo != null && !TextUtils.isEmpty(teacherVideo.getPeerId())) {
            String oldPeerId = teacherVideo.getPeerId();
            RoomUser peer = CHRoomInterface.getInstance().getUser(oldPeerId);
            bindUserToVideo(peer, teacherVideo);
        }

        if (studentVideo != null && !TextUtils.isEmpty(studentVideo.getPeerId())) {
            String oldPeerId = studentVideo.getPeerId();
            RoomUser peer = CHRoomInterface.getInstance().getUser(oldPeerId);
            bindUserToVideo(peer, studentVideo);
        }
    }

    /**
     * Returns the first key of my camera-info map in its iteration order, or an empty string when
     * there is no self user or no camera.
     */
    private String getMyCameraId() {
        RoomUser user = CHRoomInterface.getInstance().getMySelf();
        if (user == null) return "";
        Set<String> cameraIds = user.mCameraInfos.keySet();
        for (String streamId : cameraIds) {
            return streamId;
        }
        return "";
    }

    /**
     * Hide the pop-up video
     */
    private void hidePopVideo() {
        popVideoView.clearVideos();
        popVideoView.setVisibility(View.GONE);
    }

    /**
     * 隐藏两个视频布局中的视频，只留背景
     */
    private void hideVideoSurfaces() {
        // Playback stops only on tiles bound to a peer, but both tiles lose media-overlay ordering
        // and hide their surfaces, leaving the background. resumeVideoSurfaces is the counterpart.
        if (studentVideo != null && !TextUtils.isEmpty(studentVideo.getPeerId())) {
            String peerId = studentVideo.getPeerId();
            studentVideo.stopVideoFor(peerId);
        }

        studentVideo.setZOrderMediaOverlay(false);
        studentVideo.setSurfaceViewVisibility(View.INVISIBLE);

        if (teacherVideo != null && !TextUtils.isEmpty(teacherVideo.getPeerId())) {
            String peerId = teacherVideo.getPeerId();
            teacherVideo.stopVideoFor(peerId);
        }

        teacherVideo.setZOrderMediaOverlay(false);
        teacherVideo.setSurfaceViewVisibility(View.INVISIBLE);
    }

    /**
     * The placeholders stay null until initVideoViews creates them, hence the checks.
     */
    private void hidePlaceholders() {
        if (teacherPlaceholder != null) {
            teacherPlaceholder.setVisibility(View.GONE);
        }
        if (studentPlaceholder != null) {
            studentPlaceholder.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the two placeholder images and then the two tiles, each only once, and adds them to
     * studentsLayout in that order so the tiles draw above the placeholders. Repeated calls add
     * only what is still null, which lets onUserStateChanged call it as a guard.
     */
    private void initVideoViews() {
        if (teacherPlaceholder == null) {
            teacherPlaceholder = new ImageView(this);
            teacherPlaceholder.setImageResource(R.mipmap.icon_teacher_bg_placeholder);
            teacherPlaceholder.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            teacherPlaceholder.setBackgroundColor(ContextCompat.getColor(this, R.color.video_bg)); //设置背景颜色
            // videoWidth and videoHeight are still zero unless initView has run. The student
            // placeholder below sits at half the card height, under the teacher one.
            FrameLayout.LayoutParams placeholderParams = new FrameLayout.LayoutParams(videoWidth, videoHeight,
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            studentsLayout.addView(teacherPlaceholder, placeholderParams);
        }

        if (studentPlaceholder == null) {
            studentPlaceholder = new ImageView(this);
            studentPlaceholder.setImageResource(R.mipmap.icon_stu_bg_placeholder);
            studentPlaceholder.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            studentPlaceholder.setBackgroundColor(ContextCompat.getColor(this, R.color.video_bg)); //设置背景颜色
            FrameLayout.LayoutParams placeholderParams = new FrameLayout.LayoutParams(videoWidth, videoHeight,
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            placeholderParams.topMargin = DialogSizer.getInstance().getCardHeight() / 2;
            studentsLayout.addView(studentPlaceholder, placeholderParams);
        }

        if (teacherVideo == null) {/* 老师视频*/
            teacherVideo = new CHVideoView(this);
            teacherVideo.setTeacherPlaceHolder();
            teacherVideo.setRole(RoomUser.ROLE_TYPE_TEACHER);
            teacherVideo.hideGiftText();// 隐藏礼物
            teacherVideo.hideVolume();
            teacherVideo.hideLoadIcon();

            studentsLayout.addView(teacherVideo);
            teacherVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a user whose room role is teacher gets the tools popup from the teacher
                    // tile.
                    if (RoomConfig.getInstance().getRoomRole() != RoomUser.ROLE_TYPE_TEACHER) return;
                    VideoToolsPopupManager.getInstance().showVideoAtState(teacherVideo, !teacherVideo.isSplitScreen(), 0);
                }
            });
        }

        if (studentVideo == null) {
            studentVideo = new CHVideoView(this);
            studentVideo.setStudentPlaceHolder();
            studentVideo.setRole(RoomUser.ROLE_TYPE_STUDENT);
            studentVideo.hideGiftText();
            studentVideo.hideVolume();
            studentVideo.hideLoadIcon();
            studentsLayout.addView(studentVideo);
            studentVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String peerId = studentVideo.getPeerId();
                    if (TextUtils.isEmpty(peerId)) return;
                    RoomUser user = CHRoomInterface.getInstance().getUser(peerId);
                    RoomUser mySelf = CHRoomInterface.getInstance().getMySelf();
                    // Taps do nothing on an empty tile, for an unknown user, or for a user with no
                    // publish state. A teacher gets the popup for a student's tile, and a student
                    // only for their own tile. The flag passed is false in the nested layout or
                    // when the tile is already split-screen.
                    if (user == null || mySelf == null || user.publishstate == RoomUser.PUBLISH_STATE_NONE) return;
                    if (mySelf.role == RoomUser.ROLE_TYPE_TEACHER) {
                        if (user.role == RoomUser.ROLE_TYPE_STUDENT) {
                            VideoToolsPopupManager.getInstance().showVideoWithLayout(studentVideo,
                                    !studentVideo.isSplitScreen() && !nestedLayout, 0);
                        }
                    } else if (mySelf.role == RoomUser.ROLE_TYPE_STUDENT) {
                        if (user.peerId.equals(mySelf.peerId)) {
                            VideoToolsPopupManager.getInstance().showForVideo(studentVideo,
                                    !studentVideo.isSplitScreen() && !nestedLayout);
                        }
                    }
                }
            });
        }
    }

    /**
     * 重置视频布局
     *
     * @param videoView videoView
     */
    private void resetVideoView(CHVideoView videoView) {
        // Returns a tile to its empty look: role placeholder, empty peer id, and name, gift,
        // volume, home hint and pen hidden. Video playback is not touched here.
        if (videoView.getRole() == RoomUser.ROLE_TYPE_TEACHER) {
            videoView.setTeacherPlaceHolder();
        } else {
            videoView.setStudentPlaceHolder();
        }
        videoView.setPeerId("");
        videoView.hideNameText();
        videoView.hideGiftText();
        videoView.hideVolume();
        videoView.hideHome();
        videoView.setPenVisibility(View.GONE);
    }

    private void playLocalMovie(String streamId, HashMap<String, Object> data) {
        // With flag 150 on, the movie becomes a document module with id "docModule_" plus the file
        // id (file id 12 gives docModule_12), registered against the stream and dispatched to the
        // whiteboard manager. Otherwise a video hides the tile surfaces and opens the picture
        // fragment, and anything else shows the animated mp3 cover.
        if (FeatureFlags.isFlag150()) {
            String fileId = "docModule_" + data.get("fileid");
            MultiWhiteboardManager.getInstance().putFileId(streamId, fileId);
            MultiWhiteboardManager.getInstance().dispatchEvent(fileId, streamId, data);
        } else if (CommonUtils.toBoolean(data.get("isVideo"))) {
            hideVideoSurfaces();
            showPictureFragment(streamId);
        } else {
            showMp3Cover(true);
        }
    }

    /**
     * Set the local video play state
     */
    private void updateMyVideoPlayback(boolean playing) {
        // Acts only when my tile (teacher tile for the teacher role, student tile for the student
        // role) is bound to my own peer id, and locks the tile while not playing. onEditVideo
        // passes false and onEditFinished passes true.
        RoomUser user = CHRoomInterface.getInstance().getMySelf();
        if (user == null) return;
        CHVideoView videoView = null;
        if (user.role == RoomUser.ROLE_TYPE_TEACHER) {
            videoView = teacherVideo;
        } else if (user.role == RoomUser.ROLE_TYPE_STUDENT) {
            videoView = studentVideo;
        }
        if (videoView == null || !videoView.getPeerId().equals(user.peerId)) return;
        videoView.setVideoLocked(!playing);
        if (playing) {
            videoView.startLocalVideo();
        } else {
            videoView.stopLocalVideo();
        }
    }

    /**
     * refresh mine
     */
    private void refreshMySelfVideo() {
        // Binds my own user to my tile before class starts: peer id and name, then the first
        // camera's failure or a local preview, then the mic state. A missing self user and role 4
        // are skipped.
        RoomUser mySelf = CHRoomInterface.getInstance().getMySelf();
        if (mySelf == null || mySelf.role == 4) {
            return;
        }

        if (mySelf.role == 0 && teacherVideo != null) {
            teacherVideo.hideGiftText();
            teacherVideo.hideLoadIcon();
            teacherVideo.setPeerId(mySelf.peerId);
            teacherVideo.setName(mySelf.nickName);
            teacherVideo.hideStateText();
        } else if (mySelf.role == 2 && studentVideo != null) {
            studentVideo.setPeerId(mySelf.peerId);
            studentVideo.setName(mySelf.nickName);
            studentVideo.hideLoadIcon();
            studentVideo.setGift(String.valueOf(0));
        }

        // Only the first camera id is checked. A non-zero vfail shows the failure state instead of
        // starting the local preview.
        if (mySelf.mCameraIds != null && mySelf.mCameraIds.size() > 0) {
            int cfail = mySelf.getCameraInfo(mySelf.mCameraIds.get(0)).vfail;
            if (cfail != 0) {//视频播放失败
                if (mySelf.role == 0 && teacherVideo != null) {
                    teacherVideo.setVFailStatus(cfail);
                } else if (mySelf.role == 2 && studentVideo != null) {
                    studentVideo.setVFailStatus(cfail);
                }
            } else {//视频播放成功
                if (mySelf.role == 0 && teacherVideo != null) {
                    teacherVideo.setSourceId(mySelf.mCameraIds.get(0));
                    teacherVideo.hidePlaceHolder();
                    teacherVideo.hideVideoStatusIcon();
                    teacherVideo.startLocalVideo();
                } else if (mySelf.role == 2 && studentVideo != null) {
                    studentVideo.setSourceId(mySelf.mCameraIds.get(0));
                    studentVideo.hidePlaceHolder();
                    studentVideo.hideVideoStatusIcon();
                    studentVideo.startLocalVideo();
                }
            }
        }

        // A non-zero afail shows the audio failure; otherwise the tile gets setVolumeMuted(true).
        if (mySelf.mic != null) {
            int afail = mySelf.mic.afail;
            if (afail != 0) {
                if (mySelf.role == 0) {
                    teacherVideo.setAFailStatus(afail);
                } else if (mySelf.role == 2) {
                    studentVideo.setAFailStatus(afail);
                }
            } else {//音频可以使用
                if (mySelf.role == 0) {
                    teacherVideo.setVolumeMuted(true);
                } else if (mySelf.role == 2) {
                    studentVideo.setVolumeMuted(true);
                }
            }
        }
    }

    /**
     * Handle the Answer message for student and teacher
     *
     * @param id       id
     * @param data     data
     * @param ts       timestamp
     * @param fromPeer fromPeer
     */
    private void onAnswerMessage(String id, JSONObject data, long ts, String fromPeer) {
        // Records the sender for later hide decisions. A message with a status field only opens
        // the editing view, and only for my own answer. Any other message starts a new round with
        // the options array, which optJSONArray returns as null when absent.
        answerPeerId = fromPeer;
        RoomUser user = CHRoomInterface.getInstance().getMySelf();
        answerNotMine = !answerPeerId.equals(user.peerId);
        if (data.has("status")) {
            if (answerPeerId.equals(user.peerId)) {
                AnswerPanel.getInstance().showEditing(answerNotMine);
            }
        } else {
            JSONArray options = data.optJSONArray("options");
            AnswerPanel.getInstance().onAnswerStarted(id, ts, options, answerNotMine);
        }
    }

    /**
     * @param streamId streamId
     */
    private void showPictureFragment(String streamId) {
        // One fragment instance is reused. The URL is updated on every call, but the replace into
        // video_container is committed only while the fragment is not added, so a later stream
        // only changes the URL.
        if (pictureFragment == null) {
            pictureFragment = ClassMovieFragment.newInstance();
        }
        pictureFragment.setUrl(streamId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!pictureFragment.isAdded()) {
            videoContainer.setVisibility(View.VISIBLE);
            transaction.replace(R.id.video_container, pictureFragment);
            transaction.commit();
        }
    }

    /**
     * handle local media state changed action
     *
     * @param message Message
     */
    private void handleLocalMovieState(String message) {
        // Accepts only exactly three parts separated by "::" and clears the middle one:
        // "a::b_7::c" clears "b_7". Any other shape is ignored.
        String[] values = message.split("::");
        if (values.length != 3) return;
        clearPendingMovie(values[1]);
    }

    private void onLocalMovieStateChanged(JSONObject data) {
        // A video stream not yet recorded is only parked with its attributes until the matching
        // detail event. A non-video movie, or a stream already recorded, plays at once.
        String streamId = data.optString("streamId");
        String attributes = data.optString("attributes");
        HashMap<String, Object> map = CommonUtils.parseJsonToMap(attributes);
        boolean isVideo = CommonUtils.toBoolean(map.get("isVideo"));
        if (!pendingMovies.containsKey(streamId) && isVideo) {
            pendingMovies.put(streamId, attributes);
        } else {
            playLocalMovie(streamId, map);
        }
    }

    /**
     * @param streamId streamId
     */
    private void showMediaFragment(String streamId) {
        if (videoFragment == null) {
            videoFragment = ScreenVideoFragment.getInstance();
        }

        // The stream id is set before the isAdded check, so an already added fragment is only
        // retargeted and no second transaction is committed.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        videoFragment.setStreamId(streamId);
        if (!videoFragment.isAdded()) {
            videoContainer.setVisibility(View.VISIBLE);
            transaction.replace(R.id.video_container, videoFragment);
            transaction.commit();
        }
    }

    private void onBigRoom() {
        // Refreshes local roster data only while the roster popup is open.
        if (RosterPopup.getInstance().isShowing()) {
            LocalDataManager.getInstance().update(this);
        }
    }

    private void updateRoomControllerPermission() {
        // Room role 0 makes the controller stop its roster and file controls.
        if (RoomConfig.getInstance().getRoomRole() == 0) {
            roomController.stopRosterAndFile();
        }
    }

    private void updateRoleCount(JSONObject data) {
        // Counts are read from rolenums under the keys "2" and "1", and optInt yields 0 for a
        // missing key. The count under "2" also sets the contest's user count.
        JSONObject nums = data.optJSONObject("rolenums");
        if (nums != null) {
            int studentCount = nums.optInt("2");
            int otherCount = nums.optInt("1");
            RosterPopup.getInstance().setRosterPosition(studentCount, otherCount);
            ContestPopup.getInstance().setUserCount(studentCount);
        }
    }

    private void resetRoomState() {
        // Returns the screen to its pre-join state: flags cleared, timer reset, both tiles stopped
        // and emptied, the document cleared, the media fragment removed and the answer panel
        // hidden. With flag 150 on, clearDocument gets an empty id. layoutMode and nestedLayout
        // are kept. Used by disconnect, reset, reconnect state 4 and onDestroy.
        chatVisible = false;
        isFullScreen = false;
        needsResume = false;

        if (actionBar != null) {
            actionBar.resetTimer();
        }

        if (teacherVideo != null) {
            teacherVideo.stopVideoFor(teacherVideo.getPeerId());
            resetVideoView(teacherVideo);
        }
        if (studentVideo != null) {
            studentVideo.stopVideoFor(studentVideo.getPeerId());
            resetVideoView(studentVideo);
        }
        clearDocument("");
        removeVideoFragment();
        AnswerPanel.getInstance().hidePopup();
    }

    private void restoreVideoLayout() {
        // Moves any split-screen tile out of whiteLayout back into studentsLayout, clears its
        // z-order flags, then applies mode 0. If layoutMode is already 0, setLayoutMode returns
        // early and nothing is re-laid out.
        if (teacherVideo.isSplitScreen()) {
            teacherVideo.setZOrderOnTop(false);
            teacherVideo.setZOrderMediaOverlay(false);
            teacherVideo.setSplitScreen(false);
            whiteLayout.removeView(teacherVideo);
            // addView throws if the view still has a parent, so the tile is re-added only once
            // removal has left it parentless.
            if (teacherVideo.getParent() == null) studentsLayout.addView(teacherVideo);
        }
        if (studentVideo.isSplitScreen()) {
            studentVideo.setZOrderOnTop(false);
            studentVideo.setZOrderMediaOverlay(false);
            studentVideo.setSplitScreen(false);
            whiteLayout.removeView(studentVideo);
            if (studentVideo.getParent() == null) studentsLayout.addView(studentVideo);
        }
        setLayoutMode(0);
    }

    private void removePictureFragment() {
        // The reference is dropped even if the fragment was never added, so the next
        // showPictureFragment builds a new one.
        if (pictureFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (pictureFragment.isAdded()) {
                transaction.remove(pictureFragment);
                transaction.commit();
            }
            pictureFragment = null;
        }
        videoContainer.setVisibility(View.GONE);
    }

    /**
     * Show the chat prompt when the global chat ban is removed
     *
     * @param ts Timestamp
     */
    private void showChatDisabledPrompt(long ts) {
        // Formats the timestamp as HH:mm in the default time zone and appends a status line to the
        // shared recent messages. It then re-enables chat input and sets the unread icon only
        // while the chat panel is hidden.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String date = format.format(new Date(ts));
        String content = getLocalizedString(R.string.chat_prompt_no);
        LiveRoomObserver.recentMessages.add(new Event.StatusEvent(date, true, content));
        chatView.refreshMessages();
        chatView.setChatForbidden(false);
        if (chatView.getVisibility() != View.VISIBLE) {
            roomController.setMsgImageresource(R.mipmap.icon_chat_msg);
        }
    }

    private void removeVideoFragment() {
        // Playback stops before removal. commitAllowingStateLoss lets this run after state is
        // saved, as it does from onDestroy through resetRoomState.
        if (videoFragment != null) {
            videoFragment.stopPlayback();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (videoFragment.isAdded()) {
                transaction.remove(videoFragment);
                transaction.commitAllowingStateLoss();
            }
            videoFragment = null;
        }
        videoContainer.setVisibility(View.GONE);
    }

    private void onFullScreen() {
        // Leaves whiteboard full screen; a no-op when not full screen, because
        // setWhiteboardFullScreen returns early.
        setWhiteboardFullScreen(false);
    }

    /**
     * 处理上课
     *
     * @param beginClass 状态
     */
    private void onClassBegin(boolean beginClass) {
        roomController.updateAllButtons(true, true, true, true, false);
        classBeginView.updateState(true);

        if (isFullScreen) {
            setWhiteboardFullScreen(false);
            MultiWhiteboardManager.getInstance().resumeActive();
        }

        resetStudentVideo();
        UserPropertyManager.getInstance().updatePublishState();

        if (FeatureFlags.isFlag119()) {
            RoomUser mySelf = CHRoomInterface.getInstance().getMySelf();
            if (mySelf != null && mySelf.role != RoomUser.ROLE_TYPE_TEACHER) {
                chatView.setChatForbidden(false);
            }
        }

        if (RoomConfig.getInstance().getRoomRole() == 0) {
            CHRoomInterface.getInstance().changeUserProperty(CHRoomInterface.getInstance().getMySelf().peerId,
                    BroadcastTarget.__all.name(), "candraw", Boolean.TRUE);
        }
    }

    private void updateLayoutFromSetting() {
        // Maps the configured room layout to a mode: 1 gives the video layout, 4 gives the nested
        // mode 2, and any other value gives the default mode 0.
        int layoutType = RoomConfig.getInstance().getRoomLayout();
        switch (layoutType) {
            case 1:
                setLayoutMode(1);
                break;
            case 4:
                setLayoutMode(2);
                break;
            default:
                setLayoutMode(0);
                break;
        }
    }

    /**
     * Handle when the event class is over
     */
    private void onClassEnd() {
        // Runs for the timed ClassBegin event: marks class not begun, pauses the timer, closes the
        // drawing tools and leaves the room.
        classBeginView.updateState(false);
        if (actionBar != null) {
            actionBar.pauseTimer();
        }
        drawView.closeDrawView();
        CHRoomInterface.getInstance().leaveRoom();
    }

    private void updatePenColor(RoomUser user) {
        // Acts only when the user can draw and has a non-empty primaryColor. A student tile is
        // updated only while the student publishes, and my drawing view is resynced when that
        // student is me.
        boolean canDraw = CommonUtils.toBoolean(user.properties.get("candraw"));
        if (!canDraw) return;
        String color = (String) user.properties.get("primaryColor");
        if (TextUtils.isEmpty(color)) return;

        if (user.role == 0) {
            teacherVideo.setPenColor(color);
        } else if (user.role == 2 && user.publishstate != 0) {
            studentVideo.setPenColor(color);
            if (user.peerId.equals(CHRoomInterface.getInstance().getMySelf().peerId)) {
                drawView.syncPrimaryColor();
            }
        }
    }

    /**
     * 双击视频之后的效果
     */
    private void onDoubleClickVideo(JSONObject data) {
        // Leaves full screen first, then enlarges the double-clicked user's tile: a teacher gives
        // mode 3, a student mode 4. Other roles, empty ids and unknown users leave the layout as
        // it is.
        if (isFullScreen) {
            setFullScreenMode(false);
        }
        String doubleId = data.optString("doubleId");
        if (TextUtils.isEmpty(doubleId)) return;
        RoomUser user = CHRoomInterface.getInstance().getUser(doubleId);
        if (user == null) return;

        if (user.role == RoomUser.ROLE_TYPE_TEACHER) {
            setLayoutMode(3);
        } else if (user.role == RoomUser.ROLE_TYPE_STUDENT) {
            setLayoutMode(4);
        }
    }

    private void showClassBegin() {
        // Hides loading and shows the controller with only the first button flag true. With flag
        // 119 on, chat stays forbidden for non-teachers until class begins.
        loading.hide();
        roomController.setVisibility(View.VISIBLE);
        roomController.updateAllButtons(true, false, false, false, false);

        if (FeatureFlags.isFlag119() && !LiveRoomObserver.classBegun &&
                RoomConfig.getInstance().getRoomRole() != RoomUser.ROLE_TYPE_TEACHER) {
            chatView.setChatForbidden(true);
        }

        classBeginView.updateState(false);
    }

    /**
     * 全局禁言
     *
     * @param ts            ts
     * @param chatAllNoSpek 禁言
     */
    private void onChatAllNoSpeak(long ts, boolean chatAllNoSpek) {
        // The flag passed in is the message's fromSelf value. When it is set and my room role is
        // not 0, disablechat true is broadcast for myself. The prompt and forbidden input apply in
        // every case, and the unread icon is set only when chat is hidden and the flag is false.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        String date = format.format(new Date(ts));
        if (RoomConfig.getInstance().getRoomRole() != 0 && chatAllNoSpek) {
            String peerId = CHRoomInterface.getInstance().getMySelf().peerId;
            CHRoomInterface.getInstance().changeUserProperty(peerId,
                    BroadcastTarget.__all.name(), "disablechat", Boolean.TRUE);
        }
        String content = getLocalizedString(R.string.chat_prompt_yes);
        LiveRoomObserver.recentMessages.add(new Event.StatusEvent(date, true, content));
        if (chatView.getVisibility() != View.VISIBLE && !chatAllNoSpek) {
            roomController.setMsgImageresource(R.mipmap.icon_chat_msg);
        }
        chatView.refreshMessages();
        chatView.setChatForbidden(true);
    }

    /**
     * 进入全屏展示白板
     */
    private void enterFullScreenWhiteboard(boolean fullScreen) {
        // isFullScreen is set first so layoutWhiteboard takes its full-screen branch. The action
        // bar and tile container are hidden, the tile surfaces stop, and updateVideoLinks moves
        // the tiles into the pop-up view.
        isFullScreen = fullScreen;
        actionBar.setVisibility(View.GONE);
        studentsLayout.setVisibility(View.GONE);

        if (whiteLayout != null && whiteLayout.getVisibility() == View.GONE) {
            whiteLayout.setVisibility(View.VISIBLE);
        }
        if (whiteboardLayout != null && whiteboardLayout.getVisibility() == View.GONE) {
            whiteboardLayout.setVisibility(View.VISIBLE);
        }

        int screenWidth = DialogSizer.getInstance().getScreenWidth();
        int screenHeight = DialogSizer.getInstance().getScreenHeight();
        layoutWhiteboard(screenWidth, screenHeight);

        hideVideoSurfaces();
        updateVideoLinks();
    }

    private void onUpdateTime() {
        // The timer starts only once class has begun.
        if (LiveRoomObserver.classBegun) {
            actionBar.startTimer();
        }
    }

    /**
     * Leave or enter whiteboard full screen
     */
    private void setWhiteboardFullScreen(boolean fullScreen) {
        // Returns early when already in the requested state, so passing false outside full screen
        // does nothing. Otherwise it restores visibility and hides the pop-up videos. It resizes
        // to the page size, restores tile video unless injection, pause or remote mute is active,
        // and re-runs the current layout.
        if (isFullScreen == fullScreen) return;
        isFullScreen = fullScreen;

        studentsLayout.setVisibility(View.VISIBLE);
        actionBar.setVisibility(View.VISIBLE);

        if (whiteLayout != null) {
            whiteLayout.setVisibility(View.VISIBLE);
        }

        if (whiteboardLayout != null) {
            whiteboardLayout.setVisibility(View.VISIBLE);
        }

        MultiWhiteboardManager.getInstance().resumeActive();

        hidePopVideo();
        if (!LiveRoomObserver.classBegun) {
            refreshMySelfVideo();
        }

        int width = DialogSizer.getInstance().getPageWidth();
        int height = DialogSizer.getInstance().getPageHeight();

        // Mode 2 keeps the half-screen 4:3 board: a 2000 px screen gives 1000 x 750.
        if (layoutMode == 2) {
            width = DialogSizer.getInstance().getScreenWidth() / 2;
            height = width * 3 / 4;
        }

        // Stored before layoutWhiteboard, whose default branch writes the page size into
        // DialogSizer again.
        setStoredSize(width, height);
        layoutWhiteboard(width, height);

        if (!LiveRoomObserver.videoInjecting && !LiveRoomObserver.streamPaused && !LiveRoomObserver.remoteVideoMuted) {
            resumeVideoSurfaces();
            rebindVideoPeers();
        }
        // The stored mode is cleared first so that setLayoutMode reapplies the current layout.
        int mode = layoutMode;
        layoutMode = -1;
        setLayoutMode(mode);
    }

    private void onRoomLayoutChanged(JSONObject data) {
        // Maps roomLayout: videoLayout gives mode 1, nestedLayout mode 2, and aroundLayout mode 0
        // with the card reset to its start-up size. nestedLayout is assigned before setLayoutMode
        // because the layout helpers read it. Other strings only leave full screen.
        if (isFullScreen) setFullScreenMode(false);
        String layoutType = data.optString("roomLayout");
        if ("videoLayout".equals(layoutType)) {
            nestedLayout = false;
            setLayoutMode(1);
        } else if ("nestedLayout".equals(layoutType)) {
            nestedLayout = true;
            if (isFullScreen) setFullScreenMode(false);
            setLayoutMode(2);
        } else if ("aroundLayout".equals(layoutType)) {
            nestedLayout = false;
            setStoredSize(smallWidth, smallHeight);
            setLayoutMode(0);
        }
    }

    private void layoutWhiteboardArea2Unused() {
    }

    /**
     * 注册所有显示中的视频，并在弹出视图中显示
     */
    private void updateVideoLinks() {
        // Rebuilds the map from the bound tiles only, then shows the pop-up view with it. With no
        // bound tile, the pop-up shows an empty map.
        videoViewMap.clear();
        if (teacherVideo != null && !TextUtils.isEmpty(teacherVideo.getPeerId())) {
            String videoId = teacherVideo.getPeerId() + ":" + teacherVideo.getSourceId();
            videoViewMap.put(videoId, teacherVideo);
        }
        if (studentVideo != null && !TextUtils.isEmpty(studentVideo.getPeerId())) {
            String videoId = studentVideo.getPeerId() + ":" + studentVideo.getSourceId();
            videoViewMap.put(videoId, studentVideo);
        }
        popVideoView.setVisibility(View.VISIBLE);
        popVideoView.replaceVideos(videoViewMap);
    }

    /**
     * 恢复两个视频布局中的视频
     */
    private void resumeVideoSurfaces() {
        // Restarts playback on bound tiles and makes both surfaces visible. Only the student
        // surface gets media-overlay ordering.
        if (studentVideo != null && !TextUtils.isEmpty(studentVideo.getPeerId())) {
            String peerId = studentVideo.getPeerId();
            studentVideo.startPlayVideo(peerId);
        }

        studentVideo.setZOrderMediaOverlay(true);
        studentVideo.setSurfaceViewVisibility(View.VISIBLE);

        if (teacherVideo != null && !TextUtils.isEmpty(teacherVideo.getPeerId())) {
            String peerId = teacherVideo.getPeerId();
            teacherVideo.startPlayVideo(peerId);
        }

        teacherVideo.setZOrderMediaOverlay(false);
        teacherVideo.setSurfaceViewVisibility(View.VISIBLE);
    }

    private void showPlaceholders() {
        if (teacherPlaceholder != null) {
            teacherPlaceholder.setVisibility(View.VISIBLE);
        }
        if (studentPlaceholder != null) {
            studentPlaceholder.setVisibility(View.VISIBLE);
        }
    }

    private void showMp3Cover(boolean show) {
        // Glide loads the GIF icon into mp3Image each time it is shown; onNamedEvent later stops
        // and restarts that animation.
        if (show) {
            mp3Image.setVisibility(View.VISIBLE);
            Glide.with(this).asGif().load(R.drawable.icon_mp3).into(mp3Image);
        } else {
            mp3Image.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRoomReady() {
        SoundPlayer.getInstance().loadTrophySound(this);
        ToolboxPopupManager.getInstance().reset();
        showClassBegin();
        if (!LiveRoomObserver.classBegun) {
            refreshMySelfVideo();
        }

        updateLayoutFromSetting();
    }

    @Override
    public void onDisconnected() {
        // The controller update is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                roomController.stopRosterAndFile();
            }
        });
    }

    @Override
    public void onOrientationChanged(int height) {
        super.onOrientationChanged(height);
        chatView.setKeyBoardHeight(height);
    }

    @Override
    public void onRoomDisconnected() {
        resetRoomState();
        CHRoomInterface.getInstance().destroy();
        CHRoomInterface.getInstance().registerRoomObserver(null);
        CHRoomInterface.getInstance().enableLocalVideo("", false);
        CHRoomInterface.getInstance().enableLocalAudio(false);
        finish();
    }

    @Override
    public void onShowMessage() {
        chatVisible = !chatVisible;
        if (chatVisible) {
            roomController.setMsgImageresource(R.drawable.selector_msg);
            chatView.setVisibility(View.VISIBLE);
            chatView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.chat_button_show_anim));
        } else {
            RoomAnimator.getInstance(this).hideWithAnimation(chatView, this);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_one_ch;
    }

    @Override
    public void onLayoutReady() {
        if (classBeginView == null || mp3Controller == null) return;
        int px_10 = (int) getResources().getDimension(R.dimen.dp_10);
        RelativeLayout.LayoutParams paint = (RelativeLayout.LayoutParams) drawView.getLayoutParams();
        paint.leftMargin = notchRight;
        drawView.setLayoutParams(paint);
        RelativeLayout.LayoutParams beginView = (RelativeLayout.LayoutParams) classBeginView.getLayoutParams();
        beginView.leftMargin = (notchRight + 2 * px_10);
        classBeginView.setLayoutParams(beginView);
        RelativeLayout.LayoutParams controller = (RelativeLayout.LayoutParams) mp3Controller.getLayoutParams();
        controller.leftMargin = notchRight + px_10;
        mp3Controller.setLayoutParams(controller);
    }

    /**
     * 视频插播
     *
     * @param fileId   fileId
     * @param streamId streamId
     * @param data     data
     */
    public void showDocModule(String fileId, String streamId, Map<String, Object> data) {
        // Flag 150 routes the document to the whiteboard manager under docModule_<fileId>.
        // Otherwise the tile surfaces are hidden, a single ClassVideoFragment is reused and added
        // once, and the tiles move into the pop-up view.
        if (FeatureFlags.isFlag150()) {
            String id = "docModule_" + fileId;
            MultiWhiteboardManager.getInstance().putFileId(streamId, id);
            MultiWhiteboardManager.getInstance().dispatchEvent(id, streamId, data);
        } else {
            hideVideoSurfaces();/*隐藏视频信息，只留 背景*/
            if (docFragment == null) {
                docFragment = ClassVideoFragment.newInstance();
            }

            docFragment.setVideoData(streamId, data);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!docFragment.isAdded()) {
                videoContainer.setVisibility(View.VISIBLE);
                transaction.replace(R.id.video_container, docFragment);
                transaction.commit();
            }
            updateVideoLinks();
        }
    }

    @Override
    public void onRoomStarted() {
        if (roomController != null) {
            roomController.hideToolsLayout();
        }
    }

    @Override
    public void onIndexSelected(int requestCode) {
        lastValue = requestCode;
        needsResume = true;
        ImagePicker.pickImage(this);
    }

    @Override
    public void onToolbox() {
        RoomUser user = CHRoomInterface.getInstance().getUser(answerPeerId);
        if (!answerNotMine || user == null) {
            AnswerPanel.getInstance().hidePopup();
        }
    }

    public void clearDocument(String id) {
        // With flag 150 on, only the given whiteboard closes. Otherwise the id is ignored: the
        // pop-up and container are hidden, the doc fragment is stopped and removed, and the tiles
        // are restored and rebound.
        if (FeatureFlags.isFlag150()) {
            MultiWhiteboardManager.getInstance().closeWhiteboard(id);
        } else {
            hidePopVideo();
            if (videoContainer != null) {
                videoContainer.setVisibility(View.GONE);
            }
            if (docFragment != null) {
                docFragment.stopPlayer();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(docFragment);
                transaction.commitAllowingStateLoss();
                docFragment = null;
            }
            resumeVideoSurfaces();
            rebindVideoPeers();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (touchDisabled) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onImageClick(String url) {
        if (pictureOverlay == null) {
            pictureOverlay = new PictureOverlay(this, rootView);
        }
        pictureOverlay.showImage(url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 1) {
            if (requestCode == 2 && resultCode == RESULT_OK) {
                ImagePicker.onPickResult(this, data, lastValue);
            }
        } else if (resultCode == RESULT_OK) {
            ImagePicker.onTakePhotoResult(null, this, requestCode, data, lastValue);
        }
    }

    @Override
    public void onMessageEvent(String id, String name, long ts, String dataJson, boolean fromSelf, String fromPeer, String extension) {
        JSONObject data = CommonUtils.toJsonObject(dataJson);
        JSONObject extData = CommonUtils.toJsonObject(extension);
        switch (name) {
            case "ClassBegin":
                onClassBegin(fromSelf);
                break;
            case "BigRoom":
                onBigRoom();
                break;
            case "Notice_BigRoom_Usernum":// 统计房间内人数
                updateRoleCount(data);
                break;
            case "UpdateTime":
                onUpdateTime();
                break;
            case "LiveAllNoChatSpeaking":// 全局禁言
                onChatAllNoSpeak(ts, fromSelf);
                break;
            case "doubleClickVideo":// 视频双击事件
                onDoubleClickVideo(data);
                break;
            case "Answer":
                onAnswerMessage(id, data, ts, fromPeer);
                break;
            case "AnswerGetResult": {
                VideoToolsPopupManager.getInstance().dismiss();
                // Statistics come from the extension JSON, not the data, and optInt yields 0 when
                // the count is missing.
                int answerCount = extData.optInt("answerCount");
                JSONObject values = extData.optJSONObject("values");
                AnswerPanel.getInstance().updateStatistics(answerCount, values);
                break;
            }
            case "AnswerPublicResult":
                VideoToolsPopupManager.getInstance().dismiss();
                // A public result sent by myself is not applied again.
                if (!fromSelf) {
                    AnswerPanel.getInstance().onAnswerResult(data);
                }
                break;
            case "ShowContest_v1": {
                // The teacher tile's peer id is always added first, even when empty. The student
                // is added only while publishing.
                List<String> winners = new ArrayList<>();
                winners.add(teacherVideo.getPeerId());
                if (studentVideo != null && !TextUtils.isEmpty(studentVideo.getPeerId())) {
                    RoomUser user = CHRoomInterface.getInstance().getUser(studentVideo.getPeerId());
                    if (user != null && user.publishstate > 0) {
                        winners.add(studentVideo.getPeerId());
                    }
                }
                ContestPopup.getInstance().startContest(fromPeer, winners);
                break;
            }
            case "Contest_v1":
                ContestPopup.getInstance().prepareStudentView();
                break;
            case "ContestResult_v1":
                ContestPopup.getInstance().showResult(fromPeer, data);
                break;
            case "SetRoomLayout":
                onRoomLayoutChanged(data);
                break;
            case "timer":
                TimeRoomPopup.getInstance().show(this, data, ts, fromSelf, rootView);
                break;
            case "Server_Sort_Result":
                // Only sort results whose message id is Server_Contest reach the contest popup.
                if (id.equals("Server_Contest")) {
                    ContestPopup.getInstance().onSortResult(extData);
                }
                break;
            case "Notice_ChangeMediaLine":
                showNetworkView();
                break;
            case "Dice":
                DicePopup.getInstance().updateResult(data, this);
                break;
            case "LocalMovieStateChanged":
                onLocalMovieStateChanged(data);
                break;
            default:
                break;
        }
    }

    /**
     * @param peerId   用户id
     * @param type     类型
     * @param sourceId 设备id
     * @param streamId 流id
     * @param action   行为
     * @param code     错误信息
     */
    @Override
    public void onDetailEvent(String peerId, int type, String sourceId, String streamId, int action, int code) {
        // Type 6: action 0 tears down the media fragment and restores the tiles, and action 1
        // hides the tiles and shows the fragment. Type 3 binds a remote camera stream to a tile
        // and starts or stops it. Type 5 handles the local movie lifecycle.
        if (type == 6) {
            if (action == 0) {
                CHRoomInterface.getInstance().stopPlayRemoteVideo(streamId);
                hidePopVideo();
                removeVideoFragment();
                resumeVideoSurfaces();
                rebindVideoPeers();
            } else if (action == 1) {
                hideVideoSurfaces();
                if (isFullScreen) {
                    setWhiteboardFullScreen(false);
                }
                showMediaFragment(streamId);
                updateVideoLinks();
            }
        } else if (type == 3) {
            RoomUser user = CHRoomInterface.getInstance().getUser(peerId);
            if (user == null) return;

            // While injection, remote mute or full screen is active, only the pop-up copies are
            // refreshed and the tiles are not rebound.
            if (LiveRoomObserver.videoInjecting || LiveRoomObserver.remoteVideoMuted || isFullScreen) {
                updateUserCameras(user);
                return;
            }

            if (user.role == RoomUser.ROLE_TYPE_TEACHER) {
                if (teacherVideo != null) {
                    // The teacher tile is bound whenever empty, even for action 0, while the
                    // student tile binds only on action 1.
                    if (TextUtils.isEmpty(teacherVideo.getPeerId())) {
                        bindUserToVideo(user, teacherVideo);
                    }

                    if (action == 1) {
                        teacherVideo.setStreamId(streamId);
                        teacherVideo.setSourceId(sourceId);
                        teacherVideo.setPeerId(peerId);
                        teacherVideo.startRemoteVideo(teacherVideo.getStreamId());
                    } else if (action == 0) {
                        teacherVideo.stopRemoteVideo(teacherVideo.getStreamId());
                    }
                }
            } else if (user.role == 2 || user.role == 1) {
                if (studentVideo != null) {
                    if (action == 1) {
                        if (TextUtils.isEmpty(studentVideo.getPeerId())) {
                            bindUserToVideo(user, studentVideo);
                        }
                        studentVideo.setStreamId(streamId);
                        studentVideo.setSourceId(sourceId);
                        studentVideo.setPeerId(peerId);
                        studentVideo.startRemoteVideo(studentVideo.getStreamId());
                    } else if (action == 0) {
                        studentVideo.stopRemoteVideo(studentVideo.getStreamId());
                    }
                }
            }
        } else if (type == 5) {/* 视频插播*/
            if (action == 0) {
                if (!FeatureFlags.isFlag150()) {
                    removePictureFragment();
                    CHRoomInterface.getInstance().stopPlayRemoteVideo(streamId);
                    resumeVideoSurfaces();
                }
            } else if (action == 1) {
                // Second half of the meeting with onLocalMovieStateChanged: plays when attributes
                // are already stored, otherwise records the stream with a null value.
                if (pendingMovies.containsKey(streamId)) {
                    playLocalMovie(streamId, CommonUtils.parseJsonToMap(pendingMovies.get(streamId)));
                } else {
                    pendingMovies.put(streamId, null);
                }
            }
        }
    }

    @Override
    public void onMapEvent(RoomUser user, Map<String, Object> changed, String fromPeerId) {
        if (changed != null && changed.size() > 0 && user != null) {
            for (Map.Entry<String, Object> entry : changed.entrySet()) {
                switch (entry.getKey()) {
                    case "publishstate":
                        onPublishStateChanged(user);
                        break;
                    case "disablechat":
                        onDisableChatChanged(user, entry.getValue());
                        break;
                    case "giftnumber":
                        onGiftNumberChanged(user, fromPeerId);
                        break;
                    case "candraw":
                        onCanDrawChanged(user, entry.getValue());
                        break;
                    case "isVideoMirror":
                        if (LiveRoomObserver.remoteVideoMuted || isFullScreen) {
                            updateUserCameras(user);
                        }
                        updateMirror(user, entry.getValue());
                        break;
                    case "isInBackGround":
                        updateBackgroundState(user);
                        break;
                    case "primaryColor":
                        if (LiveRoomObserver.remoteVideoMuted || isFullScreen) {
                            updateUserCameras(user);
                        }
                        updatePenColor(user);
                        break;
                    case "medialinebad":
                        if (LiveRoomObserver.videoInjecting || LiveRoomObserver.remoteVideoMuted || isFullScreen) {
                            updateUserCameras(user);
                        }
                        updateNetBad(user, entry.getValue());
                        break;
                    case "cameras":
                        if (LiveRoomObserver.remoteVideoMuted || isFullScreen) {
                            updateUserCameras(user);
                        }
                        updateCameraState(user, entry.getValue());
                        break;
                    case "mic":
                        if (LiveRoomObserver.remoteVideoMuted || isFullScreen) {
                            updateUserCameras(user);
                        }
                        updateMicState(user, entry.getValue());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onUserStateChanged(RoomUser peer, boolean state) {
        // For a teacher who is not me, the tiles are created if missing and the teacher tile shows
        // the joining state. Every change adds a chat notice, and the unread icon is set only when
        // state is false and chat is hidden.
        if (peer.role == RoomUser.ROLE_TYPE_TEACHER && CHRoomInterface.getInstance().getMySelf().role != peer.role) {
            if (teacherVideo == null) {
                initVideoViews();
            }
            teacherVideo.showTeacherJoining();
        }

        chatView.addLocalMessage(peer, state, false);
        if (chatView.getVisibility() != View.VISIBLE && !state) {
            roomController.setMsgImageresource(R.mipmap.icon_chat_msg);
        }
        updateRoomControllerPermission();
    }

    /**
     * @param peer peer
     */
    @Override
    public void onUserUpdated(RoomUser peer) {
        // Empties the tile bound to this peer: the teacher tile for role 0, the student tile for
        // roles 1 and 2. If the peer still publishes, the enlarged modes 3 and 4 fall back to mode
        // 0.
        if (peer == null) return;

        chatView.addLocalMessage(peer, false, true);
        if (chatView.getVisibility() != View.VISIBLE) {
            roomController.setMsgImageresource(R.mipmap.icon_chat_msg);
        }

        if (peer.role == 0) {
            if (teacherVideo != null && !TextUtils.isEmpty(teacherVideo.getPeerId())
                    && peer.peerId.equals(teacherVideo.getPeerId())) {
                teacherVideo.stopVideoFor(teacherVideo.getPeerId());
                teacherVideo.hideStateText();
                resetVideoView(teacherVideo);
            }
        } else if (peer.role == 1 || peer.role == 2) {
            if (studentVideo != null && !TextUtils.isEmpty(studentVideo.getPeerId())
                    && peer.peerId.equals(studentVideo.getPeerId())) {
                studentVideo.stopVideoFor(studentVideo.getPeerId());
                resetVideoView(studentVideo);
            }
        }

        updateRoomControllerPermission();
        if (peer.publishstate > 0) {
            if (layoutMode == 3 || layoutMode == 4) {
                restoreVideoLayout();/* 恢复默认布局 */
            }
        }
    }

    @Override
    public void onEditVideo() {
        if (editVideoFragment == null) {
            editVideoFragment = EditVideoFragment.newInstance();
        }
        editVideoFragment.setListener(this);
        editVideoFragment.setCameraId(getMyCameraId());
        if (!editVideoFragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            editVideoContainer.setVisibility(View.VISIBLE);
            transaction.replace(R.id.edit_video_container, editVideoFragment);
            transaction.commit();
        }
        updateMyVideoPlayback(false);
    }

    public void setFullScreenMode(boolean fullScreen) {
        // isFullScreen is assigned again after the call. lastPageId is sent to the whiteboard
        // manager even when setWhiteboardFullScreen returned early.
        if (fullScreen) {
            enterFullScreenWhiteboard(fullScreen);
        } else {
            setWhiteboardFullScreen(fullScreen);
        }
        isFullScreen = fullScreen;
        MultiWhiteboardManager.getInstance().setFullScreenWhiteboard(lastPageId);
    }

    @Override
    public void onFileLibrary() {
        onIndexSelected(102);
    }

    public void updateMySelfVideo() {
        // Restarts playback on my own tile, chosen by my role; other roles do nothing.
        RoomUser mySelf = CHRoomInterface.getInstance().getMySelf();
        if (mySelf == null) return;
        if (mySelf.role == RoomUser.ROLE_TYPE_TEACHER && teacherVideo != null) {
            teacherVideo.startPlayVideo(mySelf.peerId);
        } else if (mySelf.role == RoomUser.ROLE_TYPE_STUDENT && studentVideo != null) {
            studentVideo.startPlayVideo(mySelf.peerId);
        }
    }

    @Override
    public void onMessageReceived(String id, boolean fullScreen) {
        // The page id is stored before switching, so setFullScreenMode passes the new id on.
        lastPageId = id;
        setFullScreenMode(fullScreen);
    }

    /**
     * 切换布局模式
     *
     * @param mode 当前选择的模式
     */
    public void setLayoutMode(int mode) {
        // A mode equal to the current one is ignored. Each change first hides the pop-up view and
        // dismisses the tools popup. Placeholders show in modes 0, 3 and 4. Unknown modes are
        // stored but no layout runs.
        if (layoutMode == mode) return;
        layoutMode = mode;
        hidePopVideo();

        VideoToolsPopupManager.getInstance().dismiss();
        switch (layoutMode) {
            case 0:
                layoutDefault();
                showPlaceholders();
                break;
            case 1:
                layoutVideoLayout();
                hidePlaceholders();
                break;
            case 2:
                layoutSplitVideos(studentVideo, teacherVideo);
                hidePlaceholders();
                break;
            case 3:// 老师视频最大
                layoutSwapVideo(teacherVideo, studentVideo);
                showPlaceholders();
                break;
            case 4:// 学生视频最大
                layoutSwapVideo(studentVideo, teacherVideo);
                showPlaceholders();
                break;
        }
    }

    @Override
    public void onIndexChanged(int requestCode) {
        lastValue = requestCode;
        needsResume = true;
        ImagePicker.takePhoto(this);
    }

    @Override
    public void onLayoutSwitch() {
        onIndexChanged(102);
    }

    /**
     * @param front front view
     * @param end   end view
     */
    private void layoutSwapVideo(CHVideoView front, CHVideoView end) {
        // front becomes the enlarged split-screen tile inside whiteLayout, and end goes back to
        // studentsLayout. Split-screen tiles are first detached from every parent so neither is
        // added twice. The role helpers then size both tiles for the current layoutMode.
        if (front.isSplitScreen()) {
            whiteLayout.removeView(front);
            ViewGroup parent = (ViewGroup) front.getParent();
            if (parent != null) {
                parent.removeView(front);
            }
            studentsLayout.addView(front);
        }
        if (end.isSplitScreen()) {
            whiteLayout.removeView(end);
            ViewGroup parent = (ViewGroup) end.getParent();
            if (parent != null) {
                parent.removeView(end);
            }
            studentsLayout.addView(end);
        }

        front.setZOrderOnTop(true);
        front.setZOrderMediaOverlay(true);
        front.setSplitScreen(true);
        end.setSplitScreen(false);

        // front may just have been added to studentsLayout above. It is removed from both
        // containers so the final addView into whiteLayout does not throw.
        studentsLayout.removeView(front);
        whiteLayout.removeView(front);
        whiteLayout.addView(front);

        layoutTeacherVideo();
        layoutStudentVideo();
    }

    /**
     * 嵌套布局：end 占据左侧大画面，front 以小窗口叠在右上角
     *
     * @param front front
     * @param end   end
     */
    private void layoutSplitVideos(CHVideoView front, CHVideoView end) {
        // Sets room mode 4 and nestedLayout, and stores a half-screen 4:3 card: a 2000 px screen
        // gives 1000 x 750. Board and container are sized to it, end is fitted to the card width
        // and centred vertically, and front is re-added as the last child so it draws on top.
        RoomConfig.getInstance().setRoomMode(4);

        nestedLayout = true;
        int width = DialogSizer.getInstance().getScreenWidth() / 2;
        int top = width * 3 / 4;
        int scaledHeight = toolbarHeight * width / toolbarWidth;

        setStoredSize(width, top);

        layoutWhiteboard(width, top);
        layoutWhiteboardArea(width, top);
        layoutStudentsContainer(width, top);

        if (end != null) {
            end.expandPanel();
            end.setRetractVisibility(View.GONE);
            end.setSplitScreen(false);

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) end.getLayoutParams();
            params.width = width;
            int endHeight = width * toolbarHeight / toolbarWidth;
            params.height = endHeight;
            params.gravity = Gravity.TOP;
            params.topMargin = (top - endHeight) / 2;
            end.setLayoutParams(params);
            end.setScalingType(1);

            end.setZOrderOnTop(false);
            end.setZOrderMediaOverlay(false);
        }

        if (front != null) {
            studentsLayout.removeView(front);
            ViewGroup parent = (ViewGroup) front.getParent();
            if (parent != null) {
                parent.removeView(front);
            }
            studentsLayout.addView(front, studentsLayout.getChildCount());
            front.setRetractVisibility(View.VISIBLE);
            front.setSplitScreen(false);

            // front is a seventh of screenWidth plus a third of its height. With screenWidth 2100,
            // toolbarHeight 9 and toolbarWidth 16, the width 300 gives height 168 and tile width
            // 356.
            int frontWidth = screenWidth / 7;
            FrameLayout.LayoutParams frontParams = (FrameLayout.LayoutParams) front.getLayoutParams();
            frontParams.height = toolbarHeight * frontWidth / toolbarWidth;
            frontParams.width = frontWidth + frontParams.height / 3;
            // The top margin uses scaledHeight, the height a half-screen-wide tile would have, not
            // front's own height.
            frontParams.topMargin = (top - scaledHeight) / 2;
            frontParams.gravity = Gravity.END | Gravity.TOP;
            front.setLayoutParams(frontParams);

            front.setScalingType(1);
            front.setZOrderOnTop(true);
            front.setZOrderMediaOverlay(true);
        }
    }

    public void onWidgetClickPlaceholderUnused() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resetRoomState();

        if (teacherVideo != null) {
            teacherVideo = null;
        }
        if (studentVideo != null) {
            studentVideo = null;
        }
        if (studentsLayout != null) {
            studentsLayout.removeAllViews();
        }

        SoundPlayer.getInstance().release();
        CHRoomInterface.getInstance().registerRoomObserver(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the exit dialog and consumes the key instead of closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            RoomDialogs.showExitDialog(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();

        RoomUser mySelf = CHRoomInterface.getInstance().getMySelf();
        if (mySelf != null && mySelf.role != 4 && needsResume) {
            mySelf.properties.put("isInBackGround", Boolean.FALSE);
            if (LiveRoomObserver.joined) {
                CHRoomInterface.getInstance().changeUserProperty(mySelf.peerId,
                        BroadcastTarget.__all.name(), "isInBackGround", Boolean.FALSE);
            }
        }

        needsResume = false;
        if (!LiveRoomObserver.joined) {
            loading.show();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (!isFinishing()) {
            needsResume = true;
            RoomUser mySelf = CHRoomInterface.getInstance().getMySelf();
            if (mySelf != null && mySelf.role != 4 && mySelf.publishstate > 0) {
                mySelf.properties.put("isInBackGround", Boolean.TRUE);
                CHRoomInterface.getInstance().changeUserProperty(mySelf.peerId,
                        BroadcastTarget.__all.name(), "isInBackGround", Boolean.TRUE);
            }
        }
    }

    @Override
    public void initViews() {
        roomController = (RoomControllerView) findViewById(R.id.ys_room_controller);
        rootView = (RelativeLayout) findViewById(R.id.root_view);
        parentLayout = (RelativeLayout) findViewById(R.id.rel_parent);
        drawView = (CHDrawView) findViewById(R.id.ys_draw_view);
        actionBar = (ActionbarCH) findViewById(R.id.action_bar);
        studentsLayout = (FrameLayout) findViewById(R.id.rel_students);
        whiteboardLayout = (FrameLayout) findViewById(R.id.whiteboard);
        whiteLayout = (FrameLayout) findViewById(R.id.rel_white);
        loading = (CHLoading) findViewById(R.id.loading);
        videoContainer = (FrameLayout) findViewById(R.id.video_container);
        editVideoContainer = (FrameLayout) findViewById(R.id.edit_video_container);
        chatView = (CHChatView) findViewById(R.id.chat_layout);
        mp3Image = (ImageView) findViewById(R.id.ys_iv_home_mp3);
        mp3Controller = (CHMp3Controller) findViewById(R.id.ys_mp3_controller);
        popVideoView = (ChPopVideoView) findViewById(R.id.pop_video);
        classBeginView = (ClassBeginView) findViewById(R.id.v_class_begin);

        initView();
        initVideoViews();
        layoutDefault();
        registerListeners();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) whiteLayout.getLayoutParams();
        params.height = DialogSizer.getInstance().getCardHeight();
        params.width = DialogSizer.getInstance().getCardWidth();
        whiteLayout.setLayoutParams(params);

        FrameLayout.LayoutParams whiteboardParams = (FrameLayout.LayoutParams) whiteboardLayout.getLayoutParams();
        whiteboardParams.height = DialogSizer.getInstance().getCardHeight();
        whiteboardParams.width = DialogSizer.getInstance().getCardWidth();
        whiteboardLayout.setLayoutParams(whiteboardParams);

        MultiWhiteboardManager.getInstance().initialize(this, whiteboardLayout, this, drawView);
        MultiWhiteboardManager.getInstance().setBoardColor(SkinCompatResources.getColor(this, R.color.ch_color1));
        MultiWhiteboardManager.getInstance().setWindowsBgColor(SkinCompatResources.getColor(this, R.color.ch_color10));
        ThemeManager.getInstance().apply(this);
    }

    /**
     * 修改视频大小参数
     */
    private void initView() {
        // Caches the tile and card sizes and the derived widths, then sizes the content layout and
        // the pop-up video view to the full screen, centred.
        videoWidth = DialogSizer.getInstance().getGridUnit();
        videoHeight = DialogSizer.getInstance().getImageHeight();
        smallWidth = DialogSizer.getInstance().getCardWidth();
        smallHeight = DialogSizer.getInstance().getCardHeight();
        combinedWidth = videoWidth + DialogSizer.getInstance().getSpacing();
        availableHeight = DialogSizer.getInstance().getScreenHeight() - DialogSizer.getInstance().getMargin();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parentLayout.getLayoutParams();
        params.width = DialogSizer.getInstance().getScreenWidth();
        params.height = DialogSizer.getInstance().getScreenHeight();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        parentLayout.setLayoutParams(params);

        RelativeLayout.LayoutParams popVideoParams = (RelativeLayout.LayoutParams) popVideoView.getLayoutParams();
        popVideoParams.height = DialogSizer.getInstance().getScreenHeight();
        popVideoParams.width = DialogSizer.getInstance().getScreenWidth();
        popVideoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        popVideoView.setLayoutParams(popVideoParams);
    }

    /**
     * 初始化弹窗和监听
     */
    private void registerListeners() {
        // Initializes the popup singletons with this activity and registers it as callback for the
        // dispatcher, the chat view and the controller.
        ToolboxPopupManager.getInstance().init(this);
        LayoutPopupMenu.getInstance().init(this, true);
        AnswerPanel.getInstance().attach(this, this);
        ContestPopup.getInstance().init(this);
        VideoToolsPopupManager.getInstance().init(this);
        VideoToolsPopupManager.getInstance().setWidgetClickListener(this);
        MessageDispatcher.getInstance().setCallback(this);
        chatView.setOnChatListener(this);
        roomController.setOnRoomControllerListener(this);
    }

    private void resetStudentVideo() {
        RoomUser user = CHRoomInterface.getInstance().getMySelf();
        if (user == null) return;
        if (RoomConfig.getInstance().getRoomRole() == 2 && user.publishstate == 0) {// 学生下台
            studentVideo.hideGiftText();
            studentVideo.hideVolume();
            studentVideo.hideNameText();
            studentVideo.setPeerId("");
            studentVideo.hideHome();
            studentVideo.setPenVisibility(View.GONE);
            studentVideo.stopVideoFor(user.peerId);
            studentVideo.setStudentPlaceHolder();
        }
    }

    private void updateMicState(RoomUser user, Object param) {
        // State comes from user.mic. A non-zero afail shows the failure; otherwise the tile gets
        // setVolumeMuted(mute == 0). Only the teacher and student roles reach a tile.
        if (user != null) {
            RoomUser.Mic mic = user.mic;
            int afail = mic.afail;
            int muted = mic.mute;
            if (user.role == RoomUser.ROLE_TYPE_TEACHER) {
                if (teacherVideo == null) return;
                if (afail != 0) {
                    teacherVideo.setAFailStatus(afail);
                } else {
                    teacherVideo.setVolumeMuted(muted == 0);
                }
            }

            if (user.role == RoomUser.ROLE_TYPE_STUDENT) {
                if (studentVideo == null) return;
                if (afail != 0) {
                    studentVideo.setAFailStatus(afail);
                } else {
                    studentVideo.setVolumeMuted(muted == 0);
                }
            }
        }
    }

    private void updateUserCameras(RoomUser user) {
        // Only with flag 150 off and class begun: for each camera stream of the user, the pop-up
        // copy stored under peerId:streamId is refreshed.
        if (!FeatureFlags.isFlag150() && LiveRoomObserver.classBegun) {
            Set<String> cameraIds = user.mCameraInfos.keySet();
            for (String streamId : cameraIds) {
                String videoId = user.peerId + ":" + streamId;
                popVideoView.refreshVideoState(videoViewMap.get(videoId));
            }
        }
    }

    private void updateNetBad(RoomUser user, Object param) {
        // Role 0 updates the teacher tile and every other role the student tile. Nothing changes
        // until a self user exists.
        boolean result = CommonUtils.toBoolean(param);
        RoomUser mySelf = CHRoomInterface.getInstance().getMySelf();

        if (user.role == 0) {
            if (teacherVideo != null && mySelf != null) {
                teacherVideo.setNetBadVisibility(result ? View.VISIBLE : View.GONE);
            }
        } else {
            if (studentVideo != null && mySelf != null) {
                studentVideo.setNetBadVisibility(result ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Store the current whiteboard size
     *
     * @param width  width
     * @param height height
     */
    private void setStoredSize(int width, int height) {
        // Later reads of DialogSizer's card size, including the tile helpers' margins, see these
        // values.
        DialogSizer.getInstance().setCardWidth(width);
        DialogSizer.getInstance().setCardHeight(height);
    }

    private void updateCameraState(RoomUser user, Object param) {
        // Reads mute and vfail from the first camera. Mute 0 hides the placeholder and any other
        // value shows the closed one; vfail 0 clears the status icon, otherwise the failure is
        // shown.
        if (user != null && user.mCameraIds != null && user.mCameraIds.size() > 0) {
            int cfail = user.getCameraInfo(user.mCameraIds.get(0)).vfail;
            int mute = user.getCameraInfo(user.mCameraIds.get(0)).mute;
            if (user.role == RoomUser.ROLE_TYPE_TEACHER) {//老师
                if (teacherVideo == null) return;
                if (mute == 0) {
                    teacherVideo.hidePlaceHolder();
                } else {
                    teacherVideo.showClosedPlaceHolder();
                }

                if (cfail == 0) {
                    teacherVideo.hideVideoStatusIcon();
                } else {
                    teacherVideo.setVFailStatus(cfail);
                }
            }

            if (user.role == RoomUser.ROLE_TYPE_STUDENT) {
                if (studentVideo == null) return;

                if (mute == 0) {
                    studentVideo.hidePlaceHolder();
                } else {
                    studentVideo.showClosedPlaceHolder();
                }

                if (cfail == 0) {
                    studentVideo.hideVideoStatusIcon();
                } else {
                    studentVideo.setVFailStatus(cfail);
                }
            }
        }
    }

    /**
     * Bind user to video view.
     *
     * @param user      user
     * @param videoView videoView
     */
    private void bindUserToVideo(RoomUser user, CHVideoView videoView) {
        // Copies the user's peer id, name, pen flag and colour, weak-network flag, mic state, gift
        // count for students, camera state, background hint and mirror flag onto the tile. A null
        // tile is ignored.
        if (videoView == null) return;

        if (user.role == 0) {
            videoView.hideStateText();
        }

        videoView.setPeerId(user.peerId);
        videoView.setName(user.nickName);

        boolean canDraw = user.canDraw;
        if (canDraw) {
            videoView.setPenVisibility(View.VISIBLE);
        } else {
            videoView.setPenVisibility(View.GONE);
        }
        //画笔颜色
        if (user.properties.containsKey("primaryColor")) {
            String color = (String) user.properties.get("primaryColor");
            if (!TextUtils.isEmpty(color)) {
                videoView.setPenColor(color);
            }
        }

        //网络不好
        if (user.properties.containsKey("medialinebad")) {
            boolean bad = CommonUtils.toBoolean(user.properties.get("medialinebad"));
            videoView.setNetBadVisibility(bad ? View.VISIBLE : View.GONE);
        }

        RoomUser.Mic mic = user.mic;                   //音频
        if (mic != null) {
            int afail = mic.afail;
            if (afail != 0) {
                videoView.setAFailStatus(afail);
            } else {//音频可以使用
                videoView.updateMicState(user);
            }
        }

        if (user.role == RoomUser.ROLE_TYPE_STUDENT) {
            // The gift count shows 0 when the property is absent.
            if (user.properties.containsKey("giftnumber"))
                //礼物数
                videoView.setGift(String.valueOf(CommonUtils.toInt(user.properties.get("giftnumber"))));
            else
                videoView.setGift(String.valueOf(0));
        }

        if (user.mCameraIds != null && user.mCameraIds.size() > 0) {
            int cfail = user.getCameraInfo(user.mCameraIds.get(0)).vfail;
            int mute = user.getCameraInfo(user.mCameraIds.get(0)).mute;
            // Playback starts only when vfail is 0, the board is not full screen, injection is off
            // or flag 150 is on, remote video is not muted, and the camera mute is 0.
            if (cfail != 0) {
                videoView.setVFailStatus(cfail);
                videoView.hideLoadIcon();
            } else if (!isFullScreen) {
                if (FeatureFlags.isFlag150() || !LiveRoomObserver.videoInjecting) {
                    if (!LiveRoomObserver.remoteVideoMuted) {
                        if (mute == 0) {
                            videoView.onUserUpdated(user);
                        } else {
                            videoView.showClosedPlaceHolder();
                        }
                    }
                }
            }
        }

        if (user.properties.containsKey("isInBackGround")) {
            updateBackgroundState(user);
        }

        //视频镜像
        if (user.properties.containsKey("isVideoMirror")) {
            boolean isVideoMirror = CommonUtils.toBoolean(user.properties.get("isVideoMirror"));
            videoView.videoRenderer.setMirror(isVideoMirror);
        }
    }

    /**
     * Draw enabled changed
     *
     * @param user    user
     * @param canDraw canDraw
     */
    private void onCanDrawChanged(RoomUser user, Object canDraw) {
        boolean isDraw = CommonUtils.toBoolean(canDraw);
        // Draw tools and the whiteboard enable state change only for my own user. The pen icon
        // follows every user's change.
        if (user.peerId.equals(CHRoomInterface.getInstance().getMySelf().peerId)) {
            if (isDraw) {
                UserPropertyManager.getInstance().updatePrimaryColor(user);
                drawView.showTools();
            } else {
                drawView.closeDrawView();
            }
            roomController.updateDrawButton();
            MultiWhiteboardManager.getInstance().setAllEnabled(isDraw);
        }

        // Role 0 maps to the teacher tile and role 2 to the student tile; other roles change only
        // my own tools above.
        if (isDraw) {
            if (user.role == 0) {
                teacherVideo.setPenVisibility(View.VISIBLE);
            } else if (user.role == 2) {
                studentVideo.setPenVisibility(View.VISIBLE);
            }
        } else {
            if (user.role == 0) {
                teacherVideo.setPenVisibility(View.GONE);
            } else if (user.role == 2) {
                studentVideo.setPenVisibility(View.GONE);
            }
        }
    }

    /**
     * Update the background (home key) hint
     *
     * @param user user
     */
    private void updateBackgroundState(RoomUser user) {
        // The teacher tile shows the home hint whenever the flag is true. The student tile shows
        // it only while the student publishes.
        boolean isBackground = CommonUtils.toBoolean(user.properties.get("isInBackGround"));
        if (user.role == 0 && teacherVideo != null) {
            if (isBackground) {
                teacherVideo.setHome(getLocalizedString(R.string.home_key_tips));
            } else {
                teacherVideo.hideHome();
            }
            return;
        }
        if (user.role == 2 && user.publishstate != 0 && studentVideo != null) {
            if (isBackground) {
                studentVideo.setHome(getLocalizedString(R.string.home_key_tips));
            } else {
                studentVideo.hideHome();
            }
        }
    }

    /**
     * Handle the event publish state changed
     *
     * @param user user
     */
    private void onPublishStateChanged(RoomUser user) {
        // publishstate 0 removes the tile from the pop-up and empties it; 1 binds the user and
        // adds the tile; other values skip both. If the user is me and the pop-up is hidden, my
        // tile starts or stops, locked while the edit fragment exists. Mode 1 is re-laid out
        // because the student split depends on publishing.
        if (LiveRoomObserver.remoteVideoMuted || isFullScreen) {
            updateUserCameras(user);
        }

        if (user.publishstate == 0) {
            if (user.role == 0) {
                popVideoView.removeVideoView(teacherVideo.getVideoId());
                resetVideoView(teacherVideo);
            } else {
                popVideoView.removeVideoView(studentVideo.getVideoId());
                resetVideoView(studentVideo);
            }
        } else if (user.publishstate == 1) {
            if (user.role == 0) {
                bindUserToVideo(user, teacherVideo);
                popVideoView.addVideoView(teacherVideo.getVideoId(), user, teacherVideo);
            } else {
                bindUserToVideo(user, studentVideo);
                popVideoView.addVideoView(studentVideo.getVideoId(), user, studentVideo);
            }
        }

        RoomUser mySelf = CHRoomInterface.getInstance().getMySelf();
        if (mySelf != null && mySelf.peerId.equals(user.peerId) && !popVideoView.isShowing()) {
            if (mySelf.peerId.equals(teacherVideo.getPeerId())) {
                if (mySelf.publishstate == 1) {
                    teacherVideo.setVideoLocked(editVideoFragment != null);
                    teacherVideo.startLocalVideo();
                } else {
                    teacherVideo.stopVideoFor(mySelf.peerId);
                    teacherVideo.setVideoLocked(editVideoFragment != null);
                }
            } else {
                if (mySelf.publishstate == 1) {
                    studentVideo.setVideoLocked(editVideoFragment != null);
                    studentVideo.startLocalVideo();
                } else {
                    studentVideo.stopVideoFor(mySelf.peerId);
                    studentVideo.setVideoLocked(editVideoFragment != null);
                }
            }
        }
        roomController.updateCameraButton();
        roomController.stopRosterAndFile();

        if (layoutMode == 1) layoutVideoLayout();
    }

    /**
     * Handle the disableChat property changed
     *
     * @param user  user
     * @param param param
     */
    private void onDisableChatChanged(RoomUser user, Object param) {
        // Reads the stored property, not the passed value. Only my own change adds a status line
        // and toggles chat input. The roster and file controls are updated for every user.
        boolean isDisable = CommonUtils.toBoolean(user.properties.get("disablechat"));
        if (CHRoomInterface.getInstance().getMySelf().peerId.equals(user.peerId)) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            String date = format.format(new Date(System.currentTimeMillis()));
            if (isDisable) {
                String content = getLocalizedString(R.string.disable_chat_hint);
                LiveRoomObserver.recentMessages.add(new Event.StatusEvent(date, true, content));
            } else {
                String content = getLocalizedString(R.string.able_chat_hint);
                LiveRoomObserver.recentMessages.add(new Event.StatusEvent(date, true, content));
            }

            if (chatView.getVisibility() != View.VISIBLE) {
                roomController.setMsgImageresource(R.mipmap.icon_chat_msg);
            }

            chatView.refreshMessages();
            chatView.setChatForbidden(isDisable);
        }
        roomController.stopRosterAndFile();
    }

    /**
     * giftNumber changed
     *
     * @param user   user
     * @param peerId peerId
     */
    private void onGiftNumberChanged(RoomUser user, String peerId) {
        // Shows the count on the student tile when it is bound. When the sender is a known user
        // whose role is not 2, the trophy sound plays. The pop-up copy is then refreshed if shown;
        // otherwise the gift animation flies to the tile's gift text.
        if (user.properties.containsKey("giftnumber")) {
            int giftNumber = CommonUtils.toInt(user.properties.get("giftnumber"));
            if (!TextUtils.isEmpty(studentVideo.getPeerId())) {
                studentVideo.setGift(String.valueOf(giftNumber));
            }

            RoomUser fromUser = CHRoomInterface.getInstance().getUser(peerId);
            if (fromUser != null && fromUser.role != 2) {
                SoundPlayer.getInstance().playTrophySound(this);
                if (popVideoView.isShowing()) {
                    popVideoView.refreshVideoState(studentVideo);
                    return;
                }
                RoomAnimator.getInstance(this).showGiftFlyAnimation(rootView, studentVideo.getTvGift(), videoWidth, videoHeight);
            }
        } else {
            studentVideo.setGift("0");
        }
    }

    /**
     * Video mirror state
     *
     * @param user   user
     * @param result mirror state
     */
    private void updateMirror(RoomUser user, Object result) {
        boolean isMirror = CommonUtils.toBoolean(result);
        if (user.role == 0) {
            if (teacherVideo != null) {
                teacherVideo.videoRenderer.setMirror(isMirror);
            }
        }
        if (user.role == 2) {
            if (studentVideo != null) {
                studentVideo.videoRenderer.setMirror(isMirror);
            }
        }
    }

    /**
     * Clear the local movie when it is stopped
     *
     * @param id id
     */
    private synchronized void clearPendingMovie(String id) {
        // The module id is "docModule_" plus the part of id after the underscore. Flag 150 closes
        // that board; otherwise only the mp3 cover is hidden. The whole method holds the
        // activity's lock.
        String fileId = "docModule_" + CommonUtils.getPartAfterUnderscore(id);
        if (FeatureFlags.isFlag150()) {
            MultiWhiteboardManager.getInstance().closeWhiteboard(fileId);
        } else {
            showMp3Cover(false);
        }

        // Clear invalid movies from the cache map
        Iterator<String> iterator = pendingMovies.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            HashMap<String, Object> map = CommonUtils.parseJsonToMap(pendingMovies.get(key));
            // Entries whose attributes do not parse to a map are dropped, as are entries whose
            // whiteboardId equals id; removal goes through the iterator.
            if (map == null) {
                iterator.remove();
                continue;
            }
            if (map.containsKey("whiteboardId") && CommonUtils.toJsonString(map.get("whiteboardId")).equals(id)) {
                iterator.remove();
            }
        }
    }

    private void onSetRoomLayout() {
        updateLayoutFromSetting();
    }

    @Override
    public void onEditFinished() {
        if (editVideoContainer != null) {
            editVideoContainer.setVisibility(View.GONE);
        }
        if (editVideoFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(editVideoFragment);
            transaction.commit();
            editVideoFragment = null;
        }
        updateMyVideoPlayback(true);
    }

    /**
     * Volume of a user changed
     *
     * @param sender sender
     * @param volume volume
     */
    @Override
    public void onStringIntEvent(String sender, int volume) {
        RoomUser user = CHRoomInterface.getInstance().getUser(sender);
        if (user == null) return;

        // The teacher role picks the teacher tile, and every other role uses the student tile.
        CHVideoView videoView;
        if (user.role == RoomUser.ROLE_TYPE_TEACHER) {
            videoView = teacherVideo;
        } else {
            videoView = studentVideo;
        }
        if (videoView == null) return;
        // The meter changes only when the mic's mute and afail are both zero. Volume up to 50
        // maps to level 1, up to 100 to level 2, and up to 255 to level 3. Anything above 255
        // leaves it unchanged.
        if (user.mic != null && user.mic.mute == 0 && user.mic.afail == 0) {
            if (volume <= 50) {
                videoView.setMicVolume(1);
            } else if (volume <= 100) {
                videoView.setMicVolume(2);
            } else if (volume <= 255) {
                videoView.setMicVolume(3);
            }
            if (popVideoView.isShowing()) {
                Set<String> cameraIds = user.mCameraInfos.keySet();
                for (String streamId : cameraIds) {
                    String videoId = user.peerId + ":" + streamId;
                    popVideoView.updateMicVolume(videoView, volume);
                }
            }
        }
    }

    @Override
    public void onUserTextEvent(RoomUser peer, String name, String text) {
        // Adds the message, and sets the unread icon while the chat panel is hidden.
        chatView.addRemoteMessage(peer, name, text);
        if (chatView.getVisibility() != View.VISIBLE) {
            roomController.setMsgImageresource(R.mipmap.icon_chat_msg);
        }
    }

    @Override
    public void onResetEvent() {
        // The loading view shows again before the room state is reset.
        super.onResetEvent();

        if (loading != null) {
            loading.show();
        }
        resetRoomState();
    }

    @Override
    public void onIntEvent(int state) {
        // State 4 shows the reconnect view and resets the room; state 5 closes the screen; other
        // states are ignored.
        if (state == 4) {
            setReconnectVisible(true);
            resetRoomState();
        } else if (state == 5) {
            finish();
        }
    }

    @Override
    public void onPanelVisibilityChanged(boolean touchDisabled) {
        this.touchDisabled = touchDisabled;
    }

    @Override
    public void onTimedEvent(String sessionId, String action, long st) {
        // For most names this undoes what the same-named message set up in onMessageEvent. The
        // timed ClassBegin ends the class, and SetRoomLayout re-applies the configured layout.
        switch (action) {
            case "ClassBegin":
                onClassEnd();
                break;
            case "LiveAllNoChatSpeaking":
                showChatDisabledPrompt(st);
                break;
            case "FullScreen":
                onFullScreen();
                break;
            case "doubleClickVideo"://视频双击
                restoreVideoLayout();
                break;
            case "Answer":
            case "AnswerPublicResult":
                answerNotMine = false;
                answerPeerId = "";
                AnswerPanel.getInstance().hidePopup();
                break;
            case "SetRoomLayout":
                onSetRoomLayout();
                break;
            case "timer": // 定时器
                TimeRoomPopup.getInstance().reset();
            case "ShowContest_v1":
                ContestPopup.getInstance().dismissPopup();
                break;
            case "Dice":
                DicePopup.getInstance().dismiss();
                break;
            case "LocalMovieStateChanged":
                // The session id holds the "::"-separated value that handleLocalMovieState splits.
                handleLocalMovieState(sessionId);
                break;
            case "OnlyAudioRoom":
            default:
                break;
        }
    }

    @Override
    public void onTripleEvent(String peerId, int width, int height) {
        // Hides the loading icon and placeholder on whichever tile is bound to my own peer id.
        RoomUser mySelf = CHRoomInterface.getInstance().getMySelf();
        if (mySelf == null) return;
        if (mySelf.peerId.equals(teacherVideo.getPeerId())) {
            teacherVideo.hideLoadIcon();
            teacherVideo.hidePlaceHolder();
        } else if (mySelf.peerId.equals(studentVideo.getPeerId())) {
            studentVideo.hideLoadIcon();
            studentVideo.hidePlaceHolder();
        }
    }

    @Override
    public void onFullEvent(String peerId, int type, String sourceId, String streamId, int action, int code) {
        if (type == 3) {
            if (streamId.equals(teacherVideo.getStreamId())) {
                teacherVideo.hideLoadIcon();
                teacherVideo.hidePlaceHolder();
            } else if (streamId.equals(studentVideo.getStreamId())) {
                studentVideo.hideLoadIcon();
                studentVideo.hidePlaceHolder();
            }
        } else if (type == 4) {
            if (FeatureFlags.isFlag150()) {
                MultiWhiteboardManager.getInstance().pauseAll();
            } else {
                if (docFragment != null) {
                    docFragment.pauseController();
                }
            }
        } else if (type == 5 && FeatureFlags.isFlag150()) {
            MultiWhiteboardManager.getInstance().pauseAll();
        }
    }

    @Override
    public void onThemeData(int backgroundType, String backgroundValue,
                            int contentType, String contentValue,
                            int whiteboardType, String whiteboardValue, String whiteVideo) {
        // Type 0 with a non-empty value is parsed as a colour string, and Color.parseColor throws
        // IllegalArgumentException for a malformed one. Any other background or content value is
        // loaded as a skin drawable and applied in the callback.
        if (backgroundType == 0 && !TextUtils.isEmpty(backgroundValue)) {
            rootView.setBackgroundColor(Color.parseColor(backgroundValue));
        } else {
            SkinFiles.loadDrawable(backgroundValue, new ThemeListener.DrawableListener() {
                @Override
                public void onLoaded(Drawable drawable) {
                    rootView.setBackground(drawable);
                }
            });
        }

        if (contentType == 0 && !TextUtils.isEmpty(contentValue)) {
            parentLayout.setBackgroundColor(Color.parseColor(contentValue));
        } else {
            SkinFiles.loadDrawable(contentValue, new ThemeListener.DrawableListener() {
                @Override
                public void onLoaded(Drawable drawable) {
                    parentLayout.setBackground(drawable);
                }
            });
        }

        // The board takes a colour for type 0, a drawable for type 1 and transparency for type 2;
        // other types leave it unchanged.
        if (whiteboardType == 0 && !TextUtils.isEmpty(whiteboardValue)) {
            MultiWhiteboardManager.getInstance().setBoardColor(Color.parseColor(whiteboardValue));
        } else if (whiteboardType == 1) {
            SkinFiles.loadDrawable(whiteboardValue, new ThemeListener.DrawableListener() {
                @Override
                public void onLoaded(Drawable drawable) {
                    MultiWhiteboardManager.getInstance().setBoardDrawable(drawable);
                }
            });
        } else if (whiteboardType == 2) {
            MultiWhiteboardManager.getInstance().setBoardColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onLongEvent(String id, int action, String videoId, String docId, long ts) {
        if (LiveRoomObserver.videoInjecting) {//视频插播
            if (FeatureFlags.isFlag150()) {
                ConcurrentHashMap<String, String> movieMap = MultiWhiteboardManager.getInstance().getIdMap();
                if (RoomConfig.getInstance().getRoomRole() == RoomUser.ROLE_TYPE_TEACHER) {
                    MultiWhiteboardManager.getInstance().seekVideo(movieMap.get(docId), ts);
                }
            } else if (RoomConfig.getInstance().getRoomRole() == 0) {
                docFragment.showController(ts);
            }
        } else if (LiveRoomObserver.audioInjecting) {
            if (FeatureFlags.isFlag150()) {
                ConcurrentHashMap<String, String> movieMap = MultiWhiteboardManager.getInstance().getIdMap();
                if (movieMap != null) {
                    MultiWhiteboardManager.getInstance().seekAudio(movieMap.get(docId), ts);
                }
            }
        } else if (RoomConfig.getInstance().getRoomRole() == 0) {
            mp3Controller.updateProgress(ts);
        }
    }

    @Override
    public void onNamedEvent(String peerId, int type, String sourceId, String streamId, int state, String attributes) {
        HashMap<String, Object> data = CommonUtils.parseJsonToMap(attributes);
        boolean isVideo = CommonUtils.toBoolean(data.get("isVideo"));
        String fileId = String.valueOf(data.get("fileid"));
        String moduleId = "docModule_" + fileId;
        // A closing video goes back to the tiles and the controller. Closing audio removes its
        // board with flag 150, otherwise hides the mp3 controller for role 0 or the cover for
        // others.
        if (state == 4) {
            if (isVideo) {
                if (FeatureFlags.isFlag150()) {
                    MultiWhiteboardManager.getInstance().removeFromIdMap(streamId);
                    clearDocument(moduleId);
                } else {
                    clearDocument("");
                    resumeVideoSurfaces();
                    roomController.setVisibility(View.VISIBLE);
                    rebindVideoPeers();
                }
            } else if (FeatureFlags.isFlag150()) {
                MultiWhiteboardManager.getInstance().removeFromIdMap(streamId);
                MultiWhiteboardManager.getInstance().closeWhiteboard(moduleId);
            } else {
                RoomUser mySelf = CHRoomInterface.getInstance().getMySelf();
                if (mySelf != null && mySelf.role == 0) {
                    mp3Controller.setVisibility(View.GONE);
                } else {
                    showMp3Cover(false);
                }
            }
        } else if (state == 0) {
            // An opening video leaves full screen, and without flag 150 also hides tiles and the
            // controller. It hides the draw tools and shows the document, then pauses at once when
            // the attributes carry pause true.
            if (LiveRoomObserver.videoInjecting) {
                if (isFullScreen) {
                    setWhiteboardFullScreen(false);
                }
                if (!FeatureFlags.isFlag150()) {
                    hideVideoSurfaces();
                    roomController.setVisibility(View.GONE);
                }
                drawView.hideTools();
                showDocModule(fileId, streamId, data);
                if (CommonUtils.toBoolean(data.get("pause"))) {
                    if (FeatureFlags.isFlag150()) {
                        MultiWhiteboardManager.getInstance().pauseAll();
                    } else if (docFragment != null) {
                        docFragment.pauseController();
                    }
                }
            } else if (FeatureFlags.isFlag150()) {
                MultiWhiteboardManager.getInstance().putFileId(streamId, moduleId);
                MultiWhiteboardManager.getInstance().dispatchEvent(moduleId, streamId, data);
            } else if (RoomConfig.getInstance().getRoomRole() == 0) {
                mp3Controller.setVisibility(View.VISIBLE);
                mp3Controller.setVideoData(streamId, data);
                mp3Controller.setPaused(false);
            } else {
                showMp3Cover(true);
            }
        } else if (state == 9) {
            if (LiveRoomObserver.videoInjecting) {
                if (FeatureFlags.isFlag150()) {
                    ConcurrentHashMap<String, String> idMap = MultiWhiteboardManager.getInstance().getIdMap();
                    MultiWhiteboardManager.getInstance().setPlaying(idMap.get(streamId), true);
                } else {
                    if (docFragment == null) {
                        docFragment = ClassVideoFragment.newInstance();
                    }
                    docFragment.setControllerLocked(true);
                }
            } else if (FeatureFlags.isFlag150()) {
                ConcurrentHashMap<String, String> idMap = MultiWhiteboardManager.getInstance().getIdMap();
                MultiWhiteboardManager.getInstance().setAudioState(idMap.get(streamId), false);
            } else {
                // mp3Image holds the GIF that Glide loaded in showMp3Cover; stopping it freezes
                // the cover animation.
                GifDrawable gif = (GifDrawable) mp3Image.getDrawable();
                if (gif != null) {
                    gif.stop();
                }
            }
        } else if (state == 10) {
            if (LiveRoomObserver.videoInjecting) {
                if (FeatureFlags.isFlag150()) {
                    ConcurrentHashMap<String, String> idMap = MultiWhiteboardManager.getInstance().getIdMap();
                    MultiWhiteboardManager.getInstance().setPlaying(idMap.get(streamId), false);
                } else {
                    if (docFragment == null) {
                        docFragment = ClassVideoFragment.newInstance();
                    }
                    docFragment.setControllerLocked(false);
                }
            } else if (FeatureFlags.isFlag150()) {
                ConcurrentHashMap<String, String> idMap = MultiWhiteboardManager.getInstance().getIdMap();
                MultiWhiteboardManager.getInstance().setAudioState(idMap.get(streamId), true);
            } else {
                GifDrawable gif = (GifDrawable) mp3Image.getDrawable();
                if (gif != null) {
                    gif.start();
                }
            }
        }
    }

    @Override
    public void onUserJoined(DocumentPage page) {}

    @Override
    public void onUserChanged(DocumentPage page) {}
}
