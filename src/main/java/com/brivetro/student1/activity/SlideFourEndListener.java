/*
 * Ends the fourth slide, which runs on sectionLayout, and swaps vocabularyProgress for the grammar
 * statistics layout. Three seconds later, through SlideFourDelayTask and SlideFourShowRunnable, it
 * shows vocabularyLayout and slides the fifth animation onto it.
 */
package com.brivetro.student1.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.Timer;

class SlideFourEndListener implements Animation.AnimationListener {
    final Timer timer;
    final TranslateAnimation currentSlide;
    final TranslateAnimation nextSlide;
    final TypewriterRunnable typewriter;

    SlideFourEndListener(TypewriterRunnable typewriterRunnable, TranslateAnimation translateAnimation, TranslateAnimation translateAnimation2, Timer timer) {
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
        // The finished animation is cancelled and detached from sectionLayout before the panels
        // change.
        this.typewriter.callback.activity.sectionLayout.clearAnimation();
        this.typewriter.callback.activity.vocabularyProgress.setVisibility(View.GONE);
        this.typewriter.callback.activity.grammarStatsLayout.setVisibility(View.VISIBLE);
        // A new task is built each time because a TimerTask can be scheduled only once. The Timer
        // itself is the single one shared by every slide listener.
        this.timer.schedule(new SlideFourDelayTask(this), 3000L);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
