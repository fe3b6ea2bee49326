/*
 * Carries one batch of table-style records in three groups, reached through delete, insert and
 * update, plus an _ip string, a _server string, a level and six timestamp strings on the outer
 * object. Each group holds the same 35 List fields named after tables, and each element type is a
 * small class of private fields with one getter and one setter apiece, so no method here computes,
 * checks or copies anything. Every nested class is an inner, non-static class, so creating one
 * with new needs an enclosing instance: outer.new insertBean() for a group, then insert.new
 * TsCourse() for an element. A simple type name resolves to the group's own member class, except
 * that updateBean names twelve element types from insertBean, which ties those update rows to an
 * insertBean instance. Same-named classes in different groups are distinct types, and some differ
 * in fields and field types.
 */
package com.brivetro.student1.entity;

import java.util.List;

/**
 * Nested bean classes that carry practice, test, class, user and configuration records,
 * each with getters and setters for its fields.
 */
/**
 * 上传作业考试记录实体类
 */
/**
 * 分表记录实体类
 */

public class RecordUpdataBean {

	/**
	 * The three group fields start null, and this class never creates a group itself. A caller
	 * reading getDelete(), getInsert() or getUpdate() on a fresh instance gets null and must check
	 * before reaching into any list. A group can only be built against an enclosing
	 * RecordUpdataBean, as in outer.new deleteBean(). That enclosing object need not be the one it
	 * is later stored in.
	 */
	private deleteBean delete;
	/**
	 * Besides carrying insert rows, an insertBean instance is the enclosing object needed to build
	 * elements for the twelve updateBean lists that use insertBean's member classes, such as
	 * insert.new TsCourse() for update.ts_course. Any insertBean instance serves for that; it does
	 * not have to be the one stored here.
	 */
	private insertBean insert;
	/**
	 * Holds the update group. Its lists mix updateBean's own member types with insertBean's, so
	 * filling it can need both an updateBean and an insertBean instance to exist.
	 */
	private updateBean update;
	/**
	 * Kept as plain text with no format check. The setter stores whatever string it is given,
	 * including null or an empty string, and nothing here reads it back except the getter.
	 */
	private String _ip;
	/**
	 * Like _ip, a free-text String with no rule applied. The leading underscore also carries into
	 * the accessor names get_server and set_server.
	 */
	private String _server;


    /**
     * Read and written only through getLeval and setLeval, whose names spell the property
     * differently from this field. Code that finds properties by accessor name sees leval, while
     * code that reads fields directly sees level. A rename on one side will not carry to the
     * other.
     */
    private String level;
	/**
	 * The six timestamp fields from here on are all Strings, so this class neither parses nor
	 * orders them. Any comparison, say whether lastUpdateTime is later than startUpdateTime, has
	 * to convert them first. Each reads as null until its setter is called.
	 */
	private String importantUpdateTime;// 重要数据的时间戳
	private String lastUpdateTime;// 最后的时间戳
	private String startUpdateTime;// 下载开始时的最后的时间戳
	/**
	 * A String rather than a boolean, so any text can be stored. This class gives no meaning to
	 * particular values, and null is what a caller sees until setUpdateEnded runs.
	 */
	private String updateEnded;// 是否同步结束了途
	private String classUpdateTime;// 班级时间戳
	private String configUpdateTime;// ts_config的时间戳

	/**
	 * Each plain accessor from here to set_server only returns or assigns its one field. Reading a
	 * field that was never set gives null, since every field on this outer class is a reference
	 * type.
	 */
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
	 * Declared final, as is setLeval, so a subclass cannot change how level is read or written.
	 * The other accessors on this class are not final and can be overridden.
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

	/**
	 * Stores the given group object itself. Later changes made through any other reference to that
	 * deleteBean show up through getDelete, and passing null drops the group.
	 */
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
	 * Assigns the parameter named level to the field level. The method name uses the other
	 * spelling, so searches for setLevel will not find it.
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
	 * Groups one List per table-style name, 35 in all. A simple name such as TsCourse inside this
	 * body means deleteBean.TsCourse, because a member class shadows any same-named type from
	 * outside. Elements must therefore be made from a deleteBean instance, e.g. delete.new
	 * TsCourse(). Objects of insertBean.TsCourse or updateBean's classes cannot go into these
	 * lists.
	 */
	public class deleteBean {
		/**
		 * All 35 list fields start null and are replaced wholesale by their setters. A getter on a
		 * list that was never set returns null, not an empty list, so callers iterating these must
		 * check first.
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
		 * Returns the stored List object itself. Adding to or clearing the returned list changes
		 * what this bean holds, and so does any other holder of the same reference.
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
		 * Keeps the caller's list rather than a copy. Later changes the caller makes to that list
		 * show through getTs_book_rank, and passing null clears the group back to its starting
		 * state.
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
		 * Has two String fields and no id, unlike most row classes here, so nothing in the class
		 * itself tells one config row from another. It is a distinct type from insertBean.TsConfig
		 * and updateBean.TsConfig even though all three carry the same two fields.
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
		 * All fields but description and name are ints, which default to 0. A TsCourse whose setId
		 * was never called reads id 0, and through this class alone a caller cannot tell that from
		 * a real id of 0.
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
		 * Every field is an int except unit_id, which is a String. Unit identifiers travel as text
		 * here, as they do in TsBookRankBean and TsUserDefaultBook, while the other ids on this
		 * class are numbers.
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
			 * A String, so a unit reference may hold any text, including a list-like value. This
			 * class does not split, trim or check it.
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
		 * All seven fields are ints. auth_id is not checked against any TsCourseAuth id, so no
		 * link between ts_course_auth_extend and ts_course_auth is enforced by these classes.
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
		 * grade_id and real_grade_id are two separate ints with no rule between them. Setting one
		 * leaves the other as it was, 0 if never set.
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
		 * Carries the same three fields as updateBean.TsTerm and insertBean.TsTerm, but the three
		 * are unrelated types. An object of one cannot be added to another group's ts_term list,
		 * and moving a term between groups means copying its fields into a new object of the
		 * target type.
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

		/**
		 * sort is stored as given and never used to order anything here. A ts_course_module list
		 * keeps whatever order the caller built it in, so sorting by sort is up to the caller.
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
		 * Has no id of its own; the only identifying data are module_id and oper_id. Nothing here
		 * prevents two objects with the same pair in one list.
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

		/**
		 * Only id and name. Duplicate ids in one list are not detected.
		 */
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
		 * create_time, delete_time and status are all Strings. Setting delete_time has no effect
		 * on status or on any other field; the class keeps no rule between them.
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

        //删除
        public class TsOnlineClass {
        /**
         * This is deleteBean's own TsOnlineClass. insertBean.TsOnlineClass, which updateBean also
         * uses for its ts_online_class list, has the same fields but is a different type.
         */
        private String comment;
        private int grade_id;
        private int id;
        private String name;
        private int school_id;
        private int school_store_state;
        /**
         * stu_num is stored as given and is not counted from any list of class members. A value of
         * 30 stays 30 whatever ts_class_user holds.
         */
        private int stu_num;
        /**
         * temp1, temp2 and temp3 are free-text Strings with no rule in this class. Many row types
         * in every group carry the same trio, and each starts null.
         */
        private String temp1;
        private String temp2;
        private String temp3;
        /**
         * term is a plain int. It is not checked against the ids in any ts_term list.
         */
        private int term;

        public String getComment() {
            return comment;
        }

        public int getGrade_id() {
            return grade_id;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getSchool_id() {
            return school_id;
        }

        public int getSchool_store_state() {
            return school_store_state;
        }

        public int getStu_num() {
            return stu_num;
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

        public int getTerm() {
            return term;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setGrade_id(int grade_id) {
            this.grade_id = grade_id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSchool_id(int school_id) {
            this.school_id = school_id;
        }

        public void setSchool_store_state(int school_store_state) {
            this.school_store_state = school_store_state;
        }

        public void setStu_num(int stu_num) {
            this.stu_num = stu_num;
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

        public void setTerm(int term) {
            this.term = term;
        }
    }
        /**
         * Unlike insertBean.TsHomeworkBean and updateBean.TsHomeworkBean, this copy has no config
         * field. A config value cannot be carried on a homework row in the delete group, and
         * copying a row from another group here loses it.
         */
        public class TsHomeworkBean{
        private String end_time;
        private int grade_id;
        private int id;
        private int kind;
        private int practice_time;
        private int practice_type;
        private int receiver_num;
        /**
         * score is an int here, while the score fields of the practice and test record classes are
         * floats. A value such as 87.5 cannot be held.
         */
        private int score;
        private int sender_id;
        /**
         * sender_typ is used as spelled, so its accessors are getSender_typ and setSender_typ.
         * Code looking for a sender_type property will not find them.
         */
        private int sender_typ;
        /**
         * start_time and end_time are Strings with no check that start comes before end. Either
         * may be null or empty.
         */
        private String start_time;
        private int status;
        private int struct_id;
        private int struct_type;
        private String temp1;
        private String temp2;
        private String temp3;
        private String title;
        /**
         * A single String despite the plural name. This class does not split or validate it, so
         * any separator convention is up to the code that fills and reads it.
         */
        private String unit_ids;
        private int version_id;
        private int work_type;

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

        public String getTitle() {
            return title;
        }

        public String getUnit_ids() {
            return unit_ids;
        }

        public int getVersion_id() {
            return version_id;
        }

        public int getWork_type() {
            return work_type;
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

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUnit_ids(String unit_ids) {
            this.unit_ids = unit_ids;
        }

        public void setVersion_id(int version_id) {
            this.version_id = version_id;
        }

        public void setWork_type(int work_type) {
            this.work_type = work_type;
        }
    }
        /**
         * score and practice_time are ints. Compare TsPracticeRecordBean, whose duration_time is a
         * String, so converting between receiver and record rows needs a parse or a toString.
         */
        public class TsHomeworkReceiver{
        private int id;
        private int practice_time;
        private int receiver_id;
        private int receiver_type;
        private int score;
        private String temp1;
        private String temp2;
        private String temp3;
        /**
         * work_id and work_type are plain ints. A work_id is not checked against the ids in
         * ts_homework.
         */
        private int work_id;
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

        public int getWork_type() {
            return work_type;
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

        public void setWork_type(int work_type) {
            this.work_type = work_type;
        }
    }
        /**
         * test_order is stored as given. Lists of TsHomeworkTest are not sorted by it here, and
         * repeated or missing order values are accepted.
         */
        public class TsHomeworkTest {
        private int id;
        private String temp1;
        private String temp2;
        private String temp3;
        private int test_id;
        private int test_order;
        private int test_type;
        private int work_id;
        /**
         * work_rec_id and work_id are two independent ints. Nothing ties one to the other, or to a
         * TsHomeworkReceiver id.
         */
        private int work_rec_id;
        private int work_type;

        public int getId() {
            return id;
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

        public int getTest_order() {
            return test_order;
        }

        public int getTest_type() {
            return test_type;
        }

        public int getWork_id() {
            return work_id;
        }

        public int getWork_rec_id() {
            return work_rec_id;
        }

        public int getWork_type() {
            return work_type;
        }

        public void setId(int id) {
            this.id = id;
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

        public void setTest_order(int test_order) {
            this.test_order = test_order;
        }

        public void setTest_type(int test_type) {
            this.test_type = test_type;
        }

        public void setWork_id(int work_id) {
            this.work_id = work_id;
        }

        public void setWork_rec_id(int work_rec_id) {
            this.work_rec_id = work_rec_id;
        }

        public void setWork_type(int work_type) {
            this.work_type = work_type;
        }
    }
        /**
         * knowledge_id is a String while knowledge_type is an int. The same mix appears in
         * TsClassKnowledgeLevel and TsPersonalKnowledgeLevelBean, so ids pass between them without
         * conversion.
         */
        public class TsHomeworkKnowledge {
        private int id;
        private String knowledge_id;
        private int knowledge_type;
        private String temp1;
        private String temp2;
        private String temp3;
        private int work_id;
        private int work_rec_id;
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

        public int getWork_type() {
            return work_type;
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

        public void setWork_type(int work_type) {
            this.work_type = work_type;
        }
    }
        /**
         * average_score, highest_score and lowest_score are doubles, while
         * TsClassPracticeScoreBean holds its scores as floats. Copying a value of 0.1 from here
         * into a float field narrows it.
         */
        public class TsClassPracticeRecord {
        private double average_score;
        private int class_id;
        /**
         * The bucket counts are independent ints. With submit_num 40, excellent_num 10 and
         * good_num 15, any values for medium_num, pass_num and weak_num are accepted; nothing
         * checks that the buckets add up to 40.
         */
        private int excellent_num;
        private int good_num;
        private int highest_num;
        private double highest_score;
        private int id;
        private int lowest_num;
        private double lowest_score;
        private int medium_num;
        private int pass_num;
        private int practice_id;
        private int practice_type;
        private String start_time;
        private int submit_num;
        private String temp1;
        private String temp2;
        private String temp3;
        private int weak_num;

        public double getAverage_score() {
            return average_score;
        }

        public int getClass_id() {
            return class_id;
        }

        public int getExcellent_num() {
            return excellent_num;
        }

        public int getGood_num() {
            return good_num;
        }

        public int getHighest_num() {
            return highest_num;
        }

        public double getHighest_score() {
            return highest_score;
        }

        public int getId() {
            return id;
        }

        public int getLowest_num() {
            return lowest_num;
        }

        public double getLowest_score() {
            return lowest_score;
        }

        public int getMedium_num() {
            return medium_num;
        }

        public int getPass_num() {
            return pass_num;
        }

        public int getPractice_id() {
            return practice_id;
        }

        public int getPractice_type() {
            return practice_type;
        }

        public String getStart_time() {
            return start_time;
        }

        public int getSubmit_num() {
            return submit_num;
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

        public int getWeak_num() {
            return weak_num;
        }

        public void setAverage_score(double average_score) {
            this.average_score = average_score;
        }

        public void setClass_id(int class_id) {
            this.class_id = class_id;
        }

        public void setExcellent_num(int excellent_num) {
            this.excellent_num = excellent_num;
        }

        public void setGood_num(int good_num) {
            this.good_num = good_num;
        }

        public void setHighest_num(int highest_num) {
            this.highest_num = highest_num;
        }

        public void setHighest_score(double highest_score) {
            this.highest_score = highest_score;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLowest_num(int lowest_num) {
            this.lowest_num = lowest_num;
        }

        public void setLowest_score(double lowest_score) {
            this.lowest_score = lowest_score;
        }

        public void setMedium_num(int medium_num) {
            this.medium_num = medium_num;
        }

        public void setPass_num(int pass_num) {
            this.pass_num = pass_num;
        }

        public void setPractice_id(int practice_id) {
            this.practice_id = practice_id;
        }

        public void setPractice_type(int practice_type) {
            this.practice_type = practice_type;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setSubmit_num(int submit_num) {
            this.submit_num = submit_num;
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

        public void setWeak_num(int weak_num) {
            this.weak_num = weak_num;
        }
    }
        /**
         * item_order and test_type are Strings here, unlike TsTestRecordBean where both are ints.
         * Moving values across needs Integer.parseInt one way and String.valueOf the other, and
         * parseInt fails on null or non-numeric text.
         */
        public class TsClassTestRecord{
        private int correct_num;
        private int id;
        private String item_order;
        /**
         * practice_record_id and practice_record_localid are separate ints. Either may be 0 if
         * unset, and this class does not say which one a reader should trust.
         */
        private int practice_record_id;
        private int practice_record_localid;
        private String temp1;
        private String temp2;
        private String temp3;
        private int test_id;
        private String test_type;

        public int getCorrect_num() {
            return correct_num;
        }

        public int getId() {
            return id;
        }

        public String getItem_order() {
            return item_order;
        }

        public int getPractice_record_id() {
            return practice_record_id;
        }

        public int getPractice_record_localid() {
            return practice_record_localid;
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

        public String getTest_type() {
            return test_type;
        }

        public void setCorrect_num(int correct_num) {
            this.correct_num = correct_num;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setItem_order(String item_order) {
            this.item_order = item_order;
        }

        public void setPractice_record_id(int practice_record_id) {
            this.practice_record_id = practice_record_id;
        }

        public void setPractice_record_localid(int practice_record_localid) {
            this.practice_record_localid = practice_record_localid;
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

        public void setTest_type(String test_type) {
            this.test_type = test_type;
        }
    }
        //班级等级
        public class TsClassKnowledgeLevel{
        /**
         * level is an int, while practice_times and right_times are Strings here, unlike
         * TsPersonalKnowledgeLevelBean where all three are ints. Converting between the two needs
         * a parse in one direction and a toString in the other.
         */
        private int class_id;
        private int id;
        private String knowledge_id;
        private int knowledge_type;
        private int level;
        /**
         * practice_times and right_times as Strings mean a value such as "5" and "3" is never
         * compared or checked. right_times larger than practice_times is accepted.
         */
        private String practice_times;
        private String right_times;
        private String temp1;
        private String temp2;
        private String temp3;

        public int getClass_id() {
            return class_id;
        }

        public int getId() {
            return id;
        }

        public String getKnowledge_id() {
            return knowledge_id;
        }

        public int getKnowledge_type() {
            return knowledge_type;
        }

        public int getLevel() {
            return level;
        }

        public String getPractice_times() {
            return practice_times;
        }

        public String getRight_times() {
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

        public void setClass_id(int class_id) {
            this.class_id = class_id;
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

        public void setLevel(int level) {
            this.level = level;
        }

        public void setPractice_times(String practice_times) {
            this.practice_times = practice_times;
        }

        public void setRight_times(String right_times) {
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
    }
        //试题等级
        public class TsClassTestLevel{
        /**
         * All fields but class_id and id are Strings, including level, practice_times, right_times
         * and test_id. TsPersonalTestLevelBean keeps the same kinds of values as ints, so copying
         * between them needs conversion that fails on non-numeric text.
         */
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
        /**
         * type is a String here but an int in TsPersonalTestLevelBean and TsBookRankBean. The
         * field name alone does not tell which form a given class expects.
         */
        private String type;

        public int getClass_id() {
            return class_id;
        }

        public int getId() {
            return id;
        }

        public String getItem_order() {
            return item_order;
        }

        public String getLevel() {
            return level;
        }

        public String getPractice_times() {
            return practice_times;
        }

        public String getRight_times() {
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

        public String getTest_id() {
            return test_id;
        }

        public String getType() {
            return type;
        }

        public void setClass_id(int class_id) {
            this.class_id = class_id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setItem_order(String item_order) {
            this.item_order = item_order;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setPractice_times(String practice_times) {
            this.practice_times = practice_times;
        }

        public void setRight_times(String right_times) {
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

        public void setTest_id(String test_id) {
            this.test_id = test_id;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
        /**
         * grade and version are Strings, while grade_id and version_id elsewhere are ints.
         * expect_time and last_time are also text with no ordering check between them.
         */
        public class TsClassTask {
        private String expect_time;
        private String grade;
        private int id;
        private String last_time;
        private String name;
        private String profile;
        private String temp1;
        private String temp2;
        private String temp3;
        private String text;
        /**
         * type is an int with no allowed range in this class. Any value, including negative
         * numbers, is stored.
         */
        private int type;
        private int user_id;
        private String version;

        public String getExpect_time() {
            return expect_time;
        }

        public String getGrade() {
            return grade;
        }

        public int getId() {
            return id;
        }

        public String getLast_time() {
            return last_time;
        }

        public String getName() {
            return name;
        }

        public String getProfile() {
            return profile;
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

        public String getText() {
            return text;
        }

        public int getType() {
            return type;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getVersion() {
            return version;
        }

        public void setExpect_time(String expect_time) {
            this.expect_time = expect_time;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLast_time(String last_time) {
            this.last_time = last_time;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProfile(String profile) {
            this.profile = profile;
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

        public void setText(String text) {
            this.text = text;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
        /**
         * parent_task_id and task_id are plain ints. Nothing here stops a link whose parent is its
         * own task, or a chain of links that loops back on itself.
         */
        public class TsClassTaskLink {
        private int id;
        /**
         * orders is stored as given. Two links with the same orders value under one parent are
         * both accepted, and the list keeps the caller's order.
         */
        private int orders;
        private int parent_task_id;
        private int task_id;
        private String temp1;
        private String temp2;
        private String temp3;
        private int user_id;

        public int getId() {
            return id;
        }

        public int getOrders() {
            return orders;
        }

        public int getParent_task_id() {
            return parent_task_id;
        }

        public int getTask_id() {
            return task_id;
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

        public void setOrders(int orders) {
            this.orders = orders;
        }

        public void setParent_task_id(int parent_task_id) {
            this.parent_task_id = parent_task_id;
        }

        public void setTask_id(int task_id) {
            this.task_id = task_id;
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
         * active_time is an int, while start_time and end_time are Strings. This class does not
         * derive one from the others or check that they agree.
         */
        public class TsUserCourse {
        private int active_time;
        private int course_id;
        private int course_type;
        private String end_time;
        private int id;
        private String start_time;
        /**
         * status is an int here, while TsUserSnBean and TsUserBean keep status as a String. The
         * same field name carries different types across row classes.
         */
        private int status;
        private int user_id;

        public int getActive_time() {
            return active_time;
        }

        public int getCourse_id() {
            return course_id;
        }

        public int getCourse_type() {
            return course_type;
        }

        public String getEnd_time() {
            return end_time;
        }

        public int getId() {
            return id;
        }

        public String getStart_time() {
            return start_time;
        }

        public int getStatus() {
            return status;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setActive_time(int active_time) {
            this.active_time = active_time;
        }

        public void setCourse_id(int course_id) {
            this.course_id = course_id;
        }

        public void setCourse_type(int course_type) {
            this.course_type = course_type;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }
    }
		
		/**
		 * class_name and school_name are stored alongside class_id and school_id, and nothing
		 * keeps the name and id pairs in step. Updating class_id leaves class_name as it was.
		 */
		public class TsUserExpandBean{
			private int book_version_id;
			private int city_id;
			private int class_id;
			private String class_name;
			private int grade_id;
			private int id;
			/**
			 * province_id, city_id and zone_id are three independent ints. No containment between
			 * them is checked, and an unset one reads 0.
			 */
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
		 * Carries both id and localid as separate ints. Nothing here links them, so code matching
		 * rows may need to pick which one to use.
		 */
		public class TsClassApplyBean{
			private String apply_time;
			private int class_id;
			private int id;
			private int localid;
			/**
			 * status is an int with no allowed values defined in this class.
			 */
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
		 * Every field is written exactly as given. status is a String and register_type an int,
		 * and neither is limited to particular values here.
		 */
		public class TsUserBean{
			private String blog;
			private String email;
			private int id;
			private String login_time;
			private String name;
			/**
			 * Treated like the other String fields: stored and returned as passed, with no change
			 * made by this class.
			 */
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
		 * score, ascore and average_score are floats, while TsClassPracticeRecord uses doubles for
		 * its scores. Widening a float into a double keeps its value, but the reverse can round
		 * it.
		 */
		public class TsClassPracticeScoreBean{
			private float ascore;
			private float average_score;
			private int class_id;
			/**
			 * duration_time is an int here but a String in TsPracticeRecordBean. Code moving a
			 * duration between the two types has to convert it.
			 */
			private int duration_time;
			private int id;
			private int practice_id;
			private int practice_record_id;
			private int practice_times;
			private int practice_type;
			/**
			 * rank is stored as given and never computed from score. Two rows with equal scores
			 * can carry different ranks, and the reverse.
			 */
			private int rank;
			private float score;
			private String submit_time;
			private String temp1;
			private String temp2;
			private String temp3;
			private int user_id;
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
		/**
		 * is_default is an int. Nothing here keeps a single default class per user, so several
		 * rows for one user_id may all be marked.
		 */
		public class TsClassUserBean{
			private int class_id;
			private int id;
			private int is_default;
			private String temp1;
			private String temp2;
			private String temp3;
			private int user_id;
			/**
			 * user_type is a plain int with no range check.
			 */
			private int user_type;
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

		/**
		 * practice_times, right_times and level are independent ints. With practice_times 5 and
		 * right_times 3, level stays whatever was set; the class derives nothing from the two
		 * counts and does not stop right_times exceeding practice_times.
		 */
		public class TsPersonalKnowledgeLevelBean{
			private int id;
			private String knowledge_id;
			private int knowledge_type;
			/**
			 * last_time is a String, so it is not parsed or compared here. Null means it was never
			 * set.
			 */
			private String last_time;
			private int level;
			private int practice_times;
			private int right_times;
			private String temp1;
			private String temp2;
			private String temp3;
			private int user_id;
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
		/**
		 * item_order, test_id and type are ints here, while TsClassTestLevel keeps the same kinds
		 * of values as Strings. Moving rows between the personal and class forms needs conversion.
		 */
		public class TsPersonalTestLevelBean{
			private int id;
			private int item_order;
			private String last_time;
			private int level;
			private int practice_times;
			/**
			 * right_times is not bounded by practice_times. Setting right_times 7 with
			 * practice_times 4 is accepted.
			 */
			private int right_times;
			private String temp1;
			private String temp2;
			private String temp3;
			private int test_id;
			private int type;
			private int user_id;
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
		 * This delete-group copy has no config and no localid field, unlike
		 * insertBean.TsPracticeRecordBean and updateBean.TsPracticeRecordBean. Copying a row from
		 * those into this type drops both values.
		 */
		public class TsPracticeRecordBean{
			/**
			 * score and ascore are floats, and duration_time below is a String.
			 * TsClassPracticeScoreBean keeps duration_time as an int, so the two forms do not
			 * assign directly.
			 */
			private float ascore;
			private String comment;
			private String complete_time;
			private String duration_time;
			private int grade_id;
			private int id;
			/**
			 * is_comment is an int stored apart from comment. Setting comment does not change
			 * is_comment, and the reverse.
			 */
			private int is_comment;
			private int practice_id;
			private int practice_type;
			private float score;
			private String submit_time;
			private String temp1;
			private String temp2;
			private String temp3;
			private String unit;
			private int user_id;
			private int version_id;
			public float getAscore() {
				return ascore;
			}
			public String getComment() {
				return comment;
			}
			public String getComplete_time() {
				return complete_time;
			}
			public String getDuration_time() {
				return duration_time;
			}
			public int getGrade_id() {
				return grade_id;
			}
			public int getId() {
				return id;
			}
			public int getIs_comment() {
				return is_comment;
			}
			public int getPractice_id() {
				return practice_id;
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
			public String getUnit() {
				return unit;
			}
			public int getUser_id() {
				return user_id;
			}
			public int getVersion_id() {
				return version_id;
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
			public void setDuration_time(String duration_time) {
				this.duration_time = duration_time;
			}
			public void setGrade_id(int grade_id) {
				this.grade_id = grade_id;
			}
			public void setId(int id) {
				this.id = id;
			}
			public void setIs_comment(int is_comment) {
				this.is_comment = is_comment;
			}
			public void setPractice_id(int practice_id) {
				this.practice_id = practice_id;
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
			public void setUnit(String unit) {
				this.unit = unit;
			}
			public void setUser_id(int user_id) {
				this.user_id = user_id;
			}
			public void setVersion_id(int version_id) {
				this.version_id = version_id;
			}
			
		}
		/**
		 * This delete-group copy has no localid, while updateBean.TsTestRecordBean and
		 * insertBean.TsTestRecordBean both carry one. practice_record_localid is still present
		 * here.
		 */
		public class TsTestRecordBean{
			private String answer;
			private float ascore;
			private String comment;
			private int id;
			private int item_order;
			/**
			 * The field name starts with a capital M. JavaBeans introspection decapitalizes the
			 * part after get, so tools reading getMp3 see a property named mp3, while tools
			 * reading fields directly see Mp3.
			 */
			private String Mp3;
			private int practice_record_id;
			private int practice_record_localid;
			/**
			 * qsnum and qstype are plain ints with no range check.
			 */
			private int qsnum;
			private int qstype;
			private float score;
			private String temp1;
			private String temp2;
			private String temp3;
			private int test_id;
			private int test_type;
			private int user_id;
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
			/**
			 * Assigns without this. because the parameter is spelled mp3 and the field Mp3.
			 * Renaming the parameter to Mp3 without adding this. would make the line assign the
			 * parameter to itself and leave the field unchanged.
			 */
			public void setMp3(String mp3) {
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
		/**
		 * Same counts as TsPersonalTestLevelBean, but keyed by word_id rather than test_id.
		 * right_times is again not bounded by practice_times, and level is not derived from them.
		 */
		public class TsPersonalWordpartLevelBean{
			private int id;
			private int item_order;
			private String last_time;
			private int level;
			private int practice_times;
			private int right_times;
			private String temp1;
			private String temp2;
			private String temp3;
			private int type;
			private int user_id;
			private int word_id;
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


        /**
         * Has temp2 and temp3 but no temp1, unlike most row classes here. Code that fills all
         * three temp fields generically will find no setTemp1.
         */
        public class TsPersonalQuestionBean {

            private int id;
            /**
             * MainType, PracticeType, SaveGrade and SaveUnit start with capitals. Bean
             * introspection turns getMainType into a property named mainType, while field-based
             * access sees MainType, so the two naming schemes differ for these four.
             */
            private int MainType;
            private int PracticeType;
            private int SaveGrade;
            private String SaveUnit;
            private String savereason;
            private String savetime;
            private int user_id;
            /**
             * testid is an int, named without the underscore used by test_id in other classes, so
             * code matching on test_id will not find it.
             */
            private int testid;
            private int type;
            private String temp2;
            private String temp3;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getMainType() {
                return MainType;
            }

            /**
             * Uses this. because the parameter has the same name, MainType, as the field. Without
             * this. the assignment would target the parameter.
             */
            public void setMainType(int MainType) {
                this.MainType = MainType;
            }

            public int getPracticeType() {
                return PracticeType;
            }

            public void setPracticeType(int PracticeType) {
                this.PracticeType = PracticeType;
            }

            public int getSaveGrade() {
                return SaveGrade;
            }

            public void setSaveGrade(int SaveGrade) {
                this.SaveGrade = SaveGrade;
            }

            public String getSaveUnit() {
                return SaveUnit;
            }

            public void setSaveUnit(String SaveUnit) {
                this.SaveUnit = SaveUnit;
            }

            public String getSavereason() {
                return savereason;
            }

            public void setSavereason(String savereason) {
                this.savereason = savereason;
            }

            public String getSavetime() {
                return savetime;
            }

            public void setSavetime(String savetime) {
                this.savetime = savetime;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public int getTestid() {
                return testid;
            }

            public void setTestid(int testid) {
                this.testid = testid;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getTemp2() {
                return temp2;
            }

            public void setTemp2(String temp2) {
                this.temp2 = temp2;
            }

            public String getTemp3() {
                return temp3;
            }

            public void setTemp3(String temp3) {
                this.temp3 = temp3;
            }
        }

        /**
         * Every num_ and rank_ pair is independent. A rank_class of 5 with num_class 3 is
         * accepted, and nothing is computed from score or level.
         */
        public class TsBookRankBean {

            private int id;
            private int version_id;
            private String unit_id;
            private int user_id;
            private int grade_id;
            /**
             * index_id and unit_id are Strings while the other ids are ints. Both are stored as
             * given, and null reads back as null.
             */
            private String index_id;
            private int level;
            private int num_class;
            private int rank_class;
            private int num_school;
            private int rank_school;
            private int num_area;
            private int rank_area;
            private int type;
            private String temp1;
            private String temp2;
            private String temp3;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getVersion_id() {
                return version_id;
            }

            public void setVersion_id(int version_id) {
                this.version_id = version_id;
            }

            public String getUnit_id() {
                return unit_id;
            }

            public void setUnit_id(String unit_id) {
                this.unit_id = unit_id;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public int getGrade_id() {
                return grade_id;
            }

            public void setGrade_id(int grade_id) {
                this.grade_id = grade_id;
            }

            public String getIndex_id() {
                return index_id;
            }

            public void setIndex_id(String index_id) {
                this.index_id = index_id;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public int getNum_class() {
                return num_class;
            }

            public void setNum_class(int num_class) {
                this.num_class = num_class;
            }

            public int getRank_class() {
                return rank_class;
            }

            public void setRank_class(int rank_class) {
                this.rank_class = rank_class;
            }

            public int getNum_school() {
                return num_school;
            }

            public void setNum_school(int num_school) {
                this.num_school = num_school;
            }

            public int getRank_school() {
                return rank_school;
            }

            public void setRank_school(int rank_school) {
                this.rank_school = rank_school;
            }

            public int getNum_area() {
                return num_area;
            }

            public void setNum_area(int num_area) {
                this.num_area = num_area;
            }

            public int getRank_area() {
                return rank_area;
            }

            public void setRank_area(int rank_area) {
                this.rank_area = rank_area;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getTemp1() {
                return temp1;
            }

            public void setTemp1(String temp1) {
                this.temp1 = temp1;
            }

            public String getTemp2() {
                return temp2;
            }

            public void setTemp2(String temp2) {
                this.temp2 = temp2;
            }

            public String getTemp3() {
                return temp3;
            }

            public void setTemp3(String temp3) {
                this.temp3 = temp3;
            }
        }

        /**
         * unit_id is a String while book_id, grade_id and version_id are ints. Nothing ties
         * book_id to a TsCourseBook row.
         */
        public class TsUserDefaultBook {

            private int id;
            private int user_id;
            private int grade_id;
            private int version_id;
            private String unit_id;
            private int book_id;
            private int school_type;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public int getGrade_id() {
                return grade_id;
            }

            public void setGrade_id(int grade_id) {
                this.grade_id = grade_id;
            }

            public int getVersion_id() {
                return version_id;
            }

            public void setVersion_id(int version_id) {
                this.version_id = version_id;
            }

            public String getUnit_id() {
                return unit_id;
            }

            public void setUnit_id(String unit_id) {
                this.unit_id = unit_id;
            }

            public int getBook_id() {
                return book_id;
            }

            public void setBook_id(int book_id) {
                this.book_id = book_id;
            }

            public int getSchool_type() {
                return school_type;
            }

            public void setSchool_type(int school_type) {
                this.school_type = school_type;
            }
        }
	}

    /**
     * Holds the same 35 list names as deleteBean, but its element types are mixed. Twelve lists
     * name insertBean's member classes, e.g. List<insertBean.TsCourse>, because updateBean
     * declares no class of that name. The remaining lists resolve to updateBean's own members.
     * Filling update.ts_course therefore takes insert.new TsCourse(), and an updateBean.TsTerm
     * comes from update.new TsTerm().
     */
    public class updateBean {

        /**
         * Like the other groups, every list here starts null. Each getter returns the stored
         * reference, so edits to a returned list change this group.
         */
        private List<TsCourseModuleOper> ts_course_module_oper;
        private List<TsCourseOper> ts_course_oper;
        private List<TsCourseModule> ts_course_module;
        /**
         * Element type is insertBean.TsUserCourse. A deleteBean.TsUserCourse is a different type
         * and cannot be added to this list.
         */
        private List<insertBean.TsUserCourse> ts_user_course;
        private List<insertBean.TsCourseAuth> ts_course_auth;
        /**
         * TsTerm here resolves to updateBean.TsTerm, not the insertBean copy. Terms for the insert
         * and update groups must be built from different enclosing instances.
         */
        private List<TsTerm> ts_term;
        private List<insertBean.TsCourseBook> ts_course_book;
        private List<TsCourseAuthExtend> ts_course_auth_extend;
        /**
         * One of the twelve insertBean-typed lists. Its elements share their class with
         * insert.ts_course, so the same TsCourse object could sit in both lists.
         */
        private List<insertBean.TsCourse> ts_course;
        private List<insertBean.TsClassTaskLink> ts_class_task_link;
        private List<insertBean.TsClassTask> ts_class_task;
        private List<insertBean.TsClassPracticeRecord> ts_class_practice_record;
        private List<insertBean.TsClassKnowledgeLevel> ts_class_knowledge_level;
        private List<insertBean.TsClassTestLevel> ts_class_test_level;
        private List<insertBean.TsClassTestRecord> ts_class_test_record;
        /**
         * The online class rows for updates use insertBean.TsOnlineClass. updateBean has no
         * TsOnlineClass of its own.
         */
        private List<insertBean.TsOnlineClass> ts_online_class;
        private List<insertBean.TsHomeworkTest> ts_homework_test;
        /**
         * From here on the simple names resolve to updateBean's own member classes declared below,
         * such as TsHomeworkReceiver and TsHomeworkBean.
         */
        private List<TsHomeworkReceiver> ts_homework_receiver;
        private List<TsHomeworkKnowledge> ts_homework_knowledge;
        private List<TsHomeworkBean> ts_homework;
        private List<TsPersonalWordpartLevelBean> ts_personal_wordpart_level;
        private List<TsTestRecordBean> ts_test_record;
        private List<TsPracticeRecordBean> ts_practice_record;
        private List<TsPersonalTestLevelBean> ts_personal_test_level;
        private List<TsPersonalKnowledgeLevelBean> ts_personal_knowledge_level;
        private List<TsClassUserBean> ts_class_user;
        private List<TsClassPracticeScoreBean> ts_class_practice_score;
        private List<TsUserBean> ts_user;
        private List<TsConfig> ts_config;
        private List<TsClassApplyBean> ts_class_apply;
        private List<TsUserExpandBean> ts_user_expand;
        private List<TsUserSnBean> ts_user_sn;
        private List<TsBookRankBean> ts_book_rank;
        private List<TsPersonalQuestionBean> ts_personal_question;
        private List<TsUserDefaultBook> ts_user_default_book;

        public List<TsCourseModuleOper> getTs_course_module_oper() {
            return ts_course_module_oper;
        }

        public void setTs_course_module_oper(List<TsCourseModuleOper> ts_course_module_oper) {
            this.ts_course_module_oper = ts_course_module_oper;
        }

        public List<TsCourseOper> getTs_course_oper() {
            return ts_course_oper;
        }

        public void setTs_course_oper(List<TsCourseOper> ts_course_oper) {
            this.ts_course_oper = ts_course_oper;
        }

        public List<TsCourseModule> getTs_course_module() {
            return ts_course_module;
        }

        public void setTs_course_module(List<TsCourseModule> ts_course_module) {
            this.ts_course_module = ts_course_module;
        }

        /**
         * Returns a list of insertBean.TsUserCourse. Code reading it needs that qualified type,
         * not deleteBean.TsUserCourse.
         */
        public List<insertBean.TsUserCourse> getTs_user_course() {
            return ts_user_course;
        }

        public void setTs_user_course(List<insertBean.TsUserCourse> ts_user_course) {
            this.ts_user_course = ts_user_course;
        }

        public List<insertBean.TsCourseAuth> getTs_course_auth() {
            return ts_course_auth;
        }

        public void setTs_course_auth(List<insertBean.TsCourseAuth> ts_course_auth) {
            this.ts_course_auth = ts_course_auth;
        }

        public List<TsTerm> getTs_term() {
            return ts_term;
        }

        public void setTs_term(List<TsTerm> ts_term) {
            this.ts_term = ts_term;
        }

        public List<insertBean.TsCourseBook> getTs_course_book() {
            return ts_course_book;
        }

        public void setTs_course_book(List<insertBean.TsCourseBook> ts_course_book) {
            this.ts_course_book = ts_course_book;
        }

        public List<TsCourseAuthExtend> getTs_course_auth_extend() {
            return ts_course_auth_extend;
        }

        public void setTs_course_auth_extend(List<TsCourseAuthExtend> ts_course_auth_extend) {
            this.ts_course_auth_extend = ts_course_auth_extend;
        }

        public List<insertBean.TsCourse> getTs_course() {
            return ts_course;
        }

        /**
         * Stores the given list of insertBean.TsCourse as is. The element objects still hold a
         * reference to whatever insertBean they were created from.
         */
        public void setTs_course(List<insertBean.TsCourse> ts_course) {
            this.ts_course = ts_course;
        }

        public List<insertBean.TsClassTaskLink> getTs_class_task_link() {
            return ts_class_task_link;
        }

        public void setTs_class_task_link(List<insertBean.TsClassTaskLink> ts_class_task_link) {
            this.ts_class_task_link = ts_class_task_link;
        }

        public List<insertBean.TsClassTask> getTs_class_task() {
            return ts_class_task;
        }

        public void setTs_class_task(List<insertBean.TsClassTask> ts_class_task) {
            this.ts_class_task = ts_class_task;
        }

        public List<insertBean.TsClassPracticeRecord> getTs_class_practice_record() {
            return ts_class_practice_record;
        }

        public void setTs_class_practice_record(List<insertBean.TsClassPracticeRecord> ts_class_practice_record) {
            this.ts_class_practice_record = ts_class_practice_record;
        }

        public List<insertBean.TsClassKnowledgeLevel> getTs_class_knowledge_level() {
            return ts_class_knowledge_level;
        }

        public void setTs_class_knowledge_level(List<insertBean.TsClassKnowledgeLevel> ts_class_knowledge_level) {
            this.ts_class_knowledge_level = ts_class_knowledge_level;
        }

        public List<insertBean.TsClassTestLevel> getTs_class_test_level() {
            return ts_class_test_level;
        }

        public void setTs_class_test_level(List<insertBean.TsClassTestLevel> ts_class_test_level) {
            this.ts_class_test_level = ts_class_test_level;
        }

        public List<insertBean.TsClassTestRecord> getTs_class_test_record() {
            return ts_class_test_record;
        }

        public void setTs_class_test_record(List<insertBean.TsClassTestRecord> ts_class_test_record) {
            this.ts_class_test_record = ts_class_test_record;
        }

        public List<insertBean.TsOnlineClass> getTs_online_class() {
            return ts_online_class;
        }

        public void setTs_online_class(List<insertBean.TsOnlineClass> ts_online_class) {
            this.ts_online_class = ts_online_class;
        }

        public List<insertBean.TsHomeworkTest> getTs_homework_test() {
            return ts_homework_test;
        }

        public void setTs_homework_test(List<insertBean.TsHomeworkTest> ts_homework_test) {
            this.ts_homework_test = ts_homework_test;
        }

        public List<TsHomeworkReceiver> getTs_homework_receiver() {
            return ts_homework_receiver;
        }

        public void setTs_homework_receiver(List<TsHomeworkReceiver> ts_homework_receiver) {
            this.ts_homework_receiver = ts_homework_receiver;
        }

        public List<TsHomeworkKnowledge> getTs_homework_knowledge() {
            return ts_homework_knowledge;
        }

        public void setTs_homework_knowledge(List<TsHomeworkKnowledge> ts_homework_knowledge) {
            this.ts_homework_knowledge = ts_homework_knowledge;
        }

        public List<TsHomeworkBean> getTs_homework() {
            return ts_homework;
        }

        public void setTs_homework(List<TsHomeworkBean> ts_homework) {
            this.ts_homework = ts_homework;
        }

        public List<TsPersonalWordpartLevelBean> getTs_personal_wordpart_level() {
            return ts_personal_wordpart_level;
        }

        public void setTs_personal_wordpart_level(List<TsPersonalWordpartLevelBean> ts_personal_wordpart_level) {
            this.ts_personal_wordpart_level = ts_personal_wordpart_level;
        }

        public List<TsTestRecordBean> getTs_test_record() {
            return ts_test_record;
        }

        public void setTs_test_record(List<TsTestRecordBean> ts_test_record) {
            this.ts_test_record = ts_test_record;
        }

        public List<TsPracticeRecordBean> getTs_practice_record() {
            return ts_practice_record;
        }

        public void setTs_practice_record(List<TsPracticeRecordBean> ts_practice_record) {
            this.ts_practice_record = ts_practice_record;
        }

        public List<TsPersonalTestLevelBean> getTs_personal_test_level() {
            return ts_personal_test_level;
        }

        public void setTs_personal_test_level(List<TsPersonalTestLevelBean> ts_personal_test_level) {
            this.ts_personal_test_level = ts_personal_test_level;
        }

        public List<TsPersonalKnowledgeLevelBean> getTs_personal_knowledge_level() {
            return ts_personal_knowledge_level;
        }

        public void setTs_personal_knowledge_level(List<TsPersonalKnowledgeLevelBean> ts_personal_knowledge_level) {
            this.ts_personal_knowledge_level = ts_personal_knowledge_level;
        }

        public List<TsClassUserBean> getTs_class_user() {
            return ts_class_user;
        }

        public void setTs_class_user(List<TsClassUserBean> ts_class_user) {
            this.ts_class_user = ts_class_user;
        }

        public List<TsClassPracticeScoreBean> getTs_class_practice_score() {
            return ts_class_practice_score;
        }

        public void setTs_class_practice_score(List<TsClassPracticeScoreBean> ts_class_practice_score) {
            this.ts_class_practice_score = ts_class_practice_score;
        }

        public List<TsUserBean> getTs_user() {
            return ts_user;
        }

        public void setTs_user(List<TsUserBean> ts_user) {
            this.ts_user = ts_user;
        }

        public List<TsConfig> getTs_config() {
            return ts_config;
        }

        public void setTs_config(List<TsConfig> ts_config) {
            this.ts_config = ts_config;
        }

        public List<TsClassApplyBean> getTs_class_apply() {
            return ts_class_apply;
        }

        public void setTs_class_apply(List<TsClassApplyBean> ts_class_apply) {
            this.ts_class_apply = ts_class_apply;
        }

        public List<TsUserExpandBean> getTs_user_expand() {
            return ts_user_expand;
        }

        public void setTs_user_expand(List<TsUserExpandBean> ts_user_expand) {
            this.ts_user_expand = ts_user_expand;
        }

        public List<TsUserSnBean> getTs_user_sn() {
            return ts_user_sn;
        }

        public void setTs_user_sn(List<TsUserSnBean> ts_user_sn) {
            this.ts_user_sn = ts_user_sn;
        }

        public List<TsBookRankBean> getTs_book_rank() {
            return ts_book_rank;
        }

        public void setTs_book_rank(List<TsBookRankBean> ts_book_rank) {
            this.ts_book_rank = ts_book_rank;
        }

        public List<TsPersonalQuestionBean> getTs_personal_question() {
            return ts_personal_question;
        }

        public void setTs_personal_question(List<TsPersonalQuestionBean> ts_personal_question) {
            this.ts_personal_question = ts_personal_question;
        }

        public List<TsUserDefaultBook> getTs_user_default_book() {
            return ts_user_default_book;
        }

        public void setTs_user_default_book(List<TsUserDefaultBook> ts_user_default_book) {
            this.ts_user_default_book = ts_user_default_book;
        }

        /**
         * updateBean's own TsCourseModuleOper, used by ts_course_module_oper above. Like the
         * delete copy, it has no id field, so module_id and oper_id are the only identifying data.
         */
        public class TsCourseModuleOper {

            private int module_id;
            private int oper_id;
            private int scope;
            private int sort;

            public int getModule_id() {
                return module_id;
            }

            public void setModule_id(int module_id) {
                this.module_id = module_id;
            }

            public int getOper_id() {
                return oper_id;
            }

            public void setOper_id(int oper_id) {
                this.oper_id = oper_id;
            }

            public int getScope() {
                return scope;
            }

            public void setScope(int scope) {
                this.scope = scope;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }
        }

        /**
         * Separate from the deleteBean and insertBean types of the same name. An object of this
         * type fits only updateBean lists.
         */
        public class TsCourseOper {

            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Field order differs from the other copies, but the set of fields is the same. sort is
         * stored and not used to order lists.
         */
        public class TsCourseModule {

            private int id;
            private String name;
            private int sort;
            private int scope;
            private int yingkao;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public int getScope() {
                return scope;
            }

            public void setScope(int scope) {
                this.scope = scope;
            }

            public int getYingkao() {
                return yingkao;
            }

            public void setYingkao(int yingkao) {
                this.yingkao = yingkao;
            }
        }

        /**
         * updateBean's own term type. Because updateBean declares it, the ts_term field above uses
         * it rather than insertBean.TsTerm.
         */
        public class TsTerm {

            private int id;
            private String name;
            private int is_current;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getIs_current() {
                return is_current;
            }

            public void setIs_current(int is_current) {
                this.is_current = is_current;
            }
        }

        /**
         * Same seven int fields as the other copies. auth_id is not checked against any
         * ts_course_auth row, and those rows in this group are insertBean.TsCourseAuth objects.
         */
        public class TsCourseAuthExtend {

            private int id;
            private int auth_id;
            private int data;
            private int auth_type;
            private int data_type;
            private int extra;
            private int mode;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getAuth_id() {
                return auth_id;
            }

            public void setAuth_id(int auth_id) {
                this.auth_id = auth_id;
            }

            public int getData() {
                return data;
            }

            public void setData(int data) {
                this.data = data;
            }

            public int getAuth_type() {
                return auth_type;
            }

            public void setAuth_type(int auth_type) {
                this.auth_type = auth_type;
            }

            public int getData_type() {
                return data_type;
            }

            public void setData_type(int data_type) {
                this.data_type = data_type;
            }

            public int getExtra() {
                return extra;
            }

            public void setExtra(int extra) {
                this.extra = extra;
            }

            public int getMode() {
                return mode;
            }

            public void setMode(int mode) {
                this.mode = mode;
            }
        }

        /**
         * Two Strings and no id, as in the other copies.
         */
        public class TsConfig {

            private String content;
            private String describe;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getDescribe() {
                return describe;
            }

            public void setDescribe(String describe) {
                this.describe = describe;
            }
        }

        /**
         * Same six fields as deleteBean.TsUserSnBean, declared in a different order. Declaration
         * order has no effect on the accessors.
         */
        public class TsUserSnBean {

            private int id;
            private int user_id;
            private String sn;
            private String status;
            private String create_time;
            private String delete_time;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getDelete_time() {
                return delete_time;
            }

            public void setDelete_time(String delete_time) {
                this.delete_time = delete_time;
            }
        }

		
		// 【1】班级作业评分
		public class TsClassPracticeScoreBean {
			/**
			 * Same fields as the delete-group copy, with scores as floats and duration_time as an
			 * int. rank is stored as given, not computed.
			 */
			private float score;
			private float ascore;
			private float average_score;
			private int duration_time;
			private int rank ;
			
			private int class_id;
			private int practice_id;
			private int practice_type;
			private int practice_record_id;
			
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
			 * Unlike the delete-group copy, this one has a localid. It sits beside
			 * practice_record_localid and id, with no link kept between them.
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
			 * As in the other copies, bean introspection names this property mp3 while the field
			 * itself is Mp3.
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
			/**
			 * Relies on the parameter mp3 differing in case from the field Mp3. A parameter
			 * renamed to Mp3 without this. would shadow the field and leave it unchanged.
			 */
			public void setMp3(String mp3) {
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
			 * This copy has config and localid, which the delete-group copy lacks. duration_time
			 * and complete_time stay Strings, and score and ascore are floats.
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
			private float score;								//成绩
			private float ascore;
			private String comment;
			/**
			 * is_comment and comment are set separately. A non-null comment does not change
			 * is_comment.
			 */
			private int is_comment;
			private String duration_time;
			private String complete_time;
			/**
			 * config is a free-text String. This class does not parse it, so any structure inside
			 * it is up to its readers.
			 */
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
		 * This copy has config, which deleteBean.TsHomeworkBean lacks. score is an int, and
		 * start_time and end_time are unchecked Strings.
		 */
		public class TsHomeworkBean {
			private int id;
			private String title;
			/**
			 * Accessors follow the field spelling sender_typ, so they are getSender_typ and
			 * setSender_typ.
			 */
			private int sender_id;							//发送者id
			private int sender_typ;							//发送者类型
			private int kind;
			private int score;
			private String end_time;
			private int receiver_num;
			private int status;
			private int version_id;
			/**
			 * One String for what may be several unit ids. Nothing here splits it.
			 */
			private String unit_ids;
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
		 * Same nine fields as the other copies. knowledge_id is a String and work_id an int, and
		 * the class checks neither against other lists.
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
		 * Fields match the other copies; only declaration order differs. score and practice_time
		 * are ints.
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
			 * Fields are laid out in a different order from the other copies, but they are the
			 * same twelve. Counts and level are independent ints with no check between them.
			 */
			private int practice_times ;
		    private int right_times;
		    private int level;
		    private int id;
		    private int test_id;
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
		 * Keyed by word_id. With practice_times 10 and right_times 12, both are accepted as given.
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
			 * All three measures are ints here, unlike TsClassKnowledgeLevel where practice_times
			 * and right_times are Strings.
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
			 * is_default is an int. Nothing keeps only one default class per user_id across a
			 * list.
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


		/**
		 * Same sixteen fields as the other TsUserBean copies. status is a String and register_type
		 * an int.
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
		 * Both id and localid are kept as separate ints, and status has no allowed values defined
		 * here.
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
		 * Names and ids for class and school are stored independently. Changing class_id leaves
		 * class_name as it was.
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

		/**
		 * Has temp2 and temp3 but no temp1, matching the other copies of this type.
		 */
		public class TsPersonalQuestionBean {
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
			 * Assigns without this. because the parameter is spelled mainType and the field
			 * MainType. The setters for PracticeType, SaveGrade and SaveUnit below follow the same
			 * pattern, so renaming any parameter to match its field exactly would turn that line
			 * into a self-assignment.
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
		 * Every num_ and rank_ pair is independent. A rank of 0 is what an unset rank reads as.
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
		 * unit_id is the only String among these ids. The others default to 0 when unset.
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
	 * Holds the same 35 list names as the other groups. Getters come first, then some setters,
	 * then the field declarations, then member classes interleaved with the remaining setters.
	 * Instance fields are visible throughout a class body, so reading them before their
	 * declaration is legal. Twelve of this group's member classes are also the element types of
	 * updateBean lists.
	 */
	public class insertBean {
		/**
		 * Returns the field declared further down. A list never set reads as null here, as in the
		 * other groups.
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
		 * Stores the caller's list reference. Edits the caller makes afterwards show through
		 * getTs_book_rank.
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

		/**
		 * As in the other groups, each list starts null and holds elements of the same-named
		 * member class of insertBean.
		 */
		private List<TsBookRankBean> ts_book_rank;
        private List<TsClassUserBean> ts_class_user; //加入班级情况表

		private List<TsClassApplyBean> ts_class_apply;


		private List<TsClassKnowledgeLevel> ts_class_knowledge_level;
		private List<TsClassPracticeRecord> ts_class_practice_record;

        //成绩分析块目前显示
        private List<TsClassPracticeScoreBean> ts_class_practice_score;

        //班级任务实体类
        private List<TsClassTask> ts_class_task;

        //班级任务与用户关联表实体类
        private List<TsClassTaskLink> ts_class_task_link;

        //历次考试中个人的成绩
        private List<TsClassTestLevel> ts_class_test_level;

        //历次考试记录
        private List<TsClassTestRecord> ts_class_test_record;

		/**
		 * TsCourseAuth here is insertBean.TsCourseAuth, which updateBean also uses for its own
		 * ts_course_auth.
		 */
		private List<TsCourseAuth> ts_course_auth;

		/**
		 * Unlike TsCourseAuth, this element type is not shared with updateBean, which declares its
		 * own TsCourseAuthExtend.
		 */
		private List<TsCourseAuthExtend> ts_course_auth_extend;

		private List<TsCourseBook> ts_course_book;

		private List<TsCourse> ts_course;

		private List<TsUserCourse> ts_user_course;
        /**
         * insertBean.TsHomeworkTest is used by both this list and updateBean.ts_homework_test.
         */
        private List<TsHomeworkTest> ts_homework_test; //在线作业试题关联表
		private List<TsHomeworkReceiver> ts_homework_receiver;
        private List<TsHomeworkKnowledge> ts_homework_knowledge; //在线作业知识点关联表
        private List<TsHomeworkBean> ts_homework; //在线作业
		/**
		 * insertBean.TsOnlineClass is the element type for this list and for
		 * updateBean.ts_online_class alike.
		 */
		private List<TsOnlineClass> ts_online_class;//课程课堂表

        private List<TsPersonalKnowledgeLevelBean> ts_personal_knowledge_level;//用户知识点掌握情况表


        private List<TsPersonalQuestionBean> ts_personal_question;//用户收藏习题表
        private List<TsPersonalTestLevelBean> ts_personal_test_level;//用户习题掌握情况表

        //  个人知识点掌握率
        private List<TsPersonalWordpartLevelBean> ts_personal_wordpart_level;

        //  练习成绩实体类
        private List<TsPracticeRecordBean> ts_practice_record;

		/**
		 * Resolves to insertBean.TsTerm, declared below. updateBean's ts_term holds
		 * updateBean.TsTerm instead.
		 */
		private List<TsTerm> ts_term;
        private List<TsTestRecordBean> ts_test_record;//随堂记录表

        //用户基本信息
        private List<TsUserBean> ts_user;

        //  课本选择记录表
        private List<TsUserDefaultBook> ts_user_default_book;

        //用户扩展信息
        private List<TsUserExpandBean> ts_user_expand;

		private List<TsUserSnBean> ts_user_sn;

		private List<TsConfig> ts_config;

        //班级模块配置表
        private List<TsCourseModuleOper> ts_course_module_oper;
		private List<TsCourseOper> ts_course_oper;
		private List<TsCourseModule> ts_course_module;

		/**
		 * insertBean's copy, used only by insert.ts_course_module_oper. updateBean declares its
		 * own type of this name.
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

		/**
		 * Only id and name. Duplicates are not detected.
		 */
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
		 * sort is stored and not used to order the ts_course_module list.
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
		 * Two Strings, no id. Distinct from the other groups' TsConfig types.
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
        // 用户打开密钥记录表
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
		//学期表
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
        /**
         * Setters for the remaining lists are declared after some of the member classes. Their
         * placement has no effect on behavior.
         */
        public void setTs_personal_question(List<TsPersonalQuestionBean> ts_personal_question) {
            this.ts_personal_question = ts_personal_question;
        }
        public void setTs_user_sn(List<TsUserSnBean> ts_user_sn) {
            this.ts_user_sn = ts_user_sn;
        }
        public void setTs_term(List<TsTerm> ts_term) {
            this.ts_term = ts_term;
        }

        public void setTs_online_class(List<TsOnlineClass> ts_online_class) {
            this.ts_online_class = ts_online_class;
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

        public void setTs_course_oper(List<TsCourseOper> ts_course_oper) {
            this.ts_course_oper = ts_course_oper;
        }

        public void setTs_user_course(List<TsUserCourse> ts_user_course) {
            this.ts_user_course = ts_user_course;
        }
        public void setTs_class_test_record(List<TsClassTestRecord> ts_class_test_record) {
            this.ts_class_test_record = ts_class_test_record;
        }
        public void setTs_class_test_level(List<TsClassTestLevel> ts_class_test_level) {
            this.ts_class_test_level = ts_class_test_level;
        }
        public void setTs_class_practice_score(List<TsClassPracticeScoreBean> ts_class_practice_score) {
            this.ts_class_practice_score = ts_class_practice_score;
        }
        public void setTs_class_task(List<TsClassTask> ts_class_task) {
            this.ts_class_task = ts_class_task;
        }

        /**
         * This class is also the element type of updateBean.ts_class_task, so update rows of this
         * kind are built from an insertBean instance. grade and version are Strings.
         */
        public class TsClassTask {
            private String expect_time;
            private String grade;
            private int id;
            private String last_time;
            private String name;
            private String profile;
            private String temp1;
            private String temp2;
            private String temp3;
            private String text;
            private int type;
            private int user_id;
            private String version;

            public String getExpect_time() {
                return expect_time;
            }

            public String getGrade() {
                return grade;
            }

            public int getId() {
                return id;
            }

            public String getLast_time() {
                return last_time;
            }

            public String getName() {
                return name;
            }

            public String getProfile() {
                return profile;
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

            public String getText() {
                return text;
            }

            public int getType() {
                return type;
            }

            public int getUser_id() {
                return user_id;
            }

            public String getVersion() {
                return version;
            }

            public void setExpect_time(String expect_time) {
                this.expect_time = expect_time;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLast_time(String last_time) {
                this.last_time = last_time;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setProfile(String profile) {
                this.profile = profile;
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

            public void setText(String text) {
                this.text = text;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public void setVersion(String version) {
                this.version = version;
            }
        }
        public void setTs_class_task_link(List<TsClassTaskLink> ts_class_task_link) {
            this.ts_class_task_link = ts_class_task_link;
        }

        /**
         * Also the element type of updateBean.ts_class_task_link. parent_task_id and task_id are
         * not checked for self-links or loops.
         */
        public class TsClassTaskLink {
            private int id;
            private int orders;
            private int parent_task_id;
            private int task_id;
            private String temp1;
            private String temp2;
            private String temp3;
            private int user_id;

            public int getId() {
                return id;
            }

            public int getOrders() {
                return orders;
            }

            public int getParent_task_id() {
                return parent_task_id;
            }

            public int getTask_id() {
                return task_id;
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

            public void setOrders(int orders) {
                this.orders = orders;
            }

            public void setParent_task_id(int parent_task_id) {
                this.parent_task_id = parent_task_id;
            }

            public void setTask_id(int task_id) {
                this.task_id = task_id;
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
        public void setTs_course_module_oper(List<TsCourseModuleOper> ts_course_module_oper) {
            this.ts_course_module_oper = ts_course_module_oper;
        }

        public void setTs_class_user(List<TsClassUserBean> ts_class_user) {
            this.ts_class_user = ts_class_user;
        }
        public void setTs_practice_record(List<TsPracticeRecordBean> ts_practice_record) {
            this.ts_practice_record = ts_practice_record;
        }
        public void setTs_user_default_book(List<TsUserDefaultBook> ts_user_default_book) {
            this.ts_user_default_book = ts_user_default_book;
        }
        public void setTs_personal_wordpart_level(List<TsPersonalWordpartLevelBean> ts_personal_wordpart_level) {
            this.ts_personal_wordpart_level = ts_personal_wordpart_level;
        }

        public void setTs_test_record(List<TsTestRecordBean> ts_test_record) {
            this.ts_test_record = ts_test_record;
        }

        public void setTs_homework_test(List<TsHomeworkTest> ts_homework_test) {
            this.ts_homework_test = ts_homework_test;
        }

        public void setTs_personal_test_level(List<TsPersonalTestLevelBean> ts_personal_test_level) {
            this.ts_personal_test_level = ts_personal_test_level;
        }

        public void setTs_personal_knowledge_level(List<TsPersonalKnowledgeLevelBean> ts_personal_knowledge_level) {
            this.ts_personal_knowledge_level = ts_personal_knowledge_level;
        }
        public void setTs_user_expand(List<TsUserExpandBean> ts_user_expand) {
            this.ts_user_expand = ts_user_expand;
        }

        public void setTs_user(List<TsUserBean> ts_user) {
            this.ts_user = ts_user;
        }

        /**
         * insertBean's own copy, used by insert.ts_course_auth_extend only. updateBean declares
         * and uses its own TsCourseAuthExtend.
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
         * Also used by updateBean.ts_course_auth. unit_id is the only String field, and status is
         * an int.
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
         * Also the element type of updateBean.ts_course_book. grade_id and real_grade_id are
         * independent ints.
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
         * Also used by updateBean.ts_course. An unset id reads 0, which cannot be told from a real
         * id of 0 through this class.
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
         * Also the element type of updateBean.ts_user_course. active_time is an int beside
         * start_time and end_time Strings, with no rule linking them.
         */
        public class TsUserCourse {
            private int active_time;
            private int course_id;
            private int course_type;
            private String end_time;
            private int id;
            private String start_time;
            private int status;
            private int user_id;

            public int getActive_time() {
                return active_time;
            }

            public int getCourse_id() {
                return course_id;
            }

            public int getCourse_type() {
                return course_type;
            }

            public String getEnd_time() {
                return end_time;
            }

            public int getId() {
                return id;
            }

            public String getStart_time() {
                return start_time;
            }

            public int getStatus() {
                return status;
            }

            public int getUser_id() {
                return user_id;
            }

            public void setActive_time(int active_time) {
                this.active_time = active_time;
            }

            public void setCourse_id(int course_id) {
                this.course_id = course_id;
            }

            public void setCourse_type(int course_type) {
                this.course_type = course_type;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }
        }

        /**
         * Also used by updateBean.ts_class_practice_record. Scores are doubles, and the bucket
         * counts are not checked against submit_num.
         */
        public class TsClassPracticeRecord {
            private double average_score;
            private int class_id;
            private int excellent_num;
            private int good_num;
            private int highest_num;
            private double highest_score;
            private int id;
            private int lowest_num;
            private double lowest_score;
            private int medium_num;
            private int pass_num;
            private int practice_id;
            private int practice_type;
            private String start_time;
            private int submit_num;
            private String temp1;
            private String temp2;
            private String temp3;
            private int weak_num;

            public double getAverage_score() {
                return average_score;
            }

            public int getClass_id() {
                return class_id;
            }

            public int getExcellent_num() {
                return excellent_num;
            }

            public int getGood_num() {
                return good_num;
            }

            public int getHighest_num() {
                return highest_num;
            }

            public double getHighest_score() {
                return highest_score;
            }

            public int getId() {
                return id;
            }

            public int getLowest_num() {
                return lowest_num;
            }

            public double getLowest_score() {
                return lowest_score;
            }

            public int getMedium_num() {
                return medium_num;
            }

            public int getPass_num() {
                return pass_num;
            }

            public int getPractice_id() {
                return practice_id;
            }

            public int getPractice_type() {
                return practice_type;
            }

            public String getStart_time() {
                return start_time;
            }

            public int getSubmit_num() {
                return submit_num;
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

            public int getWeak_num() {
                return weak_num;
            }

            public void setAverage_score(double average_score) {
                this.average_score = average_score;
            }

            public void setClass_id(int class_id) {
                this.class_id = class_id;
            }

            public void setExcellent_num(int excellent_num) {
                this.excellent_num = excellent_num;
            }

            public void setGood_num(int good_num) {
                this.good_num = good_num;
            }

            public void setHighest_num(int highest_num) {
                this.highest_num = highest_num;
            }

            public void setHighest_score(double highest_score) {
                this.highest_score = highest_score;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLowest_num(int lowest_num) {
                this.lowest_num = lowest_num;
            }

            public void setLowest_score(double lowest_score) {
                this.lowest_score = lowest_score;
            }

            public void setMedium_num(int medium_num) {
                this.medium_num = medium_num;
            }

            public void setPass_num(int pass_num) {
                this.pass_num = pass_num;
            }

            public void setPractice_id(int practice_id) {
                this.practice_id = practice_id;
            }

            public void setPractice_type(int practice_type) {
                this.practice_type = practice_type;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public void setSubmit_num(int submit_num) {
                this.submit_num = submit_num;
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

            public void setWeak_num(int weak_num) {
                this.weak_num = weak_num;
            }
        }

		/**
		 * Carries config and localid, like updateBean's copy and unlike deleteBean's. Scores are
		 * floats and duration_time is a String.
		 */
		public class TsPracticeRecordBean
		{
			private float ascore;
			private String comment;
			private String complete_time;
			private String config;
			private String duration_time;
			private int grade_id;
			private int id;
			private int is_comment;
			/**
			 * localid is separate from id, and neither is checked. Both read 0 until set.
			 */
			private int localid;
			private int practice_id;
			private int practice_type;
			private float score;
			private String submit_time;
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
		 * Carries localid, like updateBean's copy and unlike deleteBean's. test_type and
		 * item_order are ints here.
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
			 * As in the other copies, introspection names this property mp3 while the field is
			 * Mp3.
			 */
			private String Mp3;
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
			 * Relies on the parameter mp3 differing in case from the field Mp3. Renaming the
			 * parameter to Mp3 without adding this. would leave the field unchanged.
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
		 * Same twelve fields as the other copies. right_times is not bounded by practice_times.
		 */
		public class TsPersonalWordpartLevelBean
		{
			private int id;
			private int item_order;
			private String last_time;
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
		 * Carries config, like updateBean's copy and unlike deleteBean's. score is an int, and
		 * sender_typ keeps its spelling in the accessors.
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
			private int sender_typ;
			private String start_time;
			private int status;
			private int struct_id;
			private int struct_type;
			private String temp1;
			private String temp2;
			private String temp3;
			private String title;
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
		 * Same fields as the other copies. knowledge_id is a String, the other ids ints.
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
		 * Fields match the other copies. score and practice_time are ints.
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
		 * Also the element type of updateBean.ts_homework_test. test_order is stored as given and
		 * not used for sorting.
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
		 * Also used by updateBean.ts_online_class. stu_num is not derived from membership rows,
		 * and term is not checked against ts_term.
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
		 * Also used by updateBean.ts_class_test_record. item_order and test_type are Strings here
		 * but ints in TsTestRecordBean.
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
		 * Also the element type of updateBean.ts_class_test_level. All values but class_id and id
		 * are Strings, so numeric use needs a parse that fails on null or non-numeric text.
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
		 * Also used by updateBean.ts_class_knowledge_level. level is an int, while practice_times
		 * and right_times are Strings.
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


		/**
		 * insertBean's own copy; updateBean uses its own type of this name. The counts and level
		 * are independent ints.
		 */
		public class TsPersonalTestLevelBean {
			private int id;
			private int user_id;
			private int test_id;
			private int item_order;
			private int level;
			private int practice_times;
			private int right_times;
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
		 * Same eleven fields as the other copies, declared in a different order. Nothing is
		 * derived from the counts.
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
		 * Same eight fields as the other copies. is_default is not limited to one row per user.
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
		 * Same sixteen fields as the other copies, in a different order. Scores are floats, and
		 * rank is stored, not computed.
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
		 * Fields match the other TsUserBean copies, in a different order. status is a String.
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
		/**
		 * Both id and localid are present as separate ints.
		 */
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
		/**
		 * Names and ids for class and school are stored independently, as in the other copies.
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
		/**
		 * Has temp2 and temp3 but no temp1. Here setMainType and the other capitalized setters use
		 * this. because each parameter shares its field's exact name.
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

			/**
			 * The parameter MainType shadows the field of the same name, so this. is what makes
			 * the assignment reach the field.
			 */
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
		 * Same seventeen fields as the other copies, in a different order. The num_ and rank_
		 * pairs are not checked against each other.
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
		/**
		 * unit_id is the only String among these ids.
		 */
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
