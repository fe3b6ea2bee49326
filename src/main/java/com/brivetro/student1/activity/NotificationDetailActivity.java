/*
 * Shows one notification in full, from one of two sources chosen by the from extra. With from 0 it
 * reads the record for notificationId from NotificationDbManager and shows its title and body. Its
 * time appears as hours and minutes when it falls on the current date, or as full date and time
 * otherwise. With any other from value, title, body and an optional image URL come straight from
 * the intent and the time view is hidden.
 */
package com.brivetro.student1.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brivetro.student1.R;
import com.brivetro.student1.entity.NotificationSimpleBean;
import com.brivetro.student1.utils.NotificationDbManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class NotificationDetailActivity extends ActivityManager {
    private ImageView      closeButton;
    private LinearLayout   imageContainer;
    private ImageView      imageView;
    private TextView       titleText;
    private TextView       bodyText;
    private TextView       timeText;
    private NotificationDbManager dao;

    private boolean isSameDay(Date date, Date other) {
        if (date != null && other != null) {
            Calendar first = Calendar.getInstance();
            first.setTime(date);
            Calendar second = Calendar.getInstance();
            second.setTime(other);
            // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so two times on the
            // same date match whatever their hours and minutes.
            return first.get(1) == second.get(1) && first.get(2) == second.get(2) && first.get(5) == second.get(
                    5);
        } else {
            // Both dates are required; a null on either side throws instead of returning false.
            throw new IllegalArgumentException("The date must not be null");
        }
    }

    private void initView() {
        imageContainer = (LinearLayout) findViewById(R.id.image_container);
        imageView = (ImageView) findViewById(R.id.image_view);
        titleText = (TextView) findViewById(R.id.title_text);
        bodyText = (TextView) findViewById(R.id.body_text);
        timeText = (TextView) findViewById(R.id.time_text);
        closeButton = (ImageView) findViewById(R.id.close_button);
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
        setContentView(R.layout.activity_notification_detail);

        Intent intent = getIntent();
        // Missing extras default to from 0, id 0 and no image, so a bare intent lands in the
        // database branch with the error text.
        int from = intent.getIntExtra("from", 0);
        int id = intent.getIntExtra("notificationId", 0);
        boolean haveImage = intent.getBooleanExtra("haveImage", false);
        initView();
        setListener();
        if (from == 0) {
            // Id 0 means no notification: only the body shows the error text, and title and time
            // keep their layout text.
            if (id == 0) {
                bodyText.setText("错误，请关闭此页面");
            } else {
                dao = NotificationDbManager.getInstance(this);
                // A nonzero id's record is used without a null check, so the id must exist in the
                // database.
                NotificationSimpleBean bean = dao.queryById(id);
                String time = bean.getTime();
                titleText.setText(bean.getTitle());
                bodyText.setText(bean.getContentMessage());

                // The stored time must match "yyyy-MM-dd HH:mm". Otherwise ParseException is
                // caught and the time view keeps its layout text.
                SimpleDateFormat ymdFormat =
                        new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                SimpleDateFormat hmFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
                try {
                    Date today = new Date();
                    Date timeDate = ymdFormat.parse(time);
                    String nowYmd = ymdFormat.format(today);
                    // Formatting now and parsing it back drops the seconds but keeps today's date,
                    // which is all isSameDay compares.
                    Date todayMorning = ymdFormat.parse(nowYmd);
                    String timeYmd = ymdFormat.format(todayMorning);
                    // True when the stored time falls on the current date. A stored time today at
                    // 09:30 shows as 09:30, while one from an earlier day shows in full yyyy-MM-dd
                    // HH:mm form.
                    boolean isToday = isSameDay(ymdFormat.parse(timeYmd), timeDate);
                    if (isToday) {
                        String formatTime = hmFormat.format(timeDate);
                        timeText.setText(formatTime);
                    } else {
                        String formatTime = ymdFormat.format(timeDate);
                        timeText.setText(formatTime);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // haveImage only decides whether the image path is tried; inside it, an empty imageUrl
            // still hides the container.
            if (haveImage) {
                imageContainer.setVisibility(View.VISIBLE);
                String title = intent.getStringExtra("title");
                String summary = intent.getStringExtra("body");
                String imageUrl = intent.getStringExtra("imageUrl");
                titleText.setText(title);
                bodyText.setText(summary);
                // Only an exact empty string hides the container; a missing imageUrl extra is null
                // and goes to Glide.
                if ("".equals(imageUrl)) {
                    imageContainer.setVisibility(View.GONE);
                } else {
                    Glide.with(this).load(imageUrl).into(imageView);
                }
            } else {
                imageContainer.setVisibility(View.GONE);
                String title = intent.getStringExtra("title");
                String summary = intent.getStringExtra("body");
                titleText.setText(title);
                bodyText.setText(summary);
            }
            // Notifications passed through the intent carry no time, so the time view is hidden in
            // both image cases.
            timeText.setVisibility(View.GONE);
        }

    }
}
