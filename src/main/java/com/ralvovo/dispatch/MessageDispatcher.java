/*
 * Receives room publish, delete and close events and queues them. Once startListening has been
 * called, it drains the queue in arrival order into handlers that drive the multi-whiteboard
 * manager. The publish and delete handlers update the static classBegun and lectureActive flags,
 * then forward the event to ObserverCache under codes 103 and 118. State messages for a whiteboard
 * that does not exist yet are parked per instance id and replayed by drainPendingFor once a
 * CreateMoreWB message adds that whiteboard. stopListening discards both queues and resets the
 * flags.
 */
package com.ralvovo.dispatch;

import android.text.TextUtils;

import gardavex.bean.RoomUser;
import gardavex.room.CHRoomInterface;

import com.gardavex.whiteboardsdk.listener.RoomEventListener;
import com.gardavex.whiteboardsdk.command.WhiteboardManager;
import com.gardavex.whiteboardsdk.model.DocumentPage;
import com.gardavex.whiteboardsdk.web.BuriedPointReporter;
import com.quabetra.util.CommonUtils;
import com.ralvovo.callback.RoomListener;
import com.ralvovo.document.MediaUtils;
import com.ralvovo.role.CallPayload;
import com.ralvovo.role.NamedCallPayload;
import com.ralvovo.role.RoomConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageDispatcher implements RoomEventListener {
    private static MessageDispatcher instance;
    /**
     * Set by ClassBegin or GroupRoomBegin publishes and cleared by a ClassBegin delete or by
     * stopListening. restoreWhiteboards and onDocumentAdded read it.
     */
    public static boolean classBegun;
    /**
     * Set by a ClientNotice_ParentRoomLecture publish and cleared by its delete or by
     * stopListening.
     */
    public static boolean lectureActive;
    private RoomListener callback;
    /**
     * While false, incoming events only accumulate in pendingEvents. startListening sets it and
     * drains them.
     */
    private boolean listening = false;
    // Whiteboard state messages that arrived before their whiteboard was created
    private Map<String, List<NamedCallPayload>> pendingByInstance = new HashMap<>();
    /**
     * Queued room events, each tagged with code 102, 103 or 118 so drainEvents can pick the
     * handler.
     */
    private List<CallPayload> pendingEvents = Collections.synchronizedList(new ArrayList<CallPayload>());

    /**
     * Replayed messages apply the visibility toggle if present, then the saved order, and do not
     * reselect the top board. Live messages apply either the toggle or a non-null sort order, then
     * select the top whiteboard.
     */
    private void handleSortMessage(boolean isReplay, JSONObject data) {
        if (data == null) {
            return;
        }
        String type = CommonUtils.optStringSafe(data, "type");
        String instanceId = CommonUtils.optStringSafe(data, "instanceId");
        instanceId = CommonUtils.getPartAfterUnderscore(instanceId);
        JSONArray order = data.optJSONArray("sort");
        boolean hideAll = data.optBoolean("hideAll");
        if (isReplay) {
            if ("visibleToggle".equals(type)) {
                MultiWhiteboardManager.getInstance().setAllVisibility(hideAll);
            }
            MultiWhiteboardManager.getInstance().selectWhiteboards(order);
            return;
        }
        if ("visibleToggle".equals(type)) {
            MultiWhiteboardManager.getInstance().setAllVisibility(hideAll);
        } else
            if ("sort".equals(type) && order != null) {
                MultiWhiteboardManager.getInstance().selectWhiteboards(order);
            }
        MultiWhiteboardManager.getInstance().selectTopWhiteboard();
    }

    /**
     * Applies geometry and visibility to one whiteboard. Live messages that are not init change
     * only what their type names. Replayed or init messages restore the full state at once.
     */
    private void handleMoreWhiteboardState(boolean isReplay, JSONObject data) {
        if (data == null) {
            return;
        }
        String type = CommonUtils.optStringSafe(data, "type");
        String instanceId = CommonUtils.optStringSafe(data, "instanceId");
        boolean small = data.optBoolean("small");
        boolean full = data.optBoolean("full");
        double x = data.optDouble("x");
        double y = data.optDouble("y");
        double width = data.optDouble("width");
        double height = data.optDouble("height");
        // State can arrive before the matching CreateMoreWB. In that case the message is parked
        // with its replay flag and replayed by drainPendingFor after the whiteboard is added.
        if (!MultiWhiteboardManager.getInstance().getWhiteboards().containsKey(instanceId)) {
            this.addPending(instanceId, "MoreWhiteboardState", isReplay, data);
            return;
        }
        if (!isReplay && !"init".equals(type)) {
            // A resize with zero width or height changes nothing, but it still reaches the
            // top-board reselection below.
            if ("resize".equals(type) && width != 0 && height != 0) {
                MultiWhiteboardManager.getInstance().updatePoints(instanceId, new double[]{width, height}, false);
            } else if ("drag".equals(type)) {
                MultiWhiteboardManager.getInstance().applyPoints(instanceId, new double[]{x, y}, false);
            } else if ("small".equals(type)) {
                MultiWhiteboardManager.getInstance().updatePoints(instanceId, new double[]{width, height}, true);
                MultiWhiteboardManager.getInstance().applyPoints(instanceId, new double[]{x, y}, true);
                MultiWhiteboardManager.getInstance().setVisibility(instanceId, small);
            } else if ("full".equals(type)) {
                MultiWhiteboardManager.getInstance().updatePoints(instanceId, new double[]{width, height}, true);
                MultiWhiteboardManager.getInstance().applyPoints(instanceId, new double[]{x, y}, true);
                MultiWhiteboardManager.getInstance().showWhiteboard(instanceId, full);
            }
            // After any live change, the top whiteboard is reselected and this one is deselected.
            MultiWhiteboardManager.getInstance().selectTopWhiteboard();
            MultiWhiteboardManager.getInstance().deselectWhiteboard(instanceId);
            return;
        }
        // For a full restore, the update flag is on when either mode is set. For example,
        // small=false and full=true passes true to both the position and size calls.
        boolean needUpdate = small || full;
        MultiWhiteboardManager.getInstance().showWhiteboard(instanceId, full);
        MultiWhiteboardManager.getInstance().applyPoints(instanceId, new double[]{x, y}, needUpdate);
        MultiWhiteboardManager.getInstance().updatePoints(instanceId, new double[]{width, height}, needUpdate);
        if (small) {
            MultiWhiteboardManager.getInstance().setVisibility(instanceId, small);
        }
        MultiWhiteboardManager.getInstance().deselectWhiteboard(instanceId);
    }

    /**
     * Runs when class begins. For role 0, a replay removes the local docModule_ board of the
     * secondary file unless its id is "0", and a live begin persists the current state. Other
     * roles clean up their whiteboards. Every board is invalidated afterwards.
     */
    private void handleDocState(boolean isReplay) {
        RoomUser me = CHRoomInterface.getInstance().getMySelf();
        if (me != null && me.role == 0) {
            if (isReplay) {
                DocumentPage doc = MultiWhiteboardManager.getInstance().getSecondaryFileInfo();
                if (doc != null && !doc.getFileId().equals("0")) {
                    String targetId = "docModule_" + doc.getFileId();
                    MultiWhiteboardManager.getInstance().removeLocalFile(targetId);
                }
            } else {
                MultiWhiteboardManager.getInstance().persistState();
            }
        } else {
            MultiWhiteboardManager.getInstance().cleanupWhiteboards();
        }
        MultiWhiteboardManager.getInstance().invalidateAll();
    }

    /**
     * Takes the class lock also held by drainEvents, so an event is not added while another thread
     * is draining.
     */
    private void queueEvent(int event, Object... args) {
        synchronized (MessageDispatcher.class) {
            if (this.pendingEvents != null) {

                CallPayload event_message = new CallPayload();
                event_message.setCode(event);
                event_message.setArgs(args);
                this.pendingEvents.add(event_message);
            }
        }
    }

    /**
     * Rebuilds the creation payload with defaults of 0 for x and y and 1 for width and height. It
     * then routes the payload through handleMoreWhiteboardState, which applies it directly because
     * the caller has just added the whiteboard. A JSONException from put is printed and the state
     * is skipped.
     */
    private void handleCreateWhiteboard(JSONObject data, boolean isReplay) {
        JSONObject state = new JSONObject();
        try {
            state.put("type", CommonUtils.optStringSafe(data, "type"));
            state.put("small", data.optBoolean("small"));
            state.put("full", data.optBoolean("full"));
            state.put("x", data.optDouble("x", 0));
            state.put("y", data.optDouble("y", 0));
            state.put("width", data.optDouble("width", 1));
            state.put("height", data.optDouble("height", 1));
            state.put("instanceId", CommonUtils.optStringSafe(data, "instanceId"));
            this.handleMoreWhiteboardState(isReplay, state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs each queued event in arrival order with the handler for its code; unknown codes are
     * removed without action. Arguments are read by position and cast, so the order used in
     * queueEvent calls must match these indexes.
     */
    private void drainEvents() {
        synchronized (MessageDispatcher.class) {
            Iterator<CallPayload> it = this.pendingEvents.iterator();
            while (it.hasNext()) {
                CallPayload message = it.next();
                // The entry is removed before its handler runs, so an exception thrown by a
                // handler leaves only the later entries queued.
                it.remove();
                int event = message.getCode();
                Object[] args = message.getArgs();
                switch (event) {
                    // Code 103 comes from onPubMsg: eleven arguments, with the two longs at
                    // indexes 7 and 8 and the replay flag last.
                    case 103:

                        this.handlePubMessage((String) args[0], (String) args[1], (String) args[2],
                                (String) args[3], (String) args[4], (String) args[5],
                                (String) args[6], (long) args[7], (long) args[8],
                                (String) args[9], (boolean) args[10]);
                        break;
                    // Code 118 comes from onDelMsg: nine arguments, with the two longs at indexes
                    // 6 and 7.
                    case 118:
                        this.handleDelMessage((String) args[0], (String) args[1], (String) args[2],
                                (String) args[3], (String) args[4], (String) args[5],
                                (long) args[6], (long) args[7], (String) args[8]);
                        break;
                    // Code 102 comes from onClosed and carries no arguments.
                    case 102:

                        this.restoreWhiteboards();
                        break;
                }
            }
        }
    }

    /**
     * A ClassBegin delete clears classBegun. A CreateMoreWB delete removes the local file named by
     * the stream id with its prefix stripped. A VideoWhiteboard delete suspends all boards when
     * flag 150 is on, and a lecture-notice delete clears lectureActive. BigRoom and unknown names
     * change nothing here, but every delete is forwarded to observers under 118.
     */
    private void handleDelMessage(String streamId, String eventName, String fromId,
                                  String userId, String data, String extra,
                                  long ts, long seq, String id) {
        CommonUtils.toJsonObject(id);
        CHRoomInterface.getInstance().getUser(fromId);
        int action;
        switch (eventName) {
            case "ClassBegin":
                action = 0;
                break;
            case "BigRoom":
                action = 1;
                break;
            case "CreateMoreWB":
                action = 2;
                break;
            case "VideoWhiteboard":
                action = 3;
                break;
            case "ClientNotice_ParentRoomLecture":
                action = 4;
                break;
            default:
                action = -1;
                break;
        }
        switch (action) {
            case 0:
                classBegun = false;
                break;
            case 2:
                String itemName = MediaUtils.stripPrefix(streamId);
                MultiWhiteboardManager.getInstance().removeLocalFile(itemName);
                break;
            case 3:
                if (FeatureFlags.isFlag150()) {
                    MultiWhiteboardManager.getInstance().suspendAll();
                }
                break;
            case 4:
                lectureActive = false;
                break;
        }
        ObserverCache.getInstance().dispatch(118, streamId, eventName, fromId, userId, data, extra, ts, seq, id);
    }

    /**
     * Rebuilds boards after the close event. The default board is added first, each local document
     * is reported to the callback, and the last type 1 document in the list becomes the secondary
     * file. That document is opened only before class has begun: in its own docModule_ board when
     * flag 150 is on, otherwise on the default board.
     */
    private void restoreWhiteboards() {
        MultiWhiteboardManager.getInstance().addWhiteboard("default", MediaUtils.MediaType2.WHITEBOARD, false, "0");
        ArrayList<DocumentPage> docs = WhiteboardManager.getInstance().getDocumentList();
        DocumentPage topDoc = null;
        if (docs != null && docs.size() > 0) {
            Iterator iterator = docs.iterator();
            while (iterator.hasNext()) {
                DocumentPage doc = (DocumentPage) iterator.next();
                if (doc.isLocal() && this.callback != null) {
                    this.callback.onUserChanged(doc);
                }
                if (doc.getType() == 1) {
                    topDoc = doc.clone();
                    MultiWhiteboardManager.getInstance().setSecondaryFileInfo(topDoc);
                }
            }
        }
        if (topDoc != null && !classBegun) {
            if (FeatureFlags.isFlag150()) {
                String targetId = "docModule_" + topDoc.getFileId();
                MultiWhiteboardManager.getInstance().addWhiteboard(targetId, MediaUtils.MediaType2.WHITEBOARD, true, topDoc.getFileId());
                MultiWhiteboardManager.getInstance().setCurrentFile(targetId, topDoc.getFileId(), false);
            } else {
                MultiWhiteboardManager.getInstance().setCurrentFile("default", topDoc.getFileId(), false);
            }
            if (this.callback != null) {
                this.callback.onUserJoined(topDoc);
            }
            MultiWhiteboardManager.getInstance().addRecentFile(topDoc);
        }
    }

    /**
     * Maps the event name to an action and applies its side effect, then forwards the raw data to
     * observers under 103. ClassBegin and GroupRoomBegin share one path. BigRoom and unknown names
     * are only forwarded.
     */
    private void handlePubMessage(String streamId, String eventName, String userId,
                                  String toId, String data, String messageId,
                                  String id, long ts, long seq, String extra, boolean isReplay) {

        JSONObject message = CommonUtils.toJsonObject(data);
        int action;
        switch (eventName) {
            case "ClassBegin":
                action = 0;
                break;
            case "GroupRoomBegin":
                action = 1;
                break;
            case "BigRoom":
                action = 2;
                break;
            case "MoreWhiteboardGlobalState":
                action = 3;
                break;
            case "MoreWhiteboardState":
                action = 4;
                break;
            case "VideoWhiteboard":
                action = 5;
                break;
            case "CreateMoreWB":
                action = 6;
                break;
            case "ClientNotice_ParentRoomLecture":
                action = 7;
                break;
            default:
                action = -1;
                break;
        }

        switch (action) {
            case 0:
            case 1:
                classBegun = true;
                this.handleDocState(isReplay);
                break;
            case 3:
                this.handleSortMessage(isReplay, message);
                break;
            case 4:
                this.handleMoreWhiteboardState(isReplay, message);
                break;
            case 5:
                if (FeatureFlags.isFlag150()) {
                    MultiWhiteboardManager.getInstance().restartAll();
                }
                break;
            case 6:
                String instanceId = CommonUtils.optStringSafe(message, "instanceId");
                JSONObject docInfo = message.optJSONObject("fileInfo");
                RoomUser sender = CHRoomInterface.getInstance().getMySelf();
                // Without file info or a local user the method returns here, so this event is not
                // forwarded to observers.
                if (docInfo == null || sender == null) {
                    return;
                }
                String localUserId = sender.peerId;
                // The new board joins the order list on replay or when this client sent the
                // creation. Creations sent by others are not added to it.
                if (isReplay || !TextUtils.isEmpty(localUserId) && !TextUtils.isEmpty(userId) && userId.equals(localUserId)) {
                    MultiWhiteboardManager.getInstance().addToOrder(instanceId);
                }
                String fileType = CommonUtils.optStringSafe(docInfo, "filetype");
                String fileId = CommonUtils.optStringSafe(docInfo, "fileid");
                MultiWhiteboardManager.getInstance().addWhiteboard(instanceId, MediaUtils.parseMediaType(fileType),
                        RoomConfig.getInstance().getRoomType() == 4, fileId);
                this.handleCreateWhiteboard(message, isReplay);
                // Creation is finished before parked state is replayed, so the replayed messages
                // find the whiteboard and are applied instead of being parked again.
                this.drainPendingFor(instanceId);
                break;
            case 7:
                lectureActive = true;
                break;
        }

        ObserverCache.getInstance().dispatch(103, streamId, eventName, ts, seq, data, isReplay, userId, id, messageId);

    }

    /**
     * The lock is taken on every call, so two threads cannot each create an instance.
     */
    public static MessageDispatcher getInstance() {
        synchronized (MessageDispatcher.class) {
            if (instance == null) {
                instance = new MessageDispatcher();
            }
            return instance;
        }
    }

    @Override
    public void onRoomInfo(String remoteUserId, String message) {

    }

    @Override
    public void onRoomLeft() {

    }

    @Override
    public void onDocumentRemoved(String documentId) {
        if (this.callback != null) {
            this.callback.onDisconnected();
        }
    }

    @Override
    public void onClosed() {
        // The close event restores whiteboards through the same queue, so it runs after earlier
        // queued events and waits for startListening.
        this.queueEvent(102);
        if (this.listening) {
            this.drainEvents();
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {

    }

    @Override
    public void onConnectionStateChanged(int newState) {

    }

    @Override
    public void onSessionUpdate(String resourceId, String message) {
        RoomUser user = CHRoomInterface.getInstance().getMySelf();
        if (user != null) {
            BuriedPointReporter.getInstance().withUserRole(user.role, user.nickName);
        }
    }

    @Override
    public void onDocumentAdded(DocumentPage file) {
        // With flag 150, each added document gets its own docModule_ board, which is deactivated
        // for role 2. Otherwise the document is set on the default board. classBegun is passed
        // through in both cases.
        if (FeatureFlags.isFlag150()) {
            String targetId = "docModule_" + file.getFileId();
            MultiWhiteboardManager.getInstance().addWhiteboard(targetId, MediaUtils.MediaType2.WHITEBOARD, false, file.getFileId());
            RoomUser me = CHRoomInterface.getInstance().getMySelf();
            if (me != null && me.role == 2) {
                MultiWhiteboardManager.getInstance().deactivate(targetId);
            }
            MultiWhiteboardManager.getInstance().setCurrentFile(targetId, file.getFileId(), classBegun);
        } else {
            MultiWhiteboardManager.getInstance().setCurrentFile("default", file.getFileId(), classBegun);
        }
    }

    /**
     * Parks a message under its whiteboard id and appends to any existing list, so replay keeps
     * arrival order. It locks MultiWhiteboardManager.class, the same lock drainPendingFor takes.
     */
    public void addPending(String whiteboardId, String eventType, Object... args) {
        synchronized (MultiWhiteboardManager.class) {
            if (this.pendingByInstance == null) {
                return;
            }
            List<NamedCallPayload> list = this.pendingByInstance.get(whiteboardId);
            if (list == null) {
                list = new ArrayList();
            }
            NamedCallPayload message = new NamedCallPayload();
            message.setName(eventType);
            message.setArgs(args);
            list.add(message);
            this.pendingByInstance.put(whiteboardId, list);
        }
    }

    /**
     * Replays the parked messages for one whiteboard in order, then drops its entry. An id with
     * nothing parked returns at once. Only MoreWhiteboardState entries have a handler; other
     * entries are removed without action.
     */
    public void drainPendingFor(String instanceId) {
        synchronized (MultiWhiteboardManager.class) {
            List<NamedCallPayload> pending = this.pendingByInstance.get(instanceId);
            if (pending == null) {
                return;
            }
            Iterator<NamedCallPayload> it = pending.iterator();
            while (it.hasNext()) {
                NamedCallPayload imessage = it.next();
                it.remove();
                String type = imessage.getName();
                switch (type) {
                    case "MoreWhiteboardState":
                        // Argument 0 is the replay flag and argument 1 the message, in the order
                        // handleMoreWhiteboardState parked them.
                        this.handleMoreWhiteboardState((boolean) imessage.getArgs()[0],
                                CommonUtils.toJsonObject(imessage.getArgs()[1]));
                        break;
                }
            }
            this.pendingByInstance.remove(instanceId);
        }
    }

    @Override
    public void onDelMsg(String streamId, String eventName, String fromId, String userId,
                         String data, String extra, long seq, long ts, String id) {
        // Each callback queues first and drains only while listening, so events that arrive before
        // startListening are kept and later run in order.
        this.queueEvent(118, streamId, eventName, fromId, userId, data, extra, seq, ts, id);
        if (this.listening) {
            this.drainEvents();
        }
    }

    @Override
    public void onPubMsg(String streamId, String eventName, String userId, String id,
                         String data, String extra, String messageId, long ts, long seq,
                         String recvStreamId, boolean isReplay) {
        // The replay flag is queued last, matching index 10 read by drainEvents.
        this.queueEvent(103, streamId, eventName, userId, id, data, extra, messageId,
                ts, seq, recvStreamId, isReplay);
        if (this.listening) {
            this.drainEvents();
        }

    }

    /**
     * Drains whatever accumulated before listening started.
     */
    public void startListening() {
        this.listening = true;
        this.drainEvents();
    }

    /**
     * Queued events and parked whiteboard state are discarded, not replayed.
     */
    public void stopListening() {
        this.listening = false;
        classBegun = false;
        lectureActive = false;
        this.pendingEvents.clear();
        this.pendingByInstance.clear();
    }

    /**
     * The next getInstance call creates a fresh dispatcher with empty queues and no callback.
     */
    public void release() {
        this.stopListening();
        if (instance != null) {
            instance = null;
        }
    }

    public void setCallback(RoomListener listener) {
        this.callback = listener;
    }
}
