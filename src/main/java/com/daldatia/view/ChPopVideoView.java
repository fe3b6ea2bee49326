/*
 * A draggable overlay that shows video tiles in columns near the right edge of the screen, next to
 * a narrow controller bar. Callers feed it through addVideoView, removeVideoView and
 * replaceVideos. Each of these builds new CHVideoView tiles into videoViews, keyed by video id,
 * and lists the teacher-role tiles again in teacherViews. Each then calls updateContainerSize
 * before layoutVideos, so tile size is known before tiles are placed. The controller bar calls
 * onModeSelected to switch between hidden, teacher-only and tiled layouts. A touch on any tile
 * either drags the whole container, clamped to the content area, or, if the finger did not move,
 * opens a tool popup that depends on the users' roles.
 */
package com.daldatia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import gardavex.bean.RoomUser;
import gardavex.room.CHRoomInterface;

import com.daldatia.R;
import com.daldatia.animation.ResourceStrings;
import com.daldatia.manage.LiveRoomObserver;
import com.daldatia.popup.VideoToolsPopupManager;
import com.daldatia.view.video.CHVideoView;
import com.quabetra.util.CommonUtils;
import com.quabetra.dialog.DialogSizer;
import com.ralvovo.role.RoomConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 旁听视频容器
 */
public class ChPopVideoView extends FrameLayout implements View.OnTouchListener, CHPopVideoControllerView.ModeListener {

    /**
     * Kept for building child views and reading resources, dimensions and strings.
     */
    private Context context;

    /**
     * A HashMap, so its iteration order is not defined, and mode 2 places tiles in that order
     * rather than in the order they were added.
     */
    private Map<String /* videoId */, CHVideoView> videoViews = new HashMap<>();
    /**
     * Holds the same tile objects that are also in videoViews, so removal here is by identity and
     * stopping a stream through either collection affects the same tile.
     */
    private List<CHVideoView> teacherViews = new ArrayList<>();

    /**
     * 旁听的视频容器
     */
    private FrameLayout videoContainer;

    /**
     * 旁听的控制条View
     */
    private CHPopVideoControllerView controllerView;

    /**
     * 容器的每一个Item宽度
     */
    private int itemWidth;

    /**
     * 容器的每一个Item高度
     */
    private int itemHeight;

    /**
     * 容器距离屏幕上下边缘的距离
     */
    private int edgeMargin;

    /**
     * 容器距离屏幕右侧的固定距离
     */
    private int rightOffset;

    /**
     * 拖动的x轴坐标偏移
     */
    private int dragDeltaX;

    /**
     * 拖动的y轴坐标偏移
     */
    private int dragDeltaY;

    /**
     * item之间的间隙
     */
    private int itemGap;

    /**
     * Touch-down position in the touched tile's own coordinates, the base for the drag deltas.
     */
    private float touchStartX;

    private float touchStartY;

    /**
     * Set by the first move with a nonzero delta and cleared on any other action, so the tap popup
     * is skipped after a drag.
     */
    private boolean dragged;

    /**
     * 视频的显示模式
     * 0：隐藏
     * 1：老师独占布局（默认为1）
     * 2：平铺
     */
    private int layoutMode = 1;

    public ChPopVideoView(Context context) {
        this(context, null);
    }

    public ChPopVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors chain here, so every instance builds its controller bar and video
     * container.
     */
    public ChPopVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // The controller bar reports layout choices back through onModeSelected on this view.
        controllerView = new CHPopVideoControllerView(context);
        controllerView.setPopVideoLayoutListener(this);
        // The view is added before its layout params are read, because FrameLayout assigns default
        // params on addView and the cast below depends on that.
        addView(controllerView);
        int width = (int) context.getResources().getDimension(R.dimen.dp_30);

        //距离屏幕的默认高度
        edgeMargin = (int) context.getResources().getDimension(R.dimen.dp_10);
        // Used both as the container's default right margin and as the smallest right margin
        // allowed while dragging.
        rightOffset = (int) context.getResources().getDimension(R.dimen.dp_50);

        //每一个Item之间的间隙
        itemGap = (int) context.getResources().getDimension(R.dimen.dp_2);

        FrameLayout.LayoutParams layoutParams = (LayoutParams) controllerView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        // Pins the controller bar to the right edge, centred vertically.
        layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;

        controllerView.setLayoutParams(layoutParams);

        videoContainer = new FrameLayout(context);
        // Stays hidden until updateContainerSize finds a visible mode with at least one tile.
        videoContainer.setVisibility(GONE);

        // Added after the controller, so in FrameLayout order it draws above the controller where
        // they overlap.
        addView(videoContainer);
    }

    /**
     * 布局旁听视频
     */
    private void layoutVideos() {
        // In hidden mode or with no tiles, every stream is stopped and all tiles are detached, but
        // the tiles stay in both collections so a later mode change can lay them out again.
        if (layoutMode == 0 || videoViews.size() == 0) {
            refreshAllVideos();

            if (teacherViews.size() > 0) {
                for (CHVideoView teacherView : teacherViews) {
                    teacherView.stopVideoFor(teacherView.getPeerId());
                }
            }
            videoContainer.removeAllViews();
            return;
        }

        // Mode 1 with no teacher tiles changes nothing here, and updateContainerSize has already
        // given the container a height of zero in that case.
        if (layoutMode == 1 && teacherViews.size() > 0) {
            videoContainer.removeAllViews();
            for (int i = 0; i < teacherViews.size(); i++) {
                CHVideoView teacherView = teacherViews.get(i);
                // Adding the tile first gives it FrameLayout params, which the cast on the next
                // line needs.
                videoContainer.addView(teacherView);
                FrameLayout.LayoutParams layoutParams = (LayoutParams) teacherView.getLayoutParams();
                layoutParams.gravity = Gravity.END | Gravity.TOP;
                layoutParams.width = itemWidth;
                layoutParams.height = itemHeight;
                // Teacher tiles stack downward; with itemHeight 165 and itemGap 6 the third tile
                // (i = 2) starts 342 pixels from the top.
                layoutParams.topMargin = i * (itemHeight + itemGap);
                layoutParams.rightMargin = 0;

                teacherView.setLayoutParams(layoutParams);

                refreshVideoView(teacherView);
            }

        } else if (layoutMode == 2) {
            videoContainer.removeAllViews();
            int index = 0;
            // Mode 2 shows every tile in columns of six, filled from the right edge.
            Set<String> videoKeys = videoViews.keySet();
            for (String videoId : videoKeys) {
                CHVideoView videoView = videoViews.get(videoId);
                if (videoView == null) {
                    return;
                }

                videoContainer.addView(videoView);
                FrameLayout.LayoutParams layoutParams = (LayoutParams) videoView.getLayoutParams();
                layoutParams.gravity = Gravity.END | Gravity.TOP;
                layoutParams.width = itemWidth;
                layoutParams.height = itemHeight;
                // index % 6 is the row and index / 6 the column counted from the right; index 7
                // gives row 1 and column 1, so it sits one tile-plus-gap down and one
                // tile-plus-gap left.
                layoutParams.topMargin = ((index % 6 ) * (itemHeight + itemGap));
                layoutParams.rightMargin = (index / 6) * (itemWidth + itemGap);

                videoView.setLayoutParams(layoutParams);

                // Each tile that is placed starts its stream and receives the current user state.
                refreshVideoView(videoView);
                index ++;
            }
        }
    }

    /**
     * 刷新旁听页面的size
     */
    private void updateContainerSize() {
        // videoSize counts all tiles, while teacherSize counts only the tiles also listed as
        // teachers.
        int videoSize = videoViews.size();
        int teacherSize = teacherViews.size();
        // Same hide condition as in layoutVideos, so the two methods agree on when nothing is
        // shown.
        if (layoutMode == 0 || videoSize == 0) {
            videoContainer.setVisibility(GONE);
            return;
        }

        videoContainer.setVisibility(VISIBLE);

        // 屏幕的高度
        int screenHeight = DialogSizer.getInstance().getScreenHeight();

        // 会议设置的视频宽高
        int videoConfigWidth = RoomConfig.getInstance().getVideoWidth();
        int videoConfigHeight = RoomConfig.getInstance().getVideoHeight();

        //容器的宽
        int containerWidth;
        //容器的高
        int containerHeight;

        // 一列最多填充6个item
        itemHeight = (screenHeight - edgeMargin * 2 - itemGap * 5) / 6;
        // Width follows the configured video aspect ratio; a 640x480 configuration turns a height
        // of 165 into 165 * 640 / 480 = 220.
        itemWidth = itemHeight * videoConfigWidth / videoConfigHeight;

        int firstwidth = itemWidth;

        //容器内有多个老师视图需要显示的情况
        if (layoutMode == 1) {
            containerWidth = itemWidth;
            // A single column whose height is teacherSize tile heights.
            containerHeight = itemHeight * teacherSize;

        } else {

            if (videoSize > 6) {

                // Column count is videoSize / 6 + 1 with a gap between columns; 8 tiles give 2 *
                // itemWidth + itemGap.
                containerWidth = itemWidth * ( (videoSize/6) + 1 ) + (itemGap * (videoSize/6));
            } else {
                containerWidth = firstwidth;
            }

            if (videoSize > 6) {

                // With more than six tiles, the first column is full, so the height is the screen
                // height minus the top and bottom margins.
                containerHeight = screenHeight - edgeMargin * 2;
            } else {

                // Six or fewer tiles in one column; 3 tiles give 3 * itemHeight + 2 * itemGap.
                containerHeight = itemHeight * videoSize + itemGap * (videoSize-1);
            }
        }

        FrameLayout.LayoutParams layoutParams = (LayoutParams) videoContainer.getLayoutParams();
        layoutParams.width = containerWidth;
        layoutParams.height = containerHeight;

        // Resets the container to the top-right default position, which discards any position left
        // by a drag.
        layoutParams.topMargin = edgeMargin;
        layoutParams.rightMargin = rightOffset;

        layoutParams.gravity = Gravity.END;
        videoContainer.setLayoutParams(layoutParams);
    }

    /**
     * 调整容器位置，不让它超出容器边界
     */
    private void clampContainerPosition() {

        // 屏幕的宽高
        int screenWidth = DialogSizer.getInstance().getContentWidth();
        // Content-area size, the bounds the dragged container must stay inside.
        int screenHeight = DialogSizer.getInstance().getContentHeight();

        FrameLayout.LayoutParams containerLayoutCparams = (LayoutParams) videoContainer.getLayoutParams();

        // Actual laid-out size, which is zero until the container has gone through a layout pass.
        int containerWidth = videoContainer.getWidth();
        int containerHeight = videoContainer.getHeight();

        // Deltas are added to the current margins; a positive dragDeltaX lowers the right margin,
        // so the container moves right with the finger.
        int containerTop = containerLayoutCparams.topMargin + dragDeltaY;
        // Bottom and left are derived so that the four margins plus the container size add up to
        // the content size.
        int containerBottom = screenHeight - containerHeight - containerTop;
        int containerRight = containerLayoutCparams.rightMargin - dragDeltaX;
        int containerLeft = screenWidth - containerWidth - containerRight;

        //判断距离左、右侧边界的距离
        if (containerLeft <= 0) {
            containerLeft = 0;
            containerRight = screenWidth - containerWidth;
        }

        if (containerRight <= rightOffset) {
            containerRight = rightOffset;
            containerLeft = screenWidth - rightOffset - containerWidth;
        }

        //判断距离上、下侧边界的距离
        if (containerTop <= 0) {
            containerTop = 0;
            containerBottom = screenHeight - containerHeight;
        }

        if (containerBottom <= 0) {
            containerBottom = 0;
            containerTop = screenHeight - containerHeight;
        }

        containerLayoutCparams.leftMargin = containerLeft;
        containerLayoutCparams.topMargin = containerTop;
        containerLayoutCparams.rightMargin = containerRight;
        containerLayoutCparams.bottomMargin = containerBottom;

        // All four margins are written back, so the next move starts from the new position.
        videoContainer.setLayoutParams(containerLayoutCparams);
    }


    /**
     * 刷新视频
     */
    private void refreshVideoView(CHVideoView videoView) {
        if (videoView == null ) return;

        // Overlays are cleared before playback starts, and bindUserState can show them again based
        // on the camera state.
        videoView.hidePlaceHolder();
        videoView.hideLoadIcon();

        // Plays the stream of the tile's own peer.
        videoView.startPlayVideo(videoView.getPeerId());

        bindUserState(videoView, videoView.getPeerId());
    }

    /**
     * 视频的状态显示
     */
    private void bindUserState(CHVideoView v,String peerid) {
        // State is read from the room's user registry at call time; if either this user or the
        // tile's user is missing, the tile is left unchanged.
        RoomUser MySelf = CHRoomInterface.getInstance().getMySelf();
        RoomUser user = CHRoomInterface.getInstance().getUser(peerid);
        if (null == MySelf || user == null || v == null) return;

        //安卓6 以下显示为系统不支持
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below Android 6, tiles of other users whose role is not 0 show the low-version
            // marker.
            if (!user.peerId.equals(MySelf.peerId) && user.role != 0) {
                v.showLowVersion();
            }
        }

        // 音频状态
        if (user.mic.afail == 0) {
            v.updateMicState(user);
        } else {
            v.setAFailStatus(user.mic.afail);
        }

        // 视频状态
        RoomUser.CameraInfo cameraInfo = user.mCameraInfos.get(v.getSourceId());
        if (cameraInfo != null) {
            int vfail = cameraInfo.vfail;
            // A nonzero mute shows the closed placeholder instead of the video.
            if (cameraInfo.mute == 0) {
                v.hidePlaceHolder();
            } else {
                v.showClosedPlaceHolder();
                v.hideLoadIcon();
            }

            if (vfail == 0) {
                v.hideVideoStatusIcon();
            } else {
                v.setVFailStatus(vfail);
                v.hideLoadIcon();
            }
        }

        //网络状态
        if (user.properties.containsKey("medialinebad")) {
            // A true medialinebad shows the bad-network marker and a false one hides it; if the
            // key is absent the marker keeps its current state.
            int state = CommonUtils.toBoolean(user.properties.get("medialinebad")) ? View.VISIBLE : View.GONE;
            v.setNetBadVisibility(state);
        }

        //前后台
        if (user.properties.containsKey("isInBackGround")) {
            // The background tip is shown only for role 2 users, and it is hidden only when the
            // property is present and false.
            if (CommonUtils.toBoolean(user.properties.get("isInBackGround"))) {
                if (user.role == 2) {
                    String tips = ResourceStrings.getResourceString(context, R.string.home_key_tips);
                    v.setHome(tips);
                }
            } else {
                v.hideHome();
            }
        }

        String color = (String) user.properties.get("primaryColor");
        // The pen colour is applied only when a non-empty primaryColor is present and candraw is
        // true.
        if (!TextUtils.isEmpty(color) && CommonUtils.toBoolean(user.properties.get("candraw")) ) {
            v.setPenColor(color);
        }

        //显示礼物数量
        if (user.role == 0 || user.role == 1 || user.role == 5) {
            v.hideGiftText();

        }else {
            if (user.properties.containsKey("giftnumber")) {
                int gifts = CommonUtils.toInt(user.properties.get("giftnumber"));
                v.setGift(String.valueOf(gifts));
            }else {
                v.setGift(String.valueOf(0));
            }
        }

        // Room type 6 hides the gift text whatever the role branch above decided.
        if (RoomConfig.getInstance().getRoomType() == 6) {
            v.hideGiftText();
        }

        // 视频成像是否镜象
        if (user.properties.containsKey("isVideoMirror")) {
            boolean isVideoMirror = CommonUtils.toBoolean(user.properties.get("isVideoMirror"));
            v.videoRenderer.setMirror(isVideoMirror);
        }
    }

    /**
     * Builds a new tile; its source id is the part of videoId returned by
     * CommonUtils.getSuffixAfterColon, and its touches are routed to this view's onTouch.
     */
    @SuppressLint("ClickableViewAccessibility")
    private CHVideoView createVideoView(String peerId, String name, String videoId, int role, String streamId) {
        CHVideoView v = new CHVideoView(context);
        v.setName(name);
        v.setPeerId(peerId);
        v.setSourceId(CommonUtils.getSuffixAfterColon(videoId));
        v.setRole(role);
        v.setStreamId(streamId);

        v.setZOrderOnTop(true);
        v.setZOrderMediaOverlay(true);

        // Every tile shares this listener, so dragging any tile moves the whole container.
        v.setOnTouchListener(this);
        return v;
    }

    //停止所有旁听的视频流
    private void refreshAllVideos() {
        // Stops streams only; map entries and attached views are kept.
        Set<String> videoKeys = videoViews.keySet();
        for (String videoId : videoKeys) {
            CHVideoView videoView = videoViews.get(videoId);
            if (null != videoView) {
                videoView.stopVideoFor(videoView.getPeerId());
            }
        }
    }


    @Override
    public void onModeSelected(int mode) {
        this.layoutMode = mode;
        // The size is computed first because it sets itemWidth and itemHeight, which layoutVideos
        // uses to place tiles.
        updateContainerSize();
        layoutVideos();
    }

    /**
     * 添加旁听视频
     * @param videoId 视频的id
     * @param user    用户信息
     */
    public void addVideoView(String videoId, RoomUser user, CHVideoView videoView) {

        // Once the view is hidden here, the isShowing check in this and the other update methods
        // makes them return early until the view is made visible again.
        if(!LiveRoomObserver.classBegun)
        {
            setVisibility(GONE);
            return;
        }

        if (!isShowing()) return;

        if (TextUtils.isEmpty(videoId) || user == null || videoView == null) {
            return;
        }

        // Set again here, after the guards have already required the view to be visible.
        setVisibility(VISIBLE);

        String mFilePath = videoView.getStreamId();
        // Reuses the source tile's stream id; if that is empty, builds one from the peer id, the
        // literal ":video:" and the suffix of videoId.
        String streamId = TextUtils.isEmpty(mFilePath) ? user.peerId + ":video:" + CommonUtils.getSuffixAfterColon(videoId) : mFilePath;

        // The passed view is not shown itself: a new tile is built, and the passed view only
        // supplies the stream id.
        CHVideoView v = createVideoView(user.peerId, user.nickName, videoId, user.role, streamId);
        // Adding the same videoId again replaces the map entry; the old tile's stream is stopped
        // and it is dropped from teacherViews.
        CHVideoView old = videoViews.put(videoId, v);
        if (old != null) {
            old.stopVideoFor(old.getPeerId());
            teacherViews.remove(old);
        }

        // Teacher tiles are recorded in both collections.
        if (user.role == RoomUser.ROLE_TYPE_TEACHER) {
            teacherViews.add(v);
        }

        // The size is computed before the layout, the same order as in onModeSelected.
        updateContainerSize();
        layoutVideos();
    }

    /**
     * 刷新旁听视频
     */
    public void refreshVideoState(CHVideoView v) {
        if (!isShowing()) return;

        if (null == v || TextUtils.isEmpty(v.getPeerId())) return;

        // The key is the passed view's getVideoId, which has to match the videoId used when the
        // tile was added; if no tile is found, bindUserState returns on null.
        String sourceId = v.getVideoId();
        if (TextUtils.isEmpty(sourceId)){
            return;
        }

        CHVideoView videoView = videoViews.get(sourceId);
        // State is read for the passed view's peer but applied to this container's own tile.
        bindUserState(videoView, v.getPeerId());
    }

    /**
     * Full reset: stops streams, detaches and forgets all tiles, and restores mode 1, but does not
     * change this view's own visibility.
     */
    public void clearVideos() {

        refreshAllVideos();

        if (teacherViews.size() > 0) {

            for (CHVideoView teacherView : teacherViews) {

                if (teacherView == null) continue;

                teacherView.stopVideoFor(teacherView.getPeerId());
            }
            teacherViews.clear();
        }

        videoContainer.removeAllViews();
        videoContainer.setVisibility(GONE);

        // The controller bar's initViews is called alongside resetting layoutMode to its default
        // of 1.
        controllerView.initViews();

        videoViews.clear();

        this.layoutMode = 1;
    }

    /**
     * Only VISIBLE counts as showing; INVISIBLE and GONE both block the update methods.
     */
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Removes at most the tile stored under exactly this videoId.
     */
    public void removeVideoView(String videoId) {

        if(!LiveRoomObserver.classBegun) {
            setVisibility(GONE);
            return;
        }

        if (!isShowing()) return;

        // With no tiles there is nothing to remove, and no relayout is done.
        if (videoViews == null || videoViews.size() == 0) return;

        setVisibility(VISIBLE);

        // Iterator.remove lets the entry be dropped during the loop without a
        // ConcurrentModificationException.
        Iterator<String> iterator = videoViews.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();

            CHVideoView videoView = videoViews.get(key);

            //在老师列表中查找被移除的视频，相同则从列表中移除
            if (null != videoView && key.equals(videoId) && videoView.getRole() == RoomUser.ROLE_TYPE_TEACHER) {
                Iterator<CHVideoView> teacherIterator = teacherViews.iterator();
                while (teacherIterator.hasNext()) {
                    CHVideoView view = teacherIterator.next();
                    if (view == videoView) {
                        teacherIterator.remove();
                    }
                }

            }

            if (key.equals(videoId)) {
                if (null != videoView) {
                    // The stream is stopped before the entry is dropped, since the map is this
                    // view's only reference to the tile once it leaves teacherViews.
                    videoView.stopVideoFor(videoView.getPeerId());
                }
                iterator.remove();
            }
        }

        // If the last tile was removed, this hides the container and layoutVideos detaches any
        // remaining views.
        updateContainerSize();
        layoutVideos();
    }

    /**
     * 重置视频数据源
     *
     * @param videoViews videoId与视频view的映射
     */
    public void replaceVideos(Map<String /* videoId */, CHVideoView> videoViews) {

        if(!LiveRoomObserver.classBegun) {
            setVisibility(GONE);
            return;
        }

        if (!isShowing()) return;

        setVisibility(VISIBLE);

        // Old streams are stopped before both collections are cleared; the old tiles stay attached
        // until layoutVideos calls removeAllViews.
        refreshAllVideos();
        this.videoViews.clear();
        teacherViews.clear();

        // The parameter shadows the field: this loop reads the caller's map, and this.videoViews
        // is the field being refilled, with null entries skipped.
        Set<String> videoKeys = videoViews.keySet();
        for (String videoId : videoKeys) {
            CHVideoView videoView = videoViews.get(videoId);

            if (videoView == null) continue;

            int role = videoView.getRole();
            String peerId = videoView.getPeerId();
            String name = videoView.getNickName();
            String streamId = videoView.getStreamId();

            // Each new tile copies role, peer, nickname and stream id from the caller's tile.
            CHVideoView v = createVideoView(peerId, name, videoId, role, streamId);
            this.videoViews.put(videoId, v);

            if (role == RoomUser.ROLE_TYPE_TEACHER) {
                teacherViews.add(v);
            }
        }

        updateContainerSize();
        layoutVideos();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getAction is not masked, so a second finger's pointer events fall into the default
        // branch together with UP and CANCEL.
        int eventAction = event.getAction();
        switch (eventAction) {
            case MotionEvent.ACTION_DOWN: {
                // Coordinates are relative to the touched tile.
                touchStartX = event.getX();
                touchStartY = event.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float x = event.getX();
                float y = event.getY();

                // Deltas are measured from the down point and added to the container's current
                // margins by clampContainerPosition.
                dragDeltaX = (int) (x - touchStartX);
                dragDeltaY = (int) (y - touchStartY);

                // Any movement of at least one pixel counts as a drag; there is no touch-slop
                // threshold.
                if (Math.abs(dragDeltaX) > 0 || Math.abs(dragDeltaY) > 0) {
                    dragged = true;
                    clampContainerPosition();
                }
                break;
            }
            default: {
                // touch移动后不再触发视频点击事件
                if (v instanceof CHVideoView && !dragged) {
                    applyRoleControls((CHVideoView) v);
                }
                dragDeltaX = 0;
                dragDeltaY = 0;
                dragged = false;
                break;
            }
        }
        // Every event is consumed, so the tile's own click handling never receives these touches.
        return true;
    }

    /**
     * A teacher gets showVideoAtState on a teacher tile and showVideoWithLayout on a student tile;
     * a student gets showForVideo only on their own tile; any other role gets nothing.
     */
    private void applyRoleControls(CHVideoView videoView) {
        RoomUser user = CHRoomInterface.getInstance().getMySelf();
        if (user != null && videoView != null) {
            if (user.role == RoomUser.ROLE_TYPE_TEACHER) {
                if (videoView.getRole() == RoomUser.ROLE_TYPE_TEACHER) {
                    VideoToolsPopupManager.getInstance().showVideoAtState(videoView, true, 0);
                } else if (videoView.getRole() == RoomUser.ROLE_TYPE_STUDENT){
                    VideoToolsPopupManager.getInstance().showVideoWithLayout(videoView, true, 0);
                }
            } else if (user.role == RoomUser.ROLE_TYPE_STUDENT) {
                if (videoView.getPeerId().equals(user.peerId))
                    VideoToolsPopupManager.getInstance().showForVideo(videoView, true);
            }
        }
    }

    /**
     * 更新视频media消息
     *
     * @param sourceId     该消息对应的的视频
     * @param _MediaStatus 讨论/私聊
     */
    public void updateMediaState(String sourceId, int _MediaStatus) {
        // sourceId must be a key of videoViews, that is, a video id passed in when the tile was
        // added.
        if (TextUtils.isEmpty(sourceId)) {
            return;
        }

        CHVideoView videoView = videoViews.get(sourceId);
        if (null == videoView) {
            return;
        }

        // 0 clears the group icon, 1 shows discussion and 2 shows private chat; any other value
        // changes nothing.
        switch (_MediaStatus) {
            case 0:
                videoView.hideGroupStatusIcon();
                break;
            case 1:
                videoView.setDiscussIcon();
                break;
            case 2:
                videoView.setPrivateChatIcon();
                break;
        }
    }

    /**
     * 更新视频上的音量动画
     *
     * @param videoView  发声用户的视频view
     * @param volume     麦克风音量大小
     */
    public void updateMicVolume(CHVideoView videoView, int volume) {

        if (null == videoView || TextUtils.isEmpty(videoView.getPeerId())) {
            return;
        }

        String sourceId = videoView.getVideoId();
        if (TextUtils.isEmpty(sourceId)) {
            return;
        }

        // The tile is found by the passed view's getVideoId, not by peer id.
        CHVideoView targetVideo = videoViews.get(sourceId);

        // Skipped when the speaking user is no longer in the room or this container has no
        // matching tile.
        if (CHRoomInterface.getInstance().getUser(videoView.getPeerId()) == null || targetVideo == null)
            return;
        // Volume 0 to 50 gives one bar, 51 to 100 two bars and 101 to 255 three bars; for example
        // 80 gives 2, and values above 255 leave the display unchanged.
        if (volume <= 50) {
            // 一个格
            targetVideo.setMicVolume(1);
        } else if (volume <= 100) {
            // 两个格
            targetVideo.setMicVolume(2);
        } else if (volume <= 255) {
            // 3个格
            targetVideo.setMicVolume(3);
        }
    }
}
