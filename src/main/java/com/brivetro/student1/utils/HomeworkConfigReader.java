/*
 * Reads single flags from a homework's JSON config string, which is either passed in directly or
 * loaded by id from the config column of ts_homework. Each parser returns its default for an empty
 * string, unparsable JSON or a missing key, because optString yields an empty string for absent
 * keys and parse exceptions are swallowed. The ById methods query the application's writable
 * database, keep the config of the last row read and hand it to the matching parser.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.data.dao.HomeworkDao;

import com.brivetro.student1.app.MyApplication;

import org.json.JSONObject;

public class HomeworkConfigReader {
	
	/**
	 * Taken from MyApplication once in the constructor and shared by every ById query.
	 */
	private SQLiteDatabase database;
	
	public HomeworkConfigReader(Context context){
		database=MyApplication.getInstance().getWriteDatabase();
		new HomeworkDao(context);
	}
	/**
	 * True only when homeworkModel is the text "2"; an empty input, bad JSON or any other value
	 * gives false.
	 */
	private boolean isHomeworkModel(String jsonString){
		if(!TextUtils.isEmpty(jsonString)){
			try{
		JSONObject json=new JSONObject(jsonString);
		String temp=json.optString("homeworkModel");
		if(!TextUtils.isEmpty(temp)){
			if(temp.equals("2")){
				return true;
			}
		}
			}catch(Exception e){
				
			}
		}
		return false;
	}
	
	private boolean isWritten(String jsonString){
		if(!TextUtils.isEmpty(jsonString)){
			try{
		JSONObject json=new JSONObject(jsonString);
		String temp=json.optString("isWritten");
		if(!TextUtils.isEmpty(temp)){
			if(temp.equals("1")){
				return true;
			}
		}
			}catch(Exception e){
				
			}
		}
		return false;
	}
	
	/**
	 * Returns the practiceTimes value as unchecked text, or "0" when the string is empty,
	 * unparsable or lacks the key.
	 */
	private String getPracticeTimes(String jsonString){
		if(!TextUtils.isEmpty(jsonString)){
			try{
		JSONObject json=new JSONObject(jsonString);
		String temp=json.optString("practiceTimes");
		if(!TextUtils.isEmpty(temp)){
			
				return temp;
			}
			}catch(Exception e){
				
			}
		}
		return "0";
	}
    
	/**
	 * Returns compositionWord as text, or an empty string when it is absent.
	 */
	public String getCompositionWord(String jsonString){
		if(!TextUtils.isEmpty(jsonString)){
			try{
		JSONObject json=new JSONObject(jsonString);
		String temp=json.optString("compositionWord");
		if(!TextUtils.isEmpty(temp)){
			
				return temp;
			}
			}catch(Exception e){
				
			}
		}
		return "";
	}
	
	public boolean isEndTimeSubmit(String jsonString){
		if(!TextUtils.isEmpty(jsonString)){
			try{
		JSONObject json=new JSONObject(jsonString);
		String temp=json.optString("endTimeSubmit");
		if(!TextUtils.isEmpty(temp)){
			if(temp.equals("1")){
				return true;
			}
		}
			}catch(Exception e){
				
			}
		}
		return false;
	}
	
	/**
	 * Like the other boolean readers, this one is true only for the exact text "1".
	 */
	public boolean isNoImg(String jsonString){
		if(!TextUtils.isEmpty(jsonString)){
			try{
		JSONObject json=new JSONObject(jsonString);
		String no_img=json.optString("no_img");
		if(!TextUtils.isEmpty(no_img)){
			if(no_img.equals("1")){
				return true;
			}
		}
			}catch(Exception e){
				
			}
		}
		return false;
	}
	
	public boolean isSelfCorrect(String jsonString){
		if(!TextUtils.isEmpty(jsonString)){
			try{
		JSONObject json=new JSONObject(jsonString);
		String selfCorrect=json.optString("selfCorrect");
		if(!TextUtils.isEmpty(selfCorrect)){
			if(selfCorrect.equals("1")){
				return true;
			}
		}
			}catch(Exception e){
				
			}
		}
		return false;
	}
	
	public boolean isSyncToTc(String jsonString){
		if(!TextUtils.isEmpty(jsonString)){
			try{
		JSONObject json=new JSONObject(jsonString);
		String syncToTc=json.optString("syncToTc");
		if(!TextUtils.isEmpty(syncToTc)){
			if(syncToTc.equals("1")){
				return true;
			}
		}
			}catch(Exception e){
				
			}
		}
		return false;
	}
	/**
	 * Defaults to visible: only scoreDisplay "0" hides the score, and empty input, bad JSON or any
	 * other value keeps it shown.
	 */
	public boolean isScoreVisible(String jsonString){
		if(!TextUtils.isEmpty(jsonString)){
			try{
		JSONObject json=new JSONObject(jsonString);
		String score=json.optString("scoreDisplay");
		if(!TextUtils.isEmpty(score)){
			if(score.equals("0")){
				return false;
			}
		}
			}catch(Exception e){
				
			}
		}
		return true;
	}
	/**
	 * Reads the same key as isScoreVisible but hides the score only for the text "false"; a config
	 * holding "0" reads as visible here.
	 */
	public boolean isScoreVisibleFlag(String jsonString){
		if(!TextUtils.isEmpty(jsonString)){
			try{
		JSONObject json=new JSONObject(jsonString);
		String score=json.optString("scoreDisplay");
		if(!TextUtils.isEmpty(score)){
			if(score.equals("false")){
				return false;
			}
		}
			}catch(Exception e){
				
			}
		}
		return true;
	}
	public boolean isAdvance(String jsonString){
		if(!TextUtils.isEmpty(jsonString)){
			try{
		JSONObject json=new JSONObject(jsonString);
		String advance=json.optString("is_advance");
		if(!TextUtils.isEmpty(advance)){
			if(advance.equals("1")){
				return true;
			}
		}
			}catch(Exception e){
				
			}
		}
		return false;
	}
	public boolean isYancheng(String jsonString){
		if(!TextUtils.isEmpty(jsonString)){
			try{
		JSONObject json=new JSONObject(jsonString);
		String yancheng=json.optString("yancheng");
		if(!TextUtils.isEmpty(yancheng)){
			if(yancheng.equals("1")){
				return true;
			}
		}
			}catch(Exception e){
				
			}
		}
		return false;
	}
	public boolean isZhibi(String jsonString){
		if(!TextUtils.isEmpty(jsonString)){
			try{
		JSONObject json=new JSONObject(jsonString);
		String zhibui=json.optString("zhibi");
		if(!TextUtils.isEmpty(zhibui)){
			if(zhibui.equals("1")){
				return true;
			}
		}
			}catch(Exception e){
				
			}
		}
		return false;
	}
	/**
	 * The id is bound as a query parameter. If several distinct configs match, the loop keeps the
	 * last one; with no row, the empty string makes the parser return false.
	 */
	public boolean isHomeworkModelById(String id){
		String temp="";
		Cursor cursor=database.rawQuery("select distinct config from ts_homework where id =? ",
				new String[]{id});
		while(cursor.moveToNext()){
			temp=cursor.getString(0);
		}
		cursor.close();
		return this.isHomeworkModel(temp);
	}
	public boolean isExamMode(String jsonString){
		if(!TextUtils.isEmpty(jsonString)){
			try{
		JSONObject json=new JSONObject(jsonString);
		String ExamMode = json.optString("ExamMode");
		if(!TextUtils.isEmpty(ExamMode)){
			if(ExamMode.equals("1")){
				return true;
			}
		}
			}catch(Exception e){
				
			}
		}
		return false;
	}
	
	/**
	 * With no matching row, getPracticeTimes receives an empty string and returns "0".
	 */
	public String getPracticeTimesById(String id){
		String temp="";
	Cursor cursor=database.rawQuery("select distinct config from ts_homework where id =? ",
			new String[]{id});
	while(cursor.moveToNext()){
		temp=cursor.getString(0);
	}
	cursor.close();
	return this.getPracticeTimes(temp);
	}
	
	/**
	 * With no matching row, the result is true, because score visibility defaults to shown.
	 */
	public boolean isScoreVisibleById(String id){
		String temp="";
	Cursor cursor=database.rawQuery("select distinct config from ts_homework where id =? ",
			new String[]{id});
	while(cursor.moveToNext()){
		temp=cursor.getString(0);
	}
	cursor.close();
	return this.isScoreVisible(temp);
	}
	public boolean isSelfCorrectById(String id){
		String temp="";
	Cursor cursor=database.rawQuery("select distinct config from ts_homework where id =? ",
			new String[]{id});
	while(cursor.moveToNext()){
		temp=cursor.getString(0);
	}
	cursor.close();
	return this.isSelfCorrect(temp);
}
	public boolean isWrittenById(String id){
		String temp="";
	Cursor cursor=database.rawQuery("select distinct config from ts_homework where id =? ",
			new String[]{id});
	while(cursor.moveToNext()){
		temp=cursor.getString(0);
	}
	cursor.close();
	return this.isWritten(temp);
}
	public boolean isYanchengById(String id){
		// Only this lookup checks for a null id; it returns false without querying.
		if(id!=null){
			String temp="";
		Cursor cursor=database.rawQuery("select distinct config from ts_homework where id =? ",
				new String[]{id});
		while(cursor.moveToNext()){
			temp=cursor.getString(0);
		}
		cursor.close();
		return this.isYancheng(temp);
		}
		return false;
}
	public boolean isSyncToTcById(String id){
		String temp="";
	Cursor cursor=database.rawQuery("select distinct config from ts_homework where id =? ",
			new String[]{id});
	while(cursor.moveToNext()){
		temp=cursor.getString(0);
	}
	cursor.close();
	return this.isSyncToTc(temp);
}
	
}
