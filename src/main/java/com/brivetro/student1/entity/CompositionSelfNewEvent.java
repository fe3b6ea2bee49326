/*
 * Holds one id set by the constructor, and no getter exposes it.
 */
package com.brivetro.student1.entity;

public class CompositionSelfNewEvent {

    private String id;

    public CompositionSelfNewEvent(String id) {
        this.id = id;
    }
}
