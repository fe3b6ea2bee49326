package com.brivetro.student1.utils;

import android.content.Context;

/**
 * Test orders, scores and test records of ExamScorer, under the name the test screens use.
 */
public class TestRecordHelper extends ExamScorer {
    public TestRecordHelper(Context context) {
        super(context);
    }
}
