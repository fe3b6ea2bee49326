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
    final CoursePayDialog dialog;

    /**
     * Arguments are positional and not in field declaration order; for example textView9 is the
     * per-lesson text and textView10 the pay button.
     */
    SingleCourseVipToggleListener(CoursePayDialog coursePayDialog, RelativeLayout relativeLayout, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, TextView textView, ListView listView, CheckBox checkBox, RelativeLayout relativeLayout4, RelativeLayout relativeLayout5, TextView textView2, TextView textView3, TextViewWithLine textViewWithLine, Map map, TextView textView4, TextView textView5, TextViewWithLine textViewWithLine2, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, CheckBox checkBox2, ShadowLayout shadowLayout, TextView textView11, RelativeLayout relativeLayout6, CheckBox checkBox3) {
        dialog = coursePayDialog;
        deductLayout = relativeLayout;
        deductPayLayout = relativeLayout2;
        notPayLayout = relativeLayout3;
        deductTextView = textView;
        vipListView = listView;
        vipExpandBox = checkBox;
        vipSectionLayout = relativeLayout4;
        vipTipLayout = relativeLayout5;
        aliasTextView = textView2;
        aliasPriceTextView = textView3;
        originalPriceView = textViewWithLine;
        priceMap = map;
        priceTextView = textView4;
        vipPriceLabel = textView5;
        totalOriginalPriceView = textViewWithLine2;
        totalPriceTextView = textView6;
        totalVipPriceTag = textView7;
        totalVipPriceText = textView8;
        perSessionTextView = textView9;
        payButton = textView10;
        deductCheckBox = checkBox2;
        this.shadowLayout = shadowLayout;
        vipHintView = textView11;
        selectedLayout = relativeLayout6;
        payAllCheckBox = checkBox3;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        // Checking only requests the deduction order; every VIP-state view update happens in
        // VipOrderCallback.onLoaded.
        if (z) {
            dialog.payService.getDeductionOrder(new VipOrderCallback(this));
        } else {
            // Unchecking restores the non-VIP prices. VipOrderCallback repeats these steps for an
            // empty VIP list, so both places must change together.
            dialog.selectedVipPrice = 0;
            payButton.setEnabled(true);
            originalPriceView.setVisibility(View.GONE);
            dialog.setSizedPriceText(priceTextView, 12, 13, priceMap.get("price") + "");
            priceTextView.setTextColor(Color.parseColor("#3C464F"));
            vipPriceLabel.setText("(VIP￥" + priceMap.get("vipPrice") + ")");
            dialog.setSizedPriceText(totalOriginalPriceView, 11, 11, priceMap.get("totalPrice") + "");
            totalOriginalPriceView.setLine(Color.parseColor("#A1AAB2"), DensityUtils.dip2px(dialog.activity, 1));
            dialog.setSizedPriceText(totalPriceTextView, 12, 13, priceMap.get("totalDisPrice") + "");
            totalPriceTextView.setTextColor(Color.parseColor("#3C464F"));
            totalVipPriceTag.setVisibility(View.GONE);
            totalVipPriceText.setText("(VIP￥" + priceMap.get("totalVipPrice") + ")");
            totalVipPriceText.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams.bottomMargin = DensityUtils.dip2px(dialog.activity, 5);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            int i = ((Integer) priceMap.get("count"));
            Float price = (Float) priceMap.get("totalDisPrice");
            // Rounded to two decimals, e.g. 100 / 3 = 33.333 -> 3333 -> 33.33; count must be
            // non-zero.
            float a2 = ((float) Math.round((price / i) * 100)) / 100;
            perSessionTextView.setText("折后均价仅￥" + a2 + "/节");

            deductLayout.setVisibility(View.GONE);
            vipSectionLayout.setVisibility(View.GONE);
            vipTipLayout.setVisibility(View.GONE);
            vipHintView.setVisibility(View.GONE);
            shadowLayout.setVisibility(View.GONE);

            if (selectedLayout.isSelected()) {
                // Keeps two decimals, e.g. 59.999 -> 6000 -> 60.0.
                float r = (float) Math.round(((Float) priceMap.get("price")) * 100);
                dialog.resultPrice = r / 100;
            } else {
                float r = (float) Math.round(((Float) priceMap.get("totalDisPrice")) * 100);
                dialog.resultPrice = r / 100;
            }
            payButton.setText("￥" + dialog.resultPrice + "  去支付");
        }
        // Runs in both states, so the package list collapses and pay-all is cleared on every
        // toggle.
        vipExpandBox.setChecked(false);
        payAllCheckBox.setChecked(false);
    }
}
