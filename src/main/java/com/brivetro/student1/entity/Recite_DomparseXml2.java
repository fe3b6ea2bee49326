package com.brivetro.student1.entity;

import android.content.Context;

import com.brivetro.student1.utils.WrittenExamHtml;

/**
 * Page of the first written-test kind, rendered like the written tests of WrittenExamHtml.
 */
public class Recite_DomparseXml2 extends WrittenExamHtml {
    public Recite_DomparseXml2(Context context) {
        super(context);
    }
}
