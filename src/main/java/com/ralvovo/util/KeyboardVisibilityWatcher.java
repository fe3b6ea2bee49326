/*
 * Tracks whether the soft keyboard is open by registering itself as a global layout listener on
 * the activity's content view. It compares the root view height with the visible display frame. A
 * boolean flag limits reports to transitions: listeners get onKeyboardShown once, with the
 * measured height, when the gap rises above 300 pixels, and onKeyboardHidden once when it falls
 * below. A null activity leaves the watcher unregistered, so it never reports.
 */
package com.ralvovo.util;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public class KeyboardVisibilityWatcher implements ViewTreeObserver.OnGlobalLayoutListener {
    public interface VisibilityListener {
        void onKeyboardShown(int height);
        void onKeyboardHidden();
    }

    private View contentView;
    /**
     * Null entries are allowed and skipped when notifying; no method removes listeners.
     */
    private final List<VisibilityListener> listeners = new LinkedList<>();
    private boolean visible;

    public KeyboardVisibilityWatcher(Activity contextObj) {
        if (contextObj == null) {
            Log.i("dota", "contextObj is null");
            return;
        }

        contentView = findContentView(contextObj);
        if (contentView != null) {
            // Registering in the constructor means layouts can arrive before any listener is
            // added; such transitions update the flag with no one notified.
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    private View findContentView(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    private void notifyHidden() {
        for (VisibilityListener listener : listeners) {
            if (listener != null) listener.onKeyboardHidden();
        }
    }

    private void notifyShown(int keyboardHeight) {
        for (VisibilityListener listener : listeners) {
            if (listener != null) listener.onKeyboardShown(keyboardHeight);
        }
    }

    public void addListener(VisibilityListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect ra = new Rect();
        contentView.getWindowVisibleDisplayFrame(ra);
        //計算出可見屏幕的高度
        int visibleHeight = ra.bottom - ra.top;
        int displayHeight = contentView.getRootView().getHeight();
        // Root 2400 with a visible frame from 80 to 2400 gives 80, so no event; a frame from 80 to
        // 1500 gives 980 and a shown event with 980.
        int keyboardHeight = displayHeight - visibleHeight;
        // A height of exactly 300 matches neither branch, so the state stays as it was.
        if (!visible && keyboardHeight > 300) { //軟件盤彈出
            visible = true;
            notifyShown(keyboardHeight);
        } else if (visible && keyboardHeight < 300) { //軟件盤隱藏
            visible = false;
            notifyHidden();
        }
    }
}
