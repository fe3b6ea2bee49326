/*
 * Lists the messages of one category, read from the local MessageDao store, using the type_id and
 * type_name extras sent by MessageCenterActivity. Loading posts IntValueEvent 11 to this same
 * screen, and onEventMainThread then builds the adapter or shows the empty view, so EventBus
 * registration in onCreate must come before loadMessages. Tapping a message either opens
 * MessageDetailActivity for type 1 or posts a MessageTypeEvent carrying its view_chain and closes
 * with result 235; a long press shows a delete popup over the row. Leaving through the back button
 * or the back key first marks unread messages read, both locally and on the server.
 */
package com.brivetro.student1.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.MessageDetailBean;
import com.brivetro.student1.entity.MessageTypeEvent;
import com.brivetro.student1.utils.IntValueEvent;
import com.brivetro.student1.utils.MessageDao;
import com.brivetro.student1.utils.MessagesHttpUtils;
import de.greenrobot.event.EventBus;

import app.adapter.MessageDetailAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageListActivity extends ActivityManager implements MessageDetailAdapter.OnEventClickListener,
        MessageDetailAdapter.OnEventLongClickListener {

    private MessageDetailAdapter adapter;

    private ImageView backButton;
    private TextView titleText;
    private RecyclerView recyclerView;
    private RelativeLayout emptyView;

    private List<MessageDetailBean> messages = new ArrayList<>();
    private MessagesHttpUtils messageApi;
    private MessageDao dataStore;

    private PopupWindow popupWindow;

    /**
     * A synchronous read from the local store; nothing is fetched from the server here.
     */
    private void loadMessages(int typeId) {
        messages = dataStore.loadMessages(typeId);
        EventBus.getDefault().post(new IntValueEvent(11));
    }

    /**
     * Only messages with haveRead 0 are touched. Each is marked read in the store and reported to
     * the server with a null callback, so the server's reply is not handled. Result 234 tells
     * MessageCenterActivity that the normal exit was taken.
     */
    private void markAllRead() {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getHaveRead() == 0) {
                dataStore.markRead(messages.get(i).getMessageId());
                messageApi.readMessage(messages.get(i).getMessageId(), null);
            }
        }
        setResult(234);
    }

    private void initView() {
        backButton = findViewById(R.id.iv_back);
        titleText = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.rv_container);
        emptyView = findViewById(R.id.rl_empty);
    }

    private void setupRecyclerView() {
        emptyView.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adapter = new MessageDetailAdapter(this, messages);
        adapter.setOnEventClickListener(this);
        adapter.setOnEventLongClickListener(this);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    private void setListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                markAllRead();
                finish();
            }
        });
    }

    /**
     * The payload is JSON in eventData. Type 1 uses optString, so a missing url still opens the
     * detail page, with an empty string. Any other type uses getString, which throws JSONException
     * when view_chain is absent, and that ends in the toast in the catch block. An empty
     * view_chain does nothing, and a null payload gives the same toast.
     */
    @Override
    public void onEvent(int msgType, int position) {
        String eventData = messages.get(position).getEventData();
        if (eventData != null) {
            try {
                JSONObject duty = new JSONObject(eventData);
                if (msgType == 1) {
                    String url = duty.optString("url");
                    Intent gotoIntent = new Intent(this, MessageDetailActivity.class);
                    gotoIntent.putExtra("url", url);
                    startActivity(gotoIntent);
                } else {
                    String viewChain = duty.getString("view_chain");
                    if (!TextUtils.isEmpty(viewChain)) {
                        MessageTypeEvent messageTypeEvent = new MessageTypeEvent();
                        messageTypeEvent.viewChain = viewChain;
                        EventBus.getDefault().post(messageTypeEvent);
                        // 235 makes MessageCenterActivity finish too, so the posted view_chain is
                        // handled by whatever screen lies below both of them.
                        setResult(235);
                        finish();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(this, "消息类型异常，暂无法查看", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "消息类型异常，暂无法查看", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onEventLongClick(RecyclerView.ViewHolder holder, int position) {
        // A new content view is inflated on each long press, so the delete button's listener
        // captures the position of this row.
        View view = LayoutInflater.from(this).inflate(R.layout.popupwindow_delete_item, null, false);
        ImageView deleteButton = view.findViewById(R.id.iv_delete);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.notifyItemRemoved(position);
                // The server removal is sent with empty callbacks. The local store marks the
                // message deleted and the list entry is removed whatever the server replies.
                messageApi.removeMessage(messages.get(position).getMessageId(), new MessagesHttpUtils.RemoveMessageCallback() {
                    @Override
                    public void onSuccess(String id) {

                    }

                    @Override
                    public void onFailure(String error) {

                    }
                });
                dataStore.markDeleted(messages.get(position).getMessageId());
                messages.remove(position);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        // One PopupWindow is created on first use and reused after that; later long presses only
        // swap in the new content view.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        popupWindow.setContentView(view);
        // A background together with outside-touchable and focusable lets a tap outside the popup,
        // or the back key, close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        // The content has not been laid out yet, so it is measured with UNSPECIFIED specs to get
        // the real size needed for the offsets below.
        popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow.setFocusable(true);
        // showAsDropDown anchors at the row's bottom-left corner. With a 1000x200 row and a 100x80
        // popup, x = (1000-100)/2 = 450 centres it, and y = -(100+80) = -180 lifts it so its
        // bottom edge sits at the row's vertical middle.
        popupWindow.showAsDropDown(holder.itemView,
                (holder.itemView.getWidth() - popupWindow.getContentView().getMeasuredWidth()) / 2,
                -(holder.itemView.getHeight() / 2 + popupWindow.getContentView().getMeasuredHeight()));

        return false;
    }

    @Override
    public void onBackPressed() {
        markAllRead();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);

        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        // 0 is used when the extra is missing.
        int typeId = intent.getIntExtra("type_id", 0);
        String typeName = intent.getStringExtra("type_name");

        messageApi = new MessagesHttpUtils(MessageListActivity.this);
        dataStore = new MessageDao();

        initView();

        titleText.setText(typeName + "消息");

        loadMessages(typeId);

        setListener();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Value 11 comes from loadMessages; value 10 shows the empty view along with a server error
     * toast.
     */
    public void onEventMainThread(IntValueEvent event) {
        int value = event.getValue();
        if (value == 10) {
            emptyView.setVisibility(View.VISIBLE);
            Toast.makeText(this, "服务器出现问题，请稍后重试", Toast.LENGTH_SHORT).show();
        } else if (value == 11) {
            if (messages != null && messages.size() > 0) {
                setupRecyclerView();
            } else {
                Toast.makeText(this, "目前没有更多消息", Toast.LENGTH_SHORT).show();
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

}
