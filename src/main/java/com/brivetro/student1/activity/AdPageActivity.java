/*
 * Shows a splash ad with a countdown on the skip button, then opens `MainActivity`. The countdown
 * handler gets its first message 4 s after start, then ticks once a second from 4 down to 0 before
 * navigating. Tapping skip stops the countdown and goes straight to the main screen. Tapping the
 * ad shows a progress dialog and then, depending on the device type, either records the ad view
 * and opens the ad URL in a browser or launches a mini program.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.AllAdvertisingInUseBean;
import com.brivetro.student1.entity.SaveAdViewHistoryBean;
import com.brivetro.student1.view.AdvertisementView;
import com.brivetro.student11.wxapi.WxMiniProgramHelper;

public class AdPageActivity extends AppCompatActivity{
    private TextView skipButton;
    private LinearLayout adLayout;
    private ImageView adImage;
    private TextView skipHint;
    private AdvertisementView adView;
    private String viewChain;
    /**
     * Counts the seconds left on the skip label. Setting it to `Integer.MAX_VALUE` means a later
     * tick can never reach 0 and navigate.
     */
    private int countdown = 4;
    private ProgressDialog progressDialog;


    /**
     * Trace: at 4 s it shows 4 and decrements to 3, then shows 3, 2 and 1 at 5, 6 and 7 s. At 8 s
     * it sees 0 and goes to the main screen.
     */
    private Handler countdownHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(countdown>0){
                skipButton.setText("跳过("+countdown+")");
                countdown--;
                sendEmptyMessageDelayed(0,1000);
            }else {
                removeCallbacksAndMessages(true);
                // Starts `MainActivity` and finishes, so Back does not return to the ad.
                goToMain();
                finish();
            }
        }
    };

    private void initData() {
        // The first tick is delayed 4 s, so the label first changes 4 s after the page is created.
        countdownHandler.sendEmptyMessageDelayed(0,4000);
        Intent intent = getIntent();
        viewChain = intent.getStringExtra("viewChain");
        adView = new AdvertisementView(this);
        adView.fetchAdvertisements("3", "0",new AdvertisementView.AdvertisementCallback() {
            @Override
            public void onSuccess(AllAdvertisingInUseBean adTypeList) {
                // Only the first ad image is loaded. With no image or on failure nothing is loaded
                // and the countdown keeps running.
                if(!adTypeList.getAdImages().isEmpty()){
                    Glide.with(AdPageActivity.this)
                            .load(adTypeList.getAdImages().get(0).getImageUrl())
                            .into(adImage);
                }
            }
            @Override
            public void onFail(String errorInfo) {

            }
        });
    }

    /**
     * Creates the dialog lazily and only once; it cannot be cancelled by the user, so each path
     * must dismiss it itself.
     */
    private void initProgressDialog() {
        // init progressdialog
        if(progressDialog==null){
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("请稍等");
            progressDialog.setMessage("数据加载中！");
            progressDialog.setCancelable(false);
        }

    }

    private void initView() {
        skipButton = findViewById(R.id.skip_btn);
        adLayout = findViewById(R.id.ad_layout);
        adImage = findViewById(R.id.ad_image);
        skipHint = findViewById(R.id.jump_text);
    }
    // record the ad view, then open the ad link in the browser
    private void recordAdViewAndOpen(){
        // Stops the countdown before the network calls, so the timer cannot also open the main
        // screen while the ad view is being recorded.
        countdown=Integer.MAX_VALUE;
        countdownHandler.removeCallbacksAndMessages(null);
        // Fetches the ad list again to get the current first ad; an empty list is handled the same
        // as a fetch failure and falls back to the main screen.
        adView.fetchAdvertisements("3", "0",new AdvertisementView.AdvertisementCallback() {
            @Override
            public void onSuccess(AllAdvertisingInUseBean adTypeList) {
                if(adTypeList.getAdImages().isEmpty()){
                    onFail("");
                    return;
                }
                // Records a view of the first ad. On either result it opens the main screen,
                // finishes this page, then opens the ad URL with `ACTION_VIEW`, so the browser
                // appears above the main screen.
                adView.saveAdViewHistory(adTypeList.getAdImages().get(0).getId(), "8", new AdvertisementView.ViewHistoryCallback() {
                    @Override
                    public void onSuccess(SaveAdViewHistoryBean viewHistory) {
                        startActivity(new Intent(AdPageActivity.this, MainActivity.class));
                        finish();

                        Uri uri = Uri.parse(""+adTypeList.getAdImages().get(0).getUrl());
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        dismissProgressDialog();
                    }

                    @Override
                    public void onFail(String errorInfo) {
                        startActivity(new Intent(AdPageActivity.this, MainActivity.class));
                        finish();
                        Uri uri = Uri.parse(""+adTypeList.getAdImages().get(0).getUrl());
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                        dismissProgressDialog();
                    }
                });
            }

            @Override
            public void onFail(String errorInfo) {
                dismissProgressDialog();
                goToMain();
                finish();
            }
        });
    }

    private void dismissProgressDialog() {
        if(progressDialog!=null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    private void bindClickListeners() {
        // skip button click
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops the countdown first, so no pending tick can start a second main screen
                // after this one.
                countdown=Integer.MAX_VALUE;
                countdownHandler.removeCallbacksAndMessages(null);
                Intent intent = new Intent(AdPageActivity.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // ad layout click
        adLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the countdown button and shows the plain skip hint instead, while the
                // progress dialog covers the channel step.
                skipButton.setVisibility(View.GONE);
                skipHint.setText("跳过");
                skipHint.setVisibility(View.VISIBLE);
                Toast.makeText(AdPageActivity.this,"按了呀",Toast.LENGTH_SHORT).show();
                showProgressDialog();
                // jump according to the channel type
                jumpByChannel();
            }
        });
    }

    private void showProgressDialog() {
        if(progressDialog==null){
            initProgressDialog();
        }
        if(!progressDialog.isShowing()){
            progressDialog.show();
        }
    }

    private void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }
    /**
     * Determines navigation behavior based on channel type
     */
    private void jumpByChannel() {
        // Maps device type "0" to 1, "1" to 0 and "2" to 2; any other value leaves -1 and no
        // branch runs. Channel 0 records the view and opens the URL. Channels 1 and 2 launch the
        // mini program only when the helper reports the app is installed, and otherwise show a
        // toast.
        MyApplication app = MyApplication.getInstance();
        String channelType = app.getDeviceType();
        int channel = -1;
        switch (channelType) {
            case "0":
                channel = 1;
                break;
            case "1":
                channel = 0;
                break;
            case "2":
                channel = 2;
                break;
        }
        if (channel == 0) {
            recordAdViewAndOpen();
        } else if (channel == 1 || channel == 2) {
            if (WxMiniProgramHelper.isWeChatInstalled(this)) {
                // The progress dialog is dismissed before the external launch, since no callback
                // returns to dismiss it later.
                dismissProgressDialog();
                WxMiniProgramHelper.launchMiniProgram(this, "YOUR_MINI_PROGRAM_ID", "/packages/goods/detail/index?alias=1y37t0ujkbdaqr7&shopAutoEnter=1");
            } else {
                Toast.makeText(this, "无法跳转小程序，请安装微信", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are found before `initData`, because the ad image loads into `adImage` and the
        // countdown updates `skipButton`.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_page);
        initView();
        initData();
        bindClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
    }
}
