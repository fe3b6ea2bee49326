/*
 * Handles the deduction-order response requested by FreeToggleListener, updating that listener's
 * views and the shared CoursePayDialog fields. The deduction views follow the unpaid flag and the
 * amount. A non-empty VIP list shows the package list and prices the first package on its own. An
 * empty list unchecks the toggle, sets orderType to 2 and restores the full price from priceMap.
 */
package com.brivetro.student1.view;

import android.view.View;
import android.widget.Toast;

import com.brivetro.student1.entity.RecordDeductOrderBean;
import com.brivetro.student1.utils.CourseRecordApi;

import app.adapter.VipOrderAdapter;

// Fills in the VIP package and deduction views once the deduction order has been loaded.
class FreeLoadCallback implements CourseRecordApi.DeductOrderCallback {
    final FreeToggleListener listener;

    FreeLoadCallback(FreeToggleListener listener) { this.listener = listener; }

    @Override
    public void onLoaded(RecordDeductOrderBean response) {
        // For the flag "1" only the paid layout shows, and deductPrice and deductOrders keep their
        // earlier values.
        if ("1".equals(response.getHasDeductionOrderNotPay())) {
            listener.deductContainer.setVisibility(View.VISIBLE);
            listener.deductPayLayout.setVisibility(View.GONE);
            listener.deductPaidLayout.setVisibility(View.VISIBLE);
        } else {
            listener.dialog.deductPrice = response.getDeductionOrder().getTotal_fee();
            // A total of zero or less hides the deduction block, though the value stays in
            // deductPrice.
            if (listener.dialog.deductPrice > 0) {
                listener.deductContainer.setVisibility(View.VISIBLE);
                listener.deductPayLayout.setVisibility(View.VISIBLE);
                listener.deductPaidLayout.setVisibility(View.GONE);
                listener.dialog.deductOrders = response.getDeductionOrder().getOrder_list();
                listener.deductText.setText("您可抵扣" + listener.dialog.deductPrice + "元");
            } else {
                listener.deductContainer.setVisibility(View.GONE);
            }
        }

        listener.dialog.vipOrders = response.getVipList();
        if (listener.dialog.vipOrders != null && listener.dialog.vipOrders.size() > 0) {
            // In this flow the container around the list is shown as well, and no footer or info
            // view is involved.
            listener.vipListContainer.setVisibility(View.VISIBLE);
            listener.vipPriceLayout.setVisibility(View.VISIBLE);

            VipOrderAdapter orderAdapter = new VipOrderAdapter(listener.dialog.activity, listener.dialog.vipOrders);
            listener.vipList.setAdapter(orderAdapter);
            // A single package hides the check box with INVISIBLE, so its layout space remains.
            if (listener.dialog.vipOrders.size() == 1) {
                listener.vipCheckBox.setVisibility(View.INVISIBLE);
            } else {
                listener.vipCheckBox.setVisibility(View.VISIBLE);
            }

            // The first package is copied into the dialog, and selectedIndex is then set to match
            // it.
            listener.dialog.selectedAlias = listener.dialog.vipOrders.get(0).getAlias();
            listener.dialog.selectedVipId = listener.dialog.vipOrders.get(0).getId() + "";
            listener.dialog.selectedVipPrice = listener.dialog.vipOrders.get(0).getPrice();

            listener.dialog.selectedIndex = 0;
            listener.aliasText.setText(listener.dialog.selectedAlias);
            listener.priceText.setText(listener.dialog.selectedAlias + "(￥" + listener.dialog.selectedVipPrice + ")");
            // rounded to two decimal places
            listener.dialog.resultPrice = (float) Math.round(listener.dialog.selectedVipPrice * 100) / 100;
            // resultPrice is the package price alone, with no priceMap amount added. For example,
            // 49.996 times 100 rounds to 5000, giving 50.0.
            listener.payButton.setText("￥" + listener.dialog.resultPrice + "  去支付");
        } else {
            // For an empty or null list, the toggle is unchecked and views and prices reset as in
            // the listener's unchecked branch, including orderType 2 and a zero deductPrice.
            Toast.makeText(listener.dialog.activity, "未获取到VIP套餐资源", Toast.LENGTH_SHORT).show();
            listener.freeToggleBox.setChecked(false);
            listener.dialog.orderType = 2;
            listener.vipListContainer.setVisibility(View.GONE);
            listener.vipPriceLayout.setVisibility(View.GONE);
            listener.shadowLayout.setVisibility(View.GONE);
            listener.deductContainer.setVisibility(View.GONE);
            listener.payButton.setEnabled(true);

            listener.dialog.selectedVipPrice = 0f;
            listener.dialog.deductPrice = 0f;
            // Type 1 totals from the "price" key and other types from "totalPrice"; both values
            // must be Float for the cast.
            if (listener.type == 1) {
                listener.dialog.setPriceWithVipText(listener.totalPriceText, listener.priceMap.get("price") + "", "(VIP免费)");
                listener.dialog.resultPrice = (float) Math.round((float) listener.priceMap.get("price") * 100) / 100;
            } else {
                listener.dialog.setPriceWithVipText(listener.totalPriceText, listener.priceMap.get("totalPrice") + "", "(VIP免费)");
                listener.dialog.resultPrice = (float) Math.round((float) listener.priceMap.get("totalPrice") * 100) / 100;
            }
            listener.payButton.setText("￥" + listener.dialog.resultPrice + "  去支付");
        }
    }

    @Override
    public void onError(String error) {
        // Errors only show the message; the toggle stays checked and no view changes.
        Toast.makeText(listener.dialog.activity, error, Toast.LENGTH_SHORT).show();
    }
}
