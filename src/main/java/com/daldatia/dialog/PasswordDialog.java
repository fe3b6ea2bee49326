/*
 * Collects a password and, unless hidden, a role, then passes both to the confirm listener as one
 * JSON string. The mode is set through setMode and read once in initView, so it has to be set
 * before the view is built. Changes to the role radio group rerun updatePasswordField, which
 * enables or disables the password field. Dismissing the dialog sets the mode back to -1.
 */
package com.daldatia.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldatia.R;
import com.daldatia.animation.ResourceStrings;
import com.quabetra.dialog.BaseDialog;
import com.quabetra.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordDialog extends BaseDialog {
    private Button confirmButton;
    private TextView tipText;
    private RelativeLayout passwordLayout;
    private CheckBox eyeCheckBox;
    private EditText passwordEdit;
    private RadioButton studentRadio;
    private RadioButton teacherRadio;
    private RadioButton patrolRadio;
    private RadioGroup roleGroup;
    /**
     * Kept as its own field for string lookups in initView and updatePasswordField.
     */
    private Context ownerContext;
    /**
     * -1 means no mode; only 2, 3 and 5 are treated as special in initView.
     */
    private int dialogMode = -1;

    /**
     * Starts hidden and flips on each eye click; it is tracked apart from the checkbox's own
     * checked state.
     */
    private boolean passwordVisible;

    public PasswordDialog(Context context) {
        super(context);
        this.ownerContext = context;
    }

    public void setMode(int mode) {
        this.dialogMode = mode;
    }

    @Override
    public void initView() {
        setContentView(R.layout.dialog_input_pwd);
        confirmButton = (Button) findViewById(R.id.ys_dialog_input_btn);
        eyeCheckBox = (CheckBox) findViewById(R.id.ck_psw_eye);
        passwordEdit = (EditText) findViewById(R.id.ys_dialog_input_et);
        tipText = (TextView) findViewById(R.id.tip);
        passwordLayout = (RelativeLayout) findViewById(R.id.rl_pwd);
        teacherRadio = (RadioButton) findViewById(R.id.rb_tea);
        studentRadio = (RadioButton) findViewById(R.id.rb_stu);
        roleGroup = (RadioGroup) findViewById(R.id.rg_role);
        patrolRadio = (RadioButton) findViewById(R.id.rb_pat);
        // Radio labels come from ResourceStrings using the context given to the constructor.
        teacherRadio.setText(ResourceStrings.getResourceString(ownerContext, R.string.teacher));
        studentRadio.setText(ResourceStrings.getResourceString(ownerContext, R.string.student));
        patrolRadio.setText(ResourceStrings.getResourceString(ownerContext, R.string.patrol));

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Resets the mode so that a later setMode call has to choose it again before the
                // view is built.
                dialogMode = -1;
            }
        });
        roleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                updatePasswordField();
            }
        });
        // Mode 3 shows the password tip and hides the role choice, so confirm then sends a role
        // only if a radio button is already checked in the layout. Mode 5 applies the field state
        // right away. Mode 2 and every other mode keep the layout as inflated.
        if (dialogMode == 3) {
            tipText.setText(ownerContext.getString(R.string.tips_password));
            roleGroup.setVisibility(View.GONE);
        } else if (dialogMode == 2) {
            // nothing to change in this mode
        } else if (dialogMode == 5) {
            updatePasswordField();
        }
    }

    @Override
    public void onShown() {
    }

    /**
     * Grey-out applies to the student choice only in mode 5. In any other mode, choosing student
     * matches no branch, so the field keeps the alpha, enabled state and hint it already had.
     */
    private void updatePasswordField() {
        if (studentRadio.isChecked() && dialogMode == 5) {
            passwordLayout.setAlpha(0.3f);
            passwordEdit.setEnabled(false);
            passwordEdit.setHint(ownerContext.getString(R.string.edit_no_psw_hint));
        } else if (teacherRadio.isChecked()) {
            passwordLayout.setAlpha(1f);
            passwordEdit.setEnabled(true);
            passwordEdit.setHint(ownerContext.getString(R.string.edit_psw_hint));
        } else if (patrolRadio.isChecked()) {
            passwordLayout.setAlpha(1f);
            passwordEdit.setEnabled(true);
            passwordEdit.setHint(ownerContext.getString(R.string.edit_psw_hint));
        }
    }

    @Override
    public void initData() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is read before dismiss, and the JSON is built after it. dismiss resets
                // dialogMode but not the radio buttons, so the role can still be read.
                String password = passwordEdit.getText().toString();
                dismiss();
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("password", password);
                    // Role codes sent are teacher 0, student 2 and patrol 4; with teacher checked
                    // and "abc" typed, the listener gets {"password":"abc","userrole":0}. If no
                    // radio is checked, "userrole" is left out.
                    if (teacherRadio.isChecked()) {
                        jsonObject.put("userrole", 0);
                    } else if (studentRadio.isChecked()) {
                        jsonObject.put("userrole", 2);
                    } else if (patrolRadio.isChecked()) {
                        jsonObject.put("userrole", 4);
                    }
                    if (listener != null) {
                        listener.onConfirm(jsonObject.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        eyeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passwordVisible = !passwordVisible;
                // Switching the input type changes whether characters are masked; the cursor is
                // then moved to the end of the text.
                if (passwordVisible) {
                    passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                } else {
                    passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                CommonUtils.moveCursorToEnd(passwordEdit);
            }
        });
    }
}
