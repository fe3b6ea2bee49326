/*
 * A single action with no arguments and no result, for callers to pass in as a callback.
 */
package com.brivetro.student1.view;

public interface ConfirmPopupButtonCallback {
    void run();

}
