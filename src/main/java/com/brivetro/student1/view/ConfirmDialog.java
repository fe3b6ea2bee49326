/*
 * Shows a non-cancellable two-button prompt with caller-supplied text and reports the tapped
 * button to a ConfirmListener. The caller calls showMessage, which inflates the layout, wires both
 * buttons and shows the dialog. The listener is read only when a button is tapped, so setListener
 * may also be called after showing.
 */
package com.brivetro.student1.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.utils.DebouncedClickListener;

public class ConfirmDialog extends Dialog {
    private Context context;
    private ConfirmListener listener;

    public ConfirmDialog(Context context) {
        this(context, R.style.mystyle);
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    /**
     * Inflates a new content view on every call, so calling it again replaces the previous text
     * and buttons.
     */
    public void showMessage(String content) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_version_optimize, null);
        setContentView(contentView);
        // Together with setCancelable(false), this means neither an outside touch nor the back key
        // closes the dialog, so one of the two buttons must be tapped.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        TextView tvContent = (TextView) contentView.findViewById(R.id.tv_version_dec);
        TextView tvSure = (TextView) contentView.findViewById(R.id.tv_version_update_sure);
        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_version_update_cancel);
        tvContent.setText(content);
        tvSure.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onRapidClick() {

            }

            @Override
            protected void onValidClick() {
                // Dismisses before notifying, so the dialog is already closed when the listener
                // runs; with no listener set, the tap only closes it.
                dismiss();
                if (listener != null) {
                    listener.onChoice(1);
                }
            }
        });
        // Taps that the debouncer sends to onRapidClick do nothing, so only onValidClick closes
        // the dialog and reports a choice.
        tvCancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onRapidClick() {

            }

            @Override
            protected void onValidClick() {
                dismiss();
                if (listener != null) {
                    listener.onChoice(2);
                }
            }
        });
        show();
    }

    /**
     * choice：1 确定，2 取消
     */
    public interface ConfirmListener {
        void onChoice(int choice);
    }

}
