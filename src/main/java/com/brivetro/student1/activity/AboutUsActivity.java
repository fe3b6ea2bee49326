/*
 * Shows the about screen: the app version, links to the user agreement and privacy policy pages,
 * and two QR code images that open a dialog. onCreate binds the views first, then fills the
 * version text, then attaches listeners, because both steps need the fields that initView finds.
 * Taps on the back button and on both code images go to the activity's own onClick. That method
 * either finishes or calls showQrCodeDialog with the key "ts_code" or "waiyutong_code". The key
 * picks the image shown in the dialog and the bitmap that is later shared through ShareHelper or
 * written by BitmapSaver.
 */
package com.brivetro.student1.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.utils.BitmapSaver;
import com.brivetro.student1.utils.ShareHelper;

public class AboutUsActivity extends ActivityManager implements View.OnClickListener {

    private static final String TAG2 = AboutUsActivity.class.getSimpleName();

    /**
     * 返回按钮
     */
    private ImageView backButton;
    /**
     * 用户协议按钮
     */
    private LinearLayout userAgreementLayout;
    /**
     * 隐私协议按钮
     */
    private LinearLayout privacyPolicyLayout;
    /**
     * 听说二维码图片
     */
    private ImageView tsCodeView;
    /**
     * 外语通二维码图片
     */
    private ImageView waiyutongCodeView;
    /**
     * 版本号
     */
    private TextView versionText;
    /**
     * Last code key chosen in onClick; the dialog itself works from the key passed to
     * showQrCodeDialog.
     */
    private String codeType;
    /**
     * Image view inside the most recent dialog, reassigned each time a dialog is built.
     */
    private ImageView codeImage;
    /**
     * Decoded on each share or save tap from the drawable that matches the dialog's key. If the
     * key matches neither, the value from an earlier tap, or null, is passed on.
     */
    private Bitmap codeBitmap;
    /**
     * A new ShareHelper is created and stored here on every share tap.
     */
    private ShareHelper imageSaver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initView();
        initData();
        bindListeners();
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        backButton.setOnClickListener(this);
        userAgreementLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutUsActivity.this, PrivacyAgreementActivity.class);
                // Type 1 opens the user agreement page in PrivacyAgreementActivity; the privacy
                // policy row below uses type 3.
                intent.putExtra("type",1);
                startActivity(intent);
            }
        });
        privacyPolicyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutUsActivity.this, PrivacyAgreementActivity.class);
                intent.putExtra("type",3);
                startActivity(intent);
            }
        });
        tsCodeView.setOnClickListener(this);
        waiyutongCodeView.setOnClickListener(this);

    }

    /**
     * 获取数据
     */
    private void initData() {
        // If reading the version name throws, the label falls back to "V 1.0.0", so the version
        // text is set on both paths.
        String appVersionCode = "";
        try {
            appVersionCode = MyApplication.getInstance().getVersionName();
            versionText.setText("V " + appVersionCode);
        } catch (Exception e) {
            e.printStackTrace();
            appVersionCode = "1.0.0";
            versionText.setText("V " + appVersionCode);
        }

    }

    /**
     * 绑定视图
     */
    private void initView() {
        backButton = findViewById(R.id.about_us_back);
        versionText = findViewById(R.id.version_num);
        userAgreementLayout = findViewById(R.id.user_agreement_layout);
        privacyPolicyLayout = findViewById(R.id.privacy_policy_layout);
        tsCodeView =findViewById(R.id.about_us_ts_code);
        waiyutongCodeView = findViewById(R.id.about_us_waiyutong_code);
    }

    /**
     * 弹出二维码弹窗
     */
    protected void showQrCodeDialog(String code) {
        // The dialog is built and shown on a new thread that runs its own message loop.
        // Looper.prepare gives the thread a queue, and Looper.loop at the end blocks to deliver
        // the dialog's events. The dismiss listener quits that loop, so the thread ends when the
        // dialog closes. Each tap on a code image starts another such thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                final AlertDialog.Builder builder = new AlertDialog.Builder(AboutUsActivity.this);

                View view = getLayoutInflater().inflate(R.layout.layout_share_code, null);
                codeImage = view.findViewById(R.id.share_code);
                //保存至相册
                Button saveToAlbum = view.findViewById(R.id.save_to_album);
                //转发
                Button share = view.findViewById(R.id.share_icon);
                //取消
                Button close = view.findViewById(R.id.close_btn);

                // A key other than the two known ones leaves the image as set in the layout.
                if(code.equals("ts_code")){
                    codeImage.setImageResource(R.drawable.img_brivetro_code);
                }else if(code.equals("waiyutong_code")){
                    codeImage.setImageResource(R.drawable.img_waiyutong_code);
                }

                builder.setView(view);
                final AlertDialog dialog = builder.create();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        Looper.myLooper().quit();
                    }
                });
                dialog.show();

                // These listeners are set before Looper.loop starts, so they are in place before
                // any click on this thread can be handled.
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                //分享二维码
                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(code.equals("ts_code")){
                            codeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_brivetro_code);
                        }else if(code.equals("waiyutong_code")){
                            codeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_waiyutong_code);
                        }
                        imageSaver = new ShareHelper(AboutUsActivity.this);
                        imageSaver.shareImage(codeBitmap);
                        // Every button ends by dismissing, which also quits the dialog thread's
                        // loop through the dismiss listener.
                        dialog.dismiss();
                    }
                });

                //保存至相册
                saveToAlbum.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if(code.equals("ts_code")){
                            codeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_brivetro_code);
                        }else if(code.equals("waiyutong_code")){
                            codeBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_waiyutong_code);
                        }
                        BitmapSaver.saveToGallery(AboutUsActivity.this, codeBitmap);
                        dialog.dismiss();
                    }
                });

                Looper.loop();
            }
        }).start();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Each code tap records the key and opens its dialog; the two agreement rows have their
        // own listeners and never reach this switch.
        switch (v.getId()) {
            case R.id.about_us_back:
                finish();
                break;

            case R.id.about_us_ts_code:
                this.codeType = "ts_code";
                showQrCodeDialog("ts_code");
                break;

            case R.id.about_us_waiyutong_code:
                this.codeType = "waiyutong_code";
                showQrCodeDialog("waiyutong_code");
                break;

            default:
                break;
        }

    }
}
