/*
 * Receives room callbacks from CHRoomInterface, updates the static room state kept here, and
 * forwards each event to ObserverCache as a numeric code plus its arguments. Until startFlushing
 * is called, events are wrapped in CallPayload objects and queued in pendingEvents. startFlushing
 * switches to direct dispatch and posts FlushTask on mainHandler, which drains the queue in
 * arrival order. Because that drain runs later on the handler's thread, the event that triggered
 * startFlushing is dispatched before any events still waiting in the queue. stopFlushing goes back
 * to queuing and drops what was queued; reset clears the room flags, maps and message lists;
 * release also cancels a posted flush and drops the handler, context and singleton.
 */
package com.daldatia.manage;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import gardavex.bean.RoomUser;
import gardavex.room.CHRoomInterface;
import gardavex.room.CHRoomObserver;
import gardavex.utils.SPUtils;

import com.daldatia.animation.BoundedList;
import com.daldatia.config.ConnectionConfig;
import com.daldatia.dialog.RoomDialogs;
import com.daldatia.model.Event;
import com.quabetra.util.CommonUtils;
import com.quabetra.theme.ThemeListener;
import com.quabetra.theme.ThemeManager;
import com.ralvovo.dispatch.ObserverCache;
import com.ralvovo.document.StreamManager;
import com.ralvovo.role.BroadcastTarget;
import com.ralvovo.role.CallPayload;
import com.ralvovo.role.RoomConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 房间回调监听
 */
public class LiveRoomObserver implements CHRoomObserver {

    /**
     * Besides dialogs, onLocalUserEvicted uses it for SPUtils writes, and the notice cases in
     * onPubMsg cast it to Activity, so it must be an Activity by the time those messages arrive.
     */
    private Context context; // used to show dialogs

    /**
     * Created lazily by getInstance and set back to null by release, so the next getInstance
     * builds a fresh observer.
     */
    public static LiveRoomObserver instance;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the observer, so
     * FlushTask runs on the thread that made the first getInstance call.
     */
    private Handler mainHandler = new Handler();
    private boolean deliverImmediately = false; //是否立即分发，为false时先缓存事件。
    /**
     * Besides the list's own synchronization, enqueueEvent and FlushTask both lock
     * LiveRoomObserver.class, so an add cannot interleave with the drain loop.
     */
    private List<CallPayload> pendingEvents = Collections.synchronizedList(new ArrayList<CallPayload>());
    /**
     * Built once on the first startFlushing and reused; release passes this same object to
     * removeCallbacks to cancel a drain that is still pending.
     */
    private Runnable flushTask;

    /**
     * Set by a ClassBegin pubMsg and cleared by a ClassBegin delete or by reset; while false,
     * UpdateTime messages are ignored.
     */
    public static boolean classBegun;

    /**
     * Nothing in this class sets it; reset clears it.
     */
    public static boolean lectureStarted;

    /**
     * 注入的流是否为视频
     */
    public static boolean videoInjecting = false;
    /**
     * Set when an inject-status callback with state 0 carries attach JSON whose isVideo is false
     * or missing.
     */
    public static boolean audioInjecting = false;
    /**
     * Set by a join or rejoin success and cleared by reset, which also runs on connection loss and
     * on leaving the channel.
     */
    public static boolean joined = false;   //是否已加入房间。
    /**
     * Set by a BigRoom pubMsg; only reset clears it.
     */
    public static boolean bigRoom = false;  //是否大班课。

    /**
     * 是否允许全员聊天
     */
    public static boolean chatAllowed = true; //默认允许。

    /**
     * 远程视频是否被关闭。
     */
    public static boolean remoteVideoMuted;

    /**
     * 是否全员禁音。
     */
    public static boolean allAudioMuted;

    /*
     * 是否全屏。
     */
    public static boolean fullScreen;

    /**
     * Set and cleared by inject-status states 9 and 10.
     */
    public static boolean streamPaused; //流是否已暂停。

    /**
     * All three message lists are only cleared here, in reset.
     */
    public static BoundedList<Event> recentMessages = new BoundedList<>(300);
    public static BoundedList<Event> pendingMessages = new BoundedList<>();

    public static BoundedList<Event> historyMessages = new BoundedList<>();

    /**
     * 正在发布的用户，key - peerid, value - user
     */
    public static Map<String, RoomUser> usersByPeerId = Collections.synchronizedMap(new HashMap<String, RoomUser>());

    /**
     * 正在发布的摄像头，key - peerid:摄像头id, value - user
     */
    public static  volatile ConcurrentHashMap<String, RoomUser> publishingCameraUsers = new ConcurrentHashMap<>();

    /**
     * Not assigned in this class apart from reset, which restores the id and uid to empty strings
     * and the code to null.
     */
    public static volatile String lastRoomId = "";
    public static volatile String lastRoomUid = "";
    public static volatile String lastRoomCode = null;

    /**
     * Set when a role 0 user joins and cleared when a role 0 user leaves; reset does not touch it.
     */
    public static RoomUser teacher = null; //当前老师。


    /**
     * Locks the same class object as enqueueEvent and FlushTask.
     */
    public static LiveRoomObserver getInstance() {
        synchronized (LiveRoomObserver.class)
        {
            if (instance == null) {
                instance = new LiveRoomObserver();
            }
            return instance;
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }
    /**
     * 分发用户列表。
     * @param role
     * @param userList
     */
    public void notifyUserList(int role, ArrayList<RoomUser> userList){
        // Code 35 carries the role and user list, with the same queue-or-dispatch choice as every
        // callback.
        if (deliverImmediately) {
            startFlushing();
            ObserverCache.getInstance().dispatch(35, role, userList);
        } else {
            enqueueEvent(35, role, userList);
        }
    }

    /**
     * 开始立即分发，并把缓存的事件发出去。
     */
    public void startFlushing(){
        // The flag is raised before the post, so events arriving before FlushTask runs are
        // dispatched directly rather than queued.
        deliverImmediately = true;
        if(flushTask == null) {
            flushTask = new FlushTask();
        }
        // After release the handler is null, so this only raises the flag and queued events are
        // never drained.
        if(mainHandler != null) {
            mainHandler.post(flushTask);
        }
    }

    /**
     * 停止立即分发，清空缓存的事件。
     */
    public void stopFlushing(){
        // Queued events are discarded, not delivered; later callbacks queue again until the next
        // startFlushing.
        deliverImmediately = false;
        pendingEvents.clear();
        chatAllowed = true;  //恢复默认状态。
    }

    /**
     * Clears the room flags, the publishing maps and the message lists. chatAllowed, fullScreen,
     * allAudioMuted, teacher and the dispatch mode keep their values.
     */
    public void reset(){
        lastRoomId = "";
        lastRoomUid = "";
        lastRoomCode = null;
        streamPaused = false;

        classBegun = false;
        audioInjecting = false;
        videoInjecting = false;
        lectureStarted = false;
        remoteVideoMuted = false;
        joined = false;
        bigRoom = false;
        if(usersByPeerId != null){
            usersByPeerId.clear();
        }

        if(publishingCameraUsers != null){
            publishingCameraUsers.clear();
        }

        if(recentMessages != null)
        recentMessages.clear();

        if(pendingMessages != null)
            pendingMessages.clear();

        if(historyMessages != null)
        historyMessages.clear();
    }

    /**
     * 销毁、清空
     */
    public void release(){
        reset();

        if(mainHandler != null){
            // Cancels a posted FlushTask that has not run yet, so no queued events are dispatched
            // after release.
            mainHandler.removeCallbacks(flushTask); // 移除未执行的分发任务。
            mainHandler= null;
        }


        if(context != null)
            context = null;

        // A later getInstance call creates a new observer whose handler binds to the calling
        // thread.
        if(instance != null)
            instance = null;
    }

    /**
     * Only a local user with role 2 sends disablechat to all users, as the inverse of chatAllowed.
     * For example, a LiveAllNoChatSpeaking pubMsg makes chatAllowed false, so disablechat true is
     * sent. Other roles only keep the local flag.
     */
    private void syncChatDisabled(){
        RoomUser mySelf = CHRoomInterface.getInstance().getMySelf();
        if( mySelf != null && mySelf.role == 2 ) {
            CHRoomInterface.getInstance().changeUserProperty(mySelf.peerId, BroadcastTarget.__all.name(), "disablechat", !chatAllowed);
        }
    }

    /**
     * 还未开始分发时，先把事件缓存起来。
     * @param code 事件码
     * @param args
     */
    private void enqueueEvent(int code, Object... args){
        // Taking the class lock keeps an add from landing while FlushTask is iterating and
        // removing.
        synchronized (LiveRoomObserver.class)
        {
            if(pendingEvents != null) {
                CallPayload event = new CallPayload();
                event.setCode(code);
                event.setArgs(args);
                pendingEvents.add(event);
            }
        }
    }

    @Override
    public void onAudioVolumeIndication(String uid, int count) {
        // Volume indications go out as code 21 right away, even before startFlushing. They are
        // never queued and do not trigger a flush.
        Object[] args = {uid, count};
        ObserverCache.getInstance().dispatch(21, args);
    }


    @Override
    public void onChatMessageArrival(RoomUser sender, String message, String type) {
        if(deliverImmediately){
            startFlushing();
            ObserverCache.getInstance().dispatch(10, sender, message, type);
        } else {
            enqueueEvent(10, sender, message, type);
        }
    }

    @Override
    public void onCheckRoom(final int code, Object info) {
        // The room info is parsed only when code is 0, but the theme loads either way. Once the
        // theme is ready, notifyError receives the code, including 0 on success.
        JSONObject json = CommonUtils.toJsonObject(info);
        if(code == 0){
            RoomConfig.getInstance().parseRoomInfo(json); //解析。
        }

        //加载完毕后通知 code.
        ThemeManager.getInstance().loadTheme(json, new ThemeListener() {
            @Override
            public void onReady() {
                LiveRoomManager.getInstance().notifyError(code);

            }
        });
    }


    @Override
    public void onConnectionLost() {
        // Reset runs before the dispatch, so listeners for code 24 already see cleared room state.
        reset();
        if(deliverImmediately){

            startFlushing();
            ObserverCache.getInstance().dispatch(24);
        } else {
            enqueueEvent(24);
        }
    }

    @Override
    public void onConnectionStateChanged(int code) {
        // Only state 4 clears room state; every state is still forwarded as code 33.
        if (code == 4) {
            reset();
        }
        if (deliverImmediately) {
            startFlushing();
            ObserverCache.getInstance().dispatch(33, code);
        } else {
            enqueueEvent(33, code);
        }
    }

    /*
      -- 客户端收删除消息。
     */
    @Override
    public void onDelMsg(String id, String name, final String value, String sender, String time, String xs,
            long ts, long np, String inList) {
        // The name is mapped to a small number first; names not listed stay at -1. Only results 0
        // to 3 change local state, and every delete is still forwarded as code 12.
        int eventType = -1;
        switch (name) {
            case "ClassBegin":
                eventType = 0;
                break;
            case "LiveAllNoChatSpeaking":
                eventType = 1;
                break;
            case "FullScreen":
                eventType = 2;
                break;
            case "LiveAllNoAudio":
                eventType = 3;
                break;
            case "GroupRoomBegin":
                eventType = 4;
                break;
            case "ClientNotice_ParentRoomLecture":
                eventType = 5;
                break;
        }
        switch (eventType) {
            case 0:
                // Deleting ClassBegin ends the class, zeroes the group duration and reports the
                // cancellation with the room type.
                classBegun = false;
                LocalDataManager.groupDuration = 0;

                LiveRoomManager.getInstance().notifyClassCancelled(RoomConfig.getInstance().getRoomType());
                break;
            case 1:
                // Removing the chat ban makes chatAllowed true again, and a role 2 user sends
                // disablechat false to all users.
                chatAllowed = true;  //恢复可以聊天。
                syncChatDisabled();
                break;
            case 2:
                fullScreen = false;
                break;
            case 3:
                allAudioMuted = false;
                break;
        }

        if (deliverImmediately) {
            startFlushing();
            ObserverCache.getInstance()
                    .dispatch(12, id, name, value, sender, time, xs, ts, np, inList);
        } else {
            enqueueEvent(12, id, name, value, sender, time, xs, ts, np, inList);
        }
    }

    @Override
    public void onError(int err, String message) {
        // Non-zero errors also go to LiveRoomManager; every error, 0 included, is forwarded as
        // code 3.
        if(err != 0) {
            LiveRoomManager.getInstance().notifyError(err);
        }
        if (deliverImmediately) {
            startFlushing();
            ObserverCache.getInstance().dispatch(3, err, message);
        } else {
            enqueueEvent(3, err, message);
        }
    }

    @Override
    public void onFirstLocalVideoFrame(String uid, int width, int height) {
        if (deliverImmediately) {
            startFlushing();
            ObserverCache.getInstance().dispatch(22, uid, width, height);
        } else {
            enqueueEvent(22, uid, width, height);
        }
    }

    @Override
    public void onFirstMovieFrame(String movieURL, String movieFileId, int width, int height) {
        if (deliverImmediately) {
            startFlushing();
            ObserverCache.getInstance().dispatch(42, movieURL, movieFileId, width, height);
        } else {
            enqueueEvent(42, movieURL, movieFileId, width, height);
        }
    }

    @Override
    public void onFirstRemoteVideoFrame(String uid, int type, String screenName, String owerName,
                                        int width, int height) {
        if (deliverImmediately) {
            startFlushing();
            ObserverCache.getInstance().dispatch(23, uid, type, screenName, owerName, width, height);
        } else {
            enqueueEvent(23, uid, type, screenName, owerName, width, height);
        }
    }

    @Override
    public void onInjectStreamPosition(String pullUrl, int statusCode, String message, String reserved, long position) {
        if (deliverImmediately) {
            startFlushing();
            ObserverCache.getInstance().dispatch(19, pullUrl, statusCode, message, reserved, position);
        } else {
            enqueueEvent(19, pullUrl, statusCode, message, reserved, position);
        }
    }

    @Override
    public void onInjectStreamStatus(String trackId, int code, String message, String extMessage, int state, String attach) {
        // States used here: 0 marks an injection as started, 4 clears both injection flags, 9
        // pauses the stream and 10 resumes it; other states only dispatch.
        if (state == 0) {
            // isEmpty covers both null and "", so an absent attach skips parsing. Malformed JSON
            // is caught and leaves the flags unchanged.
            if (!TextUtils.isEmpty(attach)) {
                try {
                    JSONObject jsonObject = new JSONObject(attach);
                    // A missing isVideo key reads as false, so the injection is counted as audio.
                    if (jsonObject.optBoolean("isVideo")) {
                        videoInjecting = true;
                    } else {
                        audioInjecting = true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (state == 4) {
            if (!TextUtils.isEmpty(attach)) {
                try {
                    JSONObject jsonObject = new JSONObject(attach);
                    // The url from attach is dropped from StreamManager's pending list before both
                    // injection flags are cleared.
                    StreamManager.removePendingUrl(CommonUtils.optStringSafe(jsonObject,"url"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Both flags are cleared on state 4 even when attach is empty or fails to parse.
            videoInjecting = false;
            audioInjecting = false;
        } else if(state == 9) {
            streamPaused = true;
                } else if (state == 10) {
            streamPaused = false;
        }

        if (deliverImmediately) {
            startFlushing();
            ObserverCache.getInstance().dispatch(18, trackId, code, message, extMessage, state, attach);
        } else {
            enqueueEvent(18, trackId, code, message, extMessage, state, attach);
        }
    }



    @Override
    public void onJoinChannelSuccess() {
        // Also set by onRejoinChannelSuccess; reset clears it.
        joined = true; //已经加入了房间。
        if (deliverImmediately) {
            startFlushing();
            ObserverCache.getInstance().dispatch(1);
        } else {
            enqueueEvent(1);
        }
    }

    @Override
    public void onLeaveChannel() {
        // Room and connection config are reset before this observer's own state, then code 2 is
        // dispatched.
        RoomConfig.getInstance().reset();
        ConnectionConfig.getInstance().reset();

        reset();
        if(deliverImmediately){
            startFlushing();
            ObserverCache.getInstance().dispatch(2);
        } else {
            enqueueEvent(2);
        }
    }

    @Override
    public void onLocalAudioStateChanged(int state, int error) {
        if (deliverImmediately) {
            startFlushing();
            ObserverCache.getInstance().dispatch(17, state, error);
        } else {
            enqueueEvent(17, state, error);
        }
    }

    @Override
    public void onLocalUserEvicted(final int reason) {
        // Only reason 1 stores the room serial and the current time under KickOutPersonInfo.
        if (reason == 1) {
            SPUtils.put(context, "KickOutPersonInfo", "RoomNumber", RoomConfig.getInstance().getSerial());
            SPUtils.put(context, "KickOutPersonInfo", "Time", System.currentTimeMillis());
        }

        // For reason 1 the manager receives ConnectionConfig.pushMode; for any other reason it
        // receives ConnectionConfig.sdkType.
        LiveRoomManager.getInstance().notifyEvicted(reason == 1 ? ConnectionConfig.pushMode : ConnectionConfig.sdkType);

        if (deliverImmediately) {
            startFlushing();
            ObserverCache.getInstance().dispatch(9, reason);
        } else {
            enqueueEvent(9, reason);
        }
    }

    /**
     * Local video state changes are neither queued nor dispatched.
     */
    @Override
    public void onLocalVideoStateChanged(int localState,int error) {
    }

    @Override
    public void onMovieProgress(String url, long duration, long position) {
        if (deliverImmediately) {
            startFlushing();
            ObserverCache.getInstance().dispatch(41, url, duration, position);
        } else {
            enqueueEvent(41, url, duration, position);
        }
    }

    @Override
    public void onMovieStateChanged(String url, int state, int code) {
        if (deliverImmediately) {
            startFlushing();
            ObserverCache.getInstance().dispatch(40, url, state, code);
        } else {
            enqueueEvent(40, url, state, code);
        }
    }



    /**
     * 收到发布消息。
     * @param id
     * @param name
     * @param from
     * @param to
     * @param value
     * @param xs
     * @param cts
     * @param ts
     * @param allCount
     * @param inList
     * @param finished
     */
    @Override
    public void onPubMsg(final String id, String name, String from, String to, final String value, String xs, String cts, long ts, long allCount, String inList, boolean finished) {
        switch (name){
            case "ClassBegin":
                classBegun = true;

			// Records the class start time from the message, then publishes an UpdateTime message
			// from the local peer. When an UpdateTime pubMsg is later received while classBegun is
			// true, it sets updateTime and groupDuration.
			LocalDataManager.classStartTime = ts;
		   RoomUser curUser = CHRoomInterface.getInstance().getMySelf();
			if(curUser != null) {
				CHRoomInterface.getInstance().pubMsg("UpdateTime", "UpdateTime", curUser.peerId, "", false,
				null, null);
				}
                // In a group room the class-begin notice fires only when value has groupOver set
                // to false; if the key is missing, nothing is notified. Other room types always
                // notify.
                JSONObject jsonObject = CommonUtils.toJsonObject(value);
                if(RoomConfig.getInstance().isGroupRoom()){
                    if(jsonObject.has("groupOver") && !jsonObject.optBoolean("groupOver")){
                        LiveRoomManager.getInstance().notifyClassBegin(RoomConfig.getInstance().getRoomType());
                    }
                }else{
                    LiveRoomManager.getInstance().notifyClassBegin(RoomConfig.getInstance().getRoomType());
                }
                break;

            case "BigRoom":  //大班课
                bigRoom = true;
                break;
		// groupDuration is the message ts minus the class start ts. For example, a start of 1000
		// and an update of 1600 give 600.
		case "UpdateTime":
                if(classBegun) {
				   LocalDataManager.updateTime = ts;
                    LocalDataManager.groupDuration = LocalDataManager.updateTime - LocalDataManager.classStartTime;
                }

                break;
            case "LiveAllNoChatSpeaking":
                chatAllowed = false;
                syncChatDisabled();
                break;

            case "FullScreen" :
                fullScreen = true;
                break;

            // id and value are final so the Runnable can capture them. The dialog is shown on the
            // UI thread through the Activity, and nothing is shown when context is null.
            case "Notice_PrepareRoomEnd": //预备教室关闭
                if (context != null) {
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RoomDialogs.showPrepareRoomEnd(context, id, value);
                        }
                    });
                }
                break;

            case "Notice_EvictAllRoomUser":
                if (context != null) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RoomDialogs.showEvictNotice(context, id, value);
                        }
                    });
                }
                break;

            case "LiveAllNoAudio":
                allAudioMuted = true;
                break;
        }
        // Every pubMsg is forwarded as code 11 after the local state above changes, whether or not
        // its name matched a case.
        if(deliverImmediately) {
            startFlushing();
            ObserverCache.getInstance().dispatch(11, id, name, from, to, value, xs, cts, ts, allCount, inList, finished);
        }else {
            enqueueEvent(11, id, name, from, to, value, xs, cts, ts, allCount, inList, finished);
        }
    }

    @Override
    public void onRejoinChannelSuccess() {
        joined = true;
        if(deliverImmediately){
            startFlushing();
            ObserverCache.getInstance().dispatch(4);
        } else {
            enqueueEvent(4);
        }
    }

    @Override
    public void onRemoteAudioStateChanged(String uid, int state, int reason) {
        if (deliverImmediately) {
            startFlushing();
            ObserverCache.getInstance().dispatch(16,uid, state, reason);
        } else {
            enqueueEvent(16,uid, state, reason);
        }
    }

    @Override
    public void onRemoteVideoStateChanged(String uid, int type, String screenName, String streamGroupName, int state, int reason) {
        // For type 6, state 0 clears the mute and state 1 sets it; other states leave it as it
        // was.
        if(type == 6){

            if(state == 0){
                this.remoteVideoMuted = false;
            }else if(state == 1){
                this.remoteVideoMuted = true;
            }
        }

        // Type 3 camera streams are tracked only when the user is known and screenName is one of
        // its camera ids. For example, uid p1 with camera c2 gives key p1:c2, which is added on
        // state 1 and removed on state 0.
        if(type == 3){
            RoomUser user = CHRoomInterface.getInstance().getUser(uid);
            if(user != null && user.mCameraIds.contains(screenName)){
                String key = uid + ":" + screenName;
                if(state == 1){ // 流已发布，把发布者加入表中。
                    if(!publishingCameraUsers.containsKey(key)){
                        publishingCameraUsers.put(key, user);
                    }
                }else if(state == 0){ // 流已停止，从表中移除。
                    if(publishingCameraUsers.containsKey(key)){
                        publishingCameraUsers.remove(key);
                    }
                }
            }
        }
        if (deliverImmediately) {
            startFlushing();
            ObserverCache.getInstance().dispatch(14, uid, type, screenName, streamGroupName, state, reason);
        } else {
            enqueueEvent(14, uid, type, screenName, streamGroupName, state, reason);
        }
    }

    @Override
    public void onServerTime(final long sts) {
        // The offset is local seconds minus server seconds. For example, local 5000 and server
        // 4990 give 10. This callback is never dispatched.
        LocalDataManager.serverTimeOffset = (System.currentTimeMillis() / 1000 - sts);
    }

    @Override
    public void onSetProperty(RoomUser operator, Map<String, Object> all, String tso) {
        // The publishing maps are updated before the dispatch, so code 7 listeners see the new
        // publish state.
        updatePublishState(operator, all);
        if (deliverImmediately) {
            startFlushing();
            ObserverCache.getInstance().dispatch(7, operator, all, tso);
        } else {
            enqueueEvent(7, operator, all, tso);
        }
    }

    private void updatePublishState(RoomUser operator, Map<String, Object> all) {
        // Only the publishstate key triggers work; all other property keys are ignored here.
        for (Map.Entry<String, Object> entry : all.entrySet()) {
            String type = entry.getKey();
            switch (type) {
                case "publishstate":
                    RoomUser mySelf = CHRoomInterface.getInstance().getMySelf();
                    // Camera keys are updated only when the operator is the local user;
                    // usersByPeerId below is updated for any operator.
                    if( mySelf != null && mySelf.peerId.equals(operator.peerId)){
                        if(operator.mCameraInfos.size() > 0){

                            Iterator<String> iterator = operator.mCameraInfos.keySet().iterator();
                            String cameraStreamId;
                            while (iterator.hasNext()){
                                cameraStreamId = iterator.next();
                                String key = operator.peerId + ":" + cameraStreamId;

                                // publishstate 0 removes every peerId:cameraId key for the
                                // operator's cameras; any other value adds each key that is
                                // missing, mapped to the operator.
                                if(operator.publishstate == 0){
                                    //未发布，从表中移除。
                                    if(publishingCameraUsers.containsKey(key)){
                                        publishingCameraUsers.remove(key);
                                    }
                                }else {
                                    //已发布，加入表中。
                                    if(!publishingCameraUsers.containsKey(key)){
                                        publishingCameraUsers.put(key, operator);
                                    }
                                }
                            }
                        }
                    }
                    // A peer is kept in usersByPeerId only while its publishstate is non-zero.
                    if (usersByPeerId != null && operator != null) {
                        if(operator.publishstate == 0) {
                            if (usersByPeerId.containsKey(operator.peerId)) {
                                usersByPeerId.remove(operator.peerId);
                            }
                        }else {
                            if(!usersByPeerId.containsKey(operator.peerId)) {
                                usersByPeerId.put(operator.peerId, operator);
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Drains pendingEvents in FIFO order, removing each payload before dispatching it. The class
     * lock is held during the dispatches, so enqueueEvent on other threads waits until the drain
     * ends.
     */
    private class FlushTask implements Runnable{

        @Override
        public void run() {
            synchronized (LiveRoomObserver.class){
                Iterator<CallPayload> it = pendingEvents.iterator();
                CallPayload event = null;
                while(it.hasNext()){
                    event = it.next();
                    it.remove();
                    ObserverCache.getInstance().dispatch(event.getCode(), event.getArgs());
                }
            }
        }
    }

    @Override
    public void onUserJoined(final RoomUser user, final boolean isOnline) {
        // A null user is ignored entirely and not dispatched.
        if(user == null){ return;}
        if(user.role == 0){ // if Teacher
            teacher = user;
        }

        // When an online role 0 user joins and the local room role is also 0, evictUser is called
        // for that user's peerId with 0. The join is still dispatched as code 5.
        if(isOnline){
            if(user.role != 4){
                if(user.role == 0 && RoomConfig.getInstance().getRoomRole() == 0 ){
                    CHRoomInterface.getInstance().evictUser(user.peerId, 0);
                }
            }
        }
        if (deliverImmediately) {
            startFlushing();
            ObserverCache.getInstance().dispatch(5, user, isOnline);
        } else {
            enqueueEvent(5, user, isOnline);
        }
    }

    @Override
    public void onUserLeft(final RoomUser user) {
        if(user != null && user.role == 0){ //老师
            teacher = null;
        }
        if (usersByPeerId != null && user != null) {
            // Removal is skipped when the map is empty; code 6 is dispatched whether or not the
            // user was listed.
            if (usersByPeerId.size() > 0) {
                usersByPeerId.remove(user.peerId);
            }
        }
        if (deliverImmediately) {
            startFlushing();
            ObserverCache.getInstance().dispatch(6, user);
        } else {
            enqueueEvent(6, user);
        }
    }



}
