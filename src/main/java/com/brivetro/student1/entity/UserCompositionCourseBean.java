/*
 * Holds a user's composition course data in three nested Serializable levels. The outer bean
 * carries _ip, _server and one CompositionCourseBeanX. That wrapper carries a list of
 * CompositionCourseBean entries plus two int fields, AICorrect and teacherCorrect, and each entry
 * carries one course record's identifiers, times and state fields. A caller reaches the records
 * through getCompositionCourse().getCompositionCourse() and must check each level for null, since
 * unset references stay null. There is no logic beyond field access.
 */
package com.brivetro.student1.entity;

import java.io.Serializable;
import java.util.List;

public class UserCompositionCourseBean implements Serializable {

    private String _ip;
    private String _server;
    /**
     * The name compositionCourse is used at two levels with different types: a
     * CompositionCourseBeanX here and a List inside it. A name-based mapper therefore expects an
     * object under this key and an array under the inner one.
     */
    private CompositionCourseBeanX compositionCourse;

    public CompositionCourseBeanX getCompositionCourse() {
        return compositionCourse;
    }

    public String get_ip() {
        return _ip;
    }

    public String get_server() {
        return _server;
    }

    public void setCompositionCourse(CompositionCourseBeanX compositionCourse) {
        this.compositionCourse = compositionCourse;
    }

    public void set_ip(String ip) {
        this._ip = ip;
    }

    public void set_server(String server) {
        this._server = server;
    }

    /**
     * The nested classes are static, so each level can be built on its own without an enclosing
     * instance.
     */
    public static class CompositionCourseBeanX implements Serializable {

        /**
         * The getter hands back this same List reference, not a copy, so a caller that adds or
         * removes entries changes the bean's contents.
         */
        private List<CompositionCourseBean> compositionCourse;
        /**
         * AICorrect keeps its capitalised spelling as the field name, so a name-based mapper
         * matches the key AICorrect exactly. An unset value is 0.
         */
        private int AICorrect;
        private int teacherCorrect;

        public int getAICorrect() {
            return AICorrect;
        }

        public List<CompositionCourseBean> getCompositionCourse() {
            return compositionCourse;
        }

        public int getTeacherCorrect() {
            return teacherCorrect;
        }

        public void setAICorrect(int AICorrect) {
            this.AICorrect = AICorrect;
        }

        public void setCompositionCourse(List<CompositionCourseBean> compositionCourse) {
            this.compositionCourse = compositionCourse;
        }

        public void setTeacherCorrect(int teacherCorrect) {
            this.teacherCorrect = teacherCorrect;
        }

        /**
         * Java serialization of the outer bean walks down to these entries, so every level and the
         * List's runtime type must be Serializable.
         */
        public static class CompositionCourseBean implements Serializable {
            private String course_history_id;
            private String course_id;
            private String course_name;
            private String end_time;
            /**
             * is_deadline and is_end are ints that default to 0. The remaining fields, including
             * total_num and use_num, are Strings that default to null, so the two groups need
             * different checks for an absent value.
             */
            private int is_deadline;
            private int is_end;
            private String last_use_time;
            private String status;
            private String type;
            private String total_num;
            private String use_num;
            private String course_type;
            private String id;
            private String user_id;
            private String school_type;

            public String getCourse_history_id() {
                return course_history_id;
            }

            public String getCourse_id() {
                return course_id;
            }

            public String getCourse_name() {
                return course_name;
            }

            public String getCourse_type() {
                return course_type;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getId() {
                return id;
            }

            public int getIs_deadline() {
                return is_deadline;
            }

            public int getIs_end() {
                return is_end;
            }

            public String getLast_use_time() {
                return last_use_time;
            }

            public String getSchool_type() {
                return school_type;
            }

            public String getStatus() {
                return status;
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

            public void setCourse_id(String course_id) {
                this.course_id = course_id;
            }

            public void setCourse_name(String course_name) {
                this.course_name = course_name;
            }

            public void setCourse_type(String course_type) {
                this.course_type = course_type;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIs_deadline(int is_deadline) {
                this.is_deadline = is_deadline;
            }

            public void setIs_end(int is_end) {
                this.is_end = is_end;
            }

            public void setLast_use_time(String last_use_time) {
                this.last_use_time = last_use_time;
            }

            public void setSchool_type(String school_type) {
                this.school_type = school_type;
            }

            public void setStatus(String status) {
                this.status = status;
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
        }


    }
}
