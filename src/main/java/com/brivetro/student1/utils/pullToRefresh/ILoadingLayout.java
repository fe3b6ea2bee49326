/*
 * Declares the setters a loading header or footer exposes so callers can change its pull, release
 * and refreshing labels, last-updated text, loading drawable and text typeface.
 */
package com.brivetro.student1.utils.pullToRefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public interface ILoadingLayout {

        public void setPullLabel(CharSequence pullLabel);

        public void setRefreshingLabel(CharSequence refreshingLabel);

        public void setReleaseLabel(CharSequence releaseLabel);

        public void setLoadingDrawable(Drawable drawable);

        public void setLastUpdatedLabel(CharSequence label);

        /**
         * {@link TextView #setTypeface(Typeface)}',这样用户可以自定义字体
         * 
         * @param tf Typeface
         */
        public void setTextTypeface(Typeface tf);

}
