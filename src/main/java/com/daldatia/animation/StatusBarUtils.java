/*
 * Colors the status bar and chooses light or dark icons to match. On API 21 and later, the real
 * status bar color is set; icon shade uses the API 23 light-status-bar flag, or vendor reflection
 * for MIUI and Flyme on API 21–22. On API 19–20, the status bar is made translucent, the content
 * is padded down, and a colored view with a fixed id is placed at the top of the decor view; later
 * calls reuse that view.
 */
package com.daldatia.animation;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.graphics.ColorUtils;

import com.daldatia.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils {

    /**
     * This id lets later calls find the view they inserted and recolor it instead of adding
     * another.
     */
    private final static int fakeStatusBarId = R.id.fake_status_bar_view;

    /**
     * Reads the platform dimension "status_bar_height" in pixels; returns 0 when it is absent or
     * the lookup throws.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 根据颜色亮度确定状态栏图标颜色(亮色/暗色)
     *
     * @param color 颜色值
     * @return 是否为暗色
     */
    public static boolean isDarkColor(int color) {
        // Luminance ranges from 0 for black to 1 for white; anything below 0.5 counts as dark.
        return ColorUtils.calculateLuminance(color) < 0.5;
    }

    /**
     * 设置Activity状态栏背景色，同时确定状态栏字体颜色
     *
     * @param context activity
     * @param color   颜色值
     */
    public static void setActivityStatusBarColor(Context context, int color) {
        if (context instanceof Activity) {
            applyStatusBarColor(((Activity) context).getWindow(), color);
        }
    }

    public static void applyStatusBarColor(Window window, int color) {
        int currVersion = android.os.Build.VERSION.SDK_INT;
        if (currVersion >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // the translucent flags cleared.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(color);
            // A light background gets dark icons and a dark background gets light ones.
            setDarkStatusIcon(window, !isDarkColor(color));
        } else if (currVersion >= Build.VERSION_CODES.KITKAT) {
            // Blending with transparent black halves every channel, including alpha: opaque
            // 0xFFFF0000 becomes 0x7F7F0000.
            int fakeColor = ColorUtils.blendARGB(0, color, 0.5f);
            addFakeStatusBar(window, fakeColor, false);
        }
    }

    /**
     * With fullScreen true, the content gets no top padding and runs under the bar; otherwise it
     * is padded by the status bar height.
     */
    public static void addFakeStatusBar(Window window, int fakeColor, boolean fullScreen) {
        Context context = window.getContext();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        View contentView = decorView.findViewById(android.R.id.content);
        if (contentView != null) {
            contentView.setPadding(0, fullScreen ? 0 : getStatusBarHeight(context), 0, 0);
        }
        View fakeStatusView = decorView.findViewById(fakeStatusBarId);
        if (fakeStatusView != null) {
            fakeStatusView.setBackgroundColor(fakeColor);
            // Only a GONE view is shown again; an INVISIBLE one stays invisible while still being
            // recolored.
            if (fakeStatusView.getVisibility() == View.GONE) {
                fakeStatusView.setVisibility(View.VISIBLE);
            }
        } else {
            View statusBarView = new View(context);
            // The decor view is a FrameLayout, so these params pin the view to the top at full
            // width and status-bar height.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(context));
            statusBarView.setLayoutParams(lp);
            statusBarView.setBackgroundColor(fakeColor);
            statusBarView.setId(fakeStatusBarId);
            decorView.addView(statusBarView);
        }
    }

    /**
     * Reads the static bit from MEIZU_FLAG_DARK_STATUS_BAR_ICON, sets or clears it in meizuFlags
     * of the window attributes, and reapplies them. Where these fields do not exist, the
     * reflection exception is only logged.
     */
    private static void setFlymeDarkIcon(Window window, boolean dark) {
        if (window == null) {
            return;
        }
        try {
            WindowManager.LayoutParams lp = window.getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");
            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            if (dark) {
                value |= bit;
            } else {
                value &= ~bit;
            }
            meizuFlags.setInt(lp, value);
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setMiuiDarkIcon(Window window, boolean dark) {
        try {
            Class<?> clazz = window.getClass();
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The mask argument is darkModeFlag, so only that bit changes: it is set for dark
            // icons and cleared otherwise.
            extraFlagField.invoke(window, dark ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setDarkStatusIcon(Window window, boolean dark) {
        int currVersion = Build.VERSION.SDK_INT;
        // From API 23, the light-status-bar bit is toggled while the other visibility bits are
        // kept. On API 21–22, only MIUI and Flyme are handled, and every other ROM is left
        // unchanged.
        if (currVersion >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            int vis = decorView.getSystemUiVisibility();
            if (dark) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(vis);
        } else if (currVersion >= Build.VERSION_CODES.LOLLIPOP) {
            switch (RomType.getRomType()) {
                case MIUI:
                    setMiuiDarkIcon(window, dark);
                    break;
                case Flyme:
                    setFlymeDarkIcon(window, dark);
                    break;
                default:
                    break;
            }
        }
    }
}
