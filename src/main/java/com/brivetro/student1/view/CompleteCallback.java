/*
 * Single-method callback with a no-argument completion hook, onComplete.
 */
package com.brivetro.student1.view;

public interface CompleteCallback {
    public void onComplete();
}
