/*
 * Ends the third slide, which runs on relatedLayout, and swaps coherenceProgress for the
 * conjunction statistics layout. Three seconds later, via SlideThreeDelayTask and
 * SlideThreeShowRunnable, it shows sectionLayout and starts the fourth slide on it.
 */
package com.brivetro.student1.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.Timer;

class SlideThreeEndListener implements Animation.AnimationListener {
    final Timer timer;
    final TranslateAnimation currentSlide;
    final TranslateAnimation nextSlide;
    final TypewriterRunnable typewriter;

    SlideThreeEndListener(TypewriterRunnable typewriterRunnable, TranslateAnimation translateAnimation, TranslateAnimation translateAnimation2, Timer timer) {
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
        // Animation callbacks arrive on the UI thread, so views can be changed here without
        // posting. Only the delayed step needs the runOnUiThread hop.
        this.typewriter.callback.activity.stopAllTypingCallbacks();
        animation.cancel();
        this.currentSlide.cancel();
        this.typewriter.callback.activity.relatedLayout.clearAnimation();
        this.typewriter.callback.activity.coherenceProgress.setVisibility(View.GONE);
        this.typewriter.callback.activity.conjunctionStatsLayout.setVisibility(View.VISIBLE);
        // The wait keeps the conjunction panel alone on screen for 3000 ms before sectionLayout
        // slides in.
        this.timer.schedule(new SlideThreeDelayTask(this), 3000L);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
