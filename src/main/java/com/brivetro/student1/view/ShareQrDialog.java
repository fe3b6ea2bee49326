/*
 * Shows a dialog with a class-group QR code and three buttons. One shares the code to WeChat or
 * saves it to the gallery, one opens a WeChat customer-service chat, and one closes the dialog.
 * showDialog is the entry point: it stores the URL and finds the views, and only then calls
 * refreshContent and bindListeners, which use those views. Glide displays the image from the URL.
 * Separately, a background-thread download fills qrBitmap, which is the copy the share button acts
 * on.
 */
package com.brivetro.student1.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brivetro.student1.R;
import com.brivetro.student1.utils.BitmapSaver;
import com.brivetro.student1.utils.DebouncedClickListener;
import com.brivetro.student1.utils.DialogHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ShareQrDialog extends Dialog {
    private Context context;
    private String title;
    private String qrUrl;
    private Bitmap qrBitmap;
    private ImageView qrImage;
    private DialogHelper.ShareHelper weChatHelper;
    private TextView shareButton;
    private TextView tipText;
    private TextView customerServiceButton;
    private TextView closeButton;
    /**
     * True when WeChat was installed at the last refreshContent call; the share button then shares
     * the image instead of saving it.
     */
    private boolean isShareMode = false;

    public ShareQrDialog(Context context) {
        this(context, R.style.MTZHDialog);
    }

    private ShareQrDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        this.weChatHelper = new DialogHelper.ShareHelper(context);
    }

    /**
     * Chooses the share label and mode from whether WeChat is installed, checked once when the
     * dialog is shown.
     */
    private void refreshContent() {
        if(weChatHelper.isWeChatInstalled()) {
            shareButton.setText("分享到微信");
            isShareMode = true;
        } else {
            shareButton.setText("保存二维码");
            isShareMode = false;
        }

        tipText.setText("该地区暂不开放注册账号功能，请微信识别二维码加入班级群获取您的账号");

        com.bumptech.glide.Glide.with(this.context).load(this.qrUrl).into(this.qrImage);

    }

    private void bindListeners() {
        this.shareButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                Bitmap bitmap = qrBitmap;
                // Until the background download has set qrBitmap, tapping share does nothing.
                if(bitmap == null) {
                    return;
                }
                if(ShareQrDialog.this.isShareMode) {
                    ShareQrDialog.this.weChatHelper.shareImage(bitmap);
                } else {
                    BitmapSaver.saveToGallery(context, bitmap);
                }
            }

            // Taps that the debounce listener treats as too quick are ignored.
            @Override
            protected void onRapidClick() {

            }
        });
        this.customerServiceButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                DialogHelper.ShareHelper shareHelper = new DialogHelper.ShareHelper(context);
                if(shareHelper.isWeChatInstalled()) {
                    String appId = context.getString(R.string.wx_appId);
                    IWXAPI wxApi = WXAPIFactory.createWXAPI(context, appId);
                    // The chat request is sent only when the installed WeChat reports an API level
                    // at or above this threshold.
                    if (wxApi.getWXAppSupportAPI() >= 570425345) {
                        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                        req.corpId = "YOUR_CORP_ID";//企业ID
                        req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";//客服链接
                        wxApi.sendReq(req); // 发送请求
                    }
                    // With WeChat installed this returns even when no request was sent, so the
                    // not-installed message below appears only when WeChat is missing.
                    return;
                }
                MessageDialogBuilder dialog = new MessageDialogBuilder(context);
                dialog.setMessage("您还未安装微信，请安装微信后再进行分享");
                dialog.setSecondText("确认");
                dialog.setSecondListener(new ActionCallback() {
                    @Override
                    public void onAction() {
                        dialog.dismiss();
                    }
                });
                dialog.build();
                dialog.show();
            }

            @Override
            protected void onRapidClick() {

            }
        });
        this.closeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                ShareQrDialog.this.dismiss();
            }

            @Override
            protected void onRapidClick() {

            }
        });
    }


    /**
     * Starts a thread that opens the URL, decodes the response into qrBitmap and closes the
     * stream. The method returns the field's value at the moment it returns, and the thread writes
     * the field itself once decoding finishes.
     */
    public Bitmap loadQrBitmap(String qrUrl){
            new Thread(new Runnable() {
                public void run() {
                    URL imgUrl = null;
                    try {
                        // A malformed URL is logged and the thread ends, leaving qrBitmap as it
                        // was.
                        imgUrl = new URL(qrUrl);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        return;
                    }
                    HttpURLConnection conn = null;
                    try {
                        conn = (HttpURLConnection) imgUrl.openConnection();
                        conn.setDoInput(true);
                        conn.connect();
                        InputStream is = conn.getInputStream();
                        // BitmapFactory returns null for data it cannot decode, which keeps the
                        // share button inactive.
                        qrBitmap = BitmapFactory.decodeStream(is);
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }).start();

        return qrBitmap;
    }

    /**
     * Must be the first call on a new instance, because refreshContent and bindListeners use the
     * views looked up here.
     */
    public void showDialog(String title, String qrUrl){
        this.title = title;
        this.qrUrl = qrUrl;

        setContentView(R.layout.dialog_share_qr);
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        RelativeLayout titleRelative = (RelativeLayout)findViewById(R.id.relative_title);
        this.qrImage = (ImageView)findViewById(R.id.iv_qr);
        this.shareButton = (TextView)findViewById(R.id.btn_share);
        this.tipText = (TextView)findViewById(R.id.tv_tip1);
        this.customerServiceButton = (TextView)findViewById(R.id.btn_customer_service);
        this.closeButton = (TextView)findViewById(R.id.btn_close);
        refreshContent();
        bindListeners();

        // The assignment targets the same field the thread writes, and the download keeps running
        // while show() displays the dialog.
        qrBitmap = loadQrBitmap(qrUrl);
        show();
    }
}
