/*
 * Carries one public, mutable viewChain string with no accessors, so code reads and writes the
 * field directly.
 */
package com.brivetro.student1.entity;

public class MessageTypeEvent {
    public String viewChain;
}
