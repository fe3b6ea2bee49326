/*
 * Chat panel that lists the room's recent messages, opens an input popup, and lets a role-0 user
 * toggle a room-wide chat ban. addLocalMessage and addRemoteMessage append events to the shared
 * LiveRoomObserver.recentMessages list. refreshMessages then hands that list to the adapter and
 * scrolls to the end. Image clicks and index selections are passed on to the OnChatListener that
 * the host sets. setChatForbidden updates the input state and the ban icon, and closes any open
 * popup.
 */
package com.daldatia.view.barview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import gardavex.bean.RoomUser;
import gardavex.room.CHRoomInterface;

import com.daldatia.R;
import com.daldatia.adapter.ChatMessageAdapter;
import com.daldatia.config.ConnectionConfig;
import com.daldatia.manage.LiveRoomObserver;
import com.daldatia.model.Event;
import com.daldatia.popup.ChatInputPopup;
import com.quabetra.util.CommonUtils;
import com.ralvovo.role.BroadcastTarget;
import com.ralvovo.role.RoomConfig;
import com.ralvovo.zoom.IndexListener;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import skin.support.widget.SkinCompatLinearLayout;

/**
 * 聊天信息的展示
 */
public class CHChatView extends SkinCompatLinearLayout implements View.OnClickListener, ChatMessageAdapter.OnImageClickListener, IndexListener {

    private ListView chatList;
    private TextView inputView;
    private ChatMessageAdapter adapter;
    private ChatInputPopup keyboardPopup;
    private OnChatListener chatListener;
    private ImageView notifyIcon;
    private Context context;


    public CHChatView(Context context) {
        this(context, null);
    }

    public CHChatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // Orientation is set only on this path; calling the three-argument constructor directly
        // leaves the layout's default.
        setOrientation(LinearLayout.VERTICAL);
    }

    public CHChatView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        initView();
    }

    private void sendAllBanMessage() {

        try {
            JSONObject json = new JSONObject();
            // The payload carries the current flag. When chatAllowed is true the ban message is
            // published; otherwise it is deleted.
            json.put("isAllBanSpeak", LiveRoomObserver.chatAllowed);

            if (LiveRoomObserver.chatAllowed) {//禁止聊天
                CHRoomInterface.getInstance().pubMsg("LiveAllNoChatSpeaking", "LiveAllNoChatSpeaking", BroadcastTarget.__all.name(), json.toString(), true, null, null);
            } else {//允许聊天
                CHRoomInterface.getInstance().delMsg("LiveAllNoChatSpeaking", "LiveAllNoChatSpeaking", BroadcastTarget.__all.name(), json.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_chat_control, this, true);

        chatList = findViewById(R.id.lv_chat);
        inputView = findViewById(R.id.et_chat_input);
        notifyIcon = findViewById(R.id.iv_chat_not);

        // The adapter starts from the shared message list; refreshMessages later replaces its
        // items from the same list.
        adapter = new ChatMessageAdapter(context, LiveRoomObserver.recentMessages, true);
        chatList.setAdapter(adapter); //绑定聊天消息列表
        adapter.setListener(this);

        inputView.setOnClickListener(this);  //打开输入框
        notifyIcon.setOnClickListener(this);  //发送群体禁言消息

        // Role-2 users never see the ban icon.
        if (RoomConfig.getInstance().getRoomRole() == 2) {
            notifyIcon.setVisibility(GONE);
        }
    }

    @Override
    public void onIndexSelected(int position) {
        if (chatListener != null) {
            chatListener.onIndexSelected(position);
        }
    }

    @Override
    public void onIndexChanged(int position) {

    }

    public interface OnChatListener extends IndexListener {
        void onImageClick(String url);
    }

    public void refreshMessages() {
        if (adapter != null) {
            adapter.replaceItems(LiveRoomObserver.recentMessages);
            adapter.notifyDataSetChanged();

            // Scrolls to the last item; an empty list gives position -1.
            chatList.smoothScrollToPosition(adapter.getCount() - 1);
        }
    }

    public void setChatForbidden(boolean banned) {
        RoomUser user = CHRoomInterface.getInstance().getMySelf();
        // Only a role-2 user's input is disabled and re-hinted, while the icon changes for every
        // role.
        if (user != null && user.role == 2) {
            inputView.setEnabled(!banned);
            inputView.setHint(context.getString(banned ? R.string.disable_chat_hint : R.string.chat_tips));
        }
        if (banned) {
            notifyIcon.setImageResource(R.mipmap.icon_chat_forbid);
        } else {
            notifyIcon.setImageResource(R.mipmap.icon_chat_normal);
        }
        // Any open input popup is closed whenever the ban state changes.
        if (keyboardPopup != null) {
            keyboardPopup.dismiss();
        }
    }

    /**
     * 添加一条自己的消息
     */
    public void addLocalMessage(RoomUser user, boolean hide, boolean storage) {
        // Nothing is added for a null user or a role-4 user.
        if (user == null || user.role == 4) {
            return;
        }
        String format = "HH:mm";
        // Local clock time to the minute, for example 14:05.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String time = sdf.format(new Date(System.currentTimeMillis()));
        // With hide set, no event is recorded and the list is not refreshed.
        if (!hide) {
            Event.StatusEvent statusEvent = new Event.StatusEvent(time, user.nickName, storage);
            LiveRoomObserver.recentMessages.add(statusEvent);
            refreshMessages();
        }
    }

    /**
     * 展示图片
     */
    @Override
    public void onImageClick(String url) {
        if (chatListener != null) {
            chatListener.onImageClick(url);
        }
    }

    /**
     * 添加一条远端的消息
     */
    public void addRemoteMessage(RoomUser user, String message, String msg) {
        // optString returns an empty string when "time" or "msgtype" is missing.
        JSONObject jsonObject = CommonUtils.toJsonObject(msg);
        String time = jsonObject.optString("time");
        String msgType = jsonObject.optString("msgtype");

        RoomUser mySelf = CHRoomInterface.getInstance().getMySelf();
        if (mySelf == null || user == null) {
            return;
        }
        String localUri = "";
        if ("onlyimg".equals(msgType)) {
            // Splits on a literal dot. Only a name with exactly one dot becomes a URI: "abc.jpg"
            // becomes "abc-1.jpg" behind the scheme and document server address, while "a.b.jpg"
            // leaves localUri empty and the message is shown as text.
            String[] split = message.split("\\.");
            if (split.length == 2) {
                String newName = split[0] + "-1." + split[1];
                localUri = ConnectionConfig.scheme + RoomConfig.getInstance().getClassDocServerAddr() + newName;
            }
        }

        Event event;
        // The event type depends on whether the sender is the local user and whether an image URI
        // was built, giving four cases.
        if (mySelf.peerId.equals(user.peerId)) {//我自己
            if (!TextUtils.isEmpty(localUri)) {
                event = new Event.MessageEvent(user.peerId, user.nickName, time, msgType, false, localUri);
            } else {
                event = new Event.LeaveEvent(user.peerId, user.nickName, time, msgType, message, false, "");
            }
        } else {//除了我以外
            if (!TextUtils.isEmpty(localUri)) {
                event = new Event.NoticeEvent(user.peerId, user.nickName, time, msgType, false, localUri);
            } else {
                event = new Event.JoinEvent(user.peerId, user.nickName, time, msgType, message, false);
            }
        }
        LiveRoomObserver.recentMessages.add(event);
        refreshMessages();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.et_chat_input) {
            // Role 4 cannot open the input popup. The popup is created on first use and reused
            // after that.
            if (RoomConfig.getInstance().getRoomRole() != 4) {
                if (keyboardPopup == null) {
                    keyboardPopup = new ChatInputPopup(context, this);
                }
                keyboardPopup.show();
            }
        } else if (v.getId() == R.id.iv_chat_not) {
            // Only role 0 may toggle the room-wide ban.
            if (RoomConfig.getInstance().getRoomRole() == 0) {
                sendAllBanMessage();
            }
        }
    }

    /**
     * A height reported before the popup first opens is dropped.
     */
    public void setKeyBoardHeight(int keyBoardHeight) {
        if (keyboardPopup != null) {
            keyboardPopup.setKeyboardHeight(keyBoardHeight);
        }
    }

    public void setOnChatListener(OnChatListener listener) {
        this.chatListener = listener;
    }
}
