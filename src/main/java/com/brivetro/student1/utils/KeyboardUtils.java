/*
 * Static helpers that hide the soft keyboard, either for whichever view holds focus in an activity
 * or for one given view.
 */
package com.brivetro.student1.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 功能：键盘工具类
 * 说明：提供关闭键盘的静态方法
 */

public class KeyboardUtils {
	
	/**
	 * 功能：关闭键盘
	 *
	 * @param activity 页面上下文
	 * @return 关闭成功返回true，否则返回false
	 */
	public static boolean hideKeyboard(Activity activity) {
		if (activity != null) {
			View focusView = activity.getCurrentFocus();
			InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// With no focused view there is no window token to pass, so nothing is hidden and
			// false is returned.
			if (imm != null && focusView != null) {
				imm.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
				return true;
			}
		}
		return false;
	}

	/**
	 * 功能：关闭键盘
	 *
	 * @param target 焦点视图对象
	 * @return 始终返回false
	 */
	public static boolean hideKeyboard(View target) {
		if (target != null) {
			// The input method service comes from the view's own context, so no activity reference
			// is needed.
			InputMethodManager imm = (InputMethodManager)target.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.hideSoftInputFromWindow(target.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
			}
		}
		return false;
	}
}
