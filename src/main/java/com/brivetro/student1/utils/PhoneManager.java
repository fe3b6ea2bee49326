/*
 * Fetches the signed-in user's mobile number through AccountRequests and caches it in static
 * fields shared by every instance and by the static accessors. It can also send that cached number
 * to checkVerifyCode and pass the result to a listener. fetchMobileInfo is asynchronous, so
 * verifyPhone sends a null or earlier number until its success callback has run.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.brivetro.student1.entity.MobileInfoBean;

public class PhoneManager {
	private static boolean phoneBound = false;
	public static String phoneNumber;
	private  Context context;
	private AccountRequests userService;

	public PhoneManager(Context context) {
		this.context = context;
		userService = new AccountRequests();
	}

	/**
	 * 获取手机号码
	 */

	public void fetchMobileInfo() {
		userService.getUserMobile(context, new AccountRequests.UserMobileCallback() {
			@Override
			public void onSuccess(MobileInfoBean mobileInfoBean) {

				// The number counts as bound only when it is non-empty and 11 characters long both
				// before and after trimming. For example, an 11-character value with a leading
				// space is stored trimmed to 10 characters and marks the phone unbound, but it is
				// still kept in phoneNumber.
				if (mobileInfoBean != null && mobileInfoBean.getMobile() != null && !TextUtils.isEmpty(mobileInfoBean.getMobile().getMobile()) && mobileInfoBean.getMobile().getMobile().length() == 11) {
					phoneNumber = mobileInfoBean.getMobile().getMobile().trim();
					if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11) {
						phoneBound = true;
					} else {
						phoneBound = false;
					}
				} else {
					phoneBound = false;
				}
			}
			@Override
			public void onError(int code, String message) {
				// A failed fetch clears the bound flag but leaves any previously cached number in
				// place.
				phoneBound = false;
			}
		});
	}

	/**
	 * 验证手机号码
	 */

	public void verifyPhone(final PhoneCheckListener listener) {
		userService.checkVerifyCode(context, phoneNumber, new AccountRequests.CheckCodeCallback() {
			@Override
			public void onResult(boolean success) {
				if (listener != null) {
					listener.onResult(success);
				}
			}
			@Override
			public void onError(int i, String message) {
				// Errors are only shown as a toast, and the listener is not called in that case.
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		});

	}


	public static String getPhoneNumber() {
		return phoneNumber;
	}

	public static boolean isPhoneBound() {
		return phoneBound;
	}

	public static void setPhoneBound(boolean phoneBound) {
		PhoneManager.phoneBound = phoneBound;
	}

	public static void setPhoneNumber(String phoneNumber) {
		PhoneManager.phoneNumber = phoneNumber;
	}

	public interface PhoneCheckListener {
		void onResult(boolean isVerified);
	}

}
