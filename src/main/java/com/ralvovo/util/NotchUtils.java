/*
 * Checks for a display cutout through vendor-specific hooks. One method asks the package manager
 * for a vendor system feature. The other two load a vendor class by name and call a static query
 * on it through reflection. Any reflection failure, such as a missing class or method, is logged
 * and reported as false.
 */
package com.ralvovo.util;

import android.content.Context;

import java.lang.reflect.Method;

public class NotchUtils {
    public static boolean hasOppoNotch(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static boolean hasHuaweiNotch(Context context) {
        try {
            try {
                ClassLoader cl = context.getClassLoader();
                Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
                Method method = HwNotchSizeUtil.getMethod("hasNotchInScreen");
                // For a static method, reflection ignores the receiver passed to invoke. A null
                // result throws on unboxing and also ends as false.
                return (Boolean) method.invoke(HwNotchSizeUtil);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } catch (Throwable t) {
            return false;
        }
    }

    // Queries the FtFeature flag 0x20 through reflection.
    public static boolean hasFeatureSupportNotch(Context context) {
        try {
            try {
                ClassLoader cl = context.getClassLoader();
                Class FtFeature = cl.loadClass("com.util.FtFeature");
                Method method = FtFeature.getMethod("isFeatureSupport", int.class);
                return (Boolean) method.invoke(FtFeature, 0x00000020);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } catch (Throwable t) {
            return false;
        }
    }
}
