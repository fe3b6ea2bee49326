package com.brivetro.student1.activity;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.net.callback.PracticeContract;
import com.brivetro.student1.R;
import com.brivetro.student1.entity.ListViewInfo;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.Recite_DomparseXml;
import com.brivetro.student1.entity.SmartTestInfo;
import com.brivetro.student1.entity.StartCompetitionBean;
import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.entity.TestOrderInfo;
import com.brivetro.student1.utils.CompetitionRepository;
import com.brivetro.student1.utils.ExamAudioPlayer;
import com.brivetro.student1.utils.HomeworkConfigReader;
import com.brivetro.student1.utils.HtmlCreator;
import com.brivetro.student1.utils.HtmlQuestionBuilder;
import com.brivetro.student1.utils.ListenHtmlBuilder;
import com.brivetro.student1.utils.PracticeSubmitPresenter;
import com.brivetro.student1.utils.SpokenHtmlBuilder;
import com.brivetro.student1.utils.TestRecordHelper;
import com.brivetro.student1.utils.TestSqlBuilder;
import com.brivetro.student1.view.MovedImageButton;
import com.brivetro.student1.view.MyListView;
import com.brivetro.student1.view.MyWebView;
import com.brivetro.student1.view.TimeView;
import com.tstudy.blepenlib.data.PenPoint;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TestActivity extends ActivityManager implements View.OnClickListener {
	private ImageView imageLeft;
	private TextView countLabel;
	private ImageView imageRight;
	private ImageView backImage;

	private Button actionButton;
	private TextView nextButton;
	private TextView countTextView;
	private TextView currentNumView;

	private LinearLayout contentLayout;
	private RelativeLayout answerLayout;
	private MyListView listView;
	private TimeView timeView;
	private RelativeLayout bottomLayout;
	private RelativeLayout bottomLayout2;
	private MovedImageButton floatButton;
	private MyWebView webView;
	private RelativeLayout toolbarLayout;
	private List<String> fileNameList;
	private ProgressDialog progressDialog;

	private String emptyPlaceholder = "";
	String comment = "";
	private boolean isPhotoMode = false;
	private boolean autoSubmit = true;
	private boolean isCloudHw = false;

	private int hwModel = 0;
	private int canPracticeTimes = Integer.MAX_VALUE;
	private boolean isScoreDisplay = true;
	private boolean isAnswerable = true;
	private String configKey = "";
	private boolean isAuthorized = false;
	private Integer practiceTimes = 9999;

	float totalScore;
	int testMode;
	List<TestInfo> testInfos;
	private List<SmartTestInfo> smartTestList;
	private List<ListViewInfo> listItems;
	private boolean examMode;
	private int homeworkType;

	private String typeId;
	String workId;
	Bundle arguments;

	private String versionId;
	private String gradeId;
	private String unit;
	private String describe;
	private String wordId;
	private String knowledgeId;
	private int weiKeId;
	private String answerTypeCode;
	private int paperId;
	private int exWritten;
	private boolean isFromResult;

	private boolean isKnowledgeLinked;
	private boolean isDetailLinked;
	private boolean isStatusLinked;

	private List<String> testIdList;
	private ListenHtmlBuilder answerHandler;
	private ExamAudioPlayer answerHelper;
	private SpokenHtmlBuilder dataHelper;
	private Recite_DomparseXml reciteParser;
	private HtmlCreator fillHtmlBuilder;
	private HtmlQuestionBuilder audioHelper;
	private JsToAndroid jsBridge;
	private TestSqlBuilder pageHelper;
	private Map<String, ArrayList<ArrayList<PenPoint>>> strokeMap;
	private SQLiteDatabase bookDb = app.getBookDb();
	private SQLiteDatabase database = app.getUserDb();

	private boolean isReadOnly;

	private CompetitionRepository competitionHelper;
	private StartCompetitionBean competitionBean;
	private boolean canShowDialog = true;
	TestRecordHelper testCalculator;
	private PracticeContract imageLoader;
	private HomeworkConfigReader configDecoder;

	private void initData1() {
		PracticeTestsBean practiceTestsBean = (PracticeTestsBean) arguments
				.getSerializable("practiceTestsBean");
		practiceTimes = arguments.getInt("practiceTimes", 0);
		workId = arguments.getString("workId");
		arguments.getBoolean("isWeiKeWork", false);
		boolean isVipHw = arguments.getBoolean("isVipHw", true);
		isCloudHw = arguments.getBoolean("isCloudHw", false);
		isReadOnly = arguments.getBoolean("isSelfCorrect", false);
		isAuthorized = configDecoder.isZhibi(comment);

		if (workId != null) {
			if (configDecoder.isYancheng(comment)) {
				isKnowledgeLinked = true;
			} else {
				isKnowledgeLinked = false;
			}
			if (configDecoder.isNoImg(comment)) {
				isDetailLinked = true;
			} else {
				isDetailLinked = false;
			}
			if (configDecoder.isEndTimeSubmit(comment)) {
				isStatusLinked = true;
			} else {
				isStatusLinked = false;
			}

			configKey = configDecoder.getCompositionWord(comment);
		}
		hwModel = arguments.getInt("hwModel", 1);
		if (hwModel == 2) {
			canPracticeTimes = arguments.getInt("canPracticeTimes",
					Integer.MAX_VALUE);
			isScoreDisplay = arguments.getBoolean("isScoreDisplay", true);
		}
		canShowDialog = isScoreDisplay;
		if (imageLoader == null) {
			imageLoader = new PracticeSubmitPresenter(TestActivity.this,
					testCalculator);

			if (practiceTestsBean.getInfo().getAuth() != null)
				imageLoader.isAuthorized(practiceTestsBean.getInfo().getAuth());
		}

		if (isVipHw)
			autoSubmit = true;
		else if (practiceTestsBean.getInfo().getAuth() != null) {
			autoSubmit = imageLoader.canDownload(practiceTestsBean.getInfo()
					.getAuth());
		}

		if (!autoSubmit)
			if (practiceTestsBean.getInfo().getAuth() != null) {
				isPhotoMode = !imageLoader.isAuthorized(practiceTestsBean
						.getInfo().getAuth());
			}

		// 准备目录
		if (TextUtils.isEmpty(testCalculator.getHtmlDir(5 * 1024 * 1024L)))
			return;

		emptyPlaceholder = arguments.getString("practiceType");

		PracticeTestsBean.InfoBean.TestsBean.ConfigBean config = null;
		try {
			config = practiceTestsBean.getInfo().getTests().getConfig();
		} catch (Exception e) {
			e.printStackTrace();
		}
		examMode = testCalculator.isWholeScoreMode(config, 0);
		if (testMode == 1) {
			TestOrderInfo info = testCalculator
					.buildPracticeOrder(practiceTestsBean);
			if (info != null) {
				testInfos = info.getTestList();
				smartTestList = info.getSmartTestList();
				listItems = info.getMlistList();
				totalScore = testCalculator.getTotalScore();
				homeworkType = testCalculator.getCounter();
			}
		} else {
			PracticeTestsBean practiceTestsBean1 = (PracticeTestsBean) arguments
					.getSerializable("practiceTestsBean");
			TestOrderInfo info = testCalculator
					.buildCompositionOrder(practiceTestsBean1);
			if (info != null) {
				testInfos = info.getTestList();
				smartTestList = info.getSmartTestList();
				listItems = info.getMlistList();
				totalScore = testCalculator.getTotalScore();
				homeworkType = testCalculator.getCounter();
			}
		}
	}

	private void initData11() {
		PracticeTestsBean practiceTestsBean = (PracticeTestsBean) arguments
				.getSerializable("practiceTestsBean");
		if (practiceTestsBean != null) {
			examMode = testCalculator.isWholeScoreMode(practiceTestsBean
					.getInfo().getTests().getConfig(), 0);
			TestOrderInfo info = testCalculator
					.buildPracticeOrder(practiceTestsBean);
			testInfos = info.getTestList();
			smartTestList = info.getSmartTestList();
			listItems = info.getMlistList();
			totalScore = testCalculator.getTotalScore();
			homeworkType = testCalculator.getCounter();
		}
	}

	private void initData121() {
		PracticeTestsBean practiceTestsBean = (PracticeTestsBean) arguments
				.getSerializable("practiceTestsBean");
		exWritten = arguments.getInt("kgxx", 0);
		paperId = Integer.parseInt(arguments.getString("PaperId"));
		TestOrderInfo info = testCalculator
				.buildPracticeOrder(practiceTestsBean);
		testInfos = info.getTestList();
		smartTestList = info.getSmartTestList();
		listItems = info.getMlistList();
		totalScore = testCalculator.getTotalScore();
	}

	private void initData15() {
		List<String> toString = arguments.getStringArrayList("testStrList");
		for (int i = 0; i < toString.size(); i++) {
			String string = toString.get(i);
			// 获取试题的计数级别
			String sqltest = "select distinct level from ts_personal_test_level where test_id = "
					+ string + " and type = 0";
			Cursor query3 = database.rawQuery(sqltest, null);
			int level = 0;
			while (query3.moveToNext()) {
				level = query3.getInt(0);
			}
			query3.close();
			getTestData(string, level);
		}
	}

	private void initData16() {
		PracticeTestsBean practiceTestsBean = (PracticeTestsBean) arguments
				.getSerializable("practiceTestsBean");
		if (practiceTestsBean != null) {
			knowledgeId = arguments.getString("knowledgeId");
			isFromResult = arguments.getBoolean("isFromResult", false);
			TestOrderInfo info = testCalculator
					.buildPracticeOrder(practiceTestsBean);
			examMode = testCalculator.isWholeScoreMode(practiceTestsBean
					.getInfo().getTests().getConfig(), 0);
			testInfos = info.getTestList();
			smartTestList = info.getSmartTestList();
			listItems = info.getMlistList();
			totalScore = testCalculator.getTotalScore();
			homeworkType = testCalculator.getCounter();
		} else {
			knowledgeId = arguments.getString("knowledgeId");
			isFromResult = arguments.getBoolean("isFromResult", false);
			String quotedKnowledgeId = DatabaseUtils.sqlEscapeString(String
					.valueOf(knowledgeId));
			String sql = "select distinct tl.TestId,tl.TypeId,tl.Level from ts_link_knowldge as tk,ts_test_unit_level_local as tl where tk.TestId = tl.TestId and tk.KnowledgeId in ("
					+ quotedKnowledgeId + ") order by tl.Level";
			getSQLData(sql, 20);
			if (testInfos.size() < 20) {
				String sql2 = "select distinct tc.TestId,tc.TypeId,tc.Level from ts_link_knowldge as tk,ts_test_unit_level_cities as tc where tk.TestId = tc.TestId and tk.KnowledgeId = ("
						+ quotedKnowledgeId + ") order by tc.Level";
				getSQLData(sql2, 20);
			}
			if (testInfos.size() < 20) {
				String sql3 = "select distinct tc.TestId,tc.TypeId,tc.Level from ts_link_knowldge as tk,ts_test_unit_level_classic as tc where tk.TestId = tc.TestId and tk.KnowledgeId = "
						+ quotedKnowledgeId + " order by tc.Level";
				getSQLData(sql3, 20);
			}
		}
	}

	private void initData17() {
		typeId = arguments.getString("typeId");
		PracticeTestsBean practiceTestsBean = (PracticeTestsBean) arguments
				.getSerializable("practiceTestsBean");
		exWritten = 0;

		PracticeTestsBean.InfoBean.TestsBean.ConfigBean config = null;
		try {
			config = practiceTestsBean.getInfo().getTests().getConfig();
		} catch (Exception e) {
			e.printStackTrace();
		}
		examMode = testCalculator.isWholeScoreMode(config, 0);
		TestOrderInfo info = testCalculator
				.buildPracticeOrder(practiceTestsBean);
		testInfos = info.getTestList();
		smartTestList = info.getSmartTestList();
		listItems = info.getMlistList();
		totalScore = testCalculator.getTotalScore();
		homeworkType = testCalculator.getCounter();
	}

	private void initData18() {
		PracticeTestsBean practiceTestsBean = (PracticeTestsBean) arguments
				.getSerializable("practiceTestsBean");
		if (practiceTestsBean != null) {
			examMode = testCalculator.isWholeScoreMode(practiceTestsBean
					.getInfo().getTests().getConfig(), 0);
			TestOrderInfo info = testCalculator
					.buildPracticeOrder(practiceTestsBean);
			testInfos = info.getTestList();
			smartTestList = info.getSmartTestList();
			listItems = info.getMlistList();
			totalScore = testCalculator.getTotalScore();
			homeworkType = testCalculator.getCounter();
		} else {
			String sql1 = "select distinct WordId from ts_word_index where VersionId = "
					+ versionId
					+ " and GradeId = "
					+ gradeId
					+ " and Unit = '"
					+ unit + "' and bShow=1";
			Cursor query1 = bookDb.rawQuery(sql1, null);
			String wordString = "";
			while (query1.moveToNext()) {
				String word = query1.getString(0);
				wordString += (word + ",");
			}
			query1.close();

			String sql2 = "select distinct PhraseId from ts_phrase_index where VersionId = "
					+ versionId
					+ " and GradeId = "
					+ gradeId
					+ " and Unit = '"
					+ unit + "' and bShow=1";
			Cursor query2 = bookDb.rawQuery(sql2, null);
			while (query2.moveToNext()) {
				String phrase = query2.getString(0);
				wordString += (phrase + ",");
			}
			query2.close();

			String sql3 = "select GrammarString from teaching_purpose where VersionId = "
					+ versionId
					+ " and GradeId = "
					+ gradeId
					+ " and UnitId = '" + unit + "'";
			Cursor query3 = bookDb.rawQuery(sql3, null);
			while (query3.moveToNext()) {
				String knowid = query3.getString(0);
				wordString += knowid;
			}
			query3.close();

			if (TextUtils.isEmpty(wordString)) {
				return;
			}

			wordString = toSqlInList(wordString);

			String sql = "select DISTINCT tl.TestId,tl.TypeId,tl.Level from ts_test_unit_level_local as tl,ts_link_knowldge as tk where tk.TestId = tl.TestId and tk.KnowledgeId in ( "
					+ wordString + ") order by tl.Level";
			getSQLData(sql, 20);

			if (testInfos.size() < 20) {
				String sql4 = "select DISTINCT tc.TestId,tc.TypeId,tc.Level from ts_test_unit_level_cities as tc,ts_link_knowldge as tk where tk.TestId = tc.TestId and tk.KnowledgeId in ( "
						+ wordString + ") order by tc.Level";
				getSQLData(sql4, 20);
			}

			if (testInfos.size() < 20) {
				String sql5 = "select DISTINCT tc.TestId,tc.TypeId,tc.Level from ts_test_unit_level_classic as tc,ts_link_knowldge as tk where tk.TestId = tc.TestId and tk.KnowledgeId in ( "
						+ wordString + ") order by tc.Level";
				getSQLData(sql5, 20);
			}
		}
	}

	private void initData19() {
		PracticeTestsBean practiceTestsBean = (PracticeTestsBean) arguments
				.getSerializable("practiceTestsBean");
		wordId = arguments.getString("wordId");
		if (practiceTestsBean != null) {
			examMode = testCalculator.isWholeScoreMode(practiceTestsBean
					.getInfo().getTests().getConfig(), 0);
			TestOrderInfo info = testCalculator
					.buildPracticeOrder(practiceTestsBean);
			testInfos = info.getTestList();
			smartTestList = info.getSmartTestList();
			listItems = info.getMlistList();
			totalScore = testCalculator.getTotalScore();
			homeworkType = testCalculator.getCounter();
		}
	}

	private void initData2() {
		typeId = arguments.getString("typeId");

		String getTestIdSql = "select distinct TestId,TypeId,Level from ts_test_unit_level_local where TypeId = "
				+ typeId
				+ " and GradeId = "
				+ gradeId
				+ " and Unit = '" + unit + "' order by Level";
		if (typeId.equals("0") || typeId.equals("2900") || typeId.equals("3300")) {
			getTestIdSql = "select distinct TestId,TypeId,Level from ts_test_unit_level_local where TypeId in (2900,3300) and GradeId = "
					+ gradeId + " and Unit = '" + unit + "' order by Level";
		}
		// 抽题20道
		getSQLData(getTestIdSql, 20);
	}

	private void initData3() {
		PracticeTestsBean practiceTestsBean = (PracticeTestsBean) arguments
				.getSerializable("practiceTestsBean");
		paperId = Integer.parseInt(arguments.getString("PaperId"));
		arguments.getInt("ExWritten", -1);
		comment = arguments.getString("config");
		if (testCalculator.showContent(comment, 0)) {
			isAnswerable = true;
		} else {
			isAnswerable = false;
		}

		PracticeTestsBean.InfoBean.TestsBean.ConfigBean config = null;
		try {
			config = practiceTestsBean.getInfo().getTests().getConfig();
		} catch (Exception e) {
			e.printStackTrace();
		}
		examMode = testCalculator.isWholeScoreMode(config, 0);
		TestOrderInfo info = testCalculator
				.buildPracticeOrder(practiceTestsBean);
		testInfos = info.getTestList();
		smartTestList = info.getSmartTestList();
		listItems = info.getMlistList();
		totalScore = testCalculator.getTotalScore();
		homeworkType = testCalculator.getCounter();
	}

	private void initData300() {
		List<String> testStrList = arguments.getStringArrayList("testStrList");

		PracticeTestsBean practiceTestsBean = (PracticeTestsBean) arguments
				.getSerializable("practiceTestsBean");
		if (practiceTestsBean != null) {
			List<PracticeTestsBean.InfoBean.TestsBean.TestParent> testParentList = practiceTestsBean
					.getInfo().getTests().getTestParentList();
			for (PracticeTestsBean.InfoBean.TestsBean.TestParent testParent : testParentList) {
				List<PracticeTestsBean.InfoBean.TestsBean.TestParent.TestChild> testChildList = testParent
						.getTestChildList();
				Iterator<PracticeTestsBean.InfoBean.TestsBean.TestParent.TestChild> iterator = testChildList
						.iterator();
				while (iterator.hasNext()) {
					if (!testStrList.contains(iterator.next().getTestId()))
						iterator.remove();
				}
			}
			examMode = testCalculator.isWholeScoreMode(practiceTestsBean
					.getInfo().getTests().getConfig(), 0);
			TestOrderInfo info = testCalculator
					.buildPracticeOrder(practiceTestsBean);
			testInfos = info.getTestList();
			smartTestList = info.getSmartTestList();
			listItems = info.getMlistList();
			totalScore = testCalculator.getTotalScore();
			homeworkType = testCalculator.getCounter();
			comment = arguments.getString("config");
			configKey = configDecoder.getCompositionWord(comment);
		}
	}

	private void initData50() {
		knowledgeId = arguments.getString("knowledgeId");
		weiKeId = arguments.getInt("weiKeId", 0);
		String knowledgeList = toSqlInList(knowledgeId);
		knowledgeId = knowledgeId.replace(",", "','");

		String sql = "select distinct tt.TestId,tt.TypeId from ts_link_knowldge as tk,ts_test as tt where tk.TestId = tt.TestId and tk.KnowledgeId in ("
				+ knowledgeList + ")";

		getSQLData(sql, 20);
	}

	private static String toSqlInList(String csv) {
		String[] parts = csv.split(",", -1);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < parts.length; i++) {
			if (i > 0)
				sb.append(',');
			sb.append(DatabaseUtils.sqlEscapeString(parts[i]));
		}
		return sb.toString();
	}

	private void initData55() {
		PracticeTestsBean practiceTestsBean = (PracticeTestsBean) arguments
				.getSerializable("practiceTestsBean");
		if (practiceTestsBean != null) {
			examMode = testCalculator.isWholeScoreMode(practiceTestsBean
					.getInfo().getTests().getConfig(), 0);
			TestOrderInfo info = testCalculator
					.buildPracticeOrder(practiceTestsBean);
			testInfos = info.getTestList();
			smartTestList = info.getSmartTestList();
			listItems = info.getMlistList();
			totalScore = testCalculator.getTotalScore();
			homeworkType = testCalculator.getCounter();
		}
	}

	private void initData6() {
		if (pageHelper == null)
			pageHelper = new TestSqlBuilder();
		PracticeTestsBean practiceTestsBean = (PracticeTestsBean) arguments
				.getSerializable("practiceTestsBean");
		if (practiceTestsBean != null) {
			examMode = testCalculator.isWholeScoreMode(practiceTestsBean
					.getInfo().getTests().getConfig(), 0);
			TestOrderInfo info = testCalculator
					.buildPracticeOrder(practiceTestsBean);
			testInfos = info.getTestList();
			smartTestList = info.getSmartTestList();
			listItems = info.getMlistList();
			totalScore = testCalculator.getTotalScore();
			homeworkType = testCalculator.getCounter();
		} else {
			String sql = pageHelper.buildTopTwentyQuery(versionId, gradeId, unit);
			getSQLData(sql, 20);
		}
	}

	private void initData7() {
		if (pageHelper == null)
			pageHelper = new TestSqlBuilder();
		PracticeTestsBean practiceTestsBean = (PracticeTestsBean) arguments
				.getSerializable("practiceTestsBean");
		if (practiceTestsBean != null) {
			examMode = testCalculator.isWholeScoreMode(practiceTestsBean
					.getInfo().getTests().getConfig(), 0);
			TestOrderInfo info = testCalculator
					.buildPracticeOrder(practiceTestsBean);
			testInfos = info.getTestList();
			smartTestList = info.getSmartTestList();
			listItems = info.getMlistList();
			totalScore = testCalculator.getTotalScore();
			homeworkType = testCalculator.getCounter();
		} else {
			String sq2 = pageHelper.buildTopTenQuery(versionId, gradeId, unit);
			final int limit = 10;
			getSQLData(sq2, limit);
		}
	}

	private void initData8() {
		testIdList = arguments.getStringArrayList("testIdList");
		PracticeTestsBean practiceTestsBean = (PracticeTestsBean) arguments
				.getSerializable("practiceTestsBean");
		if (practiceTestsBean != null) {
			examMode = testCalculator.isWholeScoreMode(practiceTestsBean
					.getInfo().getTests().getConfig(), 0);
			TestOrderInfo info = testCalculator
					.buildPracticeOrder(practiceTestsBean);
			testInfos = info.getTestList();
			smartTestList = info.getSmartTestList();
			listItems = info.getMlistList();
			totalScore = testCalculator.getTotalScore();
			homeworkType = testCalculator.getCounter();
		} else {
			for (int i = 0; i < testIdList.size(); i++) {
				String string = testIdList.get(i);
				// 获取试题的计数级别
				String sqltest = "select distinct level from ts_personal_test_level where test_id = "
						+ string + " and type = 0";
				Cursor query3 = database.rawQuery(sqltest, null);
				int level = 0;
				while (query3.moveToNext()) {
					level = query3.getInt(0);
				}
				query3.close();
				getTestData(string, level);
			}
		}
	}

	private void initData9() {
		PracticeTestsBean practiceTestsBean = (PracticeTestsBean) arguments
				.getSerializable("practiceTestsBean");
		if (practiceTestsBean != null) {
			examMode = testCalculator.isWholeScoreMode(practiceTestsBean
					.getInfo().getTests().getConfig(), 0);
			TestOrderInfo info = testCalculator
					.buildPracticeOrder(practiceTestsBean);
			testInfos = info.getTestList();
			smartTestList = info.getSmartTestList();
			listItems = info.getMlistList();
			totalScore = testCalculator.getTotalScore();
			homeworkType = testCalculator.getCounter();
		}
	}

	private void initDataCompetition() {
		competitionHelper = new CompetitionRepository(this);
		competitionBean = (StartCompetitionBean) arguments
				.getSerializable("startCompetitionBean");
		TestOrderInfo info = testCalculator.buildCompetitionOrder(competitionBean);
		testInfos = info.getTestList();
		smartTestList = info.getSmartTestList();
		listItems = info.getMlistList();
		totalScore = testCalculator.getTotalScore();
		examMode = true;
	}

	private void initProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("请稍等");
			progressDialog.setMessage("数据加载中！");
			progressDialog.setCancelable(false);
		}
	}

	private void initView() {
		actionButton = (Button) findViewById(R.id.config_btn);
		contentLayout = (LinearLayout) findViewById(R.id.ll_exercise_content);
		answerLayout = (RelativeLayout) findViewById(R.id.rl_exercise_answer);
		ImageView reference = (ImageView) findViewById(R.id.reference);
		imageLeft = (ImageView) findViewById(R.id.leftButton);
		countLabel = (TextView) findViewById(R.id.countLabel);
		imageRight = (ImageView) findViewById(R.id.rightButton);
		backImage = (ImageView) findViewById(R.id.back_image);
		listView = (MyListView) findViewById(R.id.listView);
		timeView = (TimeView) findViewById(R.id.timeView);

		webView = (MyWebView) findViewById(R.id.webview);
		bottomLayout = (RelativeLayout) findViewById(R.id.bottom_nav);
		bottomLayout2 = (RelativeLayout) findViewById(R.id.bottom_nav2);
		currentNumView = (TextView) findViewById(R.id.current_number);
		nextButton = (TextView) findViewById(R.id.follow_pager);
		countTextView = (TextView) findViewById(R.id.answers_number);

		RelativeLayout tuijian = (RelativeLayout) findViewById(R.id.tuijian);
		RelativeLayout drawer = (RelativeLayout) findViewById(R.id.drawer);

		toolbarLayout = (RelativeLayout) findViewById(R.id.toolbar);
		TextPaint activity = countTextView.getPaint();
		floatButton = (MovedImageButton) findViewById(R.id.circleImageButton);
		activity.setFakeBoldText(true);

		actionButton.setOnClickListener(this);
		imageLeft.setOnClickListener(this);
		countLabel.setOnClickListener(this);
		imageRight.setOnClickListener(this);
		backImage.setOnClickListener(this);
		reference.setOnClickListener(this);

		bottomLayout.setOnClickListener(this);
		bottomLayout2.setOnClickListener(this);
		tuijian.setOnClickListener(this);
		drawer.setOnClickListener(this);
		floatButton.setOnClickListener(this);
		toolbarLayout.setOnClickListener(this);
	}

	private void initXmlParse() {
		answerHandler = new ListenHtmlBuilder();
		jsBridge = new JsToAndroid();

		answerHelper = new ExamAudioPlayer(this, isPhotoMode);

		dataHelper = new SpokenHtmlBuilder();
		reciteParser = new Recite_DomparseXml();
		fillHtmlBuilder = new HtmlCreator("T");
		audioHelper = new HtmlQuestionBuilder(this);
	}
}
