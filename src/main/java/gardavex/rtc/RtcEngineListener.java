/*
 * Declares the callbacks an engine listener must implement, with users named by a String uid and
 * statistics passed as Structs objects. Many of its methods share names with
 * RtcEnginePlusListener2 but take different parameters, so one interface cannot stand in for the
 * other.
 */
package gardavex.rtc;

/**
 * Callbacks of the RTC engine (RtcEngine): channel, users, messages, devices and statistics.
 */
public interface RtcEngineListener {
    void onAudioVolumeIndication(String uid, int volumeLevel, boolean vad);

    void onChannelForceClosed(String websocketUrl, int reason);

    void onChannelMediaRelayStateChanged(String fromChannel, int currentState, int lastError);

    void onChatMessageArrival(String uid, String msg, String tag);

    void onClientRoleChanged(int oldRole, int newRole);

    void onConnectionLost();

    void onConnectionStateChanged(int state);

    /**
     * Unlike onPubMsg below, this takes no data argument and no isHistory flag.
     */
    void onDelMsg(String msgID, String msgName, String uid, String msgTargetUid, String pubUid, String pubMsgId, long pubTime, long sendTime, String content);

    void onError(int err, String source);

    void onFirstLocalAudioFrame();

    /**
     * Takes only a size, where RtcEnginePlusListener2.onFirstLocalVideoFrame also takes a String
     * first.
     */
    void onFirstLocalVideoFrame(int width, int height);

    void onFirstRemoteAudioFrame(String uid);

    /**
     * Four arguments here against six in RtcEnginePlusListener2.onFirstRemoteVideoFrame.
     */
    void onFirstRemoteVideoFrame(String uid, int streamType, int width, int height);

    void onHistoryDataReady();

    void onJoinChannelSuccess(String channelId, String uid);

    void onLeaveChannel(Structs.RtcStats stats);

    void onLocalAudioStateChanged(int state, int errorCode);

    void onLocalAudioStats(Structs.LocalAudioStats stats);

    void onLocalUserEvicted(int byWho);

    void onLocalUserPermissionChanged(int permission, boolean authorized);

    void onLocalVideoSizeChange(int width, int height);

    void onLocalVideoStateChanged(int state, int errorCode);

    void onLocalVideoStats(Structs.LocalVideoStats stats);

    void onMovieProgress(String uri, long total, long buffer);

    void onMovieStateChanged(String uri, int state, int errCode);

    void onNetworkQuality(String uid, int txQuality, int rxQuality);

    /**
     * The only callback in this interface that carries a boolean isHistory flag alongside pubTime
     * and sendTime.
     */
    void onPubMsg(String msgID, String msgName, String uid, String msgTargetUid, String data, String pubUid, String pubMsgId, long pubTime, long sendTime, String content, boolean isHistory);

    void onRejoinChannelSuccess(String channelId, String uid);

    void onRemoteAudioStateChanged(String uid, int state, int reason);

    void onRemoteAudioStats(Structs.RemoteAudioStats stats);

    void onRemoteVideoSizeChange(String uid, int streamType, int width, int height);

    void onRemoteVideoStateChanged(String uid, int streamType, int state, int reason);

    void onRemoteVideoStats(Structs.RemoteVideoStats stats);

    void onRequestToken();

    void onRtcStats(Structs.RtcStats stats);

    void onServerTime(long serverMilliSecond);

    void onSetProperty(String uid, String msgName, String content);

    void onTokenWillExpire();

    /**
     * isInList and userChannel come in addition to uid and content; onUserLeft takes the uid
     * alone.
     */
    void onUserJoined(String uid, String content, boolean isInList, String userChannel);

    void onUserLeft(String uid);

    /**
     * Published and unpublished both take a uid and an int streamState, where the
     * RtcEnginePlusListener2 versions take two more Strings.
     */
    void onUserPublished(String uid, int streamState);

    void onUserUnpublished(String uid, int streamState);
}
