/*
 * Called by a confirm popup after it closes and restores dimming.
 */
package com.brivetro.student1.view;

public interface ConfirmPopupDismissCallback {
	// 销毁动作
	void onDismiss();
}
