/*
 * Reads and writes one learner's dictation practice levels for words and sentences in the record
 * database from MyApplication.openRecordDB. Words live in ts_personal_wordpart_level by word_id:
 * the item_order 11 row holds this exercise's own level and the item_order 0 row a combined total.
 * Sentences live in ts_personal_knowledge_level with knowledge_type 7. Every method fetches the
 * database into the shared db field before querying, so the methods can be called in any order.
 * The read paths treat a missing row as level 0, and sort and getLevel repeat the same lookups
 * over a list of Kwtx items.
 */
package com.brivetro.student1.dal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.entity.Kwtx;
import com.brivetro.student1.entity.PracticeRecord;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 单词和短语、句子练习模块的数据访问层
 */

public class ListenWriteDao {

    /**
     * Overwritten at the start of every method, so it only ever holds the handle from the most
     * recent openRecordDB call.
     */
    private SQLiteDatabase db;
    private Context context;
    private MyApplication myApplication = MyApplication.getMyApplication();
    /**
     * Produces the text written to last_time by both update methods, in year-month-day
     * hour:minute:second form.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public ListenWriteDao(Context context) {
        this.context = context;
    }

    /**
     * 查询某个单词的熟练度记录
     * @param get_txId
     * @return
     */
    public PracticeRecord getWordLevel(String get_txId) { 
        Log.d("info", "get_txId:"+get_txId);
        // Returned on every path, including after an exception, when its fields keep whatever
        // PracticeRecord starts with.
        PracticeRecord record = new PracticeRecord();
        db = myApplication.openRecordDB();
        Cursor c = null;
        String sql="";
        try {
            // Reads only the item_order 11 row, which holds this exercise's own level, not the
            // item_order 0 total that updateWordLevel derives.
            sql = "select * from ts_personal_wordpart_level where word_id = ? and item_order = 11";
            c = db.rawQuery(sql, new String[]{String.valueOf(get_txId)});
            // Only the first matching row is used. No row means the word was never practised here,
            // so all three counters become 0.
            if (c.moveToNext()) {
                record.setLevel(c.getInt(c.getColumnIndex("level")));
                record.setPracticeTimes(c.getInt(c.getColumnIndex("practice_times")));
                record.setRightTimes(c.getInt(c.getColumnIndex("right_times")));
            } else {
                record.setLevel(0);
                record.setPracticeTimes(0);
                record.setRightTimes(0);
            }
        } catch (Exception e) {
            Log.e("info", "查单词短语熟练度异常：" + e);
            // The finally block still runs after this return and closes the cursor.
            return record;
        }finally
        {
               if(c!=null&&!c.isClosed()){
            	   c.close();
               }
        }
        return record;
    }
    
    /**
     * 查询某个句子的熟练度记录
     * @param get_txId
     * @return
     */
    public PracticeRecord getSentenceLevel(String get_txId) {
        Log.d("info", "get_txId:"+get_txId);
        PracticeRecord record = new PracticeRecord();
        db = myApplication.openRecordDB();
        String sql;
        Cursor c=null;
        try {
            // The knowledge_type 7 filter matches the rows that updateSentenceLevel writes.
            sql = "select * from ts_personal_knowledge_level where knowledge_id = ? and knowledge_type = 7";
            c = db.rawQuery(sql, new String[]{String.valueOf(get_txId)});
            if (c.moveToNext()) {
                record.setLevel(c.getInt(c.getColumnIndex("level")));
                record.setPracticeTimes(c.getInt(c.getColumnIndex("practice_times")));
                record.setRightTimes(c.getInt(c.getColumnIndex("right_times")));
            } else {
                record.setLevel(0);
                record.setPracticeTimes(0);
                record.setRightTimes(0);
            }
        } catch (Exception e) {
            Log.e("info", "查句子熟练度异常：" + e);
            return record;
        }finally
        {
               if(c!=null&&!c.isClosed()){
            	   c.close();
               }
        }
        return record;
    }

    /**
     * 更新某个单词的熟练度
     * @param record
     * @param id
     * @param userId
     */
    public void updateWordLevel(PracticeRecord record,String id,int userId) {
        // One timestamp is taken so that both rows written below get the same last_time.
        String lastTime = sdf.format(new Date());
        Log.d("info", "level:"+record.getLevel());
        db = myApplication.openRecordDB();
        // No item_order filter here: every row of the word is read, both to sum levels and to
        // learn whether its 0 or 11 row exists.
        String sql = "select * from ts_personal_wordpart_level where word_id = ?";
        Cursor c = db.rawQuery(sql, new String[]{String.valueOf(id)});
        int count = 0 ;
        boolean isRecord = false;
        //统计先前熟练度
        while(c.moveToNext()){
            // Rows whose item_order is neither 0 nor 11 are per-item levels, and their sum forms
            // the base of the total.
            if (0 != c.getInt(c.getColumnIndex("item_order"))&&11!=c.getInt(c.getColumnIndex("item_order"))) {
                count += c.getInt(c.getColumnIndex("level"));
            } else {
                isRecord = true;
            }
        }
        //加上最新的词的熟练度
        count+=record.getLevel();
        // isRecord is true when the word already has a 0 or 11 row. If only other item_order rows
        // exist, the 0 and 11 rows are inserted below.
        if (isRecord ) {// 曾经练习过则更新
            // If only one of the 0 and 11 rows exists, the update for the other matches nothing
            // and no row is inserted for it. The total uses integer division: stored item levels
            // 30 and 20 plus a new level 5 give 55 / 11 = 5.
            sql = "update ts_personal_wordpart_level set level = "+record.getLevel()+" ,practice_times = " + record.getPracticeTimes()+" ,right_times = "+record.getRightTimes()+" ,last_time = '"+lastTime+"' ,type = 0 where word_id = ?"
                    + " and item_order = 11" ;
            db.execSQL(sql, new Object[]{String.valueOf(id)});
            sql = "update ts_personal_wordpart_level set level = "+(count/11)+" ,practice_times = " + record.getPracticeTimes()+" ,right_times = "+record.getRightTimes()+" ,last_time = '"+lastTime+"' ,type = 0 where word_id = ?"
                    + " and item_order = 0" ;
            db.execSQL(sql, new Object[]{String.valueOf(id)});
        }else{//插入初始化记录
            sql = "insert into ts_personal_wordpart_level(type,word_id,item_order,user_id,practice_times,right_times,level,last_time) values (?,?,?,?,?,?,?,?)";
            db.execSQL(sql, new Object[] { 0,id, 11, userId, record.getPracticeTimes(), record.getRightTimes(), record.getLevel(), lastTime });
            
            sql = "insert into ts_personal_wordpart_level(type,word_id,item_order,user_id,practice_times,right_times,level,last_time) values (?,?,?,?,?,?,?,?)";
            // The total includes any other item levels already stored. With no other items it is
            // just level / 11. Example: level 5 gives 0.
            db.execSQL(sql, new Object[] { 0,id, 0, userId, record.getPracticeTimes(), record.getRightTimes(), count/11, lastTime });//插入总熟练度
        }
        c.close();
    }
    
    /**
     * 更新某个句子的熟练度
     * @param record
     * @param id
     * @param userId
     */
    public void updateSentenceLevel(PracticeRecord record,String id,int userId) {
        String lastTime = sdf.format(new Date());
        Log.d("info", "level:"+record);
        db = myApplication.openRecordDB();
        String sql = "select * from ts_personal_knowledge_level where knowledge_id = ? and knowledge_type = 7";
        Cursor c = db.rawQuery(sql, new String[]{String.valueOf(id)});
        //查询出来说明之前听写过
        if (c.moveToNext() ) {// 练习过则更新
            sql = "update ts_personal_knowledge_level set level = "+record.getLevel()+" ,knowledge_type = 7 , practice_times = " + record.getPracticeTimes()+" ,right_times = "+record.getRightTimes()+" ,last_time = '"+lastTime+"' where knowledge_id = ? and knowledge_type = 7";
            db.execSQL(sql, new Object[]{String.valueOf(id)});
        }else{//插入初始化记录
        	//knowledge_type =7 表示听写句子
            sql = "insert into ts_personal_knowledge_level (knowledge_type,knowledge_id,user_id,practice_times,right_times,level,last_time) values ( 7, ?,"+userId+","+record.getPracticeTimes()+","+record.getRightTimes()+","+record.getLevel()+",'"+lastTime+"' )";
            // Only the id is a bound argument. userId, the counts, the level and the time are
            // already part of the SQL text.
            db.execSQL(sql, new Object[]{String.valueOf(id)});
        }
        c.close();
    }

   
    /**
     * 将考纲单元词列表中的词按熟练度递增排序
     * @param ListkwtxList
     * @param type 0-表示词，1-表示句子
     * @return
     */
	public List<Kwtx> sort(List<Kwtx> ListkwtxList, int type) {
		// Words are looked up by get_txId and sentences by getJzId. Each found level is written
		// into the Kwtx object itself, so the caller's list is changed in place and then returned.
		db = myApplication.openRecordDB();
		String sql = "";
		//查询单词熟练度
		for (int i = 0; i < ListkwtxList.size(); i++) {
			String[] args = null;
			if (type == 0) {
				sql = "select level from ts_personal_wordpart_level where word_id = ? and item_order = 11";
				args = new String[]{String.valueOf(ListkwtxList.get(i).get_txId())};
			} else if (type == 1) {
				sql = "select level from ts_personal_knowledge_level where knowledge_id = ? and knowledge_type = 7";
				args = new String[]{String.valueOf(ListkwtxList.get(i).getJzId())};
			}
			Cursor c=null;
			try {
				c = db.rawQuery(sql, args);
				// An item with no stored row keeps whatever level it already carried.
				if (c.moveToNext()) {  
					ListkwtxList.get(i).setLevel(c.getInt(c
					.getColumnIndex("level")));
				}
			} catch (Exception e) {
				Log.e("info", "设置熟练度时异常：" + e);
			}finally
			{
				   if(c!=null&&!c.isClosed()){
					   c.close();
				   }
			}
		}
		
		//按熟练度升序排列
		Collections.sort(ListkwtxList, new Comparator<Kwtx>() {

			@Override
			public int compare(Kwtx lhs, Kwtx rhs) {
				// Sorts in ascending order: levels 3, 0, 2 become 0, 2, 3. Collections.sort is
				// stable, so items with equal levels keep their input order.
				return (lhs.getLevel() < rhs.getLevel()) ? -1 : (lhs
						.getLevel() > rhs.getLevel()) ? 1 : 0;
			}
		});

		return ListkwtxList;
	}
	
	/**
	 * 查初始熟练度
	 * @param kwtxList
	 * @param type
	 * @return
	 */
	public Map<String, Integer> getLevel(List<Kwtx> kwtxList,int type) {
		// Keys are always get_txId, even for sentences, whose level is found through getJzId.
		Map<String, Integer> map = new HashMap<String, Integer>();
		String sql;
		db = myApplication.openRecordDB();
		Cursor c = null;
		try {
			for (int i = 0; i < kwtxList.size(); i++) {
				String[] args = null;
				// Any type other than 0 is treated as a sentence here, whereas sort handles only 0
				// and 1.
				if (type == 0) {
					sql = "select * from ts_personal_wordpart_level where word_id = ? and item_order = 11";
					args = new String[]{String.valueOf(kwtxList.get(i).get_txId())};
				} else {
					sql = "select * from ts_personal_knowledge_level where knowledge_id = ? and knowledge_type = 7";
					args = new String[]{String.valueOf(kwtxList.get(i).getJzId())};
				}

				c = db.rawQuery(sql, args);
				if (c.moveToNext() ) {
					map.put(kwtxList.get(i).get_txId(),
							c.getInt(c.getColumnIndex("level")));
				} else {
					map.put(kwtxList.get(i).get_txId(), 0);
				}
				// Each cursor is closed inside the loop. The finally block covers a cursor left
				// open when an exception breaks out.
				c.close();
			}
		} catch (Exception e) {
			// An exception ends the whole loop, so the map holds only the items processed before
			// the failure.
			Log.e("info", "查初始熟练度异常：" + e);
		}finally
		{
			   if(c!=null&&!c.isClosed()){
				   c.close();
			   }
		}

		return map;

	}
}
