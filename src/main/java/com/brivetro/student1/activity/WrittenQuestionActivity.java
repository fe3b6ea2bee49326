/*
 * Lists the questions of one question type from the local SQLite database and lets the user open a
 * question's detail or start practicing it. The intent supplies testMode, typeId and kgxx, and
 * only testMode 17 with kgxx 1 runs the query; otherwise the list stays empty. getSQLData walks
 * the level rows, and getTestData builds one TestInfo per new test id, with question count and
 * score from TestRecordHelper and the stored flag from the personal database. testInfos and
 * testIds are filled and cleared together, so index i means the same test in both lists and in the
 * adapter.
 */
package com.brivetro.student1.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import app.adapter.KnowledgeAdapter5;
import app.net.callback.SimpleCallback;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.utils.ResourceDownloader;
import com.brivetro.student1.utils.TestRecordHelper;

import java.util.ArrayList;
import java.util.List;

public class WrittenQuestionActivity extends ActivityManager implements View.OnClickListener {

	/** 返回按钮 */
	private ImageView backButton;
	/** 列表控件 */
	private ListView listView;

	private MyApplication app = MyApplication.getInstance();
	/**
	 * db is queried for the test tables, personalDb for ts_personal_question.
	 */
	private SQLiteDatabase db = app.getReadDatabase(), personalDb = app.getWriteDatabase();
	private List<TestInfo> testInfos;
	private TestInfo testinfo;
	private List<String> testIds;
	private Intent intent;
	private String text, typeId;
	private int testMode;
	/**
	 * Summed in getTestData for each new test added.
	 */
	private float totalScore;
	private KnowledgeAdapter5 adapter;
	private TestRecordHelper testRepository;

	private List<String> selectedIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_written_question);

		initView();
		initData();
		bindListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both lists must be emptied before reloading, because getTestData skips ids already in
		// testIds and would otherwise re-read nothing.
		testInfos.clear();
		testIds.clear();
		// On first launch initData has already loaded once; the clearing above keeps this second
		// load from duplicating rows.
		loadTests();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private void loadTests() {
		if (testMode == 17) {
			initDataQuestionType();
		}
		// setupAdapter runs even when the query was skipped, so the list shows whatever testInfos
		// holds, possibly nothing.
		setupAdapter();
	}

	private void initView() {
		backButton = (ImageView) findViewById(R.id.back_button);
		listView = (ListView) findViewById(R.id.lv);
	}

	private void initData() {
		intent = getIntent();
		testInfos = new ArrayList<TestInfo>();
		testIds = new ArrayList<String>();
		testRepository = new TestRecordHelper(this);
		selectedIds= new ArrayList<String>();
		
		text = intent.getStringExtra("text");
		intent.getIntExtra("examMode", 0);
		// A missing extra gives -1, which skips the query in loadTests.
		testMode = intent.getIntExtra("testMode", -1);
		loadTests();
	}

	private void initDataQuestionType() {
		typeId = intent.getStringExtra("typeId");
		int kgxx = intent.getIntExtra("kgxx", 0);
		String provinceId = MyApplication.getInstance().getProvinceId();

		// Pairs each test of this type with its level, filtered by province and ordered by
		// ts_test_kgxx.Id.
		String sqlLevel = "SELECT DISTINCT tc.TestId,tc.TypeId,tc.Level from "
				+ "ts_test_unit_level_classic as tc,ts_test_kgxx as tk where tc.TestId = tk.TestId and tc.TypeId = tk.TypeId and tk.TypeId = ?"
				+ " and tk.ProvinceId = ? ORDER BY tk.Id";
		if (kgxx == 1) {
			getSQLData(sqlLevel, new String[] { typeId, provinceId }, 10);
		}
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
	}

	private void getSQLData(String sqlLevel, int level) {
		getSQLData(sqlLevel, null, level);
	}

	private void getSQLData(String sqlLevel, String[] args, int level) {
		Cursor c = db.rawQuery(sqlLevel, args);
		while (c.moveToNext()) {
			String testId = c.getString(0);
			int k = 0;
			for (int j = 0; j < testInfos.size(); j++) {
				TestInfo info = testInfos.get(j);
				String id = info.getTestId();
				if (testId.equals(id)) {
					k = 1;
					break;
				}
			}
			int level1;
			level1 = c.getInt(2);
			// Negative levels from the table are clamped, so -1 becomes 0.
			if (level1 < 0) {
				level1 = 0;
			}
			getTestData(testId, level1);
		}
		c.close();
	}

	private void getTestData(String testId, int level) {
		testinfo = new TestInfo();
		// A test id already listed is skipped, so repeated query rows add no second entry.
		if (!testIds.contains(testId)) {
			String sql = "select ts_test.QsContent,ts_test.QsNum,ts_test.SubType,ts_test.TypeId from ts_test,ts_test_types_sub where ts_test.TestId = ?"
					+ " and ts_test.TypeId = ts_test_types_sub.MainType and ts_test.SubType = ts_test_types_sub.SubType";
			Cursor c = db.rawQuery(sql, new String[] { testId });
			int subType = 0;
			int qsnum = 0;
			int typeId = 0;
			// If several rows match, the last row's values win. If none match, subType, typeId and
			// qsnum stay 0 and the level list ends up empty.
			while (c.moveToNext()) {
				String qscontent = c.getString(0);
				int qsnumTemp = c.getInt(1);
				subType = c.getInt(2);
				typeId = c.getInt(3);
				// The question count comes from TestRecordHelper.getQsNumber, not from the raw
				// QsNum column alone.
				qsnum = testRepository.getQsNumber(typeId, qscontent, qsnumTemp);
			}
			c.close();
			testinfo.setTestId(testId);
			testinfo.setTypeId(typeId);
			testinfo.setSubType(subType);
			testinfo.setLevel(level);
			testinfo.setQsNum(qsnum);
			totalScore += testRepository.loadScoreForInfo(testinfo);

			testinfo.setStore(false);
			String sqlStore = "select testid from ts_personal_question where testid = ? and type = 0";
			Cursor c1 = personalDb.rawQuery(sqlStore, new String[] { testId });
			// Any matching row with type 0 marks the test as stored; no row leaves the flag false.
			while (c1.moveToNext()) {
				testinfo.setStore(true);
			}
			c1.close();
			List<Integer> levelList = new ArrayList<Integer>();
			if(level<1){
				level=0;
			}
			// One level entry per question: qsnum 3 and level 2 give [2, 2, 2].
			for (int i = 0; i < qsnum; i++) {
				levelList.add(level);
			}

			testinfo.setLevelList(levelList);
			testInfos.add(testinfo);
			testIds.add(testId);
		}
	}

	private void setupAdapter() {
		// The adapter gets the same testInfos and testIds lists, so a position it reports indexes
		// both lists directly.
		adapter = new KnowledgeAdapter5(this, testInfos, text, typeId, testIds);
		listView.setAdapter(adapter);

		adapter.setListener(new KnowledgeAdapter5.OnItemActionListener() {
			@Override
			public void onDetailClick(int position) {
				PaperPracticeDetailActivity.start(WrittenQuestionActivity.this,testIds.get(position), "3", "0", "2", null, "纲要学习", "0");
			}

			@Override
			public void onPracticeClick(final int position) {
				// selectedIds is reused between taps; clearing it first means only the tapped test
				// is downloaded.
				selectedIds.clear();
				selectedIds.add(testIds.get(position));
				final ResourceDownloader resourceDownloader = new ResourceDownloader(WrittenQuestionActivity.this);
				resourceDownloader.downloadStubList(selectedIds, new SimpleCallback() {
					@Override
					public void onComplete() {
						// Practice starts only after the download completes. onFail does nothing,
						// so after a failed download the user stays on this screen.
						TestActivity.startActivityForKCTXTP(WrittenQuestionActivity.this, testInfos.get(position).getLevel(), typeId, 1, testIds.get(position));
					}

					@Override
					public void onFail(String errorMsg) {
					}
				});
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		}
	}

}
