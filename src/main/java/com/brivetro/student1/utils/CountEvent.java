/*
 * Carries one int count, fixed by the constructor and read back through getCount, as an event
 * message.
 */
package com.brivetro.student1.utils;

/**
 * 计数事件消息
 */

public class CountEvent {

    private int count;

    public CountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    @Override
    public String toString() {
        return "CountEvent [count=" + count + "]";
    }
}
