/*
 * Customises the library's QR scanner screen: it supplies its own layout, tunes the CaptureHelper
 * scanning options and adds a button that decodes a code from a gallery image. A picked image
 * comes back through onActivityResult with request code 2 and is turned into a file path. That
 * path is decoded on a background thread, and the text is posted back to the UI thread, which
 * finishes the activity with the result in the "SCAN_RESULT" extra.
 */
package com.brivetro.student1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.king.zxing.CaptureActivity;
import com.king.zxing.CaptureHelper;
import com.king.zxing.camera.FrontLightMode;
import com.brivetro.student1.R;
import com.brivetro.student1.utils.ImagePathUtils;
import com.brivetro.student1.utils.StatusBarUtils;

/**
 * <p>
 * Description:  扫描
 */
public class CustomCaptureActivity extends CaptureActivity implements View.OnClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.composition_layout_barcode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageView ivBack = findViewById(R.id.ivBack);
        ImageView ivPhoto = findViewById(R.id.ivPhoto);

        ivPhoto.setOnClickListener(this);
        ivBack.setOnClickListener(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        StatusBarUtils.applyToolbar(this,toolbar,0.2f);
        // 扫描配置
        CaptureHelper captureHelper = getCaptureHelper();
        // Scans a single code with a beep and no vibration, also reads vertical and color-inverted
        // codes, and lets the front light switch automatically using the 45 and 100 lux
        // thresholds.
        captureHelper.vibrate(false);
        captureHelper.playBeep(true);
        captureHelper.supportVerticalCode(true);
        captureHelper.frontLightMode(FrontLightMode.AUTO);
        captureHelper.tooDarkLux(45.0f);
        captureHelper.brightEnoughLux(100.0f);
        captureHelper.continuousScan(false);
        captureHelper.supportLuminanceInvert(true);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id != R.id.ivBack) {
            if (id == R.id.ivPhoto) {
                pickImage();
            }
        } else {
            onBackPressed();
        }
    }

    /**
     * 选择系统图片
     */
    private void pickImage() {
        // Request code 2 ties this pick to the matching branch in onActivityResult.
        Intent innerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        innerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(innerIntent, 2);
    }


    /**
     * Defers entirely to the library's default result handling.
     */
    @Override
    public boolean onResultCallback(String result) {
        return super.onResultCallback(result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Decoding is attempted for request code 2 whatever the result code is.
        if (requestCode == 2) {
            decodeImageFromIntent(data);
        }
    }

    /**
     * 解码刚刚返回的图片
     */
    private void decodeImageFromIntent(Intent data) {
        String path = ImagePathUtils.getImagePath(this, data);
        Log.d("CaptureScan", "path:" + path);

        // An empty or null path stops here, and the scanner stays open.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        // parseQRCode runs off the main thread; only finishWithResult touches the activity, and
        // runOnUiThread posts it back.
        runInBackground(new Runnable() {
            @Override
            public void run() {
                final String result = com.king.zxing.util.CodeUtils.parseQRCode(path);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finishWithResult(result);
                    }
                });
            }
        });

    }

    private void runInBackground(final Runnable runnable) {
        new Thread(runnable).start();
    }

    /**
     * Returns RESULT_OK with the decoded text under "SCAN_RESULT" and closes the scanner.
     */
    private void finishWithResult(String result) {
        Log.d("CaptureScan", "result:" + result);
        Intent resultIntent = new Intent();
        resultIntent.putExtra("SCAN_RESULT", result);
        setResult(RESULT_OK, resultIntent);
        finish();
    }


}
