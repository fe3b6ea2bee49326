/*
 * Base for dialogs styled with R.style.YSDialog, whose subclasses build views in initView, fill
 * them in initData and react in onShown. Its setters store the texts and listener and return this
 * for chaining. The framework runs onCreate during the first show, so initView and initData run
 * before onShown.
 */
package com.quabetra.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.quabetra.R;

public abstract class BaseDialog extends Dialog {
    public Context context;
    public String title;
    public String message;
    public String subtitle;
    public OnConfirmListener listener;

    public BaseDialog setCancelOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return this;
    }

    public BaseDialog(Context context) {
        super(context, R.style.YSDialog);
        this.context = context;
    }


    public BaseDialog setListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * This takes a String, so it overloads Dialog.setTitle(CharSequence) rather than overriding
     * it; it only stores the field and sets no window title.
     */
    public BaseDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public BaseDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void onShown();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void show() {
        // The context must be an Activity or the cast throws; while the Activity is finishing,
        // nothing is shown and onShown is skipped.
        if (!((Activity) context).isFinishing()) {
            super.show();
            onShown();
        }
    }

    public interface OnConfirmListener {
        void onConfirm(String text);
    }
}
