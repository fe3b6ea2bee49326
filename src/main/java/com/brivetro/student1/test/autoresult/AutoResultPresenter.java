/*
 * Actions the result screen forwards to its presenter, on top of the lifecycle calls.
 */
package com.brivetro.student1.test.autoresult;

import com.brivetro.student1.test.TestLifecycle;

public interface AutoResultPresenter extends TestLifecycle {

    void selectCard(int checkIndex);

    void switchMode(int mode);

    void goBack();

    void toggleFavorite();

    void retryTest();

    void closeLastWebView();

    void onWebViewFinish();
}
