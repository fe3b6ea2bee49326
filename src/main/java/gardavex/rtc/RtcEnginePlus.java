/*
 * Presents a second static facade over one shared RtcEnginePlusImpl instance. Many local-video
 * calls are scoped by a channelName, and the facade adds URL publishing, transcoding, injected
 * streams, server recording, echo and probe tests, camera listing and sound effects. Each method
 * forwards its arguments unchanged and returns the implementation's result, with no checks,
 * conversion or locking. There are two setup entries: initEngine pairs with RtcEnginePlusListener,
 * and initEngine2 with RtcEnginePlusListener2. addListener2 and removeListener2 use the second
 * listener type.
 */
package gardavex.rtc;

import android.content.Context;

public class RtcEnginePlus {
    /**
     * This instance is built on the first static method call, because reading an inlined constant
     * does not initialize the class. A constructor failure makes every later call fail with
     * NoClassDefFoundError. RtcEngine holds its own, separate implementation object.
     */
    private static final RtcEnginePlusImpl mImpl = new RtcEnginePlusImpl();
    /**
     * These constants repeat the names and values of RtcEngine but are declared again rather than
     * referenced. Changing a value in one class therefore leaves the other unchanged.
     */
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;                         ///< Live-broadcast profile
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;                             ///< Communication profile
    public static final int CLIENT_ROLE_BROADCASTER = 1;                              ///< Broadcaster
    public static final int CLIENT_ROLE_AUDIENCE = 2;                                 ///< Audience
    public static final int RENDER_MODE_HIDDEN = 1;                                   ///< if the video size is not same as container size, crop as necessary and video may be incomplete
    public static final int RENDER_MODE_FIT = 2;                                      ///< if the video size is not same as container size, try to fit whole video into container and black may appear at its left-right or top-bottom
    /**
     * Mirror modes are 1 and 2. A 0 matches neither constant but is still forwarded as is.
     */
    public static final int VIDEO_MIRROR_MODE_ENABLED = 1;                            ///< Enables mirror.
    public static final int VIDEO_MIRROR_MODE_DISABLED = 2;                           ///< Disable mirror.
    public static final int SDK_LOG_ALL = 0;                      ///< Output logs include info, debug, error and critical.
    public static final int SDK_LOG_DEBUG = 1;                    ///< Only output logs include debug, error and critical.
    public static final int SDK_LOG_INFO = 2;                     ///< Only output logs include info, error and critical.
    public static final int SDK_LOG_WARNING = 3;                  ///< Only output logs include warning, error and critical.
    public static final int SDK_LOG_ERROR = 4;                    ///< Only output logs include error and critical.
    public static final int SDK_LOG_NONE = 5;                     ///< Closed all sdk logs.
    /**
     * Connection states run from 1 to 5. getConnectionState returns its int without mapping it
     * onto these constants.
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

    public static long getNativeHandle() {
        return mImpl.getNativeHandle();
    }

    /**
     * This takes RtcEnginePlusListener, the type initEngine uses. It does not take the
     * RtcEnginePlusListener2 that initEngine2 and addListener2 work with.
     */
    public static int setListener(final RtcEnginePlusListener listener) {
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
     * The channel-scoped calls below each take their own channelName. This class does not check
     * that the name matches one passed here.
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

    public static int muteRemoteAudioStream(String uid, boolean muted) {
        return mImpl.muteRemoteAudioStream(uid, muted);
    }

    /**
     * Unlike RtcEngine, local video switching is scoped by a channelName, which is forwarded
     * whether or not a channel by that name was joined.
     */
    public static int enableLocalVideo(String channelName, boolean enabled) {
        return mImpl.enableLocalVideo(channelName, enabled);
    }

    public static int muteAllRemoteVideoStreams(boolean muted) {
        return mImpl.muteAllRemoteVideoStreams(muted);
    }

    public static int setDefaultMuteAllRemoteVideoStreams(boolean muted) {
        return mImpl.setDefaultMuteAllRemoteVideoStreams(muted);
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

    public static int setLocalVideoMirrorMode(String channelName, int mirrorMode) {
        return mImpl.setLocalVideoMirrorMode(channelName, mirrorMode);
    }

    /**
     * Remote mirror and render settings take only a uid and no channel name, while
     * muteRemoteVideoStream takes both.
     */
    public static int setRemoteVideoMirrorMode(String uid, int mirrorMode) {
        return mImpl.setRemoteVideoMirrorMode(uid, mirrorMode);
    }

    public static int setLocalVideoRenderMode(String channelName, int renderMode) {
        return mImpl.setLocalVideoRenderMode(channelName, renderMode);
    }

    public static int setRemoteVideoRenderMode(String uid, int renderMode) {
        return mImpl.setRemoteVideoRenderMode(uid, renderMode);
    }

    /**
     * The channel name comes first, followed by width, height, frame rate and bitrate, none of
     * which are range-checked here.
     */
    public static int setVideoEncoderConfiguration(String channelName, int width, int height, int frameRate, int bitrate) {
        return mImpl.setVideoEncoderConfiguration(channelName, width, height, frameRate, bitrate);
    }

    public static int setLocalVideoHD(String channelName) {
        return mImpl.setLocalVideoHD(channelName);
    }

    public static int sendChatMsg(String peerId, String msg, String reserve) {
        return mImpl.sendChatMsg(peerId, msg, reserve);
    }

    /**
     * enableHistory occupies the seventh position, where RtcEngine.pubMsg has isActive. Both are
     * forwarded unchanged in that position.
     */
    public static int pubMsg(String channelName, String userId, String msgName, String msgValue, String replyUserId, String type, boolean enableHistory, String extra) {
        return mImpl.pubMsg(channelName, userId, msgName, msgValue, replyUserId, type, enableHistory, extra);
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
     * Local preview is scoped by the channel name, and stopPlayingLocalVideo must name the same
     * channel to refer to the same preview.
     */
    public static int startPlayingLocalVideo(String channelName, RtcSurfaceViewRenderer localPreview, int renderMode, int mirrorMode) {
        return mImpl.startPlayingLocalVideo(channelName, localPreview, renderMode, mirrorMode);
    }

    public static int stopPlayingLocalVideo(String channelName) {
        return mImpl.stopPlayingLocalVideo(channelName);
    }

    /**
     * The order here is uid, renderer, mirrorMode, renderMode, which differs from RtcEngine and
     * carries no mediaType. The two trailing ints can be swapped without a compile error.
     */
    public static int startPlayingRemoteVideo(String uid, RtcSurfaceViewRenderer renderer, int mirrorMode, int renderMode) {
        return mImpl.startPlayingRemoteVideo(uid, renderer, mirrorMode, renderMode);
    }

    /**
     * Remote playback is stopped by uid alone, matching the start call, which also names no
     * channel.
     */
    public static int stopPlayingRemoteVideo(String uid) {
        return mImpl.stopPlayingRemoteVideo(uid);
    }

    public static int setAutoSubscribe(boolean enabled) {
        return mImpl.setAutoSubscribe(enabled);
    }

    /**
     * Streams are addressed by a URL string here, not by a uid and media type as in RtcEngine.
     * unsubscribeStream takes the same string.
     */
    public static int subscribeStream(String streamURL) {
        return mImpl.subscribeStream(streamURL);
    }

    public static int unsubscribeStream(String streamURL) {
        return mImpl.unsubscribeStream(streamURL);
    }

    /**
     * The transcoding object is passed by reference. Any fields the caller changes after this call
     * are seen by the implementation if it kept the object.
     */
    public static int setLiveTranscoding(Structs.LiveTranscoding transcoding) {
        return mImpl.setLiveTranscoding(transcoding);
    }

    /**
     * This pairs with removePublishStreamUrl through the same URL string. The facade keeps no
     * record of which URLs were added.
     */
    public static int addPublishStreamUrl(String streamURL) {
        return mImpl.addPublishStreamUrl(streamURL);
    }

    public static int removePublishStreamUrl(String streamURL) {
        return mImpl.removePublishStreamUrl(streamURL);
    }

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
     * Compared with RtcEngine, this adds a renderer for the movie's video. The other movie calls
     * still identify the movie by filepath alone.
     */
    public static int startPlayingMovie(String filepath, boolean repeat, boolean sendEventCallback, boolean audioOnly, RtcSurfaceViewRenderer renderer) {
        return mImpl.startPlayingMovie(filepath, repeat, sendEventCallback, audioOnly, renderer);
    }

    public static int stopPlayingMovie(String filepath) {
        return mImpl.stopPlayingMovie(filepath);
    }

    public static int pausePlayingMovie(String filepath, boolean pause) {
        return mImpl.pausePlayingMovie(filepath, pause);
    }

    public static int setMoviePosition(String filepath, long positionMs) {
        return mImpl.setMoviePosition(filepath, positionMs);
    }

    public static long getMovieCurrentPosition(String filepath) {
        return mImpl.getMovieCurrentPosition(filepath);
    }

    /**
     * movieInfo is caller-owned, so fields the implementation writes into it are visible after
     * return, apart from the int result.
     */
    public static int getMovieInfo(String filepath, Structs.LocalMovieInfo movieInfo) {
        return mImpl.getMovieInfo(filepath, movieInfo);
    }

    public static int eventReport(String event) {
        return mImpl.eventReport(event);
    }
    
    /**
     * This entry takes an enableAudio flag, which initEngine2 lacks. Each argument is forwarded
     * without null checks.
     */
    public static int initEngine(Context context, RtcEnginePlusListener listener, String appId, String token, boolean enableAudio) {
        return mImpl.initEngine(context, listener, appId, token, enableAudio);
    }

    /**
     * This is the setup path for the RtcEnginePlusListener2 type, the same type that addListener2
     * and removeListener2 take.
     */
    public static int initEngine2(Context context, RtcEnginePlusListener2 listener, String appId, String token) {
        return mImpl.initEngine2(context, listener, appId, token);
    }
    
    public static int getConnectionState() {
        return mImpl.getConnectionState();
    }

    /**
     * The array comes back as the implementation returns it, with no copy made here.
     */
    public static String[] getLocalCameraIds() {
        return mImpl.getLocalCameraIds();
    }

    /**
     * The returned array, like the one from getLocalCameraIds, is passed through without copying
     * or filtering.
     */
    public static Structs.OpenedCameraInfo[] getOpenedCameraInfos() {
        return mImpl.getOpenedCameraInfos();
    }

    /**
     * The server recording calls (start, pause, resume and stop) take no arguments. They forward
     * nothing but the request itself.
     */
    public static int startServerRecord() {
	    return mImpl.startServerRecord();
    }

    public static int pauseServerRecord() {
        return mImpl.pauseServerRecord();
    }

    public static int resumeServerRecord() {
        return mImpl.resumeServerRecord();
    }

    public static int stopServerRecord() {
        return mImpl.stopServerRecord();
    }

    /**
     * Muting local video is scoped by channel name, unlike the audio mute, which takes no channel.
     */
    public static int muteLocalVideoStream(String channelName, boolean muted) {
        return mImpl.muteLocalVideoStream(channelName, muted);
    }

    /**
     * This takes both a channel name and a uid, whereas the other remote video calls in this class
     * take only the uid.
     */
    public static int muteRemoteVideoStream(String channelName, String uid, boolean muted) {
        return mImpl.muteRemoteVideoStream(channelName, uid, muted);
    }

    public static int evictUser(String userId, int reason) {
        return mImpl.evictUser(userId, reason);
    }

    /**
     * The two booleans apply within the named channel. They are not translated to the int mirror
     * constants.
     */
    public static int setCameraFlipMode(String channelName, boolean mirrorLocal, boolean mirrorRemote) {
        return mImpl.setCameraFlipMode(channelName, mirrorLocal, mirrorRemote);
    }

    /**
     * unpublishStream and publishStream each take a channel name. Nothing here checks that the two
     * calls name the same channel.
     */
    public static int unpublishStream(String channelName) {
        return mImpl.unpublishStream(channelName);
    }

    public static int publishStream(String channelName) {
        return mImpl.publishStream(channelName);
    }

    /**
     * The duration is an int forwarded without a lower or upper bound. stopEchoTest takes no
     * arguments.
     */
    public static int startEchoTest(int timeInseconds) {
        return mImpl.startEchoTest(timeInseconds);
    }

    public static int stopEchoTest() {
        return mImpl.stopEchoTest();
    }

    /**
     * The probe configuration is passed by reference, and stopLastmileProbeTest takes nothing.
     */
    public static int startLastmileProbeTest(Structs.LastmileProbeConfig config) {
        return mImpl.startLastmileProbeTest(config);
    }

    public static int stopLastmileProbeTest() {
        return mImpl.stopLastmileProbeTest();
    }

    /**
     * url and param are forwarded as given. The seek, pause and remove calls later refer to the
     * injected stream by its URL.
     */
    public static int addInjectStreamUrl(String url, String param) {
        return mImpl.addInjectStreamUrl(url, param);
    }

    /**
     * isEncoder is forwarded with the channel name, and the facade does not interpret it.
     */
    public static int hookLocalVideoFrame(String channelName, boolean isEncoder) {
        return mImpl.hookLocalVideoFrame(channelName, isEncoder);
    }

    /**
     * The facade keeps no listener list of its own. Duplicate adds, or removing a listener that
     * was never added, are handled only by the implementation.
     */
    public static int addListener2(RtcEnginePlusListener2 listener) {
        return mImpl.addListener2(listener);
    }

    public static int removeListener2(RtcEnginePlusListener2 listener) {
        return mImpl.removeListener2(listener);
    }

    /**
     * The channel name comes first, then four floats with no range checks. resetCameraKeystoning
     * takes only the channel name.
     */
    public static int correctCameraKeystoning(String channelName, float x, float y, float w, float h) {
        return mImpl.correctCameraKeystoning(channelName, x, y, w, h);
    }

    public static int resetCameraKeystoning(String channelName) {
        return mImpl.resetCameraKeystoning(channelName);
    }

    /**
     * Effects are identified by an int soundId, which each later effect call names. Only
     * preloading and playing also take a file path.
     */
    public static int preloadEffect(int soundId, String filepath) {
        return mImpl.preloadEffect(soundId, filepath);
    }

    /**
     * The arguments are loopCount, pitch, countPublish, and then offset and length as longs. All
     * go through in order without checks.
     */
    public static int playEffect(int soundId, String filepath, int loopCount, int pitch, boolean countPublish, long offset, long length) {
        return mImpl.playEffect(soundId, filepath, loopCount, pitch, countPublish, offset, length);
    }

    public static int stopEffect(int soundId) {
        return mImpl.stopEffect(soundId);
    }

    public static int pauseEffect(int soundId) {
        return mImpl.pauseEffect(soundId);
    }

    public static int resumeEffect(int soundId) {
        return mImpl.resumeEffect(soundId);
    }

    /**
     * volume is forwarded as given, and the facade applies no range or clamp to it.
     */
    public static int setVolumeOfEffect(int soundId, int volume) {
        return mImpl.setVolumeOfEffect(soundId, volume);
    }

    /**
     * Both arguments are Strings, including interval, and they are forwarded in the same order.
     */
    public static int setPublishedStreamTo(String interval, String topic) {
        return mImpl.setPublishedStreamTo(interval, topic);
    }

    /**
     * This sets a volume for all effects, as distinct from setVolumeOfEffect, which takes a
     * soundId. getEffectsVolume returns the implementation's int unchanged.
     */
    public static int setEffectsVolume(int volume) {
        return mImpl.setEffectsVolume(volume);
    }

    public static int getEffectsVolume() {
        return mImpl.getEffectsVolume();
    }

    /**
     * The seek position is a long msec, passed without clamping. The stream is named by the URL
     * given to addInjectStreamUrl.
     */
    public static int seekInjectStreamUrl(String streamURL, long msec) {
        return mImpl.seekInjectStreamUrl(streamURL, msec);
    }

    public static int pauseInjectStreamUrl(String streamURL, boolean pause) {
        return mImpl.pauseInjectStreamUrl(streamURL, pause);
    }

    /**
     * This takes only the soundId, so the file path given at preload is not needed again.
     */
    public static int unloadEffect(int soundId) {
        return mImpl.unloadEffect(soundId);
    }

    /**
     * pauseAllEffects, resumeAllEffects and stopAllEffects take no soundId and act through the
     * implementation on whatever effects it holds.
     */
    public static int pauseAllEffects() {
        return mImpl.pauseAllEffects();
    }

    /**
     * The channel name and topic are forwarded together. Unlike setPublishedStreamTo, the first
     * argument here is a channel name.
     */
    public static int publishStreamTo(String channelName, String topic) {
        return mImpl.publishStreamTo(channelName, topic);
    }

    public static int resumeAllEffects() {
        return mImpl.resumeAllEffects();
    }

    public static int stopAllEffects() {
        return mImpl.stopAllEffects();
    }

    /**
     * The injected stream is named by the same URL string that addInjectStreamUrl was given.
     */
    public static int removeInjectStreamUrl(String streamURL) {
        return mImpl.removeInjectStreamUrl(streamURL);
    }
}
