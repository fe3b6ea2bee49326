package com.brivetro.student1.utils.keyboard;

/**
 * Display conversions (sp2px), as in DensityUtils.
 */
public class DisplayUtils extends DensityUtils {
}
