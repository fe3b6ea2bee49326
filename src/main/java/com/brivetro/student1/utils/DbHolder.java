/*
 * Caches the readable and writable SQLite handles from the application singleton at construction;
 * the Context argument is not used.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brivetro.student1.app.MyApplication;

public class DbHolder {
	private MyApplication app;
	private SQLiteDatabase readableDb;
	private SQLiteDatabase writableDb;
	public DbHolder(Context context) {
		app = MyApplication.getInstance();
		readableDb = app.getReadDatabase();
		writableDb = app.getWriteDatabase();
	}
}
