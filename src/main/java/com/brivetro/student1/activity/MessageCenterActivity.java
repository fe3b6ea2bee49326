/*
 * Shows the message categories and a switch that stops message reception. Each onResume,
 * pull-to-refresh or switch-off asks MessagesHttpUtils for the category list, saves every returned
 * type through MessageDao, reloads the list from the local store and posts an IntValueEvent: 3 on
 * success, 2 on failure, where the store is still read so cached types can show. onEventMainThread
 * turns that event into either a fresh RecyclerView adapter or the empty view. The receive choice
 * lives under "isSwitch" in the "MyMessage" preferences, and true means the refuse tip is shown.
 * EventBus registration in onCreate comes before the first fetch in onResume, so the first result
 * event has a receiver.
 */
package com.brivetro.student1.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.MessageTypeBean;
import com.brivetro.student1.service.ForceOfflineService;
import com.brivetro.student1.utils.IntValueEvent;
import com.brivetro.student1.utils.MessageDao;
import com.brivetro.student1.utils.MessagesHttpUtils;
import de.greenrobot.event.EventBus;

import app.adapter.MessageTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterActivity extends ActivityManager implements MessageTypeAdapter.OnTypeClickListener {

    private MessageTypeAdapter adapter;

    private ImageView backButton;
    private TextView tipText;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private RelativeLayout emptyView;
    private Switch receiveSwitch;

    private List<MessageTypeBean> messageTypes = new ArrayList<>();
    private MessagesHttpUtils messageApi;
    private MessageDao dataStore;

    private SharedPreferences prefs;
    /**
     * Mirrors the "isSwitch" preference: true when the switch is checked, which hides the list and
     * shows the refuse tip.
     */
    private boolean switchOn;

    /**
     * When set before onCreate runs, onCreate forces switchOn to true for this session and clears
     * the flag again.
     */
    public boolean needsReset;

    private MyApplication app;

    private ForceOfflineService.LocalBinder forceOfflineBinder;
    /**
     * Binding is requested from fetchMessageTypes; each time the connection is made, the binder is
     * kept and syncNow is called on it.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.d("info", "success");
            forceOfflineBinder = (ForceOfflineService.LocalBinder) service;// 获取服务的 Binder
            forceOfflineBinder.syncNow();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("info", "falid");
        }
    };

    private void initView() {
        backButton = findViewById(R.id.iv_back);
        refreshLayout = findViewById(R.id.srl_container);
        recyclerView = findViewById(R.id.rv_container);
        emptyView = findViewById(R.id.rl_empty);
        receiveSwitch = findViewById(R.id.s_receive);
        tipText = findViewById(R.id.tv_refuse_msg);
    }

    /**
     * Asynchronous: nothing on screen changes here, and results reach the UI only through the
     * IntValueEvent handled in onEventMainThread. Each call also requests a bind to
     * ForceOfflineService with BIND_AUTO_CREATE, which creates the service if it is not running.
     */
    private void fetchMessageTypes() {
        messageApi.getMessageTypes(new MessagesHttpUtils.MessageTypeCallback() {
            @Override
            public void onSuccess(List<MessageTypeBean> types) {
                // Each returned type is saved one by one, and then the whole list is re-read from
                // the store, so messageTypes holds the stored list rather than the response
                // object.
                for(int i=0;i<types.size();i++){
                    dataStore.saveMessageType(types.get(i));
                }
                messageTypes = dataStore.loadMessageTypes();
                EventBus.getDefault().post(new IntValueEvent(3));
            }

            @Override
            public void onFailure(String error) {
                // On failure the cached types are still loaded, so an offline refresh can show the
                // last saved list instead of nothing.
                messageTypes = dataStore.loadMessageTypes();
                EventBus.getDefault().post(new IntValueEvent(2));
            }
        });

        // 绑定服务
        Intent bindIntent = new Intent(MessageCenterActivity.this, ForceOfflineService.class);
        bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE); // 绑定服务
    }

    /**
     * Builds a new adapter over the current messageTypes on every call, so it serves as the redraw
     * step after each fetch; it also hides the empty view.
     */
    private void setupRecyclerView() {
        emptyView.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adapter = new MessageTypeAdapter(this, messageTypes);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                layoutManager.getOrientation());
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_recyclerview));
        recyclerView.addItemDecoration(itemDecoration);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false); // 关闭刷新item动画
        adapter.setOnTypeClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    private void setListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // 2233 is the result code this screen reports to its caller, from both the back
                // button and the system back key.
                setResult(2233);
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is emptied and the adapter notified first, so old rows disappear while
                // the spinner runs; onEventMainThread stops the spinner once the fetch reports
                // back.
                messageTypes.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                fetchMessageTypes();
            }
        });

        receiveSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecked means messages are received: the list or the empty view is shown from
                // what is already cached, a new fetch starts and false is saved. Checked hides
                // both views, shows the refuse tip and saves true. apply() writes the preference
                // asynchronously.
                if(receiveSwitch.isChecked()==false){
                    if (messageTypes != null && messageTypes.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        setupRecyclerView();
                    } else {

                        emptyView.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    }
                    tipText.setVisibility(View.GONE);
                    fetchMessageTypes();
                    switchOn = false;
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("isSwitch",switchOn);
                    editor.apply();
                }else{
                    refreshLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    tipText.setVisibility(View.VISIBLE);
                    switchOn=true;
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("isSwitch",switchOn);
                    editor.apply();//点击开关后，存入本地
                }
            }
        });
    }

    @Override
    public void onTypeClick(int id, String name) {
        Intent intent = new Intent(this, MessageListActivity.class);
        intent.putExtra("type_id", id);
        intent.putExtra("type_name", name);
        // Request code 234 lets onActivityResult recognise the return from MessageListActivity.
        startActivityForResult(intent, 234);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // MessageListActivity returns 235 after it posts a view_chain event, so this screen closes
        // as well; its normal exit returns 234 and leaves this screen open.
        if (requestCode == 234 && resultCode == 235) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(2233);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);

        EventBus.getDefault().register(this);

        initView();

        dataStore = new MessageDao();
        messageApi = new MessagesHttpUtils(this);

        app=MyApplication.getInstance();

        prefs=getSharedPreferences("MyMessage", Context.MODE_PRIVATE);
        // Defaults to true when nothing is stored, so a first visit shows the switch checked and
        // push disabled.
        switchOn=prefs.getBoolean("isSwitch",true);
        if(needsReset){
            prefs.edit().clear();
            switchOn=true;
            needsReset=false;
        }
        emptyView.setVisibility(View.GONE);

        // setChecked runs before setListener attaches the change listener, so restoring the state
        // here triggers neither a fetch nor a preference write.
        if(!switchOn){//消息中心页面的开关为关，打开全局信息接收功能
            receiveSwitch.setChecked(false);
            refreshLayout.setVisibility(View.VISIBLE);
            app.enablePush();
        }else{//消息中心页面的开关为开，关闭全局信息接收功能
            receiveSwitch.setChecked(true);
            refreshLayout.setVisibility(View.GONE);
            tipText.setVisibility(View.VISIBLE);
            app.disablePush();
        }
        setListener();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);

        // Pairs with the bindService call made in fetchMessageTypes.
        unbindService(serviceConnection);// 解绑服务

        super.onDestroy();
    }

    /**
     * Runs on the main thread for the events posted by fetchMessageTypes. 2 means the server call
     * failed, so it shows a toast and then falls back to the cached data; 3 means success. Both
     * stop the refresh spinner and then choose between the list and the empty view, and other
     * values are ignored.
     */
    public void onEventMainThread(IntValueEvent event) {
        int value = event.getValue();
        if (value == 2) {
            Toast.makeText(this, "服务器出现问题，没有更新到最新消息", Toast.LENGTH_SHORT).show();
            refreshLayout.setRefreshing(false);
            if (messageTypes != null && messageTypes.size() > 0) {
                setupRecyclerView();
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else if (value == 3) {
            refreshLayout.setRefreshing(false);
            if (messageTypes != null && messageTypes.size() > 0) {
                setupRecyclerView();
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches every time the screen comes back to the foreground, for example after
        // MessageListActivity has marked messages read.
        fetchMessageTypes();
    }

}
