/*
 * Loads textbook data from the app's two SQLite databases and hands the results to the shared
 * MyApplication object instead of returning them. getGradeAndUnit fills grades and units
 * synchronously on the calling thread. getGrammar does its lookups on a background task, stores
 * the grammar list, then notifies the callback on the main thread, so callers should read the
 * grammars from the application only after that callback.
 */
package com.brivetro.student1.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.callback.LoadGrammarCallback;
import com.brivetro.student1.entity.GradeAndUnit;
import com.brivetro.student1.entity.Grammar;

import java.util.ArrayList;
import java.util.List;

public class LoadGradeAndUnitModel {


	/**
	 * Both databases are opened once when the model is built and are also used by the background
	 * task in getGrammar.
	 */
	private MyApplication app= MyApplication.getMyApplication();
	private SQLiteDatabase db=app.openCZKKLDB();
	private SQLiteDatabase record=app.openRecordDB();
	

	public LoadGradeAndUnitModel() {
		super();
	}

	// 获取册及其下属单元
	public void getGradeAndUnit(int versionId){
		
		// Two passes: first every book of the version is collected, then, after that cursor is
		// closed, each book gets its grade name and unit list.
		List<GradeAndUnit> gau=new ArrayList<GradeAndUnit>();
		String sql="select BookId,GradeId from ts_book where VersionId = "+versionId;
		Cursor c=db.rawQuery(sql, null);
		while(c.moveToNext()){
			GradeAndUnit g=new GradeAndUnit();
			String bookId=c.getString(0);
			String gradeId=c.getString(1);
			g.setBookId(bookId);
			g.setGradeId(gradeId);
			gau.add(g);
		}
		c.close();
		for (GradeAndUnit g : gau) {
			String sql01="select GradeName,GradeId from ts_grade where GradeId = "+g.getGradeId();
			Cursor c1=db.rawQuery(sql01, null);
			// If several grade rows match, the last GradeName read wins; if none match, the name
			// stays unset.
			while(c1.moveToNext()){
				String gradeName=c1.getString(0);
				g.setGradeName(gradeName);
			}
			c1.close();
			String sql02="select Unit from ts_bookunit_info where BookId = "+g.getBookId();
			Cursor c2=db.rawQuery(sql02, null);
			List<String> unitId=new ArrayList<String>();
			while(c2.moveToNext()){
				String unit=c2.getString(0);
				unitId.add(unit);
			}
			g.setUnitId(unitId);
			c2.close();
		}
		// Replaces the application's list; a version with no books stores an empty list.
		app.setGradeAndUnit(gau);
	}
	
	
	// 通过选中的单元号，获取对应的语法
	public void getGrammar(final List<String> unitsSelected,final LoadGrammarCallback loadGrammarCallback){
		
		AsyncTask<String, String, String> task=new AsyncTask<String, String, String>() {

			@Override
			protected String doInBackground(String... params) {
				List<Grammar> grammarlist=new ArrayList<Grammar>();
				for (String s : unitsSelected) {
					String sql="select GrammarString from teaching_purpose where UnitId = ?";
					Cursor c=db.rawQuery(sql, new String[]{String.valueOf(s)});
					while(c.moveToNext()){
						// GrammarString holds comma-separated grammar ids, so "3,7" yields two
						// Grammar entries; an id shared by two selected units is added twice.
						String[] gs=c.getString(0).split(",");
						for (String g : gs) {
							Grammar gra=new Grammar();
							gra.setGrammarId(g);
							grammarlist.add(gra);
						}
						
					}
					c.close();
				}

				// Second pass fills each collected entry by index with its file name, level and
				// mastery.
				for(int i=0;i<grammarlist.size();i++){
					String s=String.valueOf(grammarlist.get(i).getGrammarId());
					String sql="select FileName,LV from ts_gramma where ItemId = ?";
					Cursor c=db.rawQuery(sql, new String[]{s});
					while(c.moveToNext()){
						grammarlist.get(i).setGrammarStr(c.getString(0));
						grammarlist.get(i).setGrammarLevel(c.getString(1));
					}
					c.close();

					String sql01 = "select level from ts_personal_knowledge_level where knowledge_id = ?";
					Cursor cr=record.rawQuery(sql01, new String[]{s});
					// A knowledge id with no record row gets mastery "0"; with several rows the
					// last one read wins.
					if(cr.getCount() != 0){
						while(cr.moveToNext()){
							grammarlist.get(i).setGrammarMaster(cr.getString(0));
						}
					}else{
						grammarlist.get(i).setGrammarMaster("0");
					}
					cr.close();
				}
				
				app.setGrammars(grammarlist);
				return null;
			
			}
			// Runs on the main thread after doInBackground has stored the grammars, so the
			// callback can read them from the application.
			protected void onPostExecute(String result) {
				loadGrammarCallback.loadGrammar();
			};
		};
		task.execute();
	}
}
