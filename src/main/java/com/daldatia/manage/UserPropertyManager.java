/*
 * Changes properties of the local user and broadcasts them through CHRoomInterface: the publish
 * state, the video mirror flag restored from shared preferences, and a pen colour chosen by role
 * or at random. One lazily created, stateless instance serves all callers. Each method returns
 * early when there is no local user.
 */
package com.daldatia.manage;

import android.content.Context;
import android.text.TextUtils;

import gardavex.bean.RoomUser;
import gardavex.room.CHRoomInterface;
import gardavex.utils.SPUtils;

import com.gardavex.whiteboardsdk.ColorPalette;
import com.ralvovo.dispatch.FeatureFlags;
import com.ralvovo.role.BroadcastTarget;
import com.ralvovo.role.RoomConfig;

import java.util.Random;

/**
 * 用户自身属性变更
 * 1. 发布状态
 * 2. 视频镜像
 * 3. 画笔颜色
 */
public class UserPropertyManager {
    private static UserPropertyManager instance;

    public static UserPropertyManager getInstance() {
        synchronized (UserPropertyManager.class) {
            if (instance == null) {
                instance = new UserPropertyManager();
            }
            return instance;
        }
    }

    /**
     * 学生需要发布视频
     * 老师需要发布视频
     */
    public void updatePublishState() {
        RoomUser roomUser = CHRoomInterface.getInstance().getMySelf();
        if (roomUser == null) {
            return;
        }
        // Role 0 always sets publishstate 1. Role 2 does so only when the feature flag allows and
        // fewer cameras publish than the room maximum: with a maximum of 6 and 6 publishing,
        // nothing changes. Other roles are left untouched.
        if (roomUser.role == 0) {//主讲人
            CHRoomInterface.getInstance().changeUserProperty(roomUser.peerId, BroadcastTarget.__all.name(), "publishstate", 1);
        } else if (roomUser.role == 2 && FeatureFlags.canStudentAutoPublish()) {//学生
            if (LiveRoomObserver.publishingCameraUsers.size() < RoomConfig.getInstance().getMaxVideo()) {
                int result = 1;
                CHRoomInterface.getInstance().changeUserProperty(roomUser.peerId, BroadcastTarget.__all.name(), "publishstate", result);
            }
        }
    }

    /**
     * 第一次进入根据本地属性更改属性
     */
    public void syncVideoMirror(Context context) {
        RoomUser roomUser = CHRoomInterface.getInstance().getMySelf();
        if (roomUser == null) {
            return;
        }
        // The mirror value is sent only when flag 151 is off and flag 148 is on. It defaults to
        // false when nothing is stored and goes to everyone except the sender. User data loads in
        // every case.
        if (!FeatureFlags.isFlag151()) {
            if (FeatureFlags.isFlag148()) {
                Object videoMirrorObj = SPUtils.get(context, "classroom", "isVideoMirror", false);
                if (videoMirrorObj instanceof Boolean) {
                    boolean isVideoMirror = (boolean) videoMirrorObj;
                    CHRoomInterface.getInstance().changeUserProperty(roomUser.peerId, BroadcastTarget.__allExceptSender.name(), "isVideoMirror", isVideoMirror);
                }
            }
        }
        LocalDataManager.getInstance().loadUserData(RoomConfig.getInstance().getSerial(), roomUser.peerId, context);
    }

    /**
     * 设置自己的画笔颜色
     */
    public void updatePrimaryColor(RoomUser targetUser) {
        RoomUser mySelf = CHRoomInterface.getInstance().getMySelf();
        // Acts only when the target is the local user, so colour events for other users are
        // ignored.
        if (targetUser == null || mySelf == null || !targetUser.peerId.equals(mySelf.peerId)) {
            return;
        }
        if (RoomConfig.getInstance().isRoleRestricted()) {//如果角色限制画笔的颜色为：主讲人为红色，其他为黑色
            if (targetUser.role == 0) {
                CHRoomInterface.getInstance().changeUserProperty(mySelf.peerId, BroadcastTarget.__all.name(), "primaryColor", "#FF0000");
            } else {
                CHRoomInterface.getInstance().changeUserProperty(mySelf.peerId, BroadcastTarget.__all.name(), "primaryColor", "#000000");
            }
        } else {
            if (FeatureFlags.skipsDefaultColor()) {
                Random r = new Random();
                // Picks a random index from 0 to 23 into ColorPalette.colors, which must hold at
                // least 24 entries. When no whiteboard colour is set, the index shifts up by one
                // and 23 wraps to 0.
                int index = r.nextInt(24);
                //未设置白板颜色时顺移一位
                if (TextUtils.isEmpty(RoomConfig.getInstance().getWhiteboardColor())) {
                    if (++index >= 24) {
                        index = index % 24;
                    }
                }
                CHRoomInterface.getInstance().changeUserProperty(mySelf.peerId, BroadcastTarget.__all.name(), "primaryColor", ColorPalette.colors[index]);
            } else {
                Random r = new Random();
                int index = r.nextInt(24);
                // Index 2 is moved to 3, so colour 2 is never picked and colour 3 comes up with a
                // 2 in 24 chance.
                if (index == 2) {
                    ++index;
                }
                CHRoomInterface.getInstance().changeUserProperty(mySelf.peerId, BroadcastTarget.__all.name(), "primaryColor", ColorPalette.colors[index]);
            }
        }

    }

}
