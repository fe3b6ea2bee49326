/*
 * Declares the full callback set for engine listeners; RtcEnginePlusListener extends it without
 * additions, and RtcEnginePlusListenerProxy implements every method by forwarding it. Adding a
 * method here therefore means adding a forwarding override in the proxy and an implementation in
 * each class that implements this interface.
 */
package gardavex.rtc;

import org.chwebrtc.VideoFrame;

/**
 * Callbacks of the RTC engine (RtcEnginePlus), for listeners added through initEngine2 or
 * addListener2.
 */
public interface RtcEnginePlusListener2 {
    void onConnectionStateChanged(int i);

    /**
     * Same first six Strings and the same ts, irt pair as onPubMsg; here the last argument is
     * data, while onPubMsg adds val before ts and extra, inQueue after irt.
     */
    void onDelMsg(String channelName, String event, String from, String to, String msgId, String key, long ts, long irt, String data);

    void onDocAddr(String addrs, String defaultAddr);

    void onError(int i, String s);

    void onHistoryDataReady();

    void onJoinChannelSuccess(String s, String s1);

    /**
     * Takes the same Structs.RtcStats type as onRtcStats.
     */
    void onLeaveChannel(Structs.RtcStats rtcStats);

    void onPubMsg(String channelName, String event, String from, String to, String msgId, String key, String val, long ts, long irt, String extra, boolean inQueue);

    void onRejoinChannelSuccess(String s, String s1);

    void onAddPublishStreamUrl(String s);

    void onAudioEffectFinish(int i);

    void onAudioVolumeIndication(String s, int i, boolean b);

    void onChannelForceClosed(String s, int i);

    void onChannelMediaRelayStateChanged(String s, int i, int i1);

    void onChatMessageArrival(String s, String s1, String s2);

    void onClientRoleChanged(int i, int i1);

    void onConnectionLost();

    void onFirstLocalAudioFrame();

    /**
     * Unlike RtcEngineListener, the local video callbacks here take a String ahead of the int
     * pair.
     */
    void onFirstLocalVideoFrame(String s, int i, int i1);

    void onFirstMovieFrame(String s, String s1, int i, int i1);

    void onFirstRemoteAudioFrame(String s);

    void onFirstRemoteVideoFrame(String s, int i, String s1, String s2, int i1, int i2);

    /**
     * The only callback in this interface that carries a VideoFrame.
     */
    void onHookLocalVideoFrame(String s, VideoFrame videoFrame);

    void onInjectStreamPosition(String s, int i, String s1, String s2, long l);

    void onInjectStreamStatus(String s, int i, String s1, String s2, int i1, String s3);

    /**
     * Last-mile results arrive in two forms: a Structs.LastmileProbeResult here and a single int
     * through onLastmileQuality.
     */
    void onLastmileProbeResult(Structs.LastmileProbeResult lastmileProbeResult);

    void onLastmileQuality(int i);

    void onLocalAudioStateChanged(int i, int i1);

    void onLocalAudioStats(Structs.LocalAudioStats localAudioStats);

    void onLocalUserEvicted(int i);

    void onLocalUserPermissionChanged(int i, boolean b);

    void onLocalVideoSizeChange(String s, int i, int i1);

    void onLocalVideoStateChanged(String s, int i, int i1);

    void onLocalVideoStats(Structs.LocalVideoStats localVideoStats);

    void onMovieProgress(String s, long l, long l1);

    void onMovieStateChanged(String s, int i, int i1);

    void onNetworkQuality(String s, int i, int i1);

    void onRemoteAudioStateChanged(String s, int i, int i1);

    void onRemoteAudioStats(Structs.RemoteAudioStats remoteAudioStats);

    void onRemoteVideoSizeChange(String s, int i, String s1, String s2, int i1, int i2);

    void onRemoteVideoStateChanged(String s, int i, String s1, String s2, int i1, int i2);

    void onRemoteVideoStats(Structs.RemoteVideoStats remoteVideoStats);

    void onRemovePublishStreamUrl(String s);

    void onRequestToken();

    void onRtcStats(Structs.RtcStats rtcStats);

    void onServerRecordStateChange(int i, long l, long l1, long l2, long l3);

    void onServerTime(long l);

    void onSetProperty(String s, String s1, String s2);

    void onTokenWillExpire();

    void onUserJoined(String s, String s1, boolean b, String s2);

    void onUserLeft(String s);

    /**
     * The published and unpublished callbacks take the same four arguments in the same order.
     */
    void onUserPublished(String s, int i, String s1, String s2);

    void onUserUnpublished(String s, int i, String s1, String s2);
}
