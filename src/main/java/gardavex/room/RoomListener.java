/*
 * Receives the RTC engine's callbacks and keeps the room's user records in step with them before
 * passing each event to the observer registered on CHRoomInterface. Joins, leaves and property
 * changes update the shared users map and the RoomUser objects in it, so the observer is handed
 * current users. Most other events pass through unchanged, and many engine events are accepted and
 * ignored. The singleton's state lives until clear, which CHRoomInterface.destroy calls.
 */
package gardavex.room;

import android.text.TextUtils;

import gardavex.bean.CHRoomInfo;
import gardavex.bean.RoomUser;
import gardavex.rtc.RtcEnginePlusListener;
import gardavex.rtc.Structs;

import org.chwebrtc.VideoFrame;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to the RTC engine for the room: keeps the local user, the room info and the users in the
 * room, and hands each event to the room observer as users and properties.
 */
public class RoomListener implements RtcEnginePlusListener {
    /**
     * Made lazily under the class lock; CHRoomInterface reads users through this one object.
     */
    private static RoomListener instance;

    /**
     * The local user, kept apart from the map and returned first by getUser.
     */
    public RoomUser mRoomUser;
    public CHRoomInfo mRoomInfo;
    /** Everyone in the room, the local user included; key - peerId. */
    private final Map<String, RoomUser> users = new ConcurrentHashMap<>();

    public static synchronized RoomListener getInstance() {
        if (instance == null) {
            instance = new RoomListener();
        }
        return instance;
    }

    public Map<String, RoomUser> getUsers() {
        if (mRoomUser != null) {
            // Re-adds the local user on every call, so it is present even after onLeaveChannel or
            // onUserLeft removed it.
            users.put(mRoomUser.peerId, mRoomUser);
        }
        return users;
    }

    public RoomUser getUser(String peerId) {
        if (peerId == null) {
            return null;
        }
        // The local user wins over a map entry with the same id.
        if (mRoomUser != null && peerId.equals(mRoomUser.peerId)) {
            return mRoomUser;
        }
        return users.get(peerId);
    }

    /**
     * Forgets the room and its users; the next join starts empty.
     */
    public void clear() {
        // Leaves the observer alone, since it is held by CHRoomInterface.
        users.clear();
        mRoomUser = null;
        mRoomInfo = null;
    }

    private CHRoomObserver observer() {
        // Looked up on each event, so an observer registered later gets the next event.
        // getInstance creates a CHRoomInterface if none exists.
        return CHRoomInterface.getInstance().mRoomObserver;
    }

    private static Map<String, Object> toMap(String json) {
        Map<String, Object> map = new HashMap<>();
        // Empty or null text and JSON that does not parse both give an empty map, so update then
        // changes nothing.
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // opt keeps nested objects as JSONObject and JSON null as JSONObject.NULL, which
                // the ConcurrentHashMap in RoomUser accepts.
                map.put(key, object.opt(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    @Override
    public void onJoinChannelSuccess(String channelId, String uid) {
        if (mRoomUser != null) {
            // Puts the local user into the map before the observer runs, so getUsers inside its
            // callback already lists it.
            users.put(mRoomUser.peerId, mRoomUser);
        }
        if (observer() != null) observer().onJoinChannelSuccess();
    }

    @Override
    public void onRejoinChannelSuccess(String channelId, String uid) {
        // A rejoin changes no user records; the map from before the drop is kept.
        if (observer() != null) observer().onRejoinChannelSuccess();
    }

    @Override
    public void onLeaveChannel(Structs.RtcStats rtcStats) {
        // Only the map is emptied; mRoomUser and mRoomInfo stay until clear.
        users.clear();
        if (observer() != null) observer().onLeaveChannel();
    }

    @Override
    public void onConnectionLost() {
        if (observer() != null) observer().onConnectionLost();
    }

    @Override
    public void onConnectionStateChanged(int state) {
        if (observer() != null) observer().onConnectionStateChanged(state);
    }

    @Override
    public void onError(int err, String message) {
        if (observer() != null) observer().onError(err, message);
    }

    @Override
    public void onServerTime(long serverTime) {
        if (observer() != null) observer().onServerTime(serverTime);
    }

    @Override
    public void onLocalUserEvicted(int reason) {
        // The local user's records are left as they are; the observer decides what follows.
        if (observer() != null) observer().onLocalUserEvicted(reason);
    }

    /**
     * properties is the user's property object as JSON.
     */
    @Override
    public void onUserJoined(String uid, String properties, boolean isInList, String channel) {
        // getUser checks the local user first, so a join event for the local id updates mRoomUser
        // rather than adding a copy.
        RoomUser user = getUser(uid);
        if (user == null) {
            // A user heard of for the first time is created with defaults and stored before its
            // properties are applied.
            user = new RoomUser();
            user.peerId = uid;
            users.put(uid, user);
        }
        // A repeated join for a known uid updates that same object and keeps the properties not
        // named in the new JSON.
        user.update(toMap(properties));
        if (observer() != null) observer().onUserJoined(user, isInList);
    }

    @Override
    public void onUserLeft(String uid) {
        // For the local id this removes only the map entry, which getUsers adds back. An unknown
        // uid is dropped and the observer is not told.
        RoomUser user = users.remove(uid);
        if (user != null && observer() != null) observer().onUserLeft(user);
    }

    /**
     * The user uid had the properties in the JSON changed by fromId.
     */
    @Override
    public void onSetProperty(String uid, String fromId, String properties) {
        RoomUser user = getUser(uid);
        if (user == null) {
            // Changes for a user not yet joined are dropped and not reported.
            return;
        }
        Map<String, Object> changed = toMap(properties);
        user.update(changed);
        // changed is the same map that update applied, so the observer sees exactly what was
        // stored.
        if (observer() != null) observer().onSetProperty(user, changed, fromId);
    }

    @Override
    public void onChatMessageArrival(String uid, String message, String extra) {
        // getUser returns null for a null or unknown uid, and the message is still delivered.
        if (observer() != null) observer().onChatMessageArrival(getUser(uid), message, extra);
    }

    @Override
    public void onPubMsg(String id, String name, String from, String to, String value, String xs, String cts,
                         long ts, long allCount, String inList, boolean finished) {
        // Room messages pass through untouched, and value is handed on as the raw string.
        if (observer() != null) observer().onPubMsg(id, name, from, to, value, xs, cts, ts, allCount, inList, finished);
    }

    @Override
    public void onDelMsg(String id, String name, String value, String sender, String time, String xs,
                         long ts, long np, String inList) {
        if (observer() != null) observer().onDelMsg(id, name, value, sender, time, xs, ts, np, inList);
    }

    @Override
    public void onAudioVolumeIndication(String uid, int volume, boolean vad) {
        // vad is dropped; only uid and volume go on.
        if (observer() != null) observer().onAudioVolumeIndication(uid, volume);
    }

    @Override
    public void onFirstLocalVideoFrame(String sourceId, int width, int height) {
        if (observer() != null) observer().onFirstLocalVideoFrame(sourceId, width, height);
    }

    @Override
    public void onFirstRemoteVideoFrame(String uid, int type, String sourceId, String streamName, int width, int height) {
        if (observer() != null) observer().onFirstRemoteVideoFrame(uid, type, sourceId, streamName, width, height);
    }

    @Override
    public void onRemoteVideoStateChanged(String uid, int type, String sourceId, String streamName, int state, int reason) {
        if (observer() != null) observer().onRemoteVideoStateChanged(uid, type, sourceId, streamName, state, reason);
    }

    @Override
    public void onRemoteAudioStateChanged(String uid, int state, int reason) {
        if (observer() != null) observer().onRemoteAudioStateChanged(uid, state, reason);
    }

    @Override
    public void onLocalVideoStateChanged(String sourceId, int state, int error) {
        // sourceId is not forwarded to the observer.
        if (observer() != null) observer().onLocalVideoStateChanged(state, error);
    }

    @Override
    public void onLocalAudioStateChanged(int state, int error) {
        if (observer() != null) observer().onLocalAudioStateChanged(state, error);
    }

    @Override
    public void onFirstMovieFrame(String movieUrl, String movieFileId, int width, int height) {
        if (observer() != null) observer().onFirstMovieFrame(movieUrl, movieFileId, width, height);
    }

    @Override
    public void onMovieProgress(String url, long duration, long position) {
        if (observer() != null) observer().onMovieProgress(url, duration, position);
    }

    @Override
    public void onMovieStateChanged(String url, int state, int code) {
        if (observer() != null) observer().onMovieStateChanged(url, state, code);
    }

    @Override
    public void onInjectStreamPosition(String url, int statusCode, String message, String reserved, long position) {
        if (observer() != null) observer().onInjectStreamPosition(url, statusCode, message, reserved, position);
    }

    @Override
    public void onInjectStreamStatus(String trackId, int code, String message, String extMessage, int state, String attach) {
        if (observer() != null) observer().onInjectStreamStatus(trackId, code, message, extMessage, state, attach);
    }

    // Engine events the room does not use.

    @Override
    public void onDocAddr(String addrs, String defaultAddr) {
    }

    @Override
    public void onHistoryDataReady() {
    }

    @Override
    public void onAddPublishStreamUrl(String s) {
    }

    @Override
    public void onAudioEffectFinish(int i) {
    }

    @Override
    public void onChannelForceClosed(String s, int i) {
    }

    @Override
    public void onChannelMediaRelayStateChanged(String s, int i, int i1) {
    }

    @Override
    public void onClientRoleChanged(int i, int i1) {
    }

    @Override
    public void onFirstLocalAudioFrame() {
    }

    @Override
    public void onFirstRemoteAudioFrame(String s) {
    }

    @Override
    public void onHookLocalVideoFrame(String s, VideoFrame videoFrame) {
    }

    @Override
    public void onLastmileProbeResult(Structs.LastmileProbeResult lastmileProbeResult) {
    }

    @Override
    public void onLastmileQuality(int i) {
    }

    @Override
    public void onLocalAudioStats(Structs.LocalAudioStats localAudioStats) {
    }

    @Override
    public void onLocalUserPermissionChanged(int i, boolean b) {
    }

    @Override
    public void onLocalVideoSizeChange(String s, int i, int i1) {
    }

    @Override
    public void onLocalVideoStats(Structs.LocalVideoStats localVideoStats) {
    }

    @Override
    public void onNetworkQuality(String s, int i, int i1) {
    }

    @Override
    public void onRemoteAudioStats(Structs.RemoteAudioStats remoteAudioStats) {
    }

    @Override
    public void onRemoteVideoSizeChange(String s, int i, String s1, String s2, int i1, int i2) {
    }

    @Override
    public void onRemoteVideoStats(Structs.RemoteVideoStats remoteVideoStats) {
    }

    @Override
    public void onRemovePublishStreamUrl(String s) {
    }

    @Override
    public void onRequestToken() {
    }

    @Override
    public void onRtcStats(Structs.RtcStats rtcStats) {
    }

    @Override
    public void onServerRecordStateChange(int i, long l, long l1, long l2, long l3) {
    }

    @Override
    public void onTokenWillExpire() {
    }

    @Override
    public void onUserPublished(String s, int i, String s1, String s2) {
    }

    @Override
    public void onUserUnpublished(String s, int i, String s1, String s2) {
    }
}
