// Stand-in for zxing-lite 1.1.x's com.king.zxing.CaptureActivity: shows the layout of
// getLayoutId() and owns the CaptureHelper that passes scan results to onResultCallback.
// The camera preview is a device and is not driven.
package com.king.zxing;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public abstract class CaptureActivity extends AppCompatActivity implements CaptureHelper.OnCaptureCallback {
    private CaptureHelper captureHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        captureHelper = new CaptureHelper(this, this);
    }

    public abstract int getLayoutId();

    public CaptureHelper getCaptureHelper() {
        return captureHelper;
    }

    /** Returns true when the result was handled here; false lets the helper return it. */
    @Override
    public boolean onResultCallback(String result) {
        return false;
    }
}
