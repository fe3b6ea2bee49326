/*
 * Data-access helper for the word-recitation and test-practice screens. Each public method builds
 * one SQL statement, or a short series of them, runs it on an SQLite handle obtained from
 * MyApplication, and turns the cursor rows into beans, maps or id lists. Content tables such as
 * ts_word_basic, ts_test and ts_paper_info are mostly read through getReadDatabase, while the
 * user's progress tables (ts_personal_*, ts_practice_record, ts_user_course) go through
 * getWriteDatabase. The readDatabase and writeDatabase fields are scratch slots that each method
 * reassigns before use, so no method depends on a handle left behind by another. getPaperScore and
 * getFileFrequencies dereference database and cacheHelper, which only the Context constructor
 * sets, and syncUserCourses passes context to SharedPrefsHelper.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.AddTestToBankBean;
import com.brivetro.student1.entity.ExamRecord;
import com.brivetro.student1.entity.Personal_Wordpart_Level;
import com.brivetro.student1.entity.PracticeTestsBean;
import com.brivetro.student1.entity.ReciteWords_Assist;
import com.brivetro.student1.entity.Recite_GradeData;
import com.brivetro.student1.entity.Recite_LearnWords_Assist;
import com.brivetro.student1.entity.Recite_PRS;
import com.brivetro.student1.entity.Recite_UtilData;
import com.brivetro.student1.entity.Recite_WordsBasic;
import com.brivetro.student1.entity.TestInfo;
import com.brivetro.student1.entity.TestsRecordByPracticeidsBean;
import com.brivetro.student1.entity.TsCourseAuthClass;
import com.brivetro.student1.entity.TsTestUnitLevelClassicClass;
import com.brivetro.student1.entity.UploadWordLevelBean;
import com.brivetro.student1.entity.XmlParseText;

import app.data.dao.GradeUnitDao;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dtools.ini.BasicIniFile;
import org.dtools.ini.IniFile;
import org.dtools.ini.IniFileReader;

public class ReciteWordsSql {

	/**
	 * Scratch handle for content queries. Methods overwrite it from app.getReadDatabase() on
	 * entry, except getWordBasic_Levels and getWordLevels, which point it at the write database
	 * instead.
	 */
	private SQLiteDatabase readDatabase;

	/**
	 * Scratch handle for the user-data tables, refreshed from app.getWriteDatabase() by every
	 * method that uses it. Each transaction begun on it is ended in a finally block in the same
	 * method.
	 */
	private SQLiteDatabase writeDatabase;

	/**
	 * Parsed paper-structure INI. getPaperScore creates it on first use and keeps it on the
	 * instance, so later calls read into this same object rather than a fresh one.
	 */
	private IniFile iniFile;

	/**
	 * Application singleton. Every method obtains its database handles from it, and
	 * syncUserCourses also publishes its chosen grade, unit and id lists through it.
	 */
	private MyApplication app = null;

	/**
	 * Log tag used by getUnitWordIds and getListenQuestions.
	 */
	private final String TAG;

	/**
	 * Set only by the Context constructor. syncUserCourses and the save helpers need it because
	 * they build SharedPrefsHelper from it.
	 */
	private Context context;

	/**
	 * Read handle captured once at construction and never refreshed afterwards. Only getPaperScore
	 * and getFileFrequencies use it, so both need the Context constructor.
	 */
	private SQLiteDatabase database;

	/**
	 * Provides the cache directory, file writing, question counting and per-test scoring that
	 * getPaperScore combines into a paper total.
	 */
	private TestRecordHelper cacheHelper;

	/**
	 * Sets only app and leaves context, database and cacheHelper null. This form therefore suits
	 * only methods that take their handles from app, which is how syncUserCourses uses it for
	 * getVersionIds and getCourseVersionGrades.
	 */
	public ReciteWordsSql() {
		TAG = "ReciteWords_SQL.class";
		app = MyApplication.getInstance();
	}

	/**
	 * Full constructor. It captures a read handle in database and creates a TestRecordHelper bound
	 * to the same context, so getPaperScore and getFileFrequencies can work.
	 */
	public ReciteWordsSql(Context context) {
		TAG = "ReciteWords_SQL.class";
		this.context = context;
		app = MyApplication.getInstance();
		database = app.getReadDatabase();
		cacheHelper = new TestRecordHelper(context);
	}

	// builds ('a','b',...) for an IN clause
	private String toInClause(List<String> list) {
		// Wraps each id in single quotes and joins the ids with commas, so ["7","9"] becomes
		// ('7','9'). An empty list yields (). The values are copied in verbatim.
		StringBuffer buffer = new StringBuffer();
		buffer.append("(");
		for (int i = 0; i < list.size(); i++) {
			if (i == 0) {
				buffer.append("'" + list.get(i) + "'");
			} else {
				buffer.append(",'" + list.get(i) + "'");
			}
		}
		return buffer.append(")").toString();
	}

	/**
	 * Removes every entry equal to key through the iterator, which lets elements be dropped during
	 * the loop without a ConcurrentModificationException. key must be non-null because key.equals
	 * is called on it.
	 */
	private void removeItem(List<String> list, String key) {
		Iterator<String> it = list.iterator();
		while (it.hasNext()) {
			String id = it.next();
			if (key.equals(id)) {
				it.remove();
			}
		}
	}

	/**
	 * Reduces a numeric string to one decimal place. The value is scaled by 1000 and rounded,
	 * integer-divided by 100, then divided by 10 as a float: "2.345" gives 2345, then 23, then
	 * 2.3. A count such as "4" gives 4000, 40 and 4.0. A null input returns "0.0".
	 */
	private String formatOneDecimal(String num) {
		float f = 0;

		if (num != null && num.length() >= 0) {
			int temp = Math.round(Float.parseFloat(num) * 1000);
			// temp / 100 is integer division, so the second decimal is cut off rather than
			// rounded: 2399 becomes 23 and then 2.3.
			f = (float) (temp / 100) / 10;
		}

		num = f + "";

		return num;
	}

	// removes later entries that repeat an earlier TestId
	private void removeDuplicateTests(List<Map<String, String>> list) {
		// Keeps the first map for each TestId and preserves the original order, so TestIds
		// A,B,A,C,B become A,B,C. Each outer entry is compared with every later one, which makes
		// the pass quadratic in the list size.
		for (int i = 0; i < list.size() - 1; i++) {
			int j = i + 1;
			while (j < list.size()) {
				if (list.get(i).get("TestId").equals(list.get(j).get("TestId"))) {
					// j is not advanced after a removal, because the element that followed has
					// shifted down into position j and still has to be compared.
					list.remove(j);
					continue;
				}
				j++;
			}
		}
	}

	/**
	 * Copies the word at index i of the server word list into an existing bean, including meaning
	 * and voice path, which addWordBasic does not set. Last time and the American phonetic are
	 * copied only when non-empty, and the choice list is always replaced.
	 */
	private void fillWordBasic(ArrayList<PracticeTestsBean.InfoBean.TestsBean.WordDataBean> test, int i, Recite_WordsBasic words_basic) {
		List<Recite_WordsBasic.ChoiceListBean> choiceList;
		words_basic.setMeaning(test.get(i).getMeaning());
		words_basic.setVoicePath(test.get(i).getVoicePath());

		PracticeTestsBean.InfoBean.TestsBean.WordDataBean wordBean = test.get(i);

		words_basic.setWordId(wordBean.getId());
		words_basic.setWordText(wordBean.getText());
		words_basic.setCateGoryId(wordBean.getCategoryId());
		words_basic.setPhoneticEn(String.valueOf(wordBean.getPhoneticEn()));
		words_basic.setCompareContent(wordBean.getCompareContent());
		// The practice type is stored as the bean's word order in string form, so a practice type
		// of 3 becomes "3".
		words_basic.setWordOrder("" + wordBean.getPracticeType());
		words_basic.setAnswer(wordBean.getAnswer());

		if (!TextUtils.isEmpty(String.valueOf(wordBean.getLevel()))) {
			words_basic.setLevel(wordBean.getLevel());
		}

		if (!TextUtils.isEmpty(wordBean.getLastTime())) {
			words_basic.setLastTime(wordBean.getLastTime());
		}

		if (!TextUtils.isEmpty(wordBean.getPhoneticAm())) {
			words_basic.setPhoneticAm(wordBean.getPhoneticAm());
		}

		// A fresh list is built even when the source has no choices, so a reused bean does not
		// keep choices from an earlier fill.
		choiceList = new ArrayList<Recite_WordsBasic.ChoiceListBean>();

		List<PracticeTestsBean.InfoBean.TestsBean.WordDataBean.ChoiceListBean> wordBeans = wordBean.getChoiceList();

		if (wordBeans != null && !wordBeans.isEmpty() && wordBeans.size() > 0) {
			for (PracticeTestsBean.InfoBean.TestsBean.WordDataBean.ChoiceListBean bean : wordBeans) {
				Recite_WordsBasic.ChoiceListBean listBean = new Recite_WordsBasic.ChoiceListBean();
				listBean.setId(bean.getId());
				listBean.setCategoryId(bean.getCategoryId());
				listBean.setPhoneticEn(bean.getPhoneticEn());
				listBean.setText(bean.getText());
				listBean.setCompareContent(bean.getCompareContent());
				choiceList.add(listBean);
			}
		}

		words_basic.setChoiceList(choiceList);
	}

	/**
	 * Builds a new bean from the word at index i and appends it to listA. It sets the same fields
	 * as fillWordBasic except meaning and voice path.
	 */
	private void addWordBasic(List<PracticeTestsBean.InfoBean.TestsBean.WordDataBean> test, int i, List<Recite_WordsBasic> listA) {
		List<Recite_WordsBasic.ChoiceListBean> choiceList;
		Recite_WordsBasic words_basic = new Recite_WordsBasic();

		PracticeTestsBean.InfoBean.TestsBean.WordDataBean wordBean = test.get(i);

		words_basic.setWordId(wordBean.getId());
		words_basic.setWordText(wordBean.getText());
		words_basic.setCateGoryId(wordBean.getCategoryId());
		words_basic.setPhoneticEn(String.valueOf(wordBean.getPhoneticEn()));
		words_basic.setCompareContent(wordBean.getCompareContent());
		words_basic.setWordOrder("" + wordBean.getPracticeType());
		words_basic.setAnswer(wordBean.getAnswer());

		if (!TextUtils.isEmpty(String.valueOf(wordBean.getLevel()))) {
			words_basic.setLevel(wordBean.getLevel());
		}

		if (!TextUtils.isEmpty(wordBean.getLastTime())) {
			words_basic.setLastTime(wordBean.getLastTime());
		}

		if (!TextUtils.isEmpty(wordBean.getPhoneticAm())) {
			words_basic.setPhoneticAm(wordBean.getPhoneticAm());
		}

		// As in fillWordBasic, the choice list is always set, and it is empty when the word has no
		// choices.
		choiceList = new ArrayList<Recite_WordsBasic.ChoiceListBean>();

		List<PracticeTestsBean.InfoBean.TestsBean.WordDataBean.ChoiceListBean> wordBeans = wordBean.getChoiceList();

		if (wordBeans != null && !wordBeans.isEmpty() && wordBeans.size() > 0) {
			for (PracticeTestsBean.InfoBean.TestsBean.WordDataBean.ChoiceListBean bean : wordBeans) {
				Recite_WordsBasic.ChoiceListBean listBean = new Recite_WordsBasic.ChoiceListBean();
				listBean.setId(bean.getId());
				listBean.setCategoryId(bean.getCategoryId());
				listBean.setPhoneticEn(bean.getPhoneticEn());
				listBean.setText(bean.getText());
				listBean.setCompareContent(bean.getCompareContent());
				choiceList.add(listBean);
			}
		}

		words_basic.setChoiceList(choiceList);

		listA.add(words_basic);
	}

	// score of a sub type: city weight table first, then the sub type's own score
	private float calcSubTypeScore(int subtype, int qsnum) {
		// The city row holds a '|'-separated score for each question. Question i takes entry i,
		// and questions beyond the list reuse entry 0, so text "2|3" with qsnum 3 scores 2+3+2 =
		// 7. The city lookup runs only with a province, a city, and a positive subtype and qsnum.
		String province_id = MyApplication.getInstance().getProvinceId();
		String city_id = MyApplication.getInstance().getCityId();
		readDatabase = app.getReadDatabase();
		float score = 0;
		if (!TextUtils.isEmpty(province_id) && !TextUtils.isEmpty(city_id) && subtype > 0 && qsnum > 0) {
			String sql = "select distinct Score from ts_subtype_cities where SubType = " + subtype + " and ProvinceId = " + province_id + " and CityId = " + city_id;
			Cursor cursor = readDatabase.rawQuery(sql, null);

			String text_score = "";

			// If several distinct rows come back, only the last row's text is used.
			while (cursor.moveToNext()) {
				text_score = cursor.getString(0);
			}
			cursor.close();

			if (!TextUtils.isEmpty(text_score)) {
				String[] score_s = text_score.split("\\|");
				for (int i = 0; i < qsnum; i++) {
					if (i < score_s.length) {
						score += Float.valueOf(score_s[i]);
					} else {
						score += Float.valueOf(score_s[0]);
					}
				}
			}
		}

		// A zero total falls back to qsnum times the sub type's flat Score, so 5 questions at 1.5
		// give 7.5. This happens when there is no city row, the text is empty, or the entries sum
		// to 0. With no sub type row the method returns 0.
		if (score == 0) {
			String sql = "select distinct Score from ts_test_types_sub where SubType = " + subtype;
			Cursor cursor = readDatabase.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				score = qsnum * cursor.getFloat(0);
			}
			cursor.close();
		}

		return score;
	}

	/**
	 * Stores the first grade id under "gradeId" only while that preference is still empty, so this
	 * method never overwrites an existing choice. Null or empty input does nothing.
	 */
	private void saveGradeIds(List<String> gradeIds) {
		if (gradeIds != null && gradeIds.size() > 0) {
			SharedPrefsHelper helper = new SharedPrefsHelper(context);
			if (TextUtils.isEmpty(helper.getString3("gradeId"))) {
				helper.putString2("gradeId", String.valueOf(gradeIds.get(0)));
			}
		}
	}

	/**
	 * Same first-write rule as saveGradeIds, applied to the "versionId" preference.
	 */
	private void saveVersionIds(List<Integer> versionIds) {
		if (versionIds != null && versionIds.size() > 0) {
			SharedPrefsHelper helper = new SharedPrefsHelper(context);
			if (TextUtils.isEmpty(helper.getString3("versionId"))) {
				helper.putString2("versionId", String.valueOf(versionIds.get(0)));
			}
		}
	}

	/**
	 * Returns the highest GradeId in ts_book for the version, or 0 when no row comes back.
	 * getPapersForListening uses it to stand in for a paper grade of 0.
	 */
	private int queryMaxGradeId(String versionId) {
		readDatabase = app.getReadDatabase();
		String sql = "select max(GradeId) as gradeId from ts_book where VersionId = '" + versionId + "'";
		Cursor cursor = readDatabase.rawQuery(sql, null);
		int maxGradeId = 0;
		try {
			// MAX produces a single row, so the loop runs at most once. A read error is printed
			// and leaves the result at 0.
			if (cursor.moveToFirst()) {
				do {
					maxGradeId = cursor.getInt(cursor.getColumnIndex("gradeId"));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return maxGradeId;
	}

	/**
	 * Uses the database field, so this needs the Context constructor. Because of limit 0,1 the
	 * list holds at most one map, with the keys fileId, wordFrequency, core, difficult and
	 * freeWeike.
	 */
	public List<Map<String, Integer>> getFileFrequencies(String fileId) {
		List<Map<String, Integer>> list = new ArrayList<Map<String, Integer>>();
		Cursor cursor = database.rawQuery("SELECT distinct file_id,word_frequency,core,difficult,free_weike FROM ts_course_knowledge where file_id = ? limit 0,1",
				new String[]{fileId});
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					Map<String, Integer> map = new HashMap<String, Integer>();
					int file_id = cursor.getInt(cursor.getColumnIndex("file_id"));
					int word_frequency = cursor.getInt(cursor.getColumnIndex("word_frequency"));
					int core = cursor.getInt(cursor.getColumnIndex("core"));
					int difficult = cursor.getInt(cursor.getColumnIndex("difficult"));
					int free_weike = cursor.getInt(cursor.getColumnIndex("free_weike"));
					map.put("fileId", file_id);
					map.put("wordFrequency", word_frequency);
					map.put("core", core);
					map.put("difficult", difficult);
					map.put("freeWeike", free_weike);
					list.add(map);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Inserts a progress row using the id supplied by the server in the bean, whereas
	 * insertWordpartLevel writes an empty id. Every value is written as a quoted string literal.
	 */
	public void insertUploadedWordLevel(UploadWordLevelBean.TsPersonalWordpartLevelBean bean) {
		writeDatabase = app.getWriteDatabase();
		String sql = "insert into ts_personal_wordpart_level (id,type,word_id,item_order,user_id,practice_times,right_times,level,last_time) values ('"
				+ bean.getId() + "','" + bean.getType() + "','" + bean.getWord_id() + "','" + bean.getItem_order()
				+ "','" + bean.getUser_id() + "','" + bean.getPractice_times() + "','" + bean.getRight_times() + "','"
				+ bean.getLevel() + "','" + bean.getLast_time() + "')";
		writeDatabase.execSQL(sql);
	}

	// up to six other tests of the same sub type (then main type) as the given test
	public List<String> getSimilarTestIds(String testId) {
		// Works in three passes. First it takes up to six random tests of the same SubType and
		// removes the source test. If fewer than six remain, random tests of the same TypeId fill
		// the list up to six. Finally each candidate is checked against ts_test_index and paper
		// task types.
		List<String> list = new ArrayList<String>();
		readDatabase = app.getReadDatabase();
		String sql = "select TypeId,SubType from ts_test where TestId = '" + testId + "'";
		Cursor cursor = readDatabase.rawQuery(sql, null);
		String typeId;
		String subType;
		// When testId has no row, both ids stay null and the queries below compare SubType and
		// TypeId with the text 'null'.
		if (cursor != null && cursor.moveToFirst()) {
			typeId = cursor.getString(cursor.getColumnIndex("TypeId"));
			subType = cursor.getString(cursor.getColumnIndex("SubType"));
		} else {
			subType = null;
			typeId = null;
		}
		String subTypeSql = "select DISTINCT TestId from ts_test where SubType = '" + subType + "' ORDER BY random() LIMIT 6";
		Cursor testCursor = readDatabase.rawQuery(subTypeSql, null);
		if (testCursor != null && testCursor.moveToFirst()) {
			do {
				if (list.size() >= 6) {
					break;
				}
				list.add(testCursor.getString(testCursor.getColumnIndex("TestId")));
			} while (testCursor.moveToNext());
		}
		// The source test may be among the random picks, so it is removed before the top-up check.
		// Six picks that include testId leave five, which triggers the TypeId pass.
		removeItem(list, testId);
		String typeSql = "select DISTINCT TestId from ts_test where TypeId = '" + typeId + "' ORDER BY random()";
		if (list.size() < 6) {
			testCursor = readDatabase.rawQuery(typeSql, null);
			if (testCursor != null && testCursor.moveToFirst()) {
				do {
					if (list.size() >= 6) {
						break;
					}
					String candidateId = testCursor.getString(testCursor.getColumnIndex("TestId"));
					// Skips ids already chosen and the source test itself, so the top-up adds only
					// new ids.
					if (!list.contains(candidateId) && !String.valueOf(candidateId).equals(testId)) {
						list.add(candidateId);
					}
				} while (testCursor.moveToNext());
			}
			removeItem(list, testId);
			StringUtils.removeDuplicates(list);
		}
		// A candidate that has no ts_test_index row is looked up in the papers that contain it. If
		// such a paper has a TaskType of 2 or less, the entry at position i is removed.
		for (int i = 0; i < list.size(); i++) {
			List<String> indexIds = new ArrayList<String>();
			String id = list.get(i);
			String indexSql = "select TestId from ts_test_index where TestId = '" + id + "'";
			testCursor = readDatabase.rawQuery(indexSql, null);
			if (testCursor != null && testCursor.moveToFirst()) {
				do {
					indexIds.add(testCursor.getString(testCursor.getColumnIndex("TestId")));
				} while (testCursor.moveToNext());
			}
			if (indexIds.size() <= 0) {
				String paperSql = "select p1.TaskType from ts_paper_info as p1,ts_papers_tests as p2 where p1.PaperId = p2.PaperId and p2.TestId = '"
						+ id + "'";
				testCursor = readDatabase.rawQuery(paperSql, null);
				if (testCursor != null && testCursor.moveToFirst()) {
					do {
						if (testCursor.getInt(testCursor.getColumnIndex("TaskType")) <= 2 && i < list.size()) {
							list.remove(i);
						}
					} while (testCursor.moveToNext());
				}
			}
		}
		testCursor.close();
		return list;
	}

	/**
	 * Writes a new progress row with an empty id and empty temp columns. The bean's right-time
	 * value is stored in right_times.
	 */
	public void insertWordpartLevel(Personal_Wordpart_Level level) {
		writeDatabase = app.getWriteDatabase();
		String sql = "insert into ts_personal_wordpart_level (id,type,word_id,item_order,user_id,practice_times,right_times,level,last_time,temp1,temp2,temp3) values ('','"
				+ level.getType() + "','" + level.getWord_id() + "','" + level.getItem_order() + "','"
				+ level.getUser_id() + "','" + level.getPractice_times() + "','" + level.getRight_time() + "','"
				+ level.getLevel() + "','" + level.getLast_time() + "','','','')";
		writeDatabase.execSQL(sql);
	}

	/**
	 * Collects the user's active courses and splits them: course 1 supplies the defaults, and
	 * every other course supplies the paid lists. From these it derives version, grade and unit
	 * selections. Course types listed in MyApplication.defaultFreeGradeIds and defaultPaidGradeIds
	 * are excluded. It returns false only when no version is stored and neither list can supply
	 * one. Otherwise it publishes the four id lists on MyApplication and returns true.
	 */
	public boolean syncUserCourses(boolean isSyncAuths) {
		writeDatabase = app.getWriteDatabase();
		List<Integer> courseIds = new ArrayList<Integer>();
		String sql = "SELECT course_id,status FROM ts_user_course where user_id= " + MyApplication.getUserId()
				+ " AND course_type NOT IN (" + MyApplication.defaultFreeGradeIds + ") AND course_type NOT IN (" + MyApplication.defaultPaidGradeIds
				+ ") order by course_id";
		List<String> courseGradeIds = null;
		Cursor courseCursor = writeDatabase.rawQuery(sql, null);
		try {
			if (courseCursor.moveToFirst()) {
				do {
					// Rows with any other status are skipped, so courseIds holds only active
					// courses, in course_id order.
					if (courseCursor.getInt(courseCursor.getColumnIndex("status")) == 1) {
						courseIds.add(courseCursor.getInt(courseCursor.getColumnIndex("course_id")));
					}
				} while (courseCursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (courseCursor != null && !courseCursor.isClosed()) {
				courseCursor.close();
			}
		}

		ReciteWordsSql wordsSql = new ReciteWordsSql();
		List<Integer> versionIds = new ArrayList<Integer>();
		List<Integer> courseVersionIds = null;
		List<Integer> defaultVersionIds = null;
		// Course 1 replaces defaultVersionIds, after deduplication and sorting through
		// StringUtils. Every other course appends its versions minus those already in versionIds,
		// so versionIds keeps the order in which versions were first seen.
		for (int i = 0; i < courseIds.size(); i++) {
			if (courseIds.get(i).intValue() == 1) {
				defaultVersionIds = wordsSql.getVersionIds(String.valueOf(courseIds.get(i)));
				StringUtils.removeDuplicates(defaultVersionIds);
				StringUtils.sortList(defaultVersionIds, 1, true);
			} else {
				courseVersionIds = wordsSql.getVersionIds(String.valueOf(courseIds.get(i)));
				StringUtils.removeDuplicates(courseVersionIds);
				if (courseVersionIds != null) {
					courseVersionIds.removeAll(versionIds);
					versionIds.addAll(courseVersionIds);
				}
			}
		}

		// courseVersionIds stays null only when the user has no course other than 1, and then the
		// default versions seed the preference. When paid courses exist but course 1 does not,
		// nothing is saved here, and the check below fills the gap.
		if (courseVersionIds == null) {
			saveVersionIds(defaultVersionIds);
		} else if (defaultVersionIds != null) {
			// Versions that a paid course also covers are removed from defaultVersionIds, so the
			// list later published as free excludes them.
			defaultVersionIds.removeAll(versionIds);
			if (defaultVersionIds.size() == 0) {
				saveVersionIds(versionIds);
			} else {
				saveVersionIds(versionIds);
			}
		}

		// Second chance for the version preference: the first paid version is stored if there is
		// one, otherwise the first default version.
		SharedPrefsHelper helper = new SharedPrefsHelper(context);
		if (TextUtils.isEmpty(helper.getString3("versionId"))) {
			if (versionIds.size() > 0) {
				helper.putString2("versionId", String.valueOf(versionIds.get(0)));
			} else {
				if (defaultVersionIds == null || defaultVersionIds.size() <= 0) {
					return false;
				}
				helper.putString2("versionId", String.valueOf(defaultVersionIds.get(0)));
			}
		}

		// From here on, the stored version, not the collected lists, decides which grades are
		// read.
		String versionId = helper.getString3("versionId");

		List<String> gradeIds = new ArrayList<String>();
		List<String> defaultGradeIds = null;
		// getCourseVersionGrades returns each course's grade lists keyed by version id. Course 1
		// supplies defaultGradeIds, and each other course adds, for the stored version, grades not
		// yet in gradeIds.
		for (int i = 0; i < courseIds.size(); i++) {
			Map<String, List<String>> gradeIdMap = new ReciteWordsSql().getCourseVersionGrades(String.valueOf(courseIds.get(i)));
			if (courseIds.get(i).intValue() == 1) {
				defaultGradeIds = gradeIdMap.get(versionId);
			} else if (courseIds.get(i).intValue() > 1) {
				courseGradeIds = gradeIdMap.get(versionId);
				if (courseGradeIds != null && gradeIdMap.size() > 0) {
					courseGradeIds.removeAll(gradeIds);
					gradeIds.addAll(courseGradeIds);
				}
			}
		}

		// courseGradeIds reflects only the last paid course processed, so it is null when that
		// course has no grades for the stored version. In that case the default grades seed the
		// preference; otherwise the paid grades do, and the default list loses any grade the paid
		// courses cover.
		if (courseGradeIds == null) {
			saveGradeIds(defaultGradeIds);
		} else if (defaultGradeIds != null) {
			defaultGradeIds.removeAll(gradeIds);
			if (defaultVersionIds != null && defaultVersionIds.size() == 0) {
				saveGradeIds(gradeIds);
			} else {
				saveGradeIds(gradeIds);
			}
		}

		// If no grade is stored yet, the first paid grade is set on app, or the first default
		// grade when there are no paid grades.
		if (TextUtils.isEmpty(helper.getString3("gradeId"))) {
			if (gradeIds.size() > 0) {
				app.setGradeId(gradeIds.get(0));
			} else if (defaultGradeIds != null && defaultGradeIds.size() > 0) {
				app.setGradeId(defaultGradeIds.get(0));
			}
		}

		// A unit is chosen only when none is stored. It is the first unit by UnitOrder of the
		// stored version and grade, or the fixed id "00000201" when that book has no units.
		if (TextUtils.isEmpty(helper.getString3("unitId"))) {
			List<String> unitIdList = getUnitsByGrade(versionId, helper.getString3("gradeId"));
			if (unitIdList != null && unitIdList.size() > 0) {
				app.setUnitId(unitIdList.get(0));
			} else {
				app.setUnitId("00000201");
			}
		}

		// With isSyncAuths, the grade and the first unit are set again regardless of stored
		// values, using the same preference order as above.
		if (isSyncAuths) {
			if (gradeIds.size() > 0) {
				app.setGradeId(gradeIds.get(0));
			} else if (defaultGradeIds != null && defaultGradeIds.size() > 0) {
				app.setGradeId(defaultGradeIds.get(0));
			}
		}

		if (isSyncAuths) {
			List<String> unitIdList = getUnitsByGrade(versionId, helper.getString3("gradeId"));
			if (unitIdList != null && unitIdList.size() > 0) {
				app.setUnitId(unitIdList.get(0));
			} else {
				app.setUnitId("00000201");
			}
		}

		// These static setters receive the lists after any removeAll above, so the free lists
		// exclude entries shared with paid courses.
		MyApplication.setFreeVersionIds(defaultVersionIds);
		MyApplication.setPaidVersionIds(versionIds);
		MyApplication.setFreeGradeIds(defaultGradeIds);
		MyApplication.setPaidGradeIds(gradeIds);

		// Two window preferences are set to fixed text values on every path that returns true.
		SharedPrefsHelper sharedPrefsHelper = new SharedPrefsHelper(context);
		sharedPrefsHelper.putString2("examWindowDivide", "\u540c\u6b65\u6a21\u62df");
		sharedPrefsHelper.putString2("examWindowType", "\u4eba\u673a");
		return true;
	}

	/**
	 * True when ts_course_book has a row for the course, version and grade. For any course other
	 * than 1, the row must also have school_type '2'. Only the first row is read, so the map built
	 * here merely records that a match exists.
	 */
	public boolean hasCourseBook(int course_id, String version_id, String grade_id) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();

		writeDatabase = app.getWriteDatabase();
		String sql;
		if (course_id != 1) {
			sql = "SELECT id,course_id,version_id,grade_id,real_grade_id,book_id,school_type FROM ts_course_book " +
					"WHERE course_id = ? AND version_id = ? AND grade_id = ?" + " AND school_type = '2'";
		} else {
			sql = "SELECT id,course_id,version_id,grade_id,real_grade_id,book_id,school_type FROM ts_course_book " +
					"WHERE course_id = ? AND version_id = ? AND grade_id = ?";
		}

		// course_id is bound as text together with the version and grade strings.
		Cursor cursor = writeDatabase.rawQuery(sql, new String[]{String.valueOf(course_id), version_id, grade_id});

		if (cursor != null && cursor.moveToFirst()) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("id", cursor.getString(cursor.getColumnIndex("id")));
			map.put("course_id", cursor.getString(cursor.getColumnIndex("course_id")));
			map.put("version_id", cursor.getString(cursor.getColumnIndex("version_id")));
			map.put("grade_id", cursor.getString(cursor.getColumnIndex("grade_id")));
			map.put("real_grade_id", cursor.getString(cursor.getColumnIndex("real_grade_id")));
			map.put("book_id", cursor.getString(cursor.getColumnIndex("book_id")));
			map.put("school_type", cursor.getString(cursor.getColumnIndex("school_type")));
			list.add(map);
		}
		cursor.close();

		return list.size() > 0;
	}

	/**
	 * Returns two lists, under "version" and "grade", built from the books (school_type 2) of the
	 * user's active courses other than 1. Each list is deduplicated in first-seen order, and which
	 * version went with which grade is not kept.
	 */
	public Map<String, List<Integer>> getUserVersionGrades() {
		Map<String, List<Integer>> map = new HashMap<String, List<Integer>>();
		List<Integer> versions = new ArrayList<Integer>();
		List<Integer> grades = new ArrayList<Integer>();
		writeDatabase = app.getWriteDatabase();
		String sql = "select distinct tb.version_id,tb.grade_id from ts_user_course as tc, ts_course_book as tb where tc.course_id = tb.course_id and tb.school_type = 2 and tc.status = 1 and tc.course_id !=1 and tc.course_type NOT IN ("
				+ MyApplication.defaultFreeGradeIds + ") and tc.course_type NOT IN (" + MyApplication.defaultPaidGradeIds + ") and tc.user_id = "
				+ MyApplication.getUserId();
		Cursor cursor = writeDatabase.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			int version = cursor.getInt(0);
			int grade = cursor.getInt(1);
			if (!versions.contains(version)) {
				versions.add(version);
			}
			if (!grades.contains(grade)) {
				grades.add(grade);
			}
		}
		cursor.close();
		map.put("version", versions);
		map.put("grade", grades);
		return map;
	}

	public boolean hasKnowledgeTests(String unitid, String knowledge) {
		boolean flag = false;
		List<String> list = new ArrayList<String>();
		readDatabase = app.getReadDatabase();
		// IN ('...') with a single quoted value behaves like the = comparison used by the next two
		// queries.
		String pSqlLocal = "select distinct tl.TestId from ts_link_knowldge as tk,ts_test_unit_level_local as tl where tk.TestId = tl.TestId and tk.KnowledgeId in ('" + knowledge + "') order by tl.Level";
		Cursor pCursor = readDatabase.rawQuery(pSqlLocal, null);
		// Tries three level tables in turn (local, cities, classic) and returns true as soon as
		// one of them has a test linked to the knowledge id. The collected ids are only counted.
		if (pCursor != null) {
			if (pCursor.moveToFirst()) {
				do {
					String testId = pCursor.getString(0);
					list.add(testId);
				} while (pCursor.moveToNext());
			}
		}
		pCursor.close();
		if (list.size() > 0) {
			flag = true;
		} else {
			String pSqlCities = "select distinct tc.TestId from ts_link_knowldge as tk,ts_test_unit_level_cities as tc where tk.TestId = tc.TestId and tk.KnowledgeId = ('" + knowledge + "') order by tc.Level";
			Cursor cCursor = readDatabase.rawQuery(pSqlCities, null);
			if (cCursor != null) {
				if (cCursor.moveToFirst()) {
					do {
						String testId = cCursor.getString(0);
						list.add(testId);
					} while (cCursor.moveToNext());
				}
			}
			cCursor.close();

			if (list.size() > 0) {
				flag = true;
			} else {
				String pSqlClassic = "select distinct tc.TestId from ts_link_knowldge as tk,ts_test_unit_level_classic as tc where tk.TestId = tc.TestId and tk.KnowledgeId = '" + knowledge + "' order by tc.Level";
				Cursor cCursor2 = readDatabase.rawQuery(pSqlClassic, null);
				if (cCursor2 != null) {
					if (cCursor2.moveToFirst()) {
						do {
							String testId = cCursor2.getString(0);
							list.add(testId);
						} while (cCursor2.moveToNext());
					}
				}
				cCursor2.close();
				if (list.size() > 0) {
					flag = true;
				} else {
					flag = false;
				}
			}
		}
		return flag;
	}

	/**
	 * Averages score over records with practice_type '3' for this practice. With no rows AVG
	 * yields NULL, which is turned into "0". Otherwise SQLite's text form of the average is
	 * returned, for example "82.5".
	 */
	public String getPracticeAvgScore(String practiceID) {
		writeDatabase = app.getWriteDatabase();
		String avgscore = "";
		String sql = "select avg(score) as avge from ts_practice_record where practice_type = '3' and practice_id = '" + practiceID + "'";
		Cursor c = writeDatabase.rawQuery(sql, null);

		if (c != null && c.moveToFirst()) {
			avgscore = c.getString(c.getColumnIndex("avge"));
		}

		c.close();

		if (avgscore == null || avgscore.length() <= 0) {
			avgscore = "0";
		}
		return avgscore;
	}

	/**
	 * Returns the iniText column of the matching paper structure, or an empty string when there is
	 * none.
	 */
	public String getPaperStructIniText(String paperstructsid) {
		readDatabase = app.getReadDatabase();
		String sql = "select * from ts_paper_structs where PaperStructId = '" + paperstructsid + "'";
		String iniText = "";
		Cursor cursor = readDatabase.rawQuery(sql, null);
		if (cursor != null && cursor.moveToFirst()) {
			iniText = cursor.getString(cursor.getColumnIndex("iniText"));
		}

		cursor.close();

		return iniText;
	}

	/**
	 * One GradeId per ts_book row of the version, in the order SQLite returns them.
	 */
	public List<String> getGradeIdsByVersion(String versionId) {
		List<String> list = new ArrayList<String>();
		readDatabase = app.getReadDatabase();
		String sql = "select GradeId from ts_book where VersionId = " + versionId;
		Cursor c = readDatabase.rawQuery(sql, null);
		if (c != null && c.moveToFirst()) {
			do {
				String grade = c.getString(c.getColumnIndex("GradeId"));
				list.add(grade);
			} while (c.moveToNext());
		}
		c.close();
		return list;
	}

	/**
	 * Writes the INI text of paper structure 4 to iniText.ini in the cache directory, parses it,
	 * and walks every section after the first. For each section it collects the paper's tests
	 * whose QsType (paper_type 1) or SubType (paper_type 2) equals the section's MainType. Each
	 * test is counted by cacheHelper.getQsNumber and scored by cacheHelper.loadScoreForInfo, and
	 * the sum is returned. The result is 0 when no cache directory is available.
	 */
	public float getPaperScore(String paper_id, int paper_type) {
		String iniPath = cacheHelper.getHtmlDir(5242880L);
		float score = 0;
		if (TextUtils.isEmpty(iniPath))
			return 0;

		String psql = "select iniText from ts_paper_structs where PaperStructId = 4";

		Cursor pCursor = database.rawQuery(psql, null);
		// Each row rewrites the same file, so only the last row's text gets parsed.
		while (pCursor.moveToNext()) {
			String iniText = pCursor.getString(pCursor.getColumnIndex("iniText"));
			cacheHelper.writeFile(iniText, iniPath, "iniText.ini");
		}
		pCursor.close();

		if (iniFile == null) {
			iniFile = new BasicIniFile();
		}

		IniFileReader ir = new IniFileReader(iniFile, new File(iniPath + "iniText.ini"));
		// A read failure is only printed. The loop then works with whatever sections iniFile
		// already holds.
		try {
			ir.read();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Sections are visited from index 1 up to count-1, so section 0 never contributes. With
		// five sections, indexes 1 to 4 are read.
		int section_size = iniFile.getNumberOfSections() - 1;
		for (int i = 1; i < section_size + 1; i++) {
			// One TestInfo serves the whole section and is refilled for each test before it is
			// scored.
			TestInfo info = new TestInfo();
			if (paper_type == 1) {
				psql = "select TestId from ts_papers_tests where PaperId = " + paper_id + " and QsType = " + iniFile.getSection(i).getItem("MainType").getValue();
			} else if (paper_type == 2) {
				psql = "select TestId from ts_papers_tests where PaperId = " + paper_id + " and SubType = " + iniFile.getSection(i).getItem("MainType").getValue();
			}

			Cursor tCursor = database.rawQuery(psql, null);

			while (tCursor.moveToNext()) {
				String testId = tCursor.getString(tCursor.getColumnIndex("TestId"));
				String tsql = "select QsContent,QsNum,TypeId,SubType from ts_test where TestId = " + testId;
				Cursor cCursor = database.rawQuery(tsql, null);
				int subType = 0;
				int typeId = 0;
				int qsNum = 0;

				// If the test row is missing, typeId, subType and qsNum stay 0 and the test is
				// scored with those values.
				while (cCursor.moveToNext()) {
					String qsContent = cCursor.getString(0);
					int rawQsNum = cCursor.getInt(1);
					typeId = cCursor.getInt(2);
					subType = cCursor.getInt(3);
					qsNum = cacheHelper.getQsNumber(typeId, qsContent, rawQsNum);
				}
				cCursor.close();
				info.setTestId(testId);
				info.setTypeId(typeId);
				info.setSubType(subType);
				info.setQsNum(qsNum);
				score += cacheHelper.loadScoreForInfo(info);
			}
			tCursor.close();
		}

		return score;
	}

	/**
	 * Builds the same quoted list as toInClause from the units, giving () for an empty list. It
	 * then joins words to the word index for the version and grade and keeps only rows with bShow
	 * = 1. Grouping by WordText means each spelling appears once, ordered by SortBy.
	 */
	public List<Recite_WordsBasic> getUnitWords(String versionId, String gradeId, List<String> units) {
		readDatabase = app.getReadDatabase();
		List<Recite_WordsBasic> list = new ArrayList<Recite_WordsBasic>();
		StringBuffer buffer = new StringBuffer();
		buffer.append("(");
		if (units.size() == 1) {
			buffer.append("'" + units.get(0) + "'");
		} else if (units.size() > 1) {
			for (int i = 0; i < units.size(); i++) {
				if (i == 0) {
					buffer.append("'" + units.get(0) + "'");
				} else {
					buffer.append(",'" + units.get(i) + "'");
				}
			}
		}
		String sql = "select ts_word_basic.WordId,ts_word_basic.WordText,ts_word_basic.CategoryId,ts_word_basic.PhoneticEn,ts_word_basic.PhoneticAm,ts_word_basic.Meaning,ts_word_basic.Mnemonic,ts_word_basic.Plural,ts_word_basic.Root,ts_word_basic.Prefix,ts_word_basic.Suffix,ts_word_basic.Past,ts_word_basic.PastParticiple,ts_word_basic.PresentParticiple,ts_word_basic.More,ts_word_basic.Most,ts_word_basic.Same,ts_word_basic.Against,ts_word_basic.Derive,ts_word_basic.Discriminate,ts_word_basic.Method,ts_word_basic.Chunk,ts_word_basic.ThreeSingle,ts_word_basic.VoicePath from ts_word_basic,ts_word_index where ts_word_basic.WordId = ts_word_index.WordId and ts_word_index.VersionId = '"
				+ versionId + "' and ts_word_index.GradeId = '" + gradeId + "' and ts_word_index.Unit in "
				+ buffer.append(")").toString()
				+ " and ts_word_index.bShow = 1 group by ts_word_basic.WordText order by SortBy";
		Cursor c = readDatabase.rawQuery(sql, null);
		if (c != null && c.moveToFirst()) {
			do {
				Recite_WordsBasic words_basic = new Recite_WordsBasic();
				words_basic.setWordId(c.getString(c.getColumnIndex("WordId")));
				words_basic.setWordText(c.getString(c.getColumnIndex("WordText")));
				words_basic.setCateGoryId(c.getString(c.getColumnIndex("CategoryId")));
				words_basic.setPhoneticEn(c.getString(c.getColumnIndex("PhoneticEn")));
				words_basic.setPhoneticAm(c.getString(c.getColumnIndex("PhoneticAm")));
				words_basic.setMeaning(c.getString(c.getColumnIndex("Meaning")));
				words_basic.setMnemonic(c.getString(c.getColumnIndex("Mnemonic")));
				words_basic.setPlural(c.getString(c.getColumnIndex("Plural")));
				words_basic.setRoot(c.getString(c.getColumnIndex("Root")));
				words_basic.setPrefix(c.getString(c.getColumnIndex("Prefix")));
				words_basic.setSuffix(c.getString(c.getColumnIndex("Suffix")));
				words_basic.setPast(c.getString(c.getColumnIndex("Past")));
				words_basic.setPastParticiple(c.getString(c.getColumnIndex("PastParticiple")));
				words_basic.setPresentParticiple(c.getString(c.getColumnIndex("PresentParticiple")));
				words_basic.setMore(c.getString(c.getColumnIndex("More")));
				words_basic.setMost(c.getString(c.getColumnIndex("Most")));
				words_basic.setSame(c.getString(c.getColumnIndex("Same")));
				words_basic.setAgaint(c.getString(c.getColumnIndex("Against")));
				words_basic.setDerive(c.getString(c.getColumnIndex("Derive")));
				words_basic.setDiscriminate(c.getString(c.getColumnIndex("Discriminate")));
				words_basic.setMethod(c.getString(c.getColumnIndex("Method")));
				words_basic.setChunk(c.getString(c.getColumnIndex("Chunk")));
				words_basic.setThreeSingle(c.getString(c.getColumnIndex("ThreeSingle")));
				words_basic.setVoicePath(c.getString(c.getColumnIndex("VoicePath")));
				list.add(words_basic);
			} while (c.moveToNext());
		}
		c.close();
		return list;
	}

	/**
	 * Adds calcSubTypeScore for every test in the paper. Each test's score follows the city table
	 * when a province and city are set, and the sub type's flat score otherwise.
	 */
	public float getPaperTotalScore(String paper_id) {
		readDatabase = app.getReadDatabase();
		String psql = "SELECT tt.SubType,tt.QsNum FROM ts_papers_tests as tpt,ts_test as tt where tpt.TestId = tt.TestId and  tpt.PaperId = " + paper_id;
		Cursor pCursor = readDatabase.rawQuery(psql, null);
		float score = 0;
		if (pCursor != null && pCursor.moveToFirst()) {
			do {
				int subType = pCursor.getInt(pCursor.getColumnIndex("SubType"));
				int qsNum = pCursor.getInt(pCursor.getColumnIndex("QsNum"));
				score += calcSubTypeScore(subType, qsNum);
			} while (pCursor.moveToNext());
		}
		pCursor.close();
		return score;
	}

	/**
	 * Units of the book that matches the version and grade, in UnitOrder. The list is empty when
	 * no such book exists.
	 */
	public List<String> getUnitsByGrade(String versionId, String gradeId) {
		List<String> list = new ArrayList<String>();
		readDatabase = app.getReadDatabase();
		String sql = "select Unit from ts_bookunit_info where VersionId = '" + versionId
				+ "' and BookId = (select BookId from ts_book where VersionId = '" + versionId + "' and GradeId = '" + gradeId
				+ "') order by UnitOrder";
		Cursor cursor = readDatabase.rawQuery(sql, null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				list.add(cursor.getString(cursor.getColumnIndex("Unit")));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	/**
	 * Counts records with practice_type '3' and passes the count through formatOneDecimal, so 4
	 * records give "4.0".
	 */
	public String getPracticeCountText(String practiceId) {
		writeDatabase = app.getWriteDatabase();
		String sql = "select count(localid) as tcount from ts_practice_record where practice_type = '3' and practice_id = '" + practiceId + "'";
		Cursor c = writeDatabase.rawQuery(sql, null);

		String count = "";

		if (c != null && c.moveToFirst()) {
			count = c.getString(c.getColumnIndex("tcount"));
		}

		c.close();

		return formatOneDecimal(count);
	}

	/**
	 * Same filter and grouping as getUnitWords, but each map carries only WordId and WordText.
	 */
	public List<Map<String, Object>> getUnitWordMaps(String versionId, String gradeId, List<String> units) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		readDatabase = app.getReadDatabase();
		StringBuffer buffer = new StringBuffer();
		buffer.append("(");
		if (units.size() == 1) {
			buffer.append("'" + units.get(0) + "'");
		} else if (units.size() > 1) {
			for (int i = 0; i < units.size(); i++) {
				if (i == 0) {
					buffer.append("'" + units.get(i) + "'");
				} else {
					buffer.append(",'" + units.get(i) + "'");
				}
			}
		}
		String sql = "select ts_word_basic.WordId,ts_word_basic.WordText from ts_word_basic,ts_word_index where ts_word_basic.WordId = ts_word_index.WordId and ts_word_index.VersionId = '"
				+ versionId + "' and ts_word_index.GradeId = '" + gradeId + "' and ts_word_index.Unit in "
				+ buffer.append(")").toString()
				+ " and ts_word_index.bShow = 1 group by ts_word_basic.WordText order by SortBy";
		Cursor cursor = readDatabase.rawQuery(sql, null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("WordId", cursor.getString(cursor.getColumnIndex("WordId")));
				map.put("WordText", cursor.getString(cursor.getColumnIndex("WordText")));
				list.add(map);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	/**
	 * Each distinct symbol row becomes a map with phonetic, phonetic_type, audio_type and
	 * weike_id. getPhoneticMicroLectures then uses weike_id to find the lecture.
	 */
	public List<Map<String, Object>> getPhoneticSymbols() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		readDatabase = app.getReadDatabase();
		Cursor cursor = readDatabase.rawQuery("select DISTINCT phonetic,phonetic_type,audio_type,weike_id from ts_phonetic_symbol", null);
		try {
			if (cursor.moveToFirst()) {
				do {
					Map<String, Object> map = new HashMap<String, Object>();
					String phonetic = cursor.getString(cursor.getColumnIndex("phonetic"));
					int phonetic_type = cursor.getInt(cursor.getColumnIndex("phonetic_type"));
					int audio_type = cursor.getInt(cursor.getColumnIndex("audio_type"));
					int weike_id = cursor.getInt(cursor.getColumnIndex("weike_id"));
					map.put("phonetic", phonetic);
					map.put("phonetic_type", phonetic_type);
					map.put("audio_type", audio_type);
					map.put("weike_id", weike_id);
					list.add(map);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * Looks up one record by practice id and completion time, reading only the first match. The
	 * config column is stored as the remark. With no match, the new empty bean is returned.
	 */
	public PracticeRecordBean getPracticeRecord(String practiceId, String completeTime) {
		PracticeRecordBean record = new PracticeRecordBean();
		writeDatabase = app.getWriteDatabase();
		String sql = "select * from ts_practice_record where practice_id = '" + practiceId + "' and complete_time = '" + completeTime + "'";
		Cursor cursor = writeDatabase.rawQuery(sql, null);
		if (cursor != null && cursor.moveToFirst()) {
			record.setLocalid(cursor.getString(cursor.getColumnIndex("localid")));
			record.setRecordId(cursor.getString(cursor.getColumnIndex("id")));
			record.setPracticeType(cursor.getString(cursor.getColumnIndex("practice_type")));
			record.setPracticeId(cursor.getString(cursor.getColumnIndex("practice_id")));
			record.setGradeId(cursor.getString(cursor.getColumnIndex("grade_id")));
			record.setVersionId(cursor.getString(cursor.getColumnIndex("version_id")));
			record.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
			record.setCompleteTime(cursor.getString(cursor.getColumnIndex("complete_time")));
			record.setDurationTime(cursor.getString(cursor.getColumnIndex("duration_time")));
			record.setSubmitTime(cursor.getString(cursor.getColumnIndex("submit_time")));
			record.setScore(cursor.getString(cursor.getColumnIndex("score")));
			record.setAscore(cursor.getString(cursor.getColumnIndex("ascore")));
			record.setComment(cursor.getString(cursor.getColumnIndex("comment")));
			record.setIscomment(cursor.getString(cursor.getColumnIndex("is_comment")));
			record.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
			record.setRemark(cursor.getString(cursor.getColumnIndex("config")));
			record.setTemp1(cursor.getString(cursor.getColumnIndex("temp1")));
			record.setTemp2(cursor.getString(cursor.getColumnIndex("temp2")));
			record.setTemp3(cursor.getString(cursor.getColumnIndex("temp3")));
		}
		cursor.close();
		return record;
	}

	/**
	 * For each phonetic map as built by getPhoneticSymbols, loads the lectures whose id equals its
	 * weike_id and copies phonetic, phonetic_type and audio_type onto each result. A phonetic
	 * without a lecture adds nothing, so the output can be shorter than the input.
	 */
	public List<Map<String, Object>> getPhoneticMicroLectures(List<Map<String, Object>> phonetics) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		readDatabase = app.getReadDatabase();
		int size = phonetics.size();
		for (int i = 0; i < size; i++) {
			Cursor cursor = readDatabase.rawQuery("select id,file_name,tags,md5 from ts_micro_lecture where id = ?",
					new String[]{phonetics.get(i).get("weike_id").toString()});
			try {
				if (cursor.moveToFirst()) {
					do {
						Map<String, Object> map = new HashMap<String, Object>();
						String file_name = cursor.getString(cursor.getColumnIndex("file_name"));
						String tags = cursor.getString(cursor.getColumnIndex("tags"));
						String md5 = cursor.getString(cursor.getColumnIndex("md5"));
						map.put("microId", cursor.getInt(cursor.getColumnIndex("id")));
						map.put("file_name", file_name);
						map.put("tags", tags);
						map.put("md5", md5);
						map.put("phonetic", phonetics.get(i).get("phonetic"));
						map.put("phonetic_type", phonetics.get(i).get("phonetic_type"));
						map.put("audio_type", phonetics.get(i).get("audio_type"));
						list.add(map);
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		return list;
	}

	/**
	 * Fills the question's per-item levels from ts_personal_test_level. Each row sets the level at
	 * its item_order, with negative stored levels written as 0, and the last row's last_time
	 * becomes the question's last time.
	 */
	public void loadTestLevels(TestQuestion testQuestion) {
		writeDatabase = app.getWriteDatabase();
		String sql = "select level,item_order,last_time from ts_personal_test_level where test_id = '" + testQuestion.getTestId()
				+ "' order by item_order";
		String lastTime = null;
		Cursor cursor = writeDatabase.rawQuery(sql, null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				int itemOrder = cursor.getInt(cursor.getColumnIndex("item_order"));
				int level = cursor.getInt(cursor.getColumnIndex("level"));
				if (level < 0) {
					level = 0;
				}
				lastTime = cursor.getString(cursor.getColumnIndex("last_time"));
				testQuestion.setLevelAt(itemOrder, level);
			} while (cursor.moveToNext());
		}
		cursor.close();
		// An empty or missing last_time leaves the question's existing value unchanged.
		if (lastTime != null && lastTime.length() > 0) {
			testQuestion.setLastTime(lastTime);
		}
		// Afterwards every slot whose value is -1 is set to 0, which covers items that had no
		// stored row.
		for (int i = 0; i < testQuestion.getLevelList().size(); i++) {
			if (testQuestion.getLevelList().get(i).intValue() == -1) {
				testQuestion.setLevelAt(i, 0);
			}
		}
	}

	/**
	 * Returns PhraseText, Meaning and PhraseId from the first matching row, or an empty map.
	 */
	public Map<String, String> getPhraseMap(String phraseId) {
		Map<String, String> maps = new HashMap<String, String>();
		readDatabase = app.getReadDatabase();
		String sql = "select * from ts_phrase_basic where PhraseId = '" + phraseId + "'";
		Cursor c = readDatabase.rawQuery(sql, null);
		if (c != null && c.moveToFirst()) {
			maps.put("PhraseText", c.getString(c.getColumnIndex("PhraseText")));
			maps.put("Meaning", c.getString(c.getColumnIndex("Meaning")));
			maps.put("PhraseId", c.getString(c.getColumnIndex("PhraseId")));
		}

		c.close();

		return maps;
	}

	/**
	 * Joins the test with its main type and sub type rows. buildQuestionDescribe runs only when
	 * the test was found and only after every field is set, so an unknown id returns a question
	 * that carries just its test id.
	 */
	public TestQuestion getTestDetail(String testId) {
		TestQuestion testQuestion = new TestQuestion();
		testQuestion.setTestId(testId);
		readDatabase = app.getReadDatabase();
		String sql = "select DISTINCT ts_test.TypeId,ts_test.SubType,ts_test.QsNum,ts_test.AnswerNum,ts_test.QsContent,ts_test.HintText,"
				+ "ts_test.MainIdea,ts_test_types_main.TypeText,ts_test_types_sub.SubDes,ts_test_types_sub.Score " + "from ts_test,ts_test_types_main,ts_test_types_sub where ts_test.TypeId = ts_test_types_main.MainType "
				+ "and ts_test_types_main.MainType = ts_test_types_sub.MainType and ts_test.SubType = ts_test_types_sub.SubType and TestId = '" + testId + "'";
		Cursor c = readDatabase.rawQuery(sql, null);
		if (c != null && c.moveToFirst()) {
			testQuestion.setTypeId(c.getString(c.getColumnIndex("TypeId")));
			testQuestion.setSubType(c.getString(c.getColumnIndex("SubType")));
			testQuestion.setQsNum(c.getInt(c.getColumnIndex("QsNum")));
			testQuestion.setAnswerNum(c.getInt(c.getColumnIndex("AnswerNum")));
			testQuestion.setSectionName(c.getString(c.getColumnIndex("QsContent")));
			testQuestion.setUnitName(c.getString(c.getColumnIndex("HintText")));
			testQuestion.setSubTitle(c.getString(c.getColumnIndex("MainIdea")));
			testQuestion.setTypeText(c.getString(c.getColumnIndex("TypeText")));
			testQuestion.setSubDescribe(c.getString(c.getColumnIndex("SubDes")));
			testQuestion.setScore(c.getInt(c.getColumnIndex("Score")));
			testQuestion.buildQuestionDescribe();
		}

		c.close();

		return testQuestion;
	}

	/**
	 * Each item is [TestId, TypeId, Level, TypeText], and both schoolType branches produce the
	 * same layout. GradeId is compared as a number and Unit as quoted text.
	 */
	public List<List<String>> getUnitQuestions(String schoolType, String gradeId, String unit) {
		List<List<String>> list = new ArrayList<List<String>>();
		readDatabase = app.getReadDatabase();
		String sql = "select ts_test_unit_level_local.TypeId,ts_test_unit_level_local.TestId,ts_test_unit_level_local.Level,ts_test_types_main.TypeText from ts_test_unit_level_local,ts_test_types_main where ts_test_unit_level_local.TypeId=ts_test_types_main.MainType and GradeId="
				+ gradeId + " and Unit='" + unit + "'";
		Log.i("getQuestion", "sf:" + sql);
		Cursor cursor = readDatabase.rawQuery(sql, null);
		if ("2".equals(schoolType)) {
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						List<String> item = new ArrayList<String>();
						String typeId = cursor.getString(cursor.getColumnIndex("TypeId"));
						item.add(cursor.getString(cursor.getColumnIndex("TestId")));
						item.add(typeId);
						item.add(cursor.getString(cursor.getColumnIndex("Level")));
						item.add(cursor.getString(cursor.getColumnIndex("TypeText")));
						list.add(item);
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		} else if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					List<String> item = new ArrayList<String>();
					item.add(cursor.getString(cursor.getColumnIndex("TestId")));
					item.add(cursor.getString(cursor.getColumnIndex("TypeId")));
					item.add(cursor.getString(cursor.getColumnIndex("Level")));
					item.add(cursor.getString(cursor.getColumnIndex("TypeText")));
					list.add(item);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return list;
	}

	/**
	 * Delegates with a null work id, so no homework word order is looked up.
	 */
	public List<Recite_WordsBasic> getWordsBasicByIds(List<String> wordIds) {
		return getWordsBasicForHomework(wordIds, null);
	}

	/**
	 * Lists the grades of the app's current version, each paired with the text and name that
	 * ReciteWords_Assist gives for it.
	 */
	public List<Recite_GradeData> getGradeList() {
		String versionId = MyApplication.getInstance().getVersionId();
		readDatabase = app.getReadDatabase();
		List<Recite_GradeData> list = new ArrayList<Recite_GradeData>();
		String sql = "select GradeId from ts_book where VersionId=" + versionId;
		Cursor cursor = readDatabase.rawQuery(sql, null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				String gradeId = cursor.getString(cursor.getColumnIndex("GradeId"));
				list.add(new Recite_GradeData(gradeId, ReciteWords_Assist.returnGradeText(gradeId),
						ReciteWords_Assist.returnGradeName(gradeId)));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	/**
	 * Loads full word rows for the ids in whatever order SQLite returns them, which need not match
	 * wordids. Unknown ids are simply absent. With a non-empty workId, each word also gets its
	 * word_order from ts_homework_test, where the word id is stored as test_id, and the last
	 * matching row wins.
	 */
	public List<Recite_WordsBasic> getWordsBasicForHomework(List<String> wordids, String workId) {
		readDatabase = app.getReadDatabase();
		writeDatabase = app.getWriteDatabase();
		List<Recite_WordsBasic> wordList = new ArrayList<Recite_WordsBasic>();

		StringBuffer buffer = new StringBuffer();
		buffer.append("(");

		if (wordids.size() == 1) {
			buffer.append("'" + wordids.get(0) + "'");
		} else if (wordids.size() > 1) {
			for (int i = 0; i < wordids.size(); i++) {
				if (i == 0) {
					buffer.append("'" + wordids.get(0) + "'");
				} else {
					buffer.append(",'" + wordids.get(i) + "'");
				}
			}
		}

		String sql = "select * from ts_word_basic where WordId in " + buffer.append(")").toString();
		Cursor c = readDatabase.rawQuery(sql, null);
		if (c != null && c.moveToFirst()) {
			do {
				Recite_WordsBasic words_basic = new Recite_WordsBasic();
				words_basic.setWordId(c.getString(c.getColumnIndex("WordId")));
				words_basic.setWordText(c.getString(c.getColumnIndex("WordText")));
				words_basic.setCateGoryId(c.getString(c.getColumnIndex("CategoryId")));
				words_basic.setPhoneticEn(c.getString(c.getColumnIndex("PhoneticEn")));
				words_basic.setPhoneticAm(c.getString(c.getColumnIndex("PhoneticAm")));
				words_basic.setMeaning(c.getString(c.getColumnIndex("Meaning")));
				words_basic.setMnemonic(c.getString(c.getColumnIndex("Mnemonic")));
				words_basic.setPlural(c.getString(c.getColumnIndex("Plural")));
				words_basic.setRoot(c.getString(c.getColumnIndex("Root")));
				words_basic.setPrefix(c.getString(c.getColumnIndex("Prefix")));
				words_basic.setSuffix(c.getString(c.getColumnIndex("Suffix")));
				words_basic.setPast(c.getString(c.getColumnIndex("Past")));
				words_basic.setPastParticiple(c.getString(c.getColumnIndex("PastParticiple")));
				words_basic.setPresentParticiple(c.getString(c.getColumnIndex("PresentParticiple")));
				words_basic.setMore(c.getString(c.getColumnIndex("More")));
				words_basic.setMost(c.getString(c.getColumnIndex("Most")));
				words_basic.setSame(c.getString(c.getColumnIndex("Same")));
				words_basic.setAgaint(c.getString(c.getColumnIndex("Against")));
				words_basic.setDerive(c.getString(c.getColumnIndex("Derive")));
				words_basic.setDiscriminate(c.getString(c.getColumnIndex("Discriminate")));
				words_basic.setMethod(c.getString(c.getColumnIndex("Method")));
				words_basic.setChunk(c.getString(c.getColumnIndex("Chunk")));
				words_basic.setThreeSingle(c.getString(c.getColumnIndex("ThreeSingle")));
				words_basic.setVoicePath(c.getString(c.getColumnIndex("VoicePath")));

				if (!TextUtils.isEmpty(workId)) {
					String word_order_sql = "select distinct word_order from ts_homework_test where work_id = " + workId + " and test_id = " + c.getString(c.getColumnIndex("WordId"));
					Cursor all_word_order_cursor = writeDatabase.rawQuery(word_order_sql, null);

					while (all_word_order_cursor.moveToNext()) {
						words_basic.setWordOrder(all_word_order_cursor.getString(0));
					}
					all_word_order_cursor.close();
				}

				wordList.add(words_basic);
			} while (c.moveToNext());
		}

		c.close();

		return wordList;
	}

	/**
	 * Every prefix row with its id, text and note.
	 */
	public List<Recite_PRS> getPrefixes() {
		List<Recite_PRS> list = new ArrayList<Recite_PRS>();
		readDatabase = app.getReadDatabase();
		String sql = "select * from ts_prefix";
		Cursor c = readDatabase.rawQuery(sql, null);
		if (c != null && c.moveToFirst()) {
			do {
				list.add(new Recite_PRS(c.getString(c.getColumnIndex("PrefixId")), c.getString(c.getColumnIndex("PrefixText")),
						c.getString(c.getColumnIndex("PrefixNote"))));
			} while (c.moveToNext());
		}
		c.close();
		return list;
	}

	/**
	 * Builds one bean for each wordInfo entry, in list order, through addWordBasic.
	 */
	public List<Recite_WordsBasic> getWordsBasicFromTests(String wordids, List<PracticeTestsBean.InfoBean.TestsBean.WordDataBean> wordInfo) {
		ArrayList<Recite_WordsBasic> listA = new ArrayList<Recite_WordsBasic>();

		for (int i = 0; i < wordInfo.size(); i++) {
			addWordBasic(wordInfo, i, listA);
		}
		return listA;
	}

	/**
	 * Every root row with its id, text and note.
	 */
	public List<Recite_PRS> getRoots() {
		List<Recite_PRS> list = new ArrayList<Recite_PRS>();
		readDatabase = app.getReadDatabase();
		String sql = "select * from ts_root";
		Cursor c = readDatabase.rawQuery(sql, null);
		if (c != null && c.moveToFirst()) {
			do {
				list.add(new Recite_PRS(c.getString(c.getColumnIndex("RootId")), c.getString(c.getColumnIndex("RootText")),
						c.getString(c.getColumnIndex("RootNote"))));
			} while (c.moveToNext());
		}
		c.close();
		return list;
	}

	/**
	 * The test_id of every ts_homework_test row for the work id, in table order.
	 */
	public List<String> getHomeworkTestIds(String workId) {
		List<String> list = new ArrayList<String>();
		writeDatabase = app.getWriteDatabase();
		String sql = "select * from ts_homework_test where work_id = '" + workId + "'";
		Cursor cursor = writeDatabase.rawQuery(sql, null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				list.add(cursor.getString(cursor.getColumnIndex("test_id")));
			} while (cursor.moveToNext());
		}

		cursor.close();
		return list;
	}

	/**
	 * Every suffix row with its id, text and note.
	 */
	public List<Recite_PRS> getSuffixes() {
		List<Recite_PRS> list = new ArrayList<Recite_PRS>();
		readDatabase = app.getReadDatabase();
		String sql = "select * from ts_suffix";
		Cursor c = readDatabase.rawQuery(sql, null);
		if (c != null && c.moveToFirst()) {
			do {
				list.add(new Recite_PRS(c.getString(c.getColumnIndex("SuffixId")), c.getString(c.getColumnIndex("SuffixText")),
						c.getString(c.getColumnIndex("SuffixNote"))));
			} while (c.moveToNext());
		}
		c.close();
		return list;
	}

	/**
	 * All of the user's course rows whatever their status, joined with ts_course details. Each map
	 * uses the column names as keys.
	 */
	public List<Map<String, String>> getUserCourses(int user_id) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();

		writeDatabase = app.getWriteDatabase();
		String sql = "SELECT ts_user_course.course_id,ts_user_course.user_id,ts_user_course.course_type," +
				"ts_user_course.status,ts_course.name,ts_course.school_type,ts_course.version_id," +
				"ts_course.yingkao,ts_course.grade_type,ts_course.description FROM ts_course," +
				"ts_user_course WHERE ts_course.id = ts_user_course.course_id AND ts_user_course.user_id = '" + user_id + "'";
		Cursor cursor = writeDatabase.rawQuery(sql, null);

		if (cursor != null && cursor.moveToFirst()) {
			do {
				Map<String, String> map = new HashMap<String, String>();
				map.put("course_id", cursor.getString(cursor.getColumnIndex("course_id")));
				map.put("user_id", cursor.getString(cursor.getColumnIndex("user_id")));
				map.put("course_type", cursor.getString(cursor.getColumnIndex("course_type")));
				map.put("status", cursor.getString(cursor.getColumnIndex("status")));
				map.put("name", cursor.getString(cursor.getColumnIndex("name")));
				map.put("school_type", cursor.getString(cursor.getColumnIndex("school_type")));
				map.put("version_id", cursor.getString(cursor.getColumnIndex("version_id")));
				map.put("yingkao", cursor.getString(cursor.getColumnIndex("yingkao")));
				map.put("grade_type", cursor.getString(cursor.getColumnIndex("grade_type")));
				map.put("description", cursor.getString(cursor.getColumnIndex("description")));

				list.add(map);
			} while (cursor.moveToNext());
		}

		cursor.close();

		return list;
	}

	/**
	 * Version 1 is fixed both in the query and in the argument to formatUnitName, so the result
	 * does not follow the app's current version.
	 */
	public List<Recite_UtilData> getUnitDataByGrade(String gradeId) {
		readDatabase = app.getReadDatabase();
		List<Recite_UtilData> list = new ArrayList<Recite_UtilData>();
		String sql = "select Unit from ts_bookunit_info where BookId=(select BookId from ts_book where GradeId=" + gradeId
				+ " and VersionId=1)";
		Cursor cursor = readDatabase.rawQuery(sql, null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				String unit = cursor.getString(cursor.getColumnIndex("Unit"));
				list.add(new Recite_UtilData(unit, GradeUnitDao.formatUnitName("1", unit)));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	/**
	 * Same columns as getUserCourses, but only courses with status '1'. The user id is bound as an
	 * argument.
	 */
	public List<Map<String, String>> getActiveUserCourses(int user_id) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();

		writeDatabase = app.getWriteDatabase();

		String sql = "SELECT ts_user_course.course_id," +
				"ts_user_course.user_id," +
				"ts_user_course.course_type," +
				"ts_user_course.status," +
				"ts_course.name," +
				"ts_course.school_type," +
				"ts_course.version_id," +
				"ts_course.yingkao," +
				"ts_course.grade_type," +
				"ts_course.description " +
				"FROM ts_course," +
				"ts_user_course WHERE ts_course.id = ts_user_course.course_id " +
				"AND ts_user_course.user_id = ? " +
				"AND ts_user_course.status = '1'";
		Cursor cursor = writeDatabase.rawQuery(sql, new String[]{String.valueOf(user_id)});

		if (cursor != null && cursor.moveToFirst()) {
			do {
				Map<String, String> map = new HashMap<String, String>();
				map.put("course_id", cursor.getString(cursor.getColumnIndex("course_id")));
				map.put("user_id", cursor.getString(cursor.getColumnIndex("user_id")));
				map.put("course_type", cursor.getString(cursor.getColumnIndex("course_type")));
				map.put("status", cursor.getString(cursor.getColumnIndex("status")));
				map.put("name", cursor.getString(cursor.getColumnIndex("name")));
				map.put("school_type", cursor.getString(cursor.getColumnIndex("school_type")));
				map.put("version_id", cursor.getString(cursor.getColumnIndex("version_id")));
				map.put("yingkao", cursor.getString(cursor.getColumnIndex("yingkao")));
				map.put("grade_type", cursor.getString(cursor.getColumnIndex("grade_type")));
				map.put("description", cursor.getString(cursor.getColumnIndex("description")));

				list.add(map);
			} while (cursor.moveToNext());
		}

		cursor.close();

		return list;
	}

	/**
	 * Type 1, 2 or 3 selects the prefix, suffix or root table together with its id, text and note
	 * column names. PracticeCount is read as well and is written by updatePracticeCount.
	 */
	public Recite_PRS getPrsByType(String id, int type) {
		Recite_PRS prs = new Recite_PRS();
		String sql = "";
		String I = "";
		String T = "";
		String N = "";
		switch (type) {
		case 1:
			sql = "select * from prefix where PrefixId = '" + id + "'";
			I = "PrefixId";
			T = "PrefixText";
			N = "PrefixNote";
			break;
		case 2:
			sql = "select * from suffix where SuffixId = '" + id + "'";
			I = "SuffixId";
			T = "SuffixText";
			N = "SuffixNote";
			break;
		case 3:
			sql = "select * from root where RootId = '" + id + "'";
			I = "RootId";
			T = "RootText";
			N = "RootNote";
			break;
		}
		writeDatabase = app.getWriteDatabase();
		Cursor c = writeDatabase.rawQuery(sql, null);
		if (c != null && c.moveToFirst()) {
			prs.setID(c.getString(c.getColumnIndex(I)));
			prs.setText(c.getString(c.getColumnIndex(T)));
			prs.setNote(c.getString(c.getColumnIndex(N)));
			prs.setPracticeCount(c.getString(c.getColumnIndex("PracticeCount")));
		}
		c.close();
		return prs;
	}

	/**
	 * Active courses (status '1') whose course_type is '16', with the same map layout as
	 * getUserCourses.
	 */
	public List<Map<String, String>> getClassCourses(int user_id) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();

		writeDatabase = app.getWriteDatabase();
		String sql = "SELECT ts_user_course.course_id,ts_user_course.user_id,ts_user_course.course_type,ts_user_course.status,ts_course.name,ts_course.school_type," +
				"ts_course.version_id,ts_course.yingkao,ts_course.grade_type,ts_course.description FROM ts_course," +
				"ts_user_course WHERE ts_course.id = ts_user_course.course_id AND ts_user_course.user_id = ? AND ts_user_course.status = '1' AND ts_user_course.course_type = '16'";
		Cursor cursor = writeDatabase.rawQuery(sql, new String[]{String.valueOf(user_id)});

		if (cursor != null && cursor.moveToFirst()) {
			do {
				Map<String, String> map = new HashMap<String, String>();
				map.put("course_id", cursor.getString(cursor.getColumnIndex("course_id")));
				map.put("user_id", cursor.getString(cursor.getColumnIndex("user_id")));
				map.put("course_type", cursor.getString(cursor.getColumnIndex("course_type")));
				map.put("status", cursor.getString(cursor.getColumnIndex("status")));
				map.put("name", cursor.getString(cursor.getColumnIndex("name")));
				map.put("school_type", cursor.getString(cursor.getColumnIndex("school_type")));
				map.put("version_id", cursor.getString(cursor.getColumnIndex("version_id")));
				map.put("yingkao", cursor.getString(cursor.getColumnIndex("yingkao")));
				map.put("grade_type", cursor.getString(cursor.getColumnIndex("grade_type")));
				map.put("description", cursor.getString(cursor.getColumnIndex("description")));

				list.add(map);
			} while (cursor.moveToNext());
		}

		cursor.close();

		return list;
	}

	/**
	 * Returns a level for each item_order, with slots 0 to 10 preset to "0". Stored rows overwrite
	 * their slot, and an item_order above 10 adds an extra key. item_order must parse as an
	 * integer, and the read goes through the write handle.
	 */
	public Map<Integer, String> getWordBasic_Levels(String wordid) {
		Map<Integer, String> map = new HashMap<Integer, String>();
		for (int i = 0; i <= 10; i++) {
			map.put(i, "0");
		}
		readDatabase = app.getWriteDatabase();
		String getsql = "select word_id,item_order,level from ts_personal_wordpart_level where word_id = '" + wordid + "'";
		Cursor pCursor = readDatabase.rawQuery(getsql, null);
		if (pCursor != null && pCursor.moveToFirst()) {
			do {
				map.put(Integer.parseInt(pCursor.getString(pCursor.getColumnIndex("item_order"))), pCursor.getString(pCursor.getColumnIndex("level")));
			} while (pCursor.moveToNext());
		}
		return map;
	}

	// type selects which of the given filters go into the query
	public List<TsCourseAuthClass> getCourseAuths(int type, int course_id, int module_id, int oper_id, String version_id, String grade_id, String unit_id) {
		// Type 1 filters by course, module, operation, version, grade and unit. Type 2 drops the
		// unit, type 3 drops grade and unit, type 4 keeps only course, module and operation, and
		// type 5 uses those three plus grade. Values are bound in the same order as the
		// placeholders.
		String sql = null;
		String[] values;

		if (type == 1) {
			values = new String[]{String.valueOf(course_id), String.valueOf(module_id), String.valueOf(oper_id), version_id, grade_id, unit_id};
			sql = "SELECT * FROM ts_course_auth WHERE course_id = ? AND module_id = ? AND oper_id = ? AND version_id = ? AND grade_id = ? AND unit_id = ?";
		} else if (type == 2) {
			values = new String[]{String.valueOf(course_id), String.valueOf(module_id), String.valueOf(oper_id), version_id, grade_id};
			sql = "SELECT * FROM ts_course_auth WHERE course_id = ? AND module_id = ? AND oper_id = ? AND version_id = ? AND grade_id = ?";
		} else if (type == 3) {
			values = new String[]{String.valueOf(course_id), String.valueOf(module_id), String.valueOf(oper_id), version_id};
			sql = "SELECT * FROM ts_course_auth WHERE course_id = ? AND module_id = ? AND oper_id = ? AND version_id = ?";
		} else if (type == 4) {
			values = new String[]{String.valueOf(course_id), String.valueOf(module_id), String.valueOf(oper_id)};
			sql = "SELECT * FROM ts_course_auth WHERE course_id = ? AND module_id = ? AND oper_id = ?";
		} else if (type == 5) {
			values = new String[]{String.valueOf(course_id), String.valueOf(module_id), String.valueOf(oper_id), grade_id};
			sql = "SELECT * FROM ts_course_auth WHERE course_id = ? AND module_id = ? AND oper_id = ? AND grade_id = ?";
		} else {
			values = null;
		}

		return queryCourseAuths(sql, values);
	}

	/**
	 * Turns each record into a percentage: score over ascore, rounded half-up to two decimals,
	 * multiplied by 100 and truncated to int. Score 45 of 60 gives 0.75 and 75, and 2 of 3 gives
	 * 0.67 and 67. An ascore of 0 gives 0.
	 */
	public List<Map<String, String>> getPracticeScores(String practiceId) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();

		writeDatabase = app.getWriteDatabase();
		String sql = "select practice_id,complete_time,score,ascore from ts_practice_record where practice_type = '3' and practice_id = '" + practiceId + "'";
		Cursor cursor = writeDatabase.rawQuery(sql, null);

		if (cursor != null && cursor.moveToFirst()) {
			do {
				Map<String, String> map = new HashMap<String, String>();

				map.put("practice_id", cursor.getString(cursor.getColumnIndex("practice_id")));
				map.put("complete_time", cursor.getString(cursor.getColumnIndex("complete_time")));
				String score = cursor.getString(cursor.getColumnIndex("score"));
				String ascore = cursor.getString(cursor.getColumnIndex("ascore"));

				// score and ascore must both be numeric strings for Double.valueOf.
				double fullScore = Double.valueOf(ascore);
				double rate = fullScore == 0 ? 0 : Double.valueOf(score) / fullScore;

				// new BigDecimal(double) keeps the exact binary value, and setScale then rounds it
				// half-up at two decimal places.
				BigDecimal b = new BigDecimal(rate);
				rate = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
				rate = rate * 100;

				// The score gets a fixed suffix, and the percentage goes into ascore as a labelled
				// string rather than a number.
				map.put("score", score + "分");
				map.put("ascore", "(百分制:" + (int) rate + "分)");

				list.add(map);

			} while (cursor.moveToNext());
		}

		cursor.close();

		return list;
	}

	/**
	 * Runs the SQL with its bound values and keeps only rows whose school_type is 2.
	 */
	public List<TsCourseAuthClass> queryCourseAuths(String sql, String[] values) {
		List<TsCourseAuthClass> list = new ArrayList<TsCourseAuthClass>();

		writeDatabase = app.getWriteDatabase();

		Cursor cursor = writeDatabase.rawQuery(sql, values);

		if (cursor != null && cursor.moveToFirst()) {
			do {
				TsCourseAuthClass authClass = new TsCourseAuthClass();

				authClass.setId(cursor.getInt(cursor.getColumnIndex("id")));
				authClass.setCourse_id(cursor.getInt(cursor.getColumnIndex("course_id")));
				authClass.setSchool_type(cursor.getInt(cursor.getColumnIndex("school_type")));
				authClass.setVersion_id(cursor.getInt(cursor.getColumnIndex("version_id")));
				authClass.setGrade_id(cursor.getInt(cursor.getColumnIndex("grade_id")));
				authClass.setUnit_id(cursor.getString(cursor.getColumnIndex("unit_id")));
				authClass.setModule_id(cursor.getInt(cursor.getColumnIndex("module_id")));
				authClass.setOper_id(cursor.getInt(cursor.getColumnIndex("oper_id")));
				authClass.setScope(cursor.getInt(cursor.getColumnIndex("scope")));
				authClass.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
				authClass.setMode(cursor.getInt(cursor.getColumnIndex("mode")));
				authClass.setData_type(cursor.getInt(cursor.getColumnIndex("data_type")));

				if (authClass.getSchool_type() == 2) {
					list.add(authClass);
				}
			} while (cursor.moveToNext());
		}

		cursor.close();

		return list;
	}

	/**
	 * Copies the question content, hint, main idea and sub type from an in-memory TestInfo,
	 * without a database lookup.
	 */
	public XmlParseText toXmlParseText(TestInfo info) {
		XmlParseText text = new XmlParseText();
		text.setQsContent(info.getQsContent());
		text.setHintText(info.getHint());
		text.setMainIdea(info.getMainIdea());
		text.setSubType("" + info.getSubType());
		return text;
	}

	/**
	 * Joins history to user courses on course_id and filters by the history row's user. The
	 * returned user_id and status therefore come from the ts_user_course rows for that course.
	 */
	public List<Map<String, String>> getCourseHistory(int user_id) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();

		writeDatabase = app.getWriteDatabase();
		String sql = "SELECT DISTINCT ts_user_course.course_id,ts_user_course.user_id,ts_user_course.course_type," +
				"ts_user_course.status,ts_course_history.alias FROM ts_course_history," +
				"ts_user_course WHERE ts_course_history.course_id = ts_user_course.course_id AND ts_course_history.user_id = " +
				"'" + user_id + "'";
		Cursor cursor = writeDatabase.rawQuery(sql, null);

		try {
			if (cursor.moveToFirst()) {
				do {
					Map<String, String> map = new HashMap<String, String>();
					map.put("course_id", cursor.getString(cursor.getColumnIndex("course_id")));
					map.put("user_id", cursor.getString(cursor.getColumnIndex("user_id")));
					map.put("course_type", cursor.getString(cursor.getColumnIndex("course_type")));
					map.put("status", cursor.getString(cursor.getColumnIndex("status")));
					map.put("alias", cursor.getString(cursor.getColumnIndex("alias")));

					list.add(map);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return list;
	}

	/**
	 * Returns the question content, hint, main idea and sub type of the first matching test, or an
	 * empty object.
	 */
	public XmlParseText getXmlParseText(String testId) {
		readDatabase = app.getReadDatabase();
		XmlParseText text = new XmlParseText();
		String sql = "SELECT * FROM ts_test WHERE TestId = \"" + testId + "\"";
		Cursor cursor = readDatabase.rawQuery(sql, null);
		if (cursor != null && cursor.moveToFirst()) {
			text.setQsContent(cursor.getString(cursor.getColumnIndex("QsContent")));
			text.setHintText(cursor.getString(cursor.getColumnIndex("HintText")));
			text.setMainIdea(cursor.getString(cursor.getColumnIndex("MainIdea")));
			text.setSubType(cursor.getString(cursor.getColumnIndex("SubType")));
		}
		cursor.close();
		return text;
	}

	/**
	 * Joins module, module-operation link and operation, returning the first match with module and
	 * operation fields under their aliased names.
	 */
	public Map<String, String> getModuleOper(int module_id, int oper_id) {
		Map<String, String> map = new HashMap<String, String>();

		writeDatabase = app.getWriteDatabase();
		String sql = "SELECT ts_course_module.id AS module_id,ts_course_module.name AS module_name," +
				"ts_course_module.yingkao,ts_course_module.scope AS module_scope,ts_course_module.sort AS module_sort," +
				"ts_course_module_oper.scope AS module_oper_scope,ts_course_module_oper.sort AS module_oper_sort," +
				"ts_course_oper.id AS oper_id,ts_course_oper.name AS oper_name" +
				" FROM ts_course_module,ts_course_module_oper,ts_course_oper " +
				"WHERE ts_course_module.id = ts_course_module_oper.module_id " +
				"AND ts_course_module_oper.oper_id = ts_course_oper.id " +
				"AND ts_course_module.id = ? and oper_id = ?";
		Cursor cursor = writeDatabase.rawQuery(sql, new String[]{String.valueOf(module_id), String.valueOf(oper_id)});

		if (cursor != null && cursor.moveToFirst()) {
			map.put("module_id", cursor.getString(cursor.getColumnIndex("module_id")));
			map.put("module_name", cursor.getString(cursor.getColumnIndex("module_name")));
			map.put("yingkao", cursor.getString(cursor.getColumnIndex("yingkao")));
			map.put("module_scope", cursor.getString(cursor.getColumnIndex("module_scope")));
			map.put("module_sort", cursor.getString(cursor.getColumnIndex("module_sort")));
			map.put("module_oper_scope", cursor.getString(cursor.getColumnIndex("module_oper_scope")));
			map.put("module_oper_sort", cursor.getString(cursor.getColumnIndex("module_oper_sort")));
			map.put("oper_id", cursor.getString(cursor.getColumnIndex("oper_id")));
			map.put("oper_name", cursor.getString(cursor.getColumnIndex("oper_name")));
		}

		cursor.close();

		return map;
	}

	/**
	 * Adds each lecture's file data and introduction to the frequency maps. freeWeike is read from
	 * the input, and only getFileFrequencies supplies it, so other inputs give a null value under
	 * that key.
	 */
	public List<Map<String, Object>> getMicroLecturesWithIntro(List<Map<String, Integer>> frequencies) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		readDatabase = app.getReadDatabase();

		int size = frequencies.size();

		for (int i = 0; i < size; i++) {
			Cursor cursor = readDatabase.rawQuery("select id,file_name,tags,md5,introduction from ts_micro_lecture where id = ?", new String[]{frequencies.get(i).get("fileId").toString()});
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						Map<String, Object> map = new HashMap<String, Object>();
						String file_name = cursor.getString(cursor.getColumnIndex("file_name"));
						String tags = cursor.getString(cursor.getColumnIndex("tags"));
						String md5 = cursor.getString(cursor.getColumnIndex("md5"));
						String introduction = cursor.getString(cursor.getColumnIndex("introduction"));
						map.put("microId", cursor.getInt(cursor.getColumnIndex("id")));
						map.put("file_name", file_name);
						map.put("tags", tags);
						map.put("md5", md5);
						map.put("wordFrequency", frequencies.get(i).get("wordFrequency"));
						map.put("core", frequencies.get(i).get("core"));
						map.put("difficult", frequencies.get(i).get("difficult"));
						map.put("freeWeike", frequencies.get(i).get("freeWeike"));
						map.put("introduction", introduction);
						list.add(map);
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * Reads every version and grade pair of the course's school_type 2 books and hands them to
	 * StringUtils.analyseGrades. syncUserCourses then looks up grade lists in the result by
	 * version id.
	 */
	public Map<String, List<String>> getCourseVersionGrades(String courseId) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		writeDatabase = app.getWriteDatabase();
		String sql = "SELECT version_id,grade_id FROM ts_course_book WHERE course_id = '" + courseId + "' AND school_type = '2'";
		Cursor cursor = writeDatabase.rawQuery(sql, null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				Map<String, String> map = new HashMap<String, String>();
				map.put("version_id", cursor.getString(cursor.getColumnIndex("version_id")));
				map.put("grade_id", cursor.getString(cursor.getColumnIndex("grade_id")));
				list.add(map);
			} while (cursor.moveToNext());
		}
		Map<String, List<String>> maps = StringUtils.analyseGrades(list);
		cursor.close();
		return maps;
	}

	/**
	 * Same lookup as getMicroLecturesWithIntro, but without the freeWeike key.
	 */
	public List<Map<String, Object>> getMicroLectures(List<Map<String, Integer>> fileIds) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		readDatabase = app.getReadDatabase();

		int size = fileIds.size();

		for (int i = 0; i < size; i++) {
			Cursor cursor = readDatabase.rawQuery("select id,file_name,tags,md5,introduction from ts_micro_lecture where id = ?", new String[]{fileIds.get(i).get("fileId").toString()});
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						Map<String, Object> map = new HashMap<String, Object>();
						String file_name = cursor.getString(cursor.getColumnIndex("file_name"));
						String tags = cursor.getString(cursor.getColumnIndex("tags"));
						String md5 = cursor.getString(cursor.getColumnIndex("md5"));
						String introduction = cursor.getString(cursor.getColumnIndex("introduction"));
						map.put("microId", cursor.getInt(cursor.getColumnIndex("id")));
						map.put("file_name", file_name);
						map.put("tags", tags);
						map.put("md5", md5);
						map.put("wordFrequency", fileIds.get(i).get("wordFrequency"));
						map.put("core", fileIds.get(i).get("core"));
						map.put("difficult", fileIds.get(i).get("difficult"));
						map.put("introduction", introduction);
						list.add(map);
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * Only module_scope is kept, taken from the last row returned.
	 */
	public Map<String, String> getModuleScope(int module_id, int oper_id) {
		Map<String, String> map = new HashMap<String, String>();

		writeDatabase = app.getWriteDatabase();
		String sql = "SELECT ts_course_module.scope AS module_scope,ts_course_oper.id AS oper_id FROM ts_course_module,ts_course_oper " +
				"WHERE ts_course_module.id = ? and oper_id = ?";
		Cursor cursor = writeDatabase.rawQuery(sql, new String[]{String.valueOf(module_id), String.valueOf(oper_id)});

		try {
			if (cursor.moveToFirst()) {
				do {
					map.put("module_scope", cursor.getString(cursor.getColumnIndex("module_scope")));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return map;
	}

	/**
	 * Returns null when no word has this text, and uses the first row when several match. The
	 * positional constructor receives the fields in a fixed order, and ThreeSingle is not among
	 * them.
	 */
	public Recite_WordsBasic getWordBasicByText(String wordText) {
		readDatabase = app.getReadDatabase();
		Recite_WordsBasic words_basic = null;

		String sql = "select * from ts_word_basic where WordText = \"" + wordText + "\"";
		Cursor c = readDatabase.rawQuery(sql, null);
		if (c != null && c.moveToFirst()) {
			words_basic = new Recite_WordsBasic(
					c.getString(c.getColumnIndex("WordId")), c.getString(c.getColumnIndex("WordText")),
					c.getString(c.getColumnIndex("CategoryId")), c.getString(c.getColumnIndex("PhoneticEn")),
					c.getString(c.getColumnIndex("PhoneticAm")), c.getString(c.getColumnIndex("Meaning")),
					c.getString(c.getColumnIndex("Mnemonic")), c.getString(c.getColumnIndex("Plural")),
					c.getString(c.getColumnIndex("Root")), c.getString(c.getColumnIndex("Prefix")),
					c.getString(c.getColumnIndex("Suffix")), c.getString(c.getColumnIndex("Past")),
					c.getString(c.getColumnIndex("PastParticiple")), c.getString(c.getColumnIndex("PresentParticiple")),
					c.getString(c.getColumnIndex("More")), c.getString(c.getColumnIndex("Most")),
					c.getString(c.getColumnIndex("Same")), c.getString(c.getColumnIndex("Against")),
					c.getString(c.getColumnIndex("Derive")), c.getString(c.getColumnIndex("Discriminate")),
					c.getString(c.getColumnIndex("Method")), c.getString(c.getColumnIndex("Chunk")),
					c.getString(c.getColumnIndex("VoicePath")));
		}

		c.close();

		return words_basic;
	}

	/**
	 * One entry per book row, so a version appears once for each of its grades. syncUserCourses
	 * removes the repeats.
	 */
	public List<Integer> getVersionIds(String courseId) {
		List<Integer> list = new ArrayList<Integer>();
		writeDatabase = app.getWriteDatabase();
		String sql = "SELECT version_id,grade_id FROM ts_course_book WHERE course_id = '" + courseId + "' AND school_type = '2'";
		Cursor cursor = writeDatabase.rawQuery(sql, null);

		if (cursor != null && cursor.moveToFirst()) {
			do {
				list.add(cursor.getInt(cursor.getColumnIndex("version_id")));
			} while (cursor.moveToNext());
		}
		cursor.close();

		return list;
	}

	/**
	 * Counts lecture-linked knowledge rows with word_frequency 1 for the version, grade and unit.
	 * The count is returned as an int, and 0 when the query fails.
	 */
	public int countFrequencyOne(String versionId, String gradeId, String units) {
		readDatabase = app.getReadDatabase();
		String sql = "select count(word_frequency) as wordFrequencyOne from ts_course_knowledge,ts_micro_lecture where ts_course_knowledge.file_id = ts_micro_lecture.id " +
				"and word_frequency = 1 and version_id = " + versionId + " and grade_id= " + gradeId + " and unit_id = '" + units + "' ";
		int count = 0;

		Cursor cursor = readDatabase.rawQuery(sql, null);
		try {
			if (cursor.moveToFirst()) {
				do {
					count = cursor.getInt(cursor.getColumnIndex("wordFrequencyOne"));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return count;
	}

	public PersonalKnowledgeLevel getKnowledgeLevel(String knowledgeId) {
		PersonalKnowledgeLevel knowledgeLevel = new PersonalKnowledgeLevel();
		writeDatabase = app.getWriteDatabase();
		String sql = "select localid,id,knowledge_type,knowledge_id,user_id,practice_times,right_times,level,last_time,temp1,temp2,temp3 from ts_personal_knowledge_level where knowledge_id = '"
				+ knowledgeId + "'";
		Cursor cursor = writeDatabase.rawQuery(sql, null);
		if (cursor != null && cursor.moveToFirst()) {
			knowledgeLevel.setLocalId(cursor.getString(cursor.getColumnIndex("localid")));
			knowledgeLevel.setId(cursor.getString(cursor.getColumnIndex("id")));
			knowledgeLevel.setKnowledgeType(cursor.getString(cursor.getColumnIndex("knowledge_type")));
			knowledgeLevel.setKnowledgeId(cursor.getString(cursor.getColumnIndex("knowledge_id")));
			knowledgeLevel.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
			knowledgeLevel.setPracticeTimes(cursor.getInt(cursor.getColumnIndex("practice_times")));
			knowledgeLevel.setRightTimes(cursor.getInt(cursor.getColumnIndex("right_times")));
			knowledgeLevel.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
			knowledgeLevel.setLastTime(cursor.getString(cursor.getColumnIndex("last_time")));
			knowledgeLevel.setTemp1(cursor.getString(cursor.getColumnIndex("temp1")));
			knowledgeLevel.setTemp2(cursor.getString(cursor.getColumnIndex("temp2")));
			knowledgeLevel.setTemp3(cursor.getString(cursor.getColumnIndex("temp3")));
		}
		cursor.close();
		return knowledgeLevel;
	}

	/**
	 * Inserts with bound values. The float level is cast to int first, so 2.7 is stored as 2 and
	 * the -1.0 used for untested items as -1. The write goes through the handle from
	 * getReadDatabase.
	 */
	public void insertClassicLevel(TsTestUnitLevelClassicClass ttulcc) {
		readDatabase = app.getReadDatabase();
		readDatabase.execSQL("INSERT INTO ts_test_unit_level_classic (TestId,TypeId,SubType,Kind,Level) VALUES (?,?,?,?,?)",
				new Object[]{ttulcc.getTestId(), Integer.valueOf(ttulcc.getTypeId()),
						Integer.valueOf(ttulcc.getSubType()), Integer.valueOf(ttulcc.getKing()),
						Integer.valueOf((int) ttulcc.getLevel())});
	}

	/**
	 * Same count as countFrequencyOne, for word_frequency 2. The column alias is the same name.
	 */
	public int countFrequencyTwo(String versionId, String gradeId, String units) {
		readDatabase = app.getReadDatabase();
		String sql = "select count(word_frequency) as wordFrequencyOne from ts_course_knowledge,ts_micro_lecture where ts_course_knowledge.file_id = ts_micro_lecture.id " +
				"and word_frequency = 2 and version_id = " + versionId + " and grade_id= " + gradeId + " and unit_id = '" + units + "' ";
		int count = 0;

		Cursor cursor = readDatabase.rawQuery(sql, null);
		try {
			if (cursor.moveToFirst()) {
				do {
					count = cursor.getInt(cursor.getColumnIndex("wordFrequencyOne"));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return count;
	}

	// itemOrders is a ready-made SQL list such as ('0','1')
	public List<PersonalTestLevelBean> getTestLevels(String testId, String itemOrders) {
		// Each row of the test's matching items becomes a bean carrying the counts, the level and
		// the last time.
		List<PersonalTestLevelBean> list = new ArrayList<PersonalTestLevelBean>();
		writeDatabase = app.getWriteDatabase();
		String sql = "select localid,id,type,test_id,item_order,user_id,practice_times,right_times,level,last_time,temp1,temp2,temp3 from ts_personal_test_level where test_id = '"
				+ testId + "' and item_order in " + itemOrders;
		Cursor cursor = writeDatabase.rawQuery(sql, null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				PersonalTestLevelBean testLevel = new PersonalTestLevelBean();
				testLevel.setLocalId(cursor.getString(cursor.getColumnIndex("localid")));
				testLevel.setId(cursor.getString(cursor.getColumnIndex("id")));
				testLevel.setType(cursor.getString(cursor.getColumnIndex("type")));
				testLevel.setTestId(cursor.getString(cursor.getColumnIndex("test_id")));
				testLevel.setItemOrder(cursor.getString(cursor.getColumnIndex("item_order")));
				testLevel.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
				testLevel.setPracticeTimes(cursor.getInt(cursor.getColumnIndex("practice_times")));
				testLevel.setRightTimes(cursor.getInt(cursor.getColumnIndex("right_times")));
				testLevel.setLevel(cursor.getInt(cursor.getColumnIndex("level")));
				testLevel.setLastTime(cursor.getString(cursor.getColumnIndex("last_time")));
				testLevel.setTemp1(cursor.getString(cursor.getColumnIndex("temp1")));
				testLevel.setTemp2(cursor.getString(cursor.getColumnIndex("temp2")));
				testLevel.setTemp3(cursor.getString(cursor.getColumnIndex("temp3")));
				list.add(testLevel);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	/**
	 * Returns [GrammarString, WordString] from the first matching row, or an empty list.
	 */
	public List<String> getTeachingPurpose(String versionId, String gradeId, String unitId) {
		List<String> listPur = new ArrayList<String>();
		readDatabase = app.getReadDatabase();
		String sqlPur = "select * from teaching_purpose where VersionId = " + versionId + " and GradeId= " + gradeId + " and UnitId = '" + unitId + "'";
		Cursor currPur = readDatabase.rawQuery(sqlPur, null);
		if (currPur != null && currPur.moveToFirst()) {
			listPur.add(currPur.getString(currPur.getColumnIndex("GrammarString")));
			listPur.add(currPur.getString(currPur.getColumnIndex("WordString")));
		}

		currPur.close();

		return listPur;
	}

	/**
	 * Level of item 0 for each word id, read from the user progress table through the write
	 * handle. Words without a row are absent from the result.
	 */
	public List<Map<String, String>> getWordLevels(List<String> wordIds) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		readDatabase = app.getWriteDatabase();
		String sql = "select * from ts_personal_wordpart_level where item_order = '0' and word_id in " + toInClause(wordIds);
		Cursor cursor = readDatabase.rawQuery(sql, null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				Map<String, String> map = new HashMap<String, String>();
				map.put("WordId", cursor.getString(cursor.getColumnIndex("word_id")));
				map.put("Level", cursor.getString(cursor.getColumnIndex("level")));
				list.add(map);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	/**
	 * Fills the bean from the first row for the test id. temp2 and temp3 are set to empty text
	 * rather than read.
	 */
	public PersonalQuestionBean getPersonalQuestion(String testId) {
		PersonalQuestionBean question = new PersonalQuestionBean();
		writeDatabase = app.getWriteDatabase();
		String sql = "select localid,id,type,testid,savereason,savetime,SaveUnit,SaveGrade,user_id,PracticeType,MainType,temp2,temp3 from ts_personal_question where testid = '"
				+ testId + "'";
		Cursor cursor = writeDatabase.rawQuery(sql, null);
		if (cursor != null && cursor.moveToFirst()) {
			question.setId(cursor.getString(cursor.getColumnIndex("id")));
			question.setType(cursor.getString(cursor.getColumnIndex("type")));
			question.setTestId(cursor.getString(cursor.getColumnIndex("testid")));
			question.setSaveReason(cursor.getString(cursor.getColumnIndex("savereason")));
			question.setSaveTime(cursor.getString(cursor.getColumnIndex("savetime")));
			question.setSaveUnit(cursor.getString(cursor.getColumnIndex("SaveUnit")));
			question.setSaveGrade(cursor.getString(cursor.getColumnIndex("SaveGrade")));
			question.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
			question.setPracticeType(cursor.getString(cursor.getColumnIndex("PracticeType")));
			question.setMainType(cursor.getString(cursor.getColumnIndex("MainType")));
			question.setTemp2("");
			question.setTemp3("");
		}
		cursor.close();
		return question;
	}

	/**
	 * If the delete throws, setTransactionSuccessful is skipped and endTransaction rolls the
	 * change back. The error is only printed.
	 */
	public void deletePersonalQuestion(String testId) {
		writeDatabase = app.getWriteDatabase();
		String sql = "delete from ts_personal_question where testid = '" + testId + "'";
		writeDatabase.beginTransaction();
		try {
			writeDatabase.execSQL(sql);
			writeDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			writeDatabase.endTransaction();
		}
	}

	/**
	 * wordCateMean joins the category text and the meaning with no separator, so "n." and "fruit"
	 * give "n.fruit".
	 */
	public Map<String, String> getWordCategoryMeaning(String wordId) {
		Map<String, String> map = new HashMap<String, String>();
		readDatabase = app.getReadDatabase();
		String sql = "select ts_word_basic.WordId,ts_word_basic.WordText,ts_category.CategoryText,ts_word_basic.Meaning from ts_word_basic,ts_category where ts_word_basic.CategoryId = ts_category.CategoryId and ts_word_basic.WordId = '"
				+ wordId + "'";
		Cursor cursor = readDatabase.rawQuery(sql, null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				map.put("WordText", cursor.getString(cursor.getColumnIndex("WordText")));
				map.put("wordCateMean",
						cursor.getString(cursor.getColumnIndex("CategoryText"))
								+ cursor.getString(cursor.getColumnIndex("Meaning")));
				map.put("WordId", cursor.getString(cursor.getColumnIndex("WordId")));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return map;
	}

	/**
	 * Every progress row of the word, one map per item, keyed by column name.
	 */
	public List<Map<String, String>> getWordpartLevelMaps(String wordId) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		writeDatabase = app.getWriteDatabase();
		String sql = "select * from ts_personal_wordpart_level where word_id = '" + wordId + "'";
		Cursor cursor = writeDatabase.rawQuery(sql, null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				Map<String, String> map = new HashMap<String, String>();
				map.put("localid", cursor.getString(cursor.getColumnIndex("localid")));
				map.put("id", cursor.getString(cursor.getColumnIndex("id")));
				map.put("type", cursor.getString(cursor.getColumnIndex("type")));
				map.put("word_id", cursor.getString(cursor.getColumnIndex("word_id")));
				map.put("item_order", cursor.getString(cursor.getColumnIndex("item_order")));
				map.put("user_id", cursor.getString(cursor.getColumnIndex("user_id")));
				map.put("practice_times", cursor.getString(cursor.getColumnIndex("practice_times")));
				map.put("right_times", cursor.getString(cursor.getColumnIndex("right_times")));
				map.put("level", cursor.getString(cursor.getColumnIndex("level")));
				map.put("last_time", cursor.getString(cursor.getColumnIndex("last_time")));
				map.put("temp1", cursor.getString(cursor.getColumnIndex("temp1")));
				map.put("temp2", cursor.getString(cursor.getColumnIndex("temp2")));
				map.put("temp3", cursor.getString(cursor.getColumnIndex("temp3")));
				list.add(map);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	/**
	 * Rank level of each given word within the version. Words without a rank row are absent from
	 * the result.
	 */
	public List<Map<String, String>> getWordRanks(String versionId, List<String> wordIds) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		readDatabase = app.getReadDatabase();
		String sql = "select * from ts_word_rank where VersionId = '" + versionId + "' and WordId in " + toInClause(wordIds);
		Cursor cursor = readDatabase.rawQuery(sql, null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				Map<String, String> map = new HashMap<String, String>();
				map.put("WordId", cursor.getString(cursor.getColumnIndex("WordId")));
				map.put("Level", cursor.getString(cursor.getColumnIndex("Level")));
				list.add(map);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	/**
	 * The single progress row of the word for one item, or an empty map.
	 */
	public Map<String, String> getWordpartLevelByOrder(String wordId, String itemOrder) {
		Map<String, String> map = new HashMap<String, String>();
		writeDatabase = app.getWriteDatabase();
		String sql = "select * from ts_personal_wordpart_level where word_id = '" + wordId + "' and item_order = '" + itemOrder + "'";
		Cursor cursor = writeDatabase.rawQuery(sql, null);
		if (cursor != null && cursor.moveToFirst()) {
			map.put("localid", cursor.getString(cursor.getColumnIndex("localid")));
			map.put("id", cursor.getString(cursor.getColumnIndex("id")));
			map.put("type", cursor.getString(cursor.getColumnIndex("type")));
			map.put("word_id", cursor.getString(cursor.getColumnIndex("word_id")));
			map.put("item_order", cursor.getString(cursor.getColumnIndex("item_order")));
			map.put("user_id", cursor.getString(cursor.getColumnIndex("user_id")));
			map.put("practice_times", cursor.getString(cursor.getColumnIndex("practice_times")));
			map.put("right_times", cursor.getString(cursor.getColumnIndex("right_times")));
			map.put("level", cursor.getString(cursor.getColumnIndex("level")));
			map.put("last_time", cursor.getString(cursor.getColumnIndex("last_time")));
			map.put("temp1", cursor.getString(cursor.getColumnIndex("temp1")));
			map.put("temp2", cursor.getString(cursor.getColumnIndex("temp2")));
			map.put("temp3", cursor.getString(cursor.getColumnIndex("temp3")));
		}
		cursor.close();
		return map;
	}

	// last row of the given word that has antonyms
	public Recite_WordsBasic getWordBasicWithAgainst(String wordText) {
		// Scans every row with this text. A later row with a non-empty Against replaces an earlier
		// one, and null is returned when no row has it.
		readDatabase = app.getReadDatabase();
		String sql = "select * from ts_word_basic where WordText = \"" + wordText + "\"";
		Recite_WordsBasic words_basic = null;
		Cursor c = readDatabase.rawQuery(sql, null);
		while (c.moveToNext()) {
			if (!TextUtils.isEmpty(c.getString(c.getColumnIndex("Against")))) {
				words_basic = new Recite_WordsBasic(
						c.getString(c.getColumnIndex("WordId")), c.getString(c.getColumnIndex("WordText")),
						c.getString(c.getColumnIndex("CategoryId")), c.getString(c.getColumnIndex("PhoneticEn")),
						c.getString(c.getColumnIndex("PhoneticAm")), c.getString(c.getColumnIndex("Meaning")),
						c.getString(c.getColumnIndex("Mnemonic")), c.getString(c.getColumnIndex("Plural")),
						c.getString(c.getColumnIndex("Root")), c.getString(c.getColumnIndex("Prefix")),
						c.getString(c.getColumnIndex("Suffix")), c.getString(c.getColumnIndex("Past")),
						c.getString(c.getColumnIndex("PastParticiple")), c.getString(c.getColumnIndex("PresentParticiple")),
						c.getString(c.getColumnIndex("More")), c.getString(c.getColumnIndex("Most")),
						c.getString(c.getColumnIndex("Same")), c.getString(c.getColumnIndex("Against")),
						c.getString(c.getColumnIndex("Derive")), c.getString(c.getColumnIndex("Discriminate")),
						c.getString(c.getColumnIndex("Method")), c.getString(c.getColumnIndex("Chunk")),
						c.getString(c.getColumnIndex("VoicePath")));
			}
		}
		c.close();
		return words_basic;
	}

	/**
	 * Classic tests of main types with Kind '3'. For schoolType "2", main type 1400 is left out.
	 * removeDuplicateTests then keeps the first map for each TestId.
	 */
	public List<Map<String, String>> getClassicQuestions(String schoolType) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		readDatabase = app.getReadDatabase();
		Cursor cursor = readDatabase.rawQuery("select ts_test_types_main.MainType,ts_test_types_main.TypeText,ts_test_unit_level_classic.TestId,ts_test_unit_level_classic.Level from ts_test_types_main,ts_test_unit_level_classic where ts_test_types_main.MainType = ts_test_unit_level_classic.TypeId and ts_test_types_main.Kind = '3'",
				null);
		if ("2".equals(schoolType)) {
			if (cursor != null && cursor.moveToFirst()) {
				do {
					Map<String, String> map = new HashMap<String, String>();
					String mainType = cursor.getString(cursor.getColumnIndex("MainType"));
					if (!"1400".equals(cursor.getString(cursor.getColumnIndex("MainType")))) {
						map.put("MainType", mainType);
						map.put("TypeText", cursor.getString(cursor.getColumnIndex("TypeText")));
						map.put("TestId", cursor.getString(cursor.getColumnIndex("TestId")));
						map.put("Level", cursor.getString(cursor.getColumnIndex("Level")));
						list.add(map);
					}
				} while (cursor.moveToNext());
			}
		} else if (cursor != null && cursor.moveToFirst()) {
			do {
				Map<String, String> map = new HashMap<String, String>();
				map.put("MainType", cursor.getString(cursor.getColumnIndex("MainType")));
				map.put("TypeText", cursor.getString(cursor.getColumnIndex("TypeText")));
				map.put("TestId", cursor.getString(cursor.getColumnIndex("TestId")));
				map.put("Level", cursor.getString(cursor.getColumnIndex("Level")));
				list.add(map);
			} while (cursor.moveToNext());
		}
		cursor.close();
		removeDuplicateTests(list);
		return list;
	}

	/**
	 * Sets only the local id on the given record, matching on practice id and completion time.
	 */
	public void fillPracticeRecordLocalId(PracticeRecordBean record) {
		writeDatabase = app.getWriteDatabase();
		String sql = "select localid,id,practice_type,practice_id,grade_id,version_id,unit,complete_time,duration_time,submit_time,score,ascore,comment,is_comment,user_id,temp1,temp2,temp3 from ts_practice_record where practice_id = '"
				+ record.getPracticeId() + "' and complete_time = '" + record.getCompleteTime() + "'";
		Cursor cursor = writeDatabase.rawQuery(sql, null);
		if (cursor != null && cursor.moveToFirst()) {
			record.setLocalid(cursor.getString(cursor.getColumnIndex("localid")));
		}
		cursor.close();
	}

	/**
	 * Same filter and grouping as getUnitWords for a single unit, returning just the word ids in
	 * SortBy order.
	 */
	public List<String> getUnitWordIds(String versionId, String gradeId, String unit) {
		List<String> list = new ArrayList<String>();
		readDatabase = app.getReadDatabase();
		String sql = "select ts_word_basic.WordId,ts_word_basic.WordText from ts_word_basic,ts_word_index where ts_word_basic.WordId = ts_word_index.WordId and ts_word_index.VersionId = '"
				+ versionId + "' and ts_word_index.GradeId = '" + gradeId + "' and ts_word_index.Unit = '" + unit
				+ "' and ts_word_index.bShow = 1  group by ts_word_basic.WordText order by SortBy";
		Log.i(TAG, "getBasis_recite_wordIds:\u5355\u8bcd\u5217\u8868\u67e5\u8be2 " + sql);
		Cursor cursor = readDatabase.rawQuery(sql, null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				list.add(cursor.getString(cursor.getColumnIndex("WordId")));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	/**
	 * All records of the given practice type and id, each copied into a bean. config is not read.
	 */
	public List<PracticeRecordBean> getPracticeRecords(String practiceType, String practiceId) {
		List<PracticeRecordBean> list = new ArrayList<PracticeRecordBean>();
		writeDatabase = app.getWriteDatabase();
		String sql = "select localid,id,practice_type,practice_id,grade_id,version_id,unit,complete_time,duration_time,submit_time,score,ascore,comment,is_comment,user_id,temp1,temp2,temp3 from ts_practice_record where practice_type = '"
				+ practiceType + "' and practice_id = '" + practiceId + "'";
		Cursor cursor = writeDatabase.rawQuery(sql, null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				PracticeRecordBean record = new PracticeRecordBean();
				record.setLocalid(cursor.getString(cursor.getColumnIndex("localid")));
				record.setRecordId(cursor.getString(cursor.getColumnIndex("id")));
				record.setPracticeType(cursor.getString(cursor.getColumnIndex("practice_type")));
				record.setPracticeId(cursor.getString(cursor.getColumnIndex("practice_id")));
				record.setGradeId(cursor.getString(cursor.getColumnIndex("grade_id")));
				record.setVersionId(cursor.getString(cursor.getColumnIndex("version_id")));
				record.setUnit(cursor.getString(cursor.getColumnIndex("unit")));
				record.setCompleteTime(cursor.getString(cursor.getColumnIndex("complete_time")));
				record.setDurationTime(cursor.getString(cursor.getColumnIndex("duration_time")));
				record.setSubmitTime(cursor.getString(cursor.getColumnIndex("submit_time")));
				record.setScore(cursor.getString(cursor.getColumnIndex("score")));
				record.setAscore(cursor.getString(cursor.getColumnIndex("ascore")));
				record.setComment(cursor.getString(cursor.getColumnIndex("comment")));
				record.setIscomment(cursor.getString(cursor.getColumnIndex("is_comment")));
				record.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
				record.setTemp1(cursor.getString(cursor.getColumnIndex("temp1")));
				record.setTemp2(cursor.getString(cursor.getColumnIndex("temp2")));
				record.setTemp3(cursor.getString(cursor.getColumnIndex("temp3")));
				list.add(record);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	// per word: text, then item_order and t/f markers joined with separator tokens
	public Map<String, Object> buildTestRecordInfo(PracticeTestsBean testsBean, TestsRecordByPracticeidsBean recordBean) {
		// Word ids are the keys of the tests' words map, in HashMap order. For each id, the word
		// text is taken from wordData. Every record with that test_id then appends its item_order
		// and a marker: t when score equals a positive ascore, f when score is 0 with a positive
		// ascore, and nothing otherwise.
		List<String> wordIds = new ArrayList<String>();
		List<String> infos = new ArrayList<String>();
		Map<String, PracticeTestsBean.InfoBean.TestsBean.WordsBean> words = new HashMap<String, PracticeTestsBean.InfoBean.TestsBean.WordsBean>();
		// If info or tests is missing, the exception is printed and words stays the empty map, so
		// no entries are built.
		try {
			words = testsBean.getInfo().getTests().getWords();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (words != null) {
			for (String key : words.keySet()) {
				wordIds.add(key);
			}
		}
		String wordText = "";
		int rightCount = 0;
		int totalCount = 0;
		for (int i = 0; i < wordIds.size(); i++) {
			if (testsBean != null && testsBean.getInfo() != null && testsBean.getInfo().getTests() != null
					&& testsBean.getInfo().getTests().getWordData() != null
					&& testsBean.getInfo().getTests().getWordData().size() > 0) {
				List<PracticeTestsBean.InfoBean.TestsBean.WordDataBean> wordData = testsBean.getInfo().getTests().getWordData();
				for (int j = 0; j < wordData.size(); j++) {
					if (wordData.get(j).getId().equals(wordIds.get(i))) {
						wordText = wordData.get(j).getText();
					}
				}
			}
			StringBuffer buffer = new StringBuffer();
			// For a word with item 0 right and item 1 wrong, the entry reads: text, separator, 0,
			// item separator, t, separator, 1, item separator, f, separator.
			buffer.append(wordText + "C123SFFS321C");
			// records is a raw list of maps. item_order, score and ascore are parsed from their
			// string forms, so each must be numeric.
			List records = recordBean.getTs_test_record();
			for (int j = 0; j < records.size(); j++) {
				Map record = (Map) records.get(j);
				if (wordIds.get(i).equals(record.get("test_id"))) {
					totalCount++;
					int itemOrder = Integer.parseInt("" + record.get("item_order"));
					int score = Integer.parseInt("" + record.get("score"));
					int ascore = Integer.parseInt("" + record.get("ascore"));
					buffer.append(itemOrder + "C1SFFS1C");
					if (score == ascore && ascore > 0) {
						rightCount++;
						buffer.append("t");
					} else if (score == 0 && ascore > 0) {
						buffer.append("f");
					}
					buffer.append("C123SFFS321C");
				}
			}
			infos.add(buffer.toString());
		}
		String[] infoArray = infos.toArray(new String[infos.size()]);
		Map<String, Object> result = new HashMap<String, Object>();
		// score counts the t markers and ascore counts every matched record, so 3 right out of 5
		// records gives 3 and 5.
		result.put("info", infoArray);
		result.put("score", rightCount);
		result.put("ascore", totalCount);
		return result;
	}

	/**
	 * Up to three random meanings of at most 10 characters, taken from words spelled differently
	 * from wordText. A null wordText returns an empty list before any query runs.
	 */
	public List<String> getRandomMeanings(String wordText) {
		List<String> list = new ArrayList<String>();
		if (wordText == null)
			return list;
		String sql = "select Meaning from ts_word_basic where WordText != ? and length(Meaning) <= 10 order by random() limit 3";
		readDatabase = app.getReadDatabase();
		Cursor c = readDatabase.rawQuery(sql, new String[]{wordText});
		if (c != null && c.moveToFirst()) {
			do {
				list.add(c.getString(c.getColumnIndex("Meaning")));
			} while (c.moveToNext());
		}
		c.close();

		return list;
	}

	/**
	 * Returns the last TypeText for the main type with SchoolType '2', or empty text when there is
	 * none.
	 */
	public String getTypeText(String mainType, String gradeId, String unitId) {
		readDatabase = app.getReadDatabase();
		String sql = "select TypeText from ts_test_types_main where MainType  = " + mainType + " and SchoolType = '2'";
		Cursor cursor = readDatabase.rawQuery(sql, null);
		String typeText = "";
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					typeText = cursor.getString(cursor.getColumnIndex("TypeText"));
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return typeText;
	}

	/**
	 * Every progress row of the word as a Personal_Wordpart_Level. right_times goes into the
	 * bean's right-time field.
	 */
	public List<Personal_Wordpart_Level> getWordpartLevels(String wordId) {
		List<Personal_Wordpart_Level> list = new ArrayList<Personal_Wordpart_Level>();
		writeDatabase = app.getWriteDatabase();
		String sql = "select * from ts_personal_wordpart_level where word_id = '" + wordId + "'";
		Cursor cursor = writeDatabase.rawQuery(sql, null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				Personal_Wordpart_Level level = new Personal_Wordpart_Level();
				level.setType(cursor.getString(cursor.getColumnIndex("type")));
				level.setWord_id(cursor.getString(cursor.getColumnIndex("word_id")));
				level.setItem_order(cursor.getString(cursor.getColumnIndex("item_order")));
				level.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
				level.setPractice_times(cursor.getString(cursor.getColumnIndex("practice_times")));
				level.setRight_time(cursor.getString(cursor.getColumnIndex("right_times")));
				level.setLevel(cursor.getString(cursor.getColumnIndex("level")));
				level.setLast_time(cursor.getString(cursor.getColumnIndex("last_time")));
				list.add(level);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	/**
	 * The progress row for one word and item, or an empty bean when none exists.
	 */
	public Personal_Wordpart_Level getWordpartLevel(String wordId, String itemOrder) {
		Personal_Wordpart_Level level = new Personal_Wordpart_Level();
		writeDatabase = app.getWriteDatabase();
		String sql = "select * from ts_personal_wordpart_level where word_id = '" + wordId + "' and item_order = '" + itemOrder + "'";
		Cursor cursor = writeDatabase.rawQuery(sql, null);
		if (cursor != null && cursor.moveToFirst()) {
			level.setType(cursor.getString(cursor.getColumnIndex("type")));
			level.setWord_id(cursor.getString(cursor.getColumnIndex("word_id")));
			level.setItem_order(cursor.getString(cursor.getColumnIndex("item_order")));
			level.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
			level.setPractice_times(cursor.getString(cursor.getColumnIndex("practice_times")));
			level.setRight_time(cursor.getString(cursor.getColumnIndex("right_times")));
			level.setLevel(cursor.getString(cursor.getColumnIndex("level")));
			level.setLast_time(cursor.getString(cursor.getColumnIndex("last_time")));
		}
		cursor.close();
		return level;
	}

	/**
	 * Writes map values as quoted literals. A missing key is written as the text null.
	 */
	public void insertWordpartLevelMap(Map<String, String> value) {
		writeDatabase = app.getWriteDatabase();
		String sql = "insert into ts_personal_wordpart_level (id,type,word_id,item_order,user_id,practice_times,right_times,level,last_time,temp1,temp2,temp3)values ('" + value.get("id") + "','" + value.get("type") + "','"
				+ value.get("word_id") + "','" + value.get("item_order") + "','" + value.get("user_id") + "','" + value.get("practice_times") + "','" + value.get("right_times") + "','" + value.get("level") + "','"
				+ value.get("last_time") + "','" + value.get("temp1") + "','" + value.get("temp2") + "','" + value.get("temp3") + "')";
		writeDatabase.execSQL(sql);
	}

	/**
	 * Selects papers for the city that have a TaskType above 2, school type 2, a grade below 20, a
	 * positive PaperKind and Application 10, ordered by paper order and then name. Because the
	 * city conditions sit in the WHERE clause, only papers with a matching city row appear.
	 */
	public List<Map<String, String>> getPapersForListening(String versionId, String provinceId, String cityId) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		readDatabase = app.getReadDatabase();
		String sql = "Select distinct pi.PaperId,pi.PaperName,pi.GradeId" +
				" from ts_paper_info as pi LEFT JOIN ts_paper_cities as pc on pi.PaperId=pc.PaperId" +
				" where pi.Tasktype>2" +
				"  and pi.schoolType=2 and pi.gradeId < 20 and PaperKind>0" +
				" and pc.CityId='" + cityId + "' and pc.ProvinceId= '" + provinceId +
				"' and pi.Application=10 order by pi.paperOrder,pi.PaperName";
		Log.i("getsqlyuju", "听力试卷的同步试卷" + sql);

		Cursor cur = readDatabase.rawQuery(sql, null);
		if (cur != null && cur.moveToFirst()) {
			do {
				Map<String, String> map = new HashMap<String, String>();
				map.put("PaperId", cur.getString(cur.getColumnIndex("PaperId")));
				map.put("PaperName", cur.getString(cur.getColumnIndex("PaperName")));
				String gradeId = String.valueOf(cur.getInt(cur.getColumnIndex("GradeId")));
				// A paper stored with grade 0 is reported under the version's highest grade, taken
				// from queryMaxGradeId.
				if ("0".equals(gradeId)) {
					map.put("GradeId", String.valueOf(queryMaxGradeId(versionId)));
				} else {
					map.put("GradeId", gradeId);
				}
				list.add(map);
			} while (cur.moveToNext());
		}
		cur.close();
		return list;
	}

	/**
	 * Each pass runs the random query, takes only its first row, and accepts it when its text
	 * differs from en, until two pairs are collected. The passes are independent, so the same word
	 * can be picked twice.
	 */
	public List<Map<String, String>> getRandomWordPairs(String en) {
		List<Map<String, String>> listB = new ArrayList<Map<String, String>>();
		readDatabase = app.getReadDatabase();
		String sql = "select * from ts_word_basic where WordText not in (?) order by  random() limit 2";
		Cursor c = null;
		int i = 0;
		while (i < 2) {
			c = readDatabase.rawQuery(sql, new String[]{en});
			if (c != null && c.moveToFirst() && !c.getString(c.getColumnIndex("WordText")).equals(en)) {
				Map<String, String> mapListA = new HashMap<String, String>();
				mapListA.put("Cm", c.getString(c.getColumnIndex("Meaning")));
				mapListA.put("En", c.getString(c.getColumnIndex("WordText")));
				listB.add(mapListA);
				i++;
			}
		}

		c.close();

		return listB;
	}

	public List<Map<String, String>> getWordpartLevelsByType(String wordId, String type) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		writeDatabase = app.getWriteDatabase();
		String sql = "select localid,id,type,word_id,item_order,user_id,practice_times,right_times,level,last_time,temp1,temp2,temp3 from ts_personal_wordpart_level where word_id = '"
				+ wordId + "' and type = '" + type + "'";
		Cursor cursor = writeDatabase.rawQuery(sql, null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				Map<String, String> map = new HashMap<String, String>();
				map.put("localid", cursor.getString(cursor.getColumnIndex("localid")));
				map.put("id", cursor.getString(cursor.getColumnIndex("id")));
				map.put("type", cursor.getString(cursor.getColumnIndex("type")));
				map.put("word_id", cursor.getString(cursor.getColumnIndex("word_id")));
				map.put("item_order", cursor.getString(cursor.getColumnIndex("item_order")));
				map.put("user_id", cursor.getString(cursor.getColumnIndex("user_id")));
				map.put("practice_times", cursor.getString(cursor.getColumnIndex("practice_times")));
				map.put("right_times", cursor.getString(cursor.getColumnIndex("right_times")));
				map.put("level", cursor.getString(cursor.getColumnIndex("level")));
				map.put("last_time", cursor.getString(cursor.getColumnIndex("last_time")));
				map.put("temp1", cursor.getString(cursor.getColumnIndex("temp1")));
				map.put("temp2", cursor.getString(cursor.getColumnIndex("temp2")));
				map.put("temp3", cursor.getString(cursor.getColumnIndex("temp3")));
				list.add(map);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	/**
	 * Newest records come first. A record out of 100 shows its score with the raw ascore.
	 * Otherwise ascore becomes a percentage label computed as in getPracticeScores, so 30 of 40
	 * gives 75.
	 */
	public List<ExamRecord> getExamRecords(String practiceId) {
		List<ExamRecord> list = new ArrayList<ExamRecord>();
		writeDatabase = app.getWriteDatabase();
		String sql = "select localid,id,practice_id,complete_time,score,ascore,config from ts_practice_record where practice_type = '3' and practice_id = '"
				+ practiceId + "' order by complete_time desc";
		Cursor cursor = writeDatabase.rawQuery(sql, null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				ExamRecord record = new ExamRecord();
				record.setLocalId(cursor.getInt(cursor.getColumnIndex("localid")));
				record.setId(cursor.getString(cursor.getColumnIndex("id")));
				record.setPractice_id(cursor.getString(cursor.getColumnIndex("practice_id")));
				record.setComplete_time(cursor.getString(cursor.getColumnIndex("complete_time")));
				record.setConfig(cursor.getString(cursor.getColumnIndex("config")));
				String score = cursor.getString(cursor.getColumnIndex("score"));
				String ascore = cursor.getString(cursor.getColumnIndex("ascore"));
				if ("100".equals(ascore)) {
					record.setScore(score + "分");
					record.setAscore(ascore);
				} else {
					double fullScore = Double.valueOf(ascore);
					double rate = fullScore == 0 ? 0 : Double.valueOf(score) / fullScore;
					double percent = new BigDecimal(rate).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() * 100.0;
					record.setScore(score + "分");
					record.setAscore("(百分制:" + (int) percent + "分)");
				}
				list.add(record);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	/**
	 * Two random other words, each formatted as text, category (via
	 * Recite_LearnWords_Assist.getCategory) and meaning, separated by spaces.
	 */
	public List<String> getRandomWordLines(String wordText) {
		List<String> list = new ArrayList<String>();
		readDatabase = app.getReadDatabase();

		String sql = "select WordText,CategoryId,Meaning from ts_word_basic where WordText not in (?) order by random() limit 2";
		Cursor c = readDatabase.rawQuery(sql, new String[]{wordText});

		if (c != null && c.moveToFirst()) {
			do {
				StringBuffer buffer = new StringBuffer();

				Recite_LearnWords_Assist learnWords_Assist = new Recite_LearnWords_Assist();

				buffer.append(c.getString(c.getColumnIndex("WordText")) + " ");
				buffer.append(learnWords_Assist.getCategory(c.getString(c.getColumnIndex("CategoryId"))) + " ");
				buffer.append(c.getString(c.getColumnIndex("Meaning")));

				list.add(buffer.toString());
			} while (c.moveToNext());
		}

		c.close();

		return list;
	}

	/**
	 * The progress row for word, item and type as a map, or an empty map.
	 */
	public Map<String, String> getWordpartLevelMap(String wordId, String itemOrder, String type) {
		Map<String, String> map = new HashMap<String, String>();
		writeDatabase = app.getWriteDatabase();
		String sql = "select localid,id,type,word_id,item_order,user_id,practice_times,right_times,level,last_time,temp1,temp2,temp3 from ts_personal_wordpart_level where word_id = '" + wordId + "' and item_order = '" + itemOrder + "' and type = '" + type + "'";
		Cursor cursor = writeDatabase.rawQuery(sql, null);
		if (cursor != null && cursor.moveToFirst()) {
			map.put("localid", cursor.getString(cursor.getColumnIndex("localid")));
			map.put("id", cursor.getString(cursor.getColumnIndex("id")));
			map.put("type", cursor.getString(cursor.getColumnIndex("type")));
			map.put("word_id", cursor.getString(cursor.getColumnIndex("word_id")));
			map.put("item_order", cursor.getString(cursor.getColumnIndex("item_order")));
			map.put("user_id", cursor.getString(cursor.getColumnIndex("user_id")));
			map.put("practice_times", cursor.getString(cursor.getColumnIndex("practice_times")));
			map.put("right_times", cursor.getString(cursor.getColumnIndex("right_times")));
			map.put("level", cursor.getString(cursor.getColumnIndex("level")));
			map.put("last_time", cursor.getString(cursor.getColumnIndex("last_time")));
			map.put("temp1", cursor.getString(cursor.getColumnIndex("temp1")));
			map.put("temp2", cursor.getString(cursor.getColumnIndex("temp2")));
			map.put("temp3", cursor.getString(cursor.getColumnIndex("temp3")));
		}
		cursor.close();
		return map;
	}

	/**
	 * Returns a fixed placeholder text when the grade id has no row or a null name.
	 */
	public String getGradeName(String gradeId) {
		readDatabase = app.getReadDatabase();
		String gradeName = null;

		String sql = "SELECT GradeName FROM ts_grade WHERE GradeId = ?";
		Cursor c = readDatabase.rawQuery(sql, new String[]{gradeId});
		if (c != null && c.moveToFirst()) {
			gradeName = c.getString(c.getColumnIndex("GradeName"));
		}

		c.close();

		if (gradeName == null) {
			return "暂无";
		} else {
			return gradeName;
		}
	}

	// classic kgxx tests not yet in ts_test_unit_level_classic, with the user's level or -1
	public List<TsTestUnitLevelClassicClass> getUnleveledClassicTests() {
		// For each kgxx test not yet in the classic level table, reads TypeId, SubType and Kind
		// from ts_test and its main type, plus the first stored personal level. The beans carry
		// exactly the fields that insertClassicLevel writes.
		readDatabase = app.getReadDatabase();
		writeDatabase = app.getWriteDatabase();
		List<TsTestUnitLevelClassicClass> list = new ArrayList<TsTestUnitLevelClassicClass>();
		List<String> testIds = new ArrayList<String>();
		Cursor cursor = readDatabase.rawQuery("SELECT * FROM ts_test_kgxx WHERE TestId NOT IN (SELECT TestId FROM ts_test_unit_level_classic)",
				null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				testIds.add(cursor.getString(cursor.getColumnIndex("TestId")));
			} while (cursor.moveToNext());
		}
		cursor.close();
		if (testIds.size() > 0) {
			for (String testId : testIds) {
				TsTestUnitLevelClassicClass ttulcc = new TsTestUnitLevelClassicClass();
				Cursor typeCursor = readDatabase.rawQuery("SELECT ts_test.TypeId,ts_test.SubType,ts_test_types_main.Kind FROM ts_test,ts_test_types_main WHERE ts_test.TypeId = ts_test_types_main.MainType AND ts_test.TestId = ?",
						new String[]{testId});
				// If the test has no ts_test row, the bean keeps only its test id and default type
				// fields.
				if (typeCursor != null && typeCursor.moveToFirst()) {
					ttulcc.setTestId(testId).setTypeId(typeCursor.getInt(typeCursor.getColumnIndex("TypeId")))
							.setSubType(typeCursor.getInt(typeCursor.getColumnIndex("SubType")))
							.setKing(typeCursor.getInt(typeCursor.getColumnIndex("Kind")));
				}
				typeCursor.close();
				Cursor levelCursor = writeDatabase.rawQuery("SELECT level FROM ts_personal_test_level WHERE test_id = ?",
						new String[]{testId});
				if (levelCursor != null && levelCursor.moveToFirst()) {
					ttulcc.setLevel(levelCursor.getFloat(levelCursor.getColumnIndex("level")));
				} else {
					// Tests the user has never practised get level -1.0.
					ttulcc.setLevel(-1.0F);
				}
				levelCursor.close();
				list.add(ttulcc);
			}
		}
		return list;
	}

	/**
	 * Updates the counts, level and time of the row identified by localid, as returned by
	 * getWordpartLevelMaps or getWordpartLevelByOrder.
	 */
	public void updateWordpartLevelMap(Map<String, String> map) {
		writeDatabase = app.getWriteDatabase();
		String sql = "update ts_personal_wordpart_level set practice_times = '" + map.get("practice_times")
				+ "',right_times = '" + map.get("right_times") + "' , level='" + map.get("level")
				+ "',last_time='" + map.get("last_time") + "' where localid = '" + map.get("localid")
				+ "'";
		writeDatabase.execSQL(sql);
	}

	/**
	 * ItemName and ItemId of the first matching grammar item, or an empty map.
	 */
	public Map<String, String> getGrammaItem(String itemId) {
		Map<String, String> map = new HashMap<String, String>();
		readDatabase = app.getReadDatabase();
		String sqlGram = "select * from ts_gramma where ItemId = '" + itemId + "'";
		Cursor currGram = readDatabase.rawQuery(sqlGram, null);
		if (currGram != null && currGram.moveToFirst()) {
			map.put("ItemName", currGram.getString(currGram.getColumnIndex("ItemName")));
			map.put("ItemId", currGram.getString(currGram.getColumnIndex("ItemId")));
		}

		currGram.close();

		return map;
	}

	/**
	 * Returns an empty bean, not null, when the id is unknown. Unlike the text lookups, it fills
	 * ThreeSingle.
	 */
	public Recite_WordsBasic getWordBasicById(String wordid) {
		readDatabase = app.getReadDatabase();
		Recite_WordsBasic words_basic = new Recite_WordsBasic();

		String sql = "select * from ts_word_basic where WordId = \"" + wordid + "\"";
		Cursor c = readDatabase.rawQuery(sql, null);
		if (c != null && c.moveToFirst()) {
			words_basic.setWordId(c.getString(c.getColumnIndex("WordId")));
			words_basic.setWordText(c.getString(c.getColumnIndex("WordText")));
			words_basic.setCateGoryId(c.getString(c.getColumnIndex("CategoryId")));
			words_basic.setPhoneticEn(c.getString(c.getColumnIndex("PhoneticEn")));
			words_basic.setPhoneticAm(c.getString(c.getColumnIndex("PhoneticAm")));
			words_basic.setMeaning(c.getString(c.getColumnIndex("Meaning")));
			words_basic.setMnemonic(c.getString(c.getColumnIndex("Mnemonic")));
			words_basic.setPlural(c.getString(c.getColumnIndex("Plural")));
			words_basic.setRoot(c.getString(c.getColumnIndex("Root")));
			words_basic.setPrefix(c.getString(c.getColumnIndex("Prefix")));
			words_basic.setSuffix(c.getString(c.getColumnIndex("Suffix")));
			words_basic.setPast(c.getString(c.getColumnIndex("Past")));
			words_basic.setPastParticiple(c.getString(c.getColumnIndex("PastParticiple")));
			words_basic.setPresentParticiple(c.getString(c.getColumnIndex("PresentParticiple")));
			words_basic.setMore(c.getString(c.getColumnIndex("More")));
			words_basic.setMost(c.getString(c.getColumnIndex("Most")));
			words_basic.setSame(c.getString(c.getColumnIndex("Same")));
			words_basic.setAgaint(c.getString(c.getColumnIndex("Against")));
			words_basic.setDerive(c.getString(c.getColumnIndex("Derive")));
			words_basic.setDiscriminate(c.getString(c.getColumnIndex("Discriminate")));
			words_basic.setMethod(c.getString(c.getColumnIndex("Method")));
			words_basic.setChunk(c.getString(c.getColumnIndex("Chunk")));
			words_basic.setThreeSingle(c.getString(c.getColumnIndex("ThreeSingle")));
			words_basic.setVoicePath(c.getString(c.getColumnIndex("VoicePath")));
		}
		c.close();
		return words_basic;
	}

	/**
	 * Matches on knowledge_id alone, so every row for that knowledge id is updated, inside a
	 * transaction that rolls back on failure.
	 */
	public void updateKnowledgeLevel(PersonalKnowledgeLevel knowledgeLevel) {
		writeDatabase = app.getWriteDatabase();
		String sql = "update ts_personal_knowledge_level set practice_times = '" + knowledgeLevel.getPracticeTimes() + "',right_times = '" + knowledgeLevel.getRightTimes()
				+ "',level = '" + knowledgeLevel.getLevel() + "', last_time = '" + knowledgeLevel.getLastTime() + "' where knowledge_id = '" + knowledgeLevel.getKnowledgeId() + "'";
		writeDatabase.beginTransaction();
		try {
			writeDatabase.execSQL(sql);
			writeDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			writeDatabase.endTransaction();
		}
	}

	/**
	 * Copies the input and passes the copy to StringUtils.removeDuplicates, so the caller's list
	 * is never handed over. Null input gives an empty list.
	 */
	public List<String> copyDistinct(List<String> list) {
		List<String> copy = new ArrayList<String>();
		if (list != null && list.size() > 0) {
			for (String item : list) {
				copy.add(item);
			}
		}
		if (copy.size() > 0) {
			StringUtils.removeDuplicates(copy);
		}
		return copy;
	}

	/**
	 * With type "genDu", every entry whose id matches is copied in, and a later match overwrites
	 * an earlier one. Otherwise item_order is used as an index into test and must be in range, and
	 * the bean is filled only if that entry's id matches. type must be non-null.
	 */
	public Recite_WordsBasic getWordBasicFromList(String wordid, ArrayList<PracticeTestsBean.InfoBean.TestsBean.WordDataBean> test, int item_order, String type) {
		Recite_WordsBasic words_basic = new Recite_WordsBasic();
		if (type.equals("genDu")) {
			for (int i = 0; i < test.size(); i++) {
				if (wordid.equals(test.get(i).getId())) {
					fillWordBasic(test, i, words_basic);
				}
			}
		} else {
			if (wordid.equals(test.get(item_order).getId())) {
				fillWordBasic(test, item_order, words_basic);
			}
		}

		return words_basic;
	}

	/**
	 * Type 1, 2 or 3 picks the prefix, suffix or root table and its id column. The count is
	 * written as quoted text.
	 */
	public void updatePracticeCount(String id, int type, int count) {
		String table = "";
		String I = "";
		switch (type) {
		case 1:
			table = "prefix";
			I = "PrefixId";
			break;
		case 2:
			table = "suffix";
			I = "SuffixId";
			break;
		case 3:
			table = "root";
			I = "RootId";
			break;
		}
		String sql = "update " + table + " set PracticeCount='" + count + "' where " + I + " = '" + id + "'";
		writeDatabase = app.getWriteDatabase();
		writeDatabase.execSQL(sql);
	}

	/**
	 * Joins the knowledge ids with commas, so 12 and 15 give "12,15". No rows give an empty
	 * string.
	 */
	public String getKnowledgeIds(int file_id) {
		List<String> list = new ArrayList<String>();
		StringBuilder knowledges = new StringBuilder();
		String sql = "select knowledge_id from ts_course_knowledge where file_id = " + file_id;
		readDatabase = app.getReadDatabase();
		Cursor cursor = readDatabase.rawQuery(sql, null);
		try {
			if (cursor.moveToFirst()) {
				do {
					list.add(cursor.getString(cursor.getColumnIndex("knowledge_id")));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		if (list.size() > 0) {
			int size = list.size();

			for (int i = 0; i < size; i++) {
				if (i != size - 1) {
					knowledges.append(list.get(i));
					knowledges.append(",");
				} else {
					knowledges.append(list.get(i));
				}
			}
		}

		return knowledges.toString();
	}

	/**
	 * Knowledge ids linked to every test of the paper, repeats included, since the query has no
	 * DISTINCT.
	 */
	public List<String> getKnowledgeIdsByPaper(String paperId) {
		List<String> list = new ArrayList<String>();
		readDatabase = app.getReadDatabase();
		String sql = "select KnowledgeId from ts_link_knowldge where TestId in (select TestId from ts_papers_tests where PaperId = '" + paperId + "')";
		Cursor cursor = readDatabase.rawQuery(sql, null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				list.add(cursor.getString(cursor.getColumnIndex("KnowledgeId")));
			} while (cursor.moveToNext());
		}

		cursor.close();
		return list;
	}

	/**
	 * Matches the row on test id and item order, inside a transaction that rolls back on failure.
	 */
	public void updateTestLevel(PersonalTestLevelBean testLevel) {
		writeDatabase = app.getWriteDatabase();
		String sql = "update ts_personal_test_level set practice_times = '" + testLevel.getPracticeTimes() + "',right_times = '" + testLevel.getRightTimes()
				+ "',level = '" + testLevel.getLevel() + "', last_time = '" + testLevel.getLastTime() + "' where test_id = '" + testLevel.getTestId()
				+ "' and item_order = '" + testLevel.getItemOrder() + "'";
		writeDatabase.beginTransaction();
		try {
			writeDatabase.execSQL(sql);
			writeDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			writeDatabase.endTransaction();
		}
	}

	/**
	 * The first row's level as text, or "0" when there is no row or the level is empty.
	 */
	public String getKnowledgeLevelText(String knowledgeId) {
		writeDatabase = app.getWriteDatabase();
		String sql = "select * from ts_personal_knowledge_level where knowledge_id = '" + knowledgeId + "'";
		String level = null;
		Cursor cursor = writeDatabase.rawQuery(sql, null);
		if (cursor != null && cursor.moveToFirst()) {
			level = cursor.getString(cursor.getColumnIndex("level"));
		}
		String result = level == null || level.length() <= 0 ? "0" : level;
		cursor.close();
		return result;
	}

	/**
	 * A random test of the type with TaskType above 2, or null when none exists.
	 */
	public String getRandomTestId(String typeid) {
		readDatabase = app.getReadDatabase();
		String sql = "select * from ts_test where TypeId = \"" + typeid + "\" and TaskType>2 order by random() limit 1";
		Cursor cursor = readDatabase.rawQuery(sql, null);
		String test_id = cursor != null && cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex("TestId")) : null;
		cursor.close();
		return test_id;
	}

	/**
	 * Rewrites every column of the row identified by localid, using bound values. Keys missing
	 * from the map bind as null.
	 */
	public void updateWordpartLevelAll(Map<String, String> map) {
		writeDatabase = app.getWriteDatabase();
		writeDatabase.execSQL("update ts_personal_wordpart_level set id = ?,type = ?,word_id = ?,item_order = ?,user_id = ?,practice_times = ?,right_times = ?,level = ?,last_time = ?,temp1 = ?,temp2 = ?,temp3 = ? where localid = ?",
				new Object[]{map.get("id"), map.get("type"), map.get("word_id"), map.get("item_order"),
						map.get("user_id"), map.get("practice_times"), map.get("right_times"), map.get("level"),
						map.get("last_time"), map.get("temp1"), map.get("temp2"), map.get("temp3"), map.get("localid")});
	}

	/**
	 * Number of distinct knowledge ids linked to the paper's tests, and 0 when the query gives no
	 * row.
	 */
	public Integer countPaperKnowledges(String paperId) {
		readDatabase = app.getReadDatabase();
		String sql = "select count(DISTINCT ts_link_knowldge.KnowledgeId) as sum FROM ts_link_knowldge,ts_papers_tests WHERE ts_papers_tests.TestId = ts_link_knowldge.TestId and ts_papers_tests.PaperId = '"
				+ paperId + "'";
		Cursor cursor = readDatabase.rawQuery(sql, null);
		int count = cursor != null && cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex("sum")) : 0;
		cursor.close();
		return count;
	}

	/**
	 * Matches the row by word id and item order, not by the server id the bean carries.
	 */
	public void updateUploadedWordLevel(UploadWordLevelBean.TsPersonalWordpartLevelBean bean) {
		writeDatabase = app.getWriteDatabase();
		String sql = "update ts_personal_wordpart_level set practice_times='" + bean.getPractice_times()
				+ "',right_times='" + bean.getRight_times() + "',level='" + bean.getLevel() + "',last_time='"
				+ bean.getLast_time() + "' where word_id='" + bean.getWord_id() + "' and item_order='"
				+ bean.getItem_order() + "'";
		writeDatabase.execSQL(sql);
	}

	/**
	 * "0" acts as a wildcard. A non-zero grade with unit "0" filters by grade. A non-zero grade
	 * and unit filter by both. Grade "0" filters by version alone, whatever the unit.
	 */
	public List<Map<String, Integer>> getFrequencies(String knowledge_id, String versionId, String gradeId, String units) {
		List<Map<String, Integer>> list = new ArrayList<Map<String, Integer>>();
		readDatabase = app.getReadDatabase();
		String sql;
		if (!"0".equals(gradeId) && "0".equals(units)) {
			sql = "select distinct file_id ,word_frequency,core,difficult from ts_course_knowledge,ts_micro_lecture where ts_course_knowledge.file_id = ts_micro_lecture.id and version_id = " +
					versionId + " and grade_id= " + gradeId + " and knowledge_id ='" + knowledge_id + "'";
		} else if (!"0".equals(gradeId) && !"0".equals(units)) {
			sql = "select distinct file_id ,word_frequency,core,difficult from ts_course_knowledge,ts_micro_lecture where ts_course_knowledge.file_id = ts_micro_lecture.id and version_id = " +
					versionId + " and grade_id = " + gradeId + " and unit_id = '" + units + "' and knowledge_id ='" + knowledge_id + "'";
		} else if ("0".equals(gradeId)) {
			sql = "select distinct file_id ,word_frequency,core,difficult from ts_course_knowledge,ts_micro_lecture where ts_course_knowledge.file_id = ts_micro_lecture.id and version_id = " +
					versionId + " and knowledge_id ='" + knowledge_id + "'";
		} else {
			sql = "select distinct file_id ,word_frequency,core,difficult from ts_course_knowledge,ts_micro_lecture where ts_course_knowledge.file_id = ts_micro_lecture.id and version_id = " +
					versionId + " and knowledge_id ='" + knowledge_id + "'";
		}

		Cursor cursor = readDatabase.rawQuery(sql, null);
		try {
			if (cursor.moveToFirst()) {
				do {
					Map<String, Integer> map = new HashMap<String, Integer>();
					int file_id = cursor.getInt(cursor.getColumnIndex("file_id"));
					int word_frequency = cursor.getInt(cursor.getColumnIndex("word_frequency"));
					int core = cursor.getInt(cursor.getColumnIndex("core"));
					int difficult = cursor.getInt(cursor.getColumnIndex("difficult"));

					map.put("fileId", file_id);
					map.put("wordFrequency", word_frequency);
					map.put("core", core);
					map.put("difficult", difficult);

					list.add(map);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return list;
	}

	/**
	 * Matches by word id and item order and writes practice and right counts, level and last time
	 * as quoted text.
	 */
	public void updateWordpartLevel(Personal_Wordpart_Level level) {
		writeDatabase = app.getWriteDatabase();
		String sql = "update ts_personal_wordpart_level set practice_times='" + level.getPractice_times()
				+ "',right_times='" + level.getRight_time() + "',level='" + level.getLevel() + "',last_time='"
				+ level.getLast_time() + "' where word_id='" + level.getWord_id() + "' and item_order='"
				+ level.getItem_order() + "'";
		writeDatabase.execSQL(sql);
	}

	/**
	 * Same "0" wildcard rules as getFrequencies, returning only distinct file ids.
	 */
	public List<Integer> getFileIds(String knowledge_id, String versionId, String gradeId, String units) {
		List<Integer> list = new ArrayList<Integer>();
		readDatabase = app.getReadDatabase();
		String sql;
		if (!"0".equals(gradeId) && "0".equals(units)) {
			sql = "select distinct file_id from ts_course_knowledge,ts_micro_lecture where ts_course_knowledge.file_id = ts_micro_lecture.id and version_id = " +
					versionId + " and grade_id= " + gradeId + " and knowledge_id ='" + knowledge_id + "'";
		} else if (!"0".equals(gradeId) && !"0".equals(units)) {
			sql = "select distinct file_id from ts_course_knowledge,ts_micro_lecture where ts_course_knowledge.file_id = ts_micro_lecture.id and version_id = " +
					versionId + " and grade_id = " + gradeId + " and unit_id = '" + units + "' and knowledge_id ='" + knowledge_id + "'";
		} else if ("0".equals(gradeId)) {
			sql = "select distinct file_id from ts_course_knowledge,ts_micro_lecture where ts_course_knowledge.file_id = ts_micro_lecture.id and version_id = " +
					versionId + " and knowledge_id ='" + knowledge_id + "'";
		} else {
			sql = "select distinct file_id from ts_course_knowledge,ts_micro_lecture where ts_course_knowledge.file_id = ts_micro_lecture.id and version_id = " +
					versionId + " and knowledge_id ='" + knowledge_id + "'";
		}

		Cursor cursor = readDatabase.rawQuery(sql, null);
		try {
			if (cursor.moveToFirst()) {
				do {
					int file_id = cursor.getInt(cursor.getColumnIndex("file_id"));
					list.add(file_id);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return list;
	}

	/**
	 * Unlike insertPracticeRecord, this writes is_comment and runs without a transaction. comment
	 * and config are written empty.
	 */
	public void insertPracticeRecordWithConfig(PracticeRecordBean record) {
		writeDatabase = app.getWriteDatabase();
		String sql = "insert into ts_practice_record (id,practice_type,practice_id,grade_id,version_id,unit,complete_time,duration_time,submit_time,score,ascore,comment,is_comment,user_id,config,temp1,temp2,temp3) values ('','"
				+ record.getPracticeType() + "','" + record.getPracticeId() + "','" + record.getGradeId() + "','" + record.getVersionId() + "','" + record.getUnit() + "','" + record.getCompleteTime() + "','" + record.getDurationTime()
				+ "','" + record.getSubmitTime() + "','" + record.getScore() + "','" + record.getAscore() + "','','" + record.getIscomment() + "','" + record.getUserId() + "','','','','')";
		writeDatabase.execSQL(sql);
	}

	/**
	 * Same rows as getFrequencies with grade "0": filtered by version and knowledge id only.
	 */
	public List<Map<String, Integer>> getVersionFrequencies(String knowledge_id, String versionId) {
		List<Map<String, Integer>> list = new ArrayList<Map<String, Integer>>();
		readDatabase = app.getReadDatabase();
		String sql = "select distinct file_id ,word_frequency,core,difficult from ts_course_knowledge,ts_micro_lecture where ts_course_knowledge.file_id = ts_micro_lecture.id and version_id = " + versionId + " and knowledge_id ='" + knowledge_id + "'";

		Cursor cursor = readDatabase.rawQuery(sql, null);
		try {
			if (cursor.moveToFirst()) {
				do {
					Map<String, Integer> map = new HashMap<String, Integer>();
					int file_id = cursor.getInt(cursor.getColumnIndex("file_id"));
					int word_frequency = cursor.getInt(cursor.getColumnIndex("word_frequency"));
					int core = cursor.getInt(cursor.getColumnIndex("core"));
					int difficult = cursor.getInt(cursor.getColumnIndex("difficult"));

					map.put("fileId", file_id);
					map.put("wordFrequency", word_frequency);
					map.put("core", core);
					map.put("difficult", difficult);

					list.add(map);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return list;
	}

	/**
	 * Inserts with an empty id and empty temp columns, inside a transaction that rolls back and
	 * prints the error if the insert throws.
	 */
	public void insertKnowledgeLevel(PersonalKnowledgeLevel knowledgeLevel) {
		writeDatabase = app.getWriteDatabase();
		String sql = "insert into ts_personal_knowledge_level(id,knowledge_type,knowledge_id,user_id,practice_times,right_times,level,last_time,temp1,temp2,temp3)values('','"
				+ knowledgeLevel.getKnowledgeType() + "','" + knowledgeLevel.getKnowledgeId() + "','" + knowledgeLevel.getUserId() + "','" + knowledgeLevel.getPracticeTimes() + "','" + knowledgeLevel.getRightTimes() + "','" + knowledgeLevel.getLevel() + "','"
				+ knowledgeLevel.getLastTime() + "','','','')";
		writeDatabase.beginTransaction();
		try {
			writeDatabase.execSQL(sql);
			writeDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			writeDatabase.endTransaction();
		}
	}

	/**
	 * Distinct lecture file ids for the knowledge id within the version.
	 */
	public List<Integer> getFileIdsByKnowledge(String knowledge_id, String versionId) {
		List<Integer> list = new ArrayList<Integer>();
		readDatabase = app.getReadDatabase();
		String sql = "select distinct file_id from ts_course_knowledge,ts_micro_lecture where ts_course_knowledge.file_id = ts_micro_lecture.id and version_id = "
				+ versionId + " and knowledge_id ='" + knowledge_id + "'";

		Cursor cursor = readDatabase.rawQuery(sql, null);
		try {
			if (cursor.moveToFirst()) {
				do {
					int file_id = cursor.getInt(cursor.getColumnIndex("file_id"));
					list.add(file_id);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return list;
	}

	/**
	 * Inserts one item's level row with an empty id and empty temp columns, in a
	 * rolled-back-on-failure transaction.
	 */
	public void insertTestLevel(PersonalTestLevelBean testLevel) {
		writeDatabase = app.getWriteDatabase();
		String sql = "insert into ts_personal_test_level(id,type,test_id,item_order,user_id,practice_times,right_times,level,last_time,temp1,temp2,temp3)values('','"
				+ testLevel.getType() + "','" + testLevel.getTestId() + "','" + testLevel.getItemOrder() + "','" + testLevel.getUserId() + "','" + testLevel.getPracticeTimes() + "','" + testLevel.getRightTimes() + "','" + testLevel.getLevel()
				+ "','" + testLevel.getLastTime() + "','','','')";
		writeDatabase.beginTransaction();
		try {
			writeDatabase.execSQL(sql);
			writeDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			writeDatabase.endTransaction();
		}
	}

	/**
	 * Classic tests of Kind 1 or 2 that are not kgxx tests. schoolType does not change the result,
	 * and repeats by TestId are dropped, keeping the first.
	 */
	public List<Map<String, String>> getListenQuestions(String schoolType) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		readDatabase = app.getReadDatabase();
		String sql = "select ts_test_types_main.MainType,ts_test_types_main.TypeText,ts_test_unit_level_classic.TestId,ts_test_unit_level_classic.Level from ts_test_types_main,ts_test_unit_level_classic where ts_test_types_main.MainType = ts_test_unit_level_classic.TypeId and ts_test_types_main.Kind in ('1','2') and TestId NOT IN (SELECT TestId FROM ts_test_kgxx)";
		Cursor cursor = readDatabase.rawQuery(sql, null);
		Log.i(TAG, "getListenQuestion: \u4eba\u673a\u5bf9\u8bdd\u9898\u578b\u7a81\u7834" + sql);
		if ("2".equals(schoolType)) {
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						Map<String, String> map = new HashMap<String, String>();
						map.put("MainType", cursor.getString(cursor.getColumnIndex("MainType")));
						map.put("TypeText", cursor.getString(cursor.getColumnIndex("TypeText")));
						map.put("TestId", cursor.getString(cursor.getColumnIndex("TestId")));
						map.put("Level", cursor.getString(cursor.getColumnIndex("Level")));
						list.add(map);
					} while (cursor.moveToNext());
				}
				cursor.close();
			}
		} else if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					Map<String, String> map = new HashMap<String, String>();
					map.put("MainType", cursor.getString(cursor.getColumnIndex("MainType")));
					map.put("TypeText", cursor.getString(cursor.getColumnIndex("TypeText")));
					map.put("TestId", cursor.getString(cursor.getColumnIndex("TestId")));
					map.put("Level", cursor.getString(cursor.getColumnIndex("Level")));
					list.add(map);
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		removeDuplicateTests(list);
		return list;
	}

	/**
	 * Inserts the bookmarked question with the bean's own id; temp2 and temp3 are written empty.
	 */
	public void insertPersonalQuestion(AddTestToBankBean.TsPersonalQuestionBean bean) {
		writeDatabase = app.getWriteDatabase();
		String sql = "insert into ts_personal_question(id,type,testid,savereason,savetime,SaveUnit,SaveGrade,user_id,PracticeType,MainType,temp2,temp3)values('"
				+ bean.getId() + "','" + bean.getType() + "','" + bean.getTestid() + "','" + bean.getSavereason()
				+ "','" + bean.getSavetime() + "','" + bean.getSaveUnit() + "','" + bean.getSaveGrade() + "','"
				+ bean.getUser_id() + "','" + bean.getPracticeType() + "','" + bean.getMainType() + "','','')";
		writeDatabase.beginTransaction();
		try {
			writeDatabase.execSQL(sql);
			writeDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			writeDatabase.endTransaction();
		}
	}

	/**
	 * kgxx tests of the app's province, joined with their classic level. The kgxx Title is
	 * returned under TypeText, and for schoolType "2" main type 1400 is skipped.
	 */
	public List<Map<String, String>> getProvinceQuestions(String schoolType) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		String provinceId = MyApplication.getInstance().getProvinceId();
		readDatabase = app.getReadDatabase();
		String sql = "SELECT tc.TestId,tc.Level,tm.MainType,tk.Title FROM ts_test_unit_level_classic as tc,ts_test_types_main as tm ,ts_test_kgxx as tk\nWHERE tc.TypeId = tm.MainType AND tc.TestId = tk.TestId and tk.ProvinceId ="
				+ provinceId;
		Cursor cursor = readDatabase.rawQuery(sql, null);
		if ("2".equals(schoolType)) {
			if (cursor != null && cursor.moveToFirst()) {
				do {
					Map<String, String> map = new HashMap<String, String>();
					String mainType = cursor.getString(cursor.getColumnIndex("MainType"));
					if (!"1400".equals(cursor.getString(cursor.getColumnIndex("MainType")))) {
						map.put("MainType", mainType);
						map.put("TypeText", cursor.getString(cursor.getColumnIndex("Title")));
						map.put("TestId", cursor.getString(cursor.getColumnIndex("TestId")));
						map.put("Level", cursor.getString(cursor.getColumnIndex("Level")));
						list.add(map);
					}
				} while (cursor.moveToNext());
			}
		} else if (cursor != null && cursor.moveToFirst()) {
			do {
				Map<String, String> map = new HashMap<String, String>();
				map.put("MainType", cursor.getString(cursor.getColumnIndex("MainType")));
				map.put("TypeText", cursor.getString(cursor.getColumnIndex("Title")));
				map.put("TestId", cursor.getString(cursor.getColumnIndex("TestId")));
				map.put("Level", cursor.getString(cursor.getColumnIndex("Level")));
				list.add(map);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	/**
	 * Writes comment and is_comment empty inside a transaction. fillPracticeRecordLocalId can then
	 * recover the new row's localid from the same practice id and completion time.
	 */
	public void insertPracticeRecord(PracticeRecordBean record) {
		writeDatabase = app.getWriteDatabase();
		String sql = "insert into ts_practice_record(id,practice_type,practice_id,grade_id,version_id,unit,complete_time,duration_time,submit_time,score,ascore,comment,is_comment,user_id,temp1,temp2,temp3)values('','"
				+ record.getPracticeType() + "','" + record.getPracticeId() + "','" + record.getGradeId() + "','" + record.getVersionId() + "','" + record.getUnit() + "','" + record.getCompleteTime() + "','" + record.getDurationTime()
				+ "','" + record.getSubmitTime() + "','" + record.getScore() + "','" + record.getAscore() + "','','','" + record.getUserId() + "','','','')";
		writeDatabase.beginTransaction();
		try {
			writeDatabase.execSQL(sql);
			writeDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			writeDatabase.endTransaction();
		}
	}

	/**
	 * Unlike getUnitsByGrade, this lookup applies no ORDER BY and does not also match the version
	 * on ts_bookunit_info.
	 */
	public List<String> getUnits(String versionId, String gradeId) {
		readDatabase = app.getReadDatabase();
		List<String> list = new ArrayList<String>();
		String sql = "select * from ts_bookunit_info where BookId = (select BookId from ts_book where VersionId = '" + versionId
				+ "' and GradeId= '" + gradeId + "')";
		Cursor cursor = readDatabase.rawQuery(sql, null);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				list.add(cursor.getString(cursor.getColumnIndex("Unit")));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;
	}

	/**
	 * An empty answer is stored as the text "null". qstype comes from the record, and the insert
	 * runs in a transaction that rolls back if it throws.
	 */
	public void insertTestRecord(TestRecordBean record) {
		writeDatabase = app.getWriteDatabase();
		writeDatabase.beginTransaction();
		try {
			if (TextUtils.isEmpty(record.getAnswer())) {
				writeDatabase.execSQL("insert into ts_test_record (id,practice_record_localid,practice_record_id,test_type,qstype,item_order,qsnum,test_id,answer,score,ascore,comment,Mp3,user_id,temp1,temp2,temp3) values  ('',?,'',?,?,?,?,?,?,?,?,'','',?,'','','')",
						new Object[]{record.getPracticeRecordLocalId(), record.getTestType(), record.getQsType(), record.getItemOrder(), record.getQsNum(), record.getTestId(), "null", record.getScore(), record.getAScore(), record.getUserId()});
			} else {
				writeDatabase.execSQL("insert into ts_test_record (id,practice_record_localid,practice_record_id,test_type,qstype,item_order,qsnum,test_id,answer,score,ascore,comment,Mp3,user_id,temp1,temp2,temp3) values  ('',?,'',?,?,?,?,?,?,?,?,'','',?,'','','')",
						new Object[]{record.getPracticeRecordLocalId(), record.getTestType(), record.getQsType(), record.getItemOrder(), record.getQsNum(), record.getTestId(), record.getAnswer(), record.getScore(), record.getAScore(), record.getUserId()});
			}
			writeDatabase.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			writeDatabase.endTransaction();
		}
	}

	/**
	 * Stores qstype as empty text together with the record's Mp3 value, without a transaction.
	 */
	public void insertTestRecordWithMp3(TestRecordBean record) {
		writeDatabase = app.getWriteDatabase();
		writeDatabase.execSQL("insert into ts_test_record (id,practice_record_localid,practice_record_id,test_type,qstype,item_order,qsnum,test_id,answer,score,ascore,comment,Mp3,user_id,temp1,temp2,temp3) values  ('',?,'',?,'',?,?,?,?,?,?,'',?,?,'','','')",
				new Object[]{record.getPracticeRecordLocalId(), record.getTestType(), record.getItemOrder(), record.getQsNum(), record.getTestId(), record.getAnswer(), record.getScore(), record.getAScore(), record.getMp3(), record.getUserId()});
	}
}
