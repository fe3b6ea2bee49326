/*
 * Static helpers that turn room events into dialogs. The two notice methods parse the event
 * payload into JSON and pick a localized message. If no message is chosen, nothing is shown.
 * Otherwise they show a RoomEndDialog whose listener closes it. The two exit helpers build a fresh
 * exit dialog whose confirm action calls leaveRoom on the room interface singleton.
 */
package com.daldatia.dialog;

import android.content.Context;
import android.text.TextUtils;

import gardavex.bean.RoomUser;
import gardavex.room.CHRoomInterface;

import com.daldatia.R;
import com.quabetra.dialog.BaseDialog;
import com.quabetra.util.CommonUtils;
import com.ralvovo.role.RoomConfig;

import org.json.JSONObject;

public class RoomDialogs {
    /**
     * Only the Notice_EvictAllRoomUser event with one of two exact English reason strings gives a
     * message; any other event or reason returns without a dialog.
     */
    public static void showEvictNotice(Context mContext, String event, Object args){
        if(args == null || mContext == null) return;

        JSONObject jsonObject = CommonUtils.toJsonObject(args);

        String reason = CommonUtils.optStringSafe(jsonObject, "reason");
        String msg = null;
        if("Notice_EvictAllRoomUser".equals(event)){
            if(reason.equals("30 minutes past the end of the reservation")){
                msg = mContext.getString(R.string.room_end_30);
            }
            else if(reason.equals("All the teachers left the room for more than 10 minutes")){
                // For the teachers-left reason, the text depends on room type 3, 4 or 6; any other
                // room type leaves msg null, so nothing is shown.
                int roomType = RoomConfig.getInstance().getRoomType();
                if(roomType == 3){
                    msg = mContext.getString(R.string.room_end_tea);
                }
                else if(roomType == 4){
                    msg = mContext.getString(R.string.room_end_anchor);
                }
                else if(roomType == 6){
                    msg = mContext.getString(R.string.meeting_ys_room_end_tea);
                }
            }
        }

        if(TextUtils.isEmpty(msg)) return;

        final RoomEndDialog enterRoomDialog = new RoomEndDialog(mContext);
        // Not cancelable, so the only way out is confirm, which closes the dialog and then leaves
        // the room.
        enterRoomDialog.setCancelable(false);
        enterRoomDialog.setTitle(msg);
        enterRoomDialog.setListener(new BaseDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String password) {
                enterRoomDialog.dismiss();
                CHRoomInterface.getInstance().leaveRoom();
            }
        });
        enterRoomDialog.show();
    }

    public static void showPrepareRoomEnd(Context mContext, String event, Object args){
        if(args == null || mContext == null) return;


        JSONObject jsonObject = CommonUtils.toJsonObject(args);
        RoomUser mySelf = CHRoomInterface.getInstance().getMySelf();

        // optInt returns 0 when reason is missing, and no branch handles 0, so no dialog appears.
        int reason = jsonObject.optInt("reason");
        // A missing classDelay counts as 30, so an absent value and an explicit 30 behave the
        // same.
        int classDelay = jsonObject.has("classDelay") ? jsonObject.optInt("classDelay") : 30;

        String message = null;
        boolean showTips = false;
        switch (event){
            case "Notice_PrepareRoomEnd":
                if(reason == 2){
                    showTips = true;
                    // The checks run in order and a later match overwrites an earlier one. For a
                    // role-0 user with classDelay 30, the custom-time text is set first and then
                    // replaced by the 30-minute tip; for classDelay 15 it stays "…15…". With
                    // classDelay 0, none match and no dialog is shown.
                    if(classDelay < 0&&mySelf!=null&&mySelf.role == 0){
                        message = mContext.getString(R.string.room_end_time);
                    }
                    if(classDelay > 0&&mySelf!=null&&mySelf.role == 0){
                        message = String.format(mContext.getResources().getString(R.string.room_end_time_custom),String.valueOf(classDelay));
                    }
                    if(classDelay ==30){
                        message = mContext.getString(R.string.room_end_tips_30);
                    }
                }
                else if(reason == 3){
                    message = mContext.getString(R.string.room_end_tips_2);
                }
                break;
            // This event sets no message, so the method returns at the empty check without showing
            // anything.
            case "Notice_PrepareRoomEnd_TeacherLeaveTimeout":
                break;
        }

        if(TextUtils.isEmpty(message)) return;
        // Reason-2 notices are held back from role-2 users, while reason-3 notices reach every
        // role.
        if(showTips&&mySelf!=null&&mySelf.role == 2) return;

        final RoomEndDialog enterRoomDialog = new RoomEndDialog(mContext);
        // Cancelable, and confirming only closes it; unlike the evict notice, the user stays in
        // the room.
        enterRoomDialog.setCancelable(true);
        enterRoomDialog.setTitle(message);
        enterRoomDialog.setListener(new BaseDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String password) {
                enterRoomDialog.dismiss();
            }
        });
        enterRoomDialog.show();
    }

    public static void showExitDialog(Context context){
        if(context == null) return;

        // A new dialog is built on each call, so every call shows its own instance.
        ExitDialog mExitDialog = new ExitDialog(context);
        mExitDialog.setListener(new BaseDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String password) {
                // ExitDialog closes itself after this listener returns, so leaveRoom runs while
                // the dialog is still open.
                CHRoomInterface.getInstance().leaveRoom();
            }
        });
        if(!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }

    public static void showLiveExitDialog(Context context){
        if(context == null) return;

        LiveExitDialog mExitDialog = new LiveExitDialog(context);
        mExitDialog.setListener(new BaseDialog.OnConfirmListener() {
            @Override
            public void onConfirm(String password) {
                CHRoomInterface.getInstance().leaveRoom();
            }
        });
        if(!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }
}
