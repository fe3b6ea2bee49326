/*
 * Small guards: assertTrue throws AssertionError with the message when false, and requireNotNull
 * throws IllegalArgumentException naming the object when null, otherwise returning it.
 */
package net.jalvovia.retry;

class Checks {
    public static void assertTrue(boolean condition, String errorMessage) {
        if (!condition) {
            throw new AssertionError(errorMessage);
        }
    }

    public static <T> T requireNotNull(T argument, String objectName) {
        if (argument == null) {
            throw new IllegalArgumentException(objectName + " should not be null!");
        }

        return argument;
    }
}
