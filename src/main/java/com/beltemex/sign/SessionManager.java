package com.beltemex.sign;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The online-school session: the screens opened during it, and logging out, which forgets the
 * stored login and closes those screens.
 */
public class SessionManager {
    private static SessionManager instance;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public void register(Activity activity) {
        activities.add(activity);
    }

    public void logout() {
        for (Activity activity : activities) {
            activity.getSharedPreferences("WX_CONFIG", Context.MODE_PRIVATE).edit().clear().apply();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
