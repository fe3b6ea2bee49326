/*
 * Handles the deduction-order response requested by DiscountToggleListener, writing into that
 * listener's views and the shared CoursePayDialog fields. The deduction flag and amount decide
 * which deduction views show. A non-empty VIP package list then preselects its first package and
 * adds its price to the VIP total. An empty list falls back to the unchecked state.
 */
package com.brivetro.student1.view;

import android.view.View;
import android.widget.Toast;

import com.brivetro.student1.entity.RecordDeductOrderBean;
import com.brivetro.student1.utils.CourseRecordApi;

import app.adapter.VipOrderAdapter;

// Fills in the VIP package and deduction views once the deduction order has been loaded.
class DiscountLoadCallback implements CourseRecordApi.DeductOrderCallback {
    final DiscountToggleListener listener;

    DiscountLoadCallback(DiscountToggleListener listener) { this.listener = listener; }

    @Override
    public void onLoaded(RecordDeductOrderBean response) {
        // A null response changes nothing: no view or dialog field is touched.
        if (response != null) {
            // For the flag "1" only the paid layout shows, and deductPrice and deductOrders keep
            // their earlier values.
            if ("1".equals(response.getHasDeductionOrderNotPay())) {
                listener.deductContainer.setVisibility(View.VISIBLE);
                listener.deductPayLayout.setVisibility(View.GONE);
                listener.deductPaidLayout.setVisibility(View.VISIBLE);
            } else {
                listener.dialog.deductPrice = response.getDeductionOrder().getTotal_fee();
                // A total of zero or less hides the whole deduction block but still leaves that
                // value in deductPrice.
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
                VipOrderAdapter orderAdapter = new VipOrderAdapter(listener.dialog.activity, listener.dialog.vipOrders);
                listener.vipList.setAdapter(orderAdapter);
                // With only one package, INVISIBLE hides the box but, unlike GONE, keeps its space
                // in the layout.
                if (listener.dialog.vipOrders.size() == 1) {
                    listener.vipCheckBox.setVisibility(View.INVISIBLE);
                } else {
                    listener.vipCheckBox.setVisibility(View.VISIBLE);
                }

                listener.vipPriceLayout.setVisibility(View.VISIBLE);
                listener.vipFooterLayout.setVisibility(View.VISIBLE);

                // Index 0 is preselected, and its alias, its id as a string and its price are
                // copied into dialog fields.
                listener.dialog.selectedIndex = 0;
                listener.dialog.selectedAlias = listener.dialog.vipOrders.get(listener.dialog.selectedIndex).getAlias();
                listener.dialog.selectedVipId = listener.dialog.vipOrders.get(listener.dialog.selectedIndex).getId() + "";
                listener.dialog.selectedVipPrice = listener.dialog.vipOrders.get(listener.dialog.selectedIndex).getPrice();

                listener.aliasText.setText(listener.dialog.selectedAlias);
                listener.priceText.setText(listener.dialog.selectedAlias + "(￥" + listener.dialog.selectedVipPrice + ")");
                // The total line shows only totalVipPrice, while resultPrice below also adds the
                // selected package price.
                listener.dialog.setPriceWithVipText(listener.totalPriceText, listener.priceMap.get("totalVipPrice") + "", "(VIP)");
                // rounded to two decimal places
                listener.dialog.resultPrice = (float) Math.round((listener.dialog.selectedVipPrice + (float) listener.priceMap.get("totalVipPrice")) * 100) / 100;
                // Example: package price 98.0 plus totalVipPrice 20.5 gives 11850 after
                // multiplying by 100 and rounding, so resultPrice is 118.5. The priceMap value
                // must be a Float for the cast to succeed.
                listener.payButton.setText("￥" + listener.dialog.resultPrice + "  去支付");
            } else {
                // An empty or null list unchecks the VIP toggle and resets views and prices the
                // same way the listener's unchecked branch does.
                Toast.makeText(listener.dialog.activity, "未获取到VIP套餐资源", Toast.LENGTH_SHORT).show();
                listener.vipToggleBox.setChecked(false);
                listener.payButton.setEnabled(true);
                listener.vipPriceLayout.setVisibility(View.GONE);
                listener.vipFooterLayout.setVisibility(View.GONE);
                listener.shadowLayout.setVisibility(View.GONE);
                listener.deductContainer.setVisibility(View.GONE);
                listener.vipInfoText.setVisibility(View.GONE);

                listener.dialog.selectedVipPrice = 0f;
                // Type 1 totals from totalDisPrice and shows the VIP price as a suffix; any other
                // type totals from totalVipPrice.
                if (listener.type == 1) {
                    listener.dialog.setPriceWithVipText(listener.totalPriceText, listener.priceMap.get("totalDisPrice") + "", "(VIP￥" + listener.priceMap.get("totalVipPrice") + ")");
                    listener.dialog.resultPrice = (float) Math.round((float) listener.priceMap.get("totalDisPrice") * 100) / 100;
                } else {
                    listener.dialog.setPriceWithVipText(listener.totalPriceText, listener.priceMap.get("totalVipPrice") + "", "(VIP)");
                    listener.dialog.resultPrice = (float) Math.round((float) listener.priceMap.get("totalVipPrice") * 100) / 100;
                }
                listener.payButton.setText("￥" + listener.dialog.resultPrice + "  去支付");
            }
        }
    }

    @Override
    public void onError(String error) {
        // Failures only show the message, and views and dialog prices are left as they were.
        Toast.makeText(listener.dialog.activity, error, Toast.LENGTH_SHORT).show();
    }
}
