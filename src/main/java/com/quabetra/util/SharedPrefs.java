/*
 * Typed get and put for a named private SharedPreferences file, where the runtime type of the
 * value or default picks the getter or putter. Writes go through EditorApplier, which uses apply
 * when that method was found and commit otherwise. Values must be read back with the type they
 * were written with, since SharedPreferences throws ClassCastException on a mismatch.
 */
package com.quabetra.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Method;

public class SharedPrefs {

    public static Object getPreference(Context context, String path, String key, Object defaultValue) {
        Object value = null;
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences(path, Context.MODE_PRIVATE);
            // A null context, or a default of an unlisted type (null included), returns null;
            // ThemeManager maps that null to 0.
            if (defaultValue instanceof String) {
                value = preferences.getString(key, (String) defaultValue);
            } else if (defaultValue instanceof Integer) {
                value = preferences.getInt(key, (int) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                value = preferences.getBoolean(key, (boolean) defaultValue);
            } else if (defaultValue instanceof Float) {
                value = preferences.getFloat(key, (float) defaultValue);
            } else if (defaultValue instanceof Long) {
                value = preferences.getLong(key, (Long) defaultValue);
            }
        }
        return value;
    }

    public static void putPreference(Context context, String path, String key, Object defaultValue) {
        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(path, Context.MODE_PRIVATE).edit();
            if (defaultValue instanceof String) {
                editor.putString(key, (String) defaultValue);
            } else if (defaultValue instanceof Integer) {
                editor.putInt(key, (int) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                editor.putBoolean(key, (boolean) defaultValue);
            } else if (defaultValue instanceof Float) {
                editor.putFloat(key, (float) defaultValue);
            } else if (defaultValue instanceof Long) {
                editor.putLong(key, (Long) defaultValue);
            } else {
                // Other types are stored as their toString text; a null value throws here.
                editor.putString(key, defaultValue.toString());
            }
            EditorApplier.applyEditor(editor);
        }

    }


    private static class EditorApplier {
        /**
         * Looked up once, when the nested class is first used, and reused for every write.
         */
        private static final Method applyMethod = findApplyMethod();

        private static void applyEditor(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor, new Object[0]);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached when apply was not found or invoking it failed; commit writes synchronously.
            editor.commit();
        }

        private static Method findApplyMethod() {
            try {
                // A missing method is swallowed and reported as null.
                return SharedPreferences.Editor.class.getMethod("apply", new Class[0]);
            } catch (NoSuchMethodException e) {
            }
            return null;
        }
    }
}
