package com.brivetro.student1.entity;

/**
 * Plain holder with no logic of its own. Every class nested below is a non-static inner class.
 * None of them can be built without an instance of its enclosing class, and each instance holds a
 * hidden reference to that outer object.
 */
public class RecordUpdataBean {

    /**
     * TsClassKnowledgeLevel and TsClassTestLevel each declare their own level field, which hides
     * this one inside their bodies. From there this String is reached only as
     * RecordUpdataBean.this.level.
     */
    private String level;
    /**
     * The indentation suggests otherwise, but every Ts class from here to the end of the file is
     * nested inside deleteBean, not beside it. Each indented closing brace ends one Ts class. The
     * brace before the file's last one closes deleteBean. Building any of them takes two steps:
     * first outer.new deleteBean(), then that instance's .new TsX().
     */
    public class deleteBean {
        //删除
        public class TsOnlineClass {
        /**
         * Field names keep the underscored form, and the getters and setters repeat it exactly
         * (getGrade_id, setGrade_id). Bean introspection therefore yields the property name
         * grade_id. Renaming a field or its accessors alone makes the two disagree.
         */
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
         * start_time and end_time are kept as raw Strings with no parsing. Nothing here checks
         * their format or their order.
         */
        public class TsHomeworkBean{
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
         * The name is sender_typ, and the accessors follow that spelling, so the property it
         * exposes is sender_typ.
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
         * unit_ids is a single String, not a list. Whatever separator it carries is kept as given,
         * and any splitting happens outside this class.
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
         * work_id and work_type are plain ints. Nothing here ties them to a TsHomeworkBean object
         * or checks that a matching one exists.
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
         * test_type is an int here but a String in TsClassTestRecord and TsClassTestLevel. test_id
         * is an int here but a String in TsClassTestLevel. Matching rows across these classes
         * needs an explicit conversion on one side.
         */
        public class TsHomeworkTest {
        private int id;
        private String temp1;
        private String temp2;
        private String temp3;
        private int test_id;
        private int test_order;
        private int test_type;
        /**
         * This class holds both work_id and work_rec_id as separate ints, and the setters never
         * keep them in step with each other.
         */
        private int work_id;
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
         * knowledge_id is a String here and in TsClassKnowledgeLevel, so matching the two must use
         * equals, not ==.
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
         * The three scores are doubles and every count is an int. No setter checks that
         * lowest_score, average_score and highest_score are in order, or that the per-band counts
         * relate to submit_num. An unset score reads 0.0, the same as a real score of zero.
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
         * This class holds practice_record_id and practice_record_localid as two independent ints.
         * Setting one never changes the other.
         */
        public class TsClassTestRecord{
        private int correct_num;
        private int id;
        /**
         * item_order and test_type are Strings here, while TsHomeworkTest keeps test_order and
         * test_type as ints. Sorting on item_order therefore compares text: "10" sorts before "9".
         */
        private String item_order;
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
         * level is an int here but a String in TsClassTestLevel. practice_times and right_times
         * are Strings in both classes. Any arithmetic on them needs parsing first, and
         * Integer.parseInt throws NumberFormatException on null or on text that is not a number.
         */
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
         * Apart from class_id and id, every field here is a String, including test_id and level.
         * Numeric comparisons on these values need conversion, and ordering them as text gives
         * string order rather than numeric order.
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
         * expect_time, last_time, grade and version are stored as Strings with no format check.
         * Only id, type and user_id are ints.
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
        /**
         * parent_task_id and task_id are plain ints with no check between them. An unset parent
         * reads 0, which cannot be told apart from a real id of 0. Nothing here stops a link from
         * naming its own task as parent.
         */
        public class TsClassTaskLink {
        private int id;
        /**
         * orders is stored as given, so two links may share a value. Any ordering built on it has
         * to settle ties itself.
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
         * Unlike every other class in this file, this one has no temp1, temp2 or temp3 fields.
         * Code that copies those three across all the classes has to skip it.
         */
        public class TsUserCourse {
        /**
         * active_time is an int while start_time and end_time are Strings, so comparing it with
         * them needs a conversion on one side.
         */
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
    }
}
