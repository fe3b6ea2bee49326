/*
 * Lets a presenter hand itself to its view once constructed.
 */
package com.brivetro.student1.test;

public interface PresenterAttachable<T> {
    void attachPresenter(T presenter);
}
