/*
 * Holds one entry of four values set by the constructor, with setters to change them later. id is
 * a primitive int, while drawable and itemBg are boxed Integers, so they may be null and must be
 * checked before unboxing.
 */
package com.brivetro.student1.entity;

/**
 *描述：智能学习数据实体类
*/
public class IntellectStudyBean {

    private int id;
    private String name;
    private Integer drawable;
    private Integer itemBg;

    public IntellectStudyBean(int id, String name, Integer drawable, Integer itemBg) {
        this.id = id;
        this.name = name;
        this.drawable = drawable;
        this.itemBg = itemBg;
    }

    public Integer getDrawable() {
        return drawable;
    }

    public int getId() {
        return id;
    }

    public Integer getItemBg() {
        return itemBg;
    }

    public String getName() {
        return name;
    }

    public void setDrawable(Integer drawable) {
        this.drawable = drawable;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemBg(Integer itemBg) {
        this.itemBg = itemBg;
    }

    public void setName(String name) {
        this.name = name;
    }

}
