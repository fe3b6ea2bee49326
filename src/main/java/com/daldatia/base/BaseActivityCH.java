/*
 * Base activity for a live room screen. onCreate inflates the subclass layout, sizes dialogs from
 * the screen and video dimensions, and registers phone-state and locale receivers; the dialog
 * layout is computed again once a notch is found. Between onStart and onStop it listens to
 * ObserverCache for the activity event types, holds a wake lock and lets LiveRoomObserver flush.
 * Each cache event is moved to the UI thread, and its positional payload is cast to typed values
 * and passed to an overridable hook, so subclasses act by overriding hooks. onDestroy unregisters
 * the receivers and resets the room managers.
 */
package com.daldatia.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import gardavex.bean.RoomUser;

import com.gardavex.whiteboardsdk.command.WhiteboardManager;
import com.daldatia.animation.ResourceStrings;
import com.daldatia.config.ConnectionConfig;
import com.daldatia.manage.EventTypes;
import com.daldatia.manage.LiveRoomObserver;
import com.daldatia.manage.LocalDataManager;
import com.daldatia.manage.UserPropertyManager;
import com.daldatia.popup.AnswerPanel;
import com.daldatia.popup.ContestPopup;
import com.daldatia.popup.DicePopup;
import com.daldatia.popup.FilePopup;
import com.daldatia.popup.HandPopup;
import com.daldatia.popup.PollPopup;
import com.daldatia.popup.RosterPopup;
import com.daldatia.popup.TimeRoomPopup;
import com.daldatia.popup.VideoToolsPopupManager;
import com.daldatia.receiver.ReceiverLanguage;
import com.daldatia.receiver.ReceiverMgr;
import com.quabetra.theme.ThemeManager;
import com.quabetra.dialog.DialogSizer;
import com.ralvovo.dispatch.BlackboardManager;
import com.ralvovo.dispatch.MessageDispatcher;
import com.ralvovo.dispatch.MultiWhiteboardManager;
import com.ralvovo.dispatch.ObserverCache;
import com.ralvovo.util.KeyboardHeightWatcher;
import com.ralvovo.util.ScreenHelper;
import com.ralvovo.role.RoomConfig;

import java.util.ArrayList;
import java.util.Map;

public abstract class BaseActivityCH extends BaseActivity implements ObserverCache.CacheListener {

    /**
     * Right edge of the last notch rectangle reported; 0 until a notch with a non-zero edge is
     * found.
     */
    public int notchRight;
    public Boolean notchDetected = false;
    public AudioManager audioManager;
    private PowerManager.WakeLock wakeLock;
    public ReceiverMgr receiverMgr;
    public ReceiverLanguage languageReceiver;
    public int screenWidth;

    public int screenHeight;
    /**
     * Initial values only; onCreate replaces both with the video size from RoomConfig before the
     * first layout computation.
     */
    public int toolbarWidth = 4;
    public int toolbarHeight = 3;
    public int currentIndex = -1;

    /**
     * Layout passed to setContentView in onCreate, before initViews.
     */
    public abstract int getLayoutId();

    /**
     * Called only after a notch with a non-zero right edge is found and the dialog layout has been
     * recomputed with that offset. It is not called from here when no notch exists.
     */
    public void onLayoutReady() {
    }

    /**
     * Runs in onCreate after the content view is set and the first dialog layout is computed, and
     * before notch detection starts.
     */
    public abstract void initViews();
    /**
     * 注册广播
     */
    private void registerReceivers() {
        languageReceiver = new ReceiverLanguage();
        receiverMgr = new ReceiverMgr();
        // One filter serves both receivers, so each receives phone-state and locale-change
        // broadcasts. The maximum priority only affects the order of ordered broadcasts.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);//监听事件
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);//获取的默认的category的内容
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);
        intentFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(languageReceiver, intentFilter);
        registerReceiver(receiverMgr, intentFilter);
    }
    /**
     * 取消注册广播
     */
    private void unregisterReceivers(){
            //取消注册广播
            if (null != receiverMgr) {
                // The null checks cover a destroy that happens before registerReceivers has run.
                unregisterReceiver(receiverMgr);
            }
            if (null != languageReceiver) {
                unregisterReceiver(languageReceiver);
            }
    }

    private void sendRoomConfig(int offset) {
        // Passes the role restriction flag, the screen size, the video size and an offset to the
        // dialog sizer: 0 at creation, and the notch edge once one is found.
        DialogSizer.getInstance().computeLayout(this, RoomConfig.getInstance().isRoleRestricted(), screenWidth, screenHeight, toolbarWidth, toolbarHeight, offset);
    }

    private void registerOrientationListener() {
        // Forwards keyboard changes to onOrientationChanged: the keyboard height when it is shown,
        // 0 when it is hidden. The default hook does nothing.
        KeyboardHeightWatcher.watch(this, new KeyboardHeightWatcher.KeyboardHeightListener() {
            @Override
            public void onKeyboardHidden(int originalHeight) {
                onOrientationChanged(0);
            }

            @Override
            public void onKeyboardShown(int keyboardHeight) {
                onOrientationChanged(keyboardHeight);
            }
        });
    }

    @Override
    public void onCacheEvent(final int cacheType, final Object... payload) {
        // A null payload is dropped before any hook runs, even for types such as 24 that read no
        // payload.
        if (payload == null) {
            return;
        }
        // Hooks run on the UI thread whichever thread delivered the event, so overrides may touch
        // views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

            // Each case reads fixed payload positions with hard casts. A missing position, a null
            // unboxed to a primitive, or a different type throws inside this Runnable on the UI
            // thread. Types not listed are ignored.
            switch (cacheType) {
                case 1:
                    // Case 1 applies the video mirror setting before onRoomReady; case 4 first
                    // hides the reconnect view from BaseActivity.
                    UserPropertyManager.getInstance().syncVideoMirror(BaseActivityCH.this);
                    onRoomReady();
                    break;
                case 4:
                    setReconnectVisible(false);
                    onRoomReady();
                    break;
                case 2:
                    onRoomDisconnected();
                    break;
                case 3:
                    int error = (int) payload[0];
                    String message = (String) payload[1];
                    break;
                case 5:
                    RoomUser roomUser = (RoomUser) payload[0];
                    boolean add = (boolean) payload[1];
                    onUserStateChanged(roomUser, add);
                    break;
                case 6:
                    RoomUser volumeUser = (RoomUser) payload[0];
                    onUserUpdated(volumeUser);
                    break;
                case 9:
                    int idState = (int) payload[0];
                    break;
                case 7:
                    RoomUser user = (RoomUser) payload[0];
                    Map<String, Object> props = (Map<String, Object>) payload[1];
                    String publisherId = (String) payload[2];
                    onMapEvent(user, props, publisherId);
                    break;
                case 10:
                    RoomUser ru = (RoomUser) payload[0];
                    String evtType = (String) payload[1];
                    String evtName  = (String) payload[2];
                    onUserTextEvent(ru, evtType, evtName);
                    break;
                case 11: {
                    String userName = (String) payload[0];
                    String userRole = (String) payload[1];
                    String userRoleInt = (String) payload[2];
                    // Indexes 3, 5 and 6 are not read, but index 10 is, so this event needs at
                    // least 11 entries.
                    String message1 = (String) payload[4];
                    long timeStamp = (long) payload[7];
                    long currentTime = (long) payload[8];
                    String uuid = (String) payload[9];
                    boolean isFloat = (boolean) payload[10];

                    // The argument order differs from the reading order: the time stamp comes
                    // before the message, and the role number comes after the float flag.
                    onMessageEvent(userName, userRole, timeStamp, message1, isFloat, userRoleInt, uuid);
                    break;
                }
                case 33: {
                    int value = (int) payload[0];
                    onIntEvent(value);

                    break;
                }
                case 12: {
                    String type = (String) payload[0];
                    String data = (String) payload[1];
                    // Only indexes 0, 1 and 6 are read, so the array needs at least seven entries.
                    long now = (long) payload[6];

                    onTimedEvent(type, data, now);

                    break;
                }
                case 35: {
                    int action = (int) payload[0];
                    // The unchecked cast relies on the sender putting an ArrayList of RoomUser at
                    // index 1.
                    handleUserList(action, (ArrayList<RoomUser>) payload[1]);

                    break;
                }
                case 14: {
                    String type = (String) payload[0];
                    int action = (int) payload[1];
                    String value = (String) payload[2];
                    String data = (String) payload[3];
                    int fromIdx = (int) payload[4];
                    int toIdx = (int) payload[5];

                    onDetailEvent(type, action, value, data, fromIdx, toIdx);

                    break;
                }
                case 18: {
                    String type = (String) payload[0];
                    int action = (int) payload[1];
                    String name = (String) payload[2];
                    String target = (String) payload[3];
                    int valueI = (int) payload[4];
                    String valueS = (String) payload[5];
                    onNamedEvent(type, action, name, target, valueI, valueS);

                    break;
                }
                case 16: {
                    String type = (String) payload[0];
                    int valueI = (int) payload[1];
                    int valueI3 = (int) payload[2];

                    onTextIntEvent(type, valueI, valueI3);
                    break;
                }
                case 15: {
                    int idx = (int) payload[0];
                    int total = (int) payload[1];

                    onIntPairEvent(idx, total);
                    break;
                }
                case 22: {
                    String text = (String) payload[0];
                    int idx = (int) payload[1];
                    int total = (int) payload[2];

                    // Hooks take values by position, not by name: here text, idx and total land in
                    // parameters named type, action and value.
                    onTripleEvent(text, idx, total);

                    break;
                }
                case 21: {
                    String text = (String) payload[0];
                    int idx = (int) payload[1];

                    onStringIntEvent(text, idx);

                    break;
                }
                case 24: {
                    onResetEvent();

                    break;
                }
                case 19: {
                    String type = (String) payload[0];
                    int action = (int) payload[1];
                    String value = (String) payload[2];
                    String publisher = (String) payload[3];
                    long timeStamp = (long) payload[4];

                    onLongEvent(type, action, value, publisher, timeStamp);

                    break;
                }
                case 40: {
                    String type = (String) payload[0];
                    int action = (int) payload[1];
                    int status = (int) payload[2];

                    onStatusEvent(type, action, status);

                    break;
                }
                case 23: {
                    String type = (String) payload[0];
                    int action = (int) payload[1];
                    String fromId = (String) payload[2];
                    String toId = (String) payload[3];
                    // The two font sizes are the last two ints and reach onFullEvent in the
                    // parameters named oid and pointType.
                    int androidFontSize = (int) payload[4];
                    int iOSFontSize = (int) payload[5];

                    onFullEvent(type, action, fromId, toId, androidFontSize, iOSFontSize);

                    break;
                }
                case 17:
                    int avg = (int) payload[0];
                    int max = (int) payload[1];
                    onVolumeEvent(avg, max);
                    break;
                }
            }

        });
    }

    public void onUserTextEvent(RoomUser ru, String evtType, String evtName) {
    }

    /**
     * Only action 0 refreshes the roster popup with the given list; other actions are ignored
     * unless a subclass overrides this.
     */
    public void handleUserList(int action, ArrayList<RoomUser> l) {
        if (action == 0) {
            RosterPopup.getInstance().updateRoster(l);
        }
    }




    public void onStringIntEvent(String value, int action) {
    }

    public void onResetEvent() {
    }

    public void onTripleEvent(String type, int action, int value) {
    }

    public void onNamedEvent(String type, int action, String name, String oldName, int width, String color) {
    }

    public void onLongEvent(String type, int action, String name, String value, long pressure) {
    }

    public void onFullEvent(String type, int action, String name, String value, int oid, int pointType){}

    public void onMapEvent(RoomUser user, Map<String, Object> props, String publisherId) {
    }

    public void onDetailEvent(String type, int action, String value, String cssClass, int oid, int pointType) {
    }

    public void onStatusEvent(String type, int action, int status) {

    }

    public void onTextIntEvent(String value, int action, int pointType) {
    }

    public void onIntPairEvent(int roomStatus, int userStatus) {
    }

    public void onVolumeEvent(int avg, int max) {
    }

    public void onTimedEvent(String type, String value, long pressure) {
    }

    public void onIntEvent(int action) {
    }

    public void onRoomDisconnected() {
    }

    public void onRoomReady() {
    }

    public void onUserStateChanged(RoomUser user, boolean adding) {
    }

    public void onUserUpdated(RoomUser user) {
    }

    public void onMessageEvent(String userName, String userRole, long timeStamp, String message, boolean isFloat, String userRoleInt, String uuid) {

    }

    public void onOrientationChanged(int offset) {}

    /**
     * Looks up text by index through ResourceStrings, with this activity as the context.
     */
    public String getLocalizedString(int index) {
        return ResourceStrings.getResourceString(this, index);
    }

    protected void detectNotch() {
        com.smarx.notchlib.NotchScreenManager.getInstance().getNotchInfo(
                this,
                new com.smarx.notchlib.INotchScreen.NotchScreenCallback() {
                    @Override
                    public void onResult(com.smarx.notchlib.INotchScreen.NotchScreenInfo info) {
                        if (info.hasNotch) {
                            // With several rectangles the last one's right edge wins: edges 80
                            // then 120 leave 120.
                            for (Rect r : info.notchRects) {
                                notchRight = r.right;
                            }
                        }
                        // Only a non-zero edge triggers the screen offset, the dialog recompute
                        // and onLayoutReady.
                        if (notchRight != 0) {
                            notchDetected = true;
                            ScreenHelper.getInstance().setOffset(notchRight);
                            sendRoomConfig(notchRight);
                            onLayoutReady();
                        }
                    }
                }
        );
    }

    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // super.onCreate may already have called finish() for a recreated activity; finish only
        // schedules closing, so this setup still runs.
        setContentView(getLayoutId());
        com.smarx.notchlib.NotchScreenManager.getInstance().setDisplayInNotch(this);
        // The screen size must be read before sendRoomConfig(0), which uses these fields.
        int[] settings = ScreenHelper.getInstance().getScreenSize();
        screenWidth = settings[0];
        screenHeight = settings[1];
        toolbarWidth = RoomConfig.getInstance().getVideoWidth();
        toolbarHeight = RoomConfig.getInstance().getVideoHeight();

        // The first layout assumes no notch; detectNotch may recompute it with the notch edge
        // later.
        sendRoomConfig(0);
        initViews();
        detectNotch();
        registerOrientationListener();

        LiveRoomObserver.getInstance().setContext(this);
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);//电源管理器
        // FULL_WAKE_LOCK keeps the screen and keyboard backlight fully on while held. It is
        // acquired in onStart and released in onStop.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Tag");
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Sets the voice-call stream to index 1 with flags 0, so no volume UI is shown.
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 1, 0);
        registerReceivers();
    }
    @Override
    protected void onDestroy() {

        super.onDestroy();
        // super.onDestroy runs first, so BaseActivity cancels its hide timer before the receivers
        // and managers are torn down.
        unregisterReceivers();

        // Runs after the receivers are unregistered, so no broadcast reaches this activity during
        // teardown.
        ConnectionConfig.getInstance().destroy();
        RoomConfig.getInstance().clearInstance();
        LocalDataManager.getInstance().clear();
        ThemeManager.getInstance().reset();
        DicePopup.getInstance().release();
        ObserverCache.getInstance().clearInstance();
        LiveRoomObserver.getInstance().release();
        VideoToolsPopupManager.getInstance().release();
        RosterPopup.getInstance().clearInstance();
        FilePopup.getInstance().release();
        AnswerPanel.getInstance().release();
        PollPopup.getInstance().destroy();
        HandPopup.getInstance().release();
        TimeRoomPopup.getInstance().reset();
        ContestPopup.getInstance().release();

        BlackboardManager.getInstance().destroy();
        MultiWhiteboardManager.getInstance().release();
        WhiteboardManager.getInstance().destroy();
        MessageDispatcher.getInstance().release();
    }

    @SuppressLint("WakelockTimeout")
    @Override
    protected void onStart() {
        super.onStart();
        // Subscribes to the activity event types. This pairs with removeObserver in onStop, so
        // events sent while the activity is stopped do not reach these hooks through this
        // listener.
        ObserverCache.getInstance().registerAll(this, EventTypes.ACTIVITY_EVENTS);
        LiveRoomObserver.getInstance().startFlushing();
        MessageDispatcher.getInstance().startListening();
        // Acquired with no timeout on every start; onStop releases it only if it is held.
        wakeLock.acquire();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        LiveRoomObserver.getInstance().stopFlushing();
        ObserverCache.getInstance().removeObserver(this);
    }
}
