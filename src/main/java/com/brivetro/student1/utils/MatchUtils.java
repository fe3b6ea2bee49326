/*
 * Checks strings against a fixed pattern, and both methods return false for null or empty input
 * before any match is tried.
 */
package com.brivetro.student1.utils;

import android.text.TextUtils;

public class MatchUtils {

	public static boolean isMatch(String id) {

		if (TextUtils.isEmpty(id)) {
			return false;
		}
		return id.matches("");

	}

	/**
	 * 不能为空
	 */
	public static boolean isNotEmptyMatch(String id) {
		return !TextUtils.isEmpty(id)
				&& id.matches("");

	}

}
