package com.brivetro.student1.entity;

import java.util.List;

public class JoinClassBean {

    private List<TsClassApplyBean> ts_class_apply;

    public List<TsClassApplyBean> getTs_class_apply() {
        return ts_class_apply;
    }

    public static class TsClassApplyBean {

        private String id;
        private String class_id;
        private String teacher_id;
        private String user_id;
        private String apply_time;
        private String status;
        private String temp1;
        private String temp2;
        private String temp3;

        public String getId() {
            return id;
        }

        public String getClass_id() {
            return class_id;
        }

        public String getTeacher_id() {
            return teacher_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getApply_time() {
            return apply_time;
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
    }
}
