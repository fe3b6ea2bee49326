package com.brivetro.student1.utils;

import android.content.Context;

/**
 * Page of the second written-test kind, rendered like the written tests of WrittenExamHtml.
 */
public class Xml2HTML2 extends WrittenExamHtml {
    public Xml2HTML2(Context context) {
        super(context);
    }
}
