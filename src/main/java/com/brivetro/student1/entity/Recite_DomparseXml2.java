package com.brivetro.student1.entity;

import android.content.Context;

import com.brivetro.student1.utils.XmlParseUtils2;

/**
 * Page of the first written-test kind, rendered like the written tests of XmlParseUtils2.
 */
public class Recite_DomparseXml2 extends XmlParseUtils2 {
    public Recite_DomparseXml2(Context context) {
        super(context);
    }
}
