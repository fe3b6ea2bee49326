/*
 * Mutable holder pairing an integer code with an argument array; the setter stores the array
 * reference as passed.
 */
package com.ralvovo.role;

public class CallPayload {
    int code;
    Object[] args;

    public int getCode() {
        return code;
    }

    public Object[] getArgs() {
        return args;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setArgs(Object[] args) {
        this.args = args;
    }
}
