/*
 * Fans every engine callback out to an optional main RtcEnginePlusListener and a list of
 * RtcEnginePlusListener2 objects, delivering each one on the Android main thread. Each incoming
 * callback wraps its arguments in a Call lambda and hands it to post, which queues a Runnable on a
 * main-looper Handler; because these are queued in arrival order, listeners see the callbacks in
 * that order. The main listener and the list are shared between the registration methods, which
 * any thread may call, and the posted Runnables on the main thread, so every read and write of
 * them goes through mLock.
 */
package gardavex.rtc;

import android.os.Handler;
import android.os.Looper;

import org.chwebrtc.VideoFrame;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the engine's callbacks to the main listener and to every added listener, on the main
 * thread, in the order the engine delivered them.
 */
public class RtcEnginePlusListenerProxy implements RtcEnginePlusListener {
    /**
     * Bound to the main looper, so every posted Runnable runs on the main thread whatever thread
     * called the callback.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Guards both mListener and mListeners2; the list itself is a plain ArrayList with no locking
     * of its own.
     */
    private final Object mLock = new Object();
    /**
     * May be null, in which case only the added listeners are called.
     */
    private RtcEnginePlusListener mListener;
    private final List<RtcEnginePlusListener2> mListeners2 = new ArrayList<>();

    /**
     * One pending callback with its arguments already captured, replayed against each target
     * listener in turn.
     */
    private interface Call {
        void to(RtcEnginePlusListener2 listener);
    }

    /**
     * Leaves the list empty; more listeners can be added later through addListener2.
     */
    public RtcEnginePlusListenerProxy(RtcEnginePlusListener listener) {
        mListener = listener;
    }

    /**
     * Leaves mListener null, so until setListener is called only this listener and any added later
     * are called.
     */
    public RtcEnginePlusListenerProxy(RtcEnginePlusListener2 listener) {
        mListeners2.add(listener);
    }

    /**
     * Replaces any earlier main listener; callbacks already queued but not yet run go to the new
     * one, and null leaves the main slot empty.
     */
    public void setListener(RtcEnginePlusListener listener) {
        synchronized (mLock) {
            mListener = listener;
        }
    }

    public void addListener2(RtcEnginePlusListener2 listener) {
        synchronized (mLock) {
            // contains compares with equals, so adding the same listener twice still delivers each
            // callback to it once. An object that is also the main listener is not checked here
            // and is called twice.
            if (!mListeners2.contains(listener)) {
                mListeners2.add(listener);
            }
        }
    }

    public void removeListener2(RtcEnginePlusListener2 listener) {
        synchronized (mLock) {
            // Removes the first equal entry and does nothing if the listener is absent.
            mListeners2.remove(listener);
        }
    }

    /**
     * The listeners are read when the posted call runs, so one removed in between hears nothing.
     */
    private void post(final Call call) {
        // The Runnable is queued even when the caller is already on the main thread, so a listener
        // never runs inside the callback that reached the proxy.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Snapshot of the targets: main listener first, then the added ones in the order
                // they were added.
                List<RtcEnginePlusListener2> targets = new ArrayList<>();
                synchronized (mLock) {
                    if (mListener != null) {
                        targets.add(mListener);
                    }
                    targets.addAll(mListeners2);
                }
                // Listeners run outside mLock and over the copy, so one may call addListener2,
                // removeListener2 or setListener from inside a callback without disturbing this
                // loop or holding other threads on the lock; such a change applies from the next
                // posted call.
                for (RtcEnginePlusListener2 listener : targets) {
                    call.to(listener);
                }
            }
        });
    }

    @Override
    public void onConnectionStateChanged(final int i) {
        // The int is captured by value, so later calls cannot change what queued deliveries pass
        // on.
        post(listener -> listener.onConnectionStateChanged(i));
    }

    @Override
    public void onDelMsg(final String channelName, final String event, final String from, final String to, final String msgId, final String key, final long ts, final long irt, final String data) {
        post(listener -> listener.onDelMsg(channelName, event, from, to, msgId, key, ts, irt, data));
    }

    @Override
    public void onDocAddr(final String addrs, final String defaultAddr) {
        post(listener -> listener.onDocAddr(addrs, defaultAddr));
    }

    @Override
    public void onError(final int i, final String s) {
        // Errors take the same queued path as everything else, so one waiting behind earlier
        // callbacks is delivered after them.
        post(listener -> listener.onError(i, s));
    }

    @Override
    public void onHistoryDataReady() {
        post(listener -> listener.onHistoryDataReady());
    }

    @Override
    public void onJoinChannelSuccess(final String s, final String s1) {
        post(listener -> listener.onJoinChannelSuccess(s, s1));
    }

    @Override
    public void onLeaveChannel(final Structs.RtcStats rtcStats) {
        // Only the reference to rtcStats is captured, so listeners see the object as it stands
        // when the Runnable runs, not as it was when onLeaveChannel was called.
        post(listener -> listener.onLeaveChannel(rtcStats));
    }

    @Override
    public void onPubMsg(final String channelName, final String event, final String from, final String to, final String msgId, final String key, final String val, final long ts, final long irt, final String extra, final boolean inQueue) {
        // Forwards all eleven arguments unchanged and in the same order, including the inQueue
        // flag.
        post(listener -> listener.onPubMsg(channelName, event, from, to, msgId, key, val, ts, irt, extra, inQueue));
    }

    @Override
    public void onRejoinChannelSuccess(final String s, final String s1) {
        post(listener -> listener.onRejoinChannelSuccess(s, s1));
    }

    @Override
    public void onAddPublishStreamUrl(final String s) {
        post(listener -> listener.onAddPublishStreamUrl(s));
    }

    @Override
    public void onAudioEffectFinish(final int i) {
        post(listener -> listener.onAudioEffectFinish(i));
    }

    @Override
    public void onAudioVolumeIndication(final String s, final int i, final boolean b) {
        post(listener -> listener.onAudioVolumeIndication(s, i, b));
    }

    @Override
    public void onChannelForceClosed(final String s, final int i) {
        post(listener -> listener.onChannelForceClosed(s, i));
    }

    @Override
    public void onChannelMediaRelayStateChanged(final String s, final int i, final int i1) {
        post(listener -> listener.onChannelMediaRelayStateChanged(s, i, i1));
    }

    @Override
    public void onChatMessageArrival(final String s, final String s1, final String s2) {
        post(listener -> listener.onChatMessageArrival(s, s1, s2));
    }

    @Override
    public void onClientRoleChanged(final int i, final int i1) {
        post(listener -> listener.onClientRoleChanged(i, i1));
    }

    @Override
    public void onConnectionLost() {
        // Callbacks with no arguments are still posted rather than called directly, which keeps
        // them in order with the others.
        post(listener -> listener.onConnectionLost());
    }

    @Override
    public void onFirstLocalAudioFrame() {
        post(listener -> listener.onFirstLocalAudioFrame());
    }

    @Override
    public void onFirstLocalVideoFrame(final String s, final int i, final int i1) {
        post(listener -> listener.onFirstLocalVideoFrame(s, i, i1));
    }

    @Override
    public void onFirstMovieFrame(final String s, final String s1, final int i, final int i1) {
        post(listener -> listener.onFirstMovieFrame(s, s1, i, i1));
    }

    @Override
    public void onFirstRemoteAudioFrame(final String s) {
        post(listener -> listener.onFirstRemoteAudioFrame(s));
    }

    @Override
    public void onFirstRemoteVideoFrame(final String s, final int i, final String s1, final String s2, final int i1, final int i2) {
        post(listener -> listener.onFirstRemoteVideoFrame(s, i, s1, s2, i1, i2));
    }

    @Override
    public void onHookLocalVideoFrame(final String s, final VideoFrame videoFrame) {
        // The VideoFrame is handed over by reference like the Structs objects, and reaches
        // listeners only once the main thread gets to it.
        post(listener -> listener.onHookLocalVideoFrame(s, videoFrame));
    }

    @Override
    public void onInjectStreamPosition(final String s, final int i, final String s1, final String s2, final long l) {
        post(listener -> listener.onInjectStreamPosition(s, i, s1, s2, l));
    }

    @Override
    public void onInjectStreamStatus(final String s, final int i, final String s1, final String s2, final int i1, final String s3) {
        post(listener -> listener.onInjectStreamStatus(s, i, s1, s2, i1, s3));
    }

    @Override
    public void onLastmileProbeResult(final Structs.LastmileProbeResult lastmileProbeResult) {
        post(listener -> listener.onLastmileProbeResult(lastmileProbeResult));
    }

    @Override
    public void onLastmileQuality(final int i) {
        post(listener -> listener.onLastmileQuality(i));
    }

    @Override
    public void onLocalAudioStateChanged(final int i, final int i1) {
        post(listener -> listener.onLocalAudioStateChanged(i, i1));
    }

    @Override
    public void onLocalAudioStats(final Structs.LocalAudioStats localAudioStats) {
        post(listener -> listener.onLocalAudioStats(localAudioStats));
    }

    @Override
    public void onLocalUserEvicted(final int i) {
        post(listener -> listener.onLocalUserEvicted(i));
    }

    @Override
    public void onLocalUserPermissionChanged(final int i, final boolean b) {
        post(listener -> listener.onLocalUserPermissionChanged(i, b));
    }

    @Override
    public void onLocalVideoSizeChange(final String s, final int i, final int i1) {
        // Size changes are delivered in queue order too, so listeners see successive sizes in the
        // order the proxy received them.
        post(listener -> listener.onLocalVideoSizeChange(s, i, i1));
    }

    @Override
    public void onLocalVideoStateChanged(final String s, final int i, final int i1) {
        post(listener -> listener.onLocalVideoStateChanged(s, i, i1));
    }

    @Override
    public void onLocalVideoStats(final Structs.LocalVideoStats localVideoStats) {
        post(listener -> listener.onLocalVideoStats(localVideoStats));
    }

    @Override
    public void onMovieProgress(final String s, final long l, final long l1) {
        post(listener -> listener.onMovieProgress(s, l, l1));
    }

    @Override
    public void onMovieStateChanged(final String s, final int i, final int i1) {
        post(listener -> listener.onMovieStateChanged(s, i, i1));
    }

    @Override
    public void onNetworkQuality(final String s, final int i, final int i1) {
        post(listener -> listener.onNetworkQuality(s, i, i1));
    }

    @Override
    public void onRemoteAudioStateChanged(final String s, final int i, final int i1) {
        post(listener -> listener.onRemoteAudioStateChanged(s, i, i1));
    }

    @Override
    public void onRemoteAudioStats(final Structs.RemoteAudioStats remoteAudioStats) {
        post(listener -> listener.onRemoteAudioStats(remoteAudioStats));
    }

    @Override
    public void onRemoteVideoSizeChange(final String s, final int i, final String s1, final String s2, final int i1, final int i2) {
        post(listener -> listener.onRemoteVideoSizeChange(s, i, s1, s2, i1, i2));
    }

    @Override
    public void onRemoteVideoStateChanged(final String s, final int i, final String s1, final String s2, final int i1, final int i2) {
        post(listener -> listener.onRemoteVideoStateChanged(s, i, s1, s2, i1, i2));
    }

    @Override
    public void onRemoteVideoStats(final Structs.RemoteVideoStats remoteVideoStats) {
        post(listener -> listener.onRemoteVideoStats(remoteVideoStats));
    }

    @Override
    public void onRemovePublishStreamUrl(final String s) {
        post(listener -> listener.onRemovePublishStreamUrl(s));
    }

    @Override
    public void onRequestToken() {
        post(listener -> listener.onRequestToken());
    }

    @Override
    public void onRtcStats(final Structs.RtcStats rtcStats) {
        post(listener -> listener.onRtcStats(rtcStats));
    }

    @Override
    public void onServerRecordStateChange(final int i, final long l, final long l1, final long l2, final long l3) {
        post(listener -> listener.onServerRecordStateChange(i, l, l1, l2, l3));
    }

    @Override
    public void onServerTime(final long l) {
        post(listener -> listener.onServerTime(l));
    }

    @Override
    public void onSetProperty(final String s, final String s1, final String s2) {
        post(listener -> listener.onSetProperty(s, s1, s2));
    }

    @Override
    public void onTokenWillExpire() {
        post(listener -> listener.onTokenWillExpire());
    }

    @Override
    public void onUserJoined(final String s, final String s1, final boolean b, final String s2) {
        post(listener -> listener.onUserJoined(s, s1, b, s2));
    }

    @Override
    public void onUserLeft(final String s) {
        // A left callback queued after a joined one for the same uid reaches listeners after it,
        // since both pass through the same Handler.
        post(listener -> listener.onUserLeft(s));
    }

    @Override
    public void onUserPublished(final String s, final int i, final String s1, final String s2) {
        post(listener -> listener.onUserPublished(s, i, s1, s2));
    }

    @Override
    public void onUserUnpublished(final String s, final int i, final String s1, final String s2) {
        // Ends the forwarding overrides; each method of RtcEnginePlusListener2 has one here, so a
        // new interface method needs a matching override or this non-abstract class stops
        // compiling.
        post(listener -> listener.onUserUnpublished(s, i, s1, s2));
    }
}
