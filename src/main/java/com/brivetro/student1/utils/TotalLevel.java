/*
 * Computes how well a unit or a question type has been mastered, as a whole percentage from 0 to
 * 100. A row counts as mastered when its Level is above 69. getMasteredPercentOfRows divides by
 * the number of matching rows in the course database. getMasteredPercentOfTotal and
 * getMasteredCounts divide by a count taken from the unit's comma-separated knowledge list and
 * read levels from the record database. The version, grade and unit used in the queries are the
 * fields that initData loads from stored preferences. The two getTotalLevelBy entry points shown
 * call initData first, while getTotalData20 uses whatever an earlier call loaded.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brivetro.student1.app.MyApplication;

/**
 * 获取该单元或者该类型题的掌握程度
 */
public class TotalLevel {
	/**
	 * Preference values copied in by initData. They are null until one of the level methods that
	 * calls it has run.
	 */
	private String versionId, gradeId, unitId, provinceId, cityId;
	private Context context;
	private int userId;

	/** Application */
	private MyApplication myApplication = MyApplication.getMyApplication();
	/** 初中课课练的数据库 */
	private SQLiteDatabase CZKKLdb = myApplication.openCZKKLDB();
	/** 缓存做题记录的数据库 */
	private SQLiteDatabase recorddb = myApplication.openRecordDB();

	public TotalLevel(Context c) {
		context = c;
	}

	/**
	 *  传参来的是代表下标的类型 通过类型获取级别
	 * 
	 * @param practice_type
	 *            :类型
	 * @return
	 */
	public int getTotalLevelByPracticeIndex(int practice_type) {
		// Preferences are read again on every call, so a changed unit or grade takes effect
		// without creating a new instance.
		initData();
		int level = 0;
		// Index 2 and any value outside 1–15 fall to default and give 0.
		switch (practice_type) {
		case 1:
			level = wordListeningLevel();
			break;
		case 3:
			level = specialTrainingLevel();
			break;
		case 4:
			level = grammarTrainingLevel();
			break;
		case 5:
			level = initData5();
			break;
		case 6:
			level = listenChooseLevel();
			break;
		case 7:
			level = listenDoLevel();
			break;
		case 8:
			level = sceneSimulationLevel();
			break;
		case 9:
			level = listenOnLevel();
			break;
		case 10:
			level = wordAccumulationLevel();
			break;
		case 11:
			level = consolidationLevel();
			break;
		case 12:
			level = grammarSpecialLevel();
			break;
		case 13:
			level = grammarVariationLevel();
			break;
		case 14:
			level = initData14();
			break;
		case 15:
			level = grammarPropositionLevel();
			break;
		default:
			break;
		}
		// A helper can go over 100 when more matching rows are mastered than its total. For
		// example, 5 mastered rows against a total of 4 give 125, which is cut to 100.
		if (level > 100) {
			level = 100;
		}
		return level;
	}

	/**
	 * 传参来的是代表真实的类型 通过类型获取级别
	 * 
	 * @param practice_type
	 *            类型
	 * @param is_versionId
	 *            1：单元题库 2：经典题库
	 * @return
	 */
	public int getTotalLevelByTypeId(String practice_type, int is_versionId) {
		initData();
		int level = 0;
		String sql = "";
		switch (is_versionId) {
		case 1:
			// The string 0 stands for the combined TypeIds 2900 and 3300. Only is_versionId 1 and
			// 2 build a query.
			if (practice_type.equals("0")) {
				sql = "select distinct TestId,Level from ts_test_unit_level_local where TypeId in (2900,3300) and GradeId = "
						+ gradeId + " and Unit = '" + unitId + "'";
			} else {
				sql = "select distinct TestId,Level from ts_test_unit_level_local where TypeId = "
						+ practice_type
						+ " and GradeId = "
						+ gradeId
						+ " and Unit = '" + unitId + "'";
			}
			break;
		case 2:
			if (practice_type.equals("0")) {
				sql = "select distinct TestId,Level from ts_test_unit_level_classic where TypeId in (2900,3300) ";
			} else {
				sql = "select distinct TestId,Level from ts_test_unit_level_classic where TypeId = "
						+ practice_type;
			}
			break;
		default:
			break;
		}
		// DISTINCT applies to TestId and Level together, so a test stored with two different
		// levels counts twice in the total.
		level = getMasteredPercentOfRows(sql);

		if (level > 100) {
			level = 100;
		}
		return level;
	}

	/**
	 * 通过knowledge_id与类型获取掌握级别，该knowledge_id是唯一的
	 * 
	 * @param knowledge_id
	 *            主键
	 * @param knowledge_type
	 *            类型
	 * @return
	 */
	public int getTotalLevelByKnowledge(String knowledge_id, String knowledge_type) {
		int level = 0;
		// This path does not call initData and depends only on its arguments.
		String sql = "select Level from ts_personal_knowledge_level where knowledge_id = '"
				+ knowledge_id
				+ "' and knowledge_type = "
				+ knowledge_type
				+ " order by level";
		Cursor c = recorddb.rawQuery(sql, null);
		// Rows are ordered by level and the loop keeps the last one, so the result is the highest
		// matching Level. With no rows the result is 0.
		while (c.moveToNext()) {
			level = c.getInt(0);
		}
		c.close();
		if (level > 100) {
			level = 100;
		}
		return level;
	}

	/**
	 * 词汇听辨
	 * 
	 * @return
	 */
	private int wordListeningLevel() {
		int level = 0;
		return level;
	}

	/**
	 * 专项训练
	 * 
	 * @return
	 */
	private int specialTrainingLevel() {
		int level = 0;
		return level;
	}

	/**
	 * 语法训练
	 * 
	 * @return
	 */
	private int grammarTrainingLevel() {
		int level = 0;
		return level;
	}

	/**
	 * 口语训练
	 * 
	 * @return
	 */
	private int initData5() {
		int level = 0;
		return level;
	}

	/**
	 * 听听选
	 * 
	 * @return
	 */
	private int listenChooseLevel() {
		int level = 0;
		// The join keeps unit rows whose TypeId is a main type of Kind 1.
		String sql = "select distinct tl.TestId,tl.Level from ts_test_unit_level_local as tl,ts_test_types_main as tm where tl.TypeId = tm.MainType and"
				+ " tl.GradeId = " + gradeId + " and tl.Unit = '" + unitId + "' and tm.Kind = 1";
		level = getMasteredPercentOfRows(sql);
		return level;
	}

	/**
	 * 听听做
	 * 
	 * @return
	 */
	private int listenDoLevel() {
		int level = 0;
		// MainType 1400 is left out here because listenOnLevel reports it on its own.
		String sql = "select distinct tl.TestId,tl.Level from ts_test_unit_level_local as tl,ts_test_types_main as tm where tl.TypeId = tm.MainType and"
				+ " tl.GradeId = " + gradeId + " and tl.Unit = '" + unitId + "' and tm.Kind = 2 and tm.MainType !=1400";
		level = getMasteredPercentOfRows(sql);
		return level;
	}

	/**
	 * 情景模拟
	 * 
	 * @return
	 */
	private int sceneSimulationLevel() {
		int level = 0;
		return level;
	}

	/**
	 * 连听下文
	 * 
	 * @return
	 */
	private int listenOnLevel() {

		int level = 0;
		String sql = "select distinct tl.TestId,tl.Level from ts_test_unit_level_local as tl,ts_test_types_main as tm where tl.TypeId = tm.MainType and"
				+ " tl.GradeId = " + gradeId + " and tl.Unit = '" + unitId + "' and tm.MainType = 1400";
		level = getMasteredPercentOfRows(sql);
		return level;
	}

	/**
	 * 词汇积累
	 * 
	 * @return
	 */
	private int wordAccumulationLevel() {
		int level;
		String knowledge_str = "",sql;
		sql = "select WordString from teaching_purpose where VersionId = "+ versionId + " and GradeId = " + gradeId+ " and UnitId = '" + unitId + "'";
		Cursor c = CZKKLdb.rawQuery(sql, null);
		// If several rows match, the last WordString read wins.
		while (c.moveToNext()) {
			knowledge_str = c.getString(0);
		}
		c.close();
		//字段为空时按空串处理
		if (knowledge_str==null) {
			knowledge_str = "";
		}
		// Java's split drops trailing empty pieces. So a,b,c gives 3 and a,b, gives 2, while an
		// empty string gives 1.
		int totalSum = knowledge_str.split(",").length;
		// Turns a,b into 'a','b' for the IN list. An empty string gives a single '' entry.
		String knowledge_select = "\'"
				+ knowledge_str.replace(",", "','") + "\'";
		sql = "select DISTINCT knowledge_id,Level from ts_personal_knowledge_level where knowledge_id in ( "
				+ knowledge_select + ") and knowledge_type in (1,2)";
		level = getMasteredPercentOfTotal(sql, totalSum);
		return level;
	}

	/**
	 * 巩固过关
	 * 
	 * @return
	 */
	private int consolidationLevel() {
		int level;
		String grammarString = "", wordString = "";
		String sql = "select GrammarString,WordString from teaching_purpose where VersionId = "+ versionId + " and GradeId = " + gradeId+ " and UnitId = '" + unitId + "'";
		Cursor c = CZKKLdb.rawQuery(sql, null);
		while (c.moveToNext()) {
			grammarString = c.getString(0);
			wordString = c.getString(1);
		}
		c.close();
		//字段为空时按空串处理
		if (grammarString==null) {
			grammarString = "";
		} 
		if(wordString==null){
			wordString = "";
		}
		// The total counts a leading empty piece. Empty grammar with words w1 gives ,w1, which is
		// 2. If both strings are empty, the comma alone splits to length 0, and the zero guard
		// then yields 0.
		int totalSum = (grammarString + "," + wordString).split(",").length;
		// g1,g2 and w1 become 'g1','g2','w1'. The quotes around the joined part keep the list
		// valid when either string is empty.
		String knowledge_select = "\'"
				+ grammarString.replace(",", "','") + "','"
				+ wordString.replace(",", "','") + "\'";
		// Unlike wordAccumulationLevel and grammarVariationLevel, there is no knowledge_type filter.
		String knowledge_id = "select DISTINCT knowledge_id,Level from ts_personal_knowledge_level where knowledge_id in ( "
				+ knowledge_select + ")";
		level = getMasteredPercentOfTotal(knowledge_id, totalSum);
		return level;
	}

	/**
	 * 语法专项
	 * 
	 * @return
	 */
	private int grammarSpecialLevel() {
		int level = 0;
		return level;
	}

	/**
	 * 语法千变
	 * 
	 * @return
	 */
	private int grammarVariationLevel() {
		int level;
		String knowledge_str = "";
		String sql = "select GrammarString from teaching_purpose where VersionId = "+ versionId + " and GradeId = " + gradeId+ " and UnitId = '" + unitId + "'";
		Cursor c = CZKKLdb.rawQuery(sql, null);
		while (c.moveToNext()) {
			knowledge_str = c.getString(0);
		}
		c.close();
		if (knowledge_str==null) {
			knowledge_str = "";
		}
		// As in wordAccumulationLevel, an empty GrammarString still counts as 1.
		int totalSum = knowledge_str.split(",").length;
		String knowledge_select = "\'"
				+ knowledge_str.replace(",", "','") + "\'";
		sql = "select DISTINCT knowledge_id,Level from ts_personal_knowledge_level where knowledge_id in ( "
				+ knowledge_select + ") and knowledge_type = 3";
		level = getMasteredPercentOfTotal(sql, totalSum);
		return level;
	}

	/**
	 * 口语训练
	 * 
	 * @return
	 */
	private int initData14() {
		int level = 0;
		return level;
	}

	/**
	 * 语法命题
	 * 
	 * @return
	 */
	private int grammarPropositionLevel() {
		int level = 0;
		return level;
	}

	/**
	 * 巩固过关，获取基本信息
	 * 
	 * @return
	 */
	public int[] getTotalData20() {
		// Runs the same queries as consolidationLevel but returns counts instead of a percentage.
		// It reads the fields without calling initData, so it needs an earlier level call on this
		// instance.
		int[] values = null;
		String grammarString = "", wordString = "",sql;
		sql = "select GrammarString,WordString from teaching_purpose where VersionId = "+ versionId + " and GradeId = " + gradeId+ " and UnitId = '" + unitId + "'";
		Cursor c = CZKKLdb.rawQuery(sql, null);
		while (c.moveToNext()) {
			grammarString = c.getString(0);
			wordString = c.getString(1);
		}
		c.close();
		//字段为空时按空串处理
		if (grammarString==null) {
			grammarString = "";
		}
		if(wordString==null){
			wordString = "";
		}
		int totalSum = (grammarString + "," + wordString).split(",").length;
		String knowledge_select = "\'"
				+ grammarString.replace(",", "','") + "','"
				+ wordString.replace(",", "','") + "\'";
		String knowledge_id = "select DISTINCT knowledge_id,Level from ts_personal_knowledge_level where knowledge_id in ( "
				+ knowledge_select + ")";
		values = getMasteredCounts(knowledge_id, totalSum);
		return values;
	}

	/**
	 * 获取最后空的百分比1，参数：sql语句,针对听听选，听听做，连听下文
	 * 
	 * @param sql
	 * @return
	 */
	private int getMasteredPercentOfRows(String sql) {
		// Queries the course database, where the number of rows is the denominator. Integer
		// division floors the result, so 2 mastered out of 3 rows gives 66. No rows gives 0.
		int totalSum = 0;
		int levelSum = 0;
		int Levels = 0;
		int level = 0;
		Cursor c = CZKKLdb.rawQuery(sql, null);
		while (c.moveToNext()) {
			Levels = c.getInt(1);
			totalSum++;
			if (Levels > 69) {
				levelSum++;
			}
		}
		c.close();
		if (totalSum == 0) {
			level = 0;
		} else {
			level = levelSum * 100 / totalSum;
		}

		return level;
	}

	/**
	 * 获取最后空的百分比2，参数1：sql语句，参数2：总计数,针对巩固过关，词汇积累，语法千变
	 * 
	 * @param sql
	 * @param totalSum
	 * @return
	 */
	private int getMasteredPercentOfTotal(String sql, int totalSum) {
		// Levels come from the record database, while the denominator comes from the caller's
		// knowledge count. Knowledge ids with no record count as not mastered.
		int levelSum = 0;
		int level = 0;
		Cursor c = recorddb.rawQuery(sql, null);
		while (c.moveToNext()) {
			if (c.getInt(1) > 69) {
				levelSum++;
			}
		}
		c.close();
		if (totalSum == 0) {
			level = 0;
		} else {
			level = levelSum * 100 / totalSum;
		}
		return level;
	}

	/**
	 * 获取巩固过关的基本信息
	 * 
	 * @param sql
	 * @param totalSum
	 * @return
	 */
	public int[] getMasteredCounts(String sql, int totalSum) {
		int levelSum = 0;
		int level = 0;
		// Element 0 holds the total, element 1 the mastered count and element 2 their difference.
		// The difference is negative if the mastered rows outnumber the total.
		int[] values = new int[3];
		Cursor c = recorddb.rawQuery(sql, null);
		while (c.moveToNext()) {
			if (c.getInt(1) > 69) {
				levelSum++;
			}
		}
		c.close();
		if (totalSum == 0) {
			level = 0;
		} else {
			level = levelSum * 100 / totalSum;
		}
		values[0] = totalSum;
		values[1] = levelSum;
		values[2] = totalSum - levelSum;
		return values;
	}

	// 初始化数据
	private void initData() {
		SharedPreferences mypref = new SharedPreferences(context);
		versionId = mypref.Read_Data("versionId");
		gradeId = mypref.Read_Data("gradeId");
		unitId = mypref.Read_Data("unitId");
		provinceId = mypref.Read_Data("provinceId");
		cityId = mypref.Read_Data("cityId");
		// userId is read through the two-argument overload with -1.
		userId = mypref.Read_Data("userId", -1);
	}
}
