/*
 * Sets up a full-size overlay on the content view, applies a saved window brightness and an
 * optional tint, and shows short-lived network and reconnect views on top. onStart calls
 * initOverlay, which caches the content root and the layout params that showNetworkView and
 * setReconnectVisible reuse. onStop removes every view added there, so each start builds fresh
 * ones. A five-second countdown removes the network view, and getResources pins the font scale.
 */
package com.daldatia.base;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.SkinAppCompatDelegateImpl;

import gardavex.room.CHRoomInterface;

import com.daldatia.R;
import com.quabetra.util.SharedPrefs;
import com.ralvovo.util.ScreenHelper;

/**
 * 控制亮暗表类
 */
public class BaseActivity extends AppCompatActivity {

    private ViewGroup contentRoot;            //content view
    private CountDownTimer hideTimer;         //网络提示隐藏定时器
    private AnimationDrawable networkAnimation;
    private View networkView;
    private View reconnectView;
    /**
     * True while reconnectView is not attached, so repeated show requests add it only once.
     */
    private boolean reconnectShown = true;
    public View contentOverlay;
    private WindowManager.LayoutParams overlayParams;

    /**
     * Inflates lazily. Hiding removes the view and discards it, so the next show inflates a new
     * one. Before initOverlay runs, contentRoot is null and nothing is added.
     */
    public void setReconnectVisible(boolean visible) {
        if (reconnectView == null) {
            reconnectView = getLayoutInflater().inflate(R.layout.layout_reconnect, null, false);
        }

        if (contentRoot != null && reconnectView != null) {
            if (visible) {
                if (reconnectShown) {
                    contentRoot.addView(reconnectView, overlayParams);
                    reconnectShown = false;
                }
            } else {
                contentRoot.removeView(reconnectView);
                reconnectView = null;
                reconnectShown = true;
            }
        }
    }

    /**
     * Falls back to 40 when the system setting can't be read.
     */
    public int getScreenBrightness(Context context){
        ContentResolver contentResolver = context.getContentResolver();
        int defVal = 40;
        try {
            return Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
            return defVal;
        }
    }

    /**
     * Runs on every onStart, and onStop removes the overlay, so each visible period has one
     * overlay.
     */
    protected void initOverlay() {
        contentRoot = (ViewGroup) findViewById(android.R.id.content);

        contentOverlay = new FrameLayout(this);       //初始化蒙版
        contentOverlay.setBackgroundColor(Color.TRANSPARENT);          //默认是透明的

        overlayParams = new WindowManager.LayoutParams();                   //布局参数和内容控制
        overlayParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;          //不拦截焦点和触摸事件
        overlayParams.width = WindowManager.LayoutParams.MATCH_PARENT;            //蒙版覆盖整个activity
        overlayParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        contentRoot.addView(contentOverlay, overlayParams);
    }

    @Override
    public AppCompatDelegate getDelegate() {
        return SkinAppCompatDelegateImpl.get(this,this);
    }

    /**
     * 禁止系统修改字体大小
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Rewrites the configuration only when needed: a system scale of 1.3 is reset to 1.0, so
        // text ignores the user's font size setting.
        if (resources != null && resources.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale=1.0f ;
            resources.updateConfiguration(configuration,resources.getDisplayMetrics() );
        }
        return resources;

    }

    public void cancelTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
        }
    }

    public void setScreenBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();//获取当前页面属性
        // Maps 0–255 onto the window's 0–1 scale: 128 gives about 0.502 and 255 gives 1.0. Only
        // this window changes, not the system setting.
        float f = Float.valueOf(brightness) * (1f / 255f);//将其他单位转化为float
        lp.screenBrightness = f ;//设置当前页面亮度值 1f为100%  0.1f为10%
        activity.getWindow().setAttributes(lp);//将设置好的亮度属性应用到当前页面
    }


    /**
     * Each call replaces any earlier view with a newly inflated one, which is the one the hide
     * timer removes.
     */
    public void showNetworkView() {
        // Stopping the old timer first keeps its onFinish from removing the replacement view
        // early.
        cancelTimer();
        if (networkAnimation != null) {
            networkAnimation.stop();
        }
        if (contentRoot != null && networkView != null) {
            contentRoot.removeView(networkView);
        }
        networkView = getLayoutInflater().inflate(R.layout.layout_network, null, false);
        ImageView networkIv = (ImageView) networkView.findViewById(R.id.iv_network);
        if (contentRoot != null) {
            contentRoot.addView(networkView, overlayParams);

            // The background must be an AnimationDrawable. The hide timer starts only when this
            // call starts the animation.
            networkAnimation = (AnimationDrawable) networkIv.getBackground();
            if (!networkAnimation.isRunning()) {
                networkAnimation.start();
                startHideTimer();
            }
        }
    }

    public void startHideTimer() {
        hideTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }
            @Override
            public void onFinish() {
                //弹窗到界面5秒消失
                if (networkAnimation != null) {
                    networkAnimation.stop();
                }
                if (contentRoot != null) {
                    // Removes the view that networkView holds at expiry, which is the latest one
                    // because each show cancels earlier timers.
                    contentRoot.removeView(networkView);
                }
            }
        };
        hideTimer.start();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null bundle means the system is recreating this activity, so it leaves the room
        // and closes instead of restoring. finish() only schedules closing, so the code after it
        // still runs.
        if (savedInstanceState != null) {
            CHRoomInterface.getInstance().leaveRoom();
            finish();
        }
        ScreenHelper.getInstance().setActivity(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelTimer();
    }

    @Override
    protected void onStart() {
        super.onStart();

        initOverlay();

        // If SaveScreen was never stored, the current system brightness is the default, so the
        // window starts out matching the system.
        boolean eyeOpenOrClose = (boolean) SharedPrefs.getPreference(this, "EyeData", "EyeOpenOrClose", false);

        int saveScreen = (int) SharedPrefs.getPreference(this, "EyeData", "SaveScreen", getScreenBrightness(this));

        if (eyeOpenOrClose) {
            // With the flag on, the overlay gets the fixed color parsed here instead of staying
            // transparent.
            contentOverlay.setBackgroundColor(Color.parseColor("#1AFFECB2"));
        }
        setScreenBrightness(this, saveScreen);

    }

    @Override
    protected void onStop() {
        super.onStop();

        if (contentRoot != null) {
            contentRoot.setClickable(true);

            // Needed because onStart adds a new overlay each time; without this removal the
            // overlays would pile up.
            contentRoot.removeView(contentOverlay);

            if(null != networkView){
                contentRoot.removeView(networkView);
            }

            // Resets state the same way a hide does, so the next show inflates and adds a fresh
            // view.
            if (null != reconnectView) {
                contentRoot.removeView(reconnectView);
                reconnectView = null;
                reconnectShown = true;
            }
        }
    }
}
