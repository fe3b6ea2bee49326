package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.CompositionStatusBean;
import com.brivetro.student1.entity.ListViewInfo;
import com.brivetro.student1.entity.PracticeResultBean;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.SmartTestInfo;
import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.entity.TestOrderInfo;
import com.brivetro.student1.entity.UserPracticeDetailBean;
import com.brivetro.student1.utils.StuHttpManager;
import com.brivetro.student1.utils.PracticeWeikesLoader;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.TestOrderBuilder;
import com.brivetro.student1.utils.CompositionHtml;
import com.brivetro.student1.utils.HomeworkConfigReader;
import com.brivetro.student1.utils.HomeworkApi;
import com.brivetro.student1.utils.PracticeRecordSubmitter;
import com.brivetro.student1.utils.TestRecordHelper;
import com.brivetro.student1.utils.CompositionDialogHelper;
import com.brivetro.student1.utils.CompositionApi2;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.utils.UserRoleManager;
import com.brivetro.student1.utils.CompositionHtmlBuilder;
import com.brivetro.student1.utils.ImageUploadHelper;
import com.brivetro.student1.view.KnowledgeGraspView;
import com.brivetro.student1.view.TopicGraspView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Result screen for a finished practice, homework, paper or history record. The branch it takes
 * depends on "testMode" in "testBundle" and on "practiceOrRecord" in "resultBundle".
 */
public class ResultActivity extends ActivityManager implements
		View.OnClickListener {
	private SimpleDateFormat dateFormat;
	private String gradeId;
	private ResourceDownloader personalTestHelper;
	private String unitId;
	private int userId;
	private int knowledgeCount;
	private UserRoleManager boundStatusChecker;
	private int correctCount;
	private boolean isFromResult;
	private int highLevelCount;
	private boolean isWeiKeWork;
	private int knowledgeListSize;
	private boolean isSyncFlag;
	private boolean isVipHw;
	private int knowledgeTotal;
	private boolean isCloudHw;
	private int homeworkId;
	private String bigTitle;
	private int limitMinute;
	private String answerImgUrl;
	private List<Integer> integerList;
	private int knowledgeGradeFlag;
	private TestRecordHelper testDataHelper;
	private List<ListViewInfo> listViewInfos;
	private PracticeRecordSubmitter reportHelper;
	private List<TestInfo> testInfos;
	private String qualityCompositionPid;
	private String practiceRecordLocalId;
	private PracticeTestsBean practiceTestsBean;
	private String practiceRecordId;
	private String essayTitle;
	private CompositionStatusBean compositionStatus;
	private Bundle testBundle;
	private Bundle extras;
	private UserPracticeDetailBean.UserHomeworkDetailBean userHomeworkDetailBean;
	private PracticeWeikesLoader synthesizerHelper;
	private boolean isPYConfig;
	private ProgressDialog progressDialog;
	private int pageIndex;
	private String pendingText;
	private String questionId;
	private HomeworkConfigReader audioHelper;
	String answerType;
	private boolean isHasAnswer;
	private int practiceType;
	private int paperId;
	private CompositionHtmlBuilder commentHelper;
	private String correctAnswer;
	private CompositionDialogHelper dataHelper;
	private String inputText;
	private ImageUploadHelper uploadHelper;
	private StuHttpManager audioHelper2;
	private CompositionApi2 chartHelper;
	private String lastOcrText;
	private float averageScore;
	private String durationText;
	private String resultText;
	private float totalScore;
	private String configJson;
	private SharedPrefsHelper prefHelper;
	private int duration;
	private String compositionPid;
	private boolean isNewZhixue;
	private boolean isNoImg;
	private KnowledgeGraspView graspView;
	private RelativeLayout footerLayout;
	private List<SmartTestInfo> smartTestInfos;
	private TopicGraspView topicGraspView;
	private RelativeLayout headerLayout;
	private int scoreLevel;
	private RelativeLayout contentLayout;
	private boolean isNeedToRefresh = true;
	private boolean isHasSound = true;
	private boolean isShowTestScore = true;
	private boolean isParsingQuestion = true;
	private boolean isEvaluationModel = true;
	private boolean isOnlyShowCurrent = true;
	private boolean isShowAnalysis = true;
	private MyApplication app = MyApplication.getInstance();
	private SQLiteDatabase database2 = app.getDatabase();
	private String childType = "";
	private int currentIndex = 0;
	private int homeworkType = 0;
	private int practiceLimit = 0;
	private int startApply = 0;
	private boolean isNormalMode = true;
	/**
	 * MAX_VALUE stands for unlimited attempts unless the limited-count model overrides it.
	 */
	private int canPracticeTimes = Integer.MAX_VALUE;
	private boolean isShowScore = true;
	private String configResult = "";
	private boolean hasValidConfig = false;
	private boolean isExtra = false;
	private int practiceTimes = 999;

	private void initData() {
		commentHelper = new CompositionHtmlBuilder(this);
		dataHelper = new CompositionDialogHelper(this);
		uploadHelper = new ImageUploadHelper(this);
		chartHelper = new CompositionApi2(this);
		reportHelper = new PracticeRecordSubmitter(this);
		boundStatusChecker = UserRoleManager.getInstanceWithFlag(this);
		testDataHelper = new TestRecordHelper(this);

		new CompositionHtml(this);

		personalTestHelper = new ResourceDownloader(this);
		audioHelper2 = new StuHttpManager(this);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		prefHelper = new SharedPrefsHelper(this);// 获取用户当前选择的版本/阶段年级/上下册

		lastOcrText = prefHelper.getString3("versionId");
		gradeId = prefHelper.getString3("gradeId");
		unitId = prefHelper.getString3("unitId");
		userId = MyApplication.getUserId();
		Intent intent = getIntent();
		testBundle = intent.getBundleExtra("testBundle");
		extras = intent.getBundleExtra("resultBundle");

		practiceTestsBean = (PracticeTestsBean) testBundle
				.getSerializable("practiceTestsBean");

		topicGraspView.setVisibility(View.GONE);
		graspView.setVisibility(View.GONE);

		integerList = new ArrayList<Integer>();

		synthesizerHelper = new PracticeWeikesLoader(this);
		answerType = MyApplication.getInstance().getIsValidate();
		// 版本信息

		try {
			PackageInfo pinfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			// The app's versionName is stored in essayTitle.
			essayTitle = pinfo.versionName;
			int versionCode = pinfo.versionCode;
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}

		if (testBundle == null || extras == null) {
			return;
		}

		int isExercise = testBundle.getInt("examMode", 0);

		testMode = testBundle.getInt("testMode", -1);

		PracticeTestsBean.InfoBean.TestsBean.ConfigBean config = null;
		if(testDataHelper.isType1Or105(testMode)){
			pendingText = testBundle.getString("workId");
			// workId must be a decimal string. parseInt throws NumberFormatException otherwise.
			homeworkId = Integer.parseInt(pendingText);
			isWeiKeWork = testBundle.getBoolean("isWeiKeWork", false);
			isSyncFlag=testBundle.getBoolean("isSelfCorrect", false);
			isVipHw=testBundle.getBoolean("isVipHw", false);
			isCloudHw=testBundle.getBoolean("isCloudHw", false);
			limitMinute=testBundle.getInt("limitMin",1);
			practiceLimit = testBundle.getInt("hwModel", 1);

			// Only hwModel 2 limits attempts. Other models keep canPracticeTimes at MAX_VALUE,
			// practiceTimes at 999 and isNormalMode true.
			if(practiceLimit==2){//有限次数型
				canPracticeTimes = testBundle.getInt("canPracticeTimes",Integer.MAX_VALUE);
				practiceTimes = extras.getInt("practiceTimes",-1);
				isNormalMode = testBundle.getBoolean("isScoreDisplay",true);
			}
			// Every display flag except sound follows isNormalMode. With isScoreDisplay false, the
			// score, analysis and evaluation are all hidden.
			isNeedToRefresh = isNormalMode;
			isHasSound = true;
			isShowTestScore = isNormalMode;
			isParsingQuestion = isNormalMode;
			isEvaluationModel = isNormalMode;
			isShowAnalysis = isNormalMode;
			isOnlyShowCurrent = isNormalMode;
			if(practiceTestsBean!=null){
				try {
					config = practiceTestsBean.getInfo().getTests().getConfig();
				} catch (Exception e) {
					e.printStackTrace();
				}
				isPYConfig = testDataHelper.isWholeScoreMode(config,0);
			}
			if (audioHelper == null) {
				audioHelper = new HomeworkConfigReader(this);
			}
			// Stays 0 when any getter in the chain throws, which is treated the same as not
			// written.
			int ishasAnswer = 0;
			// Mode 3 uses the paper id as homeworkId for the result request.
			try {
				ishasAnswer = practiceTestsBean.getInfo().getTests().getConfig().getIsWritten();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(ishasAnswer==1){
				isHasAnswer = true;
			}
			try {
				configJson = extras.getString("config");
				if (!TextUtils.isEmpty(configJson)) {
					isExtra = audioHelper.isZhibi(configJson);
				}
				// This runs even for an empty config string. Because it sits inside the try, a
				// failure leaves hasValidConfig false.
				hasValidConfig = audioHelper.isSelfCorrect(configJson);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Here 0 means no written answer, 1 means written with self-correct config, and 2
			// means written without it. For example, isWritten=1 with isSelfCorrect false gives 2.
			practiceType = 0;
			if(isHasAnswer){
				if(hasValidConfig){
					practiceType = 1;
				}else{
					practiceType = 2;
				}
			}

		}else{
			if (testMode == 3) {
				paperId = Integer.parseInt(testBundle.getString("PaperId"));
				int testFlag = testBundle.getInt("ExWritten",-1);
				configJson = extras.getString("config");
				if(practiceTestsBean!=null){
					try {
						config = practiceTestsBean.getInfo().getTests().getConfig();
					} catch (Exception e) {
						e.printStackTrace();
					}
					isPYConfig = testDataHelper.isWholeScoreMode(config,0);
				}
				homeworkId = paperId;
			} else if (testMode == 17) {
				correctAnswer = testBundle.getString("typeId");
			} else if (testMode == 16) {

				inputText = testBundle.getString("knowledgeId");
				isFromResult = testBundle.getBoolean("isFromResult", false);

			} else if (testMode == 50) {

				inputText = testBundle.getString("knowledgeId");

				int weiKeId = testBundle.getInt("weiKeId",0);

			} else if (testMode == 15) {
				isNeedToRefresh = true;
				isHasSound = true;
				isShowTestScore = true;
				isParsingQuestion = false;
				isEvaluationModel = true;
				if(duration==1){
					isShowAnalysis = false;
					isOnlyShowCurrent = false;
				}else{
					isShowAnalysis = true;
					isOnlyShowCurrent = true;
				}
			} else if (testMode == 14) {
				isNeedToRefresh = true;
				isHasSound = true;
				isShowTestScore = false;
				isParsingQuestion = false;
				isEvaluationModel = true;
				if(duration==1){
					isShowAnalysis = false;
					isOnlyShowCurrent = false;
				}else{
					isShowAnalysis = true;
					isOnlyShowCurrent = true;
				}
			} else if (testMode == 121) {
				paperId = Integer.parseInt(testBundle.getString("PaperId"));
				knowledgeGradeFlag = testBundle.getInt("kgxx", 0);
				// Mode 121 also uses the paper id as homeworkId.
				homeworkId = paperId;
			}else if(testMode==2){
				correctAnswer = testBundle.getString("typeId");
			}else if(testMode==300){//写作配置
				try {
					configJson = extras.getString("config");
					if(audioHelper == null){
						audioHelper = new HomeworkConfigReader(this);
					}
					configResult = audioHelper.getCompositionWord(configJson);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// pendingText is set only in the workId branch, and that branch also creates audioHelper.
		// So these config reads run only for homework, and audioHelper is non-null here.
		if (pendingText != null) {
			if(audioHelper.isYancheng(configJson)){
				isNewZhixue = true;
			}else{
				isNewZhixue = false;
			}
			if(audioHelper.isNoImg(configJson)){
				isNoImg = true;
			}else{
				isNoImg = false;
			}

			configResult = audioHelper.getCompositionWord(configJson);
		}

		// The value 1 opens a history record and 2 a classroom record. Any other value, including
		// the -1 default when the key is missing, shows a just-finished practice.
		duration = extras.getInt("practiceOrRecord", -1);

		compositionStatus = (CompositionStatusBean) extras
				.getSerializable("compositionStatusBean");
		userHomeworkDetailBean = (UserPracticeDetailBean.UserHomeworkDetailBean) extras
				.getSerializable("userHomeworkDetailBean");
		if (duration == 1) {// 历史记录

			initRecordData();
			upDataTestRecord();

		} else if (duration == 2) {

			initMyClassroomData();
			showResultData();

		} else {
			initPracticeData();
			refreshView();

			// This code selects the result type sent with the request: mode 1 gives "1", mode 3
			// gives "2", and everything else gives "3".
			if (testMode == 1) {
				answerImgUrl = "1";
			} else if (testMode == 3) {
				answerImgUrl = "2";
			} else {
				answerImgUrl = "3";
			}

			if (testMode == 1 || testMode == 105) {

				qualityCompositionPid = extras
						.getString("qualityCompositonPid");
				compositionPid = extras.getString("compositonPId");
				 // For homework, the per-work sync setting decides between the two upload paths.
				 if (pendingText != null) {
					 if(audioHelper.isSyncToTcById(pendingText)){
						 upDataTestRecord3();
					 }else{
						 upDataTestRecord();
					 }
				 }
			} else {
				upDataTestRecord();
			}
		}
		if (testMode == 105 || testMode == 8) {
			footerLayout.setVisibility(View.GONE);
			headerLayout.setVisibility(View.GONE);
		}
		// childType comes from "practiceType" in initData1. The value "8" hides the bars the same
		// way modes 105 and 8 do.
		if (childType != null && "8".equals(childType)) {
			footerLayout.setVisibility(View.GONE);
			headerLayout.setVisibility(View.GONE);
		}

		// listViewInfos must have been set by the branch taken above.
		knowledgeListSize = listViewInfos.size();
		HomeworkApi api = new HomeworkApi(this);
		showProgressDialog();
		// Only type "3" sends the ids of every test. Each getTestId must parse as an int, and the
		// ids are appended to integerList, which is created once in initData.
		if (answerImgUrl != null && answerImgUrl.equals("3")) {
			for (int i = 0; i < testInfos.size(); i++) {
				questionId = testInfos.get(i).getTestId();
				int questId = Integer.parseInt(questionId);
				integerList.add(questId);
			}
		}
		api.requestPracticeResult(homeworkId, answerImgUrl, integerList,
				new HomeworkApi.PracticeResultCallback() {

					@Override
					public void onSuccess80(PracticeResultBean bean) {
						dismissProgressDialog();
						Log.v("PracticeResultBean", "" + bean);

						if (bean != null && bean.getList() != null) {
							if (bean.getList().getKnowledgeList() != null
									&& bean.getList().getKnowledgeList()
											.size() > 0) {
								// knowledgeCount and knowledgeTotal both hold the list size.
								knowledgeCount = bean.getList()
										.getKnowledgeList().size();
								knowledgeTotal = bean.getList()
										.getKnowledgeList().size();
								// Levels below 70 count into correctCount and 70 or more into
								// highLevelCount. For example, levels 50, 70 and 90 give 1 and 2.
								// Neither counter is reset here, so the results add to earlier
								// values.
								for (int i = 0; i < knowledgeTotal; i++) {
									if (bean.getList().getKnowledgeList()
											.get(i).getLevel() < 70) {
										correctCount += 1;
									}
								}

								for (int i = 0; i < knowledgeTotal; i++) {
									if (bean.getList().getKnowledgeList()
											.get(i).getLevel() >= 70) {
										highLevelCount += 1;

									}
								}
								CakeViewToFinish();
							} else {
								// With an empty knowledge list the header and footer are hidden,
								// but setColor still runs.
								footerLayout.setVisibility(View.GONE);
								headerLayout.setVisibility(View.GONE);
							}

							setColor(bean);
						} else {
							Toast.makeText(app, "当前暂无数据",
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onError(String err) {

					}
				});

		setWeiKe();
	}

	/**
	 * Stops early when getHtmlDir returns empty, leaving the lists as they were. Mode 1 uses the
	 * practice order and other modes use the composition order, which may be null. Only
	 * non-practice modes hide the footer.
	 */
	private void initData1() {
		// The argument is 5L*1024*1024 = 5,242,880.
		String htmlDir = testDataHelper.getHtmlDir(5L * 1024 * 1024);
		if (TextUtils.isEmpty(htmlDir)) {
			return;
		}
		childType = testBundle.getString("practiceType");
		isShowScore = extras.getBoolean("isCanShowScore", true);
		if (testMode == 1) {
			TestOrderInfo testOrderInfo = testDataHelper
					.buildPracticeOrder(practiceTestsBean);
			testInfos = testOrderInfo.getTestList();
			smartTestInfos = testOrderInfo.getSmartTestList();
			listViewInfos = testOrderInfo.getMlistList();
			averageScore = testDataHelper.getTotalScore();

			homeworkType = testDataHelper.getCounter();
		} else {
			TestOrderInfo testDataOrder = testDataHelper
					.buildCompositionOrder(practiceTestsBean);
			if (testDataOrder != null) {
				testInfos = testDataOrder.getTestList();
				smartTestInfos = testDataOrder.getSmartTestList();
				listViewInfos = testDataOrder.getMlistList();
				averageScore = testDataHelper.getTotalScore();

				homeworkType = testDataHelper.getCounter();
			}
			footerLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Reads the stored level for this test from the local table. The test id is bound as a
	 * parameter. When several distinct levels match, the last row read wins, and with no rows the
	 * level is 0.
	 */
	private void initData121() {

		String testId = testBundle.getString("testId");
		String sql = "select distinct level from ts_personal_test_level where test_id = ?"
				+ " and type = 0";
		Cursor cursor = database2.rawQuery(sql, new String[] { testId });
		int level = 0;
		while (cursor.moveToNext()) {
			level = cursor.getInt(0);
		}
		cursor.close();
		getTestData(testId, level);
	}

	private void initData15() {

		// Prefers the "ctk" bean and falls back to the "jtk" bean.
		practiceTestsBean = (PracticeTestsBean) extras
				.getSerializable("practiceTestsBeanctk");
		if (practiceTestsBean == null) {
			practiceTestsBean = (PracticeTestsBean) extras
					.getSerializable("practiceTestsBeanjtk");
		}
		TestOrderInfo testOrderInfo = testDataHelper
				.buildPracticeOrder(practiceTestsBean);
		testInfos = testOrderInfo.getTestList();
		smartTestInfos = testOrderInfo.getSmartTestList();
		listViewInfos = testOrderInfo.getMlistList();
		averageScore = testDataHelper.getTotalScore();

		homeworkType = testDataHelper.getCounter();
	}

	private void initData3() {

		TestOrderInfo testOrderInfo = testDataHelper
				.buildPracticeOrder(practiceTestsBean);
		testInfos = testOrderInfo.getTestList();
		smartTestInfos = testOrderInfo.getSmartTestList();
		listViewInfos = testOrderInfo.getMlistList();
		averageScore = testDataHelper.getTotalScore();

		homeworkType = testDataHelper.getCounter();
	}

	private void initData8() {

		TestOrderInfo testOrderInfo = testDataHelper
				.buildPracticeOrder(practiceTestsBean);
		testInfos = testOrderInfo.getTestList();
		smartTestInfos = testOrderInfo.getSmartTestList();
		listViewInfos = testOrderInfo.getMlistList();
		averageScore = testDataHelper.getTotalScore();
		homeworkType = testDataHelper.getCounter();
	}

	/**
	 * The lists start empty so the fill calls have targets. The screen closes when getHtmlDir
	 * returns null, or when no tests were found for the record.
	 */
	private void initMyClassroomData() {
		listViewInfos = new ArrayList<ListViewInfo>();
		testInfos = new ArrayList<TestInfo>();
		smartTestInfos = new ArrayList<SmartTestInfo>();
		String htmlDir = testDataHelper.getHtmlDir(5L * 1024 * 1024);
		if (htmlDir == null) {
			finish();
			return;
		}
		getMyClassroomTestListData();
		ArrayList list = (ArrayList) extras
				.getSerializable("MyAnswerDetailBean");
		if (testInfos != null && testInfos.size() > 0) {
			testDataHelper.fillSpokenScores(smartTestInfos,
					testInfos, list);
		} else {
			finish();
			// The toast still shows after finish() because it is raised with this context before
			// the activity is destroyed.
			Toast.makeText(this, "数据库缺少数据，请使用网站查看该练习记录", Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Everything comes from "resultBundle". A fresh practice never shows the score here.
	 */
	private void initPracticeData() {
		homeworkType = extras.getInt("HomeworkType", 0);
		bigTitle = extras.getString("bigTitle");
		durationText = extras.getString("timeStr");

		totalScore = extras.getFloat("totalScore", 0);
		averageScore = extras.getFloat("ascore", 0);

		listViewInfos = (List<ListViewInfo>) extras.getSerializable("lists");
		testInfos = (ArrayList<TestInfo>) extras.getSerializable("testList");
		smartTestInfos = (ArrayList<SmartTestInfo>) extras
				.getSerializable("smartTestList");
		practiceRecordLocalId = extras.getString(
				"practiceRecordLocalId");
		isShowScore = false;
	}

	/**
	 * Created once and reused. It is not cancelable, so the user cannot dismiss it while results
	 * load.
	 */
	private void initProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("请稍等");
			progressDialog.setMessage("数据加载中！");
			progressDialog.setCancelable(false);
		}
	}

	/**
	 * Rebuilds a history record from local data. practiceRecordId is kept for retaking. Mode 105
	 * follows the same path as 1, and 121 follows the same path as 3.
	 */
	private void initRecordData() {
		listViewInfos = new ArrayList<ListViewInfo>();
		testInfos = new ArrayList<TestInfo>();
		smartTestInfos = new ArrayList<SmartTestInfo>();
		String htmlDir = testDataHelper.getHtmlDir(5L * 1024 * 1024);
		if (htmlDir == null) {
			finish();
			return;
		}
		homeworkType = 0;
		practiceRecordId = extras.getString("practiceRecordId");// 取出当前历史记录的ID，用来重考
		practiceRecordLocalId = extras
				.getString(
				"practiceRecordLocalId");

		try {
			switch (testMode) {
			case 1:
				answerImgUrl = "1";
				initData1();
				getCardMessage();
				break;
			case 3:
				answerImgUrl = "2";
				initData3();
				getCardMessage();
				break;
			case 8:
				answerImgUrl = "3";
				initData8();
				getSixComposition();
				// Mode 8 is reordered and only the first order group is kept. This is skipped when
				// no tests were found.
				if (testInfos.size() > 0) {
					List<TestOrderInfo> testOrderInfo = new TestOrderBuilder()
							.buildTestOrder(testInfos);
					testInfos = testOrderInfo.get(0).getTestList();
					listViewInfos = testOrderInfo.get(0).getMlistList();
					smartTestInfos = testOrderInfo.get(0).getSmartTestList();
				}
				break;
			case 105:
				answerImgUrl = "1";
				initData1();
				getCardMessage();
				break;
			case 14:
			case 15:
				initData15();
				setCardOrder();
				break;
			case 121:
				answerImgUrl = "2";
				initData3();
				getCardMessage();
				break;
			}

			setRecordDataToBundle(extras, listViewInfos, testInfos,
					smartTestInfos, bigTitle, durationText, totalScore, averageScore, homeworkType);
		} catch (Exception e) {
			e.printStackTrace();
			testInfos = null;
		}

		// Background work starts only when at least one test was loaded.
		if (testInfos != null && testInfos.size() > 0) {
			doOnBackground();
		} else {
			finish();
			Toast.makeText(this, "数据库缺少数据，请使用网站查看该练习记录", Toast.LENGTH_LONG)
					.show();
		}

	}

}
