// Stand-in for youth5201314 Banner 1.4's com.youth.banner.BannerConfig (library not served):
// banner styles and indicator positions.
package com.youth.banner;

public class BannerConfig {
    public static final int NOT_INDICATOR = 0;
    public static final int CIRCLE_INDICATOR = 1;

    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;
}
