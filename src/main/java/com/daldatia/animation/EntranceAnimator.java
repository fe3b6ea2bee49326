/*
 * Plays a two-second entrance on a view that spins, moves, grows and brightens at once, then fades
 * it out over one second and finally hides it. playIntro builds the set and attaches
 * FadeChainListener to its alpha part. That listener starts the fade, and the fade's own listener
 * sets the view to GONE, so the view leaves the layout once both stages report their end.
 */
package com.daldatia.animation;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class EntranceAnimator{

	private RotateAnimation rotateAnim;
	private TranslateAnimation translateAnim;
	private ScaleAnimation scaleAnim;
	private AlphaAnimation alphaAnim;
	private AnimationSet animSet;

	/**
	 * Every call rebuilds all five fields, so only the latest animations are kept. The rotation
	 * runs from -720 to 0 degrees about the view's centre. The move goes from the start to 1.5
	 * parent widths right and 1.5 parent heights up, and the scale grows from 0 to 1.4 about the
	 * centre.
	 */
	public void playIntro(final View view){
		//设置动画
		rotateAnim = new RotateAnimation(-360 * 2, 0,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnim.setDuration(2000);
		//位移
		translateAnim = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, 1.5f,
				Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, -1.5f);
		translateAnim.setDuration(2000);
		//缩放
		scaleAnim = new ScaleAnimation(0, 1.4f, 0, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnim.setDuration(2000);
		//透明度
		alphaAnim = new AlphaAnimation(0.5f, 1);
		alphaAnim.setDuration(2000);
		alphaAnim.setAnimationListener(new FadeChainListener(this,view));

		// true makes the four children share the set's interpolator. fillAfter keeps the final
		// rotated, moved and scaled state on screen after the two seconds.
		animSet = new AnimationSet(true);
		animSet.addAnimation(rotateAnim);
		animSet.addAnimation(translateAnim);
		animSet.addAnimation(scaleAnim);
		animSet.addAnimation(alphaAnim);
		animSet.setDuration(2000);
		animSet.setFillAfter(true);
		animSet.setFillBefore(false);
		//开始动画
		view.startAnimation(animSet);
	}

	static class FadeChainListener implements Animation.AnimationListener {
		private final View view;
		/**
		 * The first argument is not stored; only the view is kept for the follow-up fade.
		 */
		FadeChainListener(EntranceAnimator ignored,View view) {
			this.view = view ;
		}

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			AlphaAnimation localAlphaAnimation = new AlphaAnimation(1.0F, 0.0F);
			localAlphaAnimation.setDuration(1000L);
			view.startAnimation(localAlphaAnimation);
			localAlphaAnimation.setAnimationListener(new HideOnEndListener(this));
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		/**
		 * 动画结束后，隐藏视图
		 */
		class HideOnEndListener implements Animation.AnimationListener {

			private final FadeChainListener owner ;
			/**
			 * 构造器
			 */
			HideOnEndListener(FadeChainListener owner) {
				this.owner = owner ;
			}

			@Override
			public void onAnimationStart(Animation paramAnimation) {

			}

			@Override
			public void onAnimationEnd(Animation paramAnimation) {
				// GONE frees the view's space in the layout, not only its pixels.
				owner.view.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation paramAnimation) {

			}
		}
	}
}
