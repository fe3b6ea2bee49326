package com.brivetro.student1.entity;

import java.util.List;

public class UploadWordLevelBean {

    private List<TsPersonalWordpartLevelBean> ts_personal_wordpart_level;

    public List<TsPersonalWordpartLevelBean> getTs_personal_wordpart_level() {
        return ts_personal_wordpart_level;
    }

    public static class TsPersonalWordpartLevelBean {

        private String id;
        private String type;
        private String word_id;
        private String item_order;
        private String user_id;
        private String practice_times;
        private String right_times;
        private String level;
        private String last_time;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getWord_id() {
            return word_id;
        }

        public String getItem_order() {
            return item_order;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getPractice_times() {
            return practice_times;
        }

        public String getRight_times() {
            return right_times;
        }

        public String getLevel() {
            return level;
        }

        public String getLast_time() {
            return last_time;
        }
    }
}
