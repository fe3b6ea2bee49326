/*
 * Stateless view helpers that convert a chronometer's text to seconds, measure a view without
 * limits and place a compound drawable on one side of a TextView. Others tint ImageView drawables
 * or a bitmap, set a window's alpha and apply a RoundedTextSpan to a range of text. The drawable
 * tint helpers copy the drawable through its constant state when one exists and mutate it before
 * tinting.
 */
package com.ralvovo.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewUtils {
    /**
     * Handles only the 8-character HH:MM:SS and 5-character MM:SS forms: "01:02:03" gives
     * 3600+120+3 = 3723 and "12:34" gives 754. Any other length, such as "1:02:03", yields 0, and
     * non-digit parts throw NumberFormatException.
     */
    public static int parseElapsedSeconds(Chronometer chronometer) {
        final String time = chronometer.getText().toString();

        int currSeconds = 0;
        int currMinute = 0;
        int currHour = 0;

        if (time.length() == 8) {
            final String[] split = time.split(":");
            currHour = Integer.parseInt(split[0]) * 3600;
            currMinute = Integer.parseInt(split[1]) * 60;
            currSeconds = Integer.parseInt(split[2]);
        } else if (time.length() == 5) {
            final String[] split = time.split(":");
            currMinute = Integer.parseInt(split[0]) * 60;
            currSeconds = Integer.parseInt(split[1]);
        }

        return currHour + currMinute + currSeconds;
    }

    public static int[] measureView(View view) {
        // UNSPECIFIED in both directions yields the size the view asks for with no parent limit;
        // the view keeps these measurements afterwards.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        return new int[] { view.getMeasuredWidth(), view.getMeasuredHeight() };
    }

    public static void setCompoundDrawable(Context context, TextView textView, int orientation, int drawable) {
        setCompoundDrawableSized(context, textView, orientation, drawable, 0);
    }

    public static void setCompoundDrawableSized(Context context, TextView textView, int orientation,
                                                int drawable, int size) {
        Drawable resourceDrawable = context.getResources().getDrawable(drawable);
        // size 0 selects the drawable's minimum size; any other value forces a size-by-size
        // square.
        int width = size == 0 ? resourceDrawable.getMinimumWidth() : size;
        int height = size == 0 ? resourceDrawable.getMinimumHeight() : size;
        resourceDrawable.setBounds(0, 0, width, height);

        // orientation 0 to 3 picks left, top, right or bottom; any other value leaves all four
        // slots null, clearing existing compound drawables.
        Drawable left = orientation == 0 ? resourceDrawable : null;
        Drawable top = orientation == 1 ? resourceDrawable : null;
        Drawable right = orientation == 2 ? resourceDrawable : null;
        Drawable bottom = orientation == 3 ? resourceDrawable : null;

        textView.setCompoundDrawables(left, top, right, bottom);
    }

    public static void tintImageFromResource(Context context, ImageView imageView, int colorId) {
        // The ImageView must already hold a drawable; a null one fails at getConstantState.
        Drawable avatarDrawable = imageView.getDrawable();
        Drawable.ConstantState drawableState = avatarDrawable.getConstantState();

        Drawable newAvatarDrawable = drawableState == null ?
                avatarDrawable : drawableState.newDrawable();
        // wrap lets the tint apply on older platform versions, and mutate gives the drawable its
        // own state so that other drawables from the same resource keep their colour.
        newAvatarDrawable = androidx.core.graphics.drawable.DrawableCompat.wrap(newAvatarDrawable).mutate();

        // Bounds use the original's intrinsic size, which is -1 for drawables without one, such as
        // a plain colour.
        newAvatarDrawable.setBounds(0, 0,
                avatarDrawable.getIntrinsicWidth(),
                avatarDrawable.getIntrinsicHeight());
        // Here colorId is a colour resource id, resolved through ContextCompat.
        androidx.core.graphics.drawable.DrawableCompat.setTint(newAvatarDrawable, androidx.core.content.ContextCompat.getColor(context, colorId));
        imageView.setImageDrawable(newAvatarDrawable);
    }

    public static void tintImageWithColor(ImageView imageView, int colorId) {
        Drawable avatarDrawable = imageView.getDrawable();
        Drawable.ConstantState drawableState = avatarDrawable.getConstantState();

        Drawable newAvatarDrawable = drawableState == null ?
                avatarDrawable : drawableState.newDrawable();
        newAvatarDrawable = androidx.core.graphics.drawable.DrawableCompat.wrap(newAvatarDrawable).mutate();

        newAvatarDrawable.setBounds(0, 0,
                avatarDrawable.getIntrinsicWidth(),
                avatarDrawable.getIntrinsicHeight());
        // Here colorId is applied directly as an ARGB colour value, not looked up as a resource.
        androidx.core.graphics.drawable.DrawableCompat.setTint(newAvatarDrawable, colorId);
        imageView.setImageDrawable(newAvatarDrawable);
    }

    public static void setWindowAlpha(Context context, Float alpha) {
        // The cast requires an Activity, and unboxing alpha throws for null; the value runs from
        // 0, transparent, to 1, opaque, for the whole window.
        Activity activity = (Activity) context;
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        // Writing the params back with setAttributes is what applies the change.
        activity.getWindow().setAttributes(layoutParams);
    }

    public static void setRoundedSpan(TextView textView, String fullString,
                                      int start, int end, int roundBgColor, int bgColor,
                                      int textSize, int radius) {
        // roundBgColor becomes the span's text colour and bgColor its background colour; padding
        // and margin take the default of 10.
        RoundedTextSpan roundedTextSpan = new RoundedTextSpan(
                roundBgColor, bgColor, textSize, radius);
        SpannableString spannableString = new SpannableString(fullString);
        // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge outside the span; start and end must
        // lie within fullString or setSpan throws.
        spannableString.setSpan(roundedTextSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    public static Bitmap tintBitmap(Bitmap bitmap, int color) {
        Paint paint = new Paint();
        // SRC_IN keeps each pixel's alpha and replaces its colour, so transparency and shape
        // survive while every visible pixel takes the given colour.
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        // The result is a new ARGB_8888 bitmap of the same size; the input bitmap is left
        // unchanged.
        Bitmap bitmapResult = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvasResult = new Canvas(bitmapResult);
        canvasResult.drawBitmap(bitmap, 0, 0, paint);
        return bitmapResult;
    }
}
