/*
 * Rebuilds one test's TestStruct from the local database by running lookups in a fixed order. It
 * reads the ts_test row, the type's Kind, the sub-type's per-question score, the answer slots with
 * analysis text cut from HintText, the text type, the papers that contain the test, and finally
 * version, grade and unit. The database handle is opened once in the constructor and reused by
 * every call. A missing row at any step leaves the matching fields at their defaults.
 */
package com.brivetro.student1.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brivetro.student1.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

public class PushTestBackToTestSet {
	private MyApplication myApplication;
	private SQLiteDatabase dbczkkl;
	public PushTestBackToTestSet(){
		myApplication = MyApplication.getMyApplication();
		dbczkkl = myApplication.openCZKKLDB();
	}
	public TestStruct PushTestBackToTest(int TestId){
		TestStruct test = new TestStruct();
		String sql = "select QsContent,TypeId,QsNum,SubType,MainIdea,HintText,KindId from ts_test where TestId = ";
		// TestId is an int, so appending it yields a plain numeric literal.
		sql += TestId;
		Cursor cursor = dbczkkl.rawQuery(sql, null);
		int i = 0;
		// Without a ts_test row the test id and question data stay unset, but paper and index data
		// are still loaded.
		if(cursor.getCount()>0){
			cursor.moveToFirst();
			test.setTestId(TestId);
			test.settsXml(cursor.getString(cursor.getColumnIndex("QsContent")));
			test.setType(cursor.getInt(cursor.getColumnIndex("TypeId")));
			sql = "select Kind from ts_test_types_main where MainType = ";
			sql += test.getType();
			Cursor lookupCursor = dbczkkl.rawQuery(sql, null);
			if(lookupCursor.getCount()>0){
				lookupCursor.moveToFirst();
				test.setClassify(lookupCursor.getInt(lookupCursor.getColumnIndex("Kind")));
			}
			test.setSubType(cursor.getInt(cursor.getColumnIndex("SubType")));
			test.setQuestionCount(cursor.getInt(cursor.getColumnIndex("QsNum")));
			test.setMainIdea(cursor.getString(cursor.getColumnIndex("MainIdea")));
			String hinttext = cursor.getString(cursor.getColumnIndex("HintText"));
			// Makes the hint end with "|" or "*": null or "" becomes "|", "a|b" becomes "a|b|",
			// and "a|b*" is left as is.
			if(hinttext==null||hinttext.equals("")){
				hinttext = "|";
			}else{
				if(!hinttext.substring(hinttext.length()-1, hinttext.length()).equals("|")&&!hinttext.substring(hinttext.length()-1, hinttext.length()).equals("*")){
					hinttext+="|";
				}
			}
			//查询分数
			lookupCursor.close();
			// Stays 0 when the sub-type has no score row, which gives every question and the total
			// a full score of 0.
			double F_ascore = 0;
			sql = "select Score from ts_test_types_sub where SubType = ";
			sql+= test.getSubType();
			lookupCursor = dbczkkl.rawQuery(sql, null);
			if(lookupCursor.getCount()>0){
				lookupCursor.moveToFirst();
				F_ascore = lookupCursor.getDouble(lookupCursor.getColumnIndex("Score"));
			}
			lookupCursor.close();
			List<TestAnswerStruct> answerst = new ArrayList<TestAnswerStruct>();
			for(i=0;i<test.getQuestionCount();i++){
				TestAnswerStruct tempItem = new TestAnswerStruct();
				tempItem.setfScore_full(F_ascore);
				tempItem.setfScore(0);
				tempItem.setHasPracticed(false);
				tempItem.setTrueorFalse(false);
				// Each pass takes the text before the first "|" as that question's analysis, drops
				// one leading "*", then removes that text and the bar. For example "*x|y|" gives
				// "x", then "y". Once no bar is left, analysis is set to "" only for a remainder
				// of "", "-" or "*", or when there is a single question; otherwise it is left
				// unset.
				if(hinttext.indexOf("|")>-1){
					String Aytempstr = hinttext.substring(0, hinttext.indexOf("|"));
					if(!Aytempstr.equals("")){
						if(Aytempstr.substring(0, 1).equals("*")){
							StringBuffer analysisBuffer = new StringBuffer(Aytempstr);
							analysisBuffer.delete(0, 1);
							Aytempstr = analysisBuffer.toString();
						}
					}
					tempItem.setAnalysis(Aytempstr);
					StringBuffer hintBuffer = new StringBuffer(hinttext);
					hintBuffer.delete(0, hinttext.indexOf("|")+1);
					hinttext = hintBuffer.toString();
				}else{
					if(hinttext.equals("")||hinttext.equals("-")||hinttext.equals("*")){
						tempItem.setAnalysis("");
					}else{
						if(test.getQuestionCount()==1){
							tempItem.setAnalysis("");
						}
					}
				}
				answerst.add(tempItem);
			}
			test.settestAnswerStruct(answerst);
			sql = "select MainKindInfo from ts_test_bskind where MainKindId = ";
			// KindId is read from the ts_test cursor before rawQuery replaces cursor.
			sql+= cursor.getInt(cursor.getColumnIndex("KindId"));
			cursor = dbczkkl.rawQuery(sql, null);
			if(cursor.getCount()>0){
				cursor.moveToFirst();
				test.setTextType(cursor.getString(cursor.getColumnIndex("MainKindInfo")));
			}
			// The full score is the per-question score times the question count, e.g. 5 questions
			// at 2.0 give 10.0.
			test.setfScore_full(test.getQuestionCount()*F_ascore);
		}
		cursor.close();
		//加载paperinfo
		sql = "select PaperId from ts_papers_tests where TestId = ";
		sql += TestId;
		cursor = dbczkkl.rawQuery(sql, null);
		if(cursor.getCount()>0){
			cursor.moveToFirst();
			List<PaperInfo> paperInfo = new ArrayList<PaperInfo>();
			// One PaperInfo per paper row. setIsOldexam is overwritten for each paper that has an
			// info row, so the last such paper decides it (PaperType 1 gives true).
			for(i=0;i<cursor.getCount();i++){
				PaperInfo paperItem = new PaperInfo(); 
				paperItem.setPaperId(cursor.getInt(cursor.getColumnIndex("PaperId")));
				sql = "select PaperName,PaperType from ts_paper_info where PaperId = ";
				sql += paperItem.getPaperId();
				Cursor lookupCursor = dbczkkl.rawQuery(sql, null);
				if(lookupCursor.getCount()>0){
					lookupCursor.moveToFirst();
					paperItem.setPaperTitle(lookupCursor.getString(lookupCursor.getColumnIndex("PaperName")));
					if(lookupCursor.getInt(lookupCursor.getColumnIndex("PaperType")) == 1){
						test.setIsOldexam(true);
					}else{
						test.setIsOldexam(false);
					}
				}
				lookupCursor.close();
				paperInfo.add(paperItem);
				cursor.moveToNext();
			}
			test.setpaperInfo(paperInfo);
		}
		cursor.close();
		//加载版本、年级、单元
		sql = "select VersionId,GradeId,Unit from ts_test_index where TestId = ";
		sql += TestId;
		cursor = dbczkkl.rawQuery(sql, null);
		// Only the first index row is used.
		if(cursor.getCount()>0){
			cursor.moveToFirst();
			test.setVer(cursor.getInt(cursor.getColumnIndex("VersionId")));
			test.setGrade(cursor.getInt(cursor.getColumnIndex("GradeId")));
			test.setUnit(cursor.getString(cursor.getColumnIndex("Unit")));
		}
		cursor.close();
		return test;
	}
}
