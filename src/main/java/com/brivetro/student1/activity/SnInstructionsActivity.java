/*
 * Shows a static instructions layout whose only action is a back image that closes the screen.
 * onCreate sets the layout, finds the back view, then attaches its listener, in that order.
 */
package com.brivetro.student1.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brivetro.student1.R;

public class SnInstructionsActivity extends ActivityManager implements View.OnClickListener {

    private ImageView backButton;

    private void setClickListeners() {
        backButton.setOnClickListener(this);
    }

    private void initView() {
        backButton = (ImageView) findViewById(R.id.iv_instruction_back);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_instruction_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sn_instructions);

        // The listener can only be attached after initView has assigned backButton.
        initView();

        setClickListeners();
    }
}
