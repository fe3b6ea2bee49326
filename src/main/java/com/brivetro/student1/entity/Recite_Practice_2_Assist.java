/*
 * Updates and records word-practice results through a ReciteWordsSql store. OneWordParkLevel first
 * adjusts one level row per answered question, keyed by word id and item order. It then calls
 * submit_word_all_level to rebuild that word's summary row, the row whose item_order is "0", from
 * the word's other rows. SavePracticeRecord stores a practice record and reads it back, and the
 * two SaveTestRecord overloads write one test row per question, linked through that record's local
 * id. getTsTestRecordMap builds similar rows as maps instead of writing them, and every row is
 * stamped with MyApplication.getUserId().
 */
package com.brivetro.student1.entity;

import android.content.Context;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.utils.PracticeRecordBean;
import com.brivetro.student1.utils.ReciteWordsSql;
import com.brivetro.student1.utils.SharedPrefsHelper;
import com.brivetro.student1.utils.StringUtils;
import com.brivetro.student1.utils.TestRecordBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *
 * 背单词模式的 辅助类
 *
 * */
public class Recite_Practice_2_Assist {
	//数据仓库
	private ReciteWordsSql sql;
	//sp仓库
	private SharedPrefsHelper share;
	/**
	 * Every method reads and writes through the ReciteWordsSql built here from the given Context.
	 */
	public Recite_Practice_2_Assist(Context mContext){
		sql=new ReciteWordsSql(mContext);
	}
	//这里经过数据库 获取总的当前题目的单词掌握等级
	/****
	 * 单个单词的掌握等级修改
	 * @param mList 改变掌握等级的集合
	 *
	 * */
	public void OneWordParkLevel(List<Recite_Question> mList) {

		// Each question updates its own row, but after the loop only the first question's word id
		// gets its summary recomputed, so other word ids in the list keep their old summary. An
		// empty list skips the loop and then fails at mList.get(0) with IndexOutOfBoundsException.
		for(Recite_Question mQuestion:mList){
			//这里Recite_Question 是字词看记忆 的部分
			Map<String, String> autoMap = sql.getWordpartLevelByOrder(mQuestion.getWordId(), ""+mQuestion.getRstyle());

			// A non-null word_id means the lookup found an existing row; otherwise a fresh row is
			// inserted in the else branch.
			if (autoMap.get("word_id") != null) {
				//……更新等级
				autoMap.put("practice_times", Integer.parseInt(autoMap.get("practice_times")) + 1 + "");
				// The level before this answer is kept on the question as its start level.
				float level = Integer.parseInt(autoMap.get("level"));
				mQuestion.setStartlevel((int) level);
				// A right answer sets the level straight to 100, while a wrong one keeps 30
				// percent of it, truncated to int when stored. For example, 80 gives 24, and 5
				// gives 1.5, which truncates to 1.
				if (mQuestion.isrAnswer()) {
					//做对了
					level = 100;
					autoMap.put("right_times", Integer.parseInt(autoMap.get("right_times")) + 1 + "");
				} else {
					//做错了
					level = level * (float) 0.3;
				}
				mQuestion.setTlevel((int) level);
				autoMap.put("level", (int) level + "");
				autoMap.put("last_time", StringUtils.currentTime());
				sql.updateWordpartLevelAll(autoMap);
			} else {
				// A first attempt starts a row with practice_times 1, right_time 1 or 0 and level
				// 100 or 0, and records 0 as the question's start level.
				Personal_Wordpart_Level autoBean = new Personal_Wordpart_Level();
				autoBean.setType("0");
				autoBean.setWord_id(mQuestion.getWordId());
				autoBean.setItem_order("" + mQuestion.getRstyle());
				autoBean.setUser_id(MyApplication.getUserId()+"");
				autoBean.setPractice_times("1");
				autoBean.setRight_time(mQuestion.isrAnswer() ? "1" : "0");
				autoBean.setLevel(mQuestion.isrAnswer() ? "100" : "0");
				mQuestion.setStartlevel(0);
				mQuestion.setTlevel(mQuestion.isrAnswer() ? 100 : 0);
				autoBean.setLast_time(StringUtils.currentTime());
				sql.insertWordpartLevel(autoBean);
			}
		}

		//……更新totallevel
		submit_word_all_level(mList.get(0).getWordId());
	}
	/**
	 * Inserts the record, then reads it back by practice id and completion time. SaveTestRecord
	 * links its rows through getLocalid(), so the record passed there needs its local id filled
	 * in.
	 */
	public PracticeRecordBean SavePracticeRecord( PracticeRecordBean mRecord){
		sql.insertPracticeRecord(mRecord);
		return sql.getPracticeRecord(mRecord.getPracticeId(), mRecord.getCompleteTime());
	}
	/**
	 * 保存试题的方法
	 */
	public void SaveTestRecord(PracticeRecordBean pRecord,List<Recite_Question> mList){
		// Each question becomes one test row scored 100 if answered right and 0 otherwise, out of
		// a full score of 100.
		for(Recite_Question mBean:mList) {
			TestRecordBean mRecoder = new TestRecordBean();
			mRecoder.setPracticeRecordLocalId(pRecord.getLocalid());//实战id 这 ......
			mRecoder.setTestType("3");//代表背单词
			mRecoder.setItemOrder(""+mBean.getRstyle());//这里集合全是一样测试类别题目
			// qsNum takes the practice record's ascore here, whereas the word-list overload below
			// always sets it to "1".
			mRecoder.setQsNum(pRecord.getAscore());//题目的总值
			mRecoder.setTestId(mBean.getWordId());//提的id

			mRecoder.setAnswer(mBean.getrAnswert());//学生的答案
			mRecoder.setScore(mBean.isrAnswer() ? "100" : "0");//分数

			mRecoder.setAScore("100");//满分
			mRecoder.setUserId("" + MyApplication.getUserId());//用户id
			mRecoder.setMp3("");
			sql.insertTestRecord(mRecoder);
		}
	}

	/**用于保存听写转换api接口的数据入口*/
	public List<Map<String, String>> getTsTestRecordMap(List<Basis_recite_words> mList, String item_order, String mPracticeId) {
		// Builds rows only and writes nothing. Each word gives one map with the same fixed keys, a
		// null answer becomes an empty string, and the score is copied as text.
		List<Map<String, String>> mListMap = new ArrayList<Map<String, String>>();
		for (Basis_recite_words mQuestion : mList) {
			Map<String, String> map = new HashMap<>();
			map.put("id", "");
			// Every map gets this same localid and an empty id and practice_record_id; test_type
			// is "1" here, unlike the "3" that both SaveTestRecord overloads store.
			map.put("localid", "999");
			map.put("practice_record_localid", mPracticeId);
			map.put("practice_record_id", "");
			map.put("test_type", "1");
			map.put("qstype", "");
			map.put("item_order", item_order);
			map.put("qsnum", "1");
			map.put("test_id", mQuestion.getWordId());// wordid题目id
			map.put("answer", mQuestion.getUseranswer() == null ? "" : mQuestion.getUseranswer());
			map.put("score", mQuestion.getScore() + "");
			map.put("ascore", "100");
			map.put("comment", "");
			map.put("Mp3", "");
			map.put("user_id", MyApplication.getUserId() + "");
			mListMap.add(map);
		}
		return mListMap;
	}

	/**
	 * 总分submit
	 *
	 * @param mWordId
	 */
	public void submit_word_all_level(String mWordId) {
		// The word's rows include its summary row, the one with item_order "0", if one exists;
		// every other row adds its practice_times, right_times and level to the running totals.
		List<Map<String, String>> autoLevelList = sql.getWordpartLevelMaps(mWordId);

		int rtimesTotal = 0, ltimesTotal = 0;

		float levelTotal = 0;

		Map<String, String> totalAll = null;
		for (Map<String, String> autoMap : autoLevelList) {
			// A row with a null item_order throws NullPointerException here. The check is an exact
			// string match, so a value such as "00" is not treated as the summary.
			if (autoMap.get("item_order").equals("0")) {
				totalAll = autoMap;
			} else {
				rtimesTotal += Integer.parseInt(autoMap.get("practice_times"));
				ltimesTotal += Integer.parseInt(autoMap.get("right_times"));
				levelTotal += Integer.parseInt(autoMap.get("level"));
			}
		}
		if (totalAll != null) {
			totalAll.put("practice_times", rtimesTotal + "");
			totalAll.put("right_times", ltimesTotal + "");
			// The summary row is left out of the count, so the level is the average of the other
			// rows: levels 100 and 30 give 130 / 2 = 65. Float division means a word with only the
			// summary row gives 0 / 0 = NaN, which casts to 0.
			totalAll.put("level", (int) (levelTotal / (autoLevelList.size() - 1)) + "");
			totalAll.put("last_time", StringUtils.currentTime());
			sql.updateWordpartLevelAll(totalAll);
		} else {
			Personal_Wordpart_Level autoBean = new Personal_Wordpart_Level();
			autoBean.setType("0");
			autoBean.setWord_id(mWordId);
			autoBean.setItem_order("0");
			autoBean.setUser_id(MyApplication.getUserId()+"");
			autoBean.setPractice_times(rtimesTotal + "");
			autoBean.setRight_time(ltimesTotal + "");
			// With no summary row yet, every returned row counts in the average, e.g. levels 100
			// and 30 give 65. An empty lookup gives 0 / 0 = NaN and so a level of 0.
			autoBean.setLevel((((int) (levelTotal / autoLevelList.size())) + ""));
			autoBean.setLast_time(StringUtils.currentTime());
			sql.insertWordpartLevel(autoBean);
		}
	}
	//Flag 1字母题 2句子拼写
	public void SaveTestRecord(PracticeRecordBean pRecord,List<Basis_recite_words> mList,String Flag){
		// Flag becomes the item order of every row; score and mp3 come from each word, and a null
		// mp3 or answer is stored as an empty string.
		for(Basis_recite_words mBean:mList){
			TestRecordBean mRecoder=new TestRecordBean();

			mRecoder.setPracticeRecordLocalId(pRecord.getLocalid());//实战id 这 ......
			mRecoder.setTestType("3");//代表背单词
			mRecoder.setItemOrder(Flag);
			mRecoder.setQsNum("1");//题目的总值
			mRecoder.setTestId(mBean.getWordId());//提的id

			mRecoder.setAnswer(mBean.getUseranswer() == null ? "" : mBean.getUseranswer());
			mRecoder.setScore("" + mBean.getScore());//分数
			mRecoder.setAScore("100");//满分
			mRecoder.setUserId(MyApplication.getUserId()+"");//用户id
			mRecoder.setMp3(mBean.getMp3() != null ? mBean.getMp3() : "");
			sql.insertTestRecord(mRecoder);
		}

	}
}
