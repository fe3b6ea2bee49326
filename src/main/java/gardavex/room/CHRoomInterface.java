/*
 * Gives the app one entry point to the room. The singleton reads users from RoomListener's shared
 * state and forwards messages, property changes and audio, video, movie and injected-stream
 * actions to the static RtcEnginePlus calls, mostly returning their result codes. Events travel
 * the other way: RoomListener reads the observer registered here on each engine callback. destroy
 * ends the cycle by clearing the listener's users and dropping the instance, so the next
 * getInstance builds a fresh one.
 */
package gardavex.room;

import android.os.Handler;
import android.os.Looper;

import gardavex.bean.RoomUser;
import gardavex.rtc.RtcEnginePlus;
import gardavex.rtc.RtcSurfaceViewRenderer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The room as the app sees it: the local user and the others, messages, properties, and the audio
 * and video of the RTC engine. Joining goes through CHRoomInterfaceImpl (init, joinRoom).
 */
public class CHRoomInterface extends CHRoomInterfaceImpl {
    private static CHRoomInterface instance;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread.
     */
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());

    public static synchronized CHRoomInterface getInstance() {
        if (instance == null) {
            instance = new CHRoomInterface();
        }
        return instance;
    }

    /**
     * Runs the task right away when already on the main thread, which keeps its effects in order
     * with the caller. From any other thread it is queued and runs later.
     */
    public static void RunOnUIThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            uiHandler.post(runnable);
        }
    }

    public void registerRoomObserver(CHRoomObserver observer) {
        // Only one observer is kept. Registering another replaces it, and RoomListener picks it up
        // at the next event.
        mRoomObserver = observer;
    }

    public boolean enableMultiCamera() {
        return enableMultiCamera;
    }

    public RoomUser getMySelf() {
        // Null whenever RoomListener holds no local user, for instance after destroy.
        return RoomListener.getInstance().mRoomUser;
    }

    public RoomUser getUser(String peerId) {
        return RoomListener.getInstance().getUser(peerId);
    }

    /**
     * Returns the listener's live map with the local user re-added, not a copy, so later joins and
     * leaves show up in it.
     */
    public Map<String, RoomUser> getUsers() {
        return RoomListener.getInstance().getUsers();
    }

    public void leaveRoom() {
        // When the engine reports the leave through RoomListener.onLeaveChannel, the user map is
        // emptied before the observer hears of it.
        RtcEnginePlus.leaveChannel();
    }

    /**
     * Forgets the room, its users and the server address; the next getInstance starts anew.
     */
    @Override
    public void destroy() {
        // The parent clears its own state first, then the listener's users, and the instance last,
        // so a getInstance during teardown still returns this object.
        super.destroy();
        RoomListener.getInstance().clear();
        // Takes the class lock, the same lock the static synchronized getInstance uses, so
        // clearing the field cannot interleave with getInstance's null check.
        synchronized (CHRoomInterface.class) {
            instance = null;
        }
    }

    public int pubMsg(String msgName, String msgId, String toId, String data, boolean save,
                      String associatedMsgId, String associatedUserId) {
        // The short form sends an empty extra.
        return pubMsg(msgName, msgId, toId, data, save, associatedMsgId, associatedUserId, "");
    }

    public int pubMsg(String msgName, String msgId, String toId, String data, boolean save,
                      String associatedMsgId, String associatedUserId, String extra) {
        // RtcEnginePlus takes the id before the name and the associated user before the associated
        // message, the reverse of this method's order.
        return RtcEnginePlus.pubMsg(msgId, msgName, toId, data, associatedUserId, associatedMsgId, save, extra);
    }

    public int delMsg(String msgName, String msgId, String toId, String data) {
        return RtcEnginePlus.delMsg(msgId, msgName, toId, data);
    }

    public int changeUserProperty(String peerId, String toId, String key, Object value) {
        Map<String, Object> properties = new HashMap<>();
        // One key and value become a one-entry map, so ("candraw", true) is sent as
        // {"candraw":true}.
        properties.put(key, value);
        return changeUserProperty(peerId, toId, properties);
    }

    public int changeUserProperty(String peerId, String toId, Map<String, Object> properties) {
        return RtcEnginePlus.setProperty(peerId, new JSONObject(properties).toString(), toId);
    }

    public int sendMessage(String message, String toId, Map<String, Object> extra) {
        // A null extra map is sent as an empty string rather than as {}.
        return RtcEnginePlus.sendChatMsg(toId, message, extra == null ? "" : new JSONObject(extra).toString());
    }

    public int evictUser(String peerId, int reason) {
        return RtcEnginePlus.evictUser(peerId, reason);
    }

    /**
     * From here on, each method passes its arguments to the matching RtcEnginePlus call and
     * returns the engine's result code unchanged.
     */
    public int enableLocalAudio(boolean enabled) {
        return RtcEnginePlus.enableLocalAudio(enabled);
    }

    public int enableLocalVideo(String sourceId, boolean enabled) {
        return RtcEnginePlus.enableLocalVideo(sourceId, enabled);
    }

    public int muteRemoteAudioStream(String peerId, boolean muted) {
        return RtcEnginePlus.muteRemoteAudioStream(peerId, muted);
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        return RtcEnginePlus.muteAllRemoteAudioStreams(muted);
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return RtcEnginePlus.setEnableSpeakerphone(enabled);
    }

    public int switchCamera() {
        return RtcEnginePlus.switchCamera();
    }

    public int startPlayLocalVideo(String sourceId, RtcSurfaceViewRenderer renderer, int renderMode, int mirrorMode) {
        return RtcEnginePlus.startPlayingLocalVideo(sourceId, renderer, renderMode, mirrorMode);
    }

    public int stopPlayLocalVideo(String sourceId) {
        return RtcEnginePlus.stopPlayingLocalVideo(sourceId);
    }

    public int startPlayRemoteVideo(String streamId, RtcSurfaceViewRenderer renderer, int renderMode, int mirrorMode) {
        return RtcEnginePlus.startPlayingRemoteVideo(streamId, renderer, mirrorMode, renderMode);
    }

    public int stopPlayRemoteVideo(String streamId) {
        return RtcEnginePlus.stopPlayingRemoteVideo(streamId);
    }

    public int setRemoteVideoRenderMode(String streamId, int renderMode) {
        return RtcEnginePlus.setRemoteVideoRenderMode(streamId, renderMode);
    }

    public int setLocalVideoMirrorMode(String sourceId, int mirrorMode) {
        return RtcEnginePlus.setLocalVideoMirrorMode(sourceId, mirrorMode);
    }

    public int setVideoProfile(String sourceId, int width, int height, int frameRate, int bitrate) {
        return RtcEnginePlus.setVideoEncoderConfiguration(sourceId, width, height, frameRate, bitrate);
    }

    public int setCameraFlipMode(String sourceId, boolean horizontal, boolean vertical) {
        return RtcEnginePlus.setCameraFlipMode(sourceId, horizontal, vertical);
    }

    public int correctCameraKeystoning(String sourceId, float x0, float y0, float x1, float y1) {
        return RtcEnginePlus.correctCameraKeystoning(sourceId, x0, y0, x1, y1);
    }

    public int resetCameraKeystoning(String sourceId) {
        return RtcEnginePlus.resetCameraKeystoning(sourceId);
    }

    public int setPublishedStreamTo(String sourceId, String streamIds) {
        return RtcEnginePlus.setPublishedStreamTo(sourceId, streamIds);
    }

    public int startPlayingMovie(String url, boolean audioOnly, boolean repeat, boolean stopPublishing,
                                 RtcSurfaceViewRenderer renderer) {
        return RtcEnginePlus.startPlayingMovie(url, repeat, !stopPublishing, audioOnly, renderer);
    }

    public int stopPlayingMovie(String url) {
        return RtcEnginePlus.stopPlayingMovie(url);
    }

    public int addInjectStreamUrl(String url, String config) {
        return RtcEnginePlus.addInjectStreamUrl(url, config);
    }

    public int removeInjectStreamUrl(String url) {
        return RtcEnginePlus.removeInjectStreamUrl(url);
    }

    public int pauseInjectStreamUrl(String url, boolean pause) {
        return RtcEnginePlus.pauseInjectStreamUrl(url, pause);
    }

    public int seekInjectStreamUrl(String url, long positionMs) {
        return RtcEnginePlus.seekInjectStreamUrl(url, positionMs);
    }
}
