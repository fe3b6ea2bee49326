/*
 * Reads textbook grade ids and unit names from the application's local SQLite database, limited to
 * the textbook version stored in preferences under "versionId". Both queries bind their arguments,
 * collect the first column of every row into a new list and close the cursor before returning, so
 * no match gives an empty list.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brivetro.student1.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供教材本地数据库查询服务。
 * 查询年级Id、单元等信息。
 *
 */
public class BookDbHelper {
	/**
	 * Reassigned from the application singleton at the start of each query, so it carries nothing
	 * between calls.
	 */
	private SQLiteDatabase db;

	private Context context;

	private MyApplication app;

	public BookDbHelper(Context context) {
		this.context = context;
		app = MyApplication.getInstance();
	}

	//获取当前版本的年级id列表
	public List<String> getGradeIds() {
		List<String> gradeIds = new ArrayList<String>();
		String versionId = new PreferenceStore(context).getString3("versionId");
		db = app.getReadDatabase();
		String sql = "select GradeId from ts_book where VersionId = ?";
		Cursor cr  = db.rawQuery(sql, new String[]{String.valueOf(versionId)});
		while(cr.moveToNext()) {
			gradeIds.add(cr.getString(0));
		}
		cr.close();
		return gradeIds;
	}

	/**
	 * 获取单元名称列表
	 * @param gradeId 年级ID
	 * @return 单元名称列表
	 */
	public List<String> getUnitNames(String gradeId) {
		List<String> unitNames = new ArrayList<String>();
		String versionId = new PreferenceStore(context).getString3("versionId");
		db = app.getReadDatabase();
		// The subquery picks the book for this version and grade, which is why the version id is
		// bound twice.
		String sql = "select Unit from ts_bookunit_info where VersionId = ? and BookId = (select BookId from ts_book where VersionId = ? and GradeId = ?)";
		Cursor cr  = db.rawQuery(sql, new String[]{String.valueOf(versionId), String.valueOf(versionId), String.valueOf(gradeId)});
		while(cr.moveToNext()) {
			unitNames.add(cr.getString(0));
		}
		cr.close();
		return unitNames;
	}
}
