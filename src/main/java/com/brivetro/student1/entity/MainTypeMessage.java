/*
 * Groups practice categories into three lists, one each for user, class and grade, alongside two
 * counters and server and IP strings. Values go in through the all-arguments constructor or the
 * setters and come out through the getters and toString. No method reads one field to compute
 * another.
 */
package com.brivetro.student1.entity;

import java.util.List;

//我的练习分类信息
public class MainTypeMessage {
    private String _server;
    private String _ip;
    private List<UserPractices> userPractices;
    private List<ClassPractices> classPractices;
    private List<GradePractices> gradePractices;
    /**
     * The counters are stored apart from the lists, and nothing here keeps userPracticeNum equal
     * to userPractices.size() or classPracticeNum equal to classPractices.size(); gradePractices
     * has no counter.
     */
    private int userPracticeNum;
    private int classPracticeNum;

    public int getClassPracticeNum() {
        return classPracticeNum;
    }

    public List<ClassPractices> getClassPractices() {
        return classPractices;
    }

    public List<GradePractices> getGradePractices() {
        return gradePractices;
    }

    public int getUserPracticeNum() {
        return userPracticeNum;
    }

    public List<UserPractices> getUserPractices() {
        return userPractices;
    }

    public String get_ip() {
        return _ip;
    }

    public String get_server() {
        return _server;
    }

    public void setClassPracticeNum(int classPracticeNum) {
        this.classPracticeNum = classPracticeNum;
    }

    public void setClassPractices(List<ClassPractices> classPractices) {
        this.classPractices = classPractices;
    }

    public void setGradePractices(List<GradePractices> gradePractices) {
        this.gradePractices = gradePractices;
    }

    public void setUserPracticeNum(int userPracticeNum) {
        this.userPracticeNum = userPracticeNum;
    }

    public void setUserPractices(List<UserPractices> userPractices) {
        this.userPractices = userPractices;
    }

    public void set_ip(String _ip) {
        this._ip = _ip;
    }

    public void set_server(String _server) {
        this._server = _server;
    }


    @Override
    public String toString() {
        return "MainTypeMessage [_server=" + _server + ", _ip=" + _ip + ", userPractices=" + userPractices
                + ", classPractices=" + classPractices + ", gradePractices=" + gradePractices + ", userPracticeNum="
                + userPracticeNum + ", classPracticeNum=" + classPracticeNum + "]";
    }

    /**
     * Stores the given list references as they are, so later changes to a caller's list show
     * through the getters, and null arguments stay null.
     */
    public MainTypeMessage(String _server, String _ip, List<UserPractices> userPractices, List<ClassPractices> classPractices, List<GradePractices> gradePractices, int userPracticeNum, int classPracticeNum) {
        this._server = _server;
        this._ip = _ip;
        this.userPractices = userPractices;
        this.classPractices = classPractices;
        this.gradePractices = gradePractices;
        this.userPracticeNum = userPracticeNum;
        this.classPracticeNum = classPracticeNum;
    }

    /**
     * Leaves every list and string null and both counters at 0 until setters fill them.
     */
    public MainTypeMessage() {
        super();
    }


}
