/*
 * Holds three public mutable fields and pins serialVersionUID, so compatible field changes keep
 * earlier serialized copies readable.
 */
package com.brivetro.student1.entity;

import java.io.Serializable;

public class MyFofChartBean implements Serializable   {

    private static final long serialVersionUID = 928892883514145198L;

    public Float networth;
    public String inputDate;
    public String data;
}
