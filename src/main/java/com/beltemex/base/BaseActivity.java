/*
 * Base for activities. On create it registers the activity with the SessionManager singleton and
 * finishes itself if it is being recreated from saved state. applyImmersiveBar sets up the status
 * bar to suit the device's capabilities and tells the given TitleBar whether content draws beneath
 * the bar. It then paints the title bar with the page background color.
 */
package com.beltemex.base;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.daldatia.animation.StatusBarSupport;
import com.daldatia.view.barview.TitleBar;
import com.quabetra.R;
import com.quabetra.util.CommonUtils;
import com.beltemex.sign.SessionManager;

public class BaseActivity extends AppCompatActivity {
    protected void applyImmersiveBar(TitleBar titleBar) {
        int color = getResources().getColor(R.color.pages_bg_color);
        boolean immersive = false;
        // Translucent-only devices get the translucent flag. Devices that can color the bar take
        // the second branch. Any other device leaves immersive false.
        if (StatusBarSupport.supportsTranslucentStatus() && !StatusBarSupport.supportsStatusBarColor()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            immersive = true;
        } else if (StatusBarSupport.supportsStatusBarColor()) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

            // Adds the light-status-bar flag when isColorDark reports true for the page background
            // color.
            if (CommonUtils.isColorDark(color)) {
                option |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }

            window.getDecorView().setSystemUiVisibility(option);
            // This flag must be set for setStatusBarColor to take effect. The bar gets
            // wangxiao_bg, not the page color used on the title bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.wangxiao_bg));
            immersive = true;
        }

        titleBar.setImmersive(immersive);
        titleBar.setBackgroundColor(color);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance finishes at once, yet super.onCreate has run and registration below
        // still happens.
        if (savedInstanceState != null) {
            finish();
        }
        SessionManager.getInstance().register(this);
    }
}
