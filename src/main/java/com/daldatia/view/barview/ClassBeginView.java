/*
 * Acts as the class begin/end button: a centered text label inside a framed background, hidden at
 * creation for any role other than the teacher role. A click does something only for role 0.
 * Before the class has begun it sends the class-begin signal. Afterwards it asks for confirmation,
 * then deletes the ClassBegin message, publishes Server_RoomEnd and notifies RoomSignalManager
 * that the room is over. updateState changes the label between begin and end text.
 */
package com.daldatia.view.barview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import gardavex.bean.RoomUser;
import gardavex.room.CHRoomInterface;

import com.daldatia.R;
import com.daldatia.animation.ResourceStrings;
import com.daldatia.dialog.NoticeDialog;
import com.daldatia.manage.LiveRoomObserver;
import com.daldatia.manage.RoomSignalManager;
import com.quabetra.dialog.BaseDialog;
import com.ralvovo.role.BroadcastTarget;
import com.ralvovo.role.RoomConfig;

import skin.support.widget.SkinCompatFrameLayout;

public class ClassBeginView extends SkinCompatFrameLayout {

    private Context context;
    private TextView statusText;

    public ClassBeginView(Context context) {
        this(context, null);
    }

    public ClassBeginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassBeginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void onBeginClicked() {

        // Any role other than 0 ignores the click entirely.
        if(RoomConfig.getInstance().getRoomRole() != 0) {
            return;
        }
        if (!LiveRoomObserver.classBegun) {
            RoomSignalManager.getInstance().sendClassBegin();
        } else {
            // A new dialog is built on every click once the class is running, and it cannot be
            // dismissed by touching outside.
            NoticeDialog noticeDialog = new NoticeDialog(context);
            noticeDialog.setMessage(context.getString(R.string.notice));
            noticeDialog.setTitle(ResourceStrings.getResourceString(context, R.string.notice_classofover));
            noticeDialog.setCancelOnTouchOutside(false);
            noticeDialog.setListener(new BaseDialog.OnConfirmListener() {
                @Override
                public void onConfirm(String result) {
                    // On confirm, the ClassBegin message is deleted for all, Server_RoomEnd is
                    // published with the __none target, and only then is the room-over
                    // notification sent locally.
                    CHRoomInterface.getInstance().delMsg("ClassBegin",
                            "ClassBegin",
                            BroadcastTarget.__all.name(), "");
                    CHRoomInterface.getInstance().pubMsg(
                            "Server_RoomEnd",
                            "Server_RoomEnd",
                            BroadcastTarget.__none.name(),
                            null, false, "", "");
                    RoomSignalManager.getInstance().notifyRoomOver();
                }
            });
            if(!noticeDialog.isShowing()) {
                noticeDialog.show();
            }
        }
    }

    private void initView() {
        setBackgroundResource(R.drawable.shape_class_begin_bg);
        statusText = new TextView(context);
        statusText.setTextColor(skin.support.content.res.SkinCompatResources.getColor(context, R.color.ch_color2));
        statusText.setGravity(Gravity.CENTER);
        statusText.setTextSize(12);
        statusText.setText(ResourceStrings.getResourceString(context, R.string.class_begin));
        addView(statusText);

        // Starts hidden for non-teachers; updateState can make it visible again when the role is
        // 0.
        if (RoomConfig.getInstance().getRoomRole() != RoomUser.ROLE_TYPE_TEACHER) {
            setVisibility(GONE);
        }

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassBeginView.this.onBeginClicked();
            }
        });
    }

    /**
     * Only switches between VISIBLE and GONE; a view that is INVISIBLE is left unchanged in both
     * directions.
     */
    private void setViewVisible(boolean visible, View view) {
        if (visible) {
            if (view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing before the label exists or for roles other than 0. For role 0, true shows the
     * end text, false shows the begin text, and the view is made visible.
     */
    public void updateState(boolean isBegin) {
        if (statusText == null) {
            return;
        }
        if(RoomConfig.getInstance().getRoomRole() == 0){
            if(RoomConfig.getInstance().getRoomRole() == 0){
                if (isBegin) {
                    statusText.setText(ResourceStrings.getResourceString(context, R.string.class_end));
                } else {
                    statusText.setText(ResourceStrings.getResourceString(context, R.string.class_begin));
                }
                setViewVisible(true, ClassBeginView.this);
            }else {
                setViewVisible(false, ClassBeginView.this);
            }
        }
    }
}
