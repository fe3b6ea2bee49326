/*
 * Shared helper for room-screen animations: hiding a view with a resource animation, sliding two
 * layouts apart and back, and flying a gift icon from a container's centre onto a text view.
 * getInstance keeps one instance built from the first caller's context. The gift flow adds an
 * image to the container and posts GiftFlyTask so positions are read after layout.
 * GiftFlyEndListener then removes the image once both animation stages finish.
 */
package com.daldatia.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldatia.R;
import com.quabetra.dialog.DialogSizer;

/**加载动画，设置动画事件等*/
public class RoomAnimator {
    
    private Context context; // 上下文
    /**
     * slideUp and slideReset do nothing while this is false, its starting value.
     */
    private boolean animationEnabled = false;
    private static RoomAnimator instance;
    private RoomAnimator(Context context){
        // Keeps the application context, which the gift image is built from, rather than the
        // caller's own context.
        this.context = context.getApplicationContext();
    }
    
    public static RoomAnimator getInstance(Context context){
        // Later calls return the first instance and ignore their context argument.
        synchronized (""){
            if(null == instance){
                instance = new RoomAnimator(context);
            }
            return instance;
        }
    }

    /**隐藏动画*/
    public void hideWithAnimation(
            final View view,
            Context context){
        // Views that are already invisible or gone are left untouched. The loaded resource must
        // have a set as its root, or the cast below fails.
        if(view.getVisibility() == View.VISIBLE){
            //开始动画
            Animation animation = AnimationUtils
                    .loadAnimation(context,
                            R.anim.chat_button_hide_anim);
            AnimationSet animationSet = (AnimationSet) animation;
            view.startAnimation(animationSet);
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                
                }
                
                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hides only after the animation ends, so the view stays in place while it
                    // plays.
                    view.setVisibility(View.GONE);
                }
                
                @Override
                public void onAnimationRepeat(Animation animation) {
                
                }
            });
        }
    }



    /**
     * Move top down by the height of bottom and move bottom up by half its height plus 20 pixels.
     * @param top  view moved down
     * @param bottom view moved up
     */
    public void slideUp(RelativeLayout top ,
                        RelativeLayout bottom){
        if(animationEnabled){
            // Both moves start at once. For a bottom height of 101, top moves down 101 and bottom
            // moves up 101/2 + 20 = 70 pixels, with the half rounded toward zero.
            ObjectAnimator animatorTop = ObjectAnimator.ofFloat(top, "translationY",bottom.getHeight());
            animatorTop.start();
            ObjectAnimator animatorBottom = ObjectAnimator.ofFloat(bottom, "translationY",-bottom.getHeight()/2 -20 );
            animatorBottom.start();
        }
    }

    /**
     * Reset the layout to origin position .
     * @param top  view moved back
     * @param bottom view moved back
     */
    public void slideReset(RelativeLayout top,
                    RelativeLayout bottom){
        if(animationEnabled) {
            // Zero translation returns each view to its layout position.
            ObjectAnimator animatorTop = ObjectAnimator.ofFloat(top, "translationY", 0f);
            animatorTop.start();
            ObjectAnimator animatorBottom = ObjectAnimator.ofFloat(bottom, "translationY", 0f);
            animatorBottom.start();
        }
    }


    /**
     * 在容器中央显示礼物图标，放大后飞向 view 的中心并消失
     * @param container  父view
     * @param view 目标view
     */
    public void showGiftFlyAnimation(RelativeLayout container,TextView view, final int toX, final int toyY){
        ImageView giftImageView = new ImageView(context);
        giftImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        giftImageView.setAdjustViewBounds(true);
        giftImageView.setImageResource(R.mipmap.ys_icon_gift);
        // The icon is a square one quarter of the content height on a side, centred in the
        // container.
        int length = DialogSizer.getInstance().getContentHeight()/4;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(length,length);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.height = length;
        params.width = length;
        giftImageView.setLayoutParams(params);
        container.addView(giftImageView);
        // Posting defers the flight until the container has laid out the new image, so its window
        // position can be read.
        container.post(new GiftFlyTask(this,view,giftImageView,length,container));
    }

    private class GiftFlyTask implements Runnable{
        final TextView textView ;
        final ImageView giftView;
        final int size;
        final RelativeLayout container;
        GiftFlyTask(RoomAnimator ignored,TextView view,ImageView imageView,int length
                , RelativeLayout container){
            textView = view;
            giftView = imageView;
            this.size = length;
            this.container = container ;
        }

        @Override
        public void run() {
            int [] textLocation=new int[2];
            textView.getLocationInWindow(textLocation);
            float x = textLocation[0] + textView.getWidth()/2;
            float y = textLocation[1] + textView.getHeight()/2;
            int [] giftLocation=new int[2];
            giftView.getLocationInWindow(giftLocation);

            // The offsets move the gift's centre onto the text view's centre. For a text view at
            // (300, 100) sized 80 by 40 and a gift at (200, 400) of size 100, x = 340 and y = 120,
            // so the offsets are 90 and -330.
            float tx = x - (giftLocation[0] + size/2);
            float ty = y - (giftLocation[1] + size/2);
            ObjectAnimator giftScaleXUp = ObjectAnimator.ofFloat(giftView, "scaleX", 1f, 2.0f);//横向放大
            ObjectAnimator giftScaleYUp = ObjectAnimator.ofFloat(giftView, "scaleY", 1f, 2.0f);//纵向放大
            ObjectAnimator giftScaleXDown = ObjectAnimator.ofFloat(giftView, "scaleX", 2.0f, 0f);//横向缩小
            ObjectAnimator giftScaleYDown = ObjectAnimator.ofFloat(giftView, "scaleY", 2.0f, 0f);//纵向缩小
            ObjectAnimator giftTranslationX = ObjectAnimator.ofFloat(giftView,"translationX",0,tx);
            ObjectAnimator giftTranslationY = ObjectAnimator.ofFloat(giftView,"translationY",0,ty);
            AnimatorSet giftAnimatorSetUp = new AnimatorSet();
            giftAnimatorSetUp.play(giftScaleXUp).with(giftScaleYUp);
            giftAnimatorSetUp.setDuration(1000);
            AnimatorSet giftAnimatorSetDown = new AnimatorSet();
            giftAnimatorSetDown.playTogether(giftScaleXDown,giftScaleYDown,giftTranslationX,giftTranslationY);
            giftAnimatorSetDown.setDuration(1500);
            AnimatorSet animatorSet = new AnimatorSet();
            // The flight has two stages: one second growing from 1x to 2x, then 1.5 seconds
            // shrinking to nothing while moving to the target.
            animatorSet.play(giftAnimatorSetUp).before(giftAnimatorSetDown);
            animatorSet.start();
            animatorSet.addListener(new GiftFlyEndListener(this));
        }

        class GiftFlyEndListener extends AnimatorListenerAdapter{
            final GiftFlyTask owner;
            GiftFlyEndListener(GiftFlyTask owner){
                this.owner = owner ;
            }
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // Removing the finished image keeps gift views from piling up in the container.
                owner.giftView.clearAnimation();
                owner.giftView.setVisibility(View.GONE);
                owner.container.removeView(owner.giftView);
            }
        }
    }

}
