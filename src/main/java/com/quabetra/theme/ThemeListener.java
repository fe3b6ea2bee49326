/*
 * Callbacks for theme loading: onReady ends ThemeManager.loadTheme, ThemeDataListener receives the
 * stored theme values, and DrawableListener receives a downloaded drawable or null.
 */
package com.quabetra.theme;

import android.graphics.drawable.Drawable;

public interface ThemeListener {
    void onReady();

    interface ThemeDataListener {
        void onThemeData(int mobileRoomFillType, String mobileRoomFillValue, int backgroundType,
                         String backgroundValue, int whiteboardType, String whiteboardValue,String whiteboardSecondValue);
    }

    interface DrawableListener {
        void onLoaded(Drawable drawable);
    }
}
