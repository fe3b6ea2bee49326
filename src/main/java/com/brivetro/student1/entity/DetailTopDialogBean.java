/*
 * Pairs an int num with an isCurrent flag; the flag's setter is setCurrent, so bean-style tools
 * see a property named current.
 */
package com.brivetro.student1.entity;

public class DetailTopDialogBean {
    private int num;
    private boolean isCurrent;

    public int getNum() {
        return num;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
