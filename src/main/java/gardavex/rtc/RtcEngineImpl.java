package gardavex.rtc;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.chwebrtc.ContextUtils;
import org.chwebrtc.Logging;
import org.chwebrtc.ThreadUtils;
import org.chwebrtc.VideoFrame;
import org.chwebrtc.voiceengine.WebRtcAudioRecord;
import org.chwebrtc.voiceengine.WebRtcAudioUtils;

/**
 * Bridges the Java API to the native engine and owns the camera capturers, renderers and audio
 * manager. A non-null mContext means initialisation succeeded. Frame callbacks reach shared
 * renderer state only through mLocalInfoLock and mRemoteRenderLock.
 */
public class RtcEngineImpl implements
        RtcVideoCapturer.RtcCapturerObserver, RtcEngineYuvListener,
        WebRtcAudioRecord.WebRtcAudioRecordSamplesReadyCallback {
    private static final String TAG = "RtcEngineImpl";
    private static final String SDK_VER = "3.3.23 Basic";

    private static final int DEFAULT_SD_W = 320;
    private static final int DEFAULT_SD_H = 240;
    private static final int DEFAULT_HD_W = 1280;
    private static final int DEFAULT_HD_H = 720;

    /**
     * Seconds between frame-count log lines; the callbacks multiply this by 1000 to compare with
     * milliseconds.
     */
    private static final int LOG_FRAME_INTERVAL = 30;
    private static final int RESTART_DELAY_MS = 3000;
    private static final int MONITOR_DELAY_MS = 3000;
    /**
     * Hz, installed as the WebRTC default before the native engine starts.
     */
    private static final int AUDIO_SAMPLE_RATE = 16000;
    private static final String MIC_PERMISSIONS = "android.permission.RECORD_AUDIO";
    private static final String CAMERA_PERMISSIONS = "android.permission.CAMERA";

    private Context mContext = null;
    private RtcEngineListenerProxy mProxy = null;
    private AppRTCAudioManager mAdm = null;
    private RtcVideoManager mVdm = null;
    /**
     * One entry per default camera id, added in initVideoDevice. Public methods look up the entry
     * for mVdm.getDefaultSourceId() and fail with -1 when it is absent.
     */
    private final Map<String, LocalVideoInfo> mId2LocalInfo = new HashMap<>();
    /**
     * Guards LocalVideoInfo.renderer and the frame counters against the frame callbacks.
     */
    private final Object mLocalInfoLock = new Object();
    /**
     * Written only on the main thread under mRemoteRenderLock. Main-thread reads skip the lock
     * because no other thread writes the map.
     */
    private final Map<StreamId, RtcSurfaceViewRenderer> mId2RemoteRenderer = new HashMap<>();
    private final Object mRemoteRenderLock = new Object();
    /**
     * Paths whose start succeeded natively, kept so leaveChannel can stop them. A path started
     * twice is stored once.
     */
    private final Set<String> mLocalMovies = new HashSet<>();
    private final MonitorCameras mMonitor = new MonitorCameras();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Audio counters, updated only inside the synchronized sample callback.
     */
    private volatile long mTotalFrames = 0;
    private volatile long mLogFrameTick = 0;

    public RtcEngineImpl() {}

    /**
     * Per-camera state. Capture size starts at SD 320*240, and output starts at 320*240 and 10
     * fps. toOpenCapturer records the caller's wish so MonitorCameras can reopen a capturer that
     * failed to open.
     */
    private static class LocalVideoInfo {
        private RtcVideoCapturer capturer = null;
        private RtcSurfaceViewRenderer renderer = null;
        private boolean toOpenCapturer = false;
        private int capWidth = DEFAULT_SD_W;
        private int capHeight = DEFAULT_SD_H;
        private int maxOutWidth = DEFAULT_SD_W;
        private int maxOutHeight = DEFAULT_SD_H;
        private int maxOutFps = 10;
        private int orientationMode = 0;
        private volatile boolean publishing = false;
        private volatile long totalFrames = 0;
        private volatile long logFrameTick = 0;
    }

    /**
     * Key for remote renderers. uid must be non-null, since equals dereferences it; callers reject
     * a null uid first.
     */
    private static class StreamId {
        public final String uid;
        public final int mediaType;

        StreamId(String uid, int mediaType) {
            this.uid = uid;
            this.mediaType = mediaType;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (this == obj) {
                return true;
            }
            // Exact class match, so a subclass instance never equals a StreamId.
            if (StreamId.class != obj.getClass()) {
                return false;
            }
            final StreamId other = (StreamId)obj;
            return this.uid.equals(other.uid) &&
                   this.mediaType == other.mediaType;
        }

        @Override
        public int hashCode() {
            // Hashes the concatenation, e.g. "u1" with type 2 hashes "u12". "u" with 12 gives the
            // same string, but equals still tells the two apart.
            return (uid + mediaType).hashCode();
        }
    }

    /**
     * Initializes the RtcEngine service.
     * @param context The Android context.
     * @param listener A RtcEngineListener object.
     * @param appId The App ID.
     * @param extraInfo Extra initialization info passed to the native engine.
     * @return 0 for success, otherwise error code
     */
    public int initEngine(Context context, RtcEngineListener listener, String appId, String extraInfo) {
        // Every public entry that checks the thread must be called on the main thread. A repeated
        // call only swaps the listener and creates any missing device manager; appId and extraInfo
        // are ignored then. After a native failure, mContext and mProxy are reset, so a later call
        // runs full initialisation again.
        ThreadUtils.checkIsOnMainThread();
        if (context == null || listener == null) {
            return -1;
        }
        logMessage(2, "[java-sdk] initEngine()", TAG+".java", 0);
        if (mContext != null) {
            mProxy.setListener(listener);
            initVideoDevice();
            initAudioDevice();
            return 0; // already initialized
        }

        ContextUtils.initialize(context);
        // Set before nativeInitEngine so the audio stack is created at AUDIO_SAMPLE_RATE.
        WebRtcAudioUtils.setDefaultSampleRateHz(AUDIO_SAMPLE_RATE);

        // mContext must be set before the device init calls below, because they do nothing while
        // it is null.
        mContext = context;
        mProxy = new RtcEngineListenerProxy(listener);
        // The proxy receives engine events; this object receives decoded frames through
        // RtcEngineYuvListener.
        int ret = nativeInitEngine(mProxy, this, appId, extraInfo);
        if (ret != 0) {
            logMessage(4, "[java-sdk] initEngine(), nativeInitEngine() failed", TAG+".java", 0);
            mContext = null;
            mProxy = null;
            return -1;
        }
        // Runs after native init, because it hands the device info to the native engine.
        RtcEngineImpl.this.logDeviceInfo();
        initVideoDevice();
        initAudioDevice();
        return 0;
    }

    /**
     * Runs once, guarded by mVdm. A missing camera permission reports state (3, 2), and a failed
     * init reports (3, 1). In both cases the default camera ids are still registered and the
     * monitor is started.
     */
    private void initVideoDevice() {
        if (mContext != null &&
            mVdm == null) {
            logMessage(2, "[java-sdk] initVideoDevice()", TAG+".java", 0);
            mVdm = RtcVideoManager.create(mContext, this, false);
            if (mContext.checkCallingOrSelfPermission(CAMERA_PERMISSIONS) !=
                PackageManager.PERMISSION_GRANTED) {
                logMessage(4, "[java-sdk] initVideoDevice(), Failed to check camera permissions", TAG+".java", 0);
                Logging.e(TAG, "Failed to check camera permissions");
                mProxy.onLocalVideoStateChanged(3, 2);
            } else if (!mVdm.init()) {
                logMessage(4, "[java-sdk] initVideoDevice(), mVdm.init() failed", TAG+".java", 0);
                mProxy.onLocalVideoStateChanged(3, 1);
            }
            String[] mainCameras = mVdm.getDefaultSourceIds();
            for (String cameraId : mainCameras) {
                mId2LocalInfo.put(cameraId, new LocalVideoInfo());
            }
            // This is the only place the monitor is first posted; mVdm is never reset, so it is
            // started once.
            mHandler.postDelayed(mMonitor, MONITOR_DELAY_MS);
        }
    }

    /**
     * Runs once, guarded by mAdm. A missing mic permission is reported as (3, 2), but the audio
     * manager is still created and started.
     */
    private void initAudioDevice() {
        if (mContext != null &&
            mAdm == null) {
            logMessage(2, "[java-sdk] initAudioDevice()", TAG+".java", 0);
            if (mContext.checkCallingOrSelfPermission(MIC_PERMISSIONS) !=
                PackageManager.PERMISSION_GRANTED) {
                logMessage(4, "[java-sdk] initAudioDevice(), Failed to check mic permissions", TAG+".java", 0);
                Logging.e(TAG, "Failed to check mic permissions");
                mProxy.onLocalAudioStateChanged(3, 2);
            }
            mAdm = AppRTCAudioManager.create(mContext);
            mAdm.start(null);
            // Registers this object as the receiver of recorded samples; the samples are only
            // counted.
            WebRtcAudioRecord.setOnAudioSamplesReady(this);
        }
    }

    /**
     * Produces, for example, "3.3.23 Basic (UI 1.0)"; when the package cannot be found, the
     * version inside the parentheses is empty.
     */
    private void logDeviceInfo() {
        if (mContext == null) return;
        String version = "";
        try {
            PackageInfo info =
                mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            version = "";
        }
        version = SDK_VER + " (UI " + version + ")";
        String osInfo = "Android " + Build.VERSION.RELEASE;
        String model = Build.MODEL;
        String hardware = Build.HARDWARE + "-" + Build.CPU_ABI;
        String info = "setDeviceInfo(), " + version + " on " + osInfo + " with " + hardware;
        Logging.d(TAG, info);
        logMessage(2, "[java-sdk] logDeviceInfo(), info=" + info, TAG+".java", 0);
        nativeSetDeviceInfo("Android", version, osInfo, model, hardware);
    }

    /**
     * Queries the SDK version number.
     * @return The SDK version string.
     */
    public String getSdkVersion() {
        ThreadUtils.checkIsOnMainThread();
        return SDK_VER;
    }

    /**
     * Writes a message to the SDK log.
     * @param level Log level.
     * @param message The message.
     * @param file Source file name.
     * @param line Source line number.
     * @return 0 for success, otherwise error code
     */
    public int logMessage(int level, String message, String file, int line) {
        // No thread check here; the capture and audio callbacks call it off the main thread.
        return nativeLogMessage(level, message, file, line);
    }

    /**
     * Retrieves the native SDK handle.
     * @return The native SDK handle.
     */
    public long getNativeHandle() {
        ThreadUtils.checkIsOnMainThread();
        return nativeGetNativeHandle();
    }

    /**
     * Updates the current Token.
     * @param token The newly created Token.
     * @return 0 for success, otherwise error code
     */
    public int renewToken(String token) {
        ThreadUtils.checkIsOnMainThread();
        logMessage(2, "[java-sdk] renewToken()", TAG+".java", 0);
        return nativeRenewToken(token);
    }

    /**
     * Sets the listener.
     * @param listener The listener
     * @return 0 for success, otherwise error code
     */
    public int setListener(RtcEngineListener listener) {
        ThreadUtils.checkIsOnMainThread();
        // Before a successful initEngine there is no proxy, so -1 is returned.
        if (mContext == null) {
            return -1;
        }
        mProxy.setListener(listener);
        return 0;
    }

    /**
     * Sets a property in the native engine.
     * @param propertyName The name of the property.
     * @param propertyValue The value of the property.
     * @param autoload Additional property argument.
     * @return 0 for success, otherwise error code
     */
    public int setProperty(String propertyName, String propertyValue, String autoload) {
        ThreadUtils.checkIsOnMainThread();
        return nativeSetProperty(propertyName, propertyValue, autoload);
    }

    /**
     * Sets the channel profile.
     * @param profile The channel profile.
     * @return 0 for success, otherwise error code
     */
    public int setChannelProfile(int profile) {
        ThreadUtils.checkIsOnMainThread();
        logMessage(2, "[java-sdk] setChannelProfile(), profile="+profile, TAG+".java", 0);
        return nativeSetChannelProfile(profile);
    }

    /**
     * Sets the role of the user.
     * @param role The client role.
     * @return 0 for success, otherwise error code
     */
    public int setClientRole(int role) {
        ThreadUtils.checkIsOnMainThread();
        logMessage(2, "[java-sdk] setClientRole(), role="+role, TAG+".java", 0);
        return nativeSetClientRole(role);
    }

    /**
     * Sets whether remote streams are subscribed automatically.
     * @param enabled Whether to subscribe automatically.
     * @return 0 for success, otherwise error code
     */
    public int setAutoSubscribe(boolean enabled) {
        ThreadUtils.checkIsOnMainThread();
        logMessage(2, "[java-sdk] setAutoSubscribe(), autoSubscribe="+enabled, TAG+".java", 0);
        return nativeSetAutoSubscribe(enabled);
    }

    /**
     * Joins a channel.
     * @param channelId The channel ID.
     * @param uid The user ID.
     * @return 0 for success, otherwise error code
     */
    public int joinChannel(String channelId, String uid, String token, String info) {
        ThreadUtils.checkIsOnMainThread();
        logMessage(2, "[java-sdk] joinChannel(), channelId="+channelId+", uid="+uid, TAG+".java", 0);
        return nativeJoinChannel(channelId, uid, token, info);
    }

    /**
     * Leaves the channel, stopping all remote video playback and local movies.
     * @return 0 for success, otherwise error code
     */
    public int leaveChannel() {
        ThreadUtils.checkIsOnMainThread();
        // Cleared first, so every frame pushed afterwards is marked not publishing. Capturers and
        // the local renderer stay open.
        for (Map.Entry<String, LocalVideoInfo> entry : mId2LocalInfo.entrySet()) {
            entry.getValue().publishing = false;
        }
        // Iterate over copies, since the stop calls modify the originals.
        Map<StreamId, RtcSurfaceViewRenderer> remotes = new HashMap<>(mId2RemoteRenderer);
        for (StreamId streamId : remotes.keySet()) {
            stopPlayingRemoteVideo(streamId.uid, streamId.mediaType);
        }
        Set<String> movies = new HashSet<>(mLocalMovies);
        for (String path : movies) {
            stopPlayingMovie(path);
        }
        logMessage(2, "[java-sdk] leaveChannel()", TAG+".java", 0);
        return nativeLeaveChannel();
    }

    /**
     * Reports an event to the native engine.
     * @param eventInfo The event information.
     * @return 0 for success, otherwise error code
     */
    public int eventReport(String eventInfo) {
        return nativeEventReport(eventInfo);
    }

    /**
     * Enables/Disables the audio module.
     * @param enable Whether to enable audio.
     * @return 0 for success, otherwise error code
     */
    public int enableAudio(boolean enable) {
        ThreadUtils.checkIsOnMainThread();
        if (mContext == null) {
            return -1;
        }
        logMessage(2, "[java-sdk] enableAudio(), enable="+enable, TAG+".java", 0);
        return nativeEnableAudio(enable);
    }

    /**
     * Enables the audio volume indication at a set time interval.
     * @param interval The time interval between two consecutive volume indications.
     * @return 0 for success, otherwise error code
     */
    public int enableAudioVolumeIndication(int interval) {
        ThreadUtils.checkIsOnMainThread();
        logMessage(2, "[java-sdk] enableAudioVolumeIndication(), interval="+interval, TAG+".java", 0);
        return nativeEnableAudioVolumeIndication(interval);
    }

    /**
     * Enables/Disables the local audio capture.
     * @param enable Whether to enable the local audio.
     * @return 0 for success, otherwise error code
     */
    public int enableLocalAudio(boolean enable) {
        ThreadUtils.checkIsOnMainThread();
        if (mContext == null ||
            mAdm == null) {
            return -1;
        }
        // Enabling unmutes the microphone; disabling leaves the mute state alone and relies on the
        // native call.
        if (enable) {
            mAdm.setMicrophoneMute(false);
        }
        logMessage(2, "[java-sdk] enableLocalAudio(), enable="+enable, TAG+".java", 0);
        return nativeEnableLocalAudio(enable);
    }

    /**
     * Enables the video module.
     * @param enable Sets whether to enable the video module.
     * @return 0 for success, otherwise error code
     */
    public int enableVideo(boolean enable) {
        ThreadUtils.checkIsOnMainThread();
        logMessage(2, "[java-sdk] enableVideo(), enable="+enable, TAG+".java", 0);
        return nativeEnableVideo(enable);
    }

    /**
     * Disables/Re-enables the local video capture.
     * @param enable Whether to open or close the default camera capturer.
     * @return 0 for success, otherwise error code
     */
    public int enableLocalVideo(boolean enable) {
        ThreadUtils.checkIsOnMainThread();
        if (mContext == null ||
            mVdm == null) {
            return -1;
        }
        String cameraId = mVdm.getDefaultSourceId();
        LocalVideoInfo info = mId2LocalInfo.get(cameraId);
        if (info == null) {
            return -1;
        }
        logMessage(2, "[java-sdk] enableLocalVideo(), cameraId="+cameraId+", enable="+enable, TAG+".java", 0);
        // Stored before the capturer is created, so MonitorCameras retries when createCapturer
        // returns null.
        info.toOpenCapturer = enable;
        if (enable) {
            if (info.capturer == null) {
                info.capturer = mVdm.createCapturer(cameraId);
            }
            if (info.capturer != null) {
                info.capturer.start(info.capWidth, info.capHeight, info.maxOutFps);
            }
        } else {
            if (info.capturer != null) {
                info.capturer.stop();
                // Disabling disposes the capturer completely; the next enable creates a new one.
                info.capturer.dispose();
                info.capturer = null;
            }
            mProxy.onLocalVideoStateChanged(0, 0);
        }
        // The native call is made whether or not a capturer could be opened.
        return nativeEnableLocalVideo(enable);
    }

    /**
     * Stops or resumes sending the local audio stream.
     * @param mute Whether to stop sending the local audio stream.
     * @return 0 for success, otherwise error code
     */
    public int muteLocalAudioStream(boolean mute) {
        ThreadUtils.checkIsOnMainThread();
        logMessage(2, "[java-sdk] muteLocalAudioStream(), mute="+mute, TAG+".java", 0);
        return nativeMuteLocalAudioStream(mute);
    }

    /**
     * Stops or resumes sending the local video stream.
     * @param mute Whether to stop sending the local video stream.
     * @return 0 for success, otherwise error code
     */
    public int muteLocalVideoStream(boolean mute) {
        ThreadUtils.checkIsOnMainThread();
        if (mContext == null ||
            mVdm == null) {
            return -1;
        }
        String cameraId = mVdm.getDefaultSourceId();
        LocalVideoInfo info = mId2LocalInfo.get(cameraId);
        if (info == null) {
            return -1;
        }
        logMessage(2, "[java-sdk] muteLocalVideoStream(), cameraId="+cameraId+", mute="+mute, TAG+".java", 0);
        return nativeMuteLocalVideoStream(mute);
    }

    /**
     * Stops or resumes receiving the audio stream of a remote user.
     * @param uid The ID of the specified remote user
     * @param mute Whether to stop receiving the user's audio stream.
     * @return 0 for success, otherwise error code
     */
    public int muteRemoteAudioStream(String uid, boolean mute) {
        ThreadUtils.checkIsOnMainThread();
        logMessage(2, "[java-sdk] muteRemoteAudioStream(), uid="+uid+", mute="+mute, TAG+".java", 0);
        return nativeMuteRemoteAudioStream(uid, mute);
    }

    /**
     * Stops or resumes receiving the video stream of a remote user.
     * @param uid The ID of the specified remote user
     * @param mute Whether to stop receiving the user's video stream.
     * @return 0 for success, otherwise error code
     */
    public int muteRemoteVideoStream(String uid, boolean mute) {
        ThreadUtils.checkIsOnMainThread();
        logMessage(2, "[java-sdk] muteRemoteVideoStream(), uid="+uid+", mute="+mute, TAG+".java", 0);
        return nativeMuteRemoteVideoStream(uid, mute);
    }

    /**
     * Stops or resumes receiving the audio streams of all remote users.
     * @param mute Whether to stop receiving all remote audio streams.
     * @return 0 for success, otherwise error code
     */
    public int muteAllRemoteAudioStreams(boolean mute) {
        ThreadUtils.checkIsOnMainThread();
        logMessage(2, "[java-sdk] muteAllRemoteAudioStreams(), mute="+mute, TAG+".java", 0);
        return nativeMuteAllRemoteAudioStreams(mute);
    }

    /**
     * Stops or resumes receiving the video streams of all remote users.
     * @param mute Whether to stop receiving all remote video streams.
     * @return 0 for success, otherwise error code
     */
    public int muteAllRemoteVideoStreams(boolean mute) {
        ThreadUtils.checkIsOnMainThread();
        logMessage(2, "[java-sdk] muteAllRemoteVideoStreams(), mute="+mute, TAG+".java", 0);
        return nativeMuteAllRemoteVideoStreams(mute);
    }

    /**
     * Sets whether remote audio streams are muted by default.
     * @param mute Whether to mute remote audio streams by default.
     * @return 0 for success, otherwise error code
     */
    public int setDefaultMuteAllRemoteAudioStreams(boolean mute) {
        ThreadUtils.checkIsOnMainThread();
        logMessage(2, "[java-sdk] setDefaultMuteAllRemoteAudioStreams(), mute="+mute, TAG+".java", 0);
        return nativeSetDefaultMuteAllRemoteAudioStreams(mute);
    }

    /**
     * Sets whether remote video streams are muted by default.
     * @param mute Whether to mute remote video streams by default.
     * @return 0 for success, otherwise error code
     */
    public int setDefaultMuteAllRemoteVideoStreams(boolean mute) {
        ThreadUtils.checkIsOnMainThread();
        logMessage(2, "[java-sdk] setDefaultMuteAllRemoteVideoStreams(), mute="+mute, TAG+".java", 0);
        return nativeSetDefaultMuteAllRemoteVideoStreams(mute);
    }

    /**
     * Starts rendering the video from the local camera.
     * @param renderer The renderer to draw into.
     * @param renderMode The render mode; 2 passes true to setScalingType.
     * @param mirrorMode The mirror mode; 1 mirrors the view.
     * @return 0 for success, otherwise error code
     */
    public int startPlayingLocalVideo(RtcSurfaceViewRenderer renderer, int renderMode, int mirrorMode) {
        ThreadUtils.checkIsOnMainThread();
        if (renderer == null) {
            return -1;
        }
        if (mContext == null ||
            mVdm == null) {
            return -1;
        }
        String cameraId = mVdm.getDefaultSourceId();
        LocalVideoInfo info = mId2LocalInfo.get(cameraId);
        if (info == null) {
            return -1;
        }

        // The previous renderer is released before the new one is set up. Passing the same
        // renderer again releases it and then initialises it again.
        if (info.renderer != null) {
            info.renderer.release();
        }
        logMessage(2, "[java-sdk] startPlayingLocalVideo(), cameraId="+cameraId, TAG+".java", 0);
        renderer.init();
        renderer.setScalingType(renderMode == 2);
        renderer.setMirror(mirrorMode == 1);
        // Published under the lock because onLocalVideoFrame reads this field.
        synchronized (mLocalInfoLock) {
            info.renderer = renderer;
        }
        return 0;
    }

    /**
     * Stops rendering the video from the local camera.
     * @return 0 for success, otherwise error code
     */
    public int stopPlayingLocalVideo() {
        ThreadUtils.checkIsOnMainThread();
        if (mContext == null ||
            mVdm == null) {
            return -1;
        }
        String cameraId = mVdm.getDefaultSourceId();
        LocalVideoInfo info = mId2LocalInfo.get(cameraId);
        if (info == null) {
            return -1;
        }
        logMessage(2, "[java-sdk] stopPlayingLocalVideo(), cameraId="+cameraId, TAG+".java", 0);
        RtcSurfaceViewRenderer renderer = null;
        // Detached under the lock and released outside it; afterwards the frame callback no longer
        // finds this renderer.
        synchronized (mLocalInfoLock) {
            renderer = info.renderer;
            info.renderer = null;
        }
        if (renderer != null) {
            renderer.release();
        }
        return 0;
    }

    /**
     * Starts playing the video from a remote user.
     * @param uid The ID of the remote user.
     * @param type The media type of the stream.
     * @param renderer The renderer to draw into.
     * @param renderMode The render mode; 2 passes true to setScalingType.
     * @param mirrorMode The mirror mode; 1 mirrors the view.
     * @return 0 for success, otherwise error code
     */
    public int startPlayingRemoteVideo(String uid, int type, RtcSurfaceViewRenderer renderer, int renderMode, int mirrorMode) {
        ThreadUtils.checkIsOnMainThread();
        if (uid == null ||
            renderer == null) {
            return -1;
        }
        if (mContext == null) {
            return -1;
        }
        logMessage(2, "[java-sdk] startPlayingRemoteVideo()[[[, uid="+uid+", mediaType="+type, TAG+".java", 0);
        // The renderer is stored only after native success. On failure the caller's renderer is
        // never initialised.
        int ret = nativeStartPlayingRemoteVideo(uid, type);
        if (ret != 0) {
            return ret;
        }
        logMessage(2, "[java-sdk] startPlayingRemoteVideo()]]], uid="+uid+", mediaType="+type, TAG+".java", 0);
        StreamId streamId = new StreamId(uid, type);
        // A renderer already bound to this stream is released and replaced.
        RtcSurfaceViewRenderer old = mId2RemoteRenderer.get(streamId);
        if (old != null) {
            old.release();
        }
        renderer.init();
        renderer.setScalingType(renderMode == 2);
        renderer.setMirror(mirrorMode == 1);
        synchronized (mRemoteRenderLock) {
            mId2RemoteRenderer.put(streamId, renderer);
        }
        return 0;
    }

    /**
     * Stops playing the video stream from the specified remote user.
     * @param uid The ID of the remote user.
     * @param type The media type of the stream.
     * @return 0 for success, otherwise error code
     */
    public int stopPlayingRemoteVideo(String uid, int type) {
        ThreadUtils.checkIsOnMainThread();
        if (uid == null) {
            return -1;
        }
        if (mContext == null) {
            return -1;
        }
        StreamId streamId = new StreamId(uid, type);
        RtcSurfaceViewRenderer renderer = mId2RemoteRenderer.get(streamId);
        // Returns -1 when no renderer is bound, and the native stop is skipped in that case.
        if (renderer == null) {
            return -1;
        }
        logMessage(2, "[java-sdk] stopPlayingRemoteVideo(), streamId="+streamId, TAG+".java", 0);
        synchronized (mRemoteRenderLock) {
            // Removed before release so later frame callbacks no longer find it.
            mId2RemoteRenderer.remove(streamId);
        }
        nativeStopPlayingRemoteVideo(uid, type);
        renderer.release();
        return 0;
    }

    /**
     * Sets local video mirror mode.
     * @param mirror The mirror mode; 1 mirrors the view.
     * @return 0 for success, otherwise error code
     */
    public int setLocalVideoMirrorMode(int mirror) {
        ThreadUtils.checkIsOnMainThread();
        if (mContext == null ||
            mVdm == null) {
            return -1;
        }
        String cameraId = mVdm.getDefaultSourceId();
        LocalVideoInfo info = mId2LocalInfo.get(cameraId);
        if (info == null) {
            return -1;
        }
        // Local mirror and render mode need a renderer from startPlayingLocalVideo; without one
        // they return -1.
        if (info.renderer == null) {
            return -1;
        }
        info.renderer.setMirror(mirror == 1);
        logMessage(2, "[java-sdk] setLocalVideoMirrorMode(), cameraId="+cameraId+", mirrorMode="+mirror, TAG+".java", 0);
        return 0;
    }

    /**
     * Sets local video render mode.
     * @param mode The render mode; 2 passes true to setScalingType.
     * @return 0 for success, otherwise error code
     */
    public int setLocalVideoRenderMode(int mode) {
        ThreadUtils.checkIsOnMainThread();
        if (mContext == null ||
            mVdm == null) {
            return -1;
        }
        String cameraId = mVdm.getDefaultSourceId();
        LocalVideoInfo info = mId2LocalInfo.get(cameraId);
        if (info == null) {
            return -1;
        }
        if (info.renderer == null) {
            return -1;
        }
        info.renderer.setScalingType(mode == 2);
        logMessage(2, "[java-sdk] setLocalVideoRenderMode(), cameraId="+cameraId+", renderMode="+mode, TAG+".java", 0);
        return 0;
    }

    /**
     * Raises the capture size of the default camera to at least HD and the encoder output size,
     * restarting the capturer if it is running.
     * @return 0 for success, otherwise error code
     */
    public int setLocalVideoHD() {
        ThreadUtils.checkIsOnMainThread();
        if (mContext == null ||
            mVdm == null) {
            return -1;
        }
        String cameraId = mVdm.getDefaultSourceId();
        LocalVideoInfo info = mId2LocalInfo.get(cameraId);
        if (info == null) {
            return -1;
        }
        logMessage(2, "[java-sdk] setLocalVideoHD()[[[, cameraId="+cameraId+", "+info.capWidth+"*"+info.capHeight, TAG+".java", 0);
        // Areas are compared, not sides. The default 320*240 = 76800 is below 1280*720 = 921600
        // and becomes 1280*720. A larger size is never reduced.
        if (info.capWidth * info.capHeight < DEFAULT_HD_W * DEFAULT_HD_H) {
            info.capWidth = DEFAULT_HD_W;
            info.capHeight = DEFAULT_HD_H;
        }
        // Capture must cover the encoder output as well. After setVideoEncoderConfiguration(1920,
        // 1080, ...), capture becomes 1920*1080.
        if (info.capWidth * info.capHeight < info.maxOutWidth * info.maxOutHeight) {
            info.capWidth = info.maxOutWidth;
            info.capHeight = info.maxOutHeight;
        }
        logMessage(2, "[java-sdk] setLocalVideoHD()]]], cameraId="+cameraId+", "+info.capWidth+"*"+info.capHeight, TAG+".java", 0);
        // With no open capturer, only the stored size changes; the next start uses it.
        if (info.capturer != null) {
            info.capturer.stop();
            info.capturer.start(info.capWidth, info.capHeight, info.maxOutFps);
        }
        return 0;
    }

    /**
     * Sets the video encoder configuration of the default camera.
     * @param width Output width.
     * @param height Output height.
     * @param frameRate Output frame rate.
     * @param orientationMode 1 makes width the longer side, 2 makes height the longer side.
     * @return 0 for success, otherwise error code
     */
    public int setVideoEncoderConfiguration(int width, int height, int frameRate, int orientationMode) {
        ThreadUtils.checkIsOnMainThread();
        if (mContext == null ||
            mVdm == null) {
            return -1;
        }
        String cameraId = mVdm.getDefaultSourceId();
        LocalVideoInfo info = mId2LocalInfo.get(cameraId);
        if (info == null) {
            return -1;
        }
        // Normalises orientation before anything is stored or sent. Mode 1 turns 480*640 into
        // 640*480, mode 2 turns 640*480 into 480*640, and any other mode passes width and height
        // through unchanged.
        if (orientationMode == 1) {
            int longer = Math.max(width, height);
            int shorter = Math.min(width, height);
            width = longer;
            height = shorter;
        } else if (orientationMode == 2) {
            int shorter = Math.min(width, height);
            int longer = Math.max(width, height);
            width = shorter;
            height = longer;
        }
        logMessage(2, "[java-sdk] setVideoEncoderConfiguration()[[[, cameraId="+cameraId+", "+width+"*"+height+"/"+frameRate+"/"+orientationMode, TAG+".java", 0);
        int ret = nativeSetVideoEncoderConfiguration(width, height, frameRate, orientationMode);
        // When the native call fails, the stored output and capture settings stay as they were.
        if (ret != 0) {
            return ret;
        }
        logMessage(2, "[java-sdk] setVideoEncoderConfiguration()]]], cameraId="+cameraId+", "+width+"*"+height+"/"+frameRate+"/"+orientationMode, TAG+".java", 0);
        info.maxOutWidth = width;
        info.maxOutHeight = height;
        info.maxOutFps = frameRate;
        info.orientationMode = orientationMode;
        // Capture size only grows, compared by area. Capture 1280*720 (921600) with an encoder
        // output of 640*360 stays at 1280*720. An output of 1920*1080 (2073600) raises capture to
        // 1920*1080.
        if (info.capWidth * info.capHeight < width * height) {
            info.capWidth = width;
            info.capHeight = height;
        }
        if (info.capturer != null) {
            info.capturer.stop();
            // frameRate is maxOutFps at this point, which matches what RestartCamera and
            // MonitorCameras use.
            info.capturer.start(info.capWidth, info.capHeight, frameRate);
        }
        return 0;
    }

    /**
     * Sets the remote video mirror mode.
     * @param uid The ID of the remote user.
     * @param type The media type of the stream.
     * @param mirror The mirror mode; 1 mirrors the view.
     * @return 0 for success, otherwise error code
     */
    public int setRemoteVideoMirrorMode(String uid, int type, int mirror) {
        ThreadUtils.checkIsOnMainThread();
        if (uid == null) {
            return -1;
        }
        if (mContext == null) {
            return -1;
        }
        StreamId streamId = new StreamId(uid, type);
        RtcSurfaceViewRenderer renderer = mId2RemoteRenderer.get(streamId);
        if (renderer == null) {
            return -1;
        }
        renderer.setMirror(mirror == 1);
        logMessage(2, "[java-sdk] setRemoteVideoMirrorMode(), streamId="+streamId+", mirrorMode="+mirror, TAG+".java", 0);
        return 0;
    }

    /**
     * Sets remote video render mode.
     * @param uid The ID of the remote user.
     * @param type The media type of the stream.
     * @param mode The render mode; 2 passes true to setScalingType.
     * @return 0 for success, otherwise error code
     */
    public int setRemoteVideoRenderMode(String uid, int type, int mode) {
        ThreadUtils.checkIsOnMainThread();
        if (uid == null) {
            return -1;
        }
        if (mContext == null) {
            return -1;
        }
        StreamId streamId = new StreamId(uid, type);
        RtcSurfaceViewRenderer renderer = mId2RemoteRenderer.get(streamId);
        if (renderer == null) {
            return -1;
        }
        renderer.setScalingType(mode == 2);
        logMessage(2, "[java-sdk] setRemoteVideoRenderMode(), streamId="+streamId+", renderMode="+mode, TAG+".java", 0);
        return 0;
    }

    /**
     * Sets the default audio route to the speakerphone or the earpiece.
     * @param enabled Whether to use the speakerphone.
     * @return 0 for success, otherwise error code
     */
    public int setEnableSpeakerphone(boolean enabled) {
        ThreadUtils.checkIsOnMainThread();
        if (mContext == null ||
            mAdm == null) {
            return -1;
        }
        logMessage(2, "[java-sdk] setEnableSpeakerphone(), enable="+enabled, TAG+".java", 0);
        if (enabled) {
            mAdm.setDefaultAudioDevice(AppRTCAudioManager.AudioDevice.SPEAKER_PHONE);
        } else {
            mAdm.setDefaultAudioDevice(AppRTCAudioManager.AudioDevice.EARPIECE);
        }
        return 0;
    }

    /**
     * Reports whether the speakerphone is the default audio device.
     * @return Whether the speakerphone is enabled.
     */
    public boolean isSpeakerphoneEnabled() {
        ThreadUtils.checkIsOnMainThread();
        if (mContext == null ||
            mAdm == null) {
            return false;
        }
        return mAdm.getDefaultAudioDevice() == AppRTCAudioManager.AudioDevice.SPEAKER_PHONE;
    }

    /**
     * Switches the camera.
     * @return 0 for success, otherwise error code
     */
    public int switchCamera() {
        ThreadUtils.checkIsOnMainThread();
        if (mContext == null ||
            mVdm == null) {
            return -1;
        }
        String cameraId = mVdm.getDefaultSourceId();
        LocalVideoInfo info = mId2LocalInfo.get(cameraId);
        // Needs an open capturer; returns -1 after enableLocalVideo(false).
        if (info == null ||
            info.capturer == null) {
            return -1;
        }
        info.capturer.switchCamera();
        logMessage(2, "[java-sdk] switchCamera()", TAG+".java", 0);
        return 0;
    }

    /**
     * Queries the list of camera capture devices available.
     * @return The IDs of the available cameras.
     */
    public String[] getLocalCameraIds() {
        ThreadUtils.checkIsOnMainThread();
        if (mContext == null ||
            mVdm == null) {
            return null;
        }
        // May return null; the log line covers both cases.
        String[] tmp = mVdm.getOnlineSourceIds();
        if (tmp != null) {
            logMessage(2, "[java-sdk] getLocalCameraIds(), cameraIds="+tmp.length, TAG+".java", 0);
        } else {
            logMessage(2, "[java-sdk] getLocalCameraIds(), cameraIds=null", TAG+".java", 0);
        }
        return tmp;
    }

    public int subscribeStream(String uid, int type) {
        ThreadUtils.checkIsOnMainThread();
        logMessage(2, "[java-sdk] subscribeStream(), uid="+uid+", mediaType="+type, TAG+".java", 0);
        return nativeSubscribeStream(uid, type);
    }

    public int unsubscribeStream(String uid, int type) {
        ThreadUtils.checkIsOnMainThread();
        logMessage(2, "[java-sdk] unsubscribeStream(), uid="+uid+", mediaType="+type, TAG+".java", 0);
        return nativeUnsubscribeStream(uid, type);
    }

    public int setCameraFlipMode(boolean horiz, boolean vert) {
        ThreadUtils.checkIsOnMainThread();
        if (mContext == null ||
            mVdm == null) {
            return -1;
        }
        String cameraId = mVdm.getDefaultSourceId();
        LocalVideoInfo info = mId2LocalInfo.get(cameraId);
        if (info == null) {
            return -1;
        }
        logMessage(2, "[java-sdk] setCameraFlipMode(), horizontalFlip="+horiz+", verticalFlip="+vert, TAG+".java", 0);
        return nativeSetCameraFlipMode(horiz, vert);
    }

    public int evictUser(String uid, int duration) {
        ThreadUtils.checkIsOnMainThread();
        logMessage(2, "[java-sdk] evictUser(), uid="+uid+", reason="+duration, TAG+".java", 0);
        return nativeEvictUser(uid, duration);
    }

    public int correctCameraKeystoning(float x1, float y1, float x2, float y2) {
        ThreadUtils.checkIsOnMainThread();
        if (mContext == null ||
            mVdm == null) {
            return -1;
        }
        String cameraId = mVdm.getDefaultSourceId();
        LocalVideoInfo info = mId2LocalInfo.get(cameraId);
        if (info == null) {
            return -1;
        }
        logMessage(2, "[java-sdk] correctCameraKeystoning(), ("+x1+", "+y1+")->("+x2+", "+y2+")", TAG+".java", 0);
        return nativeCorrectCameraKeystoning(x1, y1, x2, y2);
    }

    public int resetCameraKeystoning() {
        ThreadUtils.checkIsOnMainThread();
        if (mContext == null ||
            mVdm == null) {
            return -1;
        }
        String cameraId = mVdm.getDefaultSourceId();
        LocalVideoInfo info = mId2LocalInfo.get(cameraId);
        if (info == null) {
            return -1;
        }
        logMessage(2, "[java-sdk] resetCameraKeystoning()", TAG+".java", 0);
        return nativeResetCameraKeystoning();
    }

    public int getConnectionState() {
        ThreadUtils.checkIsOnMainThread();
        return nativeGetConnectionState();
    }

    public int pubMsg(String from, String to, String nick, String event, String info, String content,
                      boolean noOrigin, String reserved) {
        ThreadUtils.checkIsOnMainThread();
        return nativePubMsg(from, to, nick, event, info, content, noOrigin, reserved);
    }

    public int delMsg(String from, String to, String nick, String ids) {
        ThreadUtils.checkIsOnMainThread();
        return nativeDelMsg(from, to, nick, ids);
    }

    public int sendChatMsg(String from, String to, String content) {
        ThreadUtils.checkIsOnMainThread();
        return nativeSendChatMsg(from, to, content);
    }

    /**
     * Starts playing a local media file.
     * @return 0 for success, otherwise error code
     */
    public int startPlayingMovie(String path, boolean pushing, boolean repeat, boolean paused) {
        ThreadUtils.checkIsOnMainThread();
        // The path is recorded only after a native success, so leaveChannel stops only movies that
        // actually started.
        if (path == null ||
            path.isEmpty()) {
            return -1;
        }
        if (mContext == null) {
            return -1;
        }
        logMessage(2, "[java-sdk] startPlayingMovie()[[[, mediaFile="+path+", toPublish="+pushing+", cycle="+repeat+", paused="+paused, TAG+".java", 0);
        int ret = nativeStartPlayingMovie(path, pushing, repeat, paused);
        if (ret != 0) {
            return ret;
        }
        logMessage(2, "[java-sdk] startPlayingMovie()]]], mediaFile="+path+", toPublish="+pushing+", cycle="+repeat+", paused="+paused, TAG+".java", 0);
        mLocalMovies.add(path);
        return 0;
    }

    /**
     * Pauses/resumes playing a media file.
     * @param paused true for pause, false for resume
     * @return 0 for success, otherwise error code
     */
    public int pausePlayingMovie(String path, boolean paused) {
        ThreadUtils.checkIsOnMainThread();
        logMessage(2, "[java-sdk] pausePlayingMovie(), mediaFile="+path+", pause="+paused, TAG+".java", 0);
        return nativePausePlayingMovie(path, paused);
    }

    /**
     * Stops playing media file.
     * @return 0 for success, otherwise error code
     */
    public int stopPlayingMovie(String path) {
        ThreadUtils.checkIsOnMainThread();
        if (path == null ||
            path.isEmpty()) {
            return -1;
        }
        if (mContext == null) {
            return -1;
        }
        // The path is forgotten before the native stop, whatever that call returns.
        mLocalMovies.remove(path);
        logMessage(2, "[java-sdk] stopPlayingMovie(), mediaFile="+path, TAG+".java", 0);
        return nativeStopPlayingMovie(path);
    }

    /**
     * Gets media file info.
     * @param info Media file info.
     * @return 0 for success, otherwise error code
     */
    public int getMovieInfo(String path, Structs.LocalMovieInfo info) {
        ThreadUtils.checkIsOnMainThread();
        return nativeGetMovieInfo(path, info);
    }

    /**
     * Gets the playing position of the local media file.
     * @return The position of the local media file.
     */
    public long getMovieCurrentPosition(String path) {
        ThreadUtils.checkIsOnMainThread();
        return nativeGetMovieCurrentPosition(path);
    }

    /**
     * Sets the playback position of a media file.
     * @param position The playback position to be set.
     * @return 0 for success, otherwise error code
     */
    public int setMoviePosition(String path, long position) {
        ThreadUtils.checkIsOnMainThread();
        logMessage(2, "[java-sdk] setMoviePosition(), mediaFile="+path+", pos="+position, TAG+".java", 0);
        return nativeSetMoviePosition(path, position);
    }

    /**
     * Publishes stream.
     * @return 0 for success, otherwise -1
     */
    public int publishStream() {
        ThreadUtils.checkIsOnMainThread();
        if (mContext == null ||
            mVdm == null) {
            return -1;
        }
        String cameraId = mVdm.getDefaultSourceId();
        LocalVideoInfo info = mId2LocalInfo.get(cameraId);
        if (info == null) {
            return -1;
        }
        logMessage(2, "[java-sdk] publishStream()[[[, cameraId="+cameraId, TAG+".java", 0);
        // Any native failure is returned as -1. The publishing flag is set only on success.
        int ret = nativePublishStream();
        if (ret != 0) {
            return -1;
        }
        logMessage(2, "[java-sdk] publishStream()]]], cameraId="+cameraId, TAG+".java", 0);
        info.publishing = true;
        return 0;
    }

    /**
     * Unpublishes stream.
     * @return 0 for success, otherwise error code
     */
    public int unpublishStream() {
        ThreadUtils.checkIsOnMainThread();
        if (mContext == null ||
            mVdm == null) {
            return -1;
        }
        String cameraId = mVdm.getDefaultSourceId();
        LocalVideoInfo info = mId2LocalInfo.get(cameraId);
        if (info == null) {
            return -1;
        }
        logMessage(2, "[java-sdk] unpublishStream(), cameraId="+cameraId, TAG+".java", 0);
        // The flag is cleared before the native call, and 0 is returned regardless of the native
        // result.
        info.publishing = false;
        nativeUnpublishStream();
        return 0;
    }

    /**
     * Starts relaying media streams across channels.
     * @param configuration The configuration that contains the destination channel info.
     * @return 0 for success, otherwise error code
     */
    public int startChannelMediaRelay(Structs.ChannelMediaRelayConfiguration configuration) {
        if (configuration == null ||
            configuration.dstChannelId2Info == null) {
            return -1;
        }

        // Builds the relay request: name, then data holding the action and destChannelInfos keyed
        // by channel id, each with uid and token. A null or empty channel id is skipped, a null
        // info gives an empty object, and a null uid or token becomes "".
        String json = new String() + "{";
        json += "\"name\": \"ChannelMediaRelayControl\"";
        json += ", ";
        json += "\"data\": ";
        json += "{";
        json += "\"action\": \"start\"";
        json += ", ";
        json += "\"destChannelInfos\": ";
        json += "{";
        for (Map.Entry<String, Structs.ChannelMediaInfo> entry : configuration.dstChannelId2Info.entrySet()) {
            String channelId = entry.getKey();
            Structs.ChannelMediaInfo info = entry.getValue();
            if (channelId == null ||
                channelId.isEmpty()) {
                continue;
            }
            json += "\"" + channelId + "\": ";
            json += "{";
            if (info != null) {
                json += "\"uid\": \"" + (info.uid==null?"":info.uid) + "\"";
                json += ", ";
                json += "\"token\": \"" + (info.token==null?"":info.token) + "\"";
            }
            json += "}";
            json += ", ";
        }
        json += "}";
        json += "}";
        json += "}";

        logMessage(2, "[java-sdk] startChannelMediaRelay(), json=" + json, TAG+".java", 0);
        return nativeStartChannelMediaRelay(json);
    }

    /**
     * Updates media streams across channels.
     * @param configuration The configuration that contains the destination channel info.
     * @return 0 for success, otherwise error code
     */
    public int updateChannelMediaRelay(Structs.ChannelMediaRelayConfiguration configuration) {
        if (configuration == null ||
            configuration.dstChannelId2Info == null) {
            return -1;
        }

        // Same layout as startChannelMediaRelay, with action "update".
        String json = new String() + "{";
        json += "\"name\": \"ChannelMediaRelayControl\"";
        json += ", ";
        json += "\"data\": ";
        json += "{";
        json += "\"action\": \"update\"";
        json += ", ";
        json += "\"destChannelInfos\": ";
        json += "{";
        for (Map.Entry<String, Structs.ChannelMediaInfo> entry : configuration.dstChannelId2Info.entrySet()) {
            String channelId = entry.getKey();
            Structs.ChannelMediaInfo info = entry.getValue();
            if (channelId == null ||
                channelId.isEmpty()) {
                continue;
            }
            json += "\"" + channelId + "\": ";
            json += "{";
            if (info != null) {
                json += "\"uid\": \"" + (info.uid==null?"":info.uid) + "\"";
                json += ", ";
                json += "\"token\": \"" + (info.token==null?"":info.token) + "\"";
            }
            json += "}";
            json += ", ";
        }
        json += "}";
        json += "}";
        json += "}";

        logMessage(2, "[java-sdk] updateChannelMediaRelay(), json=" + json, TAG+".java", 0);
        return nativeUpdateChannelMediaRelay(json);
    }

    /**
     * Stops relaying media streams across channels.
     * @return 0 for success, otherwise error code
     */
    public int stopChannelMediaRelay() {
        logMessage(2, "[java-sdk] stopChannelMediaRelay()", TAG+".java", 0);
        return nativeStopChannelMediaRelay();
    }

    private int addInjectStreamUrl(String url, String attributes) {
        ThreadUtils.checkIsOnMainThread();
        logMessage(2, "[java-sdk] addInjectStreamUrl(), url="+url+", attributes="+attributes, TAG+".java", 0);
        return nativeAddInjectStreamUrl(url, attributes);
    }

    private int removeInjectStreamUrl(String url) {
        ThreadUtils.checkIsOnMainThread();
        logMessage(2, "[java-sdk] removeInjectStreamUrl(), url="+url, TAG+".java", 0);
        return nativeRemoveInjectStreamUrl(url);
    }

    private int pauseInjectStreamUrl(String url, boolean pause) {
        ThreadUtils.checkIsOnMainThread();
        logMessage(2, "[java-sdk] pauseInjectStreamUrl(), url="+url+", pause="+pause, TAG+".java", 0);
        return nativePauseInjectStreamUrl(url, pause);
    }

    private int seekInjectStreamUrl(String url, long pos) {
        ThreadUtils.checkIsOnMainThread();
        logMessage(2, "[java-sdk] seekInjectStreamUrl(), url="+url+", pos="+pos, TAG+".java", 0);
        return nativeSeekInjectStreamUrl(url, pos);
    }

    /**
     * Implements RtcVideoCapturer.RtcCapturerObserver
     */

    private class RestartCamera implements Runnable {
        private final String cameraId;

        public RestartCamera(String cameraId) {
            this.cameraId = cameraId;
        }

        // Runs on the main thread.
        @Override
        public void run() {
            if (mContext == null ||
                mVdm == null) {
                return;
            }
            LocalVideoInfo info = mId2LocalInfo.get(cameraId);
            if (info == null ||
                info.capturer == null) {
                return;
            }

            info.capturer.stop();
            info.capturer.start(info.capWidth, info.capHeight, info.maxOutFps);
        }
    }

    @Override
    public void onCapturerError(RtcVideoCapturer capturer, String cameraId, int error, int code) {
        if (capturer == null ||
            mContext == null) {
            return;
        }
        logMessage(4, "[java-sdk] onCapturerError(), sourceId=" + cameraId + ", state=" + error + ", error=" + code, TAG+".java", 0);
        Logging.w(TAG, "onCapturerError("+cameraId+")");
        mProxy.onLocalVideoStateChanged(error, code);
        // Every error posts its own restart, so several errors within RESTART_DELAY_MS lead to
        // several stop/start cycles.
        mHandler.postDelayed(new RestartCamera(cameraId), RESTART_DELAY_MS);
    }

    @Override
    public void onCapturerStarted(RtcVideoCapturer capturer, String cameraId) {
        if (capturer == null ||
            mContext == null) {
            return;
        }
        logMessage(2, "[java-sdk] onCapturerStarted(), sourceId=" + cameraId, TAG+".java", 0);
        Logging.d(TAG, "onCapturerStarted()");
        mProxy.onLocalVideoStateChanged(1, 0);
    }

    @Override
    public void onCapturerFirstFrame(RtcVideoCapturer capturer, String cameraId, int width, int height) {
        if (capturer == null ||
            mContext == null) {
            return;
        }
        logMessage(2, "[java-sdk] onCapturerFirstFrame(), sourceId=" + cameraId + ", " + width + "*" + height, TAG+".java", 0);
        mProxy.onFirstLocalVideoFrame(width, height);
    }

    @Override
    public void onCapturerFrame(RtcVideoCapturer capturer, String cameraId, VideoFrame frame) {
        if (capturer == null ||
            frame == null ||
            mContext == null) {
            return;
        }

        // Counting happens under mLocalInfoLock; logging and the native push happen after the lock
        // is released. The publishing flag is read once here, so each frame is pushed with the
        // value it had when it arrived. Logging repeats every LOG_FRAME_INTERVAL*1000 = 30000 ms.
        // Because logFrameTick starts at 0, the first frame logs as soon as uptime is at least 30
        // s.
        boolean logInfo = false;
        boolean publishing = false;
        long frames = 0;
        // Milliseconds since boot, e.g. 95_000_000_000 ns / 1000 / 1000 = 95000 ms. This clock is
        // monotonic and keeps counting through deep sleep, so wall-clock changes do not affect the
        // interval.
        long now = SystemClock.elapsedRealtimeNanos() / 1000 / 1000;
        synchronized (mLocalInfoLock) {
            LocalVideoInfo info = mId2LocalInfo.get(cameraId);
            if (info == null) {
                return;
            }
            publishing = info.publishing;
            info.totalFrames++;
            if (now - info.logFrameTick >= LOG_FRAME_INTERVAL*1000) {
                logInfo = true;
                info.logFrameTick = now;
                frames = info.totalFrames;
            }
        }

        if (logInfo) {
            logMessage(2, "[java-sdk] onCapturerVideoFrame(), sourceId=" + cameraId + ", totalFrames=" + frames, TAG+".java", 0);
        }

        nativePushVideoFrame(frame, publishing);
    }

    @Override
    public void onCapturerFrameSize(RtcVideoCapturer capturer, String cameraId, int width, int height) {
        if (capturer == null ||
            mContext == null) {
            return;
        }
        logMessage(2, "[java-sdk] onCapturerFrameSize(), sourceId=" + cameraId + ", " + width + "*" + height, TAG+".java", 0);
        mProxy.onLocalVideoSizeChange(width, height);
    }

    /**
     * Synchronized on this engine. It only counts recorded buffers and logs the total every 30 s.
     */
    @Override
    public synchronized void onWebRtcAudioRecordSamplesReady(WebRtcAudioRecord.AudioSamples samples) {
        mTotalFrames += 1;
        long now = SystemClock.elapsedRealtimeNanos() / 1000 / 1000;
        if (now - mLogFrameTick >= LOG_FRAME_INTERVAL*1000) {
            mLogFrameTick = now;
            logMessage(2, "[java-sdk] onCapturerAudioFrame(), totalFrames=" + mTotalFrames, TAG+".java", 0);
        }
    }

    /**
     * Implements RtcEngineYuvListener
     */

    @Override
    public void onLocalVideoFrame(String cameraId, VideoFrame frame) {
        // Reached from the native side. The renderer is read under the lock, and onFrame is called
        // outside it.
        if (cameraId == null ||
            frame == null) {
            return;
        }
        RtcSurfaceViewRenderer renderer = null;
        synchronized (mLocalInfoLock) {
            LocalVideoInfo info = mId2LocalInfo.get(cameraId);
            if (info == null) {
                return;
            }
            renderer = info.renderer;
        }
        if (renderer != null) {
            renderer.onFrame(frame);
        }
    }

    @Override
    public void onRemoteVideoFrame(String uid, int mediaType, VideoFrame frame) {
        if (uid == null ||
            frame == null) {
            return;
        }
        // A fresh key is built for each frame; equality on uid and mediaType finds the renderer
        // bound by startPlayingRemoteVideo.
        StreamId streamId = new StreamId(uid, mediaType);
        RtcSurfaceViewRenderer renderer = null;
        synchronized (mRemoteRenderLock) {
            renderer = mId2RemoteRenderer.get(streamId);
        }
        if (renderer != null) {
            renderer.onFrame(frame);
        }
    }

    /**
     * Every MONITOR_DELAY_MS, reopens each camera that has toOpenCapturer set but no capturer. If
     * createCapturer returns null, that camera is skipped and tried again on the next tick. The
     * monitor stops rescheduling itself once mContext or mVdm is null. It walks mId2LocalInfo
     * without a lock; in the shown code the map only gains entries in initVideoDevice.
     */
    private class MonitorCameras implements Runnable {
        public MonitorCameras() {
        }

        // Runs on the main thread; reopens requested capturers and reschedules itself.
        @Override
        public void run() {
            if (mContext == null ||
                mVdm == null) {
                return;
            }
            for (Map.Entry<String, LocalVideoInfo> entry : mId2LocalInfo.entrySet()) {
                String cameraId = entry.getKey();
                LocalVideoInfo info = entry.getValue();

                if (info.toOpenCapturer &&
                    info.capturer == null) {
                    info.capturer = mVdm.createCapturer(cameraId);
                    if (info.capturer == null) {
                        continue;
                    }
                    info.capturer.start(info.capWidth, info.capHeight, info.maxOutFps);
                }
            }
            Logging.d(TAG, "MonitorCameras.run()");
            mHandler.postDelayed(mMonitor, MONITOR_DELAY_MS);
        }
    }

    static {
        // Runs when the class loads. If the library cannot be loaded, loadLibrary throws
        // UnsatisfiedLinkError and no native method can be used.
        System.loadLibrary("gardavex_rtc_jni");
    }

    private native int nativeInitEngine(RtcEngineListener listener, RtcEngineYuvListener yuvListener,
                                        String appId, String extraInfo);
    private native int nativeSetDeviceInfo(String platform, String sdkVersion, String osVersion,
                                           String model, String hardware);
    private native int nativeLogMessage(int level, String message, String file, int line);
    private native long nativeGetNativeHandle();
    private native int nativeRenewToken(String token);
    private native int nativeSetProperty(String propertyName, String propertyValue, String autoload);
    private native int nativeSetChannelProfile(int profile);
    private native int nativeSetClientRole(int role);
    private native int nativeSetAutoSubscribe(boolean enabled);
    private native int nativeJoinChannel(String channelId, String uid, String token, String info);
    private native int nativeLeaveChannel();
    private native int nativeEventReport(String eventInfo);
    private native int nativeEnableAudio(boolean enable);
    private native int nativeEnableAudioVolumeIndication(int interval);
    private native int nativeEnableLocalAudio(boolean enable);
    private native int nativeEnableVideo(boolean enable);
    private native int nativeEnableLocalVideo(boolean enable);
    private native int nativeMuteLocalAudioStream(boolean mute);
    private native int nativeMuteLocalVideoStream(boolean mute);
    private native int nativeMuteRemoteAudioStream(String uid, boolean mute);
    private native int nativeMuteRemoteVideoStream(String uid, boolean mute);
    private native int nativeMuteAllRemoteAudioStreams(boolean mute);
    private native int nativeMuteAllRemoteVideoStreams(boolean mute);
    private native int nativeSetDefaultMuteAllRemoteAudioStreams(boolean mute);
    private native int nativeSetDefaultMuteAllRemoteVideoStreams(boolean mute);
    private native int nativeSetVideoEncoderConfiguration(int width, int height, int frameRate, int orientationMode);
    private native int nativeStartPlayingRemoteVideo(String uid, int mediaType);
    private native int nativeStopPlayingRemoteVideo(String uid, int mediaType);
    private native int nativeSubscribeStream(String uid, int mediaType);
    private native int nativeUnsubscribeStream(String uid, int mediaType);
    private native int nativeSetCameraFlipMode(boolean horizontalFlip, boolean verticalFlip);
    private native int nativeAddInjectStreamUrl(String url, String attributes);
    private native int nativeRemoveInjectStreamUrl(String url);
    private native int nativePauseInjectStreamUrl(String url, boolean pause);
    private native int nativeSeekInjectStreamUrl(String url, long pos);
    private native int nativeEvictUser(String uid, int duration);
    private native int nativeCorrectCameraKeystoning(float x1, float y1, float x2, float y2);
    private native int nativeResetCameraKeystoning();
    private native int nativeGetConnectionState();
    private native int nativePubMsg(String from, String to, String nick, String event,
                                    String info, String content,
                                    boolean noOrigin, String reserved);
    private native int nativeDelMsg(String from, String to, String nick, String ids);
    private native int nativeSendChatMsg(String from, String to, String content);

    private native int nativeStartPlayingMovie(String path, boolean pushing, boolean repeat, boolean paused);
    private native int nativePausePlayingMovie(String path, boolean paused);
    private native int nativeStopPlayingMovie(String path);
    private native int nativeGetMovieInfo(String path, Structs.LocalMovieInfo info);
    private native long nativeGetMovieCurrentPosition(String path);
    private native int nativeSetMoviePosition(String path, long position);
    private native int nativePublishStream();
    private native int nativeUnpublishStream();
    private native int nativeStartChannelMediaRelay(String json);
    private native int nativeUpdateChannelMediaRelay(String json);
    private native int nativeStopChannelMediaRelay();
    /**
     * publishing is the per-frame snapshot taken in onCapturerFrame.
     */
    private native int nativePushVideoFrame(VideoFrame frame, boolean publishing);
}
