package com.brivetro.student1.entity;

import java.util.List;

/**
 * This class holds one sync payload: delete, insert and update sections, plus the timestamps and
 * flags that go with them. It is a plain holder with no validation. Every field can be null until
 * it is set.
 */
public class RecordUpdataBean {

	/**
	 * Of the three sections, only deleteBean's record lists are declared in this class.
	 */
	private deleteBean delete;
	private insertBean insert;
	private updateBean update;
	/**
	 * _ip and _server are stored exactly as given, with no format check.
	 */
	private String _ip;
	private String _server;
	private String level;
	/**
	 * All timestamps are kept as String and are never parsed here. Any comparison or ordering
	 * between them is the caller's job.
	 */
	private String importantUpdateTime;// 重要数据的时间戳
	private String lastUpdateTime;// 最后的时间戳
	private String startUpdateTime;// 下载开始时的最后的时间戳
	/**
	 * This flag is a String, not a boolean. Callers compare its text, and a null means it was
	 * never set.
	 */
	private String updateEnded;// 是否同步结束了途
	private String classUpdateTime;// 班级时间戳
	private String configUpdateTime;// ts_config的时间戳

	public String getClassUpdateTime() {
		return classUpdateTime;
	}

	public String getConfigUpdateTime() {
		return configUpdateTime;
	}

	public deleteBean getDelete() {
		return delete;
	}

	public String getImportantUpdateTime() {
		return importantUpdateTime;
	}

	public insertBean getInsert() {
		return insert;
	}

	public String getLastUpdateTime() {
		return lastUpdateTime;
	}

	/**
	 * The field is named level but this accessor pair is spelled getLeval and setLeval, so
	 * anything that finds the property by accessor name must use that spelling. The method is
	 * final, so a subclass cannot override it.
	 */
	public final String getLeval() {
		return level;
	}

	public String getStartUpdateTime() {
		return startUpdateTime;
	}

	public updateBean getUpdate() {
		return update;
	}

	public String getUpdateEnded() {
		return updateEnded;
	}

	public String get_ip() {
		return _ip;
	}

	public String get_server() {
		return _server;
	}

	public void setClassUpdateTime(String classUpdateTime) {
		this.classUpdateTime = classUpdateTime;
	}

	public void setConfigUpdateTime(String configUpdateTime) {
		this.configUpdateTime = configUpdateTime;
	}

	public void setDelete(deleteBean delete) {
		this.delete = delete;
	}

	public void setImportantUpdateTime(String importantUpdateTime) {
		this.importantUpdateTime = importantUpdateTime;
	}

	public void setInsert(insertBean insert) {
		this.insert = insert;
	}

	public void setLastUpdateTime(String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	/**
	 * Paired with getLeval. Because it is final, assigning level always goes through this body
	 * unchanged in subclasses.
	 */
	public final void setLeval(String level) {
		this.level = level;
	}

	public void setStartUpdateTime(String startUpdateTime) {
		this.startUpdateTime = startUpdateTime;
	}

	public void setUpdate(updateBean update) {
		this.update = update;
	}

	public void setUpdateEnded(String updateEnded) {
		this.updateEnded = updateEnded;
	}

	public void set_ip(String _ip) {
		this._ip = _ip;
	}

	public void set_server(String _server) {
		this._server = _server;
	}

	/**
	 * This is a non-static inner class, so every instance needs an enclosing RecordUpdataBean,
	 * created as outer.new deleteBean(). Any code that builds one reflectively must supply that
	 * outer instance.
	 */
	public class deleteBean {
		/**
		 * Every list starts as null and stays null until its setter runs. Readers must treat null
		 * and an empty list as separate cases.
		 */
		private List<TsBookRankBean> ts_book_rank;
		private List<TsClassApplyBean> ts_class_apply;
		private List<TsClassKnowledgeLevel> ts_class_knowledge_level;
		private List<TsClassPracticeRecord> ts_class_practice_record;
		private List<TsClassPracticeScoreBean> ts_class_practice_score;
		private List<TsClassTask> ts_class_task;
		private List<TsClassTaskLink> ts_class_task_link;
		private List<TsClassTestLevel> ts_class_test_level;
		private List<TsClassTestRecord> ts_class_test_record;
		private List<TsClassUserBean> ts_class_user;
		private List<TsConfig> ts_config;
		private List<TsCourse> ts_course;
		private List<TsCourseAuth> ts_course_auth;
		private List<TsCourseAuthExtend> ts_course_auth_extend;
		private List<TsCourseBook> ts_course_book;
		private List<TsCourseModule> ts_course_module;
		private List<TsCourseModuleOper> ts_course_module_oper;
		private List<TsCourseOper> ts_course_oper;
		private List<TsHomeworkBean> ts_homework;
		private List<TsHomeworkKnowledge> ts_homework_knowledge;
		private List<TsHomeworkReceiver> ts_homework_receiver;
		private List<TsHomeworkTest> ts_homework_test;
		private List<TsOnlineClass> ts_online_class;
		private List<TsPersonalKnowledgeLevelBean> ts_personal_knowledge_level;
		private List<TsPersonalQuestionBean> ts_personal_question;
		private List<TsPersonalTestLevelBean> ts_personal_test_level;
		private List<TsPersonalWordpartLevelBean> ts_personal_wordpart_level;
		private List<TsPracticeRecordBean> ts_practice_record;
		private List<TsTerm> ts_term;
		private List<TsTestRecordBean> ts_test_record;
		private List<TsUserBean> ts_user;
		private List<TsUserCourse> ts_user_course;
		private List<TsUserDefaultBook> ts_user_default_book;
		private List<TsUserExpandBean> ts_user_expand;
		private List<TsUserSnBean> ts_user_sn;

		/**
		 * Getters return the stored list itself, so changes the caller makes to it show up in this
		 * bean.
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
		 * Setters keep the caller's list reference as-is, with no copy and no null check. Passing
		 * null clears the field.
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

		public void setTs_class_practice_score(List<TsClassPracticeScoreBean> ts_class_practice_score) {
			this.ts_class_practice_score = ts_class_practice_score;
		}

		public void setTs_class_task(List<TsClassTask> ts_class_task) {
			this.ts_class_task = ts_class_task;
		}

		public void setTs_class_task_link(List<TsClassTaskLink> ts_class_task_link) {
			this.ts_class_task_link = ts_class_task_link;
		}

		public void setTs_class_test_level(List<TsClassTestLevel> ts_class_test_level) {
			this.ts_class_test_level = ts_class_test_level;
		}

		public void setTs_class_test_record(List<TsClassTestRecord> ts_class_test_record) {
			this.ts_class_test_record = ts_class_test_record;
		}

		public void setTs_class_user(List<TsClassUserBean> ts_class_user) {
			this.ts_class_user = ts_class_user;
		}

		public void setTs_config(List<TsConfig> ts_config) {
			this.ts_config = ts_config;
		}

		public void setTs_course(List<TsCourse> ts_course) {
			this.ts_course = ts_course;
		}

		public void setTs_course_auth(List<TsCourseAuth> ts_course_auth) {
			this.ts_course_auth = ts_course_auth;
		}

		public void setTs_course_auth_extend(List<TsCourseAuthExtend> ts_course_auth_extend) {
			this.ts_course_auth_extend = ts_course_auth_extend;
		}

		public void setTs_course_book(List<TsCourseBook> ts_course_book) {
			this.ts_course_book = ts_course_book;
		}

		public void setTs_course_module(List<TsCourseModule> ts_course_module) {
			this.ts_course_module = ts_course_module;
		}

		public void setTs_course_module_oper(List<TsCourseModuleOper> ts_course_module_oper) {
			this.ts_course_module_oper = ts_course_module_oper;
		}

		public void setTs_course_oper(List<TsCourseOper> ts_course_oper) {
			this.ts_course_oper = ts_course_oper;
		}

		public void setTs_homework(List<TsHomeworkBean> ts_homework) {
			this.ts_homework = ts_homework;
		}

		public void setTs_homework_knowledge(List<TsHomeworkKnowledge> ts_homework_knowledge) {
			this.ts_homework_knowledge = ts_homework_knowledge;
		}

		public void setTs_homework_receiver(List<TsHomeworkReceiver> ts_homework_receiver) {
			this.ts_homework_receiver = ts_homework_receiver;
		}

		public void setTs_homework_test(List<TsHomeworkTest> ts_homework_test) {
			this.ts_homework_test = ts_homework_test;
		}

		public void setTs_online_class(List<TsOnlineClass> ts_online_class) {
			this.ts_online_class = ts_online_class;
		}

		public void setTs_personal_knowledge_level(List<TsPersonalKnowledgeLevelBean> ts_personal_knowledge_level) {
			this.ts_personal_knowledge_level = ts_personal_knowledge_level;
		}

		public void setTs_personal_question(List<TsPersonalQuestionBean> ts_personal_question) {
			this.ts_personal_question = ts_personal_question;
		}

		public void setTs_personal_test_level(List<TsPersonalTestLevelBean> ts_personal_test_level) {
			this.ts_personal_test_level = ts_personal_test_level;
		}

		public void setTs_personal_wordpart_level(List<TsPersonalWordpartLevelBean> ts_personal_wordpart_level) {
			this.ts_personal_wordpart_level = ts_personal_wordpart_level;
		}

		public void setTs_practice_record(List<TsPracticeRecordBean> ts_practice_record) {
			this.ts_practice_record = ts_practice_record;
		}

		public void setTs_term(List<TsTerm> ts_term) {
			this.ts_term = ts_term;
		}

		public void setTs_test_record(List<TsTestRecordBean> ts_test_record) {
			this.ts_test_record = ts_test_record;
		}

		public void setTs_user(List<TsUserBean> ts_user) {
			this.ts_user = ts_user;
		}

		public void setTs_user_course(List<TsUserCourse> ts_user_course) {
			this.ts_user_course = ts_user_course;
		}

		public void setTs_user_default_book(List<TsUserDefaultBook> ts_user_default_book) {
			this.ts_user_default_book = ts_user_default_book;
		}

		public void setTs_user_expand(List<TsUserExpandBean> ts_user_expand) {
			this.ts_user_expand = ts_user_expand;
		}

		public void setTs_user_sn(List<TsUserSnBean> ts_user_sn) {
			this.ts_user_sn = ts_user_sn;
		}

		/**
		 * Inside deleteBean the simple names TsConfig, TsCourse, TsCourseAuth, TsCourseAuthExtend,
		 * TsCourseBook, TsTerm, TsCourseModule, TsCourseModuleOper, TsCourseOper and TsUserSnBean
		 * resolve to these nested classes, even if the package has types with the same names. The
		 * list fields above are typed by these nested classes. Each one is non-static too, so an
		 * instance needs an enclosing deleteBean.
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
		 * The int fields read 0 when a value was never set. That cannot be told apart from a real
		 * 0.
		 */
		public class TsCourse {
			private int course_type;
			private String description;
			private int grade_type;
			private int id;
			private String name;
			private int school_type;
			private int version_id;
			private int yingkao;

			public int getCourse_type() {
				return course_type;
			}

			public String getDescription() {
				return description;
			}

			public int getGrade_type() {
				return grade_type;
			}

			public int getId() {
				return id;
			}

			public String getName() {
				return name;
			}

			public int getSchool_type() {
				return school_type;
			}

			public int getVersion_id() {
				return version_id;
			}

			public int getYingkao() {
				return yingkao;
			}

			public void setCourse_type(int course_type) {
				this.course_type = course_type;
			}

			public void setDescription(String description) {
				this.description = description;
			}

			public void setGrade_type(int grade_type) {
				this.grade_type = grade_type;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setSchool_type(int school_type) {
				this.school_type = school_type;
			}

			public void setVersion_id(int version_id) {
				this.version_id = version_id;
			}

			public void setYingkao(int yingkao) {
				this.yingkao = yingkao;
			}
		}

		/**
		 * As in TsCourse, unset int fields read 0 here.
		 */
		public class TsCourseAuth {
			private int course_id;
			private int data_type;
			private int grade_id;
			private int id;
			private int mode;
			private int module_id;
			private int oper_id;
			private int school_type;
			private int scope;
			private int status;
			/**
			 * unit_id is a String, while every other id in this class is an int. Keep that type
			 * when mapping or comparing it.
			 */
			private String unit_id;
			private int version_id;

			public int getCourse_id() {
				return course_id;
			}

			public int getData_type() {
				return data_type;
			}

			public int getGrade_id() {
				return grade_id;
			}

			public int getId() {
				return id;
			}

			public int getMode() {
				return mode;
			}

			public int getModule_id() {
				return module_id;
			}

			public int getOper_id() {
				return oper_id;
			}

			public int getSchool_type() {
				return school_type;
			}

			public int getScope() {
				return scope;
			}

			public int getStatus() {
				return status;
			}

			public String getUnit_id() {
				return unit_id;
			}

			public int getVersion_id() {
				return version_id;
			}

			public void setCourse_id(int course_id) {
				this.course_id = course_id;
			}

			public void setData_type(int data_type) {
				this.data_type = data_type;
			}

			public void setGrade_id(int grade_id) {
				this.grade_id = grade_id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setMode(int mode) {
				this.mode = mode;
			}

			public void setModule_id(int module_id) {
				this.module_id = module_id;
			}

			public void setOper_id(int oper_id) {
				this.oper_id = oper_id;
			}

			public void setSchool_type(int school_type) {
				this.school_type = school_type;
			}

			public void setScope(int scope) {
				this.scope = scope;
			}

			public void setStatus(int status) {
				this.status = status;
			}

			public void setUnit_id(String unit_id) {
				this.unit_id = unit_id;
			}

			public void setVersion_id(int version_id) {
				this.version_id = version_id;
			}
		}

		/**
		 * All fields are int, so any that are absent read as 0.
		 */
		public class TsCourseAuthExtend {
			private int auth_id;
			private int auth_type;
			private int data;
			private int data_type;
			private int extra;
			private int id;
			private int mode;

			public int getAuth_id() {
				return auth_id;
			}

			public int getAuth_type() {
				return auth_type;
			}

			public int getData() {
				return data;
			}

			public int getData_type() {
				return data_type;
			}

			public int getExtra() {
				return extra;
			}

			public int getId() {
				return id;
			}

			public int getMode() {
				return mode;
			}

			public void setAuth_id(int auth_id) {
				this.auth_id = auth_id;
			}

			public void setAuth_type(int auth_type) {
				this.auth_type = auth_type;
			}

			public void setData(int data) {
				this.data = data;
			}

			public void setData_type(int data_type) {
				this.data_type = data_type;
			}

			public void setExtra(int extra) {
				this.extra = extra;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setMode(int mode) {
				this.mode = mode;
			}
		}

		/**
		 * grade_id and real_grade_id are separate fields. Neither one is derived from the other in
		 * this class.
		 */
		public class TsCourseBook {
			private int book_id;
			private int course_id;
			private int grade_id;
			private int id;
			private int real_grade_id;
			private int school_type;
			private int version_id;

			public int getBook_id() {
				return book_id;
			}

			public int getCourse_id() {
				return course_id;
			}

			public int getGrade_id() {
				return grade_id;
			}

			public int getId() {
				return id;
			}

			public int getReal_grade_id() {
				return real_grade_id;
			}

			public int getSchool_type() {
				return school_type;
			}

			public int getVersion_id() {
				return version_id;
			}

			public void setBook_id(int book_id) {
				this.book_id = book_id;
			}

			public void setCourse_id(int course_id) {
				this.course_id = course_id;
			}

			public void setGrade_id(int grade_id) {
				this.grade_id = grade_id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public void setReal_grade_id(int real_grade_id) {
				this.real_grade_id = real_grade_id;
			}

			public void setSchool_type(int school_type) {
				this.school_type = school_type;
			}

			public void setVersion_id(int version_id) {
				this.version_id = version_id;
			}
		}

		/**
		 * is_current is an int, not a boolean. An unset value reads 0.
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
		 * This class has no id field, so a record is identified only by the values it holds.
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
		 * create_time, delete_time and status are Strings and are not parsed or checked here. Only
		 * id and user_id are int, so they read 0 when unset.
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
	}
}
