package com.brivetro.student1.utils;

import android.content.Context;

/**
 * Preference file of the current user ("Sp_" + user id) or of a named file.
 */
public class PreferenceStore extends SharedPrefsHelper {
    public PreferenceStore(Context context) {
        super(context);
    }

    public PreferenceStore(Context context, String prefsName) {
        super(context, prefsName);
    }

    public String getPreference(String key) {
        return getString(key);
    }

    public String getValue(String key) {
        return getString(key);
    }
}
