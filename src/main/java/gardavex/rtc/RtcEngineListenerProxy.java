/*
 * Relays each engine event to one replaceable listener by posting a Runnable to the main looper,
 * so listener code runs only on the main thread, in the order the events were posted. Each
 * callback first checks for a listener on the calling thread and posts nothing if none is set. The
 * posted Runnable then reads the listener again under mLock, so a setListener call made between
 * posting and running decides who, if anyone, receives the event. Join, rejoin, leave and
 * forced-close events also update a volatile in-channel flag that isInChannel reads without
 * waiting for the main thread.
 */
package gardavex.rtc;

import android.os.Handler;
import android.os.Looper;

/**
 * Forwards engine callbacks to the current listener on the main thread.
 */
public class RtcEngineListenerProxy implements RtcEngineListener {
    /**
     * Bound to the main looper at construction, so posted Runnables run on the main thread
     * whichever thread the engine calls back on, one at a time and in posting order.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Guards only mListener: setListener writes it and each posted Runnable reads it inside this
     * lock. The listener call itself happens after the lock is released, so a slow listener does
     * not hold up setListener on another thread.
     */
    private final Object mLock = new Object();
    /**
     * May be null, which turns every callback into a no-op. Written by the constructor and
     * setListener; read by callback threads and by the main thread.
     */
    private RtcEngineListener mListener;
    /**
     * Volatile so a value written on the engine's callback thread is visible at once to
     * isInChannel on any thread, without going through the Handler. It changes before the matching
     * Runnable is posted, so a listener calling isInChannel during onJoinChannelSuccess sees true
     * unless a later leave or forced close has already cleared it.
     */
    private volatile boolean mInChannel = false;

    /**
     * The initial listener is stored without taking mLock; passing null leaves the proxy inert
     * until setListener supplies one.
     */
    public RtcEngineListenerProxy(RtcEngineListener listener) {
        mListener = listener;
    }

    /**
     * Reflects the latest join, rejoin, leave or forced-close event received, not the latest one
     * the listener has handled, because the flag is written before the Runnable is posted.
     */
    public boolean isInChannel() {
        return mInChannel;
    }

    /**
     * Volume indications are forwarded unlogged. uid, volumeLevel and vad are captured as final
     * values, so each Runnable delivers the values of its own call even when several indications
     * queue up before it runs.
     */
    @Override
    public void onAudioVolumeIndication(final String uid, final int volumeLevel, final boolean vad) {
        // Early exit on the calling thread: with no listener, nothing is posted. This read is
        // outside mLock, so the re-check inside run is what finally decides whether the event is
        // delivered.
        if (mListener == null) {
            return;
        }

        // post only queues the Runnable; this method returns before the listener sees the event.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final RtcEngineListener listener;
                // The listener is read again under the lock because setListener may have run since
                // the post. A null here drops the event, and a replacement listener receives it
                // instead of the one that was present at posting time.
                synchronized (mLock) {
                    if (mListener == null) {
                        return;
                    }
                    // Copied to a local variable so the call below uses one listener, even if
                    // setListener changes the field after the lock is released.
                    listener = mListener;
                }
                // Called outside the lock so setListener on another thread is not blocked while
                // the listener runs.
                listener.onAudioVolumeIndication(uid, volumeLevel, vad);
            }
        });
    }

    /**
     * Unlike the other channel events, this clears the in-channel flag before the listener check,
     * so a forced close marks the proxy as out of the channel even when no listener is set.
     */
    @Override
    public void onChannelForceClosed(final String websocketUrl, final int reason) {
        mInChannel = false;
        if (mListener == null) {
            return;
        }

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final RtcEngineListener listener;
                synchronized (mLock) {
                    if (mListener == null) {
                        return;
                    }
                    listener = mListener;
                }
                // The log line is written on the main thread and only when a listener is present
                // at run time; if the listener has been removed by then, neither the log line nor
                // the callback happens.
                RtcEngine.logMessage(2, "[java-sdk] onChannelForceClosed(), channelId=" + websocketUrl + ", reason=" + reason, "RtcEngineListenerProxy.java", 0);
                listener.onChannelForceClosed(websocketUrl, reason);
            }
        });
    }

    /**
     * Relay-state changes are passed through unlogged, and the three values reach the listener
     * exactly as received.
     */
    @Override
    public void onChannelMediaRelayStateChanged(final String fromChannel, final int currentState, final int lastError) {
        if (mListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final RtcEngineListener listener;
                synchronized (mLock) {
                    if (mListener == null) {
                        return;
                    }
                    listener = mListener;
                }
                listener.onChannelMediaRelayStateChanged(fromChannel, currentState, lastError);
            }
        });
    }

    /**
     * tag is not declared final but is captured by the Runnable, which Java 8 and later allow
     * because it is never reassigned here.
     */
    @Override
    public void onChatMessageArrival(final String uid, final String msg, String tag) {
        if (mListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final RtcEngineListener listener;
                synchronized (mLock) {
                    if (mListener == null) {
                        return;
                    }
                    listener = mListener;
                }
                listener.onChatMessageArrival(uid, msg, tag);
            }
        });
    }

    /**
     * Role changes are logged as old->new before the listener is told; for example, oldRole 1 and
     * newRole 2 give "[java-sdk] onClientRoleChanged(), 1->2".
     */
    @Override
    public void onClientRoleChanged(final int oldRole, final int newRole) {
        if (mListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final RtcEngineListener listener;
                synchronized (mLock) {
                    if (mListener == null) {
                        return;
                    }
                    listener = mListener;
                }
                RtcEngine.logMessage(2, "[java-sdk] onClientRoleChanged(), " + oldRole + "->" + newRole, "RtcEngineListenerProxy.java", 0);
                listener.onClientRoleChanged(oldRole, newRole);
            }
        });
    }

    /**
     * Connection loss is only logged and forwarded. The in-channel flag keeps its value, because
     * only join, rejoin, leave and forced close change it.
     */
    @Override
    public void onConnectionLost() {
        if (mListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final RtcEngineListener listener;
                synchronized (mLock) {
                    if (mListener == null) {
                        return;
                    }
                    listener = mListener;
                }
                RtcEngine.logMessage(2, "[java-sdk] onConnectionLost()", "RtcEngineListenerProxy.java", 0);
                listener.onConnectionLost();
            }
        });
    }

    /**
     * The raw state integer is logged and forwarded without any mapping, and the in-channel flag
     * is not touched here.
     */
    @Override
    public void onConnectionStateChanged(final int state) {
        if (mListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final RtcEngineListener listener;
                synchronized (mLock) {
                    if (mListener == null) {
                        return;
                    }
                    listener = mListener;
                }
                RtcEngine.logMessage(2, "[java-sdk] onConnectionStateChanged(), state=" + state, "RtcEngineListenerProxy.java", 0);
                listener.onConnectionStateChanged(state);
            }
        });
    }

    /**
     * All nine values of a deletion notice are captured and forwarded in the order received;
     * nothing is logged for them.
     */
    @Override
    public void onDelMsg(final String msgID, final String msgName, final String uid, final String msgTargetUid, final String pubUid, final String pubMsgId, final long pubTime, final long sendTime, final String content) {
        if (mListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final RtcEngineListener listener;
                synchronized (mLock) {
                    if (mListener == null) {
                        return;
                    }
                    listener = mListener;
                }
                listener.onDelMsg(msgID, msgName, uid, msgTargetUid, pubUid, pubMsgId, pubTime, sendTime, content);
            }
        });
    }

    /**
     * Errors are forwarded unlogged and do not change the in-channel flag; err and source arrive
     * as received.
     */
    @Override
    public void onError(final int err, final String source) {
        if (mListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final RtcEngineListener listener;
                synchronized (mLock) {
                    if (mListener == null) {
                        return;
                    }
                    listener = mListener;
                }
                listener.onError(err, source);
            }
        });
    }

    /**
     * Logged with no arguments, then forwarded. Like every event here, it is dropped if no
     * listener is set either when it arrives or when its Runnable runs.
     */
    @Override
    public void onFirstLocalAudioFrame() {
        if (mListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final RtcEngineListener listener;
                synchronized (mLock) {
                    if (mListener == null) {
                        return;
                    }
                    listener = mListener;
                }
                RtcEngine.logMessage(2, "[java-sdk] onFirstLocalAudioFrame()", "RtcEngineListenerProxy.java", 0);
                listener.onFirstLocalAudioFrame();
            }
        });
    }

    /**
     * The size is logged as width*height before forwarding; for example, 640 and 480 give
     * "onFirstLocalVideoFrame(), 640*480".
     */
    @Override
    public void onFirstLocalVideoFrame(final int width, final int height) {
        if (mListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final RtcEngineListener listener;
                synchronized (mLock) {
                    if (mListener == null) {
                        return;
                    }
                    listener = mListener;
                }
                RtcEngine.logMessage(2, "[java-sdk] onFirstLocalVideoFrame(), " + width + "*" + height, "RtcEngineListenerProxy.java", 0);
                listener.onFirstLocalVideoFrame(width, height);
            }
        });
    }

    /**
     * Forwarded unlogged, with only the remote uid.
     */
    @Override
    public void onFirstRemoteAudioFrame(final String uid) {
        if (mListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final RtcEngineListener listener;
                synchronized (mLock) {
                    if (mListener == null) {
                        return;
                    }
                    listener = mListener;
                }
                listener.onFirstRemoteAudioFrame(uid);
            }
        });
    }

    /**
     * Forwarded unlogged; streamType, width and height reach the listener in the order received.
     */
    @Override
    public void onFirstRemoteVideoFrame(final String uid, final int streamType, final int width, final int height) {
        if (mListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final RtcEngineListener listener;
                synchronized (mLock) {
                    if (mListener == null) {
                        return;
                    }
                    listener = mListener;
                }
                listener.onFirstRemoteVideoFrame(uid, streamType, width, height);
            }
        });
    }

    /**
     * Logged and forwarded. The event carries no arguments, so its Runnable captures nothing from
     * the call.
     */
    @Override
    public void onHistoryDataReady() {
        if (mListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final RtcEngineListener listener;
                synchronized (mLock) {
                    if (mListener == null) {
                        return;
                    }
                    listener = mListener;
                }
                RtcEngine.logMessage(2, "[java-sdk] onHistoryDataReady()", "RtcEngineListenerProxy.java", 0);
                listener.onHistoryDataReady();
            }
        });
    }

    /**
     * The in-channel flag is set only after the listener check, so a join that arrives while no
     * listener is set leaves isInChannel unchanged.
     */
    @Override
    public void onJoinChannelSuccess(final String channelId, final String uid) {
        if (mListener == null) {
            return;
        }
        // Set on the calling thread before posting, so isInChannel already returns true when the
        // listener's onJoinChannelSuccess runs.
        mInChannel = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final RtcEngineListener listener;
                synchronized (mLock) {
                    if (mListener == null) {
                        return;
                    }
                    listener = mListener;
                }
                // Logs both ids; for example, channelId "room1" and uid "u7" give
                // "channelId=room1, uid=u7".
                RtcEngine.logMessage(2, "[java-sdk] onJoinChannelSuccess(), channelId=" + channelId + ", uid=" + uid, "RtcEngineListenerProxy.java", 0);
                listener.onJoinChannelSuccess(channelId, uid);
            }
        });
    }

    /**
     * The flag is cleared after the listener check, so with no listener set a leave does not clear
     * it, unlike onChannelForceClosed.
     */
    @Override
    public void onLeaveChannel(final Structs.RtcStats stats) {
        if (mListener == null) {
            return;
        }
        // Cleared before posting, so a listener reading isInChannel inside onLeaveChannel sees
        // false unless a later join has set it again.
        mInChannel = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final RtcEngineListener listener;
                synchronized (mLock) {
                    if (mListener == null) {
                        return;
                    }
                    listener = mListener;
                }
                // The stats reference is handed to the listener on a later main-thread turn, after
                // this method has returned to the engine.
                RtcEngine.logMessage(2, "[java-sdk] onLeaveChannel()", "RtcEngineListenerProxy.java", 0);
                listener.onLeaveChannel(stats);
            }
        });
    }

    /**
     * Logged as state and error before forwarding; for example, 2 and 0 give "state=2, error=0".
     */
    @Override
    public void onLocalAudioStateChanged(final int state, final int errorCode) {
        if (mListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final RtcEngineListener listener;
                synchronized (mLock) {
                    if (mListener == null) {
                        return;
                    }
                    listener = mListener;
                }
                RtcEngine.logMessage(2, "[java-sdk] onLocalAudioStateChanged(), state=" + state + ", error=" + errorCode, "RtcEngineListenerProxy.java", 0);
                listener.onLocalAudioStateChanged(state, errorCode);
            }
        });
    }

    /**
     * Periodic stats are forwarded unlogged, each in its own posted Runnable.
     */
    @Override
    public void onLocalAudioStats(final Structs.LocalAudioStats stats) {
        if (mListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final RtcEngineListener listener;
                synchronized (mLock) {
                    if (mListener == null) {
                        return;
                    }
                    listener = mListener;
                }
                listener.onLocalAudioStats(stats);
            }
        });
    }

    /**
     * Logged with the byWho value under the label reason, then forwarded; the in-channel flag is
     * left as it is.
     */
    @Override
    public void onLocalUserEvicted(final int byWho) {
        if (mListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final RtcEngineListener listener;
                synchronized (mLock) {
                    if (mListener == null) {
                        return;
                    }
                    listener = mListener;
                }
                RtcEngine.logMessage(2, "[java-sdk] onLocalUserEvicted(), reason=" + byWho, "RtcEngineListenerProxy.java", 0);
                listener.onLocalUserEvicted(byWho);
            }
        });
    }

    /**
     * Logs the permission type and whether it is now granted; for example, 3 and false give
     * "type=3, hasPermission=false".
     */
    @Override
    public void onLocalUserPermissionChanged(final int permission, final boolean authorized) {
        if (mListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final RtcEngineListener listener;
                synchronized (mLock) {
                    if (mListener == null) {
                        return;
                    }
                    listener = mListener;
                }
                RtcEngine.logMessage(2, "[java-sdk] onLocalUserPermissionChanged(), type=" + permission + ", hasPermission=" + authorized, "RtcEngineListenerProxy.java", 0);
                listener.onLocalUserPermissionChanged(permission, authorized);
            }
        });
    }

    /**
     * Logged as width*height before forwarding. Only local size changes are logged;
     * onRemoteVideoSizeChange is not.
     */
    @Override
    public void onLocalVideoSizeChange(final int width, final int height) {
        if (mListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final RtcEngineListener listener;
                synchronized (mLock) {
                    if (mListener == null) {
                        return;
                    }
                    listener = mListener;
                }
                RtcEngine.logMessage(2, "[java-sdk] onLocalVideoSizeChange(), " + width + "*" + height, "RtcEngineListenerProxy.java", 0);
                listener.onLocalVideoSizeChange(width, height);
            }
        });
    }

    /**
     * Same logging shape as the local audio state: the state and error code, then the listener
     * call.
     */
    @Override
    public void onLocalVideoStateChanged(final int state, final int errorCode) {
        if (mListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final RtcEngineListener listener;
                synchronized (mLock) {
                    if (mListener == null) {
                        return;
                    }
                    listener = mListener;
                }
                RtcEngine.logMessage(2, "[java-sdk] onLocalVideoStateChanged(), state=" + state + ", error=" + errorCode, "RtcEngineListenerProxy.java", 0);
                listener.onLocalVideoStateChanged(state, errorCode);
            }
        });
    }

    /**
     * Forwarded unlogged.
     */
    @Override
    public void onLocalVideoStats(final Structs.LocalVideoStats stats) {
        if (mListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final RtcEngineListener listener;
                synchronized (mLock) {
                    if (mListener == null) {
                        return;
                    }
                    listener = mListener;
                }
                listener.onLocalVideoStats(stats);
            }
        });
    }

    /**
     * The long values total and buffer are passed through unchanged, without logging.
     */
    @Override
    public void onMovieProgress(final String uri, final long total, final long buffer) {
        if (mListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final RtcEngineListener listener;
                synchronized (mLock) {
                    if (mListener == null) {
                        return;
                    }
                    listener = mListener;
                }
                listener.onMovieProgress(uri, total, buffer);
            }
        });
    }

    /**
     * The player state and error code for the given uri are forwarded unlogged.
     */
    @Override
    public void onMovieStateChanged(final String uri, final int state, final int errCode) {
        if (mListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final RtcEngineListener listener;
                synchronized (mLock) {
                    if (mListener == null) {
                        return;
                    }
                    listener = mListener;
                }
                listener.onMovieStateChanged(uri, state, errCode);
            }
        });
    }

    /**
     * Quality values for each uid are forwarded unlogged, with one Runnable per call.
     */
    @Override
    public void onNetworkQuality(final String uid, final int txQuality, final int rxQuality) {
        if (mListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final RtcEngineListener listener;
                synchronized (mLock) {
                    if (mListener == null) {
                        return;
                    }
                    listener = mListener;
                }
                listener.onNetworkQuality(uid, txQuality, rxQuality);
            }
        });
    }

    /**
     * All eleven values, including isHistory, are captured and forwarded in the order received;
     * nothing is logged.
     */
    @Override
    public void onPubMsg(final String msgID, final String msgName, final String uid, final String msgTargetUid, final String data, final String pubUid, final String pubMsgId, final long pubTime, final long sendTime, final String content, final boolean isHistory) {
        if (mListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final RtcEngineListener listener;
                synchronized (mLock) {
                    if (mListener == null) {
                        return;
                    }
                    listener = mListener;
                }
                listener.onPubMsg(msgID, msgName, uid, msgTargetUid, data, pubUid, pubMsgId, pubTime, sendTime, content, isHistory);
            }
        });
    }

    /**
     * Handled like a join: after the listener check the in-channel flag is set to true before
     * posting, and the log line uses the same channelId and uid form.
     */
    @Override
    public void onRejoinChannelSuccess(final String channelId, final String uid) {
        if (mListener == null) {
            return;
        }
        mInChannel = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final RtcEngineListener listener;
                synchronized (mLock) {
                    if (mListener == null) {
                        return;
                    }
                    listener = mListener;
                }
                RtcEngine.logMessage(2, "[java-sdk] onRejoinChannelSuccess(), channelId=" + channelId + ", uid=" + uid, "RtcEngineListenerProxy.java", 0);
                listener.onRejoinChannelSuccess(channelId, uid);
            }
        });
    }

    /**
     * Forwarded unlogged, with uid, state and reason as received.
     */
    @Override
    public void onRemoteAudioStateChanged(final String uid, final int state, final int reason) {
        if (mListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final RtcEngineListener listener;
                synchronized (mLock) {
                    if (mListener == null) {
                        return;
                    }
                    listener = mListener;
                }
                listener.onRemoteAudioStateChanged(uid, state, reason);
            }
        });
    }

    /**
     * Forwarded unlogged.
     */
    @Override
    public void onRemoteAudioStats(final Structs.RemoteAudioStats stats) {
        if (mListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final RtcEngineListener listener;
                synchronized (mLock) {
                    if (mListener == null) {
                        return;
                    }
                    listener = mListener;
                }
                listener.onRemoteAudioStats(stats);
            }
        });
    }

    /**
     * Forwarded unlogged, unlike onLocalVideoSizeChange, which logs.
     */
    @Override
    public void onRemoteVideoSizeChange(final String uid, final int streamType, final int width, final int height) {
        if (mListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final RtcEngineListener listener;
                synchronized (mLock) {
                    if (mListener == null) {
                        return;
                    }
                    listener = mListener;
                }
                listener.onRemoteVideoSizeChange(uid, streamType, width, height);
            }
        });
    }

    /**
     * Forwarded unlogged, with streamType, state and reason as received.
     */
    @Override
    public void onRemoteVideoStateChanged(final String uid, final int streamType, final int state, final int reason) {
        if (mListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final RtcEngineListener listener;
                synchronized (mLock) {
                    if (mListener == null) {
                        return;
                    }
                    listener = mListener;
                }
                listener.onRemoteVideoStateChanged(uid, streamType, state, reason);
            }
        });
    }

    /**
     * Forwarded unlogged.
     */
    @Override
    public void onRemoteVideoStats(final Structs.RemoteVideoStats stats) {
        if (mListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final RtcEngineListener listener;
                synchronized (mLock) {
                    if (mListener == null) {
                        return;
                    }
                    listener = mListener;
                }
                listener.onRemoteVideoStats(stats);
            }
        });
    }

    /**
     * Logged with no arguments and forwarded; the proxy takes no other action for this event.
     */
    @Override
    public void onRequestToken() {
        if (mListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final RtcEngineListener listener;
                synchronized (mLock) {
                    if (mListener == null) {
                        return;
                    }
                    listener = mListener;
                }
                RtcEngine.logMessage(2, "[java-sdk] onRequestToken()", "RtcEngineListenerProxy.java", 0);
                listener.onRequestToken();
            }
        });
    }

    /**
     * Periodic session stats are forwarded unlogged. Unlike onLeaveChannel, which also carries
     * RtcStats, this leaves the in-channel flag alone.
     */
    @Override
    public void onRtcStats(final Structs.RtcStats stats) {
        if (mListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final RtcEngineListener listener;
                synchronized (mLock) {
                    if (mListener == null) {
                        return;
                    }
                    listener = mListener;
                }
                listener.onRtcStats(stats);
            }
        });
    }

    /**
     * The server time is logged as "serverTime=" followed by the millisecond value, then forwarded
     * unchanged.
     */
    @Override
    public void onServerTime(final long serverMilliSecond) {
        if (mListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final RtcEngineListener listener;
                synchronized (mLock) {
                    if (mListener == null) {
                        return;
                    }
                    listener = mListener;
                }
                RtcEngine.logMessage(2, "[java-sdk] onServerTime(), serverTime=" + serverMilliSecond, "RtcEngineListenerProxy.java", 0);
                listener.onServerTime(serverMilliSecond);
            }
        });
    }

    /**
     * Forwarded unlogged, with uid, msgName and content.
     */
    @Override
    public void onSetProperty(final String uid, final String msgName, final String content) {
        if (mListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final RtcEngineListener listener;
                synchronized (mLock) {
                    if (mListener == null) {
                        return;
                    }
                    listener = mListener;
                }
                listener.onSetProperty(uid, msgName, content);
            }
        });
    }

    /**
     * Logged with no arguments and forwarded.
     */
    @Override
    public void onTokenWillExpire() {
        if (mListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final RtcEngineListener listener;
                synchronized (mLock) {
                    if (mListener == null) {
                        return;
                    }
                    listener = mListener;
                }
                RtcEngine.logMessage(2, "[java-sdk] onTokenWillExpire()", "RtcEngineListenerProxy.java", 0);
                listener.onTokenWillExpire();
            }
        });
    }

    /**
     * Forwarded unlogged; a remote user joining does not change the in-channel flag.
     */
    @Override
    public void onUserJoined(final String uid, final String content, final boolean isInList, final String userChannel) {
        if (mListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final RtcEngineListener listener;
                synchronized (mLock) {
                    if (mListener == null) {
                        return;
                    }
                    listener = mListener;
                }
                listener.onUserJoined(uid, content, isInList, userChannel);
            }
        });
    }

    /**
     * Forwarded unlogged; the in-channel flag is left alone.
     */
    @Override
    public void onUserLeft(final String uid) {
        if (mListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final RtcEngineListener listener;
                synchronized (mLock) {
                    if (mListener == null) {
                        return;
                    }
                    listener = mListener;
                }
                listener.onUserLeft(uid);
            }
        });
    }

    /**
     * Forwarded unlogged, with streamState.
     */
    @Override
    public void onUserPublished(final String uid, final int streamState) {
        if (mListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final RtcEngineListener listener;
                synchronized (mLock) {
                    if (mListener == null) {
                        return;
                    }
                    listener = mListener;
                }
                listener.onUserPublished(uid, streamState);
            }
        });
    }

    /**
     * Forwarded unlogged, with streamState.
     */
    @Override
    public void onUserUnpublished(final String uid, final int streamState) {
        if (mListener == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                final RtcEngineListener listener;
                synchronized (mLock) {
                    if (mListener == null) {
                        return;
                    }
                    listener = mListener;
                }
                listener.onUserUnpublished(uid, streamState);
            }
        });
    }

    /**
     * Affects every Runnable not yet run, because each one reads the listener at run time. Passing
     * null drops events that are already queued, and a new listener receives them. For example,
     * three volume events queued while listener A was set all go to B if B is set before they run.
     */
    public void setListener(RtcEngineListener listener) {
        synchronized (mLock) {
            mListener = listener;
        }
    }
}
