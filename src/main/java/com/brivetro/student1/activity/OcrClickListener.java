/*
 * Click handler for the OCR option in a ReadModeDialog. If the "ocr_tip" flag is unset, it shows
 * the tip popup and leaves the choice to OcrTipConfirmCallback. Otherwise a page-turn count of 0
 * or 1 starts OCR on the stored URL. Any other count instead writes choose=1 to the "pay"
 * preferences and resets the count to 1. The dialog closes in every case.
 */
package com.brivetro.student1.activity;

import android.content.SharedPreferences;
import android.view.View;

import com.brivetro.student1.view.ReadModeDialog;

/**
 * OCR 点击回调
 */
class OcrClickListener implements View.OnClickListener {

    final TestActivity activity;
    final String url;
    final ReadModeDialog dialog;

    OcrClickListener(TestActivity activity, String url, ReadModeDialog dialog) {
        this.activity = activity;
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.messageHandler.obtainMessage();
        boolean ocr_tip = activity.cacheHelper.getBoolean("ocr_tip", false);
        if (!ocr_tip) {
            activity.errorHandler.showOcrTipPopup(new OcrTipConfirmCallback(this));
        } else if (activity.pageTurnCount == 1) {
            activity.englishOcrByUrlto(url);
        } else if (activity.pageTurnCount == 0) {
            activity.englishOcrByUrlto(url);
        } else {
            // Mode 0 is Context.MODE_PRIVATE; apply() writes to disk asynchronously.
            SharedPreferences.Editor payEditor = activity.getSharedPreferences("pay", 0).edit();
            payEditor.putInt("choose", 1);
            payEditor.apply();
            activity.pageTurnCount = 1;
        }
        dialog.dismiss();
    }
}
