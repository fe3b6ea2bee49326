/*
 * Holds a list of TsPersonalQuestionBean rows. Each row is a read-only set of int and string
 * fields: ids, type, testid, user_id, a save reason, time, unit and grade, and practice and main
 * types.
 */
package com.brivetro.student1.entity;

import java.util.List;

public class AddTestToBankBean {

    /**
     * Null when nothing filled it, so check it before iterating.
     */
    private List<TsPersonalQuestionBean> ts_personal_question;

    public List<TsPersonalQuestionBean> getTs_personal_question() {
        return ts_personal_question;
    }

    public static class TsPersonalQuestionBean {

        /**
         * Field names mix snake_case, lowercase and capitalized forms (user_id, testid, SaveUnit),
         * so any code that matches fields by name must use these exact spellings.
         */
        private int id;
        private int type;
        private int testid;
        private String savereason;
        /**
         * savetime is a plain string, not a parsed date, so any ordering or comparison of times is
         * left to the caller.
         */
        private String savetime;
        private String SaveUnit;
        private int SaveGrade;
        private int user_id;
        private int PracticeType;
        private int MainType;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getTestid() {
            return testid;
        }

        public String getSavereason() {
            return savereason;
        }

        public String getSavetime() {
            return savetime;
        }

        public String getSaveUnit() {
            return SaveUnit;
        }

        public int getSaveGrade() {
            return SaveGrade;
        }

        public int getUser_id() {
            return user_id;
        }

        public int getPracticeType() {
            return PracticeType;
        }

        public int getMainType() {
            return MainType;
        }
    }
}
