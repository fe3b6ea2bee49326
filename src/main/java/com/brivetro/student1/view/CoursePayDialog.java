/*
 * Builds the purchase dialogs for recorded courses and the small prompts that lead to them, all on
 * one reusable Dialog instance. Each pricing show method first sets a layout on the instance and
 * binds its views. It then prints a starting price on the pay button and wires listeners that
 * recompute resultPrice whenever the VIP box, VIP list row, deduction box or tab changes. Those
 * listeners share the instance fields, and so do the toggle-listener classes, which are handed
 * this dialog. The show method must therefore run before any listener fires. Tapping pay turns
 * that state into a parameter map for CourseRecordApi.addRecordCourseOrder, and a non-null reply
 * dismisses the dialog and saves a record through CompositionRepository.
 */
package com.brivetro.student1.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.brivetro.student1.R;
import com.brivetro.student1.activity.MicroPaySeeMoreActivity;
import com.brivetro.student1.activity.MyOrderActivity;
import com.brivetro.student1.activity.OrderDetailActivity;
import com.brivetro.student1.activity.RecordCourseDisRuleActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.AllAdvertisingInUseBean;
import com.brivetro.student1.entity.RecordDeductOrderBean;
import com.brivetro.student1.entity.RecordPayCourseBean;
import com.brivetro.student1.entity.RecordPayInfo;
import com.brivetro.student1.utils.CompositionRepository;
import com.brivetro.student1.utils.CourseRecordApi;
import com.brivetro.student1.utils.DebouncedClickListener;
import com.brivetro.student1.utils.OrderApiService;
import com.brivetro.student1.utils.ScreenUtils;
import com.brivetro.student1.utils.ShadowLayout;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.utils.keyboard.DensityUtils;
import com.brivetro.student11.wxapi.WxMiniProgramHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every show method calls setContentView on its dialog argument but looks views up through this
 * instance's findViewById, so callers pass this same object. State left by one show call carries
 * into the next unless that method resets it.
 */
public class CoursePayDialog extends Dialog {
    Activity activity;
    /**
     * Created once in the constructor. Every pay button posts its parameter map through
     * addRecordCourseOrder on this instance.
     */
    CourseRecordApi payService;
    /**
     * Run by the VIP button of showSimpleDialog and showConfirmDialog just before they dismiss. It
     * is read at click time and may be null, in which case the call is skipped.
     */
    private OnVipClickListener payConfirmListener;
    /**
     * Receives the grouptype passed to showConfirmDialog when that dialog's lesson button is
     * tapped. It may be null.
     */
    private ItemClickListener groupTypeListener;


    int actionType = 0;// 操作动作类型  1--单节课单点  2--全套课点播
    /**
     * Sent as the "type" request parameter. The three paid-course dialogs set it to 3 and the
     * VIP-free dialog sets it to 2.
     */
    int orderType = 0;// 订单类型
    /**
     * The ids of these entries become the cancel_order_id array. They are sent only when the
     * deduction box is checked and the list is non-empty.
     */
    List<RecordDeductOrderBean.DeductionOrder.OrderListBean> deductOrders = new ArrayList<>();
    /**
     * Offsets only the VIP price, never the course price. The pay handlers set it to 0 whenever
     * the request carries no deduction.
     */
    float deductPrice=0.0f;

    /**
     * The deduction and list handlers read this by index with no null or bounds check. It must
     * hold an entry at selectedIndex before the deduction box is cleared or a row is tapped.
     */
    List<RecordDeductOrderBean.VipOrderBean> vipOrders;
    /**
     * Can be replaced by 0.01 when the deduction covers it. Handlers that need the real price
     * again re-read it from vipOrders at selectedIndex.
     */
    float selectedVipPrice = 0.0f;// 选中的VIP价格
    /**
     * Assigned by the list-row handlers here as the row id concatenated into a String. It is sent
     * as vip_id when the VIP box is checked.
     */
    String selectedVipId;// 选中的VIP ID
    /**
     * Every assignment rounds to cents with Math.round(x * 100) / 100f. The value drives the pay
     * button label and is sent as result_price.
     */
    float resultPrice;// 加减会员和抵扣金后的结果价格
    /**
     * coursePrice, groupDiscount and vipDiscount are recomputed from the data map on each pay
     * click and rounded to cents. Outside a click they hold whatever the last click left.
     */
    private float coursePrice = 0.0F;// 课程价格
    private float groupDiscount=0.0f;//组合折扣
    private float vipDiscount = 0.0f;// VIP折扣

    /**
     * Alias of the chosen VIP row, shown alone in the collapsed selector and with its price in the
     * expanded header.
     */
    String selectedAlias;
    /**
     * Each pricing show method resets this to 0, so a newly shown dialog starts on the first VIP
     * row even if an earlier one picked another.
     */
    int selectedIndex = 0;// 默认选中第一项

    /**
     * Mirrors a per-user preference flag that unlocks the pay button while deduction is checked.
     * It is reloaded from prefs each time the deduction box is checked.
     */
    private boolean payAllEnabled = false;
    private SharedPrefsHelper prefs;

    /**
     * Applies the app's dialog style when no theme is given.
     */
    public CoursePayDialog(Activity activity) {
        this(activity, R.style.dialog);
    }

    /**
     * Preferences are opened under the current user id as a String, so the rule-seen flags written
     * below are kept separately for each user.
     */
    public CoursePayDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
        payService = new CourseRecordApi(activity);
        prefs = new SharedPrefsHelper(activity, String.valueOf(MyApplication.getUserId()));
    }


    /**
     * Implemented by whoever shows the confirm dialog. The value received is the grouptype that
     * was passed to showConfirmDialog.
     */
    public interface ItemClickListener {
        void onItemClick(int groupType);
    }

    /**
     * Fetches advertisements and binds only the first entry. Its image is loaded with Glide and
     * shown when its URL is non-empty, and hidden otherwise. A click handler is attached that acts
     * on the ad type. A failed fetch is ignored and leaves the image as the layout declared it.
     */
    private void loadAd(ImageView adImage) {
        AdvertisementView adView = new AdvertisementView(activity);
        adView.fetchAdvertisements("0", "19", new AdvertisementView.AdvertisementCallback() {
            @Override
            public void onSuccess(AllAdvertisingInUseBean result) {
                // A null result or an empty image list throws inside this try and is only printed.
                // The image then keeps its layout visibility and gets no click handler.
                try {
                    List<AllAdvertisingInUseBean.AdImages> adImages = result.getAdImages();
                    if (!TextUtils.isEmpty(result.getAdImages().get(0).getImageUrl())) {
                        Glide.with(activity)
                                .load(result.getAdImages().get(0).getImageUrl())
                                .into(adImage);
                        adImage.setVisibility(View.VISIBLE);
                    } else {
                        adImage.setVisibility(View.GONE);
                    }
                    // Read once here and captured by the click handler below, which opens this
                    // link for one ad type.
                    String link = adImages.get(0).getUrl(); // 广告跳转链接

                    adImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Only ad types "0" and "3" react to a click. For any other type the
                            // click does nothing.
                            if ("0".equals(adImages.get(0).getAdType())) {
                                // An empty link is skipped rather than parsed, so a type "0" ad
                                // without a URL does nothing when tapped.
                                if (!TextUtils.isEmpty(link)) {
                                    Uri uri = Uri.parse(link);
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    activity.startActivity(intent);
                                }
                            } else if ("3".equals(adImages.get(0).getAdType())) {
                                //跳转微信小程序
                                try {
                                    // For this ad type the same URL field serves as the page path
                                    // handed to the mini-program launch. The program name comes
                                    // from getMpUsername.
                                    String wxUrl = adImages.get(0).getMpUsername(); // 小程序用户名
                                    String pageUrl = adImages.get(0).getUrl();

                                    // Checked first so a device without the app gets the toast
                                    // instead of a launch attempt. The catch shows the same toast
                                    // if the launch still throws ActivityNotFoundException.
                                    if (WxMiniProgramHelper.isWeChatInstalled(activity)) {
                                        // 启动微信
                                        WxMiniProgramHelper.launchMiniProgram(activity, wxUrl, pageUrl);
                                    } else {
                                        Toast.makeText(activity, "你未安装微信", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(activity, "你未安装微信", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String errorMsg) {
            }
        });
    }

    // 查询订单后跳转到订单详情页，失败时跳转到订单列表
    private void openOrderDetail() {
        // Both outcomes dismiss this dialog before navigating. Once the lookup returns, the user
        // always leaves the dialog, either for the returned order or for the order list.
        OrderApiService orderService = new OrderApiService(activity);
        orderService.fetchUnpaidOrder(new OrderApiService.UnpaidOrderCallback() {
            @Override
            public void onSuccess(String orderId) {
                dismiss();
                OrderDetailActivity.start(activity, orderId);
            }

            @Override
            public void onError(String errorMsg) {
                dismiss();
                activity.startActivity(new Intent(activity, MyOrderActivity.class));
            }
        });
    }

    /**
     * Builds "￥" plus price as a SpannableString, with an absolute-size span on the sign and a
     * larger one on the digits; the sizes are given in sp and passed through DensityUtils.sp2px.
     * The price string is used as given, so callers concatenate a data value with "", and a
     * missing value prints as "null".
     */
    private void setPriceText(TextView textView, String price) {
        String priceText = "￥" + price;
        SpannableString spannableString = new SpannableString(priceText);

        spannableString.setSpan(
                new AbsoluteSizeSpan(DensityUtils.sp2px(activity, 14)), //符号大小
                0,
                1,//字号变化区间
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        );

        spannableString.setSpan(
                new AbsoluteSizeSpan(DensityUtils.sp2px(activity, 21)), //数字大小
                2,
                priceText.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        );

        textView.setText(spannableString);
    }

    /**
     * Follows the same pattern as setPriceText at larger sizes, then adds a third 14sp span over
     * vipText, which starts right after the price. For example, price "99.0" with vipText "(VIP)"
     * produces "￥99.0(VIP)".
     */
    final void setPriceWithVipText(TextView textView, String price, String vipText) {
        String priceText = "￥" + price;
        String fullText = priceText + vipText;
        SpannableString spannableString = new SpannableString(fullText);

        // 设置符号大小
        spannableString.setSpan(
                new AbsoluteSizeSpan(DensityUtils.sp2px(activity, 20)),
                0,
                1, // 仅包含符号
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        );

        // 设置数字大小
        spannableString.setSpan(
                new AbsoluteSizeSpan(DensityUtils.sp2px(activity, 30)),
                2,
                priceText.length(), // 数字部分
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        );

        // 设置vipText大小
        spannableString.setSpan(
                new AbsoluteSizeSpan(DensityUtils.sp2px(activity, 14)),
                priceText.length(),
                fullText.length(), // vipText部分
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        );

        textView.setText(spannableString);
    }


    /**
     * Styles a fixed promotional sentence in two parts. Everything before the last 11 characters
     * is small and grey, and the last 11 characters are larger, gold and clickable. The split is
     * counted from the end, so editing the leading sentence keeps the link range intact. Changing
     * the tail text means changing 11 in every span.
     */
    private void setVipUpgradeText(TextView textView) {
        String fullText = "升级VIP，您可以免费订阅名师课堂VIP课程，同时您还可以享受微课中心、精品作业、模拟考试等14项学习功能特权。更多VIP特权点击查看";
        SpannableString spannableString = new SpannableString(fullText);

        // 前半段样式：大小11sp，颜色#999999
        spannableString.setSpan(
                new AbsoluteSizeSpan(DensityUtils.sp2px(activity, 11)),
                0,
                fullText.length() - 11, // 前半段长度 = 总长度 - 后续文本长度（"更多VIP特权点击查看"共11字）
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        );
        spannableString.setSpan(
                new ForegroundColorSpan(Color.parseColor("#999999")),
                0,
                fullText.length() - 11,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        );

        // 后半段样式：大小12sp，颜色#BD823D，点击跳转
        spannableString.setSpan(
                new AbsoluteSizeSpan(DensityUtils.sp2px(activity, 12)),
                fullText.length() - 11,
                fullText.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        );
        spannableString.setSpan(
                new ForegroundColorSpan(Color.parseColor("#BD823D")),
                fullText.length() - 11,
                fullText.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        );
        // Tapping the tail opens the VIP detail page and leaves this dialog showing.
        // updateDrawState repaints the link range itself, so the link colour is set in two places.
        spannableString.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        activity.startActivity(new Intent(activity, MicroPaySeeMoreActivity.class));

                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false); // 不需要下划线
                        ds.setColor(Color.parseColor("#BD823D")); // 保持点击颜色不变
                    }
                },
                fullText.length() - 11,
                fullText.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        );

        textView.setText(spannableString);
        // Without a LinkMovementMethod the ClickableSpan would be drawn but never receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance()); // 启用点击事件
    }


    /**
     * Works like setPriceText with caller-chosen sizes, and the number span starts at index 1, so
     * every character after the sign takes numberSize. For example, sizes 12 and 13 with "9.9"
     * give "￥" at 12sp and "9.9" at 13sp.
     */
    final void setSizedPriceText(TextView textView, int symbolSize, int numberSize, String price) {
        String priceText = "￥" + price;
        SpannableString spannableString = new SpannableString(priceText);

        // 设置符号大小
        spannableString.setSpan(
                new AbsoluteSizeSpan(DensityUtils.sp2px(activity, symbolSize)),
                0,
                1, // 仅包含符号
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        );

        // 设置数字大小
        spannableString.setSpan(
                new AbsoluteSizeSpan(DensityUtils.sp2px(activity, numberSize)),
                1,
                spannableString.length(), // 数字部分
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        );

        textView.setText(spannableString);
    }


    /**
     * Stores the callback for the VIP buttons of the simple and confirm dialogs. It only needs to
     * be set before the user taps, since the handlers read the field at click time.
     */
    public void setConfirmListener(OnVipClickListener listener) {
        this.payConfirmListener = listener;
    }

    /**
     * Stores the callback for the confirm dialog's lesson button. It is read at click time, and
     * null skips it.
     */
    public void setGroupTypeListener(ItemClickListener listener) {
        this.groupTypeListener = listener;
    }

    /**
     * Fired from the VIP buttons before their dialog dismisses itself.
     */
    public interface OnVipClickListener {
        void onVipClick(); // 点击回调
    }


    /*******设置全部支付*********/
    public CoursePayDialog showGroupPayDialog(Map<String, Object> map, int charge_type, CoursePayDialog dialog) {
        // Full-set purchase. Outside taps and back are disabled, so only the close icon or a
        // successful order ends the dialog. State is reset to a full-set order (orderType 3,
        // actionType 2) with no VIP price and the first VIP row selected.
        final Map<String, Object> data = map;
        dialog.setContentView(R.layout.dialog_group_pay);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        orderType = 3;
        actionType = 2;
        selectedVipPrice = 0.0f;
        selectedIndex = 0;

        // All lookups run against this instance after the layout is set. An id missing from the
        // layout yields null, and the first use of that view throws.
        TextViewWithLine tvOrignalPrice = findViewById(R.id.original_price);
        TextView totalPrice = findViewById(R.id.total_price);
        TextView tvTitle = findViewById(R.id.title);
        TextView singleVipLabel = findViewById(R.id.single_vip_label);
        RelativeLayout rlVip = findViewById(R.id.rl_vip);
        TextView vipText = findViewById(R.id.vip_text);
        RelativeLayout singleVipLayout = findViewById(R.id.single_vip_layout);
        CheckBox cbIsVip = findViewById(R.id.cb_is_vip);
        TextView singleVipPrice = findViewById(R.id.vip_privilege_text);

        RelativeLayout rlDeductRule = findViewById(R.id.rl_deduct_rule);
        RelativeLayout rlPayAll = findViewById(R.id.rl_pay_all);
        CheckBox cb_deduct = findViewById(R.id.cb_deduct_price);
        TextView list_item_ruler = findViewById(R.id.deduction_rule);
        TextView pop_text = findViewById(R.id.pop_text_rule);
        RelativeLayout rl_right_pop = findViewById(R.id.rl_right_pop);
        ImageView iv_more = findViewById(R.id.iv_more);

        TextView hint_text = findViewById(R.id.hint_text);
        RelativeLayout rl_vip_right = findViewById(R.id.rl_vip_right);
        TextView selectedText = findViewById(R.id.selected_text_vip);
        CheckBox cbVipList = findViewById(R.id.cb_vip_list);
        ShadowLayout addDeductPrice = findViewById(R.id.layout_deduct_area);
        ListView lv_vip = findViewById(R.id.lv_vip);
        TextView tv_btn_pay = findViewById(R.id.tv_btn_pay);
        ImageView iv_close = findViewById(R.id.iv_close);
        ImageView ad_image = findViewById(R.id.ad_image);
        TextView subtitle = findViewById(R.id.subtitle);

        // Starts the ad request. Its result binds asynchronously and may arrive after the dialog
        // is already on screen.
        loadAd(ad_image);

        // String.valueOf prints a missing groupName as "null" rather than failing.
        tvTitle.setText(String.valueOf(data.get("groupName")));
        tvOrignalPrice.setVisibility(View.VISIBLE);
        tvOrignalPrice.setLine(Color.parseColor("#D4C7B9"), ScreenUtils.dp2px(activity, 1));

        RelativeLayout subRl = findViewById(R.id.subtitle_rl);
        // A null count hides the whole subtitle row. Any other value is printed as it is; for
        // example, 12 gives "全套共12节课".
        if (data.get("record_course_list_count") != null) {
            subtitle.setText("全套共" + data.get("record_course_list_count") + "节课");
        } else {
            subRl.setVisibility(View.GONE);
        }

        // With charge_type 1 the dialog shows the discounted set price with the VIP price in
        // brackets, offers the VIP box, and starts at totalDisPrice. With any other value it shows
        // totalVipPrice as the price, hides the VIP option, and starts there. Prices must be
        // stored as Float, because the (float) cast unboxes and throws ClassCastException for
        // other number types.
        if (charge_type == 1) {
            setPriceText(tvOrignalPrice, data.get("totalPrice") + "");
            setPriceWithVipText(totalPrice, data.get("totalDisPrice") + "", "(VIP￥" + data.get("totalVipPrice") + ")");
            singleVipLayout.setVisibility(View.VISIBLE);
            // Rounds to cents: 159.996 becomes Math.round(15999.6) = 16000, then 160.0, and the
            // button reads "￥160.0  去支付".
            resultPrice = Math.round(((float) data.get("totalDisPrice")) * 100) / 100f;
        } else {
            setPriceText(tvOrignalPrice, data.get("totalPrice") + "");
            setPriceWithVipText(totalPrice, data.get("totalVipPrice") + "", "(VIP)");
            singleVipLayout.setVisibility(View.GONE);
            rl_vip_right.setVisibility(View.INVISIBLE);
            resultPrice = Math.round(((float) data.get("totalVipPrice")) * 100) / 100f;
        }
        tv_btn_pay.setText("￥" + resultPrice + "  去支付");

        setVipUpgradeText(singleVipPrice);
        // VIP-box handling lives in VipToggleListener, which is handed this dialog, the views it
        // toggles, the data map, charge_type and both checkboxes. The deduction and list handlers
        // below run on whatever state it leaves.
        CompoundButton.OnCheckedChangeListener listener = new VipToggleListener(this, rlDeductRule, rlPayAll, rl_right_pop, list_item_ruler, lv_vip, cbVipList, rlVip, rl_vip_right, vipText, selectedText, totalPrice, data, tv_btn_pay, cbIsVip, addDeductPrice, hint_text, charge_type, cb_deduct);
        cbIsVip.setOnCheckedChangeListener(listener);
        // 抵扣勾选监听
        CompoundButton.OnCheckedChangeListener deductListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking deduction locks the pay button and shows the hint until the per-user
                // "payAll" flag is true. Only the rule link below sets that flag.
                if (isChecked) {
                    payAllEnabled = prefs.getBoolean2("payAll", false);
                    if (payAllEnabled) {
                        tv_btn_pay.setEnabled(true);
                    } else {
                        tv_btn_pay.setEnabled(false);
                        hint_text.setVisibility(View.VISIBLE);
                    }

                    // The deduction offsets only the VIP price. If it covers that price, the VIP
                    // price becomes 0.01 (Math.round(1f) is 1, divided by 100), and the total is
                    // the set VIP price plus 0.01. Otherwise the total is the set VIP price plus
                    // the VIP price minus the deduction. For example, with totalVipPrice 99 and
                    // VIP 68, a deduction of 30 gives 137.0 and a deduction of 80 gives 99.01.
                    if (deductPrice >= selectedVipPrice) {
                        selectedVipPrice = Math.round(1f) / 100f;
                        resultPrice = Math.round(((float) data.get("totalVipPrice") + selectedVipPrice) * 100) / 100f;
                    } else {
                        resultPrice = Math.round(((float) data.get("totalVipPrice") + selectedVipPrice - deductPrice) * 100) / 100f;
                    }

                } else {
                    // Unchecking restores the real VIP price from the selected row, because the
                    // checked branch may have overwritten it with 0.01.
                    tv_btn_pay.setEnabled(true);
                    hint_text.setVisibility(View.GONE);
                    selectedVipPrice = vipOrders.get(selectedIndex).getPrice();
                    resultPrice = Math.round(((float) data.get("totalVipPrice") + selectedVipPrice) * 100) / 100f;
                }
                tv_btn_pay.setText("￥" + resultPrice + "  去支付");
            }
        };
        cb_deduct.setOnCheckedChangeListener(deductListener);

        // Opening the rule page stores "payAll" as true. From then on, checking deduction no
        // longer locks the pay button for this user.
        pop_text.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                prefs.putBoolean2("payAll", true);
                payAllEnabled = true;
                tv_btn_pay.setEnabled(true);
                hint_text.setVisibility(View.GONE);
                activity.startActivity(new Intent(activity, RecordCourseDisRuleActivity.class));
            }

            @Override
            protected void onRapidClick() {

            }
        });

        // Both the rapid and the valid path disable the pay button, so it stays unusable once the
        // unpaid-order entry is tapped. Only the valid path starts the lookup.
        DebouncedClickListener rightPopListener = new DebouncedClickListener() {
            @Override
            protected void onRapidClick() {
                tv_btn_pay.setEnabled(false);
            }

            @Override
            protected void onValidClick() {
                tv_btn_pay.setEnabled(false);
                openOrderDetail();
            }
        };
        rl_right_pop.setOnClickListener(rightPopListener);

        // VIP列表展开监听
        CompoundButton.OnCheckedChangeListener vipListListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addDeductPrice.setVisibility(View.VISIBLE);
                } else {
                    addDeductPrice.setVisibility(View.GONE);
                }
            }
        };
        cbVipList.setOnCheckedChangeListener(vipListListener);

        lv_vip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A row tap first stores index, alias, id and price, then collapses the selector.
                // It then recomputes the total with the same deduction rule as the checkbox
                // handler, so both paths give the same figure.
                selectedIndex = i;
                selectedAlias = vipOrders.get(i).getAlias();
                selectedVipId = vipOrders.get(i).getId() + "";
                selectedVipPrice = vipOrders.get(i).getPrice();
                vipText.setText(selectedAlias);
                selectedText.setText(selectedAlias + "(￥" + selectedVipPrice + ")");
                cbVipList.setChecked(false);
                if (cb_deduct.isChecked()) {
                    if (deductPrice >= selectedVipPrice) {
                        selectedVipPrice = Math.round(1f) / 100f;
                        resultPrice = Math.round(((float) data.get("totalVipPrice") + selectedVipPrice) * 100) / 100f;
                    } else {
                        resultPrice = Math.round(((float) data.get("totalVipPrice") + selectedVipPrice - deductPrice) * 100) / 100f;

                    }
                } else {
                    selectedVipPrice = vipOrders.get(selectedIndex).getPrice();
                    resultPrice = Math.round(((float) data.get("totalVipPrice") + selectedVipPrice) * 100) / 100f;
                }
                tv_btn_pay.setText("￥" + resultPrice + "  去支付");
            }
        });

        // Each button disables the other one when tapped: this handler disables the order-detail
        // entry, and that entry's handler disables the pay button. Whichever is tapped first locks
        // the other.
        tv_btn_pay.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onRapidClick() {
                rl_right_pop.setEnabled(false);
            }

            @Override
            protected void onValidClick() {
                rl_right_pop.setEnabled(false);

                // 准备请求参数
                Map<String, Object> params = new HashMap<>();
                params.put("type", orderType);

                // Deduction is sent only when the box is checked and there are orders to cancel.
                // Otherwise 0 is sent and deductPrice is cleared before the rounding below.
                if (cb_deduct.isChecked() && deductOrders.size() > 0) {
                    params.put("cancel_order_price", deductPrice);
                    String[] cancelOrderIds = new String[deductOrders.size()];
                    for (int i = 0; i < deductOrders.size(); i++) {
                        cancelOrderIds[i] = deductOrders.get(i).getId();
                    }
                    params.put("cancel_order_id", cancelOrderIds);
                } else {
                    params.put("cancel_order_price", 0);
                    deductPrice = 0f;
                }
                // This dialog always targets the group: the course id is 0 and the group id comes
                // from data.
                params.put("course_record_id", 0);
                params.put("course_record_group_id", data.get("groupId"));

                params.put("action_type", actionType);
                params.put("result_price", resultPrice);

                // With VIP checked, the course is priced at totalVipPrice and the chosen VIP id is
                // included.
                if (cbIsVip.isChecked()) {
                    params.put("vip_id", selectedVipId);
                    params.put("check_vip", 1);
                    params.put("record_course_price", data.get("totalVipPrice"));

                    // The discounts split the list price in two steps. For example, with
                    // totalPrice 200, totalDisPrice 160 and totalVipPrice 120, groupDiscount is 40
                    // and vipDiscount is 40.
                    coursePrice = (float) data.get("totalPrice");
                    groupDiscount = ((float) data.get("totalPrice")) - ((float) data.get("totalDisPrice"));
                    vipDiscount = ((float) data.get("totalDisPrice")) - ((float) data.get("totalVipPrice"));
                } else {
                    params.put("vip_id", "");
                    params.put("check_vip", 0);
                    // Without VIP, charge_type 1 pays totalDisPrice with no VIP discount. Other
                    // values pay totalVipPrice and keep the VIP discount, matching the price shown
                    // when the dialog opened.
                    if (charge_type == 1) {
                        params.put("record_course_price", data.get("totalDisPrice"));
                        coursePrice = (float) data.get("totalPrice");
                        groupDiscount = ((float) data.get("totalPrice")) - ((float) data.get("totalDisPrice"));
                        vipDiscount = 0f;
                    } else {
                        params.put("record_course_price", data.get("totalVipPrice"));
                        coursePrice = (float) data.get("totalPrice");
                        groupDiscount = ((float) data.get("totalPrice")) - ((float) data.get("totalDisPrice"));
                        vipDiscount = ((float) data.get("totalDisPrice")) - ((float) data.get("totalVipPrice"));
                    }
                }

                // Float subtraction can leave a tail in the far decimals, and rounding to cents
                // removes it before the values are stored.
                groupDiscount = Math.round(groupDiscount * 100) / 100f;
                coursePrice = Math.round(coursePrice * 100) / 100f;
                vipDiscount = Math.round(vipDiscount * 100) / 100f;

                deductPrice = Math.round(deductPrice * 100) / 100f;

                RecordPayInfo info = new RecordPayInfo();
                info.setTitle(tvTitle.getText().toString());
                info.setVipDis(vipDiscount);
                info.setVipPrice(selectedVipPrice);
                info.setCoursePrice(coursePrice);
                info.setGroupDis(groupDiscount);
                info.setDeductPrice(deductPrice);
                if (charge_type == 1 && cbIsVip.isChecked()) {
                    info.setVip(true);
                } else {
                    info.setVip(false);
                }
                info.setPay(true);

                // 发送请求
                payService.addRecordCourseOrder(params, new CourseRecordApi.PayCourseCallback() {
                    @Override
                    public void onLoaded(RecordPayCourseBean result) {
                        if (result != null) {
                            dismiss();
                            CompositionRepository composition = new CompositionRepository(activity);
                            if ((int) data.get("charge_type") == 2) {
                                composition.saveLocalRecord("3", "", "2", data.get("groupId") + "", data.get("totalDisPrice") + "");
                            } else if ((int) data.get("charge_type") == 1) {
                                composition.saveLocalRecord("3", "", "2", data.get("groupId") + "", data.get("totalDisPrice") + "");
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });


            }
        });

        // Closing only dismisses the dialog, and the fields keep their values for the next show
        // call on this instance.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Returns the dialog that was passed in, already showing.
        dialog.show();
        return dialog;
    }

    /*******单次支付*********/
    public CoursePayDialog showSingleCoursePayDialog(Map<String, Object> map, int charge_type, CoursePayDialog dialog) {
        // Single-lesson purchase with two tabs. The single tab (actionType 1) prices one lesson
        // from price and vipPrice. The group tab (actionType 2) prices the whole set from
        // totalPrice, totalDisPrice and totalVipPrice. Outside taps and back are disabled as in
        // the full-set dialog.
        final Map<String, Object> data = map;
        dialog.setContentView(R.layout.dialog_single_course_pay);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        orderType = 3;
        selectedVipPrice = 0.0f;

        RelativeLayout single_tab = findViewById(R.id.single_tab);
        TextViewWithLine single_price = findViewById(R.id.single_price);
        TextView single_price_text = findViewById(R.id.single_price_text);
        TextView single_vip_price = findViewById(R.id.single_vip_price);

        RelativeLayout group_tab = findViewById(R.id.group_tab);
        LinearLayout group_price_text = findViewById(R.id.group_price_text);
        TextViewWithLine group_single_price = findViewById(R.id.group_single_price);
        TextView group_price_text_text = findViewById(R.id.group_price_text_text);
        TextView group_single_vip_price = findViewById(R.id.group_single_vip_price);
        TextView group_vip_price = findViewById(R.id.group_vip_price);
        TextView avgPriceText = findViewById(R.id.avg_price_text);

        TextView title = findViewById(R.id.course_title);
        TextView vip_text = findViewById(R.id.course_vip_text);
        RelativeLayout rlVip = findViewById(R.id.rl_course_vip);
        TextView selectedVip = findViewById(R.id.selected_vip);
        RelativeLayout single_vip = findViewById(R.id.single_vip);
        CheckBox cbIsVip = findViewById(R.id.cb_course_vip);
        TextView singleVipPrice = findViewById(R.id.single_vip_price_check);
        RelativeLayout rl_vip_right = findViewById(R.id.rl_course_vip_right);
        TextView selectedText = findViewById(R.id.selected_course_vip);
        CheckBox cbVipList = findViewById(R.id.cb_course_vip_list);

        RelativeLayout rlDeductRule = findViewById(R.id.rl_course_deduct_rule);
        RelativeLayout rlPayAll = findViewById(R.id.rl_course_pay_all);
        CheckBox deductArea_price = findViewById(R.id.cb_deduct_area_price);
        TextView list_item_ruler = findViewById(R.id.course_deduction_rule);
        TextView pop_text = findViewById(R.id.course_pop_text_rule);
        RelativeLayout rl_right_pop = findViewById(R.id.course_rl_right_pop);
        ImageView iv_more = findViewById(R.id.course_iv_more);

        TextView hint_text = findViewById(R.id.course_hint_text);
        ShadowLayout addDeductPrice = findViewById(R.id.course_layout_deduct_area);
        ListView lv_vip = findViewById(R.id.course_lv_vip);
        TextView tv_btn_pay = findViewById(R.id.course_btn_pay);
        ImageView iv_close = findViewById(R.id.course_iv_close);
        ImageView ad_image = findViewById(R.id.ad_image);
        TextView subtitle = findViewById(R.id.subtitle);

        RelativeLayout subRl = findViewById(R.id.subtitle_rl);
        if (data.get("record_course_list_count") != null) {
            subtitle.setText("全套共" + data.get("record_course_list_count") + "节课");
        } else {
            subRl.setVisibility(View.GONE);
        }

        loadAd(ad_image);

        title.setText((String) data.get("title"));
        // The dialog opens on the single tab. The later handlers use single_tab.isSelected() to
        // decide which base price applies.
        single_tab.setSelected(true);
        actionType = 1;
        selectedIndex = 0;

        // 设置初始价格显示
        if (charge_type == 1) {
            single_vip.setVisibility(View.VISIBLE);
            single_price.setVisibility(View.GONE);
            setSizedPriceText(single_price_text, 12, 13, data.get("price") + "");
            single_price_text.setTextColor(Color.parseColor("#3C464F"));
            single_vip_price.setText("(VIP￥" + data.get("vipPrice") + ")");

            setSizedPriceText(group_single_price, 11, 11, data.get("totalPrice") + "");
            group_single_price.setLine(Color.parseColor("#A1AAB2"), ScreenUtils.dp2px(activity, 1));
            setSizedPriceText(group_price_text_text, 12, 13, data.get("totalDisPrice") + "");
            group_price_text_text.setTextColor(Color.parseColor("#3C464F"));
            group_single_vip_price.setVisibility(View.GONE);
            group_vip_price.setVisibility(View.VISIBLE);
            group_vip_price.setText("(VIP￥" + data.get("totalVipPrice") + ")");

            // Shows the average price per lesson. For example, 99.0 / 10 gives Math.round(990) /
            // 100f = 9.9, displayed as "折后均价仅￥9.9/节". count must be stored as an Integer. A count
            // of 0 makes the quotient Infinity, which Math.round turns into Integer.MAX_VALUE.
            avgPriceText.setText("折后均价仅￥" + Math.round(((float) data.get("totalDisPrice")) / ((int) data.get("count")) * 100) / 100f + "/节");

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = ScreenUtils.dp2px(activity, 5);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // The button starts at the lesson's list price for charge_type 1, and at vipPrice
            // otherwise.
            resultPrice = Math.round(((float) data.get("price")) * 100) / 100f;
        } else {
            single_vip.setVisibility(View.GONE);
            rl_vip_right.setVisibility(View.INVISIBLE);

            single_price.setVisibility(View.VISIBLE);
            setSizedPriceText(single_price, 11, 11, data.get("price") + "");
            single_price.setLine(Color.parseColor("#A1AAB2"), ScreenUtils.dp2px(activity, 1));
            setSizedPriceText(single_price_text, 12, 13, data.get("vipPrice") + "");
            single_price_text.setTextColor(Color.parseColor("#FE6D25"));
            single_vip_price.setText("(VIP)");

            setSizedPriceText(group_single_price, 11, 11, data.get("totalPrice") + "");
            group_single_price.setLine(Color.parseColor("#A1AAB2"), ScreenUtils.dp2px(activity, 1));
            setSizedPriceText(group_price_text_text, 12, 13, data.get("totalVipPrice") + "");
            group_price_text_text.setTextColor(Color.parseColor("#FE6D25"));
            group_single_vip_price.setVisibility(View.VISIBLE);
            group_vip_price.setVisibility(View.GONE);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = ScreenUtils.dp2px(activity, 10);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            avgPriceText.setText("折后均价仅￥" + Math.round(((float) data.get("totalVipPrice")) / ((int) data.get("count")) * 100) / 100f + "/节");
            resultPrice = Math.round(((float) data.get("vipPrice")) * 100) / 100f;
        }

        String moneyText = "￥" + resultPrice + "  去支付";
        tv_btn_pay.setText(moneyText);

        setVipUpgradeText(singleVipPrice);

        // 选项卡切换监听
        View.OnClickListener tabClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.single_tab) {
                    actionType = 1;
                    if (!single_tab.isSelected()) {
                        single_tab.setSelected(true);
                        group_tab.setSelected(false);
                    }
                    title.setText((String) data.get("title"));
                    // With both VIP and deduction checked, the covering rule can set the VIP price
                    // to 0.01. With only VIP checked, the real VIP price is re-read from vipOrders
                    // at selectedIndex.
                    if (cbIsVip.isChecked()) {
                        if (deductArea_price.isChecked()) {
                            if (deductPrice >= selectedVipPrice) {
                                selectedVipPrice = Math.round(1f) / 100f;
                                resultPrice = Math.round(((float) data.get("vipPrice") + selectedVipPrice) * 100) / 100f;
                            } else {
                                resultPrice = Math.round(((float) data.get("vipPrice") + selectedVipPrice - deductPrice) * 100) / 100f;
                            }
                        } else {
                            selectedVipPrice = vipOrders.get(selectedIndex).getPrice();
                            resultPrice = Math.round(((float) data.get("vipPrice") + selectedVipPrice) * 100) / 100f;
                        }
                    } else {
                        if (charge_type == 1) {
                            resultPrice = Math.round(((float) data.get("price")) * 100) / 100f;
                        } else {
                            resultPrice = Math.round(((float) data.get("vipPrice")) * 100) / 100f;
                        }
                    }
                    tv_btn_pay.setText("￥" + resultPrice + "  去支付");
                } else if (v.getId() == R.id.group_tab) {
                    actionType = 2;
                    if (!group_tab.isSelected()) {
                        single_tab.setSelected(false);
                        group_tab.setSelected(true);
                    }
                    title.setText((String) data.get("groupName"));
                    if (cbIsVip.isChecked()) {
                        if (deductArea_price.isChecked()) {
                            if (deductPrice >= selectedVipPrice) {
                                selectedVipPrice = Math.round(1f) / 100f;
                                resultPrice = Math.round(((float) data.get("totalVipPrice") + selectedVipPrice) * 100) / 100f;
                            } else {
                                resultPrice = Math.round(((float) data.get("totalVipPrice") + selectedVipPrice - deductPrice) * 100) / 100f;
                            }
                        } else {
                            selectedVipPrice = vipOrders.get(selectedIndex).getPrice();
                            resultPrice = Math.round(((float) data.get("totalVipPrice") + selectedVipPrice) * 100) / 100f;
                        }
                    } else {
                        if (charge_type == 1) {
                            resultPrice = Math.round(((float) data.get("totalDisPrice")) * 100) / 100f;
                        } else {
                            resultPrice = Math.round(((float) data.get("totalVipPrice")) * 100) / 100f;
                        }
                    }
                    tv_btn_pay.setText("￥" + resultPrice + "  去支付");
                }
            }
        };
        single_tab.setOnClickListener(tabClickListener);
        group_tab.setOnClickListener(tabClickListener);

        // VIP勾选监听
        CompoundButton.OnCheckedChangeListener vipToggleListener = new SingleCourseVipToggleListener(this, rlDeductRule, rlPayAll, rl_right_pop, list_item_ruler, lv_vip, cbVipList, rlVip, rl_vip_right, selectedVip, selectedText, single_price, data, single_price_text, single_vip_price, group_single_price, group_price_text_text, group_single_vip_price, group_vip_price, avgPriceText, tv_btn_pay, cbIsVip, addDeductPrice, hint_text, single_tab, deductArea_price);
        cbIsVip.setOnCheckedChangeListener(vipToggleListener);

        // 抵扣勾选监听
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Uses its own "payOne" flag, separate from the full-set "payAll". Reading the
                // rule from a full-set dialog does not unlock deduction here.
                if (isChecked) {
                    payAllEnabled = prefs.getBoolean2("payOne", false);
                    if (payAllEnabled) {
                        tv_btn_pay.setEnabled(true);
                    } else {
                        hint_text.setVisibility(View.VISIBLE);
                        tv_btn_pay.setEnabled(false);
                    }
                    // The base follows the active tab: vipPrice on the single tab and
                    // totalVipPrice otherwise. The deduction rule matches the full-set dialog; for
                    // example, vipPrice 20 with VIP 68 and deduction 30 gives 58.0.
                    if (single_tab.isSelected()) {
                        if (deductPrice >= selectedVipPrice) {
                            selectedVipPrice = Math.round(1f) / 100f;
                            resultPrice = Math.round(((float) data.get("vipPrice") + selectedVipPrice) * 100) / 100f;
                        } else {
                            resultPrice = Math.round(((float) data.get("vipPrice") + selectedVipPrice - deductPrice) * 100) / 100f;
                        }
                    } else if (deductPrice >= selectedVipPrice) {
                        selectedVipPrice = Math.round(1f) / 100f;
                        resultPrice = Math.round(((float) data.get("totalVipPrice") + selectedVipPrice) * 100) / 100f;
                    } else {
                        resultPrice = Math.round(((float) data.get("totalVipPrice") + selectedVipPrice - deductPrice) * 100) / 100f;
                    }
                } else {
                    tv_btn_pay.setEnabled(true);
                    hint_text.setVisibility(View.GONE);
                    // Restores the real VIP price as in the full-set handler, so vipOrders must
                    // hold selectedIndex at this point.
                    selectedVipPrice = vipOrders.get(selectedIndex).getPrice();
                    if (single_tab.isSelected()) {
                        resultPrice = Math.round(((float) data.get("vipPrice") + selectedVipPrice) * 100) / 100f;
                    } else {
                        resultPrice = Math.round(((float) data.get("totalVipPrice") + selectedVipPrice) * 100) / 100f;
                    }
                }

                tv_btn_pay.setText("￥" + resultPrice + "  去支付");
            }
        };
        deductArea_price.setOnCheckedChangeListener(listener);

        // 规则弹窗按钮监听
        pop_text.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                // Stores "payOne" as true, so later deduction checks in single-lesson dialogs for
                // this user leave the pay button enabled.
                prefs.putBoolean2("payOne", true);
                payAllEnabled = true;
                tv_btn_pay.setEnabled(true);
                hint_text.setVisibility(View.GONE);
                activity.startActivity(new Intent(activity, RecordCourseDisRuleActivity.class));
            }

            @Override
            protected void onRapidClick() {

            }
        });

        // 跳转订单监听
        DebouncedClickListener rightPopListener = new DebouncedClickListener() {
            @Override
            protected void onRapidClick() {
                tv_btn_pay.setEnabled(false);
            }

            @Override
            protected void onValidClick() {
                tv_btn_pay.setEnabled(false);
                openOrderDetail();
            }

        };
        rl_right_pop.setOnClickListener(rightPopListener);

        // VIP列表展开监听
        cbVipList.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addDeductPrice.setVisibility(View.VISIBLE);
                } else {
                    addDeductPrice.setVisibility(View.GONE);
                }
            }
        });

        // VIP列表条目点击
        lv_vip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the picked row, then recomputes against the active tab. Changing the VIP
                // plan after switching tabs therefore keeps that tab's base price.
                selectedIndex = i;
                selectedAlias = vipOrders.get(i).getAlias();
                selectedVipPrice = vipOrders.get(i).getPrice();
                selectedVipId = vipOrders.get(i).getId() + "";
                selectedVip.setText(selectedAlias);
                selectedText.setText(selectedAlias + "(￥" + selectedVipPrice + ")");
                cbVipList.setChecked(false);
                if (single_tab.isSelected()) {
                    if (deductArea_price.isChecked()) {
                        if (deductPrice >= selectedVipPrice) {
                            selectedVipPrice = Math.round(1f) / 100f;
                            resultPrice = Math.round(((float) data.get("vipPrice") + selectedVipPrice) * 100) / 100f;
                        } else {
                            resultPrice = Math.round(((float) data.get("vipPrice") + selectedVipPrice - deductPrice) * 100) / 100f;
                        }
                    } else {
                        selectedVipPrice = vipOrders.get(selectedIndex).getPrice();
                        resultPrice = Math.round(((float) data.get("vipPrice") + selectedVipPrice) * 100) / 100f;
                    }
                } else {
                    if (deductArea_price.isChecked()) {
                        if (deductPrice >= selectedVipPrice) {
                            selectedVipPrice = Math.round(1f) / 100f;
                            resultPrice = Math.round(((float) data.get("totalVipPrice") + selectedVipPrice) * 100) / 100f;
                        } else {
                            resultPrice = Math.round(((float) data.get("totalVipPrice") + selectedVipPrice - deductPrice) * 100) / 100f;
                        }
                    } else {
                        selectedVipPrice = vipOrders.get(selectedIndex).getPrice();
                        resultPrice = Math.round(((float) data.get("totalVipPrice") + selectedVipPrice) * 100) / 100f;
                    }
                }

                tv_btn_pay.setText("￥" + resultPrice + "  去支付");
            }
        });

        // 支付按钮监听
        tv_btn_pay.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onRapidClick() {
                rl_right_pop.setEnabled(false);
            }

            @Override
            protected void onValidClick() {
                rl_right_pop.setEnabled(false);

                // 准备请求参数
                Map<String, Object> params = new HashMap<>();
                params.put("type", orderType);

                if (deductArea_price.isChecked() && deductOrders.size() > 0) {
                    params.put("cancel_order_price", deductPrice);
                    String[] cancelOrderIds = new String[deductOrders.size()];
                    for (int i = 0; i < deductOrders.size(); i++) {
                        cancelOrderIds[i] = deductOrders.get(i).getId();
                    }
                    params.put("cancel_order_id", cancelOrderIds);
                } else {
                    params.put("cancel_order_price", 0);
                    deductPrice = 0f;
                }

                // actionType decides which id is sent: the lesson's courseId with group 0 on the
                // single tab, and the groupId with course 0 on the group tab. Any other actionType
                // sends neither key.
                if (actionType == 1) {
                    params.put("course_record_id", data.get("courseId"));
                    params.put("course_record_group_id", 0);
                } else if (actionType == 2) {
                    params.put("course_record_id", 0);
                    params.put("course_record_group_id", data.get("groupId"));
                }

                params.put("action_type", actionType);
                params.put("result_price", resultPrice);

                // When VIP is unchecked, vip_id here falls back to the int 0, whereas the full-set
                // dialogs send an empty string.
                if (cbIsVip.isChecked()) {
                    params.put("vip_id", selectedVipId);
                    params.put("check_vip", 1);

                    // For a lesson with VIP, the list price is price, the VIP discount is price
                    // minus vipPrice, and there is no group discount. For example, price 30 and
                    // vipPrice 20 give vipDiscount 10.
                    if (actionType == 1) {
                        params.put("record_course_price", data.get("vipPrice"));
                        coursePrice = (float) data.get("price");
                        vipDiscount = ((float) data.get("price")) - ((float) data.get("vipPrice"));
                        groupDiscount = 0f;
                    } else {
                        params.put("record_course_price", data.get("totalVipPrice"));
                        coursePrice = (float) data.get("totalPrice");
                        groupDiscount = ((float) data.get("totalPrice")) - ((float) data.get("totalDisPrice"));
                        vipDiscount = ((float) data.get("totalDisPrice")) - ((float) data.get("totalVipPrice"));
                    }

                } else {
                    params.put("vip_id", 0);
                    params.put("check_vip", 0);
                    // Without VIP on the single tab, deductPrice is zeroed after it has been put
                    // in the map. The lesson price sent depends on charge_type: price for 1 and
                    // vipPrice otherwise.
                    if (actionType == 1) {
                        coursePrice = (float) data.get("price");
                        groupDiscount = 0f;
                        deductPrice = 0f;

                        if (charge_type == 1) {
                            params.put("record_course_price", data.get("price"));
                            vipDiscount = 0f;
                        } else {
                            params.put("record_course_price", data.get("vipPrice"));
                            vipDiscount = ((float) data.get("price")) - ((float) data.get("vipPrice"));
                        }

                    } else {
                        params.put("record_course_price", data.get("totalDisPrice"));

                        coursePrice = (float) data.get("totalPrice");
                        groupDiscount = ((float) data.get("totalPrice")) - ((float) data.get("totalDisPrice"));

                        if (charge_type == 2) {
                            vipDiscount = ((float) data.get("totalDisPrice")) - ((float) data.get("totalVipPrice"));
                        } else {
                            vipDiscount = 0f;
                        }
                        deductPrice = 0f;
                    }
                }
                coursePrice = Math.round(coursePrice * 100) / 100f;
                groupDiscount = Math.round(groupDiscount * 100) / 100f;
                vipDiscount = Math.round(vipDiscount * 100) / 100f;

                deductPrice = Math.round(deductPrice * 100) / 100f;

                RecordPayInfo info = new RecordPayInfo();
                info.setTitle(title.getText().toString());
                info.setVipDis(vipDiscount);
                info.setVipPrice(selectedVipPrice);
                info.setCoursePrice(coursePrice);
                info.setGroupDis(groupDiscount);
                info.setDeductPrice(deductPrice);
                if (charge_type == 1 && cbIsVip.isChecked()) {
                    info.setVip(true);
                } else {
                    info.setVip(false);
                }
                info.setPay(true);

                // 发送请求
                payService.addRecordCourseOrder(params, new CourseRecordApi.PayCourseCallback() {
                    @Override
                    public void onLoaded(RecordPayCourseBean result) {
                        // Both charge_type branches save the same lesson record, built from
                        // courseId, groupId and vipPrice, whichever tab was active.
                        if (result != null) {
                            dismiss();
                            CompositionRepository composition = new CompositionRepository(activity);
                            if ((int) data.get("charge_type") == 2) {
                                composition.saveLocalRecord("2", data.get("courseId") + "", "1", data.get("groupId") + "", data.get("vipPrice") + "");
                            } else if ((int) data.get("charge_type") == 1) {
                                composition.saveLocalRecord("2", data.get("courseId") + "", "1", data.get("groupId") + "", data.get("vipPrice") + "");
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });

        // Closes through this instance and goes through DebouncedClickListener like the other
        // buttons in this dialog.
        iv_close.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                dismiss();
            }

            @Override
            protected void onRapidClick() {

            }
        });

        dialog.show();
        return dialog;
    }

    /*******设置部分支付*********/
    public CoursePayDialog showGroupPayDialogWithType(Map<String, Object> map, int charge_type, CoursePayDialog dialog, String typeId, int type) {
        // Variant of the full-set dialog whose header depends on typeId. For "7", "4" or "8" it
        // shows the lesson title with price and vipPrice, and otherwise the group name with the
        // set prices. The type argument only selects which local record is saved after a
        // successful order.
        final Map<String, Object> data = map;
        dialog.setContentView(R.layout.dialog_group_pay);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        orderType = 3;
        actionType = 2;
        selectedVipPrice = 0.0f;
        selectedIndex = 0;

        TextViewWithLine tvOrignalPrice = findViewById(R.id.original_price);
        TextView totalPrice = findViewById(R.id.total_price);
        TextView tvTitle = findViewById(R.id.title);
        TextView singleVipLabel = findViewById(R.id.single_vip_label);
        RelativeLayout rlVip = findViewById(R.id.rl_vip);
        TextView vipText = findViewById(R.id.vip_text);
        RelativeLayout singleVipLayout = findViewById(R.id.single_vip_layout);
        CheckBox cbIsVip = findViewById(R.id.cb_is_vip);
        TextView singleVipPrice = findViewById(R.id.vip_privilege_text);

        RelativeLayout rlDeductRule = findViewById(R.id.rl_deduct_rule);
        RelativeLayout rlPayAll = findViewById(R.id.rl_pay_all);
        CheckBox cb_deduct = findViewById(R.id.cb_deduct_price);
        TextView list_item_ruler = findViewById(R.id.deduction_rule);
        TextView pop_text = findViewById(R.id.pop_text_rule);
        RelativeLayout rl_right_pop = findViewById(R.id.rl_right_pop);
        ImageView iv_more = findViewById(R.id.iv_more);

        TextView hint_text = findViewById(R.id.hint_text);
        RelativeLayout rl_vip_right = findViewById(R.id.rl_vip_right);
        TextView selectedText = findViewById(R.id.selected_text_vip);
        CheckBox cbVipList = findViewById(R.id.cb_vip_list);
        ShadowLayout addDeductPrice = findViewById(R.id.layout_deduct_area);
        ListView lv_vip = findViewById(R.id.lv_vip);
        TextView tv_btn_pay = findViewById(R.id.tv_btn_pay);
        ImageView iv_close = findViewById(R.id.iv_close);
        ImageView ad_image = findViewById(R.id.ad_image);
        TextView subtitle = findViewById(R.id.subtitle);

        RelativeLayout subRl = findViewById(R.id.subtitle_rl);
        if (data.get("record_course_list_count") != null) {
            subtitle.setText("全套共" + data.get("record_course_list_count") + "节课");
        } else {
            subRl.setVisibility(View.GONE);
        }

        loadAd(ad_image);

        if (typeId.equals("7") || typeId.equals("4") || typeId.equals("8")) {
            tvTitle.setText(String.valueOf(data.get("title")));
        } else {
            tvTitle.setText(String.valueOf(data.get("groupName")));
        }
        tvOrignalPrice.setVisibility(View.VISIBLE);
        tvOrignalPrice.setLine(Color.parseColor("#D4C7B9"), ScreenUtils.dp2px(activity, 1));

        // charge_type and typeId together give four starting layouts. In each, the button starts
        // at the amount shown in large type; for example, typeId "4" with charge_type 2 starts at
        // vipPrice.
        if (charge_type == 1) {
            if (typeId.equals("7") || typeId.equals("4") || typeId.equals("8")) {
                setPriceText(tvOrignalPrice, data.get("price") + "");
                setPriceWithVipText(totalPrice, data.get("price") + "", "(VIP￥" + data.get("vipPrice") + ")");
                singleVipLayout.setVisibility(View.VISIBLE);
                resultPrice = Math.round(((float) data.get("price")) * 100) / 100f;
            } else {
                setPriceText(tvOrignalPrice, data.get("totalPrice") + "");
                setPriceWithVipText(totalPrice, data.get("totalDisPrice") + "", "(VIP￥" + data.get("totalVipPrice") + ")");
                singleVipLayout.setVisibility(View.VISIBLE);
                resultPrice = Math.round(((float) data.get("totalDisPrice")) * 100) / 100f;
            }
        } else {
            if (typeId.equals("7") || typeId.equals("4") || typeId.equals("8")) {
                setPriceText(tvOrignalPrice, data.get("price") + "");
                setPriceWithVipText(totalPrice, data.get("vipPrice") + "", "(VIP)");
                singleVipLayout.setVisibility(View.GONE);
                rl_vip_right.setVisibility(View.INVISIBLE);
                resultPrice = Math.round(((float) data.get("vipPrice")) * 100) / 100f;
            } else {
                setPriceText(tvOrignalPrice, data.get("totalPrice") + "");
                setPriceWithVipText(totalPrice, data.get("totalVipPrice") + "", "(VIP)");
                singleVipLayout.setVisibility(View.GONE);
                rl_vip_right.setVisibility(View.INVISIBLE);
                resultPrice = Math.round(((float) data.get("totalVipPrice")) * 100) / 100f;
            }
        }
        tv_btn_pay.setText("￥" + resultPrice + "  去支付");
        setVipUpgradeText(singleVipPrice);
        // This uses VipToggleListener with the same views as the full-set dialog.
        CompoundButton.OnCheckedChangeListener listener = new VipToggleListener(this, rlDeductRule, rlPayAll, rl_right_pop, list_item_ruler, lv_vip, cbVipList, rlVip, rl_vip_right, vipText, selectedText, totalPrice, data, tv_btn_pay, cbIsVip, addDeductPrice, hint_text, charge_type, cb_deduct);
        cbIsVip.setOnCheckedChangeListener(listener);
        // 抵扣勾选监听
        CompoundButton.OnCheckedChangeListener deductListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Shares the "payAll" flag with the full-set dialog and computes totals from
                // totalVipPrice, whatever typeId chose for the header.
                if (isChecked) {
                    payAllEnabled = prefs.getBoolean2("payAll", false);
                    if (payAllEnabled) {
                        tv_btn_pay.setEnabled(true);
                    } else {
                        tv_btn_pay.setEnabled(false);
                        hint_text.setVisibility(View.VISIBLE);
                    }

                    if (deductPrice >= selectedVipPrice) {
                        selectedVipPrice = Math.round(1f) / 100f;
                        resultPrice = Math.round(((float) data.get("totalVipPrice") + selectedVipPrice) * 100) / 100f;
                    } else {
                        resultPrice = Math.round(((float) data.get("totalVipPrice") + selectedVipPrice - deductPrice) * 100) / 100f;
                    }

                } else {
                    tv_btn_pay.setEnabled(true);
                    hint_text.setVisibility(View.GONE);
                    selectedVipPrice = vipOrders.get(selectedIndex).getPrice();
                    resultPrice = Math.round(((float) data.get("totalVipPrice") + selectedVipPrice) * 100) / 100f;
                }
                tv_btn_pay.setText("￥" + resultPrice + "  去支付");
            }
        };
        cb_deduct.setOnCheckedChangeListener(deductListener);

        pop_text.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                prefs.putBoolean2("payAll", true);
                payAllEnabled = true;
                tv_btn_pay.setEnabled(true);
                hint_text.setVisibility(View.GONE);
                activity.startActivity(new Intent(activity, RecordCourseDisRuleActivity.class));
            }

            @Override
            protected void onRapidClick() {

            }
        });

        DebouncedClickListener rightPopListener = new DebouncedClickListener() {
            @Override
            protected void onRapidClick() {
                tv_btn_pay.setEnabled(false);
            }

            @Override
            protected void onValidClick() {
                tv_btn_pay.setEnabled(false);
                openOrderDetail();
            }
        };
        rl_right_pop.setOnClickListener(rightPopListener);

        // VIP列表展开监听
        CompoundButton.OnCheckedChangeListener vipListListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addDeductPrice.setVisibility(View.VISIBLE);
                } else {
                    addDeductPrice.setVisibility(View.GONE);
                }
            }
        };
        cbVipList.setOnCheckedChangeListener(vipListListener);

        lv_vip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectedIndex = i;
                selectedAlias = vipOrders.get(i).getAlias();
                selectedVipId = vipOrders.get(i).getId() + "";
                selectedVipPrice = vipOrders.get(i).getPrice();
                vipText.setText(selectedAlias);
                selectedText.setText(selectedAlias + "(￥" + selectedVipPrice + ")");
                cbVipList.setChecked(false);
                if (cb_deduct.isChecked()) {
                    if (deductPrice >= selectedVipPrice) {
                        selectedVipPrice = Math.round(1f) / 100f;
                        resultPrice = Math.round(((float) data.get("totalVipPrice") + selectedVipPrice) * 100) / 100f;
                    } else {
                        resultPrice = Math.round(((float) data.get("totalVipPrice") + selectedVipPrice - deductPrice) * 100) / 100f;
                    }
                } else {
                    selectedVipPrice = vipOrders.get(i).getPrice();
                    resultPrice = Math.round(((float) data.get("totalVipPrice") + selectedVipPrice) * 100) / 100f;
                }
                tv_btn_pay.setText("￥" + resultPrice + "  去支付");
            }
        });

        tv_btn_pay.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onRapidClick() {
                rl_right_pop.setEnabled(false);
            }

            @Override
            protected void onValidClick() {
                rl_right_pop.setEnabled(false);

                // 准备请求参数
                Map<String, Object> params = new HashMap<>();
                params.put("type", orderType);

                if (cb_deduct.isChecked() && deductOrders.size() > 0) {
                    params.put("cancel_order_price", deductPrice);
                    String[] cancelOrderIds = new String[deductOrders.size()];
                    for (int i = 0; i < deductOrders.size(); i++) {
                        cancelOrderIds[i] = deductOrders.get(i).getId();
                    }
                    params.put("cancel_order_id", cancelOrderIds);
                } else {
                    params.put("cancel_order_price", 0);
                    deductPrice = 0f;
                }
                // The request always names the group, with course id 0, regardless of typeId.
                params.put("course_record_id", 0);
                params.put("course_record_group_id", data.get("groupId"));

                params.put("action_type", actionType);
                params.put("result_price", resultPrice);

                // vipDiscount follows the full-set rule. groupDiscount and coursePrice are then
                // taken from the set prices on every branch.
                if (cbIsVip.isChecked()) {
                    params.put("vip_id", selectedVipId);
                    params.put("check_vip", 1);
                    params.put("record_course_price", data.get("totalVipPrice"));
                    vipDiscount = ((float) data.get("totalDisPrice")) - ((float) data.get("totalVipPrice"));
                } else {
                    params.put("vip_id", "");
                    params.put("check_vip", 0);
                    if (charge_type == 1) {
                        params.put("record_course_price", data.get("totalDisPrice"));
                        vipDiscount = 0f;
                    } else {
                        params.put("record_course_price", data.get("totalVipPrice"));
                        vipDiscount = ((float) data.get("totalDisPrice")) - ((float) data.get("totalVipPrice"));
                    }
                }
                groupDiscount = ((float) data.get("totalPrice")) - ((float) data.get("totalDisPrice"));
                coursePrice = (float) data.get("totalPrice");

                coursePrice = Math.round(coursePrice * 100) / 100f;
                groupDiscount = Math.round(groupDiscount * 100) / 100f;
                vipDiscount = Math.round(vipDiscount * 100) / 100f;
                deductPrice = Math.round(deductPrice * 100) / 100f;

                RecordPayInfo info = new RecordPayInfo();
                info.setTitle(tvTitle.getText().toString());
                info.setVipDis(vipDiscount);
                info.setVipPrice(selectedVipPrice);
                info.setCoursePrice(coursePrice);
                info.setGroupDis(groupDiscount);
                info.setDeductPrice(deductPrice);
                if (charge_type == 1 && cbIsVip.isChecked()) {
                    info.setVip(true);
                } else {
                    info.setVip(false);
                }
                info.setPay(true);
                // 发送请求
                payService.addRecordCourseOrder(params, new CourseRecordApi.PayCourseCallback() {
                    @Override
                    public void onLoaded(RecordPayCourseBean result) {
                        if (result != null) {
                            dismiss();
                            CompositionRepository composition = new CompositionRepository(activity);
                            if ((int) data.get("charge_type") == 2) {
                                // type 1 saves a lesson record with courseId. Any other value
                                // saves a set record with an empty course id. The saved price
                                // depends on charge_type: price or totalDisPrice for 2, and
                                // vipPrice or totalVipPrice for 1.
                                if (type == 1) {
                                    composition.saveLocalRecord("3", data.get("courseId") + "", "1", data.get("groupId") + "", data.get("price") + "");
                                } else {
                                    composition.saveLocalRecord("3", "", "2", data.get("groupId") + "", data.get("totalDisPrice") + "");
                                }
                            } else if ((int) data.get("charge_type") == 1) {
                                if (type == 1) {
                                    composition.saveLocalRecord("2", data.get("courseId") + "", "1", data.get("groupId") + "", data.get("vipPrice") + "");
                                } else {
                                    composition.saveLocalRecord("2", "", "2", data.get("groupId") + "", data.get("totalVipPrice") + "");
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        return dialog;
    }

    public CoursePayDialog showSimpleDialog(CoursePayDialog dialog) {
        // A three-button prompt. The detail link opens the VIP page, the VIP button runs
        // payConfirmListener, and the close icon only dismisses. Every button dismisses after
        // acting, and outside taps and back are disabled.
        dialog.setContentView(R.layout.dialog_simple);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView show_vip_detail = findViewById(R.id.show_vip_detail);
        TextView vip_pay = findViewById(R.id.simple_vip_pay);
        ImageView iv_close = findViewById(R.id.simple_iv_close);

        show_vip_detail.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                MicroPaySeeMoreActivity.start(activity);
                dialog.dismiss();
            }

            @Override
            protected void onRapidClick() {

            }
        });

        vip_pay.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                if (payConfirmListener != null) {
                    payConfirmListener.onVipClick();
                }
                dialog.dismiss();
            }

            @Override
            protected void onRapidClick() {

            }
        });

        iv_close.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                dialog.dismiss();
            }

            @Override
            protected void onRapidClick() {

            }
        });

        dialog.show();
        return dialog;
    }


    public CoursePayDialog showConfirmDialog(String title, int grouptype, CoursePayDialog dialog) {
        // Offers three routes: browse the VIP page, buy the lesson or set named by grouptype, or
        // buy VIP. actionType is overwritten with grouptype on this shared instance.
        dialog.setContentView(R.layout.dialog_group_confirm);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView tvTitle = findViewById(R.id.confirm_title);
        tvTitle.setText(title);
        TextView tvPickLesson = findViewById(R.id.pick_lesson);
        TextView tvSingleLesson = findViewById(R.id.single_lesson);
        TextView vip_pay = findViewById(R.id.vip_pay);
        ImageView iv_close = findViewById(R.id.iv_close2);

        actionType = grouptype;

        // Only 1 and 2 change the button text. Other values keep the layout's text but are still
        // passed to groupTypeListener.
        if (grouptype == 1) {
            tvSingleLesson.setText("订阅本节课程");
        } else if (grouptype == 2) {
            tvSingleLesson.setText("订阅全套课程");
        }

        tvPickLesson.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                MicroPaySeeMoreActivity.start(activity);
                dialog.dismiss();
            }

            @Override
            protected void onRapidClick() {

            }
        });

        tvSingleLesson.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                // The listener receives the grouptype captured when this dialog was shown, and
                // runs before the dialog dismisses.
                if (groupTypeListener != null) {
                    groupTypeListener.onItemClick(grouptype);
                }
                dialog.dismiss();
            }

            @Override
            protected void onRapidClick() {

            }
        });

        vip_pay.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                if (payConfirmListener != null) {
                    payConfirmListener.onVipClick();
                }
                dialog.dismiss();
            }

            @Override
            protected void onRapidClick() {

            }
        });

        iv_close.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                dialog.dismiss();
            }

            @Override
            protected void onRapidClick() {

            }
        });

        dialog.show();
        return dialog;
    }


    /*******设置VIP免费课程支付*********/
    public CoursePayDialog showVipPayDialog(Map<String, Object> map, int mode, CoursePayDialog dialog) {
        // Purchase for a course that is free with VIP, using orderType 2, with mode 1 for a lesson
        // and 2 for the set. The header shows the course price marked VIP-free, and the button
        // starts at that price. Once deduction or a VIP row changes it, the total becomes the VIP
        // price alone, less any deduction.
        final Map<String, Object> data = map;
        dialog.setContentView(R.layout.dialog_group_pay);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        orderType = 2;
        selectedIndex = 0;
        TextView totalPrice = findViewById(R.id.total_price);
        TextView title = findViewById(R.id.title);
        TextView singleVipLabel = findViewById(R.id.single_vip_label);
        RelativeLayout rlVip = findViewById(R.id.rl_vip);
        TextView vipText = findViewById(R.id.vip_text);
        RelativeLayout singleVipLayout = findViewById(R.id.single_vip_layout);
        CheckBox cbVip = findViewById(R.id.cb_is_vip);
        TextView singleVipPrice = findViewById(R.id.vip_privilege_text);

        RelativeLayout rlDeductRule = findViewById(R.id.rl_deduct_rule);
        RelativeLayout rlPayAll = findViewById(R.id.rl_pay_all);
        CheckBox cb_deduct = findViewById(R.id.cb_deduct_price);
        TextView list_item_ruler = findViewById(R.id.deduction_rule);
        TextView pop_text = findViewById(R.id.pop_text_rule);
        RelativeLayout rl_right_pop = findViewById(R.id.rl_right_pop);
        ImageView iv_more = findViewById(R.id.iv_more);

        TextView hint_text = findViewById(R.id.hint_text);
        RelativeLayout rl_vip_right = findViewById(R.id.rl_vip_right);
        TextView selectedText = findViewById(R.id.selected_text_vip);
        CheckBox cbVipList = findViewById(R.id.cb_vip_list);
        ShadowLayout addDeductPrice = findViewById(R.id.layout_deduct_area);
        ListView lv_vip = findViewById(R.id.lv_vip);
        TextView tv_btn_pay = findViewById(R.id.tv_btn_pay);
        ImageView iv_close = findViewById(R.id.iv_close);
        ImageView ad_image = findViewById(R.id.ad_image);
        TextView subtitle = findViewById(R.id.subtitle);

        RelativeLayout subRl = findViewById(R.id.subtitle_rl);
        if (data.get("record_course_list_count") != null) {
            subtitle.setText("全套共" + data.get("record_course_list_count") + "节课");
        } else {
            subRl.setVisibility(View.GONE);
        }

        loadAd(ad_image);

        // mode 1 uses the lesson title and price. Any other mode uses the group name and
        // totalPrice.
        if (mode == 1) {
            title.setText((String) data.get("title"));
            setPriceWithVipText(totalPrice, data.get("price") + "", "(VIP免费)");

            resultPrice = Math.round(((float) data.get("price")) * 100) / 100f;
        } else {
            title.setText((String) data.get("groupName"));
            setPriceWithVipText(totalPrice, data.get("totalPrice") + "", "(VIP免费)");

            resultPrice = Math.round(((float) data.get("totalPrice")) * 100) / 100f;
        }
        tv_btn_pay.setText("￥" + resultPrice + "  去支付");


        singleVipLayout.setVisibility(View.VISIBLE);
        setVipUpgradeText(singleVipPrice);
        // VIP 选中状态改变
        // 设置监听事件
        CompoundButton.OnCheckedChangeListener VipToggleListener = new FreeToggleListener(this, rlDeductRule, rlPayAll, rl_right_pop, list_item_ruler, rlVip, rl_vip_right, lv_vip, cbVipList, vipText, selectedText, tv_btn_pay, cbVip, addDeductPrice, mode, totalPrice, data, cb_deduct);
        cbVip.setOnCheckedChangeListener(VipToggleListener);
        // 抵扣勾选监听
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Uses the separate "payVIP" flag. Totals exclude the course price: a VIP price of
                // 68 with deduction 30 pays 38.0, and with deduction 80 it pays 0.01.
                if (isChecked) {
                    payAllEnabled = prefs.getBoolean2("payVIP", false);
                    if (payAllEnabled) {
                        tv_btn_pay.setEnabled(true);
                    } else {
                        tv_btn_pay.setEnabled(false);
                        hint_text.setVisibility(View.VISIBLE);
                    }

                    if (deductPrice >= selectedVipPrice) {
                        selectedVipPrice = Math.round(1f) / 100f;
                        resultPrice = Math.round(selectedVipPrice * 100) / 100f;
                    } else {
                        resultPrice = Math.round((selectedVipPrice - deductPrice) * 100) / 100f;
                    }

                } else {
                    tv_btn_pay.setEnabled(true);
                    hint_text.setVisibility(View.GONE);
                    selectedVipPrice = vipOrders.get(selectedIndex).getPrice();
                    resultPrice = Math.round(selectedVipPrice * 100) / 100f;
                }
                tv_btn_pay.setText("￥" + resultPrice + "  去支付");
            }
        };
        cb_deduct.setOnCheckedChangeListener(listener);

        pop_text.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                // Stores "payVIP" as true and re-enables both the pay button and the deduction box
                // before opening the rule page.
                prefs.putBoolean2("payVIP", true);
                payAllEnabled = true;
                tv_btn_pay.setEnabled(true);
                cb_deduct.setEnabled(true);
                activity.startActivity(new Intent(activity, RecordCourseDisRuleActivity.class));
            }

            @Override
            protected void onRapidClick() {

            }
        });

        DebouncedClickListener rightPopListener = new DebouncedClickListener() {
            @Override
            protected void onRapidClick() {
                tv_btn_pay.setEnabled(false);
            }

            @Override
            protected void onValidClick() {
                tv_btn_pay.setEnabled(false);
                openOrderDetail();
            }
        };
        rl_right_pop.setOnClickListener(rightPopListener);

        // VIP列表展开监听
        CompoundButton.OnCheckedChangeListener vipListListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addDeductPrice.setVisibility(View.VISIBLE);
                } else {
                    addDeductPrice.setVisibility(View.GONE);
                }
            }
        };
        cbVipList.setOnCheckedChangeListener(vipListListener);

        lv_vip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectedIndex = i;
                selectedAlias = vipOrders.get(i).getAlias();
                selectedVipId = vipOrders.get(i).getId() + "";
                selectedVipPrice = vipOrders.get(i).getPrice();
                vipText.setText(selectedAlias);
                selectedText.setText(selectedAlias + "(￥" + selectedVipPrice + ")");
                cbVipList.setChecked(false);
                if (cb_deduct.isChecked()) {
                    if (deductPrice >= selectedVipPrice) {
                        selectedVipPrice = Math.round(1f) / 100f;
                        resultPrice = Math.round(selectedVipPrice * 100) / 100f;
                    } else {
                        resultPrice = Math.round((selectedVipPrice - deductPrice) * 100) / 100f;
                    }
                } else {
                    selectedVipPrice = vipOrders.get(selectedIndex).getPrice();
                    resultPrice = Math.round(selectedVipPrice * 100) / 100f;
                }
                tv_btn_pay.setText("￥" + resultPrice + "  去支付");
            }
        });


        tv_btn_pay.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onRapidClick() {
                rl_right_pop.setEnabled(false);
            }

            @Override
            protected void onValidClick() {
                // 准备请求参数
                rl_right_pop.setEnabled(false);

                Map<String, Object> params = new HashMap<>();
                params.put("type", orderType);

                // With deduction, this dialog sends cancel_order_price and result_price as
                // Strings. Without deduction, cancel_order_price is the int 0.
                if (cb_deduct.isChecked() && deductOrders.size() > 0) {
                    params.put("cancel_order_price", String.valueOf(deductPrice));
                    String[] cancelOrderIds = new String[deductOrders.size()];
                    for (int i = 0; i < deductOrders.size(); i++) {
                        cancelOrderIds[i] = deductOrders.get(i).getId();
                    }
                    params.put("cancel_order_id", cancelOrderIds);
                } else {
                    params.put("cancel_order_price", 0);
                    deductPrice = 0f;
                }

                // mode picks the ids the way actionType does in the single-lesson dialog, and mode
                // is also sent as action_type. A mode other than 1 or 2 sends no id keys.
                if (mode == 1) {
                    params.put("course_record_id", data.get("courseId"));
                    params.put("course_record_group_id", 0);
                } else if (mode == 2) {
                    params.put("course_record_id", 0);
                    params.put("course_record_group_id", data.get("groupId"));
                }

                params.put("action_type", mode);//1点播单节课，2点播整套课
                params.put("result_price", String.valueOf(resultPrice));

                if (cbVip.isChecked()) {
                    params.put("vip_id", selectedVipId);
                    params.put("check_vip", 1);

                    // Buying VIP sends a course price of 0, while coursePrice still records the
                    // list price from data.
                    if (mode == 1) {//点播单节课
                        params.put("record_course_price", 0);
                        coursePrice = (float) data.get("price");
                    } else {//点播整套课
                        params.put("record_course_price", 0);
                        coursePrice = (float) data.get("totalPrice");
                    }

                } else {//没勾选VIP会员
                    params.put("vip_id", 0);
                    params.put("check_vip", 0);
                    if (mode == 1) {
                        params.put("record_course_price", String.valueOf(data.get("price")));
                        coursePrice = (float) data.get("price");
                    } else {
                        params.put("record_course_price", String.valueOf(data.get("totalPrice")));
                        coursePrice = (float) data.get("totalPrice");
                    }
                }
                coursePrice = Math.round(coursePrice * 100) / 100f;

                RecordPayInfo info = new RecordPayInfo();
                info.setTitle(title.getText().toString());
                info.setVipPrice(selectedVipPrice);
                info.setDeductPrice(deductPrice);
                info.setCoursePrice(coursePrice);
                if (cbVip.isChecked()) {
                    info.setVip(true);
                } else {
                    info.setVip(false);
                }
                info.setPay(false);
                // 发送请求
                payService.addRecordCourseOrder(params, new CourseRecordApi.PayCourseCallback() {
                    @Override
                    public void onLoaded(RecordPayCourseBean result) {
                        // Here the local record is saved before dismiss. The branches match the
                        // type-based ones in showGroupPayDialogWithType, with mode in place of
                        // type.
                        if (result != null) {
                            CompositionRepository composition = new CompositionRepository(activity);
                            if ((int) data.get("charge_type") == 2) {
                                if (mode == 1) {
                                    composition.saveLocalRecord("3", data.get("courseId") + "", "1", data.get("groupId") + "", data.get("price") + "");
                                } else {
                                    composition.saveLocalRecord("3", "", "2", data.get("groupId") + "", data.get("totalDisPrice") + "");
                                }
                            } else if ((int) data.get("charge_type") == 1) {
                                if (mode == 1) {
                                    composition.saveLocalRecord("2", data.get("courseId") + "", "1", data.get("groupId") + "", data.get("vipPrice") + "");
                                } else {
                                    composition.saveLocalRecord("2", "", "2", data.get("groupId") + "", data.get("totalVipPrice") + "");
                                }
                            }
                            dismiss();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });

        // Close only dismisses this instance. An order request already sent still runs its
        // callback.
        iv_close.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                dismiss();
            }

            @Override
            protected void onRapidClick() {

            }
        });

        dialog.show();
        return dialog;
    }
}
