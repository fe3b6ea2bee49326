/*
 * Shows and edits the signed-in student's profile: name, email, phone, area, textbook version,
 * education stage, school, grade, class and avatar. onCreate binds the views, loads the stored
 * PersonInfo in initData and wires click handlers. Each row opens an editor activity with its own
 * request code, and onActivityResult copies the returned values into personInfo and shows the save
 * button. Saving may first change the avatar, then posts user and school maps built from
 * personInfo, updates local storage, rebuilds unit levels on a worker thread and reports through
 * handler messages 3 or 4. Version picks arrive as a VersionDistrictEvent over EventBus,
 * registered in onCreate and unregistered in onDestroy.
 */
package com.brivetro.student1.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.EditUserBean;
import com.brivetro.student1.entity.PersonInfo;
import com.brivetro.student1.entity.UrlString;
import com.brivetro.student1.entity.VersionDistrictDataBean;
import com.brivetro.student1.entity.VersionDistrictEvent;
import com.brivetro.student1.fragment.MineFragment;
import com.brivetro.student1.utils.BitmapUtils;
import com.brivetro.student1.utils.HttpClient;
import com.brivetro.student1.utils.PhoneManager;
import com.brivetro.student1.utils.ResponseDecryptor;
import com.brivetro.student1.utils.SelectionManager;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.utils.TestUnitLevelLoader;
import com.brivetro.student1.utils.UserInfoSync;
import com.brivetro.student1.view.BindPhoneDialog;
import com.brivetro.student1.view.CircleImageView;
import com.brivetro.student1.view.ActionCallback;
import com.brivetro.student1.view.MessageDialogBuilder;
import com.brivetro.student1.view.VerifyCodeDialog;
import de.greenrobot.event.EventBus;

import com.google.gson.JsonObject;
import app.net.callback.OssUploadCallback;
import app.data.dao.AvatarDao;
import app.data.dao.UserInfoDao;
import app.data.dao.VersionAliasDao;
import app.data.dao.VersionDistrictDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PersonInfomationActivity extends ActivityManager {
    private static final String TAG = PersonInfomationActivity.class.getCanonicalName();
    /**
     * Clickable rows; each one launches an editor whose request code must match a case in
     * onActivityResult.
     */
    private RelativeLayout usernameLayout, areaLayout, versionLayout, emailLayout, phoneLayout, classLayout, schoolLayout,
            educationLayout, gradeLayout;
    private ImageView backButton, versionArrow;
    private TextView nameText, areaText, versionText, emailText, phoneText, schoolText, classText, saveButton,
            educationText, gradeText;
    /**
     * Loaded once in initData and then changed in place by each editor result, so it is the only
     * source for the request maps built in submitInfo.
     */
    private PersonInfo personInfo;
    private CircleImageView avatarImage;
    /**
     * educationType is "" before initData, "0" when unknown or cleared by an area change, and "1"
     * to "3" for a chosen stage; the school and grade rows refuse to open only while it is "".
     * schoolPrefix starts as "1" and is replaced by the school editor's "school_refix" extra, then
     * passed on to the class editor.
     */
    private String educationType = "", zoneId, schoolId, gradeName, gradeId, schoolPrefix = "1", areaName = "";
    private MyApplication application;
    private ProgressDialog progressDialog;
    private VerifyCodeDialog verifyDialog;
    private BindPhoneDialog bindPhoneDialog;
    private RelativeLayout headPortraitLayout;
    /**
     * 0 means no avatar was picked in this session; refreshAvatar then falls back to the saved id.
     */
    private int avatarId = 0;
    /**
     * imageChanged makes saveInfo upload the avatar first, nameChanged makes the save button
     * require a phone verification step, and versionChanged makes submitInfo apply the version
     * change after the rebuild.
     */
    private boolean imageChanged = false, nameChanged = false, versionChanged = false;

    private VersionDistrictDao districtDao;
    private SelectionManager districtLoader;
    /**
     * versionId is the alias id read from MyApplication or from a district or event; bookVersionId
     * comes from the same source. Both are passed together to applyVersionChange.
     */
    private int versionId, bookVersionId;

    /**
     * 页面关闭时返回的数据
     */
    private void returnResult() {
        // The caller reads these extras when this activity finishes after a successful save;
        // handler case 3 calls this method just before finish().
        Intent intent = new Intent(PersonInfomationActivity.this, MineFragment.class);
        intent.putExtra("school", personInfo.getSchool());
        intent.putExtra("grade", personInfo.getGradeName());
        intent.putExtra("class", personInfo.getmClass());
        intent.putExtra("name", personInfo.getName());
        // isImageChange tells the caller whether an avatar pick differed from the saved one, so it
        // knows whether to reload the avatar.
        if (imageChanged) {
            intent.putExtra("isImageChange", true);
        } else {
            intent.putExtra("isImageChange", false);
        }
        setResult(RESULT_OK, intent);
    }

    /**
     * 包装学校信息
     */
    private Map<String, String> buildSchoolParams(final PersonInfo info) {
        // The keys are the field names of the school record in the edit request. temp1 to temp3
        // are filled from getTemp4 to getTemp6, not from getTemp1 to getTemp3. A getter that
        // returns null puts a null value into the map, which HashMap accepts.
        Map<String, String> map = new HashMap<>();
        map.put("id", info.getId2());
        map.put("user_id", info.getUser_id());
        map.put("province_id", info.getProvinceId());
        map.put("city_id", info.getCityId());
        map.put("zone_id", info.getZoneId());
        map.put("school_id", info.getSchoolId());
        map.put("school_name", info.getSchool());
        map.put("school_store_state", info.getSchool_store_state());
        map.put("grade_id", info.getGrade());
        map.put("class_id", info.getClassId());
        map.put("class_name", info.getmClass());
        map.put("book_version_id", info.getBook_version_id());
        map.put("temp1", info.getTemp4());
        map.put("temp2", info.getTemp5());
        map.put("temp3", info.getTemp6());
        // Prints every key and value to standard output.
        for (String sin : map.keySet()) {
            System.out.println("key2= " + sin + " and value2= " + map.get(sin));
        }
        return map;
    }

    /**
     * 包装个人信息
     */
    private Map<String, String> buildUserParams(final PersonInfo info) {
        // Builds the user record of the edit request. The real password is included in the map;
        // only the log line below masks it.
        Map<String, String> map = new HashMap<>();
        map.put("id", info.getId());
        map.put("username", info.getUsername());
        map.put("password", info.getPassword());
        map.put("name", info.getName());
        map.put("phone", info.getPhone());
        map.put("email", info.getEmail());
        map.put("qq", info.getQq());
        map.put("weixin", info.getWeixin());
        map.put("blog", info.getBlog());
        map.put("register_type", info.getRegister_type());
        map.put("register_time", info.getRegister_time());
        map.put("login_time", info.getLogin_time());
        map.put("status", info.getStatus());
        map.put("temp1", info.getTemp1());
        map.put("temp2", info.getTemp2());
        map.put("temp3", info.getTemp3());
        for (String sin : map.keySet()) {
            // 密码不输出到日志
            String value = "password".equals(sin) ? "***" : map.get(sin);
            System.out.println("key1= " + sin + " and value1= " + value);
        }
        return map;
    }


    /**
     * 初始化加载对话框
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle("保存修改");
        progressDialog.setMessage("正在保存数据，请稍候");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        backButton = (ImageView) findViewById(R.id.back_btn);
        usernameLayout = (RelativeLayout) findViewById(R.id.username_RL);
        areaLayout = (RelativeLayout) findViewById(R.id.area_RL);
        versionLayout = (RelativeLayout) findViewById(R.id.version_RL);
        schoolLayout = (RelativeLayout) findViewById(R.id.school_RL);
        classLayout = (RelativeLayout) findViewById(R.id.class_RL);
        emailLayout = (RelativeLayout) findViewById(R.id.email_RL);
        phoneLayout = (RelativeLayout) findViewById(R.id.phone_RL);
        nameText = (TextView) findViewById(R.id.name_text);
        areaText = (TextView) findViewById(R.id.area_text);
        versionText = (TextView) findViewById(R.id.version_text);
        versionArrow = (ImageView) findViewById(R.id.version_arrow);
        schoolText = (TextView) findViewById(R.id.school_text);
        classText = (TextView) findViewById(R.id.class_text);
        emailText = (TextView) findViewById(R.id.email_text);
        phoneText = (TextView) findViewById(R.id.phone_text);
        educationLayout = (RelativeLayout) findViewById(R.id.education_RL);
        gradeLayout = (RelativeLayout) findViewById(R.id.grade_RL);
        headPortraitLayout = (RelativeLayout) findViewById(R.id.head_portrait_layout);
        educationText = (TextView) findViewById(R.id.education_text);
        gradeText = (TextView) findViewById(R.id.grade_text);
        saveButton = (TextView) findViewById(R.id.save_btn);
        avatarImage = (CircleImageView) findViewById(R.id.avatar_image);

    }

    /**
     * 转换年级Id为名称
     */
    private String gradeIdToName(String gradeId) {
        // Maps the strings "1" to "12" to Chinese grade names, with 10 to 12 as the three
        // senior-high years; for example "10" gives 高一. Any other value, null included, gives "",
        // because equals is called on the literal.
        String result = "";
        if ("1".equals(gradeId)) {
            result = "一年级";
        } else if ("2".equals(gradeId)) {
            result = "二年级";
        } else if ("3".equals(gradeId)) {
            result = "三年级";
        } else if ("4".equals(gradeId)) {
            result = "四年级";
        } else if ("5".equals(gradeId)) {
            result = "五年级";
        } else if ("6".equals(gradeId)) {
            result = "六年级";
        } else if ("7".equals(gradeId)) {
            result = "七年级";
        } else if ("8".equals(gradeId)) {
            result = "八年级";
        } else if ("9".equals(gradeId)) {
            result = "九年级";
        } else if ("10".equals(gradeId)) {
            result = "高一";
        } else if ("11".equals(gradeId)) {
            result = "高二";
        } else if ("12".equals(gradeId)) {
            result = "高三";
        }
        return result;
    }


    /**
     * 将修改后的地区信息保存到内存
     */
    private void saveAppArea(PersonInfo info) {
        // Copies the saved area into the process-wide MyApplication state. Zone id and school type
        // are parsed only when non-empty, so an empty value keeps the previous one, while a
        // non-numeric value throws NumberFormatException.
        MyApplication application = MyApplication.getInstance();
        application.setProvinceId(info.getProvinceId());
        application.setCityId(info.getCityId());
        if (!TextUtils.isEmpty(info.getZoneId())) {
            application.setZoneId(Integer.parseInt(info.getZoneId()));
        }
        if (!TextUtils.isEmpty(info.getSchool_store_state())) {
            application.setSchoolType(Integer.parseInt(info.getSchool_store_state()));
        }
    }

    private void saveInfo() {
        // Shows the dialog only when it is not already showing and the activity is not finishing,
        // since showing a dialog on a finishing activity can fail.
        if (progressDialog != null && !progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }

        // 先处理头像上传
        if (imageChanged) {
            // The avatar is sent before the profile, so the profile is submitted only after the
            // server accepts the avatar. On error the dialog is dismissed, message 4 shows "保存失败"
            // and nothing else is sent.
            new StuHttpManager(this).changeAvatar(avatarId, new StuHttpManager.ChangeAvatarCallback() {
                @Override
                public void OnHttpError(String msg) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    handler.sendEmptyMessage(4);
                }

                @Override
                public void onSuccess(String response) {
                    // Stores the new avatar id locally, so a later refreshAvatar reads it as the
                    // saved id.
                    AvatarDao dao = new AvatarDao();
                    dao.saveAvatarId(avatarId);
                    dao.saveUserValue(PersonInfomationActivity.this, avatarId);
                    submitInfo(personInfo);
                }
            });
        } else {
            submitInfo(personInfo);
        }
    }

    /**
     * Sends the whole profile and, on success, updates local data. If the update returns 2, it
     * clears and rebuilds the unit-level tables and may apply a pending version change, ending
     * with handler message 3 (sync and finish) or 4 (failure toast).
     */
    private void submitInfo(final PersonInfo info) {
        // 构建用户信息参数
        Map<String, String> stringMsg = buildUserParams(info);
        
        // 构建学校信息参数
        Map<String, String> chooseSchoolMsg = buildSchoolParams(info);
        
        // Repeats the guarded show, because this method can also be reached from the avatar
        // callback.
        if (progressDialog != null && !progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
        
        // 调用修改用户信息接口
        postEditUser(MyApplication.getUserId() + "" , stringMsg, chooseSchoolMsg, new StuHttpManager.EditUserCallback() {
            @Override
            public void onFailure() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                handler.sendEmptyMessage(4);
            }

            @Override
            public void onSuccess(EditUserBean data) {
                // Runs only after the server accepted the edit, so the in-memory area is never
                // ahead of the server.
                saveAppArea(info);
                int ret = new UserInfoDao(PersonInfomationActivity.this).updatePersonInfo(info, MyApplication.getUserId());
                // Only a return of 2 starts the rebuild. For any other value, no handler message
                // is sent from this callback.
                if (ret == 2) {
                    // The table work runs on a new thread rather than the caller's thread;
                    // progress and results come back through the callbacks below.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            final TestUnitLevelLoader loader = new TestUnitLevelLoader(PersonInfomationActivity.this);
                            // Clears the local tables first and then rebuilds unit levels, so the
                            // rebuild starts from empty tables.
                            loader.clearLocalTables(new TestUnitLevelLoader.ClearCallback() {
                                @Override
                                public void onSuccess() {
                                    loader.rebuildUnitLevels(new TestUnitLevelLoader.LevelInsertCallback() {
                                        @Override
                                        public void onSuccess() {
                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                            // A pending area or version change is applied only
                                            // after the rebuild succeeds. Message 3 is sent once
                                            // applyVersionChange reports it has finished.
                                            if (versionChanged) {
                                                districtLoader.applyVersionChange(bookVersionId, versionText.getText().toString(), versionId, true, new SelectionManager.VersionChangeListener() {
                                                    @Override
                                                    public void onFinished(boolean versionChanged) {
                                                        handler.sendEmptyMessage(3);
                                                    }

                                                    @Override
                                                    public void onError(int code, String message) {
                                                        // A failed version change dismisses the dialog and
                                                        // shows the message, but sends neither 3 nor 4, so
                                                        // the activity stays open.
                                                        if (progressDialog != null && progressDialog.isShowing()) {
                                                            progressDialog.dismiss();
                                                        }
                                                        Toast.makeText(PersonInfomationActivity.this, message, Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            } else {
                                                handler.sendEmptyMessage(3);
                                            }
                                        }

                                        @Override
                                        public void onError() {
                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                            handler.sendEmptyMessage(4);
                                        }
                                    });
                                }

                                @Override
                                public void onError() {
                                    // If clearing fails, the rebuild is still attempted. On this
                                    // path a pending version change is not applied, and success
                                    // goes straight to message 3.
                                    loader.rebuildUnitLevels(new TestUnitLevelLoader.LevelInsertCallback() {
                                        @Override
                                        public void onSuccess() {
                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                            handler.sendEmptyMessage(3);
                                        }

                                        @Override
                                        public void onError() {
                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                            handler.sendEmptyMessage(4);
                                        }
                                    });
                                }
                            });
                        }
                    });
                    thread.start();
                }
            }
        });
    }


    private void loadAvatar(int avatarId) {
        // Decodes the given drawable resource and passes a 0.70 factor for both axes to
        // BitmapUtils.scale before showing the result in the round view.
        Bitmap bm = BitmapUtils.decodeResource(this, avatarId);
        Bitmap small = BitmapUtils.scale(bm, 0.70f, 0.70f);
        avatarImage.setImageBitmap(small);
    }

    /**
     * 控件点击事件监听
     */
    private void setListeners() {
        // Request codes used below: 0 name, 1 email, 2 phone, 3 area, 4 school, 5 education, 6
        // grade, 7 class; 11 is used by openHeadPortrait.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        usernameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name can be edited only when a phone is bound; otherwise the bind prompt is
                // shown instead.
                if (PhoneManager.isPhoneBound()) {
                    Intent intent = new Intent(PersonInfomationActivity.this, EditUsernameActivity.class);
                    intent.putExtra("username", nameText.getText().toString().trim());
                    startActivityForResult(intent, 0);
                } else {
                    bindPhoneDialog.showBindPrompt(bindPhoneDialog);
                }

            }
        });
        emailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonInfomationActivity.this, EditEmailActivity.class);
                intent.putExtra("email", emailText.getText().toString());
                startActivityForResult(intent, 1);
            }
        });
        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonInfomationActivity.this, EditPhoneActivity.class);
                intent.putExtra("phone", phoneText.getText().toString());
                startActivityForResult(intent, 2);
            }
        });
        areaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonInfomationActivity.this, EditAreaActivity.class);
                intent.putExtra("area", areaText.getText().toString());
                startActivityForResult(intent, 3);
            }
        });
        versionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Parses the stored province, city and zone ids, so a missing or non-numeric id
                // throws here. The choice does not come back through onActivityResult but as a
                // VersionDistrictEvent.
                VersionDistrictSelectActivity.startWithRegion(
                        PersonInfomationActivity.this,
                        1,
                        versionId,
                        Integer.parseInt(personInfo.getProvinceId()),
                        Integer.parseInt(personInfo.getCityId()),
                        Integer.parseInt(personInfo.getZoneId())
                );
            }
        });
        educationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonInfomationActivity.this, EditEducationActivity.class);
                intent.putExtra("education", educationType);
                startActivityForResult(intent, 5);
            }
        });
        schoolLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // School and grade depend on the education stage, so both editors stay closed
                // while educationType is still "".
                if ("".equals(educationType)) {
                    Toast.makeText(PersonInfomationActivity.this, "请先选择学历", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(PersonInfomationActivity.this, EditSchoolActivity.class);
                    intent.putExtra("school", schoolText.getText().toString());
                    intent.putExtra("zoneId", zoneId);
                    intent.putExtra("schoolType", educationType);
                    startActivityForResult(intent, 4);
                }
            }
        });
        gradeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(educationType)) {
                    Toast.makeText(PersonInfomationActivity.this, "请先选择学历学校", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(PersonInfomationActivity.this, EditGradeActivity.class);
                    intent.putExtra("grade", gradeText.getText().toString());
                    intent.putExtra("gradeId", gradeId);
                    intent.putExtra("schoolType", educationType);
                    startActivityForResult(intent, 6);
                }
            }
        });
        classLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The class editor gets the current school id, grade id and school prefix. A
                // school or grade change made earlier in this session is passed on through these
                // fields.
                Intent intent = new Intent(PersonInfomationActivity.this, EditClassActivity.class);
                intent.putExtra("mClass", classText.getText().toString());
                intent.putExtra("schoolId", schoolId);
                intent.putExtra("gradeId", gradeId);
                intent.putExtra("school_refix", schoolPrefix);
                startActivityForResult(intent, 7);
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name, area, school, education, grade and class must all be non-empty; email and
                // phone are not checked. Area, education, school and grade changes clear some of
                // these fields, which forces the user to pick them again before saving.
                if (!TextUtils.isEmpty(nameText.getText().toString()) &&
                        !TextUtils.isEmpty(areaText.getText().toString()) &&
                        !TextUtils.isEmpty(schoolText.getText().toString()) &&
                        !TextUtils.isEmpty(educationText.getText().toString()) &&
                        !TextUtils.isEmpty(gradeText.getText().toString()) &&
                        !TextUtils.isEmpty(classText.getText().toString())) {
                    // 如果修改了用户名
                    if (nameChanged) {
                        // A name change needs an extra check. When the listener reports false, a
                        // verification code is sent to the stored phone number and saving
                        // continues only after the code succeeds; when it reports true, saving
                        // starts at once.
                        new PhoneManager(PersonInfomationActivity.this).verifyPhone(new PhoneManager.PhoneCheckListener() {
                            @Override
                            public void onResult(boolean bound) {
                                if (!bound) {
                                    verifyDialog.showWithPhone(verifyDialog, PhoneManager.getPhoneNumber());
                                    verifyDialog.setCallback(new VerifyCodeDialog.VerifyCallback() {
                                        @Override
                                        public void onSuccess() {
                                            verifyDialog.dismiss();
                                            saveInfo();
                                        }

                                        @Override
                                        public void onError(String message) {

                                        }
                                    });
                                } else {
                                    saveInfo();
                                }
                            }
                        });
                    } else {
                        // 如果没有修改用户名
                        saveInfo();
                    }
                } else {
                    Toast.makeText(PersonInfomationActivity.this, "请填写完整的个人信息", Toast.LENGTH_SHORT).show();
                }
            }
        });

        headPortraitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openHeadPortrait();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The DAOs and dialogs must exist before the lookups below, and personInfo is read by the
        // current user id before any field is shown.
        UserInfoDao userInfoDao = new UserInfoDao(this);
        districtDao = new VersionDistrictDao(this);
        districtLoader = new SelectionManager(this);
        personInfo = userInfoDao.getPersonInfo(MyApplication.getUserId());
        verifyDialog = new VerifyCodeDialog(this, R.style.MyDialog);
        bindPhoneDialog = new BindPhoneDialog(this, R.style.MyDialog);

        // Keeps the zone id for the school editor; applyArea replaces it when the area changes.
        zoneId = personInfo.getZoneId();
        areaName = userInfoDao.getAreaName(personInfo.getProvinceId(), personInfo.getCityId(), personInfo.getZoneId());
        areaText.setText(areaName);

        application = MyApplication.getInstance();
        // The version row is clickable, and its arrow visible, only when the user's area has more
        // than one version district.
        List<VersionDistrictDataBean> districts = queryVersionDistricts(personInfo);
        if (districts.size() > 1) {
            versionLayout.setEnabled(true);
            versionArrow.setVisibility(View.VISIBLE);
        } else {
            versionLayout.setEnabled(false);
            versionArrow.setVisibility(View.INVISIBLE);
        }
        // 初始化版本
        versionId = application.getVersionAliasId();
        VersionAliasDao aliasDao = new VersionAliasDao();
        String version = aliasDao.getVersionAliasName(versionId);
        if (!TextUtils.isEmpty(version)) {
            versionText.setText(version);
        } else {
            versionText.setText("暂无信息");
        }

        nameText.setText(personInfo.getName());
        schoolText.setText(personInfo.getSchool());
        classText.setText(personInfo.getmClass());
        emailText.setText(personInfo.getEmail());
        phoneText.setText(personInfo.getPhone());
        // 初始化学校id,便于后面选择班级用到
        schoolId = personInfo.getSchoolId();
        gradeId = personInfo.getGrade();
        // The grade name is derived from the stored grade id; for example "7" gives 七年级.
        gradeName = gradeIdToName(gradeId);

        // Derives the education stage from the grade id: empty gives "暂无信息" and type "0", 1 to 5
        // gives 小学 and "1", 6 to 9 gives 初中 and "2", and 10 to 12 gives 高中 and "3". For example
        // "8" gives 初中 and "2". A number outside 1 to 12 sets nothing, so educationType stays "".
        // A non-numeric id throws NumberFormatException.
        if (TextUtils.isEmpty(gradeId)) {
            educationText.setText("暂无信息");
            personInfo.setEducation("暂无信息");
            educationType = "0";
        } else if (1 <= Integer.parseInt(gradeId) && Integer.parseInt(gradeId) <= 5) {
            educationText.setText("小学");
            personInfo.setEducation("小学");
            educationType = "1";
        } else if (6 <= Integer.parseInt(gradeId) && Integer.parseInt(gradeId) <= 9) {
            educationText.setText("初中");
            personInfo.setEducation("初中");
            educationType = "2";
        } else if (10 <= Integer.parseInt(gradeId) && Integer.parseInt(gradeId) <= 12) {
            educationText.setText("高中");
            personInfo.setEducation("高中");
            educationType = "3";
        }
        gradeText.setText(gradeName);
        // 在person里记录年级名称
        personInfo.setGradeName(gradeText.getText().toString());
        initProgressDialog();
    }

    private void openHeadPortrait() {
        Intent intent = new Intent(this, ChangeHeadPortraitActivity.class);
        // The picker returns the chosen id in the int extra "avatar", which is handled by case 11
        // of onActivityResult.
        startActivityForResult(intent, 11);
    }

    /**
     * Asks for confirmation when the version check reports no version change for the new area.
     * Cancel does nothing, so the old area stays on screen; confirm calls applyArea with the alias
     * found for the new area.
     */
    private void showAreaChangeDialog(final Intent data, final String versionName) {
        MessageDialogBuilder builder = new MessageDialogBuilder(this);

        builder.setMessage("您当前切换的地区不是您所购买的套餐对应的地区，是否确认修改？");
        builder.setPaddingLeft(20);
        builder.setPaddingRight(20);

        builder.setFirstText("取消");
        builder.setSecondText("确认修改");

        builder.setSecondListener(new ActionCallback() {
            @SuppressLint("CheckResult")
            @Override
            public void onAction() {
                applyArea(data, versionName);
            }
        });
        builder.setFirstListener(new ActionCallback() {
            @Override
            public void onAction() {
            }
        });
        builder.build();
        builder.show();
    }

    /**
     * Falls back from zone to city to province to the (-1, -1, -1) default. A step runs only when
     * the previous one returned null; an empty list is returned as it is. The ids are parsed as
     * ints, so null or non-numeric ids throw NumberFormatException.
     */
    private List<VersionDistrictDataBean> queryVersionDistricts(PersonInfo stuInfo) {
        List<VersionDistrictDataBean> list = new ArrayList<>();
        list = districtDao.getVersionDistrictsByZone(
                Integer.parseInt(stuInfo.getProvinceId()),
                Integer.parseInt(stuInfo.getCityId()),
                Integer.parseInt(stuInfo.getZoneId()));
        if (list == null) {
            list = districtDao.getVersionDistrictsByCity(
                    Integer.parseInt(stuInfo.getProvinceId()),
                    Integer.parseInt(stuInfo.getCityId()));
        }
        if (list == null) {
            list = districtDao.getVersionDistrictsByProvince(
                    Integer.parseInt(stuInfo.getProvinceId()));
        }
        if (list == null) {
            list = districtDao.getVersionDistrictsByZone(
                    -1, -1, -1
            );
        }
        return list;
    }

    /**
     * 处理地区选择结果, 先检查对应的版本
     */
    private void applyAreaResult(Intent data) {
        // Builds a temporary PersonInfo holding only the picked ids, so the version check runs
        // before anything in personInfo is changed.
        PersonInfo stuInfo = new PersonInfo();
        stuInfo.setProvinceId(data.getStringExtra("provinceId"));
        stuInfo.setCityId(data.getStringExtra("cityId"));
        stuInfo.setZoneId(data.getStringExtra("zoneId"));
        List<VersionDistrictDataBean> districts = queryVersionDistricts(stuInfo);
        // No district for the new area sends message 1, which shows the area-load failure toast;
        // the area is not applied.
        if (districts == null || districts.isEmpty()) {
            handler.sendEmptyMessage(1);
            return;
        }
        if (districts.size() > 1) {
            versionLayout.setEnabled(true);
            versionArrow.setVisibility(View.VISIBLE);
        } else {
            versionLayout.setEnabled(false);
            versionArrow.setVisibility(View.INVISIBLE);
        }

        // The first district found provides the alias, the book version and the version id. The
        // fields are updated here, before the user confirms.
        String versionName = districts.get(0).alias;
        bookVersionId = districts.get(0).book_version_id;
        versionId = districts.get(0).id;
        // The false flag asks for a check only. onFinished(true) applies the area directly, while
        // onFinished(false) first asks the user through showAreaChangeDialog.
        districtLoader.applyVersionChange(
                bookVersionId, versionName, versionId, false,
                new SelectionManager.VersionChangeListener() {
                    @Override
                    public void onFinished(boolean versionChanged) {
                        if (!versionChanged) {
                            showAreaChangeDialog(data, versionName);
                        } else {
                            applyArea(data, versionName);
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        Toast.makeText(PersonInfomationActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    /**
     * 应用地区选择结果
     */
    public void applyArea(Intent data, String alias) {
        // Writes the new area ids and name into personInfo and marks versionChanged, so submitInfo
        // applies the alias version after saving.
        areaText.setText(data.getStringExtra("area"));
        saveButton.setVisibility(View.VISIBLE);
        personInfo.setProvinceId(data.getStringExtra("provinceId"));
        personInfo.setCityId(data.getStringExtra("cityId"));
        personInfo.setZoneId(data.getStringExtra("zoneId"));
        personInfo.setArea(data.getStringExtra("area"));

        versionText.setText(alias);
        versionChanged = true;

        //地区改变后，需要将之前信息清空
        educationText.setText("");
        educationType = "0";
        schoolText.setText("");
        gradeText.setText("");
        classText.setText("");

        zoneId = data.getStringExtra("zoneId");
    }

    /**
     * Created with the no-argument Handler constructor while the activity is built on the main
     * thread, so its messages run on the main thread. Codes: 0 shows an area text, 1 reports an
     * area-load failure, 3 syncs and then finishes with a result, 4 reports a save failure.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                // 显示地区信息
                case 0:
                    areaText.setText(msg.obj.toString());
                    personInfo.setArea(areaText.getText().toString());
                    break;
                case 1:
                    Toast.makeText(PersonInfomationActivity.this, "地区加载失败,请检查网络", Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    // 使用同步工具进行同步
                    new UserInfoSync(PersonInfomationActivity.this).startSync(new UserInfoSync.SyncCallback() {
                        @Override
                        public void onComplete() {
                            Toast.makeText(PersonInfomationActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                            returnResult();
                            finish();
                        }
                    });
                    break;
                case 4:
                    Toast.makeText(PersonInfomationActivity.this, "保存失败", Toast.LENGTH_SHORT).show();

            }
        }


    };

    /**
     * Compares the picked avatar with the saved one. If both are 0, nothing is drawn. If only the
     * saved id is set, it is shown. A pick is shown and marks imageChanged only when it differs;
     * for example saved 3 and picked 5 sets the flag, while picked 3 does not.
     */
    public void refreshAvatar() {
        int prevId = new AvatarDao().getCurrentAvatarId();
        if (avatarId != 0 || prevId != 0) {
            if (avatarId == 0) {
                loadAvatar(AvatarDao.getPortraitResId(this, prevId));
            } else {
                loadAvatar(AvatarDao.getPortraitResId(this, avatarId));
                if (avatarId != prevId) {
                    imageChanged = true;
                    saveButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 修改个人信息接口
     * @param userId    用户id
     * @param stringMsg    用户信息
     * @param chooseSchoolMsg   学校信息
     */
    public void postEditUser(String userId, Map<String, String> stringMsg, Map<String, String> chooseSchoolMsg, final StuHttpManager.EditUserCallback callback) {
        // Sends the edit request and turns the reply into exactly one callback call: onFailure on
        // a transport error, or either onSuccess or onFailure on a reply.
        Map<String, Object> params = buildRequestParams(userId, stringMsg, chooseSchoolMsg);
        HttpClient.post2(UrlString.EDIT_USER(), params, new OssUploadCallback<String>() {

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                System.out.println("ex---->" + ex.toString());
                callback.onFailure();
            }

            @Override
            public void onFinished() {
                super.onFinished();
                System.out.println("ffff--->");
            }

            @Override
            public void onSuccess(String stringResult) {
                super.onSuccess(stringResult);
                // Only status "1" with an info field that decrypts to non-empty text calls
                // onSuccess. Status "0" also shows a toast. Every other path, including an empty
                // body, a missing status, an empty decrypted result or a parse exception, falls
                // through to onFailure below.
                if (!TextUtils.isEmpty(stringResult)) {
                    stringResult = stringResult.trim();
                    try {
                        JSONObject response = new JSONObject(stringResult);
                        String status = response.optString("status");
                        if (!TextUtils.isEmpty(status)) {
                            if ("1".equals(status)) {
                                String info = response.optString("info");
                                String dd = ResponseDecryptor.decrypt(MyApplication.appName, info);
                                if (!TextUtils.isEmpty(dd)) {
                                    dd = dd.trim();
                                    System.out.println("dd--->" + dd);
                                    new com.google.gson.Gson().fromJson(dd, EditUserBean.class);
                                    callback.onSuccess(new com.google.gson.Gson().fromJson(dd, EditUserBean.class));
                                    return;
                                }
                            } else if ("0".equals(status)) {
                                Toast.makeText(PersonInfomationActivity.this, "连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                callback.onFailure();
            }
        });
    }

    /**
     * 组装修改个人信息的请求参数
     */
    public Map<String, Object> buildRequestParams(String uid, Map<String, String> stringMsg, Map<String, String> chooseSchoolMsg) {
        // Builds this JSON: {"userId": uid, "ts_user": {"0": user map}, "ts_user_expand": {"0":
        // school map}, "group": "S"}. It is serialized and handed to
        // StuHttpManager.buildRequestParams. If a conversion throws, the properties added so far
        // are still sent.
        JsonObject builder = new JsonObject();

        try {
            JsonObject userInfo = StuHttpManager.mapToJson(stringMsg);
            JsonObject schoolMsg = StuHttpManager.mapToJson(chooseSchoolMsg);
            JsonObject ts_user = new JsonObject();
            ts_user.add("0", userInfo);
            JsonObject ts_user_expand = new JsonObject();
            ts_user_expand.add("0", schoolMsg);
            builder.addProperty("userId", uid);
            builder.add("ts_user", ts_user);
            builder.add("ts_user_expand", ts_user_expand);
            builder.addProperty("group", "S");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return StuHttpManager.buildRequestParams(builder.toString());
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each case acts only on RESULT_OK, so a cancelled editor leaves the screen and personInfo
        // unchanged. The save button appears only when a returned value differs from personInfo.
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    nameText.setText(data.getStringExtra("username"));
                    // nameChanged is set only when the returned name differs from personInfo's
                    // name; setListeners reads it to decide whether phone verification is needed.
                    if (!data.getStringExtra("username").equals(personInfo.getName())) {
                        nameChanged = true;
                        saveButton.setVisibility(View.VISIBLE);
                        personInfo.setName(data.getStringExtra("username"));
                    } else {
                        nameChanged = false;
                    }
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    emailText.setText(data.getStringExtra("email"));
                    if (!data.getStringExtra("email").equals(personInfo.getEmail())) {
                        saveButton.setVisibility(View.VISIBLE);
                        personInfo.setEmail(data.getStringExtra("email"));
                    }
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    phoneText.setText(data.getStringExtra("phone"));
                    if (!data.getStringExtra("phone").equals(personInfo.getPhone())) {
                        saveButton.setVisibility(View.VISIBLE);
                        personInfo.setPhone(data.getStringExtra("phone"));
                    }
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    // Area results go through the version check in applyAreaResult instead of
                    // being applied here.
                    applyAreaResult(data);
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    schoolText.setText(data.getStringExtra("school"));
                    // A different school also takes its id, and clears grade and class because
                    // they belong to the old school.
                    if (!data.getStringExtra("school").equals(personInfo.getSchool())) {
                        saveButton.setVisibility(View.VISIBLE);
                        personInfo.setSchool(data.getStringExtra("school"));
                        schoolId = data.getStringExtra("schoolId");
                        personInfo.setSchoolId(schoolId);

                        gradeText.setText("");
                        classText.setText("");
                    }
                    // 刷新选中学校的前缀信息
                    schoolPrefix = data.getStringExtra("school_refix");
                }
                break;
            case 5:
                if (resultCode == RESULT_OK) {
                    // Types "1" to "3" set both the label and school_store_state, which is sent as
                    // the school record's store state. A different stage clears school, grade and
                    // class.
                    educationType = data.getStringExtra("education");
                    if ("1".equals(educationType)) {
                        educationText.setText("小学");
                        personInfo.setSchool_store_state("1");
                    } else if ("2".equals(educationType)) {
                        educationText.setText("初中");
                        personInfo.setSchool_store_state("2");
                    } else if ("3".equals(educationType)) {
                        educationText.setText("高中");
                        personInfo.setSchool_store_state("3");
                    }
                    if (!educationText.getText().toString().equals(personInfo.getEducation())) {
                        saveButton.setVisibility(View.VISIBLE);
                        personInfo.setEducation(educationText.getText().toString());

                        schoolText.setText("");
                        gradeText.setText("");
                        classText.setText("");
                    }
                }
                break;
            case 6:
                if (resultCode == RESULT_OK) {
                    // gradeId is always replaced, and the class is always cleared, even when the
                    // grade is unchanged.
                    gradeName = data.getStringExtra("grade");
                    gradeId = data.getStringExtra("gradeId");
                    gradeText.setText(gradeName);
                    if (!gradeName.equals(personInfo.getGrade())) {
                        saveButton.setVisibility(View.VISIBLE);
                        personInfo.setGradeName(data.getStringExtra("grade"));
                        personInfo.setGrade(gradeId);
                    }
                    // 选择年级后，清空班级，必须重新选择
                    classText.setText("");
                }
                break;
            case 7:
                if (resultCode == RESULT_OK) {
                    // The class shown and saved is the grade id followed by the returned class
                    // text; for example grade "7" and class "3" give "73".
                    String mclass = gradeId + data.getStringExtra("mClass");
                    classText.setText(mclass);
                    if (!classText.getText().toString().equals(personInfo.getmClass())) {
                        saveButton.setVisibility(View.VISIBLE);
                        personInfo.setmClass(mclass);
                        personInfo.setClassId(data.getStringExtra("classId"));
                    }
                }
                break;
            case 11:
                if (resultCode == RESULT_OK) {
                    // A missing extra gives 0, which refreshAvatar treats as no pick.
                    avatarId = data.getIntExtra("avatar", 0);
                    refreshAvatar();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Finishes without calling returnResult, so leaving by back reports no RESULT_OK and no
        // extras.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_information);
        bindViews();
        initData();
        setListeners();
        // Registers last, after the views and fields the event handler uses are ready.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Greenrobot EventBus calls onEventMainThread methods on the main thread. Only events with a
     * positive tag are handled. A different version name takes the event's ids and marks
     * versionChanged, while the same name clears the flag.
     */
    public void onEventMainThread(VersionDistrictEvent event) {
        if(event.tag>0){
            if (!event.name.equals(versionText.getText().toString())) {
                saveButton.setVisibility(View.VISIBLE);
                versionText.setText(event.name);
                versionId = event.id;
                bookVersionId = event.versionId;
                versionChanged = true;
            } else {
                versionChanged = false;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG, "onNewIntent: ");
        // Reads the avatar from the "key_image" extra, or -1 when it is missing; the value is used
        // the next time refreshAvatar runs.
        avatarId = intent.getIntExtra("key_image", -1);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Redraws the avatar on every start, including returns from the editor activities.
        refreshAvatar();
    }
}
