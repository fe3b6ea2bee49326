/*
 * Rebuilds three per-user test-selection tables (ts_test_unit_level_local, _cities and _classic)
 * in the CZKKL database. It uses the user's region, textbook version, grade and product code, read
 * from the record database. UpdataCzkklData is the entry point: on a new thread it calls
 * DeleteData to empty the three tables and, only when that reports success, InsertData to refill
 * them. InsertData first gathers its inputs through getUserInfo, getSn, getArrayForGrade and
 * getYingkao, which also cache what they find in the preference helper. It then runs INSERT ...
 * SELECT statements inside one transaction and copies each test's personal level from the record
 * database onto the new rows.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.brivetro.student1.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class InsertDataBaseForTest {
	private Context context;
	/**
	 * Both database handles are reassigned from MyApplication at the start of each method that
	 * uses them, so they carry no state from one call to the next.
	 */
	private SQLiteDatabase CZKKLdb;
	private SQLiteDatabase RECORDdb;
	/**
	 * Preference helper into which the getters below write the sn, region, version, grade and
	 * yingkao values they read.
	 */
	private SharedPreferences mypref;
	private MyApplication myApplication = MyApplication.getMyApplication();

	public InsertDataBaseForTest(Context context) {
		this.context = context;
		mypref = new SharedPreferences(context);
	}

	/**
	 * Appends rows with plain INSERTs and never clears the tables itself, so it must run after
	 * DeleteData; UpdataCzkklData keeps that order.
	 */
	public void InsertData(final InsertCallBack callback) {
		CZKKLdb = MyApplication.getMyApplication().openCZKKLDB();
		RECORDdb = MyApplication.getMyApplication().openRecordDB();
		// 准备数据
		String provinceId, cityId, versionId, gradeId;
		boolean bNeedClassic = false;
		int i;
		boolean bRJHSP = false;
		boolean bBSHSP = false;
		String sql, stub, sn;

		String[] info = getUserInfo();// 用户的 省，市，课本，年级

		// getUserInfo returns null on a query error and an array of nulls when the user has no
		// ts_user_expand row. In both cases the fixed fallback of province 15, city 328, version 1
		// and grade 11 is used.
		if (info != null && info[0] != null) {
			provinceId = info[0];
			cityId = info[1];
			versionId = info[2];
			gradeId = info[3];
		} else {
			provinceId = "15";
			cityId = "328";
			versionId = "1";
			gradeId = "11";
		}

		sn = getSn();// 产品编号

		List<String> gradeArray;
		// When a course is selected (course id not -1), the first paid version and the paid grade
		// list replace the user's own. Otherwise the grades come from ts_sn_book for this product
		// code and version.
		if (MyApplication.getCourseId() != -1) {
			versionId = String.valueOf(myApplication.getPaidVersionIds().get(0));
			gradeArray = MyApplication
					.getPaidGradeIds();
			if (gradeArray != null && gradeArray.size() > 0) {
				gradeId = gradeArray.get(0);
			}
		} else {
			gradeArray = getArrayForGrade(sn, versionId);// 年级
		}
		String temp_graid = "";

		// Joins the grades for the SQL IN clauses: ["11","12"] becomes "11,12," and then "11,12"
		// once the last comma is cut. An empty list falls back to the single gradeId.
		for (i = 0; i < gradeArray.size(); i++) {
			temp_graid += gradeArray.get(i) + ",";
		}
		temp_graid = temp_graid.trim();
		if (temp_graid.length() > 0) {
			temp_graid = temp_graid.substring(0, temp_graid.length() - 1);
		} else {
			temp_graid = gradeId;
		}
		int yingkao = getYingkao(sn);// 是否英考用户

		// All inserts and level updates share one transaction. Each statement has its own catch,
		// so a failing INSERT is logged and skipped rather than rolling back the others.
		CZKKLdb.beginTransaction();
		try {

			// The local table gets tests with task type above 2 for this version whose subtype is
			// listed for the user's province and city, limited to grades below 20.
			stub = "INSERT into ts_test_unit_level_local (TestId,TypeId,SubType,GradeId,Unit)";

			// ts_subtype_cities里筛选题目，即真题一定要在ts_subtype_cities表里。
			stub = stub
					+ " SELECT distinct ti.TestId,ti.QsType,ti.SubType,ti.GradeId,ti.Unit FROM ts_subtype_cities as sc, ts_test_index as ti,ts_test as t where ti.SubType = sc.SubType and t.TestId = ti.TestId";
			// 根据课本筛选题目
			stub = stub + " and t.TaskType>2 and ti.VersionId='" + versionId
					+ "' ";
			// 根据省、市地区筛选真题
			stub = stub + " and sc.ProvinceId='" + provinceId + "' ";

			stub = stub
					+ " and sc.CityId='"
					+ cityId
					+ "'"
					+ " and ti.GradeId<20";
			sql = stub;
			try {
				CZKKLdb.execSQL(sql);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The cities table uses the same version, task type and grade filter but no region
			// join, so it holds every matching test whatever the city.
			stub = "INSERT into ts_test_unit_level_cities (TestId,TypeId,SubType,GradeId,Unit)";
			stub = stub
					+ " SELECT distinct ti.TestId,ti.QsType,ti.SubType,ti.GradeId,ti.Unit FROM  ts_test_index as ti, ts_test as t where t.TestId = ti.TestId";
			stub = stub + " and t.TaskType>2 and ti.VersionId='" + versionId
					+ "' ";
			// 根据年级筛选题目
			stub = stub + " and ti.GradeId<20";
			sql = stub;
			try {
				CZKKLdb.execSQL(sql);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Classic tests are built only when the yingkao flag is 1. A flag of -1 (not found) or
			// any other value skips this whole block.
			if (yingkao == 1) {

				// 本市划壳试卷
				bBSHSP = false;
				// Only checks whether any kind-0 paper is linked to this province and city. The
				// flag decides below whether the kind-0 insert must tie the paper's city to the
				// subtype's city.
				sql = "SELECT distinct pi.PaperId,pi.PaperName from ts_paper_info as pi"
						+ " LEFT JOIN ts_paper_cities as pc on pi.PaperId=pc.PaperId"
						+ " where pi.Tasktype>2"
						+ " and PaperKind=0"
						+ " and pc.ProvinceId='"
						+ provinceId
						+ "'"
						+ " and pc.CityId='"
						+ cityId
						+ "'"
						+ " and ( pi.Application=1 OR (pi.VersionId='"
						+ versionId
						+ "' and pi.Application>2 ))"
						+ " group by pi.PaperId";
				Cursor bBSHSP_cursor = CZKKLdb.rawQuery(sql, null);

				try {
					if (bBSHSP_cursor.moveToNext()) {
						bBSHSP = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (bBSHSP_cursor != null && !bBSHSP_cursor.isClosed()) {
						bBSHSP_cursor.close();
					}
				}
				// 人教划壳试卷
				bRJHSP = false;
				sql = "SELECT distinct pi.PaperId,pi.PaperName from ts_paper_info as pi"
						+ " LEFT JOIN ts_paper_cities as pc on pi.PaperId=pc.PaperId"
						+ " where pi.Tasktype>2"
						+ " and PaperKind>0"
						+ " and pc.ProvinceId='"
						+ provinceId
						+ "'"
						+ " and pc.CityId='"
						+ cityId
						+ "'"
						+ " and ( pi.Application=1 OR (pi.VersionId='"
						+ versionId
						+ "' and pi.Application>2 ))"
						+ " group by pi.PaperId";
				Cursor bRJHSP_cursor = CZKKLdb.rawQuery(sql, null);

				try {
					if (bRJHSP_cursor.moveToNext()) {
						bRJHSP = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (bRJHSP_cursor != null && !bRJHSP_cursor.isClosed()) {
						bRJHSP_cursor.close();
					}
				}
				// Any grade above 16, such as "17", widens the paper filter so that version-0
				// papers with Application 1 are also accepted. Integer.parseInt throws on a
				// non-numeric grade, and the outer catch then reports OnError.
				for (i = 0; i < gradeArray.size(); i++) {
					if (Integer.parseInt(gradeArray.get(i)) > 16) {
						bNeedClassic = true;
						break;
					}
				}
				// 本市划壳真题
				stub = "INSERT into ts_test_unit_level_classic (TestId,TypeId,SubType,Kind)";
				stub = stub
						+ " SELECT distinct t.TestId,t.TypeId,t.SubType,substr(t.TypeId,1,1) FROM ts_subtype_cities as sc,"
						+ "ts_test as t,"
						+ "ts_papers_tests as pt,"
						+ " ts_paper_info as pi ,"
						+ "ts_test_types_sub as tts,"
						+ "ts_paper_cities as pc"
						+ " where t.TestId=pt.TestId and pt.PaperId=pi.PaperId and pc.PaperId = pi.PaperId and tts.SubType=sc.SubType"
						+ " and t.SubType=sc.SubType and t.TaskType>2 and pi.TaskType>2 "
						+ " and  pi.PaperKind=0";
				stub = stub + " and sc.ProvinceId='" + provinceId + "'";
				stub = stub + " and sc.CityId='" + cityId + "'";
				stub = stub + " and pi.GradeId< 20";

				if (bNeedClassic) {
					stub = stub
							+ " and ((pi.VersionId=0 and pi.Application=1) or (pi.VersionId='"
							+ versionId
							+ "' and pi.Application>2 "
							+ " and pi.GradeId in("
							+ temp_graid
							+ ")))";
				} else {
					stub = stub + " and pi.VersionId='" + versionId + "'";
					stub = stub + " and pi.Application>2";
					stub = stub + " and pi.GradeId in(" + temp_graid + ")";
				}

				// The paper's city is tied to the subtype's city only when this city has kind-0
				// papers. Otherwise papers from any city that pass the other filters are kept.
				if (bBSHSP) {
					stub = stub + " and pc.CityId = sc.CityId";
				}
				stub = stub + " order by pi.PaperId";
				sql = stub;
				try {
					CZKKLdb.execSQL(sql);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// 人教划壳真题
				stub = "INSERT into ts_test_unit_level_classic (TestId,TypeId,SubType,Kind)";
				// Same statement as above for papers with PaperKind above 0, gated by bRJHSP
				// instead of bBSHSP.
				stub = stub
						+ " SELECT distinct t.TestId,t.TypeId,t.SubType,substr(t.TypeId,1,1) FROM ts_subtype_cities as sc,"
						+ "ts_test as t,"
						+ "ts_papers_tests as pt,"
						+ " ts_paper_info as pi ,"
						+ "ts_test_types_sub as tts,"
						+ "ts_paper_cities as pc"
						+ " where t.TestId=pt.TestId and pt.PaperId=pi.PaperId and pc.PaperId = pi.PaperId and tts.SubType=sc.SubType"
						+ " and t.SubType=sc.SubType and t.TaskType>2 and pi.TaskType>2 "
						+ " and pi.PaperKind>0";
				stub = stub + " and sc.ProvinceId='" + provinceId + "'";
				stub = stub + " and sc.CityId='" + cityId + "'";
				stub = stub + " and pi.GradeId< 20";

				if (bNeedClassic) {
					stub = stub
							+ " and ((pi.VersionId=0 and pi.Application=1) or (pi.VersionId='"
							+ versionId
							+ "' and pi.Application>2 "
							+ " and pi.GradeId in("
							+ temp_graid
							+ ")))";
				} else {
					stub = stub + " and pi.VersionId='" + versionId + "'";
					stub = stub + " and pi.Application>2";
					stub = stub + " and pi.GradeId in(" + temp_graid + ")";
				}

				if (bRJHSP) {
					stub = stub + " and pc.CityId = sc.CityId";
				}
				stub = stub + " order by pi.PaperId";
				sql = stub;
				try {
					CZKKLdb.execSQL(sql);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			// level 等级。
			String selection5 = "select distinct test_id,level from ts_personal_test_level where item_order = 0";
			Cursor cursor5 = RECORDdb.rawQuery(selection5, null);
			try {
				while (cursor5.moveToNext()) {
					String test_id = cursor5.getString(0);
					String level = cursor5.getString(1);
					CZKKLdb.execSQL(
							"update ts_test_unit_level_local set Level = ? where TestId = ?",
							new Object[] { level, test_id });
					CZKKLdb.execSQL(
							"update ts_test_unit_level_cities set Level = ? where TestId = ?",
							new Object[] { level, test_id });
					CZKKLdb.execSQL(
							"update ts_test_unit_level_classic set Level = ? where TestId = ?",
							new Object[] { level, test_id });
				}
			} catch (Exception e) {
				if (callback != null) {
					callback.OnError();
				}
				e.printStackTrace();
			} finally {
				if (cursor5 != null) {
					cursor5.close();
				}
			}
			if (callback != null) {
				callback.OnSuccess();
			}
			CZKKLdb.setTransactionSuccessful();

		} catch (Exception e) {
			if (callback != null) {
				callback.OnError();
			}
			e.printStackTrace();
		} finally {
			CZKKLdb.endTransaction();
		}
	}

	/**
	 * Runs the three deletes without a transaction. A failure part way leaves the earlier tables
	 * already emptied and reports OnError.
	 */
	public void DeleteData(DeteleCallBack callback) {
		CZKKLdb = MyApplication.getMyApplication().openCZKKLDB();
		try {
			String sql = "DELETE from ts_test_unit_level_local";
			CZKKLdb.execSQL(sql);
			sql = "DELETE from ts_test_unit_level_cities";
			CZKKLdb.execSQL(sql);
			sql = "DELETE from ts_test_unit_level_classic";
			CZKKLdb.execSQL(sql);
			if (callback != null) {
				callback.OnSuccess();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				callback.OnError();
			}
		}
	}

	public void UpdataCzkklData(final UpDataCallBack callback) {
		// The work runs on a new background thread, so the callback is also invoked on that
		// thread. The callback is used without a null check, so it must be non-null.
		new Thread(new Runnable() {
			@Override
			public void run() {
				DeleteData(new DeteleCallBack() {

					@Override
					public void OnSuccess() {
						// The insert starts only after a successful delete, so InsertData's plain
						// INSERTs never land on top of old rows.
						InsertData(new InsertCallBack() {

							@Override
							public void OnSuccess() {
								callback.OnSuccess();

							}

							@Override
							public void OnError() {
								callback.OnError("插入数据错误");
							}
						});
					}

					@Override
					public void OnError() {
						callback.OnError("删除数据错误");
					}
				});

			}
		}).start();
	}

	/**
	 * Reads the current user's product code, keeping the last row if several match and defaulting
	 * to "A3E". The full value is cached under "sn", and only its first three characters are
	 * returned: "A3E1234" gives "A3E". On a query error the value found so far is returned
	 * unshortened.
	 */
	private String getSn() {
		RECORDdb = MyApplication.getMyApplication().openRecordDB();
		// SN
		String sn = "A3E";
		String selection_sn = "select sn from ts_user_sn "
				+ "where user_id = " + MyApplication.getUserId();
		Cursor cursor_sn = RECORDdb.rawQuery(selection_sn, null);
		try {
			if (cursor_sn.moveToFirst()) {
				do {
					sn = cursor_sn.getString(cursor_sn.getColumnIndex("sn"));
				} while (cursor_sn.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
			return sn;
		} finally {
			if (cursor_sn != null && !cursor_sn.isClosed()) {
				cursor_sn.close();
			}
			if (!TextUtils.isEmpty(sn)) {
				mypref.Write_Data("sn", sn);
			}
		}

		sn = sn.substring(0, 3);
		return sn;
	}

	/**
	 * Returns province, city, book version and grade as strings from the last matching
	 * ts_user_expand row, or null on error. Each value is written to preferences only if that key
	 * is still empty, so values already stored are not overwritten.
	 */
	private String[] getUserInfo() {
		String[] info = new String[4];

		RECORDdb = MyApplication.getMyApplication().openRecordDB();
		String sql = "select * FROM ts_user_expand where user_id= "
				+ MyApplication.getUserId();
		Cursor cursor = RECORDdb.rawQuery(sql, null);
		try {
			if (cursor.moveToFirst()) {

				do {
					info[0] = String.valueOf(cursor.getInt(cursor
							.getColumnIndex("province_id")));
					info[1] = String.valueOf(cursor.getInt(cursor
							.getColumnIndex("city_id")));
					info[2] = String.valueOf(cursor.getInt(cursor
							.getColumnIndex("book_version_id")));
					info[3] = String.valueOf(cursor.getInt(cursor
							.getColumnIndex("grade_id")));
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
				if (info != null && !TextUtils.isEmpty(info[0])
						&& TextUtils.isEmpty(mypref.Read_Data("provinceId"))) {
					mypref.Write_Data("provinceId", info[0]);
				}
				if (info != null && !TextUtils.isEmpty(info[1])
						&& TextUtils.isEmpty(mypref.Read_Data("cityId"))) {
					mypref.Write_Data("cityId", info[1]);
				}
				if (info != null && !TextUtils.isEmpty(info[2])
						&& TextUtils.isEmpty(mypref.Read_Data("versionId"))) {
					mypref.Write_Data("versionId", info[2]);
				}
				if (info != null && !TextUtils.isEmpty(info[3])
						&& TextUtils.isEmpty(mypref.Read_Data("gradeId"))) {
					mypref.Write_Data("gradeId", info[3]);
				}
			}
		}
		return info;
	}

	/**
	 * Returns the distinct grade ids listed for this product code and version, in query order. The
	 * list is empty when nothing matches or the query fails, which makes InsertData fall back to
	 * gradeId.
	 */
	private List<String> getArrayForGrade(String sn, String versionId) {

		RECORDdb = MyApplication.getMyApplication().openRecordDB();
		List<String> grade_list = new ArrayList<String>();
		String selectGrade = "SELECT grade_id FROM ts_sn_book where product_number = "
				+ "'"
				+ sn + "'" + " AND version_id = " + "'" + versionId + "'";
		Cursor cursor = RECORDdb.rawQuery(selectGrade, null);

		try {
			if (cursor.moveToFirst()) {
				do {
					// 年级
					String grade_temp = cursor.getString(cursor
							.getColumnIndex("grade_id"));
					if (!grade_list.contains(grade_temp)) {
						grade_list.add(grade_temp);
					}
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return grade_list;
	}

	/**
	 * Reads the yingkao flag from ts_course when a course is selected, otherwise from ts_sn for
	 * the product code. It returns -1 for no row, an empty sn or a failed query, and only values
	 * other than -1 are cached.
	 */
	private int getYingkao(String sn) {
		RECORDdb = MyApplication.getMyApplication().openRecordDB();
		int yingkao = -1;
		if (MyApplication.getCourseId() == -1) {
			if (!TextUtils.isEmpty(sn)) {
				String sql = "SELECT yingkao FROM ts_sn " + "where sn='" + sn
						+ "'";
				Cursor cursor3 = RECORDdb.rawQuery(sql, null);
				try {
					if (cursor3.moveToFirst()) {
						do {
							yingkao = cursor3.getInt(cursor3
									.getColumnIndex("yingkao"));
						} while (cursor3.moveToNext());
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (cursor3 != null) {
						cursor3.close();
					}
					if (yingkao != -1) {
						mypref.Write_Data("yingkao", yingkao);
					}
				}
			}

		} else {
			String sql = "SELECT yingkao FROM ts_course "+"where id='" + MyApplication.getCourseId() + "'";// 针对可以没有产品编号的用户，但是entry是英考的。
			Cursor cursor3 = RECORDdb.rawQuery(sql, null);
			try {
				if (cursor3.moveToFirst()) {
					do {
						yingkao = cursor3.getInt(cursor3
								.getColumnIndex("yingkao"));
					} while (cursor3.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor3 != null) {
					cursor3.close();
				}
				if (yingkao != -1) {
					mypref.Write_Data("yingkao", yingkao);
				}
			}
		}
		return yingkao;
	}

	public interface InsertCallBack {

		public void OnSuccess();

		public void OnError();
	}

	/**
	 * OnError receives a message string saying whether the delete step or the insert step failed.
	 */
	public interface UpDataCallBack {

		public void OnSuccess();

		public void OnError(String s);
	}

	public interface DeteleCallBack {

		public void OnSuccess();

		public void OnError();
	}

}
