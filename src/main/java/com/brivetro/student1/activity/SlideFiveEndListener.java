/*
 * Ends the fifth slide of the statistics sequence. When its animation finishes, it swaps
 * structureProgress for the pie statistics layout. It then waits three seconds on the shared Timer
 * before SlideFiveDelayTask and SlideFiveCheckRunnable start the sixth slide.
 */
package com.brivetro.student1.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.Timer;

class SlideFiveEndListener implements Animation.AnimationListener {
    final Timer timer;
    final TranslateAnimation currentSlide;
    final TranslateAnimation nextSlide;
    final TypewriterRunnable typewriter;

    SlideFiveEndListener(TypewriterRunnable typewriterRunnable, TranslateAnimation translateAnimation, TranslateAnimation translateAnimation2, Timer timer) {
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
        // As an animation callback this runs on the UI thread, so the views below are changed
        // directly.
        this.typewriter.callback.activity.stopAllTypingCallbacks();
        animation.cancel();
        this.currentSlide.cancel();
        this.typewriter.callback.activity.sectionLayout.clearAnimation();
        this.typewriter.callback.activity.structureProgress.setVisibility(View.GONE);
        this.typewriter.callback.activity.pieStatsLayout.setVisibility(View.VISIBLE);
        // The 3000 ms wait keeps the pie panel on screen before the last step. The task runs on
        // the Timer's thread, hence the runOnUiThread hop in SlideFiveDelayTask.
        this.timer.schedule(new SlideFiveDelayTask(this), 3000L);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
