/*
 * Sets the activity's page-finished flag, then notifies its presenter each time the result WebView
 * finishes a page.
 */
package com.brivetro.student1.test.autoresult;

import android.webkit.WebView;

import com.brivetro.student1.test.TestBaseActivity;

class ResultWebViewClient extends TestBaseActivity.PageFinishedClient {
    final AutoResultActivity activity;

    ResultWebViewClient(AutoResultActivity activity) {
        // Gives the inner base client this activity as its enclosing instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        activity.presenter.onWebViewFinish();
    }
}
