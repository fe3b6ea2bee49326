/*
 * Lets the user edit an email address passed in the "email" extra and returns the trimmed new
 * value under the same key with RESULT_OK. onCreate binds views, fills and focuses the field, then
 * adds listeners. Because the watcher is attached after the initial text is set, that first
 * setText doesn't toggle any button. While the user types, the confirm button appears only for
 * non-empty text that differs from the original. Tapping it accepts the value only if isValidEmail
 * matches; otherwise a toast asks for a correct format.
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

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditEmailActivity extends ActivityManager {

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
        clearButton = findViewById(R.id.edit_email_cancel);
        inputField = findViewById(R.id.edit_email_inputfield);
        confirmButton = findViewById(R.id.edit_email_ivsec);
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
                // Format is checked only on confirm; the watcher below only controls which buttons
                // are visible.
                boolean matchResult = isValidEmail(inputField.getText().toString().trim());
                //判断邮箱是否合法
                if (!matchResult) {
                    Toast.makeText(EditEmailActivity.this, "请输入正确的邮箱格式", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("email", inputField.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    finish();
                }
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
        originalValue = getIntent().getStringExtra("email");
        inputField.setText(originalValue);
        // Places the cursor after the last character of the prefilled text.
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

    /**
     * 验证邮箱是否合法
     */
    public boolean isValidEmail(String email) {
        // Matches the whole string in three parts. The local part is letters, digits, underscore,
        // hyphen or dot, followed by '@'. Next comes either a bracketed prefix of three
        // dot-separated 1–3 digit numbers, or one or more hyphenated labels that each end in a
        // dot. The string ends with 2–4 letters or 1–3 digits and an optional ']'. A string
        // without '@', or with a one-letter final part, fails.
        String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)" +
                "|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        // The pattern is compiled again on every call.
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_email);
        bindViews();
        initInput();
        bindListeners();
    }
}
