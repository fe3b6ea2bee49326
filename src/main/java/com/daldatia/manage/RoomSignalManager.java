/*
 * Sends classroom signals for the local user. It publishes and deletes room messages through
 * CHRoomInterface: class begin, raise-hand requests, results and sort start, video position
 * attributes and the double-click video entry. It also posts to the ClientAPI roomstart and
 * roomover endpoints, whose URLs are built from ConnectionConfig. Callers share one lazily created
 * instance, whose only state is the sessionId that raise-hand messages carry. The raise-hand
 * senders and the roomstart post act only for certain role numbers of the local user.
 * sendClassBegin publishes ClassBegin first and then triggers the roomstart post.
 */
package com.daldatia.manage;

import android.view.View;
import android.widget.RelativeLayout;

import gardavex.bean.RoomUser;
import gardavex.room.CHRoomInterface;

import com.daldatia.config.ConnectionConfig;
import com.daldatia.popup.PollPopup;
import com.daldatia.view.video.CHVideoView;
import com.quabetra.dialog.DialogSizer;
import com.quabetra.http.HttpCallback;
import com.quabetra.http.HttpClient;
import com.quabetra.util.CommonUtils;
import com.ralvovo.document.StreamManager;
import com.ralvovo.role.BroadcastTarget;
import com.ralvovo.role.RoomConfig;

import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送课堂信号
 */
public class RoomSignalManager {
    private static RoomSignalManager instance;
    private String sessionId;

    /**
     * The null check and the creation run under the class lock on every call, so concurrent first
     * calls still get one shared instance.
     */
    public static RoomSignalManager getInstance() {
        synchronized (RoomSignalManager.class) {
            if (instance == null) {
                instance = new RoomSignalManager();
            }
            return instance;
        }
    }

    /**
     * Called only from sendClassBegin, after ClassBegin is published, and posts only for role 0.
     * getMySelf() must return a user here, because its role is read without a null check.
     */
    private void notifyRoomStart() {
        RoomUser currentUser = CHRoomInterface.getInstance().getMySelf();
        if (currentUser.role != 0) {
            return;
        }
        String host = ConnectionConfig.scheme + ConnectionConfig.host + ":" + ConnectionConfig.port + "/ClientAPI/roomstart";
        RequestParams params = new RequestParams();
        params.put("serial", RoomConfig.getInstance().getSerial());
        params.put("companyid", RoomConfig.getInstance().getCompanyId());
        params.put("userid", CHRoomInterface.getInstance().getMySelf().peerId);
        params.put("roleid", CHRoomInterface.getInstance().getMySelf().role);
        HttpClient.getInstance().request(host, params, new HttpCallback() {
            @Override
            public void success(int statusCode, JSONObject object) {
                try {
                    int result = object.getInt("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(int statusCode, Throwable throwable, JSONObject object) {

            }
        });
    }


    /**
     * The stored id goes out with sendRaiseHand and sendRaiseHandResult messages; until it is set,
     * they send an empty string instead.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * 发送下课
     */
    public void notifyRoomOver() {
        // Runs for any role, unlike notifyRoomStart. If the config or the local user is missing,
        // the request is still sent without those fields. Pending stream URLs are cleared first,
        // as sendClassBegin also does.
        StreamManager.clearPendingUrls();
        String host = ConnectionConfig.scheme + ConnectionConfig.host + ":" + ConnectionConfig.port + "/ClientAPI/roomover";
        RequestParams params = new RequestParams();
        params.put("act", 3);
        RoomConfig roomSystem = RoomConfig.getInstance();
        if (roomSystem != null) {
            params.put("serial", roomSystem.getSerial());
            params.put("companyid", roomSystem.getCompanyId());
        }
        RoomUser roomUser = CHRoomInterface.getInstance().getMySelf();
        if (roomUser != null) {
            params.put("userid", roomUser.peerId);
            params.put("roleid", roomUser.role);
        }

        HttpClient.getInstance().request(host, params, new HttpCallback() {
            @Override
            public void success(int statusCode, JSONObject object) {
                try {
                    int result = object.getInt("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(int statusCode, Throwable throwable, JSONObject object) {

            }
        });
    }

    /**
     * 清除双击视频
     */
    public void clearDoubleClickVideo(String peerId) {
        // The message id is fixed, so one call clears the single doubleClickVideo entry for all
        // recipients.
        CHRoomInterface.getInstance().delMsg("doubleClickVideo", "doubleClickVideo", BroadcastTarget.__all.name(), "");
    }

    /**
     * 发送举手
     */
    public void sendRaiseHand(String peerId, boolean hasSort) {
        // Only role 2 sends; other roles and a missing local user return without publishing.
        RoomUser roomUser = CHRoomInterface.getInstance().getMySelf();
        if (roomUser == null) {
            return;
        }
        if (roomUser.role == 2) {
            try {
                JSONObject actions = new JSONObject();
                // actions maps the given peerId to the local user's nickname. hasSort true gives
                // modify 0, false gives 1.
                actions.put(peerId, roomUser.nickName);
                JSONObject modifyData = new JSONObject();
                modifyData.put("type", "sort");
                if (hasSort) {
                    modifyData.put("modify", 0);
                } else {
                    modifyData.put("modify", 1);
                }
                modifyData.put("actions", actions);
                // Each request gets a fresh UUID as its id and targets __none. It passes the
                // session id, or "" when unset, along with peerId.
                CHRoomInterface.getInstance().pubMsg("RaiseHand", CommonUtils.generateUuid(), BroadcastTarget.__none.name(), null, false, sessionId != null ? sessionId : "", peerId, modifyData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送举手结果
     */
    public void sendRaiseHandResult(boolean result) {
        RoomUser roomUser = CHRoomInterface.getInstance().getMySelf();
        if (roomUser == null) {
            return;
        }
        // Only roles 0 and 1 answer. The receiver range 1 to 300 matches the maxSort of 300 that
        // startRaiseHandSort publishes.
        if (roomUser.role == 0 || roomUser.role == 1) {
            try {
                JSONObject receiver = new JSONObject();
                receiver.put("min", 1);
                receiver.put("max", 300);

                JSONObject modifyData = new JSONObject();
                if (result) {
                    modifyData.put("type", "subSort");
                } else {
                    modifyData.put("type", "unsubSort");
                }

                CHRoomInterface.getInstance().
                        pubMsg("RaiseHandResult", CommonUtils.generateUuid(), BroadcastTarget.__none.name(), receiver.toString(), false, sessionId != null ? sessionId : "", null, modifyData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开始举手排序
     */
    public void startRaiseHandSort() {
        RoomUser roomUser = CHRoomInterface.getInstance().getMySelf();
        if (roomUser == null) {
            return;
        }
        if (roomUser.role == 0) {
            try {
                JSONObject extendData = new JSONObject();
                extendData.put("maxSort", 300);//最大排序数
                extendData.put("subInterval", 2500);//消息排除间隔

                JSONObject modifyData = new JSONObject();
                modifyData.put("type", "useSort");

                // The id joins the room serial with the current Unix seconds: serial "42" at
                // 1700000000500 ms gives "RaiseHandStart_42_1700000000". Two starts within the
                // same second therefore share an id.
                CHRoomInterface.getInstance().pubMsg("RaiseHandStart", "RaiseHandStart_" + RoomConfig.getInstance().getSerial() + "_" + (System.currentTimeMillis() / 1000), BroadcastTarget.__all.name(), extendData.toString(), true, null, null, modifyData.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 发送视频坐标属性
     */
    public void sendVideoAttribute(CHVideoView chVideoView, RelativeLayout video_pannel_RL, View un_down_Rl) {
        try {
            JSONObject jsonObject = new JSONObject();
            // maxTopValue is card width minus view width and maxLeftValue is card height minus
            // view height. marginWidth is half the gap between content and card width, using
            // integer division.
            double maxTopValue = DialogSizer.getInstance().getCardWidth() - chVideoView.getWidth();
            double maxLeftValue = DialogSizer.getInstance().getCardHeight() - chVideoView.getHeight();
            int marginWidth = (DialogSizer.getInstance().getContentWidth() - DialogSizer.getInstance().getCardWidth()) / 2;

            // For example, a 1000x600 card, content width 1200 and a 200x100 view at left 300, top
            // 150, with un_down_Rl height 50, give percentTop (150-50)/500 = 0.2, percentLeft
            // (300-100)/800 = 0.25 and scale 100/(600/6.0) = 1.0. Division is in double, so a zero
            // range yields infinity or NaN rather than an exception.
            double paddingTopPercent = (chVideoView.getTop() - un_down_Rl.getHeight()) / maxLeftValue;
            double paddingLeftPercent = (chVideoView.getLeft() - marginWidth) / maxTopValue;
            double percent = chVideoView.getHeight() / (DialogSizer.getInstance().getCardHeight() / 6.0);
            // The stream id has the form "peerId:video:sourceId", and the message id adds a
            // VideoAttribute_ prefix. clearVideoAttribute builds the same id to delete it.
            String streamID = chVideoView.getPeerId() + ":video:" + chVideoView.getSourceId();
            jsonObject.put("percentTop", paddingTopPercent);
            jsonObject.put("percentLeft", paddingLeftPercent);
            jsonObject.put("isDrag", true);
            jsonObject.put("streamId", streamID);
            jsonObject.put("userId", chVideoView.getPeerId());
            jsonObject.put("scale", percent);
            String videoAttributedID = "VideoAttribute_" + streamID;
            // A view whose top is above the un_down_Rl height gives a negative percentTop. That
            // case deletes the attribute for everyone instead of publishing a position.
            if (paddingTopPercent < 0) {
                CHRoomInterface.getInstance().delMsg("VideoAttribute", videoAttributedID, BroadcastTarget.__all.name(), "");
            } else {
                // The peer is added to PollPopup's ignore list before the position is sent to
                // everyone except the sender.
                PollPopup.getInstance().addIgnored(chVideoView.getPeerId());
                CHRoomInterface.getInstance().pubMsg("VideoAttribute", videoAttributedID, BroadcastTarget.__allExceptSender.name(), jsonObject.toString(), true, null, chVideoView.getPeerId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除视频坐标属性
     */
    public void clearVideoAttribute(String streamID) {
        // streamID must have the same "peerId:video:sourceId" form that sendVideoAttribute used,
        // or the delete targets a different id.
        String videoAttributedID = "VideoAttribute_" + streamID;
        CHRoomInterface.getInstance().delMsg("VideoAttribute", videoAttributedID, BroadcastTarget.__all.name(), "");
    }

    /**
     * 上课发送
     */
    public void sendClassBegin() {
        // If building the JSON fails, ClassBegin is still published, just with an empty object.
        // The roomstart post runs only after the publish call.
        StreamManager.clearPendingUrls();
        JSONObject object = new JSONObject();
        try {
            object.put("recordchat", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CHRoomInterface.getInstance().pubMsg("ClassBegin", "ClassBegin", BroadcastTarget.__all.name(), object.toString(), true, "", "");
        notifyRoomStart();
    }
}
