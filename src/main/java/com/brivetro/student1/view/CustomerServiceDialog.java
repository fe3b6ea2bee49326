/*
 * Shows a support menu with close, plan, bind and WeChat buttons that cannot be cancelled by back
 * or outside touches. setup() sets the layout on the passed dialog, looks up the buttons, shows it
 * and then wires each one. Close and plan dismiss it, and plan also starts PlanupActivity. Bind
 * starts BoundSnActivity and leaves the menu open. The WeChat button opens a customer service chat
 * through the WeChat SDK when WeChat is installed and recent enough, and otherwise shows a
 * one-button MessageDialogBuilder notice.
 */
package com.brivetro.student1.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import gardavex.rtc.R;
import com.brivetro.student1.activity.BoundSnActivity;
import com.brivetro.student1.activity.PlanupActivity;
import com.brivetro.student1.utils.DialogHelper;

public class CustomerServiceDialog extends Dialog {

    private Context context;
    private TextView closeButton;
    private TextView planButton;

    public TextView bindButton;
    private TextView wechatButton;

    public CustomerServiceDialog( Context context) {
        super(context);
        this.context = context;
    }

    public CustomerServiceDialog setup(CustomerServiceDialog dialog) {
        // Content and flags are applied to the passed dialog, which is also the one shown and
        // returned.
        dialog.setContentView(R.layout.dialog_customer_service);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // Lookups follow setContentView, since the layout's views only exist once it has been set.
        closeButton = findViewById(R.id.close);
        planButton = findViewById(R.id.plan);
        TextView feedbackButton = findViewById(R.id.feedback);
        bindButton = findViewById(R.id.bind);
        wechatButton = findViewById(R.id.wechat);
        dialog.show();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        planButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(context, PlanupActivity.class);
                context.startActivity(intent);
            }
        });

        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike plan, this does not dismiss the menu, so it stays showing.
                BoundSnActivity.start2(context);
            }
        });

        wechatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.ShareHelper helper = new DialogHelper.ShareHelper(context);
                if (helper.isWxInstalled()) {
                    String APP_ID_WORK = context.getString(R.string.wx_appid);
                    IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID_WORK);
                    // This is the installed WeChat's supported API level; when it is below the
                    // threshold, the tap does nothing at all.
                    int mWXSupportApi = api.getWXAppSupportAPI();
                    // lowest WeChat API level that opens a customer service chat
                    if (mWXSupportApi >= 570425345) {
                        WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                        req.corpId = "YOUR_CORP_ID";
                        req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
                        api.sendReq(req);
                    }
                } else {
                    // Without WeChat, a notice with only a second button appears, and its listener
                    // dismisses it. MessageDialogBuilder casts its context to Activity, so this
                    // dialog must be built from an Activity.
                    MessageDialogBuilder messageDialogBuilder = new MessageDialogBuilder(context);
                    messageDialogBuilder.setMessage("您还未安装微信，请安装微信后再进行分享");
                    messageDialogBuilder.setSecondText("确认");
                    messageDialogBuilder.setSecondListener(new ActionCallback() {
                        @Override
                        public void onAction() {
                            messageDialogBuilder.dismiss();
                        }
                    });
                    messageDialogBuilder.build();
                    messageDialogBuilder.show();
                }
            }
        });
        return dialog;
    }
}
