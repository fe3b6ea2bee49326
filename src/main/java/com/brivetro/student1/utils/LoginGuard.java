package com.brivetro.student1.utils;

import android.app.Activity;
import android.content.Intent;

import com.brivetro.student1.activity.LoginActivity;
import com.brivetro.student1.app.MyApplication;

/**
 * Sends the user to the login screen when no account is logged in (the stored user id is 1 until
 * a login saves the real one).
 */
public class LoginGuard {
    public static void ensureLoggedIn(Activity activity) {
        if (MyApplication.getUserId() <= 1) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }
}
