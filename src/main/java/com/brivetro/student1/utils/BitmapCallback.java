/*
 * Declares the callback through which a loaded Bitmap is passed back.
 */
package com.brivetro.student1.utils;

import android.graphics.Bitmap;

public interface BitmapCallback {
	public void onBitmapLoaded(Bitmap bitmap);
}
