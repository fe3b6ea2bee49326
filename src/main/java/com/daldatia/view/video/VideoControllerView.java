/*
 * Overlays a live video with a top bar, a full-screen toggle, a barrage layer, an mp3 icon and a
 * CHHandView, and slides the bar and toggle in and out. The constructor inflates the layout,
 * computes the slide distance and starts a five-second timer whose finish hides the bar. A tap
 * that reaches this view toggles the bar, and when it shows the bar it also restarts that timer.
 * Button clicks go through onClick, which reports return and full-screen changes to the
 * VideoControllerListener and flips barrage visibility locally. Barrage text is staged with
 * setmCurrentMessage and posted by sendBarrage, which only acts while the barrage layer is
 * visible, so text sent while the layer is GONE is dropped rather than queued.
 */
package com.daldatia.view.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import gardavex.bean.RoomUser;

import com.daldatia.R;
import com.daldatia.manage.LiveRoomObserver;
import com.daldatia.popup.LuckyDrawPopup;
import com.daldatia.popup.SignTimerPopup;
import com.daldatia.view.CHHandView;
import com.daldatia.view.barrage.Barrage;
import com.daldatia.view.barrage.BarrageView;
import com.quabetra.util.CommonUtils;
import com.ralvovo.util.ScreenHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Desc: Video controller.
 */
public class VideoControllerView extends FrameLayout implements View.OnClickListener {

    /**
     * Callbacks raised from onClick: close for the return button, and onFullScreenChanged with the
     * state after the toggle.
     */
    public interface VideoControllerListener {


        void onFullScreenChanged(boolean isFullScreen);

        void close();
    }

    // 控制栏容器
    private LinearLayout topBar;
    // 点赞容器
    private CHHandView handView;
    /**
     * 全屏按钮
     */
    private CheckBox fullScreenBox;
    // 返回按钮
    private CheckBox returnBox;


    // 弹幕开关按钮
    private ImageView barrageButton;
    // the mp3 icon
    private ImageView mp3Icon;

    /**
     * Mirrors whether the barrage layer is GONE; onClick passes it as the new visibility, so each
     * tap flips it.
     */
    private boolean barrageHidden = false;
    // 弹幕View
    private BarrageView barrageView;

    /**
     * Set by hideFullScreenButton and never cleared in this class; while true, the show and hide
     * animations leave fullScreenBox alone, so it stays GONE.
     */
    private boolean checkBoxHidden;


    /**
     * Created only once, by startHideTimer; setDownTimer cancels and restarts that same instance.
     */
    private CountDownTimer hideTimer;
    /**
     * The full-screen button toggles this before notifying the listener; setFullScreen only syncs
     * it and does not call the listener.
     */
    private boolean fullScreen = false;
    /**
     * 控制栏的高度
     */
    private float barHeight;

    // Listeners.
    private VideoControllerListener listener;
    /**
     * Returned from onTouchEvent: true keeps the gesture in this view, and false lets touches fall
     * through to views beneath.
     */
    private boolean intercept = true;//接触
    // 弹幕消息
    private String currentMessage = null;

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /**
     * 隐藏控制栏
     */
    private void hideControls() {
        // 创建控制栏隐藏动画
        ObjectAnimator barAnim = ObjectAnimator.ofFloat(topBar, "translationY", 0, -barHeight);
        // The bar becomes GONE only when the slide ends, so during the slide it still reads
        // VISIBLE.
        barAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // 结束时隐藏控制栏
                topBar.setVisibility(View.GONE);
            }


        });
        // 开始控制栏隐藏动画
        barAnim.start();
        // 如果全屏切换按钮没有被隐藏
        if (!checkBoxHidden) {
            // 创建全屏切换隐藏动画
            ObjectAnimator progAnim = ObjectAnimator.ofFloat(fullScreenBox, "translationY", 0, -barHeight);
            progAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // 结束时进行隐藏操作
                    fullScreenBox.setVisibility(GONE);
                }

            });
            // 开始动画
            progAnim.start();
        }

    }

    /**
     * Kept for the layout inflater, the emoji text built for barrages and the Glide load of the
     * mp3 GIF.
     */
    private Context context;

    public VideoControllerView(Context context) {
        this(context, null);
    }

    public VideoControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: initView must find the child views before the hide timer starts, because its
     * finish animates topBar, and before the click listeners are attached.
     */
    public VideoControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
        initBarHeight();
        setClickListeners();
    }

    private void initBarHeight() {
        // The slide distance for both bars comes from ScreenHelper.dpToPx applied to the dp_35
        // dimension. Starting the timer here hides the bar about five seconds after construction.
        barHeight = ScreenHelper.getInstance().dpToPx(getResources().getDimension(R.dimen.dp_35));
        startHideTimer();
    }

    private void setClickListeners() {
        // 绑定关闭按钮监听
        returnBox.setOnClickListener(this);
        // 绑定全屏切换监听
        fullScreenBox.setOnClickListener(this);
        // 绑定弹幕输入监听器
        barrageButton.setOnClickListener(this);
        // 绑定点赞按钮监听器
        handView.onHandClick(null);
    }

    /**
     * 初始化View
     */
    private void initView() {
        // 载入布局
        LayoutInflater.from(context).inflate(R.layout.layout_live_video_controller, this, true);
        // 控制栏容器
        topBar = (LinearLayout) findViewById(R.id.ll_home_top_retuen_num);
        // 返回按钮
        returnBox = (CheckBox) findViewById(R.id.iv_home_return);
        // 全屏切换按钮
        fullScreenBox = (CheckBox) findViewById(R.id.iv_quanping);
        // 弹幕开关按钮
        barrageButton = (ImageView) findViewById(R.id.iv_barrage);
        // the mp3 icon
        mp3Icon = (ImageView) findViewById(R.id.ys_iv_home_mp3);
        // 弹幕View
        barrageView = (BarrageView) findViewById(R.id.barrageView);
        // 点赞View
        handView = (CHHandView) findViewById(R.id.ys_hand_view);

        // 设置背景色
        setBackgroundColor(0);
        // 设置布局参数
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Reverses hideControls. It sets VISIBLE when the animation starts, so the bar is seen sliding
     * from -barHeight to 0, and fullScreenBox follows only while checkBoxHidden is false.
     */
    private void showControls() {
        ObjectAnimator barAnim = ObjectAnimator.ofFloat(topBar, "translationY", -barHeight, 0);
        barAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                topBar.setVisibility(View.VISIBLE);
                topBar.clearAnimation();
            }
        });
        barAnim.start();
        if (!checkBoxHidden) {
            ObjectAnimator progAnim = ObjectAnimator.ofFloat(fullScreenBox, "translationY", -barHeight, 0);
            progAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    fullScreenBox.setVisibility(VISIBLE);
                    fullScreenBox.clearAnimation();
                }
            });
            progAnim.start();
        }
    }

    public void updateHand(JSONObject message, int count) {
        if (null != handView) {
            handView.updateHandList(message, count);
        }
    }


    /**
     * 发送弹幕消息
     */
    public void sendBarrage() {
        // 如果弹幕View是显示状态
        if (barrageView.getVisibility() == View.VISIBLE) {
            // 添加消息
            barrageView.addBarrage(new Barrage(CommonUtils.buildEmojiText(context, currentMessage)));
        }
    }



    public String getmCurrentMessage() {
        return currentMessage;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**
     * 设置弹幕显示状态
     *
     * @param isBarrageVisibility 是否可见
     */
    public void setBarrageVisible(boolean isBarrageVisibility, Boolean isControlBarrageVisible) {
        // The button icon, the layer visibility and barrageHidden change together. The second flag
        // only shows or hides the toggle button; it is a Boolean that is unboxed, so it must not
        // be null.
        if (isBarrageVisibility) {
            barrageButton.setImageResource(R.mipmap.icon_open_danmu);
            barrageView.setVisibility(View.VISIBLE);
            barrageHidden = false;
        } else {
            barrageButton.setImageResource(R.mipmap.icon_close_danmu);
            barrageView.setVisibility(View.GONE);
            barrageHidden = true;
        }
        if (isControlBarrageVisible) {
            barrageButton.setVisibility(View.VISIBLE);
        } else {
            barrageButton.setVisibility(View.GONE);
        }
    }

    public void setIntercept(boolean flag) {
        intercept = flag;
    }

    public void setOnVideoControllerListener(VideoControllerListener listener) {
        this.listener = listener;
    }

    /**
     * 设置mp3 animating.
     *
     * @param isStop Whether stop the animation.
     */
    public void setMp3Animating(boolean isStop) {
        // Expects the icon's drawable to be the GifDrawable that Glide puts there in
        // setMp3Visible; while no drawable is set, the call does nothing.
        com.bumptech.glide.load.resource.gif.GifDrawable animation = (com.bumptech.glide.load.resource.gif.GifDrawable) mp3Icon.getDrawable();
        if (animation != null) {
            if (isStop) {
                animation.stop();
            } else {
                animation.start();
            }
        }
    }

    public void setmCurrentMessage(String message) {
        currentMessage = message;
    }

    /**
     * Drops the staged text, so a later sendBarrage has no message, and removes the barrages
     * already on screen.
     */
    public void clearMessage() {
        currentMessage = null;
        barrageView.clearBarrages();
    }

    public void clearHand() {
        if (null != handView) {
            handView.refreshVisibility();
        }
    }

    /**
     * Hides the button at once, without animation.
     */
    public void hideFullScreenButton() {
        checkBoxHidden = true;
        if (null != fullScreenBox) {
            fullScreenBox.setVisibility(View.GONE);
        }
    }

    /**
     * Both directions start from a fixed offset, so showing an already visible bar makes it jump
     * up and slide down again.
     */
    public void setControlsVisible(boolean isVisible) {
        if (isVisible) {
            showControls();
        } else {
            hideControls();
        }

    }

    /**
     * Dispatches on the view id. For the barrage button, barrageHidden is passed as the new
     * visibility: a hidden layer (true) is shown and a shown one is hidden, while the button
     * itself stays visible.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 如果点击的是返回按钮，则触发监听的close方法
        if (id == R.id.iv_home_return) {
            if (null != listener) {
                listener.close();
            }
        // 如果点击的是全屏切换按钮，则改变窗口属性
        } else if (id == R.id.iv_quanping) {
            // Full-screen taps are ignored while either popup is showing or
            // LiveRoomObserver.videoInjecting is set, which leaves fullScreen unchanged and the
            // listener uncalled.
            if (SignTimerPopup.getInstance().isShowing() || LuckyDrawPopup.getInstance().isShowing() || LiveRoomObserver.videoInjecting) {
                return;
            }
            fullScreen = !fullScreen;
            // 触发监听
            if (null != listener) {
                listener.onFullScreenChanged(fullScreen);
            }
        } else if (id == R.id.iv_barrage) {
            //控制弹幕的显示状态
            setBarrageVisible(barrageHidden, true);
        }
    }

    /**
     * Keeps the ViewGroup default, so the child buttons still get their taps before onTouchEvent
     * runs here.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Only ACTION_DOWN toggles. A VISIBLE bar starts hiding, and because it stays VISIBLE until
     * the slide ends, a second tap in that time starts another hide. A GONE bar is shown and the
     * five-second countdown restarts, and INVISIBLE does nothing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 如果触发事件的类型是按下事件
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 如果控制栏完全可见，则隐藏控制栏
            if (topBar.getVisibility() == View.VISIBLE) {
                setControlsVisible(false);
                // 否则若控制栏完全隐藏，则展示控制栏
            } else if(topBar.getVisibility() == View.GONE) {
                setControlsVisible(true);
                setDownTimer(true);
            }

        }

        return intercept;
    }

    /**
     * 设置mp3可见性
     *
     * @param visible Whether visible.
     */
    public void setMp3Visible(boolean visible) {
        // Glide loads the GIF into mp3Icon each time it is shown; hiding only sets GONE and leaves
        // the drawable in place.
        if (visible) {
            mp3Icon.setVisibility(VISIBLE);
            com.bumptech.glide.Glide.with(context).asGif().load(R.drawable.icon_mp3).into(mp3Icon);
        } else {
            mp3Icon.setVisibility(GONE);
        }
    }

    /**
     * 开始隐藏计时器
     */
    public void startHideTimer() {
        // 重建计时器
        if (hideTimer == null) {
            // Counts 5000 ms with 1000 ms ticks, and only onFinish acts. Because the timer is
            // built only while the field is null, later calls do not restart it; setDownTimer does
            // that.
            hideTimer = new CountDownTimer(5000, 1000) {
                public void onTick(long millisUntilFinished) {

                }

                public void onFinish() {
                    // 隐藏控制栏
                    setControlsVisible(false);
                }
            }.start();
        }
    }

    public void updateHandUser(RoomUser user) {
        if (null != handView) {
            handView.refreshHandState(user);
        }
    }

    /**
     * Cancels any pending hide, and with flag true the same five-second countdown starts again
     * from the beginning. Before startHideTimer has run, this does nothing.
     */
    public void setDownTimer(boolean flag) {
        if (null != hideTimer) {
            hideTimer.cancel();
            if (flag) {
                hideTimer.start();
            }
        }
    }

    public void setDuration(int duration) {
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        formatter.format(new Date(duration));
    }
}
