/*
 * Shows a centered dice overlay inside an Activity through one shared instance and drives its roll
 * from incoming room messages. updateResult is the usual entry: it opens the window through show
 * when none exists, and for a non-zero state it writes the roller's nickname and rolls the dice
 * view to the received value. show stores the context that initView inflates with, so the context
 * must be set before the view is built. The close button, made visible for role 0, closes the
 * window and calls delMsg for the Dice message to everyone except the sender.
 */
package com.daldatia.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import gardavex.room.CHRoomInterface;

import com.daldatia.R;
import com.daldatia.animation.SoundPlayer;
import com.daldatia.view.toolview.CHDiceView;
import com.quabetra.dialog.DialogSizer;
import com.quabetra.util.CommonUtils;
import com.ralvovo.role.BroadcastTarget;

import org.json.JSONObject;

public class DicePopup {

    /**
     * Shared single instance; release clears it, so the next getInstance builds a fresh object.
     */
    private static DicePopup instance = null;
    private TextView nicknameView;
    private PopupWindow popupWindow;
    private Context context;
    private ViewGroup contentView;
    private CHDiceView diceView;
    private ImageView closeView;

    private DicePopup() {

    }

    public synchronized static DicePopup getInstance() {
        if (instance == null) {
            instance = new DicePopup();
        }
        return instance;
    }

    public void initView() {
        // Inflates with the context stored by show, so call show or updateResult rather than
        // initView directly.
        contentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_dice_pop_ch, null, false);
        closeView = contentView.findViewById(R.id.iv_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
                CHRoomInterface.getInstance().delMsg("Dice", "Dice", BroadcastTarget.__allExceptSender.name(), null);
            }
        });
        if (CHRoomInterface.getInstance().getMySelf().role == 0) {
            closeView.setVisibility(View.VISIBLE);
        }
        nicknameView = contentView.findViewById(R.id.tv_nickname);
        diceView = contentView.findViewById(R.id.ch_diceview);
        // measure(0, 0) passes UNSPECIFIED specs, so the measured size is the layout's natural
        // size, which show uses for centering.
        contentView.measure(0, 0);
        popupWindow = new PopupWindow(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    public void release() {
        if (popupWindow != null) {
            popupWindow = null;
        }
        instance = null;
    }


    public void updateResult(JSONObject msg, Context context) {
        if (msg != null) {
            int state = msg.optInt("state");
            if (popupWindow == null) {
                show(context);
            }
            // State 0 only makes sure the window is open; no nickname or roll is applied.
            if (state == 0)
                return;
            int iRand = msg.optInt("iRand");
            String nickname = CommonUtils.optStringSafe(msg, "nickname");
            if (nicknameView != null && !TextUtils.isEmpty(nickname)) {
                // The nickname row is made visible the first time a non-empty nickname arrives.
                if (nicknameView.getVisibility() == View.INVISIBLE) {
                    nicknameView.setVisibility(View.VISIBLE);
                }
                nicknameView.setText(nickname);
            }
            if (diceView != null) {
                diceView.roll(iRand);
            }
        }
    }

    public void show(Context context) {
        this.context = context;
        if (popupWindow == null) {
            initView();
        }
        int height = DialogSizer.getInstance().getScreenHeight();
        int width = DialogSizer.getInstance().getScreenWidth();
        int ew = contentView.getMeasuredWidth();
        int eh = contentView.getMeasuredHeight();
        int barSize = DialogSizer.getInstance().getMargin();
        // The context is cast to Activity and must not be finishing; a window that is already
        // showing stays where it is.
        if (!popupWindow.isShowing() && this.context != null && !((Activity) this.context).isFinishing()) {
            SoundPlayer.getInstance().loadTimerSound(context);
            View decorView;
            decorView = ((Activity) this.context).getWindow().getDecorView();
            // Posting defers showAtLocation until the decor view's queue runs; the null check
            // covers a close in between. Example: screen 1920x1080, content 600x400, margin 100
            // gives x = 960 - 300 + 50 = 710 and y = 540 - 200 = 340.
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    if (popupWindow != null) {
                        popupWindow.showAtLocation(decorView, Gravity.NO_GRAVITY, width / 2 - ew / 2 + barSize / 2, height / 2 - eh / 2);
                    }
                }
            });
        }
    }
}
