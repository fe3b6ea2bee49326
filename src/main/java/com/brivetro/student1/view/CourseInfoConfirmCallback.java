/*
 * Declares a single no-argument completion callback, onComplete, for callers to implement.
 */
package com.brivetro.student1.view;

public interface CourseInfoConfirmCallback {
    void onComplete();
}
