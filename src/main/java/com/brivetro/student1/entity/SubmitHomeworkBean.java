/*
 * Wraps a single practice record whose fields are exposed only through getters. The nested static
 * class carries ids, time strings, two float scores, a comment and a user id. Nothing here assigns
 * them, so every field stays null, 0 or 0.0 unless filled by reflection.
 */
package com.brivetro.student1.entity;

public class SubmitHomeworkBean {

    private TsPracticeRecord ts_practice_record;

    public TsPracticeRecord getTs_practice_record() {
        return ts_practice_record;
    }

    public static class TsPracticeRecord {

        /**
         * Times are kept as strings, so any parsing or comparison is left to the caller.
         */
        private String submit_time;
        private int id;
        private int practice_type;
        private int practice_id;
        private int version_id;
        private String unit;
        private String complete_time;
        private String duration_time;
        /**
         * Being primitive floats, score and ascore read 0.0 both when unset and when set to zero.
         */
        private float score;
        private float ascore;
        private String comment;
        private int user_id;

        public String getSubmit_time() {
            return submit_time;
        }

        public int getId() {
            return id;
        }

        public int getPractice_type() {
            return practice_type;
        }

        public int getPractice_id() {
            return practice_id;
        }

        public int getVersion_id() {
            return version_id;
        }

        public String getUnit() {
            return unit;
        }

        public String getComplete_time() {
            return complete_time;
        }

        public String getDuration_time() {
            return duration_time;
        }

        public float getScore() {
            return score;
        }

        public float getAscore() {
            return ascore;
        }

        public String getComment() {
            return comment;
        }

        public int getUser_id() {
            return user_id;
        }
    }
}
