/*
 * Shows the user's code image over a fixed frame image and lets the user keep a snapshot of both.
 * onCreate binds views, then initData opens a blocking progress dialog, loads the frame URL into
 * frameView and asks ClassroomApi for the user's record. That request's callback closes the dialog
 * and either loads the record's image into qrImageView or shows a toast. Save is enabled alongside
 * the image arriving. A click captures qrContainer's drawing cache, which ShareHelper saves or a
 * QrCodeDialog displays, depending on ShareHelper.canSave.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brivetro.student1.R;
import com.brivetro.student1.entity.UserArucoBean;
import com.brivetro.student1.utils.ClassroomApi;
import com.brivetro.student1.utils.ShareHelper;
import com.brivetro.student1.view.QrCodeDialog;

public class MySmartCodeActivity extends ActivityManager{
    private ImageView                backButton;
    private TextView                 saveButton;
    private ImageView                frameView;
    private ImageView                qrImageView;
    private RelativeLayout           qrContainer;
    private Context                  context;
    private ShareHelper              shareHelper;
    private ClassroomApi             loader;
    private ProgressDialog           progressDialog;
    /**
     * Frame image loaded into frameView in initData, separately from the user's record request and
     * whatever it returns.
     */
    private String                   arucoFrameUrl = "https://static.edu-app.example/images/aruco/aruco_frame.png";
    private Bitmap                   qrBitmap;

    /**
     * Guarded so either callback can call it even if the dialog was never shown or is already
     * closed.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Relies on initView having run, since the frame load and both callbacks write to the bound
     * views.
     */
    private void initData() {
        initProgressDialog();
        loader = new ClassroomApi(this);
        // The dialog cannot be cancelled by back or outside touches, so the screen stays blocked
        // until onSuccess or onError dismisses it.
        showProgressDialog();
        Glide.with(this).asBitmap().load(arucoFrameUrl).into(frameView);
        loader.getUserAruco(new ClassroomApi.UserArucoCallback() {
            @Override
            public void onSuccess(UserArucoBean bean) {
                // Dismissed as soon as the record arrives, before its image has loaded, so the
                // image download runs without the spinner.
                dismissProgressDialog();
                // A null record and a record whose image URL is null or empty both end in this
                // toast, without touching the save button.
                if (bean == null || TextUtils.isEmpty(bean.getAruco_url())) {
                    Toast.makeText(MySmartCodeActivity.this, "暂无智码信息", Toast.LENGTH_LONG).show();
                } else {
                    Glide.with(MySmartCodeActivity.this).asBitmap().load(bean.getAruco_url())
                            .into(new SimpleTarget<Bitmap>(1000, 1000) {
                                @Override
                                public void onResourceReady(Bitmap bitmap,
                                        Transition<? super Bitmap> transition) {
                                    if (bitmap != null) {
                                        // Save is enabled in the same step that shows the image.
                                        saveButton.setEnabled(true);
                                        qrBitmap = bitmap;
                                        qrImageView.setImageBitmap(bitmap);
                                    } else {
                                        saveButton.setEnabled(false);
                                        Toast.makeText(MySmartCodeActivity.this, "智码信息获取异常",
                                                Toast.LENGTH_LONG)
                                                .show();
                                    }
                                }
                            });
                }
            }

            @Override
            public void onError(String s) {
                dismissProgressDialog();
                // A failed request turns saving off, leaving only the frame on screen.
                saveButton.setEnabled(false);
                Toast.makeText(MySmartCodeActivity.this, s, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍等");
        progressDialog.setMessage("正在加载数据...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void initView() {
        backButton = (ImageView) findViewById(R.id.back_button);
        qrContainer = (RelativeLayout) findViewById(R.id.qr_container);
        frameView = (ImageView) findViewById(R.id.aruco_frame);
        qrImageView = (ImageView) findViewById(R.id.qr_image_view);
        saveButton=(TextView) findViewById(R.id.save_button);
    }

    private void setListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ShareHelper is created lazily on the first click and reused on later clicks.
                if(shareHelper==null){
                    shareHelper=new ShareHelper(context);
                }

                // Enabling and building the drawing cache renders qrContainer and its children
                // into one bitmap, which getDrawingCache then returns.
                qrContainer.setDrawingCacheEnabled(true);
                qrContainer.buildDrawingCache();
                Bitmap drawingCache = qrContainer.getDrawingCache();
                // When canSave is false the snapshot is shown in a QrCodeDialog instead of being
                // saved.
                if(shareHelper.canSave()){
                    shareHelper.saveBitmap(drawingCache);
                }else {
                    QrCodeDialog qrCodeDialog=new QrCodeDialog(context, R.style.Custom_Dialog);
                    qrCodeDialog.showImage("",drawingCache,qrCodeDialog);
                }
            }
        });
    }

    private void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_smart_code);
        // context must be set before setListeners, because the save click passes it to ShareHelper
        // and QrCodeDialog.
        context=this;
        // Views are bound before initData and setListeners, which both dereference them.
        initView();
        initData();
        setListeners();
    }
}
