// Stand-in for xUtils3's own org.xutils.BuildConfig (a release build of the library).
package org.xutils;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
