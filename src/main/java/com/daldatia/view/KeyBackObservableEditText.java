package com.daldatia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import skin.support.widget.SkinCompatEditText;

/**
 * description ：能监控到键盘手动收起事件的EditText
 */
public class KeyBackObservableEditText extends SkinCompatEditText {

    public KeyBackObservableEditText(Context context) {
        super(context);

        initCallbacks();
    }

    public KeyBackObservableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        initCallbacks();
    }

    public KeyBackObservableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initCallbacks();
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Runs before the input method sees the key, so back can be caught while the keyboard is
        // up. Only key-up is handled, so the listener fires once per press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            // A listener returning true consumes the key. Otherwise the key goes on to the default
            // handling.
            if (null != backPressedListener && backPressedListener.onBackPressed()) {
                return true;
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setOnBackPressedListener(OnBackPressedListener backPressedListener) {
        this.backPressedListener = backPressedListener;
    }

    /**
     * 取消编辑框的长按事件
     */
    private void initCallbacks(){
        // Every constructor calls this. The callback declines to create the action mode, so no
        // selection menu appears, and long press is turned off.
        setCustomSelectionActionModeCallback(new EmptyActionModeCallback());
        setLongClickable(false);
    }

    public interface OnBackPressedListener{
        boolean onBackPressed();
    }

    /**
     * Null when none is set; onKeyPreIme checks for that.
     */
    private OnBackPressedListener backPressedListener;

    /**
     * ActionMode回调
     */
    private class EmptyActionModeCallback implements ActionMode.Callback{

        // Called when the action mode is created; startActionMode() was called
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Returning false here cancels the action mode before it is shown.
            return false;
        }

        // Called each time the action mode is shown. Always called after onCreateActionMode, but
        // may be called multiple times if the mode is invalidated.
        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false; // Return false if nothing is done
        }

        // Called when the user selects a contextual menu item
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return false;
        }

        // Called when the user exits the action mode
        @Override
        public void onDestroyActionMode(ActionMode mode) {

        }
    }
}
