/*
 * Wraps Android's SharedPreferences under one file name chosen at construction, with typed write
 * and read overloads for String, int, boolean and long. Each call fetches the preferences file
 * again from the Context. Writes use apply(), which updates memory at once and saves to disk in
 * the background.
 */
package com.brivetro.student1.utils;

import android.content.Context;

import com.brivetro.student1.app.MyApplication;

public class SharedPreferences {

	private Context context;
	private String spName;

	public SharedPreferences(Context ctx) {
		context = ctx;
		// The default file is per user: "Sp_" plus MyApplication.getUserId(). The id in effect at
		// construction picks the file, and later id changes do not affect this instance.
		spName="Sp_"+ MyApplication.getUserId();
	}

	/**
	 * path is used as the file name as given.
	 */
	public SharedPreferences(Context ctx, String path) {
		context = ctx;
		spName = path;
	}

	/**
	 * Removes every key in this one file only.
	 */
	public void CleanData() {
		android.content.SharedPreferences.Editor editor = context.getSharedPreferences(spName,
				Context.MODE_PRIVATE).edit().clear();
		editor.apply();
	}

	public void Write_Data(String identity, String values) {
		android.content.SharedPreferences.Editor editor = context.getSharedPreferences(spName,
				Context.MODE_PRIVATE).edit().putString(identity, values);
		editor.apply();
	}
	
	public void Write_Data(String identity, int values) {
		android.content.SharedPreferences.Editor editor = context.getSharedPreferences(spName,
				Context.MODE_PRIVATE).edit().putInt(identity, values);
		editor.apply();
	}
	
	public void Write_Data(String identity, boolean values) {
		android.content.SharedPreferences.Editor editor = context.getSharedPreferences(spName,
				Context.MODE_PRIVATE).edit().putBoolean(identity, values);
		editor.apply();
	}

	public void Write_Data(String identity, long values) {
		android.content.SharedPreferences.Editor editor = context.getSharedPreferences(spName,
				Context.MODE_PRIVATE).edit().putLong(identity, values);
		editor.apply();
	}

	public String Read_Data(String identity) {
		android.content.SharedPreferences sp = context.getSharedPreferences(spName,
				Context.MODE_PRIVATE);
		// Returns null when the key is missing. Reading a key written as another type throws
		// ClassCastException, so reads must use the same overload as the write.
		return sp.getString(identity, null);
	}
	
	public int Read_Data(String identity, int defValue) {
		android.content.SharedPreferences sp = context.getSharedPreferences(spName,
				Context.MODE_PRIVATE);
		return sp.getInt(identity, defValue);
	}
	
	public boolean Read_Data(String identity, boolean defValue) {
		android.content.SharedPreferences sp = context.getSharedPreferences(spName,
				Context.MODE_PRIVATE);
		return sp.getBoolean(identity, defValue);
	}

	public long Read_Data(String identity, long defValue) {
		android.content.SharedPreferences sp = context.getSharedPreferences(spName,
				Context.MODE_PRIVATE);
		return sp.getLong(identity, defValue);
	}

}
