/*
 * Shows a two-button confirmation dialog and reports which button was pressed through
 * OptionListener. The constructor only stores the texts; show inflates dialog_confirm, fills the
 * four text views, creates and shows an AlertDialog, and then wires both buttons. Each button
 * dismisses the dialog before it calls the matching listener method with the stored index.
 */
package com.brivetro.student1.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brivetro.student1.R;

//弹出消息框
public class ConfirmDialog {
    /**
     * Created in show and read by ButtonClickListener, which dismisses it before calling back.
     */
    private Dialog dialog;
    private final Context context;
    private final int index;
    private final OptionListener listener;

    private TextView titleView;
    private TextView messageView;
    private TextView firstButton;
    private TextView secondButton;

    private String title;
    private String message;
    private String firstText;
    private String secondText;

    /**
     * At most one of these runs per button press, after the dialog is gone; neither runs if the
     * dialog closes another way, such as the back key.
     */
    public interface OptionListener {
        void onFirstClick(int index);
        void onSecondClick(int index);
    }

    /**
     * Only stores the texts; no view is built until show. index is handed back unchanged to both
     * callbacks, so one listener can tell several dialogs apart.
     */
    public ConfirmDialog(Context context, String title, String message, int index,
                         String text1, String text2, OptionListener listener) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.index = index;
        this.firstText = text1;
        this.secondText = text2;
        this.listener = listener;
    }

    public void show() {
        // With a null context nothing is inflated, no dialog appears and the listener is never
        // called.
        if(context != null) {
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.dialog_confirm, null, false);
            titleView = view.findViewById(R.id.txt_title);
            messageView = view.findViewById(R.id.txt_message);
            firstButton = view.findViewById(R.id.tv_btn1);
            secondButton = view.findViewById(R.id.tv_btn2);

            //设置显示参数
            titleView.setText(title);
            messageView.setText(message);
            firstButton.setText(firstText);
            secondButton.setText(secondText);

            dialog = new AlertDialog.Builder(context).setView(view).create();
            dialog.show();
            // Set after show; it only stops a tap outside the window from closing the dialog
            // without a button choice.
            dialog.setCanceledOnTouchOutside(false);

            firstButton.setOnClickListener(new ButtonClickListener(1));
            secondButton.setOnClickListener(new ButtonClickListener(2));
        }
    }

    // 设置窗口按钮监听器
    private class ButtonClickListener implements View.OnClickListener {
        /**
         * 1 maps to the first button and 2 to the second; any other value makes a click do
         * nothing.
         */
        private int action = 0;
        public ButtonClickListener(int action){
            this.action = action;
        }
        @Override
        public void onClick(View v) {
            switch (action) {
                case 1:
                    dialog.dismiss();
                    listener.onFirstClick(index);
                    break;
                case 2:
                    dialog.dismiss();
                    listener.onSecondClick(index);
                    break;
            }
        }
    }
}
