package com.brivetro.student1.entity;

import java.util.List;

/**
 * Outer holder for the updateBean and insertBean inner classes. level is private with no accessor
 * here, so only code inside RecordUpdataBean or reflection can read or set it.
 */
public class RecordUpdataBean {
	private String level;

	/**
	 * updateBean is a non-static inner class, so every instance holds a reference to a
	 * RecordUpdataBean. Creating one with new outside this class needs an existing outer instance,
	 * as in outer.new updateBean(). Each class nested in it likewise needs an updateBean instance
	 * to be created.
	 */
	public class updateBean {

		/**
		 * Numeric fields default to 0 and text fields to null until set. An unset id or
		 * register_type therefore reads as 0 and cannot be told apart from a stored 0. Times are
		 * kept as the strings supplied, and nothing here parses or checks their format.
		 */
		public class TsUserBean {
			private String blog;
			private String email;
			private int id;
			private String login_time;
			private String name;
			private String password;
			private String phone;
			private String qq;
			private String register_time;
			private int register_type;
			private String status;
			private String temp1;
			private String temp2;
			private String temp3;
			private String username;
			private String weixin;

			public String getBlog() {
				return blog;
			}

			public String getEmail() {
				return email;
			}

			public int getId() {
				return id;
			}

			public String getLogin_time() {
				return login_time;
			}

			public String getName() {
				return name;
			}

			public String getPassword() {
				return password;
			}

			public String getPhone() {
				return phone;
			}

			public String getQq() {
				return qq;
			}

			public String getRegister_time() {
				return register_time;
			}

			public int getRegister_type() {
				return register_type;
			}

			public String getStatus() {
				return status;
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

			public String getUsername() {
				return username;
			}

			public String getWeixin() {
				return weixin;
			}

			public void setBlog(String blog) {
				this.blog = blog;
			}

			public void setEmail(String email) {
				this.email = email;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setLogin_time(String login_time) {
				this.login_time = login_time;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setPassword(String password) {
				this.password = password;
			}

			public void setPhone(String phone) {
				this.phone = phone;
			}

			public void setQq(String qq) {
				this.qq = qq;
			}

			public void setRegister_time(String register_time) {
				this.register_time = register_time;
			}

			public void setRegister_type(int register_type) {
				this.register_type = register_type;
			}

			public void setStatus(String status) {
				this.status = status;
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

			public void setUsername(String username) {
				this.username = username;
			}

			public void setWeixin(String weixin) {
				this.weixin = weixin;
			}
		}

		/**
		 * status is an int here but a String in TsUserBean and TsUserSnBean, so values cannot be
		 * compared or copied between them without conversion. An unset id, class_id, teacher_id or
		 * user_id reads as 0.
		 */
		public class TsClassApplyBean {
			private String apply_time;
			private int class_id;
			private int id;
			private int localid;
			private int status;
			private int teacher_id;
			private String temp1;
			private String temp2;
			private String temp3;
			private int user_id;

			public String getApply_time() {
				return apply_time;
			}

			public int getClass_id() {
				return class_id;
			}

			public int getId() {
				return id;
			}

			public int getLocalid() {
				return localid;
			}

			public int getStatus() {
				return status;
			}

			public int getTeacher_id() {
				return teacher_id;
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

			public void setApply_time(String apply_time) {
				this.apply_time = apply_time;
			}

			public void setClass_id(int class_id) {
				this.class_id = class_id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setLocalid(int localid) {
				this.localid = localid;
			}

			public void setStatus(int status) {
				this.status = status;
			}

			public void setTeacher_id(int teacher_id) {
				this.teacher_id = teacher_id;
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


		/**
		 * The insertBean class of the same name has identical fields but is a different type. A
		 * value of one cannot be stored in a list declared for the other.
		 */
		public class TsUserSnBean {
			private String create_time;
			private String delete_time;
			private int id;
			private String sn;
			private String status;
			private int user_id;

			public String getCreate_time() {
				return create_time;
			}

			public String getDelete_time() {
				return delete_time;
			}

			public int getId() {
				return id;
			}

			public String getSn() {
				return sn;
			}

			public String getStatus() {
				return status;
			}

			public int getUser_id() {
				return user_id;
			}

			public void setCreate_time(String create_time) {
				this.create_time = create_time;
			}

			public void setDelete_time(String delete_time) {
				this.delete_time = delete_time;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setSn(String sn) {
				this.sn = sn;
			}

			public void setStatus(String status) {
				this.status = status;
			}

			public void setUser_id(int user_id) {
				this.user_id = user_id;
			}
		}

		/**
		 * Class and school are stored both as ids and as names (class_id and class_name, school_id
		 * and school_name). Nothing here keeps each pair in step, so setting one does not update
		 * the other.
		 */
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

		public class TsPersonalQuestionBean {
			/**
			 * MainType, PracticeType, SaveGrade and SaveUnit are capitalised while the other
			 * fields are not. Anything that reads these fields by name sees them with exactly that
			 * case.
			 */
			private int MainType;
			private int PracticeType;
			private int SaveGrade;
			private String SaveUnit;
			private int testid;
			private String savereason;
			private String savetime;
			private int type;
			private int user_id;
			private int id;
			private String temp2;
			private String temp3;

			public int getId() {
				return id;
			}

			public int getMainType() {
				return MainType;
			}

			public int getPracticeType() {
				return PracticeType;
			}

			public int getSaveGrade() {
				return SaveGrade;
			}

			public String getSaveUnit() {
				return SaveUnit;
			}

			public String getSavereason() {
				return savereason;
			}

			public String getSavetime() {
				return savetime;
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

			public int getType() {
				return type;
			}

			public int getUser_id() {
				return user_id;
			}

			public void setId(int id) {
				this.id = id;
			}

			/**
			 * The parameter starts lower-case and the field upper-case, which is why the bare
			 * assignment reaches the field. If the field is renamed to match the parameter, this
			 * line would assign the parameter to itself and leave the field unchanged, unless it
			 * is written as this.mainType.
			 */
			public void setMainType(int mainType) {
				MainType = mainType;
			}

			public void setPracticeType(int practiceType) {
				PracticeType = practiceType;
			}

			public void setSaveGrade(int saveGrade) {
				SaveGrade = saveGrade;
			}

			public void setSaveUnit(String saveUnit) {
				SaveUnit = saveUnit;
			}

			public void setSavereason(String savereason) {
				this.savereason = savereason;
			}

			public void setSavetime(String savetime) {
				this.savetime = savetime;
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

			public void setType(int type) {
				this.type = type;
			}

			public void setUser_id(int user_id) {
				this.user_id = user_id;
			}
		}


		/**
		 * index_id and unit_id are strings while every other id is an int. Each rank_ field has a
		 * num_ field of the same scope (area, class, school), and no check here ties the two
		 * together. Unset counts and ranks read as 0.
		 */
		public class TsBookRankBean {
			private int grade_id;
			private int id;
			private String index_id;
			private int level;
			private int num_area;
			private int num_class;
			private int num_school;
			private int rank_area;
			private int rank_class;
			private int rank_school;
			private String temp1;
			private String temp2;
			private String temp3;
			private int type;
			private String unit_id;
			private int user_id;
			private int version_id;

			public int getGrade_id() {
				return grade_id;
			}

			public int getId() {
				return id;
			}

			public String getIndex_id() {
				return index_id;
			}

			public int getLevel() {
				return level;
			}

			public int getNum_area() {
				return num_area;
			}

			public int getNum_class() {
				return num_class;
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

			public int getRank_school() {
				return rank_school;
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

			public String getUnit_id() {
				return unit_id;
			}

			public int getUser_id() {
				return user_id;
			}

			public int getVersion_id() {
				return version_id;
			}

			public void setGrade_id(int grade_id) {
				this.grade_id = grade_id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setIndex_id(String index_id) {
				this.index_id = index_id;
			}

			public void setLevel(int level) {
				this.level = level;
			}

			public void setNum_area(int num_area) {
				this.num_area = num_area;
			}

			public void setNum_class(int num_class) {
				this.num_class = num_class;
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

			public void setRank_school(int rank_school) {
				this.rank_school = rank_school;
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

			public void setUnit_id(String unit_id) {
				this.unit_id = unit_id;
			}

			public void setUser_id(int user_id) {
				this.user_id = user_id;
			}

			public void setVersion_id(int version_id) {
				this.version_id = version_id;
			}
		}


		/**
		 * unit_id is a string, unlike the other ids, so a missing unit reads as null while a
		 * missing numeric id reads as 0.
		 */
		public class TsUserDefaultBook {
			private int book_id;
			private int grade_id;
			private int id;
			private int school_type;
			private String unit_id;
			private int user_id;
			private int version_id;

			public int getBook_id() {
				return book_id;
			}

			public int getGrade_id() {
				return grade_id;
			}

			public int getId() {
				return id;
			}

			public int getSchool_type() {
				return school_type;
			}

			public String getUnit_id() {
				return unit_id;
			}

			public int getUser_id() {
				return user_id;
			}

			public int getVersion_id() {
				return version_id;
			}

			public void setBook_id(int book_id) {
				this.book_id = book_id;
			}

			public void setGrade_id(int grade_id) {
				this.grade_id = grade_id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setSchool_type(int school_type) {
				this.school_type = school_type;
			}

			public void setUnit_id(String unit_id) {
				this.unit_id = unit_id;
			}

			public void setUser_id(int user_id) {
				this.user_id = user_id;
			}

			public void setVersion_id(int version_id) {
				this.version_id = version_id;
			}
		}
	}

	/**
	 * Holds one list per record kind, each named with a ts_ prefix. insertBean is also a
	 * non-static inner class and needs a RecordUpdataBean instance to be created. No list has an
	 * initializer, so each getter returns null until its field is assigned, and readers must
	 * handle null separately from an empty list. The getters return the stored list itself, so
	 * changes made through a returned list show up in this bean.
	 */
	public class insertBean {
		/**
		 * TsBookRankBean, TsClassApplyBean, TsPersonalQuestionBean, TsUserBean, TsUserDefaultBook
		 * and TsUserExpandBean do not refer to the classes of those names nested in updateBean.
		 * Members of updateBean are not in scope inside insertBean, so these names resolve to
		 * types of the same package. Editing the updateBean copies does not change what these
		 * lists hold.
		 */
		public List<TsBookRankBean> getTs_book_rank() {
			return ts_book_rank;
		}

		public List<TsClassApplyBean> getTs_class_apply() {
			return ts_class_apply;
		}

		public List<TsClassKnowledgeLevel> getTs_class_knowledge_level() {
			return ts_class_knowledge_level;
		}

		public List<TsClassPracticeRecord> getTs_class_practice_record() {
			return ts_class_practice_record;
		}

		public List<TsClassPracticeScoreBean> getTs_class_practice_score() {
			return ts_class_practice_score;
		}

		public List<TsClassTask> getTs_class_task() {
			return ts_class_task;
		}

		public List<TsClassTaskLink> getTs_class_task_link() {
			return ts_class_task_link;
		}

		public List<TsClassTestLevel> getTs_class_test_level() {
			return ts_class_test_level;
		}

		public List<TsClassTestRecord> getTs_class_test_record() {
			return ts_class_test_record;
		}

		public List<TsClassUserBean> getTs_class_user() {
			return ts_class_user;
		}

		public List<TsConfig> getTs_config() {
			return ts_config;
		}

		public List<TsCourse> getTs_course() {
			return ts_course;
		}

		public List<TsCourseAuth> getTs_course_auth() {
			return ts_course_auth;
		}

		public List<TsCourseAuthExtend> getTs_course_auth_extend() {
			return ts_course_auth_extend;
		}

		public List<TsCourseBook> getTs_course_book() {
			return ts_course_book;
		}

		public List<TsCourseModule> getTs_course_module() {
			return ts_course_module;
		}

		public List<TsCourseModuleOper> getTs_course_module_oper() {
			return ts_course_module_oper;
		}

		public List<TsCourseOper> getTs_course_oper() {
			return ts_course_oper;
		}

		public List<TsHomeworkBean> getTs_homework() {
			return ts_homework;
		}

		public List<TsHomeworkKnowledge> getTs_homework_knowledge() {
			return ts_homework_knowledge;
		}

		public List<TsHomeworkReceiver> getTs_homework_receiver() {
			return ts_homework_receiver;
		}

		public List<TsHomeworkTest> getTs_homework_test() {
			return ts_homework_test;
		}

		public List<TsOnlineClass> getTs_online_class() {
			return ts_online_class;
		}

		public List<TsPersonalKnowledgeLevelBean> getTs_personal_knowledge_level() {
			return ts_personal_knowledge_level;
		}

		public List<TsPersonalQuestionBean> getTs_personal_question() {
			return ts_personal_question;
		}

		public List<TsPersonalTestLevelBean> getTs_personal_test_level() {
			return ts_personal_test_level;
		}

		public List<TsPersonalWordpartLevelBean> getTs_personal_wordpart_level() {
			return ts_personal_wordpart_level;
		}

		public List<TsPracticeRecordBean> getTs_practice_record() {
			return ts_practice_record;
		}

		public List<TsTerm> getTs_term() {
			return ts_term;
		}

		public List<TsTestRecordBean> getTs_test_record() {
			return ts_test_record;
		}

		public List<TsUserBean> getTs_user() {
			return ts_user;
		}

		public List<TsUserCourse> getTs_user_course() {
			return ts_user_course;
		}

		public List<TsUserDefaultBook> getTs_user_default_book() {
			return ts_user_default_book;
		}

		public List<TsUserExpandBean> getTs_user_expand() {
			return ts_user_expand;
		}

		public List<TsUserSnBean> getTs_user_sn() {
			return ts_user_sn;
		}

		/**
		 * Only ts_book_rank, ts_class_apply, ts_class_knowledge_level and ts_class_practice_record
		 * have setters. The other lists can be written only from inside RecordUpdataBean, which
		 * may reach private members of its nested classes, or by reflection.
		 */
		public void setTs_book_rank(List<TsBookRankBean> ts_book_rank) {
			this.ts_book_rank = ts_book_rank;
		}

		public void setTs_class_apply(List<TsClassApplyBean> ts_class_apply) {
			this.ts_class_apply = ts_class_apply;
		}

		public void setTs_class_knowledge_level(List<TsClassKnowledgeLevel> ts_class_knowledge_level) {
			this.ts_class_knowledge_level = ts_class_knowledge_level;
		}

		public void setTs_class_practice_record(List<TsClassPracticeRecord> ts_class_practice_record) {
			this.ts_class_practice_record = ts_class_practice_record;
		}

		private List<TsBookRankBean> ts_book_rank;


		private List<TsClassUserBean> ts_class_user;

		private List<TsClassApplyBean> ts_class_apply;


		private List<TsClassKnowledgeLevel> ts_class_knowledge_level;
		private List<TsClassPracticeRecord> ts_class_practice_record;
		private List<TsClassPracticeScoreBean> ts_class_practice_score;
		private List<TsClassTask> ts_class_task;

		private List<TsClassTaskLink> ts_class_task_link;
		private List<TsClassTestLevel> ts_class_test_level;
		private List<TsClassTestRecord> ts_class_test_record;

		private List<TsCourseAuth> ts_course_auth;

		private List<TsCourseAuthExtend> ts_course_auth_extend;

		private List<TsCourseBook> ts_course_book;

		private List<TsCourse> ts_course;

		private List<TsUserCourse> ts_user_course;

		private List<TsHomeworkTest> ts_homework_test;
		private List<TsHomeworkReceiver> ts_homework_receiver;
		private List<TsHomeworkKnowledge> ts_homework_knowledge;

		private List<TsHomeworkBean> ts_homework;
		private List<TsOnlineClass> ts_online_class;//课程课堂表

		private List<TsPersonalKnowledgeLevelBean> ts_personal_knowledge_level;

		private List<TsPersonalQuestionBean> ts_personal_question;

		private List<TsPersonalTestLevelBean> ts_personal_test_level;

		private List<TsPersonalWordpartLevelBean> ts_personal_wordpart_level;


		private List<TsPracticeRecordBean> ts_practice_record;

		private List<TsTerm> ts_term;


		private List<TsTestRecordBean> ts_test_record;


		private List<TsUserBean> ts_user;

		private List<TsUserDefaultBook> ts_user_default_book;


		private List<TsUserExpandBean> ts_user_expand;

		private List<TsUserSnBean> ts_user_sn;

		private List<TsConfig> ts_config;

		private List<TsCourseModuleOper> ts_course_module_oper;
		private List<TsCourseOper> ts_course_oper;
		private List<TsCourseModule> ts_course_module;

		/**
		 * Has no id field of its own, only module_id, oper_id, scope and sort. Two entries with
		 * the same pair of ids are not merged or rejected here.
		 */
		public class TsCourseModuleOper {
			private int module_id;
			private int oper_id;
			private int scope;
			private int sort;

			public int getModule_id() {
				return module_id;
			}

			public int getOper_id() {
				return oper_id;
			}

			public int getScope() {
				return scope;
			}

			public int getSort() {
				return sort;
			}

			public void setModule_id(int module_id) {
				this.module_id = module_id;
			}

			public void setOper_id(int oper_id) {
				this.oper_id = oper_id;
			}

			public void setScope(int scope) {
				this.scope = scope;
			}

			public void setSort(int sort) {
				this.sort = sort;
			}
		}

		public class TsCourseOper {
			private int id;
			private String name;

			public int getId() {
				return id;
			}

			public String getName() {
				return name;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setName(String name) {
				this.name = name;
			}
		}

		/**
		 * scope and sort also appear on TsCourseModuleOper. The two classes hold them separately,
		 * and nothing here copies one into the other.
		 */
		public class TsCourseModule {
			private int id;
			private String name;
			private int scope;
			private int sort;
			private int yingkao;

			public int getId() {
				return id;
			}

			public String getName() {
				return name;
			}

			public int getScope() {
				return scope;
			}

			public int getSort() {
				return sort;
			}

			public int getYingkao() {
				return yingkao;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setScope(int scope) {
				this.scope = scope;
			}

			public void setSort(int sort) {
				this.sort = sort;
			}

			public void setYingkao(int yingkao) {
				this.yingkao = yingkao;
			}
		}

		/**
		 * Has no id or key field, so entries in ts_config can be told apart only by their content
		 * and describe values or by their position in the list.
		 */
		public class TsConfig {
			private String content;
			private String describe;

			public String getContent() {
				return content;
			}

			public String getDescribe() {
				return describe;
			}

			public void setContent(String content) {
				this.content = content;
			}

			public void setDescribe(String describe) {
				this.describe = describe;
			}
		}


		/**
		 * This type is separate from updateBean.TsUserSnBean even though the fields are the same.
		 * ts_user_sn uses this one because a member class shadows any package type with the same
		 * name. A field added to one copy is not present in the other.
		 */
		public class TsUserSnBean {
			private String create_time;
			private String delete_time;
			private int id;
			private String sn;
			private String status;
			private int user_id;

			public String getCreate_time() {
				return create_time;
			}

			public String getDelete_time() {
				return delete_time;
			}

			public int getId() {
				return id;
			}

			public String getSn() {
				return sn;
			}

			public String getStatus() {
				return status;
			}

			public int getUser_id() {
				return user_id;
			}

			public void setCreate_time(String create_time) {
				this.create_time = create_time;
			}

			public void setDelete_time(String delete_time) {
				this.delete_time = delete_time;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setSn(String sn) {
				this.sn = sn;
			}

			public void setStatus(String status) {
				this.status = status;
			}

			public void setUser_id(int user_id) {
				this.user_id = user_id;
			}
		}

		/**
		 * is_current is an int, not a boolean. This class does not limit it to particular values,
		 * and it does not keep only one term in a list marked current.
		 */
		public class TsTerm {
			private int id;
			private int is_current;
			private String name;

			public int getId() {
				return id;
			}


			public int getIs_current() {
				return is_current;
			}

			public String getName() {
				return name;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setIs_current(int is_current) {
				this.is_current = is_current;
			}

			public void setName(String name) {
				this.name = name;
			}
		}

	}
}
