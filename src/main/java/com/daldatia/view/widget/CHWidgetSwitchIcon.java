/*
 * A switch widget whose integer type, from getType(), picks one room control. bindSource reads the
 * user's current state and sets the switch to match: publish state, mic or camera mute, the
 * candraw property, the shared LiveRoomObserver flags or the stored "classroom" isVideoMirror
 * preference. onSwitchChanged turns a toggle into room calls: user property changes broadcast to
 * all, published or deleted room messages, or local mirror modes per camera. getIconRes and the
 * two text methods map the same type codes to drawables and labels. Both binding and toggling read
 * the LiveRoomObserver flags and the isVideoMirror preference, so their values decide what each
 * toggle does.
 */
package com.daldatia.view.widget;

import android.content.Context;
import android.text.TextUtils;

import gardavex.bean.RoomUser;
import gardavex.room.CHRoomInterface;
import gardavex.utils.SPUtils;

import com.daldatia.R;
import com.daldatia.manage.LiveRoomObserver;
import com.quabetra.util.CommonUtils;
import com.ralvovo.dispatch.FeatureFlags;
import com.ralvovo.role.BroadcastTarget;
import com.ralvovo.role.RoomConfig;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开关类控件，getType() 取值:
 * 2001 音频开关, 2002 全体静音, 2003 禁言, 2004 全体聊天, 2005 视频开关,
 * 2006 画笔权限, 2007 上下台, 2008 焦点, 2009 镜像
 */
public class CHWidgetSwitchIcon extends CHWidget {
    public CHWidgetSwitchIcon(Context context) {
        super(context);
    }

    /**
     * Toggles the stored mirror preference as a side effect and returns the mode to apply, so each
     * call flips the state that bindSource reads for type 2009.
     */
    private int getMirrorMode() {
        boolean flag = false;
        Object storedMirror = SPUtils.get(context, "classroom", "isVideoMirror", false);
        // A null stored value skips both the write and the broadcast, leaving flag false so the
        // method returns 1.
        if (storedMirror == null && !(storedMirror instanceof Boolean)) {
        } else {
            flag = (boolean) storedMirror;
            // The inverse is stored before the mode is returned, so two calls in a row restore the
            // original preference.
            SPUtils.put(context, "classroom", "isVideoMirror", !flag);
            // The new mirror value is broadcast only when flag 151 is off and flag 148 is on, and
            // it goes to everyone except the sender.
            if (!FeatureFlags.isFlag151()) {
                if (FeatureFlags.isFlag148()) {
                    CHRoomInterface.getInstance().changeUserProperty(CHRoomInterface.getInstance().getMySelf().peerId, BroadcastTarget.__allExceptSender.name(),
                            "isVideoMirror", !flag);
                }
            }
        }
        // 切换前为镜像时返回 2，否则返回 1
        if (flag) {
            return 2;
        } else {
            return 1;
        }

    }

    /**
     * 一键全体禁言聊天
     */
    private void syncAllBanSpeak() {
        // If building the payload throws, the exception is printed and nothing is published or
        // deleted.
        try {
            JSONObject object = new JSONObject();
            object.put("isAllBanSpeak", LiveRoomObserver.chatAllowed);
            // The action comes from LiveRoomObserver.chatAllowed, not from the switch: with
            // chatAllowed true the ban message is published carrying isAllBanSpeak true, and with
            // it false the message is deleted.
            if (LiveRoomObserver.chatAllowed) {
                CHRoomInterface.getInstance().pubMsg("LiveAllNoChatSpeaking", "LiveAllNoChatSpeaking", BroadcastTarget.__all.name(), object.toString(),
                        true, null, null);
            } else {
                CHRoomInterface.getInstance().delMsg("LiveAllNoChatSpeaking", "LiveAllNoChatSpeaking", BroadcastTarget.__all.name(), object.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 一键全体静音
     */
    private void syncAllNoAudio() {
        // Like the chat toggle, the shared allAudioMuted flag decides the action: when muted the
        // message is deleted, otherwise it is published with an empty payload.
        if (LiveRoomObserver.allAudioMuted) {
            CHRoomInterface.getInstance().delMsg("LiveAllNoAudio", "LiveAllNoAudio", BroadcastTarget.__all.name(), "");
        } else {
            CHRoomInterface.getInstance().pubMsg("LiveAllNoAudio", "LiveAllNoAudio", BroadcastTarget.__all.name(), "",
                    true, null, null);
        }
    }

    /**
     * 绑定数据源
     * 设置开关状态
     */
    @Override
    public void bindSource(final String peerId, final String cameraId) {
        // An empty peer id or an unknown user returns early, so the switch keeps whatever state it
        // had before.
        if (TextUtils.isEmpty(peerId)) return;
        RoomUser user = CHRoomInterface.getInstance().getUser(peerId);
        if (user == null) return;
        int publishstate = user.publishstate;
        ConcurrentHashMap<String, Object> properties = user.properties;
        switch (getType()) {
            case 2001:
                // The switch is set only while the user is publishing and has a mic, so it turns
                // on when mute is non-zero.
                if (user.publishstate == RoomUser.PUBLISH_STATE) {//发布状态中
                    if (user.mic != null) {
                        if (user.mic.mute == 0) {
                            setSwitch(false);
                        } else {
                            setSwitch(true);
                            // A student bound while everyone is muted also gets updateState(false)
                            // with the muting string.
                            if (RoomConfig.getInstance().getRoomRole() == RoomUser.ROLE_TYPE_STUDENT && LiveRoomObserver.allAudioMuted) {
                                updateState(false, context.getResources().getString(R.string.muting));
                            }
                        }
                    }
                }
                break;
            case 2002:
                if (LiveRoomObserver.allAudioMuted) {
                    setSwitch(true);
                } else {
                    setSwitch(false);
                }
                break;
            case 2005:
                if (TextUtils.isEmpty(cameraId)) {
                    return;
                }
                // An empty camera id or one not in the user's camera list leaves the switch
                // unchanged. Otherwise the switch is on when that camera's mute is non-zero, for
                // example mute 1 gives on.
                if (!user.mCameraIds.contains(cameraId)) {
                    return;
                }
                int state = user.getCameraInfo(cameraId).mute;
                if (state==0){
                    setSwitch(false);
                }else {
                    setSwitch(true);
                }
                break;
            case 2006:
                // The switch is the inverse of candraw, which matches onSwitchChanged writing !on.
                // A missing key leaves the switch as it was.
                if (properties.containsKey("candraw")) {
                    setSwitch(!CommonUtils.toBoolean(properties.get("candraw")));
                }
                break;
            case 2007:
                // A publish state of zero or below turns the switch on, so 0 gives on and 1 gives
                // off.
                setSwitch(publishstate <= 0);
                break;
            case 2004:
                // The switch is on exactly when LiveRoomObserver.chatAllowed is false.
                if (LiveRoomObserver.chatAllowed) {
                    setSwitch(false);
                } else {
                    setSwitch(true);
                }
                break;
            case 2008:
                // The key joins peer and camera with a colon, for example peer "a" and camera "c1"
                // give "a:c1". A null camera id becomes "a:null", which only matches if
                // lastRoomCode holds that text.
                String p = peerId + ":" + cameraId;
                if (p.equals(LiveRoomObserver.lastRoomCode)) {
                    setSwitch(true);
                } else {
                    setSwitch(false);
                }
                break;
            case 2009: {
                if (context == null) return;
                // The preference defaults to false, so the switch is off when nothing has been
                // stored yet.
                Object storedMirror = SPUtils.get(context, "classroom", "isVideoMirror", false);
                if (storedMirror != null && (boolean) storedMirror) {
                    setSwitch(true);
                } else {
                    setSwitch(false);
                }
                break;
            }
        }
    }

    @Override
    public int getIconRes() {
        // Types 2001 and 2002 share the audio selector, and 2003 and 2004 share the chat selector.
        // Any other code falls back to icon_answer.
        switch (getType()) {
            //打开关闭音频
            case 2001:
            case 2002:
                return R.drawable.selector_switch_audio;
            case 2003:
            case 2004:
                return R.drawable.selector_switch_chat;
            //打开关闭视频
            case 2005:
                return R.drawable.selector_switch_video;
            //是否有操作权限 画笔
            case 2006:
                return R.drawable.selector_switch_draw;
            case 2007:
                return R.drawable.selector_switch_stage;
            case 2008:
                return R.drawable.selector_switch_focus;
            case 2009:
                return R.drawable.selector_switch_transform;

            default:
                return R.mipmap.icon_answer;
        }
    }

    @Override
    public String getSelectedText() {
        String result;
        // Label for the selected (on) state. Type 2003 uses a literal string instead of a
        // resource, and any unlisted type gives an empty string.
        switch (getType()) {
            case 2001:
                result = getResources().getString(R.string.audio_on);
                break;
            case 2005:
                result = getResources().getString(R.string.video_on);
                break;
            case 2002:
                result = getResources().getString(R.string.all_numute);
                break;
            case 2003:
                result = "取消禁言";
                break;
            case 2004:
                result = getResources().getString(R.string.all_cha);
                break;
            case 2008:
                result = getResources().getString(R.string.focus_off);
                break;
            case 2006:
                result = getResources().getString(R.string.operation);
                break;
            case 2007:
                result = getResources().getString(R.string.start_interact);
                break;
            case 2009:
                result = getResources().getString(R.string.no_transform);
                break;
            default:
                result = "";
        }
        return result;
    }

    @Override
    public String getUnselectedText() {
        String result;
        // Label for the unselected (off) state, with the same type mapping and fallbacks as
        // getSelectedText.
        switch (getType()) {
            case 2001: {
                result = getResources().getString(R.string.audio_off);
                break;
            }
            case 2005: {
                result = getResources().getString(R.string.video_off);
                break;
            }
            case 2002:
                result = getResources().getString(R.string.all_mute);
                break;
            case 2003:
                result = "禁言";
                break;
            case 2004:
                result = getResources().getString(R.string.all_no_cha);
                break;
            case 2008:
                result = getResources().getString(R.string.focus_on);
                break;
            case 2006:
                result = getResources().getString(R.string.no_operation);
                break;
            case 2007:
                result = getResources().getString(R.string.stop_interact);
                break;
            case 2009: {
                result = getResources().getString(R.string.transform);
                break;
            }
            default:
                result = "";
                break;
        }
        return result;
    }

    @Override
    public void onSwitchChanged(boolean on, final String peerId, String cameraId) {
        if (TextUtils.isEmpty(peerId)) {
            return;
        }

        // Both the target user and the local user must be known, because the mic case reads the
        // local user's mic.
        RoomUser pTemp = CHRoomInterface.getInstance().getUser(peerId);
        RoomUser roomUserSelf = CHRoomInterface.getInstance().getMySelf();
        if (pTemp == null || roomUserSelf == null) {
            return;
        }
        int publishstate = pTemp.publishstate;
        switch (getType()) {
            case 2001:
                // The mic property changes only while the target is publishing and the local user
                // has a mic object.
                if (publishstate == RoomUser.PUBLISH_STATE) {
                    if (roomUserSelf.mic != null) {
                        // While everyone is muted, only a local user whose role is 0 can change
                        // the mic.
                        if (LiveRoomObserver.allAudioMuted && roomUserSelf.role != 0)
                            return;
                        else {
                            JSONObject value = new JSONObject();
                            try {
                                if (on) {
                                    value.put("mute", 1);
                                } else {
                                    value.put("mute", 0);
                                }
                                // afail is copied from the local user's mic, and the property is
                                // sent for getPeerId() rather than pTemp.peerId.
                                value.put("afail", roomUserSelf.mic.afail);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            CHRoomInterface.getInstance().changeUserProperty(getPeerId(), BroadcastTarget.__all.name(), "mic", value);
                        }
                    }
                }
                break;
            case 2005:
                try {
                    JSONObject jsonObject = new JSONObject();
                    // The whole cameras property is rewritten, so every camera is listed with its
                    // current mute and vfail. Only the chosen camera's mute changes; an empty or
                    // unknown camera id sends nothing.
                    if (!TextUtils.isEmpty(cameraId) && pTemp.mCameraIds.contains(cameraId)) {
                        // Example: cameras c1 and c2, toggling c2 on, sends {c1: {mute: c1's
                        // current mute, vfail}, c2: {mute: 1, vfail}}.
                        for (int i = 0; i < pTemp.mCameraIds.size(); i++) {
                            String key = pTemp.mCameraIds.get(i);
                            RoomUser.CameraInfo cameraInfo = pTemp.mCameraInfos.get(key);
                            JSONObject object = new JSONObject();
                            if (cameraId.equals(key)) {
                                if (on) {
                                    object.put("mute", 1);
                                } else {
                                    object.put("mute", 0);
                                }
                                object.put("vfail", cameraInfo.vfail);
                            } else {
                                object.put("mute", cameraInfo.mute);
                                object.put("vfail", cameraInfo.vfail);
                            }
                            jsonObject.put(key, object);
                        }
                        CHRoomInterface.getInstance().changeUserProperty(getPeerId(), BroadcastTarget.__all.name(), "cameras", jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                break;
            case 2002:
                // Types 2002 and 2004 ignore the on argument, and the helpers flip the state based
                // on the LiveRoomObserver flags.
                syncAllNoAudio();
                break;
            case 2004:
                syncAllBanSpeak();
                break;
            case 2006:
                // Writing !on keeps the on state meaning drawing is denied, which is the reading
                // bindSource uses.
                CHRoomInterface.getInstance().changeUserProperty(pTemp.peerId, BroadcastTarget.__all.name(), "candraw", !on);
                break;
            case 2007:
                // Switching on takes the user off stage (PUBLISH_STATE_NONE), and switching off
                // puts them back with PUBLISH_STATE.
                CHRoomInterface.getInstance().changeUserProperty(pTemp.peerId, BroadcastTarget.__all.name(), "publishstate",
                        on ? RoomUser.PUBLISH_STATE_NONE : RoomUser.PUBLISH_STATE);//状态发生改变   下台:上台
                //下台时同时关闭画笔
                if (on)
                    CHRoomInterface.getInstance().changeUserProperty(pTemp.peerId, BroadcastTarget.__all.name(), "candraw", false);
                break;
            case 2008: {
                JSONObject msg = new JSONObject();
                try {
                    // Switching on focuses the layout on this widget's peer and stream, and
                    // switching off publishes the plain video layout.
                    if (on) {
                        msg.put("roomLayout", "focusLayout");
                        msg.put("focusVideoId", this.getPeerId());
                        msg.put("streamId", this.getStreamId());
                        CHRoomInterface.getInstance().pubMsg("SetRoomLayout", "SetRoomLayout", BroadcastTarget.__all.name(), msg.toString(),
                                true, null, null);
                    } else {
                        msg.put("roomLayout", "videoLayout");
                        CHRoomInterface.getInstance().pubMsg("SetRoomLayout", "SetRoomLayout", BroadcastTarget.__all.name(), msg.toString(),
                                true, null, null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
            case 2009: {
                if(context==null )return;
                // getMirrorMode flips the stored preference before the mode is applied locally to
                // each of the target's cameras. With no cameras only the preference, and possibly
                // the broadcast, changes.
                int mirrorMode = getMirrorMode();
                if (pTemp.mCameraIds != null && pTemp.mCameraIds.size() > 0) {
                    for (int i = 0; i < pTemp.mCameraIds.size(); i++) {
                        String key = pTemp.mCameraIds.get(i);
                        CHRoomInterface.getInstance().setLocalVideoMirrorMode(key, mirrorMode);
                    }
                }

            }
            break;
        }
    }
}
