/*
 * Three integer counts with getters, setters and a toString that prints them in the order undo,
 * done, count.
 */
package com.brivetro.student1.entity;

public class KlGraspCountBean {
    private int undo;
    private int done;
    /**
     * Stored separately from undo and done; nothing here keeps count equal to their sum, and all
     * three are 0 until set.
     */
    private int count;

    public int getCount() {
        return count;
    }

    public int getDone() {
        return done;
    }

    public int getUndo() {
        return undo;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDone(int done) {
        this.done = done;
    }

    public void setUndo(int undo) {
        this.undo = undo;
    }

    @Override
    public String toString() {
        return "KlGraspCountBean{" +
                "undo=" + undo +
                ", done=" + done +
                ", count=" + count +
                '}';
    }
}
