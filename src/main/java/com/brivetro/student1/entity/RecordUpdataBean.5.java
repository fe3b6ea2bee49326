package com.brivetro.student1.entity;

/**
 * 上传作业考试记录实体类
 */
public class RecordUpdataBean {
	private String level;
	
	/**
	 * updateBean is a non-static inner class, so every instance holds a hidden reference to a
	 * RecordUpdataBean and can only be created as outer.new updateBean(). The record classes below
	 * are also non-static and nested inside it, so building one needs both enclosing objects, for
	 * example outer.new updateBean().new TsTestRecordBean(). Making any of them static changes how
	 * every caller constructs it.
	 */
	public class updateBean {
		
		// 【1】班级作业评分
		public class TsClassPracticeScoreBean {
			/**
			 * Class practice score row. All numeric fields are primitives, so an unset value reads
			 * as 0 or 0.0f and looks the same as a real zero; String fields start as null. No
			 * setter in this file checks or clamps its input, so negative scores, ranks or times
			 * are stored as given.
			 */
			private float score;
			private float ascore;
			private float average_score;
			/**
			 * duration_time is an int here but a String in TsPracticeRecordBean, so copying
			 * between the two needs an explicit conversion, and a non-numeric string there has no
			 * int form.
			 */
			private int duration_time;
			private int rank ;
			
			private int class_id;
			private int practice_id;
			private int practice_type;
			private int practice_record_id;
			
			/**
			 * submit_time is free text with no format fixed in this class, so any ordering or
			 * parsing depends on how the writer formatted it.
			 */
			private String submit_time;
			private int id;
			private int practice_times;
			private int user_id;
			
			private String temp1;
			private String temp2;
			private String temp3;
			
			public float getAscore() {
				return ascore;
			}
			public float getAverage_score() {
				return average_score;
			}
			public int getClass_id() {
				return class_id;
			}
			public int getDuration_time() {
				return duration_time;
			}
			public int getId() {
				return id;
			}
			public int getPractice_id() {
				return practice_id;
			}
			public int getPractice_record_id() {
				return practice_record_id;
			}
			public int getPractice_times() {
				return practice_times;
			}
			public int getPractice_type() {
				return practice_type;
			}
			public int getRank() {
				return rank;
			}
			public float getScore() {
				return score;
			}
			public String getSubmit_time() {
				return submit_time;
			}
			public String getTemp1() {
				return temp1;
			}
			public String getTemp2() {
				return temp2;
			}
			public String getTemp3() {
				return temp3;
			}
			public int getUser_id() {
				return user_id;
			}
			public void setAscore(float ascore) {
				this.ascore = ascore;
			}
			public void setAverage_score(float average_score) {
				this.average_score = average_score;
			}
			public void setClass_id(int class_id) {
				this.class_id = class_id;
			}
			public void setDuration_time(int duration_time) {
				this.duration_time = duration_time;
			}
			public void setId(int id) {
				this.id = id;
			}
			public void setPractice_id(int practice_id) {
				this.practice_id = practice_id;
			}
			public void setPractice_record_id(int practice_record_id) {
				this.practice_record_id = practice_record_id;
			}
			public void setPractice_times(int practice_times) {
				this.practice_times = practice_times;
			}
			public void setPractice_type(int practice_type) {
				this.practice_type = practice_type;
			}
			public void setRank(int rank) {
				this.rank = rank;
			}
			public void setScore(float score) {
				this.score = score;
			}
			public void setSubmit_time(String submit_time) {
				this.submit_time = submit_time;
			}
			public void setTemp1(String temp1) {
				this.temp1 = temp1;
			}
			public void setTemp2(String temp2) {
				this.temp2 = temp2;
			}
			public void setTemp3(String temp3) {
				this.temp3 = temp3;
			}
			public void setUser_id(int user_id) {
				this.user_id = user_id;
			}
		}
		
		// 【2】测试记录
		public class TsTestRecordBean {
			/**
			 * Test record row. It keeps both id and localid, and both practice_record_id and
			 * practice_record_localid. Each setter changes only its own field, so nothing here
			 * keeps the paired values in step.
			 */
			private float score;								//成绩
			private float ascore;
			private String comment;
			
			private String temp1;
			private String temp2;
			private String temp3;
			
			private int id;
			private int user_id;
			private int localid;
			private int test_id;
			private int test_type;
			private int practice_record_id;
			private int practice_record_localid;
			private int qsnum;
			private int qstype;
			private int item_order;
			private String answer;
			/**
			 * The field is spelled Mp3 with a capital letter while its accessors are getMp3 and
			 * setMp3. Under the JavaBeans naming rule the property is "mp3", so code that matches
			 * on field names and code that matches on accessor names see different spellings.
			 */
			private String Mp3;
			
			public String getAnswer() {
				return answer;
			}
			public float getAscore() {
				return ascore;
			}
			public String getComment() {
				return comment;
			}
			public int getId() {
				return id;
			}
			public int getItem_order() {
				return item_order;
			}
			public int getLocalid() {
				return localid;
			}
			public String getMp3() {
				return Mp3;
			}
			public int getPractice_record_id() {
				return practice_record_id;
			}
			public int getPractice_record_localid() {
				return practice_record_localid;
			}
			public int getQsnum() {
				return qsnum;
			}
			public int getQstype() {
				return qstype;
			}
			public float getScore() {
				return score;
			}
			public String getTemp1() {
				return temp1;
			}
			public String getTemp2() {
				return temp2;
			}
			public String getTemp3() {
				return temp3;
			}
			public int getTest_id() {
				return test_id;
			}
			public int getTest_type() {
				return test_type;
			}
			public int getUser_id() {
				return user_id;
			}
			public void setAnswer(String answer) {
				this.answer = answer;
			}
			public void setAscore(float ascore) {
				this.ascore = ascore;
			}
			public void setComment(String comment) {
				this.comment = comment;
			}
			public void setId(int id) {
				this.id = id;
			}
			public void setItem_order(int item_order) {
				this.item_order = item_order;
			}
			public void setLocalid(int localid) {
				this.localid = localid;
			}
			public void setMp3(String mp3) {
				// No this. is needed because the parameter is mp3 and the field is Mp3. If the
				// parameter were renamed to Mp3 it would shadow the field, this line would assign
				// the parameter to itself, and the value would be silently lost.
				Mp3 = mp3;
			}
			public void setPractice_record_id(int practice_record_id) {
				this.practice_record_id = practice_record_id;
			}
			public void setPractice_record_localid(int practice_record_localid) {
				this.practice_record_localid = practice_record_localid;
			}
			public void setQsnum(int qsnum) {
				this.qsnum = qsnum;
			}
			public void setQstype(int qstype) {
				this.qstype = qstype;
			}
			public void setScore(float score) {
				this.score = score;
			}
			public void setTemp1(String temp1) {
				this.temp1 = temp1;
			}
			public void setTemp2(String temp2) {
				this.temp2 = temp2;
			}
			public void setTemp3(String temp3) {
				this.temp3 = temp3;
			}
			public void setTest_id(int test_id) {
				this.test_id = test_id;
			}
			public void setTest_type(int test_type) {
				this.test_type = test_type;
			}
			public void setUser_id(int user_id) {
				this.user_id = user_id;
			}
		}
		
		// 【3】作业记录
		public class TsPracticeRecordBean {
			/**
			 * Practice record row. Here duration_time and complete_time are Strings, and
			 * is_comment is an int flag whose unset value is 0.
			 */
			private int practice_type;	
			
			private String submit_time;
			private int user_id;
			
			private String temp1;
			private String temp2;
			private String temp3;
			private String unit;
			
			private int id;
			private int localid;
			/**
			 * score and ascore are float here but int in TsHomeworkBean and TsHomeworkReceiver.
			 * Passing a float score to those setters needs a cast that drops the fraction, so
			 * 92.5f becomes 92.
			 */
			private float score;								//成绩
			private float ascore;
			private String comment;
			private int is_comment;
			private String duration_time;
			private String complete_time;
			private String config;
			
			private int practice_id;
			private int version_id;
			private int grade_id;
			public float getAscore() {
				return ascore;
			}
			public String getComment() {
				return comment;
			}
			public String getComplete_time() {
				return complete_time;
			}
			public String getConfig() {
				return config;
			}
			public String getDuration_time() {
				return duration_time;
			}
			public int getId() {
				return id;
			}
			public int getIs_comment() {
				return is_comment;
			}
			public int getLocalid() {
				return localid;
			}
			public int getPractice_type() {
				return practice_type;
			}
			public float getScore() {
				return score;
			}
			public String getSubmit_time() {
				return submit_time;
			}
			public String getTemp1() {
				return temp1;
			}
			public String getTemp2() {
				return temp2;
			}
			public String getTemp3() {
				return temp3;
			}
			public int getUser_id() {
				return user_id;
			}
			public void setAscore(float ascore) {
				this.ascore = ascore;
			}
			public void setComment(String comment) {
				this.comment = comment;
			}
			public void setComplete_time(String complete_time) {
				this.complete_time = complete_time;
			}
			public void setConfig(String config) {
				this.config = config;
			}
			public void setDuration_time(String duration_time) {
				this.duration_time = duration_time;
			}
			public void setId(int id) {
				this.id = id;
			}
			public void setIs_comment(int is_comment) {
				this.is_comment = is_comment;
			}
			public void setLocalid(int localid) {
				this.localid = localid;
			}
			public void setPractice_type(int practice_type) {
				this.practice_type = practice_type;
			}
			public void setScore(float score) {
				this.score = score;
			}
			public void setSubmit_time(String submit_time) {
				this.submit_time = submit_time;
			}
			public void setTemp1(String temp1) {
				this.temp1 = temp1;
			}
			public void setTemp2(String temp2) {
				this.temp2 = temp2;
			}
			public void setTemp3(String temp3) {
				this.temp3 = temp3;
			}
			public void setUser_id(int user_id) {
				this.user_id = user_id;
			}
			public String getUnit() {
				return unit;
			}
			public void setUnit(String unit) {
				this.unit = unit;
			}
			public int getPractice_id() {
				return practice_id;
			}
			public void setPractice_id(int practice_id) {
				this.practice_id = practice_id;
			}
			public int getVersion_id() {
				return version_id;
			}
			public void setVersion_id(int version_id) {
				this.version_id = version_id;
			}
			public int getGrade_id() {
				return grade_id;
			}
			public void setGrade_id(int grade_id) {
				this.grade_id = grade_id;
			}
		}
		
		/**
		 * Homework row. sender_typ is spelled as declared and its accessors follow that spelling
		 * (getSender_typ, setSender_typ), so renaming the field alone leaves the accessor names
		 * out of step. Its score is an int, unlike the float scores in the practice beans.
		 */
		public class TsHomeworkBean {
			private int id;
			private String title;
			private int sender_id;							//发送者id
			private int sender_typ;							//发送者类型
			private int kind;
			private int score;
			private String end_time;
			private int receiver_num;
			private int status;
			private int version_id;
			private String unit_ids;
			/**
			 * start_time and end_time are plain Strings, so nothing here ensures start_time comes
			 * before end_time or that either is set.
			 */
			private String start_time;
			private String temp1;
			private String temp2;
			private String temp3;
			private String config;
			private int struct_id;
			private int grade_id;
			private int practice_time;
			private int practice_type;
			private int struct_type;
			private int work_type;
			public String getConfig() {
				return config;
			}
			public String getEnd_time() {
				return end_time;
			}
			public int getGrade_id() {
				return grade_id;
			}
			public int getId() {
				return id;
			}
			public int getKind() {
				return kind;
			}
			public int getPractice_time() {
				return practice_time;
			}
			public String getTitle() {
				return title;
			}
			public int getPractice_type() {
				return practice_type;
			}
			public int getReceiver_num() {
				return receiver_num;
			}
			public int getScore() {
				return score;
			}
			public int getSender_id() {
				return sender_id;
			}
			public int getSender_typ() {
				return sender_typ;
			}
			public String getStart_time() {
				return start_time;
			}
			public int getStatus() {
				return status;
			}
			public int getStruct_id() {
				return struct_id;
			}
			public int getStruct_type() {
				return struct_type;
			}
			public String getTemp1() {
				return temp1;
			}
			public String getTemp2() {
				return temp2;
			}
			public String getTemp3() {
				return temp3;
			}
			public String getUnit_ids() {
				return unit_ids;
			}
			public int getVersion_id() {
				return version_id;
			}
			public void setConfig(String config) {
				this.config = config;
			}
			public void setEnd_time(String end_time) {
				this.end_time = end_time;
			}
			public void setGrade_id(int grade_id) {
				this.grade_id = grade_id;
			}
			public void setId(int id) {
				this.id = id;
			}
			public void setKind(int kind) {
				this.kind = kind;
			}
			public void setPractice_time(int practice_time) {
				this.practice_time = practice_time;
			}
			public void setTitle(String title) {
				this.title = title;
			}
			public void setPractice_type(int practice_type) {
				this.practice_type = practice_type;
			}
			public void setReceiver_num(int receiver_num) {
				this.receiver_num = receiver_num;
			}
			public void setScore(int score) {
				this.score = score;
			}
			public void setSender_id(int sender_id) {
				this.sender_id = sender_id;
			}
			public void setSender_typ(int sender_typ) {
				this.sender_typ = sender_typ;
			}
			public void setStart_time(String start_time) {
				this.start_time = start_time;
			}
			public void setStatus(int status) {
				this.status = status;
			}
			public void setStruct_id(int struct_id) {
				this.struct_id = struct_id;
			}
			public void setStruct_type(int struct_type) {
				this.struct_type = struct_type;
			}
			public void setTemp1(String temp1) {
				this.temp1 = temp1;
			}
			public void setTemp2(String temp2) {
				this.temp2 = temp2;
			}
			public void setTemp3(String temp3) {
				this.temp3 = temp3;
			}
			public void setUnit_ids(String unit_ids) {
				this.unit_ids = unit_ids;
			}
			public void setVersion_id(int version_id) {
				this.version_id = version_id;
			}
			public int getWork_type() {
				return work_type;
			}
			public void setWork_type(int work_type) {
				this.work_type = work_type;
			}
		}
		
		/**
		 * Knowledge link row for a homework. knowledge_id is a String while work_id and
		 * work_rec_id are ints, so knowledge ids are compared as text, where "7" and "07" are
		 * different values.
		 */
		public class TsHomeworkKnowledge {
			private int id;
			private String knowledge_id;
			private int knowledge_type;
			private int work_id;
			private int work_rec_id;
			private String temp1;
			private String temp2;
			private String temp3;
			private int work_type;
			public int getId() {
				return id;
			}
			public String getKnowledge_id() {
				return knowledge_id;
			}
			public int getKnowledge_type() {
				return knowledge_type;
			}
			public String getTemp1() {
				return temp1;
			}
			public String getTemp2() {
				return temp2;
			}
			public String getTemp3() {
				return temp3;
			}
			public int getWork_id() {
				return work_id;
			}
			public int getWork_rec_id() {
				return work_rec_id;
			}
			public void setId(int id) {
				this.id = id;
			}
			public void setKnowledge_id(String knowledge_id) {
				this.knowledge_id = knowledge_id;
			}
			public void setKnowledge_type(int knowledge_type) {
				this.knowledge_type = knowledge_type;
			}
			public void setTemp1(String temp1) {
				this.temp1 = temp1;
			}
			public void setTemp2(String temp2) {
				this.temp2 = temp2;
			}
			public void setTemp3(String temp3) {
				this.temp3 = temp3;
			}
			public void setWork_id(int work_id) {
				this.work_id = work_id;
			}
			public void setWork_rec_id(int work_rec_id) {
				this.work_rec_id = work_rec_id;
			}
			public int getWork_type() {
				return work_type;
			}
			public void setWork_type(int work_type) {
				this.work_type = work_type;
			}
		}
		
		/**
		 * Receiver row for a homework. The per-receiver score is an int with no range check, and
		 * work_id is not checked against any TsHomeworkBean.
		 */
		public class TsHomeworkReceiver {
			private int practice_time;
			private int id;
			private int work_id;
			private int receiver_id;
			private int receiver_type;
			private int score;
			private String temp1;
			private String temp2;
			private String temp3;
			private int work_type;
			public int getId() {
				return id;
			}
			public int getPractice_time() {
				return practice_time;
			}
			public int getReceiver_id() {
				return receiver_id;
			}
			public int getReceiver_type() {
				return receiver_type;
			}
			public int getScore() {
				return score;
			}
			public String getTemp1() {
				return temp1;
			}
			public String getTemp2() {
				return temp2;
			}
			public String getTemp3() {
				return temp3;
			}
			public int getWork_id() {
				return work_id;
			}
			public void setId(int id) {
				this.id = id;
			}
			public void setPractice_time(int practice_time) {
				this.practice_time = practice_time;
			}
			public void setReceiver_id(int receiver_id) {
				this.receiver_id = receiver_id;
			}
			public void setReceiver_type(int receiver_type) {
				this.receiver_type = receiver_type;
			}
			public void setScore(int score) {
				this.score = score;
			}
			public void setTemp1(String temp1) {
				this.temp1 = temp1;
			}
			public void setTemp2(String temp2) {
				this.temp2 = temp2;
			}
			public void setTemp3(String temp3) {
				this.temp3 = temp3;
			}
			public void setWork_id(int work_id) {
				this.work_id = work_id;
			}
			public int getWork_type() {
				return work_type;
			}
			public void setWork_type(int work_type) {
				this.work_type = work_type;
			}
		}
		
		// 【4】个人的测试的等级处理
		public class TsPersonalTestLevelBean{
			/**
			 * Test level row. practice_times and right_times are set independently, and nothing
			 * here guarantees right_times <= practice_times. A ratio computed from them must allow
			 * for practice_times being 0. Dividing the two ints also truncates: 3 / 4 gives 0
			 * unless one side is cast to float first.
			 */
			private int practice_times ;
		    private int right_times;
		    private int level;
		    private int id;
		    private int test_id;
		    /**
		     * last_time is a String, so comparing two rows by recency depends on the stored text
		     * format.
		     */
		    private String last_time;
		    private int user_id;
		    private int item_order;
		    private int type;
		    private String temp1;
			private String temp2;
			private String temp3;
			public int getId() {
				return id;
			}
			public int getItem_order() {
				return item_order;
			}
			public String getLast_time() {
				return last_time;
			}
			public int getLevel() {
				return level;
			}
			public int getPractice_times() {
				return practice_times;
			}
			public int getRight_times() {
				return right_times;
			}
			public String getTemp1() {
				return temp1;
			}
			public String getTemp2() {
				return temp2;
			}
			public String getTemp3() {
				return temp3;
			}
			public int getTest_id() {
				return test_id;
			}
			public int getType() {
				return type;
			}
			public int getUser_id() {
				return user_id;
			}
			public void setId(int id) {
				this.id = id;
			}
			public void setItem_order(int item_order) {
				this.item_order = item_order;
			}
			public void setLast_time(String last_time) {
				this.last_time = last_time;
			}
			public void setLevel(int level) {
				this.level = level;
			}
			public void setPractice_times(int practice_times) {
				this.practice_times = practice_times;
			}
			public void setRight_times(int right_times) {
				this.right_times = right_times;
			}
			public void setTemp1(String temp1) {
				this.temp1 = temp1;
			}
			public void setTemp2(String temp2) {
				this.temp2 = temp2;
			}
			public void setTemp3(String temp3) {
				this.temp3 = temp3;
			}
			public void setTest_id(int test_id) {
				this.test_id = test_id;
			}
			public void setType(int type) {
				this.type = type;
			}
			public void setUser_id(int user_id) {
				this.user_id = user_id;
			}
			
		}
		
		/**
		 * Same counters and level as TsPersonalTestLevelBean, keyed by word_id instead of test_id.
		 * The same zero-count and integer-division cautions apply.
		 */
		public class TsPersonalWordpartLevelBean{
			private int practice_times ;
	    	private int right_times;
	    	private int level;
	    	private int word_id;
	    	private int item_order;
	    	private String last_time;
	    	private int id;
	    	private int type;
	    	private int user_id;
	    	private String temp1;
			private String temp2;
			private String temp3;
			public int getId() {
				return id;
			}
			public int getItem_order() {
				return item_order;
			}
			public String getLast_time() {
				return last_time;
			}
			public int getLevel() {
				return level;
			}
			public int getPractice_times() {
				return practice_times;
			}
			public int getRight_times() {
				return right_times;
			}
			public String getTemp1() {
				return temp1;
			}
			public String getTemp2() {
				return temp2;
			}
			public String getTemp3() {
				return temp3;
			}
			public int getType() {
				return type;
			}
			public int getUser_id() {
				return user_id;
			}
			public int getWord_id() {
				return word_id;
			}
			public void setId(int id) {
				this.id = id;
			}
			public void setItem_order(int item_order) {
				this.item_order = item_order;
			}
			public void setLast_time(String last_time) {
				this.last_time = last_time;
			}
			public void setLevel(int level) {
				this.level = level;
			}
			public void setPractice_times(int practice_times) {
				this.practice_times = practice_times;
			}
			public void setRight_times(int right_times) {
				this.right_times = right_times;
			}
			public void setTemp1(String temp1) {
				this.temp1 = temp1;
			}
			public void setTemp2(String temp2) {
				this.temp2 = temp2;
			}
			public void setTemp3(String temp3) {
				this.temp3 = temp3;
			}
			public void setType(int type) {
				this.type = type;
			}
			public void setUser_id(int user_id) {
				this.user_id = user_id;
			}
			public void setWord_id(int word_id) {
				this.word_id = word_id;
			}
		}
		
		// 【5】知识点的学习程度处理
		public class TsPersonalKnowledgeLevelBean{
			/**
			 * Same counters and level again, keyed by a String knowledge_id together with
			 * knowledge_type. As in TsHomeworkKnowledge, the id is compared as text, not as a
			 * number.
			 */
			private int practice_times ;
			private int right_times;
			private int level;
			private int user_id;
			private int id;
			private String knowledge_id;
			private String last_time;
			private int knowledge_type;
			private String temp1;
			private String temp2;
			private String temp3;
			public int getId() {
				return id;
			}
			public String getKnowledge_id() {
				return knowledge_id;
			}
			public int getKnowledge_type() {
				return knowledge_type;
			}
			public String getLast_time() {
				return last_time;
			}
			public int getLevel() {
				return level;
			}
			public int getPractice_times() {
				return practice_times;
			}
			public int getRight_times() {
				return right_times;
			}
			public String getTemp1() {
				return temp1;
			}
			public String getTemp2() {
				return temp2;
			}
			public String getTemp3() {
				return temp3;
			}
			public int getUser_id() {
				return user_id;
			}
			public void setId(int id) {
				this.id = id;
			}
			public void setKnowledge_id(String knowledge_id) {
				this.knowledge_id = knowledge_id;
			}
			public void setKnowledge_type(int knowledge_type) {
				this.knowledge_type = knowledge_type;
			}
			public void setLast_time(String last_time) {
				this.last_time = last_time;
			}
			public void setLevel(int level) {
				this.level = level;
			}
			public void setPractice_times(int practice_times) {
				this.practice_times = practice_times;
			}
			public void setRight_times(int right_times) {
				this.right_times = right_times;
			}
			public void setTemp1(String temp1) {
				this.temp1 = temp1;
			}
			public void setTemp2(String temp2) {
				this.temp2 = temp2;
			}
			public void setTemp3(String temp3) {
				this.temp3 = temp3;
			}
			public void setUser_id(int user_id) {
				this.user_id = user_id;
			}
		}
		
		// 【6】个人班级关系处理
		public class TsClassUserBean{
			/**
			 * Class membership row. is_default is an int, and nothing in this class stops several
			 * rows for one user_id from all holding a non-zero value. Callers that need a single
			 * default class must enforce that themselves.
			 */
			private int is_default;
			private int class_id;
			private int user_id;
			private int user_type;
			private int id;
			private String temp1;
			private String temp2;
			private String temp3;
			public int getClass_id() {
				return class_id;
			}
			public int getId() {
				return id;
			}
			public int getIs_default() {
				return is_default;
			}
			public String getTemp1() {
				return temp1;
			}
			public String getTemp2() {
				return temp2;
			}
			public String getTemp3() {
				return temp3;
			}
			public int getUser_id() {
				return user_id;
			}
			public int getUser_type() {
				return user_type;
			}
			public void setClass_id(int class_id) {
				this.class_id = class_id;
			}
			public void setId(int id) {
				this.id = id;
			}
			public void setIs_default(int is_default) {
				this.is_default = is_default;
			}
			public void setTemp1(String temp1) {
				this.temp1 = temp1;
			}
			public void setTemp2(String temp2) {
				this.temp2 = temp2;
			}
			public void setTemp3(String temp3) {
				this.temp3 = temp3;
			}
			public void setUser_id(int user_id) {
				this.user_id = user_id;
			}
			public void setUser_type(int user_type) {
				this.user_type = user_type;
			}
		}	
	}
}
