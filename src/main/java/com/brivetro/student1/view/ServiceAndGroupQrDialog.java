/*
 * Shows a service QR code and a group QR code, each with a button that shares the image to WeChat
 * or saves it to the gallery, plus a button that opens a WeChat customer service chat and one that
 * closes the dialog. initView inflates the layout, looks up the views, sets the button labels from
 * a one-time WeChat check, binds the clicks and shows the dialog. The QR setters then fill in the
 * images and keep the bitmaps that the share buttons use.
 */
package com.brivetro.student1.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brivetro.student1.R;
import com.brivetro.student1.utils.BitmapSaver;
import com.brivetro.student1.utils.DebouncedClickListener;
import com.brivetro.student1.utils.ShareHelper;

/**
 * Dialog with a service QR code and a group QR code, each with a share-or-save button. initView
 * must run before the setters, since they use the views it looks up.
 */
public class ServiceAndGroupQrDialog extends Dialog {
    private Context context;
    private ShareHelper shareHelper;
    private Bitmap serviceQrBitmap;
    private Bitmap groupQrBitmap;
    /**
     * Set once by updateShareText and read by both share buttons on each click.
     */
    private boolean canShareToWechat = false;
    private RelativeLayout serviceLayout;
    private ImageView serviceQrImage;
    private TextView shareServiceButton;
    private ImageView groupQrImage;
    private TextView serviceTipText;
    private TextView groupShareButton;
    private TextView contactButton;
    private TextView closeButton;

    public ServiceAndGroupQrDialog(Context context) {
        this(context, R.style.ExploreDialog);
    }

    /**
     * Private, so callers always get the ExploreDialog theme through the public constructor.
     */
    private ServiceAndGroupQrDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        shareHelper = new ShareHelper(context);

    }

    /**
     * Shows the dialog at once, so the QR setters are called afterwards to fill it in.
     */
    public void initView() {
        setContentView(R.layout.layout_dialog_wechat);
        // With both off, back presses and outside taps do nothing, and the close button is the
        // only way out.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        serviceLayout = findViewById(R.id.service_layout);
        serviceQrImage = findViewById(R.id.service_qr_image);
        shareServiceButton = findViewById(R.id.service_share_btn);
        groupQrImage = findViewById(R.id.group_qr_image);
        serviceTipText = findViewById(R.id.qr_whole_tv);
        groupShareButton = findViewById(R.id.group_share_btn);
        contactButton = findViewById(R.id.contact_btn);
        closeButton = findViewById(R.id.know_btn);
        // Must follow the lookups, since it writes to both share buttons.
        updateShareText();
        bindListeners();
        show();
    }

    /**
     * A null bitmap hides the service section and shows the longer tip. Any earlier
     * serviceQrBitmap is kept.
     */
    public void setServiceQrCode(Bitmap bitmap) {
        if (bitmap != null) {
            serviceQrBitmap = bitmap;
            serviceLayout.setVisibility(View.VISIBLE);
            serviceQrImage.setImageBitmap(bitmap);
            // With a service code the tip is one line. Without one, the else branch adds a second
            // line about contacting the service to confirm class details.
            serviceTipText.setText("添加专属客服，快捷咨询软件使用问题");
        } else {
            serviceLayout.setVisibility(View.GONE);
            serviceTipText.setText("添加专属客服，快捷咨询软件使用问题\n联系专属客服确认班级信息加入班级群");
        }
    }

    /**
     * A null bitmap is ignored, and the previous image stays.
     */
    public void setGroupQrCode(Bitmap bitmap) {
        if (bitmap != null) {
            groupQrBitmap = bitmap;
            groupQrImage.setImageBitmap(bitmap);
        }
    }

    /**
     * WeChat is checked once, when the dialog is built. Labels and click actions follow that
     * result, not the state at click time.
     */
    private void updateShareText() {
        if (shareHelper.isWeChatInstalled()) {
            shareServiceButton.setText("分享到微信");
            groupShareButton.setText("分享到微信");
            canShareToWechat = true;
        } else {
            shareServiceButton.setText("保存二维码");
            groupShareButton.setText("保存二维码");
            canShareToWechat = false;
        }
    }

    private void bindListeners() {
        // Shares or saves whatever serviceQrBitmap holds at click time, so a later
        // setServiceQrCode changes what this button sends.
        shareServiceButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                if (canShareToWechat) {
                    shareHelper.shareBitmap(serviceQrBitmap);
                } else {
                    BitmapSaver.saveToGallery(context, serviceQrBitmap);
                }
            }

            // A tap that DebouncedClickListener routes here as rapid has no effect.
            @Override
            protected void onRapidClick() {

            }
        });

        // Same choice as the service button, applied to groupQrBitmap.
        groupShareButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                if (canShareToWechat) {
                    shareHelper.shareBitmap(groupQrBitmap);
                } else {
                    BitmapSaver.saveToGallery(context, groupQrBitmap);
                }
            }

            @Override
            protected void onRapidClick() {

            }
        });

        contactButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                // Here, unlike the share buttons, installation is checked again at click time.
                ShareHelper shareHelper = new ShareHelper(context);
                boolean hasInstalledWeChat = shareHelper.isWeChatInstalled();
                if (hasInstalledWeChat) {
                    // The API object is created on every tap, with the wxsec string resource as
                    // its app id.
                    String wxsec = context.getString(R.string.wxsec);
                    IWXAPI api = WXAPIFactory.createWXAPI(context, wxsec);
                    // 检查微信版本是否支持跳转到客服会话
                    if (api.getWXAppSupportAPI() >= 570425345) {
                        // Reached only when the installed WeChat reports an API level at or above
                        // the required one; otherwise the tap shows nothing.
                        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                        // 企业ID
                        req.corpId = "YOUR_CORP_ID";
                        // 客服URL，专属客服的客服url。
                        req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
                        api.sendReq(req);
                    }
                } else {
                    // Without WeChat, a message dialog with a single confirm button asks the user
                    // to install it first.
                    MessageDialogBuilder builder = new MessageDialogBuilder(context);
                    builder.setMessage("您还未安装微信，请安装微信后再进行分享");
                    builder.setSecondText("确认");
                    builder.setSecondListener(new ActionCallback() {
                        @Override
                        public void onAction() {
                            // Only the message dialog closes; this dialog stays open.
                            builder.dismiss();
                        }
                    });
                    builder.build();
                    builder.show();
                }
            }

            @Override
            protected void onRapidClick() {

            }
        });

        closeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                // The only click that closes this dialog.
                dismiss();
            }

            @Override
            protected void onRapidClick() {

            }
        });
    }
}
