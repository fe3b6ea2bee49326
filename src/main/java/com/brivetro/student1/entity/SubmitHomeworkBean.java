package com.brivetro.student1.entity;

public class SubmitHomeworkBean {

    private TsPracticeRecord ts_practice_record;

    public TsPracticeRecord getTs_practice_record() {
        return ts_practice_record;
    }

    public static class TsPracticeRecord {

        private String submit_time;
        private String id;
        private String practice_type;
        private String practice_id;
        private String version_id;
        private String unit;
        private String complete_time;
        private String duration_time;
        private String score;
        private String ascore;
        private String comment;
        private String user_id;

        public String getSubmit_time() {
            return submit_time;
        }

        public String getId() {
            return id;
        }

        public String getPractice_type() {
            return practice_type;
        }

        public String getPractice_id() {
            return practice_id;
        }

        public String getVersion_id() {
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

        public String getScore() {
            return score;
        }

        public String getAscore() {
            return ascore;
        }

        public String getComment() {
            return comment;
        }

        public String getUser_id() {
            return user_id;
        }
    }
}
