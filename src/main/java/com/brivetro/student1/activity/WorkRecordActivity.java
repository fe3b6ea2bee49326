/*
 * Shows the current user's practice records for one homework. The user can pick a record, submit
 * one, open a record's detail, and view per-type average scores as a spider-web chart or as a
 * list. onCreate opens the read and write databases, then calls bindViews, loadRecords,
 * bindListeners and loadStatistics in that order: loadRecords needs bound views, and the listeners
 * use the records list and the submitDialog made earlier. The records, the adapter and several
 * views live in static fields that the listeners and onResume share. Statistics arrive through a
 * loader callback that posts message 100 to a Handler, which builds the chart data once through
 * showChart; switchView then chooses which panel is visible.
 */
package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.ClassMainTypes;
import com.brivetro.student1.entity.GradeMainTypes;
import com.brivetro.student1.entity.HomeworkRecord;
import com.brivetro.student1.entity.PracticeMainTypeByIdAndTypeBean;
import com.brivetro.student1.entity.TitleValueEntity;
import com.brivetro.student1.entity.UserMainTypes;
import com.brivetro.student1.utils.ClassicLevelDao;
import com.brivetro.student1.utils.DialogUtils;
import com.brivetro.student1.utils.PracticeChecker;
import com.brivetro.student1.utils.PracticeRecordSubmitter;
import com.brivetro.student1.utils.PracticeSubmitPresenter;
import com.brivetro.student1.utils.PracticeTypeLoader;
import com.brivetro.student1.utils.PurchaseGuard;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.utils.SubmitDialog;
import com.brivetro.student1.utils.TsConfigDao;
import com.brivetro.student1.view.MyListView;
import com.brivetro.student1.view.SpiderWebChart;

import app.adapter.HomeworkRecordAdapter;
import app.adapter.TitleValueAdapter;
import app.net.callback.SimpleCallback;
import app.data.dao.HomeworkDao;

import org.xutils.common.Callback.CancelledException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Its own onClick maps the three title view ids to switchView, the same switches that the
 * anonymous title listeners in bindListeners make.
 */
public class WorkRecordActivity extends ActivityManager implements View.OnClickListener{

	private ImageView back;
	private MyListView listView;
	private ImageView networkError;
	/**
	 * Its text, enabled state and visibility carry the homework's submit state, and the detail
	 * listener refuses to open details while this button is visible.
	 */
	private static TextView submit;
	private SQLiteDatabase tsDb;
	private static int userId;
	/**
	 * Holds the isWord extra; "10" and "30" select the two word-practice flows in openRecordDetail
	 * and disable the statistics titles in loadRecords.
	 */
	private static String wordType;
	private static boolean isSubmitted;
	private static String wordTypeCache="";
	/**
	 * Cleared by showChart when no statistics arrived; while it is false, switchView returns
	 * without changing any view.
	 */
	private boolean showChart =true;
	/**
	 * Local records for workId and the current user; the single record marked current is the one
	 * highlighted in the list.
	 */
	private static List<HomeworkRecord> records;
	private static HomeworkRecordAdapter adapter;
	private String homeworkTitle = "";
	private static String workId;
	/**
	 * Overwritten by the status extra in loadRecords, where "4", "3" and "1" each change the
	 * submit button.
	 */
	private String status = "提交";
	private PurchaseGuard dialogMgr;
	private PracticeSubmitPresenter vipChecker;
	private SharedPreferences sharedPreferences;
	private static TextView detail;
	private static TextView stateLabel;
	private static LinearLayout layout;
	/**
	 * showChart appends exactly three series, in the order user, class, grade; the size of the
	 * first series decides chart versus list layout.
	 */
	private  List<List<TitleValueEntity>> DataList=new ArrayList<List<TitleValueEntity>>();
	private MyListView mListView;
	private TitleValueAdapter ListAdapter;
	private LinearLayout LinearUser;
	private static LinearLayout LinearClass;
	private static SpiderWebChart mWebChart1;
	private static boolean isEnd;
	private ProgressDialog updateDialog;
	private TextView Title2;
	private TextView Title3;
	private List<UserMainTypes> userMainTypes = null;
	private List<ClassMainTypes> classMainTypes = null;
	private List<GradeMainTypes> gradeMainTypes = null;
	private TextView nodata;
	private TextView ZhanWu;
	private RelativeLayout zanwu;
	private TextView checkout;
	private SubmitDialog submitDialog;
	private StuHttpManager submitService;

	/**
	 * True when the record's id is 0 or negative.
	 */
	private boolean isInvalidRecord(HomeworkRecord record) {
		return record.getId() < 1;
	}

	private ProgressDialog pDialog;
	/**
	 * Holds the single server id sent to getTestsRecordByPracticeIds when a record's test ids are
	 * not stored locally.
	 */
	private String[] recordIds;
	/**
	 * Index into records of the chosen record: 0 at start, the tapped row after a list click, and
	 * reset by the submit dialog to 0 or the highest-scoring index.
	 */
	private int selRecordPos;
	private SQLiteDatabase db;
	private HomeworkDao recordDao;
	private List<Float> scores;
	/**
	 * Config of the current record, taken from the first record at load and from each tapped row
	 * afterwards.
	 */
	private String currentConfig;
	private String msg = "";
	private String notifyStr = "";

	/**
	 * Reads the intent extras, counts this homework's local records as submitted or not, sets the
	 * submit button and state label from that count and the status, then builds the record list. A
	 * record counts as submitted when its submit_time is anything other than "1970-01-01
	 * 00:00:00". For status "4" with 0 submitted and 2 unsubmitted records, the button reads 补交作业;
	 * with 1 submitted record it is hidden and the label says the homework was already submitted.
	 */
	private void loadRecords() {
		workId = getIntent().getStringExtra("workId");
		status = getIntent().getStringExtra("status");
		wordType = getIntent().getStringExtra("isWord");
		homeworkTitle = getIntent().getStringExtra("homework_title");
		// Word-practice types have no statistics, so the titles are disabled and the no-data text
		// replaces the chart and class buttons.
		if ("10".equals(wordType) || "30".equals(wordType)) {
			LinearUser.setEnabled(false);
			LinearUser.setClickable(false);
			Title1.setEnabled(false);
			Title2.setEnabled(false);
			Title3.setEnabled(false);
			mWebChart1.setVisibility(View.GONE);
			LinearClass.setVisibility(View.GONE);
			nodata.setVisibility(View.VISIBLE);
		}
		int hasSubmitCount = 0;
		int noSubmitCount = 0;
		// 获取数据库中该作业的练习记录
		HomeworkDao mHomeworkDao = new HomeworkDao(WorkRecordActivity.this);
		List<HomeworkRecord> hlist = mHomeworkDao.getHomeworkRecords(workId, MyApplication.getUserId());
		if (hlist.size() > 0) {
			for (int i = 0; i < hlist.size(); i++) {
				if (!"1970-01-01 00:00:00".equals(hlist.get(i).getSubmit_time())) {
					hasSubmitCount++;
				} else {
					noSubmitCount++;
				}
			}
		}
		// Status "4" allows a late submission only when nothing was submitted and at least one
		// unsubmitted record exists; every other case hides the button and explains why on the
		// state label.
		if ("4".equals(status)) {
			if (hasSubmitCount == 0 && noSubmitCount != 0) {
				// 没有已提交记录且有未提交记录时可以补交
				submit.setText("补交作业");
			} else {
				submit.setText("作业已截止，无法提交");
				submit.setVisibility(View.GONE);
				submit.setEnabled(false);
				detail.setVisibility(View.VISIBLE);
				stateLabel.setVisibility(View.VISIBLE);
				if (hasSubmitCount != 0) {
					stateLabel.setText("本份作业已提交，无法再次提交");
				} else {
					// Separates a passed deadline with records from having no records at all.
					if (hlist.size() > 0) {
						stateLabel.setText("本份作业已截止，无法提交");
					} else {
						stateLabel.setText("没有练习记录无法提交");
					}
				}
			}
		} else if ("3".equals(status)) {
			submit.setText("作业已撤销，无法提交");
			submit.setEnabled(false);
		} else if ("1".equals(status)) {
			submit.setText("数据库数据有误，无法提交");
			submit.setEnabled(false);
		}

		// isEnd is forwarded to TextInterpertActivity when a word-practice detail is opened.
		isEnd = getIntent().getBooleanExtra("isEnd", false);
		wordTypeCache = getIntent().getStringExtra("isWord");
		recordDao = new HomeworkDao(this);
		userId = MyApplication.getUserId();
		records = new ArrayList<HomeworkRecord>();
		// The earlier list only fed the counts; this second query fills the static list that the
		// adapter, the listeners and onResume read.
		records = recordDao.getHomeworkRecords(workId, userId);
		if (records != null && records.size() != 0) {
			// The first record starts as current, matching the initial selRecordPos of 0.
			records.get(0).setCurrent(true);
		}
		// Stores the submitted count as text under "isSub" in the workRecord preferences; commit
		// writes synchronously.
		sharedPreferences = this.getSharedPreferences("workRecord", MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("isSub", hasSubmitCount + "");
		editor.commit();
		listView.setEmptyView(networkError);// 当作业记录集合为空时显示的图片
		// 所有记录条目
		adapter = new HomeworkRecordAdapter(records, this, wordType, workId, false, workId, hasSubmitCount != 0, false, null, 0, false, false, 0, 0, false);
		listView.setAdapter(adapter);
		// 当作业记录集合长度为0时禁止提交
		if (records.size() == 0) {
			submit.setVisibility(View.VISIBLE);
			detail.setVisibility(View.GONE);
			submit.setText("没有练习记录无法提交");
			submit.setEnabled(false);
		} else {
			detail.setVisibility(View.VISIBLE);
		}
		// 收集分数，有评语时显示批改入口
		if (records.size() != 0) {
			scores = new ArrayList<Float>();
			for (int i = 0; i < records.size(); i++) {
				scores.add(records.get(i).getScore());
				records.get(i).getConfig();
				int iscomment = records.get(i).getIs_comment();
				if (1 ==iscomment) {//有评语
					zanwu.setVisibility(View.VISIBLE);
				}
			}
			float max = Collections.max(scores);
			// The first record's config becomes current, matching the record marked current above.
			currentConfig = records.get(0).getConfig();
		}

	}// end loadRecords

	/**
	 * Converts one list of per-type averages into chart entries: each main_type becomes its
	 * display text through getTypeName and each average_score string becomes a float through
	 * parseScore. type selects the element class, 1 for user, 2 for class and 3 for grade; any
	 * other value returns an empty list. The unchecked casts depend on the caller passing a list
	 * whose elements match type.
	 */
	private <T> List<TitleValueEntity> getMessage(List<T> list, int type) {
		List<TitleValueEntity> valueEntities = new ArrayList<>();
		switch (type) {
			case 1:
				List<UserMainTypes> userMainTypes = (List<UserMainTypes>) (List) list;
				for (UserMainTypes userbean : userMainTypes) {
					int userType = userbean.getMain_type();
					String value = "" + userType;
					String text = getTypeName(value);
					float score = parseScore(userbean.getAverage_score());
					TitleValueEntity valueEntity = new TitleValueEntity(text, score);
					valueEntities.add(valueEntity);
				}
				break;
			case 2:
				List<ClassMainTypes> classMainTypes = (List<ClassMainTypes>) (List) list;
				for (ClassMainTypes classMainType : classMainTypes) {
					int type2 = classMainType.getMain_type();
					String value2 = "" + type2;
					String text2 = getTypeName(value2);
					float score2 = parseScore(classMainType.getAverage_score());
					TitleValueEntity valueEntity = new TitleValueEntity(text2, score2);
					valueEntities.add(valueEntity);
					Log.i("info", "getMessage: " + valueEntities);
				}
				break;
			case 3:
				List<GradeMainTypes> gradeMainTypes = (List<GradeMainTypes>) (List) list;
				for (GradeMainTypes gradeMainType : gradeMainTypes) {
					int type3 = gradeMainType.getMain_type();
					String value3 = "" + type3;
					String text3 = getTypeName(value3);
					float score3 = parseScore(gradeMainType.getAverage_score());
					TitleValueEntity valueEntity = new TitleValueEntity(text3, score3);
					valueEntities.add(valueEntity);
					Log.i("info", "getMessage: " + valueEntities);
				}
				break;
		}
		return valueEntities;
	}

	/**
	 * Looks up the display text for a main type in ts_test_types_main; with several matching rows
	 * the last one wins, and with none the result is an empty string.
	 */
	private String getTypeName(String  mainType) {
		Cursor cursor = tsDb.rawQuery("select TypeText from ts_test_types_main where MainType =  "+mainType, null);//执行查询操作
		String text ="";
		while (cursor.moveToNext()) {
			text = cursor.getString(0);
		}
		return text;

	}

	private TextView Title1;

	private View linear;

	/**
	 * Returns the index of the first record with the strictly highest score, so ties keep the
	 * earlier index and 0 is returned when no score exceeds 0. For scores 60, 85, 85 the result is
	 * 1.
	 */
	private int findMaxScore(List<HomeworkRecord> records) {
		float maxScore = 0;
		int pos = 0;
		for (int i = 0; i < records.size(); i++) {
			if (records.get(i).getScore() > maxScore) {
				maxScore = records.get(i).getScore();
				pos = i;
			}
		}
		return pos;
	}

	/**
	 * Counts 100 messages so that the chart data is built only once.
	 */
	private int messageFlag = 0;
	/**
	 * Created with the looper of the thread that constructs the activity, normally the main
	 * thread, so the loader and network callbacks reach the views through messages.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				// 100 means the statistics load ended in some way; more than one callback can post
				// it, so only the first call builds the chart while each call dismisses the dialog
				// if it is still showing.
				case 100:
					messageFlag++;
					if (messageFlag == 1) {
						showChart();
					}
					if (updateDialog != null && updateDialog.isShowing()) {// 关闭加载中dialog
						updateDialog.dismiss();
					}
					break;
				// Posted by the detail listener when fetching a record's tests fails; obj carries
				// the error text for the toast.
				case 200:// 请求失败提示
					String string = (String) msg.obj;
					Toast.makeText(WorkRecordActivity.this, string, Toast.LENGTH_SHORT).show();
					break;
			}
		};
	};

	/**
	 * Shows a spinner dialog, then asks PracticeTypeLoader for the per-main-type averages of
	 * workId with type 1. Error and cancel also post 100, so the chart step always runs; if the
	 * lists stay null, showChart fills in placeholders.
	 */
	private void loadStatistics() {
		updateDialog = new ProgressDialog(this);
		// 设置ProgressDialog 标题
		updateDialog.setTitle("更新数据");
		// 设置ProgressDialog 提示信息
		updateDialog.setMessage("数据更新中...");
		// 设置进度条风格，风格为圆形，旋转的
		updateDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		updateDialog.show();
		PracticeTypeLoader mPracticeTypeLoader = new PracticeTypeLoader();
		mPracticeTypeLoader.loadMainTypes(this, workId, 1, new PracticeTypeLoader.LoadCallback<PracticeMainTypeByIdAndTypeBean>() {

			@Override
			public void onSuccess(PracticeMainTypeByIdAndTypeBean practiceMainTypeByIdAndTypeBean) {
				// Any of these lists may be null or empty; showChart checks both cases for each
				// one.
				userMainTypes = practiceMainTypeByIdAndTypeBean.getUserMainTypes();
				classMainTypes = practiceMainTypeByIdAndTypeBean.getClassMainTypes();
				gradeMainTypes = practiceMainTypeByIdAndTypeBean.getGradeMainTypes();
				handler.sendEmptyMessage(100);
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				handler.sendEmptyMessage(100);
			}

			@Override
			public void onCancelled(CancelledException e) {
				handler.sendEmptyMessage(100);
			}

			@Override
			public void onFinished() {
				handler.sendEmptyMessage(100);
			}
		});

	}

	/**
	 * Looks up every view that the later steps use and creates the helpers for submitting and
	 * dialogs; it must run before loadRecords and bindListeners, which use these fields right
	 * away.
	 */
	private void bindViews() {
		back = findViewById(R.id.backBtn);
		listView = findViewById(R.id.listview);
		networkError = findViewById(R.id.no_network);
		submit = findViewById(R.id.submit);
		RelativeLayout titleLayout = findViewById(R.id.title_layout);
		mWebChart1 = findViewById(R.id.chart);
		mListView = findViewById(R.id.my_list);
		LinearClass = findViewById(R.id.butfortitle);
		linear = findViewById(R.id.movedata);
		layout = findViewById(R.id.linear4);
		stateLabel = findViewById(R.id.state_label);
		detail = findViewById(R.id.record_detail);

		// Loads the config through TsConfigDao as the views are bound; the returned value is not
		// kept.
		new TsConfigDao(WorkRecordActivity.this).loadConfig();

		submitDialog = new SubmitDialog(this);
		submitService = new StuHttpManager(this);
		vipChecker = new PracticeSubmitPresenter(this);
		new PracticeRecordSubmitter(this);
		Title1 = (TextView) findViewById(R.id.user_total);
		Title2 = (TextView) findViewById(R.id.class_total);
		Title3 = (TextView) findViewById(R.id.class_total_selected);
		LinearUser = (LinearLayout) findViewById(R.id.user);
		nodata = (TextView) findViewById(R.id.nodata);
		ZhanWu = (TextView) findViewById(R.id.zhanwu);
		zanwu = (RelativeLayout) findViewById(R.id.zanwu);
		checkout = (TextView) findViewById(R.id.check);

	}

	/**
	 * Scales the average score text down by 10: "85" gives 8.5 and "85.5" gives about 8.55. Text
	 * with a dot goes through Float.parseFloat and other text through Integer.parseInt, so
	 * non-numeric text throws NumberFormatException and null throws NullPointerException at
	 * contains.
	 */
	public static float parseScore(String input) {
		if (input.contains(".")) {
			return Float.parseFloat(input) / 10;
		} else {
			return Integer.parseInt(input) / 10.0F;
		}
	}

	/**
	 * Opens the detail of the record at selRecordPos according to the word type. "10" launches
	 * TextInterpertActivity at once in beiDanCi mode, "30" first checks the homework's test ids
	 * and then launches it in danCiGenDu mode, and any other type checks the practice records and
	 * then opens ResultActivity.
	 */
	private void openRecordDetail() {
		PracticeChecker checker = new PracticeChecker(this);
		if ("10".equals(wordType)) {
			TextInterpertActivity.launchFromRecord(WorkRecordActivity.this, workId,
					records.get(selRecordPos).getLocalId() + "", records.get(selRecordPos).getId() + "",
					"beiDanCi", false, null, 0, "0", isEnd);
		} // end if
		else if ("30".equals(wordType)) {
			SimpleCallback callback = new SimpleCallback() {

				@Override
				public void onComplete() {
					// The launch happens only when the callback's isActive flag is false; failures
					// are shown as a toast instead.
					if (!isActive) {
						TextInterpertActivity.launchFromRecord(WorkRecordActivity.this, workId,
								records.get(selRecordPos).getLocalId() + "", records.get(selRecordPos).getId() + "",
								"danCiGenDu", false, null, 0, "0",
								isEnd);
					}
				}

				@Override
				public void onFail(String msg) {
					Toast.makeText(WorkRecordActivity.this, msg, Toast.LENGTH_SHORT).show();
				}
			};
			ClassicLevelDao manager = new ClassicLevelDao();
			// The ids come from ClassicLevelDao for this homework and are handed to the checker
			// before the launch.
			List<String> testIds = manager.getHomeworkTestIds(workId);

			checker.checkTestIds(testIds, callback);
		} else {

			SimpleCallback callback = new SimpleCallback() {

				@Override
				public void onComplete() {
					if (!isActive) {
						Intent intent = new Intent(WorkRecordActivity.this, ResultActivity.class);
						startActivity(intent);
					}
				}

				@Override
				public void onFail(String msg) {
					Toast.makeText(WorkRecordActivity.this, msg, Toast.LENGTH_SHORT).show();
				}
			};

			checker.checkPracticeRecords(1, workId, callback);
		}
	}

	/**
	 * Wires the title tabs, back, list rows, detail, submit, the submit dialog and the checkout
	 * entry; it reads records and submitDialog, so loadRecords and bindViews must have run first.
	 */
	private void bindListeners() {

		// Hides Title2, shows Title3 highlighted, and switches to the list panel.
		Title2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Title1.setBackgroundResource(R.drawable.checkwork_corner_default);
				Title2.setVisibility(View.GONE);
				Title3.setVisibility(View.VISIBLE);
				Title1.setTextColor(Color.parseColor("#708099"));
				Title3.setTextColor(Color.WHITE);
				switchView(1);
			}
		});
		Title3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Title1.setBackgroundResource(R.drawable.checkwork_corner_default);
				Title3.setBackgroundResource(R.drawable.checkwork_corner_half);
				Title1.setTextColor(Color.parseColor("#708099"));
				Title3.setTextColor(Color.WHITE);
				switchView(1);
			}
		});

		// Highlights Title1 and switches back to the chart panel, which may still show the no-data
		// text.
		Title1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Title1.setBackgroundResource(R.drawable.checkwork_corner_last);
				Title3.setBackgroundResource(R.drawable.checkwork_corner_first);
				Title3.setTextColor(Color.parseColor("#708099"));
				Title1.setTextColor(Color.WHITE);
				switchView(2);
			}
		});


		back.setOnClickListener(new View.OnClickListener() {// 返回键点击事件监听
					@Override
					public void onClick(View v) {
						WorkRecordActivity.this.finish();
					}
				});

		// A tap only moves the current mark to the tapped row and refreshes the adapter; it opens
		// nothing, and later detail clicks use this position.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {// 单条作业记录条目点击事件监听
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selRecordPos = position;
				for (int i = 0; i < records.size(); i++) {
					records.get(i).setCurrent(false);
				}
				records.get(position).setCurrent(true);
				currentConfig = records.get(position).getConfig();

				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		});

		// 查看详情点击事件监听
		detail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While submit is visible the homework counts as unsubmitted, so its details stay
				// closed.
				if (submit.getVisibility() == View.VISIBLE) {
					Toast.makeText(WorkRecordActivity.this, "请先提交作业，才可以查看作业详情",
							Toast.LENGTH_SHORT).show();
					return;
				}

				// Types other than the two word-practice ones need vipChecker.isLoggedIn;
				// otherwise PurchaseGuard handles check 9 and no detail opens.
				if (!vipChecker.isLoggedIn() && (!("10".equals(wordType)) && !("30".equals(wordType)))) {
					dialogMgr.handleExpiryCheck(9);
					return;
				}

				db = MyApplication.getInstance().getWriteDatabase();
				// Finds the test ids linked to the selected record by either local id or server
				// id; the loop keeps only the last row, and the result matters only as empty or
				// not.
				Cursor cursor = db.rawQuery("select distinct test_id from ts_test_record where practice_record_localid = "+records.get(selRecordPos).getLocalId()+" or practice_record_id = "+records.get(selRecordPos).getId(), null);
				String testIdsStr = "";
				if (cursor.moveToFirst()) {
					do {
						testIdsStr = cursor.getString(0);
					} while (cursor.moveToNext());
				}
				cursor.close();
				// 没有题目则更新题目
				if (TextUtils.isEmpty(testIdsStr)) {
					pDialog = DialogUtils.showProgressDialog(WorkRecordActivity.this, "请稍等", "数据加载中!");
					recordIds = new String[1];
					recordIds[0] = records.get(selRecordPos).getId() + "";
					submitService.getTestsRecordByPracticeIds(recordIds, new StuHttpManager.ErrorActionCallback() {

						@Override
						public void onError(int errorState, String msg) {
							DialogUtils.dismissDialog(pDialog);
							Message message = handler.obtainMessage();
							message.obj = msg;
							message.what = 200;
							handler.sendMessage(message);
						}

						@Override
						public void onSuccess() {
							DialogUtils.dismissDialog(pDialog);
							Log.e("msg", "OnHttpSuccess");

							openRecordDetail();
						}
					});

				} else {
					openRecordDetail();

				}

			}
		});

		// 提交按钮点击事件监听
		submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Builds the confirmation text: a single record scoring 0 gets a zero-score
				// warning, a single nonzero record a plain question, and several records a note
				// that the highest score is preselected.
				HomeworkRecord record = records.get(selRecordPos);
				isInvalidRecord(record);
				if (records.size() == 1) {// 只有一条记录集合
					if (0 == record.getScore()) {
						msg = "本次练习为0分" + "\n" + "确定要用本次练习交作业？";
					} else {
						msg = "您确认将本次练习交作业吗？";
					}
				} else {
					msg = "已默认选择最高分\n确定要将用最高分练习交作业？";
				}
				notifyStr = "*提交后需要一段时间等待老师收到这份作业";

				submitDialog.showDialog(msg, "不提交", "提交", notifyStr, false, false, false, false);
				submitDialog.show();

			}

		});
		submitDialog.setOnSubmitListener(new SubmitDialog.OnSubmitListener() {

			@Override
			public void onSubmit(boolean isSubmit) {
				// Picks the record that is actually submitted, the only one or the highest-scoring
				// through findMaxScore, regardless of which row was tapped.
				if (records.size() == 1) {

					selRecordPos = 0;

				} else {
					selRecordPos = findMaxScore(records);
				}
				HomeworkRecord record = records.get(selRecordPos);
				isInvalidRecord(record);

				onRecordSelected(record);
				submitDialog.dismiss();

			}

			@Override
			public void cancel() {
				submitDialog.dismiss();
			}
		});
		// Opens ReadOverActivity for this homework with its id and title; the entry is made
		// visible in loadRecords only when some record has a comment.
		checkout.setOnClickListener(new View.OnClickListener() {
			@Override
	public void onClick(View v) {
				Intent intent=new Intent(WorkRecordActivity.this, ReadOverActivity.class);
				intent.putExtra("workId", workId);
				intent.putExtra("homework_title", homeworkTitle);
				startActivity(intent);
			}
		});
	}
	/**
	 * 1 shows the list panel and hides the chart; 2 shows the chart and class buttons, or the
	 * no-data text when the user series is missing or has fewer than 3 entries; 3 shows the list
	 * panel without making it clickable and leaves nodata as it is. Nothing changes once showChart
	 * is false.
	 */
	private void switchView(int showView) {
		Log.e("comdz", "showView = " + showView);

		if (!showChart) {
			return;
		}
		switch (showView) {
			case 1:
				mWebChart1.setVisibility(View.GONE);
				mWebChart1.setClickable(false);
				LinearClass.setVisibility(View.GONE);
				layout.setVisibility(View.VISIBLE);
				layout.setClickable(true);
				ZhanWu.setVisibility(View.VISIBLE);
				nodata.setVisibility(View.GONE);
				break;
			case 2:
				mWebChart1.setVisibility(View.VISIBLE);
				mWebChart1.setClickable(true);
				LinearClass.setVisibility(View.VISIBLE);
				layout.setVisibility(View.GONE);
				layout.setClickable(false);
				ZhanWu.setVisibility(View.GONE);
				// An empty DataList counts as too little data here, so get(0) is reached only when
				// a series exists.
				if (DataList.isEmpty() || DataList.get(0).size() < 3) {//数据不足时显示无数据提示
					nodata.setVisibility(View.VISIBLE);
					LinearClass.setVisibility(View.GONE);
					mWebChart1.setVisibility(View.GONE);
				}
				break;
			case 3:
				mWebChart1.setVisibility(View.GONE);
				mWebChart1.setClickable(false);
				LinearClass.setVisibility(View.GONE);
				layout.setVisibility(View.VISIBLE);
				layout.setClickable(false);
				ZhanWu.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * When no list has entries, three placeholder series of 6 entries are added and showChart
	 * is set false, which turns switchView into a no-op. Otherwise a missing or empty series is
	 * padded to maxsize: the user size if present (else 6), raised to a larger class or grade
	 * size. For example, user 4, class 7 and no grade gives maxsize 7, so the grade placeholder
	 * has 7 entries.
	 */
	protected void showChart() {
		if (!((userMainTypes != null && userMainTypes.size() > 0) || (classMainTypes != null && classMainTypes.size() > 0) || (gradeMainTypes != null && gradeMainTypes.size() > 0))) {
			DataList.add(DialogUtils.buildValueEntities(null, 6));
			DataList.add(DialogUtils.buildValueEntities(null, 6));
			DataList.add(DialogUtils.buildValueEntities(null, 6));
			showChart = false;
		} else {
			int maxsize = 6;
			if (userMainTypes != null && userMainTypes.size() > 0) {
				maxsize = userMainTypes.size();

			}
			if (classMainTypes != null && classMainTypes.size() > 0 && classMainTypes.size() > maxsize) {
				maxsize = classMainTypes.size();
			}
			if (gradeMainTypes != null && gradeMainTypes.size() > 0 && gradeMainTypes.size() > maxsize) {
				maxsize = gradeMainTypes.size();
			}

			if (userMainTypes != null && userMainTypes.size() > 0) {
				DataList.add(getMessage(userMainTypes, 1));
			} else {
				DataList.add(DialogUtils.buildValueEntities(null, maxsize));
			}
			if (classMainTypes != null && classMainTypes.size() > 0) {
				DataList.add(getMessage(classMainTypes, 2));
			} else {
				DataList.add(DialogUtils.buildValueEntities(null, maxsize));
			}

			if (gradeMainTypes != null && gradeMainTypes.size() > 0) {
				DataList.add(getMessage(gradeMainTypes, 3));
			} else {
				DataList.add(DialogUtils.buildValueEntities(null, maxsize));
			}

		}
		// With fewer than 3 user entries, the list panel is shown in place of the chart, with
		// Title3 highlighted.
		if (DataList.get(0).size() < 3) {
			Title2.setVisibility(View.GONE);
			Title3.setVisibility(View.VISIBLE);
			Title1.setBackgroundResource(R.drawable.checkwork_corner_default);
			Title1.setTextColor(Color.parseColor("#708099"));
			Title3.setTextColor(Color.WHITE);
			switchView(3);
			ListAdapter = new TitleValueAdapter(WorkRecordActivity.this, DataList);
			if (null != DataList.get(0) && DataList.get(0).size() >= 4) {
				linear.setVisibility(View.VISIBLE);
			} else {
				linear.setVisibility(View.VISIBLE);
			}
			mListView.setAdapter(ListAdapter);
		} else {
			// The chart gets 6 latitude lines and one longitude per entry in the user series;
			// invalidate redraws it with the new data.
			mWebChart1.setLatitudeNum(6);
			mWebChart1.setLongtitudeNum(DataList.get(0).size());
			mWebChart1.setData(DataList);
			Log.d("comdz", "DataList.size()" + DataList.size());
			mWebChart1.invalidate();
			// With placeholder data the chart is still drawn, but the list adapter is set only
			// when real statistics arrived.
			if (showChart) {
				ListAdapter = new TitleValueAdapter(WorkRecordActivity.this, DataList);

				if (null != DataList.get(0) && DataList.get(0).size() >= 4) {
					linear.setVisibility(View.VISIBLE);
				} else {
					linear.setVisibility(View.VISIBLE);
				}
				mListView.setAdapter(ListAdapter);
				mListView.setClickable(false);
				mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

					}
				});
			}
		}

	}

	private void onRecordSelected(HomeworkRecord record) {
	}

	public static void launchRecord(HomeworkRecord record, Context context, int position, boolean btnSubmitVisiable, boolean isEnd,
			WorkRecordCallback callback) {
	}

	public interface WorkRecordCallback {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.user_total:
				switchView(2);
				break;
			case R.id.class_total:
				switchView(1);
				break;
			case R.id.class_total_selected:
				switchView(1);
				break;
			default:
				break;
		}

	}

	/**
	 * Portrait only, with the screen kept on while this activity is in front.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_work_record);
		// tsDb is read by getTypeName when the chart is built; db is fetched again in the detail
		// listener before each query.
		tsDb = MyApplication.getInstance().getReadDatabase();
		db = MyApplication.getInstance().getWriteDatabase();
		// Created before bindViews and bindListeners so that the detail listener can use it.
		dialogMgr = new PurchaseGuard(WorkRecordActivity.this);
		bindViews();
		loadRecords();
		bindListeners();
		loadStatistics();

	}

	/**
	 * Rechecks each record's practice id every time the activity returns to the front; the first
	 * submitted one hides submit and shows the submitted label, unless the label already reports
	 * the deadline. isSubmitted ends up holding the result of the last record checked.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		for (int i = 0; i < records.size(); i++) {
			int practiceId = records.get(i).getPractice_id();
			isSubmitted = recordDao.isPracticeSubmitted(practiceId);
			Log.d("info", "isSubmit:" + isSubmitted);
			if (isSubmitted) {
				submit.setText("作业已提交，无法再次提交");
				submit.setEnabled(false);
				submit.setVisibility(View.GONE);
				detail.setVisibility(View.VISIBLE);
				if (!"本份作业已截止，无法提交".equals(stateLabel.getText())) {
					stateLabel.setText("本份作业已提交，无法再次提交");
				}
				stateLabel.setVisibility(View.VISIBLE);
				break;
			}
		}

	}

}
