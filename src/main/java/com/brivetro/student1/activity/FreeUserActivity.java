/*
 * Shows the current user's free-account status and offers binding and upgrade actions. initData
 * binds the views and the click handler, and picks one of two status texts and icons from the
 * stored "isCTK" flag. It then asks StuHttpManager for the user's purchase info. The upgrade
 * button stays visible only when that info reports a trial, and that info is kept in buyInfo. All
 * clicks go through the single onClick switch, which closes the screen, opens the binding screen
 * or opens the plan screen.
 */
package com.brivetro.student1.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.UserBuyInfo;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.utils.StuHttpManager;

public class FreeUserActivity extends ActivityManager implements View.OnClickListener{
    private Activity activity;
    private Button planButton;
    private UserBuyInfo buyInfo;
    private ImageView closeIcon;
    private TextView statusText;
    private ImageView ctkIcon;
    private SharedPrefsHelper prefs;
    /**
     * Holds the value of "isCTK" read when the screen opens; initData writes the opposite value
     * back.
     */
    private boolean ctkEnabled;
    private Button bindButton;
    private Button closeButton;

    private void bindViews() {
        this.closeButton = (Button) findViewById(R.id.btn_free_close);
        this.planButton = (Button) findViewById(R.id.btn_free_plan);
        this.bindButton = (Button) findViewById(R.id.btn_free_bound);
        this.closeIcon = (ImageView) findViewById(R.id.img_free_close);
        this.ctkIcon = (ImageView) findViewById(R.id.img_free_ctk);
        this.statusText = (TextView) findViewById(R.id.user_free_status);
        this.closeIcon.setOnClickListener(this);
        this.closeButton.setOnClickListener(this);
        this.planButton.setOnClickListener(this);
        this.bindButton.setOnClickListener(this);
    }

    private void openBound() {
        BoundSnActivity.start2(this.activity);
    }

    private void openPlanUp(UserBuyInfo buyInfo) {
        startActivity(new Intent(this, PlanupActivity.class));
    }

    private void loadBuyInfo() {
        StuHttpManager manager = new StuHttpManager(this.activity);
        manager.fetchUserBuyInfo(new StuHttpManager.UserBuyInfoCallback() {
            @Override
            public void onBuyInfo(UserBuyInfo buyInfo) {
                // A trial account keeps the upgrade button visible and remembers its info. Any
                // other account, and a notice from the server, hide the button.
                if (buyInfo.isTrail()) {
                    FreeUserActivity.this.planButton.setVisibility(View.VISIBLE);
                    FreeUserActivity.this.buyInfo = buyInfo;
                    return;
                }
                FreeUserActivity.this.planButton.setVisibility(View.GONE);
            }

            @Override
            public void onNotice(String errorMsg) {
                FreeUserActivity.this.planButton.setVisibility(View.GONE);
            }

            @Override
            public void OnHttpError(String errorMsg) {
                // A transport error only shows a toast and leaves the upgrade button as the layout
                // set it.
                StringUtils.showToast(FreeUserActivity.this.activity, errorMsg);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_mine);
        initData();
    }

    private void initData() {
        this.activity = this;
        this.prefs = new SharedPrefsHelper(this);
        this.ctkEnabled = this.prefs.getBoolean2("isCTK", false);
        // bindViews has to come before the branch below, because the branch writes to statusText
        // and ctkIcon.
        bindViews();
        // The stored flag flips on every visit. When it is true, the free text and exam icon show
        // and false is saved. Otherwise the not-free text and the ctk_no drawable show and true is
        // saved, so successive openings alternate between the two.
        if (this.ctkEnabled) {
            this.statusText.setText(getString(R.string.string_my_ctk_free));
            this.ctkIcon.setImageResource(R.mipmap.kaoshi_icon);
            this.prefs.putBoolean2("isCTK", false);
        } else {
            this.statusText.setText(getString(R.string.string_my_ctk_not_free));
            this.ctkIcon.setImageResource(R.drawable.ctk_no);
            this.prefs.putBoolean2("isCTK", true);
        }
        loadBuyInfo();
    }

    @Override
    public void onClick(View v) {
        // The close button and the close image both end the activity; any other id reaches the
        // default case and does nothing.
        switch (v.getId()) {
            case R.id.btn_free_bound:
                openBound();
                return;
            case R.id.btn_free_close:
                finish();
                return;
            case R.id.btn_free_plan:
                openPlanUp(this.buyInfo);
                return;
            case R.id.img_free_close:
                finish();
                return;
            default:
                return;
        }
    }

}
