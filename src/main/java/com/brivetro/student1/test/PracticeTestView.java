/*
 * Practice-page view: shows test info and reports when loading completes.
 */
package com.brivetro.student1.test;

import com.brivetro.student1.entity.TestInfo;

public interface PracticeTestView extends TestPageView {
    void showTestInfo(TestInfo testInfo);

    void onTestLoaded();
}
