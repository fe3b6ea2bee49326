/*
 * Lets a student bind a textbook serial number (SN). The SN is typed or scanned, then checked
 * through SnCourseApi. It is submitted together with a region chosen in AreaSelectDialog and a
 * textbook version. The version comes either from TextbookPickerDialog or from a
 * VersionDistrictEvent delivered by EventBus. Verification results arrive in onSnLoaded or
 * onSnFailed and set the verified flag, and any edit of the SN clears that flag again. submit
 * calls requestBind only when the SN, region text and version text are non-empty and verified is
 * true; a successful bind shows a CourseInfoPopup.
 */
package com.brivetro.student1.activity;

import android.Manifest;
import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;

import com.brivetro.student1.R;
import com.brivetro.student1.entity.BoundSnForAppBean;
import com.brivetro.student1.entity.SnBean;
import com.brivetro.student1.entity.VersionDistrictEvent;
import com.brivetro.student1.utils.PermissionUtils;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.utils.SnCourseApi;
import com.brivetro.student1.view.CourseInfoConfirmCallback;
import com.brivetro.student1.view.AreaSelectDialog;
import com.brivetro.student1.view.CourseInfoPopup;
import com.brivetro.student1.view.TextbookPickerDialog;
import de.greenrobot.event.EventBus;

/**
 * The activity is its own click listener, SN listener, text watcher for the SN field and
 * book-change callback, so all of these callbacks read and write the same fields below.
 */
public class BoundSnActivity extends ActivityManager implements View.OnClickListener, SnCourseApi.OnSnListener,
        TextWatcher, StuHttpManager.ChangeBookCallback {
    private static final String TAG=BoundSnActivity.class.getSimpleName();

    private TextView regionText,versionText;
    private Button confirmButton;
    private TextView submitButton;
    private AreaSelectDialog regionPicker;
    private TextbookPickerDialog versionPicker;
    /**
     * Filled from regionPicker only after a region is selected; requestBind needs all three to
     * parse as ints.
     */
    private String provinceId,cityId,zoneId;
    /**
     * Start null; pickRegion stores prompt labels here when all three are empty, and a selection
     * overwrites them.
     */
    private String provinceName,cityName,zoneName;
    private String versionName;
    /**
     * Set only by the textbook picker; reset to -2 whenever a new region is chosen.
     */
    private int versionPosition;
    /**
     * Passed unchanged as the product type of the bind request.
     */
    private String productType="2";
    /**
     * -2 marks "no version chosen"; it is the initial value and the value after each region
     * change.
     */
    private int versionId=-2;
    private EditText snEditText;
    private ImageView backButton,scanButton,instructionsButton;
    private TextView verifyResultText;
    /**
     * True only after onSnLoaded reports status "1"; onTextChanged and onSnFailed set it back to
     * false, and submit refuses to bind without it.
     */
    private boolean verified=false;
    private ImageView resultIcon;
    private RelativeLayout versionResultLayout;
    private TextView versionErrorText;
    /**
     * Recorded by the focus-time permission check; startScan performs its own check instead of
     * reading this.
     */
    private boolean cameraGranted;

    /**
     * Must run after initView and initData because it uses the views found there. The SN field
     * gets two watchers: the activity itself, which drops the verification state, and the
     * anonymous one below, which only recolours the confirm button.
     */
    private void bindListeners() {
        regionText.setOnClickListener(this);
        versionText.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        snEditText.addTextChangedListener(this);
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        scanButton.setOnClickListener(this);
        instructionsButton.setOnClickListener(this);
        snEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String sn=editable.toString();
                // Empty text gives the confirm button the cleared background; any text gives it
                // the orange one.
                if(TextUtils.isEmpty(sn)){
                    confirmButton.setBackgroundResource(R.drawable.cleartext_bg_shape);
                }else{
                    confirmButton.setBackgroundResource(R.drawable.orange_btn_shape);
                }
            }
        });
    }



    /**
     * The capture activity opens only from onGranted; request code 2 matches the case in
     * onActivityResult that copies SCAN_RESULT into the SN field.
     */
    private void startScan() {
        checkPermission(new String[]{Manifest.permission.CAMERA},
                "2", new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onProceed() {
                        Log.e("msg", "goToSet");
                    }

                    @Override
                    public void onGranted() {
                        Intent intent = new Intent(BoundSnActivity.this, CustomCaptureActivity.class);
                        startActivityForResult(intent, 2);
                    }

                    @Override
                    public void cancel() {
                        Log.e("msg", "cancel");
                    }
                });
    }
    /**
     * When no name is set yet, the three prompt labels are stored in the fields themselves and
     * shown in the dialog. The listener is set again on each call and replaces the previous one.
     */
    private void pickRegion() {
        if (!TextUtils.isEmpty(provinceName) || !TextUtils.isEmpty(cityName) || !TextUtils.isEmpty(zoneName)) {
            regionPicker.showDialog(provinceName, cityName, zoneName);
        } else{
            provinceName="选择省";
            cityName="选择市";
            zoneName="选择区/县";
            regionPicker.showDialog(provinceName, cityName, zoneName);
        }
        regionPicker.setOnAreaSelectListener(new AreaSelectDialog.OnAreaSelectListener() {
            @Override
            public void onAreaSelected(String provinceName, String cityName, String zoneName) {
                // A new region invalidates the textbook choice: the version text is emptied and
                // versionId and versionPosition return to -2, so submit rejects the bind until a
                // version is picked again.
                BoundSnActivity.this.provinceName=provinceName;
                BoundSnActivity.this.cityName=cityName;
                BoundSnActivity.this.zoneName=zoneName;
                provinceId=regionPicker.getResultProvinceId();
                cityId=regionPicker.getResultCityId();
                zoneId=regionPicker.getResultZoneId();
                regionText.setText(BoundSnActivity.this.provinceName+BoundSnActivity.this.cityName+BoundSnActivity.this.zoneName);
                versionText.setText("");
                versionId=-2;
                versionPosition=-2;
                versionName="选择教材";
                // With versionId -2 and an empty name, updateVersionUi hides the result block.
                updateVersionUi(versionId, "");
            }
        });

    }
    /**
     * Passes the current region ids so the picker can offer versions for that region; onClick only
     * lets this run once the region text is filled.
     */
    private void pickVersion() {
        if (TextUtils.isEmpty(versionName)) {
            versionName = "选择适用版本";
        }
        versionPicker.showPicker(0, provinceId, cityId, zoneId, versionName, versionPicker);

        versionPicker.setSelectionListener(new TextbookPickerDialog.SelectionListener() {
            @Override
            public void onSelected(String versionName, int versionPosition, int versionId) {
                BoundSnActivity.this.versionName = versionName;
                BoundSnActivity.this.versionPosition = versionPosition;
                BoundSnActivity.this.versionId = versionId;
                updateVersionUi(BoundSnActivity.this.versionId, BoundSnActivity.this.versionName);
            }
        });
    }
    /**
     * Opens this screen from any Context with no extras.
     */
    public static void start2(Context context ){
        Intent intent= new Intent(context, BoundSnActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_info);
        // initView must come first, since initData and bindListeners use the views; initData also
        // registers with EventBus so version events can arrive.
        initView();
        initData();
        bindListeners();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        regionPicker=new AreaSelectDialog(BoundSnActivity.this);
        versionPicker = new TextbookPickerDialog(BoundSnActivity.this);
        EventBus.getDefault().register(this);
    }

    private void initView() {
        resultIcon=(ImageView)findViewById(R.id.imageViewSelectResult);
        confirmButton=(Button)findViewById(R.id.textView_btn_confirm_the_code);
        backButton=(ImageView)findViewById(R.id.imageView_back);
        snEditText=(EditText)findViewById(R.id.editText_textbook_SN);
        verifyResultText=(TextView)findViewById(R.id.textView_is_sn_correct);
        regionText=(TextView)findViewById(R.id.textView_Region);
        versionText=(TextView)findViewById(R.id.textView_version);
        scanButton=(ImageView)findViewById(R.id.imageviewScanQRQr_code);
        submitButton=(TextView)findViewById(R.id.textView_bound_submit);
        versionErrorText=(TextView)findViewById(R.id.textView_version_select_ui);
        versionResultLayout=(RelativeLayout) findViewById(R.id.relLayout_select_result);
        instructionsButton=(ImageView)findViewById(R.id.imageView_instructions);

    }

    @Override
    public void OnHttpError(String content) {
        Toast.makeText(BoundSnActivity.this,content,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSnLoaded(SnBean snBean) {
        // Only status "1" counts as a passed check; any other status shows the server's info text
        // and leaves verified false.
        if ("1".equals(snBean.getStatus())) {
            verifyResultText.setText("序列号验证成功");
            verifyResultText.setVisibility(View.VISIBLE);
            verified = true;
        } else {
            verifyResultText.setText(snBean.getInfo());
            verifyResultText.setVisibility(View.VISIBLE);
            verified = false;
        }
    }

    @Override
    public void onSnFailed() {
        Toast.makeText(this,"网络连接失败",Toast.LENGTH_SHORT).show();
        // A network failure shows no result text, so submit afterwards asks the user to run
        // verification.
        verified=false;
    }

    @Override
    public void onBookChanged() {
        Toast.makeText(BoundSnActivity.this,"绑定成功,请重新登录",Toast.LENGTH_SHORT).show();
        // logout is called with true right after the success toast is queued.
        LoginActivity.logout(BoundSnActivity.this,true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or data-less results are ignored. Setting the scanned text fires onTextChanged,
        // so a scanned SN must be verified afresh.
        if (resultCode == RESULT_OK && data!=null) {
            switch (requestCode) {
                case 2://二维码扫描返回的数据，即序列号
                    String scanresult = data.getStringExtra("SCAN_RESULT");
                    if(scanresult!=null && !scanresult.equals("")){
                        snEditText.setText(scanresult);
                    }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textView_Region:
                pickRegion();
                break;
            case R.id.textView_version:
                // The region text is only ever set in onAreaSelected, so this guard means a region
                // was chosen during this visit.
                if(TextUtils.isEmpty(regionText.getText().toString())){
                    Toast.makeText(BoundSnActivity.this, "请先选择地区", Toast.LENGTH_SHORT).show();
                    return;
                }else{
                    pickVersion();
                }
                break;
            case R.id.textView_btn_confirm_the_code:
                String sn=snEditText.getText().toString();
                if(!TextUtils.isEmpty(sn)){
                    // Sends the untrimmed SN with role "student"; the answer comes back in
                    // onSnLoaded or onSnFailed.
                    SnCourseApi.requestSn(sn, "student", this);
                }else{
                    Toast.makeText(BoundSnActivity.this,"请先输入序列号",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imageView_back:
                finish();
                break;
            case R.id.imageviewScanQRQr_code:
                startScan();
                break;
            case R.id.textView_bound_submit:
                submit();
                break;
            case R.id.imageView_instructions:
                Intent intent=new Intent(BoundSnActivity.this,SnInstructionsActivity.class);
                startActivity(intent);

                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order and only the first failing one shows a toast.
     */
    private void submit() {
        if(TextUtils.isEmpty(snEditText.getText().toString())){
            Toast.makeText(BoundSnActivity.this,"请先输入序列号！",Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(regionText.getText().toString())){
            Toast.makeText(BoundSnActivity.this,"请先选择地区！",Toast.LENGTH_SHORT).show();
        }else if(TextUtils.isEmpty(versionText.getText().toString())){
            Toast.makeText(BoundSnActivity.this,"请先选择教材版本！",Toast.LENGTH_SHORT).show();
        }else if(!verified){
            // A visible result text means a verification ran and failed; it is hidden after any
            // edit or after a network failure, which leads to the "verify first" prompt instead.
            if(verifyResultText.getVisibility()==View.VISIBLE){
                Toast.makeText(BoundSnActivity.this,"序列号验证失败！",Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(BoundSnActivity.this,"请先点击“开始验证”按钮，验证序列号！",Toast.LENGTH_SHORT).show();
            }
        }else{
            // The submit button then ignores taps for 5000 ms, so one tap sends at most one bind
            // request in that window.
            requestBind();
            //5秒内禁止重复提交
            submitButton.setClickable(false);
            submitButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    submitButton.setClickable(true);
                }
            },5000);
        }
    }
    /**
     * versionId 0 or an empty name hides the result block; otherwise icon and name are shown. For
     * example, versionId 28 with a name shows the version_image_all_7_to_9 icon.
     */
    private void updateVersionUi(int versionId, String versionName) {
        if(versionId==0 || TextUtils.isEmpty(versionName)){
            versionResultLayout.setVisibility(View.GONE);
        }else{
            versionResultLayout.setVisibility(View.VISIBLE);
            showVersionIcon(versionId);
            showVersionText(versionName);
        }
    }

    private void showVersionIcon(int versionId) {
        // A zero resource means no icon; INVISIBLE rather than GONE keeps the icon's space in the
        // layout.
        final int iconRes = versionIconRes(versionId);
        if (iconRes != 0) {
            resultIcon.setVisibility(View.VISIBLE);
            resultIcon.setImageResource(iconRes);
        } else {
            resultIcon.setVisibility(View.INVISIBLE);
        }
    }
    private void showVersionText(String versionName) {
        // Writing the name into versionText as well means a choice made through an event also
        // satisfies submit's version check.
        versionErrorText.setText(versionName);
        versionText.setText(versionName);
    }

    private void requestBind() {
        // The SN is trimmed before sending. Integer.parseInt throws NumberFormatException for a
        // null or non-numeric region id, so the ids must come from a completed region selection.
        SnCourseApi.requestBoundSn(BoundSnActivity.this, snEditText.getText().toString().trim()
              ,productType, String.valueOf(versionId),Integer.parseInt( provinceId),Integer.parseInt(cityId),Integer.parseInt(zoneId),new StuHttpManager.BoundSnForAppCallback(){

                    @Override
                    public void onBound(final BoundSnForAppBean boundSnForAppBean) {
                        // The popup shows the returned course information, and its confirm
                        // callback only dismisses it.
                        final CourseInfoPopup popup=new CourseInfoPopup(BoundSnActivity.this,boundSnForAppBean);
                        popup.setListener(new CourseInfoConfirmCallback() {
                            @Override
                            public void onComplete() {
                                popup.dismissPopup();
                            }
                        });

                        popup.show();

                    }
                @Override
                public void OnHttpError(String content) {
                    Toast.makeText(BoundSnActivity.this,content,Toast.LENGTH_SHORT).show();
                }
            }
        );

    }
    /**
     * 版本显示图标
     *
     * @param versionId 版本Id
     * @return 图标资源id，没有对应图标时为0
     */
    @DrawableRes
    private int versionIconRes(final int versionId) {
        // Maps version ids to one of three icons; any id not listed, such as 7 or -2, returns 0.
        switch (versionId) {
            case 1:
            case 20:
                return R.drawable.version_image_all_7_to_9all;
            case 2:
            case 3:
            case 4:
            case 5:
            case 28:
                return R.drawable.version_image_all_7_to_9;
            case 6:
            case 29:
            case 30:
            case 31:
            case 32:
                return R.drawable.version_image_all_6_to_9;
        }
        return 0;
    }


    /**
     * EventBus calls this on the main thread for each posted VersionDistrictEvent while the
     * activity is registered. Only events with a negative tag are handled; they update the result
     * block and versionId but leave versionName and versionPosition unchanged.
     */
    public void onEventMainThread(VersionDistrictEvent event) {
        if (event != null) {
            if(event.tag< 0){//选地区或版本列表返回的数据
                updateVersionUi(event.versionId, event.name);
                int taskid = event.id;
                Log.i(TAG, "onEventMainThread: "+event.versionId);
                versionId=event.versionId;
            }
        }
    }
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Any change to the SN, whether typed or set from a scan, discards the previous
        // verification result.
        verifyResultText.setText("");
        verifyResultText.setVisibility(View.GONE);
        verified=false;
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus){
            checkPermission(Manifest.permission.CAMERA, "0",new PermissionUtils.PermissionCallback() {
                @Override
                public void onProceed() {
                    Log.e("msg", "goToSet");
                }

                @Override
                public void onGranted() {
                    cameraGranted=true;
                }

                @Override
                public void cancel() {
                    Toast.makeText(BoundSnActivity.this,"没有拍照权限，无法使用扫描二维码功能。",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
