/*
 * Shows a rewards page with advertisement images and a gift that can be claimed once. initData
 * issues two requests that answer independently. The ad result chooses between a RecyclerView list
 * and a single clickable image, and the gift log's haveReceived value picks the claim button's
 * image. Claiming works only after the log has loaded, and a successful claim reruns initData to
 * refresh both. openAd turns the first ad's type into a browser page, an in-app screen or a WeChat
 * mini program.
 */
package com.brivetro.student1.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.AllAdvertisingInUseBean;
import com.brivetro.student1.entity.GaotuGiftLogBean;
import com.brivetro.student1.utils.GaotuGiftService;
import com.brivetro.student1.view.AdvertisementView;
import com.brivetro.student11.wxapi.WxMiniProgramHelper;

import app.adapter.AdBannerAdapter;

import java.util.List;

public class EquityCenterActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private ImageView backButton, receiveButton, adImageView;
    /**
     * Null until the gift log arrives; 0 means the gift can still be claimed, and any other value
     * means it has been claimed.
     */
    private Integer haveReceived;
    private AdBannerAdapter adImageAdapter;
    private GaotuGiftService giftPresenter;
    private AdvertisementView advertisementView;
    /**
     * Kept for openAd, which always reads the first entry.
     */
    private List<AllAdvertisingInUseBean.AdImages> adImages;
    private void initData() {
        advertisementView = new AdvertisementView(EquityCenterActivity.this);
        giftPresenter = new GaotuGiftService(EquityCenterActivity.this);
        // The arguments "3" and "22" are passed through unchanged to select which advertisements
        // come back.
        advertisementView.fetchAdvertisements("3", "22",new AdvertisementView.AdvertisementCallback() {
            @Override
            public void onSuccess(AllAdvertisingInUseBean ad) {
                if (ad != null) {
                    adImages = ad.getAdImages();
                    if (adImages != null && !adImages.isEmpty()) {
                        adImageAdapter = new AdBannerAdapter(EquityCenterActivity.this, adImages);
                        // More than one image goes into a vertical list and hides the single image
                        // view. Exactly one image is loaded into adImageView instead, and the list
                        // is hidden.
                        if (ad.getAdImages().size() > 1) {
                            recyclerView.setLayoutManager(new LinearLayoutManager(EquityCenterActivity.this));
                            recyclerView.setAdapter(adImageAdapter);
                            adImageView.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            Picasso.get()
                                    .load(adImages.get(0).getImageUrl())
                                    .into(adImageView);
                            adImageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Clicks do nothing when the ad has no target url.
                                    if (!TextUtils.isEmpty(adImages.get(0).getUrl())) {
                                        openAd(adImages.get(0).getUrl());
                                    }
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });

        giftPresenter.requestGiftLog(new GaotuGiftService.GiftLogCallback() {
            @Override
            public void onGiftLog(GaotuGiftLogBean data) {
                // A value of 0 shows the claim image through Glide; any other value shows the
                // waiting image through Picasso.
                haveReceived = data.getGaotuGiftLog().getHaveReceived();
                if (haveReceived==0) {
                    Glide.with(EquityCenterActivity.this)
                            .load(R.drawable.beixuan_lingqu)
                            .into(receiveButton);
                }else {
                    Picasso.get()
                            .load(R.drawable.ic_receive_gift_wait)
                            .into(receiveButton);
                }
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    private void initView() {
        backButton = findViewById(R.id.return_button);
        recyclerView = findViewById(R.id.ad_images_list);
        receiveButton = findViewById(R.id.im_receive);
        adImageView = findViewById(R.id.ad_image);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        receiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               receiveGift();
            }
        });
    }

    private void receiveGift() {
        // Taps before the gift log has arrived are ignored, which also avoids unboxing a null
        // Integer.
        if (haveReceived == null) {
            return;
        }
        if (haveReceived == 0) {
            giftPresenter.receiveGift(new GaotuGiftService.GiftReceiveCallback() {
                @Override
                public void onSuccess() {
                    Toast.makeText(EquityCenterActivity.this, "领取成功", Toast.LENGTH_SHORT).show();
                    // Reloads the ads and the gift log so that haveReceived and the button image
                    // reflect the claim.
                    initData();
                }

                @Override
                public void onFail(String message) {

                }
            });
        } else {
            Toast.makeText(EquityCenterActivity.this, "您已经领取过这个礼包", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * The ad type always comes from the first entry in adImages. url is used only for type "0" web
     * ads, and type "3" reads its path from that same entry.
     */
    public void openAd(String url) {
        String deviceType = MyApplication.getInstance().getDeviceType();
        // Device type "1" handles web and module ads only; other devices also handle type "3", a
        // WeChat mini program. Type "2" does nothing on either branch.
        if (!TextUtils.isEmpty(deviceType) && "1".equals(deviceType)) {
            if ("0".equals(adImages.get(0).getAdType())) {
                //网页
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                }
            } else if ("1".equals(adImages.get(0).getAdType())) {
                //查看广告绑定的模块
                String mid = adImages.get(0).getAppModule().getId();
                // Only module id "6" has a target, which opens the essay purchase screen with
                // typesChoose "1"; other module ids are ignored.
                if ("6".equals(mid)) {//买作文
                    Intent intent = new Intent(this, BuyEssayZwActivity.class);
                    intent.putExtra("typesChoose", "1");
                    startActivity(intent);
                }
            } else if ("2".equals(adImages.get(0).getAdType())) {

            }
        } else {
            if ("0".equals(adImages.get(0).getAdType())) {
                //网页
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(it);
                }
            } else if ("1".equals(adImages.get(0).getAdType())) {
                //查看广告绑定的模块
                String mid = adImages.get(0).getAppModule().getId();
                if ("6".equals(mid)) {//买作文
                    Intent intent = new Intent(this, BuyEssayZwActivity.class);
                    intent.putExtra("typesChoose", "1");
                    startActivity(intent);
                }
            } else if ("3".equals(adImages.get(0).getAdType())) {
                // If launching throws ActivityNotFoundException, the catch shows the same
                // not-installed message as the install check.
                try {
                    String originId = adImages.get(0).getMpUsername();
                    String path = adImages.get(0).getUrl();
                    if (WxMiniProgramHelper.isWeChatInstalled(this)) {
                        WxMiniProgramHelper.launchMiniProgram(this, originId, path);
                    } else {
                        Toast.makeText(this, "你未安装微信", Toast.LENGTH_SHORT).show();
                    }
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "你未安装微信", Toast.LENGTH_SHORT).show();
                }
            } else if ("2".equals(adImages.get(0).getAdType())) {

            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initData, whose callbacks write into them, and the listeners
        // are attached after both.
        setContentView(R.layout.activity_equity_center);
        initView();
        initData();
        bindListeners();
    }
}
