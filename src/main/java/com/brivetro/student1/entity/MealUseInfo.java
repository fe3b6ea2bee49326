/*
 * Stores four values set through the constructor or setters: a name, a use time kept as text, an
 * ended flag and a remaining count.
 */
package com.brivetro.student1.entity;

/**
 * 套餐使用记录
 */
public class MealUseInfo {
    private String name;
    private String useTime;
    /**
     * The constructor takes a primitive boolean, so isEnd is non-null after construction, but
     * setEnd accepts null, and getEnd then returns null, which throws if unboxed. Because of the
     * accessor names, the bean property is called end, not isEnd.
     */
    private Boolean isEnd;
    private int residue;

    public MealUseInfo(String name, String useTime, boolean isEnd, int residue) {
        this.name = name;
        this.useTime = useTime;
        this.isEnd = isEnd;
        this.residue = residue;
    }

    public Boolean getEnd() {
        return isEnd;
    }

    public String getName() {
        return name;
    }

    public int getResidue() {
        return residue;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setEnd(Boolean end) {
        isEnd = end;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResidue(int residue) {
        this.residue = residue;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }
}
