/*
 * Top bar that inflates its layout, paints a skin-aware background, shows a prefix string followed
 * by the room serial, and passes timer control to the embedded timer view. The title is set once
 * during construction from the RoomConfig singleton, so it shows the serial known at that moment.
 * No method here refreshes it later.
 */
package com.daldatia.view.barview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.daldatia.R;
import com.daldatia.view.toolview.CHTimerView;
import com.ralvovo.role.RoomConfig;

import skin.support.content.res.SkinCompatResources;
import skin.support.widget.SkinCompatFrameLayout;

/**
 * 顶部标题栏，显示房间号和计时器
 */
public class ActionbarCH extends SkinCompatFrameLayout {

    //房间ID
    private TextView roomTitle;

    //计时器
    private CHTimerView timer;
    private Context context;

    public ActionbarCH(Context context) {
        this(context, null);
    }

    public ActionbarCH(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionbarCH(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        initViews();
        updateRoomTitle();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_action_bar, this, true);

        // The color comes through the skin library, so it matches the skin active when the bar is
        // built.
        int color = SkinCompatResources.getColor(context, R.color.ch_color2);
        setBackgroundColor(color);

        roomTitle = findViewById(R.id.ab_room);
        timer = findViewById(R.id.ab_timer);
    }

    private void updateRoomTitle() {
        // Read once; a serial that changes later is not shown until a new bar is built.
        String roomID = RoomConfig.getInstance().getSerial();
        String roomTitleStr = String.format("%s%s", getResources().getString(R.string.wifi_roomid), roomID);
        roomTitle.setText(roomTitleStr);
    }


    /**
     * Only reset checks for null. Start and pause call the timer directly and rely on the layout
     * containing R.id.ab_timer.
     */
    public void resetTimer() {
        if (timer != null) {
            timer.release();
        }
    }

    public void startTimer() {
        timer.startClock();
    }

    public void pauseTimer() {
        timer.stopClock();
    }
}
