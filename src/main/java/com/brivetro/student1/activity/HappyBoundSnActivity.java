/*
 * Binds a device serial number for the product code "lts" in two steps: first the serial is
 * validated, then it is bound. The serial comes from typing or from a scan result, and the model
 * code is picked from a dropdown popup that also stores it in MyApplication. snValid links the
 * steps: only onSnLoaded with status "1" sets it, and it is cleared by text edits and network
 * failures. The bind button checks it before sending the bind request. After a book change is
 * reported, the user is exited and logged out so they can sign in again.
 */
package com.brivetro.student1.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.BoundSnForAppBean;
import com.brivetro.student1.entity.SnBean;
import com.brivetro.student1.utils.DebouncedClickListener;
import com.brivetro.student1.utils.RadioPopupWindow;
import com.brivetro.student1.utils.SnCourseApi;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.utils.permission.PermissionCallback;
import com.brivetro.student1.view.BindPromptDialog;

/**
 * The activity is its own listener for clicks, text edits, serial-check results and book-change
 * results, and the methods below are those callbacks.
 */
public class HappyBoundSnActivity extends ActivityManager implements View.OnClickListener, SnCourseApi.OnSnListener, TextWatcher, StuHttpManager.ChangeBookCallback {
    private EditText serialInput;
    private TextView statusText;
    private Button bindButton;
    private ImageView modelIcon, backButton, scanButton;
    private TextView modelText;
    private LinearLayout dropdownAnchor;
    private String modelCode;
    /**
     * snValid must be true before a bind request is sent. cameraPermitted is set only when the
     * focus-time permission check grants the camera.
     */
    private boolean snValid = false, cameraPermitted;
    /**
     * These values go straight into the bind request. The three "-1" strings pass through
     * Integer.parseInt, so they must stay numeric or the bind press throws NumberFormatException.
     */
    private String productCode = "lts";
    private int bindType = 0;
    private String paramOne = "-1", paramTwo = "-1", paramThree = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_happy_bind);

        initView();
        initData();
        bindClickListeners();
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        dropdownAnchor.setOnClickListener(this);
        serialInput.addTextChangedListener(this);
    }

    /**
     * Request code 2 is the value onActivityResult checks before reading the scan result. The
     * denial and settings branches here only log.
     */
    private void requestCameraScan() {
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        checkPermission(permissions, "2", new PermissionCallback() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(HappyBoundSnActivity.this, CustomCaptureActivity.class);
                startActivityForResult(intent, 2);
            }

            @Override
            public void onProceed() {
                Log.e("msg", "goToSet");
            }

            @Override
            public void cancel() {
                Log.e("msg", "cancel");
            }
        });

    }

    private void initData() {
        // The default code "13" is the same code the first menu option sets. It reaches
        // MyApplication only once an option is actually picked from the menu.
        modelCode = "13";
    }

    private void initView() {
        backButton = findViewById(R.id.iv_bind_sn_back);
        TextView stageNameText = findViewById(R.id.tv_bind_stage_name);
        serialInput = findViewById(R.id.et_bind_sn_code);
        scanButton = findViewById(R.id.iv_bind_scan);
        statusText = findViewById(R.id.bind_sn_status_text);
        bindButton = findViewById(R.id.bind_btn);
        dropdownAnchor = findViewById(R.id.ll_bind_stage_switch);
        modelIcon = findViewById(R.id.iv_bind_stage_point);
        modelText = findViewById(R.id.tv_bind_stage_value);
    }

    /**
     * The arrow icon points up while the menu is open. Each option click sets the label, checks
     * only its own option, turns the arrow back down, dismisses the menu and stores its code. The
     * codes are 13, 15, 19, 98, 14 and 16 for the first through sixth options.
     */
    private void showModelMenu() {
        modelIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_grid_up_red));
        final RadioPopupWindow popupWindow = new RadioPopupWindow(this);
        // Only onValidClick acts. onRapidClick is empty, so rapid repeated taps are ignored.
        popupWindow.firstOption.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                modelText.setText("7上");
                popupWindow.firstOption.setChecked(true);
                popupWindow.secondOption.setChecked(false);
                popupWindow.thirdOption.setChecked(false);
                popupWindow.fifthOption.setChecked(false);
                popupWindow.sixthOption.setChecked(false);
                popupWindow.fourthOption.setChecked(false);
                modelIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_grid_down));
                popupWindow.dismiss();
                modelCode = "13";
                MyApplication.getInstance().setLtsGradeId(modelCode);
            }

            @Override
            protected void onRapidClick() {

            }
        });
        popupWindow.secondOption.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                modelText.setText("8上");
                popupWindow.secondOption.setChecked(true);
                popupWindow.firstOption.setChecked(false);
                popupWindow.thirdOption.setChecked(false);
                popupWindow.fifthOption.setChecked(false);
                popupWindow.sixthOption.setChecked(false);
                popupWindow.fourthOption.setChecked(false);
                modelIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_grid_down));
                popupWindow.dismiss();
                modelCode = "15";
                MyApplication.getInstance().setLtsGradeId(modelCode);

            }

            @Override
            protected void onRapidClick() {

            }
        });
        popupWindow.thirdOption.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                modelText.setText("9全");
                popupWindow.thirdOption.setChecked(true);
                popupWindow.firstOption.setChecked(false);
                popupWindow.secondOption.setChecked(false);
                popupWindow.fifthOption.setChecked(false);
                popupWindow.sixthOption.setChecked(false);
                popupWindow.fourthOption.setChecked(false);
                modelIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_grid_down));
                popupWindow.dismiss();
                modelCode = "19";
                MyApplication.getInstance().setLtsGradeId(modelCode);


            }

            @Override
            protected void onRapidClick() {

            }
        });
        popupWindow.fifthOption.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                modelText.setText("7下");
                popupWindow.fifthOption.setChecked(true);
                popupWindow.sixthOption.setChecked(false);
                popupWindow.thirdOption.setChecked(false);
                popupWindow.firstOption.setChecked(false);
                popupWindow.secondOption.setChecked(false);
                popupWindow.fourthOption.setChecked(false);
                modelIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_grid_down));
                popupWindow.dismiss();
                modelCode = "14";
                MyApplication.getInstance().setLtsGradeId(modelCode);

            }

            @Override
            protected void onRapidClick() {

            }
        });
        popupWindow.sixthOption.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                modelText.setText("8下");
                popupWindow.fifthOption.setChecked(false);
                popupWindow.sixthOption.setChecked(true);
                popupWindow.thirdOption.setChecked(false);
                popupWindow.firstOption.setChecked(false);
                popupWindow.secondOption.setChecked(false);
                popupWindow.fourthOption.setChecked(false);
                modelIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_grid_down));
                popupWindow.dismiss();
                modelCode = "16";
                MyApplication.getInstance().setLtsGradeId(modelCode);

            }

            @Override
            protected void onRapidClick() {

            }
        });
        popupWindow.fourthOption.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                modelText.setText("乐现听说");
                popupWindow.fourthOption.setChecked(true);
                popupWindow.fifthOption.setChecked(false);
                popupWindow.sixthOption.setChecked(false);
                popupWindow.thirdOption.setChecked(false);
                popupWindow.firstOption.setChecked(false);
                popupWindow.secondOption.setChecked(false);
                modelIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_grid_down));
                popupWindow.dismiss();
                modelCode = "98";
                MyApplication.getInstance().setLtsGradeId(modelCode);

            }

            @Override
            protected void onRapidClick() {

            }
        });

        // Tapping the popup's inner view closes the menu and restores the arrow, and leaves
        // modelCode unchanged.
        popupWindow.innerView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                modelIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_grid_down));
                popupWindow.dismiss();
            }

            @Override
            protected void onRapidClick() {

            }
        });
        // The menu opens below the stage-switch row that was tapped.
        popupWindow.showAsDropDown(dropdownAnchor);
    }

    @Override
    public void OnHttpError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSnFailed() {
        Toast.makeText(this, "网络连接失败", Toast.LENGTH_SHORT).show();
        snValid = false;
    }

    @Override
    public void onBookChanged() {
        doExitUser(this);
        LoginActivity.logout(this, false);
        Toast.makeText(this, "绑定成功,请重新登录", Toast.LENGTH_SHORT).show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan started with request code 2 is accepted. A non-empty result
        // replaces the input text, which triggers onTextChanged, so the new serial has to be
        // validated again.
        if (resultCode == RESULT_OK && data != null && requestCode == 2) {
            String result = data.getStringExtra("SCAN_RESULT");
            if (result != null && !result.equals("")) {
                serialInput.setText(result);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_bind_sn_back:
                finish();
                BindPromptDialog bindPromptDialog = new BindPromptDialog(this);
                bindPromptDialog.dismiss();
                break;
            case R.id.iv_bind_scan:
                requestCameraScan();
                break;
            case R.id.bind_btn:
                // Empty input skips straight to the "enter serial" toast after the if block.
                // Non-empty input first sends a serial check.
                String sn = serialInput.getText().toString();
                if (!TextUtils.isEmpty(sn)) {
                    SnCourseApi.requestSn(sn, "lts", this);
                    // This reads snValid as it stands right after requestSn returns. Since only
                    // onSnLoaded can set it, a press on freshly edited text stops here unless that
                    // callback has already run. Once a check succeeds, a later press with
                    // unchanged text gets past this point.
                    if (!snValid) {
                        statusText.getVisibility();
                        return;
                    }
                    //按钮防抖
                    bindButton.setClickable(false);
                    bindButton.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bindButton.setClickable(true);
                        }
                    }, 5000);
                    // The trimmed serial is sent with the fixed product code, the bind type and
                    // the three parsed parameters. Errors appear as toasts, and the success
                    // callback does nothing here.
                    SnCourseApi.requestBoundSn(this, serialInput.getText().toString().trim(), productCode, String.valueOf(bindType), Integer.parseInt(paramOne), Integer.parseInt(paramTwo),
                            Integer.parseInt(paramThree), new StuHttpManager.BoundSnForAppCallback() {
                                @Override
                                public void onBound(BoundSnForAppBean boundSnForAppBean) {

                                }

                                @Override
                                public void OnHttpError(String msg) {
                                    Toast.makeText(HappyBoundSnActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });

                    // This break is reached only after a bind request, so the empty-input toast
                    // below shows only when the input was empty.
                    break;
                }
                Toast.makeText(this, "请先输入序列号", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_bind_stage_switch:
                showModelMenu();
                break;
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        statusText.setText("");
        statusText.setVisibility(View.GONE);
        snValid = false;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            checkPermission(Manifest.permission.CAMERA, "0", new PermissionCallback() {
                @Override
                public void onGranted() {
                    cameraPermitted = true;
                }

                @Override
                public void onProceed() {
                    permissionHelper.goToSettings();
                }

                @Override
                public void cancel() {
                    Toast.makeText(HappyBoundSnActivity.this, "没有拍照权限，无法使用扫描二维码功能。", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onSnLoaded(SnBean bean) {
        if ("1".equals(bean.getStatus())) {
            statusText.setText("序列号验证成功");
            statusText.setVisibility(View.VISIBLE);
            bindButton.setText("点击绑定");
            snValid = true;
        } else {
            statusText.setText(bean.getInfo());
            statusText.setVisibility(View.VISIBLE);
            snValid = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
