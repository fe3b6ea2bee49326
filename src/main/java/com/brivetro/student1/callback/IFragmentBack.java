/*
 * Callback with a single argument-free method, goback, used to request going back.
 */
package com.brivetro.student1.callback;

public interface IFragmentBack {

    void goback();
}
