/*
 * Host activities call these at creation, on stop and at destruction.
 */
package com.brivetro.student1.test;

//试卷生命周期中最主要的几个方法。
public interface TestLifecycle {
    void start();
    void stopTest();
    void releaseTest();
}
