/*
 * Gson-mapped group record holding an id, name, structure fields and its child tests;
 * @SerializedName binds each field to its JSON key regardless of the Java field name.
 */
package com.brivetro.student1.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TestParentBean implements Serializable {

    /**
     * The JSON key tests fills childTestList; a missing key leaves the list null rather than
     * empty.
     */
    @SerializedName("tests")
    private List<TestChildBean> childTestList;
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("struct_id")
    private String structId;
    /**
     * Kept as text, so sorting groups by it compares characters: "10" comes before "9" unless
     * parsed to a number first.
     */
    @SerializedName("struct_order")
    private String structOrder;

    public List<TestChildBean> getChildTestList() {
        return childTestList;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStructId() {
        return structId;
    }

    public String getStructOrder() {
        return structOrder;
    }

    public void setChildTestList(List<TestChildBean> list) {
        this.childTestList = list;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStructId(String structId) {
        this.structId = structId;
    }

    public void setStructOrder(String structOrder) {
        this.structOrder = structOrder;
    }
}
