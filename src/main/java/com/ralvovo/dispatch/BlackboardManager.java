/*
 * Controls one small blackboard view. The view is created on demand inside a bound parent layout
 * and receives drag, image and distribution updates. Callers first bind a context and parent with
 * bindViews. handleState then moves the phase and, for codes 2 and 3, creates the view through
 * showForUser. Updates that arrive while no view exists are cached in a static map keyed by action
 * type and replayed by flushPending right after the view is created. removeBoard detaches the view
 * and resets the phase to NONE, and destroy also drops the singleton.
 */
package com.ralvovo.dispatch;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import gardavex.bean.RoomUser;
import gardavex.room.CHRoomInterface;

import com.gardavex.whiteboardsdk.command.WhiteboardManager;
import com.gardavex.whiteboardsdk.dns.CommonUtils;
import com.ralvovo.document.MediaUtils;
import com.ralvovo.role.Phase;
import com.ralvovo.viewUi.BaseMultiWhiteboard;
import com.ralvovo.viewUi.BlackboardView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class BlackboardManager {
    private static BlackboardManager instance;
    private BaseMultiWhiteboard board;
    private FrameLayout parentView;
    private Context context;
    /**
     * Phase is driven by handleState. Unknown state codes leave it unchanged, and only removeBoard
     * returns it to NONE.
     */
    private Phase state = Phase.NONE;
    // Actions received before the board view exists, replayed once it is created
    private static Map<Integer, Object[]> pendingActions = new HashMap<>();

    /**
     * Keeps one entry per action type, so a second call of the same type replaces the earlier
     * arguments. For example, two drags cached before the board exists leave only the last
     * position to replay.
     */
    private void cachePending(int type, Object... args) {
        synchronized (BlackboardManager.class) {
            if (pendingActions == null) {
                pendingActions = new HashMap<>();
            }
            pendingActions.put(type, args);
        }
    }

    /**
     * Replays cached actions against the new board and empties the map. Replay order follows
     * HashMap iteration, not arrival order. Entries with null or empty arguments are removed
     * without being applied. An exception stops the loop and leaves the entries not yet reached in
     * the map.
     */
    private void flushPending() {
        synchronized (BlackboardManager.class) {
            try {
                Iterator<Integer> iterator = pendingActions.keySet().iterator();
                while (iterator.hasNext()) {
                    Integer action = iterator.next();
                    Object[] data = pendingActions.get(action);
                    if (data != null && data.length != 0) {
                        switch (action) {
                            case 2:
                                placePeerImage((String) data[0], (String) data[1]);
                                break;
                            case 3:
                                updateImage((String) data[0]);
                                break;
                            case 1:
                                // Type 1 arguments were boxed to Double when cachePending stored
                                // the doubles, so these casts match what dispatchDrag cached.
                                dispatchDrag((String) data[0], (String) data[1], (Double) data[2], (Double) data[3], (Double) data[4]);
                                break;
                        }
                    }
                    iterator.remove();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("leo", "dispatchObserverCache: black error");
            }
        }
    }

    public static BlackboardManager getInstance() {
        if (instance == null) {
            synchronized (BlackboardManager.class) {
                if (instance == null) {
                    instance = new BlackboardManager();
                }
            }
        }
        return instance;
    }

    /**
     * Removes the local board, releases the primary whiteboard using the local user's teacher
     * flag, and removes the SDK board registered under the same id the view is created with.
     */
    public void openBoard() {
        removeBoard();
        boolean isTeacher = CHRoomInterface.getInstance().getMySelf().role == RoomUser.ROLE_TYPE_TEACHER;
        MultiWhiteboardManager.getInstance().releasePrimary(isTeacher);
        WhiteboardManager.getInstance().removeBoard("small-black-board");
    }

    public void handleState(JSONObject state, String userId, boolean showForSelf) {
        RoomUser me = CHRoomInterface.getInstance().getMySelf();
        if (me == null) {
            return;
        }
        // A missing state yields 0 from optInt, which matches no case, so only the teacher refresh
        // below runs.
        int stateCode = state.optInt("state");
        switch (stateCode) {
            case 1:
                this.state = Phase.PREPARE;
                break;
            case 2:
                // Missing coordinates come back as NaN from optDouble, while scale falls back to
                // 1.0.
                double x = state.optDouble("x");
                double y = state.optDouble("y");
                double scale = state.optDouble("scale", 1.0);
                String url = CommonUtils.optStringOrNull(state, "imageUrl");
                this.state = Phase.DISPENSE;
                // The board is created first, so the drag below is applied directly instead of
                // being cached.
                showForUser(me.peerId);
                dispatchDrag(userId, url, x, y, scale);
                break;
            case 3:
                this.state = Phase.RECYCLE;
                String imageUrl = CommonUtils.optStringOrNull(state, "imageUrl");
                if (showForSelf) {
                    showForUser(me.peerId);
                }
                updateImage(imageUrl);
                break;
        }
        // Teachers get the controls hidden after every state message, including unknown codes.
        if (me.role == RoomUser.ROLE_TYPE_TEACHER) {
            refreshBoard();
        }
    }

    protected void refreshBoard() {
        if (this.board != null) {
            ((BlackboardView) this.board).hideControls();
        }
    }

    public void showForUser(String peerId) {
        // Creation needs bindViews to have run first. Without a context nothing is created, and
        // later drags and images stay cached. Adding at the current child count places the board
        // above existing children. flushPending runs only after the board field is set, so the
        // replayed actions reach it.
        if (this.board == null && this.context != null) {
            this.board = new BlackboardView(this.context, "small-black-board");
            this.parentView.addView(this.board, this.parentView.getChildCount());
            ((BlackboardView) this.board).setBlackboardParentView(this.parentView);
            MultiWhiteboardManager.getInstance().setPrimaryWhiteboard(this.board);
            this.board.setDocumentType(MediaUtils.MediaType2.WHITEBOARD, true);
            flushPending();
        }
        if (this.board != null) {
            ((BlackboardView) this.board).setCurrentUser(peerId);
        }
    }

    protected void dispatchDrag(String peerId, String imageUrl, double x, double y, double ratioWidth) {
        if (this.board != null) {
            ((BlackboardView) this.board).updateBoard(peerId, imageUrl, x, y, ratioWidth);
        } else {
            cachePending(1, peerId, imageUrl, x, y, ratioWidth);
        }
    }

    public Phase getState() {
        return this.state;
    }

    public void updateImage(String url) {
        if (this.board != null) {
            ((BlackboardView) this.board).onDistribution(url);
        } else {
            cachePending(3, url);
        }
    }

    /**
     * The phase is reset only when a board existed. The cached action map is not cleared here.
     */
    public void removeBoard() {
        if (this.board != null) {
            this.parentView.removeView(this.board);
            this.board.resetState();
            this.state = Phase.NONE;
            this.board = null;
        }
    }

    /**
     * The next getInstance call builds a new manager, but pendingActions is static and keeps
     * anything already cached.
     */
    public void destroy() {
        removeBoard();
        if (instance != null) {
            instance = null;
        }
    }

    public void setPrivateVoice(boolean enabled) {
        if (this.board != null) {
            ((BlackboardView) this.board).setPrivateVoiceState(enabled);
        }
    }

    /**
     * Unlike drags and images, peer uploads and peer removals are not cached and are dropped while
     * no board exists.
     */
    protected void updatePeerImage(String peerId, String imageUrl) {
        if (this.board != null) {
            ((BlackboardView) this.board).onImageReceived(peerId, imageUrl);
        }
    }

    public void bindViews(Context context, FrameLayout viewGroup) {
        this.context = context;
        this.parentView = viewGroup;
    }

    protected void removePeer(String peerId) {
        if (this.board != null) {
            ((BlackboardView) this.board).onUserSelected(peerId);
        }
    }

    public void onImageUpload(JSONObject msgJson) {
        String imageUrl = CommonUtils.optStringOrNull(msgJson, "imageUrl");
        String peerId = CommonUtils.optStringOrNull(msgJson, "peerId");
        updatePeerImage(peerId, imageUrl);
    }

    public void onPeerLeave(JSONObject msgJson) {
        String peerId = CommonUtils.optStringOrNull(msgJson, "peerId");
        removePeer(peerId);
    }

    public void placePeerImage(String peerId, String imageUrl) {
        if (this.board != null) {
            ((BlackboardView) this.board).saveImage(peerId, imageUrl);
        } else {
            cachePending(2, peerId, imageUrl);
        }
    }
}
