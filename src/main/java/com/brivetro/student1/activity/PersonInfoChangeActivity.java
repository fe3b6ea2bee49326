/*
 * Runs the screen where a student edits their profile: avatar, nickname, area, textbook version,
 * school, grade and class, and student number. onCreate finds the views, binds the listeners and
 * asks the server for the user's details. Only when that reply arrives does fillPersonInfo copy it
 * into personInfo and initData fill the fields and baselines. Pickers, text watchers and EventBus
 * events then update shared fields such as gid, classId, bookVersionId and the change flags. The
 * save button checks the input, runs hasChanges, may verify the phone, and then chains
 * submitChanges, resolveClassAndSave, saveUserInfo and editUser, ending with handler message 3 or
 * 4.
 */
package com.brivetro.student1.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.CourseVersionAliasInfo;
import com.brivetro.student1.entity.EditUserBean;
import com.brivetro.student1.entity.PersonInfo;
import com.brivetro.student1.entity.UrlString;
import com.brivetro.student1.entity.UserDetailInfoBean;
import com.brivetro.student1.entity.VersionDistrictDataBean;
import com.brivetro.student1.entity.VersionDistrictEvent;
import com.brivetro.student1.fragment.MineFragment;
import com.brivetro.student1.utils.BitmapUtils;
import com.brivetro.student1.utils.HttpUtils;
import com.brivetro.student1.utils.PhoneManager;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.ResponseDecryptor;
import com.brivetro.student1.utils.SelectionManager;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.utils.StorageUtils;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.view.AreaSelectDialog;
import com.brivetro.student1.view.BindPhoneDialog;
import com.brivetro.student1.view.CircleImageView;
import com.brivetro.student1.view.DownloadOtherAppDialog;
import com.brivetro.student1.view.GradeClassDialog;
import com.brivetro.student1.view.MessageDialogBuilder;
import com.brivetro.student1.view.ActionCallback;
import com.brivetro.student1.view.SchoolPickerDialog;
import com.brivetro.student1.view.VerifyCodeDialog;
import com.brivetro.student1.view.VersionPicker;
import de.greenrobot.event.EventBus;

import app.net.callback.OssUploadCallback;
import app.net.callback.SimpleCallback;
import app.data.dao.AvatarDao;
import app.data.dao.VersionDistrictDao;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Acts as the click listener for every tappable row; onClick dispatches on the view id.
 */
public class PersonInfoChangeActivity extends ActivityManager implements View.OnClickListener{
	private static final String TAG = PersonInfoChangeActivity.class
			.getCanonicalName();
	/**
	 * Neutral hint shown in grey; checkName writes it for a valid nickname, and the focus listener
	 * compares the hint text against it to decide whether to hide the hint.
	 */
	private static String tip = "2~20位,字母、数字、汉字或下划线中的一种或多种组合";
	/**
	 * Shown in red by checkName whenever the nickname is empty, outside 2 to 20 characters, or
	 * contains other characters.
	 */
	private static String error = "2~20位，请勿输入空格或其他特殊符号";
	private ImageView returnButton;

	private TextView saveButton;//保存按钮

	private VersionDistrictDao versionDao;
	private CircleImageView avatar;
	private SelectionManager versionManager;
	private TextView changeImage;
	private EditText nickname;//昵称
	private TextView nickHint;
	private TextView area;//区域
	private List<CourseVersionAliasInfo> courseVersionAliasInfos;
	private TextView version;//版本
	/**
	 * Student number as loaded from the server; the blog watcher compares the trimmed input
	 * against it to set blogChange.
	 */
	private String originalBlog;
	private TextView boughtVersions;//已购版本
	/**
	 * Becomes true once a valid student number has been typed, and from then on the 20-character
	 * toast in onTextChanged is enabled.
	 */
	private boolean blogEdit;
	private TextView school;//学校
	private TextView clas;//班级
	private EditText blog;//学号
	private TextView blogError;
	private PersonInfo personInfo;
	/**
	 * Nickname as loaded; nicknameChangeFlag is true only while a valid typed name differs from
	 * it.
	 */
	private String originalName;
	/**
	 * Baseline from personInfo.getArea() that hasChanges compares with the current area label.
	 */
	private String areaAdress;
	private String provinceName;
	private String cityName;
	private String zoneName;
	/**
	 * Baseline alias name for changeVersionFlag; it is set to the placeholder "选择适用版本" when the
	 * server has no version or the area is changed.
	 */
	private String originalVersionName;
	private String schName;//学校的名字
	/**
	 * gradeStr and className hold display text and are reset to the placeholders "选择年级" and "选择班级"
	 * when the school or area changes.
	 */
	private String gradeStr;
	private String className;
	private String emailStr;
	private String phoneStr;
	private String provinceId;
	private String cityId;
	private String zoneId;
	/**
	 * Set in initData from the grade id: empty gives "0", 1–5 gives "1", 6–9 gives "2" and 10–12
	 * gives "3". showSchoolPicker and applyDistrict force it to "2".
	 */
	private String educationStage;
	/**
	 * Third value delivered by the school picker; resolveClassAndSave joins it with schoolId.
	 */
	private String schoolStateId;
	private String schoolId;
	/**
	 * Grade level as a string; it is also used as the prefix of the class name sent to the server.
	 */
	private String gid;//年级
	private String classId;
	/**
	 * versionAliasId and bookVersionId hold the selected version; applyDistrict sets both to -1
	 * until a new version is picked.
	 */
	private int versionAliasId;
	private int bookVersionId;
	private AreaSelectDialog districtPicker;//城市联动
	private SchoolPickerDialog schoolPicker;
	private GradeClassDialog classPicker;
	private VersionPicker versionPicker;
	private UserDetailInfoBean.UserInfo userInfo;
	private ProgressDialog progressDialog;//进度条
	private ProgressDialog progressDialog1;
	private VerifyCodeDialog mPasswordDialog;
	private BindPhoneDialog mInputPopup;
	/**
	 * 0 means no avatar was chosen; the value comes from the server picture id, the avatar picker
	 * result or onNewIntent.
	 */
	private int avatarId = 0;
	private boolean imgChangedFlag = false;//头像是否更改的标志位
	private boolean nicknameChangeFlag = false;//昵称是否更改的标志位
	private boolean changeVersionFlag = false;//版本是否更改标志位
	private boolean changeClassFlag = false;//班级是否更改标志位
	private boolean changeGradeFlag = false;//年级是否更改标志位
	private boolean schools = false;
	private boolean blogChange = false;
	/**
	 * Both lists are filled by loadAliases from the purchased course versions; bookVersionIds
	 * decides whether picking a version needs the mismatch confirmation.
	 */
	private List<String> versionNames = new ArrayList<String>();
	private List<Integer> bookVersionIds = new ArrayList<Integer>();
	/**
	 * 提示资源
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				Toast.makeText(PersonInfoChangeActivity.this, "保存成功",
						Toast.LENGTH_SHORT).show();
				// For school type 3 or 1, the screen closes only when the local dao reports "2"
				// for the chosen book version, which also sets the global SAVE_PERSIONINFO.
				// Otherwise the download dialog appears, unless that flag is already set, and the
				// screen stays open.
				if(MyApplication.getInstance().getSchoolType() == 3 || MyApplication.getInstance().getSchoolType() == 1){
					if(versionDao.getSchoolType(bookVersionId).equals("2")){
						UrlString.SAVE_PERSIONINFO = true;
						sendResult();
						finish();
					}else if(!UrlString.SAVE_PERSIONINFO){
						DownloadOtherAppDialog dialog = new DownloadOtherAppDialog(
								PersonInfoChangeActivity.this);
						dialog.showSimpleDialog();
					}
				
				}else{
					sendResult();
					finish();
				}
				break;

			case 4:
				 Toast.makeText(PersonInfoChangeActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
	
	/**
	 * Builds the spinner shown while saving; it cannot be cancelled, so the user waits for the
	 * save callbacks to dismiss it. It is separate from progressDialog, which covers alias
	 * loading.
	 */
	private void initSaveDialog(){
		progressDialog1 = new ProgressDialog(this);
		progressDialog1.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog1.setTitle("保存修改");
		progressDialog1.setMessage("正在保存数据，请稍候");
		progressDialog1.setCancelable(false);
		progressDialog1.setCanceledOnTouchOutside(false);
	}
	/**
	 * 注册监听器
	 * 
	 */
	private void bindListeners() {
		returnButton.setOnClickListener(this);


		saveButton.setOnClickListener(this);


		avatar.setOnClickListener(this);
		changeImage.setOnClickListener(this);
		nickname .setOnClickListener(this);
		// The nickname is editable only when a phone is bound. Otherwise focus is taken away, the
		// hint is hidden and the bind-phone prompt appears. On losing focus the hint is hidden
		// only while it still shows the neutral tip, so an error message stays visible.
		nickname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if(PhoneManager.isPhoneBound()){
						nickname.setFocusableInTouchMode(true);
						nickname.setFocusable(true);
						nickname.requestFocus();
						nickname.findFocus();
						nickHint.setVisibility(View.VISIBLE);
						nickHint.setText(tip);
						nickHint.setTextColor(Color.parseColor("#999999"));
					}else{
						nickname.setFocusableInTouchMode(false);
						nickname.clearFocus();
						nickname.setFocusable(false);
						nickHint.setVisibility(View.GONE);
						mInputPopup.showBindPrompt(mInputPopup);
						
					}
				}else {
					
					if(nickHint.getText().toString().equals(tip)){
						nickHint.setVisibility(View.GONE);
					}
				}
				
				
			}
		});
		nickname.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				  // Only a valid name updates the flag and personInfo. While the text is invalid,
				  // personInfo keeps the last valid name and checkName has already shown the red
				  // error. Example: with originalName "Tom", typing "Tom1" sets the flag to true,
				  // and deleting back to "Tom" sets it to false.
				  boolean  isNameOk =  checkName(nickname.getText().toString());
				  if(isNameOk){
					  if (!originalName.equals(nickname.getText().toString())) {
						
						  nicknameChangeFlag = true;
					} else {
						nicknameChangeFlag = false;
					}
					
					personInfo.setName(nickname.getText().toString());
					  
				  }
			}
		});	
		area.setOnClickListener(this);
		version.setOnClickListener(this);
		school.setOnClickListener(this);
		clas.setOnClickListener(this);
		
		
		// Returning true consumes the key. Any key other than delete or enter whose character
		// falls outside [a-zA-Z0-9_] is swallowed and the red format error is shown. Both key-down
		// and key-up events reach this listener.
		blog.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean match = false;
				if(keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_ENTER ||(Character.toString((char)event.getUnicodeChar())).matches("[a-zA-Z0-9_]")){

					
				}else{
					blogError.setVisibility(View.VISIBLE);
					blogError.setText("请输入正确的学号格式");
					blogError.setTextColor(Color.parseColor("#F63636"));
					match = true;
				}
				return match;
			}
		});
		blog.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The length toast fires at 20 or more characters, but only after a valid number
				// has been entered once (blogEdit).
				if(blogEdit){//本次修改该信息
					if (s.length() >= 20) {
						Toast.makeText(PersonInfoChangeActivity.this, "输入的字符数不能超过20", Toast.LENGTH_SHORT).show();;
					}
				}
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The trimmed text is validated first. A valid value updates blogChange against
				// originalBlog and the blog in personInfo, and an invalid value leaves both as
				// they were.
				if(checkStudentNo(blog.getText().toString().trim())){//判断学号格式是否正确
					if (!(blog.getText().toString().trim()).equals(originalBlog)) {
						
						blogChange = true;
					} else {
						blogChange = false;
					}
					
					if (personInfo != null) {
						personInfo.setBlog(blog.getText().toString().trim());
					}
					blogEdit=true;//本次修改该信息
				}
				
			}
		});
	}
	
	/**
	 * 个人信息是否有改动
	 * @return
	 */
	private boolean hasChanges() {
		// True when any change flag is set or when the area, school, grade or class differs from
		// its baseline. It calls equals on areaAdress, schName, gid and classId, so each must be
		// non-null when this runs.
		return (
				imgChangedFlag
				|| nicknameChangeFlag
				|| !areaAdress.equals(area.getText().toString())
				|| changeVersionFlag
				|| !schName.equals(school.getText().toString())
				|| !gid.equals(personInfo.getGrade())
				|| !classId.equals(personInfo.getClassId())
				|| changeGradeFlag
				|| schools
				|| blogChange
				);
	}
	/**
	 * 年级号转年级名称
	 * @param gradeLevel
	 * @return
	 */
	private String toGradeName(String gradeLevel) {
		// Maps "1" to "12" onto grade names; any other value, including null, gives an empty
		// string. Example: "10" gives "高一".
		String gradeName = "";
		if("1".equals(gradeLevel)) {
			gradeName = "一年级";
		} else if("2".equals(gradeLevel)) {
			gradeName = "二年级";
		} else if("3".equals(gradeLevel)) {
			gradeName = "三年级";
		} else if("4".equals(gradeLevel)) {
			gradeName = "四年级";
		} else if("5".equals(gradeLevel)) {
			gradeName = "五年级";
		} else if("6".equals(gradeLevel)) {
			gradeName = "六年级";
		} else if("7".equals(gradeLevel)) {
			gradeName = "七年级";
		} else if("8".equals(gradeLevel)) {
			gradeName = "八年级";
		} else if("9".equals(gradeLevel)) {
			gradeName = "九年级";
		} else if("10".equals(gradeLevel)) {
			gradeName = "高一";
		} else if("11".equals(gradeLevel)) {
			gradeName = "高二";
		} else if("12".equals(gradeLevel)) {
			gradeName = "高三";
		}

		return gradeName;
	}
	/**
	 * 把地区和学校性质写入应用
	 */
	private void applyLocation(PersonInfo info) {
		// Pushes the saved area and school type into the application singleton. The zone and type
		// are parsed only when non-empty, and a non-numeric value throws NumberFormatException.
		MyApplication app = MyApplication.getInstance();
		app.setProvinceId(info.getProvinceId());
		app.setCityId(info.getCityId());
		String zoneId = info.getZoneId();//区，县
		if(!TextUtils.isEmpty(zoneId)){
			app.setZoneId(Integer.parseInt(zoneId));
		}
		String   type= info.getSchool_store_state();
				if (!TextUtils.isEmpty(type)) {
					app.setSchoolType(Integer.parseInt(type));
					
				}
				
	}
	
	/**
	 * Starts the save chain. If the avatar changed, the server update must succeed before the rest
	 * is saved; its failure posts message 4 and nothing else is sent. A changed class first goes
	 * through resolveClassAndSave so that the server's class id is used.
	 */
	private void submitChanges(){
		if (progressDialog1 != null && !progressDialog1.isShowing()&&!isFinishing()) {
			progressDialog1.show();
		}
		if (imgChangedFlag) {//修改头像
			new StuHttpManager(PersonInfoChangeActivity.this).changeAvatar(avatarId,new StuHttpManager.ChangeAvatarCallback() {
				
				@Override
				public void OnHttpError(String info) {
					if (progressDialog1 != null&&progressDialog1.isShowing()) {
						progressDialog1.dismiss();
					}
					handler.sendEmptyMessage(4);//头像修改失败
				}
				@Override
				public void onSuccess(String info) {
					// The new avatar id is stored locally only after the server accepts it, so
					// loadAvatar's comparison with the current id stays consistent.
					AvatarDao avatarDao = new AvatarDao();
					avatarDao.saveAvatarId(avatarId);
					avatarDao.saveUserValue(PersonInfoChangeActivity.this, avatarId);
					if (changeClassFlag) {
						resolveClassAndSave();
					} else {
						saveUserInfo(PersonInfoChangeActivity.this.personInfo);
					}
				}
			});
		} else {
			
			if (changeClassFlag) {
				resolveClassAndSave();
			} else {
				saveUserInfo(PersonInfoChangeActivity.this.personInfo);
			}
			
			
		}
	}
	
	/**
	 * Copies the current selections into info, builds the two request maps and posts them through
	 * editUser. The education label is always written as "初中", whatever the grade.
	 */
	private void saveUserInfo(PersonInfo info) {
		info.setSchool(schName);
		info.setSchoolId(schoolId);
		info.setBook_version_id(""+bookVersionId);
		info.setEducation("初中");
		info.setSchool_store_state(educationStage);
		info.setGradeName(gradeStr);
		// A trailing "班" is stripped, and the grade id is prefixed unless the name already starts
		// with it. Example: gid "7" with className "3班" becomes "3" and then "73"; a className of
		// "73" stays "73".
		if (className.endsWith("班")) {
			className = className.substring(0,className.length()-1);
		}
		info.setmClass(!className.startsWith(gid) ? gid+className : className);
		info.setGrade(gid);
		info.setClassId(classId);
		
		info.setBlog(blog.getText().toString().trim());
		// buildUserParams adds the student number only when it differs from the server's stuId.
		Map<String ,String> user = buildUserParams(info);
		Map<String ,String> expand = buildSchoolParams(info);
		if(progressDialog1 != null&&!progressDialog1.isShowing()){
			if (!isFinishing()) {
				progressDialog1.show();
			}
		}
		
		// On success the version is switched and the location applied before the dialog closes. If
		// the version also changed, message 3 waits for applyVersionChange to finish. Its error
		// path only dismisses the dialog and shows a toast, with no message 4.
		editUser(MyApplication.getUserId()+"",user,expand,new StuHttpManager.EditUserCallback() {
			
			@Override
			public void onSuccess(EditUserBean bean) {
				new SelectionManager(PersonInfoChangeActivity.this, true).switchVersion(bookVersionId+"");
				applyLocation(info);
				if (progressDialog1 != null&&progressDialog1.isShowing()) {
					progressDialog1.dismiss();
				}
				
				if(changeVersionFlag){
					versionManager.applyVersionChange(bookVersionId, version.getText().toString(), versionAliasId, true, new SelectionManager.VersionChangeListener() {
						
						@Override
						public void onFinished(boolean changed) {//请求版本接口之后回调方法
							handler.sendEmptyMessage(3);
						}

						@Override
						public void onError(int code, String message) {
							if (progressDialog1 != null&&progressDialog1.isShowing()) {
								progressDialog1.dismiss();
							}
							Toast.makeText(PersonInfoChangeActivity.this, message, Toast.LENGTH_SHORT).show();
						}
					});
				}else {
					handler.sendEmptyMessage(3);
				}
				
			}
			
			@Override
			public void onFailure() {
				if (progressDialog1 != null&&progressDialog1.isShowing()) {
					progressDialog1.dismiss();
				}
				handler.sendEmptyMessage(4);
			}
		});
	}
	
	/**
	 * Copies the server's user fields into info; a null user leaves info untouched.
	 */
	private void fillPersonInfo(PersonInfo info, UserDetailInfoBean.UserInfo user) {
		if (user != null) {
				info.setUsername(user.getUsername());
				info.setName(user.getName());
				info.setPhone(user.getMobile());
				info.setUser_id(user.getUserId());
				info.setProvinceId(user.getPid());
				info.setCityId(user.getCid());
				info.setZoneId(user.getZid());
				info.setSchoolId(user.getSid());
				info.setSchool(user.getSname());
				info.setGrade(user.getGid());
				info.setClassId(user.getCzid());
				info.setClass_name(user.getCzname());
				info.setBook_version_id(user.getBookId());
				// The area field receives the version alias id, and initData later reads it back
				// as areaAdress.
				info.setArea(user.getVersionAliasId());
				
				info.setGradeName(user.getGname());//年级名称
				info.setTypeId(user.getVersionSchoolType());
				info.setProvinceName(user.getPname());
				// setBook_version_id is called twice; this later call with getVersionId is the
				// value that stays.
				info.setBook_version_id(user.getVersionId());
				info.setCityName(user.getCname());
				info.setZoneName(user.getZname());
				// A null or empty picture id becomes 0, meaning no bundled portrait; a non-numeric
				// id throws NumberFormatException.
				avatarId = user.getPicId()==null||user.getPicId().equals("")?0:Integer.valueOf(user.getPicId());
				info.setmClass(user.getCzname());
				info.setBlog(user.getStuId());//设置学号属性。
		}
	}
	/**
	 * Loads the bitmap for the given index and scales it to 70% in both directions before showing
	 * it.
	 */
	private void showAvatar(int idx) {
		Bitmap image = BitmapUtils.loadBitmap(this, idx);
		image = BitmapUtils.scaleBitmap(image, 0.7f, 0.7f);
		avatar.setImageBitmap(image);//设置头像
	}

	/**
	 * Asks for confirmation when the picked version's book id is not among the purchased ones.
	 * Only the confirm button applies the choice; cancel keeps the previous version.
	 */
	private void changeVersion(String versionAlias,int vaId,int bookVersionId) {
		MessageDialogBuilder builder = new MessageDialogBuilder(
				PersonInfoChangeActivity.this);
		builder.setMessage("您选择的教材和购买版本不匹配");
		builder.setPaddingLeft(20);
		builder.setPaddingRight(20);
		builder.setFirstText("取消");
		builder.setSecondText("确认修改");
		builder.setSecondListener(new ActionCallback(){

			@Override
			public void onAction() {
				if (!originalVersionName.equals(versionAlias)) {
					changeVersionFlag = true;

				} else {
					changeVersionFlag = false;

				}
				PersonInfoChangeActivity.this.versionAliasId = vaId;
				PersonInfoChangeActivity.this.bookVersionId = bookVersionId;
				version.setText(versionAlias);
				
			}
		});
		builder.build();
		builder.show();
	}
	
	/**
	 * Asks for confirmation when the picked area does not match the purchased package. Confirm
	 * commits it through applyDistrict, and cancel does nothing.
	 */
	private void changeDistrcit(final String province, final String city,final String zone) {
		MessageDialogBuilder builder = new MessageDialogBuilder(
				PersonInfoChangeActivity.this);
		builder.setMessage("您当前切换的地区不是您所购买的套餐对应的地区，是否确认修改");
		builder.setPaddingLeft(20);
		builder.setPaddingRight(20);
		builder.setFirstText("取消");
		builder.setSecondText("确认修改");
		builder.setSecondListener(new ActionCallback(){

			@Override
			public void onAction() {
				applyDistrict(province, city, zone);
					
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
	
	private void showVersionPicker() {
		String cVersion = "选择适用版本";
		// The picker opens on the current version unless the label is empty or shows the
		// placeholder "暂无信息".
		if (!"暂无信息".equals(version.getText().toString())&&!TextUtils.isEmpty(version.getText().toString())) {
			cVersion = version.getText().toString();
		}
		versionPicker.show(provinceId, cityId, zoneId,cVersion);

		this.versionPicker.setOnVersionSelectListener(new VersionPicker.VersionSelectListener() {

			@Override
			public void onVersionSelected(String versionAlias,int vaId,int bookVersionId) {
				
				// With a non-empty purchase list, a book id outside it goes to the confirmation
				// dialog and any other id is applied directly. With no purchases every pick is
				// applied directly. In each direct case changeVersionFlag compares the alias name
				// with originalVersionName.
				if(bookVersionIds!=null&&bookVersionIds.size()>0){
					if (!bookVersionIds.contains(bookVersionId)) {
						changeVersion(versionAlias, vaId, bookVersionId);
					} else {
						if (!originalVersionName.equals(versionAlias)) {
							changeVersionFlag = true;
							
						} else {
							changeVersionFlag = false;

						}
						versionAliasId = vaId;
						PersonInfoChangeActivity.this.bookVersionId = bookVersionId;
						version.setText(versionAlias);
					}
				}else{
					if (!originalVersionName.equals(versionAlias)) {
						changeVersionFlag = true;
						
					} else {
						changeVersionFlag = false;

					}
					versionAliasId = vaId;
					PersonInfoChangeActivity.this.bookVersionId = bookVersionId;
					version.setText(versionAlias);
				}
			}
			});
	}
	/**
	 * Seeds the picker with the current ids and names. A pick is wrapped in a temporary PersonInfo
	 * holding only the new ids, and the screen's fields do not change until applyDistrict runs.
	 */
	private void showDistrictPicker() {
		districtPicker.setProvinceId(provinceId);
		districtPicker.setCityId(cityId);
		districtPicker.setZoneId(zoneId);
		districtPicker.showDialog(provinceName, cityName, zoneName);
		
		districtPicker.setOnAreaSelectListener(new AreaSelectDialog.OnAreaSelectListener() {
			
			@Override
			public void onAreaSelected(String pName, String cName, String zName) {
				
				PersonInfo info = new PersonInfo();
				info.setProvinceId(districtPicker.getResultProvinceId());
				info.setCityId(districtPicker.getResultCityId());
				info.setZoneId(districtPicker.getResultZoneId());
				saveDistrict(info,pName,cName,zName);
			}
		});
	}
	private void showClassPicker() {
		classPicker.showDialog(gradeStr, className, classPicker);
		
		classPicker.setOnSelectListener(new GradeClassDialog.OnSelectListener() {
			
			@Override
			public void onSelected(String gName, String cName) {
				// Acts only when the grade or class name differs. It sets changeClassFlag so that
				// submitChanges resolves the class id on the server before saving.
				if (!gradeStr.equals(gName) || !className.equals(cName)) {
					changeClassFlag = true;
					saveButton.setVisibility(View.VISIBLE);
					
					gradeStr = gName;
					className = cName;
					
					gid = classPicker.getGradeLevel();
					classId = classPicker.getClassId();
					// The label joins the grade name, the grade id and the class name.
					clas.setText(gradeStr+gid+className);
				}
			}
		});
	}

	private void showSchoolPicker() {
		// The school picker is always opened with stage "2".
		if(!educationStage.equals("2") ){
			educationStage ="2";
		}
		schoolPicker.showPicker(zoneId, educationStage, schName,schoolPicker);
		
		schoolPicker.setListener(new SchoolPickerDialog.SchoolSelectListener() {
			
			@Override
			public void onSchoolSelected(String schName, String sId, String schoolId) {
				// A different school clears the class label and resets the grade and class to
				// placeholders, and sets gid and classId to null, so a class must be picked again.
				if(!PersonInfoChangeActivity.this.schName.equals(schName)){
					saveButton.setVisibility(View.VISIBLE);
					PersonInfoChangeActivity.this.schoolId = sId;
					PersonInfoChangeActivity.this.schName = schName;
					schoolStateId = schoolId;
					school.setText(PersonInfoChangeActivity.this.schName);
					
					clas.setText("");
					gradeStr = "选择年级";
					className = "选择班级";
					
					gid = null;
					classId = null;
				}
				// For school type 3 or 1 with SAVE_PERSIONINFO set, the same reset also runs when
				// the same school is picked again.
				if ((MyApplication.getInstance().getSchoolType() == 3 ||MyApplication.getInstance().getSchoolType() == 1) && UrlString.SAVE_PERSIONINFO) {
					saveButton.setVisibility(View.VISIBLE);
					PersonInfoChangeActivity.this.schoolId = sId;
					PersonInfoChangeActivity.this.schName = schName;
					schoolStateId = schoolId;
					school.setText(PersonInfoChangeActivity.this.schName);
					
					clas.setText("");
					gradeStr = "选择年级";
					className = "选择班级";
					
					gid = null;
					classId = null;
				}
				
			}
		});
	}

	/**
	 * Looks for version districts from the most specific area to the least: zone, then city, then
	 * province, then the (-1, -1, -1) query. It falls back only on a null result, so an empty list
	 * is returned as it is. The ids go through Integer.parseInt, so an empty or non-numeric id
	 * throws.
	 */
	private List<VersionDistrictDataBean> findDistricts(
			PersonInfo info) {
		List<VersionDistrictDataBean> districts = new ArrayList<VersionDistrictDataBean>();
		
		districts = versionDao.getVersionDistrictsByZone(
				Integer.parseInt(info.getProvinceId()), Integer.parseInt(info.getCityId()),
						Integer.parseInt(info.getZoneId()));
		 if (districts == null) {
			 districts= versionDao.getVersionDistrictsByCity(
						Integer.parseInt(info.getProvinceId()), Integer.parseInt(info.getCityId()));
		}
		if (districts == null) {
			districts= versionDao.getVersionDistrictsByProvince(
					Integer.parseInt(info.getProvinceId()));
		}
		if (districts == null) {
			districts= versionDao.getVersionDistrictsByZone(
					-1, -1,-1);
		}
		return districts;
	}

	/**
	 * Shows the loading dialog and asks for the purchase history. The callback rebuilds
	 * versionNames from the application's list, while bookVersionIds only grows and skips
	 * duplicates.
	 */
	private void loadAliases() {
		showProgressDialog();
		versionManager.loadCourseHistory(new SelectionManager.VersionLoadListener() {
			
			@Override
			public void onResult(boolean isPaidVersion) {
				versionNames.clear();
				courseVersionAliasInfos = MyApplication.getCourseVersionAliasInfos();
				if (courseVersionAliasInfos!=null&&courseVersionAliasInfos.size()>0) {
					
					for (int i = 0; i < courseVersionAliasInfos.size(); i++) {
						versionNames.add(courseVersionAliasInfos.get(i).aliasName);
						if(!bookVersionIds.contains(courseVersionAliasInfos.get(i).bookVersionId)){
							bookVersionIds.add(courseVersionAliasInfos.get(i).bookVersionId);
						}
					}
					if (versionNames.size()>0) {
						// List.toString gives "[a, b]", and stripping the brackets leaves "a, b".
						String bv = versionNames.toString();
						bv = bv.substring(1, bv.length()-1);
						final SpannableString ss = new SpannableString("您已购买"+bv);
						// The prefix "您已购买" is four characters long, so the range 0–4 is coloured
						// grey and the rest blue.
						ss.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
						ss.setSpan(new ForegroundColorSpan(Color.parseColor("#649FC5")), 4, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
						// The label is set through runOnUiThread so the view is touched on the
						// main thread.
						PersonInfoChangeActivity.this.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								boughtVersions.setText(ss);
								boughtVersions.setVisibility(View.VISIBLE);
							}
						});
						
					}
				}
				dismissProgressDialog();			
			}

			@Override
			public void onFailed() {
				dismissProgressDialog();
			}
		});
	}

	private void dismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	/**
	 * 初始化数据
	 */
	private void  initData() {
		versionDao = new VersionDistrictDao(this);
		versionManager = new SelectionManager(this);
		districtPicker = new AreaSelectDialog(this);//区域选择
		schoolPicker = new SchoolPickerDialog(this);
		classPicker = new GradeClassDialog(this);//班级选择
		versionPicker = new VersionPicker(this);//版本选择
		mPasswordDialog = new VerifyCodeDialog(this, R.style.CustomDialog);
		mInputPopup = new BindPhoneDialog(this, R.style.CustomDialog);
		provinceId = personInfo.getProvinceId();
		cityId = personInfo.getCityId();
		zoneId = personInfo.getZoneId();
		areaAdress = personInfo.getArea();//区域
		provinceName = personInfo.getProvinceName();
		zoneName = personInfo.getZoneName();
		cityName = personInfo.getCityName();
		
		area.setText(provinceName+cityName+zoneName);
		MyApplication.getInstance();
		
		// Integer.valueOf throws if the server's alias id is not numeric.
		versionAliasId =  Integer.valueOf(userInfo.getVersionAliasId());
		String versionStr = userInfo.getVaname();//记录原始版本
		if(!TextUtils.isEmpty(versionStr)){
			originalVersionName =versionStr;
			version.setText(versionStr);
		}else{
			originalVersionName = "选择适用版本";
			version.setText("暂无信息");
		}
		
		originalName = personInfo.getName();
		nickname.setText(personInfo.getName());//设置名字
		
		school.setText(personInfo.getSchool());//设置学校
		emailStr = personInfo.getEmail();
		originalBlog = personInfo.getBlog();
		blog.setText(personInfo.getBlog());//设置学号
		phoneStr = personInfo.getPhone();
		schoolId = personInfo.getSchoolId();
		schName = personInfo.getSchool();
		gid= personInfo.getGrade();//设置年级id
		classId = personInfo.getClassId();
		// Grade ids outside 1–12 match no branch and leave educationStage as it was.
		if (TextUtils.isEmpty(gid)) {
			personInfo.setEducation("暂无信息");
			educationStage = "0";
		} else if (1 <= Integer.parseInt(gid) && Integer.parseInt(gid) <=5) {
			personInfo.setEducation("小学");
			educationStage = "1";//小学。
		}else if(6<=Integer.parseInt(gid)&&Integer.parseInt(gid)<=9){
			personInfo.setEducation("初中");
			educationStage = "2";
		}
		else if (10 <= Integer.parseInt(gid) && Integer.parseInt(gid) <=12) {
			personInfo.setEducation("高中");
			educationStage ="3";
		}
		
		// The book version id must be numeric, or parseInt throws.
		bookVersionId = Integer.parseInt(personInfo.getBook_version_id());
		gradeStr = toGradeName(gid);
		className = personInfo.getmClass();
		personInfo.setGradeName(gradeStr);
		// Normalises the class for display and editing. Example: gid "7" with mClass "73" shows
		// grade name plus "73班" and leaves className as "3班". A value that already ends in "班" is
		// shown as it is and kept.
		if (!TextUtils.isEmpty(className)) {
			if (!className.endsWith("班")) {
				clas.setText(gradeStr + className+"班");
				if (className.startsWith(gid) && className.length() >gid.length()) {
					className = className.substring(gid.length());
					className = className+"班";
				}else{
					className = className+"班";
				}
			}else {
				clas.setText(gradeStr + className);
			}
		}
		initSaveDialog();
		initProgressDialog();
		// Runs after both dialogs exist, because loadAliases shows progressDialog.
		loadAliases();
		// The key listener accepts only the listed characters. Some of them, such as punctuation,
		// still fail checkStudentNo and bring up the red error.
		blog.setKeyListener(DigitsKeyListener.getInstance("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"+"_!@#$%^&*()?><~`''|,.,。+-*/【】{}[];:`~·~"));
		
		// For school type 3 or 1 without the saved flag, the download dialog appears and the
		// school, version and class labels are blanked. The save and back checks then refuse to
		// proceed until those are picked again.
		if (MyApplication.getInstance().getSchoolType() == 3 ||MyApplication.getInstance().getSchoolType() == 1 ) {
			if (!UrlString.SAVE_PERSIONINFO) {
				DownloadOtherAppDialog dialog = new DownloadOtherAppDialog(PersonInfoChangeActivity.this);
				dialog.showSimpleDialog();
				school.setText("");
				version.setText("");
				clas.setText("");
			}
		}

		loadAvatar();//加载头像
	}
	
	private void initProgressDialog(){
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("请稍等");
		progressDialog.setMessage("正在请求加载数据...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
	}
	
	/**
	 * 初始化布局
	 */
	private void initView() {
		returnButton = (ImageView) findViewById(R.id.return_button);
		saveButton = (TextView) findViewById(R.id.save_button);
		
		avatar = (CircleImageView) findViewById(R.id.iv_avatar);
		changeImage = (TextView) findViewById(R.id.change_image);
		nickname  = (EditText) findViewById(R.id.tv_name);
		nickHint = (TextView) findViewById(R.id.nickHint);
		area = (TextView) findViewById(R.id.rl_area_value);
		version = (TextView) findViewById(R.id.rl_version_value);
		boughtVersions = (TextView) findViewById(R.id.tv_BoughtVersions);
		school = (TextView) findViewById(R.id.rl_school_value);
		clas = (TextView) findViewById(R.id.rl_class_value);
		blogError = (TextView) findViewById(R.id.blogError);
		blog = (EditText) findViewById(R.id.rl_blog_value);
	}


	/**
	 * Returns the saved school, grade name, class, name and whether the avatar changed to the
	 * calling screen.
	 */
	private void sendResult() {
		Intent intent = new Intent(this,MineFragment.class);
		intent.putExtra("school",personInfo.getSchool() );
		intent.putExtra("grade",personInfo.getGradeName() );
		intent.putExtra("class",personInfo.getmClass() );
		intent.putExtra("name", personInfo.getName());
		if (imgChangedFlag) {
			intent.putExtra("isImageChange", true);
		} else {
			intent.putExtra("isImageChange", false);
		}
		setResult(RESULT_OK, intent);
	}

	private void showProgressDialog() {
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		}
	}
	/**
	 * Accepts 1 to 20 letters, digits or underscores. An empty string fails without showing the
	 * error. Example: "ab_12" passes and hides the error, while "ab-12" fails and shows it in red.
	 */
	private boolean checkStudentNo(String studentNo) {
		boolean matched = false;
		String regxPattern = "^[a-zA-Z0-9_]{1,20}$";
		matched =  studentNo.matches(regxPattern);
		if(matched){
			blogError.setVisibility(View.GONE);
		}else{
			if (!TextUtils.isEmpty(studentNo)) {
				blogError.setVisibility(View.VISIBLE);
				blogError.setText("请输入正确的学号格式");
				blogError.setTextColor(Color.parseColor("#F63636"));
			}
		}
		return matched;
	}
	
	/**
	 * Allows only letters, digits, underscores and CJK ideographs from U+4E00 to U+9FA5; checkName
	 * checks the length.
	 */
	private boolean isValidName(String name) {
		Pattern.compile("^[a-zA-Z0-9_\\u4e00-\\u9fa5]+$");
		return Pattern.matches("^[a-zA-Z0-9_\\u4e00-\\u9fa5]+$", name);// 只允许字母数字汉字下划线
	}
	/**
	 * Validates the nickname and writes the matching hint text and colour as a side effect.
	 * Example: "A" is too short and shows the error, while "小明_1" passes and shows the tip.
	 */
	private boolean checkName(String name) {
		boolean okay = false;// 全部为英文、汉字、数字、下划线才合法，有其他则视为非法
		if (!TextUtils.isEmpty(name)) {// 验证昵称非空
			if (name.length() >= 2 && name.length() <= 20) {// 验证昵称字符个数为2到20
				boolean bool = isValidName(name);// 判断是否合法（全部为英文、汉字、数字、下划线为标准）
				if (bool) {// 合法
					okay = true;
					nickHint.setText(tip);
					nickHint.setTextColor(Color.parseColor("#999999"));
				} else {// 不合法
					nickHint.setText(error);
					nickHint.setTextColor(Color.parseColor("#F63636"));
				}
			} else {
				nickHint.setText(error);
				nickHint.setTextColor(Color.parseColor("#F63636"));
			}
		} else {
			nickHint.setText(error);
			nickHint.setTextColor(Color.parseColor("#F63636"));
		}
		return okay;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_button:
			// For school type 3 or 1, leaving requires a valid nickname if it was changed and
			// non-empty area, school, class and version labels. Even then the screen closes only
			// when the dao reports "2" for the book version. Otherwise it shows the download
			// dialog when the flag is unset, or stays open.
			if (MyApplication.getInstance().getSchoolType() == 3||MyApplication.getInstance().getSchoolType() == 1 ) {
				boolean checkName = checkName(nickname.getText().toString());
				boolean nickCheckIsOk = false;
				if(nicknameChangeFlag&&!checkName){
					nickCheckIsOk = false;
				}else{
					nickCheckIsOk = true;
				}
				if (!nickCheckIsOk||TextUtils.isEmpty(area.getText().toString()) 
						|| TextUtils.isEmpty(school.getText().toString())||TextUtils.isEmpty(clas.getText().toString())||TextUtils.isEmpty(version.getText().toString())) {
					Toast.makeText(PersonInfoChangeActivity.this, "请填写完整的个人信息", Toast.LENGTH_SHORT).show();
					return;
				}else{
					if (versionDao.getSchoolType(bookVersionId).equals("2")) {
						finish();
					}else {
						if (!UrlString.SAVE_PERSIONINFO) {
							DownloadOtherAppDialog dialog = new DownloadOtherAppDialog(PersonInfoChangeActivity.this);
							dialog.showSimpleDialog();
						}
					}
				}
			} else {
				finish();
			}
			break;
		case R.id.save_button:
			boolean blogStrCheck = false;
			String blogCheck = blog.getText().toString().trim();
			String regxPattern = "^[a-zA-Z0-9_]{1,20}$";
			blogStrCheck =  blogCheck.matches(regxPattern);
			boolean checkNameOK =  checkName(nickname.getText().toString());
			boolean nameCheck = false;//值为true才合法
			if(nicknameChangeFlag&&!checkNameOK){
				nameCheck = false;
			}else{
				nameCheck = true;
			}
			// The same completeness check as on return; a nickname that was not changed is not
			// required to pass checkName.
			if (!nameCheck||TextUtils.isEmpty(area.getText().toString()) 
					|| TextUtils.isEmpty(school.getText().toString())||TextUtils.isEmpty(clas.getText().toString())||TextUtils.isEmpty(version.getText().toString())) {
				
								Toast.makeText(PersonInfoChangeActivity.this, "请填写完整的个人信息", Toast.LENGTH_SHORT).show();
				return;
			}
			// A changed nickname needs a phone check first. When PhoneManager reports false, a
			// verification code dialog opens and submitChanges runs only after the code succeeds.
			if (hasChanges()) {//提交数据个人信息修改
				if(nicknameChangeFlag){
					PhoneManager phoneManager = new PhoneManager(this);
					phoneManager.verifyPhone(new PhoneManager.PhoneCheckListener() {
						
						@Override
						public void onResult(boolean flag) {
							if (!flag) {
								mPasswordDialog.showWithPhone(mPasswordDialog, PhoneManager.getPhoneNumber());
								mPasswordDialog.setCallback(new VerifyCodeDialog.VerifyCallback() {
									
									@Override
									public void onSuccess() {
										mPasswordDialog.dismiss();
										submitChanges();
									}
									
									@Override
									public void onError(String message) {
										Toast.makeText(PersonInfoChangeActivity.this, message, Toast.LENGTH_SHORT).show();
										
									}
								});
							} else {
								submitChanges();
							}

						}
					});
					
				} else {
					submitChanges();
				}
			} else {
				// When hasChanges is false, a differing and valid student number can still set
				// blogChange. The flags are then tested again: no change posts message 4,
				// otherwise message 3 runs the after-save path without sending a request.
				boolean matched = true;
				
				if (!blog.getText().toString().trim().equals(originalBlog)) {
					 matched = checkStudentNo(blog.getText().toString().trim());
					if(matched){
						 if (!(blog.getText().toString().trim()).equals(originalBlog)) {							
							  blogChange = true;
						} else {
							  blogChange = false;
						}
					}
					if (!imgChangedFlag && !nicknameChangeFlag  && areaAdress.equals(area.getText().toString())
							&& !changeVersionFlag && schName.equals(school.getText().toString())
							&& gid.equals(personInfo.getGrade())&& classId.equals(personInfo.getClassId()) &&
							!changeGradeFlag && !schools && !blogChange) {
						handler.sendEmptyMessage(4);
					} else {
						handler.sendEmptyMessage(3);
					}
				} else {
					handler.sendEmptyMessage(3);
				}
			}
			break;
		case R.id.iv_avatar://头像所在的view
		case R.id.change_image:
			// Request code 11 is matched in onActivityResult to read the chosen avatar.
			Intent intent = new Intent(this, ChangeHeadPortraitActivity.class);
			startActivityForResult(intent, 11);
			break;
		case R.id.rl_area_value://区域
			showDistrictPicker();
			break;
		case R.id.rl_version_value://版本
			// Version and school pickers both need all three area ids, because they query by area.
			if (!TextUtils.isEmpty(provinceId)&&!TextUtils.isEmpty(cityId)&&!TextUtils.isEmpty(zoneId)) {
				showVersionPicker();
			} else {
				Toast.makeText(PersonInfoChangeActivity.this, "请先选择地区！", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.rl_school_value://学校
			if (!TextUtils.isEmpty(provinceId)&&!TextUtils.isEmpty(cityId)&&!TextUtils.isEmpty(zoneId)) {
				showSchoolPicker();
			} else {
				Toast.makeText(PersonInfoChangeActivity.this, "请先选择地区！", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.rl_class_value://班级
			// The class picker needs a school id and an education stage.
			if (!TextUtils.isEmpty(educationStage)&&!TextUtils.isEmpty(schoolId)) {
				showClassPicker();
			} else {
				Toast.makeText(PersonInfoChangeActivity.this, "请先选择学校！", Toast.LENGTH_SHORT).show();
			}

			break;
		
		// Same phone-bound gate as the focus listener, applied on tap.
		case R.id.tv_name:
			if(PhoneManager.isPhoneBound()){
				nickname.setFocusableInTouchMode(true);
				nickname.setFocusable(true);
				nickname.requestFocus();
				nickname.findFocus();
				
			} else {
				nickname.clearFocus();
				nickname.setFocusable(false);
				mInputPopup.showBindPrompt(mInputPopup);
			}
			break;
		default:
			break;

		}

	}
	
	
	/**
	 * Fetches the user's details; the argument 2 is passed through as it stands. Success builds a
	 * fresh personInfo and runs initData, and an error shows the message and closes the screen.
	 */
	public void loadUserInfo(){
		StuHttpManager manger = new StuHttpManager(this);
		manger.getUserDetailInfo(2, new StuHttpManager.UserDetailCallback() {
			
			@Override
			public void onUserDetail(UserDetailInfoBean userinfo) {
				userInfo = userinfo.getUserInfo();
				personInfo = new PersonInfo();
				fillPersonInfo(personInfo,userInfo);
				initData();
			}
			
			@Override
			public void onError(String message) {
				Toast.makeText(PersonInfoChangeActivity.this, message, Toast.LENGTH_SHORT).show();
				finish();
			}
		});
	}

	/**
	 * 针对不同地区处理结果
	 * @param pName
	 * @param cName
	 * @param zName
	 */
	public void applyDistrict(final String pName, final String cName,
			final String zName) {
		saveButton.setVisibility(View.VISIBLE);
		provinceName = pName;
		cityName = cName;
		zoneName = zName;
		provinceId = districtPicker.getResultProvinceId();//更改地址id
		cityId = districtPicker.getResultCityId();
		zoneId = districtPicker.getResultZoneId();
		personInfo.setProvinceId(provinceId);
		personInfo.setCityId(cityId);
		personInfo.setZoneId(zoneId);
		personInfo.setArea(provinceName + cityName +zoneName);
		
		area.setText(provinceName+cityName+zoneName);
		
		changeVersionFlag = true;
		
			school.setText("");
			
		// The stage is set back to "2", the same value showSchoolPicker uses.
		educationStage = "2";
		schoolId = null;
		schoolStateId = null;
		
		schName = "选择学校";
		clas.setText("");
		classId = null;
		gid = null;
		gradeStr = "选择年级";
		className = "选择班级";
		
		version.setText("");
		bookVersionId = -1;
		versionAliasId = -1;	
		this.originalVersionName = "选择适用版本";
	}

	/**
	 * 加载头像
	 */
	public void loadAvatar() {
		int currentAvatarId = new AvatarDao().getCurrentAvatarId();
		if (avatarId == 0 && currentAvatarId == 0) {

		} else {
			if ((avatarId == 0)) {
				try {//从sdcard上拿资源文件。
					if (userInfo == null || userInfo.getPicUrl() == null) {

						avatar.setImageResource(R.drawable.default_head_img);
					} else {
						List<String> fileNames = new ArrayList<String>();
						String fileName = userInfo.getPicUrl();
						// The last path segment is the local file name; for example "a/b/c.png"
						// gives "c.png".
						fileNames.add(fileName.split("/")[fileName.split("/").length - 1]);
						
						ResourceDownloader downloader = new ResourceDownloader(PersonInfoChangeActivity.this);
						downloader.downloadImageList(fileName, fileNames, new SimpleCallback(){

							@Override
							public void onFail(String message) {
								 avatar.setImageResource(R.drawable.default_head_img);
							 }

							@Override
							public void onComplete() {
								// The downloaded file is read from images/ under the Resource
								// directory of the storage root.
								String objectPath = StorageUtils.getDir(0L) + "Resource/";
								String  imgPath = objectPath + "images/"
										+ fileNames.get(fileNames.size() - 1);
								
								SharedPrefsHelper helper = new SharedPrefsHelper(
										PersonInfoChangeActivity.this);
								 helper.putString("pathString",imgPath);
								if ((TextUtils.isEmpty(helper.getString("pathString"))||!helper.getString("pathString").equals(
										imgPath))&&!TextUtils.isEmpty(
										imgPath)) {
									helper.putString("pathString",imgPath);
								}
								 //显示本地sdcard的图像资源文件。
									 Bitmap  bitmap = BitmapFactory.decodeFile(imgPath);
									 avatar.setImageBitmap(bitmap);//把头像显示出来。
									 
							}
							 });
						
					}
				} catch (Exception e) {
					avatar.setImageResource(R.drawable.default_head_img);
				}

			} else {//在系统默认头像显示
				showAvatar(AvatarDao.getPortraitResId(this, avatarId));
				if (avatarId != currentAvatarId) {
					imgChangedFlag = true;
					saveButton.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Handles only request code 11 with RESULT_OK; a missing "avatar" extra gives 0.
	 */
	@SuppressLint("MissingSuperCall")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == 11) {
			avatarId = data.getIntExtra("avatar", 0);
			loadAvatar();
		}
	}
	/**
	 * Mirrors the return button: types 3 and 1 must pass the completeness check and the version
	 * check before the screen closes, and other types close at once.
	 */
	@Override
	public void onBackPressed() {
		if (MyApplication.getInstance().getSchoolType() == 3||MyApplication.getInstance().getSchoolType() == 1) {
			
			boolean checkName =  checkName(nickname.getText().toString());
			boolean finishAbleName = false;
			if(!checkName&&nicknameChangeFlag){
				finishAbleName = false;
			}else{
				finishAbleName = true;
			}
			if (!finishAbleName||TextUtils.isEmpty(area.getText().toString()) 
					|| TextUtils.isEmpty(school.getText().toString())||TextUtils.isEmpty(clas.getText().toString())||TextUtils.isEmpty(version.getText().toString())) {
				Toast.makeText(PersonInfoChangeActivity.this, "请填写完整的个人信息", Toast.LENGTH_SHORT).show();
				
			} else {
				if (!versionDao.getSchoolType(bookVersionId).equals("2")) {
					if (!UrlString.SAVE_PERSIONINFO) {
						DownloadOtherAppDialog dialog = new DownloadOtherAppDialog(PersonInfoChangeActivity.this);
						dialog.showSimpleDialog();
					}
				}else{
					finish();
				}
				
			}
			
		} else {
			finish();
		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_info_change);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Creates a SharedPrefsHelper for this context before the views are set up.
		new SharedPrefsHelper(this);
		initView();
		// The request is asynchronous, so bindListeners runs before personInfo and the baselines
		// exist.
		loadUserInfo();
		bindListeners();
		// Registration is paired with the unregister call in onDestroy.
		EventBus.getDefault().register(this); // 注册eventbus
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this); // 取消注册
	}

	/**
	 * EventBus calls this on the main thread. Only events with a positive tag are handled. A
	 * different name applies the new version and sets the flag, and the same name clears the flag.
	 */
	public void onEventMainThread(VersionDistrictEvent event) {
		if (event.tag > 0) {
			if (!event.name.equals(version.getText().toString())) {
				saveButton.setVisibility(View.VISIBLE);
				version.setText(event.name);
				versionAliasId = event.id;
				bookVersionId = event.versionId;
				changeVersionFlag = true;
			} else {
				changeVersionFlag = false;
			}
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A missing "key_image" extra gives -1; loadAvatar in onStart then reads the new value.
		avatarId = intent.getIntExtra("key_image", -1);
	}

	@Override
	protected void onStart() {
		super.onStart();
		loadAvatar();
	}
	
	/**
	 * Maps the picked grade and class to the server's class id. The first argument is
	 * schoolStateId and schoolId joined with a comma. On success the returned id replaces classId
	 * before saving; on failure the dialog is dismissed and the message shown, with no message 4.
	 */
	private void resolveClassAndSave() {
		String classgid = schoolStateId+","+schoolId;
		new StuHttpManager(PersonInfoChangeActivity.this).getOriginClassId(classgid, gid, classId,new StuHttpManager.ErrorStringSuccessCallback() {
			
				@Override
				public void onClassIdReceived(String cid) {
					classId = cid;
					saveUserInfo(PersonInfoChangeActivity.this.personInfo);
				}
				@Override
				public void onFailure(int sid, String info) {
					if (progressDialog1 != null&&progressDialog1.isShowing()) {
						progressDialog1.dismiss();
					} 
					Toast.makeText(PersonInfoChangeActivity.this, info, Toast.LENGTH_SHORT).show();
				}
			});
	}
	
	/**
	 * Wraps the two maps with buildEditRequest and posts them to the edit-user URL; the outcome
	 * reaches the caller only through callback.
	 */
	public void editUser(String userId, Map<String, String> user,Map<String, String> expand, final StuHttpManager.EditUserCallback callback) {
		Map<String, Object> params = buildEditRequest(userId,user,expand);
		
		HttpUtils.post(UrlString.EDIT_USER(), params,new OssUploadCallback<String>() {
			@Override
			public void onError(Throwable e,
					boolean isOnCallback) {
				super.onError(e, isOnCallback);
				callback.onFailure();
			}

			@Override
			public void onFinished() {
				super.onFinished();
				
			}

			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				// Status "1" with a non-empty decrypted info runs onSuccess. A network error,
				// status "0", an empty decrypted info or a parse exception runs onFailure. Any
				// other status or an empty body runs neither callback.
				if (!TextUtils.isEmpty(result)) {
					result = result.trim();
					try {
						// The body is JSON with "status" and "info". The info string is passed
						// through ResponseDecryptor with the app name, and the result is parsed by
						// Gson into EditUserBean.
						JSONObject jObject = new JSONObject(result);
						String status = jObject.optString("status");
						if (!TextUtils.isEmpty(status)) {
							if ("1".equals(status)) {
								String info = jObject.optString("info");
								String dd = ResponseDecryptor.decrypt(MyApplication.appName,info);
								if (!TextUtils.isEmpty(dd)) {
									dd = dd.trim();
									System.out.println("dd--->"+dd);
									new Gson().fromJson(dd,EditUserBean.class);
									EditUserBean user = new Gson().fromJson(dd,EditUserBean.class);
									callback.onSuccess(user);
								} else {
									callback.onFailure();
								}
								
								
							} else if("0".equals(status)) {
								Toast.makeText(PersonInfoChangeActivity.this, "连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
								callback.onFailure();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						callback.onFailure();
					}
				}
			}
			
			});
				
				
	}
	
	/**
	 * Produces {"userId": id, "ts_user": {"0": user}, "ts_user_expand": {"0": expand}, "group":
	 * "S"} and hands the string to buildRequestParams. Both mapToJson calls come before any
	 * property is added, so if either throws, an empty object is sent.
	 */
	public Map<String, Object> buildEditRequest(String user_id, Map<String, String> user,Map<String, String> expand) {
		JsonObject data = new JsonObject();
		
			JsonObject user1;
			try {
				user1 = StuHttpManager.mapToJson(user);
				JsonObject expand1 = StuHttpManager.mapToJson(expand);
				  
				  JsonObject userInfo = new JsonObject();
				  userInfo.add("0", user1);
				  
				  JsonObject ts_user_expand = new JsonObject();
				  ts_user_expand.add("0", expand1);
				  
				  data.addProperty("userId", user_id);
				  data.add("ts_user", userInfo);
				  data.add("ts_user_expand", ts_user_expand);
				  data.addProperty("group", "S");
				  
				  
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		   return StuHttpManager.buildRequestParams(data.toString());
	}
	
	
	/**
	 * Builds the school and class map sent as ts_user_expand, then prints each key and value to
	 * standard output.
	 */
	private Map<String ,String> buildSchoolParams(PersonInfo info) {
		Map<String ,String> user = new HashMap<String, String>();
		user.put("user_id", info.getUser_id());
		user.put("province_id", info.getProvinceId());
		user.put("city_id", info.getCityId());
		user.put("zone_id", info.getZoneId());
		user.put("school_id", info.getSchoolId());
		user.put("school_name", info.getSchool());
		user.put("school_store_state", info.getSchool_store_state());
		user.put("grade_id", info.getGrade());
		user.put("class_id", info.getClassId());
		user.put("class_name", info.getmClass());
		user.put("book_version_id", info.getBook_version_id());
		Set keys = user.keySet();
		Iterator iterators = keys.iterator();
		String  key =null;
		while(iterators.hasNext()){
			key = (String)iterators.next();
			System.out.println("key2= "+ key + " and value2= " + user.get(key));
		}
		return user;
	}
	
	/**
	 * Builds the account map sent as ts_user, then prints each entry to standard output.
	 */
	private Map<String ,String> buildUserParams(PersonInfo info) {
		Map<String ,String> user = new HashMap<String, String>();
		user.put("username", info.getUsername());
		user.put("password", info.getPassword());
		user.put("name", info.getName());
		// The student number is sent only when the input differs from the server's stuId.
		if (!blog.getText().toString().trim().equals(userInfo.getStuId())) {
			user.put("blog", info.getBlog());
		}
		
		user.put("qq", info.getQq());
		user.put("weixin", info.getWeixin());
		user.put("register_type", info.getRegister_type());
		user.put("register_time", info.getRegister_time());
		user.put("login_time", info.getLogin_time());
		user.put("status", info.getStatus());
		Set keys = user.keySet();
		Iterator iterator = keys.iterator();
		String  key =null;
		while(iterator.hasNext()){
			key = (String)iterator.next();
			// 密码不写入日志
			System.out.println("key1= "+ key + " and value1= " + ("password".equals(key) ? "******" : user.get(key)));
		}
		return user;
	}
	
	/**
	 * Looks up the version districts for the picked area and treats the first entry as that area's
	 * default version. applyVersionChange is called with false, and its answer decides the next
	 * step: unchanged opens the confirmation dialog, changed applies the area directly. An empty
	 * or null lookup shows a toast and leaves the area as it was.
	 */
	private void saveDistrict(PersonInfo info, final String pName, final String cName,final String zName) {
		
		List<VersionDistrictDataBean> districts = findDistricts(info);
		if (districts == null || districts.isEmpty()) {
			Toast.makeText(PersonInfoChangeActivity.this, "地区加载失败", Toast.LENGTH_SHORT).show();
			return;
		}
		String aliasName = districts.get(0).alias;
		bookVersionId = districts.get(0).book_version_id;
		versionAliasId =districts.get(0).id;
		versionManager.applyVersionChange(bookVersionId, aliasName, versionAliasId, false, new SelectionManager.VersionChangeListener() {
			
			@Override
			public void onFinished(boolean changed) {
				if (!changed) {

					changeDistrcit(pName, cName, zName);
				} else {
					applyDistrict(pName, cName, zName);
				}
			}

			@Override
			public void onError(int code, String message) {
				Toast.makeText(PersonInfoChangeActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

}
