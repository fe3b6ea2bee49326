package com.brivetro.student1.utils;

/**
 * Screen size and dp2px, as in keyboard.DensityUtils.
 */
public class ScreenUtils extends com.brivetro.student1.utils.keyboard.DensityUtils {
}
