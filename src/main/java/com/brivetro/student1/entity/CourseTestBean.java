/*
 * Holds one test entry, which is built in one step by an eleven-argument constructor. There is no
 * no-argument constructor, so new CourseTestBean() does not compile, and every creation site must
 * pass all eleven values in order. The setters can still change any field afterwards. isExam,
 * isVip, isSubmit, isComplete and isReview are ints rather than booleans, so callers compare them
 * with numbers.
 */
package com.brivetro.student1.entity;

public class CourseTestBean {
    private int id;
    private String name;
    private int status;
    private int isExam;
    private int isVip;
    private String type;
    private String timeEnd;
    private String expect;
    private int isSubmit;
    private int isComplete;
    private int isReview;


    /**
     * The arguments are positional, and several share a type. Swapping two of the five int flags,
     * or two of the strings type, timeEnd and expect, still compiles. For example, passing
     * isSubmit=1 and isComplete=0 in the wrong order silently stores isSubmit=0 and isComplete=1.
     */
    public CourseTestBean(int id, String name, int status, int isExam, int isVip, String type, String timeEnd, String expect, int isSubmit,int isComplete,int isReview) {
        this.id = id;
        this.name = name;
        this.status = status;
        this.isExam = isExam;
        this.isVip = isVip;
        this.type = type;
        this.timeEnd = timeEnd;
        this.expect = expect;
        this.isSubmit = isSubmit;
        this.isComplete =isComplete;
        this.isReview = isReview;
    }

    public String getExpect() {
        return expect;
    }

    public int getId() {
        return id;
    }

    public int getIsExam() {
        return isExam;
    }

    public int getIsReview() {
        return isReview;
    }

    public int getIsSubmit() {
        return isSubmit;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public String getType() {
        return type;
    }

    public void setExpect(String expect) {
        this.expect = expect;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }

    public void setIsExam(int isExam) {
        this.isExam = isExam;
    }

    public void setIsReview(int isReview) {
        this.isReview = isReview;
    }

    public void setIsSubmit(int isSubmit) {
        this.isSubmit = isSubmit;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Prints all eleven fields in declaration order, with ints bare and strings in single quotes.
     */
    @Override
    public String toString() {
        return "CourseTestBean{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", status=" + status +
                ", isExam=" + isExam +
                ", isVip=" + isVip +
                ", type='" + type + '\'' +
                ", timeEnd='" + timeEnd + '\'' +
                ", expect='" + expect + '\'' +
                ", isSubmit=" + isSubmit +
                ", isComplete=" + isComplete +
                ", isReview=" + isReview +
                '}';
    }
}
