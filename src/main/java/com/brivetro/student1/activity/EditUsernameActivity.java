/*
 * Lets the user edit a username passed in the "username" extra and returns the trimmed text under
 * the same key with RESULT_OK. The layout works like the email and phone screens, but confirm does
 * no validation. The text watcher is the only gate: it hides confirm while the trimmed text is
 * empty or equal to the original. initInput sets the text before bindListeners adds the watcher,
 * so confirm keeps its layout visibility until the first edit.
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

import com.brivetro.student1.R;

import java.util.Timer;
import java.util.TimerTask;

public class EditUsernameActivity extends ActivityManager {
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
        clearButton = findViewById(R.id.edit_username_cancel);
        inputField = findViewById(R.id.edit_username_inputfield);
        confirmButton = findViewById(R.id.edit_username_ivsec);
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
                // Trimming means "  name " is returned as "name". Text made only of spaces can't
                // be sent, because the watcher hides confirm for it.
                Intent intent = new Intent();
                intent.putExtra("username", inputField.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        inputField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //当输入框输入的内容和原来内容不一样且不为空的时候，将确定按钮显示出来
                if (originalValue.equals(inputField.getText().toString().trim())
                        || ("").equals(inputField.getText().toString().trim())) {
                    confirmButton.setVisibility(View.GONE);
                } else {
                    confirmButton.setVisibility(View.VISIBLE);
                }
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
        originalValue = getIntent().getStringExtra("username");
        inputField.setText(originalValue);
        // Places the cursor after the last character of the prefilled name.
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
        // Views must be bound before initInput fills them, and the watcher added last, so the
        // prefilled text doesn't trigger it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_username);
        bindViews();
        initInput();
        bindListeners();
    }
}
