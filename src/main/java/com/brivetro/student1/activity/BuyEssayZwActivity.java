/*
 * Sells composition-correction packages. On creation it reads the correction mode, upload state
 * and entry source from the launching intent. It then fetches the package list and a banner ad
 * side by side, and shows the packages in a grid sized for four columns. One progress dialog is
 * shared by both requests. Tapping a package moves the selected flag inside the fetched bean and
 * redraws through the adapter. The entry-source extra decides which package fetch is made and
 * whether back goes to LoginActivity. The buy button calls CompositionRepository.clearLocalRecord
 * when ShareHelper reports it is available, and otherwise tells the user to buy in WeChat.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.brivetro.student1.R;
import com.brivetro.student1.entity.AllAdvertisingInUseBean;
import com.brivetro.student1.entity.CompositionCourseBean;
import com.brivetro.student1.utils.CompositionCorrectionApi;
import com.brivetro.student1.utils.CompositionRepository;
import com.brivetro.student1.utils.PracticeSubmitPresenter;
import com.brivetro.student1.utils.ShareHelper;
import com.brivetro.student1.view.AdvertisementView;
import com.brivetro.student1.view.MyGridView;
import com.brivetro.student11.wxapi.WxMiniProgramHelper;

import app.adapter.CompositionPurchaseAdapter;

import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * 看范文销售
 */

public class BuyEssayZwActivity extends AppCompatActivity{
    private MyGridView gridView;
    /**
     * Holds the last package bean received from either fetch; the grid's click handler reads the
     * bean through bindCompositionList's parameter, which is the same object.
     */
    private CompositionCourseBean composition;
    private CompositionPurchaseAdapter adapter;
    /**
     * Price of the tapped package, parsed from its text. It is set only by a grid tap, so it stays
     * 0 while the preselected default is shown.
     */
    private float price;
    /**
     * Position of the last tapped package; like price, it is not set for the preselected default.
     */
    private int selectedIndex;
    private TextView buyButton, contrastButton;
    private ImageView backButton,adImage;
    private ProgressDialog progressDialog;
    /**
     * Sent with the package request and parsed as an int by the buy button; falls back to "3" when
     * the intent has no "correct_mode" extra.
     */
    private String correctMode = "3";// 批改模式
    private boolean uploadImage = false; // 图片上传，默认未上传图片
    /**
     * Text form of uploadImage sent with the package request: "1" when the intent says an image
     * was uploaded, otherwise "0".
     */
    private String uploadFlag = "0";// 图片上传标记，0代表未上传图片，1代表上传图片
    private CompositionCorrectionApi dataManager;
    /**
     * Read from the "typesChoose" extra; the value "1" changes both the package fetch and the back
     * button's target.
     */
    private String typesChoose = "0"; // 为1时点击返回跳转到登录页面
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.composition_part_2);

        // Views must be bound first, since initData, setListeners and loadAdvertisement all use
        // them.
        initView();
        initData();
        setListeners();
        // The ad request runs alongside the package request started in initData, and both share
        // one progress dialog.
        loadAdvertisement();
    }
    private void initData() {
        dataManager = new CompositionCorrectionApi(this);
        new PracticeSubmitPresenter(this);
        new CompositionRepository(this);
        uploadImage = false;

        // 获取上一个界面传递的参数
        Intent intent = getIntent();
        // Null when the extra is missing; replaced with the default further down.
        correctMode = intent.getStringExtra("correct_mode");
        uploadImage = intent.getBooleanExtra("isUploadImg",
                false);// true/false已上传/未上传

        intent.getIntExtra("last_num", -1);// 剩余次数
        intent.getIntExtra("type", -1);
        typesChoose = intent.getStringExtra("typesChoose");
        if (uploadImage) {
            uploadFlag = "1";
        } else {
            uploadFlag = "0";
        }
        // A present extra is read again unchanged, and a missing one becomes "3".
        if (correctMode!=null){
            correctMode = intent.getStringExtra("correct_mode");
        }else{
            correctMode = "3";
        }
        // 显示进度条
        initProgressDialog();
        // Show is skipped while the dialog is already visible, so the second call from
        // loadAdvertisement does nothing. Whichever callback runs first dismisses it for both
        // requests.
        showProgressDialog();
        // 加载数据
        if (typesChoose!=null&&typesChoose.equals("1")){
            // Entry source "1" uses getCompositionCourse2 with a fixed "0" and ignores uploadFlag
            // and correctMode. Any other value, including null, goes through loadCompositionData.
            dataManager.getCompositionCourse2("0", new CompositionCorrectionApi.CompositionCourse2Callback() {
                @Override
                public void onUserCompositionCourse(CompositionCourseBean composition2) {

                    dismissProgressDialog();
                    // Stored before binding so the field matches what the grid shows.
                    composition = composition2;
                    bindCompositionList(composition);
                }

                @Override
                public void onError(String msg) {
                    // Handle the error
                    dismissProgressDialog();
                    Toast.makeText(BuyEssayZwActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            loadCompositionData();
        }
    }
    private void initProgressDialog() {
        if (progressDialog == null) {
            // Created only once; later calls reuse the same dialog.
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("数据加载");
            progressDialog.setMessage("数据加载中......");
            // Not cancelable, so the back key cannot close it; only dismissProgressDialog removes
            // it.
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
    }
    private void initView() {
        buyButton = (TextView) findViewById(R.id.tv_submit);
        contrastButton = (TextView) findViewById(R.id.tv_contrast);
        gridView = (MyGridView) findViewById(R.id.composition_gv);
        backButton = (ImageView) findViewById(R.id.composition_back);
        adImage = (ImageView) findViewById(R.id.iv_ad);
    }

    private void loadCompositionData() {
        // On success the returned bean replaces the field and is bound to the grid. On failure the
        // message is toasted and the grid is left without an adapter.
        dataManager.getCompositionCourse(uploadFlag, correctMode, new CompositionCorrectionApi.CompositionCourseCallback() {
            @Override
            public void onCompositionCourse(CompositionCourseBean composition) {
                // Handle successful data retrieval
                dismissProgressDialog();
                BuyEssayZwActivity.this.composition = composition;
                bindCompositionList(composition);
            }

            @Override
            public void onError(String msg) {
                // Handle the error
                dismissProgressDialog();
                Toast.makeText(BuyEssayZwActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
    private void dismissProgressDialog() {
        // The guard makes repeated dismissals from the two request callbacks harmless.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    private void loadAdvertisement() {
        // 显示进度条
        initProgressDialog();
        showProgressDialog();
        // 加载数据
        AdvertisementView advertisementView = new AdvertisementView(this);
        advertisementView.fetchAdvertisements("0","21",new AdvertisementView.AdvertisementCallback() {
            @Override
            public void onSuccess(AllAdvertisingInUseBean allAdvertisingInUseBean2) {
                // Dismisses the shared dialog even if the package list is still loading.
                dismissProgressDialog();
                List<AllAdvertisingInUseBean.AdImages> adImages = allAdvertisingInUseBean2.getAdImages();
                // With no ad entries, the banner gets no image load and no click handler.
                if (adImages == null || adImages.isEmpty()) {
                    return;
                }
                // Only the first ad is used. An empty image URL skips the load, but the click
                // handler is still attached.
                if (!TextUtils.isEmpty(allAdvertisingInUseBean2.getAdImages().get(0).getImageUrl())){
                    Glide.with(BuyEssayZwActivity.this).load(allAdvertisingInUseBean2.getAdImages().get(0).getImageUrl()).into(adImage);
                }
                String  adUrl = adImages.get(0).getUrl();
                adImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ad type "0" opens adUrl in whichever app handles ACTION_VIEW, and skips
                        // an empty URL. Type "3" opens a WeChat mini program using the ad's
                        // mpUsername and its url as the path. Other types do nothing.
                        if ("0".equals(adImages.get(0).getAdType())){
                            // 如果条件满足，创建一个Uri对象
                            if (!TextUtils.isEmpty(adUrl)){
                                Uri uri = Uri.parse(adUrl);
                                // 使用隐式Intent，系统会根据Uri内容选择合适的应用程序来打开网页
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            }
                        } else if ("1".equals(adImages.get(0).getAdType())) {

                        } else if ("3".equals(adImages.get(0).getAdType())) {
                            // An ActivityNotFoundException thrown by the launch is reported with
                            // the same message as a missing WeChat install.
                            try {

                                String userName = adImages.get(0).getMpUsername();
                                String  path = adImages.get(0).getUrl();
                                if (WxMiniProgramHelper.isWeChatInstalled(BuyEssayZwActivity.this)) {
                                    WxMiniProgramHelper.launchMiniProgram(BuyEssayZwActivity.this, userName, path);
                                }else {
                                    Toast
                                            .makeText(BuyEssayZwActivity.this, "你未安装微信", Toast.LENGTH_SHORT)
                                            .show();
                                }
                            }catch (ActivityNotFoundException e) {
                                Toast
                                        .makeText(BuyEssayZwActivity.this, "你未安装微信", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        }
                    }

                });
            }

            // A failed ad request leaves the banner empty and does not touch the dialog; the
            // package callback closes it.
            @Override
            public void onFail(String error) {
            }
        });

    }

    private void bindCompositionList(final CompositionCourseBean composition) {
        // Example: at a screen density of 2, columnWidth is 280 px and each slot adds 20 px. So
        // totalWidth = (20 + 280) * 4 = 1200 px, fixed at four slots whatever the item count.
        int columnWidth = DensityUtil.dip2px(140); // 每一项的宽度
        int totalWidth = (DensityUtil.dip2px(10) + columnWidth) * 4; // 总宽度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                totalWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        gridView.setLayoutParams(params);
        gridView.setColumnWidth(columnWidth);
        // The spacing is passed as raw pixels, not converted from dp like the widths above.
        gridView.setHorizontalSpacing(10);
        // 默认选中套餐
        if (composition.getCompositionList()!=null) {
            // 默认选中第二个
            if (composition.getCompositionList().size()>0){
                // Marks the second package (or the only one) selected in the bean so the adapter
                // draws it highlighted.
                int defaultIndex = Math.min(1, composition.getCompositionList().size() - 1);
                // Example: a list of three gets index min(1, 2) = 1, and a list of one gets min(1,
                // 0) = 0.
                composition.getCompositionList().get(defaultIndex).setSelected(true);
                // Throws NumberFormatException if the default package's price text is not numeric.
                // The parsed value is not stored, so price stays unchanged.
                Float.parseFloat(composition.getCompositionList().get(defaultIndex).getPrice());
                adapter = new CompositionPurchaseAdapter(this, composition.getCompositionList());
                gridView.setAdapter(adapter);
            }
        }
        // 设置gridview选项的点击
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every flag first so exactly one package is marked selected when the
                // adapter redraws.
                for (int i = 0; i < composition.getCompositionList().size(); i++) {
                    composition.getCompositionList().get(i).setSelected(false);
                }
                composition.getCompositionList().get(position).setSelected(true);
                selectedIndex = position;
                adapter.notifyDataSetChanged();
                // Throws NumberFormatException if the tapped package's price text is not a number.
                price = Float.parseFloat(composition.getCompositionList().get(position).getPrice());
            }
        });
    }

    private void setListeners() {

        // 返回
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entry source "1" opens LoginActivity before closing; any other value just closes
                // the screen.
                if (typesChoose!=null&&typesChoose.equals("1")){
                    startActivity(new Intent(BuyEssayZwActivity.this, LoginActivity.class));
                    finish();
                }else{
                    finish();
                }
            }
        });
        // 左对比
        contrastButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the comparison screen with no extras.
                Intent intent = new Intent(BuyEssayZwActivity.this, EssayContrastActivity.class);
                startActivity(intent);
            }
        });
        // 提交
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper shareHelper = new ShareHelper(BuyEssayZwActivity.this);
                if (shareHelper.isAvailable()){
                    // Integer.parseInt throws NumberFormatException unless correctMode holds an
                    // integer; the default "3" parses.
                    new CompositionRepository(BuyEssayZwActivity.this).clearLocalRecord(Integer.parseInt(correctMode),0);
                }else{
                    Toast.makeText(BuyEssayZwActivity.this, "请到微信端购买", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }
    private void showProgressDialog() {
        // Skips show when the dialog is already visible or has not been created yet.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

}
