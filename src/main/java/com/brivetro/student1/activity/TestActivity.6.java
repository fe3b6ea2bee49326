package com.brivetro.student1.activity;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.CheckVersionBean;
import com.brivetro.student1.entity.ListViewInfo;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.SmartTestInfo;
import com.brivetro.student1.entity.StartCompetitionBean;
import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.entity.TestOrderInfo;
import com.brivetro.student1.utils.AppUpdateManager;
import com.brivetro.student1.utils.CountEvent;
import com.brivetro.student1.utils.HomeworkConfigReader;
import com.brivetro.student1.utils.HtmlQuestionBuilder;
import com.brivetro.student1.utils.ImageUploadHelper;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.utils.SubmitDialog;
import com.brivetro.student1.utils.TestOrderBuilder;
import com.brivetro.student1.utils.TestRecordHelper;
import com.brivetro.student1.utils.ExamAudioPlayer;
import com.brivetro.student1.utils.keyboard.InputKeyboard;
import com.brivetro.student1.utils.keyboard.KeyboardPopup;
import com.brivetro.student1.view.MyListView;
import com.brivetro.student1.view.MyWebView;
import com.brivetro.student1.view.TimeView;
import com.brivetro.student1.view.MessageDialogBuilder;
import com.brivetro.student1.view.ActionCallback;
import com.tstudy.blepenlib.data.PenPoint;
import com.ypy.eventbus.EventBus;

import app.net.callback.PracticeContract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 练习考试页面
 */
public class TestActivity extends ActivityManager implements View.OnClickListener {
	private MyApplication app = MyApplication.getInstance();
	public boolean hasCompleteTest;
	TestRecordHelper testCalculator;
	private HomeworkConfigReader configDecoder;

	int testMode;
	String workId;
	String courseCode;
	Bundle arguments;
	Bitmap bitmap;
	int testIndex;

	List<TestInfo> testInfos;
	private List<String> testIdList;
	private List<List<String>> answerGroups;
	private List<ListViewInfo> listItems;
	private List<SmartTestInfo> smartTestList;

	private SQLiteDatabase database = app.getDatabase();
	private Map<String, ArrayList<ArrayList<PenPoint>>> strokeMap;

	private int savedIndex = 0;
	private boolean isSubmitting = false;
	private int currentIndex;
	public int activeTab = 0;
	private String answerTypeCode;
	private String lastQuestionType;
	private int currentQsIndex;
	private int typeIndex;
	private int countdownMode = 1;
	private int minuteCounter = 0;
	private boolean hasTimer = false;
	private String answerJson;
	private float lastScore;
	private int pendingOpenType;
	private int timeRemaining;
	private String cachedParam = "";

	Handler uiHandler = new Handler();
	String comment = "";
	float totalScore;

	private MessageDialogBuilder alertDialogHelper;
	private HtmlQuestionBuilder audioHelper;
	private ExamAudioPlayer answerHelper;
	private TestOrderBuilder testOrderBuilder;
	private SubmitDialog dialogHelper;
	private InputKeyboard inputKeyboard;
	private KeyboardPopup keyboardPopup;
	private PracticeContract imageLoader;
	private ImageUploadHelper networkHelper;
	private SharedPrefsHelper inputPrefs;//监听输入法
	SharedPrefsHelper cacheHelper;
	private ListInfoAdapter cardAdapter;
	private MyWebView webView;
	private MyListView listView;
	private TimeView timeView;
	private Button actionButton;
	private ImageView backImage;
	private ImageView iconImage;
	private RelativeLayout bottomLayout;
	private RelativeLayout bottomLayout2;
	private RelativeLayout extraLayout;
	private ProgressDialog progressDialog;
	private String pageTitle;
	private String typeId;
    private int homeworkType;
	private boolean isCloudHw=false;
	private int hwModel = 0;// 作业模式，2 为考试模式
	private int canPracticeTimes = Integer.MAX_VALUE;
	private boolean isScoreDisplay=true;
	private  boolean isStatusLinked;
	private  boolean isKnowledgeLinked;
	private StartCompetitionBean competitionBean;
	private String testId;
	private String submitFlag = "0";
	private String statusB = "1";
	private String inputHint="";
	private String inputFocusId="";
	private Integer practiceTimes = 9999;

	/**
	 * Returns true only if at least 1000 ms have passed since the previous call. The timestamp is
	 * updated on every call, including rejected ones, so a run of taps less than a second apart
	 * keeps being rejected.
	 */
	private static boolean isFastClick() { // 防止快速点击
		long l = System.currentTimeMillis();
		boolean flag = false;
		if ((l - lastBackPressTime) >= 1000l) { // 如果超过1000毫秒
			flag = true;
		}
		// 记录当前时间，用于下一次的比较
		lastBackPressTime = l;
		return flag;
	}

	/**
	 * Static, so the interval is shared by every instance of this activity. It starts at 0, so the
	 * first call always passes.
	 */
	private static long lastBackPressTime;// 防止快速点击的时间间隔

	/**
	 * The value order must match the column list. ocr_image is normalised to an empty string; the
	 * other values are passed as the map returns them.
	 */
	private void insertTsTestRecord(Map<String, String> map) {
		String image = map.get("ocr_image");
		if (TextUtils.isEmpty(image)) {
			image = "";
		}
		database.execSQL(
				"insert into ts_test_record (id,practice_record_localid,practice_record_id,test_type,qstype,item_order,qsnum,test_id,answer,score,ascore,comment,Mp3,user_id,ocr_image) values (?,?,?,?,?,?,?,?,?,?"
						+ ",?,?,?,?,?)",
				new Object[] { map.get("id"), map.get("practice_record_localid"), map.get("practice_record_id"),
						map.get("test_type"), map.get("qstype"), map.get("item_order"), map.get("qsnum"),
						map.get("test_id"), map.get("answer"), map.get("score"), map.get("ascore"), map.get("comment"),
						map.get("Mp3"), map.get("user_id"), image
				});
	}

	/**
	 * Posts a CountEvent chosen by testMode before opening the result page and finishing. Modes
	 * 19, 18, 6, 7, 9 and 11 post nothing. In mode 3, question index 7 maps to event 9, and
	 * indexes not listed post nothing.
	 */
	private void jump(String answer, float f) {
		if (testMode == 19 || testMode == 18 || testMode == 6 || testMode == 7 || testMode == 9|| testMode == 11) {
		} else if (testMode == 2) {
			EventBus.getDefault().post(new CountEvent(8));
		} else if (testMode == 16) {
			EventBus.getDefault().post(new CountEvent(7));
		} else if (testMode == 3) {
			if (currentQsIndex == 1) {
				EventBus.getDefault().post(new CountEvent(1));
			} else if (currentQsIndex == 2) {
				EventBus.getDefault().post(new CountEvent(2));
			} else if (currentQsIndex == 4) {
				EventBus.getDefault().post(new CountEvent(4));
			} else if (currentQsIndex == 5) {
				EventBus.getDefault().post(new CountEvent(5));
			} else if (currentQsIndex == 7) {
				EventBus.getDefault().post(new CountEvent(9));
			}
		} else if (testMode == 17) {

			if (currentQsIndex == 3) {
				EventBus.getDefault().post(new CountEvent(3));
			}
			if (currentQsIndex == 6) {
				EventBus.getDefault().post(new CountEvent(6));
			}
		} else if (testMode == 55 || testMode == 56) {
			EventBus.getDefault().post(new CountEvent(10));
		}

		// testIndex is passed as a string.
		ResultActivity.setStartActivityIntent(this, arguments, listItems, testInfos,smartTestList, pageTitle,
				answer, f, totalScore, homeworkType, testIndex + "", submitFlag, statusB, comment, practiceTimes);
		finish();
	}

	private void prepareData(boolean isRestartExam) {
		int[] timeparameter = testCalculator.elapsedTime(courseCode);
		int min = timeparameter[0];
		int sec = timeparameter[1];
		// For elapsedTime returning {3, 7}, this reads "总用时：3分7秒".
		String answer = "总用时：" + min + "分" + sec + "秒";
		String subTitle = "";
		boolean isTypeIn = testCalculator.isType1Or105(testMode);
		if (isTypeIn) {
			subTitle = workId;
		} else if (testMode == 2 || testMode == 17) {
			subTitle = typeId;
		} else if (testMode == 3) {
			subTitle = typeIndex + "";
		}
		if (testCalculator.isType1Or105(testMode) || testMode == 3) {
            pageTitle = arguments.getString("title");
        } else {
            pageTitle = testCalculator.getTitleForType(testMode, subTitle);
        }
		float f = testCalculator.sumScores(testInfos);
		// Rounds to two decimals, e.g. 87.456 becomes 8745.6, rounds to 8746, and gives 87.46.
		totalScore = Math.round(totalScore * 100.0F) / 100.0F;
		pageTitle = pageTitle + "（共计" + smartTestList.size() + "小题，总分" + totalScore + "分）";

		if(testCalculator.isType1Or105(testMode)) {

			if(configDecoder==null) {
				configDecoder = new HomeworkConfigReader(this);
			}
			PracticeTestsBean practiceTestsBean = (PracticeTestsBean) arguments
					.getSerializable("practiceTestsBean");
			// Stays 0 when any part of the bean chain is missing, because the exception is caught.
			int iswritten=0;
			try {
				iswritten=practiceTestsBean.getInfo().getTests().getConfig().getIsWritten();
			}catch(Exception e){
				e.printStackTrace();
			}

			boolean iswrittenV=(iswritten==1);
			boolean selfcheckV=(configDecoder.isSelfCorrect(comment));
			// hwModel 0 and 1 always show the result dialog. Mode 2 submits directly only when one
			// practice is allowed, the auth check passes and this is not a resubmission. Any other
			// hwModel does nothing here.
			if (hwModel == 0 || hwModel == 1) {

				prepareDataForHw(isRestartExam, f, answer, min, sec, iswrittenV,selfcheckV?1:0);
			} else if (hwModel == 2) {
				boolean isExamReExam = arguments.getBoolean("isSubmit");
				if (canPracticeTimes == 1 &&this.imageLoader.isAuthorized(practiceTestsBean.getInfo().getAuth())&& !isExamReExam) {
					submitHwForExam(f, answer, min, sec, iswrittenV,selfcheckV?1:0);
				} else {
					prepareDataForHw(isRestartExam, f, answer, min, sec, iswrittenV,selfcheckV?1:0);
				}
			}
		}else {

			jump(answer, f);
		}
	}

	/**
	 * isSubmit takes precedence over isRestartExam. Result type 4 hides scores in exam mode. Type
	 * 3 or 1 is chosen by isLevelOne for a restart, and type 2 is used otherwise.
	 */
	private void prepareDataForHw(boolean isRestartExam, float score, String answer, int min, int sec, boolean isWritten,int selfcheckV) {
		testCalculator.getPracticeRecordid();
		answerJson = answer;
		lastScore = score;
		int percent = testCalculator.percentage(score, totalScore);
		boolean isExamReExam = arguments.getBoolean("isSubmit");
		arguments.getBoolean("isEnd");
		if (isExamReExam) {
			jump(answer, score);
		} else if (isRestartExam) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			pendingOpenType = 1;
			if (hwModel == 2 && !isScoreDisplay) {
				// 不显示分数模式
				dialogHelper.setResult(4, score, totalScore, percent, min, sec,isCloudHw,isWritten,selfcheckV,isKnowledgeLinked);
			} else {
				PracticeTestsBean homeworkBean = (PracticeTestsBean) arguments.getSerializable("practiceTestsBean");
				int pt = homeworkBean.getInfo().getAuth().getUserPracticeTimes();
				if (testCalculator.isLevelOne(percent, pt)) {
					dialogHelper.setResult(3, score, totalScore, percent, min, sec,isCloudHw,isWritten,selfcheckV,isKnowledgeLinked);
				} else {
					dialogHelper.setResult(1, score, totalScore, percent, min, sec,isCloudHw,isWritten,selfcheckV,isKnowledgeLinked);
				}
			}
			dialogHelper.showDialog();
		} else {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			pendingOpenType = 1;
			if (hwModel == 2 && !isScoreDisplay) {
				// 不显示分数模式
				dialogHelper.setResult(4, score, totalScore, percent, min, sec,isCloudHw,isWritten,selfcheckV,isKnowledgeLinked);
			} else {
				dialogHelper.setResult(2, score, totalScore, percent, min, sec,isCloudHw,isWritten,selfcheckV,isKnowledgeLinked);
			}
			dialogHelper.showDialog();
		}
	}

	private void renameFile(String oldPath, String newPath) {
		// Returns without touching the file system if either path is null or empty.
		if (TextUtils.isEmpty(oldPath)) {
			return;
		}
		if (TextUtils.isEmpty(newPath)) {
			return;
		}
		File oldFile = new File(oldPath);
		File newFile = new File(newPath);
		oldFile.renameTo(newFile);
	}

	private void refreshView() {
		if (testInfos != null && testInfos.size() > 0) {
			// Only these modes are reordered, and only the first group from the builder is used
			// for tests, list items and smart tests.
			if (testMode == 2 || testMode == 6 || testMode == 9 || testMode == 19 || testMode == 11 || testMode == 7
					|| testMode == 18 || testMode == 15 || testMode == 16 || testMode == 17 || testMode == 50
					|| testMode == 8 || testMode == 55 || testMode == 56 || testMode == 300) {
				List<TestOrderInfo> order = testOrderBuilder.buildTestOrder(testInfos);
				testInfos = order.get(0).getTestList();
				listItems = order.get(0).getMlistList();
				smartTestList = order.get(0).getSmartTestList();

				testCalculator.applyScoreMode(order.get(0), 0);
			}
			// The same set of modes hides the timer. All other modes show it and start the
			// countdown after one second.
			if (testMode == 2 || testMode == 6 || testMode == 7 || testMode == 9 || testMode == 19 || testMode == 11
					|| testMode == 18 || testMode == 15 || testMode == 16 || testMode == 17 || testMode == 50
					|| testMode == 8 || testMode == 55 || testMode == 56 || testMode == 300) {
				timeView.setVisibility(View.INVISIBLE);
			} else {
				timeView.setVisibility(View.VISIBLE);
				uiHandler.postDelayed(countdownTask, 1000);
			}
			cardAdapter = new ListInfoAdapter(listItems);
			listView.setAdapter(cardAdapter);
			if (testCalculator.isType1Or105(testMode)) {
				if (testMode == 105) {
					backImage.setVisibility(View.GONE);
				}
				double hwDuration = arguments.getInt("limitMin", 0);
				timeRemaining = arguments.getInt("timeRemaining");
				testCalculator.getHomeworkState(0.0F, courseCode, workId);
				if (hwModel == 2) {
					// Timers are set only in exam mode. A positive remaining time takes precedence
					// over limitMin only when isStatusLinked is true.
					if ( isStatusLinked&&timeRemaining > 0) {
						hasTimer = true;
						// timeRemaining is split into minutes and seconds, e.g. 125 gives
						// minuteCounter 2 and countdownMode 5.
						if (timeRemaining >= 60) {
							minuteCounter = timeRemaining / 60;
							countdownMode = timeRemaining % 60;
						} else {
							minuteCounter = 0;
							countdownMode = timeRemaining;
						}
					} else {
						if (hwDuration > 0) {
							hasTimer = true;
							minuteCounter = (int) hwDuration;
							countdownMode = (int) (hwDuration % 1 * 60);
						}
					}
				}
				boolean isExamReExam = arguments.getBoolean("isSubmit");
				boolean isExamFinal = arguments.getBoolean("isEnd");
				// isSubmit takes precedence over isEnd when choosing the button text.
				if (isExamReExam) {
					actionButton.setText("保存练习并结束");
				} else if (isExamFinal) {
					actionButton.setText("保存练习并补交作业");
				} else {
					actionButton.setText("保存练习并提交作业");
				}
			} else if (testMode == -1) {
				backImage.setVisibility(View.GONE);
				int time = competitionBean.getTotalTime();
				if (time > 0) {
					hasTimer = true;
					// totalTime is split into minutes and seconds, e.g. 150 gives 2 and 30.
					minuteCounter = time / 60;
					countdownMode = time % 60;
				}
				actionButton.setText("提交答案");
				String mode = competitionBean.getMode();
				// Unless the mode is exactly "test", refreshTask is scheduled after 600000 ms,
				// which is ten minutes.
				if (TextUtils.isEmpty(mode) || !mode.equals("test")) {
					messageHandler.postDelayed(refreshTask, 600000);
				}
			} else {
				actionButton.setText("保存练习并结束");
			}
			if (testCalculator.hasListenOrSpeak(testMode, workId)) {
				bottomLayout.setVisibility(View.GONE);
				bottomLayout2.setVisibility(View.GONE);
			}
			hasCompleteTest = testCalculator.hasCompletedTests(testInfos);
			initXmlParse();
			// testInfos may have been replaced by the reordered list, so it is checked again
			// before the first question is loaded.
			if (testInfos != null && testInfos.size() > 0) {
				upDataWebView(0);
			} else {

				Toast.makeText(this, "缺少练习数据，请前往外语通网练习！", Toast.LENGTH_LONG).show();
				finish();
			}

		} else {
			// Modes 1 and 3 check the server version before leaving. A newer version asks the user
			// to upgrade; otherwise, or on error, a missing-data message is shown. Both paths
			// finish the activity.
			if (testMode == 1 || testMode == 3) {
				initProgressDialog();
				progressDialog.show();
				AppUpdateManager manager = new AppUpdateManager(this);
				manager.requestCheckVersion(2, this, new AppUpdateManager.CheckVersionListener() {
					@Override
					public void onVersionChecked(CheckVersionBean bean) {
						boolean result = AppUpdateManager.isVersionNewer(bean.getVersion(), app.getVersionName());
						if (result) {
							Toast.makeText(TestActivity.this, "当前版本暂未同步该试卷，请升级至最新版！", Toast.LENGTH_LONG).show();
							TestActivity.this.finish();
						} else {
							Toast.makeText(TestActivity.this, "缺少练习数据，前往外语通网练习该试卷！", Toast.LENGTH_LONG).show();
							TestActivity.this.finish();
						}
					}

					@Override
					public void onError(String msg) {
						Toast.makeText(TestActivity.this, "缺少练习数据，前往外语通网练习该试卷！", Toast.LENGTH_LONG).show();
						TestActivity.this.finish();
					}
				});

			} else if (testMode == 2) {
				finish();
				Toast.makeText(this, "该知识点没有试题，请选择其他知识点！", Toast.LENGTH_LONG).show();
			} else if (testMode == 121) {
				finish();
				Toast.makeText(this, "没有试题！", Toast.LENGTH_LONG).show();
			} else if (testMode == 16) {
				finish();
				Toast.makeText(this, "该知识点没有试题，请选择其他知识点！", Toast.LENGTH_LONG).show();
			} else if (testMode == 17) {
				finish();
				Toast.makeText(this, "没有试题！", Toast.LENGTH_LONG).show();
			} else if (testMode == 50) {
				finish();
				Toast.makeText(this, "该知识点没有试题，请选择其他知识点！", Toast.LENGTH_LONG).show();
			} else if (testMode == 300) {
				finish();
				Toast.makeText(this, "没有错题！", Toast.LENGTH_LONG).show();
			}
		}
		// These listeners and keyboards are set up on every call, whether or not test data was
		// found.
		dialogHelper.setOnSubmitListener(new SubmitDialog.OnSubmitListener() {
			@Override
			public void onSubmit(boolean isAnswered) {
				submitHw(isAnswered);
			}

			@Override
			public void cancel() {
				dialogHelper.dismissDialog();
				progressDialog.show();
				TestActivity.this.finish();
			}
		});
		alertDialogHelper.setCancelCallback(new ActionCallback() {
			@Override
			public void onAction() {
			}
		});
		alertDialogHelper.setConfirmCallback(new ActionCallback() {
			@Override
			public void onAction() {
				// Only 2 and 3 act here. 2 closes the page. 3 stops the countdown, shows progress,
				// marks the submission and remembers the current index before collecting the HTML
				// answer. pendingOpenType 1, set when the result dialog is shown, does nothing
				// here.
				switch (pendingOpenType) {
				case 2:
					finish();
					break;
				case 0x03:
					// 执行手动提交
					uiHandler.removeCallbacks(countdownTask);
					initProgressDialog();
					progressDialog.show();
					isSubmitting = true;
					savedIndex = currentIndex;
					getCurrentHtmlAnswer();
					break;
				}
			}
		});

		this.inputKeyboard = new InputKeyboard(this);
		this.inputKeyboard.setOnInputListener(new InputKeyboard.InputKeyboardListener() {
			@Override
			public void onInput(String input,int defaultType) {
				if(input!=null){
					// Because \s* can match an empty string, find() succeeds for every non-null
					// input. The newline and tab escaping therefore always runs.
					if(Pattern.compile("\\s*|\t|\r|\n").matcher(input).find()){
						input=input.replace("\n","\\n").replace("\t","\\t");
					}
					if(input.contains("。")){
						input=input.replace("。","·");
					}
				}
				TestActivity.this.cachedParam = input;
				// Quotes are escaped only after cachedParam is stored, so cachedParam keeps the
				// unescaped text. The escaping keeps the value inside the double-quoted JavaScript
				// string literal.
				input = input.replace("\"", "\\" + "\"");

				// With no focus id, the empty id is passed as a quoted string and textAreaScroll
				// runs first. Otherwise the id is inserted unquoted, as a JavaScript expression.
				if(TextUtils.isEmpty(inputFocusId)){
					webView.loadUrl("javascript:textAreaScroll()");
					webView.loadUrl("javascript:showKeyBoardTextArea(\"" + inputFocusId+ "\",\"" + input + "\",\"" + input.length() + "\",\"" + inputHint + "\",\"3\")");
				}else {
					webView.loadUrl("javascript:showKeyBoardTextArea(" + inputFocusId+ ",\"" + input + "\",\"" + input.length() + "\",\"" + inputHint + "\",\"3\")");
				}

			}

			@Override
			public void onHide() {
				webView.loadUrl("javascript:changeDivHeight(1)");
			}
		});

		this.keyboardPopup = new KeyboardPopup(this, this);
		this.keyboardPopup.setOnInputListener(new KeyboardPopup.KeyboardListener() {
			@Override
			public void onInput(String input,int defaultType) {
				if(!inputPrefs.getBoolean("cancelInput",false)) {
					webView.loadUrl("javascript:showKeyBoardView(\"" + input + "\")");
				}

			}

			@Override
			public void onHide() {
                webView.loadUrl("javascript:changeDivHeight(1)");
			}
		});

		if (keyboardPopup.cancelText != null) {
			keyboardPopup.cancelText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(keyboardPopup.inputEdit!=null) {
						// The flag is set before the edit text is cleared and the popup dismissed.
						// While it is set, the listener above forwards nothing, so only the saved
						// inputText is shown. The flag is reset afterwards.
						inputPrefs.putBoolean("cancelInput",true);
						String getInputText=inputPrefs.getString("inputText");

						webView.loadUrl("javascript:showKeyBoardView(\"" + getInputText + "\")");
						keyboardPopup.inputEdit.setText("");
						keyboardPopup.dismiss();
						inputPrefs.putBoolean("cancelInput",false);
					}
				}
			});
		}
	}
}
