package com.brivetro.student1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brivetro.student1.activity.BaseActivity;
import com.brivetro.student1.activity.GuideActivity;
import com.brivetro.student1.activity.LoginActivity;
import com.brivetro.student1.activity.MainActivity;
import com.brivetro.student1.activity.PrivacyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start command (README): launches the program from BaseActivity against the stand-in backend,
 * follows the screens it opens and prints what each one shows: launch, guide (swiped to the last page,
 * start), privacy agreement (agree), login (student1 / 123456), main screen. Not part of the test run;
 * the last screen is also saved as target/last-screen.png, drawn by Robolectric's native graphics (its default
 * graphics draw nothing).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    static void print(Activity a) {
        System.out.println("== screen: " + a.getClass().getSimpleName());
        dump(a.getWindow().getDecorView());
    }

    static void dump(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("   " + v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /** Does what a user does on the screen to move on; the screen's own listeners do the rest. */
    static void act(Activity a) {
        if (a instanceof GuideActivity) {
            ViewPager pager = a.findViewById(R.id.guide_viewpager);
            for (int i = 1; i < 5; i++) {
                pager.setCurrentItem(i);
            }
            System.out.println("-> swipe to the last page, tap start");
            a.findViewById(R.id.guide_start_btn).performClick();
        } else if (a instanceof PrivacyActivity) {
            System.out.println("-> tap 同意");
            a.findViewById(R.id.btn_agree).performClick();
        } else if (a instanceof LoginActivity) {
            System.out.println("-> log in as student1 / 123456");
            ((EditText) a.findViewById(R.id.cet_username)).setText("student1");
            ((EditText) a.findViewById(R.id.et_pwd)).setText("123456");
            ((CheckBox) a.findViewById(R.id.cb_privacy_agree)).setChecked(true);
            a.findViewById(R.id.tv_login_btn).performClick();
        }
    }

    /** Waits until the screen has what it fetches on opening. */
    static void ready(Activity a) {
        if (a instanceof PrivacyActivity) {
            waitFor(() -> a.findViewById(R.id.btn_agree).hasOnClickListeners());
        }
    }

    @Test
    public void start() throws Exception {
        // a device where the app has all-files access (MainActivity asks for it)
        ShadowEnvironment.addExternalDir("sdcard");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                "android:manage_external_storage", Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        new MainScreenTest().device();
        Activity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
        while (!(screen instanceof MainActivity)) {
            ready(screen);
            print(screen);
            act(screen);
            Intent next = nextStarted(screen);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            System.out.println("-> opens " + cls.getSimpleName());
            screen = Robolectric.buildActivity(cls, next).setup().get();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        print(screen);
        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap png = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(png));
        try (FileOutputStream out = new FileOutputStream("target/last-screen.png")) {
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== last screen saved: target/last-screen.png");
    }
}
