/*
 * Holds a status label with enabled and visible flags and an integer level; every field except the
 * label can change after construction.
 */
package com.daldatia.model;

public class RoomStatus {
    private String label;
    private boolean enabled;
    private boolean visible;
    private int level;

    /**
     * Leaves label null, both flags false and level 0; the label can only be set through the
     * four-argument constructor.
     */
    public RoomStatus() {
    }

    public int getLevel() {
        return level;
    }

    public String getLabel() {
        return label;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public RoomStatus(String label, boolean enabled, boolean visible, int level) {
        this.label = label;
        this.enabled = enabled;
        this.visible = visible;
        this.level = level;
    }
}
