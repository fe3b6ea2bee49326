/*
 * Groups ClassApplyBean records into four lists: applys, agrees, refuses and classes. Each list is
 * stored and returned as the same reference and stays null until its setter runs.
 */
package com.brivetro.student1.entity;

import java.util.List;

public class ClassOutsideBean {

    /**
     * Nothing here keeps the four lists disjoint, so the same bean may sit in more than one.
     */
    private List<ClassApplyBean> applys;

    private List<ClassApplyBean> agrees;
    private List<ClassApplyBean> refuses;
    private List<ClassApplyBean> classes;

    public List<ClassApplyBean> getAgrees() {
        return agrees;
    }

    public List<ClassApplyBean> getApplys() {
        return applys;
    }

    public List<ClassApplyBean> getClasses() {
        return classes;
    }

    public List<ClassApplyBean> getRefuses() {
        return refuses;
    }

    public void setAgrees(List<ClassApplyBean> agrees) {
        this.agrees = agrees;
    }

    public void setApplys(List<ClassApplyBean> applys) {
        this.applys = applys;
    }

    public void setClasses(List<ClassApplyBean> classes) {
        this.classes = classes;
    }

    public void setRefuses(List<ClassApplyBean> refuses) {
        this.refuses = refuses;
    }

    @Override
    public String toString() {
        // Prints each list through its toString, which calls ClassApplyBean.toString on each
        // element.
        return "ClassOutsideBean{" +
                ", applys=" + applys +
                ", agrees=" + agrees +
                ", refuses=" + refuses +
                ", classes=" + classes +
                '}';
    }
}
