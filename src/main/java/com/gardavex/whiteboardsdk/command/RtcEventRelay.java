/*
 * Receives every RTC engine callback as a lazily created singleton. It forwards the connection,
 * message, error, history, join, rejoin and leave events to one WhiteboardListener, and ignores
 * the media, stats, user and token events. It also keeps state that other classes read: the user
 * id from a successful join, which DocumentUploader sends, and the document addresses from
 * onDocAddr, whose default also triggers a room-file fetch on WhiteboardClient. Events that arrive
 * while no listener is set still update that state but are not forwarded. release drops the
 * singleton, so the next getInstance builds a fresh relay.
 */
package com.gardavex.whiteboardsdk.command;

import android.text.TextUtils;

import gardavex.rtc.RtcEnginePlusListener2;
import gardavex.rtc.Structs;

import com.gardavex.whiteboardsdk.listener.WhiteboardListener;

import java.util.ArrayList;

import org.chwebrtc.VideoFrame;
import org.json.JSONArray;
import org.json.JSONException;

public class RtcEventRelay implements RtcEnginePlusListener2 {

    /**
     * Default document address from the latest onDocAddr; null before the first one.
     */
    private String docAddr;
    /**
     * Second argument of the last onJoinChannelSuccess; a rejoin does not change it.
     */
    private String userId;
    private WhiteboardListener listener = null;
    /**
     * Addresses from every onDocAddr are appended and never removed, so a repeated callback with
     * the same list adds each entry again.
     */
    private ArrayList<String> docAddrList = new ArrayList<>();

    private static RtcEventRelay instance;

    /**
     * Builds the relay on the first call and returns the same object afterwards, until release
     * clears the static reference.
     */
    public static RtcEventRelay getInstance() {
        if (instance == null) {
            synchronized (RtcEventRelay.class) {
                if (instance == null) {
                    instance = new RtcEventRelay();
                }
            }
        }
        return instance;
    }

    /**
     * Clears this object's address list and the singleton reference. The listener, docAddr and
     * userId stay on this object, and getDocAddrList on it returns null afterwards.
     */
    public void release() {
        docAddrList = null;
        instance = null;
    }

    /**
     * Returns the list itself, not a copy, so a caller sees later additions and can change it.
     */
    public ArrayList<String> getDocAddrList() {
        return docAddrList;
    }

    public String getDocAddr() {
        return docAddr;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Replaces any earlier listener; null stops forwarding.
     */
    public void setListener(WhiteboardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConnectionStateChanged(int i) {
        if (listener != null) {
            listener.onConnectionStateChanged(i);
        }
    }

    @Override
    public void onDelMsg(String channelName, String event, String from, String to, String msgId, String key, long ts, long irt, String data) {
        // The irt argument reaches WhiteboardEventDispatcher in its sqNum position, where draw
        // deletions use it.
        if (listener != null) {
            listener.onDelMsg(channelName, event, from, to, msgId, key, ts, irt, data);
        }
    }

    @Override
    public void onDocAddr(String addrs, String defaultAddr) {
        docAddr = defaultAddr;
        WhiteboardClient.getInstance().fetchRoomFile(docAddr);
        if (!TextUtils.isEmpty(addrs)) {
            try {
                JSONArray array = new JSONArray(addrs);
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        String docAddr = array.optString(i);
                        docAddrList.add(docAddr);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (listener != null) {
            listener.onDocAddr(addrs, defaultAddr);
        }
    }

    @Override
    public void onError(int i, String s) {
        if (listener != null) {
            listener.onError(i, s);
        }
    }

    @Override
    public void onHistoryDataReady() {
        if (listener != null) {
            listener.onHistoryDataReady();
        }
    }

    @Override
    public void onJoinChannelSuccess(String s, String s1) {
        // The second argument becomes userId, and both arguments are forwarded unchanged as a
        // session update.
        userId = s1;
        if (listener != null) {
            listener.onSessionUpdate(s, s1);
        }
    }

    @Override
    public void onLeaveChannel(Structs.RtcStats rtcStats) {
        // The stats are not passed on; the listener only learns that the room was left.
        if (listener != null) {
            listener.onRoomLeft();
        }
    }

    @Override
    public void onPubMsg(String channelName, String event, String from, String to, String msgId, String key, String val, long ts, long irt, String extra, boolean inQueue) {
        if (listener != null) {
            listener.onPubMsg(channelName, event, from, to, msgId, key, val, ts, irt, extra, inQueue);
        }
    }

    @Override
    public void onRejoinChannelSuccess(String s, String s1) {
        // A rejoin is reported as room info, which WhiteboardEventDispatcher answers by refreshing
        // all boards.
        if (listener != null) {
            listener.onRoomInfo(s, s1);
        }
    }

    /**
     * This and each callback below it, to the end of the class, do nothing. Media, stats, user,
     * token and property events therefore never reach the listener.
     */
    @Override
    public void onAddPublishStreamUrl(String s) {

    }

    @Override
    public void onAudioEffectFinish(int i) {

    }

    @Override
    public void onAudioVolumeIndication(String s, int i, boolean b) {

    }

    @Override
    public void onChannelForceClosed(String s, int i) {

    }

    @Override
    public void onChannelMediaRelayStateChanged(String s, int i, int i1) {

    }

    @Override
    public void onChatMessageArrival(String s, String s1, String s2) {

    }

    @Override
    public void onClientRoleChanged(int i, int i1) {

    }

    /**
     * Lost connections are not reported here; the listener hears of connection changes only
     * through onConnectionStateChanged.
     */
    @Override
    public void onConnectionLost() {

    }

    @Override
    public void onFirstLocalAudioFrame() {

    }

    @Override
    public void onFirstLocalVideoFrame(String s, int i, int i1) {

    }

    @Override
    public void onFirstMovieFrame(String s, String s1, int i, int i1) {

    }

    @Override
    public void onFirstRemoteAudioFrame(String s) {

    }

    @Override
    public void onFirstRemoteVideoFrame(String s, int i, String s1, String s2, int i1, int i2) {

    }

    @Override
    public void onHookLocalVideoFrame(String s, VideoFrame videoFrame) {

    }

    @Override
    public void onInjectStreamPosition(String s, int i, String s1, String s2, long l) {

    }

    @Override
    public void onInjectStreamStatus(String s, int i, String s1, String s2, int i1, String s3) {

    }

    @Override
    public void onLastmileProbeResult(Structs.LastmileProbeResult lastmileProbeResult) {

    }

    @Override
    public void onLastmileQuality(int i) {

    }

    @Override
    public void onLocalAudioStateChanged(int i, int i1) {

    }

    @Override
    public void onLocalAudioStats(Structs.LocalAudioStats localAudioStats) {

    }

    @Override
    public void onLocalUserEvicted(int i) {

    }

    @Override
    public void onLocalUserPermissionChanged(int i, boolean b) {

    }

    @Override
    public void onLocalVideoSizeChange(String s, int i, int i1) {

    }

    @Override
    public void onLocalVideoStateChanged(String s, int i, int i1) {

    }

    @Override
    public void onLocalVideoStats(Structs.LocalVideoStats localVideoStats) {

    }

    @Override
    public void onMovieProgress(String s, long l, long l1) {

    }

    @Override
    public void onMovieStateChanged(String s, int i, int i1) {

    }

    @Override
    public void onNetworkQuality(String s, int i, int i1) {

    }

    @Override
    public void onRemoteAudioStateChanged(String s, int i, int i1) {

    }

    @Override
    public void onRemoteAudioStats(Structs.RemoteAudioStats remoteAudioStats) {

    }

    @Override
    public void onRemoteVideoSizeChange(String s, int i, String s1, String s2, int i1, int i2) {

    }

    @Override
    public void onRemoteVideoStateChanged(String s, int i, String s1, String s2, int i1, int i2) {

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
    public void onServerTime(long l) {

    }

    @Override
    public void onSetProperty(String s, String s1, String s2) {

    }

    @Override
    public void onTokenWillExpire() {

    }

    @Override
    public void onUserJoined(String s, String s1, boolean b, String s2) {

    }

    @Override
    public void onUserLeft(String s) {

    }

    @Override
    public void onUserPublished(String s, int i, String s1, String s2) {

    }

    @Override
    public void onUserUnpublished(String s, int i, String s1, String s2) {

    }
}
