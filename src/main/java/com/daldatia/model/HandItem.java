package com.daldatia.model;

/**
 * A user who raised a hand: the user's peer id and name.
 */
public class HandItem {
    private final String peerId;
    private final String name;

    public HandItem(String peerId, String name) {
        this.peerId = peerId;
        this.name = name;
    }

    public String getPeerId() {
        return peerId;
    }

    public String getUserId() {
        return peerId;
    }

    public String getName() {
        return name;
    }
}
