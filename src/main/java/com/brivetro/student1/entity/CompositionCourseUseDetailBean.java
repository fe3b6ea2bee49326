/*
 * Models the usage detail of a composition course: a UseRecordBean holding the record's own fields
 * and a nested list of SubmitLogBean entries, plus two server fields. The fields carry no
 * annotations, so a name-based JSON mapper such as Gson would match each one only to a key spelled
 * exactly like it, underscores included. Renaming a field changes the key it expects. Every value
 * is a String except the lists, and nothing is checked or derived here.
 */
package com.brivetro.student1.entity;

import java.util.List;

/**
 * 说明：作文课使用详情
 */

public class CompositionCourseUseDetailBean {

    /**
     * Null until set or filled. Check it before reaching into its fields or its submit log.
     */
    private UseRecordBean useRecord;
    private String _ip;
    private String _server;

    public UseRecordBean getUseRecord() {
        return useRecord;
    }

    public String get_ip() {
        return _ip;
    }

    public String get_server() {
        return _server;
    }

    public void setUseRecord(UseRecordBean useRecord) {
        this.useRecord = useRecord;
    }

    public void set_ip(String _ip) {
        this._ip = _ip;
    }

    public void set_server(String _server) {
        this._server = _server;
    }

    /**
     * The usage record itself. Times such as create_time, end_time and last_use_time are plain
     * strings and nothing parses them here, so any comparison or date arithmetic needs a parse
     * step first.
     */
    public static class UseRecordBean {

        private String course_history_id;
        private String create_time;
        private String description;
        private String end_time;
        private String id;
        private String last_use_time;
        private String name;
        private String school_type;
        /**
         * status and type are text codes. Compare them with equals, and expect null when they were
         * never set.
         */
        private String status;
        /**
         * The only camelCase field in this class, so its expected key is submitLog rather than
         * submit_log. It may be null as well as empty.
         */
        private List<SubmitLogBean> submitLog;
        /**
         * Both counts are held as text. Integer.parseInt throws NumberFormatException on null,
         * empty or non-numeric text, so check them before computing with them.
         */
        private String use_num;
        private String total_num;
        private String type;
        private String user_id;

        public String getCourse_history_id() {
            return course_history_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getDescription() {
            return description;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getId() {
            return id;
        }

        public String getLast_use_time() {
            return last_use_time;
        }

        public String getName() {
            return name;
        }

        public String getSchool_type() {
            return school_type;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Returns the stored list, not a copy, so edits through it change this record.
         */
        public List<SubmitLogBean> getSubmitLog() {
            return submitLog;
        }

        public String getTotal_num() {
            return total_num;
        }

        public String getType() {
            return type;
        }

        public String getUse_num() {
            return use_num;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setCourse_history_id(String course_history_id) {
            this.course_history_id = course_history_id;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLast_use_time(String last_use_time) {
            this.last_use_time = last_use_time;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSchool_type(String school_type) {
            this.school_type = school_type;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSubmitLog(List<SubmitLogBean> submitLog) {
            this.submitLog = submitLog;
        }

        public void setTotal_num(String total_num) {
            this.total_num = total_num;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUse_num(String use_num) {
            this.use_num = use_num;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        /**
         * One entry of the submit log. All eleven fields are Strings, including ids such as
         * test_record_id and the state and result codes, so compare them with equals rather than
         * ==, which compares references.
         */
        public static class SubmitLogBean {

            private String category;
            private String correct_mode;
            private String create_time;
            private String id;
            private String result;
            private String result_content;
            private String result_time;
            private String state;
            private String submit_code;
            private String submit_result;
            private String test_record_id;

            public String getCategory() {
                return category;
            }

            public String getCorrect_mode() {
                return correct_mode;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getId() {
                return id;
            }

            public String getResult() {
                return result;
            }

            public String getResult_content() {
                return result_content;
            }

            public String getResult_time() {
                return result_time;
            }

            public String getState() {
                return state;
            }

            public String getSubmit_code() {
                return submit_code;
            }

            public String getSubmit_result() {
                return submit_result;
            }

            public String getTest_record_id() {
                return test_record_id;
            }

            public void setCategory(String category) {
                this.category = category;
            }

            public void setCorrect_mode(String correct_mode) {
                this.correct_mode = correct_mode;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setResult(String result) {
                this.result = result;
            }

            public void setResult_content(String result_content) {
                this.result_content = result_content;
            }

            public void setResult_time(String result_time) {
                this.result_time = result_time;
            }

            public void setState(String state) {
                this.state = state;
            }

            public void setSubmit_code(String submit_code) {
                this.submit_code = submit_code;
            }

            public void setSubmit_result(String submit_result) {
                this.submit_result = submit_result;
            }

            public void setTest_record_id(String test_record_id) {
                this.test_record_id = test_record_id;
            }
        }
    }
}
