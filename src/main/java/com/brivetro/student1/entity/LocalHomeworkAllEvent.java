/*
 * Carries one integer event type, fixed at construction because no setter exists.
 */
package com.brivetro.student1.entity;

public class LocalHomeworkAllEvent {

    private int eventType;

    public LocalHomeworkAllEvent(int eventType) {
        this.eventType = eventType;
    }

    public int getEventType() {
        return eventType;
    }
}
