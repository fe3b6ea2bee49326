/*
 * Links the word entity to local storage and shared preferences. recite_words_Data loads the words
 * of the version, grade and unit IDs kept in shared preferences into Basis_recite_words objects
 * that carry each word's stored mastery level. After a round, submit_word_level writes each word's
 * result as a log row, then rebuilds that word's summary row, the row with item_order "0", from
 * its other rows of type "0". The calls are expected in that order: load, change questionLevel
 * during practice, submit. Small helpers format the current time and a seconds count, and copy
 * string arrays from resources.
 */
package com.brivetro.student1.entity;

import android.content.Context;
import android.text.format.Time;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.utils.SqlHelper;
import com.brivetro.student1.utils.ShareHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考试辅助类
 *
 */
public class Basis_recite_words_Assist {

	private Context context;
	private SqlHelper sql;
	private ShareHelper share;
	
	/**
	 * Both storage helpers are built from the same Context, which is also kept for reading
	 * resource arrays.
	 */
	public Basis_recite_words_Assist(Context context) {
		this.context = context;
		share = new ShareHelper(context);
		sql = new SqlHelper(context);
	}
	
	/**
	 * 重新统计单词掌握程度
	 * @param word_id
	 * @param type
	 */
	private void anew_count_word_proficiency(String word_id, String type) {
		List<Map<String, String>> list = sql.queryWordLogs(word_id, type);
		if(list != null && list.size() > 0) {
			// The first row whose item_order is "0" is taken as the summary and removed from the
			// list, so it is not counted in its own totals.
			Map<String, String> map_2 = null;
			//查询是否存在总结数据
			for(Map<String, String> map : list) {
				if(map.get("item_order").equals("0")){
					map_2 = map;
					// The break right after remove is needed: going on with a for-each over a list
					// after removing from it throws ConcurrentModificationException.
					list.remove(map_2);
					break;
				}
			}
			if(map_2 != null && map_2.size() >= 0) {
				this.count_word_proficiency(list, map_2);
				sql.updateWordLog(map_2);
			} else {
				// No summary row yet: totals come from all fetched rows and a new row is inserted
				// with an empty id and item_order "0".
				map_2 = new HashMap<String, String>();
				this.count_word_proficiency(list, map_2);
				map_2.put("id", "");
				map_2.put("type", type);
				map_2.put("word_id", word_id);
				map_2.put("item_order", "0");
				map_2.put("user_id", MyApplication.getUserId()+"");
				map_2.put("temp1", "");
				map_2.put("temp2", "");
				map_2.put("temp3", "");
				sql.insertWordLog(map_2);
			}
		} else {
			// No log rows at all for this word and type: a summary row with all counts and level
			// at zero is inserted.
			Map<String, String> maplog_2 = new HashMap<String, String>();
			maplog_2.put("id", "");
			maplog_2.put("type", type);
			maplog_2.put("word_id", word_id);
			maplog_2.put("item_order", "0");
			maplog_2.put("user_id", MyApplication.getUserId()+"");
			maplog_2.put("practice_times", "0");
			maplog_2.put("right_times", "0");
			maplog_2.put("level", "0");
			maplog_2.put("last_time", get_NowTime());
			maplog_2.put("temp1", "");
			maplog_2.put("temp2", "");
			maplog_2.put("temp3", "");
			sql.insertWordLog(maplog_2);
		}
	}
	
	/**
	 * 根据每一个单词的数据统计掌握程度
	 * @param list
	 * @param map
	 */
	private void count_word_proficiency(List<Map<String, String>> list,
			Map<String, String> map) {
		// Sums level, practice_times and right_times over the given rows and writes them into map.
		// The level sum is divided by 11 and truncated, e.g. levels 5, 8 and 10 sum to 23, giving
		// "2". An empty list gives zeros; a missing or non-numeric value makes the parse calls
		// throw.
		float level = 0;
		int practice_times = 0;
		int right_times = 0;
		for(Map<String, String> map_2 :  list) {
			level += Float.parseFloat(map_2.get("level"));
			practice_times += Integer.parseInt(map_2.get("practice_times"));
			right_times += Integer.parseInt(map_2.get("right_times"));
		}
		map.put("practice_times", practice_times+"");
		map.put("right_times", right_times+"");
		map.put("level", (int)(level/11)+"");
		map.put("last_time", get_NowTime());
	}
	/**
	 * 当前时间转换
	 * @param time
	 * @return
	 */
	private String setTimeint(int time){
		// Pads single digits with a leading zero, e.g. 7 becomes "07", while 12 and negative
		// values stay as they are.
		return (time >= 0 && time < 10) ? "0"+time : time+"";
	}
	/**
	 * 结果数据显示统计
	 * @param list
	 * @return
	 */
	public Map<String, Integer> Results_display_data(List<Basis_recite_words> list){
		// Maps each word ID to its pre-round level truncated to an int, e.g. 2.7 becomes 2; a
		// repeated ID keeps the last word's value.
		Map<String, Integer> map = new HashMap<String, Integer>();
		for(Basis_recite_words r_w : list){
			map.put(r_w.getWordId(), (int)r_w.getQuestionoldLevel());			
		}
		return map;
	}
	/**
	 * 获取问题样式
	 * @return
	 */
	public List<String> getQuestionPattern() {
		List<String> list = new ArrayList<String>();
		// Copies the resource array into a new ArrayList, so callers may add or remove items
		// without touching the resources.
		String[] arr_all = context.getResources().getStringArray(R.array.question_type_en_all);
		for (String item : arr_all) {
			list.add(item);
		}
		return list;
	}
	/**
	 * 获取掌握程度状态
	 * @return
	 */
	public List<String> getQuestionStatus() {
		List<String> list = new ArrayList<String>();
		String[] arr_all = context.getResources().getStringArray(R.array.question_item_status);
		for (String item : arr_all) {
			list.add(item);
		}
		return list;
	}
	/**
	 * 获取当前时间
	 * @return
	 */
	public String get_NowTime() {
		StringBuffer sb = new StringBuffer();
		Time t = new Time();
		t.setToNow();
		// Time counts months from 0, hence the +1; every field after the year goes through
		// setTimeint, giving fixed-width text shaped like year-MM-dd 09:05:03.
		sb.append(t.year)
				.append("-")
				.append(setTimeint(t.month + 1))
				.append("-")
				.append(setTimeint(t.monthDay))
				.append(" ")
				.append(setTimeint(t.hour))
				.append(":")
				.append(setTimeint(t.minute))
				.append(":").append(setTimeint(t.second));
		return sb.toString();
	}

	/**
	 * @param num
	 *            总共时间，以秒为单位
	 * @return 转化成00:00的格式
	 */
	public String numToMinute(int num) {
		StringBuffer sb = new StringBuffer();
		// Splits whole seconds into minutes and seconds, each padded to two digits, e.g. 125 gives
		// "02:05"; minutes are not capped, so 6000 gives "100:00".
		int minute = num / 60;
		if (minute >= 10) {
			sb.append(minute);
		} else {
			sb.append("0" + minute);
		}
		sb.append(":");
		int second = num % 60;
		if (second >= 10) {
			sb.append(second);
		} else {
			sb.append("0" + second);
		}
		return sb.toString();
	}
	
	/**
	 * 获取本次记忆背诵的数据
	 * @return
	 */
	public List<Basis_recite_words> recite_words_Data() {
		List<Basis_recite_words> list = new ArrayList<Basis_recite_words>();
		//取出此次背诵的单词ID
		String versionID = share.getString("versionId"),
			   gradeID = share.getString("gradeId"), 
			  	unitID = share.getString("unitId");
		// Each ID returned for the stored version, grade and unit yields one entry in the result,
		// in the same order.
		List<String> list_id = sql.queryWordIds(versionID, gradeID, unitID);
		Basis_recite_words b_ss;
		Recite_WordsBasic basis;
		Map<String, String> listMap;
		for(String ID : list_id) {
			basis = sql.queryWordBasic(ID);
			b_ss = new Basis_recite_words().WordId(ID)
															.WordText(basis.getWordText())
															.PhoneticAm(basis.getPhoneticAm())
															.PhoneticEn(basis.getPhoneticEn())
															.Meaningtext(basis.getMeaning());
			b_ss.setInterferenceAnswerList(sql.queryInterferenceWords(b_ss.getWordText()));
			// When the stored log has a level, both the old and the current level start from it;
			// otherwise the current level is 0 and the old level keeps its default 0.
			listMap = sql.queryWordLog(ID, "11", "0");
			String level = listMap.get("level");
			if(level != null && level.length() > 0) {
				b_ss.setQuestionoldLevel(Float.parseFloat(level));
				b_ss.setQuestionLevel(Float.parseFloat(level));
			} else {
				b_ss.setQuestionLevel(0);
			}
			list.add(b_ss);
		}
		return list;
	}
	
	/**
	 * 获取本次记忆背诵的测试数据
	 * @return
	 */
	public List<Basis_recite_words> recite_words_testData() {
		// Uses a hard-coded list of eleven IDs instead of the shared-preference selection and
		// takes the first item of queryWordLevels as the stored level, so that query has to return
		// at least one item. No distractor list is set here.
		List<Basis_recite_words> list = new ArrayList<Basis_recite_words>();
		//固定的测试单词ID
		List<String> list_id = new ArrayList<String>();
		list_id.add("10004097");
		list_id.add("10004107");
		list_id.add("10004209");
		list_id.add("10004489");
		list_id.add("10005155");
		list_id.add("10005160");
		list_id.add("10005165");
		list_id.add("10005419");
		list_id.add("10005593");
		list_id.add("10006154");		
		list_id.add("10004110");
		Basis_recite_words b_ss;
		Recite_WordsBasic basis;
		List<String> listMap;
		for(String ID : list_id) {
			basis = sql.queryWordBasic(ID);
			b_ss = new Basis_recite_words().WordId(ID)
															.WordText(basis.getWordText())
															.PhoneticAm(basis.getPhoneticAm())
															.PhoneticEn(basis.getPhoneticEn())
															.Meaningtext(basis.getMeaning());
			listMap = sql.queryWordLevels(ID);
			String level = listMap.get(0);
			if(level != null && level.length() > 0) {
				b_ss.setQuestionoldLevel(Float.parseFloat(level));
				b_ss.setQuestionLevel(Float.parseFloat(level));
			} else {
				b_ss.setQuestionLevel(0.0f);
			}
			list.add(b_ss);
		}
		return list;
	}
	
	/**
	 * 结束测试，提交掌握程度
	 * @param list
	 */
	public void submit_word_level(List<Basis_recite_words> list) {
		Map<String, String> map;
		String word_id;
		for(Basis_recite_words b_ss : list) {
			word_id = b_ss.getWordId();
			// Queries with the same arguments recite_words_Data reads from, so the level saved
			// here is the one loaded next time.
			map = sql.queryWordLog(word_id, "11", "0");
			if(map.size() > 0){
				map.put("practice_times", "" + (Integer.parseInt(map.get("practice_times")) + 1));
				// A practice counts as right only when the level rose during the round, e.g. old
				// 2.0 and new 3.0 adds one, while an equal or lower level leaves right_times
				// unchanged; the level is stored truncated to an int.
				map.put("right_times", "" + (b_ss.getQuestionLevel() > b_ss.getQuestionoldLevel() ? Integer.parseInt(map.get("right_times")) + 1 : Integer.parseInt(map.get("right_times"))));
				map.put("level", "" + (int)b_ss.getQuestionLevel());
				map.put("last_time",get_NowTime());
				sql.updateWordLog(map);
			} else {
				// No row yet: the map returned by the query is filled in and inserted as a first
				// practice, with right_times 1 or 0 by the same rule.
				map.put("id", "");
				map.put("type", "0");
				map.put("word_id", word_id);
				map.put("item_order", "11");
				map.put("user_id", MyApplication.getUserId()+"");
				map.put("practice_times", "1");
				map.put("right_times", "" + (b_ss.getQuestionLevel() > b_ss.getQuestionoldLevel() ? 1 : 0));
				map.put("level", "" + (int)b_ss.getQuestionLevel());
				map.put("last_time",get_NowTime());
				map.put("temp1", "");
				map.put("temp2", "");
				map.put("temp3", "");
				sql.insertWordLog(map);
			}
			// Must run after the row above is written, since the summary is rebuilt from the
			// stored rows of type "0".
			this.anew_count_word_proficiency(b_ss.getWordId(), "0");
		}
	}
}
