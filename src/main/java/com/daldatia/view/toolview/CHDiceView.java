/*
 * Shows a clickable dice face that plays a rolling frame animation and then settles on a given
 * face. A click publishes a room "Dice" message to all users carrying a random value 1–6; it does
 * this only when the current user can draw and no roll is in progress. The face is not changed by
 * the click itself: roll(result) is expected to be called with the value to show. rollDuration
 * doubles as the busy flag shared by roll, its delayed task and onClick.
 */
package com.daldatia.view.toolview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import gardavex.bean.RoomUser;
import gardavex.room.CHRoomInterface;

import com.daldatia.R;
import com.ralvovo.role.BroadcastTarget;

import org.json.JSONException;
import org.json.JSONObject;

public class CHDiceView extends LinearLayout implements View.OnClickListener {
    private ImageView diceImage;

    private Context context;
    /**
     * Total length of the current roll animation in milliseconds, or 0 when no roll is running.
     */
    private int rollDuration = 0;

    public CHDiceView(Context context) {
        this(context, null);
    }

    public CHDiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CHDiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_dice_ch, this, true);
        diceImage = (ImageView) findViewById(R.id.im_dice);
        diceImage.setOnClickListener(this);
        rollAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.rolling);
    }

    private AnimationDrawable rollAnimation;
    /**
     * A Handler built without a Looper is bound to the thread that creates the view, so image
     * updates run there.
     */
    private Handler handler =
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        // Message codes 1 to 6 select the matching face image; any other code is
                        // ignored and leaves the animation frame showing.
                        case 1:
                            diceImage.setImageResource(R.mipmap.icon_roll_1);
                            break;
                        case 2:
                            diceImage.setImageResource(R.mipmap.icon_roll_2);
                            break;
                        case 3:
                            diceImage.setImageResource(R.mipmap.icon_roll_3);
                            break;
                        case 4:
                            diceImage.setImageResource(R.mipmap.icon_roll_4);
                            break;
                        case 5:
                            diceImage.setImageResource(R.mipmap.icon_roll_5);
                            break;
                        case 6:
                            diceImage.setImageResource(R.mipmap.icon_roll_6);
                            break;
                        default:
                            break;
                    }
                }
            };

    public void roll(final int result) {
        // A roll that is still running is stopped and its length cleared, so the new sum below
        // starts from zero.
        if (rollDuration != 0) {
            rollAnimation.stop();
            rollDuration = 0;
        }
        diceImage.setImageDrawable(rollAnimation);
        // The delay before showing the result is the sum of all frame durations, so the final face
        // appears as one pass of the animation ends.
        for (int i = 0; i < rollAnimation.getNumberOfFrames(); i++) {
            rollDuration = rollDuration + rollAnimation.getDuration(i);
        }
        /** 开始播放动画 */
        rollAnimation.start();
        /** 延时定时任务，rollDuration时间之后执行 */
        handler.postDelayed(
                new Runnable() {

                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = result;
                        handler.sendMessage(message);
                        // Clearing the duration marks the roll finished, which lets onClick
                        // publish again.
                        rollDuration = 0;
                    }
                },
                rollDuration);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.im_dice) {
            RoomUser userData = CHRoomInterface.getInstance().getMySelf();
            if (userData != null && userData.canDraw) {
                if (rollDuration == 0) {
                    // Math.random() is in [0,1), so the product plus 1 lies in [1,7) and the cast
                    // yields 1 to 6.
                    int roll = (int) (Math.random() * 6 + 1);
                    JSONObject indata = new JSONObject();
                    try {
                        indata.put("state", 1);
                        indata.put("iRand", roll);
                        indata.put("nickname", userData.nickName);
                        CHRoomInterface.getInstance()
                                .pubMsg(
                                        "Dice",
                                        "Dice",
                                        BroadcastTarget.__all.name(),
                                        indata.toString(),
                                        true,
                                        null,
                                        null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
