/*
 * Shows a three-column grid of avatars for the group passed in the "key_data" extra (default 0)
 * and returns the chosen avatar id to the caller. Tapping an avatar records its id and highlights
 * its position. Confirming returns the id under the "avatar" extra with RESULT_OK. initData
 * creates the adapter, so it must run before bindClickListeners registers this activity on it.
 */
package com.brivetro.student1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.AvatarBean;

import app.adapter.SelectableAvatarAdapter;
import app.data.dao.AvatarDao;

import java.util.List;

/**
 * 变更头像选择页
 */
public class ChangePortraitSelectActivity extends ActivityManager
        implements View.OnClickListener, SelectableAvatarAdapter.AvatarClickListener{
    private static final String TAG = ChangePortraitSelectActivity.class.getSimpleName();
    private ImageView backButton, confirmButton;
    private RecyclerView avatarList;
    private SelectableAvatarAdapter avatarAdapter;
    /**
     * Stays 0 until an avatar is tapped, so confirming with no selection returns 0.
     */
    private int selectedAvatarId;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_change_portrait_toolbar_back:// 返回按钮
                finish();
                break;
            case R.id.activity_change_portrait_confirm_btn:// 确认按钮
                //发送数据更新头像
                Intent intent = new Intent(this, ChangeHeadPortraitActivity.class);
                intent.putExtra("avatar", selectedAvatarId);// 将头像的ID放进去
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * 为监听器添加事件
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        avatarAdapter.setOnAvatarClickListener(this);
    }

    /**
     * 获取对应组的头像列表
     */
    private List<AvatarBean> loadAvatars(int group) {
        AvatarDao avatarDao = new AvatarDao();
        return avatarDao.getAvatarsByGroup(this, group);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Group defaults to 0 when the extra is absent.
        int group = getIntent().getIntExtra("key_data", 0);
        List<AvatarBean> avatarBeans = loadAvatars(group);
        avatarList.setLayoutManager(new GridLayoutManager(this, 3));
        avatarAdapter = new SelectableAvatarAdapter(this,avatarBeans);
        avatarList.setAdapter(avatarAdapter);
    }

    /**
     * 初始化UI
     */
    private void initView() {
        backButton = findViewById(R.id.activity_change_portrait_toolbar_back);
        confirmButton = findViewById(R.id.activity_change_portrait_confirm_btn);
        avatarList = findViewById(R.id.change_avatar_select_rv);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_portrait_select);
        initView();
        initData();
        bindClickListeners();
    }

    @Override
    public void onAvatarClick(int position, int avatarId) {
        selectedAvatarId = avatarId;
        avatarAdapter.setSelectedPosition(position);
        avatarAdapter.notifyDataSetChanged();
    }
}
