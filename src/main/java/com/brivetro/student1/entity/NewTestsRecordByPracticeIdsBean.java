package com.brivetro.student1.entity;

import java.util.List;

public class NewTestsRecordByPracticeIdsBean {

    private List<TsTestRecord> tsTestRecord;

    public List<TsTestRecord> getTsTestRecord() {
        return tsTestRecord;
    }

    public static class TsTestRecord {

        private String testId;
        private String score;

        public String getTestId() {
            return testId;
        }

        public String getScore() {
            return score;
        }
    }
}
