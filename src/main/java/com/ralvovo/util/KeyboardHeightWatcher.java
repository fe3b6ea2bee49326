/*
 * Detects the soft keyboard showing and hiding by reading the window's visible display frame on
 * every global layout pass of the decor view. The first measured height becomes the baseline.
 * Later drops or rises of more than 200 pixels are reported to the listener as shown or hidden,
 * with the size of the change. The baseline moves only when such a jump is reported. watch is the
 * only entry point.
 */
package com.ralvovo.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHeightWatcher {
    public interface KeyboardHeightListener {
        void onKeyboardHidden(int height);
        void onKeyboardShown(int height);
    }

    private View decorView;
    private int lastHeight;
    private KeyboardHeightListener listener;

    public static void watch(Activity activity, KeyboardHeightListener listener) {
        // The new instance is not returned; only the layout listener registered in the constructor
        // keeps a reference to it.
        new KeyboardHeightWatcher(activity).setListener(listener);
    }

    private KeyboardHeightWatcher(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect uiChange = new Rect();
                        decorView.getWindowVisibleDisplayFrame(uiChange);

                        final int height = uiChange.height();
                        // Zero doubles as the not-yet-measured marker, so the first layout only
                        // records the baseline and reports nothing.
                        if (lastHeight == 0) {
                            lastHeight = height;
                            return;
                        }
                        if (lastHeight == height) return;

                        // Baseline 1800 and new height 1000 give 800 > 200, so
                        // onKeyboardShown(800) fires and 1000 becomes the baseline. A change of
                        // 150 is ignored and the baseline stays, so small steps add up: 1800 then
                        // 1700 then 1550 reports 250.
                        if (lastHeight - height > 200) {
                            // With a null listener nothing is reported, but the baseline still
                            // advances.
                            if (listener != null) {
                                listener.onKeyboardShown(lastHeight - height);
                            }
                            lastHeight = height;
                        } else if (height - lastHeight > 200) {
                            if (listener != null) {
                                listener.onKeyboardHidden(height - lastHeight);
                            }
                            lastHeight = height;
                        }
                    }
                }
        );
    }

    private void setListener(KeyboardHeightListener listener) {
        this.listener = listener;
    }
}
