/*
 * Thin static wrappers over BitmapFactory and Matrix; loadBitmap and scaleBitmap only forward to
 * decodeResource and scale.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

/**
 * Loads drawable resources as bitmaps and scales them.
 */
public class BitmapUtils {
    public static Bitmap decodeResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static Bitmap loadBitmap(Context context, int resId) {
        return decodeResource(context, resId);
    }

    /** The bitmap scaled by scaleX and scaleY (0.7 gives 70 %). */
    public static Bitmap scale(Bitmap bitmap, float scaleX, float scaleY) {
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        // The matrix scales the whole source, so a 200x100 bitmap at 0.5 and 0.5 gives 100x50;
        // true turns on filtering for smoother edges.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float scaleX, float scaleY) {
        return scale(bitmap, scaleX, scaleY);
    }
}
