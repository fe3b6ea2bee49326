package com.daldatia.manage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import gardavex.room.CHRoomInterface;
import gardavex.room.CHUrl;
import gardavex.utils.SPUtils;

import com.daldatia.callback.OnSelectListener;
import com.daldatia.callback.OnStateChangeListener;
import com.daldatia.config.ConnectionConfig;
import com.daldatia.ui.LiveActivity;
import com.daldatia.ui.OneToManyActivity;
import com.daldatia.ui.OneToOneActivity;
import com.daldatia.ui.PermissionCheckActivity;
import com.daldatia.ui.PseudoLiveActivity;
import com.ralvovo.role.RoomConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry to the live room: logs in with the room parameters, checks the audio and video devices the
 * first time, then opens the room screen the room type calls for. Errors and room state changes go
 * to the listeners of the screen that logged in.
 */
public class LiveRoomManager {
    private static LiveRoomManager instance;

    private Activity activity;
    private OnSelectListener selectListener;
    private OnStateChangeListener stateListener;

    public static synchronized LiveRoomManager getInstance() {
        if (instance == null) {
            instance = new LiveRoomManager();
        }
        return instance;
    }

    /**
     * selectListener hears the login result codes, stateListener the class ending, the local user
     * being evicted and the class beginning.
     */
    public void addListener(OnSelectListener selectListener, OnStateChangeListener stateListener) {
        this.selectListener = selectListener;
        this.stateListener = stateListener;
    }

    public void release() {
        selectListener = null;
        stateListener = null;
        activity = null;
    }

    /**
     * params: host, port, serial, nickname, userid, userrole, password, clientType.
     */
    public void login(Activity activity, Map<String, Object> params) {
        this.activity = activity;
        ConnectionConfig.getInstance().loadParams(params);
        CHUrl.getmInstance().setHost(ConnectionConfig.host);
        CHUrl.getmInstance().setPort(ConnectionConfig.port);
        LiveRoomObserver.getInstance().setContext(activity);
        HashMap<String, Object> joinParams = new HashMap<>(params);
        CHRoomInterface.getInstance().init(activity, joinParams);
        CHRoomInterface.getInstance().registerRoomObserver(LiveRoomObserver.getInstance());
        CHRoomInterface.getInstance().joinRoom(joinParams);
    }

    /**
     * The room check answered: 0 enters the room, any other code goes to the login screen.
     */
    public void notifyError(final int code) {
        final Activity current = activity;
        if (current == null) {
            return;
        }
        current.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (code != 0) {
                    if (selectListener != null) {
                        selectListener.onSelected(code);
                    }
                } else if (Boolean.TRUE.equals(SPUtils.get(current, "PermissionCheck", "isSpeakerChecked", false))) {
                    openRoom(current);
                } else {
                    current.startActivity(new Intent(current, PermissionCheckActivity.class));
                }
            }
        });
    }

    public void onPermissionCheckFinished(PermissionCheckActivity checkActivity) {
        openRoom(checkActivity);
    }

    /**
     * Type 0 is one-to-one, type 4 a live (pseudo live when its live type is 1), any other type a
     * class with many students.
     */
    private void openRoom(Context context) {
        RoomConfig config = RoomConfig.getInstance();
        Class<?> screen;
        if (config.getRoomType() == 0) {
            screen = OneToOneActivity.class;
        } else if (config.getRoomType() == 4) {
            screen = config.getLiveType() == 1 ? PseudoLiveActivity.class : LiveActivity.class;
        } else {
            screen = OneToManyActivity.class;
        }
        context.startActivity(new Intent(context, screen));
    }

    public void notifyClassBegin(int roomType) {
        if (stateListener != null) {
            stateListener.onVolumeChanged(roomType);
        }
    }

    public void notifyClassCancelled(int roomType) {
        if (stateListener != null) {
            stateListener.onModeChanged(roomType);
        }
    }

    public void notifyEvicted(int reason) {
        if (stateListener != null) {
            stateListener.onLayoutChanged(reason);
        }
    }
}
