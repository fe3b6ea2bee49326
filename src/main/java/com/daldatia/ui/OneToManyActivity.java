package com.daldatia.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import gardavex.bean.RoomUser;
import gardavex.room.CHRoomInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.gardavex.whiteboardsdk.model.DocumentPage;
import com.daldatia.R;
import com.daldatia.adapter.ChatMessageAdapter;
import com.daldatia.animation.ImagePicker;
import com.daldatia.animation.ResourceStrings;
import com.daldatia.animation.RoomAnimator;
import com.daldatia.animation.RowVideoLayout;
import com.daldatia.animation.SoundPlayer;
import com.daldatia.animation.SpeakerStripLayout;
import com.daldatia.animation.SplitScreenLayout;
import com.daldatia.animation.StringSplitter;
import com.daldatia.animation.VideoGridLayout;
import com.daldatia.animation.VideoLayoutHelper;
import com.daldatia.animation.VideoPlacer;
import com.daldatia.base.BaseActivityCH;
import com.daldatia.config.ConnectionConfig;
import com.daldatia.dialog.RoomDialogs;
import com.daldatia.fragment.ClassMovieFragment;
import com.daldatia.fragment.ClassVideoFragment;
import com.daldatia.fragment.EditVideoFragment;
import com.daldatia.fragment.ScreenVideoFragment;
import com.daldatia.listener.OnYSWidgetClickListener;
import com.daldatia.manage.LiveRoomObserver;
import com.daldatia.manage.LocalDataManager;
import com.daldatia.manage.RoomSignalManager;
import com.daldatia.manage.UserPropertyManager;
import com.daldatia.model.Event;
import com.daldatia.model.RoomSettings;
import com.daldatia.popup.AnswerPanel;
import com.daldatia.popup.ContestPopup;
import com.daldatia.popup.DicePopup;
import com.daldatia.popup.LayoutPopupMenu;
import com.daldatia.popup.RosterPopup;
import com.daldatia.popup.TimeRoomPopup;
import com.daldatia.popup.ToolboxPopupManager;
import com.daldatia.popup.VideoToolsPopupManager;
import com.daldatia.view.CHHandView;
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
import com.quabetra.util.CommonUtils;
import com.quabetra.theme.SkinFiles;
import com.quabetra.theme.ThemeListener;
import com.quabetra.theme.ThemeManager;
import com.ralvovo.callback.RoomListener;
import com.ralvovo.dispatch.BlackboardManager;
import com.ralvovo.dispatch.FeatureFlags;
import com.ralvovo.dispatch.MessageDispatcher;
import com.ralvovo.dispatch.MultiWhiteboardManager;
import com.ralvovo.zoom.IndexListener;
import com.ralvovo.role.BroadcastTarget;
import com.ralvovo.role.Phase;
import com.ralvovo.role.RoomConfig;
import com.ralvovo.viewUi.UploadImgPopup;
import com.ralvovo.viewUi.paintview.CHDrawView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import skin.support.content.res.SkinCompatResources;

public class OneToManyActivity extends BaseActivityCH implements RoomListener, ChatMessageAdapter.OnImageClickListener,
        IndexListener, CHChatView.OnChatListener, AnswerPanel.AnswerPanelListener, OnYSWidgetClickListener,
        RoomControllerView.RoomControllerListener, ThemeListener.ThemeDataListener, EditVideoFragment.EditVideoListener {

    private RelativeLayout rootLayout;
    private RelativeLayout topRoomLayout;
    private ClassVideoFragment docFragment;
    private ScreenVideoFragment screenFragment;
    private ClassMovieFragment videoFragment;
    private EditVideoFragment editVideoFragment;
    private CHLoading loadingView;
    private CHDrawView drawView;
    private ImageView mp3Icon;
    private CHMp3Controller mp3Controller;
    private CHHandView handView;
    private ClassBeginView classBeginView;
    private RelativeLayout studentsLayout;
    private ActionbarCH actionBar;
    private FrameLayout whiteboardLayout;
    private View studentView;
    private FrameLayout videoContainer;
    private FrameLayout editVideoContainer;
    private RoomControllerView roomController;
    private CHChatView chatView;
    private PictureOverlay pictureOverlay;
    private ChPopVideoView popVideoView;
    private boolean touchLocked;
    private String raiseHandId;
    private boolean answerFromOther;
    private int studentCount;
    private String whiteboardId;
    /**
     * Keyed by peerId:cameraId, with one view per camera. Every lookup in this class builds that
     * same form, either directly or from parts 0 and 2 of a split stream id.
     */
    private volatile ConcurrentHashMap<String, CHVideoView> videoViews = new ConcurrentHashMap<>();
    private ArrayList<CHVideoView> otherVideos = new ArrayList<>();
    private ArrayList<CHVideoView> focusedVideos = new ArrayList<>();
    /**
     * Positions from history VideoAttribute messages whose view did not exist yet. They are keyed
     * like videoViews and are applied and removed by addVideoView.
     */
    private Map<String, RoomSettings> pendingPositions = new HashMap<>();
    /**
     * Maps a stream id to the attribute JSON of local media. A null value means the stream arrived
     * before its attributes.
     */
    private volatile Map<String, String> pendingAttributes = new HashMap<>();
    private boolean isWhiteboardFull = false;
    private boolean wasInBackground = false;
    /**
     * Mode 0 is the row of videos above the whiteboard, mode 1 is the speaker strip and mode 3 is
     * the grid. setLayoutMode copies the value into VideoPlacer.layoutMode.
     */
    private int layoutMode = 0;
    private boolean chatShown = false;
    private String answerPeerId = "";
    /**
     * The two peer ids of an active private session. The list is empty when no session is active.
     */
    private ArrayList<String> privateUserIds = new ArrayList<>();

    private void closeWhiteboard() {
        MultiWhiteboardManager.getInstance().clearAll();
    }

    private synchronized void removeWhiteboard(String streamId) {
        // The whiteboard id is "docModule_" followed by extractId of the stream id.
        String whiteboardId = "docModule_" + CommonUtils.extractId(streamId);
        if (FeatureFlags.isMultiWhiteboard()) {
            MultiWhiteboardManager.getInstance().removeWhiteboard(whiteboardId);
        } else {
            showMp3Icon(false);
        }

        // Entries whose value gives no map are dropped, as are entries whose whiteboardId option
        // equals the stream id passed in. Removal goes through the iterator because
        // pendingAttributes is a plain HashMap.
        Iterator<String> iter = pendingAttributes.keySet().iterator();
        while (iter.hasNext()) {
            String id = iter.next();
            HashMap<String, Object> options = CommonUtils.jsonToMap(pendingAttributes.get(id));
            if (options == null) {
                iter.remove();
                continue;
            }
            if (options.containsKey("whiteboardId")
                    && CommonUtils.toStr(options.get("whiteboardId")).equals(streamId)) {
                iter.remove();
            }
        }
    }

    private void clearSplitScreen() {
        if (videoViews != null && videoViews.size() > 0) {
            for (CHVideoView view : videoViews.values()) {
                view.setSplitScreen(false);
                view.setMoved(false);
            }
            layoutVideos();
        }
    }

    private void handleDragVideo(String streamId) {
        if (TextUtils.isEmpty(streamId)) {
            return;
        }
        // Only the text after the first underscore is parsed, and ids without an underscore are
        // ignored. The position is reset by moving with the drag flag off, so the 2.0 scale has no
        // effect.
        String[] strings = streamId.split("_", 2);
        if (strings.length < 2) {
            return;
        }
        String[] pid = StringSplitter.splitThreeParts(strings[1]);
        if (pid == null) {
            return;
        }
        String peerId = pid[0];
        String key = peerId + ":" + pid[2];

        roomController.setDragRoomuserRemove(peerId);
        moveVideoView(0.0F, 0.0F, 2.0, false, key);
    }

    private void restoreRoomLayout() {
        if (RoomConfig.getInstance().getRoomType() == 6) {
            setLayoutMode(3);
            roomController.setAroundLayout(false);
        } else {
            setDefaultLayout();
            roomController.setAroundLayout(true);
        }
    }

    private void addVideoView(final RoomUser user, final String key) {
        final CHVideoView view = new CHVideoView(this);
        view.setPeerId(user.peerId);
        view.setSourceId(CommonUtils.getCameraId(key));
        view.setRole(user.role);
        view.setName(user.nickName);

        // own stream id is set directly
        if (user.peerId.equals(CHRoomInterface.getInstance().getMySelf().peerId)) {
            view.setStreamId(user.peerId + ":video:" + CommonUtils.getCameraId(key));
        }
        refreshVideoState(view);
        // The view goes into videoViews before it is placed and before any pending position is
        // replayed, because moveVideoView and layoutVideos look views up in the map.
        videoViews.put(key, view);
        popVideoView.addVideo(key, user, view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomUser myself = CHRoomInterface.getInstance().getMySelf();
                if (myself == null) {
                    return;
                }
                // Teachers get tools for teacher and student videos. Students get tools only for
                // their own video. Other roles get no popup.
                if (myself.role == RoomUser.ROLE_TYPE_TEACHER) {
                    if (user.role == RoomUser.ROLE_TYPE_TEACHER) {
                        VideoToolsPopupManager.getInstance().showTeacherTools(view, false, layoutMode);
                    } else if (user.role == RoomUser.ROLE_TYPE_STUDENT) {
                        VideoToolsPopupManager.getInstance().showStudentTools(view, false, layoutMode);
                    }
                } else if (myself.role == RoomUser.ROLE_TYPE_STUDENT && user.peerId.equals(myself.peerId)) {
                    VideoToolsPopupManager.getInstance().showSelfTools(view, false);
                }
            }
        });

        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed, so the click listener still
                // runs when the finger lifts.
                view.setCanMove(true);
                return false;
            }
        });

        VideoPlacer.placeVideo(view, studentsLayout, studentView, whiteboardLayout,
                DialogSizer.getInstance().getVideoWidth(), DialogSizer.getInstance().getVideoHeight(), this);
        studentsLayout.addView(view);

        if (pendingPositions.containsKey(key)) {
            RoomSettings settings = pendingPositions.get(key);
            otherVideos.remove(view);
            view.setMoved(true);
            // Replays a position saved from a history VideoAttribute message, using the field
            // reuse set in onVideoAttribute: width is percentTop, height is percentLeft and icon
            // is the view key. The view is already in videoViews at this point, and moveVideoView
            // needs it there to find it. The entry is removed so the position is applied only
            // once.
            moveVideoView(settings.width, settings.height, settings.volume,
                    settings.enabled, settings.icon);
            pendingPositions.remove(key);
        }
        // In a sub-room, a role 0 video starts under the away cover. playCameraIfReady removes the
        // cover once the camera plays.
        if (RoomConfig.getInstance().isSubRoom() && user.role == 0) {
            view.showTeacherAway();
        }
        layoutVideos();
    }

    private void addOrRefreshVideo(RoomUser user, String key) {
        if (user == null) {
            return;
        }
        if (videoViews != null && videoViews.size() > 0) {
            if (videoViews.containsKey(key)) {
                refreshVideoState(videoViews.get(key));
            } else {
                addVideoView(user, key);
            }
        } else {
            addVideoView(user, key);
        }
    }

    /**
     * Returns the first key in mCameraInfos iteration order. Returns "" when there is no own user
     * or no camera.
     */
    private String getFirstCameraId() {
        RoomUser self = CHRoomInterface.getInstance().getMySelf();
        if (self == null) {
            return "";
        }
        Iterator<String> iterator = self.mCameraInfos.keySet().iterator();
        if (iterator.hasNext()) {
            return iterator.next();
        }
        return "";
    }

    private void hidePopVideo() {
        popVideoView.clear();
        popVideoView.setVisibility(View.GONE);
    }

    private void hideVideoSurfaces() {
        if (isWhiteboardFull) {
            hidePopVideo();
        }
        if (videoViews == null) {
            return;
        }
        for (Map.Entry<String, CHVideoView> entry : videoViews.entrySet()) {
            entry.getValue().setSurfaceViewVisibility(View.GONE);
        }
    }

    private void muteAllMic(boolean isMute) {
        RoomUser self = CHRoomInterface.getInstance().getMySelf();
        if (self == null) {
            return;
        }
        int role = self.role;
        // For role 2 the isMute argument is not read. The shared isAllMuted flag picks mute 1 or
        // 0. The current afail value is sent again so the mic property keeps its failure code.
        if (role == 0) {
            roomController.setAllMute(isMute);
        } else if (role == 2) {
            if (LiveRoomObserver.isAllMuted) {
                JSONObject mic = new JSONObject();
                try {
                    mic.put("mute", 1);
                    mic.put("afail", self.mic.afail);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                CHRoomInterface.getInstance().changeUserProperty(CHRoomInterface.getInstance().getMySelf().peerId,
                        BroadcastTarget.__all.name(), "mic", mic);
            } else {
                JSONObject mic = new JSONObject();
                try {
                    mic.put("mute", 0);
                    mic.put("afail", self.mic.afail);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                CHRoomInterface.getInstance().changeUserProperty(CHRoomInterface.getInstance().getMySelf().peerId,
                        BroadcastTarget.__all.name(), "mic", mic);
            }
        }
    }

    private void moveVideoView(float percentTop, float percentLeft, double volume, boolean enabled, String key) {
        if (videoViews != null && videoViews.size() > 0 && videoViews.containsKey(key)) {
            CHVideoView videoView = videoViews.get(key);
            if (videoView != null) {
                if (enabled) {
                    videoView.setZOrderOnTop(true);
                    videoView.setZOrderMediaOverlay(true);
                    videoView.setMoved(enabled);
                    videoView.setVideoScaleToLarge(false);
                    VideoLayoutHelper.moveTo(videoView, percentLeft, percentTop, studentView.getHeight(), volume);
                } else {
                    videoView.setZOrderOnTop(false);
                    videoView.setZOrderMediaOverlay(false);
                    if (videoView.isMoved()) {
                        videoView.setMoved(false);
                        videoView.setScaleY(1.0F);
                        videoView.setScaleX(1.0F);
                    }
                }
            }
        }
        layoutVideos();
    }

    private void removeVideoView(RoomUser user, String key) {
        if (user == null) {
            return;
        }
        if (videoViews != null && videoViews.size() > 0 && videoViews.containsKey(key)) {
            CHVideoView videoView = videoViews.get(key);
            if (videoView == null) {
                return;
            }
            // Position and split resets are broadcast before the view leaves the map. The view is
            // removed from the map before layoutVideos so it is left out of the new layout.
            resetVideoState(videoView);
            studentsLayout.removeView(videoView);
            videoViews.remove(key);
            popVideoView.removeVideo(key);
            // For the own view, the editing flag mirrors whether the edit-video fragment is open.
            if (videoView.isLocal(videoView.getPeerId())) {
                videoView.setEditing(editVideoFragment != null);
            }
            videoView.stopVideo(videoView.getPeerId());
            layoutVideos();
            roomController.refresh();
        }
    }

    private void playLocalMedia(String streamId, HashMap<String, Object> options) {
        if (FeatureFlags.isMultiWhiteboard()) {
            String whiteboardId = "docModule_" + options.get("fileid");
            MultiWhiteboardManager.getInstance().bindStream(streamId, whiteboardId);
            MultiWhiteboardManager.getInstance().openMedia(whiteboardId, streamId, options);
        } else if (CommonUtils.toBoolean(options.get("isVideo"))) {
            hideVideoSurfaces();
            showVideoFragment(streamId);
        } else {
            showMp3Icon(true);
        }
    }

    private void onAnswer(String fromId, JSONObject json, long sendTime, String userId) {
        try {
            answerPeerId = userId;
            RoomUser self = CHRoomInterface.getInstance().getMySelf();
            // answerFromOther is true when the answer belongs to someone else. A message with
            // "status" only updates the own panel. Otherwise the panel opens with the options
            // array.
            answerFromOther = !answerPeerId.equals(self.peerId);
            if (json.has("status")) {
                if (answerPeerId.equals(self.peerId)) {
                    AnswerPanel.getInstance().setAnswerStatus(answerFromOther);
                }
            } else {
                VideoToolsPopupManager.getInstance().dismiss();
                JSONArray values = json.optJSONArray("options");
                AnswerPanel.getInstance().showAnswer(fromId, sendTime, values, answerFromOther);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateOwnVideoState(boolean begin) {
        RoomUser self = CHRoomInterface.getInstance().getMySelf();
        if (self == null) {
            return;
        }
        if (videoViews != null && videoViews.size() > 0) {
            // Only the first camera is paused or resumed. begin false also marks the view as
            // editing. onEditVideo passes false and onEditVideoClose passes true.
            Iterator<String> iterator = self.mCameraInfos.keySet().iterator();
            if (iterator.hasNext()) {
                String cameraId = iterator.next();
                String key = self.peerId + ":" + cameraId;
                CHVideoView localVideo = videoViews.get(key);
                if (localVideo == null) {
                    return;
                }
                localVideo.setEditing(!begin);
                if (begin) {
                    localVideo.resumeVideo();
                } else {
                    localVideo.pauseVideo();
                }
            }
        }
    }

    private void onLocalMovie(String streamId) {
        String[] strings = streamId.split("::");
        // The id must split on "::" into exactly three parts. The middle part is used as the
        // stream id, so "a::b::c" passes "b".
        if (strings.length != 3) {
            return;
        }
        removeWhiteboard(strings[1]);
    }

    private void addOwnVideos() {
        RoomUser self = CHRoomInterface.getInstance().getMySelf();
        if (self != null && self.role != 4) {
            for (String cameraId : self.mCameraInfos.keySet()) {
                String key = self.peerId + ":" + cameraId;
                addVideoView(self, key);
                CHVideoView view = videoViews.get(key);
                view.hideProgress();
                view.clearMute();
                playCameraIfReady(self.mCameraInfos.get(cameraId), view);
            }
        }
    }

    private void updatePrivateRoom() {
        RoomUser self = CHRoomInterface.getInstance().getMySelf();
        if (self == null || privateUserIds == null) {
            return;
        }
        Collection<CHVideoView> views = videoViews.values();
        // Reverses onRoomPrivate. Users outside the pair drop the private marker and unmute
        // everyone. Members publish their own stream to everyone again and unmute users outside
        // the pair. The list is cleared in both cases.
        if (!privateUserIds.contains(self.peerId)) {
            for (CHVideoView view : views) {
                if (view == null) {
                    continue;
                }
                String peerId = view.getPeerId();
                if (privateUserIds.contains(peerId)) {
                    view.setPrivateVisibility(View.GONE);
                }
                if (peerId.equals(self.peerId)) {
                    continue;
                }
                CHRoomInterface.getInstance().muteRemoteAudioStream(view.getPeerId(), false);
            }
        } else {
            for (CHVideoView view : views) {
                if (view == null) {
                    continue;
                }
                String peerId = view.getPeerId();
                if (peerId.equals(self.peerId)) {
                    String sourceId = view.getSourceId();
                    JSONArray array = new JSONArray();
                    array.put(BroadcastTarget.__all.name());
                    CHRoomInterface.getInstance().setPublishedStreamTo(sourceId, array.toString());
                }
                if (privateUserIds.contains(peerId)) {
                    continue;
                }
                CHRoomInterface.getInstance().muteRemoteAudioStream(view.getPeerId(), false);
            }
            BlackboardManager.getInstance().setPrivate(false);
        }
        privateUserIds.clear();
    }

    private void showVideoFragment(String videoId) {
        if (videoFragment == null) {
            videoFragment = ClassMovieFragment.newInstance();
        }
        videoFragment.setStreamId(videoId);
        FragmentTransaction transaction = getSupportFragmentManager().m();
        if (!videoFragment.isAdded()) {
            videoContainer.setVisibility(View.VISIBLE);
            transaction.q(R.id.video_container, videoFragment);
            transaction.i();
        }
    }

    private void onLocalMovieStateChanged(JSONObject json) {
        String streamId = CommonUtils.optString(json, "streamId");
        String attributeValue = CommonUtils.optString(json, "attributes");

        // keep the attributes until the matching stream arrives
        HashMap<String, Object> options = CommonUtils.jsonToMap(attributeValue);
        boolean isVideo = CommonUtils.toBoolean(options.get("isVideo"));
        // Video attributes are held back only while the stream has not been seen. A key that is
        // already present, even with the null value from onStreamChanged, means the stream is up,
        // so the media plays at once. Non-video media always plays immediately.
        if (!pendingAttributes.containsKey(streamId) && isVideo) {
            pendingAttributes.put(streamId, attributeValue);
        } else {
            playLocalMedia(streamId, options);
        }
    }

    private void onRoomPrivate(JSONObject json) {
        RoomUser self = CHRoomInterface.getInstance().getMySelf();
        if (self == null) {
            return;
        }
        JSONArray roomPrivateIds = json.optJSONArray("roomPrivateId");
        // Exactly two peer ids are expected. Any other count leaves the room unchanged. The ids
        // are appended to privateUserIds and stay there until updatePrivateRoom clears the list.
        if (roomPrivateIds.length() != 2) {
            return;
        }

        for (int i = 0; i < roomPrivateIds.length(); i++) {
            String peerId = roomPrivateIds.optString(i);
            privateUserIds.add(peerId);
        }

        Collection<CHVideoView> views = videoViews.values();
        // For a user outside the pair, the two members' views get the private marker and audio
        // from every other user is muted. Own audio is never muted locally.
        if (!privateUserIds.contains(self.peerId)) {
            for (CHVideoView view : views) {
                if (view == null) {
                    continue;
                }
                String peerId = view.getPeerId();
                if (privateUserIds.contains(peerId)) {
                    view.setPrivateVisibility(View.VISIBLE);
                }
                if (peerId.equals(self.peerId)) {
                    continue;
                }
                CHRoomInterface.getInstance().muteRemoteAudioStream(peerId, true);
            }
        } else {
            for (CHVideoView view : views) {
                if (view == null) {
                    continue;
                }
                String peerId = view.getPeerId();
                if (peerId.equals(self.peerId)) {
                    String sourceId = view.getSourceId();
                    // For a member, the own stream is published only to the other member of the
                    // pair, and audio from everyone outside the pair is muted.
                    for (String privateId : privateUserIds) {
                        if (privateId.equals(peerId)) {
                            continue;
                        }
                        JSONArray array = new JSONArray();
                        array.put(privateId);
                        CHRoomInterface.getInstance().setPublishedStreamTo(sourceId, array.toString());
                    }
                }
                if (privateUserIds.contains(peerId)) {
                    continue;
                }
                CHRoomInterface.getInstance().muteRemoteAudioStream(peerId, true);
            }
            BlackboardManager.getInstance().setPrivate(true);
        }
    }

    private void showScreenFragment(String videoId) {
        if (screenFragment == null) {
            screenFragment = ScreenVideoFragment.newInstance();
        }
        screenFragment.setStreamId(videoId);
        FragmentTransaction transaction = getSupportFragmentManager().m();
        if (!screenFragment.isAdded()) {
            videoContainer.setVisibility(View.VISIBLE);
            transaction.q(R.id.video_container, screenFragment);
            transaction.i();
        }
    }

    private void startRaiseHand(String fromId) {
        raiseHandId = fromId;
        RoomSignalManager.getInstance().setRaiseHandId(fromId);
        RoomSignalManager.getInstance().setRaiseHandEnabled(true);
        if (handView != null) {
            handView.start();
        }
    }

    private void clearSplitState() {
        pendingPositions.clear();
        if (videoViews != null && videoViews.size() > 0) {
            for (CHVideoView view : videoViews.values()) {
                if (view.isMoved() && LiveRoomObserver.classBegun) {
                    // A position reset is broadcast only for views that were moved while class is
                    // in progress. Split state is cleared only locally here.
                    RoomSignalManager.getInstance().resetVideoPosition(
                            view.getPeerId() + ":video:" + view.getSourceId());
                }
                view.setMoved(false);
                view.setSplitScreen(false);
            }
        }
        layoutVideos();
    }

    private void onBigRoom() {
        if (RosterPopup.getInstance().isShowing()) {
            LocalDataManager.getInstance().handleBigRoom(this);
        }
        roomController.enterBigRoom();
    }

    private void updateRoleNums(JSONObject json) {
        // Counts are read from the keys "2" and "1", and a missing key reads as 0. studentCount is
        // later passed to the hand view with the raise-hand result.
        JSONObject rolenums = json.optJSONObject("rolenums");
        if (rolenums != null) {
            studentCount = rolenums.optInt("2");
            int assistantCount = rolenums.optInt("1");
            RosterPopup.getInstance().setCounts(studentCount, assistantCount);
            ContestPopup.getInstance().setStudentCount(studentCount);
        }
    }

    private void refreshIfIdle() {
        if (RoomConfig.getInstance().getMyRole() == 0) {
            roomController.refresh();
        }
    }

    private void addChatPromptNo(long ts) {
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        // Without an app key, the local clock is used instead of the message time. The time is
        // shown as HH:mm in the device's default time zone.
        long time = TextUtils.isEmpty(ConnectionConfig.appKey) ? System.currentTimeMillis() : ts;
        LiveRoomObserver.chatMessages.add(new Event.StatusEvent(df.format(new Date(time)), true,
                getLocalizedString(R.string.chat_prompt_no)));
        chatView.refreshMessages();
        chatView.setChatDisabled(false);
        if (chatView.getVisibility() != View.VISIBLE) {
            roomController.setMsgImageresource(R.mipmap.icon_chat_msg);
        }
    }

    private void resetRoom() {
        // "" is passed as the whiteboard id. In single-whiteboard mode it only closes the document
        // fragment.
        closeDocument("");
        removeScreenFragment();
        isWhiteboardFull = false;
        wasInBackground = false;
        layoutMode = 0;
        studentCount = 0;
        otherVideos.clear();
        focusedVideos.clear();
        pendingPositions.clear();
        studentsLayout.removeAllViews();
        raiseHandId = "";
        if (videoViews != null && videoViews.size() > 0) {
            for (Map.Entry<String, CHVideoView> entry : videoViews.entrySet()) {
                CHVideoView view = entry.getValue();
                // Views with an empty peer id are not stopped, but they are still dropped from the
                // map below.
                if (view.getPeerId() != null && !view.getPeerId().equals("")) {
                    view.stopVideo(view.getPeerId());
                }
            }
        }
        videoViews.clear();
        videoContainer.setVisibility(View.GONE);
        if (actionBar != null) {
            actionBar.reset();
        }
        AnswerPanel.getInstance().dismiss();
        ContestPopup.getInstance().dismiss();
        BlackboardManager.getInstance().reset();
    }

    private void onClassBegin() {
        // Preview views from before class are dropped first, unless the user is already
        // publishing.
        removeOwnVideos();
        if (isWhiteboardFull) {
            setWhiteboardFull(false);
            MultiWhiteboardManager.getInstance().refreshLayout();
        }
        roomController.setButtonsEnabled(true, true, true, true, true);
        classBeginView.setClassBegun(true);
        roomController.updateButtons();
        UserPropertyManager.getInstance().reset();

        RoomUser self = CHRoomInterface.getInstance().getMySelf();
        // Role 0, or anyone in room type 6, grants itself drawing for everyone when class begins.
        // The draw view appears only in layout mode 0.
        if (self.role == 0 || RoomConfig.getInstance().getRoomType() == 6) {
            CHRoomInterface.getInstance().changeUserProperty(self.peerId, BroadcastTarget.__all.name(),
                    "candraw", Boolean.TRUE);
            if (layoutMode == 0) {
                drawView.setVisibility(View.VISIBLE);
            }
        }

        if (FeatureFlags.isChatRestricted()) {
            RoomUser current = CHRoomInterface.getInstance().getMySelf();
            if (current != null && current.role != RoomUser.ROLE_TYPE_TEACHER) {
                chatView.setChatDisabled(false);
            }
        }
        RoomSignalManager.getInstance().onClassBegin();
        if (RoomConfig.getInstance().getDefaultLayout() == 3 && self.role == RoomUser.ROLE_TYPE_TEACHER) {
            roomController.applyDefaultLayout();
        }
    }

    private void removeVideoFragment() {
        if (videoFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().m();
            if (videoFragment.isAdded()) {
                transaction.p(videoFragment);
                transaction.i();
            }
            videoFragment = null;
        }
        videoContainer.setVisibility(View.GONE);
    }

    private void onClassEnd() {
        actionBar.stopTimer();
        roomController.setButtonsEnabled(true, false, false, false, false);
        classBeginView.setClassBegun(false);
        drawView.disableDraw();
        RoomSignalManager.getInstance().setRaiseHandEnabled(false);
        CHRoomInterface.getInstance().leaveRoom();
    }

    private void removeScreenFragment() {
        if (screenFragment != null) {
            screenFragment.release();
            FragmentTransaction transaction = getSupportFragmentManager().m();
            if (screenFragment.isAdded()) {
                transaction.p(screenFragment);
                transaction.i();
            }
            screenFragment = null;
        }
        videoContainer.setVisibility(View.GONE);
    }

    private void onDoubleClickVideo(Object value, boolean isHistory) {
        pendingPositions.clear();
        if (isWhiteboardFull) {
            setWhiteboardFull(false);
        }
        JSONObject json = CommonUtils.toJsonObject(value);
        CommonUtils.optString(json, "doubleId");
        String[] arr = StringSplitter.splitThreeParts(CommonUtils.optString(json, "streamId"));
        if (arr == null) {
            return;
        }
        String key = arr[0] + ":" + arr[2];
        // Only the view matching the key is split. Every other view loses its split flag.
        if (videoViews != null && videoViews.size() > 0) {
            for (String id : videoViews.keySet()) {
                CHVideoView videoView = videoViews.get(id);
                if (videoView == null) {
                    continue;
                }
                videoView.setSplitScreen(id.equals(key));
            }
            layoutVideos();
        }
    }

    private void onChatSpeakingAllowed(long ts, boolean history) {
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        long time = TextUtils.isEmpty(ConnectionConfig.appKey) ? System.currentTimeMillis() : ts;
        LiveRoomObserver.chatMessages.add(new Event.StatusEvent(df.format(new Date(time)), true,
                getLocalizedString(R.string.chat_prompt_yes)));
        // History replays do not light the unread chat icon. While this message exists,
        // setChatDisabled gets true. Deleting the message calls addChatPromptNo, which passes
        // false.
        if (chatView.getVisibility() != View.VISIBLE && !history) {
            roomController.setMsgImageresource(R.mipmap.icon_chat_msg);
        }
        chatView.refreshMessages();
        chatView.setChatDisabled(true);
    }

    private void resetVideoState(CHVideoView view) {
        if (view.isMoved()) {
            // Reset signals name the stream as peerId:video:sourceId, the same form used for the
            // own stream id in addVideoView.
            RoomSignalManager.getInstance().resetVideoPosition(view.getPeerId() + ":video:" + view.getSourceId());
            view.setMoved(false);
        }
        if (view.isSplitScreen()) {
            RoomSignalManager.getInstance().resetSplitScreen(view.getPeerId());
            view.setSplitScreen(false);
        }
    }

    private void updateActionBar() {
        if (LiveRoomObserver.classBegun) {
            actionBar.updateTime();
        }
    }

    private void setDefaultLayout() {
        // Default layout values map crosswise to modes: 1 becomes mode 3, 3 becomes mode 1, and
        // anything else becomes mode 0. setLayoutMode writes the reverse mapping back into
        // RoomConfig.
        switch (RoomConfig.getInstance().getDefaultLayout()) {
            case 1:
                setLayoutMode(3);
                break;
            case 3:
                setLayoutMode(1);
                break;
            default:
                setLayoutMode(0);
                break;
        }
    }

    private void onVideoAttribute(JSONObject json, boolean history) {
        VideoToolsPopupManager.getInstance().dismiss();

        // Positions are applied only when the layout is unlocked and the mode is 0. History
        // messages are also stored so that views created later pick them up.
        if (!LiveRoomObserver.isLayoutLocked && layoutMode == 0) {
            String userId = CommonUtils.optString(json, "userId");
            roomController.setDragPidAdd(userId);
            float percentTop = (float) json.optDouble("percentTop");
            float percentLeft = (float) json.optDouble("percentLeft");
            double volume = json.optDouble("scale");
            boolean enabled = CommonUtils.toBoolean(json.opt("isDrag"));
            String sid = CommonUtils.optString(json, "streamId");
            // Parts 0 and 2 form the view key. A stream id that does not split into three parts
            // ignores the message.
            String[] pid = StringSplitter.splitThreeParts(sid);
            if (pid == null) {
                return;
            }

            String cid = pid[2];
            String key = userId + ":" + cid;

            moveVideoView(percentTop, percentLeft, volume, enabled, key);

            if (history) {
                // RoomSettings fields are reused as a position record. width holds percentTop,
                // height holds percentLeft, volume holds the scale, enabled holds the drag flag,
                // icon holds the view key, url holds the camera id, color holds the stream id and
                // title holds the user id. addVideoView reads width, height, volume, enabled and
                // icon back in that order, so both places must change together.
                RoomSettings settings = new RoomSettings();
                settings.width = percentTop;
                settings.height = percentLeft;
                settings.title = userId;
                settings.volume = volume;
                settings.enabled = enabled;
                settings.url = cid;
                settings.icon = key;
                settings.color = sid;
                pendingPositions.put(key, settings);
            }
        }
    }

    private void onSetRoomLayout(Object value, boolean isHistory) {
        if (isWhiteboardFull) {
            setWhiteboardFull(false);
        }
        JSONObject json = CommonUtils.toJsonObject(value);
        String roomLayout = CommonUtils.optString(json, "roomLayout");
        LiveRoomObserver.focusStreamKey = null;
        // Split and moved flags are cleared locally without any broadcast. focusStreamKey is reset
        // first, so an unknown layout name leaves it null and the mode unchanged. A focus stream
        // id that cannot be split has the same effect.
        if (videoViews != null && videoViews.size() > 0) {
            for (CHVideoView video : videoViews.values()) {
                if (video.isSplitScreen()) {
                    video.setSplitScreen(false);
                }
                if (video.isMoved()) {
                    video.setMoved(false);
                }
            }
        }
        if ("videoLayout".equals(roomLayout)) {
            setLayoutMode(3);
            roomController.setAroundLayout(false);
        } else if ("focusLayout".equals(roomLayout)) {
            // Parts 0 and 2 of the stream id form the peerId:cameraId key that videoViews uses.
            String[] pid = StringSplitter.splitThreeParts(CommonUtils.optString(json, "streamId"));
            if (pid == null) {
                return;
            }
            LiveRoomObserver.focusStreamKey = pid[0] + ":" + pid[2];
            setLayoutMode(1);
            roomController.setAroundLayout(false);
        } else if ("aroundLayout".equals(roomLayout)) {
            setLayoutMode(0);
            roomController.setAroundLayout(true);
        }
    }

    private void updatePenColor(RoomUser user) {
        // Only users allowed to draw get a colour. The own colour is also pushed to the draw view.
        if (!CommonUtils.toBoolean(user.properties.get("candraw"))) {
            return;
        }
        RoomUser self = CHRoomInterface.getInstance().getMySelf();
        String color = (String) user.properties.get("primaryColor");
        Iterator<String> cameraId = user.mCameraInfos.keySet().iterator();
        if (self != null && videoViews != null && videoViews.size() > 0 && !TextUtils.isEmpty(color)) {
            while (cameraId.hasNext()) {
                String key = user.peerId + ":" + cameraId.next();
                if (!videoViews.containsKey(key)) {
                    return;
                }
                CHVideoView videoView = videoViews.get(key);
                if (videoView == null) {
                    return;
                }
                videoView.setPenColor(color);
                if (user.peerId.equals(self.peerId)) {
                    drawView.refreshPenColor();
                }
            }
        }
    }

    private void updateStudentLayout() {
        if (studentView == null) {
            return;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
        params.width = DialogSizer.getInstance().getScreenWidth();
        // The strip is 16 pixels taller than one video. updateWhiteboardLayout uses the same
        // videoHeight + 16 as the whiteboard's top margin, so the two values must stay equal. A
        // video height of 120 gives 136 for both.
        params.height = DialogSizer.getInstance().getVideoHeight() + 16;
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        studentView.setLayoutParams(params);
    }

    private void hideLoading() {
        loadingView.hide();
        roomController.setButtonsEnabled(true, false, false, false, false);
        classBeginView.setClassBegun(false);
    }

    private void enterFullWhiteboard(boolean fullWhiteboard) {
        isWhiteboardFull = fullWhiteboard;
        hideVideoSurfaces();
        showPopVideo();
        studentView.setVisibility(View.GONE);
        studentsLayout.setVisibility(View.GONE);
        actionBar.setVisibility(View.GONE);
        updateWhiteboardLayout();
    }

    private void exitFullWhiteboard(boolean fullWhiteboard) {
        isWhiteboardFull = fullWhiteboard;
        hidePopVideo();
        showVideoSurfaces();
        studentView.setVisibility(View.VISIBLE);
        studentsLayout.setVisibility(View.VISIBLE);
        actionBar.setVisibility(View.VISIBLE);
        MultiWhiteboardManager.getInstance().refreshLayout();
        showSurfacesIfNotFull();
        updateWhiteboardLayout();
    }

    private void registerListeners() {
        ToolboxPopupManager.getInstance().init(this);
        LayoutPopupMenu.getInstance().init(this, false);
        AnswerPanel.getInstance().init(this, this);
        ContestPopup.getInstance().init(this);
        VideoToolsPopupManager.getInstance().init(this);
        VideoToolsPopupManager.getInstance().setListener(this);
        UploadImgPopup.getInstance().setListener(this);
        MessageDispatcher.getInstance().setListener(this);
        roomController.setOnRoomControllerListener(this);
    }

    private void updateMicState(RoomUser user, Object value) {
        if (user != null && videoViews != null && videoViews.size() > 0) {
            for (String cameraId : user.mCameraInfos.keySet()) {
                String key = user.peerId + ":" + cameraId;
                if (videoViews.containsKey(key)) {
                    CHVideoView view = videoViews.get(key);
                    if (view != null) {
                        int afail = user.mic.afail;
                        if (afail != 0) {
                            view.setAFailStatus(afail);
                            continue;
                        }
                        view.updateMic(user);
                    }
                }
            }
        }
    }

    private void showPopVideo() {
        popVideoView.setVisibility(View.VISIBLE);
        popVideoView.showVideos(videoViews);
    }

    private void updateNetState(RoomUser user, Object value) {
        if (videoViews != null && videoViews.size() > 0) {
            boolean enable = CommonUtils.toBoolean(value);
            for (String cameraId : user.mCameraInfos.keySet()) {
                String key = user.peerId + ":" + cameraId;
                if (videoViews.containsKey(key)) {
                    CHVideoView view = videoViews.get(key);
                    if (view != null) {
                        view.setNetBadVisibility(enable ? View.VISIBLE : View.GONE);
                    }
                }
            }
        }
    }

    private void showVideoSurfaces() {
        if (isWhiteboardFull) {
            showPopVideo();
            return;
        }
        if (videoViews == null) {
            return;
        }
        for (Map.Entry<String, CHVideoView> entry : videoViews.entrySet()) {
            CHVideoView view = entry.getValue();
            view.setSurfaceViewVisibility(View.VISIBLE);
            view.playVideo(view.getPeerId());
        }
    }

    private synchronized void updateCameras(RoomUser user, Object value) {
        if (value instanceof Map) {
            HashMap<String, Object> map = (HashMap<String, Object>) value;
            // Camera updates apply only to users with publishstate 1. A camera that already has a
            // view gets its mute and failure marks refreshed. A camera without a view gets a new
            // one.
            if (map.size() > 0 && user != null && user.publishstate == 1) {
                for (String cameraId : map.keySet()) {
                    JSONObject cameraInfo = CommonUtils.toJsonObject(map.get(cameraId));
                    int vfail = cameraInfo.optInt("vfail");
                    int mute = cameraInfo.optInt("mute");
                    String key = user.peerId + ":" + cameraId;
                    if (videoViews != null && videoViews.size() > 0) {
                        if (videoViews.containsKey(key)) {
                            CHVideoView view = videoViews.get(key);
                            if (view == null) {
                                return;
                            }
                            if (mute == 0) {
                                view.clearMute();
                            } else {
                                view.showMute();
                            }
                            if (vfail == 0) {
                                view.clearFail();
                            } else {
                                view.setVFailStatus(vfail);
                            }
                            continue;
                        }
                        if (user.publishstate == 1) {
                            addOrRefreshVideo(user, key);
                        }
                    }
                }
            }
        }

        // remove views whose camera is no longer listed for the user
        ArrayList<String> cids = new ArrayList<>();
        // The check uses mCameraIds rather than mCameraInfos. A null or empty id list removes
        // nothing.
        if (videoViews != null && videoViews.size() > 0 && user.mCameraIds != null && user.mCameraIds.size() > 0) {
            for (String id : videoViews.keySet()) {
                // Keys have the form peerId:cameraId. Any key of this user whose camera id is no
                // longer in mCameraIds is collected here. Removal waits until the scan is
                // finished.
                String[] sf = id.split(":");
                String peerId = sf[0];
                String cameraId = sf[1];
                if (peerId != null && peerId.equals(user.peerId) && !user.mCameraIds.contains(cameraId)) {
                    cids.add(id);
                }
            }
        }

        if (cids.size() > 0) {
            for (int i = 0; i < cids.size(); i++) {
                removeVideoView(user, cids.get(i));
            }
        }
        cids.clear();
    }

    private void updateParentRoomChat(JSONObject json, boolean show) {
        CHVideoView teacherVideo = getTeacherView();
        CHVideoView assistantVideo = getAssistantView();
        if (json != null) {
            boolean isChating = json.optBoolean("isChating");
            String childUserId = CommonUtils.optString(json, "childUserId");
            if (isChating && !TextUtils.isEmpty(childUserId)) {
                if (teacherVideo != null) {
                    teacherVideo.showChatting();
                }
                if (assistantVideo != null && childUserId.equals(assistantVideo.getPeerId())) {
                    assistantVideo.showChatting();
                }
            }
        }

        if (!show) {
            if (teacherVideo != null) {
                teacherVideo.hideCover();
            }
            if (assistantVideo != null) {
                assistantVideo.hideCover();
            }
        }

        if (popVideoView.isShowing() && teacherVideo != null) {
            popVideoView.setVideoState(teacherVideo.getVideoId(), show ? 2 : 0);
        }
    }

    private void refreshVideoState(CHVideoView view) {
        if (view != null && view.getPeerId() != null && !view.getPeerId().isEmpty()) {
            RoomUser user = CHRoomInterface.getInstance().getUser(view.getPeerId());
            if (user == null) {
                return;
            }
            // Below API 23, sound is muted on the view for remote users whose role is not 0.
            if (Build.VERSION.SDK_INT < 23 && !user.peerId.equals(CHRoomInterface.getInstance().getMySelf().peerId)
                    && user.role != 0) {
                view.muteSound();
            }

            int afail = user.mic.afail;
            if (afail == 0) {
                view.updateMic(user);
            } else {
                view.setAFailStatus(afail);
            }
            RoomUser.CameraInfo camera = user.mCameraInfos.get(view.getSourceId());
            if (camera != null) {
                // A camera failure takes precedence over a camera mute. Either one hides the
                // progress indicator.
                if (camera.vfail != 0) {
                    view.setVFailStatus(camera.vfail);
                    view.hideProgress();
                } else if (camera.mute != 0) {
                    view.showMute();
                    view.hideProgress();
                }
            }

            if (user.properties.containsKey("medialinebad")) {
                boolean enable = CommonUtils.toBoolean(user.properties.get("medialinebad"));
                view.setNetBadVisibility(enable ? View.VISIBLE : View.GONE);
            }
            if (user.properties.containsKey("isInBackGround")) {
                updateBackgroundState(user);
            }

            String color = (String) user.properties.get("primaryColor");
            // The pen colour is shown only when drawing is allowed and a colour is set.
            if (!TextUtils.isEmpty(color) && CommonUtils.toBoolean(user.properties.get("candraw"))) {
                view.setPenColor(color);
            }

            int role = user.role;
            // Gift counts are shown for roles other than 0, 1 and 5, and default to 0 when no
            // giftnumber is set. Room type 6 hides them for everyone.
            if (role != 0 && role != 1 && role != 5) {
                if (user.properties.containsKey("giftnumber")) {
                    view.setGift(String.valueOf(CommonUtils.toInt(user.properties.get("giftnumber"))));
                } else {
                    view.setGift(String.valueOf(0));
                }
            } else {
                view.hideGift();
            }
            if (RoomConfig.getInstance().getRoomType() == 6) {
                view.hideGift();
            }

            if (user.properties.containsKey("isVideoMirror")) {
                boolean enabled = CommonUtils.toBoolean(user.properties.get("isVideoMirror"));
                view.videoRenderer.setMirror(enabled);
            }

            VideoToolsPopupManager.getInstance().dismiss();
        }
    }

    private void updateLectureState(boolean choose) {
        if (videoViews.size() > 0) {
            for (Map.Entry<String, CHVideoView> entry : videoViews.entrySet()) {
                CHVideoView view = entry.getValue();
                if (view.getRole() == 0) {
                    if (choose) {
                        view.showTeacherAway();
                    } else {
                        view.hideCover();
                    }
                    if (popVideoView.isShowing()) {
                        popVideoView.setVideoState(view.getVideoId(), !choose ? 1 : 0);
                    }
                }
            }
        }
    }

    private void showSurfacesIfNotFull() {
        if (!isWhiteboardFull && videoViews != null && videoViews.size() > 0) {
            for (CHVideoView view : videoViews.values()) {
                view.setSurfaceViewVisibility(View.VISIBLE);
            }
        }
    }

    private void showMp3Icon(boolean visible) {
        if (visible) {
            mp3Icon.setVisibility(View.VISIBLE);
            Glide.w(this).m().x0(R.drawable.icon_mp3).u0(mp3Icon);
        } else {
            mp3Icon.setVisibility(View.GONE);
        }
    }

    private void updateDrawPermission(RoomUser user, Object value) {
        boolean visible = CommonUtils.toBoolean(value);
        String self = CHRoomInterface.getInstance().getMySelf().peerId;
        // Own drawing follows the permission only in layout mode 0. Losing the permission disables
        // drawing only while no small-blackboard phase is active.
        if (user.peerId.equals(self) && layoutMode == 0) {
            if (visible) {
                UserPropertyManager.getInstance().onDrawGranted(user);
                drawView.enableDraw();
            } else if (BlackboardManager.getInstance().getPhase() == Phase.NONE) {
                drawView.disableDraw();
            }
            roomController.updateDrawButton();
        }

        if (videoViews != null && videoViews.size() > 0) {
            for (String cameraId : user.mCameraInfos.keySet()) {
                String key = user.peerId + ":" + cameraId;
                if (videoViews.containsKey(key)) {
                    CHVideoView view = videoViews.get(key);
                    if (view == null) {
                        return;
                    }
                    if (visible) {
                        view.setPenVisibility(View.VISIBLE);
                        continue;
                    }
                    view.setPenVisibility(View.GONE);
                }
            }
        }
        // The multi-whiteboard permission is updated for every user's change, not only the own
        // one.
        MultiWhiteboardManager.getInstance().setCanDraw(visible);
    }

    private void updateHandVisibility(RoomUser user, Object value) {
        boolean visible = CommonUtils.toBoolean(value);
        if (videoViews != null && videoViews.size() > 0) {
            for (String cameraId : user.mCameraInfos.keySet()) {
                String key = user.peerId + ":" + cameraId;
                if (videoViews.containsKey(key)) {
                    CHVideoView view = videoViews.get(key);
                    if (view != null) {
                        view.setHandVisibility(visible ? View.VISIBLE : View.GONE);
                    }
                }
            }
        }
    }

    private void updateBackgroundState(RoomUser user) {
        boolean enabled = CommonUtils.toBoolean(user.properties.get("isInBackGround"));
        if (videoViews != null && videoViews.size() > 0) {
            for (String cameraId : user.mCameraInfos.keySet()) {
                String key = user.peerId + ":" + cameraId;
                if (videoViews.containsKey(key)) {
                    CHVideoView view = videoViews.get(key);
                    if (view != null) {
                        if (enabled) {
                            // The home-key tip appears only for role 2. Any role's tip is cleared
                            // when the user returns to the foreground.
                            if (user.role == 2) {
                                view.setHome(getLocalizedString(R.string.home_key_tips));
                            }
                            continue;
                        }
                        view.hideHome();
                    }
                }
            }
        }
    }

    /**
     * Removes the preview views that addOwnVideos created before class. Nothing is removed for
     * role 4 or while the user is publishing.
     */
    private void removeOwnVideos() {
        RoomUser self = CHRoomInterface.getInstance().getMySelf();
        if (self != null && self.role != 4 && self.publishstate != 1 && videoViews != null && videoViews.size() > 0) {
            for (String cameraId : self.mCameraInfos.keySet()) {
                String key = self.peerId + ":" + cameraId;
                CHVideoView view = videoViews.get(key);
                if (view == null) {
                    return;
                }
                view.stopVideo(view.getPeerId());
                studentsLayout.removeView(view);
                videoViews.remove(key);
                popVideoView.removeVideo(key);
                layoutVideos();
            }
        }
    }

    private void onPublishStateChanged(RoomUser user) {
        roomController.updatePublishState();
        roomController.refresh();
        roomController.onUserPublishChanged(user);
        if (handView != null) {
            handView.updateUser(user);
        }

        // The pop video is refreshed before views change whenever a movie, a screen share or the
        // full board keeps it visible.
        if (LiveRoomObserver.isPlayingVideo || LiveRoomObserver.isSharingScreen || isWhiteboardFull) {
            refreshPopVideo(user);
        }

        // publishstate 0 removes all of the user's camera views and 1 adds or refreshes them. Any
        // other value only refreshes the controls.
        if (user.publishstate == 0) {
            if (user.mCameraInfos.size() > 0) {
                for (String cameraId : user.mCameraInfos.keySet()) {
                    removeVideoView(user, user.peerId + ":" + cameraId);
                }
            }
        } else if (user.publishstate == 1 && user.mCameraInfos.size() > 0) {
            Iterator<String> iterator = user.mCameraInfos.keySet().iterator();
            RoomUser self = CHRoomInterface.getInstance().getMySelf();
            while (iterator.hasNext()) {
                String cameraId = iterator.next();
                String key = user.peerId + ":" + cameraId;
                addOrRefreshVideo(user, key);
                if (self.peerId.equals(user.peerId)) {
                    CHVideoView view = videoViews.get(key);
                    // The own camera plays only when no screen share is running, the whiteboard is
                    // not full and, without multi-whiteboard, no movie is playing.
                    // playCameraIfReady repeats these checks and also requires vfail and mute to
                    // be 0.
                    if (view != null && !LiveRoomObserver.isSharingScreen & !isWhiteboardFull
                            && (FeatureFlags.isMultiWhiteboard() || !LiveRoomObserver.isPlayingVideo)) {
                        playCameraIfReady(user.mCameraInfos.get(cameraId), view);
                    }
                }
            }
        }
    }

    private void refreshPopVideo(RoomUser user) {
        // Pop videos are refreshed only after class has begun and while popups are enabled.
        if (!FeatureFlags.isPopupDisabled() && LiveRoomObserver.classBegun) {
            for (String cameraId : user.mCameraInfos.keySet()) {
                String key = user.peerId + ":" + cameraId;
                popVideoView.refreshVideo(videoViews.get(key));
            }
        }
    }

    private void onChatDisabledChanged(RoomUser user, Object value, String peerId) {
        boolean disableChat = CommonUtils.toBoolean(user.properties.get("disablechat"));
        if (CHRoomInterface.getInstance().getUser(peerId) != null
                && CHRoomInterface.getInstance().getMySelf().peerId.equals(user.peerId)) {
            SimpleDateFormat df = new SimpleDateFormat("HH:mm");
            String time = df.format(new Date(System.currentTimeMillis()));
            if (disableChat) {
                LiveRoomObserver.chatMessages.add(new Event.StatusEvent(time, true,
                        ResourceStrings.getString(this, R.string.disable_chat_hint)));
            } else {
                LiveRoomObserver.chatMessages.add(new Event.StatusEvent(time, true,
                        ResourceStrings.getString(this, R.string.able_chat_hint)));
            }
            if (chatView.getVisibility() != View.VISIBLE) {
                roomController.setMsgImageresource(R.mipmap.icon_chat_msg);
            }
            chatView.refreshMessages();
            chatView.setChatDisabled(disableChat);
        }
        roomController.refresh();
    }

    private void updateGift(RoomUser user, String peerId) {
        if (videoViews != null && videoViews.size() > 0) {
            for (String cameraId : user.mCameraInfos.keySet()) {
                String key = user.peerId + ":" + cameraId;
                if (videoViews.containsKey(key)) {
                    CHVideoView view = videoViews.get(key);
                    if (view == null) {
                        return;
                    }
                    view.setGift(String.valueOf(CommonUtils.toInt(user.properties.get("giftnumber"))));
                    RoomUser sender = CHRoomInterface.getInstance().getUser(peerId);
                    // The sound and gift animation run only when the sender is in the room and is
                    // not role 2. While the pop video shows, it is refreshed instead of animated.
                    if (sender != null && sender.role != 2) {
                        SoundPlayer.getInstance().playGiftSound(this);
                        if (popVideoView.isShowing()) {
                            popVideoView.refreshVideo(view);
                            continue;
                        }
                        RoomAnimator.with(this).playGiftAnimation(rootLayout, view.getTvGift(),
                                DialogSizer.getInstance().getVideoWidth(), DialogSizer.getInstance().getVideoHeight());
                    }
                }
            }
        }
    }

    private void updateMirror(RoomUser user, Object value) {
        boolean enabled = CommonUtils.toBoolean(value);
        if (user != null && videoViews != null && videoViews.size() > 0
                && !user.peerId.equals(CHRoomInterface.getInstance().getMySelf().peerId)) {
            for (String cameraId : user.mCameraInfos.keySet()) {
                String key = user.peerId + ":" + cameraId;
                if (videoViews.containsKey(key)) {
                    // The mirror flag is applied only to remote users. The own mirror is set
                    // elsewhere.
                    videoViews.get(key).videoRenderer.setMirror(enabled);
                }
            }
        }
    }

    @Override
    public void onRoomReady() {
        SoundPlayer.getInstance().init(this);
        ToolboxPopupManager.getInstance().dismiss();
        if (handView != null) {
            handView.setAnchor(studentView);
        }
        // Own preview views are created only before class. After class begins, views follow
        // publishstate.
        if (!LiveRoomObserver.classBegun) {
            addOwnVideos();
        }
        hideLoading();
        if (RoomConfig.getInstance().getRoomType() == 6) {
            setLayoutMode(3);
            // Room type 6 always uses grid mode 3. Role 0 starts listening only when
            // MessageDispatcher has not restored earlier state.
            if (RoomConfig.getInstance().getMyRole() == 0 && !MessageDispatcher.restored) {
                RoomSignalManager.getInstance().startListening();
            }
        } else {
            setDefaultLayout();
        }
        if (FeatureFlags.isChatRestricted() && !LiveRoomObserver.classBegun) {
            RoomUser self = CHRoomInterface.getInstance().getMySelf();
            if (self != null && self.role != RoomUser.ROLE_TYPE_TEACHER) {
                chatView.setChatDisabled(true);
            }
        }
    }

    @Override
    public void refreshRoomController() {
        // The refresh runs on the UI thread whatever thread calls this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                roomController.refresh();
            }
        });
    }

    @Override
    public void onOrientationChanged(int orientation) {
        super.onOrientationChanged(orientation);
        chatView.setKeyBoardHeight(orientation);
    }

    @Override
    public void onRoomLeave() {
        // The observer is cleared before local video and audio are turned off and the room
        // interface is destroyed.
        resetRoom();
        CHRoomInterface.getInstance().registerRoomObserver(null);
        CHRoomInterface.getInstance().enableLocalVideo("", false);
        CHRoomInterface.getInstance().enableLocalAudio(false);
        CHRoomInterface.getInstance().destroy();
        finish();
    }

    public void updateOwnDrawState() {
        RoomUser self = CHRoomInterface.getInstance().getMySelf();
        if (self != null) {
            ConcurrentHashMap<String, Object> properties = self.properties;
            if (properties != null) {
                if (CommonUtils.toBoolean(properties.get("candraw"))) {
                    drawView.enableDraw();
                } else {
                    drawView.disableDraw();
                }
            }
        }
    }

    @Override
    public void onShowMessage() {
        chatShown = !chatShown;
        if (chatShown) {
            chatView.setVisibility(View.VISIBLE);
            roomController.setMsgImageresource(R.drawable.selector_msg);
            chatView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.chat_button_show_anim));
        } else {
            RoomAnimator.with(this).hideView(chatView, this);
        }
    }

    @Override
    public void onMessageEvent(String fromId, String action, long ts, String value, boolean history, String userId,
            String extensionMessage) {
        JSONObject json = CommonUtils.toJsonObject(value);
        JSONObject extension = CommonUtils.toJsonObject(extensionMessage);
        switch (action) {
            case "ClassBegin":
            case "GroupRoomBegin":
                onClassBegin();
                break;
            case "BigRoom":
                onBigRoom();
                break;
            case "Notice_BigRoom_Usernum":
                updateRoleNums(json);
                break;
            case "UpdateTime":
                updateActionBar();
                break;
            case "VideoAttribute":
                onVideoAttribute(json, history);
                break;
            case "LiveAllNoChatSpeaking":
                onChatSpeakingAllowed(ts, history);
                break;
            case "doubleClickVideo":
                onDoubleClickVideo(value, history);
                break;
            case "SetRoomLayout":
                onSetRoomLayout(value, history);
                break;
            case "Answer":
                onAnswer(fromId, json, ts, userId);
                break;
            case "AnswerGetResult": {
                VideoToolsPopupManager.getInstance().dismiss();
                int alreadyNum = extension.optInt("answerCount");
                JSONObject answers = extension.optJSONObject("values");
                AnswerPanel.getInstance().updateResult(alreadyNum, answers);
                break;
            }
            case "AnswerPublicResult":
                VideoToolsPopupManager.getInstance().dismiss();
                if (!history) {
                    AnswerPanel.getInstance().showResult(json);
                }
                break;
            case "ShowContest_v1": {
                ArrayList<String> contestUserIds = new ArrayList<>(videoViews.keySet());
                ContestPopup.getInstance().show(userId, contestUserIds);
                break;
            }
            case "Contest_v1":
                ContestPopup.getInstance().start();
                break;
            case "ContestResult_v1":
                ContestPopup.getInstance().showResult(userId, json);
                break;
            case "LiveAllNoAudio":
                muteAllMic(true);
                break;
            case "timer":
                TimeRoomPopup.getInstance().show(this, json, ts, history, rootLayout);
                break;
            case "RaiseHandStart":
                startRaiseHand(fromId);
                break;
            case "Server_Sort_Result":
                // Sort results are routed by sender: "Server_Contest" goes to the contest popup,
                // and "Server_" plus the raise-hand id goes to the hand view. Results from any
                // other sender are dropped.
                if (fromId.equals("Server_Contest")) {
                    ContestPopup.getInstance().onSortResult(extension);
                    break;
                }
                if (raiseHandId != null && fromId.equals("Server_" + raiseHandId)) {
                    if (handView != null) {
                        handView.showResult(extension, studentCount);
                    }
                }
                break;
            case "Notice_ChangeMediaLine":
                showNetworkView();
                break;
            case "VideoPolling":
                if (roomController != null) {
                    roomController.startPolling(userId, history);
                }
                break;
            case "ClientNotice_ParentRoomLecture":
                updateLectureState(false);
                break;
            case "ParentRoomChating":
                updateParentRoomChat(json, true);
                break;
            case "RoomPrivate":
                onRoomPrivate(json);
                break;
            case "Dice":
                DicePopup.getInstance().show(json, this);
                break;
            case "LocalMovieStateChanged":
                onLocalMovieStateChanged(json);
                break;
            case "smallBlackBoardState": {
                BlackboardManager.getInstance().onStateMessage(json, userId, history);
                int state = json.optInt("state");
                // State 3 closes the draw view and state 2 turns drawing on. The blackboard
                // manager sees every state first.
                if (state == 3) {
                    closeDrawView();
                    break;
                }
                if (state == 2) {
                    drawView.enableDraw();
                }
                break;
            }
            case "setSmallBlackBoardImage":
                BlackboardManager.getInstance().setImage(json);
                break;
            case "showUserSmallBlackBoard":
                BlackboardManager.getInstance().showUserBoard(json);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStatusEvent(String userId, int streamType, int status) {
        super.onStatusEvent(userId, streamType, status);
        RoomUser remote = CHRoomInterface.getInstance().getUser(userId);
        RoomUser self = CHRoomInterface.getInstance().getMySelf();
        // While a private session is active, audio reported with stream type 1 and status 0 is
        // muted as it arrives. For members this applies only to users outside the pair; for users
        // outside the pair it applies to anyone.
        if (self != null && remote != null && privateUserIds.size() != 0) {
            if (privateUserIds.contains(self.peerId)) {
                if (!privateUserIds.contains(userId) && streamType == 1 && status == 0) {
                    CHRoomInterface.getInstance().muteRemoteAudioStream(userId, true);
                }
            } else if (streamType == 1 && status == 0) {
                CHRoomInterface.getInstance().muteRemoteAudioStream(userId, true);
            }
        }
    }

    public void layoutVideos() {
        VideoToolsPopupManager.getInstance().dismiss();
        otherVideos.clear();
        focusedVideos.clear();
        if (videoViews.size() == 0) {
            return;
        }
        for (CHVideoView video : videoViews.values()) {
            // Only mode 0 sets moved or split views apart from the row. In modes 1 and 3 every
            // view goes into the grid or the strip. Both lists are rebuilt from scratch on every
            // call.
            if (layoutMode == 0 && (video.isSplitScreen() || video.isMoved())) {
                focusedVideos.add(video);
                continue;
            }
            otherVideos.add(video);
        }
        if (layoutMode == 3) {
            // The grid gets the screen height minus the action bar. The strip below takes a
            // further 4 pixels off and is given focusStreamKey, which is in peerId:cameraId form.
            VideoGridLayout.getInstance().layout(otherVideos, DialogSizer.getInstance().getScreenWidth(),
                    DialogSizer.getInstance().getScreenHeight() - actionBar.getLayoutParams().height,
                    leftInset, videoSpaceX, videoSpaceY, this);
        } else if (layoutMode == 1) {
            SpeakerStripLayout.getInstance().layout(otherVideos, DialogSizer.getInstance().getScreenWidth(),
                    DialogSizer.getInstance().getScreenHeight() - actionBar.getLayoutParams().height - 4,
                    videoSpaceX, videoSpaceY, LiveRoomObserver.focusStreamKey);
        } else {
            updateWhiteboardLayout();
            layoutFocusedVideos();
            RowVideoLayout.getInstance().layout(otherVideos, DialogSizer.getInstance().getScreenWidth(),
                    videoSpaceX, videoSpaceY);
        }
    }

    @Override
    public void onStreamChanged(String peerId, int type, String sourceId, String streamId, int state, int reason) {
        // Type 6 switches between the screen fragment and the video surfaces. Type 3 is a camera
        // keyed peerId:sourceId. Type 5 is local media.
        if (type == 6) {
            if (state == 0) {
                hidePopVideo();
                removeScreenFragment();
                CHRoomInterface.getInstance().stopPlayRemoteVideo(streamId);
                showVideoSurfaces();
            } else if (state == 1) {
                hideVideoSurfaces();
                showScreenFragment(streamId);
                showPopVideo();
            }
        } else if (type == 3) {
            RoomUser user = CHRoomInterface.getInstance().getUser(peerId);
            if (user == null) {
                return;
            }
            if (LiveRoomObserver.isPlayingVideo || LiveRoomObserver.isSharingScreen || isWhiteboardFull) {
                refreshPopVideo(user);
            }
            String key = peerId + ":" + sourceId;
            if (state == 1) {
                if (videoViews.containsKey(key)) {
                    CHVideoView view = videoViews.get(key);
                    if (view != null) {
                        view.setStreamId(streamId);
                        view.setSourceId(sourceId);
                        RoomUser.CameraInfo info = user.mCameraInfos.get(sourceId);
                        if (info != null && !LiveRoomObserver.isSharingScreen & !isWhiteboardFull
                                && (FeatureFlags.isMultiWhiteboard() || !LiveRoomObserver.isPlayingVideo)) {
                            playCameraIfReady(info, view);
                        }
                    }
                }
            } else if (state == 0 && user.mCameraInfos.size() > 0 && !user.mCameraInfos.containsKey(sourceId)
                    && videoViews.containsKey(key)) {
                removeVideoView(user, key);
            }
        } else if (type == 5) {
            if (state == 0) {
                // With multi-whiteboard, a stopped media stream is handled elsewhere, so nothing
                // is torn down here.
                if (!FeatureFlags.isMultiWhiteboard()) {
                    removeVideoFragment();
                    CHRoomInterface.getInstance().stopPlayRemoteVideo(streamId);
                    showVideoSurfaces();
                }
            } else if (state == 1) {
                // The stream and its attributes can arrive in either order. If the attributes came
                // first, they are waiting here and playback starts now. If not, a null entry
                // records that the stream is already up.
                if (pendingAttributes.containsKey(streamId)) {
                    playLocalMedia(streamId, CommonUtils.jsonToMap(pendingAttributes.get(streamId)));
                } else {
                    pendingAttributes.put(streamId, null);
                }
            }
        }
    }

    public void removeUserVideos(RoomUser user) {
        if (videoViews != null && videoViews.size() > 0) {
            for (String cid : user.mCameraInfos.keySet()) {
                String key = user.peerId + ":" + cid;
                if (videoViews.containsKey(key)) {
                    CHVideoView view = videoViews.get(key);
                    if (view != null) {
                        view.stopVideo(view.getPeerId());
                        resetVideoState(view);
                        studentsLayout.removeView(view);
                    }
                    videoViews.remove(key);
                    popVideoView.removeVideo(key);
                }
            }
        }
    }

    @Override
    public void onMapEvent(RoomUser user, Map<String, Object> value, String peerId) {
        if (value != null && value.size() > 0 && user != null) {
            for (Map.Entry<String, Object> entry : value.entrySet()) {
                switch (entry.getKey()) {
                    case "publishstate":
                        onPublishStateChanged(user);
                        break;
                    case "disablechat":
                        onChatDisabledChanged(user, entry.getValue(), peerId);
                        break;
                    case "giftnumber":
                        updateGift(user, peerId);
                        break;
                    case "candraw":
                        updateDrawPermission(user, entry.getValue());
                        break;
                    case "isVideoMirror":
                        // Pop refreshes for property changes run only while a screen share or the
                        // full board is showing, and, except for the mirror flag, only when popups
                        // are enabled.
                        if (LiveRoomObserver.isSharingScreen || isWhiteboardFull) {
                            refreshPopVideo(user);
                        }
                        updateMirror(user, entry.getValue());
                        break;
                    case "isInBackGround":
                        updateBackgroundState(user);
                        break;
                    case "primaryColor":
                        if ((LiveRoomObserver.isSharingScreen || isWhiteboardFull) && !FeatureFlags.isPopupDisabled()) {
                            refreshPopVideo(user);
                        }
                        updatePenColor(user);
                        break;
                    case "raisehand":
                        updateHandVisibility(user, entry.getValue());
                        break;
                    case "medialinebad":
                        if ((LiveRoomObserver.isSharingScreen || isWhiteboardFull) && !FeatureFlags.isPopupDisabled()) {
                            refreshPopVideo(user);
                        }
                        updateNetState(user, entry.getValue());
                        break;
                    case "cameras":
                        if ((LiveRoomObserver.isSharingScreen || isWhiteboardFull) && !FeatureFlags.isPopupDisabled()) {
                            refreshPopVideo(user);
                        }
                        updateCameras(user, entry.getValue());
                        break;
                    case "mic":
                        if ((LiveRoomObserver.isSharingScreen || isWhiteboardFull) && !FeatureFlags.isPopupDisabled()) {
                            refreshPopVideo(user);
                        }
                        updateMicState(user, entry.getValue());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    public CHVideoView getTeacherView() {
        if (videoViews.size() > 0) {
            for (Map.Entry<String, CHVideoView> entry : videoViews.entrySet()) {
                CHVideoView teacherView = entry.getValue();
                if (teacherView.getRole() == 0) {
                    return teacherView;
                }
            }
        }
        return null;
    }

    @Override
    public void onRoomUserJoined(RoomUser user, boolean inList) {
        // History joins do not light the unread chat icon.
        chatView.addUserNotice(user, inList, false);
        if (chatView.getVisibility() != View.VISIBLE && !inList) {
            roomController.setMsgImageresource(R.mipmap.icon_chat_msg);
        }
        roomController.addUser(user);
        refreshIfIdle();
    }

    public CHVideoView getAssistantView() {
        if (videoViews.size() > 0) {
            for (Map.Entry<String, CHVideoView> entry : videoViews.entrySet()) {
                CHVideoView assistantView = entry.getValue();
                if (assistantView.getRole() == 5) {
                    return assistantView;
                }
            }
        }
        return null;
    }

    @Override
    public void onRoomUserLeft(RoomUser user) {
        RoomUser self = CHRoomInterface.getInstance().getMySelf();
        if (self != null && user != null) {
            // When a role-teacher member of the private pair leaves, the private state is undone
            // locally.
            if (privateUserIds.contains(user.peerId)) {
                int role = user.role;
                if (role == RoomUser.ROLE_TYPE_TEACHER) {
                    updatePrivateRoom();
                    privateUserIds.clear();
                } else if (role == RoomUser.ROLE_TYPE_STUDENT) {
                    int myRole = self.role;
                    int teacherRole = RoomUser.ROLE_TYPE_TEACHER;
                }
            }
            roomController.removeUser(user);
            pendingPositions.remove(user.peerId);
            chatView.addUserNotice(user, false, true);
            if (chatView.getVisibility() != View.VISIBLE) {
                roomController.setMsgImageresource(R.mipmap.icon_chat_msg);
            }
            refreshIfIdle();
            // the focused user left: switch everyone back to the video layout
            if (self.publishstate == 1 && layoutMode == 1 && LiveRoomObserver.focusStreamKey != null
                    && user.peerId.equals(StringSplitter.splitTwoParts(LiveRoomObserver.focusStreamKey)[0])) {
                JSONObject json = new JSONObject();
                try {
                    json.put("roomLayout", "videoLayout");
                    CHRoomInterface.getInstance().pubMsg("SetRoomLayout", "SetRoomLayout",
                            BroadcastTarget.__all.name(), json.toString(), true, null, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // When the role 0 user leaves a sub-room, the assistant video's cover is lifted.
            if (RoomConfig.getInstance().isSubRoom() && user.role == 0) {
                CHVideoView view = getAssistantView();
                if (view != null) {
                    view.hideCover();
                }
            }
            removeUserVideos(user);
            layoutVideos();
        }
    }

    @Override
    public void onEditVideo() {
        if (editVideoFragment == null) {
            editVideoFragment = EditVideoFragment.newInstance();
        }
        editVideoFragment.setListener(this);
        editVideoFragment.setCameraId(getFirstCameraId());
        if (!editVideoFragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().m();
            editVideoContainer.setVisibility(View.VISIBLE);
            transaction.q(R.id.edit_video_container, editVideoFragment);
            transaction.i();
        }
        // The own camera is paused while the edit-video fragment is open, and resumed in
        // onEditVideoClose.
        updateOwnVideoState(false);
    }

    @Override
    public void onFileLibrary() {
        openAlbum(102);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_many_ch;
    }

    @Override
    public void onLayoutReady() {
        // Margins are set only when all three views exist. The mp3 controller's right margin also
        // uses leftInset.
        if (mp3Icon != null && mp3Controller != null && classBeginView != null) {
            updateStudentLayout();
            int margin = (int) getResources().getDimension(R.dimen.dp_10);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) classBeginView.getLayoutParams();
            params.leftMargin = leftInset + margin;
            classBeginView.setLayoutParams(params);

            params = (RelativeLayout.LayoutParams) mp3Icon.getLayoutParams();
            params.leftMargin = leftInset + margin;
            mp3Icon.setLayoutParams(params);

            params = (RelativeLayout.LayoutParams) mp3Controller.getLayoutParams();
            params.rightMargin = leftInset + margin;
            mp3Controller.setLayoutParams(params);
        }
    }

    /**
     * Plays only when the camera has neither failed nor been muted, and nothing would cover it: no
     * full board, no screen share and, without multi-whiteboard, no movie.
     */
    public void playCameraIfReady(RoomUser.CameraInfo info, CHVideoView view) {
        if (info.vfail == 0 && info.mute == 0 && !isWhiteboardFull
                && (FeatureFlags.isMultiWhiteboard() || !LiveRoomObserver.isPlayingVideo)
                && !LiveRoomObserver.isSharingScreen) {
            if (RoomConfig.getInstance().isSubRoom() && view.getRole() == 0) {
                view.hideCover();
            }
            if (view.isLocal(view.getPeerId())) {
                view.setEditing(editVideoFragment != null);
            }
            view.playVideo(view.getPeerId());
        }
    }

    public void setWhiteboardFull(boolean fullWhiteboard) {
        // The flag is set before entering or leaving because hideVideoSurfaces and
        // showVideoSurfaces branch on it. On entering, the surfaces are hidden and the pop video
        // is cleared and then shown again. On leaving, the surfaces are made visible and replayed.
        isWhiteboardFull = fullWhiteboard;
        if (fullWhiteboard) {
            enterFullWhiteboard(fullWhiteboard);
        } else {
            exitFullWhiteboard(fullWhiteboard);
        }
        MultiWhiteboardManager.getInstance().setFullScreenWhiteboard(whiteboardId);
    }

    @Override
    public void onTakeTouch() {
        if (roomController != null) {
            roomController.toggleTouch();
        }
    }

    @Override
    public void openAlbum(int fromId) {
        // lastValue carries the caller's id through to onActivityResult, which passes it to
        // ImagePicker. Toolbox entries use 102.
        lastValue = fromId;
        wasInBackground = true;
        ImagePicker.pickFromAlbum(this);
    }

    public void openDocument(String fileId, String streamId, Map<String, Object> attributes) {
        if (FeatureFlags.isMultiWhiteboard()) {
            String whiteboardId = "docModule_" + fileId;
            MultiWhiteboardManager.getInstance().bindStream(streamId, whiteboardId);
            MultiWhiteboardManager.getInstance().openMedia(whiteboardId, streamId, attributes);
        } else {
            hideVideoSurfaces();
            if (docFragment == null) {
                docFragment = ClassVideoFragment.newInstance();
            }
            docFragment.setMedia(streamId, attributes);
            FragmentTransaction transaction = getSupportFragmentManager().m();
            if (!docFragment.isAdded()) {
                videoContainer.setVisibility(View.VISIBLE);
                transaction.q(R.id.video_container, docFragment);
                transaction.i();
            }
            showPopVideo();
        }
    }

    @Override
    public void onAnswerClose() {
        // The answer is ended unless it was started by another user who is still in the room.
        RoomUser user = CHRoomInterface.getInstance().getUser(answerPeerId);
        if (!answerFromOther || user == null) {
            AnswerPanel.getInstance().endAnswer();
        }
    }

    public void closeDrawView() {
        drawView.close();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While touchLocked is set, every touch is dropped before any child view sees it.
        // Returning false on a down event also means the rest of that gesture is not delivered.
        if (touchLocked) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    public void closeDocument(String whiteboardId) {
        if (FeatureFlags.isMultiWhiteboard()) {
            MultiWhiteboardManager.getInstance().removeWhiteboard(whiteboardId);
        } else {
            if (videoContainer != null) {
                videoContainer.setVisibility(View.GONE);
            }
            // In single-whiteboard mode any whiteboard id, including "", closes the one document
            // fragment.
            hidePopVideo();
            if (docFragment != null) {
                docFragment.release();
                FragmentTransaction transaction = getSupportFragmentManager().m();
                transaction.p(docFragment);
                transaction.i();
                docFragment = null;
            }
            // The surfaces come back only after the fragment is removed, so the video does not sit
            // behind the document.
            showVideoSurfaces();
        }
    }

    @Override
    public void onImageClick(String url) {
        if (pictureOverlay == null) {
            pictureOverlay = new PictureOverlay(this, topRoomLayout);
        }
        pictureOverlay.show(url);
    }

    public void layoutFocusedVideos() {
        ArrayList<CHVideoView> splitVideos = new ArrayList<>();
        splitVideos.clear();
        int hasSplit = 0;
        for (int i = 0; i < focusedVideos.size(); i++) {
            if (focusedVideos.get(i).isSplitScreen()) {
                splitVideos.add(focusedVideos.get(i));
                hasSplit = 1;
            }
        }
        if (hasSplit != 0) {
            // size counts moved views as well as split ones. The split layout therefore runs only
            // when the focused set holds one or two views. With three or more focused views, for
            // example two split views plus one moved view, this method positions nothing.
            int size = focusedVideos.size();
            if (size > 0 && size <= 2) {
                SplitScreenLayout.layout(splitVideos, whiteboardLayout);
            }
        }
    }

    @Override
    public void onWhiteboardFullScreen(String whiteboardId, boolean full) {
        this.whiteboardId = whiteboardId;
        setWhiteboardFull(full);
    }

    @Override
    public void openCamera(int fromId) {
        lastValue = fromId;
        wasInBackground = true;
        ImagePicker.takePhoto(this);
    }

    @Override
    public void onTakePhoto() {
        openCamera(102);
    }

    public void updateWhiteboardLayout() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) whiteboardLayout.getLayoutParams();
        DialogSizer sizer = DialogSizer.getInstance();
        if (isWhiteboardFull) {
            sizer.setWhiteboardWidth(sizer.getFullWhiteboardWidth());
            sizer.setWhiteboardHeight(sizer.getFullWhiteboardHeight());
            // Centres the full-size board vertically: a screen height of 720 and a full board
            // height of 600 give a top margin of 60. The opposite centring rule is removed first
            // so that only one of the two rules stays on the params.
            params.topMargin = (sizer.getScreenHeight() - sizer.getFullWhiteboardHeight()) / 2;
            params.width = sizer.getWhiteboardWidth();
            params.height = sizer.getWhiteboardHeight();
            params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            sizer.setWhiteboardWidth(sizer.getNormalWhiteboardWidth());
            sizer.setWhiteboardHeight(sizer.getNormalWhiteboardHeight());
            studentView.setVisibility(View.VISIBLE);
            // Must match the strip height set in updateStudentLayout so the board starts right
            // below the videos.
            params.topMargin = sizer.getVideoHeight() + 16;
            params.width = sizer.getWhiteboardWidth();
            params.height = sizer.getWhiteboardHeight();
            params.removeRule(RelativeLayout.CENTER_IN_PARENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        whiteboardLayout.setLayoutParams(params);
        if (whiteboardLayout.getVisibility() != View.VISIBLE) {
            whiteboardLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 1 goes to handleActivityResult and request code 2 goes to handleResult.
        // Other codes, and any result other than RESULT_OK, are ignored.
        if (requestCode != 1) {
            if (requestCode == 2 && resultCode == RESULT_OK) {
                ImagePicker.handleResult(this, intent, lastValue);
            }
        } else if (resultCode == RESULT_OK) {
            ImagePicker.handleActivityResult(null, this, requestCode, intent, lastValue);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the room after super.onDestroy. The observer is cleared last.
        resetRoom();
        SoundPlayer.getInstance().release();
        CHRoomInterface.getInstance().registerRoomObserver(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back opens the exit dialog and is always consumed.
            RoomDialogs.showExitDialog(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        RoomUser self = CHRoomInterface.getInstance().getMySelf();
        // wasInBackground is also set by openAlbum and openCamera, so coming back from the picker
        // also sends isInBackGround false. Role 4 never sends this property. The flag is cleared
        // whether or not anything was sent.
        if (self != null && self.role != 4 && LiveRoomObserver.joinedRoom && wasInBackground) {
            self.properties.put("isInBackGround", Boolean.FALSE);
            CHRoomInterface.getInstance().changeUserProperty(self.peerId, BroadcastTarget.__all.name(),
                    "isInBackGround", Boolean.FALSE);
        }
        wasInBackground = false;
        if (!LiveRoomObserver.joinedRoom) {
            loadingView.show();
        }
        // super.onStart runs after the foreground notice and the loading check.
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Skipped while finishing, so leaving the room does not announce a background state.
        // Setting wasInBackground makes onStart report the return to the foreground.
        if (!isFinishing()) {
            wasInBackground = true;
            RoomUser self = CHRoomInterface.getInstance().getMySelf();
            if (self != null && self.role != 4 && self.publishstate == 1) {
                self.properties.put("isInBackGround", Boolean.FALSE);
                CHRoomInterface.getInstance().changeUserProperty(self.peerId, BroadcastTarget.__all.name(),
                        "isInBackGround", Boolean.TRUE);
            }
        }
        super.onStop();
    }

    @Override
    public void onWidgetClick(int id) {
        // 2009 plays the own video. Every widget click ends by hiding all tool popups.
        if (id != 2009) {
            switch (id) {
                case 1001: {
                    RoomUser user = CHRoomInterface.getInstance().getUser(answerPeerId);
                    if (!answerFromOther || user == null) {
                        AnswerPanel.getInstance().endAnswer();
                    }
                    VideoToolsPopupManager.getInstance().dismiss();
                    break;
                }
                case 1002:
                    openCamera(102);
                    break;
                case 1003:
                    openAlbum(102);
                    break;
                case 1007:
                    clearSplitState();
                    break;
                case 1008:
                    TimeRoomPopup.getInstance().showTimer();
                    break;
                case 1009:
                    ContestPopup.getInstance().showContestPanel();
                    break;
                default:
                    break;
            }
        } else {
            playOwnVideo();
        }
        VideoToolsPopupManager.getInstance().hideAll();
    }

    @Override
    public void initViews() {
        roomController = (RoomControllerView) findViewById(R.id.rc_room_controller);
        topRoomLayout = (RelativeLayout) findViewById(R.id.top_room);
        rootLayout = (RelativeLayout) findViewById(R.id.root_view);
        drawView = (CHDrawView) findViewById(R.id.ys_draw_view);
        chatView = (CHChatView) findViewById(R.id.chat_layout);
        actionBar = (ActionbarCH) findViewById(R.id.action_bar);
        studentsLayout = (RelativeLayout) findViewById(R.id.rel_students);
        studentView = findViewById(R.id.v_student);
        whiteboardLayout = (FrameLayout) findViewById(R.id.whiteboard);
        videoContainer = (FrameLayout) findViewById(R.id.video_container);
        editVideoContainer = (FrameLayout) findViewById(R.id.edit_video_container);
        loadingView = (CHLoading) findViewById(R.id.loading);
        handView = (CHHandView) findViewById(R.id.ys_hand_view);
        mp3Icon = (ImageView) findViewById(R.id.iv_home_mp3);
        mp3Controller = (CHMp3Controller) findViewById(R.id.ys_mp3_controller);
        classBeginView = (ClassBeginView) findViewById(R.id.v_class_begin);
        popVideoView = (ChPopVideoView) findViewById(R.id.pop_video);
        chatView.setOnChatListener(this);

        // The root and pop views are sized to DialogSizer's screen size, overriding the layout
        // file.
        RelativeLayout.LayoutParams rootParams = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
        rootParams.height = DialogSizer.getInstance().getScreenHeight();
        rootParams.width = DialogSizer.getInstance().getScreenWidth();
        rootLayout.setLayoutParams(rootParams);

        RelativeLayout.LayoutParams popParams = (RelativeLayout.LayoutParams) popVideoView.getLayoutParams();
        popParams.height = DialogSizer.getInstance().getScreenHeight();
        popParams.width = DialogSizer.getInstance().getScreenWidth();
        popVideoView.setLayoutParams(popParams);

        RelativeLayout.LayoutParams boardParams = (RelativeLayout.LayoutParams) whiteboardLayout.getLayoutParams();
        boardParams.height = DialogSizer.getInstance().getWhiteboardHeight();
        boardParams.width = DialogSizer.getInstance().getWhiteboardWidth();
        whiteboardLayout.setLayoutParams(boardParams);

        registerListeners();
        updateStudentLayout();
        MultiWhiteboardManager.getInstance().init(this, whiteboardLayout, this, drawView);
        BlackboardManager.getInstance().init(this, whiteboardLayout);
        MultiWhiteboardManager.getInstance().setBackgroundColor(SkinCompatResources.getColor(this, R.color.ch_color1));
        MultiWhiteboardManager.getInstance().setSecondaryColor(SkinCompatResources.getColor(this, R.color.ch_color10));
        ThemeManager.getInstance().register(this);
    }

    @Override
    public void onAudioVolume(String peerId, int volume) {
        RoomUser user = CHRoomInterface.getInstance().getUser(peerId);
        if (user == null) {
            return;
        }
        RoomUser.Mic mic = user.mic;
        if (mic == null) {
            return;
        }
        // Levels are shown only while the mic is neither muted nor failed. Otherwise the views
        // keep the state set by updateMicState.
        if (mic.mute == 0 && mic.afail == 0 && videoViews != null && videoViews.size() > 0) {
            Iterator<String> iterator = user.mCameraInfos.keySet().iterator();
            while (iterator.hasNext()) {
                String key = peerId + ":" + iterator.next();
                if (videoViews.containsKey(key)) {
                    CHVideoView view = videoViews.get(key);
                    if (view == null) {
                        return;
                    }
                    // Volume maps to three mic levels: up to 50 gives 1, 51 to 100 gives 2, and
                    // 101 to 255 gives 3. Above 255 the level is left as it was. A volume of 80
                    // gives level 2.
                    if (volume <= 50) {
                        view.setMicVolume(1);
                        continue;
                    }
                    if (volume <= 100) {
                        view.setMicVolume(2);
                        continue;
                    }
                    if (volume <= 255) {
                        view.setMicVolume(3);
                    }
                }
            }
            int role = user.role;
            if ((role == 0 || role == 5) && popVideoView.isShowing()) {
                for (String cameraId : user.mCameraInfos.keySet()) {
                    String key = user.peerId + ":" + cameraId;
                    popVideoView.setVolume(videoViews.get(key), volume);
                }
            }
        }
    }

    @Override
    public void onEditVideoClose() {
        if (editVideoContainer != null) {
            editVideoContainer.setVisibility(View.GONE);
        }
        if (editVideoFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().m();
            transaction.p(editVideoFragment);
            transaction.i();
            editVideoFragment = null;
        }
        updateOwnVideoState(true);
    }

    @Override
    public void onChatMessage(RoomUser user, String message, String time) {
        chatView.addMessage(user, message, time);
        if (chatView.getVisibility() != View.VISIBLE) {
            roomController.setMsgImageresource(R.mipmap.icon_chat_msg);
        }
    }

    @Override
    public void onConnectionLost() {
        loadingView.show();
        resetRoom();
    }

    public void playOwnVideo() {
        RoomUser self = CHRoomInterface.getInstance().getMySelf();
        if (self != null && videoViews.containsKey(self.peerId)) {
            CHVideoView view = videoViews.get(self.peerId);
            if (view != null) {
                view.playVideo(self.peerId);
            }
        }
    }

    @Override
    public void onRoomError(int state) {
        // State 4 marks the room closed and resets it but keeps the activity open. State 5
        // finishes the activity.
        if (state == 4) {
            setRoomClosed(true);
            resetRoom();
        } else if (state == 5) {
            finish();
        }
    }

    public void setLayoutMode(int mode) {
        // Mode 1 is applied again even when it is unchanged. onSetRoomLayout may have pointed
        // focusStreamKey at another stream, and the strip has to be rebuilt for it.
        if (mode != 1 && this.layoutMode == mode) {
            return;
        }
        this.layoutMode = mode;
        VideoPlacer.layoutMode = mode;
        // Mode 0 brings back the whiteboard row and restores drawing if it is allowed. Modes 1 and
        // 3 hide the board and close the draw view.
        if (mode == 0) {
            RoomConfig.getInstance().setLayoutType(0);
            studentView.setVisibility(View.VISIBLE);
            whiteboardLayout.setVisibility(View.VISIBLE);
            actionBar.setVisibility(View.VISIBLE);
            MultiWhiteboardManager.getInstance().resetLayout();
            RoomUser self = CHRoomInterface.getInstance().getMySelf();
            if (self != null && self.properties.containsKey("candraw")
                    && CommonUtils.toBoolean(self.properties.get("candraw"))) {
                drawView.enableDraw();
            }
        } else if (mode == 3 || mode == 1) {
            studentView.setVisibility(View.GONE);
            whiteboardLayout.setVisibility(View.GONE);
            drawView.close();
            // layoutMode already holds the new mode here. RoomConfig layout types map crosswise to
            // modes: mode 1 stores type 3 and mode 3 stores type 1. This is the reverse of
            // setDefaultLayout, where default 1 gives mode 3 and default 3 gives mode 1.
            if (this.layoutMode == 1) {
                RoomConfig.getInstance().setLayoutType(3);
            } else if (this.layoutMode == 3) {
                RoomConfig.getInstance().setLayoutType(1);
            }
        }
        layoutVideos();
        // Every mode change ends with the pop video cleared and hidden.
        hidePopVideo();
    }

    @Override
    public void setTouchParent(boolean isTouch) {
        this.touchLocked = isTouch;
    }

    @Override
    public void onDeleteMessage(String id, String name, long ts) {
        switch (name) {
            case "ClassBegin":
                onClassEnd();
                break;
            case "LiveAllNoChatSpeaking":
                addChatPromptNo(ts);
                break;
            case "VideoAttribute":
                handleDragVideo(id);
                break;
            case "SetRoomLayout":
                restoreRoomLayout();
                break;
            case "doubleClickVideo":
                clearSplitScreen();
                break;
            case "Answer":
            case "AnswerPublicResult":
                answerFromOther = false;
                AnswerPanel.getInstance().dismiss();
                break;
            case "timer":
                TimeRoomPopup.getInstance().dismiss();
                break;
            case "LiveAllNoAudio":
                muteAllMic(false);
                break;
            case "ShowContest_v1":
                ContestPopup.getInstance().dismiss();
                break;
            case "VideoPolling":
                if (roomController != null) {
                    roomController.stopPolling();
                }
                break;
            case "__AllAll":
                closeWhiteboard();
                break;
            case "ClientNotice_ParentRoomLecture":
                updateLectureState(true);
                break;
            case "ParentRoomChating":
                updateParentRoomChat(null, false);
                break;
            case "RoomPrivate":
                updatePrivateRoom();
                break;
            case "Dice":
                DicePopup.getInstance().dismiss();
                break;
            case "LocalMovieStateChanged":
                onLocalMovie(id);
                break;
            case "smallBlackBoardState":
                BlackboardManager.getInstance().close();
                updateOwnDrawState();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLocalFirstFrame(String sourceId, int width, int height) {
        RoomUser self = CHRoomInterface.getInstance().getMySelf();
        if (self != null) {
            String key = self.peerId + ":" + sourceId;
            if (videoViews.containsKey(key)) {
                CHVideoView view = videoViews.get(key);
                if (view != null) {
                    view.hideProgress();
                    view.clearMute();
                }
            }
        }
    }

    @Override
    public void onRemoteFirstFrame(String peerId, int type, String sourceId, String streamId, int width, int height) {
        if (type == 3) {
            String key = peerId + ":" + sourceId;
            if (videoViews.size() > 0 && videoViews.containsKey(key)) {
                CHVideoView view = videoViews.get(key);
                if (view != null) {
                    view.hideProgress();
                    view.clearMute();
                }
            }
        } else if (type == 4) {
            if (FeatureFlags.isMultiWhiteboard()) {
                MultiWhiteboardManager.getInstance().onFirstFrame();
            } else if (docFragment != null) {
                docFragment.onFirstFrame();
            }
        } else if (type == 5 && FeatureFlags.isMultiWhiteboard()) {
            MultiWhiteboardManager.getInstance().onFirstFrame();
        }
    }

    @Override
    public void onThemeLoaded(int topType, String topValue, int rootType, String rootValue, int boardType,
            String boardColor, String boardImage) {
        // Type 0 with a value is read as a colour. Anything else, including type 0 with an empty
        // value, is loaded as a drawable. Color.parseColor throws IllegalArgumentException on a
        // malformed colour.
        if (topType == 0 && !TextUtils.isEmpty(topValue)) {
            topRoomLayout.setBackgroundColor(Color.parseColor(topValue));
        } else {
            SkinFiles.loadDrawable(topValue, new ThemeListener.DrawableCallback() {
                @Override
                public void onLoaded(Drawable drawable) {
                    topRoomLayout.setBackground(drawable);
                }
            });
        }
        if (rootType == 0 && !TextUtils.isEmpty(rootValue)) {
            rootLayout.setBackgroundColor(Color.parseColor(rootValue));
        } else {
            SkinFiles.loadDrawable(rootValue, new ThemeListener.DrawableCallback() {
                @Override
                public void onLoaded(Drawable drawable) {
                    rootLayout.setBackground(drawable);
                }
            });
        }
        if (boardType == 0 && !TextUtils.isEmpty(boardColor)) {
            MultiWhiteboardManager.getInstance().setBackgroundColor(Color.parseColor(boardColor));
        } else if (boardType == 1) {
            SkinFiles.loadDrawable(boardImage, new ThemeListener.DrawableCallback() {
                @Override
                public void onLoaded(Drawable drawable) {
                    MultiWhiteboardManager.getInstance().setBackgroundDrawable(drawable);
                }
            });
        } else if (boardType == 2) {
            // Colour 0 is fully transparent.
            MultiWhiteboardManager.getInstance().setBackgroundColor(0);
        }
    }

    @Override
    public void onMediaProgress(String peerId, int type, String sourceId, String streamId, long position) {
        if (LiveRoomObserver.isPlayingVideo) {
            if (FeatureFlags.isMultiWhiteboard()) {
                ConcurrentHashMap<String, String> streamMap = MultiWhiteboardManager.getInstance().getStreamMap();
                // With multi-whiteboard, video progress is forwarded only for the teacher role,
                // but audio progress is forwarded for everyone. Without multi-whiteboard, only
                // role 0 updates.
                if (RoomConfig.getInstance().getMyRole() == RoomUser.ROLE_TYPE_TEACHER && streamMap != null) {
                    MultiWhiteboardManager.getInstance().updateVideoProgress(streamMap.get(streamId), position);
                }
            } else if (RoomConfig.getInstance().getMyRole() == 0) {
                docFragment.updateProgress(position);
            }
        } else if (LiveRoomObserver.isPlayingAudio) {
            if (FeatureFlags.isMultiWhiteboard()) {
                ConcurrentHashMap<String, String> streamMap = MultiWhiteboardManager.getInstance().getStreamMap();
                if (streamMap != null) {
                    MultiWhiteboardManager.getInstance().updateAudioProgress(streamMap.get(streamId), position);
                }
            } else if (RoomConfig.getInstance().getMyRole() == 0) {
                mp3Controller.updateProgress(position);
            }
        }
    }

    @Override
    public void onMediaStateChanged(String peerId, int type, String sourceId, String streamId, int state,
            String attributes) {
        HashMap<String, Object> options = CommonUtils.jsonToMap(attributes);
        boolean isVideo = CommonUtils.toBoolean(options.get("isVideo"));
        // A missing fileid becomes the text "null", which gives the whiteboard id
        // "docModule_null".
        String fileId = String.valueOf(options.get("fileid"));
        String whiteboardId = "docModule_" + fileId;
        // State 4 tears the media down, 0 opens it, 9 pauses it and 10 resumes it. Any other state
        // is ignored.
        if (state == 4) {
            if (isVideo) {
                if (FeatureFlags.isMultiWhiteboard()) {
                    MultiWhiteboardManager.getInstance().removeStream(streamId);
                    closeDocument(whiteboardId);
                } else {
                    showVideoSurfaces();
                    closeDocument("");
                }
            } else if (FeatureFlags.isMultiWhiteboard()) {
                MultiWhiteboardManager.getInstance().removeStream(streamId);
                MultiWhiteboardManager.getInstance().removeWhiteboard(whiteboardId);
            } else {
                RoomUser self = CHRoomInterface.getInstance().getMySelf();
                if (self != null) {
                    int role = self.role;
                    // Roles 0 and 5 own the mp3 controller and return before the icon is touched.
                    // Other roles only see the icon.
                    if (role == 0 || role == 5) {
                        mp3Controller.setVisibility(View.GONE);
                        return;
                    }
                }
                showMp3Icon(false);
            }
        } else if (state == 0) {
            if (LiveRoomObserver.isPlayingVideo) {
                drawView.reset();
                if (isWhiteboardFull) {
                    setWhiteboardFull(false);
                }
                if (!FeatureFlags.isMultiWhiteboard()) {
                    hideVideoSurfaces();
                    classBeginView.bringToFront();
                    handView.bringToFront();
                }
                openDocument(fileId, streamId, options);
                // The pause flag in the attributes is applied right after opening, so joining
                // during a paused movie shows it paused.
                if (CommonUtils.toBoolean(options.get("pause"))) {
                    if (FeatureFlags.isMultiWhiteboard()) {
                        MultiWhiteboardManager.getInstance().pauseMedia();
                    } else if (docFragment != null) {
                        docFragment.pause();
                    }
                }
            } else if (LiveRoomObserver.isPlayingAudio) {
                // With multi-whiteboard, audio opens in a board. Without it, roles 0 and 5 get the
                // controller, which starts playing, and other roles get the icon.
                if (FeatureFlags.isMultiWhiteboard()) {
                    MultiWhiteboardManager.getInstance().bindStream(streamId, whiteboardId);
                    MultiWhiteboardManager.getInstance().openMedia(whiteboardId, streamId, options);
                } else if (RoomConfig.getInstance().getMyRole() != 0 && RoomConfig.getInstance().getMyRole() != 5) {
                    showMp3Icon(true);
                } else {
                    mp3Controller.setVisibility(View.VISIBLE);
                    mp3Controller.setMedia(streamId, options);
                    mp3Controller.play();
                }
            }
        } else if (state == 9) {
            if (LiveRoomObserver.isPlayingVideo) {
                if (FeatureFlags.isMultiWhiteboard()) {
                    ConcurrentHashMap<String, String> streamMap = MultiWhiteboardManager.getInstance().getStreamMap();
                    MultiWhiteboardManager.getInstance().setVideoPaused(streamMap.get(streamId), true);
                } else {
                    if (docFragment == null) {
                        docFragment = ClassVideoFragment.newInstance();
                    }
                    docFragment.setPaused(true);
                }
            } else if (FeatureFlags.isMultiWhiteboard()) {
                ConcurrentHashMap<String, String> streamMap = MultiWhiteboardManager.getInstance().getStreamMap();
                MultiWhiteboardManager.getInstance().setAudioPaused(streamMap.get(streamId), true);
            } else if (RoomConfig.getInstance().getMyRole() == 0) {
                mp3Controller.setPaused(true);
            } else {
                // The icon's drawable is cast to GifDrawable. Pausing stops its animation, not any
                // audio.
                GifDrawable drawable = (GifDrawable) mp3Icon.getDrawable();
                if (drawable != null) {
                    drawable.stop();
                }
            }
        } else if (state == 10) {
            if (LiveRoomObserver.isPlayingVideo) {
                if (FeatureFlags.isMultiWhiteboard()) {
                    ConcurrentHashMap<String, String> streamMap = MultiWhiteboardManager.getInstance().getStreamMap();
                    MultiWhiteboardManager.getInstance().setVideoPaused(streamMap.get(streamId), false);
                } else {
                    if (docFragment == null) {
                        docFragment = ClassVideoFragment.newInstance();
                    }
                    docFragment.setPaused(false);
                }
            } else if (FeatureFlags.isMultiWhiteboard()) {
                ConcurrentHashMap<String, String> streamMap = MultiWhiteboardManager.getInstance().getStreamMap();
                MultiWhiteboardManager.getInstance().setAudioPaused(streamMap.get(streamId), false);
            } else if (RoomConfig.getInstance().getMyRole() == 0) {
                mp3Controller.setPaused(false);
            } else {
                GifDrawable drawable = (GifDrawable) mp3Icon.getDrawable();
                if (drawable != null) {
                    drawable.start();
                }
            }
        }
    }

    @Override
    public void onUserChanged(DocumentPage page) {
    }

    @Override
    public void onUserJoined(DocumentPage page) {
    }
}
