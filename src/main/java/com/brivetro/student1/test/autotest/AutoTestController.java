/*
 * Commands the test screen sends to its presenter: card selection, answer mode, store toggle,
 * navigation, list visibility, page-load completion and restart, plus the TestLifecycle calls.
 */
package com.brivetro.student1.test.autotest;

import com.brivetro.student1.test.TestLifecycle;

public interface AutoTestController extends TestLifecycle {

    void selectCard( int index);

    void setAnswerMode(int state);

    void goBack() ;

    void closeLastWebView() ;

    void toggleStore();

    void setListVisible( boolean isShown );

    void onWebViewFinish();

    void restart();

}
