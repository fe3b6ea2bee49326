/*
 * Fetches string resources either directly or by entry name through a class of static int ids. The
 * choice depends on a mode that setMode sets for all callers at once.
 */
package com.quabetra.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import java.lang.reflect.Field;

public class ResourceHelper {
    private static int mode = 0;

    private static int getStaticIntField(String fieldName, Class<?> clzss) {
        try {
            Field field = clzss.getDeclaredField(fieldName);
            // Reads the static int field by reflection; a missing or inaccessible field gives -1.
            return field.getInt(field);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static String getString2(Context context, int id, Class<?> clzss) {
        String result = "";
        try {
            if (mode == 0) {
                result = context.getResources().getString(id);
            } else {
                String entryName = context.getResources().getResourceEntryName(id);
                // Mode 1 tries the entry name with a meeting_ prefix first, so entry title looks
                // up meeting_title and then title; any other nonzero mode tries title twice.
                int resId = getStaticIntField((mode == 1 ? "meeting_" : "") + entryName, clzss);
                resId = resId == -1 ?
                        getStaticIntField(entryName, clzss) :
                        resId;
                result = context.getString(resId);
            }
        } catch (Resources.NotFoundException e) {
            Log.e("getStrings", "Resources.NotFoundException: ");
        } catch (Exception e) {
            Log.e("getStrings", e.getMessage());
        }

        return result;
    }

    public static void setMode(int mode) {
        ResourceHelper.mode = mode;
    }
}
