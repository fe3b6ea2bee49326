/*
 * Runs the live-class screen: a video area with one large view and a strip of up to four smaller
 * tiles, above a tabbed pager of file, room, chat and question pages, driven by room callbacks
 * arriving through the base activity's observer hooks. Users with role 0 go to the large view,
 * while other published users get tiles keyed by peer id. Room messages that open overlays (votes,
 * lucky draws, roll calls) are first checked against full-screen mode. If the screen is full, it
 * drops back to portrait and the event is queued, then replayed through onMessageEvent once
 * onConfigurationChanged sees portrait orientation. resetLiveState clears video, popups and chat
 * state on reset, reconnect, disconnect and destroy.
 */
package com.daldatia.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import gardavex.bean.RoomUser;
import gardavex.room.CHRoomInterface;

import com.gardavex.whiteboardsdk.command.WhiteboardManager;
import com.google.android.material.tabs.TabLayout;
import com.daldatia.R;
import com.daldatia.adapter.MessageAdapter;
import com.daldatia.adapter.TabPagerAdapter;
import com.daldatia.animation.RoomAnimator;
import com.daldatia.animation.StatusBarUtils;
import com.daldatia.base.BaseActivityCH;
import com.daldatia.config.ConnectionConfig;
import com.daldatia.dialog.RoomDialogs;
import com.daldatia.fragment.ClassRoomFragment;
import com.daldatia.fragment.MessageFragment;
import com.daldatia.fragment.LiveQuestionFragment;
import com.daldatia.fragment.WhiteBoardFragment;
import com.daldatia.listener.OnPanelToggleListener;
import com.daldatia.manage.ChatRole;
import com.daldatia.manage.LiveRoomObserver;
import com.daldatia.manage.RoomSignalManager;
import com.daldatia.model.Event;
import com.daldatia.model.Notification;
import com.daldatia.popup.LuckyDrawPopup;
import com.daldatia.popup.SignTimerPopup;
import com.daldatia.popup.VideoToolsPopupManager;
import com.daldatia.view.CHLoading;
import com.daldatia.view.CHViewPager;
import com.daldatia.view.PictureOverlay;
import com.daldatia.view.video.CHVideoView;
import com.daldatia.view.video.VideoControllerView;
import com.quabetra.util.CommonUtils;
import com.ralvovo.dispatch.FeatureFlags;
import com.ralvovo.role.CallPayload;
import com.ralvovo.util.ScreenHelper;
import com.ralvovo.zoom.ZoomController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Note 直播
 */
public class LiveActivity extends BaseActivityCH implements MessageAdapter.OnImageClickListener,
        ViewPager.OnPageChangeListener, VideoControllerView.VideoControllerListener, OnPanelToggleListener {

    private CHVideoView teacherVideo;
    private LinearLayout micStudentLayout;

    private RelativeLayout videoArea;
    private RelativeLayout docArea;

    private ClassRoomFragment roomFragment;
    private WhiteBoardFragment fileFragment;
    private MessageFragment chatFragment;
    private LiveQuestionFragment inquiryFragment;

    private String serverSortId;
    private int sortIndex;

    private VideoControllerView controllerView;

    private PictureOverlay messageView;

    private FrameLayout liveFrame;

    private CHLoading loadingView;

    private String teacherId;

    private TabLayout tabLayout;
    private CHViewPager viewPager;

    private List<String> tabTitles = new ArrayList<>();

    /**
     * Events deferred while in full screen, each stored as its seven onMessageEvent arguments in
     * call order. Adds and replays both lock on LiveRoomObserver.class.
     */
    private List<CallPayload> pendingEvents = Collections.synchronizedList(new ArrayList<CallPayload>());

    /**
     * 视频view之间间隔
     */
    private int videoSpacing = 0;

    /**
     * Student tiles keyed by peer id, kept in step with the children of micStudentLayout.
     * addStudentVideo caps it at four entries, and relayoutVideos reads its size to pick the
     * layout.
     */
    private Map<String, CHVideoView> studentVideos = new HashMap<>();

    /**
     * May stay null when ZoomController.create returns null, so every use is null-checked.
     */
    private ZoomController whiteboardHelper;

    private VoteView voteView;

    /**
     * Ends a shared stream on the large view: stops it, hides its surface, turns on the
     * controller's touch interception and resets any zoom so the next stream starts unzoomed.
     * playTeacherStream turns interception back off.
     */
    private void stopScreenShare(String streamId) {
        teacherVideo.stopRemoteVideo(streamId);
        teacherVideo.setSurfaceViewVisibility(View.GONE);
        controllerView.setIntercept(true);
        if (whiteboardHelper != null) {
            whiteboardHelper.reset();
        }
    }

    /**
     * Only hides the audio indicator; the peer id is not used.
     */
    private void hideLocalMovie(String peerId) {
        controllerView.setMp3Visible(false);
    }

    /**
     * The "attributes" field holds a nested JSON string, so it is parsed a second time into a map.
     * The indicator is shown only when isVideo is not true, which includes a missing key.
     */
    private void handleLocalMovieState(JSONObject object) {
        Map<String, Object> map = CommonUtils.parseJsonToMap(CommonUtils.optStringSafe(object, "attributes"));
        if (!CommonUtils.toBoolean(map.get("isVideo"))) {
            controllerView.setMp3Visible(true);
        }
    }

    /**
     * Stores the session id so onMessageEvent can match later "Server_Sort_Result" messages whose
     * id is "Server_" plus this value. The same id goes to the signal manager before the
     * raise-hand result is sent.
     */
    private void startRaiseHand(String sessionId) {
        serverSortId = sessionId;
        RoomSignalManager.getInstance().setSessionId(sessionId);
        RoomSignalManager.getInstance().sendRaiseHandResult(true);
        if (controllerView != null) {
            controllerView.clearHand();
        }
    }

    /**
     * Called on a "ClassBegin" message to hide the question view and chat message view and drop
     * the loaded document. Each fragment may be null after onRoomDisconnected, so each is checked.
     */
    private void pauseFragments() {
        if (inquiryFragment != null) {
            inquiryFragment.hideQuestionView();
        }

        if (chatFragment != null) {
            chatFragment.setMessageViewVisible(false);
        }

        if (fileFragment != null) {
            fileFragment.removePpt();
        }
    }

    /**
     * The parameters are onMessageEvent's (id, msgName, ts, data, inBackList, from, to) under
     * other names, and they are queued in that order so the replay in onConfigurationChanged casts
     * them back correctly. data must be a String, because showVoteView and the replay both cast
     * it.
     */
    private void handlePublicVoteResult(String peerId, String msgName, long ts, Object data, boolean inBackList, String id,
                                        String filter) {
        // In full screen the vote is not shown now. Leaving full screen requests portrait, and the
        // queued event is handled after the orientation change.
        if (controllerView.isFullScreen()) {
            exitFullScreen();
            queueEvent(peerId, msgName, ts, data, inBackList, id, filter);
            return;
        }
        // Chat and question panels are closed first so the vote overlay is not covered.
        if (chatFragment != null) {
            chatFragment.hidePanels();
        }
        if (inquiryFragment != null) {
            inquiryFragment.closePanel();
        }
        showVoteView((String) data, ts, true);
    }


    /**
     * A vote message whose JSON "status" is "isSetVoteInfo" only closes any open vote. If the data
     * fails to parse as JSON, the error is printed and the message is treated as a new vote.
     */
    private void handleVoteStart(String peerId, String msgName, long ts, Object data, boolean inBackList, String id,
                                 String filter) {
        try {
            JSONObject voteData = new JSONObject((String) data);
            String status = CommonUtils.optStringSafe(voteData, "status");
            if ("isSetVoteInfo".equals(status)) {
                dismissVote();
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (controllerView.isFullScreen()) {
            exitFullScreen();
            queueEvent(peerId, msgName, ts, data, inBackList, id, filter);
            return;
        }
        if (chatFragment != null) {
            chatFragment.hidePanels();
        }
        if (inquiryFragment != null) {
            inquiryFragment.closePanel();
        }
        // The last argument, false, marks this as a vote being started, unlike the result shown by
        // handlePublicVoteResult.
        showVoteView((String) data, ts, false);
    }

    /**
     * 添加延时事件
     */
    private void queueEvent(Object... args) {
        // Takes the same class lock as the replay loop, so an event queued during a replay waits
        // until that pass ends. Null is checked because the field could be set to null; nothing
        // shown here does that.
        synchronized (LiveRoomObserver.class) {
            if (pendingEvents == null) {
                return;
            }
            CallPayload payload = new CallPayload();
            payload.setArgs(args);
            pendingEvents.add(payload);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_ch;
    }

    /**
     * Fragment order must match tabTitles order (file, room, chat, questions), because tab indexes
     * 1, 2 and 3 are used elsewhere for the room, chat and question red dots.
     */
    private void initFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(fileFragment = WhiteBoardFragment.newInstance());
        fragments.add(roomFragment = ClassRoomFragment.newInstance());
        fragments.add(chatFragment = MessageFragment.newInstance());
        fragments.add(inquiryFragment = LiveQuestionFragment.newInstance());
        // Only the file fragment reports panel toggles back to this activity through onToggled.
        fileFragment.setRoomListener(this);

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.setData(tabTitles, fragments);
        viewPager.setAdapter(adapter);
        // With four pages, a limit of 4 keeps every page attached, so the fragment fields stay
        // usable while another tab is shown.
        viewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Must run after setupWithViewPager has created the tabs. Each tab gets a custom view whose
     * title and red dot are later looked up by id in updateTabSelection and updateTabRedPoint.
     */
    private void initTabTitles() {
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            View view = View.inflate(this, R.layout.layout_live_tab, null);
            TextView textView = view.findViewById(R.id.tv_tab_title);
            textView.setText(tabTitles.get(i));
            tab.setCustomView(view);
        }
    }

    /**
     * Adds a tile for a peer unless four tiles already exist, the peer already has one, or the
     * user has role 0. Each new tile is inserted at index 0, so newer tiles appear to the left of
     * older ones.
     */
    private void addStudentVideo(RoomUser user) {
        final String peerId = user.peerId;
        if (studentVideos.size() >= 4 || studentVideos.containsKey(peerId)
                || user.role == 0) {
            return;
        }
        // relayoutVideos posts its work to the video area, so it runs after the put below and
        // already counts the new tile.
        relayoutVideos();
        final CHVideoView videoView = new CHVideoView(this);
        // Both z-order flags are set so the tile's surface draws above the large view's surface.
        videoView.setZOrderOnTop(true);
        videoView.setZOrderMediaOverlay(true);
        videoView.hideGiftText();
        if (teacherVideo != null) {
            teacherVideo.hideLoadIcon();
        }
        videoView.setName(user.nickName);
        videoView.setPenVisibility(View.GONE);
        videoView.setPeerId(peerId);
        micStudentLayout.addView(videoView, 0);
        studentVideos.put(peerId, videoView);
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the local user's own tile opens the video tools popup.
                if (user.peerId.equals(CHRoomInterface.getInstance().getMySelf().peerId)) {
                    VideoToolsPopupManager.getInstance().showForVideo(videoView, false);
                }
            }
        });
        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) videoView.rootView.getLayoutParams();
        layoutParams.height = micStudentLayout.getHeight();
        // Each tile takes a quarter of the strip after three gaps. For a 1072 px strip and 4 px
        // spacing this gives (1072 - 12) / 4 = 265 px.
        layoutParams.width = (micStudentLayout.getWidth() - videoSpacing * 3) / 4;
        // The size is read after the put, so the first tile gets no margin and each later tile,
        // placed to its left, gets a right margin equal to the spacing.
        if (studentVideos.size() > 1) {
            layoutParams.rightMargin = videoSpacing;
        }
        videoView.rootView.setLayoutParams(layoutParams);
    }

    private void bindListeners() {
        viewPager.addOnPageChangeListener(this);
        controllerView.setOnVideoControllerListener(this);
        VideoToolsPopupManager.getInstance().init(this);
    }

    @Override
    public void initViews() {
        StatusBarUtils.setActivityStatusBarColor(this, getResources().getColor(R.color.wangxiao_bg));

        // The order added here fixes the tab indexes used throughout, and it must match
        // initFragments.
        tabTitles.add(getString(R.string.file));
        tabTitles.add(getString(R.string.room));
        tabTitles.add(getString(R.string.chat));
        tabTitles.add(getString(R.string.inquiry));

        // The gap is 2 dp in pixels, for example 4 px at a density of 2.
        videoSpacing = ScreenHelper.getInstance().dpToPx(2.0F);
        videoArea = findViewById(R.id.fl_video_area);
        docArea = findViewById(R.id.ll_Doc_area);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        controllerView = findViewById(R.id.controller);
        liveFrame = findViewById(R.id.live);
        micStudentLayout = findViewById(R.id.ll_mic_stu);
        loadingView = findViewById(R.id.loading);
        teacherVideo = findViewById(R.id.ys_video);
        teacherVideo.setTeacherIconPlaceHolder();
        teacherVideo.setVideoMode(true);
        teacherVideo.hideLoadIcon();
        initFragments();
        initTabTitles();
        bindListeners();
        // This needs chatFragment, so it must come after initFragments.
        chatFragment.setChatListContainer(liveFrame);

        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) videoArea.getLayoutParams();
        // The video area's height comes from the screen width and the base class's toolbar
        // width-to-height pair. For a 1080 px width and a 16:9 pair this is 1080 * 9 / 16 = 607 px
        // (integer division).
        layoutParams.height = screenWidth * toolbarHeight / toolbarWidth;
        videoArea.setLayoutParams(layoutParams);

        // The strip is sized here, before any tile exists, because addStudentVideo reads the
        // strip's width and height to size each tile.
        sizeStudentLayout();
        whiteboardHelper = ZoomController.create(this, videoArea, teacherVideo);
        if (whiteboardHelper != null) {
            whiteboardHelper.setZoomEnabled(true);
        }
    }

    @Override
    public void close() {
        // Back from the toolbar first leaves full screen, and only asks to leave the room when
        // full screen is already off.
        if (controllerView.isFullScreen()) {
            exitFullScreen();
        } else {
            RoomDialogs.showLiveExitDialog(this);
        }
    }

    @Override
    public void onImageClick(String url) {
        // The overlay is created once and reused for later image clicks.
        if (messageView == null) {
            messageView = new PictureOverlay(this, liveFrame);
        }
        messageView.showImage(url);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Selecting a tab clears its own red dot; updateTabRedPoint only allows hiding on the
        // current tab.
        updateTabRedPoint(position, View.GONE);
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Entering the document's expanded mode (true) hides every video surface and view, the strip,
     * the video area and the tabs, and disables paging. It then sets the full-screen window flag
     * and landscape orientation. False reverses each step.
     */
    @Override
    public void onToggled(boolean state) {
        viewPager.setScroll(!state);
        teacherVideo.setSurfaceViewVisibility(state ? View.GONE : View.VISIBLE);
        teacherVideo.setVisibility(state ? View.GONE : View.VISIBLE);
        // Surfaces are hidden one by one as well as the parent views, because surface views draw
        // in their own layer. Every child is cast to CHVideoView, so the strip must hold only
        // tiles.
        for (int i = 0; i < micStudentLayout.getChildCount(); i++) {
            ((CHVideoView) micStudentLayout.getChildAt(i))
                    .setSurfaceViewVisibility(state ? View.GONE : View.VISIBLE);
        }
        micStudentLayout.setVisibility(state ? View.GONE : View.VISIBLE);
        videoArea.setVisibility(state ? View.GONE : View.VISIBLE);
        tabLayout.setVisibility(state ? View.GONE : View.VISIBLE);
        if (state) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) videoArea.getLayoutParams();
        // Height 0 collapses the video area. Returning restores the same aspect-ratio height used
        // in initViews.
        layoutParams.height = state ? 0 : screenWidth * toolbarHeight / toolbarWidth;
        videoArea.setLayoutParams(layoutParams);
        LinearLayout.LayoutParams paramsFile =
                (LinearLayout.LayoutParams) docArea.getLayoutParams();
        paramsFile.width = ViewGroup.LayoutParams.MATCH_PARENT;
        docArea.setLayoutParams(paramsFile);
        setRequestedOrientation(state ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Shows or hides the poor-network mark on a student's tile. The value is read as a boolean,
     * and users without a tile are ignored.
     */
    private void updateNetBad(RoomUser user, Object value) {
        if (studentVideos == null || studentVideos.size() <= 0) {
            return;
        }
        boolean isNetBad = CommonUtils.toBoolean(value);
        if (studentVideos.containsKey(user.peerId)) {
            RoomUser mySelf = CHRoomInterface.getInstance().getMySelf();
            CHVideoView videoView = studentVideos.get(user.peerId);
            if (videoView == null || mySelf == null) {
                return;
            }
            videoView.setNetBadVisibility(isNetBad ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Only the first camera id is examined. A nonzero vfail shows the failure state. Otherwise
     * mute 0 clears the loading icon and placeholder, and any other mute value shows the
     * closed-camera placeholder.
     */
    private void updateCameraStatus(RoomUser user) {
        if (user.mCameraIds == null || user.mCameraIds.size() <= 0) {
            return;
        }
        int value = user.getCameraInfo(user.mCameraIds.get(0)).vfail;
        int mute = user.getCameraInfo(user.mCameraIds.get(0)).mute;
        if (user.role == RoomUser.ROLE_TYPE_TEACHER) {
            // While remote video is muted globally, the large view's state is left unchanged.
            if (LiveRoomObserver.remoteVideoMuted) {
                return;
            }

            if (value != 0) {
                teacherVideo.setVFailStatus(value);
            } else {
                if (mute == 0) {
                    teacherVideo.hideLoadIcon();
                    teacherVideo.hidePlaceHolder();
                } else {
                    teacherVideo.showClosedPlaceHolder();
                }
            }
        } else if (user.role == RoomUser.ROLE_TYPE_STUDENT) {
            // Students without a tile are skipped here; the tile is created only from
            // publish-state or stream callbacks.
            CHVideoView videoView = findStudentVideo(user.peerId);
            if (videoView == null) {
                return;
            }
            if (value != 0) {
                videoView.setVFailStatus(value);
            }else {
                if (mute == 0) {
                    videoView.hideLoadIcon();
                    videoView.hidePlaceHolder();
                } else {
                    videoView.showClosedPlaceHolder();
                }
            }
        }
    }

    /**
     * Applies a user's device flags to a tile: the low-version notice, the poor-network mark, the
     * mic failure or mic state, and the camera failure. A null tile, as passed when a user stops
     * publishing, returns at once.
     */
    private void updateDeviceStatus(RoomUser user, CHVideoView videoView) {
        if (videoView == null) {
            return;
        }
        // On devices below API 23, tiles of other users who are not role 0 show the low-version
        // notice.
        if (Build.VERSION.SDK_INT < 23 && !user.peerId.equals(CHRoomInterface.getInstance().getMySelf().peerId)
                && user.role != 0) {
            videoView.showLowVersion();
        }
        if (user.properties != null && user.properties.containsKey("medialinebad")) {
            boolean isNetBad = CommonUtils.toBoolean(user.properties.get("medialinebad"));
            if (videoView != null) {
                videoView.setNetBadVisibility(isNetBad ? View.VISIBLE : View.GONE);
            }
        }

        if (user.mic != null) {
            int value = user.mic.afail;
            // An afail of 0 means the mic state is shown normally; any other value is passed on as
            // a failure code.
            if (value == 0) {
                videoView.updateMicState(user);
            } else {
                videoView.setAFailStatus(value);
            }
        }

        if (user.mCameraIds != null && user.mCameraIds.size() > 0) {
            int value = user.getCameraInfo(user.mCameraIds.get(0)).vfail;
            // Only a nonzero camera vfail is applied here, and the loading icon is removed first
            // so the failure state is not hidden behind it.
            if (value != 0) {
                videoView.hideLoadIcon();
                videoView.setVFailStatus(value);
            }
        }
    }

    /**
     * 处理视频状态
     * 
     * @param user
     */
    private void handlePublishState(RoomUser user) {
        // For role 0, publish state 0 shows the closed placeholder and 1 hides it; other values
        // change nothing. For other users, 1 ensures a tile and 0 removes it.
        int publishState = user.publishstate;
        if (user.role == 0) {
            if (teacherVideo != null) {
                if (publishState == 0) {
                    teacherVideo.showClosedPlaceHolder();
                } else if (publishState == 1) {
                    teacherVideo.hidePlaceHolder();
                }
            }
        } else {
            if (publishState == 1) {
                if (!studentVideos.containsKey(user.peerId)) {
                    addStudentVideo(user);
                }
                CHVideoView videoView = findStudentVideo(user.peerId);
                RoomUser mySelf = CHRoomInterface.getInstance().getMySelf();
                if (videoView != null && mySelf != null) {
                    // The local user's tile plays the local camera, using the first camera id as
                    // its source when one exists. Other users' tiles show the closed placeholder
                    // until onDetailEvent starts their remote stream.
                    if (user.peerId.equals(mySelf.peerId)) {
                        videoView.setPeerId(user.peerId);
                        if (user.mCameraIds != null && user.mCameraIds.size() > 0)
                            videoView.setSourceId(user.mCameraIds.get(0));
                        videoView.hidePlaceHolder();
                        videoView.hideLoadIcon();
                        videoView.startLocalVideo();
                    } else {
                        videoView.showClosedPlaceHolder();
                    }
                }
                updateDeviceStatus(user, videoView);
            } else if (publishState == 0) {
                removeStudentVideo(user);
                updateDeviceStatus(user, null);
            }
        }

        // The controller's hand list is updated for every publish change, whatever the role.
        if (controllerView != null)
            controllerView.updateHandUser(user);
    }

    /**
     * Only role 2 users are handled. user.mic is read without a null check here, unlike in
     * updateDeviceStatus.
     */
    private void updateAudioFail(RoomUser user) {
        if (user.role == 2) {
            CHVideoView videoView = findStudentVideo(user.peerId);
            if (videoView != null) {
                int value = user.mic.afail;
                if (value != 0) {
                    videoView.setAFailStatus(value);
                } else {
                    videoView.updateMicState(user);
                }
            }
        }
    }

    /**
     * 调整老师和学生的位置
     */
    private void relayoutVideos() {
        if (videoArea == null || micStudentLayout == null || teacherVideo == null) {
            return;
        }

        // Any open tools popup is closed because it is anchored to a tile that may move.
        VideoToolsPopupManager.getInstance().dismiss();
        // Posted so the sizes are read after layout and after any pending add or remove of a tile.
        videoArea.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) micStudentLayout.getLayoutParams();
                int teacherHeight = -1;
                int teacherWidth = -1;
                // With three or four tiles, the strip is centered and the large view is shrunk to
                // the space left above it, keeping the aspect ratio. For example, a 607 px area, a
                // 150 px strip and a 4 px bottom margin give 607 - 150 - 8 = 449 px high.
                if (studentVideos.size() > 2) {
                    teacherHeight = videoArea.getHeight() - layoutParams.height - layoutParams.bottomMargin * 2;
                    teacherWidth = (toolbarWidth * teacherHeight) / toolbarHeight;
                    micStudentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                    layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                } else {
                    micStudentLayout.setGravity(Gravity.END);
                    layoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }
                micStudentLayout.setLayoutParams(layoutParams);

                RelativeLayout.LayoutParams teacherLayoutParams = (RelativeLayout.LayoutParams) teacherVideo.getLayoutParams();
                teacherLayoutParams.height = teacherHeight;
                teacherLayoutParams.width = teacherWidth;
                teacherLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                teacherVideo.setLayoutParams(teacherLayoutParams);
            }
        });
    }

    /**
     * A roll call replaces any open vote and shows a timer popup the size of the pager.
     */
    private void startCallRoll(long time, String data, boolean inBackList) {
        dismissVote();
        SignTimerPopup.getInstance().show(this, viewPager.getWidth(), viewPager.getHeight(), time, data, inBackList);
    }

    /**
     * 启动抽奖
     * 
     * @param data
     */
    private void startLuckDraw(String data) {
        try {
            JSONObject startData = new JSONObject(data);
            String type = CommonUtils.optStringSafe(startData, "luckyState");
            // Only the "pub" lucky-draw state opens the popup; other states and parse errors do
            // nothing.
            if ("pub".equals(type)) {
                dismissVote();
                LuckyDrawPopup.getInstance().showLuckyDraw(this, viewPager.getWidth(), viewPager.getHeight());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 中奖名单
     * 
     * @param data
     */
    private void showLuckDrawResult(String data, long time) {
        // Collects every winner's nickname for the popup. If the local user is among the winners,
        // a notice dated at the message time is also added to the room list and the room tab gets
        // a red dot.
        try {
            JSONObject winningData = new JSONObject(data);
            List<String> winning = new ArrayList<>();
            JSONObject winnersData = winningData.optJSONObject("winners");
            // The list's heading time is formatted as month-day plus time, while the personal
            // notice uses only hour and minute.
            String winningTime = CommonUtils.formatMonthDayTime(time);
            JSONArray winners = winnersData.optJSONArray("winners");
            for (int i = 0; i < winners.length(); i++) {
                JSONObject json = (JSONObject) winners.get(i);
                String nickName = CommonUtils.optStringSafe(json, "buddyname");
                String peerId = CommonUtils.optStringSafe(json, "buddyid");
                winning.add(nickName);
                if (CHRoomInterface.getInstance().getMySelf().peerId.equals(peerId)) {
                    String inform = getResources().getString(R.string.luck_inform);
                    Notification.NotificationItem item = new Notification.NotificationItem("LiveNoticeInform", inform,
                            CommonUtils.formatHourMinute(time));
                    ChatRole.notices.add(item);
                    if (roomFragment != null) {
                        roomFragment.refreshList();
                        updateTabRedPoint(1, View.VISIBLE);
                    }
                }
            }
            // Any open vote is closed before the winner list is shown over the live frame.
            dismissVote();
            LuckyDrawPopup.getInstance().showWinningList(this, liveFrame.getWidth(), liveFrame.getHeight(), winning, winningTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * show is called before the view is attached. Removing first means a reused vote view is never
     * added twice, which would fail while it still has a parent. Re-adding also places it above
     * the other children.
     */
    private void showVoteView(String data, long time, boolean isPublic) {
        if (voteView == null) {
            voteView = new VoteView(this);
        }
        voteView.show(liveFrame, data, time, isPublic);
        liveFrame.removeView(voteView);
        liveFrame.addView(voteView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private CHVideoView findStudentVideo(String peerId) {
        // Returns null for peers without a tile, so callers must check.
        if (!studentVideos.containsKey(peerId)) {
            return null;
        }
        return studentVideos.get(peerId);
    }

    /**
     * 计算学生区域的尺寸
     */
    private void sizeStudentLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) micStudentLayout.getLayoutParams();
        // The strip spans the screen width less two edge gaps.
        layoutParams.width = screenWidth - videoSpacing * 2;// 保证四个空位
        // Tile height is a quarter of the width after three gaps, scaled by the toolbar ratio,
        // evaluated left to right. For a 1080 px screen, 4 px spacing and a 16:9 pair this is
        // (1068 / 4) * 9 / 16 = 267 * 9 / 16 = 150 px.
        layoutParams.height = (screenWidth - videoSpacing * 3) / 4 * toolbarHeight / toolbarWidth;
        micStudentLayout.setLayoutParams(layoutParams);
    }

    /**
     * Plays a shared stream in the large view with the extra argument 2, and turns off touch
     * interception; stopScreenShare reverses both.
     */
    private void playTeacherStream(String streamId) {
        if (teacherVideo != null) {
            teacherVideo.setSurfaceViewVisibility(View.VISIBLE);
            teacherVideo.startRemoteVideo(streamId, 2);
            teacherVideo.hidePlaceHolder();
        }
        controllerView.setIntercept(false);
    }

    /**
     * 重置直播状态
     */
    private void resetLiveState() {
        // Clears the raise-hand session, the role-0 peer id and the ranking index, so stale
        // "Server_Sort_Result" messages no longer match.
        sortIndex = 0;
        teacherId = "";
        serverSortId = "";
        controllerView.clearMessage();

        if (teacherVideo != null) {
            teacherVideo.stopRemoteVideo(teacherVideo.getStreamId());
        }

        if (studentVideos != null && micStudentLayout != null) {
            // Each tile's video is stopped before the views and map are cleared; clearing first
            // would lose the references needed to stop them.
            for (String peerId : studentVideos.keySet()) {
                CHVideoView videoView = studentVideos.get(peerId);
                if (videoView != null) {
                    videoView.stopVideoFor(peerId);
                }
            }
            micStudentLayout.removeAllViews();
            studentVideos.clear();
        }

        // The timer popup is dismissed before reset, and the lucky-draw and chat singletons are
        // released so a rejoin starts empty.
        SignTimerPopup.getInstance().dismiss();
        SignTimerPopup.getInstance().reset();
        LuckyDrawPopup.getInstance().releaseInstance();
        ChatRole.getInstance().reset();
    }

    /**
     * Sets the field to null so the next vote creates a fresh view. A view that exists but is not
     * showing is kept.
     */
    private void dismissVote() {
        if (voteView != null && voteView.isShowing()) {
            liveFrame.removeView(voteView);
            voteView = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The loading view stays up until onRoomReady hides it.
        if (!LiveRoomObserver.joined) {
            loadingView.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Live state is reset and the observer unregistered so room callbacks stop reaching this
        // activity.
        super.onDestroy();
        resetLiveState();
        CHRoomInterface.getInstance().registerRoomObserver(null);
        if (teacherVideo != null) {
            teacherVideo = null;
        }
    }

    private void removeStudentVideo(RoomUser user) {
        String peerId = user.peerId;
        if (!studentVideos.containsKey(peerId) || user.role == 0) {
            return;
        }
        CHVideoView videoView = studentVideos.get(peerId);
        if (videoView == null) {
            return;
        }
        videoView.stopVideoFor(user.peerId);
        micStudentLayout.removeView(videoView);
        studentVideos.remove(peerId);
        relayoutVideos();
    }

    private void updateTabSelection(int selectedTab) {
        for (int i = 0; i < tabTitles.size(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            View view = tab.getCustomView();
            if (view != null) {
                TextView tabTitleView = view.findViewById(R.id.tv_tab_title);
                tabTitleView.setSelected(i == selectedTab);
            }
        }
    }

    private void updateTabRedPoint(int tab, int visible) {
        if (tabLayout == null || tab < 0 || tab >= tabTitles.size()) {
            return;
        }
        TabLayout.Tab tabItem = tabLayout.getTabAt(tab);
        if (tabItem == null) {
            return;
        }
        View tabView = tabItem.getCustomView();
        if (tabView == null) {
            return;
        }
        View redView = tabView.findViewById(R.id.v_tab_redpoint);
        if ((visible == View.VISIBLE && viewPager.getCurrentItem() != tab)
                || (visible == View.GONE && viewPager.getCurrentItem() == tab)) {
            redView.setVisibility(visible);
        }
    }

    private void enterFullScreen() {
        controllerView.setFullScreen(true);
        docArea.setVisibility(View.GONE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoArea.getLayoutParams();
        params.height = screenWidth;
        params.width = params.height * toolbarWidth / toolbarHeight;
        params.gravity = Gravity.CENTER;
        videoArea.setLayoutParams(params);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        RoomAnimator.getInstance(LiveActivity.this).slideReset(videoArea,docArea);
    }

    private void exitFullScreen() {
        controllerView.setFullScreen(false);
        docArea.setVisibility(View.VISIBLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) videoArea.getLayoutParams();
        params.height = screenWidth * toolbarHeight / toolbarWidth;
        params.width = screenWidth;
        videoArea.setLayoutParams(params);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        RoomAnimator.getInstance(LiveActivity.this).slideUp(videoArea,docArea);
    }

    /**
     * On room ready the loading view is hidden. When feature flag 201 is on, the chat message view
     * is also hidden.
     */
    @Override
    public void onRoomReady() {
        loadingView.hide();
        if (chatFragment == null || !FeatureFlags.isFlag201()) {
            return;
        }
        chatFragment.setMessageViewVisible(false);
    }

    @Override
    public void onRoomDisconnected() {
        // The order matters here: live state is reset and whiteboard state destroyed, then the
        // observer is unregistered before the fragments are dropped. Local video and audio are
        // disabled before the room interface is destroyed and the activity finishes.
        resetLiveState();
        WhiteboardManager.getInstance().destroy();
        CHRoomInterface.getInstance().registerRoomObserver(null);
        if (fileFragment != null) {
            fileFragment.removePpt();
            fileFragment = null;
        }
        roomFragment = null;
        chatFragment = null;
        inquiryFragment = null;
        CHRoomInterface.getInstance().enableLocalVideo("", false);
        CHRoomInterface.getInstance().enableLocalAudio(false);
        CHRoomInterface.getInstance().destroy();
        finish();
    }

    /**
     * Called by the video controller when the user toggles full screen.
     */
    @Override
    public void onFullScreenChanged(boolean isFullScreen) {
        if (isFullScreen) {
            enterFullScreen();
        } else {
            exitFullScreen();
        }
    }

    @Override
    public void onIntEvent(int status) {
        // Status 4 shows the reconnect view and clears live state; status 5 closes the screen.
        // Other values are ignored.
        if (status == 4) {
            setReconnectVisible(true);
            resetLiveState();
        } else if (status == 5) {
            finish();
        }
    }

    @Override
    public void onTextIntEvent(String id, int code, int count) {
        super.onTextIntEvent(id, code, count);
        if (fileFragment != null) {
            // Courseware events are passed to the file fragment, which may be null after a
            // disconnect.
            fileFragment.onCoursewareEvent(id, code, count);
        }
    }

    /**
     * Handles an update for a user leaving their video: a role-0 user's view returns to the
     * placeholder, and any other user's tile is removed. For every role except 4, the chat tab
     * gets a red dot.
     */
    @Override
    public void onUserUpdated(RoomUser user) {
        if (user != null) {
            if (user.role != 4) {
                updateTabRedPoint(2, View.VISIBLE);
            }

            if (user.role == 0) {
                if (teacherVideo != null) {
                    teacherVideo.setTeacherIconPlaceHolder();
                    teacherVideo.hideStateText();
                    teacherVideo.stopVideoFor(user.peerId);
                }
            } else {
                if (studentVideos.containsKey(user.peerId)) {
                    removeStudentVideo(user);
                }
            }
        }
        if (chatFragment != null)
            chatFragment.refreshMessages();
    }

    @Override
    public void onUserStateChanged(RoomUser user, boolean isJoin) {
        // The chat red dot is set only on leave, not on join, and never for role 4.
        if (user.role != 4) {
            if (!isJoin) {
                updateTabRedPoint(2, View.VISIBLE);
            }
        }
        if (user.role == 0) {
            if (teacherVideo != null) {
                // The peer id is remembered so status 6 in onDetailEvent can restore this user's
                // camera after a shared stream ends.
                teacherId = user.peerId;
                teacherVideo.setPeerId(user.peerId);
                teacherVideo.showLecturerJoining();
            }
        }

        if (chatFragment != null) {
            chatFragment.refreshMessages();
        }
    }

    @Override
    public void onUserTextEvent(RoomUser user, String userId, String text) {
        if (userId == null) {
            return;
        }
        JSONObject message = CommonUtils.toJsonObject(text);
        String time = CommonUtils.optStringSafe(message, "time");
        String msgType = CommonUtils.optStringSafe(message, "msgtype");
        String nickname = CommonUtils.optStringSafe(message, "nickname");
        int role = message.optInt("role");
        JSONObject sender = message.optJSONObject("sender");
        String fromId = sender != null ? CommonUtils.optStringSafe(sender, "id") : "";
        String touserName = CommonUtils.optStringSafe(message, "toUserNickname");
        String toUserId = CommonUtils.optStringSafe(message, "toUserID");

        RoomUser mySelf = CHRoomInterface.getInstance().getMySelf();
        if (mySelf == null) {
            return;
        }
        // For image messages, userId is a path that must split into exactly two parts on "."; "-1"
        // is inserted before the suffix and the configured scheme and host are prefixed. For
        // example, "/a/b.jpg" becomes scheme + host + "/a/b-1.jpg". Paths with more than one dot
        // add nothing.
        if (msgType.equals("onlyimg")) {
            String[] strs = userId.split("\\.");
            if (strs.length == 2) {
                String largePath = strs[0] + "-1" + "." + strs[1];
                String largePathUrl = ConnectionConfig.scheme + ConnectionConfig.host + largePath;
                Event.NoticeEvent item = new Event.NoticeEvent(fromId, nickname, time, msgType, false, largePathUrl);
                LiveRoomObserver.recentMessages.add(item);
                if (role == 0) {
                    LiveRoomObserver.pendingMessages.add(item);
                }
            }
        } else {
            boolean isPrivate = false;
            // A non-empty target id marks the message private. Public messages become the
            // controller's current message and drop the target name.
            if (!TextUtils.isEmpty(toUserId)) {
                isPrivate = true;
            } else {
                controllerView.setmCurrentMessage(userId);
                touserName = null;
            }
            Event item = null;
            // The local user's own messages are built from the local user's id and nickname and
            // also go to the history list. Others' messages keep the sender id and nickname from
            // the JSON, and role 0 senders also go to the pending list.
            if (mySelf.peerId.equals(fromId)) {
                item = new Event.LeaveEvent(mySelf.peerId, mySelf.nickName, time, msgType, userId,
                        isPrivate, touserName);
                LiveRoomObserver.historyMessages.add(item);

            } else {
                item = new Event.JoinEvent(fromId, nickname, time, msgType, userId, isPrivate);
                if (role == 0) {
                    LiveRoomObserver.pendingMessages.add(item);
                }
            }
            LiveRoomObserver.recentMessages.add(item);
            // Only public messages are sent as barrage.
            if (!isPrivate) {
                controllerView.sendBarrage();
            }
        }
        if (chatFragment != null) {
            chatFragment.refreshMessages();
            updateTabRedPoint(2, View.VISIBLE);
        }
    }

    @Override
    public void onStringIntEvent(String peerId, int volume) {
        // Volume is mapped to three mic levels for student tiles only: 0 to 50 gives 1, 51 to 100
        // gives 2 and 101 to 255 gives 3. For example, 80 gives level 2. Values above 255 leave
        // the level unchanged, and role 0 users are skipped.
        RoomUser user = CHRoomInterface.getInstance().getUser(peerId);
        if (user == null || TextUtils.isEmpty(peerId) || user.role == 0) {
            return;
        }
        CHVideoView view = findStudentVideo(peerId);
        if (view == null) {
            return;
        }
        if (volume <= 50) {
            view.setMicVolume(1);
        } else if (volume <= 100) {
            view.setMicVolume(2);
        } else if (volume <= 255) {
            view.setMicVolume(3);
        }
    }

    @Override
    public void onDetailEvent(String peerId, int status, String reason, String streamId, int action,
            int mediaType) {
        // Status 3 starts or stops camera streams: action 1 starts a role-0 user's stream in the
        // large view, or a role 1 or 2 user's stream in a tile created if needed. Action 0 stops
        // only the large view's stream.
        if (status == 3) {
            RoomUser user = CHRoomInterface.getInstance().getUser(peerId);
            if (user == null) {
                return;
            }
            if (action == 1) {
                // While remote video is globally muted, a new role-0 stream is not started.
                if (user.role == 0 && !LiveRoomObserver.remoteVideoMuted) {
                    teacherVideo.setSurfaceViewVisibility(View.VISIBLE);
                    teacherVideo.setStreamId(streamId);
                    teacherVideo.startRemoteVideo(teacherVideo.getStreamId());
                    teacherVideo.hideStateText();
                    // Interception and zoom reset match stopScreenShare, so a camera stream
                    // replacing a shared one starts unzoomed.
                    controllerView.setIntercept(true);
                    if (whiteboardHelper != null) {
                        whiteboardHelper.reset();
                    }
                } else if (user.role == 2
                        || user.role == 1) {
                    if (!studentVideos.containsKey(user.peerId)) {
                        addStudentVideo(user);
                    }
                    CHVideoView videoView = findStudentVideo(user.peerId);
                    if (videoView == null) {
                        return;
                    }
                    videoView.setPeerId(peerId);
                    videoView.setStreamId(streamId);
                    videoView.startRemoteVideo(videoView.getStreamId());
                }
            } else if (action == 0) {
                if (user.role == RoomUser.ROLE_TYPE_TEACHER) {
                    teacherVideo.stopRemoteVideo(teacherVideo.getStreamId());
                }
            }
        } else if (status == 5) {
            if (action == 1) {
                fileFragment.showWeb(streamId);
            } else if (action == 0) {
                fileFragment.hideWeb();
                CHRoomInterface.getInstance().stopPlayRemoteVideo(streamId);
            }
        } else if (status == 6) {
            if (action == 0) {
                stopScreenShare(streamId);
                RoomUser user = CHRoomInterface.getInstance().getUser(teacherId);
                if (user == null) {
                    return;
                }
                if (user.publishstate == 1) {
                    teacherVideo.setSurfaceViewVisibility(View.VISIBLE);
                    teacherVideo.startRemoteVideo(teacherVideo.getStreamId());
                    updateCameraStatus(user);
                } else {
                    teacherVideo.showClosedPlaceHolder();
                }
            } else if (action == 1) {
                if (teacherVideo != null) {
                    teacherVideo.stopRemoteVideo(teacherVideo.getStreamId());
                }
                playTeacherStream(streamId);
            }
        }
    }

    @Override
    public void onMapEvent(RoomUser user, Map<String, Object> properties, String msg) {
        // Each changed property key goes to its own handler; unknown keys are ignored. A key
        // appearing once per call means each handler runs at most once per call.
        if (properties == null || properties.size() <= 0 || user == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : properties.entrySet()) {
            String key = entry.getKey();
            if ("publishstate".equals(key)) {
                handlePublishState(user);
            } else if ("medialinebad".equals(key)) {
                updateNetBad(user, entry.getValue());
            } else if ("disablechat".equals(key)) {
                // Chat-disable changes apply only to the local user, and the value is cast
                // straight to Boolean.
                if (user.peerId.equals(CHRoomInterface.getInstance().getMySelf().peerId)) {
                    chatFragment.updateChatState((Boolean)entry.getValue(), 2);
                }
            } else if ("mic".equals(key)) {
                updateAudioFail(user);
            } else if ("cameras".equals(key)) {
                updateCameraStatus(user);
            }
        }
    }

    @Override
    public void onNamedEvent(String id, int type, String msg, String streamId, int ts, String args) {
        // Every named event leaves full screen first, without queueing, so the file fragment or
        // audio indicator can be seen.
        if (controllerView.isFullScreen()) {
            exitFullScreen();
        }

        HashMap<String, Object> dataMap = CommonUtils.parseJsonToMap(args);
        // ts selects the action. The videoInjecting flag decides whether the file fragment's video
        // player or the controller's audio indicator receives it, except for 4, which refreshes
        // the video and hides the indicator either way.
        if (ts == 0) {
            if (LiveRoomObserver.videoInjecting) {
                // The file id and pause flag come from the JSON args; a paused stream is shown and
                // then paused at once.
                fileFragment.showVideo(streamId, String.valueOf(dataMap.get("fileid")));
                boolean isPause = CommonUtils.toBoolean(dataMap.get("pause"));
                if (isPause) {
                    fileFragment.pauseVideo();
                }
            } else {
                controllerView.setMp3Visible(true);
            }
        } else if (ts == 4) {
            fileFragment.refreshVideo();
            controllerView.setMp3Visible(false);
        } else if (ts == 9) {
            if (LiveRoomObserver.videoInjecting) {
                fileFragment.setVideoEnabled(true);
            } else {
                controllerView.setMp3Animating(true);
            }
        } else if (ts == 10) {
            if (LiveRoomObserver.videoInjecting) {
                fileFragment.setVideoEnabled(false);
            } else {
                controllerView.setMp3Animating(false);
            }
        }
    }

    @Override
    public void onMessageEvent(String id, String msgName, long ts, String data, boolean inBackList,
            String from, String to) {
        switch (msgName) {
            case "LiveGivigGifts":
                JSONObject jsonObject = CommonUtils.toJsonObject(data);
                if (chatFragment != null) {
                    String sendTime = CommonUtils.formatHourMinute(ts);
                    String nickName = CommonUtils.optStringSafe(jsonObject, "nickname");
                    // The "num" field is parsed as an int; the gift entry is recorded only while
                    // the chat fragment exists.
                    int count = Integer.parseInt(CommonUtils.optStringSafe(jsonObject, "num"));
                    Event.CountEvent countEvent = new Event.CountEvent(sendTime, count, nickName);
                    LiveRoomObserver.recentMessages.add(countEvent);
                    chatFragment.refreshMessages();
                }
                break;
            case "LiveNoticeBoard":
            case "LiveNoticeInform":
                // Notices are stored even when the room fragment is gone; only the list refresh
                // and red dot need it.
                ChatRole.getInstance().addNotice(msgName, ts, data);
                if (roomFragment != null) {
                    roomFragment.refreshList();
                    updateTabRedPoint(1, View.VISIBLE);
                }
                break;
            case "ClassBegin":
                // Paired with the "ClassBegin" case in onTimedEvent, which leaves the room.
                pauseFragments();
                break;

            case "LiveQuestions":
                ChatRole.getInstance().addNotice(msgName, ts, data);
                if (inquiryFragment != null) {
                    inquiryFragment.onSend();
                    updateTabRedPoint(3, View.VISIBLE);
                }
                break;
            case "Notice_ChangeMediaLine":
                VideoToolsPopupManager.getInstance().dismiss();
                showNetworkView();
                break;
            case "LiveLuckDraw":
                VideoToolsPopupManager.getInstance().dismiss();
                // Same pattern in this case and the next two: leave full screen, queue the event
                // with onMessageEvent's own argument order, and return so it is not handled in
                // landscape.
                if (controllerView.isFullScreen()) {
                    exitFullScreen();
                    queueEvent(id, msgName, ts, data, inBackList, from, to);
                    return;
                }
                startLuckDraw(data);
                break;
            case "LiveLuckDrawResult":
                VideoToolsPopupManager.getInstance().dismiss();
                if (controllerView.isFullScreen()) {
                    exitFullScreen();
                    queueEvent(id, msgName, ts, data, inBackList, from, to);
                    return;
                }
                showLuckDrawResult(data, ts);
                break;
            case "LiveCallRoll":
                VideoToolsPopupManager.getInstance().dismiss();
                if (controllerView.isFullScreen()) {
                    exitFullScreen();
                    queueEvent(id, msgName, ts, data, inBackList, from, to);
                    return;
                }
                startCallRoll(ts, data, inBackList);
                break;
            case "Server_Sort_Result":
                // A result counts only when its id matches "Server_" plus the session id stored by
                // startRaiseHand; the ranking JSON arrives in the "to" argument.
                if (serverSortId == null) {
                    break;
                }
                if (id.equals("Server_" + serverSortId)) {
                    if (controllerView == null) {
                        break;
                    }
                    JSONObject json = CommonUtils.toJsonObject(to);
                    controllerView.updateHand(json, sortIndex);
                }
                break;
            case "VoteStart":
                VideoToolsPopupManager.getInstance().dismiss();
                handleVoteStart(id, msgName, ts, data, inBackList, from, to);
                break;
            // Chat is disabled for everyone with mode 1; the matching case in onTimedEvent enables
            // it again.
            case "LiveAllNoChatSpeaking":
                chatFragment.updateChatState(true, 1);
                break;
            case "PublicVoteResult":
                VideoToolsPopupManager.getInstance().dismiss();
                handlePublicVoteResult(id, msgName, ts, data, inBackList, from, to);
                break;
            case "RaiseHandStart":
                // For this message, the id argument is the raise-hand session id.
                startRaiseHand(id);
                break;
            case "Barrage":
                if (controllerView != null) {
                    controllerView.setBarrageVisible(true, Boolean.TRUE);
                }
                break;
            case "LocalMovieStateChanged":
                handleLocalMovieState(CommonUtils.toJsonObject(data));
                break;
        }
    }

    /**
     * Handles the end of timed room events, the counterpart of the starts in onMessageEvent: the
     * roll-call timer is dismissed, chat is enabled again, the vote closes, the room is left,
     * barrage hides and the lucky draw closes.
     */
    @Override
    public void onTimedEvent(String peerId, String event, long ts) {
        super.onTimedEvent(peerId, event, ts);
        switch (event) {
            case "LiveCallRoll":
                SignTimerPopup.getInstance().dismiss();
                break;
            case "LiveAllNoChatSpeaking":
                chatFragment.updateChatState(false, 1);
                break;
            case "VoteStart":
                dismissVote();
                break;
            case "ClassBegin":
                CHRoomInterface.getInstance().leaveRoom();
                break;
            case "Barrage":
                if (controllerView != null) {
                    controllerView.setBarrageVisible(false, Boolean.FALSE);
                }
                break;
            case "LiveLuckDraw":
                LuckyDrawPopup.getInstance().dismiss();
                break;
            case "LocalMovieStateChanged":
                hideLocalMovie(peerId);
                break;
        }
    }

    @Override
    public void onTripleEvent(String id, int type, int ts) {
        // Only the local user's tile is updated; its loading icon and placeholder are cleared.
        RoomUser mySelf = CHRoomInterface.getInstance().getMySelf();
        if (mySelf == null) {
            return;
        }
        for (CHVideoView videoView : studentVideos.values()) {
            if (mySelf.peerId.equals(videoView.getPeerId())) {
                videoView.hideLoadIcon();
                videoView.hidePlaceHolder();
            }
        }
    }

    @Override
    public void onFullEvent(String peerId, int status, String reason, String streamId, int action,
            int mediaType) {
        // Status 3 clears the loading state on whichever views play the given stream id: the large
        // view and any tile. Status 4 removes the file fragment's video.
        if (status == 3) {
            if (streamId.equals(teacherVideo.getStreamId())) {
                teacherVideo.hideLoadIcon();
                teacherVideo.hidePlaceHolder();
            }

            for (CHVideoView videoView : studentVideos.values()) {
                if (streamId.equals(videoView.getStreamId())) {
                    videoView.hideLoadIcon();
                    videoView.hidePlaceHolder();
                }
            }
        } else if (status == 4) {
            if (fileFragment != null) {
                fileFragment.removeVideo();
            }
        }
    }

    @Override
    public void onResetEvent() {
        super.onResetEvent();
        resetLiveState();
        // After a reset the loading view is shown again until onRoomReady.
        loadingView.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Queued overlay events are replayed only once the orientation requested by exitFullScreen
        // has taken effect. Replaying goes through onMessageEvent, which now finds full screen off
        // and handles each event.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 更新消息
            if (pendingEvents != null && pendingEvents.size() > 0) {
                synchronized (LiveRoomObserver.class) {
                    for (CallPayload payload : pendingEvents) {
                        Object[] args = payload.getArgs();
                        // The casts assume each payload holds exactly the seven values queued by
                        // queueEvent, with a boxed Long timestamp and a boxed Boolean flag.
                        onMessageEvent((String) args[0], (String) args[1], (Long) args[2],
                                (String) args[3], (Boolean) args[4], (String) args[5],
                                (String) args[6]);
                    }
                    pendingEvents.clear();
                }
            }
        }
        // Tiles are re-laid out after every configuration change because the video area's size may
        // have changed.
        relayoutVideos();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes layers in a fixed order (vote view, private chat, full screen) before
        // offering the exit dialog, and it is always consumed so the activity is never finished
        // directly by back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((liveFrame != null && voteView != null && voteView.isShowing())) {
                liveFrame.removeView(voteView);
                voteView = null;
                return true;
            }
            if (chatFragment != null && chatFragment.isPrivateChatShowing()) {
                chatFragment.removePrivateChat();
                return true;
            }
            if (controllerView != null && controllerView.isFullScreen()) {
                exitFullScreen();
                return true;
            }
            RoomDialogs.showLiveExitDialog(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
