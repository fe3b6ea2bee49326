/*
 * Lets the user edit their username, updating the remaining-character count and the hint color as
 * they type. On submit the name must be valid and differ from the current one. It is then checked
 * for uniqueness on the server, and the phone binding is checked. An unbound phone must first pass
 * a verification-code dialog before the rename request is sent. After the server confirms, the
 * ts_user row for the current user is updated locally and the screen closes. nameValid and
 * currentName are the state shared between the text watcher and the submit path.
 */
package com.brivetro.student1.activity;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.utils.PhoneManager;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.view.VerifyCodeDialog;

import java.util.regex.Pattern;

/**
 * 修改用户名
 */
public class ChangeUserNameActivity extends ActivityManager implements View.OnClickListener {

     private EditText nameInput;
     private TextView nameHint,countText,tipText;
     private LinearLayout submitButton;
     private LinearLayout backButton;
     private SQLiteDatabase database;
     private VerifyCodeDialog loadingDialog;
     /**
      * Replaced in initData by the "username" extra and used to reject a submit that leaves the
      * name unchanged.
      */
     private String currentName="";
     /**
      * Starts true because the initial setText runs before the watcher is registered, so the
      * preloaded name is never re-validated.
      */
     private boolean nameValid =true;
     private StuHttpManager userNameService;
     @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_username_toolbar_back: // 返回按钮
                finish();
                break;
            case R.id.activity_change_username_change:// 修改用户名
                submitNewName();
                break;
        }
    }

    /**
     * 修改用户名
     * 应该先检查用户名是否已经存在，
     * 如果不存在，那么就对其进行后续操作
     */
    private void submitNewName() {
        // nameValid holds the result of the last text change, not a fresh check.
        if(!nameValid){
            Toast.makeText(ChangeUserNameActivity.this, "用户名不合法", Toast.LENGTH_SHORT).show();
            return;
        }

        if(currentName.equals(nameInput.getText().toString())){
            Toast.makeText(ChangeUserNameActivity.this, "请输入新用户名", Toast.LENGTH_SHORT).show();
            return;
        }

        // Each step runs inside the previous one's callback: uniqueness check, then phone check,
        // then either the verification dialog or the rename directly.
        userNameService.checkUsernameExist(nameInput.getText().toString(), new StuHttpManager.BooleanIntErrorCallback() {
                @Override
                public void onUsernameChecked(boolean exist) {
                    if(!exist){
                        //如果没有重复用户名
                        PhoneManager phoneManager = new PhoneManager(ChangeUserNameActivity.this);
                        phoneManager.verifyPhone(new PhoneManager.PhoneCheckListener() {
                            @Override
                            public void onResult(boolean isBound) {
                                // When the phone is not bound, the code dialog opens with
                                // PhoneManager.getPhoneNumber(), and the rename is sent only from
                                // its onSuccess.
                                if(!isBound){
                                   loadingDialog.showWithPhone(loadingDialog,PhoneManager.getPhoneNumber());
                                    loadingDialog.setCallback(new VerifyCodeDialog.VerifyCallback() {
                                        @Override
                                        public void onSuccess() {
                                            loadingDialog.dismiss();
                                            // The name is read from the field again at this point,
                                            // not captured when submit was tapped.
                                            userNameService.modifyUsername(nameInput.getText().toString(), new StuHttpManager.ModifyNameCallback() {
                                                @Override
                                                public void onSuccess() {
                                                    Toast.makeText(ChangeUserNameActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                                    // The local row is updated only after the server
                                                    // reports success, then the screen closes.
                                                    updateLocalUsername();
                                                    finish();
                                                }

                                                @Override
                                                public void onError(String s) {
                                                    Toast.makeText(ChangeUserNameActivity.this, s, Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onError(String msg) {
                                            Toast.makeText(ChangeUserNameActivity.this, msg, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }else{
                                    //如果电话已被绑定
                                    userNameService.modifyUsername(nameInput.getText().toString(), new StuHttpManager.ModifyNameCallback() {
                                        @Override
                                        public void onSuccess() {
                                            Toast.makeText(ChangeUserNameActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                                            updateLocalUsername();
                                            finish();
                                        }

                                        @Override
                                        public void onError(String s) {
                                            Toast.makeText(ChangeUserNameActivity.this, s, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        });
                    }else{
                        //如果有重复用户名
                        Toast.makeText(ChangeUserNameActivity.this,"输入的用户名已存在，请重新输入",Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    Toast.makeText(ChangeUserNameActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            });
    }


    private void addInputListeners() {
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                // Remaining count is 20 minus the text length. For example, "abcde" shows 15.
                int remain = 20 - s.toString().length();
                countText.setText(remain + "");
                updateNameHint(s.toString());
            }
        });

        // Ties cursor visibility to focus, so the cursor shows only while the field is focused.
        nameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    nameInput.requestFocus();
                    nameInput.setCursorVisible(true);
                } else {
                    nameInput.clearFocus();
                    nameInput.setCursorVisible(false);
                }
            }
        });
    }

    /**
     * 更新本地用户名和状态
     */
    private void updateLocalUsername(){
        // The update runs in a transaction. On an exception setTransactionSuccessful is skipped,
        // so endTransaction rolls it back, and the error is only printed.
        database.beginTransaction();
        try{
            // Writes the new name and status 1 to the row whose id is MyApplication.getUserId().
            database.execSQL("update ts_user SET username=?,status=? where id=? ",
                    new Object[]{nameInput.getText().toString(),1, MyApplication.getUserId()});
            database.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            database.endTransaction();
        }
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }
    private void findViews() {
        nameInput = findViewById(R.id.activity_change_username_userName_et);
        countText = findViewById(R.id.activity_change_username_count);
        tipText = findViewById(R.id.suggestion_7);
        submitButton = findViewById(R.id.activity_change_username_change);
        backButton = findViewById(R.id.change_username_toolbar_back);
        TextView btnLogout = findViewById(R.id.activity_setting_logout);
        nameHint = findViewById(R.id.activity_change_username_hint);
    }

    /**
     * Changes only the hint color and the nameValid flag; the hint text stays the same.
     */
    private void updateNameHint(String name) {
        if (isValidUsername(name)) {
            nameValid = true;
            nameHint.setTextColor(Color.parseColor("#999999"));
        } else {
            nameValid = false;
            nameHint.setTextColor(Color.parseColor("#F63636"));
        }
    }

    /**
     * 验证用户名是否合法
     */
    public static boolean isValidUsername(String username) {
        // Accepts 3 to 20 characters, each an ASCII letter, digit, underscore or a character in
        // U+4E00 to U+9FA5. Pattern.matches needs the whole string to match, so "ab" fails and
        // "a_b" passes.
        String regex = "^[a-zA-Z0-9_\\u4e00-\\u9fa5]{3,20}+$";
        Pattern pattern = Pattern.compile(regex);
        return Pattern.matches(regex,username);
    }

    private void initData() {
        database = MyApplication.getInstance().getWriteDatabase();
        loadingDialog =new VerifyCodeDialog(this,R.style.Dialog_Fullscreen);
        // The extra seeds both the field and currentName.
        currentName = getIntent().getStringExtra("username");
        nameInput.setText(currentName);

        // Computed here by hand because the TextWatcher is added later in onCreate and does not
        // fire for this setText.
        int remain = 20 - currentName.length();
        countText.setText(remain + "");
        SpannableString spannableString = new SpannableString("友情提醒：每个账号用户名只能修改一次哦~");
        // Colors characters at indices 12 through 17; the end index 18 is exclusive.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4D7A99")),12,18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipText.setText(spannableString);
        userNameService = new StuHttpManager(this);
    }

    /**
     * initData needs the views from findViews, and addInputListeners runs last so the preloaded
     * name does not trigger the watcher.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_username);
        findViews();
        initData();
        bindClickListeners();
        addInputListeners();
    }
}
