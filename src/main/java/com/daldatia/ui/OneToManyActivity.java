/*
 * Runs the live-classroom screen: it takes room callbacks (signalling messages and their
 * counterpart events, user property maps, stream states and audio levels) and turns them into
 * changes to per-camera video tiles, the whiteboard area, media fragments and popups. Every tile
 * lives in videoViews under a "peerId:cameraId" key, and almost every handler finds a user's tiles
 * by rebuilding that key from the user's camera ids. After any add, move, split or removal,
 * layoutVideos sorts the tiles again and passes them to the helper for the current layoutMode.
 * Full-whiteboard state, pending media attributes and the private-voice pair are shared fields
 * read by several callbacks, so the order in which callbacks arrive decides what is shown.
 */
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
    /**
     * Set by onPanelVisibilityChanged; while it is true, dispatchTouchEvent drops every touch
     * before any view sees it.
     */
    private boolean touchLocked;
    /**
     * Sender id of the last RaiseHandStart. A Server_Sort_Result is applied to the hand list only
     * when it comes from "Server_" plus this id; resetRoom sets it to an empty string.
     */
    private String raiseHandId;
    /**
     * True when the current answer round belongs to a user other than the local one; onToolbox and
     * widget 1001 keep the answer panel open only while this is true and that user is still in the
     * room.
     */
    private boolean answerFromOther;
    /**
     * Value of key "2" in the last rolenums notice; it is passed to the roster, the contest popup
     * and the hand list.
     */
    private int studentCount;
    /**
     * Id of the whiteboard last reported by onMessageReceived; setWhiteboardFull passes it to
     * MultiWhiteboardManager.
     */
    private String whiteboardId;
    /**
     * Every video tile, keyed "peerId:cameraId" (for example "p7:cam1"). Handlers rebuild this key
     * from a user's camera ids to reach that user's tiles, so a tile stored under any other key
     * shape cannot be found by them.
     */
    private volatile ConcurrentHashMap<String, CHVideoView> videoViews = new ConcurrentHashMap<>();
    /**
     * Tiles placed by the current layout helper. layoutVideos clears and refills this list on each
     * call, so it is only current right after that call.
     */
    private ArrayList<CHVideoView> otherVideos = new ArrayList<>();
    /**
     * In layout mode 0, the tiles that are split-screen or dragged; layoutFocusedVideos places
     * these instead of the row helper. Rebuilt by every layoutVideos call.
     */
    private ArrayList<CHVideoView> focusedVideos = new ArrayList<>();
    /**
     * Drag positions from history VideoAttribute messages, keyed like videoViews. addVideoView
     * applies and removes an entry when its tile is created, so a position that arrives before the
     * tile is kept until then.
     */
    private Map<String, RoomSettings> pendingPositions = new HashMap<>();
    /**
     * Pairs the attributes of a local media file with the arrival of its stream, by stream id.
     * Whichever arrives first is stored here and the second one plays the media; a null value
     * marks a stream that arrived before its attributes.
     */
    private volatile Map<String, String> pendingAttributes = new HashMap<>();
    /**
     * True while the whiteboard fills the screen. Tile surfaces are then hidden, their copies
     * appear in popVideoView, and playCameraIfReady starts no camera.
     */
    private boolean isWhiteboardFull = false;
    /**
     * Set when the activity stops without finishing or an image picker is opened; onStart then
     * publishes isInBackGround false for the local user and clears it.
     */
    private boolean wasInBackground = false;
    /** Request code of the picker last opened, handed back to ImagePicker with its result. */
    private int lastValue;
    /**
     * 0 for aroundLayout (whiteboard with a row of tiles), 1 for focusLayout and 3 for
     * videoLayout, as onSetRoomLayout maps them. Change it only through setLayoutMode, which keeps
     * VideoPlacer and RoomConfig in step.
     */
    private int layoutMode = 0;
    /**
     * Flipped on every onShowMessage call; it decides whether the chat opens or animates away.
     */
    private boolean chatShown = false;
    /**
     * User id carried by the latest Answer message; onToolbox and widget 1001 look this user up to
     * decide whether to hide the answer panel.
     */
    private String answerPeerId = "";
    /**
     * Peer ids of the active private-voice pair from a RoomPrivate message, empty when no pair is
     * active. onStatusEvent and onUserUpdated read it, and updatePrivateRoom clears it.
     */
    private ArrayList<String> privateUserIds = new ArrayList<>();

    /**
     * Closes every multi-whiteboard window at once; onTimedEvent calls it for "__AllAll".
     */
    private void closeWhiteboard() {
        MultiWhiteboardManager.getInstance().clearAll();
    }

    /**
     * Closes the document whiteboard tied to a local media stream and drops the stream's stored
     * attributes. With flag 150 the window id is "docModule_" plus the id CommonUtils extracts
     * from streamId; otherwise only the mp3 icon is hidden. The method is synchronized on this
     * activity, as updateCameras is, so two such calls cannot run together.
     */
    private synchronized void removeWhiteboard(String streamId) {
        String whiteboardId = "docModule_" + CommonUtils.extractId(streamId);
        if (FeatureFlags.isFlag150()) {
            MultiWhiteboardManager.getInstance().closeWhiteboard(whiteboardId);
        } else {
            showMp3Icon(false);
        }

        // Entries are removed through the iterator; removing them through the HashMap inside this
        // loop would throw ConcurrentModificationException.
        Iterator<String> iter = pendingAttributes.keySet().iterator();
        while (iter.hasNext()) {
            String id = iter.next();
            HashMap<String, Object> options = CommonUtils.parseJsonToMap(pendingAttributes.get(id));
            // Entries whose stored value parses to no map are dropped as well.
            if (options == null) {
                iter.remove();
                continue;
            }
            // An entry goes when its whiteboardId attribute, turned back into a string, equals the
            // stream id passed in.
            if (options.containsKey("whiteboardId")
                    && CommonUtils.toJsonString(options.get("whiteboardId")).equals(streamId)) {
                iter.remove();
            }
        }
    }

    /**
     * Undoes doubleClickVideo on this client only when onTimedEvent reports it: every tile loses
     * its split and moved flags and the layout is redone. Unlike clearSplitState it sends no
     * signal and keeps pendingPositions.
     */
    private void clearSplitScreen() {
        if (videoViews != null && videoViews.size() > 0) {
            for (CHVideoView view : videoViews.values()) {
                view.setSplitScreen(false);
                view.setMoved(false);
            }
            layoutVideos();
        }
    }

    /**
     * Runs when onTimedEvent reports VideoAttribute, with that event's id. The id is cut at the
     * first underscore only (split limit 2), so any later underscores stay in the second part,
     * which is then split in three. The first and third parts form the tile key, the same way
     * onVideoAttribute builds it.
     */
    private void handleDragVideo(String streamId) {
        if (TextUtils.isEmpty(streamId)) {
            return;
        }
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

        // The controller drops this peer from its dragged set before the tile moves, the reverse
        // of setDragPidAdd in onVideoAttribute.
        roomController.setDragRoomuserRemove(peerId);
        // With enabled false the zero offsets and scale 2.0 are not used; that branch only
        // restores z-order and unit scale, then re-lays the tiles.
        moveVideoView(0.0F, 0.0F, 2.0, false, key);
    }

    /**
     * Returns to the room's default layout when onTimedEvent reports SetRoomLayout: room type 6
     * always uses mode 3 with the around-layout button off, other rooms use setDefaultLayout with
     * it on.
     */
    private void restoreRoomLayout() {
        if (RoomConfig.getInstance().getRoomType() == 6) {
            setLayoutMode(3);
            roomController.setAroundLayout(false);
        } else {
            setDefaultLayout();
            roomController.setAroundLayout(true);
        }
    }

    /**
     * Creates the tile for one camera of a user, registers it in videoViews and the popup, wires
     * taps, places it and lays all tiles out. The tile must be in videoViews before moveVideoView
     * or layoutVideos run, since both look tiles up there.
     */
    private void addVideoView(final RoomUser user, final String key) {
        final CHVideoView view = new CHVideoView(this);
        view.setPeerId(user.peerId);
        view.setSourceId(CommonUtils.getSuffixAfterColon(key));
        view.setRole(user.role);
        view.setName(user.nickName);

        // own stream id is set directly
        if (user.peerId.equals(CHRoomInterface.getInstance().getMySelf().peerId)) {
            view.setStreamId(user.peerId + ":video:" + CommonUtils.getSuffixAfterColon(key));
        }
        // refreshVideoState reads the user's current mic, camera, gift, pen and mirror properties,
        // so a new tile starts with the room's state rather than defaults.
        refreshVideoState(view);
        videoViews.put(key, view);
        popVideoView.addVideoView(key, user, view);
        // A tap opens the video tool popup for the current layout. A teacher viewer gets one
        // variant on a teacher tile and another on a student tile; a student viewer gets a popup
        // only on their own tile; any other pairing gets nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomUser myself = CHRoomInterface.getInstance().getMySelf();
                if (myself == null) {
                    return;
                }
                if (myself.role == RoomUser.ROLE_TYPE_TEACHER) {
                    if (user.role == RoomUser.ROLE_TYPE_TEACHER) {
                        VideoToolsPopupManager.getInstance().showVideoAtState(view, false, layoutMode);
                    } else if (user.role == RoomUser.ROLE_TYPE_STUDENT) {
                        VideoToolsPopupManager.getInstance().showVideoWithLayout(view, false, layoutMode);
                    }
                } else if (myself.role == RoomUser.ROLE_TYPE_STUDENT && user.peerId.equals(myself.peerId)) {
                    VideoToolsPopupManager.getInstance().showForVideo(view, false);
                }
            }
        });

        // A long press only marks the tile movable; returning false lets the normal click handling
        // run as well.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                view.setCanMove(true);
                return false;
            }
        });

        // VideoPlacer sizes the tile from the grid unit and image height before it joins
        // studentsLayout.
        VideoPlacer.placeVideo(view, studentsLayout, studentView, whiteboardLayout,
                DialogSizer.getInstance().getGridUnit(), DialogSizer.getInstance().getImageHeight(), this);
        studentsLayout.addView(view);

        // A drag position queued from history before this tile existed is applied now.
        // RoomSettings serves as a record here: width holds percentTop, height percentLeft, volume
        // the scale, enabled isDrag and icon the key, so a stored 0.2, 0.4, 1.5, true replays as
        // moveVideoView(0.2, 0.4, 1.5, true, key).
        if (pendingPositions.containsKey(key)) {
            RoomSettings settings = pendingPositions.get(key);
            otherVideos.remove(view);
            view.setMoved(true);
            moveVideoView(settings.width, settings.height, settings.volume,
                    settings.enabled, settings.icon);
            pendingPositions.remove(key);
        }
        // In a group room a role 0 tile starts with the teacher-joining placeholder.
        if (RoomConfig.getInstance().isGroupRoom() && user.role == 0) {
            view.showTeacherJoining();
        }
        layoutVideos();
    }

    /**
     * Creates a tile when the key has none, otherwise refreshes the existing tile from the user's
     * properties; a null user does nothing. Repeated calls for one key never create a second tile.
     */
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
     * Returns the first camera id in the local user's camera map, or an empty string when there is
     * no local user or no camera. Which id comes first follows the map's iteration order.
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

    /**
     * Empties and hides the popup video view; the tiles stay in videoViews.
     */
    private void hidePopVideo() {
        popVideoView.clearVideos();
        popVideoView.setVisibility(View.GONE);
    }

    /**
     * Hides the render surface of every tile, as done when a document, movie or screen share
     * covers the area. In full-whiteboard mode the popup copy is cleared too; enterFullWhiteboard
     * refills it right after.
     */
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

    /**
     * Applies LiveAllNoAudio (isMute true) and its onTimedEvent counterpart (false). For role 0
     * only the controller's mute button follows the argument. For role 2 the mic property is
     * published to everyone, with mute 1 when LiveRoomObserver.allAudioMuted is set and 0
     * otherwise; afail is copied from the current mic so only the mute flag changes.
     */
    private void muteAllMic(boolean isMute) {
        RoomUser self = CHRoomInterface.getInstance().getMySelf();
        if (self == null) {
            return;
        }
        int role = self.role;
        if (role == 0) {
            roomController.setMuteSelected(isMute);
        } else if (role == 2) {
            if (LiveRoomObserver.allAudioMuted) {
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

    /**
     * Applies a drag state to one tile. With enabled true the tile is raised above other surfaces,
     * loses its large scaling and is placed at percentLeft and percentTop with volume as its
     * scale, measured against the student strip's height. With enabled false a moved tile returns
     * to normal z-order and unit scale. layoutVideos runs even for an unknown key.
     */
    private void moveVideoView(float percentTop, float percentLeft, double volume, boolean enabled, String key) {
        if (videoViews != null && videoViews.size() > 0 && videoViews.containsKey(key)) {
            CHVideoView videoView = videoViews.get(key);
            if (videoView != null) {
                if (enabled) {
                    // Both z-order flags are raised so the dragged tile draws over the whiteboard
                    // and the other tiles.
                    videoView.setZOrderOnTop(true);
                    videoView.setZOrderMediaOverlay(true);
                    videoView.setMoved(enabled);
                    videoView.setVideoScaleToLarge(false);
                    VideoLayoutHelper.layoutVideo(videoView, percentLeft, percentTop, studentView.getHeight(), volume);
                } else {
                    videoView.setZOrderOnTop(false);
                    videoView.setZOrderMediaOverlay(false);
                    // Only a moved tile has its flag and scale reset; z-order is lowered in either
                    // case.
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

    /**
     * Tears down one tile: the drag and split state known to other clients is cleared first, then
     * the tile leaves the layout, videoViews and the popup, and its video stops. A null user or
     * unknown key does nothing.
     */
    private void removeVideoView(RoomUser user, String key) {
        if (user == null) {
            return;
        }
        if (videoViews != null && videoViews.size() > 0 && videoViews.containsKey(key)) {
            CHVideoView videoView = videoViews.get(key);
            if (videoView == null) {
                return;
            }
            // resetVideoState runs while the tile still holds its peer and source ids, because its
            // clearing signals are built from them.
            resetVideoState(videoView);
            studentsLayout.removeView(videoView);
            videoViews.remove(key);
            popVideoView.removeVideoView(key);
            // On the local user's own tile the lock follows whether the edit-video screen is open.
            if (videoView.isSelf(videoView.getPeerId())) {
                videoView.setVideoLocked(editVideoFragment != null);
            }
            videoView.stopVideoFor(videoView.getPeerId());
            layoutVideos();
            // The controller's roster and file panels are stopped after each removal.
            roomController.stopRosterAndFile();
        }
    }

    /**
     * Starts a local media file once both its stream and its attributes are known. With flag 150
     * it opens in a whiteboard window named "docModule_" plus the fileid attribute, with the
     * stream id mapped to that window. Otherwise a video hides the tiles and opens the movie
     * fragment, and audio shows the animated mp3 icon.
     */
    private void playLocalMedia(String streamId, HashMap<String, Object> options) {
        if (FeatureFlags.isFlag150()) {
            String whiteboardId = "docModule_" + options.get("fileid");
            MultiWhiteboardManager.getInstance().putFileId(streamId, whiteboardId);
            MultiWhiteboardManager.getInstance().openMedia(whiteboardId, streamId, options);
        } else if (CommonUtils.toBoolean(options.get("isVideo"))) {
            hideVideoSurfaces();
            showVideoFragment(streamId);
        } else {
            showMp3Icon(true);
        }
    }

    /**
     * Handles an Answer message. answerPeerId and answerFromOther are updated for every message. A
     * message with a status field only reopens editing, and only when it names the local user; one
     * without starts a new round with its options array. Any exception, such as from a missing
     * local user, is printed and ignored.
     */
    private void onAnswer(String fromId, JSONObject json, long sendTime, String userId) {
        try {
            answerPeerId = userId;
            RoomUser self = CHRoomInterface.getInstance().getMySelf();
            answerFromOther = !answerPeerId.equals(self.peerId);
            if (json.has("status")) {
                if (answerPeerId.equals(self.peerId)) {
                    AnswerPanel.getInstance().showEditing(answerFromOther);
                }
            } else {
                VideoToolsPopupManager.getInstance().dismiss();
                JSONArray values = json.optJSONArray("options");
                AnswerPanel.getInstance().onAnswerStarted(fromId, sendTime, values, answerFromOther);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses (begin false) or resumes (begin true) the local preview of the first camera only,
     * locking the tile while paused; used around the edit-video screen. A missing tile or an empty
     * videoViews does nothing.
     */
    private void updateOwnVideoState(boolean begin) {
        RoomUser self = CHRoomInterface.getInstance().getMySelf();
        if (self == null) {
            return;
        }
        if (videoViews != null && videoViews.size() > 0) {
            Iterator<String> iterator = self.mCameraInfos.keySet().iterator();
            if (iterator.hasNext()) {
                String cameraId = iterator.next();
                String key = self.peerId + ":" + cameraId;
                CHVideoView localVideo = videoViews.get(key);
                if (localVideo == null) {
                    return;
                }
                localVideo.setVideoLocked(!begin);
                if (begin) {
                    localVideo.startLocalVideo();
                } else {
                    localVideo.stopLocalVideo();
                }
            }
        }
    }

    /**
     * Handles LocalMovieStateChanged from onTimedEvent. The id must split on "::" into exactly
     * three parts and the middle one is used as the stream id, so "a::s1::b" closes the whiteboard
     * for "s1"; any other shape is ignored.
     */
    private void onLocalMovie(String streamId) {
        String[] strings = streamId.split("::");
        if (strings.length != 3) {
            return;
        }
        removeWhiteboard(strings[1]);
    }

    /**
     * Creates a tile for each of the local user's cameras and starts its preview; role 4 gets
     * none. Loading icon and placeholder are hidden at once because the stream is local.
     * onRoomReady calls this only before class begins.
     */
    private void addOwnVideos() {
        RoomUser self = CHRoomInterface.getInstance().getMySelf();
        if (self != null && self.role != 4) {
            for (String cameraId : self.mCameraInfos.keySet()) {
                String key = self.peerId + ":" + cameraId;
                addVideoView(self, key);
                CHVideoView view = videoViews.get(key);
                view.hideLoadIcon();
                view.hidePlaceHolder();
                playCameraIfReady(self.mCameraInfos.get(cameraId), view);
            }
        }
    }

    /**
     * Ends a private-voice pair and restores audio. A user outside the pair hides the private icon
     * on the pair's tiles and unmutes every remote tile. A member publishes their own stream to
     * everyone again and unmutes every tile outside the pair, which are the ones onRoomPrivate
     * muted. The list is cleared last, since both branches read it.
     */
    private void updatePrivateRoom() {
        RoomUser self = CHRoomInterface.getInstance().getMySelf();
        if (self == null || privateUserIds == null) {
            return;
        }
        Collection<CHVideoView> views = videoViews.values();
        if (!privateUserIds.contains(self.peerId)) {
            for (CHVideoView view : views) {
                if (view == null) {
                    continue;
                }
                String peerId = view.getPeerId();
                if (privateUserIds.contains(peerId)) {
                    view.setPrivateVoiceVisibility(View.GONE);
                }
                // The local user's tile is skipped for audio; only remote streams are unmuted.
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
            BlackboardManager.getInstance().setPrivateVoice(false);
        }
        privateUserIds.clear();
    }

    /**
     * Shows the movie fragment for a video id in video_container, creating it on first use. The
     * URL is set on every call, but the transaction is committed only when the fragment is not
     * attached; replace detaches whatever fragment held the container. commitAllowingStateLoss
     * lets the commit go through even after the activity state is saved.
     */
    private void showVideoFragment(String videoId) {
        if (videoFragment == null) {
            videoFragment = ClassMovieFragment.newInstance();
        }
        videoFragment.setUrl(videoId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!videoFragment.isAdded()) {
            videoContainer.setVisibility(View.VISIBLE);
            transaction.replace(R.id.video_container, videoFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * First half of the media pairing described at pendingAttributes.
     */
    private void onLocalMovieStateChanged(JSONObject json) {
        String streamId = CommonUtils.optStringSafe(json, "streamId");
        String attributeValue = CommonUtils.optStringSafe(json, "attributes");

        // keep the attributes until the matching stream arrives
        HashMap<String, Object> options = CommonUtils.parseJsonToMap(attributeValue);
        boolean isVideo = CommonUtils.toBoolean(options.get("isVideo"));
        // Video attributes that arrive first are stored, and onDetailEvent type 5 state 1 plays
        // them later. If the stream came first its null marker is present, so the media plays now.
        // Non-video attributes always play at once.
        if (!pendingAttributes.containsKey(streamId) && isVideo) {
            pendingAttributes.put(streamId, attributeValue);
        } else {
            playLocalMedia(streamId, options);
        }
    }

    /**
     * Starts a private-voice pair from RoomPrivate. The roomPrivateId array must hold exactly two
     * peer ids, otherwise nothing changes. The ids join privateUserIds, then audio is cut by
     * membership: an outsider shows the icon on the pair's tiles and mutes every remote tile; a
     * member sends their stream only to the partner and mutes everyone outside the pair.
     */
    private void onRoomPrivate(JSONObject json) {
        RoomUser self = CHRoomInterface.getInstance().getMySelf();
        if (self == null) {
            return;
        }
        JSONArray roomPrivateIds = json.optJSONArray("roomPrivateId");
        if (roomPrivateIds.length() != 2) {
            return;
        }

        for (int i = 0; i < roomPrivateIds.length(); i++) {
            String peerId = roomPrivateIds.optString(i);
            privateUserIds.add(peerId);
        }

        Collection<CHVideoView> views = videoViews.values();
        if (!privateUserIds.contains(self.peerId)) {
            for (CHVideoView view : views) {
                if (view == null) {
                    continue;
                }
                String peerId = view.getPeerId();
                if (privateUserIds.contains(peerId)) {
                    view.setPrivateVoiceVisibility(View.VISIBLE);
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
                    // A member publishes the own stream to an array holding only the partner; the
                    // member's own id is skipped, so a pair [me, p2] makes one call targeting
                    // [p2].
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
            // BlackboardManager is told the local user is in a private pair; updatePrivateRoom
            // sets this back to false.
            BlackboardManager.getInstance().setPrivateVoice(true);
        }
    }

    /**
     * Same pattern as showVideoFragment for a screen-share stream, using the fragment from
     * ScreenVideoFragment.getInstance and the same container.
     */
    private void showScreenFragment(String videoId) {
        if (screenFragment == null) {
            screenFragment = ScreenVideoFragment.getInstance();
        }
        screenFragment.setStreamId(videoId);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!screenFragment.isAdded()) {
            videoContainer.setVisibility(View.VISIBLE);
            transaction.replace(R.id.video_container, screenFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Starts a hand-raise round: fromId is kept so later sort results from "Server_" plus that id
     * update the hand list, the signal manager takes it as session id, and a positive raise-hand
     * result is sent.
     */
    private void startRaiseHand(String fromId) {
        raiseHandId = fromId;
        RoomSignalManager.getInstance().setSessionId(fromId);
        RoomSignalManager.getInstance().sendRaiseHandResult(true);
        if (handView != null) {
            handView.refreshVisibility();
        }
    }

    /**
     * Widget 1007: clears drag and split on all tiles. A moved tile's VideoAttribute is cleared by
     * signal only once class has begun; split flags are cleared on this client only. Queued
     * history positions are dropped first so addVideoView cannot apply them again.
     */
    private void clearSplitState() {
        pendingPositions.clear();
        if (videoViews != null && videoViews.size() > 0) {
            for (CHVideoView view : videoViews.values()) {
                if (view.isMoved() && LiveRoomObserver.classBegun) {
                    RoomSignalManager.getInstance().clearVideoAttribute(
                            view.getPeerId() + ":video:" + view.getSourceId());
                }
                view.setMoved(false);
                view.setSplitScreen(false);
            }
        }
        layoutVideos();
    }

    /**
     * BigRoom: the local data manager handles it only while the roster popup is showing; polling
     * is reset in every case.
     */
    private void onBigRoom() {
        if (RosterPopup.getInstance().isShowing()) {
            LocalDataManager.getInstance().handleBigRoom(this);
        }
        roomController.resetPolling();
    }

    /**
     * Reads rolenums from Notice_BigRoom_Usernum: key "2" becomes studentCount and key "1" the
     * second roster count, a missing key reading as 0 through optInt. A message without rolenums
     * leaves the counts unchanged.
     */
    private void updateRoleNums(JSONObject json) {
        JSONObject rolenums = json.optJSONObject("rolenums");
        if (rolenums != null) {
            studentCount = rolenums.optInt("2");
            int assistantCount = rolenums.optInt("1");
            RosterPopup.getInstance().setRosterPosition(studentCount, assistantCount);
            ContestPopup.getInstance().setUserCount(studentCount);
        }
    }

    /**
     * Stops the roster and file panels only when RoomConfig's room role is 0.
     */
    private void refreshIfIdle() {
        if (RoomConfig.getInstance().getRoomRole() == 0) {
            roomController.stopRosterAndFile();
        }
    }

    /**
     * Runs when onTimedEvent reports LiveAllNoChatSpeaking: adds the chat-prompt-no status line
     * stamped HH:mm from ts, or from the device clock when ConnectionConfig.appKey is empty,
     * unlocks chat input, and sets the unread icon while the chat is hidden.
     */
    private void addChatPromptNo(long ts) {
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        long time = TextUtils.isEmpty(ConnectionConfig.appKey) ? System.currentTimeMillis() : ts;
        LiveRoomObserver.recentMessages.add(new Event.StatusEvent(df.format(new Date(time)), true,
                getLocalizedString(R.string.chat_prompt_no)));
        chatView.refreshMessages();
        chatView.setChatForbidden(false);
        if (chatView.getVisibility() != View.VISIBLE) {
            roomController.setMsgImageresource(R.mipmap.icon_chat_msg);
        }
    }

    /**
     * Returns the screen to an empty room: closes documents and screen share, resets flags, counts
     * and layout mode, removes and stops all tiles, and clears the answer, contest and blackboard
     * state. Called on reset, reconnect, disconnection and destroy.
     */
    private void resetRoom() {
        closeDocument("");
        removeScreenFragment();
        isWhiteboardFull = false;
        wasInBackground = false;
        layoutMode = 0;
        studentCount = 0;
        otherVideos.clear();
        focusedVideos.clear();
        pendingPositions.clear();
        // Tiles leave the layout here; the loop below still reaches them through videoViews to
        // stop their video, which is why videoViews is cleared only after it.
        studentsLayout.removeAllViews();
        raiseHandId = "";
        if (videoViews != null && videoViews.size() > 0) {
            for (Map.Entry<String, CHVideoView> entry : videoViews.entrySet()) {
                CHVideoView view = entry.getValue();
                // Tiles with a null or empty peer id are not stopped.
                if (view.getPeerId() != null && !view.getPeerId().equals("")) {
                    view.stopVideoFor(view.getPeerId());
                }
            }
        }
        videoViews.clear();
        videoContainer.setVisibility(View.GONE);
        if (actionBar != null) {
            actionBar.resetTimer();
        }
        AnswerPanel.getInstance().hidePopup();
        ContestPopup.getInstance().dismissPopup();
        BlackboardManager.getInstance().removeBoard();
    }

    /**
     * Handles ClassBegin and GroupRoomBegin. removeOwnVideos drops preview tiles only when the
     * local user is not publishing; full whiteboard is left and the controls and polling are
     * enabled. Role 0 users, or anyone in room type 6, publish candraw true and see the draw view
     * only in mode 0. With flag 119 non-teachers may chat again, and a teacher in room layout 3
     * switches to focus layout.
     */
    private void onClassBegin() {
        removeOwnVideos();
        if (isWhiteboardFull) {
            setWhiteboardFull(false);
            MultiWhiteboardManager.getInstance().invalidateAll();
        }
        roomController.updateAllButtons(true, true, true, true, true);
        classBeginView.updateState(true);
        roomController.updatePollingState();
        UserPropertyManager.getInstance().updatePublishState();

        RoomUser self = CHRoomInterface.getInstance().getMySelf();
        if (self.role == 0 || RoomConfig.getInstance().getRoomType() == 6) {
            CHRoomInterface.getInstance().changeUserProperty(self.peerId, BroadcastTarget.__all.name(),
                    "candraw", Boolean.TRUE);
            if (layoutMode == 0) {
                drawView.setVisibility(View.VISIBLE);
            }
        }

        if (FeatureFlags.isFlag119()) {
            RoomUser current = CHRoomInterface.getInstance().getMySelf();
            if (current != null && current.role != RoomUser.ROLE_TYPE_TEACHER) {
                chatView.setChatForbidden(false);
            }
        }
        RoomSignalManager.getInstance().sendClassBegin();
        if (RoomConfig.getInstance().getRoomLayout() == 3 && self.role == RoomUser.ROLE_TYPE_TEACHER) {
            roomController.setFocusLayout();
        }
    }

    /**
     * Removes the movie fragment when attached and forgets it, so the next showVideoFragment
     * builds a fresh one; the container is hidden even when there was no fragment.
     */
    private void removeVideoFragment() {
        if (videoFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (videoFragment.isAdded()) {
                transaction.remove(videoFragment);
                transaction.commitAllowingStateLoss();
            }
            videoFragment = null;
        }
        videoContainer.setVisibility(View.GONE);
    }

    /**
     * Runs when onTimedEvent reports ClassBegin: the timer pauses, only the first controller flag
     * stays true, draw tools hide, the raise-hand result is set to false and the room is left.
     */
    private void onClassEnd() {
        actionBar.pauseTimer();
        roomController.updateAllButtons(true, false, false, false, false);
        classBeginView.updateState(false);
        drawView.hideTools();
        RoomSignalManager.getInstance().sendRaiseHandResult(false);
        CHRoomInterface.getInstance().leaveRoom();
    }

    /**
     * Like removeVideoFragment, but playback stops before the screen fragment is detached.
     */
    private void removeScreenFragment() {
        if (screenFragment != null) {
            screenFragment.stopPlayback();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (screenFragment.isAdded()) {
                transaction.remove(screenFragment);
                transaction.commitAllowingStateLoss();
            }
            screenFragment = null;
        }
        videoContainer.setVisibility(View.GONE);
    }

    /**
     * doubleClickVideo: exactly the tile whose key matches the message's streamId becomes
     * split-screen and every other tile is unmarked, so a second message moves the split instead
     * of adding one. Queued positions are dropped and full whiteboard is left first; a streamId
     * that cannot be split in three changes nothing further.
     */
    private void onDoubleClickVideo(Object value, boolean isHistory) {
        pendingPositions.clear();
        if (isWhiteboardFull) {
            setWhiteboardFull(false);
        }
        JSONObject json = CommonUtils.toJsonObject(value);
        CommonUtils.optStringSafe(json, "doubleId");
        String[] arr = StringSplitter.splitThreeParts(CommonUtils.optStringSafe(json, "streamId"));
        if (arr == null) {
            return;
        }
        String key = arr[0] + ":" + arr[2];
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

    /**
     * LiveAllNoChatSpeaking: adds the chat-prompt-yes status line and locks chat input. The unread
     * icon is set only for live messages, not history replays; the time follows the same appKey
     * rule as addChatPromptNo.
     */
    private void onChatSpeakingAllowed(long ts, boolean history) {
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        long time = TextUtils.isEmpty(ConnectionConfig.appKey) ? System.currentTimeMillis() : ts;
        LiveRoomObserver.recentMessages.add(new Event.StatusEvent(df.format(new Date(time)), true,
                getLocalizedString(R.string.chat_prompt_yes)));
        if (chatView.getVisibility() != View.VISIBLE && !history) {
            roomController.setMsgImageresource(R.mipmap.icon_chat_msg);
        }
        chatView.refreshMessages();
        chatView.setChatForbidden(true);
    }

    /**
     * Clears what other clients know about a tile: a moved tile's VideoAttribute and a split
     * tile's doubleClickVideo are cleared by signal and the local flags reset. A tile in neither
     * state sends nothing.
     */
    private void resetVideoState(CHVideoView view) {
        if (view.isMoved()) {
            RoomSignalManager.getInstance().clearVideoAttribute(view.getPeerId() + ":video:" + view.getSourceId());
            view.setMoved(false);
        }
        if (view.isSplitScreen()) {
            RoomSignalManager.getInstance().clearDoubleClickVideo(view.getPeerId());
            view.setSplitScreen(false);
        }
    }

    /**
     * UpdateTime starts the class timer only after class has begun.
     */
    private void updateActionBar() {
        if (LiveRoomObserver.classBegun) {
            actionBar.startTimer();
        }
    }

    /**
     * Maps RoomConfig's room layout to a mode: 1 gives mode 3, 3 gives mode 1, anything else mode
     * 0; a room with layout 3 therefore opens in focus mode.
     */
    private void setDefaultLayout() {
        switch (RoomConfig.getInstance().getRoomLayout()) {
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

    /**
     * VideoAttribute moves a dragged tile, only in mode 0 while LiveRoomObserver.fullScreen is
     * off. The key is userId plus the third part of streamId, and percentTop, percentLeft, scale
     * and isDrag go to moveVideoView. History messages are also queued, because during replay the
     * tile may not exist yet; addVideoView applies the queued copy when it creates the tile.
     */
    private void onVideoAttribute(JSONObject json, boolean history) {
        VideoToolsPopupManager.getInstance().dismiss();

        if (!LiveRoomObserver.fullScreen && layoutMode == 0) {
            String userId = CommonUtils.optStringSafe(json, "userId");
            roomController.setDragPidAdd(userId);
            float percentTop = (float) json.optDouble("percentTop");
            float percentLeft = (float) json.optDouble("percentLeft");
            double volume = json.optDouble("scale");
            boolean enabled = CommonUtils.toBoolean(json.opt("isDrag"));
            String sid = CommonUtils.optStringSafe(json, "streamId");
            String[] pid = StringSplitter.splitThreeParts(sid);
            if (pid == null) {
                return;
            }

            String cid = pid[2];
            String key = userId + ":" + cid;

            moveVideoView(percentTop, percentLeft, volume, enabled, key);

            if (history) {
                // Field use: width=percentTop, height=percentLeft, volume=scale, enabled=isDrag,
                // url=camera id, icon=key, color=streamId, title=userId. addVideoView reads width,
                // height, volume, enabled and icon back.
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

    /**
     * SetRoomLayout: leaves full whiteboard, clears every split and moved flag without signalling,
     * resets the focus key, then switches by roomLayout: videoLayout gives mode 3, focusLayout
     * mode 1 with lastRoomCode set from the first and third parts of streamId, aroundLayout mode
     * 0. Any other value keeps the mode; an unsplittable focus streamId returns before switching,
     * leaving lastRoomCode null.
     */
    private void onSetRoomLayout(Object value, boolean isHistory) {
        if (isWhiteboardFull) {
            setWhiteboardFull(false);
        }
        JSONObject json = CommonUtils.toJsonObject(value);
        String roomLayout = CommonUtils.optStringSafe(json, "roomLayout");
        // Cleared before the switch so that only a focus layout ever carries a focus target.
        LiveRoomObserver.lastRoomCode = null;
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
            String[] pid = StringSplitter.splitThreeParts(CommonUtils.optStringSafe(json, "streamId"));
            if (pid == null) {
                return;
            }
            LiveRoomObserver.lastRoomCode = pid[0] + ":" + pid[2];
            setLayoutMode(1);
            roomController.setAroundLayout(false);
        } else if ("aroundLayout".equals(roomLayout)) {
            setLayoutMode(0);
            roomController.setAroundLayout(true);
        }
    }

    /**
     * primaryColor: when the user may draw and a color is set, each of their tiles takes it as pen
     * color, and for the local user the draw view re-reads its color. The loop stops at the first
     * camera without a tile.
     */
    private void updatePenColor(RoomUser user) {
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
                    drawView.syncPrimaryColor();
                }
            }
        }
    }

    /**
     * Gives the student strip the full screen width and a height of image height plus 16, pinned
     * to the top. The non-full whiteboard uses the same image height plus 16 as its top margin, so
     * the board starts right below the strip.
     */
    private void updateStudentLayout() {
        if (studentView == null) {
            return;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
        params.width = DialogSizer.getInstance().getScreenWidth();
        params.height = DialogSizer.getInstance().getImageHeight() + 16;
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        studentView.setLayoutParams(params);
    }

    /**
     * Hides the loading view and shows the screen before class: only the first controller flag is
     * true and the class-begin view is in its not-begun state.
     */
    private void hideLoading() {
        loadingView.hide();
        roomController.updateAllButtons(true, false, false, false, false);
        classBeginView.updateState(false);
    }

    /**
     * Switches to full-screen whiteboard. The flag is set first so hideVideoSurfaces also clears
     * the popup; showPopVideo then refills it with every tile. The strip, tile layout and action
     * bar hide and the board takes its full-screen size.
     */
    private void enterFullWhiteboard(boolean fullWhiteboard) {
        isWhiteboardFull = fullWhiteboard;
        hideVideoSurfaces();
        showPopVideo();
        studentView.setVisibility(View.GONE);
        studentsLayout.setVisibility(View.GONE);
        actionBar.setVisibility(View.GONE);
        updateWhiteboardLayout();
    }

    /**
     * Leaves full-screen whiteboard. The flag is cleared before showVideoSurfaces so that method
     * restarts each tile's video instead of using the popup. Board windows are redrawn and the
     * board returns to its size below the strip.
     */
    private void exitFullWhiteboard(boolean fullWhiteboard) {
        isWhiteboardFull = fullWhiteboard;
        hidePopVideo();
        showVideoSurfaces();
        studentView.setVisibility(View.VISIBLE);
        studentsLayout.setVisibility(View.VISIBLE);
        actionBar.setVisibility(View.VISIBLE);
        MultiWhiteboardManager.getInstance().invalidateAll();
        showSurfacesIfNotFull();
        updateWhiteboardLayout();
    }

    /**
     * Hands this activity to each popup manager and dispatcher as its callback. roomController
     * must already be found, which initViews ensures by calling this after its lookups.
     */
    private void registerListeners() {
        ToolboxPopupManager.getInstance().init(this);
        LayoutPopupMenu.getInstance().init(this, false);
        AnswerPanel.getInstance().attach(this, this);
        ContestPopup.getInstance().init(this);
        VideoToolsPopupManager.getInstance().init(this);
        VideoToolsPopupManager.getInstance().setWidgetClickListener(this);
        UploadImgPopup.getInstance().setCallback(this);
        MessageDispatcher.getInstance().setCallback(this);
        roomController.setOnRoomControllerListener(this);
    }

    /**
     * mic: on each of the user's tiles a non-zero afail shows the audio-failure state in place of
     * the mic state.
     */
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
                        view.updateMicState(user);
                    }
                }
            }
        }
    }

    /**
     * Shows the popup and replaces its contents with the current tiles.
     */
    private void showPopVideo() {
        popVideoView.setVisibility(View.VISIBLE);
        popVideoView.replaceVideos(videoViews);
    }

    /**
     * medialinebad: shows the bad-network badge on each of the user's tiles when the value is true
     * and hides it otherwise.
     */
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

    /**
     * Counterpart of hideVideoSurfaces. In full-whiteboard mode only the popup is refilled;
     * otherwise each tile's surface is shown and its video restarted.
     */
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
            view.startPlayVideo(view.getPeerId());
        }
    }

    /**
     * cameras: for a user with publishstate 1, each listed camera updates its tile: mute 0 hides
     * the placeholder and any other value shows the closed one, vfail 0 hides the status icon and
     * any other value shows that failure. A listed camera without a tile gets one through
     * addOrRefreshVideo.
     */
    private synchronized void updateCameras(RoomUser user, Object value) {
        if (value instanceof Map) {
            HashMap<String, Object> map = (HashMap<String, Object>) value;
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
                                view.hidePlaceHolder();
                            } else {
                                view.showClosedPlaceHolder();
                            }
                            if (vfail == 0) {
                                view.hideVideoStatusIcon();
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
        if (videoViews != null && videoViews.size() > 0 && user.mCameraIds != null && user.mCameraIds.size() > 0) {
            for (String id : videoViews.keySet()) {
                // A key splits at colons into peer and camera, so "p7:cam2" gives p7 and cam2.
                String[] sf = id.split(":");
                String peerId = sf[0];
                String cameraId = sf[1];
                if (peerId != null && peerId.equals(user.peerId) && !user.mCameraIds.contains(cameraId)) {
                    cids.add(id);
                }
            }
        }

        // Ids are collected first and removed afterwards, so videoViews is not changed while its
        // keys are walked.
        if (cids.size() > 0) {
            for (int i = 0; i < cids.size(); i++) {
                removeVideoView(user, cids.get(i));
            }
        }
        cids.clear();
    }

    /**
     * Handles ParentRoomChating (show true) and its onTimedEvent counterpart (json null, show
     * false). When isChating is set with a childUserId, the teacher tile gets the private-chat
     * icon, and so does the assistant tile when the child id is the assistant's. On the
     * counterpart both tiles drop their placeholder. A visible popup gets media state 2 while
     * chatting and 0 after.
     */
    private void updateParentRoomChat(JSONObject json, boolean show) {
        CHVideoView teacherVideo = getTeacherView();
        CHVideoView assistantVideo = getAssistantView();
        if (json != null) {
            boolean isChating = json.optBoolean("isChating");
            String childUserId = CommonUtils.optStringSafe(json, "childUserId");
            if (isChating && !TextUtils.isEmpty(childUserId)) {
                if (teacherVideo != null) {
                    teacherVideo.setPrivateChatIcon();
                }
                if (assistantVideo != null && childUserId.equals(assistantVideo.getPeerId())) {
                    assistantVideo.setPrivateChatIcon();
                }
            }
        }

        if (!show) {
            if (teacherVideo != null) {
                teacherVideo.hidePlaceHolder();
            }
            if (assistantVideo != null) {
                assistantVideo.hidePlaceHolder();
            }
        }

        if (popVideoView.isShowing() && teacherVideo != null) {
            popVideoView.updateMediaState(teacherVideo.getVideoId(), show ? 2 : 0);
        }
    }

    /**
     * Brings one tile in line with its user's stored state: mic or audio failure, camera failure
     * or closed camera, bad network, background, pen color, gift count and mirroring. A tile with
     * no peer id, or whose user is no longer known, is left as is.
     */
    private void refreshVideoState(CHVideoView view) {
        if (view != null && view.getPeerId() != null && !view.getPeerId().isEmpty()) {
            RoomUser user = CHRoomInterface.getInstance().getUser(view.getPeerId());
            if (user == null) {
                return;
            }
            // Below API 23, tiles of remote users whose role is not 0 are muted locally.
            if (Build.VERSION.SDK_INT < 23 && !user.peerId.equals(CHRoomInterface.getInstance().getMySelf().peerId)
                    && user.role != 0) {
                view.setVolumeMuted(true);
            }

            int afail = user.mic.afail;
            if (afail == 0) {
                view.updateMicState(user);
            } else {
                view.setAFailStatus(afail);
            }
            RoomUser.CameraInfo camera = user.mCameraInfos.get(view.getSourceId());
            if (camera != null) {
                // A video failure takes precedence over a closed camera; either one hides the
                // loading icon.
                if (camera.vfail != 0) {
                    view.setVFailStatus(camera.vfail);
                    view.hideLoadIcon();
                } else if (camera.mute != 0) {
                    view.showClosedPlaceHolder();
                    view.hideLoadIcon();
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
            if (!TextUtils.isEmpty(color) && CommonUtils.toBoolean(user.properties.get("candraw"))) {
                view.setPenColor(color);
            }

            int role = user.role;
            // Gift counts show for roles other than 0, 1 and 5, defaulting to 0 when no giftnumber
            // is stored; room type 6 hides them for every role.
            if (role != 0 && role != 1 && role != 5) {
                if (user.properties.containsKey("giftnumber")) {
                    view.setGift(String.valueOf(CommonUtils.toInt(user.properties.get("giftnumber"))));
                } else {
                    view.setGift(String.valueOf(0));
                }
            } else {
                view.hideGiftText();
            }
            if (RoomConfig.getInstance().getRoomType() == 6) {
                view.hideGiftText();
            }

            if (user.properties.containsKey("isVideoMirror")) {
                boolean enabled = CommonUtils.toBoolean(user.properties.get("isVideoMirror"));
                view.videoRenderer.setMirror(enabled);
            }

            VideoToolsPopupManager.getInstance().dismiss();
        }
    }

    /**
     * ClientNotice_ParentRoomLecture itself (choose false) hides the placeholder on role 0 tiles
     * and gives the popup state 1; its onTimedEvent counterpart (choose true) shows the
     * teacher-joining placeholder and gives state 0.
     */
    private void updateLectureState(boolean choose) {
        if (videoViews.size() > 0) {
            for (Map.Entry<String, CHVideoView> entry : videoViews.entrySet()) {
                CHVideoView view = entry.getValue();
                if (view.getRole() == 0) {
                    if (choose) {
                        view.showTeacherJoining();
                    } else {
                        view.hidePlaceHolder();
                    }
                    if (popVideoView.isShowing()) {
                        popVideoView.updateMediaState(view.getVideoId(), !choose ? 1 : 0);
                    }
                }
            }
        }
    }

    /**
     * Shows every tile surface unless the whiteboard is full screen; unlike showVideoSurfaces it
     * does not restart video.
     */
    private void showSurfacesIfNotFull() {
        if (!isWhiteboardFull && videoViews != null && videoViews.size() > 0) {
            for (CHVideoView view : videoViews.values()) {
                view.setSurfaceViewVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the mp3 icon with its animated GIF loaded through Glide, or hides it. onNamedEvent
     * later casts the icon's drawable to GifDrawable to stop or start it.
     */
    private void showMp3Icon(boolean visible) {
        if (visible) {
            mp3Icon.setVisibility(View.VISIBLE);
            Glide.with(this).asGif().load(R.drawable.icon_mp3).into(mp3Icon);
        } else {
            mp3Icon.setVisibility(View.GONE);
        }
    }

    /**
     * candraw: for the local user in mode 0, true refreshes the primary color and shows draw
     * tools, false hides them only while the small blackboard is at Phase.NONE, and the draw
     * button is updated. Each of the user's tiles then shows or hides its pen icon.
     */
    private void updateDrawPermission(RoomUser user, Object value) {
        boolean visible = CommonUtils.toBoolean(value);
        String self = CHRoomInterface.getInstance().getMySelf().peerId;
        if (user.peerId.equals(self) && layoutMode == 0) {
            if (visible) {
                UserPropertyManager.getInstance().updatePrimaryColor(user);
                drawView.showTools();
            } else if (BlackboardManager.getInstance().getState() == Phase.NONE) {
                drawView.hideTools();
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
        // The multi-whiteboard permission follows only the own user's change.
        if (user.peerId.equals(self)) {
            MultiWhiteboardManager.getInstance().setAllEnabled(visible);
        }
    }

    /**
     * raisehand: shows the hand icon on each of the user's tiles when the value is true and hides
     * it otherwise.
     */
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

    /**
     * isInBackGround: when true, tiles of role 2 users show the home-key tip and other roles'
     * tiles are left as they are; when false the tip is hidden on every tile of the user.
     */
    private void updateBackgroundState(RoomUser user) {
        boolean enabled = CommonUtils.toBoolean(user.properties.get("isInBackGround"));
        if (videoViews != null && videoViews.size() > 0) {
            for (String cameraId : user.mCameraInfos.keySet()) {
                String key = user.peerId + ":" + cameraId;
                if (videoViews.containsKey(key)) {
                    CHVideoView view = videoViews.get(key);
                    if (view != null) {
                        if (enabled) {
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
     * Drops the local preview tiles at class begin when the local user is not publishing
     * (publishstate other than 1) and is not role 4. Each removal stops the video and re-lays the
     * remaining tiles; a camera without a tile ends the loop.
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
                view.stopVideoFor(view.getPeerId());
                studentsLayout.removeView(view);
                videoViews.remove(key);
                popVideoView.removeVideoView(key);
                layoutVideos();
            }
        }
    }

    /**
     * publishstate: controller and hand views refresh first. State 0 removes a tile for every
     * camera. State 1 adds or refreshes one per camera and, for the local user, starts playback
     * when remote video is not muted, the whiteboard is not full, and flag 150 is on or no video
     * is being injected. Other states change no tiles.
     */
    private void onPublishStateChanged(RoomUser user) {
        roomController.updateCameraButton();
        roomController.stopRosterAndFile();
        roomController.onRoomUserChanged(user);
        if (handView != null) {
            handView.refreshHandState(user);
        }

        if (LiveRoomObserver.videoInjecting || LiveRoomObserver.remoteVideoMuted || isWhiteboardFull) {
            refreshPopVideo(user);
        }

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
                    // The single & joins two booleans without short-circuit; for these plain field
                    // reads the result equals &&.
                    if (view != null && !LiveRoomObserver.remoteVideoMuted & !isWhiteboardFull
                            && (FeatureFlags.isFlag150() || !LiveRoomObserver.videoInjecting)) {
                        playCameraIfReady(user.mCameraInfos.get(cameraId), view);
                    }
                }
            }
        }
    }

    /**
     * Pushes each of the user's tiles into the popup copy, only when popups are not disabled and
     * class has begun.
     */
    private void refreshPopVideo(RoomUser user) {
        if (!FeatureFlags.isPopupDisabled() && LiveRoomObserver.classBegun) {
            for (String cameraId : user.mCameraInfos.keySet()) {
                String key = user.peerId + ":" + cameraId;
                popVideoView.refreshVideoState(videoViews.get(key));
            }
        }
    }

    /**
     * disablechat: only when the change is for the local user, and peerId names a known user, a
     * status line stamped with the current time is added and chat input is locked or unlocked. The
     * roster and file panels stop for any user.
     */
    private void onChatDisabledChanged(RoomUser user, Object value, String peerId) {
        boolean disableChat = CommonUtils.toBoolean(user.properties.get("disablechat"));
        if (CHRoomInterface.getInstance().getUser(peerId) != null
                && CHRoomInterface.getInstance().getMySelf().peerId.equals(user.peerId)) {
            SimpleDateFormat df = new SimpleDateFormat("HH:mm");
            String time = df.format(new Date(System.currentTimeMillis()));
            if (disableChat) {
                LiveRoomObserver.recentMessages.add(new Event.StatusEvent(time, true,
                        ResourceStrings.getResourceString(this, R.string.disable_chat_hint)));
            } else {
                LiveRoomObserver.recentMessages.add(new Event.StatusEvent(time, true,
                        ResourceStrings.getResourceString(this, R.string.able_chat_hint)));
            }
            if (chatView.getVisibility() != View.VISIBLE) {
                roomController.setMsgImageresource(R.mipmap.icon_chat_msg);
            }
            chatView.refreshMessages();
            chatView.setChatForbidden(disableChat);
        }
        roomController.stopRosterAndFile();
    }

    /**
     * giftnumber: each of the user's tiles shows the new count. When the sender's role is not 2 a
     * trophy sound plays, and either the popup copy refreshes when shown or a gift animation flies
     * to the tile's gift text.
     */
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
                    if (sender != null && sender.role != 2) {
                        SoundPlayer.getInstance().playTrophySound(this);
                        if (popVideoView.isShowing()) {
                            popVideoView.refreshVideoState(view);
                            continue;
                        }
                        RoomAnimator.getInstance(this).showGiftFlyAnimation(rootLayout, view.getTvGift(),
                                DialogSizer.getInstance().getGridUnit(), DialogSizer.getInstance().getImageHeight());
                    }
                }
            }
        }
    }

    /**
     * isVideoMirror: sets mirroring on the renderer of a remote user's tiles; the local user's own
     * change is skipped here.
     */
    private void updateMirror(RoomUser user, Object value) {
        boolean enabled = CommonUtils.toBoolean(value);
        if (user != null && videoViews != null && videoViews.size() > 0
                && !user.peerId.equals(CHRoomInterface.getInstance().getMySelf().peerId)) {
            for (String cameraId : user.mCameraInfos.keySet()) {
                String key = user.peerId + ":" + cameraId;
                if (videoViews.containsKey(key)) {
                    videoViews.get(key).videoRenderer.setMirror(enabled);
                }
            }
        }
    }

    /**
     * Room joined: loads the trophy sound, sets up the hand view, adds preview tiles if class has
     * not begun, hides loading and picks the layout. Room type 6 uses mode 3 and, for room role 0
     * before class, starts the raise-hand sort. With flag 119 non-teachers cannot chat until class
     * begins.
     */
    @Override
    public void onRoomReady() {
        SoundPlayer.getInstance().loadTrophySound(this);
        ToolboxPopupManager.getInstance().dismiss();
        if (handView != null) {
            handView.onHandClick(studentView);
        }
        if (!LiveRoomObserver.classBegun) {
            addOwnVideos();
        }
        hideLoading();
        if (RoomConfig.getInstance().getRoomType() == 6) {
            setLayoutMode(3);
            if (RoomConfig.getInstance().getRoomRole() == 0 && !MessageDispatcher.classBegun) {
                RoomSignalManager.getInstance().startRaiseHandSort();
            }
        } else {
            setDefaultLayout();
        }
        if (FeatureFlags.isFlag119() && !LiveRoomObserver.classBegun) {
            RoomUser self = CHRoomInterface.getInstance().getMySelf();
            if (self != null && self.role != RoomUser.ROLE_TYPE_TEACHER) {
                chatView.setChatForbidden(true);
            }
        }
    }

    @Override
    public void onDisconnected() {
        // The controller is a view, so the work is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                roomController.stopRosterAndFile();
            }
        });
    }

    @Override
    public void onOrientationChanged(int orientation) {
        super.onOrientationChanged(orientation);
        chatView.setKeyBoardHeight(orientation);
    }

    /**
     * Final teardown: the UI is reset, the room observer removed so no further callbacks reach
     * this activity, local camera and microphone turned off, the room interface destroyed and the
     * activity finished.
     */
    @Override
    public void onRoomDisconnected() {
        resetRoom();
        CHRoomInterface.getInstance().registerRoomObserver(null);
        CHRoomInterface.getInstance().enableLocalVideo("", false);
        CHRoomInterface.getInstance().enableLocalAudio(false);
        CHRoomInterface.getInstance().destroy();
        finish();
    }

    /**
     * Shows or hides draw tools from the local user's candraw property; onTimedEvent calls it
     * after removing the small blackboard.
     */
    public void updateOwnDrawState() {
        RoomUser self = CHRoomInterface.getInstance().getMySelf();
        if (self != null) {
            ConcurrentHashMap<String, Object> properties = self.properties;
            if (properties != null) {
                if (CommonUtils.toBoolean(properties.get("candraw"))) {
                    drawView.showTools();
                } else {
                    drawView.hideTools();
                }
            }
        }
    }

    /**
     * Each call flips chatShown: opening sets the message button back to its selector and plays
     * the show animation, closing leaves hiding to RoomAnimator.
     */
    @Override
    public void onShowMessage() {
        chatShown = !chatShown;
        if (chatShown) {
            chatView.setVisibility(View.VISIBLE);
            roomController.setMsgImageresource(R.drawable.selector_msg);
            chatView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.chat_button_show_anim));
        } else {
            RoomAnimator.getInstance(this).hideWithAnimation(chatView, this);
        }
    }

    /**
     * Dispatches room messages by action. value is parsed into json and extensionMessage into
     * extension before the switch, whatever the case needs. history marks replayed messages, which
     * some handlers queue or keep quiet. Unknown actions are ignored; onTimedEvent handles the
     * counterparts of the same names.
     */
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
                AnswerPanel.getInstance().updateStatistics(alreadyNum, answers);
                break;
            }
            case "AnswerPublicResult":
                VideoToolsPopupManager.getInstance().dismiss();
                if (!history) {
                    AnswerPanel.getInstance().onAnswerResult(json);
                }
                break;
            case "ShowContest_v1": {
                // The contest starts with every tile key, each in peerId:cameraId form.
                ArrayList<String> contestUserIds = new ArrayList<>(videoViews.keySet());
                ContestPopup.getInstance().startContest(userId, contestUserIds);
                break;
            }
            case "Contest_v1":
                ContestPopup.getInstance().prepareStudentView();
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
                // Sort results are told apart by sender: Server_Contest goes to the contest popup,
                // "Server_" plus the raise-hand session id to the hand list with studentCount, and
                // any other sender is ignored.
                if (fromId.equals("Server_Contest")) {
                    ContestPopup.getInstance().onSortResult(extension);
                    break;
                }
                if (raiseHandId != null && fromId.equals("Server_" + raiseHandId)) {
                    if (handView != null) {
                        handView.updateHandList(extension, studentCount);
                    }
                }
                break;
            case "Notice_ChangeMediaLine":
                showNetworkView();
                break;
            case "VideoPolling":
                if (roomController != null) {
                    roomController.onFocusPeerChanged(userId, history);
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
                DicePopup.getInstance().updateResult(json, this);
                break;
            case "LocalMovieStateChanged":
                onLocalMovieStateChanged(json);
                break;
            case "smallBlackBoardState": {
                BlackboardManager.getInstance().handleState(json, userId, history);
                // State 3 closes the draw view and state 2 shows draw tools; other states only
                // reach BlackboardManager.
                int state = json.optInt("state");
                if (state == 3) {
                    closeDrawView();
                    break;
                }
                if (state == 2) {
                    drawView.showTools();
                }
                break;
            }
            case "setSmallBlackBoardImage":
                BlackboardManager.getInstance().onImageUpload(json);
                break;
            case "showUserSmallBlackBoard":
                BlackboardManager.getInstance().onPeerLeave(json);
                break;
            default:
                break;
        }
    }

    /**
     * While a private pair is active, an event with streamType 1 and status 0 mutes that user's
     * audio: a member mutes only users outside the pair, an outsider mutes any user. With no pair,
     * no local user or an unknown user nothing happens.
     */
    @Override
    public void onStatusEvent(String userId, int streamType, int status) {
        super.onStatusEvent(userId, streamType, status);
        RoomUser remote = CHRoomInterface.getInstance().getUser(userId);
        RoomUser self = CHRoomInterface.getInstance().getMySelf();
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

    /**
     * Sorts all tiles again and lays them out for the mode. In mode 0 split or moved tiles go to
     * focusedVideos and the rest to otherVideos; other modes put every tile in otherVideos. Mode 3
     * uses the grid helper over the screen below the action bar, mode 1 the speaker strip with 4
     * less height and lastRoomCode as focus, and mode 0 resizes the board, places focused tiles
     * and rows the rest.
     */
    public void layoutVideos() {
        VideoToolsPopupManager.getInstance().dismiss();
        otherVideos.clear();
        focusedVideos.clear();
        if (videoViews.size() == 0) {
            return;
        }
        for (CHVideoView video : videoViews.values()) {
            if (layoutMode == 0 && (video.isSplitScreen() || video.isMoved())) {
                focusedVideos.add(video);
                continue;
            }
            otherVideos.add(video);
        }
        if (layoutMode == 3) {
            VideoGridLayout.getInstance().layoutViews(otherVideos, DialogSizer.getInstance().getScreenWidth(),
                    DialogSizer.getInstance().getScreenHeight() - actionBar.getLayoutParams().height,
                    notchRight, toolbarWidth, toolbarHeight, this);
        } else if (layoutMode == 1) {
            SpeakerStripLayout.getInstance().layoutViews(otherVideos, DialogSizer.getInstance().getScreenWidth(),
                    DialogSizer.getInstance().getScreenHeight() - actionBar.getLayoutParams().height - 4,
                    toolbarWidth, toolbarHeight, LiveRoomObserver.lastRoomCode);
        } else {
            updateWhiteboardLayout();
            layoutFocusedVideos();
            RowVideoLayout.getInstance().layoutViews(otherVideos, DialogSizer.getInstance().getScreenWidth(),
                    toolbarWidth, toolbarHeight);
        }
    }

    /**
     * Stream state changes by type. Type 6 state 1 hides tiles, shows the screen fragment and the
     * popup copy; state 0 reverses it. Type 3 is a camera stream keyed peerId:sourceId: state 1
     * stores the stream id and plays it when allowed, state 0 removes the tile once its camera is
     * no longer listed. Type 5 is the stream half of the media pairing at pendingAttributes.
     */
    @Override
    public void onDetailEvent(String peerId, int type, String sourceId, String streamId, int state, int reason) {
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
            if (LiveRoomObserver.videoInjecting || LiveRoomObserver.remoteVideoMuted || isWhiteboardFull) {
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
                        if (info != null && !LiveRoomObserver.remoteVideoMuted & !isWhiteboardFull
                                && (FeatureFlags.isFlag150() || !LiveRoomObserver.videoInjecting)) {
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
                // With flag 150 nothing is done here; otherwise the movie fragment is removed, the
                // remote stream stopped and the tiles restored.
                if (!FeatureFlags.isFlag150()) {
                    removeVideoFragment();
                    CHRoomInterface.getInstance().stopPlayRemoteVideo(streamId);
                    showVideoSurfaces();
                }
            } else if (state == 1) {
                // If the attributes came first they are parsed and played now; otherwise the null
                // marker records the stream, and onLocalMovieStateChanged plays once its
                // attributes arrive.
                if (pendingAttributes.containsKey(streamId)) {
                    playLocalMedia(streamId, CommonUtils.parseJsonToMap(pendingAttributes.get(streamId)));
                } else {
                    pendingAttributes.put(streamId, null);
                }
            }
        }
    }

    /**
     * Removes every tile of a user: video stopped, drag or split state cleared by signal, view
     * removed, then the map and popup entries dropped even when the stored view is null. It does
     * not re-lay the tiles; onUserUpdated calls layoutVideos right after it.
     */
    public void removeUserVideos(RoomUser user) {
        if (videoViews != null && videoViews.size() > 0) {
            for (String cid : user.mCameraInfos.keySet()) {
                String key = user.peerId + ":" + cid;
                if (videoViews.containsKey(key)) {
                    CHVideoView view = videoViews.get(key);
                    if (view != null) {
                        view.stopVideoFor(view.getPeerId());
                        resetVideoState(view);
                        studentsLayout.removeView(view);
                    }
                    videoViews.remove(key);
                    popVideoView.removeVideoView(key);
                }
            }
        }
    }

    /**
     * Applies a user's changed properties key by key. Before mirror, color, network, camera and
     * mic updates the popup copy is refreshed when remote video is muted or the whiteboard is
     * full, the last four only while popups are enabled. A null user or empty map does nothing.
     */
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
                        if (LiveRoomObserver.remoteVideoMuted || isWhiteboardFull) {
                            refreshPopVideo(user);
                        }
                        updateMirror(user, entry.getValue());
                        break;
                    case "isInBackGround":
                        updateBackgroundState(user);
                        break;
                    case "primaryColor":
                        if ((LiveRoomObserver.remoteVideoMuted || isWhiteboardFull) && !FeatureFlags.isPopupDisabled()) {
                            refreshPopVideo(user);
                        }
                        updatePenColor(user);
                        break;
                    case "raisehand":
                        updateHandVisibility(user, entry.getValue());
                        break;
                    case "medialinebad":
                        if ((LiveRoomObserver.remoteVideoMuted || isWhiteboardFull) && !FeatureFlags.isPopupDisabled()) {
                            refreshPopVideo(user);
                        }
                        updateNetState(user, entry.getValue());
                        break;
                    case "cameras":
                        if ((LiveRoomObserver.remoteVideoMuted || isWhiteboardFull) && !FeatureFlags.isPopupDisabled()) {
                            refreshPopVideo(user);
                        }
                        updateCameras(user, entry.getValue());
                        break;
                    case "mic":
                        if ((LiveRoomObserver.remoteVideoMuted || isWhiteboardFull) && !FeatureFlags.isPopupDisabled()) {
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

    /**
     * Returns the first tile whose role is 0, or null. ConcurrentHashMap iteration has no fixed
     * order, so with several such tiles any one may come back.
     */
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

    /**
     * A user joined: a join line goes into chat, the unread icon is set only while the chat is
     * hidden and inList is false, the controller is told, and panels stop when room role is 0.
     */
    @Override
    public void onUserStateChanged(RoomUser user, boolean inList) {
        chatView.addLocalMessage(user, inList, false);
        if (chatView.getVisibility() != View.VISIBLE && !inList) {
            roomController.setMsgImageresource(R.mipmap.icon_chat_msg);
        }
        roomController.onUserJoined(user);
        refreshIfIdle();
    }

    /**
     * Returns the first tile whose role is 5, or null; with several such tiles the map's iteration
     * order decides which.
     */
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

    /**
     * Handles a user leaving, as the controller and chat calls show. A departing pair member with
     * the teacher role ends the private pair, the leave line is added to chat, and the user's
     * tiles are removed before the rest are laid out again. Nothing happens without a local user
     * or with a null user.
     */
    @Override
    public void onUserUpdated(RoomUser user) {
        RoomUser self = CHRoomInterface.getInstance().getMySelf();
        if (self != null && user != null) {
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
            roomController.onUserLeft(user);
            pendingPositions.remove(user.peerId);
            chatView.addLocalMessage(user, false, true);
            if (chatView.getVisibility() != View.VISIBLE) {
                roomController.setMsgImageresource(R.mipmap.icon_chat_msg);
            }
            refreshIfIdle();
            // the focused user left: switch everyone back to the video layout
            if (self.publishstate == 1 && layoutMode == 1 && LiveRoomObserver.lastRoomCode != null
                    && user.peerId.equals(StringSplitter.splitTwoParts(LiveRoomObserver.lastRoomCode)[0])) {
                JSONObject json = new JSONObject();
                try {
                    json.put("roomLayout", "videoLayout");
                    CHRoomInterface.getInstance().pubMsg("SetRoomLayout", "SetRoomLayout",
                            BroadcastTarget.__all.name(), json.toString(), true, null, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // In a group room the assistant tile drops its placeholder when a role 0 user leaves.
            if (RoomConfig.getInstance().isGroupRoom() && user.role == 0) {
                CHVideoView view = getAssistantView();
                if (view != null) {
                    view.hidePlaceHolder();
                }
            }
            removeUserVideos(user);
            layoutVideos();
        }
    }

    /**
     * Opens the edit-video fragment for the first camera, creating it once, and pauses the local
     * preview. editVideoFragment stays non-null until onEditFinished; playCameraIfReady and
     * removeVideoView read that to keep the own tile locked.
     */
    @Override
    public void onEditVideo() {
        if (editVideoFragment == null) {
            editVideoFragment = EditVideoFragment.newInstance();
        }
        editVideoFragment.setListener(this);
        editVideoFragment.setCameraId(getFirstCameraId());
        if (!editVideoFragment.isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            editVideoContainer.setVisibility(View.VISIBLE);
            transaction.replace(R.id.edit_video_container, editVideoFragment);
            transaction.commitAllowingStateLoss();
        }
        updateOwnVideoState(false);
    }

    /**
     * Opens the gallery picker with request value 102, the same path as widget 1003.
     */
    @Override
    public void onFileLibrary() {
        onIndexSelected(102);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_many_ch;
    }

    @Override
    public void onLayoutReady() {
        // Margins are set only when all three views exist. The mp3 controller's right margin also
        // uses notchRight.
        if (mp3Icon != null && mp3Controller != null && classBeginView != null) {
            updateStudentLayout();
            int margin = (int) getResources().getDimension(R.dimen.dp_10);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) classBeginView.getLayoutParams();
            params.leftMargin = notchRight + margin;
            classBeginView.setLayoutParams(params);

            params = (RelativeLayout.LayoutParams) mp3Icon.getLayoutParams();
            params.leftMargin = notchRight + margin;
            mp3Icon.setLayoutParams(params);

            params = (RelativeLayout.LayoutParams) mp3Controller.getLayoutParams();
            params.rightMargin = notchRight + margin;
            mp3Controller.setLayoutParams(params);
        }
    }

    /**
     * Starts a tile's video only when its camera has vfail and mute both 0, the whiteboard is not
     * full, remote video is not muted, and flag 150 is on or no video is being injected. The own
     * tile stays locked while the edit screen is open.
     */
    public void playCameraIfReady(RoomUser.CameraInfo info, CHVideoView view) {
        if (info.vfail == 0 && info.mute == 0 && !isWhiteboardFull
                && (FeatureFlags.isFlag150() || !LiveRoomObserver.videoInjecting)
                && !LiveRoomObserver.remoteVideoMuted) {
            if (RoomConfig.getInstance().isGroupRoom() && view.getRole() == 0) {
                view.hidePlaceHolder();
            }
            if (view.isSelf(view.getPeerId())) {
                view.setVideoLocked(editVideoFragment != null);
            }
            view.startPlayVideo(view.getPeerId());
        }
    }

    /**
     * Entry point for full-whiteboard changes: sets the flag, rebuilds the screen for the new
     * state and passes whiteboardId to the manager. Callers that change whiteboardId set it first,
     * as onMessageReceived does.
     */
    public void setWhiteboardFull(boolean fullWhiteboard) {
        isWhiteboardFull = fullWhiteboard;
        if (fullWhiteboard) {
            enterFullWhiteboard(fullWhiteboard);
        } else {
            exitFullWhiteboard(fullWhiteboard);
        }
        MultiWhiteboardManager.getInstance().setFullScreenWhiteboard(whiteboardId);
    }

    @Override
    public void onRoomStarted() {
        // Hides the controller's tool layout when the room starts, if the controller exists.
        if (roomController != null) {
            roomController.hideToolsLayout();
        }
    }

    /**
     * Opens the gallery picker. lastValue keeps the request value for onActivityResult, and
     * wasInBackground is set so that returning from the picker makes onStart publish
     * isInBackGround false.
     */
    @Override
    public void onIndexSelected(int fromId) {
        lastValue = fromId;
        wasInBackground = true;
        ImagePicker.pickImage(this);
    }

    /**
     * Opens a media document. With flag 150 it becomes a whiteboard window "docModule_" plus
     * fileId, mapped from the stream id. Otherwise tiles hide, the document fragment takes the
     * stream and attributes, is attached once into video_container, and the popup shows the tiles.
     */
    public void openDocument(String fileId, String streamId, Map<String, Object> attributes) {
        if (FeatureFlags.isFlag150()) {
            String whiteboardId = "docModule_" + fileId;
            MultiWhiteboardManager.getInstance().putFileId(streamId, whiteboardId);
            MultiWhiteboardManager.getInstance().openMedia(whiteboardId, streamId, attributes);
        } else {
            hideVideoSurfaces();
            if (docFragment == null) {
                docFragment = ClassVideoFragment.newInstance();
            }
            docFragment.setVideoData(streamId, attributes);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!docFragment.isAdded()) {
                videoContainer.setVisibility(View.VISIBLE);
                transaction.replace(R.id.video_container, docFragment);
                transaction.commitAllowingStateLoss();
            }
            showPopVideo();
        }
    }

    /**
     * Hides the answer panel unless the round belongs to another user who is still in the room.
     */
    @Override
    public void onToolbox() {
        RoomUser user = CHRoomInterface.getInstance().getUser(answerPeerId);
        if (!answerFromOther || user == null) {
            AnswerPanel.getInstance().hidePopup();
        }
    }

    public void closeDrawView() {
        drawView.closeDrawView();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Returning false without calling super drops the touch for the whole window while
        // touchLocked is set.
        if (touchLocked) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * With flag 150 only the named whiteboard closes. Otherwise the container and popup hide, the
     * document fragment stops and is detached, and tile surfaces return. resetRoom calls this with
     * an empty id.
     */
    public void closeDocument(String whiteboardId) {
        if (FeatureFlags.isFlag150()) {
            MultiWhiteboardManager.getInstance().closeWhiteboard(whiteboardId);
        } else {
            if (videoContainer != null) {
                videoContainer.setVisibility(View.GONE);
            }
            hidePopVideo();
            if (docFragment != null) {
                docFragment.stopPlayer();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(docFragment);
                transaction.commitAllowingStateLoss();
                docFragment = null;
            }
            showVideoSurfaces();
        }
    }

    /**
     * A chat image tap opens a full-screen overlay over topRoomLayout, created on the first tap
     * and reused after.
     */
    @Override
    public void onImageClick(String url) {
        if (pictureOverlay == null) {
            pictureOverlay = new PictureOverlay(this, topRoomLayout);
        }
        pictureOverlay.showImage(url);
    }

    /**
     * Lays out split-screen tiles over the whiteboard only when at least one focused tile is split
     * and there are one or two focused tiles in all; moved tiles keep the place moveVideoView gave
     * them. One split plus one moved tile lays out the split one; three focused tiles lay out
     * none.
     */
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
            int size = focusedVideos.size();
            if (size > 0 && size <= 2) {
                SplitScreenLayout.layout(splitVideos, whiteboardLayout);
            }
        }
    }

    /**
     * whiteboardId is stored before setWhiteboardFull runs, because that method passes it on to
     * the manager.
     */
    @Override
    public void onMessageReceived(String whiteboardId, boolean full) {
        this.whiteboardId = whiteboardId;
        setWhiteboardFull(full);
    }

    /**
     * Camera counterpart of onIndexSelected: keeps the request value and background flag, then
     * opens the camera.
     */
    @Override
    public void onIndexChanged(int fromId) {
        lastValue = fromId;
        wasInBackground = true;
        ImagePicker.takePhoto(this);
    }

    @Override
    public void onLayoutSwitch() {
        // Opens the camera with request value 102, the same path as widget 1002.
        onIndexChanged(102);
    }

    /**
     * Sizes the whiteboard for the current state. Full screen: the card takes the view size,
     * centred, with a top margin of half the spare height, so screen 1080 and view 900 give 90.
     * Otherwise the card takes the page size, centred horizontally at image height plus 16 below
     * the top. The sizer's card size is updated too, for later readers.
     */
    public void updateWhiteboardLayout() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) whiteboardLayout.getLayoutParams();
        DialogSizer sizer = DialogSizer.getInstance();
        if (isWhiteboardFull) {
            sizer.setCardWidth(sizer.getViewWidth());
            sizer.setCardHeight(sizer.getViewHeight());
            params.topMargin = (sizer.getScreenHeight() - sizer.getViewHeight()) / 2;
            params.width = sizer.getCardWidth();
            params.height = sizer.getCardHeight();
            params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            sizer.setCardWidth(sizer.getPageWidth());
            sizer.setCardHeight(sizer.getPageHeight());
            studentView.setVisibility(View.VISIBLE);
            params.topMargin = sizer.getImageHeight() + 16;
            params.width = sizer.getCardWidth();
            params.height = sizer.getCardHeight();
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
        // Request 1 with RESULT_OK is a camera result and request 2 with RESULT_OK a gallery pick;
        // both get lastValue back. Cancelled results and other request codes are ignored, and
        // super is not called.
        if (requestCode != 1) {
            if (requestCode == 2 && resultCode == RESULT_OK) {
                ImagePicker.onPickResult(this, intent, lastValue);
            }
        } else if (resultCode == RESULT_OK) {
            ImagePicker.onTakePhotoResult(null, this, requestCode, intent, lastValue);
        }
    }

    @Override
    protected void onDestroy() {
        // The room UI is reset and the room observer removed, so callbacks stop reaching a
        // destroyed activity.
        super.onDestroy();
        resetRoom();
        SoundPlayer.getInstance().release();
        CHRoomInterface.getInstance().registerRoomObserver(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the exit dialog instead of closing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            RoomDialogs.showExitDialog(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * On return after onStop or a picker, a joined user whose role is not 4 stores and publishes
     * isInBackGround false. The flag is cleared in every case, and the loading view shows until
     * the room is joined.
     */
    @Override
    protected void onStart() {
        RoomUser self = CHRoomInterface.getInstance().getMySelf();
        if (self != null && self.role != 4 && LiveRoomObserver.joined && wasInBackground) {
            self.properties.put("isInBackGround", Boolean.FALSE);
            CHRoomInterface.getInstance().changeUserProperty(self.peerId, BroadcastTarget.__all.name(),
                    "isInBackGround", Boolean.FALSE);
        }
        wasInBackground = false;
        if (!LiveRoomObserver.joined) {
            loadingView.show();
        }
        super.onStart();
    }

    /**
     * When leaving the foreground without finishing, the flag is set for onStart, and a publishing
     * user whose role is not 4 sends isInBackGround true to everyone.
     */
    @Override
    protected void onStop() {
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

    /**
     * Tool popup actions by id: 2009 plays the own video, 1001 closes the answer tools, 1002 opens
     * the camera, 1003 the gallery, 1007 clears drags and splits, 1008 sends the initial timer,
     * 1009 resets the contest. The popup hides after every id.
     */
    @Override
    public void onWidgetClick(int id) {
        if (id != 2009) {
            switch (id) {
                case 1001: {
                    RoomUser user = CHRoomInterface.getInstance().getUser(answerPeerId);
                    if (!answerFromOther || user == null) {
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
                case 1007:
                    clearSplitState();
                    break;
                case 1008:
                    TimeRoomPopup.getInstance().sendInitTimer();
                    break;
                case 1009:
                    ContestPopup.getInstance().resetToReady();
                    break;
                default:
                    break;
            }
        } else {
            playOwnVideo();
        }
        VideoToolsPopupManager.getInstance().hide();
    }

    /**
     * Finds the views, sizes root and popup to the full screen and the whiteboard to the card
     * size, then registers callbacks and sets up the whiteboard managers, board colors and theme.
     * The lookups come first because registerListeners and the managers use these views.
     */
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

        RelativeLayout.LayoutParams rootParams = (RelativeLayout.LayoutParams) rootLayout.getLayoutParams();
        rootParams.height = DialogSizer.getInstance().getScreenHeight();
        rootParams.width = DialogSizer.getInstance().getScreenWidth();
        rootLayout.setLayoutParams(rootParams);

        RelativeLayout.LayoutParams popParams = (RelativeLayout.LayoutParams) popVideoView.getLayoutParams();
        popParams.height = DialogSizer.getInstance().getScreenHeight();
        popParams.width = DialogSizer.getInstance().getScreenWidth();
        popVideoView.setLayoutParams(popParams);

        RelativeLayout.LayoutParams boardParams = (RelativeLayout.LayoutParams) whiteboardLayout.getLayoutParams();
        boardParams.height = DialogSizer.getInstance().getCardHeight();
        boardParams.width = DialogSizer.getInstance().getCardWidth();
        whiteboardLayout.setLayoutParams(boardParams);

        registerListeners();
        updateStudentLayout();
        MultiWhiteboardManager.getInstance().initialize(this, whiteboardLayout, this, drawView);
        BlackboardManager.getInstance().bindViews(this, whiteboardLayout);
        MultiWhiteboardManager.getInstance().setBoardColor(SkinCompatResources.getColor(this, R.color.ch_color1));
        MultiWhiteboardManager.getInstance().setWindowsBgColor(SkinCompatResources.getColor(this, R.color.ch_color10));
        ThemeManager.getInstance().apply(this);
    }

    /**
     * Maps a user's audio level to a three-step meter on each tile while the mic is unmuted and
     * working: up to 50 gives 1, up to 100 gives 2, up to 255 gives 3, so 80 gives 2 and a level
     * above 255 leaves the meter as it was. For roles 0 and 5 a showing popup also gets the raw
     * level.
     */
    @Override
    public void onStringIntEvent(String peerId, int volume) {
        RoomUser user = CHRoomInterface.getInstance().getUser(peerId);
        if (user == null) {
            return;
        }
        RoomUser.Mic mic = user.mic;
        if (mic == null) {
            return;
        }
        if (mic.mute == 0 && mic.afail == 0 && videoViews != null && videoViews.size() > 0) {
            Iterator<String> iterator = user.mCameraInfos.keySet().iterator();
            while (iterator.hasNext()) {
                String key = peerId + ":" + iterator.next();
                if (videoViews.containsKey(key)) {
                    CHVideoView view = videoViews.get(key);
                    if (view == null) {
                        return;
                    }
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
                    popVideoView.updateMicVolume(videoViews.get(key), volume);
                }
            }
        }
    }

    /**
     * Closes the edit-video fragment and resumes the preview. editVideoFragment is set to null so
     * later checks unlock the own tile.
     */
    @Override
    public void onEditFinished() {
        if (editVideoContainer != null) {
            editVideoContainer.setVisibility(View.GONE);
        }
        if (editVideoFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(editVideoFragment);
            transaction.commitAllowingStateLoss();
            editVideoFragment = null;
        }
        updateOwnVideoState(true);
    }

    /**
     * Adds a remote chat message and sets the unread icon while the chat is hidden.
     */
    @Override
    public void onUserTextEvent(RoomUser user, String message, String time) {
        chatView.addRemoteMessage(user, message, time);
        if (chatView.getVisibility() != View.VISIBLE) {
            roomController.setMsgImageresource(R.mipmap.icon_chat_msg);
        }
    }

    /**
     * Shows the loading view and clears the room while the connection resets.
     */
    @Override
    public void onResetEvent() {
        loadingView.show();
        resetRoom();
    }

    /**
     * Restarts video on the tile of the local user's first camera; getFirstCameraId is read twice
     * and gives the same id while the camera map is unchanged.
     */
    public void playOwnVideo() {
        RoomUser self = CHRoomInterface.getInstance().getMySelf();
        if (self != null && videoViews.containsKey(self.peerId + ":" + getFirstCameraId())) {
            CHVideoView view = videoViews.get(self.peerId + ":" + getFirstCameraId());
            if (view != null) {
                view.startPlayVideo(self.peerId);
            }
        }
    }

    /**
     * State 4 shows the reconnect view and clears the room; state 5 finishes the activity; other
     * states are ignored.
     */
    @Override
    public void onIntEvent(int state) {
        if (state == 4) {
            setReconnectVisible(true);
            resetRoom();
        } else if (state == 5) {
            finish();
        }
    }

    /**
     * Switches layout mode. An unchanged mode returns early, except 1, so a new focusLayout with a
     * different lastRoomCode still re-lays the tiles. Mode 0 restores strip, board and action bar
     * and shows draw tools when candraw is set; modes 1 and 3 hide strip and board and close the
     * draw view. Layout 1 sets room mode 3 and layout 3 sets room mode 1.
     */
    public void setLayoutMode(int mode) {
        if (mode != 1 && this.layoutMode == mode) {
            return;
        }
        this.layoutMode = mode;
        VideoPlacer.layoutMode = mode;
        if (mode == 0) {
            RoomConfig.getInstance().setRoomMode(0);
            studentView.setVisibility(View.VISIBLE);
            whiteboardLayout.setVisibility(View.VISIBLE);
            actionBar.setVisibility(View.VISIBLE);
            MultiWhiteboardManager.getInstance().resetAll();
            RoomUser self = CHRoomInterface.getInstance().getMySelf();
            if (self != null && self.properties.containsKey("candraw")
                    && CommonUtils.toBoolean(self.properties.get("candraw"))) {
                drawView.showTools();
            }
        } else if (mode == 3 || mode == 1) {
            studentView.setVisibility(View.GONE);
            whiteboardLayout.setVisibility(View.GONE);
            drawView.closeDrawView();
            // this.layoutMode already holds the new mode here, so it picks the room mode for the
            // mode just set.
            if (this.layoutMode == 1) {
                RoomConfig.getInstance().setRoomMode(3);
            } else if (this.layoutMode == 3) {
                RoomConfig.getInstance().setRoomMode(1);
            }
        }
        layoutVideos();
        hidePopVideo();
    }

    @Override
    public void onPanelVisibilityChanged(boolean isTouch) {
        // Stored for dispatchTouchEvent, which blocks all touches while it is true.
        this.touchLocked = isTouch;
    }

    /**
     * Counterparts of the message names handled in onMessageEvent; most cases undo that handler's
     * effect, so ClassBegin ends the class and LiveAllNoAudio unmutes. id is parsed by the
     * VideoAttribute and LocalMovieStateChanged cases.
     */
    @Override
    public void onTimedEvent(String id, String name, long ts) {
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
                AnswerPanel.getInstance().hidePopup();
                break;
            case "timer":
                TimeRoomPopup.getInstance().dismiss();
                break;
            case "LiveAllNoAudio":
                muteAllMic(false);
                break;
            case "ShowContest_v1":
                ContestPopup.getInstance().dismissPopup();
                break;
            case "VideoPolling":
                if (roomController != null) {
                    roomController.resetPolling();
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
                BlackboardManager.getInstance().removeBoard();
                updateOwnDrawState();
                break;
            default:
                break;
        }
    }

    /**
     * A size report for one of the local user's sources clears its tile's loading icon and
     * placeholder.
     */
    @Override
    public void onTripleEvent(String sourceId, int width, int height) {
        RoomUser self = CHRoomInterface.getInstance().getMySelf();
        if (self != null) {
            String key = self.peerId + ":" + sourceId;
            if (videoViews.containsKey(key)) {
                CHVideoView view = videoViews.get(key);
                if (view != null) {
                    view.hideLoadIcon();
                    view.hidePlaceHolder();
                }
            }
        }
    }

    /**
     * Type 3 clears loading icon and placeholder on the tile for that peer and source. Type 4
     * resumes the active whiteboard media with flag 150, or the document fragment's controller
     * without it; type 5 resumes only with flag 150.
     */
    @Override
    public void onFullEvent(String peerId, int type, String sourceId, String streamId, int width, int height) {
        if (type == 3) {
            String key = peerId + ":" + sourceId;
            if (videoViews.size() > 0 && videoViews.containsKey(key)) {
                CHVideoView view = videoViews.get(key);
                if (view != null) {
                    view.hideLoadIcon();
                    view.hidePlaceHolder();
                }
            }
        } else if (type == 4) {
            if (FeatureFlags.isFlag150()) {
                MultiWhiteboardManager.getInstance().resumeActive();
            } else if (docFragment != null) {
                docFragment.resumeController();
            }
        } else if (type == 5 && FeatureFlags.isFlag150()) {
            MultiWhiteboardManager.getInstance().resumeActive();
        }
    }

    /**
     * Applies theme colors or images. For top and root, type 0 with a non-empty value parses a
     * color string; anything else loads a drawable from the value and sets it when it arrives. The
     * board takes a parsed color for type 0, an image for type 1 and color 0, fully transparent,
     * for type 2.
     */
    @Override
    public void onThemeData(int topType, String topValue, int rootType, String rootValue, int boardType,
            String boardColor, String boardImage) {
        if (topType == 0 && !TextUtils.isEmpty(topValue)) {
            topRoomLayout.setBackgroundColor(Color.parseColor(topValue));
        } else {
            SkinFiles.loadDrawable(topValue, new ThemeListener.DrawableListener() {
                @Override
                public void onLoaded(Drawable drawable) {
                    topRoomLayout.setBackground(drawable);
                }
            });
        }
        if (rootType == 0 && !TextUtils.isEmpty(rootValue)) {
            rootLayout.setBackgroundColor(Color.parseColor(rootValue));
        } else {
            SkinFiles.loadDrawable(rootValue, new ThemeListener.DrawableListener() {
                @Override
                public void onLoaded(Drawable drawable) {
                    rootLayout.setBackground(drawable);
                }
            });
        }
        if (boardType == 0 && !TextUtils.isEmpty(boardColor)) {
            MultiWhiteboardManager.getInstance().setBoardColor(Color.parseColor(boardColor));
        } else if (boardType == 1) {
            SkinFiles.loadDrawable(boardImage, new ThemeListener.DrawableListener() {
                @Override
                public void onLoaded(Drawable drawable) {
                    MultiWhiteboardManager.getInstance().setBoardDrawable(drawable);
                }
            });
        } else if (boardType == 2) {
            MultiWhiteboardManager.getInstance().setBoardColor(0);
        }
    }

    /**
     * Playback positions. For injected video, flag 150 makes a teacher's mapped whiteboard window
     * seek, and without it room role 0 shows the document controller at the position. For injected
     * audio the mapped window seeks, or room role 0 updates the mp3 progress.
     */
    @Override
    public void onLongEvent(String peerId, int type, String sourceId, String streamId, long position) {
        if (LiveRoomObserver.videoInjecting) {
            if (FeatureFlags.isFlag150()) {
                ConcurrentHashMap<String, String> streamMap = MultiWhiteboardManager.getInstance().getIdMap();
                if (RoomConfig.getInstance().getRoomRole() == RoomUser.ROLE_TYPE_TEACHER && streamMap != null) {
                    MultiWhiteboardManager.getInstance().seekVideo(streamMap.get(streamId), position);
                }
            } else if (RoomConfig.getInstance().getRoomRole() == 0) {
                docFragment.showController(position);
            }
        } else if (LiveRoomObserver.audioInjecting) {
            if (FeatureFlags.isFlag150()) {
                ConcurrentHashMap<String, String> streamMap = MultiWhiteboardManager.getInstance().getIdMap();
                if (streamMap != null) {
                    MultiWhiteboardManager.getInstance().seekAudio(streamMap.get(streamId), position);
                }
            } else if (RoomConfig.getInstance().getRoomRole() == 0) {
                mp3Controller.updateProgress(position);
            }
        }
    }

    /**
     * Local media stream states with attributes. State 0 opens: video releases tools, leaves full
     * whiteboard and opens a document, paused if the pause attribute says so; audio opens a
     * window, the mp3 icon, or the mp3 controller for room roles 0 and 5. State 4 closes the same
     * media. States 9 and 10 lock or unlock video and pause or resume audio. A missing fileid
     * yields "docModule_null" through String.valueOf.
     */
    @Override
    public void onNamedEvent(String peerId, int type, String sourceId, String streamId, int state,
            String attributes) {
        HashMap<String, Object> options = CommonUtils.parseJsonToMap(attributes);
        boolean isVideo = CommonUtils.toBoolean(options.get("isVideo"));
        String fileId = String.valueOf(options.get("fileid"));
        String whiteboardId = "docModule_" + fileId;
        if (state == 4) {
            if (isVideo) {
                if (FeatureFlags.isFlag150()) {
                    MultiWhiteboardManager.getInstance().removeFromIdMap(streamId);
                    closeDocument(whiteboardId);
                } else {
                    showVideoSurfaces();
                    closeDocument("");
                }
            } else if (FeatureFlags.isFlag150()) {
                MultiWhiteboardManager.getInstance().removeFromIdMap(streamId);
                MultiWhiteboardManager.getInstance().closeWhiteboard(whiteboardId);
            } else {
                RoomUser self = CHRoomInterface.getInstance().getMySelf();
                if (self != null) {
                    int role = self.role;
                    // Roles 0 and 5 use the mp3 controller, so they hide it and the icon is left
                    // alone.
                    if (role == 0 || role == 5) {
                        mp3Controller.setVisibility(View.GONE);
                        return;
                    }
                }
                showMp3Icon(false);
            }
        } else if (state == 0) {
            if (LiveRoomObserver.videoInjecting) {
                drawView.releaseTools();
                if (isWhiteboardFull) {
                    setWhiteboardFull(false);
                }
                // Without flag 150 the class-begin and hand views come to the front so the
                // document fragment does not cover them.
                if (!FeatureFlags.isFlag150()) {
                    hideVideoSurfaces();
                    classBeginView.bringToFront();
                    handView.bringToFront();
                }
                openDocument(fileId, streamId, options);
                if (CommonUtils.toBoolean(options.get("pause"))) {
                    if (FeatureFlags.isFlag150()) {
                        MultiWhiteboardManager.getInstance().pauseAll();
                    } else if (docFragment != null) {
                        docFragment.pauseController();
                    }
                }
            } else if (LiveRoomObserver.audioInjecting) {
                if (FeatureFlags.isFlag150()) {
                    MultiWhiteboardManager.getInstance().putFileId(streamId, whiteboardId);
                    MultiWhiteboardManager.getInstance().openMedia(whiteboardId, streamId, options);
                } else if (RoomConfig.getInstance().getRoomRole() != 0 && RoomConfig.getInstance().getRoomRole() != 5) {
                    showMp3Icon(true);
                } else {
                    mp3Controller.setVisibility(View.VISIBLE);
                    mp3Controller.setVideoData(streamId, options);
                    mp3Controller.setPaused(false);
                }
            }
        } else if (state == 9) {
            if (LiveRoomObserver.videoInjecting) {
                if (FeatureFlags.isFlag150()) {
                    ConcurrentHashMap<String, String> streamMap = MultiWhiteboardManager.getInstance().getIdMap();
                    MultiWhiteboardManager.getInstance().setPlaying(streamMap.get(streamId), true);
                } else {
                    if (docFragment == null) {
                        docFragment = ClassVideoFragment.newInstance();
                    }
                    docFragment.setControllerLocked(true);
                }
            } else if (FeatureFlags.isFlag150()) {
                ConcurrentHashMap<String, String> streamMap = MultiWhiteboardManager.getInstance().getIdMap();
                MultiWhiteboardManager.getInstance().setAudioState(streamMap.get(streamId), false);
            } else if (RoomConfig.getInstance().getRoomRole() == 0) {
                mp3Controller.setPaused(true);
            } else {
                GifDrawable drawable = (GifDrawable) mp3Icon.getDrawable();
                if (drawable != null) {
                    drawable.stop();
                }
            }
        } else if (state == 10) {
            if (LiveRoomObserver.videoInjecting) {
                if (FeatureFlags.isFlag150()) {
                    ConcurrentHashMap<String, String> streamMap = MultiWhiteboardManager.getInstance().getIdMap();
                    MultiWhiteboardManager.getInstance().setPlaying(streamMap.get(streamId), false);
                } else {
                    if (docFragment == null) {
                        docFragment = ClassVideoFragment.newInstance();
                    }
                    docFragment.setControllerLocked(false);
                }
            } else if (FeatureFlags.isFlag150()) {
                ConcurrentHashMap<String, String> streamMap = MultiWhiteboardManager.getInstance().getIdMap();
                MultiWhiteboardManager.getInstance().setAudioState(streamMap.get(streamId), true);
            } else if (RoomConfig.getInstance().getRoomRole() == 0) {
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
