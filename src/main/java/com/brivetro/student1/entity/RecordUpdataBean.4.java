package com.brivetro.student1.entity;

import java.util.List;

/**
 * Plain data holder: no method here validates, copies or converts a value, so everything is kept
 * exactly as it was set.
 */
public class RecordUpdataBean {

    private String level;

    /**
     * deleteBean declares only nested types and holds no fields of its own. Its classes are named
     * RecordUpdataBean.deleteBean.TsBookRankBean and so on, and creating one needs a deleteBean
     * instance.
     */
    public class deleteBean {

        /**
         * No setter checks its argument. Unset int fields read as 0 and unset String fields as
         * null. A 0 id, user_id or testid therefore cannot be told apart from one that was never
         * filled in.
         */
        public class TsPersonalQuestionBean {

            private int id;
            /**
             * MainType, PracticeType, SaveGrade and SaveUnit keep their capitalised names, and the
             * accessors repeat that spelling after get and set. Renaming a field here also renames
             * it for any code that reads fields by name.
             */
            private int MainType;
            private int PracticeType;
            private int SaveGrade;
            /**
             * SaveUnit is a String while SaveGrade is an int, so compare SaveUnit with equals, not
             * ==.
             */
            private String SaveUnit;
            private String savereason;
            private String savetime;
            private int user_id;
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
         * Each rank is stored independently of its count, with no check between them. A rank_class
         * of 5 with num_class 3, or a negative rank, is kept as given. Any rule that a rank must
         * fall within its count has to be enforced by callers.
         */
        public class TsBookRankBean {

            private int id;
            private int version_id;
            /**
             * unit_id and index_id are Strings although the other ids are ints. Compare them with
             * equals, and expect null rather than 0 when they are unset.
             */
            private String unit_id;
            private int user_id;
            private int grade_id;
            private String index_id;
            /**
             * This int level hides the String level of the enclosing RecordUpdataBean inside this
             * class. Code here that means the outer field must write RecordUpdataBean.this.level.
             */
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
         * All ids and school_type are ints that read as 0 until set, so a 0 book_id looks the same
         * as a missing one.
         */
        public class TsUserDefaultBook {

            private int id;
            private int user_id;
            private int grade_id;
            private int version_id;
            /**
             * As in TsBookRankBean, unit_id is a String here. Matching the two classes on it needs
             * equals, not ==.
             */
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
     * updateBean, like every class in this file, is an inner (non-static) class. Outside code can
     * only create one through an enclosing instance, e.g. record.new updateBean(). Each nested
     * bean likewise needs an updateBean or deleteBean instance to be created, so making any of
     * them static changes every place that constructs it.
     */
    public class updateBean {

        private List<TsCourseModuleOper> ts_course_module_oper;
        private List<TsCourseOper> ts_course_oper;
        private List<TsCourseModule> ts_course_module;
        private List<TsUserCourse> ts_user_course;
        private List<TsCourseAuth> ts_course_auth;
        private List<TsTerm> ts_term;
        private List<TsCourseBook> ts_course_book;
        private List<TsCourseAuthExtend> ts_course_auth_extend;
        private List<TsCourse> ts_course;
        private List<TsClassTaskLink> ts_class_task_link;
        private List<TsClassTask> ts_class_task;
        private List<TsClassPracticeRecord> ts_class_practice_record;
        private List<TsClassKnowledgeLevel> ts_class_knowledge_level;
        private List<TsClassTestLevel> ts_class_test_level;
        private List<TsClassTestRecord> ts_class_test_record;
        private List<TsOnlineClass> ts_online_class;
        private List<TsHomeworkTest> ts_homework_test;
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
        /**
         * The TsBookRankBean, TsPersonalQuestionBean and TsUserDefaultBook classes declared inside
         * deleteBean are not in scope here. These three lists therefore hold other classes with
         * the same simple names. Moving a class into or out of deleteBean can change which type
         * these lists resolve to.
         */
        private List<TsBookRankBean> ts_book_rank;
        private List<TsPersonalQuestionBean> ts_personal_question;
        private List<TsUserDefaultBook> ts_user_default_book;

        /**
         * Every getter in updateBean returns the stored list itself, and every setter keeps the
         * caller's list as passed. A list that was never set reads as null, so callers check for
         * null first. Edits made to a returned list show up in this bean and in any other holder
         * of the same list.
         */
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

        public List<TsUserCourse> getTs_user_course() {
            return ts_user_course;
        }

        public void setTs_user_course(List<TsUserCourse> ts_user_course) {
            this.ts_user_course = ts_user_course;
        }

        public List<TsCourseAuth> getTs_course_auth() {
            return ts_course_auth;
        }

        public void setTs_course_auth(List<TsCourseAuth> ts_course_auth) {
            this.ts_course_auth = ts_course_auth;
        }

        public List<TsTerm> getTs_term() {
            return ts_term;
        }

        public void setTs_term(List<TsTerm> ts_term) {
            this.ts_term = ts_term;
        }

        public List<TsCourseBook> getTs_course_book() {
            return ts_course_book;
        }

        public void setTs_course_book(List<TsCourseBook> ts_course_book) {
            this.ts_course_book = ts_course_book;
        }

        public List<TsCourseAuthExtend> getTs_course_auth_extend() {
            return ts_course_auth_extend;
        }

        public void setTs_course_auth_extend(List<TsCourseAuthExtend> ts_course_auth_extend) {
            this.ts_course_auth_extend = ts_course_auth_extend;
        }

        public List<TsCourse> getTs_course() {
            return ts_course;
        }

        public void setTs_course(List<TsCourse> ts_course) {
            this.ts_course = ts_course;
        }

        public List<TsClassTaskLink> getTs_class_task_link() {
            return ts_class_task_link;
        }

        public void setTs_class_task_link(List<TsClassTaskLink> ts_class_task_link) {
            this.ts_class_task_link = ts_class_task_link;
        }

        public List<TsClassTask> getTs_class_task() {
            return ts_class_task;
        }

        public void setTs_class_task(List<TsClassTask> ts_class_task) {
            this.ts_class_task = ts_class_task;
        }

        public List<TsClassPracticeRecord> getTs_class_practice_record() {
            return ts_class_practice_record;
        }

        public void setTs_class_practice_record(List<TsClassPracticeRecord> ts_class_practice_record) {
            this.ts_class_practice_record = ts_class_practice_record;
        }

        public List<TsClassKnowledgeLevel> getTs_class_knowledge_level() {
            return ts_class_knowledge_level;
        }

        public void setTs_class_knowledge_level(List<TsClassKnowledgeLevel> ts_class_knowledge_level) {
            this.ts_class_knowledge_level = ts_class_knowledge_level;
        }

        public List<TsClassTestLevel> getTs_class_test_level() {
            return ts_class_test_level;
        }

        public void setTs_class_test_level(List<TsClassTestLevel> ts_class_test_level) {
            this.ts_class_test_level = ts_class_test_level;
        }

        public List<TsClassTestRecord> getTs_class_test_record() {
            return ts_class_test_record;
        }

        public void setTs_class_test_record(List<TsClassTestRecord> ts_class_test_record) {
            this.ts_class_test_record = ts_class_test_record;
        }

        public List<TsOnlineClass> getTs_online_class() {
            return ts_online_class;
        }

        public void setTs_online_class(List<TsOnlineClass> ts_online_class) {
            this.ts_online_class = ts_online_class;
        }

        public List<TsHomeworkTest> getTs_homework_test() {
            return ts_homework_test;
        }

        public void setTs_homework_test(List<TsHomeworkTest> ts_homework_test) {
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
         * This class has no id of its own. Nothing here keeps a module_id and oper_id pair unique,
         * so duplicate entries in a list are held as given. scope and sort accept any int.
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
         * id reads as 0 and name as null until set. Nothing checks that ids are unique within a
         * list.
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
         * sort is a plain int, and nothing here orders a list by it. A list of these keeps the
         * order in which it was filled until a caller sorts it.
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
         * is_current is an int, not a boolean, and any value is accepted. Code that treats it as a
         * flag must decide how values other than 0 and 1 are read, and should do so the same way
         * everywhere.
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
         * All seven fields, data included, are ints that read as 0 until set. auth_type, data_type
         * and mode take any int without a range check.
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
         * This class has no id. content and describe are both Strings and read as null until set.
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
         * status, create_time and delete_time are kept as Strings with no parsing or format check.
         * delete_time stays null until it is set, and status is compared as text, not as a number.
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

    }
}
