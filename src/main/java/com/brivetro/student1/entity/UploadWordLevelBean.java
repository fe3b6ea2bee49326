/*
 * Wraps a list of per-word records, each holding integer ids and counters plus a last_time string.
 * All fields except last_time are primitive ints, so missing numbers read as 0; nothing here
 * assigns them.
 */
package com.brivetro.student1.entity;

import java.util.List;

public class UploadWordLevelBean {

    private List<TsPersonalWordpartLevelBean> ts_personal_wordpart_level;

    public List<TsPersonalWordpartLevelBean> getTs_personal_wordpart_level() {
        return ts_personal_wordpart_level;
    }

    public static class TsPersonalWordpartLevelBean {

        private int id;
        private int type;
        private int word_id;
        private int item_order;
        private int user_id;
        /**
         * practice_times and right_times are separate counts; any ratio of them needs a zero
         * check, since both default to 0.
         */
        private int practice_times;
        private int right_times;
        private int level;
        /**
         * Kept as text, not as a date type.
         */
        private String last_time;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getWord_id() {
            return word_id;
        }

        public int getItem_order() {
            return item_order;
        }

        public int getUser_id() {
            return user_id;
        }

        public int getPractice_times() {
            return practice_times;
        }

        public int getRight_times() {
            return right_times;
        }

        public int getLevel() {
            return level;
        }

        public String getLast_time() {
            return last_time;
        }
    }
}
