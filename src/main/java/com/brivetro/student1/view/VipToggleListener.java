/*
 * Drives the VIP check box in the course pay dialog. A check hands a VipLoadCallback to the
 * dialog's pay service, and that callback fills the views stored in this listener's fields. An
 * uncheck hides the VIP price, footer, shadow, deduction and info views, clears selectedVipPrice
 * and recomputes the total and pay button text from priceMap. Both the package and other check
 * boxes are cleared after either path.
 */
package com.brivetro.student1.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.student1.utils.ShadowLayout;

import java.util.Map;

class VipToggleListener implements CompoundButton.OnCheckedChangeListener {
    final CoursePayDialog dialog;
    final RelativeLayout deductContainer;
    final RelativeLayout deductPayLayout;
    final RelativeLayout deductPaidLayout;
    final TextView deductText;
    final ListView vipList;
    final CheckBox vipCheckBox;
    final RelativeLayout vipPriceLayout;
    final RelativeLayout vipFooterLayout;
    final TextView aliasText;
    final TextView priceText;
    final TextView totalPriceText;
    /**
     * This raw map supplies totalVipPrice and totalDisPrice. The values are unboxed by a float
     * cast, so each must be a Float.
     */
    final Map priceMap;
    final TextView payButton;
    final CheckBox vipToggleBox;
    final ShadowLayout shadowLayout;
    final TextView vipInfoText;
    /**
     * Only tested against 1, which makes the total come from totalDisPrice.
     */
    final int type;
    final CheckBox otherCheckBox;

    VipToggleListener(final CoursePayDialog dialog, final RelativeLayout deductContainer, final RelativeLayout deductPayLayout,
                      final RelativeLayout deductPaidLayout, final TextView deductText, final ListView vipList,
                      final CheckBox vipCheckBox, final RelativeLayout vipPriceLayout, final RelativeLayout vipFooterLayout,
                      final TextView aliasText, final TextView priceText, final TextView totalPriceText, final Map priceMap,
                      final TextView payButton, final CheckBox vipToggleBox, final ShadowLayout shadowLayout,
                      final TextView vipInfoText, final int type, final CheckBox otherCheckBox) {
        this.dialog = dialog;
        this.deductContainer = deductContainer;
        this.deductPayLayout = deductPayLayout;
        this.deductPaidLayout = deductPaidLayout;
        this.deductText = deductText;
        this.vipList = vipList;
        this.vipCheckBox = vipCheckBox;
        this.vipPriceLayout = vipPriceLayout;
        this.vipFooterLayout = vipFooterLayout;
        this.aliasText = aliasText;
        this.priceText = priceText;
        this.totalPriceText = totalPriceText;
        this.priceMap = priceMap;
        this.payButton = payButton;
        this.vipToggleBox = vipToggleBox;
        this.shadowLayout = shadowLayout;
        this.vipInfoText = vipInfoText;
        this.type = type;
        this.otherCheckBox = otherCheckBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Views are left for the callback; this branch only starts the request.
            dialog.payService.getDeductionOrder(new VipLoadCallback(this));
        } else {
            // Re-enables payment and hides everything the callback may have shown for VIP and
            // deduction.
            payButton.setEnabled(true);
            vipPriceLayout.setVisibility(View.GONE);
            vipFooterLayout.setVisibility(View.GONE);
            shadowLayout.setVisibility(View.GONE);
            deductContainer.setVisibility(View.GONE);
            vipInfoText.setVisibility(View.GONE);

            // deductPrice, selectedAlias, selectedVipId and selectedIndex are not reset here, only
            // the VIP price.
            dialog.selectedVipPrice = 0f;
            if (type == 1) {
                dialog.setPriceWithVipText(totalPriceText, priceMap.get("totalDisPrice") + "", "(VIP￥" + priceMap.get("totalVipPrice") + ")");
                dialog.resultPrice = (float) Math.round((float) priceMap.get("totalDisPrice") * 100) / 100;
            } else {
                dialog.setPriceWithVipText(totalPriceText, priceMap.get("totalVipPrice") + "", "(VIP)");
                // Example: totalVipPrice 35.678 becomes 3567.8, rounds to 3568, and resultPrice is
                // 35.68.
                dialog.resultPrice = (float) Math.round((float) priceMap.get("totalVipPrice") * 100) / 100;
            }
            payButton.setText("￥" + dialog.resultPrice + "  去支付");
        }
        // Runs whether the box was checked or unchecked, so both boxes end up cleared each time.
        vipCheckBox.setChecked(false);
        otherCheckBox.setChecked(false);
    }
}
