/*
 * Shows two small QR code images. Tapping either one opens a dialog with the matching large image
 * and buttons to cancel, share or save it to the gallery. onCreate sets the layout and toolbar,
 * then looks up the views before attaching listeners that use them. Each dialog is built, shown
 * and handled on its own new thread that runs a Looper. Dismissing the dialog quits that Looper,
 * which lets the thread end. The code string chosen in onClick decides which large drawable is
 * shown, shared and saved.
 */
package com.brivetro.student1.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.brivetro.student1.R;
import com.brivetro.student1.utils.BitmapSaver;
import com.brivetro.student1.utils.ShareHelper;

public class ShowQRCodeActivity extends ActivityManager implements View.OnClickListener {

    // ====== 控件 ======
    private ImageView backButton;        // 返回按钮
    private ImageView tsCodeImage;        // ts_code 二维码
    private ImageView waiyutongCodeImage;        // waiyutong_code 二维码
    private String codeType;        // 资源名标记（ts_code / waiyutong_code）
    private Bitmap qrBitmap;        // 当前弹窗展示的图片（分享/保存用）
    private ImageView bigImageView;        // 弹窗中的图片
    private ShareHelper shareHelper;     // 分享工具

    /**
     * Needs initView to have run first; before that the fields are null and each call here throws.
     */
    private void setClickListeners() {
        backButton.setOnClickListener(this);
        tsCodeImage.setOnClickListener(this);
        waiyutongCodeImage.setOnClickListener(this);
    }

    // ====== 初始化 ======
    private void initView() {
        backButton = findViewById(R.id.iv_back);
        tsCodeImage = findViewById(R.id.iv_ts_qr_code);
        waiyutongCodeImage = findViewById(R.id.iv_waiyutong_qr_code);
    }

    // ====== 弹出大图弹窗 ======
    protected void showBigImageDialog(final String code) {
        // 在子线程中准备 UI
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Gives this new thread its own message queue, which the dialog created below
                // attaches to; the button clicks are later delivered through that queue.
                Looper.prepare();
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(ShowQRCodeActivity.this);
                LayoutInflater inflater = getLayoutInflater();
                View view = inflater.inflate(R.layout.view_qr_code_bigimg, null);
                bigImageView = view.findViewById(R.id.show_qrcodeBg_imageview);
                Button cancel = view.findViewById(R.id.cancel_save_btn);
                Button save = view.findViewById(R.id.save_btn);
                Button share = view.findViewById(R.id.share_btn);

                // A code other than the two known strings leaves the image view empty, and a null
                // code throws here.
                if (code.equals("ts_code")) {
                    bigImageView.setImageResource(R.drawable.ts_qr_code_big);
                } else if (code.equals("waiyutong_code")) {
                    bigImageView.setImageResource(R.drawable.waiyutong_qr_code_big);
                }

                builder.setView(view);
                final androidx.appcompat.app.AlertDialog dialog = builder.create();
                // Quitting this thread's Looper makes Looper.loop below return so the thread can
                // finish; any path that dismisses the dialog, including the buttons, goes through
                // here.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        Looper.myLooper().quit();
                    }
                });
                // Listeners attached after show still work because no click can be handled until
                // this thread enters Looper.loop.
                dialog.show();

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 分享：按当前code加载对应大图
                        if (code.equals("ts_code")) {
                            // The bitmap is decoded fresh from the resource on every tap rather
                            // than taken from the image view, and it overwrites qrBitmap, which
                            // save also uses.
                            qrBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ts_qr_code_big);
                        } else if (code.equals("waiyutong_code")) {
                            qrBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.waiyutong_qr_code_big);
                        }
                        // A new ShareHelper is created on each share tap and kept in the field.
                        shareHelper = new ShareHelper(ShowQRCodeActivity.this);
                        shareHelper.shareBitmap(qrBitmap);
                        dialog.dismiss();
                    }
                });

                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 保存：按当前code加载对应大图
                        if (code.equals("ts_code")) {
                            qrBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ts_qr_code_big);
                        } else if (code.equals("waiyutong_code")) {
                            qrBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.waiyutong_qr_code_big);
                        }
                        // The bitmap handed over is whichever one the branch above decoded for
                        // this dialog's code.
                        BitmapSaver.saveToGallery(ShowQRCodeActivity.this, qrBitmap);
                        dialog.dismiss();
                    }
                });

                // Blocks here running this thread's message queue until the dialog is dismissed.
                Looper.loop();
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        // Ids without a case are ignored.
        switch (v.getId()) {
            case R.id.iv_back:   // 返回
                finish();
                break;
            case R.id.iv_ts_qr_code:
                // codeType keeps the last chosen code, while the dialog itself works from the
                // argument passed on the next line.
                codeType = "ts_code";
                showBigImageDialog("ts_code");
                break;
            case R.id.iv_waiyutong_qr_code:
                codeType = "waiyutong_code";
                showBigImageDialog("waiyutong_code");
                break;
        }
    }

    // ====== 生命周期 ======
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_qr_code);

        // The toolbar becomes the action bar, and its title is cleared when the action bar is
        // available.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
        }

        // initView must come first because setClickListeners uses the views it finds.
        initView();
        setClickListeners();
    }

}
