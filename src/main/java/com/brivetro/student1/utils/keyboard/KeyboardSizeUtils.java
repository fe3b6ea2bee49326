package com.brivetro.student1.utils.keyboard;

/**
 * Keyboard size conversions (dp2px), as in DensityUtils.
 */
public class KeyboardSizeUtils extends DensityUtils {
}
