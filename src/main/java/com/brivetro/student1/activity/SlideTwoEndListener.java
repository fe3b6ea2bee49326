/*
 * Ends the second slide, which runs on levelStatsLayout, and replaces fluencyProgress with the
 * lexical statistics layout. Three seconds later, SlideTwoDelayTask and SlideTwoShowRunnable start
 * the third slide on relatedLayout.
 */
package com.brivetro.student1.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.Timer;

class SlideTwoEndListener implements Animation.AnimationListener {
    final Timer timer;
    final TranslateAnimation currentSlide;
    final TranslateAnimation nextSlide;
    final TypewriterRunnable typewriter;

    SlideTwoEndListener(TypewriterRunnable typewriterRunnable, TranslateAnimation translateAnimation, TranslateAnimation translateAnimation2, Timer timer) {
        this.typewriter = typewriterRunnable;
        this.currentSlide = translateAnimation;
        this.nextSlide = translateAnimation2;
        this.timer = timer;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.typewriter.callback.activity.stopAllTypingCallbacks();
        animation.cancel();
        this.currentSlide.cancel();
        this.typewriter.callback.activity.levelStatsLayout.clearAnimation();
        this.typewriter.callback.activity.fluencyProgress.setVisibility(View.GONE);
        this.typewriter.callback.activity.lexicalStatsLayout.setVisibility(View.VISIBLE);
        // The three-second wait lets the lexical panel stay up alone before the third slide. The
        // task needs a UI-thread hop because the Timer runs it on its own thread.
        this.timer.schedule(new SlideTwoDelayTask(this), 3000L);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
