/*
 * Closes the statistics sequence after the sixth slide. It holds no Timer and schedules nothing,
 * so no step follows. It hides the content and overall progress views and shows the related
 * statistics and image layouts.
 */
package com.brivetro.student1.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

class SlideSixEndListener implements Animation.AnimationListener {
    final TypewriterRunnable typewriter;
    final TranslateAnimation currentSlide;

    SlideSixEndListener(TypewriterRunnable typewriterRunnable, TranslateAnimation translateAnimation) {
        this.typewriter = typewriterRunnable;
        this.currentSlide = translateAnimation;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // This is the same teardown as the other slide listeners: typing callbacks are stopped,
        // the ended animation is cancelled and sectionLayout's animation is cleared before the
        // final views change.
        this.typewriter.callback.activity.stopAllTypingCallbacks();
        animation.cancel();
        this.currentSlide.cancel();
        this.typewriter.callback.activity.sectionLayout.clearAnimation();
        this.typewriter.callback.activity.contentProgress.setVisibility(View.GONE);
        this.typewriter.callback.activity.overallProgress.setVisibility(View.GONE);
        this.typewriter.callback.activity.relatedStatsLayout.setVisibility(View.VISIBLE);
        this.typewriter.callback.activity.imageLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
