/*
 * Hosts one of two imitation fragments under a title taken from the packName extra. initData
 * copies the Speak and pid extras into a Bundle, and GradeId too when it is not empty. It then
 * picks the fragment from the type string stored in the packMessage preferences: book_bs gives
 * FragmentWrittenImitate, and any other non-empty value gives FragmentSpeakImitate, which is also
 * kept in speakFragment. The back image and the exit layout both finish the activity.
 */
package com.brivetro.student1.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.brivetro.student1.R;
import com.brivetro.student1.fragment.FragmentSpeakImitate;
import com.brivetro.student1.fragment.FragmentWrittenImitate;

public class SpeakImtateActivity extends AppCompatActivity {
    private ImageView backButton;
    private LinearLayout backLayout;
    private TextView titleView;
    private FragmentSpeakImitate speakFragment;

    private void setClickListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SpeakImtateActivity.this.finish();
            }
        });
        backLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SpeakImtateActivity.this.finish();
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        String speak = intent.getStringExtra("Speak");
        String gradeId = intent.getStringExtra("GradeId");
        String pid = intent.getStringExtra("pid");
        String packName = intent.getStringExtra("packName");
        titleView.setText(packName);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("Speak", speak);
        bundle.putString("pid",pid);
        // GradeId is added only when non-empty, so the fragment finds the key missing instead of
        // holding an empty string.
        if (!TextUtils.isEmpty(gradeId)) {
            bundle.putString("GradeId", gradeId);
        }

        SharedPreferences preferences = getApplication().getSharedPreferences("packMessage", Activity.MODE_PRIVATE);
        String type = preferences.getString("type", null);
        // When type is null or empty, no fragment is added and the transaction begun above is
        // never committed.
        if (type != null && !type.equals("")){
            if (type.equals("book_bs")) {
                FragmentWrittenImitate fragmentWrittenImitate = new FragmentWrittenImitate();
                fragmentWrittenImitate.setArguments(bundle);
                // replace swaps out any fragment already in the container, so only one fragment is
                // shown there.
                transaction.replace(R.id.speak_class_activity, fragmentWrittenImitate);
                transaction.commit();
            }else{
                this.speakFragment = new FragmentSpeakImitate();
                this.speakFragment.setArguments(bundle);
                transaction.replace(R.id.speak_class_activity, this.speakFragment);
                transaction.commit();
            }
        }
    }

    private void initView() {
        this.backButton = (ImageView) findViewById(R.id.iv_back);
        backLayout = findViewById(R.id.rv_btn_exit);
        this.titleView = (TextView) findViewById(R.id.tv_unit);
    }

    protected void onCreate(Bundle savedInstanceState) {
        new FragmentSpeakImitate();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speak_imitate);
        // initView must come before initData, which writes the title into titleView.
        initView();
        initData();
        setClickListeners();
    }
}
