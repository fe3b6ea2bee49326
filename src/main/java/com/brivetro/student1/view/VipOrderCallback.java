/*
 * Fills a VIP purchase dialog once deduction and VIP package data arrive, writing into the views
 * and fields that the toggle listener and its dialog share. onLoaded first sets up the deduction
 * row, either a reminder about an unpaid deduction order or the available credit. It then takes
 * one of two pricing modes: plain and discounted prices when no VIP packages came back, or VIP
 * prices with the first package preselected. In both modes it works out the per-session average
 * and the amount shown on the pay button.
 */
package com.brivetro.student1.view;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brivetro.student1.entity.RecordDeductOrderBean;
import com.brivetro.student1.utils.DensityUtils;
import com.brivetro.student1.utils.CourseRecordApi;

import app.adapter.VipOrderAdapter;

/**
 * 加载VIP订单的回调
 */
class VipOrderCallback implements CourseRecordApi.DeductOrderCallback {
    /**
     * Holds every view this callback updates, plus the dialog whose price and selection fields it
     * writes for later use by the listener.
     */
    final SingleCourseVipToggleListener listener;

    VipOrderCallback(SingleCourseVipToggleListener toggleListener) {
        this.listener = toggleListener;
    }

    @Override
    public void onLoaded(RecordDeductOrderBean data) {
        // Calling equals on the constant also handles a null flag, which counts as no unpaid
        // order; an unpaid order shows the reminder and hides the payable-credit row.
        if ("1".equals(data.getHasDeductionOrderNotPay())) {
            listener.deductLayout.setVisibility(View.VISIBLE);
            listener.deductPayLayout.setVisibility(View.GONE);
            listener.notPayLayout.setVisibility(View.VISIBLE);
        } else {
            // The deduction total is stored on the dialog even when it is zero or less, and only a
            // positive value reveals the credit row and stores its order list.
            listener.dialog.deductPrice = data.getDeductionOrder().getTotal_fee();
            if (listener.dialog.deductPrice > 0) {
                listener.deductLayout.setVisibility(View.VISIBLE);
                listener.deductPayLayout.setVisibility(View.VISIBLE);
                listener.notPayLayout.setVisibility(View.GONE);
                listener.dialog.deductOrders = data.getDeductionOrder().getOrder_list();
                listener.deductTextView.setText("您可抵扣"+listener.dialog.deductPrice+"元");
            } else {
                listener.deductLayout.setVisibility(View.GONE);
            }
        }

        listener.dialog.vipOrders = data.getVipList();
        // In this branch the deduction row is hidden again further down, whatever the block above
        // decided, and the VIP package price is reset to zero.
        if (listener.dialog.vipOrders == null || listener.dialog.vipOrders.size() <= 0) {
            Toast.makeText(listener.dialog.activity, "未获取到VIP套餐资源", Toast.LENGTH_SHORT).show();
            listener.deductCheckBox.setChecked(false);
            listener.dialog.selectedVipPrice = 0;
            listener.payButton.setEnabled(true);
            listener.originalPriceView.setVisibility(View.GONE);
            listener.dialog.setSizedPriceText(listener.priceTextView, 12, 13, listener.priceMap.get("price") + "");
            listener.priceTextView.setTextColor(Color.parseColor("#3C464F"));
            listener.vipPriceLabel.setText("(VIP￥" + listener.priceMap.get("vipPrice") + ")");
            listener.dialog.setSizedPriceText(listener.totalOriginalPriceView, 11, 11, listener.priceMap.get("totalPrice") + "");
            listener.totalOriginalPriceView.setLine(Color.parseColor("#A1AAB2"), DensityUtils.dip2px(listener.dialog.activity, 1));
            listener.dialog.setSizedPriceText(listener.totalPriceTextView, 12, 13, listener.priceMap.get("totalDisPrice") + "");
            listener.totalPriceTextView.setTextColor(Color.parseColor("#3C464F"));
            listener.totalVipPriceTag.setVisibility(View.GONE);
            listener.totalVipPriceText.setText("(VIP￥" + listener.priceMap.get("totalVipPrice") + ")");
            listener.totalVipPriceText.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = DensityUtils.dip2px(listener.dialog.activity, 5);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // priceMap must hold a Float under the price keys and an Integer under count, or these
            // casts throw ClassCastException; for example 100.0 over 3 sessions gives 3333.33,
            // which rounds to 3333, which becomes 33.33.
            float sessionPrice = ((float) Math.round(((Float) listener.priceMap.get("totalDisPrice")) / ((Integer) listener.priceMap.get("count")) * 100)) / 100;
            listener.perSessionTextView.setText("折后均价仅￥" + sessionPrice + "/节");
            listener.vipSectionLayout.setVisibility(View.GONE);
            listener.vipTipLayout.setVisibility(View.GONE);
            listener.shadowLayout.setVisibility(View.GONE);
            listener.deductLayout.setVisibility(View.GONE);
            listener.vipHintView.setVisibility(View.GONE);
            // A selected single-item layout charges just the single price; otherwise the
            // discounted total is charged. For example, 19.999 becomes 2000 after scaling and
            // rounding, and 20.0 after dividing.
            if (listener.selectedLayout.isSelected()) {
                listener.dialog.resultPrice = (float) Math.round(((Float) listener.priceMap.get("price")) * 100) / 100;
            } else {
                listener.dialog.resultPrice = (float) Math.round(((Float) listener.priceMap.get("totalDisPrice")) * 100) / 100;
            }
            listener.payButton.setText("￥" + listener.dialog.resultPrice + "  去支付");
        } else {
            VipOrderAdapter adapter = new VipOrderAdapter(listener.dialog.activity, listener.dialog.vipOrders);
            listener.vipListView.setAdapter(adapter);
            // With only one package there is nothing to expand, so the box is made INVISIBLE,
            // which keeps its layout space, rather than GONE.
            if (listener.dialog.vipOrders.size() == 1) {
                listener.vipExpandBox.setVisibility(View.INVISIBLE);
            } else {
                listener.vipExpandBox.setVisibility(View.VISIBLE);
            }

            listener.vipSectionLayout.setVisibility(View.VISIBLE);
            listener.vipTipLayout.setVisibility(View.VISIBLE);

            // The first package is preselected, and selectedIndex 0 keeps the stored index in step
            // with the alias, price and id taken from that same entry.
            listener.dialog.selectedAlias = listener.dialog.vipOrders.get(0).getAlias();
            listener.dialog.selectedVipPrice = listener.dialog.vipOrders.get(0).getPrice();
            listener.dialog.selectedVipId = listener.dialog.vipOrders.get(0).getId() + "";
            listener.dialog.selectedIndex = 0;

            listener.aliasTextView.setText(listener.dialog.selectedAlias);
            listener.aliasPriceTextView.setText(listener.dialog.selectedAlias + "(￥" + listener.dialog.selectedVipPrice + ")");

            // In VIP mode the regular price is shown struck through as the original, and the VIP
            // price takes its place in orange.
            listener.originalPriceView.setVisibility(View.VISIBLE);
            listener.dialog.setSizedPriceText(listener.originalPriceView, 11, 11, (listener.priceMap.get("price") + ""));
            listener.originalPriceView.setLine(Color.parseColor("#A1AAB2"), DensityUtils.dip2px(listener.dialog.activity, 1));
            listener.dialog.setSizedPriceText(listener.priceTextView, 12, 13, (listener.priceMap.get("vipPrice") + ""));
            listener.priceTextView.setTextColor(Color.parseColor("#FE6D25"));
            listener.vipPriceLabel.setText("(VIP)");

            listener.dialog.setSizedPriceText(listener.totalOriginalPriceView, 11, 11, listener.priceMap.get("totalPrice") + "");
            listener.totalOriginalPriceView.setLine(Color.parseColor("#A1AAB2"), DensityUtils.dip2px(listener.dialog.activity, 1));
            listener.dialog.setSizedPriceText(listener.totalPriceTextView, 12, 13, (listener.priceMap.get("totalVipPrice") + ""));
            listener.totalPriceTextView.setTextColor(Color.parseColor("#FE6D25"));

            listener.totalVipPriceTag.setVisibility(View.VISIBLE);
            listener.totalVipPriceText.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = DensityUtils.dip2px(listener.dialog.activity, 10);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // This is the average per session for the VIP total rather than the discounted total,
            // rounded to two places the same way as in the branch above.
            float sessionPrice = ((float) Math.round(((Float) listener.priceMap.get("totalVipPrice")) / ((Integer) listener.priceMap.get("count")) * 100)) / 100;
            listener.perSessionTextView.setText("折后均价仅￥" + sessionPrice + "/节");
            // actionType 1 charges one item's VIP price and any other value charges the VIP total,
            // with the package price added either way; for example 50.0 plus 30.0 gives a button
            // label of 80.0.
            if (listener.dialog.actionType == 1) {
                listener.dialog.resultPrice = (float) Math.round((((Float) listener.priceMap.get("vipPrice")) + listener.dialog.selectedVipPrice) * 100) / 100;
            } else {
                listener.dialog.resultPrice = (float) Math.round((((Float) listener.priceMap.get("totalVipPrice")) + listener.dialog.selectedVipPrice) * 100) / 100;
            }
            listener.payButton.setText("￥" + listener.dialog.resultPrice + "  去支付");
        }
    }

    @Override
    public void onError(String message) {
        // On failure only the message is toasted, so the views and dialog fields keep whatever
        // values they held before.
        Toast.makeText(listener.dialog.activity, message, Toast.LENGTH_SHORT).show();
    }
}
