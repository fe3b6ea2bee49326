/*
 * Reacts to a toggle in the course pay dialog. Checking it requests the deduction order through
 * the dialog's pay service, with a FreeLoadCallback that reads the views held here. Unchecking
 * sets orderType to 2, hides the VIP list, price, shadow and deduction views, clears both the VIP
 * and deduction prices, and resets the total from priceMap. The package and other check boxes are
 * unchecked on every toggle.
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

class FreeToggleListener implements CompoundButton.OnCheckedChangeListener {
    final CoursePayDialog dialog;
    final RelativeLayout deductContainer;
    final RelativeLayout deductPayLayout;
    final RelativeLayout deductPaidLayout;
    final TextView deductText;
    final RelativeLayout vipListContainer;
    final RelativeLayout vipPriceLayout;
    final ListView vipList;
    final CheckBox vipCheckBox;
    final TextView aliasText;
    final TextView priceText;
    final TextView payButton;
    final CheckBox freeToggleBox;
    final ShadowLayout shadowLayout;
    /**
     * Only the value 1 is tested; it selects the price key over totalPrice.
     */
    final int type;
    final TextView totalPriceText;
    /**
     * This raw map is read with the keys price and totalPrice, and each value is cast to float, so
     * it must be a Float.
     */
    final Map priceMap;
    final CheckBox otherCheckBox;

    FreeToggleListener(final CoursePayDialog dialog, final RelativeLayout deductContainer, final RelativeLayout deductPayLayout,
                       final RelativeLayout deductPaidLayout, final TextView deductText, final RelativeLayout vipListContainer,
                       final RelativeLayout vipPriceLayout, final ListView vipList, final CheckBox vipCheckBox,
                       final TextView aliasText, final TextView priceText, final TextView payButton, final CheckBox freeToggleBox,
                       final ShadowLayout shadowLayout, final int type, final TextView totalPriceText, final Map priceMap,
                       final CheckBox otherCheckBox) {
        this.dialog = dialog;
        this.deductContainer = deductContainer;
        this.deductPayLayout = deductPayLayout;
        this.deductPaidLayout = deductPaidLayout;
        this.deductText = deductText;
        this.vipListContainer = vipListContainer;
        this.vipPriceLayout = vipPriceLayout;
        this.vipList = vipList;
        this.vipCheckBox = vipCheckBox;
        this.aliasText = aliasText;
        this.priceText = priceText;
        this.payButton = payButton;
        this.freeToggleBox = freeToggleBox;
        this.shadowLayout = shadowLayout;
        this.type = type;
        this.totalPriceText = totalPriceText;
        this.priceMap = priceMap;
        this.otherCheckBox = otherCheckBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // Nothing else changes when checked: orderType is not set here, and the views wait for
            // the callback.
            dialog.payService.getDeductionOrder(new FreeLoadCallback(this));
        } else {
            // orderType 2 is also written by the callback when no packages come back.
            dialog.orderType = 2;
            vipListContainer.setVisibility(View.GONE);
            vipPriceLayout.setVisibility(View.GONE);
            shadowLayout.setVisibility(View.GONE);
            deductContainer.setVisibility(View.GONE);
            payButton.setEnabled(true);

            dialog.selectedVipPrice = 0f;
            // Unlike the VIP toggle, this also zeroes deductPrice, so no deduction carries into
            // the total.
            dialog.deductPrice = 0f;
            if (type == 1) {
                dialog.setPriceWithVipText(totalPriceText, priceMap.get("price") + "","(VIP免费)");
                dialog.resultPrice = (float) Math.round((float) priceMap.get("price") * 100) / 100;
            } else {
                dialog.setPriceWithVipText(totalPriceText, priceMap.get("totalPrice") + "","(VIP免费)");
                // Example: totalPrice 120.5 gives 12050 after multiplying by 100 and rounding, so
                // resultPrice is 120.5.
                dialog.resultPrice = (float) Math.round((float) priceMap.get("totalPrice") * 100) / 100;
            }
            payButton.setText("￥" + dialog.resultPrice + "  去支付");
        }
        // Runs on both check and uncheck, clearing the package and other boxes each time.
        vipCheckBox.setChecked(false);
        otherCheckBox.setChecked(false);
    }
}
