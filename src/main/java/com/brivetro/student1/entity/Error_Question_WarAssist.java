/*
 * Runs the error-question battle: it builds question lists from local storage (target questions
 * plus up to six similar "interference" questions), numbers them with Chinese numerals, and after
 * a round writes the results back. Return_Database is the write-back entry point; for every
 * question it updates the knowledge level, the whole-question and per-item level rows, and a
 * practice record with one test record per item. Depending on the outcome code it then removes the
 * question from the personal bank or adds it through StuHttpManager, mirroring the change in the
 * local ClassicLevelDao tables. Level values combine a time-decayed old level with the current
 * correct rate.
 */
package com.brivetro.student1.entity;

import android.content.Context;
import android.text.format.Time;
import android.util.Log;
import android.widget.Toast;

import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.utils.ExamScorer;
import com.brivetro.student1.utils.ClassicLevelDao;
import com.brivetro.student1.utils.PersonalKnowledgeLevel;
import com.brivetro.student1.utils.PersonalQuestionBean;
import com.brivetro.student1.utils.PreferenceStore;
import com.brivetro.student1.utils.PersonalTestLevelBean;
import com.brivetro.student1.utils.PracticeRecordBean;
import com.brivetro.student1.utils.TestQuestion;
import com.brivetro.student1.utils.TestRecordBean;
import com.brivetro.student1.utils.StuHttpManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 错题战辅助类
 */
@SuppressWarnings({ "static-access", "deprecation" })
public class Error_Question_WarAssist {

	// Used for every ClassicLevelDao, PreferenceStore and StuHttpManager created here, and for
	// toasts.
	private Context context;
	public Error_Question_WarAssist(Context context) {
		super();
		this.context = context;
	}
	/*
	 * 添加语句到个人错题库
	 */
	private void Add_Ts_personal_qestion(TestQuestion testquestion){
		PreferenceStore preferenceStore=new PreferenceStore(context);
		final ClassicLevelDao dao = new ClassicLevelDao(this.context);
		//构建Map
		final Map map = new HashMap<>();
		
		// The unit, grade and version ids come from the values stored in PreferenceStore, so they
		// reflect the current selection, not the question's own data.
		map.put("type", "1");//type类型，暂设为1
		map.put("testid", testquestion.getTestId());//语句id，testquestion中的值
		map.put("savetime", get_NowTime());//保存时间为当前时间，String型
		map.put("savereason", "学生APP");//保存理由，预设为“学生APP”
		map.put("SaveUnit", preferenceStore.getString3("unitId"));// 本地存储的单元id
		map.put("SaveGrade", preferenceStore.getString3("gradeId"));// 本地存储的年级id
		map.put("SaveVersion", preferenceStore.getString3("versionId"));// 本地存储的版本id
		map.put("user_id",""+ MyApplication.getUserId());//学生账号
		map.put("PracticeType", "0");//练习类型暂设为0
		map.put("MainType",testquestion.getTypeId());//语句类型
		
		map.put("temp2", "");// 冗余字段
		map.put("temp3", "");// 冗余字段
		
		//打印Map
		Log.i("TaskReadActivity", map.toString());
		//进行http请求
		StuHttpManager httpManager = new StuHttpManager(this.context);
		// The local personal-question row is written only when the server answers successfully,
		// using the first entry it returns; on error the user just sees a toast and nothing is
		// stored locally.
		httpManager.addTestToBank((String)map.get("user_id"), map, new StuHttpManager.AddTestCallback() {
			
			@Override
			public void OnHttpSuccess(AddTestToBankBean addTestToBankBean) {
				
				// 添加成功后写入本地个人语句表
				Log.i("TaskReadActivity", "添加语句已执行,添加"+addTestToBankBean
									.getTs_personal_question().get(0).getTestid());
				AddTestToBankBean.TsPersonalQuestionBean bean = addTestToBankBean.getTs_personal_question()
								.get(0);
				dao.insertPersonalQuestion(bean);
			} 
			
			
			@Override
			public void OnHttpError(String msg) {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/*
	 * 删除列表中的重复项
	 */
	private void Delete_Repetition(List<String> list){
		// Keeps the first occurrence of each value; after a removal n is stepped back so the
		// element that slid into slot n is compared too. Example: [a,b,a,a] becomes [a,b].
		for(int m =0;m <list.size()-1;m ++){
			for(int n = m +1;n<list.size();n ++){
				if(list.get(m).equals(list.get(n))){
					list.remove(n);
					n --;
				}
			}
		}
	}
	/*
	 * 从个人错题库删除语句
	 */
	private void Delete_Ts_personal_qestion(TestQuestion testquestion){
		PreferenceStore preferenceStore=new PreferenceStore(context);
		final ClassicLevelDao dao= new ClassicLevelDao(context);
		
		//构建Map
		final Map map = new HashMap<>();
		//根据语句的id获取个人语句的对象
		PersonalQuestionBean question = dao.getPersonalQuestion(testquestion.getTestId());
		//放入数据map
		map.put("id", question.getId());//id
		map.put("type", question.getType());//type类型
		map.put("testid", question.getTestId());//语句id
		map.put("savetime", question.getSaveTime());//保存时间
		map.put("savereason", question.getSaveReason());//保存理由
		map.put("SaveUnit", question.getSaveUnit());// 单元id
		map.put("SaveGrade", question.getSaveGrade());// 年级id
		map.put("user_id",question.getUserId());//学生账号
		map.put("PracticeType", question.getPracticeType());//练习类型
		map.put("MainType",question.getMainType());//语句类型
		
		
		//打印Map
		Log.i("TaskReadActivity", map.toString());
		//进行http请求
		StuHttpManager httpManager = new StuHttpManager(this.context);
		httpManager.removeTestFromBank(question.getUserId(), map, new StuHttpManager.RemoveTestFromBankCallback() {					
			@Override
			public void OnHttpSuccess(RemoveTestFromBankBean removeTestFromBankBean) {
				// 删除语句已执行
				Log.i("TaskReadActivity", "删除语句已执行，删除"+(removeTestFromBankBean.getDelete().getTs_personal_question().get(0)).getTestid());
				// The local row is deleted by the test id the server returns; the error callback
				// below deletes it by the id that was sent, so the local copy goes away whether or
				// not the request succeeds.
				dao.deletePersonalQuestion(""+((removeTestFromBankBean.getDelete()
						.getTs_personal_question().get(0)).getTestid()));
			} 
			
			@Override
			public void OnHttpError(String msg) {
				// 请求失败时也删除本地记录
				dao.deletePersonalQuestion((String) map.get("testid"));
			}

		});
		
		question.toString();
		dao.getPersonalQuestion(testquestion.getTestId()).toString();
	}
		/*
		 * 从列表中删除指定字符串
		 */
		private void Delete_tString(List<String> list,String b){
			if(list.contains(b)){
				list.remove(b);
			}
			
			
		}
		/*
		 * 数据排序
		 */
		private void Number_Sort(List<Integer> list){
			//将list的乱序值进行升序排序
			for(int m = 0;m<list.size()-1;m++){
				for(int n = m+1;n<list.size();n++){
					int f = -1;
					int g = -1;
					// Swaps the two values in place: removing at m and inserting g there keeps
					// every index fixed, and the same is then done at n with f.
					if(list.get(m)>list.get(n)){
						f = list.get(m);
						g = list.get(n);
						list.remove(m);
						list.add(m, g);
						list.remove(n);
						list.add(n,f);
						}
					}
				}
			}
		/*
		 * 提交个人知识掌握度
		 */
		private void Submit_Ts_Personal_Knowledge(TestQuestion question){
			final ClassicLevelDao dao = new ClassicLevelDao(context);
			// A row already exists when getLocalId is non-null; otherwise the returned bean is
			// filled in and inserted as a new record of knowledge type "3".
			PersonalKnowledgeLevel bean = dao.getKnowledgeLevel(question.getTestId());
			if(bean.getLocalId()!=null){
				
				//练习次数加1
				bean.setPracticeTimes(bean.getPracticeTimes()+1);
				//答对次数加1
				if(Judge_Question(question)) 
					{
					bean.setRightTimes((bean.getRightTimes()+1));
					}
				//覆盖掌握度
				bean.setLevel(getLevel(bean.getLastTime(),get_NowTime(), bean.getLevel(), getAverageRate(question, 0, question.getScore(), 0)));
				//覆盖最后做题时间
				bean.setLastTime(get_NowTime());
				
				dao.updateKnowledgeLevel(bean);
			}else{
			
			bean.setKnowledgeType("3");
			
			bean.setKnowledgeId(question.getTestId());
			
			bean.setUserId(""+ MyApplication.getUserId());
			
			bean.setPracticeTimes(1);

			if(Judge_Question(question)){
				bean.setRightTimes(1);
			}else{
				bean.setRightTimes(0);
			}
			// "0" as the last time tells getLevel there is no history, so only the correct rate
			// counts, capped at 70 when every item is right.
			bean.setLevel(getLevel("0", get_NowTime(), 0, getAverageRate(question, 0, question.computeTotalScore(), 0)));
			bean.setLastTime(get_NowTime());
			dao.insertKnowledgeLevel(bean);
			}
			bean.toString();	
			
		}
		/*
		 * 个人语句掌握度提交，整题及每个小题各一条
		 */
		private void Submit_Ts_Personal_test(TestQuestion question){
			List<PersonalTestLevelBean> testbean = new ArrayList<PersonalTestLevelBean>();
			final ClassicLevelDao dao = new ClassicLevelDao(context);
			// Item orders 0..QsNum are requested at once; select_item_order then picks each row,
			// returning an empty bean with a null test id when none exists, which Ts_Personal_test
			// treats as "insert".
			testbean = dao.getTestLevels(question.getTestId(), intrange(question.getQsNum()));
			Ts_Personal_test(question,0,select_item_order(testbean,0));
			if(question.getQsNum()>1){
				// Per-item rows 1..QsNum are written only for multi-item questions; a single-item
				// question gets only the whole-question row 0.
				for(int m = 0;m<question.getQsNum();m++){
					Ts_Personal_test(question,m+1,select_item_order(testbean,m+1));
				}
			}
			
		}
		private PracticeRecordBean Submit_Ts_practice_record(TestQuestion testquestion,String challenge_starttime){
			//此步骤仅在app中添加练习记录
			final ClassicLevelDao dao = new ClassicLevelDao(context);
			PreferenceStore preferenceStore=new PreferenceStore(context);
			//构成PracticeRecordBean
			PracticeRecordBean bean = new PracticeRecordBean();
			
			bean.setPracticeType("14");
			
			bean.setPracticeId(testquestion.getTestId());
			
			bean.setGradeId(preferenceStore.getString3("gradeId"));
			
			bean.setVersionId(preferenceStore.getString3("versionId"));
			
			bean.setUnit(preferenceStore.getString3("unitId"));
			
			bean.setCompleteTime(get_NowTime());
			
			// Duration is the gap between the challenge start and now, in whole seconds.
			bean.setDurationTime(stringDaysBetween(challenge_starttime, get_NowTime())/1000+"");
			
			bean.setSubmitTime("1970-01-01 00:00:00");
			
			bean.setScore((testquestion.computeUnansweredScore())+"");
			
			bean.setAscore(testquestion.computeTotalScore()+"");
			
			bean.setUserId(MyApplication.getUserId()+"");
			//写入数据库表
			dao.insertPracticeRecord(bean);
			
			// Fills the generated local id into bean; Submit_Ts_test_record needs it to link each
			// item record to this practice record.
			dao.fillPracticeRecordLocalId(bean);
			
			bean.toString();
			return bean;
		}
		private void Submit_Ts_record(TestQuestion testquestion,String challenge_starttime){
			
			// The practice record must be inserted first, because the test records take their link
			// id from the bean it returns.
			Submit_Ts_test_record(testquestion,challenge_starttime,Submit_Ts_practice_record(testquestion,challenge_starttime));
		
		}
		private void Submit_Ts_test_record(TestQuestion testquestion,String challenge_starttime,PracticeRecordBean bean){
			final ClassicLevelDao dao = new ClassicLevelDao(context);
			// One TestRecordBean per item, with item order 1..QsNum.
			for(int m =0;m<testquestion.getQsNum();m++){
				TestRecordBean testrecord = new TestRecordBean();

				testrecord.setPracticeRecordLocalId(bean.getLocalid());

				testrecord.setTestType("0");

				testrecord.setQsType(testquestion.getTypeId());

				testrecord.setItemOrder(""+(m+1));

				testrecord.setQsNum(testquestion.getQsNum()+"");

				testrecord.setTestId(testquestion.getTestId());
				if(testquestion.getUserAnswers()!=null)
				{
					// When user answers are present, the list needs at least QsNum entries, one
					// per item, read by index.
					testrecord.setAnswer(testquestion.getUserAnswers().get(m));
				}
				testrecord.setScore(testquestion.getUnansweredItemScore(m)+"");
				testrecord.setAScore(testquestion.getItemScore(m)+"");
				
				testrecord.setUserId(MyApplication.getUserId()+"");
				
				dao.insertTestRecord(testrecord);
				testrecord.toString();
			}
			
		}
		/*
		 * 数据库---个人语句掌握度记录
		 * m为0时处理整题，否则处理第m个小题
		 * 已有记录则更新，否则插入
		 */
		private void Ts_Personal_test(TestQuestion question,int m,PersonalTestLevelBean bean){
			final ClassicLevelDao dao = new ClassicLevelDao(context);
			// m == 0 updates or creates the whole-question row; any other m works on item m, whose
			// answer flag is at index m-1 in getAnswerTF.
			if(m==0){
				if(bean.getTestId()!=null){
					//完成次数加1
					bean.setPracticeTimes((bean.getPracticeTimes()+1));
					//修改答对次数
					if(Judge_Question(question)) bean.setRightTimes((bean.getRightTimes()+1));
					//覆盖掌握度
					bean.setLevel(getLevel(bean.getLastTime(), (get_NowTime()), bean.getLevel(), getAverageRate(question, 0, question.getScore(), 0)));
					//更新最后提交时间
					bean.setLastTime(get_NowTime());
					dao.updateTestLevel(bean);
				}else{
					bean.setType("1");
					
					bean.setTestId(question.getTestId());
					
					bean.setItemOrder("0");
					
					bean.setUserId(""+MyApplication.getUserId());
					
					bean.setPracticeTimes(1);
					
					if(Judge_Question(question)){
						bean.setRightTimes(1);
					}else{
						bean.setRightTimes(0);
					}
					
					bean.setLevel(getLevel("0",get_NowTime(), 0, getAverageRate(question, 0, question.getScore(), 0)));
					
					bean.setLastTime(get_NowTime());
					
					dao.insertTestLevel(bean);
				}
			}else{
				if(bean.getTestId()!=null){
					//完成次数加1
					bean.setPracticeTimes((bean.getPracticeTimes())+1);
					//更新答对次数
					if(question.getAnswerTF()!=null){
						// An answer flag of 0 means the item was answered correctly.
						if(question.getAnswerTF().get(m-1)== 0)  bean.setRightTimes((bean.getRightTimes())+1);
					}
					//覆盖掌握度
					bean.setLevel(getLevel(bean.getLastTime(),get_NowTime(), bean.getLevel(), getAverageRate(question, m-1, question.getScore(), 1)));
					
					bean.setLastTime(get_NowTime());
					
					dao.updateTestLevel(bean);
				}else{
					bean.setType("1");
					
					bean.setTestId(question.getTestId());
					
					bean.setItemOrder(""+m);
					
					bean.setUserId(MyApplication.getUserId()+"");
					
					bean.setPracticeTimes(1);
					
					// When getAnswerTF is null a new item row gets no right-times value here.
					if(question.getAnswerTF()!= null){
						if(question.getAnswerTF().get(m-1)==0){
							bean.setRightTimes(1);
						}else{
							bean.setRightTimes(0);
						}
					}
					bean.setLevel(getLevel("0", get_NowTime(), 0, getAverageRate(question, m-1, question.getScore(), 1)));
					
					bean.setLastTime(get_NowTime());
					
					dao.insertTestLevel(bean);
				}
			}
			bean.toString();
			
		}
		/*
		 * 统计列表中非个人语句且错题id等于testid的题目个数
		 * int-----干扰数
		 */
		private int count_Interfere(List<TestQuestion> testquestion,String testid){
			int m = 0;
			for(TestQuestion question : testquestion){
				// Only non-personal questions count, matched by the error-question id they were
				// loaded for.
				if(!question.isTStyle()){
					if(question.getErrorTestId().equals(testid)){
						m ++;
					}
				}
			}
			return m;
		}
		/*
		 * 获取综合正确率，
		 * 返回float----------正确率
		 */
		private float getAverageRate(TestQuestion question,int position,float score,int k){
			// Starts at 1, so any k other than 0 or 1 falls to the default branch and returns 0.
			float m = 1;//正确率
			float n = 0;//答对的分数
			switch(k){
			case 0:
				//套题
				float total = 0;//总分
				// Every item adds the same getScore value to both sums, so the rate is the share
				// of items flagged 0. Example: flags [0,1,0] give 2/3. With QsNum 0 the division
				// is 0/0, giving NaN; with a null flag list the rate is 0.
				for(int f =0;f<question.getQsNum();f++){
					total += question.getScore();
					if(question.getAnswerTF() != null){
						if(question.getAnswerTF().get(f)==0) n +=question.getScore();
					}
				}
				m = (n/total);
				break;
			case 1:
				// Questions of type 1400, 1500 and 1600 always count as fully right per item.
				if(question.getTypeId().equals("1400")||question.getTypeId().equals("1500")||question.getTypeId().equals("1600")){
					m = 1;
				}else{
					m = 0;
					if(question !=null){
						if(question.getAnswerTF() != null){
							if(question.getAnswerTF().size() >position){
								if(question.getAnswerTF().get(position)==0){
									m = 1;	
								}
							}
						}
					}
				}
				break;
			default:
				m = 0;
				break;
			}
			return m;
		}
		/*
		 * 获取数字对应的大写汉字
		 */
		private String getBigOrder(int m){
			String n = "";
			// m must be at least 1: m of 0 or below indexes before the array and throws, and
			// values of 1000 or more fall through and return an empty string.
			String[] k = new String[]{"一","二","三","四","五","六","七","八","九"};
			//一位数的判断
			if(m<10){
				n = k[m-1];
			}else if(m == 10){
				n = "十";
			}else if(10<m&&m<100){
				//两位数的判断
				String l = String.valueOf(m);
				// Splits the digits, e.g. 23 gives o=2, p=3, so "二十三"; 15 gives "十五"; 30 gives
				// "三十".
				int o = Integer.parseInt(l.substring(0, 1));
				int p = Integer.parseInt(l.substring(1, 2));
				if(p == 0){
					n = k[o-1]+"十";
				}
				else if(o ==1){
					n = "十"+k[p-1];
				}else{
					n = k[o-1]+"十"+k[p-1];
				}
			}else if(m ==100){
				n = "一百";
			}
			//百位数
			else if(100<m&&m<1000){
				//100-1000
				String l = String.valueOf(m);
				int o = Integer.parseInt(l.substring(0, 1));
				int p = Integer.parseInt(l.substring(1, 2));
				int q = Integer.parseInt(l.substring(2, 3));
				// A zero tens digit inserts "零": 105 gives "一百零五", 200 gives "二百", 230 gives
				// "二百三十".
				if(p == 0){
					if(q==0){
						n =  k[o-1]+"百";
					}else{
						n =  k[o-1]+"百零"+k[q-1];
					}
				}else if(q ==0){
					n = k[o-1]+"百"+k[p-1]+"十";
				}else{
					n =  k[o-1]+"百"+k[p-1]+"十"+k[q-1];
				}
			}
			return n;
		}
		/*
		 * 列表中已有相同语句则替换，否则追加
		 */
		public void addORreplece(List<TestQuestion> testquestion,TestQuestion question){
			//判断testquestion是否为空，如果为空，直接加进去
			if(testquestion.size() ==0){
				testquestion.add(question);
			}else{
				//循环列表，找到相同的语句则替换，并标记为0
				int m = 1;
				// Every entry with the same test id is replaced at its own position; m stays 1
				// only when none matched, and then the question is appended.
				for(int n =0;n<testquestion.size();n++){
					if(testquestion.get(n).getTestId().equals(question.getTestId())){
						m=0;
						testquestion.remove(n);
						testquestion.add(n,question);
					}
				}
				if(m==1){
					testquestion.add(question);
				}
			}
		}
		/*
		 * 根据传入的testquestion列表，获取错题列表，
		 * 标准------已做、练习次数大于0、且为个人语句
		 */
		public List<TestQuestion> getErrorWarQuestion(List<TestQuestion> testquestion){
			List<TestQuestion> list = new ArrayList<TestQuestion>();
			for(TestQuestion question : testquestion){	
				// A question qualifies only if it is done, practised at least once and marked as a
				// personal (TStyle) question.
				if(question.isDone()&&question.getPracticeTime()>0&&question.isTStyle()){
					list.add(question);
				}
			}
			return list;
		}
		/**	
		 * 根据传入的题目编号集合和点击的标号，
		 * 获取至多6个干扰题id（相似题不足6个时返回已有的）
		 */
		public List<String> getError_Question_War(List<String> list,int idx){
			ClassicLevelDao dao = new ClassicLevelDao(context);
			List<String> listItem = new ArrayList<String>();
			//获取testId
			String id = list.get(idx);
			int before;
			//循环获取干扰列表
			do {
				before = listItem.size();
				//从数据库中获取列表
				listItem.addAll(dao.getSimilarTestIds(id));
				//去除重复
				Delete_Repetition(listItem);
				//去除来自list的题
				for(String a :list){
					Delete_tString(listItem,a);
				}
			} while (listItem.size()<6 && listItem.size()>before);

			//如果大于6个，只保留6个
			if(listItem.size()>6){
				// y entries are removed so that six remain.
				int y = listItem.size()-6;
				for(int m =0;m<y;m++){
					listItem.remove(m);
				}
			}
			return listItem;
		}

		/**
		 * 根据list和点击的题目id，获取错题杀手的目标题列表
		 */
		public List<TestQuestion> getKillQuestion(List<TestQuestion> list ,String testId){
			List<TestQuestion> question = new ArrayList<TestQuestion>();
			//已做且id和传入id相同的题存入列表
			for(TestQuestion b : list){
				if(b.isDone()){
					if(b.getTestId().equals(testId)){
						question.add(b);
						break;
					}
				}
			}
			return question;
		}
		/**
		 * 根据传入的错题号，获取错题id列表
		 */
		public List<String> getOneQuestionKill(String id){
			List<String> testId = new ArrayList<String>();
			testId.add(id);
			return testId;
		}
		/**
		 * 从数据库中查询题目，返回list
		 * @param listId
		 */
		public List<TestQuestion> getTestQuestion(List<String> listId){
			ClassicLevelDao dao = new ClassicLevelDao(context);
			List<TestQuestion> testquestion = new ArrayList<TestQuestion>();
			
			ExamScorer scorer = new ExamScorer(context);
			
			for(int b = 0;b<listId.size();b++){

				// The dao must return a question for each id, since its methods are called right
				// away.
				TestQuestion question = dao.getTestDetail(listId.get(b));
				
				question.initLevelList();
				question.initSignList();
				question.resetLastTime();
				question.ignore(question.getQsNum());
				// Questions for which the scorer throws while sizing are skipped, yet the next one
				// still takes TNum b+1, so numbering can have gaps.
				try {
					question.setQsNum(scorer.getQsNumber(Integer.parseInt(question.getTypeId()), question.getSectionName(), question.getQsNum()));
				} catch (Exception e) {
					continue;
				}
				scorer.loadScoreFromRecord(question);
				dao.loadTestLevels(question);
				question.setTNum(b+1);
				// Fresh state for the round: not done, no attempts, and treated as a non-personal
				// question whose error id is its own id.
				question.setDone(false);
				question.setRightTime(0);
				question.setPracticeTime(0);
				question.setTStyle(false);
				question.setErrorTestId(listId.get(b));
				question.resetInterfereNum();
				testquestion.add(question);
			}
			return testquestion;
		}
		/**
		 * 将干扰数目重新设定
		 */
		public void New_Interferenum(List<TestQuestion> testquestion){
			for(TestQuestion question : testquestion){
				if(question.isTStyle()){
					// A value of -1 leaves the question out of the recount; otherwise it becomes
					// the number of non-personal questions loaded for its test id.
					if(question.getInterfereNum() >-1){
						question.setInterfereNum(count_Interfere(testquestion,question.getTestId()));
					}
				}	
			}
			
		}
		
		/**
		 * 按题号设置题目前缀
		 */
		public void setQuestionNum(List<TestQuestion> testquestion){
			for(TestQuestion question : testquestion){
				question.prefixDescribe(getBigOrder(question.getTNum()));
			}
		}
		/*
		 * 生成b个范围在0到a-1之间且互不相同的随机数
		 */
		public List<Integer> return_Ramdom(int a,int b){
			// Needs a > 0 and b <= a: nextInt throws on a of 0, and with b > a there are not
			// enough distinct values for the loop to finish.
			List<Integer> list = new ArrayList<Integer>();
			Random random = new Random();
			//循环生成随机数
			do{
				int m = random.nextInt(a);
				int n = 0;
				//对比生成的随机数和列表中所有的数据，如果值相同，n++，break
				for(Integer k : list){
					if(k.equals(m)){
						n ++;
						break;
					}
				}
				//没有重复则加入列表
				if(n == 0){
					list.add(m);
				}
			}while (list.size()<b);
			return list;
			
		}
		/*
		 * 判断题目是否已做且全部答对
		 */
		public boolean Judge_Question(TestQuestion testquestion){
			// True only when the question is done, has a non-empty flag list and no flag equals 1;
			// a null or empty list gives false.
			boolean m = testquestion.isDone();
			if(testquestion.getAnswerTF()!= null&&testquestion.getAnswerTF().size()>0){
				for(Integer n : testquestion.getAnswerTF()){
					if(n==1) {
						m = false;
						break;
					}
						
				}
			}else{
				m = false;
			}
			return m;
		}
		/*
		 * 获取错题个数
		 */
		public int Count_errorQuestion(List<TestQuestion> testquestion){
			int m = 0;
			for(TestQuestion n : testquestion){
				if(n.isTStyle())m ++;
			}
			return m;
		}
		/*
		 * 获取对的 数量
		 */
		public int Count_Question(TestQuestion testquestion){
			int m = 0;
			// Counts flags equal to 0, i.e. items answered right.
			if(testquestion.getAnswerTF()!= null&&testquestion.getAnswerTF().size()>0){
				for(Integer n : testquestion.getAnswerTF()){
					if(n==0) m++;
				}
			}
			return m;
		}
		/*
		 * 获取保存语句的总数
		 */
		public int CountQuestionNum(List<TestQuestion> testquestion){
			int m = 0;
			for(TestQuestion n : testquestion){
				m += n.getQsNum();
			}
			return m;
		}
		/**
		 * 代表当前是第几道题
		 * @param testquestion
		 */
		public int NowQuestionNum(List<TestQuestion> testquestion,int position){

			int m = 0;
			for(int v =0;v <position;v++){
				// Adds the item counts of all earlier questions, then 1 for the first item of this
				// one. Example: counts [3,2,4] and position 2 give 3+2+1 = 6.
				m += testquestion.get(v).getQsNum();
			}
			m++;
			return m;
		}
		
		
	/**
	 * 提交做题记录，并按m处理：
	 * case 1, 狙杀成功的错题，从个人错题库删除
	 * case 2, 狙杀失败的错题
	 * case 3, 做错的干扰题，添加到个人错题库
	 * case 4, 做对的干扰题
	 */
	public void Return_Database(List<TestQuestion> testquestion,int m,String challenge_starttime){
		// Every question in the list gets its level and record updates first, whatever m is; only
		// the bank change afterwards depends on m.
		for(TestQuestion question :testquestion){
		//提交个人知识掌握度
		Submit_Ts_Personal_Knowledge(question);
		//提交个人语句掌握度
		Submit_Ts_Personal_test(question);
		//提交个人练习记录
		Submit_Ts_record(question,challenge_starttime); 	
		}
		// Only case 1 removes from the personal bank and only case 3 adds to it; any other value
		// just leaves the records written above.
		switch(m){
		case 1:
			Log.i("TaskReadActivity", "狙杀成功的错题:"+testquestion.toString());
			for(TestQuestion question :testquestion){
				Delete_Ts_personal_qestion(question);
			}
			break;
		case 2:
			Log.i("TaskReadActivity", "狙杀失败的错题:"+testquestion.toString());
			break;
		case 3:
			Log.i("TaskReadActivity", "做错的干扰题："+testquestion.toString());
			//添加到个人错题库中
			for(TestQuestion question : testquestion){
				Add_Ts_personal_qestion(question);
			}
			break;
		case 4:
			Log.i("TaskReadActivity", "做对的干扰题:"+testquestion.toString());
			break;
		}
		
	}
	public List<String> StringTOList(String[] array){
		List<String> list = new ArrayList<String>(); 
		for(String a : array){
			list.add(a);
		}
		return list;
	}
	/**
	 * 获取当前时间
	 */
	public String get_NowTime(){
		//时间格式为yyyy-MM-dd HH:mm:ss
		String k = "";
		String formattedTime = "";
		// android.text.format.Time numbers months from 0, hence the +1; each part is zero-padded
		// so the string parses with the yyyy-MM-dd HH:mm:ss pattern used elsewhere here.
		Time t=new Time();
		t.setToNow(); // 取得系统时间。
		//月份从0开始，取值+1
		String v = setTimeint(t.month+1);
		formattedTime = t.year+"-"+v+"-" + setTimeint(t.monthDay)+ " " + setTimeint(t.hour) + ":"
		+ setTimeint(t.minute) + ":" + setTimeint(t.second);
		k = formattedTime;
		return k;
	}
	/*
	 * 差值,单位：毫秒
	 */
	public long stringDaysBetween(String beginTime, String endTime) {
		// Returns end minus begin in milliseconds; if either string fails to parse, the trace is
		// printed and 0 is returned.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    Calendar cal = Calendar.getInstance();  
	    long m = 0;
	    try {
			cal.setTime(format.parse(beginTime));
			long k = cal.getTimeInMillis();
		    cal.setTime(format.parse(endTime));
		    long j = cal.getTimeInMillis();
		    m = j-k;
		} catch (ParseException e) {
			e.printStackTrace();
		}  
	    return m;
	}
	//毫秒转换成分钟
	public  long setTime(long y){
		// Integer division, so 119999 ms gives 1 minute.
		return y/60000L;
	}
	private String setTimeint(int m){
		String n = "";
		// Pads 0..9 to two digits, e.g. 7 becomes "07"; negatives and larger numbers are left as
		// they are.
		if(m>=0&&m<10){
			n ="0"+m;	
		}else{
			n = ""+m;
		}
		return n;
	}

	/**
	 * 生成 ('0','1',...,'j') 形式的字符串
	 * @return
	 */
	private String intrange(int j){
		StringBuffer a = new StringBuffer();
		a.append("(");
		// Produces j+1 quoted values, e.g. j=2 gives ('0','1','2').
		for(int m = 0;m<=j;m++){
			if(m == 0) a.append("'"+m+"'");
			else a.append(",'"+m+"'");
		}
		return a.append(")").toString();
	}
	private PersonalTestLevelBean select_item_order(List<PersonalTestLevelBean> list,int a){
		PersonalTestLevelBean k = new PersonalTestLevelBean();
		for(PersonalTestLevelBean n : list){
			// The last matching row wins; with no match the fresh bean has a null test id, which
			// callers read as "no existing row".
			if(n.getItemOrder().equals( ""+a)) k = n;
		}
		return k;
	}
	/**
	 * 计算掌握度
	 * @param b 最近记录时间，"0"表示无记录
	 * @param nowtime 当前时间
	 * @param g 最近记录的掌握度
	 * @param k 综合正确率
	 * @return int----------掌握度
	 */
	private int getLevel(String b,String nowtime,int g,float k){
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		float num = 0;
		int intlevel;
		// No history leaves num at 0, so the old level g adds nothing.
		if(b.equals("0")){
			
		}else{
			try {
				Date oldTime = sdf.parse(b);  
				Date newTime = sdf.parse(nowtime);	
				// Whole days between the two times; gaps over 365 days drop the old level
				// entirely, shorter gaps keep 1 - days/365 of it.
				float v = Float.parseFloat(String.valueOf((newTime.getTime()-oldTime.getTime())/(24*60*60*1000)));
				if(v>365){
					num = 0;
				}else{
					num = (float)(1- v/365.00);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		double m = 0.3;
		double n = 0.7;
		// Weighted 30% decayed old level plus 70% current rate. Example: 73 days since last time
		// (num 0.8), g=80, k=1 gives 80*0.3*0.8 + 70 = 89.2, truncated to 89; a result of 99 or
		// more is raised to 100.
		intlevel = (int)(g*m*num + k*100f*n);
		if(intlevel >= 99) intlevel = 100;
		return intlevel;
	}


}
