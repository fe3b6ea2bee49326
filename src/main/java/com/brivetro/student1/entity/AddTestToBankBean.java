package com.brivetro.student1.entity;

import java.util.List;

public class AddTestToBankBean {

    private List<TsPersonalQuestionBean> ts_personal_question;

    public List<TsPersonalQuestionBean> getTs_personal_question() {
        return ts_personal_question;
    }

    public static class TsPersonalQuestionBean {

        private String id;
        private String type;
        private String testid;
        private String savereason;
        private String savetime;
        private String saveUnit;
        private String saveGrade;
        private String user_id;
        private String practiceType;
        private String mainType;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTestid() {
            return testid;
        }

        public String getSavereason() {
            return savereason;
        }

        public String getSavetime() {
            return savetime;
        }

        public String getSaveUnit() {
            return saveUnit;
        }

        public String getSaveGrade() {
            return saveGrade;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getPracticeType() {
            return practiceType;
        }

        public String getMainType() {
            return mainType;
        }
    }
}
