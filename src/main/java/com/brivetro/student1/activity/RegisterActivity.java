/*
 * Drives a student sign-up form. The user types a serial number, account fields and personal
 * fields, then walks a chain of pickers: province, city, county, education level, school, grade,
 * class and regional edition. Most picker lists come from server calls, and everything is
 * submitted in one final request. Text inputs are checked when they lose focus, and each result is
 * kept in a boolean flag with a matching error label and status icon. Every picker tap lands in
 * showPickerDialog, which routes on the dialog title and clears the selections that depend on a
 * changed level. Submission first asks the server whether the username is free, then posts the
 * form and opens the login screen when the reply status is not "0".
 */
package com.brivetro.student1.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.CityBean;
import com.brivetro.student1.entity.ClassBean;
import com.brivetro.student1.entity.DistrictVersionsBean;
import com.brivetro.student1.entity.ProvinceBean;
import com.brivetro.student1.entity.RegisterBean;
import com.brivetro.student1.entity.SchoolBean;
import com.brivetro.student1.entity.SnBean;
import com.brivetro.student1.entity.UrlString;
import com.brivetro.student1.entity.ZoneBean;
import com.brivetro.student1.utils.HttpUtils;
import com.brivetro.student1.utils.Md5Utils;
import com.brivetro.student1.utils.NetworkUtils;
import com.brivetro.student1.utils.ResponseDecryptor;
import com.brivetro.student1.utils.StuHttpManager;

import app.net.callback.OssUploadCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click and focus listener for its widgets, both registered in
 * bindListeners. onClick and onFocusChange each switch on the view id.
 */
public class RegisterActivity extends ActivityManager implements View.OnClickListener, View.OnFocusChangeListener {

    private EditText snInput;
    private EditText usernameInput;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private EditText emailInput;
    private EditText phoneInput;
    private EditText realNameInput;
    private Button registerButton;
    private Button verifySnButton;
    private Button provinceButton;
    private Button cityButton;
    private Button zoneButton;
    private Button educationButton;
    private Button schoolButton;
    private Button gradeButton;
    private Button classButton;
    private ImageView gradeStatusIcon;
    private Button versionButton;
    private TextView backView;
    private TextView snError;
    private TextView usernameError;
    private TextView passwordError;
    private TextView confirmError;
    private TextView emailError;
    private TextView phoneError;
    private TextView nameError;
    private TextView regionError;
    private TextView schoolError;
    private TextView gradeError;  //实为班级错误
    private TextView versionError;
    /**
     * One builder is reused for every picker. showPickerDialog overwrites its title and items
     * before each show, and the click handler tells pickers apart only by that title string.
     */
    private AlertDialog.Builder pickerDialogBuilder;
    /**
     * Backing lists for the server-fed pickers. Each is cleared and refilled from the same reply
     * that builds the dialog items, so the dialog index "which" points at the same position here.
     */
    private List<ProvinceBean> provinces;
    private List<CityBean> cities;
    private List<ZoneBean> zones;
    private List<SchoolBean> schools;
    private List<ClassBean> classes;
    /**
     * Filled by applyVersions. versionNames holds the matching aliases in the same order, so index
     * i in the dialog, in versionNames and in versions refers to one edition.
     */
    private List<DistrictVersionsBean.versionBean> versions;
    private String[] educationNames;
    /**
     * Chosen in the grade click branch from schoolType. Its length (6, 4 or 3) is what the grade
     * picker uses to turn a dialog index into gradeId.
     */
    private String[] gradeNames;
    private String[] versionNames;
    private ProgressDialog registerDialog;
    private ProgressDialog verifyDialog;
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String zoneId;
    private String zoneName;
    private String educationName;
    private String schoolId;
    /**
     * Set by fetchSchools from the reply key ("0" or "1") that carried the school array. It is
     * sent as a prefix of the school id, as "category,schoolId", in both the class query and the
     * register form. It stays "1" until a school reply sets it.
     */
    private String schoolCategory = "1";
    private String schoolName;
    private String schoolType = "2";     //（1：小学  2：初中  3：高中）
    /**
     * Not taken from a server list: showPickerDialog computes it from the dialog index and the
     * grade list length, giving 1–6, 6–9 or 10–12.
     */
    private String gradeId;
    private String gradeName;
    private String classId;
    private String className;
    /**
     * Book version id of the chosen edition. It is also passed to showGradeStatus, which parses it
     * to pick an icon.
     */
    private String versionId;
    private String serialNumber;
    private String username;
    /**
     * Filled from the confirm field on submit, only when confirmValid is true. buildRegisterParams
     * sends its MD5 digest, while the login screen receives it as typed.
     */
    private String password;
    /**
     * Holds the last text of the password field that passed the format check; it is not read from
     * the confirm field. The confirm field's focus handler compares its own text against this
     * value.
     */
    private String confirmPassword;
    private String realName;
    private String email;
    private String phone;


    /**
     * True only after the server answered status "1" for the serial, and required by submit.
     * snValid is different: it is the local 25-character format check and gates the verify button.
     */
    private boolean serialValid = false;
    private boolean usernameValid = false;
    private boolean passwordValid = false;
    private boolean confirmValid = false;
    /**
     * Email and phone are optional. Both start valid, and an empty field keeps them valid; only a
     * non-empty entry that fails its check sets them false.
     */
    private boolean emailValid = true;
    private boolean phoneValid = true;
    /**
     * The focus handlers and submit both write these four flags. Submit recomputes them from the
     * selected ids before deciding.
     */
    private boolean regionValid = false;
    private boolean schoolValid = false;
    private boolean classValid = false;
    private boolean versionValid = false;
    private boolean snValid = false;
    private boolean nameValid = false;
    /**
     * Given focus on submit so that whichever input held focus fires onFocusChange and refreshes
     * its flag first.
     */
    private LinearLayout focusLayout;
    private CheckBox agreementCheckBox;
    /**
     * Mirrors the checkbox. initData seeds it from the layout state, and the change listener
     * updates it afterwards.
     */
    private boolean agreementChecked = false;
    private TextView agreementText;
    private TextView agreementError;
    private TextView tipText;

    /**
     * Status icons beside each field. Accepting branches set drawable_7f08071a, rejecting branches
     * set drawable_7f080719. INVISIBLE hides an icon but keeps its layout space.
     */
    private ImageView usernameStatusIcon;
    private ImageView passwordStatusIcon;
    private ImageView confirmStatusIcon;
    private ImageView phoneStatusIcon;
    private ImageView emailStatusIcon;
    private ImageView regionStatusIcon;
    private ImageView classStatusIcon;
    private ImageView schoolStatusIcon;
    private ImageView versionStatusIcon;
    private ImageView nameStatusIcon;

    /**
     * A null or empty tip hides the label with GONE, so it takes no space; any other text shows
     * it.
     */
    private void showTip(String tip) {
        if(TextUtils.isEmpty(tip)) {
            tipText.setVisibility(View.GONE);
        } else {
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(tip);
        }
    }

    /**
     * Maps a numeric edition id to one of three drawables. Ids not listed return 0, which
     * showGradeStatus treats as no icon. Examples: 20 gives version_image_all_7_to_9all, 29 gives
     * version_image_all_6_to_9, and 7 gives 0.
     */
    private int getGradeIconRes(int gradeId) {
        switch (gradeId){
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
            default:
                return 0;
        }
    }

    /**
     * Called with an edition id and its alias, or with two nulls to reset. An empty id hides the
     * icon and hands the name to showTip, so (null, null) hides the tip too. A non-empty id goes
     * through Integer.parseInt, so it must be a decimal string. If it maps to an icon, icon and
     * tip are shown. Otherwise only the icon is hidden and the tip keeps its previous text.
     */
    private void showGradeStatus(String gradeId, String gradeName) {
        if (!TextUtils.isEmpty(gradeId)) {
            int gradeIcon = getGradeIconRes(Integer.parseInt(gradeId));
            if (gradeIcon != 0) {
                gradeStatusIcon.setVisibility(View.VISIBLE);
                gradeStatusIcon.setImageResource(gradeIcon);
                showTip(gradeName);
            } else {
                gradeStatusIcon.setVisibility(View.GONE);
            }
        } else {
            gradeStatusIcon.setVisibility(View.GONE);
            showTip(gradeName);
        }
    }
    
    /**
     * Copies the edition list, builds an alias array in the same order and opens the edition
     * picker. A null bean is ignored. A null or empty list only shows a toast and leaves the
     * earlier versions and versionNames as they were.
     */
    private void applyVersions(DistrictVersionsBean bean) {
        if (bean != null) {
            List<DistrictVersionsBean.versionBean> list = bean.getVersionAlias();
            if (list != null && list.size() > 0) {
                versions = new ArrayList<>();
                versions.addAll(list);
                String[] items = new String[versions.size()];
                versionNames = items;
                for (int i = 0; i < versions.size(); i++) {
                    DistrictVersionsBean.versionBean e = versions.get(i);
                    items[i] = e.getAlias();
                }
                // This title must match the edition branch in showPickerDialog exactly, or the tap
                // is ignored.
                showPickerDialog("选择适用地区版本", items);
            } else {
                Toast.makeText(this, "所选地区暂不支持", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 构造获取适用地区版本参数
     */
    private static Map<String, Object> buildDistrictVersionParams(String provinceId, String cityId, String zoneId, String schoolType) {
        // The region fields are written into a Gson JsonObject whose string form goes to
        // StuHttpManager.buildRequestParams. That call produces the map that is actually posted.
        JsonObject jb = new JsonObject();
        try {
            jb.addProperty("province_id", provinceId);
            jb.addProperty("city_id", cityId);
            jb.addProperty("zone_id", zoneId);
            jb.addProperty("school_type", "2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> params = StuHttpManager.buildRequestParams(jb.toString());
        return params;
    }

    /**
     * 获取适用地区版本
     */
    public void fetchDistrictVersions(Context context, String provinceId, String cityId, String zoneId, String schoolType,  DistrictVersionCallback callback) {
        // The offline check runs before anything is posted. Code 0 is then reported straight back
        // to the caller, and no request is made.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (callback != null)
                callback.onFailure(0, "网络连接失败，请检查网络后重置");
            return;
        }
        Map<String, Object> params = buildDistrictVersionParams(provinceId, cityId, zoneId, schoolType);
        
        // Failure codes passed to the callback: 0 no network, 4 transport error, 1 the reply is
        // not JSON, 2 decrypting or Gson parsing failed, 3 the server status is not "1", with the
        // server's info text as the message.
        HttpUtils.post2(UrlString.GET_DISTRICT_VERSIONS(), params, new OssUploadCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                ex.printStackTrace();
                if (callback != null) {
                    callback.onFailure(4, "网络异常，请检查网络后重试");
                }
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                Log.i("TAG", "onSuccess: "+ result);
                JSONObject jo = null;
                try {
                    jo = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure(1, "参数解析异常");
                    }
                    return;
                }
                // The reply is an envelope. With status "1", info carries an encrypted payload;
                // with any other status, info is passed on as the error message.
                String status = jo.optString("status");
                String info = jo.optString("info");
                if ("1".equals(status)) {
                    try {
                        // Decrypted through ResponseDecryptor with MyApplication.appName. The
                        // result is trimmed before Gson parsing so surrounding whitespace cannot
                        // break it.
                        String decrypt = ResponseDecryptor.decrypt(MyApplication.appName, info);
                        Log.i("TAG", "onSuccess: "+ decrypt);
                        Gson gp = new Gson();
                        DistrictVersionsBean bean = gp.fromJson(decrypt.trim(), DistrictVersionsBean.class);
                        if (callback != null) {
                            callback.onDistrictVersions(bean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onFailure(2, "参数解析异常");
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(3, info);
                    }
                }
            }
        });
    }

    /**
     * Neither dialog can be cancelled by the back key or an outside tap, and the cancel listeners
     * are empty. Each show therefore stays up until a request callback calls dismiss.
     */
    private void initProgressDialogs() {
        registerDialog = new ProgressDialog(RegisterActivity.this);
        registerDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        registerDialog.setTitle("序列号注册");
        registerDialog.setMessage("正在注册,请稍候");
        registerDialog.setCancelable(false);
        registerDialog.setCanceledOnTouchOutside(false);
        registerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        verifyDialog = new ProgressDialog(RegisterActivity.this);
        verifyDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        verifyDialog.setTitle("验证序列号");
        verifyDialog.setMessage("正在验证,请稍候");
        verifyDialog.setCancelable(false);
        verifyDialog.setCanceledOnTouchOutside(false);
        verifyDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
    }

    /**
     * Shows the shared builder with the given items and routes the tapped index by comparing title
     * with fixed strings, so callers must pass exactly one of those titles. Each branch first
     * compares the new pick with the current value. Only when a previous value exists and differs
     * does it reset the dependent selections, their button texts and icons. It then stores the new
     * id and name.
     */
    private void showPickerDialog(String title, String[] items) {
        pickerDialogBuilder.setTitle(title).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A province change resets city, county, school, grade, class and edition, hides
                // the edition error and hides four status icons. Example: province A was picked,
                // then B is picked, so those buttons return to their placeholders. Picking A again
                // keeps everything.
                if ("选择省".equals(title)) {
                    if (!TextUtils.isEmpty(provinceId) && !provinceId.equals(provinces.get(which).getId())) {
                        cityId = null;
                        cityName = null;
                        cityButton.setText("选择市");
                        zoneId = null;
                        zoneName = null;
                        zoneButton.setText("选择县");
                        schoolId = null;
                        schoolName = null;
                        schoolButton.setText("选择学校");
                        gradeId = null;
                        gradeName = null;
                        gradeButton.setText("选择年级");
                        classId = null;
                        className = null;
                        classButton.setText("选择班级");
                        versionId = null;
                        versionButton.setText("选择适用地区版本");

                        // Passing nulls hides the edition icon and the tip.
                        showGradeStatus(null, null);
                        versionError.setVisibility(View.GONE);

                        versionStatusIcon.setVisibility(View.INVISIBLE);
                        regionStatusIcon.setVisibility(View.INVISIBLE);
                        schoolStatusIcon.setVisibility(View.INVISIBLE);
                        classStatusIcon.setVisibility(View.INVISIBLE);
                    }
                    // Indexing provinces by "which" relies on the list having been refilled, in
                    // item order, just before this dialog opened.
                    provinceId = provinces.get(which).getId();
                    provinceName = provinces.get(which).getName();
                    provinceButton.setText(provinceName);
                } else if ("选择市".equals(title)) {
                    // A city change clears the same levels as a province change but leaves the
                    // edition error label alone.
                    if (!TextUtils.isEmpty(cityId) && !cityId.equals(cities.get(which).getId())) {
                        zoneId = null;
                        zoneName = null;
                        zoneButton.setText("选择县");
                        schoolId = null;
                        schoolName = null;
                        schoolButton.setText("选择学校");
                        gradeId = null;
                        gradeName = null;
                        gradeButton.setText("选择年级");
                        classId = null;
                        className = null;
                        classButton.setText("选择班级");
                        versionId = null;
                        versionButton.setText("选择适用地区版本");

                        showGradeStatus(null, null);

                        regionStatusIcon.setVisibility(View.INVISIBLE);
                        schoolStatusIcon.setVisibility(View.INVISIBLE);
                        classStatusIcon.setVisibility(View.INVISIBLE);
                        versionStatusIcon.setVisibility(View.INVISIBLE);
                    }
                    cityId = cities.get(which).getId();
                    cityName = cities.get(which).getName();
                    cityButton.setText(cityName);

                    // The edition icon and tip are reset on every city pick, even when the city is
                    // unchanged.
                    showGradeStatus(null, null);
                } else if ("选择县".equals(title)) {
                    // A county change clears school, grade, class and edition ids and texts, and
                    // hides the region, school and class icons.
                    if (!TextUtils.isEmpty(zoneId) && !zoneId.equals(zones.get(which).getId())) {
                        schoolId = null;
                        schoolName = null;
                        schoolButton.setText("选择学校");
                        gradeId = null;
                        gradeName = null;
                        gradeButton.setText("选择年级");
                        classId = null;
                        className = null;
                        classButton.setText("选择班级");
                        versionId = null;
                        versionButton.setText("选择适用地区版本");

                        showGradeStatus(null, null);

                        regionStatusIcon.setVisibility(View.INVISIBLE);
                        schoolStatusIcon.setVisibility(View.INVISIBLE);
                        classStatusIcon.setVisibility(View.INVISIBLE);
                    }
                    zoneId = zones.get(which).getId();
                    zoneName = zones.get(which).getName();
                    zoneButton.setText(zoneName);

                    // A county pick completes the region, so the region error is hidden and the
                    // region icon shows the accepted drawable.
                    regionError.setVisibility(View.GONE);
                    regionStatusIcon.setImageResource(R.drawable.drawable_7f08071a);
                    regionStatusIcon.setVisibility(View.VISIBLE);
                } else if ("选择学历".equals(title)) {
                    // The education index maps to schoolType as which + 1: 小学 is "1", 初中 is "2"
                    // and 高中 is "3", following the educationNames order. schoolType starts as "2",
                    // so re-picking 初中 clears nothing. Changing the level clears school, grade and
                    // class but keeps region and edition.
                    if (!TextUtils.isEmpty(schoolType) && !schoolType.equals((which + 1) + "")) {
                        schoolId = null;
                        schoolName = null;
                        schoolButton.setText("选择学校");
                        gradeId = null;
                        gradeName = null;
                        gradeButton.setText("选择年级");
                        classId = null;
                        className = null;
                        classButton.setText("选择班级");

                        classStatusIcon.setVisibility(View.INVISIBLE);
                        schoolStatusIcon.setVisibility(View.INVISIBLE);
                    }
                    schoolType = (which + 1) + "";
                    educationName = educationNames[which];
                    educationButton.setText(educationName);
                } else if ("选择学校".equals(title)) {
                    // A new school clears grade and class, since the grade list and the class
                    // query both depend on the school.
                    if (!TextUtils.isEmpty(schoolId) && !schoolId.equals(schools.get(which).getId())) {
                        gradeId = null;
                        gradeName = null;
                        gradeButton.setText("选择年级");
                        classId = null;
                        className = null;
                        classButton.setText("选择班级");

                        classStatusIcon.setVisibility(View.INVISIBLE);
                    }
                    schoolId = schools.get(which).getId();
                    schoolName = schools.get(which).getName();
                    schoolButton.setText(schoolName);

                    // The school error is hidden and the accepted icon shown as soon as a school
                    // is picked.
                    schoolError.setVisibility(View.GONE);
                    schoolStatusIcon.setImageResource(R.drawable.drawable_7f08071a);
                    schoolStatusIcon.setVisibility(View.VISIBLE);
                } else if ("选择年级".equals(title)) {
                    // Grade is compared by name because gradeId is derived from the index rather
                    // than stored per list entry.
                    if (!TextUtils.isEmpty(gradeName) && !gradeName.equals(gradeNames[which])) {
                        classId = null;
                        className = null;
                        classButton.setText("选择班级");

                        classStatusIcon.setVisibility(View.INVISIBLE);
                    }
                    gradeName = gradeNames[which];

                    // gradeId depends on the list length and index. Six names (小学) give which + 1,
                    // so 一年级 is 1. Four names (初中) give which + 6, so 八年级 at index 2 is 8. Three
                    // names (高中) give which + 10, so 高二 is 11. Any other length keeps the previous
                    // gradeId.
                    if (gradeNames.length == 6) {
                        gradeId = (which + 1) + "";
                    } else if (gradeNames.length == 4) {
                        gradeId = (which + 6) + "";
                    } else if (gradeNames.length == 3) {
                        gradeId = (which + 10) + "";
                    }

                    gradeButton.setText(gradeName);
                } else if ("选择班级".equals(title)) {
                    // Class is the last level, so nothing is cleared here.
                    classId = classes.get(which).getId();
                    className = classes.get(which).getName();
                    classButton.setText(className);
                } else if ("选择适用地区版本".equals(title)) {
                    // The button text comes from versionNames and the id from versions.
                    // applyVersions fills both in the same order, so one index selects one
                    // edition.
                    if (versionNames != null && versionNames.length > which) {
                        versionButton.setText(versionNames[which]); // 适用地区版本（名称）
                    }
                    if (versions.size() > which) {
                        versionId = versions.get(which).getBook_version_id(); // 适用地区版本（ID）
                        // showGradeStatus parses the edition id to choose the icon and shows the
                        // alias as the tip.
                        showGradeStatus(versionId, versionNames[which]);
                    }
                    versionError.setVisibility(View.GONE);

                    versionStatusIcon.setImageResource(R.drawable.drawable_7f08071a);
                    versionStatusIcon.setVisibility(View.VISIBLE);
                }


            }
        }).show();
    }

    /**
     * Every picker button and input id registered here must have a matching case in onClick or
     * onFocusChange. The serial field also gets a text watcher, so its format message updates on
     * each keystroke, not only on focus loss.
     */
    private void bindListeners() {
        registerButton.setOnClickListener(this);
        verifySnButton.setOnClickListener(this);
        provinceButton.setOnClickListener(this);
        cityButton.setOnClickListener(this);
        zoneButton.setOnClickListener(this);
        educationButton.setOnClickListener(this);
        schoolButton.setOnClickListener(this);
        gradeButton.setOnClickListener(this);
        classButton.setOnClickListener(this);
        backView.setOnClickListener(this);

        versionButton.setOnClickListener(this);

        usernameInput.setOnFocusChangeListener(this);
        snInput.setOnFocusChangeListener(this);
        passwordInput.setOnFocusChangeListener(this);
        confirmPasswordInput.setOnFocusChangeListener(this);
        emailInput.setOnFocusChangeListener(this);
        phoneInput.setOnFocusChangeListener(this);
        provinceButton.setOnFocusChangeListener(this);
        cityButton.setOnFocusChangeListener(this);
        zoneButton.setOnFocusChangeListener(this);
        educationButton.setOnFocusChangeListener(this);
        schoolButton.setOnFocusChangeListener(this);
        gradeButton.setOnFocusChangeListener(this);
        classButton.setOnFocusChangeListener(this);
        versionButton.setOnFocusChangeListener(this);
        realNameInput.setOnFocusChangeListener(this);

        snInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text also drops serialValid, so a cleared serial must be verified again
                // before submit.
                if (TextUtils.isEmpty(s)) {
                    serialValid = false;
                    snValid = false;
                    snError.setText("请填写并验证序列号!");
                    snError.setVisibility(View.VISIBLE);
                } else {
                    String text = s.toString();
                    // Keeps only 3–9, A–N and P–Z, then counts what remains; other characters are
                    // dropped rather than rejected. Example: "ABCDE-FGHJK-LMNPQ-RSTUV-WXYZ3" has
                    // 29 characters, the four dashes are removed and 25 remain, so snValid becomes
                    // true. Text is not uppercased here, unlike in the focus handler, so lowercase
                    // letters are dropped and count as missing.
                    String newText = text.replaceAll("[^3-9A-NP-Z]", "");
                    int length = newText.length();
                    if(length == 25) {
                        snValid = true;
                        snError.setVisibility(View.GONE);
                    } else {
                        snValid = false;
                        snError.setText("序列号为25位的数字和大写英文，不含数字0、1、2和字母O!");
                        snError.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Checking hides the agreement error. Unchecking only clears the flag; the error reappears
        // on the next submit.
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    agreementError.setVisibility(View.GONE);
                    agreementChecked = true;
                } else {
                    agreementChecked = false;
                }
            }
        });
    }

    /**
     * Must run after initView, because it writes to educationButton and agreementText and reads
     * agreementCheckBox. It presets the level to 初中 with schoolType "2", so the school picker can
     * open without using the education picker.
     */
    private void initData() {
        provinces = new ArrayList<>();
        cities = new ArrayList<>();
        zones = new ArrayList<>();
        schools = new ArrayList<>();
        classes = new ArrayList<>();
        educationNames = new String[]{"小学", "初中", "高中"};
        pickerDialogBuilder = new AlertDialog.Builder(this);
        MyApplication.setCookie("");
        schoolType = "2";
        educationName = "初中";
        educationButton.setText(educationName);

        // The span offsets index into this exact string. [5,14) covers the nine characters of the
        // first title inside 《》, and [17,22) covers the five characters of the second, so changed
        // wording means recounting them. Each clickable span opens PrivacyAgreementActivity with
        // type 1 or type 3.
        SpannableStringBuilder ssb = new SpannableStringBuilder("本人同意《软件许可及服务协议》和《隐私权政策》");
        ssb.setSpan(new UnderlineSpan(), 5, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RegisterActivity.this, PrivacyAgreementActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
        }, 5, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new UnderlineSpan(), 17, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(RegisterActivity.this, PrivacyAgreementActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
            }
        }, 17, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        agreementText.setLinkTextColor(Color.parseColor("#999999"));
        // LinkMovementMethod delivers taps on the text to the ClickableSpans; without it the spans
        // would not respond.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(ssb);
        // Reads the checkbox's initial state from the layout, since the change listener only fires
        // on later changes.
        agreementChecked = agreementCheckBox.isChecked();
    }

    /**
     * Binds every widget from activity_register. All later methods dereference these fields, so
     * this runs first in onCreate.
     */
    private void initView() {
        focusLayout = (LinearLayout) findViewById(R.id.tl);
        snInput = (EditText) findViewById(R.id.et_sign);
        usernameInput = (EditText) findViewById(R.id.et_username);
        passwordInput = (EditText) findViewById(R.id.et_password);
        confirmPasswordInput = (EditText) findViewById(R.id.et_repassword);
        emailInput = (EditText) findViewById(R.id.et_email);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        realNameInput = (EditText) findViewById(R.id.et_realname);
        registerButton = (Button) findViewById(R.id.btn_register);
        verifySnButton = (Button) findViewById(R.id.tv_yanzheng);
        provinceButton = (Button) findViewById(R.id.btn_province);
        cityButton = (Button) findViewById(R.id.btn_city);
        zoneButton = (Button) findViewById(R.id.btn_county);
        educationButton = (Button) findViewById(R.id.btn_xueli);
        schoolButton = (Button) findViewById(R.id.btn_school);
        gradeButton = (Button) findViewById(R.id.btn_level);
        classButton = (Button) findViewById(R.id.btn_class);
        versionButton = (Button) findViewById(R.id.btn_district_version);
        usernameStatusIcon = (ImageView) findViewById(R.id.iv_username_status);
        passwordStatusIcon = (ImageView) findViewById(R.id.iv_password_status);
        confirmStatusIcon = (ImageView) findViewById(R.id.iv_repassword_status);
        phoneStatusIcon = (ImageView) findViewById(R.id.iv_phone_status);
        emailStatusIcon = (ImageView) findViewById(R.id.iv_email_status);
        regionStatusIcon = (ImageView) findViewById(R.id.iv_region_status);
        schoolStatusIcon = (ImageView) findViewById(R.id.iv_school_status);
        classStatusIcon = (ImageView) findViewById(R.id.iv_class_status);
        versionStatusIcon = (ImageView) findViewById(R.id.iv_version_status);
        nameStatusIcon = (ImageView) findViewById(R.id.iv_name_status);
        gradeStatusIcon = (ImageView) findViewById(R.id.iv_grade_status);
        snError = (TextView) findViewById(R.id.tv_sign);
        usernameError = (TextView) findViewById(R.id.tv_username);
        passwordError = (TextView) findViewById(R.id.tv_password);
        confirmError = (TextView) findViewById(R.id.tv_repassword);
        emailError = (TextView) findViewById(R.id.tv_email);
        phoneError = (TextView) findViewById(R.id.tv_phone);
        nameError = (TextView) findViewById(R.id.tv_realname);
        regionError = (TextView) findViewById(R.id.tv_address);
        schoolError = (TextView) findViewById(R.id.tv_school);
        gradeError = (TextView) findViewById(R.id.tv_level);
        versionError = (TextView) findViewById(R.id.tv_district_version);
        backView = (TextView) findViewById(R.id.tv_back);
        agreementCheckBox = (CheckBox) findViewById(R.id.agreementCheckBox);
        agreementText = (TextView) findViewById(R.id.agreementText);
        agreementError = (TextView) findViewById(R.id.agreementError);
        tipText = (TextView) findViewById(R.id.tip);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views first, then data that writes into them, then listeners, then
        // the dialogs the click handlers show.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        initView();
        initData();
        bindListeners();
        initProgressDialogs();
    }

    /**
     * 验证邮箱格式
     *
     * @param email 邮箱
     * @return 是否有效
     */
    public boolean isValidEmail(String email) {
        String check = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        Pattern pattern = Pattern.compile(check);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * 验证密码格式
     *
     * @param password 密码
     * @return 是否有效
     */
    public boolean isValidPassword(String password) {
        // Letters, digits and underscore only, 6 to 20 characters. Example: abc_123 matches;
        // abc-123 (hyphen) and abc12 (five characters) fail.
        String check = "^[a-zA-Z0-9_]{6,20}$";
        Pattern pattern = Pattern.compile(check);
        Matcher matcher = pattern.matcher(password);
        return matcher.matches();
    }

    /**
     * 验证手机号格式，结果不参与判断，始终返回 true
     *
     * @param phone 手机号
     * @return 是否有效
     */
    @Deprecated
    public boolean isValidPhone(String phone) {
        String check = "^(?:1\\d{2})\\d{5}(\\d{3}|\\*{3})$";
        Pattern pattern = Pattern.compile(check);
        Matcher matcher = pattern.matcher(phone);
        matcher.matches();
        return true;
    }

    /**
     * 验证姓名格式
     *
     * @param realName 姓名
     * @return 是否有效
     */
    public boolean isValidRealName(String realName) {
        // Letters, digits, underscore or CJK ideographs in U+4E00–U+9FA5, 2 to 20 characters. A
        // name containing a space or a middle dot fails.
        String check = "^[a-zA-Z0-9_\u4E00-\u9FA5]{2,20}$";
        Pattern pattern = Pattern.compile(check);
        Matcher matcher = pattern.matcher(realName);
        return matcher.matches();
    }

    /**
     * 验证用户名格式
     *
     * @param username 用户名
     * @return 是否有效 true: 有效 false：无效
     */
    public boolean isValidUsernameFormat(String username) {
        // Same character set as the real name but with no length bound. onFocusChange applies the
        // 4–20 limit.
        String check = "^[a-zA-Z0-9_\u4E00-\u9FA5]+$";
        Pattern pattern = Pattern.compile(check);
        Matcher matcher = pattern.matcher(username);
        return matcher.matches();
    }

    /**
     * 验证用户名重复
     *
     * @param username 用户名
     * @param callback 回调
     */
    public void checkUsername(String username, final UsernameCheckCallback callback) {
        // The callback receives the trimmed raw body, which the submit handler compares with
        // "true" and "false". An empty body triggers neither callback method. An exception thrown
        // inside the callback is caught and only printed.
        Map<String, Object> map = buildUsernameParams(username);
        HttpUtils.postForAjax(UrlString.GET_USERNAME(), map, new OssUploadCallback<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                System.out.println("result--->" + result);
                if (!TextUtils.isEmpty(result)) {
                    String s = result.trim();
                    try {
                        callback.onUsernameChecked(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                callback.onFailure();
            }
        });
    }

    /**
     * 获取城市列表
     *
     * @param callback 回调
     */
    public void fetchCities(String provinceId, final CityListCallback callback) {
        // Same pattern as the other list fetches: a non-empty body is parsed by Gson into a typed
        // list and passed on. A parse failure is only printed, so the caller gets neither
        // onCityList nor onFailure and no picker opens.
        Map<String, Object> map = buildCityParams(provinceId);
        HttpUtils.postForAjax(UrlString.GET_CITY(), map, new OssUploadCallback<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                System.out.println("result--->" + result);
                if (!TextUtils.isEmpty(result)) {
                    String s = result.trim();
                    try {
                        // TypeToken keeps the generic element type, so Gson builds CityBean
                        // objects; a plain List class would yield untyped maps.
                        Type type = new TypeToken<List<CityBean>>() {
                        }.getType();
                        Gson gp = new Gson();
                        List<CityBean> parse = gp.fromJson(s, type);
                        callback.onCityList(parse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                callback.onFailure();
            }
        });
    }

    /**
     * 获取班级名称
     *
     * @param schoolId 学校ID
     * @param gradeId  年级ID
     * @param callback 回调
     */
    public void fetchClasses(String schoolId, String gradeId, final ClassListCallback callback) {
        // The school id is sent with the schoolCategory prefix (see buildClassParams). That
        // category comes from the latest school reply, or is "1" if none has set it.
        Map<String, Object> map = buildClassParams(schoolId, gradeId);
        HttpUtils.postForAjax(UrlString.GET_CLASS(), map, new OssUploadCallback<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                System.out.println("result--->" + result);
                if (!TextUtils.isEmpty(result)) {
                    String s = result.trim();
                    try {
                        Type type = new TypeToken<List<ClassBean>>() {
                        }.getType();
                        Gson gp = new Gson();
                        List<ClassBean> parse = gp.fromJson(s, type);
                        callback.onClassList(parse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                callback.onFailure();
            }
        });
    }

    /**
     * 获取省份列表
     *
     * @param callback 回调
     */
    public void fetchProvinces(final ProvinceListCallback callback) {
        // Unlike the other fetches, its parameters are an encrypted JSON payload plus an MD5
        // digest, built by buildProvinceParams.
        Map<String, Object> map = buildProvinceParams();
        HttpUtils.postForAjax(UrlString.GET_PROVINCE(), map, new OssUploadCallback<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                System.out.println("result--->" + result);
                if (!TextUtils.isEmpty(result)) {
                    String s = result.trim();
                    try {
                        Type type = new TypeToken<List<ProvinceBean>>() {
                        }.getType();
                        Gson gp = new Gson();
                        List<ProvinceBean> parse = gp.fromJson(s, type);
                        callback.onProvinceList(parse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                callback.onFailure();
            }
        });
    }

    /**
     * 获取学校列表
     *
     * @param zoneId   地区ID
     * @param callback 回调
     */
    public void fetchSchools(String zoneId, String schoolType, final SchoolListCallback callback) {
        // The reply is a JSON object keyed "0" and/or "1" that holds the school array, rather than
        // a bare array. The key that supplies the array becomes schoolCategory.
        Map<String, Object> map = buildSchoolParams(zoneId, schoolType);
        HttpUtils.postForAjax(UrlString.GET_SCHOOL(), map, new OssUploadCallback<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                System.out.println("result--->" + result);
                if (!TextUtils.isEmpty(result)) {
                    String s = result.trim();
                    JSONArray jsonArray = new JSONArray();
                    try {
                        JSONObject jo = new JSONObject(s);
                        // jo.get throws JSONException for an absent key, which is caught below and
                        // drops the whole reply, so both keys must be present, even if null. If
                        // both hold arrays, "1" wins because it is read second. If neither does,
                        // the empty array is parsed and an empty picker opens.
                        if (jo.get("0") != JSONObject.NULL && !jo.isNull("0")) {
                            jsonArray = jo.getJSONArray("0");
                            schoolCategory = "0";
                        }
                        if (jo.get("1") != JSONObject.NULL && !jo.isNull("1")) {
                            jsonArray = jo.getJSONArray("1");
                            schoolCategory = "1";
                        }

                        Type type = new TypeToken<List<SchoolBean>>() {
                        }.getType();
                        Gson gp = new Gson();
                        List<SchoolBean> parse = gp.fromJson(jsonArray.toString(), type);
                        callback.onSchoolList(parse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                callback.onFailure();
            }
        });
    }

    /**
     * 验证序列号
     *
     * @param serialNumber 序列号
     * @param callback     回调
     */
    public void verifySerialNumber(String serialNumber, String type, final SerialNumberCallback callback) {
        // The body is parsed into an SnBean for the callback. The caller acts on status "0"
        // (rejected, with info shown) and "1" (usable).
        Map<String, Object> map = buildSnParams(serialNumber, type);
        HttpUtils.postForAjax(UrlString.GET_SN(), map, new OssUploadCallback<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                System.out.println("result--->" + result);
                if (!TextUtils.isEmpty(result)) {
                    String s = result.trim();
                    try {
                        Gson gp = new Gson();
                        SnBean parse = gp.fromJson(s, SnBean.class);
                        callback.onSerialNumber(parse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                callback.onFailure();
            }
        });
    }

    /**
     * 获取县区列表
     *
     * @param cityId   城市ID
     * @param callback 回调
     */
    public void fetchZones(String cityId, final ZoneListCallback callback) {
        // Returns the counties of the given city through the same Gson list pattern as
        // fetchCities.
        Map<String, Object> map = buildZoneParams(cityId);

        HttpUtils.postForAjax(UrlString.GET_ZONE(), map, new OssUploadCallback<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                System.out.println("result--->" + result);
                if (!TextUtils.isEmpty(result)) {
                    String s = result.trim();
                    try {
                        Type type = new TypeToken<List<ZoneBean>>() {
                        }.getType();
                        Gson gp = new Gson();
                        List<ZoneBean> parse = gp.fromJson(s, type);
                        callback.onZoneList(parse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                callback.onFailure();
            }
        });
    }

    /**
     * 提交注册请求
     *
     * @param callback 回调
     */
    public void submitRegister(final RegisterCallback callback) {
        // Reads the form from activity fields through buildRegisterParams, so the submit handler
        // copies the inputs into those fields before this is called.
        Map<String, Object> map = buildRegisterParams();
        HttpUtils.postForAjax(UrlString.GET_REGISTER(), map, new OssUploadCallback<String>() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                System.out.println("result--->" + result);
                if (!TextUtils.isEmpty(result)) {
                    String s = result.trim();
                    try {
                        Gson gp = new Gson();
                        RegisterBean parse = gp.fromJson(s, RegisterBean.class);
                        callback.onRegistered(parse);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                callback.onFailure();
            }
        });
    }

    public Map<String, Object> buildUsernameParams(String username) {
        Map<String, Object> map = new HashMap<>();
        map.put("username", username);
        return map;
    }

    public Map<String, Object> buildCityParams(String provinceId) {
        Map<String, Object> map = new HashMap<>();
        map.put("provinceId", provinceId);
        return map;
    }

    public Map<String, Object> buildClassParams(String schoolId, String gradeId) {
        Map<String, Object> map = new HashMap<>();
        // Example: category "1" and school id 305 are sent as schoolId "1,305".
        map.put("schoolId", schoolCategory + "," + schoolId);
        map.put("gradeId", gradeId);
        return map;
    }

    /**
     * Serializes a fixed JSONObject, takes Md5Utils.md5 of the plain text and encrypts the same
     * text with ResponseDecryptor.encrypt and MyApplication.appName. It sends the ciphertext, its
     * length and the digest with fixed request metadata.
     */
    public Map<String, Object> buildProvinceParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        String md5 = Md5Utils.md5(json);
        String encrypted = null;
        try {
            encrypted = ResponseDecryptor.encrypt(MyApplication.appName, json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("json", encrypted);
        // jsonLength is the length of the encrypted string, not of the plain JSON.
        map.put("jsonLength", encrypted.length());
        map.put("md5", md5);
        map.put("productVersion", "");
        map.put("dataVersion", "");
        map.put("requestType", "GET");
        return map;
    }

    public Map<String, Object> buildSchoolParams(String zoneId, String schoolType) {
        Map<String, Object> map = new HashMap<>();
        map.put("zoneId", zoneId);
        map.put("schoolType", schoolType);
        return map;
    }

    public Map<String, Object> buildSnParams(String serialNumber, String type) {
        Map<String, Object> map = new HashMap<>();
        map.put("sn", serialNumber);
        map.put("type", type); // student
        return map;
    }

    public Map<String, Object> buildZoneParams(String cityId) {
        Map<String, Object> map = new HashMap<>();
        map.put("cityId", cityId);
        return map;
    }

    /**
     * Maps the stored selections and inputs onto the server's rbs_ keys. email and phone remain
     * null unless a non-empty value was accepted on focus loss.
     */
    public Map<String, Object> buildRegisterParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("rbs_sn", serialNumber);
        map.put("rbs_username", username);
        // Only the MD5 digest of the password is sent, and the same digest fills the repeat field,
        // since the client has already compared the two entries.
        String newPassword = Md5Utils.md5(password);
        map.put("rbs_password", newPassword);
        map.put("rbs_repassword", newPassword);
        map.put("rbs_name", realName);
        map.put("rbs_province", provinceId);
        map.put("rbs_city", cityId);
        map.put("rbs_zone", zoneId);
        map.put("rbs_schoolType", schoolType);  // (1：小学  2：初中  3：高中)
        // School uses the same category-prefixed form as the class query.
        map.put("rbs_school", schoolCategory + "," + schoolId);
        map.put("rbs_schoolName", schoolName);
        map.put("rbs_className", className);
        map.put("rbs_grade", gradeId);
        map.put("rbs_class", classId);

        map.put("rbs_email", email);
        map.put("rbs_phone", phone);
        map.put("rbs_version", versionId);  // 适用地区版本id

        return map;
    }

    /**
     * Picker buttons enforce the chain order by requiring the previous level's name before
     * fetching or opening the next list. Example: tapping city with no province picked only shows
     * a toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_register: // 提交注册
                // Moving focus to the layout makes the focused input receive onFocusChange(false)
                // right away. Its flag then reflects its latest text before the checks below read
                // it.
                focusLayout.setFocusable(true);
                focusLayout.setFocusableInTouchMode(true);
                focusLayout.requestFocus();
                focusLayout.requestFocusFromTouch();

                // isValid gathers every failing check instead of returning early, so all missing
                // fields show their errors in one pass. Region, school, class and edition are
                // judged by their stored ids; text fields by the flags their focus handlers set.
                boolean isValid = true;
                if (TextUtils.isEmpty(provinceId) || TextUtils.isEmpty(cityId) || TextUtils.isEmpty(zoneId)) {
                    regionValid = false;
                    isValid = false;
                    regionError.setText("请选择地区!");
                    regionError.setVisibility(View.VISIBLE);

                    regionStatusIcon.setImageResource(R.drawable.drawable_7f080719);
                    regionStatusIcon.setVisibility(View.VISIBLE);
                } else {
                    regionValid = true;
                    regionError.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(schoolType) || TextUtils.isEmpty(schoolId)) {
                    schoolValid = false;
                    isValid = false;
                    schoolError.setText("请选择学校!");
                    schoolError.setVisibility(View.VISIBLE);

                    schoolStatusIcon.setImageResource(R.drawable.drawable_7f080719);
                    schoolStatusIcon.setVisibility(View.VISIBLE);
                } else {
                    schoolValid = true;
                    schoolError.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(gradeId) || TextUtils.isEmpty(classId)) {
                    classValid = false;
                    isValid = false;
                    gradeError.setVisibility(View.VISIBLE);
                    gradeError.setText("请选择班级!");

                    classStatusIcon.setImageResource(R.drawable.drawable_7f080719);
                    classStatusIcon.setVisibility(View.VISIBLE);
                } else {
                    classValid = true;
                    gradeError.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(versionId)) {
                    versionValid = false;
                    isValid = false;
                    versionError.setVisibility(View.VISIBLE);
                    versionError.setText("请选择适用地区版本!");

                    versionStatusIcon.setImageResource(R.drawable.drawable_7f080719);
                    versionStatusIcon.setVisibility(View.VISIBLE);
                } else {
                    versionValid = true;
                    versionError.setVisibility(View.GONE);
                }

                // Values are copied into the fields read by buildRegisterParams only for checks
                // that pass. The serial is uppercased, as it was for verification.
                if (!serialValid) {
                    isValid = false;
                    // The message is written only when no error is visible, so a more specific
                    // message already shown, such as the server's rejection text, is kept.
                    if(snError.getVisibility() == View.GONE) {
                        snError.setText("请填写并验证序列号!");
                        snError.setVisibility(View.VISIBLE);
                    }
                } else {
                    serialNumber = snInput.getText().toString().toUpperCase();
                }

                if (!usernameValid) {
                    isValid = false;
                    if(usernameError.getVisibility() == View.GONE) {
                        usernameError.setText("请填写用户名!");
                        usernameError.setVisibility(View.VISIBLE);

                        usernameStatusIcon.setImageResource(R.drawable.drawable_7f080719);
                        usernameStatusIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    username = usernameInput.getText().toString();
                }

                // There is no else branch: the password that is sent comes from the confirm field
                // below, which onFocusChange accepts only when it equals the last valid password.
                if (!passwordValid) {
                    isValid = false;
                    if(passwordError.getVisibility() == View.GONE) {
                        passwordError.setText("请填写密码!");
                        passwordError.setVisibility(View.VISIBLE);

                        passwordStatusIcon.setImageResource(R.drawable.drawable_7f080719);
                        passwordStatusIcon.setVisibility(View.VISIBLE);
                    }
                }

                if (!confirmValid) {
                    isValid = false;
                    if(confirmError.getVisibility() == View.GONE) {
                        confirmError.setText("请填写密码!");
                        confirmError.setVisibility(View.VISIBLE);

                        confirmStatusIcon.setImageResource(R.drawable.drawable_7f080719);
                        confirmStatusIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    password = confirmPasswordInput.getText().toString();
                }

                if (!nameValid) {
                    isValid = false;
                    if(nameError.getVisibility() == View.GONE) {
                        nameError.setText("请填写真实姓名!");
                        nameError.setVisibility(View.VISIBLE);

                        nameStatusIcon.setImageResource(R.drawable.drawable_7f080719);
                        nameStatusIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    realName = realNameInput.getText().toString();
                }

                if (!agreementChecked) {
                    isValid = false;
                    if(agreementError.getVisibility() == View.GONE) {
                        agreementError.setText("请勾选用户协议!");
                        agreementError.setVisibility(View.VISIBLE);

                        nameStatusIcon.setImageResource(R.drawable.drawable_7f080719);
                        nameStatusIcon.setVisibility(View.VISIBLE);
                    }
                }

                // The optional fields block submission only after a non-empty entry was rejected;
                // onFocusChange has already shown their messages.
                if (!emailValid) {
                    isValid = false;
                }

                if (!phoneValid) {
                    isValid = false;
                }

                // Two requests are chained: the username check, then registration only when the
                // reply is "true". The dialog stays up across both, and the failure, taken-name
                // and register callbacks dismiss it.
                if (isValid) {
                    if (registerDialog != null && !registerDialog.isShowing()) {
                        registerDialog.show();
                    }

                    checkUsername(usernameInput.getText().toString(), new UsernameCheckCallback() {
                        @Override
                        public void onFailure() {
                            if (registerDialog != null && registerDialog.isShowing()) {
                                registerDialog.dismiss();
                            }
                            Toast.makeText(RegisterActivity.this, "网络异常！请稍后重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onUsernameChecked(String result) {
                            // A taken name also clears usernameValid, so the user must edit the
                            // field and leave it before submitting again.
                            if("false".equals(result)) {
                                usernameValid = false;
                                Toast.makeText(RegisterActivity.this, "用户名已存在!", Toast.LENGTH_SHORT).show();
                                usernameError.setText("用户名已存在!");
                                usernameStatusIcon.setImageResource(R.drawable.drawable_7f080719);
                                usernameError.setVisibility(View.VISIBLE);
                                usernameStatusIcon.setVisibility(View.VISIBLE);
                                if (registerDialog != null && registerDialog.isShowing()) {
                                    registerDialog.dismiss();
                                }
                            } else if("true".equals(result)) {
                                submitRegister(new RegisterCallback() {
                                    @Override
                                    public void onFailure() {
                                        if (registerDialog != null && registerDialog.isShowing()) {
                                            registerDialog.dismiss();
                                        }
                                        Toast.makeText(RegisterActivity.this, "网络异常！请稍后重试", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onRegistered(RegisterBean bean) {
                                        if (registerDialog != null && registerDialog.isShowing()) {
                                            registerDialog.dismiss();
                                        }
                                        if (bean != null) {
                                            Toast.makeText(RegisterActivity.this, bean.getInfo(), Toast.LENGTH_SHORT).show();
                                            String status = bean.getStatus();
                                            // Any status other than "0" counts as success: the
                                            // login screen opens prefilled with the username and
                                            // the unhashed password, and this screen finishes. On
                                            // "0", only the server's info toast appears and the
                                            // form stays.
                                            if (!"0".equals(status)) {
                                                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                                                intent.putExtra("username", username);
                                                intent.putExtra("password", password);
                                                startActivity(intent);
                                                finish();
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
                break;
            case R.id.btn_district_version: // 选择适用地区版本

                // The edition lookup needs the full region, but not school or grade.
                if (!TextUtils.isEmpty(provinceId) && !TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(zoneId)) {

                    fetchDistrictVersions(this, provinceId, cityId, zoneId, "2", new DistrictVersionCallback() {
                        @Override
                        public void onDistrictVersions(DistrictVersionsBean bean) {
                            if (bean != null) {
                                applyVersions(bean);
                            }
                        }

                        @Override
                        public void onFailure(int logicErrorCode, String errorMsg) {

                        }
                    });
                } else {
                    Toast.makeText(RegisterActivity.this, "请先选择省市县(区)相关信息", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_yanzheng:
                // snValid (local format) gates the network check. serialValid is then set from the
                // reply: "1" accepts it, and "0" shows the server's info under the field.
                if (snValid) {
                    if (verifyDialog != null && !verifyDialog.isShowing()) {
                        verifyDialog.show();
                    }
                    // Uppercased before sending, matching what submit later stores in
                    // serialNumber.
                    verifySerialNumber(snInput.getText().toString().toUpperCase(), "student", new SerialNumberCallback() {
                        @Override
                        public void onFailure() {
                            if (verifyDialog != null && verifyDialog.isShowing()) {
                                verifyDialog.dismiss();
                            }
                            Toast.makeText(RegisterActivity.this, "网络异常！请稍后重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSerialNumber(SnBean bean) {
                            if ("0".equals(bean.getStatus())) {
                                if (verifyDialog != null && verifyDialog.isShowing()) {
                                    verifyDialog.dismiss();
                                }
                                serialValid = false;
                                Toast.makeText(RegisterActivity.this, bean.getInfo(), Toast.LENGTH_SHORT).show();
                                snError.setText(bean.getInfo());
                                snError.setVisibility(View.VISIBLE);
                            } else if ("1".equals(bean.getStatus())) {
                                if (verifyDialog != null && verifyDialog.isShowing()) {
                                    verifyDialog.dismiss();
                                }
                                serialValid = true;
                                snError.setVisibility(View.GONE);
                                Toast.makeText(RegisterActivity.this, "该序列号可以使用", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    if (snError.getVisibility() != View.VISIBLE) {
                        snError.setText("请填写并验证序列号!");
                        snError.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.btn_province:
                // Provinces have no prerequisite, and the list is fetched again on every tap.
                fetchProvinces(new ProvinceListCallback() {
                    @Override
                    public void onFailure() {
                        Toast.makeText(RegisterActivity.this, "网络异常！请稍后重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onProvinceList(List<ProvinceBean> bean) {
                        // The local list is replaced before items are built from the same reply,
                        // keeping dialog indexes aligned with provinces.
                        if (bean != null) {
                            provinces.clear();
                            provinces.addAll(bean);
                        }
                        String[] items = new String[bean.size()];
                        for (int i = 0; i < bean.size(); i++) {
                            items[i] = bean.get(i).getName();
                            System.out.println("id-->" + bean.get(i).getId());
                        }

                        showPickerDialog("选择省", items);
                    }
                });
                break;
            case R.id.btn_city:
                // The chain is checked by name, so a province must have been picked before cities
                // are fetched for its id.
                if (!TextUtils.isEmpty(provinceName)) {
                    fetchCities(provinceId, new CityListCallback() {

                        @Override
                        public void onFailure() {
                            Toast.makeText(RegisterActivity.this, "网络异常！请稍后重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onCityList(List<CityBean> bean) {
                            if (bean != null) {
                                cities.clear();
                                cities.addAll(bean);
                            }
                            String[] items = new String[bean.size()];
                            for (int i = 0; i < bean.size(); i++) {
                                items[i] = bean.get(i).getName();
                                System.out.println("id-->" + bean.get(i).getId());
                            }
                            showPickerDialog("选择市", items);
                        }
                    });
                } else {
                    Toast.makeText(RegisterActivity.this, "请先选择省", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.btn_county:
                // Counties need a picked city, checked by name like the other levels.
                if (!TextUtils.isEmpty(cityName)) {
                    fetchZones(cityId, new ZoneListCallback() {
                        @Override
                        public void onFailure() {
                            Toast.makeText(RegisterActivity.this, "网络异常！请稍后重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onZoneList(List<ZoneBean> bean) {
                            if (bean != null) {
                                zones.clear();
                                zones.addAll(bean);
                            }
                            String[] items = new String[bean.size()];
                            for (int i = 0; i < bean.size(); i++) {
                                items[i] = bean.get(i).getName();
                                System.out.println("id-->" + bean.get(i).getId());
                            }
                            showPickerDialog("选择县", items);
                        }
                    });
                } else {
                    Toast.makeText(RegisterActivity.this, "请先选择市", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_xueli:
                // Education level is gated on a county pick even though it uses a local list.
                if (!TextUtils.isEmpty(zoneName)) {
                    showPickerDialog("选择学历", educationNames);
                } else {
                    Toast.makeText(RegisterActivity.this, "请先选择县", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_school:
                // initData presets educationName, so this gate passes from the start. The school
                // query uses both zoneId and schoolType.
                if (!TextUtils.isEmpty(educationName)) {
                    fetchSchools(zoneId, schoolType, new SchoolListCallback() {
                        @Override
                        public void onFailure() {
                            Toast.makeText(RegisterActivity.this, "网络异常！请稍后重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSchoolList(List<SchoolBean> bean) {
                            if (bean != null) {
                                schools.clear();
                                schools.addAll(bean);
                            }
                            String[] items = new String[bean.size()];
                            for (int i = 0; i < bean.size(); i++) {
                                items[i] = bean.get(i).getName();
                                System.out.println("id-->" + bean.get(i).getId());
                            }
                            showPickerDialog("选择学校", items);
                        }
                    });
                } else {
                    Toast.makeText(RegisterActivity.this, "请先选择学历", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_level:
                if (!TextUtils.isEmpty(schoolName)) {
                    // Grade names depend on the level: six for 小学, four starting at 六年级 for 初中,
                    // and three for 高中. Their count drives the gradeId arithmetic in
                    // showPickerDialog.
                    if ("1".equals(schoolType)) {
                        // 小学
                        gradeNames = new String[]{"一年级", "二年级", "三年级", "四年级", "五年级", "六年级"};
                    } else if ("2".equals(schoolType)) {
                        // 初中
                        gradeNames = new String[]{"六年级", "七年级", "八年级", "九年级"};
                    } else if ("3".equals(schoolType)) {
                        // 高中
                        gradeNames = new String[]{"高一", "高二", "高三"};
                    }

                    showPickerDialog("选择年级", gradeNames);

                } else {
                    Toast.makeText(RegisterActivity.this, "请先选择学校", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_class:
                if (!TextUtils.isEmpty(gradeName)) {

                    // gradeId here is the number derived in showPickerDialog, not a server id.
                    fetchClasses(schoolId, gradeId, new ClassListCallback() {

                        @Override
                        public void onFailure() {
                            Toast.makeText(RegisterActivity.this, "网络异常！请稍后重试", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onClassList(List<ClassBean> bean) {
                            if (bean != null) {
                                classes.clear();
                                classes.addAll(bean);
                            }
                            String[] items = new String[bean.size()];
                            for (int i = 0; i < bean.size(); i++) {
                                items[i] = bean.get(i).getName();
                            }

                            showPickerDialog("选择班级", items);
                        }
                    });

                } else {
                    Toast.makeText(RegisterActivity.this, "请先选择年级", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each case acts only on focus loss. Inputs are checked, and their flag, error label and icon
     * are updated. Picker buttons are checked by comparing their text with the placeholder,
     * because a pick replaces it.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_sign:
                if (!hasFocus) {
                    // Same 25-character rule as the text watcher, but the text is uppercased
                    // first. Example: a serial typed in lowercase fails in the watcher yet is
                    // accepted here.
                    String serialCode = ((EditText) v).getText().toString().toUpperCase();
                    if (TextUtils.isEmpty(serialCode)) {
                        serialValid = false;
                        snValid = false;
                        snError.setText("请填写并验证序列号!");
                        snError.setVisibility(View.VISIBLE);
                    } else {
                        String text = serialCode;
                        String newText = text.replaceAll("[^3-9A-NP-Z]", "");
                        int length = newText.length();
                        if(length == 25) {
                            snValid = true;
                            snError.setVisibility(View.GONE);
                        } else {
                            snValid = false;
                            snError.setText("序列号为25位的数字和大写英文，不含数字0、1、2和字母O!");
                            snError.setVisibility(View.VISIBLE);
                        }
                    }
                }

                break;
            case R.id.et_repassword:
                if (!hasFocus) {
                    EditText editText = ((EditText) v);
                    String newPwdText = editText.getText().toString();
                    if (TextUtils.isEmpty(newPwdText)) {
                        confirmValid = false;
                        confirmError.setText("请填写密码!");
                        confirmError.setVisibility(View.VISIBLE);

                        confirmStatusIcon.setImageResource(R.drawable.drawable_7f080719);
                        confirmStatusIcon.setVisibility(View.VISIBLE);
                    } else if (!TextUtils.isEmpty(confirmPassword) && newPwdText.equals(confirmPassword)) {
                        confirmValid = true;
                        confirmError.setVisibility(View.GONE);

                        confirmStatusIcon.setImageResource(R.drawable.drawable_7f08071a);
                        confirmStatusIcon.setVisibility(View.VISIBLE);
                    } else {
                        confirmValid = false;
                        confirmError.setText("两次密码不一致!");
                        confirmError.setVisibility(View.VISIBLE);

                        confirmStatusIcon.setImageResource(R.drawable.drawable_7f080719);
                        confirmStatusIcon.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case R.id.et_phone:
                if (!hasFocus) {
                    EditText editText = ((EditText) v);
                    String newText = editText.getText().toString();
                    // Empty input is allowed for the optional phone. The icon is hidden with
                    // INVISIBLE, so the row keeps its layout.
                    if (TextUtils.isEmpty(newText)) {
                        phoneValid = true;
                        phoneError.setVisibility(View.GONE);
                        phoneStatusIcon.setVisibility(View.INVISIBLE);
                    } else if (isValidPhone(newText)) {
                        phoneValid = true;
                        // phone is written only on acceptance, so buildRegisterParams sends the
                        // last accepted number.
                        phone = newText;
                        phoneError.setVisibility(View.GONE);
                        phoneStatusIcon.setImageResource(R.drawable.drawable_7f08071a);
                        phoneStatusIcon.setVisibility(View.VISIBLE);
                    } else {
                        phoneValid = false;
                        phoneError.setText("请填写正确的手机号码!");
                        phoneError.setVisibility(View.VISIBLE);

                        phoneStatusIcon.setImageResource(R.drawable.drawable_7f080719);
                        phoneStatusIcon.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.et_email:
                if (!hasFocus) {
                    EditText editText = ((EditText) v);
                    String newText = editText.getText().toString();
                    // Email is optional: an empty field is valid, and a non-empty value is stored
                    // in email only when isValidEmail accepts it.
                    if (TextUtils.isEmpty(newText)) {
                        emailValid = true;
                        emailError.setVisibility(View.GONE);
                        emailStatusIcon.setVisibility(View.INVISIBLE);
                    } else if (isValidEmail(newText)) {
                        emailValid = true;
                        email = newText;
                        emailError.setVisibility(View.GONE);
                        emailStatusIcon.setImageResource(R.drawable.drawable_7f08071a);
                        emailStatusIcon.setVisibility(View.VISIBLE);
                    } else {
                        emailValid = false;
                        emailError.setText("请填写正确的邮箱!");
                        emailError.setVisibility(View.VISIBLE);

                        emailStatusIcon.setImageResource(R.drawable.drawable_7f080719);
                        emailStatusIcon.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.et_username:
                if (!hasFocus) {
                    EditText editText = ((EditText) v);
                    String newText = editText.getText().toString();
                    if (TextUtils.isEmpty(newText)) {
                        usernameValid = false;
                        usernameError.setText("请填写用户名!");
                        usernameError.setVisibility(View.VISIBLE);

                        usernameStatusIcon.setImageResource(R.drawable.drawable_7f080719);
                        usernameStatusIcon.setVisibility(View.VISIBLE);
                    } else if (isValidUsernameFormat(newText) && newText.length() >= 4 && newText.length() <= 20) {
                        usernameValid = true;
                        usernameError.setVisibility(View.GONE);
                        usernameStatusIcon.setImageResource(R.drawable.drawable_7f08071a);
                        usernameStatusIcon.setVisibility(View.VISIBLE);
                    } else {
                        usernameValid = false;
                        usernameError.setText("格式不正确!仅可包含字母、数字、汉字或者下划线,4~20位,请勿输入空格或其他特殊符号!");
                        usernameError.setVisibility(View.VISIBLE);

                        usernameStatusIcon.setImageResource(R.drawable.drawable_7f080719);
                        usernameStatusIcon.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.et_password:
                if (!hasFocus) {
                    EditText editText = ((EditText) v);
                    String newText = editText.getText().toString();
                    if (TextUtils.isEmpty(newText)) {
                        passwordValid = false;
                        passwordError.setText("请填写密码!");
                        passwordError.setVisibility(View.VISIBLE);

                        passwordStatusIcon.setImageResource(R.drawable.drawable_7f080719);
                        passwordStatusIcon.setVisibility(View.VISIBLE);
                    } else if (isValidPassword(newText) && newText.length() >= 6 && newText.length() <= 20) {
                        passwordValid = true;
                        confirmPassword = newText;

                        passwordError.setVisibility(View.GONE);

                        passwordStatusIcon.setImageResource(R.drawable.drawable_7f08071a);
                        passwordStatusIcon.setVisibility(View.VISIBLE);

                    } else {
                        passwordValid = false;
                        passwordError.setText("格式不正确!字母、数字或者下划线,6~20位!");
                        passwordError.setVisibility(View.VISIBLE);

                        passwordStatusIcon.setImageResource(R.drawable.drawable_7f080719);
                        passwordStatusIcon.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.et_realname:
                if (!hasFocus) {
                    EditText editText = ((EditText) v);
                    String newText = editText.getText().toString();
                    if (TextUtils.isEmpty(newText)) {
                        nameValid = false;
                        nameError.setText("请填写真实姓名!");
                        nameError.setVisibility(View.VISIBLE);

                        nameStatusIcon.setImageResource(R.drawable.drawable_7f080719);
                        nameStatusIcon.setVisibility(View.VISIBLE);
                    } else if (isValidRealName(newText)) {
                        nameValid = true;
                        nameError.setVisibility(View.GONE);
                        nameStatusIcon.setImageResource(R.drawable.drawable_7f08071a);
                        nameStatusIcon.setVisibility(View.VISIBLE);
                    } else {
                        nameValid = false;
                        nameError.setText("格式不正确!字母、数字、汉字或者下划线,2~20位!");
                        nameError.setVisibility(View.VISIBLE);

                        nameStatusIcon.setImageResource(R.drawable.drawable_7f080719);
                        nameStatusIcon.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.btn_province:
                if (!hasFocus) {
                    String p = ((Button) v).getText().toString();
                    // Region buttons are judged by their visible text: empty text or the initial
                    // placeholder means nothing was chosen.
                    if (TextUtils.isEmpty(p) || "选择省".equals(p)) {
                        regionValid = false;
                        regionError.setText("请选择地区!");
                        regionError.setVisibility(View.VISIBLE);
                    } else {
                        regionValid = true;
                        regionError.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.btn_city:
                if (!hasFocus) {
                    String city = ((Button) v).getText().toString();
                    if (TextUtils.isEmpty(city) || "选择市".equals(city)) {
                        regionValid = false;

                        regionError.setText("请选择地区!");
                        regionError.setVisibility(View.VISIBLE);
                    } else {
                        regionValid = true;
                        regionError.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.btn_county:
                if (!hasFocus) {
                    String zone = ((Button) v).getText().toString();
                    if (TextUtils.isEmpty(zone) || "选择区县".equals(zone)) {
                        regionValid = false;
                        regionError.setText("请选择地区!");
                        regionError.setVisibility(View.VISIBLE);
                    } else {
                        regionValid = true;
                        regionError.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.btn_xueli:
                if (!hasFocus) {
                    String educate = ((Button) v).getText().toString();
                    if (TextUtils.isEmpty(educate) || "选择学历".equals(educate)) {
                        schoolValid = false;
                        schoolError.setText("请选择学校!");
                        schoolError.setVisibility(View.VISIBLE);
                    } else {
                        schoolValid = true;
                        schoolError.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.btn_school:
                if (!hasFocus) {
                    String school = ((Button) v).getText().toString();
                    if (TextUtils.isEmpty(school) || "选择学校".equals(school)) {
                        schoolValid = false;
                        schoolError.setText("请选择学校!");
                        schoolError.setVisibility(View.VISIBLE);
                    } else {
                        schoolValid = true;
                        schoolError.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.btn_level:
                if (!hasFocus) {
                    String level = ((Button) v).getText().toString();
                    // Grade and class share classValid and the class error label held in
                    // gradeError.
                    if (TextUtils.isEmpty(level) || "选择年级".equals(level)) {
                        classValid = false;
                        gradeError.setText("请选择班级!");
                        gradeError.setVisibility(View.VISIBLE);
                    } else {
                        classValid = true;
                        gradeError.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.btn_class:
                if (!hasFocus) {
                    String grade = ((Button) v).getText().toString();
                    if (TextUtils.isEmpty(grade) || "选择班级".equals(grade)) {
                        classValid = false;
                        gradeError.setText("请选择班级!");
                        gradeError.setVisibility(View.VISIBLE);
                    } else {
                        classValid = true;
                        gradeError.setVisibility(View.GONE);
                    }
                }
                break;
            // The edition button text stays at its placeholder until a pick in the edition dialog
            // replaces it.
            case R.id.btn_district_version:
                if (!hasFocus) {
                    String version_district = ((Button) v).getText().toString();
                    if (TextUtils.isEmpty(version_district) || "选择适用地区版本".equals(version_district)) {
                        versionValid = false;
                        versionError.setText("请选择适用地区版本!");
                        versionError.setVisibility(View.VISIBLE);
                    } else {
                        versionValid = true;
                        versionError.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Callback for checkUsername. The result is the trimmed reply body, which the caller compares
     * with "true" and "false".
     */
    public interface UsernameCheckCallback {
        void onFailure();

        void onUsernameChecked(String result);
    }

    /**
     * Receives the Gson-parsed city list. onFailure is called only for transport errors, not for
     * parse failures.
     */
    public interface CityListCallback {
        void onFailure();

        void onCityList(List<CityBean> bean);
    }

    /**
     * Receives the class list for the chosen school and derived grade; onFailure reports transport
     * errors only.
     */
    public interface ClassListCallback {
        void onFailure();

        void onClassList(List<ClassBean> bean);
    }

    /**
     * Receives the province list; onFailure reports transport errors only.
     */
    public interface ProvinceListCallback {
        void onFailure();

        void onProvinceList(List<ProvinceBean> bean);
    }

    /**
     * Receives the parsed registration reply, whose status decides whether the login screen opens.
     */
    public interface RegisterCallback {
        void onFailure();

        void onRegistered(RegisterBean bean);
    }

    /**
     * Receives the school array taken from the "0" or "1" key of the reply.
     */
    public interface SchoolListCallback {
        void onFailure();

        void onSchoolList(List<SchoolBean> bean);
    }

    /**
     * Receives the parsed serial check, whose status "0" or "1" sets serialValid.
     */
    public interface SerialNumberCallback {
        void onFailure();

        void onSerialNumber(SnBean bean);
    }

    /**
     * Receives the county list for a city; onFailure reports transport errors only.
     */
    public interface ZoneListCallback {
        void onFailure();

        void onZoneList(List<ZoneBean> bean);
    }

    /**
     * Unlike the other callbacks, failure carries a code from 0 to 4 (see fetchDistrictVersions)
     * and a message.
     */
    public interface DistrictVersionCallback {
        void onFailure(int errorCode, String errorMessage);

        void onDistrictVersions(DistrictVersionsBean bean);
    }


}
