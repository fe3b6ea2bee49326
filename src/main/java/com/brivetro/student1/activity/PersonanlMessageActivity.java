/*
 * Drives the student personal-center screen: onCreate binds the views, loads the user's records
 * from the record database and the paid version ids from the application, then fills the labels
 * and builds the reusable popups. Taps go through onClick, which opens the version picker, the
 * teacher-code lookup, the join/leave confirmation, cache clearing, the app update check or
 * logout. The fields apply_status, teacher_id, teacher_name, teacher_name_net and teacher_id_net
 * are shared state. GetPersonaData sets them from the database, a code lookup overwrites the
 * network pair, and the join/leave callbacks update apply_status. Choosing a version writes
 * versionId to preferences and rebuilds local data on a background task, and leaving the screen
 * passes MainActivity a flag saying whether the version changed.
 */
package com.brivetro.student1.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.adapter.VersionGridAdapter;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.callback.MyProgressCallBack;
import com.brivetro.student1.entity.CheckVersionBean;
import com.brivetro.student1.entity.JoinClassBean;
import com.brivetro.student1.entity.LeaveClassBean;
import com.brivetro.student1.utils.CheckAppVersion;
import com.brivetro.student1.utils.DBOnline;
import com.brivetro.student1.utils.FileHelper;
import com.brivetro.student1.utils.InsertDataBaseForTest;
import com.brivetro.student1.utils.SharedPreferences;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.utils.XUtilNet;
import com.brivetro.student1.view.EditTextPopupWindow;
import com.brivetro.student1.view.MyGridView;
import com.brivetro.student1.view.PromptPopupWindow;
import com.brivetro.student11.R;

import org.xutils.common.Callback.Cancelable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 功能:个人中心
 */
public class PersonanlMessageActivity extends ActivityManager implements View.OnClickListener {
	/**
	 * Application singleton used here to open both databases, read the user id and supply the list
	 * of paid version ids.
	 */
	private MyApplication myApplication = MyApplication.getMyApplication();
	private ImageView iv_person_back;
	private LinearLayout ll_teacher_message, ll_download_info, ll_clean_info, ll_new_version, ll_about_info, ll_exit_info, ll_teacher_code,
			ll_serial_number, ll_persion_version_select;
	private TextView tv_clean_cache, tv_version_select;
	private TextView tv_teacher_message_status, tv_teacher_code_message;
	/**
	 * CZKKLdb is queried for ts_bookversion, ts_resource, ts_config and the unit test tables, and
	 * RECORDdb for users, serials and class applications; each query method reassigns its handle
	 * from myApplication before use.
	 */
	private SQLiteDatabase CZKKLdb, RECORDdb;
	private AlertDialog.Builder builder;
	private String name, phone, sn, versionId, school_name, class_name, grade_id;
	private SharedPreferences mypref;
	/**
	 * Values handled in this class: 0 when no application row was read, 1 and 4 shown as pending,
	 * 2 and 6 as a leave request, 3 as a join request, and 5 treated as having no teacher.
	 */
	private int teacher_id, apply_status; // 教师id和状态1待审,2,退出,3,申请加入
	private InsertDataBaseForTest insert_data;
	private ProgressDialog pd, pdFiles;// 进度条
	private String teacher_name, teacher_name_net; // 教师名字
	/**
	 * Set only by a successful code lookup; when it is non-zero it takes precedence over
	 * teacher_id in the join/leave request map.
	 */
	private int teacher_id_net;
	// 版本弹出View
	private VersionGridAdapter version_adapter;
	private EditTextPopupWindow.Builder inquireCodeDialog;// 查询教师代码申请对话框
	private PromptPopupWindow.Builder agreeDialog, versionDialog, clearDialog;
	private List<String> version_name_list;// 根据有使用权的版本号获取到版本名字
	/**
	 * Paid version ids, in the same order as version_list, so one grid position indexes both
	 * lists.
	 */
	private List<Integer> version_sn_list;

	/**
	 * Each map holds "name", "versionId" as a string, and "bool" marking the entry the grid shows
	 * as selected; it is built by setVersionListData and edited by the grid's item clicks.
	 */
	private List<Map<String, Object>> version_list;
	private RelativeLayout rl_person_info;
	private StuHttpManager stuHttpManager;
	/**
	 * onBackPressed navigates back to MainActivity only while this is true.
	 */
	private boolean isBack = true;// 是否允许返回
	/**
	 * Set only when the picker's selection differs from the stored versionId; reset each time the
	 * picker opens and passed to MainActivity when the screen is left.
	 */
	private boolean isVersionChange = false;// 标记版本是否被改变
	/**
	 * Blocks repeated update checks: set before the request and cleared only on failure or when a
	 * button of the result dialog is pressed.
	 */
	private boolean isclickVersion = false;// 判断是否检测版本
	private AlertDialog dialog;
	/**
	 * Handle returned by XUtilNet for the running APK download; the progress dialog's dismiss
	 * listener cancels through it.
	 */
	private Cancelable cancelable;// 下载器
	public static final String TAG_EXIT = "exit";
	public static final String TAG_VERSION_CHANGE = "isVersionChange";
	/**
	 * Assigned by GetFilesSize and read by clearInfo; GetFilesSize runs during onCreate, so the
	 * path is set before the clear dialog can be confirmed.
	 */
	private String sdDir;// 资源存放根目录
	/**
	 * Receives the formatted size on the worker thread started by GetFilesSize, so an implementer
	 * must switch to the UI thread before touching views.
	 */
	public interface FilesSizeCallBack {
		void OnGetFilesSize(String fileSize);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal);

		// initView must run first because it binds the views and creates mypref, the lists,
		// stuHttpManager and insert_data that initData and the popup builders use.
		initView();
		initData();
		initEvent();
		// The join/leave popup is built after initData because its text depends on teacher_name
		// and apply_status loaded there; a successful code lookup rebuilds it.
		initInquirePopupwindow();
		initAgreeClassPopupWindow();
		initClearInfoDialog();
		// 个人信息
		rl_person_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 1 is matched in onActivityResult to refresh the name and school
				// line when the info screen returns.
				startActivityForResult(new Intent(PersonanlMessageActivity.this, PersonInfomationActivity.class), 1);
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case 1:
			// -1 is Activity.RESULT_OK; on any other result the labels keep their values, and the
			// line shows the school, a space, then the grade and class extras joined together.
			if (resultCode == -1) {
				data.getStringExtra("grade");
				tv_school_class.setText(data.getStringExtra("school") + " " + data.getStringExtra("grade") + data.getStringExtra("class"));
				tv_user_name.setText(data.getStringExtra("name"));
			}
			break;

		default:
			break;
		}
	}

	private void initEvent() {
		iv_person_back.setOnClickListener(this);
		tv_user_name.setOnClickListener(this);
		ll_download_info.setOnClickListener(this);
		ll_clean_info.setOnClickListener(this);
		ll_new_version.setOnClickListener(this);
		ll_about_info.setOnClickListener(this);
		ll_exit_info.setOnClickListener(this);
		ll_persion_version_select.setOnClickListener(this);
		ll_serial_number.setOnClickListener(this);
		ll_teacher_message.setOnClickListener(this);
		ll_teacher_code.setOnClickListener(this);
		ll_change_password.setOnClickListener(this);
	}

	private TextView tv_school_class;
	private TextView tv_user_name, tv_serial_number;
	private TextView tv_teacher_code, tv_teacher_message;
	private PopupWindow versionPopupWindow;// 版本选择器
	private View versionSelectView;// 版本选择器view
	private LinearLayout ll_change_password;

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		// Dispatches each tap registered in initEvent by the view id.
		switch (v.getId()) {

		case R.id.iv_person_back:
			// The spinner is shown only when MainActivity must be told about a new version; finish
			// follows at once and onDestroy dismisses the dialog if it is still showing.
			if (isVersionChange) {
				pd = new ProgressDialog(PersonanlMessageActivity.this); // 初始化进度对话框
				pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				pd.setTitle("跳转中...");
				pd.setMessage("正在加载数据，请稍等");
				pd.setCancelable(false); // 不能通过back键取消对话框
				pd.show();

			}
			Intent intent = new Intent(PersonanlMessageActivity.this, MainActivity.class);
			// The flag travels to MainActivity together with the navigation, so a changed version
			// is reported even though this screen finishes right away.
			intent.putExtra(TAG_VERSION_CHANGE, isVersionChange);
			startActivity(intent);
			finish();
			break;
		case R.id.rl_person_info:
			Toast.makeText(PersonanlMessageActivity.this, "dsad", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(PersonanlMessageActivity.this, PersonInfomationActivity.class));
			break;
		case R.id.tv_user_name:
			if (!MyApplication.getAuth()) {
				startActivity(new Intent(PersonanlMessageActivity.this, LoginActivity.class));
			}
			break;
		case R.id.ll_persion_version_select:

			// The popup view and window are rebuilt on every open, so versionPopupWindow exists
			// only after this call and must not be shown before it.
			showVersionDialog();
			versionPopupWindow.showAtLocation(versionSelectView, Gravity.CENTER, 0, 0);
			// 设置背景变暗
			backgroundAlpha(0.3f);
			break;
		case R.id.ll_teacher_code:
			// The code query is offered only with no application, an open join request or status
			// 5, the same set that makes initData show "查询代码".
			if (0 == apply_status || 3 == apply_status || 5 == apply_status) {
				inquireCodeDialog.showWindow();
			}
			break;
		case R.id.ll_teacher_message:
			// Confirmation is allowed for leave statuses 2 and 6, join status 3, or after a lookup
			// found a teacher name; agreeDialog was built to match by initAgreeClassPopupWindow.
			if (2 == apply_status || 3 == apply_status || 6 == apply_status || !TextUtils.isEmpty(teacher_name_net)) {
				agreeDialog.showWindow();
			}
			break;
		case R.id.ll_download_info:
			// Download needs a login and a stored versionId that is neither empty nor "20"; either
			// of those shows the coming-soon toast instead.
			if (MyApplication.getAuth()) { if (!TextUtils.isEmpty(mypref.Read_Data("versionId")) && !"20".equals(mypref.Read_Data("versionId"))) { // 版本号为20时暂不提供下载
				startActivity(new Intent(this, ResourceDownloadActivity.class));
				} else { Toast.makeText(PersonanlMessageActivity.this, "敬请期待", Toast.LENGTH_SHORT).show(); } } else {
					Toast.makeText(PersonanlMessageActivity.this, "请先登录", Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.ll_clean_info:
			clearDialog.showWindow();
			break;
		case R.id.ll_new_version:
			// A second tap while a check is pending or its result dialog is open is ignored.
			if (!isclickVersion) {
				isclickVersion = true;
				stuHttpManager.checkVersion(2, String.valueOf(MyApplication.getUserId()), new StuHttpManager.CheckVersionCallback() {

					@Override
					public void onVersionLoaded(CheckVersionBean bean) {
						// Builds a fresh versionDialog for the reported version and url before
						// showing it; isclickVersion stays true until a dialog button clears it.
						ShowApkVersionDialog(bean.getVersion(), bean.getUrl());
						versionDialog.showWindow();
						isclickVersion = true;
					}

					@Override
					public void onVersionFailed(int errorCode, String errorMsg) {
						Toast.makeText(PersonanlMessageActivity.this, "网络异常，请检查网络重试", Toast.LENGTH_SHORT).show();
						// Failure re-enables the check so the user can retry.
						isclickVersion = false;
					}
				});
			}
			break;

		case R.id.ll_change_password:
			startActivity(new Intent(PersonanlMessageActivity.this, ChangePassword.class));
			break;
		case R.id.ll_exit_info:
			// Only the confirm button of this dialog clears any data.
			ShowExitDialog(v);
			break;

		default:
			break;
		}
	}

	/**
	 * 初始化版本弹窗
	 */
	@SuppressWarnings("deprecation")
	private void showVersionDialog() {
		// Each open starts as unchanged, with versionId taken from preferences, so committing
		// without a tap changes nothing.
		isVersionChange = false;
		versionId = mypref.Read_Data("versionId");
		// 加载PopupWindows布局文件
		versionSelectView = LayoutInflater.from(PersonanlMessageActivity.this).inflate(R.layout.dialog_version_select, null);
		// 初始化popupWindow
		versionPopupWindow = new PopupWindow(versionSelectView, -1, -1, true);
		versionPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		versionPopupWindow.setOutsideTouchable(true);
		// 获取popupWindow里的控件
		final MyGridView versionGridview = (MyGridView) versionSelectView.findViewById(R.id.persion_version_select_gv);
		final Button btnCancel = (Button) versionSelectView.findViewById(R.id.person_version_dialog_cancel);
		final Button btnCommit = (Button) versionSelectView.findViewById(R.id.person_version_dialog_sure);
		if (null != version_adapter) {
			version_adapter = null;
		}
		// The new adapter reads the same version_list maps, so the checked entry shown is the one
		// last set by onItemClick or setVersionListData, including a pick that was cancelled.
		version_adapter = new VersionGridAdapter(version_list,PersonanlMessageActivity.this);// 绑定适配器
		versionGridview.setAdapter(version_adapter);

		versionGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Exactly one map ends up true; tapping position 1 of three gives false, true,
				// false and sets current_version to 1.
				for (int i = 0; i < version_list.size(); i++) {
					if (i == position) {
						version_list.get(i).put("bool", true);
						current_version = position;
					} else {
						version_list.get(i).put("bool", false);
					}
				}
				version_adapter.notifyDataSetChanged();// 如果要在非适配器类中刷新适配器，必须要notifyDataSetChanged方法
				// 如果选择的版本不是自己的版本，就改变bool，就是为了不让版本没有改变却一直提示版本在改变
				if (!mypref.Read_Data("versionId").equals(String.valueOf(version_sn_list.get(current_version)))) {
					isVersionChange = true;
				} else {
					isVersionChange = false;
				}
				// Holds the pending choice until commit; because version_sn_list and version_list
				// share their order, the index picks the matching id.
				versionId = String.valueOf(version_sn_list.get(current_version));
			}
		});
		// 关闭时恢复背景亮度
		versionPopupWindow.setOnDismissListener(new versionPopupViewDismissListener());

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 关闭窗口
				versionPopupWindow.dismiss();

			}

		});

		btnCommit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 关闭窗口
				versionPopupWindow.dismiss();
				// The choice is checked again against the application's paid ids; the version is
				// saved and the database rebuilt only when it is both paid and different from the
				// stored one.
				if (isPay(versionId)) {
					if (isVersionChange) {
						mypref.Write_Data("versionId", versionId);
						// 版本改变了，就更新配置数据库
						UpdataBasicMessage(isVersionChange);
						// The label is refreshed from ts_bookversion for the newly stored id.
						tv_version_select.setText(GetVersionName(Integer.parseInt(versionId)));

					}
				} else {
					Toast.makeText(PersonanlMessageActivity.this, "未购买的版本，请先购买", Toast.LENGTH_SHORT).show();
				}

			}

		});

	}

	private void initData() {
		// This order is required. GetPersonaData fills version_sn_list, the names are then looked
		// up from those ids, and setVersionListData builds one entry per id with its own name.
		GetPersonaData();
		// 获取版本名称采用内部存储数据库
		version_name_list = GetBasicDataForCzkklDB(version_sn_list);
		setVersionListData();

		// Logged-out users get placeholder labels in the else branch; everything inside this
		// branch reads the fields set by GetPersonaData.
		if (MyApplication.getAuth()) {
			if (!TextUtils.isEmpty(name)) {
				tv_user_name.setText(name);
			} else {
				tv_user_name.setText("游客");
			}
			// Serials of 25 or more characters are masked as the first five, five stars, then the
			// last five, so a 25-character serial keeps indices 0–4 and 20–24. Shorter values,
			// including the fallback from GetPersonaData, show "暂无信息".
			if (!TextUtils.isEmpty(sn) && sn.length() >= 25) {
				String snStart = sn.substring(0, 5);
				String snEnd = sn.substring(sn.length() - 5, sn.length());
				tv_serial_number.setText(snStart + "*****" + snEnd);
			} else {
				tv_serial_number.setText("暂无信息");
			}
			if (!TextUtils.isEmpty(school_name) && !TextUtils.isEmpty(grade_id) && !TextUtils.isEmpty(class_name)) {
				// Grade and class get the suffixes 年级 and 班, so grade "3" and class "2" after the
				// school give "3年级2班".
				tv_school_class.setText(school_name + grade_id + "年级" + class_name + "班");
			} else {
				tv_school_class.setText("暂无信息");
			}
		// Runs only once a version has been stored, and parseInt expects that stored value to be
		// numeric.
		if (!TextUtils.isEmpty(mypref.Read_Data("versionId"))) {
			tv_version_select.setText(GetVersionName(Integer.parseInt(mypref
					.Read_Data("versionId"))));
		}
		// Status 5 hides the teacher even when a name was found, here and in the code label below.
		if (!TextUtils.isEmpty(teacher_name) && apply_status != 5) {
				tv_teacher_message.setText(teacher_name + "老师");
			} else if (TextUtils.isEmpty(teacher_name) || apply_status == 5) {
				tv_teacher_message.setText("暂无信息");
			}// 教师的名字
			  // 状态1待审,2,退出,3,申请加入
			switch (apply_status) {
			case 0:
				tv_teacher_message_status.setText("");
				break;
			case 1:
			case 4:
				tv_teacher_message_status.setText("等待审核");
				break;
			case 2:
			case 6:
				tv_teacher_message_status.setText("申请退出");
				break;
			case 3:
				tv_teacher_message_status.setText("申请加入");
				break;
			case 5:
				tv_teacher_message_status.setText("");
				break;
			default:
				break;
			}
			// teacher_id keeps its default 0 when no application row was read, which is shown as
			// no information.
			if (0 != teacher_id && apply_status != 5) {
				tv_teacher_code.setText(String.valueOf(teacher_id));
			} else {
				tv_teacher_code.setText("暂无信息");
			}
			if (apply_status == 3 || apply_status == 0 || apply_status == 5) {
				tv_teacher_code_message.setText("查询代码");
			} else {
				tv_teacher_code_message.setText("");
			}
		} else {
			tv_user_name.setText("登录账户");
			tv_teacher_message.setText("暂无信息");
			tv_teacher_code.setText("暂无信息");
			tv_serial_number.setText("暂无信息");
			tv_school_class.setText("暂无信息");
		}
		// The size is computed off the UI thread and written to the label through runOnUiThread;
		// if the directory is missing, no callback arrives and the label keeps its layout text.
		GetFilesSize(new FilesSizeCallBack() {

			@Override
			public void OnGetFilesSize(final String fileSize) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						tv_clean_cache.setText(fileSize);
					}
				});
			}
		});
	}

	private void initView() {
		iv_person_back = (ImageView) findViewById(R.id.iv_person_back);
		tv_serial_number = (TextView) findViewById(R.id.tv_serial_number);
		tv_school_class = (TextView) findViewById(R.id.tv_school_class);
		tv_teacher_message = (TextView) findViewById(R.id.tv_teacher_message);
		tv_teacher_code = (TextView) findViewById(R.id.tv_teacher_code);
		tv_user_name = (TextView) findViewById(R.id.tv_user_name);
		tv_version_select = (TextView) findViewById(R.id.tv_version_select);
		tv_teacher_message_status = (TextView) findViewById(R.id.tv_teacher_message_status);
		tv_clean_cache = (TextView) findViewById(R.id.tv_clean_cache);
		tv_teacher_code_message = (TextView) findViewById(R.id.tv_teacher_code_message);
		ll_download_info = (LinearLayout) findViewById(R.id.ll_download_info);
		ll_clean_info = (LinearLayout) findViewById(R.id.ll_clean_info);
		ll_new_version = (LinearLayout) findViewById(R.id.ll_new_version);
		ll_about_info = (LinearLayout) findViewById(R.id.ll_about_info);
		ll_exit_info = (LinearLayout) findViewById(R.id.ll_exit_info);
		ll_persion_version_select = (LinearLayout) findViewById(R.id.ll_persion_version_select);
		ll_serial_number = (LinearLayout) findViewById(R.id.ll_serial_number);
		ll_teacher_message = (LinearLayout) findViewById(R.id.ll_teacher_message);
		ll_teacher_code = (LinearLayout) findViewById(R.id.ll_teacher_code);
		rl_person_info = (RelativeLayout) findViewById(R.id.rl_person_info);
		ll_change_password = (LinearLayout) findViewById(R.id.ll_change_password);
		// The project's own preferences wrapper, providing Read_Data, Write_Data and CleanData for
		// this screen.
		mypref = new SharedPreferences(this);
		// The lists start empty here; GetPersonaData later replaces version_sn_list with the
		// application's list, and setVersionListData refills version_list.
		version_sn_list = new ArrayList<Integer>();
		version_list = new ArrayList<Map<String, Object>>();
		version_name_list = new ArrayList<String>();
		stuHttpManager = new StuHttpManager(PersonanlMessageActivity.this);
		insert_data = new InsertDataBaseForTest(this);
	}

	/**
	 * 根据版本号列表查询对应的版本名字（去重）
	 */
	private List<String> GetBasicDataForCzkklDB(List<Integer> version_sn_list) {
		// Runs one query per id and drops repeated names, so the result can be shorter than the id
		// list and is not index-aligned with it; ids [2, 5] that share one name give a single
		// entry.
		CZKKLdb = myApplication.openCZKKLDB();
		String sql = "";
		List<String> temp_name_list = new ArrayList<String>();
		try {
			for (int i = 0; i < version_sn_list.size(); i++) {
				// The id is concatenated into the SQL text; it comes from an Integer, so only its
				// decimal form is inserted.
				sql = "select VersionName FROM ts_bookversion where VersionId= "
						+ String.valueOf(version_sn_list.get(i));
				Cursor cursor = CZKKLdb.rawQuery(sql, null);
				try {
					if (cursor.moveToFirst()) {
						do {
							String version_temp = cursor.getString(cursor
									.getColumnIndex("VersionName"));
							if (!temp_name_list.contains(version_temp)) {
								temp_name_list.add(version_temp);

							}
						} while (cursor.moveToNext());
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cursor != null) {
						cursor.close();

					}
				}
			}
			// Both returns give the same list; an outer error returns whatever names were
			// collected up to that point.
			return temp_name_list;
		} catch (Exception e) {
			e.printStackTrace();

		}
		return temp_name_list;
	}

	// 读取姓名、电话、序列号、学校班级和教师信息
	private void GetPersonaData() {
		// Every query keys on the logged-in user id; when several rows match, the loop keeps the
		// last row's values, except the apply status, which comes from the highest id.
		RECORDdb = myApplication.openRecordDB();
		String sql1 = "";
		try {
			sql1 = "select name,phone FROM ts_user where id= "
					+ MyApplication.getUserId();
			Cursor cursor = RECORDdb.rawQuery(sql1, null);
			try {
				if (cursor.moveToFirst()) {
					do {
						name = cursor.getString(cursor.getColumnIndex("name"));
						phone = cursor.getString(cursor.getColumnIndex("phone"));
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
			sql1 = "select sn FROM ts_user_sn where user_id= "
					+ MyApplication.getUserId();
			Cursor cursor1 = RECORDdb.rawQuery(sql1, null);
			try {
				if (cursor1.moveToFirst()) {
					do {
						sn = cursor1.getString(cursor1.getColumnIndex("sn"));
					} while (cursor1.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor1 != null && !cursor1.isClosed()) {
					cursor1.close();
				}
			}
			version_sn_list.clear();
			// The cleared list is then replaced by the application's list object, so later code in
			// this class reads that object.
			version_sn_list = myApplication.getPaidVersionIds();
			// A non-null fallback shorter than 25 characters, so initData shows "暂无信息" for it.
			if (null == sn) {
				sn = "A3E";
			}

			// version_list is still empty during onCreate because setVersionListData runs after
			// this method, so this write is skipped on that pass.
			if (null != version_list && version_list.size() != 0) {
				mypref.Write_Data("versionId", String.valueOf(version_list.get(0)));
			}

			sql1 = "select * FROM ts_user_expand where user_id= "
					+ MyApplication.getUserId();
			Cursor expandCursor = RECORDdb.rawQuery(sql1, null);
			try {
				if (expandCursor.moveToFirst()) {
					do {
						this.school_name = expandCursor.getString(expandCursor
								.getColumnIndex("school_name"));
						this.grade_id = expandCursor.getString(expandCursor
								.getColumnIndex("grade_id"));
						this.class_name = expandCursor.getString(expandCursor
								.getColumnIndex("class_name"));

					} while (expandCursor.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (expandCursor != null && !expandCursor.isClosed()) {
					expandCursor.close();
				}
			}
			// （status:1待审核2，退出，3申请加入）
			sql1 = "SELECT teacher_id FROM ts_class_apply  where user_id = "
					+ MyApplication.getUserId();
			Cursor teacherIdCursor = RECORDdb.rawQuery(sql1, null);
			try {
				if (teacherIdCursor.moveToFirst()) {
					do {
						teacher_id = teacherIdCursor.getInt(teacherIdCursor.getColumnIndex(
								"teacher_id"));
					} while (teacherIdCursor.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (teacherIdCursor != null && !teacherIdCursor.isClosed()) {
					teacherIdCursor.close();
				}
			}

			// 取id最大的申请记录的状态
			int id = -1;
			sql1 = "SELECT * FROM ts_class_apply  where user_id = "
					+ MyApplication.getUserId() + " and teacher_id = "
					+ teacher_id;
			Cursor applyCursor = RECORDdb.rawQuery(sql1, null);
			try {
				if (applyCursor.moveToFirst()) {
					do {
						int id_temp = applyCursor.getInt(applyCursor.getColumnIndex("id"));
						if (id < id_temp) {
							id = id_temp;
							apply_status = applyCursor.getInt(applyCursor
									.getColumnIndex("status"));
						}
					} while (applyCursor.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (applyCursor != null && !applyCursor.isClosed()) {
					applyCursor.close();
				}
			}

			// With teacher_id 0 this looks up user id 0; when no row is found, teacher_name stays
			// null, which initData shows as no information.
			sql1 = "SELECT name FROM ts_user where id =" + teacher_id;
			Cursor teacherCursor = RECORDdb.rawQuery(sql1, null);
			try {
				if (teacherCursor.moveToFirst()) {
					do {
						teacher_name = teacherCursor
								.getString(teacherCursor.getColumnIndex("name"));
					} while (teacherCursor.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (teacherCursor != null && !teacherCursor.isClosed()) {
					teacherCursor.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 退出
	public void ShowExitDialog(View view) {
		builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("确认退出当前账号？");
		// The positive button is labelled cancel and does nothing, while the negative button
		// carries the confirm action.
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 清空首选项信息
				mypref.CleanData();
				// 清空学生表和对应的学校表数据
				insert_data.DeleteData(null);
				// 跳转，到首页
				Intent intent = new Intent(PersonanlMessageActivity.this,
						MainActivity.class);
				intent.putExtra(TAG_EXIT, true);
				startActivity(intent);
				finish();// 销毁当前activity
			}
		});
		builder.setCancelable(true);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	// 查看最新的apk版本是多少
	public void ShowApkVersionDialog(String newVersion, final String url) {
		// A new builder is made on each call, so the listeners set below belong only to this
		// result.
		versionDialog = new PromptPopupWindow.Builder(this);
		String apkversion = "";
		try {
			// If reading the installed version fails, apkversion stays empty when the versions are
			// compared.
			apkversion = myApplication.getVersionName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// When compareToVersion returns true the dialog offers the download; otherwise it only
		// reports the version as current.
		if (CheckAppVersion.compareToVersion(newVersion, apkversion)) {
			versionDialog.setTitle("最新版本：" + newVersion)
					.setMessage("当前版本：" + apkversion).setNegativeText("取消")
					.setPositiveText("下载新版本").createWindow();
			versionDialog
					.setNegativeListener(new PromptPopupWindow.PromptInterface.OnPopupViewClickListener() {

						@Override
						public void OnClickListener() {
							isclickVersion = false;
						}
					});
			versionDialog
					.setPositiveListener(new PromptPopupWindow.PromptInterface.OnPopupViewClickListener() {

						@Override
						public void OnClickListener() {
							isclickVersion = false;
							// Every button in either dialog clears isclickVersion, so the next tap
							// can check again.
							StartDownloadApk(url);
						}
					});
		} else {
			versionDialog
					.setTitle("当前已是最新版本：" + newVersion)
					.setPositiveText("确定")
					.setPositiveListener(new PromptPopupWindow.PromptInterface.OnPopupViewClickListener() {

						@Override
						public void OnClickListener() {
							isclickVersion = false;
						}
					}).createWindow();
		}
	}

	public void StartDownloadApk(String url) {
		pdFiles = new ProgressDialog(this);
		pdFiles.setTitle("新安装包下载");
		pdFiles.setMessage("正在下载中，请稍候......");
		pdFiles.setMax(100);
		pdFiles.setIndeterminate(false);
		pdFiles.setCanceledOnTouchOutside(false);// 触摸弹窗外部不允许关闭弹窗
		// Back may close the dialog; the dismiss listener then cancels the download, so closing
		// the dialog in any way stops the transfer.
		pdFiles.setCancelable(true);
		pdFiles.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pdFiles.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				// 正在被删除的时候，需要取消下载
				if (cancelable != null) {
					cancelable.cancel();
				}
			}
		});
		pdFiles.show();
		// The dialog is shown before the download starts so onLoading always has a visible dialog
		// to update.
		DownloadApk(url);
	}

	/**
	 * 下载apk
	 */
	public void DownloadApk(String url) {
		// 取得sdcard文件路径
		String baseDir = Environment.getExternalStorageDirectory()
				.getAbsolutePath();
		// The file goes to the external storage root under a fixed name, and the install intent
		// rebuilds the same path from getExternalStorageDirectory.
		String filepath = baseDir + File.separator + "teachertool.apk";
		cancelable = XUtilNet.DownLoadFile(url, filepath,
				new MyProgressCallBack<File>() {

					@Override
					public void onSuccess(File result) {
						super.onSuccess(result); // 进行安装
						pdFiles.cancel();
						// Installation is offered only when the package name and signatures match
						// the running app; otherwise the file is deleted and a toast asks for a
						// new download.
						if (!isSameSignedPackage(result)) {
							if (result != null) {
								result.delete();
							}
							Toast.makeText(PersonanlMessageActivity.this, "安装包校验失败，请重新下载", Toast.LENGTH_SHORT).show();
							return;
						}
						Intent intent = new Intent(Intent.ACTION_VIEW);
						// A file URI with the package-archive MIME type hands the APK to the
						// system installer.
						intent.setDataAndType(
								Uri.fromFile(new File(Environment
										.getExternalStorageDirectory(),
										"teachertool.apk")),
								"application/vnd.android.package-archive");
						startActivity(intent);
					}

					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						super.onError(ex, isOnCallback);
						pdFiles.cancel();
					}

					@Override
					public void onLoading(long total, long current,
							boolean isDownloading) {
						super.onLoading(total, current, isDownloading);
						// Percentage as double division, so 512 of 2048 gives 0.25 × 100 = 25
						// instead of integer division giving 0 until the end.
						int temp = (int) ((double) current / total * 100);
						pdFiles.setProgress(temp);
					}
				});
	}

	/**
	 * 安装包的包名和签名是否与当前应用一致
	 */
	private boolean isSameSignedPackage(File apk) {
		// A null or missing file returns false without calling PackageManager.
		if (apk == null || !apk.exists()) {
			return false;
		}
		try {
			PackageManager pm = getPackageManager();
			// GET_SIGNATURES reads the signing certificates; the archive info is null when the
			// file does not parse as a package.
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// All conditions must hold: the archive parsed, its package name equals this app's, it
			// has at least one signature, and the signature arrays are equal element by element in
			// order.
			return archive != null && getPackageName().equals(archive.packageName)
					&& archive.signatures != null && archive.signatures.length > 0
					&& Arrays.equals(archive.signatures, own.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			// Only a failed lookup of this app's own package info lands here and is treated as a
			// mismatch.
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 获取数据库的版本名字
	 */
	private String GetVersionName(int versionid) {
		// Returns "" when the id has no row; with several rows, the last name read wins.
		CZKKLdb = myApplication.openCZKKLDB();
		String sql = "";
		String version_temp = "";
		try {
			sql = "select VersionName FROM ts_bookversion where VersionId= "
					+ versionid;
			Cursor cursor = CZKKLdb.rawQuery(sql, null);
			try {
				if (cursor.moveToFirst()) {
					do {
						version_temp = cursor.getString(cursor
								.getColumnIndex("VersionName"));
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
			return version_temp;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version_temp;
	}

	/**
	 * Index, shared by version_list and version_sn_list, of the last tapped grid item; 0 until a
	 * tap.
	 */
	private int current_version = 0;// 用于表示选择的第几个版本

	/**
	 * 设定版本列表数据
	 */
	public void setVersionListData() {

		// An empty preference falls back to "2" when deciding which entry is marked as selected.
		String versio_temp = mypref.Read_Data("versionId");
		if (TextUtils.isEmpty(versio_temp)) {
			versio_temp = "2";
		}
		String temp_vername = GetVersionName(Integer.valueOf(versio_temp));

		version_list.clear();
		// One map per paid id, in list order, which keeps grid positions aligned with
		// version_sn_list.
		for (int i = 0; i < version_sn_list.size(); i++) {
			Map<String, Object> temp_map = new HashMap<String, Object>();

			temp_map.put("name", GetVersionName(version_sn_list.get(i)));
			temp_map.put("versionId", "" + String.valueOf(version_sn_list.get(i)));

			// Only the entry equal to the stored or fallback id is marked; if that id is not in
			// the paid list, no entry is marked.
			if (String.valueOf(version_sn_list.get(i)).equals(versio_temp)) {
				temp_map.put("bool", true);
			} else {
				temp_map.put("bool", false);
			}
			version_list.add(temp_map);

		}

	}

	// 版本popupviews的消失事件
	private class versionPopupViewDismissListener implements PopupWindow.OnDismissListener {

		@Override
		public void onDismiss() {
			// Restores full opacity and clears the dim flag that the picker set.
			backgroundAlpha(1f);
		}

	}

	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Alpha of this activity's window, from 0 (transparent) to 1 (opaque); the version picker
		// passes 0.3.
		lp.alpha = bgAlpha; // 0.0-1.0
		// The exact comparison with 1 works because the callers in this class pass only the
		// literals 1f and 0.3f.
		if (bgAlpha == 1) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		getWindow().setAttributes(lp);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onBackPressed() {
		// Same navigation as the back icon in onClick, including the spinner and the
		// version-change flag.
		if (isBack) {
			if (isVersionChange) {
				pd = new ProgressDialog(this); // 初始化进度对话框
				pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				pd.setTitle("跳转中...");
				pd.setMessage("正在加载数据，请稍等");
				pd.setCancelable(false); // 不能通过back键取消对话框
				pd.show();

			}
			Intent intent = new Intent(PersonanlMessageActivity.this, MainActivity.class);
			intent.putExtra(TAG_VERSION_CHANGE, isVersionChange);
			startActivity(intent);
			finish();
		}
	}

	// 修改基础数据，如字典表的版本ID
	private void UpdataBasicMessage(boolean version_flag) {
		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setTitle("连接资料库");
		pd.setMessage("正在配置文件，请稍候");
		// Non-cancelable, so the user cannot interact with the screen while the tables are
		// rebuilt.
		pd.setCancelable(false);
		pd.show();
		AsyncTask<Void, Void, Void> updateDataTask = new AsyncTask<Void, Void, Void>() {

			@Override
			protected Void doInBackground(Void... params) {
				// Runs off the UI thread; the delete comes before the insert so the tables are
				// refilled after the caller has written the new versionId.
				insert_data.DeleteData(null);
				insert_data.InsertData(null);
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				// onPostExecute runs on the UI thread, so the dialog is dismissed there once both
				// steps finish.
				pd.dismiss();
			}
		};
		// With false, the dialog is dismissed at once and no task runs.
		if (version_flag) {
			updateDataTask.execute();
		} else {
			pd.dismiss();
		}
	}

	/**
	 * 查询教师的代码进行申请
	 */
	private void initInquirePopupwindow() {
		// Built once in onCreate; each confirm sends whatever code was typed.
		inquireCodeDialog = new EditTextPopupWindow.Builder(this).setTitle("教师的代码是:").setEdittext(true).setNegativeText(getResources().getString(R.string.cancle))
				.setPositiveText(getResources().getString(R.string.inquire)).createWindow();

		inquireCodeDialog
				.setNegativeListener(new EditTextPopupWindow.EditTextInterface.OnPopupViewClickListener() {

					@Override
					public void OnClickListener(String message) {
					}
				});
		inquireCodeDialog.setPositiveListener(new EditTextPopupWindow.EditTextInterface.OnPopupViewClickListener() {

			@Override
			public void OnClickListener(String message) {
				stuHttpManager.loadOutsideTeacherInfo(
						message,
						new StuHttpManager.StringResultCallback() {

							@Override
							public void onSuccess(String result) {
								// 前7位为教师代码，第9、10位为教师名字
								teacher_id_net = Integer.parseInt(result
										.substring(0, 7));
								teacher_name_net = result.substring(8, 10);
								tv_teacher_message.setText(teacher_name_net
										+ "老师");
								tv_teacher_message_status.setText("申请加入");
								tv_teacher_code.setText(String
										.valueOf(teacher_id_net));
								tv_teacher_code_message.setText("查询代码");
								// Rebuilds agreeDialog so that the now non-empty teacher_name_net
								// turns it into a join prompt for the found teacher.
								initAgreeClassPopupWindow();

							}

							@Override
							public void onError(int code, String errorMsg) {
							}
						});
			}
		});

	}

	/**
	 * 查询申请的老师代码，展示确认班级的popupwindow
	 */
	public void initAgreeClassPopupWindow() {

		SpannableStringBuilder spannable = new SpannableStringBuilder();

		String title = "";
		// With no name from either source, the dialog only tells the user to look a code up first.
		if (TextUtils.isEmpty(teacher_name) && TextUtils.isEmpty(teacher_name_net)) {
			// 提示先查询代码
			agreeDialog = new PromptPopupWindow.Builder(this).setTitle("请先查询教师代码").setPositiveText("确定").createWindow()
					.setPositiveListener(new PromptPopupWindow.PromptInterface.OnPopupViewClickListener() {

						@Override
						public void OnClickListener() {
						}
					});
		} else {
			// A looked-up name takes precedence over the stored one; status 3 alone uses the
			// stored teacher_name.
			if (!TextUtils.isEmpty(teacher_name_net) || apply_status == 3) {// 如果查询过有代码，则展示的代码就是查询的代码
				title = "申请加入";
				if (!TextUtils.isEmpty(teacher_name_net)) {
					spannable.append("确认加入" + teacher_name_net + "老师的班级吗？");
					// Start 4 skips "确认加入", and name length + 6 ends after the name and "老师"; a
					// two-character name colours indices 4–8, covering the name plus 老师.
					spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Orange)), 4,
							teacher_name_net.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					spannable.append("确认加入" + teacher_name + "老师的班级吗？");
					spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Orange)), 4,
							teacher_name.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			} else if (apply_status == 2 || apply_status == 6) {
				title = "申请退出";
				spannable.append("确认退出" + teacher_name + "老师的班级吗？");
				spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.Orange)), 4,
						teacher_name.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			}
			// If no branch above matched, title and spannable stay empty and the dialog shows an
			// empty prompt.
			agreeDialog = new PromptPopupWindow.Builder(this).setTitle(title).setMessage(spannable).setNegativeText(getResources().getString(R.string.cancle))
					.setPositiveText(getResources().getString(R.string.enter)).createWindow();
			agreeDialog.setPositiveListener(new PromptPopupWindow.PromptInterface.OnPopupViewClickListener() {

				@Override
				public void OnClickListener() {
					Map<String, String> ts_class_apply_map = new HashMap<String, String>();

					// 拼装map
					if (0 != teacher_id_net) {
						ts_class_apply_map.put("teacher_id", String.valueOf(teacher_id_net));
					} else {
						ts_class_apply_map.put("teacher_id", String.valueOf(teacher_id));
					}
					ts_class_apply_map.put("user_id", String.valueOf(MyApplication.getUserId()));
					// The leave check comes first, so statuses 2 and 6 send status "4" through
					// leaveClass even after a lookup.
					if (apply_status == 2 || apply_status == 6) {
						ts_class_apply_map.put("status", "4");
						stuHttpManager.leaveClass(String.valueOf(MyApplication
								.getUserId()), ts_class_apply_map,
								new StuHttpManager.LeaveClassCallback() {

									@Override
									public void onSuccess(LeaveClassBean bean) {
										if (null != bean.getTs_class_apply()
												&& bean.getTs_class_apply()
														.size() > 0) {
											// The first returned record's status replaces
											// apply_status in memory, then DBOnline writes the
											// record locally before the label changes.
											apply_status = bean.getTs_class_apply()
													.get(0).getStatus();
										}
										DBOnline dbonline = new DBOnline(
												PersonanlMessageActivity.this);
										dbonline.LeaveClassUpData(bean,
												new DBOnline.FinishUpdata() {

													@Override
													public void onSuccessUpdata() {
														tv_teacher_message_status
																.setText("等待审核");
													}

													@Override
													public void onErrorUpdata() {
													}
												});
									}

									@Override
									public void OnHttpError(String errorMsg) {
									}
								});
					} else if ((!TextUtils.isEmpty(
							teacher_name_net) || apply_status == 3 || apply_status == 5)) {
						// Join requests send status "1"; this branch runs after a lookup or for
						// stored status 3 or 5.
						ts_class_apply_map.put("status", "1");
						stuHttpManager.joinClass(String.valueOf(MyApplication
								.getUserId()), ts_class_apply_map,
								new StuHttpManager.JoinClassCallback() {

									@Override
									public void onSuccess(JoinClassBean bean) {
										if (null != bean.getTs_class_apply()
												&& bean.getTs_class_apply()
														.size() > 0) {
											apply_status = bean.getTs_class_apply()
													.get(0).getStatus();
										}
										DBOnline dbonline = new DBOnline(
												PersonanlMessageActivity.this);
										dbonline.JoinClassUpData(bean,
												new DBOnline.FinishUpdata() {

													@Override
													public void onSuccessUpdata() {
														tv_teacher_message_status
																.setText("等待审核");
														tv_teacher_code_message
																.setText("");
													}

													@Override
													public void onErrorUpdata() {
													}
												});
									}

									@Override
									public void OnHttpError(String errorMsg) {
									}
								});
					}
				}
			});
			agreeDialog
					.setNegativeListener(new PromptPopupWindow.PromptInterface.OnPopupViewClickListener() {

						@Override
						public void OnClickListener() {
						}
					});
		}
	}

	/**
	 * 清空czkkl库中ts_resource表的数据
	 */
	public void DeleteData() {
		CZKKLdb = myApplication.openCZKKLDB();
		try {
			String sql = "DELETE from ts_resource";
			// Errors are printed and ignored, leaving the table as it was.
			CZKKLdb.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 清除czkkl.db里的3张单元测试表
	 */
	public void DeleteCzkklData() {
		CZKKLdb = myApplication.openCZKKLDB();
		// The three deletes commit together; any failure skips setTransactionSuccessful, so
		// endTransaction rolls all of them back.
		CZKKLdb.beginTransaction();
		try {
			String sql = "DELETE from ts_test_unit_level_local";
			CZKKLdb.execSQL(sql);

			sql = "DELETE from ts_test_unit_level_cities";
			CZKKLdb.execSQL(sql);

			sql = "DELETE from ts_test_unit_level_classic";
			CZKKLdb.execSQL(sql);
			CZKKLdb.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			CZKKLdb.endTransaction();
		}
	}

	/**
	 * 销毁的时候关闭正在显示的进度对话框
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Covers the back path, where pd.show is followed at once by finish.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
	}

	/**
	 * 获取全部资源根目录内文件大小
	 */
	public void GetFilesSize(final FilesSizeCallBack callback) {
		// Mounted storage uses a path under the external root, otherwise a fixed internal path;
		// both end with a slash.
		if (Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED)) {// 如果sd卡存在
			sdDir = Environment.getExternalStorageDirectory()
					+ "/com.brivetro.student/Resource/Record/";
		} else {
			sdDir = "/data/data/com.brivetro.student/Resource/Record/";
		}
		// A missing directory starts no thread, so the callback is never called.
		if (new File(sdDir).exists()) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					// The callback runs on this worker thread, not the UI thread.
					callback.OnGetFilesSize(FileHelper.getAutoFileOrFilesSize(sdDir));
				}
			}).start();
		}
	}

	public void initClearInfoDialog() {
		clearDialog = new PromptPopupWindow.Builder(this)
				.setMessage("确认清除本地缓存资源数据？")
				.setNegativeText("取消")
				.setPositiveText("确认")
				.setNegativeListener(
						new PromptPopupWindow.PromptInterface.OnPopupViewClickListener() {

							@Override
							public void OnClickListener() {
							}
						})
				.setPositiveListener(
						new PromptPopupWindow.PromptInterface.OnPopupViewClickListener() {

							@Override
							public void OnClickListener() {
								// Deletes the resource directory, then sets the label to "0M"
								// without measuring again.
								clearInfo();
								tv_clean_cache.setText("0M");
							}
						}).createWindow();
	}

	private void clearInfo() {
		// sdDir was set by GetFilesSize during onCreate.
		FileHelper.deleteFolder(sdDir);
	}

	private void clearDataBase() {
		CZKKLdb = myApplication.openCZKKLDB();
		try {
			String sql = "DELETE from ts_resource";
			// ts_resource is cleared first and then the matching ts_config rows; if the first
			// delete fails, the second is not run.
			CZKKLdb.execSQL(sql);
			String configSql = "DELETE from ts_config WHERE describe= '%_resource_update_time'";
			CZKKLdb.execSQL(configSql);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 是否已购买该版本
	 */
	private boolean isPay(String versionId) {
		// Compares the string id with each paid id's decimal text, so "5" matches Integer 5;
		// returns false when nothing matches or the list is empty.
		boolean bool=false;
		MyApplication myapp=MyApplication.getMyApplication();
		List<Integer> VipVersionId=myapp.getPaidVersionIds();
		for(Integer in: VipVersionId){
			if(versionId.equals(in.toString())){
				bool=true;
				break;
			}
		}
		return bool;
	}
}
