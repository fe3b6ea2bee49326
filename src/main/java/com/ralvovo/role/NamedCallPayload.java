/*
 * Mutable holder pairing a name with an argument array; like CallPayload, it stores the array
 * reference as passed.
 */
package com.ralvovo.role;

public class NamedCallPayload {

    private String name;
    private Object[] args;

    public String getName() {
        return name;
    }

    public Object[] getArgs() {
        return args;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setArgs(Object[] args) {
        this.args = args;
    }
}
