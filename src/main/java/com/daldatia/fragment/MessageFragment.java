/*
 * Runs the chat box at the bottom of the live room. It has a message list, an input field that
 * hands typing to MessageInputPopup, a ChatTargetPopup that picks which message list is shown, a
 * private-chat user list and a flower button. chatType values 1, 2 and 3 select
 * LiveRoomObserver.recentMessages, pendingMessages and historyMessages. onChatTypeSelected changes
 * chatType, and refreshMessages re-reads the chosen list. The chosen chat target is stored in
 * LiveRoomObserver.lastRoomId and lastRoomUid. Users picked from messages collect in chatMessages
 * for PrivateChatListView. All views come from bindViews via initViews, and most public methods
 * return early while their views are null.
 */
package com.daldatia.fragment;

import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import gardavex.bean.RoomUser;
import gardavex.room.CHRoomInterface;

import com.daldatia.R;
import com.daldatia.adapter.MessageAdapter;
import com.daldatia.animation.EntranceAnimator;
import com.daldatia.base.BaseFragment;
import com.daldatia.config.ServerUrls;
import com.daldatia.manage.LiveRoomObserver;
import com.daldatia.model.Event;
import com.daldatia.model.LabeledFlag;
import com.daldatia.popup.MessageInputPopup;
import com.daldatia.popup.ChatTargetPopup;
import com.daldatia.ui.PrivateChatListView;
import com.daldatia.view.KeyBackObservableEditText;
import com.quabetra.http.HttpCallback;
import com.quabetra.http.HttpClient;
import com.ralvovo.dispatch.FeatureFlags;
import com.ralvovo.role.BroadcastTarget;
import com.ralvovo.role.RoomConfig;
import com.ralvovo.util.KeyboardHeightWatcher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天箱线性布局
 * 底部聊天部分
 */
public class MessageFragment extends BaseFragment implements View.OnClickListener, ChatTargetPopup.ChatTypeListener, MessageInputPopup.ChatInputListener, MessageAdapter.OnUserClickListener, PrivateChatListView.OnChatSelectListener {

    /**
     * Supplied by the host through setChatListContainer; privateChatList is added to and removed
     * from this layout.
     */
    private FrameLayout chatListContainer;
    /**
     * toggleEmoticon shows this popup under lookButton; the chosen type comes back through
     * onChatTypeSelected.
     */
    private ChatTargetPopup emoticonPanel = null;
    private MessageInputPopup chatInputPanel = null;
    /**
     * Created on first use in onSelectedClicked and set back to null by removePrivateChat, so the
     * next open builds a new list.
     */
    private PrivateChatListView privateChatList;
    private EntranceAnimator giftAnimator;
    /**
     * Created on first sendFlower and reused for its 10-second re-enable delay.
     */
    private Handler handler;

    /**
     * Starts at 1 to match bindViews, which first shows LiveRoomObserver.recentMessages.
     */
    private int chatType = 1;

    //1:全部,2:管理员，3：自己
    private MessageAdapter messageAdapter;

    /**
     * Created on the first change of chat type and cleared on every change after that.
     */
    private List<Event> pendingMessages;

    private FrameLayout flowerLayout;                     // 礼物布局
    private LinearLayout rightLayout;                       // 右侧按钮布局
    private LinearLayout inputLayout;                       // 输入布局
    private TextView disableText;                           // 禁言题词

    private ListView messageList;                 // 信息列表
    private ImageView flowerButton;               // 礼物图标
    private ImageView emoticonButton;             // 表情图标
    private ImageView lookButton;                 // 查看按钮
    private TextView selectedText;                          // 选中的用户
    private KeyBackObservableEditText inputEditText;        // 输入框
    private LinearLayout messageInputLayout;                // 底部输入栏布局

    /**
     * Holds one LabeledFlag per private-chat user, with the user id as its value; onUserClick
     * skips ids already in the list, and onDestroy clears it.
     */
    private List<LabeledFlag> chatMessages = new ArrayList<>();       // 当前显示出来的私聊用户列表

    private View messageView;


    public MessageFragment() {
        // Required empty public constructor
    }

    /**
     * Looks up every view from fragmentView, wires listeners and fills the message list; initViews
     * calls it, so callers must not touch the view fields before then.
     */
    private void bindViews() {
        // 加载左侧聊天界面元素
        flowerLayout = (FrameLayout) fragmentView.findViewById(R.id.ys_chat_flower);
        rightLayout = (LinearLayout) fragmentView.findViewById(R.id.ys_chat_right);
        inputLayout = (LinearLayout) fragmentView.findViewById(R.id.ys_chat_input);
        disableText = (TextView) fragmentView.findViewById(R.id.ys_chat_disable);
        messageList = (ListView) fragmentView.findViewById(R.id.msg_listview);
        flowerButton = (ImageView) fragmentView.findViewById(R.id.msg_flower);
        emoticonButton = (ImageView) fragmentView.findViewById(R.id.msg_emoticon);
        lookButton = (ImageView) fragmentView.findViewById(R.id.msg_look);
        selectedText = (TextView) fragmentView.findViewById(R.id.msg_tv_selected);
        inputEditText = (KeyBackObservableEditText) fragmentView.findViewById(R.id.msg_ed_input);
        RelativeLayout placeholderLayout = (RelativeLayout) fragmentView.findViewById(R.id.placeholder);
        messageInputLayout = (LinearLayout) fragmentView.findViewById(R.id.ll_message_input);
        View messagePlaceView = fragmentView.findViewById(R.id.msg_plac_view);
        GridView messageFaceGv = (GridView) fragmentView.findViewById(R.id.chart_face_gv);
        messageView = fragmentView.findViewById(R.id.view_message);

        // 设置点击事件
        selectedText.setOnClickListener(this);
        flowerButton.setOnClickListener(this);
        emoticonButton.setOnClickListener(this);
        lookButton.setOnClickListener(this);
        // 编辑框设置
        inputEditText.setFocusable(false);
        // 消息类型筛选弹窗
        emoticonPanel = new ChatTargetPopup(getActivity());
        emoticonPanel.setTypeListener(this);
        // 键盘对话框
        chatInputPanel = new MessageInputPopup(getActivity());
        chatInputPanel.setListener(this);
        // 会话输入框点击显示键盘
        inputEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Show the keyboard
                if (chatInputPanel != null) {
                    // The field is not focusable, so a tap opens MessageInputPopup in mode 1 and
                    // typing happens there. onTextEdited copies the text back into the field.
                    chatInputPanel.show(inputEditText, 1);
                }
            }
        });
        // 会话列表初始化
        messageAdapter = new MessageAdapter(getActivity(), LiveRoomObserver.recentMessages, false);
        // The statement after this casts the host activity to MessageAdapter.OnImageClickListener,
        // so any activity holding this fragment must implement that interface or bindViews throws
        // ClassCastException.
        messageList.setAdapter(messageAdapter);
        // 设置图片点击监听
        messageAdapter.setImageClickListener((MessageAdapter.OnImageClickListener) getActivity());
        // 设置用户点击监听
        messageAdapter.setUserClickListener(this);
        // Starts at the end of the list so the newest message shows first.
        messageList.smoothScrollToPosition(messageAdapter.getCount() - 1, Integer.MIN_VALUE);

        // 监听键盘状态
        KeyboardHeightWatcher.watch(getActivity(), new KeyboardHeightWatcher.KeyboardHeightListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                messageList.smoothScrollToPosition(messageAdapter.getCount() - 1, Integer.MIN_VALUE);
            }
        });

        // The default target label reads as "all" in blue, the same look that onSelect gives the
        // "__all" choice.
        selectedText.setText(Html.fromHtml(getString(R.string.msg_to) + "<font color='#306FFF'>"
                + getString(R.string.msg_all) + ":</font>"));
    }

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }


    /**
     * 上报送出红花个数 ,1个红花
     */
    private void reportFlower(RoomUser from, RoomUser to) {
        // Reports one flower from "from" to "to", with the room serial and both users' peerId and
        // nickName, by posting to ServerUrls.getSendFlowersUrl(); the reply changes no state here.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("serial", RoomConfig.getInstance().getSerial());
            jsonObject.put("senderid", from.peerId);
            jsonObject.put("sendername", from.nickName);

            jsonObject.put("flowerid", to.peerId);
            jsonObject.put("flowername", to.nickName);
            jsonObject.put("number", 1);
            HttpClient.getInstance().post(getActivity(), ServerUrls.getSendFlowersUrl(), jsonObject, new HttpCallback() {
                @Override
                public void success(int status, JSONObject data) {
                    if (status == 200 && data != null) {
                        data.optInt("result");
                    }
                }

                @Override
                public void failure(int status, Throwable err, JSONObject data) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_page;
    }


    /**
     * 显示或隐藏消息筛选弹窗
     **/
    public void toggleEmoticon() {
        if (emoticonPanel != null) {
            if (emoticonPanel.isShowing()) {
                emoticonPanel.dismissView();
                return;
            }
            // show gets the current chatType before showAsDropDown anchors the popup at
            // lookButton, with messageInputLayout as its second argument.
            emoticonPanel.show(chatType);
            emoticonPanel.showAsDropDown(lookButton, messageInputLayout);
        }
    }

    //隐藏键盘
    public void hidePanels() {
        // The keyboard is hidden before the popup is dismissed, the same order closePanel uses in
        // the question page.
        if (chatInputPanel != null && chatInputPanel.isShowing()) {
            chatInputPanel.hideKeyboard();
            chatInputPanel.dismissPopup();
        }
        if (emoticonPanel != null && emoticonPanel.isShowing()) {
            emoticonPanel.dismissView();
        }
    }

    //私聊布局是否显示在前台
    public boolean isPrivateChatShowing() {
        // This is false while the list has never been opened or after removePrivateChat has
        // cleared it.
        return privateChatList != null && privateChatList.isShowing();
    }

    public void removePrivateChat() {
        if (null == chatListContainer) {
            return;
        }
        // Only a list that is showing gets removed; after that the field is nulled, so
        // onSelectedClicked creates a new one next time.
        if (privateChatList != null && privateChatList.isShowing()) {
            chatListContainer.removeView(privateChatList);
            privateChatList = null;
        }
    }

    /**
     * Sends one flower to LiveRoomObserver.teacher. It plays the intro animation, turns off the
     * flower button and the popup's flower for 10 seconds, broadcasts a gift message to the room,
     * records the gift with reportFlower, and then turns the controls back on from a delayed
     * Runnable.
     */
    public void sendFlower() {
        RoomUser self = CHRoomInterface.getInstance().getMySelf();
        // Both users are needed, since the broadcast carries the sender's nickname and
        // reportFlower names the teacher as recipient.
        if (  LiveRoomObserver.teacher == null || self == null){
            return;
        }
        if (handler == null) {
            // A Handler built with no argument uses the calling thread's Looper; calls come from
            // click handlers, so the Runnable later runs on the UI thread.
            handler = new Handler();
        }
        if (giftAnimator == null) {
            giftAnimator = new EntranceAnimator();
        }
        giftAnimator.playIntro(flowerButton);
        flowerButton.setEnabled(false);
        if (chatInputPanel != null) {
            chatInputPanel.setFlowerVisible(false);
        }

        JSONObject jsonData = new JSONObject();
        // The gift goes out as "LiveGivigGifts" with id "givigGifts_" plus the sender peerId,
        // addressed to BroadcastTarget.__all. reportFlower runs only if building the JSON did not
        // throw.
        try {
            jsonData.put("num", 1);
            jsonData.put("nickname", self.nickName);
            // 发送礼物广播到服务器
            CHRoomInterface.getInstance().pubMsg("LiveGivigGifts", "givigGifts_" + self.peerId, BroadcastTarget.__all.name(), jsonData.toString(), false, null, null, "");
            // 上报送花记录
            reportFlower(self, LiveRoomObserver.teacher);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This is posted outside the try, so the controls come back after 10000 ms even when
        // building the message failed.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                flowerButton.setEnabled(true);
                if (chatInputPanel != null) {
                    chatInputPanel.setFlowerVisible(true);
                }
                flowerButton.setVisibility(View.VISIBLE);
            }
        }, 10000);


    }

    //    showInputUi 为 true 时隐藏输入按钮并显示禁言提示
//    禁言：1：全体禁言，2：个人禁言
    public void updateChatState(boolean showInputUi, int enableType) {
        // Before bindViews these views are null and the call is dropped; the mute state is not
        // stored, so it is not applied later.
        if (null == flowerLayout || null == disableText || null == rightLayout || null == inputLayout) {
            return;
        }
        // showInputUi true gives the muted layout: both popups closed, the flower and right
        // buttons hidden, the notice shown, and the input row inset by dp_10 on each side. False
        // undoes all of this and sets the margins back to zero.
        if (showInputUi) {
            if (chatInputPanel != null && chatInputPanel.isShowing()) {
                chatInputPanel.dismissPopup();
            }
            if (emoticonPanel != null && emoticonPanel.isShowing()) {
                emoticonPanel.dismissView();
            }
            flowerLayout.setVisibility(View.GONE);
            rightLayout.setVisibility(View.GONE);
            disableText.setVisibility(View.VISIBLE);
            // getDimension returns pixels as a float, and the cast to int truncates the fraction.
            int padding = (int) getResources().getDimension(R.dimen.dp_10);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) inputLayout.getLayoutParams();
            params.leftMargin = padding;
            params.rightMargin = padding;
            inputLayout.setLayoutParams(params);
        } else {
            flowerLayout.setVisibility(View.VISIBLE);
            rightLayout.setVisibility(View.VISIBLE);
            disableText.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) inputLayout.getLayoutParams();
            params.leftMargin = 0;
            params.rightMargin = 0;
            inputLayout.setLayoutParams(params);
        }
        // Only type 1, or type 2 while LiveRoomObserver.chatAllowed is true, changes the notice
        // text. For example, enableType 2 with chatAllowed false keeps whatever text was there
        // before.
        if (enableType == 1) {
            disableText.setText(getStringRes(R.string.chat_all_disable));
        } else if (enableType == 2 && LiveRoomObserver.chatAllowed) {
            disableText.setText(getStringRes(R.string.live_disable_chat_hint));
        }
    }

    /**
     * onSelectedClicked uses this layout with no null check, so the host must set it before the
     * target label can be tapped.
     */
    public void setChatListContainer(FrameLayout layout) {
        chatListContainer = layout;
    }

    /**
     * Changes visibility only between GONE and VISIBLE, and does nothing before bindViews has run.
     */
    public void setMessageViewVisible(boolean visible) {
        if (messageView == null) {
            return;
        }
        if (visible) {
            if (messageView.getVisibility() == View.GONE) {
                messageView.setVisibility(View.VISIBLE);
            }
        } else {
            if (messageView.getVisibility() == View.VISIBLE) {
                messageView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onTextEdited(Editable text) {
        // Copies the popup's text into the non-focusable field so the draft stays visible under
        // the popup.
        if (inputEditText != null) {
            inputEditText.setText(text);
        }
    }


    @Override
    public void onSelect(String id, String name) {
        // The id "__all" clears the stored private target to empty strings. Any other id stores id
        // and name as the target and shows the name in green. The popup is told "__all" or "other"
        // to match.
        if (id.equals("__all")) {
            LiveRoomObserver.lastRoomId = "";
            LiveRoomObserver.lastRoomUid = "";
            // 显示到界面
            selectedText.setText(Html.fromHtml(getString(R.string.msg_to) + "<font color='#306FFF'>"
                    + getString(R.string.msg_all) + ": </font>"));
            // 设置输入框
            if (chatInputPanel != null) {
                chatInputPanel.updateTarget("__all");
            }
        } else {
            LiveRoomObserver.lastRoomId = id;
            LiveRoomObserver.lastRoomUid = name;
            selectedText.setText(Html.fromHtml(getString(R.string.msg_to) + "<font color='#40B76B'>"
                    + LiveRoomObserver.lastRoomUid + ": </font>"));
            // 设置输入框
            if (chatInputPanel != null) {
                chatInputPanel.updateTarget("other");
            }
        }
    }

    /**
     * Re-reads the list for the current chatType. A chatType outside 1..3 keeps the adapter's
     * current list but still notifies it and scrolls.
     */
    public void refreshMessages() {
        if (messageAdapter != null) {
            if (chatType == 1) {
                messageAdapter.setMessages(LiveRoomObserver.recentMessages);
            } else if (chatType == 2) {
                messageAdapter.setMessages(LiveRoomObserver.pendingMessages);
            } else if (chatType == 3) {
                messageAdapter.setMessages(LiveRoomObserver.historyMessages);
            }
            messageAdapter.notifyDataSetChanged();
            // 滚动到最后一条消息
            messageList.smoothScrollToPosition(messageAdapter.getCount() - 1);
        }
    }

    @Override
    public void onFlowerClicked() {
        sendFlower();
    }


    /**
     * 头部选择弹窗
     * 切换聊天状态
     */
    @Override
    public void onChatTypeSelected(int type) {
        // Picking the type already shown, or picking before the adapter exists, changes nothing. A
        // type outside 1..3 still updates chatType but leaves the icon and list as they were.
        if (chatType != type && messageAdapter != null) {
            chatType = type;
            if (pendingMessages == null) {
                pendingMessages = new ArrayList<>();
            }
            pendingMessages.clear();
            if (type == 1) {
                lookButton.setImageResource(R.drawable.selector_chat_all);
                messageAdapter.setMessages(LiveRoomObserver.recentMessages);
            } else if (type == 2) {
                lookButton.setImageResource(R.mipmap.icon_chat_admin);
                messageAdapter.setMessages(LiveRoomObserver.pendingMessages);
            } else if (type == 3) {
                lookButton.setImageResource(R.mipmap.icon_chat_self);
                // 历史消息
                messageAdapter.setMessages(LiveRoomObserver.historyMessages);
            }
            // 滚动到最后一条消息
            messageList.smoothScrollToPosition(messageAdapter.getCount() - 1, Integer.MIN_VALUE);
        }
    }

    @Override
    public void onSelectedClicked() {
        // privateChatList is reused while it exists and refreshed with chatMessages on every open.
        if (getActivity() == null) {
            return;
        }
        if (privateChatList == null) {
            privateChatList = new PrivateChatListView(getActivity());
            privateChatList.setOnChatSelectListener(this);
        }
        privateChatList.show(chatListContainer, chatMessages);
        // The view is removed before it is added, because ViewGroup.addView throws if the child
        // still has a parent; the re-add also places it above the container's other children.
        chatListContainer.removeView(privateChatList);
        chatListContainer.addView(privateChatList, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLookClicked() {
        // The look callback toggles the same filter popup as a tap on lookButton.
        toggleEmoticon();
    }


    @Override
    public void initViews(View view) {
        bindViews();
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The target label opens the private-chat list only while FeatureFlags.isFlag202() is
        // false.
        if (id == R.id.msg_tv_selected) {
            if (!FeatureFlags.isFlag202()) {
                onSelectedClicked();
            }
        } else if (id == R.id.msg_emoticon) {
            if (chatInputPanel != null) {
                // Mode 2 is used here, where a tap on the field uses mode 1; togglePlaceholder is
                // called after the popup is shown.
                chatInputPanel.show(inputEditText, 2);
                chatInputPanel.togglePlaceholder();
            }
        } else if (id == R.id.msg_look) {
            toggleEmoticon();
        } else if (id == R.id.msg_flower) {
            sendFlower();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing means a recreated fragment starts with an empty private-chat list, since
        // entries are only added by onUserClick.
        if (chatMessages != null) {
            chatMessages.clear();
        }
    }

    @Override
    public void onUserClick(String id, String name) {
        // When FeatureFlags.isFlag202() is true, user clicks are ignored, the same as the
        // target-label check in onClick.
        if (FeatureFlags.isFlag202()) {
            return;
        }
        // 保存最近的私聊对象
        LiveRoomObserver.lastRoomId = id;
        LiveRoomObserver.lastRoomUid = name;
        selectedText.setText(Html.fromHtml(getString(R.string.msg_to) + "<font color='#40B76B'>"
                + LiveRoomObserver.lastRoomUid + ": </font>"));
        // 判断是否在名单内，如果在名单内则直接返回
        for (LabeledFlag flag : chatMessages) {
            if (id.equals(flag.getValue())) {
                return;
            }
        }
        // 设置输入框
        if (chatInputPanel != null) {
            // Only a user clicked for the first time reaches here, so the popup switches to
            // "other" targeting once per new id.
            chatInputPanel.updateTarget("other");
        }
        // 不在名单内，则添加到名单中
        chatMessages.add(new LabeledFlag(name, false, id));
    }
}
