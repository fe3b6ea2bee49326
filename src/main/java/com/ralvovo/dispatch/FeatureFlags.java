/*
 * Answers feature switches by reading single characters of a shared flags string that other code
 * assigns. A switch is on only when the character at its zero-based position is '1'. An empty
 * string, or one too short to reach the position, turns the switch off.
 */
package com.ralvovo.dispatch;

import android.text.TextUtils;

// Each flag is a '1' at a fixed position of the flags string
public class FeatureFlags {

    /**
     * Must be assigned before queries are meaningful. A string of length 12 covers positions 0
     * through 11.
     */
    public static String flags = "";

    /**
     * Each numbered check repeats the isFlag test for a fixed position; for example, isFlag23
     * gives the same result as isFlag(23).
     */
    public static boolean isFlag148() {
        return !TextUtils.isEmpty(flags) && flags.length() > 148 && flags.charAt(148) == '1';
    }

    public static boolean isFlag23() {
        return !TextUtils.isEmpty(flags) && flags.length() > 23 && flags.charAt(23) == '1';
    }

    public static boolean isFlag122() {
        return !TextUtils.isEmpty(flags) && flags.length() > 122 && flags.charAt(122) == '1';
    }

    public static boolean isFlag81() {
        return !TextUtils.isEmpty(flags) && flags.length() > 81 && flags.charAt(81) == '1';
    }

    public static boolean isFlag119() {
        return !TextUtils.isEmpty(flags) && flags.length() > 119 && flags.charAt(119) == '1';
    }

    public static boolean isFlag150() {
        return !TextUtils.isEmpty(flags) && flags.length() > 150 && flags.charAt(150) == '1';
    }

    public static boolean isFlag137() {
        return !TextUtils.isEmpty(flags) && flags.length() > 137 && flags.charAt(137) == '1';
    }

    public static boolean isFlag201() {
        return !TextUtils.isEmpty(flags) && flags.length() > 201 && flags.charAt(201) == '1';
    }

    public static boolean isFlag202() {
        return !TextUtils.isEmpty(flags) && flags.length() > 202 && flags.charAt(202) == '1';
    }

    public static boolean isFlag151() {
        return !TextUtils.isEmpty(flags) && flags.length() > 151 && flags.charAt(151) == '1';
    }

    public static boolean isFlag204() {
        return !TextUtils.isEmpty(flags) && flags.length() > 204 && flags.charAt(204) == '1';
    }

    public static boolean isFlag38() {
        return !TextUtils.isEmpty(flags) && flags.length() > 38 && flags.charAt(38) == '1';
    }

    public static boolean isFlag79() {
        return !TextUtils.isEmpty(flags) && flags.length() > 79 && flags.charAt(79) == '1';
    }

    /**
     * The length must exceed the position. With flags "000000000001", position 11 reads '1' and is
     * on, while position 12 is off because 12 is not greater than 12.
     */
    private static boolean isFlag(int position) {
        return !TextUtils.isEmpty(flags) && flags.length() > position && flags.charAt(position) == '1';
    }

    public static boolean isPopupDisabled() {
        return isFlag23();
    }

    public static boolean isMediaFileDisabled() {
        return isFlag81();
    }

    public static boolean isEditVideoEnabled() {
        return isFlag122();
    }

    /**
     * Positions 10 to 14 are read through the shared helper rather than through numbered methods.
     */
    public static boolean isEnabled() {
        return isFlag(10);
    }

    public static boolean canStudentAutoPublish() {
        return isFlag(11);
    }

    public static boolean skipsDefaultColor() {
        return isFlag(12);
    }

    public static boolean isWindowFolderEnabled() {
        return isFlag(13);
    }

    public static boolean isSyncActive() {
        return isFlag(14);
    }
}
