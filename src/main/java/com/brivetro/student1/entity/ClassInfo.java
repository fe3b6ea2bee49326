/*
 * Pairs a ClassApplyBean with an int type, both set by the only constructor.
 */
package com.brivetro.student1.entity;

public class ClassInfo {
    /**
     * Public, so it can be changed without going through setBean.
     */
    public ClassApplyBean bean;
    private int type ;

    public ClassInfo(ClassApplyBean bean, int type) {
        this.bean = bean;
        this.type = type;
    }

    public ClassApplyBean getBean() {
        return bean;
    }

    public int getType() {
        return type;
    }

    public void setBean(ClassApplyBean bean) {
        this.bean = bean;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints only bean and leaves out type.
        return "ClassInfo{" +
                "bean=" + bean +
                '}';
    }
}
