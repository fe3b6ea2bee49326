package com.brivetro.student1;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivetro.student1.activity.BaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (README): launches the program from BaseActivity against the stand-in backend,
 * follows the screens it opens and prints what each one shows. Not part of the test run.
 */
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

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
        for (int i = 0; i < 3; i++) {
            print(screen);
            Intent next = nextStarted(screen);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            screen = Robolectric.buildActivity(cls, next).setup().get();
        }
        print(screen);
    }
}
