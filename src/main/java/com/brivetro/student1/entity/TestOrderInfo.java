/*
 * Bundles three independent lists, list-view entries, smart tests and TestInfo items, that are set
 * and read separately.
 */
package com.brivetro.student1.entity;

import java.util.List;

/**
 * No link between the three lists is kept: their sizes and orders can differ and any of them may
 * be null.
 */
public class TestOrderInfo {
    private List<ListViewInfo> mlistList;
    private List<SmartTestInfo> smartTestList;
    private List<TestInfo> testList;

    public List<ListViewInfo> getMlistList() {
        return mlistList;
    }

    public List<SmartTestInfo> getSmartTestList() {
        return smartTestList;
    }

    public List<TestInfo> getTestList() {
        return testList;
    }

    public void setMlistList(List<ListViewInfo> mlistList) {
        this.mlistList = mlistList;
    }

    public void setSmartTestList(List<SmartTestInfo> smartTestList) {
        this.smartTestList = smartTestList;
    }

    public void setTestList(List<TestInfo> testList) {
        this.testList = testList;
    }

}
