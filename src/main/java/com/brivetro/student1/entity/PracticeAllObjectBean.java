/*
 * Holds one practice record as a tree of plain fields. The top level carries the practice's
 * identifiers, times, score and file locations, practice_info holds one result for it, and
 * test_arr lists the big questions, each with its small questions in test_list. Every value goes
 * in through its own setter and comes out through its own getter with no checks or conversion, so
 * numbers and flags stay strings and any parsing is left to the caller. Getters return the stored
 * references, so a list or array taken from one object and then changed is also changed inside
 * that object.
 */
package com.brivetro.student1.entity;

import java.util.List;

public class PracticeAllObjectBean{

    /**
     * Null until setPractice_info is called, since nothing here creates it, so a caller reading
     * the nested result must check for null first.
     */
    private PracticeInfoBean practice_info;
    /**
     * Stored as given: a null or empty list means no big questions, and nothing here checks order
     * or duplicates.
     */
    private List<TestArrBean> test_arr;
    private String id;
    private String title;
    private String config;
    private String answer_sheet_id;
    private String sender_id;
    private String sender_type;
    /**
     * status and is_submit are raw strings with no boolean or enum form, so tests against them
     * must use String.equals rather than ==, and either may be null.
     */
    private String status;
    /**
     * Times are kept as the strings received; no format is enforced and nothing checks that
     * start_time comes before end_time.
     */
    private String start_time;
    private String end_time;
    /**
     * The score is text, not a number, so a caller that sums or compares scores has to parse it
     * and handle null or non-numeric text itself.
     */
    private String score;
    private String is_submit;
    private String create_time;
    private String update_time;
    private String practice_time;
    /**
     * test_num is a string even though it reads like a count, so it must be parsed before any size
     * check against test_arr.
     */
    private String test_num;
    private String work_type;
    /**
     * file_url, test_paper_pdf and local_pdf are three independent strings; setting one never
     * updates the others.
     */
    private String file_url;
    private String test_paper_pdf;
    private String local_pdf;
    /**
     * The accessors for these two are get_ip/set_ip and get_server/set_server, named after the
     * underscored fields rather than getIp. The same pair and naming appear in the other beans of
     * this package.
     */
    private String _ip;
    private String _server;

    public String getAnswer_sheet_id() {
        return answer_sheet_id;
    }

    public String getConfig() {
        return config;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getFile_url() {
        return file_url;
    }

    public String getId() {
        return id;
    }

    public String getIs_submit() {
        return is_submit;
    }

    public String getLocal_pdf() {
        return local_pdf;
    }

    public PracticeInfoBean getPractice_info() {
        return practice_info;
    }

    public String getPractice_time() {
        return practice_time;
    }

    public String getScore() {
        return score;
    }

    public String getSender_id() {
        return sender_id;
    }

    public String getSender_type() {
        return sender_type;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this object.
     */
    public List<TestArrBean> getTest_arr() {
        return test_arr;
    }

    public String getTest_num() {
        return test_num;
    }

    public String getTest_paper_pdf() {
        return test_paper_pdf;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getWork_type() {
        return work_type;
    }

    public String get_ip() {
        return _ip;
    }

    public String get_server() {
        return _server;
    }

    public void setAnswer_sheet_id(String answer_sheet_id) {
        this.answer_sheet_id = answer_sheet_id;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setFile_url(String file_url) {
        this.file_url = file_url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_submit(String is_submit) {
        this.is_submit = is_submit;
    }

    public void setLocal_pdf(String local_pdf) {
        this.local_pdf = local_pdf;
    }

    public void setPractice_info(PracticeInfoBean practice_info) {
        this.practice_info = practice_info;
    }

    public void setPractice_time(String practice_time) {
        this.practice_time = practice_time;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public void setSender_type(String sender_type) {
        this.sender_type = sender_type;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTest_arr(List<TestArrBean> test_arr) {
        this.test_arr = test_arr;
    }

    public void setTest_num(String test_num) {
        this.test_num = test_num;
    }

    public void setTest_paper_pdf(String test_paper_pdf) {
        this.test_paper_pdf = test_paper_pdf;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public void setWork_type(String work_type) {
        this.work_type = work_type;
    }

    public void set_ip(String _ip) {
        this._ip = _ip;
    }

    public void set_server(String _server) {
        this._server = _server;
    }

    /**
     * Static nested class, so it can be created without an outer instance. Its score and config
     * fields share names with the outer class, but the two sets of fields are independent and
     * setting one never touches the other.
     */
    public static class PracticeInfoBean {

        private String id;
        private String practice_id;
        private String user_id;
        private String is_comment;
        private String config;
        private String comment;
        private String complete_time;
        private String submit_time;
        private String duration_time;
        /**
         * total_score and score are both text. To show a ratio such as "80" of "100", both must be
         * parsed first, and either may be null.
         */
        private String total_score;
        private String score;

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

        public String getId() {
            return id;
        }

        public String getIs_comment() {
            return is_comment;
        }

        public String getPractice_id() {
            return practice_id;
        }

        public String getScore() {
            return score;
        }

        public String getSubmit_time() {
            return submit_time;
        }

        public String getTotal_score() {
            return total_score;
        }

        public String getUser_id() {
            return user_id;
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

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_comment(String is_comment) {
            this.is_comment = is_comment;
        }

        public void setPractice_id(String practice_id) {
            this.practice_id = practice_id;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setSubmit_time(String submit_time) {
            this.submit_time = submit_time;
        }

        public void setTotal_score(String total_score) {
            this.total_score = total_score;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }

    /**
     * One big question: its own score and remark fields plus the small questions in test_list. Its
     * id and sheet_id are not checked against the enclosing record's fields.
     */
    public static class TestArrBean {
        private String remark_title;
        /**
         * These two scores are float, unlike the string scores elsewhere. A value that was never
         * set therefore reads as 0.0f rather than null, and cannot be told apart from a real zero.
         */
        private float big_score;
        private String remark;
        private String sheet_id;
        private String id;
        private String type;
        /**
         * num is a String here while TestListBean.num is an int. Copying between the two levels
         * needs Integer.parseInt or String.valueOf.
         */
        private String num;
        private String remark_score;
        private float user_big_score;
        /**
         * Null until setTest_list is called; the getter hands back this same reference, so edits
         * through it affect this big question.
         */
        private List<TestListBean> test_list;

        public float getBig_score() {
            return big_score;
        }

        public String getId() {
            return id;
        }

        public String getNum() {
            return num;
        }

        public String getRemark() {
            return remark;
        }

        public String getRemark_score() {
            return remark_score;
        }

        public String getRemark_title() {
            return remark_title;
        }

        public String getSheet_id() {
            return sheet_id;
        }

        public List<TestListBean> getTest_list() {
            return test_list;
        }

        public String getType() {
            return type;
        }

        public float getUser_big_score() {
            return user_big_score;
        }

        public void setBig_score(float big_score) {
            this.big_score = big_score;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setRemark_score(String remark_score) {
            this.remark_score = remark_score;
        }

        public void setRemark_title(String remark_title) {
            this.remark_title = remark_title;
        }

        public void setSheet_id(String sheet_id) {
            this.sheet_id = sheet_id;
        }

        public void setTest_list(List<TestListBean> test_list) {
            this.test_list = test_list;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUser_big_score(float user_big_score) {
            this.user_big_score = user_big_score;
        }

        /**
         * One small question. The answer_* and user_* fields are paired by name but kept in step
         * by nothing here. The fields with the local prefix, together with num, sit alongside them
         * and have no link to either set.
         */
        public static class TestListBean{
            private String id;
            private String big_test_id;
            private String sheet_id;
            /**
             * answer_type and user_answer_type are separate strings, so a caller comparing the
             * expected and the given answer has to read both.
             */
            private String answer_type;
            private String option_num;
            private String answer_text;
            private String answer_photo;
            private String score;
            private String part_score;
            private String user_score;
            private String user_answer_type;
            private String user_answer_text;
            private String user_answer_photo;
            /**
             * localType and num are primitives, so both start at 0 and can never be null. A reader
             * sees 0 until a setter runs.
             */
            private int localType;//自定题目类型
            private int num;//自定序号
            /**
             * Null until setLocalAnswerMode is called.
             */
            private String localAnswerMode;//学生自定答案录入方式


            public String getAnswer_photo() {
                return answer_photo;
            }

            public String getAnswer_text() {
                return answer_text;
            }

            public String getAnswer_type() {
                return answer_type;
            }

            public String getBig_test_id() {
                return big_test_id;
            }

            public String getId() {
                return id;
            }

            public int getNum() {
                return num;
            }

            public String getOption_num() {
                return option_num;
            }

            public String getPart_score() {
                return part_score;
            }

            public String getScore() {
                return score;
            }

            public String getSheet_id() {
                return sheet_id;
            }

            public String getUser_answer_photo() {
                return user_answer_photo;
            }

            public String getUser_answer_text() {
                return user_answer_text;
            }

            public String getUser_answer_type() {
                return user_answer_type;
            }

            public String getUser_score() {
                return user_score;
            }

            public void setAnswer_photo(String answer_photo) {
                this.answer_photo = answer_photo;
            }

            public void setAnswer_text(String answer_text) {
                this.answer_text = answer_text;
            }

            public void setAnswer_type(String answer_type) {
                this.answer_type = answer_type;
            }

            public void setBig_test_id(String big_test_id) {
                this.big_test_id = big_test_id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public void setOption_num(String option_num) {
                this.option_num = option_num;
            }

            public void setPart_score(String part_score) {
                this.part_score = part_score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public void setSheet_id(String sheet_id) {
                this.sheet_id = sheet_id;
            }

            public void setUser_answer_photo(String user_answer_photo) {
                this.user_answer_photo = user_answer_photo;
            }

            public void setUser_answer_text(String user_answer_text) {
                this.user_answer_text = user_answer_text;
            }

            public void setUser_answer_type(String user_answer_type) {
                this.user_answer_type = user_answer_type;
            }

            public void setUser_score(String user_score) {
                this.user_score = user_score;
            }

            /**
             * An ordinary instance field even though it is declared below the accessors. It stays
             * null until setLocalUserAnswer stores an array.
             */
            private String[] localUserAnswer;


            public int getLocalType() {
                return localType;
            }

            public String getLocalAnswerMode() {
                return localAnswerMode;
            }

            public void setLocalAnswerMode(String localAnswerMode) {
                this.localAnswerMode = localAnswerMode;
            }

            public void setLocalType(int localType) {
                this.localType = localType;
            }

            /**
             * Returns the stored array itself, so writing an element through the result changes
             * this question's answer in place.
             */
            public String[] getLocalUserAnswer() {
                return localUserAnswer;
            }

            /**
             * Keeps the caller's array by reference, so later changes the caller makes to that
             * array show up here too.
             */
            public void setLocalUserAnswer(String[] localUserAnswer) {
                this.localUserAnswer = localUserAnswer;
            }
        }
    }


}
