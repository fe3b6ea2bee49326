/*
 * Shows a pushed notification's title, summary and optional image, as a popup activity of the
 * Alibaba push SDK. Content arrives one of two ways. In onCreate it comes from title, summary and
 * a JSON extraMap in the launching intent. Through onSysNoticeOpened, the values are stored in
 * fields and message 0 is posted to a Handler that calls showContent. Both paths fill the same
 * three fields, and showContent renders them.
 */
package com.brivetro.student1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivetro.student1.R;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class NotificationPopupDetailActivity extends AndroidPopupActivity {
    /**
     * Starts as an empty map so showContent can call get on it even when no extras were delivered.
     */
    private Map<String, String>     extras = new HashMap<>();
    private String       title;
    private String       summary;
    private ImageView    closeButton;
    private LinearLayout imageContainer;
    private ImageView    imageView;
    private TextView     titleText;
    private TextView     bodyText;
    /**
     * Created while the activity is constructed on the main thread, so its messages, and the
     * showContent call they trigger, run on the main looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                showContent(title, summary, extras);
            }
        }
    };

    private void showContent(String title, String summary, Map<String, String> extras) {
        titleText.setText(title);
        bodyText.setText(summary);
        String imgUrl = extras.get("imageUrl");
        // Only an exact empty string hides the image; a missing key returns null and takes the
        // visible branch.
        if ("".equals(imgUrl)) {
            imageContainer.setVisibility(View.GONE);
        } else {
            imageContainer.setVisibility(View.VISIBLE);
            Glide.with(this).load(imgUrl).into(imageView);
        }
    }

    private void initView() {
        imageContainer = (LinearLayout) findViewById(R.id.front_image_container);
        imageView = (ImageView) findViewById(R.id.front_image_view);
        titleText = (TextView) findViewById(R.id.front_title_text);
        bodyText = (TextView) findViewById(R.id.front_body_text);
        closeButton = (ImageView) findViewById(R.id.front_close_button);
    }

    private void setListener() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_popup_detail);
        initView();
        setListener();

        Intent intent = getIntent();

        String getTitle = intent.getStringExtra("title");
        String getSummary = intent.getStringExtra("summary");

        // Intent values are used only when title and summary are both present; otherwise the
        // fields keep their earlier values, which start as null.
        if (getTitle != null && getSummary != null) {
            title = getTitle;
            summary = getSummary;
            String extraMap = intent.getStringExtra("extraMap");
            if (extraMap != null) {
                Type type = new TypeToken<Map<String, String>>() {}.getType();
                // Gson turns the JSON object into a string-to-string map that replaces the empty
                // default.
                extras = new Gson().fromJson(extraMap, type);
            }
        }
        // Runs even when the intent had no title or summary, so the views may get null text here
        // and be filled later by onSysNoticeOpened.
        showContent(title, summary, extras);

    }

    @Override
    protected void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap) {
        Log.e("onSysNoticeOpened", "onSysNoticeOpened: " + title + " " + summary + extraMap);
        this.title = title;
        this.summary = summary;
        this.extras = extraMap;
        // Rendering is deferred to the handler's looper rather than touching views directly from
        // this callback.
        handler.sendEmptyMessage(0);
    }

}
