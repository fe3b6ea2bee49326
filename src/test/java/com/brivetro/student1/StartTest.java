/*
 * Checks where the launch screen sends each new start: first the guide, then the privacy
 * agreement, and the login screen once the agreement and its versions are stored in the Sp_1
 * preferences.
 */
package com.brivetro.student1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.brivetro.student1.activity.BaseActivity;
import com.brivetro.student1.activity.GuideActivity;
import com.brivetro.student1.activity.LoginActivity;
import com.brivetro.student1.activity.PrivacyActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.utils.SharedPrefsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The launch screen routes to the guide, the privacy agreement or the login screen as its flags say. */
public class StartTest extends AppTest {

    private Intent launch() {
        // Each call builds and sets up a new launch screen and returns the intent it started, so
        // each later call sees the preferences left by earlier ones.
        return nextStarted(Robolectric.buildActivity(BaseActivity.class).setup().get());
    }

    @Test
    public void firstRunShowsGuideThenPrivacyThenLogin() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertEquals(GuideActivity.class.getName(), launch().getComponent().getClassName());
        // the version is stored now: next start asks for the agreement
        assertEquals(PrivacyActivity.class.getName(), launch().getComponent().getClassName());
        // These three values mark the agreement as accepted at version 1, which lets the next
        // launch go straight to login.
        SharedPrefsHelper prefs = new SharedPrefsHelper(RuntimeEnvironment.getApplication(), "Sp_1");
        prefs.putBoolean("is_privacy_agree", true);
        prefs.putString("last_agreement_version", "1");
        prefs.putString("last_privacy_version", "1");
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
    }
}
