/*
 * Collects a live-class application (name, grade, textbook version, contact) in a non-cancelable
 * dialog and submits it through LiveRequests. showApplyDialog must run first: it sets the layout,
 * finds the views, and fills the form from values saved after an earlier successful submit, or
 * else from its arguments. It then binds the listeners and shows the dialog. While the user types,
 * text watchers only flag empty fields; the full checks in validateForm run when the join button
 * is tapped, and only a passing form is sent. On success the four values are saved per user and
 * the success listener is notified; on error the server message is toasted and the dialog closes.
 */
package com.brivetro.student1.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.utils.DebouncedClickListener;
import com.brivetro.student1.utils.LiveRequests;
import com.brivetro.student1.utils.MatchUtils;
import com.brivetro.student1.utils.PreferenceStore;

import java.util.regex.Pattern;

/**
 * 申请信息弹框
 */
public class ApplyInfoDialog extends Dialog {

    private Context context;
    private EditText nameEditText;//姓名
    private TextView nameErrorMsg;
    private TextView gradeEditText;//年级
    /**
     * Choices offered by the grade picker; there are only nine entries, while gradeToStr can also
     * produce the three senior-grade labels for a prefilled value.
     */
    private String[] mItems = {"一年级", "二年级", "三年级", "四年级", "五年级", "六年级", "七年级", "八年级", "九年级"};
    /**
     * One builder is kept and reused: each tap on the grade field calls setItems again, and show()
     * builds a fresh list dialog from it.
     */
    private AlertDialog.Builder gradeBuilder;
    private EditText versionEditText;
    private TextView versionErrorMsg;
    private EditText contactInformation;//联系方式
    private TextView contactErrorMsg;
    private ImageView close;
    private TextView jointLive;

    /**
     * Set by showApplyDialog and passed to submitApplication when the join button is tapped; null
     * until showApplyDialog runs.
     */
    private String userId;

    public ApplyInfoDialog(Context context) {
        this(context, R.style.style_7f1202cc);
    }

    private PreferenceStore preferenceStore;//保存已提交的申请信息

    private ApplyInfoDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        gradeBuilder = new AlertDialog.Builder(context);
        // The store is named after the user ID read at construction, so the saved apply_* values
        // belong to that user; a later change of user is not seen by this instance.
        preferenceStore = new PreferenceStore(context, "" + MyApplication.getUserId());
    }

    //成功监听器
    private ApplySuccessListener listener;

    /**
     * Called after the server accepts the application, once the dialog is dismissed and the four
     * values are saved.
     */
    public interface ApplySuccessListener {
        void onSuccess();
    }

    public void setSuccessListener(ApplySuccessListener listener) {
        this.listener = listener;
    }

    /**
     * &.匹配姓名的正则表达式
     */
    private boolean NameRegular(String name) {
        // Accepts one or more ASCII letters, digits, underscores or CJK unified ideographs in the
        // basic range; a single space or punctuation mark makes the whole name fail. The caller
        // checks length.
        String regex = "^[a-zA-Z0-9_\\u4e00-\\u9fa5]+$";
        Pattern p = Pattern.compile(regex);
        return Pattern.matches(regex, name);
    }

    /**
     * 姓名需要2-20个字符，可由中英文、数字、下划线组成
     */
    private boolean isVerifyName(String userName) {
        if (TextUtils.isEmpty(userName)) {
            return false;
        } else if (userName.length() >= 2 && userName.length() <= 20) {
            if (NameRegular(userName)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Maps a numeric grade code "1".."12" to its display label, e.g. "3" gives "三年级" and "10"
     * gives "高一"; null or any other value yields an empty string, which leaves the grade field
     * blank.
     */
    private String gradeToStr(String s) {
        String grd = "";
        if ("1".equals(s)) {
            grd = "一年级";
        } else if ("2".equals(s)) {
            grd = "二年级";
        } else if ("3".equals(s)) {
            grd = "三年级";
        } else if ("4".equals(s)) {
            grd = "四年级";
        } else if ("5".equals(s)) {
            grd = "五年级";
        } else if ("6".equals(s)) {
            grd = "六年级";
        } else if ("7".equals(s)) {
            grd = "七年级";
        } else if ("8".equals(s)) {
            grd = "八年级";
        } else if ("9".equals(s)) {
            grd = "九年级";
        } else if ("10".equals(s)) {
            grd = "高一";
        } else if ("11".equals(s)) {
            grd = "高二";
        } else if ("12".equals(s)) {
            grd = "高三";
        }
        return grd;
    }

    /**
     * 输入监听与点击事件绑定
     */
    private void bindListeners() {
        // The three watchers only toggle the "required" message; format errors for name and
        // contact are reported by validateForm on submit.
        nameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(nameEditText.getText().toString())) {
                    nameErrorMsg.setVisibility(View.VISIBLE);
                    nameErrorMsg.setText("请输入姓名！");
                } else {
                    nameErrorMsg.setVisibility(View.GONE);
                }
            }
        });
        gradeEditText.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                // The tapped index writes the matching label into the grade field; grade is not
                // checked again before submit.
                gradeBuilder.setItems(mItems, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        gradeEditText.setText(mItems[which]);
                    }
                }).show();
            }

            @Override
            protected void onRapidClick() {

            }
        });

        versionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(versionEditText.getText().toString())) {
                    versionErrorMsg.setVisibility(View.VISIBLE);
                    versionErrorMsg.setText("请输入教材版本！");
                } else {
                    versionErrorMsg.setVisibility(View.GONE);
                }
            }
        });

        contactInformation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(contactInformation.getText().toString())) {
                    contactErrorMsg.setVisibility(View.VISIBLE);
                    contactErrorMsg.setText("请输入联系方式！");
                } else {
                    contactErrorMsg.setVisibility(View.GONE);
                }
            }
        });

        jointLive.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                // The form is sent only when every check passes; userId is the value stored by
                // showApplyDialog.
                if (validateForm()) {
                    submitApplication(userId);
                }
            }

            @Override
            protected void onRapidClick() {

            }
        });

        close.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                dismiss();
            }

            @Override
            protected void onRapidClick() {

            }
        });
    }

    /**
     * 提交申请
     */
    private void submitApplication(String userId) {
        // Values are captured as final locals so the callback saves exactly what was sent, even if
        // the fields are edited while the request runs.
        final String realName = nameEditText.getText().toString();
        final String grade = gradeEditText.getText().toString();
        final String bookVersion = versionEditText.getText().toString();
        final String contactInfo = contactInformation.getText().toString();
        new LiveRequests().applyLive(context, userId, realName, grade, bookVersion, contactInfo, new LiveRequests.ApplyCallback() {
            @Override
            public void onSuccess() {
                // Dismisses first, then persists the four fields so the next showApplyDialog
                // pre-fills them, then notifies the listener if one is set.
                dismiss();
                preferenceStore.putString2("apply_name", realName);
                preferenceStore.putString2("apply_grade", grade);
                preferenceStore.putString2("apply_version", bookVersion);
                preferenceStore.putString2("apply_phone", contactInfo);
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(String err, String message) {
                // Nothing is saved on failure; the server message is shown and the dialog closes,
                // so the user must reopen it to retry.
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                dismiss();
            }
        });
    }

    /**
     * Checks fields in a fixed order (name empty, name format, version empty, contact empty,
     * contact format via MatchUtils) and stops at the first failure, showing only that field's
     * message; fields that pass get their message hidden. Grade is not checked. Example: name "张三"
     * with an empty version hides the name message, shows "请输入教材版本！" and returns false without
     * touching the contact message.
     */
    public boolean validateForm() {

        String name = nameEditText.getText().toString();
        if (TextUtils.isEmpty(name)) {
            nameErrorMsg.setVisibility(View.VISIBLE);
            nameErrorMsg.setText("请输入姓名！");
            return false;
        }
        if (!isVerifyName(nameEditText.getText().toString())) {
            nameErrorMsg.setVisibility(View.VISIBLE);
            nameErrorMsg.setText("姓名格式有误！");
            return false;
        } else {
            nameErrorMsg.setVisibility(View.GONE);
        }

        String versionNum = versionEditText.getText().toString();
        if (TextUtils.isEmpty(versionNum)) {
            versionErrorMsg.setVisibility(View.VISIBLE);
            versionErrorMsg.setText("请输入教材版本！");
            return false;
        } else {
            versionErrorMsg.setVisibility(View.GONE);
        }
        String otherContact = contactInformation.getText().toString();
        if (TextUtils.isEmpty(otherContact)) {
            contactErrorMsg.setVisibility(View.VISIBLE);
            contactErrorMsg.setText("请输入联系方式！");
            return false;
        } else if (MatchUtils.isMatch(contactInformation.getText().toString()) == false) {
            contactErrorMsg.setVisibility(View.VISIBLE);
            contactErrorMsg.setText("联系方式格式有误！");
            return false;
        } else {
            contactErrorMsg.setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * 展示弹框
     */
    public ApplyInfoDialog showApplyDialog(String userId, String realName, String grade, ApplyInfoDialog comSuccessDialog) {
        // 初始化界面
        comSuccessDialog.setContentView(R.layout.apply_info_dialog);
        // Together these make the dialog ignore outside touches and the back key, so only the
        // close button or the submit outcome closes it.
        comSuccessDialog.setCanceledOnTouchOutside(false);
        comSuccessDialog.setCancelable(false);
        this.userId = userId;
        // 初始化控件
        //姓名
        nameEditText = findViewById(R.id.name);
        nameErrorMsg = findViewById(R.id.txtNameErrMsg);
        //年级
        gradeEditText = findViewById(R.id.grade);
        //教材版本
        versionEditText = findViewById(R.id.version);
        versionErrorMsg = findViewById(R.id.txtVersionErrMsg);
        //联系方式
        contactInformation = findViewById(R.id.otherContact);
        contactErrorMsg = findViewById(R.id.txtOtherContactErrMsg);
        //关闭
        close = findViewById(R.id.dialog_apply_close);
        //加入直播
        jointLive = findViewById(R.id.joinLive);

        /**
         * 如果之前成功提交过申请表则表单的内容就保持之前的一致，不出现不一致的情况
         */
        if (!TextUtils.isEmpty(preferenceStore.getString3("apply_name"))) {
            nameEditText.setText(preferenceStore.getString3("apply_name"));
        } else {
            // The caller's realName is used only when no name was saved by an earlier successful
            // submit.
            nameEditText.setText(realName);
        }

        // The grade argument is a numeric code converted to a label here; a saved label still
        // takes precedence over it.
        String grd = gradeToStr(grade);
        if (!TextUtils.isEmpty(preferenceStore.getString3("apply_grade"))) {
            gradeEditText.setText(preferenceStore.getString3("apply_grade"));
        } else {
            gradeEditText.setText(grd);
        }
        // Version and contact have no caller-supplied fallback, so they stay empty unless an
        // earlier submit saved them.
        if (!TextUtils.isEmpty(preferenceStore.getString3("apply_version"))) {
            versionEditText.setText(preferenceStore.getString3("apply_version"));
        }

        // All fields are filled before bindListeners runs, so these setText calls do not trigger
        // the empty-field watchers.
        if (!TextUtils.isEmpty(preferenceStore.getString3("apply_phone"))) {
            contactInformation.setText(preferenceStore.getString3("apply_phone"));
        }

        // 绑定事件
        bindListeners();

        // 显示界面
        comSuccessDialog.show();
        // Returns the dialog that was passed in, now showing.
        return comSuccessDialog;
    }
}
