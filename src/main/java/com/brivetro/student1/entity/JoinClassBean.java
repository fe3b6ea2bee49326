/*
 * Holds a read-only list of TsClassApplyBean rows. Each row has int ids for the row, class,
 * teacher and user, an int status, an apply_time string and three temp strings.
 */
package com.brivetro.student1.entity;

import java.util.List;

public class JoinClassBean {

    /**
     * Null when unset, so check it before iterating.
     */
    private List<TsClassApplyBean> ts_class_apply;

    public List<TsClassApplyBean> getTs_class_apply() {
        return ts_class_apply;
    }

    public static class TsClassApplyBean {

        /**
         * The id fields are ints, so a missing value reads as 0 and cannot be told apart from a
         * real 0.
         */
        private int id;
        private int class_id;
        private int teacher_id;
        private int user_id;
        private String apply_time;
        /**
         * status is a bare int, and the codes it holds are not defined in this class.
         */
        private int status;
        private String temp1;
        private String temp2;
        private String temp3;

        public int getId() {
            return id;
        }

        public int getClass_id() {
            return class_id;
        }

        public int getTeacher_id() {
            return teacher_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getApply_time() {
            return apply_time;
        }

        public int getStatus() {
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
    }
}
