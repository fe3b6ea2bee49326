/*
 * Wraps a single list of TestParentBean items; the class declares Serializable and has no logic
 * beyond its getter and setter.
 */
package com.brivetro.student1.entity;

import java.io.Serializable;
import java.util.List;

public class ClassroomTeststBean implements Serializable {


    private List<TestParentBean> tests;


    public List<TestParentBean> getTests() {
        return tests;
    }

    public void setTests(List<TestParentBean> tests) {
        this.tests = tests;
    }


}
