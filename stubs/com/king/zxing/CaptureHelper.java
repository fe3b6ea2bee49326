// Stand-in for zxing-lite 1.1.x's com.king.zxing.CaptureHelper: holds the scan options the
// activity sets and hands a decoded result to it. The camera is a device that is not driven
// here, so a result arrives only through onResult.
package com.king.zxing;

import android.app.Activity;
import android.content.Intent;

import com.google.zxing.Result;
import com.king.zxing.camera.FrontLightMode;

public class CaptureHelper {
    public static final String SCAN_RESULT = "SCAN_RESULT";

    private final Activity activity;
    private final OnCaptureCallback onCaptureCallback;
    private boolean playBeep;
    private boolean vibrate;
    private boolean supportVerticalCode;
    private boolean continuousScan;
    private boolean supportLuminanceInvert;
    private FrontLightMode frontLightMode = FrontLightMode.OFF;
    private float tooDarkLux;
    private float brightEnoughLux;

    public interface OnCaptureCallback {
        boolean onResultCallback(String result);
    }

    public CaptureHelper(Activity activity, OnCaptureCallback onCaptureCallback) {
        this.activity = activity;
        this.onCaptureCallback = onCaptureCallback;
    }

    public CaptureHelper playBeep(boolean playBeep) {
        this.playBeep = playBeep;
        return this;
    }

    public CaptureHelper vibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    public CaptureHelper supportVerticalCode(boolean supportVerticalCode) {
        this.supportVerticalCode = supportVerticalCode;
        return this;
    }

    public CaptureHelper frontLightMode(FrontLightMode mode) {
        this.frontLightMode = mode;
        return this;
    }

    public CaptureHelper tooDarkLux(float tooDarkLux) {
        this.tooDarkLux = tooDarkLux;
        return this;
    }

    public CaptureHelper brightEnoughLux(float brightEnoughLux) {
        this.brightEnoughLux = brightEnoughLux;
        return this;
    }

    public CaptureHelper continuousScan(boolean continuousScan) {
        this.continuousScan = continuousScan;
        return this;
    }

    public CaptureHelper supportLuminanceInvert(boolean supportLuminanceInvert) {
        this.supportLuminanceInvert = supportLuminanceInvert;
        return this;
    }

    /**
     * A decoded code: the activity's onResultCallback may take it; otherwise the text is
     * returned to the caller as SCAN_RESULT and the activity finishes (unless scanning goes on).
     */
    public void onResult(Result result) {
        String text = result.getText();
        if (onCaptureCallback != null && onCaptureCallback.onResultCallback(text)) {
            return;
        }
        if (!continuousScan) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra(SCAN_RESULT, text));
            activity.finish();
        }
    }
}
