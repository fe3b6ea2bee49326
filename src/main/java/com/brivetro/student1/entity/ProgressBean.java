/*
 * Holds one progress step as a type string plus two flags: one for whether the step is the current
 * page, one for whether it is finished. Both flags read false until set.
 */
package com.brivetro.student1.entity;

public class ProgressBean {
    /**
     * TingXie
     * 背单词
     * 跟读
     * 测试
     */
    private String type;

    //是否是当前页
    private boolean isSelect;

    //是否已完成
    private boolean isComplete;

    public String getType() {
        return type;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Prints all three fields, with type in single quotes, e.g. ProgressBean{type='x',
     * isSelect=true, isComplete=false}.
     */
    @Override
    public String toString() {
        return "ProgressBean{" +
                "type='" + type + '\'' +
                ", isSelect=" + isSelect +
                ", isComplete=" + isComplete +
                '}';
    }
}
