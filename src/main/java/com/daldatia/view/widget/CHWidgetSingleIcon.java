/*
 * A one-state action button whose icon, label and action all depend on the type code set through
 * CHWidget.setType. getSelectedText returns null, so CHWidget.refreshState never swaps the label
 * and the text from getUnselectedText stays. refreshWidget calls bindSource with the peer and
 * source ids, which supplies the user and media used by the award and video-attribute actions in
 * onSwitchChanged. Each click runs the action, whatever the checked value is.
 */
package com.daldatia.view.widget;

import android.content.Context;

import gardavex.bean.RoomUser;
import gardavex.room.CHRoomInterface;

import com.daldatia.R;
import com.daldatia.manage.LiveRoomObserver;
import com.daldatia.manage.LocalDataManager;
import com.daldatia.manage.RoomSignalManager;

import java.util.HashMap;

public class CHWidgetSingleIcon extends CHWidget {

    private String userId;
    private String mediaId;


    public CHWidgetSingleIcon(Context context) {
        super(context);
    }

    /**
     * listType 1 targets the bound user if CHRoomInterface returns one. listType 2 collects every
     * user in LiveRoomObserver.usersByPeerId whose role is 2, keyed by peerId. Any other value, or
     * an empty result, sends nothing.
     */
    private void sendToUsers(int listType) {
        HashMap<String, RoomUser> arr = new HashMap<>();
        if (listType == 1) {
            RoomUser user = CHRoomInterface.getInstance().getUser(userId);
            if (user != null) {
                arr.put(userId, user);
            }
        } else if (listType == 2) {
            for (RoomUser u : LiveRoomObserver.usersByPeerId.values()) {
                if (u.role == 2) {
                    arr.put(u.peerId, u);
                }
            }
        }

        if (arr.size() > 0) {
            LocalDataManager.getInstance().sendAward(arr);
        }
    }

    private void sendVideoMessage() {

        // Builds the key as user, ":video:" and media; for example, userId u1 and mediaId m1 give
        // u1:video:m1. Before bindSource runs, both parts become the literal text null.
        String isGreen = userId + ":video:" + mediaId;
        RoomSignalManager.getInstance().clearVideoAttribute(isGreen);
    }

    @Override
    public void bindSource(String key, String streamId) {
        userId = key;
        mediaId = streamId;
    }

    /**
     * Unlisted types fall back to the same icon as 1001.
     */
    @Override
    public int getIconRes() {
        int iconRes = R.mipmap.icon_answer;
        switch (getType()) {
            //抢答器
            case 1001:
                iconRes = R.mipmap.icon_answer;
                break;

            //相片上传
            case 1002:
                iconRes = R.mipmap.icon_upload_camera;
                break;

            //相片上传
            case 1003:
                iconRes = R.mipmap.icon_upload_album;
                break;

            //对用户奖杯
            case 1004:
                iconRes = R.mipmap.icon_gift_trophy;
                break;

            //对所有用户奖杯
            case 1005:
                iconRes = R.mipmap.icon_gift_trophy;
                break;

            //恢复
            case 1006:
                iconRes = R.mipmap.icon_backout;
                break;


            //全部恢复
            case 1007:
                iconRes = R.mipmap.icon_all_backout;
                break;

            //计时器
            case 1008:
                iconRes = R.mipmap.icon_timer;
                break;

            //抢答器
            case 1009:
                iconRes = R.mipmap.icon_contest;
                break;

        }

        return iconRes;
    }

    @Override
    public String getSelectedText() {

        return null;
    }

    /**
     * Unlisted types give an empty label.
     */
    @Override
    public String getUnselectedText() {
        String text = "";
        switch (getType()) {

            //抢答器
            case 1001:
                text = getResources().getString(R.string.clicker);
                break;

            //相片上传
            case 1002:
                text = getResources().getString(R.string.photo_upload);
                break;

            //相片上传
            case 1003:
                text = getResources().getString(R.string.select_photo);
                break;


            //对用户奖杯
            case 1004:
                text = getResources().getString(R.string.award);
                break;

            //对所有用户奖杯
            case 1005:
                text = getResources().getString(R.string.all_award);
                break;

            //恢复
            case 1006:
                text = getResources().getString(R.string.restore);
                break;

            //全部恢复
            case 1007:
                text = getResources().getString(R.string.all_restore);
                break;

            //计时器
            case 1008:
                text = getResources().getString(R.string.timer);
                break;


            //抢答器
            case 1009:
                text = getResources().getString(R.string.pop_responder);
                break;

        }
        return text;
    }


    /**
     * isChecked and the passed ids are not used; the actions read userId and mediaId from
     * bindSource. Types 1001 to 1003, 1008 and 1009 do nothing in this method, though
     * CHWidget.onClick still reports the type to its listener.
     */
    @Override
    public void onSwitchChanged(boolean isChecked, String peerId,
                                String mediaId) {
        switch (getType()) {


            //对用户奖杯
            case 1004:
                sendToUsers(1);
                break;

            //对所有用户奖杯
            case 1005:
                sendToUsers(2);
                break;

            //恢复
            case 1006:
                sendVideoMessage();
                break;

            //全部恢复
            case 1007:
                doNothing();
                break;
            default:
                break;
        }
    }

    private void doNothing() {
    }

}
