/*
 * Posted two seconds after a failed load, it asks the owning activity to fetch the same
 * composition id again, continuing ContentLoadCallback's retry loop.
 */
package com.brivetro.student1.activity;

class RetryCompositionRunnable implements Runnable {
    final ContentLoadCallback callback;

    RetryCompositionRunnable(ContentLoadCallback contentLoadCallback) {
        this.callback = contentLoadCallback;
    }

    @Override
    public void run() {
        this.callback.activity.loadCompositionById(this.callback.compositionId);
    }
}
