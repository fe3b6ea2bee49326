/*
 * Reacts to the VIP checkbox of the course pay dialog. Checking only asks payService for a
 * deduction order and hands the reply to a VipOrderCallback built around this listener, so that
 * callback works on these same view fields. Unchecking rewrites the unit and total prices, the
 * per-session average and the pay button from priceMap, and hides the VIP sections. In both cases
 * the VIP package list is collapsed and pay-all is unchecked afterwards. The listener writes
 * selectedVipPrice and resultPrice back into the dialog, and the pay button label shows
 * resultPrice.
 */
package com.brivetro.student1.view;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.student1.utils.DensityUtils;
import com.brivetro.student1.utils.ShadowLayout;

import java.util.Map;

/**
 * Switches the course pay dialog between VIP and non-VIP pricing. priceMap must hold Float values
 * under price, vipPrice, totalDisPrice and totalVipPrice and an Integer under count, or the casts
 * fail.
 */
class SingleCourseVipToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Fields are package-private, and the listener itself is passed to VipOrderCallback, which can
     * reach them from there.
     */
    final RelativeLayout deductLayout;
    final RelativeLayout deductPayLayout;
    final RelativeLayout notPayLayout;
    final TextView deductTextView;
    final RelativeLayout vipSectionLayout;
    final RelativeLayout vipTipLayout;
    final ListView vipListView;
    final CheckBox vipExpandBox;
    final TextView aliasTextView;
    final TextView aliasPriceTextView;
    final TextViewWithLine originalPriceView;
    /**
     * Raw Map, so every numeric read needs a cast. totalPrice is only concatenated into text, so
     * it can hold any value type.
     */
    final Map priceMap;
    final TextView priceTextView;
    final TextView vipPriceLabel;
    final TextView perSessionTextView;
    final TextViewWithLine totalOriginalPriceView;
    final TextView totalPriceTextView;
    final TextView totalVipPriceTag;
    final TextView totalVipPriceText;
    final CheckBox payAllCheckBox;
    final CheckBox deductCheckBox;
    final RelativeLayout selectedLayout;
    final TextView vipHintView;
    final ShadowLayout shadowLayout;
    final TextView payButton;
    /**
     * Owning dialog, which supplies payService, activity, setSizedPriceText and the
     * selectedVipPrice and resultPrice fields written here.
     */
    final CoursePayDialog dialog;

    /**
     * Arguments are positional and not in field declaration order; for example perSessionTextView
     * comes before payButton.
     */
    SingleCourseVipToggleListener(CoursePayDialog coursePayDialog, RelativeLayout deductLayout, RelativeLayout deductPayLayout, RelativeLayout notPayLayout, TextView deductTextView, ListView vipListView, CheckBox vipExpandBox, RelativeLayout vipSectionLayout, RelativeLayout vipTipLayout, TextView aliasTextView, TextView aliasPriceTextView, TextViewWithLine originalPriceView, Map priceMap, TextView priceTextView, TextView vipPriceLabel, TextViewWithLine totalOriginalPriceView, TextView totalPriceTextView, TextView totalVipPriceTag, TextView totalVipPriceText, TextView perSessionTextView, TextView payButton, CheckBox deductCheckBox, ShadowLayout shadowLayout, TextView vipHintView, RelativeLayout selectedLayout, CheckBox payAllCheckBox) {
        dialog = coursePayDialog;
        this.deductLayout = deductLayout;
        this.deductPayLayout = deductPayLayout;
        this.notPayLayout = notPayLayout;
        this.deductTextView = deductTextView;
        this.vipListView = vipListView;
        this.vipExpandBox = vipExpandBox;
        this.vipSectionLayout = vipSectionLayout;
        this.vipTipLayout = vipTipLayout;
        this.aliasTextView = aliasTextView;
        this.aliasPriceTextView = aliasPriceTextView;
        this.originalPriceView = originalPriceView;
        this.priceMap = priceMap;
        this.priceTextView = priceTextView;
        this.vipPriceLabel = vipPriceLabel;
        this.totalOriginalPriceView = totalOriginalPriceView;
        this.totalPriceTextView = totalPriceTextView;
        this.totalVipPriceTag = totalVipPriceTag;
        this.totalVipPriceText = totalVipPriceText;
        this.perSessionTextView = perSessionTextView;
        this.payButton = payButton;
        this.deductCheckBox = deductCheckBox;
        this.shadowLayout = shadowLayout;
        this.vipHintView = vipHintView;
        this.selectedLayout = selectedLayout;
        this.payAllCheckBox = payAllCheckBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Checking only requests the deduction order; every VIP-state view update happens in
        // VipOrderCallback.onLoaded.
        if (isChecked) {
            dialog.payService.getDeductionOrder(new VipOrderCallback(this));
        } else {
            // Unchecking restores the non-VIP prices. VipOrderCallback repeats these steps for an
            // empty VIP list, so both places must change together.
            dialog.selectedVipPrice = 0;
            // Paying is always possible in the non-VIP state, so the button is enabled
            // unconditionally.
            payButton.setEnabled(true);
            originalPriceView.setVisibility(View.GONE);
            // The plain unit price becomes the main figure and the VIP price moves into the
            // bracketed label. For example, a Float 45.0 under vipPrice shows as "(VIP￥45.0)".
            dialog.setSizedPriceText(priceTextView, 12, 13, priceMap.get("price") + "");
            priceTextView.setTextColor(Color.parseColor("#3C464F"));
            vipPriceLabel.setText("(VIP￥" + priceMap.get("vipPrice") + ")");
            // The undiscounted total is struck through with a 1 dp grey line, and the discounted
            // total below becomes the main figure.
            dialog.setSizedPriceText(totalOriginalPriceView, 11, 11, priceMap.get("totalPrice") + "");
            totalOriginalPriceView.setLine(Color.parseColor("#A1AAB2"), DensityUtils.dip2px(dialog.activity, 1));
            dialog.setSizedPriceText(totalPriceTextView, 12, 13, priceMap.get("totalDisPrice") + "");
            totalPriceTextView.setTextColor(Color.parseColor("#3C464F"));
            totalVipPriceTag.setVisibility(View.GONE);
            totalVipPriceText.setText("(VIP￥" + priceMap.get("totalVipPrice") + ")");
            totalVipPriceText.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = DensityUtils.dip2px(dialog.activity, 5);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            int count = ((Integer) priceMap.get("count"));
            Float price = (Float) priceMap.get("totalDisPrice");
            // Rounded to two decimals, e.g. 100 / 3 = 33.333 -> 3333 -> 33.33; count must be
            // non-zero.
            float averagePrice = ((float) Math.round((price / count) * 100)) / 100;
            // Float concatenation drops trailing zeros, so 33.30 is shown as 33.3.
            perSessionTextView.setText("折后均价仅￥" + averagePrice + "/节");

            deductLayout.setVisibility(View.GONE);
            vipSectionLayout.setVisibility(View.GONE);
            vipTipLayout.setVisibility(View.GONE);
            vipHintView.setVisibility(View.GONE);
            shadowLayout.setVisibility(View.GONE);

            // A selected selectedLayout pays the unit price; otherwise the discounted total is
            // paid.
            if (selectedLayout.isSelected()) {
                // Keeps two decimals, e.g. 59.999 -> 6000 -> 60.0.
                float roundedCents = (float) Math.round(((Float) priceMap.get("price")) * 100);
                dialog.resultPrice = roundedCents / 100;
            } else {
                // Same two-decimal rounding, e.g. 120.456 -> 12045.6 -> 12046 -> 120.46.
                float roundedCents = (float) Math.round(((Float) priceMap.get("totalDisPrice")) * 100);
                dialog.resultPrice = roundedCents / 100;
            }
            // Produces a label such as "￥120.46  去支付", which matches the amount stored on the
            // dialog.
            payButton.setText("￥" + dialog.resultPrice + "  去支付");
        }
        // Runs in both states, so the package list collapses and pay-all is cleared on every
        // toggle.
        vipExpandBox.setChecked(false);
        payAllCheckBox.setChecked(false);
    }
}
