/*
 * Shows a KnowledgeGridFragment configured with "Question" = "Listen", with a back button that
 * closes the screen. onCreate must run initView before setBackListener, because the listener is
 * attached to the button that initView finds.
 */
package com.brivetro.student1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.brivetro.student1.R;
import com.brivetro.student1.fragment.KnowledgeGridFragment;

public class SyllabusStudyActivity extends AppCompatActivity {
    private ImageView backButton;
    private Bundle b;

    private void setBackListener() {

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Launches this screen from any Context; a non-Activity context would also need
     * FLAG_ACTIVITY_NEW_TASK, which this method does not set.
     */
    public static void start(Context context) {


        Intent intent = new Intent(context, SyllabusStudyActivity.class);
        context.startActivity(intent);


    }

    private void initData() {

        KnowledgeGridFragment mKnowledgeGridFragment = new KnowledgeGridFragment();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        b = new Bundle();

        // The fragment reads its mode from this argument, so the value passed here decides which
        // question grid it shows.
        b.putString("Question", "Listen");

        mKnowledgeGridFragment.setArguments(b);

        transaction.add(R.id.fl_syllabs_container, mKnowledgeGridFragment);
        transaction.commit();

    }

    private void initView() {
        backButton = (ImageView) findViewById(R.id.syllabus_study_back_btn);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_syllabus_study);
        initView();
        initData();
        setBackListener();


    }


}
