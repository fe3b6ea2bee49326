/*
 * Shows a centered popup with a message, a close button and an extra text view that opens a
 * customer-service chat through the WeChat SDK, or, when WeChat is not installed, a one-button
 * notice dialog. The constructor inflates the layout and wires every listener once.
 * showPopupDelayed then shows the popup after 1500 ms and dims the host window to alpha 0.3. The
 * dismiss listener restores alpha 1.0 however the popup is closed.
 */
package com.brivetro.student1.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.brivetro.student1.R;
import com.brivetro.student1.utils.DialogHelper;
import com.brivetro.student1.utils.StringUtils;

/**
 * 客服弹窗管理
 */
public class CustomerServicePopup {
    private Activity activity;
    private Context context;
    private PopupWindow popupWindow;
    private View contentView;
    private String message;

    public CustomerServicePopup(Context context, String message) {
        this.context = context;
        // The cast throws ClassCastException when the context is not an Activity, so callers must
        // pass an Activity.
        this.activity = (Activity) context;
        this.message = message;
        initView();
    }

    private void dismissPopup() {
        // Dismissing fires the OnDismissListener set in initView, which restores the window alpha.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
    private void initView() {
        //加载弹窗布局文件
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_home_customer_service_window, null);
        //实例化弹窗
        popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        TextView textView = contentView.findViewById(R.id.msg);
        Button close = contentView.findViewById(R.id.btn_close);
        // Despite its name this is a TextView, and tapping it opens the customer-service chat.
        TextView tgsEditText = contentView.findViewById(R.id.add_on);
        //设置背景颜色透明
        close.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        textView.setText(message);

        //监听器
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });

        //监听器
        tgsEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // 打开企业微信客服窗口
                DialogHelper.ShareHelper shareHelper = new DialogHelper.ShareHelper(context);
                // The chat is attempted only when the share helper reports WeChat as installed.
                if (shareHelper.isWeChatInstalled()) {

                    IWXAPI api = WXAPIFactory.createWXAPI(context, context.getString(R.string.wx_app_id));
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    int wxSdkVersion = api.getWXAppSupportAPI();
                    // The request is sent only when the installed app reports a supported API
                    // level of at least this value; below it the tap does nothing visible.
                    if (wxSdkVersion >= 570425345) {
                        req.corpId = "YOUR_CORP_ID";
                        req.url = "https://work.weixin.qq.com/kfid/YOUR_KFID";
                        api.sendReq(req);
                    }
                } else {

                    // Fallback notice with a single confirm button whose callback only closes the
                    // dialog.
                    MessageDialogBuilder dialog = new MessageDialogBuilder(context);
                    dialog.setMessage("您还未安装微信，请安装微信后再进行分享");
                    dialog.setSecondText("确认");
                    dialog.setSecondListener(new ActionCallback() {
                        @Override
                        public void onAction() {
                            dialog.dismiss();
                        }
                    });
                    // build() runs before show(), so the message and button set above are applied
                    // first.
                    dialog.build();
                    dialog.show();
                }
            }
        });

        // 添加 OnDismissListener 监听弹窗关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 弹窗关闭时，恢复主界面的背景透明度为正常，即完全不透明
                StringUtils.setWindowAlpha(activity, 1.0f);
            }
        });
    }

    public void showPopupDelayed() {
        // isShowing is checked when the task is scheduled, and the activity state is checked again
        // when it runs 1500 ms later.
        if (popupWindow != null && !popupWindow.isShowing()) {
            // The no-argument Handler binds to the calling thread's Looper, so this method must be
            // called on a thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delay can outlast the activity, so nothing is shown once it is
                    // finishing.
                    if (activity != null && context != null && !activity.isFinishing()) {
                        // 将弹窗显示到屏幕的正中心位置
                        popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
                        // Dims the host window while the popup is visible; onDismiss resets it to
                        // 1.0.
                        StringUtils.setWindowAlpha(activity, 0.3f);
                    }
                }
            }, 1500); // 延迟时间，单位为毫秒
        }
    }
}
