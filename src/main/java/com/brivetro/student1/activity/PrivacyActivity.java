/*
 * Shows the privacy consent screen before login. onCreate fetches two agreement records, types 1
 * and 3, in parallel and shows the later of their creation dates. Only after that do the agree and
 * disagree buttons get their actions: agreeing saves the consent flag and both version ids to the
 * Sp_1 preferences and opens LoginActivity, while disagreeing saves false and exits the process.
 * The description text links to PrivacyAgreementActivity with the same two type numbers. There is
 * also a permission flow: showPermissionDialog shows an explanation popup, its allow button
 * (PermissionRequestListener) shows the guide popup kept in popupWindow and requests the
 * permissions, and onRequestPermissionsResult closes that guide and shows the explanation again
 * for any denied permission.
 */
package com.brivetro.student1.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.UserAgreementBean;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.utils.StuHttpManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @description 隐私协议弹窗
 */
public class PrivacyActivity extends ActivityManager {
    private TextView descriptionView, updateTimeView;
    private Button disagreeButton, agreeButton;
    /**
     * Guide popup from showPopup; each call replaces it, and dismissPopup closes it.
     */
    private PopupWindow popupWindow;
    private View popupView;
    /**
     * Fetches the two agreement records in loadAgreements.
     */
    private StuHttpManager agreementRepository;
    /**
     * Sp_1 preferences that hold the consent flag and the agreed version ids. It is created after
     * loadAgreements starts but used only in click handlers, which cannot run before onCreate
     * returns.
     */
    private SharedPrefsHelper preferenceStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        if (agreementRepository == null)
            agreementRepository = new StuHttpManager(this, false);
        initView();
        // Until loadAgreements delivers a result or an error, the agree and disagree buttons have
        // no click listeners and do nothing.
        loadAgreements();
        preferenceStore = new SharedPrefsHelper(this, "Sp_1");
        showPrivacyText();
    }

    private void initView() {
        descriptionView = findViewById(R.id.tv_privacy_description);
        disagreeButton = findViewById(R.id.btn_dis_agree);
        agreeButton = findViewById(R.id.btn_agree);
        updateTimeView = findViewById(R.id.tv_update_date);
    }

    /**
     *
     * @description: 加载用户协议和隐私条款更新时间
     */
    private void loadAgreements() {
        // zip waits for one record from each fetch and pairs them in source order, so the list
        // always holds the type 1 record at index 0 and the type 3 record at index 1. An error
        // from either fetch goes to onError instead.
        Observable.zip(Observable.create(new ObservableOnSubscribe<UserAgreementBean>() {
            @Override
            public void subscribe(final ObservableEmitter<UserAgreementBean> e) throws Exception {
                // Each fetch is subscribed on the io scheduler and bridges the HTTP callback into
                // its emitter: success emits the record, and failure emits an Exception carrying
                // the server message.
                agreementRepository.fetchUserAgreement(1, String.valueOf(MyApplication.getUserId()), new StuHttpManager.UserAgreementCallback() {
                    @Override
                    public void onSuccess(UserAgreementBean bean) {
                        e.onNext(bean);
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        e.onError(new Exception(errorMessage));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()), Observable.create(new ObservableOnSubscribe<UserAgreementBean>() {
            @Override
            public void subscribe(final ObservableEmitter<UserAgreementBean> e) throws Exception {
                // Same request with type 3; its record becomes the second list entry.
                agreementRepository.fetchUserAgreement(3, String.valueOf(MyApplication.getUserId()), new StuHttpManager.UserAgreementCallback() {
                    @Override
                    public void onSuccess(UserAgreementBean bean) {
                        e.onNext(bean);
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        e.onError(new Exception(errorMessage));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()), new BiFunction<UserAgreementBean, UserAgreementBean, List<UserAgreementBean>>() {
            @Override
            public List apply(UserAgreementBean bean1, UserAgreementBean bean2) throws Exception {
                List<UserAgreementBean> result = new ArrayList<>();
                result.add(bean1);
                result.add(bean2);
                return result;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<UserAgreementBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(final List<UserAgreementBean> value) {

                // Both times are parsed with the server's pattern; if a parse throws, at least one
                // date stays null and the update label is hidden.
                Date agreementDate = null, privacyDate = null;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日");
                try {
                    agreementDate = sdf.parse(value.get(0).getCreateTime());
                    privacyDate = sdf.parse(value.get(1).getCreateTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String updateTimeString = "";
                if (agreementDate != null && privacyDate != null) {
                    // The later of the two creation times is shown in the year-month-day pattern;
                    // when the times are equal, the agreement date is used.
                    if (agreementDate.before(privacyDate)) {
                        updateTimeString = sdf2.format(privacyDate);
                    } else {
                        updateTimeString = sdf2.format(agreementDate);
                    }
                }

                if (!TextUtils.isEmpty(updateTimeString)) {
                    updateTimeView.setText("最后更新于：" + updateTimeString);
                } else {
                    // INVISIBLE hides the label but keeps its space in the layout.
                    updateTimeView.setVisibility(View.INVISIBLE);
                }

                agreeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Agreeing opens login, records consent and the version ids of both
                        // records, then closes this screen.
                        startActivity(new Intent(PrivacyActivity.this, LoginActivity.class));
                        preferenceStore.putBoolean("is_privacy_agree", true);
                        preferenceStore.putString("last_agreement_version",
                                value.get(0).getVersionId());
                        preferenceStore.putString("last_privacy_version",
                                value.get(1).getVersionId());
                        finish();
                    }
                });
                disagreeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        preferenceStore.putBoolean("is_privacy_agree", false);
                        // Disagreeing records the refusal and ends the whole process with exit
                        // code 0.
                        System.exit(0);
                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                // After any fetch failure the user can still agree, and the version ids are then
                // stored as empty strings.
                updateTimeView.setVisibility(View.INVISIBLE);
                agreeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(PrivacyActivity.this, LoginActivity.class));
                        preferenceStore.putBoolean("is_privacy_agree", true);
                        preferenceStore.putString("last_agreement_version", "");
                        preferenceStore.putString("last_privacy_version", "");
                        finish();
                    }
                });
                disagreeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        preferenceStore.putBoolean("is_privacy_agree", false);
                        System.exit(0);
                    }
                });
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * @description: 文字描述
     */
    private void showPrivacyText() {
        // The spans below address this text by character offset, so a change to the wording means
        // updating those offsets.
        String privacyText = "如果您同意《启明星课外语通软件许可及服务协议》及《启明星课隐私权政策》，" +
                "请点击“同意”，开始使用我们的产品和服务，我们尽全力保护您的个人信息安全";
        SpannableStringBuilder spannable = new SpannableStringBuilder(privacyText);
        // Characters 6 up to 22 (end exclusive) open the agreement page with type 1, the type the
        // first fetch uses.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PrivacyActivity.this, PrivacyAgreementActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        }, 6, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Characters 25 up to 34 open the page with type 3, matching the second fetch.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(PrivacyActivity.this, PrivacyAgreementActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
            }
        }, 25, 34, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        descriptionView.setLinkTextColor(Color.parseColor("#10a2ff"));
        // LinkMovementMethod is needed for taps on a ClickableSpan to reach its onClick.
        descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
        descriptionView.setText(spannable);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        List<String> denyPermissions = new ArrayList<>();
        // Results are read only when both arrays are non-empty and the same length; otherwise
        // nothing counts as denied, and the guide popup is simply closed.
        if (permissions != null && permissions.length > 0 && grantResults != null && grantResults.length > 0 && permissions.length == grantResults.length) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denyPermissions.add(permissions[i]);
                }
            }
        }
        // Any denial reopens the explanation popup for just the denied permissions. In either
        // case, the guide popup opened by the allow button is closed.
        if (denyPermissions.size() > 0) {
            dismissPopup();
            String[] denyArr = new String[denyPermissions.size()];
            denyPermissions.toArray(denyArr);
            showPermissionDialog(denyArr);
        } else {
            dismissPopup();
        }
    }

    /**
     * 显示权限弹框
     *
     * @param permissions 需要申请的权限
     */
    private void showPermissionDialog(final String[] permissions) {
        // A null or empty array shows nothing.
        if (permissions != null && permissions.length > 0) {
            String text = "";
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                // Only READ_PHONE_STATE sets a message; for any other permission the text stays
                // empty.
                switch (permission) {
                    case Manifest.permission.READ_PHONE_STATE:
                        text = "直播需要收集你的Android ID、IMSI、IMEI数据的权限,\"外语通学生版\"需要使用您的访问敏感数据权限。";
                        break;
                    default:
                        break;
                }
                if (i < permissions.length - 1) {
                    text = text + "";
                } else {
                    text = text + "";
                }
            }

            LayoutInflater inflater = LayoutInflater.from(this);
            View permissionView = inflater.inflate(R.layout.layout_pager_up, null);
            TextView tvText = permissionView.findViewById(R.id.leveal_up);
            TextView tvDeny = permissionView.findViewById(R.id.btn_forbid);
            TextView tvAllow = permissionView.findViewById(R.id.btn_allow);
            LinearLayout llButton = permissionView.findViewById(R.id.ll_button);
            tvText.setText(text);
            TextView tvHint = permissionView.findViewById(R.id.hint_leveal);
            tvHint.setText("前往设置点击\"允许\"按钮，不设置点击\"禁止\"按钮！");
            // Full-screen and non-focusable, and touches outside it do not dismiss it.
            final PopupWindow popup = new PopupWindow(permissionView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            popup.setFocusable(false);
            popup.setOutsideTouchable(false);
            tvDeny.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                }
            });
            // Allow passes the same message on, so the guide popup repeats this text while the
            // system request is shown.
            tvAllow.setOnClickListener(new PermissionRequestListener(this, popup, text, permissions));
            // Dims the activity window to half opacity behind the popup; the dismiss listener
            // below restores full opacity.
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.5f;
                    getWindow().setAttributes(lp);
                }
            });

            popup.showAtLocation(permissionView, Gravity.CENTER, 0, 0);
            popup.update();
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    PrivacyActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WindowManager.LayoutParams lp = getWindow().getAttributes();
                            lp.alpha = 1.0f;
                            PrivacyActivity.this.getWindow().setAttributes(lp);
                        }
                    });
                }
            });
        }
    }


    /**
     * 显示引导弹窗
     */
    final void showPopup(String text) {
        // Builds a new full-screen guide popup with the given text and stores it in popupWindow so
        // that dismissPopup can close it. It does not dim the window itself, and its dismiss
        // listener resets the window to full opacity.
        LayoutInflater inflater = LayoutInflater.from(this);
        popupView = inflater.inflate(R.layout.layout_popup, null);
        TextView tvSettingHint = popupView.findViewById(R.id.leveal_up);
        tvSettingHint.setText(text);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PrivacyActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1.0f;
                        PrivacyActivity.this.getWindow().setAttributes(lp);
                    }
                });
            }
        });
    }

    /**
     * Closes the guide popup from showPopup; it is called once the permission request is
     * answered.
     */
    public void dismissPopup() {
        // Goes through runOnUiThread so it can be called from any thread; it does nothing if
        // showPopup has not run.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }
}
