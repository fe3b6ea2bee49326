/*
 * A Glide bitmap transformation that paints the source through a clamped BitmapShader as one
 * rounded rectangle onto a same-size ARGB_8888 bitmap. The radius is a pixel value scaled from the
 * constructor argument by the system display density. equals, hashCode and updateDiskCacheKey are
 * all derived from that radius, so Glide's caches tell transformations with different radii apart.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RoundedCornersTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
    private float radius;
    private final String transformationId = "com. bumptech.glide.transformations.FillSpace";
    private final byte[] transformationIdBytes = "com. bumptech.glide.transformations.FillSpace".getBytes(com.bumptech.glide.load.Key.CHARSET);

    /**
     * The argument is multiplied by the system display density; for example, 8 at density 2.0
     * gives a radius of 16 pixels.
     */
    public RoundedCornersTransformation(Context context, int i) {
        this.radius = Resources.getSystem().getDisplayMetrics().density * i;
    }

    /**
     * outWidth and outHeight are ignored, so the result always has the source bitmap's dimensions.
     */
    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        return roundBitmap(pool, bitmap);
    }

    // Draws the bitmap with rounded corners, reusing a pooled bitmap when one is available.
    private Bitmap roundBitmap(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // A pooled bitmap of the same size is reused when Glide has one; a new bitmap is allocated
        // only when the pool returns null.
        Bitmap result = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
        paint.setShader(new BitmapShader(bitmap, tileMode, tileMode));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight());
        float f = this.radius;
        canvas.drawRoundRect(rectF, f, f, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(this.transformationIdBytes);
        // The radius is truncated to an int for the key, so 16.5 and 16.0 produce the same bytes.
        byte[] array = ByteBuffer.allocate(4).putInt((int) this.radius).array();
        messageDigest.update(array);
        messageDigest.update(array);
    }

    @Override
    public boolean equals(Object obj) {
        // Compares the float radius exactly, so only transformations built with the same scaled
        // radius are equal.
        return (obj instanceof RoundedCornersTransformation) && this.radius == ((RoundedCornersTransformation) obj).radius;
    }

    @Override
    public int hashCode() {
        // Mixes a fixed seed with the radius hash, so equal transformations, which share a radius,
        // hash alike.
        return com.bumptech.glide.util.Util.hashCode(-853012345, com.bumptech.glide.util.Util.hashCode(this.radius));
    }
}
