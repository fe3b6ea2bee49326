/*
 * Tracks each opened Activity through a weak reference. On logout it clears the WX_CONFIG
 * preferences and finishes every screen that is still alive. register drops collected entries
 * before adding a new one, and logout empties the list afterwards.
 */
package com.beltemex.sign;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The online-school session: the screens opened during it, and logging out, which forgets the
 * stored login and closes those screens.
 */
public class SessionManager {
    private static SessionManager instance;
    /**
     * Weak references let a closed screen be garbage-collected even though this singleton still
     * lists it.
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static synchronized SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public void register(Activity activity) {
        for (Iterator<WeakReference<Activity>> it = activities.iterator(); it.hasNext(); ) {
            // Pruning here stops the list from growing with dead references between logouts.
            if (it.next().get() == null) {
                it.remove();
            }
        }
        activities.add(new WeakReference<>(activity));
    }

    public void logout() {
        for (WeakReference<Activity> ref : activities) {
            Activity activity = ref.get();
            if (activity == null) {
                continue;
            }
            // The file is cleared through a live Activity, so if no registered screen is alive,
            // nothing is cleared.
            activity.getSharedPreferences("WX_CONFIG", Context.MODE_PRIVATE).edit().clear().apply();
            // A screen that is already finishing is not finished a second time.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
