/*
 * Builds SQL select strings that pick test ids, type ids and levels for a grade and unit from
 * ts_test_unit_level_cities; the strings are returned, not executed. buildTopTenQuery filters by a
 * level-specific subtype and caps the result at 10 rows. buildTopTwentyQuery joins
 * ts_test_types_main on Kind = 1 and caps it at 20.
 */
package com.brivetro.student1.utils;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.brivetro.student1.app.MyApplication;

public class TestSqlBuilder {
	private MyApplication app = MyApplication.getInstance();
	private SQLiteDatabase readDatabase = app.getReadDatabase();
	private SQLiteDatabase writeDatabase = app.getWriteDatabase();

	public String buildTopTenQuery(String level, String gradeId, String unit) {
		String columns = "distinct tc.TestId,tc.TypeId,tc.Level";
		String suffix = "order by tc.Level limit 10";
		// For level "3", unit "U1" and grade "5", the result ends with tc.GradeId = 5 and
		// (tc.TypeId in(1900,1500,1600) or (tc.SubType = 1403 or tc.SubType = 1441)) order by
		// tc.Level limit 10.
		return buildLevelQuery(columns, level, gradeId, unit, suffix);
	}

	public String buildTopTwentyQuery(String level, String gradeId, String unit) {
		String columns = "distinct tc.TestId,tc.TypeId,tc.Level";
		String suffix = " order by tc.Level limit 20";
		return buildMainTypeQuery(columns, level, gradeId, unit, suffix);
	}

	private String buildLevelQuery(String columns, String level, String gradeId, String unit, String suffix) {
		String subType = "";
		switch (level) {
			case "20":
				subType = "tc.SubType = 1420";
				break;
			case "1":
				subType = "tc.SubType = 1400";
				break;
			case "2":
				subType = "tc.SubType = 1440";
				break;
			case "3":
				subType = "(tc.SubType = 1403 or tc.SubType = 1441)";
				break;
			case "4":
				subType = "tc.SubType = 1404";
				break;
			case "5":
				subType = "tc.SubType = 1405";
				break;
			case "6":
				subType = "tc.SubType = 1406";
				break;
		}

		String selectSql = "select " + columns + " from " +
				"ts_test_unit_level_cities as tc where " +
				"tc.Unit = '" + escapeSqlLiteral(unit) + "' and tc.GradeId = " + gradeId +
				" and (" + "tc.TypeId in(1900,1500,1600)" + " or " + subType + ") ";
		if (!TextUtils.isEmpty(suffix)) {
			selectSql = selectSql + suffix;
		}
		return selectSql;

	}

	private String buildMainTypeQuery(String columns, String level, String gradeId, String unit, String suffix) {
		String selectSql = "select " + columns + " from " +
				"ts_test_unit_level_cities as tc," +
				"ts_test_types_main as tm where " +
				"tc.GradeId = " + gradeId +
				" and tc.Unit = '" + escapeSqlLiteral(unit) + "'" +
				" and tc.TypeId = tm.MainType" +
				" and tm.Kind = 1 ";
		if (!TextUtils.isEmpty(suffix)) {
			selectSql = selectSql + suffix;
		}
		return selectSql;
	}

	// Doubles single quotes so the value stays inside its SQL string literal.
	private static String escapeSqlLiteral(String value) {
		// For example, Tom's becomes Tom''s; null stays null, and the concatenation then writes
		// 'null'.
		return value == null ? null : value.replace("'", "''");
	}

}
