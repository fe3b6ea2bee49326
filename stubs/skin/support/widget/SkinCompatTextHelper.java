// Stand-in for Android-skin-support's skin.support.widget.SkinCompatTextHelper: remembers a
// TextView's text colour resource (from its attributes or text appearance) and sets it again in
// applySkin().
package skin.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Tracks only android:textColor, read straight from the app's resources; the library's helper also
 * tracks hint colour and compound drawables, and its create can return an API-specific subclass.
 */
public class SkinCompatTextHelper {
    private static final int[] TEXT_COLOR = {android.R.attr.textColor};
    private final TextView view;
    private int textColorResId;

    private SkinCompatTextHelper(TextView view) {
        this.view = view;
    }

    public static SkinCompatTextHelper create(TextView view) {
        return new SkinCompatTextHelper(view);
    }

    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, TEXT_COLOR, defStyleAttr, 0);
        textColorResId = a.getResourceId(0, textColorResId);
        a.recycle();
    }

    public void onSetTextAppearance(Context context, int resId) {
        TypedArray a = context.obtainStyledAttributes(resId, TEXT_COLOR);
        textColorResId = a.getResourceId(0, textColorResId);
        a.recycle();
    }

    public void applySkin() {
        if (textColorResId != 0) {
            view.setTextColor(view.getContext().getColorStateList(textColorResId));
        }
    }
}
