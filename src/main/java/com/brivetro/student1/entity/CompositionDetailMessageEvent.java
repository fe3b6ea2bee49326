/*
 * Wraps a single CompositionDetailBean so it can be passed as an event. The reference is kept as
 * given, not copied, and the setter can replace it.
 */
package com.brivetro.student1.entity;

/**
 * 携带作文详情的事件
 */
public class CompositionDetailMessageEvent {
    private CompositionDetailBean message;

    public CompositionDetailMessageEvent(CompositionDetailBean message) {
        this.message = message;
    }

    public CompositionDetailBean getMessage() {
        return message;
    }

    public void setMessage(CompositionDetailBean message) {
        this.message = message;
    }
}
