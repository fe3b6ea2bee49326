/*
 * Overlay panel that lists chat targets, with an "all members" entry first, and lets the user pick
 * one before confirming. `show` receives the parent container and the labelled entries, rebuilds
 * the list with the current private-chat target preselected and installs a fresh adapter. The
 * adapter reports taps through `onSelected`, which only records the id and name. Confirm passes
 * the choice to `OnChatSelectListener` unless it is the target already stored in
 * `LiveRoomObserver.lastRoomId`. Both confirm and the back arrow hide the panel by removing it
 * from the container given to `show`, so `show` must be called before either.
 */
package com.daldatia.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.daldatia.R;
import com.daldatia.adapter.ChatListAdapter;
import com.daldatia.manage.LiveRoomObserver;
import com.daldatia.manage.RecyclerLinearManager;
import com.daldatia.model.LabeledFlag;
import com.daldatia.view.barview.TitleBar;
import com.ralvovo.role.BroadcastTarget;

import java.util.ArrayList;
import java.util.List;

public class PrivateChatListView extends FrameLayout implements ChatListAdapter.OnChatSelectedListener {
    /**
     * Used for inflating the layout and reading resources.
     */
    private Context      context;
    //聊天根布局
    private LinearLayout chatRoot;
    //标题栏
    public  TitleBar     titleBar;
    //聊天列表
    private RecyclerView chatList;
    //确定按钮
    private Button confirmButton;
    //父容器引用
    private FrameLayout parentContainer;
    //数据列表
    private List<LabeledFlag> chatItems = new ArrayList<>();
    //选中的列表Id以及名称
    private String selectedId = "";
    /**
     * `show` reseeds both fields with the "all members" entry and `onSelected` overwrites them on
     * each tap.
     */
    private String selectedName = "";
    //是否显示中
    private boolean shown;

    /**
     * 选择聊天的Id接口回调
     */
    public interface OnChatSelectListener {
        /**
         * Receives the chosen entry's value as id and its key as name.
         */
        void onSelect(String id,String name);
    }
    private OnChatSelectListener selectListener;



    public PrivateChatListView(Context context) {
        this(context,null);
    }

    public PrivateChatListView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * `inflateLayout` must run first because the other two setup steps use the views it finds.
     */
    public PrivateChatListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflateLayout();
        setupTitleBar();
        bindListeners();
    }

    /**
     * 初始化私聊的资源
     */
    private void inflateLayout() {
        // Inflated without a root, so the size comes from the `MATCH_PARENT` values passed to
        // `addView`.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_private_chat,null,false);
        chatRoot = view.findViewById(R.id.ys_chat_root);
        titleBar = view.findViewById(R.id.action_bar);
        chatList = view.findViewById(R.id.chat_recyclerview);
        confirmButton = view.findViewById(R.id.ys_chat_confirm);
        addView(view,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
    }

    /**
     * 设置标题栏功能
     */
    private void setupTitleBar() {
        titleBar.setTitle(context.getResources().getString(R.string.chat_private_list));
        titleBar.setImmersive(false);
        titleBar.setBackgroundColor(getResources().getColor(R.color.pages_bg_color));
        titleBar.setTitleColor(getResources().getColor(R.color.stroke_bg));
        titleBar.setLeftImageResource(R.mipmap.icon_activity_back);
        titleBar.setTitleSize(context.getResources().getDimension(R.dimen.sp_10));
        //设置LinearLayoutManager
        RecyclerLinearManager linearManager = new RecyclerLinearManager(context);
        chatList.setLayoutManager(linearManager);
    }

    private void bindListeners() {
        // Registering a listener makes the root clickable, so taps on it are consumed here instead
        // of reaching views beneath the panel.
        chatRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //拦截点击，不做处理
            }
        });
        // The back arrow closes the panel without reporting any selection.
        titleBar.setLeftClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
            }
        });
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //当前选中的不是已在私聊的对象时回调选中结果
                if (!selectedId.equals(LiveRoomObserver.lastRoomId) && selectListener != null){
                    selectListener.onSelect(selectedId,selectedName);
                }

                hide();
            }
        });
    }

    /**
     * Relies on `parentContainer` having been set by `show`; it also clears the list the adapter
     * was built from.
     */
    private void hide(){
        shown = false;
        parentContainer.removeView(this);
        if (chatItems != null) {
            chatItems.clear();
        }
    }

    /**
     * 记录选中的聊天对象
     * @param id 选中对象的Id
     * @param name 选中对象的名称
     */
    @Override
    public void onSelected(String id,String name) {
        // Only records the choice; nothing is reported until confirm is pressed.
        selectedId = id;
        selectedName = name;
    }

    public boolean isShowing(){ return (shown);}

    /**
     * Example: entries A (value "a") and B (value "b") with `lastRoomId` "b" become [all(false),
     * A(false), B(true)], and `selectedId` becomes "b".
     */
    public void show(FrameLayout parent, List<LabeledFlag> list) {
        parentContainer = parent;
        chatItems.clear();
        // Defaults to "all members", which stays selected when no entry matches the current
        // private target.
        selectedId = BroadcastTarget.__all.name();
        selectedName = context.getResources().getString(R.string.msg_all);
        boolean hasPrivateChatting = false;
        for (LabeledFlag flag : list) {
            if (flag.getValue().equals(LiveRoomObserver.lastRoomId)) {
                // Copies of the entries are listed; the boolean is true only for the current
                // private target.
                chatItems.add(new LabeledFlag(flag.getKey(), true, flag.getValue()));
                hasPrivateChatting = true;
                // Also changes the caller's own entry, not just the copy.
                flag.setEnabled(true);
                selectedId = flag.getValue();
                selectedName = flag.getKey();
            } else {
                chatItems.add(new LabeledFlag(flag.getKey(), false, flag.getValue()));
            }
        }

        //在列表首位添加全体成员选项，没有私聊对象时默认选中
        chatItems.add(0, new LabeledFlag(context.getResources()
                .getString(R.string.msg_all), !hasPrivateChatting,BroadcastTarget.__all.name()));

        // A new adapter is built on every `show`, and this view is registered as its selection
        // listener.
        ChatListAdapter chatListAdapter = new ChatListAdapter(context, chatItems);
        chatListAdapter.setListener(this);
        chatList.setAdapter(chatListAdapter);

        // The view itself is not added here; `shown` only feeds `isShowing`.
        shown = true;
    }

    public void setOnChatSelectListener(OnChatSelectListener listener){
        this.selectListener = listener;
    }
}
