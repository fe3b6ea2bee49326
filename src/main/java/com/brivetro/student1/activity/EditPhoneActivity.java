/*
 * Lets the user edit a phone number passed in the "phone" extra and returns the trimmed new value
 * under the same key with RESULT_OK. onCreate binds views, prefills and focuses the field, then
 * adds listeners. Unlike the email and username screens, typing doesn't drive the confirm button's
 * visibility; every check runs on tap. The first check is MatchUtils.isMatch, and the second
 * requires the number to differ from the original and not be empty. Each failure shows a toast and
 * keeps the screen open.
 */
package com.brivetro.student1.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.utils.MatchUtils;

import java.util.Timer;
import java.util.TimerTask;

public class EditPhoneActivity extends ActivityManager {

    private ImageView backButton;
    /**
     * 清除按钮
     */
    private ImageView clearButton;
    /**
     * 输入框
     */
    private EditText inputField;
    /**
     * 可以用来检查输入框输入的内容是否和原来相等
     */
    private String originalValue;
    /**
     * 确认按钮
     */
    private ImageView confirmButton;


    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.person_bottom_bmp_exit);
        clearButton = (ImageView) findViewById(R.id.edit_phone_cancel);
        inputField = (EditText) findViewById(R.id.edit_phone_inputfield);
        confirmButton = (ImageView) findViewById(R.id.edit_phone_ivsec);
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputField.setText("");
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A false result here shows the format toast and stops before the original-value
                // check runs.
                boolean matchResult = MatchUtils.isMatch(inputField.getText().toString().trim());

                //判断号码是否合法
                if (!matchResult) {
                    Toast.makeText(EditPhoneActivity.this, "请输入正确的手机号码格式", Toast.LENGTH_SHORT).show();
                } else {
                    //判断是不是以前的号码
                    if (originalValue.equals(inputField.getText().toString().trim()) || TextUtils.isEmpty(inputField.getText().toString().trim())) {
                        Toast.makeText(EditPhoneActivity.this, "该号码为修改前号码，请重新输入", Toast.LENGTH_SHORT).show();
                    } else {
                        confirmButton.setVisibility(View.VISIBLE);
                        Intent intent = new Intent();
                        intent.putExtra("phone", inputField.getText().toString().trim());
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            }
        });
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当输入框为空时，将叉叉符号隐藏
                if (TextUtils.isEmpty(inputField.getText().toString().trim())) {
                    clearButton.setVisibility(View.GONE);
                } else {
                    clearButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initInput() {
        // 获取传过来的值并显示并设置光标往后移动
        originalValue = getIntent().getStringExtra("phone");
        inputField.setText(originalValue);
        // Places the cursor after the last character of the prefilled number.
        inputField.setSelection(inputField.getText().length());
        //设置光标并设置启动软键盘
        inputField.setFocusable(true);
        inputField.setFocusableInTouchMode(true);
        inputField.requestFocus();
        // The keyboard request runs 300 ms after requestFocus, on a Timer background thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager)
                        inputField.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(inputField, 0);
            }
        }, 300);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_phone);
        bindViews();
        initInput();
        bindListeners();
    }

}
