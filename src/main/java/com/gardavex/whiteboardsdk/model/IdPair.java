/*
 * Holds two strings that are set once in the constructor. There are no setters, only getFirst and
 * getSecond.
 */
package com.gardavex.whiteboardsdk.model;

public class IdPair {
    public IdPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    private String first;
    private String second;

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }
}
