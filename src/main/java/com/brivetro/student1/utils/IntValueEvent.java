/*
 * An immutable holder for one int. Its toString is Object's default, so the value does not appear
 * in it.
 */
package com.brivetro.student1.utils;

public class IntValueEvent {

    private int value;

    public IntValueEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
