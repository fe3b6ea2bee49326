/*
 * When run, it passes the listener's animation to startTranslateAnimation on the activity that the
 * same listener holds.
 */
package com.brivetro.student1.activity;

class RetryVocabularyRunnable implements Runnable {
    final ScoreLoadListener listener;

    RetryVocabularyRunnable(ScoreLoadListener scoreLoadListener) {
        this.listener = scoreLoadListener;
    }

    @Override
    public void run() {
        this.listener.activity.startTranslateAnimation(this.listener.animation);
    }
}
