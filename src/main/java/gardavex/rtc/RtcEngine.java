/*
 * Exposes a real-time audio and video engine as static methods. Each method passes its arguments
 * unchanged to one shared RtcEngineImpl instance and returns that instance's result. The facade
 * adds no validation, conversion or locking, and enforces no call order. Any such rule belongs to
 * the implementation. The int constants are the codes callers pass in or compare results against.
 * They are plain ints, so the same value appears in several groups, and the compiler cannot tell
 * one group from another.
 */
package gardavex.rtc;

import android.content.Context;

public class RtcEngine {
    /**
     * This instance is created when the class is initialized, which happens on the first static
     * method call. Reading a constant below does not trigger it, because compile-time constants
     * are inlined where they are used. If the constructor throws, class initialization fails, and
     * every later call here fails with NoClassDefFoundError. RtcEnginePlus keeps its own,
     * different implementation object, so the two facades share no state through these fields.
     */
    private static final RtcEngineImpl mImpl = new RtcEngineImpl();
    /**
     * The value 1 also means broadcaster, hidden render, mirror enabled, debug logging,
     * disconnected and fixed landscape. A code from the wrong group therefore compiles and is
     * forwarded as if it were right.
     */
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;                         ///< Live-broadcast profile
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;                             ///< Communication profile
    public static final int CLIENT_ROLE_BROADCASTER = 1;                              ///< Broadcaster
    public static final int CLIENT_ROLE_AUDIENCE = 2;                                 ///< Audience
    public static final int RENDER_MODE_HIDDEN = 1;                                   ///< if the video size is not same as container size, crop as necessary and video may be incomplete
    public static final int RENDER_MODE_FIT = 2;                                      ///< if the video size is not same as container size, try to fit whole video into container and black may appear at its left-right or top-bottom
    /**
     * Mirror modes are 1 and 2, not 0 and 1. A boolean-style 0 matches neither constant and is
     * still passed through untouched.
     */
    public static final int VIDEO_MIRROR_MODE_ENABLED = 1;                            ///< Enables mirror.
    public static final int VIDEO_MIRROR_MODE_DISABLED = 2;                           ///< Disable mirror.
    /**
     * The log levels are numbered 0 to 5 in order of falling verbosity. A larger number keeps
     * fewer categories, for example 3 keeps warning and above, while 1 also keeps debug.
     */
    public static final int SDK_LOG_ALL = 0;                      ///< Output logs include info, debug, error and critical.
    public static final int SDK_LOG_DEBUG = 1;                    ///< Only output logs include debug, error and critical.
    public static final int SDK_LOG_INFO = 2;                     ///< Only output logs include info, error and critical.
    public static final int SDK_LOG_WARNING = 3;                  ///< Only output logs include warning, error and critical.
    public static final int SDK_LOG_ERROR = 4;                    ///< Only output logs include error and critical.
    public static final int SDK_LOG_NONE = 5;                     ///< Closed all sdk logs.
    /**
     * Connection states start at 1, so 0 matches none of them. getConnectionState adds no mapping
     * of its own.
     */
    public static final int CONNECTION_STATE_DISCONNECTED = 1; ///< The SDK disconnected from the server.
    public static final int CONNECTION_STATE_CONNECTING = 2;   ///< The SDK is connecting to the server.
    public static final int CONNECTION_STATE_CONNECTED = 3;    ///< The SDK connected to the server.
    public static final int CONNECTION_STATE_RECONNECTING = 4; ///< The SDK is reconnecting to the server.
    public static final int CONNECTION_STATE_FAILED = 5;       ///< The SDK fails to connect to the server and stops trying to connect.
    public static final int ORIENTATION_MODE_ADAPTIVE = 0;                            ///< the output video will follow the source video
    public static final int ORIENTATION_MODE_FIXED_LANDSCAPE = 1;                     ///< the output video will always use landscape orientation
    public static final int ORIENTATION_MODE_FIXED_PORTRAIT = 2;                      ///< the output video will always use portrait orientation

    public static String getSdkVersion() {
        return mImpl.getSdkVersion();
    }

    /**
     * The Context, listener, app id and token are handed over in one call, with no null checks.
     * Whether the Context is retained, and so how long it stays alive, is decided only by the
     * implementation.
     */
    public static int initEngine(Context context, RtcEngineListener listener, String appId, String token) {
        return mImpl.initEngine(context, listener, appId, token);
    }

    /**
     * The long is returned exactly as the implementation produces it, and this class gives it no
     * meaning of its own.
     */
    public static long getNativeHandle() {
        return mImpl.getNativeHandle();
    }

    /**
     * Marking the parameter final only stops this method from reassigning it. It has no effect on
     * how the implementation keeps or replaces the listener.
     */
    public static int setListener(final RtcEngineListener listener) {
        return mImpl.setListener(listener);
    }

    public static int setProperty(String key, String value, String reserve) {
        return mImpl.setProperty(key, value, reserve);
    }

    public static int renewToken(String token) {
        return mImpl.renewToken(token);
    }

    public static int setChannelProfile(int profile) {
        return mImpl.setChannelProfile(profile);
    }

    public static int setClientRole(int role) {
        return mImpl.setClientRole(role);
    }

    /**
     * A token is passed here as well as to initEngine and renewToken. The facade does not
     * reconcile them, and each call forwards only its own argument.
     */
    public static int joinChannel(String token, String channelName, String optionalInfo, String extra) {
        return mImpl.joinChannel(token, channelName, optionalInfo, extra);
    }

    public static int leaveChannel() {
        return mImpl.leaveChannel();
    }

    public static int enableLocalAudio(boolean enabled) {
        return mImpl.enableLocalAudio(enabled);
    }

    public static int muteLocalAudioStream(boolean muted) {
        return mImpl.muteLocalAudioStream(muted);
    }

    public static int muteAllRemoteAudioStreams(boolean muted) {
        return mImpl.muteAllRemoteAudioStreams(muted);
    }

    public static int setDefaultMuteAllRemoteAudioStreams(boolean muted) {
        return mImpl.setDefaultMuteAllRemoteAudioStreams(muted);
    }

    /**
     * Remote users are named by a String uid in every per-user call of this class.
     */
    public static int muteRemoteAudioStream(String uid, boolean muted) {
        return mImpl.muteRemoteAudioStream(uid, muted);
    }

    public static int enableLocalVideo(boolean enabled) {
        return mImpl.enableLocalVideo(enabled);
    }

    public static int muteLocalVideoStream(boolean muted) {
        return mImpl.muteLocalVideoStream(muted);
    }

    public static int muteAllRemoteVideoStreams(boolean muted) {
        return mImpl.muteAllRemoteVideoStreams(muted);
    }

    public static int setDefaultMuteAllRemoteVideoStreams(boolean muted) {
        return mImpl.setDefaultMuteAllRemoteVideoStreams(muted);
    }

    public static int muteRemoteVideoStream(String uid, boolean muted) {
        return mImpl.muteRemoteVideoStream(uid, muted);
    }

    public static boolean isSpeakerphoneEnabled() {
        return mImpl.isSpeakerphoneEnabled();
    }

    public static int setEnableSpeakerphone(boolean enabled) {
        return mImpl.setEnableSpeakerphone(enabled);
    }

    public static int switchCamera() {
        return mImpl.switchCamera();
    }

    /**
     * This method takes two booleans, whereas setLocalVideoMirrorMode takes the int constants 1 or
     * 2. No translation between the two forms happens here.
     */
    public static int setCameraFlipMode(boolean mirrorLocal, boolean mirrorRemote) {
        return mImpl.setCameraFlipMode(mirrorLocal, mirrorRemote);
    }

    public static int setLocalVideoMirrorMode(int mirrorMode) {
        return mImpl.setLocalVideoMirrorMode(mirrorMode);
    }

    public static int setRemoteVideoMirrorMode(String uid, int mirrorMode, int reserve) {
        return mImpl.setRemoteVideoMirrorMode(uid, mirrorMode, reserve);
    }

    public static int setLocalVideoRenderMode(int renderMode) {
        return mImpl.setLocalVideoRenderMode(renderMode);
    }

    /**
     * The third argument is a mirror mode in the VIDEO_MIRROR_MODE range, unlike the reserve int
     * of setRemoteVideoMirrorMode.
     */
    public static int setRemoteVideoRenderMode(String uid, int renderMode, int mirrorMode) {
        return mImpl.setRemoteVideoRenderMode(uid, renderMode, mirrorMode);
    }

    /**
     * The four values are forwarded as given. A width or height of 0, or a negative bitrate,
     * reaches the implementation unchanged because nothing here checks ranges.
     */
    public static int setVideoEncoderConfiguration(int width, int height, int frameRate, int bitrate) {
        return mImpl.setVideoEncoderConfiguration(width, height, frameRate, bitrate);
    }

    public static int setLocalVideoHD() {
        return mImpl.setLocalVideoHD();
    }

    public static int sendChatMsg(String peerId, String msg, String reserve) {
        return mImpl.sendChatMsg(peerId, msg, reserve);
    }

    public static int pubMsg(String channelId, String userId, String msgName, String msgValue, String replyUserId, String type, boolean isActive, String extra) {
        return mImpl.pubMsg(channelId, userId, msgName, msgValue, replyUserId, type, isActive, extra);
    }

    public static int delMsg(String channelId, String userId, String msgName, String replyUserId) {
        return mImpl.delMsg(channelId, userId, msgName, replyUserId);
    }

    public static int logMessage(int logLevel, String prefix, String message, int baseLevel) {
        return mImpl.logMessage(logLevel, prefix, message, baseLevel);
    }

    public static int enableAudioVolumeIndication(int interval) {
        return mImpl.enableAudioVolumeIndication(interval);
    }

    public static int enableAudio(boolean enabled) {
        return mImpl.enableAudio(enabled);
    }

    public static int enableVideo(boolean enabled) {
        return mImpl.enableVideo(enabled);
    }

    /**
     * Here the render mode comes before the mirror mode. Both are ints, so passing them in swapped
     * order compiles without complaint.
     */
    public static int startPlayingLocalVideo(RtcSurfaceViewRenderer localPreview, int renderMode, int mirrorMode) {
        return mImpl.startPlayingLocalVideo(localPreview, renderMode, mirrorMode);
    }

    public static int stopPlayingLocalVideo() {
        return mImpl.stopPlayingLocalVideo();
    }

    /**
     * The order here is uid, mirrorMode, renderer, mediaType, renderMode, with the mirror mode
     * before the render mode, the reverse of startPlayingLocalVideo. mediaType has no constants in
     * this class, so its values come entirely from the caller.
     */
    public static int startPlayingRemoteVideo(String uid, int mirrorMode, RtcSurfaceViewRenderer renderer, int mediaType, int renderMode) {
        return mImpl.startPlayingRemoteVideo(uid, mirrorMode, renderer, mediaType, renderMode);
    }

    /**
     * This takes the same uid and mediaType pair as the start call, so a stop for a different
     * mediaType does not name the same playback.
     */
    public static int stopPlayingRemoteVideo(String uid, int mediaType) {
        return mImpl.stopPlayingRemoteVideo(uid, mediaType);
    }

    public static int setAutoSubscribe(boolean enabled) {
        return mImpl.setAutoSubscribe(enabled);
    }

    /**
     * Subscriptions are addressed by the uid and mediaType pair, and unsubscribeStream takes the
     * same pair.
     */
    public static int subscribeStream(String uid, int mediaType) {
        return mImpl.subscribeStream(uid, mediaType);
    }

    public static int unsubscribeStream(String uid, int mediaType) {
        return mImpl.unsubscribeStream(uid, mediaType);
    }

    public static int publishStream() {
        return mImpl.publishStream();
    }

    public static int unpublishStream() {
        return mImpl.unpublishStream();
    }

    /**
     * The configuration object is passed by reference. If the implementation keeps it, later
     * changes the caller makes to it are visible there, so updateChannelMediaRelay may be given a
     * new object rather than an edited one.
     */
    public static int startChannelMediaRelay(Structs.ChannelMediaRelayConfiguration config) {
        return mImpl.startChannelMediaRelay(config);
    }

    public static int updateChannelMediaRelay(Structs.ChannelMediaRelayConfiguration config) {
        return mImpl.updateChannelMediaRelay(config);
    }

    public static int stopChannelMediaRelay() {
        return mImpl.stopChannelMediaRelay();
    }

    /**
     * Movies are keyed by their file path string. The stop, pause, seek, position and info calls
     * below each name the movie by the same filepath.
     */
    public static int startPlayingMovie(String filepath, boolean repeat, boolean sendEventCallback, boolean audioOnly) {
        return mImpl.startPlayingMovie(filepath, repeat, sendEventCallback, audioOnly);
    }

    public static int stopPlayingMovie(String filepath) {
        return mImpl.stopPlayingMovie(filepath);
    }

    public static int pausePlayingMovie(String filepath, boolean pause) {
        return mImpl.pausePlayingMovie(filepath, pause);
    }

    /**
     * The position is a long in milliseconds, passed without any clamping to the movie's length.
     */
    public static int setMoviePosition(String filepath, long positionMs) {
        return mImpl.setMoviePosition(filepath, positionMs);
    }

    public static long getMovieCurrentPosition(String filepath) {
        return mImpl.getMovieCurrentPosition(filepath);
    }

    /**
     * movieInfo is a caller-owned object reference, so any fields the implementation writes into
     * it are visible after return, separately from the int result.
     */
    public static int getMovieInfo(String filepath, Structs.LocalMovieInfo movieInfo) {
        return mImpl.getMovieInfo(filepath, movieInfo);
    }

    public static int eventReport(String event) {
        return mImpl.eventReport(event);
    }

    public static int evictUser(String userId, int reason) {
        return mImpl.evictUser(userId, reason);
    }
    
    /**
     * The int is returned as produced. Values from 1 to 5 line up with the CONNECTION_STATE
     * constants above, and anything else matches none of them.
     */
    public static int getConnectionState() {
        return mImpl.getConnectionState();
    }
    
    /**
     * The four floats are forwarded without range checks, including any check that w and h are
     * positive. resetCameraKeystoning takes no arguments.
     */
    public static int correctCameraKeystoning(float x, float y, float w, float h) {
        return mImpl.correctCameraKeystoning(x, y, w, h);
    }
    
    public static int resetCameraKeystoning() {
        return mImpl.resetCameraKeystoning();
    }
}
