/*
 * Shows the order-payment screen for a recorded course and carries out the payment through Alipay
 * or WeChat. It reads the course bean and price breakdown passed by start(), fills in the price,
 * VIP and discount rows, and lets the user pick one channel. submitPay asks CampusDataApi for
 * signed payment parameters. The WeChat path hands a PayReq to the WeChat app, while the Alipay
 * path runs PayTask on a worker thread and posts its result to mHandler, which calls reportPayment
 * to check the order with the server. Outcomes are posted as RecordCoursePayEvent on EventBus; the
 * activity registers in onCreate, unregisters in onDestroy, and finishes when an event with pay
 * type 1 arrives.
 */
package com.brivetro.student1.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.AuthResult;
import com.brivetro.student1.entity.PayResult;
import com.brivetro.student1.entity.RecordCoursePayEvent;
import com.brivetro.student1.entity.RecordPayCourseBean;
import com.brivetro.student1.entity.RecordPayInfo;
import com.brivetro.student1.utils.CampusDataApi;
import com.brivetro.student1.view.MessageDialogBuilder;
import com.brivetro.student1.view.ActionCallback;
import com.brivetro.student1.view.RefundPolicyDialog;
import de.greenrobot.event.EventBus;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordOrderPaymentActivity extends ActivityManager implements View.OnClickListener {

    private static final String TAG = RecordOrderPaymentActivity.class.getName();
    private ImageView mRetrunImg;
    private Dialog mLoadingDialog;
    private CheckBox mZfbCheckBox;
    private CheckBox mWxCheckBox;

    private RelativeLayout mGroupDiscountRel;
    private TextView mGroupDiscountPrice;
    private RelativeLayout mVipDiscountRel;
    private TextView mVipDiscountPrice;
    /**
     * Amount payable, taken from payCourseBean.getTotal_fee(); it stays 0 when no bean was passed,
     * and the WeChat fee is only ever added to the displayed text, never to this field.
     */
    private float totalFee = 0;
    /**
     * Holds the app id string resource of the chosen channel; submitPay sets it before any
     * request, and isWxAvailable also uses it to create and register the WeChat API.
     */
    private String payMethodLabel;
    /**
     * Alipay order string returned by the server; onPayInfo stores it before starting
     * alipayRunnable, which reads it from this field.
     */
    private String payInfoJson = "";
    /**
     * Created in isWxAvailable, which submitPay calls before prepareWeChatPayment, so the API
     * object exists by the time sendReq runs.
     */
    private IWXAPI api;

    private CampusDataApi payService;
    private String userId;
    private String courseId;
    private RecordPayCourseBean payCourseBean;
    private TextView tvOrderTitle;
    private TextView tvPrice;
    private LinearLayoutCompat llVip;
    private TextView tvTitle;
    private TextView tvVipPrice;
    private TextView tvCourseprice;
    private LinearLayout llVipTime;
    private TextView tvVipTime;
    private RefundPolicyDialog popupWindow;
    /**
     * Sum of VIP price and course price, shown struck through next to the payable amount.
     */
    private float originalPrice=0;
    private TextView originalPriceText;
    private LinearLayout mZfbLayout;
    private LinearLayout mWxLayout;
    private boolean isVip;
    private TextView mPayLayout;
    private LinearLayoutCompat llOrderDiscount;
    private RelativeLayout mDeductRel;
    private TextView mDeductPrice;
    private RecordPayInfo payInfo;
    private MessageDialogBuilder dialog;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            String resultInfo = "";
            String outTradeNo = "";
            switch (msg.what) {
                case 129: {
                    // msg.obj is the Map that payV2 returned in alipayRunnable.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String tradeInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    // trade_no and out_trade_no start as empty strings and are passed on unchanged
                    // to reportPayment if the result text cannot be parsed as JSON.
                    try {
                        JSONObject tradeinfoJs = new JSONObject(tradeInfo);
                        JSONObject jsonObject = tradeinfoJs.optJSONObject("alipay_trade_app_pay_response");
                        resultInfo = jsonObject.optString("trade_no");
                        Log.i(TAG,"zfb::"+resultInfo);
                        outTradeNo = jsonObject.optString("out_trade_no");
                        Log.i(TAG,"local::"+outTradeNo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                       reportPayment(resultInfo, outTradeNo, "AliPay");
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // For status 8000 a "result being confirmed" toast is shown, but the
                        // server is still polled exactly as for 9000, so checkOrderPaid decides
                        // the final outcome.
                        Toast.makeText(RecordOrderPaymentActivity.this, "支付结果确认中", Toast.LENGTH_SHORT)
                                .show();
                        reportPayment(resultInfo, outTradeNo, "AliPay");
                    }  else if (TextUtils.equals(resultStatus, "6001")) {
                        // Status 6001 only shows a cancel toast; no server check is made and
                        // isPaying stays true.
                        showToast("支付已取消");
                    } else {
                        // 其他值就可以判断为支付宝支付失败
                        showToast("支付失败");
                    }
                    break;
                }
                case 130: {
                    // Message 130 carries an Alipay auth result; only the auth code is shown in a
                    // toast, pass or fail.
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(RecordOrderPaymentActivity.this,
                                "授权成功" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(RecordOrderPaymentActivity.this,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };

    /**
     * Set to true in submitPay once a payment request starts and never reset in this class; after
     * that, back and the return icon finish at once instead of asking for confirmation.
     */
    private boolean isPaying=false;//标记是否正在拉取支付

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.record_activity_order_payment);
        EventBus.getDefault().register(this);
        // initView must run first because initData writes into the views it finds, and
        // bindListener needs helpButton and the pay layouts that initView assigns.
        initView();
        initData();
        bindListener();
    }



    private void initView() {
        mRetrunImg = (ImageView) findViewById(R.id.record_activity_order_payment_return_img);
        mZfbLayout = (LinearLayout) findViewById(R.id.record_activity_order_payment_zfb_layout);
        mZfbCheckBox = (CheckBox) findViewById(R.id.record_activity_order_payment_zfb_checkbox);
        mWxLayout = (LinearLayout) findViewById(R.id.record_activity_order_payment_wx_layout);
        mWxCheckBox = (CheckBox) findViewById(R.id.record_activity_order_payment_wx_checkbox);

        tvOrderTitle = (TextView) findViewById(R.id.tv_order_title);
        tvPrice = (TextView) findViewById(R.id.tv_price);

        llVip = (LinearLayoutCompat) findViewById(R.id.ll_vip);
        llVipTime = (LinearLayout) findViewById(R.id.ll_validity_time);
        LinearLayout llTitle = (LinearLayout) findViewById(R.id.ll_vip_title);
        tvTitle = (TextView) findViewById(R.id.tv_vip_title);
        tvVipPrice = (TextView) findViewById(R.id.tv_vip_price);
        LinearLayout vipTimeRow = (LinearLayout) findViewById(R.id.vip_time_row);
        tvCourseprice = (TextView) findViewById(R.id.tv_courseprice);
        tvVipTime = (TextView) findViewById(R.id.tv_vip_time);
        llOrderDiscount = (LinearLayoutCompat)findViewById(R.id.ll_order_discount);
        mGroupDiscountRel = (RelativeLayout)findViewById(R.id.record_activity_order_group_discount_rel) ;
        mGroupDiscountPrice = (TextView)findViewById(R.id.record_activity_order_confirm_group_discount_price_tv) ;
        mVipDiscountRel = (RelativeLayout)findViewById(R.id.record_activity_order_vip_discount_rel) ;
        mVipDiscountPrice = (TextView)findViewById(R.id.record_activity_order_confirm_vip_discount_price_tv) ;
        mDeductRel = (RelativeLayout)findViewById(R.id.record_activity_order_deduct_rel);
        mDeductPrice = (TextView)findViewById(R.id.record_activity_order_confirm_deduct_price_tv);
        helpButton = (TextView) findViewById(R.id.tv_help);
        weixinFeelayout = (RelativeLayout) findViewById(R.id.rl_order_payment_tip);

        originalPriceText = (TextView)findViewById(R.id.tv_original_price);
        mPayLayout = (TextView)findViewById(R.id.record_activity_order_payment_pay_layout) ;
    }

    /**
     * Asks the server whether the order is paid and keeps asking while the server says not yet.
     * Each of the three outcomes posts RecordCoursePayEvent(0) and finishes this screen; pay type
     * 0 is not the value that this class's own onEventMainThread reacts to.
     */
    private void reportPayment(final String zfb_trade_no, final String local_trade_no, final String payType) {
        long currentTime = System.currentTimeMillis();
        payService.checkOrderPaid(zfb_trade_no, local_trade_no,payType, new CampusDataApi.PayStatusCallback() {
            @Override
            public void onPaid() {
                Toast.makeText(RecordOrderPaymentActivity.this, "支付成功，升级资源后账号状态刷新可能存在延时，相关权益将在5分钟内生效", Toast.LENGTH_LONG).show();
                EventBus.getDefault().post(new RecordCoursePayEvent(0));
                finish();
            }

            @Override
            public void onNotPaid() {
                // currentTime is captured once, when reportPayment starts, and the same callback
                // is reused without any delay. For example, starting at 0 s, a "not paid" reply at
                // 12 s triggers another check, while one at 31 s gives up with the failure toast.
                if (currentTime > System.currentTimeMillis() - 1000 * 30) {
                    payService.checkOrderPaid(zfb_trade_no, local_trade_no,payType, this);
                } else {
                    showToast("支付失败");
                    EventBus.getDefault().post(new RecordCoursePayEvent(0));
                    finish();
                }
            }

            @Override
            public void OnHttpError(String s) {
                Toast.makeText(RecordOrderPaymentActivity.this, s, Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new RecordCoursePayEvent(0));
                finish();
            }
        });
    }

    private void initData() {
        if ( getIntent() != null) {
            // Both objects are read from the Bundle stored under "bundle", using the keys that
            // start() writes.
            payCourseBean = (RecordPayCourseBean) getIntent().getBundleExtra("bundle").getSerializable("payCourseBean");
            payInfo = (RecordPayInfo) getIntent().getBundleExtra("bundle").getSerializable("payInfo");
            if(payInfo!=null){
                isVip=payInfo.isVip();
               // The VIP row appears only for VIP orders; the original price and validity rows
               // inside it depend on payInfo.isPay().
               if(isVip){
                   llVip.setVisibility(View.VISIBLE);
                   tvVipPrice.setText("￥"+payInfo.getVipPrice());
                   if(payInfo.isPay()){
                       originalPriceText.setVisibility(View.VISIBLE);
                       llVipTime.setVisibility(View.VISIBLE);
                   }else {
                       originalPriceText.setVisibility(View.GONE);
                       llVipTime.setVisibility(View.GONE);
                   }
               }else {
                   llVip.setVisibility(View.GONE);
               }
               tvCourseprice.setText("￥"+payInfo.getCoursePrice());

               // The discount block opens when any of the three amounts is nonzero, but each row
               // appears only for a positive value. The else branch also hides the original price,
               // overriding the VIP branch above.
               if(payInfo.getVipDis()!=0||payInfo.getDeductPrice()!=0||payInfo.getGroupDis()!=0){
                   llOrderDiscount.setVisibility(View.VISIBLE);
                   if(payInfo.getGroupDis()>0){
                       mGroupDiscountRel.setVisibility(View.VISIBLE);
                       mGroupDiscountPrice.setText("-￥"+payInfo.getGroupDis());
                   }
                   if(payInfo.getVipDis()>0){
                       mVipDiscountRel.setVisibility(View.VISIBLE);
                       mVipDiscountPrice.setText("-￥"+payInfo.getVipDis());
                   }
                   if(payInfo.getDeductPrice()>0){
                       mDeductRel.setVisibility(View.VISIBLE);
                       mDeductPrice.setText("-￥"+payInfo.getDeductPrice());
                   }
               }else {
                   llOrderDiscount.setVisibility(View.GONE);
                   originalPriceText.setVisibility(View.GONE);
               }
                // For example, a VIP price of 99 and a course price of 199 give 298, shown below
                // as "￥298.0" because originalPrice is a float.
                originalPrice=payInfo.getVipPrice()+payInfo.getCoursePrice();

            }
            if (payCourseBean != null) {
                courseId = payCourseBean.getId();
                tvOrderTitle.setText(payCourseBean.getOrder_title());
                // The validity date is shown only for VIP orders with a non-empty VIP title;
                // splitting on a space keeps just the part of the end time before the first space.
                if (isVip && !TextUtils.isEmpty(payCourseBean.getVip_title())) {
                    tvTitle.setText(payCourseBean.getVip_title());
                    String vip_end_time = payCourseBean.getVip_end_time();
                    String[] split = vip_end_time.split(" ");
                    tvVipTime.setText(split[0]);
                }
                totalFee=payCourseBean.getTotal_fee();
            }

        }
        originalPriceText.setText("￥"+originalPrice);

        tvPrice.setText("￥"+totalFee);
        // Draws the original price struck through.
        originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The service and userId are set up here, so any pay click depends on initData having
        // finished.
        payService = new CampusDataApi(this);
        userId=MyApplication.getUserId()+"";
        initDialog();
        popupWindow=new RefundPolicyDialog(this);
    }
    /**
     * Shows the loading dialog and requests WeChat parameters with the channel tag "WxPay". The
     * response's JSON fields fill a PayReq that is sent to the WeChat app, with courseId carried
     * in extData.
     */
    private void prepareWeChatPayment() {
        createAndShowLoadingDialog();
        payService.requestWeChatParams(userId, courseId, payMethodLabel,"WxPay", new CampusDataApi.WeChatPayCallback() {
            @Override
            public void OnHttpError(String s) {
                Toast.makeText(RecordOrderPaymentActivity.this, s, Toast.LENGTH_SHORT).show();
                if(mLoadingDialog!=null && mLoadingDialog.isShowing()){
                    mLoadingDialog.dismiss();
                }
            }
            @Override
            public void onPayInfo(final String response) {
                // Parsing and sendReq run on a new thread, and the loading dialog is dismissed
                // from that thread as well.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject weixinParm;
                        try {
                            weixinParm = new JSONObject(response);
                            PayReq req = new PayReq();
                            req.appId = weixinParm.getString("appid");
                            req.partnerId = weixinParm.getString("partnerid");
                            req.prepayId = weixinParm.getString("prepayid");
                            req.nonceStr = weixinParm.getString("noncestr");
                            req.timeStamp = weixinParm.getString("timestamp");
                            req.packageValue = weixinParm.getString("package");
                            req.sign = weixinParm.getString("sign");
                            req.extData = courseId;
                            api.sendReq(req);
                        } catch(JSONException e) {
                            e.printStackTrace();
                        }
                        if(mLoadingDialog!=null && mLoadingDialog.isShowing()){
                            mLoadingDialog.dismiss();
                        }
                    }
                }).start();
            }
        });
    }
    /**
     * Unlike the WeChat path, this method does not show the loading dialog; it only dismisses it
     * if it is already showing. The request is tagged "AliPay", and payV2 blocks until the user
     * finishes, so it runs on its own thread.
     */
    private void prepareAlipayPayment() {
        payService.requestAlipayParams(userId, courseId, payMethodLabel,"AliPay", new CampusDataApi.AliPayCallback() {
            @Override
            public void OnHttpError(String s) {
                Toast.makeText(RecordOrderPaymentActivity.this, s, Toast.LENGTH_SHORT).show();
                if(mLoadingDialog!=null && mLoadingDialog.isShowing()){
                    mLoadingDialog.dismiss();
                }
            }
            @Override
            public void onPayInfo(String response) {
                if(mLoadingDialog!=null && mLoadingDialog.isShowing()){
                    mLoadingDialog.dismiss();
                }
                payInfoJson = response;
                new Thread(alipayRunnable).start();
            }
        });
    }

    private void bindListener() {
        mRetrunImg.setOnClickListener(this);
        mPayLayout.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        mZfbLayout.setOnClickListener(this);
        mZfbCheckBox.setOnClickListener(this);
        mWxLayout.setOnClickListener(this);
        mWxCheckBox.setOnClickListener(this);
    }

    /**
     * The keys written here must match the ones initData reads.
     */
    public static void start(Activity activity, RecordPayCourseBean payCourseBean, RecordPayInfo payInfo) {
        Intent intent = new Intent(activity,RecordOrderPaymentActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("payCourseBean", payCourseBean);
        bundle.putSerializable("payInfo", payInfo);
        intent.putExtra("bundle",bundle);
        activity.startActivity(intent);
    }

    private void showToast(String msg){
        Toast.makeText(this,msg, Toast.LENGTH_SHORT).show();
    }

    private void initDialog(){
        View contentView=LayoutInflater.from(this).inflate(R.layout.view_record_loading_dialog, null);
        // The dialog cannot be cancelled by back or by an outside touch, so it stays until a
        // request callback dismisses it.
        mLoadingDialog = new Dialog(this, R.style.Translucent_NoTitle_Dialog);
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        mLoadingDialog.setContentView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void createAndShowLoadingDialog(){
        // Shows the dialog only when it is not already visible, so repeated taps do not stack
        // dialogs.
        if(mLoadingDialog!=null && !mLoadingDialog.isShowing() ) {
            mLoadingDialog.show();
        }
    }




    /**
     * 判断微信客户端是否安装并到达指定最低版本
     *
     */
    private boolean isWxAvailable() {
       // Returns true only when WeChat is installed and its supported API level is at least
       // PAY_SUPPORTED_SDK_INT.
       api = WXAPIFactory.createWXAPI(this, payMethodLabel);
        api.registerApp(payMethodLabel);
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
    }

    @Override
    public void onBackPressed() {
       // The confirmation dialog appears only before a payment has started.
       if(!isPaying){
            showExitDialog();
       }
       else {
           finish();
       }
    }

    private TextView helpButton;

    //微信多少手续费
    private int weixinfeerate = 1;

    private RelativeLayout weixinFeelayout;

    /**
     * Recomputes the displayed price when the channel changes, rounding to cents. For example,
     * with totalFee 33.33 and rate 1, 33.33 × 1.01 = 33.6633, × 100 = 3366.33, rounded to 3366,
     * giving 33.66. When WeChat is chosen but is_weixin_fee is not "1", the fee tip's visibility
     * is left as it was.
     */
    private void updateTotalAmount() {
        if (mWxCheckBox.isChecked()) {
            float fee = totalFee;
            if(payCourseBean!=null && "1".equals(payCourseBean.getIs_weixin_fee())){
                weixinFeelayout.setVisibility(View.VISIBLE);
                // 保留小数点后两位
                fee = Math.round(fee * (float) (weixinfeerate * 0.01 + 1.0) * 100) / 100F;
            }
            tvPrice.setText("￥"+fee);
        } else  {
            weixinFeelayout.setVisibility(View.GONE);
            tvPrice.setText("￥"+totalFee);
        }
    }

    private void showExitDialog(){
        dialog=new MessageDialogBuilder(this);
        dialog.setMessage("您还未支付，是否退出订单页面");
        dialog.setPaddingLeft(20);
        dialog.setPaddingRight(20);
        dialog.setSecondText("继续支付");
        dialog.setSecondColor("#10A2FF");
        dialog.setFirstText("退出");
        dialog.setFirstColor("#333333");
        // The "continue paying" listener is empty, so choosing it leaves the screen open.
        dialog.setSecondListener(new ActionCallback() {
            @Override
            public void onAction() {

            }
        });
        // Only the "exit" choice finishes the activity.
        dialog.setFirstListener(new ActionCallback() {
            @Override
            public void onAction() {
                finish();
            }
        });
        dialog.build();
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_activity_order_payment_return_img:
                if(!isPaying){
                    showExitDialog();
                }
                else {
                    finish();
                }
                break ;
            case R.id.record_activity_order_payment_pay_layout:
                submitPay();
                break ;
            case R.id.record_activity_order_payment_zfb_layout:
            case R.id.record_activity_order_payment_zfb_checkbox:
                // Both the row and its checkbox map here. Forcing setChecked(true) undoes the
                // toggle-off that a tap on an already checked box would cause, so exactly one
                // channel stays selected after any tap.
                mZfbCheckBox.setChecked(true);
                mWxCheckBox.setChecked(false);
                updateTotalAmount();
                break ;
            case R.id.record_activity_order_payment_wx_layout:
            case R.id.record_activity_order_payment_wx_checkbox:
                mWxCheckBox.setChecked(true);
                mZfbCheckBox.setChecked(false);
                updateTotalAmount();
                break;
            case R.id.tv_help:
               popupWindow.showNotice();
                break ;
        }
    }

    private void submitPay() {
        // The two checks are independent, but onClick keeps only one box checked. If WeChat is
        // unavailable, isPaying stays false and nothing is requested.
        if (mWxCheckBox.isChecked()) {
            payMethodLabel = this.getString(R.string.weixin_app_id); // 微信appid
            if (isWxAvailable()) {
                isPaying=true;
                prepareWeChatPayment();
            } else {
                Toast.makeText(this, "未安装微信！", Toast.LENGTH_SHORT).show();
            }
        }
        if (mZfbCheckBox.isChecked()) {
            isPaying=true;
            payMethodLabel = this.getString(R.string.zfb_app_id);
            prepareAlipayPayment();
        }
    }

    /**
     * Only pay type 1 closes the screen; the events this class posts carry 0.
     */
    public void onEventMainThread(RecordCoursePayEvent event) {
     if(event.getPayType()==1){
         finish();
     }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
    /**
     * 支付宝支付业务
     */
    Runnable alipayRunnable = new Runnable() {
        @Override
        public void run() {
            // 构造PayTask 对象
            PayTask alipay = new PayTask(RecordOrderPaymentActivity.this);
            // trim and the substring drop surrounding whitespace and the first and last
            // characters, so a response like "\"abc\"" becomes abc.
            payInfoJson = payInfoJson.trim();
            payInfoJson = payInfoJson.substring(1,payInfoJson.length() - 1);
            String payInfo = payInfoJson;  // 去掉头尾的双引号
            Log.i(TAG,"payInfo::"+payInfo);
            // Passing true lets PayTask show its own loading UI; the call returns only when the
            // payment flow ends.
            Map<String, String> result = alipay.payV2(payInfo,true);
            // The result is delivered as message 129, which mHandler handles on the main thread.
            Message msg = new Message();
            msg.what = 129;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    };
    public static String lastPayInfo="";
}
