/*
 * Shows a draggable class timer popup centred on screen, driven by "timer" room messages. show
 * reads the time, running, restart, show and default-time values, builds the popup lazily through
 * init, and uses this user's role and the isShow flag to decide whether to display it. Every path
 * then hands the state to the timer view. sendInitTimer lets a role-0 user publish a stopped
 * five-minute timer. dismiss clears the popup and drag handler, so the next show rebuilds both.
 */
package com.daldatia.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import gardavex.bean.RoomUser;
import gardavex.room.CHRoomInterface;

import com.daldatia.R;
import com.daldatia.animation.SoundPlayer;
import com.daldatia.listener.DraggablePopupTouchListener;
import com.daldatia.view.toolview.CHTimeRoomView;
import com.quabetra.dialog.DialogSizer;
import com.quabetra.util.CommonUtils;
import com.ralvovo.role.BroadcastTarget;

import org.json.JSONException;
import org.json.JSONObject;

public class TimeRoomPopup {
    private PopupWindow popup;
    private ViewGroup rootView;
    private Context context;
    private CHTimeRoomView timeRoomView;
    private DraggablePopupTouchListener touchHandler;

    private static TimeRoomPopup instance;

    public static synchronized TimeRoomPopup getInstance() {
        if (instance == null) {
            instance = new TimeRoomPopup();
        }
        return instance;
    }

    /**
     * Clearing both fields makes the next show call init, which creates a new popup and a drag
     * handler bound to that call's anchor view.
     */
    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            popup = null;
            touchHandler = null;
        }
    }

    /**
     * Uses the context field, so show must set it first, as it does. Measuring with unspecified
     * specs gives the wrap-content size that show uses for centring.
     */
    public void init(View view) {

        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_timer_view, null, false);
        timeRoomView = rootView.findViewById(R.id.ys_time_room_view);
        rootView.measure(0, 0);

        popup = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setContentView(rootView);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(false);
        popup.setTouchable(true);

        if (touchHandler == null) {
            // The drag handler moves this popup and is tied to the given anchor view.
            touchHandler = new DraggablePopupTouchListener(popup, context);
            touchHandler.setAnchorView(view);
        }

        rootView.setOnTouchListener(touchHandler);
    }

    public void reset() {
        instance = null;
    }

    /**
     * The payload is a stopped, hidden timer of 300 s that is not restarting and has a default of
     * 300 s. Only a user with role 0 publishes it, tagged with "ClassBegin".
     */
    public void sendInitTimer() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isStatus", false);
            jsonObject.put("time",5 * 60);
            jsonObject.put("isRestart",false);
            jsonObject.put("isShow",false);
            jsonObject.put("defaultTime",5 * 60);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RoomUser mySelf = CHRoomInterface.getInstance().getMySelf();
        if (mySelf.role == 0) {
            CHRoomInterface.getInstance().pubMsg("timer", "timer", BroadcastTarget.__all.name(), jsonObject.toString(), true, "ClassBegin", null);
        }
    }

    public void show(Context context, JSONObject msg, long servertime, boolean isServerTime, View view) {

        this.context = context;

        RoomUser mine = CHRoomInterface.getInstance().getMySelf();
        if (mine == null) {
            return;
        }
        // Missing keys read as 0 through optInt.
        int time = msg.optInt("time");
        boolean isStart = CommonUtils.toBoolean(msg.opt("isStatus"));
        boolean isReset = CommonUtils.toBoolean(msg.opt("isRestart"));
        boolean isShow = CommonUtils.toBoolean(msg.opt("isShow"));
        int defaultTime = msg.optInt("defaultTime");

        if (popup == null) {
            init(view);
        }

        // Centring example: a 1920 x 1080 screen, a 400 x 300 view and a margin of 100 give x =
        // 960 - 200 + 50 = 810 and y = 540 - 150 = 390.
        final int pHeight = DialogSizer.getInstance().getScreenHeight();
        final int pWidth = DialogSizer.getInstance().getScreenWidth();
        final int viewWidth  = rootView.getMeasuredWidth();
        final int viewHeight  = rootView.getMeasuredHeight();
        final int margin = DialogSizer.getInstance().getMargin();

        // roles 2 and 4 only see the timer when it is shared; role 0 always gets it
        if (!isShow || (mine.role != 2 && mine.role != 4)) {
            // Only role 0 can show the popup on this path. Users of any other role see nothing
            // here but still have their timer state restored at the end.
            if (mine.role == 0 && !popup.isShowing()) {
                // When there is no usable Activity, the state is stored in the view and the method
                // returns without showing.
                if (this.context == null || ((Activity) this.context).isFinishing()) {
                    timeRoomView.restoreTimer(time, isStart,isReset,servertime,isServerTime, defaultTime);
                    return;
                }
                SoundPlayer.getInstance().playTimerSound(context);
                final View decor = ((Activity) this.context).getWindow().getDecorView();
                if (popup != null) {
                    popup.showAtLocation(decor, Gravity.NO_GRAVITY, pWidth / 2 - viewWidth / 2 + margin / 2, pHeight / 2 - viewHeight / 2);
                }
            }

        } else {
            // A shared timer first puts the view into its reset state, and restoreTimer then
            // applies the received values.
            timeRoomView.showResetState();
            if (!popup.isShowing()) {
                if (this.context == null || ((Activity) this.context).isFinishing()) {
                    timeRoomView.restoreTimer(time, isStart,isReset,servertime,isServerTime, defaultTime);
                    return;
                }
                SoundPlayer.getInstance().playTimerSound(context);

                final View decor = ((Activity) this.context).getWindow().getDecorView();
                // The show call is posted to the decor view's queue, so it runs after current
                // work. The null check covers a dismiss that happens in between.
                decor.post(new Runnable() {
                    @Override
                    public void run() {
                        if (popup != null) {
                            popup.showAtLocation(decor, Gravity.NO_GRAVITY, pWidth / 2 - viewWidth / 2 + margin / 2, pHeight / 2 - viewHeight / 2);
                        }
                    }
                });
            }
        }

        // This also runs when the popup is already showing, so each later message updates the
        // running timer.
        timeRoomView.restoreTimer(time, isStart,isReset,servertime,isServerTime, defaultTime);
    }
}
