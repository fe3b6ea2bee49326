package com.brivetro.student1.entity;

/**
 * The outer holder for the row beans, all of which live inside insertBean. Each nested bean is a
 * plain mutable holder: setters store the argument as given, accept null for String fields, and
 * validate nothing.
 */
public class RecordUpdataBean {
	/**
	 * This String level is shadowed by the int level fields in TsPersonalTestLevelBean,
	 * TsPersonalKnowledgeLevelBean and TsBookRankBean. Inside those classes the bare name means
	 * the int field, and the outer value is reachable only as RecordUpdataBean.this.level. No
	 * accessor exposes it here.
	 */
	private String level;

	/**
	 * insertBean is an inner class, not a static nested one, so it can only be created through a
	 * RecordUpdataBean instance, as in outer.new insertBean(). Every class declared inside it adds
	 * one more such layer. A TsUserBean, for example, needs both enclosing objects before it can
	 * be built, and each instance keeps a hidden reference to its insertBean. None of these
	 * classes has a true no-argument constructor, because the implicit one takes the enclosing
	 * instance.
	 */
	public class insertBean{

		/**
		 * practice_times and right_times are set independently. Nothing here keeps right_times at
		 * or below practice_times, or keeps either one non-negative. A rate built from them must
		 * guard against practice_times == 0 and must use floating division: 3 right out of 4 gives
		 * 0.75 as 3f / 4 but 0 as 3 / 4.
		 */
		public class TsPersonalTestLevelBean {
			/**
			 * Unset int fields read as 0 and unset String fields read as null, in this and every
			 * sibling bean. An id of 0 therefore cannot be told apart from one that was never
			 * assigned.
			 */
			private int id;
			private int user_id;
			private int test_id;
			private int item_order;
			private int level;
			private int practice_times;
			private int right_times;
			/**
			 * last_time is kept as raw text, as are the other time fields in these beans
			 * (submit_time, register_time, login_time, apply_time, create_time, delete_time,
			 * savetime). No setter parses or checks the format, so any ordering or arithmetic on
			 * these values falls to the caller.
			 */
			private String last_time;
			private int type;
			private String temp1;
			private String temp2;
			private String temp3;

			public int getId() {
				return id;
			}

			public int getUser_id() {
				return user_id;
			}

			public int getTest_id() {
				return test_id;
			}

			public int getItem_order() {
				return item_order;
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

			public String getLast_time() {
				return last_time;
			}

			public int getType() {
				return type;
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

			public void setId(int id) {
				this.id = id;
			}

			public void setUser_id(int user_id) {
				this.user_id = user_id;
			}

			public void setTest_id(int test_id) {
				this.test_id = test_id;
			}

			public void setItem_order(int item_order) {
				this.item_order = item_order;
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

			public void setLast_time(String last_time) {
				this.last_time = last_time;
			}

			public void setType(int type) {
				this.type = type;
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
		}
		/**
		 * knowledge_id is a String while knowledge_type and the other ids are int, so it must be
		 * compared with equals, not ==. The same holds for index_id and unit_id in TsBookRankBean
		 * and for unit_id in TsUserDefaultBook.
		 */
		public class TsPersonalKnowledgeLevelBean {
			private int id;
			private int user_id;
			private int knowledge_type;
			private String knowledge_id;
			private int level;
			private int practice_times;
			private int right_times;
			private String last_time;
			private String temp1;
			private String temp2;
			private String temp3;

			public int getId() {
				return id;
			}

			public int getUser_id() {
				return user_id;
			}

			public int getKnowledge_type() {
				return knowledge_type;
			}

			public String getKnowledge_id() {
				return knowledge_id;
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

			public String getLast_time() {
				return last_time;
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

			public void setId(int id) {
				this.id = id;
			}

			public void setUser_id(int user_id) {
				this.user_id = user_id;
			}

			public void setKnowledge_type(int knowledge_type) {
				this.knowledge_type = knowledge_type;
			}

			public void setKnowledge_id(String knowledge_id) {
				this.knowledge_id = knowledge_id;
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

			public void setLast_time(String last_time) {
				this.last_time = last_time;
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
		}
		/**
		 * is_default and user_type are plain ints rather than boolean or enum, so nothing here
		 * restricts them to a fixed set of values.
		 */
		public class TsClassUserBean {
			private int id;
			private int class_id;
			private int user_id;
			private int is_default;
			private int user_type;
			private String temp1;
			private String temp2;
			private String temp3;


			public int getId() {
				return id;
			}

			public int getClass_id() {
				return class_id;
			}

			public int getUser_id() {
				return user_id;
			}

			public int getIs_default() {
				return is_default;
			}



			public int getUser_type() {
				return user_type;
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



			public void setId(int id) {
				this.id = id;
			}

			public void setClass_id(int class_id) {
				this.class_id = class_id;
			}

			public void setUser_id(int user_id) {
				this.user_id = user_id;
			}

			public void setIs_default(int is_default) {
				this.is_default = is_default;
			}



			public void setUser_type(int user_type) {
				this.user_type = user_type;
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


		}
		/**
		 * The three score values (ascore, score, average_score) are float, which holds about seven
		 * significant decimal digits. For example, 0.1f is stored as 0.10000000149..., so scores
		 * should be compared with a tolerance rather than ==. Nothing here ties average_score to
		 * score, or rank to any count.
		 */
		public class TsClassPracticeScoreBean {
			private float ascore;
			private int id;
			private int practice_record_id;
			private int practice_id;
			private int practice_times;
			private int user_id;
			private int practice_type;
			private String temp1;
			private float score;
			private int duration_time;
			private String temp2;
			private int class_id;
			private String temp3;
			private int rank;
			private float average_score;
			private String submit_time;

			public float getAscore() {
				return ascore;
			}

			public int getId() {
				return id;
			}

			public int getPractice_record_id() {
				return practice_record_id;
			}

			public int getPractice_id() {
				return practice_id;
			}

			public int getPractice_times() {
				return practice_times;
			}

			public int getUser_id() {
				return user_id;
			}

			public int getPractice_type() {
				return practice_type;
			}

			public String getTemp1() {
				return temp1;
			}

			public float getScore() {
				return score;
			}

			public int getDuration_time() {
				return duration_time;
			}

			public String getTemp2() {
				return temp2;
			}

			public int getClass_id() {
				return class_id;
			}

			public String getTemp3() {
				return temp3;
			}

			public int getRank() {
				return rank;
			}

			public float getAverage_score() {
				return average_score;
			}

			public String getSubmit_time() {
				return submit_time;
			}

			public void setAscore(float ascore) {
				this.ascore = ascore;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setPractice_record_id(int practice_record_id) {
				this.practice_record_id = practice_record_id;
			}

			public void setPractice_id(int practice_id) {
				this.practice_id = practice_id;
			}

			public void setPractice_times(int practice_times) {
				this.practice_times = practice_times;
			}

			public void setUser_id(int user_id) {
				this.user_id = user_id;
			}

			public void setPractice_type(int practice_type) {
				this.practice_type = practice_type;
			}

			public void setTemp1(String temp1) {
				this.temp1 = temp1;
			}

			public void setScore(float score) {
				this.score = score;
			}

			public void setDuration_time(int duration_time) {
				this.duration_time = duration_time;
			}

			public void setTemp2(String temp2) {
				this.temp2 = temp2;
			}

			public void setClass_id(int class_id) {
				this.class_id = class_id;
			}

			public void setTemp3(String temp3) {
				this.temp3 = temp3;
			}

			public void setRank(int rank) {
				this.rank = rank;
			}

			public void setAverage_score(float average_score) {
				this.average_score = average_score;
			}

			public void setSubmit_time(String submit_time) {
				this.submit_time = submit_time;
			}
		}
		/**
		 * status is a String here and in TsUserSnBean, but an int in TsClassApplyBean. Code that
		 * reads status from more than one of these beans has to convert before comparing.
		 */
		public class TsUserBean {

			private String blog;
			private String name;
			private String phone;
			private String temp3;
			private String weixin;
			private String qq;
			private int id;
			private String password;
			private String temp1;
			private String register_time;
			private String temp2;
			private String status;
			private String login_time;
			private String username;
			private int register_type;
			private String email;

			public String getBlog() {
				return blog;
			}

			public String getName() {
				return name;
			}

			public String getPhone() {
				return phone;
			}

			public String getTemp3() {
				return temp3;
			}

			public String getWeixin() {
				return weixin;
			}

			public String getQq() {
				return qq;
			}

			public int getId() {
				return id;
			}

			public String getPassword() {
				return password;
			}

			public String getTemp1() {
				return temp1;
			}

			public String getRegister_time() {
				return register_time;
			}

			public String getTemp2() {
				return temp2;
			}

			public String getStatus() {
				return status;
			}

			public String getLogin_time() {
				return login_time;
			}

			public String getUsername() {
				return username;
			}

			public int getRegister_type() {
				return register_type;
			}

			public String getEmail() {
				return email;
			}

			public void setBlog(String blog) {
				this.blog = blog;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setPhone(String phone) {
				this.phone = phone;
			}

			public void setTemp3(String temp3) {
				this.temp3 = temp3;
			}

			public void setWeixin(String weixin) {
				this.weixin = weixin;
			}

			public void setQq(String qq) {
				this.qq = qq;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setPassword(String password) {
				this.password = password;
			}

			public void setTemp1(String temp1) {
				this.temp1 = temp1;
			}

			public void setRegister_time(String register_time) {
				this.register_time = register_time;
			}

			public void setTemp2(String temp2) {
				this.temp2 = temp2;
			}

			public void setStatus(String status) {
				this.status = status;
			}

			public void setLogin_time(String login_time) {
				this.login_time = login_time;
			}

			public void setUsername(String username) {
				this.username = username;
			}

			public void setRegister_type(int register_type) {
				this.register_type = register_type;
			}

			public void setEmail(String email) {
				this.email = email;
			}
		}
		public class TsClassApplyBean {
			private String apply_time;
			private int id;
			private String temp2;
			private String temp3;
			private int status;
			private int class_id;
			private int localid;
			private String temp1;
			private int user_id;
			private int teacher_id;

			public String getApply_time() {
				return apply_time;
			}

			public int getId() {
				return id;
			}

			public String getTemp2() {
				return temp2;
			}

			public String getTemp3() {
				return temp3;
			}

			public int getStatus() {
				return status;
			}

			public int getClass_id() {
				return class_id;
			}

			public int getLocalid() {
				return localid;
			}

			public String getTemp1() {
				return temp1;
			}

			public int getUser_id() {
				return user_id;
			}

			public int getTeacher_id() {
				return teacher_id;
			}

			public void setApply_time(String apply_time) {
				this.apply_time = apply_time;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setTemp2(String temp2) {
				this.temp2 = temp2;
			}

			public void setTemp3(String temp3) {
				this.temp3 = temp3;
			}

			public void setStatus(int status) {
				this.status = status;
			}

			public void setClass_id(int class_id) {
				this.class_id = class_id;
			}

			public void setLocalid(int localid) {
				this.localid = localid;
			}

			public void setTemp1(String temp1) {
				this.temp1 = temp1;
			}

			public void setUser_id(int user_id) {
				this.user_id = user_id;
			}

			public void setTeacher_id(int teacher_id) {
				this.teacher_id = teacher_id;
			}
		}
		public class TsUserSnBean {

			private String create_time;
			private String delete_time;
			private String sn;
			private int id;
			private int user_id;
			private String status;

			public String getCreate_time() {
				return create_time;
			}

			public String getDelete_time() {
				return delete_time;
			}

			public String getSn() {
				return sn;
			}

			public int getId() {
				return id;
			}

			public int getUser_id() {
				return user_id;
			}

			public String getStatus() {
				return status;
			}

			public void setCreate_time(String create_time) {
				this.create_time = create_time;
			}

			public void setDelete_time(String delete_time) {
				this.delete_time = delete_time;
			}

			public void setSn(String sn) {
				this.sn = sn;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setUser_id(int user_id) {
				this.user_id = user_id;
			}

			public void setStatus(String status) {
				this.status = status;
			}
		}
		public class TsUserExpandBean {
			private int book_version_id;
			private int city_id;
			private int class_id;
			private String class_name;
			private int grade_id;
			private int id;
			private int province_id;
			private int school_id;
			private String school_name;
			private int school_store_state;
			private String temp1;
			private String temp2;
			private String temp3;
			private int user_id;
			private int zone_id;

			public int getBook_version_id() {
				return book_version_id;
			}

			public int getCity_id() {
				return city_id;
			}

			public int getClass_id() {
				return class_id;
			}

			public String getClass_name() {
				return class_name;
			}

			public int getGrade_id() {
				return grade_id;
			}

			public int getId() {
				return id;
			}

			public int getProvince_id() {
				return province_id;
			}

			public int getSchool_id() {
				return school_id;
			}

			public String getSchool_name() {
				return school_name;
			}

			public int getSchool_store_state() {
				return school_store_state;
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

			public int getZone_id() {
				return zone_id;
			}

			public void setBook_version_id(int book_version_id) {
				this.book_version_id = book_version_id;
			}

			public void setCity_id(int city_id) {
				this.city_id = city_id;
			}

			public void setClass_id(int class_id) {
				this.class_id = class_id;
			}

			public void setClass_name(String class_name) {
				this.class_name = class_name;
			}

			public void setGrade_id(int grade_id) {
				this.grade_id = grade_id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setProvince_id(int province_id) {
				this.province_id = province_id;
			}

			public void setSchool_id(int school_id) {
				this.school_id = school_id;
			}

			public void setSchool_name(String school_name) {
				this.school_name = school_name;
			}

			public void setSchool_store_state(int school_store_state) {
				this.school_store_state = school_store_state;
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

			public void setZone_id(int zone_id) {
				this.zone_id = zone_id;
			}
		}
		/**
		 * Field names here mix capitalised forms (MainType, PracticeType, SaveUnit, SaveGrade)
		 * with lower-case ones (testid, savereason, savetime), and the accessors repeat them
		 * verbatim. Bean introspection derives property names from the accessors, so getMainType
		 * gives "mainType" while the field is "MainType". Anything matching by field name and
		 * anything matching by property name therefore see different keys. This bean has temp2 and
		 * temp3 but no temp1.
		 */
		public class TsPersonalQuestionBean {
			private int id;
			private int user_id;
			private int MainType;
			private int PracticeType;
			private String temp2;
			private String temp3;
			private int testid;
			private String SaveUnit;
			private String savereason;
			private int SaveGrade;
			private int type;
			private String savetime;

			public int getId() {
				return id;
			}

			public int getUser_id() {
				return user_id;
			}

			public int getMainType() {
				return MainType;
			}

			public int getPracticeType() {
				return PracticeType;
			}

			public String getTemp2() {
				return temp2;
			}

			public String getTemp3() {
				return temp3;
			}

			public int getTestid() {
				return testid;
			}

			public String getSaveUnit() {
				return SaveUnit;
			}

			public String getSavereason() {
				return savereason;
			}

			public int getSaveGrade() {
				return SaveGrade;
			}

			public int getType() {
				return type;
			}

			public String getSavetime() {
				return savetime;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setUser_id(int user_id) {
				this.user_id = user_id;
			}

			public void setMainType(int MainType) {
				this.MainType = MainType;
			}

			public void setPracticeType(int PracticeType) {
				this.PracticeType = PracticeType;
			}

			public void setTemp2(String temp2) {
				this.temp2 = temp2;
			}

			public void setTemp3(String temp3) {
				this.temp3 = temp3;
			}

			public void setTestid(int testid) {
				this.testid = testid;
			}

			public void setSaveUnit(String SaveUnit) {
				this.SaveUnit = SaveUnit;
			}

			public void setSavereason(String savereason) {
				this.savereason = savereason;
			}

			public void setSaveGrade(int SaveGrade) {
				this.SaveGrade = SaveGrade;
			}

			public void setType(int type) {
				this.type = type;
			}

			public void setSavetime(String savetime) {
				this.savetime = savetime;
			}
		}
		/**
		 * rank_class, rank_school and rank_area sit beside num_class, num_school and num_area, but
		 * no check keeps a rank within its matching count. Every value is stored exactly as given.
		 */
		public class TsBookRankBean {
			private int num_area;
			private String index_id;
			private int num_class;
			private String unit_id;
			private int num_school;
			private int rank_area;
			private int rank_class;
			private String temp3;
			private int rank_school;
			private int id;
			private String temp1;
			private int type;
			private int version_id;
			private String temp2;
			private int grade_id;
			private int level;
			private int user_id;

			public int getNum_area() {
				return num_area;
			}

			public String getIndex_id() {
				return index_id;
			}

			public int getNum_class() {
				return num_class;
			}

			public String getUnit_id() {
				return unit_id;
			}

			public int getNum_school() {
				return num_school;
			}

			public int getRank_area() {
				return rank_area;
			}

			public int getRank_class() {
				return rank_class;
			}

			public String getTemp3() {
				return temp3;
			}

			public int getRank_school() {
				return rank_school;
			}

			public int getId() {
				return id;
			}

			public String getTemp1() {
				return temp1;
			}

			public int getType() {
				return type;
			}

			public int getVersion_id() {
				return version_id;
			}

			public String getTemp2() {
				return temp2;
			}

			public int getGrade_id() {
				return grade_id;
			}

			public int getLevel() {
				return level;
			}

			public int getUser_id() {
				return user_id;
			}

			public void setNum_area(int num_area) {
				this.num_area = num_area;
			}

			public void setIndex_id(String index_id) {
				this.index_id = index_id;
			}

			public void setNum_class(int num_class) {
				this.num_class = num_class;
			}

			public void setUnit_id(String unit_id) {
				this.unit_id = unit_id;
			}

			public void setNum_school(int num_school) {
				this.num_school = num_school;
			}

			public void setRank_area(int rank_area) {
				this.rank_area = rank_area;
			}

			public void setRank_class(int rank_class) {
				this.rank_class = rank_class;
			}

			public void setTemp3(String temp3) {
				this.temp3 = temp3;
			}

			public void setRank_school(int rank_school) {
				this.rank_school = rank_school;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setTemp1(String temp1) {
				this.temp1 = temp1;
			}

			public void setType(int type) {
				this.type = type;
			}

			public void setVersion_id(int version_id) {
				this.version_id = version_id;
			}

			public void setTemp2(String temp2) {
				this.temp2 = temp2;
			}

			public void setGrade_id(int grade_id) {
				this.grade_id = grade_id;
			}

			public void setLevel(int level) {
				this.level = level;
			}

			public void setUser_id(int user_id) {
				this.user_id = user_id;
			}
		}
		public class TsUserDefaultBook {
			private int id;
			private int user_id;
			private int school_type;
			private int version_id;
			private int grade_id;
			private int book_id;
			private String unit_id;

			public int getId() {
				return id;
			}

			public int getUser_id() {
				return user_id;
			}

			public int getSchool_type() {
				return school_type;
			}

			public int getVersion_id() {
				return version_id;
			}

			public int getGrade_id() {
				return grade_id;
			}

			public int getBook_id() {
				return book_id;
			}

			public String getUnit_id() {
				return unit_id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setUser_id(int user_id) {
				this.user_id = user_id;
			}

			public void setSchool_type(int school_type) {
				this.school_type = school_type;
			}

			public void setVersion_id(int version_id) {
				this.version_id = version_id;
			}

			public void setGrade_id(int grade_id) {
				this.grade_id = grade_id;
			}

			public void setBook_id(int book_id) {
				this.book_id = book_id;
			}

			public void setUnit_id(String unit_id) {
				this.unit_id = unit_id;
			}
		}
	}

}
