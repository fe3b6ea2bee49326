/*
 * Shows a customer-service dialog that cannot be cancelled and has two buttons: one opens a WeChat
 * customer-service chat through the WeChat SDK, the other closes the dialog. showDialog sets
 * content and flags on the dialog passed in, but it looks up the buttons on this instance. The
 * lookups therefore only succeed when the argument is this same dialog. The click handler checks
 * for WeChat and the SDK support level before sending the request.
 */
package com.brivetro.student1.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brivetro.student1.R;
import com.brivetro.student1.utils.ShareHelper;

public class WeChatCustomerServiceDialog extends Dialog {
    /**
     * Kept for the click handler, which builds ShareHelper, the API object and the fallback
     * message dialog from it.
     */
    private Context context;
    private TextView serviceButton;
    private TextView closeButton;

    public WeChatCustomerServiceDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Content and cancel flags are set before show; with both cancel flags off, only the close
     * button dismisses the dialog.
     */
    public WeChatCustomerServiceDialog showDialog(WeChatCustomerServiceDialog dialog) {
        // Content must be set before findViewById, which searches the content view.
        dialog.setContentView(R.layout.dialog_customer_service2);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        serviceButton = findViewById(R.id.customer_service_to_wechat);
        closeButton = findViewById(R.id.customer_service_close);
        dialog.show();
        serviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper shareHelper = new ShareHelper(context);
                // Without WeChat installed, a message dialog is shown instead, and its single
                // confirm button only closes it.
                if (shareHelper.isWeChatInstalled()) {
                    String appId = context.getString(R.string.app_id);
                    // A new API object is created on every tap, using the app id from string
                    // resources.
                    IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
                    // Below this supported API level the click does nothing and no message is
                    // shown.
                    if (api.getWXAppSupportAPI() >= 0x22000001) {
                        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                        req.corpId = "YOUR_CORP_ID"; // 企业ID
                        req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
                        api.sendReq(req);
                    }

                } else {
                    final MessageDialogBuilder builder = new MessageDialogBuilder(context);
                    builder.setMessage("您还未安装微信，请安装微信后再进行分享");
                    builder.setSecondText("确认");
                    builder.setSecondListener(new ActionCallback() {
                        @Override
                        public void onAction() {
                            builder.dismiss();
                        }
                    });
                    builder.build();
                    builder.show();
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // Returns the argument so a caller can chain from construction.
        return dialog;
    }
}
