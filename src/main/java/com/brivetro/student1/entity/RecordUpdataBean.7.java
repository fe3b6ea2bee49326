package com.brivetro.student1.entity;

import java.util.List;

/**
 * 分表记录实体类
 */

public class RecordUpdataBean {

    /**
     * Non-static inner class, so every instance is bound to an enclosing RecordUpdataBean. Each
     * table class nested below is in turn bound to an insertBean. Code outside must create them as
     * outer.new insertBean() and bean.new TsClassTask(), and making any of them static changes how
     * they are constructed.
     */
    public class insertBean {

        /**
         * Every list here starts as null, not empty. A table that was never set reads as null, so
         * callers must tell "absent" apart from "no rows". Lists can only be set here, and this
         * class offers no getter for them.
         */
        private List<TsPersonalQuestionBean> ts_personal_question;//用户收藏习题表
        /**
         * Setters keep the caller's list reference as is, so later changes to that list show
         * through this bean. Passing null puts the table back to absent.
         */
        public void setTs_personal_question(List<TsPersonalQuestionBean> ts_personal_question) {
            this.ts_personal_question = ts_personal_question;
        }

        private List<TsUserSnBean> ts_user_sn;
        public void setTs_user_sn(List<TsUserSnBean> ts_user_sn) {
            this.ts_user_sn = ts_user_sn;
        }

        /**
         * The setter for this list sits further down and is matched to it only by name. Field
         * names keep the snake_case table names, so a mapper that fills fields by name would leave
         * a renamed field null.
         */
        private List<TsOnlineClass> ts_online_class;

        private List<TsTerm> ts_term;
        public void setTs_term(List<TsTerm> ts_term) {
            this.ts_term = ts_term;
        }

        /**
         * These fields are declared together, but their setters are scattered below. Adding a
         * table means adding both, with names that match exactly.
         */
        private List<TsPersonalKnowledgeLevelBean> ts_personal_knowledge_level;//用户知识点掌握情况表
        private List<TsPersonalTestLevelBean> ts_personal_test_level;//用户习题掌握情况表
        private List<TsTestRecordBean> ts_test_record;//随堂记录表
        private List<TsClassUserBean> ts_class_user; //加入班级情况表
        private List<TsHomeworkBean> ts_homework; //在线作业
        private List<TsHomeworkKnowledge> ts_homework_knowledge; //在线作业知识点关联表
        private List<TsHomeworkTest> ts_homework_test; //在线作业试题关联表
        private List<TsHomeworkReceiver> ts_homework_receiver;
        private List<TsConfig> ts_config;
        private List<TsCourse> ts_course;
        private List<TsCourseAuth> ts_course_auth;
        private List<TsCourseAuthExtend> ts_course_auth_extend;
        private List<TsCourseBook> ts_course_book;
        private List<TsCourseModule> ts_course_module;
        private List<TsCourseOper> ts_course_oper;
        private List<TsUserCourse> ts_user_course;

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

        //历次考试记录
        private List<TsClassTestRecord> ts_class_test_record;
        public void setTs_class_test_record(List<TsClassTestRecord> ts_class_test_record) {
            this.ts_class_test_record = ts_class_test_record;
        }

        //历次考试中个人的成绩
        private List<TsClassTestLevel> ts_class_test_level;
        public void setTs_class_test_level(List<TsClassTestLevel> ts_class_test_level) {
            this.ts_class_test_level = ts_class_test_level;
        }

        //成绩分析块目前显示
        private List<TsClassPracticeScoreBean> ts_class_practice_score;
        public void setTs_class_practice_score(List<TsClassPracticeScoreBean> ts_class_practice_score) {
            this.ts_class_practice_score = ts_class_practice_score;
        }

        //班级任务实体类
        private List<TsClassTask> ts_class_task;
        public void setTs_class_task(List<TsClassTask> ts_class_task) {
            this.ts_class_task = ts_class_task;
        }

        /**
         * Plain row holder with no checks. Every setter accepts any value, including null strings
         * and negative or zero ints.
         */
        public class TsClassTask {
            /**
             * Times are kept as strings exactly as received. Nothing here parses or checks their
             * format, so comparing two of them is a text comparison.
             */
            private String expect_time;
            private String grade;
            /**
             * Numeric fields are primitives, so a row lacking a value reads 0 rather than null. An
             * id or user_id of 0 cannot be told apart from a missing one.
             */
            private int id;
            private String last_time;
            private String name;
            private String profile;
            /**
             * temp1 to temp3 are untyped spare strings, and this class gives them no meaning.
             */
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

        //班级任务与用户关联表实体类
        private List<TsClassTaskLink> ts_class_task_link;
        public void setTs_class_task_link(List<TsClassTaskLink> ts_class_task_link) {
            this.ts_class_task_link = ts_class_task_link;
        }

        /**
         * Link rows refer to tasks only by int ids (task_id, parent_task_id). Nothing here checks
         * that a matching TsClassTask exists in ts_class_task.
         */
        public class TsClassTaskLink {
            private int id;
            /**
             * orders is only stored. Nothing here sorts rows by it, so a list keeps the order in
             * which it was set.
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

        //班级模块配置表
        private List<TsCourseModuleOper> ts_course_module_oper;
        public void setTs_course_module_oper(List<TsCourseModuleOper> ts_course_module_oper) {
            this.ts_course_module_oper = ts_course_module_oper;
        }

        /**
         * This row carries no id of its own, unlike most tables here. All four fields are ints and
         * default to 0 when unset.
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

        public void setTs_class_user(List<TsClassUserBean> ts_class_user) {
            this.ts_class_user = ts_class_user;
        }

        //  练习成绩实体类
        private List<TsPracticeRecordBean> ts_practice_record;
        public void setTs_practice_record(List<TsPracticeRecordBean> ts_practice_record) {
            this.ts_practice_record = ts_practice_record;
        }

        //  课本选择记录表
        private List<TsUserDefaultBook> ts_user_default_book;
        public void setTs_user_default_book(List<TsUserDefaultBook> ts_user_default_book) {
            this.ts_user_default_book = ts_user_default_book;
        }

        //  个人知识点掌握率
        private List<TsPersonalWordpartLevelBean> ts_personal_wordpart_level;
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

        //用户扩展信息
        private List<TsUserExpandBean> ts_user_expand;
        public void setTs_user_expand(List<TsUserExpandBean> ts_user_expand) {
            this.ts_user_expand = ts_user_expand;
        }

        //用户基本信息
        private List<TsUserBean> ts_user;

        public void setTs_user(List<TsUserBean> ts_user) {
            this.ts_user = ts_user;
        }

        // 用户打开密钥记录表
        public class TsUserSnBean {
            /**
             * create_time, delete_time and status are strings. A null delete_time only means no
             * value was set, and this class attaches no other meaning to it.
             */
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

//学期表
        public class TsTerm{
            /**
             * is_current is an int, not a boolean. This class holds whatever number was set, so
             * callers should not assume it is limited to two values.
             */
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
         * Every field is an int, so each one reads 0 when the row did not set it.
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
         * Apart from unit_id, the fields are ints that read 0 when unset.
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
             * unit_id is a String while every other id in this class is an int. It must be
             * compared with equals, and a numeric lookup needs an explicit parse that can fail on
             * non-digit text.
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
         * grade_id and real_grade_id are separate fields, and no rule here ties one to the other.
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
         * yingkao also appears on TsCourseModule. Both are plain ints and nothing here keeps them
         * in step.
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
         * sort is only stored. Nothing here orders modules by it, so a list arrives in the order
         * it was set.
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
         * active_time is an int while start_time and end_time are strings. The three cannot be
         * compared without converting one side.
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
         * Config rows have no id, only content and describe text. Finding an entry means searching
         * by its text.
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
         * Summary row for one practice in one class, keyed by class_id and practice_id. This class
         * holds the values as given and works out none of them.
         */
        public class TsClassPracticeRecord {
            /**
             * Scores are doubles and the *_num counts are ints. Nothing here keeps them
             * consistent, so lowest_score may exceed highest_score, and the counts need not add up
             * to submit_num.
             */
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
            /**
             * start_time is a string like the other times in this file, and the same
             * text-comparison rule applies.
             */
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
    }


}
