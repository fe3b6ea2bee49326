/*
 * Holds one chart point as an index label, a boxed Float score and a time string; the fields are
 * public, so direct access and the accessors read and write the same storage.
 */
package com.brivetro.student1.entity;

import java.io.Serializable;

public class CompositionLineChartBean implements Serializable {

    public String index;
    public Float score;
    public String time;

    public String getIndex() {
        return index;
    }

    public Float getScore() {
        return score;
    }

    public String getTime() {
        return time;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setScore(Float score) {
        this.score = score;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
