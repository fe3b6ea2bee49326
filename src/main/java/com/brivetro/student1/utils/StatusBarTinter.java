/*
 * Styles an activity's system status and navigation bars: it colors them, makes them transparent
 * with colored views behind them, or hides them for immersive full screen. Callers take a
 * ColorBuilder or LightModeBuilder from the static factories, set values and call
 * create(activity). The private constructor stores the builder and a mode number, and apply()
 * dispatches on that mode to one styling method. The coloring methods branch on API level:
 * Lollipop and later set window bar colors and system UI flags, while KitKat sets translucent
 * window flags and adds colored Views, sized from platform dimens, to the decor view. Below
 * KitKat, apply() changes nothing.
 */
package com.brivetro.student1.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 状态栏辅助类
 */
public class StatusBarTinter {

    /**
     * Set to 1 when built from ColorBuilder and to 5 when built from LightModeBuilder; apply()
     * dispatches on this value.
     */
    private int mode;
    private Activity activity;

    private ColorBuilder colorBuilder;
    private ColorBarParams colorParams;
    private NavTranslucentParams lightParams;
    private StatusColorParams navParams;

    private LightModeBuilder lightModeBuilder;

    /**
     * The constructors are private, so instances come only from the builders' create methods.
     */
    private StatusBarTinter(Activity activity, ColorBuilder builder){
        this.activity=activity;
        mode=1;
        colorBuilder=builder;
    }

    private StatusBarTinter(Activity activity, LightModeBuilder builder){
        this.activity=activity;
        mode=5;
        lightModeBuilder=builder;
    }

    /**
     * Colors the status bar (and optionally the navigation bar).
     * Lollipop and above set the bar colors directly; KitKat uses translucent bars with colored views.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void applyKitKatColors(int statusColor,int statusAlpha,boolean hasNavBar,int navColor,int navAlpha){

        // Alpha is clamped to 0..255 before use; a value of 0 means the color is used unchanged.
        int statusBarAlpha = clampAlpha(statusAlpha);

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){

            Window window = activity.getWindow();
            // On Lollipop and later the window must draw the system bar backgrounds and must not
            // be translucent; otherwise setStatusBarColor has no visible effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            if(statusBarAlpha!=0){
                // blendColor darkens the color toward black by the alpha and returns it fully
                // opaque.
                statusColor = blendColor(statusColor,statusBarAlpha);
            }

            window.setStatusBarColor(statusColor);

            // This branch relies on the flag alone and does not call hasNavBar(activity), unlike
            // the KitKat branch below.
            if(hasNavBar){
                int navBarAlpha = clampAlpha(navAlpha);

                if(navBarAlpha!=0){
                    navColor = blendColor(navColor,navBarAlpha);
                }

                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.setNavigationBarColor(navColor);
            }
        }else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){

            Window window = activity.getWindow();
            // KitKat cannot color the bar directly, so the bar is made translucent and a colored
            // View of status bar height is added on top of the decor view.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            if(statusBarAlpha!=0){
                statusColor = blendColor(statusColor,statusBarAlpha);
            }

            ViewGroup view = (ViewGroup) window.getDecorView();
            view.addView(createStatusBarView(activity,statusColor));

            if(hasNavBar && hasNavBar(activity)){

                int navBarAlpha = clampAlpha(navAlpha);

                if (navBarAlpha!=0){
                    navColor = blendColor(navColor,navBarAlpha);
                }

                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                view.addView(createNavBarView(activity,navColor));
            }

            // Sets fitsSystemWindows on the content's child layouts so they are padded below the
            // translucent bars instead of being drawn under them.
            adjustContentPadding(activity,true);
        }
    }

    /**
     * Draws colored views behind transparent bars and lays the content out under them.
     * KitKat and above use this.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void applyTransparentBars(int statusColor,int statusAlpha,boolean hasNavBar,int navColor,int navAlpha){

        int statusBarAlpha = clampAlpha(statusAlpha);
        int flag;

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            Window window = activity.getWindow();
            ViewGroup view = (ViewGroup) window.getDecorView();
            // Makes the system status bar fully transparent so that the view added at index 0
            // shows through behind it.
            window.setStatusBarColor(0);

            if(statusBarAlpha!=0){
                statusColor = blendColor(statusColor,statusBarAlpha);
            }

            // Index 0 places the colored view first among the decor view's children, beneath the
            // content drawn after it.
            view.addView(createStatusBarView(activity,statusColor),0);
            // LAYOUT_FULLSCREEN lets content extend under the status bar, and LAYOUT_STABLE keeps
            // the reported insets fixed when the bars show or hide.
            flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

            if(hasNavBar && hasNavBar(activity)){
                window.setNavigationBarColor(0);

                int navBarAlpha = clampAlpha(navAlpha);

                if(navBarAlpha!=0){
                    navColor = blendColor(navColor,navBarAlpha);
                }

                // Index 1 puts the navigation view right after the status view, still below the
                // content.
                view.addView(createNavBarView(activity,navColor),1);
                flag = flag | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            }

            view.setSystemUiVisibility(flag);
        }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){

            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup view = (ViewGroup) window.getDecorView();

            if(statusBarAlpha!=0){
                statusColor = blendColor(statusColor,statusBarAlpha);
            }

            // Unlike applyKitKatColors, this path does not adjust the content padding, so the
            // content lays out under the translucent bars.
            view.addView(createStatusBarView(activity,statusColor),0);

            if(hasNavBar && hasNavBar(activity)){
                int navBarAlpha = clampAlpha(navAlpha);

                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

                if(navBarAlpha!=0){
                    navColor = blendColor(navColor,navBarAlpha);
                }

                view.addView(createNavBarView(activity,navColor),1);
            }
        }
    }

    /**
     * Android Kitkat and its upper-level use this
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void applyColorBars(int statusColor,int statusAlpha,boolean hasNavBar,int navColor,int navAlpha){

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            Window window = activity.getWindow();
            View view = window.getDecorView();
            // Here alpha becomes the color's own alpha channel, giving a see-through bar rather
            // than blendColor's darkened opaque color. For example, 0xFF3366CC with alpha 128
            // becomes 0x803366CC. A color of 0 stays fully transparent whatever the alpha.
            window.setStatusBarColor(statusColor==0?0:Color.argb(clampAlpha(statusAlpha),Color.red(statusColor), Color.green(statusColor),Color.blue(statusColor)));
            int flag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

            // On this path the nav bar is colored whenever the flag is set, without checking
            // hasNavBar(activity).
            if(hasNavBar){
                flag = flag | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                window.setNavigationBarColor(navColor==0?0:Color.argb(clampAlpha(navAlpha),Color.red(navColor),
                        Color.green(navColor),Color.blue(navColor)));
            }

            view.setSystemUiVisibility(flag);

        }else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            Window window = this.activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup view = (ViewGroup) window.getDecorView();
            // The status view is appended after the existing decor children, so it draws above
            // them.
            view.addView(createStatusBarView(this.activity,statusColor==0?0:Color.argb(clampAlpha(statusAlpha),Color.red(statusColor),
                    Color.green(statusColor),Color.blue(statusColor))));

            if(hasNavBar && hasNavBar(activity)){
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                view.addView(createNavBarView(this.activity,navColor==0?0:Color.argb(clampAlpha(navAlpha),Color.red(navColor),
                        Color.green(navColor),Color.blue(navColor))));
            }

        }
    }

    // Immersive full screen (KitKat or above); true also hides the navigation bar
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setLightStatusBar(boolean withLightStatusBar){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            // IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again, and
            // FULLSCREEN hides the status bar.
            int systemUiFlags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;

            if(!withLightStatusBar){
                // Without the navigation-hiding flags only the status bar is hidden, and the
                // navigation bar stays visible.
                systemUiFlags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(systemUiFlags);
        }
    }

    /**
     * Nothing changes on screen until this is called; it dispatches on mode.
     */
    public void apply(){
        if(mode == 1){
            applyKitKatColors(colorBuilder.statusColor, colorBuilder.navColor, colorBuilder.navBarEnabled, colorBuilder.statusAlpha, colorBuilder.navAlpha);
        }else if(mode == 2){
            applyColorBars(colorParams.statusColor, colorParams.navColor, colorParams.navLight, colorParams.statusAlpha, colorParams.navAlpha);
        }else if(mode == 3){
            applyColorBars(0, 0, lightParams.translucent, 0, 0);
        }else if(mode == 4){
            applyTransparentBars(navParams.statusColor, navParams.navColor, navParams.navLight, navParams.statusAlpha, navParams.navAlpha);
        }else if(mode == 5){
            setLightStatusBar(lightModeBuilder.lightMode);
        }
    }

    /**
     * Builds a tinter in mode 1, which colors the bars through applyKitKatColors.
     */
    public static class ColorBuilder{

        /**
         * Only statusColor and navBarEnabled have setters, so navColor, statusAlpha and navAlpha
         * stay 0.
         */
        private int statusColor;
        private int navColor;

        private boolean navBarEnabled;

        private int statusAlpha;
        private int navAlpha;

        public ColorBuilder setStatusColor(int color){
            statusColor = color;
            return this;
        }

        public ColorBuilder setNavBarEnabled(boolean enable){
            this.navBarEnabled = enable;
            return this;
        }

        public StatusBarTinter create(Activity activity){
            return new StatusBarTinter(activity,this);
        }
    }

    public static class ColorBarParams{
        private int statusColor;
        private int navColor;
        private boolean navLight;
        private int statusAlpha;
        private int navAlpha;
    }

    public static class NavTranslucentParams{
        private boolean translucent;
    }

    /**
     * Builds a tinter in mode 5, which hides the bars through setLightStatusBar.
     */
    public static class LightModeBuilder{

        private boolean lightMode;

        public LightModeBuilder setLightMode(boolean lightMode){
            this.lightMode = lightMode;
            return this;
        }

        public StatusBarTinter create(Activity activity){
            return new StatusBarTinter(activity, this);
        }
    }

    public static ColorBuilder colorBuilder() {
        return new ColorBuilder();
    }

    public static LightModeBuilder lightModeBuilder() {
        return new LightModeBuilder();
    }

    public static class StatusColorParams{
        private int statusColor;
        private int navColor;
        private boolean navLight;
        private int statusAlpha;
        private int navAlpha;
    }

    /**
     * 获取颜色值
     * @param fromColor 原来的颜色
     * @param alpha 透明值
     */
    private int blendColor(int fromColor,int alpha){
        // a is the fraction of each channel that is kept: alpha 0 keeps the color as it is, and
        // 255 turns it black.
        float a = 1-alpha/255.0F;

        // The source alpha byte is dropped; only red, green and blue are scaled.
        int fromRed = fromColor >> 16 & 0xFF;
        int fromGreen = fromColor >> 8 & 0xFF;
        int fromBlue = fromColor & 0xFF;

        // Adding 0.5 before the int cast rounds to the nearest value. For example, 0xFF4080C0 with
        // alpha 102 gives a = 0.6, so 64 becomes 38, 128 becomes 77 and 192 becomes 115, returned
        // as 0xFF264D73.
        fromRed = (int) (fromRed*a + 0.5);
        fromGreen = (int) (fromGreen*a+0.5);
        fromBlue = (int) (fromBlue*a+0.5);

        // The alpha byte is forced to 0xFF, so the result is always opaque.
        return 0xFF<<24 | fromRed <<16 | fromGreen<<8 | fromBlue;

    }

    private int clampAlpha(int alpha){
        // Clamps into 0..255: for example, 300 becomes 255 and -5 becomes 0.
        return alpha>255?255:(alpha<0?0:alpha);
    }

    /**
     * 判断有没有导航栏
     */
    private boolean hasNavBar(Activity activity) {
        WindowManager windowManager = activity.getWindowManager();
        Display d = windowManager.getDefaultDisplay();

        DisplayMetrics realDisplayMetrics = new DisplayMetrics();

        // getRealMetrics gives the full display size while getMetrics gives the area left for the
        // app, so any gap means a nav bar takes space. Below JELLY_BEAN_MR1 the real metrics stay
        // zero and the method returns false.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            d.getRealMetrics(realDisplayMetrics);

        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        d.getMetrics(displayMetrics);

        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        // Width is checked as well as height, so a nav bar placed on the side of the screen is
        // also detected.
        return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
    }

    /**
     * 调整Padding
     */
    private void adjustContentPadding(Activity activity, boolean padding){

        ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);

        // Only direct children of android.R.id.content are changed, and only those that are
        // ViewGroups.
        for (int i=0;i<viewGroup.getChildCount();i++){
            View childAt = viewGroup.getChildAt(i);
            if(childAt instanceof ViewGroup){
                // setClipToPadding follows the same flag, so children are clipped inside the
                // padding that fitsSystemWindows adds.
                childAt.setFitsSystemWindows(padding);
                ((ViewGroup) childAt).setClipToPadding(padding);
            }
        }
    }

    /**
     * 创建状态栏
     */
    private View createStatusBarView(Context context, int color){
        View view = new View(context);

        // The width fills the parent and the height is the platform status bar height, so the view
        // covers exactly the status bar area.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(context));

        // TOP gravity keeps the view at the top of the decor view; createNavBarView uses BOTTOM
        // for the navigation bar.
        params.gravity = Gravity.TOP;
        view.setLayoutParams(params);
        view.setBackgroundColor(color);

        return view;
    }

    /**
     * 创建导航栏
     */
    private View createNavBarView(Context context, int color){
        View view = new View(context);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getNavBarHeight(context));

        params.gravity = Gravity.BOTTOM;
        view.setLayoutParams(params);
        view.setBackgroundColor(color);
        return view;
    }

    /**
     * 获得状态栏高度
     */
    private int getStatusBarHeight(Context context){
        Resources resources = context.getResources();
        // Looks up the platform dimen by name in the "android" package. If that name does not
        // exist, getIdentifier returns 0 and getDimensionPixelSize throws
        // Resources.NotFoundException.
        return resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height","dimen","android"));
    }

    /**
     * 获得导航栏高度
     */
    private int getNavBarHeight(Context context){
        Resources resources = context.getResources();
        // Uses the same lookup for navigation_bar_height. The callers on KitKat check hasNavBar
        // before they create the view.
        return resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height","dimen","android"));
    }
}
