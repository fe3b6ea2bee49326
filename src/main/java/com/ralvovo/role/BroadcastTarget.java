/*
 * Four broadcast target constants; the leading underscores are part of each name.
 */
package com.ralvovo.role;

public enum BroadcastTarget {
    __all,
    __allExceptSender,
    __none,
    __allSuperUsers
}
