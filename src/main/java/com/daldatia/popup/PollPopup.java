/*
 * Runs video polling for a room: a singleton dialog sets an interval of 10 to 99 seconds (default
 * 20), and a repeating timer then rotates which users of role 2 publish video. On each tick one
 * publishing user is taken off stage and one waiting user is put on. State shared between the
 * timer task and the room callbacks lives in two synchronized lists (publishing and waiting), a
 * list of ignored peer IDs that are never taken off stage, the static interval and the started
 * flag. addUser, updateUser and removeUserFromLists keep the lists current, but only once polling
 * has started. Starting publishes a "VideoPolling" room message, and stopPollingMsg deletes it.
 */
package com.daldatia.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import gardavex.bean.RoomUser;
import gardavex.room.CHRoomInterface;

import com.daldatia.R;
import com.daldatia.manage.LiveRoomObserver;
import com.ralvovo.util.RepeatingTimer;
import com.ralvovo.util.ViewUtils;
import com.ralvovo.role.BroadcastTarget;
import com.ralvovo.role.RoomConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PollPopup implements View.OnClickListener {
    private PopupWindow popup;
    private Context context;
    private static PollPopup instance = null;
    /**
     * Static, so the chosen interval carries over between show calls until destroy sets it back to
     * 20.
     */
    private static int pollTime = 20;
    private ViewGroup contentView;
    private EditText timeEdit;
    private ImageView arrowRight;
    private ImageView arrowLeft;
    private ImageView closeView;
    private Button sureButton;

    private RepeatingTimer timer = null;

    /**
     * Both lists are wrapped as synchronized because the timer task and the room callbacks change
     * them; the timer paths loop over copies of the lists.
     */
    private List<RoomUser> publishingUsers = Collections.synchronizedList(new ArrayList<RoomUser>());
    private List<RoomUser> waitingUsers = Collections.synchronizedList(new ArrayList<RoomUser>());

    private boolean started = false;
    private List<String> ignoredPeerIds = Collections.synchronizedList(new ArrayList<String>());

    /**
     * These getters return the shared list itself, not a copy, so a caller's change affects
     * polling directly.
     */
    public List<String> getIgnoredPeerIds() {
        synchronized (ignoredPeerIds) {
            return ignoredPeerIds;
        }
    }

    public List<RoomUser> getWaitingUsers() {
        synchronized (waitingUsers) {
            return waitingUsers;
        }
    }

    public List<RoomUser> getPublishingUsers() {
        synchronized (publishingUsers) {
            return publishingUsers;
        }
    }

    public static synchronized PollPopup getInstance() {
        if (instance == null) {
            instance = new PollPopup();
        }
        return instance;
    }

    /**
     * Removes only the first match, which is enough because addIgnored never adds an ID twice; a
     * null or empty ID is ignored.
     */
    public void removeIgnored(String userId) {
        if (TextUtils.isEmpty(userId)) return;
        if (getIgnoredPeerIds().size() > 0) {
            if (getIgnoredPeerIds().contains(userId)) {
                Iterator iterator = getIgnoredPeerIds().iterator();
                while (iterator.hasNext()) {
                    String temp = (String) iterator.next();
                    if (temp.equals(userId)) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
    }

    public void addIgnored(String userId) {
        if (TextUtils.isEmpty(userId)) return;
        if (!getIgnoredPeerIds().contains(userId)) {
            getIgnoredPeerIds().add(userId);
        }
    }

    public interface PollListener {
        void onPollingStateChanged(boolean show);
    }

    private PollListener listener;

    /**
     * dismissView runs with the new listener already set, so that listener first hears false and
     * then true, and initView builds a fresh popup. The popup is centred over the Activity's decor
     * view, so the context must be an Activity.
     */
    public void show(Context context, PollListener listener) {
        this.context = context;
        this.listener = listener;
        dismissView();
        initView();

        if (!popup.isShowing()) {
            if (listener != null) {
                listener.onPollingStateChanged(true);
            }
            popup.showAtLocation(((Activity) this.context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    private void initView() {

        contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pop_poll, null);
        contentView.measure(0, 0);
        timeEdit = contentView.findViewById(R.id.edit_time);
        arrowRight = contentView.findViewById(R.id.iv_arrow_right);
        arrowLeft = contentView.findViewById(R.id.iv_arrow_left);
        sureButton = contentView.findViewById(R.id.but_sure);
        closeView = contentView.findViewById(R.id.iv_close);

        arrowRight.setOnClickListener(this);
        arrowLeft.setOnClickListener(this);
        closeView.setOnClickListener(this);
        sureButton.setOnClickListener(this);

        // The tint is read through the skin library's resources, so the arrows follow the current
        // skin.
        int tintColor = skin.support.content.res.SkinCompatResources.getColor(context, R.color.polling_arrow);
        ViewUtils.tintImageWithColor(arrowRight, tintColor);
        ViewUtils.tintImageWithColor(arrowLeft, tintColor);

        timeEdit.setText(String.valueOf(pollTime));
        // On Done, only an out-of-range number is clamped and written back into pollTime. An
        // in-range value is stored later by the arrows or by confirm. Returning false leaves the
        // TextView's default Done handling in place.
        timeEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    int number = readTime();
                    if (number > 99) {
                        pollTime = 99;
                        timeEdit.setText(String.valueOf(pollTime));
                    }
                    if (number < 10) {
                        pollTime = 10;
                        timeEdit.setText(String.valueOf(pollTime));
                    }
                }

                return false;
            }
        });

        // A new PopupWindow is built on each initView with a fixed size from the dp_256 and dp_180
        // dimensions. It is focusable so that the EditText gets keyboard input, and it resizes
        // when the keyboard opens.
        popup = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight((int) context.getResources().getDimension(R.dimen.dp_180));
        popup.setWidth((int) context.getResources().getDimension(R.dimen.dp_256));
        popup.setContentView(contentView);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popup.setFocusable(true);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onPollingStateChanged(false);
                }
            }
        });
        popup.setBackgroundDrawable(new ColorDrawable(0));
        // Outside taps do not close it; it closes only through the close icon, confirm or
        // dismissView.
        popup.setOutsideTouchable(false);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismissView();
        } else if (id == R.id.iv_arrow_right) {
            increaseTime();
        } else if (id == R.id.iv_arrow_left) {
            decreaseTime();
        } else if (id == R.id.but_sure) {
            // The interval is clamped before startPolling reads pollTime, so the timer never gets
            // a value outside 10 to 99.
            applyTimeLimit();
            startPolling();
        }
    }

    // reads the interval field, falling back to the current interval when it holds no valid number
    private int readTime() {
        try {
            return Integer.parseInt(timeEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            return pollTime;
        }
    }

    // takes the entered interval, clamped to 10..99 seconds
    private void applyTimeLimit() {
        if (timeEdit != null) {
            int number = readTime();
            // Examples: typed 5 becomes 10, typed 150 becomes 99, and non-numeric text keeps the
            // current pollTime.
            pollTime = number;
            if (number > 99) {
                pollTime = 99;
            }
            if (number < 10) {
                pollTime = 10;
            }
            timeEdit.setText(String.valueOf(pollTime));
        }
    }

    // steps the interval up, wrapping from 99 back to 10
    private void increaseTime() {
        if (timeEdit != null) {
            int current = readTime();
            int number = current + 1;
            if (number > 99) {
                timeEdit.setText(String.valueOf(10));
            } else {
                timeEdit.setText(String.valueOf(number));
            }
            // Reading the field back cannot fail because it was just set to a number. For example,
            // 99 steps up to 10.
            pollTime = Integer.parseInt(timeEdit.getText().toString().trim());
        }
    }

    // steps the interval down, wrapping from 10 back to 99
    private void decreaseTime() {
        if (timeEdit != null) {
            int current = readTime();
            int number = current - 1;
            if (number < 10) {
                timeEdit.setText(String.valueOf(99));
            } else {
                timeEdit.setText(String.valueOf(number));
            }
            // For example, 10 steps down to 99, and 50 steps down to 49.
            pollTime = Integer.parseInt(timeEdit.getText().toString().trim());
        }
    }

    /**
     * Fills the lists only when both are empty, which after reset means once per polling run. It
     * takes non-null users of role 2 from the room, sorting those with publishstate above 0 into
     * publishing and the rest into waiting. Later changes arrive through addUser, updateUser and
     * removeUserFromLists.
     */
    private void collectUsers() {
        if (getPublishingUsers().size() == 0 && getWaitingUsers().size() == 0) {
            for (RoomUser roomUser : CHRoomInterface.getInstance().getUsers().values()) {
                if (roomUser != null && roomUser.role == 2) {
                    if (roomUser.publishstate > 0) {
                        getPublishingUsers().add(roomUser);
                    } else {
                        getWaitingUsers().add(roomUser);
                    }
                }
            }
        }
    }

    private void startPolling() {

        // A first start clears leftover state. Confirming again while polling is running keeps the
        // lists and only replaces the timer, so the new interval takes effect.
        if (!started) {
            reset();
        }

        if (timer != null) {
            timer.stop();
        }

        // each tick takes one publishing user off stage and brings one waiting user on
        timer = new RepeatingTimer((pollTime * 1000), new TimerTask() {
            @Override
            public void run() {
                collectUsers();
                unpublishUser();
                // Waits 300 ms between the off-stage and on-stage requests. publishWaitingUser
                // then checks the camera count again and publishes only if a slot is free.
                SystemClock.sleep(300);
                publishWaitingUser();
            }
        });
        timer.start();

        started = true;

        // Announces polling to everyone from this user's peer ID; stopPollingMsg deletes a message
        // with the same name and ID.
        CHRoomInterface.getInstance().pubMsg("VideoPolling", "VideoPolling", BroadcastTarget.__all.name(), "", true, null, CHRoomInterface.getInstance().getMySelf().peerId);

        // Closing the dialog also tells the listener false.
        dismissView();
    }


    /**
     * Rotates only when every camera slot is taken, meaning the publishing camera count equals the
     * room's max video, and someone is waiting. It re-reads each user from the room and
     * unpublishes the first one in list order that is still publishing and not ignored, by setting
     * publishstate to 0 for everyone.
     */
    private void unpublishUser() {
        if (LiveRoomObserver.publishingCameraUsers.size() == RoomConfig.getInstance().getMaxVideo() && getWaitingUsers().size() > 0 && getPublishingUsers().size() > 0) {
            for (RoomUser roomUser : new ArrayList<RoomUser>(getPublishingUsers())) {
                RoomUser user = CHRoomInterface.getInstance().getUser(roomUser.peerId);
                if (user != null && !getIgnoredPeerIds().contains(user.peerId) && user.publishstate > 0) {
                    CHRoomInterface.getInstance().changeUserProperty(user.peerId, BroadcastTarget.__all.name(), "publishstate", 0);
                    break;
                }
            }
        }

    }


    /**
     * Acts only when a camera slot is free and someone is waiting. It publishes the first listed
     * user whose current room state shows publishstate 0, then stops.
     */
    private void publishWaitingUser() {
        if (LiveRoomObserver.publishingCameraUsers.size() >= RoomConfig.getInstance().getMaxVideo() || getWaitingUsers().size() <= 0)
            return;

        for (RoomUser roomUser : new ArrayList<RoomUser>(getWaitingUsers())) {
            RoomUser user = CHRoomInterface.getInstance().getUser(roomUser.peerId);
            if (user != null) {
                if (user.publishstate == 0) {
                    // When all audio is muted, the user goes on stage with the mic muted while
                    // keeping its afail value. Both properties are sent in one change so they
                    // arrive together.
                    if (LiveRoomObserver.allAudioMuted) {
                        HashMap<String, Object> attributes = new HashMap<String, Object>();
                        JSONObject mic = new JSONObject();
                        try {
                            mic.put("mute", 1);
                            mic.put("afail", user.mic.afail);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        attributes.put("publishstate", 1);
                        attributes.put("mic", mic);

                        CHRoomInterface.getInstance().changeUserProperty(user.peerId, BroadcastTarget.__all.name(), attributes);
                    } else {
                        CHRoomInterface.getInstance().changeUserProperty(user.peerId, BroadcastTarget.__all.name(), "publishstate", 1);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Only a started run has published the message, so nothing is deleted otherwise.
     */
    public void stopPollingMsg() {
        if (started) {
            CHRoomInterface.getInstance().delMsg("VideoPolling", "VideoPolling", BroadcastTarget.__all.name(), "");
        }
    }

    /**
     * The listener is told false on every call, even when no popup is showing. Nulling the popup
     * makes the next show build a new one.
     */
    public void dismissView() {
        if (listener != null) {
            listener.onPollingStateChanged(false);
        }
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            popup = null;
        }
    }

    /**
     * The list to search is chosen by the user's current publishstate, and users are matched by
     * peerId.
     */
    public void removeUserFromLists(RoomUser roomUser) {
        if (!started || roomUser == null) return;
        if (roomUser.publishstate > 0) {
            Iterator iterator = getPublishingUsers().iterator();
            while (iterator.hasNext()) {
                RoomUser temp = (RoomUser) iterator.next();
                if (roomUser.peerId.equals(temp.peerId)) {
                    iterator.remove();
                    break;
                }
            }
        } else {
            Iterator iterator = getWaitingUsers().iterator();
            while (iterator.hasNext()) {
                RoomUser temp = (RoomUser) iterator.next();
                if (roomUser.peerId.equals(temp.peerId)) {
                    iterator.remove();
                    break;
                }
            }
        }

    }

    /**
     * Removes the user from both lists and adds them back according to current publishstate, so a
     * state change moves them across. A user who becomes waiting is removed from the ignored list,
     * so later ticks may take them off stage once they are published again.
     */
    public void updateUser(RoomUser roomUser) {
        if (!started || roomUser == null) return;

        Iterator iterator = getPublishingUsers().iterator();
        while (iterator.hasNext()) {
            RoomUser temp = (RoomUser) iterator.next();
            if (roomUser.peerId.equals(temp.peerId)) {
                iterator.remove();
                break;
            }
        }

        iterator = getWaitingUsers().iterator();
        while (iterator.hasNext()) {
            RoomUser temp = (RoomUser) iterator.next();
            if (roomUser.peerId.equals(temp.peerId)) {
                iterator.remove();
                break;
            }
        }

        if (roomUser.publishstate > 0) {
            getPublishingUsers().add(roomUser);
        } else {
            getWaitingUsers().add(roomUser);
            removeIgnored(roomUser.peerId);
        }

        // Polling ends when no one is waiting. stopPollingMsg must run before reset, because reset
        // clears the started flag that stopPollingMsg checks.
        if (getWaitingUsers().size() == 0) {
            stopPollingMsg();
            reset();
        }

    }

    /**
     * There is no duplicate check; the list is picked by publishstate, as in collectUsers.
     */
    public void addUser(RoomUser roomUser) {
        if (!started || roomUser == null) return;
        if (roomUser.publishstate > 0) {
            getPublishingUsers().add(roomUser);
        } else {
            getWaitingUsers().add(roomUser);
        }
    }

    /**
     * Stops the timer and clears both lists, but keeps the ignored IDs and the interval.
     */
    public void reset() {
        if (timer != null) {
            timer.stop();
            timer = null;
        }
        getPublishingUsers().clear();
        getWaitingUsers().clear();
        started = false;
    }

    /**
     * Also clears the ignored IDs, restores the default interval and drops the singleton, so the
     * next getInstance builds a fresh object.
     */
    public void destroy() {
        reset();
        pollTime = 20;
        getIgnoredPeerIds().clear();
        instance = null;
    }

}
