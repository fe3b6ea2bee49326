/*
 * Returns the string for a resource id through ResourceHelper.getString2, which also receives the
 * app's R.string class.
 */
package com.daldatia.animation;

import android.content.Context;

import com.daldatia.R;
import com.quabetra.util.ResourceHelper;

public class ResourceStrings {

    public static String getResourceString(Context context, int res) {
        String resource = ResourceHelper.getString2(context, res,  R.string.class);
        return resource;
    }

}
