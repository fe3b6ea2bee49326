/*
 * Shows one row per room user with a device icon, nickname, gift count and three tap targets that
 * change that user's publish state, toggle their chat ban, or evict them. Each bind reads the
 * user's properties together with state from LiveRoomObserver and RoomConfig to decide which
 * controls are dimmed and disabled. Taps send property changes through CHRoomInterface and do not
 * edit the local RoomUser, so a row only changes once fresh users are set and the list is rebound.
 * The item layout must contain the nine view ids that the holder looks up.
 */
package com.daldatia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gardavex.bean.RoomUser;
import gardavex.room.CHRoomInterface;

import com.daldatia.R;
import com.daldatia.dialog.NoticeDialog;
import com.daldatia.manage.LiveRoomObserver;
import com.quabetra.dialog.BaseDialog;
import com.quabetra.util.CommonUtils;
import com.quabetra.parse.toast.ToastUtil;
import com.ralvovo.role.BroadcastTarget;
import com.ralvovo.role.RoomConfig;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人员列表适配器
 */
public class RosterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private ArrayList<RoomUser> users = new ArrayList<>();//人员数组
    /**
     * Reused for the multi-property publish request; it is cleared before each fill so keys from
     * an earlier click are not sent again.
     */
    private HashMap<String, Object> pendingProps = new HashMap<>();

    public RosterAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the rows by copying the entries; it sends no change notification, so what is on
     * screen stays as it was until the adapter is notified.
     */
    public void setUsers(ArrayList<RoomUser> datas) {
        users.clear();
        users.addAll(datas);
    }

    @Override
    public int getItemCount() {
        return users != null ? users.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RosterViewHolder rosterViewHolder = (RosterViewHolder) holder;
        RoomUser u = users.get(position);
        // A null user or a null properties map skips every step below, including setting the click
        // listeners.
        if (u != null && u.properties != null) {
            //设备类型
            updateDeviceIcon(u, rosterViewHolder.typeIcon);

            //人员昵称
            rosterViewHolder.nameText.setText(u.nickName);

            //禁言状态
            final boolean isDisablechat = CommonUtils.toBoolean(u.properties.get("disablechat"));
            // Full alpha is restored first because a recycled holder may still carry the 0.3
            // dimming from a read-only row; the read-only branch below dims it again.
            rosterViewHolder.chatIcon.setAlpha(1.0f);
            if (isDisablechat) {
                rosterViewHolder.chatIcon.setImageResource(R.mipmap.icon_no_speak);
            } else {
                rosterViewHolder.chatIcon.setImageResource(R.mipmap.icon_speak);
            }

            // Read-only case: the listed user's role is 1, or the local room role from RoomConfig
            // is 4. Disabling the FrameLayouts is what stops the click listeners set below from
            // firing; the alpha only changes the look.
            if (u.role == 1 || RoomConfig.getInstance().getRoomRole() == 4) {
                /**
                 * 只能查看不能操作视频发布、文本聊天、踢出
                 */
                rosterViewHolder.publishIcon.setAlpha(0.3f);
                rosterViewHolder.chatIcon.setAlpha(0.3f);
                rosterViewHolder.kickIcon.setAlpha(0.3f);

                rosterViewHolder.publishIcon.setEnabled(false);
                rosterViewHolder.chatIcon.setEnabled(false);
                rosterViewHolder.kickIcon.setEnabled(false);

                rosterViewHolder.kickLayout.setEnabled(false);
                rosterViewHolder.chatLayout.setEnabled(false);
                rosterViewHolder.publishLayout.setEnabled(false);
                rosterViewHolder.giftText.setVisibility(View.GONE);
            } else {
                // Interactive case: every control the read-only branch may have disabled on a
                // recycled holder is enabled again, and the gift count is shown.
                rosterViewHolder.kickIcon.setAlpha(1.0f);

                rosterViewHolder.publishIcon.setEnabled(true);
                rosterViewHolder.chatIcon.setEnabled(true);
                rosterViewHolder.kickIcon.setEnabled(true);

                rosterViewHolder.kickLayout.setEnabled(true);
                rosterViewHolder.chatLayout.setEnabled(true);
                rosterViewHolder.publishLayout.setEnabled(true);
                rosterViewHolder.giftText.setVisibility(View.VISIBLE);

                // Before class has begun the publish icon stays dimmed and keeps whatever image it
                // last had; afterwards its image follows publishstate, where any value above 0
                // counts as publishing.
                if (LiveRoomObserver.classBegun) {
                    rosterViewHolder.publishIcon.setAlpha(1.0f);
                    if (u.publishstate > 0) {
                        rosterViewHolder.publishIcon.setImageResource(R.mipmap.icon_publish);
                    } else {
                        rosterViewHolder.publishIcon.setImageResource(R.mipmap.icon_unpublish);
                    }
                } else {
                    rosterViewHolder.publishIcon.setAlpha(0.3f);
                }

                // A missing giftnumber shows as "x 0", and counts above 99 are capped in the text,
                // e.g. 7 gives "x 7" and 150 gives "x 99+".
                int giftNum = 0;
                if (u.properties.containsKey("giftnumber")) {
                    giftNum = CommonUtils.toInt(u.properties.get("giftnumber"));
                }
                String text;
                if (giftNum > 99) {
                    text = "x 99+";
                } else {
                    text = "x " + giftNum;
                }
                rosterViewHolder.giftText.setText(text);
            }

            // Listeners are set on every bind so they capture this position's user, replacing any
            // listener left on a recycled holder.
            rosterViewHolder.publishLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps do nothing until class has begun, matching the dimmed publish icon
                    // above.
                    if(!LiveRoomObserver.classBegun) return;

                    // Only a user whose publishstate is 0 is blocked when the publishing camera
                    // users have reached RoomConfig's maximum; e.g. with a maximum of 6 and 6
                    // publishers, the tap just shows the publish_tip toast.
                    if (u.publishstate == 0 && LiveRoomObserver.publishingCameraUsers.size() >= RoomConfig.getInstance().getMaxVideo()) {
                        ToastUtil.show(context, R.string.publish_tip);
                        return;
                    }
                    // A user already in PUBLISH_STATE is switched to PUBLISH_STATE_NONE, with the
                    // change sent to all; every other state is switched to PUBLISH_STATE.
                    if (u.publishstate == RoomUser.PUBLISH_STATE) {
                        CHRoomInterface.getInstance().changeUserProperty(u.peerId, BroadcastTarget.__all.name(), "publishstate", RoomUser.PUBLISH_STATE_NONE);
                    } else {
                        String broadcaster;
                        // In a big room the change is addressed to that user's peer id instead of
                        // to all.
                        if (LiveRoomObserver.bigRoom) {
                            broadcaster = u.peerId;
                        } else {
                            broadcaster = BroadcastTarget.__all.name();
                        }
                        // When all audio is muted, publishstate and a mic object carrying mute 1
                        // and the user's current afail value go out together in one
                        // changeUserProperty call rather than two.
                        if (LiveRoomObserver.allAudioMuted) {
                            pendingProps.clear();
                            JSONObject mic = new JSONObject();
                            // If a put throws, the exception is only printed and the mic object is
                            // still sent with whatever was put before the failure.
                            try {
                                mic.put("mute", 1);
                                mic.put("afail", u.mic.afail);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            pendingProps.put("publishstate", RoomUser.PUBLISH_STATE);
                            pendingProps.put("mic", mic);
                            CHRoomInterface.getInstance().changeUserProperty(u.peerId, broadcaster, pendingProps);
                        } else {
                            CHRoomInterface.getInstance().changeUserProperty(u.peerId, broadcaster, "publishstate", RoomUser.PUBLISH_STATE);
                        }
                    }
                }
            });

            rosterViewHolder.chatLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the opposite of the bind-time isDisablechat to all, so a tap lifts a
                    // ban shown on the row and sets one otherwise.
                    if (isDisablechat) {
                        CHRoomInterface.getInstance().changeUserProperty(u.peerId, BroadcastTarget.__all.name(), "disablechat", false);
                    } else {
                        CHRoomInterface.getInstance().changeUserProperty(u.peerId, BroadcastTarget.__all.name(), "disablechat", true);
                    }
                }
            });

            rosterViewHolder.kickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap builds a new dialog; eviction runs only when the user confirms,
                    // passing the peer id and 1 to evictUser.
                    NoticeDialog dialog = new NoticeDialog(context);
                    dialog.setMessage(context.getString(R.string.notice));
                    dialog.setTitle(context.getString(R.string.notice_kick));
                    dialog.setCancelOnTouchOutside(false);
                    dialog.setListener(new BaseDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(String s) {
                            CHRoomInterface.getInstance().evictUser(u.peerId, 1);
                        }
                    });
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            });
        }
    }

    /**
     * 更新设备类型图标
     */
    private void updateDeviceIcon(RoomUser u, ImageView typeIcon) {
        // The devicetype property is cast to String and matched against eight known names; an
        // absent key or any other name shows the unknown-device icon.
        if (u != null && u.properties != null && u.properties.containsKey("devicetype")) {
            switch ((String) u.properties.get("devicetype")) {
                case "WindowPC":
                    typeIcon.setImageResource(R.mipmap.icon_windowpc);
                    break;
                case "WindowClient":
                    typeIcon.setImageResource(R.mipmap.icon_windowclient);
                    break;
                case "MacPC":
                    typeIcon.setImageResource(R.mipmap.icon_macpc);
                    break;
                case "MacClient":
                    typeIcon.setImageResource(R.mipmap.icon_macclient);
                    break;
                case "iPad":
                    typeIcon.setImageResource(R.mipmap.icon_ipad);
                    break;
                case "iPhone":
                    typeIcon.setImageResource(R.mipmap.icon_iphone);
                    break;
                case "AndroidPad":
                    typeIcon.setImageResource(R.mipmap.icon_androidphone);
                    break;
                case "AndroidPhone":
                    typeIcon.setImageResource(R.mipmap.icon_android_pad);
                    break;
                default:
                    typeIcon.setImageResource(R.mipmap.icon_device_nuknow);
                    break;
            }

        } else {
            typeIcon.setImageResource(R.mipmap.icon_device_nuknow);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_roster, viewGroup, false);
        RosterViewHolder rosterViewHolder = new RosterViewHolder(view);
        return rosterViewHolder;
    }

    /**
     * Looks up the row's views once per inflated row so binding does not repeat the lookups; the
     * casts assume these ids have these view types in item_roster.
     */
    class RosterViewHolder extends RecyclerView.ViewHolder {

        private ImageView kickIcon;
        private FrameLayout kickLayout;
        private ImageView publishIcon;
        private FrameLayout publishLayout;
        private ImageView chatIcon;
        private FrameLayout chatLayout;
        private TextView nameText;
        private TextView giftText;
        private ImageView typeIcon;

        public RosterViewHolder(View itemView) {
            super(itemView);

            giftText = (TextView) itemView.findViewById(R.id.tv_gift);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            typeIcon = (ImageView) itemView.findViewById(R.id.iv_type);
            publishIcon = (ImageView) itemView.findViewById(R.id.iv_publish);
            chatIcon = (ImageView) itemView.findViewById(R.id.iv_chat);
            kickIcon = (ImageView) itemView.findViewById(R.id.iv_kick);
            kickLayout = (FrameLayout) itemView.findViewById(R.id.fl_kick);
            chatLayout = (FrameLayout) itemView.findViewById(R.id.fl_chat);
            publishLayout = (FrameLayout) itemView.findViewById(R.id.fl_publish);

        }

    }

}
