/*
 * Declares the callbacks an app implements to follow the room. RoomListener calls most of them
 * from the engine's events after updating its user records, so user arguments are RoomUser objects
 * rather than raw ids.
 */
package gardavex.room;

import gardavex.bean.RoomUser;

import java.util.Map;

/**
 * Room events, as RoomListener turns the engine's callbacks into users and messages.
 */
public interface CHRoomObserver {
    void onCheckRoom(int code, Object info);

    void onJoinChannelSuccess();

    void onRejoinChannelSuccess();

    void onLeaveChannel();

    void onConnectionLost();

    void onConnectionStateChanged(int state);

    void onError(int err, String message);

    void onServerTime(long serverTime);

    void onLocalUserEvicted(int reason);

    /**
     * isOnline carries the engine's isInList flag unchanged.
     */
    void onUserJoined(RoomUser user, boolean isOnline);

    void onUserLeft(RoomUser user);

    /**
     * properties holds only the changed keys, and user already reflects them when this runs.
     */
    void onSetProperty(RoomUser user, Map<String, Object> properties, String fromId);

    /**
     * sender is null when the sending uid is not among the known users.
     */
    void onChatMessageArrival(RoomUser sender, String message, String extra);

    void onPubMsg(String id, String name, String from, String to, String value, String xs, String cts,
                  long ts, long allCount, String inList, boolean finished);

    void onDelMsg(String id, String name, String value, String sender, String time, String xs,
                  long ts, long np, String inList);

    /**
     * The engine's voice-activity flag is not passed on.
     */
    void onAudioVolumeIndication(String uid, int volume);

    void onFirstLocalVideoFrame(String sourceId, int width, int height);

    void onFirstRemoteVideoFrame(String uid, int type, String sourceId, String streamName, int width, int height);

    void onRemoteVideoStateChanged(String uid, int type, String sourceId, String streamName, int state, int reason);

    void onRemoteAudioStateChanged(String uid, int state, int reason);

    /**
     * Reports the state of whichever local video source changed; the source id is not passed on.
     */
    void onLocalVideoStateChanged(int state, int error);

    void onLocalAudioStateChanged(int state, int error);

    void onFirstMovieFrame(String movieUrl, String movieFileId, int width, int height);

    void onMovieProgress(String url, long duration, long position);

    void onMovieStateChanged(String url, int state, int code);

    void onInjectStreamPosition(String url, int statusCode, String message, String reserved, long position);

    void onInjectStreamStatus(String trackId, int code, String message, String extMessage, int state, String attach);
}
