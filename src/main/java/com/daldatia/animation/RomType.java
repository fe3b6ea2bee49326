package com.daldatia.animation;

import android.os.Build;

/**
 * The vendor system the device runs, where it changes how the status bar icons are tinted.
 */
public enum RomType {
    MIUI, Flyme, Other;

    public static RomType getRomType() {
        String manufacturer = Build.MANUFACTURER;
        if ("Xiaomi".equalsIgnoreCase(manufacturer)) {
            return MIUI;
        }
        if ("Meizu".equalsIgnoreCase(manufacturer)) {
            return Flyme;
        }
        return Other;
    }
}
