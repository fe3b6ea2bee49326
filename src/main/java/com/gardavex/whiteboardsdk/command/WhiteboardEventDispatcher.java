/*
 * Routes whiteboard events from WhiteboardClient to WhiteboardManager and to an app-supplied
 * RoomEventListener, running most of them on the Android main thread. initialize must come first:
 * it stores the callback, creates the main-thread Handler and registers this dispatcher as
 * WhiteboardClient's listener. Each handler wraps its work in a Runnable for runOnMainThread.
 * Message events are parsed to JSON and switched on their name: some go to WhiteboardManager
 * alone, some go to both, and the rest go to the callback. release drops the singleton and pending
 * work, after which runnables run inline on whichever thread calls.
 */
package com.gardavex.whiteboardsdk.command;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gardavex.whiteboardsdk.listener.RoomEventListener;
import com.gardavex.whiteboardsdk.listener.WhiteboardListener;
import com.gardavex.whiteboardsdk.dns.CommonUtils;
import com.gardavex.whiteboardsdk.model.DocumentPage;
import com.gardavex.whiteboardsdk.web.BuriedPointReporter;

import org.json.JSONObject;

/**
 * 消息分发器，将SDK事件回调到调用者
 */
public class WhiteboardEventDispatcher implements WhiteboardListener {
    /**
     * Guards the handler between the post in runOnMainThread and its clearing in release.
     */
    private final static Object lock = new Object();
    /**
     * Null before initialize and after release.
     */
    private static volatile Handler mainHandler;
    private RoomEventListener callback;
    private String appId;

    /**
     * Runs the task inline when no handler exists or the caller is already on the main thread,
     * which keeps main-thread calls in order; otherwise it posts the task. The handler is checked
     * again under the lock because release may clear it between the first check and the post. In
     * that case the task is dropped.
     */
    static void runOnMainThread(Runnable runnable) {
        if (mainHandler == null || Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            synchronized (lock) {
                if (mainHandler != null) {
                    mainHandler.post(runnable);
                }
            }
        }
    }

    /**
     * isDel and the page come from the same JSON. The update is applied with false as the third
     * argument, while a local upload in DocumentUploader passes true.
     */
    private void onDocumentChange(JSONObject json) {
        boolean isDel = CommonUtils.toBoolean(json.opt("isDel"));
        DocumentPage page = CoursewareJson.toDocumentPage(json);
        WhiteboardManager.getInstance().updateDocument(page, isDel, false);
    }

    private static WhiteboardEventDispatcher instance;

    /**
     * Locks on every call. The first call creates the dispatcher, and release's reset makes the
     * next call create another.
     */
    public static WhiteboardEventDispatcher getInstance() {
        synchronized (WhiteboardEventDispatcher.class) {
            if (instance == null) {
                instance = new WhiteboardEventDispatcher();
            }
            return instance;
        }
    }

    @Override
    public void onRoomInfo(final String roomId, final String roomAlias) {
        // Boards are refreshed before the callback, so the app hears of the room info after the
        // refresh.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                WhiteboardManager.getInstance().refreshAllBoards();
                if (callback != null) {
                    callback.onRoomInfo(roomId, roomAlias);
                }
            }
        });
    }

    @Override
    public void onRoomLeft() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onRoomLeft();
                }
            }
        });
    }

    @Override
    public void onSessionUpdate(final String userId, final String name) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSessionUpdate(userId, name);
                }
            }
        });
    }

    @Override
    public void onRoomFile(Object roomFiles) {
        final Object room = roomFiles;

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // appId is set only by initialize, so the reporter gets null before it. Room files
                // are loaded first, and the callback's onClosed comes after them.
                BuriedPointReporter.getInstance().withSource(appId, "2.0.4");
                CoursewareJson.loadRoomFiles(room);
                if (callback != null) {
                    callback.onClosed();
                }
            }
        });
    }

    public void initialize(Context context, String appId, boolean isTest, RoomEventListener callback) {
        // The callback and handler are set before WhiteboardClient is initialised and given this
        // listener, so events raised from then on find both ready. The application context is
        // passed on rather than the given context.
        this.callback = callback;
        mainHandler = new Handler(context.getApplicationContext().getMainLooper());
        this.appId = appId;
        WhiteboardClient.getInstance().init(context.getApplicationContext(), appId, isTest);
        WhiteboardClient.getInstance().setListener(WhiteboardEventDispatcher.this);
    }

    public void release() {
        // Clears the singleton, then under the lock removes every pending post (a null token
        // matches all) and drops the handler, so runOnMainThread can no longer post. The callback
        // stays on this object.
        if (instance != null) {
            instance = null;
        }
        synchronized (lock) {
            if (mainHandler != null) {
                mainHandler.removeCallbacksAndMessages(null);
            }
            mainHandler = null;
        }

    }

    @Override
    public void onConnectionStateChanged(final int state) {
        // Connection state and errors go to the callback unchanged, on the main thread.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onConnectionStateChanged(state);
                }
            }
        });
    }

    @Override
    public void onDelMsg(final String channelName, final String msgName, final String fromId, final String toId, final String msgId, final String msgKey, final long ts, final long sqNum, final String value) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Only SharpsChange deletions go to WhiteboardManager, and they are not forwarded.
                // Every other name reaches the callback with the raw value.
                JSONObject json = CommonUtils.toJsonObject(value);
                switch (msgName) {
                    case "SharpsChange":
                        WhiteboardManager.getInstance().handleDrawMessage(json, channelName, fromId, sqNum);
                        break;
                    default:
                        if (callback != null) {
                            callback.onDelMsg(channelName, msgName, fromId, toId, msgId, msgKey, ts, sqNum, value);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onDocAddr(String addrs, String defaultAddr) {
        // Runs on the calling thread, not through runOnMainThread.
        WhiteboardManager.getInstance().notifyBoards(addrs, defaultAddr);
    }

    @Override
    public void onError(final int s, final String e) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(s, e);
                }
            }
        });
    }

    @Override
    public void onHistoryDataReady() {

    }

    @Override
    public void onPubMsg(final String channelName, final String msgName, final String fromId, final String toId, final String data, final String msgKey, final String value, final long ts, final long sqNum, final String extra, final boolean inQueue) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The data argument is parsed once for every case. ShowPage and ExtendShowPage are
                // the only named cases that also reach the callback. A page that fails to convert
                // is skipped there but still forwarded.
                JSONObject json = CommonUtils.toJsonObject(data);
                switch (msgName) {
                    case "DocumentChange":
                        onDocumentChange(json);
                        break;
                    case "SharpsChange":
                        WhiteboardManager.getInstance().handleDrawMessageWithFlag(json, fromId, channelName, inQueue, sqNum);
                        break;
                    case "ShowPage":
                    case "ExtendShowPage":
                        DocumentPage page = CoursewareJson.toDocumentPage(json);
                        if (page != null) {
                            WhiteboardManager.getInstance().handleDocumentUpdate(page);
                        }
                        if (callback != null) {
                            callback.onPubMsg(channelName, msgName, fromId, toId, data, msgKey, value, ts, sqNum, extra, inQueue);
                        }
                        break;
                    case "RemoteControlCourseware":
                        WhiteboardManager.getInstance().refreshBoard(json);
                        break;
                    case "UseCdnLine":
                        // The message name itself is passed as the second argument.
                        WhiteboardManager.getInstance().switchCoursewareLine(json, "UseCdnLine");
                        break;
                    case "H5DocumentAction":
                    case "ExtendH5DocumentAction":
                    case "NewPptTriggerActionClick":
                    case "ExtendNewPptTriggerActionClick":
                        // All four action names share one handler, which receives msgName to tell
                        // them apart.
                        WhiteboardManager.getInstance().handleSourceMessage(json, msgName);
                        break;
                    default:
                        if (callback != null) {
                            callback.onPubMsg(channelName, msgName, fromId, toId, data, msgKey, value, ts, sqNum, extra, inQueue);
                        }
                        break;
                }
            }
        });
    }
}
