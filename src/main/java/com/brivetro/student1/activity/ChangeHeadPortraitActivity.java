/*
 * Lets the user pick a new avatar. Avatar groups from AvatarDao are listed in a RecyclerView, and
 * tapping one opens ChangePortraitSelectActivity for a choice. The chosen avatar id is passed back
 * to the caller as the "avatar" extra with RESULT_OK.
 */
package com.brivetro.student1.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.AvatarGroupBean;

import app.adapter.AvatarAdapter;
import app.data.dao.AvatarDao;

import java.util.List;

public class ChangeHeadPortraitActivity extends ActivityManager implements
        View.OnClickListener {
    private static final String TAG = ChangeHeadPortraitActivity.class
            .getSimpleName();
    private ImageView backButton;
    private RecyclerView avatarList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_head);
        initView();
        setListeners();
        initData();
    }
    private void setListeners() {
        backButton.setOnClickListener(this);
    }
    private List<AvatarGroupBean> loadAvatars() {
        AvatarDao avatarDao = new AvatarDao();
        List<AvatarGroupBean> data = avatarDao.getAvatarGroups();
        int res[] = { R.drawable.img_avatar_wyjnl, R.drawable.img_avatar_sxr,
                R.drawable.img_avatar_bxys, R.drawable.img_avatar_xsr,
                R.drawable.img_avatar_txjr, R.drawable.img_avatar_sbn,
                R.drawable.img_avatar_kls };
        // Only the first seven groups can get a cover image, and only when a group's id equals its
        // position plus one. For example, the group at index 2 gets img_avatar_bxys if its id is 3
        // and is left as is otherwise.
        int count = data.size() > 7 ? 7 : data.size();
        for (int i = 0; i < count; i++) {
            AvatarGroupBean group = data.get(i);
            if (i + 1 == group.getId()) {
                group.setGroup_image(res[i]);
            }
        }
        return data;
    }
    private void initData() {
        List<AvatarGroupBean> groups = loadAvatars();
        AvatarAdapter adapter = new AvatarAdapter(this, groups);
        avatarList.setAdapter(adapter);
        adapter.setOnAvatarClickListener(new AvatarAdapter.OnAvatarClickListener() {
            @Override
            public void onAvatarClick(int resId) {
                Intent intent = new Intent(ChangeHeadPortraitActivity.this,
                        ChangePortraitSelectActivity.class);
                intent.putExtra("key_data", resId);
                // Request code 11 is sent, but onActivityResult below acts on any request that
                // returns RESULT_OK.
                startActivityForResult(intent, 11);
            }
        });
        avatarList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onActivityResult(int resultCode, int resultDeCode,
                                    Intent Data) {
        if (resultDeCode == RESULT_OK) {
            // The avatar id defaults to 0 when the picker returns no "avatar" extra.
            int avatarId = Data.getIntExtra("avatar", 0);
            Intent intent = new Intent(ChangeHeadPortraitActivity.this,
                    PersonInfoChangeActivity.class);
            intent.putExtra("avatar", avatarId);
            // The chosen id is handed back through this intent, and the screen then closes.
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private void initView() {
        backButton = (ImageView) findViewById(R.id.back_iv);
        avatarList = (RecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
        }
    }
}
