/*
 * Reads composition records from the BS_COMPOSITION table in the database returned by
 * MyApplication.openCZKKLDB(). Each method reopens that database, runs one raw query and maps
 * cursor rows into entities or strings. Every method swallows exceptions, so callers get an empty
 * or partly filled result rather than an error. A chapter list comes from getTitles, the part
 * names of one chapter from getPartNames, and a single part's content from getDetails.
 */
package com.brivetro.student1.dal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.Composition;
import com.brivetro.student1.entity.CompositionDetails;
import com.brivetro.student1.utils.CompositionParseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 作文
 *
 */
public class CompositionDao {

	/**
	 * Reassigned on every query method from the application's openCZKKLDB(), so it only holds the
	 * most recently obtained handle.
	 */
	private SQLiteDatabase db;
	private Context context;
	private MyApplication myApplication = MyApplication.getMyApplication();
	public CompositionDao(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * Maps every row into a Composition; if an exception occurs mid-scan, the rows already added
	 * are still returned.
	 */
	public List<Composition> getCompositions(){
		List<Composition> list = new ArrayList<>();
		db = myApplication.openCZKKLDB();
		try {
			Cursor cursor = db.rawQuery("select * from BS_COMPOSITION", null);
			while(cursor.moveToNext()){
				Composition composition = new Composition();
				composition.setId(cursor.getLong(cursor.getColumnIndex("Id")));
				composition.setChapterId(cursor.getLong(cursor.getColumnIndex("ChapterId")));
				composition.setChapterName(cursor.getString(cursor.getColumnIndex("ChapterName")));
				composition.setPartId(cursor.getLong(cursor.getColumnIndex("PartId")));
				composition.setPartName(cursor.getString(cursor.getColumnIndex("PartName")));
				composition.setNav(cursor.getString(cursor.getColumnIndex("Nav")));
				composition.setExpress(cursor.getString(cursor.getColumnIndex("Express")));
				composition.setTemplet(cursor.getString(cursor.getColumnIndex("Templet")));
				composition.setSample(cursor.getString(cursor.getColumnIndex("Sample")));
				list.add(composition);
			}
			cursor.close();
		} catch (Exception e) {
		}
		return list;
	}
	
	/**
	 * Builds one display title per chapter, in table order, by prefixing a chapter label to
	 * ChapterName.
	 */
	public List<String> getTitles(){
		List<String> list = new ArrayList<>();
		db = myApplication.openCZKKLDB();
		try {
			Cursor cursor = db.rawQuery("select ChapterId,ChapterName from BS_COMPOSITION", null);
			while(cursor.moveToNext()){
				String compositionTitle = "";
				// Only ChapterId values 1 to 8 get a label prefix; any other id leaves the title
				// as just the chapter name.
				switch((int)cursor.getLong(cursor.getColumnIndex("ChapterId"))){
				case 1:
					compositionTitle = "第一章  ";
					break;
				case 2:
					compositionTitle = "第二章  ";
					break;
				case 3:
					compositionTitle = "第三章  ";
					break;
				case 4:
					compositionTitle = "第四章  ";
					break;
				case 5:
					compositionTitle = "第五章  ";
					break;
				case 6:
					compositionTitle = "第六章  ";
					break;
				case 7:
					compositionTitle = "第七章  ";
					break;
				case 8:
					compositionTitle = "第八章  ";
					break;
				};
				compositionTitle += cursor.getString(cursor.getColumnIndex("ChapterName"));
				// Only consecutive duplicates are dropped: rows (1,A),(1,A),(2,B) give two titles,
				// but (1,A),(2,B),(1,A) give three.
				if(list== null || list.size() == 0){
					list.add(compositionTitle);
				}else if(!compositionTitle.equals(list.get(list.size() - 1))){
					list.add(compositionTitle);
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Takes the chapter id as i and returns the PartName of each row in that chapter, in query
	 * order.
	 */
	public List<String> getPartNames(int i){
		List<String> list = new ArrayList<>();
		db = myApplication.openCZKKLDB();
		try {
			Cursor cursor = db.rawQuery("select PartName from BS_COMPOSITION where ChapterId = " + i, null);
			while(cursor.moveToNext()){
				list.add(cursor.getString(cursor.getColumnIndex("PartName")));
			}
			cursor.close();
		} catch (Exception e) {
		}
		return list;
	}
	/**
	 * Selects by chapter id i and part id j; with no matching row the returned object keeps only
	 * its default values.
	 */
	public CompositionDetails getDetails(int i,int j){
		CompositionDetails composition = new CompositionDetails();
		db = myApplication.openCZKKLDB();
		try {
			String sql = "select PartId,PartName,Nav,Express,Templet,Sample from BS_COMPOSITION where ChapterId = "+ i + " And PartId = "+ j;
			Cursor cursor = db.rawQuery(sql, null);
			// Each matching row overwrites the fields, so if several rows match, the last one
			// wins.
			while(cursor.moveToNext()){
				composition.setPartId(cursor.getInt(cursor.getColumnIndex("PartId")));
				composition.setPartName(cursor.getString(cursor.getColumnIndex("PartName")));
				composition.setNavigation(cursor.getString(cursor.getColumnIndex("Nav")));
				composition.setExpress(cursor.getString(cursor.getColumnIndex("Express")));
				composition.setTemplet(cursor.getString(cursor.getColumnIndex("Templet")));
				String sample = cursor.getString(cursor.getColumnIndex("Sample"));
				// Only the Sample column is run through CompositionParseUtils.xmlParser before
				// storing; the other text columns are kept as read.
				sample = CompositionParseUtils.xmlParser(sample);
				composition.setSample(sample);
			}
			cursor.close();
		} catch (Exception e) {
			
		}
		return composition;
		
	}
}
