/*
 * Shows the listener's explanation message as the helper's tip popup when RetryClickListener runs
 * it on the UI thread.
 */
package com.brivetro.student1.utils.permission;

class TipRunnable implements Runnable {

    final RetryClickListener retryListener;

    TipRunnable(RetryClickListener retryListener) {
        this.retryListener = retryListener;
    }

    @Override
    public void run() {
        retryListener.helper.showTip(retryListener.message);
    }
}
