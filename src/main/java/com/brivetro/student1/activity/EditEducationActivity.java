/*
 * Lets the user choose one of three education levels, shown as rows, and sends the level code "1",
 * "2" or "3" back to the caller as soon as a row is tapped. On start, the row matching the
 * caller's code is highlighted with a colour, bold text and a check mark.
 */
package com.brivetro.student1.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivetro.student1.R;

public class EditEducationActivity extends ActivityManager{

    private ImageView backButton;
    private TextView levelOneText;
    private TextView levelTwoText;
    private TextView levelThreeText;
    private RelativeLayout levelOneLayout;
    private RelativeLayout levelTwoLayout;
    private RelativeLayout levelThreeLayout;
    private ImageView levelOneCheck;
    private ImageView levelTwoCheck;
    private ImageView levelThreeCheck;
    /**
     * Level code as a string; it holds the caller's value until a row is tapped.
     */
    private String education;


    private void initViews(){
        backButton = (ImageView) findViewById(R.id.image_back);

        levelOneText = (TextView) findViewById(R.id.text_level_one);
        levelTwoText = (TextView) findViewById(R.id.text_level_two);
        levelThreeText = (TextView) findViewById(R.id.text_level_three);

        levelOneLayout = (RelativeLayout) findViewById(R.id.rl_education_one);
        levelTwoLayout = (RelativeLayout) findViewById(R.id.rl_education_two);
        levelThreeLayout = (RelativeLayout) findViewById(R.id.rl_education_three);

        levelOneCheck = (ImageView) findViewById(R.id.image_one_check);
        levelTwoCheck = (ImageView) findViewById(R.id.image_two_check);
        levelThreeCheck = (ImageView) findViewById(R.id.image_three_check);

    }


    private void setListeners(){
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A tap returns at once with no confirm step; tapping the row that is already highlighted
        // still sends a result.
        levelOneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                education = "1";
                returnEducation(education);

            }
        });

        levelTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                education = "2";
                returnEducation(education);
            }
        });

        levelThreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                education = "3";
                returnEducation(education);
            }
        });

    }



    /**
     * Only the codes "1", "2" and "3" highlight a row; null or any other value leaves all rows
     * plain.
     */
    private void showCurrentEducation(){
        education = getIntent().getStringExtra("education");
        if ("1".equals(education)){
            levelOneText.setTextColor(Color.parseColor("#0fa2ff"));
            levelOneText.getPaint().setFakeBoldText(true);
            levelOneCheck.setVisibility(View.VISIBLE);
        }else if ("2".equals(education)){
            levelTwoText.setTextColor(Color.parseColor("#0fa2ff"));
            levelTwoText.getPaint().setFakeBoldText(true);
            levelTwoCheck.setVisibility(View.VISIBLE);
        }else if ("3".equals(education)){
            levelThreeText.setTextColor(Color.parseColor("#0fa2ff"));
            levelThreeText.getPaint().setFakeBoldText(true);
            levelThreeCheck.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the code under the key "education" with RESULT_OK and closes the screen.
     */
    private void returnEducation(String education){
        Intent intent = new Intent();
        intent.putExtra("education", education);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * showCurrentEducation needs the views bound by initViews, so it must run after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_education_layout);
        initViews();
        showCurrentEducation();
        setListeners();

    }
}
