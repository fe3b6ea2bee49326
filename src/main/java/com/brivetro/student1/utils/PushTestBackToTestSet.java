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
	/**
	 * Builds a TestStruct from the ts_ tables. If TestId has no ts_test row, only paper and
	 * version/grade/unit data are filled.
	 */
	public TestStruct PushTestBackToTest(int TestId){
		TestStruct test = new TestStruct();
		String sql = "select QsContent,TypeId,QsNum,SubType,MainIdea,HintText,KindId from ts_test where TestId = ";
		sql += TestId;
		Cursor cursor1 = dbczkkl.rawQuery(sql, null);
		int i = 0;
		if(cursor1.getCount()>0){
			cursor1.moveToFirst();
			test.setTestId(TestId);
			test.settsXml(cursor1.getString(cursor1.getColumnIndex("QsContent")));
			test.setType(cursor1.getInt(cursor1.getColumnIndex("TypeId")));
			sql = "select Kind from ts_test_types_main where MainType = ";
			sql += test.getType();
			Cursor cursor2 = dbczkkl.rawQuery(sql, null);
			if(cursor2.getCount()>0){
				cursor2.moveToFirst();
				test.setClassify(cursor2.getInt(cursor2.getColumnIndex("Kind")));
			}
			test.setSubType(cursor1.getInt(cursor1.getColumnIndex("SubType")));
			test.setQuestionCount(cursor1.getInt(cursor1.getColumnIndex("QsNum")));
			test.setMainIdea(cursor1.getString(cursor1.getColumnIndex("MainIdea")));
			String hinttext = cursor1.getString(cursor1.getColumnIndex("HintText"));
			// Normalises the hint list so each question's text ends with "|". Null or empty
			// becomes "|", and a bar is appended unless the text already ends with "|" or "*".
			if(hinttext==null||hinttext.equals("")){
				hinttext = "|";
			}else{
				if(!hinttext.substring(hinttext.length()-1, hinttext.length()).equals("|")&&!hinttext.substring(hinttext.length()-1, hinttext.length()).equals("*")){
					hinttext+="|";
				}
			}
			//查询分数
			cursor2.close();
			// Full score per question, taken from the subtype. It stays 0 when the subtype has no
			// row.
			double F_ascore = 0;
			sql = "select Score from ts_test_types_sub where SubType = ";
			sql+= test.getSubType();
			cursor2 = dbczkkl.rawQuery(sql, null);
			if(cursor2.getCount()>0){
				cursor2.moveToFirst();
				F_ascore = cursor2.getDouble(cursor2.getColumnIndex("Score"));
			}
			cursor2.close();
			List<TestAnswerStruct> answerst = new ArrayList<TestAnswerStruct>();
			for(i=0;i<test.getQuestionCount();i++){
				TestAnswerStruct tempItem = new TestAnswerStruct();
				tempItem.setfScore_full(F_ascore);
				tempItem.setfScore(0);
				tempItem.setHasPracticed(false);
				tempItem.setTrueorFalse(false);
				// Takes the text before the next "|", drops one leading "*", then removes that
				// text and the bar. For example, "a|*b|" with 2 questions gives "a" then "b".
				if(hinttext.indexOf("|")>-1){
					String Aytempstr = hinttext.substring(0, hinttext.indexOf("|"));
					if(!Aytempstr.equals("")){
						if(Aytempstr.substring(0, 1).equals("*")){
							StringBuffer buffer1 = new StringBuffer(Aytempstr);
							buffer1.delete(0, 1);
							Aytempstr = buffer1.toString();
						}
					}
					tempItem.setAnalysis(Aytempstr);
					StringBuffer buffer2 = new StringBuffer(hinttext);
					buffer2.delete(0, hinttext.indexOf("|")+1);
					hinttext = buffer2.toString();
				}else{
					// Once no bar is left, the analysis is set to empty only for "", "-", "*" or a
					// single-question test; otherwise it stays unset.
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
			// KindId is read from the ts_test cursor before rawQuery replaces cursor1.
			sql+= cursor1.getInt(cursor1.getColumnIndex("KindId"));
			cursor1 = dbczkkl.rawQuery(sql, null);
			if(cursor1.getCount()>0){
				cursor1.moveToFirst();
				test.setTextType(cursor1.getString(cursor1.getColumnIndex("MainKindInfo")));
			}
			// For example, 5 questions at 1.5 each give a full score of 7.5.
			test.setfScore_full(test.getQuestionCount()*F_ascore);
		}
		cursor1.close();
		//加载paperinfo
		sql = "select PaperId from ts_papers_tests where TestId = ";
		sql += TestId;
		cursor1 = dbczkkl.rawQuery(sql, null);
		if(cursor1.getCount()>0){
			cursor1.moveToFirst();
			List<PaperInfo> paperInfo = new ArrayList<PaperInfo>();
			for(i=0;i<cursor1.getCount();i++){
				PaperInfo paperItem = new PaperInfo(); 
				paperItem.setPaperId(cursor1.getInt(cursor1.getColumnIndex("PaperId")));
				sql = "select PaperName,PaperType from ts_paper_info where PaperId = ";
				sql += paperItem.getPaperId();
				Cursor cursor2 = dbczkkl.rawQuery(sql, null);
				if(cursor2.getCount()>0){
					cursor2.moveToFirst();
					paperItem.setPaperTitle(cursor2.getString(cursor2.getColumnIndex("PaperName")));
					// Set for every paper found, so the last paper in the result decides the flag.
					if(cursor2.getInt(cursor2.getColumnIndex("PaperType")) == 1){
						test.setIsOldexam(true);
					}else{
						test.setIsOldexam(false);
					}
				}
				cursor2.close();
				paperInfo.add(paperItem);
				cursor1.moveToNext();
			}
			test.setpaperInfo(paperInfo);
		}
		cursor1.close();
		//加载版本、年级、单元
		sql = "select VersionId,GradeId,Unit from ts_test_index where TestId = ";
		sql += TestId;
		cursor1 = dbczkkl.rawQuery(sql, null);
		if(cursor1.getCount()>0){
			cursor1.moveToFirst();
			test.setVer(cursor1.getInt(cursor1.getColumnIndex("VersionId")));
			test.setGrade(cursor1.getInt(cursor1.getColumnIndex("GradeId")));
			test.setUnit(cursor1.getString(cursor1.getColumnIndex("Unit")));
		}
		cursor1.close();
		return test;
	}
}
