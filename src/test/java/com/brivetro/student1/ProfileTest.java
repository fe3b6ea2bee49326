package com.brivetro.student1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import java.time.Duration;

import com.brivetro.student1.activity.LoginActivity;
import com.brivetro.student1.activity.MainActivity;
import com.brivetro.student1.activity.PersonInfomationActivity;
import com.brivetro.student1.activity.SettingActivity;
import com.brivetro.student1.fragment.MineFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.Robolectric;

/** The profile overlay "我的" and the screens it opens. */
public class ProfileTest extends AppTest {

    /** A device where the app has all-files access (MainActivity and the tabs ask for it). */
    @Before
    public void grantStorage() {
        ShadowEnvironment.addExternalDir("sdcard");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                "android:manage_external_storage", Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    static MainActivity loggedIn() {
        LoginActivity login = LoginTest.typeAndLogin("student1", "123456");
        Intent intent = nextStarted(login);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Logs student1 in and waits for the login to hand over to the main screen. */
    static void login() {
        nextStarted(LoginTest.typeAndLogin("student1", "123456"));
    }

    @Test
    public void personalInfoShowsTheLoggedInStudent() {
        login();
        PersonInfomationActivity info = Robolectric.buildActivity(PersonInfomationActivity.class).setup().get();
        assertEquals("张小明", ((TextView) info.findViewById(R.id.name_text)).getText().toString());
        assertEquals("示例中学", ((TextView) info.findViewById(R.id.school_text)).getText().toString());
        assertEquals("一班", ((TextView) info.findViewById(R.id.class_text)).getText().toString());
    }

    @Test
    public void settingsSaysTheAppIsUpToDate() {
        login();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        setting.findViewById(R.id.update).performClick();
        assertEquals("已是最新版本了", ShadowToast.getTextOfLatestToast());
    }
}
