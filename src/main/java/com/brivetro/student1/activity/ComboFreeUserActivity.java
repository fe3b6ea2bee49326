/*
 * Shows a prompt screen for users without a package. `start` packs the prompt text, title, buy
 * info and buy type into the intent, and `initData` unpacks them. `initData` then binds the views,
 * fills in the text, shows the plan button only when the buy type is 0, and picks an icon by exact
 * title match. The two close controls finish the screen; the other buttons open the plan or
 * binding screens.
 */
package com.brivetro.student1.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.UserBuyInfo;

/**
 * 非套餐用户提示界面
 */
public class ComboFreeUserActivity extends ActivityManager implements View.OnClickListener {

    private Button closeButton;
    private Button planButton;
    private Button bindButton;
    private TextView descriptionView;
    private TextView titleView;
    private ImageView closeImage;
    private ImageView iconView;
    private Activity activity;
    private UserBuyInfo buyInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.combo_free_user);
        // Kept so `openBoundSn` can pass this activity from inside the click handling.
        activity = this;
        // Runs after `setContentView`, because `initData` calls `initViews`, which looks the views
        // up in that layout.
        initData();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        closeButton = findViewById(R.id.closeButton);
        planButton = findViewById(R.id.planButton);
        bindButton = findViewById(R.id.bindButton);
        closeImage = findViewById(R.id.closeImage);
        iconView = findViewById(R.id.iconView);
        descriptionView = findViewById(R.id.descriptionView);
        titleView = findViewById(R.id.titleView);
        closeImage.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        planButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        String freePrompt = getIntent().getStringExtra("free_key");
        String title = getIntent().getStringExtra("title_key");
        // A missing extra gives 0, which shows the plan button.
        int buyType = getIntent().getIntExtra("buy_key", 0);
        buyInfo = (UserBuyInfo) getIntent().getSerializableExtra("user_key");

        initViews();

        descriptionView.setText(freePrompt);
        titleView.setText(title);

        // 判断是否显示规划按钮
        if (buyType == 0) {
            planButton.setVisibility(View.VISIBLE);
        } else {
            planButton.setVisibility(View.GONE);
        }

        // 根据标题设置图标
        if ("练习详情".equals(title)) {
            iconView.setImageResource(R.mipmap.device_not_bind);
        } else if ("作业".equals(title)) {
            iconView.setImageResource(R.mipmap.icon_homework);
        } else {
            iconView.setImageResource(R.mipmap.phone_not_bind);
        }
    }

    /**
     * 启动界面
     */
    public static void start(Context activity, String freePrompt, String title, UserBuyInfo userBuyInfo, int buyType) {
        Intent intent = new Intent(activity, ComboFreeUserActivity.class);
        intent.putExtra("free_key", freePrompt);
        intent.putExtra("title_key", title);
        intent.putExtra("user_key", userBuyInfo);
        intent.putExtra("buy_key", buyType);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The close image and the close button do the same thing; clicks on any other view are
        // ignored.
        switch (v.getId()) {
            case R.id.closeImage:
                finish();
                break;
            case R.id.closeButton:
                finish();
                break;
            case R.id.planButton:
                openPlan();
                break;
            case R.id.bindButton:
                openBoundSn();
                break;
        }
    }

    /**
     * 跳转到规划页面
     */
    private void openPlan() {
        Intent intent = new Intent(this, PlanupActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转到绑定页面
     */
    private void openBoundSn() {
        BoundSnActivity.start2(activity);
    }
}
