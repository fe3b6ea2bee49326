/*
 * Builds the toolbox grid of tool icons. At construction six CHIconWidgets are made, each with an
 * icon, a label and a select callback that performs its action and then dismisses the toolbox
 * popups through ToolboxPopupManager. bindAdapter chooses which icons appear according to the room
 * role and hands them to an IconListAdapter on the GridView. The answer, photo and album actions
 * go to the RoomControllerListener given through setRoomControllerListener, while the timer,
 * contest and dice actions go to their popup singletons.
 */
package com.daldatia.view.toolview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.GridView;

import gardavex.room.CHRoomInterface;

import com.daldatia.R;
import com.daldatia.adapter.IconListAdapter;
import com.daldatia.animation.ResourceStrings;
import com.daldatia.popup.ContestPopup;
import com.daldatia.popup.DicePopup;
import com.daldatia.popup.TimeRoomPopup;
import com.daldatia.popup.ToolboxPopupManager;
import com.daldatia.view.barview.RoomControllerView;
import com.daldatia.view.widget.CHIconWidget;
import com.ralvovo.role.BroadcastTarget;
import com.ralvovo.role.RoomConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import skin.support.widget.SkinCompatLinearLayout;

/**
 * 工具箱View
 */

public class CHToolboxView extends SkinCompatLinearLayout {

    /**
     * Filled only by bindAdapter, in display order.
     */
    private List<CHIconWidget> icons = new ArrayList<>();
    private Context context;

    //图标绑定资源
    private GridView toolGrid;
    /**
     * Built once in initIcons; bindAdapter decides which of them reach the grid.
     */
    private CHIconWidget answerIcon, uploadPhotoIcon, albumIcon, timerIcon, contestIcon, diceIcon;

    public CHToolboxView(Context context) {
        this(context, null);
    }

    public CHToolboxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout must be inflated before initIcons, and bindAdapter must be called afterwards or
     * the grid stays without an adapter.
     */
    public CHToolboxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initLayout();
        initIcons();
    }

    private void initLayout() {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.pop_toolbox, this, true);
        //bind GridView
        toolGrid = (GridView) findViewById(R.id.gv_toolbox);
    }

    private void initIcons() {
        //答题面板
        answerIcon = new CHIconWidget(context);
        // Each callback checks roomListener only when clicked, so the listener may be set after
        // construction; while it is null, the click only dismisses the popups.
        answerIcon.setIconRes(R.mipmap.icon_answer);
        answerIcon.setText(ResourceStrings.getResourceString(context, R.string.answer_panel));
        answerIcon.setListener(new CHIconWidget.OnSelectChangeListener() {
            @Override
            public void onSelectChanged() {
                if (roomListener != null) {
                    roomListener.onToolbox();
                }
                //清空所有弹出框
                ToolboxPopupManager.getInstance().dismiss();
            }
        });
        //图片上传
        uploadPhotoIcon = new CHIconWidget(context);
        uploadPhotoIcon.setIconRes(R.mipmap.icon_upload_camera);
        uploadPhotoIcon.setText(ResourceStrings.getResourceString(context, R.string.photo_upload));
        uploadPhotoIcon.setListener(new CHIconWidget.OnSelectChangeListener() {
            @Override
            public void onSelectChanged() {
                if (roomListener != null) {
                    roomListener.onLayoutSwitch();
                }
                //清空所有弹出框
                ToolboxPopupManager.getInstance().dismiss();
            }
        });
        //相册上传
        albumIcon = new CHIconWidget(context);
        albumIcon.setIconRes(R.mipmap.icon_upload_album);
        albumIcon.setText(ResourceStrings.getResourceString(context, R.string.select_photo));
        albumIcon.setListener(new CHIconWidget.OnSelectChangeListener() {
            @Override
            public void onSelectChanged() {
                if (roomListener != null) {
                    roomListener.onFileLibrary();
                }
                //清空所有弹出框
                ToolboxPopupManager.getInstance().dismiss();

            }
        });
        //计时器
        timerIcon = new CHIconWidget(context);
        timerIcon.setIconRes(R.mipmap.icon_timer);
        timerIcon.setText(ResourceStrings.getResourceString(context, R.string.timer));
        // The timer tool asks TimeRoomPopup to send its initial timer, then dismisses the toolbox.
        timerIcon.setListener(new CHIconWidget.OnSelectChangeListener() {
            @Override
            public void onSelectChanged() {
                //发送默认时间
                TimeRoomPopup.getInstance().sendInitTimer();
                //清空所有弹出框
                ToolboxPopupManager.getInstance().dismiss();
            }
        });
        //响应器
        contestIcon = new CHIconWidget(context);
        contestIcon.setIconRes(R.mipmap.icon_contest);
        contestIcon.setText(ResourceStrings.getResourceString(context, R.string.pop_responder));
        contestIcon.setListener(new CHIconWidget.OnSelectChangeListener() {
            @Override
            public void onSelectChanged() {

                ContestPopup.getInstance().resetToReady();
                //清空所有弹出框
                ToolboxPopupManager.getInstance().dismiss();
            }
        });
        //骰子
        diceIcon = new CHIconWidget(context);
        diceIcon.setIconRes(R.mipmap.icon_dice);
        diceIcon.setText(ResourceStrings.getResourceString(context, R.string.pop_dice));
        diceIcon.setListener(new CHIconWidget.OnSelectChangeListener() {
            @Override
            public void onSelectChanged() {
                // Opens the dice popup locally and then publishes a "Dice" message with state 0 to
                // everyone except the sender; if building the JSON fails, nothing is published.
                DicePopup.getInstance().show(context);
                //清空所有弹出框
                ToolboxPopupManager.getInstance().dismiss();
                JSONObject diceMessage = new JSONObject();
                try {
                    diceMessage.put("state", 0);
                    CHRoomInterface.getInstance().pubMsg("Dice", "Dice", BroadcastTarget.__allExceptSender.name(), diceMessage.toString(), true, null, null);
                }catch (JSONException exception){
                    exception.printStackTrace();
                }
            }
        });
    }

    //适配角色绑定
    //0:老师可见
    //2:学生可见
    public void bindAdapter() {
        // Role 0 gets all six tools, role 2 gets only photo upload and album, and any other role
        // gets an empty grid. The list is appended to, not cleared, so each call adds the role's
        // icons again.
        int roomRole = RoomConfig.getInstance().getRoomRole();
        if (icons != null) {
            //老师视角绑定所有IconWidget
            if (roomRole == 0) {
                icons.add(answerIcon); //答题面板
                icons.add(uploadPhotoIcon); //图片上传
                icons.add(albumIcon); //图片相册
                icons.add(timerIcon); //计时器
                icons.add(contestIcon); //响应器
                icons.add(diceIcon); //骰子
            } else if (roomRole == 2) { //只有上传图片和图片相册
                icons.add(uploadPhotoIcon); //图片上传
                icons.add(albumIcon); //图片相册
            }
        }
        //将绑定好信息的Icon添加适配器
        IconListAdapter iconListAdapter = new IconListAdapter();
        // A new adapter is made on each call and given the current icon list.
        iconListAdapter.setIcons(icons);
        //GridView层绑定适配器
        toolGrid.setAdapter(iconListAdapter);
    }

    /**
     * Receives the answer, photo upload and album actions; stays null until
     * setRoomControllerListener is called.
     */
    private RoomControllerView.RoomControllerListener roomListener;

    public void setRoomControllerListener(RoomControllerView.RoomControllerListener listener) {
        roomListener = listener;
    }

}
