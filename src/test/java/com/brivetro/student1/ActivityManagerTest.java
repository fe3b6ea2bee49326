package com.brivetro.student1;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.brivetro.student1.activity.GrammarActivity;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.utils.ActivityStack;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/** The session that ends when the app's last tracked screen is closed. */
public class ActivityManagerTest extends AppTest {

    /** The only screen recreated for a configuration change (a turn of the device): the user stays logged in. */
    @Test
    public void recreatingTheOnlyScreenKeepsTheSession() {
        nextStarted(LoginTest.typeAndLogin("student1", "123456"));
        // the screens that earlier steps left tracked are set aside, so the one below is the only one
        List<Activity> aside = new ArrayList<>();
        for (Activity a; (a = ActivityStack.getInstance().getTopActivity()) != null; ) {
            ActivityStack.getInstance().pop(a);
            aside.add(0, a);
        }
        try {
            ActivityController<GrammarActivity> only = Robolectric.buildActivity(GrammarActivity.class).setup();
            only.recreate();
            waitFor(AppTest::settled);
            assertTrue(Backend.store().tokenValid(1001, MyApplication.getInstance().getToken()));
        } finally {
            for (Activity a : aside) {
                ActivityStack.getInstance().push(a);
            }
        }
    }
}
