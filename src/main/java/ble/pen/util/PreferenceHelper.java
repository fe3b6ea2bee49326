/*
 * Holds one process-wide instance over the private "ble_pen" SharedPreferences file and reads and
 * writes string values by key.
 */
package ble.pen.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    private static PreferenceHelper instance;
    private final SharedPreferences preferences;

    private PreferenceHelper(Context context) {
        // Using the application context keeps the singleton from holding whichever Activity first
        // called getInstance.
        preferences = context.getApplicationContext().getSharedPreferences("ble_pen", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceHelper(context);
        }
        return instance;
    }

    public String getString(String key) {
        // Returns null for a key that was never stored.
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        // apply makes the value readable in memory at once and writes it to disk in the
        // background.
        preferences.edit().putString(key, value).apply();
    }
}
