/*
 * Runs a pseudo-live classroom screen with a video area on top and a four-tab pager below for
 * document, notice, chat and question fragments. The video area has one main stream view and a row
 * of up to five peer video tiles. The overridden room callbacks branch on event types, action
 * strings and property keys. They start or stop streams, add or remove tiles, open vote, call-roll
 * and lucky-draw popups, and put red dots on tabs. The videoViewsByPeer map and the children of
 * micStudentLayout always change together. Popup events that arrive in full screen go into
 * pendingEvents and are replayed through onMessageEvent once the configuration returns to
 * portrait. resetRoomState is the shared teardown used on destroy, reset, reconnect and
 * disconnect.
 */
package com.daldatia.ui;

import static com.quabetra.util.CommonUtils.formatHourMinute;
import static com.quabetra.util.CommonUtils.formatMonthDayTime;
import static com.quabetra.util.CommonUtils.optStringSafe;
import static com.quabetra.util.CommonUtils.parseJsonToMap;
import static com.quabetra.util.CommonUtils.toBoolean;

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
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PseudoLiveActivity extends BaseActivityCH
    implements MessageAdapter.OnImageClickListener,
    ViewPager.OnPageChangeListener,
    VideoControllerView.VideoControllerListener,
    OnPanelToggleListener {

  /**
   * Tab 相关
   */
  private List<String> tabTitles = new ArrayList<>();
  private TabLayout tabLayout;
  /**
   * 主 ViewPager
   */
  private CHViewPager viewPager;
  /**
   * 视频区域
   */
  private RelativeLayout videoArea;

  private RelativeLayout docArea;

  /**
   * 视频底部控制栏
   */
  private VideoControllerView controllerView;

  /**
   * 投票、图片以及抽奖弹出区域
   */
  private FrameLayout liveContainer;

  /**
   * 视频播放窗口
   */
  private CHVideoView mainVideoView;

  /**
   * 学生区域
   */
  private LinearLayout micStudentLayout;
  /**
   * 加载视图
   */
  private CHLoading loadingView;
  /**
   * 投票
   */
  private VoteView voteView;

  /**
   * 文档的 Fragment
   */
  private WhiteBoardFragment documentFragment;
  /**
   * 公告的Fragment
   */
  private ClassRoomFragment noticeFragment;
  /**
   * 聊天的 Fragment
   */
  private MessageFragment chatFragment;
  /**
   * 问答的 Fragment
   */
  private LiveQuestionFragment inquiryFragment;

  /**
   * 推流有关
   */
  private Map<String, CHVideoView> videoViewsByPeer = new HashMap<>();

  /**
   * 举手ID
   */
  private String raisedHandId;

  /**
   * Reset to 0 by resetRoomState and passed to controllerView.updateHand when a matching
   * Server_Sort_Result arrives.
   */
  private int sortIndex;

  /**
   * 图片预览弹窗
   */
  private PictureOverlay noticePopup;
  /**
   * 白板的ZoomController
   */
  private ZoomController whiteboardHelper;
  /**
   * Gap in pixels between student tiles and at the sides of their row, set to 2dp by initViews.
   */
  private static int itemMargin;

  /**
   * Each entry holds the seven arguments of a deferred onMessageEvent call, in the order sender,
   * action, timestamp, data, isOthers, targetId, extra object. The list is read and written under
   * the LiveRoomObserver.class lock.
   */
  private List<CallPayload> pendingEvents = Collections.synchronizedList(new ArrayList<>());
  /**
   * Maps a stream id to the attributes from its latest LocalMovieStateChanged message.
   * onDetailEvent type 5 reads it to choose between video playback and the audio placeholder.
   */
  private volatile Map<String, Map<String, Object>> movieAttributes = new HashMap<>();

  @Override
  public int getLayoutId() {
    return R.layout.activity_pseudo_live;
  }

  @Override
  public void initViews() {
    int color = getResources().getColor(R.color.wangxiao_bg);
    // Colours the status bar to match the live background before any view is bound.
    StatusBarUtils.setActivityStatusBarColor(this, color);

    // The title order must match the fragment order in initViewPager. The red-dot indexes used
    // later depend on it: 1 is notices, 2 is chat and 3 is questions.
    tabTitles.add(getString(R.string.file));
    tabTitles.add(getString(R.string.room));
    tabTitles.add(getString(R.string.chat));
    tabTitles.add(getString(R.string.inquiry));
    itemMargin = ScreenHelper.getInstance().dpToPx(2f);
    videoArea = findViewById(R.id.fl_video_area);
    docArea = findViewById(R.id.ll_Doc_area);
    tabLayout = findViewById(R.id.tab_layout);
    viewPager = findViewById(R.id.view_pager);
    controllerView = findViewById(R.id.controller);
    liveContainer = findViewById(R.id.live);
    micStudentLayout = findViewById(R.id.ll_mic_stu);
    loadingView = findViewById(R.id.loading);

    mainVideoView = findViewById(R.id.ys_video);
    // The main view starts on the live placeholder with its loading icon hidden, and stays that
    // way until a stream event calls playStreamVideo.
    mainVideoView.setLivePlaceholder();
    mainVideoView.setVideoMode(true);
    mainVideoView.hideLoadIcon();
    controllerView.hideFullScreenButton();
    initViewPager();
    initTabs();
    bindListeners();
    chatFragment.setChatListContainer(liveContainer);
    LinearLayout.LayoutParams params =
        (LinearLayout.LayoutParams) videoArea.getLayoutParams();
    // The video area keeps the toolbarHeight/toolbarWidth ratio at full screen width. For example,
    // a width of 1080 with a 9:16 ratio gives 1080*9/16 = 607 in integer math.
    params.height = screenWidth * toolbarHeight / toolbarWidth;

    videoArea.setLayoutParams(params);
    // Sizes the tile row for the four-per-row layout before any tile exists.
    resizeMicLayout(4);
    // create can return null, so zoom is enabled only when a controller was made.
    whiteboardHelper = ZoomController.create(this, videoArea, mainVideoView);
    if (whiteboardHelper != null) {
      whiteboardHelper.setZoomEnabled(true);
    }
  }

  /**
   * 初始化Tabs的相关视图
   */
  private void initTabs() {
    // Replaces each tab's default view with a custom one that holds the title and a red-dot view.
    // Indexes with no tab are skipped.
    for (int i = 0; i < tabTitles.size(); i++) {
      TabLayout.Tab tab = tabLayout.getTabAt(i);
      if (tab == null) continue;
      View tabView = View.inflate(this, R.layout.layout_live_tab, null);
      TextView title = tabView.findViewById(R.id.tv_tab_title);
      title.setText(tabTitles.get(i));
      tab.setCustomView(tabView);
    }
  }

  private void initViewPager() {
    List<Fragment> fragments = new ArrayList<>();
    // The assignments inside add keep a field reference to each fragment, and callbacks later use
    // those references directly.
    fragments.add(documentFragment = WhiteBoardFragment.newInstance());
    fragments.add(noticeFragment = ClassRoomFragment.newInstance());
    fragments.add(chatFragment = MessageFragment.newInstance());
    fragments.add(inquiryFragment = LiveQuestionFragment.newInstance());
    // Lets the document fragment report panel show and hide through onToggled.
    documentFragment.setRoomListener(this);
    TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
    adapter.setData(tabTitles, fragments);
    viewPager.setAdapter(adapter);
    // With four pages, a limit of 4 keeps every fragment alive, so the fragment fields stay
    // attached while other tabs are shown.
    viewPager.setOffscreenPageLimit(4);
    tabLayout.setupWithViewPager(viewPager);
  }

  private void bindListeners() {
    viewPager.addOnPageChangeListener(this);
    controllerView.setOnVideoControllerListener(this);
    // The tools popup manager is initialised here so that later showForVideo and dismiss calls
    // have this activity to work with.
    VideoToolsPopupManager.getInstance().init(this);
  }

  /**
   * 创建学生视频布局
   */
  private void addStudentVideo(RoomUser user) {
    String peerId = user.peerId;
    // At most five tiles exist, and a peer that already has a tile is ignored.
    if (videoViewsByPeer.size() >= 5
        || videoViewsByPeer.containsKey(peerId)) {
      return;
    }
    final CHVideoView video = new CHVideoView(this);
    // The tile's surface is placed on top so it draws over the main video's surface beneath it.
    video.setZOrderOnTop(true);
    video.setZOrderMediaOverlay(true);
    video.hideGiftText();
    if (mainVideoView != null) {
      mainVideoView.hideLoadIcon();
    }
    video.setName(user.nickName);
    video.setPenVisibility(View.GONE);
    video.setPeerId(peerId);
    // New tiles go in at index 0, so the most recent peer appears first in the row.
    micStudentLayout.addView(video, 0);
    videoViewsByPeer.put(peerId, video);
    video.setOnClickListener(
        new View.OnClickListener() {
          // Only the local user's own tile opens the video tools popup. Clicks on other tiles do
          // nothing.
          @Override
          public void onClick(View v) {
            String mySelfPeerId = CHRoomInterface.getInstance().getMySelf().peerId;
            String userPeerId = user.peerId;
            if (userPeerId.equals(mySelfPeerId)) {
              VideoToolsPopupManager.getInstance().showForVideo(video, false);
            }
          }
        });
    // The tile row is resized first, then the main video is placed around it.
    relayoutVideoViews();
    relayoutMainVideo();
  }

  /**
   * 获取学生视频布局
   */
  private CHVideoView findVideoViewByPeer(String peerId) {
    // Returns null when the peer has no tile, so every caller checks for null.
    if (!videoViewsByPeer.containsKey(peerId)) {
      return null;
    }
    return videoViewsByPeer.get(peerId);
  }

  /**
   * 重新布局学生视频
   */
  private void relayoutVideoViews() {
    // Four or fewer tiles use the four-per-row size. A fifth tile switches the row to the
    // five-per-row size.
    if (videoViewsByPeer.size() <= 4) {
      resizeMicLayout(4);
    } else {
      resizeMicLayout(5);
    }
    for (Map.Entry<String, CHVideoView> entry : videoViewsByPeer.entrySet()) {
      CHVideoView video = entry.getValue();
      if (video == null) {
        continue;
      }
      LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) video.getLayoutParams();
      if (videoViewsByPeer.size() <= 4) {
        // Width is the row width minus the gaps between tiles, split evenly. For example, a 1000px
        // row with a 5px gap gives (1000-15)/4 = 246.
        params.width = (micStudentLayout.getWidth() - itemMargin * 3) / 4;
      } else {
        params.width = (micStudentLayout.getWidth() - itemMargin * 4) / 5;
      }
      params.height =
          micStudentLayout.getLayoutParams().height;
      // A right margin is added to every tile once there is more than one. A single tile gets
      // none.
      if (videoViewsByPeer.size() > 1) {
        params.rightMargin = itemMargin;
      }
      video.setLayoutParams(params);
    }
  }

  private void relayoutMainVideo() {
    if (videoArea == null || micStudentLayout == null || mainVideoView == null) {
      return;
    }
    // Tile positions are about to change, so any open tools popup is dismissed first.
    VideoToolsPopupManager.getInstance().dismiss();
    // The work is posted so it runs after layout, when videoArea.getHeight() gives a measured
    // value.
    videoArea.post(new Runnable() {
      @Override
      public void run() {
        RelativeLayout.LayoutParams studentLayoutParams =
            (RelativeLayout.LayoutParams) micStudentLayout.getLayoutParams();

        // -1 is MATCH_PARENT, so in the two-or-fewer case the main video fills its parent.
        int micHeight = -1, micWidth = -1;
        // With more than two tiles, the row is centred and the main video shrinks to the space
        // above it. For example, a 600 area, a 150 row and a 10 margin give a height of 600-150-20
        // = 430, and the width follows the toolbar ratio.
        if (videoViewsByPeer.size() > 2) {
          studentLayoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
          studentLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
          micHeight = videoArea.getHeight()
              - studentLayoutParams.height
              - studentLayoutParams.bottomMargin * 2;
          micWidth = micHeight * toolbarWidth / toolbarHeight;
          micStudentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
          studentLayoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
          studentLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
          micStudentLayout.setGravity(Gravity.END);
        }
        micStudentLayout.setLayoutParams(studentLayoutParams);

        RelativeLayout.LayoutParams mainVideoLayoutParams =
            (RelativeLayout.LayoutParams) mainVideoView.getLayoutParams();
        mainVideoLayoutParams.height = micHeight;
        mainVideoLayoutParams.width = micWidth;
        mainVideoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mainVideoView.setLayoutParams(mainVideoLayoutParams);
      }
    });
  }

  private void resizeMicLayout(int itemsPerScreen) {
    RelativeLayout.LayoutParams layoutParams =
        (RelativeLayout.LayoutParams) micStudentLayout.getLayoutParams();
    // Integer math runs left to right: the per-tile width comes first, then it is scaled by the
    // ratio. For example, 1080 with a 5px gap and 4 tiles gives (1080-15)/4 = 266 before scaling.
    layoutParams.width = screenWidth - itemMargin * 2;
    layoutParams.height
        = (screenWidth - itemMargin * (itemsPerScreen - 1)) / itemsPerScreen
        * toolbarHeight / toolbarWidth;
    micStudentLayout.setLayoutParams(layoutParams);
  }

  /**
   * 销毁学生视频
   */
  private void removeStudentVideo(RoomUser user) {
    String peerId = user.peerId;
    // Peers without a tile, or with a null entry, are left alone.
    if (!videoViewsByPeer.containsKey(peerId)) {
      return;
    }

    CHVideoView video = videoViewsByPeer.get(peerId);
    if (video == null) {
      return;
    }
    // The stream is stopped before the view leaves the row. Removing the map entry lets the same
    // peer be added again later.
    video.stopVideoFor(user.peerId);
    micStudentLayout.removeView(video);
    videoViewsByPeer.remove(peerId);
    relayoutVideoViews();
    relayoutMainVideo();
  }

  /**
   * 开始视频播放
   */
  private void playStreamVideo(String streamId) {
    if (mainVideoView != null) {
      mainVideoView.setStreamId(streamId);
      mainVideoView.setSurfaceViewVisibility(View.VISIBLE);
      // The view records the stream id first, so later getStreamId calls, such as the one in
      // resetRoomState, can stop this stream.
      mainVideoView.startRemoteVideo(streamId, 2);
      mainVideoView.hidePlaceHolder();
    }
    // While a stream plays, the controller stops intercepting. switchToWhiteboard turns
    // interception back on.
    controllerView.setIntercept(false);
  }

  /**
   * 停止视频播放
   */
  private void switchToWhiteboard(String streamId) {
    // Stops the stream, hides its surface and resets any zoom. Callers run this before
    // playStreamVideo or a placeholder change so each switch starts from a stopped state.
    mainVideoView.stopRemoteVideo(streamId);
    mainVideoView.setSurfaceViewVisibility(View.GONE);
    controllerView.setIntercept(true);
    if (whiteboardHelper != null) {
      whiteboardHelper.reset();
    }
  }

  private void storeMovieAttributes(JSONObject json) {
    String streamId = optStringSafe(json, "streamId");
    String attributes = optStringSafe(json, "attributes");
    // The attributes field is itself a JSON string, so it is parsed into a map. A later message
    // for the same stream replaces the earlier entry.
    Map<String, Object> attrs = parseJsonToMap(attributes);
    movieAttributes.put(streamId, attrs);
  }

  /**
   * 课堂开始
   */
  private void onClassBegin() {
    // When class begins, the question view, the chat message view and any loaded courseware are
    // cleared. Each step skips a fragment that is null.
    if (inquiryFragment != null) {
      inquiryFragment.hideQuestionView();
    }
    if (chatFragment != null) {
      chatFragment.setMessageViewVisible(false);
    }
    if (documentFragment != null) {
      documentFragment.removePpt();
    }
  }

  private void onRaiseHandStart(String sender) {
    // The sender is remembered so that a later Server_Sort_Result whose sender is "Server_" plus
    // this id can be matched.
    raisedHandId = sender;
    RoomSignalManager.getInstance().setSessionId(sender);
    RoomSignalManager.getInstance().sendRaiseHandResult(true);
    if (controllerView != null) {
      controllerView.clearHand();
    }
  }

  private void onMovieStateStop(String streamId) {
  }

  @Override
  public void onPageSelected(int position) {
    // Clears the red dot of the page just selected, which setTabRedDot allows because it is now
    // the current item, and marks its title as selected.
    setTabRedDot(position, View.GONE);
    selectTab(position);
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }

  /**
   * 点名信号
   */
  private void startCallRoll(long currentTime, String content, boolean self) {
    // Any open vote is closed first so that the call-roll popup, sized to the pager, is the only
    // overlay.
    dismissVote();
    SignTimerPopup.getInstance().show(this, viewPager.getWidth(), viewPager.getHeight(), currentTime, content, self);
  }

  /**
   * 抽奖信号
   */
  private void startLuckyDraw(String data) {
    try {
      JSONObject json = new JSONObject(data);
      String state = optStringSafe(json, "luckyState");
      // Only the "pub" state opens the draw popup. Other states and parse errors leave the screen
      // unchanged.
      if ("pub".equals(state)) {
        dismissVote();
        LuckyDrawPopup.getInstance().showLuckyDraw(this, viewPager.getWidth(), viewPager.getHeight());
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }

  }

  /**
   * 获奖名单
   */
  private void showLuckyWinners(String data, long currentTime) {
    try {
      JSONObject json = new JSONObject(data);
      List<String> buddyNameList = new ArrayList<>();
      JSONObject winnersObj = json.optJSONObject("winners");
      String formatTime = formatMonthDayTime(currentTime);
      JSONArray array = winnersObj.optJSONArray("winners");
      // Every winner's name is collected for the list. A local notice is recorded only when a
      // winner's buddyid matches the local peer id.
      for (int i = 0; i < array.length(); i++) {
        JSONObject winnersJson = (JSONObject) array.get(i);
        String buddyName = optStringSafe(winnersJson, "buddyname");
        String buddyId = optStringSafe(winnersJson, "buddyid");
        buddyNameList.add(buddyName);
        if (CHRoomInterface.getInstance().getMySelf().peerId.equals(buddyId)) {
          String format = getResources().getString(R.string.luck_inform);
          Notification.NotificationItem notificationItem = new Notification.NotificationItem("LiveNoticeInform", format, formatHourMinute(currentTime));
          ChatRole.notices.add(notificationItem);
          if (noticeFragment != null) {
            noticeFragment.refreshList();
            // Index 1 is the notices tab, so the user is pointed to the new winning notice.
            setTabRedDot(1, View.VISIBLE);
          }
        }
      }
      dismissVote();
      // The winners popup is sized to liveContainer, while the draw popup uses the pager's size.
      LuckyDrawPopup.getInstance().showWinningList(this, liveContainer.getWidth(), liveContainer.getHeight(), buddyNameList, formatTime);

    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  private void showVote(String voteModelStr, long timestamp, boolean isPublic) {
    if (voteView == null) {
      voteView = new VoteView(this);
    }
    // show fills the view. Removing and then adding it again keeps exactly one copy as the top
    // child, since addView would fail if the view already had this parent.
    voteView.show(liveContainer, voteModelStr, timestamp, isPublic);
    liveContainer.removeView(voteView);
    liveContainer.addView(voteView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
  }

  private void dismissVote() {
    // Dropping the reference means the next showVote builds a fresh VoteView.
    if (voteView != null && voteView.isShowing()) {
      liveContainer.removeView(voteView);
      voteView = null;
    }
  }

  private void onPublicVoteResult(String sender, String name, long timestamp, Object data, boolean existed, String sessionId, JSONObject jsonData) {
    //是否全屏
    boolean isFullScreen = controllerView.isFullScreen();
    if (isFullScreen) {
      exitFullScreen();
      queueEvent(sender, name, timestamp, data, existed, sessionId, jsonData);
      return;
    }
    if (chatFragment != null) {
      // Chat panels and the question panel are closed so the vote overlay is not covered.
      chatFragment.hidePanels();
    }
    if (null != inquiryFragment) {
      inquiryFragment.closePanel();
    }
    // true marks the vote as a public result. onVoteStart passes false.
    showVote((String) data, timestamp, true);
  }

  private void queueEvent(Object... args) {
    // The lock matches the one in onConfigurationChanged, so an item cannot be added while the
    // queue is being replayed and cleared.
    synchronized (LiveRoomObserver.class) {
      if (pendingEvents != null) {
        CallPayload item = new CallPayload();
        item.setArgs(args);
        pendingEvents.add(item);
      }
    }
  }

  private void onVoteStart(String sender, String name, long timestamp, Object data, boolean existed, String sessionId, JSONObject jsonData) {
    try {
      JSONObject json = new JSONObject((String) data);
      String status = optStringSafe(json, "status");
      // An "isSetVoteInfo" status closes any open vote instead of showing one. If parsing fails,
      // the code falls through to the normal show path.
      if ("isSetVoteInfo".equals(status)) {
        dismissVote();
        return;
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    //是否全屏
    boolean isFullScreen = controllerView.isFullScreen();
    if (isFullScreen) {
      exitFullScreen();
      queueEvent(sender, name, timestamp, data, existed, sessionId, jsonData);
      return;
    }
    if (chatFragment != null) {
      chatFragment.hidePanels();
    }
    if (null != inquiryFragment) {
      inquiryFragment.closePanel();
    }
    showVote((String) data, timestamp, false);
  }

  /**
   * 更新用户视频布局状态
   */
  private void updateUserVideoStatus(RoomUser user, CHVideoView video) {
    if (video == null) {
      return;
    }
    // Below Android M, tiles for peers other than the local user with a role other than 0 show the
    // low-version notice.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      if (!user.peerId.equals(CHRoomInterface.getInstance().getMySelf().peerId)
          && user.role != 0) {
        video.showLowVersion();
      }
    }

    // 视频布局更新
    if (user.properties != null && user.properties.containsKey("medialinebad")) {
      boolean medialinebad = toBoolean(user.properties.get("medialinebad"));
      if (video != null) {
        video.setNetBadVisibility(medialinebad ? View.VISIBLE : View.GONE);
      }
    }


    RoomUser.Mic mic = user.mic;
    if (mic != null) {
      // A non-zero audio failure code takes precedence over the normal mic state. A user with no
      // mic entry is shown unmuted.
      if (mic.afail != 0) {
        video.hideLoadIcon();
        video.setAFailStatus(mic.afail);
      } else {
        video.updateMicState(user);
      }
    } else {
      video.setVolumeMuted(false);
    }

    // Only the first camera id is checked. A non-zero video failure code hides the loading icon
    // and shows the failure.
    if (user.mCameraIds != null && user.mCameraIds.size() > 0) {
      int videoFail = user.getCameraInfo(user.mCameraIds.get(0)).vfail;
      if (videoFail != 0) {
        video.hideLoadIcon();
        video.setVFailStatus(videoFail);
      }
    }
  }

  private void onPublishStateChanged(RoomUser user) {
    // publishstate 1 makes sure a tile exists. The local user's tile starts local video bound to
    // the first camera. Other users get the closed placeholder until a type 3 detail event starts
    // their remote stream.
    if (user.publishstate == 1) {
      if (!videoViewsByPeer.containsKey(user.peerId)) {
        addStudentVideo(user);
      }
      CHVideoView video = findVideoViewByPeer(user.peerId);
      RoomUser mySelf = CHRoomInterface.getInstance().getMySelf();
      if (video != null && mySelf != null) {
        if (user.peerId.equals(mySelf.peerId)) {
          video.setPeerId(user.peerId);
          if (user.mCameraIds != null && user.mCameraIds.size() > 0) {
            video.setSourceId(user.mCameraIds.get(0)); //绑定摄像头Id
          }
          video.hidePlaceHolder();
          video.hideLoadIcon();
          video.startLocalVideo();
        } else {
          video.showClosedPlaceHolder();
        }
      }

      updateUserVideoStatus(user, video);

    } else if (user.publishstate == 0) {
      // publishstate 0 removes the tile. Any other value only refreshes the hand-raise user below.
      removeStudentVideo(user);
      updateUserVideoStatus(user, null);
    }
    if (controllerView != null) {
      controllerView.updateHandUser(user);
    }
  }

  private void updateNetStatus(RoomUser user, Object data) {
    // Nothing happens when there are no tiles. Otherwise only the tile of the named user gets the
    // badge change.
    if (videoViewsByPeer == null || videoViewsByPeer.size() <= 0) {
      return;
    }
    boolean isBad = CommonUtils.toBoolean(data);
    if (videoViewsByPeer.containsKey(user.peerId)) {
      RoomUser me = CHRoomInterface.getInstance().getMySelf();
      CHVideoView videoView = videoViewsByPeer.get(user.peerId);
      if (videoView != null && me != null) {
        videoView.setNetBadVisibility(isBad ? View.VISIBLE : View.GONE);
      }
    }
  }

  /**
   * 更新摄像头状态
   */
  private void updateCameraStatus(RoomUser user) {
    // Users without cameras are ignored. The status comes from the first camera, and a failure
    // code takes precedence over the mute flag.
    if (!(user.mCameraIds != null && user.mCameraIds.size() > 0)) {
      return;
    }
    int vfail = user.getCameraInfo(user.mCameraIds.get(0)).vfail;
    int mute = user.getCameraInfo(user.mCameraIds.get(0)).mute;
    int role = user.role;
    // The teacher's camera drives the main video unless remote video is globally muted. A
    // student's camera drives their own tile.
    if (role == RoomUser.ROLE_TYPE_TEACHER) {
      if (!LiveRoomObserver.remoteVideoMuted) {
        if (vfail != 0) {
          mainVideoView.setVFailStatus(vfail);
        } else {
          if (mute == 0) {
            mainVideoView.hideLoadIcon();
            mainVideoView.hidePlaceHolder();
          } else {
            mainVideoView.showClosedPlaceHolder();
          }
        }
      }
    } else if (role == RoomUser.ROLE_TYPE_STUDENT) {
      CHVideoView video = findVideoViewByPeer(user.peerId);
      if (video != null) {
        if (vfail != 0) {
          video.setVFailStatus(vfail);
        } else {
          if (mute == 0) {
            video.hideLoadIcon();
            video.hidePlaceHolder();
          } else {
            video.showClosedPlaceHolder();
          }
        }
      }
    }
  }

  /**
   * 更新音频状态
   */
  private void updateMicStatus(RoomUser user) {
    // Only role 2 users are handled, and only those who have a tile. A non-zero audio failure
    // takes precedence over the mute flag.
    if (user.role == 2) {
      CHVideoView video = findVideoViewByPeer(user.peerId);
      if (video == null) {
        return;
      }
      if (user.mic.afail != 0) {
        video.setAFailStatus(user.mic.afail);
      } else {
        video.setVolumeMuted(user.mic.mute == 0);
      }

    }
  }

  private void selectTab(int position) {
    for (int i = 0; i < tabTitles.size(); i++) {
      TabLayout.Tab tab = tabLayout.getTabAt(i);
      if (tab == null) continue;
      View customView = tab.getCustomView();
      if (customView == null) continue;
      TextView tv = customView.findViewById(R.id.tv_tab_title);
      // The title's selected state is set to true only for the chosen position and false for the
      // others.
      tv.setSelected(i == position);
    }
  }

  private void setTabRedDot(int position, int visibility) {
    if (tabLayout == null || position < 0 || position >= tabTitles.size()) {
      return;
    }
    TabLayout.Tab tab = tabLayout.getTabAt(position);
    if (tab == null) return;
    View customView = tab.getCustomView();
    if (customView == null) return;
    View redDot = customView.findViewById(R.id.v_tab_redpoint);
    // A dot is shown only on a tab that is not current and hidden only on the current tab. For
    // example, a chat message while the chat tab is open leaves its dot hidden.
    if ((visibility == View.VISIBLE && viewPager.getCurrentItem() != position) ||
        (visibility == View.GONE && viewPager.getCurrentItem() == position)) {
      redDot.setVisibility(visibility);
    }
  }

  @Override
  public void onFullScreenChanged(boolean full) {
    if (full) {
      enterFullScreen();
    } else {
      exitFullScreen();
    }
  }

  @Override
  public void close() {
    // Closing from full screen first returns to the normal layout. Otherwise it asks to exit the
    // room.
    if (controllerView.isFullScreen()) {
      exitFullScreen();
    } else {
      RoomDialogs.showLiveExitDialog(this);
    }
  }

  @Override
  public void onImageClick(String url) {
    // The overlay is created once inside liveContainer and reused for every image.
    if (noticePopup == null) {
      noticePopup = new PictureOverlay(this, liveContainer);
    }
    noticePopup.showImage(url);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Streams and tiles are cleared, and the room observer is unregistered, so no more callbacks
    // reach this destroyed activity.
    resetRoomState();
    CHRoomInterface.getInstance().registerRoomObserver(null);
    if (mainVideoView != null) {
      mainVideoView = null;
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back closes layers in priority order: vote, then private chat, then full screen, then the
    // exit dialog. It is always consumed.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (voteView != null && voteView.isShowing()) {
        liveContainer.removeView(voteView);
        voteView = null;
        return true;
      } else if (chatFragment.isPrivateChatShowing()) {
        chatFragment.removePrivateChat();
        return true;
      } else if (controllerView.isFullScreen()) {
        exitFullScreen();
        return true;
      } else {
        RoomDialogs.showLiveExitDialog(this);
        return true;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onToggled(boolean visible) {
    // An open document panel takes over the screen. Paging is disabled and the video area and tabs
    // are hidden.
    viewPager.setScroll(!visible);
    mainVideoView.setSurfaceViewVisibility(visible ? View.GONE : View.VISIBLE);
    mainVideoView.setVisibility(visible ? View.GONE : View.VISIBLE);
    // Every child of the row was added by addStudentVideo, which makes the cast hold. Each tile's
    // surface is hidden along with the main one.
    for (int i = 0; i < micStudentLayout.getChildCount(); i++) {
      ((CHVideoView) micStudentLayout.getChildAt(i))
          .setSurfaceViewVisibility(visible ? View.GONE : View.VISIBLE);
    }
    micStudentLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
    videoArea.setVisibility(visible ? View.GONE : View.VISIBLE);
    tabLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
    if (visible) {
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    } else {
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    LinearLayout.LayoutParams params =
        (LinearLayout.LayoutParams) videoArea.getLayoutParams();
    // The video area collapses to zero height while the panel is open and returns to the ratio
    // height when it closes.
    params.height = visible ? 0 : screenWidth * toolbarHeight / toolbarWidth;
    videoArea.setLayoutParams(params);
    LinearLayout.LayoutParams lpDoc
        = (LinearLayout.LayoutParams) docArea.getLayoutParams();

    lpDoc.width = ViewGroup.LayoutParams.MATCH_PARENT;

    docArea.setLayoutParams(lpDoc);
    // The panel is shown in landscape and the normal layout in portrait.
    setRequestedOrientation(visible ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // The loading view stays until onRoomReady hides it, unless the room is already joined.
    if (!LiveRoomObserver.joined) {
      loadingView.show();
    }
  }

  private void enterFullScreen() {
    controllerView.setFullScreen(true);
    docArea.setVisibility(View.GONE);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    LinearLayout.LayoutParams params =
        (LinearLayout.LayoutParams) videoArea.getLayoutParams();
    // After rotation the portrait screen width becomes the available height, and the width follows
    // the ratio. For example, 1080 with 9:16 gives 1080*16/9 = 1920.
    params.height = screenWidth;
    params.width = params.height * toolbarWidth / toolbarHeight;
    params.gravity = Gravity.CENTER;
    videoArea.setLayoutParams(params);
    this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    RoomAnimator.getInstance(this)
        .slideReset(videoArea, docArea);
  }

  /**
   * Restores the portrait ratio layout and shows the document area again. The event queue is
   * replayed only after the resulting configuration change.
   */
  private void exitFullScreen() {
    controllerView.setFullScreen(false);
    docArea.setVisibility(View.VISIBLE);
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    LinearLayout.LayoutParams params =
        (LinearLayout.LayoutParams) videoArea.getLayoutParams();
    params.height = screenWidth * toolbarHeight / toolbarWidth;
    params.width = screenWidth;
    videoArea.setLayoutParams(params);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    RoomAnimator.getInstance(this).slideUp(videoArea, docArea);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Queued popup events are replayed only once the rotation back to portrait is done, so the
    // popups measure portrait-sized containers.
    if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
      if (pendingEvents != null && pendingEvents.size() > 0) {
        synchronized (LiveRoomObserver.class) {
          for (CallPayload payload : pendingEvents) {
            Object[] args = payload.getArgs();
            // The argument order matches queueEvent. The timestamp was boxed as a Long, and the
            // seventh argument, which may be a JSONObject or a string, is passed back as a string.
            onMessageEvent((String) args[0],
                (String) args[1],
                (Long) args[2],
                (String) args[3],
                (Boolean) args[4],
                (String) args[5],
                args[6] != null ? args[6].toString() : null);
          }
          // The queue is cleared inside the same lock, so each event is replayed once.
          pendingEvents.clear();
        }
      }
    }
    // The main video is placed again after every configuration change, because the area's size
    // changed.
    relayoutMainVideo();
  }

  private void resetRoomState() {
    // Clears hand-raise state so stale sort results no longer match.
    sortIndex = 0;
    raisedHandId = "";

    controllerView.clearMessage();
    if (mainVideoView != null) {
      mainVideoView.stopRemoteVideo(mainVideoView.getStreamId());
    }
    // Each tile's stream is stopped before the views are removed. The row and the map are then
    // emptied together to keep them in step.
    if (videoViewsByPeer != null && micStudentLayout != null) {
      for (String s : videoViewsByPeer.keySet()) {
        CHVideoView view = videoViewsByPeer.get(s);
        if (view != null) {
          view.stopVideoFor(s);
        }
      }
      micStudentLayout.removeAllViews();
      videoViewsByPeer.clear();
    }
    // Popups from the earlier session are dismissed and reset, and notices are cleared.
    SignTimerPopup.getInstance().dismiss();
    SignTimerPopup.getInstance().reset();
    LuckyDrawPopup.getInstance().releaseInstance();
    ChatRole.getInstance().clearNotices();
  }

  @Override
  public void onRoomReady() {
    loadingView.hide();
    // When FeatureFlags.isFlag201() is true, the chat message view starts hidden.
    if (chatFragment != null && FeatureFlags.isFlag201()) {
      chatFragment.setMessageViewVisible(false);
    }
  }

  @Override
  public void onRoomDisconnected() {
    // Teardown order: local state first, then the whiteboard, observer, fragment references and
    // local media, and finally the room itself before the activity finishes.
    resetRoomState();
    WhiteboardManager.getInstance().destroy();
    CHRoomInterface.getInstance().registerRoomObserver(null);
    if (documentFragment != null) {
      documentFragment.removePpt();
      documentFragment = null;
    }
    noticeFragment = null;
    chatFragment = null;
    inquiryFragment = null;
    CHRoomInterface.getInstance().enableLocalVideo("", false);
    CHRoomInterface.getInstance().enableLocalAudio(false);
    CHRoomInterface.getInstance().destroy();
    finish();
  }

  @Override
  public void onTextIntEvent(String sender, int result, int actionid) {
    super.onTextIntEvent(sender, result, actionid);
    if (documentFragment != null) {
      // Forwards the event to the document fragment, after the base handling, while that fragment
      // exists.
      documentFragment.onCoursewareEvent(sender, result, actionid);
    }
  }

  @Override
  public void onDetailEvent(String peerId, int type, String name, String streamId, int state, int reason) {
    // Type 6 follows the main stream. State 0 stops it and shows the live placeholder, and state 1
    // restarts playback.
    if (type == 6) {
      if (state == 0) {
        switchToWhiteboard(streamId);
        mainVideoView.setLivePlaceholder();
      } else if (state == 1) {
        switchToWhiteboard(streamId);
        playStreamVideo(streamId);
      }
    } else if (type == 3) {
      // Type 3 starts a remote tile stream, only for users still in the room and publishing.
      RoomUser user = CHRoomInterface.getInstance().getUser(peerId);
      if (user == null) {
        return;
      }
      if (state == 1 && user.publishstate == 1) {
        if (!videoViewsByPeer.containsKey(user.peerId)) {
          addStudentVideo(user);
        }
        CHVideoView video = findVideoViewByPeer(user.peerId);
        if (video == null) {
          return;
        }
        video.setPeerId(peerId);
        video.setStreamId(streamId);
        video.startRemoteVideo(video.getStreamId());
      }
    } else if (type == 5) {
      // 本地影音：按是否为视频决定播放方式
      Map<String, Object> attrs = movieAttributes.get(streamId);
      if (attrs != null) {
        if (toBoolean(attrs.get("isVideo"))) {
          if (state == 0) {
            switchToWhiteboard(streamId);
            mainVideoView.setLivePlaceholder();
          } else if (state == 1) {
            switchToWhiteboard(streamId);
            playStreamVideo(streamId);
          }
        } else if (state == 0) {
          switchToWhiteboard(streamId);
          mainVideoView.setLivePlaceholder();
        } else if (state == 1) {
          switchToWhiteboard(streamId);
          mainVideoView.setMp3Placeholder();
        }
      }
    }
  }

  @Override
  public void onStringIntEvent(String localPenId, int level) {
    RoomUser localUser = CHRoomInterface.getInstance().getUser(localPenId);
    // Volume levels map to three bars: up to 50 gives 1, 51 to 100 gives 2 and 101 to 255 gives 3.
    // Larger levels, role 0 users and users without a tile change nothing.
    if (localUser != null && !TextUtils.isEmpty(localPenId) && localUser.role != 0) {
      CHVideoView video = findVideoViewByPeer(localPenId);
      if (video == null) {
        return;
      }
      if (level <= 50) {
        video.setMicVolume(1);
      } else if (level <= 100) {
        video.setMicVolume(2);
      } else if (level <= 255) {
        video.setMicVolume(3);
      }
    }
  }

  @Override
  public void onTripleEvent(final String sid, final int lHandle, final int errCode) {
    RoomUser mySelf = CHRoomInterface.getInstance().getMySelf();
    if (mySelf == null) {
      return;
    }
    // Reveals every tile bound to the local peer id.
    for (CHVideoView videoView : videoViewsByPeer.values()) {
      if (mySelf.peerId.equals(videoView.getPeerId())) {
        videoView.hideLoadIcon();
        videoView.hidePlaceHolder();
      }
    }
  }

  @Override
  public void onResetEvent() {
    super.onResetEvent();
    // After the base handling, state is cleared and the loading view is shown until the room is
    // ready again.
    resetRoomState();
    loadingView.show();
  }

  @Override
  public void onIntEvent(int actionId) {
    // Action 4 shows the reconnect indicator and clears state. Action 5 closes the activity. Other
    // values are ignored.
    if (actionId == 4) {
      setReconnectVisible(true);
      resetRoomState();
    } else if (actionId == 5) {
      finish();
    }
  }

  @Override
  public void onUserStateChanged(final RoomUser mRUser, boolean mbJoinRoom) {
    // A change for a user whose role is not 4, with mbJoinRoom false, marks the chat tab. The chat
    // list is refreshed either way.
    if (mRUser.role != 4 && !mbJoinRoom) {
      setTabRedDot(2, View.VISIBLE);
    }
    if (chatFragment != null) {
      chatFragment.refreshMessages();
    }
  }

  @Override
  public void onUserUpdated(RoomUser user) {
    if (user != null) {
      if (user.role != 4) {
        setTabRedDot(2, View.VISIBLE);
      }
      // An updated user who has a tile loses it. The tile comes back only through a later publish
      // or stream event.
      if (videoViewsByPeer.containsKey(user.peerId)) {
        removeStudentVideo(user);
      }
    }
    if (chatFragment != null) {
      chatFragment.refreshMessages();
    }
  }

  @Override
  public void onNamedEvent(String pid, int lHandle, String streamId, String type, int errcode, String params) {
    // Media events always return to the normal layout first.
    if (controllerView.isFullScreen()) {
      exitFullScreen();
    }
    HashMap<String, Object> paramsMap = parseJsonToMap(params);
    // errcode 0 starts playback when video is being injected, with the load placeholder shown if
    // the pause flag is set. Otherwise the audio placeholder is shown. errcode 4 stops the stream
    // and shows the live placeholder. errcode 10 resumes playback without stopping it first.
    if (errcode == 0) {
      if (LiveRoomObserver.videoInjecting) {
        switchToWhiteboard(streamId);
        playStreamVideo(streamId);
        if (toBoolean(paramsMap.get("pause"))) {
          mainVideoView.setLoadPlaceholder();
        }
      } else {
        switchToWhiteboard(streamId);
        mainVideoView.setMp3Placeholder();
      }
    } else if (errcode == 4) {
      switchToWhiteboard(streamId);
      mainVideoView.setLivePlaceholder();
    } else if (errcode == 10) {
      if (LiveRoomObserver.videoInjecting) {
        playStreamVideo(streamId);
      }
    }
  }

  @Override
  public void onMessageEvent(final String sender, final String action,
                             final long timestamp, final String data, boolean isOthers, String targetId, String _obj) {
    // The extra object is parsed once here and used by the sort-result and vote branches.
    JSONObject valueJsonObj = CommonUtils.toJsonObject(_obj);
    switch (action) {
      case "ClassBegin":
        onClassBegin();
        break;
      case "LiveGivigGifts": {// 收到礼物
        JSONObject object = CommonUtils.toJsonObject(data);
        if (chatFragment != null) {
          String time = formatHourMinute(timestamp);
          String name = optStringSafe(object, "nickname");
          // The count is parsed from the "num" string before a gift event is added to the shared
          // message list.
          int count = Integer.parseInt(optStringSafe(object, "num"));
          Event.CountEvent event = new Event.CountEvent(time, count, name);
          LiveRoomObserver.recentMessages.add(event);
          chatFragment.refreshMessages();
        }
        break;
      }
      case "LiveNoticeBoard"://收到公告牌
      case "LiveNoticeInform"://收到告知
        // Both notice kinds are stored the same way and mark the notices tab, index 1.
        ChatRole.getInstance().addNotice(action, timestamp, data);
        if (noticeFragment != null) {
          noticeFragment.refreshList();
          setTabRedDot(1, View.VISIBLE);
        }
        break;
      case "LiveQuestions": //收到问题
        ChatRole.getInstance().addNotice(action, timestamp, data);
        if (inquiryFragment != null) {
          inquiryFragment.onSend();
          // Questions are stored in the same notice list but mark the questions tab, index 3.
          setTabRedDot(3, View.VISIBLE);
        }
        break;
      case "LiveAllNoChatSpeaking": //收到全体禁言信息
        chatFragment.updateChatState(true, 1);
        break;
      case "LiveCallRoll": //收到点名
        VideoToolsPopupManager.getInstance().dismiss();
        // Call roll, lucky draw and draw results are deferred the same way in full screen: exit,
        // queue, and replay on the return to portrait.
        if (controllerView.isFullScreen()) {
          exitFullScreen();
          queueEvent(sender, action, timestamp, data, isOthers, targetId, _obj);
        } else {
          startCallRoll(timestamp, data, isOthers);
        }
        break;
      case "LiveLuckDraw": //收到抽奖信息
        VideoToolsPopupManager.getInstance().dismiss();
        if (controllerView.isFullScreen()) {
          exitFullScreen();
          queueEvent(sender, action, timestamp, data, isOthers, targetId, _obj);
        } else {
          startLuckyDraw(data);
        }
        break;
      case "LiveLuckDrawResult": //收到抽奖结果信息
        VideoToolsPopupManager.getInstance().dismiss();
        if (controllerView.isFullScreen()) {
          exitFullScreen();
          queueEvent(sender, action, timestamp, data, isOthers, targetId, _obj);
        } else {
          showLuckyWinners(data, timestamp);
        }
        break;
      case "Notice_ChangeMediaLine":
        VideoToolsPopupManager.getInstance().dismiss();
        showNetworkView();
        break;
      case "Server_Sort_Result":
        // Only the result for the currently raised hand updates the controller.
        if (raisedHandId != null && sender.equals("Server_" + raisedHandId)) {
          if (controllerView != null) {
            controllerView.updateHand(valueJsonObj, sortIndex);
          }
        }
        break;
      case "RaiseHandStart":
        onRaiseHandStart(sender);
        break;
      case "VoteStart":
        VideoToolsPopupManager.getInstance().dismiss();
        onVoteStart(sender, action, timestamp, data, isOthers, targetId, valueJsonObj);
        break;
      case "PublicVoteResult":
        VideoToolsPopupManager.getInstance().dismiss();
        onPublicVoteResult(sender, action, timestamp, data, isOthers, targetId, valueJsonObj);
        break;
      case "Barrage":
        if (controllerView != null) {
          controllerView.setBarrageVisible(true, true);
        }
        break;
      case "LocalMovieStateChanged":
        // Only the stream's attributes are stored here. Playback is decided by the later detail
        // event.
        storeMovieAttributes(CommonUtils.toJsonObject(data));
        break;
    }
  }

  @Override
  public void onUserTextEvent(RoomUser user, final String data, String _obj) {
    if (data == null) {
      return;
    }
    JSONObject dataJsonObj = CommonUtils.toJsonObject(_obj);
    String strTime = optStringSafe(dataJsonObj, "time");
    String msgType = optStringSafe(dataJsonObj, "msgtype");
    String nickname = optStringSafe(dataJsonObj, "nickname");
    int role = dataJsonObj.optInt("role");
    JSONObject otherObj = dataJsonObj.optJSONObject("sender");
    String id = otherObj != null ? optStringSafe(otherObj, "id") : "";
    String toUserNickname = optStringSafe(dataJsonObj, "toUserNickname");
    String toUserId = optStringSafe(dataJsonObj, "toUserID");//toUserID私聊重要信息，有值说明是私聊消息，没有就是公聊；
    RoomUser mySelf = CHRoomInterface.getInstance().getMySelf();
    if (mySelf == null) {
      return;
    }
    // Image messages expect data with exactly one dot. "-1" is inserted before the extension, so
    // "/a/b.png" becomes "/a/b-1.png", and the result is prefixed with scheme and host. Other
    // shapes are dropped.
    if (msgType.equals("onlyimg")) {
      String[] ext = data.split("\\.");
      if (ext.length == 2) {
        String fileUrl = ext[0] + "-1." + ext[1];
        String url = ConnectionConfig.scheme + ConnectionConfig.host + fileUrl;
        Event.NoticeEvent noticeEvent = new Event.NoticeEvent(id,
            nickname,
            strTime,
            msgType,
            false,
            url);
        LiveRoomObserver.recentMessages.add(noticeEvent);
        // Messages from role 0 senders are also added to pendingMessages.
        if (role == 0) {
          LiveRoomObserver.pendingMessages.add(noticeEvent);
        }
      }
    } else {
      boolean chatType;
      // An empty toUserID means a public message. It becomes the controller's current message, has
      // no target nickname, and is sent as a barrage.
      if (TextUtils.isEmpty(toUserId)) {
        controllerView.setmCurrentMessage(data);
        toUserNickname = null;
        chatType = false;
      } else {
        chatType = true;
      }
      Event event;
      // The local user's own messages are built from local profile data and also kept in history.
      // Messages from others use the sender fields from the payload.
      if (mySelf.peerId.equals(id)) {
        event = new Event.LeaveEvent(mySelf.peerId, mySelf.nickName,
            strTime, msgType, data, chatType, toUserNickname);
        LiveRoomObserver.historyMessages.add(event);
      } else {
        event = new Event.JoinEvent(id, nickname, strTime, msgType, data, chatType);
        if (role == 0) {
          LiveRoomObserver.pendingMessages.add(event);
        }
      }
      LiveRoomObserver.recentMessages.add(event);
      if (!chatType) {
        controllerView.sendBarrage();
      }
    }
    if (chatFragment != null) {
      chatFragment.refreshMessages();
      setTabRedDot(2, View.VISIBLE);
    }

  }

  @Override
  public void onMapEvent(RoomUser user, final Map<String, Object> valueStr, String pid) {
    // Empty maps and null users are ignored. Each changed key is handled on its own, and unknown
    // keys are skipped.
    if (valueStr == null || valueStr.size() <= 0) {
      return;
    }
    if (user == null) {
      return;
    }
    Set<String> it = valueStr.keySet();
    for (String key : it) {
      Object data = valueStr.get(key);
      if ("publishstate".equals(key)) {
        onPublishStateChanged(user);
        continue;
      }
      if ("medialinebad".equals(key)) {
        updateNetStatus(user, data);
        continue;
      }
      if ("disablechat".equals(key)) {
        RoomUser mySelf = CHRoomInterface.getInstance().getMySelf();
        // Only a chat ban on the local user changes the chat input state, with mode 2. A ban on
        // everyone uses mode 1.
        if (user.peerId.equals(mySelf.peerId)) {
          chatFragment.updateChatState((Boolean) data, 2);
        }
        continue;
      }
      if ("mic".equals(key)) {
        updateMicStatus(user);
        continue;
      }
      if ("cameras".equals(key)) {
        updateCameraStatus(user);
      }
    }
  }

  @Override
  public void onFullEvent(String pid, int index, String name, String streamId,
                          int errCode, int duration) {
    // Index 3 reveals the tile whose stream id matches.
    if (index == 3) {
      for (CHVideoView videoView : videoViewsByPeer.values()) {
        if (streamId.equals(videoView.getStreamId())) {
          videoView.hideLoadIcon();
          videoView.hidePlaceHolder();
        }
      }
    }

  }

  @Override
  public void onTimedEvent(String sender, String eventName, long timestamp) {
    // After the base handling, each case undoes what the same-named action set up in
    // onMessageEvent. One difference is that ClassBegin here leaves the room.
    super.onTimedEvent(sender, eventName, timestamp);
    switch (eventName) {
      case "LiveAllNoChatSpeaking":
        chatFragment.updateChatState(false, 1);
        break;
      case "LiveCallRoll":// 点名
        SignTimerPopup.getInstance().dismiss();
        break;
      case "LiveLuckDraw":// 抽奖
        LuckyDrawPopup.getInstance().dismiss();
        break;
      case "VoteStart":
        dismissVote();
        break;
      case "ClassBegin":
        CHRoomInterface.getInstance().leaveRoom();
        break;
      case "Barrage":
        if (controllerView != null) {
          controllerView.setBarrageVisible(false, false);
        }
        break;
      case "LocalMovieStateChanged":
        onMovieStateStop(sender);
        break;
    }
  }
}
