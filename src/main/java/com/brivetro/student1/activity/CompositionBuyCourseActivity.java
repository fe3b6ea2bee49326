/*
 * Shows a purchase page for composition correction packages: it loads package and image-service
 * options from the server, lets the user pick one plus Alipay or WeChat Pay, creates an order and
 * hands it to that payment SDK. onCreate binds views, then initData fetches the course, and
 * setupCourseView fills the grid and computes the price. Clicks update selectedIndex and price,
 * and the pay button runs submitOrder and then startPay. Alipay results come back through
 * payHandler, which calls checkPayResult to poll the server. Each outcome is posted on EventBus as
 * a CompositionCoursePayEvent before the page finishes.
 */
package com.brivetro.student1.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.AddCompositionCourseOrderBean;
import com.brivetro.student1.entity.AuthResult;
import com.brivetro.student1.entity.CompositionCourseBean;
import com.brivetro.student1.entity.CompositionCoursePayEvent;
import com.brivetro.student1.entity.PayResult;
import com.brivetro.student1.utils.CampusDataApi;
import com.brivetro.student1.utils.CompositionCorrectionApi;
import com.brivetro.student1.utils.CompositionRepository;
import com.brivetro.student1.utils.PracticeSubmitPresenter;
import com.brivetro.student1.view.ActionCallback;
import com.brivetro.student1.view.MessageDialogBuilder;
import com.brivetro.student1.view.MyGridView;
import com.brivetro.student1.view.MyHorizontalScrollView;
import de.greenrobot.event.EventBus;

import app.adapter.CompositionPurchaseAdapter;
import app.net.callback.PracticeContract;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.DensityUtil;

/**
 * Implements OnClickListener itself, so one onClick switch handles every view registered in
 * bindClickListeners.
 */
public class CompositionBuyCourseActivity extends ActivityManager implements View.OnClickListener {
    private static final String TAG = CompositionBuyCourseActivity.class.getName();
    private ImageView backButton;
    private LinearLayout aliPayLayout;
    private CheckBox aliPayCheck;
    private LinearLayout wxPayLayout;
    private CheckBox wxPayCheck;
    private TextView priceText;
    private TextView correctModeText;
    private LinearLayout imgLayout;
    private TextView tipText;
    private TextView descText;
    private TextView payButton;
    private RelativeLayout discountLayout;
    private RelativeLayout vipLayout;
    private TextView helpText;
    /**
     * Set to true as soon as a payment request starts, not when it succeeds; while false, leaving
     * the page asks for confirmation first.
     */
    private boolean paid = false;
    /**
     * Raw Alipay order string from the server, stored by the Alipay callback and consumed by
     * payRunnable on its worker thread.
     */
    private String payInfo = "";
    /**
     * Total shown to the user, recomputed on every selection; with an image upload and the first
     * package chosen, it is the package price plus the image-service price.
     */
    private float price = 0;
    private String correctMode;
    /**
     * From the last_num extra, -1 when absent; in mode "3", zero selects the package grid and any
     * other value, including -1, selects the image-only purchase.
     */
    private int lastNum;
    /**
     * App id for the chosen channel, read from string resources in startPay before isWxAvailable
     * registers with it.
     */
    private String payName;
    private CampusDataApi payRepo;
    /**
     * Created in isWxAvailable and reused by the worker thread that sends the PayReq.
     */
    private IWXAPI wxApi;
    private CompositionRepository serviceHelper;
    private MessageDialogBuilder quitDialog;
    private PracticeContract userStateHelper;
    private Dialog payDialog;
    private MyGridView comboGrid;
    private CompositionPurchaseAdapter comboAdapter;
    /**
     * Index into the course's composition list; -1 means nothing is chosen, which submitOrder
     * rejects unless only the image service is being bought.
     */
    private int selectedIndex = -1;
    private CompositionCourseBean courseBean;
    /**
     * Text form of uploadImg, "1" or "0", sent when fetching the course.
     */
    private String uploadFlag = "";

    private CompositionCorrectionApi compositionApi;
    private ProgressDialog progressDialog;

    private boolean uploadImg;
    /**
     * From the type extra, -1 when absent; only the value 0 changes the page, by hiding the tip
     * text in mode "3".
     */
    private int orderType;


    /**
     * Builds the non-cancelable dialog that startPay shows while WeChat parameters are requested;
     * it is only created here, so it exists once onCreate has finished.
     */
    private void initLoadingDialog() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.loading_dialog, null);
        payDialog = new Dialog(this, R.style.loading_dialog1);
        payDialog.setCancelable(false);
        payDialog.setCanceledOnTouchOutside(false);
        payDialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Must run before initData, which sets vipLayout visibility, and before bindClickListeners,
     * which uses these fields.
     */
    private void initViews() {
        backButton = findViewById(R.id.iv_back);
        aliPayLayout = findViewById(R.id.ali_pay_layout);
        wxPayLayout = findViewById(R.id.wx_pay_layout);
        aliPayCheck = findViewById(R.id.ali_pay_check);
        wxPayCheck = findViewById(R.id.wx_pay_check);
        comboGrid = findViewById(R.id.combo_gridview);
        MyHorizontalScrollView horizontalScrollView = findViewById(R.id.scrollview);
        priceText = findViewById(R.id.price_text);
        correctModeText = findViewById(R.id.correct_mode_text);
        tipText = findViewById(R.id.tip_text);
        descText = findViewById(R.id.desc_text);
        payButton = findViewById(R.id.pay_btn);
        imgLayout = findViewById(R.id.img_layout);
        discountLayout = findViewById(R.id.bottom_layout1);
        vipLayout = findViewById(R.id.bottom_layout2);
        helpText = findViewById(R.id.submit_text);
        TextView price_text_1 = findViewById(R.id.price_text_1);
        LinearLayout price_layout = findViewById(R.id.price_layout);
        CheckBox price_layout_check = findViewById(R.id.price_layout_check);
    }

    /**
     * Creates and registers the WeChat API with payName as the app id, so payName must be set
     * first, as startPay does; returns true only when WeChat is installed and its reported API
     * level is not below the fixed threshold.
     */
    private boolean isWxAvailable() {
        wxApi = WXAPIFactory.createWXAPI(this, payName);
        wxApi.registerApp(payName);
        // 需安装微信且其版本支持支付
        if (!wxApi.isWXAppInstalled() || wxApi.getWXAppSupportAPI() < 570425345) {
            return false;
        }
        return true;
    }

    private void showToast(String info) {
        Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
    }


    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        aliPayLayout.setOnClickListener(this);
        wxPayLayout.setOnClickListener(this);
        payButton.setOnClickListener(this);
        aliPayCheck.setOnClickListener(this);
        wxPayCheck.setOnClickListener(this);
        helpText.setOnClickListener(this);
    }

    /**
     * Shows a two-button prompt: the second button has an empty action, so the dialog closes and
     * the page stays, while the first button finishes the activity.
     */
    private void showExitDialog() {
        MessageDialogBuilder builder = new MessageDialogBuilder(this);
        builder.setMessage("您还未支付，是否退出订单页面");
        builder.setPaddingLeft(20);
        builder.setPaddingRight(20);
        builder.setSecondText("继续支付");
        builder.setSecondColor("#10A2FF");
        builder.setFirstText("退出");
        builder.setFirstColor("#333333");
        builder.setSecondListener(new ActionCallback() {
            @Override
            public void onAction() {

            }
        });
        builder.setFirstListener(new ActionCallback() {
            @Override
            public void onAction() {
                finish();
            }
        });
        builder.build();
        quitDialog = builder;
        quitDialog.show();
    }

    /**
     * Opens the support popup from CompositionRepository when the help text is tapped.
     */
    private void contactService() {
        serviceHelper.showSubmitPopup();
    }

    /**
     * Reads the launch extras, creates the helpers, then starts an asynchronous course fetch;
     * courseBean stays null until onCompositionCourse arrives, and submitOrder does nothing before
     * then.
     */
    private void initData() {

        compositionApi = new CompositionCorrectionApi(this);

        Intent intent = getIntent();
        correctMode = intent.getStringExtra("correct_mode");
        uploadImg = intent.getBooleanExtra("isUploadImg", false);
        lastNum = intent.getIntExtra("last_num", -1);
        orderType = intent.getIntExtra("type", -1);

        payRepo = new CampusDataApi(this);
        userStateHelper = new PracticeSubmitPresenter(this);
        serviceHelper = new CompositionRepository(this);
        if (uploadImg) {
            uploadFlag = "1";
        } else {
            uploadFlag = "0";
        }

        initProgressDialog();
        showProgressDialog();
        // The progress dialog is dismissed on both success and error; on error courseBean stays
        // null and the grid is never filled.
        compositionApi.getCompositionCourse(uploadFlag, correctMode, new CompositionCorrectionApi.CompositionCourseCallback() {
            @Override
            public void onCompositionCourse(CompositionCourseBean course) {
                dismissProgressDialog();
                courseBean = course;
                setupCourseView(course);
            }

            @Override
            public void onError(String message) {
                dismissProgressDialog();
                Toast.makeText(CompositionBuyCourseActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });

        // Hides the VIP section for logged-in users and shows it otherwise; this runs right away,
        // without waiting for the course to load.
        if (userStateHelper.isLoggedIn()) {
            vipLayout.setVisibility(View.GONE);
        } else {
            vipLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates the dialog only once; later calls keep the existing instance.
     */
    private void initProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("数据加载");
            progressDialog.setMessage("数据加载中......");
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
    }

    private void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }


    /**
     * Validates the selection, derives the course id cid and image-service id iid from the mode
     * and counts, then creates an order and passes it to startPay.
     */
    private void submitOrder() {
        // Image-only purchase: mode "3" with an upload and a non-zero lastNum has no package grid,
        // so only a payment method is required.
        if (("3".equals(correctMode) && uploadImg && lastNum != 0)) {
            if (!aliPayCheck.isChecked() && !wxPayCheck.isChecked()) {
                Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            // Every other case needs both a package from the grid and a payment method.
            if (selectedIndex == -1) {
                Toast.makeText(this, "请选择套餐", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!aliPayCheck.isChecked() && !wxPayCheck.isChecked()) {
                Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // If the course has not loaded yet, the click does nothing and shows no message.
        if (courseBean != null) {
            // Defaults are an empty course id and image id "0"; the branches below override them.
            String cid = "";
            String iid = "0";
            if ("3".equals(correctMode)) {
                if (uploadImg && lastNum != 0) {
                    //仅购买图片服务
                    cid = "0";
                    // Uses the first image-service entry, so imgList must be non-empty here.
                    iid = courseBean.getImgList().get(0).getId();
                } else if (uploadImg && lastNum == 0) {
                    //购买套餐
                    cid = courseBean.getCompositionList().get(selectedIndex).getId();
                    if (selectedIndex == 0) {
                        //选中第一项时同时购买图片服务
                        iid = courseBean.getImgList().get(0).getId();
                    }
                } else {
                    //没有上传图片
                    cid = courseBean.getCompositionList().get(selectedIndex).getId();
                }
            } else if ("2".equals(correctMode)) {
                // AI mode sends only a package id; iid keeps "0".
                cid = courseBean.getCompositionList().get(selectedIndex).getId();
            } else {
                // Any other mode sends an empty cid and an empty iid.
                iid = "";
            }

            // Only a non-null order reaches startPay; a null one is ignored without a message.
            compositionApi.addCompositionCourseOrder(cid, iid, new CompositionCorrectionApi.AddCourseOrderCallback() {
                @Override
                public void onCourseOrderAdded(AddCompositionCourseOrderBean orderBean) {
                    if (orderBean != null) {
                        startPay(orderBean);
                    }

                }

                @Override
                public void onError(String message) {
                    Toast.makeText(CompositionBuyCourseActivity.this, message, Toast.LENGTH_SHORT).show();
                }
            });

        }


    }

    /**
     * Writes price with a fullwidth yen sign in front, so 15.0 shows as ￥15.0; both branches hide
     * the discount row and show the same amount.
     */
    private void refreshPriceText() {
        if (wxPayCheck.isChecked()) {
            {
                discountLayout.setVisibility(View.GONE);

                float ppprice = price;
                priceText.setText("\uffe5" + ppprice);
            }
        } else {
            discountLayout.setVisibility(View.GONE);
            priceText.setText("\uffe5" + price);
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Sets up the package grid and starting price from the loaded course, then sets labels and
     * hints for the mode. Mode "3" with lastNum 0, and mode "2", get a selectable grid; mode "3"
     * with a non-zero lastNum and an upload shows only the image-service price.
     */
    private void setupCourseView(CompositionCourseBean courseBean) {
        if ("3".equals(correctMode)) {
            if (lastNum == 0) {
                // Columns are 140dp in pixels and the grid is sized for four columns plus 10dp
                // each; at density 2 that is 280px columns and (280+20)*4 = 1200px in total.
                int scale = DensityUtil.dip2px(140);
                int wl = (scale + DensityUtil.dip2px(10)) * 4;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(wl, LinearLayout.LayoutParams.WRAP_CONTENT);
                comboGrid.setLayoutParams(layoutParams);
                comboGrid.setColumnWidth(scale);//固定宽度
                comboGrid.setHorizontalSpacing(10);
                if (courseBean.getCompositionList() != null && courseBean.getCompositionList().size() > 0) {
                    //默认选中第二项（仅有一项时选中第一项）
                    selectedIndex = courseBean.getCompositionList().size() > 1 ? 1 : 0;
                    courseBean.getCompositionList().get(selectedIndex).setSelected(true);
                    if (uploadImg) {
                        // Prices arrive as strings and are parsed with Float.parseFloat, so a
                        // package priced "30" gives 30.0, and a non-numeric price throws
                        // NumberFormatException.
                        price = Float.parseFloat(courseBean.getCompositionList().get(selectedIndex).getPrice());
                        descText.setText("购买多篇套餐(>1)赠送人工核对服务直至本套餐用完");
                        if (selectedIndex == 0) {
                            // The first package also buys the image service, as in the item click.
                            price += Float.parseFloat(courseBean.getImgList().get(0).getPrice());
                            descText.setText("您本篇作文选择了直接上传图片服务，需另外支付5元人工核对费用，您可选择购买多篇套餐(>1)，可赠送人工核对服务直至套餐用完");
                        }
                    } else {
                        price = Float.parseFloat(courseBean.getCompositionList().get(selectedIndex).getPrice());
                    }
                    refreshPriceText();
                    comboAdapter = new CompositionPurchaseAdapter(this, courseBean.getCompositionList());
                    comboGrid.setAdapter(comboAdapter);
                }
            } else if (lastNum != 0) {
                // Image-only case: the image section is hidden and the price is just the first
                // image-service price; without an upload, no price is set here.
                if (uploadImg) {
                    imgLayout.setVisibility(View.GONE);
                    price = Float.parseFloat(courseBean.getImgList().get(0).getPrice());
                    refreshPriceText();

                }
            }
            // The listener is attached in every mode "3" case, including those where no adapter
            // was set.
            comboGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Clears every item's selected flag first, so exactly one item stays selected
                    // after the click.
                    for (int i = 0; i < courseBean.getCompositionList().size(); i++) {
                        courseBean.getCompositionList().get(i).setSelected(false);
                    }
                    courseBean.getCompositionList().get(position).setSelected(true);
                    selectedIndex = position;
                    comboAdapter.notifyDataSetChanged();
                    if (uploadImg) {
                        // Follows the same rule as the default selection: position 0 adds the
                        // image-service price, so "10" plus "5" gives 15.0.
                        if (position == 0) {
                            price = Float.parseFloat(courseBean.getCompositionList().get(position).getPrice()) + Float.parseFloat(courseBean.getImgList().get(0).getPrice());
                            descText.setText("您本篇作文选择了直接上传图片服务，需另外支付5元人工核对费用，您可选择购买多篇套餐(>1)，可赠送人工核对服务直至套餐用完");
                        } else {
                            price = Float.parseFloat(courseBean.getCompositionList().get(position).getPrice());
                            descText.setText("购买多篇套餐(>1)赠送人工核对服务直至本套餐用完");
                        }
                    } else {
                        price = Float.parseFloat(courseBean.getCompositionList().get(position).getPrice());
                    }
                    refreshPriceText();
                }
            });
        } else if ("2".equals(correctMode)) {
            int scale = DensityUtil.dip2px(140);
            int wl = (scale + DensityUtil.dip2px(10)) * 4;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(wl, LinearLayout.LayoutParams.WRAP_CONTENT);
            comboGrid.setLayoutParams(layoutParams);
            comboGrid.setColumnWidth(scale);//固定宽度
            comboGrid.setHorizontalSpacing(10);
            if (courseBean.getCompositionList() != null && courseBean.getCompositionList().size() > 0) {
                // AI mode always starts on the first package and adds no image surcharge.
                selectedIndex = 0;
                courseBean.getCompositionList().get(0).setSelected(true);
                price = Float.parseFloat(courseBean.getCompositionList().get(0).getPrice());
                refreshPriceText();
                comboAdapter = new CompositionPurchaseAdapter(this, courseBean.getCompositionList());
                comboGrid.setAdapter(comboAdapter);
                comboGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        for (int i = 0; i < courseBean.getCompositionList().size(); i++) {
                            courseBean.getCompositionList().get(i).setSelected(false);
                        }
                        courseBean.getCompositionList().get(position).setSelected(true);
                        selectedIndex = position;
                        comboAdapter.notifyDataSetChanged();
                        price = Float.parseFloat(courseBean.getCompositionList().get(position).getPrice());
                        refreshPriceText();
                    }
                });
            }
        }

        // Labels and hints are set after the grid, so they apply even when the composition list is
        // empty.
        if ("2".equals(correctMode)) {
            correctModeText.setText("AI批改");
            descText.setVisibility(View.GONE);
            if (lastNum == 0) {
                tipText.setVisibility(View.VISIBLE);
                tipText.setText("套餐购买后仅支持整单退款，若套餐已使用则不支持退款；退款可 联系客服进行办理。");
            } else {
                tipText.setVisibility(View.GONE);
            }
        } else if ("3".equals(correctMode)) {
            correctModeText.setText("精细批改");
            if (lastNum == 0) {
                tipText.setVisibility(View.VISIBLE);
                tipText.setText("注：您支付成功后将自动扣除一次精细批改用于本次作文批改。");
            } else {
                tipText.setVisibility(View.GONE);
            }
            if (uploadImg) {
                descText.setVisibility(View.VISIBLE);
            } else {
                descText.setVisibility(View.GONE);
            }
            // orderType 0 hides the tip even when lastNum is 0, overriding the branch above.
            if (orderType == 0) {
                tipText.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Both checkboxes are tested here, but onClick keeps them mutually exclusive, so only one
     * channel runs; paid is set before any result arrives, so a failed request still lets the user
     * leave without the prompt.
     */
    private void startPay(AddCompositionCourseOrderBean orderBean) {
        if (wxPayCheck.isChecked()) {
            // payName must be assigned before isWxAvailable, which registers the API with it.
            payName = getString(R.string.app_id);
            boolean usable = isWxAvailable();
            if (usable) {
                paid = true;
                if (payDialog != null && !payDialog.isShowing()) {
                    payDialog.show();
                }
                // Asks the server for signed WeChat order parameters for this order id; on an HTTP
                // error the toast and dialog dismissal run, and no payment starts.
                payRepo.requestWeChatParams("" + MyApplication.getUserId(), "" + orderBean.getOrder().getId(), payName, "WxPay", new CampusDataApi.WeChatPayCallback() {
                    @Override
                    public void OnHttpError(String message) {
                        Toast.makeText(CompositionBuyCourseActivity.this, message, Toast.LENGTH_SHORT).show();
                        if (payDialog != null && payDialog.isShowing()) {
                            payDialog.dismiss();
                        }
                    }

                    @Override
                    public void onPayInfo(String responseInfo) {
                        // Builds the PayReq from the server's JSON fields and sends it off the
                        // main thread; extData carries the order id back with the WeChat result. A
                        // missing field throws JSONException, which is only logged, and the
                        // loading dialog is dismissed either way.
                        new Thread(new Runnable() {
                            public void run() {
                                try {
                                    JSONObject jsonObject = new JSONObject(responseInfo);
                                    PayReq request = new PayReq();
                                    request.appId = jsonObject.getString("appid");
                                    request.partnerId = jsonObject.getString("partnerid");
                                    request.prepayId = jsonObject.getString("prepayid");
                                    request.nonceStr = jsonObject.getString("noncestr");
                                    request.timeStamp = jsonObject.getString("timestamp");
                                    request.packageValue = jsonObject.getString("package");
                                    request.sign = jsonObject.getString("sign");
                                    request.extData = "" + orderBean.getOrder().getId();
                                    wxApi.sendReq(request);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (payDialog != null && payDialog.isShowing()) {
                                    payDialog.dismiss();
                                }
                            }
                        }).start();
                    }
                });
            } else {
                Toast.makeText(this, "未安装微信！", Toast.LENGTH_SHORT).show();
            }

        }
        if (aliPayCheck.isChecked()) {
            paid = true;
            // The Alipay path does not show payDialog; its callbacks still dismiss it if it is
            // showing.
            payName = getString(R.string.alipay_id);
            payRepo.requestAlipayParams("" + MyApplication.getUserId(), "" + orderBean.getOrder().getId(), payName, "AliPay", new CampusDataApi.AliPayCallback() {
                @Override
                public void OnHttpError(String message) {
                    Toast.makeText(CompositionBuyCourseActivity.this, message, Toast.LENGTH_SHORT).show();
                    if (payDialog != null && payDialog.isShowing()) {
                        payDialog.dismiss();
                    }
                }

                @Override
                public void onPayInfo(String responseInfo) {
                    if (payDialog != null && payDialog.isShowing()) {
                        payDialog.dismiss();
                    }
                    // Stored in a field because payRunnable reads payInfo rather than taking a
                    // parameter; payV2 blocks, so it runs on its own thread.
                    payInfo = responseInfo;
                    Thread alipayThread = new Thread(payRunnable);
                    alipayThread.start();
                }
            });
        }


    }

    /**
     * Asks the server whether the order is paid and repeats the check on each not-paid reply until
     * 30 seconds have passed since the first call; every ending posts a CompositionCoursePayEvent
     * with pay type 0 and finishes the page.
     */
    private void checkPayResult(String zfbOrderNum, String myOrderNum, final String payway) {
        final long t0 = System.currentTimeMillis();
        payRepo.checkOrderPaid(zfbOrderNum, myOrderNum, payway, new CampusDataApi.PayStatusCallback() {
            @Override
            public void OnHttpError(String errorString) {
                // A network error counts as failure: false is posted and the page closes.
                Toast.makeText(CompositionBuyCourseActivity.this, errorString, Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(new CompositionCoursePayEvent(0, false));
                finish();
            }

            @Override
            public void onPaid() {
                Toast.makeText(CompositionBuyCourseActivity.this, "支付成功，升级资源后账号状态刷新可能存在延时，相关权益将在5分钟内生效", Toast.LENGTH_LONG).show();
                EventBus.getDefault().post(new CompositionCoursePayEvent(0, true));
                finish();
            }

            @Override
            public void onNotPaid() {
                // 30秒内未确认支付则继续查询
                long t1 = System.currentTimeMillis();
                // t0 is fixed at the first call, so this means less than 30000 ms have passed;
                // with t0 = 0, a reply at 12000 ms re-queries with the same callback, and one at
                // 31000 ms reports failure.
                if (t0 > t1 - 30000) {
                    payRepo.checkOrderPaid(zfbOrderNum, myOrderNum, payway, this);
                } else {
                    showToast("支付失败");
                    EventBus.getDefault().post(new CompositionCoursePayEvent(0, false));
                    finish();
                }
            }
        });
    }

    /**
     * Runs on the worker thread started from the Alipay callback and reads payInfo, so payInfo
     * must be set first.
     */
    Runnable payRunnable = new Runnable() {
        @Override
        public void run() {
            PayTask alipay = new PayTask(CompositionBuyCourseActivity.this);
            payInfo = payInfo.trim();
            // Drops the first and last characters, so a quoted "\"a=1&b=2\"" becomes a=1&b=2; a
            // string shorter than two characters throws StringIndexOutOfBoundsException.
            payInfo = payInfo.substring(1, payInfo.length() - 1);
            Log.i(TAG, "payInfo::" + payInfo);
            // payV2 blocks until the Alipay flow finishes; true asks it to show its loading UI.
            Map<String, String> result = alipay.payV2(payInfo, true);
            Message msg = new Message();
            // The what code 129 routes the result to the matching case in payHandler, which runs
            // on the main thread.
            msg.what = 129;
            msg.obj = result;
            payHandler.sendMessage(msg);
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                // 支付宝支付结果
                case 129: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String zfbOrderNo = "";
                    String objectNo = "";
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    try {
                        // Reads Alipay's trade number and the app's own order number from the
                        // result JSON; if parsing fails, both stay empty and are still passed to
                        // checkPayResult.
                        JSONObject jsonObject = new JSONObject(resultInfo);
                        JSONObject orderObject = jsonObject.optJSONObject("alipay_trade_app_pay_response");
                        zfbOrderNo = orderObject.optString("trade_no");
                        Log.i(TAG, "zfb::" + zfbOrderNo);
                        objectNo = orderObject.optString("out_trade_no");
                        Log.i(TAG, "local::" + objectNo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        checkPayResult(zfbOrderNo, objectNo, "AliPay");
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(CompositionBuyCourseActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        // The pending status also goes through the server check, after a notice
                        // that the result is being confirmed.
                        checkPayResult(zfbOrderNo, objectNo, "AliPay");
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // Cancellation and every other status only show a toast; the page stays
                        // open and paid remains true.
                        showToast("支付已取消");
                    } else {
                        showToast("支付失败");
                    }
                    break;
                }
                // 支付宝授权结果
                case 130: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // resultStatus 为“9000”且result_code 为“200”时视为授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(CompositionBuyCourseActivity.this, "授权成功" +
                                String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(CompositionBuyCourseActivity.this, "授权失败" +
                                String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }


    };

    /**
     * Uses the same rule as the back icon: confirmation is asked only before any payment attempt.
     */
    @Override
    public void onBackPressed() {
        if (!paid) {
            showExitDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                if (!paid) {
                    showExitDialog();
                } else {
                    finish();
                }
                break;
            case R.id.ali_pay_layout:
            case R.id.ali_pay_check:
                // Choosing one channel unchecks the other, so exactly one stays checked, and the
                // price text is refreshed each time.
                aliPayCheck.setChecked(true);
                wxPayCheck.setChecked(false);
                refreshPriceText();
                break;
            case R.id.wx_pay_layout:
            case R.id.wx_pay_check:
                wxPayCheck.setChecked(true);
                aliPayCheck.setChecked(false);
                refreshPriceText();
                break;
            case R.id.pay_btn:
                submitOrder();

                break;
            case R.id.submit_text:
                contactService();
                break;
        }
    }

    /**
     * Registers with EventBus before any request so onEventMainThread can receive events;
     * initViews must come before initData, which touches vipLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_composition_buy);
        EventBus.getDefault().register(this);
        initViews();
        initData();
        initLoadingDialog();
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so the bus stops delivering events to this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted CompositionCoursePayEvent; only pay
     * type 1 closes the page, while the events this class posts use 0.
     */
    public void onEventMainThread(CompositionCoursePayEvent event) {
        Log.e("msg course", "type = " + event.getPayType());
        if (event.getPayType() == 1) {
            finish();
        }
    }


}
