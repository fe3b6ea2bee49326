/*
 * A dialog fragment whose view is built in code: a centred vertical layout with 24 dp padding,
 * holding a spinner and a status text. markSuccess hides the spinner and changes the text once
 * that view exists, and does nothing before onCreateView has run. onCancel forwards a cancel to
 * the optional listener after the fragment's own handling.
 */
package com.brivetro.student1.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * Dialog shown while a spoken answer is being marked: a spinner and "评分中...", switched to
 * "评分完成" by markSuccess. Cancelling it is reported to the cancel listener.
 */
public class WaitDialog extends DialogFragment {
    public interface DialogCancelListener {
        void onCancel(DialogInterface dialog);
    }

    private DialogCancelListener cancelListener;
    private ProgressBar progressBar;
    private TextView messageView;

    public void setCancelListener(DialogCancelListener listener) {
        this.cancelListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Padding scales with screen density, e.g. 24 dp is 72 px at density 3.
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        progressBar = new ProgressBar(getContext());
        messageView = new TextView(getContext());
        messageView.setText("评分中...");
        layout.addView(progressBar);
        layout.addView(messageView);
        return layout;
    }

    /** Shows that the marking has finished. */
    public void markSuccess() {
        // Both views are assigned together in onCreateView, so this one null check covers
        // messageView too.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
            messageView.setText("评分完成");
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // super runs first, so the fragment finishes its own cancel handling before the listener
        // reacts.
        super.onCancel(dialog);
        if (cancelListener != null) {
            cancelListener.onCancel(dialog);
        }
    }
}
