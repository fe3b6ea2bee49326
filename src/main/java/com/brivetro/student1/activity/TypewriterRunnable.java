/*
 * Drives the reveal of the result screen. It types the composition's main idea into essayPreview
 * one character every 100 ms by reposting itself through finishHandler. Once the text is complete,
 * it builds six slide-up animations chained through the SlideOne to SlideSix end listeners. Each
 * listener but the last changes some panels when its slide ends and then waits three seconds on
 * one shared Timer before the next slide. The activity's pendingCount is the typing cursor this
 * runnable advances from run to run.
 */
package com.brivetro.student1.activity;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import java.util.Timer;

class TypewriterRunnable implements Runnable {
    final VocabularyLoadCallback callback;

    TypewriterRunnable(VocabularyLoadCallback vocabularyLoadCallback) {
        this.callback = vocabularyLoadCallback;
    }

    @Override
    public void run() {
        // reveal the main idea one character at a time, then slide in the statistics panels
        if (this.callback.activity.pendingCount < this.callback.activity.compositionDetail.getMainIdea().length()) {
            // If pendingCount starts at 0 and the main idea is "Hi!", the runs show "H", "Hi" and
            // "Hi!" 100 ms apart. The fourth run, with pendingCount at 3, falls through to the
            // panel setup.
            this.callback.activity.essayPreview.setText(this.callback.activity.detailBean.getMainIdea().substring(0, this.callback.activity.pendingCount + 1));
            AiSteerActivity aiSteerActivity = this.callback.activity;
            aiSteerActivity.pendingCount++;
            this.callback.activity.finishHandler.postDelayed(this, 100L);
            return;
        }
        this.callback.activity.stopAllTypingCallbacks();
        this.callback.activity.clearHandler.postDelayed(this.callback.activity.finishRunnable, 3000L);
        this.callback.activity.grammarProgress.setVisibility(View.GONE);
        this.callback.activity.spellingProgress.setVisibility(View.VISIBLE);
        this.callback.activity.longWordStatsLayout.setVisibility(View.VISIBLE);
        // One Timer serves all five delayed steps that the slide listeners schedule.
        Timer timer = new Timer();
        // Each slide starts one screen height below its place (fromY = heightPixels, toY = 0) and
        // decelerates into position over 1 s. On a 1920-pixel-high screen, for example, a panel
        // enters from 1920 px down.
        float height = this.callback.activity.getResources().getDisplayMetrics().heightPixels;
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, height, 0.0f);
        translateAnimation.setDuration(1000L);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        translateAnimation.setRepeatCount(0);
        TranslateAnimation translateAnimation2 = new TranslateAnimation(0.0f, 0.0f, height, 0.0f);
        translateAnimation2.setDuration(1000L);
        translateAnimation2.setInterpolator(new DecelerateInterpolator());
        translateAnimation2.setRepeatCount(0);
        TranslateAnimation translateAnimation3 = new TranslateAnimation(0.0f, 0.0f, height, 0.0f);
        translateAnimation3.setDuration(1000L);
        translateAnimation3.setInterpolator(new DecelerateInterpolator());
        translateAnimation3.setRepeatCount(0);
        TranslateAnimation translateAnimation4 = new TranslateAnimation(0.0f, 0.0f, height, 0.0f);
        translateAnimation4.setDuration(1000L);
        translateAnimation4.setInterpolator(new DecelerateInterpolator());
        translateAnimation4.setRepeatCount(0);
        TranslateAnimation translateAnimation5 = new TranslateAnimation(0.0f, 0.0f, height, 0.0f);
        translateAnimation5.setDuration(1000L);
        translateAnimation5.setInterpolator(new DecelerateInterpolator());
        translateAnimation5.setRepeatCount(0);
        TranslateAnimation translateAnimation6 = new TranslateAnimation(0.0f, 0.0f, height, 0.0f);
        translateAnimation6.setDuration(1000L);
        translateAnimation6.setInterpolator(new DecelerateInterpolator());
        translateAnimation6.setRepeatCount(0);
        // Only the first slide starts here; each later slide is started by the listener of the one
        // before it. The listeners are attached after this call but in the same UI-thread run,
        // well before the 1 s animation can end.
        this.callback.activity.wordStatsGrid.startAnimation(translateAnimation);
        this.callback.activity.wordStatsGrid.setVisibility(View.VISIBLE);
        // The slides run in order on wordStatsGrid, levelStatsLayout, relatedLayout,
        // sectionLayout, vocabularyLayout, and last through startTranslateAnimation. Each listener
        // gets its own animation as currentSlide and the next one as nextSlide, except
        // SlideOneEndListener, which gets only the next.
        translateAnimation.setAnimationListener(new SlideOneEndListener(this, translateAnimation2, timer));
        translateAnimation2.setAnimationListener(new SlideTwoEndListener(this, translateAnimation2, translateAnimation3, timer));
        translateAnimation3.setAnimationListener(new SlideThreeEndListener(this, translateAnimation3, translateAnimation4, timer));
        translateAnimation4.setAnimationListener(new SlideFourEndListener(this, translateAnimation4, translateAnimation5, timer));
        translateAnimation5.setAnimationListener(new SlideFiveEndListener(this, translateAnimation5, translateAnimation6, timer));
        // With no Timer and no next slide, this listener ends the chain.
        translateAnimation6.setAnimationListener(new SlideSixEndListener(this, translateAnimation6));
    }
}
