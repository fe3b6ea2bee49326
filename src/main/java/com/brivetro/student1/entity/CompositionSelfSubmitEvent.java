/*
 * Holds one status string set by the constructor, and no getter exposes it.
 */
package com.brivetro.student1.entity;

public class CompositionSelfSubmitEvent {

    private String status;

    public CompositionSelfSubmitEvent(String status) {
        this.status = status;
    }
}
