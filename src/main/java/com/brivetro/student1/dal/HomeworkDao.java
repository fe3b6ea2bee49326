/*
 * Reads and writes homework, knowledge point, practice record and config data in two SQLite
 * databases obtained from MyApplication: openRecordDB holds the homework, practice, level and
 * config tables, and openCZKKLDB holds the word, phrase, grammar and test-link tables. Every query
 * method first reopens the database it needs into the shared db field, so that field only reflects
 * the most recent call. selectInfo drives the main lookup chain. It reads a work's knowledge rows
 * and resolves each one through a text lookup that appends a level from selectLevel after a "#!#"
 * separator, then splits, filters and sorts the results. Exceptions raised inside the try blocks
 * are caught and printed or logged, so those methods return empty or partly filled results instead
 * of throwing.
 */
package com.brivetro.student1.dal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.Homework;
import com.brivetro.student1.entity.HomeworkRecord;
import com.brivetro.student1.entity.KnowledgePoint;
import com.brivetro.student1.entity.SubmitHomeworkBean;
import com.brivetro.student1.entity.UploadPracticeRecordBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeworkDao {

	/**
	 * Shared by all methods and overwritten on each call. Nested calls such as selectInfo to
	 * getWordInfo to selectLevel swap it between the two databases mid-loop, while cursors already
	 * opened keep their own references.
	 */
	private SQLiteDatabase db;
	/**
	 * Taken from the application singleton when the DAO is built; it supplies both database
	 * openers used below.
	 */
	private MyApplication myApplication = MyApplication.getMyApplication();

	/**
	 * Used only to show Toast messages from the two updateData methods.
	 */
	private Context context;

	public HomeworkDao(Context context){
		this.context = context;
	}

	/**
	 * 查询ts_homework表的所有数据
	 * @return  hw
	 */
	public List<Homework> getHomeworks(){
		List<Homework> hw = new ArrayList<Homework>();
		db = myApplication.openRecordDB();
		// Newest homework first, ordered by the start_time column.
		String sql = "select * from ts_homework order by start_time desc";
		Cursor c =  db.rawQuery(sql, null);
		try {
			while (c.moveToNext()) {
				Homework homework = new Homework();
				homework.setId(c.getString(c.getColumnIndex("id")));
				homework.setSender_id(c.getString(c.getColumnIndex("sender_id")));
				homework.setWork_type(c.getString(c.getColumnIndex("work_type")));
				homework.setPractice_type(c.getString(c.getColumnIndex("practice_type")));
				homework.setVersion_id(c.getString(c.getColumnIndex("version_id")));
				homework.setGrade_id(c.getString(c.getColumnIndex("grade_id")));
				homework.setTitle(c.getString(c.getColumnIndex("title")));
				homework.setStatus(c.getString(c.getColumnIndex("status")));
				// practice_time and score are read as ints; every other column is copied as a
				// string.
				homework.setPractice_time(c.getInt(c.getColumnIndex("practice_time")));
				homework.setEnd_time(c.getString(c.getColumnIndex("end_time")));
				homework.setStart_time(c.getString(c.getColumnIndex("start_time")));
				homework.setScore(c.getInt(c.getColumnIndex("score")));
				homework.setUnit_ids(c.getString(c.getColumnIndex("unit_ids")));
				homework.setStruct_id(c.getString(c.getColumnIndex("struct_id")));
				homework.setStruct_type(c.getString(c.getColumnIndex("struct_type")));
				homework.setReceiver_num(c.getString(c.getColumnIndex("receiver_num")));
				homework.setTemp1(c.getString(c.getColumnIndex("temp1")));
				homework.setTemp2(c.getString(c.getColumnIndex("temp2")));
				homework.setTemp3(c.getString(c.getColumnIndex("temp3")));

				String workId = c.getString(c.getColumnIndex("id"));

				// total is the count of ts_homework_test rows for this work, found by stepping
				// through the cursor; for example, three linked test rows give total 3.
				String sql1 = "select test_id from ts_homework_test where work_id = ?";
				Cursor c1 = db.rawQuery(sql1, new String[]{workId});
				int total = 0;
				while(c1.moveToNext()){
					total++;
				}
				homework.setTotal(total);
				hw.add(homework);

			}
		} catch (Exception e) {
			// An exception ends the loop, but homeworks added before it stay in the returned list.
			e.printStackTrace();
		}finally{
			if(c != null && !c.isClosed()){
				c.close();
			}

		}
		return hw;

	}

	/**
	 * 查询ts_homework_knowledge表内容
	 * @return  knowledgePoints
	 */
	public List<KnowledgePoint> selectInfo(String workId) {
		List<KnowledgePoint> knowledgePoints = new ArrayList<KnowledgePoint>();
		// Holds the "text#!#level" string produced by the type-specific lookup for the current
		// row.
		String info = "";

		db = myApplication.openRecordDB();
		String sql = "select knowledge_type,knowledge_id from ts_homework_knowledge where work_id = ?";
		try{
			Cursor c =  db.rawQuery(sql, new String[]{workId});
			while(c.moveToNext()){
				KnowledgePoint knowledgePoint = new KnowledgePoint();
				
				int knowledgeType = c.getInt(c.getColumnIndex("knowledge_type"));
				knowledgePoint.setKnowledgeType(knowledgeType);
				Log.d("info", "knowledge_type:"+knowledgeType);

				String knowledgeId = c.getString(c.getColumnIndex("knowledge_id"));
				Log.d("info", "knowledge_id:"+knowledgeId);
				knowledgePoint.setKnowledgeId(knowledgeId);
				// Type 1 looks up ts_word_basic, type 2 ts_phrase_basic and type 3 ts_gramma, all
				// in the second database.
				switch (knowledgeType) {
				case 1:
					info = getWordInfo(knowledgeId);
					break;

				case 2:
					info = getPhraseInfo(knowledgeId);
					break;

				case 3:
					info = getGrammarInfo(knowledgeId);
					break;

				default:
					break;
				}
				// The helpers return an empty string when the id has no row, so such knowledge
				// points are left out of the result.
				if(!TextUtils.isEmpty(info)){
					Log.d("info", "SDA");
					// The helpers build "text#!#level", so for example "apple#!#2" gives content
					// "apple" and level 2; an empty level part is read as 0.
					String[] contents = info.split("#!#");
					knowledgePoint.setContent(contents[0]);
					if("".equals(contents[1]) || contents[1] == null){
						contents[1] = "0";
					}
					knowledgePoint.setLevel(Integer.valueOf(contents[1]));
					knowledgePoints.add(knowledgePoint);
				}
			}

			c.close();
			//对知识点进行排序，从底层到高层
			Collections.sort(knowledgePoints,new Comparator<KnowledgePoint>() {
				@Override
				public int compare(KnowledgePoint lhs, KnowledgePoint rhs) {
					return lhs.getLevel() > rhs.getLevel() ? 1
							: (lhs.getLevel() < rhs.getLevel() ? -1 : 0);  
				}
			});
			return knowledgePoints;

		}catch (Exception e){
			// On failure, the points added so far are returned, unsorted if the failure came
			// before the sort.
			e.printStackTrace();
		}
		return knowledgePoints;

	}

	/**
	 * 获得所要查询的单词在豪猪表内的信息
	 * @param id 单词内的编号
	 * @return info 单词的具体信息
	 */
	private String  getWordInfo(String id){
		// Switches the shared db field to the second database. The call to selectLevel below
		// switches it back, while this cursor keeps reading.
		db = myApplication.openCZKKLDB();
		String info = "";
		//根据id查询对应的wordId,查询数据库
		String sql = "select WordText from ts_word_basic where WordId = ?";
		try{
			Cursor c =  db.rawQuery(sql, new String[]{id});
			// If several rows share the id, the text and level from the last row are kept.
			while(c.moveToNext()){
				info = c.getString(c.getColumnIndex("WordText"));
				int level = selectLevel(id);
				// A word with no stored level gets 0 from selectLevel, giving for example
				// "cat#!#0".
				info = info + "#!#" + level;
			}
			c.close();
			return info;
		}catch (Exception e){
			e.printStackTrace();
		}
		return info;

	}

	/**
	 * 获得所要查询的短语在豪猪表内的信息
	 * @param id 短语内的编号
	 * @return info 短语的具体信息
	 */
	private String getPhraseInfo(String id){
		// Same pattern as getWordInfo, but reads ts_phrase_basic by PhraseId.
		db = myApplication.openCZKKLDB();
		String info = "";
		//根据id查询对应的Phrase信息,查询数据库
		String sql = "select PhraseText from ts_phrase_basic where PhraseId = ?";
		try{
			Cursor c =  db.rawQuery(sql, new String[]{id});
			while(c.moveToNext()){
				info = c.getString(c.getColumnIndex("PhraseText"));
				int level = selectLevel(id);
				// The level is looked up by the same id in the record database, with the same
				// "#!#" format.
				info = info + "#!#" + level; 
			}
			c.close();
			return info;
		}catch (Exception e){
			e.printStackTrace();
		}
		return info;

	}

	/**
	 * 获得所要查询的语法在豪猪表内的信息
	 * @param id 语法内的编号
	 * @return info 语法的具体信息
	 */
	private String getGrammarInfo(String id){
		// Same pattern as getWordInfo, but reads ts_gramma by ItemId.
		db = myApplication.openCZKKLDB();
		String info = "";
		//根据id查询对应的语法信息,查询数据库
		String sql = "select ItemName from ts_gramma where ItemId = ?";
		try{
			Cursor c =  db.rawQuery(sql, new String[]{id});
			while(c.moveToNext()){
				info = c.getString(c.getColumnIndex("ItemName"));
				int level = selectLevel(id);
				// Produces the same "text#!#level" format that selectInfo splits.
				info = info + "#!#" + level; 
			}
			c.close();
			return info;
		}catch (Exception e){
			e.printStackTrace();
		}
		return info;

	}	

	/**
	 * 获得知识点的level
	 * @param id 知识点的编号
	 * @return level 知识点的掌握程度
	 */
	private int selectLevel(String id){
		// 0 is returned when no level row exists for the id or when the query fails.
		int level = 0;
		db = myApplication.openRecordDB();
		// The level is matched on knowledge_id alone, with no knowledge type, so words, phrases
		// and grammar items that share an id read the same row.
		String sql = "select level from ts_personal_knowledge_level where knowledge_id = ?";

		try {
			Cursor c =  db.rawQuery(sql, new String[]{id});
			while(c.moveToNext()){
				// With several matching rows, the last one read wins.
				level = c.getInt(c.getColumnIndex("level"));

			}
			c.close();
			return level;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return level;

	}

	/**
	 * 获得练习记录数据
	 * @param workId  userId 
	 * @return records
	 */
	public List<HomeworkRecord> getRecords(String workId, int userId) {
		List<HomeworkRecord> records = new ArrayList<HomeworkRecord>();
		db = myApplication.openRecordDB();
		// workId is bound as a parameter, while the int userId is placed into the SQL text.
		// Results are newest first by complete_time.
		String sql = "select * from ts_practice_record where practice_id = ? and user_id = " + userId + " order by complete_time desc";
		try {
			Cursor c= db.rawQuery(sql, new String[]{workId});
			while(c.moveToNext()){
				HomeworkRecord record = new HomeworkRecord();
				record.setLocalId(c.getInt(c.getColumnIndex("localid")));
				record.setId(c.getInt(c.getColumnIndex("id")));
				record.setPractice_type(c.getInt(c.getColumnIndex("practice_type")));
				record.setPractice_id(c.getInt(c.getColumnIndex("practice_id")));
				record.setGrade_id(c.getInt(c.getColumnIndex("grade_id")));
				record.setVersion_id(c.getInt(c.getColumnIndex("version_id")));
				record.setUnit(c.getString(c.getColumnIndex("unit")));
				record.setComplete_time(c.getString(c.getColumnIndex("complete_time")));
				record.setDuration_time(c.getString(c.getColumnIndex("duration_time")));
				record.setSubmit_time(c.getString(c.getColumnIndex("submit_time")));
				// score and ascore are read as floats; the id fields are read as ints.
				record.setScore(c.getFloat(c.getColumnIndex("score")));
				record.setAscore(c.getFloat(c.getColumnIndex("ascore")));
				record.setComment(c.getString(c.getColumnIndex("comment")));
				record.setIs_comment(c.getInt(c.getColumnIndex("is_comment")));
				record.setUser_id(c.getInt(c.getColumnIndex("user_id")));
				record.setTemp1(c.getString(c.getColumnIndex("temp1")));
				record.setTemp2(c.getString(c.getColumnIndex("temp2")));
				record.setTemp3(c.getString(c.getColumnIndex("temp3")));
				records.add(record);
			}
			c.close();
			return records;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return records;

	}

	/**
	 * 获得更新的时间
	 * @return  last_update_time, class_update_time, start_update_time, config_update_time
	 */
	public String[] getTime() {
		db = myApplication.openRecordDB();
		// Slot order follows keys: 0 last_update_time, 1 class_update_time, 2 start_update_time, 3
		// config_update_time. A key with no row leaves its slot null.
		String[] times = new String[4];
		List<String> keys = Arrays.asList("last_update_time", "class_update_time", "start_update_time", "config_update_time");
		String sql = "select describe, content from ts_config where describe in (?,?,?,?)";
		try {
			Cursor c =  db.rawQuery(sql, keys.toArray(new String[0]));
			while(c.moveToNext()){
				// Maps each row back to its slot, so a "start_update_time" row fills times[2];
				// duplicate rows for one key leave the last value.
				int idx = keys.indexOf(c.getString(c.getColumnIndex("describe")));
				if (idx >= 0) {
					times[idx] = c.getString(c.getColumnIndex("content"));
				}

			}
			c.close();
			return times;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return times;

	}
	/**
	 * 更新记录时间
	 * @param  time  last_update_time, class_update_time, start_update_time, config_update_time
	 */
	public void upDateTsConfig(String content, String time) {
		db = myApplication.openRecordDB();
		Cursor cursor = null; 
		try {
			// time is the describe key. An existing row gets its content updated, otherwise a new
			// row is inserted, so each call leaves a row for that key holding content.
			cursor = db.query("ts_config", new String[]{"describe"} , "describe = ? ", 
					new String[]{time}, null, null, null);
			try {
				if (cursor.moveToNext()) {
					db.execSQL("update ts_config SET content=? where describe = ? ", new String[]{content, time});
					cursor.close();

				}else {
					db.execSQL("insert into ts_config(content,describe) values (?,?)", new Object[] { content, time});
					cursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if (cursor != null)
					cursor.close();
			}
			Log.d("info","更新TsConfig成功");
		} catch (Exception e) {
			e.printStackTrace();
		}    

	}

	/**
	 * 排除没有关联测试题的知识点
	 * @param knowledges
	 * @return
	 */
	public List<KnowledgePoint> removeNoPointKnowledge(List<KnowledgePoint> knowledges){
		List<KnowledgePoint> retResult = new ArrayList<>();

		db = myApplication.openCZKKLDB();
		Cursor cursor = null;
		try {
			// Keeps, in input order, each point whose knowledge id has at least one
			// ts_link_knowldge row; for example, if only the second of three points is linked, a
			// one-element list is returned.
			for (int i = 0; i < knowledges.size(); i++) {
				KnowledgePoint knowledgePoint = knowledges.get(i);
				String knowledgeId = knowledgePoint.getKnowledgeId();
				String sql = "select TestId from ts_link_knowldge where KnowledgeId = ?";
				cursor = db.rawQuery(sql, new String[]{knowledgeId});
				if(cursor.moveToNext()){
					retResult.add(knowledgePoint);
				}
			}
			cursor.close();
		} catch (Exception e) {
			// Points kept before a failure are still returned; an empty input yields an empty
			// list.
			e.printStackTrace();
		}
		return retResult;
	}

	/**
	 * 修改复习或拓展提交的表内容
	 * @param practiceRecordBean 服务器返回的数据，localId 学习手册中左上角的ID 
	 */
	public int updateData(SubmitHomeworkBean.TsPracticeRecord practiceRecordBean,String localId) {
		// Stays 0 when no row has this localid or when the update fails.
		int affectedRows = 0;
		Log.d("info", "localId:"+localId);
		db = myApplication.openRecordDB();
		try {
			String sql1 = "select * from ts_practice_record where localid = ?";
			Cursor cursor = db.rawQuery(sql1, new String[]{localId});

			// Only an existing local record is updated; nothing is inserted when the localid is
			// unknown.
			if (cursor.moveToNext()) {
				Log.d("info", "ddddddddddd");

				ContentValues values = new ContentValues();
				// Columns not put here, such as id and grade_id, keep their stored values.
				values.put("practice_type",practiceRecordBean.getPractice_type());
				values.put("practice_id",practiceRecordBean.getPractice_id());
				values.put("version_id",practiceRecordBean.getVersion_id());
				values.put("unit",practiceRecordBean.getUnit());
				values.put("complete_time",practiceRecordBean.getComplete_time());
				values.put("duration_time",practiceRecordBean.getDuration_time());
				values.put("submit_time",practiceRecordBean.getSubmit_time());
				values.put("score",practiceRecordBean.getScore());
				values.put("ascore",practiceRecordBean.getAscore());
				values.put("comment",practiceRecordBean.getComment());
				values.put("user_id",practiceRecordBean.getUser_id());

				affectedRows = db.update(" ts_practice_record ", values, " localid = ? ", new String[]{localId});
				Log.i("info", "affectedRows[dddddddddddddd]:"+affectedRows);
				// Shown whenever a matching row existed and update returned, whatever the affected
				// row count.
				Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
			}

			cursor.close();
		} catch (Exception e) {
			Log.e("info",e.toString());
		}
		return affectedRows;
	}

	/**
	 * 获得record下ts_test_record里面的信息
	 * @param localId 练习记录左上角的ID
	 * @return list_map 练习记录中ts_test_record的信息
	 */
	public List<Map<String, String>> getTsTestRecordMaps(int localId) {
		Log.i("info", "localId:"+localId);
		List<Map<String, String>> list_map = new ArrayList<>();
		Map<String,String> map;
		
		db = myApplication.openRecordDB();
		// localId is an int placed directly into the SQL text; one map is built per matching test
		// record.
		String sql = "select * from ts_test_record where practice_record_localid = "+localId;
		try {
			Cursor c= db.rawQuery(sql, null);
			while(c.moveToNext()){
				map = new HashMap<>();
				// Numeric columns are turned into strings by appending "", so an int 5 becomes "5"
				// and a float score 2 becomes "2.0".
				map.put("id", c.getInt(c.getColumnIndex("id"))+"");
				map.put("practice_record_localid", c.getInt(c.getColumnIndex("practice_record_localid"))+"");
				map.put("practice_record_id", c.getInt(c.getColumnIndex("practice_record_id"))+"");
				map.put("test_type", c.getInt(c.getColumnIndex("test_type"))+"");
				map.put("qstype", c.getInt(c.getColumnIndex("qstype"))+"");
				map.put("item_order", c.getInt(c.getColumnIndex("item_order"))+"");
				Log.e("info", "item_order:"+c.getInt(c.getColumnIndex("item_order")));
				map.put("qsnum", c.getInt(c.getColumnIndex("qsnum"))+"");
				map.put("test_id", c.getString(c.getColumnIndex("test_id")));
				map.put("answer", c.getString(c.getColumnIndex("answer")));
				map.put("score", c.getFloat(c.getColumnIndex("score"))+"");
				map.put("ascore", c.getFloat(c.getColumnIndex("ascore"))+"");
				map.put("comment", c.getString(c.getColumnIndex("comment")));
				// Keys match the column names exactly, including the capitalised "Mp3", so callers
				// must use the same spelling.
				map.put("Mp3", c.getString(c.getColumnIndex("Mp3")));
				map.put("user_id", c.getString(c.getColumnIndex("user_id")));
				
				list_map.add(map);
			}
			Log.i("info", "list.size():"+list_map.size());
			c.close();
			return list_map;
		} catch (Exception e) {
			Log.e("info", e.toString());
		}
		return list_map;
	}

	/**
	 * 修改复习或拓展提交的表内容
	 * @param practiceRecordBeans 服务器返回的数据，localId 学习手册中左上角的ID 
	 */
	public void updateData(List<UploadPracticeRecordBean.TsPracticeRecordBean> practiceRecordBeans, String localId) {
		// Only the first bean is used. Its id is parsed before the try, so an empty list or a
		// non-numeric id throws to the caller; an id of "42" is stored as 42.
		int practice_record_id = Integer.parseInt(practiceRecordBeans.get(0).getId());
		Log.d("info", "服务器返回的Id:"+practice_record_id);
		db = myApplication.openRecordDB();
		try {
			String sql1 = "select * from ts_practice_record where localid = ?";
			Cursor cursor = db.rawQuery(sql1, new String[]{localId});

			if (cursor.moveToNext()) {
				Log.d("info", "ccccccccccccc");

				
				ContentValues values = new ContentValues();
				// Writes the server-assigned id into the local row, unlike the single-bean
				// updateData, which leaves id untouched.
				values.put("id",practice_record_id);
				values.put("practice_type",practiceRecordBeans.get(0).getPractice_type());
				values.put("practice_id",practiceRecordBeans.get(0).getPractice_id());
				values.put("grade_id",practiceRecordBeans.get(0).getGrade_id());
				values.put("version_id",practiceRecordBeans.get(0).getVersion_id());
				values.put("unit",practiceRecordBeans.get(0).getUnit());
				values.put("complete_time",practiceRecordBeans.get(0).getComplete_time());
				values.put("duration_time",practiceRecordBeans.get(0).getDuration_time());
				values.put("submit_time",practiceRecordBeans.get(0).getSubmit_time());
				values.put("score",practiceRecordBeans.get(0).getScore());
				values.put("ascore",practiceRecordBeans.get(0).getAscore());
				values.put("comment",practiceRecordBeans.get(0).getComment());
				values.put("user_id",practiceRecordBeans.get(0).getUser_id());

				int affectedRows = db.update(" ts_practice_record ", values, " localid = ? ", new String[]{localId});
				Log.i("info", "affectedRows[cccccccccc]:"+affectedRows);
			}

			cursor.close();
		} catch (Exception e) {
			Log.e("info",e.toString());
			// The failure toast appears only for exceptions inside the try; an unknown localid
			// fails silently.
			Toast.makeText(context, "提交失败，请稍后再试！", Toast.LENGTH_SHORT).show();

		}

	}

	/**
	 * 检查作业是否已提交
	 */

	public boolean checkIsSubmit(int practiceId) {
		db = myApplication.openRecordDB();
		// Matches records for the practice id across all users, with no user_id filter.
		String sql = "select submit_time from ts_practice_record where practice_id = " + practiceId;
		try {

			Cursor c= db.rawQuery(sql, null);
			while(c.moveToNext()){
				String time = c.getString(c.getColumnIndex("submit_time"));
				Log.d("info", "time11111111111111111111111:"+time);
				// Any submit_time other than this fixed literal counts as submitted, including a
				// null time, because equals returns false for null. No rows, or only rows with the
				// literal, give false.
				if(!"1970-01-01 00:00:00".equals(time)){
					return true;//已有提交时间，说明已提交
				}

			}
			c.close();
		} catch (Exception e) {
			Log.e("info",e.toString());

		}
		return false;
	}

	public List<String> getTestIds(String workId){
		db = myApplication.openRecordDB();

		// Same query as the count in getHomeworks, but returns the ids themselves.
		String sql = "select test_id from ts_homework_test where work_id = ?";
		List<String> strs = new ArrayList<String>();
		Cursor c = null;
		try {
			c = db.rawQuery(sql, new String[]{workId});
			while(c.moveToNext()){
				strs.add(c.getString(c.getColumnIndex("test_id")));

			}
		} catch (Exception e) {
			// 查询失败时返回已读取的部分
		}finally{
			if(c != null && !c.isClosed()){
				c.close();
			}
		}
		return strs;
	}


	/**
	 * Averages the item_order 0 level over all given test ids using integer division, e.g. a total
	 * of 7 over 3 ids gives 2, and no ids give 0. Levels are read as strings and parsed. A value
	 * that is not numeric throws, and the catch skips the rest of that id's rows while keeping what
	 * was already added.
	 */
	public int getAverageLevel(List<String> strs) {
		Log.d("info", "testIds.size():"+strs.size());
		db = myApplication.openRecordDB();
		int total = 0;
		for(int i = 0; i < strs.size(); i++){
			// The test id is matched against word_id, and each id may contribute several rows
			// while the divisor counts ids; for example, rows 2 and 3 for one id and 4 for another
			// give 9 / 2 = 4.
			String sql = "select level from ts_personal_wordpart_level where word_id = ? and item_order == 0";
			Cursor cursor = db.rawQuery(sql, new String[]{strs.get(i)});
			try {
				while ( cursor.moveToNext()) {
					String level = cursor.getString(cursor.getColumnIndex("level"));
					Log.d("info", "level:"+level);
					total = total + Integer.parseInt(level);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally{
				if(cursor != null && !cursor.isClosed()){
					cursor.close();
				}

			}
		}
		Log.d("info", "total:"+total);
		return strs.isEmpty() ? 0 : total / strs.size();

	}

	/**
	 * Returns true when at least one ts_link_knowldge row links the knowledge id; this is the same
	 * check removeNoPointKnowledge applies per point. A failed query gives false.
	 */
	public boolean checkTestId(String knowledgeId){
		db = myApplication.openCZKKLDB();
		boolean isTest = false;
		Cursor cursor = null;
		try {
			String sql = "select TestId from ts_link_knowldge where KnowledgeId = ?";
			cursor = db.rawQuery(sql, new String[]{knowledgeId});
			if(cursor.moveToNext()){
				isTest = true;
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isTest;
	} 


}
