/*
 * Applies the same status bar setup as BaseActivity for fragments, acting on the host activity's
 * window and painting the TitleBar with the page background color.
 */
package com.beltemex.base;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.daldatia.animation.StatusBarSupport;
import com.daldatia.view.barview.TitleBar;
import com.quabetra.R;
import com.quabetra.util.CommonUtils;

public abstract class ImmersiveFragment extends Fragment {
    protected void applyImmersiveBar(TitleBar titleBar) {
        Activity activity = getActivity();
        // A detached fragment has no window, so it returns and leaves the title bar untouched.
        if (activity == null) {
            return;
        }
        int color = activity.getResources().getColor(R.color.pages_bg_color);
        boolean immersive = false;
        // The branches match BaseActivity's: translucent-only devices, then devices that can color
        // the bar; any other device leaves immersive false.
        if (StatusBarSupport.supportsTranslucentStatus() && !StatusBarSupport.supportsStatusBarColor()) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            immersive = true;
        } else if (StatusBarSupport.supportsStatusBarColor()) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

            if (CommonUtils.isColorDark(color)) {
                option |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }

            window.getDecorView().setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, added just above, lets this color show; it is
            // wangxiao_bg, while the title bar gets the page color.
            window.setStatusBarColor(activity.getResources().getColor(R.color.wangxiao_bg));
            immersive = true;
        }

        titleBar.setImmersive(immersive);
        titleBar.setBackgroundColor(color);
    }
}
