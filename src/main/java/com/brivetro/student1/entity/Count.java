/*
 * Holds a name, an index id and an int count, each with a plain getter and setter; count reads 0
 * and the two strings read null until they are set.
 */
package com.brivetro.student1.entity;

public class Count {

    private String name;
    private String index_id;
    private int count;

    public String getName() {
        return name;
    }

    public String getIndex_id() {
        return index_id;
    }

    public int getCount() {
        return count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIndex_id(String index_id) {
        this.index_id = index_id;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
