/*
 * Hand-raise button for a live class room. For roles 0 and 1, a click opens HandPopup listing
 * handUsers; updateHandList rebuilds that list from a sortResult message, and updateCountText
 * shows it as raised/total. Other roles get a touch listener that raises the hand on press and,
 * after release, runs a three-second countdown on a background HandlerThread that ends by lowering
 * the hand. Raising and lowering both send a signal through RoomSignalManager and broadcast the
 * raisehand user property. The handler thread is stopped on detach and recreated on reattach, so
 * the countdown methods depend on the view being attached.
 */
package com.daldatia.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import gardavex.bean.RoomUser;
import gardavex.room.CHRoomInterface;

import com.daldatia.R;
import com.daldatia.model.HandItem;
import com.daldatia.popup.HandPopup;
import com.daldatia.popup.HandTipPopup;
import com.daldatia.manage.LiveRoomObserver;
import com.daldatia.manage.RoomSignalManager;
import com.quabetra.util.CommonUtils;
import com.ralvovo.role.BroadcastTarget;
import com.ralvovo.role.RoomConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import skin.support.widget.SkinCompatRelativeLayout;

/**
 * 举手
 */
public class CHHandView extends SkinCompatRelativeLayout {

    private ImageView handIcon;
    private TextView countText, timeText;
    private Context context;
    private Handler handler;
    /**
     * Seconds left in the countdown. It is reset to 3 by the countdown starters and decremented on
     * the UI thread at each tick.
     */
    private int countdown = 3;
    /**
     * Users currently listed as raising hands, handed to HandPopup both for display and for
     * refreshes.
     */
    private ArrayList<HandItem> handUsers = new ArrayList<>();
    /**
     * Timestamps in milliseconds for the current touch gesture, compared against the 3000 ms hold
     * threshold.
     */
    long downTime, upTime, moveTime;
    /**
     * Set once a move event arrives more than 3000 ms after the press.
     */
    boolean longPressed;

    public CHHandView(Context context) {
        super(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_hand_view, this, true);
        handIcon = (ImageView) findViewById(R.id.ys_hand_cliclk);
        countText = (TextView) findViewById(R.id.ys_hand_text);
        timeText = (TextView) findViewById(R.id.tv_hand_time);
        // Room type 4 selects the _live icon variants here and in several methods below.
        if (RoomConfig.getInstance().getRoomType() == 4) {
            setImageResource(R.mipmap.icon_hand_grey_live);
        } else {
            setImageResource(R.mipmap.icon_hand_grey);
        }

        // Countdown ticks are scheduled on this dedicated thread's looper, while the UI work
        // itself is posted back to the main thread.
        HandlerThread handlerThread = new HandlerThread("thread_hand");
        handlerThread.start();
        handler = new HandHandler(handlerThread.getLooper());
    }

    public CHHandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CHHandView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 举手
     */
    private void raiseHand() {
        // Switches to the raised look for the room type and shows the tip popup anchored on this
        // view; the signal and broadcast are sent by the touch handler.
        if (RoomConfig.getInstance().getRoomType() == 4) {
            setImageResource(R.mipmap.icon_hand_grey_live);
            timeText.setBackgroundResource(R.drawable.shape_class_begin_bg_live);
        } else {
            setImageResource(R.mipmap.icon_hand_selection);
            timeText.setBackgroundResource(R.drawable.shape_class_begin_bg);
        }
        HandTipPopup.getInstance().show(context, this);
    }

    /**
     * Hides the icon, shows 3 in timeText, disables the view and sends the first tick at once;
     * HandHandler does the timing.
     */
    private void startCountdown() {
        if (RoomConfig.getInstance().getRoomType() == 4) {
            setImageResource(R.mipmap.icon_hand_grey_live);
        } else {
            setImageResource(R.mipmap.icon_hand_selection);
        }
        handIcon.setVisibility(View.INVISIBLE);
        timeText.setVisibility(View.VISIBLE);
        timeText.setText(String.valueOf(3));
        setEnabled(false);
        countdown = 3;
        handler.sendEmptyMessage(998);
    }

    private void showPressedIcon() {
        if (RoomConfig.getInstance().getRoomType() == 4) {
            setImageResource(R.mipmap.icon_hand_selection_live);
        } else {
            setImageResource(R.mipmap.icon_hand_selection);
        }
    }

    /**
     * The same countdown as startCountdown, but without changing the icon; used when the press is
     * released in under 3000 ms.
     */
    private void resetCountdown() {
        handIcon.setVisibility(INVISIBLE);
        timeText.setVisibility(VISIBLE);
        timeText.setText(String.valueOf(3));
        setEnabled(false);
        countdown = 3;
        handler.sendEmptyMessage(998);
    }

    public void onHandClick(View anchor) {
        final int myRole = RoomConfig.getInstance().getRoomRole();
        // Roles 0 and 1 get the list popup, and nothing is attached when anchor is null; every
        // other role gets the press-and-hold behaviour.
        if (myRole == 0
                || myRole == 1) {
            if (anchor == null) return;
            setClickListener(this, context, handUsers, anchor);
        }else{
            setTouchListener(this);
        }
    }

    private class HandHandler extends Handler {
        private HandHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Each tick posts UI work and then schedules the next tick 1000 ms later. Starting
            // from 3, the first three ticks show 3, 2 and 1. The fourth tick, about 3 s in,
            // restores the icon, re-enables the view, closes the tip and lowers the hand.
            if (msg.what == 998) {
                ((Activity)context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null handler means detach has already stopped the thread. Removing the
                        // pending 998 messages ends the chain of ticks.
                        if (countdown <= 0 && handler != null) {
                            handIcon.setVisibility(VISIBLE);
                            timeText.setVisibility(View.GONE);
                            setEnabled(true);
                            HandTipPopup.getInstance().dismiss();
                            lowerHand();
                            handler.removeMessages(998);
                            return;
                        }
                        timeText.setText(String.valueOf(countdown));
                        countdown--;
                    }
                });
                // the handler is cleared once the view is detached
                Handler current = handler;
                if (current != null) {
                    current.sendEmptyMessageDelayed(998, 1000);
                }
            }
            super.handleMessage(msg);
        }
    }

    public void setTouchListener(final CHHandView handView) {
        handView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Touches are consumed but ignored before class has begun and while the local user
                // is unknown.
                if (!LiveRoomObserver.classBegun) return true;
                RoomUser users = CHRoomInterface.getInstance().getMySelf();
                if (users == null){
                    return true;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downTime = System.currentTimeMillis();
                        longPressed = false;
                        // Pressing raises the hand at once: a signal, a broadcast of
                        // raisehand=true to all, and the raised look.
                        RoomSignalManager.getInstance().sendRaiseHand(users.peerId, true);
                        // 广播数据
                        CHRoomInterface.getInstance().changeUserProperty(CHRoomInterface.getInstance().getMySelf().peerId,
                                BroadcastTarget.__all.name(), "raisehand", true);
                        raiseHand();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        moveTime = System.currentTimeMillis();
                        // A long press is recognised only on a move event; holding still past 3000
                        // ms without moving leaves longPressed false.
                        if (moveTime - downTime > 3000) {
                            longPressed = true;
                            showPressedIcon();
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        upTime = System.currentTimeMillis();
                        // Released in under 3000 ms: the 3-second countdown still runs and lowers
                        // the hand when it ends. Returning here skips the long-press check.
                        if (upTime - downTime < 3000) {
                            resetCountdown();
                            return true;
                        }
                        // Held for 3000 ms or more with a qualifying move, the same countdown
                        // runs; without such a move, nothing in this handler lowers the hand.
                        if (longPressed) {
                            startCountdown();
                        }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * 点击监听
     */
    public void setClickListener(final CHHandView handView, final Context context, final ArrayList<HandItem> items,
                                 final View anchor) {
        // Every click opens the popup again with the given items, anchored on anchor.
        handView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                HandPopup.getInstance().show(context, items, anchor, handView);
            }
        });
    }

    /**
     * Starts a new countdown thread when the view is attached again after detach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // context is assigned only by init, so the thread is recreated only for views built
        // through init.
        if (handler == null && context != null) {
            HandlerThread handlerThread = new HandlerThread("thread_hand");
            handlerThread.start();
            handler = new HandHandler(handlerThread.getLooper());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Quits the countdown thread so a detached view leaves no looper running.
        stopHandler();
    }

    public void setImageResource(int resId) {
        if (handIcon != null) {
            handIcon.setImageResource(resId);
        }
    }

    /**
     * After this, startCountdown() and resetCountdown() must not run until the view is attached
     * again, since they use handler directly.
     */
    public void stopHandler() {
        if (handler != null) {
            handler.removeMessages(998);
            // Quitting the looper ends the HandlerThread. Nulling handler lets both the tick loop
            // and onAttachedToWindow see that it was stopped.
            handler.getLooper().quit();
            handler = null;
        }
    }

    /**
     * 放下手
     */
    public void lowerHand() {
        // Mirrors the press step with a false signal and a raisehand=false broadcast; it is
        // skipped before class begins and while the local user is unknown.
        if (!LiveRoomObserver.classBegun) return;
        RoomUser users = CHRoomInterface.getInstance().getMySelf();
        if (users == null) {
            return;
        }
        RoomSignalManager.getInstance().sendRaiseHand(users.peerId, false);
        // 广播数据
        CHRoomInterface.getInstance().changeUserProperty(CHRoomInterface.getInstance().getMySelf().peerId,
                BroadcastTarget.__all.name(), "raisehand", false);
    }

    /**
     * Update the hand raising list.
     */
    public void updateHandList(JSONObject message, int liveCnt) {
        // A null message leaves both the list and the count untouched.
        if (message != null) {
            handUsers.clear();
            RoomUser myRoomUser = CHRoomInterface.getInstance().getMySelf();
            if (myRoomUser != null) {
                // Only roles 0 and 1 fill the list; for any other role it stays empty, so the
                // count reads 0.
                int role = myRoomUser.role;
                if (role == 0
                        || role == 1) {
                    JSONArray tmpSortResult = message.optJSONArray("sortResult");
                    if (tmpSortResult != null && tmpSortResult.length() > 0) {
                        for (int i = 0; i < tmpSortResult.length(); i++) {
                            JSONObject user = tmpSortResult.optJSONObject(i);
                            if (user != null) {
                                // Each sortResult entry maps a user id to a display name, so
                                // {"id1":"name1"} becomes HandItem("id1", "name1"). Only the first
                                // key of each entry is read.
                                String roomUserId = user.keys().next();
                                String roomUserName = CommonUtils.optStringSafe(user, roomUserId);
                                handUsers.add(new HandItem(roomUserId, roomUserName));
                            }
                        }
                    }
                }
            }
            HandPopup.getInstance().setItems(handUsers);
            // In a big room the total comes from liveCnt; otherwise it is the size of RoomConfig's
            // sorted user list.
            if (LiveRoomObserver.bigRoom){
                updateCountText(handUsers.size(), liveCnt);
            }else{
                updateCountText(handUsers.size(), RoomConfig.getInstance().getSortedUsers(false).size());
            }
        }
    }

    public void refreshVisibility() {
        final int myRole = RoomConfig.getInstance().getRoomRole();
        // After class begins, role 0 sees the button with a 0/total count and role 2 sees it ready
        // to raise; the visibility of other roles is not changed. Before class the button is
        // hidden.
        if (LiveRoomObserver.classBegun) {
            handUsers.clear();
            if (myRole == 0) {
                updateCountText(handUsers.size(), RoomConfig.getInstance().getSortedUsers(false).size());
                setVisibility(VISIBLE);
            } else if (myRole == 2) {
                // 初始化为可举手状态
                if (RoomConfig.getInstance().getRoomType() == 4) {
                    setImageResource(R.mipmap.icon_hand_grey_live);
                } else {
                    setImageResource(R.mipmap.icon_hand_selection);
                }
                setVisibility(VISIBLE);
            }
        } else {
            setVisibility(GONE);
        }
    }

    public void updateCountText(int handusers, int liveCnt) {
        if (countText != null) {
            countText.setVisibility(VISIBLE);
            // With nobody raising, the grey icon and 30% alpha text are used, whatever the room
            // type.
            if (handusers == 0) {
                setImageResource(R.mipmap.icon_hand_grey);
                countText.setAlpha(0.3f);
            } else {
                setImageResource(R.mipmap.icon_hand_selection);
                countText.setAlpha(1.0f);
            }
            // Shown as raised/total, so 2 raised hands out of 15 users reads "2/15".
            countText.setText(handusers + "/" + liveCnt);
        }
    }

    /**
     * Refreshes the popup list when the given user is in it.
     */
    public void refreshHandState(RoomUser users) {
        // Matching compares peerId with each HandItem user id; the list itself is not changed
        // here.
        boolean shouldUpdate = false;
        if (handUsers.size() > 0) {
            for (HandItem item : handUsers) {
                if (item.getUserId().equals(users.peerId)) {
                    shouldUpdate = true;
                }
            }
        }
        if (shouldUpdate) {
            HandPopup.getInstance().setItems(handUsers);
        }
    }

}
