/*
 * Runs a spoken-English practice screen: it renders one question as HTML in a WebView, lets the
 * learner pick one of four modes and switch questions from two popups, and records and scores
 * speech through ExamAudioPlayer. onCreate fixes the setup order: find the views, read the intent
 * data and create helpers, load the page, build the popups, bind listeners, then start a
 * one-second clock. A score from the recorder, or a press of submit, goes to saveScore or
 * saveScoreForUnit. These write the attempt and the new proficiency level into local SQLite
 * tables, upload the record, and on success open HistoryActivity through showResult. testMode,
 * testId and the WebView are shared by every handler; Java drives the page's JavaScript through
 * loadUrl, and the page calls back through JsForAndroid.
 */
package com.brivetro.student1.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.BasicInfo;
import com.brivetro.student1.entity.MyMap;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.TestCtrlInfos;
import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.entity.UploadPracticeRecordBean;
import com.brivetro.student1.utils.CourseRequest;
import com.brivetro.student1.utils.ExamAudioPlayer;
import com.brivetro.student1.utils.LocalTestDataHelper;
import com.brivetro.student1.utils.PermissionUtils;
import com.brivetro.student1.utils.PracticeSubmitter;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.utils.SpokenHtmlBuilder;
import com.brivetro.student1.utils.StorageUtils;
import com.brivetro.student1.utils.TestRecordHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpokenBasicActivity extends ActivityManager implements
		View.OnClickListener {
	private static final String logTag = SpokenBasicActivity.class
			.getSimpleName();
	// 提交
	private ImageView submitImageView;
	// WebView
	private WebView webView;
	private Button endButton, modeButton, testNameButton, startButton;
	private TextView timerText, proficiencyText;
	// data
	private int screenWidth, screenHeight, proficiency = 0, testMode,
			elapsedMillis, questionType, launchMode;
	/**
	 * lastScore stays -1 until the recorder reports a score, so pressing submit before any
	 * recording saves -1. fullScore is the maximum score; it is written as ascore and sets the 60
	 * percent pass mark.
	 */
	private float lastScore = -1, fullScore = 100;

	/**
	 * testId changes when another question is picked from the test popup. It keys every database
	 * write, the HTML file name and the upload. startTime is set once in startTimer and is the
	 * base for the saved duration.
	 */
	private String testId, testName, startTime;
	/**
	 * modeNames and modeCodes are parallel arrays indexed by testMode. Positions 0 to 3 map to
	 * codes 1, 3, 7 and 6, the values the recorder and the page's androidspokenModeJS receive.
	 */
	private String[] modeNames, modeCodes;
	/**
	 * Holds the question list from the intent. The test popup shows it, and showResult writes the
	 * new level into it and passes it on.
	 */
	private List<BasicInfo> basicInfoList;
	// popWindow
	private PopupWindow modePopup, testPopup; // 模式、题目
	private StringArrayAdapter modeListAdapter;
	private BasicInfoAdapter testListAdapter;
	// tools
	private ExamAudioPlayer recorder;
	/**
	 * timeFormat renders the elapsed-time clock. dateTimeFormat is the one format for start,
	 * completion and last_time values, so calculateLevel can parse back the strings it wrote.
	 */
	private SimpleDateFormat timeFormat, dateTimeFormat; // 时间转换
	private SharedPrefsHelper configStore;
	private MyMap resultMap;
	/**
	 * Posts message 176 to itself every second while the screen is open.
	 */
	private Handler timerHandler;
	/**
	 * Builds the question HTML and holds the renderer whose page index the recorder receives as
	 * its subtype.
	 */
	private SpokenHtmlBuilder localDataStore;
	private JsForAndroid jsInterface;
	private String htmlHeader = "<html><head>"
			+ "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>"
			+ "<meta name=\"viewport\" content=\"width=device-width,height=device-height,inital-scale=1.0,maximum-scale=1.0,user-scalable=no;\">";
	final String htmlScripts = "<script type=\"text/javascript\" src=\"file:///android_asset/js/jquery-1.8.3.js\"></script>"
			+ "<script type=\"text/javascript\" src=\"file:///android_asset/js/TopicBriefly.js\"></script>"
			+ "<link href=\"file:///android_asset/css/TopicBriefly.css\" rel=\"stylesheet\" type=\"text/css\"/>"
			+ "</head>"
			+ "<body id=\"spoken_body\" style=\"overflow: hidden; \">";
	/**
	 * pageHtml is the full document last built by loadPage; contentHtml is the question body from
	 * SpokenHtmlBuilder that loadPage wraps.
	 */
	private String pageHtml, contentHtml;
	private PracticeTestsBean practiceTests;

	/**
	 * Refreshed from each loaded PracticeTestsBean and passed to LocalTestDataHelper to look up
	 * the chosen question's proficiency.
	 */
	private List<PracticeTestsBean.InfoBean.TestsBean.TestParent> testParents;
	private ProgressDialog progressDialog;
	/**
	 * Returns the new proficiency for a failed attempt as a whole number: 30 percent of the old
	 * level, weighted by time since the last practice, plus 70 percent of the score ratio. A _time
	 * of "0", or a date that fails to parse, leaves timeRatio at 0, so only the score counts; a
	 * ratio of 0.5 gives 35. Otherwise the whole days since _time set timeRatio to 1 - days/365,
	 * or to 1 past a year. For example, 73 days, level 80 and ratio 0.5 give 0.3*80*0.8 + 35 =
	 * 54.2, so 54. Any result of 99 or more becomes 100.
	 */
	private int calculateLevel(String _time, String timeNow, int testLevel,
			float ratio) {
		// 熟练度时间的比值
		float timeRatio = 0;
		if (!_time.equals("0")) {
			try {
				// 现在时间
				Date dateNow = dateTimeFormat.parse(timeNow);
				Date date = dateTimeFormat.parse(_time);

				// The millisecond difference is divided as a long, so partial days are dropped
				// before the value becomes a float.
				float preTime = Float.parseFloat(String.valueOf((dateNow
						.getTime() - date.getTime()) / (1000 * 60 * 60 * 24)));
				if (preTime > 365) {
					timeRatio = 1;
				} else {
					timeRatio = (float) (1.0 - preTime / 365.0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		int testLevel_time = (int) (0.3 * testLevel * timeRatio + 100 * ratio
				* 0.7);
		if (testLevel_time >= 99) {
			testLevel_time = 100;
		}
		return testLevel_time;
	}

	/**
	 * Strips line breaks from every name in the list in place, and sets testName to the name of
	 * the entry whose testId matches. With several matches the last one wins; with no match, or a
	 * null list, testName keeps its previous value.
	 */
	private void resolveTestName(List<BasicInfo> basicInfoList, String testId) {
		if (basicInfoList != null) {
			for (int i = 0; i < basicInfoList.size(); i++) {
				// 空格和换行符转化,trim()会放过数据中间的空格
				basicInfoList.get(i).setName(
						this.stripWhitespace(basicInfoList.get(i).getName()));
				if (testId.equals(basicInfoList.get(i).getTestId())) {
					testName = basicInfoList.get(i).getName();
				}
			}
		}
	}

	/**
	 * Set by the save methods and read by showResult; it stays 0 until a save has run.
	 */
	int newLevel = 0;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}

	/**
	 * 绑定控件、弹窗、WebView和录音的监听
	 */
	private void bindListeners() {
		// Must run after initModePopup and initTestPopup, because both popups get dismiss
		// listeners here, and after initData has created the recorder.
		submitImageView.setOnClickListener(this);
		endButton.setOnClickListener(this);
		modeButton.setOnClickListener(this);
		testNameButton.setOnClickListener(this);
		startButton.setOnClickListener(this);
		// Closing either popup undoes what opening it did in onClick. The background returns to
		// full alpha, and the controls and page are reset for the current testMode.
		modePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				updateControls();
				backgroundAlpha(1f);
				if (webView != null) {
					webView.loadUrl("javascript:androidEndTotalCountDownJS()");
				}
			}
		});
		testPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				updateControls();
				backgroundAlpha(1f);
				if (webView != null) {
					webView.loadUrl("javascript:androidEndTotalCountDownJS()");
				}
			}
		});
		// Every load replaces the page, so when loading ends, tap modes 2 and 3 get their
		// JavaScript mode and record panel set up again. Modes 0 and 1 are left to updateControls.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				if (testMode == 2) {
					// 点读
					webView.loadUrl("javascript:androidspokenModeJS(7)");
					webView.loadUrl("javascript:androidspokenXlRecordShowJS()");
					webView.loadUrl("javascript:androidspokenXlScoreShowJS()");
					webView.loadUrl("javascript:androidXlHeightDowJS()");
				} else if (testMode == 3) {
					webView.loadUrl("javascript:androidspokenModeJS(6)");
					webView.loadUrl("javascript:androidspokenXlRecordShowJS()");
					webView.loadUrl("javascript:androidspokenXlScoreShowJS()");
					webView.loadUrl("javascript:androidXlHeightDowJS()");
				}
			}
		});
		// The recorder reports each finished evaluation here. lastScore keeps the score for a
		// later submit, and launchMode picks the save path, where 1 selects the unit variant.
		recorder.setBasicEndCallBack(new ExamAudioPlayer.ScoreListener() {
			@Override
			public void onScore(float score, String answer, String path) {
				lastScore = score;
				if (launchMode == 1) {// 单元模块
					saveScoreForUnit(lastScore, path, answer);
				} else {
					saveScore(lastScore, path, answer);

				}
			}

			@Override
			public void onBasicError(int errorType, String content) {
				// The error path switches to the UI thread before touching the start button and
				// the WebView.
				runOnUiThread(new Runnable() {
					public void run() {
						updateControls();
						if (webView != null) {
							webView.loadUrl("javascript:androidEndTotalCountDownJS()");
						}
					}
				});
			}
		});
		recorder.setSimpleCallBack(new ExamAudioPlayer.CancelListener() {
			@Override
			public void onEvaluationCancelled() {
				// 恢复控件
				updateControls();
				if (webView != null) {
					webView.loadUrl("javascript:androidEndTotalCountDownJS()");
				}
			}
		});
	}

	/**
	 * Builds the mode dropdown from modeNames at half the screen width and a quarter of its
	 * height, so initData must have filled modeNames and the screen size first.
	 */
	private void initModePopup() {
		View modeView = LayoutInflater.from(this).inflate(
				R.layout.ts_component_list_view, null);

		modePopup = new PopupWindow(modeView, screenWidth / 2,
				screenHeight / 4, true);
		modePopup.setFocusable(true);
		modePopup.setBackgroundDrawable(new ColorDrawable(0x00000000));

		ListView modeListView = (ListView) modeView.findViewById(R.id.listView);
		modeListAdapter = new StringArrayAdapter(this, modeNames);
		modeListView.setAdapter(modeListAdapter);
		modeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The same two page calls are issued before every mode change, whichever item is
				// chosen.
				if (webView != null) {
					webView.loadUrl("javascript:androidXlCallJS(1,0,1,'',1)");
					webView.loadUrl("javascript:androidEndTotalCountDownJS()");
				}
				int tempMode = testMode;
				// The list position becomes testMode directly, so the items must stay in modeNames
				// order.
				testMode = position;
				// Modes 0 and 1 show the start button and wait for it. Modes 2 and 3 have no start
				// button, so the recorder gets the mode code, question structure and current page
				// index right away, and the page handles taps through JsForAndroid.
				switch (position) {
				case 0:
					modeButton.setText("朗读");
					startButton.setText("开始朗读");
					startButton.setVisibility(View.VISIBLE);
					webView.loadUrl("javascript:androidspokenXlScoreShowJS()");
					webView.loadUrl("javascript:androidspokenXlRecordHideJS()");
					webView.loadUrl("javascript:androidXlHeightJS()");
					webView.loadUrl("javascript:androidspokenXlScoreHideJS()");
					break;
				case 1:
					modeButton.setText("跟读");
					startButton.setText("开始跟读");
					startButton.setVisibility(View.VISIBLE);
					webView.loadUrl("javascript:androidspokenXlScoreShowJS()");
					webView.loadUrl("javascript:androidspokenXlRecordHideJS()");
					webView.loadUrl("javascript:androidXlHeightJS()");
					webView.loadUrl("javascript:androidspokenXlScoreHideJS()");
					break;
				case 2:
					modeButton.setText("点读");
					startButton.setVisibility(View.GONE);
					webView.loadUrl("javascript:androidspokenModeJS(7)");
					webView.loadUrl("javascript:androidspokenXlRecordShowJS()");
					webView.loadUrl("javascript:androidspokenXlScoreShowJS()");
					webView.loadUrl("javascript:androidXlHeightDowJS()");
					webView.loadUrl("javascript:androidspokenXlScoreHideJS()");
					// modeCodes[2] is "7"; the subtype is the renderer's current page index as
					// text.
					recorder.setMode(modeCodes[2]);
					recorder.setTeststruct(localDataStore.getRenderer(), true);
					recorder.setSubtype(String.valueOf(localDataStore
							.getRenderer().getPageIndex()));
					break;
				case 3:
					modeButton.setText("点说");
					startButton.setVisibility(View.GONE);
					webView.loadUrl("javascript:androidspokenModeJS(6)");
					webView.loadUrl("javascript:androidspokenXlRecordShowJS()");
					webView.loadUrl("javascript:androidspokenXlScoreShowJS()");
					webView.loadUrl("javascript:androidXlHeightDowJS()");
					webView.loadUrl("javascript:androidspokenXlScoreHideJS()");
					recorder.setMode(modeCodes[3]);
					recorder.setTeststruct(localDataStore.getRenderer(), true);
					recorder.setSubtype(String.valueOf(localDataStore
							.getRenderer().getPageIndex()));
					break;
				default:
					break;
				}
				// 关闭弹窗
				if (modePopup.isShowing()) {
					modePopup.dismiss();
				}
			}
		});
	}

	/**
	 * Builds the question dropdown over basicInfoList. Picking an item requests that question's
	 * data through CourseRequest before the page is rebuilt.
	 */
	private void initTestPopup() {
		View testView = LayoutInflater.from(this).inflate(
				R.layout.ts_component_list_view, null);

		testPopup = new PopupWindow(testView, screenWidth / 2,
				screenHeight / 4, true);
		testPopup.setFocusable(true);
		testPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));

		ListView testListView = (ListView) testView.findViewById(R.id.listView);
		testListAdapter = new BasicInfoAdapter(this, basicInfoList);
		testListView.setAdapter(testListAdapter);
		testListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The old id is kept so a failed request can restore testId and testName.
				final String previousTestId = testId;
				testId = basicInfoList.get(position).getTestId();
				resolveTestName(basicInfoList, testId);

				CourseRequest mRequestForStudyPage = new CourseRequest(
						SpokenBasicActivity.this);

				mRequestForStudyPage.requestPracticeTests(testId,
						new CourseRequest.PracticeTestCallback() {

							@Override
							public void onPracticeTestsLoaded(
									PracticeTestsBean bean) {
								// bean可能为空
								if (bean != null) {
									practiceTests = bean;
									testParents = practiceTests.getInfo()
											.getTests().getTestParentList();
									LocalTestDataHelper localTestDataHelper = new LocalTestDataHelper();
									// Proficiency for the chosen question is read from the fresh
									// test tree for the new testId.
									proficiency = localTestDataHelper
											.getTestLevel(
													testParents,
													SpokenBasicActivity.this.testId);
								}
								// If bean was null, practiceTests and proficiency still hold the
								// previous question's values here, and contentHtml is built from
								// them with the new testId.
								proficiencyText.setText("熟练度：" + proficiency
										+ "%");
								testNameButton.setText(testName);
								// Order matters: contentHtml must be rebuilt before loadPage,
								// which wraps it and writes a file named after testId.
								contentHtml = localDataStore
										.loadTestQuestion(practiceTests,
												testId,
												SpokenBasicActivity.this);
								// 加载html
								loadPage(webView);
								updateControls();

								if (testPopup.isShowing()) {
									testPopup.dismiss();
								}
								if (webView != null) {
									webView.loadUrl("javascript:androidXlCallJS(1,0,1,'',1)");
									webView.loadUrl("javascript:androidEndTotalCountDownJS()");
								}
							}

							@Override
							public void onError(String message) {
								// Only the id and the name are rolled back; the popup stays open
								// and the page keeps the old question.
								testId = previousTestId;
								resolveTestName(basicInfoList, testId);
							}
						});
			}
		});
	}

	/**
	 * Reads the intent extras, creates the helpers and renders the first question. It must follow
	 * initView because it sets text on the buttons and loads the WebView. testMode from the intent
	 * indexes modeNames, so the intent is expected to carry a value from 0 to 3.
	 */
	private void initData() {
		// time
		timeFormat = new SimpleDateFormat("mm:ss");
		dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		// screen
		DisplayMetrics screenMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(screenMetrics);
		screenWidth = screenMetrics.widthPixels;
		screenHeight = screenMetrics.heightPixels;

		// sharedPrefs
		configStore = new SharedPrefsHelper(this);

		// intent
		Intent intent = getIntent();
		basicInfoList = new ArrayList<BasicInfo>();
		// kwList is required: the list is built from it before testId is resolved against it.
		basicInfoList.addAll((List) (intent.getSerializableExtra("kwList")));
		practiceTests = (PracticeTestsBean) intent
				.getSerializableExtra("PracticeTestsBean");
		// proficiency defaults to -1 when textLevel is missing, and is shown as the level at the
		// start of this session.
		proficiency = intent.getIntExtra("textLevel", -1);
		testId = intent.getStringExtra("testId");
		resolveTestName(basicInfoList, testId);

		testMode = intent.getIntExtra("testMode", -1);
		// launchMode 1 marks a unit launch: it selects the unit save and the result screen's which
		// value 4. Any other value uses the standard path.
		launchMode = intent.getIntExtra("mode", 0);

		// data
		modeNames = new String[] { "朗读", "跟读", "点读", "点说" };
		modeCodes = new String[] { "1", "3", "7", "6" };
		// jsInterface
		jsInterface = new JsForAndroid();

		// recorder
		recorder = new ExamAudioPlayer(this);
		// Marks the recorder as in basic practice; onDestroy clears this flag again.
		recorder.setBasic(true);// 说明是基础练习
		// 本地html
		localDataStore = new SpokenHtmlBuilder();
		// content
		modeButton.setText(modeNames[testMode]);
		testNameButton.setText(testName);

		// The question HTML must be built before loadPage, which embeds contentHtml.
		contentHtml = localDataStore.loadTestQuestion(practiceTests, testId,
				this);
		// 加载html
		loadPage(webView);
		// 熟练度
		proficiencyText.setText("熟练度：" + proficiency + "%");
		proficiencyText.getPaint().setAntiAlias(true);
		// setFlags replaces all paint flags, so anti-aliasing is set again alongside the
		// underline.
		proficiencyText.getPaint().setFlags(
				Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		recorder.setWebView(webView);
		updateControls();
	}

	/**
	 * Looks up every view used later. It runs first in onCreate because the other setup steps read
	 * these fields.
	 */
	private void initView() {
		// 提交
		submitImageView = (ImageView) findViewById(R.id.submit);
		// WebView
		webView = (WebView) findViewById(R.id.spoken_webView);
		endButton = (Button) findViewById(R.id.end);
		modeButton = (Button) findViewById(R.id.mode);
		testNameButton = (Button) findViewById(R.id.test_name);
		startButton = (Button) findViewById(R.id.start);
		proficiencyText = (TextView) findViewById(R.id.proficiency_btn);
		timerText = (TextView) findViewById(R.id.clock);
	}

	/**
	 * Dims the window behind the popups. Exactly 1 restores the window and clears FLAG_DIM_BEHIND;
	 * any other value, such as the 0.5 used when a popup opens, sets the flag.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		if (bgAlpha == 1) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		getWindow().setAttributes(lp);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		showResult();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Submit saves lastScore with an empty audio path and answer, using the unit path when
		// launchMode is 1.
		case R.id.submit:
			if (launchMode == 1) {// 单元模块
				saveScoreForUnit(lastScore, "", "");
			} else {
				saveScore(lastScore, "", "");
			}
			break;
		case R.id.end:
			Toast.makeText(SpokenBasicActivity.this, "结束", Toast.LENGTH_SHORT)
					.show();
			break;
		// Only one popup shows at a time: the other one is closed first, the background is dimmed
		// and playback is paused. The popup's dismiss listener undoes this.
		case R.id.mode:
			if (testPopup.isShowing()) {
				testPopup.dismiss();
			}
			modePopup.showAsDropDown(modeButton);
			backgroundAlpha(0.5f);
			recorder.pausePlayback();
			break;
		case R.id.test_name:
			if (modePopup.isShowing()) {
				modePopup.dismiss();
			}
			testPopup.showAsDropDown(testNameButton);
			backgroundAlpha(0.5f);
			recorder.pausePlayback();
			break;
		// Start is visible only in modes 0 and 1. Recording waits for the microphone permission;
		// the proceed and cancel callbacks do nothing here.
		case R.id.start:
			checkPermission(Manifest.permission.RECORD_AUDIO, "0",
					new PermissionUtils.PermissionCallback() {
						@Override
						public void onGranted() {
							// In mode 1, for example, this sends androidspokenModeJS(3), the code
							// taken from modeCodes.
							webView.loadUrl("javascript:androidspokenModeJS("
									+ modeCodes[testMode] + ")");
							webView.loadUrl("javascript:androidspokenXlRecordShowJS()");
							webView.loadUrl("javascript:androidXlHeightDowJS()");
							webView.loadUrl("javascript:androidXlCallJS(1,0,1,'',1)");
							webView.loadUrl("javascript:androidspokenXlScoreShowJS()");
							webView.loadUrl("javascript:androidspokenXlScoreHideJS()");
							recorder.setMode(modeCodes[testMode]);
							recorder.setTeststruct(localDataStore.getRenderer(),
									true);
							// A single-entry list holding 0 is passed as the per-item scores,
							// together with fullScore.
							List<Float> scoreList = new ArrayList<Float>();
							scoreList.add((float) 0);
							recorder.setEachScore(fullScore, scoreList);
							startButton.setVisibility(View.GONE);

							// An empty control list is passed, and the subtype is the renderer's
							// current page index.
							ArrayList<TestCtrlInfos> testCtrlInfosList = new ArrayList<TestCtrlInfos>();
							recorder.startSpokenExercise(testCtrlInfosList,
									testId, modeCodes[testMode], String
											.valueOf(localDataStore
													.getRenderer().getPageIndex()));
						}

						@Override
						public void onProceed() {
						}

						@Override
						public void cancel() {
						}
					});

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spoken_basic_layout);
		initView();
		initData();
		initModePopup();
		initTestPopup();
		bindListeners();
		startTimer();
	}

	@Override
	protected void onDestroy() {
		if (recorder != null) {
			recorder.setBasic(false);
			recorder.releaseSpokenExercise();
		}
		if (timerHandler != null) {
			timerHandler.removeMessages(176 + 0);
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (recorder != null) {
			recorder.pausePlayback();
		}
		updateControls();
	}

	/**
	 * Exposed to the page as jsToAndroid by loadPage. The page calls spokenProblemAudio with a
	 * sentence number and a mode code.
	 */
	public class JsForAndroid {
		@JavascriptInterface
		public void spokenProblemAudio(final String mp3No, boolean isAutoMode,
				final String mode) {
			// Any previous resource is released first, and the rest runs only in modes 2 and 3.
			// Code "6" records once the microphone permission is granted; code "7" only plays the
			// sentence audio. mp3No must be numeric, or parseInt throws.
			recorder.releaseResource();
			if (testMode > 1) {
				recorder.setTeststruct(localDataStore.getRenderer(), true);
				recorder.setSubtype(String.valueOf(localDataStore.getRenderer()
						.getPageIndex()));
				if (mode.equals("6")) {
					checkPermission(Manifest.permission.RECORD_AUDIO, "0",
							new PermissionUtils.PermissionCallback() {
								@Override
								public void onGranted() {
									recorder.againExercise(testId, mode,
											Integer.parseInt(mp3No));
								}

								@Override
								public void onProceed() {
								}

								@Override
								public void cancel() {
								}
							});

				} else if (mode.equals("7")) {
					recorder.startPlaySentenceMp3WithMode(testId,
							Integer.parseInt(mp3No), mode);
				}
			}
		}
	}

	/**
	 * startTime is stamped once here, and both save methods later parse it back to compute the
	 * duration.
	 */
	private void startTimer() {
		// 时间
		startTime = dateTimeFormat.format(new Date(System.currentTimeMillis()));
		timerHandler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Removing queued ticks before posting the next keeps at most one pending. After
				// 75 ticks elapsedMillis is 75000, which mm:ss shows as 01:15.
				if (msg.what == 176 + 0) {
					timerHandler.removeMessages(176 + 0);
					elapsedMillis = elapsedMillis + 1000;
					timerText.setText(timeFormat.format(new Date(elapsedMillis)));
					timerHandler.sendEmptyMessageDelayed(176 + 0, 1000);
				}
			}
		};
		timerHandler.sendEmptyMessageDelayed(176 + 0, 1000);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void loadPage(WebView webView) {
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}
		});
		// ====拼接html,写入文件后再加载====
		pageHtml = htmlHeader;
		pageHtml += htmlScripts;
		pageHtml += "<div class=\"spoken_xl_webView spoken_again_webView\">";
		pageHtml += "<div class=\"spoken_xl_content\">";
		pageHtml += contentHtml;
		pageHtml += "</div>";
		pageHtml += "</div>";
		pageHtml += "<div class=\"spoken_xl_border\">";
		pageHtml += "<div class=\"spoken_xl_color spoken_again_color\">";
		pageHtml += "<div class=\"spoken_xl_relative_div spoken_again_relative_div\">";
		pageHtml += "<div class=\"spoken_xl_play_btn_box\">";
		pageHtml += "<div class=\"xl_recording \">正在录音</div>";
		pageHtml += "<div class=\"xl_wave_cnt\">";
		pageHtml += "<div class=\"w_left\">";
		pageHtml += "<i></i><i></i><i></i><i></i><i></i><i></i><i></i><i></i><i></i><i></i><i></i><i></i><i></i><i></i><i></i><i></i>";
		pageHtml += "</div>";
		pageHtml += "<div class=\"time_box\">";
		pageHtml += "<span class=\"minute\"></span> : <span class=\"second\"></span>";
		pageHtml += "</div>";
		pageHtml += "<div class=\"w_right\">";
		pageHtml += "<i></i><i></i><i></i><i></i><i></i><i></i><i></i><i></i><i></i><i></i><i></i><i></i><i></i><i></i><i></i><i></i>";
		pageHtml += "</div>";
		pageHtml += "</div>";
		pageHtml += "</div>";
		pageHtml += "</div>";
		pageHtml += "</div>";
		pageHtml += "</div>";
		pageHtml += "</div>";

		pageHtml += "</body></html>";

		// The file copy is written before loading. If storage is unavailable, writeHtmlFile
		// returns and the page still loads from the string.
		writeHtmlFile(pageHtml, testId + "");

		WebSettings webSettings = webView.getSettings();
		webSettings.setAllowFileAccess(true);
		webSettings.setSupportZoom(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDisplayZoomControls(false);

		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadWithOverviewMode(true);// 适应屏幕
		// Registered on every call; JavaScript on the page reaches JsForAndroid as
		// window.jsToAndroid.
		webView.addJavascriptInterface(jsInterface, "jsToAndroid");
		String filePath = StorageUtils.getRootDir(5000) + "/html/";
		// The base URL points at the written file's location, giving the page a file origin in the
		// html directory. The content itself comes from pageHtml.
		webView.loadDataWithBaseURL("file:///" + filePath + testId + ".html",
				pageHtml, "text/html", "utf-8", null);
	}

	/**
	 * 去掉换行符及其前面的空白
	 */
	private String stripWhitespace(String text) {
		// 判断目标是否为空
		String dest = "";
		// Each newline and the whitespace before it are removed, so "ab  \ncd" becomes "abcd".
		// Spaces elsewhere stay, and null or empty input returns an empty string.
		if (!TextUtils.isEmpty(text)) {
			Pattern p = Pattern.compile("\\s*\n");
			Matcher m = p.matcher(text);
			dest = m.replaceAll("");
		}
		return dest;
	}

	/**
	 * Sets the controls for testMode. Modes 2 and 3 hide start and show the record panel. Modes 0
	 * and 1 show start labelled with the mode name, such as 开始跟读 for mode 1, and hide the panel.
	 * It reads webView and modeNames, so it can only run after initData.
	 */
	private void updateControls() {
		// 点读、点说
		if (testMode > 1) {
			startButton.setVisibility(View.GONE);
			webView.loadUrl("javascript:androidspokenXlRecordShowJS()");
			webView.loadUrl("javascript:androidXlHeightDowJS()");
		} else {
			startButton.setVisibility(View.VISIBLE);
			startButton.setText("开始" + modeNames[testMode]);

			webView.loadUrl("javascript:androidspokenXlRecordHideJS()");
			webView.loadUrl("javascript:androidXlHeightJS()");
		}
	}

	/**
	 * Saves one attempt for a standard launch. It writes a practice record and two test records,
	 * updates the per-question level and copies it into three course tables, then uploads and, on
	 * success, opens the result screen. The progress dialog is shown only if one already exists.
	 * The parameter named String carries the audio path stored in the Mp3 column.
	 */
	private void saveScore(float score, String String, final String answer) {
		if (progressDialog != null && !progressDialog.isShowing()) {
			progressDialog.show();
		} // 显示进度对话框
		Log.i(logTag, "score--->" + score);
		SQLiteDatabase db = MyApplication.getInstance().getWriteDatabase();
		SQLiteDatabase db_course = MyApplication.getInstance().getReadDatabase();
		Date date = new Date(System.currentTimeMillis());
		String dateString = dateTimeFormat.format(date);
		Date startDate = null, endDate = null;
		try {
			startDate = dateTimeFormat.parse(startTime);
			endDate = dateTimeFormat.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Duration is the whole seconds between startTime and now; 10:00:00 to 10:02:05 gives 125.
		String durationTime = String.valueOf((endDate.getTime() - startDate
				.getTime()) / 1000);

		// 保存ts_practice_record
		Log.i(logTag, "ts_practice_record--->" + score);
		// Every attempt writes practice_type 7 and submit time 1970-01-01 00:00:00. Grade, version
		// and unit come from shared preferences.
		db.execSQL(
				"insert into ts_practice_record (id,practice_type,practice_id,grade_id,version_id,unit,complete_time,duration_time,submit_time,score,ascore,comment,is_comment,user_id) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] { "", 7, 0, configStore.getString3("gradeId"),
						configStore.getString3("versionId"),
						configStore.getString3("unitId"), dateString,
						durationTime, "1970-01-01 00:00:00", score, fullScore,
						"", "", MyApplication.getUserId() });

		// 取得temp表的localid
		String sql_query = "SELECT max(localid) FROM ts_practice_record ";
		// The largest localid is taken as the row just inserted, and it links the test records to
		// that row.
		Cursor temp = db.rawQuery(sql_query, null);
		int localid = 0;
		try {
			while (temp.moveToNext()) {
				localid = temp.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (temp != null && !temp.isClosed()) {
				temp.close();
			}
		}
		// 保存ts_test_record
		Log.i(logTag, "ts_test_record--->" + score);
		// Two identical test records are written, differing only in item_order 0 and 1, which
		// matches the two ts_personal_test_level rows inserted below.
		db.execSQL(
				"insert into ts_test_record (id,practice_record_localid,practice_record_id,test_type,qstype,item_order,qsnum,test_id,answer,score,ascore,comment,Mp3,user_id) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] { "", localid, "", 0, this.questionType, 0, 1,
						this.testId, answer, score, fullScore, "", String,
						MyApplication.getUserId() });
		db.execSQL(
				"insert into ts_test_record (id,practice_record_localid,practice_record_id,test_type,qstype,item_order,qsnum,test_id,answer,score,ascore,comment,Mp3,user_id) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] { "", localid, "", 0, this.questionType, 1, 1,
						this.testId, answer, score, fullScore, "", String,
						MyApplication.getUserId() });

		// 更新个人题目等级
		Cursor tempCursor = db
				.rawQuery(
						"select practice_times,right_times,level,last_time from ts_personal_test_level where test_id = ? order by item_order",
						new String[] { String.valueOf(testId) });

		// practice_times stays -1 as a marker when no level row exists for testId.
		int practice_times = -1, right_times, testLevel, testLevel_time = 0;
		String last_time;
		try {
			while (tempCursor.moveToNext()) {
				practice_times = tempCursor.getInt(0);
				right_times = tempCursor.getInt(1);
				testLevel = tempCursor.getInt(2);
				last_time = tempCursor.getString(3);

				// A pass needs strictly more than 60 percent. With fullScore 100, a score of 61
				// sets level 100 and counts a right answer, while 60 goes through calculateLevel.
				if (score > fullScore * 0.6) {
					right_times++;
					testLevel_time = 100;
				} else {
					testLevel_time = calculateLevel(last_time, dateString,
							testLevel, score / fullScore);
				}
				Log.i(logTag, "Nawlevel--->" + testLevel_time);
				// The update has no item_order filter, so each pass of the loop writes all rows
				// for testId. The level from the last row read is the one left in testLevel_time.
				db.execSQL(
						"update ts_personal_test_level set practice_times = ?,right_times = ?,level = ?,last_time = ? where test_id = ?",
						new Object[] { practice_times + 1, right_times,
								testLevel_time, dateString, testId });
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (tempCursor != null && !tempCursor.isClosed()) {
				tempCursor.close();
			}
		}
		// On a first attempt both item_order rows are created with practice_times 1. A failed
		// score is levelled with no time history; for example, 40 of 100 gives 28.
		if (practice_times == -1) {
			int right_time = 0;
			if (score > fullScore * 0.6) {
				right_time++;
				testLevel_time = 100;
			} else {
				testLevel_time = calculateLevel("0", dateString, 0, score
						/ fullScore);
			}

			db.execSQL(
					"insert into ts_personal_test_level(id,type,test_id,item_order,user_id,practice_times,right_times,level,last_time) values (?,?,?,?,?,?,?,?,?)",
					new Object[] { "", 1, testId, 0,
							MyApplication.getUserId(), 1, right_time,
							testLevel_time, dateString });
			Log.i(logTag, "不存在插入--->" + testLevel_time);
			db.execSQL(
					"insert into ts_personal_test_level(id,type,test_id,item_order,user_id,practice_times,right_times,level,last_time) values (?,?,?,?,?,?,?,?,?)",
					new Object[] { "", 1, testId, 1,
							MyApplication.getUserId(), 1, right_time,
							testLevel_time, dateString });
		}

		// 更新熟练度
		Log.i(logTag, "ts_test_unit_level_local->" + testLevel_time);
		// The same level is written to all three course level tables for this TestId.
		db_course
				.execSQL(
						"update ts_test_unit_level_local set "
								+ "Level = ? where TestId = ?",
						new Object[] { testLevel_time, testId });
		db_course
				.execSQL(
						"update ts_test_unit_level_cities set "
								+ "Level = ? where TestId = ?",
						new Object[] { testLevel_time, testId });
		db_course
				.execSQL(
						"update ts_test_unit_level_classic set "
								+ "Level = ? where TestId = ?",
						new Object[] { testLevel_time, testId });
		// showResult writes newLevel into basicInfoList for the current question.
		newLevel = testLevel_time;

		// 上传生成管理数据
		List<TestInfo> tempList = (new TestRecordHelper(this))
				.buildPracticeOrder(practiceTests).getTestList();
		// 后面批量上传的参数
		Map<String, String> uploadMap = (new TestRecordHelper(this))
				.buildUploadPracticeMap(configStore.getString3("unitId"), "0",
						startTime, fullScore, score, 7, "0", "");
		// testDetailList
		List<Map<String, String>> testDetailList = new ArrayList<Map<String, String>>();
		Map<String, String> testDetail = (new TestRecordHelper(this))
				.buildRecordMapSimple("", "999", "0", "", questionType + "",
						tempList.get(0).getTypeId() + "", "0",
						tempList.get(0).getQsNum() + "",
						(tempList.get(0)).getTestId(), "kouyu", score + "",
						fullScore + "", "", "", MyApplication.getUserId() + "",
						"");
		testDetailList.add(testDetail);

		// 批量上传生成测试数据
		PracticeSubmitter practiceSubmitter = new PracticeSubmitter(this);
		// The upload runs after the local writes. A failure shows the message and stays on the
		// screen; success goes to showResult.
		practiceSubmitter.uploadPracticeRecord(uploadMap, testDetailList,
				new PracticeSubmitter.UploadRecordCallback() {
					@Override
					public void onSuccess(UploadPracticeRecordBean bean) {
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						if (bean != null) {
							Toast.makeText(SpokenBasicActivity.this, "练习记录保存成功",
									Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(SpokenBasicActivity.this,
									"上传练习记录成功，返回数据出错", Toast.LENGTH_LONG).show();
						}
						showResult();
					}

					@Override
					public void onFail(String msg) {
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						if (!TextUtils.isEmpty(msg)) {
							Toast.makeText(SpokenBasicActivity.this, msg,
									Toast.LENGTH_LONG).show();
						}

					}

				});
	}

	/*
	 * 各题目的熟练度, 当前题目使用传入的level
	 */
	private Map<String, Integer> buildLevelMap(List<BasicInfo> basicInfoList2,
			String testId2,
			int level) {
		// Maps every question's testId to its level from the list, except testId2, which gets
		// level. A testId listed twice keeps the later entry, and a null list gives an empty map.
		Map<String, Integer> levelMap = new HashMap<String,Integer>();
		if (basicInfoList2 != null) {
			for (int i = 0; i < basicInfoList2.size(); i++) {
				if (basicInfoList2.get(i).getTestId().equals(testId2)) {
					levelMap.put(basicInfoList2.get(i).getTestId(), level);
				} else {
					levelMap.put(basicInfoList2.get(i).getTestId(),
							basicInfoList2.get(i).getLevel());
				}
			}
		}
		return levelMap;
	}

	/**
	 * Unit-launch variant of saveScore, with the same local writes and level rules. It differs by
	 * writing version_id 33 and unit 0 to the practice record, building the upload with
	 * buildUploadTestMap and "33", and not showing the progress dialog first.
	 */
	private void saveScoreForUnit(float score, String String, String answer) {
		Log.i(logTag, "score--->" + score);
		SQLiteDatabase db = MyApplication.getInstance().getWriteDatabase();
		SQLiteDatabase db_course = MyApplication.getInstance().getReadDatabase();
		Date date = new Date(System.currentTimeMillis());
		String dateString = dateTimeFormat.format(date);
		Date startDate = null, endDate = null;
		try {
			startDate = dateTimeFormat.parse(startTime);
			endDate = dateTimeFormat.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String durationTime = String.valueOf((endDate.getTime() - startDate
				.getTime()) / 1000);
		// 保存ts_practice_record
		Log.i(logTag, "ts_practice_record--->" + score);
		db.execSQL(
				"insert into ts_practice_record (id,practice_type,practice_id,grade_id,version_id,unit,complete_time,duration_time,submit_time,score,ascore,comment,is_comment,user_id) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] { "", 7, 0, configStore.getString3("gradeId"), 33,
						0, dateString, durationTime, "1970-01-01 00:00:00",
						score, fullScore, "", "", MyApplication.getUserId() });

		// 取得temp表的localid
		String sql_query = "SELECT max(localid) FROM ts_practice_record ";
		Cursor temp = db.rawQuery(sql_query, null);
		int localid = 0;
		try {
			while (temp.moveToNext()) {
				localid = temp.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (temp != null && !temp.isClosed()) {
				temp.close();
			}
		}
		// 保存ts_test_record
		Log.i(logTag, "ts_test_record--->" + score);
		db.execSQL(
				"insert into ts_test_record (id,practice_record_localid,practice_record_id,test_type,qstype,item_order,qsnum,test_id,answer,score,ascore,comment,Mp3,user_id) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] { "", localid, "", 0, this.questionType, 0, 1,
						this.testId, answer, score, fullScore, "", String,
						MyApplication.getUserId() });
		db.execSQL(
				"insert into ts_test_record (id,practice_record_localid,practice_record_id,test_type,qstype,item_order,qsnum,test_id,answer,score,ascore,comment,Mp3,user_id) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
				new Object[] { "", localid, "", 0, this.questionType, 1, 1,
						this.testId, answer, score, fullScore, "", String,
						MyApplication.getUserId() });

		// 更新个人题目等级
		Cursor tempCursor = db
				.rawQuery(
						"select practice_times,right_times,level,last_time from ts_personal_test_level where test_id = ? order by item_order",
						new String[] { String.valueOf(testId) });

		int practice_times = -1, right_times, testLevel, testLevel_time = 0;
		String last_time;
		try {
			while (tempCursor.moveToNext()) {
				practice_times = tempCursor.getInt(0);
				right_times = tempCursor.getInt(1);
				testLevel = tempCursor.getInt(2);
				last_time = tempCursor.getString(3);

				if (score > fullScore * 0.6) { // 60%为正确
					right_times++;
					testLevel_time = 100;
				} else {
					testLevel_time = calculateLevel(last_time, dateString,
							testLevel, score / fullScore);
					Log.i(logTag, "Nawlevel--->" + testLevel_time);
				}
				db.execSQL(
						"update ts_personal_test_level set practice_times = ?,right_times = ?,level = ?,last_time = ? where test_id = ?",
						new Object[] { practice_times + 1, right_times,
								testLevel_time, dateString, testId });
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (tempCursor != null && !tempCursor.isClosed()) {
				tempCursor.close();
			}
		}
		if (practice_times == -1) {
			int right_time = 0;
			if (score > fullScore * 0.6) {
				right_time++;
				testLevel_time = 100;
			} else {
				testLevel_time = calculateLevel("0", dateString, 0, score
						/ fullScore);
			}
			db.execSQL(
					"insert into ts_personal_test_level(id,type,test_id,item_order,user_id,practice_times,right_times,level,last_time) values (?,?,?,?,?,?,?,?,?)",
					new Object[] { "", 1, testId, 0,
							MyApplication.getUserId(), 1, right_time,
							testLevel_time, dateString });
			Log.i(logTag, "不存在插入--->" + testLevel_time);
			db.execSQL(
					"insert into ts_personal_test_level(id,type,test_id,item_order,user_id,practice_times,right_times,level,last_time) values (?,?,?,?,?,?,?,?,?)",
					new Object[] { "", 1, testId, 1,
							MyApplication.getUserId(), 1, right_time,
							testLevel_time, dateString });
		}

		// 更新熟练度
		Log.i(logTag, "ts_test_unit_level_local->" + testLevel_time);
		db_course
				.execSQL(
						"update ts_test_unit_level_local set "
								+ "Level = ? where TestId = ?",
						new Object[] { testLevel_time, testId });
		db_course
				.execSQL(
						"update ts_test_unit_level_cities set "
								+ "Level = ? where TestId = ?",
						new Object[] { testLevel_time, testId });
		db_course
				.execSQL(
						"update ts_test_unit_level_classic set "
								+ "Level = ? where TestId = ?",
						new Object[] { testLevel_time, testId });
		newLevel = testLevel_time;

		// 上传生成管理数据
		List<TestInfo> tempList = (new TestRecordHelper(this))
				.buildPracticeOrder(practiceTests).getTestList();
		// 后面批量上传的参数
		Map<String, String> uploadMap = (new TestRecordHelper(this))
				.buildUploadTestMap("33", configStore.getString3("unitId"), "0",
						startTime, fullScore, score, 7, "0", "");
		// testDetailList
		List<Map<String, String>> testDetailList = new ArrayList<Map<String, String>>();
		Map<String, String> testDetail = (new TestRecordHelper(this))
				.buildRecordMapSimple("", "999", "0", "", questionType + "",
						tempList.get(0).getTypeId() + "", "0",
						tempList.get(0).getQsNum() + "",
						(tempList.get(0)).getTestId(), "kouyu", score + "",
						fullScore + "", "", "", MyApplication.getUserId() + "",
						"");
		testDetailList.add(testDetail);

		// 批量上传生成测试数据
		PracticeSubmitter practiceSubmitter = new PracticeSubmitter(this);
		// Success again leads to showResult, which marks this launch with which value 4.
		practiceSubmitter.uploadPracticeRecord(uploadMap, testDetailList,
				new PracticeSubmitter.UploadRecordCallback() {
					@Override
					public void onSuccess(UploadPracticeRecordBean bean) {
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						if (bean != null) {
							Toast.makeText(SpokenBasicActivity.this, "练习记录保存成功",
									Toast.LENGTH_LONG).show();
						} else {
							Toast.makeText(SpokenBasicActivity.this,
									"上传练习记录成功，返回数据出错", Toast.LENGTH_LONG).show();
						}
						showResult();
					}

					@Override
					public void onFail(String msg) {
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						if (!TextUtils.isEmpty(msg)) {
							Toast.makeText(SpokenBasicActivity.this, msg,
									Toast.LENGTH_LONG).show();
						}

					}

				});
	}

	// 显示结果界面
	private void showResult() {
		// Stops audio and the clock and closes any popup, then passes two views of progress. The
		// map holds the entry level, proficiency, for the current question, while basicInfoList
		// gets newLevel. newLevel is 0 if nothing was saved, as on a back press without a score.
		// The activity finishes after starting HistoryActivity.
		recorder.pausePlayback();
		recorder.releaseResource();
		timerHandler.removeMessages(176 + 0);
		// 关闭弹窗
		if (testPopup != null && testPopup.isShowing()) {
			testPopup.dismiss();
		}
		if (modePopup != null && modePopup.isShowing()) {
			modePopup.dismiss();
		}
		resultMap = new MyMap();
		resultMap.setMap(buildLevelMap(basicInfoList, testId, proficiency));
		for (int i = 0; i < basicInfoList.size(); i++) {
			if (basicInfoList.get(i).getTestId().equals(testId)) {
				basicInfoList.get(i).setLevel(newLevel);
			}
		}
		Log.d(logTag, "startResultActivity: textLevel=" + proficiency);
		Log.d(logTag, "startResultActivity: Newlevel=" + newLevel);
		Intent resultIntent = new Intent(this, HistoryActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("map", resultMap);
		// which tells HistoryActivity the launch type: 4 for a unit launch, 3 otherwise.
		if (launchMode == 1) {// 单元
			bundle.putInt("which", 4);
		} else {
			bundle.putInt("which", 3);
		}
		resultIntent.putExtras(bundle);
		resultIntent.putExtra("kwList", (Serializable) basicInfoList);
		startActivity(resultIntent);
		finish();
	}

	/**
	 * Writes content as fileName.html under the html directory of the storage root. It returns
	 * without writing when external storage is not mounted or getRootDir reports NO_PATH, and
	 * shows a toast in the second case. An existing file is overwritten, the bytes use the
	 * platform default charset, and any I/O error is logged.
	 */
	private void writeHtmlFile(String content, String fileName) {
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Log.d("TestFile", "SD card is not avaiable/writeable right now.");
			return;
		}
		try {
			String rootDir = StorageUtils.getRootDir(5000);
			if ("NO_PATH".equals(rootDir)) {
				Toast.makeText(SpokenBasicActivity.this, "存储空间不足",
						Toast.LENGTH_SHORT).show();
				return;
			}
			String filePath = rootDir + "/html/";
			File path1 = new File(filePath);
			// The directory is created on demand; the second existence check below repeats this
			// for the same path.
			if (!path1.exists() && !path1.isDirectory()) {
				path1.mkdirs();
			}
			String htmlFileName = fileName + ".html";
			File path = new File(filePath);
			File file = new File(filePath + htmlFileName);
			if (!path.exists()) {
				Log.d("TestFile", "Create the path:" + filePath);
				path.mkdirs();
			}
			if (!file.exists()) {
				Log.d("TestFile", "Create the file:" + htmlFileName);
				file.createNewFile();
			}
			FileOutputStream stream = new FileOutputStream(file);
			stream.write(content.getBytes());
			stream.close();
		} catch (Exception e) {
			Log.e("TestFile", "Error on writeFilToSD.");
			e.printStackTrace();
		}
	}
}
