/*
 * Describes a homework listing as three nested levels: the top holds _server, _ip and a list of
 * ListBean entries, and each ListBean carries one homework's settings plus two lists, classes of
 * ClassesBean (each wrapping one StudentBean) and practice of PracticeBean. Every method is a
 * plain getter or setter, so nothing is parsed, defaulted or kept consistent. Many numeric-looking
 * values and the timestamps are Strings, int fields default to 0, and lists stay null until set.
 * Values repeated across levels, such as practice_id, update_time, start_time and the score
 * fields, are stored independently.
 */
package com.brivetro.student1.entity;

import java.util.List;

public class HomeworkAllSubjectBean {

    /**
     * Kept as plain Strings with no format check; the getters return exactly what was set, or
     * null.
     */
    private String _server;
    private String _ip;
    /**
     * Null until setList runs, not an empty list, so iterate only after a null check; setList
     * stores the caller's list itself, so later changes to that list show up here.
     */
    private List<ListBean> list;

    public String get_server() {
        return _server;
    }

    public void set_server(String _server) {
        this._server = _server;
    }

    public String get_ip() {
        return _ip;
    }

    public void set_ip(String _ip) {
        this._ip = _ip;
    }

    /**
     * Returns the stored reference rather than a copy, so adding or removing elements through the
     * result changes this bean's contents.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested class, so instances are made directly with new
     * HomeworkAllSubjectBean.ListBean() and need no enclosing object, unlike
     * GroupQrcodeBean.GroupBean.
     */
    public static class ListBean {
        private String id;
        /**
         * Primitive int: an unset value reads as 0, so a genuine zero and a missing value look the
         * same.
         */
        private int expect_time;
        /**
         * subject_type and subject_type_name are separate Strings; neither is looked up from the
         * other here.
         */
        private String subject_type;
        /**
         * create_time, end_time and practice_time are kept as text, so comparing them or doing
         * date arithmetic means parsing them first, in whatever format the setter received.
         */
        private String create_time;
        private String end_time;
        private String practice_time;
        private String status;
        /**
         * type and work_type are distinct Strings, and homeworkType is a separate int; none is
         * derived from another.
         */
        private String type;
        private String sender_type;
        private String sender_id;
        private String title;
        /**
         * test_num is a String, so ordering by it compares text: "10".compareTo("9") is negative,
         * placing 10 before 9; parse with Integer.parseInt for numeric order.
         */
        private String test_num;
        /**
         * isVIP is a primitive int that reads 0 when unset; tests on it must compare numbers,
         * since a Java int cannot be used as a boolean.
         */
        private int isVIP;
        private String subject_type_name;
        /**
         * is_submit is a String, so test it with equals on the expected text; == compares
         * references and can be false for equal content.
         */
        private String is_submit;
        private String work_type;
        /**
         * score is text; a value such as "85.5" needs Float.parseFloat before arithmetic, which
         * throws NumberFormatException on an empty string and NullPointerException on null.
         */
        private String score;
        private String answer_sheet_id;
        /**
         * expect_time_s is a second int beside expect_time; no method here derives one from the
         * other, so setting one leaves the other at its old value or 0.
         */
        private int expect_time_s;
        /**
         * all_testnum sits beside test_num and neither is computed from the other; both are
         * Strings and need parsing before numeric comparison.
         */
        private String all_testnum;
        /**
         * sender_type_name is an int while sender_type is a String; they are stored separately and
         * default differently, 0 versus null.
         */
        private int sender_type_name;
        /**
         * config is kept as one opaque String; this class never looks inside it.
         */
        private String config;
        /**
         * classes holds per-class results for this homework; it is null until setClasses, and the
         * stored list is the caller's own object.
         */
        private List<ClassesBean> classes;
        /**
         * practice holds PracticeBean records and follows the same null and sharing rules as
         * classes.
         */
        private List<PracticeBean> practice;
        /**
         * homeworkType is camelCase among snake_case fields, so a mapper that matches by field
         * name would look for the key homeworkType; left unset it reads 0.
         */
        private int homeworkType;
        /**
         * update_time and start_time are also declared in ClassesBean; each level keeps its own
         * copy and nothing copies values between them.
         */
        private String update_time;
        private String start_time;

        public int getHomeworkType() {
            return homeworkType;
        }

        public void setHomeworkType(int homeworkType) {
            this.homeworkType = homeworkType;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getExpect_time() {
            return expect_time;
        }

        public void setExpect_time(int expect_time) {
            this.expect_time = expect_time;
        }

        public String getSubject_type() {
            return subject_type;
        }

        public void setSubject_type(String subject_type) {
            this.subject_type = subject_type;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getPractice_time() {
            return practice_time;
        }

        public void setPractice_time(String practice_time) {
            this.practice_time = practice_time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSender_type() {
            return sender_type;
        }

        public void setSender_type(String sender_type) {
            this.sender_type = sender_type;
        }

        public String getSender_id() {
            return sender_id;
        }

        public void setSender_id(String sender_id) {
            this.sender_id = sender_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTest_num() {
            return test_num;
        }

        public void setTest_num(String test_num) {
            this.test_num = test_num;
        }

        public int getIsVIP() {
            return isVIP;
        }

        public void setIsVIP(int isVIP) {
            this.isVIP = isVIP;
        }

        public String getSubject_type_name() {
            return subject_type_name;
        }

        public void setSubject_type_name(String subject_type_name) {
            this.subject_type_name = subject_type_name;
        }

        public String getIs_submit() {
            return is_submit;
        }

        public void setIs_submit(String is_submit) {
            this.is_submit = is_submit;
        }

        public String getWork_type() {
            return work_type;
        }

        public void setWork_type(String work_type) {
            this.work_type = work_type;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getAnswer_sheet_id() {
            return answer_sheet_id;
        }

        public void setAnswer_sheet_id(String answer_sheet_id) {
            this.answer_sheet_id = answer_sheet_id;
        }

        public int getExpect_time_s() {
            return expect_time_s;
        }

        public void setExpect_time_s(int expect_time_s) {
            this.expect_time_s = expect_time_s;
        }

        public String getAll_testnum() {
            return all_testnum;
        }

        public void setAll_testnum(String all_testnum) {
            this.all_testnum = all_testnum;
        }

        public int getSender_type_name() {
            return sender_type_name;
        }

        public void setSender_type_name(int sender_type_name) {
            this.sender_type_name = sender_type_name;
        }

        public String getConfig() {
            return config;
        }

        public void setConfig(String config) {
            this.config = config;
        }

        public List<ClassesBean> getClasses() {
            return classes;
        }

        public void setClasses(List<ClassesBean> classes) {
            this.classes = classes;
        }

        public List<PracticeBean> getPractice() {
            return practice;
        }

        public void setPractice(List<PracticeBean> practice) {
            this.practice = practice;
        }

        public String getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        /**
         * Holds one class's figures for the enclosing homework: counts, scores and timestamps as
         * Strings, one pass int, and a single StudentBean rather than a list.
         */
        public static class ClassesBean {

            /**
             * A single object, null when not set, so code that reads student fields must check it
             * first.
             */
            private StudentBean student;
            private String id;
            private String class_id;
            private String score;
            /**
             * The *_num counts here are Strings, so + joins text: "3" + "4" gives "34", while
             * Integer.parseInt on each first gives 7.
             */
            private String submit_num;
            private String practice_num;
            private String class_name;
            private String class_category;
            private String class_type;
            /**
             * good_num through medium_num are independent Strings; nothing checks that they add up
             * to any total such as submit_num.
             */
            private String good_num;
            private String pass_num;
            private String excellent_num;
            private String highest_num;
            private String weak_num;
            private String lowest_num;
            private String medium_num;
            /**
             * average_score, highest_score and lowest_score share names with fields in
             * StudentBean; the two sets are stored separately and can differ.
             */
            private String average_score;
            private String highest_score;
            private String lowest_score;
            /**
             * pass is the only primitive int in this class; it and pass_num are set separately, so
             * pass_num's text and pass's number are never checked against each other.
             */
            private int pass;
            /**
             * practice_id also appears in StudentBean and PracticeBean; it is a String here,
             * whereas HomeworkRecord stores it as an int and offers a String overload that parses
             * it.
             */
            private String practice_id;
            private String update_time;
            private String start_time;
            /**
             * practice_times is a String here and in StudentBean but an int in HappyBean.MenuDTO,
             * so moving values between them needs Integer.parseInt or String.valueOf.
             */
            private String practice_times;

            public StudentBean getStudent() {
                return student;
            }

            public void setStudent(StudentBean student) {
                this.student = student;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getClass_id() {
                return class_id;
            }

            public void setClass_id(String class_id) {
                this.class_id = class_id;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getSubmit_num() {
                return submit_num;
            }

            public void setSubmit_num(String submit_num) {
                this.submit_num = submit_num;
            }

            public String getPractice_num() {
                return practice_num;
            }

            public void setPractice_num(String practice_num) {
                this.practice_num = practice_num;
            }

            public String getClass_name() {
                return class_name;
            }

            public void setClass_name(String class_name) {
                this.class_name = class_name;
            }

            public String getClass_category() {
                return class_category;
            }

            public void setClass_category(String class_category) {
                this.class_category = class_category;
            }

            public String getClass_type() {
                return class_type;
            }

            public void setClass_type(String class_type) {
                this.class_type = class_type;
            }

            public String getGood_num() {
                return good_num;
            }

            public void setGood_num(String good_num) {
                this.good_num = good_num;
            }

            public String getPass_num() {
                return pass_num;
            }

            public void setPass_num(String pass_num) {
                this.pass_num = pass_num;
            }

            public String getExcellent_num() {
                return excellent_num;
            }

            public void setExcellent_num(String excellent_num) {
                this.excellent_num = excellent_num;
            }

            public String getHighest_num() {
                return highest_num;
            }

            public void setHighest_num(String highest_num) {
                this.highest_num = highest_num;
            }

            public String getWeak_num() {
                return weak_num;
            }

            public void setWeak_num(String weak_num) {
                this.weak_num = weak_num;
            }

            public String getLowest_num() {
                return lowest_num;
            }

            public void setLowest_num(String lowest_num) {
                this.lowest_num = lowest_num;
            }

            public String getMedium_num() {
                return medium_num;
            }

            public void setMedium_num(String medium_num) {
                this.medium_num = medium_num;
            }

            public String getAverage_score() {
                return average_score;
            }

            public void setAverage_score(String average_score) {
                this.average_score = average_score;
            }

            public String getHighest_score() {
                return highest_score;
            }

            public void setHighest_score(String highest_score) {
                this.highest_score = highest_score;
            }

            public String getLowest_score() {
                return lowest_score;
            }

            public void setLowest_score(String lowest_score) {
                this.lowest_score = lowest_score;
            }

            public int getPass() {
                return pass;
            }

            public void setPass(int pass) {
                this.pass = pass;
            }

            public String getPractice_id() {
                return practice_id;
            }

            public void setPractice_id(String practice_id) {
                this.practice_id = practice_id;
            }

            public String getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(String update_time) {
                this.update_time = update_time;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getPractice_times() {
                return practice_times;
            }

            public void setPractice_times(String practice_times) {
                this.practice_times = practice_times;
            }

            /**
             * Holds one student's submission for the enclosing class entry: ids, submit data, rank
             * and scores, all as Strings, plus score names repeated from ClassesBean.
             */
            public static class StudentBean {

                private String id;
                private String student_id;
                /**
                 * practice_record_id is its own String; nothing here ties it to a PracticeBean id,
                 * so any match must be made by comparing the strings.
                 */
                private String practice_record_id;
                private String submit_type;
                private String class_id;
                private String submit_time;
                /**
                 * rank is text, so sorting by it puts "10" before "2"; parse it to an int to order
                 * ranks numerically.
                 */
                private String rank;
                /**
                 * score and ascore are two separate Strings; HomeworkRecord keeps the same pair as
                 * floats, so moving them there means Float.parseFloat on each.
                 */
                private String score;
                private String user_id;
                private String practice_times;
                /**
                 * duration_time is free text here and in PracticeBean, where minute and second
                 * ints sit beside it without being tied to it.
                 */
                private String duration_time;
                private String ascore;
                private String class_type;
                private String average_score;
                private String lowest_score;
                private String highest_score;
                private String update_time;
                private String practice_id;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getStudent_id() {
                    return student_id;
                }

                public void setStudent_id(String student_id) {
                    this.student_id = student_id;
                }

                public String getPractice_record_id() {
                    return practice_record_id;
                }

                public void setPractice_record_id(String practice_record_id) {
                    this.practice_record_id = practice_record_id;
                }

                public String getSubmit_type() {
                    return submit_type;
                }

                public void setSubmit_type(String submit_type) {
                    this.submit_type = submit_type;
                }

                public String getClass_id() {
                    return class_id;
                }

                public void setClass_id(String class_id) {
                    this.class_id = class_id;
                }

                public String getSubmit_time() {
                    return submit_time;
                }

                public void setSubmit_time(String submit_time) {
                    this.submit_time = submit_time;
                }

                public String getRank() {
                    return rank;
                }

                public void setRank(String rank) {
                    this.rank = rank;
                }

                public String getScore() {
                    return score;
                }

                public void setScore(String score) {
                    this.score = score;
                }

                public String getUser_id() {
                    return user_id;
                }

                public void setUser_id(String user_id) {
                    this.user_id = user_id;
                }

                public String getPractice_times() {
                    return practice_times;
                }

                public void setPractice_times(String practice_times) {
                    this.practice_times = practice_times;
                }

                public String getDuration_time() {
                    return duration_time;
                }

                public void setDuration_time(String duration_time) {
                    this.duration_time = duration_time;
                }

                public String getAscore() {
                    return ascore;
                }

                public void setAscore(String ascore) {
                    this.ascore = ascore;
                }

                public String getClass_type() {
                    return class_type;
                }

                public void setClass_type(String class_type) {
                    this.class_type = class_type;
                }

                public String getAverage_score() {
                    return average_score;
                }

                public void setAverage_score(String average_score) {
                    this.average_score = average_score;
                }

                public String getLowest_score() {
                    return lowest_score;
                }

                public void setLowest_score(String lowest_score) {
                    this.lowest_score = lowest_score;
                }

                public String getHighest_score() {
                    return highest_score;
                }

                public void setHighest_score(String highest_score) {
                    this.highest_score = highest_score;
                }

                public String getUpdate_time() {
                    return update_time;
                }

                public void setUpdate_time(String update_time) {
                    this.update_time = update_time;
                }

                public String getPractice_id() {
                    return practice_id;
                }

                public void setPractice_id(String practice_id) {
                    this.practice_id = practice_id;
                }
            }
        }

        /**
         * Holds one practice record: ids, times, score, comment and config as Strings, plus minute
         * and second as ints.
         */
        public static class PracticeBean {
            /**
             * minute and second change only through their setters; nothing here derives them from
             * duration_time, so setting duration_time alone leaves both at 0 on a fresh object.
             */
            private int minute;
            private int second;

            private String id;
            /**
             * practice_id and user_id are Strings here while HomeworkRecord holds both as ints;
             * HomeworkRecord.setPractice_id(String) parses the first, but user_id has no String
             * overload there.
             */
            private String practice_id;
            private String user_id;
            private String submit_time;
            private String complete_time;
            private String duration_time;
            /**
             * score and total_score are both Strings; a ratio such as "45" of "50" needs both
             * parsed to give 0.9, and a parsed total of 0 as a float divisor yields Infinity or
             * NaN instead of an exception.
             */
            private String score;
            private String comment;
            private String config;
            /**
             * is_comment is a String here but an int in HomeworkRecord, so copying it across needs
             * Integer.parseInt, which rejects null and non-numeric text.
             */
            private String is_comment;
            private String total_score;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPractice_id() {
                return practice_id;
            }

            public void setPractice_id(String practice_id) {
                this.practice_id = practice_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getSubmit_time() {
                return submit_time;
            }

            public void setSubmit_time(String submit_time) {
                this.submit_time = submit_time;
            }

            public String getComplete_time() {
                return complete_time;
            }

            public void setComplete_time(String complete_time) {
                this.complete_time = complete_time;
            }

            public String getDuration_time() {
                return duration_time;
            }

            public void setDuration_time(String duration_time) {
                this.duration_time = duration_time;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public String getConfig() {
                return config;
            }

            public void setConfig(String config) {
                this.config = config;
            }

            public String getIs_comment() {
                return is_comment;
            }

            public void setIs_comment(String is_comment) {
                this.is_comment = is_comment;
            }

            public String getTotal_score() {
                return total_score;
            }

            public void setTotal_score(String total_score) {
                this.total_score = total_score;
            }

            public int getMinute() {
                return minute;
            }

            public void setMinute(int minute) {
                this.minute = minute;
            }

            public int getSecond() {
                return second;
            }

            public void setSecond(int second) {
                this.second = second;
            }
        }
    }
}
