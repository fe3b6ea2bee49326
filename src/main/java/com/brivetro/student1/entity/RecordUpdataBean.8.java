package com.brivetro.student1.entity;

/**
 * Plain data holder whose fields are set and read only through the accessors. Nothing here
 * validates, synchronizes or overrides equals/hashCode, so two beans with the same values are
 * still different objects and concurrent writers need outside locking.
 */
public class RecordUpdataBean
{

	/**
	 * This level is a String, while TsPersonalWordpartLevelBean and TsClassKnowledgeLevel hold
	 * their level as an int. Values moved between them need an explicit conversion.
	 */
	private String  level;

	/**
	 * Non-static inner class, so every instance is tied to an enclosing RecordUpdataBean and is
	 * created as outer.new insertBean(). The same holds one level down: each nested bean needs an
	 * insertBean instance, and its constructor takes that instance as a hidden first parameter,
	 * which reflective no-argument instantiation has to supply.
	 */
	public class insertBean
	{
		/**
		 * One practice record with its grouping keys (grade_id, version_id, unit) and result.
		 * Every int and float field reads 0 until set, so an unset id cannot be told apart from a
		 * stored 0.
		 */
		public class TsPracticeRecordBean
		{
			/**
			 * ascore and score are both floats and are stored independently. No setter derives one
			 * from the other or limits their range.
			 */
			private float ascore;
			private String comment;
			/**
			 * complete_time, duration_time and submit_time are kept as raw strings. Sorting or
			 * comparing them is lexical, so "9" sorts after "10" unless the producer pads or uses
			 * a fixed-width format.
			 */
			private String complete_time;
			private String config;
			private String duration_time;
			private int grade_id;
			private int id;
			private int is_comment;
			/**
			 * localid sits beside id as a second identifier. The two are never linked here, so a
			 * caller must decide which one keys a lookup.
			 */
			private int localid;
			private int practice_id;
			private int practice_type;
			private float score;
			private String submit_time;
			/**
			 * temp1 to temp3 are passed through untouched and may be null. This class attaches no
			 * meaning to them.
			 */
			private String temp1;
			private String temp2;
			private String temp3;
			private String unit;
			private int user_id;
			private int version_id;

			public float getAscore()
			{
				return ascore;
			}

			public String getComment()
			{
				return comment;
			}

			public String getComplete_time()
			{
				return complete_time;
			}

			public String getConfig()
			{
				return config;
			}

			public String getDuration_time()
			{
				return duration_time;
			}

			public int getGrade_id()
			{
				return grade_id;
			}

			public int getId()
			{
				return id;
			}

			public int getIs_comment()
			{
				return is_comment;
			}

			public int getLocalid()
			{
				return localid;
			}

			public int getPractice_id()
			{
				return practice_id;
			}

			public int getPractice_type()
			{
				return practice_type;
			}

			public float getScore()
			{
				return score;
			}

			public String getSubmit_time()
			{
				return submit_time;
			}

			public String getTemp1()
			{
				return temp1;
			}

			public String getTemp2()
			{
				return temp2;
			}

			public String getTemp3()
			{
				return temp3;
			}

			public String getUnit()
			{
				return unit;
			}

			public int getUser_id()
			{
				return user_id;
			}

			public int getVersion_id()
			{
				return version_id;
			}

			public void setAscore(float ascore)
			{
				this.ascore = ascore;
			}

			public void setComment(String comment)
			{
				this.comment = comment;
			}

			public void setComplete_time(String complete_time)
			{
				this.complete_time = complete_time;
			}

			public void setConfig(String config)
			{
				this.config = config;
			}

			public void setDuration_time(String duration_time)
			{
				this.duration_time = duration_time;
			}

			public void setGrade_id(int grade_id)
			{
				this.grade_id = grade_id;
			}

			public void setId(int id)
			{
				this.id = id;
			}

			public void setIs_comment(int is_comment)
			{
				this.is_comment = is_comment;
			}

			public void setLocalid(int localid)
			{
				this.localid = localid;
			}

			public void setPractice_id(int practice_id)
			{
				this.practice_id = practice_id;
			}

			public void setPractice_type(int practice_type)
			{
				this.practice_type = practice_type;
			}

			public void setScore(float score)
			{
				this.score = score;
			}

			public void setSubmit_time(String submit_time)
			{
				this.submit_time = submit_time;
			}

			public void setTemp1(String temp1)
			{
				this.temp1 = temp1;
			}

			public void setTemp2(String temp2)
			{
				this.temp2 = temp2;
			}

			public void setTemp3(String temp3)
			{
				this.temp3 = temp3;
			}

			public void setUnit(String unit)
			{
				this.unit = unit;
			}

			public void setUser_id(int user_id)
			{
				this.user_id = user_id;
			}

			public void setVersion_id(int version_id)
			{
				this.version_id = version_id;
			}


		}

		/**
		 * One answered item within a practice record. Its item_order and test_type are ints here,
		 * while TsClassTestRecord stores the same-named fields as Strings.
		 */
		public class TsTestRecordBean
		{
			private String answer;
			private float ascore;
			private String comment;
			private int id;
			private int item_order;
			private int localid;
			/**
			 * The field name is capitalized while the accessors are getMp3/setMp3. Any mapping
			 * done by field name must use "Mp3", not "mp3".
			 */
			private String Mp3;
			/**
			 * The parent practice record is referenced twice, by practice_record_id and by
			 * practice_record_localid. Both default to 0, so a record whose parent keys were never
			 * set points at key 0 in either scheme.
			 */
			private int practice_record_id;
			private int practice_record_localid;
			private int qsnum;
			private int qstype;
			private float score;
			private String temp1;
			private String temp2;
			private String temp3;
			private int test_id;
			private int test_type;
			private int user_id;

			public String getAnswer()
			{
				return answer;
			}

			public float getAscore()
			{
				return ascore;
			}

			public String getComment()
			{
				return comment;
			}

			public int getId()
			{
				return id;
			}

			public int getItem_order()
			{
				return item_order;
			}

			public int getLocalid()
			{
				return localid;
			}

			public String getMp3()
			{
				return Mp3;
			}

			public int getPractice_record_id()
			{
				return practice_record_id;
			}

			public int getPractice_record_localid()
			{
				return practice_record_localid;
			}

			public int getQsnum()
			{
				return qsnum;
			}

			public int getQstype()
			{
				return qstype;
			}

			public float getScore()
			{
				return score;
			}

			public String getTemp1()
			{
				return temp1;
			}

			public String getTemp2()
			{
				return temp2;
			}

			public String getTemp3()
			{
				return temp3;
			}

			public int getTest_id()
			{
				return test_id;
			}

			public int getTest_type()
			{
				return test_type;
			}

			public int getUser_id()
			{
				return user_id;
			}

			public void setAnswer(String answer)
			{
				this.answer = answer;
			}

			public void setAscore(float ascore)
			{
				this.ascore = ascore;
			}

			public void setComment(String comment)
			{
				this.comment = comment;
			}

			public void setId(int id)
			{
				this.id = id;
			}

			public void setItem_order(int item_order)
			{
				this.item_order = item_order;
			}

			public void setLocalid(int localid)
			{
				this.localid = localid;
			}

			/**
			 * No "this." is needed because the parameter mp3 differs in case from the field Mp3.
			 * If the parameter were renamed to Mp3, this line would assign the parameter to itself
			 * and leave the field unchanged.
			 */
			public void setMp3(String mp3)
			{
				Mp3 = mp3;
			}

			public void setPractice_record_id(int practice_record_id)
			{
				this.practice_record_id = practice_record_id;
			}

			public void setPractice_record_localid(int practice_record_localid)
			{
				this.practice_record_localid = practice_record_localid;
			}

			public void setQsnum(int qsnum)
			{
				this.qsnum = qsnum;
			}

			public void setQstype(int qstype)
			{
				this.qstype = qstype;
			}

			public void setScore(float score)
			{
				this.score = score;
			}

			public void setTemp1(String temp1)
			{
				this.temp1 = temp1;
			}

			public void setTemp2(String temp2)
			{
				this.temp2 = temp2;
			}

			public void setTemp3(String temp3)
			{
				this.temp3 = temp3;
			}

			public void setTest_id(int test_id)
			{
				this.test_id = test_id;
			}

			public void setTest_type(int test_type)
			{
				this.test_type = test_type;
			}

			public void setUser_id(int user_id)
			{
				this.user_id = user_id;
			}

		}

		/**
		 * Per-user, per-word progress counters. right_times and practice_times are independent
		 * ints: nothing keeps right_times at or below practice_times, and a ratio computed from
		 * them must guard against practice_times being 0.
		 */
		public class TsPersonalWordpartLevelBean
		{
			private int id;
			private int item_order;
			private String last_time;
			/**
			 * This level is an int, unlike the String level in TsClassTestLevel.
			 */
			private int level;
			private int practice_times;
			private int right_times;
			private String temp1;
			private String temp2;
			private String temp3;
			private int type;
			private int user_id;
			private int word_id;

			public int getId()
			{
				return id;
			}

			public int getItem_order()
			{
				return item_order;
			}

			public String getLast_time()
			{
				return last_time;
			}

			public int getLevel()
			{
				return level;
			}

			public int getPractice_times()
			{
				return practice_times;
			}

			public int getRight_times()
			{
				return right_times;
			}

			public String getTemp1()
			{
				return temp1;
			}

			public String getTemp2()
			{
				return temp2;
			}

			public String getTemp3()
			{
				return temp3;
			}

			public int getType()
			{
				return type;
			}

			public int getUser_id()
			{
				return user_id;
			}

			public int getWord_id()
			{
				return word_id;
			}

			public void setId(int id)
			{
				this.id = id;
			}

			public void setItem_order(int item_order)
			{
				this.item_order = item_order;
			}

			public void setLast_time(String last_time)
			{
				this.last_time = last_time;
			}

			public void setLevel(int level)
			{
				this.level = level;
			}

			public void setPractice_times(int practice_times)
			{
				this.practice_times = practice_times;
			}

			public void setRight_times(int right_times)
			{
				this.right_times = right_times;
			}

			public void setTemp1(String temp1)
			{
				this.temp1 = temp1;
			}

			public void setTemp2(String temp2)
			{
				this.temp2 = temp2;
			}

			public void setTemp3(String temp3)
			{
				this.temp3 = temp3;
			}

			public void setType(int type)
			{
				this.type = type;
			}

			public void setUser_id(int user_id)
			{
				this.user_id = user_id;
			}

			public void setWord_id(int word_id)
			{
				this.word_id = word_id;
			}

		}

		/**
		 * Homework assignment header. Unlike the float scores in the record beans, score here is
		 * an int, so a fractional score assigned to it must be cast and loses its fraction (78.5
		 * becomes 78).
		 */
		public class TsHomeworkBean
		{
			private String config;
			private String end_time;
			private int grade_id;
			private int id;
			private int kind;
			private int practice_time;
			private int practice_type;
			private int receiver_num;
			private int score;
			private int sender_id;
			/**
			 * sender_typ is spelled this way in the field and both accessors, so name-based
			 * mapping must match it exactly.
			 */
			private int sender_typ;
			private String start_time;
			private int status;
			private int struct_id;
			private int struct_type;
			private String temp1;
			private String temp2;
			private String temp3;
			private String title;
			/**
			 * unit_ids holds any number of unit ids in one String. This class neither splits nor
			 * checks it, so the separator and format are whatever the writer used.
			 */
			private String unit_ids;
			private int version_id;
			private int work_type;

			public String getConfig()
			{
				return config;
			}

			public String getEnd_time()
			{
				return end_time;
			}

			public int getGrade_id()
			{
				return grade_id;
			}

			public int getId()
			{
				return id;
			}

			public int getKind()
			{
				return kind;
			}

			public int getPractice_time()
			{
				return practice_time;
			}

			public int getPractice_type()
			{
				return practice_type;
			}

			public int getReceiver_num()
			{
				return receiver_num;
			}

			public int getScore()
			{
				return score;
			}

			public int getSender_id()
			{
				return sender_id;
			}

			public int getSender_typ()
			{
				return sender_typ;
			}

			public String getStart_time()
			{
				return start_time;
			}

			public int getStatus()
			{
				return status;
			}

			public int getStruct_id()
			{
				return struct_id;
			}

			public int getStruct_type()
			{
				return struct_type;
			}

			public String getTemp1()
			{
				return temp1;
			}

			public String getTemp2()
			{
				return temp2;
			}

			public String getTemp3()
			{
				return temp3;
			}

			public String getTitle()
			{
				return title;
			}

			public String getUnit_ids()
			{
				return unit_ids;
			}

			public int getVersion_id()
			{
				return version_id;
			}

			public int getWork_type()
			{
				return work_type;
			}

			public void setConfig(String config)
			{
				this.config = config;
			}

			public void setEnd_time(String end_time)
			{
				this.end_time = end_time;
			}

			public void setGrade_id(int grade_id)
			{
				this.grade_id = grade_id;
			}

			public void setId(int id)
			{
				this.id = id;
			}

			public void setKind(int kind)
			{
				this.kind = kind;
			}

			public void setPractice_time(int practice_time)
			{
				this.practice_time = practice_time;
			}

			public void setPractice_type(int practice_type)
			{
				this.practice_type = practice_type;
			}

			public void setReceiver_num(int receiver_num)
			{
				this.receiver_num = receiver_num;
			}

			public void setScore(int score)
			{
				this.score = score;
			}

			public void setSender_id(int sender_id)
			{
				this.sender_id = sender_id;
			}

			public void setSender_typ(int sender_typ)
			{
				this.sender_typ = sender_typ;
			}

			public void setStart_time(String start_time)
			{
				this.start_time = start_time;
			}

			public void setStatus(int status)
			{
				this.status = status;
			}

			public void setStruct_id(int struct_id)
			{
				this.struct_id = struct_id;
			}

			public void setStruct_type(int struct_type)
			{
				this.struct_type = struct_type;
			}

			public void setTemp1(String temp1)
			{
				this.temp1 = temp1;
			}

			public void setTemp2(String temp2)
			{
				this.temp2 = temp2;
			}

			public void setTemp3(String temp3)
			{
				this.temp3 = temp3;
			}

			public void setTitle(String title)
			{
				this.title = title;
			}

			public void setUnit_ids(String unit_ids)
			{
				this.unit_ids = unit_ids;
			}

			public void setVersion_id(int version_id)
			{
				this.version_id = version_id;
			}

			public void setWork_type(int work_type)
			{
				this.work_type = work_type;
			}

		}

		/**
		 * Links a homework (work_id, or work_rec_id) to a knowledge item. knowledge_id is a String
		 * while knowledge_type is an int, so ids are compared as text, and "07" and "7" are
		 * different keys.
		 */
		public class TsHomeworkKnowledge
		{
			private int id;
			private String knowledge_id;
			private int knowledge_type;
			private String temp1;
			private String temp2;
			private String temp3;
			private int work_id;
			private int work_rec_id;
			private int work_type;

			public int getId()
			{
				return id;
			}

			public String getKnowledge_id()
			{
				return knowledge_id;
			}

			public int getKnowledge_type()
			{
				return knowledge_type;
			}

			public String getTemp1()
			{
				return temp1;
			}

			public String getTemp2()
			{
				return temp2;
			}

			public String getTemp3()
			{
				return temp3;
			}

			public int getWork_id()
			{
				return work_id;
			}

			public int getWork_rec_id()
			{
				return work_rec_id;
			}

			public int getWork_type()
			{
				return work_type;
			}

			public void setId(int id)
			{
				this.id = id;
			}

			public void setKnowledge_id(String knowledge_id)
			{
				this.knowledge_id = knowledge_id;
			}

			public void setKnowledge_type(int knowledge_type)
			{
				this.knowledge_type = knowledge_type;
			}

			public void setTemp1(String temp1)
			{
				this.temp1 = temp1;
			}

			public void setTemp2(String temp2)
			{
				this.temp2 = temp2;
			}

			public void setTemp3(String temp3)
			{
				this.temp3 = temp3;
			}

			public void setWork_id(int work_id)
			{
				this.work_id = work_id;
			}

			public void setWork_rec_id(int work_rec_id)
			{
				this.work_rec_id = work_rec_id;
			}

			public void setWork_type(int work_type)
			{
				this.work_type = work_type;
			}

		}

		/**
		 * One receiver row per recipient of a homework. score and practice_time are ints that
		 * start at 0, so a receiver who never practised is indistinguishable from one who scored
		 * 0.
		 */
		public class TsHomeworkReceiver
		{
			private int id;
			private int practice_time;
			private int receiver_id;
			private int receiver_type;
			private int score;
			private String temp1;
			private String temp2;
			private String temp3;
			private int work_id;
			private int work_type;

			public int getId()
			{
				return id;
			}

			public int getPractice_time()
			{
				return practice_time;
			}

			public int getReceiver_id()
			{
				return receiver_id;
			}

			public int getReceiver_type()
			{
				return receiver_type;
			}

			public int getScore()
			{
				return score;
			}

			public String getTemp1()
			{
				return temp1;
			}

			public String getTemp2()
			{
				return temp2;
			}

			public String getTemp3()
			{
				return temp3;
			}

			public int getWork_id()
			{
				return work_id;
			}

			public int getWork_type()
			{
				return work_type;
			}

			public void setId(int id)
			{
				this.id = id;
			}

			public void setPractice_time(int practice_time)
			{
				this.practice_time = practice_time;
			}

			public void setReceiver_id(int receiver_id)
			{
				this.receiver_id = receiver_id;
			}

			public void setReceiver_type(int receiver_type)
			{
				this.receiver_type = receiver_type;
			}

			public void setScore(int score)
			{
				this.score = score;
			}

			public void setTemp1(String temp1)
			{
				this.temp1 = temp1;
			}

			public void setTemp2(String temp2)
			{
				this.temp2 = temp2;
			}

			public void setTemp3(String temp3)
			{
				this.temp3 = temp3;
			}

			public void setWork_id(int work_id)
			{
				this.work_id = work_id;
			}

			public void setWork_type(int work_type)
			{
				this.work_type = work_type;
			}

		}

		/**
		 * One test inside a homework, positioned by test_order. Nothing here keeps test_order
		 * unique or gap-free within a work_id, so callers that sort by it must handle ties.
		 */
		public class TsHomeworkTest
		{
			private int id;
			private String temp1;
			private String temp2;
			private String temp3;
			private int test_id;
			private int test_order;
			private int test_type;
			private int work_id;
			private int work_rec_id;
			private int work_type;

			public int getId()
			{
				return id;
			}

			public String getTemp1()
			{
				return temp1;
			}

			public String getTemp2()
			{
				return temp2;
			}

			public String getTemp3()
			{
				return temp3;
			}

			public int getTest_id()
			{
				return test_id;
			}

			public int getTest_order()
			{
				return test_order;
			}

			public int getTest_type()
			{
				return test_type;
			}

			public int getWork_id()
			{
				return work_id;
			}

			public int getWork_rec_id()
			{
				return work_rec_id;
			}

			public int getWork_type()
			{
				return work_type;
			}

			public void setId(int id)
			{
				this.id = id;
			}

			public void setTemp1(String temp1)
			{
				this.temp1 = temp1;
			}

			public void setTemp2(String temp2)
			{
				this.temp2 = temp2;
			}

			public void setTemp3(String temp3)
			{
				this.temp3 = temp3;
			}

			public void setTest_id(int test_id)
			{
				this.test_id = test_id;
			}

			public void setTest_order(int test_order)
			{
				this.test_order = test_order;
			}

			public void setTest_type(int test_type)
			{
				this.test_type = test_type;
			}

			public void setWork_id(int work_id)
			{
				this.work_id = work_id;
			}

			public void setWork_rec_id(int work_rec_id)
			{
				this.work_rec_id = work_rec_id;
			}

			public void setWork_type(int work_type)
			{
				this.work_type = work_type;
			}

		}

		/**
		 * stu_num is a stored count, not derived from any list of students, so it stays whatever
		 * was last set.
		 */
		public class TsOnlineClass
		{
			private String comment;
			private int grade_id;
			private int id;
			private String name;
			private int school_id;
			private int school_store_state;
			private int stu_num;
			private String temp1;
			private String temp2;
			private String temp3;
			private int term;

			public String getComment()
			{
				return comment;
			}

			public int getGrade_id()
			{
				return grade_id;
			}

			public int getId()
			{
				return id;
			}

			public String getName()
			{
				return name;
			}

			public int getSchool_id()
			{
				return school_id;
			}

			public int getSchool_store_state()
			{
				return school_store_state;
			}

			public int getStu_num()
			{
				return stu_num;
			}

			public String getTemp1()
			{
				return temp1;
			}

			public String getTemp2()
			{
				return temp2;
			}

			public String getTemp3()
			{
				return temp3;
			}

			public int getTerm()
			{
				return term;
			}

			public void setComment(String comment)
			{
				this.comment = comment;
			}

			public void setGrade_id(int grade_id)
			{
				this.grade_id = grade_id;
			}

			public void setId(int id)
			{
				this.id = id;
			}

			public void setName(String name)
			{
				this.name = name;
			}

			public void setSchool_id(int school_id)
			{
				this.school_id = school_id;
			}

			public void setSchool_store_state(int school_store_state)
			{
				this.school_store_state = school_store_state;
			}

			public void setStu_num(int stu_num)
			{
				this.stu_num = stu_num;
			}

			public void setTemp1(String temp1)
			{
				this.temp1 = temp1;
			}

			public void setTemp2(String temp2)
			{
				this.temp2 = temp2;
			}

			public void setTemp3(String temp3)
			{
				this.temp3 = temp3;
			}

			public void setTerm(int term)
			{
				this.term = term;
			}

		}

		/**
		 * Class-level counterpart of a test record. item_order and test_type are Strings here, so
		 * numeric ordering needs parsing first, and a string sort puts "10" before "9".
		 */
		public class TsClassTestRecord
		{
			private int correct_num;
			private int id;
			private String item_order;
			private int practice_record_id;
			private int practice_record_localid;
			private String temp1;
			private String temp2;
			private String temp3;
			private int test_id;
			private String test_type;

			public int getCorrect_num()
			{
				return correct_num;
			}

			public int getId()
			{
				return id;
			}

			public String getItem_order()
			{
				return item_order;
			}

			public int getPractice_record_id()
			{
				return practice_record_id;
			}

			public int getPractice_record_localid()
			{
				return practice_record_localid;
			}

			public String getTemp1()
			{
				return temp1;
			}

			public String getTemp2()
			{
				return temp2;
			}

			public String getTemp3()
			{
				return temp3;
			}

			public int getTest_id()
			{
				return test_id;
			}

			public String getTest_type()
			{
				return test_type;
			}

			public void setCorrect_num(int correct_num)
			{
				this.correct_num = correct_num;
			}

			public void setId(int id)
			{
				this.id = id;
			}

			public void setItem_order(String item_order)
			{
				this.item_order = item_order;
			}

			public void setPractice_record_id(int practice_record_id)
			{
				this.practice_record_id = practice_record_id;
			}

			public void setPractice_record_localid(int practice_record_localid)
			{
				this.practice_record_localid = practice_record_localid;
			}

			public void setTemp1(String temp1)
			{
				this.temp1 = temp1;
			}

			public void setTemp2(String temp2)
			{
				this.temp2 = temp2;
			}

			public void setTemp3(String temp3)
			{
				this.temp3 = temp3;
			}

			public void setTest_id(int test_id)
			{
				this.test_id = test_id;
			}

			public void setTest_type(String test_type)
			{
				this.test_type = test_type;
			}

		}

		/**
		 * Almost every field past class_id and id is a String, including level, practice_times,
		 * right_times and test_id. Arithmetic on them needs parsing, and a null or non-numeric
		 * value fails at that point rather than in the setter.
		 */
		public class TsClassTestLevel
		{
			private int class_id;
			private int id;
			private String item_order;
			private String level;
			private String practice_times;
			private String right_times;
			private String temp1;
			private String temp2;
			private String temp3;
			private String test_id;
			private String type;

			public int getClass_id()
			{
				return class_id;
			}

			public int getId()
			{
				return id;
			}

			public String getItem_order()
			{
				return item_order;
			}

			public String getLevel()
			{
				return level;
			}

			public String getPractice_times()
			{
				return practice_times;
			}

			public String getRight_times()
			{
				return right_times;
			}

			public String getTemp1()
			{
				return temp1;
			}

			public String getTemp2()
			{
				return temp2;
			}

			public String getTemp3()
			{
				return temp3;
			}

			public String getTest_id()
			{
				return test_id;
			}

			public String getType()
			{
				return type;
			}

			public void setClass_id(int class_id)
			{
				this.class_id = class_id;
			}

			public void setId(int id)
			{
				this.id = id;
			}

			public void setItem_order(String item_order)
			{
				this.item_order = item_order;
			}

			public void setLevel(String level)
			{
				this.level = level;
			}

			public void setPractice_times(String practice_times)
			{
				this.practice_times = practice_times;
			}

			public void setRight_times(String right_times)
			{
				this.right_times = right_times;
			}

			public void setTemp1(String temp1)
			{
				this.temp1 = temp1;
			}

			public void setTemp2(String temp2)
			{
				this.temp2 = temp2;
			}

			public void setTemp3(String temp3)
			{
				this.temp3 = temp3;
			}

			public void setTest_id(String test_id)
			{
				this.test_id = test_id;
			}

			public void setType(String type)
			{
				this.type = type;
			}

		}

		/**
		 * level and knowledge_type are ints, but practice_times and right_times are Strings, so
		 * comparing this row's counts with TsPersonalWordpartLevelBean's int counts needs a
		 * conversion in one direction.
		 */
		public class TsClassKnowledgeLevel
		{
			private int class_id;
			private int id;
			private String knowledge_id;
			private int knowledge_type;
			private int level;
			private String practice_times;
			private String right_times;
			private String temp1;
			private String temp2;
			private String temp3;

			public int getClass_id()
			{
				return class_id;
			}

			public int getId()
			{
				return id;
			}

			public String getKnowledge_id()
			{
				return knowledge_id;
			}

			public int getKnowledge_type()
			{
				return knowledge_type;
			}

			public int getLevel()
			{
				return level;
			}

			public String getPractice_times()
			{
				return practice_times;
			}

			public String getRight_times()
			{
				return right_times;
			}

			public String getTemp1()
			{
				return temp1;
			}

			public String getTemp2()
			{
				return temp2;
			}

			public String getTemp3()
			{
				return temp3;
			}

			public void setClass_id(int class_id)
			{
				this.class_id = class_id;
			}

			public void setId(int id)
			{
				this.id = id;
			}

			public void setKnowledge_id(String knowledge_id)
			{
				this.knowledge_id = knowledge_id;
			}

			public void setKnowledge_type(int knowledge_type)
			{
				this.knowledge_type = knowledge_type;
			}

			public void setLevel(int level)
			{
				this.level = level;
			}

			public void setPractice_times(String practice_times)
			{
				this.practice_times = practice_times;
			}

			public void setRight_times(String right_times)
			{
				this.right_times = right_times;
			}

			public void setTemp1(String temp1)
			{
				this.temp1 = temp1;
			}

			public void setTemp2(String temp2)
			{
				this.temp2 = temp2;
			}

			public void setTemp3(String temp3)
			{
				this.temp3 = temp3;
			}
		}
	}
}
