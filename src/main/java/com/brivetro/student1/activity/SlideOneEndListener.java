/*
 * Ends the first slide, which runs on the word statistics grid. It clears that grid's animation,
 * slides levelStatsLayout in with the second animation and reveals sentenceStatsLayout. Three
 * seconds later, on the shared Timer, it hides spellingProgress.
 */
package com.brivetro.student1.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import java.util.Timer;

class SlideOneEndListener implements Animation.AnimationListener {
    final Timer timer;
    final TranslateAnimation nextSlide;
    final TypewriterRunnable typewriter;

    SlideOneEndListener(TypewriterRunnable typewriterRunnable, TranslateAnimation nextSlide, Timer timer) {
        this.typewriter = typewriterRunnable;
        this.nextSlide = nextSlide;
        this.timer = timer;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.typewriter.callback.activity.stopAllTypingCallbacks();
        this.typewriter.callback.activity.wordStatsGrid.clearAnimation();
        animation.cancel();
        // Unlike later steps, the next slide starts at once instead of after the delay task. Its
        // end is handled by SlideTwoEndListener.
        this.typewriter.callback.activity.levelStatsLayout.startAnimation(this.nextSlide);
        this.typewriter.callback.activity.levelStatsLayout.setVisibility(View.VISIBLE);
        this.typewriter.callback.activity.sentenceStatsLayout.setVisibility(View.VISIBLE);
        this.timer.schedule(new SlideOneDelayTask(this), 3000L);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
