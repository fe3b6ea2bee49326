/*
 * Computes per-unit study statistics and item lists by reading content rows from one SQLite
 * database and the learner's level rows from another. Every query filters by version, grade and
 * unit, and the ids gathered from the content database are joined into an IN (...) clause for the
 * record database. Word and phrase ids are looked up in ts_personal_wordpart_level with item_order
 * 11, and sentence ids in ts_personal_knowledge_level with knowledge_type 7. The sum-level methods
 * return a two-element array {count, percent of items whose level is above 69}. The data methods
 * return BasicInfo lists ordered by ascending level through sortLevel.
 */
package com.brivetro.student1.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.BasicInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasicPartUtils {
	private MyApplication instance;
	/**
	 * Holds the personal level tables (ts_personal_wordpart_level, ts_personal_knowledge_level)
	 * that the second step of each query reads.
	 */
	private SQLiteDatabase recorDb;
	/**
	 * Holds the index, basic, test and local unit-level tables from which ids, texts and names are
	 * taken.
	 */
	private SQLiteDatabase contentDb;
	
	/**
	 * Both database handles are opened once per instance, and every query method relies on them.
	 */
	public BasicPartUtils(){
		instance = MyApplication.getMyApplication();
		recorDb = instance.openRecordDB();
		contentDb = instance.openCZKKLDB();
	}

	/**
	 * Returns {totalSum, level}, where totalSum counts distinct word ids plus distinct phrase ids
	 * for the unit and level is the integer percent of record rows above 69; for example, 3 words
	 * and 2 phrases give totalSum 5, and 2 rows above 69 give level 2*100/5 = 40.
	 */
	public int[] getChSumLevel(String versionId,String gradeId,String unitId) {
		int[] ch = new int[2];
		String strs = "";
		int totalSum=0,sum=0,level=0;
		// 第一步，查询出相应的字id，词id
		String selection = "select distinct WordId from ts_word_index where VersionId = "+versionId+" and GradeId = "+gradeId+" and Unit = '"+unitId+"'";
		Cursor wordCursor = contentDb.rawQuery(selection, null);
		while(wordCursor.moveToNext()){
			// 字总个数
			totalSum++;
			// Ids are appended unquoted with a trailing comma, so ids 12 and 15 build "12,15,",
			// which is trimmed to "12,15" before it is used as a bare numeric IN list.
			strs = strs + wordCursor.getString(0) + ",";
		}
		wordCursor.close();
		
		selection = "select distinct PhraseId from ts_phrase_index where VersionId = "+versionId+" and GradeId = "+gradeId+" and Unit = '"+unitId+"'";
		Cursor phraseCursor = contentDb.rawQuery(selection, null);
		while(phraseCursor.moveToNext()){
			// 词+字总个数
			totalSum++;
			strs = strs + phraseCursor.getString(0) + ",";
		}
		phraseCursor.close();
		
		// strs stays empty only when neither query returned a row; in that case the record
		// database is not queried and {0, 0} is returned.
		if(!strs.equals("")){
			// 去掉末尾的","号
			strs = strs.substring(0, strs.length()-1);
			// 第二步，根据第一步查询到的字词id，在recordDB中查询出level
			selection = "select level,word_id from ts_personal_wordpart_level where word_id in ("+strs+") and item_order = 11";
			// This query has no distinct, so each returned row whose level is above 69 adds one to
			// sum.
			Cursor levelCursor = recorDb.rawQuery(selection, null);
			while(levelCursor.moveToNext()){
				// 判断熟悉程度（level>69）
				if(levelCursor.getInt(0) > 69){
					sum++;
				}
			}
			levelCursor.close();
			
			// Inside this branch totalSum is at least 1, because strs only becomes non-empty after
			// a row has been counted.
			if(totalSum>0){
				// 计算百分比Level，保留可以为0，但是分母不能为0
				level = sum*100/totalSum;
			}
			ch[0] = totalSum;
			ch[1] = level;
		}else{
			// “strs”为空的时候处理
			ch[0] = 0;
			ch[1] = 0;
		}
		return ch;
	}

	/**
	 * 获取字词id
	 * @param versionId
	 * @param gradeId
	 * @param unitId
	 */
	public List<String> getChIds(String versionId, String gradeId,
			String unitId) {
		// Word ids come first and phrase ids follow, each in query order; the two lists are not
		// de-duplicated against each other, so an id found in both tables appears twice.
		List<String> chList = new ArrayList<String>();
		String selection = "select distinct WordId from ts_word_index where VersionId = "+versionId+" and GradeId = "+gradeId+" and Unit = '"+unitId+"'";
		Cursor wordCursor = contentDb.rawQuery(selection, null);
		while(wordCursor.moveToNext()){
			chList.add(wordCursor.getString(0));
		}
		wordCursor.close();
		
		selection = "select distinct PhraseId from ts_phrase_index where VersionId = "+versionId+" and GradeId = "+gradeId+" and Unit = '"+unitId+"'";
		Cursor phraseCursor = contentDb.rawQuery(selection, null);
		while(phraseCursor.moveToNext()){
			chList.add(phraseCursor.getString(0));
		}
		phraseCursor.close();
		return chList;
	}

	/**
	 * 获取句子的总数和熟练度
	 * @param versionId
	 * @param gradeId
	 * @param unitId
	 * @return
	 */
	public int[] getJzSumLevel(String versionId, String gradeId, String unitId) {
		int[] jz = new int[2];
		// Sentence ids are wrapped as quoted text: ids 7 and 9 build "'7','9','", and dropping the
		// last two characters leaves "'7','9'".
		String strs = "'";
		int totalSum=0,sum=0,level=0;
		// 第一步，查询出相应的句子id
		String selection = "select distinct Id from ts_test_chtx where VersionId = "+versionId+" and GradeId = "+gradeId+" and Unit = '"+unitId+"'";
		Cursor sentenceCursor = contentDb.rawQuery(selection, null);
		while(sentenceCursor.moveToNext()){
			// 句子总个数
			totalSum++;
			strs = strs + sentenceCursor.getString(0) + "','";
		}
		sentenceCursor.close();
		
		// strs still equal to the opening quote means no sentence row was found, so the result is
		// {0, 0}.
		if(!strs.equals("'")){
			// 去掉末尾多余的",'"
			strs = strs.substring(0, strs.length()-2);
			// 第二步，根据第一步查询到的句子id，在recordDB中查询出level
			selection = "select distinct level,knowledge_id from ts_personal_knowledge_level where knowledge_id in ("+strs+") and knowledge_type = 7";
			// distinct applies to the (level, knowledge_id) pair, and each remaining pair with a
			// level above 69 counts once.
			Cursor levelCursor = recorDb.rawQuery(selection, null);
			while(levelCursor.moveToNext()){
				// 判断熟悉程度（level>69）
				if(levelCursor.getInt(0)>69){
					sum++;
				}
			}
			levelCursor.close();
			if(totalSum>0){
				// 计算百分比Level，保留可以为0，但是分母不能为0
				level = sum*100/totalSum;
			}
			jz[0] = totalSum;
			jz[1] = level;
		}else{
			// “strs”为空的时候处理
			jz[0] = 0;
			jz[1] = 0;
		}
		return jz;
	}

	/**
	 * 获取句子id列表
	 * @param versionId
	 * @param gradeId
	 * @param unitId
	 * @return
	 */
	public List<String> getJzIds(String versionId, String gradeId,
			String unitId) {
		// Returns the distinct TestId values of ts_test_chtx for the unit, as strings in query
		// order.
		List<String> jzList = new ArrayList<String>();
		String selection = "select distinct TestId from ts_test_chtx where VersionId = "+versionId+" and GradeId = "+gradeId+" and Unit = '"+unitId+"'";
		Cursor sentenceCursor = contentDb.rawQuery(selection, null);
		while(sentenceCursor.moveToNext()){
			jzList.add(sentenceCursor.getString(0));
		}
		sentenceCursor.close();
		return jzList;
	}

	/**
	 * 获取单词的总数和熟练度
	 * @param versionId
	 * @param gradeId
	 * @param unitId
	 * @return
	 */
	public int[] getBdcSumLevel(String versionId, String gradeId, String unitId) {
		// Works like getChSumLevel but counts only word ids; for example, 4 words with 1 level row
		// above 69 give {4, 25}.
		int[] bdc = new int[2];
		String strs = "";
		int totalSum=0,sum=0,level=0;
		// 第一步，查询出相应的字id
		String selection = "select distinct WordId from ts_word_index where VersionId = "+versionId+" and GradeId = "+gradeId+" and Unit = '"+unitId+"'";
		Cursor wordCursor = contentDb.rawQuery(selection, null);
		while(wordCursor.moveToNext()){
			// 字总个数
			totalSum++;
			strs = strs + wordCursor.getString(0) + ",";
		}
		wordCursor.close();
		
		if(!strs.equals("")){
			// 去掉末尾的","号
			strs = strs.substring(0, strs.length()-1);
			// 第二步，根据第一步查询到的字id，在recordDB中查询出level
			selection = "select level,word_id from ts_personal_wordpart_level where word_id in ("+strs+") and item_order = 11";
			Cursor levelCursor = recorDb.rawQuery(selection, null);
			while(levelCursor.moveToNext()){
				// 判断熟悉程度（level>69）
				if(levelCursor.getInt(0) > 69){
					sum++;
				}
			}
			levelCursor.close();
			
			if(totalSum>0){
				// 计算百分比Level，保留可以为0，但是分母不能为0
				level = sum*100/totalSum;
			}
			bdc[0] = totalSum;
			bdc[1] = level;
		}else{
			// “strs”为空的时候处理
			bdc[0] = 0;
			bdc[1] = 0;
		}
		return bdc;
	}

	/**
	 * 获取课文听写list列表
	 * @param versionId
	 * @param gradeId
	 * @param unitId
	 * @param limitSum
	 * @return
	 */
	public List<BasicInfo> getKwData(String versionId, String gradeId, String unitId, int limitSum) {
		List<BasicInfo> kwList = new ArrayList<BasicInfo>();
		// 从本地数据库获取level
		String selection = "select distinct ti.DWId,ti.DWSrc,tl.Level from ts_lddw_index as ti,ts_test_unit_level_local as tl where ti.DWId = tl.TestId and ti.VersionId = "+versionId+" and ti.GradeId = "+gradeId+" and ti.UnitId = '"+unitId+"' and tl.TypeId = 1400 and ti.DWSrc != '未设置' order by ti.DWId limit "+limitSum+"";
		Cursor cursor = contentDb.rawQuery(selection, null);
		while(cursor.moveToNext()){
			BasicInfo kwInfo = new BasicInfo();
			kwInfo.setTestId(cursor.getString(0));
			kwInfo.setName(cursor.getString(1));
			// A level of zero or below is stored as 0, so callers only ever see non-negative
			// levels.
			if(cursor.getInt(2)>0){
				kwInfo.setLevel(cursor.getInt(2));
			}else{
				kwInfo.setLevel(0);
			}
			kwList.add(kwInfo);
		}
		cursor.close();
		return kwList;
	}

	/**
	 * 获取字词list列表
	 * @param versionId
	 * @param gradeId
	 * @param unitId
	 * @return
	 */
	public List<BasicInfo> getChData(String versionId, String gradeId, String unitId) {
		BasicInfo basicInfo;
		// Items are keyed by id so that level rows from the record database can be attached to
		// them; a phrase id equal to a word id overwrites the word's entry.
		Map<String, BasicInfo> map = new HashMap<String, BasicInfo>();
		String strs = "";
		// 第一步，查询出相应的字id
		String selection = "select distinct tb.WordId,tb.WordText from ts_word_index as ti,ts_word_basic as tb where ti.VersionId = "+versionId+" and ti.GradeId = "+gradeId+" and ti.Unit = '"+unitId+"' and ti.WordId = tb.WordId";
		Cursor wordCursor = contentDb.rawQuery(selection, null);
		while(wordCursor.moveToNext()){
			basicInfo = new BasicInfo();
			String knowledgeId = wordCursor.getString(0);
			String name = wordCursor.getString(1);
			basicInfo.setName(name);
			basicInfo.setKnowledgeId(knowledgeId);
			strs = strs + knowledgeId + ",";
			map.put(knowledgeId, basicInfo);
		}
		wordCursor.close();
		// 第二步，查询出相应的词id
		selection = "select distinct tb.PhraseId,tb.PhraseText from ts_phrase_index as ti,ts_phrase_basic as tb where ti.VersionId = "+versionId+" and ti.GradeId = "+gradeId+" and ti.Unit = '"+unitId+"' and ti.PhraseId = tb.PhraseId";
		Cursor phraseCursor = contentDb.rawQuery(selection, null);
		while(phraseCursor.moveToNext()){
			basicInfo = new BasicInfo();
			String knowledgeId = phraseCursor.getString(0);
			String name = phraseCursor.getString(1);
			basicInfo.setName(name);
			basicInfo.setKnowledgeId(knowledgeId);
			strs = strs + knowledgeId + ",";
			map.put(knowledgeId, basicInfo);
		}
		phraseCursor.close();
		
		List<BasicInfo> basicList;
		if(!strs.equals("")){
			// 去掉末尾的","号
			strs = strs.substring(0, strs.length()-1);
			// 第三步，根据前两步查询到的字词id，在recordDB中查询出level
			selection = "select level,word_id from ts_personal_wordpart_level where word_id in ("+strs+") and item_order = 11";
			Cursor levelCursor = recorDb.rawQuery(selection, null);
			while(levelCursor.moveToNext()){
				int level = levelCursor.getInt(0);
				String knowledgeId = levelCursor.getString(1);
				basicInfo = map.get(knowledgeId);
				basicInfo.setLevel(level);
			}
			levelCursor.close();
			// 给level排序（从小到大）
			basicList = new ArrayList<BasicInfo>(map.values());
			sortLevel(basicList);
		}else{
			// “strs”为空的时候处理
			basicList = new ArrayList<BasicInfo>();
		}
		return basicList;
	}

	/**
	 * 获取句子list数据
	 * @param versionId
	 * @param gradeId
	 * @param unitId
	 * @return
	 */
	public List<BasicInfo> getJzData(String versionId, String gradeId, String unitId) {
		BasicInfo basicInfo;
		Map<String, BasicInfo> map = new HashMap<String, BasicInfo>();
		// Sentence ids are quoted here in the same way as in getJzSumLevel, and each item's name
		// comes from the EnText column.
		String strs = "'";
		// 第一步，查询出相应的句子id
		String selection = "select distinct Id,EnText from ts_test_chtx where VersionId = "+versionId+" and GradeId = "+gradeId+" and Unit = '"+unitId+"'";
		Cursor sentenceCursor = contentDb.rawQuery(selection, null);
		while(sentenceCursor.moveToNext()){
			basicInfo = new BasicInfo();
			String knowledgeId = sentenceCursor.getString(0);
			String name = sentenceCursor.getString(1);
			basicInfo.setName(name);
			basicInfo.setKnowledgeId(knowledgeId);
			strs = strs + knowledgeId + "','";
			map.put(knowledgeId, basicInfo);
		}
		sentenceCursor.close();
		List<BasicInfo> basicList;
		if(!strs.equals("'")){
			// 去掉末尾多余的",'"
			strs = strs.substring(0, strs.length()-2);
			// 第二步，根据第一步查询到的句子id，在recordDB中查询出level
			selection = "select distinct level,knowledge_id from ts_personal_knowledge_level where knowledge_id in ("+strs+") and knowledge_type = 7";
			Cursor levelCursor = recorDb.rawQuery(selection, null);
			while(levelCursor.moveToNext()){
				int level = levelCursor.getInt(0);
				String knowledgeId = levelCursor.getString(1);
				basicInfo = map.get(knowledgeId);
				basicInfo.setLevel(level);

			}
			levelCursor.close();
			// 给level排序（从小到大）
			basicList = new ArrayList<BasicInfo>(map.values());
			sortLevel(basicList);
		}else{
			// “strs”为空的时候处理
			basicList = new ArrayList<BasicInfo>();
		}
		return basicList;
	}

	/**
	 * 获取句子表中的内容
	 * @param testId
	 */
	public String getQsContent(String testId) {
		// testId is inserted unquoted; if several distinct rows match, the last one read wins, and
		// if none match the result is "".
		String qsContent = "";
		String selection = "select distinct QsContent from ts_test where TestId = "+testId+"";
		Cursor cursor = contentDb.rawQuery(selection, null);
		while(cursor.moveToNext()){
			qsContent = cursor.getString(0);
		}
		cursor.close();
		return qsContent;
	}
	
	/**
	 * 根据熟练度值，给集合按照从小到大排序
	 * @param basicList
	 */
	public void sortLevel(List<BasicInfo> basicList) {
		// The comparator subtracts b2's level from b1's, giving ascending order, so levels 80, 20
		// and 50 become 20, 50, 80; any pair that is not both BasicInfo compares as equal.
		Collections.sort(basicList, new Comparator<Object>() { 
			@Override  
			public int compare(Object lhs, Object rhs) {  
				int i = 0;
				if(lhs instanceof BasicInfo &&rhs instanceof BasicInfo){
					BasicInfo b1 = (BasicInfo) lhs;
					BasicInfo b2 = (BasicInfo) rhs;
					i = b1.getLevel() - b2.getLevel();
				}
				return i;  
			} 
		});
	}
}
