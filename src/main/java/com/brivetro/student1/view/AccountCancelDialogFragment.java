/*
 * Shows a small centred result dialog after an account-cancellation attempt and reports back when
 * it closes. A caller builds it with newInstance, and the tip string travels in the fragment
 * arguments. onCreateView reads that tip to choose the icon and message. onStart fixes the window
 * to 200 by 140 dp in the centre, and onDismiss forwards the close to an optional DismissCallback
 * set through setDismissCallback.
 */
package com.brivetro.student1.view;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivetro.student1.R;
import com.brivetro.student1.utils.keyboard.SizeUtils;

import java.util.Objects;

public class AccountCancelDialogFragment extends androidx.fragment.app.DialogFragment {

    public interface DismissCallback {
        void onDismiss();
    }

    /**
     * Optional, and null means dismissal is not reported. It is a plain field rather than part of
     * the arguments bundle, so only the tip is carried in the fragment arguments.
     */
    private DismissCallback dismissCallback;

    public static AccountCancelDialogFragment newInstance(String tip) {
        AccountCancelDialogFragment simpleDialogFragment = new AccountCancelDialogFragment();
        Bundle b = new Bundle();
        // The key "tip" must match the one read back in onCreateView.
        b.putString("tip", tip);
        simpleDialogFragment.setArguments(b);
        return simpleDialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar, with the Holo light minimum-width dialog theme as the base before onStart
        // overrides the size.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Makes the window background transparent so only the inflated layout's own background
        // shows around the content.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Falls back to an empty tip when no arguments were set, and an empty tip matches neither
        // branch below.
        String tip = "";
        if (getArguments() != null) {
            tip = getArguments().getString("tip");
        }

        View rootView = inflater.inflate(R.layout.dialog_layout_account_cancel_feedback, container, false);

        ImageView ivResult = rootView.findViewById(R.id.account_cancel_store_result);
        TextView tipTv = rootView.findViewById(R.id.account_cancel_store_result_tip);
        // Only the exact strings "success" and "failure" switch the icon and message. Comparing
        // from the literal side keeps a null tip from throwing and simply leaves the layout's
        // default icon and text.
        if ("success".equals(tip)) {
            ivResult.setImageDrawable(getResources().getDrawable(R.drawable.invite_success));
            tipTv.setText("您已成功注销账号！");
        } else if ("failure".equals(tip)) {
            ivResult.setImageDrawable(getResources().getDrawable(R.drawable.invite_failed));
            tipTv.setText("注销账号失败！");
        }

        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the framework dismissal, whether the dialog was closed by the user or in
        // code, and does nothing if no callback was set.
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
    }

    // 在Fragment显示的时候调用
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onStart() {
        super.onStart();
        // safety check
        Dialog dialog = getDialog();

        // getDialog() is null when the fragment is not shown as a dialog, so sizing is skipped
        // then.
        if (dialog != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams windowParams = Objects.requireNonNull(dialog.getWindow()).getAttributes();
            windowParams.gravity = Gravity.CENTER;   // 设置对话框居中显示
            // The fixed size of 200 by 140 dp is converted to pixels for the current activity, and
            // setLayout below applies the same width and height to the window.
            windowParams.width = SizeUtils.dpToPx(getActivity(), 200); // 宽度
            windowParams.height = SizeUtils.dpToPx(getActivity(), 140); // 高度
            if (window != null)
                window.setLayout(windowParams.width, windowParams.height);
        }
    }

    public void setDismissCallback(DismissCallback callback) {
        this.dismissCallback = callback;
    }
}
