/*
 * A frame-layout overlay that shows either an enter-fullscreen or an exit-fullscreen button over a
 * video, plus a loading image view. The constructor inflates the layout, wires both buttons to
 * onClick, loads an animated GIF into the loading view and starts a five-second hide timer.
 * toggleControls reads the current button's visibility and slides it in or out; each show restarts
 * the timer, and when the timer finishes the button slides out. setFullScreen records the mode
 * that animateButtons branches on, tells the listener, and swaps which button is visible.
 * showPauseButton and hideLoading set the playing flag that the Glide listener reads.
 */
package com.daldatia.view.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.daldatia.R;
import com.daldatia.listener.OnPanelToggleListener;
import com.ralvovo.util.ScreenHelper;

public class CHFullScreenVideoController extends FrameLayout implements View.OnClickListener {
    private ImageView fullScreenButton, exitFullScreenButton;
    private CountDownTimer hideTimer;
    /**
     * Chooses which button animateButtons and toggleControls act on: the exit button when true,
     * the enter button when false.
     */
    private boolean fullScreen;
    final private ImageView loadingView;
    /**
     * True after showPauseButton and false after hideLoading; the Glide listener reads it to
     * decide whether the loaded GIF may replace the loading view's image.
     */
    private boolean playing;
    private float slideDistance;
    private OnPanelToggleListener listener;

    /**
     * The exit button slides up out of view (negative translationY) and the enter button slides
     * down (positive). Showing makes the button visible when the animation starts, and hiding sets
     * it to GONE only when the animation ends. As a result, toggleControls still sees a hiding
     * button as visible until its slide has finished. No duration is set, so the animator's
     * default applies.
     */
    private void animateButtons(boolean show) {
        if (fullScreen) {
            if (show) {
                ObjectAnimator buttonHideAnimator = ObjectAnimator.ofFloat(exitFullScreenButton, "translationY", -slideDistance, 0f);
                buttonHideAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        exitFullScreenButton.setVisibility(View.VISIBLE);
                        exitFullScreenButton.clearAnimation();
                    }
                });
                buttonHideAnimator.start();
                // Showing restarts the countdown, so the button slides out again five seconds
                // after it last appeared.
                resetHideTimer();
            } else {
                ObjectAnimator buttonHideAnimator = ObjectAnimator.ofFloat(exitFullScreenButton, "translationY", 0f, -slideDistance);
                buttonHideAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        exitFullScreenButton.setVisibility(View.GONE);
                    }
                });
                buttonHideAnimator.start();
            }
        } else {
            if (show) {
                ObjectAnimator fullScreenButtonHideAnimator = ObjectAnimator.ofFloat(fullScreenButton, "translationY", slideDistance, 0f);
                fullScreenButtonHideAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        fullScreenButton.setVisibility(View.VISIBLE);
                        fullScreenButton.clearAnimation();
                    }
                });
                fullScreenButtonHideAnimator.start();
                resetHideTimer();
            } else {
                ObjectAnimator fullScreenButtonHideAnimator = ObjectAnimator.ofFloat(fullScreenButton, "translationY", 0f, slideDistance);
                fullScreenButtonHideAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        fullScreenButton.setVisibility(View.GONE);
                    }
                });
                fullScreenButtonHideAnimator.start();
            }
        }
    }

    public void hideLoading() {
        if (loadingView != null) {
            playing = false;
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until startHideTimer has created the timer. Cancel followed by start restarts
     * the full five seconds.
     */
    public void resetHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer.start();
        }
    }

    /**
     * playing is set before the image is swapped, so if the GIF finishes loading later, the Glide
     * listener blocks it and the pause icon stays.
     */
    public void showPauseButton() {
        if (loadingView != null) {
            playing = true;
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setImageResource(R.drawable.icon_mp4_pause);
        }
    }

    /**
     * A GONE button counts as hidden and is shown; any other state hides it, including a button
     * that is partway through sliding out.
     */
    public void toggleControls() {
        if (fullScreen) {
            animateButtons(exitFullScreenButton.getVisibility() == GONE);
        } else {
            animateButtons(fullScreenButton.getVisibility() == GONE);
        }
    }

    /**
     * The timer is created only once; later calls do nothing, and restarting it is left to
     * resetHideTimer. The one-second ticks are ignored, and only onFinish acts.
     */
    public void startHideTimer() {
        if (hideTimer == null) {
            hideTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    animateButtons(false);
                }
            }.start();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.video_fullscreen) {
            setFullScreen(true);
        } else if (id == R.id.video_exit_fullscreen) {
            setFullScreen(false);
        }
    }

    /**
     * The listener is notified first, then the buttons are swapped at once without animation. The
     * null checks matter only if the layout lacks the button ids.
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        if (listener != null) {
            listener.onToggled(fullScreen);
        }
        if (exitFullScreenButton != null) {
            exitFullScreenButton.setVisibility(fullScreen ? VISIBLE : GONE);
        }
        if (fullScreenButton != null) {
            fullScreenButton.setVisibility(fullScreen ? GONE : VISIBLE);
        }
    }

    public void setListener(OnPanelToggleListener listener) {
        this.listener = listener;
    }

    public CHFullScreenVideoController(Context context) {
        this(context, null);
    }

    public CHFullScreenVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CHFullScreenVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_fullscreen_video_controller_ch, this, true);

        loadingView = findViewById(R.id.video_loading);
        fullScreenButton = findViewById(R.id.video_fullscreen);
        exitFullScreenButton = findViewById(R.id.video_exit_fullscreen);

        fullScreenButton.setOnClickListener(this);
        exitFullScreenButton.setOnClickListener(this);

        // The GIF is requested asynchronously, so it may arrive after showPauseButton has already
        // set the pause icon.
        Glide.with(this)
                .asGif()
                .load(R.drawable.icon_mp4)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide's normal path.
                        return false;
                    }

                    // once the pause icon is shown, keep the loading GIF from replacing it
                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        return playing;
                    }
                })
                .into(loadingView);

        // The distance each button travels when sliding in or out.
        slideDistance = ScreenHelper.getInstance().dpToPx(getResources().getDimension(R.dimen.dp_35));

        // The buttons start visible and slide out five seconds after construction unless the timer
        // is reset.
        startHideTimer();
    }
}
