/*
 * Lets a logged-in student or teacher set a new password. The submit button runs a local check of
 * the two entries, hides the keyboard, then sends a signed request whose id field and endpoint
 * both depend on the stored user type. The reply is shown in a dialog. Confirming a successful
 * change logs the session out, and a kick-out code logs out at once.
 */
package com.beltemex.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.daldatia.dialog.TipDialog;
import com.daldatia.view.barview.TitleBar;
import com.quabetra.http.HttpClient;
import com.quabetra.http.HttpCallback;
import com.quabetra.dialog.BaseDialog.OnConfirmListener;
import com.quabetra.util.CommonUtils;
import com.quabetra.parse.toast.ToastUtil;
import com.beltemex.ApiConfig;
import com.beltemex.R;
import com.beltemex.base.BaseActivity;
import com.beltemex.sign.SessionManager;
import com.beltemex.sign.SignUtils;
import com.ralvovo.util.KeyboardUtils;
import com.ralvovo.util.NetworkUtils;

import com.loopj.android.http.RequestParams;

import java.util.HashMap;

import org.json.JSONObject;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener{

    private TitleBar titleBar;
    private EditText ed_person_newpwd, ed_person_newpwd2;
    private Button bt_person_submit;

    /**
     * Both entries are trimmed, so surrounding spaces are ignored. The format check runs first and
     * the match check second; each failure shows its own toast and returns at once, so at most one
     * toast appears per tap.
     */
    private boolean validate() {
        String newpwd = ed_person_newpwd.getText().toString().trim();
        String confirmPwd = ed_person_newpwd2.getText().toString().trim();

        if (!CommonUtils.isValidPassword(newpwd)) {
            ToastUtil.show(this, getString(R.string.new_pwd_empty));
            return false;
        }

        if (!newpwd.equals(confirmPwd)) {
            ToastUtil.show(this, getString(R.string.pwd_length));
            return false;
        }

        return true;
    }

    private void initData(){
        titleBar.setTitle(getResources().getString(R.string.person_changepwd));
        titleBar.setTitleColor(getResources().getColor(R.color.pub_grey));
        titleBar.setLeftImageResource(R.mipmap.icon_activity_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void udatePwd(){
        if (NetworkUtils.isNetworkDisconnected(this)) {
            ToastUtil.show(this, getResources().getString(R.string.unable_connect_network));
            return ;
        }

        final String newpwd = ed_person_newpwd.getText().toString().trim();
        // 发请求
        HashMap<String, Object> fieldMap = new HashMap<>();
        // User type 2 sends the uid as teacherid, and any other type, including the default 0,
        // sends it as studentid. The URL choice below uses the same test, so the field and the
        // endpoint stay paired.
        if (ApiConfig.getUserType(this) == 2) {
            fieldMap.put("teacherid", ApiConfig.getUid(this));
        } else {
            fieldMap.put("studentid", ApiConfig.getUid(this));
        }
        fieldMap.put("organid", ApiConfig.getOrganId(this));
        // Because validate has already required both entries to match, the new password is sent as
        // both newpass and repass.
        fieldMap.put("newpass", newpwd);
        fieldMap.put("repass", newpwd);

        RequestParams params = HttpClient.getInstance().buildParams(fieldMap);
        String url;
        if (ApiConfig.getUserType(this) == 2) {
            url = ApiConfig.getTeacherUpdatePassUrl(this);
        } else {
            url = ApiConfig.getStudentUpdatePassUrl(this);
        }

        // The same millisecond timestamp goes into the signature and into the starttime header, so
        // it is read once and reused for both.
        String startTime = String.valueOf(System.currentTimeMillis());
        String sign = SignUtils.sign(fieldMap, ApiConfig.getKey(this), startTime, ApiConfig.getToken(this));
        // The headers are added to the shared client before request is called so that this request
        // carries them.
        HttpClient.getInstance().getClient().addHeader("sign", sign);
        HttpClient.getInstance().getClient().addHeader("starttime", startTime);
        HttpClient.getInstance().getClient().addHeader("token", ApiConfig.getToken(this));

        HttpClient.getInstance().request(url, params, new HttpCallback() {
            @Override
            public void failure(int statusCode, Throwable error, JSONObject response) {
                ToastUtil.show(ChangePwdActivity.this, "udatePwd error: " + statusCode + " _ " + error.getMessage());
            }

            @Override
            public void success(int statusCode, JSONObject response) {

                Log.e("@@@", "udatePwd success: " + statusCode + ", " + response);

                if (response == null) {
                    ToastUtil.show(ChangePwdActivity.this, "updatePwd:  no response");
                    return;
                }

                // optInt gives 0 when code is missing, so a reply without a code is treated as
                // success.
                final int code = response.optInt("code");
                String info = response.optString("info");
                // 被踢下线
                if (code == -40666) {
                    ToastUtil.show(ChangePwdActivity.this, ChangePwdActivity.this.getString(R.string.kickout));
                    SessionManager.getInstance().logout();
                    return;
                }

                // A nonzero code shows a toast but does not return, so the dialog below still
                // opens, titled with the failure text.
                if (code != 0) {
                    ToastUtil.show(ChangePwdActivity.this, "updatePwd: " + code + " _ " + info);
                }

                final TipDialog tipDialog = new TipDialog(ChangePwdActivity.this);
                tipDialog.setMessage(getString(R.string.tip_title));
                tipDialog.setTitle(code == 0 ? getString(R.string.change_pwd_success) : getString(R.string.change_pwd_fail));

                tipDialog.setListener(new OnConfirmListener() {
                    @Override
                    public void onConfirm(String message) {

                        // Only a successful change logs out after dismissing. On failure the
                        // dialog just closes and the user stays on this screen.
                        if (code == 0) {
                            tipDialog.dismiss();
                            SessionManager.getInstance().logout();
                        } else {
                            tipDialog.dismiss();
                        }
                    }
                });
                tipDialog.show();
            }
        });

    }

    @Override
    public void onClick(View view) {
        // submit
        if (view.getId() == R.id.bt_person_submit && validate()) {
            KeyboardUtils.hideKeyboardInActivity(this);
            udatePwd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);

        ed_person_newpwd = findViewById(R.id.ed_person_newpwd);
        ed_person_newpwd2 = findViewById(R.id.ed_person_newpwd2);
        bt_person_submit = findViewById(R.id.bt_person_submit);

        // The title bar must be found before initData runs, because initData sets its title,
        // colour and back action.
        titleBar = findViewById(R.id.cp_title_bar);
        applyImmersiveBar(titleBar);
        initData();

        bt_person_submit.setOnClickListener(this);
    }
}
