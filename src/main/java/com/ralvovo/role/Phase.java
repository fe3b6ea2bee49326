/*
 * Four phase constants, with NONE first and so ordinal zero.
 */
package com.ralvovo.role;

public enum Phase {
    NONE,
    PREPARE,
    DISPENSE,
    RECYCLE
}
