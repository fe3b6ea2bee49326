/*
 * Runs when the user confirms the OCR tip popup, repeating OcrClickListener's decision with that
 * listener's activity and URL.
 */
package com.brivetro.student1.activity;

import android.content.SharedPreferences;

import com.brivetro.student1.utils.CompositionDialogHelper;

/**
 * OCR 提示确认回调
 */
class OcrTipConfirmCallback implements CompositionDialogHelper.OcrTipCallback {

    private final OcrClickListener clickListener;

    OcrTipConfirmCallback(OcrClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onConfirm() {
        // Counts 0 and 1 both start OCR; any other value, for example 2, stores choose=1 in the
        // "pay" preferences and sets the count to 1 without running OCR.
        if (clickListener.activity.pageTurnCount == 1) {
            clickListener.activity.englishOcrByUrlto(clickListener.url);
        } else if (clickListener.activity.pageTurnCount == 0) {
            clickListener.activity.englishOcrByUrlto(clickListener.url);
        } else {
            SharedPreferences.Editor payEditor = clickListener.activity.getSharedPreferences("pay", 0).edit();
            payEditor.putInt("choose", 1);
            payEditor.apply();
            clickListener.activity.pageTurnCount = 1;
        }
    }
}
