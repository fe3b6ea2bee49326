/*
 * Wraps a native real-time audio/video engine for Android behind int-returning calls: 0 on
 * success, -1 on a local rejection, otherwise the native result. Most public methods check they
 * run on the main thread, refuse to act until initialisation has set mContext, write a log line
 * through the native logger, and forward to a native method. Per-camera state lives in
 * LocalVideoInfo records keyed by source id. Capturer callbacks push frames into native code, and
 * native code hands decoded local, remote and movie frames back to be drawn on renderers held in
 * two lock-guarded maps. A main-looper monitor and delayed restarts keep requested capturers
 * running.
 */
package gardavex.rtc;

import android.content.Context;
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
 * Plays three roles at once: observer of each RtcVideoCapturer, frame sink passed to
 * nativeInitEngine as the YUV listener, and receiver of recorded-audio callbacks. The first two
 * deliver frames from outside the API calls, which is why renderer access goes through
 * mLocalInfoLock and mRemoteRenderLock.
 */
public class RtcEnginePlusImpl implements RtcVideoCapturer.RtcCapturerObserver, RtcEnginePlusYuvListener, WebRtcAudioRecord.WebRtcAudioRecordSamplesReadyCallback
{
    /**
     * Does no setup; initEngine or initEngine2 must run and return 0 before nearly any other call
     * does anything but return -1.
     */
    public RtcEnginePlusImpl() {}

    /**
     * Checked with checkCallingOrSelfPermission before the video devices are initialised; if it is
     * denied, state 3 with error 2 is reported for the default source.
     */
    private static final String CAMERA_PERMISSIONS = "android.permission.CAMERA";
    /**
     * Checked before the audio manager is created; if it is denied, local audio state 3 with error
     * 2 is reported, but the manager is still created and started.
     */
    private static final String MIC_PERMISSIONS = "android.permission.RECORD_AUDIO";
    /**
     * Set as the WebRTC default sample rate before nativeInitEngine runs, in both initialisation
     * paths.
     */
    private static final int AUDIO_SAMPLE_RATE = 16000;
    /**
     * Wait between a capturer error and the RestartCamera attempt it schedules.
     */
    private static final int RESTART_DELAY_MS = 3000;
    /**
     * Period of the MonitorCameras loop; its first tick is also scheduled this long after
     * initVideoDevice.
     */
    private static final int MONITOR_DELAY_MS = 3000;
    private static final String TAG = "RtcEnginePlusImpl";
    /**
     * Returned by getSdkVersion and placed at the start of the app info sent by logDeviceInfo.
     */
    private static final String SDK_VER = "3.3.23 Plus";
    /**
     * Every new LocalVideoInfo starts with 320*240 as both capture size and encoder output size.
     */
    private static final int DEFAULT_SD_W = 320;
    private static final int DEFAULT_SD_H = 240;
    /**
     * Target size for setLocalVideoHD, which compares areas against 1280*720 = 921600 pixels.
     */
    private static final int DEFAULT_HD_W = 1280;
    private static final int DEFAULT_HD_H = 720;

    /**
     * Seconds between periodic frame-count logs; code multiplies it by 1000, giving a 30000 ms gap
     * for video frames and for audio callbacks alike.
     */
    private static final int LOG_FRAME_INTERVAL = 30;

    /**
     * Doubles as the "engine initialised" flag: set only after ContextUtils is ready, cleared
     * again if nativeInitEngine fails, and tested by most methods before they act.
     */
    private Context mContext;
    /**
     * Bound to the main looper, so RestartCamera and MonitorCameras run on the same thread as the
     * API calls and can read and change LocalVideoInfo without taking the lock.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Created once with the first listener; later calls swap or add listeners on it instead of
     * building a new proxy.
     */
    private RtcEnginePlusListenerProxy mProxy;
    /**
     * Created only by initVideoDevice, so after initEngine2 alone every camera method returns -1
     * because this stays null.
     */
    private RtcVideoManager mVdm;
    /**
     * Created only by initAudioDevice; enableLocalAudio and the speakerphone methods fail or
     * report false while it is null.
     */
    private AppRTCAudioManager mAdm;
    /**
     * Filled once in initVideoDevice from the manager's default source ids and never shrunk. API
     * calls resolve unknown camera ids to the default source before the lookup. Frame callbacks do
     * their lookups under mLocalInfoLock.
     */
    private final Map<String, LocalVideoInfo> mId2LocalInfo = new HashMap<String, LocalVideoInfo>();
    private final Object mLocalInfoLock = new Object(); // avoid mLocalInfo->mLocalInfoLock

    /**
     * Holds renderers for remote streams keyed by stream id and for movies keyed by media file
     * path. Both share this map, so one key space covers both, and onRemoteVideoFrame and
     * onMovieFrame each look up their own key.
     */
    private final Map<String, RtcSurfaceViewRenderer> mId2RemoteRenderer = new HashMap<String, RtcSurfaceViewRenderer>();
    /**
     * Taken whenever the remote map is written and by the frame callbacks when they read it, so a
     * renderer removed here gets no new frames from those callbacks.
     */
    private final Object mRemoteRenderLock = new Object();

    /**
     * Movie files started and not yet stopped, so leaveChannel can stop each one.
     */
    private final Set<String> mLocalMovies = new HashSet<>();

    /**
     * Per-camera settings and runtime state. capturer is non-null only while the camera is meant
     * to be capturing. The capture size only grows, and the encoder output settings are kept here
     * so restarts reuse them.
     */
    private static class LocalVideoInfo
    {
        private RtcVideoCapturer capturer;
        private RtcSurfaceViewRenderer renderer;

        /**
         * The wanted capture state. It is set before the capturer is created, so if createCapturer
         * returns null, MonitorCameras keeps retrying while this stays true.
         */
        private boolean toOpenCapturer = false;
        /**
         * Resolution asked of the camera. It is raised, never lowered, by
         * setVideoEncoderConfiguration and setLocalVideoHD, and reused on every restart.
         */
        private int capWidth = DEFAULT_SD_W;
        private int capHeight = DEFAULT_SD_H;
        /**
         * Last encoder output accepted by native code; maxOutFps is also the frame rate given to
         * every capturer start.
         */
        private int maxOutWidth = DEFAULT_SD_W;
        private int maxOutHeight = DEFAULT_SD_H;
        private int maxOutFps = 10;
        private int orientationMode = 0;

        /**
         * Passed with every pushed frame, so native code knows whether this camera's frames should
         * go out. It is set only after a publish call succeeds.
         */
        private volatile boolean publishing = false;
        /**
         * When true, onLocalVideoFrame also hands each frame of this camera to the listener proxy.
         */
        private volatile boolean hooking = false;
        /**
         * Count of captured frames and the time in ms of the last frame-count log, both updated
         * under mLocalInfoLock in onCapturerFrame.
         */
        private volatile long totalFrames = 0;
        private volatile long logFrameTick = 0L;
    }

    /**
     * Loads the JNI library when the class is first initialised, before any native method below
     * can be called.
     */
    static
    {
        System.loadLibrary("gardavex_rtc_jni");
    }

    /**
     * Starts the engine once, then on later calls only replaces the listener and creates any video
     * or audio devices still missing. An engine first started with initEngine2 gains its devices
     * here. Steps run in order: context utilities, sample rate, native engine, device info, video,
     * then audio. If native start fails, mContext and mProxy are cleared so a later call starts
     * over. Returns -1 for a null context or listener.
     */
    public int initEngine(Context context, final RtcEnginePlusListener listener, String signalServer, String room/*uid*/, final boolean enableMultiCamera)
    {
        // Most public entry points begin with this main-thread check, which keeps them on the same
        // thread as the mHandler runnables.
        ThreadUtils.checkIsOnMainThread();

        if (context == null || listener == null)
            return -1;

        logMessage(2, "[java-sdk] initEngine(), enableMultiCamera=" + enableMultiCamera, TAG + ".java", 0);

        // Already started: native init is skipped, and the two device initialisers return at once
        // if their managers already exist.
        if (mContext != null)
        {
            mProxy.setListener(listener);

            initVideoDevice(enableMultiCamera);
            initAudioDevice();

            return 0;
        }

        ContextUtils.initialize(context); /*must call first*/
        WebRtcAudioUtils.setDefaultSampleRateHz(AUDIO_SAMPLE_RATE);
        mContext = context;
        mProxy = new RtcEnginePlusListenerProxy(listener);

        // The proxy receives engine events and this object receives decoded frames through the
        // RtcEnginePlusYuvListener callbacks.
        if (nativeInitEngine(mProxy, this, signalServer, room) != 0)
        {
            logMessage(4, "[java-sdk] initEngine(), nativeInitEngine() failed", TAG + ".java", 0);
            // Rolled back so the "not initialised" checks keep holding after a failed start.
            mContext = null;
            mProxy = null;
            return -1;
        }

        logDeviceInfo();

        initVideoDevice(enableMultiCamera);
        initAudioDevice();

        return 0;
    }

    /**
     * Creates the video manager once and registers one LocalVideoInfo per default source id.
     * Without camera permission it reports state 3 with error 2 and skips manager init. If init
     * fails it reports state 3 with error 1. In both cases the ids are still registered and the
     * monitor is still scheduled, and since mVdm is already set, a later call will not retry.
     */
    private void initVideoDevice(final boolean enableMultiCamera)
    {
        if (mContext == null || mVdm != null)
            return;

        logMessage(2, "[java-sdk] initVideoDevice(), enableMultiCamera=" + enableMultiCamera, TAG + ".java", 0);

        mVdm = RtcVideoManager.create(mContext, this, enableMultiCamera);
        // When true, switchCamera returns -1 and the MonitorCameras loop stops without
        // rescheduling.
        mEnableMultiCamera = enableMultiCamera;

        if (mContext.checkCallingOrSelfPermission(CAMERA_PERMISSIONS) != PackageManager.PERMISSION_GRANTED)
        {
            logMessage(4, "[java-sdk] initVideoDevice(), Failed to check camera permissions", TAG + ".java", 0);
            Logging.e(TAG, "Failed to check camera permissions");
            mProxy.onLocalVideoStateChanged(mVdm.getDefaultSourceId(), 3, 2);
        }
        else
        {
            if (!mVdm.init())
            {
                logMessage(4, "[java-sdk] initVideoDevice(), mVdm.init() failed", TAG + ".java", 0);
                mProxy.onLocalVideoStateChanged(mVdm.getDefaultSourceId(), 3, 1);
            }
        }

        // No capturer is opened here; each entry waits for enableLocalVideo or the monitor. A
        // source id that appears twice gets one fresh record, the later one.
        final String[] ids = mVdm.getDefaultSourceIds();
        for (final String id : ids)
        {
            mId2LocalInfo.put(id, new LocalVideoInfo());
        }

        nativeEnableMultiCamera(enableMultiCamera);

        // Starts the monitor loop, which posts itself again on each run in single-camera mode.
        mHandler.postDelayed(mMonitor, MONITOR_DELAY_MS);
    }

    /**
     * Creates and starts the audio manager at most once. A denied mic permission is reported to
     * the listener but does not stop creation.
     */
    private void initAudioDevice()
    {
        if (mContext != null && mAdm == null)
        {
            logMessage(2, "[java-sdk] initAudioDevice()", TAG + ".java", 0);

            if (mContext.checkCallingOrSelfPermission(MIC_PERMISSIONS) != PackageManager.PERMISSION_GRANTED)
            {
                logMessage(4, "[java-sdk] initAudioDevice(), Failed to check mic permissions", TAG + ".java", 0);
                Logging.e(TAG, "Failed to check mic permissions");
                mProxy.onLocalAudioStateChanged(3, 2);
            }

            mAdm = AppRTCAudioManager.create(mContext); //after nativeInitEngine
            mAdm.start(null);

            // Registers this object for recorded-audio callbacks, which
            // onWebRtcAudioRecordSamplesReady uses only to count and log.
            WebRtcAudioRecord.setOnAudioSamplesReady(this);
        }
    }

    /**
     * Same native start-up as initEngine but with the second listener type and no video or audio
     * device setup. A repeat call adds the listener to the proxy instead of replacing it. Returns
     * -1 for null input or if native start fails, with mContext and mProxy rolled back.
     */
    public int initEngine2(Context context, RtcEnginePlusListener2 listener, String signalServer, String room)
    {
        ThreadUtils.checkIsOnMainThread();

        if (context == null || listener == null)
            return -1;

        if (mContext != null)
        {
            mProxy.addListener2(listener);
            return 0;
        }

        logMessage(2, "[java-sdk] initEngine2()", TAG + ".java", 0);

        ContextUtils.initialize(context); /*must call first*/
        WebRtcAudioUtils.setDefaultSampleRateHz(AUDIO_SAMPLE_RATE);
        mContext = context;
        mProxy = new RtcEnginePlusListenerProxy(listener);
        if (nativeInitEngine(mProxy, this, signalServer, room) != 0)
        {
            logMessage(4, "[java-sdk] initEngine2(), nativeInitEngine() failed", TAG + ".java", 0);
            mContext = null;
            mProxy = null;
            return -1;
        }

        logDeviceInfo();

        return 0;
    }

    /**
     * Adds another listener to the existing proxy; returns -1 before initialisation or for a null
     * listener.
     */
    public int addListener2(RtcEnginePlusListener2 listener)
    {
        ThreadUtils.checkIsOnMainThread();

        if (listener == null || mContext == null)
            return -1;

        mProxy.addListener2(listener);

        return 0;
    }

    /**
     * Removes a listener from the proxy; returns -1 before initialisation or for a null listener.
     */
    public int removeListener2(RtcEnginePlusListener2 listener)
    {
        ThreadUtils.checkIsOnMainThread();

        if (listener == null || mContext == null)
            return -1;

        mProxy.removeListener2(listener);

        return 0;
    }

    /**
     * Replaces the listener of the first type. A null listener is passed on unchecked; only an
     * uninitialised engine returns -1.
     */
    public int setListener(RtcEnginePlusListener listener)
    {
        ThreadUtils.checkIsOnMainThread();

        if (mContext == null)
            return -1;

        mProxy.setListener(listener);

        return 0;
    }

    /**
     * Returns the native engine handle without checking that initialisation succeeded.
     */
    public long getNativeHandle()
    {
        ThreadUtils.checkIsOnMainThread();

        return nativeGetNativeHandle();
    }

    public int setProperty(String name, String value, String selectionKey)
    {
        ThreadUtils.checkIsOnMainThread();

        return nativeSetProperty(name, value, selectionKey);
    }

    /**
     * Forwards directly; the log labels signalServer as the channel id and room as the uid.
     */
    public int joinChannel(String signalServer, String room, String token, String ip)
    {
        ThreadUtils.checkIsOnMainThread();

        logMessage(2, "[java-sdk] joinChannel(), channelId=" + signalServer + ", uid=" + room, TAG + ".java", 0);

        return nativeJoinChannel(signalServer, room, token, ip);
    }

    /**
     * Before the native leave it clears every camera's publishing flag, so later captured frames
     * are pushed as unpublished. It then stops each remote renderer and each tracked movie.
     * Capturers and local renderers are left running. Returns the native result.
     */
    public int leaveChannel()
    {
        ThreadUtils.checkIsOnMainThread();

        for (Map.Entry<String, LocalVideoInfo> entry : mId2LocalInfo.entrySet())
        {
            entry.getValue().publishing = false;
        }

        // iterate over copies: stopping removes entries from the originals
        final Map<String, RtcSurfaceViewRenderer> remoteRenderers = new HashMap<>(mId2RemoteRenderer);
        // Movie renderers share mId2RemoteRenderer, so this loop already releases them. The movie
        // loop below then finds no renderer and only untracks the file and stops it natively.
        for (String streamId : remoteRenderers.keySet())
        {
            stopPlayingRemoteVideo(streamId);
        }

        final Set<String> movies = new HashSet<>(mLocalMovies);
        for (String mediaFile : movies)
        {
            stopPlayingMovie(mediaFile);
        }

        logMessage(2, "[java-sdk] leaveChannel()", TAG + ".java", 0);

        return nativeLeaveChannel();
    }

    public int renewToken(String token)
    {
        ThreadUtils.checkIsOnMainThread();

        logMessage(2, "[java-sdk] renewToken()", TAG + ".java", 0);

        return nativeRenewToken(token);
    }

    public int setChannelProfile(final int profile)
    {
        ThreadUtils.checkIsOnMainThread();

        logMessage(2, "[java-sdk] setChannelProfile(), profile=" + profile, TAG + ".java", 0);

        return nativeSetChannelProfile(profile);
    }

    public int setClientRole(final int role)
    {
        ThreadUtils.checkIsOnMainThread();

        logMessage(2, "[java-sdk] setClientRole(), role=" + role, TAG + ".java", 0);

        return nativeSetClientRole(role);
    }

    public int evictUser(final String userId, final int reason)
    {
        ThreadUtils.checkIsOnMainThread();

        logMessage(2, "[java-sdk] evictUser(), uid=" + userId + ", reason=" + reason, TAG + ".java", 0);

        return nativeEvictUser(userId, reason);
    }

    /**
     * Enabling also unmutes the microphone through the audio manager; disabling leaves the mute
     * state alone and only tells native code. Returns -1 when no audio manager exists, such as
     * after initEngine2 alone.
     */
    public int enableLocalAudio(final boolean enabled)
    {
        ThreadUtils.checkIsOnMainThread();

        if (mContext != null && mAdm != null)
        {
            if (enabled)
                mAdm.setMicrophoneMute(false);

            logMessage(2, "[java-sdk] enableLocalAudio(), enable=" + enabled, TAG + ".java", 0);

            return nativeEnableLocalAudio(enabled);
        }

        return -1;
    }

    public int muteLocalAudioStream(final boolean muted)
    {
        ThreadUtils.checkIsOnMainThread();

        logMessage(2, "[java-sdk] muteLocalAudioStream(), mute=" + muted, TAG + ".java", 0);

        return nativeMuteLocalAudioStream(muted);
    }

    public int muteRemoteAudioStream(final String userId, final boolean muted)
    {
        ThreadUtils.checkIsOnMainThread();

        logMessage(2, "[java-sdk] muteRemoteAudioStream(), uid=" + userId + ", mute=" + muted, TAG + ".java", 0);

        return nativeMuteRemoteAudioStream(userId, muted);
    }

    public int muteAllRemoteAudioStreams(final boolean muted)
    {
        ThreadUtils.checkIsOnMainThread();

        logMessage(2, "[java-sdk] muteAllRemoteAudioStreams(), mute=" + muted, TAG + ".java", 0);

        return nativeMuteAllRemoteAudioStreams(muted);
    }

    public int setDefaultMuteAllRemoteAudioStreams(final boolean muted)
    {
        ThreadUtils.checkIsOnMainThread();

        logMessage(2, "[java-sdk] setDefaultMuteAllRemoteAudioStreams(), mute=" + muted, TAG + ".java", 0);

        return nativeSetDefaultMuteAllRemoteAudioStreams(muted);
    }

    public int subscribeStream(final String userId)
    {
        ThreadUtils.checkIsOnMainThread();

        logMessage(2, "[java-sdk] subscribeStream(), streamId=" + userId, TAG + ".java", 0);

        return nativeSubscribeStream(userId);
    }

    public int unsubscribeStream(final String userId)
    {
        ThreadUtils.checkIsOnMainThread();

        logMessage(2, "[java-sdk] unsubscribeStream(), streamId=" + userId, TAG + ".java", 0);

        return nativeUnsubscribeStream(userId);
    }

    /**
     * Engine-wide video switch passed straight to native code, with no change to capturers or
     * renderers.
     */
    public int enableVideo(final boolean enabled)
    {
        ThreadUtils.checkIsOnMainThread();

        logMessage(2, "[java-sdk] enableVideo(), enable=" + enabled, TAG + ".java", 0);

        return nativeEnableVideo(enabled);
    }

    /**
     * Opens or closes the capturer for one camera, then tells native code and returns its result.
     * The wanted state is stored first, so a failed createCapturer is retried by MonitorCameras.
     * Disabling stops, disposes and drops the capturer, then reports state 0 with error 0.
     * Starting uses the stored capture size and maxOutFps.
     */
    public int enableLocalVideo(final String cameraId, final boolean localVideoEnable)
    {
        ThreadUtils.checkIsOnMainThread();

        if (mContext == null || mVdm == null)
            return -1;

        // A null or unknown id selects the default source; for example enableLocalVideo(null,
        // true) opens the default camera. Many camera methods below resolve ids the same way.
        final String id = mVdm.isValidSourceId(cameraId) ? cameraId : mVdm.getDefaultSourceId();
        final LocalVideoInfo info = mId2LocalInfo.get(id);
        if (info == null)
            return -1;

        logMessage(2, "[java-sdk] enableLocalVideo(), cameraId=" + id + ", enable=" + localVideoEnable, TAG + ".java", 0);

        info.toOpenCapturer = localVideoEnable;

        if (localVideoEnable)
        {
            if (info.capturer == null)
                info.capturer = mVdm.createCapturer(id);

            if (info.capturer != null)
                info.capturer.start(info.capWidth, info.capHeight, info.maxOutFps);
        }
        else
        {
            if (info.capturer != null)
            {
                info.capturer.stop();
                info.capturer.dispose();
                info.capturer = null;
            }

            mProxy.onLocalVideoStateChanged(id, 0, 0);
        }

        return nativeEnableLocalVideo(id, localVideoEnable);
    }

    public int muteLocalVideoStream(final String cameraId, final boolean muted)
    {
        ThreadUtils.checkIsOnMainThread();

        if (mContext == null || mVdm == null)
            return -1;

        final String id = mVdm.isValidSourceId(cameraId) ? cameraId : mVdm.getDefaultSourceId();
        final LocalVideoInfo info = mId2LocalInfo.get(id);
        if (info == null)
            return -1;

        logMessage(2, "[java-sdk] muteLocalVideoStream(), cameraId=" + id + ", mute=" + muted, TAG + ".java", 0);

        return nativeMuteLocalVideoStream(id, muted);
    }

    public int muteRemoteVideoStream(final String userId, final String cameraId, final boolean muted)
    {
        ThreadUtils.checkIsOnMainThread();

        logMessage(2, "[java-sdk] muteRemoteVideoStream(), uid=" + userId + ", cameraId=" + cameraId + ", mute=" + muted, TAG + ".java", 0);

        return nativeMuteRemoteVideoStream(userId, cameraId, muted);
    }

    public int muteAllRemoteVideoStreams(final boolean muted)
    {
        ThreadUtils.checkIsOnMainThread();

        logMessage(2, "[java-sdk] muteAllRemoteVideoStreams(), mute=" + muted, TAG + ".java", 0);

        return nativeMuteAllRemoteVideoStreams(muted);
    }

    public int setDefaultMuteAllRemoteVideoStreams(final boolean muted)
    {
        ThreadUtils.checkIsOnMainThread();

        logMessage(2, "[java-sdk] setDefaultMuteAllRemoteVideoStreams(), mute=" + muted, TAG + ".java", 0);

        return nativeSetDefaultMuteAllRemoteVideoStreams(muted);
    }


    /**
     * Native publish runs first, and the publishing flag is set only when it returns 0. Any native
     * failure is reported as -1, not as the native code.
     */
    public int publishStream(final String cameraId)
    {
        ThreadUtils.checkIsOnMainThread();

        if (mContext == null || mVdm == null)
            return -1;

        final String id = mVdm.isValidSourceId(cameraId) ? cameraId : mVdm.getDefaultSourceId();
        final LocalVideoInfo info = mId2LocalInfo.get(id);
        if (info == null)
            return -1;

        logMessage(2, "[java-sdk] publishStream()[[[, cameraId=" + id, TAG + ".java", 0);

        int ret = nativePublishStream(id);
        if (ret != 0)
            return -1;

        logMessage(2, "[java-sdk] publishStream()]]], cameraId=" + id, TAG + ".java", 0);

        info.publishing = true;

        return 0;
    }

    /**
     * Like publishStream but aimed at a named stream; a null or empty streamId is rejected before
     * native code is called.
     */
    public int publishStreamTo(final String cameraId, final String streamId)
    {
        ThreadUtils.checkIsOnMainThread();

        if (mContext == null || mVdm == null)
            return -1;

        final String id = mVdm.isValidSourceId(cameraId) ? cameraId : mVdm.getDefaultSourceId();
        if (streamId == null || streamId.isEmpty())
            return -1;
        final LocalVideoInfo info = mId2LocalInfo.get(id);
        if (info == null)
            return -1;

        logMessage(2, "[java-sdk] publishStreamTo()[[[, cameraId=" + id + ", to=" + streamId, TAG + ".java", 0);

        int ret = nativePublishStreamTo(id, streamId);
        if (ret != 0)
            return -1;

        logMessage(2, "[java-sdk] publishStreamTo()]]], cameraId=" + id + ", to=" + streamId, TAG + ".java", 0);

        info.publishing = true;

        return 0;
    }

    /**
     * Retargets a camera that is already publishing; returns -1 if the publishing flag is false or
     * streamId is null or empty.
     */
    public int setPublishedStreamTo(final String cameraId, final String streamId)
    {
        ThreadUtils.checkIsOnMainThread();

        if (mContext == null || mVdm == null)
            return -1;

        final String id = mVdm.isValidSourceId(cameraId) ? cameraId : mVdm.getDefaultSourceId();
        if (streamId == null || streamId.isEmpty())
            return -1;
        final LocalVideoInfo info = mId2LocalInfo.get(id);
        if (info == null || !info.publishing)
            return -1;

        logMessage(2, "[java-sdk] setPublishedStreamTo(), cameraId=" + id + ", to=" + streamId, TAG + ".java", 0);

        return nativeSetPublishedStreamTo(id, streamId);
    }

    /**
     * Clears the publishing flag before the native call, so frames pushed from then on are marked
     * unpublished. The native result is ignored and 0 is returned whenever the id resolves.
     */
    public int unpublishStream(final String cameraId)
    {
        ThreadUtils.checkIsOnMainThread();

        if (mContext == null || mVdm == null)
            return -1;

        final String id = mVdm.isValidSourceId(cameraId) ? cameraId : mVdm.getDefaultSourceId();
        final LocalVideoInfo info = mId2LocalInfo.get(id);
        if (info == null)
            return -1;

        logMessage(2, "[java-sdk] unpublishStream(), cameraId=" + id, TAG + ".java", 0);

        info.publishing = false;

        nativeUnpublishStream(id);

        return 0;
    }

    /**
     * Binds a renderer to a camera's local preview, releasing any earlier one. renderMode 2
     * selects the other scaling type and mirrorMode 1 turns mirroring on. The renderer is
     * initialised and configured before it is published under the lock, so onLocalVideoFrame only
     * sees a ready renderer.
     */
    public int startPlayingLocalVideo(final String cameraId, final RtcSurfaceViewRenderer container, int renderMode, int mirrorMode)
    {
        ThreadUtils.checkIsOnMainThread();

        if (container == null)
            return -1;

        if (mContext == null || mVdm == null)
            return -1;

        final String id = mVdm.isValidSourceId(cameraId) ? cameraId : mVdm.getDefaultSourceId();
        final LocalVideoInfo info = mId2LocalInfo.get(id);
        if (info == null)
            return -1;

        if (info.renderer != null)
            info.renderer.release();

        logMessage(2, "[java-sdk] startPlayingLocalVideo(), cameraId=" + id, TAG + ".java", 0);

        container.init();
        container.setScalingType(renderMode == 2);
        container.setMirror(mirrorMode == 1);

        // onLocalVideoFrame reads this field under the same lock.
        synchronized (mLocalInfoLock)
        {
            info.renderer = container;
        }

        return 0;
    }

    /**
     * The renderer is detached under the lock and released after, so once the swap is done the
     * frame callback finds null and no longer draws to it.
     */
    public int stopPlayingLocalVideo(final String cameraId)
    {
        ThreadUtils.checkIsOnMainThread();

        if (mContext == null || mVdm == null)
            return -1;

        final String id = mVdm.isValidSourceId(cameraId) ? cameraId : mVdm.getDefaultSourceId();
        final LocalVideoInfo info = mId2LocalInfo.get(id);
        if (info == null)
            return -1;

        logMessage(2, "[java-sdk] stopPlayingLocalVideo(), cameraId=" + id, TAG + ".java", 0);

        RtcSurfaceViewRenderer renderer = null;

        synchronized (mLocalInfoLock)
        {
            renderer = info.renderer;
            info.renderer = null;
        }
        if (renderer != null)
            renderer.release();

        return 0;
    }

    /**
     * Native playback starts first; on failure the native code is returned and the renderer is
     * neither initialised nor stored. On success any renderer already stored under this stream id
     * is released and replaced, so one stream id keeps at most one renderer.
     */
    public int startPlayingRemoteVideo(String url, final RtcSurfaceViewRenderer container, int renderMode, int mirrorMode)
    {
        ThreadUtils.checkIsOnMainThread();

        if (url == null || container == null)
            return -1;

        if (mContext == null)
            return -1;

        logMessage(2, "[java-sdk] startPlayingRemoteVideo()[[[, streamId=" + url, TAG + ".java", 0);

        int ret = nativeStartPlayingRemoteVideo(url);
        if (ret != 0)
            return ret;

        logMessage(2, "[java-sdk] startPlayingRemoteVideo()]]], streamId=" + url, TAG + ".java", 0);

        {
            final RtcSurfaceViewRenderer renderer = mId2RemoteRenderer.get(url);
            if (renderer != null)
                renderer.release();
        }

        RtcSurfaceViewRenderer renderer = container;
        container.init();
        container.setScalingType(renderMode == 2);
        container.setMirror(mirrorMode == 1);

        synchronized (mRemoteRenderLock)
        {
            mId2RemoteRenderer.put(url, renderer);
        }

        return 0;
    }

    /**
     * Changes scaling on the current local preview renderer (mode 2 selects the other scaling
     * type); returns -1 if none is bound.
     */
    public int setLocalVideoRenderMode(final String cameraId, int renderMode)
    {
        ThreadUtils.checkIsOnMainThread();

        if (mContext == null || mVdm == null)
            return -1;

        final String id = mVdm.isValidSourceId(cameraId) ? cameraId : mVdm.getDefaultSourceId();
        final LocalVideoInfo info = mId2LocalInfo.get(id);
        if (info == null)
            return -1;

        if (info.renderer == null)
            return -1;

        info.renderer.setScalingType(renderMode == 2);

        logMessage(2, "[java-sdk] setLocalVideoRenderMode(), cameraId=" + id + ", renderMode=" + renderMode, TAG + ".java", 0);

        return 0;
    }

    /**
     * Changes mirroring on the current local preview renderer (mode 1 mirrors); returns -1 if none
     * is bound.
     */
    public int setLocalVideoMirrorMode(final String cameraId, int mirrorMode)
    {
        ThreadUtils.checkIsOnMainThread();

        if (mContext == null || mVdm == null)
            return -1;

        final String id = mVdm.isValidSourceId(cameraId) ? cameraId : mVdm.getDefaultSourceId();
        final LocalVideoInfo info = mId2LocalInfo.get(id);
        if (info == null)
            return -1;

        if (info.renderer == null)
            return -1;

        info.renderer.setMirror(mirrorMode == 1);

        logMessage(2, "[java-sdk] setLocalVideoMirrorMode(), cameraId=" + id + ", mirrorMode=" + mirrorMode, TAG + ".java", 0);

        return 0;
    }

    /**
     * Looks up the renderer by stream id, so it also works on movie renderers stored under their
     * file path.
     */
    public int setRemoteVideoRenderMode(String url, int renderMode)
    {
        ThreadUtils.checkIsOnMainThread();

        if (url == null)
            return -1;

        if (mContext == null)
            return -1;

        final RtcSurfaceViewRenderer renderer = mId2RemoteRenderer.get(url);
        if (renderer == null)
            return -1;

        renderer.setScalingType(renderMode == 2);

        logMessage(2, "[java-sdk] setRemoteVideoRenderMode(), streamId=" + url + ", renderMode=" + renderMode, TAG + ".java", 0);

        return 0;
    }

    public int setRemoteVideoMirrorMode(String url, int mirrorMode)
    {
        ThreadUtils.checkIsOnMainThread();

        if (url == null)
            return -1;

        if (mContext == null)
            return -1;

        final RtcSurfaceViewRenderer renderer = mId2RemoteRenderer.get(url);
        if (renderer == null)
            return -1;

        renderer.setMirror(mirrorMode == 1);

        logMessage(2, "[java-sdk] setRemoteVideoMirrorMode(), streamId=" + url + ", mirrorMode=" + mirrorMode, TAG + ".java", 0);

        return 0;
    }

    /**
     * Order matters: the map entry is removed under the lock so frame callbacks stop finding it,
     * then native playback stops, and only then is the renderer released. With no renderer stored
     * it returns -1 and native playback is not stopped.
     */
    public int stopPlayingRemoteVideo(String url)
    {
        ThreadUtils.checkIsOnMainThread();

        if (url == null)
            return -1;

        if (mContext == null)
            return -1;

        final RtcSurfaceViewRenderer renderer = mId2RemoteRenderer.get(url);
        if (renderer == null)
            return -1;

        logMessage(2, "[java-sdk] stopPlayingRemoteVideo(), streamId=" + url, TAG + ".java", 0);

        synchronized (mRemoteRenderLock)
        {
            mId2RemoteRenderer.remove(url);
        }

        nativeStopPlayingRemoteVideo(url);

        renderer.release();

        return 0;
    }

    /**
     * Engine-wide audio switch forwarded after the initialisation check.
     */
    public int enableAudio(final boolean enabled)
    {
        ThreadUtils.checkIsOnMainThread();

        if (mContext == null)
            return -1;

        logMessage(2, "[java-sdk] enableAudio(), enable=" + enabled, TAG + ".java", 0);

        return nativeEnableAudio(enabled);
    }

    /**
     * Chooses speakerphone or earpiece as the audio manager's default output device.
     */
    public int setEnableSpeakerphone(final boolean enabled)
    {
        ThreadUtils.checkIsOnMainThread();

        if (mContext == null || mAdm == null)
            return -1;

        logMessage(2, "[java-sdk] setEnableSpeakerphone(), enable=" + enabled, TAG + ".java", 0);

        if (enabled)
            mAdm.setDefaultAudioDevice(AppRTCAudioManager.AudioDevice.SPEAKER_PHONE);
        else
            mAdm.setDefaultAudioDevice(AppRTCAudioManager.AudioDevice.EARPIECE);

        return 0;
    }

    /**
     * Reports false before initialisation or without an audio manager; otherwise true only when
     * speakerphone is the default device.
     */
    public boolean isSpeakerphoneEnabled()
    {
        ThreadUtils.checkIsOnMainThread();

        final boolean enabled = mContext != null && mAdm != null && (mAdm.getDefaultAudioDevice() == AppRTCAudioManager.AudioDevice.SPEAKER_PHONE);

        return enabled;
    }

    /**
     * Only in single-camera mode, and only for the default source while its capturer exists;
     * otherwise -1.
     */
    public int switchCamera()
    {
        ThreadUtils.checkIsOnMainThread();

        if (mContext == null || mVdm == null || mEnableMultiCamera)
            return -1;

        String id = mVdm.getDefaultSourceId();
        final LocalVideoInfo info = mId2LocalInfo.get(id);
        if (info == null || info.capturer == null)
            return -1;

        info.capturer.switchCamera();

        logMessage(2, "[java-sdk] switchCamera()", TAG + ".java", 0);

        return 0;
    }

    /**
     * Asks the manager for the sources online now; the result may be null, and the log records its
     * length or null.
     */
    public String[] getLocalCameraIds()
    {
        ThreadUtils.checkIsOnMainThread();

        if (mContext == null || mVdm == null)
            return null;

        final String[] cameraIds = mVdm.getOnlineSourceIds();
        if (cameraIds != null)
            logMessage(2, "[java-sdk] getLocalCameraIds(), cameraIds=" + cameraIds.length, TAG + ".java", 0);
        else
            logMessage(2, "[java-sdk] getLocalCameraIds(), cameraIds=null", TAG + ".java", 0);

        return cameraIds;
    }

    /**
     * Two passes over the map: count entries with an open capturer, allocate exactly that many,
     * then fill. For example, three sources with two open give a length-2 array. With none open it
     * returns null, not an empty array. Order follows HashMap iteration, so it is not defined.
     */
    public Structs.OpenedCameraInfo[] getOpenedCameraInfos()
    {
        ThreadUtils.checkIsOnMainThread();

        if (mContext == null || mVdm == null)
            return null;

        int count = 0;
        for (Map.Entry<String, LocalVideoInfo> entry : mId2LocalInfo.entrySet())
        {
            final LocalVideoInfo info = entry.getValue();
            if (info.capturer == null)
                continue;
            ++count;
        }
        if (count == 0)
            return null;

        final Structs.OpenedCameraInfo[] cameraInfos = new Structs.OpenedCameraInfo[count];

        count = 0;
        for (Map.Entry<String, LocalVideoInfo> entry : mId2LocalInfo.entrySet())
        {
            final String id = entry.getKey();
            final LocalVideoInfo info = entry.getValue();
            if (info.capturer == null)
                continue;
            Structs.OpenedCameraInfo cameraInfo = new Structs.OpenedCameraInfo();
            cameraInfo.cameraId = id;
            cameraInfo.isFrontFacing = info.capturer.isFrontFacing();
            cameraInfos[count++] = cameraInfo;
        }

        return cameraInfos;
    }

    /**
     * Checks that the camera resolves to a registered source, then forwards the four coordinates
     * unchanged to native code.
     */
    public int correctCameraKeystoning(final String cameraId, float leftTopX, float leftTopY, float rightTopX, float rightBottomY)
    {
        ThreadUtils.checkIsOnMainThread();

        if (mContext == null || mVdm == null)
            return -1;

        String id;

        id = mVdm.isValidSourceId(cameraId) ? cameraId : mVdm.getDefaultSourceId();
        final LocalVideoInfo info = mId2LocalInfo.get(id);
        if (info == null)
            return -1;

        logMessage(2, "[java-sdk] correctCameraKeystoning(), cameraId=" + id + " , (" + leftTopX + ", " + leftTopY + ")->(" + rightTopX + ", " + rightBottomY + ")", TAG + ".java", 0);

        return nativeCorrectCameraKeystoning(id, leftTopX, leftTopY, rightTopX, rightBottomY);
    }

    /**
     * Resolves the camera id the same way, then asks native code to clear its keystone correction.
     */
    public int resetCameraKeystoning(final String cameraId)
    {
        ThreadUtils.checkIsOnMainThread();

        if (mContext == null || mVdm == null)
            return -1;

        String id = mVdm.isValidSourceId(cameraId) ? cameraId : mVdm.getDefaultSourceId();
        final LocalVideoInfo info = mId2LocalInfo.get(id);
        if (info == null)
            return -1;

        logMessage(2, "[java-sdk] resetCameraKeystoning(), cameraId=" + id, TAG + ".java", 0);

        return nativeResetCameraKeystoning(id);
    }

    /**
     * Passes the horizontal and vertical flip flags for the resolved camera to native code.
     */
    public int setCameraFlipMode(final String cameraId, boolean horizontalEnabled, boolean verticalEnabled)
    {
        ThreadUtils.checkIsOnMainThread();

        if (mContext == null || mVdm == null)
            return -1;

        String id = mVdm.isValidSourceId(cameraId) ? cameraId : mVdm.getDefaultSourceId();
        final LocalVideoInfo info = mId2LocalInfo.get(id);
        if (info == null)
            return -1;

        logMessage(2, "[java-sdk] setCameraFlipMode(), cameraId=" + id + ", horizontalFlip=" + horizontalEnabled + ", verticalFlip=" + verticalEnabled, TAG + ".java", 0);

        return nativeSetCameraFlipMode(id, horizontalEnabled, verticalEnabled);
    }

    /**
     * Normalises the size by orientation mode, sends it to native code, and on success stores it
     * and restarts any running capturer. On native failure the code is returned and stored
     * settings stay unchanged.
     */
    public int setVideoEncoderConfiguration(final String cameraId, int width, int height, int frameRate, int orientationMode)
    {
        ThreadUtils.checkIsOnMainThread();

        if (mContext == null || mVdm == null)
            return -1;

        final String id = mVdm.isValidSourceId(cameraId) ? cameraId : mVdm.getDefaultSourceId();
        final LocalVideoInfo info = mId2LocalInfo.get(id);
        if (info == null)
            return -1;

        // orientation mode 1: larger side as width; 2: smaller side as width
        int cfgWidth, cfgHeight;
        // For example, 720*1280 becomes 1280*720 under mode 1 and stays 720*1280 under mode 2. Any
        // other mode keeps the size as given.
        if (orientationMode == 1)
        {
            cfgWidth = width >= height ? width : height;
            cfgHeight = width >= height ? height : width;
        }
        else if (orientationMode == 2)
        {
            cfgWidth = width <= height ? width : height;
            cfgHeight = width <= height ? height : width;
        }
        else
        {
            cfgWidth = width;
            cfgHeight = height;
        }

        logMessage(2, "[java-sdk] setVideoEncoderConfiguration()[[[, cameraId=" + id + ", " + cfgWidth + "*" + cfgHeight + "/" + frameRate + "/" + orientationMode, TAG + ".java", 0);

        int ret = nativeSetVideoEncoderConfiguration(id, cfgWidth, cfgHeight, frameRate, orientationMode);
        if (ret != 0)
            return ret;

        logMessage(2, "[java-sdk] setVideoEncoderConfiguration()]]], cameraId=" + id + ", " + cfgWidth + "*" + cfgHeight + "/" + frameRate + "/" + orientationMode, TAG + ".java", 0);

        info.maxOutWidth = cfgWidth;
        info.maxOutHeight = cfgHeight;
        info.maxOutFps = frameRate;
        info.orientationMode = orientationMode;

        // Capture size follows only when the new output has more pixels. From the 320*240 default
        // (76800), a 640*480 config (307200) raises capture to 640*480, and a later 320*240 config
        // leaves it there.
        if (info.capWidth * info.capHeight < cfgWidth * cfgHeight)
        {
            info.capWidth = cfgWidth;
            info.capHeight = cfgHeight;
        }

        // The restart uses the frame rate just stored as maxOutFps.
        if (info.capturer != null)
        {
            info.capturer.stop();
            info.capturer.start(info.capWidth, info.capHeight, frameRate);
        }

        return 0;
    }

    /**
     * Raises capture resolution for one camera without calling native code. Capture is first
     * lifted to 1280*720 if its area is smaller, then to the encoder output if that is larger
     * still. Only areas are compared, so a 1080*1280 capture (1382400) is left as it is. A running
     * capturer is restarted with the result.
     */
    public int setLocalVideoHD(final String cameraId)
    {
        ThreadUtils.checkIsOnMainThread();

        if (mContext == null || mVdm == null)
            return -1;

        final String id = mVdm.isValidSourceId(cameraId) ? cameraId : mVdm.getDefaultSourceId();
        final LocalVideoInfo info = mId2LocalInfo.get(id);
        if (info == null)
            return -1;

        logMessage(2, "[java-sdk] setLocalVideoHD()[[[, cameraId=" + id + ", " + info.capWidth + "*" + info.capHeight, TAG + ".java", 0);

        if (info.capWidth * info.capHeight < 1280 * 720)
        {
            info.capWidth = DEFAULT_HD_W;
            info.capHeight = DEFAULT_HD_H;
        }

        // For example, with output set to 1920*1080 (2073600 > 921600), capture ends as 1920*1080,
        // not 1280*720.
        if (info.capWidth * info.capHeight < info.maxOutWidth * info.maxOutHeight)
        {
            info.capWidth = info.maxOutWidth;
            info.capHeight = info.maxOutHeight;
        }

        logMessage(2, "[java-sdk] setLocalVideoHD()]]], cameraId=" + id + ", " + info.capWidth + "*" + info.capHeight, TAG + ".java", 0);

        if (info.capturer != null)
        {
            info.capturer.stop();
            info.capturer.start(info.capWidth, info.capHeight, info.maxOutFps);
        }

        return 0;
    }

    /**
     * Forwards the indication interval to native code unchanged.
     */
    public int enableAudioVolumeIndication(final int interval)
    {
        ThreadUtils.checkIsOnMainThread();

        logMessage(2, "[java-sdk] enableAudioVolumeIndication(), interval=" + interval, TAG + ".java", 0);

        return nativeEnableAudioVolumeIndication(interval);
    }

    /**
     * Forwards the test interval to native code; no initialisation check is made here.
     */
    public int startEchoTest(int intervalInSeconds)
    {
        logMessage(2, "[java-sdk] startEchoTest(), intervalInSeconds=" + intervalInSeconds, TAG + ".java", 0);

        return nativeStartEchoTest(intervalInSeconds);
    }

    public int stopEchoTest()
    {
        logMessage(2, "[java-sdk] stopEchoTest()", TAG + ".java", 0);

        return nativeStopEchoTest();
    }

    /**
     * Passes the config object to native code as is.
     */
    public int startLastmileProbeTest(Structs.LastmileProbeConfig config)
    {
        logMessage(2, "[java-sdk] startLastmileProbeTest()", TAG + ".java", 0);

        return nativeStartLastmileProbeTest(config);
    }

    public int stopLastmileProbeTest()
    {
        logMessage(2, "[java-sdk] stopLastmileProbeTest()", TAG + ".java", 0);

        return nativeStopLastmileProbeTest();
    }

    /**
     * Returns the constant, whether or not the engine is initialised.
     */
    public String getSdkVersion()
    {
        ThreadUtils.checkIsOnMainThread();

        return SDK_VER;
    }

    /**
     * All logging in this class goes through here into the native logger, with level 2 for normal
     * steps and 4 for failures. The function argument gets the class file name, and line is always
     * 0.
     */
    public int logMessage(int level, String message, String function, int line)
    {
        return nativeLogMessage(level, message, function, line);
    }

    /**
     * Builds the transcoding JSON by hand and logs it whole before passing it on. For example,
     * with no streams the text ends with "streamCount": 0}. With two streams it gives
     * "streamCount": 2 followed by a two-element "transcodingStreams" array.
     */
    public int setLiveTranscoding(Structs.LiveTranscoding transcoding)
    {
        String text = new String();

        text += "{";
        text += "\"width\": ";
        text += transcoding.width;
        text += ", ";
        text += "\"height\": ";
        text += transcoding.height;
        text += ", ";
        text += "\"videoBitrate\": ";
        text += transcoding.videoBitrate;
        text += ", ";
        text += "\"videoFramerate\": ";
        text += transcoding.videoFramerate;
        text += ", ";
        text += "\"videoGop\": ";
        text += transcoding.videoGop;
        text += ", ";
        text += "\"audioSampleRate\": ";
        text += transcoding.audioSampleRate;
        text += ", ";
        text += "\"audioBitrate\": ";
        text += transcoding.audioBitrate;
        text += ", ";
        text += "\"audioChannels\": ";
        text += transcoding.audioChannels;
        text += ", ";
        text += "\"streamCount\": ";
        // A null or empty stream array writes a count of 0 and leaves out the array key entirely.
        if (transcoding.transcodingStreams != null && transcoding.transcodingStreams.length > 0)
        {
            text += transcoding.transcodingStreams.length;
            text += ", ";
            text += "\"transcodingStreams\": ";
            text += "[";
            for (int xpos = 0; xpos < transcoding.transcodingStreams.length; ++xpos)
            {
                Structs.TranscodingStream stream = transcoding.transcodingStreams[xpos];
                text += "{";
                text += "\"uid\": ";
                text += "\"" + stream.uid + "\"";
                text += ", ";
                text += "\"type\": ";
                text += "\"" + getMediaTypeString(stream.type) + "\"";
                text += ", ";
                text += "\"sourceID\": \"";
                // An explicit source id wins. Otherwise type 3 gets "default_source_id", 5 gets
                // "file", 6 gets "screen", and any other type leaves the value as an empty string.
                if (stream.sourceId != null && !stream.sourceId.isEmpty())
                {
                    text += stream.sourceId;
                }
                else
                {
                    switch (stream.type)
                    {
                        case 3:
                            text += "default_source_id";
                            break;
                        case 5:
                            text += kMediaOfflineMovie;
                            break;
                        case 6:
                            text += kMediaScreen;
                            break;
                    }
                }
                text += "\"";
                text += ", ";
                text += "\"x\": ";
                text += stream.x;
                text += ", ";
                text += "\"y\": ";
                text += stream.y;
                text += ", ";
                text += "\"width\": ";
                text += stream.width;
                text += ", ";
                text += "\"height\": ";
                text += stream.height;
                text += ", ";
                text += "\"zOrder\": ";
                text += stream.zOrder;
                text += "}";
                // A separator is written between elements only, so the last element has no
                // trailing comma.
                if (xpos < transcoding.transcodingStreams.length - 1)
                {
                    text += ", ";
                }
            }
            text += "]";
        }
        else
        {
            text += "0";
        }
        text += "}";

        logMessage(2, "[java-sdk] setLiveTranscoding(), json=" + text, TAG + ".java", 0);

        return nativeSetLiveTranscoding(text);
    }

    /**
     * The url and config string go to native code as given.
     */
    public int addInjectStreamUrl(String url, String config)
    {
        ThreadUtils.checkIsOnMainThread();

        logMessage(2, "[java-sdk] addInjectStreamUrl(), url=" + url + ", attributes=" + config, TAG + ".java", 0);

        return nativeAddInjectStreamUrl(url, config);
    }

    public int removeInjectStreamUrl(String url)
    {
        ThreadUtils.checkIsOnMainThread();

        logMessage(2, "[java-sdk] removeInjectStreamUrl(), url=" + url, TAG + ".java", 0);

        return nativeRemoveInjectStreamUrl(url);
    }

    public int pauseInjectStreamUrl(final String url, final boolean pauseOrResume)
    {
        ThreadUtils.checkIsOnMainThread();

        logMessage(2, "[java-sdk] pauseInjectStreamUrl(), url=" + url + ", pause=" + pauseOrResume, TAG + ".java", 0);

        return nativePauseInjectStreamUrl(url, pauseOrResume);
    }

    public int seekInjectStreamUrl(final String url, final long timeInMs)
    {
        ThreadUtils.checkIsOnMainThread();

        logMessage(2, "[java-sdk] seekInjectStreamUrl(), url=" + url + ", pos=" + timeInMs, TAG + ".java", 0);

        return nativeSeekInjectStreamUrl(url, timeInMs);
    }

    /**
     * Builds {"name": "ChannelMediaRelayControl", "data": {"action": "start", "destChannelInfos":
     * {...}}}, with one object per destination channel id. Null or empty channel ids are skipped,
     * a null info gives {}, and a null uid or token becomes "". For example, channel c1 with uid u
     * and token t gives "c1": {"uid": "u", "token": "t"}. A null configuration or map returns -1.
     */
    public int startChannelMediaRelay(Structs.ChannelMediaRelayConfiguration configuration)
    {
        if (configuration == null || configuration.dstChannelId2Info == null)
            return -1;

        String text = new String();
        text += "{";
        text += "\"name\": \"ChannelMediaRelayControl\"";
        text += ", ";
        text += "\"data\": ";
        text += "{";
        text += "\"action\": \"start\"";
        text += ", ";
        text += "\"destChannelInfos\": ";
        text += "{";

        for (Map.Entry<String, Structs.ChannelMediaInfo> entry : configuration.dstChannelId2Info.entrySet())
        {
            String dstChannelId = entry.getKey();
            Structs.ChannelMediaInfo info = entry.getValue();
            if (dstChannelId == null || dstChannelId.isEmpty())
                continue;
            text += "\"";
            text += dstChannelId;
            text += "\": ";
            text += "{";
            if (info != null)
            {
                text = text + "\"uid\": \"" + ((info.uid!=null)?info.uid:"") + "\", ";
                text = text + "\"token\": \"" + ((info.token!=null)?info.token:"") + "\"";
            }
            text += "}, ";
        }
        // Each entry ends with "}, ", so this strips the last separator. If every entry was
        // skipped the text ends with "{" and is left alone, giving an empty object.
        if (text.endsWith(", "))
            text = text.substring(0, text.length() - 2);
        text += "}";
        text += "}";
        text += "}";

        // the json carries tokens, so only the channel count is logged
        logMessage(2, "[java-sdk] startChannelMediaRelay(), channels=" + configuration.dstChannelId2Info.size(), TAG + ".java", 0);

        return nativeStartChannelMediaRelay(text);
    }

    /**
     * Same JSON shape and skipping rules as startChannelMediaRelay, with action "update".
     */
    public int updateChannelMediaRelay(Structs.ChannelMediaRelayConfiguration configuration)
    {
        if (configuration == null || configuration.dstChannelId2Info == null)
            return -1;

        String text = new String();
        text += "{";
        text += "\"name\": \"ChannelMediaRelayControl\"";
        text += ", ";
        text += "\"data\": ";
        text += "{";
        text += "\"action\": \"update\"";
        text += ", ";
        text += "\"destChannelInfos\": ";
        text += "{";

        for (Map.Entry<String, Structs.ChannelMediaInfo> entry : configuration.dstChannelId2Info.entrySet())
        {
            String dstChannelId = entry.getKey();
            Structs.ChannelMediaInfo info = entry.getValue();
            if (dstChannelId == null || dstChannelId.isEmpty())
                continue;
            text += "\"";
            text += dstChannelId;
            text += "\": ";
            text += "{";
            if (info != null)
            {
                text = text + "\"uid\": \"" + ((info.uid!=null)?info.uid:"") + "\", ";
                text = text + "\"token\": \"" + ((info.token!=null)?info.token:"") + "\"";
            }
            text += "}, ";
        }
        if (text.endsWith(", "))
            text = text.substring(0, text.length() - 2);
        text += "}";
        text += "}";
        text += "}";

        // the json carries tokens, so only the channel count is logged
        logMessage(2, "[java-sdk] updateChannelMediaRelay(), channels=" + configuration.dstChannelId2Info.size(), TAG + ".java", 0);

        return nativeUpdateChannelMediaRelay(text);
    }

    /**
     * Stops relaying by forwarding to native code; nothing local is cleared.
     */
    public int stopChannelMediaRelay()
    {
        logMessage(2, "[java-sdk] stopChannelMediaRelay()", TAG + ".java", 0);

        return nativeStopChannelMediaRelay();
    }

    /**
     * The url goes to native code unchanged; no local list of publish urls is kept.
     */
    public int addPublishStreamUrl(String url)
    {
        logMessage(2, "[java-sdk] addPublishStreamUrl(), url=" + url, TAG + ".java", 0);

        return nativeAddPublishStreamUrl(url);
    }

    public int removePublishStreamUrl(String url)
    {
        logMessage(2, "[java-sdk] removePublishStreamUrl(), url=" + url, TAG + ".java", 0);

        return nativeRemovePublishStreamUrl(url);
	}

    /**
     * Starts native playback first and returns its code on failure. On success, any renderer
     * already stored under this file path is removed and released. The new renderer, if given, is
     * initialised with the scaling used for renderMode 2, no mirror setting, and stored so
     * onMovieFrame finds it by url. With a null renderer the movie still plays and is tracked for
     * leaveChannel.
     */
    public int startPlayingMovie(String mediaFile, boolean toPublish, boolean cycle, boolean paused, final RtcSurfaceViewRenderer renderer)
    {
        ThreadUtils.checkIsOnMainThread();

        int ret;

        if (mediaFile == null || mediaFile.isEmpty())
            return -1;

        if (mContext == null)
            return -1;

        logMessage(2, "[java-sdk] startPlayingMovie()[[[, mediaFile=" + mediaFile + ", toPublish=" + toPublish + ", cycle=" + cycle + ", paused=" + paused, TAG + ".java", 0);

        ret = nativeStartPlayingMovie(mediaFile, toPublish, cycle, paused);
        if (ret != 0)
            return ret;

        logMessage(2, "[java-sdk] startPlayingMovie()]]], mediaFile=" + mediaFile + ", toPublish=" + toPublish + ", cycle=" + cycle + ", paused=" + paused, TAG + ".java", 0);

        // The map read happens outside the lock, and only the removal is locked.
        RtcSurfaceViewRenderer r = mId2RemoteRenderer.get(mediaFile);
        if (r != null)
        {
            synchronized (mRemoteRenderLock)
            {
                mId2RemoteRenderer.remove(mediaFile);
            }
            r.release();
        }

        if (renderer != null)
        {
            r = renderer;
            r.init();
            r.setScalingType(true);
            synchronized (mRemoteRenderLock)
            {
                mId2RemoteRenderer.put(mediaFile, r);
            }
        }

        mLocalMovies.add(mediaFile);

        return 0;
    }

    /**
     * Stops a movie's display and playback. A stored renderer is removed under the lock, native
     * remote playback for that key is stopped, and then the renderer is released. The file is
     * always untracked, and the result of the native movie stop is returned.
     */
    public int stopPlayingMovie(String mediaFile)
    {
        ThreadUtils.checkIsOnMainThread();

        if (mediaFile == null || mediaFile.isEmpty())
            return -1;

        if (mContext == null)
            return -1;

        RtcSurfaceViewRenderer renderer = mId2RemoteRenderer.get(mediaFile);
        if (renderer != null)
        {
            synchronized (mRemoteRenderLock)
            {
                mId2RemoteRenderer.remove(mediaFile);
            }

            nativeStopPlayingRemoteVideo(mediaFile);

            renderer.release();
        }

        mLocalMovies.remove(mediaFile);

        logMessage(2, "[java-sdk] stopPlayingMovie(), mediaFile=" + mediaFile, TAG + ".java", 0);

        return nativeStopPlayingMovie(mediaFile);
    }

    /**
     * Forwards pause or resume without checking that the movie is tracked.
     */
    public int pausePlayingMovie(String mediaFile, boolean pause)
    {
        ThreadUtils.checkIsOnMainThread();

        logMessage(2, "[java-sdk] pausePlayingMovie(), mediaFile=" + mediaFile + ", pause=" + pause, TAG + ".java", 0);

        return nativePausePlayingMovie(mediaFile, pause);
    }

    public int setMoviePosition(String mediaFile, long timeInMs)
    {
        ThreadUtils.checkIsOnMainThread();

        logMessage(2, "[java-sdk] setMoviePosition(), mediaFile=" + mediaFile + ", pos=" + timeInMs, TAG + ".java", 0);

        return nativeSetMoviePosition(mediaFile, timeInMs);
    }

    /**
     * Returns the native position for the file, with no initialisation check.
     */
    public long getMovieCurrentPosition(String mediaFile)
    {
        ThreadUtils.checkIsOnMainThread();

        return nativeGetMovieCurrentPosition(mediaFile);
    }

    /**
     * Native code fills the given movieInfo object; the int is its status.
     */
    public int getMovieInfo(String mediaFile, Structs.LocalMovieInfo movieInfo)
    {
        ThreadUtils.checkIsOnMainThread();

        return nativeGetMovieInfo(mediaFile, movieInfo);
    }

    /**
     * Effect calls from here on forward to native code with only a log line, and no thread or
     * initialisation check.
     */
    public int setEffectsVolume(int volume)
    {
        logMessage(2, "[java-sdk] setEffectsVolume(), volume=" + volume, TAG + ".java", 0);

        return nativeSetEffectsVolume(volume);
    }

    public int getEffectsVolume()
    {
        return nativeGetEffectsVolume();
    }

    public int setVolumeOfEffect(int soundId, int volume)
    {
        logMessage(2, "[java-sdk] setVolumeOfEffect(), soundId=" + soundId + ", volume=" + volume, TAG + ".java", 0);

        return nativeSetVolumeOfEffect(soundId, volume);
    }

    public int preloadEffect(int soundId, String filePath)
    {
        logMessage(2, "[java-sdk] preloadEffect(), soundId=" + soundId + ", filePath=" + filePath, TAG + ".java", 0);

        return nativePreloadEffect(soundId, filePath);
    }

    /**
     * Forwards all arguments unchanged; the start and stop positions are not logged.
     */
    public int playEffect(int soundId, String filePath, int loopCount, int gain, boolean toPublish, long startPos, long stopPos)
    {
        logMessage(2, "[java-sdk] playEffect(), soundId=" + soundId + ", filePath" + filePath + ", loopCount=" + loopCount + ", gain=" + gain + ", toPublish" + toPublish, TAG + ".java", 0);

        return nativePlayEffect(soundId, filePath, loopCount, gain, toPublish, startPos, stopPos);
    }

    public int stopEffect(final int soundId)
    {
        logMessage(2, "[java-sdk] stopEffect(), soundId=" + soundId, TAG + ".java", 0);

        return nativeStopEffect(soundId);
    }

    public int stopAllEffects()
    {
        logMessage(2, "[java-sdk] stopAllEffects()", TAG + ".java", 0);

        return nativeStopAllEffects();
    }

    public int pauseEffect(final int soundId)
    {
        logMessage(2, "[java-sdk] pauseEffect(), soundId=" + soundId, TAG + ".java", 0);

        return nativePauseEffect(soundId);
    }

    public int pauseAllEffects()
    {
        logMessage(2, "[java-sdk] pauseAllEffects()", TAG + ".java", 0);

        return nativePauseAllEffects();
    }

    public int resumeEffect(final int soundId)
    {
        logMessage(2, "[java-sdk] resumeEffect(), soundId=" + soundId, TAG + ".java", 0);

        return nativeResumeEffect(soundId);
    }

    public int resumeAllEffects()
    {
        logMessage(2, "[java-sdk] resumeAllEffects()", TAG + ".java", 0);

        return nativeResumeAllEffects();
    }

    public int unloadEffect(final int soundId)
    {
        logMessage(2, "[java-sdk] unloadEffect(), soundId=" + soundId, TAG + ".java", 0);

        return nativeUnloadEffect(soundId);
    }

    /**
     * Server recording controls forward to native code and keep no local state.
     */
    public int startServerRecord()
    {
        logMessage(2, "[java-sdk] startServerRecord()", TAG + ".java", 0);

        return nativeStartServerRecord();
    }

    public int stopServerRecord()
    {
        logMessage(2, "[java-sdk] stopServerRecord()", TAG + ".java", 0);

        return nativeStopServerRecord();
    }

    public int pauseServerRecord()
    {
        logMessage(2, "[java-sdk] pauseServerRecord()", TAG + ".java", 0);

        return nativePauseServerRecord();
    }

    public int resumeServerRecord()
    {
        logMessage(2, "[java-sdk] resumeServerRecord()", TAG + ".java", 0);

        return nativeResumeServerRecord();
    }


    /**
     * Sets a local flag only; no native call. While it is set, onLocalVideoFrame passes each
     * preview frame of this camera to the listener proxy as well as the renderer.
     */
    public int hookLocalVideoFrame(String cameraId, boolean hook)
    {
        ThreadUtils.checkIsOnMainThread();

        if (mContext == null || mVdm == null)
            return -1;

        final String id = mVdm.isValidSourceId(cameraId) ? cameraId : mVdm.getDefaultSourceId();
        final LocalVideoInfo info = mId2LocalInfo.get(id);
        if (info == null)
            return -1;

        logMessage(2, "[java-sdk] hookLocalVideoFrame(), cameraId=" + id + ", hook=" + hook, TAG + ".java", 0);

        info.hooking = hook;

        return 0;
    }

    /**
     * Forwards the auto-subscribe switch to native code.
     */
    public int setAutoSubscribe(boolean autoSubscribe)
    {
        ThreadUtils.checkIsOnMainThread();

        logMessage(2, "[java-sdk] setAutoSubscribe(), autoSubscribe=" + autoSubscribe, TAG + ".java", 0);

        return nativeSetAutoSubscribe(autoSubscribe);
    }

    /**
     * Forwards the event name with no thread check.
     */
    public int eventReport(String eventName)
    {
        return nativeEventReport(eventName);
    }

    public int getConnectionState()
    {
        ThreadUtils.checkIsOnMainThread();

        return nativeGetConnectionState();
    }

    /**
     * Chat and message calls forward their arguments unchanged and return the native result.
     */
    public int sendChatMsg(final String to, final String subject, final String body)
    {
        ThreadUtils.checkIsOnMainThread();

        return nativeSendChatMsg(to, subject, body);
    }

    public int pubMsg(final String to, final String subject, final String body, final String filePath, final String fileName, final String fileType, final boolean queue, final String sender)
    {
        ThreadUtils.checkIsOnMainThread();

        return nativePubMsg(to, subject, body, filePath, fileName, fileType, queue, sender);
    }

    public int delMsg(final String room, final String group, final String filePath, final String fileName)
    {
        ThreadUtils.checkIsOnMainThread();

        return nativeDelMsg(room, group, filePath, fileName);
    }

    /* JNI callbacks */

    /* on local media -> UI */
    // RtcVideoCapturer.RtcCapturerObserver
    @Override
    public void onCapturerStarted(RtcVideoCapturer rtcVideoCapturer, final String cameraId)
    {
        // Ignored before initialisation or for a null capturer; otherwise reported as state 1 with
        // error 0.
        if (rtcVideoCapturer == null || mContext == null)
            return;

        logMessage(2, "[java-sdk] onCapturerStarted(), sourceId=" + cameraId, TAG + ".java", 0);

        Logging.d(TAG, "onCapturerStarted()");

        mProxy.onLocalVideoStateChanged(cameraId, 1, 0);
    }

    /**
     * Passes the capturer's state and error on to the listener, then schedules a restart on the
     * main looper. Each error posts its own RestartCamera.
     */
    @Override
    public void onCapturerError(RtcVideoCapturer rtcVideoCapturer, final String cameraId, int state, int error)
    {
        if (rtcVideoCapturer == null || mContext == null)
            return;

        logMessage(4, "[java-sdk] onCapturerError(), sourceId=" + cameraId + ", state=" + state + ", error=" + error, TAG + ".java", 0);

        Logging.w(TAG, "onCapturerError(" + cameraId + ")");

        mProxy.onLocalVideoStateChanged(cameraId, state, error);

        mHandler.postDelayed(new RestartCamera(cameraId), RESTART_DELAY_MS);
    }

    /**
     * Delayed retry of one camera, run on the main looper. It finds the capturer through the map
     * when it runs, so a camera disabled in the meantime (capturer null) is skipped. Size or rate
     * changes made during the delay are used.
     */
    private class RestartCamera implements Runnable
    {
        private final String cameraId;

        public RestartCamera(final String id)
        {
            cameraId = id;
        }

        @Override
        public void run()
        {
            if (mContext == null || mVdm == null)
                return;

            final LocalVideoInfo info = mId2LocalInfo.get(cameraId);
            if (info == null || info.capturer == null)
                return;

            info.capturer.stop();
            info.capturer.start(info.capWidth, info.capHeight, info.maxOutFps);
        }
    }

    /**
     * Periodic task that opens capturers which are wanted (toOpenCapturer) but missing, such as
     * after createCapturer returned null. In multi-camera mode, or before initialisation, it
     * returns without posting itself again, so the loop ends there.
     */
    private class MonitorCameras implements Runnable
    {
        @Override
        public void run()
        {
            if (mContext == null || mVdm == null || mEnableMultiCamera)
                return;

            for (Map.Entry<String, LocalVideoInfo> entry : mId2LocalInfo.entrySet())
            {
                final String id = entry.getKey();
                final LocalVideoInfo info = entry.getValue();
                if (!info.toOpenCapturer || info.capturer != null)
                    continue;

                info.capturer = mVdm.createCapturer(id);
                if (info.capturer == null)
                    continue;

                info.capturer.start(info.capWidth, info.capHeight, info.maxOutFps);
            }

            Logging.d(TAG, "MonitorCameras.run()");

            // Reposts the same runnable, keeping one 3-second loop running.
            mHandler.postDelayed(mMonitor, MONITOR_DELAY_MS);
        }
    }

    /**
     * A single shared instance, so initVideoDevice and the loop itself post the same runnable.
     */
    private final MonitorCameras mMonitor = new MonitorCameras();

    // RtcVideoCapturer.RtcCapturerObserver
    @Override
    public void onCapturerFrameSize(RtcVideoCapturer rtcVideoCapturer, final String cameraId, int width, int height)
    {
        // Ignored before initialisation or for a null capturer; the new size is passed on for that
        // source id.
        if (rtcVideoCapturer == null || mContext == null)
            return;

        logMessage(2, "[java-sdk] onCapturerFrameSize(), sourceId=" + cameraId + ", " + width + "*" + height, TAG + ".java", 0);

        mProxy.onLocalVideoSizeChange(cameraId, width, height);
    }

    @Override
    public void onCapturerFirstFrame(RtcVideoCapturer rtcVideoCapturer, final String cameraId, int width/*yuv*/, int height/*yuv*/)
    {
        // Ignored before initialisation or for a null capturer; the first frame's size is passed
        // on for that source id.
        if (rtcVideoCapturer == null || mContext == null)
            return;

        logMessage(2, "[java-sdk] onCapturerFirstFrame(), sourceId=" + cameraId + ", " + width + "*" + height, TAG + ".java", 0);

        mProxy.onFirstLocalVideoFrame(cameraId, width, height);
    }

    /**
     * Runs once per captured frame. It pushes every frame to native code tagged with the camera's
     * publishing flag, and logs the running count at most once every 30 s per camera.
     */
    @Override
    public void onCapturerFrame(RtcVideoCapturer rtcVideoCapturer, final String cameraId, VideoFrame videoFrame)
    {
        if (rtcVideoCapturer == null || videoFrame == null || mContext == null)
            return;

        // Monotonic uptime converted from nanoseconds to milliseconds, so the log interval is not
        // affected by changes to the wall clock.
        final long nowMs = SystemClock.elapsedRealtimeNanos() / (1000L * 1000L);
        LocalVideoInfo info;
        boolean publishing;
        long totalFrames = 0L;

        // Reads the flag and updates the counters under the lock. Frames for ids not in the map
        // are dropped without being pushed.
        synchronized (mLocalInfoLock)
        {
            info = mId2LocalInfo.get(cameraId);
            if (info == null)
                return;
            publishing = info.publishing;
            ++info.totalFrames;
            // logFrameTick starts at 0, so the first frame logs once uptime is past 30 s. For
            // example, with a tick at 100000 ms, a frame at 129999 is skipped and one at 130000
            // logs and resets the tick.
            if (nowMs - info.logFrameTick >= LOG_FRAME_INTERVAL * 1000L)
            {
                info.logFrameTick = nowMs;
                totalFrames = info.totalFrames;
            }
        }

        // totalFrames stays 0 unless a log was due, and logging happens after the lock is
        // released.
        if (totalFrames > 0)
        {
            logMessage(2, "[java-sdk] onCapturerVideoFrame(), sourceId=" + cameraId + ", totalFrames=" + totalFrames, TAG + ".java", 0);
        }

        nativePushVideoFrame(cameraId, videoFrame, publishing);
    }

    // WebRtcAudioRecord.WebRtcAudioRecordSamplesReadyCallback
    @Override
    public synchronized void onWebRtcAudioRecordSamplesReady(WebRtcAudioRecord.AudioSamples audioSamples)
    {
        // Counts each recorded-audio callback and logs the running total at most once every 30 s.
        // The method is synchronized, so the count and tick update together.
        ++mTotalFrames;
        final long nowMs = SystemClock.elapsedRealtimeNanos() / (1000L * 1000L);
        if (nowMs - mLogFrameTick < LOG_FRAME_INTERVAL * 1000L)
        {
            return;
        }

        mLogFrameTick = nowMs;

        logMessage(2, "[java-sdk] onCapturerAudioFrame(), totalFrames=" + mTotalFrames, TAG + ".java", 0);
    }

    /**
     * Audio callback counters, kept apart from the per-camera video counters.
     */
    private volatile long mTotalFrames = 0L;
    private volatile long mLogFrameTick = 0L;

    // RtcEnginePlusYuvListener
    @Override
    public void onLocalVideoFrame(final String cameraId, VideoFrame videoFrame)
    {
        // Called with local frames coming back from native code. The renderer and hook flag are
        // copied under the lock, then the frame is drawn and passed to the hook outside it.
        // Unknown camera ids are dropped.
        if (cameraId == null || videoFrame == null)
            return;

        RtcSurfaceViewRenderer renderer = null;

        boolean hook;

        synchronized (mLocalInfoLock)
        {
            LocalVideoInfo info = mId2LocalInfo.get(cameraId);
            if (info == null)
                return;

            renderer = info.renderer;
            hook = info.hooking;
        }

        if (renderer != null)
            renderer.onFrame(videoFrame);

        if (hook)
            mProxy.onHookLocalVideoFrame(cameraId, videoFrame);
    }

    /* on remote media -> UI */
    // RtcEnginePlusYuvListener
    @Override
    public void onRemoteVideoFrame(final String userId, int uid, final String cameraId, final String streamId, VideoFrame videoFrame)
    {
        // Routes remote frames by stream id to the renderer registered by startPlayingRemoteVideo.
        // Frames with a null camera id, or with no matching renderer, are dropped.
        if (cameraId == null || videoFrame == null)
            return;

        RtcSurfaceViewRenderer renderer = null;

        synchronized (mRemoteRenderLock)
        {
            renderer = mId2RemoteRenderer.get(streamId);
        }

        if (renderer != null)
            renderer.onFrame(videoFrame);
    }

    // RtcEnginePlusYuvListener
    @Override
    public void onMovieFrame(final String userId, String url, VideoFrame videoFrame)
    {
        // Routes movie frames by url, the same key startPlayingMovie used for the renderer. A null
        // user id, url or frame drops the frame.
        if (userId == null || url == null || videoFrame == null)
            return;

        RtcSurfaceViewRenderer renderer = null;

        synchronized (mRemoteRenderLock)
        {
            renderer = mId2RemoteRenderer.get(url);
        }

        if (renderer != null)
            renderer.onFrame(videoFrame);
    }

    /**
     * listener receives engine events through the proxy; listener2 is this object, which receives
     * frames.
     */
    private native int nativeInitEngine(RtcEnginePlusListener listener, RtcEnginePlusYuvListener listener2, String signalServer, String room);

    private native long nativeGetNativeHandle();

    private native int nativeSetProperty(String name, String value, String selectionKey);

    private native int nativeJoinChannel(String signalServer, String room, String token, String ip);

    private native int nativeSetChannelProfile(int profile);

    private native int nativeSetClientRole(int role);

    private native int nativeLeaveChannel();

    private native int nativeRenewToken(String token);

    private native int nativeEnableLocalVideo(final String cameraId, boolean enabled);

    /**
     * publishing comes from the camera's LocalVideoInfo at the moment the frame arrived.
     */
    private native int nativePushVideoFrame(final String cameraId, VideoFrame videoFrame, boolean publishing);

    private native int nativeSetVideoEncoderConfiguration(final String cameraId, int width, int height, int frameRate, int orientationMode);

    private native int nativeCorrectCameraKeystoning(final String cameraId, float leftTopX, float leftTopY, float rightTopX, float rightTopY);

    private native int nativeResetCameraKeystoning(final String cameraId);

    private native int nativeSetCameraFlipMode(final String cameraId, boolean horizontalFlip, boolean verticalFlip);

    /**
     * Called once from initVideoDevice with the same flag stored in mEnableMultiCamera.
     */
    private native int nativeEnableMultiCamera(boolean enable);

    private native int nativeEnableLocalAudio(boolean enabled);

    private native int nativeEnableAudioVolumeIndication(int interval);

    private native int nativeEnableAudio(boolean enabled);

    private native int nativeEnableVideo(boolean enabled);

    private native int nativePublishStream(final String cameraId);
	
	private native int nativePublishStreamTo(final String cameraId, final String streamId);

    private native int nativeUnpublishStream(final String cameraId);
	
	private native int nativeSetPublishedStreamTo(final String cameraId, final String streamId);

    private native int nativeSubscribeStream(String streamId);

    private native int nativeUnsubscribeStream(String streamId);

    private native int nativeMuteLocalVideoStream(final String cameraId, boolean muted);

    private native int nativeMuteLocalAudioStream(boolean muted);

    private native int nativeMuteRemoteVideoStream(final String userId, final String cameraId, boolean muted);

    private native int nativeMuteRemoteAudioStream(final String userId, boolean muted);

    private native int nativeMuteAllRemoteVideoStreams(boolean muted);

    private native int nativeMuteAllRemoteAudioStreams(boolean muted);

    private native int nativeSetDefaultMuteAllRemoteVideoStreams(boolean muted);

    private native int nativeSetDefaultMuteAllRemoteAudioStreams(boolean muted);

    private native int nativeSetLiveTranscoding(String text);

    private native int nativeAddInjectStreamUrl(String url, String config);

    private native int nativeRemoveInjectStreamUrl(String url);

    private native int nativePauseInjectStreamUrl(String url, boolean pause);

    private native int nativeSeekInjectStreamUrl(String url, long timeInMs);

    private native int nativeStopPlayingRemoteVideo(String streamId);

    private native int nativeStartPlayingRemoteVideo(String streamId);

    /**
     * Target of every logMessage call in this class.
     */
    private native int nativeLogMessage(int level, String message, String file, int line);

    private native int nativeEvictUser(final String userId, final int reason);

    private native int nativeStartEchoTest(int intervalInSeconds);

    private native int nativeStopEchoTest();

    private native int nativeEventReport(String eventName);

    private native int nativeGetConnectionState();

    private native int nativeStartLastmileProbeTest(Structs.LastmileProbeConfig config);

    private native int nativeStopLastmileProbeTest();

    private native int nativeSendChatMsg(final String to, final String subject, final String body);

    private native int nativePubMsg(final String to, final String subject, final String body, final String filePath, final String fileName, final String fileType, final boolean queue, final String sender);

    private native int nativeDelMsg(final String room, final String group, final String filePath, final String fileName);

    private native int nativeStartChannelMediaRelay(String text);

    private native int nativeUpdateChannelMediaRelay(String text);

    private native int nativeStopChannelMediaRelay();

    private native int nativeAddPublishStreamUrl(String url);

    private native int nativeRemovePublishStreamUrl(String url);

    private native int nativeStartPlayingMovie(String mediaFile, boolean toPublish, boolean cycle, boolean paused);

    private native int nativeStopPlayingMovie(String mediaFile);

    private native int nativePausePlayingMovie(String mediaFile, boolean pause);

    private native int nativeSetMoviePosition(String mediaFile, long timeInMs);

    private native long nativeGetMovieCurrentPosition(String mediaFile);

    private native int nativeGetMovieInfo(String mediaFile, Structs.LocalMovieInfo movieInfo);

    private native int nativeSetEffectsVolume(int volume);

    private native int nativeGetEffectsVolume();

    private native int nativeSetVolumeOfEffect(int soundId, int volume);

    private native int nativePreloadEffect(int soundId, String filePath);

    private native int nativePlayEffect(int soundId, String filePath, int loopCount, int gain, boolean toPublish, long startPos, long stopPos);

    private native int nativeStopEffect(int soundId);

    private native int nativeStopAllEffects();

    private native int nativePauseEffect(int soundId);

    private native int nativePauseAllEffects();

    private native int nativeResumeEffect(int soundId);

    private native int nativeResumeAllEffects();

    private native int nativeUnloadEffect(int soundId);

    private native int nativeStartServerRecord();

    private native int nativeStopServerRecord();

    private native int nativePauseServerRecord();

    private native int nativeResumeServerRecord();

    private native int nativeSetAutoSubscribe(boolean autoSubscribe);

    /**
     * Media type names written into the transcoding JSON; kMediaOfflineMovie and kMediaScreen also
     * serve as fallback source ids.
     */
    private static final String kMediaAudio = "audio";
    private static final String kMediaAudioAndVideo = "video";
    private static final String kMediaOfflineMovie = "file";
    private static final String kMediaScreen = "screen";
    private static final String kMediaOnlineMovie = "media";

    /**
     * Maps a numeric stream type to its JSON name: 3 gives "video", 4 "media", 5 "file", 6
     * "screen", and any other value "audio".
     */
    private String getMediaTypeString(int mediaType)
    {
        String text;
        switch (mediaType)
        {
            case 3:
                text = kMediaAudioAndVideo;
                break;
            case 4:
                text = kMediaOnlineMovie;
                break;
            case 5:
                text = kMediaOfflineMovie;
                break;
            case 6:
                text = kMediaScreen;
                break;
            default:
                text = kMediaAudio;
                break;
        }
        return text;
    }

    /**
     * Set by initVideoDevice. When true, switchCamera returns -1 and MonitorCameras stops
     * rescheduling.
     */
    private boolean mEnableMultiCamera = false;

    /**
     * Gathers app, OS and hardware descriptions, logs them, and sends them to native code; it does
     * nothing before initialisation. If the package lookup fails, the version stays empty, giving
     * app info such as "3.3.23 Plus (UI )". The model goes to native code but not into the log
     * line.
     */
    private void logDeviceInfo()
    {
        if (mContext == null)
            return;

        String versionName = "";
        try
        {
            versionName = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }

        final String AppInfo = SDK_VER + " (UI " + versionName + ")";
        final String OsInfo = "Android " + Build.VERSION.RELEASE;
        final String ModelInfo = Build.MODEL;
        // Joins the hardware name and primary ABI with a dash.
        final String HardwareInfo = Build.HARDWARE + "-" + Build.CPU_ABI;

        final String info = "setDeviceInfo()"
                + ", " + (AppInfo)
                + " on " + (OsInfo)
                + " with " + (HardwareInfo);
        Logging.d(TAG, info);
        logMessage(2, "[java-sdk] logDeviceInfo(), info=" + info, TAG + ".java", 0);

        nativeSetDeviceInfo("Android", AppInfo, OsInfo, ModelInfo, HardwareInfo);
    }

    /**
     * Receives "Android" as the platform plus the four strings built in logDeviceInfo.
     */
    private native int nativeSetDeviceInfo(String platform, String appInfo, String osInfo, String modelInfo, String hardwareInfo);
}
