/*
 * Shows a roll-call countdown popup at the bottom of the screen from a JSON message, and posts
 * this user's sign-in to the server when the sign text is tapped. show reads callRollId and
 * stateType, picks a duration, subtracts time already elapsed when told to, replaces any earlier
 * popup and timer view, and starts the countdown. Running out of time or tapping sign dismisses
 * the popup and releases the timer view. One instance is shared through getInstance, and reset
 * only drops that reference.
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
import android.widget.TextView;

import gardavex.room.CHRoomInterface;

import com.daldatia.R;
import com.daldatia.config.ServerUrls;
import com.daldatia.manage.LocalDataManager;
import com.daldatia.view.toolview.CHTimerView;
import com.quabetra.http.HttpCallback;
import com.quabetra.http.HttpClient;
import com.quabetra.util.CommonUtils;
import com.ralvovo.role.RoomConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class SignTimerPopup {

    private static SignTimerPopup instance = null;

    public static synchronized SignTimerPopup getInstance() {
        if (instance == null) {
            instance = new SignTimerPopup();
        }
        return instance;
    }

    private PopupWindow popup;
    private CHTimerView timerView;
    private TextView tvSign;
    /**
     * In seconds. A stateType outside 0 to 4 leaves the value from the previous show call, or 300
     * on the first call.
     */
    private int remainingTime = 5 * 60;
    private Context context;

    /**
     * Posts the room serial, this user's peer ID, nickname and the roll-call ID to the sign-in
     * URL. Both callbacks are empty, so the server's answer changes nothing on screen.
     */
    private void submitCallRoll(String callRollId) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("serial", RoomConfig.getInstance().getSerial());
            jsonObject.put("userId", CHRoomInterface.getInstance().getMySelf().peerId);
            jsonObject.put("nickname", CHRoomInterface.getInstance().getMySelf().nickName);
            jsonObject.put("callrollid", callRollId);

            HttpClient.getInstance().post(context, ServerUrls.getAddSigninUrl(), jsonObject, new HttpCallback() {
                @Override
                public void success(int custom, JSONObject result) {

                }

                @Override
                public void failure(int custom, Throwable msg, JSONObject result) {

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        if (timerView != null) {
            timerView.release();
        }
    }

    public void show(Context context, int popWidth, int popHeight, long time, String object, boolean isServer) {

        this.context = context;

        try {
            JSONObject jsonObject = new JSONObject(object);

            // Without callRollId nothing is shown, and any popup already on screen stays.
            if (!jsonObject.has("callRollId")) return;

            final String callRollId = CommonUtils.optStringSafe(jsonObject, "callRollId");

            // stateType selects the sign-in duration in seconds
            int type = jsonObject.optInt("stateType");
            switch (type) {

                case 0:
                    remainingTime = 60;
                    break;
                case 1:
                    remainingTime = 3 * 60;
                    break;
                case 2:
                    remainingTime = 5 * 60;
                    break;
                case 3:
                    remainingTime = 10 * 60;
                    break;
                case 4:
                    remainingTime = 30 * 60;
                    break;
            }

            // Time already gone is subtracted directly, so both times must be in seconds. Example:
            // 300 s with server time 1000 and start time 940 leaves 300 - 60 = 240.
            if (isServer) {
                long offSetTime = LocalDataManager.getServerTime() - time;
                remainingTime -= (int) offSetTime;
            }

            // The previous popup and its timer view are released before new ones are built, so two
            // countdowns never run at once.
            if (popup != null) {
                popup.dismiss();
                if (timerView != null) {
                    timerView.release();
                }
            }

            ViewGroup contentView = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.pop_timer, null);
            timerView = contentView.findViewById(R.id.sign_timer);
            tvSign = contentView.findViewById(R.id.tv_sign);
            timerView.applyStyle();

            popup = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setContentView(contentView);
            popup.setBackgroundDrawable(new ColorDrawable(0));
            popup.setOutsideTouchable(false);
            popup.setTouchable(true);

            popup.setWidth(popWidth);
            popup.setHeight(popHeight);

            // When the Activity is finishing, the popup is not shown, but the countdown below
            // still starts.
            if (!((Activity) SignTimerPopup.this.context).isFinishing()) {
                if (!popup.isShowing()) {
                    popup.showAtLocation(((Activity) SignTimerPopup.this.context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                }
            }

            timerView.startCountdown(remainingTime);
            // The listener is set after the countdown starts, and time-up goes through dismiss,
            // which also releases the timer view.
            timerView.setListener(new CHTimerView.TimerListener() {
                @Override
                public void onTimeUp() {
                    dismiss();
                }
            });

            tvSign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request is sent before dismiss releases the timer view.
                    submitCallRoll(callRollId);
                    dismiss();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    /**
     * Only drops the shared reference; a showing popup is left as it is.
     */
    public void reset() {
        instance = null;
    }
}
