/*
 * Gson-mapped list of test records, each a test id and a score, both held as strings.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewTestsRecordByPracticeIdsBean {

    /**
     * The annotation, not the field name, sets the JSON key Gson reads; testId below works the
     * same way.
     */
    @SerializedName("ts_test_record")
    private List<TsTestRecord> tsTestRecord;

    public List<TsTestRecord> getTsTestRecord() {
        return tsTestRecord;
    }

    public static class TsTestRecord {

        @SerializedName("test_id")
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
