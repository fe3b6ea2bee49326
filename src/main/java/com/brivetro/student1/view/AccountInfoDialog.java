/*
 * Shows a dialog with an account and password that cannot be cancelled, and passes share and copy
 * requests to a listener the caller supplies. The caller sets the listener and then calls
 * showAccount. showAccount inflates the layout, fills in the fields, wires the buttons and shows
 * the dialog. Share and copy clicks reach the listener only if it has been set.
 */
package com.brivetro.student1.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.app.MyApplication;
import com.brivetro.student1.utils.DebouncedClickListener;
import com.brivetro.student1.utils.DialogHelper;

public class AccountInfoDialog extends Dialog {
    private Context context;
    private TextView shareButton;
    private TextView copyButton;
    private TextView accountView;
    private TextView passwordView;
    /**
     * Receives share and copy requests; while it is null, those two buttons do nothing when
     * clicked.
     */
    private DialogActionListener listener;
    private LinearLayout buttonLayout;
    private ImageView closeButton;

    public AccountInfoDialog(Context context) {
        // Delegates to the two-argument constructor with a fixed dialog theme, which is also where
        // the context is stored.
        this(context, R.style.SearchRefinementsDialog);
    }

    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the content view again on each call, so the views and click handlers are rebound each
     * time. Back presses and outside touches are disabled, so only the close button closes the
     * dialog.
     */
    public void showAccount(String userAccount, String userPassword) {

        setContentView(R.layout.dialog_user_account);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        buttonLayout = findViewById(R.id.share_layout);
        closeButton = findViewById(R.id.button_close);
        accountView = findViewById(R.id.account);
        passwordView = findViewById(R.id.password);
        shareButton = findViewById(R.id.tv_share);
        copyButton = findViewById(R.id.tv_copy);
        // Hides the copy button on Archimedes devices and when the share helper reports that it is
        // unavailable; the share button stays visible in both cases.
        if (MyApplication.getInstance().isArchimedesDevice() || !new DialogHelper.ShareHelper(context).isAvailable()) {
            copyButton.setVisibility(View.GONE);
        }
        accountView.setText(userAccount);
        passwordView.setText(userPassword);
        closeButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                dismiss();
            }

            @Override
            protected void onRapidClick() {

            }
        });
        shareButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                if (null != listener) {
                    // Passes the whole button row view, not the clicked button.
                    listener.onShare(buttonLayout);
                }
            }

            @Override
            protected void onRapidClick() {

            }
        });
        copyButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onValidClick() {
                if (null != listener) {
                    // Sends a single string that puts the account and the password after fixed
                    // labels, separated by a fixed comma.
                    listener.onCopy("账号：" + userAccount + "，密码：" + userPassword);
                }
            }

            @Override
            protected void onRapidClick() {

            }
        });


        show();
    }

    public AccountInfoDialog(Context context, int theme) {
        super(context, theme);
        // Kept so that showAccount can build the share helper for its availability check.
        this.context = context;
    }

    public interface DialogActionListener {
        void onShare(View buttonLayout);

        void onCopy(String message);
    }
}
