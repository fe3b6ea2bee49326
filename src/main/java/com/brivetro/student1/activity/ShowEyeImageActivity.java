/*
 * Shows one of five eyesight chart images full screen, chosen by the "position" int extra, and
 * closes when the image is tapped.
 */
package com.brivetro.student1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.brivetro.student1.R;

/**
 * 展示视力测试图片
 */
public class ShowEyeImageActivity extends ActivityManager {
    private ImageView imageView;
    private int position;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView so the window opens without the status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.show_eye_image_layout);
        initView();
        initData();
        bindListeners();
    }

    private void bindListeners() {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the image is the only exit handled here besides the system back key.
                finish();
            }
        });

    }

    private void initData() {
        intent = getIntent();
        // Positions 1 to 5 map to eyesight2 to eyesight6. The default 0 when the extra is absent,
        // or any other value, leaves the layout's own background in place.
        position = intent.getIntExtra("position", 0);
        if (position != 0) {
            if (position == 1) {
                imageView.setBackgroundResource(R.drawable.eyesight2);

            } else if (position == 2) {
                imageView.setBackgroundResource(R.drawable.eyesight3);

            } else if (position == 3) {
                imageView.setBackgroundResource(R.drawable.eyesight4);

            } else if (position == 4) {
                imageView.setBackgroundResource(R.drawable.eyesight5);

            } else if (position == 5) {
                imageView.setBackgroundResource(R.drawable.eyesight6);

            }
        }
    }

    private void initView() {
        imageView = (ImageView) findViewById(R.id.image);
    }
}
