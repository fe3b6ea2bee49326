/*
 * Read-only pair of value and xz_rate; both are strings, so parse them before arithmetic.
 */
package com.brivetro.student1.entity;

public class PieCountData {

    private String value;
    private String xz_rate;

    public String getValue() {
        return value;
    }

    public String getXz_rate() {
        return xz_rate;
    }
}
