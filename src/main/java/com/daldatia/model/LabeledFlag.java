/*
 * Pairs a fixed key and value with an enabled flag, which is the only field setEnabled can change
 * after construction.
 */
package com.daldatia.model;

public class LabeledFlag {
    private String key;
    private boolean enabled;
    private String value;

    public LabeledFlag(String key, boolean enabled, String value) {
        this.key = key;
        this.enabled = enabled;
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
