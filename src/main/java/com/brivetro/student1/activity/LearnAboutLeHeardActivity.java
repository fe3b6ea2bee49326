/*
 * Shows one of three image resources, picked by comparing the "title" extra, with a close button
 * that finishes the activity.
 */
package com.brivetro.student1.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import gardavex.rtc.R;

public class LearnAboutLeHeardActivity extends AppCompatActivity {

    private ImageView closeButton;
    private ImageView titleImage;
    private String title;

    private void initData() {
        // The caller must supply the "title" extra: a missing extra gives null, and the equals
        // call below would throw.
        title = getIntent().getStringExtra("title");
        // When no branch matches, the image view keeps whatever the layout sets.
        if (title.equals("")) {
            titleImage.setImageResource(R.mipmap.learn_about_lehearder1);
        } else if (title.equals("")) {
            titleImage.setImageResource(R.mipmap.learn_about_lehearder2);
        } else if (title.equals("")) {
            titleImage.setImageResource(R.mipmap.learn_about_lehearder3);
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        titleImage = findViewById(R.id.img_title);
        closeButton = findViewById(R.id.img_close);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learn_about_le_heard);
        // initView must run first, because initData uses both views it looks up.
        initView();
        initData();
    }
}
